/*
 * Drives the keyword and label picker screens and checks what each hands back in its result
 * intent. Each test signs in with SignedIn.admin(), builds a picker with Robolectric from an
 * intent that may carry the current selection, types into the search field or removes a token, and
 * then leaves by the back image or the back key. The result code and the Serializable list under
 * selectedKeywords or selectedLabels are then read from the activity's shadow. Server round trips
 * and adapter updates are awaited with SignedIn.until, and the main looper is drained where the
 * screen posts work before its result can be read.
 */
package ir.soldafen.mahansocial.Feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Keyword.Activity.AddKeywordsActivity;
import ir.soldafen.mahansocial.Lable.Activity.AddLabelsActivity;
import ir.soldafen.mahansocial.Model.Keyword;
import ir.soldafen.mahansocial.Model.Label;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The composer's keyword and label pickers (AddKeywordsActivity / AddLabelsActivity, opened by DesignPollFragment
 * with the current selection) against the stand-in server: a new keyword is kept there and found by a later
 * search; a label found by search is handed back to the composer.
 */
@RunWith(RobolectricTestRunner.class)
public class KeywordsAndLabelsTest {

    @Test
    public void aNewKeywordIsKeptFoundAgainAndHandedBack() throws Exception {
        Store store = SignedIn.admin();
        // The selectedKeywords extra is present but null; the Serializable cast picks that
        // overload of putExtra, since a bare null would match more than one.
        AddKeywordsActivity picker = Robolectric.buildActivity(AddKeywordsActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), AddKeywordsActivity.class).putExtra("selectedKeywords", (java.io.Serializable) null)).setup().get();
        ((EditText) picker.findViewById(R.id.etSearchKeywords)).setText("بودجه سالانه");
        // Tapping the add text sends what was typed as a new keyword; the next line waits until
        // the server's keywords table has a row with that keyword_title.
        picker.findViewById(R.id.tvAddKeyword).performClick();
        SignedIn.until(() -> store.find("keywords", "keyword_title", "بودجه سالانه") != null);
        ((EditText) picker.findViewById(R.id.etSearchKeywords)).setText("بودجه");
        final RecyclerView found = picker.findViewById(R.id.rcKeywords);
        SignedIn.until(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        // The result set on the back image is read only after the main looper has run what the
        // click posted.
        picker.findViewById(R.id.imgViewBack).performClick();
        shadowOf(Looper()).idle();
        // The unchecked cast reads the handed-back list; its first item must carry the keyword_id
        // the server gave the new keyword.
        List<Keyword> chosen = (List<Keyword>) shadowOf(picker).getResultIntent().getSerializableExtra("selectedKeywords");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Store.text(store.find("keywords", "keyword_title", "بودجه سالانه"), "keyword_id"), chosen.get(0).getId());
    }

    @Test
    public void aLabelFoundBySearchIsHandedBack() throws Exception {
        Store store = SignedIn.admin();
        JsonObject label = new JsonObject();
        label.addProperty("label_title", "قراردادهای پیمانکاری");
        // store.add fills label_id into this same JsonObject, which the final assertion compares
        // against.
        store.add("labels", "label_id", label);
        AddLabelsActivity picker = Robolectric.buildActivity(AddLabelsActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), AddLabelsActivity.class)).setup().get();
        ((EditText) picker.findViewById(R.id.etSearchLabels)).setText("پیمان");
        final RecyclerView found = picker.findViewById(R.id.rcLabels);
        SignedIn.until(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        // Measuring and laying out by hand creates the row views; without them
        // findViewHolderForAdapterPosition(0) returns null.
        found.measure(0, 0);
        found.layout(0, 0, 1080, 1920);
        // Clicking the found row adds that label to the selection handed back by the back image.
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.findViewById(R.id.imgViewBack).performClick();
        List<Label> chosen = (List<Label>) shadowOf(picker).getResultIntent().getSerializableExtra("selectedLabels");
        assertEquals(Store.text(label, "label_id"), chosen.get(0).getLabel_id());
    }

    @Test
    public void aTokenRemovedBeforeTheBackKeyIsRemovedForTheCaller() throws Exception {
        // Each picker starts with one chosen item; removing its token and pressing back must
        // return an empty list, not the list it was opened with.
        SignedIn.admin();
        java.util.ArrayList<Keyword> keywords = new java.util.ArrayList<>();
        keywords.add(new Keyword("1", "بودجه"));
        backWithTheTokenRemoved(AddKeywordsActivity.class, "selectedKeywords", keywords, R.id.acvKeywords);
        java.util.ArrayList<Label> labels = new java.util.ArrayList<>();
        labels.add(new Label("1", "مالی"));
        backWithTheTokenRemoved(AddLabelsActivity.class, "selectedLabels", labels, R.id.acvLabels);
    }

    /** Opens `screen` with the one token `chosen` under `extra`, removes it and goes back: the caller gets an empty list. */
    private static void backWithTheTokenRemoved(Class<? extends Activity> screen, String extra, java.util.ArrayList<?> chosen, int tokensId) {
        Activity picker = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, chosen)).setup().get();
        com.tokenautocomplete.TokenCompleteTextView tokens = picker.findViewById(tokensId);
        // Idling before getObjects() lets work posted during setup finish, so the token to remove
        // is there.
        shadowOf(Looper()).idle();
        tokens.removeObject(tokens.getObjects().get(0));
        // Idling again lets the removal settle before the back key builds the result.
        shadowOf(Looper()).idle();
        // onBackPressed takes the hardware back path rather than the back image used in the other
        // tests.
        picker.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(0, ((List<?>) shadowOf(picker).getResultIntent().getSerializableExtra(extra)).size());
    }

    /**
     * Returns the main looper; this helper is used only inside the shadowOf(...) calls above,
     * which idle it.
     */
    private static android.os.Looper Looper() {
        return android.os.Looper.getMainLooper();
    }
}
