package ir.soldafen.mahansocial.Class;

/**
 * Lets a drag or swipe helper report item moves and dismissals back to the adapter.
 */
public interface ItemTouchHelperAdapter {

    /**
     *  منتقل کردن یک موقعیکت از یک موقعیت داده شده به یک موقعیت دیگر
     * @param fromPosition  موقعیت قدیمی
     * @param toPosition جدید
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     *
     *  حذف آیتم در موقعیت داده شده
     *  @param position موقعیت
     */
    void onItemDismiss(int position);
}
