/*
 * Builds a project's three tabs in a ViewPager from the project read from the intent, and links
 * the add button to the time sheet form. The form is started for a result with
 * ADD_TIME_SHEET_REQUEST. Only when it comes back with TIME_SHEET_SAVED does the activity ask the
 * adapter to reload the time sheet tab, so a cancelled form leaves the tabs unchanged.
 */
package ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.ProjectViewPagerAdapter;
import ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.AddTimeSheet_Activity.AddTimeSheetActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A project's history, time sheet and files, one tab each, for the project passed as the
 * "project" extra. The add button opens the time sheet form; a saved entry refreshes the time
 * sheet tab.
 */
public class FileTimeSheetActivity extends AppCompatActivity {

    /**
     * Request code for the add form; onActivityResult matches it before refreshing anything.
     */
    private static final int ADD_TIME_SHEET_REQUEST = 1;
    /**
     * The result code AddTimeSheetActivity sets once an entry is saved.
     */
    private static final int TIME_SHEET_SAVED = 2564;

    private Project project;
    private ProjectViewPagerAdapter projectViewPagerAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets this screen's views use the app's custom
        // fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_time_sheet);
        project = (Project) getIntent().getSerializableExtra("project");
        // A missing extra falls back to an empty Project so the screen still opens; its name and
        // id are then null, the title keeps its layout text and the form receives a null
        // project_id.
        if (project == null)
            project = new Project();

        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView imgViewBack = findViewById(R.id.imgViewBack);
        ViewPager viewPager = findViewById(R.id.vpProject);
        TabLayout tabLayout = findViewById(R.id.tabProject);
        FloatingActionButton fabAddTimeSheet = findViewById(R.id.fabAddTimeSheet);

        if (project.getProject_name() != null)
            tvTitle.setText(project.getProject_name());
        projectViewPagerAdapter = new ProjectViewPagerAdapter(getSupportFragmentManager(), project);
        viewPager.setAdapter(projectViewPagerAdapter);
        // Two offscreen pages keep all three tabs alive at once, so switching between tabs does
        // not destroy their views and each tab keeps its loaded list.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fabAddTimeSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FileTimeSheetActivity.this, AddTimeSheetActivity.class);
                // Only the project id is passed and no timeSheet extra, unlike the edit path in
                // the time sheet tab, so the form opens for a new entry.
                intent.putExtra("project_id", project.getProject_id());
                startActivityForResult(intent, ADD_TIME_SHEET_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result, including a cancelled form, leaves the time
        // sheet tab as it is.
        if (requestCode == ADD_TIME_SHEET_REQUEST && resultCode == TIME_SHEET_SAVED)
            projectViewPagerAdapter.refreshTimeSheet();
    }
}
