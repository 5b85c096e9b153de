/*
 * Backs a RecyclerView of Software entries, where each row shows a title, an icon resource and an
 * unread-count badge, and clicking a row starts the activity mapped to its position. Rows for
 * guest users are drawn with a disabled background and ignore clicks, except at a few fixed
 * positions. Two request methods post JSON to WebConf_v2.METHOD_URL through the shared Volley
 * queue and hide the caller's progress overlay when they get an answer. On success they open a
 * screen fed by the first result, and on a 401 status they refresh the token and call themselves
 * again. The guest flag, chat token and cookie are all read from the application-wide
 * SharedPreferences held in mahanApplicationGlobal.values.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Activity.Meeting.ShowAllMeettingsActivity;
import ir.soldafen.mahansocial.Activity.NewTODOActivity;
import ir.soldafen.mahansocial.Activity.News.ShowAllNewsActivity;
import ir.soldafen.mahansocial.Activity.ShowAllUsersActivity;
import ir.soldafen.mahansocial.Blog.Activity.AllBlogsActivity;
import ir.soldafen.mahansocial.Cartable.Activity.CartableActivity;
import ir.soldafen.mahansocial.Event.Activity.AllEventsActivity;
import ir.soldafen.mahansocial.IdroClass.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.JaaarOutput;
import ir.soldafen.mahansocial.IdroClass.Model.call.WorkflowOutput;
import ir.soldafen.mahansocial.LessonLearned.Activity.AllLessonLearnedActivity;
import ir.soldafen.mahansocial.Model.Software;
import ir.soldafen.mahansocial.Page.Activity.ShowPageFeedsActivity;
import ir.soldafen.mahansocial.Photo.Activity.ShowAllPhotoesActivity;
import ir.soldafen.mahansocial.Poll.Activity.AllPollsActivity;
import ir.soldafen.mahansocial.Quiz.Activity.AllQuizesActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.UI.Task.TaskMain_Activity.TaskMainActivity;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.Video.Activity.ShowAllVideosActivity;
import ir.soldafen.mahansocial.Voice.Activity.ShowAllVoicesActivity;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.survive.Activity.AllSurveyActivity;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The row order of the softwares list matters: click targets and guest disabling are chosen by
 * adapter position, not by item content, so reordering or inserting items changes which screen a
 * row opens.
 */
public class Software_Adapter extends RecyclerView.Adapter<Software_Adapter.PostViewHolder>
{
    private final Context context;
    /**
     * Held by reference and read on every bind and click, so the caller must call the notify
     * methods after changing it; getItemCount returns its size directly.
     */
    private final List<Software> softwares;
    String[] title;
    /**
     * A value of 0 inflates R.layout.software_item, and any other value inflates
     * R.layout.software_item_new.
     */
    private int displayMode = 0;
    /**
     * Overlay owned by the caller; the two request methods hide it in both their success and error
     * listeners, so whoever starts a request is expected to make it visible first.
     */
    private RelativeLayout rlProgressBar;
    /**
     * The same preferences object as mahanApplicationGlobal.values; it supplies the isGuest flag
     * used for disabling rows and is written to once in the constructor.
     */
    SharedPreferences values;

    /**
     * whichLayout becomes displayMode and so fixes the row layout for every view holder this
     * adapter creates.
     */
    public Software_Adapter(Context context, List<Software> softwares, RelativeLayout rlProgressBar, int whichLayout ,String[] title) {
        this.context = context;
        this.softwares = softwares;
        this.rlProgressBar = rlProgressBar;
        this.displayMode = whichLayout;
        this.title = title;
        values = mahanApplicationGlobal.values;
        // commit writes synchronously, so the fab flag is already stored as true when construction
        // returns, whatever it was before.
        values.edit().putBoolean("fab",true).commit();
    }


