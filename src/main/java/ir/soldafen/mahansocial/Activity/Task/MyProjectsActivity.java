/*
 * Shows a vertical project list screen with header icons and a floating button, all handled by one
 * onClick switch. The options icon opens a popup menu whose item clicks come back to
 * onMenuItemClick. The search icon and the sort item only show a toast. The floating button opens
 * CreateNewProjectActivity to add a project.
 */
package ir.soldafen.mahansocial.Activity.Task;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.OldProjectsAdapter;

import java.util.List;

public class MyProjectsActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    private ImageView ImgViewOptionsMenu,ImgViewSearch,ImgViewBack;
    private RecyclerView RcProjectsList;
    private FloatingActionButton FabCreateNewProject;
    private RecyclerView.LayoutManager mLayoutManager;
    private OldProjectsAdapter oldProjectsAdapter;
    private List<Project> projectsList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_projects);
        InitView();
    }

    private void InitView() {
        ImgViewOptionsMenu = findViewById(R.id.ImgView_optionsMenu);
        ImgViewSearch = findViewById(R.id.ImgView_search);
        ImgViewBack = findViewById(R.id.ImgView_back);
        RcProjectsList = findViewById(R.id.RC_projects);
        FabCreateNewProject= findViewById(R.id.fab_addProject);
        // The LinearLayoutManager lays the RecyclerView's rows out vertically and must be set
        // before the list can show any rows.
        mLayoutManager = new LinearLayoutManager(this);
        RcProjectsList.setLayoutManager(mLayoutManager);
        ImgViewSearch.setOnClickListener(this);
        ImgViewOptionsMenu.setOnClickListener(this);
        ImgViewBack.setOnClickListener(this);
        FabCreateNewProject.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ImgView_back:
                finish();
                break;
            case R.id.ImgView_optionsMenu:
                showMenu(v);
                break;
            case R.id.ImgView_search:
                Toast.makeText(this, "در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.fab_addProject:
                // The new project screen is started on top of this one, so finishing it returns
                // here.
                startActivity(new Intent(MyProjectsActivity.this,CreateNewProjectActivity.class));
                break;


        }
    }
    /**
     * Anchors the popup to the tapped view and registers this activity as its item listener before
     * inflating and showing it, so any item click reaches onMenuItemClick.
     */
    public void showMenu(View v) {
        PopupMenu popup = new PopupMenu(MyProjectsActivity.this, v);
        popup.setOnMenuItemClickListener(this);
        popup.getMenuInflater().inflate(R.menu.popup_menu_in_project_activity_header, popup.getMenu());
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning true for every item marks each click as handled, even for items other than
        // sortList, which do nothing here.
        if(item.getItemId()==R.id.sortList)
            Toast.makeText(this, "در حال توسعه ", Toast.LENGTH_SHORT).show();
        return true;
    }
}
