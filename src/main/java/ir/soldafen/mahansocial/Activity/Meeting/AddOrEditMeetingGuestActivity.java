/*
 * Provides one form used to create a meeting guest or to change one, chosen by the "tag" intent
 * extra ("addNewGuest" or "editGuestInfo"). When editing, the guest's current details come in as
 * extras and fill the fields. On register, VolleyFunctions sends the request, and the answer
 * arrives in guestAddedInMeeting or editGuest. Those methods build a MeetingGuest and return it
 * under "newGuest" with RESULT_OK, or show a toast and return RESULT_CANCELED. Either way the
 * screen closes once the server answers.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.MeetingCallbacks.AddGuestInMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditGuestInMeetingCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Meeting.GeneralServerResponseForMeeting;
import ir.soldafen.mahansocial.Model.Meeting.MeetingGuest;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseForAddingGuest;
import ir.soldafen.mahansocial.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddOrEditMeetingGuestActivity extends AppCompatActivity implements AddGuestInMeetingCallback, EditGuestInMeetingCallback {
    private Toolbar tlbAddOrEditGuest;
    private RelativeLayout rlRegister;
    private EditText etGuestName, etGuestJob, etCompanyName, etEmail, etPhone;
    private VolleyFunctions volleyFunctions;
    private ProgressBar progressBar;
    private AddGuestInMeetingCallback addGuestInMeetingCallback;
    private EditGuestInMeetingCallback editGuestInMeetingCallback;
    /**
     * The values sent with an add request are kept here so guestAddedInMeeting builds the result
     * from what was sent, even if the fields change while the request is in flight.
     */
    private String guestName, guestPhone, guestEmail, guestPost, guestOrganize, tag;
    /**
     * Filled from intent extras; any that were not passed stay null and leave their field empty.
     */
    private String selectedGuestName, selectedGuestJob, selectedGuestCompany, selectedGuestEmail, selectedGuestPhone, selectedGuestId;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_meeting);
        volleyFunctions = new VolleyFunctions(this);
        addGuestInMeetingCallback = this;
        editGuestInMeetingCallback = this;
        // A null or unknown tag makes the register button do nothing, since only the two known
        // tags are handled.
        tag = getIntent().getStringExtra("tag");
        selectedGuestId = getIntent().getStringExtra("selectedGuestId");
        selectedGuestName = getIntent().getStringExtra("selectedGuestName");
        selectedGuestJob = getIntent().getStringExtra("selectedGuestJob");
        selectedGuestCompany = getIntent().getStringExtra("selectedGuestCompany");
        selectedGuestEmail = getIntent().getStringExtra("selectedGuestEmail");
        selectedGuestPhone = getIntent().getStringExtra("selectedGuestPhone");

        etGuestName = (EditText) findViewById(R.id.et_guestName);
        etGuestJob = (EditText) findViewById(R.id.et_guestJob);
        etCompanyName = (EditText) findViewById(R.id.et_companyName);
        etEmail = (EditText) findViewById(R.id.et_email);
        etPhone = (EditText) findViewById(R.id.et_phone);
        rlRegister = (RelativeLayout) findViewById(R.id.rl_register);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tlbAddOrEditGuest = (Toolbar) findViewById(R.id.tlbAddOrEditGuest);
        setSupportActionBar(tlbAddOrEditGuest);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);

        // Only non-null extras overwrite the fields, so an add request without guest extras starts
        // with a blank form.
        if (selectedGuestName != null) {
            etGuestName.setText(selectedGuestName);
        }
        if (selectedGuestPhone != null) {
            etPhone.setText(selectedGuestPhone);
        }
        if (selectedGuestEmail != null) {
            etEmail.setText(selectedGuestEmail);
        }
        if (selectedGuestJob != null) {
            etGuestJob.setText(selectedGuestJob);
        }
        if (selectedGuestCompany != null) {
            etCompanyName.setText(selectedGuestCompany);
        }

        rlRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag != null)
                    if (tag.equals("addNewGuest")) {
                        // Name is the only required field; whitespace-only input counts as empty
                        // after trimming.
                        if (etGuestName.getText().toString().trim().length() > 0) {
                            guestName = etGuestName.getText().toString().trim();
                            guestPhone = etPhone.getText().toString().trim();
                            guestEmail = etEmail.getText().toString().trim();
                            guestPost = etGuestJob.getText().toString().trim();
                            guestOrganize = etCompanyName.getText().toString().trim();
                            // After trim the optional values are already empty strings when blank,
                            // so these checks leave them as "".
                            if (guestPhone.length() <= 0)
                                guestPhone = "";
                            if (guestEmail.length() <= 0)
                                guestEmail = "";
                            if (guestPost.length() <= 0)
                                guestPost = "";
                            if (guestOrganize.length() <= 0)
                                guestOrganize = "";
                            volleyFunctions.addGuestToMeeting(guestName, guestPhone, guestEmail, guestPost, guestOrganize, addGuestInMeetingCallback, progressBar);
                        } else {
                            Toast.makeText(AddOrEditMeetingGuestActivity.this, "نام مهمان را وارد نمایید.", Toast.LENGTH_SHORT).show();
                        }
                    } else if (tag.equals("editGuestInfo")) {
                        // Unlike the add path, the edit request sends the field text untrimmed,
                        // and editGuest later reads the same fields back.
                        if (etGuestName.getText().toString().trim().length() > 0) {
                            if (etPhone.getText().toString().trim().length() <= 0)
                                etPhone.setText("");
                            if (etEmail.getText().toString().trim().length() <= 0)
                                etEmail.setText("");
                            if (etGuestJob.getText().toString().trim().length() <= 0)
                                etGuestJob.setText("");
                            if (etCompanyName.getText().toString().trim().length() <= 0)
                                etCompanyName.setText("");
                            // selectedGuestId comes from the intent; the server uses it to know
                            // which guest to update.
                            volleyFunctions.editGuestInfo(selectedGuestId,
                                    etGuestName.getText().toString(),
                                    etPhone.getText().toString(),
                                    etEmail.getText().toString(),
                                    etGuestJob.getText().toString(),
                                    etCompanyName.getText().toString(),
                                    editGuestInMeetingCallback,
                                    progressBar);
                        } else {
                            Toast.makeText(AddOrEditMeetingGuestActivity.this, "نام مهمان را وارد نمایید.", Toast.LENGTH_SHORT).show();
                        }
                    }
            }
        });
    }

    @Override
    public void guestAddedInMeeting(ServerResponseForAddingGuest guest) {
        // The server's result string doubles as the outcome: "0" means the guest was not added,
        // and any other value is the new guest's id.
        if (!guest.getResult().equals("0")) {
            MeetingGuest meetingGuest = new MeetingGuest();
            // The same returned value is used for both the id and the member user id.
            meetingGuest.setId(guest.getResult());
            meetingGuest.setMember_user_id(guest.getResult());
            meetingGuest.setName(guestName);
            meetingGuest.setPhone(guestPhone);
            meetingGuest.setEmail(guestEmail);
            meetingGuest.setPost(guestPost);
            meetingGuest.setOrganize(guestOrganize);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("newGuest", meetingGuest);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else {
            Toast.makeText(this, "مهمان اضافه نشد.", Toast.LENGTH_SHORT).show();
            // An empty intent is returned with RESULT_CANCELED so the caller can tell failure
            // apart from a success carrying "newGuest".
            setResult(Activity.RESULT_CANCELED, new Intent());
            finish();
        }
    }

    @Override
    public void editGuest(GeneralServerResponseForMeeting result) {
        // Success here is only the exact string "true"; anything else counts as failure.
        if (result.getResult().equals("true")) {
            MeetingGuest meetingGuest = new MeetingGuest();
            // The guest keeps the id it came with, while the other values are read from the fields
            // as they are when the answer arrives.
            meetingGuest.setId(selectedGuestId);
            meetingGuest.setMember_user_id(selectedGuestId);
            meetingGuest.setName(etGuestName.getText().toString());
            meetingGuest.setPhone(etPhone.getText().toString());
            meetingGuest.setEmail(etEmail.getText().toString());
            meetingGuest.setPost(etGuestJob.getText().toString());
            meetingGuest.setOrganize(etCompanyName.getText().toString());
            Intent returnIntent = new Intent();
            returnIntent.putExtra("newGuest", meetingGuest);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else {
            Toast.makeText(this, "اطلاعات ویرایش نشد.لطفا مجددا امتحان کنید", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_CANCELED, new Intent());
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Leaving by the home button sets no result, so the caller receives the default
        // RESULT_CANCELED with no data.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
