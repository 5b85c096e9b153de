/*
 * Shows a chat room's profile screen, with a collapsing header that holds the room cover, its name
 * and its member list. onCreate reads the room's details from the launching Intent, binds the
 * views, loads the cover image and starts AsyncLoadMemberRoom to fill the RecyclerView and the
 * member-count labels. As the AppBarLayout collapses, onOffsetChanged turns the scroll offset into
 * a fraction and fades between the large title block and a compact toolbar title. Two boolean
 * flags remember which block is shown, so each fade runs once per threshold crossing. Adding
 * members opens AddToGroupActivity with request code 721, and its return triggers a fresh member
 * load into the shared id list.
 */
package ir.soldafen.mahansocial.Activity.IM;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.Activity.AddToGroupActivity;
import ir.soldafen.mahansocial.Activity.BaseActivity;
import ir.soldafen.mahansocial.AsyncTasks.AsyncLoadMemberRoom;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PicassoCache;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RoomMember extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Fade length in milliseconds for both title containers.
     */
    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    /**
     * Collapse fraction at or above which the large title block fades out.
     */
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    /**
     * Collapse fraction at or above which the compact toolbar title fades in.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;
    private ImageView Camera;
    private ImageView Edit;
    private ImageView EditPen;
    private RelativeLayout RL_AddMember;
    private RelativeLayout RL_AddToArcheive;
    private RelativeLayout RL_GroupType;
    private RelativeLayout RL_Managers;
    private ImageView backImagView;
    private Button btnAdmin;
    private RelativeLayout container_hidden;
    private RelativeLayout container_title;
    private ImageView deleteMember;
    private ImageView hiddenBackImgView;
    private ImageView imageViewAddMember;
    private ImageView imageViewMuteNotif;
    private ImageView mainImageCover;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private TextView member;
    private TextView secondMemberCount;
    private TextView hiddenRoomName;
    private TextView titleRoomName;
    private ArrayList<String> pageAdminsIds;
    private String page_id;
    private RecyclerView recyclerView;
    private ImageView roomPic;
    private String room_id;
    private String type_id;
    private ImageView unMuteNotif;
    private ArrayList<String> userGroupIds;
    RelativeLayout RL_show_gallery;
    Activity activity;
    String roomType;
    boolean is_admin = false;
    int color;
    /**
     * Starts false because onCreate fades container_hidden out at once, so this matches what is on
     * screen.
     */
    private boolean mIsTheTitleVisible = false;
    /**
     * Starts true because container_title is visible in the initial expanded state.
     */
    private boolean mIsTheTitleContainerVisible = true;
    private TextView TV_CoverPicLable;
    private TextView TextViewMainLable;
    View statusBar;

    /**
     * Only the view's alpha is animated: setFillAfter keeps the end alpha after the animation, and
     * the view's visibility property itself is never changed. A VISIBLE request fades from 0 to 1,
     * and any other value fades from 1 to 0.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    /**
     * Uses the system Resources, so the width comes from the default display metrics in pixels
     * rather than from this activity's own configuration.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * The Intent extras, including IS_ADMIN, are read before bindActivity because bindActivity
     * uses is_admin to reveal the admin-only controls.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.userGroupIds = new ArrayList();
        this.pageAdminsIds = new ArrayList();
        Intent it = getIntent();
        this.page_id = it.getStringExtra("PAGE_ID");
        String coverPhoto = it.getStringExtra("Room_Cover_Url");
        String roomName = it.getStringExtra("room_name");
        this.type_id = it.getStringExtra("type_id");
        this.roomType = it.getStringExtra("room_type");
        this.is_admin = it.getBooleanExtra("IS_ADMIN", false);
        this.room_id = it.getStringExtra("ROOM_ID");
        // The layout can extend behind the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.room_member_activity);
        bindActivity();
        // Registered after bindActivity because mAppBarLayout is only assigned there.
        this.mAppBarLayout.addOnOffsetChangedListener(this);
        // With no cover URL, neither image is requested and both views keep their layout defaults.
        // When a URL is present, the same image goes to the cover and the room picture, each with
        // its own fallback drawable on error.
        if (coverPhoto != null) {
            PicassoCache.getPicassoInstance(this).load(coverPhoto).error(R.drawable.back_cover).into(this.mainImageCover);
            PicassoCache.getPicassoInstance(this).load(coverPhoto).error(R.drawable.avatar).into(this.roomPic);
        }
        // A zero duration hides the compact toolbar title immediately, so the first frame shows
        // only the expanded header.
        startAlphaAnimation(this.container_hidden, 0, View.INVISIBLE);
        this.titleRoomName.setText(roomName);
        this.hiddenRoomName.setText(roomName);
        this.backImagView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RoomMember.this.finish();
            }
        });
        this.hiddenBackImgView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RoomMember.this.finish();
            }
        });
        this.RL_show_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The media screen receives the room id under the extra key "roomid", which
                // ShareMediaActivity reads back.
                Intent intent =new Intent(RoomMember.this,ShareMediaActivity.class);
                intent.putExtra("roomid",room_id);

                startActivity(intent);
            }
        });
        this.RL_AddMember.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent newIntent = new Intent(RoomMember.this, AddToGroupActivity.class);
                // This is the same list instance given to AsyncLoadMemberRoom, so the add screen
                // receives whatever ids that list holds when the button is pressed.
                newIntent.putExtra("User_In_Group_Ids", RoomMember.this.userGroupIds);
                newIntent.putExtra("page_id", RoomMember.this.page_id);
                newIntent.putExtra("type", RoomMember.this.roomType);
                // Request code 721 must match the check in onActivityResult, or the member list
                // will not reload after returning.
                RoomMember.this.startActivityForResult(newIntent, 721);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);
        // The list of ids starts empty here and is handed to the task together with the views it
        // updates.
        new AsyncLoadMemberRoom(this, this.recyclerView, this.page_id, this.userGroupIds, this.member, this.secondMemberCount, this.page_id, this.roomType, this.is_admin).execute(new String[0]);
    }

    private void bindActivity() {
        this.mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        this.container_title = (RelativeLayout) findViewById(R.id.container_title);
        this.container_hidden = (RelativeLayout) findViewById(R.id.container_hidden);
        this.titleRoomName = (TextView) findViewById(R.id.nezam);
        // The toolbar background is a resource id stored under "ColorTheme" in the global values,
        // with the white drawable used when no theme has been saved.
        this.mToolbar.setBackgroundResource(mahanApplicationGlobal.values.getInt("ColorTheme", R.drawable.white));
        this.hiddenRoomName = (TextView) findViewById(R.id.nezaaaaaam);
        this.member = (TextView) findViewById(R.id.member);
        this.secondMemberCount = (TextView) findViewById(R.id.membeeerrrr);
        this.backImagView = (ImageView) findViewById(R.id.back_imgView);
        this.hiddenBackImgView = (ImageView) findViewById(R.id.hidden_back_imgView);
        this.RL_GroupType = (RelativeLayout) findViewById(R.id.RL_group_type);
        this.RL_AddToArcheive = (RelativeLayout) findViewById(R.id.RL_add_to_archeive);
        this.RL_Managers = (RelativeLayout) findViewById(R.id.RL_managers);
        this.RL_AddMember = (RelativeLayout) findViewById(R.id.RL_add_member);
        this.Camera = (ImageView) findViewById(R.id.camera);
        this.Edit = (ImageView) findViewById(R.id.edit);
        this.EditPen = (ImageView) findViewById(R.id.edit_pen);
        this.TV_CoverPicLable = (TextView) findViewById(R.id.TV_cover_pic_lable);
        // Each admin-only control is switched to VISIBLE only for admins, and for everyone else it
        // keeps the visibility set in the layout.
        if (this.is_admin) {
            this.RL_AddMember.setVisibility(View.VISIBLE);
        }
        if (this.is_admin) {
            this.Camera.setVisibility(View.VISIBLE);
        }
        if (this.is_admin) {
            this.Edit.setVisibility(View.VISIBLE);
        }
        if (this.is_admin) {
            this.EditPen.setVisibility(View.VISIBLE);
        }
        if (this.is_admin) {
            this.TV_CoverPicLable.setVisibility(View.VISIBLE);
        }
        if (this.is_admin) {
            this.RL_GroupType.setVisibility(View.VISIBLE);
        }
        if (this.is_admin) {
            this.RL_Managers.setVisibility(View.VISIBLE);
        }
        if (this.is_admin) {
            this.RL_AddToArcheive.setVisibility(View.VISIBLE);
        }
        this.TextViewMainLable = (TextView) findViewById(R.id.textViewMainLable);
        this.mainImageCover = (ImageView) findViewById(R.id.room_cover);
        this.roomPic = (ImageView) findViewById(R.id.room_pic);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycle_member);
        this.imageViewAddMember = (ImageView) findViewById(R.id.add_member_ImgViw);
        this.imageViewMuteNotif = (ImageView) findViewById(R.id.mute_notif_ImgView);
        this.mAppBarLayout = (AppBarLayout) findViewById(R.id.main_appbar1);
        RL_show_gallery=(RelativeLayout)findViewById(R.id.RL_show_gallery);
    }

    /**
     * The offset i is zero when fully expanded and grows negative as the bar collapses. For
     * example, with a scroll range of 400, an offset of -120 gives 0.3 and hides the large title,
     * while -360 gives 0.9 and shows the toolbar title. With a scroll range of 0 at offset 0, the
     * float division yields NaN, both threshold checks fail, and the expanded-state branches run.
     */
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = ((float) Math.abs(i)) / ((float) maxScroll);

        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    /**
     * The flag check means the fade only starts when the 0.9 threshold is crossed, not on every
     * offset callback.
     */
    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {  // 0.9

            if (!mIsTheTitleVisible) {
                startAlphaAnimation(container_hidden, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }

        } else {

            if (mIsTheTitleVisible) {
                startAlphaAnimation(container_hidden, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    /**
     * This mirrors the toolbar logic at the lower 0.3 threshold, so the large title is gone well
     * before the compact one appears.
     */
    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {// 0.3
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(container_title, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(container_title, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the add-member screen with code 721 reloads the members, whatever the
        // result code or data.
        if (requestCode == 721) {
            // The shared id list is emptied first, so the reload starts from an empty list instead
            // of building on the previous contents.
            this.userGroupIds.clear();
            new AsyncLoadMemberRoom(this, this.recyclerView, this.page_id, this.userGroupIds, this.member, this.secondMemberCount, this.page_id, this.roomType, this.is_admin).execute(new String[0]);
        }
    }
}
