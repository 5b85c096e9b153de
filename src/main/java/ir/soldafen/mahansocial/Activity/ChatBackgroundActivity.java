/*
 * The grid's adapter gets the drawable ids and the preview view. Submit commits whatever editor
 * holds and clears it. Back just finishes, so a staged choice is not written. onActivityResult
 * handles the device picture returned under request code 3002: it copies the stream into a new
 * file under getFilesDir, puts that path into editor and shows the copy in the preview.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.AdapterNew.Chat_Background_Adapter;
import ir.soldafen.mahansocial.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lets the user choose the chat screen's background: one of the built-in pictures of the grid, or
 * (first cell) a picture from the device, which is copied into the app's files. The grid only
 * stages the choice in editor ("chatBackgroundImg": a drawable id, or -2 for the device picture
 * whose copy is under "chatBackgroundPath"); the submit button saves it.
 */
public class ChatBackgroundActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this screen. It is cleared on create, after submit and after a failed
     * copy; a null editor means nothing is staged.
     */
    public static SharedPreferences.Editor editor;
    private ImageView imgViewPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_background);
        // Cleared so a choice staged in an earlier, unsubmitted visit is not committed by this
        // one.
        editor = null;
        imgViewPreview = (ImageView) findViewById(R.id.imgViewPreview);
        RecyclerView rcBackgrounds = (RecyclerView) findViewById(R.id.rcBackgrounds);
        // Three columns, so the six pictures below fill two rows.
        rcBackgrounds.setLayoutManager(new GridLayoutManager(this, 3));
        List<Integer> backImages = new ArrayList<>(Arrays.asList(R.drawable.photo_send, R.drawable.background_one,
                R.drawable.backg1, R.drawable.back_cover, R.drawable.gradient_blue_background, R.drawable.white));
        rcBackgrounds.setAdapter(new Chat_Background_Adapter(this, backImages, imgViewPreview));

        findViewById(R.id.imgViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tvSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing staged, submit just closes. commit writes synchronously, so the
                // choice is saved before finish.
                if (editor != null) {
                    editor.commit();
                    editor = null;
                }
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All conditions must hold: the picker's request code, an OK result, a returned Uri and a
        // staging editor. Otherwise the pick is ignored; a cancelled picker, for example, gives
        // RESULT_CANCELED and changes nothing.
        if (requestCode == 3002 && resultCode == RESULT_OK && data != null && data.getData() != null && editor != null) {
            // The current time in the name gives each pick its own file.
            File copy = new File(getFilesDir(), "chat_background_" + System.currentTimeMillis() + ".jpg");
            try {
                copyToFile(data.getData(), copy);
                // Only the path is staged here; it is written along with everything else when
                // submit commits.
                editor.putString("chatBackgroundPath", copy.getPath());
                imgViewPreview.setImageURI(Uri.fromFile(copy));
            } catch (Exception e) {
                e.printStackTrace();
                // Dropping the editor means submit then commits nothing, including any drawable
                // choice staged before this pick.
                editor = null;
                Toast.makeText(this, "تصویر انتخاب شده خوانده نشد", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies the Uri's bytes in 8 KB chunks, and the loop stops as soon as read returns 0 or -1.
     * Any exception from opening, reading or writing goes up to onActivityResult's catch.
     */
    private void copyToFile(Uri uri, File file) throws Exception {
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
