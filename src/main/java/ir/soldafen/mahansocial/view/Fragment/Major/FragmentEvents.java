/*
 * Shows the user's notifications as a paged list that grows as the user scrolls. Each page is
 * fetched by an AsyncLoadNotify task off the main thread, and its onPostExecute appends items to
 * the shared notifyItemList, advances page and re-enables scroll loading. Pull-to-refresh and
 * EventBus messages reset page and the list; the refresh also raises loadGeneration so that tasks
 * started earlier discard their results. The view must be built before any task runs, since tasks
 * use the recycler, progress bar and layout manager assigned in onCreateView.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Adapter.Notify_AD_SajjadTest;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.Model.NotifyItem;
import ir.soldafen.mahansocial.Model.Response.ResponseNotification;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentEvents extends Fragment {

    /**
     * Gate for scroll loading: set true only after a non-empty page arrives and cleared as the
     * next request starts, so one page is requested at a time.
     */
    private boolean isScrolling = false;

    public Notify_AD_SajjadTest adapter_notify;
    public FloatingActionButton floatingActionButton, floatingActionButton2;
    ImageView imageView;
    RecyclerView recyclerList;
    public Context context;
    LinearLayoutManager linearLayoutManager;
    ProgressBar mProgressBar;
    // Swipe to refresh layout
    public static SwipeRefreshLayout mSwipeRefreshLayout_list;
    /**
     * Refreshed on every scroll event from the layout manager; compared to detect that the last
     * item is on screen.
     */
    int scrollOutItems,currentItems,totalItems;

    boolean goNews = false;
    /**
     * Next page number to request; starts at 1, rises only after a non-empty response and is reset
     * to 1 by refresh and by either EventBus message.
     */
    int page = 1;
    /**
     * Shared list the adapter displays; loads append to it and resets clear it, so the adapter
     * must be notified after either change.
     */
    List<NotifyItem> notifyItemList = new ArrayList<>();
    // Raised on pull-to-refresh so results of loads started before it are dropped.
    private int loadGeneration = 0;

    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.friend_request_fragment_page_sajjadtest, container, false);
        // The activity context is kept for tasks, the adapter and toasts.
        context = getActivity();

        // EventBus raises an error if the same subscriber is registered twice, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered( this)){
            EventBus.getDefault().register(this);
        }

        floatingActionButton = view.findViewById(R.id.fab);
        floatingActionButton2 = view.findViewById(R.id.fab2);
        // Clearing the behavior stops the CoordinatorLayout from moving the button; the same
        // params object is then shared by both hidden buttons.
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) floatingActionButton.getLayoutParams();
        p.setBehavior(null);
        floatingActionButton.setLayoutParams(p);
        floatingActionButton.setVisibility(View.GONE);
        floatingActionButton2.setLayoutParams(p);
        floatingActionButton2.setVisibility(View.GONE);

        imageView = view.findViewById(R.id.imageView);
        recyclerList = view.findViewById(R.id.recyclerList);
        mSwipeRefreshLayout_list = view.findViewById(R.id.swipe_refresh_list);

        linearLayoutManager = new LinearLayoutManager(recyclerList.getContext());
        recyclerList.setLayoutManager(linearLayoutManager);
        mProgressBar = view.findViewById(R.id.progressBar);

        recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItems = linearLayoutManager.getChildCount();
                totalItems = linearLayoutManager.getItemCount();
                scrollOutItems = linearLayoutManager.findFirstVisibleItemPosition();
                // Load the next page once the last item is reached
                if (dy > 0 && isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    // Cleared before the task starts so further scroll events in the meantime
                    // cannot start a second load for the same page.
                    isScrolling = false;
                    // From Honeycomb on, plain execute runs tasks one after another, so the thread
                    // pool executor is chosen to let loads run in parallel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        new FragmentEvents.AsyncLoadNotify(context, recyclerList, mProgressBar).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        new FragmentEvents.AsyncLoadNotify(context, recyclerList, mProgressBar).execute();
                    }
                }
            }
        });

        mSwipeRefreshLayout_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Must come before the new task is built, because each task copies loadGeneration
                // when constructed; tasks still running then see a mismatch and drop their
                // results.
                loadGeneration++;
                page = 1;
                notifyItemList.clear();
                // The adapter is still null if no page has loaded yet.
                if (adapter_notify != null)
                    adapter_notify.notifyDataSetChanged();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new AsyncLoadNotify(context, recyclerList, mProgressBar).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else
                    new AsyncLoadNotify(context, recyclerList, mProgressBar).execute();
            }
        });

        // Initial load of page 1 when the view is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new FragmentEvents.AsyncLoadNotify(context, recyclerList, mProgressBar).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new FragmentEvents.AsyncLoadNotify(context, recyclerList, mProgressBar).execute();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Paired with the guarded registration above; clearing the static layout reference lets
        // tasks that finish later skip stopping the refresh indicator.
        EventBus.getDefault().unregister(this);
        mSwipeRefreshLayout_list = null;
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Reloads from page 1, but leaves loadGeneration unchanged, so results of tasks already
        // running are still accepted.
        if (event.message.equals("seenNotif")) {
            page = 1;
            notifyItemList.clear();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new FragmentEvents.AsyncLoadNotify(context, recyclerList, mProgressBar).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else
                new FragmentEvents.AsyncLoadNotify(context, recyclerList, mProgressBar).execute();
        } else if (event.message.equals("delNotif")) {
            // Empties the list and resets paging without fetching anything.
            page = 1;
            notifyItemList.clear();
            adapter_notify.notifyDataSetChanged();
        }
    }

    /**
     * Fetches one page of notifications for the current page number and merges it into the
     * fragment's list on the main thread.
     */
    private class AsyncLoadNotify extends AsyncTask<Void, Void, ResponseNotification> {

        private final Context context;
        private final RecyclerView recyclerList;
        private final ProgressBar progressBar;
        /**
         * Field initializers run when the task is constructed on the main thread, freezing the
         * generation the task belongs to.
         */
        private final int generation = loadGeneration;

        public AsyncLoadNotify(Context context, RecyclerView recyclerList, ProgressBar progressBar) {
            this.context = context;
            this.recyclerList = recyclerList;
            this.progressBar = progressBar;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ResponseNotification doInBackground(Void... voids) {
            // Plain HTTP sites are handled by DOMParser, others by the HTTPS client
            if (mahanApplicationGlobal.getmContext().getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE).getString("SITE_ADDRESS", "empty").contains("http://")) {
                return new DOMParser().getNotificationfromserver(mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " " + mahanApplicationGlobal.values.getString("cookies_login", ""), String.valueOf(page));

            } else {
                return new HttpsClient().getNotificationfromserver(mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " " + mahanApplicationGlobal.values.getString("cookies_login", ""), String.valueOf(page));
            }
        }

        @Override
        protected void onPostExecute(ResponseNotification responseNotification) {
            // A stale result returns before touching any view, leaving the progress bar to the
            // newer task that showed it.
            if (generation != loadGeneration)
                return;
            progressBar.setVisibility(View.GONE);
            if (mSwipeRefreshLayout_list != null)
                mSwipeRefreshLayout_list.setRefreshing(false);
            // On a null response the spinners are hidden but page and isScrolling stay unchanged,
            // so scrolling starts no further load until a refresh.
            if (responseNotification != null) {
                if (responseNotification.getNotification().getItems() != null && responseNotification.getNotification().getItems().size() >= 1) {
                    notifyItemList.addAll(responseNotification.getNotification().getItems());
                    // A new adapter is built on the first non-empty page or when the recycler has
                    // lost its adapter; otherwise the existing one is only told the data changed.
                    if (adapter_notify == null || recyclerList.getAdapter() == null) {
                        adapter_notify = new Notify_AD_SajjadTest(context, notifyItemList, recyclerList, linearLayoutManager, mProgressBar);
                        recyclerList.setAdapter(adapter_notify);
                        recyclerList.setVisibility(View.VISIBLE);
                    } else {
                        adapter_notify.notifyDataSetChanged();
                    }
                    // Advancing the page and reopening the scroll gate only here means an empty or
                    // failed page is requested again rather than skipped.
                    page++;
                    isScrolling = true;
                } else {
                    // An empty page shows a long toast and leaves isScrolling false, which also
                    // ends scroll loading once the list is exhausted.
                    Toast.makeText(context, "اعلانی وجود ندارد!!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
