/*
 * Sets up a label screen with a back image, a search field and a list. Only the views are looked
 * up and the list is given a vertical LinearLayoutManager; no adapter, data or listeners are
 * attached in this class.
 */
package ir.soldafen.mahansocial.Task.UI.Task.AddTaskLabels_Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import ir.soldafen.mahansocial.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddTaskLabelsActivity extends AppCompatActivity {

    private ImageView imgViewBack;
    private EditText etSearchLabels;
    private RecyclerView rcLabels;

    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Wraps the context with Calligraphy so font attributes apply to the inflated layout.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task_labels);

        initializeViews();
    }

    public void initializeViews() {
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        etSearchLabels = (EditText) findViewById(R.id.etSearchLabels);

        rcLabels = (RecyclerView) findViewById(R.id.rcLabels);

        // The layout manager is kept in a field, but it is used only to lay the list out
        // vertically; the list shows nothing until an adapter is set.
        mLayoutManager = new LinearLayoutManager(this);
        rcLabels.setLayoutManager(mLayoutManager);

    }
}
