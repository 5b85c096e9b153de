/*
 * Shows the project task screen: a vertical RecyclerView and a floating button that opens
 * AddTaskOrTaskListActivity. onCreateView sets the list's layout manager and creates empty lists
 * for tasks, TaskList headers and ParentObjects. No adapter is attached in this class.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import ir.soldafen.mahansocial.Activity.AddTaskOrTaskListActivity;
import ir.soldafen.mahansocial.AdapterNew.ExpandableRecyclerAdapter;
import ir.soldafen.mahansocial.Class.TaskList;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;

import java.util.ArrayList;
import java.util.List;

public class ProjectTasksFragment extends Fragment implements View.OnClickListener {
    private FloatingActionButton FabAddTaskOrTaskList;
    private Context context;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView RCtaskLists;
    private List<Task> tasksWithoutSpecificParent;
    private List<TaskList> headers;
    private ExpandableRecyclerAdapter expandableRecyclerAdapter;
    private List<ParentObject> parentObjects;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.project_tasks_fragment, container, false);
        // The button is kept in this field and looked up again by id below to attach the listener;
        // both lookups return the same view.
        FabAddTaskOrTaskList = (FloatingActionButton) v.findViewById(R.id.fab_addTaskOrTaskList);
        RCtaskLists = (RecyclerView) v.findViewById(R.id.RC_taskLists);
        mLayoutManager = new LinearLayoutManager(getActivity());
        RCtaskLists.setLayoutManager(mLayoutManager);
        // Fresh empty lists on each view creation, so nothing carries over when the view is
        // rebuilt.
        tasksWithoutSpecificParent = new ArrayList<>();
        headers = new ArrayList<>();
        parentObjects = new ArrayList<>();
        v.findViewById(R.id.fab_addTaskOrTaskList).setOnClickListener(this);


        return v;
    }


    @Override
    public void onClick(View v) {
        // Starts the add screen with no extras, so it receives nothing about the current project
        // from here.
        if (v.getId() == R.id.fab_addTaskOrTaskList) {
            Intent intent = new Intent(getActivity(), AddTaskOrTaskListActivity.class);
            getActivity().startActivity(intent);
        }

    }
}
