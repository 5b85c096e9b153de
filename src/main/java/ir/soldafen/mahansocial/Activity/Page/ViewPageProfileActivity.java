/*
 * Shows one page's profile and lets the current user join it, or manage it as an admin. onCreate
 * reads "pageId" from the intent and asks VolleyFunctions.getPageInfo to load it. The result comes
 * back through this activity's own getPageInfo callback, which fills the views, sets isAdmin and
 * decides whether the edit and join buttons appear. The more-info menu reads isAdmin when it
 * opens, so admin items stay hidden until the page info has arrived. Deleting goes through
 * VolleyFunctions.deletePage and comes back through deletePage, while joining posts its own Volley
 * request from sendJoinRequest.
 */
package ir.soldafen.mahansocial.Activity.Page;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Activity.AddNewGroupActivity;
import ir.soldafen.mahansocial.Activity.JoinRequestActivity;
import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Adapter.AllUsersAdapter;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.PageCallbacks.DeletePageCallback;
import ir.soldafen.mahansocial.Class.PageCallbacks.GetPageInfoCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Page;
import ir.soldafen.mahansocial.Model.Response.ServerResponseV3;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as both callback interfaces itself; initViews stores this in the two callback fields that
 * are handed to VolleyFunctions, so results arrive on the methods below.
 */
public class ViewPageProfileActivity extends AppCompatActivity implements GetPageInfoCallback, DeletePageCallback {

    //Initialize global variables
    private ImageView imgViewPageProfilePic, imgViewPageCover, imgViewBack;
    private TextView tvPageName, tvActivityDescriptions, tvPageCategorySubCategory , tvPageMembers,tvPageCreationDate;
    /**
     * getPageInfo only ever sets btnEditPageInfo and btnJoinPage to VISIBLE, and sendJoinRequest
     * hides btnJoinPage again after a successful join or pending request.
     */
    private Button btnPageMoreInfo, btnEditPageInfo, btnJoinPage;

    /**
     * Created in initViews, which onCreate calls before getPageInfo is requested, so it is never
     * used before it exists.
     */
    private VolleyFunctions volleyFunctions;
    /**
     * Both callback fields hold this activity; they are assigned in initViews.
     */
    private GetPageInfoCallback getPageInfoCallback;
    private DeletePageCallback deletePageCallback;
    private ProgressBar progressBar;
    private RecyclerView rcManagers, rcMembers;
    private RecyclerView.LayoutManager managersLayoutManager, membersLayoutManager;
    /**
     * Reassigned in getPageInfo: first to the admins list, then to the members list when there are
     * members. Each RecyclerView keeps the adapter it was given.
     */
    private AllUsersAdapter allUsersAdapter;
    /**
     * Read from the "pageId" extra and may be null. In that case no info is loaded, but the click
     * handlers still pass it along.
     */
    private String pageId;
    /**
     * Starts false and only getPageInfo sets it to true; nothing resets it to false.
     */
    private Boolean isAdmin = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy font settings apply to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because findViewById only finds views once the layout is
        // set.
        setContentView(R.layout.activity_view_page_profile);

        //Initialize views
        initViews();

