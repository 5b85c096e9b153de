package ir.soldafen.mahansocial.Task.UI.Task.TaskNavigationDrawer_Activity;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ir.soldafen.mahansocial.Activity.BaseActivity;
import ir.soldafen.mahansocial.R;

/**
 * Wraps subclasses in the drawer layout. Whatever layout id a subclass passes is inflated into the
 * drawer's content frame.
 */
public class TaskNavigationDrawerActivity extends BaseActivity {
    private RelativeLayout relativeLayout;
    @Override
    public void setContentView(@LayoutRes int layoutResID) {

        super.setContentView(R.layout.activity_task_navigation_drawer);

        ViewGroup content = (ViewGroup) findViewById(R.id.frmLayoutContent);
        // The subclass layout is inflated and attached to content; the click listener below
        // sits on the drawer row that is shown.
        LayoutInflater.from(this).inflate(layoutResID, content, true);

        relativeLayout = findViewById(R.id.rlAllProjects);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(TaskNavigationDrawerActivity.this, "???", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
