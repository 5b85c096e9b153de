package ir.soldafen.mahansocial.Task.Adapter;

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
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetRemoveCategoryCallback;

import java.util.List;

public class RectangelBadgeCategoryAdapter extends RecyclerView.Adapter<RectangelBadgeCategoryAdapter.ViewHolder> {

    /**
     * Held by reference. The caller's removals show only after the caller notifies this adapter.
     */
    private final List<Category> categories;
    private final Context context;
    private GetRemoveCategoryCallback getRemoveCategoryCallback;
    /**
     * True means the close icon is hidden on every row.
     */
    private boolean isShow = false;

    public RectangelBadgeCategoryAdapter(Context context, List<Category> categories, GetRemoveCategoryCallback getRemoveCategoryCallback) {
        this.context = context;
        this.categories = categories;
        this.getRemoveCategoryCallback = getRemoveCategoryCallback;
    }

    public RectangelBadgeCategoryAdapter(Context context, List<Category> categories, GetRemoveCategoryCallback getRemoveCategoryCallback, boolean show) {
        this.context = context;
        this.categories = categories;
        this.getRemoveCategoryCallback = getRemoveCategoryCallback;
        this.isShow = show;
    }

    @NonNull
    @Override
    public RectangelBadgeCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same badge layout as RectangelBadgePageListAdapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rectangel_bage_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RectangelBadgeCategoryAdapter.ViewHolder holder, int position) {

        // tvMemberRole is the layout's text view; here it shows the category name.
        holder.tvMemberRole.setText(categories.get(position).getCategory_name());
        holder.imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position from bind time, which stays correct only while rows are
                // rebound after each change. The callback must be non-null whenever the icon is
                // visible.
                getRemoveCategoryCallback.getRemoveCategory(position);
            }
        });
        // Set on every bind so a recycled row always follows the current flag.
        holder.imvClose.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; neither constructor checks it.
        return categories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvMemberRole;
        ImageView imvClose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMemberRole = itemView.findViewById(R.id.tvMemberRole);
            imvClose = itemView.findViewById(R.id.imvClose);
        }
    }
}
