/*
 * Lets the user build a list of skills and save it. The list starts with the skills in the
 * serialized profile passed as "userProfileInfo". Typing runs a server-side search; tapping a
 * result adds it to the selection, and a selected entry can be removed. Saving sends the expert
 * ids of the selection, with the "userId" extra, through VolleyFunctions.editSkills. The activity
 * implements all four callback interfaces itself, and initViews stores self references that are
 * handed to adapters and network calls. Each change builds a new adapter over the current list
 * rather than notifying the existing one.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Adapter.SkillsSearchResultsAdapter;
import ir.soldafen.mahansocial.AdapterNew.SelectedSkillsAdapter;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.DeleteSkillCallback;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.EditSkillsCallback;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.SearchSkillsCallback;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.SelectSkillCallback;
import ir.soldafen.mahansocial.Class.UsersProfileInformation;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Skill;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class EditSkillsActivity extends AppCompatActivity implements SearchSkillsCallback,SelectSkillCallback,DeleteSkillCallback,EditSkillsCallback {

    private ImageView imgViewBack;
    private ImageView imgViewEditSkills;
    private EditText etSearchSkills;
    private RecyclerView rcSkillsSearchResults;
    private RecyclerView rcSelectedSkills;
    private RecyclerView.LayoutManager skillsSerachResultsLayoutManager;
    private RecyclerView.LayoutManager selectedSkillsLayoutManager;
    private SkillsSearchResultsAdapter skillsSearchResultsAdapter;
    private SelectedSkillsAdapter selectedSkillsAdapter;
    /**
     * Only assigned when the search field is emptied; search results themselves go straight into a
     * new adapter without being stored here.
     */
    private List<Skill> skills;
    /**
     * The one selection list, changed in place and passed to every SelectedSkillsAdapter, so an
     * adapter and this field see the same entries.
     */
    private List<Skill> selectedSkills=new ArrayList<>();
    private VolleyFunctions volleyFunctions;
    private SearchSkillsCallback searchSkillsCallback;
    private SelectSkillCallback selectSkillCallback;
    private DeleteSkillCallback deleteSkillCallback;
    private EditSkillsCallback editSkillsCallback;
    private ProgressBar progressBar;
    private UsersProfileInformation profileInfo;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_skills);
        initViews();
        profileInfo= (UsersProfileInformation) getIntent().getSerializableExtra("userProfileInfo");
        userId=getIntent().getStringExtra("userId");
        // The intent must carry the profile with a non-null skills list, or this line throws. With
        // zero skills no adapter is set until the first selection.
        if(profileInfo.getResult().getSkills().size()>0){
            selectedSkills.addAll(profileInfo.getResult().getSkills());
            selectedSkillsAdapter = new SelectedSkillsAdapter(EditSkillsActivity.this, selectedSkills,deleteSkillCallback);
            rcSelectedSkills.setAdapter(selectedSkillsAdapter);
        }
        etSearchSkills.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty keystroke sends its own search request; results come back in
                // searchSkills, and a reply for a query that is no longer in the field is ignored.
                if(s.toString().length()>0){
                    final String query=s.toString();
                    // Every non-empty keystroke sends its own request; query is captured per call
                    // so the reply can be matched to the text it searched.
                    volleyFunctions.searchSkills(query,progressBar,new SearchSkillsCallback() {
                        @Override
                        public void searchSkills(List<Skill> skills) {
                            if(query.equals(etSearchSkills.getText().toString())){
                                searchSkillsCallback.searchSkills(skills);
                            }
                        }
                    });
                }
                // Clearing the field sets an adapter over a new empty list, so old results vanish
                // without a request.
                if(s.toString().length()==0){
                    skills=new ArrayList<Skill>(); //empty recycler view to show nothing
                    skillsSearchResultsAdapter = new SkillsSearchResultsAdapter(EditSkillsActivity.this, skills,selectSkillCallback);
                    rcSkillsSearchResults.setAdapter(skillsSearchResultsAdapter);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        imgViewEditSkills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection is not sent; the user only gets a toast.
                if(selectedSkills.size()>0){
                    ArrayList<String> skillIds=new ArrayList<>();
                    for (int i = 0; i <selectedSkills.size() ; i++) {
                        // Ids go in selection order, the loaded skills first and later picks after
                        // them.
                        skillIds.add(selectedSkills.get(i).getExpert_id());
                    }
                        volleyFunctions.editSkills(skillIds,userId,progressBar,editSkillsCallback);
                }else{
                    Toast.makeText(EditSkillsActivity.this, "مهارتی جهت ویرایش انتخاب نشده است", Toast.LENGTH_SHORT).show();
                }
            }
        });
        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void initViews(){
        volleyFunctions=new VolleyFunctions(this);
        searchSkillsCallback=this;
        selectSkillCallback=this;
        deleteSkillCallback=this;
        editSkillsCallback=this;
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        imgViewBack=(ImageView)findViewById(R.id.imgViewBack);
        imgViewEditSkills=(ImageView)findViewById(R.id.imgViewEditSkills);
        etSearchSkills=(EditText) findViewById(R.id.etSearchSkills);
        rcSkillsSearchResults=(RecyclerView)findViewById(R.id.rcSearchResults);
        skillsSerachResultsLayoutManager=new LinearLayoutManager(this);
        rcSkillsSearchResults.setLayoutManager(skillsSerachResultsLayoutManager);
        rcSelectedSkills=(RecyclerView)findViewById(R.id.rcSelectedSkills);
        // Three columns, vertical, with reverseLayout true, so the grid is filled from the bottom.
        selectedSkillsLayoutManager=new GridLayoutManager(this,3,GridLayoutManager.VERTICAL,true);
        rcSelectedSkills.setLayoutManager(selectedSkillsLayoutManager);
    }

    @Override
    public void searchSkills(List<Skill> skills) {
        // Each answer replaces the whole result adapter rather than appending to the old results.
        skillsSearchResultsAdapter = new SkillsSearchResultsAdapter(this, skills,selectSkillCallback);
        rcSkillsSearchResults.setAdapter(skillsSearchResultsAdapter);
    }

    @Override
    public void selectSkillCallback(Skill selectedSkill) {
        // Duplicates are judged by Skill.equals, so tapping a skill already selected leaves the
        // list and adapter unchanged.
        if(!selectedSkills.contains(selectedSkill)){
            selectedSkills.add(selectedSkill);
            selectedSkillsAdapter = new SelectedSkillsAdapter(EditSkillsActivity.this, selectedSkills,deleteSkillCallback);
            rcSelectedSkills.setAdapter(selectedSkillsAdapter);
        }
    }

    @Override
    public void deleteSkill(Skill deletedSkill) {
        // List.remove(Object) drops the first equal entry and does nothing if none is there; the
        // grid is rebuilt either way.
        selectedSkills.remove(deletedSkill);
        selectedSkillsAdapter = new SelectedSkillsAdapter(EditSkillsActivity.this, selectedSkills,deleteSkillCallback);
        rcSelectedSkills.setAdapter(selectedSkillsAdapter);
    }

    @Override
    public void editSkills(Boolean result) {
        // The Boolean is unboxed here, so a null result throws. On success the main screen is
        // started fresh and this one is closed.
        if(result==true){
            startActivity(new Intent(this,MainActivityWithFragment.class));
            finish();
        }else{
            Toast.makeText(this, "مهارت ها ویرایش نشد - مجددا سعی کنید", Toast.LENGTH_SHORT).show();
        }
    }
}
