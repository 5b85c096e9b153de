/*
 * Shows a grid or a list of software entries built from the software_title and software_icon
 * resource arrays, and switches between the two layouts when a ChangeSoftwareArrangement message
 * arrives on EventBus. The layout comes from the softwareArrangement preference, and onCreateView
 * registers for events that onDestroyView unregisters. In the idro path, initList posts a
 * serviceplanner.isResource request whose answer decides whether the second entry stays, and
 * stores that answer as "1" or "0" in the isResource preference. Unread-news and workflow counts
 * are fetched through Volley and written onto matching entries of the shared softwareList, and the
 * adapter is told which positions changed.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;
import com.android.volley.request.JsonObjectRequest;
import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.AdapterNew.Software_Adapter;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.IdroClass.Model.call.WorkflowCountItem;
import ir.soldafen.mahansocial.IdroClass.Model.call.WorkflowCountOutput;
import ir.soldafen.mahansocial.IdroClass.Model.call.news.GetNewsResult;
import ir.soldafen.mahansocial.IdroClass.preference.SharedPreference;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.Model.Response.ChangeStatusResult;
import ir.soldafen.mahansocial.Model.Software;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses the lint warning about the two-argument constructor below; a fragment that Android
 * rebuilds itself goes through the empty constructor, and then context and title stay null.
 */
@SuppressLint("ValidFragment")
public class FragmentSoftware extends Fragment {

    RecyclerView recyclerList;
    LinearLayoutManager llm2;
    /**
     * Entries backing the adapter. The count handlers find entries here by title and notify the
     * adapter at the same index, so list order must match adapter positions.
     */
    private List<Software> softwareList;
    Software_Adapter software_adapter;
    private RelativeLayout rlProgressBar;
    private ProgressBar mProgressbar;
    HamsooDBHelper databaseHelper;
    String listId;
    /**
     * App-wide preferences taken from mahanApplicationGlobal in onCreateView. They hold the
     * arrangement choice, the cached isResource flag ("-1" when never stored, otherwise "1" or
     * "0"), the chat token and the cookies.
     */
    private SharedPreferences values;
    private TextView title;
    public Context context;
    boolean once = false;
    /**
     * Last known answer of the isResource request; it starts true and the error listener sets it
     * back to true.
     */
    boolean isResource = true;
    RadioGroup radioGroup;
    public FragmentSoftware() {
        // Required empty public constructor
    }

