/*
 * Hosts a two-page pager for one service category: page 0 lists the user's requests and page 1
 * shows the service menu, and two buttons act as custom tabs. The activity is the callback hub for
 * both pages. Adding an item in the menu forwards it to the requests list and jumps to page 0,
 * while asking to resend a request forwards it to the menu and jumps to page 1. Editing opens
 * EditRequestActivity and refreshes the list when it returns. The category id and an optional
 * request to resend come from the launching intent.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.time.RadialPickerLayout;
import com.mojtaba.materialdatetimepicker.time.TimePickerDialog;

import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestItem;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceItemResponse;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.fragments.MyRequestsFragment;
import ir.soldafen.mahansocial.service_khadamat.fragments.ServiceMenuFragment;
import ir.soldafen.mahansocial.service_khadamat.interfaces.AddServiceItemCallback;
import ir.soldafen.mahansocial.service_khadamat.interfaces.EditRequestCallback;
import ir.soldafen.mahansocial.service_khadamat.interfaces.ReSendRequestCallback;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The date and time picker listeners have empty bodies, so picker results delivered to this
 * activity have no effect.
 */
public class ServiceRequestActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, AddServiceItemCallback, ReSendRequestCallback,EditRequestCallback {

    ImageView img_back;
    public ImageView imgViewSubmit;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    TextView toolbarTxt;
    public String categoryId;
    public ImageView imgFilter;
    AddServiceItemCallback addServiceItemCallback;
    ReSendRequestCallback reSendRequestCallback;
    ImageButton ibServiceSetting;
    Button btnRequests, btnMenu;
    ServiceMenuFragment serviceMenuFragment;
    MyRequestsFragment myRequestsFragment;
    EditRequestCallback editRequestCallback ;
    public ServiceItemResponse serviceItemToEdit= new ServiceItemResponse();
    /**
     * Set from the intent's request_item extra in onCreate; it stays null when the activity is
     * opened without a request to resend.
     */
    RequestItem requestItem = null;

    /**
     * Wraps the base context with Calligraphy so its font settings apply to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragments are not restored: the pages are always built fresh in setupViewPager,
        // with their callbacks and category id.
        super.onCreate(null);
        setContentView(R.layout.activity_service_request);
        img_back= (ImageView) findViewById(R.id.BtnBack);
        imgFilter= (ImageView) findViewById(R.id.imgViewFilter);
        ibServiceSetting= (ImageButton) findViewById(R.id.ibServiceSetting);
        btnRequests= (Button) findViewById(R.id.btnRequests);
        btnMenu= (Button) findViewById(R.id.btnMenu);
        // The callback fields must point at this activity before setupViewPager runs, because both
        // fragments receive them in their constructors; assigning them later would hand null to
        // the fragments.
        addServiceItemCallback = this;
        reSendRequestCallback = this;
        editRequestCallback = this;
        // Page 0 is the requests list and page 1 is the menu, matching the order in which
        // setupViewPager adds the fragments; viewPager is assigned further down, but before any
        // click can arrive.
        btnRequests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarTxt= findViewById(R.id.toolbar_txt);
        toolbarTxt.setText("خدمات پذیرایی");

        // May be null when the extra is missing; it is passed on unchanged to MyRequestsFragment
        // and to EditRequestActivity.
        categoryId = getIntent().getStringExtra("cat_id");

        viewPager = (ViewPager) findViewById(R.id.viewpager_serviceRequests);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tab_serviceRequests);
        tabLayout.setupWithViewPager(viewPager);
        setupTabTitles();

        requestItem = (RequestItem) getIntent().getSerializableExtra("request_item");
        // A request to resend goes through the same callback path a fragment would use, so the
        // menu page receives the request and becomes the current page.
        if (requestItem != null){
            reSendRequestCallback.reSendRequest(requestItem);
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Builds the pager with the requests fragment at index 0 and the menu fragment at index 1,
     * opens on the menu, and restyles the two buttons on each page change.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        myRequestsFragment = new MyRequestsFragment(reSendRequestCallback,editRequestCallback,categoryId);
        serviceMenuFragment = new ServiceMenuFragment(addServiceItemCallback);
        adapter.addFrag(myRequestsFragment, "");
        adapter.addFrag(serviceMenuFragment, "");
        viewPager.setAdapter(adapter);
        // The page-change listener is attached only after this call, so this first selection does
        // not run onPageSelected; the buttons keep their layout styling until the page changes.
        viewPager.setCurrentItem(1);
        imgFilter.setVisibility(View.GONE);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the requests button with the left-corner background and
                // blue text and makes the menu button transparent with white text; any other
                // position does the reverse. The filter icon is hidden on both pages.
                if (position == 0) {
                    imgFilter.setVisibility(View.GONE);
                    btnMenu.setBackgroundResource(android.R.color.transparent);
                    btnRequests.setBackgroundResource(R.drawable.bg_white_left_corner);
                    btnRequests.setTextColor(getResources().getColor(R.color.blueService));
                    btnMenu.setTextColor(getResources().getColor(R.color.white));
                } else {
                    imgFilter.setVisibility(View.GONE);
                    btnRequests.setBackgroundResource(android.R.color.transparent);
                    btnMenu.setBackgroundResource(R.drawable.bg_white_right_corner);
                    btnMenu.setTextColor(getResources().getColor(R.color.blueService));
                    btnRequests.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void setupTabTitles() {
    }

    /**
     * Serves fragments from a list in insertion order, so the order of addFrag calls sets each
     * page's position, and the page count is the list size.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Returns null for every page, so the TabLayout tabs show no title text; the titles stored
         * by addFrag are not read here.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    /**
     * Called from the menu fragment with a new item; the requests list receives it and becomes the
     * visible page.
     */
    @Override
    public void addRequestItem(RequestItem requestItem) {
        myRequestsFragment.addNewItem(requestItem);
        viewPager.setCurrentItem(0);
    }

    /**
     * Hands the request to the menu fragment for resending and shows the menu page; onCreate also
     * calls this for the request_item extra.
     */
    @Override
    public void reSendRequest(RequestItem requestItem) {
        serviceMenuFragment.reSendRequest(requestItem);
        viewPager.setCurrentItem(1);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int second) {

    }

    /**
     * Opens EditRequestActivity with the request, its list position and the category id, using
     * request code 202 so that onActivityResult can recognise the return.
     */
    @Override
    public void editRequestItem(RequestItem requestItem, int position) {
        Intent intent = new Intent(ServiceRequestActivity.this,EditRequestActivity.class);
        intent.putExtra("request_item",requestItem);
        intent.putExtra("selected_position",position);
        intent.putExtra("category_id",categoryId);
        startActivityForResult(intent,202);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //Edit Request
        if (requestCode == 202){
            // Runs for any result code, including a cancelled edit, so the requests list is
            // refreshed whenever the edit screen returns.
            myRequestsFragment.updateEditItem();
        }

    }

}
