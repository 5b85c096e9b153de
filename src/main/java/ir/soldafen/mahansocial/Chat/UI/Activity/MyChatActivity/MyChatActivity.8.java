package ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;
import ir.soldafen.mahansocial.Activity.SwipeDismissActivity;
import ir.soldafen.mahansocial.Adapter.GroupsAdapter;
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
import ir.soldafen.mahansocial.Model.Page;
import ir.soldafen.mahansocial.Model.Pages;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PicassoCache;
import ir.soldafen.mahansocial.Utilities.RealPathUtil;
import ir.soldafen.mahansocial.VideoCompressor.MediaController;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Chat screen that implements its own view contract and every chat callback interface, so one
 * instance can be handed to the presenter and interactor for each of those roles.
 */
public class MyChatActivity extends SwipeDismissActivity implements MyChatActivityContract.myChatActivityView,
        UpdateMessagesCallback, GetMessagesCallback, GetMessagesForTheFirstTimeCallback, SendMessageCallback,
        RefreshTokenCallback, GetMessagesFromDbCallback, GetMessagesFromDbByTimeCallback,
        MessageLongClickListenerCallback, AddChatRoomCallback, IsRoomAdminCallback,
        ReplyMessageCallback, ForwardMessageCallback, CopyMessageCallback, DeleteMessageCallback, ChangeTypingStatusCallback,
        GetBeforeMessagesWhileScrollingCallback, PublishNewPostCallback {

    private VolleyFunctions volleyFunctions;
    private UpdateMessagesCallback updateMessagesCallback;
    private GetMessagesCallback getMessagesCallback;
    private GetBeforeMessagesWhileScrollingCallback getBeforeMessagesWhileScrollingCallback;
    private GetMessagesFromDbCallback getMessagesFromDbCallback;
    private GetMessagesFromDbByTimeCallback getMessagesFromDbByTimeCallback;
    private SendMessageCallback sendMessageCallback;
    private RefreshTokenCallback refreshTokenCallback;
    private AddChatRoomCallback addChatRoomCallback;
    private MyChatActivityContract.myChatActivityPresenter presenter;
    private ImageView imgViewSendMessage;
    private String userId;
    private String roomId;
    private Message message;
    private SharedPreferences values;
    private Room currentRoom;
    private HamsooDBHelper hamsooDBHelper;
    private byte[] attachmentBytesArray;
    private String attachmentFileName;
    private ProgressBar progressBar;
    private File currentFile;
  
    private static EmojiconEditText etMessage;

 /**
  * Shows a full-screen picker for where the chat text in builder is shared as a post: one of the
  * offline pages, or the user's own profile.
  */
 private void showDialogForInsertPost(final StringBuilder builder) {

        // The displayed list and the source list for filtering are both read from
        // Pages.getOfflinePages(); searching rebuilds res from current_page.
        final List<Page> res = Pages.getOfflinePages().getPages();
        final List<Page> current_page = Pages.getOfflinePages().getPages();
        final Dialog dialog = new Dialog(this);

        View view = getLayoutInflater().inflate(R.layout.chat_item_option, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(view);
        // The window size is set after show(), so the dialog window exists by the time it is
        // resized.
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ColorDrawable back = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        new InsetDrawable(back, 20, 10, 20, 60);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_dialog));

        final GroupsAdapter adapter = new GroupsAdapter(MyChatActivity.this, res, new GroupsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Page item) {
                // Picking a page marks the post as a page post ("1") with that page as parent,
                // before shareMessagesAsPost reads these globals.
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
        // If the current user or its image is missing, the profile view falls back to the default
        // picture instead of leaving the view empty.
        try {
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
                // Input that trims to non-empty keeps only pages whose title contains it
                // (case-sensitive). Empty or whitespace-only input restores the full list.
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
                // Posting to the own profile uses "0" for both the page flag and the parent id.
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
     * Asks the presenter for server messages off the main thread. The progress bar is shown in
     * onPreExecute and hidden in onPostExecute, both on the main thread.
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
     * Compresses the video at newPath in the background, then sends it as a video message. If no
     * room exists yet, it creates the room using that message.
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
            // convertVideo returns the output path, or the string "false" when compression fails;
            // onPostExecute checks for that value.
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
                    // Turns the result into a filesystem path. If it cannot be resolved,
                    // filePathFile stays null and no bytes are read.
                    filePathFile = RealPathUtil.getRealPath(MyChatActivity.this, Uri.parse(s), getContentResolver());
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                }
                // Default name used when no file name can be taken from the path; the substring
                // below replaces it with the real name.
                StringBuilder name = new StringBuilder(" Video_" + System.currentTimeMillis() + ".mp4");
                try {
                    // Takes the text after the last '/' as the file name, e.g. "/a/b/v.mp4" gives
                    // "v.mp4". A null path throws here and the default name is kept.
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
                            // The stored copy's path joins roomId and the file name directly, with
                            // no separator.
                            if (roomId != null)
                                currentFile = new File("/sdcard/" +
                                        mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name)
                                        + "/All/" + roomId + attachmentFileName);
                            // The whole file is held in memory. The length is cast to int, so the
                            // buffer size only matches for files under 2 GB.
                            attachmentBytesArray = new byte[(int) file.length()];
                        }
                        try {
                            FileInputStream fis = new FileInputStream(file);
                            // A single read() call is trusted to fill the buffer.
                            fis.read(attachmentBytesArray);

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
                    // A fresh message is built for each send. Its private key is a random UUID,
                    // and both timestamps come from the current time in milliseconds.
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

                        // The presenter is rebuilt for every send so it carries this attachment's
                        // bytes, its name and this message.
                        presenter = new MyChatActivityPresenterImpl(MyChatActivity.this, new MyChatActivityInteractorImpl(
                                volleyFunctions, hamsooDBHelper, getMessagesCallback, getBeforeMessagesWhileScrollingCallback,
                                updateMessagesCallback, sendMessageCallback, refreshTokenCallback, getMessagesFromDbCallback,
                                getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, roomId,
                                attachmentBytesArray, attachmentFileName, values), message);

                        // The message is saved locally with isSent 0 and shown in the list before
                        // the send starts, so it appears while still pending.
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

                        // This constructor variant takes userId and has no scrolling callback,
                        // since the room does not exist yet.
                        presenter = new MyChatActivityPresenterImpl(MyChatActivity.this, new MyChatActivityInteractorImpl(
                                volleyFunctions, hamsooDBHelper, getMessagesCallback, updateMessagesCallback,
                                sendMessageCallback, refreshTokenCallback, getMessagesFromDbCallback,
                                getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, userId,
                                roomId, attachmentBytesArray, attachmentFileName, values), message);
                        // Sending is blocked until the room creation request completes.
                        presenter.requestAddChatRoom(message);
                        imgViewSendMessage.setClickable(false);
                        imgViewSendMessage.setFocusable(false);
                        etMessage.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The input is cleared even when building or sending the message threw.
                etMessage.setText("");
            } else {
                //Compression failed
                Toast.makeText(MyChatActivity.this, "خطا در فشرده سازی", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Removes the share-intent values, so a later opening of the chat does not reuse text or a URI
     * shared into this one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        values.edit().remove("ShareText").apply();
        values.edit().remove("isShare").apply();
        values.edit().remove("shareFromOut").apply();
        values.edit().remove("shareUri").apply();

    }
}
