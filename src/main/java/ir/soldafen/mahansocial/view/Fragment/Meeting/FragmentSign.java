/*
 * Lists a meeting's members from the local database, with a search box that filters them, and
 * sends their signatures to the server when the register button is pressed. For each member an
 * empty Sign is created at the same index, and both lists go to SignsAdapter. The register button
 * later sends that same Sign list through VolleyFunctions, whose callback only shows a toast.
 */
package ir.soldafen.mahansocial.view.Fragment.Meeting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ir.soldafen.mahansocial.AdapterNew.Meeting.SignsAdapter;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.AnnounceAttendanceAndSignCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUser;
import ir.soldafen.mahansocial.Model.Meeting.Sign;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentSign extends Fragment implements View.OnClickListener, AnnounceAttendanceAndSignCallback {


    private String meetingId;
    private RecyclerView rcSignList;
    private SignsAdapter signsAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private EditText etSearchByNameOrJob;
    private RelativeLayout rlRegister;
    private ProgressBar progressBar;
    private HamsooDBHelper hamsooDBHelper;
    private List<MeetingUser> meetingMembers = new ArrayList<>();
    /**
     * Holds one Sign per entry in meetingMembers, at the same index. The adapter receives this
     * same list object, and it is what the register button submits.
     */
    private List<Sign> sings = new ArrayList<>();
    private VolleyFunctions volleyFunctions;
    private AnnounceAttendanceAndSignCallback announceAttendanceAndSignCallback;
    private RelativeLayout rlMain;
    private boolean accessibility;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meetingId = getArguments().getString("meetingId");
        accessibility = getArguments().getBoolean("accessibility");
    }

    /**
     * The helpers and the self-callback are set here, before onCreateView uses them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hamsooDBHelper = new HamsooDBHelper(getActivity());
        volleyFunctions = new VolleyFunctions(getActivity());
        announceAttendanceAndSignCallback = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_fragment, container, false);

        etSearchByNameOrJob = (EditText) view.findViewById(R.id.et_searchByNameOrJob);
        rcSignList = (RecyclerView) view.findViewById(R.id.rc_signList);
        mLayoutManager = new LinearLayoutManager(getActivity());
        rcSignList.setLayoutManager(mLayoutManager);
        rlRegister = (RelativeLayout) view.findViewById(R.id.btnRegister);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        rlMain = (RelativeLayout) view.findViewById(R.id.rlMain);

        // Only the direct children of rlMain are enabled or disabled; views nested deeper keep
        // their own state. The register button is set separately.
        for (int j = 0; j < rlMain.getChildCount(); j++) {
            View v = rlMain.getChildAt(j);
            v.setEnabled(accessibility);
        }
        rlRegister.setEnabled(accessibility);
        rlRegister.setOnClickListener(this);

        if (meetingId != null) {
            // Both lists are cleared first, so a rebuilt view does not append a second copy of the
            // members and signs.
            meetingMembers.clear();
            sings.clear();
            meetingMembers.addAll(hamsooDBHelper.getAllMeetingUsersOfSpecificMeeting(meetingId));
            if (meetingMembers != null) {
                // For example, three cached members give three new Sign objects, so member i and
                // sign i share an index.
                for (int i = 0; i < meetingMembers.size(); i++) {
                    Sign sign = new Sign();
                    sings.add(sign);
                }
                signsAdapter = new SignsAdapter(getActivity(), meetingMembers, sings);
                rcSignList.setAdapter(signsAdapter);
            }
        }


        etSearchByNameOrJob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // signsAdapter is null when meetingId was missing, and then there is nothing to
                // filter.
                if (signsAdapter != null) {
                    signsAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRegister:
                if (sings != null) {
                    // Sends the shared Sign list as it stands. With no meeting id, nothing was
                    // added, so the list is empty.
                    volleyFunctions.AnnounceAttendanceAndSign(progressBar, sings, announceAttendanceAndSignCallback);
                }
                break;
        }
    }

    @Override
    public void announceAttendanceAndSign() {
        Toast.makeText(getActivity(), "امضا ثبت شد.", Toast.LENGTH_SHORT).show();
    }
}
