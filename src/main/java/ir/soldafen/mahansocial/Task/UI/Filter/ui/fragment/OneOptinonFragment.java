/*
 * Fragment listing options as a single choice, tracking the chosen index in selectedPostition. On
 * a tap it clears the previously selected option, selects the tapped one and reports its position;
 * tapping the option already selected clears it instead. The adapter's options are changed in
 * place, so the list passed in carries the result back to its owner. setOptions swaps the list and
 * rescans which option starts selected.
 */
package ir.soldafen.mahansocial.Task.UI.Filter.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsLabelClickCallback;
import ir.soldafen.mahansocial.Task.UI.Filter.callback.FilterOptionClickListener;
import ir.soldafen.mahansocial.Task.UI.Filter.model.Options;
import ir.soldafen.mahansocial.Task.UI.Filter.ui.adapter.ItemSelectedAdapter;

import java.util.List;

@SuppressLint("ValidFragment")
public class OneOptinonFragment extends Fragment implements GetProjectsLabelClickCallback {

    RecyclerView rvOneItem;
    ItemSelectedAdapter itemSelectedAdapter;

    private List<Options> options;
    /**
     * Index of the option treated as selected; -1 means none, and the click handler then skips
     * clearing a previous option.
     */
    int selectedPostition = -1;
    private FilterOptionClickListener filterOptionClickListener;

    public OneOptinonFragment(List<Options> optionsList, FilterOptionClickListener filterOptionClickListener) {
        this.options = optionsList;
        this.filterOptionClickListener = filterOptionClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one_option, container, false);

        rvOneItem = view.findViewById(R.id.rvOneItem);
        rvOneItem.setLayoutManager(new LinearLayoutManager(getContext()));
        itemSelectedAdapter = new ItemSelectedAdapter(getContext());
        rvOneItem.setAdapter(itemSelectedAdapter);
        itemSelectedAdapter.setGetProjectsLabelClickCallback(OneOptinonFragment.this);
        itemSelectedAdapter.setItems(options);

        // If several start selected only the last is tracked: flags true, false, true give 2, and
        // a later tap clears only option 2.
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isSelected())
                selectedPostition = i;
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void getClickCallback(int position, int visibility) {
        // Taps are ignored until the adapter exists and holds at least one option.
        if (itemSelectedAdapter != null
                && itemSelectedAdapter.getOptions() != null
                && itemSelectedAdapter.getOptions().size() > 0) {
            // visibility is the tapped row's icon state at its last bind. With selectedPostition
            // 2, tapping row 4 (icon hidden) sets option 2 false and option 4 true; tapping row 2
            // (icon shown) sets it true here, then false below, leaving nothing selected.
            if (this.selectedPostition != -1) {
                itemSelectedAdapter.getOptions().get(this.selectedPostition).setSelected(visibility == View.VISIBLE);
            }
            itemSelectedAdapter.getOptions().get(position).setSelected(visibility != View.VISIBLE);
            itemSelectedAdapter.notifyItemChanged(this.selectedPostition);
            itemSelectedAdapter.notifyItemChanged(position);
            // Rebinding all rows refreshes the visibility each listener will report on the next
            // tap.
            itemSelectedAdapter.notifyDataSetChanged();

            // Kept as the tapped position even after a deselect, so the next tap rewrites this
            // index first.
            this.selectedPostition = position;
            if (filterOptionClickListener != null) {
                filterOptionClickListener.optionPositionClickerd(this.selectedPostition);
            }
        }
    }

    public List<Options> getOptions() {
        return options;
    }

    /**
     * Replaces the options shown by the existing adapter and re-reads the selected position.
     */
    public void setOptions(List<Options> options) {
        this.options = options;
        // Reset first so a list with no selected option leaves -1 rather than the old index; the
        // null check in the loop condition skips the scan for a null list.
        selectedPostition = -1;
        for (int i = 0; options != null && i < options.size(); i++) {
            if (options.get(i).isSelected())
                selectedPostition = i;
        }
        // Without an adapter yet, the list is only stored; onCreateView hands it over and rescans
        // the selection.
        if (this.itemSelectedAdapter != null) {
            this.itemSelectedAdapter.setItems(options);
        }
    }
}
