/*
 * Shows a phone book fetched from the server in a list, with filtering by search text or list id,
 * and opens a detail dialog for a contact so the user can dial or email them. onViewCreated binds
 * the views and starts an unfiltered load. Pull-to-refresh, the close button, setContactCode,
 * contactSearch and clearContactFilter each reset the visible state and call loadDetail, whose
 * response replaces the adapter. The filter fields are read when the request is built, and the
 * loaded list is what the dialog indexes by position. The public methods use views bound in
 * onViewCreated, so they must not run before it.
 */
package ir.soldafen.mahansocial.service_khadamat.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.contact.ContactResult;
import ir.soldafen.mahansocial.IdroClass.Model.call.contact.Item;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Adapter.ContactAdapter;
import ir.soldafen.mahansocial.service_khadamat.Utilities.itemTouchHelper.ContactItemTouchHelper;
import ir.soldafen.mahansocial.service_khadamat.components.toasts.MToast;
import ir.soldafen.mahansocial.service_khadamat.interfaces.ContactInterface;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Acts as the list's item-tap callback through ContactInterface and as the swipe callback through
 * the touch helper; both routes end in detailDialog.
 */
public class ContactFragment extends Fragment implements ContactInterface, ContactItemTouchHelper.RecyclerItemTouchHelperListener {

    RecyclerView recyclerView;
    ContactAdapter adapter;
    SwipeRefreshLayout refresh;
    RelativeLayout progressBar, stateTitle;
    TextView empty, stateTxt;
    /**
     * Holds the items from the last response with code 200. The dialog reads it by adapter
     * position, and the error paths use it to decide whether the old list can be shown again.
     */
    List<Item> list;
    /**
     * The three filter values are sent as request parameters on every load; in this code only
     * listId is ever set to something other than empty. number1 and number2 hold the numbers
     * parsed for the dialog that is currently open.
     */
    String modiriatTxt = "", moavenatTxt = "", listId = "", number1 = null, number2 = null;
    ImageView closeBtn;
    MToast mT;

