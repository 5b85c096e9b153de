/*
 * Shows a list of skills as rectangular badges in a RecyclerView, each with the skill name and a
 * close icon. Tapping the close icon passes the row's position to the remove callback; the adapter
 * never changes the list itself. When justShow is set, the close icon is hidden. The adapter reads
 * straight from the list it was given, so changes to that list appear after a notify call.
 */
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
import ir.soldafen.mahansocial.Task.Data.Db.Model.Skill;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetRemoveSkillCallback;

import java.util.List;

public class RectangelBadgeSkillAdapter extends RecyclerView.Adapter<RectangelBadgeSkillAdapter.ViewHolder> {
    private final Context context;
    private final List<Skill> skills;
    private GetRemoveSkillCallback getRemoveSkillCallback;
    /**
     * Stays false with the three-argument constructor, so the close icon shows on every row.
     */
    private boolean justShow;


    public RectangelBadgeSkillAdapter(Context context, List<Skill> skills, GetRemoveSkillCallback getRemoveSkillCallback) {
        this.context = context;
        this.skills = skills;
        this.getRemoveSkillCallback = getRemoveSkillCallback;
    }

    public RectangelBadgeSkillAdapter(Context context, List<Skill> skills, GetRemoveSkillCallback getRemoveSkillCallback, boolean justShow) {
        this.context = context;
        this.skills = skills;
        this.getRemoveSkillCallback = getRemoveSkillCallback;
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
        // The name is read fresh from the list on every bind, so an edited skill shows after the
        // row is rebound.
        holder.tvMemberRole.setText(skills.get(position).getSkill_name());
        holder.imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when this row was last bound, as an index into
                // skills.
                getRemoveSkillCallback.getRemoveSkill(position);
            }
        });

        // Set on every bind in both directions, so a recycled holder does not keep an earlier
        // visibility.
        holder.imvClose.setVisibility(justShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; a null skills list would throw here.
        return skills.size();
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
