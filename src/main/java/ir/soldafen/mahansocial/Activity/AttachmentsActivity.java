/*
 * Lets the user view, pick, upload and remove file attachments, then hands the resulting list back
 * to the screen that started it. onCreate reads the starting list from the intent and binds it to
 * a RecyclerView through FilesAdapter; that list is either agenda files converted into Files or a
 * plain Files list. Picking a file goes through a system chooser. In onActivityResult, the
 * chooser's request code selects which upload call is made and with which target id, and each
 * accepted upload adds the server's file id to fileIds and a new Files entry to the shown list.
 * Deletes arrive through deleteAttachment, which may also ask the server to delete and reports
 * that outcome in deleteAgendaFile. The upload button and the back key both finish the activity,
 * each with its own result code and extras built from the shared lists.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.soldafen.mahansocial.Adapter.FilesAdapter;
import ir.soldafen.mahansocial.Class.DeleteAttachmentFromListCallback;
import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteAgendaFileCallback;
import ir.soldafen.mahansocial.Class.VolleyAttachmentCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Meeting.AgendaFile;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FileUtils2;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Serves as the click listener for its own views, as the delete callback handed to every
 * FilesAdapter it builds, and as the receiver of the delete result passed to
 * VolleyFunctions.deleteAgendaFile.
 */
public class AttachmentsActivity extends AppCompatActivity implements View.OnClickListener , DeleteAttachmentFromListCallback , DeleteAgendaFileCallback {

