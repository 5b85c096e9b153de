/*
 * Shows the about screen: it fills the version label from stored preferences, picks which
 * description and link views to show, and wires taps to open web pages or close the screen. Fonts
 * come from the Calligraphy wrapper attached before any view is inflated. All view setup happens
 * once in onCreate, and the screen keeps no state after that.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.Class.JustifiedTextView;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AboutHamsooActivity extends AppCompatActivity {


    /**
     * Holds the about text, which is shown only by the branches of the literal comparison chain in
     * onCreate.
     */
    private JustifiedTextView tvAboutIdro;
    private TextView tvLink, tvWeb;
    private TextView tvAppVersion,tvBuildNumber;
    private ImageView imgViewBack;
    /**
     * Preferences file named by Statics.MAHAN, opened in private mode; the only key read here is
     * "version".
     */
    private SharedPreferences values;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before onCreate inflates the layout, lets Calligraphy
        // apply its fonts to the inflated text views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        setContentView(R.layout.about_hamsoo);
        tvAppVersion = (TextView)findViewById(R.id.tvAppVersion);
        imgViewBack = (ImageView)findViewById(R.id.imgViewBack);
        // The stored "version" string goes through FormatHelper.toPersianNumber before being
        // appended to the label prefix; nothing stores it, so the installed version name below
        // takes its place.
        tvAppVersion.setText("نسخه " + FormatHelper.toPersianNumber(values.getString("version","")));

        tvWeb = (TextView)findViewById(R.id.tvWeb);
        tvLink = (TextView)findViewById(R.id.tvLink);
        tvAboutIdro = (JustifiedTextView)findViewById(R.id.tvAboutIdro);
        try {
            if (!"finalHamtik".equals("fanavartech")) {
                String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                tvAppVersion.setText("نسخه " + FormatHelper.toPersianNumber(version));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Each branch compares the literal "finalHamtik" with a different literal. None of them
        // match, so only the final else runs, and both the about text and the link end up hidden.
        if ("finalHamtik".equals("idro")) {
            tvLink.setVisibility(View.VISIBLE);
            tvAboutIdro.setVisibility(View.VISIBLE);
            tvAboutIdro.setText(R.string.about_us_details);
            tvAboutIdro.setTextColor(getResources().getColor(R.color.white));
            tvAboutIdro.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            tvAboutIdro.setLineSpacing(5);
        } else if ("finalHamtik".equals("irankhodro")) {
            // The link is made visible and then set to GONE at the end of this branch, so in this
            // chain only the idro branch leaves tvLink on screen.
            tvLink.setVisibility(View.VISIBLE);
            tvAboutIdro.setVisibility(View.VISIBLE);
            tvAboutIdro.setText(R.string.about_us_details);
            tvAboutIdro.setTextColor(getResources().getColor(R.color.white));
            tvAboutIdro.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            tvAboutIdro.setLineSpacing(5);
            tvLink.setVisibility(View.GONE);
        } else if ("finalHamtik".equals("sepah")) {
            tvLink.setVisibility(View.VISIBLE);
            tvAboutIdro.setVisibility(View.VISIBLE);
            tvAboutIdro.setText(R.string.about_us_details);
            tvAboutIdro.setTextColor(getResources().getColor(R.color.white));
            tvAboutIdro.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            tvAboutIdro.setLineSpacing(5);
            tvLink.setVisibility(View.GONE);
        }
        else if("finalHamtik".equals("fanavartech")){
            tvLink.setVisibility(View.VISIBLE);
            tvAboutIdro.setVisibility(View.VISIBLE);
            tvAboutIdro.setText(R.string.about_hamtic);
            tvAboutIdro.setTextColor(getResources().getColor(R.color.black));
            tvAboutIdro.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            tvAboutIdro.setLineSpacing(5);
            tvLink.setVisibility(View.GONE);
        }
        else if("finalHamtik".equals("afarinesh")){
            tvLink.setVisibility(View.VISIBLE);
            tvAboutIdro.setVisibility(View.VISIBLE);
            tvAboutIdro.setText(R.string.about_hamtic);
            tvAboutIdro.setTextColor(getResources().getColor(R.color.black));
            tvAboutIdro.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            tvAboutIdro.setLineSpacing(5);
            tvLink.setVisibility(View.GONE);
        }
        else if("finalHamtik".equals("hamtik")){
            tvLink.setVisibility(View.VISIBLE);
            tvAboutIdro.setVisibility(View.VISIBLE);
            tvAboutIdro.setText(R.string.about_hamtic);
            tvAboutIdro.setTextColor(getResources().getColor(R.color.black));
            tvAboutIdro.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            tvAboutIdro.setLineSpacing(5);
            tvLink.setVisibility(View.GONE);
        } else {
            // Hiding both views leaves tvWeb as the only tappable link on the screen.
            tvAboutIdro.setVisibility(View.GONE);
            tvLink.setVisibility(View.GONE);
        }

        // tvWeb keeps its layout visibility, so this listener works whatever branch ran.
        // ACTION_VIEW hands the URL to whichever app handles it, and startActivity throws if no
        // app can.
        tvWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
                startActivity(intent);
            }
        });
        // A view set to GONE gets no taps, so this listener fires only when a branch has left
        // tvLink visible.
        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.customer-portal.example/fa-ir/Pages/MobileApp.aspx"));
                startActivity(intent);
            }
        });

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to the one that opened it; nothing is saved.
                finish();
            }
        });
    }
}
