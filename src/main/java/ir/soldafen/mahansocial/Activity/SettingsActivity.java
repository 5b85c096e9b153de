/*
 * Builds the settings screen, where each row either opens a dedicated settings activity or, for
 * font size, shows a picker dialog. initializeMenu binds the view fields and loads current values
 * from the shared mahanApplicationGlobal.values preferences, then onCreate attaches the click
 * listeners to those fields. The send-by-Enter switch is read from and written back to the
 * sendByEnter key. Font size is stored as a named FONT_SIZE level and takes effect only after a
 * restart.
 */
package ir.soldafen.mahansocial.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SettingsActivity extends BaseActivity implements NumberPicker.OnValueChangeListener{

    private ImageView backBtn;
    RelativeLayout actionBar;

    TextView tv_chatBackground,tv_theme,tv_language,tv_textSize,tv_sendbyEnter,tv_localPasscode,tv_storageUsage,tvNotification;
    SharedPreferences.Editor themeEditor;
    SwitchCompat sendByEnter_switch;

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(@Nullable Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.settings_activity);

        // Must run before the setOnClickListener calls below, because it assigns the view fields
        // they are called on; otherwise those calls would hit null references.
        initializeMenu();

        tv_storageUsage.setOnClickListener(goToStorageUsage);
        tv_chatBackground.setOnClickListener(goToChatBackground);
        tv_localPasscode.setOnClickListener(goToLocalPasscode);




        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mahanApplicationGlobal.values.edit().putBoolean("sendByEnter",sendByEnter_switch.isChecked()).commit();
                SettingsActivity.this.finish();
            }
        });



        tv_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Language is not offered, so this row shares the placeholder listener that only shows a
        // short toast.
        tv_language.setOnClickListener(blankListener);

        tv_textSize.setOnClickListener(goToChangeFontSize);
        tvNotification.setOnClickListener(goToNotificationSetting);
    }

    /**
     * Shared placeholder listener for rows whose feature is not available; it shows a short toast.
     */
    View.OnClickListener blankListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Toast.makeText(getApplicationContext(),"Not available",Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Field initializers run during construction, before onCreate, so all these listeners already
     * exist when onCreate attaches them.
     */
    View.OnClickListener goToChangeFontSize=new goToChangeFontSize();
    View.OnClickListener goToStorageUsage=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(SettingsActivity.this,StorageUsageActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener goToLocalPasscode=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(SettingsActivity.this,SetPasscodeActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener goToNotificationSetting=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(SettingsActivity.this,NotificationSettingActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener goToChatBackground=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(SettingsActivity.this,ChatBackgroundActivity.class);
            startActivity(intent);
        }
    };
    public void initializeMenu(){
        tv_storageUsage=(TextView)findViewById(R.id.TV_storageUsage);
        tv_chatBackground = (TextView)findViewById(R.id.TV_chatBackground);
        tv_theme=(TextView)findViewById(R.id.TV_theme);
        tv_language=(TextView)findViewById(R.id.TV_language);
        tv_textSize=(TextView)findViewById(R.id.TV_textSize);
        tv_sendbyEnter=(TextView)findViewById(R.id.TV_sendByEnter);
        sendByEnter_switch=(SwitchCompat)findViewById(R.id.sendByEnter_switch);
        tvNotification=(TextView)findViewById(R.id.TV_notification);
        actionBar = (RelativeLayout) findViewById(R.id.actionBar);


        backBtn = (ImageView) findViewById(R.id.back);
        // ColorTheme holds a drawable resource id used as the action bar background; without a
        // stored value the default action bar drawable is used.
        actionBar.setBackgroundResource(mahanApplicationGlobal.values.getInt("ColorTheme", R.drawable.action_bar_new));
        themeEditor=mahanApplicationGlobal.values.edit();

        // Shows the stored sendByEnter flag, which counts as false when it was never set.
        if(mahanApplicationGlobal.values.getBoolean("sendByEnter",false))
            sendByEnter_switch.setChecked(true);
        else
            sendByEnter_switch.setChecked(false);

        tv_localPasscode=(TextView)findViewById(R.id.TV_localPasscode);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the switch state is saved with commit, which writes the
        // preference synchronously.
        super.onBackPressed();
        if(sendByEnter_switch.isChecked())
            mahanApplicationGlobal.values.edit().putBoolean("sendByEnter",true).commit();
        else
            mahanApplicationGlobal.values.edit().putBoolean("sendByEnter",false).commit();
    }

    /**
     * Required by NumberPicker.OnValueChangeListener; the dialog's picker reports each change
     * here, but the chosen value is read only when the user submits.
     */
    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i1) {

    }

    /**
     * Opens a modal picker whose indices 0 to 4 map to the named FONT_SIZE levels, and saves the
     * chosen level when the user submits.
     */
    private class goToChangeFontSize implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            final Dialog d = new Dialog(SettingsActivity.this);
            d.setTitle("انتخاب اندازه فونت");
            d.setContentView(R.layout.size_picker);
            final TextView submitBtn=(TextView)d.findViewById(R.id.submitChangeSize);
            final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker);

            // Labels for indices 0 to 4 in ascending size, matching the saved names VerySmall,
            // Small, Medium, Large and VeryLarge.
            String[] ss={"خیلی کوچک","کوچک","متوسط","بزرگ","خیلی بزرگ"};
            np.setMinValue(0);   // min value 0
            np.setMaxValue(4);
            // Maps the stored name to a picker index; Medium, a missing key or any unknown string
            // all land on 2. For example, a stored Large selects index 3.
            switch ((mahanApplicationGlobal.values.getString("FONT_SIZE","Medium"))){
                case "VerySmall":np.setValue(0);break;
                case "Small":np.setValue(1);break;
                case "Large":np.setValue(3);break;
                case "VeryLarge":np.setValue(4);break;
                default: np.setValue(2);
            }
            np.setDisplayedValues(ss);
            // No wrapping, so scrolling stops at the smallest and largest entries.
            np.setWrapSelectorWheel(false);
            np.setOnValueChangedListener(SettingsActivity.this);
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reverses the mapping above; index 2 falls to the default and saves Medium,
                    // so opening and submitting without scrolling keeps any known stored value
                    // unchanged.
                    switch (np.getValue()){
                        case 0:mahanApplicationGlobal.values.edit().putString("FONT_SIZE","VerySmall").commit();break;
                        case 1:mahanApplicationGlobal.values.edit().putString("FONT_SIZE","Small").commit();break;
                        case 3:mahanApplicationGlobal.values.edit().putString("FONT_SIZE","Large").commit();break;
                        case 4:mahanApplicationGlobal.values.edit().putString("FONT_SIZE","VeryLarge").commit();break;
                        default: mahanApplicationGlobal.values.edit().putString("FONT_SIZE","Medium").commit();
                    }
                    d.dismiss();
                    // The new size applies only after the app restarts, which is what this toast
                    // tells the user.
                    Toast.makeText(SettingsActivity.this,"برای اعمال تغییرات نرم افزار را مجددا راه اندازی کنید!",Toast.LENGTH_SHORT).show();
                }
            });
            d.show();
        }
    }
}
