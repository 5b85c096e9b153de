/*
 * onCreate reads the page id, sets up the list and calls getJoinRequests once. That method sends a
 * form POST carrying the security token and the page id, with User-Agent and Cookie headers,
 * through the shared VolleySingleton queue. The reply is parsed with Gson. A good reply fills
 * JoinRequestAdapter with the pending users, and the progress bar is shared with the adapter. Any
 * failure hides the spinner and shows an error toast.
 */
package ir.soldafen.mahansocial.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.error.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.google.gson.Gson;

import ir.soldafen.mahansocial.AdapterNew.JoinRequestAdapter;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.ServerResponseToGetAllUsers;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The requests to join a page (extra "page_id") that wait for an admin: each row is approved or
 * rejected through JoinRequestAdapter.
 */
public class JoinRequestActivity extends AppCompatActivity {

    private RecyclerView rcJoinRequests;
    private ProgressBar progressBar;
    private TextView tvNoRequest;
    /**
     * This is null if the intent has no "page_id"; getParams then sends an empty value.
     */
    private String pageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_request);
        pageId = getIntent().getStringExtra("page_id");
        rcJoinRequests = (RecyclerView) findViewById(R.id.rcJoinRequests);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvNoRequest = (TextView) findViewById(R.id.tvNoRequest);
        rcJoinRequests.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.imgViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getJoinRequests();
    }

    private void getJoinRequests() {
        // The spinner is shown before queueing; both the success and error listeners hide it.
        progressBar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, WebConf_v2.GET_PENDING_REQUEST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        ServerResponseToGetAllUsers serverResponse = null;
                        // Bad JSON is logged and leaves serverResponse null, which falls into the
                        // error branch below.
                        try {
                            serverResponse = new Gson().fromJson(response, ServerResponseToGetAllUsers.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The code inside the body must be 200. An HTTP success whose body reports
                        // another code, such as 500, still shows the error toast.
                        if (serverResponse == null || serverResponse.getResultStatus() == null || serverResponse.getResultStatus().getCode() != 200) {
                            Toast.makeText(JoinRequestActivity.this, "خطا در سرور", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // A missing result or a missing user list counts as no requests, so the
                        // screen shows tvNoRequest instead of an error.
                        List<User> users = serverResponse.getResult() == null || serverResponse.getResult().getUsers() == null
                                ? new ArrayList<User>() : serverResponse.getResult().getUsers();
                        tvNoRequest.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
                        // Each load replaces the adapter and does not merge with earlier rows.
                        rcJoinRequests.setAdapter(new JoinRequestAdapter(JoinRequestActivity.this, progressBar, users));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(JoinRequestActivity.this, "خطا در سرور", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The token is read from the "token" key of the app's shared values, with an empty
                // fallback.
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                // The page id is sent empty when the extra was absent.
                params.put("pageId", pageId == null ? "" : pageId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", Statics.USER_AGENT);
                // The stored cookie is sent, falling back to an empty value when none is saved.
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return headers;
            }
        };
        // Nothing runs until the queue dispatches the request.
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
}
