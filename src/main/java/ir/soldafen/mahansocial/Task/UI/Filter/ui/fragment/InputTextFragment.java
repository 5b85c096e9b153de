/*
 * Fragment showing a single text field, pre-filled with a given hint and content, that passes its
 * whole text to an InputTextCallback after each edit. The view is built in onCreateView and the
 * watcher attached later in onActivityCreated, so the initial setText does not trigger the
 * callback. setTextContent replaces the text from code.
 */
package ir.soldafen.mahansocial.Task.UI.Filter.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.UI.Filter.callback.InputTextCallback;

@SuppressLint("ValidFragment")
public class InputTextFragment extends Fragment {

    private Activity activity;
    private InputTextCallback inputTextCallback;
    EditText etNumber;

    private String textTitle;
    private String textContent;

    /**
     * Title becomes the field's hint and content its starting text once the view is created.
     */
    public InputTextFragment(Activity activity, String textTitle, String textContent, InputTextCallback inputTextCallback) {
        this.activity = activity;
        this.textTitle = textTitle;
        this.textContent = textContent;
        this.inputTextCallback = inputTextCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_text_input, container, false);

        etNumber = view.findViewById(R.id.etNumber);
        etNumber.setHint(textTitle);
        etNumber.setText(textContent);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Edits made from this point on, including those by setTextContent, reach the callback.
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the entire current text, not only the changed slice; inputTextCallback
                // must be non-null here.
                inputTextCallback.inputText(s.toString());
            }
        });
    }

    /**
     * Requires the view to exist, since etNumber is only assigned in onCreateView; once the
     * watcher is attached the new text is also sent to the callback.
     */
    public void setTextContent(String textContent) {
        this.textContent = textContent;
        etNumber.setText(textContent);
    }
}
