/*
 * Shows project members in a RecyclerView, one row per ProjectMember with name, a Picasso-loaded
 * picture and an optional role label. The caller's list is used directly as the backing store.
 * addMembers, updateMember and deleteMember change it in place and send row-level notifications,
 * while setMembers swaps the reference and redraws everything. Row clicks reach an optional
 * GetSelectedItemPositionCallback as adapter positions, which map back to members through
 * getProjectMembers.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.annotation.SuppressLint;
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

import java.util.List;

public class AllMembersAdapter extends RecyclerView.Adapter<AllMembersAdapter.ViewHolder> {
    private final Context context;
    /**
     * Public and handed out unchanged by getProjectMembers, so outside code that changes this list
     * must also notify the adapter, or the row count and the views fall out of step.
     */
    public List<ProjectMember> projectMembers;
    /**
     * Stays null with the two-argument constructor, and row clicks are then ignored.
     */
    private GetSelectedItemPositionCallback getSelectedItemPositionCallback = null;


    public AllMembersAdapter(Context context, List<ProjectMember> projectMembers) {
        this.context = context;
        this.projectMembers = projectMembers;
    }

    public AllMembersAdapter(Context context, List<ProjectMember> projectMembers, GetSelectedItemPositionCallback callback) {
        this.context = context;
        this.projectMembers = projectMembers;
        this.getSelectedItemPositionCallback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.project_member_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.tvMemberName.setText(projectMembers.get(i).getFull_name());
        // The user_pic drawable is shown while the member image loads.
        Picasso.with(context).load(projectMembers.get(i).getUser_image()).placeholder(R.drawable.user_pic).into(viewHolder.imvMemberImage);
        // The listener reads the position at click time, so it stays current after an insert or
        // removal.
        viewHolder.itemView.setOnClickListener(itemClickListener(viewHolder));
        // The role label is shown only when a role id is present and not empty, matching the text
        // chosen by getMemberRoleTitle.
        viewHolder.tvMemberRole.setVisibility(projectMembers.get(i).getMember_role_id() != null && !projectMembers.get(i).getMember_role_id().equals("") ? View.VISIBLE : View.GONE);

        viewHolder.tvMemberRole.setText(getMemberRoleTitle(i));
        // The remove button is hidden on every bind. Its listener calls deleteMember with the
        // index i captured at bind time.
        viewHolder.removeMember.setVisibility(View.GONE);
        viewHolder.removeMember.setOnClickListener(removeMemberClickListener(i));
    }

    /**
     * Returns the title only when the role id is non-null and non-empty, else an empty string. For
     * example, role id "" yields "" even if a title is set.
     */
    private String getMemberRoleTitle(int i) {
        return projectMembers.get(i).getMember_role_id() != null && !projectMembers.get(i).getMember_role_id().equals("") ? projectMembers.get(i).getMember_role_title():"";
    }

    @Override
    public int getItemCount() {
        return projectMembers.size();
    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMemberName, tvMemberRole;
        CircleImageView imvMemberImage;
        ImageButton removeMember;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMemberName = itemView.findViewById(R.id.tvMemberName);
            imvMemberImage = itemView.findViewById(R.id.imvMemberImage);
            tvMemberRole = itemView.findViewById(R.id.tvMemberRole);
            removeMember = itemView.findViewById(R.id.removeMember);
        }
    }

    private View.OnClickListener removeMemberClickListener(int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMember(position);
            }
        };
    }

    /**
     * Position is read when the click happens. NO_POSITION, seen while a row is being removed or
     * not yet laid out, drops the click.
     */
    private View.OnClickListener itemClickListener(final ViewHolder holder){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if(getSelectedItemPositionCallback !=null && position != RecyclerView.NO_POSITION){
                    getSelectedItemPositionCallback.getSelectedPosition(position);
                }
            }
        };
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setMembers(List<ProjectMember> members) {
        this.projectMembers = members;
        notifyDataSetChanged();
    }

    public List<ProjectMember> getProjectMembers(){
        return this.projectMembers;
    }

    /**
     * Checks existing members before appending. Role ids "1" and "0" may each appear once in the
     * whole list, whatever the user. Other roles refuse only the same role id plus user id pair.
     * For example, user 5 with role 2 can join beside user 5 with role 3. A refusal shows a short
     * toast and leaves the list untouched.
     */
    public void addMembers(ProjectMember addItem) {
        for (ProjectMember item : this.projectMembers) {
            if ((item.getMember_role_id().equals("1") || item.getMember_role_id().equals("0")) && addItem.getMember_role_id().equals(item.getMember_role_id())) {
                Toast.makeText(context, "ابن نقش در اعضای پروژه وجود دارد", Toast.LENGTH_SHORT).show();
                return;
            } else if (item.getMember_role_id().equals(addItem.getMember_role_id()) && item.getUser_id().equals(addItem.getUser_id())) {
                Toast.makeText(context, "ابن نقش و این کاربر در اعضای پروژه وجود دارد", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        projectMembers.add(addItem);
        notifyItemInserted(projectMembers.size() - 1);

    }

    /**
     * Matches on user id alone, so the first member with that user is replaced even if its role
     * differs. No match means no change.
     */
    public void updateMember(ProjectMember member) {
        for (int i = 0; i < projectMembers.size(); i++) {
            if (projectMembers.get(i).getUser_id().equals(member.getUser_id())) {
                projectMembers.set(i, member);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Removes and notifies the same index, which must lie within 0..size-1 or List.remove throws
     * IndexOutOfBoundsException.
     */
    public void deleteMember(int position) {

        projectMembers.remove(position);
        notifyItemRemoved(position);

    }
}
