/*
 * One-method callback that passes a single String result to its implementer.
 */
package ir.soldafen.mahansocial.Class.AccountCallbacks;

public interface GetCaptchaCallback {
    void getCaptcha(String result);
}
