/*
 * Sets up the member picker screen: it wraps the context for the font library, inflates the
 * layout, binds the back icon, title, search field and member list, and gives the list a vertical
 * LinearLayoutManager. The "tag" extra is read after the views are bound. No adapter or listeners
 * are attached in this class.
 */
package ir.soldafen.mahansocial.Task.UI.Task.ChooseTaskMembers_Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ChooseTaskMembersActivity extends AppCompatActivity {

    private ImageView imgViewBack;
    private TextView tvPageTitle;
    private EditText etSearchMembers;
    private RecyclerView rcMembers;
    private RecyclerView.LayoutManager mLayoutManager;
    private String tag;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_task_members);
        initializeViews();
        // Read after initializeViews; the intent value is stored only in this field.
        tag = getIntent().getStringExtra("tag");


    }

    public void initializeViews(){
        imgViewBack = findViewById(R.id.imgViewBack);
        tvPageTitle = findViewById(R.id.tvPageTitle);
        etSearchMembers = findViewById(R.id.etSearchMembers);
        rcMembers = findViewById(R.id.rcMembers);
        mLayoutManager = new LinearLayoutManager(this);
        // Without a layout manager the RecyclerView lays out and shows no rows.
        rcMembers.setLayoutManager(mLayoutManager);
    }
}
