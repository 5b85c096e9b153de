package ir.soldafen.mahansocial.Activity.News;

import com.google.gson.JsonParser;

import android.support.v7.widget.RecyclerView;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The organisation's news (dashboard tile 19) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void theNewsScreenListsTheServersNews() throws Exception {
        Store store = SignedIn.admin();
        store.table("news").clear();
        for (String id : new String[]{"1", "2"})
            store.table("news").add(JsonParser.parseString("{\"news_id\":\"" + id + "\",\"user_id\":\"1\",\"title\":\"خبر " + id
                    + "\",\"text\":\"متن خبر\",\"source\":\"روابط عمومی\",\"link\":\"\",\"time_stamp\":\"1700000000\","
                    + "\"total_like\":\"0\",\"total_comment\":\"0\",\"full_name\":\"مدیر سامانه\"}").getAsJsonObject());
        ShowAllNewsActivity news = Robolectric.setupActivity(ShowAllNewsActivity.class);
        final RecyclerView list = news.findViewById(R.id.rcNewsList);
        SignedIn.until(() -> list.getAdapter().getItemCount() == 2);
    }
}
