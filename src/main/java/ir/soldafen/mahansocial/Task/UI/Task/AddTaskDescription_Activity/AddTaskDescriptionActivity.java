package ir.soldafen.mahansocial.Task.UI.Task.AddTaskDescription_Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import ir.soldafen.mahansocial.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A full-screen editor for a task's or a project's description. It opens with the text passed as
 * "DESCRIPTION_REQUEST" and, on submit, returns the edited text under the same key; back returns
 * nothing, so the caller keeps its text.
 */
public class AddTaskDescriptionActivity extends AppCompatActivity {

    public static final String DESCRIPTION_REQUEST = "DESCRIPTION_REQUEST";

    private EditText etDescription;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task_description);
        Toolbar tlbDescription = findViewById(R.id.tlbDescription);
        setSupportActionBar(tlbDescription);
        etDescription = findViewById(R.id.etDescription);
        String description = getIntent().getStringExtra(DESCRIPTION_REQUEST);
        if (description != null)
            etDescription.setText(description);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mnSubmit) {
            Intent intent = new Intent();
            intent.putExtra(DESCRIPTION_REQUEST, etDescription.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
