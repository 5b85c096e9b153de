package ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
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
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.PublishNewPostCallback;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyChatActivity extends SwipeDismissActivity implements
        MyChatActivityContract.myChatActivityView, UpdateMessagesCallback,
        GetMessagesCallback, GetMessagesForTheFirstTimeCallback,
        SendMessageCallback, RefreshTokenCallback, GetMessagesFromDbCallback,
        GetMessagesFromDbByTimeCallback, MessageLongClickListenerCallback,
        AddChatRoomCallback, IsRoomAdminCallback, ReplyMessageCallback,
        ForwardMessageCallback, CopyMessageCallback, DeleteMessageCallback,
        ChangeTypingStatusCallback,GetBeforeMessagesWhileScrollingCallback, PublishNewPostCallback {

    public TextView tvRecordTime;
    LinearLayout ll_attachmentAndEmoji;
    private RelativeLayout chatSendLay;
    private Button btnStopVoice, btnCancelVoiceRecord;
    private ImageView imgViewRecordSound, imgViewRecordCircle;
    private InputMethodManager inputMethodManager;
    public static Uri videoUri;
    private static EmojiconEditText etMessage;
    long lastDown;
    private MediaRecorder mediaRecorder;
    private static Uri imageUri;
    String pictureImagePath, imageFileName;


    private void takePicture() {
        // The name is a timestamp to the second, so two shots taken in the same second get the
        // same name and the later one overwrites the earlier.
        imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault()).format(new Date()) + ".jpg";
        pictureImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + imageFileName;
        File file = new File(pictureImagePath);
        Uri outputFileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputFileUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", file);
        } else {
            outputFileUri = Uri.fromFile(file);
        }
        // This holds the plain file path parsed as a Uri, not the Uri given to the camera. Code
        // that reads the photo later gets the path on every API level.
        imageUri = Uri.parse(pictureImagePath);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        // The request codes 5 (photo), 6 (file), 7 (contact) and 8 (video) tell these results
        // apart in the activity result handler. Keep them unique.
        startActivityForResult(cameraIntent, 5);
    }

    private void chooseFileFromDevice() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // If no app can handle ACTION_GET_CONTENT, a warning dialog is shown instead of
            // crashing.
            startActivityForResult(Intent.createChooser(intent, "فایلی را جهت آپلود انتخاب نمایید"), 6);
        } catch (ActivityNotFoundException ex) {
            new SweetAlertDialog(mahanApplicationGlobal.getContext(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("اخطار")
                    .setConfirmText(mahanApplicationGlobal.getContext().getResources().getString(R.string.OK))
                    .setContentText(mahanApplicationGlobal.getContext().getString(R.string.FILE_MANAGER))
                    .show();
        }
    }

    private void pickContact() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // This limits the picker to phone-number entries, so the result points to one phone row
        // rather than a whole contact.
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        startActivityForResult(intent, 7);
    }

    private void captureVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        String imageFileName = (new SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault())).format(new Date());
        // Unlike photos, videos go to the root of external storage rather than the Pictures
        // directory.
        File mediaFile = new File(Environment.getExternalStorageDirectory(), imageFileName + ".mp4");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(MyChatActivity.this,
                    this.getApplicationContext().getPackageName() + ".provider", mediaFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            // The output Uri is kept in a static field so the result handler can find the recorded
            // file. The camera app does not have to return it in the result intent.
            videoUri = contentUri;
        } else {
            Uri outputFileUri = Uri.fromFile(mediaFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            videoUri = outputFileUri;
        }
        startActivityForResult(intent, 8);
    }

    /**
     * This switches the input bar into recording mode and starts audio capture. The message field
     * and attachment icons are hidden and the stop and cancel controls are shown.
     */
    private void recordVoice() {
        try {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(50);
            inputMethodManager.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
            // The start time in milliseconds is saved so the recording length can be measured from
            // it.
            lastDown = System.currentTimeMillis();
            imgViewRecordSound.setVisibility(View.GONE);
            ll_attachmentAndEmoji.setVisibility(View.GONE);
            btnStopVoice.setVisibility(View.VISIBLE);
            imgViewRecordCircle.setVisibility(View.VISIBLE);
            btnCancelVoiceRecord.setVisibility(View.VISIBLE);
            etMessage.setVisibility(View.GONE);
            chatSendLay.setBackground(getResources().getDrawable(R.drawable.chat_edittext_bg_red));
            tvRecordTime.setVisibility(View.VISIBLE);
            // The timer label restarts at "0" for each recording.
            tvRecordTime.setText("0");
            // The recorder is created only once and then reused for later recordings.
            if (mediaRecorder == null)
                initializeMediaRecord();
            startAudioRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
