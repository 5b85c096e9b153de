/*
 * Hosts the phone-book tabs in a ViewPager and routes work to whichever fragment is on show. It
 * keeps one field per fragment and refreshes those fields each time the pager instantiates a page,
 * so later calls reach the instance actually attached. A keyboard search goes to the current tab.
 * The two selection callbacks first hand the filter to the next fragment down and then switch the
 * pager to it, giving the chain assistances, then managements, then contacts.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.fragments.AssistanceFragment;
import ir.soldafen.mahansocial.service_khadamat.fragments.ContactFragment;
import ir.soldafen.mahansocial.service_khadamat.fragments.ManagementFragment;

/**
 * The phone book: three tabs, contacts, managements and assistances. Picking an assistance filters
 * the managements by it; picking a management filters the contacts by its list. The search box
 * searches the tab on show.
 */
public class CallActivity extends AppCompatActivity {

    /**
     * Pager positions. They must match the order of the titles and fragments arrays built in
     * onCreate, because getItem and getPageTitle index those arrays by position.
     */
    static final int CONTACTS = 0;
    static final int MANAGEMENTS = 1;
    static final int ASSISTANCES = 2;

    ViewPager viewPager;
    EditText searchEdt;
    ContactFragment contactFragment = new ContactFragment();
    ManagementFragment managementFragment = new ManagementFragment();
    AssistanceFragment assistanceFragment = new AssistanceFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);

        viewPager = (ViewPager) findViewById(R.id.call_pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.call_tabs);
        searchEdt = (EditText) findViewById(R.id.search_edt);
        Button backBtn = (Button) findViewById(R.id.BtnBack);
        ((TextView) findViewById(R.id.toolbar_txt)).setText("دفتر تلفن");

        // Titles and fragments share indexes: position 1, for example, takes the second title and
        // shows managementFragment.
        final String[] titles = {"مخاطبین", "مدیریت ها", "معاونت ها"};
        final Fragment[] fragments = {contactFragment, managementFragment, assistanceFragment};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After the activity is recreated, FragmentPagerAdapter finds the fragments the
                // FragmentManager kept under their tags and returns those instead of calling
                // getItem. The fields are therefore reassigned here; otherwise search and the
                // selection callbacks would reach the fragments made by the field initialisers,
                // which are never shown.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                switch (position) {
                    case CONTACTS:
                        contactFragment = (ContactFragment) fragment;
                        break;
                    case MANAGEMENTS:
                        managementFragment = (ManagementFragment) fragment;
                        break;
                    // Only position 2 reaches this branch, since getCount limits positions to 0–2.
                    default:
                        assistanceFragment = (AssistanceFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key runs a search, and it returns true to consume the action.
                // Other editor actions return false, so the keyboard handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEdt.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Dispatches on the pager's current position, so the same text searches contacts, managements
     * or assistances depending on the tab on show. A JSONException from the fragment is printed
     * and nothing else happens here.
     */
    void search(String text) {
        try {
            switch (viewPager.getCurrentItem()) {
                case CONTACTS:
                    contactFragment.contactSearch(text);
                    break;
                case MANAGEMENTS:
                    managementFragment.managementSearch(text);
                    break;
                default:
                    assistanceFragment.assistanceSearch(text);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A management row was picked: show the contacts of its list.
     */
    public void modiriatSelected(String title, String listId) {
        try {
            contactFragment.setContactCode(title, listId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The pager still moves to the contacts tab when setContactCode throws, because the
        // exception is caught above.
        viewPager.setCurrentItem(CONTACTS);
    }

    /**
     * An assistance row was picked: show the managements under it.
     */
    public void moavenatSelected(String code, String title) {
        try {
            managementFragment.setMoavenatCode(code, title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same order as modiriatSelected: filter the managements first, then show their tab.
        viewPager.setCurrentItem(MANAGEMENTS);
    }
}
