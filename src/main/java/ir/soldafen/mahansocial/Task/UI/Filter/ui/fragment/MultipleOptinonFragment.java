/*
 * Fragment listing options where any number may be selected: each tap flips the tapped option's
 * selected flag and reports its position. It builds an ItemSelectedAdapter over the given list and
 * registers itself as that adapter's click callback before setItems, so bound rows get listeners.
 * The options are then changed in place, so the flags are shared with whoever passed the list in.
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
public class MultipleOptinonFragment extends Fragment implements GetProjectsLabelClickCallback{

    RecyclerView rvOneItem;
    ItemSelectedAdapter itemSelectedAdapter;

    private List<Options> options;
    /**
     * Last tapped position, or the last option that started selected, or -1 if neither.
     */
    int selectedPostition = -1;
    private FilterOptionClickListener filterOptionClickListener;

    public MultipleOptinonFragment(List<Options> optionsList, FilterOptionClickListener filterOptionClickListener) {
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
        // Must precede setItems, since rows bound without a callback get no click listener.
        itemSelectedAdapter.setGetProjectsLabelClickCallback(MultipleOptinonFragment.this);
        itemSelectedAdapter.setItems(options);

        // Records the last option that starts selected: flags false, true, true give 2.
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
        // The visibility passed in is the icon state at the last bind, so VISIBLE means the option
        // was selected and is now cleared; anything else selects it.
        itemSelectedAdapter.getOptions().get(position).setSelected(visibility == View.VISIBLE ? false : true);
        itemSelectedAdapter.notifyItemChanged(position);
        // A full refresh rebinds every row so each listener carries the new visibility for the
        // next tap.
        itemSelectedAdapter.notifyDataSetChanged();

        // Stores the tapped position even when that tap deselected the option.
        this.selectedPostition = position;
        if(filterOptionClickListener != null){
            filterOptionClickListener.optionPositionClickerd(this.selectedPostition);
        }
    }

    public List<Options> getOptions() {
        return options;
    }

    /**
     * Replaces the options and, when the view already exists, hands them to the attached adapter
     * so the visible list shows them.
     */
    public void setOptions(List<Options> options) {
        // Before onCreateView the adapter is null, so the list is only stored and handed over when
        // the view is built.
        this.options = options;
        if (this.itemSelectedAdapter != null) {
            this.itemSelectedAdapter.setItems(options);
        }
    }
}
