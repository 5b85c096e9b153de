/*
 * Callback that receives the position of a tapped option within a filter.
 */
package ir.soldafen.mahansocial.Task.UI.Filter.callback;

public interface FilterOptionClickListener {
    void optionPositionClickerd(int position);
}
