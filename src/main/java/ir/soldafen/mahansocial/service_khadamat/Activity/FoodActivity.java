/*
 * Shows the weekly meal plan as a list fetched from the server and scrolled to today's entry.
 * onCreate binds the views and fires loadDetail. Its Volley callbacks hide the progress view, stop
 * pull-to-refresh and then show the list, the empty text or an error toast. Pulling to refresh
 * hides the list and calls loadDetail again, and a 401 reply refreshes the token before repeating
 * the same call. Back leaves for MainActivityWithFragment instead of returning to whatever opened
 * this screen.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.food.GetMealResult;
import ir.soldafen.mahansocial.IdroClass.Model.call.food.Item;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Adapter.FoodAdapter;
import ir.soldafen.mahansocial.service_khadamat.components.toasts.BlueToast;
import ir.soldafen.mahansocial.service_khadamat.components.toasts.InternetToast;
import ir.soldafen.mahansocial.service_khadamat.interfaces.FoodInterface;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FoodActivity extends SwipeDismissActivity implements FoodInterface {

    LinearLayout swipeLayout;
    SwipeRefreshLayout refresh;
    RecyclerView recyclerView;
    TextView empty;
    Button img_back;
    RelativeLayout progressBar,rlToolbar;
    TextView toolbarTxt,internetTxt;
    InternetToast iT;
    BlueToast bT;
    LinearLayoutManager layoutManager;
    Handler handler,handler2;
    /**
     * Holds the output of the last 200 reply; each such reply replaces it.
     */
    List<Item> list;
    Animation textUp,textDown,layoutAnim;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food);

        progressBar = findViewById(R.id.progress);
        toolbarTxt = findViewById(R.id.toolbar_txt);
        internetTxt = findViewById(R.id.internet_txt);
        recyclerView = findViewById(R.id.food_recycler);
        empty = findViewById(R.id.empty);
        refresh = findViewById(R.id.refresh_food);
        swipeLayout = findViewById(R.id.swipe_layout);

        img_back = findViewById(R.id.BtnBack);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodActivity.this.finish();
            }
        });

        rlToolbar = findViewById(R.id.rlToolbar);
        rlToolbar.setBackgroundColor(this.getResources().getColor(R.color.idroColorPrimary));
        toolbarTxt.setText("برنامه غذایی هفتگی");

        try {
            // This only queues the request. Volley posts the reply to the main thread, so it
            // cannot run before onCreate returns, and by then the toasts and layout manager below
            // exist.
            loadDetail();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        refresh.setColorSchemeResources(R.color.idroColorPrimary);
        // The callbacks in loadDetail use these toast helpers to report errors, with BlueToast
        // carrying the server and load messages.
        iT = new InternetToast(FoodActivity.this,2400,Gravity.BOTTOM);
        bT = new BlueToast(FoodActivity.this,2600,Gravity.BOTTOM);
        layoutAnim = AnimationUtils.loadAnimation(this,R.anim.fade_in_anim);
        // The scroll to today's item and setSmoothScrollbarEnabled in loadDetail both act through
        // this layout manager.
        layoutManager = new LinearLayoutManager(FoodActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        textUp = AnimationUtils.loadAnimation(this,R.anim.text_up);
        textDown = AnimationUtils.loadAnimation(this,R.anim.text_down);

        textUp.setInterpolator(new FastOutSlowInInterpolator());
        textDown.setInterpolator(new FastOutSlowInInterpolator());


        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the list and empty text and shows the progress view, so stale rows are not
                // shown while the reload runs.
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
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
    }

    /**
     * Builds a POST asking the server's service manager to run getMeal on the named service, with
     * the stored chat token in the body and the stored cookies in the headers. A JSONException can
     * only come from building the body, before anything is sent.
     */
    public void loadDetail() throws JSONException {
        String url = WebConf_v2.METHOD_URL;
        JSONObject js = new JSONObject();
        js.put("method", "servicemanager.sendRequest");
        js.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        js.put("service_name", "oracle");
        js.put("method_name", "getMeal");
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, url, js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                // Both callbacks stop the refresh spinner and hide the progress view first, so
                // neither stays on screen whatever the reply.
                refresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                GetMealResult resultObject = new Gson().fromJson(data.toString(), GetMealResult.class);
                // The body, its status and its output must all be present before the code branches
                // on the code; if any is missing, the generic load error is shown.
                if (resultObject != null && resultObject.getResultStatus() != null && resultObject.getOutput() != null) {
                    if (resultObject.getResultStatus().getCode() == 200) {
                        list = resultObject.getOutput();
                        if(list.size()!=0) {
                            FoodAdapter foodAdapter = new FoodAdapter(FoodActivity.this,list, FoodActivity.this);
                            recyclerView.setAdapter(foodAdapter);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Scrolls to the first item flagged is_today == 1. If items 0 to 2 are
                            // 0 and item 3 is 1, position 3 is shown; with no flagged item the
                            // list stays at the top.
                            for (int i=0;i<list.size();i++){
                                if (list.get(i).getIs_today()==1){
                                    recyclerView.scrollToPosition(i);
                                    break;
                                }
                            }
                            layoutManager.setSmoothScrollbarEnabled(true);
                        }
                        else{
                            // The recycler keeps whatever visibility it had, which is hidden after
                            // a pull-to-refresh.
                            empty.setVisibility(View.VISIBLE);
                        }


                    } else if(resultObject.getResultStatus().getCode() == 401) {
                        // Token expired: refresh it and retry the request
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The retry is a complete new loadDetail call, so its reply
                                    // passes through all of this handling again, this branch
                                    // included.
                                    loadDetail();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }else {
                        // Any other code shows the server's message, and the list is left as it
                        // was.
                        bT.show(resultObject.getResultStatus().getMessage());
                    }
                } else {
                    bT.show("خطا در دریافت اطلاعات");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                refresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                bT.show("خطا در دریافت اطلاعات");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", Statics.USER_AGENT);
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return params;
            }
        };
        // 20000 ms timeout and no retries, as in the other screens' requests.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(objectRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The catch also absorbs the exception raised when a handler was never created.
            handler.removeCallbacksAndMessages(null);
            handler2.removeCallbacksAndMessages(null);
        } catch (Exception e) {}
        handler = new Handler();
        handler2 = new Handler();
    }

    @Override
    public void selectedItem(int position) {

    }

    @Override
    public void onBackPressed() {
        // Starts the main screen and finishes this one instead of popping back, so back always
        // lands on MainActivityWithFragment.
        Intent i = new Intent(FoodActivity.this,MainActivityWithFragment.class);
        startActivity(i);
        this.finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
