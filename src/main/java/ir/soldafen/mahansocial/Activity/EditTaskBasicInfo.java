/*
 * Shows a task's name and description for editing, with the name prefilled from the "TaskName"
 * extra. The clear icon next to each field is shown only while that field holds non-blank text.
 * Every click goes through the one onClick switch. The edit button only shows a toast; nothing is
 * saved or returned to the caller.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import ir.soldafen.mahansocial.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EditTaskBasicInfo extends AppCompatActivity implements View.OnClickListener {
    private EditText  ETtaskName;
     private Button BtnEditTask;
    private ImageView ImgViewTaskDescription,ImgViewBack;
    private ImageView ImgViewDeleteTaskName;
    /**
     * Wraps the base context with Calligraphy so its font settings reach this screen's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    private  String taskName;
    private EditText ETtaskDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_task_basic_info);
        // A touch outside the window does not close the screen; only the back icon or the system
        // Back key does.
        setFinishOnTouchOutside(false);

        ETtaskName=(EditText)findViewById(R.id.ET_addTaskName);
        ETtaskDescription=(EditText)findViewById(R.id.ET_addtaskDescription);
        ImgViewTaskDescription=(ImageView) findViewById(R.id.ImgView_deleteTaskDescription);
        BtnEditTask=(Button) findViewById(R.id.Btn_editTask);
        ImgViewBack=(ImageView)findViewById(R.id.ImgView_back);
        ImgViewDeleteTaskName=(ImageView)findViewById(R.id.ImgView_deleteTaskName);
        ImgViewTaskDescription.setOnClickListener(this);
        BtnEditTask.setOnClickListener(this);
        ImgViewBack.setOnClickListener(this);
        ImgViewDeleteTaskName.setOnClickListener(this);
        taskName=getIntent().getStringExtra("TaskName");
        // getStringExtra gives null when the extra is absent; the name field then stays empty and
        // the icon keeps its layout visibility.
        if(taskName!=null){
            ETtaskName.setText(taskName);
            // Set by hand because the name watcher is attached only after this setText, so it does
            // not fire for the prefilled text.
            ImgViewDeleteTaskName.setVisibility(View.VISIBLE);
        }
        ETtaskDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text is trimmed first, so a description made only of spaces hides the clear
                // icon.
                if(s.toString().trim().length()>0){
                    ImgViewTaskDescription.setVisibility(View.VISIBLE);
                }else
                ImgViewTaskDescription.setVisibility(View.GONE);
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ETtaskName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().trim().length()>0){
                    ImgViewDeleteTaskName.setVisibility(View.VISIBLE);
                }else
                    ImgViewDeleteTaskName.setVisibility(View.GONE);
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        // Each of the four views registered in onCreate is handled by its id; other ids do
        // nothing.
        switch (v.getId()){
            case R.id.ImgView_deleteTaskDescription:
                // Emptying the field fires the description watcher, which hides this clear icon.
                ETtaskDescription.setText("");
                break;
            case R.id.ImgView_back:
                finish();
                break;
            case R.id.Btn_editTask:
                Toast.makeText(this, "در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ImgView_deleteTaskName:
                // As with the description, the name watcher then sees empty text and hides the
                // icon.
                ETtaskName.setText("");
                break;
        }
    }
}
