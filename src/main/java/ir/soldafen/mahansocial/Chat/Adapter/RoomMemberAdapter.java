/*
 * Lists the members of one chat room and lets an admin remove members or promote them to admin
 * through server calls. Rows are bound from the roomMembers list. isAdmin decides whether the
 * remove icon and the promote label show, and each member's type marks existing admins. A remove
 * tap goes through VolleyFunctions, and its reply comes back to removeRoomMemeber, which drops the
 * member and updates members_count. Promotion is a Volley POST built here. It updates the tapped
 * row's views in place and, on a 401 status, refreshes the token and repeats itself.
 */
package ir.soldafen.mahansocial.Chat.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Chat.Callback.RemoveRoomMemberCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.RoomMember;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToAddRoomMember;
import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToRemoveRoomMember;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomMemberAdapter extends RecyclerView.Adapter<RoomMemberAdapter.ViewHolder> implements RemoveRoomMemberCallback,RefreshTokenCallback{
    private Context context;
    private List<RoomMember> roomMembers;
    private String roomId;
    /**
     * 1 means the current user is an admin of this room; any other value hides the remove icon and
     * the promote label.
     */
    private int isAdmin;
    /**
     * Member total taken from the last successful removal reply; it stays 0 until such a reply
     * arrives.
     */
    public int members_count=0;
    private VolleyFunctions volleyFunctions;
    /**
     * deletedMemberPosition is set on each remove tap, while deletedRoomMember is set only when a
     * removal reply arrives and is the member removeRoomMemeber deletes.
     */
    private int deletedMemberPosition;
    private RoomMember deletedRoomMember;
    private ProgressBar progressBar;
    private RefreshTokenCallback refreshTokenCallback;
    /**
     * Selects the row layout: 0 inflates room_member_item, any other value inflates
     * room_member_item2.
     */
    private int status=0;
    public RoomMemberAdapter(Context context,List<RoomMember> roomMembers,int isAdmin,String roomId,int status,ProgressBar progressBar){
        this.context=context;
        this.roomMembers=roomMembers;
        this.isAdmin=isAdmin;
        this.roomId=roomId;
        this.status=status;
        this.progressBar=progressBar;
        volleyFunctions=new VolleyFunctions(context);
        // The adapter itself is passed as the token refresh callback of removal requests.
        refreshTokenCallback=this;
    }
    @Override
    public RoomMemberAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        if(status==0) {
             view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.room_member_item, viewGroup, false);
        }
        else{
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.room_member_item2, viewGroup, false);
        }
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final RoomMemberAdapter.ViewHolder holder, final int position) {
        // Visibility is set in both branches because a recycled holder keeps whatever its previous
        // binding left.
        if(isAdmin==1){
            holder.imgViewRemoveMember.setVisibility(View.VISIBLE);
        }
        else{
            holder.imgViewRemoveMember.setVisibility(View.INVISIBLE);
        }
        if(roomMembers.get(position).getFull_name()!=null) {
            holder.tvUserName.setText(roomMembers.get(position).getFull_name());
        }
        if(roomMembers.get(position).getUser_image()!=null) {
            Picasso.with(context).load(roomMembers.get(position).getUser_image()).transform(new CircleTransform()).into(holder.imgViewUserPic);
        }
        // Tag: "1" member is admin, "0" member can be made admin, "-1" no action
        if(roomMembers.get(position).getType()!=null && roomMembers.get(position).getType().equals("1")){
            // tvUserType is checked for null everywhere, so a layout without that view still binds
            // and only loses the admin label.
            if(holder.tvUserType!=null) {
                holder.tvUserType.setText("مدیر");
                holder.tvUserType.setVisibility(View.VISIBLE);
                holder.tvUserType.setTag("1");
            }
            // Existing admins get no remove icon, even when the viewer is an admin.
            holder.imgViewRemoveMember.setVisibility(View.INVISIBLE);
        }
        else if(isAdmin==1){
            if(holder.tvUserType!=null) {
                holder.tvUserType.setText("قرار دادن به عنوان مدیر");
                holder.tvUserType.setVisibility(View.VISIBLE);
                holder.tvUserType.setTag("0");
            }
        }
        else{
            if(holder.tvUserType!=null) {
                holder.tvUserType.setVisibility(View.GONE);
                holder.tvUserType.setTag("-1");
            }
        }
        holder.imgViewRemoveMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each remove request carries its own callback, so its reply drops the member
                // that was tapped for it.
                deletedMemberPosition=position;
                final RoomMember tappedMember=roomMembers.get(position);
                volleyFunctions.removeRoomMember(roomId,tappedMember.getUser_id(),progressBar,new RemoveRoomMemberCallback() {
                    @Override
                    public void removeRoomMemeber(ServerResponseToRemoveRoomMember response) {
                        // Recording the member only when the reply arrives keeps deletedRoomMember
                        // pointing at the member of the request being answered.
                        deletedRoomMember=tappedMember;
                        RoomMemberAdapter.this.removeRoomMemeber(response);
                    }
                },refreshTokenCallback);
            }
        });
        if(holder.tvUserType!=null) {
            holder.tvUserType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the "0" tag promotes; taps on an admin label or a hidden label do
                    // nothing.
                    if (holder.tvUserType.getTag().toString().equals("0")) {
                        setUserToAdmin(holder, roomMembers.get(position).getUser_id());
                    }
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        return roomMembers.size();
    }
    @Override
    public void removeRoomMemeber(ServerResponseToRemoveRoomMember mServerResponseToRemoveRoomMember) {
        if(mServerResponseToRemoveRoomMember.getOutput().isResult()){
            members_count=mServerResponseToRemoveRoomMember.getOutput().members_count;
            if(deletedMemberPosition!=-1 && roomMembers.contains(deletedRoomMember)) {
                roomMembers.remove(deletedRoomMember);
                notifyDataSetChanged();
            }
        }
        else{
            Toast.makeText(context,"متاسفانه حذف پست انجام نشد!!",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Appends in place and returns the result of addAll, true when the list changed; it sends no
     * change notification itself.
     */
    public Boolean addMembersToList(List<RoomMember> newRoomMembers){
        return roomMembers.addAll(newRoomMembers);
    }
    public  List<RoomMember> getMembers(){
        return roomMembers;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgViewUserPic;
        private TextView tvUserName;
        private ImageView imgViewRemoveMember;
        private TextView tvUserType;
        public ViewHolder(View itemView) {
            super(itemView);
            imgViewUserPic=(ImageView)itemView.findViewById(R.id.imgViewUserPic);
            tvUserName=(TextView)itemView.findViewById(R.id.tvUserName);
            tvUserType=(TextView)itemView.findViewById(R.id.tvUserType);
            imgViewRemoveMember=(ImageView)itemView.findViewById(R.id.imgViewRemoveMember);
        }
    }
    /**
     * Posts prochat.setAdmin with the user id, the room id and the chat token read from
     * preferences at call time. A 200 status with a true output turns the given holder's label
     * into the admin label with tag "1" and hides its remove icon. A false output or any other
     * status shows the server's message. A missing status or a network error shows a generic
     * connection toast.
     */
    public void setUserToAdmin(final ViewHolder viewHolder,final String userid){
        String url=WebConf_v2.METHOD_URL;
        JSONObject parameters=new JSONObject();
        try {
            parameters.put("method","prochat.setAdmin");
            parameters.put("userId",userid);
            parameters.put("roomId",roomId);
            parameters.put("token", mahanApplicationGlobal.values.getString("chatToken",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest volleyJsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url, parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.GONE);
                ServerResponseToAddRoomMember mServerResponseToAddRoomMember=new Gson().fromJson(response.toString(),ServerResponseToAddRoomMember.class);
                if(mServerResponseToAddRoomMember!=null && mServerResponseToAddRoomMember.getResultStatus()!=null) {
                    if(mServerResponseToAddRoomMember.getResultStatus().getCode()==200) {
                        if (mServerResponseToAddRoomMember.getOutput()) {
                            viewHolder.imgViewRemoveMember.setVisibility(View.INVISIBLE);
                            viewHolder.tvUserType.setText("مدیر");
                            viewHolder.tvUserType.setTag("1");
                        } else {
                            Toast.makeText(context, mServerResponseToAddRoomMember.getResultStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    else if(mServerResponseToAddRoomMember.getResultStatus().getCode()==401){
                        // Token expired: refresh it and retry
                        Runnable runnable=new Runnable() {
                            @Override
                            public void run() {
                                // The repeated call rebuilds the parameters, so it picks up
                                // whatever chat token is stored once the refresh has run.
                                setUserToAdmin(viewHolder,userid);
                            }
                        };
                        MainActivityWithFragment.refreshTokenAndGoOn(runnable);
                    }
                    else{
                        Toast.makeText(context,mServerResponseToAddRoomMember.getResultStatus().getMessage(),Toast.LENGTH_LONG).show();
                    }

                }
                else{
                    Toast.makeText(context,"خطا در برقراری ارتباط با سرور.دوباره سعی کنید",Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context,"خطا در برقراری ارتباط با سرور.دوباره سعی کنید",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", Statics.USER_AGENT);
                // Headers carry the app user agent and the stored cookie string, which is empty
                // when none is saved.
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return params;
            }
        };
        // 20-second timeout, no automatic retries and a backoff multiplier of 1, so a slow server
        // goes straight to the error listener.
        volleyJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,0,1));
        VolleySingleton.getInstance(context).addToRequestQueue(volleyJsonObjectRequest);
    }
    @Override
    public void refreshToken(String new_access_token,String new_refresh_token) {
    }
}
