/*
 * Shows the current user's voice items in a list and lets them add, delete or open one. onCreate
 * must call initViews first, because it loads the preferences and helpers, finds the views and
 * points every callback field at this activity. It then requests the voice list by user id, and
 * each server reply comes back through one of the callback methods implemented here. The reply to
 * a delete stores its own voice in deletedVoice, so it knows what to remove. Selecting a
 * voice fetches its feed post, stores it locally and opens ListActivity, while new voices return
 * from middleInsertPage and go to the top of the shared list.
 */
package ir.soldafen.mahansocial.Voice.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import ir.soldafen.mahansocial.Voice.Adpater.ShowAllVoicesAdapterr;
import ir.soldafen.mahansocial.Voice.Callback.DeleteSelectedVoiceCallback;
import ir.soldafen.mahansocial.Voice.Callback.DeleteVoiceCallback;
import ir.soldafen.mahansocial.Voice.Callback.GetListOfVoicesCallback;
import ir.soldafen.mahansocial.Voice.Callback.SelectVoiceCallback;
import ir.soldafen.mahansocial.Voice.Model.Voice;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowAllVoicesActivity extends SwipeDismissActivity implements DeleteSelectedVoiceCallback, GetListOfVoicesCallback, DeleteVoiceCallback, GetFeedCallback, SelectVoiceCallback {
    private RecyclerView rcVoices;
    private ImageView imgViewNoVoices;
    private DeleteSelectedVoiceCallback deleteSelectedVoiceCallback;
    private ShowAllVoicesAdapterr showAllVoicesAdapterr;
    private GetListOfVoicesCallback getListOfVoicesCallback;
    ImageView imgViewBack;
    private SharedPreferences values;

    private RecyclerView.LayoutManager layoutManager;
    private RelativeLayout rlActionbar;
    private List<Voice> allVoices;
    private ProgressBar progressBar;
    /**
     * Holds the voice whose delete request is pending and is compared against the adapter's list
     * when the reply arrives; it starts as a new Voice, so it is never null.
     */
    private Voice deletedVoice = new Voice();
    private VolleyFunctions volleyFunctions;
    private String userId;
    private TextView tvUploadVoice;
    private HamsooDBHelper hamsooDBHelper;
    private GetFeedCallback getFeedCallback;
    private SelectVoiceCallback selectVoiceCallback;
    /**
     * typeId and itemId are assigned only in selectVoice, just before the feed request.
     */
    private String typeId;
    private String itemId;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_voices);
        // This must run before the theme call, which reads values and rlActionbar, both of which
        // initViews assigns.
        initViews();
        // A default of -1 is passed when no theme has been saved.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null);
        userId = mahanApplicationGlobal.getCurrentUser().getUser_id();
        // With no user id, no list request is sent and the screen keeps its layout's initial
        // state.
        if (userId != null) {
            volleyFunctions.getListOfVoices(userId, null, getListOfVoicesCallback);
        }

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvUploadVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ShowAllVoicesActivity.this, middleInsertPage.class);
                i.putExtra("kind", 6);
                // Request code 100 is the one onActivityResult checks for the added voice.
                startActivityForResult(i, 100);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the insert page is left without a result
        if (requestCode == 100 && data != null) {
            Voice voice = (Voice) data.getSerializableExtra("addVoice");
            // allVoices is still null if the first list reply was empty or never came, because
            // getListOfVoices assigns it only for a non-empty list.
            if (allVoices == null)
                allVoices = new ArrayList<>();
            // Inserting at index 0 puts the newest voice at the top.
            allVoices.add(0, voice);
            // The adapter is created here only when no earlier list built one, and it is given the
            // same list that was just updated.
            if (showAllVoicesAdapterr == null) {
                showAllVoicesAdapterr = new ShowAllVoicesAdapterr(this, allVoices, deleteSelectedVoiceCallback, selectVoiceCallback);
                rcVoices.setAdapter(showAllVoicesAdapterr);
            }
            imgViewNoVoices.setVisibility(View.GONE);
            showAllVoicesAdapterr.notifyDataSetChanged();
        }
    }

    void initViews() {
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        volleyFunctions = new VolleyFunctions(this);
        hamsooDBHelper = new HamsooDBHelper(this);
        deleteSelectedVoiceCallback = this;
        getListOfVoicesCallback = this;
        selectVoiceCallback = this;
        getFeedCallback = this;
        rlActionbar = (RelativeLayout) findViewById(R.id.rlActionbar);
        rcVoices = (RecyclerView) findViewById(R.id.rcVoices);
        imgViewNoVoices = (ImageView) findViewById(R.id.imgViewNoVoices);
        imgViewBack = (ImageView) findViewById(R.id.BtnBack);
        layoutManager = new LinearLayoutManager(this);
        rcVoices.setLayoutManager(layoutManager);
        tvUploadVoice = (TextView) findViewById(R.id.tvUploadVoice);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }


    @Override
    public void deleteSelectedVoice(final Voice deletedVoice) {
        // Each reply sets deletedVoice to the voice of its own request before it reaches
        // deleteVoice, and the progress bar is handed over for the request.
        volleyFunctions.deleteVoice(deletedVoice.getSong_id(), progressBar, new DeleteVoiceCallback() {
            @Override
            public void deleteVoice(Boolean deleted) {
                ShowAllVoicesActivity.this.deletedVoice = deletedVoice;
                ShowAllVoicesActivity.this.deleteVoice(deleted);
            }
        });
    }

    @Override
    public void getListOfVoices(List<Voice> allVoices) {
        // For an empty reply the existing adapter, if any, is left as is and only the placeholder
        // image is shown.
        if (allVoices.size() > 0) {
            this.allVoices = allVoices;
            imgViewNoVoices.setVisibility(View.GONE);
            // This replaces any adapter built in onActivityResult, and the new one wraps the
            // freshly received list.
            showAllVoicesAdapterr = new ShowAllVoicesAdapterr(ShowAllVoicesActivity.this, this.allVoices, deleteSelectedVoiceCallback, selectVoiceCallback);
            rcVoices.setAdapter(showAllVoicesAdapterr);
        } else {
            imgViewNoVoices.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteVoice(Boolean deleted) {
        if (deleted) {
            // The contains check means a reply for a voice that is no longer listed changes
            // nothing, including the offline copy.
            if (showAllVoicesAdapterr.getAllVoices().contains(deletedVoice)) {
                showAllVoicesAdapterr.getAllVoices().remove(deletedVoice);
                showAllVoicesAdapterr.notifyDataSetChanged();
                if (showAllVoicesAdapterr.getAllVoices().isEmpty()) {
                    imgViewNoVoices.setVisibility(View.VISIBLE);
                }
                // The type string "voice_song" is the same one selectVoice uses for the feed
                // request.
                Posts.deleteOfflinePost(deletedVoice.getSong_id(), "voice_song");
            }
        } else {
            // On failure the list is left untouched and only the toast is shown.
            Toast.makeText(this, "صدا حذف نشد - مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void selectVoice(Voice voice) {
        typeId = "voice_song";
        itemId = voice.getSong_id();
        // typeId was just set to a literal, so only itemId can make this check fail.
        if (typeId != null && itemId != null) {
            volleyFunctions.getFeed(typeId, itemId, progressBar, getFeedCallback);
        }
    }

    @Override
    public void getFeed(List<Post> posts) {
        // Only the first returned post is used.
        Post post = posts.get(0);
        hamsooDBHelper.addPost(post);
        if (post.getCustom_data_cache() != null) {
            FeedCustomData feedCustomData = post.getCustom_data_cache();
            // The feed id is copied from the post so the stored custom data is tied to the stored
            // post.
            feedCustomData.setFeedId(post.getFeed_id());
            hamsooDBHelper.addFeedCustomData(feedCustomData);
        }
        Intent infoListIntent = new Intent(ShowAllVoicesActivity.this, ListActivity.class);
        // The static index in ListActivity is reset to 0 before launching it.
        ListActivity.index = 0;
        Bundle b = new Bundle();
        b.putInt("listType", 100015);
        // The post is passed as a Gson JSON string rather than as an object.
        b.putString("Post", new Gson().toJson(post));
        // The title is read from ListActivity's static text view when one exists, and an empty
        // title is used otherwise.
        if (ListActivity.textViewTitle != null)
            b.putString("Title", ListActivity.textViewTitle.getText().toString());
        else
            b.putString("Title", "");
        infoListIntent.putExtras(b);
        startActivity(infoListIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is applied again on every resume, so a theme changed on another screen shows
        // when the user comes back here.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionbar, null);
    }
}
