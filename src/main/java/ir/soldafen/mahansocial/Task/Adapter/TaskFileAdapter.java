/*
 * Lists a task's attached files in a RecyclerView and lets the user delete a file or save it into
 * the public Downloads folder. Each row's more icon opens a bottom dialog; its delete button goes
 * through VolleyFunctions and removes the row once the server confirms it. Its download button
 * first looks for a local copy in the app's storage folder, then in the root of external storage,
 * and copies whichever it finds into Downloads. With no local copy, it starts the inner
 * DownloadTask, which fetches the file over HTTP with the saved session cookie. Both paths finish
 * with a notification whose tap opens the saved file.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;
import com.orhanobut.dialogplus.DialogPlus;

import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteAgendaFileCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskFile;
import ir.soldafen.mahansocial.Utilities.FileOpen;
import ir.soldafen.mahansocial.Utilities.PersianNumber;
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
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter holds the list shown, the notification state and the Context used for dialogs,
 * notifications and file URIs.
 */
public class TaskFileAdapter extends RecyclerView.Adapter<TaskFileAdapter.ViewHolder> {
    /**
     * The backing list, which starts empty; setFilesList refills this same instance, and rows are
     * removed from it by position.
     */
    List<TaskFile> filesList = new ArrayList<>();
    private Context context;
    Uri downloadUri;
    VolleyFunctions volleyFunctions;


    /**
     * Channel id used both when the channel is created in the constructor and by every builder
     * here, including DownloadTask's.
     */
    private static final String NOTIFICATION_CHANNEL="save_file";
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Notification id for the "saved from a local copy" notices, so a second local save replaces
     * the first one; DownloadTask uses its own id, 10.
     */
    int id=1;
    private Intent toLaunch;
    private long downloadID;
    DownloadManager downloadManager;
    /**
     * Notification channels exist only from Android O on, so the channel is registered only there;
     * older versions ignore the channel id passed to NotificationCompat.Builder.
     */
    public TaskFileAdapter(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL,"notif", NotificationManager.IMPORTANCE_DEFAULT);

