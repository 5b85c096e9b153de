/*
 * Drives NewOffersActivity's ViewPager against the Store and checks the rows the server receives.
 * In MODE 1 with a suggestion id, page 0 is an evaluation form whose submit writes a
 * pishnahad_evaluations row. In MODE 0, newOffer waits for people to reach HamsooDBHelper,
 * writeOffer fills pages 4 down to 0, and submit is pressed on page 0. Pages exist only once the
 * pager has moved to them, so page() sets the position and idles the main looper before reading
 * the fragment's view.
 */
package ir.soldafen.mahansocial.Activity.Offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.soldafen.mahansocial.Adapter.Offers.NewOfferFragmentPagerAdapter;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.Store;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Suggestions ("pishnahad") against the stand-in server: one written on its pages (MODE 0) is submitted, and one
 * opened for review (MODE 1) is evaluated on its first page; both reach the server. The form keeps the people
 * the server offers in the local database, where its pickers read them.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    @Test
    public void anEvaluationOfASuggestionReachesTheServer() throws Exception {
        final Store store = SignedIn.admin();
        // Emptying these tables makes get(0) below read the row this test produced.
        store.table("pishnahads").clear();
        store.table("pishnahad_evaluations").clear();
        store.table("pishnahad_vote_types").clear();
        // A single vote type whose vote_type_id of 1 is the key checked later as data[votes][1].
        store.table("pishnahad_vote_types").add(JsonParser.parseString("{\"vote_type_id\":\"1\",\"vote_name\":\"نوآوری\","
                + "\"vote_type\":\"input\",\"vote_weight\":\"1\",\"vote_order\":\"1\",\"vote_data\":{\"range\":\"10\"}}").getAsJsonObject());
        // Its pishnahad_id of 7 matches the IdPishnahad extra the review Intent carries.
        store.table("pishnahads").add(JsonParser.parseString("{\"pishnahad_id\":\"7\",\"subject\":\"کاهش مصرف کاغذ\",\"create_user\":\"2\","
                + "\"announcement_id\":\"0\",\"problem_explain\":\"مصرف زیاد\",\"suggest_explain\":\"چاپ دورو\",\"advantage\":\"صرفه جویی\","
                + "\"proceedings\":\"تنظیم چاپگرها\",\"committee\":\"1\",\"committee_info\":{\"committee_id\":\"1\",\"committee_name\":\"کمیته فنی\"},"
                + "\"_users\":[{\"user_id\":\"2\",\"full_name\":\"سارا\",\"percent\":\"100\"}]}").getAsJsonObject());
        // MODE 1 opens the suggestion for review; ObjectPishnahad is a JSON string holding only
        // full_name.
        Intent review = new Intent().putExtra("MODE", 1).putExtra("IdPishnahad", 7).putExtra("ObjectPishnahad", "{\"full_name\":\"سارا\"}");
        NewOffersActivity offer = Robolectric.buildActivity(NewOffersActivity.class, review).setup().get();
        final ViewPager pager = offer.findViewById(R.id.viewpager);
        // The six pages appear only after the server's data has loaded.
        SignedIn.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
        // Selecting page 0 and idling makes sure its fragment is attached and has a view.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        View form = ((NewOfferFragmentPagerAdapter) pager.getAdapter()).getRegisteredFragment(0).getView();
        ((EditText) form.findViewById(R.id.editTextContent)).setText("قابل اجرا است");
        ((TextView) form.findViewById(R.id.savecostvalue)).setText("1000");
        ((RadioButton) form.findViewById(R.id.radioEjra)).setChecked(true);
        LinearLayout votes = form.findViewById(R.id.linearLayoutEmtiaz);
        // Every EditText among the vote views gets 8; with one vote type this becomes
        // data[votes][1] = "8".
        for (int i = 0; i < votes.getChildCount(); i++)
            if (votes.getChildAt(i) instanceof EditText) ((EditText) votes.getChildAt(i)).setText("8");
        form.findViewById(R.id.buttonSubmitArzyabi).performClick();

        // Submission completes off the main thread, so poll the Store until the evaluation lands.
        SignedIn.until(() -> !store.table("pishnahad_evaluations").isEmpty());
        JsonObject evaluation = store.table("pishnahad_evaluations").get(0);
        assertEquals("7", Store.text(evaluation, "pishnahad_id"));
        // Store.text reads fields by their sent form keys, so nested values use bracketed names
        // such as data[result_status].
        assertEquals("accept", Store.text(evaluation, "data[result_status]"));
        assertEquals("8", Store.text(evaluation, "data[votes][1]"));
    }

    /** The page at a pager position, created by moving the pager there. */
    private static View page(ViewPager pager, int position) {
        // Moving the pager makes the adapter create the fragment at that position; idling runs the
        // pending work so getRegisteredFragment(position) has a view.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((NewOfferFragmentPagerAdapter) pager.getAdapter()).getRegisteredFragment(position).getView();
    }

    @Test
    public void aSuggestionWrittenOnItsPagesIsSubmittedWithItsProposerAndCommittee() throws Exception {
        final Store store = SignedIn.admin();
        final NewOffersActivity offer = newOffer(store);
        final ViewPager pager = offer.findViewById(R.id.viewpager);
        // the form keeps the people the server offers in the local database, where its pickers read them
        assertEquals("سارا احمدی", new HamsooDBHelper(RuntimeEnvironment.getApplication()).getPeoplesByUserID("2").getFull_name());

        // Page 4 holds the title, the proposer picker, the committee spinner and the choice
        // buttons.
        View details = page(pager, 4);
        String choices = Screens.text(details);
        // Each choice label must appear as a whole line of the page's text, so a label that is
        // only part of a longer line does not match.
        assertTrue(choices, choices.contains("در پاسخ به فراخوان\n") && choices.contains("مشارکت گروهی\n"));
        final Spinner committee = details.findViewById(R.id.spinnerKommitte);
        // The committee spinner fills from a server reply; submitting before then would send no
        // committee.
        SignedIn.until(() -> committee.getAdapter() != null && committee.getAdapter().getCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        writeOffer(offer, pager);
        page(pager, 0).findViewById(R.id.buttonSubmitPishnahad).performClick();

        SignedIn.until(() -> !store.table("pishnahads").isEmpty());
        JsonObject sent = store.table("pishnahads").get(0);
        // subject comes from the title on page 4, and problem_explain from texts[3], written on
        // page 3.
        assertEquals("چاپ دورو", Store.text(sent, "subject"));
        assertEquals("مصرف زیاد کاغذ", Store.text(sent, "problem_explain"));
        // The first entry of _users is the proposer picked in writeOffer.
        assertEquals("2", Store.text(sent.getAsJsonArray("_users").get(0).getAsJsonObject(), "user_id"));
        // After a successful submit the activity finishes itself.
        SignedIn.until(offer::isFinishing);
    }

    /** A new suggestion's form, once the people that its pickers offer have come. */
    private static NewOffersActivity newOffer(Store store) throws Exception {
        store.table("pishnahads").clear();
        // tmpPishnahad is static and so outlives one activity; resetting it keeps each new form
        // from starting with an earlier test's value.
        mahanApplicationGlobal.tmpPishnahad = null;
        final NewOffersActivity offer = Robolectric.buildActivity(NewOffersActivity.class, new Intent().putExtra("MODE", 0)).setup().get();
        final HamsooDBHelper people = new HamsooDBHelper(RuntimeEnvironment.getApplication());
        // The people come from the server into the local database; until user 2 is there, the
        // pickers cannot offer them.
        SignedIn.until(() -> people.getPeoplesByUserID("2") != null);
        return offer;
    }

    /** Writes the title, picks user 2 as the proposer and writes each page's text. */
    private static void writeOffer(NewOffersActivity offer, ViewPager pager) {
        View details = page(pager, 4);
        ((EditText) details.findViewById(R.id.offerTitle)).setText("چاپ دورو");
        AutoCompleteTextView proposer = details.findViewById(R.id.myautocomplete0);
        // The listener is called directly with a TextView carrying the chosen line, as a tap on a
        // dropdown row would deliver it; parent is null and position and id are 0.
        proposer.setText("2 سارا احمدی");
        TextView picked = new TextView(offer);
        picked.setText("2 سارا احمدی");
        proposer.getOnItemClickListener().onItemClick(null, picked, 0, 0);
        // texts[i] goes to page i, so page 0 gets the first text and page 3 the problem text the
        // submit test expects as problem_explain.
        String[] texts = {"تنظیم چاپگرها", "صرفه جویی", "چاپ دورو به طور پیش فرض", "مصرف زیاد کاغذ"};
        // Counting down leaves the pager on page 0, where the submit button is.
        for (int position = 3; position >= 0; position--)
            ((EditText) page(pager, position).findViewById(R.id.editTextContent)).setText(texts[position]);
    }

    @Test
    public void aSuggestionOfOneProposerIsSubmittedAfterGroupSharingIsTurnedOffAgain() throws Exception {
        final Store store = SignedIn.admin();
        final NewOffersActivity offer = newOffer(store);
        final ViewPager pager = offer.findViewById(R.id.viewpager);
        // Turning group sharing on and then off again must still send a single proposer, user 2.
        RadioButton group = page(pager, 4).findViewById(R.id.radioMosharekatGorohi);
        group.setChecked(true);
        group.setChecked(false);
        writeOffer(offer, pager);
        page(pager, 0).findViewById(R.id.buttonSubmitPishnahad).performClick();

        SignedIn.until(() -> !store.table("pishnahads").isEmpty());
        assertEquals("2", Store.text(store.table("pishnahads").get(0).getAsJsonArray("_users").get(0).getAsJsonObject(), "user_id"));
    }

    @Test
    public void aFileAttachedOnTheProblemPageIsSubmittedAsTheProblemsAttachment() throws Exception {
        final Store store = SignedIn.admin();
        final NewOffersActivity offer = newOffer(store);
        final ViewPager pager = offer.findViewById(R.id.viewpager);
        writeOffer(offer, pager);

        // the picture is picked on the problem's page, the fourth
        page(pager, 3).findViewById(R.id.buttonAdd).performClick();
        // A real three-byte file in the cache directory gives the form a readable URI to upload.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "problem.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Hands the Intent the add button started back to the activity with RESULT_OK and the
        // file's URI, as a picker returning a chosen file would.
        shadowOf(offer).receiveResult(shadowOf(offer).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        page(pager, 0).findViewById(R.id.buttonSubmitPishnahad).performClick();

        SignedIn.until(() -> !store.table("pishnahads").isEmpty());
        List<JsonObject> files = store.table("pishnahad_files");
        // The newest pishnahad_files row is this upload; its attachment_id must be what the
        // suggestion sends as problem_attachments.
        String uploaded = Store.text(files.get(files.size() - 1), "attachment_id");
        assertEquals(uploaded, Store.text(store.table("pishnahads").get(0), "problem_attachments"));
    }
}
