/*
 * One-method callback passing a boxed Boolean, so implementers must handle null too.
 */
package ir.soldafen.mahansocial.Class.AccountCallbacks;

public interface EditSettingCallback {
    void editSetting(Boolean b);
}
