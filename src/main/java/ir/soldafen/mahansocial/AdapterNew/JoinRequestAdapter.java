/*
 * Shows pending join requests in a list and lets the user approve or delete each one on the
 * server. The adapter keeps the caller's User list and one shared ProgressBar, and
 * onBindViewHolder wires each row's two buttons to acceptOrRejectRequest with the action string
 * "approve" or "delete". That method posts the request through the Volley queue. After a confirmed
 * reply it removes the matching user from that same list and refreshes the view, so the list
 * passed to the constructor is changed in place.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.ServerResponseV3;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinRequestAdapter extends RecyclerView.Adapter<JoinRequestAdapter.PostViewHolder> {

    /**
     * The list is stored by reference, not copied, so removals made after a server reply also
     * appear in the caller's list.
     */
    Context cx;
    /**
     * One progress bar serves all rows: every click shows it and every reply, success or error,
     * hides it.
     */
    ProgressBar mProgressbar;
    List<User> users;

    public JoinRequestAdapter(Context cx, ProgressBar mProgressbar, List<User> users) {

        this.cx = cx;
        this.mProgressbar = mProgressbar;
        this.users = users;

    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_friend_request, parent, false);
        PostViewHolder viewHolder = new PostViewHolder(itemView);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final PostViewHolder holder, final int pos) {

        holder.tvName.setText(users.get(pos).getFull_name());

        holder.btAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The row's signup_id is what the reply handler matches on, not the pos captured
                // at bind time.
                acceptOrRejectRequest(users.get(pos).getSignup_id(), mProgressbar, "approve", pos);

            }
        });

        holder.btIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                acceptOrRejectRequest(users.get(pos).getSignup_id(), mProgressbar, "delete", pos);

            }
        });

        Common.getUserImageAndFill(null, cx, users.get(pos).getUser_image(), holder.im);


    }

    public class PostViewHolder extends RecyclerView.ViewHolder {

        TextView tvContent, tvName, tvDate;
        ImageView im;
        TextView btAccept, btIgnore;

        public PostViewHolder(View itemView) {
            super(itemView);

            tvContent = (TextView) itemView.findViewById(R.id.content);
            tvName = (TextView) itemView.findViewById(R.id.requestName);
            im = (ImageView) itemView.findViewById(R.id.poster_pic);
            btAccept = (TextView) itemView.findViewById(R.id.accept);
            btIgnore = (TextView) itemView.findViewById(R.id.ignore);

        }
    }

    /**
     * Sends one approve or delete call for a single signup id. The list is changed only after the
     * server confirms, so a failed or unparsable reply leaves the row in place.
     */
    public void acceptOrRejectRequest(String signup_id, ProgressBar mProgressbar, String action, int pos) {

        mProgressbar.setVisibility(View.VISIBLE);

        String url = WebConf_v2.ACCEPT_OR_REJECT_REQUEST;

        // The id is wrapped in a list and sent in its toString form, so signup id 57 goes out as
        // "[57]".
        List<String> ids = new ArrayList<>();
        ids.add(signup_id);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                // successful ?
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        mProgressbar.setVisibility(View.GONE);

                        Gson gson = new Gson();
                        ServerResponseV3 serverResponse = null;
                        try {
                            // A body that is not valid JSON throws JsonSyntaxException and is then
                            // handled like a missing response.
                            serverResponse = gson.fromJson(response, ServerResponseV3.class);
                        } catch (JsonSyntaxException e) {
                            serverResponse = null;
                        }

                        // There are four outcomes. Code 200 with result true removes the row, and
                        // code 200 with result false shows a fixed failure toast. Any other code
                        // shows the server's own message, and a null or status-less reply shows a
                        // generic server-error toast.
                        if (serverResponse != null && serverResponse.getResultStatus() != null) {

                            if (serverResponse.getResultStatus().getCode() == 200) {
                                if (serverResponse.isResult()){
                                    // Removes the row with this signup_id; notifyDataSetChanged rebinds
                                    // every row, so the click listeners pick up the shifted
                                    // positions.
                                    for (int i = 0; i < users.size(); i++) {
                                        // Matching on signup_id instead of pos keeps the right row
                                        // even if earlier removals shifted positions between bind
                                        // and reply; TextUtils.equals also tolerates null ids.
                                        if (TextUtils.equals(signup_id, users.get(i).getSignup_id())) {
                                            users.remove(i);
                                            notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                                else Toast.makeText(cx, "متاسفانه درخواست شما انجام نشد!!", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(cx, serverResponse.getResultStatus().getMessage(), Toast.LENGTH_LONG).show();
                            }

                        } else {

                            Toast.makeText(cx, "خطا در سرور", Toast.LENGTH_LONG).show();

                        }
                    }
                },

                // error ?
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley routes network failures, timeouts and error HTTP statuses here,
                        // and the list stays unchanged.
                        mProgressbar.setVisibility(View.GONE);
                        Toast.makeText(cx, "خطا در سرور", Toast.LENGTH_LONG).show();
                    }
                }) {
            /**
             * Passing request parameters
             */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The security token comes from stored values and is an empty string when none is
                // saved.
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                params.put("signup_id", ids.toString());
                params.put("action", action);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", Statics.USER_AGENT);
                // Sends the stored cookie string on the Cookie header, or an empty value when
                // nothing is stored.
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return headers;
            }
        };

        // A 10 second timeout, zero retries and a backoff multiplier of 1 mean each click sends
        // the request at most once and gives up after one timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0,
                1.0f));

        // Volley runs the listeners later on the main thread, after this method has already
        // returned.
        VolleySingleton.getInstance(cx).addToRequestQueue(stringRequest);

    }
}
