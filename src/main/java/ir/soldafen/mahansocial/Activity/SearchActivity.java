/*
 * Ties a three-page ViewPager to a BottomBar so that swiping and tapping a tab keep each other in
 * step. The keyword and the three tabs are public fields so the result fragments can read the one
 * and update the others. All three fragments share the single progress bar passed to them when
 * they are built.
 */
package ir.soldafen.mahansocial.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;
import com.roughike.bottombar.OnTabSelectListener;

import ir.soldafen.mahansocial.AdapterNew.SearchBottomBarAdapter;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.view.Fragment.Major.FriendsSearchFragment;
import ir.soldafen.mahansocial.view.Fragment.Major.PagesSearchFragment;
import ir.soldafen.mahansocial.view.Fragment.Major.UsersSearchFragment;

/**
 * Search results for the keyword typed on the main screen (extra "keyWordSearch"), in three tabs:
 * pages, colleagues (users) and friends. Each tab's fragment reads keywordSearch and sets the
 * number of its results on its tab. Closing returns RESULT_OK so that the main screen restores
 * its toolbar.
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * Stays empty when the extra is absent, so the fragments never read null.
     */
    public String keywordSearch = "";
    /**
     * Public so each fragment can put its result count on its tab; they are found by id in
     * onCreate and are null before that.
     */
    public BottomBarTab pagesSearchNotifTab, usersSearchNotifTab, friendSearchNotifTab;
    private ViewPager viewPager;
    private BottomBar bottomBar;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        if (getIntent().getStringExtra("keyWordSearch") != null)
            keywordSearch = getIntent().getStringExtra("keyWordSearch");

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        viewPager = (ViewPager) findViewById(R.id.viewpagerSearch);
        bottomBar = (BottomBar) findViewById(R.id.bottomBarSearch);
        pagesSearchNotifTab = bottomBar.getTabWithId(R.id.tab_search_pages);
        usersSearchNotifTab = bottomBar.getTabWithId(R.id.tab_search_users);
        friendSearchNotifTab = bottomBar.getTabWithId(R.id.tab_search_friends);
        ((TextView) findViewById(R.id.tvSearchKeyword)).setText(keywordSearch);
        findViewById(R.id.imgViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SearchBottomBarAdapter adapter = new SearchBottomBarAdapter(this, viewPager, getSupportFragmentManager(), progressBar);
        adapter.addFragments(new PagesSearchFragment(progressBar), new UsersSearchFragment(progressBar), new FriendsSearchFragment(progressBar));
        // A limit of 2 keeps both neighbours of any page alive, so with three pages all three
        // fragments stay built and none reruns its search when swiped away and back.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping selects the matching tab; positions 0, 1 and 2 match pages, users and
                // friends, the order given to addFragments.
                bottomBar.selectTabAtPosition(position);
            }
        });
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                // Tab ids are mapped back to the same three positions, so a tap shows the page for
                // that tab.
                if (tabId == R.id.tab_search_pages)
                    viewPager.setCurrentItem(0);
                else if (tabId == R.id.tab_search_users)
                    viewPager.setCurrentItem(1);
                else if (tabId == R.id.tab_search_friends)
                    viewPager.setCurrentItem(2);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed so it is already in place when the activity
        // finishes.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
