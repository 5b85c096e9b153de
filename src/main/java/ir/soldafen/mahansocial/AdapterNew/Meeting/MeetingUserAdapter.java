/*
 * Backs a list of user suggestions. Each row shows a MeetingUser's full name and post, and a
 * Filter narrows the rows to users whose full name starts with the typed text, ignoring case.
 * Filtering always scans tempUsers, a copy taken at construction, and then rewrites the adapter's
 * own list, which is the list passed to the constructor.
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

import ir.soldafen.mahansocial.Model.Meeting.MeetingUser;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;

public class MeetingUserAdapter extends ArrayAdapter<MeetingUser> {

    ArrayList<MeetingUser> users;
    /**
     * Snapshot of the starting users. clear() and add() in publishResults change the adapter's
     * list but not this copy, so later filters still see every user.
     */
    ArrayList<MeetingUser> tempUsers;
    /**
     * Copy of the starting users. performFiltering builds a fresh match list on each run and
     * hands that list over as the result values.
     */
    ArrayList<MeetingUser> suggestions;

    public MeetingUserAdapter(Context context, ArrayList<MeetingUser> users) {
        super(context, android.R.layout.simple_list_item_1, users);
        this.users= users;
        tempUsers= new ArrayList<>(users);
        suggestions= new ArrayList<>(users);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        MeetingUser user= getItem(position);
        // A null convertView means there is no row to recycle, so a new one is inflated; otherwise
        // the given row is refilled.
        if (convertView== null){
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.meeting_user_item, parent, false);
        }

        TextView tvUserName= convertView.findViewById(R.id.tvUserName);
        TextView tvUserJob= convertView.findViewById(R.id.tvUserJob);
        ImageView imgViewUserPic= convertView.findViewById(R.id.imgViewUserPic);

        if (tvUserName!= null){
            tvUserName.setText(user.getFull_name());
        }
        if (tvUserJob!= null){
            tvUserJob.setText(user.getPost_name());
        }
        return convertView;
    }

    Filter myFilter= new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Reports a picked suggestion by its full name rather than by the object's toString.
            return ((MeetingUser)resultValue).getFull_name();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results;
            if (constraint!= null){
                ArrayList<MeetingUser> suggestions= new ArrayList<>();
                for (MeetingUser user:tempUsers){
                    // Prefix match after lowercasing both sides, so typing "ab" keeps "Abc Def"
                    // but not "Def Abc".
                    if (user.getFull_name().toLowerCase().startsWith(constraint.toString().toLowerCase())){
                        suggestions.add(user);
                    }
                }
                results= new FilterResults();
                results.values= suggestions;
                results.count= suggestions.size();
                return results;
            }else {
                // A null constraint yields empty results with count 0, which publishResults
                // ignores.
                return new FilterResults();
            }

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<MeetingUser> filteredList= (ArrayList<MeetingUser>)results.values;
            // Only a non-empty match list replaces the rows; with zero matches the adapter keeps
            // showing its previous rows.
            if (results!= null&& results.count> 0){
                clear();
                for (MeetingUser user:filteredList){
                    add(user);
                    notifyDataSetChanged();
                }
            }
        }
    };
    @NonNull
    @Override
    public Filter getFilter() {
        return myFilter;
    }
}
