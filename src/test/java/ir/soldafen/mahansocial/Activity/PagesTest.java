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
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The page jobs against the stand-in server: creating a page (and the empty name it refuses), and approving a
 * colleague's request to join a page.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private Store store;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
    }

    @Test
    public void aPageCreatedOnItsScreenIsKeptOnTheServer() throws Exception {
        final CreatePageActivity create = Robolectric.buildActivity(CreatePageActivity.class).setup().get();
        final Spinner categories = create.findViewById(R.id.spinnerPageCategory);
        SignedIn.until(() -> categories.getAdapter() != null);
        ((EditText) create.findViewById(R.id.etPageTitle)).setText("گروه آزمون");
        create.findViewById(R.id.imageViewCreatePage).performClick();
        SignedIn.until(create::isFinishing);
        JsonObject page = store.find("pages", "title", "گروه آزمون");
        assertNotNull(page);
        assertEquals("1", Store.text(page, "type_id"));
        assertEquals("1", Store.text(page, "category_id"));
        assertEquals("1", Store.text(page, "user_id"));
    }

    @Test
    public void aPageWithoutANameIsNotSent() throws Exception {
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
        store.table("page_requests").clear();
        JsonObject request = new JsonObject();
        request.addProperty("signup_id", "7");
        request.addProperty("page_id", "1");
        request.addProperty("user_id", "3");
        store.table("page_requests").add(request);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinRequestActivity.class).putExtra("page_id", "1");
        final JoinRequestActivity screen = Robolectric.buildActivity(JoinRequestActivity.class, intent).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rcJoinRequests);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.accept).performClick();
        SignedIn.until(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(store.table("page_requests").isEmpty());
        boolean member = false;
        for (JsonObject row : store.where("page_members", "page_id", "1"))
            member |= "3".equals(Store.text(row, "user_id"));
        assertTrue(member);
    }
}
