/*
 * Edit form for a single meeting approval. The context is wrapped for Calligraphy fonts, and
 * onCreate inflates the layout and binds the views. It then sends clicks on the close image, the
 * attachments menu image and the register row, plus label spinner selections, into one onClick
 * that dispatches on the view id. LinkToLayout must run after setContentView and before any
 * listener is set, or the fields are still null.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EditApprovalActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgViewٍEditNewApproval;
    private TextView tvApprovalNumber;
    private Spinner spinnerApprovalLabel;
    private EditText etApprovalText;
    private TextView tvAttachmentsNumber;
    private ImageView imgViewAttachmentsMenu;
    private RelativeLayout rlRegister;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_approval);

        LinkToLayout();

        imgViewٍEditNewApproval.setOnClickListener(this);
        // A Spinner reports choices through item selection, not clicks, so a selection forwards
        // the Spinner itself to onClick. There it appears under R.id.spinner_approvalLabel,
        // alongside the clicked views.
        spinnerApprovalLabel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onClick(parent);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        imgViewAttachmentsMenu.setOnClickListener(this);
        rlRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){


        }

    }

    private void LinkToLayout()
    {
        // The field registered first in onCreate is bound from R.id.imgViewCloseEdittingApproval;
        // its name and this layout id differ, so search the layout by the id when changing either.
        imgViewٍEditNewApproval = (ImageView) findViewById(R.id.imgViewCloseEdittingApproval);
        tvApprovalNumber = (TextView) findViewById(R.id.tv_approvalNumber);
        spinnerApprovalLabel = (Spinner) findViewById(R.id.spinner_approvalLabel);
        etApprovalText = (EditText) findViewById(R.id.et_approvalText);
        tvAttachmentsNumber = (TextView) findViewById(R.id.tv_attachments_number);
        imgViewAttachmentsMenu = (ImageView) findViewById(R.id.imgView_attachments_menu);
        rlRegister = (RelativeLayout) findViewById(R.id.rl_register);
    }


}
