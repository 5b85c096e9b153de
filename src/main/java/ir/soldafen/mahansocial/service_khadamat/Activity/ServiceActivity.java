/*
 * Shows the service screen for a service receiver or a service provider, chosen by the integer
 * "isServer" intent extra: 1 is provider, 0 is receiver, and any other value is a fallback.
 * onCreate reads the extras, sets the toolbar and tab visibility for the role, then setupViewPager
 * fills a pager with fragments for that role, and the inner adapter's count mirrors them. Results
 * from child screens come back by request code in onActivityResult and go to the fragments kept in
 * fields. The receiver fragment calls back into this activity through ReSendRequestCallback and
 * EditRequestCallback to open the request and edit screens.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestItem;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceItemResponse;
import ir.soldafen.mahansocial.Model.Response.ChangeStatusResult;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.fragments.MyRequestsFragment;
import ir.soldafen.mahansocial.service_khadamat.fragments.ReceiverServicesFragment;
import ir.soldafen.mahansocial.service_khadamat.fragments.ServiceProvidersFragment;
import ir.soldafen.mahansocial.service_khadamat.fragments.ServicesSettings;
import ir.soldafen.mahansocial.service_khadamat.interfaces.EditRequestCallback;
import ir.soldafen.mahansocial.service_khadamat.interfaces.ReSendRequestCallback;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ServiceActivity extends AppCompatActivity implements ReSendRequestCallback, EditRequestCallback {
    RelativeLayout rlRequests;
    public ImageButton ibServiceSetting;
    ImageView img_back;
    Button btnMenu;
    Button btnRequests;
    TextView toolbarTxt;
    public ImageView imgFilter;
    public ViewPager viewPager;
    LinearLayout tabLinear;
    ServiceProvidersFragment ServiceProvidersFragment;
    MyRequestsFragment myRequestsFragment;
    ReceiverServicesFragment receiverServicesFragment;
    /**
     * -1 means the extra was absent. The role decides the layout, the pager contents and the
     * adapter's page count.
     */
    private int isServer = -1;
    EditRequestCallback editRequestCallback;

    /**
     * Public, and starts as an empty response object rather than null.
     */
    public ServiceItemResponse serviceItemToEdit = new ServiceItemResponse();


    /**
     * The same key sends the current filter to the filter screen and reads the chosen filter back
     * from its result.
     */
    private final static String FILTER_NUMBER = "filter_number";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply custom fonts to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Last filter number accepted from the filter screen. It is sent on the next open so that
     * screen starts from the current choice.
     */
    int filterNum = 0;
    private final static int FILTER_REQUEST = 100;
    /**
     * The default "2" is overwritten in onCreate by the "cat_id" extra, which may be null.
     */
    String cat_id = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragments are not restored: the pages are always built fresh in setupViewPager,
        // with their callbacks and category id.
        super.onCreate(null);
        setContentView(R.layout.service_activity);
        Intent intent = getIntent();
        isServer = intent.getIntExtra("isServer", -1);
        cat_id = intent.getStringExtra("cat_id");

        // When a non-empty category arrives, cat_id is cleared to null and, on first creation only,
        // the new-request screen opens at once for category "2" under request code 120. The receiver fragment built later
        // therefore gets null, and the created item returns through onActivityResult.
        if (cat_id != null && !cat_id.isEmpty()) {
            cat_id = null;
            if (savedInstanceState == null) {
                Intent intents = new Intent(ServiceActivity.this, ServiceRequestActivity.class);
                intents.putExtra("cat_id", "2");
                startActivityForResult(intents, 120);
            }

        }

        img_back = (ImageView) findViewById(R.id.BtnBack);
        imgFilter = (ImageView) findViewById(R.id.imgViewFilter);
        ibServiceSetting = (ImageButton) findViewById(R.id.ibServiceSetting);
        rlRequests = (RelativeLayout) findViewById(R.id.rlRequests);
        tabLinear = (LinearLayout) findViewById(R.id.tabLinear);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbarTxt = (TextView) findViewById(R.id.toolbar_txt);
        btnMenu = (Button) findViewById(R.id.btnMenu);
        btnRequests = (Button) findViewById(R.id.btnRequests);
        btnMenu.setText("درخواست جدید");


        // These must be assigned before setupViewPager, because the MyRequestsFragment constructor
        // captures both references.
        reSendRequestCallback = this;
        editRequestCallback = this;
        // Hidden by default. Only a successful admin response in the success listener can show it.
        ibServiceSetting.setVisibility(View.GONE);
        toolbarTxt.setText("خدمات پذیرایی");
        // Role 1 shows the provider title and the single request row, role 0 shows the two-button
        // tab strip, and any other value hides both.
        if (isServer == 1) {
            rlRequests.setVisibility(View.VISIBLE);
            tabLinear.setVisibility(View.GONE);

            toolbarTxt.setText("ارائه خدمات پذیرایی");
            imgFilter.setVisibility(View.VISIBLE);
        } else if (isServer == 0) {
            tabLinear.setVisibility(View.VISIBLE);
            rlRequests.setVisibility(View.GONE);
            imgFilter.setVisibility(View.VISIBLE);
            toolbarTxt.setText("سرویس گیرنده");
            btnRequests.setText("مشاهده تمام درخواست ها");

        } else {
            rlRequests.setVisibility(View.GONE);
            tabLinear.setVisibility(View.GONE);
            toolbarTxt.setText("سرویس گیرنده");
        }

        String addTo = "finalHamtik";
        if (addTo.equals("idro")) {
            isAdmin();
        }
        ibServiceSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activity = null;
                try {
                    // The target activity is resolved by class name at runtime rather than
                    // referenced directly.
                    activity = new Intent(ServiceActivity.this, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.PresenceUsersServiceKhadamatActivity"));

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                startActivity(activity);
            }
        });
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intent = new Intent(ServiceActivity.this, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.FilterActivity"));
                    // Sends the current filter number and serviceProvider=1. The chosen value
                    // comes back under FILTER_REQUEST.
                    intent.putExtra(FILTER_NUMBER, filterNum);
                    intent.putExtra("serviceProvider", 1);
                    startActivityForResult(intent, FILTER_REQUEST);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager_services);
        setupViewPager(viewPager);
        // There are at most three pages, so a limit of 2 keeps every page alive while swiping
        // instead of rebuilding neighbours.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        btnRequests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In role 0, page 0 holds the request list and page 1 the second fragment, so
                // these two buttons act as tabs.
                viewPager.setCurrentItem(0);
            }
        });
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned -1 means no change and is ignored. A result without the extra falls back to
        // 0, which is applied. For example, returning 3 stores filterNum = 3 and sends 3 on the
        // next filter open.
        if (requestCode == FILTER_REQUEST && data != null) {
            int result = data.getIntExtra(FILTER_NUMBER, 0);
            if (result != -1) {
                filterNum = result;
                setFilter(filterNum);
            }
        }
        // 202 is the code editRequestItem uses. The fragment refreshes the edited item whatever
        // the result code or data.
        if (requestCode == 202) {
            myRequestsFragment.updateEditItem();
        }
        // 110 carries a new status and a list position. Both must be present, not -1, before the
        // provider fragment updates that row.
        if (requestCode == 110 && data != null) {
            int status = data.getIntExtra("request_status", -1);
            int position = data.getIntExtra("request_position", -1);

            if (position != -1 && status != -1) {
                ServiceProvidersFragment.changeStatus(status, position);
            }
        }
        // 120 comes from the new-request screen opened in onCreate. The returned serializable
        // RequestItem is appended to the receiver list.
        if (requestCode == 120 && data != null) {
            RequestItem item = (RequestItem) data.getSerializableExtra("requestItem");
            if (item != null && myRequestsFragment != null) {
                myRequestsFragment.addNewItem(item);
            }
        }

    }

    ReSendRequestCallback reSendRequestCallback;

    /**
     * Builds the adapter for the current role, attaches it, and installs a page listener that
     * restyles the tab buttons in role 0.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Fragments for roles 0 and 1 are kept in fields because onActivityResult forwards results
        // to them. The fallback pages are created without references.
        if (isServer == 0) {
            myRequestsFragment = new MyRequestsFragment(reSendRequestCallback, editRequestCallback, cat_id);
            receiverServicesFragment = new ReceiverServicesFragment();
            adapter.addFrag(myRequestsFragment, "");
            adapter.addFrag(receiverServicesFragment, "");
        } else if (isServer == 1) {
            ServiceProvidersFragment = new ServiceProvidersFragment();
            adapter.addFrag(ServiceProvidersFragment, "");
        } else {
            adapter.addFrag(new ServicesSettings(), "");
            adapter.addFrag(new ReceiverServicesFragment(), "");
            adapter.addFrag(new ServiceProvidersFragment(), "");
        }
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Role 1 has a single page, so the filter icon simply stays visible.
                if (isServer == 1) {
                    imgFilter.setVisibility(View.VISIBLE);
                } else if (isServer == 0) {
                    // Page 0 shows the filter and highlights the requests button with the
                    // left-cornered white background. Any other page hides the filter and moves
                    // the highlight to the menu button.
                    if (position == 0) {
                        imgFilter.setVisibility(View.VISIBLE);
                        btnMenu.setTextColor(getResources().getColor(R.color.white));
                        btnMenu.setBackgroundResource(android.R.color.transparent);
                        btnRequests.setBackgroundResource(R.drawable.bg_white_left_corner);
                        btnRequests.setTextColor(getResources().getColor(R.color.blueService));
                    } else {
                        imgFilter.setVisibility(View.GONE);
                        btnRequests.setTextColor(getResources().getColor(R.color.white));
                        btnRequests.setBackgroundResource(android.R.color.transparent);
                        btnMenu.setBackgroundResource(R.drawable.bg_white_right_corner);
                        btnMenu.setTextColor(getResources().getColor(R.color.blueService));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Keeps the fragments in insertion order, so page index equals the order of addFrag calls.
     * Titles are stored, but getPageTitle returns null, so pages show no titles.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // return fragment at position
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The fixed counts must equal the number of fragments setupViewPager adds for each
            // role: 3 in the fallback via the list size, 2 for receiver, 1 for provider. Otherwise
            // getItem would index past the list.
            if (isServer == -1) {
                return mFragmentList.size();
            } else if (isServer == 0) {
                return 2;
            } else return 1;
        }

        public void addFrag(Fragment fragment, String title) {
            //add fragment and title to list
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Same lookup as getItem, for callers outside the pager.
         */
        public Fragment getFrag(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }


    }

    @Override
    public void reSendRequest(RequestItem requestItem) {
        Intent intent = new Intent(this, ServiceRequestActivity.class);
        intent.putExtra("cat_id", requestItem.getCommon().getCategory_id());
        intent.putExtra("request_item", requestItem);
        startActivity(intent);
    }

    @Override
    public void editRequestItem(RequestItem item, int position) {
        Intent intent = new Intent(this, EditRequestActivity.class);
        intent.putExtra("service_item", item.getCommon());
        intent.putExtra("request_item", item);
        intent.putExtra("category_id", item.getCommon().getCategory_id());
        intent.putExtra("selected_position", position);
        startActivityForResult(intent, 202);
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * POSTs to the service planner endpoint with cookie headers and the isAdminOfCategory
     * parameters, then queues the request on the shared Volley queue. On a 401 the success
     * listener refreshes the token and calls this method again.
     */
    public void isAdmin() {
        GsonRequest jsonObjReq = null;
        try {


            jsonObjReq = new GsonRequest<ChangeStatusResult>(Request.Method.POST,
                    WebConf_v2.GET_ALL_SERVICE_PLANNER, ChangeStatusResult.class, sendUserAgentAndCookieInHeader(),
                    getParamsToChangeStatus(), getIsAdminSuccessListener(), getISAdminErrorListener()) {

            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }


        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);
    }


    /**
     * Sends the method name and the stored chat token, which is an empty string when none is
     * saved.
     */
    private Map<String, String> getParamsToChangeStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "serviceplanner.isAdminOfCategory");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        return params;
    }

    private Response.Listener<ChangeStatusResult> getIsAdminSuccessListener() {
        return new Response.Listener<ChangeStatusResult>() {
            @Override
            public void onResponse(ChangeStatusResult response) {


                // Code 200 sets the settings button's visibility from isOutput. Code 401 refreshes
                // the token and repeats the whole request. Any other code, or a null status,
                // leaves the visibility unchanged.
                if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 200) {
                    ibServiceSetting.setVisibility(response.isOutput() ? View.VISIBLE : View.GONE);
                } else if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() == 401) {
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {

                            isAdmin();
                        }
                    });
                }


            }
        };
    }

    private Response.ErrorListener getISAdminErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or parse failure hides the settings button.
                ibServiceSetting.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Adds the fixed user agent and the stored cookie string, which is empty when no cookie is
     * saved.
     */
    public Map<String, String> sendUserAgentAndCookieInHeader() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", Statics.USER_AGENT);
        headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));

        return headers;
    }

    private void setFilter(int filterNum) {

    }
}
