/*
 * Shows a searchable, filterable list of management entries fetched from the phonebook getLists
 * endpoint, and opens a call dialog when an entry is swiped left. Every reload goes through
 * loadDetail, which posts the current search text and the moavenatTxt filter. Its response handler
 * replaces list and the adapter, shows the empty text, shows an error toast, or repeats the
 * request after a token refresh on a 401. The host activity drives filtering through
 * setMoavenatCode, managementSearch and clearManagementFilter, while the close button and
 * pull-to-refresh drop the filter. The loader and the swipe dialog share list, and the dialog
 * reads an entry by adapter position.
 */
package ir.soldafen.mahansocial.service_khadamat.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.management.Item;
import ir.soldafen.mahansocial.IdroClass.Model.call.management.ManagementResult;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Activity.CallActivity;
import ir.soldafen.mahansocial.service_khadamat.Adapter.ManagementAdapter;
import ir.soldafen.mahansocial.service_khadamat.Utilities.itemTouchHelper.ManagementItemTouchHelper;
import ir.soldafen.mahansocial.service_khadamat.components.toasts.MToast;
import ir.soldafen.mahansocial.service_khadamat.interfaces.ManagementInterface;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagementFragment extends Fragment implements ManagementInterface, ManagementItemTouchHelper.RecyclerItemTouchHelperListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout refresh;
    /**
     * progressBar is a layout container shown while a request is in flight; stateTitle and
     * stateTxt show the label of the active filter.
     */
    RelativeLayout stateTitle, progressBar;
    ImageView closeBtn;
    TextView stateTxt, empty;
    /**
     * Cleared on every reload and set by setMoavenatCode. It is sent with the request as
     * moavenatCode, so only the managements of that assistance come back.
     */
    String moavenatTxt = "";
    /**
     * Rebuilt on each successful non-empty load; onSwiped uses it to redraw the swiped row.
     */
    ManagementAdapter adapter;
    MToast mT;
    /**
     * Items from the last 200 response, possibly empty. The error paths use it to decide whether
     * the earlier rows can be shown again, and callDialog indexes it by position.
     */
    List<Item> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.management_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.management_recycler);
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh_management);
        progressBar = (RelativeLayout) view.findViewById(R.id.progress);
        stateTitle = (RelativeLayout) view.findViewById(R.id.management_title);
        stateTxt = (TextView) view.findViewById(R.id.state_txt);
        empty = (TextView) view.findViewById(R.id.empty);
        closeBtn = (ImageView) view.findViewById(R.id.ic_close);

        // Toast helper used for the server message and the network error message.
        mT = new MToast(getActivity(), 2600, 80);

        refresh.setColorSchemeResources(R.color.idroColorPrimary);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The filter is cleared before the first load, so the screen opens unfiltered.
        moavenatTxt = "";
        try {
            loadDetail("");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Does the same reset as clearManagementFilter but catches the JSONException here, because
        // a click listener cannot throw it.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stateTitle.setVisibility(View.GONE);

                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                moavenatTxt = "";
                try {
                    loadDetail("");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Pull-to-refresh also drops the filter and hides its title, so it reloads the full list
        // rather than the current filtered view.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                stateTitle.setVisibility(View.GONE);

                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                moavenatTxt = "";
                try {
                    loadDetail("");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Drag directions are 0 and only a left swipe is enabled; swipes reach this fragment's
        // onSwiped.
        ManagementItemTouchHelper itemTouchHelper = new ManagementItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelper).attachToRecyclerView(recyclerView);

    }

    /**
     * moavenatTxt is read when the body is built, so callers must set the filter before calling
     * this method. A JSONException can come only from building the body. Callers hide the list and
     * show progress first, and each outcome below hides progress again.
     */
    public void loadDetail(final String searchText) throws JSONException {
        String url = WebConf_v2.SERVER_ADDRESS + "/clientapi/phonebook/getLists";

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("searchText", searchText);
        jsonObject.put("moavenatCode", moavenatTxt);
        jsonObject.put("action", "getLists");
        // If no token is stored, an empty string is sent.
        jsonObject.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Both handlers stop the refresh spinner and hide progress first, so the
                        // screen never stays in the loading state, whatever the outcome.
                        refresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        empty.setVisibility(View.GONE);

                        ManagementResult result = new Gson().fromJson(response.toString(), ManagementResult.class);

                        if (result != null) {
                            if (result.getResultStatus().getCode() == 200) {

                                list = result.getItems();

                                // A non-empty result gets a new adapter that replaces all earlier
                                // rows. An empty result shows only the empty text, and the
                                // recycler stays hidden as the caller left it.
                                if (list.size() != 0) {

                                    recyclerView.setAdapter(adapter = new ManagementAdapter(getActivity(), list, ManagementFragment.this));

                                    recyclerView.setVisibility(View.VISIBLE);

                                } else
                                    empty.setVisibility(View.VISIBLE);

                            } else if (result.getResultStatus().getCode() == 401) {
                                // After the token refresh, the same searchText is sent again.
                                // moavenatTxt is read anew at that point, so a filter change made
                                // in the meantime applies to the retry.
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            loadDetail(searchText);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                mT.show(result.getResultStatus().getMessage());
                                // Any other status shows the server's message and restores the
                                // earlier rows if there were any. Otherwise the screen stays
                                // blank, because the empty text is hidden.
                                if (list != null && list.size() != 0) recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mT.show("خطا در دریافت اطلاعات");
                            if (list != null && list.size() != 0) recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        refresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        empty.setVisibility(View.GONE);
                        mT.show("خطا در دریافت اطلاعات");
                        if (list != null && list.size() != 0) recyclerView.setVisibility(View.VISIBLE);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The user agent and the stored cookie string are attached to the request; the
                // cookie defaults to empty when none is saved.
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return headers;
            }
        };

        // The timeout is 20 seconds with zero retries, so a timeout goes straight to the error
        // listener.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * The cast means this fragment must be hosted by a CallActivity.
     */
    @Override
    public void selectedItem(String selected, String id) {
        ((CallActivity) getActivity()).modiriatSelected(selected, id);
    }

    /**
     * selected becomes the moavenatCode sent to the server, and id is the text shown in the title
     * bar; the search text is reset to empty.
     */
    public void setMoavenatCode(String selected, String id) throws JSONException {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);

        moavenatTxt = selected;
        loadDetail("");

        // The title appears as soon as the request is queued, before any response arrives.
        stateTitle.setVisibility(View.VISIBLE);
        stateTxt.setText(id);

    }

    /**
     * The current moavenatTxt is kept, so a search runs within the active filter.
     */
    public void managementSearch(String searchText) throws JSONException {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);

        loadDetail(searchText);
    }

    public void clearManagementFilter() throws JSONException {
        stateTitle.setVisibility(View.GONE);

        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        moavenatTxt = "";
        loadDetail("");

    }

    /**
     * Opens the dialog for the swiped row. notifyItemChanged then redraws that row in place, so it
     * does not stay swiped off screen.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        callDialog(viewHolder.getAdapterPosition());
        adapter.notifyItemChanged(viewHolder.getAdapterPosition());
    }

    /**
     * Builds a full-screen, transparent-background dialog for entry pos of list. pos must still
     * match the adapter's row, which holds while list and the adapter come from the same load.
     */
    private void callDialog(final int pos) {

        final Dialog dialog = new Dialog(getActivity(),R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_call);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        final TextView txt = dialog.findViewById(R.id.dialog_call_title);
        MaterialRippleLayout call = dialog.findViewById(R.id.call_btn);

        RelativeLayout back = dialog.findViewById(R.id.back_dialog);

        txt.setText("تماس با : " + list.get(pos).getTitle());


        // OK CLICK---------------------
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialer opens only for a non-null, non-empty number; anything else shows a
                // toast and closes the dialog.
                if (!"".equals(list.get(pos).getPhoneNumber()) && list.get(pos).getPhoneNumber() != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // The stored number gets the fixed prefix "021"; for example, "12345678" dials
                    // tel:02112345678. ACTION_DIAL only fills the dialer and does not place the
                    // call.
                    intent.setData(Uri.parse("tel:021" + list.get(pos).getPhoneNumber()));
                    try {
                        getActivity().startActivity(intent);
                        dialog.dismiss();
                    } catch (Exception exception) {
                        Toast.makeText(getActivity(), "خطایی رخ داد!!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                } else {
                    Toast.makeText(getActivity(), "شماره تلفن موجود نمی باشد.", Toast.LENGTH_SHORT).show();

                    dialog.dismiss();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        // The listener returns true for every key, so the dialog consumes all key events, and back
        // dismisses it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

    }
}
