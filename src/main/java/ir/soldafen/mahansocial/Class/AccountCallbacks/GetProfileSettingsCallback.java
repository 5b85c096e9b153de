/*
 * One-method callback handing a list of ProfileSetting objects to its implementer.
 */
package ir.soldafen.mahansocial.Class.AccountCallbacks;

import ir.soldafen.mahansocial.Model.Account.ProfileSetting;

import java.util.List;

public interface GetProfileSettingsCallback {
    void getProfileSettings(List<ProfileSetting> profileSettings);
}
