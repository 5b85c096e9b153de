/*
 * Single-method callback whose getClickCallback passes two ints, projectId and viewId, to the
 * implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface GetProjectsLabelClickCallback {
    void getClickCallback(int projectId,int viewId);
}
