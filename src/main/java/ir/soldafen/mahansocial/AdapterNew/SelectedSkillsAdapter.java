/*
 * Lists the skills a user has selected, each row showing a title and a delete icon. Deletion does
 * not happen here: the icon passes the tapped skill to a callback, and the callback removes it
 * from the shared list and notifies the adapter.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.Class.ProfileCallbacks.DeleteSkillCallback;
import ir.soldafen.mahansocial.Model.Skill;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class SelectedSkillsAdapter extends RecyclerView.Adapter<SelectedSkillsAdapter.ViewHolder> {

    private Context context;
    /**
     * Shared by reference with the caller, so removals made through the callback change what this
     * adapter counts and binds.
     */
    private List<Skill> skills;
    private DeleteSkillCallback deleteSkillCallback;
    public SelectedSkillsAdapter(Context context, List<Skill> skills, DeleteSkillCallback deleteSkillCallback) {

        this.context = context;
        this.skills = skills;
        this.deleteSkillCallback = deleteSkillCallback;
    }

    @NonNull
    @Override
    public SelectedSkillsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself.
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.selected_skill_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SelectedSkillsAdapter.ViewHolder holder, final int position) {

        // A null title clears the text, so a recycled row does not keep the previous skill's
        // title.
        if (skills.get(position).getExpert_title()!=null){
            holder.tvSkillTitle.setText(skills.get(position).getExpert_title());
        } else {
            holder.tvSkillTitle.setText("");
        }

        holder.imgViewDeleteSkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the holder's current adapter position, which stays correct after removals.
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION appears while the row is being removed or before it is laid out;
                // returning early avoids calling get(-1) and the index exception it would raise.
                if (currentPosition == RecyclerView.NO_POSITION) return;
                deleteSkillCallback.deleteSkill(skills.get(currentPosition));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Read on every layout pass, so once the adapter is notified it reflects the shared list
        // after each removal.
        return skills.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvSkillTitle;
        private ImageView imgViewDeleteSkill;

        public ViewHolder(View itemView) {
            super(itemView);

            // Both views are found once per holder and reused across binds.
            tvSkillTitle= (TextView) itemView.findViewById(R.id.tvSkillTitle);
            imgViewDeleteSkill= (ImageView) itemView.findViewById(R.id.imgViewDeleteSkill);
        }
    }
}
