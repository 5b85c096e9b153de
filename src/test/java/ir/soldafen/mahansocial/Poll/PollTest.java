/*
 * Checks the poll list, its results screen and the reuse of poll rows across three lists under
 * Robolectric, against a Store seeded with one two-answer poll (feed 30, poll 3) and no votes. The
 * poll list is found by walking the window's view tree with list, which returns the first
 * RecyclerView that has rows. Several tests bind one row holder to one poll and then to another,
 * to check that the second bind resets every view the first one changed. The helper at the end
 * also writes the polls into the local database before the home feed and personal page are opened.
 */
package ir.soldafen.mahansocial.Poll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Feed.Fragment.HomeFragment;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Poll.Adapter.PollAdapter;
import ir.soldafen.mahansocial.Poll.Activity.AllPollsActivity;
import ir.soldafen.mahansocial.Poll.Activity.PollResultsActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Voting in a poll from the poll list and seeing who voted, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PollTest {

    /**
     * Shared data behind the server, reassigned before every test.
     */
    private Store store;

    @Before
    public void signInWithAPoll() throws Exception {
        store = SignedIn.admin();
        // Both tables are cleared so vote counts start at 0 and poll 3 is the only post.
        store.table("posts").clear();
        store.table("poll_votes").clear();
        // Poll 3 has two answers, ids 1 and 2, each with zero votes, and its custom_data_cache has
        // no user_voted_this_poll field.
        store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"30\",\"type_id\":\"poll\",\"item_id\":\"3\",\"user_id\":\"1\","
                + "\"full_name\":\"مدیر سامانه\",\"time_stamp\":\"1700000000\",\"feed_total_like\":\"0\",\"total_comment\":\"0\","
                + "\"feed_title\":\"ناهار\",\"feed_content\":\"ناهار چه باشد؟\",\"custom_data_cache\":{\"poll_id\":\"3\",\"question\":\"ناهار چه باشد؟\",\"answer\":["
                + "{\"answer_id\":\"1\",\"poll_id\":\"3\",\"answer\":\"کباب\",\"total_votes\":\"0\",\"vote_percentage\":\"0\"},"
                + "{\"answer_id\":\"2\",\"poll_id\":\"3\",\"answer\":\"سبزی پلو\",\"total_votes\":\"0\",\"vote_percentage\":\"0\"}]}}").getAsJsonObject());
    }

    /**
     * Depth-first search from view: returns the first RecyclerView with an adapter and at least
     * one item, or null if none, so an empty list is skipped and waiting on it also waits for
     * data.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) return (RecyclerView) view;
        // Children are searched in order, and a view that is neither a matching list nor a group
        // ends as null.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void aVoteGivenInThePollListIsCountedAndListedInTheResults() throws Exception {
        final AllPollsActivity polls = Robolectric.setupActivity(AllPollsActivity.class);
        // A non-null result means the poll rows have loaded.
        SignedIn.until(() -> list(polls.getWindow().getDecorView()) != null);
        RecyclerView rows = list(polls.getWindow().getDecorView());
        // An exact spec 4000 pixels tall makes room for the whole poll row with its answers.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        View row = rows.getChildAt(0);
        // Clicking the second radio button sends the vote with no separate submit step.
        row.findViewById(R.id.rbSecondAnswer).performClick();
        SignedIn.until(() -> store.table("poll_votes").size() == 1);
        // The stored vote has answer_id 2, the second answer.
        assertEquals("2", Store.text(store.table("poll_votes").get(0), "answer_id"));

        // The same row's results link records a start of PollResultsActivity with the poll id as a
        // String extra.
        row.findViewById(R.id.tvPollResults).performClick();
        Intent results = shadowOf(polls).getNextStartedActivity();
        assertEquals("3", results.getStringExtra("pollId"));
        PollResultsActivity voters = Robolectric.buildActivity(PollResultsActivity.class, results).setup().get();
        final RecyclerView votes = voters.findViewById(R.id.rcPollResults);
        // One voter row is expected, the vote just cast.
        SignedIn.until(() -> votes.getAdapter() != null && votes.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aPollSentWithoutTheVotedThisPollFlagShowsItsAnswers() throws Exception {
        final AllPollsActivity polls = Robolectric.setupActivity(AllPollsActivity.class);
        SignedIn.until(() -> list(polls.getWindow().getDecorView()) != null);
        RecyclerView rows = list(polls.getWindow().getDecorView());
        // A new PollAdapter over the seeded post alone, parsed straight from the store, binds the
        // poll exactly as stored, without the voted flag.
        rows.setAdapter(new PollAdapter(polls, new ArrayList<>(Collections.singletonList(new Gson().fromJson(store.table("posts").get(0), Post.class)))));
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        // With the flag absent, the answer buttons must stay visible.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.rbFirstAnswer).getVisibility());
    }

    @Test
    public void aRowOfAVotedPollReusedForAnUnvotedPollShowsItsAnswerButtons() throws Exception {
        // Poll 4 has only its poll_id; the vote row below for user 1 makes it the voted poll.
        store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"31\",\"type_id\":\"poll\",\"item_id\":\"4\",\"user_id\":\"1\",\"custom_data_cache\":{\"poll_id\":\"4\"}}").getAsJsonObject());
        store.table("poll_votes").add(JsonParser.parseString("{\"poll_id\":\"4\",\"answer_id\":\"1\",\"user_id\":\"1\"}").getAsJsonObject());
        final AllPollsActivity polls = Robolectric.setupActivity(AllPollsActivity.class);
        SignedIn.until(() -> list(polls.getWindow().getDecorView()) != null && list(polls.getWindow().getDecorView()).getAdapter().getItemCount() == 2);
        RecyclerView rows = list(polls.getWindow().getDecorView());
        // UNSPECIFIED measure with a 20000-pixel layout binds both rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 20000);
        // Position 0 is the voted poll 4, which the hidden answer button confirms.
        RecyclerView.ViewHolder voted = rows.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, voted.itemView.findViewById(R.id.rbFirstAnswer).getVisibility());
        // Rebinding the same holder to position 1, the unvoted poll 3, must show the buttons again
        // and hide the percentage row.
        rows.getAdapter().bindViewHolder(voted, 1);
        assertEquals(View.VISIBLE, voted.itemView.findViewById(R.id.rbFirstAnswer).getVisibility());
        assertEquals(View.GONE, voted.itemView.findViewById(R.id.rlFirstAnwerPercentage).getVisibility());
    }

    @Test
    public void aVoteOnTheRowBelowAHiddenPollGoesToThatPoll() throws Exception {
        // A second poll, 4, puts two rows in the list.
        store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"31\",\"type_id\":\"poll\",\"item_id\":\"4\",\"user_id\":\"1\",\"custom_data_cache\":{\"poll_id\":\"4\"}}").getAsJsonObject());
        final AllPollsActivity polls = Robolectric.setupActivity(AllPollsActivity.class);
        SignedIn.until(() -> list(polls.getWindow().getDecorView()) != null && list(polls.getWindow().getDecorView()).getAdapter().getItemCount() == 2);
        final RecyclerView rows = list(polls.getWindow().getDecorView());
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 20000);
        // Opens the menu of the row at position 0; its hide entry tv_block_feed is then found in
        // the window's decor view.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feedSettingLay).performClick();
        polls.getWindow().getDecorView().findViewById(R.id.tv_block_feed).performClick();
        // Waits for the hidden post to leave the adapter.
        SignedIn.until(() -> rows.getAdapter().getItemCount() == 1);
        // Laid out again so the holder at position 0 is the remaining row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 20000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rbSecondAnswer).performClick();
        SignedIn.until(() -> store.table("poll_votes").size() == 1);
        // The vote must go to poll 3, the remaining row, not to the poll that was hidden.
        assertEquals("3", Store.text(store.table("poll_votes").get(0), "poll_id"));
    }

    @Test
    public void aRowOfAFiveAnswerPollReusedForATwoAnswerPollShowsOnlyTwoAnswers() throws Exception {
        // Each returned row was bound to the five-answer poll and last to the two-answer poll, so
        // answers three to five must be hidden in all three lists.
        for (View row : rowsOfAFivePollBoundAgainForTheTwoAnswerPoll()) {
            assertEquals(View.GONE, row.findViewById(R.id.rlThirdAnswer).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.rlForthAnswer).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.rlFifthAnswer).getVisibility());
        }
    }

    @Test
    public void aRowReusedForAVotedPollShowsNoBarForAnAnswerWithNoVotes() throws Exception {
        // Marks poll 3 as voted so the final bind shows vote bars, while its answers have 0 votes.
        store.table("posts").get(0).getAsJsonObject("custom_data_cache").addProperty("user_voted_this_poll", true);
        // The first answer's bar was drawn for poll 5 at 100 percent; after the bind to poll 3 at
        // 0 percent its width must be 0.
        for (View row : rowsOfAFivePollBoundAgainForTheTwoAnswerPoll())
            assertEquals(0, row.findViewById(R.id.llFirstColorfulAnswer).getLayoutParams().width);
    }

    /**
     * With a voted five-answer poll whose first answer has all votes next to the two-answer poll, binds one row of the
     * poll list, the home feed and the personal page to the five-answer poll and then to the two-answer poll.
     */
    private List<View> rowsOfAFivePollBoundAgainForTheTwoAnswerPoll() throws Exception {
        // Builds five answers for poll 5; only answer 1 has a vote, so it gets total_votes 1 and
        // vote_percentage 100 and the others 0.
        StringBuilder answers = new StringBuilder();
        // A comma goes before every answer but the first, which keeps the JSON array valid.
        for (int i = 1; i <= 5; i++)
            answers.append(i > 1 ? "," : "").append("{\"answer_id\":\"").append(i).append("\",\"poll_id\":\"5\",\"answer\":\"گزینه ").append(i)
                    .append("\",\"total_votes\":\"").append(i == 1 ? 1 : 0).append("\",\"vote_percentage\":\"").append(i == 1 ? 100 : 0).append("\"}");
        // Poll 5 is marked voted by the user, with time_stamp 1700000100, a larger value than poll
        // 3's 1700000000.
        store.table("posts").add(JsonParser.parseString("{\"feed_id\":\"32\",\"type_id\":\"poll\",\"item_id\":\"5\",\"user_id\":\"1\",\"time_stamp\":\"1700000100\","
                + "\"custom_data_cache\":{\"poll_id\":\"5\",\"question\":\"پنج گزینه\",\"user_voted_this_poll\":true,\"user_voted_poll\":1,\"answer\":[" + answers + "]}}").getAsJsonObject());
        // Each store post is also written into the local database through HamsooDBHelper, for the
        // screens opened below.
        HamsooDBHelper db = HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication());
        for (JsonObject poll : store.table("posts")) {
            // parent_user_id 1 is set on every post before it is parsed.
            poll.addProperty("parent_user_id", "1");
            Post post = new Gson().fromJson(poll, Post.class);
            // The custom data gets its post's feed id before both are stored, linking the two
            // records.
            post.getCustom_data_cache().setFeedId(post.getFeed_id());
            db.addPost(post);
            db.addFeedCustomData(post.getCustom_data_cache());
        }
        // A plain AppCompatActivity hosts HomeFragment, and commitNow adds it at once so its view
        // exists below.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment(host, new TextView(host));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The personal page opens as ListActivity with listType 100014 and UserID 1.
        ListActivity personal = Robolectric.buildActivity(ListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ListActivity.class)
                .putExtra("listType", 100014).putExtra("UserID", "1")).setup().get();
        List<View> rows = new ArrayList<>();
        // The same steps run for the poll list, the home feed and the personal page, in that
        // order.
        for (View screen : new View[]{Robolectric.setupActivity(AllPollsActivity.class).getWindow().getDecorView(), home.getView(), personal.getWindow().getDecorView()}) {
            // Each screen must list exactly the two polls.
            SignedIn.until(() -> list(screen) != null && list(screen).getAdapter().getItemCount() == 2);
            RecyclerView list = list(screen);
            // A new holder, not one from a layout, so only the binds below touch it.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
            list.getAdapter().bindViewHolder(row, 0);
            // No order is assumed: two is the position of the two-answer poll, 1 if position 0
            // shows poll 5 and 0 otherwise.
            int two = "پنج گزینه".contentEquals(((TextView) row.itemView.findViewById(R.id.tvPollQuestion)).getText()) ? 1 : 0;
            // With two = 1 this binds position 0, poll 5, again and then position 1, poll 3, so
            // the row always shows five answers before it ends on the two-answer poll.
            list.getAdapter().bindViewHolder(row, 1 - two);
            list.getAdapter().bindViewHolder(row, two);
            rows.add(row.itemView);
        }
        return rows;
    }
}
