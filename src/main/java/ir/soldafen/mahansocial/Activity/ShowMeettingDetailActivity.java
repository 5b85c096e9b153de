/*
 * Shows one meeting in swipeable tabs, and the set of tabs depends on the meeting's status.
 * onCreate reads the intent extras "selectedMeeting" and "meetingId" and prefills one argument
 * Bundle per tab fragment. It then decides whether the current user may edit and asks
 * VolleyFunctions.getMeetingById to load the meeting, with this activity as the callback. When
 * getMeeting receives the MeetingDetails, it fills the same bundles with the fetched data, picks
 * the fragments for the status and binds the ViewPager and the SmartTabLayout. The bundles are
 * shared fields, so keys written in onCreate stay in place unless the callback overwrites them
 * before the adapter is built.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ir.soldafen.mahansocial.Activity.Meeting.FragmentSummeryMeeting;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetMeetingCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Meeting.Meeting;
import ir.soldafen.mahansocial.Model.Meeting.MeetingDetails;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.view.Fragment.Meeting.FragmentAgenda;
import ir.soldafen.mahansocial.view.Fragment.Meeting.FragmentDirectives;
import ir.soldafen.mahansocial.view.Fragment.Meeting.FragmentPrivateInfo;
import ir.soldafen.mahansocial.view.Fragment.Meeting.FragmentSign;
import ir.soldafen.mahansocial.view.Fragment.Meeting.FragmentSupplement;

import java.io.Serializable;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowMeettingDetailActivity extends AppCompatActivity implements GetMeetingCallback {


    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private ProgressBar progressBar;
    private HamsooDBHelper hamsooDBHelper;
    private VolleyFunctions volleyFunctions;
    /**
     * Overwritten in onCreate by the "selectedMeeting" extra, which is null when the extra is
     * absent.
     */
    private Meeting selectedMeeting = new Meeting();
    private GetMeetingCallback getMeetingCallback;
    /**
     * Argument bundles, one per tab fragment; each is handed to FragmentPagerItems when getMeeting
     * builds the adapter.
     */
    private Bundle privateBundle = new Bundle();
    private Bundle agendaBundle = new Bundle();
    private Bundle directiveBundle = new Bundle();
    private Bundle signBundle = new Bundle();
    private Bundle supplementBundle = new Bundle();
    private Bundle summeryBundle = new Bundle();
    /**
     * Current user's id from shared preferences; it is compared with the meeting's head, clerk and
     * secretary ids.
     */
    String userID="";
    FragmentPagerItemAdapter adapter;
    /**
     * Set to true when the current user is the meeting's head, clerk or secretary; it is written
     * into the tab bundles only on the selectedMeeting path.
     */
    boolean accessibility=true;
    private Toolbar tlbMeetingDetail;
    private TextView tvActionBarTitle;
    String meetingId;
    SharedPreferences values;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_meetting_detail);
        // Reads the private shared-preferences file named by Statics.MAHAN.
        values= mahanApplicationGlobal.getContext().getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        userID=values.getString(Statics.USER_ID,"");
        tvActionBarTitle=findViewById(R.id.tv_actionBarTitle);
        smartTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        progressBar = findViewById(R.id.progressBar);
        tlbMeetingDetail =  findViewById(R.id.tlbMeetingDetail);
        setSupportActionBar(tlbMeetingDetail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
        getSupportActionBar().setTitle("");

        // This activity implements GetMeetingCallback, so the loaded meeting arrives in getMeeting
        // below.
        getMeetingCallback = this;
        hamsooDBHelper = new HamsooDBHelper(this);
        volleyFunctions = new VolleyFunctions(this);
        selectedMeeting = (Meeting) getIntent().getSerializableExtra("selectedMeeting");
        meetingId=getIntent().getStringExtra("meetingId");
        // This path needs both a passed Meeting and its status; the status is copied into the
        // agenda, directive and sign bundles under the key "meetingSattus".
        if (selectedMeeting!=null && selectedMeeting.getMeeting_status()!=null){

            privateBundle.putString("meetingId",selectedMeeting.getMeeting_id());
            agendaBundle.putString("meetingId",selectedMeeting.getMeeting_id());
            agendaBundle.putString("meetingSattus",selectedMeeting.getMeeting_status());
            directiveBundle.putString("meetingId",selectedMeeting.getMeeting_id());
            directiveBundle.putString("meetingSattus",selectedMeeting.getMeeting_status());
            signBundle.putString("meetingId",selectedMeeting.getMeeting_id());
            signBundle.putString("meetingSattus",selectedMeeting.getMeeting_status());
            supplementBundle.putString("meetingId",selectedMeeting.getMeeting_id());
            summeryBundle.putString("meetingId",selectedMeeting.getMeeting_id());


            volleyFunctions.getMeetingById(progressBar,selectedMeeting.getMeeting_id(),getMeetingCallback);

            if (selectedMeeting!=null){
                // Example: if the saved user id equals the clerk's id, the head check fails, the
                // clerk check matches and accessibility becomes true; a user who matches none of
                // the three gets false.
                if (selectedMeeting.getHead_user_id().equals(userID))
                    accessibility=true;
                else if (selectedMeeting.getClerk_user_id().equals(userID))
                {
                    accessibility=true;
                }
                else if (selectedMeeting.getSecretary_user_id().equals(userID))
                {
                    accessibility=true;
                }
                else
                    accessibility=false;

            }
            // Only these four bundles receive the flag; the private and summary bundles never
            // carry it.
            agendaBundle.putBoolean("accessibility",accessibility);
            directiveBundle.putBoolean("accessibility",accessibility);
            signBundle.putBoolean("accessibility",accessibility);
            supplementBundle.putBoolean("accessibility",accessibility);

        }else {
            // Without a usable selectedMeeting, a non-empty meetingId extra picks the meeting to
            // load, and on this path no accessibility flag is put into any bundle.
            if (meetingId!=null && !meetingId.isEmpty())
                volleyFunctions.getMeetingById(progressBar,meetingId,getMeetingCallback);
            else
                volleyFunctions.getMeetingById(progressBar,selectedMeeting.getMeeting_id(),getMeetingCallback);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, and the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getMeeting(final MeetingDetails meetingDetails) {
        if (meetingDetails==null){
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },400);
            return;
        }
        // Index of the tab opened first; in every status branch below it is the last tab,
        // FragmentPrivateInfo.
        int selectedPage = 0;

        // Tabs are built from the fetched data only when the result status has code 200 and
        // message "OK"; an OK status with a null result leaves the pager untouched.
        if (meetingDetails.getResultStatus()!=null && meetingDetails.getResultStatus().getCode() == 200 && meetingDetails.getResultStatus().getMessage().equals("OK")) {
            if (meetingDetails.getResult() != null) {

                privateBundle.putString("meetingId",meetingDetails.getResult().getMeeting_id());
                // The private-info tab receives the whole MeetingDetails object, not just its
                // result.
                privateBundle.putSerializable("databaseMeeting",meetingDetails);

                agendaBundle.putSerializable("agendas",(Serializable) meetingDetails.getResult().getAgendas());
                agendaBundle.putString("status",meetingDetails.getResult().getMeeting_status());

                agendaBundle.putString("meetingId",meetingDetails.getResult().getMeeting_id());
                // meetingSattus comes from selectedMeeting, or from the fetched details if the
                // activity was opened with only a meetingId.
                String meetingSattus = selectedMeeting != null ? selectedMeeting.getMeeting_status() : meetingDetails.getResult().getMeeting_status();
                agendaBundle.putString("meetingSattus",meetingSattus);

                directiveBundle.putSerializable("directives",(Serializable) meetingDetails.getResult().getDirectives());
                directiveBundle.putString("meetingId",meetingDetails.getResult().getMeeting_id());
                directiveBundle.putString("meetingSattus",meetingSattus);
                directiveBundle.putString("status",meetingDetails.getResult().getMeeting_status());

                signBundle.putString("meetingId",meetingDetails.getResult().getMeeting_id());
                signBundle.putString("meetingSattus",meetingSattus);
                signBundle.putString("status",meetingDetails.getResult().getMeeting_status());

                supplementBundle.putString("meetingId",meetingDetails.getResult().getMeeting_id());
                supplementBundle.putString("abstract",meetingDetails.getResult().getMeeting_abstract());
                supplementBundle.putString("status",meetingDetails.getResult().getMeeting_status());

                summeryBundle.putString("summery",meetingDetails.getResult().getMeeting_summery());
                summeryBundle.putString("status",meetingDetails.getResult().getMeeting_status());


                // Tab sets by status: accept or pending give agenda and private info; start gives
                // directives, agenda, summary and private info; end adds supplement and sign in
                // front of those. A status that is none of these and not deleted leaves adapter at
                // its previous value and selectedPage at 0.
                if (meetingDetails.getResult().getMeeting_status().equals("accept") || meetingDetails.getResult().getMeeting_status().equals("pending")) {
                    adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                            FragmentPagerItems.with(this)
                                    .add("دستور جلسه ",FragmentAgenda.class,agendaBundle)
                                    .add("مشخصات اختصاصی ",FragmentPrivateInfo.class,privateBundle).create());
                    selectedPage = 1;
                }
                else {
                    if (meetingDetails.getResult().getMeeting_status().equals("start")) {
                        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                                FragmentPagerItems.with(this)
                                        .add("مصوبات", FragmentDirectives.class, directiveBundle)
                                        .add("دستور جلسه", FragmentAgenda.class, agendaBundle)
                                        .add("خلاصه جلسه", FragmentSummeryMeeting.class, summeryBundle)
                                        .add("مشخصات ", FragmentPrivateInfo.class, privateBundle).create());
                        selectedPage = 3;
                    } else if (meetingDetails.getResult().getMeeting_status().equals("end")) {
                        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                                FragmentPagerItems.with(this)
                                        .add("الحاقیه ", FragmentSupplement.class, supplementBundle)
                                        .add("امضا ", FragmentSign.class, signBundle)
                                        .add("مصوبات ", FragmentDirectives.class, directiveBundle)
                                        .add("دستور جلسه ", FragmentAgenda.class, agendaBundle)
                                        .add("خلاصه جلسه", FragmentSummeryMeeting.class, summeryBundle)
                                        .add("مشخصات اختصاصی ", FragmentPrivateInfo.class, privateBundle).create());

                        selectedPage = 5;
                    } else if (meetingDetails.getResult().getMeeting_status().equals("deleted")) {
                        // A deleted meeting gets a false agenda accessibility flag, which replaces
                        // any value set in onCreate.
                        agendaBundle.putBoolean("accessibility",false);
                        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                                FragmentPagerItems.with(this)
                                        .add("دستور جلسه ",FragmentAgenda.class,agendaBundle)
                                        .add("مشخصات اختصاصی ",FragmentPrivateInfo.class,privateBundle).create());
                        selectedPage = 1;
                    }
                }
                viewPager.setAdapter(adapter);
                // In each handled status selectedPage+2 is at least the tab count, so every page
                // stays alive; for example, end gives 5+2 = 7 for six tabs and start gives 3+2 = 5
                // for four tabs.
                viewPager.setOffscreenPageLimit(selectedPage+2);
                viewPager.setCurrentItem(selectedPage);
                // Binds the tab strip to the pager after the adapter is set, so the strip builds
                // its tabs from that adapter's pages.
                smartTabLayout.setViewPager(viewPager);
            }
        }
        else {
            // When the result status is missing or not 200/"OK", a fixed five-tab set without the
            // summary tab is built from whatever the bundles hold from onCreate, and it opens on
            // index 4, FragmentPrivateInfo.
            adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                    FragmentPagerItems.with(this)
                            .add("الحاقیه ", FragmentSupplement.class, supplementBundle)
                            .add("امضا ", FragmentSign.class, signBundle)
                            .add("مصوبات ", FragmentDirectives.class, directiveBundle)
                            .add("دستور جلسه ", FragmentAgenda.class, agendaBundle)
                            .add("مشخصات اختصاصی ", FragmentPrivateInfo.class, privateBundle).create());

            viewPager.setAdapter(adapter);
            // There are five tabs here, so a limit of 5 keeps all of them in memory.
            viewPager.setOffscreenPageLimit(5);
            viewPager.setCurrentItem(4);
            smartTabLayout.setViewPager(viewPager);
        }


    }


}
