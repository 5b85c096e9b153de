/*
 * Lets the user pick labels by typing a search term, viewing matching results and tapping them
 * into a token input, then hands the chosen labels back to the calling screen. Each text change
 * starts an AsyncGetLabels task that reports back through refreshlabelList, which builds a new
 * list adapter whose taps come back through refreshChoosesLabels. Labels passed in by the caller
 * are shown as tokens at start and are merged into the returned list only when the screen closes.
 * Removing a token takes it out of both lists, so a removed label is never returned.
 */
package ir.soldafen.mahansocial.Lable.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tokenautocomplete.TokenCompleteTextView;

import ir.soldafen.mahansocial.AdapterNew.ChooseLabelsAdapter;
import ir.soldafen.mahansocial.AdapterNew.SearchLabelsAdapter;
import ir.soldafen.mahansocial.AdapterNew.labelChooseResultCallback;
import ir.soldafen.mahansocial.AdapterNew.labelSearchResultCallback;
import ir.soldafen.mahansocial.AsyncTasks.AsyncGetLabels;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Lable.Class.LabelsCompletionView;
import ir.soldafen.mahansocial.Model.Label;
import ir.soldafen.mahansocial.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddLabelsActivity extends AppCompatActivity implements labelSearchResultCallback, labelChooseResultCallback,
        TokenCompleteTextView.TokenListener<Label> {
    private ImageView imgViewBack, imgViewCloseSearch;
    private EditText etSearchLabels;
    private RecyclerView rcLabels;
    /**
     * searchLabelList is handed to every search task, selectedLabels collects labels tapped in the
     * results during this visit, and preSelectedLabels holds the labels received from the caller.
     */
    private List<Label> searchLabelList = new ArrayList<>(), selectedLabels = new ArrayList<>(), preSelectedLabels = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private RelativeLayout rlLabels, rlActionbar, rlSearch;
    private SearchLabelsAdapter searchLabelsAdapter;
    private ChooseLabelsAdapter chooseLabelsAdapter;
    private labelSearchResultCallback labelSearchResultCallback;
    private labelChooseResultCallback labelChooseResultCallback;
    private LabelsCompletionView acvLabels;
    private ProgressBar progressBar;
    private SharedPreferences values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_labels);
        // The soft keyboard stays hidden when the screen opens, so the user sees the current
        // tokens first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // initViews must run first because it assigns values, both callback fields and every view
        // used below. Calling ThemeUtils before it would dereference a null values field.
        initViews();
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, rlSearch);
        // This can be null when the caller sent no extra. The tokens are added for display only:
        // onTokenAdded does nothing, so these labels stay out of selectedLabels until exit.
        preSelectedLabels = (List<Label>) getIntent().getSerializableExtra("selectedLabels");
        if (preSelectedLabels != null && preSelectedLabels.size() > 0) {
            for (int i = 0; i < preSelectedLabels.size(); i++) {
                acvLabels.addObject(preSelectedLabels.get(i));

            }
        }
        etSearchLabels.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Every non-empty edit starts a new search with the untrimmed text, so typing
                // "abc" launches three tasks. Their results arrive in refreshlabelList.
                if (charSequence.toString().length() > 0) {

                    imgViewCloseSearch.setVisibility(View.VISIBLE);
                    String searchText = charSequence.toString();
                    AsyncGetLabels asyncGetLabels = new AsyncGetLabels(AddLabelsActivity.this, searchText, progressBar,
                            labelSearchResultCallback, searchLabelList);
                    asyncGetLabels.execute();
                    rlLabels.setVisibility(View.VISIBLE);
                } else {
                    // An empty field hides both the clear icon and the results panel.
                    imgViewCloseSearch.setVisibility(View.GONE);
                    rlLabels.setVisibility(View.GONE);

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        imgViewCloseSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with an empty sequence, and that branch
                // hides the results panel.
                etSearchLabels.setText("");
            }
        });
        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboardFrom(AddLabelsActivity.this, etSearchLabels);
                onBackPressed();
            }
        });
        etSearchLabels.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action is handled here. Unlike onTextChanged, the
                // text is trimmed first, and returning true consumes the action; any other action
                // falls through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (etSearchLabels.getText().toString().trim().length() > 0) {
                        String searchText = etSearchLabels.getText().toString().trim();
                        AsyncGetLabels asyncGetLabels = new AsyncGetLabels(AddLabelsActivity.this, searchText, progressBar,
                                labelSearchResultCallback, searchLabelList);
                        asyncGetLabels.execute();

                    } else
                        rlLabels.setVisibility(View.GONE);


                    return true;
                }
                return false;
            }
        });
    }

    public void initViews() {
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        labelChooseResultCallback = this;
        labelSearchResultCallback = this;
        rlActionbar = (RelativeLayout) findViewById(R.id.rlActionbar);
        rlSearch = (RelativeLayout) findViewById(R.id.rlSearch);
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        imgViewCloseSearch = (ImageView) findViewById(R.id.imgViewCloseSearch);
        etSearchLabels = (EditText) findViewById(R.id.etSearchLabels);
        rcLabels = (RecyclerView) findViewById(R.id.rcLabels);
        rlLabels = (RelativeLayout) findViewById(R.id.rlLabels);
        layoutManager = new LinearLayoutManager(this);
        rcLabels.setLayoutManager(layoutManager);
        acvLabels = (LabelsCompletionView) findViewById(R.id.acvLabels);
        acvLabels.setTokenListener(this);
        acvLabels.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    /**
     * AsyncGetLabels calls this with its results. A fresh adapter is built each time and given
     * this activity as the choose callback, so a tapped row reaches refreshChoosesLabels.
     */
    @Override
    public void refreshlabelList(List<Label> labelList) {
        searchLabelsAdapter = new SearchLabelsAdapter(AddLabelsActivity.this, labelList, labelChooseResultCallback);
        rcLabels.setAdapter(searchLabelsAdapter);
    }

    @Override
    public void refreshChoosesLabels(Label label) {

        if (selectedLabels == null)
            selectedLabels = new ArrayList<>();
        // The token view's current objects serve as the duplicate check, so a label already shown,
        // including a pre-selected one, is not added twice. Matching uses Label's equals.
        if (!acvLabels.getObjects().contains(label)) {

            acvLabels.addObject(label);
            selectedLabels.add(label);
        }
    }

    @Override
    public void onBackPressed() {

        // The back icon comes here too. Labels from the caller are merged in at exit, so the result
        // holds both the surviving pre-selected labels and the newly picked ones. A result is
        // always set, even when no label remains, so the caller sees removals too.
        if (preSelectedLabels != null) {
            selectedLabels.addAll(preSelectedLabels);
        }
        Intent intent = new Intent();
        intent.putExtra("selectedLabels", (Serializable) selectedLabels);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTokenAdded(Label o) {

    }

    @Override
    public void onTokenRemoved(Label o) {

        // Removing the label from both lists keeps a deleted token out of the list returned on
        // exit, whether it came from the caller or from a search.
        if(selectedLabels != null && selectedLabels.contains(o))
            selectedLabels.remove(o);
        if(preSelectedLabels != null && preSelectedLabels.contains(o))
            preSelectedLabels.remove(o);
    }

    /**
     * The keyboard is hidden through the given view's window token, so the view must be attached
     * to a window.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is read from preferences again on every resume, so a theme choice saved
        // elsewhere takes effect when the user returns here.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, rlSearch);
    }

}
