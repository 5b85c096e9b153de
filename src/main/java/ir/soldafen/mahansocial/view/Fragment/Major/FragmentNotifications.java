/*
 * Hosts two tabs in a ViewPager under a SmartTabLayout, one for friend requests and one for
 * events, and opens on the events tab. onCreateView reads the app preferences into values, builds
 * the pager adapter from the two fragment classes and applies the stored tab background and theme.
 * onResume applies the theme again from values, so it depends on onCreateView having run first.
 * Becoming visible resets notifNumber and stores a value in
 * mahanApplicationGlobal.CurrentFragment.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

/**
 * Lint's ValidFragment check is silenced for the constructor with arguments; when the system
 * recreates the fragment it calls the empty one, which leaves context, viewPager and title null.
 */
@SuppressLint("ValidFragment")
public class FragmentNotifications extends Fragment{

    public Context context;
    SmartTabLayout viewPagerTab;
    HamsooDBHelper databaseHelper;
    private RequestQueue queue;
    private SharedPreferences values;
    int notifNumber = 0;
    private ViewPager viewPager;
    private TextView title;
    public static SwipeRefreshLayout mSwipeRefreshLayout_list;
    public FloatingActionButton floatingActionButton;
    public FloatingActionButton floatingActionButton2;


    /**
     * Public no-argument constructor that the framework uses when it recreates the fragment.
     */
    public FragmentNotifications() {

    }

    public FragmentNotifications(Context context, ViewPager f_view_pager, TextView title) {
        this.viewPager = f_view_pager;
        this.context = context;
        this.title = title;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when the page becomes visible; hiding it changes nothing here.
        if (isVisibleToUser) {
            notifNumber = 0;
            mahanApplicationGlobal.CurrentFragment = mahanApplicationGlobal.firendFragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notifications,container, false);
        values = mahanApplicationGlobal.getmContext().getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);


        // The tabs are built with the fragment's own context, which is set after recreation through
        // the empty constructor as well.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(),

                FragmentPagerItems.with(inflater.getContext())

                        .add("ارتباط با همکاران", FragmentFriendRequests.class)
                         .add("رخداد ها", FragmentEvents.class)
                          .create());



        ViewPager viewPager1 = (ViewPager) v.findViewById(R.id.viewpager);
        viewPager1.setAdapter(adapter);
        // With two pages, this keeps both child fragments' views alive while the user switches
        // tabs, so neither is torn down and rebuilt.
        viewPager1.setOffscreenPageLimit(2);
        // Index 1 is the events tab, the second page added above; index 0 is friend requests.
        viewPager1.setCurrentItem(1);
        viewPagerTab = (SmartTabLayout) v.findViewById(R.id.viewpagertab);
        // Uses the drawable id stored under TabColorTheme, or tab_bg_new if none is stored.
        viewPagerTab.setBackgroundResource(mahanApplicationGlobal.values.getInt("TabColorTheme", R.drawable.tab_bg_new));

        viewPagerTab.setViewPager(viewPager1);
        // Passes -1 when no AppTheme is stored; only the tab strip is passed, and all other
        // arguments are null.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), null, viewPagerTab, null, null, null);

        return v;




    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads AppTheme again on each resume, so a value changed while this fragment was paused
        // is applied.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), null, viewPagerTab, null, null, null);
    }



}
