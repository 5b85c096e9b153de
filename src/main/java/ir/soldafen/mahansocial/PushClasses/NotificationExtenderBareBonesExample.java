/*
 * Decides, before OneSignal displays a push, whether to hide it. A Chat push is hidden when its
 * user_id equals the id of a muted room stored in the local database. Every other push is shown.
 * Returning true from onNotificationProcessing tells OneSignal not to display the notification.
 */
package ir.soldafen.mahansocial.PushClasses;

import android.util.Log;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Returns true for chat notifications whose sender's room is muted.
 */
public class NotificationExtenderBareBonesExample extends NotificationExtenderService {

    /**
     * Gets the helper through the application context from mahanApplicationGlobal rather than the
     * service, and does so when the service object is constructed.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {

        Log.d("AAAAAAAAA",notification.toString());
        String module = "";
        String userId = "";
        JSONObject data = notification.payload.additionalData;
        if (data != null) {
            // A missing module becomes null, and with no data module stays empty. "Chat".equals
            // below rejects both cases without a separate null check.
            module = data.optString("module", null);
            userId=data.optString("user_id");
        }

        if ("Chat".equals(module)) {
            List<Room> roomList=databaseHelper.getMutedRooms();
            if(roomList.size()>0){
                List<String> roomIds=new ArrayList<>();
                for(int j=0;j<roomList.size();j++)
                {
                    if (roomList.get(j).getRoom_id() != null) {
                        roomIds.add(roomList.get(j).getRoom_id());
                    }
                }
                // The match is exact string equality between a muted room id and the payload's
                // user_id. Rooms with a null id were skipped above.
                if(roomIds.contains(userId))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }

        }
        else
        {
            return false;
        }
    }
}
