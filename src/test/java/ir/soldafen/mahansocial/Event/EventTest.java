package ir.soldafen.mahansocial.Event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Event.Activity.AllEventsActivity;
import ir.soldafen.mahansocial.Event.Activity.EventGustesActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An event's invitation replies, opened from the event list against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTest {

    @Test
    public void theGuestsOfAnEventAreCountedByTheirReply() throws Exception {
        Store store = SignedIn.admin();
        store.table("posts").clear();
        store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"40\",\"type_id\":\"event\",\"item_id\":\"4\",\"user_id\":\"1\","
                + "\"full_name\":\"مدیر سامانه\",\"time_stamp\":\"1700000000\",\"feed_total_like\":\"0\",\"total_comment\":\"0\","
                + "\"feed_title\":\"همایش\",\"feed_content\":\"همایش سالانه\",\"custom_data_cache\":{\"event_id\":\"4\",\"title\":\"همایش\","
                + "\"description\":\"همایش سالانه\",\"end_time\":\"4102444800\",\"invitations\":[{\"user_id\":\"2\",\"rsvp_id\":\"1\"},{\"user_id\":\"3\",\"rsvp_id\":\"1\"},"
                + "{\"user_id\":\"4\",\"rsvp_id\":\"3\"}]}}").getAsJsonObject());
        AllEventsActivity events = Robolectric.setupActivity(AllEventsActivity.class);
        final RecyclerView list = events.findViewById(R.id.rcEvents);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        String row = Screens.text(list.getChildAt(0));
        assertTrue(row, row.contains("رویداد فعال\n"));
        assertTrue(row, row.contains("شرکت نمی\u200cکنم\nشاید\nشرکت می\u200cکنم\n") && row.contains("می\u200cآیم\nنمی\u200cآیم\nشاید بیایم\n"));
        list.getChildAt(0).findViewById(R.id.tvViewGuests).performClick();
        Intent open = shadowOf(events).getNextStartedActivity();
        assertEquals(EventGustesActivity.class.getName(), open.getComponent().getClassName());

        EventGustesActivity guests = Robolectric.buildActivity(EventGustesActivity.class, open).setup().get();
        assertTrue(((TextView) guests.findViewById(R.id.tvAcceptInvitation)).getText().toString().contains("۲"));
        assertTrue(((TextView) guests.findViewById(R.id.tvRejectInvitation)).getText().toString().contains("۱"));
    }

    @Test
    public void theEventListReloadsWhenTheComposerReportsANewEvent() throws Exception {
        Store store = SignedIn.admin();
        store.table("posts").clear();
        AllEventsActivity events = Robolectric.setupActivity(AllEventsActivity.class);
        final RecyclerView[] list = {events.findViewById(R.id.rcEvents)};
        SignedIn.until(() -> events.findViewById(R.id.imgViewNoEvents).getVisibility() == View.VISIBLE);
        events.findViewById(R.id.imgViewAddNewEvent).performClick();
        Intent compose = shadowOf(events).getNextStartedActivity();
        store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"41\",\"type_id\":\"event\",\"item_id\":\"5\",\"user_id\":\"1\","
                + "\"full_name\":\"مدیر سامانه\",\"time_stamp\":\"1700000000\",\"feed_total_like\":\"0\",\"total_comment\":\"0\","
                + "\"feed_title\":\"کارگاه\",\"feed_content\":\"کارگاه\",\"custom_data_cache\":{\"event_id\":\"5\",\"title\":\"کارگاه\",\"description\":\"کارگاه\"}}").getAsJsonObject());
        shadowOf(events).receiveResult(compose, android.app.Activity.RESULT_OK, new Intent().putExtra("addEvent", true));
        SignedIn.until(() -> {
            list[0] = events.findViewById(R.id.rcEvents);
            return list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 1;
        });
    }
}
