/*
 * Single-method callback whose getTaskLabels delivers a List of Label objects to the implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.Label;

import java.util.List;

public interface GetTaskLabelsCallback {
    void getTaskLabels(List<Label> laberList);
}
