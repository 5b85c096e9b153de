/*
 * Single-method callback whose getShowProject passes an int id to the implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface GetShowProjectCallback {
    void getShowProject(int id);
}
