/*
 * Shows project members with a name, a photo loaded through Picasso with a placeholder, a role
 * title and a remove button. setMembers sorts the caller's list by numeric role id, and addMembers
 * refuses duplicates by role rules. updateMember and deleteMember edit the list in place, and
 * every change ends in notifyDataSetChanged, which rebinds all rows. Row clicks report the
 * position to an optional GetSelectedItemPositionCallback.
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
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetSelectedItemPositionCallback;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MembersAdapter extends RecyclerView.Adapter<MembersAdapter.ViewHolder> {

    private final Context context;
    /**
     * Public and held by reference, so changes made here show up in the caller's list and the
     * reverse.
     */
    public List<ProjectMember> projectMembers;
    private boolean justShow;

    public MembersAdapter(Context context, List<ProjectMember> projectMembers, GetSelectedItemPositionCallback getSelectedItemPositionCallback, boolean justShow) {
        this.context = context;
        this.projectMembers = projectMembers;
        this.getSelectedItemPositionCallback = getSelectedItemPositionCallback;
        this.justShow = justShow;
    }

    public MembersAdapter(Context context, List<ProjectMember> projectMembers, boolean justShow) {
        this.context = context;
        this.projectMembers = projectMembers;
        this.justShow = justShow;
    }

    private GetSelectedItemPositionCallback getSelectedItemPositionCallback = null;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.project_member_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvMemberName.setText(projectMembers.get(position).getFull_name());
        Picasso.with(context).load(projectMembers.get(position).getUser_image()).placeholder(R.drawable.user_pic).into(holder.imvMemberImage);
        // The position is captured at bind time. Every change method ends with
        // notifyDataSetChanged, which rebinds all rows, so these captured positions are refreshed
        // after each change.
        holder.itemView.setOnClickListener(itemClickListener(position));
        // A missing or empty role id hides the role text; getMemberRoleTitle gives an empty string for
        // the same case.
        holder.tvMemberRole.setVisibility(projectMembers.get(position).getMember_role_id() == null || projectMembers.get(position).getMember_role_id().equals("") ? View.GONE : View.VISIBLE);
        holder.tvMemberRole.setText(getMemberRoleTitle(position));

        holder.removeMember.setOnClickListener(removeMemberClickListener(position));

        if (justShow) {
            holder.removeMember.setVisibility(View.GONE);
            holder.tvMemberRole.setText(projectMembers.get(position).getMember_role_title());
        } else
            holder.removeMember.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    private String getMemberRoleTitle(int position) {
        if (projectMembers.get(position).getMember_role_id() == null || projectMembers.get(position).getMember_role_id().equals(""))
            return "";
        else
            return projectMembers.get(position).getMember_role_title();
    }

    @Override
    public int getItemCount() {
        return projectMembers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMemberName;
        CircleImageView imvMemberImage;
        TextView tvMemberRole;
        ImageButton removeMember;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvMemberName = itemView.findViewById(R.id.tvMemberName);
            imvMemberImage = itemView.findViewById(R.id.imvMemberImage);
            tvMemberRole = itemView.findViewById(R.id.tvMemberRole);
            removeMember = itemView.findViewById(R.id.removeMember);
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
                if (getSelectedItemPositionCallback != null) {
                    getSelectedItemPositionCallback.getSelectedPosition(position);
                }
            }
        };
    }

    public void setMembers(List<ProjectMember> projectMembers) {
        this.projectMembers = projectMembers;
        try {
            // Sorts the caller's list in place in ascending numeric order of role id; for example,
            // role ids "2", "0", "1" become "0", "1", "2".
            Collections.sort(projectMembers, new Comparator<ProjectMember>() {
                @Override
                public int compare(ProjectMember o1, ProjectMember o2) {
                    int r1 = Integer.parseInt(o1.getMember_role_id());
                    int r2 = Integer.parseInt(o2.getMember_role_id());
                    return r1 < r2 ? -1 : (r1 > r2 ? 1 : 0);
                }
            });
        } catch (Exception e) {

        }
        notifyDataSetChanged();
    }

    public void addMembers(ProjectMember projectMember) {
        for (ProjectMember member : projectMembers) {
            // Roles "0" and "1" may be held by one member only: a new member with either role is
            // refused, with a toast, if any existing member already has it. Every existing member
            // needs a non-null role id.
            if ((member.getMember_role_id().equals("1")) || (member.getMember_role_id().equals("0"))) {
                if (projectMember.getMember_role_id().equals(member.getMember_role_id())) {
                    Toast.makeText(context, "ابن نقش در اعضای پروژه وجود دارد", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (member.getMember_role_id().equals(projectMember.getMember_role_id())) {
                if (member.getUser_id().equals(projectMember.getUser_id())) {
                    Toast.makeText(context, "ابن نقش و این کاربر در اعضای پروژه وجود دارد", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        projectMembers.add(projectMember);
        notifyDataSetChanged();
    }

    public void updateMember(ProjectMember member) {
        for (int i = 0; i < projectMembers.size(); i++) {
            // Replaces only the first member with the same user id, even if that user holds more
            // than one role.
            if (projectMembers.get(i).getUser_id().equals(member.getUser_id())) {
                projectMembers.set(i, member);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void deleteMember(int position) {
        // The position comes from the value captured at bind time by the remove button's listener.
        projectMembers.remove(position);
        notifyDataSetChanged();
    }
}
