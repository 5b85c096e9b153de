/*
 * Shows one page's posts in a scrolling list, with pull-to-refresh and dialogs for filter and
 * sort. The activity acts as its own GetPageFeedsCallback. Each load first shows the posts already
 * stored on the device, then asks the server for fresh ones. Posts that arrive are written into
 * the local database with all their related rows, and the list is rebuilt from that store. Filter
 * and sort choices are saved in shared preferences and broadcast over EventBus, and onMessageEvent
 * then resets the list and loads it again. index counts pages read from the local store, while
 * pageNumber counts pages fetched from the server.
 */
package ir.soldafen.mahansocial.Page.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.Activity.NewPostListActivity;
import ir.soldafen.mahansocial.Activity.Page.ViewPageProfileActivity;
import ir.soldafen.mahansocial.Activity.SwipeDismissActivity;
import ir.soldafen.mahansocial.Class.Category;
import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.Class.PageCallbacks.GetPageFeedsCallback;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Feed.Adapter.FeedsAdapter;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Comments;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.Model.FeedCustomData;
import ir.soldafen.mahansocial.Model.Image;
import ir.soldafen.mahansocial.Model.Keyword;
import ir.soldafen.mahansocial.Model.Label;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Response.Images;
import ir.soldafen.mahansocial.Model.Thanks;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Used both as the screen and as the callback that VolleyFunctions.getPageFeeds reports to, so
 * every network load ends in getPageFeeds below.
 */
public class ShowPageFeedsActivity extends SwipeDismissActivity implements GetPageFeedsCallback {
    /**
     * Intent extra key for a page id given without title or image. When it is set and pageId is
     * missing, the title is filled in from the first post that arrives.
     */
    public static final String PAGE__ID_ACTION_NOTIF = "PAGE__ID_ACTION_NOTIF";
    private ImageView imgGroup;
    private SharedPreferences values;
    private TextView tvPageTitle,tvFilterType;
    private ImageView imgViewBack,imgViewAddNewPost;

    /**
     * pageId may start as null when the screen is opened with PAGE__ID_ACTION_NOTIF. It is then
     * set by getPageFeeds, and every local read and server request checks for null first.
     */
    private String pageId, pageTitle;
    private RecyclerView rcFeeds;
    private FeedsAdapter feedsAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * index is the page number passed to Posts.getOfflinePosts. It rises by one each time the
     * scroll listener loads more and returns to 0 on refresh or a filter change. The other three
     * hold the layout manager's last counts, used only by the scroll check.
     */
    private int currentItems, totalItems, scrollOutItems, index = 0;
    /**
     * Server page number sent with each request. It goes up only after a non-empty batch has been
     * stored, so a failed or empty response leaves it where it was.
     */
    private int pageNumber = 0;
    private HamsooDBHelper databaseHelper;
    /**
     * Gate for infinite scroll. It is set to false when a load starts and back to true in
     * getPageFeeds when a batch is handled, or at once when no request is sent, so one scroll
     * gesture cannot fire many requests.
     */
    private Boolean isScrolling = true;
    private GetPageFeedsCallback getPageFeedsCallback;
    private VolleyFunctions volleyFunctions;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout rlActionbar;
    private ImageView imgViewSort, imgViewFilter;
    private String pageImage;

