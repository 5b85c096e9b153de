/*
 * Nothing typed here is sent, stored or returned: the save button checks the title and then
 * finishes the activity with no result set.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import ir.soldafen.mahansocial.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The attachment form of the older project screen: a title and a description; save closes the form once a title is given.
 */
public class UploadAttachmentsActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so the Calligraphy library can apply its fonts to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_attachments);
        final EditText etTitle = findViewById(R.id.etTitle);
        Button btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a title of only spaces count as empty; the error is shown on the
                // field and the screen stays open.
                if (etTitle.getText().toString().trim().isEmpty()) {
                    etTitle.setError("عنوان را وارد کنید");
                    return;
                }
                finish();
            }
        });
    }
}
