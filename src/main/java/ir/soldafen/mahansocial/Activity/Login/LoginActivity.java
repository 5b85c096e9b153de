/*
 * Drives the sign-in screen: the user enters a server address and credentials, and the app checks
 * connectivity, fetches a server token, exchanges the credentials for a cookie and then a login,
 * saves the session and opens the next screen. Button handlers set the shared status string and
 * start AsyncCheckNetworkAvailability. Its onPostExecute branches on that status, either pinging
 * the entered server and swapping the address form for the sign-in form, or starting
 * AsyncGetToken. A token starts AsyncLoadXMLFeed, which hands the credentials to VolleyFunctions.
 * The server's replies come back through getCookie, login and showUnAthorizedDialog, and a stored
 * logged-in state makes onCreate skip the form entirely.
 */
package ir.soldafen.mahansocial.Activity.Login;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.stephentuso.welcome.WelcomeHelper;

import ir.soldafen.mahansocial.Activity.BaseActivity;
import ir.soldafen.mahansocial.Activity.SetPasscodeActivity;
import ir.soldafen.mahansocial.Activity.FirstChangePasswordActivity;
import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Activity.Meeting.ShowAllMeettingsActivity;
import ir.soldafen.mahansocial.Activity.SplashActivity;
import ir.soldafen.mahansocial.Activity.WelcomeActivity;
import ir.soldafen.mahansocial.BuildConfig;
import ir.soldafen.mahansocial.Chat.Callback.LoginErrorResponseCallback;
import ir.soldafen.mahansocial.Class.GetCookieCallback;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.LoginCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.UI.Task.TaskMain_Activity.TaskMainActivity;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements all three callback interfaces itself; onCreate stores this into the callback fields,
 * so VolleyFunctions reports cookie, login and error results back to this activity.
 */
public class LoginActivity extends BaseActivity implements GetCookieCallback, LoginCallback, LoginErrorResponseCallback {

    EditText userName, password;
    Context context;
    Button loginBtn;
    String cookies;
    private ProgressBar mProgressBar;

    String id;

    private GetCookieCallback getCookieCallback;
    private LoginCallback loginCallback;
    private LoginErrorResponseCallback loginErrorResponseCallback;
    private VolleyFunctions volleyFunctions;
    InputMethodManager inputMethodManager;
    EditText Et_ServerAddress;
    AsyncCheckPingAvailability asyncCheckPingAvailability;
    AsyncCheckNetworkAvailability asyncCheckNetworkAvailability;
    LinearLayout llServerAddress, llSignIn;
    /**
     * Result of the latest connectivity probe, written in
     * AsyncCheckNetworkAvailability.onPostExecute; it stays null until the first probe finishes.
     */
    Boolean isOnline;
    /**
     * Captured at the end of loginClick and read later by AsyncLoadXMLFeed and getCookie, so the
     * credentials sent are the ones present when the button was pressed.
     */
    private String sUserName, sPassword;
    /**
     * Private preferences file named by Statics.MAHAN; it holds the token, IMEI, cookie, user id
     * and logged-in state across launches.
     */
    SharedPreferences values;
    /**
     * Holds either "changeServerAddress" or "getToken". It is set by submitClick or loginClick and
     * handed to AsyncCheckNetworkAvailability to choose what follows a successful probe.
     */
    private String status;
    private WelcomeHelper sampleWelcomeScreen;
    private RelativeLayout rlUserName;
    int READ_PHONE_STATE = 2;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its custom fonts to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        setAdjustScreen();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        context = this;
        // Opened before anything below reads LOGEDIN_STATUS or IMEI from it.
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        volleyFunctions = new VolleyFunctions(LoginActivity.this);
        getCookieCallback = this;
        loginCallback = this;
        loginErrorResponseCallback = this;

        // Create the welcome screen and show it
        sampleWelcomeScreen = new WelcomeHelper(this, WelcomeActivity.class);
        // Paired with onSaveInstanceState, which writes the helper's state into the bundle that is
        // passed back here after recreation.
        sampleWelcomeScreen.show(savedInstanceState);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // A thread policy that permits everything lets network calls run on the UI thread
            // without StrictMode penalties.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        initViewElements();

