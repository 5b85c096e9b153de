/*
 * Lets a user view and change the permission settings of one page: whether its posts show on the
 * wall, who may see it, how members join and, for join-by-approval, an acceptance date range.
 * onCreate wires up the views and asks VolleyFunctions to fetch the current settings for the page
 * id taken from the intent. The getPagePermissions callback then copies those settings into both
 * the string fields and the widgets. The menu dialogs, the switch and the date pickers all change
 * those same string fields, which are the single shared state. The save button sends the fields
 * through editPagePermissions, whose callback reports the outcome and closes the screen on
 * success.
 */
package ir.soldafen.mahansocial.Activity.Page;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.PageCallbacks.EditPagePermissionsCallback;
import ir.soldafen.mahansocial.Class.PageCallbacks.GetPagePermissionsCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.PagePermission;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements both callback interfaces itself, so network results arrive in the two methods at the
 * end of the class, on this same instance.
 */
public class SetPagePermissionsActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, GetPagePermissionsCallback, EditPagePermissionsCallback
{
    /**
     * Settings are held as the string codes sent to the server: privacy 1 to 3, regMethod 0 to 2,
     * showInWall 0 or 1, and the two times as Unix seconds in decimal. All stay null until they
     * are loaded or chosen.
     */
    private String pageId, unixTimeFrom, unixTimeTo, showInWall, privacy, regMethod;

    private VolleyFunctions volleyFunctions;
    private GetPagePermissionsCallback getPagePermissionsCallback;
    private EditPagePermissionsCallback editPagePermissionsCallback;

    private ImageView imgViewPagePrivacy, imageViewSetPermissions, imgViewPageRegistration, imageViewClosePage;
    private TextView tvPageRegistration, tvPagePrivacy, tvAcceptanceDateFrom, tvAcceptanceDateTo;
    private RelativeLayout rlPageRegistrationWithAcceptance;
    private Switch switchShowFeedsOnProfile;
    private ProgressBar progressBar;
    private Context context;

