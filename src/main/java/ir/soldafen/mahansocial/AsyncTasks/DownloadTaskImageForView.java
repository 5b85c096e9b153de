package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import ir.soldafen.mahansocial.Activity.ImageAndVideoPlayer;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a post's picture (params: its address, then the cookies to send) and then shows it
 * full size, or shares it: outside the app through the system's share sheet, or inside the app
 * by handing it to the chat page (page 3 of the main pager), as a shared picture from outside is.
 */
public class DownloadTaskImageForView extends AsyncTask<String, Integer, String> {

    private final Context context;
    private final boolean share;
    private final boolean shareInApp;
    private final ViewPager mainViewPager;

    public DownloadTaskImageForView(Context context) {
        this(context, false, false, null);
    }

    public DownloadTaskImageForView(Context context, boolean share, boolean shareInApp, ViewPager mainViewPager) {
        this.context = context;
        this.share = share;
        this.shareInApp = shareInApp;
        this.mainViewPager = mainViewPager;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            String address = params[0];
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            if (params.length > 1 && params[1] != null)
                connection.setRequestProperty("Cookie", params[1]);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            String name = address.substring(address.lastIndexOf('/') + 1);
            if (name.contains("?"))
                name = name.substring(0, name.indexOf('?'));
            if (!name.contains("."))
                name = name + ".jpg";
            File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            File file = new File(dir, name);
            InputStream input = connection.getInputStream();
            try {
                OutputStream output = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[4096];
                    int count;
                    while ((count = input.read(buffer)) != -1)
                        output.write(buffer, 0, count);
                } finally {
                    output.close();
                }
            } finally {
                input.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String filePath) {
        super.onPostExecute(filePath);
        if (filePath == null) {
            Toast.makeText(context, "خطا در دریافت تصویر", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!share) {
            Intent intent = new Intent(context, ImageAndVideoPlayer.class);
            intent.putExtra("fileFormat", filePath.substring(filePath.lastIndexOf('.') + 1));
            intent.putExtra("filePath", filePath);
            context.startActivity(intent);
        } else if (shareInApp) {
            mahanApplicationGlobal.values.edit().putBoolean("isText", false).commit();
            mahanApplicationGlobal.values.edit().putBoolean("isShare", true).commit();
            mahanApplicationGlobal.values.edit().putBoolean("shareFromOut", true).commit();
            mahanApplicationGlobal.values.edit().putString("shareUri", filePath).commit();
            if (mainViewPager != null)
                mainViewPager.setCurrentItem(3);
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            sendIntent.setType("image/*");
            context.startActivity(Intent.createChooser(sendIntent, null));
        }
    }
}
