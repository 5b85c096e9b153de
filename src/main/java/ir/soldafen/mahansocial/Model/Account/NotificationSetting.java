package ir.soldafen.mahansocial.Model.Account;

/**
 * One notification setting: its key, the title shown for it and its value, "1" when that notification is on and "0" when it is off.
 */
public class NotificationSetting {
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
