/*
 * Shows a list of meeting feature entries in a RecyclerView, one row per entry inflated from
 * meetting_other_info_item, with the entry's title in tv_title and its subject text in tv_content.
 */
package ir.soldafen.mahansocial.AdapterNew.Meeting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.soldafen.mahansocial.Model.Meeting.MeetingOtherFeatures;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class MeetingOtherfeatureAdapter extends RecyclerView.Adapter<MeetingOtherfeatureAdapter.MeetingOthFeatureViewHolder> {

    /**
     * Held by reference, not copied, so changes to the caller's list appear after
     * notifyDataSetChanged; its size is the row count.
     */
    List<MeetingOtherFeatures> meetingOtherFeaturesList;

    public MeetingOtherfeatureAdapter(List<MeetingOtherFeatures> meetingOtherFeaturesList) {
        this.meetingOtherFeaturesList= meetingOtherFeaturesList;
    }

    @Override
    public MeetingOthFeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MeetingOthFeatureViewHolder meettingOthHolder= new MeetingOthFeatureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meetting_other_info_item, parent, false));
        return meettingOthHolder;
    }

    @Override
    public void onBindViewHolder(MeetingOthFeatureViewHolder holder, int position) {
        // Each bind reads the entry at the given position again, and both setText calls overwrite
        // whatever a recycled holder showed before.
        holder.tv_title.setText(meetingOtherFeaturesList.get(position).getFeatureTitle());
        holder.tv_content.setText(meetingOtherFeaturesList.get(position).getFeatrueSubject());
    }

    @Override
    public int getItemCount() {
        return meetingOtherFeaturesList.size();
    }

    public class MeetingOthFeatureViewHolder extends RecyclerView.ViewHolder {

        TextView tv_content, tv_title;
        Context context;

        public MeetingOthFeatureViewHolder(View itemView) {
            super(itemView);
            context= itemView.getContext();
            // Looked up once per holder, so binding avoids repeated findViewById calls.
            this.tv_content= itemView.findViewById(R.id.tv_content);
            this.tv_title= itemView.findViewById(R.id.tv_title);

        }
    }
}
