package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.AdapterNew.Comments_Adapter;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Mention.Mention;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Comments;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AsyncLoadComments extends AsyncTask<String, Void, Post> {
    /**
     * "0" selects top-level comments; any other value selects replies, both in doInBackground and
     * in the parent-id check of onPostExecute.
     */
    private String isReply;
    Comments_Adapter comments_adapter;
    int t = 0;
    /**
     * Taken from the application context when the task is constructed, so it does not depend on
     * the context argument.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    private final Context context;
    private final RecyclerView recyclerList;
    private final SwipeRefreshLayout swipeRefreshLayout_list;
    private final int source;
    private Post post;
    private final String userId;
    private final TextView textViewNoting;
    /**
     * The caller's list, mutated in place by onPostExecute; the follow-up server task receives
     * this same object, so both passes merge into one list.
     */
    private Comments _comments;
    /**
     * Page index, sent to the server as a decimal string, for example 2 becomes "2".
     */
    private int index;

    public AsyncLoadComments(String isReply, Context context,
                             RecyclerView recyclerList,
                             Comments_Adapter comments_adapter, SwipeRefreshLayout swipeRefreshLayout_list,
                             TextView textViewNoting, int source, Post post, String userId, Comments _comments, int index) {
        this.context = context;
        this.recyclerList = recyclerList;
        this.comments_adapter = comments_adapter;
        this.swipeRefreshLayout_list = swipeRefreshLayout_list;
        this.source = source;
        this.post = post;
        this._comments = _comments;
        this.index = index;
        this.userId = userId;
        this.textViewNoting = textViewNoting;
        this.isReply = isReply;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Makes the refresh layout visible before the load, even if a previous empty result hid
        // it.
        swipeRefreshLayout_list.setVisibility(View.VISIBLE);
    }

    @Override
    protected Post doInBackground(String... strings) {

        if (isReply.equals("0")) {
            // A cached post is returned as is; nothing is written back to the database on this
            // path.
            if (source == Statics.GET_FROM_DATABASE) {
                return Comments.getOfflineComments(post);
            } else if (source == Statics.GET_FROM_SERVER) {
                try {
                    SharedPreferences sharedPref = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
                    if (sharedPref.getString("SITE_ADDRESS", "empty").contains("http://")) {
                        DOMParser dom = new DOMParser();
                        // The cookie argument joins the two stored cookie strings with one space;
                        // a missing value becomes "" on each side.
                        Comments comments = dom.getComments(sharedPref.getString(Statics.COOKIES, "") + " " + sharedPref.getString("cookies_login", ""), null, post.getItem_id(), "" + index, post.getType_id());
                        // The post's comments are replaced by this page only, not appended to.
                        post.setComments(comments.getComments());
                    }
                    else
                    {
                        HttpsClient dom = new HttpsClient();
                        Comments comments = dom.getComments(sharedPref.getString(Statics.COOKIES, "") + " " + sharedPref.getString("cookies_login", ""), null, post.getItem_id(), "" + index, post.getType_id());
                        post.setComments(comments.getComments());
                    }

                    if (post != null) {
                        if (post.getComments() != null) {
                            for (Comment comment : post.getComments()
                                    ) {
                                // Each comment gets the post's item and type ids before it is
                                // saved, so stored rows can be looked up by post.
                                comment.setItem_id(post.getItem_id());
                                comment.setType_id(post.getType_id());
                                databaseHelper.addComment(comment);
                            }
                        }
                    }
                    if (post.getComments() != null && post.getComments().size() > 0) {

                        for (int i = 0; i < post.getComments().size(); i++) {
                            if (post.getComments().get(i).getMentions() != null && post.getComments().get(i).getMentions().size() > 0) {
                                post.getComments().get(i).setMentions(post.getComments().get(i).getMentions());
                                for (Mention mention : post.getComments().get(i).getMentions()) {
                                    // Each mention is saved with the post's item and type ids plus
                                    // the owning comment's id and parent id.
                                    databaseHelper.addMention(mention, post.getItem_id(), post.getType_id(), post.getComments().get(i).getComment_id(), post.getComments().get(i).getParent_id());
                                }
                            }
                        }
                    }

                    // The same Post object passed to the constructor is returned, now holding the
                    // server page.
                    return post;

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including a null page from the client, yields null, which
                    // onPostExecute treats as nothing loaded.
                    return null;
                }
            }
            // A source that matches neither constant loads nothing.
            return null;
        } else {
            // Reply mode ignores source and always queries the server with the same page index.
            try {
                SharedPreferences sharedPref = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
                if (sharedPref.getString("SITE_ADDRESS", "empty").contains("http://")) {
                    DOMParser dom = new DOMParser();

                    // keep only the replies whose parent matches this post's parent id
                    List<Comment> comments = new ArrayList<>();
                    List<Comment> comment_c = dom.getComments(sharedPref.getString(Statics.COOKIES, "") + " " + sharedPref.getString("cookies_login", ""), null, post.getItem_id(),
                            "" + index, post.getType_id()).getComments();
                    for (int i = 0; i < comment_c.size(); i++) {
                        // Every top-level comment must have a non-null children list; otherwise
                        // the exception is caught below and the task yields null.
                        for (int j = 0; j < comment_c.get(i).getChildren().getComments().size(); j++) {
                            // Both ids are parsed as ints. For example, a post parent user id "12"
                            // keeps a child whose parent id is "12". A non-numeric id throws
                            // NumberFormatException, which also ends in null.
                            if (Integer.parseInt(post.getParent_user_id()) == (Integer.parseInt(comment_c.get(i).getChildren().getComments().get(j).getParent_id()))) {
                                comments.add(comment_c.get(i).getChildren().getComments().get(j));
                            }
                        }
                    }
                    if (comments != null)
                        post.setComments(comments);
                } else {
                    HttpsClient dom = new HttpsClient();

                    // keep only the replies whose parent matches this post's parent id
                    List<Comment> comments = new ArrayList<>();
                    List<Comment> comment_c = dom.getComments(sharedPref.getString(Statics.COOKIES, "") + " " + sharedPref.getString("cookies_login", ""), null, post.getItem_id(),
                            "" + index, post.getType_id()).getComments();
                    for (int i = 0; i < comment_c.size(); i++) {
                        for (int j = 0; j < comment_c.get(i).getChildren().getComments().size(); j++) {
                            if (Integer.parseInt(post.getParent_user_id()) == (Integer.parseInt(comment_c.get(i).getChildren().getComments().get(j).getParent_id()))) {
                                comments.add(comment_c.get(i).getChildren().getComments().get(j));
                            }
                        }
                    }
                    if (comments != null)
                        post.setComments(comments);
                }

                // Same storage step as in top-level mode, applied to the filtered replies.
                if (post != null) {
                    if (post.getComments() != null) {
                        for (Comment comment : post.getComments()
                                ) {
                            comment.setType_id(post.getType_id());
                            comment.setItem_id(post.getItem_id());
                            databaseHelper.addComment(comment);

                        }
                    }
                }
                if (post.getComments() != null && post.getComments().size() > 0) {

                    for (int i = 0; i < post.getComments().size(); i++) {
                        if (post.getComments().get(i).getMentions() != null && post.getComments().get(i).getMentions().size() > 0) {
                            for (Mention mention : post.getComments().get(i).getMentions()) {
                                databaseHelper.addMention(mention, post.getItem_id(), post.getType_id(), post.getComments().get(i).getComment_id(), post.getComments().get(i).getParent_id());
                            }
                        }
                    }
                }
                return post;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    @Override
    protected void onPostExecute(Post post) {

        // The spinner is stopped through the static field on ListActivity whatever the result,
        // including null.
        if (ListActivity.mSwipeRefreshLayout_list != null)
            ListActivity.mSwipeRefreshLayout_list.setRefreshing(false);

        if (post != null && post.getComments() != null) {
            if (post.getComments().size() > 0) {
                // The index is -1 unless the inner scan finds a listed comment with the same id.
                int exist_comment_index = -1;
                Comment exist_comment = null;
                for (Comment comment : post.getComments()) {
                    for (Comment comment_exist : this._comments.getComments()) {
                        // Ids are compared with equals, so a comment with a null id throws here.
                        if (comment.getComment_id().equals(comment_exist.getComment_id())) {
                            exist_comment_index = this._comments.getComments().indexOf(comment_exist);
                            exist_comment = comment_exist;
                            break;
                        }
                    }
                    // Removing and then re-inserting at the old index keeps a refreshed comment in
                    // its place instead of moving it to the end.
                    if (exist_comment_index >= 0) {
                        this._comments.getComments().remove(exist_comment);
                        this._comments.getComments().add(exist_comment_index, comment);
                        // The reset stops the next comment in the loop from overwriting the same
                        // slot.
                        exist_comment_index = -1;
                    } else {
                       // A comment not yet listed is added only if its parent id fits the mode,
                       // "0" for top-level and anything else for replies. A null parent id is
                       // never added.
                       if(isReply.equals("0")) {
                           if (comment.getParent_id() != null && comment.getParent_id().equals("0"))
                               this._comments.getComments().add(comment);
                       }else {
                           if (comment.getParent_id() != null && !comment.getParent_id().equals("0"))
                               this._comments.getComments().add(comment);
                       }
                    }
                    // A placeholder with time stamp "-1" (the post's own row) is put at position 0,
                    // and only once, whatever the page: a list rebuilt after a send or a delete
                    // loads past page 0. The sort below keeps it first only if every real time
                    // stamp sorts after "-1" as a string.
                    Comment model;
                    model = new Comment();
                    model.setTime_stamp("-1");
                    if (this._comments != null && this._comments.getComments() != null) {
                        if (this._comments.getComments().size() == 0 || !this._comments.getComments().get(0).getTime_stamp().equals("-1"))
                            this._comments.getComments().add(0, model);
                    }

                    // Time stamps are compared as strings, so the order is lexicographic. For
                    // example, "100" sorts before "99".
                    if (_comments.getComments().size() > 0)
                        Collections.sort(_comments.getComments(), new Comparator<Comment>() {
                            public int compare(Comment comment1, Comment comment2) {


                                return comment1.getTime_stamp().compareTo(comment2.getTime_stamp());
                            }
                        });
                    // These steps sit inside the loop, so the adapter index increases and the list
                    // is refreshed once per comment in the page, and once more below.
                    Comments_Adapter.index++;
                    comments_adapter.notifyDataSetChanged();
                    recyclerList.setAdapter(comments_adapter);
                }
            }
            else {
                // An empty page from a connected server load adds one marker row with time stamp
                // "999999999999" at position 0, unless that marker is already first.
                if (source == Statics.GET_FROM_SERVER && mahanApplicationGlobal.isNetworkConnected()) {
                    Comment model = new Comment();
                    model.setTime_stamp("999999999999");
                    if (this._comments != null && this._comments.getComments() != null) {
                        if (this._comments.getComments().size() == 0 || !this._comments.getComments().get(0).getTime_stamp().equals("999999999999"))
                            this._comments.getComments().add(0, model);
                    }
                }
            }

            // Runs for every non-null result that has a comment list, including an empty one, so
            // the adapter index advances at least once per page.
            Comments_Adapter.index++;
            comments_adapter.notifyDataSetChanged();
            recyclerList.setAdapter(comments_adapter);
        }

        // After a database pass on a connected device the server load is chained, and the adapter
        // is flagged as loading. Any other case checks whether the list is empty.
        if (source == Statics.GET_FROM_DATABASE && mahanApplicationGlobal.isNetworkConnected()) {
            getPostsFromServer();
            Comments_Adapter.index++;
            Comments_Adapter.loading = true;
        } else
            checkListCount();
    }

    /**
     * The chained task passes a null user id and reuses isReply, the views, the adapter, the
     * shared list and the page index.
     */
    private void getPostsFromServer() {
        AsyncLoadComments getComments = new AsyncLoadComments(isReply, context, recyclerList,
                comments_adapter, swipeRefreshLayout_list, textViewNoting, Statics.GET_FROM_SERVER, post, null, this._comments, index);
        getComments.execute();
    }

    /**
     * With no adapter or zero items, the list and refresh layout are hidden, the empty text is
     * shown and a warning dialog opens. Otherwise the list is shown and the empty text hidden.
     */
    private void checkListCount() {
        if (recyclerList.getAdapter() == null) {
            recyclerList.setVisibility(View.INVISIBLE);
            swipeRefreshLayout_list.setVisibility(View.INVISIBLE);
            textViewNoting.setVisibility(View.VISIBLE);
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("")
                    .setConfirmText(context.getResources().getString(R.string.OK))
                    .setContentText(context.getString(R.string.nothingToShow))
                    .show();
        } else if (recyclerList.getAdapter() != null && recyclerList.getAdapter().getItemCount() == 0) {
            swipeRefreshLayout_list.setVisibility(View.INVISIBLE);
            recyclerList.setVisibility(View.INVISIBLE);
            textViewNoting.setVisibility(View.VISIBLE);
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("")
                    .setConfirmText(context.getResources().getString(R.string.OK))
                    .setContentText(context.getString(R.string.nothingToShow))
                    .show();
        } else if (recyclerList.getAdapter() != null && recyclerList.getAdapter().getItemCount() != 0) {
            recyclerList.setVisibility(View.VISIBLE);
            swipeRefreshLayout_list.setVisibility(View.VISIBLE);
            textViewNoting.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the number of child views currently laid out, which can be smaller than the
     * adapter's item count, or 0 when no adapter is set.
     */
    private int getVisibleListCount() {
        if (recyclerList.getAdapter() == null)
            return 0;
        else if (recyclerList.getAdapter() != null)
            return recyclerList.getChildCount();
        return 0;
    }
}
