/*
 * Runs each load around one shared KBSearch. onResume calls loadList, which sends kbSearch with
 * sort "desc", page "1" and the page size, and the reply arrives in getKnowledgeList for the
 * adapter. onCreate wires the views and asks for add access once; that reply arrives later in
 * getKBAccess. The tree pick writes its label into kbSearch in onActivityResult. Android runs
 * onActivityResult before onResume, so the reload on return already uses the new filter.
 */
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

import ir.soldafen.mahansocial.Activity.middleInsertPage;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.KnowlageBase.adapter.KBAdapter;
import ir.soldafen.mahansocial.KnowlageBase.callback.GetKBAccessCallback;
import ir.soldafen.mahansocial.KnowlageBase.callback.GetKnowledgeListCallback;
import ir.soldafen.mahansocial.KnowlageBase.callback.OnKBItemClickListener;
import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.KBAccess;
import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.KBObject;
import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.KBSearch;
import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.Tree;
import ir.soldafen.mahansocial.R;

/**
 * The knowledge base (dashboard tile 17): lists the items kb.getKnowLedgeList returns in a
 * KBAdapter, newest first. The tree button opens KnowledgeTreeActivity; the node picked there
 * (result SELECTED_TREE, extra "tree") filters the list by its label. A tapped item opens
 * ShowKbItemActivity with the item under "kbObject"; the list reloads when the user comes back,
 * so a deleted item disappears. kb.getAddItemAccess tells which kinds the user may add (video, voice, lesson
 * learned): an add button shows for each, opening the composer (middleInsertPage kind 5, 6 or 9).
 */
public class KBActivity extends AppCompatActivity implements GetKnowledgeListCallback, OnKBItemClickListener, GetKBAccessCallback {

    /**
     * Request code that onActivityResult matches to pick out the tree picker's result.
     */
    private static final int PICK_TREE = 121;
    /**
     * Sent as the page-size argument. Every load asks for page "1", so no later page is fetched
     * here.
     */
    private static final String PAGE_ITEM_COUNT = "20";
    private KBAdapter kbAdapter;
    private SwipeRefreshLayout srlKb;
    private ProgressBar pgbKb;
    private VolleyFunctions volleyFunctions;
    /**
     * The one filter object that every load sends. A label set here stays for all later reloads,
     * including swipe refreshes, and this class never clears it.
     */
    private final KBSearch kbSearch = new KBSearch();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kb);
        // Must exist before any request, because the access request below and every later loadList
        // use it.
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
        // Asked once per creation, not on each resume, so the add buttons change only when this
        // reply reaches getKBAccess.
        volleyFunctions.getAddKbAccess(this);
    }

    @Override
    public void getKBAccess(KBAccess kbAccess) {
        // Each kind number is passed to the composer as the "kind" extra: 5 for video, 6 for voice
        // and 9 for lesson learned.
        addButton(R.id.btnKbAddVideo, kbAccess.isVideo(), 5);
        addButton(R.id.btnKbAddVoice, kbAccess.isVoice(), 6);
        addButton(R.id.btnKbAddLessonLearned, kbAccess.isLessonlearned(), 9);
    }

    private void addButton(int id, boolean allowed, final int kind) {
        View button = findViewById(id);
        // Hidden buttons still get a listener, but a GONE view takes no taps.
        button.setVisibility(allowed ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(KBActivity.this, middleInsertPage.class).putExtra("kind", kind));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start right after onCreate, and again whenever the screen returns from an
        // item, the composer or the tree picker.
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
        // KBObject is Serializable, so it goes into the Intent whole under "kbObject".
        intent.putExtra("kbObject", kbObject);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled pick or missing data leaves the filter as it was.
        if (requestCode == PICK_TREE && resultCode == KnowledgeTreeActivity.SELECTED_TREE && data != null) {
            Tree tree = (Tree) data.getSerializableExtra("tree");
            // Example: a node with label_id L sets the label to L, and the onResume that follows
            // reloads the list filtered by L.
            if (tree != null) kbSearch.setLabel(tree.getLabel_id());
        }
    }
}
