/*
 * Shows time records grouped under date headers in an expandable list, and opens a screen for
 * adding a time record from a floating button. Each call to onCreateView builds the same sample
 * data: two Time entries become the children of one AllDates header, and that header is the
 * adapter's only parent row. The RecyclerView gets a vertical LinearLayoutManager and a
 * TaskTimeExpandableAdapter built from that parent list.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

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

import ir.soldafen.mahansocial.Activity.AddNewTimeRecordActivity;
import ir.soldafen.mahansocial.Class.AllDates;
import ir.soldafen.mahansocial.Class.TaskTimeExpandableAdapter;
import ir.soldafen.mahansocial.Class.Time;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectTimeFragment extends Fragment implements View.OnClickListener {

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView RCtime;
    private TaskTimeExpandableAdapter taskTimeExpandableAdapter;
    private FloatingActionButton FabAddTime;
    private ProgressBar progressBar;
    /**
     * Parent rows handed to the adapter; each AllDates header is also a ParentObject, which is why
     * the headers can be copied straight into this list.
     */
    private List<ParentObject> parentObjects;
    private List<Time> timeList;
    private List<AllDates> headers;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.project_time_fragment, container, false);
        RCtime = (RecyclerView)view.findViewById(R.id.RC_times);
        mLayoutManager = new LinearLayoutManager(getActivity());
        RCtime.setLayoutManager(mLayoutManager);
        FabAddTime = (FloatingActionButton) view.findViewById(R.id.fab_addTime);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        // The lists are recreated on every onCreateView, so returning to this fragment rebuilds
        // the single header instead of appending duplicates to old data.
        headers =new ArrayList<>();
        parentObjects = new ArrayList<>();
        timeList = new ArrayList<Time>();

        // Hard-coded sample entries; the time value is kept as a string such as 5.50.
        Time time = new Time();
        time.setTime("5.50");
        time.setTaskName("myTask1");
        time.setDescription("description1");

        Time time1 = new Time();
        time1.setTime("1.50");
        time1.setTaskName("myTask2");
        time1.setDescription("description2");
        timeList.add(time);
        timeList.add(time1);
        AllDates allDates = new AllDates();
        allDates.setDate("Jan 31.2018");
        // Children are collected as plain Objects because that is the element type passed to
        // setChildObjectList.
        List<Object> childObjectList = new ArrayList<>();

        for (int i = 0; i < timeList.size(); i++) {
            childObjectList.add(timeList.get(i));
        }
        // If setting the children throws, the stack trace is printed and the header is still added
        // below.
        try {
            allDates.setChildObjectList(childObjectList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        headers.add(allDates);
        for (int i = 0; i < headers.size(); i++) {
            parentObjects.add(headers.get(i));
        }

        taskTimeExpandableAdapter = new TaskTimeExpandableAdapter(getActivity(), parentObjects);
        // Lets a tap anywhere on a date row, not only on its expand icon, open or close it.
        taskTimeExpandableAdapter.setParentAndIconExpandOnClick(true);
        RCtime.setAdapter(taskTimeExpandableAdapter);

        FabAddTime.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the add button is registered with this listener, so its id is the only case.
        switch (v.getId()){
            case R.id.fab_addTime:
                Intent intent = new Intent(getActivity(), AddNewTimeRecordActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }
}
