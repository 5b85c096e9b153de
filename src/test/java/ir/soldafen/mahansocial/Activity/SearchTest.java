package ir.soldafen.mahansocial.Activity;

import android.content.Intent;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search of the main screen against the stand-in server: the keyword typed there (extra "keyWordSearch")
 * finds a page by its title and a colleague by name.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void theKeywordFindsAPageAndAColleague() throws Exception {
        SignedIn.admin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("keyWordSearch", "فناوری");
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        SignedIn.until(() -> Screens.text(search).contains("واحد فناوری اطلاعات"));

        Intent byName = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("keyWordSearch", "سارا");
        final SearchActivity people = Robolectric.buildActivity(SearchActivity.class, byName).setup().get();
        people.findViewById(ir.soldafen.mahansocial.R.id.tab_search_users).performClick();
        SignedIn.until(() -> Screens.text(people).contains("سارا احمدی"));
    }
}
