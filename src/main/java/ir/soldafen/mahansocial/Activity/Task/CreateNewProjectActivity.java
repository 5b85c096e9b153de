/*
 * Collects a new project's name and options in a form screen and sends clicks from its fields and
 * buttons through one onClick switch. Tapping the label, category or company field opens a
 * separate screen instead of taking typed input. The create button only checks that the name is
 * not blank and shows a toast. The time-tracking checkbox shows or hides the related settings row.
 * InitView must run after setContentView, because it looks up every view in that layout.
 */
package ir.soldafen.mahansocial.Activity.Task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ir.soldafen.mahansocial.Activity.AddProjectCategoryActivity;
import ir.soldafen.mahansocial.Activity.AddProjectCompanyActivity;
import ir.soldafen.mahansocial.Activity.AddProjectLableActivity;
import ir.soldafen.mahansocial.R;

public class CreateNewProjectActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ImgViewBack;
    private EditText ETprojectName,ETprojectDescription,ETprojectLable,ETprojectCategory,ETprojectCompany;
    private CheckBox ChBoxTimeExpenseTracking,ChBoxAllowTimeExpenseTracking;
    private RelativeLayout RLallowTimeExpenseTracking;
    private Button BtnCreateProject;
    private ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_project);
        // Keeps the activity open when the user touches outside its window, which matters when it
        // is shown with a dialog theme.
        setFinishOnTouchOutside(false);
        InitView();
    }

    /**
     * Binds each view field and registers this activity as the click listener for the tappable
     * views; the name and description fields get no click listener and are filled by typing.
     */
    private void InitView() {
        ImgViewBack = findViewById(R.id.ImgView_back);
        ETprojectName= findViewById(R.id.ET_addProjectName);
        ETprojectDescription= findViewById(R.id.ET_addProjectDescription);
        ETprojectLable= findViewById(R.id.ET_addProjectLable);
        ETprojectCategory= findViewById(R.id.ET_addProjectCategory);
        ETprojectCompany= findViewById(R.id.ET_addClientCompany);
        ChBoxTimeExpenseTracking= findViewById(R.id.ChBox_timeExpenseTracking);
        ChBoxAllowTimeExpenseTracking= findViewById(R.id.ChBox_allowTimeExpensesTracking);
        RLallowTimeExpenseTracking= findViewById(R.id.RL_allowTimeExpensesTracking);
        BtnCreateProject= findViewById(R.id.Btn_createProject);
        progressBar= findViewById(R.id.progressBar);
        ImgViewBack.setOnClickListener(this);
        ETprojectLable.setOnClickListener(this);
        ETprojectCategory.setOnClickListener(this);
        ETprojectCompany.setOnClickListener(this);
        ChBoxTimeExpenseTracking.setOnClickListener(this);
        ChBoxAllowTimeExpenseTracking.setOnClickListener(this);
        BtnCreateProject.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Each registered view is matched by its id, and an id without a case simply does nothing.
        switch (v.getId())
        {
            case R.id.ImgView_back:
                finish();
                break;
            case R.id.ET_addProjectCategory:
                startActivity(new Intent(CreateNewProjectActivity.this,AddProjectCategoryActivity.class));
                break;
            case R.id.ET_addProjectLable:
                startActivity(new Intent(CreateNewProjectActivity.this,AddProjectLableActivity.class));
                break;
            case R.id.Btn_createProject:
                // Trimming makes a name of only spaces count as empty: "   " has trimmed length 0
                // and gets the second toast.
                if(ETprojectName.getText().toString().trim().length()>0)
                    Toast.makeText(this, "در حال توسعه ", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, "نام پروژه نمی تواند خالی باشد ", Toast.LENGTH_SHORT).show();

                break;
            case R.id.ET_addClientCompany:
                startActivity(new Intent(CreateNewProjectActivity.this,AddProjectCompanyActivity.class));
                break;
            case R.id.ChBox_timeExpenseTracking:
                // A CheckBox toggles its checked state before the click listener runs, so
                // isChecked here is already the new state; GONE, unlike INVISIBLE, also frees the
                // row's space in the layout.
                if(ChBoxTimeExpenseTracking.isChecked())
                    RLallowTimeExpenseTracking.setVisibility(View.VISIBLE);
                else
                    RLallowTimeExpenseTracking.setVisibility(View.GONE);
                 break;
        }
    }
}
