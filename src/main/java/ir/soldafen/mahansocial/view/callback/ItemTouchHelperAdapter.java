package ir.soldafen.mahansocial.view.callback;

/**
 * Lets ItemTouchHelperCallback report a dragged row's moves, the drop and a swiped-away row back
 * to the adapter that holds the list.
 */
public interface ItemTouchHelperAdapter {

    /** The row at fromPosition was dragged over toPosition; true when the move was made. */
    boolean onItemMove(int fromPosition, int toPosition);

    /** The drag has ended and the row has been let go. */
    void onItemDrop();

    /** The row at position was swiped away. */
    void onItemDismiss(int position);
}
