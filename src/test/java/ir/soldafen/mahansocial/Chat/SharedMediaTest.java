/*
 * Checks that the file sent in room 7 appears in ShareMediaActivity's grid and that tapping its
 * download button saves it into the app's folder. The store holds my membership, the message and
 * the file's bytes, all under the id chat/7/report.pdf. The grid is filled from a Message row with
 * the same id in the phone's database. The test waits until the saved file exists with the same
 * bytes, then deletes it.
 */
package ir.soldafen.mahansocial.Chat;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.IM.ShareMediaActivity;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A room's shared media screen: the files sent in the room (kept in the local database) are shown in its grid, and
 * a file tapped there is downloaded from the stand-in server into the app's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedMediaTest {

    @Test
    public void theFilesSentInARoomAreShownInItsMediaGridAndDownloadedFromIt() throws Exception {
        Store store = SignedIn.admin();
        JsonObject member = new JsonObject();
        member.addProperty("room_id", "7");
        member.addProperty("user_id", "1");
        store.table("chat_members").add(member);
        JsonObject sent = new JsonObject();
        sent.addProperty("room_id", "7");
        sent.addProperty("itemDataFileId", "chat/7/report.pdf");
        store.table("chat_messages").add(sent);
        store.putFile("chat/7/report.pdf", "report".getBytes(StandardCharsets.UTF_8));
        // The expected file name is the room id, "&" and the file's name; the path is taken before
        // the screen runs so that the wait can check it.
        File saved = Screens.appFile("7&report.pdf");
        Message file = new Message();
        file.setMessage_id("31");
        file.setRoom_id("7");
        file.setItem_type("file");
        file.setMessageType("file");
        file.setItemDataFile("report.pdf");
        file.setItemDataFileId("chat/7/report.pdf");
        // Written locally as well, because the grid reads the room's files from the phone's
        // database.
        HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication()).addChatMessage(file);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareMediaActivity.class).putExtra("roomid", "7");
        ShareMediaActivity media = Robolectric.buildActivity(ShareMediaActivity.class, intent).setup().get();
        RecyclerView grid = media.findViewById(R.id.recycler);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        // the section header and the one file
        assertTrue(grid.getAdapter().getItemCount() == 2);
        assertTrue(Screens.text(media).contains("همه فایل ها"));
        // Child 1 is the file's cell, since child 0 is the section header.
        grid.getChildAt(1).findViewById(R.id.share_media_DL_img).performClick();
        SignedIn.until(() -> saved.exists() && "report".equals(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8)));
        // Removed so the downloaded file is not already present when this test runs again.
        saved.delete();
    }
}
