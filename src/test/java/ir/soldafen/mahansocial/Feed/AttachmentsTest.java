/*
 * Runs the attachments screen with a file picked through a test ContentProvider and follows the
 * upload from the screen to the store and back to the caller. The test sets Picked.file, registers
 * the provider, clicks the add button and answers the started picker with a content uri for that
 * provider. It then waits for the list row, compares the stored bytes with the local file, and
 * reads the result the upload button sets.
 */
package ir.soldafen.mahansocial.Feed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Activity.AttachmentsActivity;
import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The attachments screen as a post's menu opens it (no extras): a file picked from the device is uploaded to the
 * stand-in server, kept there, and listed by its name; the upload button hands its id back.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentsTest {

    /** The document picker's side: the picked file's path and size. */
    public static class Picked extends ContentProvider {
        /**
         * Set by the test before the screen queries; static because Robolectric creates the
         * provider instance itself.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The uri and other arguments are ignored: every query returns one row, the file's
            // path under _data and its byte length under OpenableColumns.SIZE.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data", OpenableColumns.SIZE});
            cursor.addRow(new Object[] {file.getPath(), file.length()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * No writes are supported; insert, delete and update change nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aFilePickedForAPostIsUploadedListedAndHandedBack() throws Exception {
        Store store = SignedIn.admin();
        Picked.file = new File(Files.createTempDirectory("pick").toFile(), "plan.pdf");
        Files.write(Picked.file.toPath(), new byte[] {'%', 'P', 'D', 'F', 7});
        // Registers Picked under the authority picked, the one in the uri handed back below.
        Robolectric.setupContentProvider(Picked.class, "picked");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttachmentsActivity.class);
        final AttachmentsActivity screen = Robolectric.buildActivity(AttachmentsActivity.class, intent).setup().get();
        screen.findViewById(R.id.imgView_addAttachment).performClick();
        // Answers the picker the add click started with RESULT_OK and the picked uri.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://picked/plan.pdf")));
        final RecyclerView list = screen.findViewById(R.id.rc_attachmentsList);
        SignedIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(Screens.text(screen).contains("plan.pdf"));
        JsonObject kept = store.find("private_files", "filename", "plan.pdf");
        String path = Store.text(kept, "path");
        // A path ending in /file/abc gives the key file/abc: indexOf finds the slash before file
        // and the +1 drops it.
        assertArrayEquals(Files.readAllBytes(Picked.file.toPath()), store.file(path.substring(path.indexOf("/file/") + 1)));

        screen.findViewById(R.id.tvUpload).performClick();
        // The button ends the screen with result code 737 and a JSON array holding the one
        // uploaded file id.
        assertEquals(737, shadowOf(screen).getResultCode());
        assertEquals("[\"" + Store.text(kept, "file_id") + "\"]", shadowOf(screen).getResultIntent().getStringExtra("FilesId"));
    }
}
