/*
 * Shows a user's profile in editable fields and sends the edited values to the server. The fields
 * are prefilled from the serialized UsersProfileInformation in the "userProfileInfo" extra, and
 * the "userId" extra says whose profile is saved. The birthday is kept apart from the text fields
 * as seconds since the epoch in unixTime, set from the loaded profile or from the Persian date
 * picker, and it is shown as a Jalali date in Persian digits. Saving goes through
 * VolleyFunctions.editUserInfo, and the reply arrives in editProfileInfo. The theme id saved in
 * shared preferences is applied to the action bar on create and again on each resume.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.EditUserProfileInfoCallback;
import ir.soldafen.mahansocial.Class.ProfileInfo;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.UsersProfileInformation;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EditProfileInfoActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener ,EditUserProfileInfoCallback {


    private ImageView imgViewClosePage;
    private ImageView imgViewEditInfo;
    private ImageView imgViewUserPic;
    private ImageView imgViewEditUserPic;
    private EditText etFirstName, etLastName, etBirthDate, etCountry, etCity, etJobTitle, etJobPlace;
    private UsersProfileInformation profileInfo;
    private ProfileInfo profileInfoToBeEditted;
    private String userId, userFirstName, userLastName;
    private ProgressBar progressBar;
    private EditUserProfileInfoCallback editUserProfileInfoCallback;

    private VolleyFunctions volleyFunctions;
    /**
     * Built once with the activity, so the picker opens on the Persian date of that moment, not on
     * the loaded birthday.
     */
    final PersianCalendar persianCalendarDate = new PersianCalendar();
    private Date dt;
    private RelativeLayout rlActionbar;
    private SharedPreferences values;
    /**
     * Birthday in seconds since the epoch, taken from the loaded profile or the date picker; stays
     * null when neither gives one, so saving then sends the text "null" as the birthday.
     */
    private Long unixTime;

    /**
     * Wrapping the base context with Calligraphy lets its font settings apply to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_info);
        // Must run first: values, volleyFunctions and every view field are still null until
        // initViews assigns them.
        initViews();
        int themeId=values.getInt("AppTheme",-1);
        ThemeUtils.changeToTheme(themeId, rlActionbar, null);
        // When the extra is absent, profileInfo is null, the fields stay empty and unixTime stays
        // null.
        profileInfo = (UsersProfileInformation) getIntent().getSerializableExtra("userProfileInfo");
        userId=getIntent().getStringExtra("userId");
        if (profileInfo != null) {
            //first name
            if (profileInfo.getResult().getFirst_name() != null) {
                etFirstName.setText(profileInfo.getResult().getFirst_name());
                //get first and last name from full name if first name does not exist
            } else if (profileInfo.getResult().getFull_name() != null) {
                // The first word of the full name becomes the first name, so "Ali Reza Ahmadi"
                // gives "Ali".
                if(profileInfo.getResult().getFull_name().split(" ")[0]!=null){
                    userFirstName = profileInfo.getResult().getFull_name().split(" ")[0];
                    etFirstName.setText(userFirstName);
                }
                // Everything after the first word is taken as the last name, so "Ali Reza Ahmadi"
                // fills "Reza Ahmadi".
                if(profileInfo.getResult().getFull_name().split(" ").length>1){
                    userLastName = profileInfo.getResult().getFull_name().split(" ", 2)[1].trim();
                    etLastName.setText(userLastName);
                }
            }
            //last name
            if (profileInfo.getResult().getLast_name() != null) {
                etLastName.setText(profileInfo.getResult().getLast_name());
            }
            //picture
            if (profileInfo.getResult().getUser_image() != null) {
                // Picasso loads the image asynchronously through CircleTransform into the picture
                // view, so the rest of onCreate does not wait for it.
                Picasso.with(this).load(profileInfo.getResult().getUser_image()).transform(new CircleTransform()).into(imgViewUserPic);
            }
            //birthday
            if (profileInfo.getResult().getBirthday() != null && !profileInfo.getResult().getBirthday().equals("")) {
                // The stored birthday must be plain decimal seconds; any other non-empty text
                // makes Long.valueOf throw during onCreate.
                unixTime = Long.valueOf(profileInfo.getResult().getBirthday());
                etBirthDate.setText(convertUnixTimeToGregorianDate(unixTime));
            }
            //city location
            if (profileInfo.getResult().getCity_location() != null) {
                etCity.setText(profileInfo.getResult().getCity_location());
            }
            //job title
            if (profileInfo.getResult().getJob_post() != null) {
                etJobTitle.setText(profileInfo.getResult().getJob_post());
            }
            //job place
            if(profileInfo.getResult().getJob_place()!=null){
                etJobPlace.setText(profileInfo.getResult().getJob_place());
            }
        }
        etBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });
        imgViewClosePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imgViewEditInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh ProfileInfo is built on each click from the current field texts, so
                // fields the user emptied are sent as empty strings.
                profileInfoToBeEditted=new ProfileInfo();
                profileInfoToBeEditted.setFirst_name(etFirstName.getText().toString());
                profileInfoToBeEditted.setLast_name(etLastName.getText().toString());
                profileInfoToBeEditted.setCity_location(etCity.getText().toString());
                // Country is sent as the fixed code "IR", whatever the country field holds.
                profileInfoToBeEditted.setCountry_iso("IR");
                profileInfoToBeEditted.setJob_post(etJobTitle.getText().toString());
                profileInfoToBeEditted.setJob_place(etJobPlace.getText().toString());
                // Birthday is the value loaded in onCreate unless the picker was used in this
                // session.
                profileInfoToBeEditted.setBirthday(String.valueOf(unixTime));
                // The call returns before the server answers; the outcome comes back later through
                // editProfileInfo, because this activity is the callback.
                volleyFunctions.editUserInfo(userId,profileInfoToBeEditted,progressBar,editUserProfileInfoCallback);
            }
        });
    }

    /**
     * Picked dates are handled by the listener that showDatePicker sets on the dialog, so this
     * method has nothing to do.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
    }

    /**
     * Also prepares the preferences, the network helper and the callback reference, because
     * onCreate reads them right after this call.
     */
    void initViews() {
        values=getSharedPreferences(Statics.MAHAN,MODE_PRIVATE);
        volleyFunctions = new VolleyFunctions(this);
        editUserProfileInfoCallback=this;
        rlActionbar=findViewById(R.id.rlActionbar);
        imgViewEditInfo = (ImageView) findViewById(R.id.imgViewEditInfo);
        imgViewClosePage = (ImageView) findViewById(R.id.imgViewClosePage);
        imgViewUserPic = (ImageView) findViewById(R.id.imgViewUserPic);
        imgViewEditUserPic = (ImageView) findViewById(R.id.imgViewEditUserPic);
        etFirstName = (EditText) findViewById(R.id.etFirstName);
        etLastName = (EditText) findViewById(R.id.etLastName);
        etBirthDate = (EditText) findViewById(R.id.etBirthDate);
        etCountry = (EditText) findViewById(R.id.etCountry);
        etCity = (EditText) findViewById(R.id.etCity);
        etJobTitle = (EditText) findViewById(R.id.etJobTitle);
        etJobPlace=(EditText)findViewById(R.id.etJobUit);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
    }

    /**
     * Returns a Jalali date in Persian digits, not a Gregorian one. The input is in seconds, so
     * 946684800 becomes 946684800000 ms for Date. If the Jalali conversion throws, the stack trace
     * is printed and the empty text is converted instead.
     */
    String convertUnixTimeToGregorianDate(Long unixDate) {
        long timestamp = Long.valueOf(unixDate);
        Date date = new Date(timestamp * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String formattedTime = simpleDateFormat.format(date);
        String jalaliTimeStamp = "";
        try {
            jalaliTimeStamp = JalaliCalendar.getJalaliDate(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FormatHelper.toPersianNumber(jalaliTimeStamp);
    }

    void showDatePicker() {
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, persianCalendarDate.getPersianYear(), persianCalendarDate.getPersianMonth(), persianCalendarDate.getPersianDay());
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
        datePickerDialog.setOnDateSetListener(new OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, so year 1370, monthOfYear 5 and dayOfMonth 3
                // build "1370/6/3", with no zero padding.
                String persianDate = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                dt = JalaliCalendar.getGregorianDate(persianDate);
                String jmonth = JalaliCalendar.getJalaliDate(dt);
                // Integer division drops the milliseconds and stores whole seconds, which is the
                // unit the profile and convertUnixTimeToGregorianDate use.
                unixTime = dt.getTime() / (long) (1000);
                // The field shows the Jalali text recomputed from the Gregorian date rather than
                // the raw picker string.
                etBirthDate.setText(FormatHelper.toPersianNumber(jmonth));
            }
        });
    }

    /**
     * Runs when the server answers the save. The Boolean is unboxed for the comparison, so a null
     * result throws instead of reaching the toast.
     */
    @Override
    public void editProfileInfo(Boolean result) {
        if(result==true){
            // On success a new main screen is started and this one is closed, so Back does not
            // return to the edit form.
            startActivity(new Intent(this,MainActivityWithFragment.class));
            finish();
        }else{
            Toast.makeText(this, "اطلاعات پروفایل ویرایش نشد - مجددا سعی کنید", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The theme is applied again here, so a theme change made on another screen shows when the
     * user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int themeId=values.getInt("AppTheme",-1);
        ThemeUtils.changeToTheme(themeId, rlActionbar, null);
    }
}
