/*
 * Fetches a room's member list off the UI thread and shows it in a RecyclerView. The recycler is
 * hidden in onPreExecute and shown again in onPostExecute whatever the outcome. In between,
 * doInBackground picks the HTTP or HTTPS client from the stored site address and sends the joined
 * cookies. On success both count labels are set, every member's user id is appended to the
 * caller's list, and a new Profile_People_Adapter is attached; a null result shows a toast
 * instead.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.AdapterNew.IM.Profile_People_Adapter;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.members;
import ir.soldafen.mahansocial.Utilities.DOMParserIM;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.web.HttpsClientIm;

import java.util.ArrayList;

public class AsyncLoadMemberRoom extends AsyncTask<String , Void , members> {

    private final Context context;
    private final RecyclerView recyclerView;
    private final String roomId;
    /**
     * Replaced by doInBackground with the server result; onPostExecute reads its parameter rather
     * than this field.
     */
    members members = new members();
    /**
     * Owned by the caller and only appended to, never cleared, so running the task twice with the
     * same list adds each id a second time.
     */
    ArrayList<String> userGroupIds ;
    Profile_People_Adapter memberAdapter ;
    private TextView member ;
    private TextView secondMemberCount ;
    private String page_id  ;
    private String roomType  ;
    TextView member_num  ;
    private boolean is_admin;

    public AsyncLoadMemberRoom(Context context, RecyclerView recyclerView, String roomId, ArrayList<String> userGroupIds, TextView member, TextView secondMemberCount, String page_id, String roomType , boolean is_admin) {
        this.context = context;
        this.recyclerView= recyclerView;
        this.roomId = roomId;
        this.userGroupIds = userGroupIds;
        this.member = member;
        this.secondMemberCount = secondMemberCount;
        this.page_id = page_id ;
        this.roomType = roomType ;
        this.is_admin=is_admin;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected members doInBackground(String... strings) {
        try {

            SharedPreferences values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            String Address = values.getString("SITE_ADDRESS", "empty");
            if (Address.contains("http://"))
            {
                // The cookie value is the two stored cookie strings joined by one space, so with
                // neither stored it is a single space.
                members = new DOMParserIM().getMember(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), roomId, roomType);
            }
            else {
                members = new HttpsClientIm().getMember(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), roomId, roomType);
            }

            return members;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(members s) {
        recyclerView.setVisibility(View.VISIBLE);

            if ( s != null && s.getMembers() != null) {
                // Both labels get the same text: the member count passed through
                // FormatHelper.toPersianNumber plus a fixed suffix, so 12 members shows the
                // converted digits of 12.
                member.setText(FormatHelper.toPersianNumber(String.valueOf(s.getMembers().size())) + " عضو");
                secondMemberCount.setText(FormatHelper.toPersianNumber(String.valueOf(s.getMembers().size())) + " عضو");

                for (int i = 0; i < s.getMembers().size(); i++) {

                    String user_id = s.getMembers().get(i).getUser_id();
                    userGroupIds.add(user_id);
                }
                // The adapter also gets both count labels and its own layout manager, built from
                // the recycler's context and separate from the one set on the recycler below.
                memberAdapter  = new Profile_People_Adapter(context, recyclerView, new LinearLayoutManager(recyclerView.getContext()), s.getMembers(), page_id, member, secondMemberCount, is_admin,roomType);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(memberAdapter);
                memberAdapter.notifyDataSetChanged();

            } else {
                Toast.makeText(context, "خطا در دریافت اطلاعات گروه!!", Toast.LENGTH_SHORT).show();

            }


    }
}