    public ContactFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contact_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.contact_recycler);
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh_contact);
        progressBar = (RelativeLayout) view.findViewById(R.id.progress);
        stateTitle = (RelativeLayout) view.findViewById(R.id.management_title);
        stateTxt = (TextView) view.findViewById(R.id.state_txt);
        empty = (TextView) view.findViewById(R.id.empty);
        closeBtn = (ImageView) view.findViewById(R.id.ic_close);
        // The toast is built once here and shared by every error and notice in the fragment.
        mT = new MToast(getActivity(), 2600, Gravity.BOTTOM);

        refresh.setColorSchemeResources(R.color.idroColorPrimary);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Clears any filter left from an earlier view so the first load asks for the full list.
        modiriatTxt = "";
        moavenatTxt = "";
        listId = "";

        try {
            loadDetail("");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The close button sits in the title bar that setContactCode shows, so tapping it drops
        // the list filter and reloads everything.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    clearContactFilter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        // Refreshing hides the title and list, shows the spinner and clears every filter before
        // reloading, so a refresh always returns to the unfiltered list.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                stateTitle.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                modiriatTxt = "";
                moavenatTxt = "";
                listId = "";
                try {
                    loadDetail("");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        // Swipe directions are LEFT only and drag directions are none, so items cannot be
        // reordered; a left swipe is routed to onSwiped.
        ContactItemTouchHelper itemTouchHelper = new ContactItemTouchHelper(0, ItemTouchHelper.LEFT, ContactFragment.this);
        new ItemTouchHelper(itemTouchHelper).attachToRecyclerView(recyclerView);

    }

    /**
     * Posts the filter parameters to the contacts endpoint and fills the list from the JSON reply.
     * All branches stop the refresh indicator and hide the spinner first. A status of 200 installs
     * a new adapter or shows the empty label. A status of 401 refreshes the token and repeats the
     * same search. Any other status, or a network error, shows a toast and shows the previous list
     * again if one exists.
     */
    public void loadDetail(final String searchText) throws JSONException {
        String address = WebConf_v2.SERVER_ADDRESS + "/clientapi/phonebook/getContacts";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, address, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                refresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                empty.setVisibility(View.GONE);
                // Gson returns null for an empty body, which sends control to the outer else and
                // its generic error toast.
                ContactResult result = new Gson().fromJson(response.toString(), ContactResult.class);
                if (result != null) {
                    if (result.getResultStatus().getCode() == 200) {
                        list = result.getItems();
                        // A non-empty result gets a fresh adapter each time rather than updating
                        // the old one, so the adapter always matches the current list.
                        if (list.size() != 0) {
                            adapter = new ContactAdapter(getActivity(), list, ContactFragment.this);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.VISIBLE);
                        }
                    } else if (result.getResultStatus().getCode() == 401) {
                        // After the token is refreshed, the same searchText is sent again, and the
                        // filter fields are read again at that point.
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
                        // The recycler was hidden before the request, so this restores the earlier
                        // items rather than leaving a blank screen when the server answers with an
                        // error.
                        if (list != null && list.size() != 0) recyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mT.show("خطا در دریافت اطلاعات");
                    if (list != null && list.size() != 0) recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                empty.setVisibility(View.GONE);
                mT.show("خطا در دریافت اطلاعات");
                if (list != null && list.size() != 0) recyclerView.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("search_text", searchText);
                map.put("moavenatCode", moavenatTxt);
                map.put("modiriatCode", modiriatTxt);
                map.put("action", "getContacts");
                map.put("list_id", listId);
                // The token comes from the app's shared values and is sent as a form field; the
                // cookie header below carries the session alongside it.
                map.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", Statics.USER_AGENT);
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return params;
            }
        };
        // Sets a 20 second timeout with zero retries and a backoff multiplier of 1, so a slow
        // request fails once and goes to the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20_000, 0, 1F));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);


    }

    /**
     * listId is assigned before loadDetail so that getParams picks it up. The title bar is shown
     * with the given title while the request is still in flight.
     */
    public void setContactCode(String title, String listId) throws JSONException {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        this.listId = listId;
        loadDetail("");
        stateTitle.setVisibility(View.VISIBLE);
        stateTxt.setText(title);
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        detailDialog(viewHolder.getAdapterPosition());
        adapter.notifyItemChanged(viewHolder.getAdapterPosition());
    }

    @Override
    public void selectedItem(int pos) {
        detailDialog(pos);
    }

    /**
     * Builds a full-screen, cancelable dialog for list entry pos. Null fields show a "..."
     * placeholder. Taps call number1, long presses call number2 with the prefix, and the email row
     * opens a mail chooser.
     */
    private void detailDialog(final int pos) {
        // Clearing both numbers first keeps numbers from a previously opened contact from being
        // dialed for this one.
        number1 = null;
        number2 = null;
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.contact_detail_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        ImageView image = (ImageView) dialog.findViewById(R.id.dialog_image);
        TextView name = (TextView) dialog.findViewById(R.id.dialog_name);
        TextView state = (TextView) dialog.findViewById(R.id.dialog_state);
        TextView moavenat = (TextView) dialog.findViewById(R.id.dialog_moavenat);
        TextView modiriat = (TextView) dialog.findViewById(R.id.dialog_modiriat);
        TextView email = (TextView) dialog.findViewById(R.id.dialog_email);
        TextView phone = (TextView) dialog.findViewById(R.id.dialog_phone_number);
        RelativeLayout callButton = (RelativeLayout) dialog.findViewById(R.id.dialog_call_btn);
        RelativeLayout backButton = (RelativeLayout) dialog.findViewById(R.id.back_dialog);

        // The image URL carries a %s slot that is filled with a size suffix; for example "u%s.jpg"
        // becomes "u_100.jpg".
        String Image = (list.get(pos).getImageUrl().replace("%s", "_100"));

        // The same drawable is used as the placeholder and on load failure, so a missing photo
        // still shows an avatar.
        Glide.with(getActivity()).load(Image)
                .apply(new RequestOptions().placeholder(R.drawable.ice_blue_user).error(R.drawable.ice_blue_user).centerCrop())
                .transition(GenericTransitionOptions.with(R.anim.image_anim))
                .into(image);

        String stateNull = list.get(pos).getOrgPositionTitle();
        String moavenatNull = "معاونت : " + list.get(pos).getMoavenat();
        String modiriatNull = "مدیریت : " + list.get(pos).getModiriat();
        String emailNull = "ایمیل : " + list.get(pos).getHempMail();
        // The raw phone field is shown as is, dash included, while the numbers used for calls are
        // split out below.
        String phoneNull = list.get(pos).getPK();

        name.setText(list.get(pos).getPersonelName() + " " + list.get(pos).getPersonelFamily());
        if (list.get(pos).getOrgPositionTitle() != null) {
            state.setText(stateNull);
        } else state.setText("...");

        if (list.get(pos).getMoavenat() != null) {
            moavenat.setText(moavenatNull);

        } else moavenat.setText("معاونت : ...");

        if (list.get(pos).getModiriat() != null) {
            modiriat.setText(modiriatNull);
        } else modiriat.setText("مدیریت : ...");

        if (list.get(pos).getHempMail() != null) {
            email.setText(emailNull);
        } else {
            email.setText("ایمیل : ...");
        }

        phone.setText(phoneNull);

        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message/rfc822 type limits the chooser to mail apps. The address goes in as
                // a one-element array because EXTRA_EMAIL expects a String array.
                final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{list.get(pos).getHempMail()});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                try {
                    startActivity(Intent.createChooser(emailIntent, "ارسال ایمیل از طریق :"));
                } catch (android.content.ActivityNotFoundException ex) {
                    mT.show("نرم افزاری برای ارسال ایمیل بر روی دستگاه شما نصب نیست.");
                }


            }
        });

        // The phone field may hold two numbers separated by "-"
        if (list.get(pos).getPK() == null || list.get(pos).getPK().equals("")) {

        } else {
            if (list.get(pos).getPK().contains("-")) {
                String ab = list.get(pos).getPK();
                // A limit of -1 keeps trailing empty parts. "1234-5678" gives number1 "1234" and
                // number2 "5678". "1234-" gives number2 "", so a long press then shows the
                // no-number toast. Any parts after the second are ignored.
                String a[] = ab.split("-", -1);
                number1 = a[0];
                number2 = a[1];
            } else {
                // Without a dash, only number1 is set, so a long press finds number2 null.
                number1 = list.get(pos).getPK();
            }
        }

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call; the dialog closes either way.
                if ("".equals(number1) || number1 == null) {
                    mT.show("شماره تلفن موجود نمی باشد.");
                    dialog.dismiss();

                } else {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + number1));
                    startActivity(callIntent);
                    dialog.dismiss();
                }
            }
        });

        // Long press dials the second number with the 021 prefix
        callButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if ("".equals(number2) || number2 == null) {
                    mT.show("شماره تلفن موجود نمی باشد.");
                    dialog.dismiss();
                    // Returning false when there is no second number lets the long press fall
                    // through instead of being consumed.
                    return false;

                } else {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + "021" + number2));
                    startActivity(callIntent);
                    dialog.dismiss();
                    return true;
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        // The listener consumes every key. Back dismisses the dialog, and other keys are swallowed
        // while it is open.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    return true;
                }
                return true;
            }
        });


    }

    /**
     * Keeps the current list id and the other filter fields, so a search runs inside the list
     * chosen through setContactCode.
     */
    public void contactSearch(String text) throws JSONException {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        loadDetail(text);
    }

    /**
     * Does the same reset as pull-to-refresh but shows the spinner without the swipe indicator;
     * used by the title bar's close button.
     */
    public void clearContactFilter() throws JSONException {
        stateTitle.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        modiriatTxt = "";
        moavenatTxt = "";
        listId = "";
        loadDetail("");
    }


}
