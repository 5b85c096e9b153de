/*
 * Uploads one attachment for an item in the background and reports whether the server accepted it.
 * onPreExecute shows the optional progress bar. doInBackground sends the attachment with its type
 * id and item id through DOMParserIM or HttpsClientIm, depending on the stored site address.
 * onPostExecute hides the bar, shows a toast, and on success hands the server result and the
 * original attachment to the callback. Unlike the unblock tasks, no cookies or token are read from
 * preferences.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.AdapterNew.uploadFileForFeedCallback;
import ir.soldafen.mahansocial.Model.NewFeatureServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParserIM;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClientIm;

public class AsyncUploadFileForFeed extends AsyncTask<String, Void, NewFeatureServerResponse> {


    Context context;
    ProgressBar progressBar;
    /**
     * attachment goes to the upload call as is and is returned to the callback after success, so
     * the caller gets back the value it passed in.
     */
    String attachment, item_id;
    String type_id;
    uploadFileForFeedCallback uploadFileForFeedCallback;


    /**
     * type_id comes before item_id in the arguments, the same order both upload calls expect.
     */
    public AsyncUploadFileForFeed(Context context, ProgressBar progressBar, String attachment, uploadFileForFeedCallback uploadFileForFeedCallback, String type_id, String item_id) {
        this.progressBar = progressBar;
        this.context = context;
        this.attachment = attachment;
        this.uploadFileForFeedCallback = uploadFileForFeedCallback;
        this.item_id = item_id;
        this.type_id = type_id;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected NewFeatureServerResponse doInBackground(String... params) {

        // With no network this returns null and the server is never called; onPostExecute then
        // shows the connection error.
        SharedPreferences sp = mahanApplicationGlobal.values;
        if (mahanApplicationGlobal.isNetworkConnected()) {
            // plain http sites go through the DOM parser, everything else through the https client
            if (sp.getString("SITE_ADDRESS", "empty").contains("http://")) {
                return new DOMParserIM().uploadFileForFeed(attachment, type_id, item_id);
            } else {
                return new HttpsClientIm().uploadFileFoeFeed(attachment, type_id, item_id);
            }

        }
        return null;

    }

    @Override
    protected void onPostExecute(NewFeatureServerResponse serverResponse) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (serverResponse != null) {
            // Success needs only a status with code 200; the callback may be null, in which case
            // only the toast is shown.
            if (serverResponse.getResultStatus() != null && serverResponse.getResultStatus().getCode() == 200) {
                Toast.makeText(context, "فایل شما ضمیمه شد", Toast.LENGTH_SHORT).show();
                if (uploadFileForFeedCallback != null)
                    uploadFileForFeedCallback.refreshAfterUpload(serverResponse.getResult(), attachment);
            } else {
                Toast.makeText(context, "متاسفانه فایل شما ضمیمه نشد مجددا سعی کنید", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // Null comes from a missing network or from the client returning nothing.
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
        }


    }
}
