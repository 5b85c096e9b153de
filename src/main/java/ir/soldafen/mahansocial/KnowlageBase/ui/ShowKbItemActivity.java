/*
 * Shows one knowledge-base item (title, text, score, author) and its threaded comments, and lets
 * the user post a comment or reply, open or download the item's media file, and delete the item if
 * they own it. onCreate finds the views, reads the item from the intent, checks whether its file
 * is already on disk, and picks icons from the item type. Comments load on the AsyncLoadComment
 * background task and are converted into KBComment trees by KBCommentAdapter. After a comment is
 * posted through VolleyFunctions, insertComment reloads the list. Deleting an item reports back
 * through deleteKb.
 */
package ir.soldafen.mahansocial.KnowlageBase.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.DownloadFileCallback;
import ir.soldafen.mahansocial.Class.InsertCommentCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Feed.Adapter.FeedsAdapter;
import ir.soldafen.mahansocial.KnowlageBase.adapter.KBCommentsAdapter;
import ir.soldafen.mahansocial.KnowlageBase.callback.DeleteKbCallback;
import ir.soldafen.mahansocial.KnowlageBase.callback.OnKBCommentClickListener;
import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.KBComment;
import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.KBObject;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Comments;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.Utilities.FileOpen;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShowKbItemActivity extends AppCompatActivity implements View.OnClickListener, DownloadFileCallback, DeleteKbCallback, InsertCommentCallback {

    private ImageView imvContent;
    private ImageButton imbUnLike;
    private Toolbar tlbShowKbItem;
    private VolleyFunctions volleyFunctions;
    private ImageButton imbLike;
    private RecyclerView rvComments;
    private EditText etComment;
    private ConstraintLayout cnlReplay;
    private Button btnSendComment;
    private TextView tvCommentFullName, tvCommentContent;
    private ImageButton imbCancelReplay;
    /**
     * Id of the comment chosen for reply; it is set when a comment row is tapped and is read only
     * while the reply panel is visible.
     */
    private String kbReplayCommentId;
    private TextView tvTitle, tvScore, tvUserName, tvContent;
    private KBObject kbObject;
    private KBCommentsAdapter kbCommentsAdapter;
    private ImageButton imbDownload;
    private File file;
    private ProgressBar pgb;
    /**
     * Set once in onCreate from fileExist(); it decides which icon the download button first
     * shows.
     */
    private boolean isExist = false;
    /**
     * The last path segment of the item's file URL, derived in init(); it stays null when the item
     * has no file.
     */
    private String fileName;
    /**
     * Starts as an empty string so the equals check in onCreateOptionsMenu has a non-null receiver
     * even before init() runs.
     */
    private String userId = "";
    SharedPreferences values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_kb_item);
        configuration();
        // configuration() must run first because init() touches imvContent, etComment and
        // imbDownload. init() must run before fileExist(), since that is where kbObject and
        // fileName are set.
        init();
        isExist = fileExist();
        // The icons, comments and item fields are filled only when the intent carried an item with
        // a type; otherwise the screen keeps the layout defaults.
        if (kbObject != null && kbObject.getType_id() != null) {
            if (kbObject.getType_id().equals(KBObject.VIDEO_TYPE)) {
                imvContent.setImageResource(R.drawable.ic_kb_video);
                if (isExist) {
                    imbDownload.setImageResource(R.drawable.play_video);
                } else {
                    imbDownload.setImageResource(R.drawable.download_file);
                }
            } else if (kbObject.getType_id().equals(KBObject.VOICE_TYPE)) {
                imvContent.setImageResource(R.drawable.ic_kb_music);
                if (isExist) {
                    imbDownload.setImageResource(R.drawable.play_video);
                } else {
                    imbDownload.setImageResource(R.drawable.download_file);
                }
            } else if (kbObject.getType_id().equals(KBObject.TEXT_TYPE)) {
                imvContent.setImageResource(R.drawable.ic_kb_text);
                // Text items have no file to play, so the download/play button is removed
                // altogether.
                imbDownload.setVisibility(View.GONE);
            }
            setComments();
            setKbObject();
        }
        btnSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled up front so repeated taps cannot send duplicates.
                // insertComment re-enables it after the server answers, and the empty-text branch
                // re-enables it at once.
                btnSendComment.setEnabled(false);
                if (etComment.getText().toString().trim().length() > 0) {
                    Post post = new Post();
                    post.setItem_id(kbObject.getItem_id());
                    post.setType_id(kbObject.getType_id());
                    // The parent id is set only while the reply panel is showing. If the panel was
                    // closed with the cancel button, the comment is posted as top-level even
                    // though kbReplayCommentId still holds the old id.
                    if (cnlReplay.getVisibility() == View.VISIBLE) {
                        if (kbReplayCommentId != null) {
                            post.setParent_user_id(kbReplayCommentId);
                        } else {
                            post.setParent_user_id(null);
                        }
                    }
                    volleyFunctions.insertComment(null, new ArrayList<>(), new ArrayList<>()
                            , etComment.getText().toString().trim(), post, ShowKbItemActivity.this);
                } else {
                    btnSendComment.setEnabled(true);
                    Toast.makeText(ShowKbItemActivity.this, "ابتدا کامنت را وارد نمایید.", Toast.LENGTH_SHORT).show();
                }
                // The keyboard is hidden on every tap, whether or not anything was sent.
                FeedsAdapter.hideKeyboardFrom(ShowKbItemActivity.this, v);
            }
        });
        imbCancelReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cnlReplay.setVisibility(View.GONE);
            }
        });
        // This listener replaces the one attached in init(), so taps on the button are handled
        // here rather than in onClick(View).
        imbDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kbObject.getFile() != null && kbObject.getType_id() != null) {
                    // Only video and voice items have a playable file. For them, the code looks in
                    // two places before downloading: first under "/sdcard/<storage_name>/All/",
                    // then at fileName inside the external storage directory.
                    if (kbObject.getType_id().equals(KBObject.VIDEO_TYPE) || kbObject.getType_id().equals(KBObject.VOICE_TYPE)) {
                        File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", fileName);
                        File checkFile = Environment.getExternalStorageDirectory();
                        File file1 = new File(checkFile, fileName);
                        if (file.exists()) {
                            imbDownload.setVisibility(View.VISIBLE);
                            imbDownload.setImageResource(R.drawable.play_video);
                            try {
                                FileOpen.openFile(ShowKbItemActivity.this, file);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (file1.exists()) {
                            imbDownload.setVisibility(View.VISIBLE);
                            imbDownload.setImageResource(R.drawable.play_video);
                            try {
                                FileOpen.openFile(ShowKbItemActivity.this, file1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The button is hidden while the download runs. The callback shows it
                            // again, with the play icon on success or the download icon on error.
                            imbDownload.setVisibility(View.GONE);
                            try {
                                volleyFunctions.downloadFile(null, null, pgb, kbObject.getFile(),
                                        fileName, new DownloadFileCallback() {
                                            @Override
                                            public void downloadFile(String file, String errorMessage) {
                                                imbDownload.setVisibility(View.VISIBLE);
                                                if ("error".equals(errorMessage)) {
                                                    imbDownload.setImageResource(R.drawable.download_file);
                                                    return;
                                                }
                                                imbDownload.setImageResource(R.drawable.play_video);
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    private void setKbObject() {
        tvTitle.setText(kbObject.getTitle());
        tvContent.setText(kbObject.getText());
        tvScore.setText(String.valueOf(kbObject.getScore()));
        tvUserName.setText(kbObject.getFull_name());
    }

    /**
     * The adapter is first filled with a locally built comment that has one reply. That list is
     * replaced only when AsyncLoadComment returns a non-null comment list.
     */
    private void setComments() {
        kbCommentsAdapter = new KBCommentsAdapter();
        KBComment kbComment = new KBComment();
        KBComment kbReplay = new KBComment();
        kbReplay.setContent("replay");
        kbReplay.setFullName("sample user");
        kbReplay.setDate("1398/45/54");
        List<KBComment> kbReplayList = new ArrayList<>();
        kbReplayList.add(kbReplay);
        kbComment.setContent("it is a test");
        kbComment.setFullName("test user");
        kbComment.setDate("1398/6/6");
        kbComment.setReplayList(kbReplayList);
        List<KBComment> kbComments = new ArrayList<>();
        kbComments.add(kbComment);
        kbCommentsAdapter.setKbComments(kbComments);
        kbCommentsAdapter.setOnKBCommentClickListener(new OnKBCommentClickListener() {
            @Override
            public void setOnKBCommentClick(KBComment reply, int position) {
                showSoftKeyboard();
                // Tapping a comment or reply stores its id as the reply target and copies its
                // author and text into the reply panel above the input field.
                kbReplayCommentId = reply.getId();
                tvCommentFullName.setText(reply.getFullName());
                tvCommentContent.setText(reply.getContent());
                cnlReplay.setVisibility(View.VISIBLE);
            }
        });
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        rvComments.setAdapter(kbCommentsAdapter);
        // Task arguments in order are an empty string, the item id, "0" and the type id.
        // doInBackground passes them unchanged to the comment loader as strings[0] to strings[3].
        new AsyncLoadComment().execute("", kbObject.getItem_id(), "0", kbObject.getType_id());
    }

    private void init() {
        volleyFunctions = new VolleyFunctions(this);
        userId = mahanApplicationGlobal.getCurrentUser().getUser_id();
        setSupportActionBar(tlbShowKbItem);
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        values = mahanApplicationGlobal.values;
        imvContent.setClipToOutline(true);
        hideSoftKeyboard();
        imbDownload.setOnClickListener(this);
        kbObject = (KBObject) getIntent().getSerializableExtra("kbObject");
        if (kbObject != null && kbObject.getFile() != null) {
            // Keeps everything after the last '/'. For example, "media/kb/clip.mp4" gives
            // lastIndex 8 and fileName "clip.mp4", while a value with no '/' gives -1 and keeps
            // the whole string.
            int lastIndex = kbObject.getFile().lastIndexOf("/");
            fileName = kbObject.getFile().substring(lastIndex + 1);
        }
    }

    private void configuration() {
        imvContent = findViewById(R.id.imvContent);
        tlbShowKbItem = findViewById(R.id.tlbShowKbItem);
        imbUnLike = findViewById(R.id.imbUnLike);
        imbLike = findViewById(R.id.imbLike);
        rvComments = findViewById(R.id.rvComments);
        etComment = findViewById(R.id.etComment);
        cnlReplay = findViewById(R.id.cnlReplay);
        tvCommentFullName = findViewById(R.id.tvCommentFullName);
        tvCommentContent = findViewById(R.id.tvCommentContent);
        imbCancelReplay = findViewById(R.id.imbCancelReplay);
        tvTitle = findViewById(R.id.tvTitle);
        tvScore = findViewById(R.id.tvScore);
        tvUserName = findViewById(R.id.tvUserName);
        tvContent = findViewById(R.id.tvContent);
        imbDownload = findViewById(R.id.imbDownload);
        pgb = findViewById(R.id.pgb);
        btnSendComment = findViewById(R.id.btnSendComment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete menu is inflated only when the signed-in user's id equals the item's owner
        // id, so other users never see mnDelete.
        if (userId.equals(kbObject.getUser_id())) {
            getMenuInflater().inflate(R.menu.menu_show_kb_item, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.mnDelete:
                // These compare against the literal type strings "video", "voice" and
                // "lessonlearned"; any other type makes the delete entry do nothing. Each call
                // reports back through deleteKb.
                if (kbObject.getType_id().equals("video")) {
                    volleyFunctions.deleteKbVideo(kbObject.getItem_id(), this, pgb);
                } else if (kbObject.getType_id().equals("voice")) {
                    volleyFunctions.deleteKbVoice(kbObject.getItem_id(), this, pgb);
                } else if (kbObject.getType_id().equals("lessonlearned")) {
                    volleyFunctions.deleteKbLessonLearn(kbObject.getItem_id(), this, pgb);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void hideSoftKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etComment.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void showSoftKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(etComment, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void onResume() {
        // The window is told to keep the soft keyboard hidden each time the screen resumes, before
        // the superclass resume runs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imbUnLike:
                imbLike.setVisibility(imbUnLike.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                imbUnLike.setVisibility(imbUnLike.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.imbLike:
                // Same swap in mirror form: both lines read imbLike's visibility before the second
                // line changes it.
                imbUnLike.setVisibility(imbLike.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                imbLike.setVisibility(imbLike.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.imbCancelReplay:
                cnlReplay.setVisibility(View.GONE);
                hideSoftKeyboard();
                break;
            case R.id.imbDownload:
                if (isExist) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(Uri.fromFile(file), "video/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    this.volleyFunctions.downloadFile(null, null, null, kbObject.getDestination(), "", this);
                }
                break;
        }
    }

    private boolean fileExist() {
        // Checks the same two locations as the download button. It returns true if either exists,
        // and false when there is no item or no file URL.
        if (kbObject != null && kbObject.getFile() != null) {
            File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", fileName);
            File checkFile = Environment.getExternalStorageDirectory();
            File file1 = new File(checkFile, fileName);
            if (file.exists()) {
                return true;
            } else {
                if (file1.exists()) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public void downloadFile(String file, String errorMessage) {
        // Called when a download started with this activity as callback finishes; it re-checks the
        // disk with fileExist().
        fileExist();
    }

    @Override
    public void deleteKb(String resource) {
        // Only the exact server reply "deleted successfully" closes the screen. A null or any
        // other reply shows a failure toast and leaves the item open.
        if (resource != null && resource.equals("deleted successfully")) {
            onBackPressed();
        } else {
            Toast.makeText(this, "حذف با موفقیت انجام نشد!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void insertComment(ServerResponse response) {
        // Resets the input state for the next comment and then reloads the whole comment list from
        // the server, so the new comment appears in server order.
        btnSendComment.setEnabled(true);
        etComment.setText("");
        cnlReplay.setVisibility(View.GONE);
        new AsyncLoadComment().execute("", kbObject.getItem_id(), "0", kbObject.getType_id());
        Log.d("TAG", "insertComment: mycomcom: "+response.getComment_id());
    }

    /**
     * Recursively turns server Comment objects into KBComment nodes, building each reply list from
     * the comment's children. Date, author, text and id are always copied; a comment with null
     * children simply has no reply list. An empty input gives an empty list.
     */
    public List<KBComment> KBCommentAdapter(List<Comment> comments) {
        List<KBComment> kbComments = new ArrayList<>();
        for (Comment comment : comments) {
            KBComment kbComment = new KBComment();
            if (comment.getChildren() != null) {
                if (comment.getChildren().getComments() != null && comment.getChildren().getComments().size() > 0) {
                    kbComment.setReplayList(KBCommentAdapter(comment.getChildren().getComments()));
                }
            }
            kbComment.setDate(comment.getTime_stamp());
            kbComment.setFullName(comment.getFull_name());
            kbComment.setContent(comment.getText());
            kbComment.setId(comment.getComment_id());
            kbComments.add(kbComment);
        }
        return kbComments;
    }

    private class AsyncLoadComment extends AsyncTask<String, Void, Comments> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Comments doInBackground(String... strings) {
            Comments comments = null;
            //Loading comments from the server
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                comments = new DOMParser().getComments(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), strings[0], strings[1], strings[2], strings[3]);
            } else {
                comments = new HttpsClient().getComments(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), strings[0], strings[1], strings[2], strings[3]);
            }
            return comments;
        }

        @Override
        protected void onPostExecute(Comments comments) {
            // A null result or a null comment list leaves whatever the adapter already shows;
            // otherwise the converted tree replaces it.
            if (comments != null && comments.getComments() != null) {
                Log.d("TAG", "onPostExecute: MyComment: "+comments.getComments().size());
                kbCommentsAdapter.setKbComments(KBCommentAdapter(comments.getComments()));
            }
        }
    }
}
