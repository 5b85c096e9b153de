/*
 * Supplies the three search tabs for pages, users and friends to a view pager. The tab count is
 * the size of a list filled by addFragments, so that method must run before the pager asks for
 * pages. getItem then builds a new fragment for each position and hands it the shared progress
 * bar.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ProgressBar;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import ir.soldafen.mahansocial.Adapter.SmartFragmentStatePagerAdapter;
import ir.soldafen.mahansocial.view.Fragment.Major.FriendsSearchFragment;
import ir.soldafen.mahansocial.view.Fragment.Major.PagesSearchFragment;
import ir.soldafen.mahansocial.view.Fragment.Major.UsersSearchFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchBottomBarAdapter extends SmartFragmentStatePagerAdapter {

    public SearchBottomBarAdapter(Context context, ViewPager viewPager, FragmentManager fragmentManager, ProgressBar progressBar) {
        super(fragmentManager);
        this.context = context;
        this.supportFragmentManager = fragmentManager;
        this.viewPager = viewPager;
        this.progressBar = progressBar;
    }

    private final FragmentManager supportFragmentManager;
    private final List<Fragment> fragments = new ArrayList<Fragment>();

    Context context;
    private final ViewPager viewPager;
    AHBottomNavigation ahBottomNavigation;
    private  final ProgressBar progressBar;

    // Add Fragments to Tabs
    public void addFragments(PagesSearchFragment pagesSearchFragment, UsersSearchFragment usersSearchFragment,FriendsSearchFragment friendsSearchFragment) {
        // The order here only sets the count; which fragment type each position gets is decided in
        // getItem.
        this.fragments.add(pagesSearchFragment);
        this.fragments.add(usersSearchFragment);
        this.fragments.add(friendsSearchFragment);

    }

    @Override
    public Fragment getItem(int position) {

        // Position 0 is pages, 1 is users and 2 is friends.
        switch (position) {
            case 0:
                return new PagesSearchFragment(progressBar);

            case 1:
                return new UsersSearchFragment(progressBar);
            case 2:
                return new FriendsSearchFragment(progressBar);
        }

        // Any other position falls back to a pages fragment built without the progress bar.
        return new PagesSearchFragment();

    }
    // Returns Total Number of Pages
    @Override
    public int getCount() {
        // This is zero until addFragments runs, so the pager shows no pages before then.
        return fragments.size();
    }
}
