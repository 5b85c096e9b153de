/*
 * Wraps the base context with Calligraphy and wires the add and cancel buttons. Add closes only
 * past a non-blank name check, and neither path stores the name or sets a result for the caller.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ir.soldafen.mahansocial.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The add-sub-task form opened from a task's sub-task tab: a name, add and cancel. Add closes the
 * form once a name is given; cancel closes it.
 */
public class AddSubtaskActivity extends AppCompatActivity {

    /**
     * The wrap has to be in place before setContentView inflates the layout for its fonts to
     * apply.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_subtask);
        final EditText etAddSub = findViewById(R.id.ETAddSub);
        Button btnAdd = findViewById(R.id.addbtn);
        Button btnCancel = findViewById(R.id.cancelbtn);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name of only spaces counts as empty. The field shows the error and the form
                // stays open.
                if (etAddSub.getText().toString().trim().isEmpty()) {
                    etAddSub.setError("نام زیرکار را وارد کنید");
                    return;
                }
                finish();
            }
        });
        // Cancel closes with no check, the same way add does once its name test passes.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
