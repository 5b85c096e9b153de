/*
 * Lets the user pick blog categories from a server-fetched list and hands the picks back to the
 * calling activity. onCreate loads the categories through VolleyFunctions, whose callback
 * getBlogCategories builds the list adapter. The adapter reports taps through selectBlogCategories
 * and removeBlogCategory, which edit selectedBlogCategories. That list starts as a copy of the
 * categories passed in the "selectedBlogCategories" extra and is returned under the same key with
 * RESULT_OK when the user leaves.
 */
package ir.soldafen.mahansocial.Blog.Activity;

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

import ir.soldafen.mahansocial.Blog.Adapter.BlogCategoriesAdapter;
import ir.soldafen.mahansocial.Blog.Callback.GetBlogCategoriesCallback;
import ir.soldafen.mahansocial.Blog.Callback.RemoveSelectedBlogCategoryCallback;
import ir.soldafen.mahansocial.Blog.Callback.SelectBlogCategoriesCallback;
import ir.soldafen.mahansocial.Blog.Model.BlogCategory;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BlogCategoriesActivity extends AppCompatActivity implements GetBlogCategoriesCallback, SelectBlogCategoriesCallback, RemoveSelectedBlogCategoryCallback {

    private SharedPreferences values;
    private ImageView imgViewBack;
    private RelativeLayout rlActionbar;
    private RecyclerView rcCategories;
    private RecyclerView.LayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;

    private VolleyFunctions volleyFunctions;
    private GetBlogCategoriesCallback getBlogCategoriesCallback;
    private BlogCategoriesAdapter blogCategoriesAdapter;

    /**
     * Despite its name, this holds the full fetched category list shown by the adapter, not the
     * user's choice.
     */
    private List<BlogCategory> selectedCategories = new ArrayList<>();
    /**
     * Categories the caller passed in; onCreate replaces this list with the intent extra, so it
     * becomes null when the extra is absent.
     */
    private List<BlogCategory> preSelectedCategories = new ArrayList<>();
    /**
     * The working selection that is returned to the caller.
     */
    private List<BlogCategory> selectedBlogCategories = new ArrayList<>();

    private SelectBlogCategoriesCallback selectBlogCategoriesCallback;
    private RemoveSelectedBlogCategoryCallback removeSelectedBlogCategoryCallback;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_categories);

        initViews();
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null);

        // The first load reports progress through progressBar; the pull-to-refresh below passes
        // swipeRefreshLayout instead and no progress bar.
        volleyFunctions.getBlogCategories(progressBar, null, getBlogCategoriesCallback);

        preSelectedCategories = (List<BlogCategory>) getIntent().getSerializableExtra("selectedBlogCategories");

        // The null check covers a caller that sent no extra; otherwise the passed categories seed
        // the working selection.
        if (preSelectedCategories != null && preSelectedCategories.size() > 0) {
            selectedBlogCategories.addAll(preSelectedCategories);
        }


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh replaces the contents of selectedCategories in getBlogCategories
                // with the fetched list.
                volleyFunctions.getBlogCategories(null, swipeRefreshLayout, getBlogCategoriesCallback);
            }
        });


        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // size() is never negative, so whenever the list exists the back icon returns it,
                // even when empty. onBackPressed, by contrast, returns only a non-empty selection.
                if (selectedBlogCategories != null && selectedBlogCategories.size() >= 0) {
                    Intent output = new Intent();
                    output.putExtra("selectedBlogCategories", (Serializable) selectedBlogCategories);
                    setResult(RESULT_OK, output);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    public void initViews() {

        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        volleyFunctions = new VolleyFunctions(this);
        // The activity itself serves as all three callbacks, which are passed on to
        // VolleyFunctions and the adapter.
        getBlogCategoriesCallback = this;
        selectBlogCategoriesCallback = this;
        removeSelectedBlogCategoryCallback = this;

        rlActionbar = (RelativeLayout) findViewById(R.id.rlActionbar);
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);

        rcCategories = (RecyclerView) findViewById(R.id.rcCategories);
        layoutManager = new LinearLayoutManager(this);
        rcCategories.setLayoutManager(layoutManager);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    public void getBlogCategories(List<BlogCategory> blogCategories) {

        // An empty response leaves the current list and adapter as they are.
        if (blogCategories.size() > 0) {

            selectedCategories.clear();
            selectedCategories.addAll(blogCategories);
            // A new adapter is built on every fetch and given preSelectedCategories, the caller's
            // original list, rather than the current selectedBlogCategories.
            blogCategoriesAdapter = new BlogCategoriesAdapter(this, selectedCategories, preSelectedCategories, selectBlogCategoriesCallback, removeSelectedBlogCategoryCallback,0);
            rcCategories.setAdapter(blogCategoriesAdapter);
        }
    }

    @Override
    public void selectBlogCategories(BlogCategory blogCategory) {
        // There is no duplicate check, so selecting the same category twice stores it twice.
        selectedBlogCategories.add(blogCategory);
    }

    @Override
    public void removeBlogCategory(BlogCategory blogCategory) {

        // Removes every entry with a matching category id; i-- re-examines the slot that the next
        // element shifts into. E.g. ids [3, 5, 3] minus 3: index 0 is removed giving [5, 3], i
        // returns to 0 and keeps 5, then index 1 is removed, leaving [5].
        for (int i = 0; i < selectedBlogCategories.size(); i++) {
            if (selectedBlogCategories.get(i).getCategory_id().equals(blogCategory.getCategory_id())) {
                selectedBlogCategories.remove(i);
                i--;
            }
        }
    }

    @Override
    public void onBackPressed() {

        // With an empty selection the activity just finishes, so the caller receives no result
        // data.
        if (selectedBlogCategories != null && selectedBlogCategories.size() > 0) {
            Intent output = new Intent();
            output.putExtra("selectedBlogCategories", (Serializable) selectedBlogCategories);
            setResult(RESULT_OK, output);
            finish();
        } else {
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the theme on every return to the foreground.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null);
    }
}
