/*
 * Shows a project's labels in a row, each drawn either as a small tinted circle when closed or as
 * its tinted title text when open. The open state lives on each ProjectLable model. When taps are
 * allowed, ViewHolder.onClick flips that state, sets the shared onClick flag and rebinds the one
 * row; onBindViewHolder then sees the flag and runs the open or close animation chain instead of
 * switching visibility at once. Both animation methods chain two animations through listeners and
 * change visibility at set points in those chains.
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

import ir.soldafen.mahansocial.Model.ProjectLable;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectLabelsAdapter extends RecyclerView.Adapter<ProjectLabelsAdapter.ViewHolder> {
    /**
     * Filled in place by setProjectLabels; the label objects themselves are shared with the
     * caller, so open state set by taps is written onto those models.
     */
    List<ProjectLable> projectLabels = new ArrayList<>();
    /**
     * Set when a label is tapped, and cleared after one bind. When true, the next bound label
     * animates to its new state instead of snapping to it.
     */
    private boolean onClick = false;
    /**
     * When false, taps on labels do nothing. The no-argument constructor keeps it true.
     */
    private boolean openLabel = true;

    public ProjectLabelsAdapter() {

    }

    public ProjectLabelsAdapter(boolean openLabel) {
        this.openLabel = openLabel;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_labels_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        // A null label leaves the recycled views exactly as they were.
        if (projectLabels.get(i) != null) {
            if (projectLabels.get(i).getLabel_title() != null)
                viewHolder.tvText.setText(projectLabels.get(i).getLabel_title());
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            // SRC_ATOP tints only the drawn pixels of each background, so its shape is kept.
            if (projectLabels.get(i).getLabel_color() != null) {
                viewHolder.rlCircle.getBackground().setColorFilter(Color.parseColor(projectLabels.get(i).getLabel_color()), PorterDuff.Mode.SRC_ATOP);
                viewHolder.tvText.getBackground().setColorFilter(Color.parseColor(projectLabels.get(i).getLabel_color()), PorterDuff.Mode.SRC_ATOP);
            } else {
                // With no color, both backgrounds get the same fixed fallback tint, replacing any
                // tint left from a recycled row.
                viewHolder.rlCircle.getBackground().setColorFilter(Color.parseColor("#fafafa"), PorterDuff.Mode.SRC_ATOP);
                viewHolder.tvText.getBackground().setColorFilter(Color.parseColor("#fafafa"), PorterDuff.Mode.SRC_ATOP);
            }

            // Open shows the title text and hides the circle; closed does the reverse. Without a
            // pending tap the switch is immediate.
            if (projectLabels.get(i).isOpen()) {
                if (onClick) {
                    open(viewHolder);
                    onClick = false;
                } else {
                    viewHolder.rlCircle.setVisibility(View.GONE);
                    viewHolder.tvText.setVisibility(View.VISIBLE);
                }
            } else {
                if (onClick) {
                    close(viewHolder);
                    onClick = false;
                } else {
                    viewHolder.rlCircle.setVisibility(View.VISIBLE);
                    viewHolder.tvText.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Closing runs a horizontal animation on the text, then a vertical one. The circle becomes
     * visible when the first ends, and the text is hidden only when the second ends.
     */
    private void close(final ViewHolder holder) {
        final Animation mtopAnimation = AnimationUtils.loadAnimation(holder.tvText.getContext(), R.anim.anim_close_vertical);
        final Animation mHorizontalAnimation = AnimationUtils.loadAnimation(holder.tvText.getContext(), R.anim.anim_close_horizontal);

        // If the text is already hidden, nothing starts, so neither listener fires and visibility
        // stays as it was.
        if (holder.tvText.getVisibility() == View.VISIBLE) {
            holder.tvText.startAnimation(mHorizontalAnimation);

        }
        mHorizontalAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation finishedAnimation) {
                holder.tvText.startAnimation(mtopAnimation);
                holder.rlCircle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mtopAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation finishedAnimation) {
                holder.tvText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Opening shows the text and hides the circle before any animation, then plays the horizontal
     * animation followed by the vertical one.
     */
    private void open(final ViewHolder holder) {
        final Animation horizontalAnimation = AnimationUtils.loadAnimation(holder.tvText.getContext(), R.anim.anim_open_horizontal);
        final Animation topAnimation = AnimationUtils.loadAnimation(holder.tvText.getContext(), R.anim.anim_open_vertical);

        // Only a hidden text is animated open; an already visible text gets no animation.
        if (holder.tvText.getVisibility() == View.GONE) {
            holder.rlCircle.setVisibility(View.GONE);
            holder.tvText.setVisibility(View.VISIBLE);
            holder.tvText.startAnimation(horizontalAnimation);
        }

        horizontalAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation finishedAnimation) {
                // The vertical step is forced to 500 ms here, whatever the animation resource
                // sets.
                topAnimation.setDuration(500);
                holder.tvText.startAnimation(topAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        topAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation finishedAnimation) {
                // Clears the finished animation from the text view at the end of the chain.
                holder.tvText.getAnimation().cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return projectLabels == null ? 0 : projectLabels.size();
    }

    /**
     * The list is cleared and refilled, then every row is rebound. Null input fails in addAll.
     */
    public void setProjectLabels(List<ProjectLable> projectLabels) {

        if (this.projectLabels == null)
            this.projectLabels = projectLabels;
        else {
            this.projectLabels.clear();
            this.projectLabels.addAll(projectLabels);
        }
        notifyDataSetChanged();
    }

    public List<ProjectLable> getProjectLabels() {
        return projectLabels;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout rlCircle;
        TextView tvText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlCircle = itemView.findViewById(R.id.rlCircle);
            tvText = itemView.findViewById(R.id.tvText);
            // Only the whole label row listens for taps.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Flips the label's model state and rebinds only that row, which animates the
            // change.
            int position = getAdapterPosition();
            if (openLabel && position != RecyclerView.NO_POSITION) {
                projectLabels.get(position).setOpen(!projectLabels.get(position).isOpen());
                onClick = true;
                notifyItemChanged(position);
            }
        }
    }
}
