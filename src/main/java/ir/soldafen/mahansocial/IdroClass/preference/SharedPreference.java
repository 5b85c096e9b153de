/*
 * Exposes typed getters and setters for the app's stored settings through one eagerly created
 * instance, each pair reading and writing one fixed key through SharedPreferenceHelper. Every
 * getter supplies its own default for a key never written, and the two methods of a pair must use
 * the same key string. Boolean setters pass through to a primitive put, so a null argument throws
 * NullPointerException.
 */
package ir.soldafen.mahansocial.IdroClass.preference;

public class SharedPreference {

    // =============================== Instance Singleton
    // ================================//
    private static SharedPreference instance = new SharedPreference();

    /**
     * The instance is built when the class is first loaded, which also builds the helper and reads
     * the default preferences, so the application context must already be available.
     */
    public static SharedPreference getInstance() {
        return instance;
    }

    // ================================= Constructor ==========================//
    private SharedPreference() {

    }

    private SharedPreferenceHelper preferenceHelper = new SharedPreferenceHelper();

    // ================================= structure & methods general ===============================//


    public void setisisLogin(Boolean b) {
        // Writes the same isLogin key that getisLogin reads, which returns false until this is
        // called.
        preferenceHelper.setBoolean("isLogin", b);
    }

    public Boolean getisLogin() {
        return preferenceHelper.getBoolean("isLogin", false);
    }


    public void setAccessToken(String b) {
        preferenceHelper.setString("accessToken", b);
    }

    public String getaccessToken() {
        // Returns an empty string, not null, when no token was stored.
        return preferenceHelper.getString("accessToken", "");
    }


    public void setLastNews(String b) {
        preferenceHelper.setString("lastNews", b);
    }

    public String getlastNews() {
        return preferenceHelper.getString("lastNews", "");
    }


    public void setLasNotification(String b) {
        // Stored under the key lasNotification; renaming it here without also renaming it in the
        // getter would lose saved values.
        preferenceHelper.setString("lasNotification", b);
    }

    public String getLasNotification() {
        return preferenceHelper.getString("lasNotification", "");
    }



    public void setUserName(String b) {
        preferenceHelper.setString("userName", b);
    }

    public String getUserName() {
        return preferenceHelper.getString("userName", "");
    }


    public void setUserState(String b) {
        preferenceHelper.setString("userState", b);
    }

    public String getUserState() {
        return preferenceHelper.getString("userState", "");
    }

    public void setRegId(String b) {
        preferenceHelper.setString("regId", b);
    }

    public String getRegId() {
        return preferenceHelper.getString("regId", "");
    }



    public void setShowNotifNews(Boolean b) {
        preferenceHelper.setBoolean("showNotifNews", b);
    }

    public Boolean getShowNotifNews() {
        // The three notification flags default to true, so they read as on until a setter turns
        // them off.
        return preferenceHelper.getBoolean("showNotifNews", true);
    }

    public void setShowNotif(Boolean b) {
        preferenceHelper.setBoolean("showNotif", b);
    }

    public Boolean getShowNotif() {
        return preferenceHelper.getBoolean("showNotif", true);
    }


    public void setShowNotifWork(Boolean b) {
        preferenceHelper.setBoolean("showNotifWork", b);
    }

    public Boolean getShowNotifWork() {
        return preferenceHelper.getBoolean("showNotifWork", true);
    }

    public void setUserInfo(Boolean b) {
        preferenceHelper.setBoolean("userInfo", b);
    }

    public Boolean getUserInfo() {
        return preferenceHelper.getBoolean("userInfo", false);
    }

    public void setUserAvatarName(String b) {
        preferenceHelper.setString("userAvatarName", b);
    }

    public String getUserAvatarName() {
        return preferenceHelper.getString("userAvatarName", "");
    }


    public void setMenuNews(String b) {
        preferenceHelper.setString("menuNews", b);
    }

    public String getMenuNews() {
        // The menu values are stored as strings and default to the text 0 rather than to an empty
        // string.
        return preferenceHelper.getString("menuNews", "0");
    }


    public void setMenuNotif(String b) {
        preferenceHelper.setString("menuNotif", b);
    }

    public String getMenuNotif() {
        return preferenceHelper.getString("menuNotif", "0");
    }


    public void setMenuWork(String b) {
        preferenceHelper.setString("menuWork", b);
    }

    public String getMenuWork() {
        return preferenceHelper.getString("menuWork", "0");
    }

}
