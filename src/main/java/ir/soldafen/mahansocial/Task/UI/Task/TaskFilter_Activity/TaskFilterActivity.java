/*
 * Runs a task filter screen: a column of category rows (assignee, supervisor, project manager,
 * date, time, project title, status, acceptance status, priority) where tapping a row marks it
 * selected and shows the matching panel on the other side. onCreate first binds the views, then
 * asks VolleyFunctions for three member lists and the priority list, and builds each adapter only
 * inside its callback. Four date fields share one Persian date picker and store the picked day as
 * epoch milliseconds in string fields. Each member list keeps its own selected index, where -1
 * means nothing is picked. The close icon simply finishes the activity.
 */
package ir.soldafen.mahansocial.Task.UI.Task.TaskFilter_Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.Class.UsersCallback.SearchAllUsersCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.MembersAdapterFilter;
import ir.soldafen.mahansocial.Task.Adapter.SimpleRecyclerAdapter;
import ir.soldafen.mahansocial.Task.Adapter.TaskFilterOptionsAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Priority;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskFilterOption;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetAllProjectsUsers;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsPriorityCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetSelectedItemPositionCallback;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.PersianNumber;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the filter view for TaskFilterPresenterImpl, as a user-search callback and as a date-set
 * listener; it keeps every piece of filter state in its own fields, not in the presenter.
 */
public class TaskFilterActivity extends AppCompatActivity implements TaskFilterContract.taskFilterView, SearchAllUsersCallback, DatePickerDialog.OnDateSetListener {

    /**
     * Created in onCreate after the views are bound and released in onDestroy, so onDestroy can
     * rely on it being set.
     */
    private TaskFilterContract.taskFilterPresenter presenter;
    private VolleyFunctions volleyFunctions;
    private boolean due_date;

    private LinearLayout llTaskDate;
    private RecyclerView rcTaskFilterOptions, rcProjectTitle, rcTaskStatus;
    private TaskFilterOptionsAdapter taskFilterOptionsAdapter;
    /**
     * Starts empty; showTaskTimeSheets wraps this same list in a new TaskFilterOptionsAdapter each
     * time the time row is tapped.
     */
    private List<TaskFilterOption> filterOptionsList = new ArrayList<>();
    private RecyclerView.LayoutManager filterOptionsLayoutManager, membersLayoutManager, projectsLayoutManager;
    private ImageView imgViewCloseFilterPage, imgViewDeleteStartDate, imgViewDeleteEndDate;
    private EditText etSearchFilterItems, etProjectTitle;
    private RelativeLayout rlProjectMembers, rlTaskAssignee, rlTaskSupervisor, rlTaskProjectManager, rlTaskDate, rlTaskTime, rlProjectTitle, rlTaskStatus, rlTaskAcceptanceStatus, rlTaskPriority, rlProjectTitleFilter;
    private TextView tvTaskAssignee, tvTaskSupervisor, tvTaskProjectManager, tvTaskDate, tvTaskTime, tvProjectTitle, tvTaskStatus, tvTaskAcceptanceStatus, tvTaskPriority, tvFilterTasks, tvClearfilterTitle;
    private TextView tvSelectedAssignee, tvSelectedSupervisor, tvSelectedManager, tvSelectedTaskDate, tvSelectedTaskTime, tvSelectedProjectTitle, tvSelectedTaskStatus, tvSelectedTaskAcceptanceStatus, tvSelectedTaskPriority;
    private RecyclerView rcMemebersAssign, rcMemebersSupervisor, rcMemebersProjectManager;
    private EditText etSearchMembers;

    /**
     * Sent as the page number of the first member request, which asks for 20 members per page; the
     * other two member requests pass the literal page "1".
     */
    private int memberPage = 1;

    private SimpleRecyclerAdapter simpleRecyclerAdapter;

    private int lastPosition = -1;
    /**
     * Index into the member list the assignee adapter was built with; -1 means no assignee is
     * selected, and the tap handlers compare it to the tapped position to decide between select,
     * move and clear.
     */
    private int selectedMemberAssignPosition = -1;
    /**
     * Same rule as the assignee index, but for the supervisor list: -1 for none, otherwise the
     * selected row.
     */
    private int selectedMemberSupervisorPosition = -1;
    /**
     * Same rule for the project manager list: -1 for none, otherwise the selected row.
     */
    private int selectedMemberProjectManager = -1;

    private MembersAdapterFilter membersAdapter, memberSupervisorAdapter, membersAdapterProjectManager;

    private boolean today = false, tomorrow = false, this_week = false, this_month = false;

