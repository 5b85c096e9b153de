// Stand-in for the OneSignal 3.x push SDK, written for this project: there is no push service, so nothing arrives from outside.
package com.onesignal;

/** What the user did with a notification: opened it, or pressed the action button actionID. */
public class OSNotificationAction {
    public enum ActionType {
        Opened,
        ActionTaken
    }

    public ActionType type;
    public String actionID;
}
