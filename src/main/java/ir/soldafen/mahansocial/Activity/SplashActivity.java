package ir.soldafen.mahansocial.Activity;

import android.content.Intent;
import android.os.Bundle;

import ir.soldafen.mahansocial.Activity.Meeting.ShowAllMeettingsActivity;
import ir.soldafen.mahansocial.BuildConfig;
import ir.soldafen.mahansocial.Task.UI.Task.TaskMain_Activity.TaskMainActivity;

/**
 * The screen LoginActivity opens after a login: it leads to the flavour's home, as LoginActivity
 * does for a user who is already logged in.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BuildConfig.FLAVOR.equals("finalHamtik") || BuildConfig.FLAVOR.equals("fanavartech") || BuildConfig.FLAVOR.equals("afarinesh")) {
            startActivity(new Intent(this, TaskMainActivity.class));
        } else if (BuildConfig.FLAVOR.equals("ito") || BuildConfig.FLAVOR.equals("finalHamtak")) {
            startActivity(new Intent(this, ShowAllMeettingsActivity.class));
        } else {
            startActivity(new Intent(this, MainActivityWithFragment.class));
        }
        finish();
    }
}
