/*
 * Runs two POST requests in a chain. addFolder creates the folder. Only after it succeeds does
 * moveList set the list's parent to the new folder id. Each step writes its result into the local
 * database through HamsooDBHelper before the next step or the finish. Both requests go through
 * send, which adds the security token, the cookie and the user agent. The activity closes only
 * when both steps succeed. If the move fails, the new folder is kept and the screen stays open.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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
 * Makes a new folder and moves a to-do list ("ListName", "ListId" come as extras) into it: the
 * folder is added as a list of type 1, then the list is edited to have the new folder as its
 * parent. Both are stored locally, and an "addFolder" message makes the to-do screen reload.
 */
public class CreateTodoFolderActivity extends AppCompatActivity {
    private EditText etFolderName;
    /**
     * From the intent; may be null, in which case the heading is left as laid out and null is sent
     * as the list's name when moving it.
     */
    private String listName;
    private String listId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_folder);
        listName = getIntent().getStringExtra("ListName");
        listId = getIntent().getStringExtra("ListId");
        etFolderName = (EditText) findViewById(R.id.ETeditFolderName);
        // The shared folder layout is reused, with a hint asking for the new folder's name.
        etFolderName.setHint("نام پوشه جدید");
        if (listName != null) {
            ((TextView) findViewById(R.id.TVfolderName)).setText(listName);
        }
        ((Button) findViewById(R.id.BtnCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.BtnEditFolder)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only name does nothing; the text is trimmed again before
                // it is sent.
                if (etFolderName.getText().toString().trim().length() > 0) {
                    addFolder(etFolderName.getText().toString().trim());
                }
            }
        });
    }

    private void addFolder(final String folderName) {
        final Map<String, String> params = new HashMap<>();
        params.put("data[list_name]", folderName);
        // Type "1" marks a folder and parent "0" places it at the top level.
        params.put("data[list_type]", "1");
        params.put("data[list_parent]", "0");
        send(WebConf_v2.ADD_TODOLIST, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply without list_id, or one that is not JSON, shows the failure toast,
                    // and no folder is saved or moved.
                    String folderId = new JSONObject(response).getString("list_id");
                    ListOfTODOes folder = list(folderId, folderName, "1", "0");
                    // The folder is saved locally before the move is tried, so it stays there even
                    // when the move fails.
                    HamsooDBHelper.getInstance(CreateTodoFolderActivity.this).addTODOLIST(folder);
                    moveList(folderId);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CreateTodoFolderActivity.this, "پوشه ساخته نشد - مجددا تلاش کنید", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void moveList(final String folderId) {
        Map<String, String> params = new HashMap<>();
        params.put("data[list_id]", listId);
        params.put("data[list_name]", listName);
        // Sends every list field again: type "0" for a plain list, order and delete "0", and the
        // new folder as parent.
        params.put("data[list_type]", "0");
        params.put("data[list_parent]", folderId);
        params.put("data[list_order]", "0");
        params.put("data[list_delete]", "0");
        send(WebConf_v2.EDITTODOLIST, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Only a resultStatus message of exactly "OK" counts as success; then the
                    // local row is updated with the same values that were sent.
                    if (new JSONObject(response).getJSONObject("resultStatus").getString("message").equals("OK")) {
                        HamsooDBHelper.getInstance(CreateTodoFolderActivity.this).updateTodoList(list(listId, listName, "0", folderId));
                        EventBus.getDefault().post(new MessageEvent("addFolder"));
                        setResult(RESULT_OK, new Intent());
                        finish();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on a non-OK reply or a parse error: the folder already exists, so the
                // to-do screen is still told to reload, but the activity stays open.
                EventBus.getDefault().post(new MessageEvent("addFolder"));
                Toast.makeText(CreateTodoFolderActivity.this, "پوشه ساخته شد ولی لیست به آن منتقل نشد", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the local row; order and delete are always "0", matching what the requests send.
     */
    private static ListOfTODOes list(String id, String name, String type, String parent) {
        ListOfTODOes list = new ListOfTODOes();
        list.setId(id);
        list.setList_name(name);
        list.setList_type(type);
        list.setList_parent(parent);
        list.setList_order("0");
        list.setList_delete("0");
        return list;
    }

    private void send(String url, final Map<String, String> params, Response.Listener<String> listener) {
        // Adds the token into the caller's map before the request is built, so getParams returns
        // it along with the other fields.
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error only shows a toast; the chain stops there and nothing
                // else is stored.
                Toast.makeText(CreateTodoFolderActivity.this, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Each request carries the saved session cookie and the app's user agent.
                Map<String, String> headers = new HashMap<>();
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
}
