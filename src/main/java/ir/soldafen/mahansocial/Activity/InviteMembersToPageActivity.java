/*
 * Two lists are kept apart. selected is the running choice and is seeded from the intent. users is
 * the latest search result, in row order. A tap toggles a user in selected, matched by user_id.
 * Each search calls getAllUsers, whose callback rebuilds the list and re-applies checkmarks from
 * selected, so the choice survives new searches. Done returns a copy of selected as the result.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.UsersCallback.GetAllUsersCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Friend;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the colleagues who are a page's members (or, with "isAdmin", its managers). The current
 * choice comes in as "pageMembers" / "pageAdmins" and goes back as "members" / "managers".
 */
public class InviteMembersToPageActivity extends AppCompatActivity implements GetAllUsersCallback {

    /**
     * This one flag picks both the incoming extra key and the outgoing result key, so members and
     * managers never mix.
     */
    private boolean isAdmin;
    /**
     * Selected users are stored as Friend entries keyed by user_id, not by row, so users chosen in
     * an earlier search stay selected.
     */
    private final List<Friend> selected = new ArrayList<>();
    /**
     * Index i here must equal row i of lvUsers; onItemClick relies on it.
     */
    private final List<User> users = new ArrayList<>();
    private ListView lvUsers;
    private ProgressBar progressBar;
    private EditText etSearchUsers;
    private VolleyFunctions volleyFunctions;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_members_to_page);
        isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        // This is an unchecked cast. A missing extra gives null, and the selection starts empty.
        List<Friend> current = (List<Friend>) getIntent().getSerializableExtra(isAdmin ? "pageAdmins" : "pageMembers");
        if (current != null)
            selected.addAll(current);
        volleyFunctions = new VolleyFunctions(this);
        lvUsers = (ListView) findViewById(R.id.lvUsers);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        etSearchUsers = (EditText) findViewById(R.id.etSearchUsers);
        // In multiple-choice mode the ListView toggles the checkmark itself on each tap, while the
        // listener below keeps selected in step.
        lvUsers.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lvUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = users.get(position);
                // If the user is already selected they are removed; otherwise a Friend holding
                // only the id and full name is added.
                int index = indexOfSelected(user.getUser_id());
                if (index >= 0) {
                    selected.remove(index);
                } else {
                    Friend friend = new Friend();
                    friend.setUser_id(user.getUser_id());
                    friend.setFull_name(user.getFull_name());
                    selected.add(friend);
                }
            }
        });
        findViewById(R.id.imgViewSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search text is trimmed, and the extra arguments are the same as in the first
                // load.
                volleyFunctions.getAllUsers(etSearchUsers.getText().toString().trim(), "1", progressBar, InviteMembersToPageActivity.this, null);
            }
        });
        findViewById(R.id.imgViewDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                // The selection is copied into an ArrayList because the extra needs a
                // Serializable, which List does not promise. The copy also keeps the result apart
                // from later changes to selected.
                result.putExtra(isAdmin ? "managers" : "members", (Serializable) new ArrayList<>(selected));
                setResult(RESULT_OK, result);
                finish();
            }
        });
        // The first load runs with an empty query.
        volleyFunctions.getAllUsers("", "1", progressBar, this, null);
    }

    /**
     * This is a linear scan that returns the first entry whose user_id matches, or -1. Entries
     * with a null user_id never match.
     */
    private int indexOfSelected(String userId) {
        for (int i = 0; i < selected.size(); i++)
            if (selected.get(i).getUser_id() != null && selected.get(i).getUser_id().equals(userId))
                return i;
        return -1;
    }

    @Override
    public void getAllUsers(List<User> result, int count) {
        // The list is cleared first so rows from an earlier search cannot linger. A null result
        // leaves it empty.
        users.clear();
        if (result != null)
            users.addAll(result);
        List<String> names = new ArrayList<>();
        for (User user : users)
            names.add(user.getFull_name());
        // A new adapter resets all checked states, so they are set again below.
        lvUsers.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // For example, if selected holds user id "7" and the search returns users 3 and 7, row 1
        // is checked and row 0 is not.
        for (int i = 0; i < users.size(); i++)
            lvUsers.setItemChecked(i, indexOfSelected(users.get(i).getUser_id()) >= 0);
    }
}
