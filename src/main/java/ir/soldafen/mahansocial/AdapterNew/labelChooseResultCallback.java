/*
 * Passes one selected Label so chosen labels can refresh.
 */
package ir.soldafen.mahansocial.AdapterNew;

import ir.soldafen.mahansocial.Model.Label;

public interface labelChooseResultCallback {
    void refreshChoosesLabels(Label selectedLabel);
}
