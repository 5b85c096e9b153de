/*
 * Shows filter items in a RecyclerView, marking the selected one and showing a badge with how many
 * of its options are selected. setItems copies a new list into the adapter's own list and redraws.
 * A tap on a row clears every item's selected flag, sets the tapped one, redraws, then reports the
 * position to the listener. The items' selected flags are therefore state shared with the caller,
 * changed in place by this adapter.
 */
package ir.soldafen.mahansocial.Task.UI.Filter.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.UI.Filter.callback.FilterItemClickListener;
import ir.soldafen.mahansocial.Task.UI.Filter.model.Items;
import ir.soldafen.mahansocial.Task.UI.Filter.model.Options;
import ir.soldafen.mahansocial.Utilities.PersianNumber;

import java.util.ArrayList;
import java.util.List;

public class FilterItemsAdapter extends RecyclerView.Adapter<FilterItemsAdapter.ViewHolder> {

    /**
     * Receives tapped positions; while null, taps do nothing at all, not even change the
     * selection.
     */
    private FilterItemClickListener filterItemClickListener;
    /**
     * Starts as an empty list so getItemCount works before setItems is called.
     */
    List<Items> items = new ArrayList<>();

    public FilterItemsAdapter(FilterItemClickListener filterItemClickListener) {
        this.filterItemClickListener = filterItemClickListener;
    }

    @NonNull
    @Override
    public FilterItemsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_filter_items_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterItemsAdapter.ViewHolder viewHolder, int i) {
        viewHolder.tvItem.setText(items.get(i).getTitle());
        // INVISIBLE rather than GONE keeps each row's layout the same whether or not it is the
        // selected item.
        viewHolder.rlItemSelected.setVisibility(items.get(i).isSelected() ? View.VISIBLE : View.INVISIBLE);
        List<Options> optionsList = items.get(i).getOptions();
        if (optionsList != null) {
            // Counts selected options: flags true, false, true give a badge of 2, written in
            // Persian digits, while a count of 0 hides the badge.
            int count = 0;
            for (Options option : items.get(i).getOptions()) {
                if (option.isSelected())
                    count++;
            }
            viewHolder.badgeCount.setVisibility(items.get(i).getOptions() != null && count > 0 ? View.VISIBLE : View.GONE);
            viewHolder.badgeCount.setText(items.get(i).getOptions() != null ? PersianNumber.setPersianNumbers(count + "") : "");
        } else {
            // An item with no options list also hides the badge.
            viewHolder.badgeCount.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<Items> getItems() {
        return items;
    }

    /**
     * Copies the given elements into the adapter's existing list instead of keeping the caller's
     * reference, then redraws every row.
     */
    public void setItems(List<Items> items) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setFilterItemClickListener(FilterItemClickListener filterItemClickListener) {
        this.filterItemClickListener = filterItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvItem;
        RelativeLayout rlItemSelected;
        TextView badgeCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            tvItem = itemView.findViewById(R.id.tvItem);
            rlItemSelected = itemView.findViewById(R.id.rlItemSelected);
            badgeCount = itemView.findViewById(R.id.badgeCount);
        }

        @Override
        public void onClick(View v) {
            if (filterItemClickListener != null) {
                // NO_POSITION means the holder is no longer tied to data, for example during a
                // pending layout, so indexing items with it would fail.
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                // Clearing every flag first keeps at most one item selected.
                for (Items item : items)
                    item.setSelected(false);

                // Read before notifyDataSetChanged, after which getAdapterPosition returns
                // NO_POSITION until the next layout.
                int selectedPositon = getAdapterPosition();
                items.get(getAdapterPosition()).setSelected(true);
                notifyDataSetChanged();
                filterItemClickListener.itemPositionClickerd(selectedPositon);
            }
        }
    }
}
