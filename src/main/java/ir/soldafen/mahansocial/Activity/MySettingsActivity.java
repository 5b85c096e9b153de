package ir.soldafen.mahansocial.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ir.soldafen.mahansocial.R;

/**
 * The settings hub opened from the drawer's SETTING row: one button for each settings screen
 * (account, password, activity privacy, notification preferences, theme and font, app settings,
 * blocked users).
 */
public class MySettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_settings);
        open(R.id.btnAccount, AccountActivity.class);
        open(R.id.btnChangePassword, FirstChangePasswordActivity.class);
        open(R.id.btnActivitySettings, ActivitiesSettingActivity.class);
        open(R.id.btnNotificationSettings, NotificationssActivity.class);
        open(R.id.btnFontSettings, FontSettingActivity.class);
        open(R.id.btnAppSettings, SettingsActivity.class);
        open(R.id.btnBlockedUsers, BlockedUsersActivity.class);
    }

    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MySettingsActivity.this, screen));
            }
        });
    }
}
