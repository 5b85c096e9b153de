package ir.soldafen.mahansocial.AdapterNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import ir.soldafen.mahansocial.Activity.AddTODODetailsActivity;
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


/**
 * Lists the to-dos of a list that are not done yet. Checking a row asks the server to mark it
 * done, then updates the local database and tells the callback (code 0); tapping a row opens its
 * details (request 11228), remembering its id under "tempTodoId".
 */
public class InCompletedTODOAdapter extends RecyclerView.Adapter<InCompletedTODOAdapter.ViewHolder> {
    private Context context;
    /**
     * The list is public and used without copying, so the caller and the adapter see the same
     * list, and row positions index straight into it.
     */
    public List<TODO> todoList;
    private RequestQueue queue;
    private Activity mActivity;
    HamsooDBHelper databaseHelper;
    private ToDoCallback toDoCallback;

    /**
     * One progress bar serves every row, so when two requests are in flight, the first to finish
     * hides it.
     */
    ProgressBar unDoneProg;

    public InCompletedTODOAdapter(Activity mActivity, Context context, List<TODO> todoList, ToDoCallback toDoCallback, ProgressBar unDoneProg) {
        this.mActivity = mActivity;
        this.context = context;
        this.todoList = todoList;
        // Each adapter opens its own database helper, while the request queue comes from the
        // shared Volley singleton.
        databaseHelper=new HamsooDBHelper(context);
        queue = VolleySingleton.getInstance(this.context).getRequestQueue();
        this.toDoCallback = toDoCallback;
        this.unDoneProg = unDoneProg;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.todo_item, parent, false));

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Forces the row visible on each bind, whatever state the recycled view was left in.
        holder.view.setVisibility(View.VISIBLE);
        holder.TODOTitle.setText(todoList.get(position).getTodo_name());

        // The old listener is dropped before the box is reset, so rebinding fires nothing.
        holder.ChBoxTODO.setOnCheckedChangeListener(null);
        holder.ChBoxTODO.setChecked(false);

        holder.ChBoxTODO.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only a check starts a request. Unchecking, whether by the user or by the
                    // error handlers below, calls nothing, since isChecked is false then.
                    DoneTODO(position, holder);
                }
            }
        });

        holder.RL_InCompletedTODOItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the id is stored before the details activity
                // starts and onActivityResult can find it.
                mahanApplicationGlobal.values.edit().putString("tempTodoId", todoList.get(position).getId()).commit();
                Intent intent = new Intent(context, AddTODODetailsActivity.class);
                intent.putExtra("TODOIDs", todoList.get(position).getId());
                intent.putExtra("ListIDs", todoList.get(position).getList_id());
                intent.putExtra("TODOTitle", todoList.get(position).getTodo_name());
                // The result is delivered to mActivity with request code 11228, not to this
                // adapter.
                mActivity.startActivityForResult(intent, 11228);
            }
        });
    }


    @Override
    public int getItemCount() {
        return todoList.size();
    }

    /**
     * Shows unDoneProg while the request runs; if the server does not mark the to-do done, the
     * box is unchecked again.
     */
    public void DoneTODO(final int position, final ViewHolder holder) {
        unDoneProg.setVisibility(View.VISIBLE);
        StringRequest request;
        String URL;
        Map<String, String> postParams = new HashMap<>();
        postParams.put("todoid", todoList.get(position).getId());
        URL = String.format(WebConf_v2.DO_TODO, todoList.get(position).getId());
        request = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response text is never read; any reply Volley delivers as a success
                        // counts as done.
                        unDoneProg.setVisibility(View.GONE);
                        try {
                            TODO todo = new TODO();
                            todo.setId(todoList.get(position).getId());
                            todo.setList_id(todoList.get(position).getList_id());
                            todo.setTodo_is_deleted("0");
                            todo.setTodo_is_done("1");
                            todo.setTodo_name(todoList.get(position).getTodo_name());
                            todo.setHasStar(todoList.get(position).getHasStar());
                            databaseHelper.updateTodoeByTodoId(todo.getId());
                            if (toDoCallback != null) {
                                // Code 0 tells the callback that the item is done now, along
                                // with its original position.
                                toDoCallback.TodoBack(0, todo, position);

                            }
                        } catch (final Exception e) {
                            // Any exception thrown while building the copy, updating the database
                            // or running the callback lands here: it shows a toast and unchecks
                            // the box.
                            e.printStackTrace();
                            Toast.makeText(context, "اشکال در سرور .لطفا بعدا امتحان نمایید ", Toast.LENGTH_SHORT).show();
                            holder.ChBoxTODO.setChecked(false);
                        }
                    }
                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        unDoneProg.setVisibility(View.GONE);
                        // Unchecks first, so the box is restored for every error type, even when
                        // no toast matches.
                        holder.ChBoxTODO.setChecked(false);

                        // The checks run in this order, and only the first matching type shows a
                        // message.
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
                param.put("todoid", todoList.get(position).getId());
                // The stored security token is read at send time, so a token saved after DoneTODO
                // was called is still used.
                param.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));

                return param;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The saved session cookie and the fixed user agent from Statics go out as headers
                // with every request.
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                params.put("User-Agent", Statics.USER_AGENT);
                return params;
            }
        };
        // The request runs asynchronously, so DoneTODO returns at once and the box stays checked
        // until one of the listeners answers.
        queue.add(request);
    }

    /**
     * Called with the details screen's answer: the row of the to-do that was opened (its id is
     * under "tempTodoId") is shown again, and the remembered id is cleared.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode, resultCode and data are not checked, so any result triggers the refresh.
        String tempTodoId = mahanApplicationGlobal.values.getString("tempTodoId", "");
        for (int i = 0; i < todoList.size(); i++) {
            if (todoList.get(i).getId() != null && todoList.get(i).getId().equals(tempTodoId)) {
                notifyItemChanged(i);
            }
        }
        // Clearing the saved id keeps a later result from refreshing this row again.
        mahanApplicationGlobal.values.edit().putString("tempTodoId", "").commit();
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
