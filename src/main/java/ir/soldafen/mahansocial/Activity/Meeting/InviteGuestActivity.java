/*
 * Builds the list of guests for a meeting. Typing a name runs a server search whose results become
 * autocomplete suggestions, and the register button checks the form and sends an add request
 * through VolleyFunctions. Server replies arrive through the callback interfaces this activity
 * implements; each reply updates the in-memory savedGuests list and replaces the RecyclerView
 * adapter. The list adapter calls back into the activity to start an edit, which fills the form
 * and swaps the register button for an edit button, or to start a delete; the selected id and
 * position are stored until the reply comes. savedGuests is read from SharedPreferences as JSON on
 * create and written back when the user leaves by Back or Up.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.soldafen.mahansocial.AdapterNew.Meeting.MeetingGuesesAdapter;
import ir.soldafen.mahansocial.AdapterNew.Meeting.MeetingGuestAdapter;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.AddGuestInMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteGuestCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditGuestInMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingGuestsCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.PassGuestInfoToDeleteCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.PassGuestInfoToEditCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Meeting.GeneralServerResponseForMeeting;
import ir.soldafen.mahansocial.Model.Meeting.MeetingGuest;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseForAddingGuest;
import ir.soldafen.mahansocial.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the receiver for every add, edit, delete, pass-info and search callback, so all async
 * results land on this one instance and its shared fields.
 */
