/*
 * Lets the user pick keywords as tokens in a completion view, either by searching a typed term
 * with AsyncGetKeywords or by creating a new keyword with AsyncAddNewKeyword, and then returns the
 * picks to the caller. Keywords passed in the "selectedKeywords" intent extra are shown as tokens
 * and held in preSelectedKeywords, while new picks go to selectedKeywords through
 * refreshChoosesKeywords or addKeywordToList. Removing a token drops it from both lists, and
 * onBackPressed merges the two into the "selectedKeywords" result extra. initViews must run before
 * anything reads the views, the callback fields or the preferences.
 */
package ir.soldafen.mahansocial.Keyword.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tokenautocomplete.TokenCompleteTextView;

import ir.soldafen.mahansocial.AdapterNew.ChooseKeywordAdapter;
import ir.soldafen.mahansocial.AdapterNew.SearchKeywordAdapter;
import ir.soldafen.mahansocial.AdapterNew.addNewKeywordCallback;
import ir.soldafen.mahansocial.AdapterNew.keywordChooseResultCallback;
import ir.soldafen.mahansocial.AdapterNew.keywordSearchResultCallback;
import ir.soldafen.mahansocial.AsyncTasks.AsyncAddNewKeyword;
import ir.soldafen.mahansocial.AsyncTasks.AsyncGetKeywords;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Keyword.Class.keywordsCompletionView;
import ir.soldafen.mahansocial.Model.Keyword;
import ir.soldafen.mahansocial.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddKeywordsActivity extends AppCompatActivity implements keywordSearchResultCallback, keywordChooseResultCallback, addNewKeywordCallback, TokenCompleteTextView.TokenListener<Keyword> {

    private keywordsCompletionView acvKeywords;
    private ImageView imgViewBack;
    private TextView tvAddKeyword;
    private RelativeLayout rlKeyWords, rlSearch, rlActionbar;
    private RecyclerView rcKeywords;
    /**
     * Working list that is handed to each AsyncGetKeywords task along with the search term.
     */
    private List<Keyword> searchKeywordList = new ArrayList<>();

    private SearchKeywordAdapter searchKeywordAdapter;
    private EditText etSearchKeywords;

    private keywordSearchResultCallback keywordSearchResultCallback;
    private keywordChooseResultCallback keywordChooseResultCallback;
    private addNewKeywordCallback addNewKeywordCallback;
    private RecyclerView.LayoutManager layoutManager;
    private ChooseKeywordAdapter chooseKeywordAdapter;
    private ProgressBar progressBar;
    private SharedPreferences values;

    /**
     * Keywords picked during this visit. Pre-selected ones are kept apart in preSelectedKeywords
     * until onBackPressed merges them in.
     */
    private List<Keyword> selectedKeywords = new ArrayList<>();
    private List<Keyword> preSelectedKeywords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_keywords);
        // Keeps the soft keyboard closed when the screen opens, so the token view and the search
        // field are visible first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
        // The theme is applied only after initViews, because values and both layouts are assigned
        // there. A value of -1 means no theme is stored.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, rlSearch);
        // The extra may be missing, in which case preSelectedKeywords becomes null, and
        // onBackPressed and onTokenRemoved both check for that.
        preSelectedKeywords = (List<Keyword>) getIntent().getSerializableExtra("selectedKeywords");
        if(preSelectedKeywords!=null && preSelectedKeywords.size()>0)
        {
            for(int i=0; i<preSelectedKeywords.size(); i++)
            {
                // Pre-selected keywords become tokens only. They are not copied into
                // selectedKeywords, so the merge in onBackPressed does not add them twice.
                acvKeywords.addObject(preSelectedKeywords.get(i));
            }
        }

        etSearchKeywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each non-empty change starts a new search task for the whole current text, with
                // this activity as its result callback. Clearing the field hides the results panel
                // instead of searching.
                if (charSequence.toString().length() > 0) {
                    String Kname = charSequence.toString();

                    AsyncGetKeywords asyncGetKeywords = new AsyncGetKeywords(AddKeywordsActivity.this, Kname, progressBar, keywordSearchResultCallback, searchKeywordList);
                    asyncGetKeywords.execute();

                    rlKeyWords.setVisibility(View.VISIBLE);
                }else{
                    rlKeyWords.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is closed by the search field's window token before leaving the
                // screen.
                hideKeyboardFrom(AddKeywordsActivity.this,etSearchKeywords);
                onBackPressed();
            }
        });

        tvAddKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input is ignored, and the name is trimmed, so "  tag " is sent as "tag".
                // The new Keyword goes to AsyncAddNewKeyword with this activity as
                // addNewKeywordCallback.
                if (!etSearchKeywords.getText().toString().trim().isEmpty()) {
                    String Kname = etSearchKeywords.getText().toString().trim();
                    Keyword keyword = new Keyword(Kname);
                    AsyncAddNewKeyword asyncAddNewKeyword = new AsyncAddNewKeyword(AddKeywordsActivity.this, keyword, progressBar, addNewKeywordCallback);
                    asyncAddNewKeyword.execute();
                }

            }
        });
    }

    /**
     * Points the three callback fields at this activity, opens the app preferences and binds the
     * views. The token view gets this activity as its TokenListener so removals reach
     * onTokenRemoved.
     */
    void initViews() {
        keywordSearchResultCallback = this;
        keywordChooseResultCallback = this;
        addNewKeywordCallback = this;
        values=getSharedPreferences(Statics.MAHAN,MODE_PRIVATE);
        rlActionbar = findViewById(R.id.rlActionbar);
        rlSearch = findViewById(R.id.rlSearch);
        imgViewBack = findViewById(R.id.imgViewBack);
        etSearchKeywords = findViewById(R.id.etSearchKeywords);
        tvAddKeyword = findViewById(R.id.tvAddKeyword);
        rcKeywords = findViewById(R.id.rcKeywords);
        rlKeyWords = findViewById(R.id.rlKeyWords);
        layoutManager = new LinearLayoutManager(this);
        rcKeywords.setLayoutManager(layoutManager);
        acvKeywords = findViewById(R.id.acvKeywords);
        acvKeywords.setTokenListener(this);
        acvKeywords.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
        progressBar = findViewById(R.id.progressBar);
    }

    /**
     * Builds a new SearchKeywordAdapter for each result list it receives. The adapter gets this
     * activity as keywordChooseResultCallback.
     */
    @Override
    public void refreshkeywordList(List<Keyword> keywordList) {

        searchKeywordAdapter = new SearchKeywordAdapter(this, keywordList, keywordChooseResultCallback);
        rcKeywords.setAdapter(searchKeywordAdapter);
    }

    @Override
    public void refreshChoosesKeywords(Keyword keyword) {

        if (selectedKeywords == null) {
            selectedKeywords = new ArrayList<>();



        }


        // The contains test on the current tokens uses the keyword's equals, so a keyword that is
        // already shown, pre-selected or newly chosen, is not added again as a token or to
        // selectedKeywords.
        if (!acvKeywords.getObjects().contains(keyword)) {
            acvKeywords.addObject(keyword);
            selectedKeywords.add(keyword);

        }

    }

    /**
     * Follows the same no-duplicate rule as refreshChoosesKeywords. This is the
     * addNewKeywordCallback path used after AsyncAddNewKeyword.
     */
    @Override
    public void addKeywordToList(Keyword keyword) {
        if (selectedKeywords == null) {
            selectedKeywords = new ArrayList<>();
        }

        if (!acvKeywords.getObjects().contains(keyword)) {
            acvKeywords.addObject(keyword);
            selectedKeywords.add(keyword);

        }
    }
    @Override
    public void onBackPressed() {
      // The back icon comes here too. Pre-selected keywords are merged into the returned list, so
      // the caller gets back both the kept and the newly chosen keywords.
      if(preSelectedKeywords!=null)
          selectedKeywords.addAll(preSelectedKeywords);

        // A result is always set, even when no keyword remains, so the caller sees removals too.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("selectedKeywords", (Serializable) selectedKeywords);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Nothing to do here, because selectedKeywords is filled by refreshChoosesKeywords and
     * addKeywordToList.
     */
    @Override
    public void onTokenAdded(Keyword token) {

    }

    /**
     * The keyword is removed from both lists so that the merge in onBackPressed cannot return it.
     */
    @Override
    public void onTokenRemoved(Keyword keyword) {
        if(selectedKeywords!=null && selectedKeywords.contains(keyword))
            selectedKeywords.remove(keyword);
        if(preSelectedKeywords!=null && preSelectedKeywords.contains(keyword))
            preSelectedKeywords.remove(keyword);
        // Clearing the search text goes through the TextWatcher with an empty string, which hides
        // the results panel.
        etSearchKeywords.setText("");
    }

    /**
     * Hides the soft keyboard using the window token of the given view. That view must already be
     * attached to a window.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm= (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is read again on each resume, so a changed "AppTheme" preference is shown when
        // the user comes back.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, rlSearch);

    }
}
