/*
 * Lets the user build and submit a service request: choose services with counts, pick a provider
 * from a horizontal list, set a Persian date and time and a description, then send it. Every
 * server call is a Volley POST to one method URL whose JSON body names a "method", carries the
 * "chatToken" token and sends the stored cookie. A code of 401 from the server refreshes the token
 * and repeats the same call. getServiceItems runs when the view is created and fills allService
 * and wpData. Submitting reads those lists, selectedPositionin and resourceId. After a successful
 * submit, a locally built RequestItem goes to the callback given to the constructor. reSendRequest
 * fills the form from an earlier request and is kept in NewResendOut until the services have
 * loaded.
 */
package ir.soldafen.mahansocial.service_khadamat.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aigestudio.wheelpicker.WheelPicker;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.gson.Gson;
import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.time.RadialPickerLayout;
import com.mojtaba.materialdatetimepicker.time.TimePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Adapter.CustomSpinnerAdapter;
import ir.soldafen.mahansocial.IdroClass.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestInfoItem;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestItem;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceItem;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceItemOutput;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ZoneAndResource;
import ir.soldafen.mahansocial.Model.Response.ServerResponseV2;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Activity.ServiceRequestActivity;
import ir.soldafen.mahansocial.service_khadamat.Adapter.SelectedServiceAdapter;
import ir.soldafen.mahansocial.service_khadamat.Adapter.ServiceAdapter;
import ir.soldafen.mahansocial.service_khadamat.Adapter.ServiceProviderAdapter;
import ir.soldafen.mahansocial.service_khadamat.interfaces.AddServiceItemCallback;
import ir.soldafen.mahansocial.service_khadamat.interfaces.SelectProviderCallback;
import ir.soldafen.mahansocial.service_khadamat.interfaces.ServiceItemClickInterface;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Built through a constructor that takes a callback, so lint's ValidFragment check is suppressed.
 * It implements three listener interfaces: ServiceAdapter and SelectedServiceAdapter report
 * service taps through ServiceItemClickInterface, and ServiceProviderAdapter reports provider taps
 * through SelectProviderCallback.
 */
@SuppressLint("ValidFragment")
public class ServiceMenuFragment extends Fragment implements ServiceItemClickInterface, WheelPicker.OnItemSelectedListener, SelectProviderCallback
{
    /**
     * Receives the RequestItem built in sendRequestService once the server accepts a request. The
     * constructor is the only code that sets it.
     */
    private AddServiceItemCallback addServiceItemCallback;
    public ServiceMenuFragment(AddServiceItemCallback addServiceItemCallback){
        this.addServiceItemCallback = addServiceItemCallback;
    };
    /**
     * Provider list shown in rvResourceList and indexed by selectedPositionin. getServiceItems
     * builds it from zones that have a resource id, with the user's zones in front. getAllZone
     * replaces it with zones that have a zone id.
     */
    List<ZoneAndResource> wpData;
    /**
     * Services returned for the category. Each item's count is what the submit check and the local
     * RequestItem read. It stays null until the first successful load.
     */
    List<ServiceItem> allService;
    /**
     * Items shown as chips in rcSelectedService. selecteService adds the same objects held in
     * allService, while reSendRequest adds the items from the earlier request.
     */
    List<ServiceItem> selectedService = new ArrayList<>();
    SelectedServiceAdapter selectedServiceAdapter;
    ServiceAdapter serviceAdapter;
    RecyclerView rcAllServices;
    RecyclerView rcSelectedService;
    EditText etDescription;
    TextView tvShamsiDate, tvShamsiTime;
    ProgressBar progressBar;
    Button btnSubmit;
    /**
     * Value sent as resources_id. It is set from the user's zones on load, from the chosen
     * provider just before a submit, and back to the first provider after a successful submit.
     */
    String resourceId;
    PersianCalendar persianCalendar;
    ServiceItemClickInterface serviceItemClickInterface;
    RecyclerView rvResourceList;
    ViewPager vpResources;
    ServiceProviderAdapter serviceProviderAdapter;
    /**
     * Index into wpData of the highlighted provider. It starts at 0 to match the first item marked
     * selected when the list loads. The code treats -1 as "no selection" in its guards.
     */
    int selectedPositionin = 0;
    SelectProviderCallback selectProviderCallback;
    /**
     * When true, sendRequestService applies NewResendOut to the form after building the request,
     * then clears this flag.
     */
    boolean reSendOut = false;
    /**
     * Request waiting to be applied to the form. getServiceItems applies it and clears it once
     * services and providers exist.
     */
    private RequestItem NewResendOut;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.service_menu_fragment, container,false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment is stored as its own listener so that the anonymous classes and adapters
        // below can pass it on.
        serviceItemClickInterface = this;
        selectProviderCallback = this;
        rcSelectedService = view.findViewById(R.id.rcSelectedService);
        rcAllServices = view.findViewById(R.id.rcServicesList);
        etDescription = view.findViewById(R.id.etDescription);
        tvShamsiDate = view.findViewById(R.id.tvShamsiDate);
        tvShamsiTime = view.findViewById(R.id.tvShamsiTime);
        progressBar = view.findViewById(R.id.progress);
        btnSubmit= view.findViewById(R.id.btnSubmit);
        rvResourceList= view.findViewById(R.id.rvResourceList);

