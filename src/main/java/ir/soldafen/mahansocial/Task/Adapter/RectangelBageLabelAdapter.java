/*
 * Shows labels as rectangular badges, each with its title, a close icon and a tint taken from the
 * label's color string. A close click reports the row's bind-time position to the remove callback,
 * and the adapter never edits the list itself. justShow hides the close icon for read-only
 * display. Rows are inflated from the same rectangel_bage_item layout that the skill badge adapter
 * uses.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Label;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetRemoveItemCallback;

import java.util.List;

public class RectangelBageLabelAdapter extends RecyclerView.Adapter<RectangelBageLabelAdapter.ViewHolder> {
    private final Context context;
    private final List<Label> labels;
    private GetRemoveItemCallback getRemoveItemCallback;
    /**
     * When true, rows with a title have their close icon set to GONE.
     */
    private boolean justShow;

    public RectangelBageLabelAdapter(Context context, List<Label> labels, GetRemoveItemCallback getRemoveItemCallback,boolean justShow) {
        this.context = context;
        this.labels = labels;
        this.getRemoveItemCallback = getRemoveItemCallback;
        this.justShow = justShow;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rectangel_bage_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Items with a null title get an empty text, no close listener and no tint, so a recycled
        // holder does not keep what it showed before.
        if(labels.get(position).getLabel_title()!=null) {
            holder.tvMemberRole.setText(labels.get(position).getLabel_title());

            holder.imvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured at bind time, as an index into labels.
                    getRemoveItemCallback.getRemoveItem(position);
                }
            });

            // Color.parseColor throws IllegalArgumentException for a string it cannot read, and a
            // view without a background throws NullPointerException. The catch swallows both, so
            // such a row keeps its title and listener but is only partly tinted or not tinted at
            // all. For example, "#FF5722" tints the row, while an unreadable string stops at the
            // first parse.
            try {
                if (labels.get(position).getLabel_color() != null) {
                    // SRC_ATOP paints the color only where the drawable already has pixels, so the
                    // icon background keeps its shape.
                    holder.imvClose.getBackground().setColorFilter(Color.parseColor(labels.get(position).getLabel_color()), PorterDuff.Mode.SRC_ATOP);
                }
                if (labels.get(position).getLabel_color() != null) {
                    // The text and the container background take the same label color as the close
                    // icon.
                    holder.tvMemberRole.setTextColor(Color.parseColor(labels.get(position).getLabel_color()));
                    holder.cnlLabel.getBackground().setColorFilter(Color.parseColor(labels.get(position).getLabel_color()), PorterDuff.Mode.SRC_ATOP);
                }
            } catch (Exception ex) {

            }

            if (justShow) {
                holder.imvClose.setVisibility(View.GONE);
            }
        } else {
            holder.tvMemberRole.setText(null);
            holder.imvClose.setOnClickListener(null);
            // These null checks are needed because a view may have no background drawable, and
            // clearColorFilter would then throw.
            if (holder.imvClose.getBackground() != null) {
                holder.imvClose.getBackground().clearColorFilter();
            }
            if (holder.cnlLabel.getBackground() != null) {
                holder.cnlLabel.getBackground().clearColorFilter();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any labels are set.
        if(labels==null)
            return 0;
        return labels.size();
    }

    /**
     * Looks up the three views once per inflated row, so each bind can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMemberRole;
        ImageView imvClose;
        ConstraintLayout cnlLabel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMemberRole = itemView.findViewById(R.id.tvMemberRole);
            imvClose = itemView.findViewById(R.id.imvClose);
            cnlLabel = itemView.findViewById(R.id.cnlLabel);
        }
    }
}
