/*
 * Shows and manages the agenda items of one meeting. onCreate reads the agendas, an access flag,
 * the meeting id and its status from the arguments. onCreateView binds the views, disables input
 * when access is off or the status is "end", and fills the list either from the passed agendas,
 * rewriting the local database cache, or from that cache followed by a server fetch. The fragment
 * passes itself as every callback, so adding an agenda triggers a refetch, a fetched list replaces
 * both the adapter and the cache, and deletes and edits rebuild the adapter. Attachments for a new
 * agenda and the files of an existing one both go through AttachmentsActivity, whose results
 * return in onActivityResult.
 */
package ir.soldafen.mahansocial.view.Fragment.Meeting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import ir.soldafen.mahansocial.Activity.AttachmentsActivity;
import ir.soldafen.mahansocial.AdapterNew.Meeting.AgendasAdapter;
import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.AddAgendaCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteAgendaCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditAgendaCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetAgendaFileCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetAgendasOfMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.SelectManagmentFilesCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Meeting.Agenda;
import ir.soldafen.mahansocial.Model.Meeting.AgendaFile;
import ir.soldafen.mahansocial.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentAgenda extends Fragment implements View.OnClickListener, DeleteAgendaCallback,
        EditAgendaCallback, AddAgendaCallback, GetAgendasOfMeetingCallback, SelectManagmentFilesCallback, GetAgendaFileCallback {

    /**
     * Request code used when opening an existing agenda's files; onActivityResult compares the
     * returned result code against it.
     */
    public static final int ADD_NEW_AGENDA = 523;
    /**
     * Request code used when picking attachments for a new agenda; onActivityResult compares the
     * returned result code against it.
     */
    public static final int ATTACH_CODE = 737;

    private TextView tvAttachmentsNumber;
    private EditText etAgendaText, etSearchAgenda;
    private ImageView imgViewAttachmentsMenu;
    private VolleyFunctions volleyFunctions;
    private RelativeLayout rlRegisterAndNew, rlRegister, rlMain;
    private SwipeRefreshLayout srlList;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView rcAgendaList;
    private List<Agenda> agendas = new ArrayList<>();
    /**
     * Starts true, is overwritten from the arguments, and is forced to false when the status is
     * "end".
     */
    boolean accessibility = true;
    private String fileId = "";
    /**
     * Index of the agenda whose files were last requested; -1 means none, and the ADD_NEW_AGENDA
     * result is ignored in that case.
     */
    int selectedPosition = -1;
    private ProgressBar progressBar;
    /**
     * Attachments picked for the agenda being written; null means none, and addAgenda resets it to
     * null after a successful add.
     */
    private List<Files> files;

    private String meetingId;
    private String status;
    private AgendasAdapter agendasAdapter;
    private DeleteAgendaCallback deleteAgendaCallback;
    private EditAgendaCallback editAgendaCallback;
    private AddAgendaCallback addAgendaCallback;
    private GetAgendasOfMeetingCallback getAgendasOfMeetingCallback;
    private HamsooDBHelper hamsooDBHelper;
    private int hasMeetingId;
    private List<AgendaFile> agendaFiles;

    public FragmentAgenda() {
    }

    /**
     * The pager adapter argument is ignored, and recreation by the framework goes through the
     * no-argument constructor instead.
     */
    @SuppressLint("ValidFragment")
    public FragmentAgenda(FragmentPagerItemAdapter MyPagerItemAdapter) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // All four callback fields point at this fragment; they are handed to VolleyFunctions
            // and AgendasAdapter so results come back here.
            deleteAgendaCallback = this;
            editAgendaCallback = this;
            addAgendaCallback = this;
            getAgendasOfMeetingCallback = this;
            // Created on attach so the cache is ready before onCreateView reads or rewrites it.
            hamsooDBHelper = new HamsooDBHelper(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be set; a missing "agendas" entry yields null and selects the
        // cache-then-fetch path, and status must be present because onCreateView calls equals on
        // it.
        agendas = (List<Agenda>) getArguments().getSerializable("agendas");
        accessibility = getArguments().getBoolean("accessibility");
        meetingId = getArguments().getString("meetingId");
        status = getArguments().getString("status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.agenda_fragment, container, false);
        volleyFunctions = new VolleyFunctions(getActivity());
        etAgendaText = (EditText) view.findViewById(R.id.et_agendaText);
        tvAttachmentsNumber = (TextView) view.findViewById(R.id.tv_attachments_number);
        imgViewAttachmentsMenu = (ImageView) view.findViewById(R.id.attachments_menu);
        etSearchAgenda = (EditText) view.findViewById(R.id.et_searchAgenda);
        rlRegisterAndNew = (RelativeLayout) view.findViewById(R.id.registerAndNew);
        rlRegister = (RelativeLayout) view.findViewById(R.id.btnRegister);
        rcAgendaList = (RecyclerView) view.findViewById(R.id.rc_agendaList);
        mLayoutManager = new LinearLayoutManager(getActivity());
        rcAgendaList.setLayoutManager(mLayoutManager);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        rlMain = (RelativeLayout) view.findViewById(R.id.rlMain);
        srlList = (SwipeRefreshLayout) view.findViewById(R.id.srlList);


        rlRegister.setOnClickListener(this);
        imgViewAttachmentsMenu.setOnClickListener(this);

        // A finished meeting overrides the passed access flag and hides the register button.
        if (status.equals("end")) {
            accessibility = false;
            rlRegister.setVisibility(View.GONE);
        }


        // Only direct children of rlMain are toggled; views nested deeper keep their enabled
        // state.
        for (int i = 0; i < rlMain.getChildCount(); i++) {
            rlMain.getChildAt(i).setEnabled(accessibility);
        }
        rlRegister.setEnabled(accessibility);

        if (agendas != null) {
            agendasAdapter = new AgendasAdapter(progressBar, getActivity(), agendas, volleyFunctions, deleteAgendaCallback, editAgendaCallback, null, status, FragmentAgenda.this);
            rcAgendaList.setAdapter(agendasAdapter);

            // Replaces the cached agendas for this meeting with the ones passed in.
            if (meetingId != null) {
                hamsooDBHelper.deleteAgendaByIdMeetingId(meetingId);

                for (int i = 0; i < agendas.size(); i++) {
                    hamsooDBHelper.addAgenda(agendas.get(i));
                }
            }
        } else {
            if (meetingId != null) {
                try {
                    // The list is replaced before reading the cache, so if the read throws, the
                    // adapter still gets an empty list rather than null.
                    agendas = new ArrayList<>();
                    agendas.addAll(hamsooDBHelper.getAllAgendasOfSpecificMeeting(meetingId));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (agendas != null) {
                    agendasAdapter = new AgendasAdapter(progressBar, getActivity(), agendas, volleyFunctions, deleteAgendaCallback, editAgendaCallback, null, status, FragmentAgenda.this);
                    rcAgendaList.setAdapter(agendasAdapter);
                }

                // Cached agendas show at once, and this fetch later replaces them through
                // getAgendasOfMeeting.
                volleyFunctions.getAgendasOfMeeting(progressBar, meetingId, getAgendasOfMeetingCallback);
            }
        }

        etSearchAgenda.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the agendasAdapter field at call time, so the filter always applies to the
                // most recently built adapter.
                agendasAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attachments_menu:
                Intent launchIntent = new Intent(getContext(), AttachmentsActivity.class);
                // An empty list is sent so AttachmentsActivity always receives a non-null "files"
                // extra.
                if (files == null) {
                    files = new ArrayList<>();
                }
                launchIntent.putExtra("files", (Serializable) files);
                this.startActivityForResult(launchIntent, ATTACH_CODE);
                break;
            case R.id.btnRegister:
                // Whitespace-only text is rejected with a toast, but accepted text is sent
                // untrimmed.
                if (etAgendaText.getText().toString().trim().length() > 0) {
                    if (meetingId != null) {
                        // Stays null when nothing is attached; two attached files produce a list
                        // of their two ids.
                        List<String> filesId = null;
                        if (files != null && files.size() > 0) {
                            filesId = new ArrayList<>();
                            for (Files file : files)
                                filesId.add(file.getFile_id());
                        }
                        volleyFunctions.addAgenda(progressBar, meetingId, etAgendaText.getText().toString(), filesId, addAgendaCallback);
                    }
                } else
                    Toast.makeText(getActivity(), "ابتدا متن دستور جلسه را وارد کنید.", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by the result code AttachmentsActivity returns, matched against the
        // same constants that were used as request codes.
        switch (resultCode) {
            case ADD_NEW_AGENDA:
                if (data != null) {
                    if (selectedPosition != -1) {
                        if (data.getSerializableExtra("filesFromAgenda") != null) {
                            // Replaces the file list of the agenda that selectedAgenda opened,
                            // then redraws the list.
                            agendas.get(selectedPosition).setFilesList((List) data.getSerializableExtra("filesFromAgenda"));
                            agendasAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case ATTACH_CODE:
                // A count of 0 clears the label; any other count is formatted into the attachment
                // message.
                int filesCount = data.getIntExtra("FileCount", 0);
                tvAttachmentsNumber.setText(filesCount != 0 ? String.format("%d فایل ضمیمه شده است", data.getIntExtra("FileCount", 0)) : "");
                files = (List<Files>) data.getSerializableExtra("files");
                fileId = data.getStringExtra("FilesId");
                break;
        }
    }

    @Override
    public void deleteAgenda(List<Agenda> selectedAgendas) {
        // List.remove(Object) matches by equals, so only agendas equal to a selected one are
        // removed, and only the first match for each.
        for (int i = 0; i < selectedAgendas.size(); i++)
            agendas.remove(selectedAgendas.get(i));

        agendasAdapter = new AgendasAdapter(progressBar, getActivity(), agendas, volleyFunctions, deleteAgendaCallback, editAgendaCallback, null, status, FragmentAgenda.this);
        rcAgendaList.setAdapter(agendasAdapter);
    }

    @Override
    public void editAgenda() {
        // Reloads from the local cache rather than the server, so the list shows whatever the
        // cache holds for meetingId at this point.
        agendas.clear();
        agendas.addAll(hamsooDBHelper.getAllAgendasOfSpecificMeeting(meetingId));

        agendasAdapter = new AgendasAdapter(progressBar, getActivity(), agendas, volleyFunctions, deleteAgendaCallback, editAgendaCallback, null, status, FragmentAgenda.this);
        rcAgendaList.setAdapter(agendasAdapter);
    }

    @Override
    public void addAgenda() {
        // Clears the input and attachment state for the next agenda, then refetches so the new
        // item comes from the server list.
        etAgendaText.setText("");
        files = null;
        fileId = "";
        tvAttachmentsNumber.setText("");
        volleyFunctions.getAgendasOfMeeting(progressBar, meetingId, getAgendasOfMeetingCallback);
    }

    @Override
    public void getAgendasOfMeeting(List<Agenda> agendas) {
        // The parameter shadows the field, so the field is updated explicitly to the new list that
        // the adapter shows.
        this.agendas = agendas;
        agendasAdapter = new AgendasAdapter(progressBar, getActivity(), agendas, volleyFunctions, deleteAgendaCallback, editAgendaCallback, null, status, FragmentAgenda.this);
        rcAgendaList.setAdapter(agendasAdapter);

        // Rewrites the cache the same way onCreateView does: delete all rows for the meeting, then
        // insert each fetched agenda.
        hamsooDBHelper.deleteAgendaByIdMeetingId(meetingId);

        for (int i = 0; i < agendas.size(); i++) {
            hamsooDBHelper.addAgenda(agendas.get(i));
        }
    }

    @Override
    public void selectedAgenda(int position) {
        Toast.makeText(getActivity(), "در حال دریافت اطلاعات...", Toast.LENGTH_SHORT).show();
        // The file list for this agenda's item id arrives in getAgendaFile, which reads
        // selectedPosition to know which agenda it belongs to.
        volleyFunctions.getAgendaFile(agendas.get(position).getAgenda_file_itemid(), progressBar, "meetings_meeting", this);
        selectedPosition = position;
    }

    @Override
    public void getAgendaFile(List<AgendaFile> agendaFileList) {
        agendaFiles = agendaFileList;
        Intent i = new Intent(getContext(), AttachmentsActivity.class);
        // The file list, the item id and the access flag travel to AttachmentsActivity; its result
        // with ADD_NEW_AGENDA updates the same agenda in onActivityResult.
        i.putExtra("agenda_files", (Serializable) agendaFiles);
        i.putExtra("itemId", agendas.get(selectedPosition).getAgenda_file_itemid());
        i.putExtra("accessibility", accessibility);
        this.startActivityForResult(i, ADD_NEW_AGENDA);
    }
}
