/*
 * Lists assistance contacts fetched from a phonebook endpoint and lets the user call one by
 * swiping its row left. loadDetail posts a search text with a token and parses the reply with
 * Gson. It then fills the list, shows the empty text, refreshes the token and retries, or shows an
 * MToast error. Pull-to-refresh and assistanceSearch both hide the list, show the progress view
 * and call loadDetail. The swipe listener opens a dialog that starts the dialer for the chosen
 * item, and tapping an item is forwarded to the host, which must be a CallActivity.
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
import ir.soldafen.mahansocial.IdroClass.Model.call.assistance.AssistanceResult;
import ir.soldafen.mahansocial.IdroClass.Model.call.assistance.Item;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Activity.CallActivity;
import ir.soldafen.mahansocial.service_khadamat.Adapter.AssistanceAdapter;
import ir.soldafen.mahansocial.service_khadamat.Utilities.itemTouchHelper.AssistanceItemTouchHelper;
import ir.soldafen.mahansocial.service_khadamat.components.toasts.MToast;
import ir.soldafen.mahansocial.service_khadamat.interfaces.AssistanceInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AssistanceFragment extends Fragment implements AssistanceInterface, AssistanceItemTouchHelper.RecyclerItemTouchHelperListener {
    RecyclerView recyclerView ;
    SwipeRefreshLayout refresh ;
    TextView empty ;
    RelativeLayout progressBar ;
    /**
     * Items from the last code-200 reply. They are kept through failed loads so an error can show
     * the old list again, and callDialog indexes them by adapter position.
     */
    List<Item> list ;
    MToast mT ;
    AssistanceAdapter adapter ;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.assistance_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.assistance_recycler);
        refresh = view.findViewById(R.id.refresh_assistance);
        empty = view.findViewById(R.id.empty);
        progressBar = view.findViewById(R.id.progress);
        // The toast hides 2600 ms after each show.
        mT = new MToast(getActivity(), 2600,80);
        refresh.setColorSchemeResources(R.color.idroColorPrimary);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        try {
            // The first load sends an empty search text; a JSONException from building the body is
            // only logged.
            loadDetail("");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Refresh always sends an empty search text, not the last text given to assistanceSearch.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                try {
                    loadDetail("");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // No drag directions and left swipe only; this fragment receives onSwiped.
        AssistanceItemTouchHelper itemTouchHelper = new AssistanceItemTouchHelper(0,
                ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelper).attachToRecyclerView(recyclerView);
    }

    /**
     * Returns before the reply arrives; the listeners below run later and decide which views to
     * show.
     */
    public void loadDetail(final String finalSearchText) throws JSONException {

        JSONObject parameter = new JSONObject();
        parameter.put("searchText",finalSearchText);
        parameter.put("action","getAssistanceInfo");
        // The token is read from the app's stored values and sent inside the JSON body rather than
        // as a header.
        parameter.put("core[security_token]", mahanApplicationGlobal.values.getString("token",""));
        // The request URL is the stored phonebook address, or a default one, plus a fixed path.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, mahanApplicationGlobal.values.getString("PHONEBOOK_ADDRESS", "https://api.example") + "/index.php?do=/clientapi/phonebook", parameter,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Every reply first clears the spinner, progress view and empty text, then
                        // the branches below decide what to show.
                        refresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        empty.setVisibility(View.GONE);

                        AssistanceResult result = new Gson().fromJson(response.toString(), AssistanceResult.class);
                        if (result != null){
                            if (result.getResultStatus().getCode() == 200){
                                // A 200 replaces the list even when it is empty, so the previous
                                // items are dropped.
                                list = result.getItems();
                                if (list.size() != 0){
                                    // A new adapter is made for each load; onSwiped notifies this
                                    // field.
                                    recyclerView.setAdapter( adapter = new AssistanceAdapter(getActivity(), list, AssistanceFragment.this));
                                    recyclerView.setVisibility(View.VISIBLE);
                                }else {
                                    empty.setVisibility(View.VISIBLE);
                                }
                            }else if (result.getResultStatus().getCode() == 401){
                                // On 401, the callback handed to refreshTokenAndGoOn repeats this
                                // same search text.
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            loadDetail(finalSearchText);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }else {
                                // Other codes show the server's message and bring back the list
                                // from an earlier load, since the refresh paths hid it.
                                mT.show(result.getResultStatus().getMessage());
                                if (list != null && list.size() != 0) recyclerView.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // A null parse result gets a fixed error text, with the same restore
                            // of any earlier list.
                            mT.show("خطا در دریافت اطلاعات");
                            if (list != null && list.size() != 0) recyclerView.setVisibility(View.VISIBLE);
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure resets the views as a reply does, then shows the fixed
                // error and any earlier list.
                refresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                empty.setVisibility(View.GONE);
                mT.show("خطا در دریافت اطلاعات");
                if (list != null && list.size() != 0) recyclerView.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Each request sends the app's user agent and the stored cookie string.
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES,""));
                return headers;
            }
        };
        // 20000 ms timeout, zero retries, backoff multiplier 1, so a slow server fails once after
        // 20 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }



    /**
     * Passes the chosen name and number to the host; getActivity must return a CallActivity or the
     * cast throws.
     */
    @Override
    public void selectedItem(String name, String number) {
        ((CallActivity)getActivity()).moavenatSelected(name,number);
    }

    /**
     * Same view reset as pull-to-refresh, but with the caller's search text; a JSONException from
     * building the body reaches the caller.
     */
    public void assistanceSearch(String text) throws JSONException {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        loadDetail(text);
    }



    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Uses the holder's current adapter position rather than the position argument.
        callDialog(viewHolder.getAdapterPosition());
        // Rebinding the row draws it back in place, so the swipe does not remove the item.
        adapter.notifyItemChanged(viewHolder.getAdapterPosition());
    }
    /**
     * pos indexes list, which backs the adapter built from that same list.
     */
    private void callDialog(final int pos){
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_call);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full-screen window with a transparent background, so the back_dialog layout fills the
        // screen and tapping it closes the dialog.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        TextView title = dialog.findViewById(R.id.dialog_call_title);

        MaterialRippleLayout btnCallEmergency = dialog.findViewById(R.id.call_btn);
        RelativeLayout parent = dialog.findViewById(R.id.back_dialog);
        title.setText("تماس با : "+ list.get(pos).getTitle());
        btnCallEmergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-empty number is dialled; an empty one shows a toast and closes the
                // dialog.
                if (!"".equals(list.get(pos).getPhoneNumber())){
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call; the number gets the literal prefix 021.
                    intent.setData(Uri.parse("tel:021" + list.get(pos).getPhoneNumber()));
                    try {
                        getActivity().startActivity(intent);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "خطایی رخ داد!!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }else {
                    Toast.makeText(getActivity(), "شماره تلفن موجود نمی باشد.", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }


            }
        });
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

        // Set after show; it returns true for every key, so only Back has an effect and all other
        // keys are consumed.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });
    }

}
