package ir.soldafen.mahansocial.Class;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncGetFilteredUsers extends AsyncTask<String, Void, ResponseFilteredUsersList> {

    String userId;
    ProgressBar progressBar;
    Context context;
    GetFilteredUsersCallback getFilteredUsersCallback;


    public AsyncGetFilteredUsers(String userId,
                                 ProgressBar progressBar,
                                 Context context,
                                 GetFilteredUsersCallback getFilteredUsersCallback) {
        this.userId = userId;
        this.progressBar = progressBar;
        this.context = context;
        this.getFilteredUsersCallback = getFilteredUsersCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ResponseFilteredUsersList doInBackground(String... strings) {
        SharedPreferences sp = mahanApplicationGlobal.values;
        // With no network the request is never sent and null is returned, which onPostExecute
        // reports as a connection error.
        if (mahanApplicationGlobal.isNetworkConnected()) {
            String str = sp.getString("SITE_ADDRESS", "empty");
            if (str.contains("http://")) {

                // The argument order differs from the cancel call: the cookie header comes first,
                // then the user id, then the token.
                return new DOMParser().getFilteredUsers(sp.getString(Statics.COOKIES, "") + " " + sp.getString("cookies_login", ""),
                        this.userId,
                        sp.getString("token", ""));
            } else {
                return new HttpsClient().getFilteredUsers(sp.getString(Statics.COOKIES, "") + " " + sp.getString("cookies_login", ""),
                        this.userId,
                        sp.getString("token", ""));
            }
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ResponseFilteredUsersList rfu) {

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (rfu != null) { // server Response not null mode
            // A response without a status is handled like a non-200 one: a failure toast is shown
            // and the callback is not called.
            if (rfu.getResultStatus() != null && rfu.getResultStatus().getCode() == 200) {

                getFilteredUsersCallback.filteredUsersGotSuccessfully(rfu);

            } else {
                Toast.makeText(context, "متاسفانه کاربران بلاک شده از سرور دریافت نشدند مجددا سعی کنید", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Null here covers both no network and a null result from either client.
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
        }


    }
}
