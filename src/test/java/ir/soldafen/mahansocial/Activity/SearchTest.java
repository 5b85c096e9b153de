/*
 * Checks the search screen when a keyword is passed in its start intent, with results coming from
 * the server that SignedIn prepares. The first row of the pages tab is clicked and must open that
 * page's feed. A second search screen with another keyword switches to the users tab and must find
 * a person. SignedIn.until polls the screen text, because results arrive asynchronously.
 */
package ir.soldafen.mahansocial.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Page.Activity.ShowPageFeedsActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.view.Fragment.Major.PagesSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search of the main screen against the stand-in server: the keyword typed there (extra "keyWordSearch")
 * finds a page by its title, whose row opens the page's feed, and a colleague by name.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void theKeywordFindsAPageAndAColleague() throws Exception {
        SignedIn.admin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("keyWordSearch", "فناوری");
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        SignedIn.until(() -> Screens.text(search).contains("واحد فناوری اطلاعات"));
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof PagesSearchFragment)) continue;
            // Robolectric gives the RecyclerView no real window size, so it is measured and laid
            // out at 1080 by 1920 by hand; without this, getChildAt(0) would have no row to
            // return.
            RecyclerView pages = f.getView().findViewById(R.id.searchResultList);
            pages.measure(0, 0);
            pages.layout(0, 0, 1080, 1920);
            pages.getChildAt(0).performClick();
        }
        Intent page = Screens.waitForStart(search, ShowPageFeedsActivity.class);
        // The page found has id 1 on the server, and its id is passed on as a string extra.
        assertEquals("1", page.getStringExtra("pageId"));

        Intent byName = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("keyWordSearch", "سارا");
        final SearchActivity people = Robolectric.buildActivity(SearchActivity.class, byName).setup().get();
        // People appear on a tab of their own, so that tab is clicked before waiting for the name.
        people.findViewById(R.id.tab_search_users).performClick();
        SignedIn.until(() -> Screens.text(people).contains("سارا احمدی"));
    }
}
