/*
 * Loads a page's admin list and enables the add-member button only for an admin. onPreExecute
 * disables the button before the request starts. doInBackground picks DOMParser or HttpsClient by
 * site address, passes the cookies, page id, token and the caller's pageAdmins list, and returns
 * null if anything throws. onPostExecute appends each returned admin's user id to that same
 * caller-owned list, then enables the button if the list holds the current user's id. A null
 * result or member list shows an error toast instead.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.member;
import ir.soldafen.mahansocial.Model.Response.members;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.util.ArrayList;

public class AsyncLoadAdmins extends AsyncTask<String, Void, members> {


    private final Context context;
    /**
     * pageAdmins belongs to the caller and is changed in place; ids are appended without clearing,
     * so earlier entries also count in the admin check.
     */
    private ArrayList<String> pageAdmins;
    private final String pageId;
    /**
     * Must be non-null, because onPreExecute and onPostExecute use it without a check.
     */
    private ImageView imageViewAddMember;

    public AsyncLoadAdmins(Context context, String pageId, ArrayList<String> pageAdmins, ImageView imageViewAddMember) {
        this.context = context;
        this.pageId=pageId;
        this.pageAdmins=pageAdmins;
        this.imageViewAddMember=imageViewAddMember;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The button starts disabled, so it cannot be used before admin rights are known.
        imageViewAddMember.setEnabled(false);
    }

    @Override
    protected members doInBackground(String... strings) {
        // Stays null if preferences or the request throw, which leads to the error toast.
        members admins = null;
        try {
            SharedPreferences values = context.getSharedPreferences(
                    Statics.MAHAN, Context.MODE_PRIVATE);

            if (values.getString("SITE_ADDRESS", "empty")
                    .contains("http://")) {
                DOMParser d = new DOMParser();
                admins = d.getPageAdmins(
                        values.getString(Statics.COOKIES, "") + " "
                                + values.getString("cookies_login", ""),
                        pageId, values.getString("token", ""),
                        pageAdmins);
            } else {
                HttpsClient http = new HttpsClient();
                admins = http.getPageAdmins(
                        values.getString(Statics.COOKIES, "") + " "
                                + values.getString("cookies_login", ""),
                        pageId, values.getString("token", ""),
                        pageAdmins);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return admins;
    }

    @Override
    protected void onPostExecute(members members) {
        if (members != null && members.getMembers() != null) {
            for (int i = 0; i < members.getMembers().size(); i++) {
                // For example, a page with admins "a" and "b" adds both ids after whatever the
                // list already held.
                pageAdmins.add(members.getMembers().get(i).getUser_id());
            }
            // This is the only place the button is enabled; a non-admin keeps the disabled state
            // set in onPreExecute.
            if (pageAdmins.contains(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                imageViewAddMember.setEnabled(true);
            }
        } else {
            Toast.makeText(context, "خطا در دریافت اطلاعات گروه!!", Toast.LENGTH_SHORT).show();
        }

    }
}
