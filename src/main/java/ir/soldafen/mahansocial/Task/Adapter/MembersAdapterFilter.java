/*
 * Shows project members by name, with a selection mark that is visible only when the member's
 * isSelected flag is set, and reports a tapped row's position to an optional
 * GetSelectedItemPositionCallback. The member list is kept by reference. setMembers swaps it
 * without sorting, and updateMember and deleteMember change it in place; each is followed by
 * notifyDataSetChanged.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetSelectedItemPositionCallback;

import java.util.List;

public class MembersAdapterFilter extends RecyclerView.Adapter<MembersAdapterFilter.ViewHolder> {

    private final Context context;
    public List<ProjectMember> projectMembers;
    private boolean justShow;

    public MembersAdapterFilter(Context context, List<ProjectMember> projectMembers, GetSelectedItemPositionCallback getSelectedItemPositionCallback, boolean justShow) {
        this.context = context;
        this.projectMembers = projectMembers;
        this.itemPositionCallback = getSelectedItemPositionCallback;
        this.justShow = justShow;
    }

    public MembersAdapterFilter(Context context, List<ProjectMember> projectMembers, boolean justShow) {
        this.context = context;
        this.projectMembers = projectMembers;
        this.justShow = justShow;
    }

    /**
     * Set only by the four-argument constructor, since field initializers run before the
     * constructor body. Each ViewHolder copies it when the holder is created.
     */
    private GetSelectedItemPositionCallback itemPositionCallback = null;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.project_member_filter_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tvMemberName.setText(projectMembers.get(position).getFull_name());

        holder.imbSelectedMember.setVisibility(projectMembers.get(position).isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return projectMembers.size();
    }

    /**
     * Each holder is its own click listener, installed once when the row view is created rather
     * than on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvMemberName;
        ImageButton imbSelectedMember;
        GetSelectedItemPositionCallback getSelectedItemPositionCallback;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvMemberName = itemView.findViewById(R.id.tvMemberName);
            imbSelectedMember = itemView.findViewById(R.id.imbSelectedMember);
            // An inner ViewHolder can only be created through an adapter instance, whose
            // constructor has already set this field.
            getSelectedItemPositionCallback = itemPositionCallback;
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            if (getSelectedItemPositionCallback != null) {
                // Looked up at click time, so the position matches the current list order after
                // rebinding.
                getSelectedItemPositionCallback.getSelectedPosition(getAdapterPosition());
            }
        }
    }

    private View.OnClickListener removeMemberClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMember(position);
            }
        };
    }

    private View.OnClickListener itemClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemPositionCallback != null) {
                    itemPositionCallback.getSelectedPosition(position);
                }
            }
        };
    }

    public void setMembers(List<ProjectMember> projectMembers) {
        this.projectMembers = projectMembers;
        notifyDataSetChanged();
    }

    public List<ProjectMember> getProjectMembers() {
        return projectMembers;
    }

    public void updateMember(ProjectMember member) {
        for (int i = 0; i < projectMembers.size(); i++) {
            // Matches by user id and replaces only the first such member. With no match nothing
            // changes and no notification is sent.
            if (projectMembers.get(i).getUser_id().equals(member.getUser_id())) {
                projectMembers.set(i, member);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void deleteMember(int position) {
        // notifyDataSetChanged rebinds every row, so the holders then show the members shifted up
        // by the removal.
        projectMembers.remove(position);
        notifyDataSetChanged();
    }
}
