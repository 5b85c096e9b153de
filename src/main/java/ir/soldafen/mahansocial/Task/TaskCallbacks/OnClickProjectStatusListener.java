/*
 * Single-method listener that passes a String projectStatus to its implementer through
 * onClickProjectStatus.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface OnClickProjectStatusListener {
    void onClickProjectStatus(String projectStatus);
}
