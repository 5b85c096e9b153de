/*
 * Shows the signed-in user's tickets in a grid and lets them filter the tickets by status. Each
 * onStart clears the lists, shows the progress overlay and starts a chain of three POST requests
 * to one endpoint: fetch credentials using the chat token, authenticate with those credentials to
 * get a user id and token, then fetch up to 500 documents. The last step stores the full result in
 * allTicketList, copies it into filteredTicketList behind a placeholder at index 0, and builds the
 * adapter. The filter dialog later rebuilds filteredTicketList from allTicketList in place. A 401
 * at any step refreshes the chat token and retries, and the token from authentication is kept for
 * opening NewTicketActivity.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Activity.SwipeDismissActivity;
import ir.soldafen.mahansocial.IdroClass.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.AuthenticateOutput;
import ir.soldafen.mahansocial.IdroClass.Model.call.AuthenticateResult;
import ir.soldafen.mahansocial.IdroClass.Model.call.GetUserPassResponse;
import ir.soldafen.mahansocial.IdroClass.Model.call.Ticket.TicketItem;
import ir.soldafen.mahansocial.IdroClass.Model.call.Ticket.TicketOutput;
import ir.soldafen.mahansocial.IdroClass.Model.call.Ticket.TicketResult;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Adapter.TicketAdapter;
import ir.soldafen.mahansocial.service_khadamat.interfaces.TicketInterface;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketActivity extends SwipeDismissActivity implements TicketInterface {

    /**
     * Full result of the last fetch; null until the first fetch succeeds, which is why every
     * filter branch checks it first.
     */
    List<TicketItem> allTicketList;
    /**
     * The list the adapter shows; it is never reassigned, only cleared and refilled, so the
     * adapter built in getTickets keeps reading the same object after each filter pass.
     */
    List<TicketItem> filteredTicketList=new ArrayList<>();
    RelativeLayout progressBar;
    RecyclerView recyclerTicket;
    TicketAdapter ticketAdapter;
    /**
     * One shared placeholder object, put at index 0 each time filteredTicketList is rebuilt.
     */
    TicketItem emptyTicketItem=new TicketItem();
    /**
     * Token from the authentication step; null until that step succeeds, and selectedItem will not
     * open NewTicketActivity while it is null.
     */
    String gammaToken;
    Button imgBack;
    /**
     * Current filter: 0 all, 1 done, 2 in progress, 3 rejected. It is reset to 0 after each fetch
     * and read when the dialog opens to preselect a button.
     */
    int filterNum=0;

    ImageView imgFilter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_activity);
        progressBar=(RelativeLayout)findViewById(R.id.progress);

        imgBack=(Button)findViewById(R.id.BtnBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgFilter=(ImageView)findViewById(R.id.imgViewFilter);
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on every click. The radio button is checked before the
                // listener is attached, so preselecting does not run a filter pass.
                final Dialog dialog = new Dialog(TicketActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.filter_ticket_dialog);
                dialog.show();

                RadioGroup rg=(RadioGroup) dialog.findViewById(R.id.rg_filterTicket);

                switch (filterNum){

                    case 0:
                        rg.check(R.id.rb_showAll);
                        break;

                    case 1:
                        rg.check(R.id.rb_doneTicket);
                        break;

                    case 2:
                        rg.check(R.id.rb_inProgressTicket);
                        break;

                    case 3:
                        rg.check(R.id.rb_rejectTicket);
                        break;

                    // Any unexpected value falls back to the show-all button.
                    default:
                        rg.check(R.id.rb_showAll);

                }


                // Choosing a different button rebuilds the list and closes the dialog. Tapping the
                // button that is already checked fires no change, so the dialog stays open.
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                        filteredTicketList.clear();

                        // the first position is a placeholder item for the adapter
                        filteredTicketList.add(0,emptyTicketItem);

                        switch (checkedId){

                            case R.id.rb_showAll:
                                // Before the first fetch, allTicketList and ticketAdapter are both
                                // still null, since getTickets sets them together. The null check
                                // therefore also keeps notifyDataSetChanged off a missing adapter,
                                // and the list is left holding just the placeholder.
                                if(allTicketList != null){
                                    filteredTicketList.addAll(allTicketList);
                                    ticketAdapter.notifyDataSetChanged();
                                }
                                filterNum=0;
                                break;

                            case R.id.rb_doneTicket:

                                if(allTicketList != null) {
                                    for (TicketItem item : allTicketList) {
                                        // Example: with status ids 2344, 2345 and 10 in
                                        // allTicketList, done keeps the first, rejected keeps the
                                        // second, in progress keeps the third, and show-all keeps
                                        // all three after the placeholder.
                                        if (item.getLastStatusId() == 2344)
                                            filteredTicketList.add(item);
                                    }
                                    ticketAdapter.notifyDataSetChanged();
                                }
                                filterNum=1;

                                break;

                            case R.id.rb_inProgressTicket:
                                if(allTicketList != null) {
                                    for (TicketItem item : allTicketList) {
                                        // This branch is the complement of the other two filters,
                                        // so each ticket falls into exactly one of done, in
                                        // progress or rejected.
                                        if (item.getLastStatusId() != 2344 && item.getLastStatusId() != 2345)
                                            filteredTicketList.add(item);
                                    }
                                    ticketAdapter.notifyDataSetChanged();
                                }
                                filterNum=2;

                                break;

                            case R.id.rb_rejectTicket:
                                if(allTicketList != null) {
                                    for (TicketItem item : allTicketList) {
                                        if (item.getLastStatusId() == 2345)
                                            filteredTicketList.add(item);
                                    }
                                    ticketAdapter.notifyDataSetChanged();
                                }
                                filterNum=3;

                                break;
                        }
                        dialog.dismiss();
                    }
                });

            }
        });

        recyclerTicket=(RecyclerView)findViewById(R.id.ticketRecyclerView);
        // The column count comes from an integer resource, so it can differ by device
        // configuration.
        recyclerTicket.setLayoutManager(new GridLayoutManager(this,getResources().getInteger(R.integer.ticket_colomn)));

    }

    /**
     * First step of the chain. It posts a credentials request carrying the chat token and, on code
     * 200, passes the returned user name and password to authenticate. The progressBar and context
     * given here are captured by the callbacks and handed down to every later step.
     */
    public void authenticateAndGetTickets(final RelativeLayout progressBar, final Context context, final String chatToken) throws JSONException {
        String url = WebConf_v2.METHOD_URL;
        final JSONObject param = new JSONObject();
        param.put("method", "servicemanager.getCredentials");
        param.put("token", chatToken);
        param.put("service_name", "Idro");

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, url, param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                // Gson parses the whole body. A null parse result and a Volley error both end in
                // the same fixed server-error toast.
                GetUserPassResponse getUserPassResponse = gson.fromJson(response.toString(), GetUserPassResponse.class);

                if (getUserPassResponse != null) {
                    if (getUserPassResponse.getResultStatus().getCode() == 200) {

                        final String user_name = getUserPassResponse.getOutput().getUser_name();
                        final String password = getUserPassResponse.getOutput().getPassword();

                        try {
                            authenticate(user_name, password, chatToken, progressBar, context);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else if (getUserPassResponse.getResultStatus().getCode() == 401) {
                        // On 401 the chain restarts from this first step, using the chat token
                        // read again from mahanApplicationGlobal.values under the key chatToken,
                        // or an empty string if none is stored.
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    authenticateAndGetTickets(progressBar, context, mahanApplicationGlobal.values.getString("chatToken", ""));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {

                        // Any other code hides the overlay and shows the message the server
                        // returned.
                        if(progressBar!=null)
                            progressBar.setVisibility(View.GONE);
                        Toast.makeText(context, getUserPassResponse.getResultStatus().getMessage(), Toast.LENGTH_LONG).show();
                    }

                } else {

                    if(progressBar!=null)
                        progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, "خطا در سرور - اطلاعات دریافت نشد", Toast.LENGTH_LONG).show();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(progressBar!=null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا در سرور - اطلاعات دریافت نشد", Toast.LENGTH_LONG).show();
            }
        }
        ) {
            // Volley calls this when it sends the request, so the cookie stored under
            // Statics.COOKIES is read at send time. An empty string is sent when no cookie is
            // stored. All three requests here send these same two headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));

                return headers;
            }

            ;
        };
        // 20-second timeout, zero retries and a backoff multiplier of 1, so a timeout goes
        // straight to the error listener.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));
        VolleySingleton.getInstance(context).addToRequestQueue(objectRequest);
    }

    /**
     * Second step. It sends the credentials through servicemanager.sendRequest with method_name
     * AppAuthenticate. The output field carries the result as a nested value that Gson parses a
     * second time into AuthenticateResult.
     */
    public void authenticate(final String user, final String pass, final String chat_token, final RelativeLayout progressBar, final Context context) throws JSONException {

        String url = WebConf_v2.METHOD_URL;
        final JSONObject param = new JSONObject();
        param.put("method", "servicemanager.sendRequest");
        param.put("token", chat_token);
        param.put("service_name", "Gamma");
        param.put("method_name", "AppAuthenticate");
        param.put("userName", user);
        param.put("password", pass);

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, url, param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                AuthenticateOutput output = null;
                ResultStatus resultStatus = null;
                AuthenticateResult tokenResult = null;
                // An exception stops the remaining parses. If output is missing, get throws before
                // resultStatus is set, and the short server-error toast results. If only the
                // nested parse fails, resultStatus is set but tokenResult stays null, which gives
                // the longer toast.
                try {
                    output = gson.fromJson(response.get("output").toString(), AuthenticateOutput.class);
                    resultStatus = gson.fromJson(response.get("resultStatus").toString(), ResultStatus.class);
                    tokenResult = gson.fromJson(output.getAppAuthenticateResult(), AuthenticateResult.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (resultStatus != null) {
                    if (resultStatus.getCode() == 200) {
                        if (tokenResult != null) {
                            // An inner status of 1 means success; any other value shows the
                            // message from the inner result.
                            if (tokenResult.getStatus() == 1) {

                                // Stored before the ticket fetch starts, so selectedItem can use
                                // it even if that fetch then fails.
                                gammaToken=tokenResult.getData().getToken();

                                try {
                                    getTickets(tokenResult.getData().getId(), tokenResult.getData().getToken(), chat_token, progressBar, context);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(context, tokenResult.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(context, "خطا در سرور - اطلاعات دریافت نشد", Toast.LENGTH_LONG).show();
                        }

                    } else if (resultStatus.getCode() == 401) {
                        // A 401 refreshes the chat token and repeats authentication with the
                        // refreshed token, not the whole chain.
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    authenticate(user, pass, mahanApplicationGlobal.values.getString("chatToken", ""), progressBar, context);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(context, resultStatus.getMessage(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, "خطا در سرور", Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا در سرور - اطلاعات دریافت نشد", Toast.LENGTH_LONG).show();
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));

                return headers;
            }

            ;
        };
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));
        VolleySingleton.getInstance(context).addToRequestQueue(objectRequest);

    }

    /**
     * Third step. It asks for page 0 with a page size of 500, sending both the chat token and the
     * token from authenticate. Only the first page is ever requested.
     */
    public void getTickets(final String userId, final String gammaToken, final String chat_token, final RelativeLayout progressBar, final Context context) throws JSONException {

        String url = WebConf_v2.METHOD_URL;
        final JSONObject param = new JSONObject();
        param.put("method", "servicemanager.sendRequest");
        param.put("token", chat_token);
        param.put("service_name", "Gamma");
        param.put("method_name", "AppGetUserDocuments");
        param.put("userId", userId);
        param.put("gamma_token", gammaToken);
        param.put("startPageIndex", "0");
        param.put("pageSize", "500");


        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, url, param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The overlay is hidden as soon as any parsed response arrives, so the hide calls
                // in the branches below only repeat it.
                progressBar.setVisibility(View.GONE);
                Gson gson = new Gson();
                TicketOutput output = null;
                TicketResult ticketResult = null;
                ResultStatus resultStatus = null;
                try {
                    output = gson.fromJson(response.get("output").toString(), TicketOutput.class);
                    resultStatus = gson.fromJson(response.get("resultStatus").toString(), ResultStatus.class);
                    ticketResult = gson.fromJson(output.getAppGetUserDocumentsResult(), TicketResult.class);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (resultStatus != null) {
                    if (resultStatus.getCode() == 200) {

                        if (ticketResult != null) {

                            if (ticketResult.getStatus() == 1) {
                                // The first successful fetch creates the list behind
                                // allTicketList; later filter passes only read from it.
                                allTicketList = ticketResult.getData();
                                filterNum=0;
                                // onStart cleared this list beforehand, so it is empty apart
                                // from the placeholder added just after.
                                filteredTicketList.addAll(allTicketList);
                                filteredTicketList.add(0,emptyTicketItem);
                                // The tickets are added first and the placeholder is inserted at
                                // index 0, so ticket i sits at position i + 1, the same layout a
                                // filter pass produces. A new adapter is built on every successful
                                // fetch and gets this activity as its TicketInterface.
                                ticketAdapter = new TicketAdapter(context, filteredTicketList,TicketActivity.this);
                                recyclerTicket.setAdapter(ticketAdapter);

                            } else {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(context, ticketResult.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(context, "خطا در سرور - اطلاعات دریافت نشد", Toast.LENGTH_LONG).show();
                        }

                    } else if (resultStatus.getCode() == 401) {
                        // A 401 here retries only this step, reusing the same userId and gamma
                        // token with the refreshed chat token.
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    getTickets(userId,gammaToken, mahanApplicationGlobal.values.getString("chatToken", ""), progressBar, context);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {

                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(context, resultStatus.getMessage() , Toast.LENGTH_LONG).show();
                    }

                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, "خطا در سرور", Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا در سرور - اطلاعات دریافت نشد", Toast.LENGTH_LONG).show();
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));

                return headers;
            }

            ;
        };
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));
        VolleySingleton.getInstance(context).addToRequestQueue(objectRequest);
    }

    /**
     * This activity is passed to TicketAdapter as its TicketInterface and receives this call
     * through it. It opens NewTicketActivity with the token under the extra gamma_token, or shows
     * a toast if authentication has not succeeded yet.
     */
    @Override
    public void selectedItem() throws JSONException {

        if(gammaToken!=null) {
            Intent intent = new Intent(TicketActivity.this, NewTicketActivity.class);
            intent.putExtra("gamma_token", gammaToken);
            startActivity(intent);
        }else {
            Toast.makeText(this," توکن دریافت نشده است!", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Runs on every start, including the return from NewTicketActivity, so the tickets are fetched
     * again each time.
     */
    @Override
    protected void onStart() {
        super.onStart();

        try {
            if(allTicketList!=null){
                allTicketList.clear();
            }
            // Both lists are emptied and the adapter notified before the chain starts, so the grid
            // is blank while the overlay shows.
            filteredTicketList.clear();
            if(ticketAdapter!=null)
                ticketAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.VISIBLE);

            authenticateAndGetTickets(progressBar, TicketActivity.this, mahanApplicationGlobal.values.getString("chatToken", ""));
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(TicketActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
