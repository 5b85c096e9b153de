/*
 * Lists Category objects as rows with the category name and a check image shown only for selected
 * categories. Row clicks hand the current adapter position and the check image's bound visibility
 * to a GetProjectsLabelClickCallback. The adapter never flips isSelected itself, so a changed
 * category has to arrive through updateLabel or setItems to be redrawn. The list passed in is the
 * live backing store, edited in place by AddItem and deleteItem.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Category;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsLabelClickCallback;

import java.util.List;

public class ItemSelectedCategoriesAdapter extends RecyclerView.Adapter<ItemSelectedCategoriesAdapter.ViewHolder> {
    private Context context;
    private List<Category> categories;
    private GetProjectsLabelClickCallback getProjectsLabelClickCallback = null;

    public ItemSelectedCategoriesAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    public ItemSelectedCategoriesAdapter(Context context, List<Category> categories, GetProjectsLabelClickCallback getProjectsLabelClickCallback) {
        this.context = context;
        this.categories = categories;
        this.getProjectsLabelClickCallback = getProjectsLabelClickCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.selected_item_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.tvItem.setText(categories.get(i).getCategory_name());
        // Selected rows show a disabled check image. Unselected rows hide it with GONE, so it
        // takes no space.
        viewHolder.imvSelected.setVisibility(categories.get(i).isSelected() ? View.VISIBLE : View.GONE);
        viewHolder.imvSelected.setEnabled(!categories.get(i).isSelected());
        // The visibility is read back from the view just set, so it is View.VISIBLE exactly when
        // the category is selected. It is frozen into the listener until the row is bound again.
        viewHolder.itemView.setOnClickListener(itemClick(viewHolder, viewHolder.imvSelected.getVisibility()));
    }

    private View.OnClickListener itemClick(final ViewHolder holder, final int visibility) {
        if (getProjectsLabelClickCallback != null) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at click time, so it stays correct after inserts or
                    // removals above this row. NO_POSITION skips the callback.
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        getProjectsLabelClickCallback.getClickCallback(current, visibility);
                    }
                }
            };
        } else {
            // Without a callback the row gets a null listener, clearing one that a recycled view
            // may still hold.
            return null;
        }

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItem;
        private ImageView imvSelected;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tvItem);
            imvSelected = itemView.findViewById(R.id.imvSelected);
        }
    }

    /**
     * New categories go to the end. Only that index, size minus one, is announced.
     */
    public void AddItem(Category item) {
        categories.add(item);
        notifyItemInserted(categories.size() - 1);
    }

    /**
     * Position must be a valid index, or List.remove throws IndexOutOfBoundsException before any
     * notification.
     */
    public void deleteItem(int position) {
        categories.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Keeps the given list by reference, unlike ItemSelectedAdapter.setItems, so later edits here
     * also change the caller's list.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<Category> list) {
        this.categories = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the first category whose id equals the given one and redraws just that row. Without
     * a match, nothing is replaced or redrawn.
     */
    public void updateLabel(Category category) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getCategory_id().equals(category.getCategory_id())) {
                categories.set(i, category);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public List<Category> getCategories() {
        return categories;
    }
}
