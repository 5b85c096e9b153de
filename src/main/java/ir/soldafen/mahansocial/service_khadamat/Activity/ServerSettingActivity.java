/*
 * Screen where a service provider sets whether they are available and, when they are not, gives a
 * from/till date and time for the absence. onCreate binds the views through initial, then
 * getStatus asks the server for the current state and sets the switch from it. The shared date and
 * time pickers fill four text views, and submitPresence reads the switch and those texts back into
 * a second request. Both requests post to the same method URL with the stored chat token, the same
 * header builder and the same single-attempt retry policy. On a 401 code, each hands a runnable
 * that repeats the same call to MainActivityWithFragment.refreshTokenAndGoOn.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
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
import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.time.RadialPickerLayout;
import com.mojtaba.materialdatetimepicker.time.TimePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.IdroClass.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.ServerResponseV2;
import ir.soldafen.mahansocial.Model.Response.StatusResponse;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.RegularTextview;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity implements both picker listener interfaces so it can pass itself to
 * DatePickerDialog.newInstance and TimePickerDialog.newInstance. The real handling is installed
 * per field in onCreate.
 */
public class ServerSettingActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {



    /**
     * Preferences opened in initial; in this class they are read only for the stored theme id.
     */
    SharedPreferences values;
    RelativeLayout rlToolbar;
    Switch swPresence;
    ImageView BtnBack;
    ImageView imgViewSubmit;
    TextView tvFromDate;
    TextView tvTillDate;
    LinearLayout llTime;
    TextView tvTillTime;
    TextView tvFromTime;
    ProgressBar progressBar;
    RegularTextview toolbar_txt;

    /**
     * Starts as "-1" but onCreate overwrites it with the intent extra, which is null if the extra
     * was not supplied.
     */
    String resourceID = "-1";

