/*
 * Signs in as admin, seeds the Store's news table with two rows and opens ShowAllNewsActivity. It
 * waits for the adapter to hold both rows, then forces a layout so the rows exist as child views.
 * One test opens the first row's menu, picks delete and confirms the dialog, then checks both the
 * adapter count and the Store. The other taps the row and builds NewsDetailActivity from the
 * Intent the tap started.
 */
package ir.soldafen.mahansocial.Activity.News;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonParser;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.Activity.NewsDetailActivity;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The organisation's news (dashboard tile 19) against the stand-in server: the list, an item deleted from its
 * menu, and a tapped item in the detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private Store store;
    private ShowAllNewsActivity news;
    private RecyclerView list;

    /** Opens the news screen on two news items of the server and lays its list out. */
    @Before
    public void openWithTwoNews() throws Exception {
        store = SignedIn.admin();
        // Clearing first leaves exactly the two rows added below, so the count of 2 that the waits
        // rely on holds.
        store.table("news").clear();
        for (String id : new String[]{"1", "2"})
            store.table("news").add(JsonParser.parseString("{\"news_id\":\"" + id + "\",\"user_id\":\"1\",\"title\":\"خبر " + id
                    + "\",\"text\":\"متن خبر\",\"source\":\"روابط عمومی\",\"link\":\"\",\"time_stamp\":\"1700000000\","
                    + "\"total_like\":\"0\",\"total_comment\":\"0\",\"full_name\":\"مدیر سامانه\"}").getAsJsonObject());
        news = Robolectric.setupActivity(ShowAllNewsActivity.class);
        list = news.findViewById(R.id.rcNewsList);
        // The list fills only after the server replies, so wait for both rows before laying it
        // out.
        SignedIn.until(() -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates row views only during measure and layout; an exact 1080 by 4000
        // size leaves room for both rows, so getChildAt(0) returns a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void aNewsItemDeletedFromItsMenuLeavesTheServerAndTheList() throws Exception {
        // Row 0 shows news_id 2, the row added last: the deletion check and the detail title "خبر
        // 2" both depend on this order.
        list.getChildAt(0).findViewById(R.id.imgViewMenu).performClick();
        // Runs the posted main-looper work so the menu opened by the click is in place before its
        // delete entry is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        news.getWindow().getDecorView().findViewById(R.id.tvDeleteNews).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The count drops from 2 to 1 only after the server has answered the delete.
        SignedIn.until(() -> list.getAdapter().getItemCount() == 1);
        assertNull(store.find("news", "news_id", "2"));
    }

    @Test
    public void aTappedNewsItemOpensInTheDetailScreen() throws Exception {
        list.getChildAt(0).findViewById(R.id.rlNews).performClick();
        // Under Robolectric the click only records the Intent; building the detail screen from it
        // shows its extras carry the tapped item.
        Intent open = shadowOf(news).getNextStartedActivity();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        assertEquals("خبر 2", ((TextView) detail.findViewById(R.id.news_detail_title)).getText().toString());
    }
}
