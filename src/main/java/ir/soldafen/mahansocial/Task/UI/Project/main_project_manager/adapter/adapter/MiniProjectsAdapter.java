/*
 * Shows a list of Project objects as compact rows with name, description, pin star, task progress,
 * total task count passed through FormatHelper.toPersianNumber, a horizontal strip of labels that
 * ignore taps, and manager and supervisor avatars loaded with Picasso. The caller fills rows
 * through setProjects and plugs in three optional handlers through setters. Row taps go to
 * OnClickProjectListener, avatar taps to OnClickProjectMemberListener, and star taps to
 * SetFavCallback. A star tap only asks for a change; the star's look follows the model once setFav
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

public class MiniProjectsAdapter extends RecyclerView.Adapter<MiniProjectsAdapter.ViewHolder> {

    /**
     * Starts as an empty list that setProjects clears and refills in place, so getProjects hands
     * out this same live object.
     */
    private List<Project> projects = new ArrayList<>();
    /**
     * The two click listeners may stay null, since ViewHolder.onClick checks each before calling
     * it.
     */
    private OnClickProjectListener setOnProjectListener;
    private OnClickProjectMemberListener onClickProjectMemberListener;
    private SetFavCallback setFavCallback;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_mini_project_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Null fields are cleared, so a recycled row never keeps the text, progress or count of
        // whatever project it showed before.
        if (projects.get(i).getProject_name() != null)
            viewHolder.tvTitle.setText(projects.get(i).getProject_name());
        else
            viewHolder.tvTitle.setText("");

        if (projects.get(i).getProject_description() != null)
            viewHolder.tvDescription.setText(projects.get(i).getProject_description());
        else
            viewHolder.tvDescription.setText("");

        // Only the exact string "1" marks the star selected; null or any other value leaves it
        // unselected until setFav stores a new status and the list is rebound.
        viewHolder.cbFavStar.setSelected("1".equals(projects.get(i).getPin_status()));
        viewHolder.cbFavStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for the opposite of the current state, so "1" requests unpin and anything
                // else requests pin. A null status requests pin, and a click before
                // setSetFavCallback throws. The captured i is the bind-time position, which can go
                // stale if items move without a rebind.
                setFavCallback.setFav(projects.get(i) , !"1".equals(projects.get(i).getPin_status()) , i);

            }
        });



        // If the progress type carries a fraction, intValue drops it, so a progress of 42.7 fills
        // the bar to 42.
        if (projects.get(i).getProject_task_progress() != null)
            viewHolder.progressProgressBar.setProgress(projects.get(i).getProject_task_progress().intValue());
        else
            viewHolder.progressProgressBar.setProgress(0);

        if (projects.get(i).getProject_all_task_count() != null)
            viewHolder.tvProjectNewTaskNumber.setText(FormatHelper.toPersianNumber(projects.get(i).getProject_all_task_count()));
        else
            viewHolder.tvProjectNewTaskNumber.setText("");

        // A fresh label adapter and layout manager are created on every bind. A row whose project
        // has null labels shows no labels.
        if (projects.get(i).getLabels() != null) {
            // Passing false makes every label ignore taps, so each keeps the open or closed state
            // its model already carries.
            ProjectLabelsAdapter projectLabelsAdapter
                    = new ProjectLabelsAdapter(false);
            viewHolder.rvLabels.setLayoutManager(new LinearLayoutManager(viewHolder.rvLabels.getContext(), LinearLayoutManager.HORIZONTAL, false));
            viewHolder.rvLabels.setAdapter(projectLabelsAdapter);
            projectLabelsAdapter.setProjectLabels(projects.get(i).getLabels());
        } else {
            viewHolder.rvLabels.setAdapter(null);
        }
        // A null image URL loads the default profile drawable through Picasso rather than setting
        // it directly, so the new request replaces any earlier load Picasso still had pending for
        // this recycled avatar view.
        if (projects.get(i).getManager_image() != null)
            Picasso.with(viewHolder.civProjectManager.getContext()).load(projects.get(i).getManager_image()).placeholder(R.drawable.ic_user_profile).into(viewHolder.civProjectManager);
        else
            Picasso.with(viewHolder.civProjectManager.getContext()).load(R.drawable.ic_user_profile).placeholder(R.drawable.ic_user_profile).into(viewHolder.civProjectManager);

        // Same rule for the supervisor avatar: a URL loads with the profile drawable as
        // placeholder, and a null URL loads the drawable itself.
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

    /**
     * Because the field is already a list, the usual path clears it and copies the given projects
     * in, so later edits to the caller's list do not reach the adapter. Passing null fails in
     * addAll.
     */
    public void setProjects(List<Project> projects) {
        if (this.projects == null)
            this.projects = projects;

        else {
            this.projects.clear();
            this.projects.addAll(projects);
        }
        // Rebinds every row, since nothing is known about which projects changed.
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list; edits made to it show on screen only after a notify call.
     */
    public List<Project> getProjects() {

        return projects;
    }

    public void setSetFavCallback(SetFavCallback setFavCallback) {
        this.setFavCallback = setFavCallback;
    }

    /**
     * Scans every project and sets the status on each whose id equals projectId. With no match
     * nothing changes; with duplicate ids each match is updated and each triggers its own full
     * rebind, which redraws the star.
     */
    public void setFav(String projectId , String pinStatus) {
        for (int i = 0; i < projects.size(); i++) {
            if (projects.get(i).getProject_id().equals(projectId)) {
                projects.get(i).setPin_status(pinStatus);
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Caches the row's views once so each bind only sets values; it is an inner class because its
     * click handler reads the adapter's project list and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTitle;
        private TextView tvDescription;
        private CircleImageView civProjectManager;
        private CircleImageView civProjectSuperVisor;
        private ImageView cbFavStar;
        private ProgressBar progressProgressBar;
        private TextView tvProjectNewTaskNumber;
        private RecyclerView rvLabels;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            civProjectManager = itemView.findViewById(R.id.civProjectManager);
            civProjectSuperVisor = itemView.findViewById(R.id.civProjectSuperVisor);
            cbFavStar = itemView.findViewById(R.id.cbFavstar);
            progressProgressBar = itemView.findViewById(R.id.progressProgressBar);
            tvProjectNewTaskNumber = itemView.findViewById(R.id.tvProjectNewTaskNumber);
            rvLabels = itemView.findViewById(R.id.rvLabels);

            // The row and both avatars share one handler, which tells them apart by view id.
            itemView.setOnClickListener(this);
            civProjectManager.setOnClickListener(this);
            civProjectSuperVisor.setOnClickListener(this);


        }

        /**
         * The row click opens the project, and either avatar click reports a member click for the
         * same project. Missing listeners are ignored. Position comes from getAdapterPosition at
         * click time, not bind time, and a row without a known position ignores the click.
         */
        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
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
