/*
 * Hosts a shared right-side navigation drawer that subclasses get by calling setContentView with
 * their own layout. That call inflates the drawer shell, nests the subclass layout inside it,
 * builds the side-menu list and wires the header views. Each menu row and header tap is a
 * View.OnClickListener field that opens another screen, posts an EventBus MessageEvent or shows a
 * dialog. The header views and the DrawerLayout are static, so every instance writes to and reads
 * from the same fields, and the last activity to call initializeDrawer owns them.
 */
package ir.soldafen.mahansocial.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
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

public class BaseDrawerModuleActivity extends BaseActivity implements RecyclerItemClickListener.OnItemClickListener {

    /**
     * Refers to the activity itself; the listener fields below use it wherever an anonymous class
     * needs an Activity or Context.
     */
    private final Context context = this;
    private Toolbar toolbar;
    private View rootView;
    /**
     * Static, so a second drawer activity overwrites these references and code reading them
     * reaches that activity's views.
     */
    public static ImageView iv_UserImage, iv_UserImageCover, txtEditUserProfile;
    public static TextView txtUserName;
    private RecyclerView rclMenuItem;
    private List<SlidingMenuItemTitle> items;
    SideMenuAdapter adapter;
    private TextView tv_versionName;
    private ImageLoader imageLoader = new ImageLoader(this);
    /**
     * Static and reassigned in initializeDrawer and onResume; the listeners close whichever drawer
     * was set most recently.
     */
    public static DrawerLayout drawerLayout;

    /**
     * The layout id passed in is not the activity's content but the part nested in the drawer
     * shell. The drawer layout must be set first, because initializeDrawer looks up its views with
     * findViewById. Since inflate is called with attachToRoot true, it returns contentRoot, so
     * rootView is the content frame rather than the root of the subclass layout.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(R.layout.activity_navigation_drawer);
        ViewGroup contentRoot = (ViewGroup) findViewById(R.id.drawer_fl_contentRoot);
        rootView = LayoutInflater.from(this).inflate(layoutResID, contentRoot, true);

        initializeDrawer();
        injectView();
        // Both sides are string literals, so the drawer is locked closed only when the literal
        // equals one of the listed names.
        if ("finalHamtik".equals("hamsoo") || "finalHamtik".equals("idro")) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    protected void injectView() {
        init();
        setupToolbar();
    }

    private void setupToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }


    private void init() {

    }

    /**
     * createMenuItems must run before the adapter is built, or the adapter would receive a null
     * list. Tap routing goes through onItemClick, whose body here is empty.
     */
    public void initializeDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        rclMenuItem = (RecyclerView) findViewById(R.id.rclMenuItem);
        rclMenuItem.setLayoutManager(new LinearLayoutManager(this));
        createMenuItems();
        adapter = new SideMenuAdapter(items);
        rclMenuItem.setAdapter(adapter);
        rclMenuItem.addOnItemTouchListener(new RecyclerItemClickListener(this, this));

        iv_UserImage = (ImageView) findViewById(R.id.imgUser);
        iv_UserImageCover = (ImageView) findViewById(R.id.iv_menuCover);
        txtUserName = (TextView) findViewById(R.id.txtUsername);
        txtEditUserProfile = (ImageView) findViewById(R.id.txtEditProfile);
        tv_versionName = (TextView) findViewById(R.id.tv_versionName);

