/*
 * Shows each TaskFilterOption as a checkbox row and writes every click back into that option's
 * selected flag. The adapter keeps the caller's list, not a copy, so getFilterOptions returns that
 * same list with the user's choices applied.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskFilterOption;

import java.util.List;

public class TaskFilterOptionsAdapter extends RecyclerView.Adapter<TaskFilterOptionsAdapter.ViewHolder> {
    private Context context;
    private List<TaskFilterOption> filterOptions;


    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox rbFilterOption;

        public ViewHolder(View itemView) {
            super(itemView);
            rbFilterOption = itemView.findViewById(R.id.rbFilterOption);
        }
    }

    public TaskFilterOptionsAdapter(Context context, List<TaskFilterOption> taskFilterData) {
        this.context = context;
        // The caller's list is stored as is, so changes made by either side are seen by both.
        this.filterOptions = taskFilterData;
    }

    @Override
    public TaskFilterOptionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View rowItem = mInflater.inflate(R.layout.task_filter_option_item, parent, false);
        return new ViewHolder(rowItem);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TaskFilterOption option = filterOptions.get(position);
        holder.rbFilterOption.setText(option.getName());
        // setChecked does not fire the click listener, so rebinding a recycled row only shows the
        // model's state and never changes it.
        holder.rbFilterOption.setChecked(option.isSelected());
        holder.rbFilterOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The option is captured per bind, so each click updates the model of the row it
                // belongs to.
                option.setSelected(((CheckBox) v).isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return filterOptions.size();
    }

    /**
     * Returns the live list, including the selections made through the checkboxes.
     */
    public List<TaskFilterOption> getFilterOptions() {
        return filterOptions;
    }

}
