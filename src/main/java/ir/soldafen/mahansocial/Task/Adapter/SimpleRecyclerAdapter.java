/*
 * Presents priorities as a single-choice list of checkboxes. The adapter remembers the checked
 * position and the checkbox view currently showing it. When a new box is checked, the click
 * handler unchecks the old box and clears the old priority's selected flag. getSelectedItem
 * returns the id of the checked priority. setPriorities swaps in a new list and rebinds every row.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Priority;

import java.util.ArrayList;
import java.util.List;

public class SimpleRecyclerAdapter extends RecyclerView.Adapter<SimpleRecyclerAdapter.ViewHolder> {

    /**
     * Starts empty, so the count is 0 until setPriorities is called.
     */
    List<Priority> priorities = new ArrayList<>();
    /**
     * The checked box and its position in this adapter; the position is -1 when nothing is checked.
     */
    private CheckBox lastChecked = null;
    private int lastCheckedPos = -1;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.task_filter_option_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.cbFilterOption.setText(priorities.get(position).getPriority_title());
        // Checked state comes from lastCheckedPos, not from the Priority's selected flag.
        boolean checked = position == lastCheckedPos;
        holder.cbFilterOption.setChecked(checked);
        // lastChecked must point only at the view that shows the checked row. Suppose row 2 is
        // checked and its holder is reused for row 9: the else branch sets lastChecked to null, so
        // a later click will not uncheck row 9. Row 2's state survives in lastCheckedPos.
        if (checked)
            lastChecked = holder.cbFilterOption;
        else if (lastChecked == holder.cbFilterOption)
            lastChecked = null;
        // The click listener reads the item position from the tag
        holder.cbFilterOption.setTag(position);

        holder.cbFilterOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb = (CheckBox) view;
                int clickedPos = ((Integer) cb.getTag()).intValue();
                // A CheckBox toggles itself before the click listener runs, so isChecked is
                // already the new state.
                if (cb.isChecked()) {
                    if (lastChecked != null) {
                        lastChecked.setChecked(false);
                    }
                    // The old priority's flag is cleared through its position, which works even
                    // when that row is scrolled off screen.
                    if (lastCheckedPos >= 0) {
                        priorities.get(lastCheckedPos).setSelected(false);
                    }

                    lastChecked = cb;
                    lastCheckedPos = clickedPos;
                } else {
                    // Unchecking the checked box clears the selection, so getSelectedItem then
                    // returns null.
                    lastChecked = null;
                    lastCheckedPos = -1;
                }
                // Suppose row 3 is checked and row 1 is clicked: row 3's flag becomes false, row
                // 1's becomes true, and lastCheckedPos becomes 1.
                priorities.get(clickedPos).setSelected(cb.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return priorities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbFilterOption;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cbFilterOption = itemView.findViewById(R.id.rbFilterOption);
        }
    }

    /**
     * Returns the id at lastCheckedPos, or null when nothing is checked.
     */
    public String getSelectedItem() {
        return lastCheckedPos < 0 ? null : priorities.get(lastCheckedPos).getPriority_id();
    }

    public void setPriorities(List<Priority> priorities) {
        this.priorities = priorities;
        // Every row is rebound, which reapplies the checked state from lastCheckedPos.
        notifyDataSetChanged();
    }
}
