/*
 * Loads the current user's notification settings from the server through VolleyFunctions and shows
 * them in a RecyclerView. When the toolbar submit item is tapped, the edited list is sent back.
 * The activity is the callback for both requests. getNotificationSettings builds the adapter when
 * the list arrives. editSetting reports the save result with a toast and closes the screen on
 * success.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ir.soldafen.mahansocial.Adapter.NotificationSettingAdapter;
import ir.soldafen.mahansocial.Class.AccountCallbacks.EditSettingCallback;
import ir.soldafen.mahansocial.Class.AccountCallbacks.GetNotificationSettingsCallback;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Account.NotificationSetting;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.List;

public class NotificationssActivity extends AppCompatActivity implements GetNotificationSettingsCallback, EditSettingCallback {

    private RecyclerView rcNotifications;
    private RecyclerView.LayoutManager layoutManager;
    private SharedPreferences values;
    private NotificationSettingAdapter notificationSettingAdapter;
    private ProgressBar progressBar;
    private VolleyFunctions volleyFunctions;
    /**
     * This field and getNotificationSettingsCallback both refer to this activity, set in
     * initViews. They are passed on as the receivers of the request results.
     */
    private EditSettingCallback editSettingCallback;
    private GetNotificationSettingsCallback getNotificationSettingsCallback;
    private String userId;
    private RelativeLayout rlActionbar;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationss);
        // initViews must run first because it creates values, volleyFunctions and the callbacks
        // that the next lines use.
        initViews();
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null, null, null, null);
        userId = mahanApplicationGlobal.getCurrentUser().getUser_id();
        // Without a user id, no request is sent, so the list stays empty and no adapter is
        // created.
        if (userId != null) {
            volleyFunctions.getNotificationSettings(userId, progressBar, getNotificationSettingsCallback);
        }
    }

    void initViews() {
        volleyFunctions = new VolleyFunctions(NotificationssActivity.this);
        getNotificationSettingsCallback = this;
        editSettingCallback = this;
        rlActionbar = findViewById(R.id.rlActionbar);
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        rcNotifications = findViewById(R.id.rcNotifications);
        layoutManager = new LinearLayoutManager(NotificationssActivity.this);
        rcNotifications.setLayoutManager(layoutManager);
        progressBar = findViewById(R.id.progressBar);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar with an up arrow. A tap on that arrow reaches
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("تنظیمات اعلانات");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
    }

    @Override
    public void getNotificationSettings(List<NotificationSetting> notificationSettings) {
        // A new adapter is built for each result. It also receives volleyFunctions, userId,
        // progressBar and the edit callback, and it holds the list that the user edits.
        notificationSettingAdapter = new NotificationSettingAdapter(NotificationssActivity.this, notificationSettings, volleyFunctions, userId, progressBar, editSettingCallback);
        rcNotifications.setAdapter(notificationSettingAdapter);
    }

    @Override
    public void editSetting(Boolean success) {
        // On success the screen closes. On failure it stays open with the user's edits, so submit
        // can be tapped again.
        if (success) {
            Toast.makeText(this, "اعلانات با موفقیت ویرایش شد", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "اعلانات ویرایش نشد - مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null, null, null, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile_setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.mnSubmit:
                // Sends the adapter's current list. This depends on getNotificationSettings having
                // already created the adapter.
                if (notificationSettingAdapter != null) {
                    volleyFunctions.editNotificationSettings(userId, notificationSettingAdapter.getNotificationSettings(), progressBar, editSettingCallback);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
