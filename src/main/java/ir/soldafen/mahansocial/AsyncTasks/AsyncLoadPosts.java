/*
 * Loads one page of posts on a background thread and merges them into a Posts list shared with a
 * RecyclerView adapter. The posts are either a page or home feed, or one user's profile feed, and
 * come from the local database or from the server. doInBackground picks the source and the
 * transport, and caches each fetched post with its child rows through HamsooDBHelper. It returns a
 * User that wraps the posts. onPostExecute then replaces or appends posts, filters and sorts them
 * by stored preferences, and refreshes the adapter. A database-sourced run that finds the network
 * connected then starts a server-sourced task with the same list and offset, so cached posts show
 * first and fresh ones are merged in afterwards.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Adapter.Pages_Adapter;
import ir.soldafen.mahansocial.AdapterNew.Posts_Adapter;
import ir.soldafen.mahansocial.Class.Category;
import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Comments;
import ir.soldafen.mahansocial.Model.FeedCustomData;
import ir.soldafen.mahansocial.Model.Image;
import ir.soldafen.mahansocial.Model.Keyword;
import ir.soldafen.mahansocial.Model.Label;
import ir.soldafen.mahansocial.Model.Page;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Profile_cover;
import ir.soldafen.mahansocial.Model.Response.Images;
import ir.soldafen.mahansocial.Model.Thanks;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.util.Collections;
import java.util.Comparator;

/**
 * The String arguments given to execute are not read. Every input comes from the constructor, and
 * the User result carries the loaded posts, plus the profile fields in user mode.
 */
public class AsyncLoadPosts extends AsyncTask<String, Void, User> {
    int t = 0;
    /**
     * Each task keeps the offset it was constructed with; it is read in doInBackground and in the
     * index check of onPostExecute.
     */
    private int index;
    /**
     * Obtained through HamsooDBHelper.getInstance with the application-wide context from
     * mahanApplicationGlobal, not the constructor's context. It is used for every cache write, on
     * the worker thread in doInBackground and on the UI thread in onPostExecute.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    private boolean animation = false;
    /**
     * Expected to be Statics.GET_FROM_DATABASE or Statics.GET_FROM_SERVER. Any other value skips
     * both loading branches, and doInBackground returns the freshly constructed User.
     */
    private final int source;
    /**
     * This list is mutated in place on the UI thread by onPostExecute, and the adapter is then
     * told to redraw. getPostsFromServer passes the same instance to the follow-up task, so server
     * results replace the cached posts within one list.
     */
    private final Posts _posts;
    /**
     * Made visible by checkListCount when the list has no adapter or no items, and hidden again
     * when items exist.
     */
    private final TextView textViewNoting;
    /**
     * Notified after every non-empty merge, and its public index counter is increased by one each
     * time.
     */
    Posts_Adapter adapter_News;
    /**
     * Its adapter and its current child views decide the empty-state handling in checkListCount
     * and the refresh check that uses getVisibleListCount.
     */
    private final RecyclerView recyclerList;
    /**
     * May be null. Its refresh indicator is cleared at the start of onPostExecute, and its
     * visibility follows the empty state in checkListCount.
     */
    private final SwipeRefreshLayout swipeRefreshLayout_list;
    /**
     * Read only when userId is null. A null or "0" page id selects the home feed, and any other id
     * selects that page's feed. Posts are cached and merged only when their parent_user_id equals
     * this id.
     */
    private final Page page;
    /**
     * A null value means page or home feed mode. Any non-null value switches both doInBackground
     * and onPostExecute to the profile branch, and getPostsFromServer then passes a null page.
     */
    private final String userId;
    private boolean loading;
    /**
     * Used only to open the Statics.MAHAN shared preferences, which hold the site address, cookies
     * and token for server requests.
     */
    private final Context context;
    /**
     * May be null. It is shown by checkListCount when the list is empty and is not hidden again by
     * this class.
     */
    private final FloatingActionButton floatingActionButton;
    /**
     * feedType, feedSort and moduleId are forwarded only to the getHomeFeeds calls. The local
     * filtering and sorting in onPostExecute read stored preference values instead of these
     * fields.
     */
    private String feedType;
    private String feedSort;
    private String moduleId;
    /**
     * May be null. It is made visible in onPreExecute and hidden in onPostExecute, and in page
     * mode also in the refresh check after a merge.
     */
    private ProgressBar mProgressbar;

