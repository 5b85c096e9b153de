/*
 * Shows a chat room's shared files in a single-section sticky-header grid and lets each cell open
 * its file or fetch it. Each cell looks for a local copy at file_location followed by roomid, "&"
 * and the file name. That path is the contract shared by binding, the click listener and
 * DownloadTask. Binding picks a thumbnail and the download icons from whether the copy exists and
 * from the name's type, then attaches a listener that opens the copy or starts a download through
 * VolleyFunctions. DownloadTask is a separate AsyncTask that streams a URL into the same path
 * while driving a ring progress bar, and it deletes partial files on failure or cancel.
 */
package ir.soldafen.mahansocial.AdapterNew.IM;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;
import com.squareup.picasso.Picasso;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import ir.soldafen.mahansocial.Activity.ImageAndVideoPlayer;
import ir.soldafen.mahansocial.Class.DownloadFileCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.ShareFile;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FileOpen;
import ir.soldafen.mahansocial.Utilities.PicassoCache;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class ShareMediaSampleAdapter extends StickyHeaderGridAdapter {
    private Context context;
    /**
     * Indexed directly by item position in binding, in the listeners and in DownloadTask, which
     * works because there is only one section.
     */
    private ArrayList<ShareFile> shareFiles;
    VolleyFunctions volleyFunctions;
    /**
     * Prefix of every local file name, joined to the shared file's name with "&".
     */
    private String roomid;
    /**
     * Builds the single section's labels up front, with one placeholder label per share file, so
     * the grid's item count is shareFiles.size() as it was at this call. labels is already
     * non-null here because field initializers run before the constructor body, even though the
     * field is declared further down.
     */
    public ShareMediaSampleAdapter(ArrayList<ShareFile> shareFiles, Context context,String roomid) {
        this.context = context;
        this.shareFiles=shareFiles;
        this.roomid=roomid;
        volleyFunctions = new VolleyFunctions(context);
        for (int j = 0; j <1; j++) {
            List<String> labelsSection = new ArrayList<>(shareFiles.size());
            for (int i = 0; i < shareFiles.size(); i++) {
                labelsSection.add("Item " + String.valueOf(i));
            }
            labels.add(labelsSection);
        }
        // Example: with storage_name "X" this yields "/sdcard/X/All/", so room "12" and file
        // "a.jpg" map to "/sdcard/X/All/12&a.jpg".
        file_location=  "/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/";
    }


    /**
     * Item cell: the thumbnail, which is also the click target, plus the download icon, ring
     * progress bar and stop icon that are toggled during a download.
     */
    public static class MyItemViewHolder extends ItemViewHolder {
        ImageView labelView,share_media_DL_img,share_media_DL_stop;
        RingProgressBar share_media_DL_progress;

        MyItemViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.share_media_img);
            share_media_DL_img = itemView.findViewById(R.id.share_media_DL_img);
            share_media_DL_progress = itemView.findViewById(R.id.share_media_DL_progress);
            share_media_DL_stop = itemView.findViewById(R.id.share_media_DL_stop);
        }
    }

    public static class MyHeaderViewHolder extends HeaderViewHolder {
        TextView labelView;

        MyHeaderViewHolder(View itemView) {
            super(itemView);

            labelView = (TextView) itemView.findViewById(R.id.label);
        }
    }
    /**
     * The outer list holds sections and the inner list holds item labels; the label text is never
     * displayed, and only the counts are read here.
     */
    private List<List<String>> labels = new ArrayList<>(1);

    // Sticky headers

    @Override
    public int getSectionCount() {
        // Always 1, because the constructor's loop runs a single pass.
        return labels.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        return labels.get(section).size();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_header, parent, false);
        return new MyHeaderViewHolder(view);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_item, parent, false);
        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section) {
        MyHeaderViewHolder holder = (MyHeaderViewHolder) viewHolder;
        // Fixed header text, the same for every section.
        holder.labelView.setText("همه فایل ها");
       }

    /**
     * Assigned once in the constructor and read at bind and click time to rebuild each file's
     * path.
     */
    public String file_location;
    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int position) {
        // position is used directly as the shareFiles index, which holds because only section 0
        // exists.
        MyItemViewHolder holder = (MyItemViewHolder) viewHolder;
        final String name = shareFiles.get(position).getName();
        String filePath=file_location + roomid+"&"+name;
        File file = new File(filePath);
        try {
            // The icons show only while no local copy exists; a recycled holder must be reset both
            // ways here, or a cell could keep another file's state.
            if (file.exists()){
                holder.share_media_DL_img.setVisibility(View.GONE);
                holder.share_media_DL_progress.setVisibility(View.GONE);
            }else{
                holder.share_media_DL_img.setVisibility(View.VISIBLE);
                holder.share_media_DL_progress.setVisibility(View.VISIBLE);
            }
            // The type is decided by a substring match anywhere in the upper-cased name, checked
            // in the order image, video, audio, other; e.g. "photo.jpg" becomes "PHOTO.JPG" and
            // takes the image branch.
            if (name.toUpperCase().contains("PNG") || name.toUpperCase().contains("JPEG") || name.toUpperCase().contains("JPG")){
                if (file.exists()){
                    // A downloaded image is shown from disk; otherwise the server preview URL is
                    // loaded through the shared Picasso instance.
                    Picasso.with(context).load(file).resize(130,130).into(holder.labelView);
                }
                else{
                    Common.getChatPrevoew(PicassoCache.getPicassoInstance(context),context,shareFiles.get(position).getPreviewUrl(),holder.labelView);
                }
            }
            else if (name.toUpperCase().contains("MP4") || name.toUpperCase().contains("MKV") || name.toUpperCase().contains("3GP")){
                holder.labelView.setImageResource(R.drawable.video_preview);
            }else if (name.toUpperCase().contains("MP3") || name.toUpperCase().contains("OGG") || name.toUpperCase().contains("WAV")){
                holder.labelView.setImageResource(R.drawable.music_play_icon);
            }else{
                holder.labelView.setImageResource(R.drawable.file_play);
            }
        }catch (Exception e){
            // Any failure above, such as a null name reaching toUpperCase, falls back to the
            // damaged-file placeholder.
            e.printStackTrace();
            Picasso.with(context).load(R.drawable.damaged_file).resize(130,130).into(holder.labelView);
        }
        // A new listener is made on every bind so it captures this holder and position; setting it
        // on both views replaces the listener left from a recycled holder's previous bind.
        NotExistFileOnClickListener notExistFileOnClickListener=new NotExistFileOnClickListener(name,holder,position);
        holder.labelView.setOnClickListener(notExistFileOnClickListener);
        holder.share_media_DL_img.setOnClickListener(notExistFileOnClickListener);
    }

    private class NotExistFileOnClickListener implements View.OnClickListener{
        private final String name;
        private final int pos;
        private final MyItemViewHolder holder;
        public String filePath;

        public NotExistFileOnClickListener(String name, MyItemViewHolder holder,int pos) {
            this.name=name;
            this.holder=holder;
            this.pos=pos;
        }

        @Override
        public void onClick(View v) {
            try {
                // The path is rebuilt at click time, so a file downloaded after binding is opened
                // instead of being fetched again.
                filePath=file_location + roomid+"&"+name;
                File file = new File(filePath);
                if (file.exists()){
                    if (name.toUpperCase().contains("PNG") || name.toUpperCase().contains("JPEG") || name.toUpperCase().contains("JPG")) {
                        Intent intent = new Intent();
                        // Images go to any external viewer through a file Uri with a wildcard
                        // image type.
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "image/*");
                        context.startActivity(intent);
                    } else
                    if (name.toUpperCase().contains("MP4") || name.toUpperCase().contains("MKV") || name.toUpperCase().contains("3GP")){
                        // Takes the text after the last dot in the full path, e.g.
                        // ".../12&clip.mp4" gives "mp4"; if the path has no dot at all, the whole
                        // path comes back.
                        String allName[] = filePath.split("\\.");
                        String extension = allName[allName.length - 1];
                        Intent intent = new Intent(context, ImageAndVideoPlayer.class);
                        intent.putExtra("fileFormat", extension);
                        intent.putExtra("filePath", filePath);
                        context.startActivity(intent);
                    }
                    else if (name.toUpperCase().contains("MP3") || name.toUpperCase().contains("OGG") || name.toUpperCase().contains("WAV")){
                        // Audio takes the same route as video, into the same player activity.
                        String allName[] = filePath.split("\\.");
                        String extension = allName[allName.length - 1];
                        Intent intent = new Intent(context, ImageAndVideoPlayer.class);
                        intent.putExtra("fileFormat", extension);
                        intent.putExtra("filePath", filePath);
                        context.startActivity(intent);
                    }

                    else{
                        // Any other type is handed to FileOpen, and its failure shows a toast
                        // rather than reaching the outer catch.
                        try {
                            FileOpen.openFile(context,new File(filePath));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "File could not be opened", Toast.LENGTH_LONG).show();
                        }
                    }
                }else{
                    // With no local copy, the download icon is swapped for the stop icon and the
                    // ring is reset before the transfer starts.
                    holder.share_media_DL_img.setVisibility(View.GONE);
                    holder.share_media_DL_stop.setVisibility(View.VISIBLE);
                    holder.share_media_DL_progress.setProgress(0);
                    // Hands over the progress bar, the file id and a name in the same roomid&name
                    // form that the existence check uses.
                    volleyFunctions.downloadPrivateFile(holder.share_media_DL_progress, shareFiles.get(pos).getId(), roomid+"&"+shareFiles.get(pos).getName(), new DownloadFileCallback() {
                        // On completion both icons are hidden; the ring's visibility is left
                        // unchanged.
                        @Override
                        public void downloadFile(String path, String response) {
                            holder.share_media_DL_img.setVisibility(View.GONE);
                            holder.share_media_DL_stop.setVisibility(View.GONE);
                        }
                    });
                }
            }catch (Exception e){
                // Exceptions from opening a file or starting a download are only logged.
                e.printStackTrace();
            }
        }
    }
    /**
     * Streams one URL into the room's local file on a background thread and reports percent to
     * DL_Progress. sUrl[0] is the URL and, on the plain HTTP path, sUrl[1] is the cookie header;
     * onPreExecute tolerates null views.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private RingProgressBar DL_Progress;
        private ImageView downloadedImageview, downloadIconImage, downloadIconFileCancel;
        private String downloadedFilePath;
        HttpsURLConnection httpsConn;
        HttpURLConnection httpConn;
        private String fileFormat;
        private String roomid;
        /**
         * Set by the worker when it notices cancellation and read on the UI thread in
         * onProgressUpdate.
         */
        boolean cancelDL = false;
        /**
         * Index into the adapter's shareFiles, used to name the output file and, on success, to
         * record its Uri.
         */
        private int position;
        /**
         * Expected size in bytes as a decimal string; it replaces the server's Content-Length in
         * the percent calculation.
         */
        private String sizeFile;

        public DownloadTask(int position,Context context, ImageView downloadedImageview, ImageView downloadIconImage, String fileFormat, RingProgressBar DL_Progress,String sizeFile, ImageView downloadIconFileCancel, String roomid) {
            this.context = context;
            this.downloadedImageview = downloadedImageview;
            this.fileFormat = fileFormat;
            this.downloadIconImage = downloadIconImage;
            this.DL_Progress = DL_Progress;
            this.sizeFile=sizeFile;
            this.downloadIconFileCancel = downloadIconFileCancel;
            this.roomid = roomid;
            this.position = position;
        }

        /**
         * Runs on the UI thread before the transfer: hides the download icon, shows cancel and
         * zeroes the ring.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (downloadIconImage!=null){
                downloadIconImage.setVisibility(View.GONE);
            }
            if (downloadIconFileCancel!=null){
                downloadIconFileCancel.setVisibility(View.VISIBLE);
            }
            if (DL_Progress!=null){
                DL_Progress.setProgress(0);
            }
        }
        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            try {
// Install the platform's default trust managers, which validate certificate chains
                SSLContext sc = null;
                try {
                    sc = SSLContext.getInstance("TLS");
                    sc.init(null, null, new java.security.SecureRandom());
                    // Replaces the process-wide default factory for HttpsURLConnection instances
                    // created afterwards; a failure in this block is only logged.
                    HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                } catch (Exception e){
                    e.printStackTrace();
                }

                // A second context built the same way; unlike the first, a failure here aborts the
                // task through the outer catch with a null result.
                SSLContext sc2 = SSLContext.getInstance("TLS");
                sc2.init(null, null, new java.security.SecureRandom());
                URL url = new URL(sUrl[0]);

                // The branch follows the stored SITE_ADDRESS setting, not the scheme of sUrl[0];
                // the HTTPS cast needs an https URL, and a ClassCastException ends in the outer
                // catch returning null.
                if (mahanApplicationGlobal.values.getString("SITE_ADDRESS", "empty").contains("https://")) {
                    httpsConn = (HttpsURLConnection) url.openConnection();
                    HttpsURLConnection.setDefaultSSLSocketFactory(sc2.getSocketFactory());


                    if (httpsConn != null) {
                        httpsConn.setAllowUserInteraction(false);
                        httpsConn.setInstanceFollowRedirects(true);
                        httpsConn.setRequestProperty("User-Agent", Statics.USER_AGENT);
                        // HTTPS requests are POSTs carrying the stored session cookie, while the
                        // plain branch sends a GET with the caller's cookie from sUrl[1].
                        httpsConn.setRequestProperty("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                        httpsConn.setRequestMethod("POST");
                        httpsConn.connect();
                        // A non-200 status returns a message string that is neither null nor
                        // "true", so onPostExecute treats it as failure; downloadedFilePath is not
                        // set yet, so nothing is deleted.
                        if (httpsConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            return "Server returned HTTP " + httpsConn.getResponseCode()
                                    + " " + httpsConn.getResponseMessage();
                        }

                        // the expected length is taken from sizeFile, not from the server
                        int fileLength = httpsConn.getContentLength();
                        // Integer.valueOf throws NumberFormatException for a non-numeric sizeFile,
                        // and the outer catch turns that into null.
                        fileLength= Integer.valueOf(sizeFile);

                        // download the file
                        input = httpsConn.getInputStream();
                        // Opening the stream creates or truncates the target; downloadedFilePath
                        // is set only after this succeeds, so failure cleanup deletes a file only
                        // once one was opened.
                        output = new FileOutputStream("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + roomid + "&" + shareFiles.get(position).getName());
                        downloadedFilePath = "/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + roomid + "&" + shareFiles.get(position).getName();

                        byte data[] = new byte[4096];
                        long total = 0;
                        int count;
                        // Cancellation is polled once per 4096-byte chunk; returning null leads to
                        // onCancelled, which forwards to onPostExecute(null) and deletes the
                        // partial file.
                        while ((count = input.read(data)) != -1) {
                            if (isCancelled()) {
                                cancelDL = true;
                                input.close();
                                return null;
                            }
                            // total is a long so total * 100 cannot overflow; e.g. with sizeFile
                            // "8192", one full chunk gives 4096 * 100 / 8192 = 50, and a size of
                            // zero publishes nothing.
                            total += count;
                            // publishing the progress....
                            if (fileLength > 0) // only if total length is
                                // known
                                publishProgress((int) (total * 100 / fileLength));
                            output.write(data, 0, count);
                        }
                    }
                }
                else {

                    // Mirrors the HTTPS branch except for the request method and the cookie
                    // source.
                    httpConn = (HttpURLConnection) url.openConnection();
                    if (httpConn != null) {
                        httpConn.setAllowUserInteraction(false);
                        httpConn.setInstanceFollowRedirects(true);
                        httpConn.setRequestProperty("User-Agent", Statics.USER_AGENT);
                        httpConn.setRequestProperty("Cookie", sUrl[1]);
                        httpConn.setRequestMethod("GET");
                        httpConn.connect();
                        if (httpConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            return "Server returned HTTP " + httpConn.getResponseCode()
                                    + " " + httpConn.getResponseMessage();
                        }

                        // the expected length is taken from sizeFile, not from the server
                        int fileLength = httpConn.getContentLength();
                        fileLength=Integer.valueOf(sizeFile);

                        // download the file
                        input = httpConn.getInputStream();
                        output = new FileOutputStream("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + roomid + "&" + shareFiles.get(position).getName());
                        downloadedFilePath = "/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + roomid + "&" + shareFiles.get(position).getName();

                        byte data[] = new byte[4096];
                        long total = 0;
                        int count;
                        while ((count = input.read(data)) != -1) {
                            if (isCancelled()) {
                                cancelDL = true;
                                input.close();
                                return null;
                            }
                            total += count;
                            // publishing the progress....
                            if (fileLength > 0) // only if total length is
                                // known
                                publishProgress((int) (total * 100 / fileLength));
                            output.write(data, 0, count);
                        }
                    }
                }
            }  catch (Exception e) {
                // Every exception, including an I/O error mid-stream, yields null and so takes the
                // failure path.
                return null;
            } finally {
                // Runs on every exit, including the early returns above, so streams close and
                // connections disconnect before the result reaches the UI thread.
                try {
                    if (output != null)
                        output.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }
                try {
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }

                if (httpsConn != null)
                    httpsConn.disconnect();
                if (httpConn != null)
                    httpConn.disconnect();
            }
            // Reached only when no earlier return fired, that is, when the read loop hit end of
            // stream.
            return "true";
        }

        /**
         * Values of 100 or more are ignored, leaving the final state to onPostExecute.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            if (progress!=null && progress[0]<100){
                if (!cancelDL) {
                    DL_Progress.setProgress(progress[0]);
                } else {
                    // The cancelled branch resets the ring and icons, deletes the partial file,
                    // then clears the flag.
                    DL_Progress.setProgress(0);

                    if (fileFormat != null && (fileFormat.equals("photo")||fileFormat.equals("video"))) {
                        downloadIconImage.setVisibility(View.VISIBLE);
                    }

                    downloadIconFileCancel.setVisibility(View.GONE);

                    if (downloadedFilePath != null) {
                        // Rebuilds the same path from the part after the last '/', e.g.
                        // ".../All/12&a.jpg" gives "12&a.jpg" and so the original path.
                        File f = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + roomid + "&" + downloadedFilePath.substring(downloadedFilePath.lastIndexOf('/') + 1, downloadedFilePath.length()));
                        if (f.exists())
                            f.delete();
                    }
                    cancelDL = false;
                }
            }
        }


        /**
         * AsyncTask calls this instead of onPostExecute after a cancel; forwarding null runs the
         * failure cleanup.
         */
        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);
            onPostExecute(null);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Only the literal "true" from doInBackground counts as success.
            if (result != null && result.equals("true")) {
                try {
                    // Stores the local path in the share file's Uri field.
                    shareFiles.get(position).setUri("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + roomid + "&" + shareFiles.get(position).getName());

                    if (fileFormat != null && fileFormat.equals("photo")) {
                        if (downloadIconImage != null) {
                            downloadIconImage.setVisibility(View.GONE);
                            if (downloadIconFileCancel != null) {
                                downloadIconFileCancel.setVisibility(View.GONE);
                            }
                        }
                        // Only photos get the finished file drawn into downloadedImageview, at 140
                        // by 140.
                        Picasso.with(context).load(new File(downloadedFilePath)).resize(140, 140).into(downloadedImageview);
                    }
                    else {
                        // Other formats just hide both icons, and only when the format and the
                        // download icon are present.
                        if (fileFormat != null && downloadIconImage != null) {
                            downloadIconImage.setVisibility(View.GONE);
                            downloadIconFileCancel.setVisibility(View.GONE);
                        }
                    }
                    if (DL_Progress!=null){
                        DL_Progress.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception while recording the path or updating views shows a toast
                    // instead of propagating.
                    Toast.makeText(context, "File Corrupted", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            } else {
                // For failure, cancel or a non-200 status: zero the ring, restore the download
                // icon for photo and video, hide cancel, and delete any partial file that was
                // written.
                if (DL_Progress!=null){
                    DL_Progress.setProgress(0);
                }
                if (fileFormat != null && (fileFormat.equals("photo")||fileFormat.equals("video"))) {
                    downloadIconImage.setVisibility(View.VISIBLE);
                }
                if (downloadIconFileCancel!=null){
                    downloadIconFileCancel.setVisibility(View.GONE);
                }
                if (downloadedFilePath != null) {
                    File f = new File(downloadedFilePath);
                    if (f.exists())
                        f.delete();
                }
            }
        }
    }
}
