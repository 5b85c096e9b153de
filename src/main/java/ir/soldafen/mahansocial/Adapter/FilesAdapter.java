/*
 * Binds a list of attachment records to RecyclerView rows that show each file's name and size, and
 * lets the user open, fetch, cancel, copy to the public Downloads folder, or delete each file. The
 * feedFile value picks the row layout, and only the value 1 wires the play, cancel and first menu
 * handlers, which look for the file at two local paths before downloading. Saving copies a found
 * file into Downloads and posts a notification; otherwise DownloadTask fetches it in the
 * background while a CountDownTimer reposts its progress notification. Deletion goes to the
 * supplied callback, and removeAt keeps the list and the view in step.
 */
package ir.soldafen.mahansocial.Adapter;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.DonutProgress;

import ir.soldafen.mahansocial.Class.DeleteAttachmentFromListCallback;
import ir.soldafen.mahansocial.Class.DownloadFileCallback;
import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FileOpen;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.List;

/**
 * Acts as its own DownloadFileCallback: each constructor stores this in downloadFileCallback, and
 * downloadFile below maps the fromWhere codes to a toast and an open.
 */
public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.ViewHolder> implements DownloadFileCallback
{
    DownloadManager downloadManager;
    Uri downloadUri;
    DownloadTask downloadTask;
    String fileName;
    String storeDir;
    /**
     * Fetched again on each save-to-Downloads menu action; the copy notification is posted with
     * the adapter's id field.
     */
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    private DownloadFileCallback downloadFileCallback;
    private VolleyFunctions volleyFunctions;
    private long downloadID;
    private Intent toLaunch;
    /**
     * Controls whether the overflow menu icon is visible; it stays false unless the five-argument
     * constructor passes true.
     */
    private boolean accessibility;
    List<Files> filesList ;
    /**
     * 0 selects the plain attachment layout and any other value the feed layout, but only 1
     * enables the play and download controls in onBindViewHolder and ViewHolder.
     */
    int feedFile ;
    Context context;
    /**
     * Fixed notification id for the copy notice, so each new copy notice replaces the previous one
     * instead of stacking; DownloadTask uses its own id of 10, so the two kinds do not overwrite
     * each other.
     */
    int id=1;
    /**
     * Receives delete requests from the row's delete icon; only the second and third constructors
     * set it.
     */
    DeleteAttachmentFromListCallback deleteAttachmentFromListCallback;
    /**
     * Builds an adapter with no delete callback and the menu hidden; the list is stored as passed,
     * so later changes to it appear after a notify call.
     */
    public FilesAdapter(Context context, List<Files> filesList,int feedFile )
    {
        this.filesList = filesList;
        this.feedFile = feedFile ;
        this.context = context ;
        volleyFunctions = new VolleyFunctions(context);
        downloadFileCallback = this ;
    }
    public FilesAdapter(Context context, List<Files> filesList,int feedFile ,DeleteAttachmentFromListCallback deleteAttachmentFromListCallback )
    {
        this.filesList = filesList;
        this.feedFile = feedFile ;
        this.context = context ;
        this.deleteAttachmentFromListCallback = deleteAttachmentFromListCallback ;
        volleyFunctions = new VolleyFunctions(context);
        downloadFileCallback = this ;
    }
    /**
     * Only this constructor can make the overflow menu visible.
     */
    public FilesAdapter(Context context, List<Files> filesList,int feedFile ,DeleteAttachmentFromListCallback deleteAttachmentFromListCallback ,boolean accessibility)
    {
        this.filesList = filesList;
        this.feedFile = feedFile ;
        this.context = context ;
        this.deleteAttachmentFromListCallback = deleteAttachmentFromListCallback ;
        volleyFunctions = new VolleyFunctions(context);
        this.accessibility = accessibility ;
        downloadFileCallback = this ;

    }

    /**
     * feedFile is the only input to the layout choice; viewType is ignored, so every row in one
     * adapter shares a layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (feedFile == 0)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_attachment_item, parent, false);
            return new ViewHolder(v);
        }
        else
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_file_attachment_item, parent, false);
            return new ViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(final FilesAdapter.ViewHolder holder,final int position)
    {

        // In the feed layout the icon is play when the file is at either local path and download
        // otherwise; the cancel icon and progress ring start hidden in all three cases. Rows
        // lacking a path or file name skip this icon setup.
        if (feedFile == 1) {
            if(filesList.get(position).getPath()!=null && filesList.get(position).getFilename()!=null)
            {

                // The first candidate is the app's folder under the /sdcard root, named by the
                // storage_name string resource, with an All subfolder; the second is the file
                // directly under the external storage root.
                File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + filesList.get(position).getFilename());
                File externalFile = Environment.getExternalStorageDirectory();
                File fileToOpen = new File(externalFile.getAbsolutePath() + "/" + filesList.get(position).getFilename());
                if (file.exists())
                {
                    holder.imgViewPlay.setVisibility(View.VISIBLE);
                    holder.imgViewPlay.setImageResource(R.drawable.play_video);
                    holder.imgViewCancelDownload.setVisibility(View.GONE);
                    holder.circleProgress.setVisibility(View.GONE);
                }
                else if(fileToOpen.exists())
                {
                    holder.imgViewPlay.setVisibility(View.VISIBLE);
                    holder.imgViewPlay.setImageResource(R.drawable.play_video);
                    holder.imgViewCancelDownload.setVisibility(View.GONE);
                    holder.circleProgress.setVisibility(View.GONE);

                }
                else
                {
                    holder.imgViewPlay.setVisibility(View.VISIBLE);
                    holder.imgViewPlay.setImageResource(R.drawable.download_file);
                    holder.imgViewCancelDownload.setVisibility(View.GONE);
                    holder.circleProgress.setVisibility(View.GONE);
                }

            }
        // Attached only in the feed layout, where ViewHolder looked up these views; the paths are
        // rebuilt at click time, so a file saved after binding is found.
        holder.imgViewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + filesList.get(position).getFilename());
                File externalFile = Environment.getExternalStorageDirectory();
                File fileToOpen = new File(externalFile.getAbsolutePath() + "/" + filesList.get(position).getFilename());
                // Downloads only when neither location has the file. Otherwise it opens the
                // app-folder path when present, else the second path.
                if (!file.exists() && !fileToOpen.exists()) {
                    // Swapping the play icon for the cancel icon lets the user stop the transfer
                    // while it runs.
                    holder.imgViewPlay.setVisibility(View.GONE);
                    holder.imgViewCancelDownload.setVisibility(View.VISIBLE);
                    try{
                        String url = WebConf_v2.SITE_ADDRESS + "/index.php?do=/clientapi/attachment/download/type_privatefile/fileId_" + filesList.get(position).getFile_id();
                        // The progress ring is handed to the download call; on completion the
                        // callback restores the play icon and hides the cancel icon and the ring.
                        volleyFunctions.downloadFile(holder.circleProgress,null,null,url,filesList.get(position).getFilename(),new DownloadFileCallback() {
                            @Override
                            public void downloadFile(String fileName, String fromWhere)
                            {
                                holder.imgViewPlay.setVisibility(View.VISIBLE);
                                holder.imgViewPlay.setImageResource(R.drawable.play_video);
                                holder.imgViewCancelDownload.setVisibility(View.GONE);
                                holder.circleProgress.setVisibility(View.GONE);
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                } else {

                    try {

                        FileOpen.openFile(context, file.exists() ? file : fileToOpen);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }



            }
        });

        // cancelAll with a tag stops every queued Volley request carrying that tag, not just this
        // row's. The row then returns to its download icon, with the ring reset to 0 so the next
        // attempt starts empty.
        holder.imgViewCancelDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().cancelAll("dowloadVideoOrVoice");
                holder.imgViewPlay.setVisibility(View.VISIBLE);
                holder.imgViewPlay.setImageResource(R.drawable.download_file);
                holder.imgViewCancelDownload.setVisibility(View.GONE);
                holder.circleProgress.setVisibility(View.GONE);
                holder.circleProgress.setProgress(0);


            }
        });

    // Every item of file_dl_popup_menu runs the same save action, because the handler never checks
    // which item was chosen.
    holder.imgViewMenu.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            PopupMenu popup = new PopupMenu(context,view);
            //Inflating the Popup using xml file
            popup.getMenuInflater().inflate(R.menu.file_dl_popup_menu, popup.getMenu());

            //registering popup with OnMenuItemClickListener
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {


                    // Nothing happens unless the record has both a file id and a file name; the
                    // menu still closes, and the click counts as handled.
                    if (filesList.get(position).getFile_id() != null && (filesList.get(position).getFilename() != null)) {

                        File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + filesList.get(position).getFilename());
                        File externalFile = Environment.getExternalStorageDirectory();
                        File fileToOpen = new File(externalFile.getAbsolutePath() + "/" + filesList.get(position).getFilename());
                        if (file.exists()) {
                            // The copy runs synchronously on the UI thread and overwrites any
                            // same-named file in Downloads. copyFileOrDirectory logs its own
                            // failures, so the notification below is posted even when the copy
                            // failed.
                            copyFileOrDirectory("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + filesList.get(position).getFilename(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/");

                            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            mBuilder = new NotificationCompat.Builder(context);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The notification opens the new copy in Downloads, not the source,
                            // through a URI from FileOpen.uriOf with the wildcard type, so the
                            // system decides the viewer; the read grant lets that viewer open it.
                            intent.setDataAndType(FileOpen.uriOf(context, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + filesList.get(position).getFilename())), "*/*");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // FLAG_IMMUTABLE keeps the intent fixed once handed to the system;
                            // every notification built here uses request code 0.
                            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                            mBuilder.setContentTitle("فایل در مسیر دانلودها ذخیره شد")
                                    .setContentText(filesList.get(position).getFilename())
                                    .setAutoCancel(true)
                                    .setProgress(0, 0, false)
                                    .setOngoing(false)
                                    .setSmallIcon(R.drawable.download_attachement)
                                    .setPriority(Notification.PRIORITY_LOW)
                                    .setContentIntent(pIntent);
                            mNotifyManager.notify(id, mBuilder.build());

                        } else if (fileToOpen.exists()) {
                            // This branch copies from the external storage root path and fetches
                            // the notification manager itself.
                            copyFileOrDirectory(fileToOpen.getAbsolutePath(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/");
                            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            mBuilder = new NotificationCompat.Builder(context);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(FileOpen.uriOf(context, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + filesList.get(position).getFilename())), "*/*");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                            mBuilder.setContentTitle("فایل در مسیر دانلودها ذخیره شد")
                                    .setContentText(filesList.get(position).getFilename())
                                    .setAutoCancel(true)
                                    .setProgress(0, 0, false)
                                    .setOngoing(false)
                                    .setSmallIcon(R.drawable.download_attachement)
                                    .setPriority(Notification.PRIORITY_LOW)
                                    .setContentIntent(pIntent);
                            mNotifyManager.notify(id, mBuilder.build());


                        } else {

                            // Neither local copy exists, so the file is fetched straight into
                            // Downloads in the background; with a null progress bar, the
                            // notification is the only progress display.
                            String url = WebConf_v2.SITE_ADDRESS + "/index.php?do=/clientapi/attachment/download/type_privatefile/fileId_" + filesList.get(position).getFile_id();
                            new DownloadTask(context, null, filesList.get(position).getFilename()).execute(url);

                        }

                    }

                    return true;
                }
            });

            popup.show();//showing popup menu

        }
    });
        }




        // Two naming schemes are read: getFilename and getFileSize first, then getFile_name and
        // getFile_size, which win when both are set. A null value leaves the text as it was.
        if (filesList.get(position).getFilename()!=null ) {
            holder.fileName.setText(filesList.get(position).getFilename());

        }
        if (filesList.get(position).getFileSize()!=null ) {
            holder.fileSize.setText(filesList.get(position).getFileSize());

        }

        if (filesList.get(position).getFile_name()!=null )
        {
            holder.fileName.setText(filesList.get(position).getFile_name());
        }
        if (filesList.get(position).getFile_size()!=null )
        {
            holder.fileSize.setText(filesList.get(position).getFile_size() );
        }

        // The file id is parsed with Integer.valueOf, so a non-numeric id throws
        // NumberFormatException; rows without an id ignore the tap.
        holder.deleteFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

            if(filesList.get(position).getFile_id()!=null)
            {
                deleteAttachmentFromListCallback.deleteAttachment(position,Integer.valueOf(filesList.get(position).getFile_id()));

            }
            }
        });

        if (accessibility)
        {
            holder.imgViewMenu.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.imgViewMenu.setVisibility(View.GONE);
        }

        // Attached in both layouts, this menu handler performs the same save-or-download steps as
        // the feed one.
        holder.imgViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PopupMenu popup = new PopupMenu(context,view);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.file_dl_popup_menu, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {


                        // The lookup order is app folder, then external root, then network, the
                        // same order the play handler uses.
                        if (filesList.get(position).getFile_id() != null && (filesList.get(position).getFilename() != null)) {

                            File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + filesList.get(position).getFilename());
                            File externalFile = Environment.getExternalStorageDirectory();
                            File fileToOpen = new File(externalFile.getAbsolutePath() + "/" + filesList.get(position).getFilename());
                            if (file.exists()) {
                                copyFileOrDirectory("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + filesList.get(position).getFilename(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/");

                                mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                mBuilder = new NotificationCompat.Builder(context);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(FileOpen.uriOf(context, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + filesList.get(position).getFilename())), "*/*");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                                mBuilder.setContentTitle("فایل در مسیر دانلودها ذخیره شد")
                                        .setContentText(filesList.get(position).getFilename())
                                        .setAutoCancel(true)
                                        .setProgress(0, 0, false)
                                        .setOngoing(false)
                                        .setSmallIcon(R.drawable.download_attachement)
                                        .setPriority(Notification.PRIORITY_LOW)
                                        .setContentIntent(pIntent);
                                mNotifyManager.notify(id, mBuilder.build());

                            } else if (fileToOpen.exists()) {
                                // This branch copies from the external root path. The notification
                                // still points at the name in Downloads, because
                                // copyFileOrDirectory keeps the source's file name.
                                copyFileOrDirectory(fileToOpen.getAbsolutePath(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/");
                                mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                mBuilder = new NotificationCompat.Builder(context);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(FileOpen.uriOf(context, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + filesList.get(position).getFilename())), "*/*");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                                mBuilder.setContentTitle("فایل در مسیر دانلودها ذخیره شد")
                                        .setContentText(filesList.get(position).getFilename())
                                        .setAutoCancel(true)
                                        .setProgress(0, 0, false)
                                        .setOngoing(false)
                                        .setSmallIcon(R.drawable.download_attachement)
                                        .setPriority(Notification.PRIORITY_LOW)
                                        .setContentIntent(pIntent);
                                mNotifyManager.notify(id, mBuilder.build());


                            } else {

                                String url = WebConf_v2.SITE_ADDRESS + "/index.php?do=/clientapi/attachment/download/type_privatefile/fileId_" + filesList.get(position).getFile_id();
                                new DownloadTask(context, null, filesList.get(position).getFilename()).execute(url);

                            }

                        }

                        return true;
                    }
                });

                popup.show();//showing popup menu
            }

        });
    }

    @Override
    public int getItemCount() {
        if (filesList != null)
        {
            return filesList.size();
        }
        else
        {
            return 0 ;
        }
    }

    /**
     * Removes the record and animates only that row out; a position outside the list throws
     * IndexOutOfBoundsException, as List.remove does.
     */
    public void removeAt(int position)
    {
        filesList.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * As an inner class it reads the adapter's feedFile, so imgViewPlay, imgViewCancelDownload and
     * circleProgress stay null in the plain layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {

        TextView fileName;
        TextView fileSize;
        TextView fileDate;
        TextView fileTime;
        ImageView filePic;
        ImageView deleteFile;
        ImageView imgViewMenu;
        ImageView imgViewPlay;
        ImageView imgViewCancelDownload;
        DonutProgress circleProgress;

        public ViewHolder(View itemView)
        {
            super(itemView);
            fileName = (TextView) itemView.findViewById(R.id.TV_file_name);
            fileSize = (TextView) itemView.findViewById(R.id.TV_file_size);
            fileDate = (TextView) itemView.findViewById(R.id.TV_file_date);
            fileTime = (TextView) itemView.findViewById(R.id.TV_file_time);
            filePic = (ImageView) itemView.findViewById(R.id.ImgView_file_pic);
            deleteFile = (ImageView) itemView.findViewById(R.id.deleteFile);
            imgViewMenu = (ImageView) itemView.findViewById(R.id.imgViewMenu);
            if (feedFile == 1)
            {
                imgViewPlay =  (ImageView) itemView.findViewById(R.id.imgViewPlay);
                imgViewCancelDownload =  (ImageView) itemView.findViewById(R.id.imgViewCancelDownload);
                circleProgress = (DonutProgress) itemView.findViewById(R.id.circleProgress);
                imgViewMenu = (ImageView) itemView.findViewById(R.id.imgViewMenu);
            }
        }
    }

    /**
     * Downloads one URL into the public Downloads folder under the given name and shows progress
     * in an ongoing notification with id 10. doInBackground creates the builder, onProgressUpdate
     * edits it, and the timer reposts it every half second. onPostExecute then swaps in a finished
     * builder, which the timer's onFinish posts.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String>
    {
        /**
         * Reposts the current builder; doInBackground starts it only after the first notification
         * is built, so mBuilder is set whenever it ticks.
         */
        CountDownTimer countDownTimer;
        private ProgressBar progressBar;
        private String downloadedFilePath;
        private Context context;
        String fileName ;
        boolean cancelDL = false;
        NotificationManager mNotifyManager, notificationManager;
        NotificationCompat.Builder mBuilder;
        Notification notification;
        int progress = 0;
        int id = 10;
        String attachment;
        /**
         * The notification manager is fetched here, on the thread that creates the task, and the
         * background work and the timer share it.
         */
        public DownloadTask(Context context, ProgressBar progressBar,String fileName)
        {
            this.progressBar = progressBar;
            this.context = context;
            this.fileName = fileName;
            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // 6000000 ms with 500 ms ticks gives a repost every half second for up to 100 minutes;
            // the timer is only created here, and doInBackground starts it.
            countDownTimer = new CountDownTimer(6000000, 500) {


                @Override
                public void onTick(long millisUntilFinished)
                {

                    try
                    {
                        // Any exception, such as a failed notify, is logged so the timer keeps
                        // running.
                        mNotifyManager.notify(id, mBuilder.build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    try
                    {
                        mNotifyManager.notify(id, mBuilder.build());
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }


            };


        }

        @Override
        protected String doInBackground(String... sUrl)
        {
            InputStream input = null;
            HttpURLConnection connection = null;
            OutputStream output = null;
            try
            {
                // Only the first URL argument is used.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                if (connection == null)
                    return "true";

                connection.setAllowUserInteraction(false);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
                // The stored cookie string, empty when none is saved, is sent as the Cookie header
                // along with the app's user agent.
                connection.setRequestProperty("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                connection.setRequestMethod("GET");
                connection.connect();
                // Any status other than 200 ends the task before a file is created; redirects have
                // already been followed at this point.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
                }
                // getContentLength returns -1 when the server sends no length; in that case the
                // loop writes the data without progress updates.
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();

                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File outputFile = new File(downloadDir  + "/" + fileName);
                // A name such as ../x resolves outside Downloads and is refused before any file is
                // opened. The check compares canonical paths with a trailing separator, so a
                // sibling folder such as Downloads2 does not pass.
                if (!isInsideDirectory(downloadDir, outputFile)) {
                    return "Invalid file name";
                }
                output = new FileOutputStream(outputFile);

                byte data[] = new byte[4096];
                long total = 0;
                int count;

                // The builder is created only after the file is opened, so an early return leaves
                // mBuilder unset until onPostExecute builds a fresh one.
                mBuilder = new NotificationCompat.Builder(context);
                mBuilder.setContentTitle("در حال دریافت فایل ...")
                        .setContentText(fileName)
                        .setAutoCancel(true)
                        .setProgress(0, 100, false)
                        .setOngoing(true)
                        .setSmallIcon(R.drawable.download_attachement)
                        .setPriority(Notification.PRIORITY_LOW);

                // publishProgress only queues values for onProgressUpdate on the UI thread; they
                // reach the notification at the timer's next repost.
                publishProgress(5);
                mNotifyManager.notify(id, mBuilder.build());
                countDownTimer.start();
                publishProgress(20);

                // progress runs from 20% to 100% over the downloaded bytes
                while ((count = input.read(data)) != -1) {
                    total += count;
                    if (fileLength > 0)
                        publishProgress((int) (20 + 80 * total / fileLength));
                    output.write(data, 0, count);
                }
            }
            catch (Exception e)
            {
                // Any exception, including a failed write, removes the partly written file and
                // yields null; the finally block still closes both streams.
                e.printStackTrace();
                // output is still null when the failure came before the file was opened, so an
                // existing file of that name is left alone.
                if (output != null) {
                    new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName).delete();
                }
                return null;
            }
            finally {
                if (output != null) {
                    try
                    {
                        output.close();
                    } catch (IOException ignored) {
                        ignored.printStackTrace();
                    }
                }
                if (input != null) {
                    try
                    {
                        input.close();
                    } catch (IOException ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
            return "true";
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            if (progress != null) {


                if (progress[0] < 100) {
                    mBuilder.setContentInfo(progress[0] + "%")
                            .setProgress(100, progress[0], false);
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            String resultText = "" ;
            // "true" maps to the success text, any other non-null string to the error text, and
            // null (an exception) to the error text as well.
            if (result != null)
            {
                if (result.equals("true"))
                {
                    resultText = "فایل با موفقیت دانلود  و ذخیره شد";
                }
                else
                {
                    resultText = "خطا در دریافت فایل" ;
                }
            }
            else
            {
                resultText = "خطا در دریافت فایل" ;
            }

            // A new builder drops the ongoing flag and the progress bar of the old one.
            mBuilder = new NotificationCompat.Builder(context);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileOpen.uriOf(context, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName)), "*/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

            mBuilder.setContentTitle(resultText)
                    .setSmallIcon(R.drawable.download_attachement)
                    .setContentInfo("")
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setProgress(0, 0, false)
                    .setContentIntent(pIntent);



            // Calling onFinish directly posts the new builder once under id 10, replacing the
            // progress notice, and cancel stops further ticks. If the timer never started, this
            // still posts the result.
            countDownTimer.onFinish();
            countDownTimer.cancel();


        }


    }

    /**
     * Picks a MIME type by searching the whole path string for an extension, taking the first
     * match in branch order: report.docx contains .doc and gets application/msword, and a.pdf.txt
     * lands in the PDF branch. On Android N and later the file is shared through FileProvider with
     * the package name plus .provider as authority, and earlier as a file URI. If no app matches,
     * startActivity throws ActivityNotFoundException, which is not caught here.
     */
    public void openFile(final Context myContext, final File url)
            throws IOException
    {

        // Create URI
        final Uri uri = Uri.fromFile(url);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);


        if (url.toString().contains(".doc") || url.toString().contains(".docx"))
        {
            // Word document
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(myContext, myContext.getApplicationContext().getPackageName() + ".provider", url), "application/msword");
            } else {
                intent.setDataAndType(uri, "application/msword");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        else if (url.toString().contains(".pdf"))
        {
            // PDF file
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(myContext, myContext.getApplicationContext().getPackageName() + ".provider", url), "application/pdf");
            } else {
                intent.setDataAndType(uri, "application/pdf");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        else if (url.toString().contains(".ppt") || url.toString().contains(".pptx"))
        {
            // Powerpoint file
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(myContext, myContext.getApplicationContext().getPackageName() + ".provider", url), "application/vnd.ms-powerpoint");
            } else {
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        else if (url.toString().contains(".xls") || url.toString().contains(".xlsx"))
        {
            // Excel file
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(myContext, myContext.getApplicationContext().getPackageName() + ".provider", url), "application/vnd.ms-excel");
            } else {
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        }
        else if (url.toString().contains(".zip") || url.toString().contains(".rar"))
        {
            // Archive file
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(myContext, myContext.getApplicationContext().getPackageName() + ".provider", url), "application/updateRoom-wav");
            } else {
                intent.setDataAndType(uri, "application/updateRoom-wav");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        }
        else if (url.toString().contains(".rtf"))
        {
            // RTF file
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(myContext, myContext.getApplicationContext().getPackageName() + ".provider", url), "application/rtf");
            } else {
                intent.setDataAndType(uri, "application/rtf");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        }
        else if (url.toString().contains(".wav") || url.toString().contains(".mp3"))
        {
            // Audio file
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(myContext, myContext.getApplicationContext().getPackageName() + ".provider", url), "audio/updateRoom-wav");
            } else {
                intent.setDataAndType(uri, "audio/updateRoom-wav");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        } else if (url.toString().contains(".gif")) {
            // GIF file
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(myContext, myContext.getApplicationContext().getPackageName() + ".provider", url), "image/gif");
            } else {
                intent.setDataAndType(uri, "image/gif");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (url.toString().contains(".jpg") || url.toString().contains(".jpeg") || url.toString().contains(".png")) {
            // Image file
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(myContext, myContext.getApplicationContext().getPackageName() + ".provider", url), "image/jpeg");
            } else {
                intent.setDataAndType(uri, "image/jpeg");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (url.toString().contains(".txt")) {
            // Text file
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(myContext, myContext.getApplicationContext().getPackageName() + ".provider", url), "text/plain");
            } else {
                intent.setDataAndType(uri, "text/plain");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (url.toString().contains(".3gp") || url.toString().contains(".mpg") || url.toString().contains(".mpeg") || url.toString().contains(".mpe") || url.toString().contains(".mp4") || url.toString().contains(".avi")) {
            // Video files
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(myContext, myContext.getApplicationContext().getPackageName() + ".provider", url), "video/*");
            } else {
                intent.setDataAndType(uri, "video/*");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(myContext, myContext.getApplicationContext().getPackageName() + ".provider", url), "*/*");
            } else {
                intent.setDataAndType(uri, "*/*");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        myContext.startActivity(intent);


    }

    @Override
    public void downloadFile(String fileName, String fromWhere)
    {
        if (fromWhere.equals("0"))
        {
            Toast.makeText(context, "فایل در مسیر /sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/ دانلود شد.", Toast.LENGTH_LONG).show();

            File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + fileName);
            if (file.exists()) {

                try {

                    openFile(context, file);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        else if (fromWhere.equals("1"))
        {
            Toast.makeText(context, "فایل در مسیر Download ها ذخیره شد.", Toast.LENGTH_LONG).show();
            File file = new File(Environment.getExternalStorageDirectory() + fileName);
            if (file.exists()) {

                try {

                    openFile(context, file);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

    }



    /**
     * Canonical paths resolve .. segments and symbolic links; getCanonicalPath can throw
     * IOException, which the catch in doInBackground turns into a null result.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Copies src into dstDir under its own name and recurses for directories: copying /a/dir
     * holding x into /d gives /d/dir/x. An empty directory produces nothing, since only file
     * copies create parent folders. Each call catches and logs its own exceptions, so one failed
     * entry does not stop its siblings, and the caller never learns of a failure.
     */
    public static void copyFileOrDirectory(String srcDir, String dstDir) {

        try {

            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());

            if (src.isDirectory()) {

                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String src1 = (new File(src, files[i]).getPath());
                    String dst1 = dst.getPath();
                    copyFileOrDirectory(src1, dst1);

                }
            } else {
                copyFile(src, dst);
            }
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Creates missing parent folders, then overwrites the destination from offset 0 with
     * source.size() bytes in one transferFrom call. Both channels are closed in finally. A missing
     * source throws FileNotFoundException before any channel opens, after the empty destination
     * has already been created.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }




}
