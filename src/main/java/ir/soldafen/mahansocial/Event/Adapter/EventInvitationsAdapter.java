/*
 * Binds a list of event guest invitations to RecyclerView rows, each showing a round-cropped user
 * picture loaded with Picasso, a name and a delete control. The adapter works on the caller's own
 * list, so appends made through addInvitaion and any changes the caller makes to that list act on
 * the same data. Tapping delete leaves the list alone and passes the invitation to the
 * RemoveInvitationCallback, so removing it and redrawing are up to the receiver.
 */
package ir.soldafen.mahansocial.Event.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Event.Callback.RemoveInvitationCallback;
import ir.soldafen.mahansocial.Event.Model.EventGuestInvitation;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class EventInvitationsAdapter extends RecyclerView.Adapter<EventInvitationsAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, not copied, and getInvitations returns the same object, so edits made
     * elsewhere appear here once the adapter is notified.
     */
    private List<EventGuestInvitation> invitations;
    private RemoveInvitationCallback removeInvitationCallback;

    public EventInvitationsAdapter(Context context, List<EventGuestInvitation> invitations, RemoveInvitationCallback removeInvitationCallback) {
        this.context = context;
        this.invitations = invitations;
        this.removeInvitationCallback = removeInvitationCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_invitation_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Views are recycled, so a row with no image or name is cleared of the previous occupant's.
        if (invitations.get(position).getUser_image() != null) {
            Picasso.with(context).load(invitations.get(position).getUser_image()).transform(new CircleTransform()).into(holder.userPic);
        } else {
            Picasso.with(context).cancelRequest(holder.userPic);
            holder.userPic.setImageDrawable(null);
        }
        if (invitations.get(position).getFull_name() != null) {
            holder.userName.setText(invitations.get(position).getFull_name());
        } else {
            holder.userName.setText("");
        }
        holder.tvDeleteUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener replaces the old one on every bind, and it looks the invitation
                // up by the position this row was bound at.
                removeInvitationCallback.removeInvitation(invitations.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return invitations.size();
    }

    /**
     * Appends to the end and redraws every row. There is no duplicate check, so adding the same
     * invitation twice shows it twice.
     */
    public void addInvitaion(EventGuestInvitation invitation) {
        invitations.add(invitation);
        notifyDataSetChanged();
    }

    public List<EventGuestInvitation> getInvitations() {
        return invitations;
    }

    /**
     * Looks up the three row views once for each inflated row, so binding a recycled row does not
     * search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView userPic;
        private TextView userName;
        private TextView tvDeleteUser;

        public ViewHolder(View itemView) {
            super(itemView);
            userPic = itemView.findViewById(R.id.userPic);
            userName = itemView.findViewById(R.id.userName);
            tvDeleteUser = itemView.findViewById(R.id.tvDeleteUser);
        }
    }
}
