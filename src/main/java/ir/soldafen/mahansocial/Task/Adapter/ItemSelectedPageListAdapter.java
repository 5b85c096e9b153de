/*
 * Lists Page objects as rows showing each page title, with a check image visible only for selected
 * pages. A row click sends the adapter position at click time and the check image's bound
 * visibility to a GetProjectsLabelClickCallback. Selection is never toggled here, so updated pages
 * come back through updateLabel or setItems. The given list is kept by reference and edited in
 * place by AddItem and deleteItem.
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
import ir.soldafen.mahansocial.Task.Data.Db.Model.Page;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsLabelClickCallback;

import java.util.List;

public class ItemSelectedPageListAdapter extends RecyclerView.Adapter<ItemSelectedPageListAdapter.ViewHolder> {
    private Context context;
    private List<Page> pages;
    private GetProjectsLabelClickCallback getProjectsLabelClickCallback = null;

    public ItemSelectedPageListAdapter(Context context, List<Page> pages) {
        this.context = context;
        this.pages = pages;
    }

    public ItemSelectedPageListAdapter(Context context, List<Page> pages, GetProjectsLabelClickCallback getProjectsLabelClickCallback) {
        this.context = context;
        this.pages = pages;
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
        viewHolder.tvItem.setText(pages.get(i).getTitle());
        // Selection drives both flags. A selected page gets a visible but disabled check, and an
        // unselected page has it GONE.
        viewHolder.imvSelected.setVisibility(pages.get(i).isSelected() ? View.VISIBLE : View.GONE);
        viewHolder.imvSelected.setEnabled(!pages.get(i).isSelected());
        // Visibility captured here is View.VISIBLE for a selected page and View.GONE otherwise. It
        // stays as bound until the next onBindViewHolder.
        viewHolder.itemView.setOnClickListener(itemClick(viewHolder, viewHolder.imvSelected.getVisibility()));
    }

    private View.OnClickListener itemClick(final ViewHolder holder, final int visibility) {
        if (getProjectsLabelClickCallback != null) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION occurs while the row is being removed or before layout. Such
                    // clicks are ignored.
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        getProjectsLabelClickCallback.getClickCallback(current, visibility);
                    }
                }
            };
        } else {
            // Returning null strips any listener a recycled view kept from an earlier bind.
            return null;
        }

    }

    @Override
    public int getItemCount() {
        return pages.size();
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
     * Appends the page and notifies only the final index. For example, 2 pages become 3, so index
     * 2 is inserted.
     */
    public void AddItem(Page item) {
        pages.add(item);
        notifyItemInserted(pages.size() - 1);
    }

    /**
     * The index must exist in the list, or List.remove throws IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        pages.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Adopts the caller's list instance and redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<Page> list) {
        this.pages = list;
        notifyDataSetChanged();
    }

    /**
     * Despite the parameter name, this takes a Page and matches on page id. The first matching
     * page is replaced and only its row is refreshed. No match leaves the list unchanged.
     */
    public void updateLabel(Page category) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getPage_id().equals(category.getPage_id())) {
                pages.set(i, category);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Returns the live page list that backs this adapter.
     */
    public List<Page> getCategories() {
        return pages;
    }
}
