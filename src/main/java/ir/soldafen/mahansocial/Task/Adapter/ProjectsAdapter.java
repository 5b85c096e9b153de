package ir.soldafen.mahansocial.Task.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.ProjectLable;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Label;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectAllInformation;
import ir.soldafen.mahansocial.Task.TaskCallbacks.DeleteProjectCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetShowProjectCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.SetFavCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.ShowAndEditProjectCallback;
import ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.FileTimeSheetActivity;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.util.ArrayList;
import java.util.List;

public class ProjectsAdapter extends RecyclerView.Adapter<ProjectsAdapter.ViewHolder> {

    /**
     * Must be non-null for getItemCount, setFav, updateProjects and addProject; the constructors
     * store it without checking.
     */
    private List<Project> projects;
    private Context context;
    private SetFavCallback setFavCallback;
    private GetShowProjectCallback getShowProjectCallback;
    private ShowAndEditProjectCallback showAndEditProjectCallback;
    /**
     * Handed to VolleyFunctions.deleteProject with each delete request.
     */
    private ProgressBar progressBar;

    /**
     * Full constructor; the shorter one below leaves the show and edit callbacks null, so row taps
     * and the details button are ignored.
     */
    public ProjectsAdapter(Context context, List<Project> projects, ProgressBar progressBar, SetFavCallback setFavCallback, GetShowProjectCallback getShowProjectCallback, ShowAndEditProjectCallback showAndEditProjectCallback) {
        this.context = context;
        this.projects = projects;
        this.progressBar = progressBar;
        this.setFavCallback = setFavCallback;
        this.getShowProjectCallback = getShowProjectCallback;
        this.showAndEditProjectCallback = showAndEditProjectCallback;
    }

