/*
 * Shows one note in a two-page tab pager with a discussion page and a details page, and opens on
 * the details page. onCreate reads the note's fields from intent string extras and stores them in
 * fields. The public send* getters hand those values to other code, so they only hold data once
 * onCreate has run. A back image closes the screen. A menu image opens a popup whose three items
 * each show only a toast.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.view.Fragment.Major.NoteDetailsFragment;
import ir.soldafen.mahansocial.view.Fragment.Major.ProjectDiscussionFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NoteDetailsActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private ImageView imgViewMenu,imgViewBack;
    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    /**
     * Each field holds the raw intent extra for its key. A missing extra leaves the field null,
     * and the matching getter returns that null.
     */
    private String noteDescription,noteName,noteIsHided,noteTime,notecreator;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Fonts are applied by wrapping the base context with Calligraphy. This must happen here,
        // before onCreate inflates the layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_details);
        smartTabLayout =  findViewById(R.id.viewpagertab);
        viewPager = findViewById(R.id.viewpager);
        imgViewMenu = findViewById(R.id.ImgView_menu);
        imgViewBack = findViewById(R.id.ImgView_back);

        // The activity is the click listener for both images, and onClick tells them apart by view
        // id.
        imgViewMenu.setOnClickListener(this);
        imgViewBack.setOnClickListener(this);
        noteDescription=getIntent().getStringExtra("noteDescription");
        noteIsHided=getIntent().getStringExtra("noteIsHided");
        noteName=getIntent().getStringExtra("noteName");
        // The extra key is "noteCreator", with a capital C, even though the field is spelled
        // notecreator.
        notecreator=getIntent().getStringExtra("noteCreator");
        noteTime=getIntent().getStringExtra("noteTime");

        // Pages are indexed in the order they are added: index 0 is ProjectDiscussionFragment and
        // index 1 is NoteDetailsFragment. The adapter creates each fragment from its class and
        // takes the string as the tab title.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("گفتمان ", ProjectDiscussionFragment.class)
                .add("جزئیات ", NoteDetailsFragment.class)
                .create());

        viewPager.setAdapter(adapter);
        // There are only two pages, so a limit of 2 keeps both fragments alive while the other
        // page is on screen.
        viewPager.setOffscreenPageLimit(2);
        // Index 1 is the details page, so the screen opens on it. This call must come after
        // setAdapter, or page 1 would not exist yet.
        viewPager.setCurrentItem(1);
        // The tab strip is bound after the adapter is set so that it can read the page titles from
        // it.
        smartTabLayout.setViewPager(viewPager);
        noteDescription=getIntent().getStringExtra("noteDescription");
        noteIsHided=getIntent().getStringExtra("noteIsHided");

    }

    public String sendNoteDescription() {
        return noteDescription;
    }
    public String sendNoteIsHided() {
        return noteIsHided;
    }
    public String sendNoteName() {
        return noteName;
    }
    public String sendNoteCreator() {
        return notecreator;
    }
    public String sendNoteTime() {
        return noteTime;
    }

    @Override
    public void onClick(View view) {
        // Only the back and menu image ids are handled. Any other id is ignored.
        switch (view.getId()){
            case R.id.ImgView_back:
                finish();
                break;
            case R.id.ImgView_menu:
                showMenu(view);
                break;
        }
    }

    /**
     * The popup is anchored to the tapped view. Item clicks come back to this activity through
     * onMenuItemClick.
     */
    public void showMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.getMenuInflater().inflate(
                R.menu.note_menu,
                popupMenu.getMenu());
        popupMenu.show();

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.editNote:
                Toast.makeText(this, " در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.moveToProject:
                Toast.makeText(this, " در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.moveToTrash:
                Toast.makeText(this, " در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;
        }
        // Returns true for every item, including ids not listed, so the popup treats each click as
        // handled.
        return true;
    }

}
