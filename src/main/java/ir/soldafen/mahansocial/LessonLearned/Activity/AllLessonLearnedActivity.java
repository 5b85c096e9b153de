/*
 * Shows lesson-learned entries in two swipeable tabs, the user's own and everyone's, under a
 * themed action bar. The fragments for the tabs are created through a FragmentPagerItemAdapter
 * linked to a SmartTabLayout. An add icon opens the insert screen and closes this one. The theme
 * is applied after the views are bound and again on every resume.
 */
package ir.soldafen.mahansocial.LessonLearned.Activity;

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
import ir.soldafen.mahansocial.LessonLearned.Fragment.AllLessonLearnedFragment;
import ir.soldafen.mahansocial.LessonLearned.Fragment.MyLessonLearnedFragment;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AllLessonLearnedActivity extends AppCompatActivity {
    private Context context;
    private RelativeLayout rlActionBar;
    private ImageView imgViewBack, imgViewAddNewLessonLearned;
    private SharedPreferences values;
    private SmartTabLayout tabs;
    private ViewPager viewPager;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by Calligraphy so the fonts configured for the app apply to
        // this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_lesson_learned);
        initViews();
        // This must follow initViews, which assigns values, rlActionBar and tabs.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, tabs, null, null, null);
        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imgViewAddNewLessonLearned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens middleInsertPage with kind 9, then finishes this activity so it is not
                // left underneath on the back stack.
                Intent intent = new Intent(AllLessonLearnedActivity.this, middleInsertPage.class);
                intent.putExtra("kind", 9);
                startActivity(intent);
                finish();
            }
        });
    }

    public void initViews() {
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        context = this;
        tabs = (SmartTabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        imgViewAddNewLessonLearned = (ImageView) findViewById(R.id.imgViewAddNewLessonLearned);
        rlActionBar = (RelativeLayout) findViewById(R.id.rlActionBar);
        // Tab order fixes the page indexes: page 0 is MyLessonLearnedFragment and page 1 is
        // AllLessonLearnedFragment.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(context)
                .add("تجربه های من", MyLessonLearnedFragment.class)
                .add("همه تجربه ها", AllLessonLearnedFragment.class)
                .create());
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps both fragments alive, so switching tabs does not
        // rebuild them. setCurrentItem(0) opens on the user's own entries.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        // This reads the app-wide preferences held by mahanApplicationGlobal, not values. The
        // stored int is used directly as a drawable resource id, with tab_bg_new as the default.
        tabs.setBackgroundResource(mahanApplicationGlobal.values.getInt("TabColorTheme", R.drawable.tab_bg_new));
        // This must follow setAdapter, because the tab strip builds its tabs from the pager
        // adapter's titles.
        tabs.setViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();

        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, tabs, null, null
                , null);
    }
}
