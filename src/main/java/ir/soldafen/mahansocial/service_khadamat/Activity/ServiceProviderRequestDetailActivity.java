/*
 * Shows one service request passed in by the launching screen, lets the service provider process,
 * finish or reject it, and reports the new status back to that screen. onCreate reads the request
 * from the intent, maps its status string to a border color and a set of enabled buttons, and
 * fills a RecyclerView with the request's services through ServiceInReqDetailAdapter. Each button
 * handler checks the current status and then calls confirmRequest, onlyFinishRequest or
 * rejectRequest, which each POST a JSON body to WebConf_v2.METHOD_URL through the shared Volley
 * queue. All three read the response the same way: code 200 shows a success dialog that returns
 * result 110 with the position and new status, 401 refreshes the token and repeats the same call,
 * and any other code shows the server's message. requestItem and position are set once in onCreate
 * and then read by every handler and network callback.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.IdroClass.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestItem;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceItem;
import ir.soldafen.mahansocial.Model.Response.ServerResponseV2;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PersianNumber;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Adapter.ServiceInReqDetailAdapter;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ServiceProviderRequestDetailActivity extends Activity {

    /**
     * Every view reference is bound in onCreate before the null check on the request, so these are
     * non-null even when the screen is left empty.
     */
    TextView tv_reqDate, tv_receiverServiceName, tv_reqTime, tv_description, tv_reqNumber;
    EditText et_reqInfo;
    RecyclerView rcServiceList;
    Button btn_doneRequest, btn_rejectRequest, btn_processRequest;
    ServiceInReqDetailAdapter serviceInReqDetailAdapter;
    ProgressBar progressBar;
    /**
     * Request read from the "req_item" extra; when it is null onCreate returns before any listener
     * is attached, so no handler or network method ever runs with it unset.
     */
    RequestItem requestItem;
    RelativeLayout rlStatusBorder;
    /**
     * Row index given by the caller under "request_position", sent back unchanged in every result
     * intent; stays -1 when the extra is absent.
     */
    int position = -1;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context here, before onCreate inflates the layout, so the
        // views created by setContentView are built through the wrapped context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_provider_request_detail);

        tv_reqDate = (TextView) findViewById(R.id.tv_reqDate);
        tv_receiverServiceName = (TextView) findViewById(R.id.tv_receiverServiceName);
        tv_reqTime = (TextView) findViewById(R.id.tv_reqTime);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_reqNumber = (TextView) findViewById(R.id.tv_reqNumber);
        et_reqInfo = (EditText) findViewById(R.id.et_reqInfo);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        rcServiceList = (RecyclerView) findViewById(R.id.rcServiceList);
        btn_doneRequest = (Button) findViewById(R.id.btn_doneRequest);
        btn_rejectRequest = (Button) findViewById(R.id.btn_rejectRequest);
        btn_processRequest = (Button) findViewById(R.id.btn_processRequest);
        rlStatusBorder = (RelativeLayout) findViewById(R.id.rlStatusBorder);


        // The caller must put a Serializable RequestItem under "req_item"; any other type under
        // that key throws ClassCastException on this cast.
        requestItem = (RequestItem) getIntent().getSerializableExtra("req_item");
        Intent intent = getIntent();
        position = intent.getIntExtra("request_position", -1);
        // With no request the layout stays with its default texts, no adapter is set and no button
        // does anything.
        if (requestItem == null)
            return;

        // Status strings "1" to "5" become indices 0 to 4; any other string, for example "7",
        // leaves -1 and reaches the default branch. The status must be non-null, since a switch on
        // a null String throws NullPointerException.
        int requestStatus = -1;
        switch (requestItem.getCommon().getRequest_status()) {
            case "1":
                requestStatus = 0;
                break;
            case "2":
                requestStatus = 1;
                break;
            case "3":
                requestStatus = 2;
                break;
            case "4":
                requestStatus = 3;
                break;
            case "5":
                requestStatus = 4;
                break;
        }
        // Status "1" enables all three actions, "2" leaves only done enabled, and "3", "4" and "5"
        // disable every button, with a green border for "3" and red for "4" and "5". An unknown
        // status is treated like "1".
        switch (requestStatus) {

            case 0:
                rlStatusBorder.setBackgroundResource(R.drawable.dark_blue_border);
                btn_doneRequest.setEnabled(true);
                btn_processRequest.setEnabled(true);
                btn_rejectRequest.setEnabled(true);
                break;
            case 1:
                rlStatusBorder.setBackgroundResource(R.drawable.yellow_border);
                btn_doneRequest.setEnabled(true);
                btn_processRequest.setEnabled(false);
                btn_rejectRequest.setEnabled(false);
                break;
            case 2:
                rlStatusBorder.setBackgroundResource(R.drawable.green_border);
                btn_doneRequest.setEnabled(false);
                btn_processRequest.setEnabled(false);
                btn_rejectRequest.setEnabled(false);
                break;
            case 3:
                rlStatusBorder.setBackgroundResource(R.drawable.red_border);
                btn_doneRequest.setEnabled(false);
                btn_processRequest.setEnabled(false);
                btn_rejectRequest.setEnabled(false);
                break;
            case 4:
                rlStatusBorder.setBackgroundResource(R.drawable.red_border);
                btn_rejectRequest.setEnabled(false);
                btn_processRequest.setEnabled(false);
                btn_doneRequest.setEnabled(false);
                break;
            default:
                rlStatusBorder.setBackgroundResource(R.drawable.dark_blue_border);
                btn_doneRequest.setEnabled(true);
                btn_processRequest.setEnabled(true);
                btn_rejectRequest.setEnabled(true);
                break;
        }

        isExists();

        // The reserve date is split on single spaces, so a value "D T" shows D as date and T as
        // time; parts after the second are ignored, and a value with no space leaves both text
        // views unchanged.
        String[] separated = requestItem.getCommon().getRequest_reserve_date().split(" ");
        if (separated.length >= 2) {
            tv_reqDate.setText(PersianNumber.setPersianNumbers("" + separated[0]));
            tv_reqTime.setText(PersianNumber.setPersianNumbers(separated[1]));
        }
        // Each shown value goes through PersianNumber.setPersianNumbers; the unique id is prefixed
        // with "#" and the description and receiver name get fixed Persian label prefixes.
        tv_reqNumber.setText("#" + PersianNumber.setPersianNumbers(requestItem.getCommon().getRequest_unique_id()));
        tv_description.setText("توضیحات من : " + PersianNumber.setPersianNumbers(requestItem.getCommon().getRequest_description()));
        tv_receiverServiceName.setText("سرویس گیرنده : " + PersianNumber.setPersianNumbers(requestItem.getCommon().getReceiver_fullname()));

        rcServiceList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the request's service list and the role string "service_provider";
        // createInputJsonArray later reads the services back through the adapter's getAllService,
        // so the flags the adapter holds at click time are what get sent.
        serviceInReqDetailAdapter = new ServiceInReqDetailAdapter(this, requestItem.getServiceId_count(), "service_provider");
        rcServiceList.setAdapter(serviceInReqDetailAdapter);

        // Processing sends status 2 only when at least one service is flagged as existing and the
        // request is still in status "1".
        btn_processRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isExists is evaluated afresh on each click, so it reflects the current flags of
                // the services.
                if (isExists()) {
                    if (requestItem.getCommon().getRequest_status().equals("1")) {
                        if (serviceInReqDetailAdapter != null) {
                            progressBar.setVisibility(View.VISIBLE);
                            JSONArray inputArray = new JSONArray();
                            createInputJsonArray(inputArray);
                            confirmRequest(2, inputArray);
                        }
                    }
                }
                // These button states are set at click time, before any response arrives and
                // whether or not a request was sent, leaving done as the only enabled action.
                btn_doneRequest.setEnabled(true);
                btn_processRequest.setEnabled(false);
                btn_rejectRequest.setEnabled(false);
            }
        });

        // From status "1" done sends the per-service flags with status 3 through confirmRequest;
        // from status "2" it calls onlyFinishRequest, which needs only the request's unique id.
        // Both paths require at least one existing service.
        btn_doneRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExists()) {
                    if (requestItem.getCommon().getRequest_status().equals("1")) {
                        if (serviceInReqDetailAdapter != null) {
                            progressBar.setVisibility(View.VISIBLE);
                            JSONArray inputArray = new JSONArray();
                            createInputJsonArray(inputArray);
                            confirmRequest(3, inputArray);
                        }
                    } else if (requestItem.getCommon().getRequest_status().equals("2")) {
                        progressBar.setVisibility(View.VISIBLE);
                        onlyFinishRequest();
                    }
                }
                // All three buttons are disabled at once, so a second tap cannot queue another
                // call while the first is in flight.
                btn_doneRequest.setEnabled(false);
                btn_processRequest.setEnabled(false);
                btn_rejectRequest.setEnabled(false);
            }
        });


        // Rejecting is allowed only from status "1"; unlike the other two handlers it does not
        // check isExists, and it disables the buttons before deciding.
        btn_rejectRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btn_doneRequest.setEnabled(false);
                btn_processRequest.setEnabled(false);
                btn_rejectRequest.setEnabled(false);
                if (requestItem.getCommon().getRequest_status().equals("1")) {
                    progressBar.setVisibility(View.VISIBLE);
                    JSONArray inputArray = new JSONArray();
                    createInputJsonArray(inputArray);
                    rejectRequest();
                }
            }
        });
    }


    /**
     * Returns true when any service has a non-zero existence flag: flags [0, 1, 0] give true, [0,
     * 0] give false, and an empty list gives false.
     */
    private boolean isExists() {
        boolean exists = false;
        for (ServiceItem item : requestItem.getServiceId_count()) {
            if (item.getIs_service_exist() != 0)
                exists = true;
        }
        return exists;
    }

    /**
     * Appends one object per adapter service, holding its request_id and its existence flag, to
     * the array the caller passes in. If a put fails, that service's object is never appended and
     * the loop goes on with the next one.
     */
    private void createInputJsonArray(JSONArray inputArra) {
        for (ServiceItem sItem : serviceInReqDetailAdapter.getAllService()) {
            JSONObject reqObj = new JSONObject();
            try {
                reqObj.put("request_id", sItem.getRequest_id());
                reqObj.put("request_each_exist", sItem.getIs_service_exist());

                inputArra.put(reqObj);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Posts acceptOrRejectRequestByResource with the comment from et_reqInfo, the service array,
     * the grouped id and the new status. Both parameters are final so the 401 path can resend
     * exactly the same status and array.
     */
    public void confirmRequest(final int requestStatus, final JSONArray requestJSonArray) {

        String url = WebConf_v2.METHOD_URL;
        final JSONObject jsonObjectConfirmReq = new JSONObject();
        try {
            jsonObjectConfirmReq.put("method", "serviceplanner.acceptOrRejectRequestByResource");

            // The token is read from the app-wide preferences on every call (empty when absent),
            // so a repeated call builds its body again instead of reusing this one.
            jsonObjectConfirmReq.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            jsonObjectConfirmReq.put("resource_comment", et_reqInfo.getText().toString());
            // The array is put as its string form, so the server receives the services as a JSON
            // text field, not a nested array.
            jsonObjectConfirmReq.put("requests", requestJSonArray.toString());
            jsonObjectConfirmReq.put("grouped_requests_id", requestItem.getCommon().getRequest_unique_id());
            jsonObjectConfirmReq.put("request_status", requestStatus);

        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonConfirmReqRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObjectConfirmReq,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The progress bar is hidden first, so it goes away on every response
                        // whatever its code.
                        progressBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        ServerResponseV2 serverResponseConfirm = null;
                        boolean output = false;
                        // Only the parsed result status decides what happens next; when the body
                        // has no result status nothing is shown beyond hiding the progress bar,
                        // and the buttons stay as the handler left them.
                        serverResponseConfirm = gson.fromJson(response.toString(), ServerResponseV2.class);
                        try {
                            output = gson.fromJson(response.get("output").toString(), Boolean.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (serverResponseConfirm != null && serverResponseConfirm.getResultStatus() != null) {
                            if (serverResponseConfirm.getResultStatus().getCode() == 200) {
                                new SweetAlertDialog(ServiceProviderRequestDetailActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("موفق")
                                        .setConfirmText("" + getResources().getString(R.string.OK))
                                        .setContentText("با موفقیت ثبت گردید")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                Intent intent = new Intent();
                                                intent.putExtra("request_position", position);
                                                intent.putExtra("request_status", requestStatus);
                                                // Result code 110 carries the caller's row position
                                                // and the numeric status just sent, 2 or 3, so the
                                                // launching screen can update that row; finish runs
                                                // only when the success dialog is confirmed.
                                                setResult(110, intent);
                                                finish();
                                            }
                                        })
                                        .show();

                            } else if (serverResponseConfirm.getResultStatus().getCode() == 401) {
                                // The Runnable repeats this call with the same status and array;
                                // the progress bar stays hidden while the token is refreshed and
                                // the request is resent.
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                    @Override
                                    public void run() {
                                        confirmRequest(requestStatus, requestJSonArray);
                                    }
                                });
                            } else {
                                // Any other code shows the server's message; the screen stays open
                                // and the buttons keep the state the click handler gave them.
                                new SweetAlertDialog(ServiceProviderRequestDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("ناموفق")
                                        .setConfirmText("" + getResources().getString(R.string.OK))
                                        .setContentText(serverResponseConfirm.getResultStatus().getMessage())
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network failure or a timeout only shows a toast; nothing is retried
                        // and the buttons stay disabled.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(ServiceProviderRequestDetailActivity.this, "خطای سرور!!", Toast.LENGTH_SHORT).show();

                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are built when Volley sends the request: the app's User-Agent and the
                // stored cookie string, empty when none is saved.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return headers;
            }
        };

        // A 20 second timeout with zero retries, so Volley never resends this status-changing POST
        // on its own; with no retries the backoff multiplier has no effect.
        jsonConfirmReqRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request joins the app-wide Volley queue; its listeners are delivered on the main
        // thread, which is why they can touch views directly.
        VolleySingleton.getInstance(ServiceProviderRequestDetailActivity.this).addToRequestQueue(jsonConfirmReqRequest);
    }

    /**
     * Posts rejectRequestFromResource with the request's unique id, a fixed status of 4 and the
     * comment under request_resource_comment; no service array is sent.
     */
    public void rejectRequest() {

        String url = WebConf_v2.METHOD_URL;
        final JSONObject jsonObjectConfirmReq = new JSONObject();
        try {
            jsonObjectConfirmReq.put("method", "serviceplanner.rejectRequestFromResource");
            jsonObjectConfirmReq.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            jsonObjectConfirmReq.put("request_unique_id", requestItem.getCommon().getRequest_unique_id());
            jsonObjectConfirmReq.put("request_status", 4);
            jsonObjectConfirmReq.put("request_resource_comment", et_reqInfo.getText().toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonConfirmReqRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObjectConfirmReq,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        ServerResponseV2 serverResponseConfirm = null;
                        boolean output = false;
                        serverResponseConfirm = gson.fromJson(response.toString(), ServerResponseV2.class);
                        try {
                            output = gson.fromJson(response.get("output").toString(), Boolean.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (serverResponseConfirm != null && serverResponseConfirm.getResultStatus() != null) {
                            if (serverResponseConfirm.getResultStatus().getCode() == 200) {
                                new SweetAlertDialog(ServiceProviderRequestDetailActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("موفق")
                                        .setConfirmText("" + getResources().getString(R.string.OK))
                                        .setContentText("با موفقیت رد گردید")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                Intent intent = new Intent();
                                                intent.putExtra("request_position", position);
                                                // Status 4 is hard-coded here to match the value
                                                // sent in the body.
                                                intent.putExtra("request_status", 4);
                                                setResult(110, intent);
                                                finish();
                                            }
                                        })
                                        .show();

                            } else if (serverResponseConfirm.getResultStatus().getCode() == 401) {
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The retry needs no arguments, because the body is
                                        // rebuilt from requestItem and et_reqInfo on each call.
                                        rejectRequest();
                                    }
                                });
                            } else {
                                new SweetAlertDialog(ServiceProviderRequestDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("ناموفق")
                                        .setConfirmText("" + getResources().getString(R.string.OK))
                                        .setContentText(serverResponseConfirm.getResultStatus().getMessage())
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(ServiceProviderRequestDetailActivity.this, "خطای سرور!!", Toast.LENGTH_SHORT).show();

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

        jsonConfirmReqRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(ServiceProviderRequestDetailActivity.this).addToRequestQueue(jsonConfirmReqRequest);
    }

    /**
     * Posts requestDone with only the token and the unique id, for a request already in status
     * "2"; on success it reports status 3, the same value confirmRequest returns when done is
     * chosen from status "1".
     */
    public void onlyFinishRequest() {

        String url = WebConf_v2.METHOD_URL;
        final JSONObject jsonObjectConfirmReq = new JSONObject();
        try {
            jsonObjectConfirmReq.put("method", "serviceplanner.requestDone");
            jsonObjectConfirmReq.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            jsonObjectConfirmReq.put("request_unique_id", requestItem.getCommon().getRequest_unique_id());

        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonConfirmReqRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObjectConfirmReq,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        ServerResponseV2 serverResponseConfirm = null;
                        boolean output = false;
                        serverResponseConfirm = gson.fromJson(response.toString(), ServerResponseV2.class);
                        try {
                            output = gson.fromJson(response.get("output").toString(), Boolean.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (serverResponseConfirm != null && serverResponseConfirm.getResultStatus() != null) {
                            if (serverResponseConfirm.getResultStatus().getCode() == 200) {
                                new SweetAlertDialog(ServiceProviderRequestDetailActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("موفق")
                                        .setConfirmText("" + getResources().getString(R.string.OK))
                                        .setContentText("با موفقیت ثبت گردید")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                Intent intent = new Intent();
                                                intent.putExtra("request_position", position);
                                                // Status 3 is reported even though no status field
                                                // is sent; the server call itself marks the request
                                                // done.
                                                intent.putExtra("request_status", 3);
                                                setResult(110, intent);
                                                finish();
                                            }
                                        })
                                        .show();

                            } else if (serverResponseConfirm.getResultStatus().getCode() == 401) {
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The same no-argument call is repeated after the token
                                        // refresh, rebuilding the body from requestItem.
                                        onlyFinishRequest();
                                    }
                                });
                            } else {
                                new SweetAlertDialog(ServiceProviderRequestDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("ناموفق")
                                        .setConfirmText("" + getResources().getString(R.string.OK))
                                        .setContentText(serverResponseConfirm.getResultStatus().getMessage())
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressBar.setVisibility(View.GONE);
                        // As in the other two calls, a failed request only shows a toast and hides
                        // the progress bar.
                        Toast.makeText(ServiceProviderRequestDetailActivity.this, "خطای سرور!!", Toast.LENGTH_SHORT).show();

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

        // Same single-attempt policy as the other calls, so a done request is not sent twice by
        // Volley itself.
        jsonConfirmReqRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(ServiceProviderRequestDetailActivity.this).addToRequestQueue(jsonConfirmReqRequest);
    }
}
