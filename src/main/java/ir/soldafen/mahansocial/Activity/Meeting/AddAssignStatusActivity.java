/*
 * Records a status update for an assigned directive received through the launching intent. On
 * create it requests the acting labels from the server, and the label callback fills the spinner
 * and stores the flags that decide which fields are required. The date picker stores the chosen
 * Persian date as Gregorian epoch milliseconds in dateTime. The add-file button fetches the
 * directive's files and opens the attachments screen, whose result supplies fileIds. Submit and
 * check-in both send addAssignStatus with the selected label, and a successful reply closes the
 * screen.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.Activity.AttachmentsActivity;
import ir.soldafen.mahansocial.Adapter.CustomSpinnerAdapter;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.AddAssignStatusCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetAgendaFileCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetAssignActingLabelCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Meeting.ActingLabel;
import ir.soldafen.mahansocial.Model.Meeting.ActingLabelPermission;
import ir.soldafen.mahansocial.Model.Meeting.AgendaFile;
import ir.soldafen.mahansocial.Model.Meeting.AssignDirective;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddAssignStatusActivity extends AppCompatActivity implements AddAssignStatusCallback, GetAssignActingLabelCallback, DatePickerDialog.OnDateSetListener, GetAgendaFileCallback {
    /**
     * Request code for the attachments screen, and also the result code that onActivityResult
     * compares against.
     */
    public static final int ASSIGN_ATTACHMENET = 246;
    /**
     * Spinner titles kept in the same order as actingLabels, so a spinner position indexes both
     * lists. The label callback clears and refills this same list.
     */
    private ArrayList<String> actingLabelStrings = new ArrayList<>();
    /**
     * Null until the label callback runs; the spinner's selected position picks the label_id sent
     * to the server.
     */
    private List<ActingLabel> actingLabels;
    private Button btnSubmit;
    private Spinner spAssignStatus;
    private VolleyFunctions volleyFunctions;
    private Calendar calendar;
    private AssignDirective assignDirective;
    /**
     * Only read in the label callback, so each reload selects the first label.
     */
    private int selectedPosition = 0;
    private TextView tvDocumentDate;
    private TextInputEditText etDocumentNumber;
    private TextInputEditText etDocumentDescription;
    private Button btnAddFile;
    /**
     * Epoch milliseconds of the picked date as text; stays empty and is sent empty if no date is
     * picked.
     */
    private String dateTime = "";
    private Toolbar tlbMain;
    private ProgressBar pgb;
    private ActingLabelPermission permissions;
    private List<AgendaFile> agendaFiles;
    /**
     * Null until the attachments screen returns file ids.
     */
    private List<String> fileIds;
    private PersianCalendar persianCalendar;
    private Button btnCheckIn;
    /**
     * Null until the label callback runs; checkPermissions refuses submits while it is null.
     */
    private ActingLabelPermission actingLabelPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_assign_status);
        initial();
        // Asynchronous request; the labels and permissions arrive later in getAssignActingLabel.
        volleyFunctions.getAssignActingLabels(pgb, this);

        // Sets an adapter on the still-empty shared list so the spinner exists before the reply;
        // the callback replaces this adapter.
        final CustomSpinnerAdapter stringCustomSpinnerAdapter = new CustomSpinnerAdapter(this, actingLabelStrings);
        spAssignStatus.setAdapter(stringCustomSpinnerAdapter);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // actingLabelPermissions is read here and stays null until the label callback
                // runs, so a click before then is refused.
                if (checkPermissions()) {
                    // Seconds since the epoch, e.g. 1700000000123 ms becomes 1700000000.
                    long time = System.currentTimeMillis() / 1000;

                    String nowTime = String.valueOf(time);

                    // Submit always sends type "other".
                    volleyFunctions.addAssignStatus(pgb,
                            assignDirective.getAssign_id(),
                            "other",
                            etDocumentNumber.getText().toString(),
                            dateTime,
                            fileIds,
                            etDocumentDescription.getText().toString(),
                            actingLabels.get(spAssignStatus.getSelectedItemPosition()).getLabel_id(),
                            nowTime,
                            AddAssignStatusActivity.this);
                }
            }
        });


        // Today in the Persian calendar, used as the dialog's initial date.
        persianCalendar = new PersianCalendar();




         // A single dialog instance, created once and shown again on every click of the date
         // field.
         final DatePickerDialog datePickerDialogDate = DatePickerDialog.newInstance(
                AddAssignStatusActivity.this,
                persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay()
        );

        tvDocumentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                datePickerDialogDate.show(getFragmentManager(), "Datepickerdialog");

                // The listener set here fills the date field and dateTime; the activity's own
                // onDateSet does nothing.
                datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is 0-based, so year 1402, month 0, day 5 gives "1402/1/5";
                        // getGregorianDate subtracts the 1 again.
                        String date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;


                        // The converted text is only displayed; dateTime is computed from the
                        // original date string.
                        String persianDate = FormatHelper.toPersianNumber(date);

                        tvDocumentDate.setText(persianDate);

                        // Epoch milliseconds for local midnight of the Gregorian equivalent date.
                        dateTime = String.valueOf(getGregorianDate(date).getTime());

                    }

                });

            }
        });

        btnAddFile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asynchronous; getAgendaFile receives the reply, opens the attachments screen and
                // hides the progress bar shown below.
                volleyFunctions.getResponseFile(assignDirective.getDirective_id(),
                        "meetings_meetingDirective",
                        AddAssignStatusActivity.this);

                pgb.setVisibility(View.VISIBLE);

            }
        });

        // Chooses the button's label from the current assigner status: "انجام شده" hides the
        // button, "چِک این" offers "انجام شد", and any other status offers "چِک این". A null
        // status leaves the layout's label.
        if(assignDirective.getAssigner_status()!=null) {
            if (assignDirective.getAssigner_status().equals("انجام شده")) {
                btnCheckIn.setVisibility(View.GONE);
            } else if (assignDirective.getAssigner_status().equals("چِک این")) {
                btnCheckIn.setText("انجام شد");
            } else {
                btnCheckIn.setText("چِک این");
            }
        }

        btnCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guards the actingLabels.get below: labels may not be loaded yet, and an empty
                // spinner reports position -1. Unlike submit, this path does not run
                // checkPermissions.
                if (actingLabels == null || actingLabels.isEmpty()
                        || spAssignStatus.getSelectedItemPosition() < 0
                        || spAssignStatus.getSelectedItemPosition() >= actingLabels.size()) {
                    Toast.makeText(AddAssignStatusActivity.this, "وضعیت تخصیص را مشخص کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                String type = "other";

                // A status of "چِک این" sends type "other"; any other status sends a check-in.
                // The label is changed right away, before the server answers.
                if("چِک این".equals(assignDirective.getAssigner_status())){
                    btnCheckIn.setText("چِک این");
                    type = "other";
                }else{
                    type  = "assignCheckIn";
                    btnCheckIn.setText("انجام شده");
                }

                // Seconds since the epoch, computed as in the submit path.
                long time = System.currentTimeMillis() / 1000;

                String nowTime = String.valueOf(time);

                volleyFunctions.addAssignStatus(pgb,
                        assignDirective.getAssign_id(),
                        type,
                        etDocumentNumber.getText().toString(),
                        dateTime,
                        fileIds,
                        etDocumentDescription.getText().toString(),
                        actingLabels.get(spAssignStatus.getSelectedItemPosition()).getLabel_id(),
                        nowTime,
                        AddAssignStatusActivity.this);
            }
        });
    }

    /**
     * Returns false at once while the label permissions are unknown; otherwise runs every check
     * without stopping at the first failure, so all errors show together. Returns false if any
     * check fails.
     */
    private boolean checkPermissions() {
        boolean permitionAccess = true;

        if (actingLabelPermissions == null) {
            Toast.makeText(this, "وضعیت تخصیص را مشخص کنید", Toast.LENGTH_SHORT).show();
            return false;
        }


        // Each server flag marks a field as required; an empty required field gets an inline error
        // and fails the check.
        if (actingLabelPermissions.isDocumentNumber()) {
            if (etDocumentNumber.getText().toString().trim().isEmpty()) {
                etDocumentNumber.setError("لطفا شماره سند را وارد کنید.");
                permitionAccess = false;
            }
        }

        if (actingLabelPermissions.isDocumentDate()) {
            if (tvDocumentDate.getText().toString().trim().isEmpty()) {
                tvDocumentDate.setError("لطفا تاریخ سند را وارد کنید.");
                permitionAccess = false;
            }
        }

        // A required file is satisfied only once the attachments screen has returned at least one
        // file id.
        if (actingLabelPermissions.isDocumentFile()) {
            if (fileIds == null || fileIds.isEmpty()) {
                Toast.makeText(this, "فایلی را به مصوبه اضافه کنید.", Toast.LENGTH_SHORT).show();
                permitionAccess = false;
            }
        }

        if(actingLabelStrings == null || actingLabelStrings.size() == 0){
            Toast.makeText(this, "وضعیت تخصیص را مشخص کنید", Toast.LENGTH_SHORT).show();

            permitionAccess = false;
        }
        if(assignDirective == null){
            Toast.makeText(this, "مصوبه انتخابی اشتباه است.", Toast.LENGTH_SHORT).show();

            permitionAccess = false;
        }

        return permitionAccess;
    }

    /**
     * Creates volleyFunctions and reads the directive from the intent, so onCreate must call it
     * before anything that uses them.
     */
    private void initial() {
        volleyFunctions = new VolleyFunctions(this);
        calendar = Calendar.getInstance();

        // The directive comes from the launching intent under the key "assignDirective".
        assignDirective = (AssignDirective) getIntent()
                .getSerializableExtra("assignDirective");

        tvDocumentDate = (TextView) findViewById(R.id.tvDocumentDate);
        btnCheckIn = (Button)findViewById(R.id.btnCheckIn);
        pgb = (ProgressBar) findViewById(R.id.pgb);
        etDocumentNumber = (TextInputEditText) findViewById(R.id.etDocumentNumber);
        etDocumentDescription = (TextInputEditText) findViewById(R.id.etDocumentDescription);
        btnAddFile = (Button) findViewById(R.id.btnAddFile);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        spAssignStatus = (Spinner) findViewById(R.id.spAssignStatus);
        tlbMain = (Toolbar) findViewById(R.id.tlbMain);
        // The toolbar must be set as the action bar first, or getSupportActionBar returns null.
        setSupportActionBar(tlbMain);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
    }


    @Override
    public void addAssignStatus(boolean success) {
        if (success) {
            finish();
        }
    }

    @Override
    public void getAssignActingLabel(List<ActingLabel> actingLabels, ActingLabelPermission actingLabelPermissions) {

        // Storing the permissions here is what lets checkPermissions pass its null check.
        this.actingLabelPermissions = actingLabelPermissions;

        // Cleared before refilling so a repeated callback does not duplicate titles.
        actingLabelStrings.clear();
        this.actingLabels = actingLabels;

        if (actingLabels != null) {
            for (int i = 0; i < actingLabels.size(); i++) {
                actingLabelStrings.add(actingLabels.get(i).getLabel_title());
            }
        }

        // A new adapter shows the refilled list, and the selection is reset to selectedPosition.
        final CustomSpinnerAdapter stringCustomSpinnerAdapter = new CustomSpinnerAdapter(this, actingLabelStrings);
        spAssignStatus.setAdapter(stringCustomSpinnerAdapter);
        spAssignStatus.setSelection(selectedPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fileIds is replaced only when the result code equals ASSIGN_ATTACHMENET and data is
        // present; otherwise the previous list stays.
        if (resultCode == ASSIGN_ATTACHMENET && data != null) {
            fileIds = (List<String>) data.getSerializableExtra("ASSIGN_ATTACHMENET");
        }
    }


    /**
     * Parses a "year/month/day" Persian date with a 1-based month, converts it through
     * JalaliCalendar and returns local midnight of the Gregorian day. Input with fewer than three
     * parts or non-numeric parts throws.
     */
    public static Date getGregorianDate(String dateStr) {
        String[] dateParts = dateStr.split("/");
        String yearStr = dateParts[0];
        String monthStr = dateParts[1];
        int monthNum = Integer.parseInt(monthStr) - 1; // the date string's month is 1-based, YearMonthDate expects 0-based
        String dateOfMonthStr = dateParts[2];
        JalaliCalendar.YearMonthDate jalaliDate =
                new JalaliCalendar.YearMonthDate(Integer.parseInt(yearStr), monthNum, Integer.parseInt(dateOfMonthStr));
        JalaliCalendar.YearMonthDate gregorianDate = JalaliCalendar.jalaliToGregorian(jalaliDate);
        Calendar gregorianCalendar = Calendar.getInstance();
        // Clearing zeroes the time fields, so the result is midnight instead of carrying the
        // current time of day.
        gregorianCalendar.clear();
        gregorianCalendar.set(gregorianDate.getYear(), gregorianDate.getMonth(), gregorianDate.getDate());
        return gregorianCalendar.getTime();
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {

    }

    @Override
    public void getAgendaFile(List<AgendaFile> agendaFiles) {
        // Hides the progress bar shown by the add-file click.
        pgb.setVisibility(View.GONE);

        Intent intent = new Intent(this,
                AttachmentsActivity.class);

        Toast.makeText(this, agendaFiles.size() + "", Toast.LENGTH_SHORT).show();

        // The list is cast to Serializable to fit in the intent; the other extras tell the
        // attachments screen its caller and the directive.
        intent.putExtra("agenda_files", (Serializable) agendaFiles);
        intent.putExtra("AddAssignStatusActivity", "AddAssignStatusActivity");
        intent.putExtra("directiveId", assignDirective.getDirective_id());


        // The chosen file ids come back through onActivityResult.
        startActivityForResult(intent, ASSIGN_ATTACHMENET);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
