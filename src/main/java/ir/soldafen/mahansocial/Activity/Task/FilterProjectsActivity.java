/*
 * Shows the project filter screen by inflating its layout, with no listeners or state added by the
 * shown code.
 */
package ir.soldafen.mahansocial.Activity.Task;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ir.soldafen.mahansocial.R;

public class FilterProjectsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_projects);
    }
}
