/*
 * Feeds meeting guests to a filterable list, with each row showing guest_name and guest_post. The
 * filter compares a case-insensitive prefix of guest_name against a snapshot taken at
 * construction. When there are matches, it replaces the adapter's visible contents with them.
 */
package ir.soldafen.mahansocial.AdapterNew.Meeting;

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

import ir.soldafen.mahansocial.Model.Meeting.MeetingGuest;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class MeetingGuestAdapter extends ArrayAdapter<MeetingGuest> {

    List<MeetingGuest> users, tempUsers, suggestions;

    public MeetingGuestAdapter(Context context, List<MeetingGuest> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        // The same list object passed to super, so the clear() and add() calls in publishResults
        // also change the caller's list.
        this.users = objects;
        // This snapshot is never cleared, so each search runs over the original guests even after
        // earlier results have replaced the visible list.
        this.tempUsers = new ArrayList<>(objects);
        this.suggestions = new ArrayList<>(objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        MeetingGuest user = getItem(position);
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.meeting_user_item, parent, false);

        TextView tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
        TextView tvUserJob = (TextView) convertView.findViewById(R.id.tvUserJob);
        ImageView imgViewUserPic = (ImageView) convertView.findViewById(R.id.imgViewUserPic);
        if (tvUserName != null)
            tvUserName.setText(user.getGuest_name());
        if (tvUserJob != null)
            tvUserJob.setText(user.getGuest_post());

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
            // A chosen suggestion becomes its guest_name as text.
            MeetingGuest user = (MeetingGuest) resultValue;
            return user.getGuest_name();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // For example, typing "al" matches guests named "Ali" and "alex". A null constraint
            // returns empty results with count 0, which publishResults ignores. Each guest_name
            // must be non-null, or toLowerCase throws.
            if (constraint != null) {
                suggestions = new ArrayList<>();
                for (MeetingGuest user : tempUsers) {
                    if (user.getGuest_name().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(user);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<MeetingGuest> filterList = (ArrayList<MeetingGuest>) results.values;
            // When there are no matches (count 0), the visible list keeps its previous entries
            // instead of going empty.
            if (results != null && results.count > 0) {
                clear();
                for (MeetingGuest user : filterList) {
                    add(user);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
