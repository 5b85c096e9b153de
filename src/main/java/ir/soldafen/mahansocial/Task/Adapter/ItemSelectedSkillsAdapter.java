/*
 * Lists Skill objects as rows showing each skill name and a check image that is visible only for
 * selected skills. A row click reports the adapter position at click time and the check image's
 * bound visibility to a GetProjectsLabelClickCallback. This adapter never toggles selection, so
 * new state comes back through updateLabel or setItems. The constructor's list is the live backing
 * store for AddItem and deleteItem.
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
import ir.soldafen.mahansocial.Task.Data.Db.Model.Skill;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsLabelClickCallback;

import java.util.List;

public class ItemSelectedSkillsAdapter extends RecyclerView.Adapter<ItemSelectedSkillsAdapter.ViewHolder> {
    private Context context;
    private List<Skill> skills;
    private GetProjectsLabelClickCallback getProjectsLabelClickCallback = null;

    public ItemSelectedSkillsAdapter(Context context, List<Skill> skills) {
        this.context = context;
        this.skills = skills;
    }

    public ItemSelectedSkillsAdapter(Context context, List<Skill> skills, GetProjectsLabelClickCallback getProjectsLabelClickCallback) {
        this.context = context;
        this.skills = skills;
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
        viewHolder.tvItem.setText(skills.get(i).getSkill_name());
        // Selected skills show a disabled check image. Unselected ones have it GONE.
        viewHolder.imvSelected.setVisibility(skills.get(i).isSelected() ? View.VISIBLE : View.GONE);
        viewHolder.imvSelected.setEnabled(!skills.get(i).isSelected());
        // The reported visibility is View.VISIBLE for a selected skill, otherwise View.GONE, and
        // it is fixed at bind time.
        viewHolder.itemView.setOnClickListener(itemClick(viewHolder, viewHolder.imvSelected.getVisibility()));
    }

    private View.OnClickListener itemClick(final ViewHolder holder, final int visibility) {
        if (getProjectsLabelClickCallback != null) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is no longer part of the adapter's data, so the
                    // callback is skipped.
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        getProjectsLabelClickCallback.getClickCallback(current, visibility);
                    }
                }
            };
        } else {
            // Null clears any listener a recycled row kept from a bind that had one.
            return null;
        }

    }

    @Override
    public int getItemCount() {
        return skills.size();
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
     * Appends and notifies only index size minus one.
     */
    public void AddItem(Skill item) {
        skills.add(item);
        notifyItemInserted(skills.size() - 1);
    }

    /**
     * The index must be in range, or List.remove throws IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        skills.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Stores the caller's list by reference and redraws all rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<Skill> list) {
        this.skills = list;
        notifyDataSetChanged();
    }

    /**
     * Identity here is the cost-per-skill id, not a skill id. The first skill with the same
     * cost-per-skill id is replaced and its row refreshed, and no match changes nothing.
     */
    public void updateLabel(Skill skill) {
        for (int i = 0; i < skills.size(); i++) {
            if (skills.get(i).getCost_per_skill_id().equals(skill.getCost_per_skill_id())) {
                skills.set(i, skill);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Returns the live skill list backing this adapter.
     */
    public List<Skill> getSkills() {
        return skills;
    }
}
