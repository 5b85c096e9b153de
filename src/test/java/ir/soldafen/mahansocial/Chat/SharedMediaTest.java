package ir.soldafen.mahansocial.Chat;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import ir.soldafen.mahansocial.Activity.IM.ShareMediaActivity;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A room's shared media screen: the files sent in the room (kept in the local database) are shown in its grid.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedMediaTest {

    @Test
    public void theFilesSentInARoomAreShownInItsMediaGrid() throws Exception {
        SignedIn.admin();
        Message file = new Message();
        file.setMessage_id("31");
        file.setRoom_id("7");
        file.setItem_type("file");
        file.setMessageType("file");
        file.setItemDataFile("report.pdf");
        file.setItemDataFileId("chat/7/report.pdf");
        HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication()).addChatMessage(file);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareMediaActivity.class).putExtra("roomid", "7");
        ShareMediaActivity media = Robolectric.buildActivity(ShareMediaActivity.class, intent).setup().get();
        RecyclerView grid = media.findViewById(R.id.recycler);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        // the section header and the one file
        assertTrue(grid.getAdapter().getItemCount() == 2);
        assertTrue(Screens.text(media).contains("همه فایل ها"));
    }
}