    /**
     * Keeps the caller's context, which the news and workflow requests use to reach the Volley
     * queue.
     */
    public FragmentSoftware(Context context, TextView title) {
        this.context = context;
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        values = mahanApplicationGlobal.values;

        View v = inflater.inflate(R.layout.fragment_software, container, false);

        // Guarded because onCreateView can run again for the same fragment instance, and EventBus
        // throws if one subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A fresh list on every view creation, so initList starts from empty rather than appending
        // to entries from an earlier view.
        softwareList = new ArrayList<>();

        databaseHelper = new HamsooDBHelper(getActivity());

        mProgressbar = v.findViewById(R.id.progressBar);
        rlProgressBar = v.findViewById(R.id.rlProgressBar);
        recyclerList = v.findViewById(R.id.recyclerList);
        getResources().getDimension(R.dimen.desk_mooz_margin);
        // A missing preference counts as mozaeiki, so the grid with desk_colomn columns is the
        // default. The int passed to initList is handed on to Software_Adapter along with the
        // layout choice.
        if (values.getString("softwareArrangement", "mozaeiki").equals("mozaeiki")) {
            recyclerList.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.desk_colomn)));

            initList(1,false);//mozaeiki
        } else {
            recyclerList.setLayoutManager(new LinearLayoutManager(recyclerList.getContext()));
            initList(0,false);//fahresti
        }

        if ("finalHamtik".equals("idro")) {
            try {
                newsUnreadCounter();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            getWorkFlowsCount();
        }

        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records this fragment as the app's current fragment each time it becomes visible to the
        // user.
        if (isVisibleToUser) {
            mahanApplicationGlobal.CurrentFragment = mahanApplicationGlobal.softwareFragment;
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView, so events stop reaching a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only this message is handled. It rebuilds the layout manager from the current
        // preference, exactly as onCreateView does.
        if (event.message.equals("ChangeSoftwareArrangement")) {
            if (values.getString("softwareArrangement", "mozaeiki").equals("mozaeiki")) {
                recyclerList.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.desk_colomn)));

                // msgExist true keeps the entries already in softwareList instead of appending the
                // titles a second time; only a new adapter with the new layout value is made.
                initList(1,true);
            } else {
                recyclerList.setLayoutManager(new LinearLayoutManager(recyclerList.getContext()));
                initList(0,true);
            }

        }
    }

    /**
     * Pairs title i with icon i from the two resource arrays (getResourceId returns -1 when index
     * i has no resource), appends them to softwareList, then binds a new Software_Adapter. When
     * msgExist is true, the existing entries are kept and only the adapter is replaced.
     */
    public void initList(int Value,boolean msgExist) {
        String[] softwareTitle = null;
        if ("finalHamtik".equals("idro")) {
            // Reads the cached answer before the request below is sent, so the first build of the
            // list uses the value from the previous run.
            String isResourceIdro = values.getString("isResource", "-1");
            // The request is asynchronous; its success listener may replace the list that this
            // method builds next.
            isResource(Value);
            if (!msgExist) {
                softwareTitle = getResources().getStringArray(R.array.software_title);
                TypedArray softwareIcon = getResources().obtainTypedArray(R.array.software_icon);
                for (int i = 0; i < softwareTitle.length; i++) {
                    // the second item is hidden only when the user is known not to be a resource
                    if(i == 1) {
                        // Example: with a stored "0", title 1 is skipped, so title 2 lands at list
                        // position 1. A stored "-1" or "1" keeps all entries.
                        if(!isResourceIdro.equals("0"))
                        {  Software software = new Software(softwareTitle[i],
                                    softwareIcon.getResourceId(i, -1));
                            softwareList.add(software);
                        }
                    }
                    else {
                        Software software = new Software(softwareTitle[i],
                                softwareIcon.getResourceId(i, -1));
                        softwareList.add(software);
                    }
                }
                software_adapter = new Software_Adapter(getActivity(), softwareList, rlProgressBar, Value,softwareTitle);
                recyclerList.setAdapter(software_adapter);
            }
        } else {
            if (!msgExist) {
                softwareTitle = getResources().getStringArray(R.array.software_title);
                TypedArray softwareIcon = getResources().obtainTypedArray(R.array.software_icon);
                for (int i = 0; i < softwareTitle.length; i++) {
                    Software software = new Software(softwareTitle[i],
                            softwareIcon.getResourceId(i, -1));
                    softwareList.add(software);
                }
            }
            // Outside the idro path every title is kept, and the adapter is rebuilt even when
            // msgExist reuses the list.
            software_adapter = new Software_Adapter(getActivity(), softwareList, rlProgressBar, Value,softwareTitle);
            recyclerList.setAdapter(software_adapter);

        }

    }

    public void isResource(final int value) {
        // Stays visible until a response with code 200 hides it.
        mProgressbar.setVisibility(View.VISIBLE);
        GsonRequest gsonRequest = null;
        try {
            // POSTs the form parameters below with cookie headers. The layout value is passed to
            // the success listener so it can build a matching adapter.
            gsonRequest = new GsonRequest<ChangeStatusResult>(Request.Method.POST, WebConf_v2.GET_ALL_SERVICE_PLANNER,
                    ChangeStatusResult.class, sendUserAgentAndCookieInHeader(),
                    getParamsToChangeStatus(), getIsAdminSuccessListener(value), getISAdminErrorListener()) {

            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        VolleySingleton.getInstance(getContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * Form body for the isResource call; the token is the stored chat token, or empty if none is
     * stored.
     */
    private Map<String, String> getParamsToChangeStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "serviceplanner.isResource");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        return params;
    }

    /**
     * Cookie is sent as stored under Statics.COOKIES, or as an empty string when absent.
     */
    public Map<String, String> sendUserAgentAndCookieInHeader() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap();
        headers.put("User-Agent", Statics.USER_AGENT);
        headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
        return headers;
    }

    /**
     * On code 200, takes the boolean output as the resource state. If nothing was stored yet
     * ("-1"), it rebuilds the list and adapter with entry 1 kept only for a resource. If a
     * different value was stored, it recreates the activity so the whole screen is rebuilt from
     * the new state. In every 200 case it then commits the new value.
     */
    private Response.Listener<ChangeStatusResult> getIsAdminSuccessListener(final int value) {
        return new Response.Listener<ChangeStatusResult>() {
            @Override
            public void onResponse(ChangeStatusResult changeStatusResult) {
                if (changeStatusResult != null && changeStatusResult.getResultStatus() != null
                        && changeStatusResult.getResultStatus().getCode() == 200) {
                    mProgressbar.setVisibility(View.GONE);
                    isResource = changeStatusResult.isOutput();
                    try {
                        String convIsIsResource = isResource ? "1" : "0";
                        // First answer ever: the list built by initList still holds every entry,
                        // so it is rebuilt here to drop entry 1 when needed.
                        if (values.getString("isResource", "-1").equals("-1")) {
                            String[] softwareTitle2 = getResources().getStringArray(R.array.software_title);
                            TypedArray softwareIcon2 = getResources().obtainTypedArray(R.array.software_icon);
                            // A new list object replaces the field, so later count updates search
                            // this list, which is the one now bound to the adapter.
                            softwareList = new ArrayList<>();

                            for (int i = 0; i < softwareTitle2.length; i++) {
                                if (i == 1) {
                                    if (isResource) {
                                        Software software = new Software(softwareTitle2[i],
                                                softwareIcon2.getResourceId(i, -1));
                                        softwareList.add(software);
                                    }
                                } else {
                                    Software software = new Software(softwareTitle2[i],
                                            softwareIcon2.getResourceId(i, -1));
                                    softwareList.add(software);
                                }
                            }

                            software_adapter = new Software_Adapter(getActivity(), softwareList, rlProgressBar, value,softwareTitle2);
                            recyclerList.setAdapter(software_adapter);

                        } else if (!values.getString("isResource", "-1").equals(convIsIsResource)) {
                            // stored state differs from the server: rebuild the screen
                            getActivity().recreate();
                        }
                        // commit() writes synchronously, so the next initList, including one in a
                        // recreated activity, sees the server's answer.
                        values.edit().putString("isResource", isResource ? "1" : "0").commit();
                    } catch (Exception e) {
                    }
                } else if (changeStatusResult != null &&
                        changeStatusResult.getResultStatus() != null
                        && changeStatusResult.getResultStatus().getCode() == 401) {
                        // On 401 the token is refreshed first, then the same request is sent again
                        // with the same layout value.
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                isResource(value);
                            }
                        });
                    }

            }
        };
    }

    private Response.ErrorListener getISAdminErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves the stored preference unchanged and only resets the
                // in-memory flag.
                isResource = true;
            }
        };
    }

    /**
     * Asks the sharepoint service for a count of news after the last seen one, then writes that
     * count onto the news entry. Parameters go as a JSON body through the
     * servicemanager.sendRequest method.
     */
    public void newsUnreadCounter() throws JSONException {
        String url = WebConf_v2.METHOD_URL;
        JSONObject parameters = new JSONObject();
        parameters.put("method", "servicemanager.sendRequest");
        parameters.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        parameters.put("service_name", "sharepoint");
        parameters.put("method_name", "getNews");
        // Marker of the last news item seen, as kept by SharedPreference; only items after it are
        // counted.
        parameters.put("after", SharedPreference.getInstance().getlastNews());
        parameters.put("count", true);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new Gson();
                        GetNewsResult getNewsResult = gson.fromJson(response.toString(), GetNewsResult.class);

                        if (getNewsResult != null && getNewsResult.getResultStatus() != null &&
                                getNewsResult.getOutput() != null && getNewsResult.getResultStatus().getCode() == 200) {
                            // A count of zero leaves the entry's number as it was.
                            if (getNewsResult.getOutput().getCount() != 0) {
                                for (int i = 0; i < softwareList.size(); i++) {
                                    // Either of the two title strings matches, so the badge lands
                                    // whichever title set the resource array supplied.
                                    if (softwareList.get(i).getTitle().equals("Organizational News") ||
                                            softwareList.get(i).getTitle().equals("اطلاعیه ها")) {
                                        softwareList.get(i).setNumber(getNewsResult.getOutput().getCount());
                                        software_adapter.notifyItemChanged(i);
                                    }
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return headers;
            }
        };
        // 20000 ms timeout with zero retries, so a slow server gives one failed attempt that the
        // empty error listener ignores.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Asks the oracle service for the current user's workflow count and writes it onto the
     * Workflow entry, in the same way as newsUnreadCounter.
     */
    public void getWorkFlowsCount() {
        String url = WebConf_v2.METHOD_URL;
        JSONObject parameters = new JSONObject();

        try {
            parameters.put("method", "servicemanager.sendRequest");
            parameters.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            parameters.put("service_name", "oracle");
            parameters.put("method_name", "getWorkflowCount");
            // The user name is sent upper-cased.
            parameters.put("username", mahanApplicationGlobal.getCurrentUser().getUser_name().toUpperCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Hidden on any response, even one that fails the status check below.
                        rlProgressBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        WorkflowCountOutput workflowCountOutput = gson.fromJson(response.toString(), WorkflowCountOutput.class);

                        if (workflowCountOutput != null && workflowCountOutput.getOutput() != null
                                && workflowCountOutput.getResultStatus() != null
                                && workflowCountOutput.getResultStatus().getCode() == 200) {
                            if (workflowCountOutput.getOutput().size() > 0) {
                                for (int i = 0; i < softwareList.size(); i++) {
                                    if (softwareList.get(i).getTitle().equals("Workflow") ||
                                            softwareList.get(i).getTitle().equals("گردش کار")) {
                                        // Only the first output element's COUNT is used; an empty
                                        // output was already skipped by the size check.
                                        softwareList.get(i).setNumber(workflowCountOutput.getOutput().get(0).getCOUNT());
                                        software_adapter.notifyItemChanged(i);
                                    }
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is off, so each call asks the server for the count again instead of reusing an
        // earlier response.
        jsonObjectRequest.setShouldCache(false);
        VolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }
}
