package ir.soldafen.mahansocial.Activity;

/**
 * A base screen that is also closed by swiping it away (see SwipeDismissActivity).
 */
public class BaseAndSwipeDismissActivity extends SwipeDismissActivity {
}
