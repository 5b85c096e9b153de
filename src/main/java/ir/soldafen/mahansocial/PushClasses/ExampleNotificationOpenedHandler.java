/*
 * Handles a OneSignal push that the user opened. The code reads fields from the payload's
 * additional data. It then picks a branch by action type, then by action ID for buttons, and
 * within each branch by the module value. Button presses mostly start background tasks
 * (AsyncAcceptFriend, AsyncLikePost, AsyncLikeComment, AsyncDeleteFriend). A body tap starts
 * MainActivityWithFragment with extras taken from the payload. Every intent is started from an
 * application-level context and so carries FLAG_ACTIVITY_NEW_TASK.
 */
package ir.soldafen.mahansocial.PushClasses;

import android.content.Intent;

import com.google.gson.Gson;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.AsyncTasks.AsyncAcceptFriend;
import ir.soldafen.mahansocial.AsyncTasks.AsyncDeleteFriend;
import ir.soldafen.mahansocial.Common.AsyncLikeComment;
import ir.soldafen.mahansocial.Common.AsyncLikePost;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestItem;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import org.json.JSONObject;

public class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    /**
     * Handles a tapped notification or one of its action buttons.
     *
     * @param result the opened notification and the action taken on it
     */

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject data = result.notification.payload.additionalData;
        // These stay null only when the payload has no additional data. optString returns an empty
        // string for a missing key, so whenever data exists every null check below passes and a
        // missing value arrives as an empty string.
        String module = null;
        String userId = null;
        String itemId = null;
        String typeId = null;
        String commentId = null;
        String message = null;
        String requestDetails = null;
        String content = null;
        if (data != null) {
            module = data.optString("module");
            userId = data.optString("user_id");
            itemId = data.optString("item_id");
            typeId = data.optString("type_id");
            commentId = data.optString("comment_id");
            message = data.optString("message");
            content = data.optString("content");
            requestDetails = data.optString("request_details");

        }
        // ActionTaken means one of the buttons was pressed. Any other action type is handled as a
        // tap on the notification body.
        if (actionType == OSNotificationAction.ActionType.ActionTaken) {
            // The button is matched by its action ID string. An ID matching neither string below
            // does nothing.
            if (result.action.actionID.equals("@+id/buttonSendVoice")) {
                if (module != null) {
                    switch (module) {
                        // On this button, FriendReq, NewPost and Comment each start a background
                        // task and open no screen.
                        case "FriendReq":
                            if (userId != null)
                                new AsyncAcceptFriend(mahanApplicationGlobal.getmContext(), null, null, null, -1).execute(userId);
                            break;
                        case "NewPost":
                            if (itemId != null && typeId != null)
                                new AsyncLikePost(typeId, itemId).execute();
                            break;
                        case "Comment":
                            if (commentId != null)
                                new AsyncLikeComment(commentId).execute();
                            break;
                    case "serviceplanner":
                        if ("finalHamtik".equals("idro")) {
                            RequestItem[] requestItems = new Gson().fromJson(requestDetails, RequestItem[].class);
                            Class cls = null;
                            Intent a = null;
                            try {
                                cls = Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.ServiceNotificationActivity");
                                a = new Intent(mahanApplicationGlobal.getmContext(), cls);
                                if (requestItems != null && requestItems.length >= 1) {
                                    a.putExtra("req_item", requestItems[0]);
                                }
                                a.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            mahanApplicationGlobal.getmContext().startActivity(a);
                        }
                        default:
                            break;

                    }
                }
            } else if (result.action.actionID.equals("@+id/buttonAttachfile")) {
                // Built before the switch but started only in the NewPost case. For FriendReq,
                // only the AsyncDeleteFriend task runs and no activity is started.
                Intent intent = new Intent(mahanApplicationGlobal.getContext(), MainActivityWithFragment.class);
                // NEW_TASK is required to start an activity from a non-activity context.
                // REORDER_TO_FRONT brings an existing MainActivityWithFragment instance forward
                // instead of stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // openByNotif carries the module, which is null when the payload had no data.
                // notif_id carries the Android notification id.
                intent.putExtra("openByNotif", module);
                intent.putExtra("notif_id", result.notification.androidNotificationId);
                if (module != null) {
                    switch (module) {
                        case "FriendReq":
                            if (userId != null)
                                new AsyncDeleteFriend(mahanApplicationGlobal.getmContext(), -1, userId, null, null, null, null).execute(userId);
                            break;
                        case "NewPost":
                            if (itemId != null && typeId != null) {
                                intent.putExtra("itemId", itemId);
                                intent.putExtra("typeId", typeId);
                                mahanApplicationGlobal.getContext().startActivity(intent);
                            }
                            break;
                        default:
                            break;

                    }
                }
            }
        } else {
            // For a body tap the activity is started after the switch whatever the module. An
            // unknown or empty module falls to default, which passes itemId and typeId.
            Intent intent = new Intent(mahanApplicationGlobal.getContext(), MainActivityWithFragment.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("openByNotif", module);
            intent.putExtra("notif_id", result.notification.androidNotificationId);
            if (module != null) {
                switch (module) {
                    // Chat and AcceptFriend share handling: only the user id is passed on.
                    case "Chat":
                    case "AcceptFriend":
                        if (userId != null)
                            intent.putExtra("userId", userId);
                        break;
                    // Passes content as notif_content and message as notif_title.
                    case "notification":
                        if (content != null)
                            intent.putExtra("notif_content", content);
                        if (message != null)
                            intent.putExtra("notif_title", message);
                        break;
                    case "serviceplanner":
                        if ("finalHamtik".equals("Idro"))
                            if (requestDetails != null) {
                                try {
                                    RequestItem[] requestItems = new Gson().fromJson(requestDetails, RequestItem[].class);
                                    Class cls = Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.ServiceNotificationActivity");
                                    intent.setClass(mahanApplicationGlobal.getmContext(), cls);
                                    intent.putExtra("req_item", requestItems[0]);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }

                                intent.putExtra("notif_request", requestDetails);
                            }
                        break;
                    default:
                        if (itemId != null && typeId != null) {
                            intent.putExtra("itemId", itemId);
                            intent.putExtra("typeId", typeId);
                        }
                        break;

                }

            }
            mahanApplicationGlobal.getContext().startActivity(intent);
        }
    }
}
