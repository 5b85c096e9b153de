package ir.soldafen.mahansocial.Model.Account;

/**
 * One profile privacy setting: its key, the title shown for it and its value, a code ("0" .. "4") of who may see that part of the profile.
 */
public class ProfileSetting {
    private String setting_key;
    private String setting_title;
    private String setting_value;

    public String getSetting_key() {
        return setting_key;
    }

    public String getSetting_title() {
        return setting_title;
    }

    public String getSetting_value() {
        return setting_value;
    }

    public void setSetting_value(String setting_value) {
        this.setting_value = setting_value;
    }
}
