package ir.soldafen.mahansocial.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen after sign-in: a search typed on the feed tab opens the search screen with the keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void aSearchFromTheMainScreenOpensTheSearchScreenWithTheKeyword() throws Exception {
        SignedIn.admin();
        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class).setup().get();
        main.findViewById(R.id.search).performClick();
        ((android.widget.EditText) main.findViewById(R.id.search_edittext2)).setText("فناوری");
        main.findViewById(R.id.search).performClick();
        Intent search = Screens.waitForStart(main, SearchActivity.class);
        assertEquals("فناوری", search.getStringExtra("keyWordSearch"));
    }
}
