/*
 * Lets the user pick an app theme, a font family and a font size, previewing each choice at once
 * and saving them to shared preferences. init looks up the views and opens the preference editor,
 * and onCreate then fills the controls from the stored values and attaches listeners. Theme, font
 * and size listeners only stage values in the shared editor and change the preview. Nothing is
 * written until the submit button commits that editor, so leaving through the back button drops
 * the staged changes.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

public class FontSettingActivity extends AppCompatActivity implements NumberPicker.OnValueChangeListener{

    TickSeekBar seekBar;
    /**
     * Preferences file named by Statics.MAHAN, opened in init; holds the "AppTheme" and "font"
     * keys read here.
     */
    private SharedPreferences values;
    /**
     * Single editor shared by every listener, so all staged edits pile up in it until ibSubmit
     * commits them together.
     */
    private SharedPreferences.Editor editor;
    RelativeLayout rlActionbar;
    RelativeLayout rlBlueTheme,rlGreenTheme,rlPurpleTheme,rlRedTheme,rlWhite;
    ImageButton ibSubmit;
    RadioGroup rgSelectFont;
    RadioButton rbIranSans;
    RadioButton rbIranSharp;
    RadioButton rbIranYekan;
    Button btnSubmit;
    NumberPicker npFontSize, npFontFamily;
    TextView tvPreview;
    ImageView imgViewBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_setting);
        init();
        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Recolors the action bar from the saved theme code; -1 is passed when no theme has been
        // saved yet.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null, null, null, null);

        // initialize selected font
        String font = values.getString("font", "IRANYekanRegular");
        // A stored name that matches none of the cases leaves every radio button unchecked. The
        // radio group listener is attached later, so checking a button here neither stages an edit
        // nor changes the preview typeface.
        switch (font){
            case "mysans":
                rbIranSans.setChecked(true);
                break;
            case "IRANSharpMobile_Regular":
                rbIranSharp.setChecked(true);
                break;
            case "IRANYekanRegular":
                rbIranYekan.setChecked(true);
                break;
        }
        // set selected font size
        String selectedFontSize = mahanApplicationGlobal.values.getString("FONT_SIZE" , "Medium");
        // The size name is read through mahanApplicationGlobal.values, not through the local
        // values field. Each name maps to a tick at steps of 25, so "Large" gives progress 75; an
        // unknown name falls back to the middle tick, 50.
        switch (selectedFontSize){
            case "VerySmall":
                seekBar.setProgress(0);
                break;
            case "Small":
                seekBar.setProgress(25);
                break;
            case "Medium":
                seekBar.setProgress(50);
                break;
            case "Large":
                seekBar.setProgress(75);
                break;
            case "VeryLarge":
                seekBar.setProgress(100);
                break;
            default:
                seekBar.setProgress(50);
                break;
        }
        rlBlueTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stages theme code 0 without committing. Only the action bar preview changes
                // until ibSubmit is pressed.
                editor.putInt("AppTheme",0);
                rlActionbar.setBackground(getResources().getDrawable(R.drawable.action_bar_new));
                // Tints the bar's icons and text white to match the new background; only the white
                // theme uses black instead.
                setWhiteThem(rlActionbar, Color.WHITE);
            }
        });

        rlGreenTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("AppTheme",2);
                rlActionbar.setBackground(getResources().getDrawable(R.drawable.actionbar2_bg));
                setWhiteThem(rlActionbar, Color.WHITE);
            }
        });

        rlPurpleTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("AppTheme",3);
                rlActionbar.setBackground(getResources().getDrawable(R.drawable.actionbar_bg));
                setWhiteThem(rlActionbar, Color.WHITE);
            }
        });

        rlRedTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("AppTheme",1);
                rlActionbar.setBackground(getResources().getDrawable(R.drawable.actionbar3_bg));
                setWhiteThem(rlActionbar, Color.WHITE);

            }
        });

        rlWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("AppTheme",4);
                rlActionbar.setBackground(getResources().getDrawable(R.drawable.actionbar5_bg));
                // The white theme needs dark foreground content, so icons and text are tinted
                // black here.
                setWhiteThem(rlActionbar, Color.BLACK);

            }
        });

        ibSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the getInt just below already sees the new theme
                // code. It also saves any font or size edits staged earlier.
                editor.commit();
                ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null, null, null, null);
                Toast.makeText(FontSettingActivity.this, "برای اعمال تغییرات فونت باید برنامه را یک بار باز و بسته کنید.", Toast.LENGTH_SHORT).show();

            }
        });

        rgSelectFont.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The resource id of the checked button picks the stored name. The typeface file
                // is that same name plus ".ttf" under assets/fonts.
                switch (i) {
                    case R.id.rbIranSans:
                        editor.putString("font", "mysans");
                        tvPreview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/mysans.ttf"));

                        break;
                    case R.id.rbIranSharp:
                        editor.putString("font", "IRANSharpMobile_Regular");
                        tvPreview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/IRANSharpMobile_Regular.ttf"));

                        break;
                    case R.id.rbIranYekan:
                        editor.putString("font", "IRANYekanRegular");
                        tvPreview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/IRANYekanRegular.ttf"));

                        break;
                }
            }
        });

        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                // Runs only when a drag ends, so the size is chosen once the finger lifts. The
                // five ticks map to sizes 9 to 17 sp in steps of 2; for example, 75 stores "Large"
                // and previews at 15 sp. Any progress that is not exactly on a tick is saved as
                // "Medium" at 13 sp.
                switch (seekBar.getProgress()){
                    case 0:
                        editor.putString("FONT_SIZE","VerySmall");
                        tvPreview.setTextSize(9);
                        break;
                    case 25:
                        editor.putString("FONT_SIZE","Small");
                        tvPreview.setTextSize(11);
                        break;
                    case 50:
                        editor.putString("FONT_SIZE","Medium");
                        tvPreview.setTextSize(13);
                        break;
                    case 75:
                        editor.putString("FONT_SIZE","Large");
                        tvPreview.setTextSize(15);
                        break;
                    case 100:
                        editor.putString("FONT_SIZE","VeryLarge");
                        tvPreview.setTextSize(17);
                        break;
                    default:
                        editor.putString("FONT_SIZE","Medium");
                        tvPreview.setTextSize(13);
                        break;
                }
            }

            @Override
            public void onSeeking(SeekParams seekParams) {}
        });
    }

    /**
     * Must run before anything else in onCreate, since every field used afterwards is assigned
     * here.
     */
    public void init(){
        values = getSharedPreferences(Statics.MAHAN,MODE_PRIVATE);
        editor = values.edit();
        seekBar = (TickSeekBar)findViewById(R.id.listener);
        rlActionbar=(RelativeLayout) findViewById(R.id.rlActionbar);
        rlBlueTheme=(RelativeLayout) findViewById(R.id.rlBlueTheme);
        rlGreenTheme=(RelativeLayout) findViewById(R.id.rlGreenTheme);
        rlPurpleTheme=(RelativeLayout) findViewById(R.id.rlPurpleTheme);
        rlRedTheme=(RelativeLayout) findViewById(R.id.rlRedTheme);
        ibSubmit=(ImageButton) findViewById(R.id.ibSubmit);
        rgSelectFont=(RadioGroup)findViewById(R.id.rgSelectFont);
        tvPreview = (TextView) findViewById(R.id.tvPreview);
        rbIranSans = (RadioButton) findViewById(R.id.rbIranSans);
        rbIranSharp = (RadioButton) findViewById(R.id.rbIranSharp);
        rbIranYekan = (RadioButton) findViewById(R.id.rbIranYekan);
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        rlWhite = (RelativeLayout) findViewById(R.id.rlWhite);

    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

    }

    /**
     * Walks the children of view and tints every image with colorFont, keeping each image's shape
     * through SRC_IN. It also sets colorFont as the text color of every TextView. The root view
     * itself is never recolored, and other leaf views are skipped.
     */
    private static void setWhiteThem(
            View view,
            int colorFont
    ){
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ( (ViewGroup)view ).getChildCount(); ++i) {
                // ImageView is checked first, so an image never reaches the TextView branch. A
                // Button, being a TextView, gets its text color changed.
                if (((ViewGroup) view).getChildAt(i) instanceof ImageView) {
                    ((ImageView) ((ViewGroup) view).getChildAt(i)).setColorFilter(colorFont, PorterDuff.Mode.SRC_IN);
                }
                else if (((ViewGroup) view).getChildAt(i) instanceof TextView) {
                    // TODO: change this color that we want
                    ((TextView) ((ViewGroup) view).getChildAt(i)).setTextColor(colorFont);
                }
                else if (((ViewGroup) view).getChildAt(i) instanceof ViewGroup) {
                    // Nested layouts are handled by recursion, so icons at any depth under the
                    // action bar are tinted.
                    setWhiteThem(((ViewGroup) view).getChildAt(i), colorFont);
                }
            }
        }
    }


}
