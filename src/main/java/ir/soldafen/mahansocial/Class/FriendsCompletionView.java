/*
 * A token-entry text field whose tokens are Friend objects: each chosen friend is drawn as an
 * inflated chip showing the full name, and free text that matches no suggestion becomes a new
 * Friend.
 */
package ir.soldafen.mahansocial.Class;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tokenautocomplete.TokenCompleteTextView;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;
import ir.soldafen.mahansocial.R;

public class FriendsCompletionView extends TokenCompleteTextView<Friend> {

    public FriendsCompletionView(Context context) {
        super(context);
    }

    public FriendsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendsCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getViewForObject(Friend person) {

        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

       // Inflating with the parent and attachToRoot false gives the chip layout parameters from
       // that parent without adding it to the parent.
       TokenTextView view = (TokenTextView)l.inflate(R.layout.contact_token, (ViewGroup) getParent(), false);
        view.setText(person.getFull_name());

        return view;

    }

    @Override
    protected Friend defaultObject(String completionText) {
        // Both branches build the same friend, with or without an '@'
        int index = completionText.indexOf('@');
        if (index == -1) {
            // The typed text goes into the second constructor argument, so typing "sam" yields a
            // Friend with "sam" there and the other three arguments empty.
            return new Friend("", completionText, "", "");
        } else {
            return new Friend("", completionText, "", "");
        }
    }
}
