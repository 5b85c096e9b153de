/*
 * Shows an approval's title and content, with a sideways-scrolling two-row grid of items and
 * close, hide-list and show-list icons that all report to the activity's single click handler.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowApprovalDetailActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView imgViewCloseApproval,imgViewHideList,imgViewShowList;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView rcApprovals;
    private TextView tvApprovalTitle,tvApprovalContent;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_approval_detail);
        imgViewCloseApproval = (ImageView) findViewById(R.id.imgViewCloseApproval);
        tvApprovalTitle = (TextView) findViewById(R.id.tv_approvalTitle);
        tvApprovalContent = (TextView) findViewById(R.id.tv_approvalContent);
        rcApprovals = (RecyclerView) findViewById(R.id.rc_approval);
        // A span count of 2 with HORIZONTAL orientation lays items out in two rows that scroll
        // sideways, and false keeps the normal item order.
        mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
        rcApprovals.setLayoutManager(mLayoutManager);
        imgViewHideList = (ImageView) findViewById(R.id.imgViewHideRecyclerView);
        imgViewShowList = (ImageView) findViewById(R.id.imgViewShowRecyclerView);


        // All three icons share the activity's onClick, which tells them apart by view id.
        imgViewCloseApproval.setOnClickListener(this);
        imgViewHideList.setOnClickListener(this);
        imgViewShowList.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgViewCloseApproval:
                break;
        }
    }
}
