/*
 * Hosts a project's tabbed pager with a back button and an options button that only shows a toast.
 * onCreate builds the seven tabs, then sets the title, and onClick handles both buttons.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.view.Fragment.Major.ProjectActivityFragment;
import ir.soldafen.mahansocial.view.Fragment.Major.ProjectCostFragment;
import ir.soldafen.mahansocial.view.Fragment.Major.ProjectDiscussionFragment;
import ir.soldafen.mahansocial.view.Fragment.Major.ProjectFilesFragment;
import ir.soldafen.mahansocial.view.Fragment.Major.ProjectNotesFragment;
import ir.soldafen.mahansocial.view.Fragment.Major.ProjectTasksFragment;
import ir.soldafen.mahansocial.view.Fragment.Major.ProjectTimeFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows one project across seven tabs; only the title comes from the intent, and only the cost
 * tab gets an argument, the "Key" text it shows (as CostAdapter hands it on).
 */
public class TaskProjectDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgViewBack, imgViewoptionsMenu;
    private TextView tvPageTitle;
    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private String  projectTitle;



    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_project_detail);


        //find view
        imgViewoptionsMenu = (ImageView) findViewById(R.id.ImgView_optionsMenu);
        smartTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tvPageTitle = (TextView) findViewById(R.id.TV_title);
        //get project title from intent
        projectTitle = getIntent().getStringExtra("ProjectTitle");
        imgViewBack = (ImageView)findViewById(R.id.ImgView_back);




        //set listeners
        imgViewBack.setOnClickListener(this);
        imgViewoptionsMenu.setOnClickListener(this);




        // Tab order fixes the indexes used below: 0 is activity, through 6, tasks.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("فعالیت ", ProjectActivityFragment.class)
                .add("هزینه ", ProjectCostFragment.class, new Bundler().putString("Key", "هزینه ").get())
                .add("زمان ", ProjectTimeFragment.class)
                .add("یادداشت ها ", ProjectNotesFragment.class)
                .add("فایل ها ", ProjectFilesFragment.class)
                .add("گفتمان ", ProjectDiscussionFragment.class)
                .add("کارها ", ProjectTasksFragment.class)
                .create());

        viewPager.setAdapter(adapter);
        // A limit of 7 exceeds the six other pages, so once created, all seven fragments stay
        // alive while switching tabs.
        viewPager.setOffscreenPageLimit(7);
        // Index 6 is the last tab, so the screen opens on the tasks tab.
        viewPager.setCurrentItem(6);
        smartTabLayout.setViewPager(viewPager);


        // Without the "ProjectTitle" extra the title view keeps whatever text the layout gives it.
        if (projectTitle != null) {
            tvPageTitle.setText(projectTitle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ImgView_back:
                finish();
                break;

            case R.id.ImgView_optionsMenu:
                Toast.makeText(this, "در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;
        }
    }



}
