/*
 * Opens a single post from the local database and shows it in a RecyclerView through
 * Posts_Adapter. The post is identified by the "itemId" and "typeId" intent extras. It is looked
 * up with getPostByFeedId and wrapped in the Posts container that the adapter renders.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import ir.soldafen.mahansocial.AdapterNew.Posts_Adapter;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowNotificationActivity extends AppCompatActivity {

    private HamsooDBHelper hamsooDBHelper;
    private String itemId;
    private String typeId;
    private RecyclerView rcNotifContent;
    private RecyclerView.LayoutManager mLayoutManager;
    private Posts posts = new Posts();
    private Posts_Adapter postsAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_notification);
        hamsooDBHelper = new HamsooDBHelper(this);
        itemId = getIntent().getStringExtra("itemId");
        typeId = getIntent().getStringExtra("typeId");
        rcNotifContent = findViewById(R.id.rcNotifContent);
        mLayoutManager = new LinearLayoutManager(this);
        rcNotifContent.setLayoutManager(mLayoutManager);
        // Both extras are required; if either one is missing, no post is loaded and no adapter is
        // built.
        if (!(itemId == null || typeId == null)) {
            posts.addItem(hamsooDBHelper.getPostByFeedId(itemId, typeId));
            // Only this activity, the RecyclerView and the one-item Posts are passed; every other
            // constructor argument is null.
            postsAdapter = new Posts_Adapter(null,
                    ShowNotificationActivity.this, null, null, rcNotifContent,
                    posts, null, null, null,
                    null,null, null, null, null);
        }

        // postsAdapter is still null here when an extra was missing, so the RecyclerView gets no
        // adapter and stays empty.
        rcNotifContent.setAdapter(postsAdapter);


    }
}
