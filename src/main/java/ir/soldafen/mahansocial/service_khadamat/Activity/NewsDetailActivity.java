/*
 * Shows one news item passed in through intent extras: a title, a date, a header image loaded by
 * Glide, and a description shown either as plain text with its tags stripped or as right-to-left
 * HTML in a WebView, chosen by descContentType. onCreate copies the extras into fields, and
 * onSaveInstanceState writes the same keys back so a recreated activity restores them. When a
 * download link is present, tapping the title looks for the attachment through
 * resolveDownloadFile; it opens the file if it exists, and otherwise downloadFile posts a Volley
 * request, writes the response bytes to that same file and opens it. A side menu slides in from
 * the toolbar button and slides back on a tap on the description, and the share button sends the
 * title and share link as plain text.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Class.InputStreamVolleyRequest;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FileOpen;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.components.toasts.BlueToast;
import ir.soldafen.mahansocial.service_khadamat.components.toasts.InternetToast;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class NewsDetailActivity extends AppCompatActivity {

    /**
     * Item data from the extras or saved state. downloadLink is sent to the server as the file
     * parameter, while downloadText names the local file, so the existence check and the download
     * both resolve the same path from downloadText.
     */
    String title, desc, date , imageUrl , shareLink , downloadLink , downloadText;
    RelativeLayout backBtn , shareBtn , backBtnToolbar;
    TextView titleTxt , descTxt , dateTxt , toolbarTxt , internetTxt;
    Handler handler , handler2;
    ImageView image;
    InternetToast iT;
    BlueToast bT;
    RelativeLayout toolbar;
    Animation textDown, textUp;
    Boolean toolbarShow = false , toolbarName = false;
    RelativeLayout menuBtnToolbar , homeBtn;
    FrameLayout menu;
    private int height;
    /**
     * menuState is true from the moment the toolbar button slides the menu in until a tap on the
     * description slides it back.
     */
    private Boolean menuState = false , isFirst = true;
    /**
     * Menu width captured when the menu opens, reused as the offset of the closing animation.
     */
    float distance;
    WebView descWv;
    /**
     * 0 selects the stripped plain-text view; any other value selects the WebView.
     */
    int descContentType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        menuBtnToolbar = findViewById(R.id.menu_btn_toolbar);
        toolbarTxt = findViewById(R.id.toolbar_txt);
        toolbar = findViewById(R.id.news_toolbar);
        homeBtn = findViewById(R.id.home_btn);
        menu = findViewById(R.id.menu);

        internetTxt = findViewById(R.id.internet_txt);
        titleTxt = findViewById(R.id.news_detail_title);
        descTxt = findViewById(R.id.tv_news_detail_desc);
        descWv = findViewById(R.id.wv_news_detail_desc);
        dateTxt = findViewById(R.id.news_detail_date_txt);
        backBtn = findViewById(R.id.back_btn);
        backBtnToolbar = findViewById(R.id.back_btn_toolbar);
        image = findViewById(R.id.detail_news_image);
        shareBtn = findViewById(R.id.share_btn);


        iT = new InternetToast(this, 2400, Gravity.BOTTOM);
        bT = new BlueToast(this, 2600, Gravity.BOTTOM);
        textUp = AnimationUtils.loadAnimation(this, R.anim.text_up);
        textDown = AnimationUtils.loadAnimation(this, R.anim.text_down);
        textUp.setInterpolator(new FastOutSlowInInterpolator());
        textDown.setInterpolator(new FastOutSlowInInterpolator());



        // Extras are read only on first creation; after recreation the same keys come from the
        // state that onSaveInstanceState stored.
        if (savedInstanceState == null){
            Bundle extras = getIntent().getExtras();
            if (extras != null){
                title = extras.getString("title");
                desc = extras.getString("desc");
                date = extras.getString("date");
                imageUrl = extras.getString("imageUrl");
                shareLink = extras.getString("shareLink");
                downloadLink = extras.getString("downloadLink");
                downloadText = extras.getString("downloadText");
                descContentType = extras.getInt("descContentType");
            }
        }else{
            title = (String) savedInstanceState.getSerializable("title");
            desc = (String) savedInstanceState.getSerializable("desc");
            date = (String) savedInstanceState.getSerializable("date");
            imageUrl = (String) savedInstanceState.getSerializable("imageUrl");
            shareLink = (String) savedInstanceState.getSerializable("shareLink");
            downloadLink = (String) savedInstanceState.getSerializable("downloadLink");
            downloadText = (String) savedInstanceState.getSerializable("downloadText");
            // The cast relies on onSaveInstanceState always storing this key as a boxed Integer.
            descContentType = (Integer) savedInstanceState.getSerializable("descContentType");
        }

        // Glide shows news_image while loading and again if loading fails; without a URL the same
        // drawable is set directly.
        if (imageUrl != null){
            Glide.with(this).load(imageUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.news_image)
                            .error(R.drawable.news_image)
                            .centerCrop())
                    .transition(GenericTransitionOptions.<Drawable>with(R.anim.image_anim))
                    .into(image);
        } else {
            image.setImageResource(R.drawable.news_image);
        }

        // News items carrying an attachment show a fixed "download attachment" title
        if (downloadLink != null && !"".equals(downloadLink)){
            title = "دانلود فایل ضمیمه";
        }

        titleTxt.setText(title);
        toolbarTxt.setText(title);
        // Only the view for the chosen mode is used; the WebView branch hides the TextView and
        // shows the WebView.
        if (descContentType == 0) {
            removeHtmlTags(desc);
        }else {
            descTxt.setVisibility(View.GONE);
            descWv.setVisibility(View.VISIBLE);

            String mimeType = "text/html";
            String encoding = "utf-8";
            // The style scales inline images down to the view width, and dir="rtl" lays the text
            // out right to left; desc is inserted into the body as markup, not escaped.
            String finalData = "<style>img{display: inline;height: auto;max-width: 100%;}</style><html dir=\"rtl\" lang=\"\"><body>" + desc + "</body></html>";
            descWv.loadDataWithBaseURL(null, finalData, mimeType, encoding, null);
        }
        dateTxt.setText(date);


        menuBtnToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu slides in by its own width, held in distance for the closing slide too.
                distance = menu.getWidth();
                // The menu is moved by its measured width relative to its layout position, so it
                // slides fully into view whatever its width.
                menu.animate()
                        .translationX(-distance)
                        .setDuration(300)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .start();

                menuState = true;
            }
        });

        titleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null path means downloadText is null or points outside the storage folder. An
                // existing file is opened at once. Otherwise a download starts, and it opens the
                // file itself once it has been written.
                if (downloadLink != null && !"".equals(downloadLink)){
                    File path = resolveDownloadFile(downloadText);
                    if (path == null) {
                        bT.show("خطای سرور - فایل دانلود نشد.");
                    } else if (path.exists()) {
                        try {
                            FileOpen.openFile(NewsDetailActivity.this, path);
                        } catch (Exception ex) {
                            bT.show("خطا-نمایش فایل انجام نشد!!");
                            ex.printStackTrace();
                        }
                    } else {
                        bT.show("در حال دانلود فایل...");
                        downloadFile(NewsDetailActivity.this,downloadLink,downloadText);
                    }
                }

            }
        });

        descTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the menu is closed does nothing, so the closing animation never runs
                // twice in a row.
                if (menuState) {
                    menu.animate()
                            .translationX(distance)
                            .setDuration(300)
                            .setInterpolator(new DecelerateInterpolator())
                            .start();

                    menuState = false;
                }
            }
        });


        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The main screen is started and this activity finished, so going back from the
                // main screen does not return here.
                Intent intent = new Intent(NewsDetailActivity.this , MainActivityWithFragment.class) ;
                startActivity(intent) ;
                finish();
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        backBtnToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        handelToolbar();

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs both a connection and a share link; either missing shows the
                // internet toast instead.
                if (!isNetworkAvailable() || shareLink == null){
                    iT.show();
                } else {
                    // For title "A" and link "L", the shared text is "A", a blank line, then "L".
                    String shareBody = title + "\n\n" +  shareLink;
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    sharingIntent.setType("text/plain");
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(sharingIntent, "ارسال خبر از طریق :"));
                }
            }
        });
    }

    /**
     * Must store every key that onCreate reads from savedInstanceState; a field added in one place
     * and not the other would be null or break the cast after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("title", title);
        outState.putSerializable("desc", desc);
        outState.putSerializable("date", date);
        outState.putSerializable("imageUrl", imageUrl);
        outState.putSerializable("shareLink", shareLink);
        outState.putSerializable("downloadLink", downloadLink);
        outState.putSerializable("downloadText", downloadText);
        outState.putSerializable("descContentType", descContentType);
    }

    /**
     * Reports false when there is no active network or it is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Strips markup from st and shows the result in descTxt. Image tags are removed first with a
     * non-greedy pattern, so "<p>Hi<img src=a></p>" becomes "Hi". String.valueOf then drops the
     * remaining spans. Any exception, including a null description, shows a toast and closes the
     * activity.
     */
    public void removeHtmlTags(String st) {
        try {
            String str;
            // From API N on, the two-argument form with FROM_HTML_MODE_LEGACY is used; older
            // versions only offer the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                final Spanned spanned = Html.fromHtml(st.replaceAll("<img.+?>",""), Html.FROM_HTML_MODE_LEGACY);
                str =  String.valueOf(spanned);
                descTxt.setText(str);

            } else {
                final Spanned spanned = Html.fromHtml(st.replaceAll("<img.+?>",""));
                str =  String.valueOf(spanned);
                descTxt.setText(str);
            }
        } catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "فرمت اطلاعیه درج شده معتبر نمیباشد!!", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void handelToolbar(){

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception while clearing the handlers is swallowed, and the finally block always
        // assigns fresh Handlers.
        try {
            handler.removeCallbacksAndMessages(null);
            handler2.removeCallbacksAndMessages(null);
        } catch (Exception ignore) {
        } finally {
            handler = new Handler();
            handler2 = new Handler();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must follow finish so that the exit uses the slide-right
        // animation instead of the default.
        finish();
        overridePendingTransition(R.anim.empty, R.anim.slide_right_anim);
    }


    /**
     * Posts a form request to WebConf_v2.METHOD_URL with the parameters from
     * getParamsToDownloadfile(link). The response bytes are copied into
     * resolveDownloadFile(fileName), and launchDownloadedFile then opens that file. The error
     * listener and write failures show a toast.
     */
    public void downloadFile(Context context,String link,final String fileName) {
        InputStreamVolleyRequest request = null;
        try {
            request = new InputStreamVolleyRequest(Request.Method.POST, WebConf_v2.METHOD_URL,
                    new Response.Listener<byte[]>() {
                        @Override
                        public void onResponse(byte[] response) {
                            HashMap<String, String> result = new HashMap<>();
                            if (response!=null) {
                                try {
                                    int bytes_read;
                                    int lenghtOfFile = response.length;
                                    InputStream input = new ByteArrayInputStream(response);
                                    // Resolved again here, since the folder check could reject
                                    // fileName; in that case nothing is written.
                                    File file = resolveDownloadFile(fileName);
                                    if (file == null) {
                                        input.close();
                                        bT.show("خطای سرور - فایل دانلود نشد.");
                                        return;
                                    }
                                    result.put("resume_path", file.toString());
                                    BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file));
                                    byte data[] = new byte[1024];
                                    boolean written = false;
                                    try {
                                        // Copies in 1024-byte chunks: a 2500-byte response is read
                                        // as 1024, 1024 and 452 bytes, then -1 ends the loop.
                                        while ((bytes_read = input.read(data)) != -1) {
                                            output.write(data, 0, bytes_read);
                                        }
                                        output.flush();
                                        written = true;
                                    } finally {
                                        try {
                                            output.close();
                                        } finally {
                                            // a partial file would be opened later as if complete
                                            if (!written)
                                                file.delete();
                                        }
                                    }
                                    input.close();
                                    // Reached only after a full write, because a failed write
                                    // throws out of the block above before this line.
                                    launchDownloadedFile(fileName,context);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    bT.show("خطای سرور - فایل دانلود نشد.");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    bT.show("خطای سرور - فایل دانلود نشد.");
                }
            }, getParamsToDownloadfile(link)) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                    params.put("User-Agent", Statics.USER_AGENT);
                    return params;
                }
            };
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }

        // 60-second timeout, zero retries and a backoff multiplier of 1, so the request is sent
        // once and fails after a minute without a response.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(60 * 1000 , 0 , 1f );
        if (request != null) {
            request.setRetryPolicy(policy);
        }
        if (request != null) {
            // The tag lets the shared queue cancel this download by name.
            request.setTag("downloadNewsFile");
        }
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);

    }

    /**
     * Builds the form body for the service call. The link passed in goes under "file", and the
     * token is the stored chatToken, or empty when absent.
     */
    public HashMap<String, String> getParamsToDownloadfile(String nameFile) throws AuthFailureError {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "servicemanager.sendRequest");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken",""));
        params.put("service_name", "sharepoint");
        params.put("method_name", "getNews");
        params.put("file", nameFile);
        return params;
    }

    /**
     * Looks the file up again by name and opens it only if it exists, so a write that failed and
     * deleted its file leads to no action here.
     */
    private void launchDownloadedFile(String fileName,Context context){
        File path = resolveDownloadFile(fileName);
        if (path != null && path.exists()) {
            try {
                FileOpen.openFile(context, path);
            } catch (Exception ex) {
                bT.show("خطا-نمایش فایل انجام نشد!!");
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds the path under /sdcard/<storage_name>/All/ and returns it only if its canonical path
     * lies inside that folder. "report.pdf" gives /sdcard/<storage_name>/All/report.pdf.
     * "../x.pdf" resolves to /sdcard/<storage_name>/x.pdf, which fails the prefix test and returns
     * null. An empty name resolves to the folder itself, which lacks the trailing separator and
     * also returns null.
     */
    private File resolveDownloadFile(String fileName) {
        if (fileName == null) {
            return null;
        }
        File dir = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/");
        File file = new File(dir, fileName);
        try {
            // The separator appended to the folder path stops a sibling folder whose name merely
            // starts with "All" from passing the prefix test.
            if (file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the path escapes the folder or canonicalization throws; every caller treats
        // null as a server error or skips opening the file.
        return null;
    }

}
