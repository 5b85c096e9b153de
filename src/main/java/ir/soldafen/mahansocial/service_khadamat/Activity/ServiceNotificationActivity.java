/*
 * Shows one service request received through the launching intent and lets the service provider
 * move it forward: mark it in process, mark it done, or reject it. onCreate reads the request and
 * its list position from the intent extras, fills the header views, and maps the request's status
 * string to a border drawable and to which of the three action buttons are enabled. Each button
 * posts a JSON body to the same method URL through the shared Volley queue, sending the stored
 * token in the body and the stored cookie in the headers. Responses are read as ServerResponseV2.
 * Code 200 shows a success dialog, 401 refreshes the token and resends the same call, and any
 * other code shows the server's message. Reject and the done-only path hand the new status and
 * position back to the caller through setResult before finishing. All methods share requestItem,
 * position, serviceInReqDetailAdapter and progressBar, so onCreate must have finished setting them
 * before any click or network callback runs.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.IdroClass.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestItem;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceItem;
import ir.soldafen.mahansocial.Model.Response.ServerResponseV2;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PersianNumber;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Adapter.ServiceInReqDetailAdapter;
import ir.soldafen.mahansocial.service_khadamat.Adapter.ServiceItemImagesAdapter;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity-scoped screen: every field is bound in onCreate, and click listeners are attached only
 * when the intent carries a request, so without one the screen shows its bare layout and only the
 * system back action leaves it.
 */
public class ServiceNotificationActivity extends Activity {
    /**
     * Deserialized from the "req_item" extra. When it is null, onCreate returns before anything
     * else is filled in and no listener is attached.
     */
    RequestItem requestItem;
    ImageView imvSenderPic;
    ImageView imvClose;
    ProgressBar progressBar;
    TextView tvSenderName;
    RecyclerView rcServiceList;
    Button btn_doneRequest;
    Button btn_processRequest;
    RecyclerView rvServiceImage;
    ServiceInReqDetailAdapter serviceInReqDetailAdapter;
    Button btn_rejectRequest;
    EditText et_reqInfo;
    TextView tv_receiverServiceName;
    TextView tv_reqNumber;
    TextView tvDate;
    TextView tvTime;
    TextView tv_reqTime;
    TextView tv_reqDate;
    TextView tv_description;
    RelativeLayout rlStatusBorder;

    /**
     * Index of the request in the caller's list, read from the "request_position" extra. It keeps
     * -1 when the extra is absent and is returned unchanged in the result intent after a reject or
     * a done-only call.
     */
    int position = -1;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the font settings configured for that library
        // apply to this activity's inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_notification);

        tv_reqDate = (TextView) findViewById(R.id.tv_reqDate);
        tv_receiverServiceName = (TextView) findViewById(R.id.tv_receiverServiceName);
        tv_reqTime = (TextView) findViewById(R.id.tv_reqTime);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_reqNumber = (TextView) findViewById(R.id.tv_reqNumber);
        et_reqInfo = (EditText) findViewById(R.id.et_reqInfo);
        imvClose = (ImageView) findViewById(R.id.imvClose);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        imvSenderPic = (ImageView) findViewById(R.id.imvSenderPic);
        rcServiceList = (RecyclerView) findViewById(R.id.rcServiceList);
        btn_doneRequest = (Button) findViewById(R.id.btn_doneRequest);
        btn_rejectRequest = (Button) findViewById(R.id.btn_rejectRequest);
        btn_processRequest = (Button) findViewById(R.id.btn_processRequest);
        rlStatusBorder = (RelativeLayout) findViewById(R.id.rlStatusBorder);
        rvServiceImage = (RecyclerView) findViewById(R.id.rvServiceImage);

        tvDate = (TextView) findViewById(R.id.tvDate);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvSenderName = (TextView) findViewById(R.id.tvSenderName);

        // The extra must hold a RequestItem. A different Serializable type stored under "req_item"
        // would fail at this cast.
        requestItem = (RequestItem) getIntent().getSerializableExtra("req_item");

        position = getIntent().getIntExtra("request_position", -1);

