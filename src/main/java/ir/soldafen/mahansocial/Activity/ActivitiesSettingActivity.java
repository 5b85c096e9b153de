/*
 * Lists the current user's activity settings and sends edits back to the server. onCreate builds
 * the views, applies the theme, and requests the settings. The getActivitySettings callback then
 * wraps the list in an ActivitySettingAdapter, which also receives VolleyFunctions, the user id,
 * the edit callback and the progress bar. The submit menu item sends the adapter's current list
 * through editActivitySettings, and the editSetting callback reports the outcome.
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

import ir.soldafen.mahansocial.Adapter.ActivitySettingAdapter;
import ir.soldafen.mahansocial.Class.AccountCallbacks.EditSettingCallback;
import ir.soldafen.mahansocial.Class.AccountCallbacks.GetActivitySettingCallback;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Account.ActivitySetting;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.List;

public class ActivitiesSettingActivity extends AppCompatActivity implements GetActivitySettingCallback,EditSettingCallback {

    private String userId;
    private GetActivitySettingCallback getActivitySettingCallback;
    private ProgressBar progressBar;
    private VolleyFunctions volleyFunctions;
    private EditSettingCallback editSettingCallback;
    private RecyclerView rcActivities;
    private ActivitySettingAdapter activitySettingAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private SharedPreferences values;
    private RelativeLayout rlActionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_setting);
        initViews();
        // Depends on initViews having set values and rlActionbar; an unset "AppTheme" reads as -1.
        ThemeUtils.changeToTheme(values.getInt("AppTheme",-1),rlActionbar,null,null,null,null);
        userId = mahanApplicationGlobal.getCurrentUser().getUser_id();
        if(userId != null){
            // The same progress bar is passed to the load request and later to the adapter and the
            // submit request, so every network call shares one indicator.
            volleyFunctions.getActivitySettings(userId,progressBar,getActivitySettingCallback);
        }
    }

    void initViews(){
        volleyFunctions = new VolleyFunctions(this);
        getActivitySettingCallback = this;
        editSettingCallback = this;
        rlActionbar = (RelativeLayout)findViewById(R.id.rlActionbar);
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        rcActivities = (RecyclerView)findViewById(R.id.rcActivities);
        // A LinearLayoutManager lays the settings out as a single vertical list.
        layoutManager = new LinearLayoutManager(this);
        rcActivities.setLayoutManager(layoutManager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("تنظیمات فعالیت");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
    }

    @Override
    public void getActivitySettings(List<ActivitySetting> response) {
        // A new adapter is built for each response and replaces any earlier one. The adapter holds
        // the list that submit reads back later through getActivitySettings.
        activitySettingAdapter = new ActivitySettingAdapter(this,response,volleyFunctions,userId,editSettingCallback,progressBar);
        rcActivities.setAdapter(activitySettingAdapter);
    }

    @Override
    public void editSetting(Boolean success) {
        // On success the screen closes after the toast. On failure it stays open with the user's
        // changes still in the adapter, so submit can be tapped again.
        if(success){
            Toast.makeText(this, "فعالیت ها با موفقیت ویرایش شدند.", Toast.LENGTH_SHORT).show();
            finish();
        }
        else {
            Toast.makeText(this, "فعالیت هاویرایش نشدند - مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplying the theme here picks up a theme changed on another screen while this one was
        // paused.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null, null, null, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the mnSubmit item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_profile_setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.mnSubmit:
                // Sends the whole list held by the adapter, not only the changed items. The result
                // arrives through editSetting.
                if(activitySettingAdapter != null) {
                    volleyFunctions.editActivitySettings(userId,activitySettingAdapter.getActivitySettings(),progressBar,editSettingCallback);
                }
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
