/*
 * Hosts the chat screen: a tab strip over a view pager whose one page is the all-chats list, plus
 * a statistics row that opens an activity found by class name. onAttach stores the context and the
 * shared preferences from the application global. onCreateView binds the views, sets the
 * statistics row's visibility, builds the tabs, creates the presenter and wires the row's click.
 * onResume re-applies the tab background saved under "TabColorTheme". The presenter only keeps a
 * reference to this view and drops it when the fragment is destroyed.
 */
package ir.soldafen.mahansocial.Chat.UI.Fragment.ChatFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ir.soldafen.mahansocial.Chat.Callback.ChangeTabCallback;
import ir.soldafen.mahansocial.Chat.UI.Fragment.AllChatsFragment.AllChatsFragment;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

public  class ChatFragment extends Fragment implements ChatFragmentContract.chatFragmentView, ChangeTabCallback {
    private Context context;
    public EditText etSearchRoom;
    private SmartTabLayout smartTab;
    private ViewPager viewPager;
    public ImageView imgViewNewChat;
    private ChatFragmentContract.chatFragmentPresenter presenter;
    private SharedPreferences values;
    private RelativeLayout rlStatistics;
    private ChangeTabCallback changeTabCallback;
    private TextView title;


    /**
     * No-argument constructor the framework uses when it re-creates the fragment; in that case
     * title stays null, and context is filled only by onAttach.
     */
    public ChatFragment() {
    }

    /**
     * Constructor with arguments, which lint flags for fragments, hence the suppression; the
     * context given here is replaced again in onAttach.
     */
    @SuppressLint("ValidFragment")
    public ChatFragment(Context context, TextView txtTitle) {
        this.context=context;
        this.title=txtTitle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        values = mahanApplicationGlobal.values;

    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final ViewGroup rootView= (ViewGroup) inflater.inflate(R.layout.chat_fragment_layout, container, false);

        // Views must be bound first, because the visibility check, showTabs and the click listener
        // below all use rlStatistics, smartTab or viewPager.
        initializeViews(rootView);
        // Build flavour check: the statistics entry is only shown for the Irankhodro flavour
        if ("finalHamtik".equals("irankhodro")) {
            rlStatistics.setVisibility(View.VISIBLE);
        } else {
            rlStatistics.setVisibility(View.GONE);
        }

        showTabs();

        presenter = new ChatFragmentPresenterImpl(this);

        rlStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                try {
                    // The statistics activity is looked up by name at run time; if no such class
                    // exists, the exception is printed, intent stays null and the null check below
                    // starts nothing.
                    intent = new Intent(getActivity(), Class.forName("ir.soldafen.mahansocial.Irankhodro.Activity.StatisticsActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (intent != null)
                    context.startActivity(intent);
            }
        });

        return rootView;


    }

    public void initializeViews(ViewGroup rootView) {
        changeTabCallback = this;

        smartTab = (SmartTabLayout) rootView.findViewById(R.id.smartTab);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        rlStatistics = (RelativeLayout) rootView.findViewById(R.id.rlStatistics);
    }

    @Override
    public void showTabs() {

        // The child fragment manager makes the all-chats page belong to this fragment, so it is
        // torn down with it; only that one page is added to the pager.
        FragmentPagerItemAdapter adapter1 = new FragmentPagerItemAdapter(getChildFragmentManager(),
                FragmentPagerItems.with(context)
                        .add("همه", AllChatsFragment.class)
                        .create());

        viewPager.setAdapter(adapter1);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(2);
        // setViewPager is called after setAdapter so the tab strip can build its tabs from the
        // adapter's pages.
        smartTab.setViewPager(viewPager);
    }

    @Override
    public void changeTab(int i) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The background is re-read on each resume, so a theme stored under "TabColorTheme" while
        // away shows on return; without a stored value the tab_bg_new drawable is used.
        smartTab.setBackgroundResource(mahanApplicationGlobal.values.getInt("TabColorTheme", R.drawable.tab_bg_new));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // CurrentFragment is set to the static mahanApplicationGlobal.chatFragment, not to
            // this instance, and only when the page becomes visible; views are not touched, so
            // this works before onCreateView.
            mahanApplicationGlobal.CurrentFragment=mahanApplicationGlobal.chatFragment;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
