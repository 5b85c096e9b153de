/*
 * Edits the text of a blog post and passes it back to the calling activity. The starting text
 * comes from the "blogText" intent extra. The confirm icon returns the edited text under the same
 * key with RESULT_OK, while the back icon finishes without setting a result.
 */
package ir.soldafen.mahansocial.Blog.Activity;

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

public class BlogTextActivity extends AppCompatActivity {

    private EditText etBlogContent;
    private ImageView imgViewSetBlogText, imgViewBack;
    private SharedPreferences values;
    private RelativeLayout rlActionbar;

    private String blogText;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_text);

        initViews();
        // initViews must run first because the theme reads AppTheme from the preferences it loads.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null);

        blogText = getIntent().getStringExtra("blogText");

        // A missing or empty extra leaves the field blank.
        if (blogText != null && blogText.length() > 0) {
            etBlogContent.setText(blogText);
        }

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgViewSetBlogText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field finishes without setResult, so the caller gets RESULT_CANCELED
                // and no text. Clearing existing text therefore cannot be sent back as an empty
                // string.
                if (etBlogContent.getText().length() > 0) {
                    Intent output = new Intent();
                    output.putExtra("blogText", etBlogContent.getText().toString());
                    setResult(RESULT_OK, output);
                    finish();
                } else {
                    finish();
                }
            }
        });

    }

    void initViews() {

        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);

        etBlogContent = (EditText) findViewById(R.id.etBlogContent);
        imgViewSetBlogText = (ImageView) findViewById(R.id.imgViewSetBlogText);
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        rlActionbar = (RelativeLayout) findViewById(R.id.rlActionbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the theme again whenever the screen comes back to the foreground.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null);
    }
}