        //Get page id from last activity
        pageId = getIntent().getStringExtra("pageId");
        // Without a page id the request is skipped and the views keep their layout defaults.
        if(pageId != null)
            volleyFunctions.getPageInfo(pageId, progressBar, getPageInfoCallback);

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Joining bypasses VolleyFunctions and uses the request built in sendJoinRequest.
        btnJoinPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendJoinRequest();
            }
        });

        btnPageMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Show dialog for admin menu
                DialogPlus dialog = DialogPlus.newDialog(ViewPageProfileActivity.this)
                        .setContentHolder(new ViewHolder(R.layout.admins_page_profile_menu))
                        .setCancelable(true)
                        .setMargin(0,0,0,0)
                        .create();
                // A new DialogPlus is built and shown on every tap, and the listeners below are
                // attached to that instance.
                dialog.show();

                final RelativeLayout rlChangePageCover = (RelativeLayout)dialog.findViewById(R.id.rlChangePageCover);
                final RelativeLayout rlDeleteMembership = (RelativeLayout)dialog.findViewById(R.id.rlDeleteMembership);
                final RelativeLayout rlDeletePage = (RelativeLayout)dialog.findViewById(R.id.rlDeletePage);

                final TextView tvChangePageCover = (TextView)dialog.findViewById(R.id.tvChangePageCover);
                final TextView tvArchivePage = (TextView)dialog.findViewById(R.id.tvArchivePage);
                final TextView tvDeleteMembership = (TextView)dialog.findViewById(R.id.tvDeleteMembership);
                final TextView tvDeletePage = (TextView)dialog.findViewById(R.id.tvDeletePage);
                final TextView tvAddMemberToPage = (TextView)dialog.findViewById(R.id.tvAddMemberToPage);
                final TextView tvAcceptReq = (TextView)dialog.findViewById(R.id.tvAcceptReq);

                // if logged user is not admin hide the admin-only items
                if(!isAdmin){
                    // Hides the delete, cover, add-member and accept-request items when isAdmin is
                    // false; the other rows stay visible for every user.
                    rlDeletePage.setVisibility(View.GONE);
                    rlChangePageCover.setVisibility(View.GONE);
                    tvAddMemberToPage.setVisibility(View.GONE);
                    tvAcceptReq.setVisibility(View.GONE);
                }

                // go to Join Request Activity
                tvAcceptReq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(ViewPageProfileActivity.this , JoinRequestActivity.class);
                        // This extra uses the key "page_id", while the edit and add-member screens
                        // get "pageId".
                        i.putExtra("page_id",pageId);
                        startActivity(i);
                    }
                });

                // go to add group activity
                tvAddMemberToPage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(ViewPageProfileActivity.this, AddNewGroupActivity.class);
                        // AddNewGroupActivity is opened in the mode named by the "pageMode" extra,
                        // together with the page id.
                        i.putExtra("pageMode" , "addMemberToPage");
                        i.putExtra("pageId" , pageId);
                        startActivity(i);
                    }
                });

                // delete page
                tvDeletePage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This local dialog shadows the outer DialogPlus variable, so dismiss
                        // calls below close only the confirmation; the menu stays open.
                        final Dialog dialog = new Dialog(ViewPageProfileActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Non-cancelable, so only the two buttons can close the confirmation.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.delete_page_dialog);
                        dialog.show();
                        Button btnDeletePage = (Button) dialog.findViewById(R.id.btnDeletePage);
                        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        btnDeletePage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The confirmation closes before the request starts; the outcome
                                // arrives later in deletePage.
                                dialog.dismiss();
                                volleyFunctions.deletePage(pageId, progressBar, deletePageCallback);

                            }
                        });
                    }
                });
            }
        });

        btnEditPageInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen gets the same page id; this button is visible only after
                // getPageInfo finds the user among the admins.
                Intent i = new Intent(ViewPageProfileActivity.this, EditPageActivity.class);
                i.putExtra("pageId", pageId);
                startActivity(i);
            }
        });
    }

    /**
     * Binds every view field and the Volley helper; it must run after setContentView and before
     * any other method touches these fields.
     */
    public void initViews() {

        //Initilize Volley Class
        volleyFunctions = new VolleyFunctions(this);
        // Stores this activity as both callbacks so onCreate and the delete button can pass them
        // to VolleyFunctions.
        getPageInfoCallback = this;
        deletePageCallback = this;

        //Initialize imageviews
        imgViewPageCover = (ImageView) findViewById(R.id.imgViewPageCover);
        imgViewPageProfilePic = (ImageView) findViewById(R.id.imgViewPageProfilePic);
        tvPageName = (TextView) findViewById(R.id.tvPageName);
        tvPageCategorySubCategory= (TextView) findViewById(R.id.tvPageCategorySubCategory);
        tvPageMembers = (TextView) findViewById(R.id.tvPageMembers);
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);

        //Initializa buttons
        btnPageMoreInfo = (Button) findViewById(R.id.btnPageMoreInfo);
        btnEditPageInfo = (Button) findViewById(R.id.btnEditPageInfo);
        btnJoinPage = (Button) findViewById(R.id.btnJoinPage);

        //Initialize Textviews
        tvActivityDescriptions = (TextView) findViewById(R.id.tvActivityDescriptions);
        tvPageCreationDate = (TextView) findViewById(R.id.tvPageCreationDate);

        //Initialize recycler views and set layoutmanager
        rcMembers = (RecyclerView) findViewById(R.id.rcMembers);
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager instance
        // cannot serve two RecyclerViews.
        membersLayoutManager = new LinearLayoutManager(this);
        rcMembers.setLayoutManager(membersLayoutManager);

        rcManagers = (RecyclerView) findViewById(R.id.rcManagers);
        managersLayoutManager = new LinearLayoutManager(this);
        rcManagers.setLayoutManager(managersLayoutManager);

        //Initialize progressbar
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    public void getPageInfo(final Page page) {
        // The admin branch runs only for a non-empty admin list. With no admins, isAdmin stays
        // false and the managers list gets no adapter.
        if(page.getAdmins() != null && page.getAdmins().size() > 0) {

            //Check if user is in admin list then show admin buttons
            List<String> adminIds = new ArrayList<>();
            // Collects admin user ids so that a single contains check can test whether the current
            // user is an admin.
            for(int i = 0 ; i < page.getAdmins().size(); i++) {
                adminIds.add(page.getAdmins().get(i).getUser_id());
            }
            // Compares against the logged-in user's id from the application global; on a match,
            // the edit button and the admin menu items are enabled.
            if(adminIds.contains(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                btnEditPageInfo.setVisibility(View.VISIBLE);
                isAdmin = true;
            }

            allUsersAdapter = new AllUsersAdapter(ViewPageProfileActivity.this, page.getAdmins(), "user");
            rcManagers.setAdapter(allUsersAdapter);
        }

        // member section
        if(page.getMembers() != null && page.getMembers().size() > 0) {

            // The members list is shown, and the join check runs, only when the members list is
            // non-empty.
            allUsersAdapter = new AllUsersAdapter(ViewPageProfileActivity.this, page.getMembers(), "user");
            rcMembers.setAdapter(allUsersAdapter);

            // check for join button
            List<String> userJoined = new ArrayList<>();

            // The join button appears only if the current user's id is missing from the members.
            // With an empty or null member list it is never shown.
            for(int i =0 ; i<page.getMembers().size() ; i++)
                userJoined.add(page.getMembers().get(i).getUser_id());

            // if user is not in members show join button
            if(!userJoined.contains(mahanApplicationGlobal.getCurrentUser().getUser_id()))
                btnJoinPage.setVisibility(View.VISIBLE);
        }
        //Set page info into views
        if(page.getTitle() != null)
            tvPageName.setText(page.getTitle());

        // Runs when either name is present; a missing one is left out of the label, e.g.
        // "Sports".
        if(page.getCategory_name() != null || page.getType_name() != null)
            tvPageCategorySubCategory.setText(page.getCategory_name() == null ? page.getType_name() : page.getType_name() == null ? page.getCategory_name() : (page.getCategory_name() + " / " + page.getType_name()));
        // Converts the member count to Persian digits and appends a fixed label word. Unlike the
        // other fields, it is set even if the count is zero.
        tvPageMembers.setText(FormatHelper.toPersianNumber(String.valueOf(page.getMember_count())) +" عضو");

        // The non-greedy pattern strips each tag separately, so "<p>Hi <b>all</b></p>" becomes "Hi
        // all".
        if(page.getText() != null)
            tvActivityDescriptions.setText(page.getText().replaceAll("\\<.*?\\>", ""));

        // create_time is treated as a string of Unix seconds; Long.valueOf throws
        // NumberFormatException if it is not numeric.
        if(page.getCreate_time() != null)
            tvPageCreationDate.setText(convertUnixTimeToJalaliDate(Long.valueOf(page.getCreate_time())));

        // set image of page (profile)
        if(page.getImage_path() != null){

            // The null check is on image_path, but the first load uses the full image path;
            // image_path is used only as the fallback.
            Picasso.with(ViewPageProfileActivity.this)
                    .load(page.getPage_full_image_path())
                    .transform(new CircleTransform())
                    .into(imgViewPageProfilePic, new Callback() {
                        // Nothing to do on success; the circular image is already in place.
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            // The second attempt loads image_path with the same circle crop and
                            // shows the profile_list_group drawable if that also fails.
                            Picasso.with(ViewPageProfileActivity.this)
                                    .load(page.getImage_path())
                                    .transform(new CircleTransform())
                                    .error(R.drawable.profile_list_group)
                                    .into(imgViewPageProfilePic);
                        }
                    });
        }
    }

    /**
     * Turns Unix seconds into a Jalali date string with Persian digits, using the JalaliCalendar
     * helper.
     */
    String convertUnixTimeToJalaliDate(Long unixTime) {
        // Unboxes the argument, so a null value would throw NullPointerException here.
        long unixSeconds = Long.valueOf(unixTime);

        // convert seconds to milliseconds

        Date date = new Date(unixSeconds*1000L);

        // format of the date
        SimpleDateFormat jdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        jdf.format(date);
        String jalali = "";
        // On any conversion exception the trace is printed and jalali stays empty, so an empty
        // string reaches toPersianNumber.
        try {
            jalali = JalaliCalendar.getJalaliDate(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Persian digits are applied after conversion, so the calendar helper works on the Date
        // and never sees formatted text.
        return FormatHelper.toPersianNumber(jalali );
    }

    @Override
    public void deletePage(Boolean isDeleted) {
        // A null Boolean would throw NullPointerException on unboxing. Only an explicit true
        // leaves this screen.
        if (isDeleted) {
            // Opens the main screen and finishes this one, so Back does not return to the deleted
            // page; on failure the user stays here and sees a retry toast.
            Intent i = new Intent(ViewPageProfileActivity.this, MainActivityWithFragment.class);
            startActivity(i);
            finish();
        } else {
            Toast.makeText(ViewPageProfileActivity.this, "گروه حذف نشد . مجددا سعی کنید", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * send join request to server to join user to the group or page
     */
    public void sendJoinRequest() {

        // The progress bar is hidden again in both the success and the error listener.
        progressBar.setVisibility(View.VISIBLE);
        String url = WebConf_v2.JOIN_USER_TO_PAGE;

        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressBar.setVisibility(View.GONE);

                        Gson gson = new Gson();
                        // Parses the whole body into ServerResponseV3; the checks below read its
                        // status, result flag and action.
                        ServerResponseV3 serverResponseV3 = gson.fromJson(response, ServerResponseV3.class);

                        // Checks run in order: missing status gives a generic server-error toast,
                        // a code other than 200 shows the server's message, a false result gives a
                        // failure toast, action "submit" means the user joined, and any other
                        // action means the request awaits admin approval.
                        if(serverResponseV3.getResultStatus() != null) {

                            if (serverResponseV3.getResultStatus().getCode() == 200) {

                                if (serverResponseV3.isResult()) {
                                    // Both successful outcomes hide the join button; only the
                                    // toast text differs. A null action would throw
                                    // NullPointerException on equals.
                                    if(serverResponseV3.getAction().equals("submit")){
                                        Toast.makeText(ViewPageProfileActivity.this, "با موفقیت در گروه عضو شدید.", Toast.LENGTH_LONG).show();
                                        btnJoinPage.setVisibility(View.GONE);

                                        return;
                                    }else {
                                        Toast.makeText(ViewPageProfileActivity.this, "درخواست شما منتظر تایید ادمین است.", Toast.LENGTH_LONG).show();
                                        btnJoinPage.setVisibility(View.GONE);

                                        return;
                                    }



                                } else {
                                    Toast.makeText(ViewPageProfileActivity.this, "متاسفانه درخواست انجام نشد!!", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                // Shows the server-supplied message as-is for any status code
                                // other than 200.
                                Toast.makeText(ViewPageProfileActivity.this, serverResponseV3.getResultStatus().getMessage(), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(ViewPageProfileActivity.this, "خطا در سرور", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // Network and HTTP errors all get the same generic toast; the error details are
                // not shown.
                Toast.makeText(ViewPageProfileActivity.this, "خطا در سرور", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // The security token comes from the application's stored values and defaults to an
                // empty string when absent.
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                params.put("page_id", pageId);
                // Sends the logged-in user's id, so this always asks to join the current user.
                params.put("user_id", mahanApplicationGlobal.getCurrentUser().getUser_id());

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                headers.put("User-Agent", Statics.USER_AGENT);
                // The stored cookie string is sent as the Cookie header, defaulting to empty when
                // none is saved.
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));

                return headers;
            }
        };

        // A 10000 ms timeout with zero retries and a 1.0 backoff multiplier means the request is
        // sent exactly once.
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                1.0f));
        // Adds the request to the shared queue from VolleySingleton, and the listeners above run
        // when it completes.
        VolleySingleton.getInstance(ViewPageProfileActivity.this).addToRequestQueue(request);
    }
}
