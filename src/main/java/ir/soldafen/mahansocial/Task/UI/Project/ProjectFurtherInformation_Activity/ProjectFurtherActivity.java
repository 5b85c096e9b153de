/*
 * Collects a project's optional details (reference project, location, budget, priority, status,
 * template, labels, skills, category, page and one attached file) into a ProjectAllInformation
 * that arrives and leaves through Intent extras. onCreate finds the views, fills them from the
 * incoming object, then starts three Volley fetches whose callbacks (this activity) rebuild the
 * spinners and reselect the stored ids. Labels, skills, categories, pages and the reference
 * project come from picker activities started for a result; onActivityResult swaps in the returned
 * list and rebuilds its chip adapter, and chip removal comes back through the GetRemove*
 * callbacks. Back or submit runs onBackPressed, which copies the widget state into the object and
 * returns it with result code 2; a "justShow" extra makes the screen read-only.
 */
package ir.soldafen.mahansocial.Task.UI.Project.ProjectFurtherInformation_Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.soldafen.mahansocial.Adapter.CustomSpinnerAdapter;
import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.RectangelBadgeCategoryAdapter;
import ir.soldafen.mahansocial.Task.Adapter.RectangelBadgePageListAdapter;
import ir.soldafen.mahansocial.Task.Adapter.RectangelBadgeSkillAdapter;
import ir.soldafen.mahansocial.Task.Adapter.RectangelBageLabelAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Category;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Label;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Page;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Priority;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectAllInformation;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Skill;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Status;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Template;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsPriorityCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsStatusCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsTemplateCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetRemoveCategoryCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetRemoveItemCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetRemovePageListCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetRemoveSkillCallback;
import ir.soldafen.mahansocial.Task.UI.Project.AllProjects_Activity.ProjectReferenceActivity;
import ir.soldafen.mahansocial.Utilities.FileUtils2;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as its own callback for the three spinner data fetches and for the four chip adapters'
 * remove events, so every list the callbacks touch is a field of this activity.
 */
public class ProjectFurtherActivity extends AppCompatActivity implements GetProjectsPriorityCallback, GetProjectsStatusCallback, GetProjectsTemplateCallback, GetRemoveItemCallback, GetRemoveSkillCallback,  GetRemoveCategoryCallback, GetRemovePageListCallback {

    private ConstraintLayout cnlFile;
    private TextView etCategory;
    private FrameLayout frmProjectGroup;
    private ImageButton imbRemoveFile;
    private RelativeLayout rlPriority, rlTemplate;
    private Spinner spProjectPriority, spProjectStatus, spProjectTemplate;
    private TextView tvProjectPlanFile, etProjectGroup;
    private EditText etProjectBudget, etProjectLocation;
    private TextView etProjectLabels;
    private TextView tvUploadAttachments, etSkills;
    private Toolbar tlbProjectFurther;
    private TextView tvProjectReference;
    private RelativeLayout rlProjectAttachment;
    private RecyclerView rcProjectLabels, rcSkills, rcCategory, rcProjectGroup;
    private ProgressBar progressBar;
    private RecyclerView.LayoutManager labelsLayoutManager, skillsLayoutManager, categoryLayoutManager, projectGroupLayoutManager;
    private RectangelBageLabelAdapter rectangelBageLabelAdapter;
    private RectangelBadgeSkillAdapter rectangelBageSkillAdapter;
    private RectangelBadgeCategoryAdapter rectangelBadgeCategoryAdapter;
    private RectangelBadgePageListAdapter rectangelBadgePageListAdapter;
    private List<Files> files;
    /**
     * Created in initializeViews with this activity as context, so it is null until that method
     * has run.
     */
    VolleyFunctions volleyFunctions;
    /**
     * Index last reported by the category picker, or -1 when none has been chosen; sent back to
     * the picker so it can show the current choice and replaced from the picker's
     * "selectedPosition" extra.
     */
    private int categoryPosition = -1;
    private int pagePosition = -1;
    private int projectPosition = -1;

