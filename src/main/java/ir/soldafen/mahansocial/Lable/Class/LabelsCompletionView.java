/*
 * Defines a token-style input that shows each Label as an inflated chip whose text is the label
 * title, and turns free text the user types into a new Label object.
 */
package ir.soldafen.mahansocial.Lable.Class;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tokenautocomplete.TokenCompleteTextView;

import ir.soldafen.mahansocial.Class.TokenTextView;
import ir.soldafen.mahansocial.Model.Label;
import ir.soldafen.mahansocial.R;

public class LabelsCompletionView extends TokenCompleteTextView<Label> {
    public LabelsCompletionView(Context context) {
        super(context);
    }

    public LabelsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelsCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getViewForObject(Label label) {

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The inflater gets the parent so layout parameters resolve, but attachToRoot is false, so
        // an unattached view is returned for the token library to place.
        TokenTextView view = (TokenTextView) inflater.inflate(R.layout.contact_token, (ViewGroup) getParent(), false);
        view.setText(label.getLabel_title());

        return view;
    }

    @Override
    protected Label defaultObject(String completionText) {
        //Stupid simple example of guessing if we have an email or not
        int index = completionText.indexOf('@');
        // Without an '@', the text becomes the first field and the text with spaces removed plus a
        // fixed domain becomes the second. With one, as in "ann@x", the result is Label("ann",
        // "ann@x").
        if (index == -1) {
            return new Label(completionText, completionText.replace(" ", "") + "@example.com");
        } else {
            return new Label(completionText.substring(0, index), completionText);
        }
    }
}
