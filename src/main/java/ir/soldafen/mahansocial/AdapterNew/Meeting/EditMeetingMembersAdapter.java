/*
 * Lists meeting members with name, post, a role label and a picture, and lets the user remove
 * members. The role text comes from getRoleInMeeting when present and otherwise from a default
 * label. A member_type of head, clerk, secretary or member then replaces that text with a fixed
 * label. Removal goes through RemoveUserCallback, which receives the row position and member id. A
 * null callback hides every delete icon, which makes the list read-only.
 */
package ir.soldafen.mahansocial.AdapterNew.Meeting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.RemoveUserCallback;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUser;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PicassoCache;

import java.util.List;

/**
 * This Adapter is for editing Meeting Members
 */
public class EditMeetingMembersAdapter extends RecyclerView.Adapter<EditMeetingMembersAdapter.ViewHolder> {

    private Context context;
    private List<MeetingUser> meetingMemberses;
    private RemoveUserCallback removeUserCallback;
    /**
     * The shared Picasso instance is taken from PicassoCache instead of a new one being built for
     * each adapter.
     */
    Picasso picasso;

    /**
     * Passing null for removeUserCallback hides every delete icon.
     */
    public EditMeetingMembersAdapter(Context context, List<MeetingUser> meetingMemberses,
                                     RemoveUserCallback removeUserCallback) {
        this.context = context;
        this.meetingMemberses = meetingMemberses;
        this.removeUserCallback = removeUserCallback;
        picasso = PicassoCache.getPicassoInstance(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View memberItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.meetting_member_item, parent, false);
        return new ViewHolder(memberItem);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (meetingMemberses.get(position).getFull_name() != null) {
            holder.tvMemberName.setText(meetingMemberses.get(position).getFull_name());
        }

        if (meetingMemberses.get(position).getPost_name() != null) {
            holder.tvMemberPost.setText(meetingMemberses.get(position).getPost_name());
        }

        // A member with a role in the meeting has the delete icon hidden; other members have it
        // shown.
        if (meetingMemberses.get(position).getRoleInMeeting() != null) {
            holder.tvMemberRole.setText(meetingMemberses.get(position).getRoleInMeeting());
            holder.imgViewDeleteMember.setVisibility(View.GONE);
        }else {
            holder.imgViewDeleteMember.setVisibility(View.VISIBLE);
            // This is the fallback label for members without a role; the member_type check below
            // may still replace it.
            holder.tvMemberRole.setText("\u0639\u0636\u0648 \u0639\u0627\u062f\u06cc");
        }

        // This check runs after the role check, so a known type wins. For example, a role "x" with
        // type "clerk" shows the clerk label, yet the delete icon stays hidden because of the
        // role. An unknown type keeps the earlier text.
        if (meetingMemberses.get(position).getMember_type() != null) {
            if (meetingMemberses.get(position).getMember_type().equals("head"))
                holder.tvMemberRole.setText("\u0631\u0626\u06cc\u0633 \u062c\u0644\u0633\u0647");
            else if (meetingMemberses.get(position).getMember_type().equals("clerk"))
                holder.tvMemberRole.setText("\u0645\u0646\u0634\u06cc \u062c\u0644\u0633\u0647");
            else if (meetingMemberses.get(position).getMember_type().equals("secretary"))
                holder.tvMemberRole.setText("\u062f\u0628\u06cc\u0631 \u062c\u0644\u0633\u0647");
            else if (meetingMemberses.get(position).getMember_type().equals("member"))
                holder.tvMemberRole.setText("\u0639\u0636\u0648 \u0639\u0627\u062f\u06cc");
        }

        if (meetingMemberses.get(position).getUser_image() != null) {
            String user_image = meetingMemberses.get(position).getUser_image();
            // The image loads only when a value is set, and it passes through CircleTransform
            // before being placed in the view.
            picasso.load(user_image)
                    .transform(new CircleTransform())
                    .into(holder.imgViewMemberPic);
        } else {
            picasso.cancelRequest(holder.imgViewMemberPic);
            holder.imgViewMemberPic.setImageDrawable(null);
        }

        // Without a callback the icon is hidden. A view set to GONE gets no clicks, so the
        // unguarded call below is not reached.
        if (removeUserCallback == null) {
            holder.imgViewDeleteMember.setVisibility(View.GONE);
        }

        holder.imgViewDeleteMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the position captured at bind time, not the holder's current adapter
                // position.
                removeUserCallback.removeUser(position, meetingMemberses.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return meetingMemberses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgViewMemberPic;
        private TextView tvMemberName;
        private TextView tvMemberRole;
        private ImageView imgViewDeleteMember;
        private TextView tvMemberPost;

        public ViewHolder(View itemView) {
            super(itemView);

            imgViewMemberPic = (ImageView) itemView.findViewById(R.id.imgView_memberPic);
            tvMemberName = (TextView) itemView.findViewById(R.id.tv_member_name);
            tvMemberRole = (TextView) itemView.findViewById(R.id.tv_member_role);
            imgViewDeleteMember = (ImageView) itemView.findViewById(R.id.imgView_deleteMember);
            tvMemberPost = (TextView) itemView.findViewById(R.id.tv_member_post);

        }
    }
}
