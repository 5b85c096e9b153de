/*
 * Shows each Keyword as a token view inflated from contact_token, with the keyword's title as its
 * text. defaultObject returns null, so typed text alone never becomes a Keyword. The constructors
 * only pass their arguments through to the library class.
 */
package ir.soldafen.mahansocial.Keyword.Class;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tokenautocomplete.TokenCompleteTextView;

import ir.soldafen.mahansocial.Class.TokenTextView;
import ir.soldafen.mahansocial.Model.Keyword;
import ir.soldafen.mahansocial.R;

public class keywordsCompletionView extends TokenCompleteTextView<Keyword> {

    public keywordsCompletionView(Context context) {
        super(context);
    }

    public keywordsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public keywordsCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getViewForObject(Keyword keyword) {

        // The token layout is inflated against this view's parent for layout parameters but is not
        // attached, because the library places the returned view itself.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TokenTextView view = (TokenTextView) inflater.inflate(R.layout.contact_token, (ViewGroup) getParent(), false);
        view.setText(keyword.getTitle());
        return view;
    }

    @Override
    protected Keyword defaultObject(String s) {
        // Returning null gives the library no Keyword to build from free text.
        return null;
    }
}
