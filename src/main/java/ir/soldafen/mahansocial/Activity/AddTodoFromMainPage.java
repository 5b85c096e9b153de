package ir.soldafen.mahansocial.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;

import org.json.JSONObject;

import ir.soldafen.mahansocial.Class.TODO;
import ir.soldafen.mahansocial.Class.TodoWidgetProvider;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a to-do to a list from outside the list's screen (the to-do home's add button, the widget's
 * add icon, the list chooser). The list comes as the "ListName"/"ListId" extras, or else from the
 * same keys in the preferences, where the widget leaves its list; with none, tapping the list
 * name opens the list chooser, which comes back here with the chosen list. The new to-do is
 * stored locally and the widget is told to show it.
 */
public class AddTodoFromMainPage extends AppCompatActivity {
    private EditText etTodoName;
    private ProgressBar progressBar;
    /**
     * Shown in the list label and passed to the widget; it can be null when the extras carry an id
     * but no name.
     */
    private String listName;
    /**
     * A null value means no list is chosen. The add button refuses to send while it is null;
     * otherwise this is the id getParams sends.
     */
    private String listId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_todo_from_main_page);
        etTodoName = (EditText) findViewById(R.id.ET_todoName);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        TextView tvListName = (TextView) findViewById(R.id.TV_listName);

        listName = getIntent().getStringExtra("ListName");
        listId = getIntent().getStringExtra("ListId");
        // When the extra id is missing or empty, both values are replaced from the preferences,
        // even if a ListName extra was given, so the name and id always come from the same source.
        if (listId == null || listId.equals("")) {
            listId = mahanApplicationGlobal.values.getString("ListId", "");
            listName = mahanApplicationGlobal.values.getString("ListName", "");
        }
        // listId cannot be null here, because the preference read uses "" as its default. The
        // empty case becomes null so the add button's single null check covers it.
        if (listId.equals("")) {
            listId = null;
            tvListName.setText("انتخاب لیست");
        } else {
            tvListName.setText(listName);
        }

        tvListName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here drops any name already typed in this form.
                startActivity(new Intent(AddTodoFromMainPage.this, ShowListOfTodosActivity.class));
                finish();
            }
        });
        ((Button) findViewById(R.id.Btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.Btn_addTodo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list check comes first, so with no list and no name the user is asked for
                // the list.
                if (listId == null) {
                    Toast.makeText(AddTodoFromMainPage.this, "ابتدا یک لیست انتخاب کنید", Toast.LENGTH_SHORT).show();
                } else if (etTodoName.getText().toString().trim().length() == 0) {
                    Toast.makeText(AddTodoFromMainPage.this, "عنوان کار را وارد کنید", Toast.LENGTH_SHORT).show();
                } else {
                    // The trimmed name is sent and stored, so surrounding spaces never reach the
                    // server.
                    addTodo(etTodoName.getText().toString().trim());
                }
            }
        });
    }

    private void addTodo(final String todoName) {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, WebConf_v2.ADD_TODOs, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    TODO todo = new TODO();
                    todo.setId(new JSONObject(response).getString("todo_id"));
                    todo.setList_id(listId);
                    todo.setTodo_name(todoName);
                    // A new to-do is stored as not done, not deleted and without a star.
                    todo.setTodo_is_done("0");
                    todo.setTodo_is_deleted("0");
                    todo.setHasStar(false);
                    HamsooDBHelper.getInstance(AddTodoFromMainPage.this).addTODO(todo);

                    Intent widgetIntent = new Intent(AddTodoFromMainPage.this, TodoWidgetProvider.class);
                    widgetIntent.setAction("ir.soldafen.mahansocial.TEXT_CHANGED");
                    widgetIntent.putExtra("ListName", listName);
                    widgetIntent.putExtra("ListId", listId);
                    sendBroadcast(widgetIntent);

                    Toast.makeText(AddTodoFromMainPage.this, "کار جدید اضافه شد", Toast.LENGTH_SHORT).show();
                    // The form closes only after the local insert and the broadcast have both gone
                    // through.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AddTodoFromMainPage.this, "کار اضافه نشد - مجددا تلاش کنید", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a connection or HTTP error the name stays typed, so add can be tapped again.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AddTodoFromMainPage.this, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // listId is non-null here, since addTodo is reached only after the null check in
                // the add button.
                params.put("data[list_id]", listId);
                params.put("data[todo_name]", todoName);
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The stored session cookie and the shared user agent go with each request;
                // missing values are sent as empty strings.
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
}
