/*
 * Shows a remote folder tree from the "sharepoint" service of a JSON service-manager endpoint as a
 * list, and downloads and opens its files. `level` holds the current depth and `level_folderId`
 * maps each depth to the folder id loaded there, with null meaning the root. Every listing goes
 * through loadDetail; entering a folder, going back and pull-to-refresh each change or read
 * `level` first and then reload. Picking a file builds a local name in a fixed storage folder and
 * opens that file if it already exists; otherwise downloadFile posts for the bytes, writes them
 * there and then opens the result. A 401 result code refreshes the token and repeats the same
 * listing request.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Activity.SwipeDismissActivity;
import ir.soldafen.mahansocial.Class.InputStreamVolleyRequest;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.reports.GetSharepointResult;
import ir.soldafen.mahansocial.IdroClass.Model.call.reports.SharepointItem;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FileOpen;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Adapter.SharepointServiseItemAdapter;
import ir.soldafen.mahansocial.service_khadamat.components.toasts.BlueToast;
import ir.soldafen.mahansocial.service_khadamat.components.toasts.InternetToast;
import ir.soldafen.mahansocial.service_khadamat.interfaces.SharepointInterface;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SharepointInterface so the list adapter can call back into selectedFile and
 * selectedFolder with a row position; both positions index into `list`.
 */
public class ReportsActivity extends SwipeDismissActivity implements SharepointInterface {
    RecyclerView recyclerView;
    RelativeLayout progressBar;
    TextView toolbarTxt;
    TextView internetTxt;
    TextView empty;
    SwipeRefreshLayout refresh;

    InternetToast internetToast;
    BlueToast blueToast;

    RelativeLayout homeBtn;
    MaterialRippleLayout folderBtn;

    /**
     * Items of the folder shown now: its folders come first and are tagged with item type 0, then
     * its files follow. The list is replaced on each successful load, so a row position is only
     * valid for the latest response.
     */
    List<SharepointItem> list;
    //for Sharepoint
    int level = 0;
    /**
     * The method name comes from the launching intent and is sent with every listing and download
     * request; the folder name is used only as the toolbar title.
     */
    String sharepointMethodeName,sharepointFolderName;
    /**
     * Depth-to-folder-id map. Key 0 holds null so the root request omits the folder parameter.
     * Going back does not remove deeper entries, but entering a folder overwrites the entry for
     * the new depth.
     */
    HashMap<Integer ,String> level_folderId = new HashMap<>();


    Animation textUp,textDown;
    LinearLayout swipeLayout;
    Animation layoutAnim;
    Button img_back;
    private SharedPreferences values;
    RelativeLayout rlToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        progressBar = (RelativeLayout) findViewById(R.id.progress);
        toolbarTxt = (TextView) findViewById(R.id.toolbar_txt);
        internetTxt = (TextView) findViewById(R.id.internet_txt);
        recyclerView = (RecyclerView) findViewById(R.id.reports_recycler);
        empty = (TextView) findViewById(R.id.empty);

