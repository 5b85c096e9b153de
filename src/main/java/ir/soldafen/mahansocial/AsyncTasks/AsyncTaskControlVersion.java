/*
 * Fetches the app version settings from the server in the background, using the same address-based
 * choice of client as the other tasks. doInBackground reads the preferences through the
 * application's global context and returns the SettingResponse, or null if either client throws.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.SettingResponse;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncTaskControlVersion extends AsyncTask<String, Void, SettingResponse> {
    SharedPreferences values;

    public AsyncTaskControlVersion() {
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected SettingResponse doInBackground(String... params) {
        // The preferences are loaded inside doInBackground, so they are read on the background
        // thread right before the request.
        values = mahanApplicationGlobal.getmContext().getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        SettingResponse settingResponse = null;
        // Any exception from either client is printed and swallowed, so the task returns null
        // instead of crashing.
        try {
            if (!values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                settingResponse = new HttpsClient().getAppVersionFromServer();
            } else {
                settingResponse = new DOMParser().getAppVersionFromServer();
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        return settingResponse;
    }

    @Override
    protected void onPostExecute(SettingResponse response) {
        if (response != null) {
            response.getResultStatus().getCode();
        }
    }
}
