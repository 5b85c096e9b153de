package ir.soldafen.mahansocial;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;

import com.onesignal.OneSignal;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Offers.Pishnahad;
import ir.soldafen.mahansocial.Model.Offers.ServerRequestArzyabi;
import ir.soldafen.mahansocial.Model.Offers.serverResponsePishnahads;
import ir.soldafen.mahansocial.Model.Response.SuggestionPeople;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.PushClasses.ExampleNotificationOpenedHandler;
import ir.soldafen.mahansocial.PushClasses.ExampleNotificationReceivedHandler;
import ir.soldafen.mahansocial.PushClasses.PushNotif;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The Application: holds the app-wide state the screens share (the MAHAN preferences, the
 * signed-in user, drafts and the current tab) and, on start, sets the default font and registers
 * the push handlers.
 */
public class mahanApplicationGlobal extends Application {

    /** The private "MAHAN" preferences; set in onCreate before WebConf_v2 reads SITE_ADDRESS. */
    public static SharedPreferences values;

    private static Context mContext;
    private static User currentUser = new User();

    /** Offer (pishnahad) draft being written, the loaded offer and the evaluation being built. */
    public static Pishnahad tmpPishnahad;
    public static serverResponsePishnahads pishnahads;
    public static ServerRequestArzyabi serverRequestArzyabi;
    public static SuggestionPeople suggestionPeople;

    /** Target of the next post: "1" with a page id, or "0" with a user id / "0". */
    public static String newPostOnpage = "0";
    public static String newPostParentId = "0";

    /** The main tab now shown, one of the fragment constants below (0 until a tab shows). */
    public static int CurrentFragment;
    public static final int homeFragment = 1;
    public static final int chatFragment = 2;
    public static final int firendFragment = 3;
    public static final int softwareFragment = 4;

    public static int CurrentChatFragment;
    public static final int chatRoomFragment = 1;
    public static String currentRoomID;

    /** Chat pushes received while the app runs, cleared when the chat list is opened or on log out. */
    public static List<PushNotif> pushNotifs = new ArrayList<>();

    /** 0 when the last post list was a page list, 1 for a feed list. */
    public static int adapterType;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);

        // FontSettingActivity stores the chosen asset name; it takes effect at the next start.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/" + values.getString("font", "IRANYekanRegular") + ".ttf")
                .build());

        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .setNotificationReceivedHandler(new ExampleNotificationReceivedHandler())
                .init();
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                if (userId != null) {
                    values.edit().putString(Statics.PUSH_USER_ID, userId).apply();
                }
            }
        });
    }

    public static Context getmContext() {
        return mContext;
    }

    public static Context getContext() {
        return mContext;
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(User user) {
        currentUser = user != null ? user : new User();
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
