/*
 * Shows one task list as a vertical list of tasks and opens a task's detail screen when a row is
 * tapped. newInstance puts the list into the arguments bundle under "taskList", onCreate reads it
 * back into the field, and onViewCreated binds the list's name and tasks to the views. The
 * fragment registers itself as the adapter's click listener, so taps return to taskClickListener,
 * which reads the same field.
 */
package ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.ui.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectTaskList;
import ir.soldafen.mahansocial.Task.TaskCallbacks.TaskClickListener;
import ir.soldafen.mahansocial.Task.UI.Project.ShowTaskDetail_Activity.ShowTaskDetailActivity;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.adapter.adapter.TasksAdapter;

import java.io.Serializable;

public class TaskListFragment extends Fragment implements TaskClickListener {

    private ProjectTaskList taskList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the fragment to be built through newInstance, because the list is read only
        // from the arguments bundle and is not kept in savedInstanceState.
        taskList = (ProjectTaskList) getArguments().getSerializable("taskList");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getView() != null) {

            RecyclerView taskListRecycler = (RecyclerView) getView().findViewById(R.id.rvTaskLists);
            TextView tvTaskListTitle = (TextView) getView().findViewById(R.id.tvTaskListTitle);

            TasksAdapter tasksAdapter = new TasksAdapter(true);
            // Taps on a row come back to taskClickListener with that row's position, which is used
            // to index the same task list.
            tasksAdapter.setTaskClickListener(this);
            taskListRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            taskListRecycler.setAdapter(tasksAdapter);

            // Title and tasks are bound separately: a list with a name but no tasks still shows
            // its title while the adapter stays empty.
            if (taskList != null && taskList.getTask_list_name() != null) {
                tvTaskListTitle.setText(taskList.getTask_list_name());
            }

            if (taskList != null && taskList.getTasks() != null) {
                tasksAdapter.setTasks(taskList.getTasks());
            }
        }

    }

    /**
     * Serializes the whole list into the arguments, so the fragment holds its own copy and does
     * not share the caller's object.
     */
    public static TaskListFragment newInstance(ProjectTaskList projectTaskList) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("taskList", projectTaskList);

        TaskListFragment taskListFragment = new TaskListFragment();
        taskListFragment.setArguments(bundle);
        return taskListFragment;
    }

    @Override
    public void taskClickListener(int position, View view) {
        Intent intent = new Intent(getContext(), ShowTaskDetailActivity.class);

        // The task is attached only when the list and its tasks exist; otherwise the detail
        // activity still starts, but with no "task" extra.
        if (taskList != null && taskList.getTasks() != null && taskList.getTasks().size() >= position) {
            intent.putExtra("task", (Serializable) taskList.getTasks().get(position));
        }

        // The transition options are built from the host activity.
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
    }

}