    /**
     * Only stores references; nothing is loaded until the caller executes the task. The posts
     * list, adapter and views passed here are touched again later on the UI thread, so they must
     * still belong to the live screen when the task finishes.
     */
    public AsyncLoadPosts(Context context, RecyclerView recyclerList, Posts_Adapter adapter_News,
                          SwipeRefreshLayout swipeRefreshLayout_list, TextView textViewNoting, int source, Page page, String userId, Posts posts, int index, boolean animation, FloatingActionButton floatingActionButton, String feedType, String feedSort, String moduleId, ProgressBar mProgressbar) {
        this.context = context;
        this.recyclerList = recyclerList;
        this.adapter_News = adapter_News;
        this.swipeRefreshLayout_list = swipeRefreshLayout_list;
        this.floatingActionButton = floatingActionButton;
        this.source = source;
        this.page = page;
        this._posts = posts;
        this.index = index;
        this.userId = userId;
        this.animation = animation;
        this.textViewNoting = textViewNoting;
        this.feedSort = feedSort;
        this.feedType = feedType;
        this.moduleId = moduleId;
        this.mProgressbar = mProgressbar;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mProgressbar != null)
            mProgressbar.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on a worker thread. Per-post cache failures are caught inside the loops and logged, so
     * one bad post does not stop the others from being cached or returned. Any other exception
     * reaches the outer catch, and the task then returns null, which onPostExecute treats as no
     * data.
     */
    @Override
    // Call Web Service
    protected User doInBackground(String... params) {
        HttpsClient httpsClient;
        DOMParser domParser;
        // Starts empty. In page mode only its post list is filled, plus the "1500" marker; in
        // profile mode this object is replaced by the loaded User.
        User user = new User();
        Posts posts;
        SharedPreferences mSharedPreferences;
        try {
            if (userId == null) {
                // Load Posts from Database
                if (source == Statics.GET_FROM_DATABASE) {
                    // The page id is concatenated to a String, so a null id is passed as the text
                    // "null". Only the post list of the returned User is kept.
                    user.setPostItems(Posts.getOfflinePosts("" + page.getPage_id(), index, false).getPostItems());
                }
                // Load Posts From Web Service
                else if (source == Statics.GET_FROM_SERVER) {
                    mSharedPreferences = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
                    String ServerAddress = mSharedPreferences.getString("SITE_ADDRESS", "empty");
                    boolean regex;
                    regex = ServerAddress.contains("http://");
                    if (regex == true) {

                        domParser = new DOMParser();
                        // A null or "0" page id loads the home feed with feed type, sort, module
                        // id and token. Any other id loads that page's feed at the current offset.
                        // The cookie argument joins the two stored cookie strings with one space:
                        // "a=1" and "b=2" give "a=1 b=2", and two missing values give a single
                        // space.
                        if (page.getPage_id() == null || page.getPage_id().equals("0")) {
                            posts = domParser.getHomeFeeds(mSharedPreferences.getString(Statics.COOKIES, "") + " " + mSharedPreferences.getString("cookies_login", ""), index, feedType, feedSort, moduleId, page.getPage_id(), mSharedPreferences.getString("token", ""));
                        } else {
                            if (page.getPage_id() != null) {
                                posts = domParser.getFeeds(mSharedPreferences.getString(Statics.COOKIES, "") + " " + mSharedPreferences.getString("cookies_login", ""), "" + page.getPage_id(), index);
                            } else
                                posts = domParser.getHomeFeeds(mSharedPreferences.getString(Statics.COOKIES, "") + " " + mSharedPreferences.getString("cookies_login", ""), index, feedType, feedSort, moduleId, page.getPage_id(), mSharedPreferences.getString("token", ""));
                        }
                    } else {
                        // Same feed selection as the DOMParser branch, with the same cookie string
                        // and arguments, but over HttpsClient.
                        httpsClient = new HttpsClient();
                        if (page.getPage_id() == null || page.getPage_id().equals("0")) {
                            posts = httpsClient.getHomeFeeds(mSharedPreferences.getString(Statics.COOKIES, "") + " " + mSharedPreferences.getString("cookies_login", ""), index, feedType, feedSort, moduleId, page.getPage_id(), mSharedPreferences.getString("token", ""));
                        } else {
                            if (page.getPage_id() != null) {
                                posts = httpsClient.getFeeds(mSharedPreferences.getString(Statics.COOKIES, "") + " " + mSharedPreferences.getString("cookies_login", ""), "" + page.getPage_id(), index);
                            } else
                                posts = httpsClient.getHomeFeeds(mSharedPreferences.getString(Statics.COOKIES, "") + " " + mSharedPreferences.getString("cookies_login", ""), index, feedType, feedSort, moduleId, page.getPage_id(), mSharedPreferences.getString("token", ""));
                        }
                    }

                    // A null server result skips all caching and leaves the returned post list
                    // unset. Otherwise the cached page at this offset is reconciled first. When
                    // the server returned at least as many posts as are cached, each cached post
                    // that the fetched list does not contain, judged by Post equality, is deleted.
                    // Example: 10 fetched against 12 cached deletes nothing.
                    if (posts != null) {
                        User localPosts = Posts.getOfflinePosts("" + page.getPage_id(), index, false);
                        if (localPosts != null && localPosts.getPostItems() != null) {
                            if (posts.getItems().size() >= localPosts.getPostItems().size()) {
                                for (int i = 0; i < posts.getItems().size(); i++) {
                                    for (int j = 0; j < localPosts.getPostItems().size(); j++) {
                                        if (!posts.getItems().contains(localPosts.getPostItems().get(j))) {
                                            boolean deletePostResult = Posts.deleteOfflinePost(localPosts.getPostItems().get(j));
                                        }
                                    }
                                }
                            }
                        }
                        // Only posts whose parent_user_id equals the page id are cached.
                        // TextUtils.equals treats two nulls as equal, so a null page id matches
                        // posts with a null parent. Non-matching posts are still returned to the
                        // UI.
                        for (int i = 0; i < posts.getItems().size(); i++) {
                            if (TextUtils.equals(page.getPage_id(), posts.getItems().get(i).getParent_user_id())) {
                                try {
                                    // delete offline posts
                                    boolean deletePostResult = Posts.deleteOfflinePost(posts.getItems().get(i));
                                    // The existing row is deleted before addPost, which gives
                                    // replace semantics: a post fetched again leaves one stored
                                    // row, not two.
                                    databaseHelper.addPost(posts.getItems().get(i));

                                    // add comments to database
                                    if (posts.getItems().get(i).getComments() != null) {
                                        for (Comment comment : posts.getItems().get(i).getComments()) {
                                            // Each comment is tagged with its post's item and type
                                            // id before the delete and insert, so the stored rows
                                            // link back to the post.
                                            comment.setItem_id(posts.getItems().get(i).getItem_id());
                                            comment.setType_id(posts.getItems().get(i).getType_id());
                                            boolean deleteCommentResult = Comments.deleteOfflineComments(comment);
                                            long commentId = databaseHelper.addComment(comment);
                                        }
                                    }

                                    if (posts.getItems().get(i).getFeed_image() != null) {
                                        for (String url : posts.getItems().get(i).getFeed_image()) {
                                            // Each image URL becomes its own Image row, keyed by
                                            // the post's item and type id, and replaces any stored
                                            // row for the same image.
                                            Image image = new Image();
                                            image.setUrl(url);
                                            image.setItem_id(posts.getItems().get(i).getItem_id());
                                            image.setType_id(posts.getItems().get(i).getType_id());
                                            boolean deleteImageResult = Images.deleteOfflineImages(image);
                                            long imageId = databaseHelper.addImage(image);
                                        }
                                    }

                                    // delete and add Labels in database

                                    boolean labelItemsRemoveResult = databaseHelper.deleteLabelsByFeedId(posts.getItems().get(i).getFeed_id());
                                    // Labels for this feed id were cleared just before. A post
                                    // with null labels therefore ends with no stored labels, and a
                                    // post with labels ends with exactly the fetched set.
                                    if (posts.getItems().get(i).getLabels() != null) {
                                        for (Label label : posts.getItems().get(i).getLabels()) {
                                            label.labelFeedId = posts.getItems().get(i).getFeed_id();
                                            long labelId = databaseHelper.addLabel(label);
                                        }

                                    }

                                    // delete and add Keywords in database
                                    boolean keywordItemsRemoveResult = databaseHelper.deleteKeywordsByFeedId(posts.getItems().get(i).getFeed_id());
                                    // Same clear-then-insert rule as labels, keyed by feed id.
                                    if (posts.getItems().get(i).getKeywords() != null) {
                                        for (Keyword keyword : posts.getItems().get(i).getKeywords()) {
                                            keyword.setFeedId(posts.getItems().get(i).getFeed_id());
                                            long keywordId = databaseHelper.addKeyword(keyword);
                                        }
                                    }

                                    // delete and add Files in database

                                    boolean labelItemsFileRemoveResult = databaseHelper.deleteAllFeedFiles(posts.getItems().get(i).getType_id(), posts.getItems().get(i).getItem_id());
                                    // Files are cleared and stored by type id and item id, not by
                                    // feed id, and each file is stamped with both before
                                    // insertion.
                                    if (posts.getItems().get(i).getFiles() != null) {
                                        for (Files file : posts.getItems().get(i).getFiles()) {
                                            file.setItem_type(posts.getItems().get(i).getType_id());
                                            file.setItem_id(posts.getItems().get(i).getItem_id());
                                            long fileId = databaseHelper.addFile(file);
                                        }
                                    }

                                    // delete and add Thanks in database

                                    boolean thanksItemsRemoveResult = databaseHelper.deleteThanksByFeedId(posts.getItems().get(i).getFeed_id());
                                    // Thanks rows follow the same clear-then-insert rule, keyed by
                                    // feed id.
                                    if (posts.getItems().get(i).getThanks() != null) {
                                        for (Thanks thanks : posts.getItems().get(i).getThanks()) {
                                            thanks.setThanks_feed_id(posts.getItems().get(i).getFeed_id());
                                            long thanksId = databaseHelper.addThanks(thanks);
                                        }
                                    }

                                    // delete and add category Data in database
                                    boolean categoryDataRemoveResult = databaseHelper.deleteCategoryByFeedId(posts.getItems().get(i).getFeed_id());

                                    // Category data is a single object per post, stored under the
                                    // feed id after the previous row was cleared.
                                    if (posts.getItems().get(i).getCategory_data() != null) {
                                        ir.soldafen.mahansocial.Class.Category category = posts.getItems().get(i).getCategory_data();
                                        category.setFeedId(posts.getItems().get(i).getFeed_id());
                                        long categoryDataId = databaseHelper.addCategory(category);
                                    }

                                    // delete and add Custom Data in database

                                    boolean customDataRemoveResult = databaseHelper.deleteCustomDataByFeedId(posts.getItems().get(i).getFeed_id());

                                    // This row must be inserted before the poll and quiz flag
                                    // updates below, because those updates address the custom data
                                    // row for this feed id that was cleared and re-inserted here.
                                    if (posts.getItems().get(i).getCustom_data_cache() != null) {

                                        FeedCustomData feedCustomData = posts.getItems().get(i).getCustom_data_cache();
                                        feedCustomData.setFeedId(posts.getItems().get(i).getFeed_id());
                                        long categoryDataId = databaseHelper.addFeedCustomData(feedCustomData);
                                    }

                                    // delete and add Mentiones in database
                                    boolean mentioneItemsRemoveResult = databaseHelper.DeleteMentionsByItemIdTypeId(posts.getItems().get(i).getItem_id(), posts.getItems().get(i).getType_id());
                                    // Mentions are cleared and re-added by item and type id, with
                                    // each mention passed together with the post's ids.
                                    if (posts.getItems().get(i).getMentions() != null) {
                                        for (int count = 0; count < posts.getItems().get(i).getMentions().size(); count++) {
                                            long mentioneId = databaseHelper.addMention(posts.getItems().get(i).getMentions().get(count), posts.getItems().get(i).getItem_id(), posts.getItems().get(i).getType_id());
                                        }
                                    }
                                    // Unlike labels, stored blog categories are deleted only when
                                    // the new list is non-empty. A null or empty list leaves
                                    // previously stored categories in place.
                                    if (posts.getItems().get(i).getCustom_data_cache() != null) {
                                        if (posts.getItems().get(i).getCustom_data_cache().getCategory() != null) {
                                            if (posts.getItems().get(i).getCustom_data_cache().getCategory().size() > 0) {
                                                boolean labelItemsBlogCategoryRemoveResult = databaseHelper.deleteBlogCategoriesByItemIdTypeId(posts.getItems().get(i).getItem_id(), posts.getItems().get(i).getType_id());
                                                for (int count = 0; count < posts.getItems().get(i).getCustom_data_cache().getCategory().size(); count++) {
                                                    posts.getItems().get(i).getCustom_data_cache().getCategory().get(count).setItem_id(posts.getItems().get(i).getItem_id());
                                                    posts.getItems().get(i).getCustom_data_cache().getCategory().get(count).setType_id(posts.getItems().get(i).getType_id());
                                                    long categoryId = databaseHelper.addBlogCategory(posts.getItems().get(i).getCustom_data_cache().getCategory().get(count));
                                                }


                                            }

                                        }
                                    }
                                    // Lesson-learned categories follow the same rule: rows are
                                    // replaced only when the fetched list has at least one entry.
                                    if (posts.getItems().get(i).getCustom_data_cache() != null) {
                                        if (posts.getItems().get(i).getCustom_data_cache().getLessonlearned_category() != null) {
                                            if (posts.getItems().get(i).getCustom_data_cache().getLessonlearned_category().size() > 0) {
                                                boolean labelItemsLessonLearnedCategoryRemoveResult = databaseHelper.deleteLessonLearnedCategoriesByItemIdTypeId(posts.getItems().get(i).getItem_id(), posts.getItems().get(i).getType_id());
                                                for (int count = 0; count < posts.getItems().get(i).getCustom_data_cache().getLessonlearned_category().size(); count++) {
                                                    posts.getItems().get(i).getCustom_data_cache().getLessonlearned_category().get(count).setItem_id(posts.getItems().get(i).getItem_id());
                                                    posts.getItems().get(i).getCustom_data_cache().getLessonlearned_category().get(count).setType_id(posts.getItems().get(i).getType_id());
                                                    long categoryId = databaseHelper.addLessonLearnedCategory(posts.getItems().get(i).getCustom_data_cache().getLessonlearned_category().get(count));
                                                }


                                            }

                                        }
                                    }

                                    // The stored flag is set to 1 only when the server reports
                                    // true. False or null leaves whatever addFeedCustomData wrote
                                    // for this feed.
                                    if (posts.getItems().get(i).getCustom_data_cache() != null) {
                                        if (posts.getItems().get(i).getCustom_data_cache().getUser_voted_this_poll() != null) {
                                            if (posts.getItems().get(i).getCustom_data_cache().getUser_voted_this_poll()) {
                                                databaseHelper.updateCustomDataByFeedId(posts.getItems().get(i).getFeed_id(), 1);
                                            }
                                        }
                                    }
                                    // Poll answers are replaced only when the new list is
                                    // non-empty. Each answer is stamped with the post's item and
                                    // type id.
                                    if (posts.getItems().get(i).getCustom_data_cache() != null) {
                                        if (posts.getItems().get(i).getCustom_data_cache().getAnswer() != null) {
                                            if (posts.getItems().get(i).getCustom_data_cache().getAnswer().size() > 0) {
                                                boolean labelItemsPollRemoveResult = databaseHelper.deletePollAnswersByItemIdTypeId(posts.getItems().get(i).getItem_id(), posts.getItems().get(i).getType_id());
                                                for (int count = 0; count < posts.getItems().get(i).getCustom_data_cache().getAnswer().size(); count++) {
                                                    posts.getItems().get(i).getCustom_data_cache().getAnswer().get(count).setAnswer_item_id(posts.getItems().get(i).getItem_id());
                                                    posts.getItems().get(i).getCustom_data_cache().getAnswer().get(count).setAnswer_type_id(posts.getItems().get(i).getType_id());
                                                    long categoryId = databaseHelper.addPollAnswer(posts.getItems().get(i).getCustom_data_cache().getAnswer().get(count));
                                                }


                                            }

                                        }
                                    }
                                    // As with the poll vote, the quiz answered flag is written
                                    // only for a true value.
                                    if (posts.getItems().get(i).getCustom_data_cache() != null) {
                                        if (posts.getItems().get(i).getCustom_data_cache().getIs_answered() != null) {
                                            if (posts.getItems().get(i).getCustom_data_cache().getIs_answered()) {
                                                databaseHelper.updateQuizISAnsweredByFeedId(posts.getItems().get(i).getFeed_id(), 1);
                                            }
                                        }
                                    }


                                } catch (Exception e) {
                                    // Failures for one post are logged, and the loop continues
                                    // with the next post.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // All fetched posts are returned, including those not cached above. A result
                    // status code of 1500 or more sets the user id to "1500": for example, code
                    // 1500 sets it, while 1499 leaves it unset.
                    if (posts != null) {
                        user.setPostItems(posts.getItems());
                        if (posts.getResultStatus().getCode() >= 1500) {
                            user.setUser_id("1500");

                        }
                    }
                }
                // In page mode the User is returned even when nothing was loaded, with its post
                // list unset.
                return user;
            }


            // Search For Spec User Posts
            // Load User From Database
            else {
                if (source == Statics.GET_FROM_DATABASE) {
                    // In profile mode the whole offline User is returned, with the flag passed as
                    // true, not only its post list.
                    user = Posts.getOfflinePosts("" + userId, index, true);
                }
                // Load Feed From Webservice
                else if (source == Statics.GET_FROM_SERVER) {
                    mSharedPreferences = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
                    boolean regex;
                    String ServerAddress = mSharedPreferences.getString("SITE_ADDRESS", "empty");
                    // Same transport choice as in page mode. Here the offset is passed to
                    // getProfile as a String, for example "20".
                    regex = ServerAddress.contains("http://");
                    if (regex == true) {
                        domParser = new DOMParser();
                        user = domParser.getProfile(mSharedPreferences.getString(Statics.COOKIES, "") + " " + mSharedPreferences.getString("cookies_login", ""), userId, "" + index);
                    } else {
                        httpsClient = new HttpsClient();
                        user = httpsClient.getProfile(mSharedPreferences.getString(Statics.COOKIES, "") + " " + mSharedPreferences.getString("cookies_login", ""), userId, "" + index);
                    }
                    // A null profile result skips caching and is returned as null. A fetched User
                    // whose post list is null throws when the sizes are compared, and the outer
                    // catch then makes the task return null.
                    if (user != null) {
                        User localPosts = Posts.getOfflinePosts("" + userId, index, true);
                        if (localPosts != null && localPosts.getPostItems() != null) {
                            if (user.getPostItems().size() >= localPosts.getPostItems().size()) {
                                for (int i = 0; i < user.getPostItems().size(); i++) {
                                    for (int j = 0; j < localPosts.getPostItems().size(); j++) {
                                        if (!user.getPostItems().contains(localPosts.getPostItems().get(j))) {
                                            boolean deletePostResult = Posts.deleteOfflinePost(localPosts.getPostItems().get(j));
                                        }
                                    }
                                }
                            }
                        }
                        // Every profile post is cached, with no parent id filter as in page mode.
                        for (int i = 0; i < user.getPostItems().size(); i++) {
                            // Each profile post is also appended to the static list held by
                            // Pages_Adapter, once one has been created, in addition to being
                            // returned.
                            if (Pages_Adapter.posts != null)
                                Pages_Adapter.posts.getItems().add(user.getPostItems().get(i));
                            // The cache steps below mirror the page branch: replace the post, then
                            // clear and re-add its comments, images, labels, keywords, files,
                            // thanks, category, custom data, mentions, categories, answers and
                            // flags.
                            try {
                                // delete offline posts
                                boolean deletePostResult = Posts.deleteOfflinePost(user.getPostItems().get(i));
                                databaseHelper.addPost(user.getPostItems().get(i));

                                // add comments to database
                                if (user.getPostItems().get(i).getComments() != null) {
                                    for (Comment comment : user.getPostItems().get(i).getComments()) {

                                        comment.setType_id(user.getPostItems().get(i).getType_id());
                                        comment.setItem_id(user.getPostItems().get(i).getItem_id());
                                        boolean deleteCommentResult = Comments.deleteOfflineComments(comment);
                                        long commentId = databaseHelper.addComment(comment);
                                    }
                                }

                                if (user.getPostItems().get(i).getFeed_image() != null) {
                                    for (String url : user.getPostItems().get(i).getFeed_image()) {
                                        Image image = new Image();
                                        image.setUrl(url);
                                        image.setItem_id(user.getPostItems().get(i).getItem_id());
                                        image.setType_id(user.getPostItems().get(i).getType_id());
                                        boolean deleteImageResult = Images.deleteOfflineImages(image);
                                        long imageId = databaseHelper.addImage(image);
                                    }
                                }

                                // delete and add Labels in database
                                boolean labelItemsRemoveResult = databaseHelper.deleteLabelsByFeedId(user.getPostItems().get(i).getFeed_id());
                                if (user.getPostItems().get(i).getLabels() != null) {
                                    for (Label label : user.getPostItems().get(i).getLabels()) {
                                        label.labelFeedId = user.getPostItems().get(i).getFeed_id();
                                        long labelId = databaseHelper.addLabel(label);
                                    }

                                }

                                // delete and add Keywords in database
                                boolean keywordItemsRemoveResult = databaseHelper.deleteKeywordsByFeedId(user.getPostItems().get(i).getFeed_id());
                                if (user.getPostItems().get(i).getKeywords() != null) {
                                    for (Keyword keyword : user.getPostItems().get(i).getKeywords()) {
                                        keyword.setFeedId(user.getPostItems().get(i).getFeed_id());
                                        long keywordId = databaseHelper.addKeyword(keyword);
                                    }
                                }

                                // delete and add Files in database

                                boolean labelItemsFileRemoveResult = databaseHelper.deleteAllFeedFiles(user.getPostItems().get(i).getType_id(), user.getPostItems().get(i).getItem_id());
                                if (user.getPostItems().get(i).getFiles() != null) {
                                    for (Files file : user.getPostItems().get(i).getFiles()) {
                                        file.setItem_type(user.getPostItems().get(i).getType_id());
                                        file.setItem_id(user.getPostItems().get(i).getItem_id());
                                        long fileId = databaseHelper.addFile(file);
                                    }

                                }

                                // delete and add Thanks in database

                                boolean thanksItemsRemoveResult = databaseHelper.deleteThanksByFeedId(user.getPostItems().get(i).getFeed_id());
                                if (user.getPostItems().get(i).getThanks() != null) {
                                    for (Thanks thanks : user.getPostItems().get(i).getThanks()) {
                                        thanks.setThanks_feed_id(user.getPostItems().get(i).getFeed_id());
                                        long thanksId = databaseHelper.addThanks(thanks);
                                    }

                                }

                                // delete and add category Data in database
                                boolean categoryDataRemoveResult = databaseHelper.deleteCategoryByFeedId(user.getPostItems().get(i).getFeed_id());
                                if (user.getPostItems().get(i).getCategory_data() != null) {
                                    // The imported Category type is used here, the same class that
                                    // the page branch names by its full path.
                                    Category category = user.getPostItems().get(i).getCategory_data();
                                    category.setFeedId(user.getPostItems().get(i).getFeed_id());
                                    long categoryDataId = databaseHelper.addCategory(category);
                                }


                                // delete and add Custom Data in database

                                boolean customDataRemoveResult = databaseHelper.deleteCustomDataByFeedId(user.getPostItems().get(i).getFeed_id());
                                if (user.getPostItems().get(i).getCustom_data_cache() != null) {
                                    FeedCustomData feedCustomData = user.getPostItems().get(i).getCustom_data_cache();
                                    feedCustomData.setFeedId(user.getPostItems().get(i).getFeed_id());
                                    long categoryDataId = databaseHelper.addFeedCustomData(feedCustomData);
                                }

                                // Mentions are cleared by item and type id even when the fetched
                                // post has none.
                                boolean mentioneItemsRemoveResult = databaseHelper.DeleteMentionsByItemIdTypeId(user.getPostItems().get(i).getItem_id(), user.getPostItems().get(i).getType_id());

                                // delete and add Mentione in database
                                if (user.getPostItems().get(i).getMentions() != null) {
                                    for (int count = 0; count < user.getPostItems().get(i).getMentions().size(); count++) {
                                        long mentioneId = databaseHelper.addMention(user.getPostItems().get(i).getMentions().get(count), user.getPostItems().get(i).getItem_id(), user.getPostItems().get(i).getType_id());
                                    }
                                }

                                if (user.getPostItems().get(i).getCustom_data_cache() != null) {
                                    if (user.getPostItems().get(i).getCustom_data_cache().getCategory() != null) {
                                        if (user.getPostItems().get(i).getCustom_data_cache().getCategory().size() > 0) {
                                            boolean labelItemsBlogCategoryRemoveResult = databaseHelper.deleteBlogCategoriesByItemIdTypeId(user.getPostItems().get(i).getItem_id(), user.getPostItems().get(i).getType_id());
                                            for (int count = 0; count < user.getPostItems().get(i).getCustom_data_cache().getCategory().size(); count++) {
                                                user.getPostItems().get(i).getCustom_data_cache().getCategory().get(count).setItem_id(user.getPostItems().get(i).getItem_id());
                                                user.getPostItems().get(i).getCustom_data_cache().getCategory().get(count).setType_id(user.getPostItems().get(i).getType_id());
                                                long categoryId = databaseHelper.addBlogCategory(user.getPostItems().get(i).getCustom_data_cache().getCategory().get(count));
                                            }

                                        }

                                    }
                                }
                                if (user.getPostItems().get(i).getCustom_data_cache() != null) {
                                    if (user.getPostItems().get(i).getCustom_data_cache().getLessonlearned_category() != null) {
                                        if (user.getPostItems().get(i).getCustom_data_cache().getLessonlearned_category().size() > 0) {
                                            boolean labelItemsLessonLearnedCategoryRemoveResult = databaseHelper.deleteLessonLearnedCategoriesByItemIdTypeId(user.getPostItems().get(i).getItem_id(), user.getPostItems().get(i).getType_id());
                                            for (int count = 0; count < user.getPostItems().get(i).getCustom_data_cache().getLessonlearned_category().size(); count++) {
                                                user.getPostItems().get(i).getCustom_data_cache().getLessonlearned_category().get(count).setItem_id(user.getPostItems().get(i).getItem_id());
                                                user.getPostItems().get(i).getCustom_data_cache().getLessonlearned_category().get(count).setType_id(user.getPostItems().get(i).getType_id());
                                                long categoryId = databaseHelper.addLessonLearnedCategory(user.getPostItems().get(i).getCustom_data_cache().getLessonlearned_category().get(count));
                                            }

                                        }

                                    }
                                }
                                if (user.getPostItems().get(i).getCustom_data_cache() != null) {
                                    if (user.getPostItems().get(i).getCustom_data_cache().getUser_voted_this_poll() != null) {
                                        if (user.getPostItems().get(i).getCustom_data_cache().getUser_voted_this_poll()) {
                                            databaseHelper.updateCustomDataByFeedId(user.getPostItems().get(i).getFeed_id(), 1);
                                        }
                                    }
                                }
                                if (user.getPostItems().get(i).getCustom_data_cache() != null) {
                                    if (user.getPostItems().get(i).getCustom_data_cache().getAnswer() != null) {
                                        if (user.getPostItems().get(i).getCustom_data_cache().getAnswer().size() > 0) {
                                            boolean labelItemsPollRemoveResult = databaseHelper.deletePollAnswersByItemIdTypeId(user.getPostItems().get(i).getItem_id(), user.getPostItems().get(i).getType_id());
                                            for (int count = 0; count < user.getPostItems().get(i).getCustom_data_cache().getAnswer().size(); count++) {
                                                user.getPostItems().get(i).getCustom_data_cache().getAnswer().get(count).setAnswer_item_id(user.getPostItems().get(i).getItem_id());
                                                user.getPostItems().get(i).getCustom_data_cache().getAnswer().get(count).setAnswer_type_id(user.getPostItems().get(i).getType_id());
                                                long categoryId = databaseHelper.addPollAnswer(user.getPostItems().get(i).getCustom_data_cache().getAnswer().get(count));
                                            }

                                        }

                                    }
                                }
                                if (user.getPostItems().get(i).getCustom_data_cache() != null) {
                                    if (user.getPostItems().get(i).getCustom_data_cache().getIs_answered() != null) {
                                        if (user.getPostItems().get(i).getCustom_data_cache().getIs_answered()) {
                                            databaseHelper.updateQuizISAnsweredByFeedId(user.getPostItems().get(i).getFeed_id(), 1);
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }

                }
                // This may be null when the server returned no profile; onPostExecute checks for
                // that.
                return user;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception escaped one of the branches.
        return null;

    }

    /**
     * Runs on the UI thread. It stops the progress and refresh indicators, merges the result into
     * the shared list, and then chains a server load or updates the empty state. The chain and
     * empty-state step run even when the result is null or empty.
     */
    @Override
    protected void onPostExecute(final User user) {
        if (mProgressbar != null)
            mProgressbar.setVisibility(View.GONE);
        if (swipeRefreshLayout_list != null) {
            swipeRefreshLayout_list.setRefreshing(false);
        }
        // Fill Posts_Adapter if Search Posts Is Zero
        if (userId == null) {
            // Null results, null post lists and empty lists all skip the merge, but the chaining
            // step below still runs.
            if (user != null) {
                if (user.getPostItems() != null) {
                    if (user.getPostItems().size() > 0) {
                        // For each incoming post, the whole list is scanned for an entry with the
                        // same item and type id; the last match wins. A match is removed, and the
                        // new post is put at the same index only if its parent id equals the page
                        // id. Example: [A,B,C] with an incoming B' gives [A,B',C]. An unmatched
                        // post is appended only when its parent matches.
                        int indexValue = -1;
                        Post removedPost = null;
                        for (Post post : user.getPostItems()) {

                            for (Post postInList : _posts.getItems()) {
                                if (postInList.getItem_id().equals(post.getItem_id())
                                        && (postInList.getType_id().equals(post.getType_id()))) {
                                    indexValue = _posts.getItems().indexOf(postInList);
                                    removedPost = postInList;

                                }
                            }

                            if (indexValue >= 0) {

                                _posts.getItems().remove(removedPost);
                                if (TextUtils.equals(page.getPage_id(), post.getParent_user_id())) {
                                    _posts.getItems().add(indexValue, post);
                                }

                                // Reset so the next incoming post is not placed at this post's old
                                // position. removedPost is not reset, but it is only used when
                                // indexValue is at least 0.
                                indexValue = -1;

                            } else {

                                if (TextUtils.equals(page.getPage_id(), post.getParent_user_id())) {
                                    _posts.getItems().add(post);
                                }
                            }


                        }

                        //filter result


                        //1- check filter type data
                        String FeedTypeValue = mahanApplicationGlobal.values.getString(Statics.FEED_TYPE_KEY, "");

                        // The filter comes from the stored Statics.FEED_TYPE_KEY preference. Its
                        // default "" matches no case, so nothing is removed. Each filter walks
                        // backwards so removals never shift unvisited entries: with 5 items,
                        // removing index 3 leaves index 2 where it was.
                        if (_posts.getItems().size() > 0) {
                            switch (FeedTypeValue) {

                                // Keeps only posts whose is_done value is 1.
                                case "doneL":

                                    for (int k = _posts.getItems().size() - 1; k >= 0; k--) {
                                        if (_posts.getItems().get(k).getIs_done() != 1) {
                                            _posts.getItems().remove(k);
                                        }

                                    }
                                    break;

                                // Keeps only posts whose is_reminded value is 1.
                                case "reminderL":

                                    for (int k = _posts.getItems().size() - 1; k >= 0; k--) {
                                        if (_posts.getItems().get(k).getIs_reminded() != 1) {
                                            _posts.getItems().remove(k);
                                        }

                                    }
                                    break;
                                // Keeps only posts whose is_followed value is 1.
                                case "followL":

                                    for (int k = _posts.getItems().size() - 1; k >= 0; k--) {
                                        if (_posts.getItems().get(k).getIs_followed() != 1) {
                                            _posts.getItems().remove(k);
                                        }

                                    }
                                    break;
                                // Keeps only posts whose type id is exactly "news".
                                case "news":

                                    for (int k = _posts.getItems().size() - 1; k >= 0; k--) {
                                        if (!_posts.getItems().get(k).getType_id().equals("news")) {
                                            _posts.getItems().remove(k);
                                        }

                                    }
                                    break;
                                default:
                                    break;

                            }
                        }


                        //2- sort feeds
                        String FeedSortValue = mahanApplicationGlobal.values.getString(Statics.FEED_SORT_KEY, "newest");
                        // Sorting follows the stored Statics.FEED_SORT_KEY preference, defaulting
                        // to "newest". Each comparator puts p2 before p1, so results are in
                        // descending order. Collections.sort is stable, so equal keys keep their
                        // merged order.
                        if (_posts.getItems().size() > 0) {
                            switch (FeedSortValue) {

                                case "newest":

                                    Collections.sort(_posts.getItems(), new Comparator<Post>() {
                                        @Override
                                        public int compare(Post p1, Post p2) {
                                            return p2.getTime_stamp().compareTo(p1.getTime_stamp());

                                        }
                                    });
                                    break;

                                // Highest average score first. Float.compare also gives a
                                // consistent order for NaN and for -0.0 against 0.0.
                                case "score":

                                    Collections.sort(_posts.getItems(), new Comparator<Post>() {
                                        @Override
                                        public int compare(Post p1, Post p2) {
                                            return Float.compare(p2.getScore_average(), p1.getScore_average());
                                        }
                                    });
                                    break;
                                // Orders by update time, newest first, instead of creation time.
                                case "activity":

                                    Collections.sort(_posts.getItems(), new Comparator<Post>() {
                                        @Override
                                        public int compare(Post p1, Post p2) {
                                            return p2.getTime_update().compareTo(p1.getTime_update());

                                        }
                                    });
                                    break;
                                // Unknown sort values fall back to the same creation-time order as
                                // "newest".
                                default:
                                    Collections.sort(_posts.getItems(), new Comparator<Post>() {
                                        @Override
                                        public int compare(Post p1, Post p2) {
                                            return p2.getTime_stamp().compareTo(p1.getTime_stamp());

                                        }
                                    });


                            }
                        }

                        // The whole list is redrawn, because the merge, filter and sort can move
                        // any item.
                        if (animation) {
                            adapter_News.notifyDataSetChanged();
                        } else {
                            adapter_News.notifyDataSetChanged();
                        }
                        // Incremented once for each non-empty merged result, whichever source it
                        // came from.
                        adapter_News.index++;

                        // && binds tighter than ||, so this reads: (database load at offset 0) or
                        // (server load while the RecyclerView shows no child views). Either case
                        // clears the refresh indicator and hides the progress bar again.
                        if (source == Statics.GET_FROM_DATABASE
                                && this.index == 0
                                || source == Statics.GET_FROM_SERVER
                                && getVisibleListCount() == 0) {
                            if (swipeRefreshLayout_list != null) {
                                swipeRefreshLayout_list.setRefreshing(false);
                            }
                            if (mProgressbar != null)
                                mProgressbar.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Only a database-sourced task with a connected network starts the server task. That
            // task's source is the server, so its own completion goes to checkListCount and the
            // chain stops after one step.
            if (source == Statics.GET_FROM_DATABASE
                    && mahanApplicationGlobal.isNetworkConnected()) {
                getPostsFromServer();
            } else
                checkListCount();
        }

        // Fill the list with the posts of a specific user
        else {
            // The user record and profile cover are stored only for server results that carry a
            // user id. Each is deleted by user id first, so repeated loads replace the row instead
            // of adding a second one.
            if (user != null) {
                if (user.getUser_id() != null
                        && source == Statics.GET_FROM_SERVER) {
                    databaseHelper.deleteUsersByUserid(user.getUser_id());
                    // This local long shadows the userId field inside this block only; the field
                    // still decides the branch taken.
                    long userId = databaseHelper.addUser(user);
                    if (user.getProfile_cover() != null) {
                        Profile_cover profileCover = user.getProfile_cover();
                        profileCover.setUserId(user.getUser_id());
                        boolean deleteProfileCoverResult = databaseHelper.DeletePofileCoverByUserID(user.getUser_id());

                        long profileCoverId = databaseHelper.addProfileCover(profileCover);
                    }
                }

                // The merge is the same as in page mode, but without the parent id check: a
                // matched post is always put back at its old index, and an unmatched one is always
                // appended.
                if (user != null) {
                    if (user.getPostItems() != null) {
                        if (user.getPostItems().size() > 0) {
                            int indexValue = -1;
                            Post removedPost = null;
                            for (Post post : user.getPostItems()) {

                                for (Post postInList : _posts.getItems()) {
                                    if (postInList.getItem_id().equals(post.getItem_id())
                                            && (postInList.getType_id().equals(post.getType_id()))) {
                                        indexValue = _posts.getItems().indexOf(postInList);
                                        removedPost = postInList;

                                    }
                                }

                                if (indexValue >= 0) {

                                    _posts.getItems().remove(removedPost);

                                    _posts.getItems().add(indexValue, post);


                                    indexValue = -1;

                                } else {


                                    _posts.getItems().add(post);
                                }


                            }

                            //filter result


                            //1- check filter type data
                            String FeedTypeValue = mahanApplicationGlobal.values.getString(Statics.FEED_TYPE_KEY, "");

                            if (_posts.getItems().size() > 0) {
                                switch (FeedTypeValue) {

                                    case "doneL":

                                        for (int i = _posts.getItems().size() - 1; i >= 0; i--) {
                                            if (_posts.getItems().get(i).getIs_done() != 1) {
                                                _posts.getItems().remove(i);
                                            }

                                        }
                                        break;

                                    case "reminderL":

                                        for (int i = _posts.getItems().size() - 1; i >= 0; i--) {
                                            if (_posts.getItems().get(i).getIs_reminded() != 1) {
                                                _posts.getItems().remove(i);
                                            }

                                        }
                                        break;
                                    case "followL":

                                        for (int i = _posts.getItems().size() - 1; i >= 0; i--) {
                                            if (_posts.getItems().get(i).getIs_followed() != 1) {
                                                _posts.getItems().remove(i);
                                            }

                                        }
                                        break;
                                    case "news":

                                        for (int i = _posts.getItems().size() - 1; i >= 0; i--) {
                                            if (!_posts.getItems().get(i).getType_id().equals("news")) {
                                                _posts.getItems().remove(i);
                                            }

                                        }
                                        break;
                                    default:
                                        break;

                                }
                            }


                            //2- sort feeds
                            String FeedSortValue = mahanApplicationGlobal.values.getString(Statics.FEED_SORT_KEY, "newest");
                            if (_posts.getItems().size() > 0) {
                                switch (FeedSortValue) {

                                    case "newest":

                                        Collections.sort(_posts.getItems(), new Comparator<Post>() {
                                            @Override
                                            public int compare(Post p1, Post p2) {
                                                return p2.getTime_stamp().compareTo(p1.getTime_stamp());

                                            }
                                        });
                                        break;

                                    case "score":

                                        Collections.sort(_posts.getItems(), new Comparator<Post>() {
                                            @Override
                                            public int compare(Post p1, Post p2) {
                                                return Float.compare(p2.getScore_average(), p1.getScore_average());
                                            }
                                        });
                                        break;
                                    case "activity":

                                        Collections.sort(_posts.getItems(), new Comparator<Post>() {
                                            @Override
                                            public int compare(Post p1, Post p2) {
                                                return p2.getTime_update().compareTo(p1.getTime_update());

                                            }
                                        });
                                        break;
                                    default:
                                        Collections.sort(_posts.getItems(), new Comparator<Post>() {
                                            @Override
                                            public int compare(Post p1, Post p2) {
                                                return p2.getTime_stamp().compareTo(p1.getTime_stamp());

                                            }
                                        });


                                }
                            }

                            if (animation) {
                                adapter_News.notifyDataSetChanged();
                            } else {
                                adapter_News.notifyDataSetChanged();
                            }
                            // The counter increases here too, once per non-empty profile result.
                            adapter_News.index++;
                            // Same condition as in page mode. Here it clears the static refresh
                            // layout held by ListActivity instead of this task's layout, and it
                            // leaves the progress bar as it is.
                            if (source == Statics.GET_FROM_DATABASE
                                    && this.index == 0
                                    || source == Statics.GET_FROM_SERVER
                                    && getVisibleListCount() == 0) {
                                if (ListActivity.mSwipeRefreshLayout_list != null)
                                    ListActivity.mSwipeRefreshLayout_list.setRefreshing(false);
                            }


                        }

                    }
                }
            }

            // Profile loads chain from the database to the server under the same single-step rule
            // as page loads.
            if (source == Statics.GET_FROM_DATABASE
                    && mahanApplicationGlobal.isNetworkConnected()) {
                getPostsFromServer();
            } else
                checkListCount();
        }
    }

    /**
     * Builds a server-sourced copy of this task that shares the posts list, adapter, views and
     * offset, with Statics.NO_ANIMATION. Profile loads pass a null page, and page loads pass a
     * null user id. executeOnExecutor with THREAD_POOL_EXECUTOR lets it run alongside other tasks
     * instead of waiting in AsyncTask's default serial queue.
     */
    private void getPostsFromServer() {
        // Get Posts From Server
        if (userId == null) {
            AsyncLoadPosts task = new AsyncLoadPosts(context, recyclerList,
                    adapter_News, swipeRefreshLayout_list, textViewNoting,
                    Statics.GET_FROM_SERVER, page, null, _posts, index, Statics.NO_ANIMATION,
                    floatingActionButton, feedType, feedSort, moduleId, mProgressbar);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AsyncLoadPosts task = new AsyncLoadPosts(context, recyclerList,
                    adapter_News, swipeRefreshLayout_list, textViewNoting,
                    Statics.GET_FROM_SERVER, null, userId, _posts, index, Statics.NO_ANIMATION,
                    floatingActionButton, feedType, feedSort, moduleId, mProgressbar);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    /**
     * Chooses the empty or filled state. With no adapter, or with an adapter of zero items, the
     * list and refresh layout are hidden and the empty text and FAB are shown. Otherwise the list
     * and refresh layout are shown and the empty text is hidden; the FAB is left as it is.
     */
    private void checkListCount() {
        if (recyclerList.getAdapter() == null) {
            recyclerList.setVisibility(View.INVISIBLE);
            if (swipeRefreshLayout_list != null) swipeRefreshLayout_list.setVisibility(View.INVISIBLE);
            textViewNoting.setVisibility(View.VISIBLE);
            if (floatingActionButton != null) floatingActionButton.show();
        } else if (recyclerList.getAdapter() != null) {
            if (recyclerList.getAdapter().getItemCount() == 0) {
                if (swipeRefreshLayout_list != null) swipeRefreshLayout_list.setVisibility(View.INVISIBLE);
                recyclerList.setVisibility(View.INVISIBLE);
                if (textViewNoting != null) textViewNoting.setVisibility(View.VISIBLE);
                if (floatingActionButton != null) floatingActionButton.show();
            } else {
                recyclerList.setVisibility(View.VISIBLE);
                if (swipeRefreshLayout_list != null) swipeRefreshLayout_list.setVisibility(View.VISIBLE);
                if (textViewNoting != null) textViewNoting.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Counts the RecyclerView's currently attached child views, not the adapter's items, and
     * returns 0 without an adapter. Example: an adapter holding 50 posts with 6 rows laid out
     * returns 6, and a list not yet laid out returns 0.
     */
    private int getVisibleListCount() {
        if (recyclerList.getAdapter() == null) {
            return 0;
        } else if (recyclerList.getAdapter() != null) {
            return recyclerList.getChildCount();
        } else return 0;
    }


}
