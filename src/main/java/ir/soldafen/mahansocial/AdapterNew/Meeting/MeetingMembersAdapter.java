/*
 * Lists meeting members in a RecyclerView, with picture, name, post, role and two checkboxes for
 * attendance and signature. The role text comes from roleInMeeting, or from a fixed label chosen
 * by member_type. Once touchStatus is set, toggling either checkbox posts both checkbox states for
 * the current user's membership to the server through Volley. The request carries the stored token
 * and a cookie header, and the response shows a toast or triggers a token refresh. Each
 * constructor enables a different set of features: member removal through a callback, or checkbox
 * editing driven by accessability, userId and status.
 */
package ir.soldafen.mahansocial.AdapterNew.Meeting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.RemoveUserCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUser;
import ir.soldafen.mahansocial.Model.Response.ChangeStatusResult;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PicassoCache;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetingMembersAdapter extends RecyclerView.Adapter<MeetingMembersAdapter.MeetingmemberViewHolder> {

    private Context context;
    private List<MeetingUser> meetingMemberses ;
    Picasso picasso ;
    private RemoveUserCallback removeUserCallback;
    /**
     * When true, the attendance checkbox and the sign checkbox are enabled on every row, unless
     * status overrides them.
     */
    private boolean accessability = false;
    /**
     * userId marks the current user: that user's row has its sign checkbox enabled even without
     * accessability. When status is non-null, it decides
     * whether both checkboxes are enabled.
     */
    private String userId, status;
    /**
     * Set true during a bind whenever a member has a non-null accept value, and never reset in
     * this class. Checkbox listeners send requests only after it is set.
     */
    private boolean touchStatus = false;

    /**
     * Leaves removeUserCallback null, so every row's delete icon is hidden.
     */
    public MeetingMembersAdapter(Context context ,
                                 List<MeetingUser> meetingMemberses) {
        this.context = context;
        this.meetingMemberses = meetingMemberses;
        picasso = PicassoCache.getPicassoInstance(context);
    }

    public MeetingMembersAdapter(Context context,
                                 List<MeetingUser> meetingMemberses, RemoveUserCallback removeUserCallback) {
        this.context = context;
        this.meetingMemberses = meetingMemberses;
        this.removeUserCallback = removeUserCallback;
        picasso = PicassoCache.getPicassoInstance(context);
    }

    /**
     * The checkbox-editing constructor; removeUserCallback stays null here as well, so delete
     * icons are hidden.
     */
    public MeetingMembersAdapter(Context context, List<MeetingUser> meetingMemberses, boolean accessability, String userId, String status) {
        this.context = context;
        this.meetingMemberses = meetingMemberses;
        this.accessability = accessability;
        picasso = PicassoCache.getPicassoInstance(context);
        this.userId = userId;
        this.status = status;
    }


    @Override
    public MeetingmemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meetting_member_item, parent, false);
        return new MeetingmemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MeetingmemberViewHolder holder, final int position) {

        holder.imgViewAccept.setOnCheckedChangeListener(null);
        holder.imgViewSign.setOnCheckedChangeListener(null);
        String accept = meetingMemberses.get(position).getMember_accept();
        if (accept != null) {
            // "1" means checked and any other non-null value means unchecked. A null value is
            // shown unchecked.
            if (meetingMemberses.get(position).getMember_accept().equals("1")) {
                holder.imgViewAccept.setChecked(true);
            } else {
                holder.imgViewAccept.setChecked(false);
            }
            touchStatus = true;
        } else {
            holder.imgViewAccept.setChecked(false);
        }

        if (meetingMemberses.get(position).getFull_name() != null)
            holder.tvMemberName.setText(meetingMemberses.get(position).getFull_name());

        if (meetingMemberses.get(position).getPost_name() != null)
            holder.tvMemberPost.setText(meetingMemberses.get(position).getPost_name());

        // Members with a roleInMeeting have their delete icon hidden, so they cannot be removed
        // from the list. Members without one get the fixed regular-member label.
        if (meetingMemberses.get(position).getRoleInMeeting() != null) {
            holder.tvMemberRole.setText(meetingMemberses.get(position).getRoleInMeeting());
            holder.imgViewDeleteMember.setVisibility(View.GONE);
        } else {
            holder.tvMemberRole.setText("عضو عادی");
            holder.imgViewDeleteMember.setVisibility(View.VISIBLE);
        }

        // Evaluated after the role above, so a known member_type overrides roleInMeeting. An
        // unrecognised type keeps the text already set.
        if (meetingMemberses.get(position).getMember_type() != null) {
            if (meetingMemberses.get(position).getMember_type().equals("head"))
                holder.tvMemberRole.setText("رئیس جلسه");
            else if (meetingMemberses.get(position).getMember_type().equals("clerk"))
                holder.tvMemberRole.setText("منشی جلسه");
            else if (meetingMemberses.get(position).getMember_type().equals("secretary"))
                holder.tvMemberRole.setText("دبیر جلسه");
            else if (meetingMemberses.get(position).getMember_type().equals("member"))
                holder.tvMemberRole.setText("عضو عادی");
        }
        // A null image clears the picture from the holder's previous row.
        if (meetingMemberses.get(position).getUser_image() != null) {
            String fileName = (meetingMemberses.get(position).getUser_image());
            picasso.load(fileName).transform(new CircleTransform()).into(holder.imgViewMemberPic);
        } else {
            picasso.cancelRequest(holder.imgViewMemberPic);
            holder.imgViewMemberPic.setImageDrawable(null);
        }

        if (removeUserCallback == null) {
            holder.imgViewDeleteMember.setVisibility(View.GONE);
        }

        holder.imgViewDeleteMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound position and that member's user id; the caller is responsible
                // for removing the row.
                removeUserCallback.removeUser(position, meetingMemberses.get(position).getUser_id());
            }
        });

        // getUser_id must be non-null for every member, since equals is called on it here and in
        // getParamsToChangeStatus.
        if (accessability || meetingMemberses.get(position).getUser_id().equals(userId)) {
            holder.imgViewSign.setEnabled(true);
        } else {
            holder.imgViewSign.setEnabled(false);
        }

        // Only admin access enables attendance, while the sign checkbox was also enabled for the
        // user's own row above. The RSVP icon is always disabled.
        holder.imgViewAccept.setEnabled(accessability);
        holder.imgViewRsvp.setEnabled(false);

        holder.imgViewAccept.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (touchStatus) {
                    // Each listener sends both values, one from the event and the other read from
                    // the sibling checkbox. The server therefore always receives the full pair,
                    // for example sign=1, attendance=0.
                    setAttendenceAndSign(meetingMemberses.get(position), holder.imgViewSign.isChecked(), isChecked);
                }
            }
        });

        holder.imgViewSign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (touchStatus) {
                    setAttendenceAndSign(meetingMemberses.get(position), isChecked, holder.imgViewAccept.isChecked());
                }
            }
        });

        // Applied last, so it overrides the enabled states set above. For example, status "end"
        // disables both checkboxes even when accessability is true.
        if (status != null) {
            holder.imgViewAccept.setEnabled(status.equals("start"));
            holder.imgViewSign.setEnabled(status.equals("start"));
        }
    }

    private void setAttendenceAndSign(MeetingUser member, boolean isSignClicked, boolean isAttendClicked) {
        GsonRequest GsonRequest = null;
        try {
            // A POST to SEARCH_USER_IN_MEETING whose reply is parsed into ChangeStatusResult; the
            // headers and params are built synchronously here.
            GsonRequest = new GsonRequest<ChangeStatusResult>(Request.Method.POST, WebConf_v2
                    .SEARCH_USER_IN_MEETING,
                    ChangeStatusResult.class,
                    sendUserAgentAndCookieInHeader(),
                    getParamsToChangeStatus(member, isSignClicked, isAttendClicked),
                    getIsAdminSuccessListener(),
                    getISAdminErrorListener()
            ) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        // Uses the app-wide queue; the request runs asynchronously and one of the listeners below
        // is called later.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(GsonRequest);
    }

    private Map<String, String> getParamsToChangeStatus(MeetingUser member, boolean isSignClicked, boolean isAttendClicked) {
        Map<String, String> params = new HashMap<String, String>();
        // Token read from the shared values, or an empty string when none is stored.
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("action", "meeting");
        params.put("type", "announce-attendance-sign");
        // Checkbox booleans are encoded as "1" or "0" under index 0, so exactly one sign entry is
        // sent per request.
        params.put("signs[0][attendance]", isAttendClicked ? "1" : "0");
        params.put("signs[0][sign]", isSignClicked ? "1" : "0");
        params.put("signs[0][text]", "");
        // The member id comes from the row that was toggled.
        params.put("signs[0][memberId]", member.getMember_id());
        // The meeting id is taken from the first member, so the list must be non-empty and all
        // members are assumed to belong to the same meeting.
        params.put("meetingId", meetingMemberses.get(0).getMeetingId());
        return params;
    }

    /**
     * here we return a Listener that gives result when back ground request success
     */
    private Response.Listener<ChangeStatusResult> getIsAdminSuccessListener() {
        return new Response.Listener<ChangeStatusResult>() {
            @Override
            public void onResponse(ChangeStatusResult statusResult) {
                // Code 200 shows a confirmation toast. Code 401 refreshes the token with an empty
                // continuation, so the change is not resent afterwards. Any other code is ignored.
                if (statusResult != null && statusResult.getResultStatus() != null && statusResult
                        .getResultStatus().getCode() == 200) {
                    Toast.makeText(context, "تغییر وضعیت انجام شد.", Toast.LENGTH_SHORT).show();
                } else if (statusResult != null && statusResult.getResultStatus() != null
                        && statusResult.getResultStatus().getCode() == 401) {
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }
        };
    }

    /**
     * Here we return a listener to get back ground Request Error
     */
    private Response.ErrorListener getISAdminErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or parse failures only show a toast; nothing is retried and the checkbox
                // states are not reverted.
                Toast.makeText(context, "تغییر وضعیت انجام نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Builds a new map on each call, holding the app's user agent and the stored cookie, or an
     * empty cookie if none is saved.
     */
    public Map<String, String> sendUserAgentAndCookieInHeader() throws AuthFailureError {

        String userAgent = Statics.USER_AGENT;
        String cookie = mahanApplicationGlobal.values.getString(Statics.COOKIES, "");

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", userAgent);
        headers.put("Cookie", cookie);

        return headers;
    }

    @Override
    public int getItemCount() {
        return meetingMemberses.size();
    }

    public class MeetingmemberViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgViewMemberPic, imgViewDeleteMember, imgViewRsvp;
        private CheckBox imgViewAccept, imgViewSign;
        private TextView tvMemberName, tvMemberRole, tvMemberPost;

        public MeetingmemberViewHolder(View itemView) {
            super(itemView);
            imgViewMemberPic = (ImageView) itemView.findViewById(R.id.imgView_memberPic);
            tvMemberName = (TextView) itemView.findViewById(R.id.tv_member_name);
            tvMemberRole = (TextView) itemView.findViewById(R.id.tv_member_role);
            imgViewDeleteMember = (ImageView) itemView.findViewById(R.id.imgView_deleteMember);
            tvMemberPost = (TextView) itemView.findViewById(R.id.tv_member_post);
            imgViewAccept = (CheckBox) itemView.findViewById(R.id.imgViewAccept);
            imgViewSign = (CheckBox) itemView.findViewById(R.id.imgViewSign);
            imgViewRsvp = (ImageView) itemView.findViewById(R.id.imgViewRsvp);
        }
    }
}
