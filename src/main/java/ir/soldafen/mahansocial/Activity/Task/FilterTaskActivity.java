/*
 * Shows the task filter screen, opened from the tasks list, by inflating its layout without
 * listeners or state.
 */
package ir.soldafen.mahansocial.Activity.Task;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ir.soldafen.mahansocial.R;

public class FilterTaskActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_task);
    }
}
