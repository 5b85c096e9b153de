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

/**
 * Chat screen for one room. It handles the room's message list, multi-select actions (delete,
 * forward, share as post) and the attachment panel toggle, and it acts as the receiver for every
 * chat callback it implements.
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
    private static EmojiconEditText etMessage;
    private static Uri imageUri;
    private MediaRecorder mediaRecorder;
    private InputMethodManager inputMethodManager;
    private String attachmentFileName, messageTypeTag = "text", replyPreview = "";
    private byte[] attachmentBytesArray;
    private int currentItems, totalItems, scrollOutItems;
    private MessageAdapter messageAdapter;
    private VolleyFunctions volleyFunctions;
    private String userId, state = "0", roomId, replyMessageId = null, replyMessageFullname, replyMessageContent;
    private AllChatsAdapter allChatsAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView rcMessages;
    private ImageView imgViewRoomPic, imgOpenAttachment, imgCloseAttachment;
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
    private int isAdmin, roomType;
    private HamsooDBHelper hamsooDBHelper;
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    Thread t, make_chatPage_th;
    List<Message> deleteMessagesArr = new ArrayList<>();
    private int lastPosition = -1;
    private boolean isFirstOpen = true;
    public boolean oneVibrate = true;
    private Message message, deletedMessage = new Message();
    private List<Message> messages = new ArrayList<>(), forwardedMessage;
    private final static int FILE_SELECT_CODE = 6;
    private static final int PIC_FROM_GALLERY = 9;
    private static final int TAKE_PICTURE = 5;
    private static final int PICK_CONTACT_REQUEST = 7;
    private SharedPreferences values;
    int messageCharacterLimit = 1000;
    public static Uri videoUri;
    public static final int TAKE_VIDEO = 8;
    public TextView tvRoomName, tvOnlineStatus;
    public TextView tvDate;
    public TextView tvRecordTime, tvReplyPreview, tvReplySender;
    public TextView tvUnreadMessages;
    public static UpdateAutoRoomCallback updateRoom;
    String pictureImagePath, voiceStoragePath, imageFileName, fileName;
    long lastDown, lastDuration;
    PublishNewPostCallback publishNewPostCallback;
    private MyChatActivityContract.myChatActivityPresenter presenter;
    NotificationManager notificationManager;
    int EXTERNAL_STORAGE = 0, RECORD_VOICE = 1, FILE_ATTACH = 2, RECORD_VIDEO = 3, SHARE_CONTACT = 4;
    boolean mStartRecording = false;
    private File currentFile;
    private Boolean isScrolling = true;
    public static boolean is_multiSelecting = false;

    public MyChatActivity() {
    }

    /**
     * This constructor only stores the callback in a static field, so the value is shared by every
     * instance and outlives this object. The no-argument constructor leaves it unchanged.
     */
    public MyChatActivity(UpdateAutoRoomCallback updateRoom) {
        MyChatActivity.updateRoom = updateRoom;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with Calligraphy so that inflated text views pick up the
        // configured fonts. This has to happen here, before any layout is inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_chat);
        // Views must be bound before initialSetValue and the listeners below use them. Those
        // listeners dereference fields such as imgMultiDelete and rlChatIcons directly.
        initializeViews();
        initialSetValue();
        shareInApp();
        progressBar.setVisibility(View.GONE);

        publishNewPostCallback = MyChatActivity.this;

        // The stored theme index defaults to -1 when none has been saved, and it is applied to the
        // action bar only.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, null);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The background choice is posted back to the UI thread, because views may only be touched
        // there. The worker thread itself only does that post and a short sleep.
        make_chatPage_th = new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The "chatBackgroundImg" setting has three cases. A value of 0 or above
                        // is used directly as a drawable resource id. A value of -2 means a user
                        // file whose path is stored under "chatBackgroundPath". Any other value,
                        // including a missing one (-1), falls back to background_one.
                        int backgroundImg = mahanApplicationGlobal.values.getInt("chatBackgroundImg", -1);
                        if (backgroundImg >= 0)
                            parent.setBackgroundResource(backgroundImg);
                        else if (backgroundImg == -2) {
                            File file = new File(mahanApplicationGlobal.values.getString("chatBackgroundPath", ""));
                            // If the saved file has since been deleted, the default background is
                            // used instead of leaving the view blank.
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

        imgMultiDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request includes only selected messages whose user_id matches the
                // current user. Other people's messages are skipped silently. If none of the
                // selection is the user's own, a toast is shown and no request is made.
                if (messageAdapter.getSelected().size() > 0) {
                    deleteMessagesArr.clear();
                    // deleteMessagesArr is cleared first so a previous selection does not leak
                    // into this request.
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

        imgMultiForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (messageAdapter.getSelected().size() > 0) {
                    // Pending "updateMessages" requests are cancelled before the screen closes, so
                    // their responses do not arrive for a finished activity.
                    VolleySingleton.getInstance(MyChatActivity.this).getRequestQueue().cancelAll("updateMessages");
                    // The forward hand-off goes through shared preferences. "updateRooms" is set
                    // to "1" and the selected messages are stored as JSON under
                    // "forwardedMessages". Both are written with commit(), which is synchronous,
                    // so they are on disk before finish() runs. Whatever screen reads these keys
                    // must use the same key names.
                    values.edit().putString("updateRooms", "1").commit();
                    SharedPreferences.Editor editor = values.edit();
                    Gson gson = new Gson();
                    editor.putString("forwardedMessages", gson.toJson(messageAdapter.getSelected()));
                    editor.commit();
                    // is_multiSelecting is static, so it is reset here before leaving. Otherwise a
                    // newly opened chat would start in selection mode.
                    is_multiSelecting = false;
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "هیچ پیامی انتخاب نشده است!", Toast.LENGTH_LONG).show();
                }
            }
        });

        imgShareAsPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageAdapter.getSelected().size() > 0) {
                    // The post text starts with a header naming the room. Messages are appended in
                    // selection order. A date line is written only when the date changes from the
                    // previous message, and a sender line only when the sender changes.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("اشتراک گذاری شده از اتاق گفتگوی : " + currentRoom.getTitle() + "\n");
                    for (int i = 0; i < messageAdapter.getSelected().size(); i++) {
                        Message m = messageAdapter.getSelected().get(i);
                        try {
                            // For i == 0, get(i - 1) throws an index exception, and that exception
                            // is what routes the first message into the catch branch.
                            if (!(m.getChatMessagePersianDate()).equals(messageAdapter.getSelected().get(i - 1).getMessagePersianDate())) {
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
                    showDialogForInsertPost(stringBuilder);
                } else {
                    Toast.makeText(getApplicationContext(), "هیچ پیامی انتخاب نشده است!", Toast.LENGTH_LONG).show();
                }
            }
        });


        imgOpenAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // createCircularReveal needs API 21 or higher. Older devices get a horizontal
                // slide instead.
                if (Build.VERSION.SDK_INT >= 21) {
                    // The reveal is centred on the tapped view. Its radius is the distance from
                    // the centre to a corner. For example, an 80x60 view gives cx 40 and cy 30, so
                    // the radius is hypot(40, 30) = 50.
                    int cx = view.getWidth() / 2;
                    int cy = view.getHeight() / 2;

                    float finalRadius = (float) Math.hypot(cx, cy);

                    Animator anim =
                            ViewAnimationUtils.createCircularReveal(rlChatIcons, cx, cy, 0, finalRadius);

                    // The panel must be made visible before the reveal starts, or the animation
                    // has nothing to draw.
                    rlChatIcons.setVisibility(View.VISIBLE);
                    anim.start();
                    rlMessage.setVisibility(View.GONE);
                } else {
                    // INVISIBLE rather than GONE keeps the panel laid out, so getWidth() below
                    // returns its real width. The slide then starts a full width off to the left.
                    rlChatIcons.setVisibility(View.INVISIBLE);
                    rlMessage.setVisibility(View.GONE);
                    TranslateAnimation anim = new TranslateAnimation(-rlChatIcons.getWidth(), 0, 0, 0);
                    anim.setDuration(500);
                    // fillAfter keeps the panel at its end position once the slide stops. It is
                    // made VISIBLE only in onAnimationEnd.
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

        imgCloseAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= 21) {
                    // The centre is taken from the close button, not from rlMessage, so the reveal
                    // geometry follows the button's size.
                    int cx = imgCloseAttachment.getWidth() / 2;
                    int cy = imgCloseAttachment.getHeight() / 2;

                    float initialRadius = (float) Math.hypot(cx, cy);

                    // The radius here runs from initialRadius down to 0, the reverse of the open
                    // animation, and it is applied to rlMessage.
                    Animator anim =
                            ViewAnimationUtils.createCircularReveal(rlMessage, cx, cy, initialRadius, 0);

                    rlMessage.setVisibility(View.VISIBLE);
                    anim.start();
                    rlChatIcons.setVisibility(View.GONE);
                } else {
                    // The slide runs from 0 to minus the width, sending the icon panel back out to
                    // the left. The message row is shown and the panel removed only after the
                    // slide ends, so the two never overlap mid-animation.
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
}
