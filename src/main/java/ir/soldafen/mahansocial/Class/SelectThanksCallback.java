/*
 * Callback that receives the Thanks item the user selected.
 */
package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.Thanks;

public interface SelectThanksCallback {
    void thanksSelected(Thanks thanks);
}
