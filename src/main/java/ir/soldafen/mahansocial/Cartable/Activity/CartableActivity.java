/*
 * Shows the cartable (letter folders) as swipeable tabs. Folders are requested from the server
 * through VolleyFunctions, and the result comes back in getFolders, which rebuilds the whole tab
 * set. The tab set is an events tab, one tab per folder, then the sent and received tabs. Folders
 * are fetched when the screen resumes and again after MakeCartableActivity returns RESULT_OK. The
 * toolbar menu opens folder management.
 */
package ir.soldafen.mahansocial.Cartable.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ir.soldafen.mahansocial.Cartable.Callback.GetFoldersCallback;
import ir.soldafen.mahansocial.Cartable.Fragment.EmailsNotificationFragment;
import ir.soldafen.mahansocial.Cartable.Fragment.ReceiveEmailFragment;
import ir.soldafen.mahansocial.Cartable.Fragment.SentEmailFragment;
import ir.soldafen.mahansocial.Cartable.Model.Folder;
import ir.soldafen.mahansocial.Cartable.Model.Folders;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CartableActivity extends AppCompatActivity implements GetFoldersCallback {
    private ViewPager viewPager;
    private ProgressBar progress_bar;
    private SharedPreferences values;
    private VolleyFunctions volleyFunctions;
    private SmartTabLayout tblItems;
    private Context context;
    private Toolbar tlbCartable;
    private Button btnAddNewCartable;
    /**
     * Request code for MakeCartableActivity; onActivityResult reloads folders only when the result
     * carries this code and RESULT_OK.
     */
    private static int MAKE_CARTABLE_CODE=100;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the library's font handling applies to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cartable);
        // Must run before the toolbar setup and the folder request below, since both use views
        // that initViews looks up.
        initViews();
        volleyFunctions=new VolleyFunctions(this);
        setSupportActionBar(tlbCartable);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("کارتابل");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
        // onResume also runs right after onCreate, so a first launch requests folders here and
        // again in onResume; each response rebuilds the tabs.
        volleyFunctions.getFolders(progress_bar,this);
        btnAddNewCartable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent=new Intent(CartableActivity.this,MakeCartableActivity.class);
                startActivityForResult(intent,MAKE_CARTABLE_CODE);
            }
        });
    }

    public void initViews() {
        context = this;
        values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        viewPager = findViewById(R.id.viewpager);
        tblItems = findViewById(R.id.tblItems);
        tlbCartable = findViewById(R.id.tlbCartable);
        btnAddNewCartable=findViewById(R.id.btnAddNewCartable);
        progress_bar=findViewById(R.id.progress_bar);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches folders every time the activity returns to the foreground, so folders changed
        // in CartableManagementActivity show up on return.
        volleyFunctions.getFolders(progress_bar,this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The toolbar's up arrow acts like the back button.
                onBackPressed();
                break;
            case R.id.mnCartableManagement:
                Intent intent=new Intent(this, CartableManagementActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode ==MAKE_CARTABLE_CODE&&resultCode== RESULT_OK) {
           // Reloads folders after a new cartable was created; no progress bar is passed for this
           // reload.
           volleyFunctions.getFolders(null,this);
        }


    }

    @Override
    public void getFolders(Folders folders) {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        creator.add("رخدادها", EmailsNotificationFragment.class);

        if (folders != null && folders.getFolders() != null) {
            for (Folder folder : folders.getFolders()) {
                {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("folder", folder);
                    // Each folder tab reuses SentEmailFragment, with the Folder object passed in
                    // its arguments under the key "folder".
                    creator.add(folder.getName(), SentEmailFragment.class, bundle);
                }
            }
        }
        creator.add("نامه های ارسالی", SentEmailFragment.class);
        creator.add("نامه های دریافتی", ReceiveEmailFragment.class);
        FragmentStatePagerItemAdapter adapter = new FragmentStatePagerItemAdapter(getSupportFragmentManager(), creator.create());
        viewPager.setAdapter(adapter);

        // Open on the last tab (received letters), after the events tab, the folders and the sent tab
        int position = 2;
        // With 3 folders the tabs are events 0, folders 1 to 3, sent 4 and received 5, so position
        // becomes 2 + 3 = 5.
        if (folders != null && folders.getFolders() != null) {
            position = position + folders.getFolders().size();
        }
        // Keeps one page on each side of the current tab alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(position);
        // The tab strip is bound after the adapter and current item are set, so it reflects the
        // rebuilt tab set.
        tblItems.setViewPager(viewPager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cartable_folder,menu);
        return super.onCreateOptionsMenu(menu);
    }
}
