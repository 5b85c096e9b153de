/*
 * Shows task labels as rows that are either collapsed to a coloured circle or expanded to show the
 * label title in a tinted box. Tapping a row flips that label's open flag, raises the adapter-wide
 * onClick flag and asks for that row to be rebound. The bind then plays the open or close
 * animation chain once and clears the flag, while every other bind just sets the two views'
 * visibility. The label list belongs to the adapter and is refilled in place by setTaskLabels.
 */
package ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.adapter.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.Model.Task.TaskLabel;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class LabelsAdapter extends RecyclerView.Adapter<LabelsAdapter.ViewHolder> {
    /**
     * getTaskLabels returns this list itself, so callers see the open flags change as rows are
     * tapped.
     */
    List<TaskLabel> taskLabels = new ArrayList<>();
    /**
     * Set when a row is tapped, so the next bind of that row runs the open or close animation.
     * Other binds just switch visibility.
     */
    private boolean onClick = false;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_labels_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A null entry is still counted but binds nothing, so a recycled row keeps whatever it
        // showed before.
        if (taskLabels.get(position) != null) {
            if (taskLabels.get(position).getLabel_title() != null) {
                holder.tvText.setText(taskLabels.get(position).getLabel_title());
            }
            // label_color must be a string Color.parseColor accepts, such as "#RRGGBB", or the
            // bind throws IllegalArgumentException. The same tint goes to the circle and to the
            // text background so both states match.
            if (taskLabels.get(position).getLabel_color() != null) {
                holder.rlCircle.getBackground().setColorFilter(Color.parseColor(taskLabels.get(position).getLabel_color()), PorterDuff.Mode.SRC_ATOP);
                holder.tvText.getBackground().setColorFilter(Color.parseColor(taskLabels.get(position).getLabel_color()), PorterDuff.Mode.SRC_ATOP);
            } else {
                // Without a colour both views are tinted #fafafa, which also replaces any tint a
                // recycled row kept from another label.
                holder.rlCircle.getBackground().setColorFilter(
                        Color.parseColor("#fafafa"), PorterDuff.Mode.SRC_ATOP);
                holder.tvText.getBackground().setColorFilter(
                        Color.parseColor("#fafafa"), PorterDuff.Mode.SRC_ATOP);
            }

            // isOpen sets the target state: open shows the text and hides the circle, and closed
            // does the reverse.
            if (taskLabels.get(position).isOpen()) {
                // The flag is cleared by the first bind that sees it, normally the tapped row
                // rebound through notifyItemChanged.
                if (onClick) {
                    open(holder);
                    onClick = false;
                } else {
                    holder.rlCircle.setVisibility(View.GONE);
                    holder.tvText.setVisibility(View.VISIBLE);
                }
            } else {
                if (onClick) {
                    close(holder);
                    onClick = false;
                } else {
                    holder.rlCircle.setVisibility(View.VISIBLE);
                    holder.tvText.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return taskLabels == null ? 0 : taskLabels.size();
    }

    public void setTaskLabels(List<TaskLabel> listTaskLabel) {
        // When the list is null, the caller's list is adopted by reference; otherwise its items
        // are copied into the existing list. Passing the adapter's own list skips the copy, since
        // clearing it first would empty both.
        if (taskLabels == null) {
            taskLabels = listTaskLabel;
        } else if (taskLabels != listTaskLabel) {
            taskLabels.clear();
            taskLabels.addAll(listTaskLabel);
        }
        // Rebinds every row; with onClick normally false, rows switch straight to their open or
        // closed state without animation.
        notifyDataSetChanged();
    }

    public List<TaskLabel> getTaskLabels() {
        return taskLabels;
    }

    /**
     * Closes in two steps: the text shrinks horizontally, then the circle reappears and the text
     * plays the vertical close, and the text is hidden only when that ends. Nothing starts if the
     * text is already hidden, so the views stay as they are.
     */
    private void close(final ViewHolder holder) {
        final Animation animClose = AnimationUtils.loadAnimation(holder.tvText.getContext(), R.anim.anim_close_vertical);
        final Animation anim_close_horizontal = AnimationUtils.loadAnimation(holder.tvText.getContext(), R.anim.anim_close_horizontal);

        if (holder.tvText.getVisibility() == View.VISIBLE) {
            holder.tvText.startAnimation(anim_close_horizontal);
        }

        anim_close_horizontal.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                holder.tvText.startAnimation(animClose);
                holder.rlCircle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animClose.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                holder.tvText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Opens only from the collapsed state. The circle is hidden and the text shown at once, then
     * the horizontal animation runs and, when it ends, the vertical one plays with a 500 ms
     * duration set in code, which overrides the resource's own.
     */
    private void open(final ViewHolder holder) {

        final Animation anim_open_horizontal = AnimationUtils.loadAnimation(holder.tvText.getContext(), R.anim.anim_open_horizontal);
        final Animation anim_open_vertical = AnimationUtils.loadAnimation(holder.tvText.getContext(), R.anim.anim_open_vertical);

        if (holder.tvText.getVisibility() == View.GONE) {
            holder.rlCircle.setVisibility(View.GONE);
            holder.tvText.setVisibility(View.VISIBLE);
            holder.tvText.startAnimation(anim_open_horizontal);
        }

        anim_open_horizontal.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(final Animation animation_1) {

                anim_open_vertical.setDuration(500);
                holder.tvText.startAnimation(anim_open_vertical);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anim_open_vertical.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                holder.tvText.getAnimation().cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Holds the circle and text views of one row and handles taps anywhere on the row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvText;
        RelativeLayout rlCircle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlCircle = itemView.findViewById(R.id.rlCircle);
            tvText = itemView.findViewById(R.id.tvText);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition() can be NO_POSITION (-1) during a layout change, and then the
            // tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The state is flipped on the model rather than on the views, so the bind chooses open
            // or close from the new value.
            taskLabels.get(position).setOpen(!taskLabels.get(position).isOpen());
            LabelsAdapter.this.onClick = true;
            // Rebinds only this row, where onBindViewHolder sees onClick set and plays the
            // matching animation.
            notifyItemChanged(position);
        }
    }
}
