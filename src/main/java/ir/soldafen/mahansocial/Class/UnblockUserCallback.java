/*
 * One-method callback that reports completion through a single int position argument.
 */
package ir.soldafen.mahansocial.Class;

public interface UnblockUserCallback {
    void unblockUserFinishedSuccessfully(int position);
}
