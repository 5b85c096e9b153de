/*
 * Listener contract for actions on a request at a list position: cancel, resend, rate with an int
 * score, remind, update or select, each allowed to throw JSONException.
 */
package ir.soldafen.mahansocial.service_khadamat.interfaces;

import org.json.JSONException;

public interface RequestClickInterface {
    void cancelRequest(int position) throws JSONException;
    void resendRequest(int position) throws JSONException;
    void rateToRequest(int position,int rate) throws JSONException;
    void remindRequest(int position) throws JSONException;
    void updateReq(int position) throws JSONException;
    void selectedItem(int position) throws JSONException;
}
