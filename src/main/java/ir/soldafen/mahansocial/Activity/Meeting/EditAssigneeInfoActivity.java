/*
 * Edit form for an assignee's details. Four spinners pick the assignee, job, follow-up responsible
 * and reason, and text views show the execution and follow-up dates next to calendar images. The
 * context is wrapped for Calligraphy fonts, and onCreate binds the views after inflating the
 * layout. It then sends the close image, both calendar images and the register row into one
 * onClick that switches on the view id.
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

public class EditAssigneeInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgViewCloseEditAssignee;
    private Spinner spinnerAssigneeName;
    private Spinner spinnerAssigneeJob;
    private Spinner spinnerResponsible;
    private Spinner spinnerReason;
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
        setContentView(R.layout.activity_edit_assignee_info);

        LinkToLayout();

        imgViewCloseEditAssignee.setOnClickListener(this);
        // A Spinner (an AdapterView) throws on setOnClickListener, so the spinners get no click
        // listener.
        imgViewExecutionCalendar.setOnClickListener(this);
        // Both calendar images share this listener, so onClick can tell them apart only by id:
        // R.id.imgView_executionDate versus R.id.imgView_followup.
        imgViewFollowUpCalendar.setOnClickListener(this);
        rlRegister.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }

    }

    private void LinkToLayout()
    {
        imgViewCloseEditAssignee = (ImageView) findViewById(R.id.imgViewCloseEditAssignee);
        spinnerAssigneeName = (Spinner) findViewById(R.id.spinner_assigneeName);
        spinnerAssigneeJob = (Spinner) findViewById(R.id.spinner_assigneeJob);
        // The field and its layout id use different names, so when changing this binding, search
        // the layout for spinner_followupResposible.
        spinnerResponsible = (Spinner) findViewById(R.id.spinner_followupResposible);
        spinnerReason = (Spinner) findViewById(R.id.spinner_reason);
        tvExecutionDate = (TextView) findViewById(R.id.tv_executionDate);
        imgViewExecutionCalendar = (ImageView) findViewById(R.id.imgView_executionDate);
        tvFollowupDate = (TextView) findViewById(R.id.tv_followupDate);
        imgViewFollowUpCalendar = (ImageView) findViewById(R.id.imgView_followup);
        rlRegister = (RelativeLayout) findViewById(R.id.rl_register);
    }

}
