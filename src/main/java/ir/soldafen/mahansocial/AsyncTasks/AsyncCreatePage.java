/*
 * Creates a page on the server off the UI thread from a type id, a category id, member ids and a
 * name. An optional progress bar is visible while the request runs. doInBackground chooses
 * DOMParserIM or HttpsClientIm from the stored site address and sends the joined cookie string,
 * and any exception becomes a null result. onPostExecute treats a non-null result with code 200 as
 * success: it sets the hosting activity's result to OK and finishes the activity. Every other
 * outcome shows a failure toast and leaves the screen open.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Activity.CreatePageActivity;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParserIM;
import ir.soldafen.mahansocial.web.HttpsClientIm;

public class AsyncCreatePage extends AsyncTask<String, Void, ServerResponse> {
    /**
     * This context must be a CreatePageActivity. The success path casts it in order to call
     * setResult and finish, so any other context throws ClassCastException there.
     */
    Context context;
    String name, typeId, membersId, categoryId, image_path;
    HamsooDBHelper databaseHelper;
    ProgressBar progressBar;

    public AsyncCreatePage(Context cx, String typeId, String categoryId, String membersId, String name, ProgressBar progressBar, String image_path) {
        this.context = cx;
        this.membersId = membersId;
        this.name = name;
        this.typeId = typeId;
        this.categoryId = categoryId;
        this.progressBar = progressBar;
        this.image_path = image_path;
        databaseHelper = HamsooDBHelper.getInstance(cx);
    }

    @Override
    protected void onPreExecute() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        super.onPreExecute();
    }

    @Override
    protected ServerResponse doInBackground(String... url) {
        try {
            SharedPreferences values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            // A plain-http address selects DOMParserIM. An https address, or the "empty" default
            // when nothing is stored, selects HttpsClientIm.
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                DOMParserIM parser = new DOMParserIM();
                if (image_path == null)
                    return parser.create_new_page(typeId, categoryId, name, membersId, values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));
            } else {
                HttpsClientIm parser = new HttpsClientIm();
                if (image_path == null)
                    return parser.create_new_page(typeId, name, categoryId, membersId, values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));
            }
        } catch (Exception e) {
            // Any exception from reading settings or from either client is printed and mapped to
            // null. onPostExecute reports that null as a failure.
            e.printStackTrace();
            return null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(ServerResponse result) {
        super.onPostExecute(result);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // The null check runs first, so a null result never reaches getResultStatus. Only code 200
        // counts as success.
        if (result != null && result.getResultStatus().getCode() == 200) {
            Toast.makeText(context, "عملیات موفق بود", Toast.LENGTH_SHORT).show();
            ((CreatePageActivity) context).setResult(Activity.RESULT_OK);
            ((CreatePageActivity) context).finish();
        } else
            Toast.makeText(context, "عملیات ناموفق بود!!!", Toast.LENGTH_SHORT).show();


    }


}
