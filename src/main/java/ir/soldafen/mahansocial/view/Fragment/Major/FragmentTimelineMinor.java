/*
 * Shows the user's pages as a list that can be filtered on the server, searched by title and
 * pulled to refresh. onCreateView registers the fragment on the EventBus, reads the shared
 * preferences, wires the search box and then calls loadPagesList, which resets the stored filter
 * to 0 and starts the first load. Filters 0, 2 and 3 go through changeFilterPages, a Volley GET
 * that copies the parsed pages into myPage and, on code 200, passes them to Fill_Home. Filter 1
 * runs AsyncLoad_Home instead, which also ends in Fill_Home. Fill_Home refills searchResultPage,
 * the list the adapter shows, so the search watcher only has to rebuild that list from myPage and
 * notify the adapter.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.CreatePageActivity;
import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Adapter.Pages_Adapter;
import ir.soldafen.mahansocial.AdapterNew.Posts_Adapter;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.Model.Page;
import ir.soldafen.mahansocial.Model.Pages;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Created through the three-argument constructor so that it holds the host context, the main pager
 * and a title view. After the system recreates it through the empty constructor, the pager and
 * title fields are null; the context is set again on attach.
 */
@SuppressLint("ValidFragment")
public class FragmentTimelineMinor extends Fragment {
    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * Static and set in onCreateView, so onResume, the refresh and event handlers and
     * AsyncLoad_Home all need the view to have been created first.
     */
    public static SharedPreferences values;
    public FloatingActionButton floatingActionButton, floatingActionButton2;
    ImageView imgViewCloseSearch;
    LinearLayoutManager llm2;
    RecyclerView recyclerAll;
    RelativeLayout rlSearch;
    /**
     * The adapter holds this same list object, so it is only cleared and refilled, never replaced;
     * a new list would not reach the screen.
     */
    List<Page> searchResultPage = new ArrayList<>();
    /**
     * The full, unfiltered pages from the latest load; the search box filters this list into
     * searchResultPage.
     */
    List<Page> myPage = new ArrayList<>();
    Posts posts = new Posts();
    Pages_Adapter adapter_page;
    Posts_Adapter adapter_Posts;
    /**
     * The first AsyncLoad_Home run passes true and only the stored cookies; later runs pass false
     * and the stored cookies joined with "cookies_login" by a space.
     */
    boolean firstLogin = true;
    private Button createPageBtn;
    private SwipeRefreshLayout mSwipeRefreshLayout_news;
    private ProgressBar mProgressbar;
    private EditText etSearchRooms;
    private TextView title, nothingText;
    private int mPage;
    /**
     * Kept across runs so that a refresh or filter event does not start a second task while one is
     * running.
     */
    private AsyncLoad_Home asyncLoad_Home = null;

    public Context context;
    private android.support.v4.view.ViewPager mainViewPager;

    public FragmentTimelineMinor() {
    }

