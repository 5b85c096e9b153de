/*
 * Fragment that shows and edits a meeting's summary text. newInstance packs the meeting id,
 * current summary and meeting status into the arguments, and onCreate reads the id. onCreateView
 * binds the editor, register button and progress bar, and onViewCreated fills in the text and
 * decides whether editing is allowed. Pressing register passes the trimmed text, the progress bar
 * and this fragment, as EditMeetingSummeryCallback, to VolleyFunctions; the result comes back
 * through editMeetingSummery.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditMeetingSummeryCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;

public class FragmentSummeryMeeting extends Fragment implements EditMeetingSummeryCallback {


    private EditText etSummeryMeeting;
    private RelativeLayout btnRegister;

    VolleyFunctions volleyFunctions;
    private ProgressBar pgb;
    private String meetingId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext() is non-null here, because onCreate runs only while the fragment is
        // attached.
        volleyFunctions = new VolleyFunctions(getContext());
        // getArguments() must hold "meetingId", as newInstance and ShowMeettingDetailActivity put it.
        meetingId = getArguments().getString("meetingId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_summry_meeting, container, false);

        etSummeryMeeting = v.findViewById(R.id.etSummeryMeeting);
        btnRegister = v.findViewById(R.id.btnRegister);
        pgb = v.findViewById(R.id.pgb);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // A null summary leaves the EditText empty, so its hint stays visible unless the status
        // check below clears it.
        if (getArguments().getString("summery") != null) {
            etSummeryMeeting.setText(getArguments().getString("summery"));
        }

        // Only the exact status "start" keeps the form editable; "end", for example, hides the
        // button, disables the text and clears the hint. A null status throws NullPointerException
        // on equals. INVISIBLE keeps the button's space, so the layout does not shift.
        if (!getArguments().getString("status").equals("start")){
            btnRegister.setVisibility(View.INVISIBLE);
            etSummeryMeeting.setEnabled(false);
            etSummeryMeeting.setHint("");
        }

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // The text is trimmed, so "  notes  " is sent as "notes" and whitespace-only input
               // as an empty string.
               volleyFunctions.editMeetingSummery(meetingId, etSummeryMeeting.getText().toString().trim(),pgb,FragmentSummeryMeeting.this);

            }
        });

    }


    /**
     * Sets "meetingId", which onCreate needs, "summery" and "status", which onViewCreated needs.
     */
    public static FragmentSummeryMeeting newInstance(String meetingId, String summery, String status) {

        Bundle args = new Bundle();
        args.putString("meetingId", meetingId);
        args.putString("summery", summery);
        args.putString("status", status);
        FragmentSummeryMeeting fragment = new FragmentSummeryMeeting();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void editMeetingSummery(boolean isSuccess) {

        // A false result shows no message from here.
        if (isSuccess){
            Toast.makeText(getContext(), "ویرایش خلاصه جلسه انجام شد", Toast.LENGTH_SHORT).show();
        }

    }
}
