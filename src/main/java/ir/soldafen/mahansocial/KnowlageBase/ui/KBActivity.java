package ir.soldafen.mahansocial.KnowlageBase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import java.util.List;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.KnowlageBase.adapter.KBAdapter;
import ir.soldafen.mahansocial.KnowlageBase.callback.GetKnowledgeListCallback;
import ir.soldafen.mahansocial.KnowlageBase.callback.OnKBItemClickListener;
import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.KBObject;
import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.KBSearch;
import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.Tree;
import ir.soldafen.mahansocial.R;

/**
 * The knowledge base (dashboard tile 17): lists the items kb.getKnowLedgeList returns in a
 * KBAdapter, newest first. The tree button opens KnowledgeTreeActivity; the node picked there
 * (result SELECTED_TREE, extra "tree") filters the list by its label. A tapped item opens
 * ShowKbItemActivity with the item under "kbObject"; the list reloads when the user comes back,
 * so a deleted item disappears.
 */
public class KBActivity extends AppCompatActivity implements GetKnowledgeListCallback, OnKBItemClickListener {

    private static final int PICK_TREE = 121;
    private static final String PAGE_ITEM_COUNT = "20";
    private KBAdapter kbAdapter;
    private SwipeRefreshLayout srlKb;
    private ProgressBar pgbKb;
    private VolleyFunctions volleyFunctions;
    private final KBSearch kbSearch = new KBSearch();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kb);
        volleyFunctions = new VolleyFunctions(this);
        srlKb = findViewById(R.id.srlKb);
        pgbKb = findViewById(R.id.pgbKb);
        RecyclerView rvKb = findViewById(R.id.rvKb);
        Button btnKbTree = findViewById(R.id.btnKbTree);

        kbAdapter = new KBAdapter();
        kbAdapter.setOnKBItemClickListener(this);
        rvKb.setLayoutManager(new LinearLayoutManager(this));
        rvKb.setAdapter(kbAdapter);

        srlKb.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadList();
            }
        });
        btnKbTree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(KBActivity.this, KnowledgeTreeActivity.class), PICK_TREE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadList();
    }

    private void loadList() {
        volleyFunctions.getKnowledgeList(kbSearch, "desc", "1", PAGE_ITEM_COUNT, pgbKb, srlKb, this);
    }

    @Override
    public void getKnowledgeList(List<KBObject> kbObjects) {
        kbAdapter.setObjects(kbObjects);
    }

    @Override
    public void setOnItemClick(KBObject kbObject, View view) {
        Intent intent = new Intent(this, ShowKbItemActivity.class);
        intent.putExtra("kbObject", kbObject);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_TREE && resultCode == KnowledgeTreeActivity.SELECTED_TREE && data != null) {
            Tree tree = (Tree) data.getSerializableExtra("tree");
            if (tree != null) kbSearch.setLabel(tree.getLabel_id());
        }
    }
}
