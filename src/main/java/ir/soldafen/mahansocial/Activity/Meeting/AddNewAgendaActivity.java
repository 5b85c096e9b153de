/*
 * Lets the user write a list of meeting agenda items, each with its own attached files, and hands
 * that list back to the screen that opened it through shared preferences. On start it loads a JSON
 * list saved under Statics.AGENDA_LIST into agendaList. Registering an item puts it at the front
 * of agendaList, and deleting, editing or changing an item's attachments rebuilds the
 * AgendasAdapter over that same list. Attachments are chosen in AttachmentsActivity and come back
 * through onActivityResult. Leaving by back or by the toolbar home button writes agendaList back
 * as JSON, or an empty string when it is empty, and returns RESULT_OK.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.soldafen.mahansocial.Activity.AttachmentsActivity;
import ir.soldafen.mahansocial.AdapterNew.Meeting.AgendasAdapter;
import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteAgendaCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteLocalAgendaCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditAgendaCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.SelectManagmentFilesCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Meeting.Agenda;
import ir.soldafen.mahansocial.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddNewAgendaActivity extends AppCompatActivity implements View.OnClickListener, DeleteAgendaCallback, EditAgendaCallback, DeleteLocalAgendaCallback, SelectManagmentFilesCallback {
    private RelativeLayout rlRegisterAndNew, rlRegister;
    private EditText etSearchAgenda;
    private AgendasAdapter agendasAdapter;
    private VolleyFunctions volleyFunctions;
    private RecyclerView rcAgendaList;
    /**
     * Working list of agendas, newest first. Every adapter built after onCreate wraps this list,
     * so adapter positions are indexes into it, and it is the list written to preferences on
     * leaving.
     */
    private List<Agenda> agendaList = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    private Toolbar tlbAddNew;
    private DeleteAgendaCallback deleteAgendaCallback;
    private ProgressBar progressBar;
    private EditAgendaCallback editAgendaCallback;
    private DeleteLocalAgendaCallback deleteLocalAgendaCallback;
    private String completingMeetingProcessTag = "completingMeetingProcess";
    /**
     * Holds the list read from preferences. It can become null when the stored JSON is empty,
     * because Gson returns null for empty input.
     */
    private List<Agenda> savedAgendaList = new ArrayList<>();
    private SharedPreferences values;
    private Gson gson;
    private String jsonAgenda;
    private EditText etAgendaText;
    private ImageView imgViewAttachmentsMenu;
    /**
     * Request codes for AttachmentsActivity. ATTACH_CODE picks files for the agenda not yet
     * registered; ATTACH_CODE_AGENDA changes the files of an existing agenda at a given position.
     */
    private static final int ATTACH_CODE = 737, ATTACH_CODE_AGENDA = 738;
    private TextView tvAttachmentsNumber;
    private String fileId = "";
    /**
     * Files chosen for the next agenda to be registered. The list is replaced, not cleared, after
     * each registration, so an agenda already added keeps its own list.
     */
    private List<Files> files = new ArrayList<>();


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_agenda);
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        deleteAgendaCallback = this;
        editAgendaCallback = this;
        deleteLocalAgendaCallback = this;
        volleyFunctions = new VolleyFunctions(this);
        etAgendaText = (EditText) findViewById(R.id.et_agendaText);
        tvAttachmentsNumber = (TextView) findViewById(R.id.tv_attachments_number);
        imgViewAttachmentsMenu = (ImageView) findViewById(R.id.attachments_menu);
        etSearchAgenda = (EditText) findViewById(R.id.et_searchAgenda);
        rlRegisterAndNew = (RelativeLayout) findViewById(R.id.registerAndNew);
        rlRegister = (RelativeLayout) findViewById(R.id.rl_register);
        rcAgendaList = (RecyclerView) findViewById(R.id.rc_agendaList);
        mLayoutManager = new LinearLayoutManager(this);
        rcAgendaList.setLayoutManager(mLayoutManager);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tlbAddNew = (Toolbar) findViewById(R.id.tlbAddNew);
        setSupportActionBar(tlbAddNew);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
        rlRegisterAndNew.setOnClickListener(this);
        rlRegister.setOnClickListener(this);
        imgViewAttachmentsMenu.setOnClickListener(this);

       gson = new Gson();
        Type agendaListType = new TypeToken<List<Agenda>>() {
        }.getType();
        // A missing key gives "", which parses to null, so the null checks below treat it as no
        // saved agendas; malformed JSON is caught and leaves the starting empty list.
        String agendaListJsonFromPref = values.getString(Statics.AGENDA_LIST, "");
        try {
            savedAgendaList = gson.fromJson(agendaListJsonFromPref, agendaListType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An adapter is only attached when there is something to show; with no saved items the
        // list stays without an adapter until the first registration.
        if (savedAgendaList != null && savedAgendaList.size() > 0) {
            // Kept in its saved order before being copied into agendaList, so the working list
            // starts in the same newest-first order shown on screen.
            agendasAdapter = new AgendasAdapter(progressBar, this, savedAgendaList, volleyFunctions, deleteAgendaCallback, editAgendaCallback, deleteLocalAgendaCallback, "",this);
            rcAgendaList.setAdapter(agendasAdapter);
            agendasAdapter.notifyDataSetChanged();
        }
        if (savedAgendaList != null) {
            agendaList.addAll(savedAgendaList);
        }
        etSearchAgenda.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No adapter exists yet when there were no saved agendas, so a no-argument adapter
                // is created only to give the filter call a target; it is not set on the
                // RecyclerView.
                if (agendasAdapter == null)
                    agendasAdapter = new AgendasAdapter();
                agendasAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_register:
                // Text is trimmed before the check, so input of only spaces is refused with a
                // toast and nothing is added.
                if (etAgendaText.getText().toString().trim().length()>0) {
                    Agenda agenda = new Agenda();
                    agenda.setAgenda_text(etAgendaText.getText().toString().trim());
                    agenda.setFilesList(files);
                    // Each new agenda is inserted at the top, so the list stays newest first;
                    // with items B, A then adding C the order becomes C, B, A.
                    agendaList.add(0, agenda);
                    agendasAdapter = new AgendasAdapter(progressBar, this, agendaList, volleyFunctions, deleteAgendaCallback, editAgendaCallback, deleteLocalAgendaCallback, "",this);
                    rcAgendaList.setAdapter(agendasAdapter);
                    agendasAdapter.notifyDataSetChanged();
                    etAgendaText.setText("");
                    fileId = "";
                    files = new ArrayList<>();
                    // Clearing the text, files and count readies the form for the next agenda
                    // while the list above keeps what was added.
                    tvAttachmentsNumber.setText("");
                } else {
                    Toast.makeText(this, "ابتدا متن دستور جلسه را وارد کنید.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.attachments_menu:
                Intent intent = new Intent(this, AttachmentsActivity.class);
                // The pending files go out so the picker opens with the current selection; the
                // list must be Serializable at runtime for the cast to succeed.
                intent.putExtra("files", (Serializable) files);
                startActivityForResult(intent, ATTACH_CODE);
                break;
        }
    }

    @Override
    public void deleteAgenda(List<Agenda> agendaList) {

    }

    @Override
    public void editAgenda() {
        // After an item is edited, a fresh adapter over agendaList is built and set, so the
        // RecyclerView redraws from the current data.
        agendasAdapter = new AgendasAdapter(progressBar, this, agendaList, volleyFunctions, deleteAgendaCallback, editAgendaCallback, deleteLocalAgendaCallback, "",this);
        rcAgendaList.setAdapter(agendasAdapter);
        agendasAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // An empty list is stored as "" rather than "[]", so the next launch reads it as no saved
        // agendas.
        if (agendaList != null && agendaList.size() > 0) {
            gson = new Gson();
            jsonAgenda = gson.toJson(agendaList);
            // commit writes synchronously, so the data is on disk before finish and before the
            // caller reads the preferences.
            values.edit().putString(Statics.AGENDA_LIST, jsonAgenda).commit();
        } else {
            values.edit().putString(Statics.AGENDA_LIST, "").commit();
        }
        Intent returnIntent = new Intent();
        // The extra only marks that this step ran; the agenda data itself travels through shared
        // preferences, not the intent.
        returnIntent.putExtra(completingMeetingProcessTag, "completingMeetingProcess");
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void deleteLocalAgenda(int position) {
        // position indexes agendaList, which is valid while the shown adapter wraps agendaList or
        // the saved list copied into it in the same order.
        agendaList.remove(position);
        agendasAdapter = new AgendasAdapter(progressBar, this, agendaList, volleyFunctions, deleteAgendaCallback, editAgendaCallback, deleteLocalAgendaCallback, "",this);
        rcAgendaList.setAdapter(agendasAdapter);
        agendasAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button saves and returns exactly like onBackPressed.
        if (id == android.R.id.home) {
            if (agendaList != null && agendaList.size() > 0) {
                gson = new Gson();
                jsonAgenda = gson.toJson(agendaList);
                values.edit().putString(Statics.AGENDA_LIST, jsonAgenda).commit();
            } else {
                values.edit().putString(Statics.AGENDA_LIST, "").commit();
            }
            Intent returnIntent = new Intent();
            returnIntent.putExtra(completingMeetingProcessTag, "completingMeetingProcess");
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int resultCode, int triggerCode, @Nullable Intent data) {
        super.onActivityResult(resultCode, triggerCode, data);
        // The switch reads the second argument, which Android fills with the result code set by
        // the started activity, so AttachmentsActivity must return ATTACH_CODE or
        // ATTACH_CODE_AGENDA as its result for either branch to run.
        switch (triggerCode) {
            case ATTACH_CODE:
                if (data != null) {
                    // A FileCount of 0 or a missing count clears the label; a count of 3 shows a
                    // message built with %d set to 3.
                    tvAttachmentsNumber.setText(data.getIntExtra("FileCount", 0) != 0 ? String.format("%d فایل ضمیمه شده است", data.getIntExtra("FileCount", 0)) : "");
                    fileId = data.getStringExtra("FilesId");
                    if (data.getSerializableExtra("files") != null) {
                        // The files list is only replaced when the extra is present, so a result
                        // without it keeps the earlier selection.
                        files = (List<Files>) data.getSerializableExtra("files");
                    }
                }
                break;
            case ATTACH_CODE_AGENDA:
                if (data != null)
                    if (data.getSerializableExtra("files") != null && data.getIntExtra("position", -1) != -1) {
                        int position = data.getIntExtra("position", -1);
                        agendaList.get(position).setFilesList((List<Files>) data.getSerializableExtra("files"));
                        // setAdapter redraws the list with the new files, so no separate notify
                        // call is needed here.
                        agendasAdapter = new AgendasAdapter(progressBar, this, agendaList, volleyFunctions, deleteAgendaCallback, editAgendaCallback, deleteLocalAgendaCallback, "",this);
                        rcAgendaList.setAdapter(agendasAdapter);
                    }
                break;
        }
    }

    @Override
    public void selectedAgenda(int position) {
        // Called from the adapter for an existing item. Its files and position go to the picker,
        // and both come back under ATTACH_CODE_AGENDA so the right agenda can be updated.
        Intent intent = new Intent(this, AttachmentsActivity.class);
        intent.putExtra("files", (Serializable) agendaList.get(position).getFilesList());
        intent.putExtra("position", position);
        startActivityForResult(intent, ATTACH_CODE_AGENDA);
    }


}
