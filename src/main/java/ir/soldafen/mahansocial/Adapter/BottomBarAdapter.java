/*
 * Supplies the pages of the bottom-bar ViewPager. The host registers fragments through one of the
 * addFragments overloads, and the number registered sets the page count. getItem does not return
 * the registered fragments; it builds a new fragment for each position. The context, pager and
 * title view given to the constructor are passed to the fragments it builds.
 */
package ir.soldafen.mahansocial.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import ir.soldafen.mahansocial.Chat.UI.Fragment.ChatFragment.ChatFragment;
import ir.soldafen.mahansocial.Feed.Fragment.HomeFragment;
import ir.soldafen.mahansocial.view.Fragment.Major.FragmentNotifications;
import ir.soldafen.mahansocial.view.Fragment.Major.FragmentSoftware;
import ir.soldafen.mahansocial.view.Fragment.Major.FragmentSoftwareNew;
import ir.soldafen.mahansocial.view.Fragment.Major.FragmentTimelineMinor;

import java.util.ArrayList;
import java.util.List;

public class BottomBarAdapter extends SmartFragmentStatePagerAdapter {

    private final ViewPager viewPager;
    private final TextView title;
    /**
     * Only getCount reads this list; its size is the page count, and its entries are never handed
     * to the pager.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    int PAGE_COUNT = 5;
    Context context;

    public BottomBarAdapter(Context context, TextView title, ViewPager pEmployeeViewPager, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.viewPager = pEmployeeViewPager;
        this.title = title;
    }

    /**
     * Appends five fragments. Calling any overload again adds more pages, because the list is
     * never cleared.
     */
    public void addFragments(FragmentSoftwareNew fragmentSoftware, FragmentNotifications fragmentNotifications,
                             FragmentTimelineMinor fragmentTimelineMinor, ChatFragment chatFragment,
                             HomeFragment homeFragment) {
        fragments.add(homeFragment);
        fragments.add(fragmentNotifications);
        fragments.add(fragmentTimelineMinor);
        fragments.add(chatFragment);
        fragments.add(fragmentSoftware);
    }

    public void addFragments(FragmentSoftware fragmentSoftware, FragmentNotifications fragmentNotifications,
                             FragmentTimelineMinor fragmentTimelineMinor, ChatFragment chatFragment,
                             HomeFragment homeFragment) {
        fragments.add(homeFragment);
        fragments.add(fragmentNotifications);
        fragments.add(fragmentTimelineMinor);
        fragments.add(chatFragment);
        fragments.add(fragmentSoftware);
    }

    /**
     * Registering only one fragment makes the pager report a single page.
     */
    public void addFragments(HomeFragment homeFragment) {
        fragments.add(homeFragment);
    }

    @Override
    public int getCount() {
        // The count follows the registered list, e.g. 5 after one five-fragment addFragments call
        // or 1 after the single-fragment one.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        if ("finalHamtik".equals("idro")){
            switch (position) {
                case 0:
                    return new FragmentNotifications(context, viewPager, title);
                case 1:
                    return new FragmentTimelineMinor(context, viewPager, title);
                case 2:
                    return new ChatFragment(context, title);
                case 3:
                    return new HomeFragment(context, title);
                case 4:
                    return new FragmentSoftwareNew();
                default:
                    return new FragmentSoftwareNew();
            }
        }else if ("finalHamtik".equals("smacsocial")){
            return new HomeFragment(context, title);
        }else {
            // In this mapping, position 0 is FragmentSoftwareNew, 1 notifications, 2 timeline, 3
            // chat and 4 home. Any other position gets a FragmentSoftware built with the context
            // and title.
            switch (position) {
                case 0:
                    return new FragmentSoftwareNew();
                case 1:
                    return new FragmentNotifications(context, viewPager, title);
                case 2:
                    return new FragmentTimelineMinor(context, viewPager, title);
                case 3:
                    return new ChatFragment(context, title);
                case 4:
                    return new HomeFragment(context, title);
                default:
                    return new FragmentSoftware(context, title);
            }
        }
    }
}
