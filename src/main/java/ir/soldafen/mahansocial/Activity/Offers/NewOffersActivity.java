/*
 * Opens the offer screen in one of two modes, chosen by the "MODE" intent extra. Mode 0 builds a
 * tabbed pager at once and starts a background load of suggested people. Any other mode titles the
 * screen for viewing and starts AsyncLoadPishnahad for the given id. In that mode, FillPishnahad
 * later rebuilds the pager. Destruction clears the global pishnahads field.
 */
package ir.soldafen.mahansocial.Activity.Offers;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStripPishnahad;
import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.BaseDrawerActivity;
import ir.soldafen.mahansocial.Adapter.Offers.NewOfferFragmentPagerAdapter;
import ir.soldafen.mahansocial.AsyncTasks.AsyncGetSuggestionPeople;
import ir.soldafen.mahansocial.AsyncTasks.AsyncLoadPishnahad;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Offers.serverResponsePishnahads;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

public class NewOffersActivity extends BaseDrawerActivity {

    private Context context;

    ViewPager viewPager;

    public NewOfferFragmentPagerAdapter adapter;
    int Mode = 0;
    private int idPishnahad;
    private Post myObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.activity_new_offer);


        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            Mode = extras.getInt("MODE");
            // getInt returns 0 when the key is missing, so the id and the Gson-parsed Post are set
            // only when a non-zero "IdPishnahad" is passed. Otherwise idPishnahad stays 0 and
            // myObject stays null.
            if (extras.getInt("IdPishnahad") != 0) {
                idPishnahad = extras.getInt("IdPishnahad");
                Gson gson = new Gson();
                myObject = gson.fromJson(extras.getString("ObjectPishnahad"), Post.class);

            }

        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Mode 0 gets a "FirstCall" adapter opened at page 5. The tab strip must be bound after
        // the pager has its adapter.
        if (Mode == 0) {
            adapter = new NewOfferFragmentPagerAdapter(context, "FirstCall", getSupportFragmentManager(), Mode, idPishnahad, myObject);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(5);
            PagerSlidingTabStripPishnahad tabs = (PagerSlidingTabStripPishnahad) findViewById(R.id.tabs);
            tabs.setViewPager(viewPager);
            AsyncGetSuggestionPeople asyncGetSuggestionPeople = new AsyncGetSuggestionPeople(getSharedPreferences(Statics.MAHAN, MODE_PRIVATE), this,
                    null, Statics.SUGGESTION_WITHOUT_ITEMS_LOAD_TO_RAM, Statics.SUGGESTION_GET_FROM_SERVER, Statics.SUGGESTION_ALL);

            asyncGetSuggestionPeople.execute();

        } else {

            ((TextView) findViewById(R.id.textViewTitle)).setText("مشاهده پیشنهاد");
            AsyncLoadPishnahad asyncLoadPishnahad = new AsyncLoadPishnahad(context, idPishnahad);
            asyncLoadPishnahad.execute();
        }
    }

    /**
     * Detaches and replaces the pager's adapter with a "SecoundCall" one built from the same mode,
     * id and object, opens page 6, and rebinds the tab strip to the new adapter.
     */
    public void FillPishnahad(serverResponsePishnahads output) {
        adapter = null;
        viewPager.setAdapter(null);

        adapter = new NewOfferFragmentPagerAdapter(context, "SecoundCall", getSupportFragmentManager(), Mode, idPishnahad, myObject);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(6);

        adapter.notifyDataSetChanged();

        PagerSlidingTabStripPishnahad tabs = (PagerSlidingTabStripPishnahad) findViewById(R.id.tabs);
        tabs.setViewPager(viewPager);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the application-wide pishnahads field when this screen is destroyed.
        mahanApplicationGlobal.pishnahads = null;

    }
}
