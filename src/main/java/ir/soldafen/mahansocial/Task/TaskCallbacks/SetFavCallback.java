/*
 * Two-method callback: setFav takes a Project, a boolean isFav and an int position, while
 * getFavResponse takes status and message Strings.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Model.Task.Project;

public interface SetFavCallback {
    void setFav(Project project, boolean isFav, int position);

    void getFavResponse(String status, String message);
}
