/*
 * Shows the signed-in user's profile. onCreate builds the views, applies the stored theme, then
 * asks VolleyFunctions.getAccount for the current user's data. The response comes back through the
 * getAccount callback, which copies each non-null field into its edit text. The theme is applied
 * again on every resume.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ir.soldafen.mahansocial.Class.AccountCallbacks.GetAccountCallback;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Account.Account;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

public class AccountActivity extends AppCompatActivity implements GetAccountCallback {

    private ImageView imgViewEditInfo;
    private EditText etFirstName, etLastName, etUserNumber, etEmail;
    private ProgressBar progressBar;
    private String userId;
    private GetAccountCallback getAccountCallback;
    private VolleyFunctions volleyFunctions;

    private Toolbar toolbar;
    private RelativeLayout rlActionbar;
    private SharedPreferences values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initViews();
        // Relies on initViews having run first, since that sets both values and rlActionbar. The
        // "AppTheme" key falls back to -1 when it was never stored.
        ThemeUtils.changeToTheme(values.getInt("AppTheme",-1),rlActionbar,null,null,null,null);
        userId = mahanApplicationGlobal.getCurrentUser().getUser_id();
        if(userId != null){
            // No request is made without a user id, so the fields keep their layout defaults.
            volleyFunctions.getAccount(userId,progressBar,getAccountCallback);
        }
    }

    /**
     * Besides finding views, this sets values, volleyFunctions and the callback, and onCreate uses
     * all three right afterwards.
     */
    public void initViews(){
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        // The activity itself receives the account response, so VolleyFunctions calls back into
        // getAccount below.
        getAccountCallback = this;
        volleyFunctions = new VolleyFunctions(this);
        imgViewEditInfo = (ImageView) findViewById(R.id.imgViewEditInfo);
        etFirstName = (EditText)findViewById(R.id.etFirstName);
        etLastName = (EditText)findViewById(R.id.etLastName);
        etUserNumber = (EditText)findViewById(R.id.etUserNumber);
        etEmail = (EditText)findViewById(R.id.etEmail);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        rlActionbar = (RelativeLayout) findViewById(R.id.rlActionbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("مشخصات کاربری");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_black);
    }


    @Override
    public void getAccount(Account response) {
        // Each field is written only when the response has a value for it; a null field leaves
        // whatever text the view already holds.
        if(response.getFirst_name() != null)
            etFirstName.setText(response.getFirst_name());
        if(response.getLast_name() != null)
            etLastName.setText(response.getLast_name());
        if(response.getEmail() != null)
            etEmail.setText(response.getEmail());
        if(response.getUnique_code() != null)
            etUserNumber.setText(response.getUnique_code());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplying the theme on resume makes a theme changed on another screen show up when the
        // user returns here.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null, null, null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts like the back button instead of navigating to a
                // parent screen.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
