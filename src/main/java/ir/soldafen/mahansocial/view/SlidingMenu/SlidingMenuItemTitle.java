package ir.soldafen.mahansocial.view.SlidingMenu;

/**
 * A row of the drawer's side menu. It holds the row's title as a string resource id; -1 marks a
 * row without text (a separator line).
 */
public class SlidingMenuItemTitle {

    private final int title;

    public SlidingMenuItemTitle(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }
}
