/*
 * Lets the user mute notification sound, vibration, or both at once. The switches start from the
 * "muteSound" and "muteVibration" booleans in mahanApplicationGlobal.values. While the screen is
 * open, changes stay only in the switches. They are written back, and applied to OneSignal, only
 * when the user leaves through the back image or the system back key. The combined switch hides
 * the two single rows while it is on, and the three listeners keep the switches consistent with
 * each other.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.onesignal.OneSignal;

import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NotificationSettingActivity extends AppCompatActivity {

    /**
     * This preference file, Statics.MAHAN, is read here only for the theme id. The mute flags are
     * read from and written to mahanApplicationGlobal.values instead.
     */
    private SharedPreferences values;

    private String silentMode;

    private LinearLayout LL_muteSound, LL_muteVibration;
    private SwitchCompat muteVibrationAndSound_switch, muteVibration_switch, muteSound_switch;
    private ImageView imgViewBack;
    private RelativeLayout rlActionBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);

        values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);

        muteSound_switch = findViewById(R.id.muteSound_switch);
        muteVibration_switch = findViewById(R.id.muteVibration_switch);
        muteVibrationAndSound_switch = findViewById(R.id.muteVibrationAndSound_switch);
        LL_muteSound = findViewById(R.id.LL_muteSound);
        LL_muteVibration = findViewById(R.id.LL_muteVibration);
        imgViewBack = findViewById(R.id.back);
        rlActionBar = findViewById(R.id.rlActionBar);

        // Applies the saved theme id to the action bar, using -1 when none is stored. onResume
        // repeats this step.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, null, null, null, null);
        silentMode = getIntent().getStringExtra("silentMode");

        // If both flags are true, the combined switch is set on and the single rows are hidden.
        // Otherwise each single switch mirrors its own flag. For example, muteSound true and
        // muteVibration false gives combined off, sound on and vibration off. The listeners are
        // attached only after this block, so these setChecked calls fire none of them.
        if (mahanApplicationGlobal.values.getBoolean("muteSound", false) && mahanApplicationGlobal.values.getBoolean("muteVibration", false)) {
            muteVibrationAndSound_switch.setChecked(true);
            LL_muteSound.setVisibility(View.GONE);
            LL_muteVibration.setVisibility(View.GONE);
        } else {
            muteVibrationAndSound_switch.setChecked(false);
            LL_muteSound.setVisibility(View.VISIBLE);
            LL_muteVibration.setVisibility(View.VISIBLE);
            if (mahanApplicationGlobal.values.getBoolean("muteSound", false)) {
                muteSound_switch.setChecked(true);
            } else {
                muteSound_switch.setChecked(false);
            }
            if (mahanApplicationGlobal.values.getBoolean("muteVibration", false)) {
                muteVibration_switch.setChecked(true);
            } else {
                muteVibration_switch.setChecked(false);
            }
        }

        // Turning the combined switch on checks both single switches, and turning it off clears
        // both. So after toggling it on and then off, both sound and vibration are unmuted,
        // whatever they were before.
        muteVibrationAndSound_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    LL_muteSound.setVisibility(View.VISIBLE);
                    LL_muteVibration.setVisibility(View.VISIBLE);
                    muteSound_switch.setChecked(false);
                    muteVibration_switch.setChecked(false);
                } else {
                    LL_muteSound.setVisibility(View.GONE);
                    LL_muteVibration.setVisibility(View.GONE);
                    muteSound_switch.setChecked(true);
                    // Checking vibration here runs its listener, which sees sound already checked
                    // and checks the combined switch. The combined switch is already on, so the
                    // change fires no listener again and the chain ends.
                    muteVibration_switch.setChecked(true);
                }
            }
        });
        // This listener reacts only to being checked. If sound is also checked, both rows are
        // hidden and the combined switch is turned on. Unchecking does nothing here.
        muteVibration_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (muteSound_switch.isChecked()) {
                        LL_muteSound.setVisibility(View.GONE);
                        LL_muteVibration.setVisibility(View.GONE);
                        muteVibrationAndSound_switch.setChecked(true);
                    }
                }
            }
        });
        // This mirrors the vibration listener: once both single switches are checked, the screen
        // moves to the combined state.
        muteSound_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (muteVibration_switch.isChecked()) {
                        LL_muteSound.setVisibility(View.GONE);
                        LL_muteVibration.setVisibility(View.GONE);
                        muteVibrationAndSound_switch.setChecked(true);
                    }
                }
            }
        });

        // Saves the switches and applies them. If the combined switch is on, both flags become
        // true and OneSignal sound and vibration are disabled. Otherwise each flag follows its own
        // switch, where checked means muted, so OneSignal gets the opposite boolean. Each commit()
        // writes synchronously before finish().
        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (muteVibrationAndSound_switch.isChecked()) {
                    mahanApplicationGlobal.values.edit().putBoolean("muteSound", true).commit();
                    mahanApplicationGlobal.values.edit().putBoolean("muteVibration", true).commit();
                    OneSignal.enableVibrate(false);
                    OneSignal.enableSound(false);
                } else {
                    if (muteSound_switch.isChecked()) {
                        mahanApplicationGlobal.values.edit().putBoolean("muteSound", true).commit();
                        OneSignal.enableSound(false);
                    } else {
                        mahanApplicationGlobal.values.edit().putBoolean("muteSound", false).commit();
                        OneSignal.enableSound(true);
                    }
                    if (muteVibration_switch.isChecked()) {
                        mahanApplicationGlobal.values.edit().putBoolean("muteVibration", true).commit();
                        OneSignal.enableVibrate(false);
                    } else {
                        mahanApplicationGlobal.values.edit().putBoolean("muteVibration", false).commit();
                        OneSignal.enableVibrate(true);

                    }
                }
                finish();
            }
        });
    }

    /**
     * Runs the same save and apply steps as the back image for the system back key. The switches
     * still hold their states after super.onBackPressed(), so they can be read here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (muteVibrationAndSound_switch.isChecked()) {
            mahanApplicationGlobal.values.edit().putBoolean("muteSound", true).commit();
            mahanApplicationGlobal.values.edit().putBoolean("muteVibration", true).commit();
            OneSignal.enableVibrate(false);
            OneSignal.enableSound(false);
        } else {
            if (muteSound_switch.isChecked()) {
                mahanApplicationGlobal.values.edit().putBoolean("muteSound", true).commit();
                OneSignal.enableSound(false);
            } else {
                mahanApplicationGlobal.values.edit().putBoolean("muteSound", false).commit();
                OneSignal.enableSound(true);
            }
            if (muteVibration_switch.isChecked()) {
                mahanApplicationGlobal.values.edit().putBoolean("muteVibration", true).commit();
                OneSignal.enableVibrate(false);
            } else {
                mahanApplicationGlobal.values.edit().putBoolean("muteVibration", false).commit();
                OneSignal.enableVibrate(true);

            }
        }
    }

    /**
     * Reapplies the theme each time the screen returns to the foreground, so a theme changed
     * elsewhere in the meantime is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, null, null, null, null);
    }
}