    /**
     * Wraps the base context with Calligraphy so its font settings apply to every view this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_page_feeds);
        // initviews must run first, because values, volleyFunctions and the views it assigns are
        // used straight after this call.
        initviews();
        // A missing theme key gives -1, which is passed to ThemeUtils unchanged.
        int AppTheme = values.getInt("AppTheme", -1);
        ThemeUtils.changeToTheme(AppTheme, rlActionbar, null);
        // The registration check stops EventBus from throwing if this instance is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        pageId = getIntent().getStringExtra("pageId");

        pageTitle = getIntent().getStringExtra("pageTitle");
        pageImage = getIntent().getStringExtra("pageImage");

        // Two ways in: a pageId from the caller, or only the notification extra. With neither, no
        // load is started and the list stays empty until a refresh or event.
        if (pageId != null) {
            // No new posts can be added to the publications page
            if("نشریات".equals(pageTitle)){
                imgViewAddNewPost.setVisibility(View.GONE);
            }
            if (pageTitle != null) {
                tvPageTitle.setText(pageTitle);
            }
        } else if (getIntent().getStringExtra(PAGE__ID_ACTION_NOTIF) != null && !getIntent().getStringExtra(PAGE__ID_ACTION_NOTIF).isEmpty()) {
            // Opened from a notification: the page details arrive with the first feeds
            volleyFunctions.getPageFeeds(getIntent().getStringExtra(PAGE__ID_ACTION_NOTIF), pageNumber, "", progressBar, null, getPageFeedsCallback);
        }
        // Opens the page profile with the current pageId, which can still be null if the
        // notification load has not come back.
        tvPageTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ShowPageFeedsActivity.this, ViewPageProfileActivity.class);
                intent.putExtra("pageId",pageId);
                startActivity(intent);
            }
        });
        // Cached posts are shown at once. The network request is sent only when the local read
        // gives a list, and its result is merged into this same adapter later.
        List<Post> postList = null;
        if (pageId != null)
            postList = Posts.getOfflinePosts(pageId + "", index, false).getPostItems();
        if (postList != null) {
            // The boolean passed as the last argument is true at every construction in this
            // activity.
            feedsAdapter = new FeedsAdapter(this, postList, progressBar,true);
            rcFeeds.setAdapter(feedsAdapter);
            if (pageId != null)
                volleyFunctions.getPageFeeds(pageId, pageNumber, "", progressBar, null, getPageFeedsCallback);
        }
        rcFeeds.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getChildCount is the number of views on screen now, findFirstVisibleItemPosition
                // is the index of the top visible item, and getItemCount is the total in the
                // adapter.
                currentItems = linearLayoutManager.getChildCount();
                scrollOutItems = linearLayoutManager.findFirstVisibleItemPosition();
                totalItems = linearLayoutManager.getItemCount();
                // Load the next page when scrolling down near the end of the list
                if (dy > 0 && isScrolling && (totalItems <= scrollOutItems + 5)) {
                    isScrolling = false;
                    index++;
                    List<Post> postList = null;
                    if (pageId != null)
                        postList = Posts.getOfflinePosts(pageId + "", index, false).getPostItems();
                    if (postList != null) {
                        if (feedsAdapter != null) {
                            // Position -1 is passed when appending the next local page, while
                            // getPageFeeds passes through the position given by the server
                            // callback.
                            feedsAdapter.addFeedsToTheList(postList, -1);
                            feedsAdapter.notifyDataSetChanged();
                            if (pageId != null)
                                volleyFunctions.getPageFeeds(pageId, pageNumber, "", progressBar, null, getPageFeedsCallback);
                        }
                    } else {
                        isScrolling = true;
                    }
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting both counters makes the next local read and the next server request
                // start again from the first page.
                pageNumber = 0;
                index = 0;
                if (feedsAdapter != null) {
                    // Clearing the old list first means any view still holding the old adapter
                    // shows nothing stale if the local read below gives no list.
                    feedsAdapter.getFeeds().clear();
                } else {
                    ArrayList<Post> postArrayList = new ArrayList<>();
                    feedsAdapter = new FeedsAdapter(ShowPageFeedsActivity.this, postArrayList, progressBar,true);
                    rcFeeds.setAdapter(feedsAdapter);
                }
                List<Post> postList = null;
                if (pageId != null) postList = Posts.getOfflinePosts(pageId + "", index, false).getPostItems();
                if (postList != null) {
                    // The adapter is replaced, not refilled, so the list shows only the first
                    // local page after a refresh.
                    feedsAdapter = new FeedsAdapter(ShowPageFeedsActivity.this, postList, progressBar,true);
                    rcFeeds.setAdapter(feedsAdapter);
                    if (pageId != null)
                        volleyFunctions.getPageFeeds(pageId, pageNumber, "", null, swipeRefreshLayout, getPageFeedsCallback);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        imgViewAddNewPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both static fields are set before the new-post screen starts, so that screen can
                // see which page the post belongs to. When a post is saved, an "insertNewPost"
                // event reloads this list through onMessageEvent.
                mahanApplicationGlobal.newPostOnpage = "1";
                mahanApplicationGlobal.newPostParentId = pageId;
                Intent intent = new Intent(ShowPageFeedsActivity.this, NewPostListActivity.class);
                startActivity(intent);
            }
        });
        imgViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(ShowPageFeedsActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.filter_posts_dialog);
                dialog.show();
                RadioGroup rg_sort = (RadioGroup) dialog.findViewById(R.id.rg_sort);
                // An empty or unknown stored type falls to the default and checks "show all".
                String mod = values.getString(Statics.PAGE_FEED_TYPE_KEY, "");
                switch (mod) {
                    // The stored strings must match the ones written in the listener below, or the
                    // dialog would open with the wrong option checked.
                    case "doneL":
                        rg_sort.check(R.id.rb_donePosts);
                        break;
                    case "followL":
                        rg_sort.check(R.id.rb_followedPosts);
                        break;
                    case "mentionL":
                        rg_sort.check(R.id.rb_mentionPosts);
                        break;
                    case "news":
                        rg_sort.check(R.id.rb_showNews);
                        break;
                    case "reminderL":
                        rg_sort.check(R.id.rb_remindedPosts);

                        break;
                    default:
                        rg_sort.check(R.id.rb_showAll);

                        break;
                }
                // The listener is attached after the initial check, so preselecting the saved
                // option does not save anything or close the dialog.
                rg_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                        switch (i) {
                            case R.id.rb_donePosts:
                                // Each choice writes the type key and the module id with two
                                // separate commits. Every option except news clears the module id.
                                values.edit().putString(Statics.PAGE_FEED_TYPE_KEY, "doneL").commit();
                                values.edit().putString(Statics.PAGE_FEED_MODULE_ID, "").commit();
                                break;
                            case R.id.rb_followedPosts:
                                values.edit().putString(Statics.PAGE_FEED_TYPE_KEY, "followL").commit();
                                values.edit().putString(Statics.PAGE_FEED_MODULE_ID, "").commit();
                                break;
                            case R.id.rb_mentionPosts:
                                values.edit().putString(Statics.PAGE_FEED_TYPE_KEY, "mentionL").commit();
                                values.edit().putString(Statics.PAGE_FEED_MODULE_ID, "").commit();
                                break;
                            case R.id.rb_remindedPosts:
                                values.edit().putString(Statics.PAGE_FEED_TYPE_KEY, "reminderL").commit();
                                values.edit().putString(Statics.PAGE_FEED_MODULE_ID, "").commit();
                                break;
                            case R.id.rb_showAll:
                                values.edit().putString(Statics.PAGE_FEED_TYPE_KEY, "").commit();
                                values.edit().putString(Statics.PAGE_FEED_MODULE_ID, "").commit();
                                break;
                            case R.id.rb_showNews:
                                // News is the only option that sets the module id, and it sets
                                // both keys to "news".
                                values.edit().putString(Statics.PAGE_FEED_MODULE_ID, "news").commit();
                                values.edit().putString(Statics.PAGE_FEED_TYPE_KEY, "news").commit();
                                break;

                        }
                        dialog.dismiss();
                        // Closing the dialog and posting this event makes onMessageEvent clear the
                        // list and fetch page 0 again with the new filter.
                        EventBus.getDefault().post(new MessageEvent("ChangePageFeedFilterOrSort"));

                    }
                });
            }
        });
        imgViewSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(ShowPageFeedsActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.sort_posts_dialog);
                dialog.show();
                RadioGroup rg_sort = (RadioGroup) dialog.findViewById(R.id.rg_sort);
                // This progress bar is looked up inside the dialog layout and hides the activity
                // field of the same name only within this listener.
                final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                // A missing sort key is read as "newest", which matches the option checked by
                // default.
                String mod = values.getString(Statics.PAGE_FEED_SORT_KEY, "newest");
                switch (mod) {
                    case "newest":
                        rg_sort.check(R.id.rb_newest_posts);
                        break;
                    case "activity":
                        rg_sort.check(R.id.rb_lastChanges);
                        break;
                    case "score":
                        rg_sort.check(R.id.rb_maxScore);

                        break;
                    default:
                        rg_sort.check(R.id.rb_newest_posts);

                        break;
                }
                // As with the filter dialog, the listener is added after the initial check so
                // opening the dialog does not reload the feed.
                rg_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                        switch (i) {
                            case R.id.rb_newest_posts:
                                values.edit().putString(Statics.PAGE_FEED_SORT_KEY, "newest").commit();
                                break;
                            case R.id.rb_lastChanges:
                                values.edit().putString(Statics.PAGE_FEED_SORT_KEY, "activity").commit();
                                break;
                            case R.id.rb_maxScore:
                                values.edit().putString(Statics.PAGE_FEED_SORT_KEY, "score").commit();
                                break;

                        }
                        dialog.dismiss();
                        // Uses the same event as the filter dialog, so a new sort order also
                        // triggers a full reload from page 0.
                        EventBus.getDefault().post(new MessageEvent("ChangePageFeedFilterOrSort"));
                    }
                });
            }
        });

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Loads the preferences, keeps a reference to this activity as the callback, builds the Volley
     * and database helpers, and finds every view. The RecyclerView gets its LinearLayoutManager
     * here, which the scroll listener reads later.
     */
    private void initviews() {
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        getPageFeedsCallback = this;
        volleyFunctions = new VolleyFunctions(this);
        databaseHelper = new HamsooDBHelper(this);
        rcFeeds = (RecyclerView) findViewById(R.id.rcFeeds);
        linearLayoutManager = new LinearLayoutManager(this);
        rcFeeds.setLayoutManager(linearLayoutManager);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvPageTitle = (TextView) findViewById(R.id.tvPageTitle);
        tvFilterType = (TextView) findViewById(R.id.tvFilterType);
        imgViewAddNewPost = (ImageView) findViewById(R.id.imgViewAddNewPost);
        imgViewSort = (ImageView) findViewById(R.id.imgViewSort);
        imgViewFilter = (ImageView) findViewById(R.id.imgViewFilter);
        rlActionbar = (RelativeLayout) findViewById(R.id.rlActionbar);
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        imgGroup = (ImageView) findViewById(R.id.imgGroup);
    }

