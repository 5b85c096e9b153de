/*
 * Shows a dialog-style form for a note's name and description, with the name prefilled from the
 * noteName extra. Each field has a clear icon that a TextWatcher keeps visible only while the
 * field holds non-blank text. The activity handles all four clicks itself in onClick. The edit
 * button checks that the name is not blank and answers with a toast in either case.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import ir.soldafen.mahansocial.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EditNoteBasicInfoActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgViewBack;
    private Button btnEditNote;
    private EditText etAddNoteName, etAddNoteDescription;
    private ImageView imgViewDeleteNoteName , imgViewDeleteNoteDescription;
    private String noteName;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_note_basic_info);

        // Taps outside the window do not close it, so the user leaves through the back icon or the
        // system Back key.
        this.setFinishOnTouchOutside(false);

        imgViewBack = (ImageView)findViewById(R.id.ImgView_back);
        etAddNoteName = (EditText)findViewById(R.id.ET_addNoteName);
        imgViewDeleteNoteName = (ImageView)findViewById(R.id.ImgView_deleteNoteName);
        etAddNoteDescription = (EditText)findViewById(R.id.ET_addnoteDescription);
        imgViewDeleteNoteDescription = (ImageView)findViewById(R.id.ImgView_deleteNoteDescription);

        btnEditNote = (Button) findViewById(R.id.Btn_editNote);
        imgViewBack.setOnClickListener(this);
        imgViewDeleteNoteName.setOnClickListener(this);
        imgViewDeleteNoteDescription.setOnClickListener(this);
        btnEditNote.setOnClickListener(this);

        noteName = getIntent().getStringExtra("noteName");
        // The icon is shown here by hand, because this setText runs before the watcher below is
        // attached and so would not toggle it.
        if(noteName != null){
            etAddNoteName.setText(noteName);
            imgViewDeleteNoteName.setVisibility(View.VISIBLE);
        }

        etAddNoteName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty: for example "  " trims to length 0, which
                // hides the icon.
                if(s.toString().trim().length() > 0)
                    imgViewDeleteNoteName.setVisibility(View.VISIBLE);
                else
                    imgViewDeleteNoteName.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etAddNoteDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the name field, applied to the description's clear icon.
                if(s.toString().trim().length() > 0)
                    imgViewDeleteNoteDescription.setVisibility(View.VISIBLE);
                else
                    imgViewDeleteNoteDescription.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    } 

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ImgView_back:
                finish();
                break;

            case R.id.ImgView_deleteNoteName:
                // Clearing the text fires the watcher, which then hides this clear icon.
                etAddNoteName.setText("");
                break;

            case R.id.ImgView_deleteNoteDescription:
                etAddNoteDescription.setText("");
                break;

            case R.id.Btn_editNote:
                // Uses the same trimmed-length test as the watcher, so the button rejects exactly
                // the names for which the clear icon is hidden.
                if(etAddNoteName.getText().toString().trim().length() > 0){
                    Toast.makeText(EditNoteBasicInfoActivity.this , " در حال توسعه" , Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(this , "ابتدا نام یادداشت را وارد نمایید." , Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
