/*
 * Runs a single chat conversation screen. It works out which room or contact the Intent names,
 * shows that room's stored messages from HamsooDBHelper, then fetches newer ones from the server,
 * and sends text, reply, photo, file, contact, voice and video messages. The activity implements
 * its own callback interfaces and passes itself to MyChatActivityPresenterImpl and
 * MyChatActivityInteractorImpl; their results come back through overrides such as
 * getMessagesFromDb, getMessagesFromServer and updateMessages, and updateMessages ends by
 * requesting the next update. Each outgoing message is built in place and gets a fresh interactor
 * and presenter. It is then either stored locally and sent, when a room is known, or passed to
 * requestAddChatRoom so that addChatRoom can create the room and then send. The code paths share
 * the message field, attachmentBytesArray, attachmentFileName, roomId, currentRoom and the
 * SharedPreferences held in values.
 */
package ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity;

import android.animation.Animator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;
import ir.soldafen.mahansocial.Activity.SwipeDismissActivity;
import ir.soldafen.mahansocial.Chat.Adapter.AllChatsAdapter;
import ir.soldafen.mahansocial.Chat.Adapter.MessageAdapter;
import ir.soldafen.mahansocial.Chat.Callback.AddChatRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.ChangeTypingStatusCallback;
import ir.soldafen.mahansocial.Chat.Callback.CopyMessageCallback;
import ir.soldafen.mahansocial.Chat.Callback.DeleteMessageCallback;
import ir.soldafen.mahansocial.Chat.Callback.ForwardMessageCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetBeforeMessagesWhileScrollingCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetMessagesCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetMessagesForTheFirstTimeCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetMessagesFromDbByTimeCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetMessagesFromDbCallback;
import ir.soldafen.mahansocial.Chat.Callback.IsRoomAdminCallback;
import ir.soldafen.mahansocial.Chat.Callback.MessageLongClickListenerCallback;
import ir.soldafen.mahansocial.Chat.Callback.ReplyMessageCallback;
import ir.soldafen.mahansocial.Chat.Callback.SendMessageCallback;
import ir.soldafen.mahansocial.Chat.Callback.UpdateAutoRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.UpdateMessagesCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.PublishNewPostCallback;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.EditText;
import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Utilities.compressImage;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import com.google.android.gms.common.util.IOUtils;
import com.squareup.picasso.Picasso;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.TypingUser;
import ir.soldafen.mahansocial.Class.CircleTransform;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import org.apache.http.util.TextUtils;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.RequiresApi;
import ir.soldafen.mahansocial.Utilities.FileUtils2;
import ir.soldafen.mahansocial.Utilities.RealPathUtil;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.ActivityNotFoundException;
import android.os.Vibrator;
import cn.pedant.SweetAlert.SweetAlertDialog;
import android.Manifest;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Activity.MyProfileActivity;
import ir.soldafen.mahansocial.AsyncTasks.IM.AsyncCheckConnectionNetwork;
import ir.soldafen.mahansocial.Chat.UI.Activity.RoomProfileActivity.RoomProfileActivity;
import ir.soldafen.mahansocial.Model.MahanFile;
import ir.soldafen.mahansocial.Class.ServerResponseForPublishNewPost;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.Model.NewPostForPublish;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.web.WebConf_v2;
import org.greenrobot.eventbus.EventBus;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import ir.soldafen.mahansocial.Adapter.GroupsAdapter;
import ir.soldafen.mahansocial.Model.Page;
import ir.soldafen.mahansocial.Model.Pages;
import ir.soldafen.mahansocial.Utilities.PicassoCache;
import ir.soldafen.mahansocial.VideoCompressor.MediaController;
/**
 * Android creates the activity through the no-argument constructor. initialSetValue points every
 * callback field at this same instance, so each interface listed here routes presenter,
 * interactor, adapter and network results back into the overrides below.
 */
