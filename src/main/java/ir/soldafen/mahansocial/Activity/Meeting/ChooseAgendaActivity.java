/*
 * This screen chains two callbacks. onCreate asks for the user's meetings, and
 * listOfMeetingsGotFromServer shows them in the same order as the meetings field. A tap requests
 * the agenda of the meeting at that position. getAgendasOfMeeting then appends the agenda texts to
 * the JSON draft list stored in SharedPreferences under Statics.AGENDA_LIST, returns RESULT_OK and
 * closes. That stored draft is the state shared with the screen that started this one.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetAgendasOfMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetListOfMeetingsCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Meeting.Agenda;
import ir.soldafen.mahansocial.Model.Meeting.Meeting;
import ir.soldafen.mahansocial.Model.Meeting.Meetings;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Reuses the agenda of an earlier meeting for the meeting being created: lists the user's meetings,
 * and on a tap fetches that meeting's agenda items and appends their texts to the draft agenda list
 * (Statics.AGENDA_LIST), then returns to CreateNewMeettingActivity.
 */
public class ChooseAgendaActivity extends AppCompatActivity implements GetListOfMeetingsCallback, GetAgendasOfMeetingCallback {

    private ListView lvMeetings;
    private ProgressBar progressBar;
    private VolleyFunctions volleyFunctions;
    /**
     * This is the Statics.MAHAN preferences file, which holds the draft agenda list as JSON.
     */
    private SharedPreferences values;
    /**
     * Row positions index into this list; it is replaced whole by each meeting-list callback.
     */
    private List<Meeting> meetings = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_agenda);
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        volleyFunctions = new VolleyFunctions(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tlbChooseAgenda);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        lvMeetings = (ListView) findViewById(R.id.lvMeetings);
        lvMeetings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position picks the meeting, which works only because the rows were
                // built from this same list in order.
                volleyFunctions.getAgendasOfMeeting(progressBar, meetings.get(position).getMeeting_id(), ChooseAgendaActivity.this);
            }
        });
        // The list loads once; nothing here fetches further meetings, so only this one request's
        // meetings can be picked.
        volleyFunctions.getListOfMeetingsUsingPagination(progressBar, null, "1", "50", "desc", "all", this);
    }

    @Override
    public void listOfMeetingsGotFromServer(Meetings result) {
        // The result must be non-null. A null item list becomes empty, which leaves an empty list
        // on screen.
        meetings = result.getItems() != null ? result.getItems() : new ArrayList<Meeting>();
        List<String> titles = new ArrayList<>();
        for (Meeting meeting : meetings) {
            // For example, meeting number 12 titled "Budget" shows as "12 - Budget".
            titles.add(meeting.getMeeting_number() + " - " + meeting.getMeeting_title());
        }
        lvMeetings.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void getAgendasOfMeeting(List<Agenda> result) {
        // An empty agenda shows a toast and keeps the screen open, so another meeting can be
        // picked. The result must be non-null.
        if (result.isEmpty()) {
            Toast.makeText(this, "این جلسه دستور جلسه ندارد", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        List<Agenda> draft = null;
        // A stored value that fails to parse is logged, and the null check below then starts a
        // fresh list.
        try {
            draft = gson.fromJson(values.getString(Statics.AGENDA_LIST, ""), new TypeToken<List<Agenda>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (draft == null)
            draft = new ArrayList<>();
        // Agenda items are appended, never replacing the draft: a draft of 2 items plus 3 fetched
        // gives 5. Only the text is copied, so the new entries carry none of the old meeting's
        // other fields.
        for (Agenda agenda : result) {
            Agenda copy = new Agenda();
            copy.setAgenda_text(agenda.getAgenda_text());
            draft.add(copy);
        }
        // commit writes synchronously, so the saved draft is on disk before the calling screen
        // resumes.
        values.edit().putString(Statics.AGENDA_LIST, gson.toJson(draft)).commit();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("completingMeetingProcess", "completingMeetingProcess");
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes without setting a result and leaves the draft as it was.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
