/*
 * Shows a reorderable grid or list of app tiles and, in one branch, fills badge counts and checks
 * a resource flag through server calls. onActivityCreated finds the views, registers for EventBus
 * messages and calls setRecyclerView. That method builds the tile list, seeds or refreshes the
 * local database copy, and hands the stored rows to an adapter wired to an ItemTouchHelper for
 * dragging. A "ChangeSoftwareArrangement" message reruns setRecyclerView to switch between grid
 * and list. The network methods post through the shared Volley queue with the stored cookie and
 * user agent, then push counts into the adapter by tile id; isResource stores its answer in shared
 * preferences and recreates the activity when it changes.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;
import com.android.volley.request.JsonObjectRequest;
import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.AdapterNew.SoftwareAdapterNew;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.IdroClass.Model.call.WorkflowCountOutput;
import ir.soldafen.mahansocial.IdroClass.Model.call.news.GetNewsResult;
import ir.soldafen.mahansocial.IdroClass.preference.SharedPreference;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.Model.Response.ChangeStatusResult;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.view.Fragment.Model.Software;
import ir.soldafen.mahansocial.view.callback.ItemTouchHelperCallback;
import ir.soldafen.mahansocial.view.callback.OnStartDragListener;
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

public class FragmentSoftwareNew extends Fragment implements OnStartDragListener {

    /**
     * Tile ids. Each is passed as a Software item's first argument, as a filter argument to some
     * adapter constructors, and as the key for updateBadge and removeSoftware. Values run from 1
     * to 27 without gaps, so a new tile needs the next free number.
     */
    public static final int USERS = 1;
    public static final int PHOTOS = 2;
    public static final int VIDEOS = 3;
    public static final int VOICES = 4;
    public static final int BLOGS = 5;
    public static final int POLLS = 6;
    public static final int LESSONLEARNINGS = 7;
    public static final int EVENTS = 8;
    public static final int TODOS = 9;
    public static final int CARTABLES = 10;
    public static final int QUIZES = 11;
    public static final int MEETINGS = 12;
    public static final int PROJECTS = 13;
    public static final int SURVEIS = 14;
    public static final int SERVICE_KHADAMAT = 15;
    public static final int SERVICE_KHADAMATSEVER = 16;
    public static final int KNOWLEDGE_BASE = 17;
    public static final int WORK_FLOW = 18;
    public static final int ORGANIZATION_NEWS = 19;
    public static final int FOODPLAN = 20;
    public static final int IT_SERVICE = 21;
    public static final int JOURNAL = 22;
    public static final int ETALAIYE = 23;
    public static final int CALL = 24;
    public static final int GOZARESH = 25;
    public static final int GHAVANIN = 26;
    public static final int MANAGE_TASK = 27;
    /**
     * Last answer of the resource check. It starts true and is set back to true when that request
     * fails with a network error.
     */
    boolean isResource = true;
    private RecyclerView rvSoftware;
    private SoftwareAdapterNew softwareAdapterNew;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Set in onAttach and used by the badge requests to reach VolleySingleton.
     */
    private Context context;
    private ProgressBar pgb;
    /**
     * The app-wide preferences from mahanApplicationGlobal, read for the tile arrangement and for
     * the stored resource flag. It is assigned in onActivityCreated, so setRecyclerView must not
     * run before that.
     */
    private SharedPreferences values;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; adding it here as well would attach it twice.
        View view = inflater.inflate(R.layout.fragment_software_new, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        values = mahanApplicationGlobal.values;
        // getView is null when onCreateView returned no view; in that case nothing is set up and
        // no subscriber is registered.
        if (getView() != null) {
            rvSoftware = (RecyclerView) getView().findViewById(R.id.rvSoftware);
            pgb = (ProgressBar) getView().findViewById(R.id.pgb);
            // onActivityCreated can run again for the same instance after its view is rebuilt. The
            // check keeps EventBus from rejecting a second registration of the same subscriber.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            setRecyclerView();

            // Only in this branch are the two badge counts and the resource check requested. All
            // three run after setRecyclerView because their listeners write into
            // softwareAdapterNew.
            if ("finalHamtik".equals("idro")) {
                try {
                    newsUnreadCounter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getWorkFlowsCount();
                isResource();
            }
        }

    }

    private void setRecyclerView() {
        int arrangementType;
        // A missing preference falls back to "mozaeiki", the grid layout. Any other stored value
        // gives a single-column list. arrangementType is passed to the adapter so it can pick
        // matching item views.
        if (values.getString("softwareArrangement", "mozaeiki").equals("mozaeiki")) {
            // The column count comes from an integer resource, so it can differ between screen
            // configurations.
            rvSoftware.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.ticket_colomn)));
            arrangementType = SoftwareAdapterNew.GRID_LAYOUT;
        } else {
            rvSoftware.setLayoutManager(new LinearLayoutManager(getContext()));
            arrangementType = SoftwareAdapterNew.LINEAR_LAYOUT;
        }
        // Default tiles for this screen. The last constructor argument numbers the items from 1 in
        // list order, matching the trailing comments. The two branches hold 16 and 18 items and
        // differ in both set and order.
        List<Software> software = new ArrayList<>();
        if (!"finalHamtik".equals("idro")) {
            software.add(new Software(USERS, getResources().getString(R.string.dUsers), R.drawable.desk_users, R.color.gray_software, 1));//1
            software.add(new Software(PHOTOS, getResources().getString(R.string.dPhotos), R.drawable.desk_photo, R.color.gray_software, 2));//2
            software.add(new Software(VIDEOS, getResources().getString(R.string.dVideos), R.drawable.desk_video, R.color.gray_software, 3));//3
            software.add(new Software(VOICES, getResources().getString(R.string.dVoices), R.drawable.desk_voice, R.color.gray_software, 4));//4
            software.add(new Software(BLOGS, getResources().getString(R.string.dBlog), R.drawable.desk_blog, R.color.gray_software, 5));//5
            software.add(new Software(POLLS, getResources().getString(R.string.dPolls), R.drawable.desk_poll, R.color.gray_software, 6));//6
            software.add(new Software(LESSONLEARNINGS, getResources().getString(R.string.dLessonLearn), R.drawable.lessonlearned_helpdesk, R.color.gray_software, 7));//7
            software.add(new Software(EVENTS, getResources().getString(R.string.dEvents), R.drawable.event_helpdesk, R.color.gray_software, 8));//8
            software.add(new Software(TODOS, getResources().getString(R.string.dToDo), R.drawable.todo_helpdesk, R.color.gray_software, 9));//9
            software.add(new Software(CARTABLES, getResources().getString(R.string.dCartable), R.drawable.cartable_item, R.color.gray_software, 10));//10
            software.add(new Software(QUIZES, getResources().getString(R.string.dQuiz), R.drawable.quiz_helpdesk, R.color.gray_software, 11));//11
            software.add(new Software(MEETINGS, getResources().getString(R.string.dMeetings), R.drawable.meeting, R.color.gray_software, 12));//12
            software.add(new Software(PROJECTS, getResources().getString(R.string.dProjects), R.drawable.project, R.color.gray_software, 13));//13
            software.add(new Software(SERVICE_KHADAMAT, getResources().getString(R.string.dServiceKhadamat), R.drawable.id_khadamat, R.color.gray_software, 14));//14
            software.add(new Software(SERVICE_KHADAMATSEVER, getResources().getString(R.string.dServiceServer), R.drawable.id_khadamat, R.color.gray_software, 15));//15
            software.add(new Software(KNOWLEDGE_BASE, getResources().getString(R.string.dKnowledgeBase), R.drawable.id_etelaeye, R.color.gray_software, 16));//16
        } else {
            software.add(new Software(SERVICE_KHADAMAT, getResources().getString(R.string.dServiceKhadamat), R.drawable.id_khadamat, R.color.gray_software, 1));//1
            software.add(new Software(SERVICE_KHADAMATSEVER, getResources().getString(R.string.dServiceServer), R.drawable.id_khadamat, R.color.gray_software, 2));//2
            software.add(new Software(WORK_FLOW, getResources().getString(R.string.dWorkFlow), R.drawable.id_gardesh, R.color.gray_software, 3));//3
            software.add(new Software(ORGANIZATION_NEWS, getResources().getString(R.string.dOrganizationNews), R.drawable.id_new_news, R.color.gray_software, 4));//4
            software.add(new Software(FOODPLAN, getResources().getString(R.string.dFoodPlan), R.drawable.id_food, R.color.gray_software, 5));//5
            software.add(new Software(IT_SERVICE, getResources().getString(R.string.dItService), R.drawable.id_it, R.color.gray_software, 6));//6
            software.add(new Software(USERS, getResources().getString(R.string.dUsers), R.drawable.desk_users, R.color.gray_software, 7));//7
            software.add(new Software(JOURNAL, getResources().getString(R.string.dJournals), R.drawable.id_news, R.color.gray_software, 8));//8
            software.add(new Software(ETALAIYE, getResources().getString(R.string.dEtelayie), R.drawable.id_etelaeye, R.color.gray_software, 9));//9
            software.add(new Software(CALL, getResources().getString(R.string.dCall), R.drawable.id_call, R.color.gray_software, 10));//10
            software.add(new Software(GOZARESH, getResources().getString(R.string.dGoszaresh), R.drawable.id_gozaresh, R.color.gray_software, 11));//11
            software.add(new Software(GHAVANIN, getResources().getString(R.string.dGhavanin), R.drawable.id_ghavanin, R.color.gray_software, 12));//12
            software.add(new Software(VOICES, getResources().getString(R.string.dVoices), R.drawable.desk_voice, R.color.gray_software, 13));//13
            software.add(new Software(VIDEOS, getResources().getString(R.string.dVideos), R.drawable.desk_video, R.color.gray_software, 14));//14
            software.add(new Software(QUIZES, getResources().getString(R.string.dQuiz), R.drawable.quiz_helpdesk, R.color.gray_software, 15));//15
            software.add(new Software(EVENTS, getResources().getString(R.string.dEvents), R.drawable.event_helpdesk, R.color.gray_software, 16));//16
            software.add(new Software(MEETINGS, getResources().getString(R.string.dMeetings), R.drawable.meeting, R.color.gray_software, 17));//17
            software.add(new Software(PROJECTS, getResources().getString(R.string.dProjects), R.drawable.project, R.color.gray_software, 18));//18

        }
        // The database copy takes precedence over the list above. A missing or empty table is
        // seeded from that list; otherwise only the icons are refreshed from it. The adapter then
        // gets whatever getSoftware returns, so the stored rows decide contents and order.
        HamsooDBHelper hamsooDBHelper = new HamsooDBHelper(getContext());
        if (hamsooDBHelper.getSoftware() == null || hamsooDBHelper.getSoftware().size() == 0) {
            hamsooDBHelper.addSoftware(software);
        } else {
            hamsooDBHelper.updateIcon(software);
        }
        List<Software> softwareList;
        softwareList = hamsooDBHelper.getSoftware();
        // Each branch passes a different set of tile ids after arrangementType, and the hamsoo
        // branch passes none. For example, the idro branch adds only KNOWLEDGE_BASE, the sepah
        // branch five ids, and the smac and pak branches eleven each.
        if ("finalHamtik".equals("hamsoo")) {
            softwareAdapterNew = new SoftwareAdapterNew(getContext(), softwareList, this, arrangementType);
        } else if ("finalHamtik".equals("sepah")) {
            softwareAdapterNew = new SoftwareAdapterNew(getContext(), softwareList, this, arrangementType, MEETINGS, PROJECTS, SERVICE_KHADAMAT, SERVICE_KHADAMATSEVER, KNOWLEDGE_BASE);
        } else if ("finalHamtik".equals("idro")) {
            softwareAdapterNew = new SoftwareAdapterNew(getContext(), softwareList, this, arrangementType, KNOWLEDGE_BASE);
        } else if ("finalHamtik".equals("smac")) {
            softwareAdapterNew = new SoftwareAdapterNew(getContext(), softwareList, this, arrangementType, PHOTOS, VIDEOS, VOICES, BLOGS, POLLS, LESSONLEARNINGS, EVENTS, QUIZES, SERVICE_KHADAMAT, SERVICE_KHADAMATSEVER, KNOWLEDGE_BASE);
        } else if ("finalHamtik".equals("pak")) {
            softwareAdapterNew = new SoftwareAdapterNew(getContext(), softwareList, this, arrangementType, PHOTOS, VIDEOS, VOICES, BLOGS, LESSONLEARNINGS, EVENTS, QUIZES, TODOS, SERVICE_KHADAMAT, SERVICE_KHADAMATSEVER, KNOWLEDGE_BASE);
        }

        // setRecyclerView also runs on every arrangement change, so the previous helper is
        // detached first. Otherwise two helpers would both handle touches on rvSoftware.
        if (itemTouchHelper != null)
            itemTouchHelper.attachToRecyclerView(null);
        // The callback is given the new adapter, so drag gestures act on the list now shown.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(softwareAdapterNew);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvSoftware);
        rvSoftware.setAdapter(softwareAdapterNew);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter, which received this fragment as its OnStartDragListener. It uses
        // the helper created by the latest setRecyclerView run.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onActivityCreated, so a destroyed view no longer receives
        // arrangement messages and EventBus no longer holds the fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which setRecyclerView needs because it
     * touches views. Any other message text is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.message.equals("ChangeSoftwareArrangement"))
            setRecyclerView();
    }

    /**
     * Asks the server how many news items are newer than the stored last-news value and shows that
     * number on the ORGANIZATION_NEWS tile.
     */
    public void newsUnreadCounter() throws JSONException {

        String url = WebConf_v2.METHOD_URL;

        JSONObject param = new JSONObject();
        // Requests go to one generic endpoint. method selects the proxy call, and service_name and
        // method_name pick the backend operation. count is sent as true, and the reply is read
        // through getOutput().getCount().
        param.put("method", "servicemanager.sendRequest");
        // An empty token is sent when none is stored.
        param.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        param.put("service_name", "sharepoint");
        param.put("method_name", "getNews");
        String month = SharedPreference.getInstance().getlastNews();
        param.put("after", month);
        param.put("count", true);
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.POST,
                url, param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Gson gson = new Gson();
                // Gson maps the whole JSON reply onto GetNewsResult, and sections missing from the
                // reply come back null, hence the null checks.
                GetNewsResult info = gson.fromJson(response.toString(), GetNewsResult.class);
                // A badge is set only for code 200 with a non-zero count. A zero count or any
                // other code leaves the current badge as it is, and so does a network error, whose
                // listener does nothing.
                if (info != null && info.getResultStatus() != null
                        && info.getOutput() != null
                        && info.getResultStatus().getCode() == 200 && info.getOutput().getCount() != 0) {
                    Log.d("StickyLayoutManager", "onResponseBadge: badgeNews: " + info.getOutput().getCount());
                    softwareAdapterNew.updateBadge(ORGANIZATION_NEWS, info.getOutput().getCount());

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // Headers are read from preferences when Volley asks for them, not when the request
            // object is built.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", Statics.USER_AGENT);
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return params;
            }
        };
        // A 20000 ms timeout with 0 retries gives a single attempt that gives up after 20 seconds;
        // with no retries the backoff multiplier has no effect.
        jr.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(context).addToRequestQueue(
                jr);

    }

    /**
     * Fetches the workflow count for the current user and shows it on the WORK_FLOW tile.
     */
    public void getWorkFlowsCount() {

        String url = WebConf_v2.METHOD_URL;

        JSONObject param = new JSONObject();
        try {
            param.put("method", "servicemanager.sendRequest");
            param.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            param.put("service_name", "oracle");
            param.put("method_name", "getWorkflowCount");
            // The user name is upper-cased before sending. A JSONException here is only logged, so
            // the request still goes out with whatever fields were put before it.
            param.put("username", mahanApplicationGlobal.getCurrentUser().getUser_name().toUpperCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.POST,
                url, param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                // The reply's output is a list; only code 200 with at least one element sets the
                // badge.
                WorkflowCountOutput info = gson.fromJson(response.toString(), WorkflowCountOutput.class);
                if (info != null && info.getOutput() != null
                        && info.getResultStatus() != null
                        && info.getResultStatus().getCode() == 200
                        && info.getOutput().size() > 0) {
                    Log.d("StickyLayoutManager", "onResponseBadge: badgeWorkFlow: " + info.getOutput().get(0).getCOUNT());
                    // Only the first item's COUNT is shown; any later items in the output are
                    // ignored.
                    softwareAdapterNew.updateBadge(WORK_FLOW, info.getOutput().get(0).getCOUNT());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", Statics.USER_AGENT);
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return params;
            }
        };
        jr.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Caching is off, so each call reaches the server instead of reusing an earlier count.
        jr.setShouldCache(false);
        VolleySingleton.getInstance(context).addToRequestQueue(
                jr);

    }

    /**
     * Asks whether the user is a resource. The progress bar is hidden on any answer but 401 and on
     * a network error; on 401 it stays visible until the retry succeeds.
     */
    public void isResource() {
        // Shown before the request is queued; the listeners below decide when it is hidden.
        pgb.setVisibility(View.VISIBLE);
        GsonRequest<ChangeStatusResult> gsonRequest = null;
        try {
            gsonRequest = new GsonRequest<ChangeStatusResult>(
                    Request.Method.POST, WebConf_v2.GET_ALL_SERVICE_PLANNER,
                    ChangeStatusResult.class, sendUserAgentAndCookieInHeader(), getParamsToChangeStatus(),
                    getIsAdminSuccessListener(1), getISAdminErrorListener()) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        // Uses getContext, unlike the badge methods, which use the context saved in onAttach.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(gsonRequest);
    }

    /**
     * Body of the resource check: the service planner method name plus the stored token, which is
     * empty when absent. It is read each time a request is built, so a retry picks up a refreshed
     * token.
     */
    private Map<String, String> getParamsToChangeStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "serviceplanner.isResource");
        params.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        return params;
    }

    /**
     * The same two headers as the badge requests, built once here and passed to the GsonRequest
     * constructor.
     */
    public Map<String, String> sendUserAgentAndCookieInHeader() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<>();
        params.put("User-Agent", Statics.USER_AGENT);
        params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
        return params;
    }

    /**
     * where is accepted, but the listener body does not read it.
     */
    private Response.Listener<ChangeStatusResult> getIsAdminSuccessListener(final int where) {
        return new Response.Listener<ChangeStatusResult>() {
            @Override
            public void onResponse(ChangeStatusResult response) {
                if (response != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200) {
                    pgb.setVisibility(View.GONE);
                    isResource = response.isOutput();
                    try {
                        // Example: the stored value is "0" and the server answers true, so s is
                        // "1". The stored value is neither "-1" nor "1", so the server tile is
                        // removed and the activity is recreated, then "1" is stored. When "-1"
                        // comes back because nothing is stored yet, only the store happens.
                        String s = isResource ? "1" : "0";
                        // a changed resource flag since the last run rebuilds the screen
                        if (!values.getString("isResource", "-1").equals("-1")
                                && !values.getString("isResource", "-1").equals(s)) {
                            softwareAdapterNew.removeSoftware(SERVICE_KHADAMATSEVER);
                            getActivity().recreate();
                        }
                        // commit writes synchronously, so the flag is saved before this listener
                        // returns.
                        values.edit().putString("isResource", isResource ? "1" : "0").commit();
                    } catch (Exception e) {

                    }

                } else if (response != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 401) {
                    // On 401 the token is refreshed and the whole check runs again. That shows the
                    // progress bar anew and builds a new request whose body carries the token then
                    // stored in preferences.
                    MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                        @Override
                        public void run() {
                            isResource();
                        }
                    });
                } else
                    pgb.setVisibility(View.GONE);
            }
        };
    }

    private Response.ErrorListener getISAdminErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request treats the user as a resource and leaves the stored flag
                // unchanged.
                isResource = true;
                pgb.setVisibility(View.GONE);
            }
        };
    }

}
