/*
 * Shows skill search results as a list of titles, and tapping a row passes that row's Skill object
 * to the selection callback.
 */
package ir.soldafen.mahansocial.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.soldafen.mahansocial.Class.ProfileCallbacks.SelectSkillCallback;
import ir.soldafen.mahansocial.Model.Skill;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class SkillsSearchResultsAdapter extends RecyclerView.Adapter<SkillsSearchResultsAdapter.ViewHolder> {

    private Context context;
    /**
     * This is the caller's list itself. getItemCount reads its size directly, so the list must not
     * be null.
     */
    private List<Skill> skills;
    private SelectSkillCallback selectSkillCallback;

    public SkillsSearchResultsAdapter(Context context, List<Skill> skills, SelectSkillCallback selectSkillCallback) {
        this.context = context;
        this.skills = skills;
        this.selectSkillCallback = selectSkillCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.skill_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A skill with no title shows an empty title.
        if (skills.get(position).getExpert_title() != null) {
            holder.tvSkillTitle.setText(skills.get((position)).getExpert_title());
        } else {
            holder.tvSkillTitle.setText("");
        }

        // The listener is replaced on every bind, and on a click it looks up the skill at the
        // position bound at that time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSkillCallback.selectSkillCallback(skills.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSkillTitle;


        public ViewHolder(View itemView) {
            super(itemView);
            tvSkillTitle = itemView.findViewById(R.id.tvSkillTitle);

        }
    }
}