    /**
     * The last date picked in either picker, as a Gregorian Date; each pick overwrites it.
     */
    private Date dt;
    private String dateFrom, dateTo;
    /**
     * Never updated after construction, so every picker opens on the same initial date regardless
     * of earlier picks.
     */
    final PersianCalendar persianCalendarDate = new PersianCalendar();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_page_permissions);
        // Must follow setContentView, since the view lookups in initViews search the layout it
        // inflates. It must also come before the fetch below, which needs volleyFunctions,
        // progressBar and the callback to be set.
        initViews();

        pageId = getIntent().getStringExtra("pageId");

        // Without a page id no fetch is made, and the settings fields stay null.
        if (pageId != null) {
            volleyFunctions.getPagePermissions(pageId, progressBar, getPagePermissionsCallback);
        }

        imageViewClosePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        // Opens a picker whose result becomes the start of the acceptance range; the one below
        // sets the end.
        tvAcceptanceDateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                showDatePicker(0);
            }
        });

        tvAcceptanceDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                showDatePicker(1);
            }
        });

        imgViewPagePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // A new dialog is inflated on each tap, so marks from an earlier opening are not
                // carried over; the current choice is marked again from privacy below.
                final DialogPlus alertDialog = DialogPlus.newDialog(context)
                        .setContentHolder(new ViewHolder(R.layout.page_privacy_menu))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();
                alertDialog.show();

                final TextView tvMyFriends = (TextView) alertDialog.findViewById(R.id.tvMyFriends);
                final ImageView imgViewMyFriends = (ImageView) alertDialog.findViewById(R.id.imgViewMyFriends);

                final ImageView imgViewMyFriendsAndTheirFriends = (ImageView) alertDialog.findViewById(R.id.imgViewMyFriendsAndTheirFriends);
                final TextView tvMyFriendsAndTheirFriends = (TextView) alertDialog.findViewById(R.id.tvMyFriendsAndTheirFriends);

                final ImageView imgViewJustMe = (ImageView) alertDialog.findViewById(R.id.imgViewJustMe);
                final TextView tvJustMe = (TextView) alertDialog.findViewById(R.id.tvJustMe);

                TextView tvCancel = (TextView) alertDialog.findViewById(R.id.tvCancel);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        alertDialog.dismiss();
                    }
                });

                // privacy is set either by the loaded settings or by an earlier pick; null or a
                // value outside 1 to 3 marks no row.
                if ("1".equals(privacy)) {
                    imgViewMyFriends.setVisibility(View.VISIBLE);
                    tvMyFriends.setTextColor(getResources().getColor(R.color.selected_menu_item_text_color));
                } else if ("2".equals(privacy)) {
                    imgViewMyFriendsAndTheirFriends.setVisibility(View.VISIBLE);
                    tvMyFriendsAndTheirFriends.setTextColor(getResources().getColor(R.color.selected_menu_item_text_color));
                } else if ("3".equals(privacy)) {
                    imgViewJustMe.setVisibility(View.VISIBLE);
                    tvJustMe.setTextColor(getResources().getColor(R.color.selected_menu_item_text_color));
                }

                tvMyFriends.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        imgViewMyFriends.setVisibility(View.VISIBLE);
                        tvMyFriends.setTextColor(getResources().getColor(R.color.selected_menu_item_text_color));
                        // Only the field and the label change here; the server is not told until
                        // the save button is pressed.
                        privacy = "1";
                        tvPagePrivacy.setText("دوستانم");
                        alertDialog.dismiss();
                    }
                });

                tvMyFriendsAndTheirFriends.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        imgViewMyFriendsAndTheirFriends.setVisibility(View.VISIBLE);
                        tvMyFriendsAndTheirFriends.setTextColor(getResources().getColor(R.color.selected_menu_item_text_color));
                        privacy = "2";
                        tvPagePrivacy.setText("دوستانم و دوستانشان");
                        alertDialog.dismiss();
                    }
                });

                tvJustMe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        imgViewJustMe.setVisibility(View.VISIBLE);
                        tvJustMe.setTextColor(getResources().getColor(R.color.selected_menu_item_text_color));
                        privacy = "3";
                        tvPagePrivacy.setText("فقط من");
                        alertDialog.dismiss();
                    }
                });
            }
        });

        imgViewPageRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // As with the privacy menu, a fresh dialog is built on each tap and marks the
                // current regMethod.
                final DialogPlus alertDialog = DialogPlus.newDialog(context)
                        .setContentHolder(new ViewHolder(R.layout.page_registration_menu))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();
                alertDialog.show();

                final ImageView imgViewAll = (ImageView) alertDialog.findViewById(R.id.imgViewAll);
                final TextView tvAll = (TextView) alertDialog.findViewById(R.id.tvAll);

                final ImageView imgViewRSVP = (ImageView) alertDialog.findViewById(R.id.imgViewRSVP);
                final TextView tvRSVP = (TextView) alertDialog.findViewById(R.id.tvRSVP);

                final ImageView imgViewAcceptance = (ImageView) alertDialog.findViewById(R.id.imgViewAcceptance);
                final TextView tvAcceptance = (TextView) alertDialog.findViewById(R.id.tvAcceptance);

                final TextView tvCancel = (TextView) alertDialog.findViewById(R.id.tvCancel);

                // Code 1 (approval) is the only one that shows the acceptance date row, so opening
                // the menu also brings that row back in line with regMethod.
                if ("0".equals(regMethod)) {
                    rlPageRegistrationWithAcceptance.setVisibility(View.GONE);
                    imgViewAll.setVisibility(View.VISIBLE);
                    tvAll.setTextColor(getResources().getColor(R.color.selected_menu_item_text_color));
                } else if ("1".equals(regMethod)) {
                    rlPageRegistrationWithAcceptance.setVisibility(View.VISIBLE);
                    imgViewAcceptance.setVisibility(View.VISIBLE);
                    tvAcceptance.setTextColor(getResources().getColor(R.color.selected_menu_item_text_color));
                } else if ("2".equals(regMethod)) {
                    rlPageRegistrationWithAcceptance.setVisibility(View.GONE);
                    imgViewRSVP.setVisibility(View.VISIBLE);
                    tvRSVP.setTextColor(getResources().getColor(R.color.selected_menu_item_text_color));
                }

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        alertDialog.dismiss();
                    }
                });

                tvAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        rlPageRegistrationWithAcceptance.setVisibility(View.GONE);
                        imgViewAll.setVisibility(View.VISIBLE);
                        tvAll.setTextColor(getResources().getColor(R.color.selected_menu_item_text_color));
                        regMethod = "0";
                        tvPageRegistration.setText("عضویت برای همه آزاد است ");
                        alertDialog.dismiss();
                        // Leaving approval mode clears both the shown dates and the Unix times, so
                        // a later save sends empty strings for the range.
                        tvAcceptanceDateFrom.setText("");
                        tvAcceptanceDateTo.setText("");
                        unixTimeFrom = "";
                        unixTimeTo = "";
                    }
                });

                tvRSVP.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        rlPageRegistrationWithAcceptance.setVisibility(View.GONE);
                        imgViewRSVP.setVisibility(View.VISIBLE);
                        tvRSVP.setTextColor(getResources().getColor(R.color.selected_menu_item_text_color));
                        regMethod = "2";
                        tvPageRegistration.setText("فقط با دعوتنامه ");
                        alertDialog.dismiss();
                        tvAcceptanceDateFrom.setText("");
                        tvAcceptanceDateTo.setText("");
                        unixTimeFrom = "";
                        unixTimeTo = "";
                    }
                });

                tvAcceptance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // Choosing approval keeps any dates already picked; dates are set only
                        // through the date pickers.
                        rlPageRegistrationWithAcceptance.setVisibility(View.VISIBLE);
                        imgViewAcceptance.setVisibility(View.VISIBLE);
                        tvAcceptance.setTextColor(getResources().getColor(R.color.selected_menu_item_text_color));
                        regMethod = "1";
                        tvPageRegistration.setText("فقط با تایید ");
                        alertDialog.dismiss();
                    }
                });
            }
        });

        switchShowFeedsOnProfile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Keeps showInWall in step with the switch. This also fires when
                // getPagePermissions calls setChecked with a changed state, and the value written
                // there is the same one.
                if (isChecked) {
                    showInWall = "1";
                } else {
                    showInWall = "0";
                }
            }
        });

        imageViewSetPermissions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Sends the fields as they currently stand. Fields never loaded or chosen go as
                // null. Loaded dates are not sent unless they are picked again, since only the
                // pickers set unixTimeFrom and unixTimeTo.
                volleyFunctions.editPagePermissions(pageId, showInWall, privacy, regMethod, unixTimeFrom, unixTimeTo, progressBar, editPagePermissionsCallback);
            }
        });
    }

    void initViews()
    {
        // Both callbacks point at this activity, which implements the interfaces.
        volleyFunctions = new VolleyFunctions(this);
        getPagePermissionsCallback = this;
        editPagePermissionsCallback = this;
        context = this;

        switchShowFeedsOnProfile = (Switch) findViewById(R.id.switchShowFeedsOnProfile);
        imgViewPagePrivacy = (ImageView) findViewById(R.id.imgViewPagePrivacy);
        tvPagePrivacy = (TextView) findViewById(R.id.tvPagePrivacy);
        imgViewPageRegistration = (ImageView) findViewById(R.id.imgViewPageRegistration);
        tvPageRegistration = (TextView) findViewById(R.id.tvPageRegistration);
        tvAcceptanceDateTo = (TextView) findViewById(R.id.tvAcceptanceDateTo);
        rlPageRegistrationWithAcceptance = (RelativeLayout) findViewById(R.id.rlPageRegistrationWithAcceptance);
        tvAcceptanceDateFrom = (TextView) findViewById(R.id.tvAcceptanceDateFrom);
        imageViewSetPermissions = (ImageView) findViewById(R.id.imageViewSetPermissions);
        imageViewClosePage = (ImageView) findViewById(R.id.imageViewClosePage);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }


    /**
     * Turns a Unix time in seconds into a Jalali date string with Persian digits; it is used to
     * show the saved range.
     */
    String convertUnixTimeToJalaliDate(Long unixTime)
    {
        long unixSeconds = Long.valueOf(unixTime);
        // For example, 1500000000 seconds becomes 1500000000000 milliseconds.
        Date date = new Date(unixSeconds * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); // the format of your date
        sdf.format(date);

        String jalaliDate = "";

        // If the conversion throws, the trace is printed and jalaliDate stays empty, so that empty
        // string is what gets formatted and returned.
        try {
            jalaliDate = JalaliCalendar.getJalaliDate(date);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String result = FormatHelper.toPersianNumber(jalaliDate);

        return result;
    }

    /**
     * status 0 fills the start date; 1, or any other value, fills the end date.
     */
    void showDatePicker(final int status)
    {
        final com.mojtaba.materialdatetimepicker.date.DatePickerDialog datePickerDialog = com.mojtaba.materialdatetimepicker.date.DatePickerDialog.newInstance(this, persianCalendarDate.getPersianYear(), persianCalendarDate.getPersianMonth(), persianCalendarDate.getPersianDay());
        datePickerDialog.show(SetPagePermissionsActivity.this.getFragmentManager(), "Datepickerdialog");

        // Picks are handled by this listener, set after the dialog is shown. status is final so it
        // can be captured, which lets each picker write to its own field.
        datePickerDialog.setOnDateSetListener(new com.mojtaba.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(com.mojtaba.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
            {
                // monthOfYear counts from zero, hence the +1. For example, year 1402, monthOfYear
                // 0 and day 5 give "1402/1/5".
                String date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;

                // The Jalali text is turned into a Gregorian Date to get the Unix time, then back
                // into Jalali for display, so the label shows the format JalaliCalendar produces.
                dt = JalaliCalendar.getGregorianDate(date);

                String jalaliDate = JalaliCalendar.getJalaliDate(dt);


                if (status == 0) {
                    tvAcceptanceDateFrom.setText(FormatHelper.toPersianNumber(jalaliDate));
                    // Milliseconds are divided by 1000 to get whole seconds, the unit that
                    // convertUnixTimeToJalaliDate expects when saved dates are read back.
                    unixTimeFrom = String.valueOf(dt.getTime() / 1000L);

                } else {
                    tvAcceptanceDateTo.setText(FormatHelper.toPersianNumber(jalaliDate));
                    unixTimeTo = String.valueOf(dt.getTime() / 1000L);
                }
            }
        });
    }


    /**
     * Required by the DatePickerDialog.OnDateSetListener interface. It is left empty because each
     * picker gets its own listener in showDatePicker.
     */
    @Override
    public void onDateSet(com.mojtaba.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
    {

    }

    /**
     * Called with the fetched settings. Each setting is applied only when present, so a missing
     * one leaves its field and widget as they were.
     */
    @Override
    public void getPagePermissions(PagePermission pagePermission)
    {
        if (pagePermission.getWall_show() != null) {
            // Any value other than 0 counts as on.
            if (pagePermission.getWall_show().equals("0")) {
                switchShowFeedsOnProfile.setChecked(false);
                showInWall = "0";

            } else {
                switchShowFeedsOnProfile.setChecked(true);
                showInWall = "1";
            }
        }

        if (pagePermission.getPage_privacy() != null) {
            // Codes outside 1 to 3 leave privacy and its label unchanged.
            if (pagePermission.getPage_privacy().equals("1")) {
                privacy = "1";
                tvPagePrivacy.setText("دوستانم ");
            } else if (pagePermission.getPage_privacy().equals("2")) {
                privacy = "2";
                tvPagePrivacy.setText("دوستانم و دوستانشان ");
            } else if (pagePermission.getPage_privacy().equals("3")) {
                privacy = "3";
                tvPagePrivacy.setText("فقط من ");
            }
        }

        if (pagePermission.getReg_method() != null) {
            // Mirrors the registration menu: only code 1 shows the acceptance date row.
            if (pagePermission.getReg_method().equals("0")) {
                regMethod = "0";
                tvPageRegistration.setText("عضویت برای همه آزاد است ");
                rlPageRegistrationWithAcceptance.setVisibility(View.GONE);
            } else if (pagePermission.getReg_method().equals("1")) {
                regMethod = "1";
                tvPageRegistration.setText("فقط با تایید ");
                rlPageRegistrationWithAcceptance.setVisibility(View.VISIBLE);
            } else if (pagePermission.getReg_method().equals("2")) {
                regMethod = "2";
                tvPageRegistration.setText("فقط با دعوتنامه ");
                rlPageRegistrationWithAcceptance.setVisibility(View.GONE);
            }
        }

        // The saved range is only displayed here; unixTimeFrom and unixTimeTo are not filled from
        // it. The string must hold a decimal number of seconds for Long.valueOf to parse.
        if (pagePermission.getReg_start_date() != null) {
            tvAcceptanceDateFrom.setText(convertUnixTimeToJalaliDate(Long.valueOf(pagePermission.getReg_start_date())));
        }

        if (pagePermission.getReg_end_date() != null) {
            tvAcceptanceDateTo.setText(convertUnixTimeToJalaliDate(Long.valueOf(pagePermission.getReg_end_date())));
        }
    }

    /**
     * Receives the save result. On success the screen closes; on failure it stays open with the
     * current choices so the user can try again.
     */
    @Override
    public void editPagePermissions(Boolean success)
    {
        if (success) {
            Toast.makeText(context, "مجوزهای دسترسی گروه با موفقیت ویرایش شد.", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(context, "مجوزهای دسترسی گروه ویرایش نشد.", Toast.LENGTH_SHORT).show();
        }
    }
}
