/*
 * Shows the quiz list screen: a tab strip over a two-page pager, a back button that closes it, and
 * an add button that opens middleInsertPage with kind 11. initViews loads the preferences, looks
 * up the views and wires the pager to the tabs. onCreate must call it before applying the theme,
 * because the theme call reads values, rlActionBar and tabs, which are set there. The theme stored
 * under AppTheme is applied again in onResume, so a change made while this screen was hidden shows
 * on return.
 */
package ir.soldafen.mahansocial.Quiz.Activity;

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
import ir.soldafen.mahansocial.Quiz.Fragment.AllQuizesFragment;
import ir.soldafen.mahansocial.Quiz.Fragment.MyQuizesFragment;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AllQuizesActivity extends AppCompatActivity {

    private ImageView imgViewBack;
    private ImageView imgViewAddNewQuiz;
    private RelativeLayout rlActionBar;
    private SmartTabLayout tabs;
    private ViewPager viewPager;
    private Context context;
    private SharedPreferences values;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_quizes);

        initViews();
        ThemeUtils.changeToTheme(values.getInt("AppTheme",-1), rlActionBar, tabs, null, null, null);

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgViewAddNewQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AllQuizesActivity.this, middleInsertPage.class);
                i.putExtra("kind", 11);
                startActivity(i);
                // Because this activity finishes here, leaving the insert page does not return to
                // this screen.
                finish();
            }
        });

    }

    public void initViews() {
        values=getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        context=this;
        rlActionBar = (RelativeLayout) findViewById(R.id.rlActionBar);
        tabs = (SmartTabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        imgViewAddNewQuiz = (ImageView) findViewById(R.id.imgViewAddNewQuiz);
        // The order in which tabs are added sets the page indices: MyQuizesFragment is page 0 and
        // AllQuizesFragment is page 1, so setCurrentItem(0) opens the first.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(context)
                .add("پرسشنامه های من", MyQuizesFragment.class)
                .add("همه پرسشنامه ها", AllQuizesFragment.class)
                .create());
        viewPager.setAdapter(adapter);
        // With only two pages, an offscreen limit of 1 keeps both fragments alive while switching
        // tabs.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        // The tab background comes from the application-wide preferences object, not from values,
        // and falls back to tab_bg_new.
        tabs.setBackgroundResource(mahanApplicationGlobal.values.getInt("TabColorTheme",R.drawable.tab_bg_new));
        // This is linked after the adapter is set, so the strip can build its tabs from the
        // adapter's page titles.
        tabs.setViewPager(viewPager);

    }

    @Override
    public void onResume() {
        super.onResume();

        ThemeUtils.changeToTheme(values.getInt("AppTheme",-1), rlActionBar, tabs, null, null, null);

    }
}