        homeBtn = (RelativeLayout) findViewById(R.id.home_btn);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh_news);
        folderBtn =(MaterialRippleLayout) findViewById(R.id.folder_btn);

        swipeLayout = (LinearLayout) findViewById(R.id.swipe_layout);

        img_back = (Button) findViewById(R.id.BtnBack);
        rlToolbar = (RelativeLayout) findViewById(R.id.rlToolbar);
        // Private preferences read here only for the stored theme, which is applied to the toolbar
        // below with -1 when none is stored.
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);

        // Mirrors onBackPressed: at the root it closes the screen, otherwise it steps up one level
        // and reloads that level's folder.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (level == 0) {
                    finish();
                } else {
                    // Example: from the root, entering folder A and then folder B leaves level at
                    // 2; one press sets level to 1 and reloads A's id, and a second press sets it
                    // to 0 and reloads with null, which is the root.
                    level--;
                    String folderId = level_folderId.get(level);
                    try {
                        // The list and empty text are hidden and the progress view shown before
                        // the request; loadDetail's listeners hide the progress view again.
                        recyclerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                        loadDetail(sharepointMethodeName, folderId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlToolbar, null, null, null, null);



        sharepointMethodeName = getIntent().getStringExtra("sharePointMethodName");
        sharepointFolderName = getIntent().getStringExtra("sharePointFolderName");

        // Seeds the root depth before any navigation so the lookups in back, refresh and
        // onBackPressed always find an entry for level 0.
        level_folderId.put(level, null);
        toolbarTxt.setText(sharepointFolderName);
        refresh.setColorSchemeResources(R.color.idroColorPrimary);
        internetToast = new InternetToast(this, 2400, Gravity.BOTTOM);
        blueToast = new BlueToast(this, 2600, Gravity.BOTTOM);

        // The request runs asynchronously, and Volley delivers its listener after onCreate
        // returns, so the layout manager set below is in place before an adapter is attached.
        try {
            loadDetail(sharepointMethodeName,null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        layoutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_anim);
        recyclerView.setLayoutManager(new LinearLayoutManager(ReportsActivity.this));
        textUp = AnimationUtils.loadAnimation(this, R.anim.text_up);
        textDown = AnimationUtils.loadAnimation(this, R.anim.text_down);
        textUp.setInterpolator(new FastOutSlowInInterpolator());
        textDown.setInterpolator(new FastOutSlowInInterpolator());

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Same hide-and-show sequence as the other reload paths, so a refresh also clears
                // a previous empty message.
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                try {
                    // A refresh reloads the folder stored for the current level, so level and
                    // the shown folder stay in step.
                    loadDetail(sharepointMethodeName,level_folderId.get(level));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Home closes the screen at any depth instead of stepping back one level.
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        // Opens a chooser aimed at the local folder where downloaded files are stored.
        folderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                openFolder();
            }
        });
    }


    /**
     * Posts one listing request and, on code 200, rebuilds `list` and a fresh adapter. folderId
     * null requests the root. JSONException can come only from building the request body; failures
     * after sending are reported by toasts.
     */
    private void loadDetail(final String method_name,final String folderId)throws JSONException {
        final String method_url = WebConf_v2.METHOD_URL;
        JSONObject params = new JSONObject();
        params.put("method", "servicemanager.sendRequest");
        // Token and cookie both come from the application-wide preferences, and an empty string is
        // sent when either is missing.
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("service_name", "sharepoint");
        params.put("method_name", method_name);

        if( folderId!=null)
            params.put("folder", folderId);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, method_url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Both spinners stop on every response, whatever its status, before the
                        // body is examined.
                        refresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        // The body is mapped with Gson, and the status and output are null-checked
                        // before use; a body missing either one gets the generic error toast.
                        final GetSharepointResult getSharepointResult = new Gson().fromJson(response.toString(), GetSharepointResult.class);

                        if (getSharepointResult != null && getSharepointResult.getOutput() != null && getSharepointResult.getResultStatus() != null) {
                            if (getSharepointResult.getResultStatus().getCode() == 200) {

                                // The folders list from the parsed result is used as `list`
                                // itself: each entry is tagged as a folder and the files are
                                // appended to it. Example: 2 folders and 3 files give positions 0
                                // and 1 as folders and 2 to 4 as files.
                                list = getSharepointResult.getOutput().getItem().getFolders();
                                for (SharepointItem sharepointItem : list) {
                                    sharepointItem.setItemType(0);
                                }
                                list.addAll(getSharepointResult.getOutput().getItem().getFiles());
                                // With zero items only the empty text is shown; the list stays
                                // hidden from before the request.
                                if (list.size() != 0) {
                                    SharepointServiseItemAdapter  sharepointServiseItemAdapter = new SharepointServiseItemAdapter(ReportsActivity.this, list, ReportsActivity.this);
                                    recyclerView.setAdapter(sharepointServiseItemAdapter);
                                    recyclerView.setVisibility(View.VISIBLE);
                                } else
                                    empty.setVisibility(View.VISIBLE);




                            } else if (getSharepointResult.getResultStatus().getCode() == 401) {
                                // After the token refresh the same method name and folder id are
                                // requested again, so `level` is unchanged.
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            loadDetail(method_name,folderId);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else
                                blueToast.show(getSharepointResult.getResultStatus().getMessage());
                        } else {
                            blueToast.show("خطا در دریافت اطلاعات");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts land here and show the generic error toast.
                refresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                blueToast.show("خطا در دریافت اطلاعات");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return headers;
            }
        };
        // A 20 second timeout with zero retries, so a slow listing fails once and is not sent
        // again.
        int socketTimeout = 20000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
    /**
     * When the download manager broadcasts a completion, this looks up that download id and opens
     * the file; the id defaults to 0 when the extra is missing.
     */
    BroadcastReceiver attachmentDownloadCompleteReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, 0);
              openDownloadedAttachment(context, downloadId);
            }
        }
    };
    /**
     * Posts the download parameters as form fields and gets the raw file bytes back. The bytes are
     * written to the storage folder under fileName and then opened. The context given is used both
     * for the request queue and for launching the file.
     */
    public void downloadFile(Context context, final String fileId, final  String fileName){
        InputStreamVolleyRequest request = null;
        try {
            request = new InputStreamVolleyRequest(Request.Method.POST, WebConf_v2.METHOD_URL,
                    new Response.Listener<byte[]>() {
                        @Override
                        public void onResponse(byte[] response) {
                            if(progressBar!=null)
                                progressBar.setVisibility(View.GONE);

                            HashMap<String, String> hmap = new HashMap<>();
                            // With a null body nothing is written or opened, and the progress view
                            // has already been hidden above.
                            if (response!=null) {

                                try {
                                    int bytes = response.length;
                                    InputStream input = new ByteArrayInputStream(response);


                                    // Throws IOException for a name that resolves outside the
                                    // storage folder, which is caught below with the download
                                    // error toast.
                                    File output  = getAttachmentFile(fileName);

                                    hmap.put("resume_path", output.toString());

                                    // If the write throws, the streams are still closed and the
                                    // partial file is deleted, because selectedFile opens any file
                                    // that already exists.
                                    BufferedOutputStream bo = new BufferedOutputStream(new FileOutputStream(output));
                                    // Set only after every chunk is written and flushed, so an
                                    // exception from read, write or flush leaves it false and the
                                    // finally block removes the file.
                                    boolean written = false;
                                    try {
                                        byte[] buffer = new byte[1024];
                                        int read;

                                        // Copies in 1024 byte chunks; for example a 2500 byte body
                                        // is written as 1024, 1024 and then 452 bytes, and the
                                        // next read returns -1.
                                        while ((read = input.read(buffer)) != -1) {
                                            bo.write(buffer, 0, read);
                                        }

                                        bo.flush();
                                        written = true;
                                    } finally {
                                        input.close();
                                        try {
                                            bo.close();
                                        } finally {
                                            if (!written)
                                                output.delete();
                                        }
                                    }

                                    // Runs only after the streams are closed, so the viewer sees
                                    // the complete file.
                                    launchDownloadedFile(fileName ,context);



                                } catch (IOException e) {
                                    e.printStackTrace();
                                    blueToast.show("خطای سرور - فایل دانلود نشد.");
                                }catch (Exception e){
                                    e.printStackTrace();
                                    if(progressBar!=null)
                                        progressBar.setVisibility(View.GONE);
                                    blueToast.show("خطای سرور - فایل دانلود نشد.");
                                }

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(progressBar!=null)
                        progressBar.setVisibility(View.GONE);
                    blueToast.show("خطای سرور - فایل دانلود نشد.");
                }
            }, getParamsToDownloadfile(fileId)) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                    headers.put("User-Agent", Statics.USER_AGENT);
                    return headers;
                }
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        // The download gets a 60 second timeout, three times the listing timeout, and again zero
        // retries.
        int socketTimeout = 60000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        if(request!=null)
        request.setRetryPolicy(policy);
        // Volley's tag lets this download be cancelled through the queue by the tag string.
        if(request!=null)
            request.setTag("downloadSharepointFile");

        VolleySingleton.getInstance(
                context.getApplicationContext()).
                addToRequestQueue(request);
    }


    /**
     * Resolves a file name inside the app's storage folder and rejects any name whose canonical
     * path leaves it. Example: "report.pdf" gives base/report.pdf and passes, while "../x"
     * resolves next to the base folder, so the prefix check fails and IOException is thrown.
     */
    private File getAttachmentFile(String fileName) throws IOException {
        File base = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name)+"/All/");
        File file = new File(base, fileName);
        if (!file.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return file;
    }

    /**
     * Rebuilds the same path the download just wrote and opens it only if it exists; a bad name or
     * a viewer failure shows the display error toast.
     */
    private void launchDownloadedFile(String fileName ,Context context){
        File output;
        try {
            output = getAttachmentFile(fileName);
        } catch (IOException e) {
            blueToast.show("خطا-نمایش فایل انجام نشد!!");
            e.printStackTrace();
            return;
        }
        if(output.exists())
        {
            try {
                FileOpen.openFile(context, output);
            } catch (Exception e) {
                blueToast.show("خطا-نمایش فایل انجام نشد!!");
                e.printStackTrace();
            }
        }
    }

    /**
     * Same request fields as a listing, with "file" in place of "folder"; it uses the method name
     * of this screen, not a value passed in.
     */
    public HashMap<String, String> getParamsToDownloadfile(String uniqueId) throws AuthFailureError {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "servicemanager.sendRequest");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        params.put("service_name", "sharepoint");
        params.put("method_name", sharepointMethodeName);
        params.put("file",uniqueId);
        return params;
    }

    /**
     * Returns null when the URL has no extension or the extension has no registered MIME type.
     */
    private String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Reads the status, local URI and media type of one download manager entry; only a successful
     * download with a local URI is opened. The cursor is closed whether or not a row matched.
     */
    private void openDownloadedAttachment(final Context context,
                                          final long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);

        if (cursor.moveToFirst()) {
            int downloadStatus = cursor.getInt(cursor
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            String downloadLocalUri = cursor.getString(cursor
                    .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String downloadMimeType = cursor.getString(cursor
                    .getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            if ((downloadStatus == DownloadManager.STATUS_SUCCESSFUL)
                    && downloadLocalUri != null) {
                openDownloadedAttachment(context, Uri.parse(downloadLocalUri),
                        downloadMimeType);
            }
        }
        cursor.close();
    }

    private void openDownloadedAttachment(final Context context,
                                          Uri attachmentUri, final String attachmentMimeType) {
        if (attachmentUri != null) {
            if (Build.VERSION.SDK_INT >= 6.0
                    && ContentResolver.SCHEME_FILE.equals(attachmentUri.getScheme())) {
                attachmentUri = FileProvider.getUriForFile(context,
                        "ir.soldafen.mahansocial.Idro.provider",
                        new File(attachmentUri.getPath()));
            }

            Intent openAttachmentIntent = new Intent(Intent.ACTION_VIEW);
            openAttachmentIntent.setDataAndType(attachmentUri, attachmentMimeType);
            // Grants the receiving viewer read access to the content URI; without a viewer app the
            // toast is shown.
            openAttachmentIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(openAttachmentIntent);
            } catch (ActivityNotFoundException e) {
                blueToast.show("خطا در باز کردن فایل");
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Same navigation as the toolbar back button: finish at the root, otherwise step up one level
     * and reload.
     */
    @Override
    public void onBackPressed() {
            if (level == 0) {
                finish();

            } else {
                level--;
                String folderId = level_folderId.get(level);
                try {
                    recyclerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                    loadDetail(sharepointMethodeName, folderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Sends a get-content chooser with the storage folder path as data and any MIME type.
     */
    public void openFolder(){
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            Uri uri = Uri.parse("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name)+"/All/");
            intent.setDataAndType(uri, "*/*");
            startActivity(Intent.createChooser(intent, "Open folder"));
    }

    /**
     * Opens the system's downloads screen.
     */
    private void showDownload(){
        Intent intent = new Intent();
        intent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        startActivity(intent);
    }
    /**
     * On Android M and above this checks write permission at runtime; if it is missing it shows a
     * toast, requests it with code 1 and returns false, so the current file tap does nothing more.
     * Below M it returns true because the permission is granted at install.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                blueToast.show("برای دانلود محتویات ابتدا دسترسی حافظه را فعال کنید.");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    public void selectedFile(int pos) throws JSONException {
        // Goes ahead only with storage permission and a non-empty server name, since the name
        // supplies the extension and the fallback file name.
        if(isStoragePermissionGranted() && list.get(pos).getName()!=null && !"".equals(list.get(pos).getName())) {

                String finalName;
            // With a title the local name is the title plus the text after the last dot of the
            // server name. Example: name "a.b.pdf" and title "Report" give "Report.pdf"; a name
            // without a dot is used whole, so "readme" and title "Doc" give "Doc.readme".
            if(list.get(pos).getTitle()!=null) {
                String[] fileType = list.get(pos).getName().split("\\.");
                String type = fileType[fileType.length-1];
                finalName = list.get(pos).getTitle() + "." + type;
            }
            else
                finalName = list.get(pos).getName();

            File output;
            try {
                output = getAttachmentFile(finalName);
            } catch (IOException e) {
                e.printStackTrace();
                blueToast.show("خطا-نمایش فایل انجام نشد!!");
                return;
            }

            // An existing local file is opened directly and never downloaded again, so a file with
            // the same final name is reused.
            if(output.exists())
            {
                try {
                    FileOpen.openFile(this, output);
                } catch (Exception e) {
                    e.printStackTrace();
                    blueToast.show("خطا-نمایش فایل انجام نشد!!");
                }
            }
            else {
                // The progress view shown here is hidden by downloadFile's listeners.
                downloadFile(this, list.get(pos).getUniqueId(), finalName);
                blueToast.show("در حال دانلود فایل...");
                if(progressBar!=null)
                    progressBar.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void selectedFolder(int pos) throws JSONException {
        // The new depth's entry is written before loading, so a later back or refresh finds this
        // folder's id.
        level++;
        level_folderId.put(level, list.get(pos).getUniqueId());

        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        try {
            loadDetail(sharepointMethodeName,list.get(pos).getUniqueId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
