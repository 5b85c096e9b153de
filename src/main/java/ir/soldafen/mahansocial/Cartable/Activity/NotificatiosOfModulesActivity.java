/*
 * Shows a paged list of notifications for one module, whose id and heading come from the launching
 * intent. onCreate binds the views and the saved theme, then asks VolleyFunctions for page 0. Each
 * reply comes back through getNotifications, because the activity registers itself as the
 * callback. A non-empty reply advances the page counter and either creates the
 * NotificationsAdapter or appends to it. The scroll listener asks for the next page once the last
 * row comes into view during a downward drag, and onResume applies the theme again.
 */
package ir.soldafen.mahansocial.Cartable.Activity;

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
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.Cartable.Adapter.NotificationsAdapter;
import ir.soldafen.mahansocial.Cartable.Callback.GetNotificationsCallback;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Notification;
import ir.soldafen.mahansocial.R;

public class NotificatiosOfModulesActivity extends AppCompatActivity implements GetNotificationsCallback{

    private RelativeLayout rlActionbar;
    private ImageView imgViewBack;
    private TextView tvTitle;
    private RecyclerView rcNotifications;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;

    private VolleyFunctions volleyFunctions;
    /**
     * Set to this activity in initViews, so every request sends its result back to
     * getNotifications.
     */
    private GetNotificationsCallback getNotificationsCallback;

    private String moduleId;

    private LinearLayoutManager layoutManager;

    /**
     * Zero-based index of the next page to request. It only advances after a reply that has items,
     * so after an empty reply the next scroll asks for the same page again.
     */
    private int page=0;

    private int currentItems;
    private int totalItems;
    private int scrollOutItems;
    /**
     * Gate for the load-more request. A drag or a non-empty reply sets it, and it is cleared just
     * before a request so reaching the end does not fire one request per scroll event.
     */
    private Boolean isScrolling=false;

    private NotificationsAdapter notificationsAdapter;

    private String title;

    private SharedPreferences values;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificatios_of_modules);

        // initViews must run first: it loads the preferences and creates volleyFunctions, and the
        // next lines read both.
        initViews();
        // -1 is the fallback value when no theme has been saved.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1),rlActionbar,null);
        moduleId=getIntent().getStringExtra("moduleId");
        title=getIntent().getStringExtra("title");
        // Without a module id no first request is made, and the list stays empty.
        if (moduleId !=null){
            volleyFunctions.getNotificationsOfEachModule(moduleId,String.valueOf(page),progressBar,getNotificationsCallback);
        }
        if (title !=null){
            tvTitle.setText(title);
        }



        rcNotifications.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState==RecyclerView.SCROLL_STATE_DRAGGING){
                    isScrolling=true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bottom is reached when visible rows plus the first visible position equal
                // the item count. For example, 6 rows on screen with the first visible at 14 and
                // 20 items in total gives 6 + 14 == 20, so the next page is requested.
                currentItems=layoutManager.getChildCount();
                totalItems=layoutManager.getItemCount();
                scrollOutItems=layoutManager.findFirstVisibleItemPosition();
                if(dy > 0){ //check for scroll down
                    if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                        //data service here
                        isScrolling=false;
                        volleyFunctions.getNotificationsOfEachModule(moduleId,String.valueOf(page),progressBar,getNotificationsCallback);
                    }
                }
            }
        });

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void initViews(){

        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);

        volleyFunctions=new VolleyFunctions(this);
        getNotificationsCallback=this;

        rlActionbar=(RelativeLayout)findViewById(R.id.rlActionbar);
        imgViewBack=(ImageView)findViewById(R.id.imgViewBack);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        rcNotifications=(RecyclerView)findViewById(R.id.rcNotifications);
        layoutManager=new LinearLayoutManager(this);
        rcNotifications.setLayoutManager(layoutManager);
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);

    }

    @Override
    public void getNotifications(Notification notification) {
        if (notification.getItems().size()>0){
            page++;
            isScrolling=true;
            if (notificationsAdapter==null){
                notificationsAdapter=new NotificationsAdapter(this,notification.getItems(),progressBar);
                rcNotifications.setAdapter(notificationsAdapter);
            }else{
                notificationsAdapter.addNotificationsToTheList(notification.getItems());
                notificationsAdapter.notifyDataSetChanged();
            }
        }else{
            // An empty reply only shows a short fixed message; page and adapter are left
            // unchanged.
            Toast.makeText(this, "اعلانی وجود ندارد", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied again here so that a theme changed on another screen shows when the user
        // returns.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1),rlActionbar,null);
    }
}
