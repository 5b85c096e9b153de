/*
 * Shows a two-tab screen of event lists: "my events" first and "all events" second, each a
 * fragment hosted in a ViewPager. A SmartTabLayout bound to that pager draws the tab strip. The
 * action bar and tabs are themed from a stored preference, both on create and on every resume. The
 * add button opens middleInsertPage for a result. A returned result carrying addEvent true swaps
 * in a fresh adapter.
 */
package ir.soldafen.mahansocial.Event.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import ir.soldafen.mahansocial.Event.Fragment.AllEventsFragment;
import ir.soldafen.mahansocial.Event.Fragment.MyEventsFragment;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AllEventsActivity extends AppCompatActivity {
    ImageView imgViewBack;
    private ImageView imgViewAddNewEvent;
    private RelativeLayout rlActionBar;
    private SmartTabLayout tabs;
    private ViewPager viewPager;
    private SharedPreferences values;
    private Context context;

    /**
     * Wrapping the base context here, before onCreate, lets Calligraphy apply its font handling to
     * every view inflated by this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_events);

        initViews();

        // values is assigned inside initViews, so this call must come after it; -1 is passed on
        // when no theme has been stored.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, tabs, null, null, null);
    }

    public void initViews() {
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        context = this;

        rlActionBar = (RelativeLayout) findViewById(R.id.rlActionBar);
        tabs = (SmartTabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        imgViewBack = (ImageView) findViewById(R.id.BtnBack);
        imgViewAddNewEvent = (ImageView) findViewById(R.id.imgViewAddNewEvent);

        //pager
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(context)
                .add("رویداد های من", MyEventsFragment.class)
                .add("همه رویداد ها", AllEventsFragment.class)
                .create());
        viewPager.setAdapter(adapter);
        // With only two tabs, a limit of 1 keeps both pages alive while either one is shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        // The preference holds a drawable resource id for the tab strip background; tab_bg_new is
        // used when none is stored.
        tabs.setBackgroundResource(mahanApplicationGlobal.values.getInt("TabColorTheme", R.drawable.tab_bg_new));
        tabs.setViewPager(viewPager);

        imgViewAddNewEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllEventsActivity.this, middleInsertPage.class);
                // The editor is told which kind of item to insert through the "kind" extra; this
                // launch uses request code 10.
                intent.putExtra("kind", 10);
                startActivityForResult(intent, 10);
            }
        });

        imgViewBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter is rebuilt only for request code 10 with addEvent set to true. The new
        // adapter replaces the old one and the pager jumps back to the first tab.
        if (requestCode == 10 && data != null && data.getBooleanExtra("addEvent", false)) {
            FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                    getSupportFragmentManager(), FragmentPagerItems.with(context)
                    .add("رویداد های من", MyEventsFragment.class)
                    .add("همه رویداد ها", AllEventsFragment.class)
                    .create());
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(1);
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applying the theme here lets a theme chosen on another screen show when the user
        // returns.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, tabs, null, null, null);
    }
}
