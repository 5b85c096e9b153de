/*
 * Turns each ProjectTaskList inside a TaskList into one TaskListFragment page for a pager. The
 * page count and page contents both read the same list.
 */
package ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectTaskList;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskList;

public class TaskListPagerFragmentAdapter extends FragmentStatePagerAdapter {

    private final TaskList taskLists;

    public TaskListPagerFragmentAdapter(FragmentManager fm, TaskList taskLists) {
        super(fm);
        this.taskLists = taskLists;
    }

    @Override
    public Fragment getItem(int position) {

        if (taskLists != null && taskLists.getTask_list() != null && taskLists.getTask_list().size() >= position) {

            return TaskListFragment.newInstance(taskLists.getTask_list().get(position));
        }

        return null;
    }

    @Override
    public int getCount() {
        // A null TaskList or a null inner list gives zero pages.
        return taskLists != null && taskLists.getTask_list() != null ? taskLists.getTask_list().size() : 0;
    }

    @Override
    public float getPageWidth(int position) {

        // With one list the page fills the width; with two or more, each page takes 93% so the
        // next page shows at the edge.
        return getCount() == 1 ? 1 : .93f;
    }
}
