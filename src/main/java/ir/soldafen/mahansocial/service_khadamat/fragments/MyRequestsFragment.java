/*
 * Shows the user's service requests as a paged list loaded from the serviceplanner.getMyRequests
 * web method, and reloads it on a swipe, on scrolling to the end, or on a filter choice. Each page
 * is appended both to requestItemList and to filterRequestItemList, which is the list bound to the
 * adapter. page_number, isScrolling and the filter fields carry state from one call to the next.
 * The filter comes from an in-place dialog when the host is ServiceRequestActivity, and otherwise
 * from a separate filter screen whose answer arrives in onActivityResult. Row actions come back
 * through RequestClickInterface, and each of the four POSTs runs itself again through
 * MainActivityWithFragment.refreshTokenAndGoOn when the server answers 401.
 */
package ir.soldafen.mahansocial.service_khadamat.fragments;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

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
import ir.soldafen.mahansocial.Model.Response.ServerResponseV2;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Activity.MyRequestDetailActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.ServiceActivity;
import ir.soldafen.mahansocial.service_khadamat.Activity.ServiceRequestActivity;
import ir.soldafen.mahansocial.service_khadamat.Adapter.MyRequestAdapter;
import ir.soldafen.mahansocial.service_khadamat.interfaces.EditRequestCallback;
import ir.soldafen.mahansocial.service_khadamat.interfaces.ReSendRequestCallback;
import ir.soldafen.mahansocial.service_khadamat.interfaces.RequestClickInterface;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own RequestClickInterface, so the adapter's row callbacks land in this
 * class. The lint suppression covers the constructors that take arguments. When the system
 * recreates a fragment it uses the no-argument constructor, so the callbacks and category_id then
 * keep their default values.
 */
@SuppressLint("ValidFragment")
public class MyRequestsFragment extends Fragment implements RequestClickInterface {
    /**
     * Every item loaded so far across pages, in arrival order. It is null until onViewCreated
     * creates it, and every row action reads the item it acts on from this list.
     */
    List<RequestItem> requestItemList;
    /**
     * The rows actually shown. The adapter holds this same list object, so changes are made to it
     * in place; replacing the object would leave the adapter drawing the old one.
     */
    List<RequestItem> filterRequestItemList = new ArrayList<>();
    MyRequestAdapter myRequestAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Points at this fragment itself and is what the adapter receives as its click target.
     */
    RequestClickInterface requestClickInterface;
    ProgressBar progressBar;
    RecyclerView rcMyRequestList;
    LinearLayoutManager layoutManager;
    /**
     * True only while a page may be requested by scrolling. It starts false and turns true only
     * after a page's answer or a network error, so scrolling fetches nothing before the first load
     * has finished.
     */
    private Boolean isScrolling = false;
    /**
     * Scroll metrics read again on each scroll event: the number of attached child rows, the first
     * visible position and the adapter's item count.
     */
    private int currentItems, totalItems, scrollOutItems;
    /**
     * Status filter code sent as request_status; 0 means no filter and leaves the field out of the
     * request.
     */
    private int filterNum = 0;
    /**
     * Category sent as category_id; "0" means all categories and leaves the field out.
     */
    private String category_id = "0";
    private int categoryNum = 0;
    /**
     * Page size sent with every getMyRequests call.
     */
    private int count_per_page = 20;
    /**
     * Next page to ask for, starting at 1; each load sends the current value and then advances it.
     */
    private int page_number = 1;
    /**
     * The date bounds are sent only when both are non-null and neither is "0"; they are replaced
     * from the filter screen's answer.
     */
    private String from_date = "";
    private String till_date = "";
    /**
     * Request code that ties startActivityForResult to the matching branch in onActivityResult.
     */
    private static final int FILTER_REQUEST = 100;
    /**
     * Extra keys used both for the intent sent to the filter screen and for the result read back
     * from it, so both sides must use the same strings.
     */
    private static final String CATEGORY_ID = "category_id";
    private static final String TILL_DATE = "till_date";
    private static final String FROM_DATE = "from_date";
    private static final String FILTER_NUMBER = "filter_number";

