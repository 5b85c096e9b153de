/*
 * Shows blocked users with a name, a circular picture and an unblock button, and supports
 * filtering by name. blockedUsers is the source list, and filteredBlockedUsers is the list that is
 * shown, counted and indexed by binding and clicks. Unblocking goes through
 * VolleyFunctions.unblockUser with this adapter as the UserUnblockCallback, and userUnblock then
 * removes the user from both lists. getFilter empties the shown list, and the returned filter's
 * results replace it.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.UserUnblockCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Model.BlockedUser;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BlockedUSersadapter extends RecyclerView.Adapter<BlockedUSersadapter.ViewHolder> implements Filterable, UserUnblockCallback {

    /**
     * blockedUsers is the source for filtering. filteredBlockedUsers is what the RecyclerView
     * displays, so every position refers to it.
     */
    private List<BlockedUser> blockedUsers, filteredBlockedUsers;
    private Context context;
    private VolleyFunctions volleyFunctions;
    private UserUnblockCallback userUnblockCallback;
    private ProgressBar progressBar;

    public BlockedUSersadapter(Context context, List<BlockedUser> blockedUsers, ProgressBar progressBar) {
        this.filteredBlockedUsers = new ArrayList<>();
        this.context = context;
        this.blockedUsers = blockedUsers;
        this.progressBar = progressBar;
        // The shown list starts as a copy of blockedUsers.
        this.filteredBlockedUsers.addAll(this.blockedUsers);
        this.volleyFunctions = new VolleyFunctions(context);
        // The adapter acts as its own unblock callback, so results from VolleyFunctions come back
        // to userUnblock.
        this.userUnblockCallback = this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View root = (LayoutInflater.from(parent.getContext())).inflate(R.layout.blocked_user_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null name or image leaves that view as it was, which on a recycled row may be the
        // previous user's content.
        if (filteredBlockedUsers.get(position).getFull_name() != null)
            holder.tvName.setText(filteredBlockedUsers.get(position).getFull_name());
        if (filteredBlockedUsers.get(position).getUser_image() != null) {
            Picasso.with(context).load(filteredBlockedUsers.get(position).getUser_image()).transform(new CircleTransform()).into(holder.imgViewUserPic, new Callback() {

                @Override
                public void onSuccess() {

                }

                // On failure, a shared Picasso instance retries the same URL and only prints the
                // error.
                @Override
                public void onError() {
                    Common.getErrorPicasso(context)
                            .load(filteredBlockedUsers.get(position).getUser_image())
                            .transform(new CircleTransform()).into(holder.imgViewUserPic);
                }
            });
        }
        holder.btnUnBlockUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time selects the user. The same BlockedUser object
                // is passed back in userUnblock, where it is used to remove the user.
                volleyFunctions.unblockUser(filteredBlockedUsers.get(position).getUser_id(), progressBar, userUnblockCallback, filteredBlockedUsers.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredBlockedUsers.size();
    }

    @Override
    public void userUnblock(boolean isSuccessful, BlockedUser blockedUser) {
        if (isSuccessful) {
            Toast.makeText(context, "کاربر از حالت مسدود خارج شد", Toast.LENGTH_SHORT).show();
            // The unblocked user is dropped from both the source list and the filtered list.
            blockedUsers = new ArrayList<>(blockedUsers);
            blockedUsers.remove(blockedUser);
            // contains and remove rely on BlockedUser.equals. The adapter is notified only when
            // the shown list actually changed.
            if (filteredBlockedUsers.contains(blockedUser)) {
                filteredBlockedUsers.remove(blockedUser);
                notifyDataSetChanged();
            }
        } else
            Toast.makeText(context, "کاربر از حالت مسدود خارج نشد - مجددا تلاش کنید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public Filter getFilter() {
        // Every call to getFilter empties the shown list and notifies at once, so no rows appear
        // until publishResults delivers new results.
        this.filteredBlockedUsers = new ArrayList<>();
        this.filteredBlockedUsers.clear();
        notifyDataSetChanged();
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List<BlockedUser> result;
                if (charString.isEmpty()) {
                    // With an empty query the shown list becomes a copy of blockedUsers.
                    result = new ArrayList<>(blockedUsers);
                } else {
                    List<BlockedUser> filtered = new ArrayList<>();
                    // Matching is a case-insensitive substring test on the full name, and users
                    // with a null name are skipped. For example, "sa" matches "Sara" and "Hassan".
                    for (BlockedUser user : blockedUsers) {
                        if (user.getFull_name() != null) {
                            if (user.getFull_name().toLowerCase().contains(charString.toLowerCase())) {
                                filtered.add(user);
                            }
                        }
                    }
                    // The LinkedHashSet removes duplicates by equals/hashCode and keeps the original
                    // order of the matches.
                    Set<BlockedUser> filteredSet = new LinkedHashSet<>();
                    filteredSet.addAll(filtered);
                    filtered.clear();
                    filtered.addAll(filteredSet);
                    result = filtered;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast needs an ArrayList, which both branches above supply.
                filteredBlockedUsers = (ArrayList<BlockedUser>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private Button btnUnBlockUser;
        private TextView tvName;
        private ImageView imgViewUserPic;

        public ViewHolder(View itemView) {
            super(itemView);
            btnUnBlockUser = (Button) itemView.findViewById(R.id.btnUnBlockUser);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            imgViewUserPic = (ImageView) itemView.findViewById(R.id.imgViewUserPic);
        }
    }
}
