/*
 * Shows the current user's photos in a three-column grid and lets them open, delete or add photos.
 * onCreate builds views and helpers, then asks VolleyFunctions for the user's photos, and
 * getListOfPhotoes builds the adapter from the reply. The adapter reports taps to selectPhoto,
 * which loads the photo's feed post and opens it in ListActivity through getFeed. Confirmed
 * deletions arrive through deleteSelectedPhoto, and the server's reply reaches deletePhoto, which
 * edits the list the adapter shares with this activity. The activity is itself every callback it
 * passes to the network and adapter code.
 */
package ir.soldafen.mahansocial.Photo.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Activity.middleInsertPage;
import ir.soldafen.mahansocial.Class.GetFeedCallback;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.FeedCustomData;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Photo.Adapter.ShowAllPhotoesAdapter;
import ir.soldafen.mahansocial.Photo.Callback.DeletePhotoCallback;
import ir.soldafen.mahansocial.Photo.Callback.DeleteSelectedPhotoCallback;
import ir.soldafen.mahansocial.Photo.Callback.GetListOfPhotoesCallback;
import ir.soldafen.mahansocial.Photo.Callback.SelectPhotoCallback;
import ir.soldafen.mahansocial.Photo.Model.Photo;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowAllPhotoesActivity extends AppCompatActivity implements GetListOfPhotoesCallback,
        DeleteSelectedPhotoCallback , GetFeedCallback , SelectPhotoCallback , DeletePhotoCallback{

    private ImageView imgViewBack , imgViewNoPhotoes;
    private RelativeLayout rlActionbar;
    private RecyclerView rcPhotoes;
    private TextView tvUploadPhoto ;
    private ProgressBar progressBar ;

    private ShowAllPhotoesAdapter showAllPhotoesAdapter ;
    private RecyclerView.LayoutManager layoutManager ;
    private VolleyFunctions volleyFunctions ;
    private HamsooDBHelper hamsooDBHelper ;
    private SharedPreferences values;

    /**
     * Each callback field is set to this activity in initViews and handed to VolleyFunctions or
     * the adapter.
     */
    private GetListOfPhotoesCallback getListOfPhotoesCallback ;
    private DeleteSelectedPhotoCallback deleteSelectedPhotoCallback ;
    private GetFeedCallback getFeedCallback ;
    private SelectPhotoCallback selectPhotoCallback ;

    /**
     * Read from the current user in onCreate; a null id skips loading the photo list.
     */
    private String userId ;
    /**
     * Set by selectPhoto from the tapped photo and used for the feed request.
     */
    private String itemId ;
    private String typeId ;

    /**
     * Starts as an empty Photo and is replaced in the delete reply just before deletePhoto reads
     * it, so it names the photo of the latest reply.
     */
    private Photo deletedPhoto = new Photo();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_photoes);

        // initViews must run first, because it sets the preferences used by the theme call and the
        // helpers used below.
        initViews();
        // A missing AppTheme entry is passed on as -1.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1),rlActionbar,null);

        userId = mahanApplicationGlobal.getCurrentUser().getUser_id();
        // With no user id nothing is requested, so the grid stays empty and the no-photo image
        // keeps its layout state.
        if (userId != null){
            volleyFunctions.getListOfPhotoes(userId , progressBar , getListOfPhotoesCallback);
        }

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvUploadPhoto.setOnClickListener(new View.OnClickListener() {
            // Opens the insert screen with kind 1 and finishes this activity, so the list is
            // fetched again in onCreate when this screen is next opened.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowAllPhotoesActivity.this, middleInsertPage.class);
                intent.putExtra("kind",1);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Creates the helpers and binds the views; it reads no intent data and loads nothing.
     */
    void initViews(){
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        volleyFunctions = new VolleyFunctions(this);
        hamsooDBHelper = new HamsooDBHelper(this);
        getListOfPhotoesCallback = this ;
        deleteSelectedPhotoCallback = this ;
        selectPhotoCallback = this;
        getFeedCallback = this;

        rlActionbar = (RelativeLayout)findViewById(R.id.rlActionbar);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        imgViewNoPhotoes = (ImageView)findViewById(R.id.imgViewNoPhotoes);
        imgViewBack = (ImageView)findViewById(R.id.imgViewBack);
        rcPhotoes = (RecyclerView)findViewById(R.id.rcPhotoes);
        // Three columns, scrolling vertically, not reversed.
        layoutManager = new GridLayoutManager(this , 3 ,GridLayoutManager.VERTICAL , false);
        rcPhotoes.setLayoutManager(layoutManager);
        tvUploadPhoto = (TextView)findViewById(R.id.tvUploadPhoto);
    }

    @Override
    public void getListOfPhotoes(List<Photo> photos) {
        // An empty reply only shows the no-photo image and creates no adapter.
        if (photos.size() > 0){
            imgViewNoPhotoes.setVisibility(View.GONE);
            // The adapter keeps this same list object, so later removals through getAllPhotoes
            // edit it directly.
            showAllPhotoesAdapter = new ShowAllPhotoesAdapter(ShowAllPhotoesActivity.this , photos ,
                    deleteSelectedPhotoCallback , selectPhotoCallback);
            rcPhotoes.setAdapter(showAllPhotoesAdapter);
        }else {
            imgViewNoPhotoes.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteSelectedPhoto(final Photo photo) {
        // Each reply remembers the photo of its own request, so that deletePhoto, which only gets a
        // success flag, knows which item to remove.
        volleyFunctions.deletePhoto(photo.getPhoto_id() , progressBar , new DeletePhotoCallback() {
            @Override
            public void deletePhoto(Boolean isSuccessFul) {
                deletedPhoto = photo;
                ShowAllPhotoesActivity.this.deletePhoto(isSuccessFul);
            }
        });
    }

    @Override
    public void selectPhoto(Photo photo) {
        itemId = photo.getPhoto_id();
        typeId = "photo";
        // typeId is always "photo" here, so only a null photo id stops the request.
        if (itemId != null && typeId != null){
            volleyFunctions.getFeed(typeId, itemId, progressBar, getFeedCallback);
        }
    }

    @Override
    public void getFeed(List<Post> media) {
        Post post = media.get(0);
        // The post, and its cached custom data tagged with the feed id, are stored locally before
        // the detail screen opens.
        hamsooDBHelper.addPost(post);//Offline
        if (post.getCustom_data_cache()!=null) {
            FeedCustomData customData = post.getCustom_data_cache();
            customData.setFeedId(post.getFeed_id());
            hamsooDBHelper.addFeedCustomData(customData);//Offline
        }
        Intent intent = new Intent(ShowAllPhotoesActivity.this, ListActivity.class);
        // ListActivity's static index is reset to 0 before launch, so the new list starts at its
        // first item.
        ListActivity.index = 0;
        Bundle bundle = new Bundle();
        // listType 100015 selects how ListActivity treats the single post passed as JSON.
        bundle.putInt("listType", 100015);
        bundle.putString("Post", new Gson().toJson(post));
        // The title is copied from ListActivity's static title view when one exists; otherwise an
        // empty title is sent.
        if (ListActivity.textViewTitle != null){
            bundle.putString("Title",ListActivity.textViewTitle.getText().toString());
        }else {
            bundle.putString("Title","");
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void deletePhoto(Boolean isSuccessFul) {
        if (isSuccessFul) {
            // The photo is removed only if the shared list still contains it, so a repeated reply
            // for the same photo changes nothing.
            if (showAllPhotoesAdapter.getAllPhotoes().contains(deletedPhoto)) {
                showAllPhotoesAdapter.getAllPhotoes().remove(deletedPhoto);
                showAllPhotoesAdapter.notifyDataSetChanged();
                // Removing the last photo brings back the no-photo image.
                if (showAllPhotoesAdapter.getAllPhotoes().isEmpty()) {
                    imgViewNoPhotoes.setVisibility(View.VISIBLE);
                }
                // The locally stored post for this photo, keyed by its id and the "photo" type, is
                // deleted too.
                Posts.deleteOfflinePost(deletedPhoto.getPhoto_id(), "photo");
            }
        }else {
            // A failed delete leaves the list unchanged and only shows a short toast.
            Toast.makeText(ShowAllPhotoesActivity.this, "تصویر حذف نشد - مجددا تلاش کنید " , Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is applied again on every return, so a theme chosen on another screen takes
        // effect here.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1),rlActionbar,null);
    }
}
