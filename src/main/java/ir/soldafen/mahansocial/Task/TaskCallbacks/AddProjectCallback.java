/*
 * Single-method callback that reports one boolean, isSuccess, through addIsSuccessfull and returns
 * nothing.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface AddProjectCallback {
    void addIsSuccessfull(boolean isSuccess);

}
