/*
 * Shows the current user's videos in a list and lets the user add a video through another screen,
 * delete one, or open one as a feed post. onCreate calls initViews, applies the theme and asks
 * VolleyFunctions for the user's videos, passing the activity itself as the callback that receives
 * the list. The adapter passes menu deletions and row taps back through the activity's own
 * callback interfaces. A delete goes to the server and, on success, removes the row and the
 * offline post. A tap fetches the video's feed post, stores it locally and opens ListActivity with
 * it. The fields allVideos and showAllVideosAdpater are shared by the list reply and the add-video
 * result, and whichever arrives first with videos creates them.
 */
package ir.soldafen.mahansocial.Video.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Activity.SwipeDismissActivity;
import ir.soldafen.mahansocial.Activity.middleInsertPage;
import ir.soldafen.mahansocial.Class.GetFeedCallback;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.FeedCustomData;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Video.Adapter.ShowAllVideosAdpater;
import ir.soldafen.mahansocial.Video.Callback.DeleteSelectedVideoFromListCallback;
import ir.soldafen.mahansocial.Video.Callback.DeleteVideoCallback;
import ir.soldafen.mahansocial.Video.Callback.GetListOfVideosCallback;
import ir.soldafen.mahansocial.Video.Callback.SelectVideoCallback;
import ir.soldafen.mahansocial.Video.Model.Video;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowAllVideosActivity extends SwipeDismissActivity implements GetListOfVideosCallback,
        DeleteSelectedVideoFromListCallback, DeleteVideoCallback,GetFeedCallback,SelectVideoCallback {

    private VolleyFunctions volleyFunctions;
    private RecyclerView rcVideos;
    private RecyclerView.LayoutManager layoutManager;
    private String userId;
    private ProgressBar progressBar;
    private GetListOfVideosCallback getListOfVideosCallback;
    private DeleteSelectedVideoFromListCallback deleteSelectedVideoFromListCallback;
    private TextView tvUploadVideo;
    private ImageView imgViewNoVideos;
    /**
     * Request code for the add-video screen; onActivityResult matches it to read the returned
     * Video.
     */
    private static int REQUEST_CODE_VIDEO = 5;
    private static int REQUEST_CODE_VOICE = 6;
    private List<Video> allVideos;
    private ShowAllVideosAdpater showAllVideosAdpater;
    private SharedPreferences values;
    private RelativeLayout rlActionbar;
    private GetFeedCallback getFeedCallback;
    private HamsooDBHelper hamsooDBHelper;
    private String typeId;
    private String itemId;
    private SelectVideoCallback selectVideoCallback;
    /**
     * Holds the video whose delete request is in flight. The delete reply carries only a flag, so
     * this field is how the reply finds the row to remove. Each reply sets it to the video of its
     * own request before the removal runs.
     */
    private Video deletedVideo = new Video();
    ImageView imgViewBack;

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wraps the base context with Calligraphy so its font settings apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    private String filemanagerstring;
    private String selectedImagePath;
    /**
     * Request code for the gallery picker started by chooseVideoFromGallery.
     */
    private int REQUEST_TAKE_GALLERY_VIDEO = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_videos);
        // Must run before the theme call, since initViews is what assigns values and rlActionbar.
        initViews();
        // -1 is the fallback when no theme has been saved under "AppTheme".
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null);
        userId =  mahanApplicationGlobal.getCurrentUser().getUser_id();
        // With no user id no request is sent, so neither the list nor the empty-list image is ever
        // shown.
        if (userId != null){

            volleyFunctions.getListOfVideos(userId,progressBar,getListOfVideosCallback);
        }

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvUploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ShowAllVideosActivity.this, middleInsertPage.class);
                // The extra "kind" is set to 5 for middleInsertPage; on success that screen's
                // result returns under REQUEST_CODE_VIDEO with the new Video in "addVideo".
                intent.putExtra("kind", 5);
                startActivityForResult(intent, REQUEST_CODE_VIDEO);

            }
        });

    }

    /**
     * Points the callback fields at this activity so they can be handed to VolleyFunctions and the
     * adapter. Everything onCreate and later code read (values, rlActionbar, volleyFunctions,
     * progressBar) is assigned here, so it has to run first.
     */
    void initViews(){

        volleyFunctions = new VolleyFunctions(this);
        hamsooDBHelper = new HamsooDBHelper(this);
        getListOfVideosCallback = this;
        getFeedCallback = this;
        selectVideoCallback = this;
        deleteSelectedVideoFromListCallback = this;
        rcVideos = findViewById(R.id.rcVideos);
        layoutManager = new LinearLayoutManager(this);
        values =getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        rlActionbar = findViewById(R.id.rlActionbar);
        rcVideos.setLayoutManager(layoutManager);
        tvUploadVideo = findViewById(R.id.tvUploadVideo);
        progressBar = findViewById(R.id.progressBar);
        imgViewNoVideos = findViewById(R.id.imgViewNoVideos);
        imgViewBack=(ImageView)findViewById(R.id.BtnBack);
    }

    /**
     * Picks from external media storage when it is mounted and from internal storage otherwise.
     * The result arrives in onActivityResult with REQUEST_TAKE_GALLERY_VIDEO.
     */
    void chooseVideoFromGallery(){
        Intent gintent;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED))
        {
            gintent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        else
        {
            gintent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.INTERNAL_CONTENT_URI);
        }
        gintent.setType("video/*");
        startActivityForResult(gintent, REQUEST_TAKE_GALLERY_VIDEO);
    }

    /**
     * Returns the file path in the DATA column of the first row, or null if the resolver gives no
     * cursor. The cursor is closed before returning.
     */
    String getVideoPath(Uri videoUri){
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(videoUri, projection, null, null, null);
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String videoPath = cursor.getString(column_index);
                return videoPath;
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result other than RESULT_OK, such as a cancel, is ignored, so data is only read
        // after a reported success.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                Uri videoSelectedUri = data.getData();
                // Keeps both the URI's own path and the file path resolved through the content
                // resolver.
                filemanagerstring = videoSelectedUri.getPath();
                selectedImagePath = getVideoPath(videoSelectedUri);
            }
            else if (requestCode == REQUEST_CODE_VIDEO) {

                Video addVideo = (Video) data.getSerializableExtra("addVideo");
                // No list exists yet when the user had no videos before
                if (allVideos == null) {
                    allVideos = new ArrayList<>();
                    showAllVideosAdpater = new ShowAllVideosAdpater(this,allVideos,deleteSelectedVideoFromListCallback,selectVideoCallback);
                    rcVideos.setAdapter(showAllVideosAdpater);
                }
                imgViewNoVideos.setVisibility(View.GONE);
                // Inserting at index 0 puts the newest video at the top; the same list object
                // backs the adapter, so notifying it is enough.
                allVideos.add(0,addVideo);
                showAllVideosAdpater.notifyDataSetChanged();

            }

        }


    }

    @Override
    public void getListOfVideos(List<Video> videos) {
        // A non-empty reply replaces the list and builds a new adapter, e.g. three videos hide the
        // placeholder and show three rows. An empty reply only shows the placeholder and leaves
        // any existing adapter in place.
        if (videos.size()>0){

            imgViewNoVideos.setVisibility(View.GONE);
            allVideos = videos;
            showAllVideosAdpater = new ShowAllVideosAdpater(this,allVideos,deleteSelectedVideoFromListCallback,selectVideoCallback);
            rcVideos.setAdapter(showAllVideosAdpater);

        }else {

            imgViewNoVideos.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteSelectedVideo(final Video video) {
        // Each reply remembers the video of its own request, so that deleteVideo, which only gets
        // a success flag, knows which item to remove.
        volleyFunctions.deleteVideo(video.getVideo_id(),progressBar,new DeleteVideoCallback() {
            @Override
            public void deleteVideo(Boolean isDeletedVideo) {
                deletedVideo = video;
                ShowAllVideosActivity.this.deleteVideo(isDeletedVideo);
            }
        });
    }

    @Override
    public void deleteVideo(Boolean isDeletedVideo) {

        // On success the row is removed only if it is still in the adapter's list; otherwise
        // nothing changes and the offline post is kept.
        if (isDeletedVideo){

            if (showAllVideosAdpater.getAllVideos().contains(deletedVideo)){
                showAllVideosAdpater.getAllVideos().remove(deletedVideo);
                showAllVideosAdpater.notifyDataSetChanged();
                if (showAllVideosAdpater.getAllVideos().isEmpty()){
                    imgViewNoVideos.setVisibility(View.VISIBLE);
                }
                // The locally stored copy of the post is removed under type "video" as well, once
                // the row is gone.
                Posts.deleteOfflinePost(deletedVideo.getVideo_id(),"video");
            }

        }else {

            // On failure a short retry message is shown and the list is left as it was.
            Toast.makeText(this,"ویدیو حذف نشد - مجددا تلاش کنید ",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void selectVideo(Video video) {

        // typeId is always "video" here, so the check below depends only on the video id.
        typeId="video";
        itemId=video.getVideo_id();
        if (typeId != null && itemId != null){

            volleyFunctions.getFeed(typeId,itemId,progressBar,getFeedCallback);

        }
    }

    @Override
    public void getFeed(List<Post> getFeedPost) {

        // Only the first post of the reply is used; the reply is expected to hold at least one.
        Post post = getFeedPost.get(0);
        hamsooDBHelper.addPost(post);
        if (post.getCustom_data_cache() != null){

            FeedCustomData feedCustomData = post.getCustom_data_cache();
            // The custom data is tagged with the post's feed id before saving so the two stored
            // records can be linked.
            feedCustomData.setFeedId(post.getFeed_id());
            hamsooDBHelper.addFeedCustomData(feedCustomData);
        }

        Intent intent = new Intent(ShowAllVideosActivity.this, ListActivity.class);
        // ListActivity.index is a static field and is reset before the screen starts.
        ListActivity.index = 0;
        Bundle b = new Bundle();
        // The fixed list type 100015 and the post serialized with Gson are what ListActivity
        // receives.
        b.putInt("listType", 100015);
        b.putString("Post", new Gson().toJson(post));

        // The title comes from ListActivity's static title view when one exists; otherwise an
        // empty title is passed.
        if (ListActivity.textViewTitle!= null){

            b.putString("Title", ListActivity.textViewTitle.getText().toString());

        }else {

            b.putString("Title","");
        }

        intent.putExtras(b);

        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so a theme changed on another screen shows when the user comes
        // back.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null);
    }
}
