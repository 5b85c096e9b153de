/*
 * Shows the user's projects as RecyclerView rows and labels each row with the current user's role
 * in that project. Tapping a row opens a dialog that lists that project's tasks. A tap stores the
 * project id in the shared task field and calls volleyFunctions.getTasks with this adapter as the
 * callback. The results arrive in getTasks(List), which builds a TasksAdapter and attaches it to
 * rcTasks, the list of the dialog opened most recently. Pull-to-refresh in the dialog sends the
 * same request, while the star and the options menu items only show an in-development toast.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTasksCallback;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.List;

/**
 * The adapter is its own popup-menu listener and task-result callback, so menu clicks and fetched
 * tasks both come back to this instance.
 */
public class OldProjectsAdapter extends RecyclerView.Adapter<OldProjectsAdapter.ViewHolder> implements PopupMenu.OnMenuItemClickListener, GetTasksCallback {
    private Context context;
    private List<Project> projectsList;
    /**
     * Reassigned on every row tap to the list inside the dialog just opened; getTasks(List) fills
     * whichever list was assigned last.
     */
    private RecyclerView rcTasks;
    private ir.soldafen.mahansocial.AdapterNew.TasksAdapter tasksAdapter;


    private VolleyFunctions volleyFunctions;
    /**
     * Always this adapter, assigned in the constructor, so the anonymous listeners below can hand
     * the adapter to getTasks.
     */
    private GetTasksCallback getTasksCallback;
    /**
     * One shared Task built once and sent to every task request; a row tap puts the tapped
     * project's id in it.
     */
    Task task;
    /**
     * Set to "tasksOfProject" just before each TasksAdapter is built and passed to it.
     */
    private String tag;


    /**
     * Keeps the given list itself rather than a copy, and every bind and count reads from it.
     */
    public OldProjectsAdapter(Context context, List<Project> projectsList) {
        this.context = context;
        this.projectsList = projectsList;
        volleyFunctions = new VolleyFunctions(context);
        getTasksCallback = this;
        task = new Task();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.task_project_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (projectsList.get(position).getProject_name() != null)
            holder.tvProjectTitle.setText(projectsList.get(position).getProject_name());

        // The role checks run in order, so a later match overwrites an earlier one. For example,
        // with user id "7", manager "7" and supervisor "9", the manager text is set, the
        // supervisor check fails and the member check at the end is skipped. If the user were both
        // manager and supervisor, the supervisor text would win.
        if (projectsList.get(position).getProject_manager() != null)
            if (mahanApplicationGlobal.getCurrentUser().getUser_id().equals(projectsList.get(position).getProject_manager())) {
                holder.tvRollInProject.setText("مدیر پروژه");
            }

        if (projectsList.get(position).getProject_supervisor() != null)
            if (mahanApplicationGlobal.getCurrentUser().getUser_id().equals(projectsList.get(position).getProject_supervisor())) {
                holder.tvRollInProject.setText("ناظر پروژه");
            }


        // Neither manager nor supervisor: show as an ordinary member; otherwise the role set above
        // stays.
        if (!mahanApplicationGlobal.getCurrentUser().getUser_id().equals(projectsList.get(position).getProject_supervisor()) && !mahanApplicationGlobal.getCurrentUser().getUser_id().equals(projectsList.get(position).getProject_manager())) {
            holder.tvRollInProject.setText("عضو عادی");
        }


        // The listeners are set again on every bind, which replaces the ones a recycled holder
        // carried from its previous row.
        holder.ImgViewOptionsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v);
            }
        });

        holder.ImgViewStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, " در حال توسعه ", Toast.LENGTH_SHORT).show();
            }
        });

        // position is captured at bind time, so both the tap and any later refresh read the
        // project at that index of projectsList.
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every tap builds a new dialog, and its views are looked up only after show() has
                // set the content view.
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_my_works);
                dialog.show();

                RelativeLayout rl = dialog.findViewById(R.id.rl);
                final SwipeRefreshLayout swipeRefreshTasks = dialog.findViewById(R.id.swipeRefreshTasks);
                rcTasks = dialog.findViewById(R.id.rcTasks);
                LinearLayoutManager Vertical = new LinearLayoutManager(context);
                final ProgressBar tasksProgressBar;
                tasksProgressBar = dialog.findViewById(R.id.tasksProgressBar);
                rcTasks.setLayoutManager(Vertical);

                rl.setVisibility(View.GONE);


                swipeRefreshTasks.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The request sends the project id that the tap put in task.
                        if (projectsList.get(position).getProject_id() != null) {
                            volleyFunctions.getTasks(task, "", "", "1", "1000", tasksProgressBar, swipeRefreshTasks, getTasksCallback);
                        }
                    }
                });


                // The id must be stored before the request because the request sends this shared
                // task object. If the project id is null, no request is made and the dialog list
                // stays without an adapter.
                task.setProject_id(projectsList.get(position).getProject_id());
                if (projectsList.get(position).getProject_id() != null) {
                    volleyFunctions.getTasks(task, "", "", "1", "1000", tasksProgressBar, swipeRefreshTasks, getTasksCallback);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the live list, so it changes whenever the list passed to the
        // constructor changes.
        return projectsList.size();
    }


    /**
     * Looks up the row's views once per inflated row, so binding only sets text and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvProjectTitle;
        private TextView TVprojectDescription;
        private TextView tvRollInProject;
        private ImageView ImgViewOptionsMenu;
        private ImageView ImgViewStar;
        private Button btnTaskCount;
        private RelativeLayout mContainer;


        public ViewHolder(View itemView) {
            super(itemView);
            tvProjectTitle = itemView.findViewById(R.id.TV_projectTitle);
            TVprojectDescription = itemView.findViewById(R.id.TV_projectDescription);
            ImgViewOptionsMenu = itemView.findViewById(R.id.ImgView_optionsMenu);
            ImgViewStar = itemView.findViewById(R.id.ImgView_star);
            mContainer = itemView.findViewById(R.id.mContainer);
            btnTaskCount = itemView.findViewById(R.id.btnTaskCount);
            tvRollInProject = itemView.findViewById(R.id.tvRollInProject);
        }
    }


    /**
     * Builds a new popup on each click, inflated from the project menu, with this adapter as the
     * item listener.
     */
    public void showMenu(View v) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu_on_project_items, popup.getMenu());
        popup.show();

    }


    /**
     * Returns true for every item id, including unknown ones, so the popup always treats the click
     * as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            case R.id.editProject:
                Toast.makeText(context, " در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;

            case R.id.completeProject:
                Toast.makeText(context, " در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;

            case R.id.moveToTrash:
                Toast.makeText(context, " در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
        return true;
    }


    /**
     * Called with the fetched tasks. rcTasks must already have been set by a row tap. An empty
     * list shows a toast, and a TasksAdapter is still attached, so the dialog shows an empty list.
     */
    @Override
    public void getTasks(List<Task> getTasksResultsList) {

        if (getTasksResultsList.size() == 0) {
            Toast.makeText(context, "کاری وجود ندارد.", Toast.LENGTH_SHORT).show();
        }

        tag = "tasksOfProject";

        tasksAdapter = new ir.soldafen.mahansocial.AdapterNew.TasksAdapter(context, getTasksResultsList, tag);
        rcTasks.setAdapter(tasksAdapter);

    }
}
