/*
 * Shows one task in two tabs, attachments and details, built from the Task passed as the
 * serializable extra "task". onCreate copies that task's fields into two bundles, which become the
 * tabs' fragment arguments, so the copying must happen before the pager adapter is built. With no
 * task extra, both tabs get empty bundles. The title comes from the separate "TaskTitle" extra.
 * Each options menu item only shows a toast.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.view.Fragment.Major.ProjectFilesFragment;
import ir.soldafen.mahansocial.view.Fragment.Major.TaskDetailsFragment;

import java.io.Serializable;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TaskDetailsActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private ImageView ImgViewBack, ImgViewoptionsMenu;
    private TextView TvPageTitle;
    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private String pageTitle, projectTitle;
    private Task task;
    private VolleyFunctions volleyFunctions;
    /**
     * Created with the object so they are never null; without a task the fragments simply receive
     * empty arguments.
     */
    private Bundle taskPublicDetails = new Bundle();
    private Bundle taskFiles = new Bundle();
    private Bundle taskSubTasks = new Bundle();


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);

        // Null when the extra is missing; a value of another type would fail this cast with
        // ClassCastException.
        task = (Task) getIntent().getSerializableExtra("task");

        if (task != null) {
            taskPublicDetails.putString("taskName",task.getTask_name());
            taskPublicDetails.putString("taskDescription",task.getTask_description());
            taskPublicDetails.putString("taskPriority",task.getPriority_title());
            taskPublicDetails.putString("timeEstimation",task.getTime_estimate());
            taskPublicDetails.putString("startDate",task.getStart_date());
            taskPublicDetails.putString("endDate",task.getEnd_date());
            taskPublicDetails.putString("taskListName",task.getTask_list_name());
            taskPublicDetails.putString("taskProjectName",task.getProject_name());
            taskPublicDetails.putString("projectManager",task.getManager_name());
            taskPublicDetails.putString("supervisor",task.getSupervisor_name());
            taskPublicDetails.putString("assignee",task.getFull_name());
            // The cast throws at runtime if the returned file list is not Serializable.
            taskFiles.putSerializable("taskFiles",(Serializable)task.getTask_files());
        }


        //find view
        ImgViewoptionsMenu = (ImageView) findViewById(R.id.ImgView_optionsMenu);
        ImgViewBack = (ImageView) findViewById(R.id.ImgView_back);
        smartTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        TvPageTitle = (TextView) findViewById(R.id.TV_title);
        //get task title from intent
        pageTitle = getIntent().getStringExtra("TaskTitle");

        //set title
        if (pageTitle != null) {
            TvPageTitle.setText(pageTitle);
        }





        // Tab order fixes the indexes used below: 0 is attachments, 1 is details.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("ضمائم ", ProjectFilesFragment.class, taskFiles)
                .add("مشخصات پروژه ",TaskDetailsFragment.class, taskPublicDetails )

                .create());

        viewPager.setAdapter(adapter);
        // A limit of 2 covers both pages, so neither fragment is destroyed while swiping between
        // them.
        viewPager.setOffscreenPageLimit(2);
        // Opens on index 1, the details tab, rather than the first tab.
        viewPager.setCurrentItem(1);
        smartTabLayout.setViewPager(viewPager);


        if (projectTitle != null) {
            TvPageTitle.setText(projectTitle);
        }

        ImgViewoptionsMenu.setOnClickListener(this);
        ImgViewBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ImgView_back:
                finish();
                break;
            case R.id.ImgView_optionsMenu:
                showMenu(v);
                break;


        }
    }

    /**
     * The popup is anchored to the tapped view, and its item clicks come back to onMenuItemClick.
     */
    public void showMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(this);

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.task_details_menu, popup.getMenu());
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.moveToProject:
                Toast.makeText(this, "در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;

            case R.id.moveToTrash:
                Toast.makeText(this, "در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;

            case R.id.editTask:
                Toast.makeText(this, "در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;

            case R.id.copyTask:
                Toast.makeText(this, "در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;
        }
        // Returns true for every item, including unmatched ids, so each click counts as handled.
        return true;
    }


    /**
     * Returns the "TaskTitle" extra as read in onCreate, which is null if the intent lacked it.
     */
    public String sendTaskName() {
        return pageTitle;
    }
}
