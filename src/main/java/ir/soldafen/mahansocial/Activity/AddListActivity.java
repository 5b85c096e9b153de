/*
 * The add button trims the typed name and calls addList only when something remains. addList shows
 * the progress bar and queues one POST through VolleySingleton. The response listener turns the
 * returned JSON into a ListOfTODOes, using the name this screen sent and the server's list_id. It
 * saves that list through HamsooDBHelper, posts the EventBus message and finishes. A bad response
 * or a failed save leaves the screen open with a toast, and both listeners hide the progress bar
 * first, so it stops after any answer or error.
 */
package ir.soldafen.mahansocial.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import ir.soldafen.mahansocial.Class.ListOfTODOes;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a new to-do list, outside any folder (list_type 0, list_parent 0). The server answers with
 * the new list's id; the list is stored locally and an "addFolder" message makes the to-do screen
 * reload its lists.
 */
public class AddListActivity extends AppCompatActivity {
    /**
     * Read on every add tap; the trimmed text is both what is sent to the server and what is
     * stored locally.
     */
    private EditText etListName;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_list);
        etListName = (EditText) findViewById(R.id.ETlistName);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ((Button) findViewById(R.id.BtnCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.BtnAddList)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name of only spaces trims to length 0 and is refused here, so no request is
                // queued for it.
                if (etListName.getText().toString().trim().length() > 0) {
                    addList(etListName.getText().toString().trim());
                } else {
                    Toast.makeText(AddListActivity.this, "نام لیست را وارد کنید", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * listName is final because the response listener and getParams both read it after this method
     * has returned.
     */
    private void addList(final String listName) {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, WebConf_v2.ADD_TODOLIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // If the body is not JSON or has no list_id, a JSONException jumps to the
                    // catch below, so nothing is stored and the screen stays open.
                    JSONObject object = new JSONObject(response);
                    ListOfTODOes list = new ListOfTODOes();
                    list.setId(object.getString("list_id"));
                    list.setList_name(listName);
                    // These local fields mirror the params sent in getParams: type 0 and parent 0
                    // for a top-level list, and order and delete flags that start at 0.
                    list.setList_type("0");
                    list.setList_parent("0");
                    list.setList_order("0");
                    list.setList_delete("0");
                    HamsooDBHelper.getInstance(AddListActivity.this).addTODOLIST(list);
                    // Posted after the insert, so the row is already written when the message goes
                    // out.
                    EventBus.getDefault().post(new MessageEvent("addFolder"));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AddListActivity.this, "لیست ساخته نشد - مجددا تلاش کنید", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the typed name stays in the box, so the user can tap
                // add again.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AddListActivity.this, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("data[list_name]", listName);
                params.put("data[list_type]", "0");
                params.put("data[list_parent]", "0");
                // The token is read from the preferences at send time; if it is missing, an empty
                // string is sent.
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The stored session cookie and the shared user agent go with each request; a
                // missing cookie is sent as an empty header value.
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
}
