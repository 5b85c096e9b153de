/*
 * Lists news items fetched from the server and opens one in NewsDetailActivity when the adapter
 * reports a tap through NewsInterface. onCreate wires the views and calls loadDetail, which posts
 * a JSON request through the shared Volley queue. Its listener fills the list field, sets a
 * NewsAdapter and records the first item's creation time through getLastNews. Pull-to-refresh
 * clears the screen and calls loadDetail again, and a 401 answer refreshes the token and retries.
 * selectedItem reads the same list field, so taps always refer to the items of the last successful
 * load.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Activity.SwipeDismissActivity;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.news.GetNewsResult;
import ir.soldafen.mahansocial.IdroClass.Model.call.news.Item;
import ir.soldafen.mahansocial.IdroClass.preference.SharedPreference;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Adapter.NewsAdapter;
import ir.soldafen.mahansocial.service_khadamat.components.toasts.BlueToast;
import ir.soldafen.mahansocial.service_khadamat.components.toasts.InternetToast;
import ir.soldafen.mahansocial.service_khadamat.interfaces.NewsInterface;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends SwipeDismissActivity implements NewsInterface {

    Button img_back;
    Animation textUp, textDown, layoutAnim;
    RecyclerView recyclerView;
    SharedPreferences values;
    LinearLayout swipeLayout;
    RelativeLayout rlToolbar;
    RelativeLayout progressBar, homeBtn;

    TextView toolbarTxt, internetTxt, empty;
    SwipeRefreshLayout refresh;
    /**
     * Items of the latest response with code 200 and a non-empty list; replaced on each such load
     * and indexed by getLastNews and selectedItem.
     */
    List<Item> list;
    InternetToast iT;
    /**
     * Shown from the response and error listeners for any failed load, with the same generic
     * message.
     */
    BlueToast bT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news);

        // Private preference file whose "AppTheme" entry picks the toolbar theme below.
        values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);

        progressBar = (RelativeLayout) findViewById(R.id.progress);
        toolbarTxt = (TextView) findViewById(R.id.toolbar_txt);
        internetTxt = (TextView) findViewById(R.id.internet_txt);
        recyclerView = (RecyclerView) findViewById(R.id.news_recycler);
        empty = (TextView) findViewById(R.id.empty);
        homeBtn = (RelativeLayout) findViewById(R.id.home_btn);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh_news);
        swipeLayout = (LinearLayout) findViewById(R.id.swipe_layout);
        img_back = (Button) findViewById(R.id.BtnBack);
        rlToolbar = (RelativeLayout) findViewById(R.id.rlToolbar);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarTxt.setText("اطلاعیه ها");
        try {
            // Starts the first load; a JSONException can only come from building the request body
            // and is just printed.
            loadDetail();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        rlToolbar.setBackgroundColor(getResources().getColor(R.color.idroColorPrimary));
        refresh.setColorSchemeResources(R.color.idroColorPrimary);

        // Runs after the default primary colour is set, so the stored theme, -1 when none is
        // saved, is the last thing applied to the toolbar.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlToolbar, null, null, null, null);

        iT = new InternetToast(this, 2400, Gravity.BOTTOM);
        bT = new BlueToast(this, 2600, Gravity.BOTTOM);


        layoutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_anim);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        textUp = AnimationUtils.loadAnimation(this, R.anim.text_up);
        textDown = AnimationUtils.loadAnimation(this, R.anim.text_down);

        textUp.setInterpolator(new FastOutSlowInInterpolator());
        textDown.setInterpolator(new FastOutSlowInInterpolator());



        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Hides the list and the empty message and shows the progress view so the reload
                // starts from a blank screen; the response and error listeners hide the progress
                // view and stop the refresh spinner again.
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                try {
                    loadDetail();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Posts a servicemanager request for the sharepoint getNews method, with the saved chat token
     * (empty if none) in the body and the saved cookies and app user agent as headers.
     */
    public void loadDetail() throws JSONException {

        String URL = WebConf_v2.METHOD_URL;
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("method", "servicemanager.sendRequest");
        jsonBody.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        jsonBody.put("service_name", "sharepoint");
        jsonBody.put("method_name", "getNews");


        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        refresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        GetNewsResult getNewsResult = new Gson().fromJson(response.toString(), GetNewsResult.class);

                        // A missing result, status or output counts as a failure and shows the
                        // error toast; status codes are only checked once all three are present.
                        if (getNewsResult != null && getNewsResult.getResultStatus() != null && getNewsResult.getOutput() != null) {

                            if (getNewsResult.getResultStatus().getCode() == 200) {

                                list = getNewsResult.getOutput().getItems();

                                // An absent or empty item list shows the empty message and keeps
                                // the list hidden; a non-empty one gets a fresh adapter and
                                // becomes visible.
                                if (list != null && list.size() != 0) {

                                    NewsAdapter newsAdapter = new NewsAdapter(NewsActivity.this, list, NewsActivity.this);
                                    recyclerView.setAdapter(newsAdapter);

                                    recyclerView.setVisibility(View.VISIBLE);
                                    // Only reached with at least one item, so index 0 in
                                    // getLastNews exists.
                                    getLastNews();
                                } else
                                    empty.setVisibility(View.VISIBLE);
                            }

                            // A 401 refreshes the token through MainActivityWithFragment and
                            // reruns loadDetail from the Runnable, which rereads the token from
                            // preferences; any code other than 200 or 401 shows the error toast.
                            if(getNewsResult.getResultStatus().getCode() == 401){
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            loadDetail();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else if (getNewsResult.getResultStatus().getCode() != 200)
                                bT.show("خطا در دریافت اطلاعات");

                        } else
                            bT.show("خطا در دریافت اطلاعات");
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts end like a bad result: spinners stopped and the
                // error toast shown, with the list left as the refresh left it.
                refresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                bT.show("خطا در دریافت اطلاعات");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return headers;
            }
        };

        // Twenty second timeout and no retries; with zero retries the 1.0 backoff multiplier never
        // comes into play.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }

    private void getLastNews() {
        // Stores the first item's creation Unix time as the last news value in the shared
        // preference singleton.
        SharedPreference.getInstance().setLastNews(list.get(0).getCreatedUnix());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes the activity, as both toolbar buttons do.
        finish();
    }

    @Override
    public void selectedItem(int position) {


        // position indexes the list field, so it must come from the adapter built over that same
        // list.
        Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
        intent.putExtra("title", list.get(position).getTitle());
        intent.putExtra("desc", list.get(position).getBody());
        intent.putExtra("date", list.get(position).getCreatedDate());
        intent.putExtra("imageUrl", list.get(position).getFeatureImageUrl());
        intent.putExtra("shareLink", list.get(position).getLink());

        // An item whose file list is null or empty throws here and gets an empty download link and
        // text instead.
        try {
            intent.putExtra("downloadLink", list.get(position).getNewsFile().get(0).getFileUrl());
            intent.putExtra("downloadText", list.get(position).getNewsFile().get(0).getFileName());
        } catch (Exception e) {
            intent.putExtra("downloadLink", "");
            intent.putExtra("downloadText", "");
        }


        startActivity(intent);
        // Slides the detail screen in with sild_left_anim while this activity leaves with the
        // empty animation.
        overridePendingTransition(R.anim.sild_left_anim, R.anim.empty);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
