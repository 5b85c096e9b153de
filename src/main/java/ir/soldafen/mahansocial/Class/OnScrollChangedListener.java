/*
 * Callback that ObservableScrollView invokes with itself and its new and old scroll offsets.
 */
package ir.soldafen.mahansocial.Class;

public interface OnScrollChangedListener {
    void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt);
}
