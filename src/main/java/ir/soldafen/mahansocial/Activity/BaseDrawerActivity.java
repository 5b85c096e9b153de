/*
 * Wraps every subclass screen in a navigation drawer that opens from the right, and supplies the
 * drawer's menu and its click handlers. A subclass calls setContentView with its own layout; the
 * override loads the shared drawer layout, places the subclass layout inside its content frame,
 * then builds the menu list and binds the header views. Menu entries are SliderMenuItem objects,
 * each carrying one of the View.OnClickListener fields declared below. The drawer and the header
 * views are kept in static fields so other code can reach the current screen's drawer; onResume
 * points the static drawer back at the foreground activity. Profile and logout actions are posted
 * as MessageEvent strings on the default EventBus.
 */
package ir.soldafen.mahansocial.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.soldafen.mahansocial.service_khadamat.Activity.TicketActivity;
import ir.soldafen.mahansocial.Activity.Interface.RecyclerItemClickListener;
import ir.soldafen.mahansocial.Activity.Offers.NewOffersActivity;
import ir.soldafen.mahansocial.Blog.Activity.AllBlogsActivity;
import ir.soldafen.mahansocial.Cartable.Activity.MessageActivity;
import ir.soldafen.mahansocial.Event.Activity.AllEventsActivity;
import ir.soldafen.mahansocial.Image.ImageLoader;
import ir.soldafen.mahansocial.LessonLearned.Activity.AllLessonLearnedActivity;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.Photo.Activity.ShowAllPhotoesActivity;
import ir.soldafen.mahansocial.Poll.Activity.AllPollsActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Video.Activity.ShowAllVideosActivity;
import ir.soldafen.mahansocial.Voice.Activity.ShowAllVoicesActivity;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.view.SlidingMenu.SideMenuAdapter;
import ir.soldafen.mahansocial.view.SlidingMenu.SliderMenuItem;
import ir.soldafen.mahansocial.view.SlidingMenu.SlidingMenuItemTitle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the item-click callback of RecyclerItemClickListener so it can register itself on the
 * menu RecyclerView.
 */
public class BaseDrawerActivity extends BaseActivity implements RecyclerItemClickListener.OnItemClickListener {

    /**
     * Holds this activity as a Context so the anonymous listeners below can use it directly
     * instead of BaseDrawerActivity.this.
     */
    private final Context context=this;

    //*********************************************************************
    private View rootView;
    private Toolbar toolbar;
    private List<SlidingMenuItemTitle> items;

    /**
     * Static, so it is shared by every instance of every subclass; whichever activity last ran
     * initializeDrawer or onResume owns it.
     */
    public static DrawerLayout drawerLayout;
    private RecyclerView rclMenuItem;
    /**
     * Static header views in the drawer; like drawerLayout they refer to the views of the most
     * recently initialised activity.
     */
    public static ImageView iv_UserImage,iv_UserImageCover,txtEditUserProfile;
    public static TextView txtUserName;
    SideMenuAdapter adapter;
    /**
     * Built in a field initializer with this activity as its argument, so it exists before
     * onCreate runs.
     */
    private ImageLoader imageLoader = new ImageLoader(this);
    private TextView tv_versionName;

