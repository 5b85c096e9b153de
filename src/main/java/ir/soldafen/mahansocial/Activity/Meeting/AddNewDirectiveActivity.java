/*
 * Lets a user create a directive for a meeting, edit an existing one, or attach assignments to
 * one, all on one screen. onCreate reads intent extras to choose the mode, binds the views and
 * asks VolleyFunctions for directive and assign labels; the activity passes itself as every
 * callback, so the replies arrive in getDirectiveLabels, getassignLabels, searchUsersResult and
 * the other overrides. Typing in either name field starts a user search, and picking a user, an
 * assign type and two dates in onClick builds a local Assign that is appended to assignList. That
 * list goes to the server with a new directive or through addAssignsToDirective, and each success
 * callback finishes the activity.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.error.AuthFailureError;
import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.AdapterNew.Meeting.DirectivesAssignAdapter;
import ir.soldafen.mahansocial.AdapterNew.Meeting.MeetingUserAdapter;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.AddAssignsToDirectiveCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.AddDirectiveCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteAssignCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditDirectiveCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetAssignLabelsCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetDirectiveLabelsCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.SearchUsersInMeetingCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Meeting.Assign;
import ir.soldafen.mahansocial.Model.Meeting.AssignLabel;
import ir.soldafen.mahansocial.Model.Meeting.DirectiveLabel;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUser;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUsers;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddNewDirectiveActivity extends AppCompatActivity implements View.OnClickListener, GetDirectiveLabelsCallback,
        AddDirectiveCallback, GetAssignLabelsCallback, DatePickerDialog.OnDateSetListener, EditDirectiveCallback,
        SearchUsersInMeetingCallback, AddAssignsToDirectiveCallback, DeleteAssignCallback {


    /**
     * Set by the addDirective callback from the server's reply, just before the activity finishes.
     */
    private int directiveID;
    /**
     * Both come from intent extras. A non-null directiceId switches onCreate into edit or assign
     * mode, and a null meetingId makes every submit path skip its request.
     */
    private String meetingId, directiceId;
    /**
     * Assignee and follower ids come from autocomplete item clicks or from assignForEdit, and the
     * onClick add-assign check tests them for null.
     */
    private String assigneeUserId, followUpUserId, followUpPostId, assigneePostId, assigneeName, assigneePostName;
    /**
     * keyword is shared by both name-field watchers and holds whichever field changed last. The
     * selected label ids are filled by the spinner listeners, which match titles back to ids.
     */
    private String followerName, followerPostName, keyword, selectedDirectiveLabelId, selectedAssignTypeId, selectedAssignType;
    private TextView tvDueDate, tvFollowDate, tvRegister, tvDirectiveNumber, tvAttachmentsNumber;
    private AutoCompleteTextView actvAssigneeName, actvFollowUpName;
    /**
     * Unix seconds, derived from the Gregorian form of the picked Jalali date and stored on each
     * new Assign.
     */
    private Long unixFollowDate, unixDueDate;
    private String tag, directiveType, directiveTypeId, directiveText, persianDueDate, persianFollowDate;
    /**
     * dueDate and followDate are what the add-assign check tests for null. They are set only when
     * parsing the displayed date string succeeds.
     */
    private Date gregorianDueDate, gregorianFollowDate, followDate, dueDate;
    private Spinner spinnerDirectiveLabels, spinnerAssignType;
    private VolleyFunctions volleyFunctions;
    private Assign assignForEdit;
    /**
     * Assignments queued on this screen. The adapter receives this same list object, so an add or
     * remove followed by notifyDataSetChanged updates the visible list.
     */
    private List<Assign> assignList = new ArrayList<>();
    /**
     * Counter for local assign ids. It starts at 0 and goes up by one for each assign added.
     */
    private int assignUniqueId = 0;
    private List<DirectiveLabel> directiveLabelList;
    private List<AssignLabel> assignLabelList;
    private List<MeetingUser> meetingUsers;
    private DirectivesAssignAdapter directivesAssignAdapter;
    /**
     * These callback fields all point to this activity and are assigned in onCreate before any
     * request uses them.
     */
    private GetDirectiveLabelsCallback getDirectiveLabelsCallback;
    private AddDirectiveCallback addDirectiveCallback;
    private AddAssignsToDirectiveCallback addAssignsToDirectiveCallback;
    private GetAssignLabelsCallback getAssignLabelsCallback;
    private EditDirectiveCallback editDirectiveCallback;
    private DeleteAssignCallback deleteAssignCallback;
    private SearchUsersInMeetingCallback searchUsersInMeetingCallback;
    private MeetingUserAdapter meetingUserAdapter;
    private ProgressBar progressBar;
    private CheckBox chBoxAssignDirective;
    private EditText etDirectiveText;
    private ImageView imgViewDueDate, imgViewFollowDate, imgViewDirectiveLabels, imgViewAttachmentsMenu, imgViewAssignType;
    private PersianCalendar persianCalendarDueDate, persianCalendarFollowDate;
    private RelativeLayout rlAssignee, rlAddDirective, rlAddAssign;
    private RecyclerView rcAssignList;
    private Toolbar tlbAddApproval;
    private RecyclerView.LayoutManager mLayoutManager;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font handling to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_approval);
        // Created first because the label requests further down in onCreate go through it.
        volleyFunctions = new VolleyFunctions(AddNewDirectiveActivity.this);
        // Each callback field must be set before the requests below, since the requests receive
        // these fields and not this directly.
        getDirectiveLabelsCallback = this;
        editDirectiveCallback = this;
        addDirectiveCallback = this;
        getAssignLabelsCallback = this;
        searchUsersInMeetingCallback = this;
        addAssignsToDirectiveCallback = this;
        deleteAssignCallback = this;
        mLayoutManager = new LinearLayoutManager(this);

        // May be null. The submit paths check it and send nothing in that case.
        meetingId = getIntent().getStringExtra("meetingId");

        tvRegister = (TextView) findViewById(R.id.tvRegister);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvDirectiveNumber = (TextView) findViewById(R.id.tvDirectiveNumber);
        spinnerDirectiveLabels = (Spinner) findViewById(R.id.spinnerDirectiveLabels);
        etDirectiveText = (EditText) findViewById(R.id.etDirectiveText);
        tvAttachmentsNumber = (TextView) findViewById(R.id.tv_attachments_number);
        imgViewAttachmentsMenu = (ImageView) findViewById(R.id.imgViewAttachmentsMenu);
        chBoxAssignDirective = (CheckBox) findViewById(R.id.chBoxAssignDirective);
        rlAssignee = (RelativeLayout) findViewById(R.id.rlAssignee);
        actvAssigneeName = (AutoCompleteTextView) findViewById(R.id.actvAssigneeName);
        actvFollowUpName = (AutoCompleteTextView) findViewById(R.id.actvFollowUpName);
        spinnerAssignType = (Spinner) findViewById(R.id.spinnerAssignType);
        tvDueDate = (TextView) findViewById(R.id.tvDueDate);
        imgViewDueDate = (ImageView) findViewById(R.id.imgViewDueDate);
        tvFollowDate = (TextView) findViewById(R.id.tvFollowDate);
        imgViewFollowDate = (ImageView) findViewById(R.id.imgViewFollowDate);
        rlAddDirective = (RelativeLayout) findViewById(R.id.rlAddDirective);
        imgViewDirectiveLabels = (ImageView) findViewById(R.id.imgViewDirectiveLabels);
        imgViewAssignType = (ImageView) findViewById(R.id.imgViewAssignType);
        rlAddAssign = (RelativeLayout) findViewById(R.id.rlAddAssign);
        rcAssignList = (RecyclerView) findViewById(R.id.rcAssignList);
        // The layout manager is attached here so the RecyclerView can lay out the adapter that is
        // created when the first assign is added.
        rcAssignList.setLayoutManager(mLayoutManager);


        tlbAddApproval = (Toolbar) findViewById(R.id.tlbAddApproval);
        setSupportActionBar(tlbAddApproval);
        // The up button shows a close icon, and android.R.id.home in onOptionsItemSelected
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black);

        imgViewDirectiveLabels.setOnClickListener(this);
        imgViewAttachmentsMenu.setOnClickListener(this);
        imgViewAssignType.setOnClickListener(this);
        rlAddDirective.setOnClickListener(this);
        rlAddAssign.setOnClickListener(this);
        imgViewFollowDate.setOnClickListener(this);
        imgViewDueDate.setOnClickListener(this);

        // A threshold of 1 lets the suggestion dropdown appear after a single typed character.
        actvAssigneeName.setThreshold(1);
        actvFollowUpName.setThreshold(1);

        // These key strings must match exactly what the launching code puts into the intent,
        // including the spelling of the type-id key.
        directiceId = getIntent().getStringExtra("directiveId");
        directiveTypeId = getIntent().getStringExtra("directeiveTypeId");
        directiveType = getIntent().getStringExtra("directiveType");
        directiveText = getIntent().getStringExtra("directiveText");
        tag = getIntent().getStringExtra("addAssignTag");
        assignForEdit = (Assign) getIntent().getSerializableExtra("assignForEdit");


        // Edit mode. With a directive id present, the assignee section is hidden, the
        // add-directive button is shown, and the register label is set to the text that onClick
        // compares against to choose editing.
        if (directiceId != null) {
            tvDirectiveNumber.setText(directiceId);
            rlAssignee.setVisibility(View.GONE);
            rlAddAssign.setVisibility(View.GONE);
            rlAddDirective.setVisibility(View.VISIBLE);
            tvRegister.setText("ویرایش");
        }

        if (directiveText != null) {
            etDirectiveText.setText(directiveText);
        }


        // Assign mode, when a directive id comes with the tag. It runs after the edit block and
        // overrides its visibility choices: the directive fields are locked and the assignee
        // section is shown. The register label keeps the edit text set just above.
        if (directiceId != null && tag != null) {
            tvDirectiveNumber.setText(directiceId);
            spinnerDirectiveLabels.setEnabled(false);
            imgViewDirectiveLabels.setClickable(false);
            etDirectiveText.setFocusable(false);
            rlAssignee.setVisibility(View.VISIBLE);
            rlAddAssign.setVisibility(View.VISIBLE);
            rlAddDirective.setVisibility(View.GONE);
        }

        // Prefills the ids from the assign being edited. The assign-type spinner itself is
        // selected later in getassignLabels, once the labels have loaded.
        if (assignForEdit != null) {
            assigneePostId = assignForEdit.getPost_id();
            assigneeUserId = assignForEdit.getUser_id();
            actvAssigneeName.setText(assignForEdit.getUser_name());
            followUpUserId = assignForEdit.getFollower_id();
            followUpPostId = assignForEdit.getFollower_post_id();
            selectedAssignTypeId = assignForEdit.getTypeId();
        }

        // Both requests are asynchronous. The spinners get their adapters only when the matching
        // callbacks run.
        volleyFunctions.getDirectiveLabels(progressBar, getDirectiveLabelsCallback);
        volleyFunctions.getAssignLabels(progressBar, getAssignLabelsCallback);


        // Maps the selected title back to its id by scanning directiveLabelList. If two labels
        // share a title, the last match wins. Example: titles [A, B] with ids ["1", "2"]; choosing
        // B sets "2".
        spinnerDirectiveLabels.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The list is null until the labels have loaded. A selection event before that
                // leaves the id unchanged.
                if (directiveLabelList != null) {
                    String selectedTitle = spinnerDirectiveLabels.getSelectedItem().toString();
                    for (int i = 0; i < directiveLabelList.size(); i++) {
                        if (selectedTitle.equals(directiveLabelList.get(i).getLabel_title())) {
                            selectedDirectiveLabelId = directiveLabelList.get(i).getLabel_id();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same title-to-id lookup as for directive labels, and it also records the label's type
        // for the new Assign.
        spinnerAssignType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (assignLabelList != null) {
                    String selectedTitle = spinnerAssignType.getSelectedItem().toString();
                    for (int i = 0; i < assignLabelList.size(); i++) {
                        if (selectedTitle.equals(assignLabelList.get(i).getLabel_title())) {
                            selectedAssignTypeId = assignLabelList.get(i).getLabel_id();
                            selectedAssignType = assignLabelList.get(i).getLabel_type();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Every text change fires a search, including programmatic setText calls such as the edit
        // prefill and the clear after adding an assign. Blank text sends an empty keyword.
        actvAssigneeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    keyword = s.toString().trim();
                } else {
                    keyword = "";
                }
                volleyFunctions.searchUsers(progressBar, searchUsersInMeetingCallback, keyword);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Follow-up field watcher. It writes the same shared keyword and calls the same search
        // callback as the assignee field.
        actvFollowUpName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    keyword = s.toString().trim();
                } else {
                    keyword = "";
                }
                volleyFunctions.searchUsers(progressBar, searchUsersInMeetingCallback, keyword);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The tapped item is read from the adapter at that position. The meetingUsers guard
        // confirms that a search result has arrived. All four assignee fields are taken from that
        // user.
        actvAssigneeName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (meetingUsers != null) {
                    MeetingUser meetingUser = (MeetingUser) actvAssigneeName.getAdapter().getItem(position);
                    assigneeUserId = meetingUser.getUser_id();
                    assigneePostId = meetingUser.getPost_id();
                    assigneeName = meetingUser.getFull_name();
                    assigneePostName = meetingUser.getPost_name();
                }
            }
        });

        // Fills the follower id, post and names from the tapped search result, in the same way as
        // the assignee field.
        actvFollowUpName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (meetingUsers != null) {
                    MeetingUser meetingUser = (MeetingUser) actvFollowUpName.getAdapter().getItem(position);
                    followUpUserId = meetingUser.getUser_id();
                    followUpPostId = meetingUser.getPost_id();
                    followerName = meetingUser.getFull_name();
                    followerPostName = meetingUser.getPost_name();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the icons and buttons registered in onCreate.
        switch (v.getId()) {
            // The icons open the spinners' dropdowns, so tapping the icon works like tapping the
            // spinner.
            case R.id.imgViewDirectiveLabels:
                spinnerDirectiveLabels.performClick();
                break;
            case R.id.imgViewAssignType:
                spinnerAssignType.performClick();
                break;
            case R.id.imgViewFollowDate:
                // A new PersianCalendar on each click makes the dialog open on the current Jalali
                // date.
                persianCalendarFollowDate = new PersianCalendar();

                DatePickerDialog followDateDialog = DatePickerDialog.newInstance(AddNewDirectiveActivity.this,
                        persianCalendarFollowDate.getPersianYear(), persianCalendarFollowDate.getPersianMonth(), persianCalendarFollowDate.getPersianDay());
                followDateDialog.show(getFragmentManager(), "Datepickerdialog");
                // This listener is set after newInstance received the activity as listener. It
                // replaces that one, whose onDateSet is empty, so this body is the one that
                // handles the pick.
                followDateDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, hence the +1. Example: year 1398,
                        // month index 2, day 5 gives "1398/3/5".
                        String fullDate = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        persianFollowDate = FormatHelper.toPersianNumber(fullDate);
                        tvFollowDate.setText(persianFollowDate);

                        try {
                            // On a ParseException, followDate keeps its previous value, which may
                            // still be null, and the add-assign check then reports a missing
                            // follow date.
                            followDate = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(persianFollowDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The conversion uses the unconverted fullDate string. Dividing
                        // milliseconds by 1000 gives Unix seconds, for example 1600000000000 ms
                        // becomes 1600000000.
                        gregorianFollowDate = JalaliCalendar.getGregorianDate(fullDate);
                        if (gregorianFollowDate != null) {
                            unixFollowDate = gregorianFollowDate.getTime() / 1000;
                        }
                    }
                });
                break;
            case R.id.imgViewDueDate:
                // Due-date picker. It follows the same steps as the follow-date branch and fills
                // the due-date fields instead.
                persianCalendarDueDate = new PersianCalendar();

                DatePickerDialog dueDateDialog = DatePickerDialog.newInstance(AddNewDirectiveActivity.this,
                        persianCalendarDueDate.getPersianYear(), persianCalendarDueDate.getPersianMonth(), persianCalendarDueDate.getPersianDay());
                dueDateDialog.show(getFragmentManager(), "Datepickerdialog");
                dueDateDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        String fullDate = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        persianDueDate = FormatHelper.toPersianNumber(fullDate);
                        tvDueDate.setText(persianDueDate);

                        try {
                            // If parsing fails, dueDate keeps its earlier value, which may still
                            // be null.
                            dueDate = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(persianDueDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Only when the conversion returns a date does unixDueDate get updated.
                        // Otherwise it keeps its previous value.
                        gregorianDueDate = JalaliCalendar.getGregorianDate(fullDate);
                        if (gregorianDueDate != null) {
                            unixDueDate = gregorianDueDate.getTime() / 1000;
                        }
                    }
                });
                break;
            // Which action runs depends on the register label's text: editing, submitting the
            // queued assigns, or creating a new directive.
            case R.id.rlAddDirective:
                // Editing requires non-blank text and a label id, and the server's reply arrives
                // in editDirective.
                if (tvRegister.getText().equals("ویرایش")) {
                    if (etDirectiveText.getText().toString().trim().length() <= 0) {
                        Toast.makeText(AddNewDirectiveActivity.this, "متن مصوبه را وارد کنید.", Toast.LENGTH_SHORT).show();
                    } else if (selectedDirectiveLabelId != null) {
                        if (meetingId != null) {
                            volleyFunctions.editDirective(progressBar, meetingId, directiceId, selectedDirectiveLabelId, etDirectiveText.getText().toString(), editDirectiveCallback);
                        }
                    } else {
                        Toast.makeText(AddNewDirectiveActivity.this, "برچسب مصوبه را تعیین نمایید.", Toast.LENGTH_SHORT).show();
                    }
                } else if (tvRegister.getText().equals("ثبت نهایی")) {
                    if (assignList != null && assignList.size() > 0) {
                        volleyFunctions.addAssignsToDirective(progressBar, assignList, addAssignsToDirectiveCallback);
                    }
                } else {
                    // Creates the directive together with whatever assigns are queued. Unlike the
                    // menu submit, this path also sends when the list is empty.
                    if (etDirectiveText.getText().toString().trim().length() <= 0) {
                        Toast.makeText(AddNewDirectiveActivity.this, "متن مصوبه را وارد کنید.", Toast.LENGTH_SHORT).show();
                    } else if (selectedDirectiveLabelId != null) {
                        if (meetingId != null) {
                            try {
                                volleyFunctions.addDirective(progressBar, meetingId, selectedDirectiveLabelId,
                                        etDirectiveText.getText().toString(), assignList, addDirectiveCallback);
                            } catch (AuthFailureError e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(AddNewDirectiveActivity.this, "برچسب مصوبه را تعیین نمایید.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.rlAddAssign:
                // Each missing field gets its own toast, so several can queue up on one tap. The
                // assign is built only when all five checks pass together.
                if (assigneeUserId == null) {
                    Toast.makeText(AddNewDirectiveActivity.this, "کاربر تخصیصی را تعیین کنید", Toast.LENGTH_SHORT).show();
                }

                if (followUpUserId == null) {
                    Toast.makeText(AddNewDirectiveActivity.this, "پیگیری کننده را تعیین کنید", Toast.LENGTH_SHORT).show();
                }

                if (dueDate == null) {
                    Toast.makeText(AddNewDirectiveActivity.this, "تاریخ اجرا را تعیین کنید", Toast.LENGTH_SHORT).show();
                }
                if (followDate == null) {
                    Toast.makeText(AddNewDirectiveActivity.this, "تاریخ پیگیری را تعیین کنید", Toast.LENGTH_SHORT).show();
                }

                if (selectedAssignTypeId == null) {
                    Toast.makeText(AddNewDirectiveActivity.this, "علت تخصیص را انتخاب کنید", Toast.LENGTH_SHORT).show();
                }

                if (assigneeUserId != null && followUpUserId != null && dueDate != null && followDate != null && selectedAssignTypeId != null) {
                    Assign assign = new Assign();
                    // Both ids use the same counter value, and the post-increment in the next
                    // setter advances it. The first assign gets "0" for both ids, the second gets
                    // "1".
                    assign.setAssignUniqueId(String.valueOf(assignUniqueId));
                    // A queued assign has no server id yet; a local one lets deleteAssign find it.
                    assign.setAssign_id(String.valueOf(assignUniqueId++));
                    assign.setAssign_type(selectedAssignType);
                    assign.setTypeId(selectedAssignTypeId);
                    assign.setAssign_type(selectedAssignTypeId);
                    assign.setUser_id(assigneeUserId);
                    assign.setUser_name(assigneeName);
                    assign.setPost_id(assigneePostId);
                    assign.setPost_name(assigneePostName);
                    assign.setFollower_id(followUpUserId);
                    assign.setFollower_name(followerName);
                    assign.setFollower_post_id(followUpPostId);
                    assign.setFollower_post_name(followerPostName);
                    assign.setDate_follow_unix(String.valueOf(unixFollowDate));
                    assign.setDate_follow(persianFollowDate);
                    assign.setDate_due(persianDueDate);
                    assign.setDate_due_unix(String.valueOf(unixDueDate));

                    // Adds to the list object the adapter already holds, which is why a notify is
                    // enough on later adds.
                    assignList.add(assign);

                    // The adapter is created on the first add and receives deleteAssignCallback,
                    // so deletions come back to deleteAssign here.
                    if (directivesAssignAdapter == null) {
                        directivesAssignAdapter = new DirectivesAssignAdapter(this, assignList, progressBar, deleteAssignCallback);
                        rcAssignList.setAdapter(directivesAssignAdapter);
                    } else {
                        directivesAssignAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(AddNewDirectiveActivity.this, "کاربری تخصیصی اضافه شد", Toast.LENGTH_LONG).show();
                    // Clearing the fields triggers both TextWatchers, which start searches with an
                    // empty keyword. The stored ids and dates are not reset, so the next assign
                    // reuses them unless the user changes them.
                    actvFollowUpName.setText("");
                    actvAssigneeName.setText("");
                    tvDueDate.setText("");
                    tvFollowDate.setText("");

                }
                break;
        }
    }

    @Override
    public void getDirectiveLabels(List<DirectiveLabel> directiveLabels) {
        // Titles are added in list order, so spinner position i matches directiveLabelList index
        // i.
        directiveLabelList = new ArrayList<>();
        directiveLabelList.addAll(directiveLabels);
        List<String> directivelabelNames = new ArrayList<>();
        for (int i = 0; i < directiveLabels.size(); i++) {
            directivelabelNames.add(directiveLabels.get(i).getLabel_title());
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, directivelabelNames);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.meeting_spinner_item);
        spinnerDirectiveLabels.setAdapter(spinnerArrayAdapter);
        // Preselects the label by its title when the launching intent supplied it.
        // ArrayAdapter.getPosition returns -1 if the title is absent. The id is set directly from
        // the extra, and a later selection event may overwrite it with the matched id.
        if (directiveType != null && directiveTypeId != null) {
            int directiveLabelPosition = spinnerArrayAdapter.getPosition(directiveType);
            spinnerDirectiveLabels.setSelection(directiveLabelPosition);
            selectedDirectiveLabelId = directiveTypeId;
        }
    }

    @Override
    public void addDirective(int directiveId) {
        // Stores the returned id and closes the screen, since the directive and its queued assigns
        // were sent together.
        directiveID = directiveId;
        finish();
    }

    @Override
    public void getassignLabels(List<AssignLabel> assignLabels) {
        assignLabelList = new ArrayList<>();
        assignLabelList.addAll(assignLabels);
        List<String> assignLabelNames = new ArrayList<>();
        for (int i = 0; i < assignLabels.size(); i++) {
            assignLabelNames.add(assignLabels.get(i).getLabel_title());
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, assignLabelNames);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.meeting_spinner_item);
        spinnerAssignType.setAdapter(spinnerArrayAdapter);

        if (assignForEdit != null) {
            int assignPosition = spinnerArrayAdapter.getPosition(assignForEdit.getType());
            spinnerAssignType.setSelection(assignPosition);
        }
    }

    @Override
    public void searchUsersResult(MeetingUsers meetingUsers) {
        // meetingUsers serves the click listeners only as a loaded check. One adapter is shared by
        // both fields, so results from either field's search show up in both dropdowns.
        this.meetingUsers = new ArrayList<>();
        this.meetingUsers.addAll(meetingUsers.getItems());
        meetingUserAdapter = new MeetingUserAdapter(this, meetingUsers.getItems());
        actvAssigneeName.setAdapter(meetingUserAdapter);
        actvFollowUpName.setAdapter(meetingUserAdapter);
    }

    @Override
    public void addAssignsToDirective() {
        Toast.makeText(this, "تخصیص با موفقیت صورت گرفت.", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void deleteAssign(Boolean deleted, String assign_id) {
        if (assignList != null) {
            for (int i = 0; i < assignList.size(); i++) {
                if (assign_id != null && assignList.get(i) != null && assignList.get(i).getAssign_id() != null) {
                    if (assign_id.equals(assignList.get(i).getAssign_id())) {
                        assignList.remove(i);
                        directivesAssignAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        directivesAssignAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {


    }

    @Override
    public void editDirective(String directiveId) {

        Toast.makeText(AddNewDirectiveActivity.this, "جلسه با موفقیت ویرایش شد", Toast.LENGTH_SHORT).show();
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.mnSubmit:
                if (etDirectiveText.getText().toString().trim().length() <= 0) {
                    Toast.makeText(AddNewDirectiveActivity.this, "متن مصوبه را وارد کنید.", Toast.LENGTH_SHORT).show();

                } else if (selectedDirectiveLabelId != null) {
                    if (assignList.size() != 0) {
                        if (meetingId != null) {
                            try {
                                volleyFunctions.addDirective(progressBar, meetingId, selectedDirectiveLabelId,
                                        etDirectiveText.getText().toString(), assignList, addDirectiveCallback);
                            } catch (AuthFailureError e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        Toast.makeText(this, "حداقل باید یک تخصیص برای مصوبه تعیین نمایید.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddNewDirectiveActivity.this, "برچسب مصوبه را تعیین نمایید.", Toast.LENGTH_SHORT).show();
                }
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }
}
