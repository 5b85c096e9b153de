/*
 * Lets the user tick lesson-learned categories from a list loaded by VolleyFunctions and returns
 * the ticked set to the caller. The activity passes itself as three callbacks: the loaded list
 * arrives through getLessonLearnedCategories, and the adapter reports ticks and unticks through
 * selectLEssonLEarnedCategory and removeLessonLearnedCategory. Categories sent by the caller seed
 * the working selection, so closing without changes returns them unchanged. Both the back icon and
 * the system back key return the working list with RESULT_OK.
 */
package ir.soldafen.mahansocial.LessonLearned.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.LessonLearned.Adapter.LessonLearnedCategoryAdapter;
import ir.soldafen.mahansocial.LessonLearned.Callback.GetLessonLearnedCategoriesCallback;
import ir.soldafen.mahansocial.LessonLearned.Callback.RemoveSelectedLessonLearnedCategpryCallback;
import ir.soldafen.mahansocial.LessonLearned.Callback.SelectLessonLearnedCategoriesCallback;
import ir.soldafen.mahansocial.LessonLearned.Model.LessonLearnedCategory;
import ir.soldafen.mahansocial.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LessonLearnedCategoriesActivity extends AppCompatActivity implements GetLessonLearnedCategoriesCallback, SelectLessonLearnedCategoriesCallback, RemoveSelectedLessonLearnedCategpryCallback {
    private ImageView imgViewBack;
    /**
     * selectedCategories holds the fetched categories shown as rows, preSelectedCategories holds
     * those received from the caller, and selectedLessonLearnedCategories is the working selection
     * returned on exit.
     */
    private List<LessonLearnedCategory> selectedCategories = new ArrayList<>(), preSelectedCategories = new ArrayList<>(), selectedLessonLearnedCategories = new ArrayList<>();
    private RecyclerView rcCategories;
    private VolleyFunctions volleyFunctions;
    private GetLessonLearnedCategoriesCallback getLessonLearnedCategoriesCallback;
    private RecyclerView.LayoutManager layoutManager;
    private LessonLearnedCategoryAdapter lessonLearnedCategoriesAdapter;
    private SelectLessonLearnedCategoriesCallback selectLessonLearnedCategoriesCallback;
    private RemoveSelectedLessonLearnedCategpryCallback removeSelectedLessonLearnedCategpryCallback;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout rlActionbar;
    private SharedPreferences values;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_learned_categories);
        initViews();
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null);
        // The first load shows progressBar and passes no swipe layout. A pull-to-refresh load
        // passes the swipe layout and no progress bar.
        volleyFunctions.getLessonLearnedCategories(progressBar, null, getLessonLearnedCategoriesCallback);

        // The caller's categories are copied into the working selection, so if nothing is changed
        // the same set goes back.
        preSelectedCategories = (List<LessonLearnedCategory>) getIntent().getSerializableExtra("selectedLessonLearnedCategories");
        if (preSelectedCategories != null && preSelectedCategories.size() > 0) {
            selectedLessonLearnedCategories.addAll(preSelectedCategories);
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                volleyFunctions.getLessonLearnedCategories(null,
                        swipeRefreshLayout, getLessonLearnedCategoriesCallback);
            }
        });
        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The working list is created at construction and never reassigned, so this branch
                // always runs and returns the list, even when it is empty.
                if (selectedLessonLearnedCategories != null && selectedLessonLearnedCategories.size() >= 0) {
                    Intent intent = new Intent();
                    intent.putExtra("selectedLessonLearnedCategories", (Serializable) selectedLessonLearnedCategories);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else finish();
            }
        });
    }

    public void initViews() {
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        rlActionbar = (RelativeLayout) findViewById(R.id.rlActionbar);
        volleyFunctions = new VolleyFunctions(this);
        getLessonLearnedCategoriesCallback = this;
        selectLessonLearnedCategoriesCallback = this;
        removeSelectedLessonLearnedCategpryCallback = this;
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        rcCategories = (RecyclerView) findViewById(R.id.rcCategories);
        layoutManager = new LinearLayoutManager(this);
        rcCategories.setLayoutManager(layoutManager);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

    }

    @Override
    public void getLessonLearnedCategories(List<LessonLearnedCategory> categories) {
        // An empty result leaves the current adapter in place. A non-empty one replaces the contents of
        // selectedCategories and is shown through a new adapter, which gets the pre-selected list to
        // mark rows, both callbacks and a final 0.
        if (categories.size() > 0) {
            selectedCategories.clear();
            selectedCategories.addAll(categories);
            lessonLearnedCategoriesAdapter = new LessonLearnedCategoryAdapter(this, selectedCategories, preSelectedCategories, selectLessonLearnedCategoriesCallback, removeSelectedLessonLearnedCategpryCallback, 0);
            rcCategories.setAdapter(lessonLearnedCategoriesAdapter);

        }
    }

    @Override
    public void selectLEssonLEarnedCategory(LessonLearnedCategory category) {

        // The category is appended with no duplicate check.
        selectedLessonLearnedCategories.add(category);
    }

    @Override
    public void removeLessonLearnedCategory(LessonLearnedCategory category) {
        for (int i = 0; i < selectedLessonLearnedCategories.size(); i++) {
            // Matching is by category_id through equals, so a different object carrying the same
            // id is still removed.
            if (selectedLessonLearnedCategories.get(i).getCategory_id().equals(category.getCategory_id())) {
                selectedLessonLearnedCategories.remove(i);
                i--;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key behaves like the back icon and always returns the working list with
        // RESULT_OK.
        if (selectedLessonLearnedCategories != null && selectedLessonLearnedCategories.size() >= 0) {
            Intent intent = new Intent();
            intent.putExtra("selectedLessonLearnedCategories", (Serializable) selectedLessonLearnedCategories);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is re-read on resume so a changed preference applies when returning to this
        // screen.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null);

    }
}
