/*
 * Text input that turns chosen Friend objects into token chips. The TokenCompleteTextView base
 * class asks getViewForObject for each token's view; here that is a TokenTextView inflated from
 * the contact_token layout and labelled with the friend's full name. defaultObject offers no
 * Friend for free text.
 */
package ir.soldafen.mahansocial.Mention.Class;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tokenautocomplete.TokenCompleteTextView;

import ir.soldafen.mahansocial.Class.TokenTextView;
import ir.soldafen.mahansocial.Model.Friend;
import ir.soldafen.mahansocial.R;

public class MentionsCompletionView extends TokenCompleteTextView<Friend> {

    public MentionsCompletionView(Context context) {
        super(context);
    }

    public MentionsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionsCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected View getViewForObject(Friend person) {

        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is passed so the layout's params resolve, while attachToRoot false leaves the
        // view detached for the base class to place. The layout's root must be a TokenTextView or
        // the cast throws.
        TokenTextView view = (TokenTextView) l.inflate(R.layout.contact_token, (ViewGroup) MentionsCompletionView.this.getParent(), false);
        view.setText(person.getFull_name());

        return view;
    }

    @Override
    protected Friend defaultObject(String completionText) {
        // Returning null means text typed without picking a suggestion produces no Friend object.
        return null;
    }
}