            // Configure the notification channel.
            channel.setDescription("");

            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

    }

    /**
     * Inflates one file row; it also replaces volleyFunctions with a new instance on each call,
     * and the delete buttons read that shared field when clicked.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_projectfile_item, viewGroup, false);
        volleyFunctions =new VolleyFunctions(viewGroup.getContext());
        return new ViewHolder(view);
    }


    /**
     * Binds the file name, the optional creation line and the uniqname, and wires the more icon to
     * the delete/download dialog for this position.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        viewHolder.tvFileName.setText(filesList.get(position).getFilename());
        viewHolder.imvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before its buttons are looked up with findViewById.
                com.orhanobut.dialogplus.ViewHolder viewHolder = new com.orhanobut.dialogplus.ViewHolder(R.layout.layout_project_file_dialog);
                final DialogPlus alertDialog = DialogPlus.newDialog(context)
                        .setContentHolder(viewHolder)
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();

                alertDialog.show();
                Button btnDownloadFile = (Button) alertDialog.findViewById(R.id.btnDownloadFile);
                Button btnDeleteFile = (Button) alertDialog.findViewById(R.id.btnDeleteFile);
                // The delete button is shown only when the file model grants delete permission.
                if (filesList.get(position).isPermissionDelete()) {
                    btnDeleteFile.setVisibility(View.VISIBLE);
                } else {
                    btnDeleteFile.setVisibility(View.GONE);
                }
                btnDeleteFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the file id with a null second argument; the row is removed only
                        // inside the callback, and only when the server reports the delete
                        // succeeded.
                        volleyFunctions.deleteAgendaFile(filesList.get(position).getFile_id(), null, new DeleteAgendaFileCallback() {
                            @Override
                            public void deleteAgendaFile(boolean deleted) {
                                if (deleted) {
                                    // Uses the position captured at bind time, then refreshes the
                                    // whole list, so every row rebinds with its new position.
                                    filesList.remove(position);
                                    notifyDataSetChanged();
                                    alertDialog.dismiss();
                                }
                            }
                        });

                    }
                });
                btnDownloadFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Nothing is done unless the file has both an id and a name, because both
                        // the local paths and the download link are built from them.
                        if (filesList.get(position).getFile_id() != null && filesList.get(position).getFilename()!= null) {
                            // First candidate: /sdcard/<storage_name>/All/<filename>, the app's
                            // own storage folder, with the folder name read from string resources.
                            File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + filesList.get(position).getFilename());
                            File sdCard = Environment.getExternalStorageDirectory();
                            // Second candidate: the file name directly under the external storage
                            // root.
                            File file2 = new File(sdCard.getAbsolutePath() + "/" + filesList.get(position).getFilename());
                            // Order of preference: the app folder, then the storage root, then a
                            // fresh download; the first local copy found is the one copied.
                            if (file.exists()) {
                                // The destination argument is a directory; copyFileOrDirectory
                                // appends the source name, so the copy ends up as
                                // Downloads/<filename>.
                                copyFileOrDirectory("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + filesList.get(position).getFilename(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/");

                                mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                mBuilder = new NotificationCompat.Builder(context,NOTIFICATION_CHANNEL);

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // The notification's open action points at the copy in Downloads,
                                // not at the source, with a wildcard MIME type so the system
                                // offers any viewer.
                                intent.setDataAndType(FileOpen.uriOf(context, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + filesList.get(position).getFilename())), "*/*");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // FLAG_IMMUTABLE is set because newer Android versions require
                                // each PendingIntent to state its mutability; request code 0 is
                                // shared by every notification built here.
                                PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                                mBuilder.setContentTitle("فایل در مسیر دانلودها ذخیره شد")
                                        .setContentText(filesList.get(position).getFilename())
                                        .setAutoCancel(true)
                                        .setProgress(0, 0, false)
                                        .setOngoing(false)
                                        .setSmallIcon(R.drawable.download_attachement)
                                        .setPriority(NotificationCompat.PRIORITY_LOW)
                                        .setContentIntent(pIntent);

                                // This notice is posted right after the copy call returns, even if
                                // that copy failed, because copyFileOrDirectory catches its own
                                // exceptions.
                                mNotifyManager.notify(id, mBuilder.build());
                                alertDialog.dismiss();
                            } else if (file2.exists()) {
                                copyFileOrDirectory(file2.getAbsolutePath(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/");
                                mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                mBuilder = new NotificationCompat.Builder(context,NOTIFICATION_CHANNEL);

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
                                        .setPriority(NotificationCompat.PRIORITY_LOW)
                                        .setContentIntent(pIntent);

                                mNotifyManager.notify(id, mBuilder.build());
                                alertDialog.dismiss();
                            } else {
                                // No local copy exists, so the file is fetched from the server's
                                // private-file endpoint by file id.
                                String linkToDownload = WebConf_v2.SITE_ADDRESS + "/index.php?do=/clientapi/attachment/download/type_privatefile/fileId_" + filesList.get(position).getFile_id();

                                // The null progress bar means progress is shown only through
                                // notifications.
                                DownloadTask task = new DownloadTask(context, null, filesList.get(position).getFilename());
                                task.execute(linkToDownload);
                                alertDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });






        // The date is expected as "yyyy-mm-dd hh:mm..."; if it is null, or lacks a space or three
        // dash parts, tvDate is left untouched.
        if (filesList.get(position).getDate() != null) {
            String[] dateTimeStr = filesList.get(position).getDate().split(" ");

            if (dateTimeStr.length > 1) {
                String[] dateStr2 = dateTimeStr[0].split("-");
                if (dateStr2.length > 2) {
                    PersianCalendar persianCalendar2 = new PersianCalendar();
                    // Worked example: "2019-03-21 10:00:00" splits into "2019-03-21" and then
                    // 2019, 03, 21, so YEAR=2019, MONTH=2 after the zero-based shift, and
                    // DAY_OF_MONTH=21. A part that is not numeric makes parseInt throw
                    // NumberFormatException.
                    persianCalendar2.set(PersianCalendar.YEAR, Integer.parseInt(dateStr2[0]));
                    // Calendar months are zero-based
                    persianCalendar2.set(PersianCalendar.MONTH, Integer.parseInt(dateStr2[1]) - 1);
                    persianCalendar2.set(PersianCalendar.DAY_OF_MONTH, Integer.parseInt(dateStr2[2]));
                    // The date is read back through the Persian getters, and PersianNumber then
                    // converts the digits in the whole sentence.
                    String text = String.format("این فایل توسط %s در تاریخ %s/%s/%s ایجاد شده است.",
                            filesList.get(position).getFilename(),
                            persianCalendar2.getPersianYear() + "",
                            persianCalendar2.getPersianMonth() + "",
                            persianCalendar2.getPersianDay() + "");
                    viewHolder.tvDate.setText(PersianNumber.setPersianNumbers(text));
                }
            }


        }

        // The row's secondary text is the file's uniqname.
        viewHolder.tvEntryName.setText(filesList.get(position).getUniqname());

    }

    @Override
    public int getItemCount() {
        return filesList.size();
    }

    /**
     * With an existing list, it copies the given items into it rather than keeping the caller's
     * list, so later changes to the caller's list do not reach the adapter.
     */
    public void setFilesList(List<TaskFile> filesList) {
        if (this.filesList==null){
            this.filesList=filesList;
        }else {
            this.filesList.clear();
            this.filesList.addAll(filesList);
        }

        notifyDataSetChanged();
    }

    /**
     * Removes one row by its adapter position; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public void deleteFile(int position) {
        filesList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Holds the three text views and the more icon of layout_projectfile_item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvFileName, tvEntryName;
        ImageView imvMore;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvFileName = itemView.findViewById(R.id.tvFileName);
            imvMore = itemView.findViewById(R.id.imvMore);
            tvEntryName = itemView.findViewById(R.id.tvEntryName);
        }
    }

    /**
     * Copies srcDir into dstDir/<name of srcDir>, recursing through subdirectories. Example:
     * "/sdcard/S/All/a.pdf" with ".../Download/" gives ".../Download/a.pdf". Any exception is
     * printed and swallowed, so callers cannot tell whether the copy happened.
     */
    public static void copyFileOrDirectory(String srcDir, String dstDir) {

        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());

            // For a directory, each child is copied into the new dst directory, so the tree
            // structure is kept under the destination.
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
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the destination's parent directories and file if they are missing. Opening a
     * FileOutputStream truncates an existing destination, and the full source length is then
     * copied into it from offset 0.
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
            // transferFrom copies from the source channel's current position (0, since it was just
            // opened) up to source.size() bytes.
            destination.transferFrom(source, 0, source.size());
        } finally {
            // Both channels are closed in finally, so the file handles are released even when the
            // transfer throws.
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    /**
     * Downloads one URL into public Downloads/<fileName> in the background. While doInBackground
     * runs, a notification is refreshed; onPostExecute then posts either a completion notification
     * that opens the file, or the failure notice.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private ProgressBar progressBar;

        private String downloadedFilePath;
        String attachment;
        /**
         * These fields are never read in the code shown; progress is reported only through
         * publishProgress.
         */
        boolean cancelDL = false;
        int progress = 0;
        String fileName;
        NotificationManager mNotifyManager;
        NotificationCompat.Builder mBuilder;
        Notification notification;
        CountDownTimer cdt;
        /**
         * Fixed id 10, so the ongoing, completed and failed notices replace each other in one slot
         * instead of piling up.
         */
        int id = 10;
        NotificationManager notificationManager;


        /**
         * The notification manager is fetched here; the builder is created later, in
         * doInBackground, once the connection has answered.
         */
        public DownloadTask(Context context, ProgressBar progressBar, String fileName) {
            this.progressBar = progressBar;
            this.context = context;
            this.fileName = fileName;
            this.mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A timer lasting up to 100 minutes that re-posts the notification every 500 ms. It is
            // only created here and started in doInBackground after the builder exists. The
            // try/catch covers a tick or onFinish running while mBuilder is still null.
            cdt = new CountDownTimer(100 * 60 * 1000, 500) {
                public void onTick(long millisUntilFinished) {
                    try {
                        mNotifyManager.notify(id, mBuilder.build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onFinish() {
                    try {
                        mNotifyManager.notify(id, mBuilder.build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        /**
         * The return value encodes the outcome: "true" on success, an "HTTP <code> <message>" text
         * for any status other than 200, and null on an exception or a refused path.
         */
        @Override
        protected String doInBackground(String... strings) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(strings[0]);
                URLConnection urlConnection = url.openConnection();
                connection = (HttpURLConnection) urlConnection;
                if (urlConnection == null)
                    return "true";

                connection.setAllowUserInteraction(false);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
                connection.setRequestProperty("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                connection.setRequestMethod("GET");
                connection.connect();

                // Any status other than 200 stops the download before a file is created, and
                // onPostExecute treats it as a failure.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();

                // getContentLength returns -1 when the server sends no length; progress then stays
                // at 20.
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File outputFile = new File(downloadDir, fileName);
                // The canonical path must lie inside the Downloads directory. A file name whose
                // ".." segments resolve outside it gets null, which is reported as a failure.
                if (!outputFile.getCanonicalPath().startsWith(downloadDir.getCanonicalPath() + File.separator))
                    return null;
                output = new FileOutputStream(outputFile);
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // The ongoing notification is built only after the connection succeeds, so an HTTP
                // error never shows a "receiving" notice.
                mBuilder = new NotificationCompat.Builder(context,NOTIFICATION_CHANNEL);
                mBuilder.setContentTitle("در حال دریافت فایل ...")
                        .setContentText(fileName)
                        .setAutoCancel(true)
                        .setProgress(0, 100, false)
                        .setOngoing(true)
                        .setSmallIcon(R.drawable.download_attachement)
                        .setPriority(NotificationCompat.PRIORITY_LOW);

                // Progress scale: 5 after connecting, 20 once streaming starts, and the last 80
                // points track the bytes read.
                long percent = 5;
                publishProgress((int) percent);
                mNotifyManager.notify(id, mBuilder.build());
                cdt.start();
                percent = 20;
                publishProgress((int) percent);
                // The file is streamed in 4 KB chunks; read returns -1 at end of stream.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    if (fileLength > 0) {
                        // Example: fileLength=1000 and total=500 give 20 + 500*80/1000 = 60; the
                        // product uses long arithmetic, so it does not overflow for large files.
                        percent = 20 + ((total * 80) / fileLength);
                        publishProgress((int) percent);
                    }
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // If the output file was already opened, the partial file is deleted so no
                // truncated download stays in Downloads.
                if (output != null)
                    new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName).delete();
                return null;
            } finally {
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
            }
            // Reached only when the copy loop ran to the end of the stream.
            return "true";
        }


        /**
         * Only calls the superclass; the published percentages do not change any view or
         * notification.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Only an exact "true" result shows the success notice; an HTTP error text or null
            // falls through to the failure path below.
            if (s != null && s.equals("true")) {

                mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL);

                Intent resultIntent = new Intent(Intent.ACTION_VIEW);
                // Like the local-copy notices, tapping it opens Downloads/<fileName> through
                // FileOpen.uriOf with a wildcard type.
                resultIntent.setDataAndType(FileOpen.uriOf(context, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName)), "*/*");
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntentWithParentStack(resultIntent);

                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);


                mBuilder.setContentTitle("فایل با موفقیت دانلود  و ذخیره شد")
                        .setContentInfo("")
                        .setSmallIcon(R.drawable.download_attachement)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setProgress(0, 0, false)
                        .setContentIntent(PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE));

                mNotifyManager.notify(id, mBuilder.build());

            }
            // onFinish re-posts the current builder one last time, and cancel stops the periodic
            // re-posts. On success that builder is the completion one, so the ongoing notice
            // cannot overwrite it afterwards.
            cdt.onFinish();
            cdt.cancel();
            // Hands every result other than "true" to ProjectFileAdapter.notifyDownloadFailed with
            // the same notification id and file name.
            if (!"true".equals(s)) {
                ProjectFileAdapter.notifyDownloadFailed(context, mNotifyManager, id, fileName);
            }

        }
    }

}
