/*
 * Supplies the search tabs to a ViewPager, in the order pages, users, friends, feed. addFragments
 * fills a list whose size alone sets getCount, so the pager shows no tabs until it has been
 * called. getItem then builds a new fragment of the matching type for each position; the instances
 * stored in the list are not handed out.
 */
package ir.soldafen.mahansocial.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import ir.soldafen.mahansocial.view.Fragment.Major.FeedSearchFragment;
import ir.soldafen.mahansocial.view.Fragment.Major.FriendsSearchFragment;
import ir.soldafen.mahansocial.view.Fragment.Major.PagesSearchFragment;
import ir.soldafen.mahansocial.view.Fragment.Major.UsersSearchFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchTabsAdapter extends SmartFragmentStatePagerAdapter {
    final int PAGE_COUNT = 4;
    private final FragmentManager supportFragmentManager;
    private final ViewPager viewPager;
    AHBottomNavigation ahBottomNavigation;
    Context context;
    private final List<Fragment> fragments = new ArrayList<>();

    public SearchTabsAdapter(Context context, ViewPager viewPager, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
        supportFragmentManager=fragmentManager;
        this.viewPager = viewPager;
    }

    /**
     * The order here matches the cases in getItem: 0 pages, 1 users, 2 friends, 3 feed. A second
     * call appends four more entries, which raises the count to 8.
     */
    public void addFragments(PagesSearchFragment newPagesFragment, UsersSearchFragment newUsersFragment, FriendsSearchFragment newFriendsFragment, FeedSearchFragment newFeedFragment){

        fragments.add(newPagesFragment);
        fragments.add(newUsersFragment);
        fragments.add(newFriendsFragment);
        fragments.add(newFeedFragment);

    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public Fragment getItem(int position) {
        // Positions above 3, reachable only after addFragments has run more than once, fall to the
        // default case and get a pages tab.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new PagesSearchFragment();

                break;
            case 1:
                fragment = new UsersSearchFragment();
                break;
            case 2:
                fragment = new FriendsSearchFragment();
                break;
            case 3:
                fragment = new FeedSearchFragment();
                break;
            default:
                fragment = new PagesSearchFragment();
        }
        return fragment;
    }

}
