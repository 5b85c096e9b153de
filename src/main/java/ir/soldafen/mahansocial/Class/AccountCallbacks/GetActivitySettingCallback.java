/*
 * One-method callback delivering a list of ActivitySetting objects to its implementer.
 */
package ir.soldafen.mahansocial.Class.AccountCallbacks;

import ir.soldafen.mahansocial.Model.Account.ActivitySetting;

import java.util.List;

public interface GetActivitySettingCallback {
    void getActivitySettings(List<ActivitySetting> activitySettings);
}
