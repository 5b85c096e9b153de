package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.request.StringRequest;

import ir.soldafen.mahansocial.AdapterNew.CompletedTODOAdapter;
import ir.soldafen.mahansocial.AdapterNew.InCompletedTODOAdapter;
import ir.soldafen.mahansocial.AdapterNew.ToDoCallback;
import ir.soldafen.mahansocial.Class.ListOfTODOes;
import ir.soldafen.mahansocial.Class.TODO;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddTODOActivity extends AppCompatActivity implements ToDoCallback {

    Button back, BtnAddTODO;
    EditText EtAddTODO;
    String listId, listName, todoId;
    TextView pageTitle, tv_showCompletedTodo;
    RelativeLayout RL_addtodo, RlShowCompletedTODOes, RlCompletedTODOes;
    InCompletedTODOAdapter inCompletedTODOAdapter;
    RecyclerView RcIncompletedTODOes, RcCompletedTODOes;
    LinearLayoutManager mLayoutManager, mLayoutManager1;
    List<String> todoIDs;
    ScrollView scrollView;
    CompletedTODOAdapter CompletedTODOAdapter;
    ImageView ImgViewFavoritSelected, ImgViewStarFavorit;
    ToDoCallback toDoCallback;
    ProgressBar donetodosProgressbar, unDoneTodosProgressbar;


    /**
     * These same list objects are passed to the adapters, and each change made here is followed by
     * a notify call on the matching adapter.
     */
    public List<TODO> todosOfAList, doneTodosOfAList;
    HamsooDBHelper databaseHelper;
    /**
     * Collects the ids of done to-dos, first from the database in onCreate and then from each
     * done-list fetch; entries are only appended, so a repeated fetch adds the same ids again.
     */
    List<String> undoneTodoIDs;

    String TODOName;


    /**
     * Wraps the base context with Calligraphy so views inflated by this activity get its font
     * handling.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_todo);
        // Must follow setContentView because it looks up views in the inflated layout, and must
        // precede the code below because it creates the lists, the database helper and the
        // callback reference.
        initLayoutElements();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listId = getIntent().getStringExtra("ListIDs");
        listName = getIntent().getStringExtra("ListNames");
        // When the caller passes filterTODO as true, the add row is hidden, so this screen can
        // show to-dos but not add new ones.
        boolean value = getIntent().getBooleanExtra("filterTODO",false);
        if (value){
            RL_addtodo.setVisibility(View.GONE);
        }
        pageTitle.setText(listName);


        // Cached rows give an immediate view; the fetches started below later clear these lists
        // and refill them from the server.
        todosOfAList.addAll(databaseHelper.getAllTodoes(listId));
        doneTodosOfAList.addAll(databaseHelper.getAllDoneTodoes(listId));

        // Seeds undoneTodoIDs with the ids of the cached done to-dos, the same set the done fetch
        // appends to.
        for (int i = 0; i < doneTodosOfAList.size(); i++) {
            undoneTodoIDs.add(doneTodosOfAList.get(i).getId());
        }

        // Each adapter gets this activity as callback and the progress bar of its own section, so
        // the two sections show loading separately.
        inCompletedTODOAdapter = new InCompletedTODOAdapter(this, getApplicationContext(), todosOfAList, toDoCallback, unDoneTodosProgressbar);
        RcIncompletedTODOes.setAdapter(inCompletedTODOAdapter);
        CompletedTODOAdapter = new CompletedTODOAdapter(this, getApplicationContext(), doneTodosOfAList, toDoCallback, donetodosProgressbar);
        RcCompletedTODOes.setAdapter(CompletedTODOAdapter);

        // Both requests are queued at once and may answer in either order; each response touches
        // only its own list, adapter and progress bar.
        GettingTODOsOfList();
        GettingDoneTODOsOfList();

        EtAddTODO.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Blank or whitespace-only text keeps the button hidden, e.g. "   " trims to
                // length 0; otherwise the untrimmed text, such as " milk ", is kept as the name.
                if (charSequence.toString().trim().length() > 0) {
                    TODOName = EtAddTODO.getText().toString();
                    BtnAddTODO.setVisibility(View.VISIBLE);
                } else {
                    BtnAddTODO.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 0) {
                    BtnAddTODO.setVisibility(View.GONE);
                }
            }
        });

        RlShowCompletedTODOes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the completed section open and closed, swapping the label text to match
                // the new state.
                if (RlCompletedTODOes.getVisibility() == View.GONE) {
                    RlCompletedTODOes.setVisibility(View.VISIBLE);
                    tv_showCompletedTodo.setText("عدم نمایش TODOهای تکمیل شده ");
                } else {
                    RlCompletedTODOes.setVisibility(View.GONE);
                    tv_showCompletedTodo.setText("نمایش TODOهای تکمیل شده");
                }
            }
        });

        BtnAddTODO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown while the add request is in flight; both the success and error listeners
                // hide it again.
                unDoneTodosProgressbar.setVisibility(View.VISIBLE);

                String url = WebConf_v2.ADD_TODOs;

                StringRequest stringRequest = new StringRequest(
                        Request.Method.POST,
                        url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    unDoneTodosProgressbar.setVisibility(View.GONE);
                                    JSONObject object = new JSONObject(response);
                                    // The new item is built locally from the server's id plus
                                    // listId and the typed name, marked not done, not deleted and
                                    // unstarred, rather than read back from the reply.
                                    TODO todo = new TODO();
                                    todo.setId(object.getString("todo_id"));
                                    todo.setList_id(listId);
                                    todo.setTodo_name(TODOName);
                                    todo.setTodo_is_done("0");
                                    todo.setTodo_is_deleted("0");
                                    todo.setHasStar(false);
                                    databaseHelper.addTODO(todo);
                                    todosOfAList.add(todo);

                                    // The position is the adapter's count minus one, which is the
                                    // appended item when the adapter counts this same list, e.g. a
                                    // fourth to-do is announced at position 3.
                                    inCompletedTODOAdapter.notifyItemInserted(inCompletedTODOAdapter.getItemCount() - 1);
                                    EtAddTODO.setText("");
                                    BtnAddTODO.setVisibility(View.GONE);

                                    // The star toggle is checked when the reply arrives, not when
                                    // the button was pressed, so changing it while the request is
                                    // pending changes whether the new to-do gets starred.
                                    if (ImgViewFavoritSelected.getVisibility() == View.VISIBLE) {
                                        todoId = todo.getId();
                                        MakeTodoFavorit();
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Only the spinner is hidden on failure; the text and the add
                                // button stay, so the user can press again.
                                unDoneTodosProgressbar.setVisibility(View.GONE);

                            }
                        }
                ) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        JSONObject jsonObject = new JSONObject();
                        params.put("data[list_id]", listId);
                        params.put("data[todo_name]", TODOName);
                        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));

                        return params;
                    }

                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();

                        // Replays the stored session cookie, or an empty value if none is saved,
                        // together with the app's fixed user agent.
                        params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                        params.put("User-Agent", Statics.USER_AGENT);
                        return params;
                    }


                };

                // Queued on the app-wide Volley queue; the response and error listeners run on the
                // main thread, so they can touch views directly.
                VolleySingleton.getInstance(AddTODOActivity.this).addToRequestQueue(stringRequest);
            }
        });

        ImgViewStarFavorit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two star images together form one toggle: exactly one of them is visible,
                // and the visible one tells the add flow whether to star the new to-do.
                ImgViewFavoritSelected.setVisibility(View.VISIBLE);
                ImgViewStarFavorit.setVisibility(View.GONE);
            }
        });

        ImgViewFavoritSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImgViewFavoritSelected.setVisibility(View.GONE);
                ImgViewStarFavorit.setVisibility(View.VISIBLE);
            }
        });


    }

    private void initLayoutElements() {
        // Kept as a field so the adapters created in onCreate receive this activity as their
        // callback.
        toDoCallback = this;

        databaseHelper = new HamsooDBHelper(AddTODOActivity.this);

        todosOfAList = new ArrayList<>();
        doneTodosOfAList = new ArrayList<>();
        undoneTodoIDs = new ArrayList<>();
        back = (Button) findViewById(R.id.buttonBack);
        pageTitle = (TextView) findViewById(R.id.textViewTitle);
        tv_showCompletedTodo = (TextView) findViewById(R.id.tv_showCompletedTodoes);
        BtnAddTODO = (Button) findViewById(R.id.btn_addTODO);
        EtAddTODO = (EditText) findViewById(R.id.ET_addTODO);
        RL_addtodo = (RelativeLayout) findViewById(R.id.RL_addtodo);
        RcIncompletedTODOes = (RecyclerView) findViewById(R.id.RC_incompletedTODOes);
        RlShowCompletedTODOes = (RelativeLayout) findViewById(R.id.RL_showCompletedTodoes);
        RlCompletedTODOes = (RelativeLayout) findViewById(R.id.RL_completedTodoes);
        RcCompletedTODOes = (RecyclerView) findViewById(R.id.RC_completedTODOes);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        ImgViewStarFavorit = (ImageView) findViewById(R.id.ImgViewStar);
        ImgViewFavoritSelected = (ImageView) findViewById(R.id.ImgViewStarSelected);

        donetodosProgressbar = (ProgressBar) findViewById(R.id.doneTodosProgress_bar);
        unDoneTodosProgressbar = (ProgressBar) findViewById(R.id.undoneTodosProgress_bar);


        // Each RecyclerView gets its own LinearLayoutManager, since one layout manager instance
        // cannot be attached to two recycler views.
        mLayoutManager = new LinearLayoutManager(AddTODOActivity.this);
        mLayoutManager1 = new LinearLayoutManager(AddTODOActivity.this);
        RcIncompletedTODOes.setLayoutManager(mLayoutManager);
        RcCompletedTODOes.setLayoutManager(mLayoutManager1);
    }

    public void GettingTODOsOfList() {
        Map<String, String> params = new HashMap<>();
        params.put("list_id", listId);

        JSONObject jsonObject = new JSONObject(params);

        String url = String.format(WebConf_v2.GET_TODOS, listId);
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                unDoneTodosProgressbar.setVisibility(View.GONE);

                // Cleared before parsing, so if parsing fails partway the list keeps only the
                // items read so far; the catch block refreshes the adapter so the view matches
                // that partial list.
                todosOfAList.clear();
                try {
                    JSONObject jsonObject = response.getJSONObject("todos");
                    String count = jsonObject.getString("count");
                    // Unlike the done fetch, a reply without a data array throws here and ends in
                    // the catch block, leaving the incomplete list empty and showing the error
                    // toast.
                    JSONArray results = jsonObject.getJSONArray("data");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject jsonObject1 = results.getJSONObject(i);

                        JSONObject object = jsonObject1.getJSONObject("todo");

                        String id = object.getString("id");
                        String list_id = object.getString("list_id");
                        String todo_name = object.getString("todo_name");
                        String todo_date = object.getString("todo_date");
                        String todo_order = object.getString("todo_order");
                        String todo_is_done = object.getString("todo_is_done");
                        String todo_is_deleted = object.getString("todo_is_deleted");
                        String todo_user = object.getString("todo_user");

                        TODO todo = new TODO();
                        if (object.has("star")) todo.setHasStar(true);
                        todo.setTodo_name(todo_name);
                        todo.setTodo_date(todo_date);
                        todo.setId(id);
                        todo.setList_id(list_id);
                        todo.setTodo_order(Integer.parseInt(todo_order));
                        todo.setTodo_is_done(todo_is_done);
                        todo.setTodo_is_deleted(todo_is_deleted);

                        ListOfTODOes listOfTODOes = new ListOfTODOes();
                        ListOfTODOes listOfTODOes1 = new ListOfTODOes();

                        listOfTODOes.setId(id);
                        listOfTODOes1.setId(list_id);

                        todosOfAList.add(todo);
                    }
                    // Writes the rebuilt list through the database helper with flag 0 and this
                    // listId; the done fetch makes the same call with flag 1.
                    databaseHelper.addOrUpdateTodoes(todosOfAList, 0, listId);
                    inCompletedTODOAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while reading the reply shows this toast and then refreshes
                    // the adapter, so the view matches the cleared or partly refilled list.
                    Toast.makeText(getApplicationContext(), "خطا در سرور .لطفا بعدا امتحان نمایید ", Toast.LENGTH_SHORT).show();
                    inCompletedTODOAdapter.notifyDataSetChanged();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                unDoneTodosProgressbar.setVisibility(View.GONE);
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                params.put("User-Agent", Statics.USER_AGENT);

                return params;
            }
        };

        // Caching is turned off so each call goes to the server; the done fetch leaves Volley's
        // default caching in place.
        jsonArrayRequest.setShouldCache(false);
        VolleySingleton.getInstance(AddTODOActivity.this).getRequestQueue().add(jsonArrayRequest);

    }

    /**
     * Fetches the done to-dos in the same way as the incomplete fetch, but reads each field only
     * when it is present, so a reply without data or with partial items does not throw.
     */
    public void GettingDoneTODOsOfList() {
        Map<String, String> params = new HashMap<>();
        params.put("list_id", listId);

        JSONObject jsonObject = new JSONObject(params);

        String url = String.format(WebConf_v2.GETTODOSOFALIST, listId);
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                donetodosProgressbar.setVisibility(View.GONE);
                // Cleared before parsing; if the reply has no data key, the list stays empty and
                // nothing is written to the database.
                doneTodosOfAList.clear();
                try {
                    JSONObject jsonObject = response.getJSONObject("todos");
                    String count = jsonObject.getString("count");

                    if (jsonObject.has("data")) {
                        JSONArray results = jsonObject.getJSONArray("data");


                        for (int i = 0; i < results.length(); i++) {

                            JSONObject jsonObject1 = results.getJSONObject(i);
                            JSONObject object = jsonObject1.getJSONObject("todo");

                            TODO todo = new TODO();
                            ListOfTODOes listOfTODOes = new ListOfTODOes();

                            if (object.has("id")) {
                                String id = object.getString("id");
                                listOfTODOes.setId(id);
                                todo.setId(id);
                            }


                            if (object.has("list_id")) {
                                String list_id = object.getString("list_id");
                                todo.setList_id(list_id);
                            }

                            if (object.has("todo_name")) {
                                String todo_name = object.getString("todo_name");
                                todo.setTodo_name(todo_name);
                            }
                            if (object.has("todo_date")) {
                                String todo_date = object.getString("todo_date");
                                todo.setTodo_date(todo_date);

                            }
                            if (object.has("todo_order")) {
                                String todo_order = object.getString("todo_order");
                                todo.setTodo_order(Integer.parseInt(todo_order));

                            }
                            if (object.has("todo_is_done")) {
                                String todo_is_done = object.getString("todo_is_done");
                                todo.setTodo_is_done(todo_is_done);
                            }
                            if (object.has("todo_is_deleted")) {
                                String todo_is_deleted = object.getString("todo_is_deleted");
                                todo.setTodo_is_deleted(todo_is_deleted);
                            }
                            if (object.has("star")) {
                                String star = object.getString("star");
                                // As in the incomplete fetch, the star value is read but only its
                                // presence marks the item starred.
                                todo.setHasStar(true);
                            }
                            doneTodosOfAList.add(todo);
                            undoneTodoIDs.add(todo.getId());

                        }
                        // Saved with flag 1, and only when a data array was present.
                        databaseHelper.addOrUpdateTodoes(doneTodosOfAList, 1, listId);
                        CompletedTODOAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    donetodosProgressbar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "خطا در سرور .لطفا بعدا امتحان نمایید ", Toast.LENGTH_SHORT).show();
                }
                // Runs after both the success path and the catch block, so the adapter always
                // reflects the cleared and possibly refilled list.
                CompletedTODOAdapter.notifyDataSetChanged();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                donetodosProgressbar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("list_id", listId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                // This fetch also sends the current user's push token, which the other requests
                // here do not send.
                params.put("PushToken", mahanApplicationGlobal.getCurrentUser().getPushToken());
                params.put("User-Agent", Statics.USER_AGENT);
                return params;
            }
        };

        VolleySingleton.getInstance(AddTODOActivity.this).addToRequestQueue(jsonArrayRequest);
    }

    public void MakeTodoFavorit() {
        String url = WebConf_v2.MAKE_TODO_FAVORITE;

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                TODO todo = new TODO();
                                todo.setHasStar(true);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Maps the Volley error subclass to a toast; the first matching type in
                        // this order wins, and an error of none of these types shows nothing.
                        if (error instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(getApplicationContext(), "The server could not be found. Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(getApplicationContext(), "AuthFailureError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(getApplicationContext(), "NoConnectionError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("todoid", todoId);
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));

                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                params.put("User-Agent", Statics.USER_AGENT);
                return params;
            }


        };

        VolleySingleton.getInstance(AddTODOActivity.this).addToRequestQueue(stringRequest);
    }

    @Override
    public void TodoBack(int type, TODO todo, int position) {
        if (type == 1) {
            todosOfAList.add(todo);
            inCompletedTODOAdapter.notifyItemInserted(inCompletedTODOAdapter.getItemCount() - 1);
            doneTodosOfAList.remove(position);
            CompletedTODOAdapter.notifyItemRemoved(position);
        } else if (type == 0) {
            doneTodosOfAList.add(todo);
            CompletedTODOAdapter.notifyItemInserted(CompletedTODOAdapter.getItemCount() - 1);
            todosOfAList.remove(position);
            inCompletedTODOAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11228 is handled: on RESULT_OK the result goes to the incomplete
        // adapter, otherwise the saved tempTodoId preference is reset to an empty string and
        // written synchronously with commit.
        if (requestCode == 11228) {
            if (resultCode == RESULT_OK) {
                inCompletedTODOAdapter.onActivityResult(requestCode, resultCode, data);
            } else {
                mahanApplicationGlobal.values.edit().putString("tempTodoId", "").commit();
            }
        }
    }
}