    public ProjectsAdapter(Context context, List<Project> projects, ProgressBar progressBar, SetFavCallback setFavCallback) {
        this.context = context;
        this.projects = projects;
        this.progressBar = progressBar;
        this.setFavCallback = setFavCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Pin state is a string where "1" means pinned, which is how onBindViewHolder selects the
     * star. The loop goes on after a match and rebinds all rows for each match.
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
     * Passing the list already held leaves it empty, because clear runs before the copy.
     */
    public void updateProjects(List<Project> updatedProjects) {
        this.projects.clear();
        projects.addAll(updatedProjects);
        notifyDataSetChanged();
    }

    /**
     * New projects go on top. Only slot 0 is announced, so the rows below keep the positions they
     * were bound with.
     */
    public void addProject(Project newProject) {
        this.projects.add(0, newProject);
        notifyItemInserted(0);
    }

    /**
     * Removes only the first project with that id. An unknown id changes nothing but still causes
     * the full rebind below.
     */
    public void removeProject(String projectId) {
        for (int i = 0; i < projects.size(); i++) {
            if (projects.get(i).getProject_id().equals(projectId)) {
                projects.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
        // Runs whether or not a project was removed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ProjectsAdapter.ViewHolder holder, int position) {
        // Any exception while binding is swallowed and leaves the row partly filled with old
        // recycled data, so a null log or progress is shown as empty rather than thrown.
        try {

            if (projects.get(position).getProject_name() != null) {
                holder.tvProjectTitle.setText(projects.get(position).getProject_name());
            }
            holder.tvProjectNewTaskNumber.setText(FormatHelper.toPersianNumber(projects.get(position).getProject_all_task_count()));

            // A null progress shows as 0. A fractional value loses its fraction through intValue,
            // for example 72.9 becomes 72.
            holder.progressProgressBar.setProgress(projects.get(position).getProject_task_progress() == null ? 0 : projects.get(position).getProject_task_progress().intValue());
            // The project code is converted by FormatHelper and inserted into a fixed label before
            // display.
            holder.tvProjectNumber.setText(String.format("پروژه شماره %s", FormatHelper.toPersianNumber(projects.get(position).getProject_code())));
            // strip HTML tags from the last log entry
            holder.tvProjectLog.setText(projects.get(position).getLast_log() == null ? "" : projects.get(position).getLast_log().replaceAll("\\<.*?\\>", ""));
            holder.tvMemberRole.setText(projects.get(position).getUser_role());
            // Calling equals on the literal means a null pin state shows as unpinned instead of
            // throwing.
            holder.cbFavStar.setSelected("1".equals(projects.get(position).getPin_status()));

            // Listeners read the row's position when clicked, since rows are not rebound when an
            // item is inserted above them.
            holder.cbFavStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getAdapterPosition();
                    // Passes the opposite of the current pin state, so the callback receives
                    // the requested new state; a null state asks for a pin.
                    setFavCallback.setFav(projects.get(position), !"1".equals(projects.get(position).getPin_status()), position);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getAdapterPosition();
                    if (getShowProjectCallback != null) {
                        // Only the position is passed; the callback must look the project up
                        // itself, for example through getProjects.
                        getShowProjectCallback.getShowProject(position);
                    }
                }
            });

            holder.imgViewProjectMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Captured when the menu opens. Every action in this menu, including a delete
                    // confirmed later, works on this position.
                    final int position = holder.getAdapterPosition();
                 // The menu is a DialogPlus built from layout_project_menu. It can be dismissed by
                 // the user and has no outer margins.
                 final   DialogPlus alertDialog = DialogPlus.newDialog(context)
                            .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.layout_project_menu))
                            .setCancelable(true)
                            .setMargin(0, 0, 0, 0)
                            .create();
                    alertDialog.show();
                    Button btnTimeSheetAndFiles = (Button) alertDialog.findViewById(R.id.btnTimeSheetAndFiles);
                    Button btnDeleteProject = (Button) alertDialog.findViewById(R.id.btnDeleteProject);
                    Button btnShowProjectDetail = (Button) alertDialog.findViewById(R.id.btnShowProjectDetail);
                    btnTimeSheetAndFiles.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(context, FileTimeSheetActivity.class);
                            Project project = projects.get(position);
                            // The whole Project is sent under the key "project". Any exception
                            // from putExtra is ignored, so the activity starts even without the
                            // extra.
                            try {
                                intent.putExtra("project", project);
                            } catch (Exception ex) {
                            }
                            context.startActivity(intent);

                        }
                    });

                    // The delete entry stays visible unless the project lacks delete permission.
                    // The layout's default visibility is left as it is otherwise.
                    if (!projects.get(position).isPermissionDelete()) {
                        btnDeleteProject.setVisibility(View.GONE);
                    }
                    btnShowProjectDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ProjectAllInformation projectAll = new ProjectAllInformation();
                            projectAll.setDescription(projects.get(position).getProject_description());

                            if (showAndEditProjectCallback != null) {
                                // Like the row tap, only the position is passed on.
                                showAndEditProjectCallback.showAndEditProject(position);
                            }
                        }
                    });
                    btnDeleteProject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The confirmation dialog cannot be cancelled by back or outside taps,
                            // so it closes only through the yes or no buttons.
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.dialog_show);
                            dialog.show();
                            ImageView imgView = (ImageView) dialog.findViewById(R.id.imgView);
                            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

                            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                            Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
                            TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
                            tvTitle.setText("حذف پروژه");
                            tvDescription.setText("آیا از حذف پروژه زمان اطمینان دارید؟");

                            btnYes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    VolleyFunctions volleyFunctions = new VolleyFunctions(context);
                                    // The id is read before the request goes out, so the row is
                                    // later found by id rather than by its old position.
                                    final String projectId = projects.get(position).getProject_id();
                                    // On a false result nothing is removed and the project menu
                                    // stays open.
                                    volleyFunctions.deleteProject(projectId, progressBar, new DeleteProjectCallback() {
                                        @Override
                                        public void deleteProject(boolean isDeleted) {
                                            if (isDeleted){
                                                // Removes by the id sent, so a list that changed
                                                // while the request was in flight loses the right
                                                // project.
                                                removeProject(projectId);
                                                alertDialog.dismiss();
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                                    // The confirmation closes as soon as the request is sent,
                                    // before the server answers.
                                    dialog.dismiss();
                                }
                            });
                            btnNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }
            });
            // Labels are shown only when the first label has an id and a non-empty title; later
            // labels are not checked. Example: first label with title "" means no labels at all,
            // even if the second one is complete.
            if (projects.get(position).getLabels() != null && projects.get(position).getLabels().size() != 0 && projects.get(position).getLabels().get(0).getLabel_id() != null && projects.get(position).getLabels().get(0).getLabel_title() != null && !projects.get(position).getLabels().get(0).getLabel_title().isEmpty()) {
                List<Label> labels = new ArrayList<>();
                // Each ProjectLable is copied into a Label, the type RectangelBageLabelAdapter
                // takes, keeping id, title and color.
                for (ProjectLable label : projects.get(position).getLabels()) {
                    Label oldLabel = new Label();
                    oldLabel.setLabel_id(label.getLabel_id());
                    oldLabel.setLabel_title(label.getLabel_title());
                    oldLabel.setLabel_color(label.getLabel_color());
                    labels.add(oldLabel);
                }
                // A new adapter and a horizontal layout manager are created on every bind of this
                // row.
                RectangelBageLabelAdapter labelAdapter = new RectangelBageLabelAdapter(context, labels, null, true);
                holder.rvLabels.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                holder.rvLabels.setAdapter(labelAdapter);
                labelAdapter.notifyDataSetChanged();
            } else {
                // Clearing the adapter stops a recycled row from showing the previous project's
                // labels.
                holder.rvLabels.setAdapter(null);
            }

        } catch (Exception e) {

        }
    }


    @Override
    public int getItemCount() {
        return projects.size();
    }

    /**
     * Unlike updateProjects, this adopts the given list when none is held yet. Otherwise it copies
     * the contents, so the caller's list is not kept.
     */
    public void setProjects(List<Project> projects) {
        if (this.projects == null) {
            this.projects = projects;
        } else {
            this.projects.clear();
            this.projects.addAll(projects);
        }
        notifyDataSetChanged();
    }

    public List<Project> getProjects() {
        return projects;
    }

    /**
     * Looks up the card's views once when the holder is created, so binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvProjectNumber, tvProjectNewTaskNumber, tvProjectTitle, tvProjectLog, tvMemberRole;
        private ImageView cbFavStar;
        private ProgressBar progressProgressBar;
        private ImageView imgViewProjectMenu;
        private RecyclerView rvLabels;

        public ViewHolder(View view) {
            super(view);
            tvProjectNumber = view.findViewById(R.id.tvProjectNumber);
            tvProjectNewTaskNumber = view.findViewById(R.id.tvProjectNewTaskNumber);
            tvProjectTitle = view.findViewById(R.id.tvProjectTitle);
            rvLabels= view.findViewById(R.id.rvLabels);

            tvProjectLog = view.findViewById(R.id.tvProjectLog);
            tvMemberRole = view.findViewById(R.id.tvMemberRole);
            imgViewProjectMenu = view.findViewById(R.id.imgViewProjectMenu);
            progressProgressBar = view.findViewById(R.id.progressProgressBar);
            // The star is an ImageView whose pinned look comes from setSelected in
            // onBindViewHolder.
            cbFavStar = view.findViewById(R.id.cbFavstar);
        }
    }

}
