/*
 * Uploads a list of file Uris for a message in the background, then attaches the returned file
 * path to the hosting MessageActivity's message and submits it. The constructor stores the Uris,
 * the context and a type flag. doInBackground passes them to HttpsClient or DOMParser according to
 * the site address. onPostExecute starts an AsyncSubmitMessage only when a non-empty path comes
 * back, so the upload always comes before the submission.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import ir.soldafen.mahansocial.Cartable.Activity.MessageActivity;
import ir.soldafen.mahansocial.Common.MahanMessage.AsyncSubmitMessage;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.util.List;

public class AsyncTaskUploadFile extends AsyncTask<Void, Void, String> {
   List<Uri> files_uri;
   Context context ;
   SharedPreferences values;
   String type;

    public AsyncTaskUploadFile(List<Uri> files_uri, Context context,String type) {
        this.files_uri = files_uri;
        this.context = context;
        // These preferences supply the site address and token, while the cookie string in
        // doInBackground is read from mahanApplicationGlobal.values.
        this.values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        this.type = type;
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        if(!values.getString("SITE_ADDRESS","empty").contains("http://")){
            return new HttpsClient().uploadFileForSendMessage( context, mahanApplicationGlobal.values.getString(Statics.COOKIES,""),values.getString("token",""), files_uri);
        }
        else {
            return new DOMParser().uploadFileForSendMessage( context, mahanApplicationGlobal.values.getString(Statics.COOKIES,""),values.getString("token",""), files_uri);
        }
    }

    @Override
    protected void onPostExecute(String filePathToSubmit){
        // A null or empty path ends the task quietly, with no attachment, no submission and no
        // toast.
        if(filePathToSubmit != null && !filePathToSubmit.isEmpty()) {
            // The context must be a MessageActivity, because both branches cast it. A type of
            // exactly "reply" submits with true; any other value, including null, submits with
            // false.
            if(type != null && type.equals("reply")){
                ((MessageActivity)context).mahanMessage.setAttachment(filePathToSubmit);
                new AsyncSubmitMessage(((MessageActivity)context), context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE), ((MessageActivity)context).mahanMessage, true).execute();
            }else{
                ((MessageActivity) context).mahanMessage.setAttachment(filePathToSubmit);
                new AsyncSubmitMessage(((MessageActivity) context), context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE), ((MessageActivity) context).mahanMessage, false).execute();
            }
        }
    }

}