        // Permissions are requested only while LOGEDIN_STATUS is still 0, which is also the
        // default when the key was never written, so signed-in users are not prompted on each
        // launch.
        if (values.getInt(Statics.LOGEDIN_STATUS, 0) == 0)
            getPermishions(LoginActivity.this);
        try {
            TelephonyManager tel = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            // The IMEI is read only when READ_PHONE_STATE is already granted; otherwise it is
            // stored later in onRequestPermissionsResult. Any exception is printed and ignored,
            // leaving an earlier stored IMEI in place.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String imei = tel.getDeviceId();
                values.edit().putString(Statics.IMEI, imei).commit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A non-null data string means the activity was opened from a link; that path skips login
        // entirely and opens a list screen instead.
        String url = getIntent().getDataString();
        if (url != null) {
            // Keeps everything after the first "?", so "...?uid=123" becomes "uid=123"; without a
            // "?" indexOf gives -1 and the whole string is kept.
            url = url.toString().substring(url.toString().indexOf("?") + 1);

            this.finish();
            Intent intent = new Intent(context, ListActivity.class);
            ListActivity.index = 0;
            Bundle b = new Bundle();
            b.putInt("listType", 100014);
            // The part after the first "=" is JSON-encoded by Gson, so "uid=123" yields the quoted
            // string "\"123\"" as UserID.
            b.putString("UserID", (new Gson().toJson(url.substring(url.indexOf("=") + 1, url.length()))));
            intent.putExtras(b);
            context.startActivity(intent);
        } else {
            /*Auto login if loged in b4*/
            if (values.getInt(Statics.LOGEDIN_STATUS, 0) == Statics.STATE_IS_LOGGED_IN) {
                if (BuildConfig.FLAVOR.equals("finalHamtik") || BuildConfig.FLAVOR.equals("fanavartech") || BuildConfig.FLAVOR.equals("afarinesh")) {
                    startActivity(new Intent(LoginActivity.this, TaskMainActivity.class));
                    this.finish();
                } else if (BuildConfig.FLAVOR.equals("ito") || BuildConfig.FLAVOR.equals("finalHamtak")) {
                    startActivity(new Intent(LoginActivity.this, ShowAllMeettingsActivity.class));
                    this.finish();
                } else {
                    Intent intent = new Intent(LoginActivity.this, MainActivityWithFragment.class);
                    startActivity(intent);
                    this.finish();
                }
            }
        }
        // Enter on the user name field moves focus to the password field and opens the keyboard
        // for it; returning true consumes the key so no other handling follows.
        userName.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Move focus to the password field
                    userName.clearFocus();
                    password.requestFocus();

                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(password, 0);

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Must run after setContentView, since every click handler and task below uses these fields.
     */
    private void initViewElements() {
        rlUserName = (RelativeLayout) findViewById(R.id.rlUserName);
        rlPassword = (RelativeLayout) findViewById(R.id.rlPassword);
        userName = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        loginBtn = (Button) findViewById(R.id.signeIn);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        inputMethodManager = (InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        Et_ServerAddress = (EditText) findViewById(R.id.Et_ServerAddress);
        llServerAddress = (LinearLayout) findViewById(R.id.llServerAddress);
        llSignIn = (LinearLayout) findViewById(R.id.llSignIn);
    }

    private void checkPermissions() {
        if (ContextCompat.checkSelfPermission(LoginActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(LoginActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    0);
        }
    }

    public void changeServerClick(View view) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //first request (to change server ip)
    public void submitClick(View view) {
        // Set first so that the network check started below continues with the server ping rather
        // than the token request.
        status = "changeServerAddress";
        inputMethodManager.hideSoftInputFromWindow(password.getWindowToken(), 0);

        // Addresses shorter than 10 characters are rejected before any network work; here the
        // length counts untrimmed text.
        if (Et_ServerAddress == null || Et_ServerAddress.getText().length() < 10) {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("خطا")
                    .setConfirmText(context.getResources().getString(R.string.OK))
                    .setContentText(context.getString(R.string.sercerAddress)).show();
        } else {
            // Only with an active connection is the real reachability probe started; otherwise an
            // error dialog is shown and nothing else happens.
            if (mahanApplicationGlobal.isNetworkConnected()) {
                asyncCheckNetworkAvailability = new AsyncCheckNetworkAvailability(mProgressBar, status);
                asyncCheckNetworkAvailability.execute();
            } else
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("خطا")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.internetConection)).show();

        }
    }

    private void ChangeServerAddress() {
        if (Et_ServerAddress.getText().toString().length() > 5) {
            String serverAddress = "";

            if (Et_ServerAddress.getText().toString().contains("http://")) {
                serverAddress = Et_ServerAddress.getText().toString().trim();
            } else if (Et_ServerAddress.getText().toString().contains("https://")) {
                serverAddress = Et_ServerAddress.getText().toString().trim();
            } else {
                serverAddress = "http://" + Et_ServerAddress.getText().toString().trim();
            }
            asyncCheckPingAvailability = new AsyncCheckPingAvailability(mProgressBar, serverAddress);
            asyncCheckPingAvailability.execute();
        }
    }

    /**
     * Checks that the entered server answers at /ping.php and, on success, replaces the address
     * form with the sign-in form.
     */
    public class AsyncCheckPingAvailability extends AsyncTask<String, String, Boolean> {

        private ProgressBar progressBar;
        private String serverAddress;

        public AsyncCheckPingAvailability(ProgressBar progressBar, String serverAddress) {
            this.progressBar = progressBar;
            this.serverAddress = serverAddress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(String... voids) {
            String serverAddress = this.serverAddress;
            if (serverAddress.contains(" ")) {
                serverAddress = serverAddress.replace(" ", "");
            }
            // The address is saved as SITE_ADDRESS before the request, so it stays stored even
            // when the ping then fails.
            mahanApplicationGlobal.values.edit().putString("SITE_ADDRESS", serverAddress).commit();
            HttpGet request = new HttpGet(serverAddress + "/ping.php");

            HttpParams httpParameters = new BasicHttpParams();

            // One second to connect and three seconds to wait for data; either timeout surfaces as
            // an IOException and yields false.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 1000);
            HttpConnectionParams.setSoTimeout(httpParameters, 3000);
            HttpClient client = new DefaultHttpClient(httpParameters);
            // Any HTTP response, whatever its status code, counts as reachable; only a thrown
            // exception returns false.
            try {
                client.execute(request);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // Runs on every path, including the early returns in the catch blocks, so the
                // client's connections are always released.
                client.getConnectionManager().shutdown();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            progressBar.setVisibility(View.GONE);
            if (isSuccess) {
                llServerAddress.setVisibility(View.GONE);
                llSignIn.setVisibility(View.VISIBLE);
            } else
                Toast.makeText(LoginActivity.this, "آدرس سرور نامعتبر است.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Probes general internet access and then, depending on status, continues either the
     * server-address path or the token path.
     */
    public class AsyncCheckNetworkAvailability extends AsyncTask<String, String, Boolean> {

        private ProgressBar progressBar;
        private String serverAddress;
        private String status;

        public AsyncCheckNetworkAvailability(ProgressBar progressBar, String status, String serverAddress) {
            this.progressBar = progressBar;
            this.status = status;
            this.serverAddress = serverAddress;
        }

        public AsyncCheckNetworkAvailability(ProgressBar progressBar, String status) {
            this.progressBar = progressBar;
            this.status = status;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(String... voids) {
            // Reachability is judged against a fixed public HTTPS address, not against the server
            // the user entered.
            String serverAddress = "https://www.google.com";

            HttpGet request = new HttpGet(serverAddress);

            HttpParams httpParameters = new BasicHttpParams();

            HttpConnectionParams.setConnectionTimeout(httpParameters, 1000);
            HttpConnectionParams.setSoTimeout(httpParameters, 3000);
            HttpClient client = new DefaultHttpClient(httpParameters);
            try {
                client.execute(request);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                client.getConnectionManager().shutdown();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            // Runs on the UI thread, so it can show dialogs and start the next task directly.
            isOnline = isSuccess;
            progressBar.setVisibility(View.GONE);
            if (status.equals("changeServerAddress")) {
                if (isOnline)
                    ChangeServerAddress();
                else {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("خطا")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(context.getString(R.string.internetConection)).show();
                }
            }
            // The address is read from the field again here, when the probe completes, rather than
            // when login was pressed.
            if (status.equals("getToken")) {
                if (isOnline) {
                    AsyncGetToken asyncGetToken = new AsyncGetToken(Et_ServerAddress.getText().toString().trim());
                    asyncGetToken.execute();
                } else {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("خطا")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(context.getString(R.string.internetConection)).show();
                }

            }
        }
    }


    //first request (to get token if you put right server address)
    public void loginClick(View v) throws UnsupportedEncodingException {

        // Set before getAndSaveToken so the probe, started now or after the permission result,
        // goes on to fetch a token.
        status = "getToken";
        inputMethodManager.hideSoftInputFromWindow(password.getWindowToken(), 0);

        // A trimmed length under 10 rejects the address; submitClick, by contrast, counts
        // untrimmed text.
        if (Et_ServerAddress.getText().toString().trim().length() < 10) {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("خطا")
                    .setConfirmText(context.getResources().getString(R.string.OK))
                    .setContentText(context.getString(R.string.sercerAddress)).show();
        } else {
            if (mahanApplicationGlobal.isNetworkConnected())
                getAndSaveToken();
            else
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("خطا")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.internetConection)).show();
        }

        // These reads still happen before any task callback, because onPostExecute is posted to
        // this same UI thread, which is busy with this method; AsyncLoadXMLFeed therefore sees the
        // values.
        sUserName = userName.getText().toString().trim();
        sPassword = password.getText().toString().trim();
    }

    /**
     * Needs storage and phone-state permissions before logging in. If either is missing, both are
     * requested with code 2 and the network check resumes from onRequestPermissionsResult instead
     * of here.
     */
    private void getAndSaveToken() throws UnsupportedEncodingException {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        if (!mahanApplicationGlobal.hasPermissions(context, permissions)) {
            ActivityCompat.requestPermissions((Activity) context, permissions, 2);
        } else {
            asyncCheckNetworkAvailability = new AsyncCheckNetworkAvailability(mProgressBar, status);
            asyncCheckNetworkAvailability.execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 103 with RESULT_OK is handled; it routes to a flavor-specific screen,
        // much like the auto-login in onCreate.
        if (requestCode == 103) {
            if (resultCode == RESULT_OK) {
                if (BuildConfig.FLAVOR.equals("hamtik") || BuildConfig.FLAVOR.equals("fanavartech") || BuildConfig.FLAVOR.equals("afarinesh")) {
                    Intent intent = new Intent(LoginActivity.this, TaskMainActivity.class);
                    startActivity(intent);
                    this.finish();
                } else if (BuildConfig.FLAVOR.equals("ito")) {
                    Intent intent = new Intent(LoginActivity.this, ShowAllMeettingsActivity.class);
                    startActivity(intent);
                    this.finish();
                } else {
                    Intent intent = new Intent(LoginActivity.this, MainActivityWithFragment.class);
                    startActivity(intent);

                }
            }
        }
    }

    /**
     * Last step before the cookie request: it sets the global server address and asks
     * VolleyFunctions for a cookie using the saved token and the captured credentials.
     */
    private class AsyncLoadXMLFeed extends AsyncTask<String, Void, Void> {
        SharedPreferences values;

        boolean get_cookie = true;

        AsyncLoadXMLFeed() {
            values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);

            // Same scheme normalization as ChangeServerAddress, but the text is not trimmed here.
            if (!Et_ServerAddress.getText().toString().contains("http://")
                    && !Et_ServerAddress.getText().toString().contains("https://")) {
                WebConf_v2.SERVER_ADDRESS = "http://" + Et_ServerAddress.getText().toString();
            } else {
                WebConf_v2.SERVER_ADDRESS = Et_ServerAddress.getText().toString();
            }
        }

        @Override
        protected Void doInBackground(String... arg0) {
            // Falls back to "unknownPushToken" when no push id has been stored yet.
            String push_user_id = values.getString(Statics.PUSH_USER_ID, "unknownPushToken");
            SharedPreferences sharedPreferences = context.getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
            // The reply arrives later through getCookie or through the error callback; the IMEI
            // defaults to "" when it was never stored.
            volleyFunctions.getCookie(sharedPreferences.getString("token", ""),
                    sUserName, sPassword, push_user_id, sharedPreferences.getString(Statics.IMEI, ""), null, getCookieCallback,
                    loginErrorResponseCallback);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // INVISIBLE hides the bar but keeps its layout space.
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the session from the cookie reply, then either forces a password change or proceeds
     * to the real login. The user id lies between "user_id=" and the next ";". For "sid=x;
     * user_id=42; path=/", j is 7 and substring(15, 17) gives "42". The cookie must contain
     * "user_id=" followed later by ";".
     */
    @Override
    public void getCookie(String cookie, int changePassword, String idToken) {
        int j = cookie.indexOf("user_id=");
        String user_id = cookie.substring(j + 8, cookie.indexOf(";", j));
        values.edit().putString(Statics.IDRO_TOKEN, idToken).commit();
        values.edit().putString(Statics.USER_ID, user_id).commit();
        values.edit().putString(Statics.COOKIES, cookie).commit();

        // Also set on the in-memory current user, so code reading the global user sees the new
        // session without rereading preferences.
        mahanApplicationGlobal.getCurrentUser().setUser_id(user_id);
        mahanApplicationGlobal.getCurrentUser().setCookie(cookie);

        if (changePassword == 1) {//0=not have to  change password 1=have to change password
            // On this path login() is never called; the password field is cleared and this
            // activity stays open under the password-change screen.
            password.setText("");
            Intent intent = new Intent(LoginActivity.this, FirstChangePasswordActivity.class);
            startActivity(intent);
        } else {
            // Second request; success comes back through login() and failures through the error
            // callback.
            volleyFunctions.login(sUserName, sPassword, values.getString(Statics.IMEI, ""), loginCallback, mProgressBar,
                    values.getString(Statics.PUSH_USER_ID, "unknownPushToken"), loginErrorResponseCallback);
        }


    }

    /**
     * Reached through LoginErrorResponseCallback. It shows the unauthenticatedialog layout in an
     * untitled dialog with a transparent window background, so only the layout's own shape is
     * visible; nothing here dismisses it.
     */
    @Override
    public void showUnAthorizedDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(d);

        dialog.setContentView(R.layout.unauthenticatedialog);
        dialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Needed to save the state of the welcome screen
        sampleWelcomeScreen.onSaveInstanceState(outState);
    }

    /**
     * Final success callback. It persists the chat and refresh tokens and the device id, marks the
     * user logged in (which enables auto-login in onCreate next time), registers an Android
     * account, then leaves this screen.
     */
    @Override
    public void login(String chatToken, String refreshToken, int userId, String deviceId) {

        values.edit().putString(Statics.USER_ID, String.valueOf(userId)).commit();
        values.edit().putInt(Statics.LOGEDIN_STATUS, Statics.STATE_IS_LOGGED_IN).commit();
        values.edit().putString("chatToken", chatToken).commit();
        values.edit().putString("refreshToken", refreshToken).commit();
        values.edit().putString("deviceId", deviceId).commit();
        values.edit().putString("updateRooms", "0").commit();
        Account account = new Account(userName.getText().toString(), "ir.soldafen.mahansocial.account.HAMSOOACCOUNT");
        AccountManager accountManager = AccountManager.get(this);
        // addAccountExplicitly returns false when the account already exists or cannot be added;
        // AddedAccount is set only on true and is never cleared here.
        if (accountManager.addAccountExplicitly(account, "password", null)) {
            Log.d("ContentValues", "Account created");
            values.edit().putBoolean("AddedAccount", true).commit();

        } else {
            Log.d("ContentValues", "Account creation failed. Look at previous logs to investigate");
        }
        // One flavor goes to passcode setup and all others to SplashActivity; both branches finish
        // this activity so back does not return to the form.
        if (BuildConfig.FLAVOR.equals("sepah")) {
            startActivity(new Intent(LoginActivity.this, SetPasscodeActivity.class));
            this.finish();
        } else {
            startActivity(new Intent(LoginActivity.this, SplashActivity.class));
            this.finish();
        }
    }

    @Override
    public void enableLoginButton() {


    }

    protected void setAdjustScreen() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Builds the runtime permission list, a longer one with account and contacts access for every
     * flavor but one, and requests it with code 1. Both arrays place READ_PHONE_STATE at index 4,
     * which onRequestPermissionsResult relies on.
     */
    private void getPermishions(Context context) {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.VIBRATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        Log.d("ContentValues", "getPermishions: SDSDFD");
        if (!BuildConfig.FLAVOR.equals("sepah")) {
            Log.d("ContentValues", "getPermishions: SDSDFD");
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.VIBRATE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.INTERNET,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_CONTACTS
            };
        }
        // When hasPermissions reports something missing, the whole array is requested, not just
        // the missing entries.
        if (!mahanApplicationGlobal.hasPermissions(context, permissions)) {
            ActivityCompat.requestPermissions((Activity) context, permissions, 1);
        }
    }

    private RelativeLayout rlPassword;

    /**
     * Code 1 answers getPermishions and code 2 answers getAndSaveToken; any other code matches no
     * case and is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        switch (requestCode) {
            case 1:
                // Index 4 is READ_PHONE_STATE in both arrays built by getPermishions. An empty
                // result, from a cancelled request, falls to the toast.
                if (grantResults.length > 0
                        && grantResults[4] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        TelephonyManager tel = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                        // Checked again before getDeviceId; if phone state is not granted, the
                        // method returns without storing anything.
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        String imei = tel.getDeviceId();
                        values.edit().putString(Statics.IMEI, imei).commit();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {
                    Toast.makeText(LoginActivity.this, "دسترسی توسط شما داده نشد!!", Toast.LENGTH_SHORT).show();
                }
                return;

            case 2:
                // Index 0 is WRITE_EXTERNAL_STORAGE and index 1 is READ_PHONE_STATE, matching the
                // array order in getAndSaveToken; both must be granted to continue.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        TelephonyManager tel = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                        String imei = tel.getDeviceId();
                        values.edit().putString(Statics.IMEI, imei).commit();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Resumes the login flow where getAndSaveToken stopped; status still holds
                    // "getToken", which loginClick set.
                    asyncCheckNetworkAvailability = new AsyncCheckNetworkAvailability(mProgressBar, status);
                    asyncCheckNetworkAvailability.execute();
                } else
                    Toast.makeText(this, "برنامه برای ورود به این دسترسی ها نیاز دارد.", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * Fetches a token from the entered server, choosing the client by scheme. On success it saves
     * the token with the address and starts AsyncLoadXMLFeed.
     */
    public class AsyncGetToken extends AsyncTask<String, Void, String> {
        String serverAddress;

        public AsyncGetToken(String serverAddress) {
            this.serverAddress = serverAddress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
            if (!serverAddress.contains("http://") && !serverAddress.contains("https://"))
                WebConf_v2.SERVER_ADDRESS = "http://" + Et_ServerAddress.getText().toString().trim();
            else
                WebConf_v2.SERVER_ADDRESS = Et_ServerAddress.getText().toString().trim();
            serverAddress = WebConf_v2.SERVER_ADDRESS;
        }

        @Override
        protected String doInBackground(String... voids) {
            String myResult = "";
            if (serverAddress.contains("http://")) {
                DOMParser myparser = new DOMParser();
                myResult = myparser.getToken(serverAddress);
            } else {
                HttpsClient httpsClient = new HttpsClient();
                myResult = httpsClient.getToken(serverAddress);
            }

            return myResult;
        }

        @Override
        protected void onPostExecute(String newToken) {
            super.onPostExecute(newToken);
            mProgressBar.setVisibility(View.INVISIBLE);
            // A null or empty token counts as failure and shows the invalid-address dialog.
            if (newToken != null && !newToken.equals("")) {
                values.edit().putString("token", newToken).commit();
                values.edit().putString("SITE_ADDRESS", serverAddress).commit();
                // SUBMIT_SERVER records that a server address has been accepted with a valid
                // token.
                values.edit().putBoolean(Statics.SUBMIT_SERVER, true).commit();
                new AsyncLoadXMLFeed().execute();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setMessage(getString(R.string.InvalidServerAddress))
                        .setTitle(getString(R.string.Error))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.Retry),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // Retry only calls cancel on this task and closes the
                                        // dialog; a new attempt begins when login is pressed
                                        // again.
                                        AsyncGetToken.this.cancel(true);

                                    }
                                });

                AlertDialog alert = builder.create();
                // Showing a dialog for an activity that is finishing would fail for lack of a
                // valid window, so the alert is skipped then.
                if (!((Activity) context).isFinishing())
                    alert.show();
            }
        }
    }
}
