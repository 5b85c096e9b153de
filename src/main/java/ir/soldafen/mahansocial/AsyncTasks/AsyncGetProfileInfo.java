package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.GetProfileInfoCallback;
import ir.soldafen.mahansocial.Class.UsersProfileInformation;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncGetProfileInfo extends AsyncTask<String, Void, UsersProfileInformation> {
    private Context context;
    private GetProfileInfoCallback getProfileInfoCallback;

    String userId;
    private ProgressBar progressBar;

    /**
     * progressBar may be null; both UI callbacks check it before use.
     */
    public AsyncGetProfileInfo(String userId, Context context, ProgressBar progressBar, GetProfileInfoCallback getProfileInfoCallback) {
        this.userId = userId;
        this.context = context;
        this.progressBar = progressBar;
        this.getProfileInfoCallback = getProfileInfoCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected UsersProfileInformation doInBackground(String... params) {
        // Reads the application-wide shared preferences instead of opening them through the
        // context.
        SharedPreferences values = mahanApplicationGlobal.values;
        if (mahanApplicationGlobal.isNetworkConnected()) {
            if (values.getString("SITE_ADDRESS", "empty")
                    .contains("http://")) {
                DOMParser d = new DOMParser();
                return d.getProfileInfo(values.getString(Statics.COOKIES, "")
                                + " " + values.getString("cookies_login", ""),
                        userId, values.getString("token", ""));
            } else {
                HttpsClient http = new HttpsClient();
                return http.getProfileInfo(values.getString(Statics.COOKIES, "")
                                + " " + values.getString("cookies_login", ""),
                        userId, values.getString("token", ""));
            }
        }
        // Null here means no network, and onPostExecute reports it with the same connection-error
        // toast as a request that returned null.
        return null;
    }

    @Override
    protected void onPostExecute(UsersProfileInformation usersProfileInformation) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        if (usersProfileInformation != null) {
            // A missing result status counts as a failure, just like any code other than 200.
            if (usersProfileInformation.getResultStatus() == null || usersProfileInformation.getResultStatus().getCode() != 200) {
                Toast.makeText(context, "متاسفانه اطلاعات از سرور دریافت نشد مجددا سعی کنید", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
        }
    }
}
