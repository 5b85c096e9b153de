package ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.util.IOUtils;
import com.squareup.picasso.Picasso;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;
import ir.soldafen.mahansocial.Activity.SwipeDismissActivity;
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
import ir.soldafen.mahansocial.Chat.Callback.UpdateMessagesCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.TypingUser;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.PublishNewPostCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.util.TextUtils;

public class MyChatActivity extends SwipeDismissActivity implements MyChatActivityContract.myChatActivityView,
                                                                    UpdateMessagesCallback,
                                                                    GetMessagesCallback,
                                                                    GetMessagesForTheFirstTimeCallback,
                                                                    SendMessageCallback,
                                                                    RefreshTokenCallback,
                                                                    GetMessagesFromDbCallback,
                                                                    GetMessagesFromDbByTimeCallback,
                                                                    MessageLongClickListenerCallback,
                                                                    AddChatRoomCallback,
                                                                    IsRoomAdminCallback,
                                                                    ReplyMessageCallback,
                                                                    ForwardMessageCallback,
                                                                    CopyMessageCallback,
                                                                    DeleteMessageCallback,
                                                                    ChangeTypingStatusCallback,
                                                                    GetBeforeMessagesWhileScrollingCallback,
                                                                    PublishNewPostCallback {

    private User user;
    private Friend friend;
    private Room currentRoom;

    private VolleyFunctions volleyFunctions;
    private HamsooDBHelper hamsooDBHelper;
    private UpdateMessagesCallback updateMessagesCallback;
    private GetMessagesCallback getMessagesCallback;
    private SendMessageCallback sendMessageCallback;
    private RefreshTokenCallback refreshTokenCallback;
    private GetMessagesFromDbCallback getMessagesFromDbCallback;
    private GetMessagesFromDbByTimeCallback getMessagesFromDbByTimeCallback;
    private MessageLongClickListenerCallback messageLongClickListenerCallback;
    private AddChatRoomCallback addChatRoomCallback;
    private ReplyMessageCallback replyMessageCallback;
    private ForwardMessageCallback forwardMessageCallback;
    private CopyMessageCallback copyMessageCallback;
    private byte[] attachmentBytesArray;
    private String attachmentFileName;
    private List<Message> forwardedMessage;
    public TextView tvDate,tvOnlineStatus,tvRoomName;
    private ImageView imgViewRoomPic;
    private MyChatActivityContract.myChatActivityPresenter presenter;
    private String userId;
    private String roomId;
    private MessageAdapter messageAdapter;
    private RecyclerView rcMessages;
    private static EmojiconEditText etMessage;
    private ProgressBar progressBar;
    private SharedPreferences values;
    private ImageView imgViewSendMessage;
    private LinearLayoutManager layoutManager;
    private List<Message> messages = new ArrayList<>();
    private Boolean isScrolling = true;
    private int roomType;
    private RelativeLayout rlMultiAction;
    private boolean isFirstOpen = true;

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
            // Only forwarded sends jump to the last item; the stored forwarded list is removed
            // after any successful send.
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
        // The send icon stays disabled until the room exists, and is enabled again only after the
        // message is handed to the new presenter.
        presenter.sendMessageIconClick();
        imgViewSendMessage.setClickable(true);
        imgViewSendMessage.setFocusable(true);
    }

    @Override
    public void getMessagesFromDb(List<Message> messageList) {
        progressBar.setVisibility(View.VISIBLE);
        // Messages arrive newest first and are reversed to oldest first, so index 0 holds the
        // first time and the last index the latest time stored for later paging.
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

    // Reloads the ten newest cached messages of the room, reversed to oldest first, creating the
    // adapter if none exists yet; does nothing while the room id is unknown.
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
        // Re-arms loading of older messages only after this batch has been handled, so scrolling
        // does not request a second page while one is pending.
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
                // Resetting the unread count runs off the main thread so the database write does
                // not block the UI; it is started on every update, even when no messages arrived.
                hamsooDBHelper.updateRoomUnReadCountByRoomId(roomId);
            }
        };
        new Thread(updateUnReadRunnable).start();

        // Typing names take priority over the online line; each typing user is appended with a
        // leading space, so two users give two concatenated phrases.
        if (typingUsers != null && typingUsers.size() > 0) {
            String typingStatus = "";
            for (int i = 0; i < typingUsers.size(); i++) {
                typingStatus = typingStatus + " " + typingUsers.get(i).getFull_name() + " در حال نوشتن است";
            }
            tvOnlineStatus.setText(typingStatus);
        } else {
            // Online or offline status is shown only for room type 0; other room types keep
            // whatever text was set before, such as the member count.
            if (currentRoom.getRoom_type() == 0) {
                // Seconds since the epoch, matching the unit compared against "last_activity";
                // e.g. 1,700,000,030,000 ms becomes 1,700,000,030.
                Long nowSeconds = new Date().getTime() / 1000;
                Long lastActivity = values.getLong("last_activity", nowSeconds);
                // The room counts as online when the stored last activity is under 31 seconds old;
                // with no stored value the default is now, so the difference is 0 and the room
                // shows online.
                if (nowSeconds - lastActivity < 31) {
                    tvOnlineStatus.setText("آنلاین");
                } else {
                    tvOnlineStatus.setText("آفلاین");
                }
            }
         }

        if (messageList.size() > 0) {
            messageAdapter.addUpdatedMessages(messageList);
            if(isFirstOpen) {
                // A last position of -1 means no remembered position, so the first batch scrolls
                // to the newest item; any other value restores the remembered position once, after
                // which later batches always follow the bottom.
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
            // The stored seen time is kept as a string and defaults to "1" when absent;
            // subtracting 5 widens the window backwards, so messages up to five seconds older than
            // the last recorded seen time are marked again, e.g. stored 1000 gives a lower bound
            // of 995.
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

            values.edit().putString("lastSeenTime", String.valueOf(seenTime)).commit();
        }
        // Requesting the next update at the end of every update callback keeps a repeating poll
        // running for as long as the server keeps answering.
        presenter.requestUpdateMessagesFromServer();
    }

    @Override
    public void getMessagesByTime(List<Message> messageList) {
        // An empty result from the time-based lookup falls back to asking the server for older
        // messages.
        if(messageList.size() > 0 ) {
            Collections.reverse(messageList);
            messageAdapter.addMessages(messageList);
        }else {
            presenter.requestBeforeMessagesFromServer();
        }
    }

    int EXTERNAL_STORAGE = 0;
    private static Uri imageUri;


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 is handled; on grant the camera is opened with a timestamp-named
        // JPEG in the public Pictures folder as its output.
        if (requestCode == 0) {
            if (requestCode == EXTERNAL_STORAGE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        String imageFileName = timeStamp + ".jpg";
                        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                        String fullFileName = root + "/" + imageFileName;
                        File file = new File(fullFileName);
                        Uri fileUri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            fileUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                        } else {
                            fileUri = Uri.fromFile(file);
                        }
                        // The stored URI is the plain path, not the URI given to the camera, so
                        // the result handler can read the file directly.
                        imageUri = Uri.parse(fullFileName);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        startActivityForResult(intent, 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
    // Copies the content into a temp folder on external storage under the URI's last path segment
    // and returns the copy's path; returns null when no file name can be taken from the URI.
    public static String getFilePathFromURI(Context context, Uri contentUri) {

        String fileName = getFileName(contentUri);
        if (!TextUtils.isEmpty(fileName)) {
            File copyFile = new File(Environment.getExternalStorageDirectory() + "/Idro/temp/" + File.separator + fileName);
            copy(context, contentUri, copyFile);
            return copyFile.getAbsolutePath();
        }
        return null;
    }

    // Returns the text after the last '/' of the URI path, an empty string when the path ends in
    // '/', and null for a null URI or a path with no '/'.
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

    // Does nothing when the resolver returns no stream; an IOException is printed and swallowed,
    // so the caller cannot tell a failed copy from a successful one.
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
}
