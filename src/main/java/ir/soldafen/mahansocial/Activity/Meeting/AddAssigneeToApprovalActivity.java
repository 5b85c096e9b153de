/*
 * A form for adding an assignee to an approval, with spinners for name, job, reason and follow-up
 * responsible, execution and follow-up dates, and a register row. Once the layout is inflated it
 * binds these views, and it routes clicks on the close icon, both calendar icons and the register
 * row to one shared onClick, which switches on the view id. Custom fonts come from wrapping the
 * base context with Calligraphy.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddAssigneeToApprovalActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView imgViewCloseAddingAssigneeToApproval;
    private Spinner spinnerAssigneeName;
    private Spinner spinnerAssigneeJob;
    private Spinner spinnerReason;
    private Spinner spinnerResponsible;
    private TextView tvExecutionDate;
    private ImageView imgViewExecutionCalendar;
    private TextView tvFollowupDate;
    private ImageView imgViewFollowUpCalendar;
    private RelativeLayout rlRegister;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_assignee_to_approval);

        // Views are looked up only after setContentView has inflated the layout.
        imgViewCloseAddingAssigneeToApproval = (ImageView) findViewById(R.id.imgViewCloseAddingAssigneeToApproval);
        spinnerAssigneeName = (Spinner) findViewById(R.id.spinner_assigneeName);
        spinnerAssigneeJob = (Spinner) findViewById(R.id.spinner_assigneeJob);
        spinnerResponsible = (Spinner) findViewById(R.id.spinner_followupResposible);
        spinnerReason = (Spinner) findViewById(R.id.spinner_reason);
        tvExecutionDate = (TextView) findViewById(R.id.tv_executionDate);
        imgViewExecutionCalendar = (ImageView) findViewById(R.id.imgView_executionDate);
        tvFollowupDate = (TextView) findViewById(R.id.tv_followupDate);
        imgViewFollowUpCalendar = (ImageView) findViewById(R.id.imgView_followup);
        rlRegister = (RelativeLayout) findViewById(R.id.rl_register);


        imgViewCloseAddingAssigneeToApproval.setOnClickListener(this);
        // A Spinner (an AdapterView) throws on setOnClickListener, so the spinners get no click
        // listener.
        imgViewExecutionCalendar.setOnClickListener(this);
        imgViewFollowUpCalendar.setOnClickListener(this);
        rlRegister.setOnClickListener(this);


    }

    @Override
    public void onClick(View inView) {

        switch (inView.getId()) {
            default:

                break;

        }

    }
}
