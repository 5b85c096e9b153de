/*
 * Single-method callback whose showAndEditProject passes one int code to the implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface ShowAndEditProjectCallback {
    void showAndEditProject(int code);
}
