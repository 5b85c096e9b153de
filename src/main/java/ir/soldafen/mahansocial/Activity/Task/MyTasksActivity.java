/*
 * Shows the user's tasks in a vertical list, loading them through VolleyFunctions.getTasks with
 * this activity as the GetTasksCallback that receives the result. The same request runs once when
 * the screen is created and again on each pull-to-refresh. getTasks(List) then builds a fresh
 * TasksAdapter for the returned list. The header also opens a sort dialog that stores the chosen
 * order in shared preferences and links to the task filter screen. A text watcher keeps the
 * trimmed search text in keyWord.
 */
package ir.soldafen.mahansocial.Activity.Task;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import ir.soldafen.mahansocial.AdapterNew.TasksAdapter;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTasksCallback;

import java.util.List;

public class MyTasksActivity extends AppCompatActivity implements View.OnClickListener, GetTasksCallback {
    private VolleyFunctions volleyFunctions;
    private GetTasksCallback getTasksCallback;
    private RecyclerView rcTasks;
    private TextView tvFilterTasks, tvSortTasks;
    private ImageView ImgViewoptionsMenu,imgViewBack,imgViewSearchTask;
    private RecyclerView.LayoutManager mLayoutManager;
    private ViewPager viewPager;
    private SmartTabLayout smartTabLayout;
    private EditText etSearchTask;
    private SharedPreferences values;
    private String keyWord;
    private TasksAdapter tasksAdapter;
    private ProgressBar tasksProgressBar;
    private SwipeRefreshLayout swipeRefreshTasks;
    private String tag;
    Task task;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_works);
        task = new Task();
        // VolleyFunctions gets this activity as its context before any request is made.
        volleyFunctions = new VolleyFunctions(this);
        // Kept as a field so the refresh listener, an anonymous class in which this would mean the
        // listener itself, can pass the activity as the callback.
        getTasksCallback = MyTasksActivity.this;
        // Private preferences stored under Statics.MAHAN, which is where the sort dialog writes
        // its choice.
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        tasksProgressBar = findViewById(R.id.tasksProgressBar);
        ImgViewoptionsMenu=findViewById(R.id.ImgView_optionsMenu);
        smartTabLayout=findViewById(R.id.viewpagertab);
        viewPager=findViewById(R.id.viewpager);
        imgViewBack=findViewById(R.id.imgViewBack);
        imgViewSearchTask=findViewById(R.id.imgViewSearchTask);
        etSearchTask=findViewById(R.id.etSearchTask);
        tvFilterTasks = findViewById(R.id.tvFilterTasks);
        tvSortTasks = findViewById(R.id.tvSortTasks);
        swipeRefreshTasks = findViewById(R.id.swipeRefreshTasks);
        rcTasks = findViewById(R.id.rcTasks);
        mLayoutManager = new LinearLayoutManager(this);
        rcTasks.setLayoutManager(mLayoutManager);
        imgViewBack.setOnClickListener(this);
        imgViewSearchTask.setOnClickListener(this);
        tvSortTasks.setOnClickListener(this);
        tvFilterTasks.setOnClickListener(this);
        // The first load starts only after every view is bound and the layout manager is set, so
        // the progress bar and refresh layout handed over are already in place.
        volleyFunctions.getTasks(task, "", "", "1", "25", tasksProgressBar, swipeRefreshTasks, getTasksCallback);
        swipeRefreshTasks.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sends exactly the same arguments as the first load, so a refresh repeats that
                // request.
                volleyFunctions.getTasks(task, "", "", "1", "25", tasksProgressBar, swipeRefreshTasks, getTasksCallback);
            }
        });
        etSearchTask.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Space-only input gives an empty keyWord: "  ab " becomes "ab" and "   " becomes
                // "".
                if(s.toString().trim().length()>0)
                    keyWord=s.toString().trim();
                else
                    keyWord="";

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgViewBack:
                finish();
                break;
            case R.id.tvSortTasks:

                 // Declared final so the radio listener below can dismiss it.
                 final Dialog dialog=new Dialog(MyTasksActivity.this);
                 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                 dialog.setContentView(R.layout.sort_meettings_by_date);
                 dialog.show();
                 RadioGroup rgSort = dialog.findViewById(R.id.rg_sort);
                 rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        // The choice is saved with commit, which writes synchronously before the
                        // dialog closes, and the dialog closes on any checked change, even one
                        // whose id has no case.
                        switch (checkedId) {
                            case R.id.rb_newest:
                                values.edit().putString(Statics.TASK_SORT_KEY , "newest").commit();
                                break;
                            case R.id.rb_oldest:
                            values.edit().putString(Statics.TASK_SORT_KEY , "oldest" ).commit();
                                break;
                        }
                        dialog.dismiss();
                     }
                 });
                break;
            case R.id.tvFilterTasks:
                startActivity(new Intent(MyTasksActivity.this,FilterTaskActivity.class));

                break;
        }

    }

    @Override
    public void getTasks(List<Task> tasks) {
        // An empty list still gets an adapter, so rows shown earlier are replaced along with the
        // toast; the list must not be null, since size() is called on it first.
        if(tasks.size()==0)
            Toast.makeText(this, "کاری وجود ندارد.", Toast.LENGTH_SHORT).show();
        tag = "myTasks";
        // A new adapter is built for every result instead of updating the old one, always with the
        // tag myTasks.
        tasksAdapter = new TasksAdapter(MyTasksActivity.this, tasks , tag);
        rcTasks.setAdapter(tasksAdapter);

    }
}
