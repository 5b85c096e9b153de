/*
 * Shows one day's meetings as RecyclerView rows. Each row carries a title, a number and start and
 * end times, all passed through PersianNumber, plus a color block that is tinted by the meeting's
 * status and stretched by its length in hours. The adapter holds the meetings list: setMeetings
 * replaces it, addMettings appends to it, and both refresh the whole list. Tapping a row opens
 * ShowMeettingDetailActivity with that row's Meeting under the "selectedMeeting" extra.
 */
package ir.soldafen.mahansocial.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.soldafen.mahansocial.Activity.ShowMeettingDetailActivity;
import ir.soldafen.mahansocial.Model.Meeting.Meeting;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PersianNumber;

import java.util.ArrayList;
import java.util.List;

public class CalenderDailyAdapter extends RecyclerView.Adapter<CalenderDailyAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount is zero before any setMeetings call. A non-null list given to
     * setMeetings is kept by reference, so later addMettings or clear calls change the caller's
     * list instance.
     */
    List<Meeting> meetings = new ArrayList<>();

    public CalenderDailyAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_calender_daily_item, parent, false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTitleMeeting.setText(PersianNumber.setPersianNumbers(meetings.get(position).getMeeting_title()));
        holder.tvNumberMeeting.setText(PersianNumber.setPersianNumbers(String.format("#%s", meetings.get(position).getMeeting_number())));
        holder.tvEndTime.setText(PersianNumber.setPersianNumbers(getTime(meetings.get(position).getMeeting_end_date())));
        holder.tvStartTime.setText(PersianNumber.setPersianNumbers(getTime(meetings.get(position).getMeeting_start_date())));
        // getColor returns -1 for a status outside its five cases or a null status; such rows get
        // no tint.
        int statusColor = getColor(meetings.get(position).getMeeting_status());
        holder.cnlCalenderColor.setBackgroundTintList(statusColor != -1 ? context.getResources().getColorStateList(statusColor) : null);
        // Meeting length in whole hours, used to size the colored block
        String endTime = getTime(meetings.get(position).getMeeting_end_date());
        String startTime = getTime(meetings.get(position).getMeeting_start_date());
        // Only the hour fields are compared, so minutes are ignored. For example, "09:30:00" to
        // "12:15:00" gives |12 - 9| = 3, and "09:45:00" to "10:15:00" gives 1. If either date is
        // null, getTime returns "" and the length is 0. The absolute value turns an end hour
        // before the start hour into a positive count, so 23 to 01 gives 22.
        int eMeeting = endTime.isEmpty() || startTime.isEmpty() ? 0 : Math.abs(Integer.parseInt(endTime.split(":")[0]) - Integer.parseInt(startTime.split(":")[0]));
        // Under two hours, each hour adds 300 to the block height and the title gets two lines.
        // From two hours up, each hour adds 150 and the title may use one line per hour. So 0
        // hours gives the base height, 1 hour and 2 hours both give base + 300, and 3 hours gives
        // base + 450. The height is recomputed from cnlCalenderItem's height on every bind, so
        // recycled holders don't accumulate growth.
        if (eMeeting < 2) {
            holder.cnlCalenderColor.getLayoutParams().height = holder.cnlCalenderItem.getLayoutParams().height + eMeeting * 300;
            holder.tvTitleMeeting.setMaxLines(2);
        } else {
            holder.cnlCalenderColor.getLayoutParams().height = holder.cnlCalenderItem.getLayoutParams().height + eMeeting * 150;
            holder.tvTitleMeeting.setMaxLines(eMeeting);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShowMeettingDetailActivity.class);
                // The position is the one captured at bind time. This matches the row because
                // every list change calls notifyDataSetChanged, which rebinds the rows.
                intent.putExtra("selectedMeeting", meetings.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return meetings.size();
    }

    public void setMeetings(List<Meeting> meetings) {
        // A null argument empties the current list instead of storing null, so getItemCount and
        // binding keep working.
        if (meetings != null)
            this.meetings = meetings;
        else
            this.meetings.clear();

        notifyDataSetChanged();
    }

    public void addMettings(List<Meeting> meetings) {
        // A null argument leaves the list as it is, but the list is still refreshed.
        if (meetings != null)
            this.meetings.addAll(meetings);

        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout cnlCalenderItem, cnlCalenderColor;
        TextView tvTitleMeeting, tvNumberMeeting, tvEndTime, tvStartTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cnlCalenderItem = itemView.findViewById(R.id.cnlCalenderItem);
            cnlCalenderColor = itemView.findViewById(R.id.cnlCalenderColor);
            tvTitleMeeting = itemView.findViewById(R.id.tvTitleMeeting);
            tvNumberMeeting = itemView.findViewById(R.id.tvNumberMeeting);
            tvEndTime = itemView.findViewById(R.id.tvEndTime);
            tvStartTime = itemView.findViewById(R.id.tvStartTime);
        }
    }

    // Returns the time part of a "date time" string
    private String getTime(String time) {
        // Expects the date and time separated by a space, such as "<date> 14:30:00", and returns
        // the part after the first space. A string with no space has no index 1 and throws.
        if (time != null) {
            String[] dateArray = time.split(" ");
            return dateArray[1];
        }
        return "";
    }

    /**
     * Returns a color resource id for the five known status strings, matched case-sensitively.
     * Anything else returns -1, which onBindViewHolder treats as no tint.
     */
    private int getColor(String status) {
        int color = -1;
        // A null status is mapped to "" because switching on a null String throws
        // NullPointerException.
        switch (status == null ? "" : status) {
            case "accept":
                color = R.color.lightgreen;
                break;
            case "deleted":
                color = R.color.redService;
                break;
            case "start":
                color = R.color.refreshcolor1;
                break;
            case "end":
                color = R.color.myProfileStatusBar;
                break;
            case "pending":
                color = R.color.purple_active_color;
                break;
        }
        return color;
    }
}
