/*
 * Lists the user's cartable folders so they can be managed, with deletion reported back through
 * deleteFolder. Folders are fetched through VolleyFunctions and arrive in getFolders, which puts a
 * new CartablesAdapter on the list. A successful delete triggers a fresh fetch, which replaces the
 * adapter again; a failed delete shows a server-error toast.
 */
package ir.soldafen.mahansocial.Cartable.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Cartable.Adapter.CartablesAdapter;
import ir.soldafen.mahansocial.Cartable.Callback.DeleteFolderCallback;
import ir.soldafen.mahansocial.Cartable.Callback.GetFoldersCallback;
import ir.soldafen.mahansocial.Cartable.Model.Folders;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;

public class CartableManagementActivity extends AppCompatActivity implements GetFoldersCallback, DeleteFolderCallback {
    private Toolbar tlbCartableManagment;
    private VolleyFunctions volleyFunctions;
    private CartablesAdapter cartablesAdapter;
    private RecyclerView rvCartable;
    private ProgressBar progress_bar;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cartable_management);
        // View lookup must come first, because initial installs the toolbar found here.
        cofigiuration();
        initial();
        // The first load passes no progress bar; later reloads after a delete pass progress_bar.
        volleyFunctions.getFolders(null,this);
        rvCartable.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initial() {
        volleyFunctions = new VolleyFunctions(this);
        setSupportActionBar(tlbCartableManagment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void cofigiuration() {
        rvCartable = findViewById(R.id.rvCartable);
        tlbCartableManagment = findViewById(R.id.tlbCartableManagment);
        progress_bar=findViewById(R.id.progress_bar);
    }


    @Override
    public void getFolders(Folders folders) {
                // Builds a new adapter on each folder load instead of updating the old one, so the
                // list always shows the latest server response.
                cartablesAdapter = new CartablesAdapter(this, folders, 0,this, null,progress_bar);
                rvCartable.setAdapter(cartablesAdapter);

    }

    @Override
    public void deleteFolder(Boolean status) {
       if(status)
       {
           // After a successful delete, refetches the folders, which rebuilds the adapter through
           // getFolders.
           volleyFunctions.getFolders(progress_bar,this);
       }
       else
       {
           Toast.makeText(this,"خطای سرور -کارتابل حذف نشد.مجددا تلاش کنید",Toast.LENGTH_SHORT).show();
       }

    }
}
