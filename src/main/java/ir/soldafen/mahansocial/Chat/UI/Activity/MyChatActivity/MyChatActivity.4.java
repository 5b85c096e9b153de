package ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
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
import ir.soldafen.mahansocial.Utilities.FileUtils2;
import ir.soldafen.mahansocial.Utilities.RealPathUtil;
import ir.soldafen.mahansocial.Utilities.compressImage;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen for a single room, or for a conversation with a user that has no room yet. Every
 * attachment and contact branch below builds a Message and then takes one of two paths. If
 * currentRoom is known, the message is saved locally, shown in the list and sent. If currentRoom
 * is null, the message goes to requestAddChatRoom instead, which creates the room first.
 */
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

    private HamsooDBHelper hamsooDBHelper;
    private ProgressBar progressBar;
    /**
     * Static, so it is shared by every instance of this activity. Clearing it from any instance
     * clears the same field.
     */
    private static EmojiconEditText etMessage;

    private String userId, roomId;

    private SharedPreferences values;

    private Room currentRoom;
    private VolleyFunctions volleyFunctions;
    private Message message;

    private MyChatActivityContract.myChatActivityPresenter presenter;

    private ImageView imgViewSendMessage;

    /**
     * Static, so the video picked by the capture or selection flow is still here when request code
     * 8 returns to onActivityResult.
     */
    public static Uri videoUri;

    private UpdateMessagesCallback updateMessagesCallback;
    private GetMessagesCallback getMessagesCallback;
    private SendMessageCallback sendMessageCallback;
    private RefreshTokenCallback refreshTokenCallback;
    private GetMessagesFromDbCallback getMessagesFromDbCallback;
    private GetMessagesFromDbByTimeCallback getMessagesFromDbByTimeCallback;
    private AddChatRoomCallback addChatRoomCallback;
    private GetBeforeMessagesWhileScrollingCallback getBeforeMessagesWhileScrollingCallback;

    public TextView tvOnlineStatus;

    private String attachmentFileName;
    /**
     * Holds the bytes of the current attachment. It is passed to the interactor by reference when
     * a message is sent, and it is overwritten by the next attachment.
     */
    private byte[] attachmentBytesArray;

    private File currentFile;

    /**
     * Static, so the camera flow (request 5) can read the URI that was set before the camera was
     * launched.
     */
    private static Uri imageUri;

    /**
     * Filesystem path of the picked or captured picture. The caption dialogs compress the file at
     * this path when the user submits.
     */
    String pictureImagePath;

    // Request codes: 5 camera, 6 file, 7 contact, 8 video, 9 gallery, 2002 group management
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every Throwable from the branches below is rethrown through rethrow$, so checked
        // exceptions leave this method unchecked.
        try {
            // Request 2002 returns from group management with the new member count. A count of 0
            // (or a missing extra) leaves both the label and the room unchanged.
            if (requestCode == 2002) {
                // A null data Intent, such as after a cancelled result, throws here and is ignored
                // on purpose.
                try {
                    int members_count = data.getIntExtra("members_count", 0);
                    if (members_count != 0) {
                        tvOnlineStatus.setText(String.valueOf(members_count) + " نفر");
                        currentRoom.setMembers_count(members_count);
                    }
                } catch (Exception ex) {
                }
            }

            String path;
            // Camera result. A preview dialog with a caption field opens, and the message is sent
            // only when the user taps submit.
            if (requestCode == 5) {
                if (resultCode == RESULT_OK) {

                    final Dialog dialog = new Dialog(this);

                    LayoutInflater inflaterView = getLayoutInflater();
                    final View view = inflaterView.inflate(R.layout.caption_image, null);


                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ImageView image_preview = (ImageView) view.findViewById(R.id.image_preview);
                    final EditText caption_image = (EditText) view.findViewById(R.id.caption_image);
                    Button submit_caption = (Button) view.findViewById(R.id.submit_caption);
                    try {
                        // If the preview fails, the dialog is dismissed and the method returns, so
                        // no listener is attached and nothing is sent.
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

                                    // If pictureImagePath is null, file and attachmentBytesArray
                                    // stay unset. The read below then fails, and the outer catch
                                    // stops the message from being built.
                                    if (pictureImagePath != null) {

                                        compressedImage = imageCompressor.getCompressImage(pictureImagePath, roomId);

                                        attachmentFileName = compressedImage.substring(compressedImage.lastIndexOf("/") + 1);

                                        // Unlike the gallery flow, the bytes here come from the
                                        // original picture, not from the compressed copy. Only the
                                        // file name is taken from the compressed image.
                                        file = new File(pictureImagePath);

                                        // currentFile points at the shared "All" folder under the
                                        // storage_name directory, and is set only when a room id
                                        // is already known.
                                        if (roomId != null) {

                                            String finalPath = "/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + attachmentFileName;

                                            currentFile = new File(finalPath);
                                        }

                                        // The int cast limits the buffer to files under 2 GB. A
                                        // single read() call may fill fewer bytes than the array
                                        // length.
                                        attachmentBytesArray = new byte[(int) file.length()];
                                    }

                                    try {
                                        FileInputStream fileInputStreamReader = new FileInputStream(file);
                                        fileInputStreamReader.read(attachmentBytesArray);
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

                                // A new Message is created for each submit, so values from an
                                // earlier send are not reused.
                                message = new Message();
                                // There are two send paths. With a known room, the message is
                                // stored locally first so the list can show it before the network
                                // call. Without a room, the room is created first through
                                // requestAddChatRoom, and the message is not stored here.
                                if (currentRoom != null) {
                                    message.setRoom_id(currentRoom.getRoom_id());
                                    message.setUser_id(values.getString(Statics.USER_ID, ""));
                                    message.setItem_id("0");
                                    message.setItemDataFile(attachmentFileName);
                                    message.setItem_type("photo");
                                    message.setParent_type(0);
                                    message.setParent_id("");
                                    // Each outgoing message gets a random UUID as its private key,
                                    // so the local row can be matched to the server's echo.
                                    String privatekey = UUID.randomUUID().toString();
                                    message.setPrivate_key(privatekey);
                                    message.setMessageMethod("0");
                                    message.setMessageType("photo");
                                    // IsSent 0 marks the message as pending until the send
                                    // callback confirms it.
                                    message.setIsSent(0);
                                    message.setIs_seen(0);
                                    // Both time fields are set from separate Date objects, so they
                                    // can differ by a millisecond.
                                    message.setUnix_time(new Date().getTime());
                                    message.setMillisecond_time(new Date().getTime());

                                    // An empty caption falls back to the file name as the message
                                    // content. The caption is trimmed only when it is non-empty,
                                    // so a caption of only spaces becomes an empty string.
                                    if (caption_image.getText().toString().length() > 0) {
                                        message.setContent(caption_image.getText().toString().trim());
                                    } else {
                                        message.setContent(attachmentFileName);
                                    }

                                    // This interactor overload takes roomId and the scrolling
                                    // callback. The no-room overload below takes userId instead.
                                    presenter = new MyChatActivityPresenterImpl(MyChatActivity.this,
                                            new MyChatActivityInteractorImpl(volleyFunctions, hamsooDBHelper, getMessagesCallback, getBeforeMessagesWhileScrollingCallback, updateMessagesCallback, sendMessageCallback, refreshTokenCallback,
                                                    getMessagesFromDbCallback, getMessagesFromDbByTimeCallback, addChatRoomCallback, progressBar, roomId, attachmentBytesArray, attachmentFileName, values),
                                            message);

                                    // The order matters: the row is written before
                                    // addLocalMessageTotheList, which shows the pending message,
                                    // and before the send starts.
                                    hamsooDBHelper.addChatMessage(message);
                                    addLocalMessageTotheList();
                                    presenter.sendMessageIconClick();
                                } else {
                                    // In this branch message is the new instance from above with
                                    // no room id. Room creation will assign the room.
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
                                    // The send icon is disabled until the room is created, so a
                                    // second tap cannot create a duplicate room.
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
            } else if (requestCode == 6) {
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();

                    new compressImage(this);
                    path = null;
                    File file = null;
                    try {
                        if (uri != null) {
                            try {
                                // Failures are ignored so that the next resolver gets its turn.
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
                            attachmentFileName = path.substring(path.lastIndexOf("/") + 1);
                            file = new File(path);
                        }

                        // If no path was resolved, attachmentFileName keeps its previous value,
                        // and the copy below throws on the null file. The outer catch then drops
                        // the message.
                        String finalPath = "/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + attachmentFileName;
                        File mediaFile = new File(finalPath);
                        // The file is copied into the shared "All" folder only once. An existing
                        // file with the same name is kept and not overwritten.
                        if (!mediaFile.exists()) {
                            InputStream in = new FileInputStream(file);
                            OutputStream out = new FileOutputStream(mediaFile);

                            // 1 KB buffer. For example, a 2500-byte file is copied in three reads:
                            // 1024, 1024 and 452 bytes.
                            byte[] buf = new byte[1024];

                            int len;
                            while ((len = in.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }
                            in.close();
                            out.close();
                        }

                        // The URI built here is discarded. On Android N and later it is only
                        // checked that FileProvider can map the file under the
                        // "<package>.provider" authority.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(this, this.getPackageName() + ".provider", mediaFile);
                        } else {
                            Uri.fromFile(mediaFile);
                        }
                        // The bytes come from the source file, not from the copy in "All".
                        attachmentBytesArray = new byte[(int) file.length()];

                        try {
                            FileInputStream fileInputStreamReader = new FileInputStream(file);
                            fileInputStreamReader.read(attachmentBytesArray);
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


                        // item_data is JSON with the file name, plus preview_dir as
                        // "roomId/fileName" only when a room id is known. For example,
                        // {"filename":"a.pdf","preview_dir":"12/a.pdf"}.
                        final JSONObject testobj = new JSONObject();
                        try {
                            testobj.put("filename", attachmentFileName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (roomId != null) {
                                testobj.put("preview_dir", roomId + "/" + attachmentFileName);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String itemData = testobj.toString();

                        message.setItem_data(itemData);

                        if (currentRoom != null) {
                            message.setRoom_id(currentRoom.getRoom_id());
                            message.setUser_id(values.getString(Statics.USER_ID, ""));
                            message.setItem_id("0");
                            // The type is detected by a case-insensitive substring match on the
                            // whole path, not only the extension. For example, "/x/clip.mp4.jpg"
                            // counts as a photo, because the photo check runs first.
                            boolean isPhoto = path.toUpperCase().contains(".JPG") || path.toUpperCase().contains(".PNG") || path.toUpperCase().contains(".JPEG");
                            // ".MPEG" is tested as audio before the video check, so .mpeg files
                            // are sent as audio. Only .mp4 counts as video.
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
                            // File messages have no caption, so the content is always the file
                            // name.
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

            } else if (requestCode == 7) {
                // Contact picker result. The first row's number and display name are sent as a
                // text message in the form "name : number".
                if (resultCode == RESULT_OK) {
                    // Get the URI and query the content provider for the phone number
                    Uri contactUri = data.getData();
                    Cursor cursor = null;
                    if (contactUri != null) {
                        try {
                            // Column order follows the projection: index 0 is NUMBER and index 1
                            // is DISPLAY_NAME.
                            cursor = getContentResolver().query(contactUri,
                                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);

                            // An empty cursor sends nothing.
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

            } else if (requestCode == 8) {
                // Video result. videoUri is expected to be set before the picker or recorder
                // starts. VideoCompressor runs asynchronously with the progress bar, and sending
                // continues from there.
                if (resultCode == RESULT_OK) {
                    try {
                        // A null videoUri does nothing, with no toast.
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
            } else if (requestCode == 9) {
                // Gallery result. It mirrors the camera flow, but the path comes from the returned
                // Uri.
                if (resultCode == RESULT_OK) {

                    final Dialog dialog = new Dialog(this);

                    LayoutInflater inflaterView = getLayoutInflater();
                    final View view = inflaterView.inflate(R.layout.caption_image, null);


                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ImageView image_preview = (ImageView) view.findViewById(R.id.image_preview);
                    final EditText caption_image = (EditText) view.findViewById(R.id.caption_image);
                    Button submit_caption = (Button) view.findViewById(R.id.submit_caption);
                    try {
                        // A null Intent or unresolvable Uri throws here. The toast is shown and
                        // the method returns before any dialog is opened.
                        pictureImagePath = FileUtils2.getPath(getApplicationContext(), data.getData());
                        // imageUri is parsed from a filesystem path, not a content Uri.
                        // setImageURI accepts it as a path.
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

                                        // Unlike the camera flow, the compressed file is read
                                        // here, so the bytes sent match attachmentFileName.
                                        file = new File(compressedImage);

                                        if (roomId != null) {

                                            String s = "/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + attachmentFileName;

                                            currentFile = new File(s);
                                        }

                                        // The int cast limits the buffer to files under 2 GB. A
                                        // single read() call may fill fewer bytes than the array
                                        // length.
                                        attachmentBytesArray = new byte[(int) file.length()];
                                    }

                                    try {
                                        FileInputStream fileInputStreamReader = new FileInputStream(file);
                                        fileInputStreamReader.read(attachmentBytesArray);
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
                            // The dialog is dismissed even when building or sending the message
                            // failed, so the user gets no error message here.
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(view);
                    dialog.show();

                }
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

}