        // The full service list scrolls vertically. Its adapter is attached only when
        // getServiceItems gets a response.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcAllServices.setLayoutManager(layoutManager);


        // Horizontal with reverseLayout true, so the first chip sits at the right edge and later
        // chips extend left.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        rcSelectedService.setLayoutManager(layoutManager);
        selectedServiceAdapter = new SelectedServiceAdapter(getActivity(), selectedService, serviceItemClickInterface);
        rcSelectedService.setAdapter(selectedServiceAdapter);

        // The chip row starts hidden. selecteService and reSendRequest still keep its adapter up
        // to date.
        rcSelectedService.setVisibility(View.GONE);


        // The call is asynchronous. Until the response arrives, allService and wpData are null,
        // and the submit click does nothing because of the null checks in its guard.
        getServiceItems();

        persianCalendar = new PersianCalendar();

        // The dialog opens on today's Persian date. The constructor's listener argument casts the
        // host to ServiceRequestActivity, so the fragment must live in that activity or this cast
        // throws.
        final DatePickerDialog datePickerDialogDate = DatePickerDialog.newInstance(
                true, (ServiceRequestActivity) getActivity(), persianCalendar.getPersianYear(),
                persianCalendar.getPersianMonth(),
                persianCalendar.getPersianDay());

        // The Persian month is zero-based, hence the +1. For example, month index 6 displays as 7,
        // giving "year/7/day" before the digits are turned into Persian numerals.
        String y2kDate = persianCalendar.getPersianYear() + "/" + (persianCalendar.getPersianMonth() + 1) + "/" + persianCalendar.getPersianDay();
        y2kDate = FormatHelper.toPersianNumber(y2kDate);
        tvShamsiDate.setText(y2kDate);

        // true puts the time dialog in 24-hour mode, starting at the current hour and minute.
        final TimePickerDialog startTimePickerDialog = TimePickerDialog.newInstance(
                (ServiceRequestActivity) getActivity(),
                persianCalendar.get(PersianCalendar.HOUR_OF_DAY),
                persianCalendar.get(PersianCalendar.MINUTE),
                true);

        // Minutes are not zero-padded. Hour 9 and minute 5 give "9:5", and that exact text is what
        // gets sent as the hour.
        y2kDate = persianCalendar.get(PersianCalendar.HOUR_OF_DAY) + ":" + persianCalendar.get(PersianCalendar.MINUTE);

        // The label shows Persian digits. sendRequestService turns them back into Latin digits
        // before sending.
        tvShamsiTime.setText(FormatHelper.toPersianNumber(y2kDate));


        tvShamsiDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is set again on every click, replacing the constructor's activity
                // listener, so the picked date goes straight to this label.
                datePickerDialogDate.show(getActivity().getFragmentManager(), "Datepickerdialog");
                datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based here as well, so the same +1 keeps the picked
                        // value consistent with the initial label.
                        String y2kDate = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        y2kDate= FormatHelper.toPersianNumber(y2kDate);
                        tvShamsiDate.setText(y2kDate);
                    }
                });
            }
        });


        tvShamsiTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTimePickerDialog.show(getActivity().getFragmentManager(), "TimePickerDialog");

                startTimePickerDialog.setOnTimeSetListener(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int second) {
                        String y2kDate = hourOfDay + ":" + minute;
                        // A picked time is shown with Latin digits, while the initial time uses
                        // Persian digits. Both forms pass through ConvertDigitsToLatin when sent.
                        tvShamsiTime.setText(FormatHelper.ConvertDigitsToLatin(y2kDate));
                    }
                });
            }
        });


        // Submitting needs loaded data and a valid provider index. An available provider also
        // needs at least one service with a non-zero count, or the click does nothing. For an
        // unavailable provider, the user must confirm in a dialog first.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards the wpData index and the lists read below. If any check fails, the click
                // is silently ignored.
                if (selectedPositionin!=-1 && wpData != null && selectedPositionin < wpData.size() && allService != null){

                        // Resource status "1" takes the direct path. Any other status, including a
                        // different string, opens the confirmation dialog.
                        if (wpData.get(selectedPositionin).getResourcesStatus().equals("1")){
                            boolean atLeastOne=false;
                            // Scans allService counts, not the adapter's selected list. The loop
                            // stops at the first non-zero count.
                            for (ServiceItem item : allService) {
                                if (item.getCount() != 0) {
                                    atLeastOne=true;
                                    break;
                                }
                            }
                            if (atLeastOne){
                                prepareAndSubmitRequest();
                            }
                        }else {
                            // Provider is unavailable: ask before submitting anyway
                            final Dialog dialog = new Dialog(getActivity());
                            // The dialog has no title bar and a transparent window background, so
                            // only the custom layout shows. Because it is not cancelable, back or
                            // an outside tap cannot close it; only its buttons can.
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(
                                    new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.unavailabledialog);
                            dialog.show();

                            Button btnNo = dialog.findViewById(R.id.btnNo);
                            Button btnOk = dialog.findViewById(R.id.btnOk);

                            btnNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // This path submits without the non-zero count check used for
                                    // available providers.
                                    dialog.dismiss();
                                    prepareAndSubmitRequest();
                                }
                            });

                        }

                }

            }
        });
    }

    /**
     * Builds the services_and_count array from the adapter's selected services, one object per
     * item. For example, service a with count 2 and service b with count 1 give
     * [{"service_id":a,"count":2},{"service_id":b,"count":1}]. It records the chosen provider's
     * resource id, then sends. The progress bar shown here is hidden by the response or error
     * listener of sendRequestService.
     */
    private void prepareAndSubmitRequest() {
        // If no services have loaded there is no adapter, so nothing is sent and no progress bar
        // appears.
        if (serviceAdapter != null) {
            progressBar.setVisibility(View.VISIBLE);
            JSONArray jsonArray = new JSONArray();
            List<ServiceItem> jj = serviceAdapter.getServiceSelected();
            // An empty selection leaves the array empty, and "[]" is still sent.
            if (jj.size() != 0) {
                for (ServiceItem data : jj) {
                    JSONObject jsonObject = new JSONObject();
                    // An item whose put throws is logged and left out of the array, and the others
                    // are still sent.
                    try {
                        jsonObject.put("service_id", data.getId());
                        jsonObject.put("count", data.getCount());
                        jsonArray.put(jsonObject);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                }
            }
            // Takes resources_id from the highlighted provider. This overrides the value set on
            // load or after a previous submit.
            resourceId = wpData.get(selectedPositionin).getResourcesId();

            sendRequestService(jsonArray);
        }
    }

    /**
     * Saves a room description for the zone with the given zone id. On code 200 it shows a success
     * dialog. On 401 it refreshes the token and calls itself again with the same arguments. Any
     * other code shows the server's message. Callers make the progress bar visible before calling,
     * and both listeners hide it.
     */
    public void submitRoomDsc(final String dsc, final String zone_id) {
        String url = WebConf_v2.METHOD_URL;

        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("method", "serviceplanner.saveRoomDescriptionOfUser");
            // The token comes from the shared app values, with an empty string when none is
            // stored.
            jsObject.put("token", mahanApplicationGlobal.values.getString("chatToken",""));
            jsObject.put("room_detail", dsc);
            jsObject.put("zones_id", zone_id);

        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest submitRequest = new JsonObjectRequest(Request.Method.POST, url, jsObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressBar.setVisibility(View.GONE);

                        boolean output = false;
                        Gson gson = new Gson();
                        // The whole response is mapped to ServerResponseV2 only to read the result
                        // status code and message.
                        ServerResponseV2 requestResponse = gson.fromJson(response.toString(), ServerResponseV2.class);
                        try {
                            output = gson.fromJson(response.get("output").toString(), Boolean.class);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Code 401 means the token expired: refresh it and retry


                        if (requestResponse != null && requestResponse.getResultStatus() != null) {
                            // A response without a result status skips every branch, so no dialog
                            // appears; only the progress bar is hidden.
                            if (requestResponse.getResultStatus().getCode() == 200) {
                                new SweetAlertDialog(((ServiceRequestActivity) getActivity()), SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("موفق")
                                        .setConfirmText(getActivity().getResources().getString(R.string.OK))
                                        .setContentText("مشخصات اتاق شما با موفقیت ثبت شد")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();
                                            }
                                        }).show();

                            } else if (requestResponse.getResultStatus().getCode() == 401) {
                                // The Runnable runs after the token refresh, and the request is
                                // rebuilt so it reads the new token.
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                    @Override
                                    public void run() {
                                        submitRoomDsc(dsc, zone_id);
                                    }
                                });
                            } else {

                                new SweetAlertDialog((ServiceRequestActivity) getActivity(), SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("ناموفق")
                                        .setConfirmText(getActivity().getResources().getString(R.string.OK))
                                        .setContentText(requestResponse.getResultStatus().getMessage())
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


        // A 20-second timeout with 0 retries, so each call is sent once and a timed-out POST is
        // not sent again by Volley.
        submitRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 20, 0, 1.0f));
        // Volley delivers responses on the main thread, which is why the listeners update views
        // and show dialogs directly.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(submitRequest);
    }



    /**
     * Loads the services for the host activity's category, along with all zones and the user's
     * zones. On success it fills allService and its adapter, builds wpData with the user's zones
     * first, and selects index 0. It then applies any pending resend. When the user has no zone,
     * it offers to register a room through getAllZone.
     */
    public void getServiceItems() {

        String url = WebConf_v2.METHOD_URL;

        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("method", "serviceplanner.getServicesByCategoryId");
            jsObject.put("token", mahanApplicationGlobal.values.getString("chatToken",""));
            // The category id is read from the host ServiceRequestActivity, so this also depends
            // on that host.
            jsObject.put("category_id", ((ServiceRequestActivity) getActivity()).categoryId);


        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest submitRequest = new JsonObjectRequest(Request.Method.POST, url, jsObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressBar.setVisibility(View.GONE);


                        Gson gson = new Gson();
                        ServiceItemOutput requestResponse = gson.fromJson(response.toString(), ServiceItemOutput.class);

                        if (requestResponse != null && requestResponse.getResultStatus() != null) {
                            if (requestResponse.getResultStatus().getCode() == 200) {
                                // All four parts of the output must be present. If any is null,
                                // the response is dropped with no message.
                                if (requestResponse.getOutput() != null && requestResponse.getOutput().getServices() != null &&
                                        requestResponse.getOutput().getAllZones() != null && requestResponse.getOutput().getUserZone() != null) {

                                    try {
                                        ((ServiceRequestActivity)getActivity()).serviceItemToEdit = requestResponse.getOutput();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }


                                    // Replaces the service list and attaches a new adapter, so
                                    // counts from an earlier load are not carried over.
                                    allService = requestResponse.getOutput().getServices();
                                    serviceAdapter = new ServiceAdapter(getActivity(), allService, serviceItemClickInterface);
                                    rcAllServices.setAdapter(serviceAdapter);


                                    // An empty user-zone list means the user has no registered
                                    // location. Instead of building providers, the dialog in the
                                    // else branch is shown.
                                    if (requestResponse.getOutput().getUserZone().size() != 0) {
                                        wpData = new ArrayList<>();
                                        for (ZoneAndResource dt : requestResponse.getOutput().getAllZones()) {
                                            // Only zones tied to a resource can serve as
                                            // providers, so zones without a resource id are
                                            // skipped.
                                            if (dt.getResourcesId()!=null) {
                                                wpData.add(dt);
                                            }
                                        }

                                        // The user's own zones go to the front of the provider list
                                        if (requestResponse.getOutput().getUserZone()!=null && requestResponse.getOutput().getUserZone().size()>0  && requestResponse.getOutput().getUserZone().get(0)!=null && requestResponse.getOutput().getUserZone().get(0).getResourcesId()!=null) {
                                            // Each user zone is inserted at index 0, which
                                            // reverses their order. For example, user zones [U1,
                                            // U2] and zones [A, B] give [U2, U1, A, B]. resourceId
                                            // ends as U2's id, which is also the provider at index
                                            // 0.
                                            for (ZoneAndResource dt : requestResponse.getOutput().getUserZone()) {
                                                if (dt != null && dt.getResourcesId() != null) {
                                                    wpData.add(0, dt);
                                                }
                                                resourceId = dt.getResourcesId();
                                            }
                                        }


                                        // The adapter reports taps through selectProviderCallback,
                                        // which is this fragment's selectedItem.
                                        serviceProviderAdapter = new ServiceProviderAdapter(getContext(), wpData, selectProviderCallback);
                                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
                                        rvResourceList.setLayoutManager(layoutManager);

                                      // This is the visual match for selectedPositionin starting
                                      // at 0. It is skipped if no zone has a resource id and wpData
                                      // is empty.
                                      if (!wpData.isEmpty()) {
                                          wpData.get(0).setIsSelected(true);
                                      }

                                        rvResourceList.setAdapter(serviceProviderAdapter);

                                        // A resend requested before loading can be applied only
                                        // now that allService and wpData exist. Clearing the field
                                        // afterwards keeps it from being applied on a later
                                        // reload.
                                        if (NewResendOut != null) {
                                            reSendRequest(NewResendOut);
                                            NewResendOut= null;
                                        }

                                    }else {

                                        // Choosing yes calls getAllZone, which loads the zones and
                                        // opens the room-description dialog. Choosing no leaves
                                        // the provider list empty.
                                        AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
                                        builder.setMessage("محل استقرار شما مشخص نشده است.آیا مایلید مشخصات اتاق خود را ثبت کنید؟");
                                        builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                getAllZone();
                                            }
                                        });
                                        builder.setNegativeButton("فعلا نه", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();

                                            }
                                        });
                                        builder.show();

                                    }

                                }

                            } else if (requestResponse.getResultStatus().getCode() == 401) {
                                // The whole load runs again after the token refresh.
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                    @Override
                                    public void run() {
                                        getServiceItems();
                                    }
                                });
                            } else {
                                Toast.makeText(getActivity(), requestResponse.getResultStatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Reached when the body has no result status.
                            Toast.makeText(getActivity(), "خطای سرور!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // The response can arrive after the fragment has left its activity, so the toast
                // is shown only while an activity is attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "خطای سرور!!", Toast.LENGTH_SHORT).show();
                }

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

        submitRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 20, 0, 1.0f));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(submitRequest);
    }


    /**
     * Sends the request built from the form, and builds a matching RequestItem for local use. On
     * 200, the server's output is shown as "#" plus the request id; confirming clears the form and
     * hands the RequestItem to addServiceItemCallback. On 401, the token is refreshed and the same
     * array is sent again. On 201, the user is offered the room-description dialog. Other codes
     * show the server's message.
     */
    public void sendRequestService(JSONArray jsonArray) {

        String url = WebConf_v2.METHOD_URL;

        JSONObject jsObject = new JSONObject();
        RequestItem requestItem = null;
        try {
            jsObject.put("method", "serviceplanner.submitRequest");
            jsObject.put("token", mahanApplicationGlobal.values.getString("chatToken",""));
            // Date and hour labels may hold Persian or Latin digits, depending on how they were
            // set. Both are normalised to Latin digits here.
            jsObject.put("shamsi_date", FormatHelper.ConvertDigitsToLatin(tvShamsiDate.getText().toString()));
            jsObject.put("hour", FormatHelper.ConvertDigitsToLatin(tvShamsiTime.getText().toString()));
            jsObject.put("resources_id", resourceId);
            jsObject.put("description", etDescription.getText().toString());
            // The array is sent as its JSON text, not as a nested array. The value is a string
            // such as "[{\"service_id\":a,\"count\":2}]".
            jsObject.put("services_and_count", jsonArray.toString());


            // Mirrors the submitted request for the caller's list, since the server's reply
            // carries only the request id.
            requestItem = new RequestItem(); //for local use
            requestItem.setCommon(new RequestInfoItem());
            // Date and time are joined with a single space. reSendRequest splits on that space to
            // restore both labels.
            requestItem.getCommon().setRequest_reserve_date(FormatHelper.ConvertDigitsToLatin(tvShamsiDate.getText().toString())+" "+FormatHelper.ConvertDigitsToLatin(tvShamsiTime.getText().toString()));
            requestItem.getCommon().setRequest_description(etDescription.getText().toString());

            // Only items with a positive count are kept, each passed through clone(). The success
            // handler later sets the counts on allService itself back to 0.
            List<ServiceItem> requestedServiceId_count= new ArrayList<>();
            for (ServiceItem serviceItem : allService){
                if (serviceItem.getCount()>0){
                    requestedServiceId_count.add((ServiceItem) serviceItem.clone());
                }
            }
            requestItem.setServiceId_count(requestedServiceId_count);
            requestItem.getCommon().setRequest_status("1");
            // The provider's full name is stored. reSendRequest later finds the provider again by
            // this name.
            requestItem.getCommon().setFullname(wpData.get(selectedPositionin).getResourcesFullname());
            if (reSendOut){
                reSendRequest(NewResendOut);
                reSendOut = false;
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
        final RequestItem finalRequestItem = requestItem;
        // Captures resourceId now, because the success handler resets the field to the first
        // provider before it records the resource on the RequestItem.
        final String sentResourceId = resourceId;
        JsonObjectRequest submitRequest = new JsonObjectRequest(Request.Method.POST, url, jsObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressBar.setVisibility(View.GONE);

                        String ta = null;
                        Gson gson = new Gson();
                        ServerResponseV2 requestResponse = gson.fromJson(response.toString(), ServerResponseV2.class);
                        try {
                            // The output is read as a string. On success it is the request id
                            // shown in the dialog title.
                            ta = gson.fromJson(response.get("output").toString(), String.class);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Code 201 means the user's location is not set yet; 401 means the token expired


                        if (requestResponse != null && requestResponse.getResultStatus() != null) {
                            if (requestResponse.getResultStatus().getCode() == 200) {
                                final String finalTa = ta;
                                new SweetAlertDialog((ServiceRequestActivity) getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("#" + ta)
                                        .setConfirmText(getActivity().getResources().getString(R.string.OK))
                                        .setContentText("درخواست شما با موفقیت ثبت گردید\n ")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override

                                            public void onClick(SweetAlertDialog sDialog) {
                                                // Clears every count and the chips, so the next
                                                // request starts empty. The provider goes back to
                                                // the first entry's resource id.
                                                for (ServiceItem servicItem: allService){
                                                    servicItem.setCount(0);
                                                }
                                                serviceAdapter.notifyDataSetChanged();
                                                resourceId = wpData.get(0).getResourcesId();
                                                etDescription.setText("");
                                                selectedService.clear();
                                                selectedServiceAdapter.notifyDataSetChanged();
                                                if (finalRequestItem.getCommon()!=null){
                                                    // The request id and the submitted resource id are
                                                    // filled in before the item is handed to the
                                                    // callback.
                                                    finalRequestItem.getCommon().setRequest_unique_id(finalTa);
                                                }
                                                finalRequestItem.getCommon().setResource_user_id(sentResourceId);
                                                sDialog.dismiss();
                                                addServiceItemCallback.addRequestItem(finalRequestItem);

                                            }
                                        }).show();

                            } else if (requestResponse.getResultStatus().getCode() == 401) {
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The retry sends the same services array, but the other
                                        // fields are read again from the form when the body is
                                        // rebuilt.
                                        sendRequestService(jsonArray);
                                    }
                                });
                            } else if (requestResponse.getResultStatus().getCode() == 201) {

                                    // Code 201 means the user's location is not set. Choosing yes
                                    // opens the room dialog here, using the current wpData as the
                                    // zone list.
                                    AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
                                    builder.setMessage("محل استقرار شما مشخص نشده است.آیا مایلید مشخصات اتاق خود را ثبت کنید؟");
                                    builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            final Dialog dialog = new Dialog(getActivity());
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setCancelable(false);
                                            dialog.setContentView(R.layout.submit_roomnumber_dialog);
                                            dialog.show();

                                            // Spinner entries follow wpData order, so the
                                            // spinner's selected position indexes wpData directly
                                            // when submitting.
                                            final Spinner spAllZone= (Spinner) dialog.findViewById(R.id.spAllZone);
                                            ArrayList<String> spinnerItems = new ArrayList<>();
                                            for (ZoneAndResource zone: wpData ){
                                                spinnerItems.add(zone.getZoneDescription());
                                            }
                                            spAllZone.setAdapter(new CustomSpinnerAdapter(getActivity(),spinnerItems));


                                            final EditText etRoomDsc = (EditText) dialog.findViewById(R.id.etRoomDescription);


                                            Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);


                                            btnYes.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The room name is validated first. The dialog
                                                    // closes and the progress bar shows only when it
                                                    // is not empty.
                                                    if (etRoomDsc.getText().toString().trim().isEmpty()) {
                                                        etRoomDsc.setError("لطفا نام اتاق را وارد کنید");
                                                    } else {
                                                        dialog.dismiss();
                                                        progressBar.setVisibility(View.VISIBLE);
                                                        if (wpData.size() == 0) {
                                                            Toast.makeText(getContext(), "لطفا محل استقرار خود را مشخص کنید.", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // Sends the room text together with the zone id of
                                                            // the wpData entry at the spinner's position.
                                                            submitRoomDsc(etRoomDsc.getText().toString(), wpData.get(spAllZone.getSelectedItemPosition()).getZoneId());

                                                        }

                                                    }

                                                }
                                            });

                                        }
                                    });
                                    builder.setNegativeButton("فعلا نه", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();

                                        }
                                    });
                                    builder.show();

                            } else {
                                new SweetAlertDialog((ServiceRequestActivity) getActivity(), SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("ناموفق")
                                        .setConfirmText(getActivity().getResources().getString(R.string.OK))
                                        .setContentText(requestResponse.getResultStatus().getMessage())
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


        submitRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 20, 0, 1.0f));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(submitRequest);
    }




    /**
     * Called by the service adapters. Status "add" appends the allService item at that position to
     * the chips. Any other status removes the first chip with the same id. Adding the same service
     * twice adds two chips, and each removal takes off one.
     */
    @Override
    public void selecteService(int position, String status) {

        if (status.equals("add")) {
            selectedService.add(allService.get(position));
            selectedServiceAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < selectedService.size(); i++) {
                if (selectedService.get(i).getId().equals(allService.get(position).getId())) {

                    selectedService.remove(i);

                    selectedServiceAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * The position refers to selectedService. The allService item with the same id gets count 0,
     * and only its row is redrawn. The chip list itself is left as is here.
     */
    @Override
    public void removeSelectedService(int position) {

        for (int i=0;i<allService.size();i++){
            if (allService.get(i).getId().equals(selectedService.get(position).getId())){
                allService.get(i).setCount(0);
                serviceAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Replaces wpData with a new empty list and returns it at once. The response fills that same
     * list later with zones that have a zone id, so callers see it empty at first. If both zone
     * lists come back empty, or the status is missing, the host activity is finished. Otherwise
     * the room-description dialog is shown.
     */
    public List<ZoneAndResource> getAllZone() {
        wpData = new ArrayList<>();
        String url = WebConf_v2.METHOD_URL;

        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("method", "serviceplanner.getAllZonesAndRoomDescriptionOfUser");
            jsObject.put("token", mahanApplicationGlobal.values.getString("chatToken",""));

        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest submitRequest = new JsonObjectRequest(Request.Method.POST, url, jsObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {


                        Gson gson = new Gson();
                        ServiceItemOutput requestResponse = gson.fromJson(response.toString(), ServiceItemOutput.class);

                        if (requestResponse != null && requestResponse.getResultStatus() != null) {
                            if (requestResponse.getResultStatus().getCode() == 200) {
                                if (requestResponse.getOutput() != null && requestResponse.getOutput().getAllZones() != null) {
                                    // No zones at all leaves nothing to choose, so the host
                                    // activity is closed.
                                    if (requestResponse.getOutput().getAllZones().size() == 0 && requestResponse.getOutput().getUserZone().size()==0){
                                        getActivity().finish();
                                    }else {



                                        for (ZoneAndResource dt : requestResponse.getOutput().getAllZones()) {
                                            // Zone id is the filter here, not resource id, because
                                            // the dialog submits a zone id.
                                            if (dt.getZoneId() != null) {
                                                wpData.add(dt);
                                            }
                                        }


                                        final Dialog dialog = new Dialog(getActivity());
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.getWindow().setBackgroundDrawable(
                                                new ColorDrawable(Color.TRANSPARENT));
                                        dialog.setCancelable(false);
                                        dialog.setContentView(R.layout.submit_roomnumber_dialog);

                                        final Spinner spAllZone = (Spinner) dialog.findViewById(R.id.spAllZone);
                                        ArrayList<String> spinnerItems = new ArrayList<>();
                                        // Spinner order matches wpData order, so the selected
                                        // position maps straight back to a zone.
                                        for (ZoneAndResource i : wpData) {
                                            spinnerItems.add(i.getZoneDescription());
                                        }
                                        spAllZone.setAdapter(new CustomSpinnerAdapter(getActivity(), spinnerItems));


                                        final EditText etRoomDsc = (EditText) dialog.findViewById(R.id.etRoomDescription);
                                        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
                                        btnYes.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // An empty or all-space room name shows an error on
                                                // the field and keeps the dialog open.
                                                if (etRoomDsc.getText().toString().trim().isEmpty()) {
                                                    etRoomDsc.setError("لطفا نام اتاق را وارد کنید");
                                                } else {
                                                    dialog.dismiss();
                                                    progressBar.setVisibility(View.VISIBLE);
                                                    if (wpData.size() == 0) {
                                                        Toast.makeText(getContext(), "لطفا محل استقرار خود را مشخص کنید.", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        // Hands off to submitRoomDsc, whose listeners hide
                                                        // the progress bar shown just above.
                                                        submitRoomDsc(etRoomDsc.getText().toString(), wpData.get(spAllZone.getSelectedItemPosition()).getZoneId());

                                                    }

                                                }

                                            }
                                        });
                                        dialog.show();




                                    }
                                }

                            }
                        } else {
                            // A response without a result status also closes the host activity.
                            getActivity().finish();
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

        submitRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 20, 0, 1.0f));
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(submitRequest);
        return wpData;
    }


    /**
     * position indexes wpData. The chosen provider's resource id becomes the value sent on the
     * next submit.
     */
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        resourceId = wpData.get(position).getResourcesId();
    }

    /**
     * Called when a provider is tapped. It clears the flag on the old index, sets it on the new
     * one, redraws the list and records the index. For example, going from 0 to a tap on 2 unmarks
     * wpData[0], marks wpData[2] and sets selectedPositionin to 2.
     */
    @Override
    public void selectedItem(int position) {
        if (selectedPositionin!=-1){
            wpData.get(selectedPositionin).setIsSelected(false);
        }
        wpData.get(position).setIsSelected(true);
        serviceProviderAdapter.notifyDataSetChanged();
        selectedPositionin= position;
    }

    /**
     * Fills the form from an earlier request: service counts, chips, provider and date/time. The
     * request is always stored first. When services are not loaded yet, nothing else happens here,
     * and getServiceItems applies the request after loading.
     */
    public void reSendRequest(RequestItem  requestItem){
        // Kept so it can be applied again once the services have been loaded
        NewResendOut = requestItem;
        if (allService!=null){
        selectedService.clear();
            for (int i=0;i<allService.size();i++){
                // Every count is reset to 0, then set from the matching item in the request. For
                // example, services a, b, c and a request holding b with count 2 end as 0, 2, 0,
                // with one chip for b.
                allService.get(i).setCount(0);

                for (ServiceItem serviceId_count: requestItem.getServiceId_count()){

                    if (allService.get(i).getId().equals(serviceId_count.getId())){

                        allService.get(i).setCount(serviceId_count.getCount());
                        // The chip list gets the request's own item, not the allService entry with
                        // the same id.
                        selectedService.add(serviceId_count);

                    }

                }

        }

        for (int i=0;i<wpData.size();i++){
            // The provider is matched by full name, and the first match wins. If no name matches,
            // the current selection and its highlight stay as they were.
            if (wpData.get(i).getResourcesFullname().equals(requestItem.getCommon().getFullname())){
                if (selectedPositionin != -1 && selectedPositionin < wpData.size()) {
                    wpData.get(selectedPositionin).setIsSelected(false);
                }
                selectedPositionin = i;
                wpData.get(selectedPositionin).setIsSelected(true);
                serviceProviderAdapter.notifyDataSetChanged();
                break;
            }
        }
        // Splits the stored "date time" text built in sendRequestService. "D T" restores D to the
        // date label and T to the time label. Text without a space leaves both labels unchanged.
        String[] sp= requestItem.getCommon().getRequest_reserve_date().split(" ");
        if (sp.length>=2){
            tvShamsiDate.setText(sp[0]);
            tvShamsiTime.setText(sp[1]);
        }

        // Both lists are redrawn so the restored counts and chips appear.
        serviceAdapter.notifyDataSetChanged();
        selectedServiceAdapter.notifyDataSetChanged();
        }
    }


}