public class MyChatActivity extends SwipeDismissActivity implements MyChatActivityContract.myChatActivityView,
        UpdateMessagesCallback, GetMessagesCallback, GetMessagesForTheFirstTimeCallback, SendMessageCallback,
        RefreshTokenCallback, GetMessagesFromDbCallback, GetMessagesFromDbByTimeCallback,
        MessageLongClickListenerCallback, AddChatRoomCallback, IsRoomAdminCallback, ReplyMessageCallback, ForwardMessageCallback, CopyMessageCallback, DeleteMessageCallback, ChangeTypingStatusCallback, GetBeforeMessagesWhileScrollingCallback,PublishNewPostCallback {
    private ImageView imgViewAttachFile, imgViewTakePhoto, imgViewSendMessage, imgViewRecordSound, imgCapture, imgViewBack, imgViewEmoji, imgViewReplyPic, imgViewDeleteReply, imgViewRecordCircle, imgViewCaptureVideo, imgViewShareContact, imgMultiDelete, imgMultiForward, imgShareAsPost;
    private Button btnStopVoice, btnCancelVoiceRecord;
    private FloatingActionButton scrollFab;
    private RelativeLayout rlReplyBox, rlActionBar, rlChatIcons, chatSendLay, rlMessage, parent,rlMultiAction;
    LinearLayout ll_attachmentAndEmoji, ll_sendMessageAndVoice;
    /**
     * Static, so every instance of the activity shares it. initializeViews reassigns it from the
     * layout whenever a screen is set up, and later code reads the current draft from it.
     */
    private static EmojiconEditText etMessage;
    /**
     * Parsed from a plain file path string, not a content URI, in takePicture, shareInApp and the
     * gallery branch. It is used only to preview the image in the caption dialog before sending.
     */
    private static Uri imageUri;
    private MediaRecorder mediaRecorder;
    private InputMethodManager inputMethodManager;
    /**
     * messageTypeTag picks the branch the send button takes: text for plain messages, or reply
     * once replyMessage or the menu's reply option runs. Only the delete-reply button sets it back
     * to text. replyPreview holds the quoted message's preview path and is copied into each
     * outgoing reply.
     */
    private String attachmentFileName, messageTypeTag = "text", replyPreview = "";
    /**
     * Holds the whole attachment in memory so the interactor can upload it. sendMessageCallback
     * sets it back to null after every send result, successful or not.
     */
    private byte[] attachmentBytesArray;
    /**
     * Scroll bookkeeping refreshed in onScrolled: the number of laid-out children, the adapter's
     * total item count and the first visible position.
     */
    private int currentItems, totalItems, scrollOutItems;
    private MessageAdapter messageAdapter;
    private VolleyFunctions volleyFunctions;
    /**
     * state is the last typing status sent, kept as a string: 0 while the box is empty and 1 while
     * it holds text, so a status request goes out only when it flips. The reply fields describe
     * the message being answered, and closeReplyBox clears them to empty strings.
     */
    private String userId, state = "0", roomId, replyMessageId = null, replyMessageFullname, replyMessageContent;
    private AllChatsAdapter allChatsAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView rcMessages;
    private ImageView imgViewRoomPic, imgOpenAttachment, imgCloseAttachment;
    /**
     * currentRoom stays null for a private chat that has no room yet. While it is null, every send
     * goes through requestAddChatRoom and addChatRoom, and addChatRoom sets it.
     */
    private Room currentRoom, mainRome;
    private Friend friend;
    private SendMessageCallback sendMessageCallback;
    private GetMessagesCallback getMessagesCallback;
    private GetMessagesForTheFirstTimeCallback getMessagesForTheFirstTimeCallback;
    private UpdateMessagesCallback updateMessagesCallback;
    private User user;
    private ProgressBar progressBar;
    private RefreshTokenCallback refreshTokenCallback;
    private int previousTotal = 0;
    private int visibleThreshold = 5;
    private GetMessagesFromDbCallback getMessagesFromDbCallback;
    private GetMessagesFromDbByTimeCallback getMessagesFromDbByTimeCallback;
    private ChangeTypingStatusCallback changeTypingStatusCallback;
    private GetBeforeMessagesWhileScrollingCallback getBeforeMessagesWhileScrollingCallback;
    private AddChatRoomCallback addChatRoomCallback;
    private MessageLongClickListenerCallback messageLongClickListenerCallback;
    private IsRoomAdminCallback isRoomAdminCallback;
    private ReplyMessageCallback replyMessageCallback;
    private ForwardMessageCallback forwardMessageCallback;
    private CopyMessageCallback copyMessageCallback;
    private DeleteMessageCallback deleteMessageCallback;
    /**
     * isAdmin becomes 1 only when isRoomAdmin receives true; it is passed to RoomProfileActivity
     * and checked in the message menu. roomType stays 0 unless a room supplies another value. 0 is
     * a private chat, and isRoomAdmin treats types 1 and 2 differently for non-admins.
     */
    private int isAdmin, roomType;
    private HamsooDBHelper hamsooDBHelper;
    /**
     * Second database handle, taken from the application-wide singleton. Only the post-sharing
     * code uses it, in shareMessagesAsPost and publishNewPost; chat messages go through
     * hamsooDBHelper.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    /**
     * t is the one-second record timer that ShowRecordTime creates and that is interrupted when
     * recording stops, is cancelled or fails to start. make_chatPage_th applies the chat
     * background once during onCreate.
     */
    Thread t, make_chatPage_th;
    /**
     * Reused buffer for delete requests. Each multi-delete or single delete clears it before
     * filling it, so results from earlier requests never carry over.
     */
    List<Message> deleteMessagesArr = new ArrayList<>();
    /**
     * Starts at -1. initialSetValue fills it from the Intent extra of the same name and copies it
     * into a private room found in the database, so updateMessages can return to that position on
     * the first load.
     */
    private int lastPosition = -1;
    /**
     * Lets the first update that carries messages restore the saved scroll position. Every later
     * update scrolls to the newest message instead.
     */
    private boolean isFirstOpen = true;
    public boolean oneVibrate = true;
    private Message message, deletedMessage = new Message();
    /**
     * forwardedMessage holds the list passed in the forwardedMessages Intent extra. When it is not
     * empty, initialSetValue re-sends its messages into this room.
     */
    private List<Message> messages = new ArrayList<>(), forwardedMessage;
    /**
     * Request codes for startActivityForResult. onActivityResult branches on them, and the room
     * profile screen uses the separate literal 2002. Each value must stay distinct so results are
     * not mixed up.
     */
    private final static int FILE_SELECT_CODE = 6;
    private static final int PIC_FROM_GALLERY = 9;
    private static final int TAKE_PICTURE = 5;
    private static final int PICK_CONTACT_REQUEST = 7;
    private SharedPreferences values;
    /**
     * Longest text sent as one message. The send button splits longer trimmed text into several
     * messages of at most this many characters.
     */
    int messageCharacterLimit = 1000;
    /**
     * Static so that the output URI chosen in captureVideo is still available when the TAKE_VIDEO
     * result arrives in onActivityResult.
     */
    public static Uri videoUri;
    public static final int TAKE_VIDEO = 8;
    public TextView tvRoomName, tvOnlineStatus;
    public TextView tvDate;
    public TextView tvRecordTime, tvReplyPreview, tvReplySender;
    public TextView tvUnreadMessages;
    /**
     * Static listener set through the one-argument constructor. The send button notifies it with
     * the last visible position and the room. If only the no-argument constructor was ever used,
     * it stays null and is skipped.
     */
    public static UpdateAutoRoomCallback updateRoom;
    String pictureImagePath, voiceStoragePath, imageFileName, fileName;
    /**
     * lastDown is when recording began, in epoch milliseconds. lastDuration is the time elapsed
     * when stop is pressed; recordings of 1000 ms or less are not sent.
     */
    long lastDown, lastDuration;
    PublishNewPostCallback publishNewPostCallback;
    private MyChatActivityContract.myChatActivityPresenter presenter;
    NotificationManager notificationManager;
    /**
     * Permission request codes. Only EXTERNAL_STORAGE gets a follow-up in
     * onRequestPermissionsResult. The camera button asks with the literal code 5 instead of one of
     * these.
     */
    int EXTERNAL_STORAGE = 0, RECORD_VOICE = 1, FILE_ATTACH = 2, RECORD_VIDEO = 3, SHARE_CONTACT = 4;
    /**
     * True between a successful MediaRecorder.start and the stop or cancel button.
     * startAudioRecording ignores a new start while it is set.
     */
    boolean mStartRecording = false;
    private File currentFile;
    /**
     * Gate for loading older messages while scrolling up. A request clears it and
     * getBeforeMessagesWhileScrolling sets it again, so only one such request is in flight at a
     * time.
     */
    private Boolean isScrolling = true;
    /**
     * Static multi-select flag. It is cleared on multi-forward, on a delete result, on back press
     * and after a successful post share; each of those paths also hides rlMultiAction or leaves
     * the screen.
     */
    public static boolean is_multiSelecting = false;

    public MyChatActivity() {
    }

    /**
     * Stores the listener in the static field, so an instance the system later creates through the
     * no-argument constructor still reports to it.
     */
    public MyChatActivity(UpdateAutoRoomCallback updateRoom) {
        MyChatActivity.updateRoom = updateRoom;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy, which lets that library apply its configured
        // fonts to views inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_chat);
        // initializeViews must run first: initialSetValue writes to tvOnlineStatus, passes
        // progressBar to the interactor and attaches listeners to views found there. shareInApp
        // then needs both values and etMessage.
        initializeViews();
        initialSetValue();
        shareInApp();
        progressBar.setVisibility(View.GONE);

        // Set before any share-as-post request, which passes this field to publishNewPost on
        // VolleyFunctions and is answered in publishNewPost.
        publishNewPostCallback = MyChatActivity.this;

        // Applies the saved theme to the action bar, passing -1 when no AppTheme is stored.
        // onResume applies it again whenever the screen returns.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, null);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The background choice is posted to runOnUiThread because views may only be changed on
        // the main thread. The 50 ms sleep comes after the post and only delays the end of the
        // worker thread.
        make_chatPage_th = new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // chatBackgroundImg values: 0 or more is a drawable resource id, -2 means
                        // a custom image at chatBackgroundPath, and anything else, including the
                        // -1 default, falls back to background_one. Example: -2 whose file was
                        // deleted also gets background_one.
                        int backgroundImg = mahanApplicationGlobal.values.getInt("chatBackgroundImg", -1);
                        if (backgroundImg >= 0)
                            parent.setBackgroundResource(backgroundImg);
                        else if (backgroundImg == -2) {
                            File file = new File(mahanApplicationGlobal.values.getString("chatBackgroundPath", ""));
                            if (file.exists()) {
                                Drawable d = Drawable.createFromPath(file.getPath());
                                parent.setBackground(d);
                            } else
                                parent.setBackgroundResource(R.drawable.background_one);
                        } else
                            parent.setBackgroundResource(R.drawable.background_one);
                    }
                });
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        make_chatPage_th.start();

        // Only selected messages whose user id equals the current user's are sent for deletion.
        // Example: three selected with one of them the user's own gives a one-element request. If
        // none are the user's own, a toast appears and no request is made. The result arrives in
        // deleteMessage.
        imgMultiDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageAdapter.getSelected().size() > 0) {
                    deleteMessagesArr.clear();
                    for (int i = 0; i < messageAdapter.getSelected().size(); i++) {
                        Message message = messageAdapter.getSelected().get(i);
                        if (message.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                            deleteMessagesArr.add(message);
                        }
                    }
                    if (deleteMessagesArr.size() > 0) {
                        volleyFunctions.deleteMultiMessage(deleteMessagesArr, progressBar, deleteMessageCallback, refreshTokenCallback);
                    } else {
                        Toast.makeText(getApplicationContext(), "امکان حذف این پیام ها وجود ندارد!!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "هیچ پیامی انتخاب نشده است!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Stops requests tagged updateMessages, marks rooms for refresh, stores the whole
        // selection as JSON under forwardedMessages in preferences and closes the screen.
        // sendMessageCallback removes that key after a successful send.
        imgMultiForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (messageAdapter.getSelected().size() > 0) {
                    VolleySingleton.getInstance(MyChatActivity.this).getRequestQueue().cancelAll("updateMessages");
                    values.edit().putString("updateRooms", "1").commit();
                    SharedPreferences.Editor editor = values.edit();
                    Gson gson = new Gson();
                    editor.putString("forwardedMessages", gson.toJson(messageAdapter.getSelected()));
                    editor.commit();
                    is_multiSelecting = false;
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "هیچ پیامی انتخاب نشده است!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Builds one text from the selection in order: a header naming the room title, then for
        // each message a date line when the date differs from the previous one, a sender line when
        // the sender differs, then the content. Example: two messages from one sender on one day
        // give header, date, name, first content, second content.
        imgShareAsPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageAdapter.getSelected().size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("اشتراک گذاری شده از اتاق گفتگوی : " + currentRoom.getTitle() + "\n");
                    for (int i = 0; i < messageAdapter.getSelected().size(); i++) {
                        Message m = messageAdapter.getSelected().get(i);
                        try {
                            // A changed date is followed by a blank line, while the first
                            // message's date gets a single newline in the catch below.
                            if (!(m.getMessagePersianDate()).equals(messageAdapter.getSelected().get(i - 1).getMessagePersianDate())) {
                                stringBuilder.append(m.getMessagePersianDate());
                                stringBuilder.append("\n\n");
                            }
                            if (!(m.getUser_id()).equals(messageAdapter.getSelected().get(i - 1).getUser_id())) {
                                stringBuilder.append(m.getFull_name());
                                stringBuilder.append(": \n");
                            }
                        } catch (Exception e) {
                            // the first message has no predecessor, so date and sender are always written
                            stringBuilder.append(m.getMessagePersianDate());
                            stringBuilder.append("\n");
                            stringBuilder.append(m.getFull_name());
                            stringBuilder.append(": \n");
                        }
                        stringBuilder.append(m.getContent());
                        stringBuilder.append("\n");
                    }
                    // The assembled text goes to the page chooser dialog, which publishes it
                    // through shareMessagesAsPost once a target is picked.
                    showDialogForInsertPost(stringBuilder);
                } else {
                    Toast.makeText(getApplicationContext(), "هیچ پیامی انتخاب نشده است!", Toast.LENGTH_LONG).show();
                }
            }
        });


        // On API 21 and later the attachment icon row is revealed by a circle growing from the
        // tapped view's centre, and the text row is hidden at once. Older versions hide the text
        // row, slide the icon row in from the left over 500 ms and make it visible when the slide
        // ends.
        imgOpenAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    int cx = view.getWidth() / 2;
                    int cy = view.getHeight() / 2;

                    // The final radius is the distance from the centre to a corner of the tapped
                    // view. Example: a 48 by 48 view gives cx = cy = 24 and a radius of about 33.9
                    // pixels.
                    float finalRadius = (float) Math.hypot(cx, cy);

                    Animator anim =
                            ViewAnimationUtils.createCircularReveal(rlChatIcons, cx, cy, 0, finalRadius);

                    rlChatIcons.setVisibility(View.VISIBLE);
                    anim.start();
                    rlMessage.setVisibility(View.GONE);
                } else {
                    rlChatIcons.setVisibility(View.INVISIBLE);
                    rlMessage.setVisibility(View.GONE);
                    // Starts one full row width to the left of its place and ends at 0;
                    // setFillAfter keeps the end position after the animation finishes.
                    TranslateAnimation anim = new TranslateAnimation(-rlChatIcons.getWidth(), 0, 0, 0);
                    anim.setDuration(500);
                    anim.setFillAfter(true);
                    rlChatIcons.startAnimation(anim);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rlChatIcons.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }
        });

        // Reverses the opening. On API 21 and later rlMessage is made visible and animated from
        // initialRadius down to 0 around the close icon's centre, and the icon row is hidden at
        // once. Older versions slide the icons out to the left and swap the rows when the slide
        // ends.
        imgCloseAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    int cx = imgCloseAttachment.getWidth() / 2;
                    int cy = imgCloseAttachment.getHeight() / 2;

                    float initialRadius = (float) Math.hypot(cx, cy);

                    Animator anim =
                            ViewAnimationUtils.createCircularReveal(rlMessage, cx, cy, initialRadius, 0);

                    rlMessage.setVisibility(View.VISIBLE);
                    anim.start();
                    rlChatIcons.setVisibility(View.GONE);
                } else {
                    TranslateAnimation anim = new TranslateAnimation(0, -rlChatIcons.getWidth(), 0, 0);
                    anim.setDuration(500);
                    anim.setFillAfter(true);
                    rlChatIcons.startAnimation(anim);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rlMessage.setVisibility(View.VISIBLE);
                            rlChatIcons.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }
        });
    }






    /**
     * Handles content passed to the chat through preferences. With isText, a non-empty ShareText
     * fills the edit box. Otherwise, when isShare, shareFromOut and a non-empty shareUri are all
     * set, the image is previewed in a caption dialog and only tapping its button sends it.
     * onDestroy removes the share keys.
     */
    @SuppressWarnings("deprecation")
    private void shareInApp() {
        if (values.getBoolean("isText", false)) {

            if (values.getString("ShareText", "") != null &&
                    !values.getString("ShareText", "").isEmpty()) {

                etMessage.setText(values.getString("ShareText", ""));
            }
        } else {
            if (values.getBoolean("isShare", false)) {
                if (values.getBoolean("shareFromOut", false)) {
                    if (values.getString("shareUri", "") != null &&
                            !values.getString("shareUri", "").isEmpty()) {
                        final Dialog dialog = new Dialog(MyChatActivity.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogLayout = inflater.inflate(R.layout.caption_image, null);

                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        ImageView imgPreview = (ImageView) dialogLayout.findViewById(R.id.image_preview);
                        EditText etCaption = (EditText) dialogLayout.findViewById(R.id.caption_image);
                        Button submitCaption = (Button) dialogLayout.findViewById(R.id.submit_caption);

                        try {
                            pictureImagePath = values.getString("shareUri", "");

                            // The stored string is parsed into imageUri for the preview. Any
                            // failure shows a toast, dismisses the dialog and returns before a
                            // send listener is attached.
                            imageUri = Uri.parse(pictureImagePath);
                            imgPreview.setImageURI(imageUri);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "خطا در انتخاب عکس!!"
                                    + "لطفا مجددا سعی کنید", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            return;
                        }

                        submitCaption.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    try {

                                        File file = null;

                                        compressImage test = new compressImage(MyChatActivity.this);

                                        if (pictureImagePath != null) {

                                            // getCompressImage writes a compressed copy for this
                                            // room and returns its path. Only the last path
                                            // segment is kept as the attachment name; example: a
                                            // returned path ending in /b/photo.jpg gives
                                            // photo.jpg.
                                            String path = test.getCompressImage(pictureImagePath, roomId);
                                            attachmentFileName = path.substring(path.lastIndexOf("/") + 1);
                                            file = new File(path);


                                            if (roomId != null) {
                                                // currentFile names the expected copy in the All
                                                // folder of the app's storage. It is set only when a
                                                // room id is already known.
                                                currentFile = new File("/sdcard/" +
                                                        mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) +
                                                        "/All/" + attachmentFileName);
                                            }


                                            // The array is sized from the compressed file's
                                            // length, and the block below fills it with one read
                                            // call.
                                            attachmentBytesArray = new byte[(int) file.length()];

                                        }

                                        try {
                                            //converting file into byte array
                                            FileInputStream fileInputStream = new FileInputStream(file);
                                            fileInputStream.read(attachmentBytesArray);
                                            fileInputStream.close();
                                            for (int i = 0; i < attachmentBytesArray.length; i++) {
                                                System.out.print((char) attachmentBytesArray[i]);
                                            }
                                        } catch (FileNotFoundException e) {
                                            System.out.println("فایل پیدا نشد");
                                            e.printStackTrace();
                                        }
                                    } catch (IOException e) {
                                        System.out.println("خطا در خواندن فایل");
                                        e.printStackTrace();
                                    }
                                    // Builds a photo message: item_id 0, parent_type 0, method 0,
                                    // not yet sent or seen, a random UUID as private_key, and both
                                    // time fields set to the current epoch milliseconds. The
                                    // content is the caption, trimmed, or the file name when the
                                    // caption box is empty.
                                    message = new Message();
                                    if (currentRoom != null) {

                                        message.setRoom_id(currentRoom.getRoom_id());
                                        message.setUser_id(values.getString(Statics.USER_ID,""));
                                        message.setItem_id("0");
                                        message.setItemDataFile(attachmentFileName);
                                        message.setItem_type("photo");
                                        message.setParent_type(0);
                                        message.setParent_id("");
                                        String private_key = UUID.randomUUID().toString();
                                        message.setPrivate_key(private_key);
                                        message.setMessageMethod("0");
                                        message.setMessageType("photo");
                                        message.setIsSent(0);
                                        message.setIs_seen(0);
                                        message.setUnix_time(new Date().getTime());
                                        message.setMillisecond_time(new Date().getTime());

                                        if (etCaption.getText().toString().length() > 0) {
                                            message.setContent(etCaption.getText().toString().trim());
                                        } else {
                                            message.setContent(attachmentFileName);
                                        }

                                        // With a room, a presenter is built around this message,
                                        // which is stored locally and shown through
                                        // addLocalMessageTotheList before sendMessageIconClick
                                        // uploads it. The upload result arrives in
                                        // sendMessageCallback.
                                        presenter = new MyChatActivityPresenterImpl(MyChatActivity.this,
                                                new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper,
                                                        getMessagesCallback, getBeforeMessagesWhileScrollingCallback,
                                                        updateMessagesCallback, sendMessageCallback,
                                                        refreshTokenCallback, getMessagesFromDbCallback,
                                                        getMessagesFromDbByTimeCallback, addChatRoomCallback,
                                                        progressBar, roomId, attachmentBytesArray, attachmentFileName, values),
                                                message);


                                        hamsooDBHelper.addChatMessage(message);
                                        addLocalMessageTotheList();

                                        presenter.sendMessageIconClick();

                                    } else {

                                        message.setUser_id(values.getString(Statics.USER_ID,""));
                                        message.setItem_id("0");
                                        message.setItem_type("photo");
                                        message.setParent_type(0);
                                        message.setItemDataFile(attachmentFileName);
                                        message.setParent_id("");
                                        String private_key = UUID.randomUUID().toString();
                                        message.setPrivate_key(private_key);
                                        message.setMessageMethod("0");
                                        message.setMessageType("photo");
                                        message.setIsSent(0);
                                        message.setIs_seen(0);
                                        message.setUnix_time(new Date().getTime());
                                        message.setMillisecond_time(new Date().getTime());

                                        if (etCaption.getText().toString().length() > 0) {
                                            message.setContent(etCaption.getText().toString().trim());
                                        } else {
                                            message.setContent(attachmentFileName);
                                        }
                                        // Without a room the message has no room id. This
                                        // interactor overload also takes userId so
                                        // requestAddChatRoom can create the chat first, and
                                        // addChatRoom then stores and sends the message. The send
                                        // button is disabled until that happens.
                                        presenter = new MyChatActivityPresenterImpl(MyChatActivity.this,
                                                new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper,
                                                        getMessagesCallback, updateMessagesCallback,
                                                        sendMessageCallback, refreshTokenCallback, getMessagesFromDbCallback,
                                                        getMessagesFromDbByTimeCallback, addChatRoomCallback,
                                                        progressBar, userId, roomId, attachmentBytesArray, attachmentFileName, values),
                                                message);

                                        presenter.requestAddChatRoom(message);

                                        imgViewSendMessage.setClickable(false);
                                        imgViewSendMessage.setFocusable(false);

                                        etMessage.setText("");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                dialog.dismiss();

                            }
                        });

                        dialog.setContentView(dialogLayout);
                        dialog.show();
                    }
                }
            }
        }
    }




    /**
     * Binds every view and the preferences in values. It also connects the emoji keyboard toggle
     * to imgViewEmoji and gives the action bar a first background from ColorTheme.
     */
    void initializeViews() {

        values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);

        rlMultiAction = (RelativeLayout) findViewById(R.id.rl_multiAction);
        imgMultiDelete = (ImageView) findViewById(R.id.img_multiDelete);
        ll_attachmentAndEmoji = (LinearLayout) findViewById(R.id.ll_attachment);
        ll_sendMessageAndVoice = (LinearLayout) findViewById(R.id.ll_send);
        imgMultiForward = (ImageView) findViewById(R.id.img_multiForward);
        imgShareAsPost = (ImageView) findViewById(R.id.img_shareAsPost);
        imgViewRoomPic = (ImageView) findViewById(R.id.friend_pic);
        tvRoomName = (TextView) findViewById(R.id.title_room);
        tvOnlineStatus = (TextView) findViewById(R.id.last_seen_time);
        imgViewBack = (ImageView) findViewById(R.id.back_btn);
        tvDate = (TextView) findViewById(R.id.telDate);
        scrollFab = (FloatingActionButton) findViewById(R.id.fab);
        imgViewSendMessage = (ImageView) findViewById(R.id.buttonSendComment);
        etMessage = (EmojiconEditText) findViewById(R.id.editTextComment);
        parent = (RelativeLayout) findViewById(R.id.allChatLay);
        imgViewEmoji = (ImageView) findViewById(R.id.buttonEmoji);
        imgViewTakePhoto = (ImageView) findViewById(R.id.axAttach);
        imgCapture = (ImageView) findViewById(R.id.captureAttach);
        imgViewCaptureVideo = (ImageView) findViewById(R.id.filmAttach);
        imgViewRecordSound = (ImageView) findViewById(R.id.buttonSendVoice);
        imgOpenAttachment = (ImageView) findViewById(R.id.img_openAttachment);
        imgCloseAttachment = (ImageView) findViewById(R.id.img_closeAttach);
        imgViewAttachFile = (ImageView) findViewById(R.id.fileAttach);
        imgViewShareContact = (ImageView) findViewById(R.id.contactAttach);
        rcMessages = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // setStackFromEnd keeps the list anchored at the bottom, so a short conversation sits just
        // above the input bar instead of at the top of the screen.
        layoutManager.setStackFromEnd(true);

        rcMessages.setLayoutManager(layoutManager);
        progressBar = (ProgressBar) findViewById(R.id.chatProgressBar);


        rlReplyBox = (RelativeLayout) findViewById(R.id.rlReplyBox);
        tvReplySender = (TextView) findViewById(R.id.tvReplySender);
        tvReplyPreview = (TextView) findViewById(R.id.tvReplyPreview);
        imgViewReplyPic = (ImageView) findViewById(R.id.imgViewReplyPic);
        imgViewDeleteReply = (ImageView) findViewById(R.id.imgViewDeleteReply);
        tvUnreadMessages = (TextView) findViewById(R.id.textViewNewCount);
        inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);

        btnStopVoice = (Button) findViewById(R.id.buttonStopVoice);
        imgViewRecordCircle = (ImageView) findViewById(R.id.recCircle);
        btnCancelVoiceRecord = (Button) findViewById(R.id.buttonCancelVoice);
        chatSendLay = (RelativeLayout) findViewById(R.id.messageBoxEt);
        rlChatIcons = (RelativeLayout) findViewById(R.id.chat_icons_RL);
        tvRecordTime = (TextView) findViewById(R.id.textViewRecordTime);
        rlMessage = (RelativeLayout) findViewById(R.id.RL_insertComment);

        rlActionBar = (RelativeLayout) findViewById(R.id.actionBar);
        EmojIconActions emojIcon = new EmojIconActions(this, parent, etMessage, imgViewEmoji);
        // ColorTheme is read from the application-wide preferences, not from values, with
        // action_bar_new as the default when nothing is stored.
        rlActionBar.setBackgroundResource(mahanApplicationGlobal.values.getInt("ColorTheme", R.drawable.action_bar_new));
        emojIcon.ShowEmojIcon();
        emojIcon.setIconsIds(R.drawable.keyborde, R.drawable.photo_emoji);
    }

    @Override
    public void showRoomPic() {
        if (currentRoom != null) {
            if (currentRoom.getRoom_image() != null) {
                Picasso.with(this).load(currentRoom.getRoom_image()).transform(new CircleTransform()).into(imgViewRoomPic);
            }
        } else if (friend != null) {
            if (friend.getUser_image() != null) {
                Picasso.with(this).load(friend.getUser_image()).transform(new CircleTransform()).into(imgViewRoomPic);
            }
        } else if (user != null ) {
            if (user.getUser_image() != null) {
                Picasso.with(this).load(user.getUser_image()).transform(new CircleTransform()).into(imgViewRoomPic);
            }
        }
    }

    @Override
    public void showRoomTitle() {
        if (currentRoom != null) {
            tvRoomName.setText(currentRoom.getTitle());
        } else if (friend != null) {
            if (friend.getFull_name() != null)
                tvRoomName.setText(friend.getFull_name());
        } else if (user != null) {
            if (user.getFull_name() != null)
                tvRoomName.setText(user.getFull_name());
        }
    }

    @Override
    public void closePage() {
        onBackPressed();
    }

    @Override
    public void sendMessageCallback(Message message,boolean isSent) {
        if (isSent) {
            messageAdapter.addSentMessage(message);
            hamsooDBHelper.updateRoomPreviewByRoomId(roomId, message.getContent() , String.valueOf(message.getUnix_time()));
            if (forwardedMessage != null) {
                layoutManager.scrollToPosition(messageAdapter.getAllMessages().size() - 1);
            }
            values.edit().remove("forwardedMessages").commit();
        }
        attachmentBytesArray = null;
    }

    @Override
    public void addChatRoom(Room currentRoom,Message message) {
        this.currentRoom = currentRoom;
        tvOnlineStatus.setText(String.valueOf(this.currentRoom.getMembers_count()) + " نفر");
        roomId = this.currentRoom.getRoom_id();
        message.setRoom_id(roomId);
        hamsooDBHelper.addChatMessage(message);
        addLocalMessageTotheList();
        etMessage.setText("");
        presenter = new MyChatActivityPresenterImpl(this,new MyChatActivityInteractorImpl(volleyFunctions,
                   hamsooDBHelper,getMessagesCallback,updateMessagesCallback,sendMessageCallback,refreshTokenCallback,
                   getMessagesFromDbCallback,getMessagesFromDbByTimeCallback,addChatRoomCallback
                   ,progressBar,userId,roomId, attachmentBytesArray,attachmentFileName,values
                   ),message);
        presenter.sendMessageIconClick();
        imgViewSendMessage.setClickable(true);
        imgViewSendMessage.setFocusable(true);
    }

    @Override
    public void getMessagesFromDb(List<Message> messageList) {
        // The spinner stays visible until getMessagesFromServer hides it.
        progressBar.setVisibility(View.VISIBLE);
        if(messageList.size() > 0 ) {
            Collections.reverse(messageList);
            messageAdapter = new MessageAdapter(this
                    ,  messageList
                    ,  roomId
                    ,  tvDate
                    ,  messageLongClickListenerCallback
                    ,  replyMessageCallback
                    ,  forwardMessageCallback
                    ,  copyMessageCallback
                    ,  roomType
                    ,  rlMultiAction);
            rcMessages.setAdapter(messageAdapter);
            // After the reversal, index 0 is the top message shown and the last index the bottom
            // one. Their unix times are stored as strings under firstMessageTime and
            // lastMessageTime.
            values.edit().putString("firstMessageTime", String.valueOf(messageList.get(0).getUnix_time())).commit();
            values.edit().putString("lastMessageTime", String.valueOf(messageList.get(messageList.size() - 1).getUnix_time())).commit();
            presenter.requestMessagesFromServer();
        }else {
            messageAdapter = new MessageAdapter(this
                    ,  messageList
                    ,  roomId
                    ,  tvDate
                    ,  messageLongClickListenerCallback
                    ,  replyMessageCallback
                    ,  forwardMessageCallback
                    ,  copyMessageCallback
                    ,  roomType
                    ,  rlMultiAction);
            rcMessages.setAdapter(messageAdapter);
            presenter.requestMessagesForTheFirstTime();
        }
    }

    /**
     * Re-reads the room's ten newest stored messages (DESC, limit 10), reverses them to oldest
     * first, and either creates the adapter or passes them to addLocalMessages. It does nothing
     * until roomId is known, which is why a send without a room reaches it only through
     * addChatRoom.
     */
    public void addLocalMessageTotheList(){
        if (roomId != null) {
            List<Message> messages = hamsooDBHelper.getMessages(roomId,"DESC ", 10,null);
            Collections.reverse(messages);
            if (messageAdapter == null) {
                messageAdapter = new MessageAdapter(this
                        ,  messages
                        ,  roomId
                        ,  tvDate
                        ,  messageLongClickListenerCallback
                        ,  replyMessageCallback
                        ,  forwardMessageCallback
                        ,  copyMessageCallback
                        ,  roomType
                        ,  rlMultiAction);
                rcMessages.setAdapter(messageAdapter);
            } else {
                messageAdapter.addLocalMessages(messages);
            }
        }
    }

    @Override
    public void getMessagesFromServer(List<Message> messageList) {
        // Adds the newer messages from the server, then starts the update cycle with
        // requestUpdateMessagesFromServer. The cycle starts even when the list is empty.
        if(progressBar != null) progressBar.setVisibility(View.GONE);
        if(messageList.size() > 0 ) {
            Collections.reverse(messageList);
            messageAdapter.addMessages(messageList);
        }
        presenter.requestUpdateMessagesFromServer();
    }

    @Override
    public void getBeforeMessagesWhileScrolling(List<Message> messageList) {
        if(messageList.size() > 0 ) {
            Collections.reverse(messageList);
            messageAdapter.addMessages(messageList);
        }
        isScrolling = true;
    }

    @Override
    public void getMessagesForTheFirstTime(List<Message> messageList) {
        if(messageList.size() > 0 ){
            Collections.reverse(messageList);
            messageAdapter.addBeforeMessages(messageList);
        }
        presenter.requestUpdateMessagesFromServer();
        presenter.requestMessagesFromServer();
    }

    @Override
    public void updateMessages(final List<Message> messageList, Long seenTime,List<TypingUser> typingUsers) {
        if (values == null) values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        Runnable updateUnReadRunnable = new Runnable() {
            @Override
            public void run() {
                hamsooDBHelper.updateRoomUnReadCountByRoomId(roomId);
            }
        };
        new Thread(updateUnReadRunnable).start();

        if (typingUsers != null && typingUsers.size() > 0) {
            String typingStatus = "";
            for (int i = 0; i < typingUsers.size(); i++) {
                // Each typist adds a space, the name and the typing phrase to one string. Example:
                // two typists give both names in sequence on one status line.
                typingStatus = typingStatus + " " + typingUsers.get(i).getFull_name() + " در حال نوشتن است";
            }
            tvOnlineStatus.setText(typingStatus);
        } else {
            if (currentRoom.getRoom_type() == 0) {
                // A private room counts as online when the stored last_activity, in epoch seconds,
                // is less than 31 seconds old. Example: now 1000 and last 975 give 25, so online.
                // With nothing stored the default is now, which gives 0 and online.
                Long nowSeconds = new Date().getTime() / 1000;
                Long lastActivity = values.getLong("last_activity", nowSeconds);
                if (nowSeconds - lastActivity < 31) {
                    tvOnlineStatus.setText("آنلاین");
                } else {
                    tvOnlineStatus.setText("آفلاین");
                }
            }
         }

        if (messageList.size() > 0) {
            messageAdapter.addUpdatedMessages(messageList);
            // On the first update with messages, a lastPosition of -1 scrolls to the last item and
            // any other value returns to that saved position. Every later update scrolls to the
            // last item.
            if(isFirstOpen) {
                if (currentRoom.getLastPosition() == -1) {
                    rcMessages.smoothScrollToPosition(rcMessages.getAdapter().getItemCount() - 1);
                } else {
                    rcMessages.smoothScrollToPosition(currentRoom.getLastPosition());
                }
                isFirstOpen = false;
            }else{
                rcMessages.smoothScrollToPosition(rcMessages.getAdapter().getItemCount() - 1);
            }
            hideScrollToBottomFab();
        }
        if (seenTime != null && seenTime != 0L) {
            // The lower bound is the stored lastSeenTime minus 5, or -4 when nothing is stored.
            // Message ids seen between it and seenTime are marked in the adapter right away and in
            // the database on a worker thread.
            Long oldLastSeenTime = Long.valueOf(values.getString("lastSeenTime", "1")) - 5;
            List<String> iDsOfNewSeenMessage = hamsooDBHelper.getIDsOfNewSeenMessage(roomId, oldLastSeenTime, seenTime);
            messageAdapter.setAsSeenMessage(iDsOfNewSeenMessage);

            Runnable updateSeenRunnable = new Runnable() {
                @Override
                public void run() {
                    hamsooDBHelper.updateMessageToSeen(roomId, oldLastSeenTime, seenTime);
                }

            };
            new Thread(updateSeenRunnable).start();

            // The new seenTime is stored and becomes the lower bound for the next update.
            values.edit().putString("lastSeenTime", String.valueOf(seenTime)).commit();
        }
        // Every update asks for the next one, so updates keep repeating for as long as results
        // keep arriving.
        presenter.requestUpdateMessagesFromServer();
    }

    @Override
    public void getMessagesByTime(List<Message> messageList) {
        if(messageList.size() > 0 ) {
            Collections.reverse(messageList);
            messageAdapter.addMessages(messageList);
        }else {
            presenter.requestBeforeMessagesFromServer();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only EXTERNAL_STORAGE is handled; on grant the image picker is opened, as the gallery
        // button does.
        if (requestCode == EXTERNAL_STORAGE) {
            if (requestCode == EXTERNAL_STORAGE) {
                // An empty grantResults array means the request was interrupted, so the picker is
                // not opened.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                }
            }

        }
    }

    /**
     * Both branches report under PIC_FROM_GALLERY. Below API 19 a generic chooser for image
     * content is shown; from API 19, ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE lists only images
     * that can be opened as streams.
     */
    private void openImagePicker() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // For API < 19
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "selll"), PIC_FROM_GALLERY);

        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");

            startActivityForResult(intent, PIC_FROM_GALLERY);
        }
    }
    /**
     * Copies the content behind contentUri to a file named after its last path segment under
     * Idro/temp on external storage, and returns that file's absolute path. Returns null when no
     * name can be taken from the URI.
     */
    public static String getFilePathFromURI(Context context, Uri contentUri) {

        String fileName = getFileName(contentUri);
        if (!TextUtils.isEmpty(fileName)) {
            File copyFile = new File(Environment.getExternalStorageDirectory() + "/Idro/temp/" + File.separator + fileName);
            copy(context, contentUri, copyFile);
            return copyFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Returns the text after the last slash of the URI's path. A null URI or a path without a
     * slash gives null. Example: /docs/report.pdf gives report.pdf.
     */
    public static String getFileName(Uri uri) {
        if (uri == null) return null;
        String fileName = null;
        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    /**
     * Streams srcUri into dstFile. A null input stream returns before any file is created, and an
     * IOException is printed, not rethrown.
     */
    public static void copy(Context context, Uri srcUri, File dstFile) {

        try {
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
            if (inputStream == null) return;
            OutputStream outputStream = new FileOutputStream(dstFile);
            IOUtils.copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 2002) {
                try {
                    // A missing extra or a count of 0 leaves the count unchanged. Any exception
                    // here, for example from a null data Intent, is swallowed.
                    int members_count = data.getIntExtra("members_count", 0);
                    if (members_count != 0) {
                        tvOnlineStatus.setText(String.valueOf(members_count) + " نفر");
                        currentRoom.setMembers_count(members_count);
                    }
                } catch (Exception ex) {
                }
            }

            String path;
            // Camera result: takePicture had the camera write to pictureImagePath, and the caption
            // dialog previews that image through imageUri.
            if (requestCode == TAKE_PICTURE) {
                if (resultCode == RESULT_OK) {

                    final Dialog dialog = new Dialog(this);

                    LayoutInflater inflaterView = getLayoutInflater();
                    final View view = inflaterView.inflate(R.layout.caption_image, null);


                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ImageView image_preview = (ImageView) view.findViewById(R.id.image_preview);
                    final EditText caption_image = (EditText) view.findViewById(R.id.caption_image);
                    Button submit_caption = (Button) view.findViewById(R.id.submit_caption);
                    try {
                        image_preview.setImageURI(imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "خطا در انتخاب عکس!!لطفا مجددا سعی کنید", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                        return;
                    }
                    submit_caption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                try {

                                    File file = null;

                                    String compressedImage = null;

                                    compressImage imageCompressor = new compressImage(MyChatActivity.this);

                                    if (pictureImagePath != null) {

                                        // The compressed copy supplies attachmentFileName, while
                                        // the bytes are sized and read from pictureImagePath, the
                                        // camera's own file.
                                        compressedImage = imageCompressor.getCompressImage(pictureImagePath, roomId);

                                        attachmentFileName = compressedImage.substring(compressedImage.lastIndexOf("/") + 1);

                                        file = new File(pictureImagePath);

                                        if (roomId != null) {

                                            String finalPath = "/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + attachmentFileName;

                                            currentFile = new File(finalPath);
                                        }

                                        attachmentBytesArray = new byte[(int) file.length()];
                                    }

                                    try {
                                        FileInputStream fileInputStreamReader = new FileInputStream(file);
                                        fileInputStreamReader.read(attachmentBytesArray);
                                        fileInputStreamReader.close();
                                        for (int i = 0; i < attachmentBytesArray.length; i++) {
                                            System.out.print((char) attachmentBytesArray[i]);
                                        }
                                    } catch (FileNotFoundException e) {
                                        System.out.println("فایل پیدا نشد");
                                        e.printStackTrace();
                                    }
                                } catch (IOException ioExp) {
                                    System.out.println("خطا در خواندن فایل");
                                    ioExp.printStackTrace();
                                }

                                // Same split as the shared-image path: with a room the message is
                                // stored, shown and sent at once; without one it goes to
                                // requestAddChatRoom, and addChatRoom completes it.
                                message = new Message();
                                if (currentRoom != null) {
                                    message.setRoom_id(currentRoom.getRoom_id());
                                    message.setUser_id(values.getString(Statics.USER_ID, ""));
                                    message.setItem_id("0");
                                    message.setItemDataFile(attachmentFileName);
                                    message.setItem_type("photo");
                                    message.setParent_type(0);
                                    message.setParent_id("");
                                    String privatekey = UUID.randomUUID().toString();
                                    message.setPrivate_key(privatekey);
                                    message.setMessageMethod("0");
                                    message.setMessageType("photo");
                                    message.setIsSent(0);
                                    message.setIs_seen(0);
                                    message.setUnix_time(new Date().getTime());
                                    message.setMillisecond_time(new Date().getTime());

                                    if (caption_image.getText().toString().length() > 0) {
                                        message.setContent(caption_image.getText().toString().trim());
                                    } else {
                                        message.setContent(attachmentFileName);
                                    }

                                    presenter = new MyChatActivityPresenterImpl(MyChatActivity.this,
                                            new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, getBeforeMessagesWhileScrollingCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback,
                                                    getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, roomId, attachmentBytesArray, attachmentFileName, values),
                                            message);

                                    hamsooDBHelper.addChatMessage(message);
                                    addLocalMessageTotheList();
                                    presenter.sendMessageIconClick();
                                } else {
                                    message.setUser_id(values.getString(Statics.USER_ID, ""));
                                    message.setItem_id("0");
                                    message.setItem_type("photo");
                                    message.setParent_type(0);
                                    message.setItemDataFile(attachmentFileName);
                                    message.setParent_id("");
                                    String privatekey = UUID.randomUUID().toString();
                                    message.setPrivate_key(privatekey);
                                    message.setMessageMethod("0");
                                    message.setMessageType("photo");
                                    message.setIsSent(0);
                                    message.setIs_seen(0);
                                    message.setUnix_time(new Date().getTime());
                                    message.setMillisecond_time(new Date().getTime());

                                    if (caption_image.getText().toString().length() > 0) {
                                        message.setContent(caption_image.getText().toString().trim());
                                    } else {
                                        message.setContent(attachmentFileName);
                                    }
                                    presenter = new MyChatActivityPresenterImpl(MyChatActivity.this,
                                            new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback,
                                                    getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, userId, roomId, attachmentBytesArray, attachmentFileName, values),
                                            message);
                                    presenter.requestAddChatRoom(message);
                                    imgViewSendMessage.setClickable(false);
                                    imgViewSendMessage.setFocusable(false);
                                    etMessage.setText("");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(view);
                    dialog.show();
                }
            } else if (requestCode == FILE_SELECT_CODE) {
                if (resultCode == RESULT_OK) {
                    // Path resolution tries three helpers in turn, each only when the previous one
                    // returned null or threw: the API 19 real-path lookup, getPath, and finally
                    // getCopyPath.
                    Uri uri = data.getData();

                    new compressImage(this);
                    path = null;
                    File file = null;
                    try {
                        if (uri != null) {
                            try {
                                path = FileUtils2.getRealPathFromURI_API19_New(this, uri);
                            } catch (Exception e) {
                            }
                            if (path == null) {
                                try {
                                    path = FileUtils2.getPath(this, uri);
                                } catch (Exception e) {
                                }
                            }
                            if (path == null) {
                                path = new FileUtils2().getCopyPath(this, uri);
                            }
                        }
                        if (path != null) {
                            // The attachment name is the last segment of whichever path was found.
                            attachmentFileName = path.substring(path.lastIndexOf("/") + 1);
                            file = new File(path);
                        }

                        // Copies the file into the All folder of the app's storage under the same
                        // name, using a 1024-byte buffer, unless a file with that name already
                        // exists there.
                        String finalPath = "/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + attachmentFileName;
                        File mediaFile = new File(finalPath);
                        if (!mediaFile.exists()) {
                            InputStream in = new FileInputStream(file);
                            OutputStream out = new FileOutputStream(mediaFile);

                            byte[] buf = new byte[1024];

                            int len;
                            while ((len = in.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }
                            in.close();
                            out.close();
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(this, this.getPackageName() + ".provider", mediaFile);
                        } else {
                            Uri.fromFile(mediaFile);
                        }
                        // The whole picked file is read into memory for the upload; its length is
                        // cast to int to size the array.
                        attachmentBytesArray = new byte[(int) file.length()];

                        try {
                            FileInputStream fileInputStreamReader = new FileInputStream(file);
                            fileInputStreamReader.read(attachmentBytesArray);
                            fileInputStreamReader.close();
                            for (int i = 0; i < attachmentBytesArray.length; i++) {
                                System.out.print((char) attachmentBytesArray[i]);
                            }
                        } catch (FileNotFoundException e) {
                            System.out.println("فایل پیدا نشد");
                            e.printStackTrace();
                        } catch (IOException ioExp) {
                            System.out.println("خطا در خواندن فایل");
                            ioExp.printStackTrace();
                        }
                        message = new Message();


                        // item_data is a JSON object with filename and, when roomId is known,
                        // preview_dir set to roomId, a slash and the file name. Example: room 12
                        // and a.pdf give filename a.pdf and preview_dir 12/a.pdf.
                        final JSONObject itemDataJson = new JSONObject();
                        try {
                            itemDataJson.put("filename", attachmentFileName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (roomId != null) {
                                itemDataJson.put("preview_dir", roomId + "/" + attachmentFileName);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String itemData = itemDataJson.toString();

                        message.setItem_data(itemData);

                        if (currentRoom != null) {
                            message.setRoom_id(currentRoom.getRoom_id());
                            message.setUser_id(values.getString(Statics.USER_ID, ""));
                            message.setItem_id("0");
                            // The type comes from substrings of the upper-cased path, checked in
                            // the order photo, audio, video, then file. Example: /x/song.mp3
                            // becomes /X/SONG.MP3, matches .MP3 and is sent as audio.
                            boolean isPhoto = path.toUpperCase().contains(".JPG") || path.toUpperCase().contains(".PNG") || path.toUpperCase().contains(".JPEG");
                            boolean isAudio = path.toUpperCase().contains(".MP3") || path.toUpperCase().contains(".OGG") || path.toUpperCase().contains(".MPEG");
                            boolean isVideo = path.toUpperCase().contains(".MP4");
                            if (isPhoto) {
                                message.setItem_type("photo");
                                message.setMessageType("photo");
                            } else if (isAudio) {
                                message.setItem_type("audio");
                                message.setMessageType("audio");
                            } else if (isVideo) {
                                message.setItem_type("video");
                                message.setMessageType("video");
                            } else {
                                message.setItem_type("file");
                                message.setMessageType("file");
                            }
                            message.setParent_type(0);
                            message.setParent_id("");
                            message.setItemDataFile(attachmentFileName);
                            String privatekey = UUID.randomUUID().toString();
                            message.setPrivate_key(privatekey);
                            message.setMessageMethod("0");
                            message.setIsSent(0);
                            message.setIs_seen(0);
                            message.setUnix_time(new Date().getTime());
                            message.setMillisecond_time(new Date().getTime());
                            message.setContent(attachmentFileName);

                            presenter = new MyChatActivityPresenterImpl(MyChatActivity.this,
                                    new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, getBeforeMessagesWhileScrollingCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback,
                                            getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, roomId, attachmentBytesArray, attachmentFileName, values),
                                    message);

                            hamsooDBHelper.addChatMessage(message);
                            addLocalMessageTotheList();
                            presenter.sendMessageIconClick();
                        } else {
                            message.setUser_id(values.getString(Statics.USER_ID, ""));
                            message.setItem_id("0");
                            boolean isPhoto = path.toUpperCase().contains(".JPG") || path.toUpperCase().contains(".PNG") || path.toUpperCase().contains(".JPEG");
                            boolean isAudio = path.toUpperCase().contains(".MP3") || path.toUpperCase().contains(".OGG") || path.toUpperCase().contains(".MPEG");
                            boolean isVideo = path.toUpperCase().contains(".MP4");
                            if (isPhoto) {
                                message.setItem_type("photo");
                                message.setMessageType("photo");
                            } else if (isAudio) {
                                message.setItem_type("audio");
                                message.setMessageType("audio");
                            } else if (isVideo) {
                                message.setItem_type("video");
                                message.setMessageType("video");
                            } else {
                                message.setItem_type("file");
                                message.setMessageType("file");
                            }
                            message.setParent_type(0);
                            message.setParent_id("");
                            message.setItemDataFile(attachmentFileName);
                            String privatekey = UUID.randomUUID().toString();
                            message.setPrivate_key(privatekey);
                            message.setMessageMethod("0");
                            message.setIsSent(0);
                            message.setIs_seen(0);
                            message.setUnix_time(new Date().getTime());
                            message.setMillisecond_time(new Date().getTime());
                            message.setContent(attachmentFileName);
                            presenter = new MyChatActivityPresenterImpl(MyChatActivity.this,
                                    new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback,
                                            getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, userId, roomId, attachmentBytesArray, attachmentFileName, values),
                                    message);
                            presenter.requestAddChatRoom(message);
                            imgViewSendMessage.setClickable(false);
                            imgViewSendMessage.setFocusable(false);
                            etMessage.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

            } else if (requestCode == PICK_CONTACT_REQUEST) {
                if (resultCode == RESULT_OK) {
                    // Get the URI and query the content provider for the phone number
                    Uri contactUri = data.getData();
                    // The query asks for NUMBER and then DISPLAY_NAME, so index 0 is the number
                    // and index 1 the name. The message content becomes name, a colon and the
                    // number. The finally block closes the cursor even if sending throws.
                    Cursor cursor = null;
                    if (contactUri != null) {
                        try {
                            cursor = getContentResolver().query(contactUri,
                                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);

                            if (cursor != null && cursor.moveToFirst()) {
                                int column = 0;
                                String number = cursor.getString(column);
                                String name = cursor.getString(1);
                                String contact = name + " : " + number;

                                message = new Message();
                                if (currentRoom != null) {
                                    message.setRoom_id(currentRoom.getRoom_id());
                                    message.setUser_id(values.getString(Statics.USER_ID, ""));
                                    message.setItem_id("0");
                                    message.setItem_type("text");
                                    message.setParent_type(0);
                                    message.setParent_id("");
                                    String privatekey = UUID.randomUUID().toString();
                                    message.setPrivate_key(privatekey);
                                    message.setMessageMethod("0");
                                    message.setMessageType("text");
                                    message.setIsSent(0);
                                    message.setIs_seen(0);
                                    message.setUnix_time(new Date().getTime());
                                    message.setMillisecond_time(new Date().getTime());
                                    message.setContent(contact);
                                    presenter = new MyChatActivityPresenterImpl(MyChatActivity.this,
                                            new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, getBeforeMessagesWhileScrollingCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback,
                                                    getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, roomId, attachmentBytesArray, attachmentFileName, values), message);
                                    hamsooDBHelper.addChatMessage(message);
                                    addLocalMessageTotheList();
                                    presenter.sendMessageIconClick();
                                    etMessage.setText("");
                                } else {
                                    message.setUser_id(values.getString(Statics.USER_ID, ""));
                                    message.setItem_id("0");
                                    message.setItem_type("text");
                                    message.setParent_type(0);
                                    message.setParent_id("");
                                    String privatekey = UUID.randomUUID().toString();
                                    message.setPrivate_key(privatekey);
                                    message.setMessageMethod("0");
                                    message.setMessageType("text");
                                    message.setIsSent(0);
                                    message.setIs_seen(0);
                                    message.setUnix_time(new Date().getTime());
                                    message.setMillisecond_time(new Date().getTime());
                                    message.setContent(contact);
                                    presenter = new MyChatActivityPresenterImpl(MyChatActivity.this,
                                            new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback,
                                                    getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, userId, roomId, attachmentBytesArray, attachmentFileName, values),
                                            message);
                                    presenter.requestAddChatRoom(message);
                                    imgViewSendMessage.setClickable(false);
                                    imgViewSendMessage.setFocusable(false);
                                    etMessage.setText("");
                                }
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }

            } else if (requestCode == TAKE_VIDEO) {
                if (resultCode == RESULT_OK) {
                    try {
                        // videoUri was set by captureVideo. Its real path is compressed on a
                        // background task, and VideoCompressor.onPostExecute builds and sends the
                        // message.
                        if(videoUri != null){
                            ProgressBar progressBar = this.progressBar;
                            String videoPath = RealPathUtil.getRealPath(this, videoUri, getContentResolver());

                            VideoCompressor compressor = new VideoCompressor(progressBar, videoPath);
                            compressor.execute();
                            Toast.makeText(this, "درحال فشرده سازی", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "خطا در ارسال ویدئو!", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == PIC_FROM_GALLERY) {
                if (resultCode == RESULT_OK) {

                    final Dialog dialog = new Dialog(this);

                    LayoutInflater inflaterView = getLayoutInflater();
                    final View view = inflaterView.inflate(R.layout.caption_image, null);


                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ImageView image_preview = (ImageView) view.findViewById(R.id.image_preview);
                    final EditText caption_image = (EditText) view.findViewById(R.id.caption_image);
                    Button submit_caption = (Button) view.findViewById(R.id.submit_caption);
                    try {
                        // getPath turns the picked URI into a file path. A failure shows a toast,
                        // dismisses the dialog and returns before the send listener is attached.
                        pictureImagePath = FileUtils2.getPath(getApplicationContext(), data.getData());
                        imageUri = Uri.parse(pictureImagePath);
                        image_preview.setImageURI(imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "خطا در انتخاب عکس!!لطفا مجددا سعی کنید", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                        return;
                    }
                    submit_caption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                try {

                                    File file = null;

                                    String compressedImage = null;

                                    compressImage imageCompressor = new compressImage(MyChatActivity.this);

                                    if (pictureImagePath != null) {

                                        compressedImage = imageCompressor.getCompressImage(pictureImagePath, roomId);

                                        attachmentFileName = compressedImage.substring(compressedImage.lastIndexOf("/") + 1);

                                        // Unlike the camera branch, this one reads the bytes from
                                        // the compressed copy itself.
                                        file = new File(compressedImage);

                                        if (roomId != null) {

                                            String s = "/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + attachmentFileName;

                                            currentFile = new File(s);
                                        }

                                        attachmentBytesArray = new byte[(int) file.length()];
                                    }

                                    try {
                                        FileInputStream fileInputStreamReader = new FileInputStream(file);
                                        fileInputStreamReader.read(attachmentBytesArray);
                                        fileInputStreamReader.close();
                                        for (int i = 0; i < attachmentBytesArray.length; i++) {
                                            System.out.print((char) attachmentBytesArray[i]);
                                        }
                                    } catch (FileNotFoundException e) {
                                        System.out.println("فایل پیدا نشد");
                                        e.printStackTrace();
                                    }
                                } catch (IOException ioExp) {
                                    System.out.println("خطا در خواندن فایل");
                                    ioExp.printStackTrace();
                                }

                                message = new Message();
                                if (currentRoom != null) {
                                    message.setRoom_id(currentRoom.getRoom_id());
                                    message.setUser_id(values.getString(Statics.USER_ID, ""));
                                    message.setItem_id("0");
                                    message.setItemDataFile(attachmentFileName);
                                    message.setItem_type("photo");
                                    message.setParent_type(0);
                                    message.setParent_id("");
                                    String privatekey = UUID.randomUUID().toString();
                                    message.setPrivate_key(privatekey);
                                    message.setMessageMethod("0");
                                    message.setMessageType("photo");
                                    message.setIsSent(0);
                                    message.setIs_seen(0);
                                    message.setUnix_time(new Date().getTime());
                                    message.setMillisecond_time(new Date().getTime());


                                    if (caption_image.getText().toString().length() > 0) {
                                        message.setContent(caption_image.getText().toString().trim());
                                    } else {
                                        message.setContent(attachmentFileName);
                                    }
                                    presenter = new MyChatActivityPresenterImpl(MyChatActivity.this,
                                            new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, getBeforeMessagesWhileScrollingCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback,
                                                    getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, roomId, attachmentBytesArray, attachmentFileName, values), message);

                                    hamsooDBHelper.addChatMessage(message);
                                    addLocalMessageTotheList();
                                    presenter.sendMessageIconClick();
                                } else {
                                    message.setUser_id(values.getString(Statics.USER_ID, ""));
                                    message.setItem_id("0");
                                    message.setItem_type("photo");
                                    message.setParent_type(0);
                                    message.setItemDataFile(attachmentFileName);
                                    message.setParent_id("");
                                    String privatekey = UUID.randomUUID().toString();
                                    message.setPrivate_key(privatekey);
                                    message.setMessageMethod("0");
                                    message.setMessageType("photo");
                                    message.setIsSent(0);
                                    message.setIs_seen(0);
                                    message.setUnix_time(new Date().getTime());
                                    message.setMillisecond_time(new Date().getTime());


                                    if (caption_image.getText().toString().length() > 0) {
                                        message.setContent(caption_image.getText().toString().trim());
                                    } else {
                                        message.setContent(attachmentFileName);
                                    }
                                    presenter = new MyChatActivityPresenterImpl(MyChatActivity.this,
                                            new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback,
                                                    getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, userId, roomId, attachmentBytesArray, attachmentFileName, values),
                                            message);
                                    presenter.requestAddChatRoom(message);
                                    imgViewSendMessage.setClickable(false);
                                    imgViewSendMessage.setFocusable(false);
                                    etMessage.setText("");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(view);
                    dialog.show();

                }
            }
        } catch (Throwable throwable) {
            // Any Throwable from the branches above is thrown again unchanged through rethrow$, so
            // this catch adds no handling of its own.
            throw rethrow$(throwable);
        }
    }


    /**
     * Names the photo with a yyyyMMdd_HHmmss time stamp and .jpg in the public Pictures folder,
     * then asks the camera to write there. From API 24 a FileProvider content URI is passed,
     * because a file URI handed to another app throws on those versions. imageUri keeps the plain
     * path for the preview.
     */
    private void takePicture() {
        imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault()).format(new Date()) + ".jpg";
        pictureImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + imageFileName;
        File file = new File(pictureImagePath);
        Uri outputFileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputFileUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", file);
        } else {
            outputFileUri = Uri.fromFile(file);
        }
        imageUri = Uri.parse(pictureImagePath);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        // The request codes TAKE_PICTURE, FILE_SELECT_CODE, PICK_CONTACT_REQUEST and TAKE_VIDEO
        // tell these results apart in the activity result handler. Keep them unique.
        startActivityForResult(cameraIntent, TAKE_PICTURE);
    }

    /**
     * Lets the user pick a file of any openable type. When no app can handle the request, a
     * warning dialog built on the application context appears instead.
     */
    private void chooseFileFromDevice() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "فایلی را جهت آپلود انتخاب نمایید"), FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            new SweetAlertDialog(mahanApplicationGlobal.getContext(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("اخطار")
                    .setConfirmText(mahanApplicationGlobal.getContext().getResources().getString(R.string.OK))
                    .setContentText(mahanApplicationGlobal.getContext().getString(R.string.FILE_MANAGER))
                    .show();
        }
    }

    /**
     * Limits picking to phone number rows, so the returned URI points at a row with the NUMBER and
     * DISPLAY_NAME columns that the PICK_CONTACT_REQUEST branch reads.
     */
    private void pickContact() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        startActivityForResult(intent, PICK_CONTACT_REQUEST);
    }

    /**
     * Names the target file with a time stamp and .mp4 in the external storage root and keeps its
     * URI in the static videoUri before launching the camera. From API 24 a FileProvider URI is
     * used.
     */
    private void captureVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        String imageFileName = (new SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault())).format(new Date());
        File mediaFile = new File(Environment.getExternalStorageDirectory(), imageFileName + ".mp4");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(MyChatActivity.this,
                    this.getApplicationContext().getPackageName() + ".provider", mediaFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            videoUri = contentUri;
        } else {
            Uri outputFileUri = Uri.fromFile(mediaFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            videoUri = outputFileUri;
        }
        startActivityForResult(intent, TAKE_VIDEO);
    }

    /**
     * Switches the input bar into recording mode: a 50 ms vibration, keyboard and text box hidden,
     * stop, cancel and red circle shown, timer at 0. It then starts recording. A recorder is
     * created only when none exists, and stopAudioRecording sets it back to null, so each
     * recording gets a fresh file name.
     */
    private void recordVoice() {
        try {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(50);
            inputMethodManager.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
            // lastDown marks the start that the stop button compares against its one-second
            // minimum.
            lastDown = System.currentTimeMillis();
            imgViewRecordSound.setVisibility(View.GONE);
            ll_attachmentAndEmoji.setVisibility(View.GONE);
            btnStopVoice.setVisibility(View.VISIBLE);
            imgViewRecordCircle.setVisibility(View.VISIBLE);
            btnCancelVoiceRecord.setVisibility(View.VISIBLE);
            etMessage.setVisibility(View.GONE);
            chatSendLay.setBackground(getResources().getDrawable(R.drawable.chat_edittext_bg_red));
            tvRecordTime.setVisibility(View.VISIBLE);
            tvRecordTime.setText("0");
            if (mediaRecorder == null)
                initializeMediaRecord();
            startAudioRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the Intent, decides which room and user this screen serves, creates the presenter and
     * interactor, re-sends any forwarded messages, starts loading with requestMessagesFromDb and
     * attaches the remaining listeners. It needs the views bound by initializeViews.
     */
    public void initialSetValue() {
        values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        // Every callback field points at this activity. The presenter and interactor receive these
        // fields, so their results return to the matching overrides here.
        updateMessagesCallback = this;
        volleyFunctions = new VolleyFunctions(this);
        hamsooDBHelper = new HamsooDBHelper(this);
        getMessagesCallback = this;
        getMessagesForTheFirstTimeCallback = this;
        sendMessageCallback = this;
        refreshTokenCallback = this;
        getMessagesFromDbCallback = this;
        getMessagesFromDbByTimeCallback = this;
        messageLongClickListenerCallback = this;
        addChatRoomCallback = this;
        isRoomAdminCallback = this;
        replyMessageCallback = this;
        forwardMessageCallback = this;
        copyMessageCallback = this;
        deleteMessageCallback = this;
        changeTypingStatusCallback = this;
        getBeforeMessagesWhileScrollingCallback = this;

        currentRoom = (Room) getIntent().getSerializableExtra("currentRoom");
        // lastPosition starts at -1, so the Intent value is taken during the first setup; -1
        // remains when the extra is absent.
        if (lastPosition == -1) {
            lastPosition = getIntent().getIntExtra("lastPosition", -1);
        }
        if (currentRoom != null && currentRoom.getRoom_type() != 0)
            tvOnlineStatus.setText(currentRoom.getMembers_count() + " نفر");


        try {
            // The user extra may hold a Friend or a User. The Friend cast throws
            // ClassCastException for a User, and the catch reads it as a User instead.
            friend = (Friend) getIntent().getSerializableExtra("user");
        } catch (Exception e) {
            user = (User) getIntent().getSerializableExtra("user");
        }
        try {
            // A value that is not a List throws here, and the catch leaves forwardedMessage null.
            forwardedMessage = (List<Message>) getIntent().getSerializableExtra("forwardedMessages");
        } catch (Exception e) {
            e.printStackTrace();
        }


        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().cancelAll("updateOpenRooms");


        // Resolution order: a passed room supplies roomId, roomType and, unless its user id is
        // null or 0, userId. Without a room, userId comes from the friend or user extra.
        if (currentRoom != null) {
            roomId = currentRoom.getRoom_id();
            roomType = currentRoom.getRoom_type();
            if (currentRoom.getUser_id() != null && !currentRoom.getUser_id().equals("0")) {
                userId = currentRoom.getUser_id();
            }
        } else if (friend != null) {
            userId = friend.getUser_id();
        } else if (user != null) {
            userId = user.getUser_id();
        }

        // For a private chat, meaning roomType 0, which is also the value when no room was passed,
        // an existing room with this user is looked up in the database. If one is found it
        // replaces currentRoom and receives the saved lastPosition, so sends go straight to it.
        if (userId != null && !userId.equals("0")) {
            if (roomType == 0) {
                currentRoom = hamsooDBHelper.getChatRoomByUserId(userId);
                if(currentRoom != null){
                    roomId = currentRoom.getRoom_id();
                    roomType = currentRoom.getRoom_type();
                    currentRoom.setLastPosition(lastPosition);
                }
            }
        }
        // This interactor overload takes the loading callbacks, isRoomAdminCallback and userId but
        // no attachment. Each send path later replaces presenter with one built around its own
        // message.
        MyChatActivityInteractorImpl myChatActivityInteractor = new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, getBeforeMessagesWhileScrollingCallback, getMessagesForTheFirstTimeCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback, getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, isRoomAdminCallback, progressBar, roomId, userId, values);
        presenter = new MyChatActivityPresenterImpl(this, myChatActivityInteractor, message);
        // Private and type 1 rooms show the input bar at once. Type 1 and every other non-private
        // type also ask for admin status, and isRoomAdmin decides the input bar for type 2.
        if (roomType == 0) {
            rlMessage.setVisibility(View.VISIBLE);
        } else if (roomType == 1) {
            rlMessage.setVisibility(View.VISIBLE);
            presenter.requestIsRoomAdmin();
        } else {
            presenter.requestIsRoomAdmin();
        }

        if (forwardedMessage != null && forwardedMessage.size() > 0) {
            // Each forwarded message becomes this user's message with method 2 and parent_type 2.
            // Its own id becomes parent_id and its sender becomes parentFullname. It is stored and
            // shown with its content, and the content is then cleared before the network send.
            for (Message message : forwardedMessage) {
                message.setMessageMethod("2");
                message.setMessageType(message.getItem_type());
                message.setChatMessagePersianDate("");
                message.setChatMessagePersianTime("");
                message.setIsSent(0);
                message.setParent_id(message.getMessage_id());

                message.setParent_type(2);
                message.setParentFullname(message.getFull_name());
                message.setUser_id(values.getString(Statics.USER_ID, ""));
                hamsooDBHelper.addChatMessage(message);
                addLocalMessageTotheList();
                message.setContent("");
                volleyFunctions.sendMessage(message, null, null, sendMessageCallback, refreshTokenCallback, progressBar);
            }
        }

        showRoomTitle();

        showRoomPic();

        // Sends a typing status only on transitions: 1 when the trimmed text becomes non-empty
        // while state is 0, and 0 when it becomes empty while state is 1. Example: typing abc
        // sends a single 1, and deleting back to empty sends a single 0. It also swaps the send
        // button with the voice button.
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    imgViewSendMessage.setVisibility(View.VISIBLE);
                    imgViewRecordSound.setVisibility(View.GONE);
                    if (state.equals("0")) {
                        if (roomId != null) {
                            volleyFunctions.changeTypingStatus(roomId, "1", null, changeTypingStatusCallback, refreshTokenCallback);
                        }
                    }
                    state = "1";
                } else {
                    imgViewSendMessage.setVisibility(View.GONE);
                    imgViewRecordSound.setVisibility(View.VISIBLE);
                    if (state.equals("1")) {
                        if (roomId != null) {
                            volleyFunctions.changeTypingStatus(roomId, "0", null, changeTypingStatusCallback, refreshTokenCallback);
                        }
                    }
                    state = "0";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Group rooms open RoomProfileActivity for result 2002, which onActivityResult reads for a
        // new member count. Private chats open the other user's profile with isFriend set.
        tvRoomName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomType != 0) {
                    Intent intent = new Intent(getApplicationContext(), RoomProfileActivity.class);
                    if (currentRoom != null) {
                        intent.putExtra("roomTitle", currentRoom.getTitle());
                        intent.putExtra("roomPic", currentRoom.getRoom_image());
                        intent.putExtra("roomId", roomId);
                        intent.putExtra("isMute", currentRoom.getIs_mute());
                        intent.putExtra("isAdmin", isAdmin);
                        intent.putExtra("roomType", roomType);
                        intent.putExtra("roomDescription", currentRoom.getDescription());
                    }
                    startActivityForResult(intent, 2002);
                } else {
                    Intent intent = new Intent(MyChatActivity.this, MyProfileActivity.class);
                        intent.putExtra("isFriend", true);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                }
            }
        });
        imgViewRoomPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomType != 0) {
                    Intent intent = new Intent(MyChatActivity.this, RoomProfileActivity.class);
                    if (currentRoom != null) {
                        intent.putExtra("roomTitle", currentRoom.getTitle());
                        intent.putExtra("roomPic", currentRoom.getRoom_image());
                        intent.putExtra("roomId", roomId);
                        intent.putExtra("isMute", currentRoom.getIs_mute());
                        intent.putExtra("isAdmin", isAdmin);
                        intent.putExtra("roomType", roomType);
                        intent.putExtra("roomDescription", currentRoom.getDescription());
                    }
                    startActivityForResult(intent, 2002);
                } else {
                    Intent intent = new Intent(MyChatActivity.this, MyProfileActivity.class);
                        intent.putExtra("isFriend", true);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
            }
        });

        presenter.requestMessagesFromDb();
        // Sends from the edit box according to messageTypeTag. Text with a room is stored, shown
        // and sent; text without one goes through requestAddChatRoom first. A reply needs a room
        // and carries the parent id, content, sender and preview. Afterwards the list scrolls,
        // update requests are cancelled, rooms are marked for refresh and updateRoom is notified.
        imgViewSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (messageTypeTag) {
                    case "text":
                        if (etMessage.getText().toString().trim().length() > 0) {

                            // Example with the limit of 1000 and 2500 trimmed characters: the loop
                            // runs 2500 / 1000 + 1 = 3 times and sends [0,999), [999,1999) and
                            // [1999,2500), that is 999, 1000 and 501 characters. The end bound is
                            // cut to the length once 1000 or fewer characters remain.
                            if (etMessage.getText().toString().trim().length() > messageCharacterLimit) {
                                // Long text is sent as several messages of at most messageCharacterLimit characters
                                int first = 0;
                                int last = messageCharacterLimit - 1;
                                for (int i = 0; i < etMessage.getText().toString().trim().length() / messageCharacterLimit + 1; i++) {
                                    String sub = etMessage.getText().toString().trim().substring(first, last);
                                    first = last;
                                    last = first + messageCharacterLimit;
                                    if ((etMessage.getText().toString().trim().length() - first) <= messageCharacterLimit)
                                        last = etMessage.getText().toString().trim().length();

                                    if (currentRoom != null) {
                                        message = new Message();
                                        message.setRoom_id(currentRoom.getRoom_id());
                                        message.setUser_id(values.getString(Statics.USER_ID, ""));
                                        message.setItem_id("0");
                                        message.setItem_type("text");
                                        message.setParent_type(0);
                                        message.setParent_id("");
                                        String m_private_key = UUID.randomUUID().toString();
                                        message.setPrivate_key(m_private_key);
                                        message.setMessageMethod("0");
                                        message.setMessageType("text");
                                        message.setIsSent(0);
                                        message.setIs_seen(0);
                                        message.setUnix_time(new Date().getTime());
                                        message.setMillisecond_time(new Date().getTime());
                                        message.setContent(sub);
                                        MyChatActivityInteractorImpl interactor = new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, getBeforeMessagesWhileScrollingCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback, getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, roomId, attachmentBytesArray, attachmentFileName, values);
                                        presenter = new MyChatActivityPresenterImpl(MyChatActivity.this, interactor, message);
                                        hamsooDBHelper.addChatMessage(message);
                                        addLocalMessageTotheList();
                                        presenter.sendMessageIconClick();
                                    } else {
                                        message = new Message();
                                        message.setUser_id(values.getString(Statics.USER_ID, ""));
                                        message.setItem_id("0");
                                        message.setItem_type("text");
                                        message.setParent_type(0);
                                        message.setParent_id("");
                                        String m_private_key = UUID.randomUUID().toString();
                                        message.setPrivate_key(m_private_key);
                                        message.setMessageMethod("0");
                                        message.setMessageType("text");
                                        message.setIsSent(0);
                                        message.setIs_seen(0);
                                        message.setUnix_time(new Date().getTime());
                                        message.setMillisecond_time(new Date().getTime());
                                        message.setContent(sub);
                                        MyChatActivityInteractorImpl interactor = new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback, getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, userId, roomId, attachmentBytesArray, attachmentFileName, values);
                                        presenter = new MyChatActivityPresenterImpl(MyChatActivity.this, interactor, message);
                                        presenter.requestAddChatRoom(message);
                                        imgViewSendMessage.setClickable(false);
                                        imgViewSendMessage.setFocusable(false);
                                    }
                                }
                                etMessage.setText("");
                            } else {
                                if (currentRoom != null) {
                                    message = new Message();
                                    message.setRoom_id(currentRoom.getRoom_id());
                                    message.setUser_id(values.getString(Statics.USER_ID, ""));
                                    message.setItem_id("0");
                                    message.setItem_type("text");
                                    message.setParent_type(0);
                                    message.setParent_id("");
                                    String m_private_key = UUID.randomUUID().toString();
                                    message.setPrivate_key(m_private_key);
                                    message.setMessageMethod("0");
                                    message.setMessageType("text");
                                    message.setIsSent(0);
                                    message.setIs_seen(0);
                                    message.setUnix_time(new Date().getTime());
                                    message.setMillisecond_time(new Date().getTime());
                                    // This single-message path sends the text untrimmed, while the
                                    // split path above works on the trimmed text.
                                    message.setContent(etMessage.getText().toString());
                                    MyChatActivityInteractorImpl interactor = new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, getBeforeMessagesWhileScrollingCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback, getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, roomId, attachmentBytesArray, attachmentFileName, values);
                                    presenter = new MyChatActivityPresenterImpl(MyChatActivity.this, interactor, message);
                                    hamsooDBHelper.addChatMessage(message);
                                    addLocalMessageTotheList();
                                    presenter.sendMessageIconClick();
                                    etMessage.setText("");
                                } else {
                                    message = new Message();
                                    message.setUser_id(values.getString(Statics.USER_ID, ""));
                                    message.setItem_id("0");
                                    message.setItem_type("text");
                                    message.setParent_type(0);
                                    message.setParent_id("");
                                    String m_private_key = UUID.randomUUID().toString();
                                    message.setPrivate_key(m_private_key);
                                    message.setMessageMethod("0");
                                    message.setMessageType("text");
                                    message.setIsSent(0);
                                    message.setIs_seen(0);
                                    message.setUnix_time(new Date().getTime());
                                    message.setMillisecond_time(new Date().getTime());
                                    message.setContent(etMessage.getText().toString());
                                    MyChatActivityInteractorImpl interactor = new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback, getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, userId, roomId, attachmentBytesArray, attachmentFileName, values);
                                    presenter = new MyChatActivityPresenterImpl(MyChatActivity.this, interactor, message);
                                    presenter.requestAddChatRoom(message);
                                    imgViewSendMessage.setClickable(false);
                                    imgViewSendMessage.setFocusable(false);
                                    etMessage.setText("");
                                }
                            }
                        }

                        break;
                    case "reply":
                        if (etMessage.getText().toString().trim().length() > 0) {

                            if (etMessage.getText().toString().trim().length() > messageCharacterLimit) {
                                // Long text is sent as several messages of at most messageCharacterLimit characters
                                int first = 0;
                                int last = messageCharacterLimit - 1;
                                for (int i = 0; i < etMessage.getText().toString().trim().length() / messageCharacterLimit + 1; i++) {
                                    String sub = etMessage.getText().toString().trim().substring(first, last);
                                    first = last;
                                    last = first + messageCharacterLimit;
                                    if ((etMessage.getText().toString().trim().length() - first) <= messageCharacterLimit)
                                        last = etMessage.getText().toString().trim().length();

                                    if (currentRoom != null) {
                                        message = new Message();
                                        message.setRoom_id(currentRoom.getRoom_id());
                                        message.setUser_id(values.getString(Statics.USER_ID, ""));
                                        message.setItem_id("0");
                                        message.setItem_type("text");
                                        message.setParent_id(replyMessageId);
                                        message.setParentContent(replyMessageContent);
                                        message.setParentFullname(replyMessageFullname);
                                        message.setItemDataPreview(replyPreview);
                                        String m_private_key = UUID.randomUUID().toString();
                                        message.setPrivate_key(m_private_key);
                                        message.setMessageMethod("1");
                                        message.setMessageType("text");
                                        message.setIsSent(0);
                                        message.setIs_seen(0);
                                        message.setUnix_time(new Date().getTime());
                                        message.setMillisecond_time(new Date().getTime());
                                        message.setContent(sub);
                                        MyChatActivityInteractorImpl interactor = new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, getBeforeMessagesWhileScrollingCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback, getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, roomId, attachmentBytesArray, attachmentFileName, values);
                                        presenter = new MyChatActivityPresenterImpl(MyChatActivity.this, interactor, message);
                                        hamsooDBHelper.addChatMessage(message);
                                        addLocalMessageTotheList();
                                        presenter.sendMessageIconClick();
                                    }
                                }
                                if (currentRoom != null) {
                                    etMessage.setText("");
                                }
                            } else {
                                if (currentRoom != null) {
                                    message = new Message();
                                    message.setRoom_id(currentRoom.getRoom_id());
                                    message.setUser_id(values.getString(Statics.USER_ID, ""));
                                    message.setItem_id("0");
                                    message.setItem_type("text");
                                    message.setParent_id(replyMessageId);
                                    message.setParentContent(replyMessageContent);
                                    message.setParentFullname(replyMessageFullname);
                                    message.setItemDataPreview(replyPreview);
                                    String m_private_key = UUID.randomUUID().toString();
                                    message.setPrivate_key(m_private_key);
                                    message.setMessageMethod("1");
                                    message.setMessageType("text");
                                    message.setIsSent(0);
                                    message.setIs_seen(0);
                                    message.setUnix_time(new Date().getTime());
                                    message.setMillisecond_time(new Date().getTime());
                                    message.setContent(etMessage.getText().toString());
                                    MyChatActivityInteractorImpl interactor = new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, getBeforeMessagesWhileScrollingCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback, getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, roomId, attachmentBytesArray, attachmentFileName, values);
                                    presenter = new MyChatActivityPresenterImpl(MyChatActivity.this, interactor, message);
                                    hamsooDBHelper.addChatMessage(message);
                                    addLocalMessageTotheList();
                                    presenter.sendMessageIconClick();
                                    etMessage.setText("");
                                    closeReplyBox();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                if (rcMessages.getAdapter() != null) {
                    rcMessages.smoothScrollToPosition(rcMessages.getAdapter().getItemCount());
                }

                // The result Intent carries the last visible position and the room. It is handed
                // only to updateRoom and is not set as the activity's result.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("lastPosition", layoutManager.findLastVisibleItemPosition());
                returnIntent.putExtra("currentRoom", currentRoom);
                VolleySingleton.getInstance(MyChatActivity.this).getRequestQueue().cancelAll("updateMessages");
                values.edit().putString("updateRooms", "1").commit();
                if (updateRoom != null)
                    updateRoom.s(returnIntent);


            }
        });

        imgViewTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Images need both read and write storage permission, requested under
                // EXTERNAL_STORAGE. The picker result uses request code PIC_FROM_GALLERY.
                if (ContextCompat.checkSelfPermission(MyChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(MyChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(MyChatActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, EXTERNAL_STORAGE);
                } else {
                    openImagePicker();
                }
            }
        });
        imgCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When write permission is missing this only asks for it; takePicture runs on a
                // later tap once permission has been granted.
                if (ContextCompat.checkSelfPermission(MyChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(MyChatActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                } else {
                    takePicture();
                }

            }
        });
        imgViewAttachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When read permission is missing this only asks under FILE_ATTACH; the file
                // chooser opens on a later tap.
                if (ContextCompat.checkSelfPermission(MyChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(MyChatActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, FILE_ATTACH);
                } else {
                    chooseFileFromDevice();
                }
            }
        });
        imgViewShareContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contacts permission is requested under SHARE_CONTACT when missing; pickContact
                // runs only when it is already granted.
                if (ContextCompat.checkSelfPermission(MyChatActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(MyChatActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, SHARE_CONTACT);
                } else {
                    pickContact();
                }
            }
        });
        imgViewCaptureVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video capture needs write permission for the mp4 file captureVideo names; when
                // it is missing this only asks under RECORD_VIDEO.
                if (ContextCompat.checkSelfPermission(MyChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(MyChatActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RECORD_VIDEO);
                } else {
                    captureVideo();
                }
            }
        });
        // Second watcher on the same box. It switches the send icon between its blue and plain
        // images by whether any character, spaces included, is present.
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0)
                    imgViewSendMessage.setImageResource(R.drawable.photo_send_blue);
                else
                    imgViewSendMessage.setImageResource(R.drawable.photo_send);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        rcMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItems = layoutManager.getChildCount();
                totalItems = layoutManager.getItemCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisible = layoutManager.findLastCompletelyVisibleItemPosition();

                // The last adapter item being fully visible means the reader is at the bottom of
                // the conversation.
                if(lastCompletelyVisible == totalItems-1){
                    hideScrollToBottomFab();
                }

                // Scrolling up (dy below 0) shows the jump-to-bottom button. Once the first
                // visible position is 1 (currentItems - (currentItems - 1) is 1) and no request is
                // pending, it asks for older messages. Scrolling down hides the button.
                if (dy < 0) {

                    if (isScrolling && (scrollOutItems == (currentItems - (currentItems - 1)))) {
                        isScrolling = false;
                        presenter.requestBeforeMessageWhileScrolling();
                    }
                    scrollFab.show();
                } else {
                    scrollFab.hide();

                }
            }
        });

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgViewDeleteReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeReplyBox();
                messageTypeTag = "text";
            }
        });


        scrollFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Scrolls to the last index and hides the button. Any failure, such as no
                    // adapter being set yet, is printed.
                    rcMessages.smoothScrollToPosition(rcMessages.getAdapter().getItemCount() - 1);
                    scrollFab.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        imgViewRecordSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Recording needs both the microphone and storage permissions. When either is
                // missing, both are requested under RECORD_VOICE and recording does not start on
                // this tap.
                if (ContextCompat.checkSelfPermission(MyChatActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(MyChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(MyChatActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RECORD_VOICE);
                } else {
                    recordVoice();
                }

            }
        });
        // Restores the input bar and stops the recorder and timer. It sends only when more than
        // 1000 ms have passed since lastDown; example: stopping after 800 ms discards the
        // recording. With no room the screen closes instead of sending.
        btnStopVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastDuration = System.currentTimeMillis() - lastDown;
                imgViewRecordSound.setVisibility(View.VISIBLE);
                ll_attachmentAndEmoji.setVisibility(View.VISIBLE);
                mStartRecording = false;

                btnStopVoice.setVisibility(View.GONE);
                imgViewRecordCircle.setVisibility(View.GONE);
                btnCancelVoiceRecord.setVisibility(View.GONE);

                oneVibrate = true;
                stopAudioRecording();

                etMessage.setVisibility(View.VISIBLE);
                etMessage.setHint("");
                tvRecordTime.setVisibility(View.GONE);

                if (lastDuration > 1000) {

                    if (currentRoom == null) {
                        finish();
                    } else {
                        if (voiceStoragePath != null) {
                            new MahanFile().setFileName(voiceStoragePath.substring(voiceStoragePath.lastIndexOf("/") + 1));
                            new EditText(MyChatActivity.this).setText(voiceStoragePath);
                            try {
                                //read file
                                try {
                                    File file = null;
                                    if (voiceStoragePath != null) {
                                        // The voice file name is the last segment of
                                        // voiceStoragePath (Voice_, time stamp, .MP3). The whole
                                        // file is read into memory for the upload.
                                        attachmentFileName = voiceStoragePath.substring(voiceStoragePath.lastIndexOf("/") + 1);
                                        file = new File(voiceStoragePath);
                                        if (roomId != null)
                                            currentFile = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + roomId + attachmentFileName);

                                        byte[] fileData = new byte[(int) file.length()];
                                        attachmentBytesArray = fileData;
                                    }

                                    try {
                                        FileInputStream fis = new FileInputStream(file);
                                        fis.read(attachmentBytesArray);
                                        fis.close();
                                        for (int i = 0; i < attachmentBytesArray.length; i++) {
                                            System.out.print((char) attachmentBytesArray[i]);
                                        }
                                    } catch (FileNotFoundException e) {
                                        System.out.println("فایل پیدا نشد");
                                        e.printStackTrace();
                                    }

                                } catch (IOException ioe) {
                                    System.out.println("خطا در خواندن فایل");
                                    ioe.printStackTrace();
                                }


                                message = new Message();
                                if (currentRoom != null) {
                                    message.setRoom_id(currentRoom.getRoom_id());
                                    message.setUser_id(values.getString(Statics.USER_ID, ""));
                                    message.setItem_id("0");
                                    message.setItemDataFile(attachmentFileName);
                                    message.setItem_type("audio");
                                    message.setParent_type(0);
                                    message.setParent_id("");
                                    String m_private_key = UUID.randomUUID().toString();
                                    message.setPrivate_key(m_private_key);
                                    message.setMessageMethod("0");
                                    message.setMessageType("audio");
                                    message.setIsSent(0);
                                    message.setIs_seen(0);
                                    message.setUnix_time(new Date().getTime());
                                    message.setMillisecond_time(new Date().getTime());
                                    message.setContent(attachmentFileName);
                                    MyChatActivityInteractorImpl interactor = new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, getBeforeMessagesWhileScrollingCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback, getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, roomId, attachmentBytesArray, attachmentFileName, values);

                                    presenter = new MyChatActivityPresenterImpl(MyChatActivity.this, interactor, message);
                                    hamsooDBHelper.addChatMessage(message);
                                    addLocalMessageTotheList();
                                    presenter.sendMessageIconClick();
                                } else {
                                    message.setUser_id(values.getString(Statics.USER_ID, ""));
                                    message.setItem_id("0");
                                    message.setItem_type("audio");
                                    message.setParent_type(0);
                                    message.setItemDataFile(attachmentFileName);
                                    message.setParent_id("");
                                    String m_private_key = UUID.randomUUID().toString();
                                    message.setPrivate_key(m_private_key);
                                    message.setMessageMethod("0");
                                    message.setMessageType("audio");
                                    message.setIsSent(0);
                                    message.setIs_seen(0);
                                    message.setUnix_time(new Date().getTime());
                                    message.setMillisecond_time(new Date().getTime());
                                    message.setContent(attachmentFileName);
                                    MyChatActivityInteractorImpl interactor = new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback, getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, userId, roomId, attachmentBytesArray, attachmentFileName, values);

                                    presenter = new MyChatActivityPresenterImpl(MyChatActivity.this, interactor, message);


                                    presenter.requestAddChatRoom(message);
                                    imgViewSendMessage.setClickable(false);
                                    imgViewSendMessage.setFocusable(false);
                                    etMessage.setText("");

                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            etMessage.setText("");
                            rlReplyBox.setVisibility(View.GONE);
                        } else {
                            // Reached when voiceStoragePath is null, so there is no recording to
                            // send.
                            Toast.makeText(MyChatActivity.this, "خطا در ارسال", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });
        // Restores the same input bar as the stop button and stops the recorder, but sends
        // nothing. The recorded file is deleted only if stopping the recorder fails.
        btnCancelVoiceRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgViewRecordSound.setVisibility(View.VISIBLE);
                ll_attachmentAndEmoji.setVisibility(View.VISIBLE);
                mStartRecording = false;

                btnStopVoice.setVisibility(View.GONE);
                imgViewRecordCircle.setVisibility(View.GONE);
                btnCancelVoiceRecord.setVisibility(View.GONE);

                oneVibrate = true;
                stopAudioRecording();

                etMessage.setVisibility(View.VISIBLE);
                etMessage.setHint("");
                tvRecordTime.setVisibility(View.GONE);
            }
        });
        // While the inApp_Key flag is false, a network check task starts two seconds after setup
        // with this activity's send callback and roomId. The flag is set before the task runs, so
        // this does not repeat while it stays true.
        if (currentRoom != null) {
            roomId = currentRoom.getRoom_id();
            if(!mahanApplicationGlobal.values.getBoolean(Statics.inApp_Key, false)){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mahanApplicationGlobal.values.edit().putBoolean(Statics.inApp_Key, true).commit();
                        AsyncCheckConnectionNetwork asyncCheckConnectionNetwork = new AsyncCheckConnectionNetwork(null, MainActivityWithFragment.netStatus, MyChatActivity.this, sendMessageCallback, roomId);
                        asyncCheckConnectionNetwork.execute(new String[0]);

                    }
                }, 2000);
            }
        }


    }

    @Override
    public void isRoomAdmin(Boolean isAdmin) {
        if (!isAdmin && roomType == 2) {
            rlMessage.setVisibility(View.GONE);
            rlChatIcons.setVisibility(View.GONE);
        } else if (!isAdmin && roomType == 1) {
            rlMessage.setVisibility(View.VISIBLE);
        } else if (isAdmin) {
            this.isAdmin = 1;
            rlMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void replyMessage(Message mess) {
        rlReplyBox.setVisibility(View.VISIBLE);
        if (mess.getItemDataPreview() != null && !mess.getItemDataPreview().equals("")) {
            imgViewReplyPic.setVisibility(View.VISIBLE);
            Picasso.with(this).load(WebConf_v2.SITE_ADDRESS + "/" + mess.getItemDataPreview()).into(imgViewReplyPic);
            tvReplyPreview.setText("عکس");
            replyPreview = mess.getItemDataPreview();
        } else {
            imgViewReplyPic.setVisibility(View.GONE);
        }
        tvReplySender.setText(mess.getFull_name());
        if (mess.getItemDataFile() != null && mess.getItem_type().equals("file")) {
            tvReplyPreview.setText(mess.getItemDataFile());
        } else if (!mess.getContent().equals("")) {
            tvReplyPreview.setText(mess.getContent());
        }
        messageTypeTag = "reply";
        replyMessageId = mess.getMessage_id();
        replyMessageContent = mess.getContent();
        replyMessageFullname = mess.getFull_name();
    }

    @Override
    public void copyMessage(Message mess) {
        // Puts the message content into the edit box, replacing any draft.
        etMessage.setText(mess.getContent());
    }

    @Override
    public void forwardMessage(Message mess) {
        // Only scrolls the list to the last message.
        layoutManager.scrollToPosition(messageAdapter.getAllMessages().size() - 1);
    }

    @Override
    public void deleteMessage(Boolean success, List<Message> deletedMessages, List<String> deletedMessageIds) {
        if (is_multiSelecting) {
            is_multiSelecting = false;
            messageAdapter.unCheckedAll();
            rlMultiAction.setVisibility(View.GONE);
        }
        if (success) {
            if (deletedMessageIds != null && deletedMessageIds.size() > 0) {
                // Iterates backwards so that removing index i does not shift the indices still to
                // be visited. Example: ids a, b and c with deletedMessageIds holding b leave a and
                // c, which are then marked deleted.
                for (int i = deletedMessages.size() - 1; i >= 0; i--) {
                    for (int j = 0; j < deletedMessageIds.size(); j++) {
                        if (deletedMessages.get(i).getMessage_id().equals(deletedMessageIds.get(j))) {
                            deletedMessages.remove(i);
                            break;
                        }
                    }
                }
            }
            for (Message message : deletedMessages) {
                hamsooDBHelper.updateDeletedMessageById(message.getMessage_id(), "1");
                messageAdapter.showDeletedMEssage(message);
            }
        } else {
            Toast.makeText(this, "هیچکدام از پیام ها حذف نشد - مجددا تلاش کنید", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The name is Voice_ plus a yyyyMMdd_HHmmss time stamp in the device's default locale plus
     * .MP3. initializeMediaRecord puts it in the All folder.
     */
    private String generateVoiceFilename() {
        String fileType = "MP3";
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        String strDate = simpledateformat.format(date);
        String imageNameToSave;
        imageNameToSave = "Voice_" + strDate + "." + fileType;
        return "" + imageNameToSave;
    }

    @Override
    public void longClickListener(Message message) {
        showChatMessageMenu(message);
    }

    @Override
    public void showChatMessageMenu(final Message message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.message_menu);
        dialog.show();
        TextView tvReply = (TextView) dialog.findViewById(R.id.tvReply);
        TextView tvForward = (TextView) dialog.findViewById(R.id.tvForward);
        TextView tvCopy = (TextView) dialog.findViewById(R.id.tvCopy);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        TextView tvDeleteMessage = (TextView) dialog.findViewById(R.id.tvDeleteMessage);
        if (message.getItem_type() != null && !message.getItem_type().equals("text")) {
            tvCopy.setVisibility(View.GONE);
        }
        //DELETE MESSAGE
        if (message.getDeleted() == 1) {
            tvDeleteMessage.setVisibility(View.GONE);
        } else if (message.getUser_id().equals(values.getString(Statics.USER_ID, ""))) {
            tvDeleteMessage.setVisibility(View.VISIBLE);
        } else if (roomType != 0 && isAdmin == 1) {
            tvDeleteMessage.setVisibility(View.VISIBLE);
        } else {
            tvDeleteMessage.setVisibility(View.GONE);
        }

        //CANCEL
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //REPLY
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                rlReplyBox.setVisibility(View.VISIBLE);
                if (message.getItemDataPreview() != null && !message.getItemDataPreview().equals("")) {
                    imgViewReplyPic.setVisibility(View.VISIBLE);
                    Picasso.with(MyChatActivity.this).load(WebConf_v2.SITE_ADDRESS + "/" + message.getItemDataPreview()).into(imgViewReplyPic);
                    tvReplyPreview.setText("عکس");
                    replyPreview = message.getItemDataPreview();
                } else {
                    imgViewReplyPic.setVisibility(View.GONE);
                }
                tvReplySender.setText(message.getFull_name());
                if (!message.getContent().equals("")) {
                    tvReplyPreview.setText(message.getContent());
                }
                messageTypeTag = "reply";
                replyMessageId = message.getMessage_id();
                replyMessageContent = message.getContent();
                replyMessageFullname = message.getFull_name();
            }
        });
        //COPY MESSAGE
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                etMessage.setText(message.getContent());
            }
        });
        //FORWARD
        tvForward.setOnClickListener(new View.OnClickListener() {
            // Forwarding from the menu works like the multi-forward button, with a one-element
            // list stored under forwardedMessages before the screen closes.
            @Override
            public void onClick(View view) {
                VolleySingleton.getInstance(MyChatActivity.this).getRequestQueue().cancelAll("updateMessages");
                values.edit().putString("updateRooms", "1").commit();
                SharedPreferences.Editor editor = values.edit();
                Gson gson = new Gson();
                List<Message> forwardedMessage = new ArrayList<Message>();
                forwardedMessage.add(message);
                editor.putString("forwardedMessages", gson.toJson(forwardedMessage));
                editor.commit();
                finish();
            }
        });
        //DELETE MESSAGE
        tvDeleteMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes only this message through the same multi-delete request. The result
                // arrives in deleteMessage.
                dialog.dismiss();
                deleteMessagesArr.clear();
                deleteMessagesArr.add(message);
                volleyFunctions.deleteMultiMessage(deleteMessagesArr, progressBar, deleteMessageCallback, refreshTokenCallback);
            }
        });
    }

    @Override
    public void closeReplyBox() {
        tvReplySender.setText("");
        tvReplyPreview.setText("");
        rlReplyBox.setVisibility(View.GONE);
        replyMessageId = "";
        replyMessageContent = "";
        replyMessageFullname = "";
        replyPreview = "";
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("lastPosition", layoutManager.findFirstVisibleItemPosition());
        intent.putExtra("currentRoom", currentRoom);
        if (is_multiSelecting) {
            is_multiSelecting = false;
            messageAdapter.unCheckedAll();
            rlMultiAction.setVisibility(View.GONE);
        } else {
            VolleySingleton.getInstance(MyChatActivity.this.getApplicationContext()).getRequestQueue().cancelAll("updateMessages");
            values.edit().putString("updateRooms", "1").commit();
            setResult(1, intent);
            finish();
        }
    }

    /**
     * Sets up microphone recording in a 3GPP container with AAC audio, capped at 60 * 1000 = 60000
     * ms, into a new file in the All folder. MediaRecorder needs source, format, encoder and
     * output file set in this order before prepare.
     */
    private void initializeMediaRecord() {
        voiceStoragePath = "/sdcard/"
                + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name)
                + "/All/" + generateVoiceFilename();
        System.out.println("Audio path : " + voiceStoragePath);
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setMaxDuration(60 * 1000);
        mediaRecorder.setOutputFile(voiceStoragePath);
    }

    /**
     * MediaRecorder.stop throws a RuntimeException when no valid data was recorded, for example
     * after a very short press. The file is then removed and the recorder still released. The
     * recorder is set to null on both paths, and the timer thread is interrupted.
     */
    private void stopAudioRecording() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
            } catch (RuntimeException e) {
                // voiceStoragePath already holds the full path of the recording
                File file = new File(voiceStoragePath);
                if (file.exists()) {
                    file.delete();
                }
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
        t.interrupt();
    }

    /**
     * The timer starts before prepare and start. If prepare throws an IOException, the recorder is
     * discarded, the timer interrupted and the input bar returned to normal.
     */
    private void startAudioRecording() {
        try {
            if (!mStartRecording) {
                ShowRecordTime(1);
                mediaRecorder.prepare();
                mediaRecorder.start();
                mStartRecording = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder = null;
            oneVibrate = true;
            imgViewRecordSound.setVisibility(View.VISIBLE);
            ll_attachmentAndEmoji.setVisibility(View.VISIBLE);
            mStartRecording = false;
            btnStopVoice.setVisibility(View.GONE);
            imgViewRecordCircle.setVisibility(View.GONE);
            btnCancelVoiceRecord.setVisibility(View.GONE);
            t.interrupt();
            etMessage.setVisibility(View.VISIBLE);
            etMessage.setHint("");
            tvRecordTime.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a thread that posts the count to tvRecordTime every second and then increments it on
     * the main thread. Example: starting at 1 shows 1 after one second and 2 after two.
     * Interrupting the thread makes sleep throw, which ends the loop.
     */
    public void ShowRecordTime(final int i) {
        t = new Thread() {
            int count = i;

            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvRecordTime.setText(String.valueOf(count));
                                count++;
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }

    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, null);
    }

    @Override
    protected void onPause() {
        // Leaving the screen cancels requests tagged updateMessages. If the last status sent was
        // typing, it sends not-typing. state is reset, so typing again later sends a fresh 1.
        super.onPause();
        VolleySingleton.getInstance(MyChatActivity.this.getApplicationContext()).getRequestQueue().cancelAll("updateMessages");
        if (state.equals("1") && roomId != null) {
            volleyFunctions.changeTypingStatus(roomId, "0", null, changeTypingStatusCallback, refreshTokenCallback);
        }
        state = "0";
    }
    /**
     * Wraps the text in a status post with privacy 0 and a local id taken from the current epoch
     * milliseconds, targeting the page set in the global newPostOnpage and newPostParentId. Blank
     * text is dropped. The post is first stored locally with a fixed time stamp string, then
     * published only when the network is connected; otherwise a toast says it was stored offline.
     */
    public void shareMessagesAsPost(StringBuilder selectedMessagesStr) {
        NewPostForPublish postForPublish = new NewPostForPublish();
        postForPublish.setOnPage(mahanApplicationGlobal.newPostOnpage);
        postForPublish.setParentId(mahanApplicationGlobal.newPostParentId);
        postForPublish.setText(selectedMessagesStr.toString());
        postForPublish.setPrivacy("0");
        postForPublish.setType("status");
        postForPublish.setLocal_ID(String.valueOf(new Date().getTime()));
        if (postForPublish.getText().trim().length() > 0) {
            Post tmpPost = NewPostForPublish.toPost(postForPublish);
            tmpPost.setTime_stamp("999999999999");
            databaseHelper.addPost(tmpPost);
            if (mahanApplicationGlobal.isNetworkConnected())
                volleyFunctions.publishNewPost(postForPublish, progressBar, publishNewPostCallback, imgShareAsPost);
            else
                Toast.makeText(this, "پست آفلاین شما درج شد", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void publishNewPost(ServerResponseForPublishNewPost serverResponseForPublishNewPost) {
        if (imgShareAsPost != null) {
            imgShareAsPost.setVisibility(View.VISIBLE);
        }
        if (serverResponseForPublishNewPost != null && serverResponseForPublishNewPost.getResultStatus() != null) {
            if (serverResponseForPublishNewPost.getResultStatus().getCode() == 200) {
                is_multiSelecting = false;
                databaseHelper.updatePostByTimeUpdate(serverResponseForPublishNewPost.getFeed(), serverResponseForPublishNewPost.getFeed().getTime_stamp());
                EventBus.getDefault().post(new MessageEvent("insertNewPost"));
                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("موفق")
                        .setConfirmText(getResources().getString(R.string.OK))
                        .setContentText("پیام ها با موفقیت پست شد")
                        .show();
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("اخطار")
                        .setConfirmText(getResources().getString(R.string.OK))
                        .setContentText(serverResponseForPublishNewPost.getResultStatus().getMessage())
                        .show();
            }
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("خطا")
                    .setConfirmText(getResources().getString(R.string.OK))
                    .setContentText("خطا در سرور!!")
                    .show();
        }
    }

 /**
  * Full-screen chooser for where to post. The user's own profile sets newPostOnpage and
  * newPostParentId to 0 and 0, and a listed page sets 1 and that page's id. Either choice then
  * calls shareMessagesAsPost and closes the dialog.
  */
 private void showDialogForInsertPost(final StringBuilder builder) {

        // res is the list the adapter shows and the search box refills; current_page is the list
        // that search runs over.
        final List<Page> res = Pages.getOfflinePages().getPages();
        final List<Page> current_page = Pages.getOfflinePages().getPages();
        final Dialog dialog = new Dialog(this);

        View view = getLayoutInflater().inflate(R.layout.chat_item_option, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ColorDrawable back = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        new InsetDrawable(back, 20, 10, 20, 60);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_dialog));

        final GroupsAdapter adapter = new GroupsAdapter(MyChatActivity.this, res, new GroupsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Page item) {
                mahanApplicationGlobal.newPostOnpage = "1";

                mahanApplicationGlobal.newPostParentId = item.getPage_id();
                shareMessagesAsPost(builder);
                dialog.dismiss();
            }
        });

        ImageView back_button = ((ImageView) view.findViewById(R.id.back));
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ImageView profile = ((ImageView) view.findViewById(R.id.imgViewProfilePic));
        try {
            // Loads the user's picture, falling back to user_pic when loading fails or when
            // building the request throws.
            PicassoCache
                    .getPicassoInstance(getApplicationContext())
                    .load(String.format(mahanApplicationGlobal.getCurrentUser().getUser_image()))
                    .error(R.drawable.user_pic).into(profile);
        } catch (Exception e) {
            e.printStackTrace();
            profile.setImageResource(R.drawable.user_pic);
        }

        ((EditText) view.findViewById(R.id.ET_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters again: a non-blank word keeps pages whose title contains it,
                // case-sensitively, and a blank box restores every page from current_page.
                if (s.toString().trim().length() > 0) {
                    String word = s.toString().trim();

                    res.clear();
                    for (Page item : current_page) {
                        if ((item.getTitle()).contains(word))
                            res.add(item);
                    }
                    adapter.notifyDataSetChanged();
                } else if (s.toString().trim().length() == 0) {
                    res.clear();
                    res.addAll(current_page);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        RecyclerView recycler_gelery = (RecyclerView) view.findViewById(R.id.members);
        recycler_gelery.setLayoutManager(new LinearLayoutManager(this));
        recycler_gelery.setAdapter(adapter);

        ((RelativeLayout) view.findViewById(R.id.RL_myProfile)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mahanApplicationGlobal.newPostOnpage = "0";
                mahanApplicationGlobal.newPostParentId = "0";
                shareMessagesAsPost(builder);
                dialog.dismiss();
            }
        });

    }
    @Override
    public void refreshToken(String refreshToken, String tokenType) {

    }

    @Override
    public void showScrollTobottomFab() {

    }

    @Override
    public void hideScrollToBottomFab() {

    }

    @Override
    public void changeTypingStatus(Boolean typingStatus) {

    }


    /**
     * Shows the spinner on the main thread, calls requestMessagesFromServer from a background
     * thread and hides the spinner once that call returns.
     */
    private class GetMessagesAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            presenter.requestMessagesFromServer();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressBar.setVisibility(View.GONE);
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRoomDate() {

    }

    /**
     * Compresses the recorded video off the main thread with MediaController.convertVideo, which
     * returns a path or the string false. Back on the main thread it reads the result and sends it
     * as a video message, using the same room or create-room split as other attachments.
     */
    private class VideoCompressor extends AsyncTask<Void, Void, String> {
        String newPath;
        ProgressBar progressBar;

        public VideoCompressor(ProgressBar progressBar, String newPath) {
            this.newPath = newPath;
            this.progressBar = progressBar;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(Void... voids) {
            // The result is compared with the string false in onPostExecute to tell failure from
            // an output path.
            String outPath = MediaController.getInstance().convertVideo(newPath);
            return outPath;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            //if video compressed successfully:
            if (!s.equals("false")) {
                //Compression succeed
                String filePathFile = null;
                try {
                    // Turns the compressed output into a file path through RealPathUtil. If that
                    // fails, filePathFile stays null and no bytes are read.
                    filePathFile = RealPathUtil.getRealPath(MyChatActivity.this, Uri.parse(s), getContentResolver());
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                }
                // Fallback name of a leading space, Video_, epoch milliseconds and .mp4, replaced
                // by the real file's name whenever filePathFile has one.
                StringBuilder name = new StringBuilder(" Video_" + System.currentTimeMillis() + ".mp4");
                try {
                    String fileName = filePathFile.substring(filePathFile.lastIndexOf('/') + 1, filePathFile.length());
                    name.replace(0, name.length(), fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    try {
                        File file = null;
                        if (filePathFile != null) {
                            attachmentFileName = name.toString();
                            file = new File(filePathFile);
                            if (roomId != null)
                                currentFile = new File("/sdcard/" +
                                        mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name)
                                        + "/All/" + roomId + attachmentFileName);
                            // The whole compressed video is read into memory for the upload, sized
                            // by the file length cast to int.
                            attachmentBytesArray = new byte[(int) file.length()];
                        }
                        try {
                            FileInputStream fis = new FileInputStream(file);
                            fis.read(attachmentBytesArray);
                            fis.close();

                            for (int i = 0; i < attachmentBytesArray.length; i++) {
                                System.out.print((char) attachmentBytesArray[i]);
                            }
                        } catch (FileNotFoundException e) {
                            System.out.println("فایل پیدا نشد");
                            e.printStackTrace();
                        }
                    } catch (IOException ex) {
                        System.out.println("خطا در خواندن فایل");
                        ex.printStackTrace();
                    }
                    message = new Message();
                    if (currentRoom != null) {
                        message.setRoom_id(currentRoom.getRoom_id());
                        message.setUser_id(values.getString(Statics.USER_ID, ""));
                        message.setItem_id("0");
                        message.setItem_type("video");
                        message.setItemDataFile(attachmentFileName);
                        message.setParent_type(0);
                        message.setParent_id("");
                        String uniqueID = UUID.randomUUID().toString();
                        message.setPrivate_key(uniqueID);
                        message.setMessageMethod("0");
                        message.setMessageType("video");
                        message.setIsSent(0);
                        message.setIs_seen(0);
                        message.setUnix_time(new Date().getTime());
                        message.setMillisecond_time(new Date().getTime());
                        message.setContent(attachmentFileName);

                        presenter = new MyChatActivityPresenterImpl(MyChatActivity.this, new MyChatActivityInteractorImpl(
                                volleyFunctions, hamsooDBHelper, getMessagesCallback, getBeforeMessagesWhileScrollingCallback,
                                updateMessagesCallback, sendMessageCallback, refreshTokenCallback, getMessagesFromDbCallback,
                                getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, roomId,
                                attachmentBytesArray, attachmentFileName, values), message);

                        hamsooDBHelper.addChatMessage(message);
                        addLocalMessageTotheList();
                        presenter.sendMessageIconClick();
                    } else {
                        // no room yet: create the chat room first
                        message.setUser_id(values.getString(Statics.USER_ID, ""));
                        message.setItem_id("0");
                        message.setItem_type("video");
                        message.setParent_type(0);
                        message.setParent_id("");
                        String uniqueID = UUID.randomUUID().toString();
                        message.setPrivate_key(uniqueID);
                        message.setMessageMethod("0");
                        message.setMessageType("video");
                        message.setIsSent(0);
                        message.setIs_seen(0);
                        message.setItemDataFile(attachmentFileName);
                        message.setUnix_time(new Date().getTime());
                        message.setMillisecond_time(new Date().getTime());
                        message.setContent(attachmentFileName);

                        presenter = new MyChatActivityPresenterImpl(MyChatActivity.this, new MyChatActivityInteractorImpl(
                                volleyFunctions, hamsooDBHelper, getMessagesCallback, updateMessagesCallback,
                                sendMessageCallback, refreshTokenCallback, getMessagesFromDbCallback,
                                getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, userId,
                                roomId, attachmentBytesArray, attachmentFileName, values), message);
                        presenter.requestAddChatRoom(message);
                        imgViewSendMessage.setClickable(false);
                        imgViewSendMessage.setFocusable(false);
                        etMessage.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                etMessage.setText("");
            } else {
                //Compression failed
                Toast.makeText(MyChatActivity.this, "خطا در فشرده سازی", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the share keys that shareInApp reads, so a shared image or text is offered only
        // on the opening that received it.
        values.edit().remove("ShareText").apply();
        values.edit().remove("isShare").apply();
        values.edit().remove("shareFromOut").apply();
        values.edit().remove("shareUri").apply();

    }

    /** Throws any Throwable on unchecked, as onActivityResult's catch-all needs. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
