/*
 * Shows one meeting filter's options (department, objective, category, label, role or status) as
 * checkboxes and keeps the checked ones as a string set in the MAHAN preferences, under the key of
 * that filter: the option ids, or for "status" the option titles. Tapping the outer rlDeleteFilter
 * view clears the filters through DeleteMeetingFilterCallback.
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

import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteMeetingFilterCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Meeting.MeetingFilterOption;
import ir.soldafen.mahansocial.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterMeetingAdapter extends RecyclerView.Adapter<FilterMeetingAdapter.ViewHolder> {

    /**
     * These are the option models. Their selected flag is updated on each toggle, but the checkbox
     * state shown is read from preferences.
     */
    private List<MeetingFilterOption> options;
    private String filterType;
    private RelativeLayout rlDeleteFilter;
    /**
     * This filter's index among the filter sections, passed back when the filter is deleted. It is
     * separate from the row position that onBindViewHolder receives.
     */
    private int position;
    private DeleteMeetingFilterCallback deleteMeetingFilterCallback;
    private SharedPreferences values;

    public FilterMeetingAdapter(Context context, List<MeetingFilterOption> options, String filterType,
                                RelativeLayout rlDeleteFilter, int position, DeleteMeetingFilterCallback deleteMeetingFilterCallback) {
        this.options = options;
        this.filterType = filterType;
        this.rlDeleteFilter = rlDeleteFilter;
        this.position = position;
        this.deleteMeetingFilterCallback = deleteMeetingFilterCallback;
        values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
    }

    /**
     * Maps the filter type to its preference key. Any type not listed, "status" included, falls
     * through to STATUS_FILTER_NAMES; for example, "role" gives ROLE_FILTER_IDS.
     */
    private String prefKey() {
        switch (filterType) {
            case "department":
                return Statics.UNIT_FILTER_IDS;
            case "objective":
                return Statics.OBJECTIVE_FILTER_IDS;
            case "category":
                return Statics.CATEGORY_FILTER_IDS;
            case "label":
                return Statics.LABEL_FILTER_IDS;
            case "role":
                return Statics.ROLE_FILTER_IDS;
            default:
                return Statics.STATUS_FILTER_NAMES;
        }
    }

    /**
     * Status options are stored by title and every other type by id, matching the key prefKey
     * picks, since both decide from the same filterType.
     */
    private String valueOf(MeetingFilterOption option) {
        return filterType.equals("status") ? option.getLabel_title() : option.getLabel_id();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_by_role_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MeetingFilterOption option = options.get(position);
        // The saved set is read on every bind, so a box shows what is saved now. With nothing
        // saved yet, the set is null and the box starts unchecked.
        Set<String> saved = values.getStringSet(prefKey(), null);
        // Dropping the old listener before setChecked keeps a recycled row from writing the
        // previous option's state.
        holder.chBox_filter.setOnCheckedChangeListener(null);
        holder.chBox_filter.setChecked(saved != null && saved.contains(valueOf(option)));
        holder.chBox_filter.setText(option.getLabel_title());
        holder.chBox_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The set returned by getStringSet must not be changed in place, so a copy is
                // edited and stored. For example, with {"3","7"} saved, checking option "5" stores
                // {"3","5","7"}, and then unchecking "3" stores {"5","7"}.
                Set<String> set = new HashSet<String>();
                Set<String> old = values.getStringSet(prefKey(), null);
                if (old != null)
                    set.addAll(old);
                if (isChecked)
                    set.add(valueOf(option));
                else
                    set.remove(valueOf(option));
                option.setSelected(isChecked);
                // commit writes at once, so the next bind's read sees the new set.
                values.edit().putStringSet(prefKey(), set).commit();
            }
        });

        // The same outer view gets a fresh listener on each bind. Each one reports the
        // constructor's position, not the row that was bound.
        rlDeleteFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMeetingFilterCallback.deleteMeetingFilter(FilterMeetingAdapter.this.position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CheckBox chBox_filter;

        public ViewHolder(View itemView) {
            super(itemView);
            chBox_filter = (CheckBox) itemView.findViewById(R.id.chBox_filter);
        }
    }
}