        // Views are already bound at this point, so an early return leaves them with their layout
        // defaults and leaves every button without a listener.
        if(requestItem == null) return;


        //*******// First dark blue color ...
        if (requestItem.getCommon().getRequest_status() == null)
            requestItem.getCommon().setRequest_status("1");


        // The horizontal image strip and the vertical detail list below use the same
        // getServiceId_count() list, so both show the same services in the same order.
        rvServiceImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvServiceImage.setAdapter(new ServiceItemImagesAdapter(this, requestItem.getServiceId_count()));

        // The image is loaded only when a URL is present. Otherwise imvSenderPic keeps whatever
        // the layout sets. Picasso shows user_pic while loading, and CircleTransform crops the
        // loaded bitmap.
        if(requestItem.getCommon().getUser_image() != null){
            Picasso.with(this)
                    .load(requestItem.getCommon().getUser_image())
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.user_pic)
                    .into(imvSenderPic);
        }

        tvSenderName.setText(requestItem.getCommon().getReceiver_fullname());


        //*******// Status color
        if (requestItem.getCommon() != null && requestItem.getCommon().getRequest_status() != null) {
            // Converts the server's status string "1".."5" into a 0-based index. Any other string
            // leaves -1, which falls to the default branch and gets the same look as "1". For
            // example, "3" maps to 2: green border and all three buttons disabled.
            int status = -1;
            switch (requestItem.getCommon().getRequest_status()) {
                case "1":
                    status = 0;
                    break;
                case "2":
                    status = 1;
                    break;
                case "3":
                    status = 2;
                    break;
                case "4":
                    status = 3;
                    break;
                case "5":
                    status = 4;
                    break;
            }
            // Button rules per index: 0 and unknown values enable all three; 1 enables only done;
            // 2, 3 and 4 disable all. Statuses 3 and 4 ("4" and "5") share the red border.
            switch (status) {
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
        }

        isExists();

        // The reserve date is expected as "<date> <time>" separated by a space. For example, "A B"
        // puts A in tvDate and B in tvTime. With fewer than two parts both views keep their layout
        // text, and parts after the second are ignored.
        String[] RequestDateTime = requestItem.getCommon().getRequest_reserve_date().split(" ");
        if(RequestDateTime.length >= 2){

            tvDate.setText( PersianNumber.setPersianNumbers("" + RequestDateTime[0]));

            tvTime.setText( PersianNumber.setPersianNumbers(RequestDateTime[1] ));

        }

        // The unique id is shown with a "#" prefix after PersianNumber converts its digits. The
        // same id is what the three network methods send to identify the request.
        tv_reqNumber.setText( "#" + PersianNumber.setPersianNumbers(requestItem.getCommon().getRequest_unique_id()) );
        // The description line is set only when the server sent one. A null description leaves
        // tv_description at its layout text instead of printing the prefix with "null".
        if (requestItem.getCommon() != null && requestItem.getCommon().getRequest_description() != null)
            tv_description.setText("توضیحات من : " +
                    PersianNumber.setPersianNumbers(requestItem.getCommon().getRequest_description()));


        tv_receiverServiceName.setText("سرویس گیرنده : " + PersianNumber.setPersianNumbers(requestItem.getCommon().getReceiver_fullname()));




        rcServiceList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built with the "service_provider" mode string, and its getAllService()
        // list is what createInputJsonArray later serializes. The payload therefore reflects the
        // adapter's list at click time, not a copy taken here.
        serviceInReqDetailAdapter = new ServiceInReqDetailAdapter(this, requestItem.getServiceId_count(), "service_provider");
        rcServiceList.setAdapter(serviceInReqDetailAdapter);



        // Processing is sent only when at least one service is flagged as existing and the local
        // status is still "1". The local status string is not changed after sending, so it stays
        // "1" for later clicks on this screen.
        btn_processRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExists()) {
                    if (requestItem.getCommon().getRequest_status().equals("1")) {
                        if (serviceInReqDetailAdapter != null) {
                            progressBar.setVisibility(View.VISIBLE);
                            JSONArray inputJsonArray = new JSONArray();
                            createInputJsonArray(inputJsonArray);
                            confirmRequest(2, inputJsonArray);
                        }
                    }
                }

                // These three lines run whether or not a request was sent, so the buttons switch
                // to the status-2 pattern at once, before the server answers or even if nothing
                // was posted.
                btn_doneRequest.setEnabled(true);
                btn_processRequest.setEnabled(false);
                btn_rejectRequest.setEnabled(false);
            }
        });

        // Done has two paths. From status "1", the per-service existence list goes out through
        // confirmRequest with status 3. From status "2", onlyFinishRequest sends just the request
        // id. Any other status sends nothing, and without an existing service neither path runs.
        btn_doneRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExists()) {
                    if (requestItem.getCommon().getRequest_status().equals("1")) {
                        if (serviceInReqDetailAdapter != null) {

                            progressBar.setVisibility(View.VISIBLE);
                            JSONArray inputJsonArray = new JSONArray();
                            createInputJsonArray(inputJsonArray);
                            confirmRequest(3, inputJsonArray);
                        }

                    } else if (requestItem.getCommon().getRequest_status().equals("2")) {

                        progressBar.setVisibility(View.VISIBLE);
                        onlyFinishRequest();
                    }
                }
                // All buttons are disabled after the click regardless of which path ran. On a
                // failed response they stay disabled until the screen is reopened.
                btn_doneRequest.setEnabled(false);
                btn_processRequest.setEnabled(false);
                btn_rejectRequest.setEnabled(false);
            }
        });

        // Reject disables every button before checking anything. A request goes out only when the
        // local status is "1". From any other status the click just leaves the buttons disabled,
        // with no progress shown.
        btn_rejectRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_doneRequest.setEnabled(false);
                btn_processRequest.setEnabled(false);
                btn_rejectRequest.setEnabled(false);

                if (requestItem.getCommon().getRequest_status().equals("1")) {
                    progressBar.setVisibility(View.VISIBLE);

                    JSONArray inputJsonArray = new JSONArray();
                    createInputJsonArray(inputJsonArray);

                    rejectRequest();
                }
            }
        });

        // Closes without calling setResult, so the caller receives the activity's default result
        // and no position or status.
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Returns true at the first service whose is_service_exist flag is non-zero. For example,
     * flags [0, 0, 1] return true on the third item. An all-zero or empty list returns false,
     * which blocks the process and done buttons.
     */
    private boolean isExists() {
        for (ServiceItem item : requestItem.getServiceId_count()) {
            if (item.getIs_service_exist() != 0)
                return true;
        }

        return false;
    }


    /**
     * Appends to the array the caller passes in rather than returning a new one: one object per
     * adapter item holding request_id and request_each_exist, in adapter order. If a put throws,
     * that item is logged and skipped, and the remaining items are still added.
     */
    private void createInputJsonArray(JSONArray inputJsonArray) {
        List<ServiceItem> inputList = serviceInReqDetailAdapter.getAllService();

        for (ServiceItem item : inputList) {
            JSONObject jsonObjectTemp = new JSONObject();
            try {
                jsonObjectTemp.put("request_id", item.getRequest_id());
                jsonObjectTemp.put("request_each_exist", item.getIs_service_exist());
                inputJsonArray.put(jsonObjectTemp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param status 2 => Process, 3 => Done
     */
    public void confirmRequest(final int status, final JSONArray jsonArray) {
        // Status 2 or 3 comes from the button that called it. The comment typed into et_reqInfo is
        // read at send time. The 401 retry calls this method again, so the retry reads the field
        // again while reusing the same array.
        String url = WebConf_v2.METHOD_URL;
        JSONObject input = new JSONObject();

        try {
            input.put("method", "serviceplanner.acceptOrRejectRequestByResource");
            input.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            input.put("resource_comment", et_reqInfo.getText().toString());
            // The per-service list is sent as the array's JSON text inside a string field, not as
            // a nested JSON array.
            input.put("requests", jsonArray.toString());
            // The grouped request is identified by the unique id shown in tv_reqNumber.
            input.put("grouped_requests_id", requestItem.getCommon().getRequest_unique_id());
            input.put("request_status", status);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Volley delivers both listeners on the main thread, which is why they can change the
        // progress bar and show dialogs directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                url, input,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The progress bar is hidden before the body is checked, so it also
                        // disappears on a 401. The automatic resend does not show it again.
                        progressBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        // Gson fills ServerResponseV2 from the whole body. A body without result
                        // status fields yields a null status, and the check below then shows
                        // nothing at all.
                        ServerResponseV2 responseObject = gson.fromJson(response.toString(), ServerResponseV2.class);
                        try {
                            gson.fromJson(response.get("output").toString(), Boolean.class).booleanValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // With no parsable result status, no dialog or toast appears. The user
                        // sees only the progress bar vanish and the buttons as the click handler
                        // left them.
                        if (responseObject != null && responseObject.getResultStatus() != null) {
                            if (responseObject.getResultStatus().getCode() == 200) {

                                // On success the dialog's confirm button closes the screen without
                                // setResult, unlike the reject and done-only paths, which report
                                // position and status back.
                                SweetAlertDialog custom = new SweetAlertDialog(ServiceNotificationActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                custom.setTitleText("موفق")
                                        .setConfirmText(getResources().getString(R.string.OK))
                                        .setContentText("با موفقیت ثبت گردید")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                finish();
                                            }
                                        })
                                        .show();

                            } else if(responseObject.getResultStatus().getCode() == 401){
                                // A 401 triggers one token refresh through
                                // MainActivityWithFragment, then resends with the same status and
                                // array. The resent call handles its own response in this same
                                // way.
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                    @Override
                                    public void run() {
                                        confirmRequest(status, jsonArray);
                                    }
                                });
                            }else {
                                // Any code other than 200 or 401 shows the server's message in an
                                // error dialog. Dismissing it keeps the screen open.
                                SweetAlertDialog custom = new SweetAlertDialog(ServiceNotificationActivity.this, SweetAlertDialog.ERROR_TYPE);
                                custom.setTitleText("ناموفق")
                                        .setConfirmText(getResources().getString(R.string.OK))
                                        .setContentText(responseObject.getResultStatus().getMessage())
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
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts end here. The progress bar is hidden and a short
                // toast is shown, but the buttons are not re-enabled.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ServiceNotificationActivity.this, "خطای سرور!!", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Each request carries the app's User-Agent and the saved cookie string, or an empty
            // Cookie value when none has been stored.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return headers;
            }
        };


        // A 20000 ms timeout with 0 retries and a 1.0 backoff multiplier means Volley makes a
        // single attempt and never resends on timeout.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        // Requests go through the app-wide queue from VolleySingleton, so they are not cancelled
        // when this activity finishes. The callbacks may then run against a finished activity.
        VolleySingleton.getInstance(ServiceNotificationActivity.this).addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Rejects the whole grouped request by its unique id with a fixed status of 4. No per-service
     * list is sent, and the comment goes under request_resource_comment rather than the
     * resource_comment key used by confirmRequest.
     */
    public void rejectRequest() {
        String url = WebConf_v2.METHOD_URL;
        JSONObject input = new JSONObject();

        try {
            input.put("method", "serviceplanner.rejectRequestFromResource");
            input.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            input.put("request_unique_id", requestItem.getCommon().getRequest_unique_id());
            input.put("request_status", 4); // Reject
            input.put("request_resource_comment", et_reqInfo.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                url, input,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Same response handling as confirmRequest: progress hidden first, then
                        // 200, 401 or other codes are each handled as below.
                        progressBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        ServerResponseV2 responseObject = gson.fromJson(response.toString(), ServerResponseV2.class);
                        try {
                            gson.fromJson(response.get("output").toString(), Boolean.class).booleanValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (responseObject != null && responseObject.getResultStatus() != null) {
                            if (responseObject.getResultStatus().getCode() == 200) {

                                SweetAlertDialog custom = new SweetAlertDialog(ServiceNotificationActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                custom.setTitleText("موفق")
                                        .setConfirmText(getResources().getString(R.string.OK))
                                        .setContentText("با موفقیت رد گردید")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                // After a successful reject the caller gets result
                                                // code 110 with the original position and status 4,
                                                // so it can update that row without refetching.
                                                Intent intent = new Intent();
                                                intent.putExtra("request_position", position);
                                                intent.putExtra("request_status", Integer.parseInt("4"));
                                                setResult(110, intent);
                                                finish();
                                            }
                                        })
                                        .show();

                            } else if(responseObject.getResultStatus().getCode() == 401){
                                // The resend rebuilds the body from scratch, so it picks up the
                                // refreshed token and the current text of et_reqInfo.
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                    @Override
                                    public void run() {
                                        rejectRequest();
                                    }
                                });
                            }else {
                                // On a server-side refusal the activity stays open, but the reject
                                // click has already disabled all buttons, so the user can only
                                // close the screen.
                                SweetAlertDialog custom = new SweetAlertDialog(ServiceNotificationActivity.this, SweetAlertDialog.ERROR_TYPE);
                                custom.setTitleText("ناموفق")
                                        .setConfirmText(getResources().getString(R.string.OK))
                                        .setContentText(responseObject.getResultStatus().getMessage())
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
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Connection errors and timeouts leave no result set. If the user then closes the
                // screen, the caller gets no status change.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ServiceNotificationActivity.this, "خطای سرور!!", Toast.LENGTH_SHORT).show();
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


        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        VolleySingleton.getInstance(ServiceNotificationActivity.this).addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Used only from status "2" by the done button. It sends just the method, token and unique id,
     * with no comment or per-service existence list.
     */
    public void onlyFinishRequest() {
        String url = WebConf_v2.METHOD_URL;
        JSONObject input = new JSONObject();

        try {
            input.put("method", "serviceplanner.requestDone");
            input.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            input.put("request_unique_id", requestItem.getCommon().getRequest_unique_id());
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                url, input,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Handles the response the same way as the other two calls, except for the
                        // status value placed in the result intent.
                        progressBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        ServerResponseV2 responseObject = gson.fromJson(response.toString(), ServerResponseV2.class);
                        try {
                            gson.fromJson(response.get("output").toString(), Boolean.class).booleanValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (responseObject != null && responseObject.getResultStatus() != null) {
                            if (responseObject.getResultStatus().getCode() == 200) {

                                SweetAlertDialog custom = new SweetAlertDialog(ServiceNotificationActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                custom.setTitleText("موفق")
                                        .setConfirmText(getResources().getString(R.string.OK))
                                        .setContentText("با موفقیت ثبت گردید")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                // A successful finish reports result code 110 with
                                                // the stored position and status 3, which matches
                                                // what the status switch in onCreate reads as "3"
                                                // (green border, all buttons off).
                                                Intent intent = new Intent();
                                                intent.putExtra("request_position", position);
                                                intent.putExtra("request_status", Integer.parseInt("3"));
                                                setResult(110, intent);
                                                finish();
                                            }
                                        })
                                        .show();

                            } else if(responseObject.getResultStatus().getCode() == 401){
                                // After refreshing the token the call is repeated as is. It needs
                                // nothing from the first attempt except requestItem, which still
                                // holds the same unique id.
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                    @Override
                                    public void run() {
                                        onlyFinishRequest();
                                    }
                                });
                            }else {
                                // Failure codes show the server's message. The done click has
                                // already disabled every button, so retrying means reopening the
                                // screen.
                                SweetAlertDialog custom = new SweetAlertDialog(ServiceNotificationActivity.this, SweetAlertDialog.ERROR_TYPE);
                                custom.setTitleText("ناموفق")
                                        .setConfirmText(getResources().getString(R.string.OK))
                                        .setContentText(responseObject.getResultStatus().getMessage())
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
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the progress bar and a toast change here. No result is set and the activity
                // stays open.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ServiceNotificationActivity.this, "خطای سرور!!", Toast.LENGTH_SHORT).show();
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


        // Same single-attempt, 20-second policy as the other two calls, so a slow server produces
        // the error toast rather than a duplicate finish request.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        VolleySingleton.getInstance(ServiceNotificationActivity.this).addToRequestQueue(jsonObjectRequest);
    }
}