    /**
     * Set only by the two constructors that take it; resendRequest calls it directly.
     */
    private ReSendRequestCallback reSendRequestCallback;
    /**
     * Set only by the three-argument constructor; updateReq calls it inside a try block that
     * discards any exception.
     */
    private EditRequestCallback editRequestCallback;

    /**
     * Builds a fragment that can resend requests but has no edit callback, and uses the default
     * category "0".
     */
    public MyRequestsFragment(ReSendRequestCallback callback) {
        reSendRequestCallback = callback;
    }

    /**
     * Used by the framework for recreation; both callbacks stay null and category_id stays "0".
     */
    public MyRequestsFragment() {
    }

    /**
     * Full constructor; the category given here becomes the category_id filter of the first load
     * and of every later load until the filter screen changes it.
     */
    public MyRequestsFragment(ReSendRequestCallback callback, EditRequestCallback editRequestCallback, String category_id) {
        reSendRequestCallback = callback;
        this.editRequestCallback = editRequestCallback;
        this.category_id = category_id;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; all view lookups and wiring wait for onViewCreated, once the
        // view exists.
        View view = inflater.inflate(R.layout.my_request_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up before any listener or request uses them, because
        // getMyRequestItems at the end of this method touches progressBar at once.
        swipeRefreshLayout = view.findViewById(R.id.refresh_item);
        progressBar = view.findViewById(R.id.progress);
        rcMyRequestList = view.findViewById(R.id.rcMyRequestsList);


        // The host activity decides how filtering works: ServiceRequestActivity gets an in-place
        // dialog, and any other host is cast to ServiceActivity and opens a filter screen. Both
        // hosts expose an imgFilter view, and a host of neither type makes the cast throw.
        if (getActivity() instanceof ServiceRequestActivity) {
            ((ServiceRequestActivity) getActivity()).imgFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A fresh untitled dialog is built on each tap, with a transparent window
                    // background so that only the layout's own shapes show.
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.filter_request_dialog);
                    dialog.show();
                    RadioGroup rgTicket = dialog.findViewById(R.id.rg_filterTicket);

                    // Preselects the button that matches the current filterNum, so reopening the
                    // dialog shows the last choice; any value outside 0 to 5 falls back to show
                    // all.
                    switch (filterNum) {
                        case 0:
                            rgTicket.check(R.id.rb_showAll);
                            break;
                        case 1:
                            rgTicket.check(R.id.rb_waitReq);
                            break;
                        case 2:
                            rgTicket.check(R.id.rb_inProgressReq);
                            break;
                        case 3:
                            rgTicket.check(R.id.rb_doneReq);
                            break;
                        case 4:
                            rgTicket.check(R.id.rb_cancelReq);
                            break;
                        case 5:
                            rgTicket.check(R.id.rb_rejectReq);
                            break;
                        default:
                            rgTicket.check(R.id.rb_showAll);
                            break;
                    }

                    // The listener is attached after the preselection, so the check call above
                    // does not trigger it. Picking a button applies the choice and then closes the
                    // dialog.
                    rgTicket.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {


                            // Each choice rebuilds filterRequestItemList from requestItemList by
                            // comparing the request_status string with that status's code. For
                            // example, the waiting button keeps only the items whose status is "1"
                            // and sets filterNum to 1.
                            filterRequestItemList.clear();
                            switch (checkedId) {
                                case R.id.rb_showAll:
                                    if (requestItemList != null) {
                                        filterRequestItemList.addAll(requestItemList);
                                        myRequestAdapter.notifyDataSetChanged();
                                    }
                                    // Stored so that reopening the dialog preselects this choice,
                                    // and so that the reload below sends it.
                                    filterNum = 0;
                                    break;

                                case R.id.rb_waitReq:
                                    if (requestItemList != null) {
                                        for (RequestItem item : requestItemList) {
                                            if (item.getCommon().getRequest_status().equals("1")) {
                                                filterRequestItemList.add(item);
                                            }
                                        }
                                        myRequestAdapter.notifyDataSetChanged();
                                    }
                                    filterNum = 1;
                                    break;

                                case R.id.rb_inProgressReq:
                                    if (requestItemList != null) {
                                        for (RequestItem item : requestItemList) {
                                            if (item.getCommon().getRequest_status().equals("2")) {
                                                filterRequestItemList.add(item);
                                            }
                                        }
                                        myRequestAdapter.notifyDataSetChanged();
                                    }
                                    filterNum = 2;
                                    break;

                                case R.id.rb_doneReq:

                                    if (requestItemList != null) {
                                        for (RequestItem item : requestItemList) {
                                            if (item.getCommon().getRequest_status().equals("3")) {
                                                filterRequestItemList.add(item);
                                            }
                                        }
                                        myRequestAdapter.notifyDataSetChanged();
                                    }
                                    filterNum = 3;
                                    break;

                                case R.id.rb_rejectReq:

                                    if (requestItemList != null) {
                                        for (RequestItem item : requestItemList) {
                                            if (item.getCommon().getRequest_status().equals("4")) {
                                                filterRequestItemList.add(item);
                                            }
                                        }
                                        myRequestAdapter.notifyDataSetChanged();
                                    }
                                    filterNum = 4;
                                    break;

                                case R.id.rb_cancelReq:
                                    if (requestItemList != null) {
                                        for (RequestItem item : requestItemList) {
                                            if (item.getCommon().getRequest_status().equals("5")) {
                                                filterRequestItemList.add(item);
                                            }
                                        }
                                        myRequestAdapter.notifyDataSetChanged();
                                    }
                                    filterNum = 5;
                                    break;
                            }
                            // Then the list reloads from page 1 with request_status set to
                            // filterNum.
                            updateEditItem();
                            dialog.dismiss();
                        }
                    });

                }
            });


        } else {
            ((ServiceActivity) getActivity()).imgFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The filter screen is looked up by class name at run time; if the class
                        // is not found, the exception is printed and the tap does nothing.
                        Intent intent = new Intent(getActivity(), Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.FilterActivity"));
                        // Passes the current filter, category and dates so that the filter screen
                        // can start from them.
                        intent.putExtra(FILTER_NUMBER, filterNum);
                        intent.putExtra(CATEGORY_ID, category_id);
                        intent.putExtra(FROM_DATE, from_date);
                        intent.putExtra(TILL_DATE, till_date);

                        // Started from the fragment, so the answer comes back to this fragment's
                        // onActivityResult with FILTER_REQUEST.
                        startActivityForResult(intent, FILTER_REQUEST);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });
        }


        requestClickInterface = this;
        // Vertical and not reversed. The scroll listener reads positions from this same manager,
        // so it must be the one set on the list.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcMyRequestList.setLayoutManager(layoutManager);
        // The adapter is bound to filterRequestItemList before the first page, so the filter, a new
        // item or an edit before that page arrives can notify it.
        myRequestAdapter = new MyRequestAdapter(getActivity(), filterRequestItemList, requestClickInterface);
        rcMyRequestList.setAdapter(myRequestAdapter);


        // Loads the next page once the list is scrolled to its last item
        rcMyRequestList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These are read again on every event because rows attach and detach as the list
                // moves.
                currentItems = layoutManager.getChildCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                totalItems = layoutManager.getItemCount();
                // The last item is visible when the count of attached children plus the first
                // visible position equals the adapter count. For example, with 20 items, 6 rows on
                // screen and the first at position 14, 6 + 14 = 20 and the next page is requested.
                // The flag stays false while a page is on its way, so further scroll events at the
                // bottom send no more requests.
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    isScrolling = false;
                    getMyRequestItems();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh starts over at page 1 and empties both lists before loading,
                // so the first page replaces the rows instead of being added to them.
                // requestItemList is already non-null here, because the end of onViewCreated
                // creates it before any refresh can fire.
                page_number = 1;
                filterRequestItemList.clear();
                requestItemList.clear();
                progressBar.setVisibility(View.VISIBLE);
                getMyRequestItems();
            }
        });

        // requestItemList is null the first time the view is created. When the view is created
        // again for the same fragment instance, the old list is kept but emptied, so the load
        // below fills it anew.
        if (requestItemList == null) {
            requestItemList = new ArrayList<>();
        }
        if (filterRequestItemList == null) {
            filterRequestItemList = new ArrayList<>();
        }
        requestItemList.clear();
        filterRequestItemList.clear();
        // First load, sent with the filter and category that the constructor or earlier state left
        // in place.
        getMyRequestItems();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The filter screen's answer is used whenever it carries data, whatever the result code.
        if (requestCode == FILTER_REQUEST && data != null) {
            // A missing number extra reads as -1. An answer with -1 for the number or "-1" for the
            // category leaves the filter, the category, the lists and the page counter as they
            // were, so the load below appends the next page under the old filter.
            int filterNum = data.getIntExtra(FILTER_NUMBER, -1);
            String category_id = data.getStringExtra(CATEGORY_ID);
            String from_date = data.getStringExtra(FROM_DATE);
            String till_date = data.getStringExtra(TILL_DATE);


            // A new filter or category restarts paging from page 1 and empties both lists.
            if (filterNum != -1 && !category_id.equals("-1")) {
                this.filterNum = filterNum;
                this.category_id = category_id;
                this.page_number = 1;
                this.filterRequestItemList.clear();
                this.requestItemList.clear();
            }

            // The date bounds are kept as they are when back returned "-1" for the from date.
            if (!"-1".equals(from_date)) {
                this.till_date = till_date;
                this.from_date = from_date;
            }
            // A load follows every result: the first page of the new filter, or the next page
            // under the old one.
            getMyRequestItems();
        }
    }

    private void setFilter(int filter_num) {
        filterRequestItemList.clear();
        switch (filter_num) {
            case 0:
                if (requestItemList != null) {
                    filterRequestItemList.addAll(requestItemList);
                    myRequestAdapter.notifyDataSetChanged();
                }
                filterNum = 0;
                break;
            case 1:
                if (requestItemList != null) {
                    for (RequestItem requestItem : requestItemList) {
                        if (requestItem.getCommon().getRequest_status().equals("1")) {
                            filterRequestItemList.add(requestItem);
                        }
                    }
                    myRequestAdapter.notifyDataSetChanged();
                }
                filterNum = 2;
                break;
            case 2:

                if (requestItemList != null) {
                    for (RequestItem requestItem : requestItemList) {
                        if (requestItem.getCommon().getRequest_status().equals("0")) {
                            filterRequestItemList.add(requestItem);
                        }
                    }
                    myRequestAdapter.notifyDataSetChanged();
                }
                filterNum = 1;
                break;
            case 3:

                if (requestItemList != null) {
                    for (RequestItem requestItem : requestItemList) {
                        if (requestItem.getCommon().getRequest_status().equals("2")) {
                            filterRequestItemList.add(requestItem);
                        }
                    }
                    myRequestAdapter.notifyDataSetChanged();
                }
                filterNum = 3;
                break;
            case 4:
                if (requestItemList != null) {
                    for (RequestItem requestItem : requestItemList) {
                        if (requestItem.getCommon().getRequest_status().equals("3")) {
                            filterRequestItemList.add(requestItem);
                        }
                    }
                    myRequestAdapter.notifyDataSetChanged();
                }
                filterNum = 4;
                break;
            case 5:

                if (requestItemList != null) {
                    for (RequestItem requestItem : requestItemList) {
                        if (requestItem.getCommon().getRequest_status().equals("4")) {
                            filterRequestItemList.add(requestItem);
                        }
                    }
                    myRequestAdapter.notifyDataSetChanged();
                }
                filterNum = 5;
                break;
        }
    }

    /**
     * Posts one page request built from the current filter fields and merges the answer. Callers
     * that want a fresh list reset page_number and clear both lists before calling; otherwise the
     * page is appended.
     */
    public void getMyRequestItems() {
        String url = WebConf_v2.METHOD_URL;
        // Shown on every call; both the answer and the error handler hide it again.
        progressBar.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "serviceplanner.getMyRequests");
            // The session token is read again on every call, so a run after a token refresh sends
            // whatever value is stored at that time.
            jsonObject.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            if (category_id != null && !category_id.equals("0")) {
                jsonObject.put("category_id", category_id);
            }
            // For example, filterNum 3 adds "request_status": 3 as a number, while category_id and
            // the dates go as strings.
            if (filterNum != 0) {
                jsonObject.put("request_status", filterNum);
            }
            if (till_date != null && from_date != null && !till_date.equals("0") && !from_date.equals("0")) {
                jsonObject.put("till_date", till_date);
                jsonObject.put("from_date", from_date);
            }
            // Worked example: on the first load page_number is 1, so the body asks for page 1 with
            // 20 items per page, and the counter then moves to 2 for the next scroll.
            jsonObject.put("count_per_page", count_per_page);
            jsonObject.put("page_number", page_number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The page number is advanced as soon as the request is queued, before any response
        // arrives, so the next call asks for the following page. A failed request still uses up
        // that page number; a 401 steps it back.
        page_number++;
        // Clears the scroll flag until the answer arrives, so that the scroll listener asks for
        // no other page meanwhile.
        isScrolling = false;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // The answer stops any pull-to-refresh spinner as well as the progress bar.
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                Gson gson = new Gson();
                // The whole answer is parsed with Gson into RequestOutput. An answer with no
                // result status changes nothing except turning scroll loading back on.
                RequestOutput requestOutputput = gson.fromJson(response.toString(), RequestOutput.class);
                // Scroll loading is turned back on for every answer except 401. On a 401 it stays
                // off while the token is refreshed, and the answer to the repeated call turns it
                // on again.
                isScrolling = requestOutputput == null || requestOutputput.getResultStatus() == null
                        || requestOutputput.getResultStatus().getCode() != 401;

                if (requestOutputput != null && requestOutputput.getResultStatus() != null) {
                    if (requestOutputput.getResultStatus().getCode() == 200) {
                        // On 200 the new page goes to the end of both lists, so the shown list
                        // keeps the loaded order. A 200 without output adds nothing and leaves
                        // page_number advanced.
                        if (requestOutputput.getOutput() != null) {
                            if (requestItemList == null) {
                                requestItemList = new ArrayList<>();
                            }
                            requestItemList.addAll(requestOutputput.getOutput());
                            filterRequestItemList.addAll(requestOutputput.getOutput());

                            // The adapter normally exists from onViewCreated, so a notify is
                            // enough; the else branch binds a new adapter over
                            // filterRequestItemList.
                            if (myRequestAdapter != null) {
                                myRequestAdapter.notifyDataSetChanged();
                            } else {
                                myRequestAdapter = new MyRequestAdapter(getActivity(), filterRequestItemList, requestClickInterface);
                                rcMyRequestList.setAdapter(myRequestAdapter);
                            }
                        }
                    } else if (requestOutputput.getResultStatus().getCode() == 401) {
                        // On a 401 the token is refreshed and the whole load runs again through
                        // getMyRequestItems, for the same page once page_number is stepped back.
                        page_number--;
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                getMyRequestItems();
                            }
                        });
                    } else {
                        // Any other code shows the server's message and leaves the page counter
                        // advanced.
                        Toast.makeText(getActivity(), requestOutputput.getResultStatus().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or timeout error the spinners stop and scroll loading is turned
                // back on, so scrolling to the end again sends a new request.
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                isScrolling = true;
                // The toast is skipped when the fragment is no longer attached, since getActivity
                // then returns null.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "خطای سرور!!", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Every request from this fragment sends the same two headers: the app's user
                // agent and the stored cookie string.
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return headers;
            }
        };
        // 20 second timeout, no retries and a backoff multiplier of 1, so a slow answer reaches
        // the error listener after 20 seconds without the request being sent again.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));
        // Queued on the shared queue; Volley delivers the answer on the main thread, where the
        // views are touched.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void selectedItem(int position) throws JSONException {
        // Opens the detail screen and passes the item taken from requestItemList as the req_item
        // extra.
        Intent intent = new Intent(getActivity(), MyRequestDetailActivity.class);
        intent.putExtra("req_item", requestItemList.get(position));
        getActivity().startActivity(intent);
    }

    @Override
    public void cancelRequest(final int position) throws JSONException {
        // Only requests with status "1" or "2" can be cancelled; any other status shows a toast
        // instead of the dialog.
        if (requestItemList.get(position).getCommon().getRequest_status().equals("1") || requestItemList.get(position).getCommon().getRequest_status().equals("2")) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog cannot be cancelled, so it closes only through its two buttons.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.cancel_service_dialog);
            Button btnNo = dialog.findViewById(R.id.btnNo);
            Button btnOk = dialog.findViewById(R.id.btnOk);

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress bar is shown here because cancelRequestService does not show it
                    // itself; its answer or error hides it.
                    progressBar.setVisibility(View.VISIBLE);
                    cancelRequestService(position);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            Toast.makeText(getActivity(), "امکان لغو درخواست دراین مرحله وجود ندارد!", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void rateToRequest(final int position, final int rate) throws JSONException {
        // There is no confirmation step; the rate goes straight to the server.
        setRateToRequest(position, rate);
    }

    @Override
    public void updateReq(final int position) throws JSONException {
        // Editing is allowed only while the status is "1". The item and its position go to
        // editRequestCallback, and any exception from that call, including one from a missing
        // callback, is swallowed.
        if (filterRequestItemList.get(position).getCommon().getRequest_status().equals("1")) {
            try {
                editRequestCallback.editRequestItem(requestItemList.get(position), position);
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(getActivity(), "این درخواست توسط سرویس دهنده ثبت شده و امکان ویرایش ندارد", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void resendRequest(int position) throws JSONException {
        // Hands the whole item to the host through the resend callback; no request is sent here.
        reSendRequestCallback.reSendRequest(requestItemList.get(position));
    }

    @Override
    public void remindRequest(final int position) throws JSONException {
        // Asks the server to remind the resource assigned to a request, sending the request's
        // unique id and its resource_user_id.
        String url = WebConf_v2.METHOD_URL;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "serviceplanner.remindRequestToResource");
            jsonObject.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            jsonObject.put("request_unique_id", requestItemList.get(position).getCommon().getRequest_unique_id());
            jsonObject.put("resource_user_id", requestItemList.get(position).getCommon().getResource_user_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.GONE);
                Gson gson = new Gson();
                ServerResponseV2 serverResponse = gson.fromJson(response.toString(), ServerResponseV2.class);

                try {
                    gson.fromJson(response.get("output").toString(), Boolean.class).booleanValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The status code decides the outcome: 200 shows a confirmation toast, 401
                // refreshes the token and calls remindRequest again for the same position, and any
                // other code shows the server's message.
                if (serverResponse != null && serverResponse.getResultStatus() != null) {
                    if (serverResponse.getResultStatus().getCode() == 200) {
                        Toast.makeText(getContext(), "یادآوری ارسال شد.", Toast.LENGTH_SHORT).show();
                    } else if (serverResponse.getResultStatus().getCode() == 401) {
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    remindRequest(position);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(getContext(), serverResponse.getResultStatus().getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "خطای سرور!!", Toast.LENGTH_SHORT).show();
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Cancels one request through softDeleteRequestByUser, sending request_status 4 as the new
     * state; the confirm button in cancelRequest's dialog calls it.
     */
    public void cancelRequestService(final int position) {
        String url = WebConf_v2.METHOD_URL;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "serviceplanner.softDeleteRequestByUser");
            jsonObject.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            jsonObject.put("request_unique_id", requestItemList.get(position).getCommon().getRequest_unique_id());
            jsonObject.put("request_status", 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.GONE);
                Gson gson = new Gson();
                // result stays false when output is missing, null or not a boolean, so a 200
                // without a true output shows the failure dialog.
                boolean result = false;
                // The answer is read in two parts: the result status with its code and message
                // through ServerResponseV2, and the output separately as a boolean.
                ServerResponseV2 serverResponse = gson.fromJson(response.toString(), ServerResponseV2.class);

                try {
                    result = gson.fromJson(response.get("output").toString(), Boolean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (serverResponse != null && serverResponse.getResultStatus() != null) {
                    if (serverResponse.getResultStatus().getCode() == 200) {
                        if (result) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("موفق")
                                    .setConfirmText(getActivity().getResources().getString(R.string.OK))
                                    .setContentText("درخواست شما با موفقیت لغو شد")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The local status becomes "4" and the row is redrawn
                                            // only when the user confirms the success dialog; the
                                            // list is not reloaded.
                                            requestItemList.get(position).getCommon().setRequest_status("4");
                                            myRequestAdapter.notifyItemChanged(position);
                                            sDialog.dismiss();
                                        }
                                    }).show();
                        } else {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("ناموفق")
                                    .setConfirmText(getActivity().getResources().getString(R.string.OK))
                                    .setContentText("متاسفانه درخواست شما انجام نشد!!")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    }).show();
                        }

                    } else if (serverResponse.getResultStatus().getCode() == 401) {
                        // After the token refresh, the whole cancel is repeated for the same
                        // position.
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                cancelRequestService(position);
                            }
                        });
                    } else {

                        // Any other code shows the server's message in an error dialog and leaves
                        // the list unchanged.
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ناموفق")
                                .setConfirmText(getActivity().getResources().getString(R.string.OK))
                                .setContentText(serverResponse.getResultStatus().getMessage())
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                }).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "خطای سرور!!", Toast.LENGTH_SHORT).show();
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Sends the user's rate for one request through rateToRequest. A true output on 200 shows
     * success, any other 200 or other code shows a failure dialog, and a 401 repeats the call
     * after a token refresh.
     */
    public void setRateToRequest(final int position, final int rate) {
        String url = WebConf_v2.METHOD_URL;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "serviceplanner.rateToRequest");
            jsonObject.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
            jsonObject.put("request_unique_id", requestItemList.get(position).getCommon().getRequest_unique_id());
            jsonObject.put("rate", rate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.GONE);
                Gson gson = new Gson();
                boolean result = false;
                ServerResponseV2 serverResponse = gson.fromJson(response.toString(), ServerResponseV2.class);

                try {
                    result = gson.fromJson(response.get("output").toString(), Boolean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (serverResponse != null && serverResponse.getResultStatus() != null) {
                    if (serverResponse.getResultStatus().getCode() == 200) {
                        if (result) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("موفق")
                                    .setConfirmText(getActivity().getResources().getString(R.string.OK))
                                    .setContentText("امتیاز شما با موفقیت ثبت شد")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The rate is stored on the item as a string only
                                            // after the success dialog is confirmed, and then that
                                            // row is redrawn.
                                            requestItemList.get(position).getCommon().setRequest_rating_rate(String.valueOf(rate));
                                            myRequestAdapter.notifyItemChanged(position);
                                            sDialog.dismiss();
                                        }
                                    }).show();
                        } else {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("ناموفق")
                                    .setConfirmText(getActivity().getResources().getString(R.string.OK))
                                    .setContentText("متاسفانه درخواست شما انجام نشد!!")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    }).show();
                        }

                    } else if (serverResponse.getResultStatus().getCode() == 401) {
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                setRateToRequest(position, rate);
                            }
                        });
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ناموفق")
                                .setConfirmText(getActivity().getResources().getString(R.string.OK))
                                .setContentText(serverResponse.getResultStatus().getMessage())
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                }).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "خطای سرور!!", Toast.LENGTH_SHORT).show();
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Restarts the list under the current filter: page 1, both lists emptied, one new load. It
     * must run after onViewCreated, because it clears requestItemList without a null check.
     */
    public void updateEditItem() {
        page_number = 1;
        requestItemList.clear();
        filterRequestItemList.clear();
        getMyRequestItems();
        // Called after the request is queued, so the emptied list is drawn at once while the first
        // page is on its way.
        myRequestAdapter.notifyDataSetChanged();
    }

    /**
     * Puts a new request at the top of both lists so that it shows first. Before onViewCreated has
     * created requestItemList the call does nothing; from then on the adapter already exists.
     */
    public void addNewItem(RequestItem requestItem) {
        if (requestItemList != null) {
            requestItemList.add(0, requestItem);
            filterRequestItemList.add(0, requestItem);
            myRequestAdapter.notifyDataSetChanged();

        }
    }
}
