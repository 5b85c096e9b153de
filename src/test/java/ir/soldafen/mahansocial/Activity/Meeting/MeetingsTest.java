/*
 * Drives the meeting screens under Robolectric against a StubServer, whose Store tables each test
 * seeds and then reads back to see what the screens sent. signIn runs before every test: it starts
 * the server, empties the six meeting tables, opens a session for user 1 and writes the site
 * address, tokens and cookie into the preferences the app reads. Requests finish off the main
 * thread, so tests wait with until, which idles the main looper in a loop for up to ten seconds.
 * New-meeting draft state lives in mahanApplicationGlobal.values, so tests that need a known draft
 * overwrite or remove its keys first. Helpers such as draft, meeting, myAssign, open and
 * signTabOfTwo build the usual starting points.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.EditMeetingInfoActivity;
import ir.soldafen.mahansocial.Activity.MeettingPublicInfoActivity;
import ir.soldafen.mahansocial.Activity.ShowMeettingDetailActivity;
import ir.soldafen.mahansocial.Adapter.MyDirectiveAdapter;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Meeting.AssignDirective;
import ir.soldafen.mahansocial.Model.Meeting.Directive;
import ir.soldafen.mahansocial.Model.Meeting.Meeting;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUser;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.Task.UI.Filter.model.Items;
import ir.soldafen.mahansocial.Task.UI.Filter.model.Options;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.stubserver.StubServer;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The meeting jobs against the stand-in server, through the screens as the app starts them: the meeting list (search,
 * filter, start from the menu), the calendar, creating a meeting (general info, members, guests, agenda, reusing an
 * agenda), editing it, its details (agenda, directives, summary, supplement), the directives assigned to the user and
 * their reports; and the rules those screens check (essential members, guest name, the documents a report needs).
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingsTest {

    /**
     * Handle on the server's tables, taken afresh in signIn; tests add rows through it before a
     * screen opens and read rows after the screen has sent its changes.
     */
    private Store store;

    /** The server keeps running between tests: WebConf_v2 takes the site address once, in its static initialiser. */
    @Before
    public void signIn() throws Exception {
        // The returned base address is written below as SITE_ADDRESS, which is where the app's
        // requests go.
        String site = StubServer.start();
        store = StubServer.store();
        // Rows left by an earlier test would break the size and isEmpty checks, such as the single
        // meetings row the create test expects, so each meeting table is cleared; user rows are
        // not in this list and are kept.
        for (String table : new String[]{"meetings", "meeting_guests", "meeting_agendas", "meeting_directives", "meeting_assigns", "meeting_assign_reports"})
            store.table(table).clear();
        // User 1 is the signed-in user throughout: meeting() makes it the head and the creator,
        // and myAssign assigns directives to it.
        Store.Session session = store.openSession(store.user("1"), "test-device", "");
        // Tokens are issued for the session just opened; only the access token is kept below,
        // under chatToken.
        Store.Tokens tokens = store.issueTokens("1", session.id);
        // The cookie joins the store's session cookie name to this session's id, plus user_id=1;
        // commit writes synchronously, so the first screen a test opens already sees every value.
        mahanApplicationGlobal.values.edit()
                .putString("SITE_ADDRESS", site)
                .putString("token", store.issueSecurityToken())
                .putString("COOKIES", Store.SESSION_COOKIE + "=" + session.id + "; user_id=1;")
                .putString("chatToken", tokens.access)
                .putString("USER_ID", "1")
                .putInt("logedInStatus", 1)
                .commit();
        // The current-user object gets the same id as the USER_ID preference, so both sources name
        // user 1.
        mahanApplicationGlobal.getCurrentUser().setUser_id("1");
    }

    /**
     * Returns as soon as condition is true and throws after 10,000 ms, so a screen that never
     * reacts fails the test instead of hanging it.
     */
    private static void until(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            // Robolectric's paused main looper runs nothing by itself; without idle here no
            // response posted back to the main thread would ever reach the screen.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after the looper has drained, so it sees the state left by
            // every callback delivered so far.
            if (condition.call()) return;
            // The 20 ms pause gives request threads time to progress; about 500 passes fit in the
            // ten-second window.
            Thread.sleep(20);
        }
        // AssertionError fails the test with a message rather than leaving it blocked.
        throw new AssertionError("condition not met in time");
    }

    /**
     * Only user id and post id are filled in; every other MeetingUser field keeps its default,
     * which is all the draft and the Gson member lists here need.
     */
    private static MeetingUser user(String id, String postId) {
        MeetingUser user = new MeetingUser();
        user.setUser_id(id);
        user.setPost_id(postId);
        return user;
    }

    /** A row of a list, laid out on a phone-sized screen. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView makes no view holders until measured and laid out; the exact 1080 by 1920
        // specs give it room for the first rows the tests touch.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A position that was not laid out has no holder, so the call returns null and itemView
        // throws a NullPointerException; callers only ask for rows near the top.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What the general-info and members steps leave in the draft (MAHAN preferences). */
    private static void draft(List<MeetingUser> essentialUsers) {
        // Epoch seconds one hour ahead, with the end one hour after that; for example now at
        // 1,700,000,000 s gives a start of 1,700,003,600 and an end of 1,700,007,200, so the draft
        // always lies in the future.
        long start = System.currentTimeMillis() / 1000 + 3600;
        SharedPreferences.Editor e = mahanApplicationGlobal.values.edit();
        // Every general-info key is filled: id 1 for objective, unit, label, category and room, no
        // suggested agenda, and users 1, 2 and 3 with posts 1, 2 and 3 as head, secretary and
        // clerk.
        e.putString(Statics.MEETING_NUMBER, "1403-7").putString(Statics.MEETING_SUBJECT, "بودجه سال آینده")
                .putString(Statics.MEETING_OBJECTIVE, "1").putString(Statics.MEETING_UNIT, "1")
                .putString(Statics.MEETING_LABEL, "1").putString(Statics.MEETING_CATEGORY, "1")
                .putString(Statics.MEETING_ROOM, "1").putString(Statics.MEETING_EQUIPMENT, "")
                .putString(Statics.HAS_SUGGEST, "0")
                .putString(Statics.HEAD_ID, "1").putString(Statics.HEAD_POSTID, "1")
                .putString(Statics.SECRETARY_ID, "2").putString(Statics.SECRETARY_POSTID, "2")
                .putString(Statics.CLERK_ID, "3").putString(Statics.CLERK_POSTID, "3")
                .putLong(Statics.MEETING_START_TIME, start).putLong(Statics.MEETING_END_TIME, start + 3600)
                .putString(Statics.AGENDA_LIST, "[{\"agenda_text\":\"گزارش مالی\"}]");
        // With null the essential-members key is not written here, which is what the
        // missing-members test relies on; a list is stored as Gson JSON of MeetingUser objects.
        if (essentialUsers != null) e.putString(Statics.ESSENTIAL_USERS_LIST, new Gson().toJson(essentialUsers));
        e.commit();
    }

    /** Returns from a step of the new meeting screen as the step does, so the screen reloads the draft. */
    private static void backFromStep(CreateNewMeettingActivity create, int button) {
        // The step button makes the screen start that step for a result; Robolectric records the
        // intent instead of launching the step.
        create.findViewById(button).performClick();
        // The recorded intent has to be handed back as it is, so that receiveResult matches the
        // request the screen is waiting on.
        Intent step = shadowOf(create).getNextStartedActivityForResult().intent;
        // RESULT_OK with the completingMeetingProcess extra is what the screen receives from a
        // finished step; backFromStep must follow the setup of the screen, since the request only
        // exists after the click.
        shadowOf(create).receiveResult(step, Activity.RESULT_OK, new Intent().putExtra("completingMeetingProcess", "completingMeetingProcess"));
    }

    /**
     * Users 1 to 4 go into the draft as members; after the agenda step returns, the final submit
     * must create exactly one meeting with status accept, those four members and the drafted
     * agenda item, and then open the meeting list.
     */
    @Test
    public void aMeetingFilledInOnTheNewMeetingScreenIsCreatedWithItsMembersAndAgenda() throws Exception {
        draft(Arrays.asList(user("1", "1"), user("2", "2"), user("3", "3"), user("4", "4")));
        final CreateNewMeettingActivity create = Robolectric.setupActivity(CreateNewMeettingActivity.class);
        backFromStep(create, R.id.btnAddAgenda);
        create.findViewById(R.id.fabFinalSubmit).performClick();
        // The create request completes off the main thread, so the store is only read once the
        // screen has started finishing.
        until(create::isFinishing);

        assertEquals(1, store.table("meetings").size());
        JsonObject meeting = store.table("meetings").get(0);
        assertEquals("بودجه سال آینده", Store.text(meeting, "meeting_title"));
        assertEquals("accept", Store.text(meeting, "meeting_status"));
        // Four, matching the four users passed to draft above.
        assertEquals(4, meeting.getAsJsonArray("members").size());
        assertEquals("گزارش مالی", Store.text(store.table("meeting_agendas").get(0), "agenda_text"));
        // getNextStartedActivity reads the intent the screen started after creating, which must
        // name the meeting list screen.
        assertEquals(ShowAllMeettingsActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * draft(null) leaves no essential-members list, so saving as a draft must show the
     * essential-members toast and send nothing to the server.
     */
    @Test
    public void aMeetingWithoutItsEssentialMembersIsNotSent() throws Exception {
        draft(null);
        CreateNewMeettingActivity create = Robolectric.setupActivity(CreateNewMeettingActivity.class);
        backFromStep(create, R.id.btnAddAgenda);
        create.findViewById(R.id.btnRegisterDraft).performClick();
        // Drains queued main-thread work so any toast the click posts is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("اعضای اصلی جلسه را انتخاب کنید.", ShadowToast.getTextOfLatestToast());
        // The meetings table was cleared in signIn, so any row here would have come from this
        // click.
        assertTrue(store.table("meetings").isEmpty());
    }

    /**
     * The members and agenda are complete but both time keys are removed after draft wrote them;
     * final submit must then show the incomplete-general-info panel and send nothing.
     */
    @Test
    public void aMeetingWhoseTimesWereNeverSetIsNotSent() throws Exception {
        draft(Arrays.asList(user("1", "1"), user("2", "2"), user("3", "3")));
        // Removing both keys, not setting them to zero, is what makes the times unset for the
        // screen.
        mahanApplicationGlobal.values.edit().remove(Statics.MEETING_START_TIME).remove(Statics.MEETING_END_TIME).commit();
        CreateNewMeettingActivity create = Robolectric.setupActivity(CreateNewMeettingActivity.class);
        backFromStep(create, R.id.btnAddAgenda);
        create.findViewById(R.id.fabFinalSubmit).performClick();
        // Read straight after the click with no wait, so the panel has to be shown synchronously
        // by the submit handler.
        assertEquals(View.VISIBLE, create.findViewById(R.id.rl_notCompletedPublicInfo).getVisibility());
        assertTrue(store.table("meetings").isEmpty());
    }

    /**
     * A meeting numbered 58 is seeded on the server; leaving the number field with 58 must show
     * the repeated label, and 59 must hide it again.
     */
    @Test
    public void aMeetingNumberAlreadyTakenIsShownAsRepeated() throws Exception {
        JsonObject taken = new JsonObject();
        taken.addProperty("meeting_number", "58");
        // store.add files the row under meetings and assigns it a meeting_id key, the same call
        // later tests use to get ids back.
        store.add("meetings", "meeting_id", taken);
        MeettingPublicInfoActivity info = Robolectric.buildActivity(MeettingPublicInfoActivity.class,
                new Intent().putExtra("isEdit", 0)).setup().get();
        final View repeated = info.findViewById(R.id.tv_meettingNumberIsRepeated);
        EditText number = info.findViewById(R.id.et_meettingNumber);
        number.setText("58");
        // Focus loss is played by calling the field's listener directly, so the number check is
        // driven by leaving the field, not by typing.
        number.getOnFocusChangeListener().onFocusChange(number, false);
        until(() -> repeated.getVisibility() == View.VISIBLE);

        number.setText("59");
        number.getOnFocusChangeListener().onFocusChange(number, false);
        // The second wait needs GONE, not INVISIBLE, so the label must be removed from the layout
        // when the number is free.
        until(() -> repeated.getVisibility() == View.GONE);
    }

    /**
     * Subject typed, head picked through the boss search, then the menu submit; the screen must
     * return RESULT_OK and leave the subject and an essential list whose first entry is user 2
     * with the head role text in the draft.
     */
    @Test
    public void theGeneralInfoOfANewMeetingIsKeptInItsDraftWithItsHead() throws Exception {
        MeettingPublicInfoActivity info = Robolectric.buildActivity(MeettingPublicInfoActivity.class,
                new Intent().putExtra("isEdit", 0)).setup().get();
        ((EditText) info.findViewById(R.id.et_meettingSubject)).setText("کمیته خرید");
        // Typing into the head search sends a server query; the adapter is replaced once the
        // results arrive.
        final AutoCompleteTextView head = info.findViewById(R.id.actvSearchBoss);
        head.setText("سارا");
        // Exactly one match is required, the user whose id the asserts below expect to be 2.
        until(() -> head.getAdapter() != null && head.getAdapter().getCount() == 1);
        // Null parent and view are passed, so the screen's listener must pick the user from the
        // position alone.
        head.getOnItemClickListener().onItemClick(null, null, 0, 0);
        shadowOf(info).clickMenuItem(R.id.mnSubmit);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertEquals("کمیته خرید", mahanApplicationGlobal.values.getString(Statics.MEETING_SUBJECT, ""));
        // The list is parsed back with Gson as MeetingUser[], the same form draft writes.
        MeetingUser[] essential = new Gson().fromJson(mahanApplicationGlobal.values.getString(Statics.ESSENTIAL_USERS_LIST, ""), MeetingUser[].class);
        assertEquals("2", essential[0].getUser_id());
        assertEquals("رئیس", essential[0].getRoleInMeeting());
    }

    /**
     * With HAS_SUGGEST already 0, reopening the general info must select the nobody entry of the
     * offer-agenda spinner and must not overwrite the stored 0 while the spinner is set up.
     */
    @Test
    public void aDraftInWhichNobodyOffersAgendaKeepsItWhenItsGeneralInfoIsReopened() throws Exception {
        // Written before the screen opens, so the screen reads it during setup.
        mahanApplicationGlobal.values.edit().putString(Statics.HAS_SUGGEST, "0").commit();
        MeettingPublicInfoActivity info = Robolectric.buildActivity(MeettingPublicInfoActivity.class,
                new Intent().putExtra("isEdit", 0)).setup().get();
        // Lets any selection callback posted during setup run before both values are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("هیچ کس", ((Spinner) info.findViewById(R.id.spinner_offerAgenda)).getSelectedItem());
        assertEquals("0", mahanApplicationGlobal.values.getString(Statics.HAS_SUGGEST, null));
    }

    /**
     * The details field is the last on the form; after the platform request to bring it on screen,
     * it must lie fully inside the window and take focus from a tap.
     */
    @Test
    public void theLastFieldOfTheNewMeetingFormIsScrolledOnToTheScreenAndTakesAFinger() throws Exception {
        MeettingPublicInfoActivity info = Robolectric.buildActivity(MeettingPublicInfoActivity.class,
                new Intent().putExtra("isEdit", 0)).setup().get();
        // Gives the looper 100 ms of time so layout and posted tasks finish before any position is
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        EditText details = info.findViewById(R.id.et_meettingDetails);
        // as the platform does for a field that takes focus: the form brings it on to the screen
        details.requestRectangleOnScreen(new Rect(0, 0, details.getWidth(), details.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        details.getLocationInWindow(at);
        // The top must be at or below zero and the bottom within the decor view height; the
        // message reports the top in pixels when this fails.
        assertTrue("the last field lies at " + at[1] + "px", at[1] >= 0 && at[1] + details.getHeight() <= info.getWindow().getDecorView().getHeight());
        Screens.tap(details);
        // A field hidden under another view would not gain focus from the tap.
        assertTrue(details.isFocused());
    }

    /**
     * No busy warning may show when the form opens; only after today's date and times are accepted
     * and user 2 is picked as head must the head warning appear, while no clerk warning shows.
     */
    @Test
    public void aNewMeetingShowsNoBusyWarningUntilABusyHeadIsPicked() throws Exception {
        // the user who will be picked as head is in another meeting today
        long now = System.currentTimeMillis() / 1000;
        // The other meeting runs from two days before now to two days after, 172,800 s each way,
        // so any time today overlaps it.
        JsonObject other = new JsonObject();
        // Status accept, the status the create test expects new meetings to get.
        other.addProperty("meeting_status", "accept");
        other.addProperty("meeting_start_date", String.valueOf(now - 2 * 86400));
        other.addProperty("meeting_end_date", String.valueOf(now + 2 * 86400));
        // Its only member is user 2, the user the head search below returns, so only the head can
        // be busy.
        other.add("members", new Gson().toJsonTree(Arrays.asList(user("2", "2"))));
        store.add("meetings", "meeting_id", other);
        MeettingPublicInfoActivity info = Robolectric.buildActivity(MeettingPublicInfoActivity.class,
                new Intent().putExtra("isEdit", 0)).setup().get();
        // Checked before any pick, by looking for each warning's text anywhere on the screen.
        for (int busy : new int[]{R.string.meeting_busy_head, R.string.meeting_busy_clerk, R.string.meeting_busy_secretary})
            assertFalse(Screens.text(info).contains(info.getString(busy)));

        // today, from now until now
        for (int picker : new int[]{R.id.imgView_date, R.id.imgViewStartTime, R.id.imgViewEndTime}) {
            // Each picker opens a dialog; the positive button accepts the value it opens with,
            // without changing it.
            info.findViewById(picker).performClick();
            // Lets the dialog be shown so getLatestDialog returns it and not the previous one.
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        final AutoCompleteTextView head = info.findViewById(R.id.actvSearchBoss);
        head.setText("سارا");
        until(() -> head.getAdapter() != null && head.getAdapter().getCount() == 1);
        head.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // The warning depends on the server's reply about user 2, so it is awaited rather than
        // checked at once.
        until(() -> Screens.text(info).contains(info.getString(R.string.meeting_busy_head)));
        // No clerk was picked, so the clerk warning must stay absent even though the head is busy.
        assertFalse(Screens.text(info).contains(info.getString(R.string.meeting_busy_clerk)));
    }

    @Test
    public void aGuestInvitedToANewMeetingIsAddedOnTheServerAndListed() throws Exception {
        // The guest form is filled with name, phone and company, then registered; the guest must
        // reach the server and be the only row in the screen's guest list.
        InviteGuestActivity invite = Robolectric.setupActivity(InviteGuestActivity.class);
        ((EditText) invite.findViewById(R.id.et_guestName)).setText("علی رضایی");
        ((EditText) invite.findViewById(R.id.et_phone)).setText("09121234567");
        ((EditText) invite.findViewById(R.id.et_companyName)).setText("شرکت نمونه");
        invite.findViewById(R.id.rl_register).performClick();
        final RecyclerView guests = invite.findViewById(R.id.guestsList);
        // The list is filled once the server has taken the guest, so its count doubles as the wait
        // for the request.
        until(() -> guests.getAdapter() != null && guests.getAdapter().getItemCount() == 1);
        JsonObject guest = store.table("meeting_guests").get(0);
        assertEquals("علی رضایی", Store.text(guest, "name"));
        // The company name is stored under the organize field; the phone is sent but not checked
        // here.
        assertEquals("شرکت نمونه", Store.text(guest, "organize"));
    }

    /**
     * One directive of one meeting is assigned to users 1 and 2; the signed-in user's list must
     * show only its own assign, with the meeting's title, and its row must open the directive with
     * its text and due date.
     */
    @Test
    public void theDirectivesAssignedToTheUserAreListed() throws Exception {
        JsonObject meeting = new JsonObject();
        meeting.addProperty("meeting_title", "کمیته فنی");
        // Store.text reads the meeting_id that store.add assigned, which the directive row points
        // to.
        String meetingId = Store.text(store.add("meetings", "meeting_id", meeting), "meeting_id");
        JsonObject directive = new JsonObject();
        directive.addProperty("meetingId", meetingId);
        directive.addProperty("directive_text", "تهیه گزارش پیشرفت");
        String directiveId = Store.text(store.add("meeting_directives", "directive_id", directive), "directive_id");
        // Two assigns are seeded, so a count of one shows the list is limited to user 1.
        for (String userId : new String[]{"1", "2"}) {
            JsonObject assign = new JsonObject();
            assign.addProperty("directiveId", directiveId);
            assign.addProperty("user_id", userId);
            // Epoch seconds, stored as text, the due date the directive screen shows further down.
            assign.addProperty("date_due_unix", "1699963200");
            store.add("meeting_assigns", "assign_id", assign);
        }

        MyDirectiveActivity mine = Robolectric.setupActivity(MyDirectiveActivity.class);
        RecyclerView list = mine.findViewById(R.id.rvMyDirectives);
        final MyDirectiveAdapter adapter = (MyDirectiveAdapter) list.getAdapter();
        // The adapter exists at once but is filled after the server replies, hence waiting on its
        // count.
        until(() -> adapter.getItemCount() == 1);
        // The title comes from the meetings row, joined through the directive's meetingId.
        assertEquals("کمیته فنی", adapter.getDirectives().get(0).getMeeting_title());

        // a tap on the row opens the directive
        row(list, 0).performClick();
        // Robolectric records the started intent; the directive screen is then built from it by
        // hand.
        Intent open = shadowOf(mine).getNextStartedActivity();
        ShowDirectiveActivity shown = Robolectric.buildActivity(ShowDirectiveActivity.class, open).setup().get();
        // The text shown is the directive_text seeded above.
        assertEquals("تهیه گزارش پیشرفت", ((android.widget.TextView) shown.findViewById(R.id.tvDirectiveText)).getText().toString());
        // due 14 November 2023, 23 Aban 1402
        assertTrue(((android.widget.TextView) shown.findViewById(R.id.tvDateDue)).getText().toString().startsWith("۱۴۰۲/۰۸/۲۳"));
    }

    /** A meeting of user 1 (head) with users 2 and 3, an hour long, starting offsetSeconds from now. */
    private String meeting(String status, long offsetSeconds) {
        // Epoch seconds, the same unit as the date fields the app reads.
        long start = System.currentTimeMillis() / 1000 + offsetSeconds;
        JsonObject row = new JsonObject();
        row.addProperty("meeting_title", "شورای مدیران");
        row.addProperty("meeting_status", status);
        // Users 1, 2 and 3 take the same roles as in draft, and user 1 also created the meeting.
        row.addProperty("head_user_id", "1");
        row.addProperty("secretary_user_id", "2");
        row.addProperty("clerk_user_id", "3");
        row.addProperty("meeting_create_user", "1");
        // The dates are stored as strings of epoch seconds, not as numbers.
        row.addProperty("meeting_start_date", String.valueOf(start));
        row.addProperty("meeting_end_date", String.valueOf(start + 3600));
        // Reading the key back from the stored row gives the id store.add assigned.
        return Store.text(store.add("meetings", "meeting_id", row), "meeting_id");
    }

    /** Opens a meeting's details as the meeting list does, and waits for its tabs. */
    private static ShowMeettingDetailActivity open(String meetingId, String status) throws Exception {
        Meeting selected = new Meeting();
        selected.setMeeting_id(meetingId);
        selected.setMeeting_status(status);
        // The same role users as meeting() stores, so the screen sees the signed-in user as head.
        selected.setHead_user_id("1");
        selected.setSecretary_user_id("2");
        selected.setClerk_user_id("3");
        ShowMeettingDetailActivity details = Robolectric.buildActivity(ShowMeettingDetailActivity.class,
                new Intent().putExtra("selectedMeeting", selected)).setup().get();
        final ViewPager pager = details.findViewById(R.id.viewpager);
        // The pager adapter is set only once the screen has what it needs, so its presence marks
        // the tabs as ready.
        until(() -> pager.getAdapter() != null);
        // One more drain lets the tab fragments attach before a caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    /**
     * Returns the first attached fragment of the given type; a tab that is not attached fails with
     * an AssertionError naming the type.
     */
    private static <T> T fragment(ShowMeettingDetailActivity details, Class<T> type) {
        for (Object f : details.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * An ended meeting must open with six tabs, the second one titled sign, and its agenda from
     * the server must be copied into the local database.
     */
    @Test
    public void anEndedMeetingOpensWithItsSixTabsAndItsAgendaIsKeptLocally() throws Exception {
        // Status end with a start two hours ago, so the meeting is over.
        String meetingId = meeting("end", -7200);
        JsonObject agenda = new JsonObject();
        agenda.addProperty("agenda_meeting_id", meetingId);
        agenda.addProperty("agenda_text", "بررسی صورت های مالی");
        store.add("meeting_agendas", "agenda_id", agenda);

        ShowMeettingDetailActivity details = open(meetingId, "end");
        ViewPager pager = details.findViewById(R.id.viewpager);
        assertEquals(6, pager.getAdapter().getCount());
        // trim drops any whitespace around the title before it is compared.
        assertEquals("امضا", pager.getAdapter().getPageTitle(1).toString().trim());
        assertEquals("بررسی صورت های مالی",
                HamsooDBHelper.getInstance(details).getAllAgendasOfSpecificMeeting(meetingId).get(0).getAgenda_text());
    }

    /**
     * A directive exists only in the local copy and not on the server; opening the meeting must
     * remove it from the local database.
     */
    @Test
    public void directivesNoLongerOnTheServerAreDroppedFromTheMeetingsLocalCopy() throws Exception {
        final String meetingId = meeting("end", -7200);
        final HamsooDBHelper db = HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication());
        // Saved before the screen opens, so the first load sees it.
        db.addDirective(new Directive(meetingId, "1", 5, "1", "تهیه گزارش پیشرفت", null, null, "0", "0"));
        open(meetingId, "end");
        // The removal follows the server's reply, so the local list is polled until empty.
        until(() -> db.getDirectivesOfMeeting(meetingId).isEmpty());
    }

    /**
     * Member 2 (member id 21) is added to an ended meeting; choosing yes and attend on the sign
     * tab and registering must set both member_accept and member_attendence to 1 on that member.
     */
    @Test
    public void theMinutesSignedOnTheSignTabAreSavedForTheMember() throws Exception {
        String meetingId = meeting("end", -7200);
        JsonObject member = new JsonObject();
        member.addProperty("user_id", "2");
        member.addProperty("member_id", "21");
        member.addProperty("full_name", "سارا احمدی");
        com.google.gson.JsonArray members = new com.google.gson.JsonArray();
        members.add(member);
        // The later asserts read member itself, so the server is expected to write the answers
        // into this same object in the stored row.
        store.find("meetings", "meeting_id", meetingId).add("members", members);
        View tab = fragment(open(meetingId, "end"), ir.soldafen.mahansocial.view.Fragment.Meeting.FragmentSign.class).getView();
        RecyclerView list = tab.findViewById(R.id.rc_signList);
        View row = row(list, 0);
        // The row has to list both attendance options, each followed by a line break in the screen
        // text.
        assertTrue(Screens.text(row).contains("حاضر\nغایب\n"));
        row.findViewById(R.id.rb_yes).performClick();
        row.findViewById(R.id.rbAttend).performClick();
        tab.findViewById(R.id.btnRegister).performClick();
        // The success toast appears only after the server's reply, which is why it is awaited.
        until(() -> "امضا ثبت شد.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", Store.text(member, "member_accept"));
        assertEquals("1", Store.text(member, "member_attendence"));
    }

    /**
     * After the sign tab is searched down to member 3, answering no and not attending must save
     * only that member's answers, while member 2 keeps the yes it started with.
     */
    @Test
    public void aMemberSignedAfterFilteringTheSignTabIsSavedWithoutTheOtherMembersAnswers() throws Exception {
        com.google.gson.JsonArray members = new com.google.gson.JsonArray();
        View tab = signTabOfTwo(members);
        final RecyclerView list = tab.findViewById(R.id.rc_signList);
        // After the search the only row, position 0, is member 3.
        View row = row(list, 0);
        row.findViewById(R.id.rb_no).performClick();
        row.findViewById(R.id.rbNotAttend).performClick();
        tab.findViewById(R.id.btnRegister).performClick();
        until(() -> "امضا ثبت شد.".equals(ShadowToast.getTextOfLatestToast()));
        // Index 1 of members is member 3, the one answered here.
        assertEquals("0", Store.text(members.get(1).getAsJsonObject(), "member_accept"));
        assertEquals("0", Store.text(members.get(1).getAsJsonObject(), "member_attendence"));
        // Member 2 was seeded with 1 and not touched, so it must still be 1.
        assertEquals("1", Store.text(members.get(0).getAsJsonObject(), "member_accept"));
    }

    /** The sign tab of an ended meeting whose members, one who said yes and one who has not answered, go into members, searched for the second. */
    private View signTabOfTwo(com.google.gson.JsonArray members) throws Exception {
        String meetingId = meeting("end", -7200);
        // Each entry is user id, member id, full name and the answer used for both acceptance and
        // attendance.
        for (String[] m : new String[][]{{"2", "21", "سارا احمدی", "1"}, {"3", "31", "رضا کریمی", null}}) {
            JsonObject member = new JsonObject();
            member.addProperty("user_id", m[0]);
            member.addProperty("member_id", m[1]);
            member.addProperty("full_name", m[2]);
            // addProperty with a null String stores a JSON null, so member 3 has no answer at all
            // rather than a 0.
            member.addProperty("member_accept", m[3]);
            member.addProperty("member_attendence", m[3]);
            members.add(member);
        }
        // The members array is attached to the stored meeting, and the caller keeps it to read the
        // answers back.
        store.find("meetings", "meeting_id", meetingId).add("members", members);
        View tab = fragment(open(meetingId, "end"), ir.soldafen.mahansocial.view.Fragment.Meeting.FragmentSign.class).getView();
        final RecyclerView list = tab.findViewById(R.id.rc_signList);
        // Lays the list out so member 3's row is bound once before the search, while both rows are
        // shown.
        row(list, 1);
        ((EditText) tab.findViewById(R.id.et_searchByNameOrJob)).setText("رضا");
        // The filter result is awaited, since the list is only narrowed after the text change is
        // handled.
        until(() -> list.getAdapter().getItemCount() == 1);
        return tab;
    }

    /**
     * Supplement text written on an ended meeting's supplement tab must be saved to
     * meeting_abstract, and the tab must switch from its register button to its edit control.
     */
    @Test
    public void theSupplementWrittenForAnEndedMeetingIsSaved() throws Exception {
        final String meetingId = meeting("end", -7200);
        // Opened with status end, the status under which this tab exists.
        final View tab = fragment(open(meetingId, "end"), ir.soldafen.mahansocial.view.Fragment.Meeting.FragmentSupplement.class).getView();
        ((EditText) tab.findViewById(R.id.et_extensionText)).setText("مصوبه سوم اصلاح شد");
        tab.findViewById(R.id.btnRegister).performClick();
        // once saved, the tab offers to edit the supplement instead of registering it
        until(() -> tab.findViewById(R.id.btnRegister).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_edit).getVisibility());
        // The supplement goes into the meetings row's meeting_abstract field.
        assertEquals("مصوبه سوم اصلاح شد", Store.text(store.find("meetings", "meeting_id", meetingId), "meeting_abstract"));
    }

    /**
     * After a first save, the edit control must send the changed text, so meeting_abstract ends up
     * with the second text.
     */
    @Test
    public void aSupplementJustSavedIsEditedFromTheEditButton() throws Exception {
        final String meetingId = meeting("end", -7200);
        final View tab = fragment(open(meetingId, "end"), ir.soldafen.mahansocial.view.Fragment.Meeting.FragmentSupplement.class).getView();
        EditText text = tab.findViewById(R.id.et_extensionText);
        text.setText("مصوبه سوم اصلاح شد");
        tab.findViewById(R.id.btnRegister).performClick();
        // Waits for the edit control, which appears only after the first save has finished.
        until(() -> tab.findViewById(R.id.rl_edit).getVisibility() == View.VISIBLE);
        text.setText("مصوبه سوم حذف شد");
        // The edit control, not the register button, sends the new text, since the register button
        // is gone by now.
        tab.findViewById(R.id.rl_edit).performClick();
        until(() -> "مصوبه سوم حذف شد".equals(Store.text(store.find("meetings", "meeting_id", meetingId), "meeting_abstract")));
    }

    /**
     * A meeting that started ten minutes ago (-600 s) shows a summary tab; the text registered
     * there must reach the meeting_summery field.
     */
    @Test
    public void theSummaryOfAStartedMeetingIsSaved() throws Exception {
        final String meetingId = meeting("start", -600);
        View tab = fragment(open(meetingId, "start"), FragmentSummeryMeeting.class).getView();
        ((EditText) tab.findViewById(R.id.etSummeryMeeting)).setText("توافق بر سر بودجه");
        tab.findViewById(R.id.btnRegister).performClick();
        // Polls the store directly, since the tab gives no visible sign of the save.
        until(() -> "توافق بر سر بودجه".equals(Store.text(store.find("meetings", "meeting_id", meetingId), "meeting_summery")));
    }

    /**
     * A meeting at noon today and another three days later are seeded; the calendar, opened on
     * today, must list only the first.
     */
    @Test
    public void todaysMeetingsAreShownInTheCalendar() throws Exception {
        // Noon today in the default zone, as epoch seconds.
        long noonToday = java.time.LocalDate.now().atTime(12, 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        // The offset is noon minus now, so meeting() puts the start at noon exactly; it is
        // negative once noon has passed.
        meeting("accept", noonToday - System.currentTimeMillis() / 1000);
        // 3 * 24 * 3600 = 259,200 s, three days after today's noon.
        meeting("accept", noonToday - System.currentTimeMillis() / 1000 + 3 * 24 * 3600);
        MeetingCalenderActivity calendar = Robolectric.setupActivity(MeetingCalenderActivity.class);
        final RecyclerView list = calendar.findViewById(R.id.rvMeetingsCalender);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    /**
     * A cancelled meeting of today must still appear in the calendar, with its title on its row.
     */
    @Test
    public void aCancelledMeetingOfTodayIsShownInTheCalendar() throws Exception {
        long noonToday = java.time.LocalDate.now().atTime(12, 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        // Status cancel and the same noon start as the previous test.
        meeting("cancel", noonToday - System.currentTimeMillis() / 1000);
        MeetingCalenderActivity calendar = Robolectric.setupActivity(MeetingCalenderActivity.class);
        final RecyclerView list = calendar.findViewById(R.id.rvMeetingsCalender);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The row's text must contain the title meeting() gives every meeting.
        assertTrue(Screens.text(row(list, 0)).contains("شورای مدیران"));
    }

    /** Types an item on the meeting's agenda tab, registers it and waits for it to be listed. */
    private static RecyclerView addAgendaItem(ShowMeettingDetailActivity details) throws Exception {
        View tab = fragment(details, ir.soldafen.mahansocial.view.Fragment.Meeting.FragmentAgenda.class).getView();
        ((EditText) tab.findViewById(R.id.et_agendaText)).setText("انتخاب پیمانکار");
        tab.findViewById(R.id.btnRegister).performClick();
        final RecyclerView list = tab.findViewById(R.id.rc_agendaList);
        // Waits for the item to be listed, which follows the server's reply.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return list;
    }

    /**
     * An agenda item added on the details of an upcoming meeting must be stored on the server
     * under that meeting's id.
     */
    @Test
    public void anAgendaItemAddedToAMeetingIsSavedAndListed() throws Exception {
        // Starts an hour from now with status accept, so the meeting has not begun.
        final String meetingId = meeting("accept", 3600);
        addAgendaItem(open(meetingId, "accept"));
        // where selects the agenda rows of this meeting only; the first one must hold the typed
        // text.
        assertEquals("انتخاب پیمانکار", Store.text(store.where("meeting_agendas", "agenda_meeting_id", meetingId).get(0), "agenda_text"));
    }

    /**
     * The row menu of a new agenda item must open file management with the itemId the server
     * stored on that agenda row.
     */
    @Test
    public void theFilesOfAnAgendaItemJustAddedOpenFromItsMenu() throws Exception {
        final String meetingId = meeting("accept", 3600);
        final ShowMeettingDetailActivity details = open(meetingId, "accept");
        RecyclerView list = addAgendaItem(details);
        // Tapping the row's menu icon brings up its menu; the idle lets it show before its button
        // is looked up.
        row(list, 0).findViewById(R.id.agenda_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The file management button is looked up from the window's decor view, not from the row.
        details.getWindow().getDecorView().findViewById(R.id.btnFileManagement).performClick();
        // peek leaves the recorded intent in place, so the get below can still take it.
        until(() -> shadowOf(details).peekNextStartedActivityForResult() != null);
        // The expected itemId is read from the stored agenda row, where it is held as
        // agenda_file_itemid.
        assertEquals(Store.text(store.where("meeting_agendas", "agenda_meeting_id", meetingId).get(0), "agenda_file_itemid"),
                shadowOf(details).getNextStartedActivityForResult().intent.getStringExtra("itemId"));
    }

    /** An assign of directive 1 of a meeting to user 1, as the directives list hands it on. */
    private AssignDirective myAssign() {
        String meetingId = meeting("end", -7200);
        JsonObject directive = new JsonObject();
        directive.addProperty("meetingId", meetingId);
        directive.addProperty("directive_text", "تهیه گزارش پیشرفت");
        String directiveId = Store.text(store.add("meeting_directives", "directive_id", directive), "directive_id");
        JsonObject assign = new JsonObject();
        assign.addProperty("directiveId", directiveId);
        assign.addProperty("user_id", "1");
        AssignDirective selected = new AssignDirective();
        // The assign id comes from the row store.add just saved, so the report screen and the
        // store refer to the same assign.
        selected.setAssign_id(Store.text(store.add("meeting_assigns", "assign_id", assign), "assign_id"));
        selected.setDirective_id(directiveId);
        // The starting status text, which the check-in tests take as the state before any
        // check-in.
        selected.setAssigner_status("تعیین نشده");
        return selected;
    }

    /** Opens the report screen for the assign, taps its check-in button and waits for it to close. */
    private static void tapCheckIn(AssignDirective selected) throws Exception {
        final AddAssignStatusActivity report = Robolectric.buildActivity(AddAssignStatusActivity.class,
                new Intent().putExtra("assignDirective", selected)).setup().get();
        final Spinner status = report.findViewById(R.id.spAssignStatus);
        // Two status options are expected from the server; the check-in button is only tapped once
        // they are loaded.
        until(() -> status.getAdapter() != null && status.getAdapter().getCount() == 2);
        report.findViewById(R.id.btnCheckIn).performClick();
        // The screen finishes after its request, so waiting for that also waits for the store
        // update.
        until(report::isFinishing);
    }

    /**
     * From the starting status, the check-in button must set the assign's status to the check-in
     * text on the server.
     */
    @Test
    public void checkingInOnAnAssignedDirectiveReportsItsStatus() throws Exception {
        AssignDirective selected = myAssign();
        tapCheckIn(selected);
        // Read back by assign id, the id myAssign put on selected.
        assertEquals("چِک این", Store.text(store.find("meeting_assigns", "assign_id", selected.getAssign_id()), "assigner_status"));
    }

    /**
     * With the assign already checked in, both on the object and on the server, the same button
     * must set the done status instead.
     */
    @Test
    public void aCheckedInDirectiveIsMarkedDoneFromItsButton() throws Exception {
        AssignDirective selected = myAssign();
        // Both the object handed to the screen and the stored row carry the checked-in status, so
        // they agree.
        selected.setAssigner_status("چِک این");
        store.find("meeting_assigns", "assign_id", selected.getAssign_id()).addProperty("assigner_status", "چِک این");
        tapCheckIn(selected);
        assertEquals("انجام شده", Store.text(store.find("meeting_assigns", "assign_id", selected.getAssign_id()), "assigner_status"));
    }

    /**
     * Opened with only a meetingId extra, a started meeting must still load and show four tabs,
     * against the six of an ended meeting.
     */
    @Test
    public void aMeetingOpenedByItsIdAloneShowsItsTabs() throws Exception {
        // Started ten minutes ago, status start.
        String meetingId = meeting("start", -600);
        ShowMeettingDetailActivity details = Robolectric.buildActivity(ShowMeettingDetailActivity.class,
                new Intent().putExtra("meetingId", meetingId)).setup().get();
        final ViewPager pager = details.findViewById(R.id.viewpager);
        until(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
    }

    /**
     * Submitting a report with no files attached must show the add-a-file toast, send nothing and
     * leave the screen open.
     */
    @Test
    public void aReportWithoutTheDocumentsTheLabelAsksForIsNotSent() throws Exception {
        AssignDirective selected = myAssign();
        AddAssignStatusActivity report = Robolectric.buildActivity(AddAssignStatusActivity.class,
                new Intent().putExtra("assignDirective", selected)).setup().get();
        final Spinner status = report.findViewById(R.id.spAssignStatus);
        until(() -> status.getAdapter() != null && status.getAdapter().getCount() == 2);
        // Submit is tapped without attaching any file.
        report.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("فایلی را به مصوبه اضافه کنید.", ShadowToast.getTextOfLatestToast());
        assertTrue(store.table("meeting_assign_reports").isEmpty());
        // Still open, so the user can add the file and try again.
        assertTrue(!report.isFinishing());
    }

    /**
     * A directive typed for a started meeting must be saved under that meeting's id, with label id
     * 1 as its type when the label spinner is left as it loaded.
     */
    @Test
    public void aDirectiveRecordedForAMeetingIsSavedWithItsLabel() throws Exception {
        final String meetingId = meeting("start", -600);
        final AddNewDirectiveActivity add = Robolectric.buildActivity(AddNewDirectiveActivity.class,
                new Intent().putExtra("meetingId", meetingId)).setup().get();
        final Spinner labels = add.findViewById(R.id.spinnerDirectiveLabels);
        // Two labels are expected from the server before the directive is typed.
        until(() -> labels.getAdapter() != null && labels.getAdapter().getCount() == 2);
        ((EditText) add.findViewById(R.id.etDirectiveText)).setText("خرید سرور جدید");
        add.findViewById(R.id.rlAddDirective).performClick();
        // The screen finishes once the directive is saved, which also ends the wait for the
        // request.
        until(add::isFinishing);
        JsonObject directive = store.where("meeting_directives", "meetingId", meetingId).get(0);
        assertEquals("خرید سرور جدید", Store.text(directive, "directive_text"));
        // The label comes back as directive_typeId, here "1" since no other label was chosen.
        assertEquals("1", Store.text(directive, "directive_typeId"));
    }

    /**
     * An ended meeting from a week ago has one agenda item; picking that meeting on the
     * choose-agenda screen must finish with RESULT_OK and put its agenda into the draft.
     */
    @Test
    public void theAgendaOfAnEarlierMeetingIsReusedForTheNewOne() throws Exception {
        // 7 * 24 * 3600 = 604,800 s before now.
        String earlier = meeting("end", -7 * 24 * 3600);
        JsonObject agenda = new JsonObject();
        agenda.addProperty("agenda_meeting_id", earlier);
        agenda.addProperty("agenda_text", "گزارش واحدها");
        store.add("meeting_agendas", "agenda_id", agenda);
        // The draft's agenda is removed first, so finding the item afterwards proves it was copied
        // from the earlier meeting.
        mahanApplicationGlobal.values.edit().remove(Statics.AGENDA_LIST).commit();

        final ChooseAgendaActivity choose = Robolectric.setupActivity(ChooseAgendaActivity.class);
        final ListView meetings = choose.findViewById(R.id.lvMeetings);
        // One meeting is listed, the one seeded above.
        until(() -> meetings.getAdapter() != null && meetings.getAdapter().getCount() == 1);
        // Clicks position 0 with a null view, so the screen must use the position alone.
        meetings.performItemClick(null, 0, 0);
        until(choose::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertTrue(mahanApplicationGlobal.values.getString(Statics.AGENDA_LIST, "").contains("گزارش واحدها"));
    }

    /**
     * A user found by the member search must join the members list at once, and leaving the screen
     * must save that user, with id and full name, as the draft's essential members.
     */
    @Test
    public void aMemberFoundBySearchJoinsTheNewMeetingsMembers() throws Exception {
        // Both member keys are removed so the screen starts with an empty list.
        mahanApplicationGlobal.values.edit().remove(Statics.ESSENTIAL_USERS_LIST).remove(Statics.MEETING_MEMBER_IDS).commit();
        MeetingMembersInfoActivity members = Robolectric.setupActivity(MeetingMembersInfoActivity.class);
        final AutoCompleteTextView search = members.findViewById(R.id.actvSearchUsers);
        search.setText("سارا");
        until(() -> search.getAdapter() != null && search.getAdapter().getCount() == 1);
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Read straight after the pick, without waiting, so the list is updated synchronously.
        assertEquals(1, ((RecyclerView) members.findViewById(R.id.membersList)).getAdapter().getItemCount());
        // The back press is where the screen saves the list to the draft.
        members.onBackPressed();
        MeetingUser[] saved = new Gson().fromJson(mahanApplicationGlobal.values.getString(Statics.ESSENTIAL_USERS_LIST, ""), MeetingUser[].class);
        assertEquals("2", saved[0].getUser_id());
        assertEquals("سارا احمدی", saved[0].getFull_name());
    }

    /**
     * With only user 1 saved as essential member, deleting that row must leave the members list
     * empty.
     */
    @Test
    public void theHeadListedAmongTheMembersIsRemovedBeforeAnyMemberIsAdded() throws Exception {
        mahanApplicationGlobal.values.edit().remove(Statics.MEETING_MEMBER_IDS)
                .putString(Statics.ESSENTIAL_USERS_LIST, new Gson().toJson(Arrays.asList(user("1", "1")))).commit();
        MeetingMembersInfoActivity members = Robolectric.setupActivity(MeetingMembersInfoActivity.class);
        RecyclerView list = members.findViewById(R.id.membersList);
        // The first row is user 1, the only entry in the saved list.
        row(list, 0).findViewById(R.id.imgView_deleteMember).performClick();
        assertEquals(0, ((RecyclerView) members.findViewById(R.id.membersList)).getAdapter().getItemCount());
    }

    /**
     * An upcoming meeting of the user must be listed, and starting it from the row's menu must set
     * its status to start on the server and update the row's status text.
     */
    @Test
    public void myMeetingsAreListedAndOneIsStartedFromItsMenu() throws Exception {
        // Starts ten minutes from now with status accept.
        final String meetingId = meeting("accept", 600);
        final ShowAllMeettingsActivity all = Robolectric.setupActivity(ShowAllMeettingsActivity.class);
        final RecyclerView list = all.findViewById(R.id.rc_meettingsList);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        row.findViewById(R.id.imbMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The start item is looked up from the decor view after the menu is shown.
        all.getWindow().getDecorView().findViewById(R.id.tv_startMeetting).performClick();
        // The server status is checked first, and then the same row view, which must be updated in
        // place.
        until(() -> "start".equals(Store.text(store.find("meetings", "meeting_id", meetingId), "meeting_status")));
        until(() -> "در حال برگزاری".equals(((android.widget.TextView) row.findViewById(R.id.tvStatus)).getText().toString()));
    }

    /**
     * With one meeting in this month and one 40 days ahead, the list starts newest first, the
     * oldest-first sort puts the early one on top, and the month menu leaves only the early one.
     */
    @Test
    public void theMeetingListIsSortedOldestFirstAndNarrowedToThisMonthFromItsMenus() throws Exception {
        ZonedDateTime now = ZonedDateTime.now();
        // Day 2 when today is the 1st, else day 1, with the hour set to 12 and the current minutes
        // and seconds kept; on the 15th this gives the 1st at about noon, on the 1st the 2nd.
        long thisMonth = now.withDayOfMonth(now.getDayOfMonth() == 1 ? 2 : 1).withHour(12).toEpochSecond();
        // The offset is that moment minus now, so the start lands on the chosen day of this month.
        final String early = meeting("accept", thisMonth - now.toEpochSecond());
        // 40 * 24 * 3600 = 3,456,000 s; no month has more than 31 days, so this meeting is never
        // in the current month.
        final String late = meeting("accept", 40 * 24 * 3600);
        final ShowAllMeettingsActivity all = Robolectric.setupActivity(ShowAllMeettingsActivity.class);
        final RecyclerView list = all.findViewById(R.id.rc_meettingsList);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Before any sort is chosen the later meeting comes first.
        assertEquals(late, firstMeeting(list));
        all.findViewById(R.id.imbSort).performClick();
        // The sort dialog's oldest radio button is clicked directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_oldest).performClick();
        until(() -> early.equals(firstMeeting(list)));
        shadowOf(all).clickMenuItem(R.id.mnMonthMeeting);
        // The month filter drops the meeting 40 days ahead.
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(early, firstMeeting(list));
    }

    /**
     * Reads the meeting id at position 0 from the list's adapter; it throws if the adapter is of
     * another type or holds no meetings.
     */
    private static String firstMeeting(RecyclerView list) {
        return ((ir.soldafen.mahansocial.AdapterNew.Meeting.AllMeetAdapter) list.getAdapter()).getAllMeetings().get(0).getMeeting_id();
    }

    /**
     * An upcoming meeting with every general-info field filled must load its title into the edit
     * screen, and the title changed there must be saved on the server.
     */
    @Test
    public void aMeetingEditedOnItsEditScreenIsSaved() throws Exception {
        final String meetingId = meeting("accept", 3600);
        JsonObject row = store.find("meetings", "meeting_id", meetingId);
        // Each pair is a meetings column and its value, so the edit screen finds every field it
        // loads.
        String[][] fields = {{"meeting_number", "31"}, {"meeting_objective_id", "1"}, {"meeting_department_id", "1"},
                {"meeting_label_id", "1"}, {"meeting_category_id", "1"}, {"meeting_room_id", "1"}, {"equipment", ""},
                {"meeting_has_suggest", "0"}, {"meeting_follow_id", "0"}, {"head_post_id", "1"},
                {"secretary_post_id", "2"}, {"clerk_post_id", "3"}};
        for (String[] f : fields) row.addProperty(f[0], f[1]);
        // the lookup lists the general-info screen has loaded into the local database by then
        VolleyFunctions lookups = new VolleyFunctions(RuntimeEnvironment.getApplication());
        // A one-element array is used so the lambdas can count calls; each callback adds one.
        final int[] loaded = {0};
        lookups.getMeetingObjectives(null, r -> loaded[0]++);
        lookups.getMeetingDepartments(null, r -> loaded[0]++);
        lookups.getMeetingLabels(null, r -> loaded[0]++);
        lookups.getMeetingCategories(null, r -> loaded[0]++);
        lookups.getMeetingRooms(null, r -> loaded[0]++);
        // Five requests, so the count reaches 5 only when every lookup list has been loaded.
        until(() -> loaded[0] == 5);
        Meeting selected = new Meeting();
        selected.setMeeting_id(meetingId);
        selected.setHead_user_id("1");
        selected.setSecretary_user_id("2");
        selected.setClerk_user_id("3");
        // The position extra 0 is passed along with the meeting.
        final EditMeetingInfoActivity edit = Robolectric.buildActivity(EditMeetingInfoActivity.class,
                new Intent().putExtra("selectedMeeting", selected).putExtra("position", 0)).setup().get();
        final EditText subject = edit.findViewById(R.id.et_meettingSubject);
        // The subject is filled from the server, so its text is awaited before it is changed.
        until(() -> "شورای مدیران".equals(subject.getText().toString()));
        subject.setText("شورای مدیران - نوبت دوم");
        shadowOf(edit).clickMenuItem(R.id.mnSubmit);
        // The screen finishes after saving, so the store is read only after that.
        until(edit::isFinishing);
        assertEquals("شورای مدیران - نوبت دوم", Store.text(store.find("meetings", "meeting_id", meetingId), "meeting_title"));
    }

    /**
     * A guest opened for editing by id, name and phone must save a new company under organize and
     * return RESULT_OK.
     */
    @Test
    public void aGuestOfAMeetingEditedOnTheGuestScreenIsSavedAndHandedBack() throws Exception {
        JsonObject guest = new JsonObject();
        guest.addProperty("name", "علی رضایی");
        guest.addProperty("phone", "09121234567");
        // Guest rows use id as their key, not a meeting-style name.
        final String guestId = Store.text(store.add("meeting_guests", "id", guest), "id");
        final AddOrEditMeetingGuestActivity edit = Robolectric.buildActivity(AddOrEditMeetingGuestActivity.class,
                new Intent().putExtra("tag", "editGuestInfo").putExtra("selectedGuestId", guestId)
                        .putExtra("selectedGuestName", "علی رضایی").putExtra("selectedGuestPhone", "09121234567")).setup().get();
        ((EditText) edit.findViewById(R.id.et_companyName)).setText("شرکت نمونه");
        edit.findViewById(R.id.rl_register).performClick();
        // Waiting for the screen to finish also waits for the save request.
        until(edit::isFinishing);
        assertEquals("شرکت نمونه", Store.text(store.find("meeting_guests", "id", guestId), "organize"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    /**
     * With a phone but no name, registering a new guest must show the guest-name toast and add
     * nothing.
     */
    @Test
    public void aGuestWithoutANameIsNotAdded() throws Exception {
        AddOrEditMeetingGuestActivity add = Robolectric.buildActivity(AddOrEditMeetingGuestActivity.class,
                new Intent().putExtra("tag", "addNewGuest")).setup().get();
        ((EditText) add.findViewById(R.id.et_phone)).setText("09121234567");
        add.findViewById(R.id.rl_register).performClick();
        // Drains queued main-thread work so the toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("نام مهمان را وارد نمایید.", ShadowToast.getTextOfLatestToast());
        assertTrue(store.table("meeting_guests").isEmpty());
    }

    /**
     * Two upcoming meetings sit in rooms 1 and 2; handing back a filter that selects room 2 must
     * leave only the meeting in room 2.
     */
    @Test
    public void theMeetingListIsNarrowedToTheRoomChosenOnTheFilterScreen() throws Exception {
        // The first meeting's room is set to 1; its id is not kept, since only the other meeting
        // is expected to remain.
        store.find("meetings", "meeting_id", meeting("accept", 600)).addProperty("meeting_room_id", "1");
        final String inHall = meeting("accept", 1200);
        store.find("meetings", "meeting_id", inHall).addProperty("meeting_room_id", "2");
        ShowAllMeettingsActivity all = Robolectric.setupActivity(ShowAllMeettingsActivity.class);
        final RecyclerView list = all.findViewById(R.id.rc_meettingsList);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        all.findViewById(R.id.imbFilter).performClick();
        // The filter button starts the filter screen for a result, which the test answers itself.
        Intent filter = shadowOf(all).getNextStartedActivityForResult().intent;
        assertEquals(MeetingFilterActivity.class.getName(), filter.getComponent().getClassName());
        // the filter screen hands back its nine groups (unit, objective, label, category, place, number, date, role,
        // status); here the second room is chosen under "place"
        ArrayList<Items> groups = new ArrayList<>();
        // Nine groups are built so that index 4 exists; only that group gets options.
        for (int i = 0; i < 9; i++) groups.add(new Items("group " + i));
        // Two rooms under the place group, of which only the second, id 2, is selected.
        groups.get(4).setOptions(new ArrayList<>(Arrays.asList(new Options("1", "اتاق جلسات ۱", false), new Options("2", "سالن کنفرانس", true))));
        // The answer uses MeetingFilterActivity.RESULT_CODE and RESULT_KEY, not RESULT_OK, and
        // delivering it must trigger the narrowing.
        shadowOf(all).receiveResult(filter, MeetingFilterActivity.RESULT_CODE, new Intent().putExtra(MeetingFilterActivity.RESULT_KEY, groups));
        until(() -> list.getAdapter().getItemCount() == 1);
        // The remaining meeting must be the one whose room was set to 2.
        assertEquals(inHall, firstMeeting(list));
    }

    /**
     * On the filter screen, opening group 4 and picking its second option must return RESULT_CODE
     * with that option, id 2, marked selected.
     */
    @Test
    public void theRoomChosenOnTheFilterScreenIsHandedBack() throws Exception {
        final MeetingFilterActivity filter = Robolectric.setupActivity(MeetingFilterActivity.class);
        // Row 4 is the group the previous test treats as place.
        row((RecyclerView) filter.findViewById(R.id.rvFilterItems), 4).performClick();
        final View panel = filter.findViewById(R.id.frlContainer);
        // The options panel is filled after loading, so it is awaited until its list shows two
        // options.
        until(() -> panel.findViewById(R.id.rvOneItem) != null
                && ((RecyclerView) panel.findViewById(R.id.rvOneItem)).getAdapter().getItemCount() == 2);
        row((RecyclerView) panel.findViewById(R.id.rvOneItem), 1).performClick();
        filter.findViewById(R.id.btnSubmitFilter).performClick();
        assertEquals(MeetingFilterActivity.RESULT_CODE, shadowOf(filter).getResultCode());
        // The result list comes back through Serializable, hence the unchecked cast to List of
        // Items.
        List<Items> groups = (List<Items>) shadowOf(filter).getResultIntent().getSerializableExtra(MeetingFilterActivity.RESULT_KEY);
        // The option order matches the panel's rows, so index 1 is the option tapped.
        assertEquals("2", groups.get(4).getOptions().get(1).getId());
        assertTrue(groups.get(4).getOptions().get(1).isSelected());
    }

    /**
     * With two upcoming meetings, a search for the word the second title contains must leave only
     * that meeting.
     */
    @Test
    public void meetingsAreFoundByTheirTitle() throws Exception {
        meeting("accept", 600);
        final String budget = meeting("accept", 1200);
        // Only this meeting's title is changed; the other keeps the title meeting() gives.
        store.find("meetings", "meeting_id", budget).addProperty("meeting_title", "کمیته بودجه");
        ShowAllMeettingsActivity all = Robolectric.setupActivity(ShowAllMeettingsActivity.class);
        final RecyclerView list = all.findViewById(R.id.rc_meettingsList);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        EditText search = all.findViewById(R.id.etSearchMeeting);
        search.setText("بودجه");
        // The search runs on the IME search action, not while typing.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(budget, firstMeeting(list));
    }

    /**
     * An agenda item written for a new meeting must be listed at once, and leaving the screen must
     * return RESULT_OK and keep the item in AGENDA_LIST.
     */
    @Test
    public void theAgendaWrittenForANewMeetingIsKeptInItsDraft() throws Exception {
        // The agenda key is removed so the list starts empty.
        mahanApplicationGlobal.values.edit().remove(Statics.AGENDA_LIST).commit();
        AddNewAgendaActivity agenda = Robolectric.setupActivity(AddNewAgendaActivity.class);
        ((EditText) agenda.findViewById(R.id.et_agendaText)).setText("گزارش عملکرد فصل");
        agenda.findViewById(R.id.rl_register).performClick();
        // Counted right after the click, so the item is listed synchronously.
        assertEquals(1, ((RecyclerView) agenda.findViewById(R.id.rc_agendaList)).getAdapter().getItemCount());
        // The back press is where the screen saves and sets its result.
        agenda.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(agenda).getResultCode());
        assertTrue(mahanApplicationGlobal.values.getString(Statics.AGENDA_LIST, "").contains("گزارش عملکرد فصل"));
    }

    /**
     * A new meeting whose agenda step has returned must still be created after the activity is
     * destroyed and rebuilt, as on a rotation.
     */
    @Test
    public void aMeetingBeingCreatedIsStillSentAfterTheScreenIsTurned() throws Exception {
        draft(Arrays.asList(user("1", "1"), user("2", "2"), user("3", "3"), user("4", "4")));
        org.robolectric.android.controller.ActivityController<CreateNewMeettingActivity> controller =
                Robolectric.buildActivity(CreateNewMeettingActivity.class).setup();
        backFromStep(controller.get(), R.id.btnAddAgenda);
        // recreate tears the activity down and builds a new instance; the submit is clicked on
        // that new instance.
        final CreateNewMeettingActivity turned = controller.recreate().get();
        turned.findViewById(R.id.fabFinalSubmit).performClick();
        until(turned::isFinishing);
        assertEquals("بودجه سال آینده", Store.text(store.table("meetings").get(0), "meeting_title"));
    }

    /**
     * After the agenda step returns with an empty agenda list, creating the meeting must send no
     * agenda items.
     */
    @Test
    public void anAgendaRemovedFromANewMeetingIsNotCreatedWithIt() throws Exception {
        draft(Arrays.asList(user("1", "1"), user("2", "2"), user("3", "3"), user("4", "4")));
        final CreateNewMeettingActivity create = Robolectric.setupActivity(CreateNewMeettingActivity.class);
        backFromStep(create, R.id.btnAddAgenda);
        // what the agenda step saves once its last item is removed
        mahanApplicationGlobal.values.edit().putString(Statics.AGENDA_LIST, "").commit();
        // Returning from the step once more makes the screen read the emptied list.
        backFromStep(create, R.id.btnAddAgenda);
        create.findViewById(R.id.fabFinalSubmit).performClick();
        until(create::isFinishing);
        assertEquals(1, store.table("meetings").size());
        // The meeting is created, but meeting_agendas stays empty.
        assertTrue(store.table("meeting_agendas").isEmpty());
    }

    /**
     * With user 4 as the only member, deleting that row and leaving must empty the saved list and
     * the member id set, so reopening the screen lists nobody.
     */
    @Test
    public void membersAllRemovedFromANewMeetingAreGoneWhenItsMembersAreOpenedAgain() throws Exception {
        // The id set and the essential list are written together so they describe the same single
        // member.
        mahanApplicationGlobal.values.edit().putStringSet(Statics.MEETING_MEMBER_IDS, new java.util.HashSet<>(Arrays.asList("4")))
                .putString(Statics.ESSENTIAL_USERS_LIST, new Gson().toJson(Arrays.asList(user("4", "4")))).commit();
        MeetingMembersInfoActivity members = Robolectric.setupActivity(MeetingMembersInfoActivity.class);
        row((RecyclerView) members.findViewById(R.id.membersList), 0).findViewById(R.id.imgView_deleteMember).performClick();
        members.onBackPressed();
        MeetingMembersInfoActivity again = Robolectric.setupActivity(MeetingMembersInfoActivity.class);
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.membersList)).getAdapter().getItemCount());
        // getStringSet would return the null default if the key were removed, and isEmpty would
        // then throw, so the set must be kept and emptied.
        assertTrue(mahanApplicationGlobal.values.getStringSet(Statics.MEETING_MEMBER_IDS, null).isEmpty());
    }

    /**
     * After the search narrows the sign tab to member 3, that row must not show member 2's yes and
     * attend; the no and not-attend chosen there must survive clearing the search and be saved,
     * while member 2 keeps 1.
     */
    @Test
    public void aMemberFoundOnTheSignTabShowsNoOtherMembersAnswerAndKeepsTheirOwnOnceTheSearchIsCleared() throws Exception {
        com.google.gson.JsonArray members = new com.google.gson.JsonArray();
        View tab = signTabOfTwo(members);
        final RecyclerView list = tab.findViewById(R.id.rc_signList);
        View row = row(list, 0);
        // Member 3 has no answer, so both buttons must be unchecked even though member 2's row had
        // them checked.
        assertFalse(((android.widget.CompoundButton) row.findViewById(R.id.rb_yes)).isChecked());
        assertFalse(((android.widget.CompoundButton) row.findViewById(R.id.rbAttend)).isChecked());
        row.findViewById(R.id.rb_no).performClick();
        row.findViewById(R.id.rbNotAttend).performClick();
        ((EditText) tab.findViewById(R.id.et_searchByNameOrJob)).setText("");
        // Clearing the search must bring both members back before registering.
        until(() -> list.getAdapter().getItemCount() == 2);
        // Binds row 1 again so member 3's answer is shown after the search is cleared.
        row(list, 1);
        tab.findViewById(R.id.btnRegister).performClick();
        until(() -> "امضا ثبت شد.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", Store.text(members.get(1).getAsJsonObject(), "member_accept"));
        assertEquals("0", Store.text(members.get(1).getAsJsonObject(), "member_attendence"));
        assertEquals("1", Store.text(members.get(0).getAsJsonObject(), "member_accept"));
    }

    /**
     * After a head is picked and follow-up is set to yes, leaving is stopped with the follow-up
     * toast; once follow-up is set to no, submitting must finish the screen and leave the head in
     * the essential list only once.
     */
    @Test
    public void theHeadIsKeptOnceInTheDraftAfterLeavingWasStoppedForAMissingFollowUp() throws Exception {
        MeettingPublicInfoActivity info = Robolectric.buildActivity(MeettingPublicInfoActivity.class,
                new Intent().putExtra("isEdit", 0)).setup().get();
        final AutoCompleteTextView head = info.findViewById(R.id.actvSearchBoss);
        head.setText("سارا");
        until(() -> head.getAdapter() != null && head.getAdapter().getCount() == 1);
        head.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // rb_yes on the general-info screen turns on a follow-up meeting, which has not been
        // chosen here.
        info.findViewById(R.id.rb_yes).performClick();
        // The back press must be refused, shown by the toast read next.
        info.onBackPressed();
        assertEquals("جلسه ی پیرو را تعیین کنید", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.rb_no).performClick();
        shadowOf(info).clickMenuItem(R.id.mnSubmit);
        assertTrue(info.isFinishing());
        // One entry: the head picked once, not once more for the stopped exit.
        assertEquals(1, new Gson().fromJson(mahanApplicationGlobal.values.getString(Statics.ESSENTIAL_USERS_LIST, ""), MeetingUser[].class).length);
    }

    /**
     * A head picked on general info and a member added afterwards must both remain after general
     * info is opened and submitted again, in the order head then member.
     */
    @Test
    public void aMemberPickedForANewMeetingIsKeptWhenItsGeneralInfoIsSubmittedAgain() throws Exception {
        // Both member keys are removed so the essential list starts empty.
        mahanApplicationGlobal.values.edit().remove(Statics.ESSENTIAL_USERS_LIST).remove(Statics.MEETING_MEMBER_IDS).commit();
        MeettingPublicInfoActivity info = Robolectric.buildActivity(MeettingPublicInfoActivity.class,
                new Intent().putExtra("isEdit", 0)).setup().get();
        final AutoCompleteTextView head = info.findViewById(R.id.actvSearchBoss);
        head.setText("سارا");
        until(() -> head.getAdapter() != null && head.getAdapter().getCount() == 1);
        head.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // The first submit saves user 2 as head.
        shadowOf(info).clickMenuItem(R.id.mnSubmit);
        MeetingMembersInfoActivity members = Robolectric.setupActivity(MeetingMembersInfoActivity.class);
        final AutoCompleteTextView search = members.findViewById(R.id.actvSearchUsers);
        // The second search is expected to match only user 4.
        search.setText("نازنین");
        until(() -> search.getAdapter() != null && search.getAdapter().getCount() == 1);
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Leaving the members screen saves the list, now users 2 and 4.
        members.onBackPressed();
        MeettingPublicInfoActivity again = Robolectric.buildActivity(MeettingPublicInfoActivity.class,
                new Intent().putExtra("isEdit", 0)).setup().get();
        // The second submit must not drop user 4 from the list it rewrites.
        shadowOf(again).clickMenuItem(R.id.mnSubmit);
        MeetingUser[] saved = new Gson().fromJson(mahanApplicationGlobal.values.getString(Statics.ESSENTIAL_USERS_LIST, ""), MeetingUser[].class);
        assertEquals(2, saved.length);
        // The head stays first and the added member second.
        assertEquals("2", saved[0].getUser_id());
        assertEquals("4", saved[1].getUser_id());
    }
}