    /**
     * Each *Title list is the spinner's display list, with a fixed prompt at index 0 and the items
     * of the matching model list from index 1, so spinner position p maps to model index p-1.
     */
    ArrayList<String> priorityTitle = new ArrayList<>();
    List<Priority> priorities = new ArrayList<>();
    ArrayList<String> statusTitle = new ArrayList<>();
    List<Status> statusList = new ArrayList<>();
    ArrayList<String> templateTitle = new ArrayList<>();
    List<Template> templates = new ArrayList<>();
    /**
     * Never read by the code shown; labels alone holds the selected labels.
     */
    ArrayList<String> labelsTitel = new ArrayList<>();
    List<Label> labels = new ArrayList<>();
    ArrayList<String> skillsTitel = new ArrayList<>();
    List<Skill> skills = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Project> projects = new ArrayList<>();
    List<Page> pages = new ArrayList<>();

    /**
     * Shared edit buffer: filled from the launching Intent, shown by setSavedData, partly updated
     * by the file picker, and written back in full by onBackPressed.
     */
    ProjectAllInformation projectAllInformation;
    /**
     * Point at this activity once initializeViews runs, and are passed to the Volley fetches as
     * their result listeners.
     */
    GetProjectsPriorityCallback getProjectsPriorityCallback;
    GetProjectsStatusCallback getProjectsStatusCallback;
    GetProjectsTemplateCallback getProjectsTemplateCallback;

    /**
     * Passed as request codes when the pickers start, and also used as the case values that
     * onActivityResult compares against the result code each picker returns.
     */
    public static final int REQUEST_LABEL_CODE = 0;
    public static final int REQUEST_SKILLS_CODE = 1;
    public static final int REQUEST_CATEGORIES_CODE = 2;
    public static final int REQUEST_PAGES_CODE = 3;
    /**
     * Only appears as a case in onActivityResult; this activity never starts anything with it.
     */
    private static final int ATTACH_FILES_CODE = 737;
    /**
     * Id of the server-side attachment set; kept apart from the local bytes so that onBackPressed
     * can always write it, even when no new file was picked.
     */
    private String fileId = "";

    /**
     * Last path segment of the chosen file, set only when FileUtils2 resolves a path.
     */
    private String fileName = null;

