/*
 * Edits the free text of a lesson-learned entry and returns it to the caller. Text received in the
 * intent is shown for editing. The confirm icon returns the field's content with RESULT_OK only
 * when the field is non-empty. The back icon closes the screen and returns nothing.
 */
package ir.soldafen.mahansocial.LessonLearned.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LessonLearnedTextActivity extends AppCompatActivity {
    private ImageView imgViewBack, imgViewSetLessonLearnedText;
    private EditText etLessonLearnedContent;
    private String lessonLearnedText;
    private RelativeLayout rlActionbar;
    private SharedPreferences values;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_learned_text);
        initViews();
        // This must follow initViews, which assigns values and rlActionbar.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null);


        lessonLearnedText = getIntent().getStringExtra("lessonLearnedText");
        // Null or empty extras leave the field blank.
        if (lessonLearnedText != null && lessonLearnedText.length() > 0) {
            etLessonLearnedContent.setText(lessonLearnedText);
        }
        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back discards any edits: no result is set, so the caller receives no data.
                finish();
            }
        });

        imgViewSetLessonLearnedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check uses the untrimmed length, so text made only of spaces is still
                // returned. An empty field finishes without setting a result.
                if (etLessonLearnedContent.getText().length() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("lessonLearnedText", etLessonLearnedContent.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else finish();
            }
        });
    }

    void initViews() {
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        rlActionbar = (RelativeLayout) findViewById(R.id.rlActionbar);
        etLessonLearnedContent = (EditText) findViewById(R.id.etLessonLearnedContent);
        imgViewSetLessonLearnedText = (ImageView) findViewById(R.id.imgViewSetLessonLearnedText);
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is re-applied on every resume from the stored "AppTheme" preference.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null);

    }
}
