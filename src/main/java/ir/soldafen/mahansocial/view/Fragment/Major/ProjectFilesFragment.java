/*
 * Shows a task's attached files in a two-column grid, and opens UploadAttachmentsActivity from a
 * floating button. onCreate pulls a serialized list of TaskFile from the "taskFiles" argument.
 * onCreateView copies that list into a new one for TaskAttachmentsAdapter and shows a toast when
 * there are no files.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Activity.UploadAttachmentsActivity;
import ir.soldafen.mahansocial.AdapterNew.TaskAttachmentsAdapter;
import ir.soldafen.mahansocial.Model.Task.TaskFile;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectFilesFragment extends Fragment implements View.OnClickListener {
    private RecyclerView.LayoutManager mLayoutManager;
    private List<TaskFile> filesList;
    private TaskAttachmentsAdapter taskAttachmentsAdapter;
    private RecyclerView RCattachments;
    private FloatingActionButton FabAddAttachments;
    private ProgressBar progressBar;
    /**
     * Starts empty but is replaced in onCreate by whatever the arguments hold, which may be null.
     */
    private List<TaskFile> taskFiles = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created with a Bundle. The
        // unchecked cast assumes the stored Serializable is a List of TaskFile.
        taskFiles = (List<TaskFile>) getArguments().getSerializable("taskFiles");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.project_files_fragment, container, false);
        // Two columns, so for example five files fill three rows, the last with one cell.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        RCattachments = (RecyclerView) v.findViewById(R.id.RC_files);
        FabAddAttachments = (FloatingActionButton) v.findViewById(R.id.fab_addAttachment);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        RCattachments.setLayoutManager(mLayoutManager);
        // A new list is made each time the view is created, so coming back to the fragment
        // rebuilds the grid from taskFiles without duplicates.
        filesList = new ArrayList<>();
        if (taskFiles != null)
            for (int i = 0; i < taskFiles.size(); i++) {
                filesList.add(taskFiles.get(i));
            }
        // Catches both a null argument and an empty list. The adapter is still attached, so the
        // grid is simply empty.
        if (filesList.size() == 0) {
            Toast.makeText(getContext(), "فایلی وجود ندارد.", Toast.LENGTH_SHORT).show();
        }

        taskAttachmentsAdapter = new TaskAttachmentsAdapter(getActivity(), filesList);
        RCattachments.setAdapter(taskAttachmentsAdapter);
        FabAddAttachments.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_addAttachment) {
            Intent intent = new Intent(getActivity(), UploadAttachmentsActivity.class);
            getActivity().startActivity(intent);
        }
    }



}
