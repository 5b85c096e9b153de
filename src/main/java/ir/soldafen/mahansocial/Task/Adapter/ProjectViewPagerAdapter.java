package ir.soldafen.mahansocial.Task.Adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.ProjectFile_Fragment.ProjectFilesFragment;
import ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.ProjectLog_Fragment.ProjectLogFragment;
import ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.ProjectTimeSheet_Fragment.ProjectTimeSheetFragment;

public class ProjectViewPagerAdapter extends FragmentPagerAdapter {

    private final Project project;
    private ProjectTimeSheetFragment projectTimeSheetFragment;

    public ProjectViewPagerAdapter(FragmentManager fm, Project project) {
        super(fm);
        this.project = project;
    }

    @Override
    public Fragment getItem(int position) {

        // Page order is 0 log, 1 time sheet, 2 files, matching getPageTitle.
        if (position == 1) {
            return ProjectTimeSheetFragment.newInstance(project.getProject_id());
        } else if (position == 2) {
            return ProjectFilesFragment.newInstance(project.getProject_id());
        } else if (position == 0) {
            return ProjectLogFragment.newInstance(project.getProject_id());
        } else {
            // Only reached for positions outside 0 to 2. getCount of 3 keeps the pager from asking
            // for them, and this page gets no project id.
            return new ProjectFilesFragment();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (position == 1) {
            // The cast holds because getItem builds a ProjectTimeSheetFragment for position 1. The
            // handle is overwritten each time that page is instantiated again.
            projectTimeSheetFragment = (ProjectTimeSheetFragment) item;
        }
        return item;
    }

    /**
     * Throws NullPointerException if tab 1 has not yet been instantiated.
     */
    public void refreshTimeSheet() {
        projectTimeSheetFragment.refreshTimeSheet();
    }

    @Override
    public int getCount() {
        // Must match the positions handled by getItem and getPageTitle.
        return 3;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same position order as getItem. Any position other than 0 or 1 gets
        // the files title.
        if (position == 0) {
            return "تاریخچه";
        } else if (position == 1) {
            return "کاربرگ زمان";
        } else {
            return "فایل ها";
        }
    }
}
