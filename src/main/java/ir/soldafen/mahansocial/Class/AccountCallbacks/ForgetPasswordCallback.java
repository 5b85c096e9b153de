/*
 * One-method callback delivering a single boxed Boolean value to whoever implements it.
 */
package ir.soldafen.mahansocial.Class.AccountCallbacks;

public interface ForgetPasswordCallback {
    void getNewPassword(Boolean b);
}
