package ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.gson.Gson;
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
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.PublishNewPostCallback;
import ir.soldafen.mahansocial.Class.ServerResponseForPublishNewPost;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.Model.NewPostForPublish;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class MyChatActivity
        extends SwipeDismissActivity
        implements MyChatActivityContract.myChatActivityView,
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

    private static EmojiconEditText etMessage;
    public static boolean is_multiSelecting;
    private Button btnCancelVoiceRecord;
    private Button btnStopVoice;
    private Room currentRoom;
    private HamsooDBHelper hamsooDBHelper;
    private ImageView imgShareAsPost;
    private ImageView imgViewRecordCircle;
    private ImageView imgViewRecordSound;
    private int isAdmin;
    private LinearLayoutManager layoutManager;
    private MessageAdapter messageAdapter;
    private ProgressBar progressBar;
    private RefreshTokenCallback refreshTokenCallback;
    private RelativeLayout rlActionBar;
    private RelativeLayout rlChatIcons;
    private RelativeLayout rlMessage;
    private RelativeLayout rlMultiAction;
    private RelativeLayout rlReplyBox;
    private String roomId;
    private int roomType;
    private SharedPreferences values;
    private VolleyFunctions volleyFunctions;
    private String messageTypeTag = "text";
    public boolean oneVibrate = true;
    private String state = "0";
    private Message message;
    PublishNewPostCallback publishNewPostCallback;
    LinearLayout ll_attachmentAndEmoji;
    public TextView tvRecordTime;
    boolean mStartRecording = false;
    public TextView tvReplySender, tvReplyPreview;
    private ImageView imgViewReplyPic;
    private String replyMessageId, replyPreview = "", replyMessageContent, replyMessageFullname;
    private DeleteMessageCallback deleteMessageCallback;
    private ChangeTypingStatusCallback changeTypingStatusCallback;
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());

    @Override
    public void isRoomAdmin(Boolean isAdmin) {
        // roomType 2 hides the whole input area for non-admins. roomType 1 keeps the input visible
        // for them. Only a true result sets isAdmin to 1, and a false one never resets it.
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
        // A file's name takes precedence over the content as the reply preview. Otherwise
        // non-empty content overwrites the "عکس" label set above.
        if (mess.getItemDataFile() != null && mess.getItem_type().equals("file")) {
            tvReplyPreview.setText(mess.getItemDataFile());
        } else if (!mess.getContent().equals("")) {
            tvReplyPreview.setText(mess.getContent());
        }
        // messageTypeTag "reply" together with these three fields marks the next outgoing message
        // as a reply. closeReplyBox clears the fields.
        messageTypeTag = "reply";
        replyMessageId = mess.getMessage_id();
        replyMessageContent = mess.getContent();
        replyMessageFullname = mess.getFull_name();
    }

    @Override
    public void copyMessage(Message mess) {
        etMessage.setText(mess.getContent());
    }

    @Override
    public void forwardMessage(Message mess) {
        layoutManager.scrollToPosition(messageAdapter.getAllMessages().size() - 1);
    }

    List<Message> deleteMessagesArr = new ArrayList<>();

    @Override
    public void deleteMessage(Boolean success, List<Message> deletedMessages, List<String> deletedMessageIds) {
        // Multi-select mode is closed before success is checked, so it also ends when the delete
        // fails.
        if (is_multiSelecting) {
            is_multiSelecting = false;
            messageAdapter.unCheckedAll();
            rlMultiAction.setVisibility(View.GONE);
        }
        if (success) {
            if (deletedMessageIds != null && deletedMessageIds.size() > 0) {
                // Walks deletedMessages from the end so that remove(i) never shifts an element
                // that is still to be visited. Every message whose id appears in deletedMessageIds
                // is dropped, and the inner break stops after the first matching id.
                for (int i = deletedMessages.size() - 1; i >= 0; i--) {
                    for (int j = 0; j < deletedMessageIds.size(); j++) {
                        if (deletedMessages.get(i).getMessage_id().equals(deletedMessageIds.get(j))) {
                            deletedMessages.remove(i);
                            break;
                        }
                    }
                }
            }
            // Only messages left after the filtering above are marked deleted ("1") in the local
            // database and redrawn as deleted in the adapter. If deletedMessageIds is null or
            // empty, every message in deletedMessages is marked.
            for (Message message : deletedMessages) {
                hamsooDBHelper.updateDeletedMessageById(message.getMessage_id(), "1");
                messageAdapter.showDeletedMEssage(message);
            }
        } else {
            Toast.makeText(this, "هیچکدام از پیام ها حذف نشد - مجددا تلاش کنید", Toast.LENGTH_SHORT).show();
        }
    }

    private MediaRecorder mediaRecorder;
    String voiceStoragePath;

    /**
     * Builds a name such as Voice_20240101_120000.MP3 from the current local time. The extension
     * is MP3 even though the recorder writes 3GPP/AAC.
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
        // Copy is offered only for text messages, or when the item type is null.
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
            @Override
            public void onClick(View view) {
                // Forwarding hands the message over through SharedPreferences as a one-element
                // JSON list under "forwardedMessages", then closes this screen. Pending
                // "updateMessages" requests are cancelled first, and "updateRooms" is flagged so
                // the room list refreshes.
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
                dialog.dismiss();
                // The shared list is cleared so that a single-message delete sends only this
                // message.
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

    /**
     * Back first leaves multi-select mode, if it is on, and only a second back closes the screen.
     * On close, the first visible position and the room are returned with result code 1.
     */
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
            // commit() writes synchronously, so the flag is stored before finish().
            values.edit().putString("updateRooms", "1").commit();
            setResult(1, intent);
            finish();
        }
    }

    private void initializeMediaRecord() {
        // The file name comes from generateVoiceFilename, which uses second resolution, so two
        // recordings started within the same second get the same path.
        voiceStoragePath = "/sdcard/"
                + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name)
                + "/All/" + generateVoiceFilename();
        System.out.println("Audio path : " + voiceStoragePath);
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Recording is capped at 60 * 1000 ms, which is one minute.
        mediaRecorder.setMaxDuration(60 * 1000);
        mediaRecorder.setOutputFile(voiceStoragePath);
    }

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
                mediaRecorder = null;
            }
        }
        // Interrupts the timer thread even when mediaRecorder is already null. t must have been
        // set by ShowRecordTime, or this call throws a NullPointerException.
        t.interrupt();
    }

    private void startAudioRecording() {
        try {
            // mStartRecording stops a second prepare/start on the same recorder while one
            // recording is running. It is only set after start() succeeds.
            if (!mStartRecording) {
                // The timer starts before prepare(), so an IOException must interrupt it again, as
                // the catch block below does.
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

    Thread t;

    public void ShowRecordTime(final int i) {
        // Each call replaces t with a new thread, so only the latest thread can be interrupted
        // through t.
        t = new Thread() {
            int count = i;

            @Override
            public void run() {
                try {
                    // Every second the tick is posted to the UI thread, which shows count and then
                    // increments it. With i = 1 the display reads 1, 2, 3, ... An interrupt during
                    // sleep() ends the loop through the catch block.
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
        super.onPause();
        // Pending message polling is cancelled whenever the screen leaves the foreground. If this
        // user was marked as typing ("1"), the server is told typing stopped, and state is reset
        // either way.
        VolleySingleton.getInstance(MyChatActivity.this.getApplicationContext()).getRequestQueue().cancelAll("updateMessages");
        if (state.equals("1") && roomId != null) {
            volleyFunctions.changeTypingStatus(roomId, "0", null, changeTypingStatusCallback, refreshTokenCallback);
        }
        state = "0";
    }
    /**
     * Text that is empty after trim is ignored. Otherwise the post is stored locally first, with a
     * placeholder timestamp of "999999999999" and a local id taken from the current milliseconds,
     * and then sent only when a network is connected. When offline, the local copy is all that is
     * kept.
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
        // The share icon is shown again whatever the outcome.
        if (imgShareAsPost != null) {
            imgShareAsPost.setVisibility(View.VISIBLE);
        }
        // A null response, or one without a result status, is shown as a server error. Only code
        // 200 ends multi-select mode, updates the stored post with the server's feed, and posts
        // "insertNewPost" on the EventBus.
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
}
