/*
 * Removes one member from a group or page on the server and, on success, drops that member from
 * the caller's list and refreshes two member-count labels. The constructor captures the member at
 * the given position. doInBackground reads the session cookies and token from the app's private
 * preferences and sends the request. onPostExecute runs on the UI thread and shows a success
 * dialog, a warning with the server's message, or a toast when no response came back. The list is
 * the caller's own object, so removing from it here changes what the adapter shows.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.soldafen.mahansocial.AdapterNew.IM.Profile_People_Adapter;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.Model.Response.member;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.util.ArrayList;
import java.util.List;

public class AsyncRemoveMemberFromGroup extends AsyncTask<String, Void, ServerResponse> {

    private Context cx;
    private String user_id, page_id, type;
    private List<member> list;
    int position;
    private member removedMember;
    private Profile_People_Adapter profile_people_adapter;
    /**
     * Both labels get the same count text; the field named member is a TextView, not the member
     * model type.
     */
    private TextView member, secondMemberCount;
    private ImageView icon;
    private ArrayList<String> user_in_group_ids;


    /**
     * position must be a valid index into list when the task is built, or list.get throws
     * IndexOutOfBoundsException before the task ever runs. type and page_id pass unchanged to the
     * removal call.
     */
    public AsyncRemoveMemberFromGroup(Context cx, String user_id, String page_id, List<member> list, int position, Profile_People_Adapter profile_people_adapter,
                                      TextView member, TextView secondMemberCount, String type) {
        this.cx = cx;
        this.user_id = user_id;
        this.page_id = page_id;
        this.list = list;
        this.position = position;
        this.removedMember = list.get(position);
        this.profile_people_adapter = profile_people_adapter;
        this.member = member;
        this.secondMemberCount = secondMemberCount;
        this.type = type;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ServerResponse doInBackground(String... params) {
        // Preferences are read on the worker thread for each run, so a changed site address or
        // login applies to the next task.
        SharedPreferences values = cx.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);

        if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
            return new DOMParser().removeMemberFromGroup(values.getString(Statics.COOKIES, "") + " "
                            + values.getString("cookies_login", ""),
                    user_id,
                    page_id, values.getString("token", ""), type);
        } else {

            return new HttpsClient().removeMemberFromGroup(values.getString(Statics.COOKIES, "") + " "
                            + values.getString("cookies_login", ""),
                    user_id,
                    page_id, values.getString("token", ""), type);
        }

    }

    @Override
    protected void onPostExecute(ServerResponse serverResponse) {
        super.onPostExecute(serverResponse);
        if (serverResponse != null) {

            // Only code 200 counts as success; any other code leaves the list and the labels
            // untouched.
            if (serverResponse.getResultStatus().getCode() == 200) {
                new SweetAlertDialog(cx, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("با موفقیت حذف شد")
                        .setContentText(cx.getResources().getString(R.string.OK))
                        .setConfirmText(cx.getResources().getString(R.string.OK))
                        .show();

                // The member taken at position when the task was created is removed by reference,
                // so changes to the list meanwhile do not drop a different member.
                list.remove(removedMember);

                profile_people_adapter.notifyDataSetChanged();
                // The count is taken from the list after removal, e.g. 12 members become 11, with
                // Persian digits and the Persian word for member appended.
                member.setText(FormatHelper.toPersianNumber(list.size() + " عضو"));
                secondMemberCount.setText(FormatHelper.toPersianNumber(list.size() + " عضو"));


            } else {
                new SweetAlertDialog(cx, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Warning")
                        .setConfirmText(cx.getResources().getString(R.string.OK))
                        .setContentText(serverResponse.getResultStatus().getMessage())
                        .show();


            }
        } else {
            // A toast alone is shown here because there is no server message to display.
            Toast.makeText(cx, "خطا در انجام عملیات!!!", Toast.LENGTH_SHORT).show();


        }
    }


}
