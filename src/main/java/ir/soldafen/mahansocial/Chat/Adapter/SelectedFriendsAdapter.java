/*
 * Shows the chosen people as removable RecyclerView rows, backed by either a Friend list or a User
 * list. The Friend list is used whenever it is non-null; the User list is used only when no Friend
 * list was given, and getItemCount and the remove click follow the same rule. Tapping a row's
 * remove icon hands that entry to SelectedFriendItemClickCallback; without a callback the icon
 * hides itself. The getters and addUsersToList read or change the caller's lists directly.
 */
package ir.soldafen.mahansocial.Chat.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Chat.Callback.SelectedFriendItemClickCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedFriendsAdapter extends RecyclerView.Adapter<SelectedFriendsAdapter.ViewHolder> {

    private Context context;
    private List<Friend> selectedFriends;
    private List<User> selectedUsers;
    private SelectedFriendItemClickCallback selectedFriendItemClickCallback;

    public SelectedFriendsAdapter(Context context, List<Friend> selectedFriends, List<User> selectedUsers, SelectedFriendItemClickCallback selectedFriendItemClickCallback) {
        this.context = context;
        this.selectedFriends = selectedFriends;
        this.selectedUsers = selectedUsers;
        this.selectedFriendItemClickCallback = selectedFriendItemClickCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_friend_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        if (selectedFriends != null) {
            // The full name is shown only when full_name is set.
            if (selectedFriends.get(position).getFull_name() != null) {
                holder.tvFriendName.setText(selectedFriends.get(position).getFull_name());
            }

            // With no image URL, the view keeps whatever image it already shows.
            if (selectedFriends.get(position).getUser_image() != null) {
                Picasso.with(context)
                        .load(selectedFriends.get(position).getUser_image())
                        .transform(new CircleTransform())
                        .into(holder.imgViewFriendPic);
            }
        } else if (selectedUsers != null) {

            if (selectedUsers.get(position).getFull_name() != null) {
                holder.tvFriendName.setText(selectedUsers.get(position).getFull_name());
            }

            if (selectedUsers.get(position).getUser_image() != null) {
                Picasso.with(context)
                        .load(selectedUsers.get(position).getUser_image())
                        .transform(new CircleTransform())
                        .into(holder.imgViewFriendPic);
            }
        }

        holder.imgViewRemoveFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exactly one of the callback's two arguments is non-null, matching the list that
                // backs the adapter.
                if (selectedFriendItemClickCallback != null) {
                    if (selectedFriends != null)
                        selectedFriendItemClickCallback.selectedFriendItemClick(selectedFriends.get(position), null);
                    else if (selectedUsers != null)
                        selectedFriendItemClickCallback.selectedFriendItemClick(null, selectedUsers.get(position));
                } else {
                    // With no callback, the tap only hides this row's remove icon and leaves the
                    // lists unchanged.
                    holder.imgViewRemoveFriend.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        // When the Friend list is null, the User list must be non-null or this throws.
        if (selectedFriends != null)
            return selectedFriends.size();
        else
            return selectedUsers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvFriendName;
        private ImageView imgViewFriendPic;
        private ImageView imgViewRemoveFriend;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvFriendName = (TextView) itemView.findViewById(R.id.tvFriendName);
            imgViewFriendPic = (ImageView) itemView.findViewById(R.id.imgViewFriendPic);
            imgViewRemoveFriend = (ImageView) itemView.findViewById(R.id.imgViewRemoveFriend);
        }
    }

    public List<Friend> getSelectedFriends() {
        return selectedFriends;
    }

    /**
     * Builds a new list of user ids in the same order as selectedFriends; throws when only users
     * were given.
     */
    public List<String> getSelectedFriendId() {
        List<String> ids = new ArrayList<>();

        for (int i = 0; i < selectedFriends.size(); i++) {
            ids.add(selectedFriends.get(i).getUser_id());
        }

        return ids;
    }

    public List<User> getSelectedUsers() {
        return selectedUsers;
    }


    /**
     * Same as getSelectedFriendId but over selectedUsers; throws when that list is null.
     */
    public List<String> getSelectedUsersId() {
        List<String> ids = new ArrayList<>();

        for (int i = 0; i < selectedUsers.size(); i++) {
            ids.add(selectedUsers.get(i).getUser_id());
        }

        return ids;
    }

    /**
     * Appends to the caller's User list in place; the new rows appear only after the adapter is
     * notified.
     */
    public void addUsersToList(List<User> usersToAdd) {
        selectedUsers.addAll(usersToAdd);
    }
}
