/*
 * Shows the user's to-do lists grouped under folders in an expandable list, first from the local
 * database and then refreshed from the server. The same grouping runs in three places (onCreate,
 * GetTODOLists and onActivityResult): type 1 rows become Folder parents, type 0 rows with parent 0
 * go into a synthetic folder with id 0 that is always appended last, and type 0 rows with a
 * non-zero parent go under the folder whose id matches. The adapter calls back into this activity
 * through its three interfaces to open edit, folder-edit and move screens. Only a successful list
 * edit triggers a reload, from the database. An "addFolder" EventBus message rebuilds the adapter
 * and refetches from the server.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import ir.soldafen.mahansocial.AdapterNew.ExpandableAdapter;
import ir.soldafen.mahansocial.AdapterNew.FolderExpandableAdapter;
import ir.soldafen.mahansocial.Class.Folder;
import ir.soldafen.mahansocial.Class.ListOfTODOes;
import ir.soldafen.mahansocial.Class.SimpleItemTouchHelperCallback;
import ir.soldafen.mahansocial.Class.TODO;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the adapter's three callback interfaces, so ExpandableAdapter can hand list, folder
 * and move actions back here. It also serves as the shared click handler for the four filter
 * tiles.
 */
public class NewTODOActivity extends SwipeDismissActivity implements ExpandableAdapter.CallbackInterface, ExpandableAdapter.ParentCallbackInterface, ExpandableAdapter.MoveListIntoNewFolder, View.OnClickListener {
    private RecyclerView RC_listOfTODOES;
    private Button BtnBack, BtnBackLongPress;
    private ImageView ImgViewEdit, ImgViewMakeFolder;
    private RelativeLayout RLEdit;
    private RelativeLayout RLAddList;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult. Only
     * REQUEST_CODE_EDIT_List leads to a reload of the lists.
     */
    private static final int REQUEST_CODE_EDIT_List = 1;
    private static final int REQUEST_CODE_EDIT_FOLDER = 2;
    private static final int REQUEST_CODE_MOVE_LIST_INTO_NEW_FOLDER = 3;
    /**
     * Private preferences file named by Statics.MAHAN. Read here only for the "AppTheme" value.
     */
    private SharedPreferences values;
    private String listName;
    private RelativeLayout rlActionBar;
    private FloatingActionButton fab;
    private ProgressBar progressBar;
    private LinearLayoutManager mLayoutManager;
    private List<TODO> todoList;
    /**
     * Local store of to-do lists. Its rows are the source for every grouping pass, and the server
     * response is merged into it before each rebuild.
     */
    HamsooDBHelper databaseHelper;
    List<ListOfTODOes> allLists;
    private String defaultListName;

