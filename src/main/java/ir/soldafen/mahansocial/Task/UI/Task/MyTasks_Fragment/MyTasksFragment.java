/*
 * Lists the user's tasks in a RecyclerView and reloads them from the server on swipe refresh or
 * when the search text, the status radio selection or the sort direction changes. Each reload
 * writes name and status into the shared task field, wraps it in a new GetTasksInteractor and
 * presenter, and starts the request. Results come back to getTasks because onAttach registers this
 * fragment as the callback, and showTaskList puts them into the adapter. filterTask instead sends
 * a TaskFilter straight to VolleyFunctions, and tapping a row opens ShowTaskDetailActivity for
 * that task.
 */
package ir.soldafen.mahansocial.Task.UI.Task.MyTasks_Fragment;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.TasksAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTasksCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.TaskClickListener;
import ir.soldafen.mahansocial.Task.UI.Filter.model.TaskFilter;
import ir.soldafen.mahansocial.Task.UI.Project.ShowTaskDetail_Activity.ShowTaskDetailActivity;

import java.io.Serializable;
import java.util.List;

/**
 * The lint check is suppressed because this fragment also has a constructor that takes a Context.
 * The no-argument constructor is the one the system uses when it re-creates the fragment.
 */
@SuppressLint("ValidFragment")
public class MyTasksFragment extends Fragment implements MyTasksContract.myTasksView,
        GetTasksCallback,TaskClickListener{

    /**
     * Copied into task.setIs_done before each request; it starts at "0", and the radio group sets
     * it to "" for rbAllTask, "1" for rbTaskDone or "0" for rbTaskUnDone.
     */
    private String taskStatus="0";
    private TasksAdapter tasksAdapter;
    private RecyclerView rcTasks;
    private ProgressBar tasksProgressBar;
    private SwipeRefreshLayout swipeRefreshLayoutTasks;
    private VolleyFunctions volleyFunctions;
    private RadioGroup rgTaskStatus;
    private EditText etSearchTasks;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Assigned in onAttach, which runs before onCreateView, so the interactors built there already
     * receive a non-null callback.
     */
    private GetTasksCallback getTasksCallback;
    private String sortDir="DESC";
    /**
     * Replaced by a new instance, wrapping a new interactor, on every reload trigger.
     */
    private MyTasksContract.myTasksPresenter presenter;
    private Context context;
    private SwipeRefreshLayout rlSearch;
    /**
     * The single Task used as the query for every request, mutated in place by the listeners, so
     * earlier values persist: typing "abc" and then checking rbTaskDone requests name "abc" with
     * is_done "1".
     */
    Task task ;

    /**
     * The Context is kept from construction and used for Volley and the adapter. The fragment's own
     * context is used only when none was given here.
     */
    public MyTasksFragment(Context context) {
        this.context =context;
        task = new Task();
    }

    public MyTasksFragment() {
        task = new Task();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Registering here, before onCreateView, is what makes the callback available to the
            // interactors created there.
            getTasksCallback = this;
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (context == null)
            context = getContext();
        View view = inflater.inflate(R.layout.my_tasks_fragment,container,false);

        //initialize views
        initializeViews(view);
        //the class for accessing volley
        volleyFunctions = new VolleyFunctions(context);
        // Applies the default status before the first request, so the initial load asks with
        // is_done "0".
        task.setIs_done(taskStatus);
        // Passes null for the progress bar, so swipeRefreshLayoutTasks is the only view handed on
        // with the request.
        presenter = new MyTasksPresenterImpl(this,
                new GetTasksInteractor(volleyFunctions,task,null,
                        swipeRefreshLayoutTasks,getTasksCallback));
        //getting tasks from server
        presenter.requestMyTasksFromServer();
        //a textChangedListener on etSearchTasks
        etSearchTasks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including clearing the field, which sets the name to an
                // empty string; typing three letters sends three requests.
                task.setTask_name(editable.toString());
                // Re-applies the current status so the request combines the typed name with the
                // selected radio button.
                task.setIs_done(taskStatus);
                presenter = new MyTasksPresenterImpl(MyTasksFragment.this,
                        new GetTasksInteractor(volleyFunctions,task,null,
                                swipeRefreshLayoutTasks,getTasksCallback));
                presenter.requestMyTasksFromServer();
            }
        });
        //a onRefreshListener on swipeRefreshLayoutTasks for refresh data in page
        swipeRefreshLayoutTasks.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh changes neither name nor status; it repeats the request with whatever
                // task already holds.
                task.setIs_done(taskStatus);
                presenter = new MyTasksPresenterImpl(MyTasksFragment.this,
                        new GetTasksInteractor(volleyFunctions,task,null,
                                swipeRefreshLayoutTasks,getTasksCallback));
                presenter.requestMyTasksFromServer();
            }
        });

        rgTaskStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id rather than checkedId; an id outside the three
                // cases leaves taskStatus unchanged but still reloads.
                switch (rgTaskStatus.getCheckedRadioButtonId()) {
                    case R.id.rbAllTask:
                        taskStatus = "";
                        break;
                    case R.id.rbTaskDone:
                        taskStatus = "1";
                        break;
                    case R.id.rbTaskUnDone:
                        taskStatus = "0";
                        break;
                }

                task.setIs_done(taskStatus);
                presenter = new MyTasksPresenterImpl(MyTasksFragment.this,
                        new GetTasksInteractor(volleyFunctions,task,null,
                        swipeRefreshLayoutTasks,getTasksCallback));
                presenter.requestMyTasksFromServer();
            }
        });
        return view;
    }

    //it initials views of fragment
    public void initializeViews(View v){

        etSearchTasks = (EditText)v.findViewById(R.id.etSearchTasks);

        swipeRefreshLayoutTasks = (SwipeRefreshLayout)v.findViewById(R.id.swipeRefreshLayoutTasks);

        rcTasks = (RecyclerView)v.findViewById(R.id.rcTasks);
        // Uses the constructor context, or getContext() when none was given, because onCreateView
        // resolves context before calling this method.
        mLayoutManager = new LinearLayoutManager(context);
        rcTasks.setLayoutManager(mLayoutManager);

        tasksProgressBar = (ProgressBar)v.findViewById(R.id.tasksProgressBar);

        rgTaskStatus = (RadioGroup)v.findViewById(R.id.rgTaskStatus);

    }

    //it shows tasks in rcTasks
    @Override
    public void showTaskList(List<Task> tasks) {
        // The adapter is created from the first non-null list and reused afterwards; a null first
        // result leaves rcTasks without an adapter, and later calls hand any list, even null, to
        // updateTask.
        if (tasksAdapter==null)
        {
            if (tasks!=null)
            {
                tasksAdapter = new TasksAdapter(context,tasks);
                tasksAdapter.setTaskClickListener(this);
                rcTasks.setAdapter(tasksAdapter);
            }
        }else{
            tasksAdapter.updateTask(tasks);
        }
    }

    @Override
    public void getTasks(List<Task> tasks) {
        showTaskList(tasks);
    }

    //it Sets Direction of sorting in Task Page
    public void setSortDir(String dir)
    {
        // A null direction resets sortDir to "DESC". The reload below uses volleyFunctions and the
        // views, so this must be called after onCreateView has run.
        if (dir == null)
        {
            sortDir = "DESC";
        }
        else
        {
            sortDir = dir;
        }
        presenter = new MyTasksPresenterImpl(MyTasksFragment.this,
                new GetTasksInteractor(volleyFunctions,task,null,
                        swipeRefreshLayoutTasks,getTasksCallback));
        presenter.requestMyTasksFromServer();
        if (volleyFunctions==null)
        {
            volleyFunctions = new VolleyFunctions(context);
        }
        presenter.requestMyTasksFromServer();
    }

    public void filterTask(TaskFilter taskFilter)
    {
        // Skips the presenter and the shared task: the TaskFilter alone defines the query, and
        // results still arrive in getTasks. Needs volleyFunctions from onCreateView.
        volleyFunctions.getTasksFilter(taskFilter,"1","2000"
                ,null,swipeRefreshLayoutTasks,getTasksCallback);
    }


    @Override
    public void taskClickListener(int position, View view) {
        // position indexes the adapter's current list; that Task is put into the intent as a
        // Serializable under the key "task".
        Intent i = new Intent(getActivity(), ShowTaskDetailActivity.class);
        i.putExtra("task", (Serializable) tasksAdapter.getTasks().get(position));
        // Scene transitions need Lollipop or later; older versions start the activity without
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            FragmentActivity activity = getActivity();
            // Requires the clicked row to be a RelativeLayout whose children 0, 2 and 4 match
            // these transition names; another row layout would fail the cast or pair the wrong
            // views.
            Pair<View, String> p1 = Pair.create(((RelativeLayout) view).getChildAt(0), "imgViewTaskAssignee");
            Pair<View, String> p2 = Pair.create(((RelativeLayout) view).getChildAt(2), "tvAssigneeName");
            Pair<View, String> p3 = Pair.create(((RelativeLayout) view).getChildAt(4), "tvTaskTitle");
            ActivityOptions options = ActivityOptions
                    .makeSceneTransitionAnimation(activity, p1, p2, p3);
            startActivity(i, options.toBundle());
        }else {
            startActivity(i);
        }
    }

}
