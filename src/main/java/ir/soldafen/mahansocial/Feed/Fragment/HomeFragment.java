/*
 * Shows the home feed. On view creation it loads locally stored posts into a FeedsAdapter, then
 * requests a page from the server through volleyFunctions.getHomeFeeds, passing itself as the
 * callback. The getHomeFeeds callback writes each returned post and its related rows into the
 * local database, advances after_id by one and appends the page to the adapter. Reaching the end
 * of the list requests the next page, and isScrolling allows only one such request until a
 * non-empty page arrives. Pull-to-refresh and two EventBus messages reset the paging fields,
 * reload stored posts on a background task and request the first page again.
 */
package ir.soldafen.mahansocial.Feed.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.error.AuthFailureError;

import ir.soldafen.mahansocial.Class.Category;
import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Feed.Adapter.FeedsAdapter;
import ir.soldafen.mahansocial.Feed.Callback.GetHomeFeedsCallback;
import ir.soldafen.mahansocial.Model.Comments;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.Model.FeedCustomData;
import ir.soldafen.mahansocial.Model.Image;
import ir.soldafen.mahansocial.Model.Keyword;
import ir.soldafen.mahansocial.Model.Label;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.Model.Response.Images;
import ir.soldafen.mahansocial.Model.Thanks;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment implements GetHomeFeedsCallback {
    private TextView tvTitle;
    private ProgressBar progressBar;
    private VolleyFunctions volleyFunctions;
    private RecyclerView rcFeeds;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    private HamsooDBHelper databaseHelper;
    private FeedsAdapter feedsAdapter;
    private SharedPreferences values;
    /**
     * Page counter sent with every request: set to 0 on refresh and on feed events, and raised by
     * one for each non-empty page in getHomeFeeds, so after the first page arrives the next scroll
     * request sends 1.
     */
    private int after_id = 0;
    /**
     * Page size sent with every request.
     */
    private int limit = 20;
    /**
     * Gate for loading the next page on scroll. It starts false, so scroll loading begins only
     * after the first non-empty page. It is cleared when a request is sent and set true again only
     * in getHomeFeeds.
     */
    private Boolean isScrolling = false;
    /**
     * Refreshed from layoutManager on every onScrolled call and used to detect that the last item
     * is visible.
     */
    private int currentItems, totalItems, scrollOutItems;
    /**
     * Set to this in initViews and passed with every request so results come back to getHomeFeeds.
     */
    private GetHomeFeedsCallback getHomeFeedsCallback;
    /**
     * Passed to Posts.getOfflinePosts together with "0". It is set back to 0 on refresh and on
     * feed events.
     */
    private int index = 0;
    /**
     * Defaults to the application-wide context; the two-argument constructor replaces it.
     */
    private Context context = mahanApplicationGlobal.getmContext();
    int CurrentPosition = 0;
    FloatingActionButton scrollToTop;

    /**
     * Holds the task started by pull-to-refresh so that onDestroy can cancel it.
     */
    private AsyncGetPosts asyncGetPosts = null;

    /**
     * The system recreates fragments through this no-argument constructor, which leaves tvTitle
     * null and context at its application default.
     */
    public HomeFragment() {

    }

    /**
     * The lint check is suppressed because fragments with constructor arguments lose those values
     * when the system recreates them with the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public HomeFragment(Context mContext, TextView tvTitle) {
        this.context = mContext;
        this.tvTitle = tvTitle;
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run first: rcFeeds, values, volleyFunctions and the callback field used below are
        // all assigned there.
        initViews(view);
        // EventBus throws if the same subscriber registers twice, and onCreateView runs again each
        // time the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Stored posts are shown at once, before any network reply arrives.
        User posts = Posts.getOfflinePosts("0", index, false);
        List<Post> feeds = posts.getPostItems();
        // With no stored list, no adapter is set and no request is sent here. The list then stays
        // empty until a refresh or a feed event.
        if (feeds != null) {
            feedsAdapter = new FeedsAdapter(context, feeds, progressBar, false);
            rcFeeds.setAdapter(feedsAdapter);
            try {
                // First page request: after_id is still 0 here, so the reply replaces all stored
                // posts. The sort key falls back to "newest", and progressBar is passed with a
                // null swipe layout. Auth failures are only printed.
                volleyFunctions.getHomeFeeds(values.getString(Statics.FEED_MODULE_ID, ""), values.getString(Statics.FEED_TYPE_KEY, ""), values.getString(Statics.FEED_SORT_KEY, "newest"), after_id, limit, progressBar, null,getHomeFeedsCallback);
            }
            catch (AuthFailureError authFailureError) {
                authFailureError.printStackTrace();
            }
        }
        // Tapping the button scrolls smoothly to the top and hides the button.
        scrollToTop.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
                try {
                    rcFeeds.smoothScrollToPosition(0);
                    scrollToTop.setVisibility(View.GONE);
                    scrollToTop.setVisibility(View.GONE);
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        rcFeeds.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The last item is visible when visible children plus the first visible position
                // equal the item count. For example, with 20 items, 6 visible and the first
                // visible at 14, 6 + 14 = 20 triggers a load.
                currentItems = layoutManager.getChildCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                totalItems = layoutManager.getItemCount();

                // A positive dy means the user is scrolling down, toward older items.
                if (dy > 0) //check for scroll down
                {

                    // isScrolling is cleared before the request so that later scroll events at the
                    // bottom send nothing until getHomeFeeds re-enables it.
                    if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                        isScrolling = false;
                        try {
                            volleyFunctions.getHomeFeeds(values.getString(Statics.FEED_MODULE_ID, ""), values.getString(Statics.FEED_TYPE_KEY, ""), values.getString(Statics.FEED_SORT_KEY, "newest"), after_id, limit, progressBar, null, getHomeFeedsCallback);

                        }
                        catch (AuthFailureError authFailureError) {
                            authFailureError.printStackTrace();
                        }
                    }
                    // Scrolling down hides the scroll-to-top button.
                    if (scrollToTop.getVisibility()==View.VISIBLE)
                    {
                        scrollToTop.setVisibility(View.GONE);
                    }


                } else if (dy < 0) {
                    // Scrolling up shows the button, but the check below hides it again once the
                    // first visible position is 0, since the list is already at the top.
                    if ( scrollToTop.getVisibility() != View.VISIBLE) {
                        scrollToTop.setVisibility(View.VISIBLE);
                    }
                    if (scrollOutItems == 0)
                    {
                        scrollToTop.setVisibility(View.GONE);
                    }

                }

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting after_id makes the next reply count as the first page, which wipes the
                // stored posts before saving.
                after_id = 0;
                index=0;
                if (feedsAdapter != null) {
                    // The existing list is emptied in place. AsyncGetPosts then installs a fresh
                    // adapter built from the stored posts.
                    feedsAdapter.getFeeds().clear();
                } else {
                    List<Post> feed = new ArrayList<>();
                    feedsAdapter = new FeedsAdapter(context, feed, progressBar, false);
                    rcFeeds.setAdapter(feedsAdapter);
                }
               // A new task is created on each refresh because an AsyncTask instance can execute
               // only once.
               asyncGetPosts=new AsyncGetPosts();
               asyncGetPosts.execute();

            }
        });

        return view;
    }


    private void initViews(View view) {
        // Shared preferences from the application; module id, type and sort keys are read from
        // here on every request.
        values = mahanApplicationGlobal.values;
        databaseHelper = new HamsooDBHelper(getActivity());
        volleyFunctions = new VolleyFunctions(getActivity());
        // The fragment passes itself as the receiver of feed replies.
        getHomeFeedsCallback = this;
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        rcFeeds = view.findViewById(R.id.rcFeeds);
        // Kept in a field because onScrolled queries it for child count and positions.
        layoutManager = new LinearLayoutManager(context);
        rcFeeds.setLayoutManager(layoutManager);
        progressBar = view.findViewById(R.id.progressBar);
        scrollToTop=view.findViewById(R.id.fab_scrollToTop);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("StaticFieldLeak")
    public void onMessageEvent(MessageEvent event) {
        // Only these two messages trigger a full reload; others are ignored. event.message must be
        // non-null, because equals is called on it.
        if (event.message.equals("ChangeFeedFilterOrSort") || event.message.equals("insertNewPost")) {
            after_id = 0;
            index=0;
            if (feedsAdapter != null) {
                feedsAdapter.getFeeds().clear();
            } else {
                List<Post> feed = new ArrayList<>();
                feedsAdapter = new FeedsAdapter(getActivity(), feed, progressBar, false);
                rcFeeds.setAdapter(feedsAdapter);
            }
            // Reads stored posts off the main thread, then on the main thread swaps in a new
            // adapter and requests the first page. Unlike onCreateView, the sort key falls back to
            // an empty string here.
            new AsyncTask<Void, Void, List<Post>>() {
                @Override
                protected List<Post> doInBackground(Void... voids) {
                    User posts = Posts.getOfflinePosts("0", index,false);
                    return posts.getPostItems();
                }

                @Override
                protected void onPostExecute(List<Post> feeds) {
                    super.onPostExecute(feeds);
                    if (feeds != null) {
                        feedsAdapter = new FeedsAdapter(context, feeds, progressBar, false);
                        rcFeeds.setAdapter(feedsAdapter);
                        try {
                            volleyFunctions.getHomeFeeds(values.getString(Statics.FEED_MODULE_ID, ""), values.getString(Statics.FEED_TYPE_KEY, ""), values.getString(Statics.FEED_SORT_KEY, ""), after_id, limit, progressBar, null,getHomeFeedsCallback);

                        } catch (AuthFailureError authFailureError) {
                            authFailureError.printStackTrace();
                        }
                    }
                }
            }.execute();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // When the pager shows this page, the global current-fragment field is pointed at the
            // global homeFragment instance.
            mahanApplicationGlobal.CurrentFragment = mahanApplicationGlobal.homeFragment;
        }
    }

    @Override
    public void getHomeFeeds(List<Post> postItemList, int after_id) {
        // An empty page stores nothing, leaves after_id unchanged and leaves isScrolling false.
        // Scrolling then requests nothing more until a later non-empty reply.
        if (postItemList.size()>0) {
            // This is the parameter, which shadows the field. A value of 0 marks the first page,
            // so all stored posts are deleted before the new ones are inserted.
            if (after_id == 0) {
                // delete all feeds
                Posts.deletePosts();
            }
            // For each post, the post row is added, then each related collection is replaced. Old
            // rows keyed by the post's feed id or its item and type ids are deleted before the
            // fresh ones are inserted, so data from an earlier sync does not linger.
            for (int i = 0; i < postItemList.size(); i++) {
                // get feeds data
              databaseHelper.addPost(postItemList.get(i));
                // get feed comments data
                if (postItemList.get(i).getComments() != null) {
                    for (ir.soldafen.mahansocial.Model.Comment comment : postItemList.get(i).getComments()) {
                        // Each comment is tagged with its parent's item and type ids before the
                        // matching stored comment is deleted and the new one is inserted.
                        comment.setItem_id(postItemList.get(i).getItem_id());
                        comment.setType_id(postItemList.get(i).getType_id());
                        Comments.deleteOfflineComments(comment);
                        databaseHelper.addComment(comment);
                    }
                }
                // get feed Image data
                if (postItemList.get(i).getFeed_image() != null) {
                    for (String s : postItemList.get(i).getFeed_image()) {
                        // Each image URL string becomes its own Image row linked to the post.
                        Image image = new Image();
                                image.setUrl(s);
                        image.setItem_id(postItemList.get(i).getItem_id());
                        image.setType_id(postItemList.get(i).getType_id());
                        Images.deleteOfflineImages(image);
                        databaseHelper.addImage(image);
                    }
                }
                // get feed labels data
                databaseHelper.deleteLabelsByFeedId(postItemList.get(i).getFeed_id());
                // The old labels were deleted whether or not this list is null, so a post sent
                // without labels ends up with none stored. The same holds for keywords, files,
                // thanks, category, custom data and mentions below.
                if (postItemList.get(i).getLabels()!=null) {
                    for (Label label : postItemList.get(i).getLabels()) {
                        label.labelFeedId = postItemList.get(i).getFeed_id();
                        databaseHelper.addLabel(label);
                    }
                }
                // get feed keywords data
                databaseHelper.deleteKeywordsByFeedId(postItemList.get(i).getFeed_id());
                if (postItemList.get(i).getKeywords() != null) {
                    for (Keyword k : postItemList.get(i).getKeywords()) {
                        k.setFeedId(postItemList.get(i).getFeed_id());
                        databaseHelper.addKeyword(k);
                    }
                }
                // delete all files
                databaseHelper.deleteAllFeedFiles(postItemList.get(i).getType_id(), postItemList.get(i).getItem_id());
                // get feed files data
                if (postItemList.get(i).getFiles() != null) {
                    // Files are keyed by type and item id, matching the deleteAllFeedFiles call
                    // just before.
                    for (Files file : postItemList.get(i).getFiles()) {
                        file.setItem_type(postItemList.get(i).getType_id());
                        file.setItem_id(postItemList.get(i).getItem_id());
                        databaseHelper.addFile(file);
                    }
                }
                // get feed thanks data
                databaseHelper.deleteThanksByFeedId(postItemList.get(i).getFeed_id());
                if (postItemList.get(i).getThanks() != null) {
                    for (Thanks t : postItemList.get(i).getThanks()) {
                        t.setThanks_feed_id(postItemList.get(i).getFeed_id());
                        databaseHelper.addThanks(t);
                    }
                }
                // get feed category data
                databaseHelper.deleteCategoryByFeedId(postItemList.get(i).getFeed_id());
                if (postItemList.get(i).getCategory_data() != null) {
                    // The category object from the reply is tagged with the feed id before it is
                    // inserted.
                    Category category = postItemList.get(i).getCategory_data();
                    category.setFeedId(postItemList.get(i).getFeed_id());
                    databaseHelper.addCategory(category);
                }
                // add custom data to database
                databaseHelper.deleteCustomDataByFeedId(postItemList.get(i).getFeed_id());
                if (postItemList.get(i).getCustom_data_cache() != null) {
                    FeedCustomData feedCustomData = postItemList.get(i).getCustom_data_cache();
                    feedCustomData.setFeedId(postItemList.get(i).getFeed_id());
                    databaseHelper.addFeedCustomData(feedCustomData);
                }

                // add mentions to database
                databaseHelper.DeleteMentionsByItemIdTypeId(postItemList.get(i).getItem_id(),postItemList.get(i).getType_id());
                // Mentions are stored with the post's item and type ids; previous ones were
                // removed just above.
                if (postItemList.get(i).getMentions() != null) {
                    for (int j=0;j<postItemList.get(i).getMentions().size();j++) {
                        databaseHelper.addMention(postItemList.get(i).getMentions().get(j), postItemList.get(i).getItem_id(),postItemList.get(i).getType_id());
                    }
                }
                // add category blog to database
                if (postItemList.get(i).getCustom_data_cache() != null && postItemList.get(i).getCustom_data_cache().getCategory() != null && postItemList.get(i).getCustom_data_cache().getCategory().size()>0) {
                    // Unlike labels, stored blog categories are removed only when the post brings
                    // a non-empty list; otherwise the earlier rows remain.
                    databaseHelper.deleteBlogCategoriesByItemIdTypeId(postItemList.get(i).getItem_id(),postItemList.get(i).getType_id());
                    for (int j=0;j<postItemList.get(i).getCustom_data_cache().getCategory().size();j++) {
                        postItemList.get(i).getCustom_data_cache().getCategory().get(j).setItem_id(postItemList.get(i).getItem_id());
                        postItemList.get(i).getCustom_data_cache().getCategory().get(j).setType_id(postItemList.get(i).getType_id());
                        databaseHelper.addBlogCategory(postItemList.get(i).getCustom_data_cache().getCategory().get(j));
                    }
                }
                // add category LessonLearned to database
                if (postItemList.get(i).getCustom_data_cache() != null && postItemList.get(i).getCustom_data_cache().getLessonlearned_category() != null && postItemList.get(i).getCustom_data_cache().getLessonlearned_category().size()>0) {
                    // Same rule as blog categories: stored lesson-learned categories are replaced
                    // only when a non-empty list arrives.
                    databaseHelper.deleteLessonLearnedCategoriesByItemIdTypeId(postItemList.get(i).getItem_id(),postItemList.get(i).getType_id());
                    for (int j=0;j<postItemList.get(i).getCustom_data_cache().getLessonlearned_category().size();j++) {
                        postItemList.get(i).getCustom_data_cache().getLessonlearned_category().get(j).setItem_id(postItemList.get(i).getItem_id());
                        postItemList.get(i).getCustom_data_cache().getLessonlearned_category().get(j).setType_id(postItemList.get(i).getType_id());
                        databaseHelper.addLessonLearnedCategory(postItemList.get(i).getCustom_data_cache().getLessonlearned_category().get(j));
                    }
                }
                // add user_voted_this_poll(VoteBox) to database
                if (postItemList.get(i).getCustom_data_cache() != null && postItemList.get(i).getCustom_data_cache().getUser_voted_this_poll() != null && postItemList.get(i).getCustom_data_cache().getUser_voted_this_poll()) {
                   // This update sets the voted flag on the custom data row re-added a few steps
                   // earlier, so it must run after addFeedCustomData.
                   databaseHelper.updateCustomDataByFeedId(postItemList.get(i).getFeed_id(),1);

                }
                // add Answers(PollBox) to database
                if (postItemList.get(i).getCustom_data_cache() != null && postItemList.get(i).getCustom_data_cache().getAnswer() != null && postItemList.get(i).getCustom_data_cache().getAnswer().size()>0) {
                    // Stored poll answers are replaced only when the reply carries at least one
                    // answer. Each answer is tagged with the post's item and type ids.
                    databaseHelper.deletePollAnswersByItemIdTypeId(postItemList.get(i).getItem_id(),postItemList.get(i).getType_id());
                    for (int j=0;j<postItemList.get(i).getCustom_data_cache().getAnswer().size();j++) {
                        postItemList.get(i).getCustom_data_cache().getAnswer().get(j).setAnswer_item_id(postItemList.get(i).getItem_id());
                        postItemList.get(i).getCustom_data_cache().getAnswer().get(j).setAnswer_type_id(postItemList.get(i).getType_id());
                        databaseHelper.addPollAnswer(postItemList.get(i).getCustom_data_cache().getAnswer().get(j));
                    }
                }
                // add is_answered to database
                if (postItemList.get(i).getCustom_data_cache() != null && postItemList.get(i).getCustom_data_cache().getIs_answered() != null && postItemList.get(i).getCustom_data_cache().getIs_answered()) {
                    // Like the vote flag, this marks the just re-added custom data row as
                    // answered, so it depends on that insert having run.
                    databaseHelper.updateQuizISAnsweredByFeedId(postItemList.get(i).getFeed_id(),1);

                }
            }

            // The field advances by one per non-empty page, whatever the page size.
            this.after_id = this.after_id + 1;
            // Re-enables scroll loading now that a page has arrived.
            isScrolling = true;
            // The adapter is null when onCreateView found no stored posts, so the received page
            // becomes the adapter's list.
            if (feedsAdapter==null){
                feedsAdapter = new FeedsAdapter(context, postItemList, progressBar, false);
                rcFeeds.setAdapter(feedsAdapter);
            }
            else {

                // Passes the parameter after_id, the value this page was requested with, not the
                // field just incremented.
                feedsAdapter.addFeedsToTheList(postItemList, after_id);
                feedsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, which registers again when the view is
        // rebuilt.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (asyncGetPosts!=null)
        {
            // Cancelling keeps onPostExecute from running and touching the views after the
            // fragment is gone.
            asyncGetPosts.cancel(true);
        }
    }

    /**
     * Refresh task: reads stored posts in the background, swaps in a new adapter, then requests
     * the first page. It passes swipeRefreshLayout in place of progressBar.
     */
    private class AsyncGetPosts extends AsyncTask<Void,Void,List<Post>>{

        @Override
        protected List<Post> doInBackground(Void... voids) {
            // Runs on a worker thread and reads the index field, which the refresh listener has
            // just set to 0.
            User posts = Posts.getOfflinePosts("0", index,false);
            return posts.getPostItems();
        }
        @Override
        protected void onPostExecute(List<Post> feeds) {
            super.onPostExecute(feeds);
            if (feeds != null) {
                feedsAdapter = new FeedsAdapter(context, feeds, progressBar, false);
                rcFeeds.setAdapter(feedsAdapter);
                try {
                    volleyFunctions.getHomeFeeds(values.getString(Statics.FEED_MODULE_ID, ""), values.getString(Statics.FEED_TYPE_KEY, ""), values.getString(Statics.FEED_SORT_KEY, ""), after_id, limit, null, swipeRefreshLayout,getHomeFeedsCallback);

                } catch (AuthFailureError authFailureError) {
                    authFailureError.printStackTrace();
                }
            }
        }
    }
}
