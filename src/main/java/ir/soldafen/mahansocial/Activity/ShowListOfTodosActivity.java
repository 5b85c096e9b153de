package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;

import ir.soldafen.mahansocial.AdapterNew.ListOfTODOsAdapter;
import ir.soldafen.mahansocial.Class.ListOfTODOes;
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

public class ShowListOfTodosActivity extends AppCompatActivity {

    private RecyclerView RCToDoLists;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Collects only the parsed lists whose list_type is 0; it is filled in GetTODOLists and is not
     * cleared between calls.
     */
    private List<ListOfTODOes> listOfTODOes;
    /**
     * Grows with every list parsed from the reply, and the whole accumulated list is handed to the
     * database helper after each item.
     */
    private List<ListOfTODOes> todoLists;
    /**
     * Latest snapshot read from the database; each new adapter is built from it.
     */
    private List<ListOfTODOes> allLists;
    private ProgressBar progressBar;
    private ListOfTODOsAdapter listOfTODOsAdapter;
    HamsooDBHelper databaseHelper;
    /**
     * Taken from the intent extra "fromWidegtId", 0 when absent, and passed unchanged to every
     * adapter this screen creates.
     */
    private int fromWidget;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that its font injection applies to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_list_of_todos);
        // Stops a touch outside the activity's window from finishing it, for example when it is
        // shown with a dialog theme.
        setFinishOnTouchOutside(false);
        mLayoutManager = new LinearLayoutManager(this);
        databaseHelper = HamsooDBHelper.getInstance(this);
        RCToDoLists=findViewById(R.id.RC_TODOLists);
        progressBar=findViewById(R.id.progress_bar);
        RCToDoLists.setLayoutManager(mLayoutManager);
        listOfTODOes=new ArrayList<>();
        allLists=new ArrayList<>();
        todoLists=new ArrayList<>();
        fromWidget=getIntent().getIntExtra("fromWidegtId",0);
        // If the database read throws, the catch below only logs it, so no adapter is set and the
        // server request is never sent.
        try {
            allLists = databaseHelper.getAllTodoLists();
            listOfTODOsAdapter = new ListOfTODOsAdapter(this, allLists, fromWidget);
            RCToDoLists.setAdapter(listOfTODOsAdapter);
            // The stored lists are already bound before this call, so the network result replaces
            // a list that is already visible.
            GetTODOLists();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Queues the request and returns at once; the listeners below run later, when Volley delivers
     * the reply or the error.
     */
    public void GetTODOLists(){
        progressBar.setVisibility(View.VISIBLE);
        String Url= WebConf_v2.GET_TODO_LIST;
        RequestQueue requestQueue= VolleySingleton.getInstance(ShowListOfTodosActivity.this).getRequestQueue();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    //parsing the todo lists
                    progressBar.setVisibility(View.GONE);
                    JSONObject jsonObject1 = response.getJSONObject("todo_list");
                    jsonObject1.getString("count");
                    JSONArray jsonArray_listArray=jsonObject1.getJSONArray("lists");
                    for (int j = 0; j < jsonArray_listArray.length(); j++) {
                        String todo_id;
                        String todo_name;
                        String todo_parent;
                        String todo_type;
                        String todo_order;
                        String todo_delete;
                        JSONObject todo = jsonArray_listArray.getJSONObject(j);
                        // getString throws if any of these keys is missing from an item; parsing
                        // then stops at that item, but items handled earlier are already written
                        // to the database.
                        todo_id = todo.getString("id");
                        todo.getString("list_user");
                        todo_name=todo.getString("list_name");
                        todo_parent=todo.getString("list_parent");
                        todo_type=todo.getString("list_type");
                        todo_order=todo.getString("list_order");
                        todo_delete=todo.getString("list_delete");
                        todo.getString("todo_list_date");
                        // list_type must be a decimal integer string, otherwise a
                        // NumberFormatException goes to the same catch; for example, "0" gives 0,
                        // and the item is also added to listOfTODOes.
                        int todotype=Integer.parseInt(todo_type);
                        ListOfTODOes listOfTODOes1=new ListOfTODOes();
                        listOfTODOes1.setList_name(todo_name);
                        listOfTODOes1.setList_type(todo_type);
                        listOfTODOes1.setList_order(todo_order);
                        listOfTODOes1.setList_parent(todo_parent);
                        listOfTODOes1.setList_delete(todo_delete);
                        if (todo_id!=null)
                            listOfTODOes1.setId(todo_id);
                        else
                            listOfTODOes1.setId("-1");


                        if (todotype==0){
                            listOfTODOes.add(listOfTODOes1);

                        }
                        todoLists.add(listOfTODOes1);
                        // Example: with three lists in the reply, the helper receives one item,
                        // then two, then three, and after each call the adapter is rebuilt from a
                        // new database read.
                        databaseHelper.addOrUpdateTodoList(todoLists);
                        allLists=databaseHelper.getAllTodoLists();
                        listOfTODOsAdapter=new ListOfTODOsAdapter(ShowListOfTodosActivity.this,allLists,fromWidget);
                        RCToDoLists.setAdapter(listOfTODOsAdapter);
                        listOfTODOsAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
                // Runs after success and after a parse failure, so rows stored before an exception
                // are still drawn.
                if (listOfTODOsAdapter!=null) {
                    listOfTODOsAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error nothing is parsed or stored, and the lists read in
                // onCreate stay on screen.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ShowListOfTodosActivity.this, "Could not load the lists", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> Headers = new HashMap<>();
                Headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES,""));
                Headers.put("User-Agent", Statics.USER_AGENT);
                return Headers;
            }

        };
        // Turns off Volley's response cache, so every call goes to the network instead of reusing
        // an earlier reply.
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);


    }
}