    private TextView tvStartDateFrom, tvStartDateTo, tvEndDateFrom, tvEndDateTo;
    /**
     * These three lists start empty; showProjectsMemberLayout builds an adapter over the assignee
     * one, and showProjectsSupervisorMemberLayout builds one over the supervisor one.
     */
    private List<ProjectMember> projectMembersAssign = new ArrayList<>();
    private List<ProjectMember> projectMembersSuperViser = new ArrayList<>();
    private List<ProjectMember> projectMembersProjectManager = new ArrayList<>();
    /**
     * Created in onCreate with the current date; only its Persian year, month and day are read, to
     * open the picker on today.
     */
    private PersianCalendar persianCalendar;
    /**
     * Each stays null until its field is picked, then holds PersianCalendar.getTimeInMillis() as a
     * decimal string, so the bounds can be passed on as plain text.
     */
    private String startDateFrom, endDateFrom, endDateTo, startDateTo;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context here so that views inflated by this activity get the
        // custom fonts; it has to happen in attachBaseContext, before any layout is inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_filter);

        // The screen has several EditTexts, and this keeps the keyboard from opening on its own
        // when the filter page appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Must come before the requests below because volleyFunctions is only created inside
        // initializeViews; swapping the order would call getProjectMembers on null.
        initializeViews();
        presenter = new TaskFilterPresenterImpl(this);