    /**
     * Wraps the base context with Calligraphy so views inflated by this activity go through its
     * font-applying inflater.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Order matters: initializeViews must come first because it creates volleyFunctions, assigns
     * the callback fields and finds the views that setSavedData and the fetch callbacks write
     * into.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_further);
        initializeViews();
        setSavedData();

        // The three fetches run independently and may finish in any order; each callback touches
        // only its own spinner and list, so no ordering between them is needed.
        volleyFunctions.getProjectsPriorities(progressBar,getProjectsPriorityCallback);
        volleyFunctions.getProjectsStatusList(progressBar,getProjectsStatusCallback);
        volleyFunctions.getProjectsTemplate(progressBar,getProjectsTemplateCallback);

        // Selection is not tracked here; onBackPressed reads each spinner's current position
        // directly when the screen closes.
        spProjectStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spProjectPriority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spProjectTemplate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Sends the current selection so the picker opens with it; the "isProject" flag is only
        // sent on this label picker.
        etProjectLabels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProjectFurtherActivity.this, ProjectLabelsActivity.class);
                intent.putExtra("selectedLabels", (Serializable) labels);
                intent.putExtra("isProject", true);
                startActivityForResult(intent, REQUEST_LABEL_CODE);
            }
        });

        etSkills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProjectFurtherActivity.this, ProjectSkillsActivity.class);
                intent.putExtra("selectedSkills", (Serializable) skills);
                startActivityForResult(intent, REQUEST_SKILLS_CODE);
            }
        });

        // Category and page pickers get both the current list and the last index they reported, so
        // the previous choice can be restored.
        etCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProjectFurtherActivity.this, ProjectCategoryActivity.class);
                intent.putExtra("selectedCategories",(Serializable) categories);
                intent.putExtra("categoryPosition", categoryPosition);
                startActivityForResult(intent, REQUEST_CATEGORIES_CODE);
            }
        });

        etProjectGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProjectFurtherActivity.this, ProjectsPagesActivity.class);
                intent.putExtra("selectedPage",(Serializable) pages);
                intent.putExtra("pagePosition", pagePosition);
                startActivityForResult(intent, REQUEST_PAGES_CODE);
            }
        });

        // The whole attachment row starts the system file chooser; in justShow mode the row is
        // disabled, so this listener does not fire.
        rlProjectAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFileFromDevice();
            }
        });
        // Sends the current reference list and index; the result comes back under the case that
        // shares this request code's value.
        tvProjectReference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProjectFurtherActivity.this, ProjectReferenceActivity.class);
                intent.putExtra("selectedProject",(Serializable) projects);
                intent.putExtra("projectPosition", projectPosition);
                // request code for the reference project picker
                startActivityForResult( intent, 58936);
            }
        });
    }


    /**
     * Starts a system chooser for any openable document; the chosen Uri comes back in
     * onActivityResult under request code 25, which is the only branch there keyed on requestCode.
     */
    private void chooseFileFromDevice() {
        // Open the File picker.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("*/*");
        i.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(i, "Select a File to Upload"), 25);
        } catch (Exception ex) {
            ex.printStackTrace();
            // If starting the chooser throws, the stack trace is printed and a warning dialog is
            // built on the application-wide context rather than on this activity.
            SweetAlertDialog pDialog1 = new SweetAlertDialog(mahanApplicationGlobal.getContext(), SweetAlertDialog.WARNING_TYPE);
            pDialog1.setTitleText("Warning")
                    .setConfirmText(getResources().getString(R.string.OK))
                    .setContentText(mahanApplicationGlobal.getContext().getString(R.string.FILE_MANAGER))
                    .show();
        }
    }

    /**
     * Besides binding views, prepares every field the rest of the class relies on: the Volley
     * helper, the edit buffer, the callback references and placeholder spinner adapters.
     */
    public void initializeViews(){
        volleyFunctions = new VolleyFunctions(this);
        // A missing extra gives an empty ProjectAllInformation, so later code can call its getters
        // without a null check on the object itself.
        projectAllInformation = (ProjectAllInformation) getIntent().getSerializableExtra("projectAllInformation");
        if (projectAllInformation == null)
            projectAllInformation = new ProjectAllInformation();
        // Must be set before onCreate passes these fields to the Volley calls; otherwise those
        // calls would get null listeners.
        getProjectsPriorityCallback =this;
        getProjectsStatusCallback =this;
        getProjectsTemplateCallback =this;
        tvProjectReference =  findViewById(R.id.tvProjectReference);
        etProjectLocation =  findViewById(R.id.etProjectLocation);
        etProjectBudget =  findViewById(R.id.etProjectBudget);
        etProjectLabels =  findViewById(R.id.tvProjectLabels);
        cnlFile =  findViewById(R.id.cnlFile);

        rcProjectLabels =  findViewById(R.id.rcProjectLabels);
        labelsLayoutManager = new LinearLayoutManager(this);
        rcProjectLabels.setLayoutManager(labelsLayoutManager);

        etSkills =  findViewById(R.id.tvSkills);
        rcSkills =  findViewById(R.id.rcSkills);
        tvProjectPlanFile = findViewById(R.id.tvProjectPlanFile);

        skillsLayoutManager = new LinearLayoutManager(this);
        rcSkills.setLayoutManager(skillsLayoutManager);

        etCategory =  findViewById(R.id.tvCategory);
        rcCategory =  findViewById(R.id.rcCategory);
        categoryLayoutManager = new LinearLayoutManager(this);
        rcCategory.setLayoutManager(categoryLayoutManager);


        etProjectGroup =  findViewById(R.id.tvProjectGroup);
        rcProjectGroup =  findViewById(R.id.rcProjectGroup);
        projectGroupLayoutManager = new LinearLayoutManager(this);
        rcProjectGroup.setLayoutManager(projectGroupLayoutManager);

        tvUploadAttachments =  findViewById(R.id.tvUploadAttachments);

        rlProjectAttachment =  findViewById(R.id.rlProjectAttachment);
        imbRemoveFile =  findViewById(R.id.imbRemoveFile);
        progressBar =  findViewById(R.id.progressBar);

        rlPriority =  findViewById(R.id.rlPriority);
        spProjectPriority =  findViewById(R.id.spProjectPriority);
        spProjectStatus =  findViewById(R.id.spProjectStatus);

        spProjectTemplate =  findViewById(R.id.spProjectTemplate);

        frmProjectGroup =  findViewById(R.id.frmProjectGroup);
        rlTemplate =  findViewById(R.id.rlTemplate);

        tlbProjectFurther =  findViewById(R.id.tlbProjectFurther);
        // Each spinner first gets a one-item adapter holding only the prompt, so position 0 exists
        // before the server lists arrive and onBackPressed sees "nothing chosen" if they never do.
        priorityTitle.add("انتخاب اولویت پروژه");
        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this,  priorityTitle );
        spProjectPriority.setAdapter(adapter);

        statusTitle.add("انتخاب وضعیت پروژه");
        CustomSpinnerAdapter adapter1 = new CustomSpinnerAdapter(this,  statusTitle );
        spProjectStatus.setAdapter(adapter1);

        templateTitle.add("انتخاب الگوی پروژه");
        CustomSpinnerAdapter adapter2 = new CustomSpinnerAdapter(this,  templateTitle);
        spProjectTemplate.setAdapter(adapter2);

        // Read-only mode: disables every input, and the same flag later hides the submit menu and
        // is handed to each chip adapter; the template row is hidden entirely instead of disabled.
        if(getIntent().getBooleanExtra("justShow", false)){
            tvProjectReference.setEnabled(false);
            etProjectLocation.setEnabled(false);
            etProjectBudget.setEnabled(false);
            etProjectLabels.setEnabled(false);
            rcProjectLabels.setEnabled(false);
            etSkills.setEnabled(false);
            rcSkills.setEnabled(false);
            skillsLayoutManager.setItemPrefetchEnabled(false);
            etCategory.setEnabled(false);
            rcCategory.setEnabled(false);
            etProjectGroup.setEnabled(false);
            rcProjectGroup.setEnabled(false);
            tvUploadAttachments.setEnabled(false);
            spProjectPriority.setEnabled(false);
            spProjectTemplate.setEnabled(false);
            spProjectStatus.setEnabled(false);
            rlProjectAttachment.setEnabled(false);
            imbRemoveFile.setEnabled(false);
            rlTemplate.setVisibility(View.GONE);
        }

        // Installs the toolbar as the action bar; getSupportActionBar is used right after, so this
        // call has to come first.
        setSupportActionBar(tlbProjectFurther);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("اطلاعات پروژه");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
    }

    /**
     * Submit is only offered when editing, so in justShow mode the only way out is home or back.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(!getIntent().getBooleanExtra("justShow", false))
            getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home finishes without calling setResult, so the caller gets no result data and the edits are
     * dropped; submit goes through onBackPressed, which saves and returns them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.mnSubmit:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the incoming object into the widgets and into the single-item lists that the chip
     * adapters and onBackPressed use.
     */
    private void setSavedData(){

        if(projectAllInformation!=null){

            if(projectAllInformation.getProjectReference()!=null)
                tvProjectReference.setText(projectAllInformation.getProjectReference());

            // A location equal to the fixed text value checked here, or a budget of "0", is left
            // blank instead of shown.
            if(projectAllInformation.getProjectLocation()!=null && !projectAllInformation.getProjectLocation().equals("ندارد"))
                etProjectLocation.setText(projectAllInformation.getProjectLocation());

            if(projectAllInformation.getProjectBudget() != null && !projectAllInformation.getProjectBudget().equals("0"))
                etProjectBudget.setText(projectAllInformation.getProjectBudget());

            // The stored object holds one page and one category, so each is wrapped in a fresh
            // one-item list before its chip adapter is built.
            if(projectAllInformation.getPage()!=null){

                pages = new ArrayList<>();
                pages.add(projectAllInformation.getPage());
                addPage();
            }
            if(projectAllInformation.getCategory()!=null){

                categories = new ArrayList<>();
                categories.add(projectAllInformation.getCategory());
                addCategory();
            }

            // Skills and labels are copied into new lists only when non-empty; otherwise the field
            // keeps its empty list and no adapter is created, which the remove callbacks rely on
            // never being invoked without one.
            if (projectAllInformation.getSkills() != null && projectAllInformation.getSkills().size() > 0 ) {

                skills = new ArrayList<>();
                skills.addAll(projectAllInformation.getSkills());
                addSkills();
            }

            if (projectAllInformation.getLabels() != null && projectAllInformation.getLabels().size() > 0 ) {

                labels = new ArrayList<>();
                labels.addAll(projectAllInformation.getLabels());
                addLabels();
            }
            // The file row shows only when bytes are present; an object with a file id but no
            // bytes keeps the row hidden, while files and fileId are still loaded from it here.
            files = projectAllInformation.getFiles();
            fileId = projectAllInformation.getFilesId();
            if (projectAllInformation.getBytesArray() != null) {
                cnlFile.setVisibility(View.VISIBLE);
                tvProjectPlanFile.setText(projectAllInformation.getFileName());
            }

            if(projectAllInformation.getProjectReference()!=null)
                tvProjectReference.setText(projectAllInformation.getProjectReference());

            // Clearing the attachment nulls files, id and bytes on the buffer and mirrors those
            // nulls into the fields, so onBackPressed writes null for both.
            imbRemoveFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    projectAllInformation.setFiles(null);
                    projectAllInformation.setFilesId(null);
                    projectAllInformation.setBytesArray(null);
                    files = projectAllInformation.getFiles();
                    fileId = projectAllInformation.getFilesId();
                    cnlFile.setVisibility(View.GONE);
                    tvProjectPlanFile.setText("");
                }
            });
        }
    }

    /**
     * Volley result for priorities: rebuilds the display list from scratch, installs a new adapter
     * and reselects the stored id.
     */
    @Override
    public void getProjectsPriorities(List<Priority> priorities) {
        this.priorities = priorities;
        // A new list rather than clear(), since the adapter installed by initializeViews was built
        // on the old list.
        priorityTitle = new ArrayList<>();
        priorityTitle.add("انتخاب اولویت پروژه");
        for (Priority priority : priorities)
            priorityTitle.add(priority.getPriority_title());

        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this,  priorityTitle );
        spProjectPriority.setAdapter(adapter);

        // Normalises a null id to "" so the isEmpty test below cannot throw.
        if (projectAllInformation.getProjectPriorityId() == null)
            projectAllInformation.setProjectPriorityId("");

        // Reselects by id with the prompt offset, e.g. ids [a, b, c] and a stored id b match at
        // i=1, so the spinner is set to position 2; with no match the spinner stays on the prompt.
        if (projectAllInformation != null &&  !projectAllInformation.getProjectPriorityId().isEmpty() )
            for ( int i=0 ; i<priorities.size() ; i++){
                if (priorities.get(i).getPriority_id().equals(projectAllInformation.getProjectPriorityId())  )
                    spProjectPriority.setSelection(i+1);
            }
    }

    /**
     * Same pattern as getProjectsPriorities for the status list: prompt at 0, items from 1, stored
     * status id reselected at its index plus one.
     */
    @Override
    public void getProjectStatusList(List<Status> statusList) {
        this.statusList = statusList;
        statusTitle = new ArrayList<>();
        statusTitle.add("انتخاب وضعیت پروژه");
        for (Status status : statusList)
            statusTitle.add(status.getStatus_title());

        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this,  statusTitle );
        spProjectStatus.setAdapter(adapter);

        if (projectAllInformation.getProjectStatusId() == null)
            projectAllInformation.setProjectStatusId("");

        if (projectAllInformation != null &&  !projectAllInformation.getProjectStatusId().isEmpty() )
            for ( int i=0 ; i<statusList.size() ; i++){
                if (statusList.get(i).getStatus_id().equals(projectAllInformation.getProjectStatusId())  )
                    spProjectStatus.setSelection(i+1);
            }
    }

    /**
     * Same pattern for templates, except the stored value is matched against getTemplate_id and
     * kept in the field named ProjectTemplate.
     */
    @Override
    public void getProjectsTemplate(List<Template> templates) {
        this.templates = templates;
        templateTitle = new ArrayList<>();
        templateTitle.add("انتخاب الگوی پروژه");
        for (Template template : templates)
            templateTitle.add(template.getTemplate_name());

        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this,  templateTitle );
        spProjectTemplate.setAdapter(adapter);

        if (projectAllInformation.getProjectTemplate() == null)
            projectAllInformation.setProjectTemplate("");

        if (projectAllInformation != null &&  !projectAllInformation.getProjectTemplate().isEmpty() )
            for ( int i=0 ; i<templates.size() ; i++){
                if (templates.get(i).getTemplate_id().equals(projectAllInformation.getProjectTemplate())  )
                    spProjectTemplate.setSelection(i+1);
            }
    }
    /**
     * Two dispatch styles: the file chooser is matched by requestCode 25 and returns early, while
     * every other branch switches on the resultCode the picker activity set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is null when the user backs out of the chooser, so nothing changes in that case.
        if(requestCode == 25) {
            if (data != null) {
                Uri uriPath = data.getData();
                try {
                    final String path = FileUtils2.getPath(getApplicationContext(), uriPath);

                    // Takes the text after the last '/', e.g. "/storage/docs/plan.pdf" gives
                    // "plan.pdf"; if the path is null, fileName keeps its earlier value.
                    if (path != null)
                        fileName = path.substring(path.lastIndexOf("/") + 1);

                    File file = new File(path);
                    // The buffer is sized to the file's length and filled by a single read call,
                    // so the whole file is held in memory and stored on the buffer as one array.
                    byte[] bytes = new byte[(int) file.length()];
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(file);
                        fis.read(bytes);
                        for (int i=0;i<bytes.length; i++){
                            System.out.print((char)bytes[i]);
                        }
                    } catch (FileNotFoundException e) {
                        System.out.println("فایل پیدا نشد");
                        e.printStackTrace();
                        Toast.makeText(this, "فایل پیدا نشد", Toast.LENGTH_SHORT).show();
                        return;
                    } catch (IOException e) {
                        System.out.println("خطا در خواندن فایل");
                        e.printStackTrace();
                        Toast.makeText(this, "خطا در خواندن فایل", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("filename", fileName);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    // Only the name and bytes go onto the buffer; files and fileId are then
                    // re-read from it, so picking a new local file does not change any previously
                    // stored id.
                    projectAllInformation.setFileName(fileName);
                    projectAllInformation.setBytesArray(bytes);


                    files = projectAllInformation.getFiles();
                    fileId = projectAllInformation.getFilesId();
                    cnlFile.setVisibility(View.VISIBLE);
                    tvProjectPlanFile.setText(fileName);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(this, "فایل پیدا نشد", Toast.LENGTH_SHORT).show();
                }
            }
            // Stops here so the resultCode switch below never sees the file chooser's result.
            return;
        }
        // The pickers put their chosen data into the returned Intent; a picker that ends without
        // data leaves the current selection untouched.
        switch (resultCode){
            case REQUEST_LABEL_CODE:
                if (data != null) {
                    // Replaces the whole list, then rebuilds the chip adapter on the new list.
                    labels = (List<Label>) data.getSerializableExtra("REQUEST_LABEL");
                    addLabels();
                }
                break;

            case REQUEST_SKILLS_CODE:
                if (data != null) {
                    skills = (List<Skill>) data.getSerializableExtra("REQUEST_SKILLS");
                    addSkills();
                }
                break;

            case REQUEST_CATEGORIES_CODE:
                if (data != null) {
                    categories = (List<Category>) data.getSerializableExtra("REQUEST_CATEGORIES");
                    // The picker's index is kept for the next launch; -1 when the extra is absent.
                    categoryPosition = data.getIntExtra("selectedPosition",-1);
                    addCategory();

                }
                break;

            case REQUEST_PAGES_CODE:
                if (data != null) {
                    pages = (List<Page>) data.getSerializableExtra("REQUEST_PAGES");
                    pagePosition = data.getIntExtra("selectedPosition",-1);
                    addPage();

                }
                break;

            // Stores the attachment id and list returned under this result code and shows the id
            // in a short toast.
            case ATTACH_FILES_CODE:
                if (data != null) {
                    fileId = data.getStringExtra("FilesId");
                    files = (List<Files>) data.getSerializableExtra("files");
                    Toast.makeText(this, fileId, Toast.LENGTH_SHORT).show();
                }
                break;

            // result of the reference project picker
            case ProjectReferenceActivity.RESULT_CODE:
                // Keeps the returned project list and index; addProject shows the first project's
                // name.
                if (data != null) {
                    projects = (List<Project>) data.getSerializableExtra("selectedProject");
                    projectPosition = data.getIntExtra("projectPosition",-1);

                    addProject();
                }
                break;
        }
    }

    /**
     * Also reached from the submit menu; packs every widget value into the buffer and returns it
     * to the caller with result code 2 before finishing.
     */
    @Override
    public void onBackPressed() {
        if (projectAllInformation == null)
            projectAllInformation = new ProjectAllInformation();

        // Set from the visible text first; overwritten below by the first project's id when a
        // project was picked in this session.
        projectAllInformation.setProjectReference(tvProjectReference.getText().toString());

        // Position 0 is the prompt and stores "", otherwise position p maps to model index p-1,
        // e.g. position 1 stores priorities.get(0)'s id; the size check also stores "" when the
        // fetch has not yet returned.
        if (spProjectPriority.getSelectedItemPosition() != 0 && priorities != null  && priorities.size() > 0 )
            projectAllInformation.setProjectPriorityId(priorities.get(spProjectPriority.getSelectedItemPosition()-1).getPriority_id());
        else
            projectAllInformation.setProjectPriorityId("");

        if (spProjectStatus.getSelectedItemPosition() != 0 && statusList != null  && statusList.size() > 0 )
            projectAllInformation.setProjectStatusId(statusList.get(spProjectStatus.getSelectedItemPosition()-1).getStatus_id());
        else
            projectAllInformation.setProjectStatusId("");

        if (spProjectTemplate.getSelectedItemPosition() != 0 && templates != null  && templates.size() > 0 )
            projectAllInformation.setProjectTemplate(templates.get(spProjectTemplate.getSelectedItemPosition()-1).getTemplate_id());
        else
            projectAllInformation.setProjectTemplate("");

        // Location and budget are saved exactly as typed, including empty strings.
        projectAllInformation.setProjectLocation(etProjectLocation.getText().toString());
        projectAllInformation.setProjectBudget(etProjectBudget.getText().toString());
        projectAllInformation.setLabels(labels);
        projectAllInformation.setSkills(skills);

        // Only the first element of each list is kept; when the category or page list is empty,
        // the value on the buffer is cleared.
        if (projects != null && projects.size() >0)
            projectAllInformation.setProjectReference(projects.get(0).getProject_id());
         if (categories != null && categories.size()>0)
             projectAllInformation.setCategory(categories.get(0));
         else if (categories != null)
             projectAllInformation.setCategory(null);
         if (pages != null && pages.size()>0)
             projectAllInformation.setPage(pages.get(0));
         else if (pages != null)
             projectAllInformation.setPage(null);

        // May write null for both when the attachment was removed and nothing new was returned
        // from an attachment result.
        projectAllInformation.setFiles(files);
        projectAllInformation.setFilesId(fileId);

        Intent intent = new Intent();
        intent.putExtra("projectAllInformation",  (Serializable) projectAllInformation);
        // Result code 2 is the only result this activity sets; the caller reads the object back
        // from the "projectAllInformation" extra.
        setResult(2,intent);

        finish();
    }

    /**
     * Called from the label chip adapter with the tapped chip's position; relies on addLabels
     * having built rectangelBageLabelAdapter and on the position being within labels.
     */
    @Override
    public void getRemoveItem(int position) {
        labels.remove(position);
        rectangelBageLabelAdapter.notifyDataSetChanged();
    }

    @Override
    public void getRemoveSkill(int position) {
        skills.remove(position);
        rectangelBageSkillAdapter.notifyDataSetChanged();
    }

    @Override
    public void getRemoveCategory(int position) {
        categories.remove(position);
        rectangelBadgeCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void getRemovePage(int position) {
        pages.remove(position);
        rectangelBadgePageListAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new horizontal chip row over the current labels list each time the list is
     * replaced, passing the justShow flag so the adapter can block removal.
     */
    private void addLabels(){
        if(labels != null){
            rectangelBageLabelAdapter = new RectangelBageLabelAdapter(this,labels, this,getIntent().getBooleanExtra("justShow", false));
            // Replaces the vertical manager set in initializeViews with a horizontal one so chips
            // line up in a row.
            rcProjectLabels.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rcProjectLabels.setAdapter(rectangelBageLabelAdapter);
            rectangelBageLabelAdapter.notifyDataSetChanged();
        }
    }

    private void addSkills(){
        if(skills != null){
            rectangelBageSkillAdapter = new RectangelBadgeSkillAdapter(this,skills, this,getIntent().getBooleanExtra("justShow", false));
            rcSkills.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rcSkills.setAdapter(rectangelBageSkillAdapter);
            rectangelBageSkillAdapter.notifyDataSetChanged();
        }
    }

    private void addCategory(){
        if(categories != null){
            rectangelBadgeCategoryAdapter = new RectangelBadgeCategoryAdapter(this,categories, this,getIntent().getBooleanExtra("justShow", false));
            rcCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rcCategory.setAdapter(rectangelBadgeCategoryAdapter);
            rectangelBadgeCategoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows only the first project's name; an empty or null list clears the field, which
     * onBackPressed then saves as an empty reference.
     */
    private void addProject(){
        if(projects != null && projects.size() >0)
            tvProjectReference.setText(projects.get(0).getProject_name());
        else
            tvProjectReference.setText("");
    }

    /**
     * Same rebuild as addLabels for pages; setSavedData calls it with a one-item list and the page
     * picker result replaces that list.
     */
    private void addPage(){
        if(pages != null){
            rectangelBadgePageListAdapter = new RectangelBadgePageListAdapter(this,pages, this,getIntent().getBooleanExtra("justShow", false));
            rcProjectGroup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rcProjectGroup.setAdapter(rectangelBadgePageListAdapter);
            rectangelBadgePageListAdapter.notifyDataSetChanged();
        }
    }
}