    /**
     * Stops any running animation on a row as it leaves the window, so a recycled holder does not
     * carry a half-finished animation into its next bind.
     */
    @Override
    public void onViewDetachedFromWindow(PostViewHolder holder){
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount(){
        return softwares.size();
    }


    /**
     * The viewType argument is ignored; the layout depends only on displayMode, so all rows of one
     * adapter share one layout. Both layouts must contain main_view, because the holder
     * constructor reads its background and would throw if it were missing.
     */
    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        if (displayMode == 0)
        {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.software_item, viewGroup, false);
            return new PostViewHolder(view);
        }
        else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.software_item_new, viewGroup, false);
            return new PostViewHolder(view);
        }
    }

    /**
     * Binding always sets the background, title, icon and badge visibility, because holders are
     * recycled and any field left untouched would keep the value from the row it showed before.
     */
    @Override
    public void onBindViewHolder(PostViewHolder holder, int position)
    {
        // The else branch restores the background captured when the holder was created; without
        // it, a holder that once showed a disabled guest row would stay grey after being reused
        // for an enabled one.
        if(disabledForGuest(position)){
            holder.main_view.setBackground(context.getResources().getDrawable(R.drawable.help_desk_bg_disable));
        } else {
            holder.main_view.setBackground(holder.defaultBackground);
        }

        holder.tvTitle.setText(softwares.get(position).getTitle());
        // getScrImage is passed to setImageResource, so it must be a drawable resource id, not a
        // URL or bitmap.
        holder.softwarePic.setImageResource(softwares.get(position).getScrImage());

        // A count of 0 hides the badge entirely. Any other value, including a negative one, is
        // shown after conversion by FormatHelper.toPersianNumber; for example 12 is turned to the
        // string "12" first and then formatted.
        if (softwares.get(position).getNumber() != 0) {
            holder.tv_unreadCount.setText(FormatHelper.toPersianNumber(String.valueOf(softwares.get(position).getNumber())));
            holder.tv_unreadCount.setVisibility(View.VISIBLE);
        } else
            holder.tv_unreadCount.setVisibility(View.GONE);

        // A new listener replaces the old one on every bind. It captures the position passed to
        // this bind, so a click acts on the position the row had when it was last bound.
        holder.main_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flavour check: only the "idro" flavour matches items by title
                if ("finalHamtik".equals("idro")) {
                    if (softwares.get(position).getTitle().equals(title[3]))
                    {
                        Intent intent = new Intent(context, ShowAllNewsActivity.class);
                        context.startActivity(intent);
                    }
                    else if (softwares.get(position).getTitle().equals(title[6]))
                    {
                        if(!values.getBoolean("isGuest",false)){
                            Intent intent = new Intent(context, ShowAllUsersActivity.class);
                            context.startActivity(intent);
                        }
                    }
                    else if (softwares.get(position).getTitle().equals(title[0]))
                    {
                        if(!values.getBoolean("isGuest",false)){
                            Intent intent = null;
                            try {
                                intent = new Intent(context, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.ServiceActivity"));
                                intent.putExtra("isServer",0);
                                intent.putExtra("cat_id", "2");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            context.startActivity(intent);
                        }
                    }
                    else if (softwares.get(position).getTitle().equals(title[1]))
                    {
                        if(!values.getBoolean("isGuest",false)){
                            Intent intent = null;
                            try {
                                intent = new Intent(context, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.ServiceActivity"));
                                intent.putExtra("isServer",1);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            context.startActivity(intent);
                        }
                    }
                    else if (softwares.get(position).getTitle().equals(title[2]))
                    {
                        if(!values.getBoolean("isGuest",false)){
                            rlProgressBar.setVisibility(View.VISIBLE);
                            getWorkFlowsUrl();
                        }
                    }
                    else if (softwares.get(position).getTitle().equals(title[10]))
                    {
                        if(!values.getBoolean("isGuest",false)){
                            Intent intent = null;
                            try {
                                intent = new Intent(context, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.ReportsActivity"));
                                intent.putExtra("sharePointFolderName","گزارشات سازمانی");
                                intent.putExtra("sharePointMethodName","getReports");
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            context.startActivity(intent);
                        }
                    }
                    else if (softwares.get(position).getTitle().equals(title[14]))
                    {
                        if(!values.getBoolean("isGuest",false)){
                            Intent intent = new Intent(context, NewTODOActivity.class);
                            context.startActivity(intent);
                        }
                    }
                    else if (softwares.get(position).getTitle().equals(title[4]))
                    {
                        if(!values.getBoolean("isGuest",false)){
                            Intent intent = null;
                            try {
                                intent = new Intent(context, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.FoodActivity"));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            context.startActivity(intent);
                        }
                    }
                    else if (softwares.get(position).getTitle().equals(title[5]))
                    {
                        if(!values.getBoolean("isGuest",false)){
                            Intent intent = null;
                            try {
                                intent = new Intent(context, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.TicketActivity"));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            context.startActivity(intent);
                        }
                    }
                    else if (softwares.get(position).getTitle().equals(title[9]))
                    {
                        if(!values.getBoolean("isGuest",false)){
                            Intent intent = null;
                            try {
                                intent = new Intent(context, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.CallActivity"));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            context.startActivity(intent);
                        }
                    }
                    else if (softwares.get(position).getTitle().equals(title[8]))
                    {
                        if(!values.getBoolean("isGuest",false)) {
                            Intent intent = null;
                            try {
                                intent = new Intent(context, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.NewsActivity"));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            context.startActivity(intent);
                        }
                    }
                    else if (softwares.get(position).getTitle().equals(title[11]))
                    {
                        if(!values.getBoolean("isGuest",false)){
                            Intent intent = null;
                            try {
                                intent = new Intent(context, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.SharepointFolderActivity"));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            context.startActivity(intent);
                        }
                    }
                    else if (softwares.get(position).getTitle().equals(title[16]))
                    {
                        if(!values.getBoolean("isGuest",false)){
                            Intent intent = new Intent(context, AllEventsActivity.class);
                            context.startActivity(intent);
                        }
                    }
                    else if (softwares.get(position).getTitle().equals(title[7]))
                    {
                        rlProgressBar.setVisibility(View.VISIBLE);
                        getJaaarPageId();
                    }
                    else if (softwares.get(position).getTitle().equals(title[12]))
                    {
                        Intent intent = new Intent(context, ShowAllVoicesActivity.class);
                        context.startActivity(intent);
                    }
                    else if (softwares.get(position).getTitle().equals(title[13]))
                    {
                        Intent intent = new Intent(context, ShowAllVideosActivity.class);
                        context.startActivity(intent);
                    }
                    else if (softwares.get(position).getTitle().equals(title[15]))
                    {
                        Intent intent = new Intent(context, AllQuizesActivity.class);
                        context.startActivity(intent);
                    }
                    else if (softwares.get(position).getTitle().equals(title[17]))
                    {
                        Intent intent = new Intent(context, ShowAllMeettingsActivity.class);
                        context.startActivity(intent);
                    }
                }

                else
                {
                    // Guest clicks on disabled rows return here before the switch, matching the
                    // disabled background set during binding.
                    if(disabledForGuest(position)){
                        return;
                    }
                    // Each position from 0 to 13 starts exactly one activity with a plain intent
                    // and no extras; the mapping is fixed by index, so it must stay in step with
                    // the order of items in softwares.
                    switch (position)
                    {
                        case 0:
                            Intent intent = new Intent(context, ShowAllUsersActivity.class);
                            context.startActivity(intent);
                            break;

                        case 1:
                            Intent intent1 = new Intent(context, ShowAllPhotoesActivity.class);
                            context.startActivity(intent1);
                            break;

                        case 2:
                            Intent intent2 = new Intent(context, ShowAllVideosActivity.class);
                            context.startActivity(intent2);
                            break;

                        case 3:
                            Intent intent3 = new Intent(context, ShowAllVoicesActivity.class);
                            context.startActivity(intent3);
                            break;

                        case 4:
                            Intent intent4 = new Intent(context, AllBlogsActivity.class);
                            context.startActivity(intent4);
                            break;

                        case 5:
                            Intent intent5 = new Intent(context, AllPollsActivity.class);
                            context.startActivity(intent5);
                            break;

                        case 6:
                            Intent intent6 = new Intent(context, AllLessonLearnedActivity.class);
                            context.startActivity(intent6);
                            break;

                        case 7:
                            Intent intent7 = new Intent(context, AllEventsActivity.class);
                            context.startActivity(intent7);
                            break;

                        case 8:
                            Intent intent8 = new Intent(context, NewTODOActivity.class);
                            context.startActivity(intent8);
                            break;

                        case 9:
                            Intent intent9 = new Intent(context, CartableActivity.class);
                            context.startActivity(intent9);
                            break;

                        case 10:
                            Intent intent10 = new Intent(context, AllQuizesActivity.class);
                            context.startActivity(intent10);
                            break;

                        case 11:
                            Intent intent11 = new Intent(context, ShowAllMeettingsActivity.class);
                            context.startActivity(intent11);
                            break;

                        case 12:
                            Intent intent12 = new Intent(context, TaskMainActivity.class);
                            context.startActivity(intent12);
                            break;

                        case 13:
                            Intent intent13 = new Intent(context, AllSurveyActivity.class);
                            context.startActivity(intent13);
                            break;


                        // Positions above 13, such as 14, fall through to here and start nothing.
                        default:
                            break;
                    }
                }

            }
        });

    }


    // guests see every item except these positions as disabled
    private boolean disabledForGuest(int position) {
        // Example: with isGuest true, position 0 gives true (disabled) and position 5 gives false
        // (enabled). With isGuest false or absent, the default false makes every position enabled.
        return values.getBoolean("isGuest",false) && position != 5 && position != 11 && position != 13 && position !=14;
    }

    /**
     * Caches the child views of one row so binding never searches the layout again. Several
     * looked-up fields are null when the inflated layout lacks that id, since findViewById returns
     * null for a missing id.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvTitle,tvDetail,tvNumber,tv_unreadCount;
        View main_view;
        /**
         * Captured from main_view right after inflation, so it is the layout's own background;
         * onBindViewHolder puts it back for enabled rows.
         */
        Drawable defaultBackground;
        ImageView softwarePic;
        RelativeLayout RL_view_all,RL_content,RL_new_group,RL_addNew;
        TextView TxtView_newGroup,tvAddNew;
        LayerDrawable shape ;
        GradientDrawable gradientDrawable;
        public PostViewHolder(View v) {
            super(v);

            tvTitle = (TextView) v.findViewById(R.id.soft_title);
            tvDetail = (TextView) v.findViewById(R.id.soft_detail);
            // The cast needs software_item_bg to be a layer-list drawable, and the next line needs
            // a layer with id shape_background that is a GradientDrawable; otherwise a
            // ClassCastException is thrown while the holder is built.
            shape = (LayerDrawable) v.getResources().getDrawable(R.drawable.software_item_bg);
            gradientDrawable = (GradientDrawable) shape.findDrawableByLayerId(R.id.shape_background);
            tvNumber = (android.widget.TextView) v.findViewById(R.id.soft_number);
            softwarePic = (ImageView) v.findViewById(R.id.software_icon);
            tvAddNew = (TextView) v.findViewById(R.id.TxtView_addNew);
            RL_addNew = (RelativeLayout) v.findViewById(R.id.RL_add_new);
            TxtView_newGroup = (TextView) v.findViewById(R.id.TxtView_newGroup);
            RL_content = (RelativeLayout) v.findViewById(R.id.RL_content);
            RL_new_group = (RelativeLayout) v.findViewById(R.id.RL_new_group);
            RL_view_all = (RelativeLayout) v.findViewById(R.id.RL_view_all);
            main_view = v.findViewById(R.id.main_view);
            defaultBackground = main_view.getBackground();
            tv_unreadCount = (TextView) v.findViewById(R.id.tv_unreadCount);
        }
    }


    /**
     * Asks the server for the current user's workflow login URL and opens WorkFlowViewActivity
     * with it. The request runs asynchronously on the Volley queue; this method returns at once,
     * and the listeners below run later on the main thread.
     */
    public void getWorkFlowsUrl() {

        String url = WebConf_v2.METHOD_URL;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "servicemanager.sendRequest");
            // An absent token is sent as an empty string rather than omitted; the server's 401
            // answer is handled below by refreshing the token and retrying.
            jsonObject.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            jsonObject.put("service_name", "oracle");
            jsonObject.put("method_name", "getWorkflow");
            // The username is upper-cased before sending; this line assumes a current user with a
            // non-null name, since only JSONException is caught here.
            jsonObject.put("username", mahanApplicationGlobal.getCurrentUser().getUser_name().toUpperCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // The overlay is hidden before the body is parsed, so it is cleared on every path
                // through this listener, including token-refresh retries and error toasts.
                rlProgressBar.setVisibility(View.GONE);

                // The Volley JSONObject is turned back into text so Gson can map it onto
                // WorkflowOutput, whose getters supply the output list and the result status.
                WorkflowOutput mainOutput = new Gson().fromJson(response.toString(), WorkflowOutput.class);
                // A missing output list or result status counts as the same failure as an empty
                // result, and shows the fixed not-found toast.
                if (mainOutput != null && mainOutput.getOutput() != null && mainOutput.getResultStatus() != null) {
                    if (mainOutput.getResultStatus().getCode() == 200) {
                        // Only the first workflow entry is used; its LOGINURL becomes the url
                        // extra of the opened screen.
                        if (mainOutput.getOutput().size() > 0) {
                            try {
                                // The activity class is loaded by name at runtime. If loading
                                // fails, the catch below shows the not-found toast instead of
                                // crashing the listener.
                                Intent intent = new Intent(context, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.WorkFlowViewActivity"));
                                intent.putExtra("url", mainOutput.getOutput().get(0).getLOGINURL());
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context.getApplicationContext(), "خطا-لینک یافت نشد!!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context.getApplicationContext(), "خطا-لینک یافت نشد!!", Toast.LENGTH_SHORT).show();
                        }
                    } else if (mainOutput.getResultStatus().getCode() == 401) {
                        // On 401 the whole request is rebuilt and resent after the token is
                        // refreshed, so the new chatToken is read from preferences again. Each
                        // further 401 repeats this refresh and retry.
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                getWorkFlowsUrl();
                            }
                        });
                    } else {
                        // Any status other than 200 or 401 shows the server's own message text as
                        // a toast.
                        Toast.makeText(context.getApplicationContext(), mainOutput.getResultStatus().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context.getApplicationContext(), "خطا-لینک یافت نشد!!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts end here. They hide the overlay and show the same
                // fixed Persian error as an empty result.
                rlProgressBar.setVisibility(View.GONE);
                Toast.makeText(context.getApplicationContext(), "خطا-لینک یافت نشد!!", Toast.LENGTH_SHORT).show();
            }
        }) {

            // Headers are built per request from preferences, so a cookie saved between the first
            // send and a retry is picked up by the retry.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("User-Agent", Statics.USER_AGENT);
                map.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return map;
            }
        };

        // Uses a 20000 ms timeout and a retry count of 0, so Volley makes a single attempt and
        // reports a timeout to the error listener without resending.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The application context is passed to the singleton so the queue does not hold a
        // reference to this adapter's context.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(jsonObjReq);
    }

    /**
     * Same request, parse and retry pattern as getWorkFlowsUrl, but it asks for the CMS info of
     * the jaaar entry and opens ShowPageFeedsActivity for the first page it returns.
     */
    public void getJaaarPageId() {
        String url = WebConf_v2.METHOD_URL;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "servicemanager.getCmsInfo");
            jsonObject.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            // Unlike the workflow request, no username is sent; the body carries only the method,
            // the token and the cms name.
            jsonObject.put("cms", "jaaar");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                rlProgressBar.setVisibility(View.GONE);

                // Parsed into JaaarOutput; the null checks on the next line treat a missing output
                // list or status as the not-found case.
                JaaarOutput mainOutput = new Gson().fromJson(response.toString(), JaaarOutput.class);
                if (mainOutput != null && mainOutput.getOutput() != null && mainOutput.getResultStatus() != null) {
                    if (mainOutput.getResultStatus().getCode() == 200) {
                        if (mainOutput.getOutput().size() > 0) {
                            try {
                                Intent intent = new Intent(context, ShowPageFeedsActivity.class);
                                // The page id of the first output entry is passed as pageId,
                                // together with a fixed Persian title shown by the feed screen.
                                intent.putExtra("pageId", mainOutput.getOutput().get(0).getPage_id());
                                intent.putExtra("pageTitle","نشریات");
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context.getApplicationContext(), "خطا-شناسه یافت نشد!!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context.getApplicationContext(), "خطا-شناسه یافت نشد!!", Toast.LENGTH_SHORT).show();
                        }
                    } else if (mainOutput.getResultStatus().getCode() == 401) {
                        // A 401 refreshes the token and then calls this method again, which builds
                        // a fresh body with the new token.
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                getJaaarPageId();
                            }
                        });
                    } else {
                        Toast.makeText(context.getApplicationContext(), mainOutput.getResultStatus().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context.getApplicationContext(), "خطا-شناسه یافت نشد!!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures hide the overlay and show the fixed Persian error that this method also
                // uses for a missing or empty result.
                rlProgressBar.setVisibility(View.GONE);
                Toast.makeText(context.getApplicationContext(), "خطا-شناسه یافت نشد!!", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("User-Agent", Statics.USER_AGENT);
                map.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return map;
            }
        };

        // The same single-attempt policy as the workflow request: a 20000 ms timeout, 0 retries
        // and the default backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(jsonObjReq);
    }
}
