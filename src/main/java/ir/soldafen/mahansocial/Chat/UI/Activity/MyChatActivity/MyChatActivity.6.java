package ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Activity.MyProfileActivity;
import ir.soldafen.mahansocial.Activity.SwipeDismissActivity;
import ir.soldafen.mahansocial.AsyncTasks.IM.AsyncCheckConnectionNetwork;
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
import ir.soldafen.mahansocial.Chat.UI.Activity.RoomProfileActivity.RoomProfileActivity;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.PublishNewPostCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.MahanFile;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Chat screen for one room or one private conversation. It implements every callback interface
 * itself and passes `this` to the interactor and to VolleyFunctions, so all network and database
 * results come back to this activity.
 */
public class MyChatActivity extends SwipeDismissActivity implements MyChatActivityContract.myChatActivityView,
        UpdateMessagesCallback, GetMessagesCallback, GetMessagesForTheFirstTimeCallback, SendMessageCallback,
        RefreshTokenCallback, GetMessagesFromDbCallback, GetMessagesFromDbByTimeCallback,
        MessageLongClickListenerCallback, AddChatRoomCallback, IsRoomAdminCallback, ReplyMessageCallback,
        ForwardMessageCallback, CopyMessageCallback, DeleteMessageCallback, ChangeTypingStatusCallback,
        GetBeforeMessagesWhileScrollingCallback, PublishNewPostCallback {
    private static EmojiconEditText etMessage;
    private SharedPreferences values;

    private Message message;
    public static UpdateAutoRoomCallback updateRoom;
    LinearLayout ll_attachmentAndEmoji;
    private HamsooDBHelper hamsooDBHelper;
    private Friend friend;
    private User user;
    private Room currentRoom;
    private VolleyFunctions volleyFunctions;
    private UpdateMessagesCallback updateMessagesCallback;
    private GetMessagesCallback getMessagesCallback;
    private GetMessagesForTheFirstTimeCallback getMessagesForTheFirstTimeCallback;
    private SendMessageCallback sendMessageCallback;
    private RefreshTokenCallback refreshTokenCallback;
    private GetMessagesFromDbCallback getMessagesFromDbCallback;
    private GetMessagesFromDbByTimeCallback getMessagesFromDbByTimeCallback;
    private MessageLongClickListenerCallback messageLongClickListenerCallback;
    private AddChatRoomCallback addChatRoomCallback;
    private IsRoomAdminCallback isRoomAdminCallback;
    private ReplyMessageCallback replyMessageCallback;
    private ForwardMessageCallback forwardMessageCallback;
    private CopyMessageCallback copyMessageCallback;
    private DeleteMessageCallback deleteMessageCallback;
    private ChangeTypingStatusCallback changeTypingStatusCallback;
    private GetBeforeMessagesWhileScrollingCallback getBeforeMessagesWhileScrollingCallback;
    private MyChatActivityContract.myChatActivityPresenter presenter;
    private int lastPosition = -1;
    private String roomId;
    private String userId;
    private int roomType;
    private RecyclerView rcMessages;
    private byte[] attachmentBytesArray;
    private FloatingActionButton scrollFab;
    private RelativeLayout rlReplyBox;
    private File currentFile;
    private String attachmentFileName;
    private ProgressBar progressBar;
    private List<Message> forwardedMessage;
    private String messageTypeTag = "text";
    private String replyMessageId;
    private String replyMessageContent;
    private String replyMessageFullname;
    private String replyPreview = "";
    private int isAdmin;
    private LinearLayoutManager layoutManager;
    private Boolean isScrolling = true;
    private int currentItems;
    private int totalItems;
    private int scrollOutItems;
    private ImageView imgViewSendMessage, imgViewBack, imgViewDeleteReply;
    public TextView tvRoomName;
    public TextView tvOnlineStatus;
    private ImageView imgViewAttachFile, imgViewTakePhoto, imgViewCaptureVideo, imgViewShareContact;
    int EXTERNAL_STORAGE = 0;
    int RECORD_VOICE = 1;
    int FILE_ATTACH = 2;
    int RECORD_VIDEO = 3;
    int SHARE_CONTACT = 4;

    String voiceStoragePath;
    private ImageView imgViewRoomPic;
    private ImageView imgViewRecordSound;
    private ImageView imgCapture;
    private Button btnStopVoice;
    boolean mStartRecording = false;
    private ImageView imgViewRecordCircle;
    private Button btnCancelVoiceRecord;
    public TextView tvRecordTime;
    private RelativeLayout rlMessage;
    public boolean oneVibrate = true;
    private String state = "0";
    int messageCharacterLimit = 1000;
    long lastDown;
    long lastDuration;


    /**
     * Reads the intent extras, works out which room and user this screen is for, builds the
     * presenter and wires every view listener. The views it uses (tvOnlineStatus, rlMessage,
     * etMessage, imgViewSendMessage and the others) must already be bound before this runs,
     * because they are dereferenced directly.
     */
    public void initialSetValue() {
        values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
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
        // The intent's lastPosition is taken only while the field still holds its initial -1. A
        // value set earlier survives if this method runs again.
        if (lastPosition == -1) {
            lastPosition = getIntent().getIntExtra("lastPosition", -1);
        }
        // Only group-like rooms (type not 0) show a member count in the status line, for example
        // "12 نفر". Private chats keep this line for online status.
        if (currentRoom != null && currentRoom.getRoom_type() != 0)
            tvOnlineStatus.setText(currentRoom.getMembers_count() + " نفر");


        // The "user" extra may hold either a Friend or a User. A failed cast to Friend falls back
        // to reading it as User, so at most one of friend and user is set.
        try {
            friend = (Friend) getIntent().getSerializableExtra("user");
        } catch (Exception e) {
            user = (User) getIntent().getSerializableExtra("user");
        }
        try {
            // A missing or unreadable forwarded list leaves forwardedMessage null, and forwarding
            // is then skipped.
            forwardedMessage = (List<Message>) getIntent().getSerializableExtra("forwardedMessages");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Pending "updateOpenRooms" requests are dropped when the chat opens.
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().cancelAll("updateOpenRooms");


        // The target is chosen in this order: the passed room, then the friend, then the user. A
        // user id of "0" counts as no user.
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

        if (userId != null && !userId.equals("0")) {
            // For a private chat with a known user, the locally stored room for that user replaces
            // currentRoom. If none exists, currentRoom stays null and later sends go through
            // requestAddChatRoom, which creates the room first.
            if (roomType == 0) {
                currentRoom = hamsooDBHelper.getChatRoomByUserId(userId);
                if(currentRoom != null){
                    roomId = currentRoom.getRoom_id();
                    roomType = currentRoom.getRoom_type();
                    currentRoom.setLastPosition(lastPosition);
                }
            }
        }
        // This interactor captures roomId and userId as they are now. Each send later builds its
        // own interactor and presenter from the current fields.
        MyChatActivityInteractorImpl myChatActivityInteractor = new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, getBeforeMessagesWhileScrollingCallback, getMessagesForTheFirstTimeCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback, getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, isRoomAdminCallback, progressBar, roomId, userId, values);
        presenter = new MyChatActivityPresenterImpl(this, myChatActivityInteractor, message);
        // Types 0 and 1 show the input bar straight away. Other room types leave its visibility as
        // it was, and only the admin check decides further.
        if (roomType == 0) {
            rlMessage.setVisibility(View.VISIBLE);
        } else if (roomType == 1) {
            rlMessage.setVisibility(View.VISIBLE);
            presenter.requestIsRoomAdmin();
        } else {
            presenter.requestIsRoomAdmin();
        }

        // Each forwarded message is re-labelled as a forward (method "2"). Its parent points to
        // the original message id and author, the sender becomes the current user, and the sent
        // flag is reset to 0.
        if (forwardedMessage != null && forwardedMessage.size() > 0) {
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
                // The message is stored and shown locally before its content is cleared for the
                // network request, so the local copy keeps the original content.
                hamsooDBHelper.addChatMessage(message);
                addLocalMessageTotheList();
                message.setContent("");
                volleyFunctions.sendMessage(message, null, null, sendMessageCallback, refreshTokenCallback, progressBar);
                volleyFunctions.sendMessage(message, null, null, sendMessageCallback, refreshTokenCallback, progressBar);
            }
        }

        showRoomTitle();

        showRoomPic();

        // `state` records whether "typing" (1) was last reported. A request is sent only when the
        // text switches between empty and non-empty, not on every keystroke. Nothing is sent while
        // roomId is null.
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text made only of whitespace counts as empty: the record button shows instead of
                // send, and no typing status is reported.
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
        // Rooms open their room profile with request code 2002, and private chats open the other
        // user's profile. If currentRoom is null, the room profile opens without any room extras.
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

        // Stored messages are requested before the send button is wired.
        presenter.requestMessagesFromDb();
        imgViewSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // messageTypeTag is "text" by default and "reply" while a reply box is open. Any
                // other value sends nothing, but the scroll and room-list update below still run.
                switch (messageTypeTag) {
                    case "text":
                        if (etMessage.getText().toString().trim().length() > 0) {

                            if (etMessage.getText().toString().trim().length() > messageCharacterLimit) {
                                // Long text is sent as several messages of at most messageCharacterLimit characters
                                int first = 0;
                                int last = messageCharacterLimit - 1;
                                // The loop runs length / limit + 1 times. For example, 2500
                                // trimmed characters with a limit of 1000 gives 3 iterations.
                                for (int i = 0; i < etMessage.getText().toString().trim().length() / messageCharacterLimit + 1; i++) {
                                    String sub = etMessage.getText().toString().trim().substring(first, last);
                                    first = last;
                                    last = first + messageCharacterLimit;
                                    if ((etMessage.getText().toString().trim().length() - first) <= messageCharacterLimit)
                                        last = etMessage.getText().toString().trim().length();

                                    // When a room exists, each part is saved to the local database
                                    // and added to the list before it is sent, so it appears right
                                    // away with isSent 0.
                                    if (currentRoom != null) {
                                        message = new Message();
                                        message.setRoom_id(currentRoom.getRoom_id());
                                        message.setUser_id(values.getString(Statics.USER_ID, ""));
                                        message.setItem_id("0");
                                        message.setItem_type("text");
                                        message.setParent_type(0);
                                        message.setParent_id("");
                                        // Every message gets a fresh random UUID as its private
                                        // key, so even identical texts sent in the same
                                        // millisecond stay distinct.
                                        String m_private_key = UUID.randomUUID().toString();
                                        message.setPrivate_key(m_private_key);
                                        message.setMessageMethod("0");
                                        message.setMessageType("text");
                                        message.setIsSent(0);
                                        message.setIs_seen(0);
                                        // Both time fields come from the same millisecond clock.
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
                                        etMessage.setText("");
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
                    // Replies are sent only when the room exists. Without a room, nothing is sent
                    // and the text stays in the box.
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
                                        // A reply carries the replied message's id, content,
                                        // author name and preview, so it can be shown without
                                        // looking up the parent. Method "1" marks it as a reply.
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
                                    // The reply box is closed only on the single-message path.
                                    // After a split reply the box stays open.
                                    closeReplyBox();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Scrolls to the newest entry so the message just sent is visible.
                if (rcMessages.getAdapter() != null) {
                    rcMessages.smoothScrollToPosition(rcMessages.getAdapter().getItemCount());
                }

                // The result intent carries the last visible position and the room. It is handed
                // to updateRoom when that static callback has been set.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("lastPosition", layoutManager.findLastVisibleItemPosition());
                returnIntent.putExtra("currentRoom", currentRoom);
                // Pending "updateMessages" polls are cancelled. The "updateRooms" flag is written
                // with commit, which is synchronous, so it is stored before the room list reads
                // it.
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
                // EXTERNAL_STORAGE (0). The picker result uses request code 9.
                if (ContextCompat.checkSelfPermission(MyChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(MyChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(MyChatActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, EXTERNAL_STORAGE);
                } else {
                    // ACTION_OPEN_DOCUMENT exists only from API 19. Older versions fall back to
                    // ACTION_GET_CONTENT through a chooser.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        // For API < 19
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "selll"), 9);

                    } else {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");

                        startActivityForResult(intent, 9);
                    }
                }
            }
        });
        imgCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(MyChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    // Camera capture asks for permission with the literal request code 5, not one
                    // of the named codes above.
                    ActivityCompat.requestPermissions(MyChatActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                } else {
                    takePicture();
                }

            }
        });
        imgViewAttachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                if (ContextCompat.checkSelfPermission(MyChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(MyChatActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RECORD_VIDEO);
                } else {
                    captureVideo();
                }
            }
        });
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
        // Scrolling loads older messages and shows or hides the jump-to-bottom button.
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

                // When the last item is fully visible, the list is already at the bottom and the
                // button is hidden.
                if(lastCompletelyVisible == totalItems-1){
                    hideScrollToBottomFab();
                }

                if (dy < 0) {

                    // `currentItems - (currentItems - 1)` is always 1, so older messages are
                    // requested when the first visible position is 1 while scrolling up.
                    // isScrolling is cleared so the request fires once until it is set true again.
                    if (isScrolling && (scrollOutItems == (currentItems - (currentItems - 1)))) {
                        isScrolling = false;
                        presenter.requestBeforeMessageWhileScrolling();
                    }
                    // Scrolling up (dy < 0) shows the jump-to-bottom button, and any other scroll
                    // hides it.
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
                    // Jumps to the last item. Failures such as a missing adapter are caught and
                    // logged so a tap cannot crash the screen.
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

                // Voice recording needs both microphone and storage write permission, requested
                // under RECORD_VOICE (1).
                if (ContextCompat.checkSelfPermission(MyChatActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(MyChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(MyChatActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RECORD_VOICE);
                } else {
                    recordVoice();
                }

            }
        });
        btnStopVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording length is measured from lastDown, which the recording start sets. Only
                // recordings longer than 1000 ms are sent, and shorter ones are dropped without
                // notice.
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

                    // With no room, stopping a valid recording closes the screen instead of
                    // sending.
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
                                        attachmentFileName = voiceStoragePath.substring(voiceStoragePath.lastIndexOf("/") + 1);
                                        file = new File(voiceStoragePath);
                                        // currentFile is built only when roomId is known. Its name
                                        // is the room id followed directly by the recording's file
                                        // name.
                                        if (roomId != null)
                                            currentFile = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + roomId + attachmentFileName);

                                        // The buffer is sized to the file length cast to int, and
                                        // the whole file is read into attachmentBytesArray with a
                                        // single read.
                                        byte[] fileData = new byte[(int) file.length()];
                                        attachmentBytesArray = fileData;
                                    }

                                    try {
                                        FileInputStream fis = new FileInputStream(file);
                                        fis.read(attachmentBytesArray);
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


                                // An audio message uses the recording's file name as both its item
                                // file and its content. The bytes travel through the interactor.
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

                            // The input box and reply box are reset after any send attempt,
                            // including when an exception was caught above.
                            etMessage.setText("");
                            rlReplyBox.setVisibility(View.GONE);
                        } else {
                            // The send-error toast shows when a room exists but no recording path
                            // was set.
                            Toast.makeText(MyChatActivity.this, "خطا در ارسال", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });
        // Cancelling resets the recording UI exactly as stopping does, but sends nothing and does
        // not measure the duration.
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
        // The connection check runs at most once while the inApp_Key flag is false. The flag is
        // set inside the delayed task, 2000 ms later, and the check then runs against this room.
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


}
