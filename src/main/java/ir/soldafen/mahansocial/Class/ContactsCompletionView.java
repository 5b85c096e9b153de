package ir.soldafen.mahansocial.Class;

import android.content.Context;
import android.util.AttributeSet;

import ir.soldafen.mahansocial.Mention.Class.MentionsCompletionView;

/**
 * The colleagues' token field that the colleague loaders show and hide while they load: the same
 * chip field as the mentions one, whose tokens are drawn with the contact_token layout.
 */
public class ContactsCompletionView extends MentionsCompletionView {

    public ContactsCompletionView(Context context) {
        super(context);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
