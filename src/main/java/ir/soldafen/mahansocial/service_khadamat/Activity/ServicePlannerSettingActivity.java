/*
 * Shows a settings screen whose two buttons open the service settings and server settings screens,
 * hiding the server button for users the server reports as not being a resource. That flag is
 * cached in the shared preferences under "isResource" as "-1" (not yet known), "0" or "1". When it
 * is unknown, Initial posts a query through the Volley queue. The success listener then stores the
 * answer and hides the button on "0". A 401 answer refreshes the token and repeats the query.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.ChangeStatusResult;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.RegularTextview;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.HashMap;
import java.util.Map;

public class ServicePlannerSettingActivity extends AppCompatActivity {
    Button btnService, btnServer;
    ImageView BtnBack, imgViewSubmit;
    /**
     * Mirrors the stored "isResource" preference and is overwritten by the success listener once
     * the server answers.
     */
    String idResource;
    SharedPreferences values;
    RelativeLayout rlToolbar;
    RegularTextview toolbar_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_provider_setting);
        // Must run after setContentView because it looks views up in that layout, and before the
        // listeners below because it assigns the buttons they attach to.
        Initial();
        toolbar_txt.setText("تنظیمات سرویس خدمات");
        btnService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ServicePlannerSettingActivity.this, ServiceSettingActivity.class));
            }
        });
        btnServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ServicePlannerSettingActivity.this, ServerSettingActivity.class));
            }
        });
        BtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void Initial() {
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        // The default "-1" marks a flag that has never been fetched, which is the only value that
        // triggers the network query below.
        idResource = values.getString("isResource","-1");
        btnService = (Button) findViewById(R.id.btnService);
        btnServer = (Button) findViewById(R.id.btnServer);
        BtnBack = (ImageView) findViewById(R.id.BtnBack);
        imgViewSubmit = (ImageView) findViewById(R.id.imgViewSubmit);
        toolbar_txt = (RegularTextview) findViewById(R.id.toolbar_txt);
        rlToolbar = (RelativeLayout) findViewById(R.id.rlToolbar);
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlToolbar, null, null, null, null);

        // Once "0" or "1" is stored, later openings skip the request and use the cached value. On
        // a first opening the check below still sees "-1", so hiding then happens in the success
        // listener.
        if(idResource.equals("-1")){
            isResource();
        }

        if(idResource.equals("0")){
            btnServer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a POST carrying the header map and the form parameters and adds it to the shared
     * Volley queue. The answer arrives later on the listeners, not as a return value.
     */
    public void isResource() {
        GsonRequest<ChangeStatusResult> jsObjRequest = null;
        try {
            jsObjRequest = new GsonRequest<ChangeStatusResult>(
                    Request.Method.POST, WebConf_v2.GET_ALL_SERVICE_PLANNER, ChangeStatusResult.class, sendUserAgentAndCookieInHeader(), getParamsToChangeStatus(),
                    getIsAdminSuccessListener(), getISAdminErrorListener()) {
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }


        VolleySingleton.getInstance(this).addToRequestQueue(jsObjRequest);
    }

    private Map<String, String> getParamsToChangeStatus() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("method", "serviceplanner.isResource");
        // The token comes from the application-wide preferences and is sent as an empty string if
        // none is stored.
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));

        return params;
    }

    public Map<String, String> sendUserAgentAndCookieInHeader() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<String, String>();

        headers.put("User-Agent", Statics.USER_AGENT);
        // Sends the stored cookies, or an empty value if none are saved.
        headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
        return headers;
    }

    private Response.Listener<ChangeStatusResult> getIsAdminSuccessListener() {
        return new Response.Listener<ChangeStatusResult>() {
            @Override
            public void onResponse(ChangeStatusResult response) {
                // Only a 200 result is cached. A result that is neither 200 nor 401 stores
                // nothing, so the preference stays "-1" and the next opening asks again.
                if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    try {
                        // For example, an output of true gives "1" and the server button stays
                        // visible. False gives "0", which hides the button now and on every later
                        // opening.
                        idResource = response.isOutput() ? "1" : "0";
                        // commit writes synchronously, so a following Initial reads the new value
                        // rather than "-1".
                        values.edit().putString("isResource",idResource).commit();
                        if(idResource.equals("0")){
                            btnServer.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }

                } else if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 401) {
                    // After the token is refreshed, the runnable calls isResource again, so the
                    // whole request, including fresh header and token values, is rebuilt and
                    // resent.
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {
                           isResource();
                        }
                    });
                }
            }
        };
    }

    private Response.ErrorListener getISAdminErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        };
    }
}