        // The assignee list is requested with the search box text and memberPage (page 1 at this
        // point), 20 per page; the adapter is only built once the callback delivers the members.
        volleyFunctions.getProjectMembers(etSearchFilterItems.getText().toString(), String.valueOf(memberPage), "20", null, new GetAllProjectsUsers() {
            @Override
            public void getAllUsers(final List<ProjectMember> projectMembers) {

                // Single selection: tapping the selected member clears it, tapping another one moves the selection
                membersAdapter = new MembersAdapterFilter(TaskFilterActivity.this, projectMembers, new GetSelectedItemPositionCallback() {
                    // Three cases, traced: with index -1, tapping row 3 selects a copy of member 3
                    // and sets the index to 3; tapping row 5 then selects a copy of 5, deselects a
                    // copy of 3 and sets the index to 5; tapping row 5 again deselects it and
                    // resets the index to -1.
                    @Override
                    public void getSelectedPosition(int position) {
                        if (selectedMemberAssignPosition != -1){
                            try {
                                if (selectedMemberAssignPosition==position){
                                    // setSelected is called on a clone, not on the entry fetched
                                    // from projectMembers, and the clone is handed to
                                    // updateMember; a CloneNotSupportedException only prints its
                                    // stack trace.
                                    ProjectMember mem = (ProjectMember) projectMembers.get(position).clone();
                                    mem.setSelected(false);

                                    membersAdapter.updateMember(mem);
                                    selectedMemberAssignPosition = -1;
                                }else {
                                    ProjectMember mem = (ProjectMember) projectMembers.get(position).clone();
                                    mem.setSelected(true);

                                    membersAdapter.updateMember(mem);

                                    // The old row is cleared after the new one is marked, and the
                                    // index moves only after both updates; if a clone throws, the
                                    // catch skips the index change and the old index stays.
                                    ProjectMember mem2 = (ProjectMember) projectMembers.get(selectedMemberAssignPosition).clone();
                                    mem2.setSelected(false);

                                    membersAdapter.updateMember(mem2);
                                    selectedMemberAssignPosition = position;
                                }


                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }else {
                            try {
                                ProjectMember mem = (ProjectMember) projectMembers.get(position).clone();
                                mem.setSelected(true);

                                membersAdapter.updateMember(mem);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                            // This assignment is outside the try, so on a first pick the index
                            // becomes the tapped position even if cloning threw.
                            selectedMemberAssignPosition = position;
                        }

                    }
                }, false);

                // Attached inside the callback, so the assignee list stays empty until the
                // response arrives.
                rcMemebersAssign.setAdapter(membersAdapter);
            }
        }, TaskFilterActivity.this);

        // One picker instance is shared by all four date fields and opens on today's Persian date;
        // each field swaps in its own listener when tapped.
        persianCalendar = new PersianCalendar();
        final DatePickerDialog datePickerDialogDate = DatePickerDialog.newInstance(
                false,
                TaskFilterActivity.this,
                persianCalendar.getPersianYear(),
                persianCalendar.getPersianMonth(),
                persianCalendar.getPersianDay()
        );


        tvStartDateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is replaced on every tap, so a pick always goes to the field tapped
                // most recently; the dialog is shown first, but no date can be set before the user
                // chooses, so the listener is in place in time.
                datePickerDialogDate.show(getFragmentManager(), "Datepickerdialog");
                datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {

                        // The +1 shows that monthOfYear counts from zero while the label counts
                        // from one: year 1398, monthOfYear 0, day 5 gives "1398/1/5", whose digits
                        // are then converted to Persian digits for display.
                        String data = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        data = FormatHelper.toPersianNumber(data);
                        tvStartDateFrom.setText(data);

                        // A new calendar is used so the shared persianCalendar that opened the
                        // picker is left unchanged; the zero-based month goes in as given, without
                        // the display +1.
                        PersianCalendar calendar = new PersianCalendar();
                        calendar.setPersianDate(year, monthOfYear, dayOfMonth);
                        startDateFrom = String.valueOf(calendar.getTimeInMillis());
                    }
                });
            }
        });

        // Same flow as the start-from field, but the label and the stored millis go to the
        // start-to bound.
        tvStartDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                datePickerDialogDate.show(getFragmentManager(), "Datepickerdialog");
                datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {

                        String data = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        data = FormatHelper.toPersianNumber(data);
                        tvStartDateTo.setText(data);

                        PersianCalendar calendar = new PersianCalendar();
                        calendar.setPersianDate(year, monthOfYear, dayOfMonth);
                        startDateTo = String.valueOf(calendar.getTimeInMillis());

                    }
                });
            }
        });

        // Same flow again, filling the end-from label and endDateFrom.
        tvEndDateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                datePickerDialogDate.show(getFragmentManager(), "Datepickerdialog");
                datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {

                        String data = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        data = FormatHelper.toPersianNumber(data);
                        tvEndDateFrom.setText(data);

                        PersianCalendar calendar = new PersianCalendar();
                        calendar.setPersianDate(year, monthOfYear, dayOfMonth);
                        endDateFrom = String.valueOf(calendar.getTimeInMillis());

                    }
                });
            }
        });

        // Same flow for the last bound, filling the end-to label and endDateTo.
        tvEndDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                datePickerDialogDate.show(getFragmentManager(), "Datepickerdialog");
                datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {

                        String data = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        data = FormatHelper.toPersianNumber(data);
                        tvEndDateTo.setText(data);

                        PersianCalendar calendar = new PersianCalendar();
                        calendar.setPersianDate(year, monthOfYear, dayOfMonth);
                        endDateTo = String.valueOf(calendar.getTimeInMillis());

                    }
                });
            }
        });

        // The supervisor list always asks for page "1" with an empty query, 20 per page,
        // independent of the search box and memberPage.
        volleyFunctions.getProjectMembers("", "1", "20", null, new GetAllProjectsUsers() {
            @Override
            public void getAllUsers(final List<ProjectMember> projectMembers) {

                memberSupervisorAdapter = new MembersAdapterFilter(TaskFilterActivity.this, projectMembers, new GetSelectedItemPositionCallback() {
                    @Override
                    public void getSelectedPosition(int position) {
                        // Same select, move and clear rules as the assignee list, tracked in
                        // selectedMemberSupervisorPosition: a tap on the selected row clears it, a
                        // tap on another row moves the mark, a first tap sets it.
                        if (selectedMemberSupervisorPosition != -1){
                            try {
                                if (selectedMemberSupervisorPosition==position){
                                    ProjectMember mem = (ProjectMember) projectMembers.get(position).clone();
                                    mem.setSelected(false);

                                    memberSupervisorAdapter.updateMember(mem);
                                    selectedMemberSupervisorPosition = -1;
                                }else {
                                    ProjectMember mem = (ProjectMember) projectMembers.get(position).clone();
                                    mem.setSelected(true);

                                    memberSupervisorAdapter.updateMember(mem);

                                    ProjectMember mem2 = (ProjectMember) projectMembers.get(selectedMemberSupervisorPosition).clone();
                                    mem2.setSelected(false);

                                    memberSupervisorAdapter.updateMember(mem2);
                                    selectedMemberSupervisorPosition = position;
                                }


                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }else {
                            try {
                                ProjectMember mem = (ProjectMember) projectMembers.get(position).clone();
                                mem.setSelected(true);

                                memberSupervisorAdapter.updateMember(mem);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                            selectedMemberSupervisorPosition = position;
                        }
                    }
                }, false);

                // As with the assignees, the supervisor list stays empty until its response
                // arrives.
                rcMemebersSupervisor.setAdapter(memberSupervisorAdapter);
            }
        }, TaskFilterActivity.this);

        // The project manager list is requested with the same fixed arguments as the supervisor
        // list: empty query, page "1", 20 per page.
        volleyFunctions.getProjectMembers("", "1", "20", null, new GetAllProjectsUsers() {
            @Override
            public void getAllUsers(final List<ProjectMember> projectMembers) {

                membersAdapterProjectManager = new MembersAdapterFilter(TaskFilterActivity.this, projectMembers, new GetSelectedItemPositionCallback() {
                    @Override
                    public void getSelectedPosition(int position) {
                        // Same toggle, tracked in selectedMemberProjectManager; the copy of the
                        // new row is marked before the copy of the old row is cleared.
                        if (selectedMemberProjectManager != -1){
                            try {
                                if (selectedMemberProjectManager==position){
                                    ProjectMember mem = (ProjectMember) projectMembers.get(position).clone();
                                    mem.setSelected(false);

                                    membersAdapterProjectManager.updateMember(mem);
                                    selectedMemberProjectManager = -1;
                                }else {
                                    ProjectMember mem = (ProjectMember) projectMembers.get(position).clone();
                                    mem.setSelected(true);

                                    membersAdapterProjectManager.updateMember(mem);

                                    ProjectMember mem2 = (ProjectMember) projectMembers.get(selectedMemberProjectManager).clone();
                                    mem2.setSelected(false);

                                    membersAdapterProjectManager.updateMember(mem2);
                                    selectedMemberProjectManager = position;
                                }


                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }else {
                            try {
                                ProjectMember mem = (ProjectMember) projectMembers.get(position).clone();
                                mem.setSelected(true);

                                membersAdapterProjectManager.updateMember(mem);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                            selectedMemberProjectManager = position;
                        }
                    }
                }, false);

                rcMemebersProjectManager.setAdapter(membersAdapterProjectManager);
            }
        }, TaskFilterActivity.this);

        // Loads the project priorities into a SimpleRecyclerAdapter, which the priority tab shows.
        volleyFunctions.getProjectsPriorities(null, new GetProjectsPriorityCallback() {
            @Override
            public void getProjectsPriorities(List<Priority> priorityList) {
                // simpleRecyclerAdapter stays null until this callback runs, so tapping the
                // priority row before then passes null to setAdapter and shows an empty list.
                simpleRecyclerAdapter = new SimpleRecyclerAdapter();
                simpleRecyclerAdapter.setPriorities(priorityList);
            }
        });

        // Closing goes through the view method hideTaskFilterPage, which finishes the activity.
        imgViewCloseFilterPage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideTaskFilterPage();
            }

        });

        // Each row handler below sets exactly one of the nine category rows to selected and the
        // other eight to not selected, so the row's selector state marks the active category.
        tvTaskAssignee.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rlTaskAssignee.setSelected(true);
                rlTaskSupervisor.setSelected(false);
                rlTaskProjectManager.setSelected(false);
                rlTaskDate.setSelected(false);
                rlTaskTime.setSelected(false);
                rlProjectTitle.setSelected(false);
                rlTaskStatus.setSelected(false);
                rlTaskAcceptanceStatus.setSelected(false);
                rlTaskPriority.setSelected(false);

                // Within the members panel only the assignee list is shown; the other two lists
                // share the same space and are hidden.
                rcMemebersSupervisor.setVisibility(View.GONE);
                rcMemebersAssign.setVisibility(View.VISIBLE);
                rcMemebersProjectManager.setVisibility(View.GONE);

                // Shows the members panel and hides the date panel, the options list, the search
                // box and the project title panel, the same steps as showProjectsMemberLayout but
                // without rebuilding the adapter.
                rlProjectMembers.setVisibility(View.VISIBLE);
                llTaskDate.setVisibility(View.GONE);
                rcTaskFilterOptions.setVisibility(View.GONE);
                etSearchFilterItems.setVisibility(View.GONE);
                rlProjectTitleFilter.setVisibility(View.GONE);
            }

        });

        // Same as the assignee row, but only the supervisor list is visible inside the members
        // panel.
        tvTaskSupervisor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rlTaskAssignee.setSelected(false);
                rlTaskSupervisor.setSelected(true);
                rlTaskProjectManager.setSelected(false);
                rlTaskDate.setSelected(false);
                rlTaskTime.setSelected(false);
                rlProjectTitle.setSelected(false);
                rlTaskStatus.setSelected(false);
                rlTaskAcceptanceStatus.setSelected(false);
                rlTaskPriority.setSelected(false);

                rcMemebersSupervisor.setVisibility(View.VISIBLE);
                rcMemebersAssign.setVisibility(View.GONE);
                rcMemebersProjectManager.setVisibility(View.GONE);

                rlProjectMembers.setVisibility(View.VISIBLE);
                llTaskDate.setVisibility(View.GONE);
                rcTaskFilterOptions.setVisibility(View.GONE);
                etSearchFilterItems.setVisibility(View.GONE);
                rlProjectTitleFilter.setVisibility(View.GONE);
            }

        });

        // Same again, with only the project manager list visible inside the members panel.
        tvTaskProjectManager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rlTaskAssignee.setSelected(false);
                rlTaskSupervisor.setSelected(false);
                rlTaskProjectManager.setSelected(true);
                rlTaskDate.setSelected(false);
                rlTaskTime.setSelected(false);
                rlProjectTitle.setSelected(false);
                rlTaskStatus.setSelected(false);
                rlTaskAcceptanceStatus.setSelected(false);
                rlTaskPriority.setSelected(false);

                rcMemebersSupervisor.setVisibility(View.GONE);
                rcMemebersAssign.setVisibility(View.GONE);
                rcMemebersProjectManager.setVisibility(View.VISIBLE);

                rlProjectMembers.setVisibility(View.VISIBLE);
                llTaskDate.setVisibility(View.GONE);
                rcTaskFilterOptions.setVisibility(View.GONE);
                etSearchFilterItems.setVisibility(View.GONE);
                rlProjectTitleFilter.setVisibility(View.GONE);
            }

        });

        // showTaskDateLayout already hides all three member lists, so this handler only has to
        // move the row selection.
        tvTaskDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showTaskDateLayout();
                rlTaskAssignee.setSelected(false);
                rlTaskSupervisor.setSelected(false);
                rlTaskProjectManager.setSelected(false);
                rlTaskDate.setSelected(true);
                rlTaskTime.setSelected(false);
                rlProjectTitle.setSelected(false);
                rlTaskStatus.setSelected(false);
                rlTaskAcceptanceStatus.setSelected(false);
                rlTaskPriority.setSelected(false);
            }

        });

        tvTaskTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Order matters here: showMainFilterItemsLayout hides every panel, and only then
                // does showTaskTimeSheets attach and show the options list; run the other way
                // round, the list would end up hidden.
                showMainFilterItemsLayout();
                showTaskTimeSheets();
                rlTaskAssignee.setSelected(false);
                rlTaskSupervisor.setSelected(false);
                rlTaskProjectManager.setSelected(false);
                rlTaskDate.setSelected(false);
                rlTaskTime.setSelected(true);
                rlProjectTitle.setSelected(false);
                rlTaskStatus.setSelected(false);
                rlTaskAcceptanceStatus.setSelected(false);
                rlTaskPriority.setSelected(false);

                rcMemebersSupervisor.setVisibility(View.GONE);
                rcMemebersAssign.setVisibility(View.GONE);
                rcMemebersProjectManager.setVisibility(View.GONE);
            }

        });

        tvProjectTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // showProjectsLayout shows only the project title panel; the member lists are
                // hidden again after the rows are updated.
                showProjectsLayout();
                rlTaskAssignee.setSelected(false);
                rlTaskSupervisor.setSelected(false);
                rlTaskProjectManager.setSelected(false);
                rlTaskDate.setSelected(false);
                rlTaskTime.setSelected(false);
                rlProjectTitle.setSelected(true);
                rlTaskStatus.setSelected(false);
                rlTaskAcceptanceStatus.setSelected(false);
                rlTaskPriority.setSelected(false);

                rcMemebersSupervisor.setVisibility(View.GONE);
                rcMemebersAssign.setVisibility(View.GONE);
                rcMemebersProjectManager.setVisibility(View.GONE);
            }

        });

        tvTaskStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides every panel and marks the status row; this handler attaches no list of its
                // own.
                showMainFilterItemsLayout();
                rlTaskAssignee.setSelected(false);
                rlTaskSupervisor.setSelected(false);
                rlTaskProjectManager.setSelected(false);
                rlTaskDate.setSelected(false);
                rlTaskTime.setSelected(false);
                rlProjectTitle.setSelected(false);
                rlTaskStatus.setSelected(true);
                rlTaskAcceptanceStatus.setSelected(false);
                rlTaskPriority.setSelected(false);

                rcMemebersSupervisor.setVisibility(View.GONE);
                rcMemebersAssign.setVisibility(View.GONE);
                rcMemebersProjectManager.setVisibility(View.GONE);
            }

        });

        tvTaskAcceptanceStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Like the status row: hides every panel and moves the row selection to acceptance
                // status.
                showMainFilterItemsLayout();
                rlTaskAssignee.setSelected(false);
                rlTaskSupervisor.setSelected(false);
                rlTaskProjectManager.setSelected(false);
                rlTaskDate.setSelected(false);
                rlTaskTime.setSelected(false);
                rlProjectTitle.setSelected(false);
                rlTaskStatus.setSelected(false);
                rlTaskAcceptanceStatus.setSelected(true);
                rlTaskPriority.setSelected(false);

                rcMemebersSupervisor.setVisibility(View.GONE);
                rcMemebersAssign.setVisibility(View.GONE);
                rcMemebersProjectManager.setVisibility(View.GONE);
            }

        });

        tvTaskPriority.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The options list is first hidden by showMainFilterItemsLayout and then given the
                // priority adapter and shown again; it is the same RecyclerView the time row fills
                // with the options adapter, so the last tapped row decides its contents.
                showMainFilterItemsLayout();
                rcTaskFilterOptions.setAdapter(simpleRecyclerAdapter);
                rcTaskFilterOptions.setVisibility(View.VISIBLE);
                rlTaskAssignee.setSelected(false);
                rlTaskSupervisor.setSelected(false);
                rlTaskProjectManager.setSelected(false);
                rlTaskDate.setSelected(false);
                rlTaskTime.setSelected(false);
                rlProjectTitle.setSelected(false);
                rlTaskStatus.setSelected(false);
                rlTaskAcceptanceStatus.setSelected(false);
                rlTaskPriority.setSelected(true);

                rcMemebersSupervisor.setVisibility(View.GONE);
                rcMemebersAssign.setVisibility(View.GONE);
                rcMemebersProjectManager.setVisibility(View.GONE);
            }

        });


    }

    /**
     * Must run after setContentView, since it looks up views in the inflated layout, and before
     * any VolleyFunctions call, because it creates that helper.
     */
    public void initializeViews() {
        volleyFunctions = new VolleyFunctions(TaskFilterActivity.this);
        rlTaskAssignee = findViewById(R.id.rlTaskAssignee);
        imgViewCloseFilterPage = findViewById(R.id.imgViewCloseFilterPage);
        etSearchFilterItems = findViewById(R.id.etSearchFilterItems);
        rlProjectMembers = findViewById(R.id.rlProjectMembers);
        etSearchMembers = findViewById(R.id.etSearchMembers);
        etProjectTitle = findViewById(R.id.etProjectTitle);
        // The assignee list is bound to the layout id rcMemebers, while the other two lists use
        // ids that match their field names.
        rcMemebersAssign = findViewById(R.id.rcMemebers);
        rcMemebersSupervisor = findViewById(R.id.rcMemebersSupervisor);
        rcMemebersProjectManager = findViewById(R.id.rcMemebersProjectManager);
        llTaskDate = findViewById(R.id.llTaskDate);
        imgViewDeleteStartDate = findViewById(R.id.imgViewDeleteStartDate);
        tvStartDateFrom = findViewById(R.id.tvStartDateFrom);
        tvStartDateTo = findViewById(R.id.tvStartDateTo);
        imgViewDeleteEndDate = findViewById(R.id.imgViewDeleteEndDate);
        tvEndDateFrom = findViewById(R.id.tvEndDateFrom);
        tvEndDateTo = findViewById(R.id.tvEndDateTo);
        tvTaskAssignee = findViewById(R.id.tvTaskAssignee);
        tvSelectedAssignee = findViewById(R.id.tvSelectedAssignee);

        rlTaskSupervisor = findViewById(R.id.rlTaskSupervisor);
        tvTaskSupervisor = findViewById(R.id.tvTaskSupervisor);
        tvSelectedSupervisor = findViewById(R.id.tvSelectedSupervisor);

        rlTaskProjectManager = findViewById(R.id.rlTaskProjectManager);
        tvTaskProjectManager = findViewById(R.id.tvTaskProjectManager);
        tvSelectedManager = findViewById(R.id.tvSelectedManager);

        tvTaskDate = findViewById(R.id.tvTaskDate);
        tvSelectedTaskDate = findViewById(R.id.tvSelectedTaskDate);

        rlTaskTime = findViewById(R.id.rlTaskTime);
        tvTaskTime = findViewById(R.id.tvTaskTime);
        tvSelectedTaskTime = findViewById(R.id.tvSelectedTaskTime);

        rlProjectTitle = findViewById(R.id.rlProjectTitle);
        tvProjectTitle = findViewById(R.id.tvProjectTitle);
        tvSelectedProjectTitle = findViewById(R.id.tvSelectedProjectTitle);

        rlTaskStatus = findViewById(R.id.rlTaskStatus);
        tvTaskStatus = findViewById(R.id.tvTaskStatus);
        tvSelectedTaskStatus = findViewById(R.id.tvSelectedTaskStatus);

        rlTaskAcceptanceStatus = findViewById(R.id.rlTaskAcceptanceStatus);
        tvTaskAcceptanceStatus = findViewById(R.id.tvTaskAcceptanceStatus);
        tvSelectedTaskAcceptanceStatus = findViewById(R.id.tvSelectedTaskAcceptanceStatus);

        rlTaskPriority = findViewById(R.id.rlTaskPriority);
        tvTaskPriority = findViewById(R.id.tvTaskPriority);
        tvSelectedTaskPriority = findViewById(R.id.tvSelectedTaskPriority);

        tvFilterTasks = findViewById(R.id.tvFilterTasks);
        tvClearfilterTitle = findViewById(R.id.tvClearfilterTitle);

        rlTaskDate = findViewById(R.id.rlTaskDate);
        rlProjectTitleFilter = findViewById(R.id.rlProjectTitleFilter);

        // Every RecyclerView needs a layout manager before it can lay out items; all of them here
        // are vertical linear lists.
        membersLayoutManager = new LinearLayoutManager(TaskFilterActivity.this);
        rcMemebersAssign.setLayoutManager(membersLayoutManager);

        rcTaskFilterOptions = findViewById(R.id.rcTaskFilterOptions);
        filterOptionsLayoutManager = new LinearLayoutManager(TaskFilterActivity.this);
        rcTaskFilterOptions.setLayoutManager(filterOptionsLayoutManager);

        rcProjectTitle = findViewById(R.id.rcProjectTitle);
        rcTaskStatus = findViewById(R.id.rcTaskStatus);
        rcTaskStatus.setLayoutManager(new LinearLayoutManager(TaskFilterActivity.this, LinearLayoutManager.VERTICAL, false));
        projectsLayoutManager = new LinearLayoutManager(TaskFilterActivity.this);
        rcProjectTitle.setLayoutManager(projectsLayoutManager);

        rcMemebersSupervisor.setLayoutManager(new LinearLayoutManager(TaskFilterActivity.this,LinearLayoutManager.VERTICAL,false));
        rcMemebersProjectManager.setLayoutManager(new LinearLayoutManager(TaskFilterActivity.this,LinearLayoutManager.VERTICAL,false));

        // Starts with the assignee row marked, as if the assignee tab had been tapped.
        rlTaskAssignee.setSelected(true);

    }

    @Override
    public void hideTaskFilterPage() {
        // Ends this activity, so the user returns to the previous screen; no filter values are
        // passed back here.
        finish();
    }

    @Override
    public void showProjectsMemberLayout() {
        rlProjectMembers.setVisibility(View.VISIBLE);
        llTaskDate.setVisibility(View.GONE);
        rcTaskFilterOptions.setVisibility(View.GONE);
        etSearchFilterItems.setVisibility(View.GONE);
        rlProjectTitleFilter.setVisibility(View.GONE);
        membersAdapter = new MembersAdapterFilter(TaskFilterActivity.this, projectMembersAssign, new GetSelectedItemPositionCallback() {
            @Override
            public void getSelectedPosition(int position) {
                // On every tap the assignee badge gets "1" in Persian digits; it is shown when a
                // member is picked and hidden when the pick is cleared.
                tvSelectedAssignee.setText(PersianNumber.setPersianNumbers("1"));
                    if (selectedMemberAssignPosition != position) {
                        if (selectedMemberAssignPosition != -1) {
                            // This variant changes the entries in place instead of cloning them.
                            // When moving the mark, the old entry is cleared and the whole list is
                            // redrawn; the tapped entry is set false here and then set true just
                            // below, so it ends up selected.
                            membersAdapter.getProjectMembers().get(selectedMemberAssignPosition).setSelected(false);
                            projectMembersAssign.get(position).setSelected(false);
                            membersAdapter.notifyDataSetChanged();
                        }
                        selectedMemberAssignPosition = position;
                        ProjectMember projectMember = membersAdapter.getProjectMembers().get(position);
                        projectMember.setSelected(true);
                        membersAdapter.updateMember(projectMember);

                        tvSelectedAssignee.setVisibility(View.VISIBLE);
                    } else {
                        // A tap on the selected row clears it: index back to -1, the entry
                        // deselected and the badge hidden.
                        selectedMemberAssignPosition = -1;
                        ProjectMember projectMember = membersAdapter.getProjectMembers().get(position);
                        projectMember.setSelected(false);
                        membersAdapter.updateMember(projectMember);

                        tvSelectedAssignee.setVisibility(View.GONE);
                    }

            }
        }, false);

        rcMemebersAssign.setAdapter(membersAdapter);
    }

    /**
     * Builds an adapter over projectMembersSuperViser with the same in-place toggle, stores it in
     * the membersAdapter field and attaches it to the supervisor list.
     */
    private void showProjectsSupervisorMemberLayout() {
        rlProjectMembers.setVisibility(View.VISIBLE);
        llTaskDate.setVisibility(View.GONE);
        rcTaskFilterOptions.setVisibility(View.GONE);
        etSearchFilterItems.setVisibility(View.GONE);
        rlProjectTitleFilter.setVisibility(View.GONE);

            membersAdapter = new MembersAdapterFilter(TaskFilterActivity.this, projectMembersSuperViser, new GetSelectedItemPositionCallback() {
                @Override
                public void getSelectedPosition(int position) {
                    tvSelectedAssignee.setText(PersianNumber.setPersianNumbers("1"));
                        if (selectedMemberSupervisorPosition != position) {
                            if (selectedMemberSupervisorPosition != -1) {
                                // When the mark moves, the previously selected entry is cleared
                                // through updateMember before the tapped one is marked.
                                ProjectMember projectMember = membersAdapter.getProjectMembers().get(selectedMemberSupervisorPosition);
                                projectMember.setSelected(false);
                                membersAdapter.updateMember(projectMember);
                            }
                            selectedMemberSupervisorPosition = position;
                            ProjectMember projectMember = membersAdapter.getProjectMembers().get(position);
                            projectMember.setSelected(true);
                            membersAdapter.updateMember(projectMember);

                            tvSelectedSupervisor.setVisibility(View.VISIBLE);
                        } else {
                            selectedMemberSupervisorPosition = -1;
                            ProjectMember projectMember = membersAdapter.getProjectMembers().get(position);
                            projectMember.setSelected(false);
                            membersAdapter.updateMember(projectMember);

                            tvSelectedSupervisor.setVisibility(View.GONE);
                        }

                }
            }, false);

            rcMemebersSupervisor.setAdapter(membersAdapter);
    }

    @Override
    public void showTaskDateLayout() {
        rlProjectMembers.setVisibility(View.GONE);
        llTaskDate.setVisibility(View.VISIBLE);
        rcTaskFilterOptions.setVisibility(View.GONE);
        etSearchFilterItems.setVisibility(View.GONE);
        rlProjectTitleFilter.setVisibility(View.GONE);
        rcMemebersSupervisor.setVisibility(View.GONE);
        rcMemebersAssign.setVisibility(View.GONE);
        rcMemebersProjectManager.setVisibility(View.GONE);
    }

    @Override
    public void showMainFilterItemsLayout() {
        rlProjectMembers.setVisibility(View.GONE);
        llTaskDate.setVisibility(View.GONE);
        rcTaskFilterOptions.setVisibility(View.GONE);
        etSearchFilterItems.setVisibility(View.GONE);
        rlProjectTitleFilter.setVisibility(View.GONE);
        rcMemebersSupervisor.setVisibility(View.GONE);
        rcMemebersAssign.setVisibility(View.GONE);
        rcMemebersProjectManager.setVisibility(View.GONE);
    }

    @Override
    public void showProjectsLayout() {
        rlProjectMembers.setVisibility(View.GONE);
        llTaskDate.setVisibility(View.GONE);
        rcTaskFilterOptions.setVisibility(View.GONE);
        etSearchFilterItems.setVisibility(View.GONE);
        rlProjectTitleFilter.setVisibility(View.VISIBLE);
        rcMemebersSupervisor.setVisibility(View.GONE);
        rcMemebersAssign.setVisibility(View.GONE);
        rcMemebersProjectManager.setVisibility(View.GONE);
    }

    /**
     * Creates a new options adapter over filterOptionsList on each call, shows the options list
     * and hides the member lists.
     */
    @Override
    public void showTaskTimeSheets() {
        taskFilterOptionsAdapter = new TaskFilterOptionsAdapter(TaskFilterActivity.this, filterOptionsList);
        rcTaskFilterOptions.setAdapter(taskFilterOptionsAdapter);
        rcTaskFilterOptions.setVisibility(View.VISIBLE);
        rcMemebersSupervisor.setVisibility(View.GONE);
        rcMemebersAssign.setVisibility(View.GONE);
        rcMemebersProjectManager.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so the presenter can release what it holds once the
        // activity is torn down.
        presenter.onDestroy();
    }

    public void getMembers() {
    }

    @Override
    public void searchUsers(List<User> userList, int itemPosition) {

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }
}
