/*
 * Shows a paged, pull-to-refresh list of service requests loaded by POST from a JSON method
 * endpoint, with a status filter dialog opened from the host activity's filter image, so the host
 * must be a ServiceActivity. onViewCreated wires refresh, scroll and filter listeners and loads
 * page one. Every reload goes through getServiceProviderRequestItems, which sends page_number and
 * filterNum and appends the results to requestItemList and filterRequestItemList. Refresh and a
 * filter change reset the page to 1 and empty both lists first, while scrolling to the last row
 * fetches the next page.
 */
package ir.soldafen.mahansocial.service_khadamat.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.IdroClass.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestItem;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestOutput;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Activity.ServiceActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.ServiceProviderRequestDetailActivity;
import ir.soldafen.mahansocial.service_khadamat.Adapter.ServiceProviderRequestAdapter;
import ir.soldafen.mahansocial.service_khadamat.interfaces.RequestClickInterface;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceProvidersFragment extends Fragment
        implements RequestClickInterface {
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;
    RecyclerView rcRequestList;
    /**
     * Filled by the scroll listener from layoutManager on every scroll event and read only there
     * to detect that the last row is on screen.
     */
    private int currentItems, scrollOutItems, totalItems;
    LinearLayoutManager layoutManager;

    /**
     * Every row loaded so far across pages, in arrival order; it stays null until the first
     * non-empty page arrives, which is why each clear checks for null; changeStatus and
     * selectedItem treat positions in it as the canonical index.
     */
    List<RequestItem> requestItemList;
    /**
     * The list the adapter draws; each loaded page is added to it unchanged, because the status
     * filter is applied by the server through request_status.
     */
    List<RequestItem> filterRequestItemList = new ArrayList<>();
    RequestClickInterface requestClickInterface;
    /**
     * Set false when the scroll listener fires a page request or one is built, and true when its
     * answer arrives, so one scroll to the bottom triggers at most one load.
     */
    private Boolean isScrolling = false;
    /**
     * 0 means all statuses; 1 to 5 match the five status radio buttons and the request_status
     * strings "1" to "5" used when filtering in memory.
     */
    private int filterNum = 0;

    ServiceProviderRequestAdapter serviceProviderRequestAdapter;

    private String from_date, till_date;
    /**
     * Page size and the next 1-based page to ask for; page_number is advanced as each request is
     * built.
     */
    private int count_per_page = 20;
    private int page_number = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.service_providers_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = view.findViewById(R.id.refresh_item);
        progressBar = view.findViewById(R.id.progress);
        rcRequestList = view.findViewById(R.id.rc_requestList);
        // Stored so the response listener can hand this fragment to the adapter; inside that
        // anonymous listener, this would be the listener itself.
        requestClickInterface = this;

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts over from page 1; both lists are emptied so the first page is not
                // appended after rows that are already shown.
                page_number = 1;
                progressBar.setVisibility(View.VISIBLE);
                filterRequestItemList.clear();
                if (requestItemList != null) {
                    requestItemList.clear();
                }
                getServiceProviderRequestItems();
            }
        });

        rcRequestList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: 5 rows visible, first visible position 15, 20 items in total gives 5 +
                // 15 == 20, so the last row is on screen and the next page is requested.
                currentItems = layoutManager.getChildCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                totalItems = layoutManager.getItemCount();

                // Requires layoutManager, which is set only once the first non-empty page has been
                // bound.
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    isScrolling = false;
                    getServiceProviderRequestItems();
                }
            }
        });

        ((ServiceActivity) getActivity()).imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, and the current filterNum decides which radio
                // button starts checked.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.filter_request_dialog);
                dialog.show();

                RadioGroup rg_filterTicket = dialog.findViewById(R.id.rg_filterTicket);

                // Unknown filterNum values fall back to showing all.
                switch (filterNum) {
                    case 0:
                        rg_filterTicket.check(R.id.rb_showAll);
                        break;
                    case 1:
                        rg_filterTicket.check(R.id.rb_waitReq);
                        break;
                    case 2:
                        rg_filterTicket.check(R.id.rb_inProgressReq);
                        break;
                    case 3:
                        rg_filterTicket.check(R.id.rb_doneReq);
                        break;
                    case 4:
                        rg_filterTicket.check(R.id.rb_rejectReq);
                        break;
                    case 5:
                        rg_filterTicket.check(R.id.rb_cancelReq);
                        break;
                    default:
                        rg_filterTicket.check(R.id.rb_showAll);
                        break;
                }

                // The listener is attached after check(), so the preselection above does not fire
                // it and start a reload.
                rg_filterTicket.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        // Filters the pages already loaded, in memory, then reloads from page 1
                        // with request_status set to filterNum.
                        filterRequestItemList.clear();
                        switch (checkedId) {
                            case R.id.rb_showAll:
                                if (requestItemList != null) {
                                    filterRequestItemList.addAll(requestItemList);
                                    serviceProviderRequestAdapter.notifyDataSetChanged();
                                }
                                filterNum = 0;
                                break;
                            case R.id.rb_waitReq:
                                if (requestItemList != null) {
                                    for (RequestItem i : requestItemList) {
                                        if (i.getCommon().getRequest_status().equals("1")) {
                                            filterRequestItemList.add(i);
                                        }
                                    }
                                    serviceProviderRequestAdapter.notifyDataSetChanged();
                                }
                                filterNum = 1;
                                break;
                            case R.id.rb_inProgressReq:
                                if (requestItemList != null) {
                                    for (RequestItem i : requestItemList) {
                                        if (i.getCommon().getRequest_status().equals("2")) {
                                            filterRequestItemList.add(i);
                                        }
                                    }
                                    serviceProviderRequestAdapter.notifyDataSetChanged();
                                }
                                filterNum = 2;
                                break;
                            case R.id.rb_doneReq:
                                if (requestItemList != null) {
                                    for (RequestItem i : requestItemList) {
                                        if (i.getCommon().getRequest_status().equals("3")) {
                                            filterRequestItemList.add(i);
                                        }
                                    }
                                    serviceProviderRequestAdapter.notifyDataSetChanged();
                                }
                                filterNum = 3;
                                break;
                            case R.id.rb_rejectReq:
                                if (requestItemList != null) {
                                    for (RequestItem i : requestItemList) {
                                        if (i.getCommon().getRequest_status().equals("4")) {
                                            filterRequestItemList.add(i);
                                        }
                                    }
                                    serviceProviderRequestAdapter.notifyDataSetChanged();
                                }
                                filterNum = 4;
                                break;
                            case R.id.rb_cancelReq:
                                if (requestItemList != null) {
                                    for (RequestItem i : requestItemList) {
                                        if (i.getCommon().getRequest_status().equals("5")) {
                                            filterRequestItemList.add(i);
                                        }
                                    }
                                    serviceProviderRequestAdapter.notifyDataSetChanged();
                                }
                                filterNum = 5;
                                break;
                        }
                        // Both lists are emptied again and the adapter redrawn while empty, so the
                        // server's first page for the new status replaces the in-memory result.
                        page_number = 1;
                        filterRequestItemList.clear();
                        if (requestItemList != null) {
                            requestItemList.clear();
                            serviceProviderRequestAdapter.notifyDataSetChanged();
                        }
                        // filterNum has been set above, so the request carries the new status.
                        getServiceProviderRequestItems();
                        dialog.dismiss();
                    }
                });


            }
        });

        // Initial load of page 1 with the filter at its current value.
        getServiceProviderRequestItems();
    }


    /**
     * Builds and queues one page request; the listener appends results to both lists, binds the
     * adapter on first use, and restores isScrolling so paging can continue.
     */
    public void getServiceProviderRequestItems() {

        String url = WebConf_v2.METHOD_URL;
        progressBar.setVisibility(View.VISIBLE);

        JSONObject requestObject = new JSONObject();
        try {
            //********* main param ********//
            requestObject.put("method", "serviceplanner.getRequestsOfResource");
            // The session token is read from shared preferences, empty when none is stored.
            requestObject.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));

            // With filterNum 0 the key is left out, so the server returns requests of every
            // status.
            if (filterNum != 0) {
                requestObject.put("request_status", filterNum);
            }
            requestObject.put("count_per_page", count_per_page);
            requestObject.put("page_number", page_number);
            // Incremented before sending; the 401 branch steps it back so the retry asks for
            // this same page.
            page_number++;

            isScrolling = false;

        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                url,
                requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        swipeRefreshLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        RequestOutput result = new Gson().fromJson(response.toString(), RequestOutput.class);
                        // Paging is re-enabled on every outcome except 401, where a retry of this
                        // same page is already queued behind the token refresh.
                        isScrolling = result == null || result.getResultStatus() == null
                                || result.getResultStatus().getCode() != 401;
                        if (result != null && result.getResultStatus() != null) {
                            if (result.getResultStatus().getCode() == 200) {
                                // An empty or missing output leaves the lists and adapter
                                // untouched.
                                if (result.getOutput() != null && result.getOutput().size() > 0) {
                                    if (requestItemList == null) {
                                        requestItemList = new ArrayList<>();
                                    }
                                    requestItemList.addAll(result.getOutput());
                                    filterRequestItemList.addAll(result.getOutput());

                                    // The adapter and layout manager are created on the first
                                    // non-empty page only; later pages just notify, since the
                                    // adapter holds filterRequestItemList itself.
                                    if (serviceProviderRequestAdapter == null) {
                                        serviceProviderRequestAdapter = new ServiceProviderRequestAdapter(getActivity(),
                                                filterRequestItemList, requestClickInterface);
                                        layoutManager =
                                                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                        rcRequestList.setLayoutManager(layoutManager);
                                        rcRequestList.setAdapter(serviceProviderRequestAdapter);
                                    } else {
                                        serviceProviderRequestAdapter.notifyDataSetChanged();
                                    }
                                }

                            } else if (result.getResultStatus().getCode() == 401) {
                                // A 401 response triggers a token refresh and then a full repeat
                                // of this method, which builds a new request for the same page
                                // once page_number is stepped back.
                                page_number--;
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                    @Override
                                    public void run() {
                                        getServiceProviderRequestItems();
                                    }
                                });
                            } else {
                                // Any other status code shows the server's own message.
                                Toast.makeText(getActivity(), result.getResultStatus().getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Reached when the body could not be mapped to a result with a status.
                            Toast.makeText(getActivity(), "خطای سرور!!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipeRefreshLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        // Re-enabled so a later scroll to the bottom can try again; the toast is
                        // skipped when the fragment is no longer attached.
                        isScrolling = true;
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "خطای سرور!!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", Statics.USER_AGENT);
                // Session cookie from shared preferences, empty when none is stored.
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));

                return headers;
            }
        };

        // 20-second timeout and 0 retries, so a timeout goes straight to the error listener
        // instead of being resent by Volley.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void selectedItem(int position) throws JSONException {
        Intent intent = new Intent(getActivity(), ServiceProviderRequestDetailActivity.class);
        // The position comes from the adapter, which shows filterRequestItemList; the item's
        // index in requestItemList is passed on, as changeStatus expects.
        RequestItem item = filterRequestItemList.get(position);
        intent.putExtra("req_item", item);
        intent.putExtra("request_position", requestItemList.indexOf(item));
        // Started from the activity with request code 110, so the result is delivered to the
        // activity.
        getActivity().startActivityForResult(intent, 110);
    }

    @Override
    public void cancelRequest(int position) throws JSONException {

    }

    @Override
    public void updateReq(int position) throws JSONException {

    }

    @Override
    public void rateToRequest(int position, int rate) throws JSONException {

    }

    @Override
    public void remindRequest(int position) throws JSONException {

    }

    @Override
    public void resendRequest(int position) throws JSONException {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * position indexes requestItemList, as sent by selectedItem; the new status is stored as a
     * string, for example 3 becomes "3", the same form the filter compares against.
     */
    public void changeStatus(int statusCode, int position) {
        requestItemList.get(position).getCommon().setRequest_status(statusCode + "");

        // Finds the matching row in the displayed list by request_unique_id and stops at the first
        // match; when both lists hold the same object, this sets the same value again.
        for (int i = 0; i < filterRequestItemList.size(); i++) {
            if (requestItemList.get(position).getCommon().getRequest_unique_id()
                    .equals(filterRequestItemList.get(i).getCommon().getRequest_unique_id())) {
                filterRequestItemList.get(i).getCommon().setRequest_status(statusCode + "");
                break;
            }
        }
        serviceProviderRequestAdapter.notifyDataSetChanged();
    }

}
