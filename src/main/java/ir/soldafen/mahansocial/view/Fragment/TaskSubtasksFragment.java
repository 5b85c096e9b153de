/*
 * Shows a task's subtasks in an expandable list with two groups, open ones first and completed
 * ones second. onCreateView builds three sample subtasks, sorts them into the two groups by hand,
 * wraps each group as a parent object with its children and hands the parents to
 * SubtasksExpandableAdapter. The floating button opens AddSubtaskActivity, with this fragment
 * acting as its click listener.
 */
package ir.soldafen.mahansocial.view.Fragment;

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
import android.widget.ProgressBar;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import ir.soldafen.mahansocial.Activity.AddSubtaskActivity;
import ir.soldafen.mahansocial.AdapterNew.SubtasksExpandableAdapter;
import ir.soldafen.mahansocial.Class.AllSubtasks;
import ir.soldafen.mahansocial.Class.SubtaskOfTask;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class TaskSubtasksFragment extends Fragment implements View.OnClickListener {
    private RecyclerView RCsubtasks;
    private FloatingActionButton FabAddSubtask;
    private ProgressBar progressBar;
    private RecyclerView.LayoutManager mLayoutManager;
    private SubtasksExpandableAdapter subtasksExpandableAdapter;
    /**
     * Source lists for the two groups; their contents are copied into each group's child list.
     */
    private List<SubtaskOfTask> openSubtasks, completedSubtasks;
    private List<AllSubtasks> headers;
    /**
     * The list the expandable adapter actually receives; headers are copied into it in display
     * order.
     */
    private List<ParentObject> parentObjects;

    /**
     * Public and argument-free so the framework can recreate the fragment.
     */
    public TaskSubtasksFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.task_subtasks_fragment, container, false);


        RCsubtasks = (RecyclerView) v.findViewById(R.id.RC_subtasks);
        mLayoutManager = new LinearLayoutManager(getActivity());
        RCsubtasks.setLayoutManager(mLayoutManager);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        FabAddSubtask = (FloatingActionButton) v.findViewById(R.id.fab_addSubtask);

        FabAddSubtask.setOnClickListener(this);

        // All lists are recreated on every view creation, so a rebuilt view starts from the same
        // data without duplicates.
        parentObjects = new ArrayList<>();
        openSubtasks = new ArrayList<>();
        completedSubtasks = new ArrayList<SubtaskOfTask>();

        SubtaskOfTask temp1 = new SubtaskOfTask();
        temp1.setSubName("SubTask1");
        temp1.setSubAssignee("Parsa");
        // The done flag is a string, "0" for open and "1" for completed; the group a subtask lands
        // in is chosen by which list it is added to, not by this flag.
        temp1.setSub_is_done("0");
        openSubtasks.add(temp1);

        SubtaskOfTask temp2 = new SubtaskOfTask();
        temp2.setSubName("subtask2");
        temp2.setSub_is_done("1");
        temp2.setSubAssignee("Parsa");
        completedSubtasks.add(temp2);
        SubtaskOfTask temp3 = new SubtaskOfTask();
        temp3.setSubName("subtask3");
        temp3.setSub_is_done("1");
        temp3.setSubAssignee("Parsa");
        completedSubtasks.add(temp3);

        //Here we create the group for open subtasks
        AllSubtasks allSubtasks = new AllSubtasks();
        allSubtasks.setName("ریزکارهای تکمیل نشده ");
        // Children are collected as Object because the library's parent objects hold their
        // children as a list of Object.
        ArrayList<Object> childListTodo = new ArrayList<Object>();

        for (int j = 0; j < openSubtasks.size(); j++) {
            childListTodo.add(openSubtasks.get(j));
        }
        // A failure here is only logged; building continues with the next group.
        try {
            allSubtasks.setChildObjectList(childListTodo);
        } catch (Exception e) {
            e.printStackTrace();
        }


        //Here we create the group for completed subtasks
        AllSubtasks allSubtasksAsli = new AllSubtasks();
        allSubtasksAsli.setName("ریزکارهای تکمیل شده ");
        ArrayList<Object> childListComplete = new ArrayList<Object>();

        for (int j = 0; j < completedSubtasks.size(); j++) {
            childListComplete.add(completedSubtasks.get(j));
        }
        try {
            allSubtasksAsli.setChildObjectList(childListComplete);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The order of insertion fixes the display order: the open group first, the completed
        // group second.
        headers = new ArrayList<>();
        headers.add(allSubtasks);
        headers.add(allSubtasksAsli);
        // Copied element by element because the adapter takes a list of ParentObject rather than
        // of AllSubtasks.
        for (int i = 0; i < headers.size(); i++) {
            parentObjects.add(headers.get(i));
        }

        subtasksExpandableAdapter = new SubtasksExpandableAdapter(getActivity(), parentObjects);

        // With this set, tapping anywhere on a group row, not only its icon, expands or collapses
        // it.
        subtasksExpandableAdapter.setParentAndIconExpandOnClick(true);

        RCsubtasks.setAdapter(subtasksExpandableAdapter);
        return v;


    }

    @Override
    public void onClick(View v) {
        // The id check matters because this fragment is the shared click listener; only the add
        // button is registered here.
        if (v.getId() == R.id.fab_addSubtask) {
            Intent goSubtask = new Intent(getActivity(), AddSubtaskActivity.class);
            // getActivity is non-null here because clicks only arrive while the fragment's view is
            // attached.
            getActivity().startActivity(goSubtask);
        }
    }
}
