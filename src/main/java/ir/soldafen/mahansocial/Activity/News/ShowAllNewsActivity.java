/*
 * Shows a paged list of news items, with pull-to-refresh and deletion from the list. Creation
 * wires the views, builds a NewsAdapter over newsArrayList and requests the first page through
 * VolleyFunctions. The activity itself is the callback for both results: getListOfNews appends
 * each delivered page and advances index, and deleteNews removes an item the adapter reports as
 * deleted. newsArrayList is shared with the adapter, so every change to it is followed by a notify
 * call on newsAdapter.
 */
package ir.soldafen.mahansocial.Activity.News;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ir.soldafen.mahansocial.Activity.SwipeDismissActivity;
import ir.soldafen.mahansocial.AdapterNew.News.NewsAdapter;
import ir.soldafen.mahansocial.Class.GetMyPagesCallback;
import ir.soldafen.mahansocial.Class.NewsCallback.DeleteNewsCallback;
import ir.soldafen.mahansocial.Class.NewsCallback.GetListOfNewsCallback;
import ir.soldafen.mahansocial.Class.NewsCallback.GetOffLineNewsCallback;
import ir.soldafen.mahansocial.Class.PageCallbacks.GetPageFeedsCallback;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.News.News;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class ShowAllNewsActivity extends SwipeDismissActivity implements
        GetListOfNewsCallback, DeleteNewsCallback {
    private DeleteNewsCallback deleteNewsCallback;
    private GetPageFeedsCallback getPageFeedsCallback;
    private GetMyPagesCallback getMyPagesCallback;
    private List<News> newsArrayList = new ArrayList<>();
    private NewsAdapter newsAdapter;
    private RecyclerView rcNewsList;
    private LinearLayoutManager newsLayoutManager;
    private ProgressBar progressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout_list;
    private String tag = "";
    /**
     * Next page number to request; it starts at 1 and rises by one only after a non-null page
     * arrives. For example, the first load asks for page 1 and leaves index at 2, so the next
     * refresh asks for page 2.
     */
    public int index = 1;
    private VolleyFunctions volleyFunctions;
    private GetListOfNewsCallback getListOfNewsCallback;
    private SharedPreferences values;
    SwipeRefreshLayout refresh;
    ImageView imgBack;
    RelativeLayout rlActionbar;
    private LinearLayoutManager groupsLayoutManager;
    int visibleItemCount, totalItemCount, firstVisibleItem;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 3;
    private GetOffLineNewsCallback getOffLineNewsCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_news);
        volleyFunctions = new VolleyFunctions(this);
        getListOfNewsCallback = this;
        deleteNewsCallback = this;
        rcNewsList = (RecyclerView) findViewById(R.id.rcNewsList);
        imgBack = (ImageView) findViewById(R.id.BtnBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowAllNewsActivity.this.finish();
            }
        });
        newsLayoutManager = new LinearLayoutManager(this);
        rcNewsList.setLayoutManager(newsLayoutManager);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mSwipeRefreshLayout_list = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_list);

        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh_news);
        rlActionbar = (RelativeLayout) findViewById(R.id.rlActionbar);
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null,
                null, null, null);

        refresh.setColorSchemeResources(R.color.mainActionBarColor);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh requests page index rather than page 1, and getListOfNews adds the
                // result to the items already shown.
                volleyFunctions.getListOfNews(index, progressBar,
                        getListOfNewsCallback);
            }


        });
        // The list must be empty before the adapter is built on it, because the adapter reads this
        // same list object.
        newsArrayList.clear();

        tag = "news";
        // A news item deleted from its menu comes back to deleteNews through deleteNewsCallback.
        newsAdapter = new NewsAdapter(this, newsArrayList,
                progressBar, deleteNewsCallback, tag);
        rcNewsList.setAdapter(newsAdapter);


        // Starts the first load once the adapter is attached, so the callback has a place to show
        // the results.
        volleyFunctions.getListOfNews(index, progressBar,
                getListOfNewsCallback);
    }

    @Override
    public void getListOfNews(List<News> news) {
        // Stops the refresh spinner on both success and failure, so a failed request does not
        // leave it spinning.
        refresh.setRefreshing(false);
        // A null list means the request failed: index stays unchanged, so the same page is asked
        // for again next time, and a short error toast is shown.
        if (news != null) {
            index++;
            tag = "news";
            // Pages are appended, never replaced, and duplicates are not filtered.
            newsArrayList.addAll(news);
            newsAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(ShowAllNewsActivity.this,
                    "خطا در دریافت لیست اخبار", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void deleteNews(String news_id) {
        // Linear search on news_id, which must be non-null. Only the first matching item is
        // removed, and the loop stops right after, so the position passed to notifyItemRemoved is
        // the one that was just removed.
        for (int i = 0; i < newsArrayList.size(); i++)
            if (news_id.equals(newsArrayList.get(i).getNews_id())) {
                newsArrayList.remove(i);
                newsAdapter.notifyItemRemoved(i);
                break;
            }
    }
}
