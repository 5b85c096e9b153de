/*
 * Shows a searchable list of knowledge-tree nodes and hands the one the user taps back to the
 * activity that started it. onCreate binds views, sets up the toolbar and the adapter, and then
 * asks VolleyFunctions for the tree, which arrives through getKnowledgeTree. Text typed in the
 * search box is passed to the adapter's filter on every change. A tap arrives through onKbClick,
 * which sets the activity result and closes the screen.
 */
package ir.soldafen.mahansocial.KnowlageBase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.KnowlageBase.adapter.KnowledgeTreeAdapter;
import ir.soldafen.mahansocial.KnowlageBase.callback.GetKnowledgeTreeCallback;
import ir.soldafen.mahansocial.KnowlageBase.callback.OnKBTreeClickListener;
import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.Tree;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class KnowledgeTreeActivity extends AppCompatActivity implements GetKnowledgeTreeCallback, OnKBTreeClickListener {

    /**
     * Result code passed to setResult when a node is picked, so a caller must compare resultCode
     * against 120 rather than RESULT_OK.
     */
    public static final int SELECTED_TREE = 120;
    private RecyclerView rvTree;
    private Toolbar tlbKTree;
    private SwipeRefreshLayout srlTree;
    private ProgressBar pgb;
    private VolleyFunctions volleyFunctions;
    private KnowledgeTreeAdapter knowledgeTreeAdapter;
    private EditText etSearchTree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_tree);
        // The order matters: views must be found before initial() uses the toolbar, and the
        // adapter must exist before the fetch, because the callback writes into it.
        configuration();
        initial();
        setRecyclerView();
        volleyFunctions.getKnowledgeTree(null, srlTree, this);
        etSearchTree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke re-filters the adapter with the whole
                // current text, including an empty string after clearing.
                knowledgeTreeAdapter.getFilter().filter(s.toString());
            }
        });
    }

    private void setRecyclerView() {
        knowledgeTreeAdapter = new KnowledgeTreeAdapter();
        knowledgeTreeAdapter.setOnKBTreeClickListener(this);
        rvTree.setLayoutManager(new LinearLayoutManager(this));
        rvTree.setAdapter(knowledgeTreeAdapter);
    }

    private void initial() {
        volleyFunctions = new VolleyFunctions(this);
        setSupportActionBar(tlbKTree);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("درخت دانش");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
    }

    private void configuration() {
        rvTree = findViewById(R.id.rvTree);
        srlTree = findViewById(R.id.srlTree);
        pgb = findViewById(R.id.pgb);
        tlbKTree = findViewById(R.id.tlbKTree);
        etSearchTree = findViewById(R.id.etSearchTree);
    }

    @Override
    public void getKnowledgeTree(List<Tree> trees) {
        // Replaces the adapter's list with the fetched nodes and then stops the swipe-refresh
        // spinner that was passed to the request.
        knowledgeTreeAdapter.setTreeList(trees);
        srlTree.setRefreshing(false);
    }

    @Override
    public void onKbClick(Tree tree) {
        Intent data = new Intent();
        // The selected node travels under the key "tree", so Tree must be Serializable or
        // Parcelable for putExtra to accept it.
        data.putExtra("tree", tree);
        setResult(SELECTED_TREE, data);
        // The result is set before closing, so it is delivered to the caller when this activity
        // finishes.
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
