/*
 * Lists the pages for the user id passed as the "userId" intent extra, fetched through
 * VolleyFunctions and shown with PagesAdapter. Each result arrives in getPages, which replaces the
 * adapter. The search field filters the current adapter as the user types. Pull-to-refresh repeats
 * the request with the swipe indicator instead of the progress bar.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ir.soldafen.mahansocial.Adapter.PagesAdapter;
import ir.soldafen.mahansocial.Class.PageCallbacks.GetPagesCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Page;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class PagesActivity extends AppCompatActivity implements GetPagesCallback {

    private SwipeRefreshLayout swipeRefreshList;
    private RecyclerView rcPages;
    private RecyclerView.LayoutManager layoutManager;
    private SharedPreferences values;
    private PagesAdapter pagesAdapter;
    private ProgressBar progressBar;
    private VolleyFunctions volleyFunctions;
    private RelativeLayout rlActionbar, rlSearch;
    private ImageView imgViewBack;
    private EditText etSearchPages;
    private String userId;
    /**
     * This field refers to this activity, set in initViews, and is handed to each getPages request
     * as its result receiver.
     */
    private GetPagesCallback getPagesCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pages);
        initViews();
        // If the extra is missing, no request is made and no adapter is ever created.
        userId = getIntent().getStringExtra("userId");
        if (userId != null) {
            volleyFunctions.getPages(userId, progressBar, getPagesCallback);
        }

        // Asks the input method to hide any soft keyboard tied to the search field's window, so
        // the keyboard does not cover the list when the screen opens.
        hideKeyboardFrom(PagesActivity.this, etSearchPages);
        etSearchPages.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke passes the whole current text to the filter of the adapter built
                // by the latest getPages call, once that adapter exists.
                if (pagesAdapter != null) {
                    pagesAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        swipeRefreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (userId != null) {
                    // The swipe indicator is turned on here, and null is passed for the progress
                    // bar so that only this indicator shows. getPages turns it off.
                    swipeRefreshList.setRefreshing(true);
                    volleyFunctions.getPages(userId, null, getPagesCallback);
                } else {
                    swipeRefreshList.setRefreshing(false);
                }
            }
        });
        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    void initViews() {
        volleyFunctions = new VolleyFunctions(PagesActivity.this);
        getPagesCallback = this;
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        rlActionbar = findViewById(R.id.rlActionbar);
        rlSearch = findViewById(R.id.rlSearch);
        imgViewBack = findViewById(R.id.imgViewBack);
        etSearchPages = findViewById(R.id.etSearchPages);
        rcPages = findViewById(R.id.rcPages);
        layoutManager = new LinearLayoutManager(PagesActivity.this);
        rcPages.setLayoutManager(layoutManager);
        progressBar = findViewById(R.id.progressBar);
        swipeRefreshList = findViewById(R.id.swipeRefreshList);
    }

    @Override
    public void getPages(List<Page> pages) {
        // The old adapter is replaced, so search text typed before a refresh is not applied to the
        // new list until the text changes again.
        pagesAdapter = new PagesAdapter(PagesActivity.this, pages);
        rcPages.setAdapter(pagesAdapter);
        // Only a pull-to-refresh turns the indicator on, so the first load leaves it untouched.
        if (swipeRefreshList.isRefreshing()) {
            swipeRefreshList.setRefreshing(false);
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the given view. The 0 flag adds no extra
     * hide conditions.
     */
    void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
