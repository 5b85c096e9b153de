/*
 * Callback that receives the adapter position of a tapped filter item.
 */
package ir.soldafen.mahansocial.Task.UI.Filter.callback;

public interface FilterItemClickListener {
    void itemPositionClickerd(int position);
}
