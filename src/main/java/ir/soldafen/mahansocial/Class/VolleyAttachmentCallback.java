/*
 * One-method callback whose single method receives an org.json JSONObject as its result.
 */
package ir.soldafen.mahansocial.Class;

import org.json.JSONObject;

public interface VolleyAttachmentCallback {
    public abstract void onSuccess(JSONObject result);
}
