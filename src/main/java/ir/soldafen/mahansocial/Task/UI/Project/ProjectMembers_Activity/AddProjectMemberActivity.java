/*
 * Builds one project member to hand back to the caller. The list of existing members arrives as
 * the "selectedMembers" extra. The person comes from ProjectsMembersSelection through
 * startActivityForResult. The role spinner is filled once VolleyFunctions.getRoleMembers answers
 * through getMemberRole. The toolbar submit item copies the chosen role and the seven permission
 * switches onto that member, compares it with the existing members, and returns it as the
 * "selectedMember" extra before finishing. memberRoles is set only by the role callback and
 * selectedMember only by a returned pick, so submit and pick handling both read state that those
 * earlier steps fill.
 */
package ir.soldafen.mahansocial.Task.UI.Project.ProjectMembers_Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.Adapter.CustomSpinnerAdapter;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.MemberRole;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetMemberRoleCallback;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddProjectMemberActivity extends AppCompatActivity implements GetMemberRoleCallback {

    /**
     * It has no initializer, so it starts at 0; the same value starts the picker and is checked
     * when the pick comes back.
     */
    public static int REQUEST_ADD_MEMBER_CODE;

    private TextView tvMemberName, tvMemberNameTitle;
    private Spinner spMemberRole;

    /**
     * Seven permission toggles; on submit each isChecked value goes to the matching setMember_*
     * flag of selectedMember.
     */
    private Switch switchCreateTask, switchAssign, switchAssignSupervisor, switchAttachFile, switchViewAllTasks,
            switchFinance, switchViewCost;

    private Toolbar tlbProjectMember;

    private VolleyFunctions volleyFunctions;

    /**
     * Roles in spinner order: getMemberRole fills the spinner from this same list, so a spinner
     * position indexes straight into it.
     */
    private List<MemberRole> memberRoles;

    /**
     * Members already in the project, passed in by the caller; here they are only read, to compare
     * a new pick against.
     */
    private List<ProjectMember> selectedMemberss;
    /**
     * The person returned by the picker; stays null until onActivityResult receives one.
     */
    private ProjectMember selectedMember = null;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project_member);
        // init must run first: it binds the views and creates volleyFunctions, which the next line
        // and both listeners use.
        init();
        // Requests the role list; the answer arrives in getMemberRole, which builds the spinner
        // adapter.
        volleyFunctions.getRoleMembers(null, this);
        // Tapping either the label or the name opens the same picker, and its result lands in
        // onActivityResult.
        tvMemberNameTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddProjectMemberActivity.this,
                        ProjectsMembersSelection.class);
                startActivityForResult(intent, REQUEST_ADD_MEMBER_CODE);
            }
        });
        tvMemberName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddProjectMemberActivity.this,
                        ProjectsMembersSelection.class);
                startActivityForResult(intent, REQUEST_ADD_MEMBER_CODE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the submit item whose id, mnSubmit, is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in init, behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.mnSubmit:

                if (selectedMember != null) {
                    // The spinner position picks the role from memberRoles; for example, position
                    // 2 takes the third role's id.
                    selectedMember.setMember_role_id(memberRoles.get(spMemberRole.getSelectedItemPosition()).getRoleId());
                    for (ProjectMember member : selectedMemberss) {
                        // For role ids "1" and "0" a match needs only the same role id, whoever
                        // holds it. For example, an existing member with "1" matches any new
                        // member given "1".
                        if ((member.getMember_role_id().equals("1") || member.getMember_role_id().equals("0")) && selectedMember.getMember_role_id().equals(member.getMember_role_id())) {
                            Toast.makeText(this, "ابن نقش در اعضای پروژه وجود دارد", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // For every other role a match needs both the same role id and the same
                        // user id.
                        if (member.getMember_role_id().equals(selectedMember.getMember_role_id()) && member.getUser_id().equals(selectedMember.getUser_id())) {
                            Toast.makeText(this, "ابن نقش و این کاربر در اعضای پروژه وجود دارد", Toast.LENGTH_SHORT).show();
                            break;
                        }

                    }
                }
                if (selectedMember == null) {
                    break;
                }
                Intent intent = new Intent();

                // Repeats the same two comparisons, here guarding the role ids against null before
                // calling equals.
                if (selectedMemberss != null) {
                    for (ProjectMember member : selectedMemberss) {
                        if ((member.getMember_role_id() != null && member.getMember_role_id().equals("1")) || (member.getMember_role_id().equals("0"))) {
                            if (selectedMember.getMember_role_id() != null && selectedMember.getMember_role_id().equals(member.getMember_role_id())) {
                                Toast.makeText(this, "ابن نقش در اعضای پروژه وجود دارد", Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        if (member.getMember_role_id().equals(selectedMember.getMember_role_id()) && member.getUser_id().equals(selectedMember.getUser_id())) {
                            Toast.makeText(this, "ابن نقش و این کاربر در اعضای پروژه وجود دارد", Toast.LENGTH_SHORT).show();
                            break;
                        }

                    }
                }
                // Role id and title are taken from the same spinner position, so the returned
                // member carries both.
                selectedMember.setMember_role_id(memberRoles.get(spMemberRole.getSelectedItemPosition()).getRoleId());
                selectedMember.setMember_role_title(memberRoles.get(spMemberRole.getSelectedItemPosition()).getRoleTitle());
                selectedMember.setMember_add_task(switchCreateTask.isChecked());
                selectedMember.setMember_assign_task_to_other(switchAssign.isChecked());
                selectedMember.setMember_set_supervisor(switchAssignSupervisor.isChecked());
                selectedMember.setMember_upload_file(switchAttachFile.isChecked());
                selectedMember.setMember_see_all_task(switchViewAllTasks.isChecked());
                selectedMember.setMember_add_financial_flow(switchFinance.isChecked());
                selectedMember.setMember_show_financial_flow(switchViewCost.isChecked());
                // The key "selectedMember" is the one ProjectMembersActivity.onActivityResult
                // reads.
                intent.putExtra("selectedMember", selectedMember);
                // The result code reuses ProjectMembersActivity.REQUEST_ADD_MEMBER_CODE; that
                // caller checks only its request code and non-null data.
                setResult(ProjectMembersActivity.REQUEST_ADD_MEMBER_CODE, intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not inspected; data is null when the picker is left without setting a
        // result, so a plain back press changes nothing.
        if (requestCode == REQUEST_ADD_MEMBER_CODE && data != null) {


            // The picker sends the tapped ProjectMember under the same "selectedMember" key.
            selectedMember = (ProjectMember) data.getSerializableExtra("selectedMember");
            // The role currently shown in the spinner is set at pick time, so the scan below has a
            // role id to compare.
            if (selectedMember != null && memberRoles != null) {
                selectedMember.setMember_role_id(memberRoles.get(spMemberRole.getSelectedItemPosition()).getRoleId());
            }

            if (selectedMember != null) {
                if (selectedMemberss != null && memberRoles != null) {
                    for (ProjectMember member : selectedMemberss) {
                        if ((member.getMember_role_id().equals("1") || member.getMember_role_id().equals("0")) && selectedMember.getMember_role_id().equals(member.getMember_role_id())) {
                            Toast.makeText(this, "ابن نقش در اعضای پروژه وجود دارد", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        if (member.getMember_role_id().equals(selectedMember.getMember_role_id()) && member.getUser_id().equals(selectedMember.getUser_id())) {
                            Toast.makeText(this, "ابن نقش و این کاربر در اعضای پروژه وجود دارد", Toast.LENGTH_SHORT).show();
                            break;
                        }

                    }
                }
                // Shows who was picked; the role and permissions are applied only at submit.
                tvMemberName.setText(selectedMember.getFull_name());
            }
        }
    }

    /**
     * Reads the existing members extra, binds the views and sets up the toolbar with an up arrow;
     * the role spinner is bound from the spProjectPriority id in the layout.
     */
    private void init() {
        volleyFunctions = new VolleyFunctions(this);
        selectedMemberss = (List<ProjectMember>) getIntent().getSerializableExtra("selectedMembers");
        tvMemberNameTitle = findViewById(R.id.tvMemberNameTitle);
        tvMemberName = findViewById(R.id.tvMemberName);
        spMemberRole = findViewById(R.id.spProjectPriority);
        switchCreateTask = findViewById(R.id.switchCreateTask);
        switchAssign = findViewById(R.id.switchAssign);
        switchAssignSupervisor = findViewById(R.id.switchAssignSupervisor);
        switchAttachFile = findViewById(R.id.switchAttachFile);
        switchViewAllTasks = findViewById(R.id.switchViewAllTasks);
        switchFinance = findViewById(R.id.switchFinance);
        switchViewCost = findViewById(R.id.switchViewCost);
        tlbProjectMember = findViewById(R.id.tlbProjectMember);
        setSupportActionBar(tlbProjectMember);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("اعضای پروژه");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
    }

    /**
     * Callback from getRoleMembers: keeps the list and shows each role's title in the spinner, in
     * the same order.
     */
    @Override
    public void getMemberRole(List<MemberRole> memberRoles) {
        this.memberRoles = memberRoles;
        ArrayList<String> memberRolesList = new ArrayList<>();
        for (MemberRole role : memberRoles) {
            memberRolesList.add(role.getRoleTitle());
        }
        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, memberRolesList);
        spMemberRole.setAdapter(adapter);
    }


}
