package ir.soldafen.mahansocial.Model.Account;

/**
 * One activity privacy setting: its key, the title shown for it and its value, a code ("1" .. "3") of who may see that activity.
 */
public class ActivitySetting {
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
