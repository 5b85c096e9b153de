/*
 * Shows the media files of one chat room in a grid with sticky headers. It reads the room's media
 * messages from the local database and builds a ShareFile for each message that has a file id. The
 * grid's column count comes from the screen width in dp. The resulting list is handed, together
 * with the room id, to ShareMediaSampleAdapter.
 */
package ir.soldafen.mahansocial.Activity.IM;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager;

import ir.soldafen.mahansocial.Activity.BaseActivity;
import ir.soldafen.mahansocial.AdapterNew.IM.ShareMediaSampleAdapter;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.ShareFile;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.ArrayList;
import java.util.List;

public class ShareMediaActivity extends BaseActivity {
    private StickyHeaderGridLayoutManager mLayoutManager;
    private RecyclerView mRecycler;
    ImageButton backBtn;
    HamsooDBHelper hamsooDBHelper = new HamsooDBHelper(this);
    ArrayList<ShareFile> filesName;
    String roomid;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 5;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Converts the pixel width to density-independent pixels and rounds it. For example, 1080 px
     * at density 3.0 gives 360 dp.
     */
    public static int getScreenWidthInDPs(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);
        return Math.round(metrics.widthPixels / metrics.density);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.share_media_activity);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        RelativeLayout actionBar = (RelativeLayout) findViewById(R.id.actionBar);
        // The action bar uses the saved "ColorTheme" resource, falling back to the action_bar_new
        // drawable.
        actionBar.setBackgroundResource(mahanApplicationGlobal.values.getInt("ColorTheme", R.drawable.action_bar_new));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Integer division sets one column per full 65 dp. For example, a 360 dp wide screen gives
        // 360/65 = 5 columns.
        mLayoutManager =
                new StickyHeaderGridLayoutManager(getScreenWidthInDPs(this)/65);
        mLayoutManager.setHeaderBottomOverlapMargin(5);

        filesName = new ArrayList<>();
        // The room id comes from the "roomid" extra that RoomMember sets.
        roomid=getIntent().getStringExtra("roomid");
        List<Message> files = hamsooDBHelper.getMediaMessageByCondition(roomid,null, "DESC", -1);
        for(int i=0;i<files.size();i++) {
            // Messages without a file id are skipped, so the grid can hold fewer entries than the
            // query returned.
            if(files.get(i).getItemDataFileId()!=null) {
                ShareFile shareFile = new ShareFile();
                shareFile.id = files.get(i).getItemDataFileId();
                shareFile.name = files.get(i).getItemDataFile();
                // The stored preview path is made absolute by prefixing the site address and a
                // slash.
                shareFile.previewUrl = WebConf_v2.SITE_ADDRESS + "/" + files.get(i).getItemDataPreview();
                shareFile.type = files.get(i).getMessageType();
                filesName.add(shareFile);
            }

        }
        // Removals report themselves as finished at once and return false, so removed items
        // disappear without a fade.
        mRecycler.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean animateRemove(RecyclerView.ViewHolder holder) {
                dispatchRemoveFinished(holder);
                return false;
            }
        });

        mRecycler.setLayoutManager(mLayoutManager);
        mRecycler.setAdapter(new ShareMediaSampleAdapter(filesName, this, roomid));


    }


}