    public FragmentTimelineMinor(Context context, android.support.v4.view.ViewPager mainViewPager, TextView title) {
        this.context = context;
        this.title = title;
        this.mainViewPager = mainViewPager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // set on every attach, also after the system has made the fragment again
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_home_fragment_page, container, false);
        // onDestroyView unregisters, so a rebuilt view registers again; the check avoids
        // registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        values = mahanApplicationGlobal.getmContext().getSharedPreferences(Statics.MAHAN,
                Context.MODE_PRIVATE);
        rlSearch = (RelativeLayout) view.findViewById(R.id.rlSearch);
        etSearchRooms = (EditText) view.findViewById(R.id.etSearchRooms);
        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.fab);
        floatingActionButton2 = (FloatingActionButton) view.findViewById(R.id.fab2);

        // -1 is passed when no theme has been saved.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), floatingActionButton, rlSearch);

        etSearchRooms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Matching is case-sensitive and uses the untrimmed text, so with titles "Art" and
                // "Cars", typing "ar" keeps only "Cars". Text made only of spaces counts as empty
                // and shows every page.
                searchResultPage.clear();
                if (charSequence.toString().trim().length() > 0) {
                    for (int j = 0; j < myPage.size(); j++) {
                        if (myPage.get(j).getTitle().contains(charSequence)) {
                            searchResultPage.add(myPage.get(j));
                        }
                    }
                } else {
                    searchResultPage.addAll(myPage);
                }
                // The adapter exists only after the first Fill_Home, so typing before any load
                // just rebuilds the list.
                if (adapter_page != null) {
                    adapter_page.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        loadPagesList(view);

        floatingActionButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // view here is the inflated layout captured from onCreateView, not the clicked
                // button (view1).
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.listView);
                recyclerView.smoothScrollToPosition(0);
            }
        });
        // Casts the context to MainActivityWithFragment to switch its pager to item 2, so a
        // different host activity throws ClassCastException.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivityWithFragment) context).viewPager.setCurrentItem(2);
            }
        });


        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Toast.makeText((Activity) context, " onActivityResult ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Binds the list views, wires the create-page button and pull-to-refresh, and fires the first
     * load.
     */
    private void loadPagesList(View view) {
        recyclerAll = (RecyclerView) view.findViewById(R.id.listView);
        nothingText = (TextView) view.findViewById(R.id.nothing_text);
        createPageBtn = (Button) view.findViewById(R.id.createPage);

        mSwipeRefreshLayout_news = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_news);
        mProgressbar = (ProgressBar) view.findViewById(R.id.progressBar);
        createPageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context != null) {
                    Intent intent = new Intent(context, CreatePageActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        llm2 = new LinearLayoutManager(context);
        recyclerAll.setLayoutManager(llm2);
        // When the view is rebuilt while the fragment keeps its adapter, the old adapter is set on
        // the new RecyclerView.
        if (adapter_page != null) {
            recyclerAll.setAdapter(adapter_page);
        }

        // Resets the stored filter each time the view is built, so the first load and later
        // refreshes use joined pages until the preference changes.
        values.edit().putInt(Statics.PAGE_FILTER_TYPE, 0).commit();
        changeFilterPages("joinedpages", mProgressbar);
        mSwipeRefreshLayout_news.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the text fires onTextChanged, which restores searchResultPage to all of
                // myPage before the new load arrives.
                etSearchRooms.setText("");
                // 0 loads joined pages, 1 runs AsyncLoad_Home, 2 loads all pages, 3 loads invited
                // pages, and any other value falls back to joined pages.
                switch (values.getInt(Statics.PAGE_FILTER_TYPE, 0)) {
                    case 0:
                        changeFilterPages("joinedpages", mProgressbar);
                        break;
                    case 1:
                        // an AsyncTask runs only once, so a finished one is replaced
                        if (asyncLoad_Home == null || asyncLoad_Home.getStatus() == AsyncTask.Status.FINISHED) {
                            asyncLoad_Home = new AsyncLoad_Home();
                        }
                        // A task that is still running is left alone, so pulling again while it
                        // loads starts nothing new.
                        if (asyncLoad_Home.getStatus() == AsyncTask.Status.PENDING) {
                            asyncLoad_Home.execute();
                        }
                        break;
                    case 2:
                        changeFilterPages("all", mProgressbar);
                        break;
                    case 3:
                        changeFilterPages("invitedpages", mProgressbar);
                        break;
                    default:
                        changeFilterPages("joinedpages", mProgressbar);
                        break;
                }
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter_Posts != null) {
            adapter_Posts.notifyDataSetChanged();
        }
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), floatingActionButton, rlSearch);
    }

    /**
     * The parameter hides the posts field. The first call builds the adapter on searchResultPage
     * and sets it on the list; later calls only notify it. The refresh spinner is stopped whether
     * or not pages arrived.
     */
    private void Fill_Home(Pages posts) {
        if (posts != null && posts.getPages() != null) {
            this.searchResultPage.clear();
            this.searchResultPage.addAll(posts.getPages());

            if (adapter_page == null) {
                adapter_page = new Pages_Adapter(context, searchResultPage, recyclerAll, llm2, null, mainViewPager, title);
                recyclerAll.setAdapter(adapter_page);
            } else {
                adapter_page.notifyDataSetChanged();
            }

        } else {
            Toast.makeText(context, "خطای سرور!!", Toast.LENGTH_LONG).show();
        }
        mSwipeRefreshLayout_news.setRefreshing(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView, when etSearchRooms is still null.
        if (isVisibleToUser) {
            mahanApplicationGlobal.CurrentFragment = mahanApplicationGlobal.homeFragment;
            if (etSearchRooms != null)
                etSearchRooms.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        // Runs on the main thread. "ShowPagesSearchBox" toggles the search bar; "ChangePageFilter"
        // reloads by the stored filter, and unlike the refresh handler has no default branch, so
        // values outside 0 to 3 load nothing.
        if (message.message.equals("ShowPagesSearchBox")) {
            if (rlSearch.getVisibility() == View.GONE) {
                rlSearch.setVisibility(View.VISIBLE);
            } else {
                rlSearch.setVisibility(View.GONE);
            }
        } else if (message.message.equals("ChangePageFilter")) {
            switch (values.getInt(Statics.PAGE_FILTER_TYPE, 0)) {
                case 0:
                    changeFilterPages("joinedpages", mProgressbar);
                    break;
                case 1:
                    // an AsyncTask runs only once, so a finished one is replaced
                    if (asyncLoad_Home == null || (asyncLoad_Home.getStatus() == AsyncTask.Status.FINISHED
                            && !asyncLoad_Home.isCancelled())) {
                        asyncLoad_Home = new AsyncLoad_Home();
                    }
                    if (!asyncLoad_Home.isCancelled() && asyncLoad_Home.getStatus() == AsyncTask.Status.PENDING) {
                        asyncLoad_Home.execute();
                    }
                    break;
                case 2:
                    changeFilterPages("all", mProgressbar);
                    break;
                case 3:
                    changeFilterPages("invitedpages", mProgressbar);
                    break;
            }
        }
    }

    /**
     * mode is put into FILTER_PAGES_URL with String.format; the progress bar stays visible until
     * either listener hides it.
     */
    public void changeFilterPages(String mode, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        String url = String.format(WebConf_v2.FILTER_PAGES_URL, mode);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    Gson gson = new Gson();
                    Pages posts = gson.fromJson(response, Pages.class);
                    // myPage is replaced whenever pages and a status are parsed, even when the
                    // code is not 200; in that case only the server message is shown and the
                    // visible list stays as it was.
                    if (posts != null && posts.getPages() != null && posts.getResultStatus() != null) {
                        myPage.clear();
                        myPage.addAll(posts.getPages());
                        if (posts.getResultStatus().getCode() == 200) {
                            Log.d("StickyLayoutManager", "onResponse: Fucking pages: size" +posts.getPages().size()+"\n["+ posts.getPages()+"]");
                            // Stored offline pages are cleared before the fresh server list is
                            // shown.
                            Pages.DeleteOfflinePages();
                            Fill_Home(posts);
                        } else {
                            Toast.makeText(context, posts.getResultStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "خطا در سرور", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا در سرور", Toast.LENGTH_LONG).show();
            }
        }) {

            // Cookies come from the application-wide preferences, with an empty string when none
            // are stored.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return headers;
            }
        };
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so events stop while no view exists.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt a running doInBackground; onPostExecute is then not called.
        if (asyncLoad_Home != null) {
            asyncLoad_Home.cancel(true);
        }
    }

    /**
     * Loads pages for filter 1 off the main thread and hands them to Fill_Home on the main thread.
     */
    private class AsyncLoad_Home extends AsyncTask<Void, Void, Pages> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Pages doInBackground(Void... params) {
            // With no network the stored offline pages are returned instead of making a request.
            if (mahanApplicationGlobal.isNetworkConnected()) {
                if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                    DOMParser domParser = new DOMParser();
                    // The flag is cleared before the call, so even if the first request throws,
                    // the next run uses the second form.
                    if (firstLogin) {
                        firstLogin = false;
                        try {
                            if (context != null)
                                return domParser.getPages(true, values.getString(Statics.COOKIES, ""), context);
                            else
                                return null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    } else {
                        if (context != null)
                            return domParser.getPages(false, values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), context);
                        else
                            return null;
                    }
                } else {
                    HttpsClient httpsClient = new HttpsClient();
                    if (firstLogin) {
                        firstLogin = false;
                        if (context != null)
                            return httpsClient.getPages(true, values.getString(Statics.COOKIES, ""), context);
                        else
                            return null;
                    } else {
                        if (context != null)
                            return httpsClient.getPages(false, values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), context);
                        else
                            return null;
                    }
                }
            } else {
                return Pages.getOfflinePages();
            }
        }

        @Override
        protected void onPostExecute(Pages posts) {
            // A null result leaves myPage and the list unchanged, and Fill_Home, which stops the
            // refresh spinner, is not called.
            if (posts != null && posts.getPages() != null) {
                myPage.clear();
                myPage.addAll(posts.getPages());
                Fill_Home(posts);
            }
        }
    }
}
