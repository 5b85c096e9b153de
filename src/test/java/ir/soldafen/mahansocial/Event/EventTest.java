/*
 * Drives the event screens: most tests seed the Store returned by SignedIn.admin with event posts,
 * open an activity, wait with SignedIn.until for its lists to fill, and check what is shown or
 * which activity is started next. Posts are added before the activity starts; later additions show
 * only after a reload, which two tests trigger through a composer result and a pull to refresh.
 * RecyclerViews are measured and laid out by hand so their rows exist as child views. Screens.text
 * turns those rows into one string whose labels are matched.
 */
package ir.soldafen.mahansocial.Event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Event.Activity.AllEventsActivity;
import ir.soldafen.mahansocial.Event.Activity.EventGustesActivity;
import ir.soldafen.mahansocial.Feed.Fragment.HomeFragment;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An event's invitation replies, opened from the event list against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTest {

    @Test
    public void theGuestsOfAnEventAreCountedByTheirReply() throws Exception {
        Store store = SignedIn.admin();
        store.table("posts").clear();
        // Three invitations: users 2 and 3 reply with rsvp 1, user 4 with rsvp 3; the guest screen
        // below must count 2 accepted and 1 rejected.
        store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"40\",\"type_id\":\"event\",\"item_id\":\"4\",\"user_id\":\"1\","
                + "\"full_name\":\"مدیر سامانه\",\"time_stamp\":\"1700000000\",\"feed_total_like\":\"0\",\"total_comment\":\"0\","
                + "\"feed_title\":\"همایش\",\"feed_content\":\"همایش سالانه\",\"custom_data_cache\":{\"event_id\":\"4\",\"title\":\"همایش\","
                + "\"description\":\"همایش سالانه\",\"end_time\":\"4102444800\",\"invitations\":[{\"user_id\":\"2\",\"rsvp_id\":\"1\"},{\"user_id\":\"3\",\"rsvp_id\":\"1\"},"
                + "{\"user_id\":\"4\",\"rsvp_id\":\"3\"}]}}").getAsJsonObject());
        AllEventsActivity events = Robolectric.setupActivity(AllEventsActivity.class);
        final RecyclerView list = events.findViewById(R.id.rcEvents);
        // The adapter is set only after the load, so both its presence and the one expected row
        // are polled.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Exact measure and layout give the RecyclerView a size, so it creates its child rows;
        // without them getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        String row = Screens.text(list.getChildAt(0));
        assertTrue(row, row.contains("رویداد فعال\n"));
        assertTrue(row, row.contains("شرکت نمی\u200cکنم\nشاید\nشرکت می\u200cکنم\n") && row.contains("می\u200cآیم\nنمی\u200cآیم\nشاید بیایم\n"));
        list.getChildAt(0).findViewById(R.id.tvViewGuests).performClick();
        // Robolectric records the started activity instead of launching it; its intent is reused
        // below so the guest screen gets the same extras.
        Intent open = shadowOf(events).getNextStartedActivity();
        assertEquals(EventGustesActivity.class.getName(), open.getComponent().getClassName());

        EventGustesActivity guests = Robolectric.buildActivity(EventGustesActivity.class, open).setup().get();
        // In Persian digits ۲ is 2, the two rsvp 1 replies, and ۱ is 1, the rsvp 3 reply.
        assertTrue(((TextView) guests.findViewById(R.id.tvAcceptInvitation)).getText().toString().contains("۲"));
        assertTrue(((TextView) guests.findViewById(R.id.tvRejectInvitation)).getText().toString().contains("۱"));
    }

    @Test
    public void theGuestsOfTheRowBelowAHiddenEventOpenForThatEvent() throws Exception {
        Store store = SignedIn.admin();
        store.table("posts").clear();
        store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"44\",\"type_id\":\"event\",\"item_id\":\"8\",\"user_id\":\"1\",\"feed_title\":\"سمینار\","
                + "\"custom_data_cache\":{\"event_id\":\"8\",\"title\":\"سمینار\",\"invitations\":[{\"user_id\":\"3\",\"rsvp_id\":\"1\"}]}}").getAsJsonObject());
        store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"45\",\"type_id\":\"event\",\"item_id\":\"9\",\"user_id\":\"1\","
                + "\"feed_title\":\"نمایشگاه\",\"custom_data_cache\":{\"event_id\":\"9\",\"title\":\"نمایشگاه\"}}").getAsJsonObject());
        AllEventsActivity events = Robolectric.setupActivity(AllEventsActivity.class);
        final RecyclerView list = events.findViewById(R.id.rcEvents);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Measure specs of 0 are unspecified; the 20000 high layout keeps both rows on screen so
        // findViewHolderForAdapterPosition finds them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feedSettingLay).performClick();
        // The settings menu opens in the window rather than in the row, so its hide option is
        // looked up from the decor view.
        events.getWindow().getDecorView().findViewById(R.id.tv_block_feed).performClick();
        // Hiding the first event leaves one row, and laying out again puts the former second row,
        // event 9, at position 0.
        SignedIn.until(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvViewGuests).performClick();
        assertEquals(EventGustesActivity.class.getName(), shadowOf(events).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEventListReloadsWhenTheComposerReportsANewEvent() throws Exception {
        Store store = SignedIn.admin();
        store.table("posts").clear();
        AllEventsActivity events = Robolectric.setupActivity(AllEventsActivity.class);
        final RecyclerView[] list = {events.findViewById(R.id.rcEvents)};
        // With no posts the empty-state image shows once loading ends, which marks the first load
        // as done.
        SignedIn.until(() -> events.findViewById(R.id.imgViewNoEvents).getVisibility() == View.VISIBLE);
        events.findViewById(R.id.imgViewAddNewEvent).performClick();
        Intent compose = shadowOf(events).getNextStartedActivity();
        // Added only after the first load, this event can reach the list only through the reload
        // the result below triggers.
        store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"41\",\"type_id\":\"event\",\"item_id\":\"5\",\"user_id\":\"1\","
                + "\"full_name\":\"مدیر سامانه\",\"time_stamp\":\"1700000000\",\"feed_total_like\":\"0\",\"total_comment\":\"0\","
                + "\"feed_title\":\"کارگاه\",\"feed_content\":\"کارگاه\",\"custom_data_cache\":{\"event_id\":\"5\",\"title\":\"کارگاه\",\"description\":\"کارگاه\"}}").getAsJsonObject());
        shadowOf(events).receiveResult(compose, android.app.Activity.RESULT_OK, new Intent().putExtra("addEvent", true));
        SignedIn.until(() -> {
            // The view is looked up on every poll because the reload may install a new list under
            // the same id; the one-element array lets the lambda store it.
            list[0] = events.findViewById(R.id.rcEvents);
            return list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 1;
        });
    }

    @Test
    public void aFriendIsInvitedOnAGuestScreenOpenedWithoutGuests() throws Exception {
        Store store = SignedIn.admin();
        // The current user is the store's user 1, the user whose friend row is added next.
        ir.soldafen.mahansocial.mahanApplicationGlobal.setCurrentUser(new com.google.gson.Gson().fromJson(store.user("1"), ir.soldafen.mahansocial.Model.User.class));
        store.table("friends").add(JsonParser.parseString("{\"user_id\":\"1\",\"friend_user_id\":\"3\"}").getAsJsonObject());
        ir.soldafen.mahansocial.Event.Activity.InviteEventGuestActivity guests = Robolectric.setupActivity(ir.soldafen.mahansocial.Event.Activity.InviteEventGuestActivity.class);
        final android.widget.AutoCompleteTextView search = guests.findViewById(R.id.actvSearchFriends);
        SignedIn.until(() -> search.getAdapter() != null && search.getAdapter().getCount() == 1);
        // Calls the item listener directly for position 0 with a null parent and view, so the
        // choice rests on the position alone.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(1, ((RecyclerView) guests.findViewById(R.id.rcGuests)).getAdapter().getItemCount());
    }

    @Test
    public void pullingAllEventsDownReloadsThemFromTheFirstPage() throws Exception {
        Store store = SignedIn.admin();
        store.table("posts").clear();
        store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"42\",\"type_id\":\"event\",\"item_id\":\"6\",\"user_id\":\"2\","
                + "\"feed_title\":\"سمینار\",\"custom_data_cache\":{\"event_id\":\"6\",\"title\":\"سمینار\",\"description\":\"سمینار\"}}").getAsJsonObject());
        AllEventsActivity events = Robolectric.setupActivity(AllEventsActivity.class);
        final View[] all = {null};
        SignedIn.until(() -> {
            // The list lives in an AllEventsFragment, whose view is taken once the fragment has
            // been added.
            for (android.support.v4.app.Fragment f : events.getSupportFragmentManager().getFragments())
                if (f instanceof ir.soldafen.mahansocial.Event.Fragment.AllEventsFragment) all[0] = f.getView();
            return all[0] != null;
        });
        final RecyclerView list = all[0].findViewById(R.id.rcEvents);
        final android.support.v4.widget.SwipeRefreshLayout swipe = all[0].findViewById(R.id.refresh_event);
        // Waiting for the first load to finish and its spinner to stop means the count of 2 below
        // can only come from the pull.
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && !swipe.isRefreshing());
        store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"43\",\"type_id\":\"event\",\"item_id\":\"7\",\"user_id\":\"2\","
                + "\"feed_title\":\"نمایشگاه\",\"custom_data_cache\":{\"event_id\":\"7\",\"title\":\"نمایشگاه\",\"description\":\"نمایشگاه\"}}").getAsJsonObject());
        Screens.pullToRefresh(swipe);
        SignedIn.until(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aRowOfAnEndedEventShownAgainForAnActiveOneShowsOnlyItsOwnLabel() throws Exception {
        Store store = SignedIn.admin();
        store.table("posts").clear();
        store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"46\",\"type_id\":\"event\",\"item_id\":\"10\",\"user_id\":\"1\",\"feed_title\":\"گذشته\","
                + "\"custom_data_cache\":{\"event_id\":\"10\",\"title\":\"گذشته\",\"end_time\":\"1000000000\"}}").getAsJsonObject());
        store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"47\",\"type_id\":\"event\",\"item_id\":\"11\",\"user_id\":\"1\",\"feed_title\":\"آینده\","
                + "\"custom_data_cache\":{\"event_id\":\"11\",\"title\":\"آینده\",\"end_time\":\"4102444800\"}}").getAsJsonObject());
        AllEventsActivity events = Robolectric.setupActivity(AllEventsActivity.class);
        final RecyclerView list = events.findViewById(R.id.rcEvents);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder of view type 0 is bound to both positions in turn, as a recycled row would
        // be.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        // The title left in the row after both binds decides the expectation: the event with
        // end_time 1000000000 must show only the disabled label, the other only the enabled one,
        // whatever the first bind set.
        boolean ended = "گذشته".contentEquals(((TextView) row.itemView.findViewById(R.id.tvEventTitle)).getText());
        assertEquals(ended ? View.GONE : View.VISIBLE, row.itemView.findViewById(R.id.tvEventEnable).getVisibility());
        assertEquals(ended ? View.VISIBLE : View.GONE, row.itemView.findViewById(R.id.tvEventDisable).getVisibility());
    }

    @Test
    public void anAfternoonEventShowsItsAfternoonHoursInItsListItsPageTheFeedAndThePersonalPage() throws Exception {
        Store store = SignedIn.admin();
        store.table("posts").clear();
        // The start is built in the system time zone, so the app's local clock reading is 15:30.
        long start = java.time.LocalDateTime.of(2030, 1, 1, 15, 30).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        // end_time is start plus 8100 seconds, that is 2 h 15 min, so the end reads 17:45.
        String event = "{\"feed_id\":\"48\",\"type_id\":\"event\",\"item_id\":\"12\",\"user_id\":\"1\",\"parent_user_id\":\"1\",\"time_stamp\":\"1700000000\","
                + "\"feed_title\":\"عصرانه\",\"custom_data_cache\":{\"event_id\":\"12\",\"title\":\"عصرانه\",\"start_time\":\"" + start
                + "\",\"end_time\":\"" + (start + 8100) + "\"}}";
        store.table("posts").add(JsonParser.parseString(event).getAsJsonObject());
        AllEventsActivity events = Robolectric.setupActivity(AllEventsActivity.class);
        final RecyclerView list = events.findViewById(R.id.rcEvents);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        showsAfternoonHours(list);
        list.getChildAt(0).findViewById(R.id.llEvent).performClick();
        ListActivity page = Robolectric.buildActivity(ListActivity.class, shadowOf(events).getNextStartedActivity()).setup().get();
        showsAfternoonHours(page.findViewById(R.id.recyclerList));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A bare AppCompatActivity hosts the home feed; commitNow adds the fragment at once, so
        // getView is not null two lines down.
        HomeFragment home = new HomeFragment(host, new TextView(host));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        final RecyclerView feed = home.getView().findViewById(R.id.rcFeeds);
        SignedIn.until(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 1);
        showsAfternoonHours(feed);

        // The same JSON is parsed and written to the local database, so the personal list opened
        // below has the event stored locally.
        Post post = new Gson().fromJson(event, Post.class);
        HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication()).addPost(post);
        // The parsed custom data carries no feed id; setting 48 ties the saved custom data to this
        // post.
        post.getCustom_data_cache().setFeedId("48");
        HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication()).addFeedCustomData(post.getCustom_data_cache());
        // UserID 1 matches the post's parent_user_id.
        ListActivity personal = Robolectric.buildActivity(ListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ListActivity.class)
                .putExtra("listType", 100014).putExtra("UserID", "1")).setup().get();
        final RecyclerView posts = personal.findViewById(R.id.recyclerList);
        SignedIn.until(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 1);
        showsAfternoonHours(posts);
    }

    /** The list, laid out, shows the event's start at 15:30 and its end at 17:45 (minutes first, Persian digits). */
    private static void showsAfternoonHours(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // The same exact 1080 by 4000 size as the first test, so the rows exist before their text
        // is read.
        list.layout(0, 0, 1080, 4000);
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("ساعت ۳۰ : ۱۵") && shown.contains("ساعت ۴۵ : ۱۷"));
    }
}
