/*
 * Loads friend requests off the main thread and shows them in a list, or shows an empty-state
 * image when there are none. onCreateView inflates the layout, hides both floating buttons and
 * starts a load that shows the progress bar. Pulling down on the swipe layout starts another load
 * that shows only the swipe spinner. Each load runs AsyncLoadFriendRequests, which picks a client
 * from the stored site address and sends the stored cookies. On the main thread it then stops the
 * indicators and shows either the list or the empty-state views. The swipe layout is kept in a
 * static field, which onDestroyView clears while it still refers to this fragment's layout.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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
import android.widget.TextView;

import ir.soldafen.mahansocial.AdapterNew.FriendRequest_AD_SajjadTest;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.ResponseFriendRequests;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class FragmentFriendRequests extends Fragment {

    public Context context;
    /**
     * Replaced by a new adapter after each load that returns at least one request.
     */
    FriendRequest_AD_SajjadTest adapter_friendRequest;
    RecyclerView recyclerList;
    /**
     * Static, so one value is shared by every instance of this fragment, and each onCreateView
     * overwrites it.
     */
    public static SwipeRefreshLayout mSwipeRefreshLayout_list;
    ProgressBar mProgressBar;

    ImageView imageView,imgViewWithoutFriendRequest;
    public FloatingActionButton floatingActionButton;
    public FloatingActionButton floatingActionButton2;
    TextView tvNoFriendRequest;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.friend_request_fragment_page_sajjadtest, container, false);
        context = getActivity();
        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.fab);
        floatingActionButton2 = (FloatingActionButton) view.findViewById(R.id.fab2);
        tvNoFriendRequest = (TextView) view.findViewById(R.id.tvNoFriendRequest);
        imgViewWithoutFriendRequest = (ImageView) view.findViewById(R.id.imgViewWithoutFriendRequest);

        // Both buttons get this one params object, taken from the first button with its
        // CoordinatorLayout behavior removed; the cast requires the button's parent to be a
        // CoordinatorLayout.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) floatingActionButton.getLayoutParams();
        params.setBehavior(null);

        floatingActionButton.setLayoutParams(params);
        floatingActionButton.setVisibility(View.GONE);

        floatingActionButton2.setLayoutParams(params);
        floatingActionButton2.setVisibility(View.GONE);

        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        recyclerList = (RecyclerView) view.findViewById(R.id.recyclerList);
        mSwipeRefreshLayout_list = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_list);

        // Gives the list a layout manager before any data arrives; a successful load replaces it
        // with a new one.
        recyclerList.setLayoutManager(new LinearLayoutManager(recyclerList.getContext()));



        mSwipeRefreshLayout_list.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A new task object is made for each pull because an AsyncTask instance
                        // can be executed only once.
                        new FragmentFriendRequests.AsyncLoadFriendRequests(context, imageView, recyclerList, mSwipeRefreshLayout_list, null,tvNoFriendRequest).execute();

                    }
                }
        );

        // The first load passes the progress bar and no swipe layout, so the swipe spinner is not
        // started when the page opens.
        new FragmentFriendRequests.AsyncLoadFriendRequests(context, imageView, recyclerList, null, mProgressBar,tvNoFriendRequest).execute();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View view = getView();
        // Clears the static reference only while it still points at this view's swipe layout, so a
        // layout stored there by a newer instance is left alone.
        if (view != null && view.findViewById(R.id.swipe_refresh_list) == mSwipeRefreshLayout_list)
            mSwipeRefreshLayout_list = null;
    }

    /**
     * Inner, non-static class, so besides its own copies of the views it also reads the fragment's
     * fields, such as mProgressBar and imgViewWithoutFriendRequest in onPostExecute.
     */
    private class AsyncLoadFriendRequests extends AsyncTask<Void, Void, ResponseFriendRequests> {
        private final Context context;
        private final RecyclerView recyclerList;
        private final SwipeRefreshLayout mSwipeRefreshLayout_list;
        private  final ImageView imageView;
        private final ProgressBar mProgressbar;
        private TextView tvNoFriendRequest;

        public AsyncLoadFriendRequests(Context context, ImageView imageView, RecyclerView mRecyclerView, SwipeRefreshLayout mSwipeRefreshLayout, ProgressBar mProgressbar,TextView tvNoFriendRequest) {
            this.context = context;
            this.recyclerList = mRecyclerView;
            this.mSwipeRefreshLayout_list = mSwipeRefreshLayout;
            this.imageView = imageView;
            this.mProgressbar = mProgressbar;
            this.tvNoFriendRequest = tvNoFriendRequest;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the progress bar passed in is shown, so a refresh shows the swipe spinner
            // alone.
            if (mProgressbar != null)
                mProgressbar.setVisibility(View.VISIBLE);

            if (mSwipeRefreshLayout_list != null) {
                mSwipeRefreshLayout_list.setRefreshing(true);
            }
        }

        /**
         * Both branches send the same string: the stored COOKIES value, a space, then the
         * cookies_login value, each defaulting to empty, so with neither stored the string is a
         * single space.
         */
        @Override
        protected ResponseFriendRequests doInBackground(Void... params) {
            SharedPreferences settings = mahanApplicationGlobal.getmContext().getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            String url = settings.getString("SITE_ADDRESS", "empty");
            // plain http sites are read through DOMParser, all others through HttpsClient
            if (url.contains("http://"))
                return new DOMParser().getFriendRequest(mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " " + mahanApplicationGlobal.values.getString("cookies_login", ""));
            else
                return new HttpsClient().getFriendRequest(mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " " + mahanApplicationGlobal.values.getString("cookies_login", ""));
        }

        @Override
        protected void onPostExecute(final ResponseFriendRequests friendRequests) {
            // Checks the fragment's mProgressBar field, not this task's mProgressbar, so the
            // fragment's bar is hidden even after a refresh, where no bar was passed to the task.
            if (mProgressBar != null)
                mProgressBar.setVisibility(View.GONE);

            if (mSwipeRefreshLayout_list != null) {
                mSwipeRefreshLayout_list.setRefreshing(false);
            }
            // A null response leaves the list and empty-state views as they were, with only the
            // indicators stopped.
            if (friendRequests != null) {
                // One item or more shows the list; a null or empty item list shows the empty-state
                // image instead.
                if (friendRequests.getRequests().getItem() != null && friendRequests.getRequests().getItem().size() >= 1) {
                    // The adapter gets this task's progress bar, which is null for loads started
                    // by a refresh.
                    adapter_friendRequest = new FriendRequest_AD_SajjadTest(context, friendRequests.getRequests(), recyclerList, mProgressbar, friendRequests.getRequests().getItem());
                    imageView.setVisibility(View.INVISIBLE);
                    recyclerList.setLayoutManager(new LinearLayoutManager(context));
                    recyclerList.setAdapter(adapter_friendRequest);
                    recyclerList.setVisibility(View.VISIBLE);
                    tvNoFriendRequest.setVisibility(View.GONE);
                    imgViewWithoutFriendRequest.setVisibility(View.GONE);
                } else {
                    recyclerList.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    imgViewWithoutFriendRequest.setVisibility(View.VISIBLE);
                }

            }
        }
    }
}
