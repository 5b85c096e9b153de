/*
 * Supplies a pager of five pages, each a ProjectCostFragment built from the single title passed to
 * the constructor. The tabs are handed to FragmentPagerItemAdapter, but the overrides here decide
 * both the page count and which fragment each page gets.
 */
package ir.soldafen.mahansocial.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ir.soldafen.mahansocial.view.Fragment.Major.ProjectCostFragment;

public class CostAdapter extends FragmentPagerItemAdapter {
    /**
     * The field is public, static and mutable, so changing it changes the page count for every
     * instance. Any position the switch below doesn't cover makes getItem return null.
     */
    public static int NUM = 5;
    String title;

    public CostAdapter(FragmentManager fm, String title, FragmentPagerItems tabs) {
        super(fm, tabs);
        this.title = title;

    }

    @Override
    public int getCount() {
        return NUM;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ProjectCostFragment.newInstance(title);
            case 1:
                return ProjectCostFragment.newInstance (title);
            case 2:
                return ProjectCostFragment.newInstance(title);
            case 3:
                return ProjectCostFragment.newInstance(title);
            case 4:
                return ProjectCostFragment.newInstance (title);
        }
        return null;
    }
}
