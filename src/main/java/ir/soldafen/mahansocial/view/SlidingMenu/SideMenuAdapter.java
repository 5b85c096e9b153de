package ir.soldafen.mahansocial.view.SlidingMenu;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;

import java.util.List;

/**
 * Shows the drawer's side menu rows in list order. A row with a title shows its icon and text in
 * the row's colour and runs the row's listener when tapped; a row with title -1 is a separator
 * that shows its icon stretched as a line and also runs its listener.
 */
public class SideMenuAdapter extends RecyclerView.Adapter<SideMenuAdapter.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    private final List<SlidingMenuItemTitle> items;

    public SideMenuAdapter(List<SlidingMenuItemTitle> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getTitle() == -1 ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_SEPARATOR ? R.layout.side_menu_separator : R.layout.side_menu_item;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SlidingMenuItemTitle item = items.get(position);
        if (holder.txtTitle != null) {
            holder.txtTitle.setText(item.getTitle());
        }
        if (item instanceof SliderMenuItem) {
            SliderMenuItem menuItem = (SliderMenuItem) item;
            holder.imgIcon.setImageResource(menuItem.getIcon());
            if (holder.txtTitle != null) {
                holder.txtTitle.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), menuItem.getColor()));
            }
            holder.itemView.setOnClickListener(menuItem.getListener());
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgIcon;
        final TextView txtTitle;

        ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imgMenuIcon);
            txtTitle = itemView.findViewById(R.id.txtMenuTitle);
        }
    }
}