    private VolleyFunctions volleyFunctions;
    private ImageView imgViewClose;
    private ImageView imgViewAddAttachments;
    private RecyclerView rcAttachmentsList;
    private ProgressBar progressBar;
    private TextView tvUpload;
    RelativeLayout rlUpload;
    /**
     * Files shown and returned in plain mode. In agenda mode it stays the empty list from this
     * initializer and collects only files uploaded here, because onCreate reassigns it only when
     * no agenda_files extra is present. Reassignment from the intent may leave it null.
     */
    private List<Files> files = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    private FilesAdapter filesAdapter;
    /**
     * Server ids of the attachments, one string per file, kept in step with uploads and deletes
     * and sent back as the FilesId JSON array from the upload button.
     */
    private List<String> fileIds = new ArrayList<>();
    /**
     * This field and the three after it hold the last parsed upload response and are read by the
     * success check in each upload callback right after they are set.
     */
    private String uploadedFileId;
    private JSONObject resultStatus;
    private String resultMessage;
    private int serverResultCode;
    /**
     * Request code used by the plain add icon when directiveId is null; its result is uploaded
     * without any target id.
     */
    private static final int FILE_SELECT_CODE = 1;
    /**
     * Agenda attachments passed in the intent; when present the screen works in agenda mode and
     * the fallback branch of deleteAttachment removes entries from this list.
     */
    private List<AgendaFile> agendaFiles = new ArrayList<>();
    /**
     * Index given by the caller, -1 when absent; on upload it decides whether the result goes out
     * with code 737 or with ATTACH_CODE_AGENDA.
     */
    private int position = -1;
    /**
     * When true, deleting an item also sends a delete request to the server; the same value is
     * passed to every FilesAdapter.
     */
    private boolean accessibility = false;
    /**
     * Request code of the edit add icon; its result is uploaded against directiveId if set,
     * otherwise against itemId.
     */
    public static final int FILE_SELECT_EDIT_CODE = 411;
    private ImageView imvEditAddAttachment;
    private String fileName;
    /**
     * Result code set by onBackPressed.
     */
    public static final int ADD_NEW_AGENDA = 523;
    /**
     * getStringExtra in onCreate returns null for a missing extra, which replaces this empty
     * initial value, so later checks must allow for null.
     */
    private String itemId = "";
    private String directiveId = "";
    /**
     * Request code used by the plain add icon whenever directiveId is non-null, even if it is
     * empty.
     */
    private static final int FILE_SELECT_CODE_DIRECTIVE = 1123;
    /**
     * Agenda files converted to Files for the adapter; non-null only in agenda mode, where uploads
     * are appended here too so the bound adapter shows them.
     */
    private List<Files> filesFromAgenda;
    /**
     * Holds this activity so the anonymous upload callbacks can pass it to the adapters they
     * create.
     */
    private DeleteAttachmentFromListCallback deleteAttachmentFromListCallback;
    /**
     * Result code for the upload button when a position was given.
     */
    private static final int ATTACH_CODE_AGENDA = 738;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its font settings apply to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attachments_layout);
        // Touches outside the window do not finish the activity, so only the close icon, the
        // upload button or the back key leave it.
        setFinishOnTouchOutside(false);

        volleyFunctions = new VolleyFunctions(this);
        deleteAttachmentFromListCallback = this;

        imgViewClose = (ImageView) findViewById(R.id.imgView_close) ;
        imgViewAddAttachments = (ImageView) findViewById(R.id.imgView_addAttachment);
        rcAttachmentsList = (RecyclerView) findViewById(R.id.rc_attachmentsList);
        mLayoutManager = new LinearLayoutManager(this);
        rcAttachmentsList.setLayoutManager(mLayoutManager);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvUpload = (TextView) findViewById(R.id.tvUpload);
        rlUpload = (RelativeLayout) findViewById(R.id.rlUpload);
        imvEditAddAttachment = (ImageView) findViewById(R.id.imvEditAddAttachment);

        imgViewClose.setOnClickListener(AttachmentsActivity.this);
        imgViewAddAttachments.setOnClickListener(AttachmentsActivity.this);
        tvUpload.setOnClickListener(AttachmentsActivity.this);
        // Extras read here are position, itemId, directiveId, agenda_files and accessibility, and
        // below that files and dontAdd; a missing string extra becomes null.
        position = getIntent().getIntExtra("position", -1);

        itemId = getIntent().getStringExtra("itemId");

        directiveId = getIntent().getStringExtra("directiveId");


        // An agenda_files extra, when present, wins over files: in that case the files extra is
        // never read.
        agendaFiles = (List<AgendaFile>) getIntent().getSerializableExtra("agenda_files");

        accessibility = getIntent().getBooleanExtra("accessibility", false);

        // Agenda mode copies each AgendaFile into a Files with empty first and size fields. It
        // then hides the plain add icon and shows the edit add icon, which uploads against
        // directiveId or itemId.
        if (agendaFiles != null) {
            filesFromAgenda = new ArrayList<>();
            for (AgendaFile af : agendaFiles)
                filesFromAgenda.add(new Files("", af.getFile_id(), af.getFilename(), "", af.getMime_type(), af.getItem_type(), af.getItem_id(), af.getPath(), af.getDate()));
            filesAdapter = new FilesAdapter(this, filesFromAgenda, 0, this, accessibility);
            rcAttachmentsList.setAdapter(filesAdapter);
            imgViewAddAttachments.setVisibility(View.INVISIBLE);
            imvEditAddAttachment.setVisibility(View.VISIBLE);
        } else {
            // Plain mode hands this same list to the adapter, so adds and removes on files appear
            // after a notify or a rebind.
            files = (List<Files>) getIntent().getSerializableExtra("files");
            if (files != null) {
                filesAdapter = new FilesAdapter(this, files, 0, this, accessibility);
                rcAttachmentsList.setAdapter(filesAdapter);
                imgViewAddAttachments.setVisibility(View.VISIBLE);
                rlUpload.setVisibility(View.VISIBLE);
                // fileIds is started afresh and filled with each passed file's id in list order;
                // for example, two files with ids 5 and 9 give ["5","9"] before any upload.
                if (fileIds != null){
                    fileIds = new ArrayList<>();
                }
                for (Files f : files){
                    fileIds.add(f.getFile_id());
                }
            }
        }

        // The edit icon has its own listener, so its picks come back under FILE_SELECT_EDIT_CODE
        // and it never reaches the onClick switch.
        imvEditAddAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFileFromDeviceForEdite();
            }
        });

        // The dontAdd extra with the exact value "dontAdd" makes the list view-only by hiding both
        // add icons and the upload bar.
        if (getIntent().getStringExtra("dontAdd") != null && getIntent().getStringExtra("dontAdd").equals("dontAdd")) {
            imgViewAddAttachments.setVisibility(View.INVISIBLE);
            imvEditAddAttachment.setVisibility(View.INVISIBLE);
            rlUpload.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgView_close :
                finish();
                break;
            case R.id.imgView_addAttachment :
                chooseFileFromDevice();
                break;
            // The upload button makes no network call; it only packs the current state into the
            // result intent.
            case R.id.tvUpload:
                Intent intent = new Intent();
                // FileCount is counted from fileIds, not from the list of Files.
                intent.putExtra("FileCount", fileIds.size());
                String mainFileId = "";
                if (fileIds.size() != 0) {
                    mainFileId += "[";
                }

                // The ids become a JSON array string; for example, fileIds ["12","15"] gives the
                // text ["12","15"]. It is put into the result only when position is -1.
                JSONArray jsonArray = new JSONArray();

                for (String id : fileIds) {
                    jsonArray.put(id);
                }
                // With no position, the caller gets FilesId and files under code 737. With a
                // position, it gets the position and files under ATTACH_CODE_AGENDA, without the
                // ids string.
                if (position == -1) {
                    intent.putExtra("FilesId", jsonArray.toString());
                    intent.putExtra("files", (Serializable) files);
                    setResult(737, intent);
                } else {
                    intent.putExtra("position", position);
                    intent.putExtra("files", (Serializable) files);
                    setResult(ATTACH_CODE_AGENDA, intent);
                }
                // When started with the AddAssignStatusActivity extra, the ids list is added and
                // setResult is called again with 246. The caller receives the last code set before
                // finish, and the intent still carries the extras put above.
                if (getIntent().getStringExtra("AddAssignStatusActivity")!=null && getIntent().getStringExtra("AddAssignStatusActivity").equals("AddAssignStatusActivity")){
                    intent.putExtra("ASSIGN_ATTACHMENET", (Serializable) fileIds);
                    setResult(246, intent);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Plain upload, reached from the plain add icon while directiveId is null. data is null
        // when the chooser is cancelled, which skips every branch.
        if (requestCode == FILE_SELECT_CODE && data != null) {
            Uri uri = data.getData();
            try {
                final Uri finalUri = uri;
                // FileUtils2 turns the content Uri into a file system path, and the name is the
                // text after the last slash; for example, /sdcard/Download/report.pdf gives
                // report.pdf. A null path leaves fileName unchanged, and new File(null) then
                // throws, so the outer catch ends this branch with no upload.
                String path = FileUtils2.getPath(getApplicationContext(), uri);
                if (path != null) {
                    fileName = path.substring(path.lastIndexOf("/") + 1);

                }
                File file = new File(path);
                // The buffer is sized from the file length cast to int, and a single read call is
                // made to fill it. A file that cannot be opened or read is reported and not sent.
                byte[] byteConvert = new byte[(int) file.length()];
                // try-with-resources closes the stream on success and on failure. Each return
                // below leaves onActivityResult entirely, so the later request-code checks are
                // skipped as well.
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    fileInputStream.read(byteConvert);

                    for (int i = 0; i < byteConvert.length; i++) {
                        System.out.print((char) byteConvert[i]);
                    }

                } catch (FileNotFoundException e) {
                    System.out.println("فایل پیدا نشد");
                    e.printStackTrace();
                    Toast.makeText(this, "فایل پیدا نشد", Toast.LENGTH_SHORT).show();
                    return;
                } catch (IOException e) {
                    System.out.println("خطا در خواندن فایل");
                    e.printStackTrace();
                    Toast.makeText(this, "خطا در خواندن فایل", Toast.LENGTH_SHORT).show();
                    return;
                }
                final JSONObject fileNameJSON = new JSONObject();
                try {
                    fileNameJSON.put("filename", fileName);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                // The bytes and the picked name go to VolleyFunctions along with progressBar;
                // finalUri is captured so the callback can query the picked content for its size.
                volleyFunctions.uploadAnyFileWithVolley(byteConvert, fileName, new VolleyAttachmentCallback() {
                    @Override
                    public void onSuccess(JSONObject client) {

                        // Expected response: a string "result" holding the new file id, and a
                        // "resultStatus" object with an integer "code" and a string "message". A
                        // missing key stops parsing at that point.
                        if (client != null) {
                            try {
                                uploadedFileId = client.getString("result");
                                resultStatus = client.getJSONObject("resultStatus");
                                serverResultCode = resultStatus.getInt("code");
                                resultMessage = resultStatus.getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // An upload counts only with a file id, code 200 and a message of exactly
                        // "OK"; otherwise nothing is added to fileIds or to the shown list.
                        if (uploadedFileId != null && serverResultCode == 200 && resultMessage.equals("OK")) {

                            fileIds.add(uploadedFileId);

                            // The size comes from the OpenableColumns.SIZE column of the
                            // provider's first row, not from the bytes read. For example, 2048
                            // becomes the string "2048", which is passed through
                            // FormatHelper.toPersianNumber for display.
                            Cursor returnCursor =
                                    getContentResolver().query(finalUri, null, null, null, null);
                            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                            returnCursor.moveToFirst();
                            String fileSize = FormatHelper.toPersianNumber(Long.toString(returnCursor.getLong(sizeIndex)));
                            if (finalUri != null) {
                                try {
                                    String fPath = FileUtils2.getPath(getApplicationContext(), finalUri);
                                    // The new entry gets the server id, the picked name and the
                                    // formatted size; its fifth field is taken from fPath and the
                                    // remaining fields are empty.
                                    Files file1 = new Files("", uploadedFileId, fileName, fileSize, fPath.substring(fPath.lastIndexOf("\\.") + 1), "", "", "", "");

                                    // The entry always joins files. With no adapter yet, a new
                                    // adapter is bound to files. In agenda mode the entry is also
                                    // appended to filesFromAgenda, which the adapter shows. In
                                    // plain mode the adapter is rebuilt over files so the new row
                                    // appears.
                                    if (files == null)
                                        files = new ArrayList<>();
                                    files.add(file1);
                                    if (filesAdapter == null) {
                                        filesAdapter = new FilesAdapter(AttachmentsActivity.this, files, 0, deleteAttachmentFromListCallback, accessibility);
                                        rcAttachmentsList.setAdapter(filesAdapter);
                                        filesAdapter.notifyDataSetChanged();
                                    } else if (filesFromAgenda != null) {
                                        filesFromAgenda.add(file1);
                                        filesAdapter.notifyDataSetChanged();
                                    } else {
                                        filesAdapter = new FilesAdapter(AttachmentsActivity.this, files, 0, deleteAttachmentFromListCallback, accessibility);
                                        rcAttachmentsList.setAdapter(filesAdapter);
                                        filesAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, progressBar);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Edit upload, started by the edit add icon: the bytes are read the same way, then
        // uploaded against a target record.
        if (requestCode == FILE_SELECT_EDIT_CODE && data != null) {
            Uri uri = data.getData();
            try {
                final Uri finalUri = uri;
                String path = FileUtils2.getPath(getApplicationContext(), uri);
                if (path != null) {
                    fileName = path.substring(path.lastIndexOf("/") + 1);

                }
                File file = new File(path);
                byte[] byteConvert = new byte[(int) file.length()];
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    fileInputStream.read(byteConvert);

                    for (int i = 0; i < byteConvert.length; i++) {
                        System.out.print((char) byteConvert[i]);
                    }

                } catch (FileNotFoundException e) {
                    System.out.println("فایل پیدا نشد");
                    e.printStackTrace();
                    Toast.makeText(this, "فایل پیدا نشد", Toast.LENGTH_SHORT).show();
                    return;
                } catch (IOException e) {
                    System.out.println("خطا در خواندن فایل");
                    e.printStackTrace();
                    Toast.makeText(this, "خطا در خواندن فایل", Toast.LENGTH_SHORT).show();
                    return;
                }
                final JSONObject fileNameJSON = new JSONObject();
                try {
                    fileNameJSON.put("filename", fileName);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                // A non-empty directiveId takes precedence and is sent with the string
                // meetings_meetingDirective. Only when it is null or empty is itemId used, with
                // meetings_meeting. With neither set, the file is read but not uploaded.
                if (directiveId != null && !directiveId.isEmpty()) {
                    volleyFunctions.uploadAnyFileWithVolley(byteConvert, fileName, directiveId,"meetings_meetingDirective", new VolleyAttachmentCallback() {
                        @Override
                        public void onSuccess(JSONObject client) {
                            if (client != null) {
                                try {
                                    uploadedFileId = client.getString("result");
                                    resultStatus = client.getJSONObject("resultStatus");
                                    serverResultCode = resultStatus.getInt("code");
                                    resultMessage = resultStatus.getString("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Same success rule and list update as the plain upload, so the new
                            // entry shows in whichever list the adapter is bound to.
                            if (uploadedFileId != null && serverResultCode == 200 && resultMessage.equals("OK")) {

                                fileIds.add(uploadedFileId);

                                Cursor returnCursor =
                                        getContentResolver().query(finalUri, null, null, null, null);
                                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                                returnCursor.moveToFirst();
                                String fileSize = FormatHelper.toPersianNumber(Long.toString(returnCursor.getLong(sizeIndex)));
                                if (finalUri != null) {
                                    try {
                                        String fPath = FileUtils2.getPath(getApplicationContext(), finalUri);
                                        Files file1 = new Files("", uploadedFileId, fileName, fileSize, fPath.substring(fPath.lastIndexOf("\\.") + 1), "", "", "","");

                                        if (files == null)
                                            files = new ArrayList<>();
                                        files.add(file1);
                                        if (filesAdapter == null) {
                                            filesAdapter = new FilesAdapter(AttachmentsActivity.this, files, 0, deleteAttachmentFromListCallback, accessibility);
                                            rcAttachmentsList.setAdapter(filesAdapter);
                                            filesAdapter.notifyDataSetChanged();
                                        } else if (filesFromAgenda != null) {
                                            filesFromAgenda.add(file1);
                                            filesAdapter.notifyDataSetChanged();
                                        } else {
                                            filesAdapter = new FilesAdapter(AttachmentsActivity.this, files, 0, deleteAttachmentFromListCallback, accessibility);
                                            rcAttachmentsList.setAdapter(filesAdapter);
                                            filesAdapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }, progressBar);
                } else if (itemId != null && !itemId.isEmpty()) {
                    volleyFunctions.uploadAnyFileWithVolley(byteConvert, fileName, itemId,"meetings_meeting", new VolleyAttachmentCallback() {
                        @Override
                        public void onSuccess(JSONObject client) {
                            if (client != null) {
                                try {
                                    uploadedFileId = client.getString("result");
                                    resultStatus = client.getJSONObject("resultStatus");
                                    serverResultCode = resultStatus.getInt("code");
                                    resultMessage = resultStatus.getString("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Same success rule and list update as the directive branch just
                            // above, only with the upload made against itemId.
                            if (uploadedFileId != null && serverResultCode == 200 && resultMessage.equals("OK")) {

                                fileIds.add(uploadedFileId);

                                Cursor returnCursor =
                                        getContentResolver().query(finalUri, null, null, null, null);
                                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                                returnCursor.moveToFirst();
                                String fileSize = FormatHelper.toPersianNumber(Long.toString(returnCursor.getLong(sizeIndex)));
                                if (finalUri != null) {
                                    try {
                                        String fPath = FileUtils2.getPath(getApplicationContext(), finalUri);
                                        Files file1 = new Files("", uploadedFileId, fileName, fileSize, fPath.substring(fPath.lastIndexOf("\\.") + 1), "", "", "","");

                                        if (files == null)
                                            files = new ArrayList<>();
                                        files.add(file1);
                                        if (filesAdapter == null) {
                                            filesAdapter = new FilesAdapter(AttachmentsActivity.this, files, 0, deleteAttachmentFromListCallback, accessibility);
                                            rcAttachmentsList.setAdapter(filesAdapter);
                                            filesAdapter.notifyDataSetChanged();
                                        } else if (filesFromAgenda != null) {
                                            filesFromAgenda.add(file1);
                                            filesAdapter.notifyDataSetChanged();
                                        } else {
                                            filesAdapter = new FilesAdapter(AttachmentsActivity.this, files, 0, deleteAttachmentFromListCallback, accessibility);
                                            rcAttachmentsList.setAdapter(filesAdapter);
                                            filesAdapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }, progressBar);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (resultCode == 737) {
            Toast.makeText(AttachmentsActivity.this, "1", Toast.LENGTH_SHORT).show();
        }
        // Directive upload from the plain add icon. chooseFileFromDevice uses this code only when
        // directiveId is non-null, so the isEmpty call below runs on a non-null value.
        if (requestCode == FILE_SELECT_CODE_DIRECTIVE && data != null) {
            Uri uri = data.getData();
            try {
                final Uri finalUri = uri;
                String path = FileUtils2.getPath(getApplicationContext(), uri);
                if (path != null) {
                    fileName = path.substring(path.lastIndexOf("/") + 1);

                }
                File file = new File(path);
                byte[] byteConvert = new byte[(int) file.length()];
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    fileInputStream.read(byteConvert);

                    for (int i = 0; i < byteConvert.length; i++) {
                        System.out.print((char) byteConvert[i]);
                    }

                } catch (FileNotFoundException e) {
                    System.out.println("فایل پیدا نشد");
                    e.printStackTrace();
                    Toast.makeText(this, "فایل پیدا نشد", Toast.LENGTH_SHORT).show();
                    return;
                } catch (IOException e) {
                    System.out.println("خطا در خواندن فایل");
                    e.printStackTrace();
                    Toast.makeText(this, "خطا در خواندن فایل", Toast.LENGTH_SHORT).show();
                    return;
                }
                final JSONObject fileNameJSON = new JSONObject();
                try {
                    fileNameJSON.put("filename", fileName);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                // An empty directiveId reads the file but sends nothing, since no else branch
                // follows.
                if (!directiveId.isEmpty()){
                    volleyFunctions.uploadAnyFileWithVolley(byteConvert, fileName, directiveId,"meetings_meetingDirective", new VolleyAttachmentCallback() {
                        @Override
                        public void onSuccess(JSONObject client) {

                            if (client != null) {
                                try {
                                    uploadedFileId = client.getString("result");
                                    resultStatus = client.getJSONObject("resultStatus");
                                    serverResultCode = resultStatus.getInt("code");
                                    resultMessage = resultStatus.getString("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (uploadedFileId != null && serverResultCode == 200 && resultMessage.equals("OK")) {

                                fileIds.add(uploadedFileId);

                                Cursor returnCursor =
                                        getContentResolver().query(finalUri, null, null, null, null);
                                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                                returnCursor.moveToFirst();
                                String fileSize = FormatHelper.toPersianNumber(Long.toString(returnCursor.getLong(sizeIndex)));
                                if (finalUri != null) {
                                    try {
                                        String fPath = FileUtils2.getPath(getApplicationContext(), finalUri);
                                        Files file1 = new Files("", uploadedFileId, fileName, fileSize, fPath.substring(fPath.lastIndexOf("\\.") + 1), "", "", "","");

                                        if (files == null)
                                            files = new ArrayList<>();
                                        files.add(file1);
                                        if (filesAdapter == null) {
                                            filesAdapter = new FilesAdapter(AttachmentsActivity.this, files, 0, deleteAttachmentFromListCallback, accessibility);
                                            rcAttachmentsList.setAdapter(filesAdapter);
                                            filesAdapter.notifyDataSetChanged();
                                        } else if (filesFromAgenda != null) {
                                            filesFromAgenda.add(file1);
                                            filesAdapter.notifyDataSetChanged();
                                        } else {
                                            filesAdapter = new FilesAdapter(AttachmentsActivity.this, files, 0, deleteAttachmentFromListCallback, accessibility);
                                            rcAttachmentsList.setAdapter(filesAdapter);
                                            filesAdapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }, progressBar);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void chooseFileFromDeviceForEdite() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // If starting the chooser throws, for example with ActivityNotFoundException, a warning
        // dialog shows the FILE_MANAGER string instead.
        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_SELECT_EDIT_CODE);
        } catch (Exception e) {
            e.printStackTrace();

            new SweetAlertDialog(mahanApplicationGlobal.getContext(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Warning")
                    .setConfirmText(getResources().getString(R.string.OK))
                    .setContentText(mahanApplicationGlobal.getContext().getString(R.string.FILE_MANAGER))
                    .show();
        }
    }

    private void chooseFileFromDevice() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            // The request code picks the later upload path. A non-null directiveId sends the pick
            // to the directive branch, even when it is empty; a null one sends it to the plain
            // upload with no target.
            if (directiveId!=null){
                startActivityForResult(
                        Intent.createChooser(intent, "Select a File to Upload"),
                        FILE_SELECT_CODE_DIRECTIVE);
            }else {
                startActivityForResult(
                        Intent.createChooser(intent, "Select a File to Upload"),
                        FILE_SELECT_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();

            new SweetAlertDialog(mahanApplicationGlobal.getContext(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Warning")
                    .setConfirmText(getResources().getString(R.string.OK))
                    .setContentText(mahanApplicationGlobal.getContext().getString(R.string.FILE_MANAGER))
                    .show();
        }
    }

    @Override
    public void deleteAttachment(int position, int fileId) {
        // With accessibility set, a server delete is requested and its outcome only shows a toast
        // in deleteAgendaFile; the local removal below does not wait for it.
        if (accessibility) {
            volleyFunctions.deleteAgendaFile(String.valueOf(fileId), progressBar, this);
        }
        // The numeric id is compared as a string with each stored id, so 42 matches "42", and
        // matching entries are removed from fileIds.
        for (int i = 0; i < fileIds.size(); i++) {
            if (String.valueOf(fileId).equals(fileIds.get(i))) {
                fileIds.remove(fileIds.get(i));
            }
        }
        // If files has an entry at position, that entry is removed and a new adapter is bound to
        // files. Otherwise, in agenda mode, the AgendaFile at position is removed and the rest are
        // converted into a new list for a new adapter.
        if (files != null && files.size() > position) {
            files.remove(position);
            filesAdapter = new FilesAdapter(getApplicationContext(), files, 0, deleteAttachmentFromListCallback, accessibility);
            rcAttachmentsList.setAdapter(filesAdapter);
            filesAdapter.notifyDataSetChanged();
        } else if (agendaFiles != null && agendaFiles.size() >= 0) {
            agendaFiles.remove(position);
            List<Files> fs = new ArrayList<>();
            for (AgendaFile af : agendaFiles) {
                fs.add(new Files("", af.getFile_id(), af.getFilename(), "", af.getMime_type(), af.getItem_type(), af.getItem_id(), af.getPath(), af.getDate()));
            }
            filesAdapter = new FilesAdapter(getApplicationContext(), fs, 0, deleteAttachmentFromListCallback, accessibility);
            rcAttachmentsList.setAdapter(filesAdapter);
            filesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if (filesFromAgenda != null) {
            intent.putExtra("filesFromAgenda", (Serializable) filesFromAgenda);
        } else if (files != null) {
            intent.putExtra("filesFromAgenda", (Serializable) files);
        }
        setResult(ADD_NEW_AGENDA, intent);
        finish();
    }

    @Override
    public void deleteAgendaFile(boolean result) {
        if (result) {
            Toast.makeText(this, "فایل حذف شد.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "فایل حذف نشد.", Toast.LENGTH_SHORT).show();
        }
    }
}