    //*********************************************************************

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The layout id passed in is not set directly: the drawer wrapper becomes the real content
        // view and the subclass layout is nested inside it.
        super.setContentView(R.layout.activity_navigation_drawer);
        ViewGroup contentRoot = (ViewGroup) findViewById(R.id.drawer_fl_contentRoot);
        // With attachToRoot set to true, inflate returns the parent contentRoot rather than the
        // root of the inflated layout, so rootView refers to the content frame.
        rootView = LayoutInflater.from(this).inflate(layoutResID, contentRoot, true);
        // Must come after super.setContentView, because initializeDrawer looks up views that only
        // exist once the drawer layout is set.
        initializeDrawer();
        injectView();
    }

    /**
     * Runs after the drawer is built; subclasses may override it, and the base version calls init
     * and then setupToolbar.
     */
    protected void injectView() {

        init();

        setupToolbar();

    }

    /**
     * Only acts when toolbar is non-null, installing it as the support action bar with its title
     * display turned off.
     */
    private void setupToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }


    /**
     * Looks up the drawer views, fills the menu list, and attaches the open, close and profile
     * handlers; it needs the drawer layout to be the current content view already.
     */
    public void initializeDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        rclMenuItem = (RecyclerView) findViewById(R.id.rclMenuItem);
        rclMenuItem.setLayoutManager(new LinearLayoutManager(this));
        createMenuItems();

        // The adapter receives the list built by createMenuItems, so that method has to run first.
        adapter = new SideMenuAdapter(items);
        rclMenuItem.setAdapter(adapter);
        // Item touches are routed to onItemClick of this activity through
        // RecyclerItemClickListener.
        rclMenuItem.addOnItemTouchListener(new RecyclerItemClickListener(this, this));

        iv_UserImage = (ImageView) findViewById(R.id.imgUser);
        iv_UserImageCover = (ImageView) findViewById(R.id.iv_menuCover);
        txtUserName = (TextView) findViewById(R.id.txtUsername);
        txtEditUserProfile = (ImageView) findViewById(R.id.txtEditProfile);

        tv_versionName = (TextView) findViewById(R.id.tv_versionName);

        // Shows the installed package's versionName after a fixed prefix; if the package lookup
        // fails, the stack trace is printed and the label keeps its layout text.
        try {
            String versionName = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
            tv_versionName.setText("نسخه "+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The menu button is optional in the layout, so its listener is attached only when the
        // view exists.
        if(findViewById(R.id.iv_menu)!=null) {
            findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the right-hand drawer: closes it when open, otherwise opens it.
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    } else {
                        drawerLayout.openDrawer(Gravity.RIGHT);
                    }
                }
            });
        }

        // One listener shared by the user name and the edit-profile icon; it posts a "GoToProfile"
        // event and closes the drawer.
        View.OnClickListener onProfileClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("GoToProfile"));
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        };

        txtUserName.setOnClickListener(onProfileClickListener);
        txtEditUserProfile.setOnClickListener(onProfileClickListener);

        // The linSpace view gets the same open/close toggle as the menu button, but without a null
        // check, so the drawer layout must contain it.
        findViewById(R.id.linSpace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });

    }

    /**
     * Rebuilds the list on each call; entries with title -1 and the bottom_line_bg drawable act as
     * dividers between the real entries.
     */
    private void createMenuItems() {
        items = new ArrayList<SlidingMenuItemTitle>();

        // Menu colours and the service setting entry depend on the "idro" build flavour
        items.add(new SliderMenuItem(R.string.SILENT_MODE, R.drawable.ic_menumute, goToNotificationActivity,("finalHamtik".equals("idro"))? R.color.black :R.color.blue_btn_bg_color));
        // Divider entries are also given goToNotificationActivity as their listener.
        items.add(new SliderMenuItem(-1, R.drawable.bottom_line_bg, goToNotificationActivity, ("finalHamtik".equals("idro"))? R.color.black :R.color.blue_btn_bg_color));
        items.add(new SliderMenuItem(R.string.SETTING, R.drawable.menu_setting, goToMySettingActivity, ("finalHamtik".equals("idro"))? R.color.black :R.color.blue_btn_bg_color));
        // This compares two fixed string literals, so the result never changes at run time; with
        // these literals it is false, so every colour choice above picks blue_btn_bg_color and the
        // service-setting entry is not added.
        if ("finalHamtik".equals("idro")){
            items.add(new SliderMenuItem(R.string.SERVICE_SETTING, R.drawable.menu_setting, goToServiceSettingActivity, R.color.black));
        }
        items.add(new SliderMenuItem(-1, R.drawable.bottom_line_bg, goToNotificationActivity, ("finalHamtik".equals("idro"))? R.color.black :R.color.blue_btn_bg_color));
        items.add(new SliderMenuItem(R.string.aboutUs, R.drawable.menu_about, goToAboutUsActivity, ("finalHamtik".equals("idro"))? R.color.black :R.color.blue_btn_bg_color));
        items.add(new SliderMenuItem(-1, R.drawable.bottom_line_bg, goToNotificationActivity, ("finalHamtik".equals("idro"))? R.color.black :R.color.blue_btn_bg_color));
        // The exit entry and the last divider always use the blue colour, whatever the flavour
        // check gives.
        items.add(new SliderMenuItem(R.string.Exit, R.drawable.menu_exit, logOutListener, R.color.blue_btn_bg_color));
        items.add(new SliderMenuItem(-1, R.drawable.bottom_line_bg, goToNotificationActivity, R.color.blue_btn_bg_color));


    }

    /**
     * Shows a short toast saying the section is not accessible.
     */
    View.OnClickListener BlankListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(getApplicationContext(), "شما به این قسمت دسترسی ندارید.", Toast.LENGTH_SHORT).show();
        }
    };

    View.OnClickListener goToCreatePage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Intent intent = new Intent(getApplicationContext(), CreatePageActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener goToMyFriendActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(BaseDrawerActivity.this, FriendListActivity.class);
            // Passes the current user's id so the friend list opens for that user.
            intent.putExtra("userId",mahanApplicationGlobal.getCurrentUser().getUser_id());
            startActivity(intent);
        }
    };
    View.OnClickListener goToAboutUsActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the same fixed literal comparison as createMenuItems, so with these literals
            // the AboutHamsooActivity branch below is the one that runs.
            if ("finalHamtik".equals("idro")) {
                Intent intent = null;
                try {
                    // Resolves the activity class by its name at run time; a
                    // ClassNotFoundException is caught and its stack trace printed.
                    intent = new Intent(context, Class.forName("ir.soldafen.mahansocial.Idro.Activity.AboutIdroActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
                return;
            }
            Intent intent=new Intent(getApplicationContext(), AboutHamsooActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener goToUsersActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Intent intent=new Intent(getApplicationContext(),ShowAllUsersActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener goToPhotoesActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(getApplicationContext(),ShowAllPhotoesActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener goToVideoesActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(getApplicationContext(),ShowAllVideosActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener goToVoicesActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(getApplicationContext(),ShowAllVoicesActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener goToBlogsActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(getApplicationContext(),AllBlogsActivity.class);
            startActivity(intent);
        }
    };
   View.OnClickListener goToPollsActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(getApplicationContext(),AllPollsActivity.class);
            startActivity(intent);
        }
    };
  View.OnClickListener goToLessonLearnedActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(getApplicationContext(),AllLessonLearnedActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener goToEventsActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(getApplicationContext(),AllEventsActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener goToTicketListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Intent intent = new Intent(getApplicationContext(), TicketActivity.class);
                intent.putExtra("kind",3);
                // The request code is the sum 203 + 7, which is 210; the "kind" extra is set to 3
                // before launch.
                startActivityForResult(intent, 203 + 7);
            }catch (Exception ex){
                ex.printStackTrace();}
        }
    };

    View.OnClickListener goToSettingListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                // Launched for a result with request code 3001; any exception during launch is
                // printed and ignored.
                startActivityForResult(intent, 3001);
            }catch (Exception ex){
            ex.printStackTrace();}
        }
    };
    View.OnClickListener goToMySettingActivity = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Intent intent = new Intent(getApplicationContext(), MySettingsActivity.class);
                startActivity(intent);
                // Closes the drawer after starting the settings screen so it is shut when the user
                // comes back.
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }catch (Exception ex){
                ex.printStackTrace();}
        }
    };

    View.OnClickListener goToServiceSettingActivity = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Loads the planner settings class by name; if the class is missing, the exception
                // is caught and printed, and the drawer stays open.
                Intent intent = new Intent(getApplicationContext(), Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.ServicePlannerSettingActivity"));
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }catch (Exception ex){
                ex.printStackTrace();}
        }
    };
    View.OnClickListener goToNotificationActivity = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(BaseDrawerActivity.this, NotificationSettingActivity.class);

            // Always sends silentMode "on", whichever menu entry triggered the listener.
            intent.putExtra("silentMode","on");

            startActivity(intent);
        }
    };
   View.OnClickListener goToTodoActiviry=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(getApplicationContext(),NewTODOActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener goToFriendActiviry=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Intent intent = new Intent(getApplicationContext(), FriendListActivity.class);
                // Casts the shared suggestionPeople value to Serializable so it can be passed as
                // an Intent extra; a failed cast or launch is caught and printed.
                intent.putExtra("friendList",(Serializable)mahanApplicationGlobal.suggestionPeople);
                startActivity(intent);
            }catch (Exception ex){ex.printStackTrace();}
        }
    };
    View.OnClickListener goToPishnahadatListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, NewOffersActivity.class);
            Bundle b = new Bundle();
            // MODE 0 is put in a Bundle and attached as the intent's extras.
            b.putInt("MODE", 0);
            intent.putExtras(b);
            ((Activity) context).startActivity(intent);
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    };
    View.OnClickListener goToMessageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the message screen only while a network is connected; offline, it shows a
            // warning dialog with an OK button instead.
            if (mahanApplicationGlobal.isNetworkConnected()) {
                try {
                    Intent intent = new Intent(getApplicationContext(), MessageActivity.class);
                    startActivityForResult(intent, 101);
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                new SweetAlertDialog(BaseDrawerActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(getString(R.string.offlineSendMessageList))
                        .show();
            }
        }
    };
    View.OnClickListener goToMessageListListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Intent intent = new Intent(BaseDrawerActivity.this, ListActivity.class);
                Bundle bundle = new Bundle();
                // Picks the list type by comparing the clicked view's text with string resources,
                // so the view must be a TextView or the cast throws and the exception is printed;
                // if no text matches, the bundle stays empty.
                if (((TextView)view).getText().toString().equals(context.getString(R.string.VIEW_MESSAGE_LIST))) {
                    bundle.putInt("listType", 100016);
                    bundle.putString("Title","صندوق دریافت ها");
                } else if (((TextView)view).getText().toString().equals(context.getString(R.string.VIEW_SENT_MESSAGE_LIST))){
                    bundle.putInt("listType", 100017);
                    bundle.putString("Title","نامه های ارسالی");
                }
                else if (((TextView)view).getText().toString().equals(context.getString(R.string.VIEW_TRASH_MESSAGE_LIST))) {
                    // The trash list gets a listType but no Title extra, unlike the other two
                    // cases.
                    bundle.putInt("listType", 100018);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }catch (Exception ex){
                ex.printStackTrace();}
        }
    };

    /**
     * Only shows a long toast with the nothingToShow string.
     */
    public void showTelegram(){
        Toast.makeText(context,R.string.nothingToShow,Toast.LENGTH_LONG).show();
    }

    View.OnClickListener logOutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Builds a plain dialog from logout_dialog with no title bar.
            final Dialog logOutDialog = new Dialog(context);
            logOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so back presses and outside taps do not close it; only the two
            // buttons dismiss it.
            logOutDialog.setCancelable(false);
            logOutDialog.setContentView(R.layout.logout_dialog);
            logOutDialog.show();

            // Buttons are looked up on the dialog, not the activity, because they belong to the
            // dialog's own layout.
            Button btnNo = (Button) logOutDialog.findViewById(R.id.btn_no);
            Button btnYes = (Button) logOutDialog.findViewById(R.id.btn_yes);

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logOutDialog.dismiss();
                }
            });
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Confirming posts a "logOut" event on the default EventBus, then closes the
                    // drawer and the dialog; subscribers of that bus carry out the logout.
                    EventBus.getDefault().post(new MessageEvent("logOut"));
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    logOutDialog.dismiss();
                }
            });
        }
    };


    //*********************************************************************

    private void init() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because drawerLayout is static, another activity may have replaced it; looking the view
        // up again makes it point at this activity's drawer when it returns to the foreground.
        DrawerLayout ownDrawer = (DrawerLayout) findViewById(R.id.drawerLayout);
        if (ownDrawer != null) {
            drawerLayout = ownDrawer;
        }
    }

    /**
     * Called for menu item touches registered in initializeDrawer; its body is empty, so the touch
     * listener triggers no action here.
     */
    @Override
    public void onItemClick(View view, int position) {
    }
}
