/*
 * Survey list screen with two swipeable tabs, one hosting MySurveyFragment and one hosting
 * AllSurveyFragment, themed from stored preferences. initViews must run before the theme call. It
 * loads the preferences object and finds the action bar and tab views that the theme is applied
 * to. The add button opens AddNewSurveyActivity and closes this screen, and the back button closes
 * it.
 */
package ir.soldafen.mahansocial.survive.Activity;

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

import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.survive.fragment.AllSurveyFragment;
import ir.soldafen.mahansocial.survive.fragment.MySurveyFragment;

public class AllSurveyActivity extends AppCompatActivity {
    private SharedPreferences values;
    private SmartTabLayout tabs;
    private ViewPager viewPager;
    private Context context;
    private ImageView imgViewBack, imgViewAddNewPoll;
    private RelativeLayout rlActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        initViews();
        // -1 is passed when no AppTheme value has been stored.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1),rlActionBar, tabs,null,null,null);

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgViewAddNewPoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllSurveyActivity.this, AddNewSurveyActivity.class);
                startActivity(intent);
                // Finishing here means that leaving the new-survey screen does not return to this
                // list.
                finish();
            }
        });
    }

    private void initViews() {

        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        context = this;
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        imgViewBack = findViewById(R.id.imgViewBack);
        imgViewAddNewPoll = findViewById(R.id.imgViewAddNewPoll);
        rlActionBar = findViewById(R.id.rlActionBar);

        // Tab order follows the order of the add calls: index 0 is MySurveyFragment, index 1 is
        // AllSurveyFragment.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(context)
                .add("نظرسنجی های من", MySurveyFragment.class)
                .add("همه نظرسنجی ها", AllSurveyFragment.class)
                .create());

        viewPager.setAdapter(adapter);
        // With two pages and a limit of 1, both fragments stay created while either one is
        // visible.
        viewPager.setOffscreenPageLimit(1);
        // Opens on the first tab, MySurveyFragment.
        viewPager.setCurrentItem(0);
        // Reads the tab background from the application-wide preferences, not from values, and
        // falls back to the tab_bg_new drawable when no TabColorTheme is stored.
        tabs.setBackgroundResource(mahanApplicationGlobal.values.getInt("TabColorTheme", R.drawable.tab_bg_new));
        // Linked after the adapter is set, so the tab strip can build its titles from it.
        tabs.setViewPager(viewPager);
    }
}
