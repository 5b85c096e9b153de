/*
 * Exercises the page screens against the Store that SignedIn.admin returns before each test.
 * CreatePageActivity saves a page or refuses an empty name, JoinRequestActivity accepts a request,
 * PagesActivity lists one user's pages, and MainActivityWithFragment's groups tab is searched,
 * filtered, re-attached and recreated. The groups tab is found by scanning the support fragment
 * manager for a FragmentTimelineMinor that has a view. titles() lays a RecyclerView out and reads
 * one TextView from each row.
 */
package ir.soldafen.mahansocial.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The page jobs against the stand-in server: the groups tab with its search and filter (and its list when the tab's page is
 * made again), a user's pages, creating a page (and the empty name it refuses), and approving a colleague's request to join
 * a page.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * The signed-in admin's Store, fetched again before each test.
     */
    private Store store;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
    }

    @Test
    public void aPageCreatedOnItsScreenIsKeptOnTheServer() throws Exception {
        final CreatePageActivity create = Robolectric.buildActivity(CreatePageActivity.class).setup().get();
        final Spinner categories = create.findViewById(R.id.spinnerPageCategory);
        // Waits for the category spinner to fill before saving, because the saved page must carry
        // category 1.
        SignedIn.until(() -> categories.getAdapter() != null);
        ((EditText) create.findViewById(R.id.etPageTitle)).setText("گروه آزمون");
        create.findViewById(R.id.imageViewCreatePage).performClick();
        SignedIn.until(create::isFinishing);
        // The saved page is looked up by its title. Type, category and owner must all be 1, the
        // owner being the signed-in user.
        JsonObject page = store.find("pages", "title", "گروه آزمون");
        assertNotNull(page);
        assertEquals("1", Store.text(page, "type_id"));
        assertEquals("1", Store.text(page, "category_id"));
        assertEquals("1", Store.text(page, "user_id"));
    }

    @Test
    public void aPageWithoutANameIsNotSent() throws Exception {
        // Size of the pages table before the attempt, compared after it.
        int pages = store.table("pages").size();
        final CreatePageActivity create = Robolectric.buildActivity(CreatePageActivity.class).setup().get();
        final Spinner categories = create.findViewById(R.id.spinnerPageCategory);
        SignedIn.until(() -> categories.getAdapter() != null);
        ((EditText) create.findViewById(R.id.etPageTitle)).setText("   ");
        create.findViewById(R.id.imageViewCreatePage).performClick();
        assertEquals("نام گروه را وارد کنید.", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertEquals(pages, store.table("pages").size());
    }

    @Test
    public void anApprovedJoinRequestMakesTheColleagueAMember() throws Exception {
        // Emptying the table first leaves this request as the only one. Both the count of 1 and
        // the empty-table check below rely on that.
        store.table("page_requests").clear();
        JsonObject request = new JsonObject();
        request.addProperty("signup_id", "7");
        request.addProperty("page_id", "1");
        request.addProperty("user_id", "3");
        store.table("page_requests").add(request);
        // This screen takes the page under the key "page_id", unlike the "pageId" extra used by
        // the page screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinRequestActivity.class).putExtra("page_id", "1");
        final JoinRequestActivity screen = Robolectric.buildActivity(JoinRequestActivity.class, intent).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rcJoinRequests);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Accept on the first and only row.
        list.getChildAt(0).findViewById(R.id.accept).performClick();
        // The row leaving the list marks the end of the accept request.
        SignedIn.until(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(store.table("page_requests").isEmpty());
        boolean member = false;
        for (JsonObject row : store.where("page_members", "page_id", "1"))
            member |= "3".equals(Store.text(row, "user_id"));
        assertTrue(member);
    }

    /**
     * Adds a page of type 2 owned by user 2 and returns its generated id. Unlike
     * PageProfileTest.page, it adds no membership row and does not record the page for cleanup.
     */
    private static String pageBySara(Store store, String title) {
        JsonObject page = new JsonObject();
        page.addProperty("title", title);
        page.addProperty("type_id", "2");
        page.addProperty("user_id", "2");
        return Store.text(store.add("pages", "page_id", page), "page_id");
    }

    @Test
    public void theGroupsTabListsMyPagesSearchesThemAndItsFilterShowsThoseIAmInvitedTo() throws Exception {
        // Invites user 1 to a page they neither own nor belong to, which only the invited filter
        // should show.
        JsonObject invite = new JsonObject();
        invite.addProperty("page_id", pageBySara(store, "گروه عکاسی"));
        invite.addProperty("user_id", "1");
        store.table("page_invites").add(invite);
        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class).setup().get();
        // The new-post tab button must switch the pager to item 2.
        main.findViewById(R.id.tab_menu_new_post).performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        // One-element arrays let the wait lambda hand back the list and tab view it finds, since a
        // lambda may capture only effectively final locals.
        final RecyclerView[] list = new RecyclerView[1];
        final android.view.View[] tab = new android.view.View[1];
        SignedIn.until(() -> {
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof ir.soldafen.mahansocial.view.Fragment.Major.FragmentTimelineMinor && f.getView() != null)
                    list[0] = (tab[0] = f.getView()).findViewById(R.id.listView);
            // Done once the tab's list shows a page from the start data, so its first load has
            // finished.
            return list[0] != null && titles(list[0], R.id.group_name).contains("واحد فناوری اطلاعات");
        });
        // The invited page stays out of the default list.
        assertFalse(titles(list[0], R.id.group_name).contains("گروه عکاسی"));
        // The search button shows etSearchRooms inside the tab. Typing filters the list at once,
        // with no wait needed, down to the one matching page.
        main.findViewById(R.id.search).performClick();
        EditText search = tab[0].findViewById(R.id.etSearchRooms);
        assertTrue(search.isShown());
        search.setText("فناوری");
        assertEquals(java.util.Collections.singletonList("واحد فناوری اطلاعات"), titles(list[0], R.id.group_name));

        main.findViewById(R.id.imgViewFilter).performClick();
        // The filter dialog's text is its four options in order, each followed by a newline.
        assertEquals("عضو شده\nساخته شده\nعمومی\nدعوت شده\n", Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // Choosing the invited option reloads the list, which must end up holding only the invited
        // page.
        ShadowDialog.getLatestDialog().findViewById(R.id.rbMyInvitedPage).performClick();
        SignedIn.until(() -> titles(list[0], R.id.group_name).equals(java.util.Collections.singletonList("گروه عکاسی")));
    }

    @Test
    public void theGroupsTabStillListsMyPagesWhenItsPageIsMadeAgain() throws Exception {
        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class).setup().get();
        // The groups tab is reached the same way as in the test above, and its list must first
        // show the start-data page.
        main.findViewById(R.id.tab_menu_new_post).performClick();
        final android.support.v4.app.Fragment[] groups = {null};
        SignedIn.until(() -> {
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof ir.soldafen.mahansocial.view.Fragment.Major.FragmentTimelineMinor && f.getView() != null) groups[0] = f;
            return groups[0] != null && titles(groups[0].getView().findViewById(R.id.listView), R.id.group_name).contains("واحد فناوری اطلاعات");
        });
        // Detaching and attaching the fragment destroys its view and builds a new one. Each
        // commitNow runs at once, so the re-attach follows the detach.
        main.getSupportFragmentManager().beginTransaction().detach(groups[0]).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(groups[0]).commitNow();
        // The view is looked up again, because the old one is gone, and its list must fill once
        // more.
        SignedIn.until(() -> titles(groups[0].getView().findViewById(R.id.listView), R.id.group_name).contains("واحد فناوری اطلاعات"));
    }

    /** Lays the list out as the screen would and returns the page names its rows show. */
    private static java.util.List<String> titles(RecyclerView list, int nameId) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        java.util.List<String> titles = new java.util.ArrayList<>();
        // Each row must contain a TextView with the given id.
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((android.widget.TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
        return titles;
    }

    @Test
    public void aUsersPagesAreListedFromTheirProfile() throws Exception {
        pageBySara(store, "گروه دوچرخه سواری");
        // PagesActivity with userId 2 lists that user's pages. A start-data page not owned by them
        // must stay out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PagesActivity.class).putExtra("userId", "2");
        PagesActivity pages = Robolectric.buildActivity(PagesActivity.class, intent).setup().get();
        RecyclerView list = pages.findViewById(R.id.rcPages);
        SignedIn.until(() -> list.getAdapter() != null && titles(list, R.id.tvName).contains("گروه دوچرخه سواری"));
        assertFalse(titles(list, R.id.tvName).contains("واحد فناوری اطلاعات"));
    }

    @Test
    public void theGroupsTabsAddButtonStillWorksAfterTheScreenIsTurned() throws Exception {
        // recreate() rebuilds the activity as a screen rotation does, and get() returns the new
        // instance used below.
        MainActivityWithFragment main = Robolectric.buildActivity(MainActivityWithFragment.class).setup().recreate().get();
        main.findViewById(R.id.tab_menu_new_post).performClick();
        final android.view.View[] tab = {null};
        SignedIn.until(() -> {
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof ir.soldafen.mahansocial.view.Fragment.Major.FragmentTimelineMinor && f.getView() != null) tab[0] = f.getView();
            return tab[0] != null;
        });
        // The tab's floating add button must still work on the recreated screen and leave the
        // pager on item 2.
        tab[0].findViewById(R.id.fab).performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
    }
}
