/*
 * Shows the blog section as two swipeable tabs of blogs under a themed action bar. onCreate calls
 * initViews first, which loads the preferences, finds the views and wires the pager to the tab
 * strip. Only then is the theme applied, since it reads AppTheme from those preferences. onResume
 * applies the theme again, and the action bar icons either close the screen or open the insert
 * page for a new blog.
 */
package ir.soldafen.mahansocial.Blog.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ir.soldafen.mahansocial.Activity.middleInsertPage;
import ir.soldafen.mahansocial.Blog.Fragment.AllBlogsFragment;
import ir.soldafen.mahansocial.Blog.Fragment.MyBlogsFragment;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AllBlogsActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    private Context context;
    private SharedPreferences values;
    private SmartTabLayout tabs;
    private ViewPager viewPager;
    private ImageView imgViewBack, imgViewAddNewBlog;
    private RelativeLayout rlActionBar;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_blogs);

        initViews();
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, tabs, null,
               null, null);

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgViewAddNewBlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens middleInsertPage with kind 7 and finishes this screen, so leaving the
                // insert page does not return here.
                Intent intent = new Intent(AllBlogsActivity.this, middleInsertPage.class);
                intent.putExtra("kind", 7);
                startActivity(intent);
                finish();
            }
        });
    }

    public void initViews(){
        // onCreate and onResume rely on context and values being set here before they read
        // AppTheme.
        context = this;
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        tabs = (SmartTabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        imgViewBack = (ImageView)findViewById(R.id.imgViewBack);
        imgViewAddNewBlog = (ImageView)findViewById(R.id.imgViewAddNewBlog);
        rlActionBar = (RelativeLayout)findViewById(R.id.rlActionBar);

        // Tab order sets the pager indices: MyBlogsFragment is page 0 and AllBlogsFragment is page
        // 1.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(context)
                        .add("بلاگ های من", MyBlogsFragment.class)
                        .add("همه بلاگ ها",AllBlogsFragment.class)
                        .create());

        viewPager.setAdapter(adapter);
        // With two pages and a limit of 1, the page beside the current one is kept, so both
        // fragments stay alive while switching tabs.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        // The tab background is a drawable resource id stored under TabColorTheme in the
        // application-wide preferences, not this activity's values. When none is stored,
        // tab_bg_new is used.
        tabs.setBackgroundResource(mahanApplicationGlobal.values.getInt("TabColorTheme", R.drawable.tab_bg_new));
        tabs.setViewPager(viewPager);


    }

    @Override
    public void onResume() {
        // Reapplies the theme each time the screen returns to the foreground, so a theme changed
        // elsewhere shows without recreating the activity.
        super.onResume();
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, tabs, null,
                null, null);
    }
    @Override
    public void onDateSet(DatePickerDialog view , int year, int monthOfYear, int dayOfMonth) {

    }
}
