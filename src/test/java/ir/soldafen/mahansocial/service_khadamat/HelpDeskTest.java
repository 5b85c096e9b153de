/*
 * Drives the help-desk ticket screens under Robolectric against a Store whose tables hold the data
 * the screens read and write. Each test signs in as admin with an empty ticket table, opens
 * TicketActivity, clicks its single tile and starts NewTicketActivity from the intent that click
 * produced. Lists load asynchronously, so every step first waits with SignedIn.until. The group,
 * product and defect spinners are picked in that order before the submit button is expected to
 * show.
 */
package ir.soldafen.mahansocial.service_khadamat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.Activity.NewTicketActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.TicketActivity;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * IT help-desk tickets against the stand-in server: the ticket list, a ticket sent from the new-ticket screen, and
 * a user the help desk does not know.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpDeskTest {

    /**
     * Set fresh before each test by signIn; the tests read the sent tickets and change an account
     * through it.
     */
    private Store store;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        // Emptying the tickets makes the list hold only the new-ticket tile, so later counts of 1
        // and 2 are exact.
        store.table("gamma_tickets").clear();
    }

    /** Waits for the spinner's list (row 0 is the prompt) to arrive, then picks its first entry. */
    private static void pick(final Spinner spinner, final int rows) throws Exception {
        // The rows count includes the prompt: 3 means the prompt plus two entries, and index 1 is
        // the first real entry.
        SignedIn.until(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == rows);
        // without animation the spinner lays out at once and reports the pick a single time
        spinner.setSelection(1, false);
    }

    /** Opens the new-ticket screen from its tile, the first row of the ticket list. */
    private static NewTicketActivity newTicketFromTheList() throws Exception {
        final TicketActivity tickets = Robolectric.setupActivity(TicketActivity.class);
        final RecyclerView list = tickets.findViewById(R.id.ticketRecyclerView);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(tickets).getNextStartedActivity();
        assertEquals(NewTicketActivity.class.getName(), started.getComponent().getClassName());
        // Building from the captured intent passes along whatever extras the tile put on it.
        return Robolectric.buildActivity(NewTicketActivity.class, started).setup().get();
    }

    @Test
    public void aTicketSentFromTheNewTicketScreenJoinsTheTicketList() throws Exception {
        final NewTicketActivity ticket = newTicketFromTheList();
        final Spinner groups = ticket.findViewById(R.id.spCategory);
        final Spinner products = ticket.findViewById(R.id.spSubCategory);
        final Spinner defects = ticket.findViewById(R.id.spProductSerial);
        // Groups offer two entries, while products and defects offer one each after the earlier
        // picks.
        pick(groups, 3);
        pick(products, 2);
        pick(defects, 2);
        final View submit = ticket.findViewById(R.id.imgSubmit);
        SignedIn.until(() -> submit.getVisibility() == View.VISIBLE);
        // let any repeated list answer land before checking that the picks still stand
        final long settled = System.currentTimeMillis() + 700;
        SignedIn.until(() -> System.currentTimeMillis() > settled);
        assertEquals(1, products.getSelectedItemPosition());
        assertEquals(1, defects.getSelectedItemPosition());
        ((EditText) ticket.findViewById(R.id.etDescription)).setText("چاپگر طبقه دوم");
        submit.performClick();
        SignedIn.until(() -> store.table("gamma_tickets").size() == 1);
        JsonObject sent = store.table("gamma_tickets").get(0);
        // The expected product and subject are the texts of the entries picked at index 1.
        assertEquals("چاپگر", Store.text(sent, "ProductTitle"));
        assertEquals("چاپ نمی کند", Store.text(sent, "subject"));
        assertEquals("چاپگر طبقه دوم", Store.text(sent, "Dsc"));

        final RecyclerView again = Robolectric.setupActivity(TicketActivity.class).findViewById(R.id.ticketRecyclerView);
        // Two items is the tile plus the ticket just sent, read back by a new list screen.
        SignedIn.until(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theDefectPromptPickedAgainHidesTheSubmitButton() throws Exception {
        final NewTicketActivity ticket = newTicketFromTheList();
        final Spinner defects = ticket.findViewById(R.id.spProductSerial);
        pick(ticket.findViewById(R.id.spCategory), 3);
        pick(ticket.findViewById(R.id.spSubCategory), 2);
        pick(defects, 2);
        final View submit = ticket.findViewById(R.id.imgSubmit);
        SignedIn.until(() -> submit.getVisibility() == View.VISIBLE);
        // with the prompt row picked again there is no defect to send
        defects.setSelection(0, false);
        SignedIn.until(() -> submit.getVisibility() == View.GONE);
    }

    @Test
    public void aUserWithoutAHelpDeskAccountIsToldSo() throws Exception {
        // Changing the key in place means no account row matches user "1", the signed-in user's
        // id.
        JsonObject account = store.find("gamma_accounts", "user_id", "1");
        account.addProperty("user_id", "9");
        try {
            final RecyclerView list = Robolectric.setupActivity(TicketActivity.class).findViewById(R.id.ticketRecyclerView);
            SignedIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("حساب سامانه پشتیبانی برای کاربر تعریف نشده است", ShadowToast.getTextOfLatestToast());
            // A null adapter shows the list was never filled when the account lookup failed.
            assertEquals(null, list.getAdapter());
        } finally {
            // Restores the key even when an assertion above fails.
            account.addProperty("user_id", "1");
        }
    }
}
