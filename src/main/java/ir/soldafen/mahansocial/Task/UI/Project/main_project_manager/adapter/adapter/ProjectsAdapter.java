/*
 * Shows a list of Project objects as full rows with name, description, task progress, total task
 * count through FormatHelper.toPersianNumber, pin star, tappable labels, and manager and
 * supervisor avatars loaded with Picasso. The caller supplies rows through setProjects, addItem
 * and removeItem, and handlers through three setters. Every click handler reads the position with
 * getAdapterPosition when tapped, so rows keep acting on the right project after single inserts or
 * removals. Star taps only ask SetFavCallback for a change; the star's look follows once setFav
 * writes the new pin status and rebinds.
 */
package ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.adapter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.TaskCallbacks.SetFavCallback;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.adapter.listener.OnClickProjectListener;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.adapter.listener.OnClickProjectMemberListener;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.util.ArrayList;
import java.util.List;

public class ProjectsAdapter extends RecyclerView.Adapter<ProjectsAdapter.ViewHolder> {

    /**
     * Starts empty and is only refilled or edited in place; getProjects returns this same list.
     */
    private List<Project> projects = new ArrayList<>();
    /**
     * Row and avatar listeners may stay null, since ViewHolder.onClick checks them first.
     */
    private OnClickProjectListener setOnProjectListener;
    private OnClickProjectMemberListener onClickProjectMemberListener;
    private SetFavCallback setFavCallback;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the row's layout params resolve.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_project_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        // Null name, description, progress and task count are cleared, so a recycled row never
        // keeps the values of the project it showed before.
        if (projects.get(i).getProject_name() != null)
            viewHolder.tvTitle.setText(projects.get(i).getProject_name());
        else
            viewHolder.tvTitle.setText("");

        if (projects.get(i).getProject_description() != null)
            viewHolder.tvDescription.setText(projects.get(i).getProject_description());
        else
            viewHolder.tvDescription.setText("");

        // If the progress type carries a fraction, intValue drops it, so 42.7 fills the bar to 42.
        if (projects.get(i).getProject_task_progress() != null)
            viewHolder.progressProgressBar.setProgress(projects.get(i).getProject_task_progress().intValue());
        else
            viewHolder.progressProgressBar.setProgress(0);

        if (projects.get(i).getProject_all_task_count() != null)
            viewHolder.tvProjectNewTaskNumber.setText(FormatHelper.toPersianNumber(projects.get(i).getProject_all_task_count()));
        else
            viewHolder.tvProjectNewTaskNumber.setText("");

