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
import ir.soldafen.mahansocial.Task.Data.Db.Model.Page;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetRemovePageListCallback;

import java.util.List;

public class RectangelBadgePageListAdapter extends RecyclerView.Adapter<RectangelBadgePageListAdapter.ViewHolder> {

    /**
     * Held by reference. Changes made by the caller show only after the caller notifies this
     * adapter.
     */
    private final List<Page> pages;
    private final Context context;
    private GetRemovePageListCallback getRemovePageListCallback;
    /**
     * True means the close icon is hidden on every row.
     */
    private boolean isShow = false;

    public RectangelBadgePageListAdapter(Context context, List<Page> pages, GetRemovePageListCallback getRemovePageListCallback) {
        this.context = context;
        this.pages = pages;
        this.getRemovePageListCallback = getRemovePageListCallback;
    }

    public RectangelBadgePageListAdapter(Context context, List<Page> pages, GetRemovePageListCallback getRemovePageListCallback, boolean isShow) {
        this.context = context;
        this.pages = pages;
        this.getRemovePageListCallback = getRemovePageListCallback;
        this.isShow = isShow;
    }

    @NonNull
    @Override
    public RectangelBadgePageListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Shares the badge layout with RectangelBadgeCategoryAdapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rectangel_bage_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RectangelBadgePageListAdapter.ViewHolder holder, int position) {

        // tvMemberRole is the layout's text view; here it shows the page title.
        holder.tvMemberRole.setText(pages.get(position).getTitle());
        holder.imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position from bind time, so it matches the list only while rows are
                // rebound after each change. The callback must be non-null whenever the icon is
                // visible.
                getRemovePageListCallback.getRemovePage(position);
            }
        });
        // Set on every bind so a recycled row follows the current flag.
        holder.imvClose.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; neither constructor checks it.
        return pages.size();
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
