/*
 * Edits an event's location as four text fields: title, country, city and address. These travel to
 * and from the caller as one dash-joined string in the "eventLocationText" extra. An incoming
 * string is split back into the fields. Confirming returns the joined string with RESULT_OK only
 * when all four fields hold non-blank text. Otherwise a toast asks for the full location.
 */
package ir.soldafen.mahansocial.Event.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EventLocationActivity extends AppCompatActivity {

    private ImageView imgViewBack;
    private ImageView imgViewSetEventLocation;

    private EditText etEventLocationTitle;
    private EditText etCountry;
    private EditText etCity;
    private EditText etAddress;
    private String eventLocationText;
    private String location[];
    private SharedPreferences values;
    private RelativeLayout rlActionbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_location);

        // Keeps the soft keyboard closed when the screen opens, so it appears only after a field
        // is tapped.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initViews();

        // values is read from preferences inside initViews, so theming must come after it.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null);

        eventLocationText = getIntent().getStringExtra("eventLocationText");

        // A null or empty extra means no location yet, and all fields start blank.
        if (eventLocationText != null && !eventLocationText.equals("")) {
            // For example, "Hall-Iran-Tehran-Main St" splits into title "Hall", country "Iran",
            // city "Tehran" and address "Main St" at indexes 0 to 3.
            location = eventLocationText.split("-", 4);

            if (location[0] != null) {
                etEventLocationTitle.setText(location[0]);
            }

            if (location.length > 1 && location[1] != null) {
                etCountry.setText(location[1]);
            }

            if (location.length > 2 && location[2] != null) {
                etCity.setText(location[2]);
            }

            if (location.length > 3 && location[3] != null) {
                etAddress.setText(location[3]);
            }
        }

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgViewSetEventLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a field holding only spaces counts as empty, though the joined
                // string below uses the untrimmed text.
                if (etEventLocationTitle.getText().toString().trim().length() > 0 && etCountry.getText().toString().trim().length() > 0 && etCity.getText().toString().trim().length() > 0 && etAddress.getText().toString().trim().length() > 0) {
                    // The parts are joined in the same order that onCreate splits them, so the
                    // caller can hand this string back in a later launch.
                    eventLocationText = etEventLocationTitle.getText().toString() + "-" + etCountry.getText().toString() + "-" + etCity.getText().toString() + "-" + etAddress.getText().toString();

                    Intent intent = new Intent();
                    intent.putExtra("eventLocationText", eventLocationText);

                    // Only this path sets a result; the back arrow and the back key finish without
                    // one, so the caller gets RESULT_CANCELED.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(EventLocationActivity.this, "اطلاعات محل برگزاری باید کامل وارد شود", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void initViews() {
        // The same preference file and mode the other event screens read the theme from.
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        rlActionbar = (RelativeLayout) findViewById(R.id.rlActionbar);

        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        imgViewSetEventLocation = (ImageView) findViewById(R.id.imgViewSetEventLocation);

        etEventLocationTitle = (EditText) findViewById(R.id.etEventLocationTitle);
        etCountry = (EditText) findViewById(R.id.etCountry);
        etCity = (EditText) findViewById(R.id.etCity);
        etAddress = (EditText) findViewById(R.id.etAddress);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the stored theme each time the screen returns to the foreground.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null);
    }
}