    @Override
    public void getPageFeeds(List<Post> postList, String pagePostParentId, int positionPendingRequest) {
        // An empty response is ignored: the counters stay the same, nothing is stored and the list
        // is not touched.
        if (postList.size() > 0) {
            // Only for screens opened from a notification. The page title comes from the first
            // post's custom data, and pageId is taken from the id passed by the request, so later
            // loads, refreshes and the title click can use it.
            if (getIntent().getStringExtra(PAGE__ID_ACTION_NOTIF) != null && !getIntent().getStringExtra(PAGE__ID_ACTION_NOTIF).isEmpty()) {
                pageTitle=postList.get(0).getCustom_data_cache() != null ? postList.get(0).getCustom_data_cache().getTitle() : null;
                pageId=pagePostParentId;
                if (pageTitle != null) {
                    if(pageTitle.equals("نشریات")){
                        imgViewAddNewPost.setVisibility(View.GONE);
                    }

                    if (pageTitle != null) {
                        tvPageTitle.setText(pageTitle);
                    }
                }
            }
            // Replace the cached copies of the received posts and their related data
            for (int i = 0; i < postList.size(); i++) {
                Posts.deleteOfflinePost(postList.get(i));
            }
            for (int i = 0; i < postList.size(); i++) {
                databaseHelper.addPost(postList.get(i));
                if (postList.get(i).getComments() != null) {
                    for (Comment comment : postList.get(i).getComments()) {
                        // The post's item and type ids are copied onto each comment before the
                        // delete and insert, so the stored comment is tied to its post.
                        comment.setItem_id(postList.get(i).getItem_id());
                        comment.setType_id(postList.get(i).getType_id());
                        Comments.deleteOfflineComments(comment);
                        databaseHelper.addComment(comment);
                    }
                }

                if (postList.get(i).getFeed_image() != null) {
                    for (String image : postList.get(i).getFeed_image()) {
                        // Each image URL becomes an Image row keyed by the post's item id and type
                        // id, and is deleted and added again in the same way as comments.
                        Image image1 = new Image();
                        image1.setUrl(image);
                        image1.setItem_id(postList.get(i).getItem_id());
                        image1.setType_id(postList.get(i).getType_id());
                        Images.deleteOfflineImages(image1);
                        databaseHelper.addImage(image1);
                    }
                }
                // Labels, keywords, files, thanks, category, custom data and mentions are all
                // cleared for this feed before the new ones are added. A post that now has none of
                // a kind keeps no old rows.
                databaseHelper.deleteLabelsByFeedId(postList.get(i).getFeed_id());
                if (postList.get(i).getLabels() != null) {
                    for (Label label : postList.get(i).getLabels()) {
                        // Each label is stamped with the feed id, which is the key used by the
                        // delete above.
                        label.labelFeedId = postList.get(i).getFeed_id();
                        databaseHelper.addLabel(label);
                    }

                }
                databaseHelper.deleteKeywordsByFeedId(postList.get(i).getFeed_id());
                if (postList.get(i).getKeywords() != null) {
                    for (Keyword keyword : postList.get(i).getKeywords()) {
                        keyword.setFeedId(postList.get(i).getFeed_id());
                        databaseHelper.addKeyword(keyword);
                    }

                }
                // Files are keyed by type id and item id, not feed id, matching how this delete
                // call is keyed.
                databaseHelper.deleteAllFeedFiles(postList.get(i).getType_id(), postList.get(i).getItem_id());
                if (postList.get(i).getFiles() != null) {
                    for (Files files : postList.get(i).getFiles()) {
                        files.setItem_type(postList.get(i).getType_id());
                        files.setItem_id(postList.get(i).getItem_id());
                        databaseHelper.addFile(files);
                    }
                }
                databaseHelper.deleteThanksByFeedId(postList.get(i).getFeed_id());
                if (postList.get(i).getThanks() != null) {
                    for (Thanks thanks : postList.get(i).getThanks()) {
                        thanks.setThanks_feed_id(postList.get(i).getFeed_id());
                        databaseHelper.addThanks(thanks);
                    }

                }
                // The category comes as one object rather than a list, so at most one row is
                // stored for each feed.
                databaseHelper.deleteCategoryByFeedId(postList.get(i).getFeed_id());
                if (postList.get(i).getCategory_data() != null) {
                    Category category = postList.get(i).getCategory_data();
                    category.setFeedId(postList.get(i).getFeed_id());
                    databaseHelper.addCategory(category);
                }
                databaseHelper.deleteCustomDataByFeedId(postList.get(i).getFeed_id());
                if (postList.get(i).getCustom_data_cache() != null) {
                    FeedCustomData customData = postList.get(i).getCustom_data_cache();
                    customData.setFeedId(postList.get(i).getFeed_id());
                    databaseHelper.addFeedCustomData(customData);
                }
                databaseHelper.DeleteMentionsByItemIdTypeId(postList.get(i).getItem_id(), postList.get(i).getType_id());
                if (postList.get(i).getMentions() != null) {
                    for (int j = 0; j < postList.get(i).getMentions().size(); j++) {
                        databaseHelper.addMention(postList.get(i).getMentions().get(j), postList.get(i).getItem_id(), postList.get(i).getType_id());
                    }
                }
                // Blog categories, lesson-learned categories and poll answers are cleared and
                // rewritten only when the incoming list is non-empty. A missing or empty list
                // leaves the stored rows as they were.
                if (postList.get(i).getCustom_data_cache() != null && postList.get(i).getCustom_data_cache().getCategory() != null && postList.get(i).getCustom_data_cache().getCategory().size() > 0) {
                    databaseHelper.deleteBlogCategoriesByItemIdTypeId(postList.get(i).getItem_id(), postList.get(i).getType_id());
                    for (int j = 0; j < postList.get(i).getCustom_data_cache().getCategory().size(); j++) {
                        postList.get(i).getCustom_data_cache().getCategory().get(j).setItem_id(postList.get(i).getItem_id());
                        postList.get(i).getCustom_data_cache().getCategory().get(j).setType_id(postList.get(i).getType_id());
                        databaseHelper.addBlogCategory(postList.get(i).getCustom_data_cache().getCategory().get(j));
                    }
                }
                if (postList.get(i).getCustom_data_cache() != null && postList.get(i).getCustom_data_cache().getLessonlearned_category() != null && postList.get(i).getCustom_data_cache().getLessonlearned_category().size() > 0) {
                    databaseHelper.deleteLessonLearnedCategoriesByItemIdTypeId(postList.get(i).getItem_id(), postList.get(i).getType_id());
                    for (int j = 0; j < postList.get(i).getCustom_data_cache().getLessonlearned_category().size(); j++) {
                        postList.get(i).getCustom_data_cache().getLessonlearned_category().get(j).setItem_id(postList.get(i).getItem_id());
                        postList.get(i).getCustom_data_cache().getLessonlearned_category().get(j).setType_id(postList.get(i).getType_id());
                        databaseHelper.addLessonLearnedCategory(postList.get(i).getCustom_data_cache().getLessonlearned_category().get(j));
                    }
                }
                // This update runs after addFeedCustomData above, so it marks the row just
                // inserted. A Boolean that is null or false leaves the stored value unchanged.
                if (postList.get(i).getCustom_data_cache() != null && postList.get(i).getCustom_data_cache().getUser_voted_this_poll() != null && postList.get(i).getCustom_data_cache().getUser_voted_this_poll()) {
                    databaseHelper.updateCustomDataByFeedId(postList.get(i).getFeed_id(), 1);
                }
                if (postList.get(i).getCustom_data_cache() != null && postList.get(i).getCustom_data_cache().getAnswer() != null && postList.get(i).getCustom_data_cache().getAnswer().size() > 0) {
                    databaseHelper.deletePollAnswersByItemIdTypeId(postList.get(i).getItem_id(), postList.get(i).getType_id());
                    for (int j = 0; j < postList.get(i).getCustom_data_cache().getAnswer().size(); j++) {
                        postList.get(i).getCustom_data_cache().getAnswer().get(j).setAnswer_item_id(postList.get(i).getItem_id());
                        postList.get(i).getCustom_data_cache().getAnswer().get(j).setAnswer_type_id(postList.get(i).getType_id());
                        databaseHelper.addPollAnswer(postList.get(i).getCustom_data_cache().getAnswer().get(j));
                    }
                }
                // Quiz answered flag: the same rule as the poll vote, set to 1 only when the
                // server sends true.
                if (postList.get(i).getCustom_data_cache() != null && postList.get(i).getCustom_data_cache().getIs_answered() != null && postList.get(i).getCustom_data_cache().getIs_answered()) {
                    databaseHelper.updateQuizISAnsweredByFeedId(postList.get(i).getFeed_id(), 1);
                }
            }
            // pageNumber only advances here, after a successful non-empty batch, and isScrolling
            // is reopened so the scroll listener can ask for more.
            pageNumber++;
            isScrolling = true;
            List<Post> postItems = null;
            // The list is rebuilt from the local store at the current index rather than from the
            // response, so what is shown always comes from the cached data just written.
            if (pageId != null) postItems = Posts.getOfflinePosts(pageId + "", index, false).getPostItems();
            if (postItems != null) {
                if (feedsAdapter == null) {
                    feedsAdapter = new FeedsAdapter(this, postItems, progressBar,true);
                    rcFeeds.setAdapter(feedsAdapter);
                } else {
                    // The position given by the callback is passed to the adapter along with the
                    // freshly read posts.
                    feedsAdapter.addFeedsToTheList(postItems, positionPendingRequest);
                    feedsAdapter.notifyDataSetChanged();
                }
            }
        } else {
            isScrolling = true;
        }
    }

