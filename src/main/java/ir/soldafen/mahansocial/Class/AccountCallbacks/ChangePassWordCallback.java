/*
 * One-method callback that hands its implementer a boxed Boolean, which may be null.
 */
package ir.soldafen.mahansocial.Class.AccountCallbacks;

public interface ChangePassWordCallback {
    void changePassword(Boolean b);
}
