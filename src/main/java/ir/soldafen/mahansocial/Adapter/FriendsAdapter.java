/*
 * Lists friends with a name, a mutual friend count and a round picture, and lets the list be
 * narrowed by a name search. Two lists are kept: friends is the full set the filter searches, and
 * filteredFriends is what the rows show. The constructor copies all friends into the shown list,
 * each filter pass rebuilds that list, and addFriendsToList appends to both. A click passes the
 * Friend shown at that position to the FriendItemClickCalback.
 */
package ir.soldafen.mahansocial.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.FriendItemClickCalback;
import ir.soldafen.mahansocial.Model.Friend;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.ViewHolder> implements Filterable {
    private Context context;
    /**
     * The full source list for searches. It is held by reference until addFriendsToList swaps in a
     * copy.
     */
    private List<Friend> friends;
    private FriendItemClickCalback friendItemClickCalback;
    /**
     * The list actually displayed. Binding, clicks and getItemCount all index into this list, not
     * into friends.
     */
    private List<Friend> filteredFriends = new ArrayList<>();

    public FriendsAdapter(Context context, List<Friend> friends, FriendItemClickCalback friendItemClickCalback) {
        this.context = context;
        this.friends = friends;
        // A null friends list throws here.
        filteredFriends.addAll(friends);
        this.friendItemClickCalback = friendItemClickCalback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // "Last، First" is preferred when both parts exist; otherwise the full name is used. With
        // neither, the name is cleared; a missing mutual count is cleared and a missing picture
        // shows the layout's default user_pic.
        if (filteredFriends.get(position).getFirst_name() != null && filteredFriends.get(position).getLast_name() != null)
            holder.tvName.setText(filteredFriends.get(position).getLast_name() + "، " + filteredFriends.get(position).getFirst_name());
        else if (filteredFriends.get(position).getFull_name() != null)
            holder.tvName.setText(filteredFriends.get(position).getFull_name());
        else
            holder.tvName.setText("");
        if (filteredFriends.get(position).getMutual_friends() != null)
            holder.tvMutualFriends.setText(FormatHelper.toPersianNumber(filteredFriends.get(position).getMutual_friends()));
        else
            holder.tvMutualFriends.setText("");
        if (filteredFriends.get(position).getUser_image() != null)
            Picasso.with(context).load(filteredFriends.get(position).getUser_image()).transform(new CircleTransform()).into(holder.imgViewUserPic);
        else {
            // Cancelling first stops a pending load from an earlier bind of this recycled view
            // from finishing later and overwriting the default picture.
            Picasso.with(context).cancelRequest(holder.imgViewUserPic);
            holder.imgViewUserPic.setImageResource(R.drawable.user_pic);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, so it points into whichever
                // filteredFriends list was current when the row was bound.
                friendItemClickCalback.friendItemClick(filteredFriends.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredFriends.size();
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint throws here. An empty query returns a copy of the friends
                // list.
                String query = constraint.toString();
                List<Friend> result;
                // Matching is a case-insensitive substring test on the full name, so query "AB"
                // matches a full name "xaby". Friends with a null full name are left out of any
                // non-empty search but are included when the query is empty.
                if (query.isEmpty()) {
                    result = new ArrayList<>(friends);

                } else {
                    List<Friend> filteredList = new ArrayList<>();
                    for (Friend friend : friends) {
                        if (friend.getFull_name() != null && friend.getFull_name().toLowerCase().contains(query.toLowerCase()))
                            filteredList.add(friend);
                    }
                    // Drop duplicate matches
                    HashSet<Friend> hashSet = new LinkedHashSet<>();
                    // What counts as a duplicate depends on Friend's equals and hashCode.
                    // LinkedHashSet keeps the first occurrence and the original order of matches.
                    hashSet.addAll(filteredList);
                    filteredList.clear();
                    filteredList.addAll(hashSet);
                    result = filteredList;
                }

                FilterResults results = new FilterResults();
                results.values = result;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast assumes an ArrayList. That holds for this filter's own results.
                filteredFriends = (ArrayList<Friend>) results.values;
                // A whole-list refresh is used because a search can add, drop or reorder any
                // number of rows.
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgViewUserPic;
        private TextView tvName, tvMutualFriends;

        public ViewHolder(final View itemView) {
            super(itemView);
            imgViewUserPic = itemView.findViewById(R.id.imgViewUserPic);
            tvName = itemView.findViewById(R.id.tvName);
            tvMutualFriends = itemView.findViewById(R.id.tvMutualFriends);

        }
    }

    public Boolean addFriendsToList(List<Friend> friends) {
        // Appends to friends and to the shown list, so a later filter pass keeps these
        // entries. No refresh is triggered here.
        this.friends = new ArrayList<>(this.friends);
        // Because this.friends was just copied, the list passed to the constructor is left
        // unchanged. filteredFriends is changed in place, so a list obtained earlier from
        // getFriends sees the additions. A null argument throws.
        this.friends.addAll(friends);
        // addAll returns true whenever the given list is non-empty, and false for an empty one.
        return this.filteredFriends.addAll(friends);

    }

    /**
     * Returns the displayed list itself, not a copy. After a search it holds only the matches, and
     * any change the caller makes to it changes what the adapter shows.
     */
    public List<Friend> getFriends(){
        return this.filteredFriends;
    }
}
