/*
 * Runs when a OneSignal push arrives, before any tap. For pushes whose module is Chat, it records
 * the payload's user_id and the Android notification id as a PushNotif in the global
 * mahanApplicationGlobal.pushNotifs list.
 */
package ir.soldafen.mahansocial.PushClasses;

import android.content.Intent;

import com.google.gson.Gson;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestItem;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import org.json.JSONObject;

public class ExampleNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
    @Override
    public void notificationReceived(OSNotification notification) {
        JSONObject data = notification.payload.additionalData;
        if (data != null) {
            String requestDetails = data.optString("request_details");
            // The null default makes a missing module key yield null. The one-argument optString
            // above yields an empty string instead.
            String module = data.optString("module", null);
            if (module != null && module.equals("Chat")) {
                PushNotif pushNotif = new PushNotif();
                pushNotif.setUserId(data.optString("user_id"));
                pushNotif.setNotifId(notification.androidNotificationId);
                // A new entry is added for every Chat push received, so the list can hold several
                // entries for the same user id.
                mahanApplicationGlobal.pushNotifs.add(pushNotif);
            }
            if ("finalHamtik".equals("idro")) {
                RequestItem[] requestItems = new Gson().fromJson(requestDetails, RequestItem[].class);
                Class cls = null;
                Intent a = null;
                try {
                    cls = Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.ServiceNotificationActivity");
                    a = new Intent(mahanApplicationGlobal.getmContext(), cls);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (requestItems.length > 0) {
                    a.putExtra("req_item", requestItems[0]);
                }
                a.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mahanApplicationGlobal.getContext().startActivity(a);

            }
        }
    }
}