public class InviteGuestActivity extends AppCompatActivity implements View.OnClickListener,
        AddGuestInMeetingCallback,EditGuestInMeetingCallback, DeleteGuestCallback, PassGuestInfoToEditCallback, PassGuestInfoToDeleteCallback, GetMeetingGuestsCallback {

    Toolbar tlbInviteGuest;
    AutoCompleteTextView etGuestName;
    EditText etCompanyName, etGuestJob, etEmail, etPhone;
    /**
     * Form values are copied into fields at register time so guestAddedInMeeting can build the new
     * guest from them when the async reply arrives, after the user may have changed the fields.
     */
    String guestName = "", guestPhone = "", guestEmail = "", guestPost = "", guestOrganize = "";
    RelativeLayout rlRegister, rlEditGuestInfo, rlGuestListInfoHeader;
    RecyclerView rcGuestsList;
    AddGuestInMeetingCallback addGuestInMeetingCallback;
    MeetingGuest newGuest;
    MeetingGuesesAdapter guestsAdapter;
    ArrayList<MeetingGuest> guestList = new ArrayList<MeetingGuest>();
    EditGuestInMeetingCallback editGuestInMeetingCallback;
    DeleteGuestCallback deleteGuestCallback;
    PassGuestInfoToEditCallback passGuestInfoToEditCallback;
    PassGuestInfoToDeleteCallback passGuestInfoToDeleteCallback;
    /**
     * Set by passGuestInfo and read by the edit request and editGuest, so it must hold the id of
     * the guest being edited.
     */
    String selectedGuestId = "";
    VolleyFunctions volleyFunctions;
    /**
     * Index into savedGuests, set by passGustInfoToDelete and used by deleteGuest to remove that
     * entry, so savedGuests must not be reordered between the two calls.
     */
    int selectedGuestPosition;
    /**
     * Index into savedGuests of the guest being edited, set by passGuestInfo and used by editGuest.
     */
    int editGuestPosition;
    SharedPreferences values;
    private ProgressBar progressBar;
    String jsonGuest;
    private String completingMeetingProcessTag = "completingMeetingProcess";
    MeetingGuesesAdapter meetingGuesesAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * The list shown and persisted; it can be null when nothing usable was stored, which is why
     * every use checks for null first.
     */
    List<MeetingGuest> savedGuests;
    private Gson gson;
    String keyword="";

    MeetingGuestAdapter meetingUserAdapter;
    /**
     * Holds the latest search results that back the name autocomplete.
     */
    private List<MeetingGuest> meetingUsers = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font settings to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_guest);

        // Sets the window's soft input mode to always hidden so the keyboard does not open at
        // launch, even though the name field gets focus below.
        hideSoftKeyboard();
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);

        volleyFunctions = new VolleyFunctions(this);
        // The same instance is stored under each callback type and handed to VolleyFunctions and
        // the list adapter.
        addGuestInMeetingCallback = this;
        editGuestInMeetingCallback = this;
        deleteGuestCallback = this;
        passGuestInfoToEditCallback = this;
        passGuestInfoToDeleteCallback = this;

        rlGuestListInfoHeader = (RelativeLayout) findViewById(R.id.rl_guestListInfoHeader);
        rcGuestsList = (RecyclerView) findViewById(R.id.guestsList);
        mLayoutManager = new LinearLayoutManager(this);
        rcGuestsList.setLayoutManager(mLayoutManager);

        etGuestName = (AutoCompleteTextView) findViewById(R.id.et_guestName);
        etGuestJob = (EditText) findViewById(R.id.et_guestJob);
        etCompanyName = (EditText) findViewById(R.id.et_companyName);
        etEmail = (EditText) findViewById(R.id.et_email);
        etPhone = (EditText) findViewById(R.id.et_phone);
        rlEditGuestInfo = (RelativeLayout) findViewById(R.id.rlEditInfo);
        rlRegister = (RelativeLayout) findViewById(R.id.rl_register);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        tlbInviteGuest = (Toolbar) findViewById(R.id.tlbInviteGuest);
        setSupportActionBar(tlbInviteGuest);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
        }





        rlGuestListInfoHeader.setOnClickListener(this);
        rlEditGuestInfo.setOnClickListener(this);
        rlRegister.setOnClickListener(this);

        gson = new Gson();
        // The TypeToken keeps the element type List<MeetingGuest>, which Gson cannot recover from
        // an erased List class.
        Type type = new TypeToken<List<MeetingGuest>>() {
        }.getType();
        String json = values.getString(Statics.GUEST_LIST, "");
        try {
            // The empty list is replaced by the parse result; if parsing throws it stays as an
            // empty list, but when the stored value is "" Gson returns null, so savedGuests can
            // still be null after this block.
            savedGuests = new ArrayList<MeetingGuest>();
            savedGuests = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no saved guests the RecyclerView gets no adapter here; the first successful add
        // sets one.
        if (savedGuests != null && savedGuests.size() > 0) {
            guestsAdapter = new MeetingGuesesAdapter(this, savedGuests, volleyFunctions, editGuestInMeetingCallback,
                    deleteGuestCallback, passGuestInfoToEditCallback, passGuestInfoToDeleteCallback);
            rcGuestsList.setAdapter(guestsAdapter);
        }
        etGuestName.requestFocus();

        etGuestName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A keyword is kept only when the trimmed text is longer than two characters: "Al"
                // gives "" while "Ali" gives "Ali". A search is sent on every change, with an
                // empty keyword when the text is shorter.
                if (charSequence.toString().trim().length() > 2) {
                    keyword = charSequence.toString().trim();
                } else {
                    keyword = "";

                }
                volleyFunctions.searchGuest(progressBar, InviteGuestActivity.this, keyword);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }



    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_register:
                // An empty name shows an error and resets guestName to "", which is what stops the
                // request at the check further down.
                if (!etGuestName.getText().toString().trim().isEmpty()) {
                    guestName = etGuestName.getText().toString();

                } else {
                    guestName = "";
                    etGuestName.setError("لطفا نام مهمان را وارد کنید.");

                }
                guestPost = etGuestJob.getText().toString();
                guestOrganize = etCompanyName.getText().toString();

                // A phone number passes when it is empty or matches the platform phone pattern;
                // otherwise an error is set on the field. The email below follows the same rule.
                boolean contactValid = true;
                if (!Patterns.PHONE.matcher(etPhone.getText().toString().trim()).matches() && !etPhone.getText().toString().trim().isEmpty()) {
                    etPhone.setError("شماره تلفن وارد شده صحیح نمی باشد.");
                    contactValid = false;
                } else {
                    guestPhone = etPhone.getText().toString();
                }
                if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString().trim()).matches() && !etEmail.getText().toString().trim().isEmpty()) {
                    etEmail.setError("ایمیل صحیح نمی باشد.");
                    contactValid = false;
                } else {
                    guestEmail = etEmail.getText().toString();
                }


                // The add request is sent only with a non-empty name and a valid phone and email.
                if (!guestName.isEmpty() && contactValid) {
                    volleyFunctions.addGuestToMeeting(guestName, guestPhone, guestEmail, guestPost,
                            guestOrganize, addGuestInMeetingCallback, progressBar);
                }
                break;
            case R.id.rlEditInfo:

                // Sends the form text as it is, together with the id stored by passGuestInfo; the
                // reply is handled in editGuest.
                volleyFunctions.editGuestInfo(selectedGuestId,etGuestName.getText().toString() ,
                        etPhone.getText().toString() , etEmail.getText().toString(),
                        etGuestJob.getText().toString(), etCompanyName.getText().toString(),
                        editGuestInMeetingCallback , progressBar);
                break;
        }
    }

    @Override
    public void guestAddedInMeeting(ServerResponseForAddingGuest myRes) {
        // A result of "0" means the add failed; any other result is used as the new guest's id, so
        // a reply of "57" creates a guest with id "57".
        if (!myRes.getResult().equals("0")) {
            Toast.makeText(this, "مهمان با موفقیت اضافه شد", Toast.LENGTH_SHORT).show();
            newGuest = new MeetingGuest();
            newGuest.setId(myRes.getResult());
            newGuest.setName(guestName);
            newGuest.setPhone(guestPhone);
            newGuest.setEmail(guestEmail);
            newGuest.setPost(guestPost);
            newGuest.setOrganize(guestOrganize);
            // savedGuests is null when nothing was loaded on create, so the first added guest
            // creates the list.
            if (savedGuests == null) {
                savedGuests = new ArrayList<MeetingGuest>();
            }
            savedGuests.add(newGuest);
            if (savedGuests.size() > 0) {
                // The adapter is rebuilt over the whole list instead of being notified of the
                // insert, and the form is cleared for the next guest.
                guestsAdapter = new MeetingGuesesAdapter(this, savedGuests, volleyFunctions, editGuestInMeetingCallback,
                        deleteGuestCallback, passGuestInfoToEditCallback, passGuestInfoToDeleteCallback);
                rcGuestsList.setAdapter(guestsAdapter);

                etGuestName.setText("");
                etGuestJob.setText("");
                etCompanyName.setText("");
                etEmail.setText("");
                etPhone.setText("");
            }
        } else {
            if (savedGuests != null && savedGuests.size() > 0) {
                guestsAdapter = new MeetingGuesesAdapter(this, savedGuests, volleyFunctions, editGuestInMeetingCallback,
                        deleteGuestCallback, passGuestInfoToEditCallback, passGuestInfoToDeleteCallback);
                rcGuestsList.setAdapter(guestsAdapter);
            }
            Toast.makeText(this, "مهمان اضافه نشد مجددا تلاش کنید", Toast.LENGTH_SHORT).show();


        }
    }

    @Override
    public void deleteGuest(GeneralServerResponseForMeeting serverRes) {
        if (serverRes.getResult().equals("true")) {
            // Only the string "true" counts as success; the entry removed is the one at the
            // position recorded in passGustInfoToDelete.
            savedGuests.remove(selectedGuestPosition);
            if (selectedGuestPosition < editGuestPosition) {
                editGuestPosition--;
            }
            guestsAdapter = new MeetingGuesesAdapter(this, savedGuests, volleyFunctions, editGuestInMeetingCallback,
                    deleteGuestCallback, passGuestInfoToEditCallback, passGuestInfoToDeleteCallback);
            rcGuestsList.setAdapter(guestsAdapter);
        } else {
            Toast.makeText(this, "مهمان حذف نشد مجددا سعی کنید", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void editGuest(GeneralServerResponseForMeeting myRes) {
        if (myRes.getResult().equals("true")) {
            Toast.makeText(this, "اطلاعات با موفقیت ویرایش شد", Toast.LENGTH_SHORT).show();
            // The old entry is removed and the edited guest is added at the end, so the guest
            // moves: editing B in [A, B, C] gives [A, C, B'].
            savedGuests.remove(editGuestPosition);
            newGuest = new MeetingGuest();
            // The rebuilt guest keeps the stored id but takes its other fields from the form as it
            // is when the reply arrives.
            newGuest.setId(selectedGuestId);
            newGuest.setName(etGuestName.getText().toString());
            newGuest.setPhone(etPhone.getText().toString());
            newGuest.setEmail(etEmail.getText().toString());
            newGuest.setPost(etGuestJob.getText().toString());
            newGuest.setOrganize(etCompanyName.getText().toString());
            savedGuests.add(newGuest);
            guestsAdapter = new MeetingGuesesAdapter(this, savedGuests, volleyFunctions, editGuestInMeetingCallback,
                    deleteGuestCallback, passGuestInfoToEditCallback, passGuestInfoToDeleteCallback);
            rcGuestsList.setAdapter(guestsAdapter);

            etGuestName.setText("");
            etCompanyName.setText("");
            etGuestJob.setText("");
            etPhone.setText("");
            etEmail.setText("");
            // Switches back to the register button so the next click adds a guest instead of
            // editing.
            rlEditGuestInfo.setVisibility(View.GONE);
            rlRegister.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, "اطلاعات ویرایش نشد.لطفا مجددا امتحان کنید", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void passGuestInfo(String id, String name, String post, String organize, String email, String phone, int position) {
        // Called by the list adapter; stores the id and position for editGuest, fills the form,
        // and swaps in the edit button in place of register.
        editGuestPosition = position;
        selectedGuestId = id;
        etGuestName.setText(name);
        etGuestJob.setText(post);
        etCompanyName.setText(organize);
        etEmail.setText(email);
        etPhone.setText(phone);
        rlEditGuestInfo.setVisibility(View.VISIBLE);
        rlRegister.setVisibility(View.GONE);

    }

    @Override
    public void passGustInfoToDelete(String id, int position) {
        // The delete request goes out at once; the position is stored so deleteGuest can remove
        // the matching entry when the reply comes.
        volleyFunctions.deleteGuest(id, deleteGuestCallback, progressBar);
        selectedGuestPosition = position;
    }

    /**
     * Saves savedGuests as JSON, or "" when the list is null or empty, then returns RESULT_OK with
     * the completingMeetingProcess extra to the calling activity.
     */
    @Override
    public void onBackPressed() {

        //save list of guests just if list has been creatred

        if (savedGuests != null && savedGuests.size() > 0) {
            gson = new Gson();
            jsonGuest = gson.toJson(savedGuests);
            // commit() writes synchronously, so the list is stored before finish() ends the
            // activity.
            values.edit().putString(Statics.GUEST_LIST, jsonGuest).commit();
        } else {
            values.edit().putString(Statics.GUEST_LIST, "").commit();
        }
        Intent intent = new Intent();
        intent.putExtra(completingMeetingProcessTag, "completingMeetingProcess");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Same save and result as onBackPressed, so leaving by Up keeps the list the same
                // way as leaving by Back.
                if (savedGuests != null && savedGuests.size() > 0) {
                    gson = new Gson();
                    jsonGuest = gson.toJson(savedGuests);

                    values.edit().putString(Statics.GUEST_LIST, jsonGuest).commit();
                } else {
                    values.edit().putString(Statics.GUEST_LIST, "").commit();

                }
                Intent intent = new Intent();
                intent.putExtra(completingMeetingProcessTag, "completingMeetingProcess");
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        // Reached after finish() as well, so the super call still runs for the Up item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the window's soft input mode to hidden and also hides any keyboard already open for the
     * focused view.
     */
    public void hideSoftKeyboard() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Early in onCreate no view has focus yet, so only the soft input mode takes effect there.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    @Override
    public void getMeetingGuests(List<MeetingGuest> meetingGuests) {
        // Fills meetingUsers with the new results, then sets the autocomplete adapter over the
        // received list so the name suggestions follow the latest search.
        if (meetingUsers == null) {
            meetingUsers = new ArrayList<MeetingGuest>();
        } else {
            meetingUsers.clear();
        }
        meetingUsers.addAll(meetingGuests);
        meetingUserAdapter = new MeetingGuestAdapter(InviteGuestActivity.this,
                meetingGuests);
        etGuestName.setAdapter(meetingUserAdapter);
    }
}
