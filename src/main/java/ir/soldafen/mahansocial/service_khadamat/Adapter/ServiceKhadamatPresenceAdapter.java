/*
 * Binds a list of service-provider users into user_item rows, each showing a name and a
 * present/absent toggle button with an optional border. The adapter stores the caller's list by
 * reference, so addUsersToTheList, getUsers and the rows all work on the same list. Tapping a
 * row's button first hands that user to the ChangeStatusCallback. It then flips the user's status
 * string between "1" and "0" in place and redraws the icon and border without notifying the
 * adapter.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.IdroClass.Model.call.contact.ServiceProviderUsers;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.interfaces.ChangeStatusCallback;

import java.util.List;

public class ServiceKhadamatPresenceAdapter extends RecyclerView.Adapter<ServiceKhadamatPresenceAdapter.ViewHolder> {
    private final Context context;
    private final List<ServiceProviderUsers> users;
    /**
     * Called from each row's button before the local status flip, so the callback sees the user's
     * old status.
     */
    private ChangeStatusCallback changeStatusCallback;

    public ServiceKhadamatPresenceAdapter(Context context, List<ServiceProviderUsers> users, ChangeStatusCallback changeStatusCallback) {
        this.context = context;
        this.users = users;
        this.changeStatusCallback = changeStatusCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.user_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // A null name clears whatever text the recycled row last showed.
        if (users.get(position).getFullName() != null) {
            holder.tvName.setText(users.get(position).getFullName());
        } else {
            holder.tvName.setText("");
        }

        // The button is shown on every bind, so a recycled row always has it visible; only its
        // background and click listener depend on the status.
        holder.btnSendFriendRequest.setVisibility(View.VISIBLE);

        // Only a status of exactly "1" counts as present. Any other non-null value shows the
        // absent icon. With a null status, the icon, border and click listener are cleared.
        if (users.get(position).getStatus() != null) {
            holder.btnSendFriendRequest.setBackground(context.getResources()
                    .getDrawable(users.get(position).getStatus().equals("1") ? R.drawable.ic_present : R.drawable.ic_absent));

            // The border shows only for status "0". A value other than "0" or "1", such as "2",
            // gets the absent icon and no border.
            holder.rlBorder.setVisibility(users.get(position).getStatus().equals("0") ? View.VISIBLE : View.GONE);

            holder.btnSendFriendRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback gets the user before the toggle below, e.g. status "1" when the
                    // user is about to be marked absent.
                    changeStatusCallback.changeStatus(users.get(position));
                    // Toggle rule: "1" becomes "0", and any other value, "0" included, becomes
                    // "1".
                    users.get(position).setStatus(users.get(position).getStatus().equals("1") ? "0" : "1");
                    // Redraws just this row's views directly, so the new icon and border appear
                    // without an adapter notification.
                    holder.btnSendFriendRequest.setBackground(context.getResources()
                            .getDrawable(users.get(position).getStatus().equals("1") ? R.drawable.ic_present : R.drawable.ic_absent));
                    holder.rlBorder.setVisibility(users.get(position).getStatus().equals("0") ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // Clearing the background, border and listener keeps a recycled row from showing or
            // acting on another user's status.
            holder.btnSendFriendRequest.setBackground(null);
            holder.rlBorder.setVisibility(View.GONE);
            holder.btnSendFriendRequest.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Appends to the shared list and returns List.addAll's result. Nothing here notifies the
     * adapter, so the caller has to do that for new rows to appear.
     */
    public Boolean addUsersToTheList(List<ServiceProviderUsers> users) {
        return this.users.addAll(users);
    }

    /**
     * Returns the list the rows read from, so edits made through it change what later binds show.
     */
    public List<ServiceProviderUsers> getUsers() {
        return users;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgViewUserPic;
        private TextView tvName, tvMutualFriends;
        private Button btnSendFriendRequest, btnAcceptFriendRequest, btnCancelFriendRequest, btnDeleteFriend, btnRejectFriendRequest;
        private LinearLayout llFriendReq;
        RelativeLayout rlBorder;

        public ViewHolder(View view) {
            super(view);
            imgViewUserPic = view.findViewById(R.id.imgViewUserPic);
            tvName = view.findViewById(R.id.tvName);
            tvMutualFriends = view.findViewById(R.id.tvMutualFriends);
            btnSendFriendRequest = view.findViewById(R.id.btnSendFriendRequest);
            btnAcceptFriendRequest = view.findViewById(R.id.btnAcceptFriendRequest);
            btnCancelFriendRequest = view.findViewById(R.id.btnCancelFriendRequest);
            btnDeleteFriend = view.findViewById(R.id.btnDeleteFriend);
            btnRejectFriendRequest = view.findViewById(R.id.btnRejectFriendRequest);
            llFriendReq = view.findViewById(R.id.llFriendReq);
            rlBorder = view.findViewById(R.id.rlBorder);
        }
    }
}
