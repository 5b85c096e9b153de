/*
 * Shows one user's profile, passed in the launching Intent as a serialized
 * UsersProfileInformation, and lets the height and weight be edited in place. onCreate calls
 * initViews first so every view field is bound, then copies each non-null profile value into its
 * view. Timestamps go through convertUnixTimeToGregorianDate and digits through FormatHelper.
 * Three edit icons open separate editing activities with the same profile and userId extras, and
 * they are hidden when userId names someone other than the current user. Unchecking the height
 * checkbox posts both numbers through setWeightAndHeight, which writes them back into profileInfo
 * on success and runs itself again after a token refresh on a 401.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.UsersProfileInformation;
import ir.soldafen.mahansocial.IdroClass.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.ServerResponseV2;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ViewProfileInfoActivity extends AppCompatActivity {
    private SharedPreferences values;

    /**
     * Profile received from the Intent. It is null if the extra is missing, in which case no view
     * is filled but the listeners are still attached. Its height and weight are overwritten after
     * a successful save, and it is the object handed to each edit screen.
     */
    private UsersProfileInformation profileInfo;
    private RelativeLayout rlActionbar;
    private ImageView userProfilePic;
    private ImageView imgViewEditInfo, imgViewEditSkills;
    private TextView tvUserName;
    private TextView tvBirthDate;
    private TextView tvJob;
    private ImageView imgViewEditCallInfo;
    private TextView tvEmail;
    private TextView tvPhone;
    private TextView tvMobile;
    private TextView tvLastSeen;
    private TextView tvRegisterDate;
    private TextView tvJobLevel;
    private TextView tvSkills;
    private TextView tvTotalView;
    private ImageView imgViewBack;
    EditText etHeight;
    EditText etWeight;
    CheckBox cbEditHeight;
    LinearLayout rlAddHW;

    /**
     * Id of the profile owner from the Intent. When it is null the edit icons stay visible; when
     * it differs from the current user's id they are hidden.
     */
    private String userId;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the fonts it configures apply to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_profile_info);
        // Must run before anything below, since every view field is null until initViews binds it.
        initViews();
        // Both branches make the height and weight row visible, so it is shown whatever the
        // comparison gives.
        if ("finalHamtik".equals("idro"))
            rlAddHW.setVisibility(View.VISIBLE);
        else
            rlAddHW.setVisibility(View.VISIBLE);
        // getSerializableExtra returns whatever object was stored under this key; the cast throws
        // ClassCastException if it is of another type.
        profileInfo = (UsersProfileInformation) getIntent().getSerializableExtra("userProfileInfo");
        userId = getIntent().getStringExtra("userId");
        if (profileInfo != null) {
            if (userId!=null){
                // Only a mismatch hides the edit icons; a matching or absent userId leaves them
                // usable.
                if (!(mahanApplicationGlobal.getCurrentUser().getUser_id().equals(userId))){
                    imgViewEditCallInfo.setVisibility(View.GONE);
                    imgViewEditInfo.setVisibility(View.GONE);
                    imgViewEditSkills.setVisibility(View.GONE);
                }
            }
            if (profileInfo.getResult().getFull_name() != null) {
                tvUserName.setText(profileInfo.getResult().getFull_name());
            }
            if (profileInfo.getResult().getEmail() != null) {
                tvEmail.setText(profileInfo.getResult().getEmail());
            }
            if (profileInfo.getResult().getMobile() != null) {
                tvMobile.setText(FormatHelper.toPersianNumber(profileInfo.getResult().getMobile()));
            }
            if (profileInfo.getResult().getMembership() != null) {
                tvJobLevel.setText(profileInfo.getResult().getMembership());
            }
            if (profileInfo.getResult().getTotal_view() != null) {
                // The total view count is placed between two fixed phrases, with single spaces
                // around it.
                tvTotalView.setText("از این پروفایل" + " " + profileInfo.getResult().getTotal_view() + " " + "بار بازدید شده است ");
            }
            if (profileInfo.getResult().getSkills() != null) {
                // Collects skill titles for display. ArrayList.toString then wraps them in square
                // brackets and joins them with a comma and a space, so one skill titled A shows as
                // [A].
                ArrayList skill = new ArrayList();
                if (profileInfo.getResult().getSkills().size() > 0) {
                    // Each title is added as it is, whether there is one skill or several, and
                    // toString adds the separators.
                    if (profileInfo.getResult().getSkills().size() == 1) {

                        for (int i = 0; i < profileInfo.getResult().getSkills().size(); i++) {

                            skill.add(profileInfo.getResult().getSkills().get(i).getExpert_title());
                        }
                    } else {

                        for (int i = 0; i < profileInfo.getResult().getSkills().size(); i++) {

                            skill.add(profileInfo.getResult().getSkills().get(i).getExpert_title());
                        }

                    }
                    tvSkills.setText(skill.toString());
                }
            }

            // The line is built when either value exists, and the missing one contributes an empty
            // string. A non-empty birthday must be a number of Unix seconds, since Long.valueOf
            // throws NumberFormatException otherwise and nothing here catches it.
            if (profileInfo.getResult().getBirthday() != null || profileInfo.getResult().getCity_location() != null) {
                String birthDate = "", location = "";

                if (profileInfo.getResult().getBirthday() != null && !(profileInfo.getResult().getBirthday().equals(""))) {

                    birthDate = convertUnixTimeToGregorianDate(Long.valueOf(profileInfo.getResult().getBirthday()));

                }
                if (profileInfo.getResult().getCity_location() != null) {
                    location = profileInfo.getResult().getCity_location();
                }
                tvBirthDate.setText("متولد" + birthDate + "," + location);
            }

            // Either phone field is enough to fill the line, with an empty string for the other.
            // Only the internal number is converted to Persian digits; the main number is shown as
            // received.
            if (profileInfo.getResult().getWork_phone() != null || profileInfo.getResult().getWork_phone_internal() != null) {
                String workPhone = "", workPhoneInternal = "";
                if (profileInfo.getResult().getWork_phone() != null) {
                    workPhone = profileInfo.getResult().getWork_phone();
                }
                if (profileInfo.getResult().getWork_phone_internal() != null) {
                    workPhoneInternal = profileInfo.getResult().getWork_phone_internal();
                }
                tvPhone.setText(workPhone + "         " + "داخلی" + "     " + FormatHelper.toPersianNumber(workPhoneInternal));
            }
            if (profileInfo.getResult().getUser_image() != null) {
                // Picasso loads the image asynchronously, and CircleTransform is applied to it
                // before it is placed in the view.
                Picasso.with(this).load(profileInfo.getResult().getUser_image()).transform(new CircleTransform()).into(userProfilePic);
            }
            // Last activity and join time are strings of Unix seconds; an empty string is skipped
            // the same as null.
            if (profileInfo.getResult().getLast_activity() != null && !(profileInfo.getResult().getLast_activity().equals(""))) {

                tvLastSeen.setText(convertUnixTimeToGregorianDate(Long.valueOf(profileInfo.getResult().getLast_activity())));

            }
            if (profileInfo.getResult().getJoined() != null && !(profileInfo.getResult().getJoined().equals(""))) {

                tvRegisterDate.setText(convertUnixTimeToGregorianDate(Long.valueOf(profileInfo.getResult().getJoined())));
            }
            if (profileInfo.getResult().getJob_post() != null || profileInfo.getResult().getJob_place() != null) {
                String jobPost = "", jobPlace = "";
                if (profileInfo.getResult().getJob_post() != null) {
                    jobPost = profileInfo.getResult().getJob_post();
                }
                if (profileInfo.getResult().getJob_place() != null) {
                    jobPlace = profileInfo.getResult().getJob_place();
                }
                tvJob.setText(jobPost + " " + jobPlace);
            }
            // Zero is treated as no value, so the field is left blank rather than showing 0.
            if (profileInfo.getResult().getHeight() != 0) {
                etHeight.setText(String.format("%d", profileInfo.getResult().getHeight()));
            }
            if (profileInfo.getResult().getWeight() != 0) {
                etWeight.setText(String.format("%d", profileInfo.getResult().getWeight()));
            }
        }
        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgViewEditInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each edit screen gets the same profile object and userId that this activity
                // received.
                Intent intent = new Intent(ViewProfileInfoActivity.this, EditProfileInfoActivity.class);
                intent.putExtra("userProfileInfo", profileInfo);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });
        imgViewEditCallInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewProfileInfoActivity.this, EditCallInfoActivity.class);
                intent.putExtra("userProfileInfo", profileInfo);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });
        imgViewEditSkills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewProfileInfoActivity.this, EditSkillsActivity.class);
                intent.putExtra("userProfileInfo", profileInfo);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });
        // Checking enables the two fields for editing. Unchecking disables them and at once sends
        // the current values, so unchecking is the save action.
        cbEditHeight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                etHeight.setEnabled(isChecked);
                etWeight.setEnabled(isChecked);
                if (!isChecked){
                    setWeightAndHeight();
                }
            }
        });
    }

    /**
     * Posts the height and weight fields to the v2 method endpoint as a JSON body holding a method
     * name and the chat token, with the stored cookie sent as a header. Both fields are parsed as
     * integers. If either fails to parse, a failure toast is shown and no request is sent.
     */
    public void setWeightAndHeight() {


                String url=WebConf_v2.METHOD_URL;
        final JSONObject params = new JSONObject();
        try {
            params.put("method", "user.editHeightAndWeight");
            params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            params.put("Height",Integer.parseInt(etHeight.getText().toString()));
            params.put("Weight",Integer.parseInt(etWeight.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ViewProfileInfoActivity.this, "تغییرات اعمال نشد!", Toast.LENGTH_SHORT).show();
            return;
        }


        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The body is read as a ServerResponseV2 envelope, and its status code decides the
                // outcome.
                final Gson gson = new Gson();
                final ServerResponseV2 serverResponseV2 = gson.fromJson(response.toString(), ServerResponseV2.class);
                try {

                      boolean  result = gson.fromJson(response.get("output").toString(), Boolean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null envelope or a missing status ends the callback without any message.
                if (serverResponseV2 != null && serverResponseV2.getResultStatus() != null) {
                    switch (serverResponseV2.getResultStatus().getCode()) {
                        case 200:
                            Toast.makeText(ViewProfileInfoActivity.this, "تغییرات اعمال شد", Toast.LENGTH_SHORT).show();
                            // The values are taken from params, so the profile holds exactly
                            // what was sent.
                            profileInfo.getResult().setHeight(params.optInt("Height"));
                            profileInfo.getResult().setWeight(params.optInt("Weight"));
                            break;
                        case 401:

                            // After the token refresh the whole method runs again, rebuilding
                            // params from the current field text and the new token.
                            MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                @Override
                                public void run() {
                                    setWeightAndHeight();

                                }
                            });
                            break;
                        default:
                            Toast.makeText(ViewProfileInfoActivity.this, "سرور پاسخگو نیست", Toast.LENGTH_SHORT).show();

                            break;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, timeouts and HTTP error statuses land here and only show a
                // toast; profileInfo is left unchanged.
                Toast.makeText(ViewProfileInfoActivity.this, "تغییرات اعمال نشد!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers=new HashMap<>();
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie",mahanApplicationGlobal.values.getString(Statics.COOKIES,""));

                return headers;
            }
        };
        // Sets a 20000 ms timeout with zero retries, so a timed-out save is reported once through
        // the error listener and never resent. The backoff multiplier only matters when retries
        // are made.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(jsObjRequest);

    }
    /**
     * Binds every view field and opens the app's private preferences file. The checkbox field is
     * bound to the view with id imvEditHeight.
     */
    void initViews() {
        values = getSharedPreferences(ir.soldafen.mahansocial.Common.Statics.MAHAN, MODE_PRIVATE);
        rlActionbar = (RelativeLayout) findViewById(R.id.rlActionbar);
        userProfilePic = (ImageView) findViewById(R.id.userProfilePic);
        imgViewEditInfo = (ImageView) findViewById(R.id.imgViewEditInfo);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvBirthDate = (TextView) findViewById(R.id.tvBirthDate);
        tvJob = (TextView) findViewById(R.id.tvJob);
        imgViewEditCallInfo = (ImageView) findViewById(R.id.imgViewEditCallInfo);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        tvLastSeen = (TextView) findViewById(R.id.tvLastSeen);
        tvRegisterDate = (TextView) findViewById(R.id.tvRegisterDate);
        tvJobLevel = (TextView) findViewById(R.id.tvJobLevel);
        tvSkills = (TextView) findViewById(R.id.tvSkills);
        tvTotalView = (TextView) findViewById(R.id.tvTotalView);
        imgViewEditSkills = (ImageView) findViewById(R.id.imgViewEditSkills);
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        etHeight=findViewById(R.id.etHeight);
        etWeight=findViewById(R.id.etWeight);
        cbEditHeight=findViewById(R.id.imvEditHeight);
        rlAddHW=findViewById(R.id.rlAddHW);
    }

    /**
     * Turns a count of Unix seconds into the date string from JalaliCalendar, with Persian digits.
     * For example, 86400 becomes a Date at 86,400,000 ms, one day after the epoch. If
     * JalaliCalendar throws, the stack trace is printed and the result is the converted empty
     * string.
     */
    String convertUnixTimeToGregorianDate(Long unixTime) {
        String mlad = "";
        Date date = new Date(unixTime * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); // the format of your date
        sdf.format(date);

        try {
            mlad= JalaliCalendar.getJalaliDate(date);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return FormatHelper.toPersianNumber(mlad);
    }

    @Override
    protected void onResume() {
        // Views are filled only in onCreate, so changes made in an edit screen do not show here
        // when this activity resumes.
        super.onResume();

    }
}
