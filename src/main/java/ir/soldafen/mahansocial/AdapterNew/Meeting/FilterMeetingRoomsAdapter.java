/*
 * Shows meeting rooms as checkboxes for a room filter and stores the chosen room ids as a string
 * set under Statics.ROOM_FILTER_IDS. The starting check state comes from the set read from
 * mahanApplicationGlobal.values. New writes are committed through the preferences opened from the
 * context under Statics.MAHAN. Checking a box merges the ids checked so far with the saved set and
 * commits the result. Unchecking removes the id from a copy of the set returned by
 * mahanApplicationGlobal.values and commits that copy. Tapping the outer rlDeleteFilter view removes
 * the saved key and rebinds every row.
 */
package ir.soldafen.mahansocial.AdapterNew.Meeting;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Meeting.MeetingRoom;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterMeetingRoomsAdapter extends RecyclerView.Adapter<FilterMeetingRoomsAdapter.ViewHolder> {

    Context context;
    List<MeetingRoom> rooms;
    private RelativeLayout rlDeleteFilter;
    private SharedPreferences values;
    private Set<String> roomSelectedFilterIds;
    /**
     * Holds the ids checked through this adapter instance, in memory only. The same id can be
     * added twice, but the HashSet written to preferences merges the copies.
     */
    private ArrayList<String> roomFilterIds = new ArrayList<>();

    public FilterMeetingRoomsAdapter(Context context, List<MeetingRoom> rooms, RelativeLayout rlDeleteFilter) {
        this.context = context;
        this.rooms = rooms;
        this.rlDeleteFilter = rlDeleteFilter;
        values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        // This is a snapshot taken once. It is null when the key was never saved, and
        // onBindViewHolder treats null as nothing checked.
        roomSelectedFilterIds = mahanApplicationGlobal.values.getStringSet(Statics.ROOM_FILTER_IDS, null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_by_role_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A row is checked only when its room id is in the saved set. Every other row is
        // explicitly unchecked, so the view never keeps an older state.
        holder.chBox_filter.setOnCheckedChangeListener(null);
        if (roomSelectedFilterIds != null) {
            if (roomSelectedFilterIds.contains(rooms.get(position).getRoom_id()))
                holder.chBox_filter.setChecked(true);
            else
                holder.chBox_filter.setChecked(false);
        } else {
            holder.chBox_filter.setChecked(false);
        }

        holder.chBox_filter.setText(rooms.get(position).getRoom_name());

        // The listener captures this bind's position and uses it to find the room id.
        holder.chBox_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Example: the saved set is {"3"} and room "5" is checked. roomFilterIds becomes
                // ["5"] and the committed set is {"5","3"}. A new HashSet is written each time
                // instead of the stored one.
                if (isChecked) {
                    roomFilterIds.add(rooms.get(position).getRoom_id());
                    Set<String> set = new HashSet<String>();
                    set.addAll(roomFilterIds);
                    // merge with the ids already saved in preferences
                    roomSelectedFilterIds = mahanApplicationGlobal.values.getStringSet(Statics.ROOM_FILTER_IDS, null);
                    if (roomSelectedFilterIds != null)
                        set.addAll(roomSelectedFilterIds);

                    values.edit().putStringSet(Statics.ROOM_FILTER_IDS, set).commit();

                } else {
                    // There are two cases. An id checked during this adapter's life is dropped
                    // from roomFilterIds and from the stored set. An id that came from an earlier
                    // save is searched for in the freshly read set and removed there if found.
                    if (roomFilterIds != null) {
                        if (roomFilterIds.contains(rooms.get(position).getRoom_id())) {
                            roomFilterIds.remove(rooms.get(position).getRoom_id());
                            if (mahanApplicationGlobal.values.getStringSet(Statics.ROOM_FILTER_IDS, null) != null) {
                                Set<String> set = new HashSet<String>(mahanApplicationGlobal.values.getStringSet(Statics.ROOM_FILTER_IDS, null));
                                set.remove(rooms.get(position).getRoom_id());
                                values.edit().putStringSet(Statics.ROOM_FILTER_IDS, set).commit();
                                roomSelectedFilterIds = set;
                            }
                        } else {
                            roomSelectedFilterIds = mahanApplicationGlobal.values.getStringSet(Statics.ROOM_FILTER_IDS, null);
                            if (roomSelectedFilterIds != null) {
                                if (roomSelectedFilterIds.contains(rooms.get(position).getRoom_id())) {
                                    Set<String> set = new HashSet<String>(roomSelectedFilterIds);
                                    set.remove(rooms.get(position).getRoom_id());
                                    values.edit().putStringSet(Statics.ROOM_FILTER_IDS, set).commit();
                                    roomSelectedFilterIds = set;
                                }
                            }
                        }
                    }
                }
            }
        });

        // This listener is attached again on every bind, with the same effect each time. It does
        // nothing when no set is saved.
        rlDeleteFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mahanApplicationGlobal.values.getStringSet(Statics.ROOM_FILTER_IDS, null) != null) {
                    SharedPreferences.Editor editor = values.edit();
                    editor.remove(Statics.ROOM_FILTER_IDS);
                    editor.commit();
                    roomFilterIds.clear();
                    // Clearing the in-memory snapshot makes the following rebind leave every
                    // checkbox unchecked, which matches the removed key.
                    if (roomSelectedFilterIds != null)
                        roomSelectedFilterIds.clear();
                    // clear all checks in recyclerview
                    notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the rooms list given to the constructor.
        return rooms.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CheckBox chBox_filter;

        public ViewHolder(View itemView) {
            super(itemView);

            // The checkbox both shows the room name and holds the filter state; the row layout is
            // filter_by_role_item.
            chBox_filter = (CheckBox) itemView.findViewById(R.id.chBox_filter);

        }
    }
}