    List<Folder> myFolders;
    private List<ListOfTODOes> listOfTODOes;
    List<ListOfTODOes> listsWithoutParents;
    List<ListOfTODOes> listsWithParents;
    ArrayList<ListOfTODOes> ch_list;
    int listParentNum;
    private List<Folder> TODOfolders;
    /**
     * Top-level adapter rows: one Folder per type 1 list, followed by the id 0 folder. The server
     * refresh builds its own local list of the same name and does not update this field.
     */
    private ArrayList<ParentObject> parentObjects;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    List<String> childerenNames;
    int type;
    private ExpandableAdapter expandableAdapter;
    private ItemTouchHelper itemTouchHelper;
    private ArrayList<Folder> folders;
    private ArrayList<Object> items;
    private FolderExpandableAdapter expandableFolderAdapter;
    private RelativeLayout rl_starList;
    private RelativeLayout rl_douList;
    private RelativeLayout rl_todayList;
    private RelativeLayout rl_assignList;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font injection applies to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.todo_activity);
        values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);

        databaseHelper = HamsooDBHelper.getInstance(this);

        allLists = new ArrayList<>();

        TODOfolders = new ArrayList<>();
        parentObjects = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(this);

        listOfTODOes = new ArrayList<>();
        todoList = new ArrayList<>();
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        childerenNames = new ArrayList<>();
        items = new ArrayList<>();


        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        BtnBack = (Button) findViewById(R.id.BtnBack);
        BtnBackLongPress = (Button) findViewById(R.id.BtnBackLongPress);
        ImgViewEdit = (ImageView) findViewById(R.id.ImgViewEdit);
        ImgViewMakeFolder = (ImageView) findViewById(R.id.ImgViewMakeFolder);
        RLEdit = (RelativeLayout) findViewById(R.id.RL_Edit);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        RLAddList = (RelativeLayout) findViewById(R.id.RL_addList);
        rlActionBar = (RelativeLayout) findViewById(R.id.rlActionBar);
        RC_listOfTODOES = (RecyclerView) findViewById(R.id.RC_TODOLists);
        // Linear vertical layout. setHasFixedSize tells RecyclerView that content changes do not
        // resize the view itself, and up to 20 off-screen item views are kept cached before they
        // are recycled.
        RC_listOfTODOES.setLayoutManager(mLayoutManager);
        RC_listOfTODOES.setHasFixedSize(true);
        RC_listOfTODOES.setDrawingCacheEnabled(true);
        RC_listOfTODOES.setItemViewCacheSize(20);
        RC_listOfTODOES.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


        rl_assignList= (RelativeLayout) findViewById(R.id.rl_assignList);
        rl_todayList= (RelativeLayout) findViewById(R.id.rl_todayList);
        rl_douList= (RelativeLayout) findViewById(R.id.rl_douList);
        rl_starList= (RelativeLayout) findViewById(R.id.rl_starList);

        // All four filter tiles share this activity's onClick, which tells them apart by view id.
        rl_starList.setOnClickListener(this);
        rl_douList.setOnClickListener(this);
        rl_todayList.setOnClickListener(this);
        rl_assignList.setOnClickListener(this);

        // Reapplies the saved theme to the action bar and FAB, passing -1 when no theme has been
        // stored. onResume repeats this so a theme changed elsewhere shows on return.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, null, null, fab, null);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewTODOActivity.this, AddTodoFromMainPage.class);
                startActivity(intent);
            }
        });

        RLAddList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewTODOActivity.this, AddListActivity.class);
                startActivity(intent);
            }
        });

        BtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewTODOActivity.this.finish();
            }
        });



        // The spinner stays visible until the network request in GetTODOLists either completes or
        // fails. Both of those paths hide it.
        progressBar.setVisibility(View.VISIBLE);
        // Cached rows are loaded first so the screen has content before the server answers.
        // Integer.parseInt below throws on a non-numeric type, parent or id, and nothing in
        // onCreate catches it.
        allLists.addAll(databaseHelper.getAllTodoLists());

        listsWithoutParents = new ArrayList<>();
        listsWithParents = new ArrayList<>();
        myFolders = new ArrayList<>();
        // Sorts each row into one of three groups. A row with any type other than 0 or 1 matches
        // no branch and is left out entirely.
        for (int i = 0; i < allLists.size(); i++) {
            if (Integer.parseInt(allLists.get(i).getList_type()) == 0 && Integer.parseInt(allLists.get(i).getList_parent()) == 0) {
                listsWithoutParents.add(allLists.get(i));
            } else if (Integer.parseInt(allLists.get(i).getList_type()) == 1) {
                Folder folder = new Folder();
                folder.setName(allLists.get(i).getList_name());
                folder.setId(Integer.parseInt(allLists.get(i).getId()));
                myFolders.add(folder);
            } else if (Integer.parseInt(allLists.get(i).getList_type()) == 0 && Integer.parseInt(allLists.get(i).getList_parent()) != 0) {
                listsWithParents.add(allLists.get(i));
            }
        }

        // Synthetic parent with id 0 that holds every type 0 list whose parent is 0. Real folder
        // ids come from list rows, so this id matches the parent value of unfiled lists.
        Folder folder = new Folder();
        folder.setName("لیست های بدون فولدر مشخص ");
        folder.setId(0);
        ArrayList<Object> defaultChildren = new ArrayList<>();
        for (int i = 0; i < listsWithoutParents.size(); i++) {
            defaultChildren.add(listsWithoutParents.get(i));
        }
        folder.setChildObjectList(defaultChildren);
        // Each folder scans every filed list, comparing the parsed parent with the folder id. A
        // list whose parent matches no type 1 row is never shown. Example: rows {id 5, type 1},
        // {id 7, type 0, parent 5} and {id 8, type 0, parent 0} produce parentObjects = [folder 5
        // with list 7, folder 0 with list 8].
        for (int i = 0; i < myFolders.size(); i++) {
            ArrayList<Object> folderChildren = new ArrayList<>();
            for (int j = 0; j < listsWithParents.size(); j++) {
                if (Integer.parseInt(listsWithParents.get(j).getList_parent()) == myFolders.get(i).getId()) {
                    folderChildren.add(listsWithParents.get(j));
                }
            }
            myFolders.get(i).setChildObjectList(folderChildren);
            parentObjects.add(myFolders.get(i));
        }
        // The id 0 folder is appended after the real folders, so it is always the last element of
        // both myFolders and parentObjects.
        myFolders.add(folder);


        parentObjects.add(myFolders.get(myFolders.size() - 1));


        // Records the toString of the first unfiled list. The value is left unchanged when there
        // are no unfiled lists.
        try {
            if (defaultChildren.size() > 0)
                defaultListName = defaultChildren.get(0).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter receives the header views (action bar, edit bar, edit and make-folder icons,
        // long-press back button) as well as the data, and drives them itself.
        expandableAdapter = new ExpandableAdapter(this, parentObjects, myFolders, rlActionBar, RLEdit, ImgViewEdit, ImgViewMakeFolder, BtnBackLongPress);
        expandableAdapter.setCustomParentAnimationViewId(R.id.arrow);
        expandableAdapter.setParentClickableViewAnimationDefaultDuration();
        expandableAdapter.setParentAndIconExpandOnClick(true);
        RC_listOfTODOES.setAdapter(expandableAdapter);
        //drag and drop
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(expandableAdapter);
        attachTouchHelper(callback);

        // Starts the server refresh. Its callback replaces the adapter built above.
        GetTODOLists();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard matters because onStart runs again after every restart. A second
        // register call for the same subscriber makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistration happens in onDestroy rather than onStop, so events posted while the
        // activity is stopped are still delivered to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // Called on the main thread when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only the "addFolder" message is handled. It rebuilds the adapter from the parentObjects
        // and myFolders fields, which may still hold the last local grouping, and then refetches
        // so the server data replaces that view.
        if (event.message.equals("addFolder")) {
            expandableAdapter = new ExpandableAdapter(this, parentObjects, myFolders, rlActionBar, RLEdit, ImgViewEdit, ImgViewMakeFolder, BtnBackLongPress);
            expandableAdapter.setCustomParentAnimationViewId(R.id.arrow);
            expandableAdapter.setParentClickableViewAnimationDefaultDuration();
            expandableAdapter.setParentAndIconExpandOnClick(true);
            RC_listOfTODOES.setAdapter(expandableAdapter);
            //drag and drop
            SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(expandableAdapter);
            attachTouchHelper(callback);

            GetTODOLists();
        }
    }

    private void attachTouchHelper(SimpleItemTouchHelperCallback callback) {
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(RC_listOfTODOES);
    }

    /**
     * GETs the user's to-do lists with the stored cookie and upserts them into the database. It
     * then regroups the full database contents, not only the response, and installs a new adapter.
     * The network work runs on Volley's queue, and both callbacks run later on the main thread.
     */
    public void GetTODOLists() {
        String url = WebConf_v2.GET_TODO_LIST;

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {

                            // These locals shadow the fields of the same names. The refreshed
                            // grouping therefore lives only in the new adapter, and the fields
                            // keep the earlier local grouping.
                            List<ListOfTODOes> listOfTODOes = new ArrayList<>();
                            List<TODO> todoList = new ArrayList<>();
                            List<Folder> folders = new ArrayList<>();
                            ArrayList<ParentObject> parentObjects = new ArrayList<>();
                            List<ListOfTODOes> listsWithoutParents = new ArrayList<>();
                            List<ListOfTODOes> listsWithParents = new ArrayList<>();

                            JSONObject jobj = new JSONObject(response);
                            jobj = jobj.getJSONObject("todo_list");
                            String count = jobj.getString("count");

                            JSONArray jsonArray = jobj.getJSONArray("lists");
                            List<String> childerenNames = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject listJson = jsonArray.getJSONObject(i);


                                String id = listJson.getString("id");
                                String list_user = listJson.getString("list_user");
                                String list_name = listJson.getString("list_name");
                                String list_parent = listJson.getString("list_parent");
                                String list_type = listJson.getString("list_type");
                                String list_order = listJson.getString("list_order");
                                String list_delete = listJson.getString("list_delete");
                                String todo_list_date = listJson.getString("todo_list_date");

                                ListOfTODOes listOfTODO = new ListOfTODOes();


                                listOfTODO.setId(id);
                                listOfTODO.setList_name(list_name);
                                listOfTODO.setList_parent(list_parent);
                                listOfTODO.setList_order(list_order);
                                listOfTODO.setList_type(list_type);
                                listOfTODO.setList_delete(list_delete);
                                listOfTODO.setList_user(list_user);
                                listOfTODO.setTodo_list_date(todo_list_date);

                                listOfTODOes.add(listOfTODO);

                            }

                            // Server rows are written first and the whole table is then read back.
                            // Lists that exist only locally therefore still appear after the
                            // refresh.
                            databaseHelper.addOrUpdateTodoList(listOfTODOes);

                            List<ListOfTODOes> allLists = databaseHelper.getAllTodoLists();


                            // Same three-way split as in onCreate. Here a parse failure falls into
                            // the catch and shows the server-error toast instead of crashing.
                            for (int i = 0; i < allLists.size(); i++) {
                                if (Integer.parseInt(allLists.get(i).getList_type()) == 0 && Integer.parseInt(allLists.get(i).getList_parent()) == 0) {
                                    listsWithoutParents.add(allLists.get(i));
                                } else if (Integer.parseInt(allLists.get(i).getList_type()) == 1) {
                                    Folder folder = new Folder();
                                    folder.setName(allLists.get(i).getList_name());
                                    folder.setId(Integer.parseInt(allLists.get(i).getId()));
                                    folders.add(folder);
                                } else if (Integer.parseInt(allLists.get(i).getList_type()) == 0 && Integer.parseInt(allLists.get(i).getList_parent()) != 0) {
                                    listsWithParents.add(allLists.get(i));
                                }

                            }


                            Folder folder = new Folder();
                            folder.setName("لیست های بدون فولدر مشخص ");
                            folder.setId(0);
                            ArrayList<Object> defaultChildren = new ArrayList<>();
                            for (int i = 0; i < listsWithoutParents.size(); i++) {
                                defaultChildren.add(listsWithoutParents.get(i));
                            }
                            folder.setChildObjectList(defaultChildren);
                            for (int i = 0; i < folders.size(); i++) {
                                ArrayList<Object> folderChildren = new ArrayList<>();
                                for (int j = 0; j < listsWithParents.size(); j++) {
                                    if (Integer.parseInt(listsWithParents.get(j).getList_parent()) == folders.get(i).getId()) {
                                        folderChildren.add(listsWithParents.get(j));
                                    }
                                }
                                folders.get(i).setChildObjectList(folderChildren);
                                parentObjects.add(folders.get(i));

                            }
                            // As in onCreate, the id 0 folder is added after the real folders and
                            // ends up as the last parent row.
                            folders.add(folder);
                            parentObjects.add(folders.get(folders.size() - 1));

                            if (defaultChildren.size() > 0)
                                defaultListName = defaultChildren.get(0).toString();

                            // The adapter is built with the local folder list, not the myFolders
                            // field. Its ItemTouchHelper replaces the previous one.
                            expandableAdapter = new ExpandableAdapter(NewTODOActivity.this, parentObjects, folders, rlActionBar, RLEdit, ImgViewEdit, ImgViewMakeFolder, BtnBackLongPress);
                            expandableAdapter.setCustomParentAnimationViewId(R.id.arrow);
                            expandableAdapter.setParentClickableViewAnimationDefaultDuration();
                            expandableAdapter.setParentAndIconExpandOnClick(true);

                            RC_listOfTODOES.setAdapter(expandableAdapter);
                            expandableAdapter.notifyDataSetChanged();
                            //drag and drop
                            SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(expandableAdapter);
                            attachTouchHelper(callback);
                            progressBar.setVisibility(View.GONE);


                        } catch (Exception e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "اشکال در سرور .لطفا بعدا امتحان نمایید ", Toast.LENGTH_SHORT).show();
                        }
                    }

                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors only hide the spinner. The locally loaded lists
                        // stay on screen and no message is shown.
                        progressBar.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return headers;
            }
        };

        // Sets a 20000 ms timeout with zero retries, so a slow or failed request reaches the error
        // listener after a single attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Disables Volley's response cache so each call returns fresh data from the server.
        stringRequest.setShouldCache(false);
        // Adding request to request queue
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful list edit reloads anything. It regroups straight from the database
        // without contacting the server, then replaces the adapter and its drag helper.
        if (requestCode == REQUEST_CODE_EDIT_List) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, " با موفقیت ویرایش شد ", Toast.LENGTH_LONG).show();
                // Every grouping field is reassigned to a new list here, so from now on the fields
                // hold this grouping rather than the one built in onCreate.
                allLists = databaseHelper.getAllTodoLists();
                listsWithoutParents = new ArrayList<>();
                listsWithParents = new ArrayList<>();
                myFolders = new ArrayList<>();
                parentObjects = new ArrayList<>();
                for (int i = 0; i < allLists.size(); i++) {
                    if (Integer.parseInt(allLists.get(i).getList_type()) == 0 && Integer.parseInt(allLists.get(i).getList_parent()) == 0) {
                        listsWithoutParents.add(allLists.get(i));
                    } else if (Integer.parseInt(allLists.get(i).getList_type()) == 1) {
                        Folder folder = new Folder();
                        folder.setName(allLists.get(i).getList_name());
                        folder.setId(Integer.parseInt(allLists.get(i).getId()));
                        myFolders.add(folder);
                    } else if (Integer.parseInt(allLists.get(i).getList_type()) == 0 && Integer.parseInt(allLists.get(i).getList_parent()) != 0) {
                        listsWithParents.add(allLists.get(i));
                    }
                }


                Folder folder = new Folder();
                folder.setName("لیست های بدون فولدر مشخص ");
                folder.setId(0);
                ArrayList<Object> defaultChildren = new ArrayList<>();
                for (int i = 0; i < listsWithoutParents.size(); i++) {
                    defaultChildren.add(listsWithoutParents.get(i));
                }
                folder.setChildObjectList(defaultChildren);
                for (int i = 0; i < myFolders.size(); i++) {
                    ArrayList<Object> folderChildren = new ArrayList<>();
                    for (int j = 0; j < listsWithParents.size(); j++) {
                        if (Integer.parseInt(listsWithParents.get(j).getList_parent()) == myFolders.get(i).getId()) {
                            folderChildren.add(listsWithParents.get(j));
                        }
                    }
                    myFolders.get(i).setChildObjectList(folderChildren);
                    parentObjects.add(myFolders.get(i));
                }
                myFolders.add(folder);

                parentObjects.add(myFolders.get(myFolders.size() - 1));

                if (defaultChildren.size() > 0)
                    defaultListName = defaultChildren.get(0).toString();

                expandableAdapter = new ExpandableAdapter(this, parentObjects, myFolders, rlActionBar, RLEdit, ImgViewEdit, ImgViewMakeFolder, BtnBackLongPress);
                expandableAdapter.setCustomParentAnimationViewId(R.id.arrow);
                expandableAdapter.setParentClickableViewAnimationDefaultDuration();
                expandableAdapter.setParentAndIconExpandOnClick(true);
                RC_listOfTODOES.setAdapter(expandableAdapter);
                //drag and drop
                SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(expandableAdapter);
                attachTouchHelper(callback);
            }
        } else if (requestCode == REQUEST_CODE_EDIT_FOLDER) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, " با موفقیت ویرایش شد ", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQUEST_CODE_MOVE_LIST_INTO_NEW_FOLDER) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, " با موفقیت ویرایش شد ", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onHandleSelection(String listName, int listParent, String ListId) {

        Intent resultIntent = new Intent(this, EditTodoListInfo.class);
        resultIntent.putExtra("ListName", listName);
        resultIntent.putExtra("ListParent", listParent);
        resultIntent.putExtra("ListId", ListId);
        setResult(RESULT_OK, resultIntent);
        startActivityForResult(resultIntent, REQUEST_CODE_EDIT_List);
    }

    @Override
    public void onHandleParent(String folderName, String folderId) {
        Intent resultIntent = new Intent(this, EditFolderActivity.class);
        resultIntent.putExtra("FolderName", folderName);
        resultIntent.putExtra("FolderId", folderId);
        setResult(RESULT_OK, resultIntent);
        startActivityForResult(resultIntent, REQUEST_CODE_EDIT_FOLDER);
    }

    @Override
    public void onHandleMoveList(String listName, String listId) {
        Intent resultIntent = new Intent(this, CreateTodoFolderActivity.class);
        resultIntent.putExtra("ListName", listName);
        resultIntent.putExtra("ListId", listId);
        setResult(RESULT_OK, resultIntent);
        startActivityForResult(resultIntent, REQUEST_CODE_MOVE_LIST_INTO_NEW_FOLDER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume so a theme chosen in another screen shows without recreating
        // this activity.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlActionBar, null, null, fab, null);
    }

    @Override
    public void onClick(View v) {
        // Every tile opens AddTODOActivity in filter mode. Only the "ListIDs" key ("star",
        // "notification", "today" or "assign") and its display name change between tiles.
        Intent filterTodoIntent =new Intent(this,AddTODOActivity.class);
        filterTodoIntent.putExtra("filterTODO",true);
        // Only the four tiles registered in onCreate use this listener, so one of these cases
        // always matches. An unmatched id would still start the activity, just without the filter
        // extras.
        switch (v.getId()){
            case R.id.rl_starList:
                filterTodoIntent.putExtra("ListIDs","star");
                filterTodoIntent.putExtra("ListNames","ستاره دار ");
                break;
            case R.id.rl_douList:
                filterTodoIntent.putExtra("ListIDs", "notification");
                filterTodoIntent.putExtra("ListNames","سررسید شده");
                break;
            case R.id.rl_todayList:
                filterTodoIntent.putExtra("ListIDs", "today");
                filterTodoIntent.putExtra("ListNames","امروز");
                break;
            case R.id.rl_assignList:
                filterTodoIntent.putExtra("ListIDs","assign");
                filterTodoIntent.putExtra("ListNames","تخصیص");
                break;
        }
        startActivity(filterTodoIntent);
    }
}