        // Only the exact string "1" marks the star selected; null or any other value leaves it
        // unselected.
        viewHolder.cbFavStar.setSelected("1".equals(projects.get(i).getPin_status()));
        viewHolder.cbFavStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle target is the inverse of "1", so a null status requests pin. The
                // callback must be set before any click, or this throws. The position is read at
                // click time, and a row without a known position ignores the click.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                setFavCallback.setFav(projects.get(position), !"1".equals(projects.get(position).getPin_status()), position);

            }
        });

        // A new label adapter is built on every bind. When labels are null, the label list is
        // cleared.
        if (projects.get(i).getLabels() != null) {
            // The default constructor leaves labels tappable; tapped open state is stored on the
            // label models rather than in this adapter, so it survives rebinds.
            ProjectLabelsAdapter projectLabelsAdapter
                    = new ProjectLabelsAdapter();
            viewHolder.rvLabels.setLayoutManager(new LinearLayoutManager(viewHolder.rvLabels.getContext(), LinearLayoutManager.HORIZONTAL, false));
            viewHolder.rvLabels.setAdapter(projectLabelsAdapter);
            projectLabelsAdapter.setProjectLabels(projects.get(i).getLabels());
        } else {
            viewHolder.rvLabels.setAdapter(null);
        }

        // A null URL loads the default profile drawable through Picasso, so the request still
        // replaces any earlier load Picasso had pending for this recycled avatar.
        if (projects.get(i).getManager_image() != null)
            Picasso.with(viewHolder.civProjectManager.getContext()).load(projects.get(i).getManager_image()).placeholder(R.drawable.ic_user_profile).into(viewHolder.civProjectManager);
        else
            Picasso.with(viewHolder.civProjectManager.getContext()).load(R.drawable.ic_user_profile).placeholder(R.drawable.ic_user_profile).into(viewHolder.civProjectManager);

        if (projects.get(i).getSupervisor_image() != null)
            Picasso.with(viewHolder.civProjectSuperVisor.getContext()).load(projects.get(i).getSupervisor_image()).placeholder(R.drawable.ic_user_profile).into(viewHolder.civProjectSuperVisor);
        else
            Picasso.with(viewHolder.civProjectSuperVisor.getContext()).load(R.drawable.ic_user_profile).placeholder(R.drawable.ic_user_profile).into(viewHolder.civProjectSuperVisor);

    }

    @Override
    public int getItemCount() {
        return projects == null ? 0 : projects.size();
    }

    public void setSetOnProjectListener(OnClickProjectListener setOnProjectListener) {
        this.setOnProjectListener = setOnProjectListener;
    }

    public void setOnClickProjectMemberListener(OnClickProjectMemberListener onClickProjectMemberListener) {
        this.onClickProjectMemberListener = onClickProjectMemberListener;
    }

    public void setSetFavCallback(SetFavCallback setFavCallback) {
        this.setFavCallback = setFavCallback;
    }

    /**
     * Normally clears the adapter's list and copies the given projects in, so later changes to the
     * caller's list do not reach the adapter. Null input fails in addAll.
     */
    public void setProjects(List<Project> projects) {
        if (this.projects == null)
            this.projects = projects;

        else {
            this.projects.clear();
            this.projects.addAll(projects);
        }
        // Rebinds every row, since no per-item change is known.
        this.notifyDataSetChanged();

    }

    public List<Project> getProjects() {
        return projects;
    }

    /**
     * Lets callers read back the handler set by setSetFavCallback, which is null until set.
     */
    public SetFavCallback getSetFavCallback() {

        return setFavCallback;
    }

    /**
     * Sets the status on every project whose id equals projectId; no match changes nothing, and
     * each match triggers its own full rebind, which redraws the star.
     */
    public void setFav(String projectId, String pinStatus) {
        for (int i = 0; i < projects.size(); i++) {
            if (projects.get(i).getProject_id().equals(projectId)) {
                projects.get(i).setPin_status(pinStatus);
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Position must be in range 0 to size minus 1. Only the removed row is notified.
     */
    public void removeItem(int position) {
        projects.remove(position);
        // Because clicks read their position when tapped, rows that move up after this removal
        // still act on their own project.
        notifyItemRemoved(position);
    }

    /**
     * Position may range from 0 to size inclusive.
     */
    public void addItem(Project project, int position) {
        // For example, with three projects, addItem(p, 3) appends and addItem(p, 0) puts p first,
        // shifting the others down by one.
        projects.add(position, project);
        notifyItemInserted(position);
    }


    /**
     * Caches the row's views once; it is an inner class because its click handler reads the
     * adapter's list and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvTitle;
        private TextView tvDescription;
        private CircleImageView civProjectManager;
        private CircleImageView civProjectSuperVisor;
        private ProgressBar progressProgressBar;
        private TextView tvProjectNewTaskNumber;
        private ImageView cbFavStar;
        private RecyclerView rvLabels;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            civProjectManager = itemView.findViewById(R.id.civProjectManager);
            civProjectSuperVisor = itemView.findViewById(R.id.civProjectSuperVisor);
            progressProgressBar = itemView.findViewById(R.id.progressProgressBar);
            tvProjectNewTaskNumber = itemView.findViewById(R.id.tvProjectNewTaskNumber);
            cbFavStar = itemView.findViewById(R.id.cbFavstar);
            rvLabels = itemView.findViewById(R.id.rvLabels);


            // The row and both avatars share one handler, which tells them apart by view id.
            itemView.setOnClickListener(this);
            civProjectManager.setOnClickListener(this);
            civProjectSuperVisor.setOnClickListener(this);



        }

        @Override
        public void onClick(View view) {
            // When RecyclerView cannot give the row a position, such as after its removal, the
            // click is dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            // A tap on the row opens the project; a tap on either avatar reports a member tap for
            // the same project.
            if (view.getId() == itemView.getId()) {
                if (setOnProjectListener != null)
                    setOnProjectListener.setOnClickProjectListener(projects.get(position));
            } else if (view.getId() == civProjectSuperVisor.getId() || view.getId() == civProjectManager.getId()) {
                if (onClickProjectMemberListener != null)
                    onClickProjectMemberListener.setOnClickProjectMember(projects.get(position));
            }

        }
    }
}
