package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.SettingResponse;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncGetSettings extends AsyncTask<String, Void, SettingResponse> {

    private Context context;
    private String addressServer;
    SharedPreferences values;

    public AsyncGetSettings(Context context, String addressServer) {
        this.context = context;
        this.addressServer = addressServer;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected SettingResponse doInBackground(String... strings) {
        // values is assigned here and read again in onPostExecute, which the framework runs only
        // after doInBackground has returned.
        values = context.getSharedPreferences(Statics.MAHAN,
                Context.MODE_PRIVATE);
        try {
            if (values.getString("SITE_ADDRESS", "empty")
                    .contains("http://")) {
                DOMParser d = new DOMParser();
                return d.getSettingfromserver(addressServer);
            } else {
                HttpsClient http = new HttpsClient();
                return http.getSettingfromserver(addressServer);
            }
        } catch (Exception e) {
            // Every failure, parse or network, ends as the null return below, which onPostExecute
            // treats as "no settings".
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(SettingResponse settingResponse) {
        if (settingResponse != null) {
            // Any status code other than 200 leaves both stored settings unchanged and shows no
            // message.
            if (settingResponse.getResultStatus().getCode() == 200) {
                // Each put is its own edit committed synchronously, so the values are on disk
                // before the next line runs.
                values.edit().putString(Statics.NOTIF_SERVRER, "signalR").commit();
                // A missing IP is stored as the literal text "null", not as an absent key.
                if (settingResponse.getSettings().getNotif_ip() != null)
                    values.edit().putString(Statics.SIGNALR_IP, settingResponse.getSettings().getNotif_ip()).commit();
                else
                    values.edit().putString(Statics.SIGNALR_IP, "null").commit();
            }
        } else {
            // No settings from the server: fall back to GCM for notifications
            values.edit().putString(Statics.NOTIF_SERVRER, "gcm").commit();
            Toast.makeText(context, "عدم دسترسی به تنظیمات سرور!!", Toast.LENGTH_SHORT).show();
        }
    }
}
