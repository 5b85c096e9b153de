/*
 * Lets the user create a new cartable folder by entering a title and tapping the submit menu item.
 * A non-blank title is sent through VolleyFunctions.addFolder with this activity as the callback.
 * When addFolder is called back, the activity returns RESULT_OK and closes. CartableActivity then
 * reloads its folders.
 */
package ir.soldafen.mahansocial.Cartable.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Cartable.Callback.AddFolderCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;

public class MakeCartableActivity extends AppCompatActivity implements AddFolderCallback {
    private SharedPreferences values;
    private EditText etTitle;
    private VolleyFunctions volleyFunctions;
    private ProgressBar progressBar;
    private AddFolderCallback addFolderCallback;
    private Toolbar tlbAddNewCartable;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_make_cartable);
        // Keeps the keyboard hidden when the screen opens, until the user taps the title field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();


    }

    public void initViews() {

        values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        volleyFunctions=new VolleyFunctions(this);
        // The activity itself receives the server's reply through addFolder.
        addFolderCallback=this;
        etTitle = findViewById(R.id.etTitle);
        progressBar=findViewById(R.id.progressBar);
        tlbAddNewCartable=findViewById(R.id.tlbAddNewCartable);
        setSupportActionBar(tlbAddNewCartable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("ایجاد کارتابل جدید");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black);
    }

    @Override
    public void addFolder(int status) {
      Intent intent=new Intent();
      setResult(RESULT_OK,intent);
      finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:onBackPressed();break;
            case R.id.mnSubmit:{
                // The title is trimmed before checking, so an input of "   " has length 0 and
                // shows the toast instead of sending a request.
                if(etTitle.getText().toString().trim().length()>0)
                {
                    // The progress bar is handed to VolleyFunctions for the duration of the
                    // request.
                    volleyFunctions.addFolder(etTitle.getText().toString().trim(),progressBar,addFolderCallback);
                }
                else
                {  Toast.makeText(this,"عنوان کارتابل را وارد نمایید.",Toast.LENGTH_SHORT).show();
                }
            }break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit,menu);
        // Returning true makes the submit item visible in the toolbar.
        return true;
    }
}
