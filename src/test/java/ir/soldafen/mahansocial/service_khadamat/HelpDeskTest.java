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

/** IT help-desk tickets against the stand-in server: the ticket list, and a ticket sent from the new-ticket screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpDeskTest {

    private Store store;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        store.table("gamma_tickets").clear();
    }

    @Test
    public void aTicketSentFromTheNewTicketScreenJoinsTheTicketList() throws Exception {
        final TicketActivity tickets = Robolectric.setupActivity(TicketActivity.class);
        final RecyclerView list = tickets.findViewById(R.id.ticketRecyclerView);
        // the first row is the "new ticket" tile
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(tickets).getNextStartedActivity();
        assertEquals(NewTicketActivity.class.getName(), started.getComponent().getClassName());

        final NewTicketActivity ticket = Robolectric.buildActivity(NewTicketActivity.class, started).setup().get();
        final Spinner groups = ticket.findViewById(R.id.spCategory);
        final Spinner products = ticket.findViewById(R.id.spSubCategory);
        final Spinner defects = ticket.findViewById(R.id.spProductSerial);
        SignedIn.until(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);
        groups.setSelection(1);
        SignedIn.until(() -> products.getAdapter() != null && products.getAdapter().getCount() == 2);
        products.setSelection(1);
        SignedIn.until(() -> defects.getAdapter() != null && defects.getAdapter().getCount() == 2);
        defects.setSelection(1);
        final View submit = ticket.findViewById(R.id.imgSubmit);
        SignedIn.until(() -> submit.getVisibility() == View.VISIBLE);
        ((EditText) ticket.findViewById(R.id.etDescription)).setText("چاپگر طبقه دوم");
        submit.performClick();
        SignedIn.until(() -> store.table("gamma_tickets").size() == 1);
        JsonObject sent = store.table("gamma_tickets").get(0);
        assertEquals("چاپگر", Store.text(sent, "ProductTitle"));
        assertEquals("چاپ نمی کند", Store.text(sent, "subject"));
        assertEquals("چاپگر طبقه دوم", Store.text(sent, "Dsc"));

        final RecyclerView again = Robolectric.setupActivity(TicketActivity.class).findViewById(R.id.ticketRecyclerView);
        SignedIn.until(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 2);
    }
}
