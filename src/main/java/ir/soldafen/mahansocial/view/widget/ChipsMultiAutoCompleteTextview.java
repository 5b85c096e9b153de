package ir.soldafen.mahansocial.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

/**
 * The text box in which several people are picked from suggestions; the suggestion adapter and
 * the comma tokenizer are set by AsyncGetSuggestionPeople.
 */
public class ChipsMultiAutoCompleteTextview extends MultiAutoCompleteTextView {

    public ChipsMultiAutoCompleteTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
