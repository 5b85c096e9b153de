/*
 * Shows a list of subtasks, each with a name, a checkbox and a marker view, and turns each
 * checkbox tap into a POST to the server. onBindViewHolder copies the model's done flag into the
 * checkbox and marker, then attaches a listener that calls doSubtask when the box is checked and
 * unDoneSubtask when it is unchecked. On success, each request writes the new flag into the shared
 * subList, saves it through HamsooDBHelper, and shows or hides the marker. On failure, it puts the
 * checkbox back and shows a toast chosen by the Volley error type. Every request carries the saved
 * security token as a form field and the saved cookies as a header.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import ir.soldafen.mahansocial.Class.SubTask;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SubTaskAdapter extends RecyclerView.Adapter<SubTaskAdapter.ViewHolder> {


    /**
     * The caller's list is kept by reference, not copied, and the request callbacks change its
     * items' done flags in place, so the caller sees the new state without a rebind.
     */
    private List<SubTask> subList;
    private Context context;
    /**
     * Fetched once from VolleySingleton and shared by both request methods.
     */
    private RequestQueue queue;

    /**
     * Both success callbacks write the new done flag through this helper, so the local copy
     * follows what the server accepted.
     */
    HamsooDBHelper databaseHelper;

    public SubTaskAdapter(Context context, List<SubTask> subList) {
        this.context = context;
        this.subList = subList;
        queue = VolleySingleton.getInstance(context).getRequestQueue();
        databaseHelper = new HamsooDBHelper(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subtask_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // getSubIsDone must not return null for any item, because equals is called on it below.
        // Only the exact string "1" counts as done; any other value, such as "0", takes the else
        // branch, leaves the box unchecked and hides the marker.
        holder.subName.setText(subList.get(position).getSubName());
        // drop the listener of a recycled holder so setChecked below does not fire it
        holder.chBoxIsUnDone.setOnCheckedChangeListener(null);
        //for unCheck or check checkBox
        if (subList.get(position).getSubIsDone().equals("1")) {
            holder.chBoxIsUnDone.setChecked(true);
            holder.myView.setVisibility(View.VISIBLE);
        } else {
            holder.chBoxIsUnDone.setChecked(false);
            holder.myView.setVisibility(View.GONE);
        }

        //for OnCheckedChanged
        holder.chBoxIsUnDone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the new checked state. Unchecking asks the server to mark the subtask not
                // done, and checking asks it to mark it done. A box put back to the saved flag
                // after a failed request sends nothing.
                if (b == subList.get(position).getSubIsDone().equals("1")) return;
                if (!b) {
                    unDoneSubtask(position, holder);

                } else {
                    doSubtask(position, holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list item. The size is read from the shared list each time, so code that
        // adds or removes items must call the adapter's notify methods for the view to follow.
        return subList.size();
    }

    /**
     * Holds the three views looked up once per inflated subtask_item row, so binding does not
     * search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView subName;
        CheckBox chBoxIsUnDone;
        View myView;

        public ViewHolder(View itemView) {
            super(itemView);
            subName = (TextView) itemView.findViewById(R.id.TV_subTitle);
            chBoxIsUnDone = (CheckBox) itemView.findViewById(R.id.ChBox_sub);
            // myView marks a finished row: it is visible when the subtask is done and gone
            // otherwise.
            myView = itemView.findViewById(R.id.view);
        }
    }

    /**
     * Sends the mark-done request for the item at position. The subtask id goes into the URL
     * through String.format on WebConf_v2.DO_SUBTASK and again as the "subid" form field. The
     * model and the database change only after a successful response, so a failed call leaves them
     * as they were and only the checkbox is reverted.
     */
    public void doSubtask(final int position, final ViewHolder holder) {
        final SubTask sub = subList.get(position);
        HashMap<String, String> subtaskId = new HashMap<>();
        subtaskId.put("subid", subList.get(position).getSubId());
        String url = String.format(WebConf_v2.DO_SUBTASK, subList.get(position).getSubId());
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The flag is set on the model first because the database update below
                            // reads it back from the model.
                            sub.setSubIsDone("1");
                            //update sub task status in local db
                            databaseHelper.updateSubtaskStatusBySubId(sub.getSubId(), sub.getSubIsDone());
                            notifyItemChanged(subList.indexOf(sub));
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyItemChanged(subList.indexOf(sub));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error first rebinds the subtask's row from its unchanged
                        // model, which puts the checkbox back to unchecked. The toast that follows
                        // depends on the error's class, and an error of none of the listed types
                        // shows no toast.
                        notifyItemChanged(subList.indexOf(sub));
                        if (error instanceof NetworkError) {
                            Toast.makeText(context, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(context, "The server could not be found. Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(context, "AuthFailureError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(context, "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(context, "NoConnectionError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(context, "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("subid", subList.get(position).getSubId());
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                params.put("User-Agent", Statics.USER_AGENT);
                return params;
            }
        };
        // The request runs asynchronously, and Volley delivers both listeners later on the main
        // thread, which is why they can touch views. This method returns before the row's state
        // changes.
        queue.add(request);
    }

    /**
     * Works like doSubtask for the undo case. It posts to WebConf_v2.UNDONE_SUBTASK, and on
     * success stores "0", saves it locally and hides the marker. On failure it puts the checkbox
     * back to checked.
     */
    public void unDoneSubtask(final int position, final ViewHolder holder) {
        final SubTask sub = subList.get(position);
        HashMap<String, String> subtaskId = new HashMap<>();
        subtaskId.put("subid", subList.get(position).getSubId());

        String url = String.format(WebConf_v2.UNDONE_SUBTASK, subList.get(position).getSubId());
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            sub.setSubIsDone("0");
                            //update sub task status in local db
                            databaseHelper.updateSubtaskStatusBySubId(sub.getSubId(), sub.getSubIsDone());
                            notifyItemChanged(subList.indexOf(sub));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A local failure rebinds the subtask's row from its model.
                            notifyItemChanged(subList.indexOf(sub));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Rebinds the row, re-checking the box, because the server did not
                        // confirm the undo. The toasts follow the same error-class mapping as in
                        // doSubtask.
                        notifyItemChanged(subList.indexOf(sub));
                        if (error instanceof NetworkError) {
                            Toast.makeText(context, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(context, "The server could not be found. Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(context, "AuthFailureError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(context, "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(context, "NoConnectionError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(context, "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            // Sends the same two form fields as doSubtask: the subtask id and the saved token.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                JSONObject dataObject = new JSONObject();
                params.put("subid", subList.get(position).getSubId());
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                params.put("User-Agent", Statics.USER_AGENT);
                return params;
            }
        };
        queue.add(request);
    }
}
