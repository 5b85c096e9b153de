/*
 * Shows the directives of one meeting in a vertical RecyclerView and keeps a local database copy
 * of them in step with the server. The list comes from the "directives" argument when one is
 * given. Otherwise it is read from HamsooDBHelper, each directive gets its assigns attached, and a
 * server request through VolleyFunctions follows. The fragment passes itself to DirectivesAdapter
 * as the delete and edit callbacks and to VolleyFunctions as the fetch callback, so every reply
 * lands back here. After a fetch or a delete, a new DirectivesAdapter is built and set on the
 * RecyclerView; the old one is not notified.
 */
package ir.soldafen.mahansocial.view.Fragment.Meeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.Activity.Meeting.AddNewDirectiveActivity;
import ir.soldafen.mahansocial.AdapterNew.Meeting.DirectivesAdapter;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteAssignCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteDirectiveCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditDirectiveCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetDirectivesOfMeetingCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Meeting.Assign;
import ir.soldafen.mahansocial.Model.Meeting.Directive;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentDirectives extends Fragment implements View.OnClickListener, DeleteDirectiveCallback, DeleteAssignCallback, GetDirectivesOfMeetingCallback, EditDirectiveCallback {

    private GetDirectivesOfMeetingCallback getDirectivesOfMeetingCallback;
    private DirectivesAdapter directivesAdapter;
    private FloatingActionButton fabCreateApproval;
    private RecyclerView rcApprovalsList;
    private ProgressBar progressBar;
    private List<Directive> directives = new ArrayList<>();
    private List<Assign> assigns = new ArrayList<>();
    private String meetingId;
    private String status = "";
    private HamsooDBHelper hamsooDBHelper;
    private VolleyFunctions volleyFunctions;
    private String tag;

    private RelativeLayout rlNoApproval;
    private RelativeLayout rlNoApprovalBg;
    private TextView tv_noApprovalText;
    private DeleteDirectiveCallback deleteDirectiveCallback;
    private DeleteAssignCallback deleteAssignCallback;
    private EditDirectiveCallback editDirectiveCallback;

    private RecyclerView.LayoutManager mLayoutManager;
    private boolean accessibility = true;

    /**
     * Creates the database helper here, before onCreateView reads the cache. The callback field is
     * this fragment itself, and onStart skips the network fetch while it is null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            hamsooDBHelper = new HamsooDBHelper(getActivity());
            getDirectivesOfMeetingCallback = (GetDirectivesOfMeetingCallback) this;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no such argument, directives is null, and onCreateView then loads from the local
        // database and the server instead.
        directives = (List<Directive>) getArguments().getSerializable("directives");
        accessibility = getArguments().getBoolean("accessibility");
        meetingId = getArguments().getString("meetingId");
        // Replaces the empty-string default. A status of "end" hides the create button in
        // onCreateView.
        status = getArguments().getString("status");
        // The fragment is its own delete and edit callback. Every DirectivesAdapter built below
        // receives these references.
        deleteDirectiveCallback = this;
        deleteAssignCallback = this;
        editDirectiveCallback = this;
    }

    private List<Directive> oldDirectives = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.approvals_fragment, container, false);

        volleyFunctions = new VolleyFunctions(getActivity());
        tag = getArguments().getString("editDirectiveTag");

        rlNoApprovalBg = (RelativeLayout) view.findViewById(R.id.rl_noApprovalBg);
        rlNoApproval = (RelativeLayout) view.findViewById(R.id.rl_noApproval);
        tv_noApprovalText = (TextView) view.findViewById(R.id.tv_noApprovalText);
        fabCreateApproval = (FloatingActionButton) view.findViewById(R.id.fab_createApproval);
        rcApprovalsList = (RecyclerView) view.findViewById(R.id.rc_approvalsList);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcApprovalsList.setLayoutManager(mLayoutManager);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        fabCreateApproval.setOnClickListener(this);
        // A finished meeting gets no create button at all. Otherwise the button stays visible but
        // is enabled only when the accessibility argument is true.
        if (status.equals("end")) {
            fabCreateApproval.setEnabled(false);
            fabCreateApproval.setVisibility(View.GONE);
        } else {
            fabCreateApproval.setEnabled(accessibility);
        }

        if (directives != null) {
            directivesAdapter = new DirectivesAdapter(getActivity(), directives, progressBar, meetingId, deleteDirectiveCallback, deleteAssignCallback, editDirectiveCallback);
            rcApprovalsList.setAdapter(directivesAdapter);
        } else {
            if (meetingId != null) {
                try {
                    directives = new ArrayList<>();
                    // The cache read is wrapped, so a database failure leaves the list as it
                    // stands and the server request below still goes out.
                    directives.addAll(hamsooDBHelper.getDirectivesOfMeeting(meetingId));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (directives != null) {
                    // Collects the assigns of every cached directive into one flat list, which the
                    // loop below splits back up by directive id.
                    for (int i = 0; i < directives.size(); i++) {
                        assigns.addAll(hamsooDBHelper.getAllAssignsOfSpecificDirective(directives.get(i).getDirective_id()));
                    }
                    if (assigns != null) {
                        // For each directive, keeps the assigns whose directive id matches. The
                        // scan is nested, so 3 directives with 10 assigns in all make 30
                        // comparisons. A directive with no matching assign gets an empty list, not
                        // null.
                        for (int i = 0; i < directives.size(); i++) {
                            List<Assign> assignList = new ArrayList<>();
                            for (int j = 0; j < assigns.size(); j++) {
                                if (assigns.get(j).getDirectiveId() == directives.get(i).getDirective_id()) {
                                    assignList.add(assigns.get(j));
                                }
                            }
                            directives.get(i).setAssigns(assignList);
                        }
                    }
                    directivesAdapter = new DirectivesAdapter(getActivity(), directives, progressBar, meetingId, deleteDirectiveCallback, deleteAssignCallback, editDirectiveCallback);
                    rcApprovalsList.setAdapter(directivesAdapter);
                }
                // The cached list is shown first and is replaced when the server reply reaches
                // getDirectivesOfMeeting.
                volleyFunctions.getDirectivesOfMeeting(progressBar, meetingId, getDirectivesOfMeetingCallback);
                // With an editDirectiveTag argument, the list is read again from the cache right
                // after the request is sent. This copy does not go through the assign-matching
                // step above.
                if (tag != null) {
                    directives.clear();
                    directives.addAll(hamsooDBHelper.getDirectivesOfMeeting(meetingId));
                    directivesAdapter = new DirectivesAdapter(getActivity(), directives, progressBar, meetingId, deleteDirectiveCallback, deleteAssignCallback, editDirectiveCallback);
                    rcApprovalsList.setAdapter(directivesAdapter);
                }
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from AddNewDirectiveActivity, so the server list
        // replaces whatever is shown. This also happens when the list came from the arguments.
        if (meetingId != null && getDirectivesOfMeetingCallback != null) {
            volleyFunctions.getDirectivesOfMeeting(progressBar, meetingId, getDirectivesOfMeetingCallback);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_createApproval:
                // No result is awaited here; the list is refreshed by the fetch in onStart.
                Intent intent = new Intent(getActivity(), AddNewDirectiveActivity.class);
                intent.putExtra("meetingId", meetingId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void deleteDirective() {
        // Reloads from the cache without checking any outcome, so the cache must already reflect
        // the deletion.
        directives.clear();
        directives.addAll(hamsooDBHelper.getDirectivesOfMeeting(meetingId));
        directivesAdapter = new DirectivesAdapter(getActivity(), directives, progressBar, meetingId, deleteDirectiveCallback, deleteAssignCallback, editDirectiveCallback);
        rcApprovalsList.setAdapter(directivesAdapter);
    }

    @Override
    public void getDirectivesOfMeeting(List<Directive> directives) {
        // The adapter is bound to the server's list passed in, not to the directives field, which
        // keeps its previous contents.
        directivesAdapter = new DirectivesAdapter(getActivity(), directives, progressBar, meetingId, deleteDirectiveCallback, deleteAssignCallback, editDirectiveCallback);
        rcApprovalsList.setAdapter(directivesAdapter);

        // Cleared once even when the server's list is empty, so directives removed remotely do
        // not stay in the cache.
        hamsooDBHelper.deleteDirectiveByMeetingId(meetingId);

        // Adds the directives one at a time after the clear above, so afterwards the cache holds
        // the server's directives for this meeting.
        for (int i = 0; i < directives.size(); i++) {
            hamsooDBHelper.addDirective(directives.get(i));
        }
    }

    @Override
    public void deleteAssign(Boolean completed, String assignId) {
        // Only a completed server deletion removes the assign locally. On failure, the cache and
        // the list stay as they are and only a toast is shown.
        if (completed) {
            hamsooDBHelper.deleteAssignById(assignId);
            Toast.makeText(getActivity(), "تخصیص با موفقیت حذف شد", Toast.LENGTH_SHORT).show();
            directives.clear();
            directives.addAll(hamsooDBHelper.getDirectivesOfMeeting(meetingId));
            directivesAdapter = new DirectivesAdapter(getActivity(), directives, progressBar, meetingId, deleteDirectiveCallback, deleteAssignCallback, editDirectiveCallback);
            rcApprovalsList.setAdapter(directivesAdapter);
        } else {
            Toast.makeText(getActivity(), "خطای سرور - تخصیص حذف نشد", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads the list from the cache for the given meeting id, creating the list and the helper
     * if they are missing. rcApprovalsList must already exist, so onCreateView has to have run
     * first. The id is given to the new adapter, while the meetingId field is left unchanged.
     */
    public void refreshAdapter(String id) {
        if (directives == null) {
            directives = new ArrayList<>();
        }
        if (hamsooDBHelper == null) {
            hamsooDBHelper = new HamsooDBHelper(getActivity());
        }
        directives.clear();
        directives.addAll(hamsooDBHelper.getDirectivesOfMeeting(id));
        directivesAdapter = new DirectivesAdapter(getActivity(), directives, progressBar, id, deleteDirectiveCallback, deleteAssignCallback, editDirectiveCallback);
        rcApprovalsList.setAdapter(directivesAdapter);
    }

    @Override
    public void editDirective(String directiveId) {
    }
}
