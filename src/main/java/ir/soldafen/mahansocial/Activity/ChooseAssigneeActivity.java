/*
 * Keeps the assignees added during this session in a list that AssigneeAdapter shows in a vertical
 * RecyclerView. Each add trims the typed name, appends an Assignee with an empty second field and
 * announces that one row. The list is in memory only and is not saved or returned when the screen
 * closes.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import ir.soldafen.mahansocial.AdapterNew.AssigneeAdapter;
import ir.soldafen.mahansocial.Class.Assignee;
import ir.soldafen.mahansocial.R;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The assignee picker of the older task screens: the names typed in the box, listed below it as they are added.
 */
public class ChooseAssigneeActivity extends AppCompatActivity {

    /**
     * Given to the adapter in onCreate; every append is matched by notifyItemInserted.
     */
    private final List<Assignee> items = new ArrayList<>();
    private AssigneeAdapter adapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_assignee);
        final EditText etItemName = findViewById(R.id.etItemName);
        Button btnAddItem = findViewById(R.id.btnAddItem);
        RecyclerView rvItems = findViewById(R.id.rvItems);
        rvItems.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AssigneeAdapter(this, items);
        rvItems.setAdapter(adapter);
        btnAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or all-space names are skipped, but a name already listed can be added
                // again.
                String name = etItemName.getText().toString().trim();
                if (name.isEmpty())
                    return;
                // Only the typed name is known here, so the second constructor argument is an
                // empty string.
                items.add(new Assignee(name, ""));
                // The new row sits at the last index. For example, with 2 assignees listed, the
                // third is inserted at 3 − 1 = 2.
                adapter.notifyItemInserted(items.size() - 1);
                etItemName.setText("");
            }
        });
    }
}
