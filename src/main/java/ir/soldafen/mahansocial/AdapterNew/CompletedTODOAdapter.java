package ir.soldafen.mahansocial.AdapterNew;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

import ir.soldafen.mahansocial.Class.TODO;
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

public class CompletedTODOAdapter extends RecyclerView.Adapter<CompletedTODOAdapter.ViewHolder> {
    private Context context;
    /**
     * Public, so the caller can read or replace the entries this adapter shows.
     */
    public List<TODO> todoList;
    private RequestQueue queue;
    private Activity mActivity;
    HamsooDBHelper databaseHelper;
    private ToDoCallback toDoCallback;

    /**
     * One progress bar passed in by the caller and shared by every row; it is shown when a request
     * starts and hidden when its response or error arrives.
     */
    ProgressBar doneProg;

    public CompletedTODOAdapter(Activity mActivity, Context context, List<TODO> todoList, ToDoCallback toDoCallback, ProgressBar doneProg) {
        this.mActivity = mActivity;
        this.context = context;
        this.todoList = todoList;
        databaseHelper=new HamsooDBHelper(context);
        // Requests go to the app-wide queue from VolleySingleton rather than a queue owned by this
        // adapter.
        queue = VolleySingleton.getInstance(this.context).getRequestQueue();
        this.toDoCallback = toDoCallback;
        this.doneProg = doneProg;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.todo_item, parent, false));

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.view.setVisibility(View.VISIBLE);
        holder.TODOTitle.setText(todoList.get(position).getTodo_name());

        // Ticked before the new listener is attached; a recycled holder's old listener may fire
        // here, but it only acts on unticking, so nothing is sent.
        holder.ChBoxTODO.setChecked(true);

        holder.ChBoxTODO.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // unchecking a completed item marks it as not done
                    UndoneTODO(position, holder);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return todoList.size();
    }

    public void UndoneTODO(final int position, final ViewHolder holder) {
        doneProg.setVisibility(View.VISIBLE);
        StringRequest request;
        String URL;
        Map<String, String> postParams = new HashMap<>();
        postParams.put("todoid", todoList.get(position).getId());
        // The id is also placed into the URL through the format string, besides being posted in
        // getParams.
        URL = String.format(WebConf_v2.UNDONE_TODO, todoList.get(position).getId());
        request = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden first, before the result is built, so the bar goes away even if
                        // building it throws.
                        doneProg.setVisibility(View.GONE);
                        try {
                            // Copies the id, list id and name from the bound entry and sets both
                            // flags to "0", so the callback gets the item in its not-done state.
                            TODO todo = new TODO();
                            todo.setId(todoList.get(position).getId());
                            todo.setList_id(todoList.get(position).getList_id());
                            todo.setTodo_is_deleted("0");
                            todo.setTodo_is_done("0");
                            todo.setTodo_name(todoList.get(position).getTodo_name());
                            databaseHelper.updateTodoes(todo.getId());
                            if (toDoCallback != null) {
                                // Passes 1 together with the rebuilt item and its position, and
                                // leaves moving or removing the row to the receiver.
                                toDoCallback.TodoBack(1, todo, position);

                            }
                        } catch (final Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "اشکال در سرور .لطفا بعدا امتحان نمایید ", Toast.LENGTH_SHORT).show();
                            // Re-ticking fires the listener with true, which it ignores, so
                            // restoring the box starts no new request.
                            holder.ChBoxTODO.setChecked(true);
                        }
                    }
                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        doneProg.setVisibility(View.GONE);
                        // Restores the tick before any message is shown; the first matching
                        // instanceof branch wins, and an error matching none of them shows no
                        // toast.
                        holder.ChBoxTODO.setChecked(true);

                        if (error instanceof NetworkError) {
                            Toast.makeText(context, "Cannot connect to Internet...Please check your connection!",
                                    Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(context, "The server could not be found. Please try again after some time!!",
                                    Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(context, "AuthFailureError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(context, "Parsing error! Please try again after some time!!",
                                    Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(context, "NoConnectionError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(context, "Connection TimeOut! Please check your internet connection.",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }
        )

        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();
                JSONObject post_dict = new JSONObject();
                param.put("todoid", todoList.get(position).getId());
                param.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));

                return param;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                params.put("User-Agent", Statics.USER_AGENT);
                return params;
            }
        };
        // The request only starts once it is queued; its result arrives later through the
        // listeners above.
        queue.add(request);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox ChBoxTODO;
        TextView TODOTitle;
        RelativeLayout RL_InCompletedTODOItem;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            ChBoxTODO = (CheckBox) itemView.findViewById(R.id.ChBox_todo);
            TODOTitle = (TextView) itemView.findViewById(R.id.TV_todoTitle);
            RL_InCompletedTODOItem = (RelativeLayout) itemView.findViewById(R.id.RL_IncompletedTODOItem);
            view = itemView.findViewById(R.id.view);

        }
    }

}
