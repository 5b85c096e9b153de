/*
 * Supplies a three-page pager with starred projects, my tasks and all projects. getItem creates
 * each fragment the first time it is asked for and keeps it in a field, so later sort and filter
 * calls reach the same instance. The sort setters store a direction and forward it only if the
 * fragment already exists. The filter methods call their fragment directly, so getItem must have
 * run for that page first.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import ir.soldafen.mahansocial.Adapter.SmartFragmentStatePagerAdapter;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.Task.UI.Filter.model.TaskFilter;
import ir.soldafen.mahansocial.Task.UI.Project.AllProjects_Fragment.AllProjectsFragment;
import ir.soldafen.mahansocial.Task.UI.Project.StarProjects_Fragment.StarProjectsFragment;
import ir.soldafen.mahansocial.Task.UI.Task.MyTasks_Fragment.MyTasksFragment;

public class TaskBottomBarAdapter extends SmartFragmentStatePagerAdapter {
    /**
     * Must match the three pages handled by getItem.
     */
    final int TaskPagesCount = 3;
    private Context context;
    MyTasksFragment myTasksFragment;
    AllProjectsFragment allProjectsFragment;
    StarProjectsFragment starProjectsFragment;
    private String sortDirProject = "DESC";
    private String sortDirTask = "DESC";
    private String sortDirStar = "DESC";


    public TaskBottomBarAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: // starred projects
                if (starProjectsFragment == null)
                    starProjectsFragment = new StarProjectsFragment(context);
                return starProjectsFragment;
            case 1: // my tasks
                // Reset to "DESC" each time the pager asks for this page; the value is not passed
                // to the fragment here.
                sortDirTask = "DESC";
                if (myTasksFragment == null)
                    myTasksFragment = new MyTasksFragment(context);
                return myTasksFragment;
            case 2: // all projects
                sortDirProject = "DESC";
                if (allProjectsFragment == null)
                    allProjectsFragment = new AllProjectsFragment(context);
                return allProjectsFragment;
            default:
                // This fragment is not kept in a field, so sort and filter calls never reach it.
                return new MyTasksFragment(context);
        }
    }

    @Override
    public int getCount() {
        return TaskPagesCount;
    }


    /**
     * If the fragment has not been created yet, only the field changes, and getItem later resets
     * it to "DESC".
     */
    public void setSortProject(String sortdir) {
        sortDirProject = sortdir;
        if (allProjectsFragment != null)
            allProjectsFragment.setSortDir(sortDirProject);
    }

    public void setSortTAsk(String sortdir) {
        sortDirTask = sortdir;
        if (myTasksFragment != null)
            myTasksFragment.setSortDir(sortDirTask);
    }

    /**
     * Forwards the direction to the starred fragment only if that fragment has been created.
     */
    public void setSortStar(String sortdir) {
        sortDirTask = sortdir;
        if (starProjectsFragment != null)
            starProjectsFragment.setSortDir(sortDirTask);
    }


    private static final String TAG = "Projectttttt";

    public void filterTask(TaskFilter taskFilter) {
        // Throws NullPointerException if getItem has not yet created the my-tasks page.
        myTasksFragment.filterTask(taskFilter);
    }

    public void filterProject(Project project) {
        // Logs the filter's start and end dates before forwarding; a null project throws here.
        Log.d(TAG, "filterProject: " + project.getStart_date());
        Log.d(TAG, "filterProject: " + project.getEnd_date());
        allProjectsFragment.filterTask(project);
    }
}
