/*
 * Browses a tree of regulations fetched level by level from a server and opens LawDetailActivity
 * for an item with no children. loadDetail posts a parent id, or an empty body for the top level.
 * A non-empty answer becomes the shown list. An empty answer marks the tapped item as a leaf, so
 * its name and description are sent to the detail screen. A breadcrumb row of tabs mirrors the
 * path: tapping an item pushes a tab and records which list it was picked from. Tapping a tab or
 * pressing back reloads that level and trims the tabs after it. The fields list, parentId,
 * position and tabList are shared between the request callbacks and these handlers.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.law.Item;
import ir.soldafen.mahansocial.IdroClass.Model.call.law.LawResults;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Adapter.LawsAdapter;
import ir.soldafen.mahansocial.service_khadamat.Adapter.TabAdapter;
import ir.soldafen.mahansocial.service_khadamat.components.toasts.BlueToast;
import ir.soldafen.mahansocial.service_khadamat.components.toasts.InternetToast;
import ir.soldafen.mahansocial.service_khadamat.interfaces.NewsInterface;
import ir.soldafen.mahansocial.service_khadamat.interfaces.TabInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LawsActivity extends AppCompatActivity implements NewsInterface, TabInterface {

    RelativeLayout progressBar;
    TextView toolbarTxt;
    TextView internetTxt;
    RecyclerView recyclerView;
    TextView empty;
    RelativeLayout homeBtn;
    SwipeRefreshLayout refresh;
    RecyclerView tabRecycler;
    LinearLayout swipeLayout;

    Button img_back;
    List<String> tabList = new ArrayList<>();
    // the list each breadcrumb tab's item was picked from, by the tab's position
    Map<Integer, List<Item>> tabLevels = new HashMap<>();

    BlueToast blueToast;
    InternetToast internetToast;
    /**
     * list holds the level on screen and list1 the newest response items. list is replaced only
     * when items come back, so after a leaf answer it still holds the level the tapped item came
     * from.
     */
    List<Item> list1, list;
    Handler handler, handler2;
    Animation textUp, textDown, layoutAnim;
    TabAdapter tabAdapter;
    /**
     * Id of the last level that loaded successfully; "" means the top level. The swipe refresh
     * reloads it, and the error handler compares against it.
     */
    String parentId = "";
    String currentTitle = "";
    // 555 means the top level of the list is shown
    int currentPos = 555;
    /**
     * Index in list of the item tapped last; detailActivity reads it when a leaf answer arrives.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laws);

        progressBar = (RelativeLayout) findViewById(R.id.progress);
        toolbarTxt = (TextView) findViewById(R.id.toolbar_txt);
        internetTxt = (TextView) findViewById(R.id.internet_txt);
        recyclerView = (RecyclerView) findViewById(R.id.laws_recycler);
        empty = (TextView) findViewById(R.id.empty);
        homeBtn = (RelativeLayout) findViewById(R.id.home_btn);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh_news);
        tabRecycler = (RecyclerView) findViewById(R.id.tabs_recycler);
        swipeLayout = (LinearLayout) findViewById(R.id.swipe_layout);

        img_back=(Button)findViewById(R.id.BtnBack);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbarTxt.setText("قوانین و مقررات");
        refresh.setColorSchemeResources(R.color.idroColorPrimary);
        internetToast = new InternetToast(LawsActivity.this, 2400, 80);
        blueToast = new BlueToast(LawsActivity.this, 2600, 80);

        // Root tab label. Both selectedItem(int, String) and onBackPressed compare against this
        // same literal to tell the root apart.
        tabList.add("قوانین و مقررات");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false);
        // Reverse layout puts tab 0 at the right end, with deeper tabs added to its left.
        layoutManager.setReverseLayout(true);
        tabRecycler.setLayoutManager(layoutManager);

        tabAdapter = new TabAdapter(this, tabList, this);
        tabRecycler.setAdapter(tabAdapter);


        layoutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_anim);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // JSONException can only come from building the request body; "" requests the top level.
        try {
            loadDetail(parentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        textUp = AnimationUtils.loadAnimation(this, R.anim.text_up);
        textDown = AnimationUtils.loadAnimation(this, R.anim.text_down);
        textUp.setInterpolator(new FastOutSlowInInterpolator());
        textDown.setInterpolator(new FastOutSlowInInterpolator());

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Hides the list and shows the progress view while the last successfully loaded
                // level is fetched again.
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                try {
                    loadDetail(parentId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LawsActivity.this, MainActivityWithFragment.class);
                startActivity(intent);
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
     * Posts the request through the shared Volley queue and handles the answer on callbacks. The
     * caller has already hidden the list and shown progress. parentId is final because both
     * callbacks compare it with the field of the same name to know which request answered.
     */
    public void loadDetail(final String parentId) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        // For the top level the body is an empty JSON object with no parentId key.
        if (!"".equals(parentId)) {
            jsonObject.put("parentId", parentId);
        }

        // The base address comes from stored values, with a built-in fallback when none is stored.
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                mahanApplicationGlobal.values.getString("REGULATIONS_ADDRESS", "http://203.0.113.14") + "/api/v1/idro/Regulations/GetRegulations",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        refresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        LawResults result = gson.fromJson(response.toString(), LawResults.class);

                        if (result != null) {
                            // Result code 0 means success; any other code shows the server's
                            // message and leaves the screen as it was.
                            if (result.getResultCode() == 0) {

                                list1 = result.getItems();
                                // Children exist, so they become the shown level and this
                                // request's id becomes the current parentId.
                                if (list1.size() != 0) {
                                    list = list1;
                                    LawsActivity.this.parentId = parentId;

                                    recyclerView.setAdapter(new LawsAdapter(LawsActivity.this, list, LawsActivity.this));
                                    recyclerView.setVisibility(View.VISIBLE);

                                } else {

                                    // No children: the tapped item is a leaf. The tab pushed by
                                    // selectedItem(int) is popped, the list is shown again, and
                                    // the detail screen opens for list.get(position).
                                    tabList.remove(tabList.size() - 1);
                                    tabAdapter.notifyItemRemoved(tabList.size());
                                    recyclerView.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);

                                    detailActivity();
                                }

                            } else {
                                blueToast.show(result.getMessage());
                            }

                        } else {
                            blueToast.show("خطا در دریافت اطلاعات");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        refresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Pops the tab pushed for a failed drill-down, but never the root tab. For
                        // example, from the top level (field "") tapping item id 7 pushes a second
                        // tab; if the request fails, "7" differs from "" and size is 2, so that
                        // tab is removed.
                        if (!parentId.equals(LawsActivity.this.parentId) && tabList.size() > 1) {
                            tabList.remove(tabList.size() - 1);
                            tabAdapter.notifyItemRemoved(tabList.size());
                        }
                        blueToast.show("خطا در دریافت اطلاعات");
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                // Bearer token taken from stored values; when none is stored the header carries
                // only "Bearer ".
                headers.put("Authorization", "Bearer "+ mahanApplicationGlobal.values.getString(Statics.IDRO_TOKEN, ""));

                return headers;
            }
        };

        // 20 s timeout, 0 retries, backoff multiplier 1: a slow or failed request goes straight to
        // the error listener.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Called with the index of the item tapped in the current list. It pushes a tab named after
     * the item and records the list it came from under that tab's index. For example, with tabs
     * [root] a tap pushes tab 1 and stores list at key 1. It then loads the item's children.
     */
    @Override
    public void selectedItem(int currentPos) throws JSONException {

        this.currentPos = currentPos;

            tabList.add(list.get(currentPos).getName());
            tabLevels.put(tabList.size() - 1, list);
            tabAdapter.notifyItemInserted(tabList.size() - 1);

        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Must be set before the request, since a leaf answer reads position in detailActivity.
        position = currentPos;

        loadDetail(list.get(currentPos).getId().toString());


    }

    /**
     * Uses list.get(position). list still holds the tapped item's level here because an empty
     * answer does not replace it.
     */
    private void detailActivity(){

        Intent intent = new Intent(LawsActivity.this, LawDetailActivity.class);
        intent.putExtra("title" , list.get(position).getName());
        intent.putExtra("desc", list.get(position).getDescription());
        startActivity(intent);
        overridePendingTransition(R.anim.sild_left_anim, R.anim.empty);
    }


    /**
     * Called when a breadcrumb tab is tapped, with its index and label. The root label reloads the
     * top level and resets the tabs. Any other tab looks its label up in the list stored for that
     * index, reloads that item's children and trims later tabs. For example, tabs [root, A, B] and
     * a tap on A (index 1) reload A's children and leave [root, A].
     */
    @Override
    public void selectedItem(int currentPos, String title) throws JSONException {

        currentTitle = title;
        this.currentPos = currentPos;
        if (title.equals("قوانین و مقررات")) {


            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            loadDetail("");
            tabList.clear();
            tabList.add("قوانین و مقررات");
            tabAdapter = new TabAdapter(this, tabList, this);
            tabRecycler.setAdapter(tabAdapter);

        } else {
            List<Item> level = tabLevels.get(currentPos);
            // Items are matched by name, so the first item with that name wins; if none matches,
            // nothing happens.
            for (int i = 0; i < level.size(); i++) {
                if (title.equals(level.get(i).getName())) {

                    recyclerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);

                    position = i;
                    loadDetail(level.get(i).getId().toString());

                    // Removes tabs from the end down to just after the tapped one. Stale tabLevels
                    // entries past it are overwritten when tabs are pushed again.
                    for (int j = tabList.size() - 1; j > currentPos; j--) {
                        tabList.remove(j);
                        tabAdapter = new TabAdapter(this, tabList, this);
                        tabRecycler.setAdapter(tabAdapter);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            handler.removeCallbacksAndMessages(null);
            handler2.removeCallbacksAndMessages(null);
        } catch (Exception ignored) {

        }

        handler = new Handler();
        handler2 = new Handler();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        // Away from the top level, back reloads the root, resets the tabs and restores the 555
        // marker instead of leaving. At the top level it opens the main screen and finishes.
        if (currentPos != 555) {
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            try {
                loadDetail("");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            tabList.clear();
            tabList.add("قوانین و مقررات");
            tabAdapter = new TabAdapter(this, tabList, this);
            tabRecycler.setAdapter(tabAdapter);
            currentPos = 555;
        } else {
            Intent intent = new Intent(LawsActivity.this, MainActivityWithFragment.class);
            startActivity(intent);
            finish();
        }
    }
}
