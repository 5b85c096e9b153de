/*
 * Shows the files tab as a list filled by one network request for the project id taken from the
 * fragment arguments. The request runs when the view is created and again on each pull to refresh.
 * The reply comes back through getProjectFiles, which hands the list to ProjectFileAdapter.
 * Without a project id no request is made and the list stays empty.
 */
package ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.ProjectFile_Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.ProjectFileAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectFile;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectFilesCallback;

import java.util.List;

/**
 * The files tab of a project: every file attached to the project or to its tasks.
 */
public class ProjectFilesFragment extends Fragment implements GetProjectFilesCallback {

    private String projectId;
    private VolleyFunctions volleyFunctions;
    private ProjectFileAdapter projectFileAdapter;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The id travels in the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static ProjectFilesFragment newInstance(String projectId) {
        ProjectFilesFragment fragment = new ProjectFilesFragment();
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_files, container, false);
        if (getArguments() != null)
            projectId = getArguments().getString("projectId");
        // A new VolleyFunctions is made each time the view is created, bound to the fragment's
        // current context.
        volleyFunctions = new VolleyFunctions(getContext());
        progressBar = view.findViewById(R.id.pgb);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        RecyclerView rvFiles = view.findViewById(R.id.rvFiles);
        rvFiles.setLayoutManager(new LinearLayoutManager(getContext()));
        projectFileAdapter = new ProjectFileAdapter(getContext());
        rvFiles.setAdapter(projectFileAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFiles();
            }
        });
        loadFiles();
        return view;
    }

    private void loadFiles() {
        if (projectId != null)
            volleyFunctions.getProjectFiles(projectId, progressBar, swipeRefreshLayout, this);
    }

    @Override
    public void getProjectFiles(List<ProjectFile> projectFiles) {
        // A null result leaves the files already shown in place instead of emptying the list.
        if (projectFiles != null)
            projectFileAdapter.setFilesList(projectFiles);
    }
}