        try {
            // Flags 0 fetches only basic package info. If the lookup throws, the stack trace is
            // printed and the version label keeps whatever its layout defines.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            tv_versionName.setText("نسخه " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The menu button is optional in the layout, so it is wired only when present. It toggles
        // the drawer anchored at Gravity.RIGHT: open closes it, closed opens it.
        if (findViewById(R.id.iv_menu) != null)
            findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    } else {
                        drawerLayout.openDrawer(Gravity.RIGHT);
                    }
                }
            });

        // Shared by the user name and the edit icon. It posts "GoToProfile" for an EventBus
        // subscriber to handle, then closes the drawer.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("GoToProfile"));
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        };
        txtUserName.setOnClickListener(click);
        txtEditUserProfile.setOnClickListener(click);

        // Looked up without a null check, so activity_navigation_drawer must contain linSpace or
        // this line throws.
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
     * Shows a toast instead of navigating.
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
            Intent iCreatePage = new Intent(getApplicationContext(), CreatePageActivity.class);
            startActivity(iCreatePage);
        }
    };

    View.OnClickListener goToMyFriendActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent iFriendList = new Intent(getApplicationContext(), FriendListActivity.class);
            // Passes the signed-in user's id under "userId", so the friend list opens for the
            // current user.
            iFriendList.putExtra("userId", mahanApplicationGlobal.getCurrentUser().getUser_id());
            startActivity(iFriendList);
        }
    };
    View.OnClickListener goToAboutUsActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The about screen is chosen by comparing two literals. The first branch resolves its
            // class by name at runtime; on ClassNotFoundException the stack trace is printed and
            // intent stays null.
            if ("finalHamtik".equals("idro")) {
                Intent intent = null;
                try {
                    intent = new Intent(context, Class.forName("ir.soldafen.mahansocial.Idro.Activity.AboutIdroActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                startActivity(intent);

            } else {
                Intent intent = new Intent(getApplicationContext(), AboutHamsooActivity.class);
                startActivity(intent);
            }
        }
    };

    View.OnClickListener goToUsersActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), ShowAllUsersActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener goToPhotoesActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), ShowAllPhotoesActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener goToVideoesActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), ShowAllVideosActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener goToVoicesActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), ShowAllVoicesActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener goToBlogsActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), AllBlogsActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener goToPollsActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), AllPollsActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener goToLessonLearnedActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), AllLessonLearnedActivity.class);
            startActivity(intent);
        }
    };
    View.OnClickListener goToEventsActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), AllEventsActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener goToTicketListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Started for a result with "kind" 3 and request code 210; exceptions are only
                // printed.
                Intent iTicket = new Intent(getApplicationContext(), TicketActivity.class);
                iTicket.putExtra("kind", 3);
                startActivityForResult(iTicket, 210);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };


    View.OnClickListener goToSettingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent iProfile = new Intent(getApplicationContext(), SettingsActivity.class);
                // Request code 3001 tags this settings result.
                startActivityForResult(iProfile, 3001);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    View.OnClickListener goToMySettingActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent iProfile = new Intent(getApplicationContext(), MySettingsActivity.class);
                startActivity(iProfile);
                // The drawer closes only after startActivity returns, so a thrown exception leaves
                // it open.
                drawerLayout.closeDrawer(Gravity.RIGHT);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    View.OnClickListener goToServiceSettingActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The target class is resolved by name. Any failure, including a missing class,
                // falls into the catch, which prints the stack trace and leaves the drawer open.
                Intent iProfile = new Intent(getApplicationContext(), Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.ServicePlannerSettingActivity"));
                startActivity(iProfile);
                drawerLayout.closeDrawer(Gravity.RIGHT);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    View.OnClickListener goToNotificationActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Intent intent = new Intent(BaseDrawerModuleActivity.this, NotificationSettingActivity.class);
            // Sends "silentMode" as the string "on", not as a boolean.
            intent.putExtra("silentMode", "on");
            startActivity(intent);

        }
    };

    View.OnClickListener goToTodoActiviry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent iTodoActivity = new Intent(getApplicationContext(), NewTODOActivity.class);
            startActivity(iTodoActivity);
        }
    };

    View.OnClickListener goToFriendActiviry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent iFriendList = new Intent(getApplicationContext(), FriendListActivity.class);
                // The global suggestion list is cast to Serializable to fit in the extra. If the
                // cast fails at runtime, the ClassCastException is caught and nothing opens.
                iFriendList.putExtra("friendList", (Serializable) mahanApplicationGlobal.suggestionPeople);
                startActivity(iFriendList);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    View.OnClickListener goToPishnahadatListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent relativeIntent = new Intent(context, NewOffersActivity.class);
            Bundle bundle = new Bundle();
            // MODE 0 is put in a Bundle and copied into the intent extras.
            bundle.putInt("MODE", 0);
            relativeIntent.putExtras(bundle);
            ((Activity) context).startActivity(relativeIntent);
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    };

    View.OnClickListener goToMessageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the message screen (request code 101) only when mahanApplicationGlobal reports
            // a connection. Offline, a warning dialog with an empty title and the offline message
            // is shown, and the drawer stays open.
            if (mahanApplicationGlobal.isNetworkConnected()) {
                Intent iMessage;
                try {
                    iMessage = new Intent(getApplicationContext(), MessageActivity.class);
                    startActivityForResult(iMessage, 101);
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else
                new SweetAlertDialog(BaseDrawerModuleActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(getString(R.string.offlineSendMessageList))
                        .show();
        }
    };

    View.OnClickListener goToMessageListListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent iMessageList;
            try {
                iMessageList = new Intent(getApplicationContext(), ListActivity.class);
                Bundle bundle = new Bundle();
                // Picks the list by comparing the tapped view's text with string resources, so the
                // listener must be attached to a TextView whose text equals one of them. Inbox
                // maps to 100016 and sent to 100017, each with a title; trash maps to 100018 with
                // no "Title". Unmatched text sends an empty bundle, and a non-TextView throws a
                // ClassCastException that is caught.
                if (((TextView) v).getText().toString().equals(context.getString(R.string.VIEW_MESSAGE_LIST))) {
                    bundle.putInt("listType", 100016);
                    bundle.putString("Title", "صندوق دریافت ها");
                } else if (((TextView) v).getText().toString().equals(context.getString(R.string.VIEW_SENT_MESSAGE_LIST))) {
                    bundle.putInt("listType", 100017);
                    bundle.putString("Title", "نامه های ارسالی");
                } else if (((TextView) v).getText().toString().equals(context.getString(R.string.VIEW_TRASH_MESSAGE_LIST))) {
                    bundle.putInt("listType", 100018);
                }
                iMessageList.putExtras(bundle);
                startActivity(iMessageList);
                drawerLayout.closeDrawer(Gravity.RIGHT);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    View.OnClickListener logOutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Not cancelable, so back and outside taps do nothing and only the two buttons close
            // it. Yes posts "logOut" on EventBus, closes the drawer and dismisses the dialog.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.logout_dialog);
            dialog.show();

            final Button buttonNo = (Button) dialog.findViewById(R.id.btn_no);
            Button buttonYes = (Button) dialog.findViewById(R.id.btn_yes);

            buttonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            buttonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MessageEvent("logOut"));
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    dialog.dismiss();
                }
            });
        }
    };


    /**
     * Builds the menu rows in display order: silent mode, settings, about, exit. Each row pairs a
     * string, an icon, one of the listener fields above and the same color. Called once per
     * initializeDrawer, replacing any previous list.
     */
    private void createMenuItems() {

        items = new ArrayList<>();
        items.add(new SliderMenuItem(R.string.SILENT_MODE, R.drawable.ic_menumute, goToNotificationActivity, R.color.blue_btn_bg_color));
        items.add(new SliderMenuItem(R.string.SETTING, R.drawable.menu_setting, goToMySettingActivity, R.color.blue_btn_bg_color));
        items.add(new SliderMenuItem(R.string.aboutUs, R.drawable.menu_about, goToAboutUsActivity, R.color.blue_btn_bg_color));
        items.add(new SliderMenuItem(R.string.Exit, R.drawable.menu_exit, logOutListener, R.color.blue_btn_bg_color));
    }

    @Override
    protected void onResume() {
        super.onResume();
        DrawerLayout ownDrawer = (DrawerLayout) findViewById(R.id.drawerLayout);
        if (ownDrawer != null) {
            drawerLayout = ownDrawer;
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Shows the "nothing to show" string as a long toast.
     */
    public void showTelegram() {
        Toast.makeText(context, R.string.nothingToShow, Toast.LENGTH_LONG).show();
    }
}
