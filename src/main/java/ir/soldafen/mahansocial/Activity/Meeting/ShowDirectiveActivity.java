/*
 * onCreate reads the directive from the intent and closes at once if it is missing. Otherwise it
 * fills six text views through setText, which converts digits with PersianNumber and turns null
 * into an empty string. The directive's text first has its HTML-like tags stripped.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import ir.soldafen.mahansocial.Model.Meeting.AssignDirective;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PersianNumber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows one directive assigned to the user, passed by MyDirectiveAdapter as the "selectedDirective"
 * extra: its number and text, the meeting it came from, the assignee, the due date and the status.
 */
public class ShowDirectiveActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the context so its fonts apply here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_directive);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tlbShowDirective);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AssignDirective directive = (AssignDirective) getIntent().getSerializableExtra("selectedDirective");
        // Returning right after finish keeps the code below from dereferencing a null directive.
        if (directive == null) {
            finish();
            return;
        }
        setText(R.id.tvDirectiveNumber, directive.getDirective_number());
        // The lazy pattern strips each tag on its own. For example, "<p>Do <b>X</b></p>" becomes
        // "Do X". A greedy pattern would have removed everything from the first "<" to the last
        // ">".
        setText(R.id.tvDirectiveText, directive.getDirective_text() != null ? directive.getDirective_text().replaceAll("\\<.*?\\>", "") : null);
        setText(R.id.tvMeetingTitle, directive.getMeeting_title());
        setText(R.id.tvAssignee, directive.getAssign_full_name());
        setText(R.id.tvDateDue, directive.getDate_due());
        // The status shown is the directive's assigner status field.
        setText(R.id.tvStatus, directive.getAssigner_status());
    }

    /**
     * Null values clear the view to an empty string, and other values have their digits converted
     * before display.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text != null ? PersianNumber.setPersianNumbers(text) : "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow just closes the screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
