/*
 * Lists meetings found by title or number, one row per Meeting, showing its title and number.
 * Tapping a row passes that meeting's title, number and id to the
 * SelectMeetingSearchResultCallback given to the three-argument constructor. The list is held by
 * reference, and its size sets the row count.
 */
package ir.soldafen.mahansocial.AdapterNew.Meeting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.Class.MeetingCallbacks.SelectMeetingSearchResultCallback;
import ir.soldafen.mahansocial.Model.Meeting.Meeting;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class SearchMeetingByTitleOrNumberAdapter extends RecyclerView.Adapter<SearchMeetingByTitleOrNumberAdapter.ViewHolder> {

    private Context context;
    private List<Meeting> meetingList;
    /**
     * Stays null when the two-argument constructor is used, so taps on rows then do nothing.
     */
    private SelectMeetingSearchResultCallback selectMeetingSearchResultCallback;

    public SearchMeetingByTitleOrNumberAdapter(Context context, List<Meeting> meetingList, SelectMeetingSearchResultCallback selectMeetingSearchResultCallback) {
        this.context= context;
        this.meetingList= meetingList;
        this.selectMeetingSearchResultCallback= selectMeetingSearchResultCallback;
    }

    public SearchMeetingByTitleOrNumberAdapter(Context context, List<Meeting> meetingList) {
        this.context= context;
        this.meetingList= meetingList;
    }

    @Override
    public SearchMeetingByTitleOrNumberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from meetting_with_number_and_title_item without being attached to the
        // parent, because RecyclerView attaches them itself.
        SearchMeetingByTitleOrNumberAdapter.ViewHolder viewHolder= new SearchMeetingByTitleOrNumberAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meetting_with_number_and_title_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchMeetingByTitleOrNumberAdapter.ViewHolder holder, final int position) {

        // Title and number are set only when non-null; a null field clears the TextView's
        // text.
        if (meetingList.get(position).getMeeting_title()!= null){
            holder.tvMeetingTitle.setText(meetingList.get(position).getMeeting_title());
        } else {
            holder.tvMeetingTitle.setText("");
        }
        if (meetingList.get(position).getMeeting_number()!= null){
            holder.tvMeetingNumber.setText(meetingList.get(position).getMeeting_number());
        } else {
            holder.tvMeetingNumber.setText("");
        }

        // Each bind sets a new listener that replaces the recycled row's old one. The listener
        // captures this bind's position, so a tap reports the meeting at that index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the two-argument constructor leaves the callback unset
                if (selectMeetingSearchResultCallback!= null){
                    // Title, number and id are read from meetingList when the tap happens, so they
                    // reflect the list's contents at that index at that moment.
                    selectMeetingSearchResultCallback.selectMeetingSearchResult(meetingList.get(position).getMeeting_title(), meetingList.get(position).getMeeting_number(), meetingList.get(position).getMeeting_id());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return meetingList.size();
    }

    /**
     * Finds the title view, the number view and the delete icon once per row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvMeetingTitle, tvMeetingNumber;
        private ImageView imgViewDeleteMeeting;

        public ViewHolder(View view) {
            super(view);
            tvMeetingNumber= (TextView)view.findViewById(R.id.tv_meettingNumber);
            tvMeetingTitle= (TextView)view.findViewById(R.id.tv_meettingTitle);
            imgViewDeleteMeeting= (ImageView)view.findViewById(R.id.deleteMeeting);
        }
    }
}
