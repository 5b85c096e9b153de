/*
 * Listener whose taskClickListener passes an int taskId along with an Android View to the
 * implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import android.view.View;

public interface TaskClickListener {
    void taskClickListener(int taskId, View view);
}
