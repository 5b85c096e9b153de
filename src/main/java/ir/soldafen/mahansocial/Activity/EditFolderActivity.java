/*
 * Renames a to-do folder on the server and mirrors the change in the local database. The folder id
 * and current name come from the intent, and the save button calls EditFolderName only when the
 * new name is not blank. EditFolderName POSTs the new name with fixed type, parent, order and
 * delete values, sending the stored security token as a form field and the stored cookie and user
 * agent as headers. When resultStatus.message is OK, it writes a matching ListOfTODOes row through
 * HamsooDBHelper, returns RESULT_OK and closes. Any other outcome shows a toast, and a Volley
 * error also shows an alert dialog.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;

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

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EditFolderActivity extends AppCompatActivity {
    private Button BtnEditFolderName;
    private EditText EtEditFolderName;
    /**
     * Both come from the launching intent. folderId is sent as list_id and reused as the id of the
     * local row that gets updated.
     */
    private String folderId,folderName;
    private TextView TvFolderName;
    private Button BtnCancel;
    private String listId;
    /**
     * The shared Volley queue from VolleySingleton, so this screen does not create its own.
     */
    private RequestQueue queue;
    private List<ListOfTODOes> allFolders;
    HamsooDBHelper databaseHelper;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to the views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_folder);

        queue = VolleySingleton.getInstance(this).getRequestQueue();
        databaseHelper = HamsooDBHelper.getInstance(this);

        TvFolderName=(TextView)findViewById(R.id.TVfolderName);
        EtEditFolderName=(EditText)findViewById(R.id.ETeditFolderName);
        BtnCancel = (Button) findViewById(R.id.BtnCancel);
        BtnEditFolderName = (Button) findViewById(R.id.BtnEditFolder);
        allFolders=new ArrayList<>();
        folderName = getIntent().getStringExtra("FolderName");
        folderId = getIntent().getStringExtra("FolderId");
        // Without a FolderName extra the label keeps whatever text the layout gives it.
        if(folderName != null) {
            TvFolderName.setText(folderName);
        }
        BtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BtnEditFolderName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is ignored without feedback. The trimmed check
                // only gates the call; the untrimmed text is what gets sent and stored.
                if(EtEditFolderName.getText().toString().trim().length() > 0)
                EditFolderName();
            }
        });
    }
    public  void EditFolderName() {

        String url = WebConf_v2.EDITTODOLIST;

        // Volley delivers both listeners on the main thread, which is why they can show toasts,
        // update views and finish the activity directly.
        StringRequest jsonObject = new StringRequest(Request.Method.POST,
                url  , new Response.Listener<String>() {
            @Override
            public void onResponse(String finalResponse) {
                try {
                    JSONObject response = new JSONObject(finalResponse);
                    JSONObject resultstatus = response.getJSONObject("resultStatus");
                    // Only a "message" of "OK" counts as success. Any other status, or a response
                    // missing resultStatus or message, shows a notice and leaves the screen open.
                    if (resultstatus.getString("message").equals("OK")) {

                         // The local row is built from the same fixed type, order, delete and
                         // parent values sent in getParams, so the database matches what the
                         // server accepted. The name is read from the EditText again at response
                         // time.
                         ListOfTODOes listOfTODOes= new ListOfTODOes();
                        listOfTODOes.setId(folderId);
                        listOfTODOes.setList_name(EtEditFolderName.getText().toString());
                        listOfTODOes.setList_type("1");
                        listOfTODOes.setList_order("0");
                        listOfTODOes.setList_delete("0");
                        listOfTODOes.setList_parent("0");
                        allFolders.add(listOfTODOes);
                       databaseHelper.updateTodoList(listOfTODOes);
                       Intent intent= new Intent();
                        // Tells the caller the rename succeeded; the result intent carries no
                        // extras.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "The folder could not be renamed. Please try again!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Malformed JSON, or a missing resultStatus or message key, ends up here and
                    // gets the same toast as a non-OK status.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "The folder could not be renamed. Please try again!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Only the first matching instanceof branch shows its toast, so a subclass checked
                // after its parent class never reaches its own branch.
                if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(),
                            "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();

                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(),
                            "The server could not be found. Please try again after some time!!", Toast.LENGTH_SHORT).show();

                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "AuthFailureError", Toast.LENGTH_SHORT).show();

                } else if (error instanceof ParseError) {
                    Toast.makeText(getApplicationContext(),
                            "Parsing error! Please try again after some time!!",
                            Toast.LENGTH_SHORT).show();

                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), "NoConnectionError", Toast.LENGTH_SHORT).show();

                } else if (error instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(),
                            "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();

                }
                // The dialog appears for every Volley error, on top of any toast above. Its body
                // is error.getMessage(), so a null message leaves the dialog with only its title.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(EditFolderActivity.this);
                alertDialog.setMessage(error.getMessage()).setCancelable(true);

                AlertDialog alert = alertDialog.create();
                alert.setTitle("Error!!!");
                alert.show();
            }


        }) {
            // Volley calls this when it builds the form-encoded body. The keys use bracketed
            // data[...] and core[...] names, and a missing stored token is sent as an empty
            // string.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                JSONObject jsonObject = new JSONObject();
                map.put("data[list_id]", folderId);
                map.put("data[list_name]", EtEditFolderName.getText().toString());
                map.put("data[list_type]", "1");
                map.put("data[list_parent]", "0");
                map.put("data[list_order]", "0");
                map.put("data[list_delete]", "0");
                map.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));

                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                params.put("User-Agent", Statics.USER_AGENT);
                return params;
            }
        };
        // Enqueuing returns at once; the result arrives later in one of the two listeners above.
        queue.add(jsonObject);
    }

}
