/*
 * Lists a project's attached files in a RecyclerView and lets the user delete one or save it into
 * the public Downloads folder from a per-row dialog. onBindViewHolder wires each row's more button
 * to a DialogPlus. Delete goes through VolleyFunctions and drops the row when the server reports
 * success. Download first looks for a local copy to duplicate with copyFileOrDirectory, and
 * otherwise runs the inner DownloadTask against the server. Local copies post a notice under id 1,
 * while DownloadTask keeps its own notice under id 10, reposted by a timer while bytes stream in
 * and replaced by a success or notifyDownloadFailed notice at the end.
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
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectFile;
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

public class ProjectFileAdapter extends RecyclerView.Adapter<ProjectFileAdapter.ViewHolder> {


    /**
     * Used for the row dialogs, for every notification builder and manager here, and handed to
     * each DownloadTask.
     */
    private Context context;

    /**
     * Replaced each time onCreateViewHolder runs, so it is set before any row is bound and its
     * delete click can use it.
     */
    VolleyFunctions volleyFunctions;
    DownloadManager downloadManager;
    Uri downloadUri;
    private long downloadID;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    private Intent toLaunch;
    /**
     * Every builder in this file names this channel id. The constructor creates the channel on
     * Android O and later, where a notification posted to a channel that does not exist is not
     * shown.
     */
    private final static String NOTIFICATION_CHANNEL = "save_file";

    /**
     * Rows in display order. setFilesList puts the caller's list object itself here, and both
     * delete paths remove from that same list.
     */
    List<ProjectFile> filesList = new ArrayList<>();
    /**
     * Notification id for saves copied from local storage. Each copy reuses it, so a new notice
     * replaces the last one, and it differs from DownloadTask's 10, so copies and network
     * downloads don't overwrite each other.
     */
    int id = 1;

    public ProjectFileAdapter(Context context) {
        this.context = context;

        // Channels exist only from Android O. Creating a channel whose id already exists does not
        // add a second one, so each new adapter can run this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL, "notif", importance);

            mChannel.setDescription("");

            NotificationManager mNotificationManager =
                    context.getSystemService(NotificationManager.class);

            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_projectfile_item, parent, false);
        volleyFunctions = new VolleyFunctions(parent.getContext());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.tvFileName.setText(filesList.get(position).getFilename());
        // The listeners below capture this bind's position, so delete and download act on the
        // entry that sat at that index when the row was bound.
        holder.imvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final DialogPlus alertDialog = DialogPlus.newDialog(context)
                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.layout_project_file_dialog))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();
                alertDialog.show();

                // The buttons are looked up after show(), from the layout passed as the content
                // holder.
                final Button downloadFile = (Button) alertDialog.findViewById(R.id.btnDownloadFile);
                Button deleteFile = (Button) alertDialog.findViewById(R.id.btnDeleteFile);

                deleteFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Sends the file id with a null second argument. The callback runs later,
                        // and only a true status removes the entry and closes the dialog, so on
                        // failure the dialog stays open for another try.
                        volleyFunctions.deleteAgendaFile(filesList.get(position).getFile_id(), null, new DeleteAgendaFileCallback() {
                            @Override
                            public void deleteAgendaFile(boolean status) {

                                if (status == true) {
                                    filesList.remove(position);
                                    // A full refresh rebinds every row, which also gives the rows
                                    // after the removed one listeners with their new positions.
                                    ProjectFileAdapter.this.notifyDataSetChanged();
                                    alertDialog.dismiss();
                                }
                            }
                        });
                    }
                });


                downloadFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Without both an id and a name there is nothing to locate or fetch, so
                        // the click does nothing and the dialog stays open.
                        if (filesList.get(position).getFile_id() != null && filesList.get(position).getFilename() != null) {

                            // Three places are tried in order. The first is <storage_name>/All
                            // under /sdcard, the second is the root of external storage, and only
                            // if neither holds the name is the file fetched from the server. For
                            // report.pdf these are /sdcard/<storage_name>/All/report.pdf and then
                            // <external root>/report.pdf.
                            File folder = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + filesList.get(position).getFilename());
                            File file = Environment.getExternalStorageDirectory();
                            File folderInSdCard = new File(file.getAbsolutePath() + "/" + filesList.get(position).getFilename());
                            if (folder.exists()) {
                                // copyFileOrDirectory appends the source's name to the Downloads
                                // folder, so the copy keeps the same name and overwrites any
                                // earlier file there. The notice then points at that copy.
                                copyFileOrDirectory("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + filesList.get(position).getFilename(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/");
                                mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                mBuilder = new NotificationCompat.Builder(context,NOTIFICATION_CHANNEL);
                                Intent toLaunch = new Intent(Intent.ACTION_VIEW);
                                // The view intent targets the copy in Downloads, not the source,
                                // through FileOpen.uriOf. The wildcard type lets any viewer offer
                                // to open it, and the read grant lets that app read the uri.
                                toLaunch.setDataAndType(FileOpen.uriOf(context, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + filesList.get(position).getFilename())), "*/*");
                                toLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // FLAG_CANCEL_CURRENT drops an earlier equal pending intent so
                                // this one is the one used, and FLAG_IMMUTABLE is required when
                                // targeting Android 12 and later.
                                PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 0, toLaunch, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                // Progress (0,0,false) hides the bar. Because the notice is not
                                // ongoing and is auto-cancelled, the user can swipe it away and a
                                // tap clears it.
                                mBuilder.setContentTitle("\u0641\u0627\u06cc\u0644 \u062f\u0631 \u0645\u0633\u06cc\u0631 \u062f\u0627\u0646\u0644\u0648\u062f\u0647\u0627 \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f")
                                        .setContentText(filesList.get(position).getFilename())
                                        .setAutoCancel(true)
                                        .setProgress(0,0,false)
                                        .setOngoing(false)
                                        .setSmallIcon(R.drawable.download_attachement)
                                        .setPriority(NotificationCompat.PRIORITY_LOW).setContentIntent(pendingNotificationIntent);
                                mNotifyManager.notify(id, mBuilder.build());

                                alertDialog.dismiss();
                            } else if (folderInSdCard.exists()) {

                                // Same copy-and-notify steps as the branch above, but from the
                                // file at the root of external storage.
                                copyFileOrDirectory(folderInSdCard.getAbsolutePath(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/");
                                mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                mBuilder = new NotificationCompat.Builder(context,NOTIFICATION_CHANNEL);
                                Intent toLaunch = new Intent(Intent.ACTION_VIEW);
                                toLaunch.setDataAndType(FileOpen.uriOf(context, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + filesList.get(position).getFilename())), "*/*");
                                toLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 0, toLaunch, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                mBuilder.setContentTitle("\u0641\u0627\u06cc\u0644 \u062f\u0631 \u0645\u0633\u06cc\u0631 \u062f\u0627\u0646\u0644\u0648\u062f\u0647\u0627 \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f")
                                        .setContentText(filesList.get(position).getFilename())
                                        .setAutoCancel(true)
                                        .setProgress(0,0,false)
                                        .setOngoing(false)
                                        .setSmallIcon(R.drawable.download_attachement)
                                        .setPriority(NotificationCompat.PRIORITY_LOW).setContentIntent(pendingNotificationIntent);
                                mNotifyManager.notify(id, mBuilder.build());
                                alertDialog.dismiss();
                            } else {

                                // The server path is built from the file id alone. The file name
                                // only decides the local target inside DownloadTask.
                                String downloadFileUrl = WebConf_v2.SITE_ADDRESS + "/index.php?do=/clientapi/attachment/download/type_privatefile/fileId_" + filesList.get(position).getFile_id();
                                DownloadTask downloadTask = new ProjectFileAdapter.DownloadTask(context, null, filesList.get(position).getFilename());
                                // execute runs on AsyncTask's serial executor, so downloads
                                // started from several rows run one after another. The dialog
                                // closes at once, and progress is shown only through
                                // notifications.
                                downloadTask.execute(downloadFileUrl);
                                alertDialog.dismiss();
                            }
                        }
                    }
                });


            }
        });


        // Expects a "date time" string. For example, "2019-03-21 10:15:00" splits into
        // "2019-03-21" and then into 2019, 03 and 21. A value without a space or with fewer than
        // three date parts leaves tvDate as it was, and non-numeric parts make parseInt throw
        // NumberFormatException.
        if(filesList.get(position).getDate() != null) {
            String str[] = filesList.get(position).getDate().split(" ");

            if (str.length > 1) {

                String date[] = str[0].split("-");
                if (date.length > 2) {
                    PersianCalendar mPersianCalendar = new PersianCalendar();

                    mPersianCalendar.set(PersianCalendar.YEAR,Integer.parseInt(date[0]));
                    // Calendar months count from zero, so 03 is set as 2. The Persian year, month
                    // and day are then read back from the same calendar into the format string,
                    // along with getFull_name.
                    mPersianCalendar.set(PersianCalendar.MONTH,Integer.parseInt(date[1]) - 1);
                    mPersianCalendar.set(PersianCalendar.DAY_OF_MONTH,Integer.parseInt(date[2]));

                    holder.tvDate.setText(PersianNumber.setPersianNumbers(String.format("\u0627\u06cc\u0646 \u0641\u0627\u06cc\u0644 \u062a\u0648\u0633\u0637 %s \u062f\u0631 \u062a\u0627\u0631\u06cc\u062e %s/%s/%s \u0627\u06cc\u062c\u0627\u062f \u0634\u062f\u0647 \u0627\u0633\u062a.", filesList.get(position).getFull_name(), mPersianCalendar.getPersianYear(), mPersianCalendar.getPersianMonth(), mPersianCalendar.getPersianDay())));
                }
            }
        }
        holder.tvEntryName.setText(filesList.get(position).getEntity_name());
    }

    @Override
    public int getItemCount() {
        return filesList.size();
    }

    /**
     * Keeps the given list object, not a copy. Later changes the caller makes to it show here
     * after the next notify, and both delete paths remove from it.
     */
    public void setFilesList(List<ProjectFile> list) {
        filesList = list;
        this.notifyDataSetChanged();
    }

    /**
     * pos must be in range or List.remove throws. The full refresh keeps the positions captured by
     * row listeners in step.
     */
    public void deleteFile(int pos) {
        filesList.remove(pos);
        this.notifyDataSetChanged();
    }

    /**
     * Finds the four row views once per inflated layout, so binding only sets their text and
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imvMore;
        TextView tvDate, tvFileName, tvEntryName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvFileName = itemView.findViewById(R.id.tvFileName);
            imvMore = itemView.findViewById(R.id.imvMore);
            tvEntryName = itemView.findViewById(R.id.tvEntryName);
        }
    }

    /**
     * Streams one URL into Downloads/fileName off the main thread. It returns "true" on success, a
     * status line for a non-200 reply, or null for a path outside Downloads or any exception.
     * onPostExecute turns anything but "true" into the failure notice.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {


        private Context context;
        private ProgressBar progressBar;

        private String downloadedFilePath;
        boolean cancelDL = false;
        String fileName;
        int progress = 0;
        NotificationCompat.Builder mBuilder;
        Notification notification;
        String attachment;
        NotificationManager mNotifyManager;
        NotificationManager notificationManager;
        CountDownTimer cdt;
        /**
         * Id for this task's progress, result and failure notices. Every instance uses 10, so a
         * new download's notice takes over the slot of the previous one.
         */
        int id = 10;

        public DownloadTask(Context context, ProgressBar progressBar, String fileName) {
            this.progressBar = progressBar;
            this.context = context;
            this.fileName = fileName;


            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Counts down 6,000,000 ms (100 minutes) in 500 ms ticks and reposts mBuilder on each
            // tick. It is only started in doInBackground once the builder exists. The try/catch
            // absorbs the exception from a null mBuilder when onPostExecute calls onFinish after
            // an early failure.
            cdt = new CountDownTimer(6000000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {

                        mNotifyManager.notify(id, mBuilder.build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    try {

                        mNotifyManager.notify(id, mBuilder.build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };


        }



        @Override
        protected String doInBackground(String... sURL) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sURL[0]);
                URLConnection conn = url.openConnection();
                connection = (HttpURLConnection) conn;
                if (conn == null) return "true";
                connection.setAllowUserInteraction(false);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
                // The Cookie header carries the string saved under Statics.COOKIES in
                // mahanApplicationGlobal.values, or an empty value when none was saved.
                connection.setRequestProperty("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                connection.setRequestMethod("GET");
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file

                input = connection.getInputStream();
                // The check below rejects file names that resolve outside Downloads. For example,
                // "../x" canonicalizes to the parent folder, so null is returned and onPostExecute
                // reports a failure. The connection has already been made at that point.
                File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File outFile = new File(downloadsDir, fileName);
                String downloadsPath = downloadsDir.getCanonicalPath();
                if (!outFile.getCanonicalPath().startsWith(downloadsPath + File.separator)) {
                    return null;
                }
                // FileOutputStream truncates an existing file of the same name, so a repeat
                // download overwrites it.
                output = new FileOutputStream(outFile);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // The builder is only created here, after a 200 reply and an accepted path. For
                // the earlier returns, mBuilder stays null.
                mBuilder = new NotificationCompat.Builder(context,NOTIFICATION_CHANNEL);
                mBuilder.setContentTitle("\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u06cc\u0627\u0641\u062a \u0641\u0627\u06cc\u0644 ...")
                        .setContentText(fileName)
                        .setAutoCancel(true)
                        .setProgress(0, 100, false)
                        .setOngoing(true)
                        .setSmallIcon(R.drawable.download_attachement)
                        .setPriority(NotificationCompat.PRIORITY_LOW);

                // Progress goes 5, then 20, then 20 to 100 by bytes read. With fileLength 1000 and
                // 500 bytes read, 20 + 500*80/1000 = 60. total is a long, so total*80 does not
                // overflow for large files. When the length is unknown (-1) or 0, nothing past 20
                // is published.
                publishProgress(5);

                mNotifyManager.notify(id, mBuilder.build());

                // Started only after the first notify, so every tick has a built notification to
                // repost.
                cdt.start();
                publishProgress(20);
                while ((count = input.read(data)) != -1) {
                    total += count;
                    if (fileLength > 0)
                        publishProgress(20 + (int) (total * 80 / fileLength));
                    output.write(data, 0, count);
                }
                return "true";
            } catch (Exception e) {
                // An opened output means a partial file may exist, so it is deleted. A failure
                // before the stream opened leaves any existing file of that name alone.
                if (output != null)
                    new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName).delete();
                return null;
            } finally {
                // Runs on every return path, including the non-200 and rejected-path returns, and
                // closes whichever streams were opened.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Only the exact string "true" counts as success. The new builder is not ongoing and
            // its tap opens the saved file, and it replaces the progress notice under the same id.
            if (s != null) {
                if (s.equals("true")) {

                    mBuilder = new NotificationCompat.Builder(context,NOTIFICATION_CHANNEL);
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.setDataAndType(FileOpen.uriOf(context, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName)), "*/*");
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    stackBuilder.addNextIntentWithParentStack(intent);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    mBuilder.setContentTitle("\u0641\u0627\u06cc\u0644 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062f\u0627\u0646\u0644\u0648\u062f  \u0648 \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f")
                            .setContentInfo("")
                            .setSmallIcon(R.drawable.download_attachement)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setProgress(0, 0, false)
                            .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    mNotifyManager.notify(id, mBuilder.build());
                }
            }
            // onFinish posts whatever mBuilder holds one last time, and cancel stops later ticks.
            // On failure mBuilder is still the ongoing progress builder (or null, caught inside),
            // so the failure notice has to be posted after this to end up shown under id 10.
            cdt.onFinish();
            cdt.cancel();
            if (!"true".equals(s)) {
                notifyDownloadFailed(context, mNotifyManager, id, fileName);
            }
        }
    }

    /** Replaces a download's progress notification with one that tells the file did not come. */
    static void notifyDownloadFailed(Context context, NotificationManager notifyManager, int id, String fileName) {
        // A fresh builder drops the ongoing flag and progress bar of the notice it replaces, since
        // notify with the same id swaps the whole notification.
        notifyManager.notify(id, new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                .setContentTitle("\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0641\u0627\u06cc\u0644")
                .setContentText(fileName)
                .setSmallIcon(R.drawable.download_attachement)
                .setOngoing(false)
                .setAutoCancel(true)
                .setProgress(0, 0, false)
                .build());
    }


    /**
     * Copies srcDir into dstDir under its own name and recurses for folders, so /a/docs copied
     * into /dl/ writes /a/docs/x.pdf to /dl/docs/x.pdf. Any exception is printed and swallowed, so
     * callers get no signal that a copy failed.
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
                    // dst is the folder named after src, so each child lands inside it. copyFile
                    // creates that folder when the first file is written, which means an empty
                    // source folder produces nothing.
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
     * Creates missing parent folders, then copies the source's whole size with one transferFrom
     * call. Opening FileOutputStream truncates an existing target first, so a shorter source
     * leaves no old bytes behind.
     */
    public static void copyFile(File srcFile, File dstFile) throws IOException {

        if (!dstFile.getParentFile().exists())
            dstFile.getParentFile().mkdirs();

        if (!dstFile.exists()) {
            dstFile.createNewFile();
        }

        FileChannel in = null;
        FileChannel out = null;
        try {
            in = new FileInputStream(srcFile).getChannel();
            out = new FileOutputStream(dstFile).getChannel();
            out.transferFrom(in, 0, in.size());
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }

        }

    }


    }