    /**
     * Created once in onCreate; its current Persian date and clock time seed the two picker
     * dialogs.
     */
    PersianCalendar persianCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_setting);

        // initial must run before getStatus, because the response callbacks touch progressBar and
        // swPresence, which are null until findViewById has run.
        initial();
        getStatus();

        toolbar_txt.setText("سرویس دهنده");
        // This runs after getStatus has only queued its request, and that request's parameters do
        // not include this value.
        resourceID = getIntent().getStringExtra("resourceID");

        swPresence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked hides the time-range block and unchecked shows it. Because getStatus
                // calls setChecked, the server's status also updates this visibility once the
                // response arrives.
                llTime.setVisibility(b ? View.GONE : View.VISIBLE);
            }
        });

        imgViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPresence();


            }
        });

        BtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        persianCalendar = new PersianCalendar();
        // One date dialog serves both the from and the till fields; which field receives the pick
        // depends on the listener installed by the last click.
        DatePickerDialog datePickerDialogDate = DatePickerDialog.newInstance(true, this,
                persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());

        String date = persianCalendar.getPersianYear() + "/" + (persianCalendar.getPersianMonth() + 1) + "/" + persianCalendar.getPersianDay();
        String perisanDate = FormatHelper.toPersianNumber(date);


        // Like the date dialog, this single time dialog is shared by both time fields and opens at
        // the calendar's current hour and minute.
        TimePickerDialog startTimePickerDialog = TimePickerDialog.newInstance(this, persianCalendar.get(Calendar.HOUR_OF_DAY), persianCalendar.get(Calendar.MINUTE), true);

        String currentTime = persianCalendar.get(Calendar.HOUR_OF_DAY) + ":" + persianCalendar.get(Calendar.MINUTE);

        tvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is swapped right after show, but before the user can pick, so the
                // chosen date goes to tvFromDate and not to the activity's own onDateSet.
                datePickerDialogDate.show(getFragmentManager(), "Datepickerdialog");

                datePickerDialogDate.setOnDateSetListener(new com.mojtaba.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(com.mojtaba.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // Picker months count from zero, hence the +1. For example, year 1402,
                        // monthOfYear 0 and day 5 build "1402/1/5" before the digit conversions.
                        String date = FormatHelper.toPersianNumber((year + "/" + (monthOfYear + 1) + "/" + dayOfMonth));
                        tvFromDate.setText(FormatHelper.ConvertDigitsToLatin(date));
                    }
                });

            }
        });

        tvFromTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTimePickerDialog.show(getFragmentManager(), "TimePickerDialog");

                startTimePickerDialog.setOnTimeSetListener(new com.mojtaba.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout dialog, @IntRange(from = 0, to = 23) int hourOfDay, @IntRange(from = 0, to = 59) int minute, @IntRange(from = 0, to = 59) int second) {
                        // Parts are not zero-padded: hour 9 and minute 5 give "9:5", and the
                        // seconds argument is dropped.
                        String time = hourOfDay + ":" + minute;
                        tvFromTime.setText(FormatHelper.ConvertDigitsToLatin(time));
                    }
                });

            }
        });


        tvTillDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same shared dialog as tvFromDate. Re-installing the listener here redirects the
                // result to tvTillDate.
                datePickerDialogDate.show(getFragmentManager(), "Datepickerdialog");

                datePickerDialogDate.setOnDateSetListener(new com.mojtaba.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(com.mojtaba.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        String date = FormatHelper.toPersianNumber((year + "/" + (monthOfYear + 1) + "/" + dayOfMonth));
                        tvTillDate.setText(FormatHelper.ConvertDigitsToLatin(date));
                    }
                });

            }
        });

        tvTillTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the from-time dialog instance; the listener set below routes its result
                // to tvTillTime instead.
                startTimePickerDialog.show(getFragmentManager(), "TimePickerDialog");

                startTimePickerDialog.setOnTimeSetListener(new com.mojtaba.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout dialog, @IntRange(from = 0, to = 23) int hourOfDay, @IntRange(from = 0, to = 59) int minute, @IntRange(from = 0, to = 59) int second) {
                        String time = hourOfDay + ":" + minute;
                        tvTillTime.setText(FormatHelper.ConvertDigitsToLatin(time));
                    }
                });
            }
        });

    }

    /**
     * Field clicks replace this listener on the shared dialog before any date can be chosen, so
     * picks are handled by the per-field listeners and not here.
     */
    @Override
    public void onDateSet(com.mojtaba.materialdatetimepicker.date.DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {

    }

    /**
     * As with onDateSet, each time field installs its own listener on the shared dialog, so this
     * body has nothing to do.
     */
    @Override
    public void onTimeSet(RadialPickerLayout dialog, @IntRange(from = 0, to = 23) int hourOfDay, @IntRange(from = 0, to = 59) int minute, @IntRange(from = 0, to = 59) int second) {

    }

    /**
     * Posts the status query and maps the reply onto the switch. It is public because the 401 path
     * re-invokes it after a token refresh, which can happen repeatedly if the server keeps
     * answering 401.
     */
    public void getStatus() {

        String url = WebConf_v2.METHOD_URL;

        JSONObject params = new JSONObject();

        try {
            params.put("method", "serviceplanner.getResourceStatusAndAbsentTime");
            // An empty string is sent when no chat token has been stored. A JSON error here is
            // only printed and the request is still sent with whatever was put.
            params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));

        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        progressBar.setVisibility(View.GONE);

                        Gson gson = new Gson();

                        // Gson maps the whole body onto StatusResponse. A missing result status or
                        // a missing output leaves the screen unchanged apart from the hidden
                        // progress bar.
                        StatusResponse res = gson.fromJson(response.toString(), StatusResponse.class);


                        if (res != null) {
                            if (res.getResultStatus() != null) {
                                if (res.getResultStatus().getCode() == 200) {
                                    if (res.getOutput() != null && res.getOutput().getResourceStatus() != null) {
                                        // Any status other than the exact string "0" counts as
                                        // present. So "1", or any other non-"0" value, checks the
                                        // switch.
                                        swPresence.setChecked(!res.getOutput().getResourceStatus().equals("0"));
                                    }
                                } else if (res.getResultStatus().getCode() == 401) {
                                    // The runnable repeats the whole getStatus call, so a
                                    // refreshed token is read fresh from the global preferences on
                                    // the retry.
                                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                        @Override
                                        public void run() {
                                            getStatus();
                                        }
                                    });
                                } else {
                                    Toast.makeText(ServerSettingActivity.this, "اطلاعات دریافت نشد.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressBar.setVisibility(View.GONE);
                // Volley reports network failures, timeouts and non-2xx HTTP replies here; the
                // retry policy below means there is no automatic second attempt.
                Toast.makeText(ServerSettingActivity.this, "خطای سرور!!", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // A new map is built on every call, so a cookie or user agent changed between
                // requests is picked up. A missing cookie is sent as an empty header value.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return headers;
            }
        };


        // Timeout of 20000 ms, zero retries and a backoff multiplier of 1; with no retries, the
        // multiplier never takes effect.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));


        // Adding request to request queue
        VolleySingleton.getInstance(ServerSettingActivity.this).addToRequestQueue(jsonReq);

    }

    /**
     * Sends the switch state and the four picked texts. On success the activity finishes; on 401
     * the call repeats after a token refresh and reads the views again at that point.
     */
    public void submitPresence() {

        String url = WebConf_v2.METHOD_URL;

        JSONObject params = new JSONObject();

        try {
            params.put("method", "serviceplanner.changeResourceStatus");
            params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            // Sent as a JSON boolean, unlike the "0"-style string that getStatus reads back.
            params.put("status", swPresence.isChecked());
            // Texts are sent exactly as displayed, including whatever the layout shows if the user
            // never opened a picker. The date and time fields are sent even when the switch is
            // checked and the time block is hidden.
            params.put("from_date", tvFromDate.getText().toString());
            params.put("from_hour", tvFromTime.getText().toString());
            params.put("till_date", tvTillDate.getText().toString());
            params.put("till_hour", tvTillTime.getText().toString());

        } catch (Exception e) {
            // A failed put only prints the stack trace; the request still goes out with the
            // parameters added before the failure.
            e.printStackTrace();
        }

        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        progressBar.setVisibility(View.GONE);



                        Gson gson = new Gson();


                        boolean res = false;

                        // The body is parsed twice: here for the result status that drives the
                        // dialogs, and below for the output field alone.
                        ServerResponseV2 outputResponseV2 = gson.fromJson(response.toString(), ServerResponseV2.class);
                        try {
                            // If "output" is absent or not a boolean, get or fromJson throws; the
                            // catch leaves res at false.
                            res = gson.fromJson(response.get("output").toString(), Boolean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (outputResponseV2 != null) {
                            if (outputResponseV2.getResultStatus() != null) {


                                if (outputResponseV2.getResultStatus().getCode() == 200) {
                                    new SweetAlertDialog(ServerSettingActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("موفق")
                                            .setConfirmText(getResources().getString(R.string.OK))
                                            .setContentText("اطلاعات شما با موفقیت ثبت شد\n")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                    // Closing the activity on confirm returns the user
                                                    // to the previous screen only after the success has
                                                    // been acknowledged.
                                                    ServerSettingActivity.this.finish();
                                                }
                                            }).show();
                                } else {
                                    if (outputResponseV2.getResultStatus().getCode() == 401) {
                                        // The retried submitPresence rebuilds its parameters from
                                        // the current views, so edits made meanwhile are what gets
                                        // sent.
                                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                            @Override
                                            public void run() {
                                                submitPresence();
                                            }
                                        });
                                    } else {

                                        // Any code other than 200 or 401 shows the server's own
                                        // message, and the activity stays open so the user can
                                        // change the fields and submit again.
                                        new SweetAlertDialog(ServerSettingActivity.this, SweetAlertDialog.ERROR_TYPE)
                                                .setTitleText("ناموفق")
                                                .setConfirmText(getResources().getString(R.string.OK))
                                                .setContentText(outputResponseV2.getResultStatus().getMessage())
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismiss();
                                                    }
                                                }).show();
                                    }
                                }
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // The text shown is the same as in getStatus's error path; the activity stays
                // open.
                Toast.makeText(ServerSettingActivity.this, "خطای سرور!!", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return headers;
            }
        };


        // Same single-attempt 20-second policy as getStatus, so a slow submit fails to the error
        // listener instead of being re-sent.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));


        // Adding request to request queue
        VolleySingleton.getInstance(ServerSettingActivity.this).addToRequestQueue(jsonReq);

    }


    /**
     * Binds every view field and applies the theme. Everything else in the class assumes these
     * fields are set, so onCreate calls this right after setContentView.
     */
    private void initial() {

        // The file name comes from ir.soldafen.mahansocial.Common.Statics, not the IdroClass
        // Statics imported for headers.
        values = getSharedPreferences(ir.soldafen.mahansocial.Common.Statics.MAHAN, MODE_PRIVATE);

        rlToolbar = findViewById(R.id.rlToolbar);
        swPresence = findViewById(R.id.swPresence);
        BtnBack = findViewById(R.id.BtnBack);
        imgViewSubmit = (ImageView) findViewById(R.id.imgViewSubmit);
        tvFromDate = findViewById(R.id.tvFromDate);
        tvTillDate = findViewById(R.id.tvTillDate);
        llTime = findViewById(R.id.llTime);
        tvTillTime = findViewById(R.id.tvTillTime);
        tvFromTime = findViewById(R.id.tvFromTime);
        progressBar = findViewById(R.id.progressBar);
        toolbar_txt = findViewById(R.id.toolbar_txt);
        imgViewSubmit.setVisibility(View.VISIBLE);
        // A missing "AppTheme" entry passes -1 to ThemeUtils.changeToTheme. Only the toolbar
        // layout is handed over; the other four arguments are null.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlToolbar, null, null, null, null);

    }
}
