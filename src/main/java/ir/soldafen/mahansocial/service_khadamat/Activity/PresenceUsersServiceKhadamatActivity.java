/*
 * Lists service providers fetched through VolleyFunctions, filters them by name as the user types,
 * and lets each provider's status be toggled. onCreate wires the views in initViews and then
 * requests the list. The result comes back through getServicePlanners, which keeps only providers
 * that have a status in allUsers and shows them. Searching happens locally: each text change
 * rebuilds users from allUsers and installs a fresh adapter. Status toggles arrive from the
 * adapter through changeStatus, which sends the flipped value over the network with this activity
 * as the planner callback.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ir.soldafen.mahansocial.Class.UsersCallback.GetAllUsersCallback;
import ir.soldafen.mahansocial.Class.UsersCallback.SearchAllUsersCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.contact.ServiceProviderUsers;
import ir.soldafen.mahansocial.IdroClass.interfaces.GetServicePlannerCallback;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.Adapter.ServiceKhadamatPresenceAdapter;
import ir.soldafen.mahansocial.service_khadamat.interfaces.ChangeStatusCallback;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PresenceUsersServiceKhadamatActivity extends AppCompatActivity implements GetServicePlannerCallback, ChangeStatusCallback {

    private RelativeLayout rlActionbar, rlSearch;
    private Button imgViewBack;
    private EditText etSearchUsers;

    private ImageView imgViewCloseSearch;

    private RecyclerView rcUsers;
    private ProgressBar progressBar;

    private SharedPreferences values;
    private VolleyFunctions volleyFunctions;
    GetServicePlannerCallback getServicePlannerCallback;
    private GetAllUsersCallback getAllUsersCallback;
    private SearchAllUsersCallback searchAllUsersCallback;
    private LinearLayoutManager layoutManager;
    private Boolean isScrolling = false;
    private int currentItems, totalItems, scrollOutItems;

    private String search = "";
    private int page = 1;
    /**
     * users is the list currently on screen after filtering; allUsers is the master copy that
     * every search filters from, so filtering never loses entries.
     */
    private List<ServiceProviderUsers> users = new ArrayList<>();
    private List<ServiceProviderUsers> allUsers = new ArrayList<>();
    private ServiceKhadamatPresenceAdapter allUsersAdapter;

    ChangeStatusCallback changeStatusCallback;

    public String module = "user";


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its font injection apply to every view
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presence_users_service_khadamat);
        // Keeps the keyboard closed at start even though the search field is on screen.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Must run before the request below, because it creates volleyFunctions and sets
        // getServicePlannerCallback, both null until then.
        initViews();
        volleyFunctions.getAllServicePlanner(
                search,
                progressBar,
                getServicePlannerCallback);



        rlSearch.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        etSearchUsers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The close icon checks the trimmed text, but filtering uses the raw text, so
                // typing only spaces hides the icon yet still filters for names containing a
                // space.
                if (s.toString().trim().length() > 0)
                    imgViewCloseSearch.setVisibility(View.VISIBLE);
                else
                    imgViewCloseSearch.setVisibility(View.GONE);
                if (s.toString().length() >= 1) {
                    search = s.toString();
                    users = new ArrayList<>();
                    for (ServiceProviderUsers u : allUsers) {
                        // contains is case-sensitive: the query "Ali" matches "Ali Reza" but not
                        // "ali reza".
                        if (u.getFullName().contains(search)) {
                            users.add(u);
                        }
                    }

                    // A fresh adapter is built on every keystroke rather than updating the
                    // existing one's data.
                    allUsersAdapter = new ServiceKhadamatPresenceAdapter(
                            PresenceUsersServiceKhadamatActivity.this,
                            users,
                            changeStatusCallback);
                    rcUsers.setAdapter(allUsersAdapter);
                    allUsersAdapter.notifyDataSetChanged();
                } else if (s.toString().length() == 0) {
                    // An empty query shows a copy of allUsers, so later filtering never modifies
                    // the master list.
                    users = new ArrayList<>();
                    users.addAll(allUsers);

                    allUsersAdapter = new ServiceKhadamatPresenceAdapter(
                            PresenceUsersServiceKhadamatActivity.this,
                            users,
                            changeStatusCallback);
                    rcUsers.setAdapter(allUsersAdapter);
                    allUsersAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imgViewCloseSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with length 0, which restores the full
                // list.
                etSearchUsers.setText("");
            }
        });

        rcUsers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Child count, total count and first visible position together tell whether the
                // last row is on screen.
                currentItems = layoutManager.getChildCount();
                totalItems = layoutManager.getItemCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                layoutManager.findFirstCompletelyVisibleItemPosition();
                layoutManager.findLastCompletelyVisibleItemPosition();


                // load more once the end of the list is reached while scrolling down
                if (dy > 0 && isScrolling) {
                    // For example, 10 visible rows starting at position 40 in a 50-item list gives
                    // 10 + 40 == 50, so the end has been reached.
                    if (currentItems + scrollOutItems == totalItems) {
                        // Cleared before the request so later scroll events do not send another
                        // request while this one is pending.
                        isScrolling = false;
                        volleyFunctions.getAllServicePlanner(
                                search,
                                progressBar,
                                getServicePlannerCallback);
                    }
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

    public void initViews() {
        values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        volleyFunctions = new VolleyFunctions(PresenceUsersServiceKhadamatActivity.this);
        // Both callbacks point at this activity, which receives the loaded list and the adapter's
        // status toggles.
        getServicePlannerCallback = PresenceUsersServiceKhadamatActivity.this;
        changeStatusCallback = this;

        rlActionbar = findViewById(R.id.rlActionbar);
        rlSearch = findViewById(R.id.rlSearch);
        rcUsers = findViewById(R.id.rcUsers);
        // The scroll listener reads positions from this layoutManager, so it must be the one
        // attached to rcUsers.
        layoutManager = new LinearLayoutManager(PresenceUsersServiceKhadamatActivity.this);
        rcUsers.setLayoutManager(layoutManager);
        imgViewBack = findViewById(R.id.BtnBack);
        etSearchUsers = findViewById(R.id.etSearchUsers);

        progressBar = findViewById(R.id.progressBar);
        imgViewCloseSearch = findViewById(R.id.imgViewCloseSearch);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void getServicePlanners(List<ServiceProviderUsers> users) {
        // users takes the raw list, including providers without a status; only allUsers is
        // filtered.
        this.users = users;
        try {
            // A null or empty result leaves allUsers and the current adapter as they were, so the
            // previous list stays displayed.
            if (users != null && users.size() != 0) {
                allUsers = new ArrayList<>();
                for (ServiceProviderUsers u : users) {
                    // Dropping null-status providers here means every row shown can be toggled in
                    // changeStatus without a null status.
                    if (u.getStatus() != null)
                        allUsers.add(u);
                }

                allUsersAdapter = new ServiceKhadamatPresenceAdapter(
                        PresenceUsersServiceKhadamatActivity.this,
                        allUsers,
                        changeStatusCallback);
                rcUsers.setAdapter(allUsersAdapter);
                // Resets the query used for later requests; the search field's text is not
                // touched.
                search = "";
            }
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void changeStatus(ServiceProviderUsers user) {
        volleyFunctions.changeServiceProviderStatus(
                progressBar,
                getServicePlannerCallback,
                user.getResourcesID(),
                user.getStatus().equals("0") ? "1" : "0");
    }

    @Override
    public void changeStatusVolleyResult(boolean isSucceeded) {

    }


}
