package ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;
import ir.soldafen.mahansocial.Activity.SwipeDismissActivity;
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
import ir.soldafen.mahansocial.Chat.Callback.UpdateMessagesCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.PublishNewPostCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.compressImage;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

/**
 * The chat screen acts as the view for its presenter. It also receives every chat callback itself:
 * message loading, sending, room creation, reply, forward, copy, delete and typing status.
 */
public class MyChatActivity extends SwipeDismissActivity implements MyChatActivityContract.myChatActivityView, UpdateMessagesCallback, GetMessagesCallback, GetMessagesForTheFirstTimeCallback,
         SendMessageCallback, RefreshTokenCallback, GetMessagesFromDbCallback, GetMessagesFromDbByTimeCallback,
        MessageLongClickListenerCallback, AddChatRoomCallback , IsRoomAdminCallback, ReplyMessageCallback, ForwardMessageCallback,
        CopyMessageCallback, DeleteMessageCallback, ChangeTypingStatusCallback, GetBeforeMessagesWhileScrollingCallback,  PublishNewPostCallback {

    private SharedPreferences values;

    public TextView tvReplySender, tvReplyPreview;
    public TextView tvDate;
    @SuppressWarnings("deprecation")
    private static EmojiconEditText etMessage;
    private Button btnStopVoice, btnCancelVoiceRecord;
    public TextView tvRoomName, tvOnlineStatus, tvUnreadMessages, tvRecordTime;
    private ImageView imgViewRecordCircle, imgViewSendMessage, imgViewCaptureVideo, imgViewReplyPic, imgViewDeleteReply,
            imgViewEmoji, imgViewShareContact, imgViewRecordSound, imgViewBack, imgViewRoomPic,
            imgOpenAttachment, imgCloseAttachment, imgShareAsPost,
            imgViewTakePhoto, imgCapture, imgViewAttachFile, imgMultiDelete, imgMultiForward;


    private RecyclerView rcMessages;
    private LinearLayoutManager layoutManager;
    private ProgressBar progressBar;
    private FloatingActionButton scrollFab;
    private String userId, roomId;

    /**
     * Static like etMessage, so the last shared image URI outlives the activity instance that set
     * it.
     */
    private static Uri imageUri;
    String pictureImagePath;

    private VolleyFunctions volleyFunctions;
    private HamsooDBHelper hamsooDBHelper;
    private SendMessageCallback sendMessageCallback;
    private GetMessagesCallback getMessagesCallback;
    private GetMessagesFromDbCallback getMessagesFromDbCallback;
    private GetMessagesFromDbByTimeCallback getMessagesFromDbByTimeCallback;
    private UpdateMessagesCallback updateMessagesCallback;
    private GetBeforeMessagesWhileScrollingCallback getBeforeMessagesWhileScrollingCallback;
    private AddChatRoomCallback addChatRoomCallback;
    private InputMethodManager inputMethodManager;
    private Message message;
    /**
     * Holds the bytes of the current attachment. It is passed to the interactor when each send is
     * built.
     */
    private byte[] attachmentBytesArray;
    private String attachmentFileName;
    private Room currentRoom;
    private File currentFile;

    private RefreshTokenCallback refreshTokenCallback;
    private MyChatActivityContract.myChatActivityPresenter presenter;
    private RelativeLayout parent, rlMultiAction, rlReplyBox, rlChatIcons, rlActionBar, chatSendLay;
    LinearLayout ll_attachmentAndEmoji, ll_sendMessageAndVoice;
    private RelativeLayout rlMessage;





    /**
     * Handles content shared into the chat, using flags stored in preferences. Text shares only
     * prefill the message box. Image shares from outside the app open a caption dialog whose
     * submit button compresses and sends the picture. If isText is false and isShare or
     * shareFromOut is false, nothing happens.
     */
    @SuppressWarnings("deprecation")
    private void shareInApp() {
        if (values.getBoolean("isText", false)) {

            // A missing key returns the empty default, so an empty or absent share text leaves the
            // message box unchanged.
            if (values.getString("ShareText", "") != null &&
                    !values.getString("ShareText", "").isEmpty()) {

                etMessage.setText(values.getString("ShareText", ""));
            }
        } else {
            if (values.getBoolean("isShare", false)) {
                if (values.getBoolean("shareFromOut", false)) {
                    // The caption dialog is only built when a non-empty share URI is stored.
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
                            // The stored string is kept as the path for compression and is also
                            // parsed as a URI for the preview.
                            pictureImagePath = values.getString("shareUri", "");

                            imageUri = Uri.parse(pictureImagePath);
                            imgPreview.setImageURI(imageUri);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "خطا در انتخاب عکس!!"
                                    + "لطفا مجددا سعی کنید", Toast.LENGTH_LONG).show();
                            // Parsing happens before the dialog is shown, so returning here leaves
                            // no dialog on screen and no click listener attached.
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

                                        // When pictureImagePath is null, file stays null and
                                        // attachmentBytesArray keeps whatever value it already
                                        // had.
                                        if (pictureImagePath != null) {

                                            String path = test.getCompressImage(pictureImagePath, roomId);
                                            // The file name is the part after the last slash, so
                                            // "/x/All/p1.jpg" gives "p1.jpg". If the path has no
                                            // slash, lastIndexOf returns -1 and the whole path is
                                            // used.
                                            attachmentFileName = path.substring(path.lastIndexOf("/") + 1);
                                            file = new File(path);


                                            if (roomId != null) {
                                                // currentFile points at the copy under
                                                // /sdcard/<storage_name>/All/ with the same file
                                                // name. It is only set when a room id is known.
                                                currentFile = new File("/sdcard/" +
                                                        mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) +
                                                        "/All/" + attachmentFileName);
                                            }


                                            // The buffer is sized from the compressed file's
                                            // length, cast to int. Its contents come from the read
                                            // below.
                                            attachmentBytesArray = new byte[(int) file.length()];

                                        }

                                        try {
                                            //converting file into byte array
                                            FileInputStream fileInputStream = new FileInputStream(file);
                                            // A single read call is expected to fill the whole
                                            // buffer sized above.
                                            fileInputStream.read(attachmentBytesArray);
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
                                    message = new Message();
                                    // With a known room, the message is stored and shown locally
                                    // and then sent. Without one, the presenter first asks for a
                                    // chat room to be created with this message. That branch never
                                    // sets a room id and never writes the message to the local
                                    // database here.
                                    if (currentRoom != null) {

                                        message.setRoom_id(currentRoom.getRoom_id());
                                        message.setUser_id(values.getString(Statics.USER_ID,""));
                                        message.setItem_id("0");
                                        message.setItemDataFile(attachmentFileName);
                                        message.setItem_type("photo");
                                        message.setParent_type(0);
                                        message.setParent_id("");
                                        // Each outgoing message gets a fresh random UUID as its
                                        // private key. This tells it apart from other locally
                                        // created messages before the server answers.
                                        String private_key = UUID.randomUUID().toString();
                                        message.setPrivate_key(private_key);
                                        message.setMessageMethod("0");
                                        message.setMessageType("photo");
                                        message.setIsSent(0);
                                        message.setIs_seen(0);
                                        // Both timestamps come from separate Date calls and hold
                                        // epoch milliseconds. They can differ by a millisecond.
                                        message.setUnix_time(new Date().getTime());
                                        message.setMillisecond_time(new Date().getTime());

                                        // The length test uses the untrimmed caption, but the
                                        // content is trimmed. A caption of only spaces therefore
                                        // gives empty content rather than the file name.
                                        if (etCaption.getText().toString().length() > 0) {
                                            message.setContent(etCaption.getText().toString().trim());
                                        } else {
                                            message.setContent(attachmentFileName);
                                        }

                                        // A new presenter and interactor are built for every send
                                        // so they carry this message's attachment bytes and file
                                        // name. Reusing an older presenter would send the previous
                                        // attachment.
                                        presenter = new MyChatActivityPresenterImpl(MyChatActivity.this,
                                                new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper,
                                                        getMessagesCallback, getBeforeMessagesWhileScrollingCallback,
                                                        updateMessagesCallback, sendMessageCallback,
                                                        refreshTokenCallback, getMessagesFromDbCallback,
                                                        getMessagesFromDbByTimeCallback, addChatRoomCallback,
                                                        progressBar, roomId, attachmentBytesArray, attachmentFileName, values),
                                                message);


                                        // The message is saved to the database and added to the
                                        // visible list before the network send starts. This lets
                                        // it appear at once with isSent 0, even if the send fails
                                        // or takes a while.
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
                                        // This interactor constructor takes userId and has no
                                        // before-messages callback, unlike the one used when the
                                        // room already exists.
                                        presenter = new MyChatActivityPresenterImpl(MyChatActivity.this,
                                                new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper,
                                                        getMessagesCallback, updateMessagesCallback,
                                                        sendMessageCallback, refreshTokenCallback, getMessagesFromDbCallback,
                                                        getMessagesFromDbByTimeCallback, addChatRoomCallback,
                                                        progressBar, userId, roomId, attachmentBytesArray, attachmentFileName, values),
                                                message);

                                        presenter.requestAddChatRoom(message);

                                        // The send icon is disabled while the room is being
                                        // created so a second tap can't start another room request
                                        // for the same conversation.
                                        imgViewSendMessage.setClickable(false);
                                        imgViewSendMessage.setFocusable(false);

                                        etMessage.setText("");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The dialog closes after either branch and also after any
                                // exception caught above. A failed send still dismisses the
                                // caption screen.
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
     * values must be assigned here before shareInApp runs, because shareInApp reads every flag
     * from it.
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
        // Stacking from the end anchors the message list at the bottom, so the newest messages are
        // visible when the list first fills.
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
        // The emoji helper needs parent, etMessage and imgViewEmoji, so those views must be looked
        // up before this line.
        EmojIconActions emojIcon = new EmojIconActions(this, parent, etMessage, imgViewEmoji);
        // The action bar background is a drawable id stored under "ColorTheme" in the global
        // preferences. It defaults to action_bar_new when no theme has been saved.
        rlActionBar.setBackgroundResource(mahanApplicationGlobal.values.getInt("ColorTheme", R.drawable.action_bar_new));
        emojIcon.ShowEmojIcon();
        // The two drawables are the icons the emoji button switches between while the emoji panel
        // is open or closed.
        emojIcon.setIconsIds(R.drawable.keyborde, R.drawable.photo_emoji);
    }

}
