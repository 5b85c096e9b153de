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
 * Wraps subclasses in the drawer layout. Whatever layout id a subclass passes is ignored and the
 * drawer layout is used instead.
 */
public class TaskNavigationDrawerActivity extends BaseActivity {
    private View rootView;
    private RelativeLayout relativeLayout;
    @Override
    public void setContentView(@LayoutRes int layoutResID) {

        super.setContentView(R.layout.activity_task_navigation_drawer);

        ViewGroup content = (ViewGroup) findViewById(R.id.frmLayoutContent);
        // Inflated with attachToRoot false and never added to content, so the click listener below
        // sits on a view that is not shown.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_task_navigation_drawer, content, false);

        relativeLayout = rootView.findViewById(R.id.rlAllProjects);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(TaskNavigationDrawerActivity.this, "???", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
