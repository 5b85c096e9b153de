/*
 * Shows a two-tab screen of polls in which SmartTabLayout drives a ViewPager holding
 * MyPollsFragment and AllPollsFragment. onCreate inflates the layout, then initViews binds the
 * views, reads the private preferences and wires the pager to the tabs. The "AppTheme" preference
 * is then applied to the action bar and tabs, and applied again in every onResume. The back button
 * closes the screen, and the add button opens middleInsertPage with extra "kind" = 8 and closes
 * this screen.
 */
package ir.soldafen.mahansocial.Poll.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ir.soldafen.mahansocial.Activity.middleInsertPage;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Poll.Fragment.AllPollsFragment;
import ir.soldafen.mahansocial.Poll.Fragment.MyPollsFragment;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@SuppressWarnings("deprecation")
public class AllPollsActivity extends AppCompatActivity
{
    private SmartTabLayout tabs;
    private ViewPager viewPager;
    private Context context;
    private ImageView imgViewBack;
    private ImageView imgViewAddNewPoll;
    private RelativeLayout rlActionBar;
    /**
     * Private preferences read for "AppTheme"; the field stays null until initViews assigns it.
     */
    private SharedPreferences values;

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wrapping the base context with Calligraphy lets its font handling apply to this
        // activity's inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_polls);


        // Must run before the theme call below, because values, rlActionBar and tabs are null
        // until initViews assigns them.
        initViews();

        // -1 is the value passed on when no "AppTheme" entry has been stored.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, this.tabs, null, null, null);

        imgViewBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        imgViewAddNewPoll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(AllPollsActivity.this, middleInsertPage.class);
                intent.putExtra("kind", 8);
                startActivity(intent);

                // Finishing after startActivity removes this screen from the back stack, so
                // leaving the insert page does not return here.
                finish();
            }
        });

    }

    public void initViews()
    {
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);

        context = AllPollsActivity.this;
        tabs = (SmartTabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        imgViewAddNewPoll = (ImageView) findViewById(R.id.imgViewAddNewPoll);
        rlActionBar = (RelativeLayout) findViewById(R.id.rlActionBar);


        // Page order fixes tab indices: index 0 is MyPollsFragment ("my polls") and index 1 is
        // AllPollsFragment ("all polls").
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(context)
                        .add("نظرسنجی های من", MyPollsFragment.class)
                        .add("همه نظرسنجی ها", AllPollsFragment.class)
                        .create());

        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps both fragments alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);


        // Reads the global mahanApplicationGlobal.values rather than the local field; the stored
        // int is used as a drawable resource id, falling back to tab_bg_new.
        tabs.setBackgroundResource(mahanApplicationGlobal.values.getInt("TabColorTheme", R.drawable.tab_bg_new));

        // Called after setAdapter so the tab strip is built from the adapter's pages and titles.
        tabs.setViewPager(viewPager);
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Reapplying the theme on resume makes a theme change made on another screen visible when
        // the user returns.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, this.tabs, null, null, null);

    }

}
