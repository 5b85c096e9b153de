/*
 * Sends one POST to the edit endpoint, carrying the new name together with the list's id and its
 * unchanged folder. Only a resultStatus message of "OK" updates the local database row and
 * finishes with RESULT_OK. Any other message is shown to the user as it came from the server. A
 * parse or network error shows a generic error toast, and the screen stays open for another try.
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

import org.json.JSONObject;

import ir.soldafen.mahansocial.Class.ListOfTODOes;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.HashMap;
import java.util.Map;

/**
 * Renames a to-do list ("ListName", "ListId" and its folder "ListParent" come as extras), in the
 * same way as EditFolderActivity renames a folder: the list stays in its folder, the local copy is
 * updated and RESULT_OK makes the to-do screen reload its lists.
 */
public class EditTodoListInfo extends AppCompatActivity {
    private EditText etListName;
    private String listId;
    /**
     * Read as an int with 0 as the default, so a missing extra sends the list to parent "0".
     */
    private int listParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_folder);
        String listName = getIntent().getStringExtra("ListName");
        listId = getIntent().getStringExtra("ListId");
        listParent = getIntent().getIntExtra("ListParent", 0);
        etListName = (EditText) findViewById(R.id.ETeditFolderName);
        if (listName != null) {
            ((TextView) findViewById(R.id.TVfolderName)).setText(listName);
            // Pre-fills the box with the current name so the user edits it rather than retyping.
            etListName.setText(listName);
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
                // Blank input is ignored; the trimmed text is what is sent and stored.
                if (etListName.getText().toString().trim().length() > 0) {
                    editList(etListName.getText().toString().trim());
                }
            }
        });
    }

    private void editList(final String newName) {
        StringRequest request = new StringRequest(Request.Method.POST, WebConf_v2.EDITTODOLIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resultStatus = new JSONObject(response).getJSONObject("resultStatus");
                    // Any message other than "OK" is shown as the toast text, and the local row is
                    // left as it was.
                    if (resultStatus.getString("message").equals("OK")) {
                        ListOfTODOes list = new ListOfTODOes();
                        list.setId(listId);
                        list.setList_name(newName);
                        // The local copy repeats the values sent in getParams, including order and
                        // delete "0", so the local data matches the request.
                        list.setList_type("0");
                        list.setList_order("0");
                        list.setList_delete("0");
                        list.setList_parent(String.valueOf(listParent));
                        HamsooDBHelper.getInstance(EditTodoListInfo.this).updateTodoList(list);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        Toast.makeText(EditTodoListInfo.this, resultStatus.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(EditTodoListInfo.this, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(EditTodoListInfo.this, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The form fields are rebuilt on each call: the list keeps its id, type "0" and
                // parent, and only the name changes.
                Map<String, String> params = new HashMap<>();
                params.put("data[list_id]", listId);
                params.put("data[list_name]", newName);
                params.put("data[list_type]", "0");
                params.put("data[list_parent]", String.valueOf(listParent));
                params.put("data[list_order]", "0");
                params.put("data[list_delete]", "0");
                // The security token is read from the saved settings at send time, and an empty
                // string is sent if none is stored.
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Sends the saved session cookie and the app's user agent, the same headers that
                // CreateTodoFolderActivity sends.
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
}
