package ir.soldafen.mahansocial.view.SlidingMenu;

import android.view.View;

/**
 * A tappable row of the drawer's side menu: title (string resource id, or -1 for a separator
 * whose icon is drawn as the line), icon (drawable resource id), the listener run on a tap, and
 * the colour (colour resource id) of the row's text.
 */
public class SliderMenuItem extends SlidingMenuItemTitle {

    private final int icon;
    private final View.OnClickListener listener;
    private final int color;

    public SliderMenuItem(int title, int icon, View.OnClickListener listener, int color) {
        super(title);
        this.icon = icon;
        this.listener = listener;
        this.color = color;
    }

    public int getIcon() {
        return icon;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public int getColor() {
        return color;
    }
}
