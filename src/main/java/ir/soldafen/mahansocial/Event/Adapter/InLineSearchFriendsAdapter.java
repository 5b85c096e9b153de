/*
 * Offers friend suggestions as text is typed, matching friends whose full name starts with the
 * typed text, ignoring case. The ArrayAdapter shows a live list, while a custom Filter always
 * searches a fixed snapshot of the starting friends and then rewrites the live list with the
 * matches. Because of this, each new search starts from the full set rather than from the last
 * result. Each row shows a name and a round picture, and convertResultToString supplies the chosen
 * friend's full name as the text for the field.
 */
package ir.soldafen.mahansocial.Event.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Model.Friend;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;

public class InLineSearchFriendsAdapter extends ArrayAdapter<Friend> {
    /**
     * users is the list the ArrayAdapter displays and rewrites. tempUsers is the unchanging copy
     * that the filter searches.
     */
    ArrayList<Friend> users, tempUsers;

    public InLineSearchFriendsAdapter(@NonNull Context context, @NonNull ArrayList<Friend> users) {
        super(context, android.R.layout.simple_list_item_1, users);
        this.users = users;
        // ArrayAdapter uses the list passed to super as its backing list, so clear() and add() in
        // publishResults overwrite users. This copy keeps every friend available for later
        // searches.
        tempUsers = new ArrayList<>(users);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Reads from the current filtered list, not from tempUsers.
        Friend user = getItem(position);

        if (convertView == null) {
            // Rows use this custom layout, so the simple_list_item_1 passed to super never
            // appears.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.meeting_user_item, parent, false);
        }

        TextView tvUserName = convertView.findViewById(R.id.tvUserName);
        TextView tvUserJob = convertView.findViewById(R.id.tvUserJob);
        ImageView imgViewUserPic = convertView.findViewById(R.id.imgViewUserPic);

        // Recycled rows are reset when these fields are null.
        if (user.getFull_name() != null) {
            tvUserName.setText(user.getFull_name());
        } else {
            tvUserName.setText("");
        }
        if (user.getUser_image() != null) {
            Picasso.with(getContext()).load(user.getUser_image()).transform(new CircleTransform()).into(imgViewUserPic);
        } else {
            Picasso.with(getContext()).cancelRequest(imgViewUserPic);
            imgViewUserPic.setImageDrawable(null);
        }

        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return myFilter;
    }

    Filter myFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            Friend user = (Friend) resultValue;
            // This is the text placed in the field when a suggestion is picked. A friend with a
            // null name would give null, but the filter never offers such a friend.
            return user.getFull_name();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Example: with friends "Sara", "sam" and "Ali", typing "SA" lowercases both sides and
            // returns Sara and sam in snapshot order. An empty constraint matches every friend
            // with a name, since any string starts with "".
            if (constraint != null) {
                ArrayList<Friend> suggestions = new ArrayList<>();
                for (Friend people : tempUsers) {
                    // A friend with a null full name is skipped.
                    if (people.getFull_name() != null && people.getFull_name().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint gives results whose values is null, and publishResults then
                // leaves the shown list as it was.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<Friend> filteredList = (ArrayList<Friend>) results.values;
            // When nothing matches, the list is cleared; a null constraint keeps the previous list.
            if (results != null && results.values != null) {
                // Rebuilds the shown list from the matches. These calls write through to users,
                // while tempUsers stays intact.
                clear();
                for (Friend c : filteredList) {
                    add(c);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
