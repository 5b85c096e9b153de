/*
 * Lets the user choose a folder and move one mail into it. onCreate reads the mail id and requests
 * the folder list; the getFolders callback puts the folders in a CartablesAdapter, which reports
 * taps through selectFolder. The submit menu item sends the mail id and the last chosen folder id
 * to moveToFolder, and its callback closes the screen whatever success value it receives.
 */
package ir.soldafen.mahansocial.Cartable.Activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Cartable.Adapter.CartablesAdapter;
import ir.soldafen.mahansocial.Cartable.Callback.GetFoldersCallback;
import ir.soldafen.mahansocial.Cartable.Callback.MoveToFolderCallback;
import ir.soldafen.mahansocial.Cartable.Callback.SelectFolderCallback;
import ir.soldafen.mahansocial.Cartable.Model.Folders;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;

public class MoveToCartableActivity extends AppCompatActivity implements GetFoldersCallback, SelectFolderCallback, MoveToFolderCallback{
    private Toolbar tlbMoveCartable;
    private GetFoldersCallback getFoldersCallback;
    private SelectFolderCallback selectFolderCallback;
    private MoveToFolderCallback moveToFolderCallback;
    private VolleyFunctions volleyFunctions;
    private RecyclerView rcCartables;
    private RecyclerView.LayoutManager layoutManager;
    private CartablesAdapter cartablesAdapter;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Stays null until a folder is tapped; each tap replaces the previous choice.
     */
    private String folderId;
    /**
     * Read from the "mailId" intent extra and null if the caller did not supply it.
     */
    private String mailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_to_cartable);
        // Must run before the request below, since it creates volleyFunctions and assigns the
        // callback fields it uses.
        initViews();

        mailId = getIntent().getStringExtra("mailId");
        // The list stays empty until the folders arrive in getFolders.
        volleyFunctions.getFolders(progressBar, getFoldersCallback);
    }

    public void initViews() {
        volleyFunctions = new VolleyFunctions(this);
        getFoldersCallback = this;
        selectFolderCallback = this;
        moveToFolderCallback = this;
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        rcCartables = (RecyclerView) findViewById(R.id.rcCartables);
        tlbMoveCartable = (Toolbar) findViewById(R.id.tlbMoveCartable);

        tlbMoveCartable = (Toolbar) findViewById(R.id.tlbMoveCartable);
        layoutManager = new LinearLayoutManager(this);
        rcCartables.setLayoutManager(layoutManager);

        setSupportActionBar(tlbMoveCartable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("انتقال به کارتابل");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black);
    }

    @Override
    public void getFolders(Folders mFolders) {
        // The adapter receives selectFolderCallback, so a tap on a row sets folderId here, and it
        // also gets the progress bar.
        cartablesAdapter = new CartablesAdapter(this, mFolders, 1, null, selectFolderCallback, progressBar);
        rcCartables.setAdapter(cartablesAdapter);
    }

    @Override
    public void selectFolder(String folderId) {
        this.folderId = folderId;
    }

    @Override
    public void moveToFolder(Boolean success) {
        // Closes the screen whether success is true or false, so a failed move gives no message
        // here.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.mnSubmit:
                // If the user submits before tapping a folder, folderId is still null and nothing
                // is sent.
                if (folderId == null) {
                    break;
                }
                // Uses the last folder tapped and the mail id from the intent; the result arrives
                // in moveToFolder.
                volleyFunctions.moveToFolder(folderId, mailId, progressBar, moveToFolderCallback);
                break;
        }
        // Both menu items still reach the superclass call after their own handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }
}
