/*
 * Lets the user pick a zone and enter a room description, then saves both to the server. onCreate
 * binds the views and starts getAllZone, which posts a Volley request. On a 200 reply it fills
 * wpData with the user's zones first and then all other zones, loads their descriptions into the
 * spinner, and pre-fills the text field from the first entry. The submit button checks the text
 * and the selection, then calls submitRoomDsc with the zone id at the spinner's position; on a 401
 * reply that method refreshes the token and retries itself. Both requests send the stored token in
 * the body and the stored cookie and user agent as headers.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import ir.soldafen.mahansocial.Adapter.CustomSpinnerAdapter;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceItemOutput;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ZoneAndResource;
import ir.soldafen.mahansocial.Model.Response.ServerResponseV2;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.RegularTextview;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ServiceSettingActivity extends AppCompatActivity {

    ImageView BtnBack,imgViewSubmit;
    RegularTextview toolbar_txt;
    ProgressBar progressBar;
    EditText etDescription;
    RelativeLayout rlToolbar;
    SharedPreferences values;
    Spinner spinner;
    /**
     * Holds the zones in the same order as the spinner entries, so a spinner position indexes
     * directly into this list.
     */
    List<ZoneAndResource> wpData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_setting);
        initial();
        BtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order: empty or whitespace-only text marks the field with an
                // error, then an empty zone list or no spinner selection shows a toast. A request
                // is sent only when both checks pass.
                if (etDescription.getText().toString().trim().isEmpty()){
                    etDescription.setError("لطفا نام اتاق را وارد کنید");
                }else if (wpData.size()==0 || spinner.getSelectedItemPosition()<0){
                    Toast.makeText(ServiceSettingActivity.this, "لطفا محل استقرار خود را مشخص کنید.", Toast.LENGTH_SHORT).show();
                }else {
                    // Sends the untrimmed text. The zone id comes from wpData at the selected
                    // position, which lines up because the spinner is built from wpData in the
                    // same order.
                    submitRoomDsc(etDescription.getText().toString(),wpData.get(spinner.getSelectedItemPosition()).getZoneId());
                }

            }
        });
        // Fills the spinner asynchronously; until the reply arrives wpData is empty, so a submit
        // attempt stops at the zone check.
        getAllZone();
    }

    private void initial(){
        values=getSharedPreferences(Statics.MAHAN,MODE_PRIVATE);
        progressBar=findViewById(R.id.progress);
        imgViewSubmit=findViewById(R.id.imgViewSubmit);
        toolbar_txt=findViewById(R.id.toolbar_txt);
        spinner=findViewById(R.id.spAllZone);
        BtnBack=findViewById(R.id.BtnBack);
        rlToolbar=findViewById(R.id.rlToolbar);
        imgViewSubmit.setVisibility(View.VISIBLE);
        etDescription=findViewById(R.id.etDescription);
        toolbar_txt.setText("سرویس گیرنده");
        // Applies the saved theme to the toolbar, passing -1 when no theme has been stored.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlToolbar, null, null, null, null);
    }

    /**
     * Returns wpData at once, before the request has completed, so the returned list is empty at
     * that moment and gains entries only when onResponse runs. Each call makes a fresh list,
     * replacing whatever an earlier call collected.
     */
    public List<ZoneAndResource> getAllZone() {
        wpData=new ArrayList<>();
        String jsonURL = WebConf_v2.METHOD_URL;

        JSONObject jsonBody = new JSONObject();
        try {
            // The method name goes in the JSON body, and the session token is read from the global
            // preferences with an empty string as the default.
            jsonBody.put("method", "serviceplanner.getAllZonesAndRoomDescriptionOfUser");
            jsonBody.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, jsonURL, jsonBody, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jObj) {

                // Gson maps the whole reply onto ServiceItemOutput; unknown fields are ignored and
                // missing ones stay null, which the null checks below rely on.
                ServiceItemOutput serverResponse = new Gson().fromJson(jObj.toString(), ServiceItemOutput.class);
                if (serverResponse != null && serverResponse.getResultStatus() != null) {
                    // Only code 200 is handled here; any other code leaves the screen as it is,
                    // with an empty spinner.
                    if (serverResponse.getResultStatus().getCode() == 200) {
                        if (serverResponse.getOutput() != null) {
                            //user zones
                            if (serverResponse.getOutput().getUserZone() != null) {
                                if (serverResponse.getOutput().getUserZone().size() != 0) {
                                    // User zones are added first so they appear at the top of the
                                    // spinner. Entries without a zone id are skipped, so every
                                    // spinner row has an id to submit.
                                    for (ZoneAndResource userZone : serverResponse.getOutput().getUserZone()) {
                                        if (userZone.getZoneId() != null) {
                                            wpData.add(userZone);
                                        }
                                    }
                                }
                            }
                            //other zones
                            if (serverResponse.getOutput().getAllZones() != null) {
                                // The spinner is built only inside this branch. A reply with user
                                // zones but an empty allZones list therefore closes the screen,
                                // and a null allZones leaves the spinner empty.
                                if (serverResponse.getOutput().getAllZones().size() != 0) {
                                    for (ZoneAndResource allZone : serverResponse.getOutput().getAllZones()) {
                                        if (allZone.getZoneId() != null) {
                                            wpData.add(allZone);
                                        }
                                    }
                                    // Labels come from all of wpData, not just allZones, so both
                                    // groups appear, in wpData order.
                                    ArrayList<String> zoneList=new ArrayList<>();
                                    for (ZoneAndResource zoneAndResource:wpData){
                                        zoneList.add(zoneAndResource.getZoneDescription());
                                    }

                                    CustomSpinnerAdapter adapter=new CustomSpinnerAdapter(ServiceSettingActivity.this,zoneList);
                                    spinner.setAdapter(adapter);
                                    // Pre-fills the description from the first entry only, which
                                    // is a user zone when the server returned one.
                                    if (wpData.get(0).getUser_field_room_detail() != null) {
                                        etDescription.setText(wpData.get(0).getUser_field_room_detail());
                                    }
                                } else {
                                    finish();
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    // Reached when the reply has no status, for example when Gson returns null;
                    // the screen closes without any message.
                    finish();
                    return;
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors only show a toast; the spinner stays empty and the
                // screen stays open.
                Toast.makeText(ServiceSettingActivity.this, "خطای سرور!!", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Sends the fixed user agent and the cookie string saved in the global preferences, or
            // an empty string if none was saved.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> volleyHeader = new HashMap<>();
                volleyHeader.put("User-Agent", ir.soldafen.mahansocial.IdroClass.Common.Statics.USER_AGENT);
                volleyHeader.put("Cookie", mahanApplicationGlobal.values.getString(ir.soldafen.mahansocial.IdroClass.Common.Statics.COOKIES, ""));
                return volleyHeader;
            }
        };
        // Volley policy: a 20-second timeout, zero retries and a backoff multiplier of 1, so a
        // failed request is reported once through the error listener.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));
        VolleySingleton.getInstance(ServiceSettingActivity.this).addToRequestQueue(jsonObjReq);
        return wpData;
    }
    /**
     * Both arguments are final so that the retry runnable below can call this method again with
     * the same values after a token refresh.
     */
    public void submitRoomDsc(final String dsc,final String zone_id) {
        String jsonURL = WebConf_v2.METHOD_URL;
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("method", "serviceplanner.saveRoomDescriptionOfUser");
            jsonBody.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            jsonBody.put("room_detail", dsc);
            jsonBody.put("zones_id", zone_id);

        } catch (Exception e) {
            e.printStackTrace();
        }
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, jsonURL, jsonBody, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jObj) {

                // The progress bar is hidden on both the response path and the error path.
                progressBar.setVisibility(View.GONE);
                Gson gson=new Gson();
                ServerResponseV2 serverResponse = gson.fromJson(jObj.toString(), ServerResponseV2.class);
                try {
                    gson.fromJson(jObj.get("output").toString(),Boolean.class).booleanValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null response or status shows nothing. Code 200 shows a success dialog whose
                // button closes the screen, 401 triggers a token refresh, and any other code shows
                // the server's message.
                if (serverResponse != null && serverResponse.getResultStatus() != null) {
                    if (serverResponse.getResultStatus().getCode() == 200) {
                        new SweetAlertDialog(ServiceSettingActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("موفق")
                                .setConfirmText(getResources().getString(R.string.OK))
                                .setContentText("مشخصات اتاق شما با موفقیت ثبت شد")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        finish();

                                    }
                                })
                                .show();
                    }else if (serverResponse.getResultStatus().getCode() == 401){
                        // After MainActivityWithFragment handles the refresh, the runnable resends
                        // the same description and zone id. The new request reads the token from
                        // preferences again when it is built.
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                submitRoomDsc(dsc,zone_id);
                            }
                        });
                    } else {
                        // The confirm button only dismisses this dialog, leaving the screen open
                        // so the user can change the input and submit again.
                        new SweetAlertDialog(ServiceSettingActivity.this, 1)
                                .setTitleText("ناموفق")
                                .setConfirmText(getResources().getString(R.string.OK))
                                .setContentText(serverResponse.getResultStatus().getMessage())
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
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ServiceSettingActivity.this, "خطای سرور!!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> volleyHeader = new HashMap<>();
                volleyHeader.put("User-Agent", ir.soldafen.mahansocial.IdroClass.Common.Statics.USER_AGENT);
                volleyHeader.put("Cookie", mahanApplicationGlobal.values.getString(ir.soldafen.mahansocial.IdroClass.Common.Statics.COOKIES, ""));
                return volleyHeader;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));
        VolleySingleton.getInstance(ServiceSettingActivity.this).addToRequestQueue(jsonObjReq);
    }
}