    /**
     * Runs on the main thread, so it can touch the adapter and views even if the event was posted
     * from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        // Reacts to a filter or sort change from the dialogs above and to a new post. Any other
        // message is ignored.
        if (message.message.equals("ChangePageFeedFilterOrSort") || message.message.equals("insertNewPost")) {
            // This repeats the refresh logic, except that the activity's progress bar is used as
            // the indicator instead of the swipe spinner.
            pageNumber = 0;
            index = 0;
            if (feedsAdapter != null) {
                feedsAdapter.getFeeds().clear();
            } else {
                ArrayList<Post> postArrayList = new ArrayList<>();
                feedsAdapter = new FeedsAdapter(ShowPageFeedsActivity.this, postArrayList, progressBar,true);
                rcFeeds.setAdapter(feedsAdapter);
            }
            List<Post> postList = null;
            if (pageId != null) postList = Posts.getOfflinePosts(pageId + "", index, false).getPostItems();

            if (postList != null) {
                feedsAdapter = new FeedsAdapter(ShowPageFeedsActivity.this, postList, progressBar,true);
                rcFeeds.setAdapter(feedsAdapter);
                if (pageId != null)
                    volleyFunctions.getPageFeeds(pageId, pageNumber, "", progressBar, null, getPageFeedsCallback);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Removes the page filter and sort keys so the next opening of a page feed starts with
        // "show all" and "newest". These keys are removed only on the back button, not when
        // finish() is called from the back image.
        values.edit().remove(Statics.PAGE_FEED_TYPE_KEY).commit();
        values.edit().remove(Statics.PAGE_FEED_MODULE_ID).commit();
        values.edit().remove(Statics.PAGE_FEED_SORT_KEY).commit();
        // EventBus is unregistered here, before the activity finishes, so it no longer receives
        // reload events.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is read and applied again so a theme value stored while another screen was in
        // front is picked up when this screen comes back.
        int AppTheme = values.getInt("AppTheme", -1);
        ThemeUtils.changeToTheme(AppTheme, rlActionbar, null);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
