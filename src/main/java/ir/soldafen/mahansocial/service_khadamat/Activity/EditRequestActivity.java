/*
 * Lets the user edit an existing service request: it loads the category's services and providers
 * from the server, pre-fills them with the request's counts, resource, date, time and description,
 * and posts the edited request back. The request, the list position and the category id come from
 * the launching Intent, and getServiceItems uses them to build wpData, allService and the
 * adapters. Provider taps arrive through selectedItem, and the submit image runs
 * prepareAndSubmitRequest and then sendRequestService. A successful edit returns the updated
 * RequestItem to the caller with result code 202, and a 401 reply refreshes the token and repeats
 * the same call.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import ir.soldafen.mahansocial.IdroClass.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestItem;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceItem;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceItemOutput;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceItemResponse;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ZoneAndResource;
import ir.soldafen.mahansocial.Model.Response.ServerResponseV2;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.PersianNumber;
import ir.soldafen.mahansocial.Utilities.RegularTextview;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Adapter.SelectedServiceAdapter;
import ir.soldafen.mahansocial.service_khadamat.Adapter.ServiceAdapter;
import ir.soldafen.mahansocial.service_khadamat.Adapter.ServiceProviderAdapter;
import ir.soldafen.mahansocial.service_khadamat.interfaces.SelectProviderCallback;
import ir.soldafen.mahansocial.service_khadamat.interfaces.ServiceItemClickInterface;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own service-click, wheel-picker, date, time and provider-selection listener, so the
 * adapters and dialogs call back into the fields declared here.
 */
public class EditRequestActivity extends AppCompatActivity implements ServiceItemClickInterface, WheelPicker.OnItemSelectedListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, SelectProviderCallback {
    SelectedServiceAdapter selectedServiceAdapter;
    ServiceAdapter serviceAdapter;
    /**
     * allService stays null until getServiceItems succeeds; selectedService starts empty and
     * changes only through selecteService.
     */
    List<ServiceItem> allService, selectedService = new ArrayList<>();
    RecyclerView rcAllServices, rcSelectedService;
    ServiceItemClickInterface serviceItemClickInterface;
    TextView tvShamsiDate, tvShamsiTime;
    EditText etDescription;
    WheelPicker wpResources;
    /**
     * The providers shown in rvResourceList, built from the server's zones that have a resource
     * id, with the user's own zone resources placed at the front.
     */
    List<ZoneAndResource> wpData;
    ProgressBar progressBar;
    /**
     * The resource id sent as resources_id; the wheel picker, the user-zone loop and
     * prepareAndSubmitRequest each overwrite it.
     */
    String resourceId;
    Button btnSubmit;
    ImageView imgSubmit;
    ServiceProviderAdapter serviceProviderAdapter;
    LinearLayout tbIdro;
    RelativeLayout rlMain;
    ImageView btnBack;
    Button BtnBack;
    ServiceItemResponse serviceItemResponse;
    RecyclerView rvResourceList;
    //time picker
    PersianCalendar persianCalendar = new PersianCalendar();
    SelectProviderCallback selectProviderCallback;
    /**
     * selectedPosition is the index of the provider marked as selected, or -1 for none;
     * selectedResource is the wpData index whose resource id is submitted, starting at 0.
     */
    int selectedPosition = -1, selectedResource = 0;
    ImageView ivArrowRight, ivArrowLeft;
    RegularTextview toolbar_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is shared with the service menu, so the code below sets the gradient
        // background, shows the tbIdro toolbar and sets the title for the edit screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_menu_fragment);
        serviceItemClickInterface = this;
        selectProviderCallback = this;
        rcSelectedService = findViewById(R.id.rcSelectedService);
        rcAllServices = findViewById(R.id.rcServicesList);
        etDescription = findViewById(R.id.etDescription);
        tvShamsiDate = findViewById(R.id.tvShamsiDate);
        tvShamsiTime = findViewById(R.id.tvShamsiTime);
        wpResources = findViewById(R.id.wpResourceList);
        progressBar = findViewById(R.id.progress);
        imgSubmit = findViewById(R.id.imgViewSubmit);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnBack = findViewById(R.id.BtnBack);
        tbIdro = findViewById(R.id.tbIdro);
        rvResourceList = findViewById(R.id.rvResourceList);
        rlMain = findViewById(R.id.rlMain);

        rlMain.setBackgroundResource(R.drawable.gradient_blue_background);
        tbIdro.setVisibility(View.VISIBLE);

        ivArrowLeft = findViewById(R.id.ivArrowLeft);
        ivArrowRight = findViewById(R.id.ivArrowRight);

        toolbar_txt = findViewById(R.id.toolbar_txt);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without setting a result, so the caller gets no edited item.
                finish();
            }
        });

        toolbar_txt.setText("ویرایش درخواست");
        // btnSubmit is hidden; editing is submitted through imgSubmit instead.
        btnSubmit.setVisibility(View.INVISIBLE);

        // Must run before getServiceItems, because its response handler reads requestItemToEdit,
        // categoryId and selectedPosition. A missing selected_position extra gives -1, which
        // leaves submit disabled until the user taps a provider.
        requestItemToEdit = (RequestItem) getIntent().getSerializableExtra("request_item");
        selectedPosition = getIntent().getIntExtra("selected_position", -1);
        categoryId = getIntent().getStringExtra("category_id");
        getServiceItems();
        imgSubmit.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        LinearLayoutManager layoutManagerSelected
                = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
        rcSelectedService.setLayoutManager(layoutManagerSelected);

        serviceItemClickInterface = this;

        selectProviderCallback = this;

        rcSelectedService = findViewById(R.id.rcSelectedService);
        rcAllServices = findViewById(R.id.rcServicesList);
        etDescription = findViewById(R.id.etDescription);
        tvShamsiDate = findViewById(R.id.tvShamsiDate);
        tvShamsiTime = findViewById(R.id.tvShamsiTime);
        progressBar = findViewById(R.id.progress);
        btnSubmit = findViewById(R.id.btnSubmit);
        rvResourceList = findViewById(R.id.rvResourceList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        rcAllServices.setLayoutManager(layoutManager);
        rcSelectedService.setLayoutManager(layoutManagerSelected);
        selectedServiceAdapter = new SelectedServiceAdapter(this, selectedService, serviceItemClickInterface);
        rcSelectedService.setAdapter(selectedServiceAdapter);
        rcSelectedService.setVisibility(View.GONE);

        getServiceItems();

        persianCalendar = new PersianCalendar();
        // One dialog instance, opened on today's Persian date, is kept and shown again on each tap
        // of the date field.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                true,
                this,
                persianCalendar.getPersianYear(),
                persianCalendar.getPersianMonth(),
                persianCalendar.getPersianDay());


        // Shows today's date and time until the server response replaces them with the request's
        // stored reserve date. The month is shown one higher than getPersianMonth returns, in the
        // same way as the picker callback below.
        String currentDate = String.valueOf(persianCalendar.getPersianYear() + "/" + (persianCalendar.getPersianMonth() + 1)
                + "/" + persianCalendar.getPersianDay());
        tvShamsiDate.setText(FormatHelper.ConvertDigitsToLatin(currentDate));

        TimePickerDialog timePickerDialog =
                TimePickerDialog.newInstance(
                        this,
                        persianCalendar.get(Calendar.HOUR_OF_DAY),
                        persianCalendar.get(Calendar.MINUTE),
                        true
                );

        // Minutes are not zero-padded, so 9 hours 5 minutes is shown as "9:5", and this text is
        // sent unchanged as the hour field.
        String currentTime = String.valueOf(persianCalendar.get(Calendar.HOUR_OF_DAY) + ":" + persianCalendar.get(Calendar.MINUTE));
        tvShamsiTime.setText(FormatHelper.ConvertDigitsToLatin(currentTime));


        tvShamsiDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                // The listener is attached on every tap and replaces the activity's own empty
                // onDateSet, so the picked date is written straight into tvShamsiDate.
                datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
                        String content = String.valueOf(year + "/" + (month + 1) + "/" + dayOfMonth);
                        FormatHelper.toPersianNumber(content);
                        tvShamsiDate.setText(FormatHelper.ConvertDigitsToLatin(content));
                    }
                });
            }
        });

        tvShamsiTime.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
                // As with the date field, this inline listener writes the picked hour and minute
                // into tvShamsiTime, overriding the activity's empty onTimeSet.
                timePickerDialog.setOnTimeSetListener(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                        String content = String.valueOf(hourOfDay + ":" + minute);
                        tvShamsiTime.setText(FormatHelper.ConvertDigitsToLatin(content));
                    }
                });
            }
        });

        imgSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting needs a marked provider (selectedPosition not -1), loaded providers,
                // and a selectedResource inside wpData; if any of these fails, the tap does
                // nothing.
                if (selectedPosition != -1 && wpData != null && selectedResource < wpData.size()) {


                    // Submitting uses selectedResource, the index found by matching the request's
                    // resource_user_id against wpData, or the index last tapped. Status "1" submits at
                    // once; any other status first shows a non-cancelable confirmation dialog.
                    if (wpData.get(selectedResource).getResourcesStatus().equals("1")) {
                        prepareAndSubmitRequest();
                    } else {
                        // A custom dialog with no title and a transparent window, so the
                        // unavailabledialog layout draws its own frame; it cannot be dismissed by
                        // back or outside touch.
                        final Dialog dialog = new Dialog(EditRequestActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.unavailabledialog);
                        dialog.show();


                        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Declining only closes the dialog and sends nothing.
                                dialog.dismiss();

                            }
                        });
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
     * Builds the services payload and sends it. Nothing happens while serviceAdapter is null,
     * which holds until getServiceItems has loaded both services and zones.
     */
    private void prepareAndSubmitRequest() {
        if (serviceAdapter != null) {
            progressBar.setVisibility(View.VISIBLE);
            JSONArray jsonArray = new JSONArray();
            // Each selected service becomes an object such as {"service_id": id, "count": n}; an
            // empty selection sends an empty array.
            List<ServiceItem> serviceSelected = serviceAdapter.getServiceSelected();
            if (serviceSelected.size() != 0) {
                for (ServiceItem item : serviceSelected) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("service_id", item.getId());
                        obj.put("count", item.getCount());
                        jsonArray.put(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Callers only reach here after checking selectedPosition, so the resource id is
            // always taken again from wpData at selectedResource, replacing any value the wheel
            // picker set.
            if (selectedPosition != -1) {
                resourceId = wpData.get(selectedResource).getResourcesId();
            }

            sendRequestService(jsonArray);
        }
    }

    /**
     * The request being edited, read from the Intent in onCreate; it supplies the grouped id sent
     * on submit and receives the edited values after a successful save.
     */
    RequestItem requestItemToEdit;

    /**
     * Posts the edited request to the shared method endpoint using the
     * serviceplanner.submitRequest method name. The JSONArray is kept so that a 401 retry can
     * resend the same payload.
     */
    public void sendRequestService(final JSONArray jsonArray) {
        String URL = WebConf_v2.METHOD_URL;

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("method", "serviceplanner.submitRequest");
            jsonBody.put("token",  mahanApplicationGlobal.values.getString("chatToken",""));
            // Date and hour are sent as the text currently shown in the two fields, with digits
            // converted to Latin.
            jsonBody.put("shamsi_date", FormatHelper.ConvertDigitsToLatin(tvShamsiDate.getText().toString()));
            jsonBody.put("hour", FormatHelper.ConvertDigitsToLatin(tvShamsiTime.getText().toString()));
            jsonBody.put("resources_id", resourceId);
            jsonBody.put("description", etDescription.getText().toString());
            // services_and_count is sent as the array's JSON text, a string, not as a nested
            // array.
            jsonBody.put("services_and_count", jsonArray.toString());
            // grouped_requests_id links this submission to the existing request, which makes the
            // call an edit rather than a new request.
            jsonBody.put("grouped_requests_id", requestItemToEdit.getCommon().getRequest_unique_id());

        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The spinner is hidden first, so it disappears whatever the response holds; a
                // reply with no parsable result status shows nothing else.
                progressBar.setVisibility(View.GONE);

                Gson gson = new Gson();

                ServerResponseV2 serverResponse = gson.fromJson(response.toString(), ServerResponseV2.class);

                try {
                    String output = gson.fromJson(response.get("output").toString(), String.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (serverResponse != null && serverResponse.getResultStatus() != null) {

                    if (serverResponse.getResultStatus().getCode() == 200) {
                        SweetAlertDialog dialog = new SweetAlertDialog(EditRequestActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                        dialog.setTitleText("موفق").setConfirmText(getResources().getString(R.string.OK)).setContentText("درخواست شما با موفقیت ویرایش گردید ").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // Applies the submitted description, combined "date time" reserve
                                // value and service list to the in-memory request, in the same
                                // space-separated form that getServiceItems splits when loading.
                                requestItemToEdit.getCommon().setRequest_description(etDescription.getText().toString());
                                requestItemToEdit.getCommon().setRequest_reserve_date(tvShamsiDate.getText().toString() + " " + tvShamsiTime.getText().toString());
                                requestItemToEdit.getCommon().setRequest_description(etDescription.getText().toString());
                                requestItemToEdit.setServiceId_count(allService);
                                Intent intent = new Intent();
                                intent.putExtra("request_item",  requestItemToEdit);
                                // Result code 202 with the updated request_item extra is how the
                                // caller receives the edited item.
                                setResult(202 ,intent);
                                finish();
                            }
                        }).show();

                    } else if (serverResponse.getResultStatus().getCode() == 401) {
                        // On an expired token, the token is refreshed and the identical submission
                        // is sent again.
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                sendRequestService(jsonArray);
                            }
                        });
                    } else {
                        // Any other status shows the server's message and closes the screen when
                        // confirmed, without returning a result.
                        SweetAlertDialog dialog = new SweetAlertDialog(EditRequestActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("ناموفق").setConfirmText(getResources().getString(R.string.OK)).setContentText(serverResponse.getResultStatus().getMessage()).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                finish();

                            }
                        }).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressBar.setVisibility(View.GONE);
                // Network or parse failures from Volley only show a short toast; the screen stays
                // open so the user can submit again.
                Toast.makeText(EditRequestActivity.this, "خطای سرور!!", Toast.LENGTH_SHORT).show();


            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Both requests send the same User-Agent and stored session cookie; an absent
                // cookie is sent as an empty value.
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES  ,""));
                return headers;
            }
        };
        // A 20-second timeout with zero retries, so a slow server produces one error callback
        // rather than duplicate submissions.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20 * 1000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(EditRequestActivity.this).addToRequestQueue(jsonObjectRequest);

    }


    @Override
    public void selecteService(int position, String serviceStatus) {

        // Any status other than "add" removes the first entry in selectedService whose id matches
        // the tapped service; a service that is not present leaves the list unchanged.
        if (!serviceStatus.equals("add")) {

            for (int i = 0; i < selectedService.size(); i++) {


                if (selectedService.get(i).getId().equals(allService.get(position).getId())) {
                    selectedService.remove(i);
                    selectedServiceAdapter.notifyDataSetChanged();
                    break;
                }
            }


        } else {
            // Adding does not check for duplicates, so the same service can appear more than once
            // in selectedService.
            selectedService.add(allService.get(position));
            selectedServiceAdapter.notifyDataSetChanged();

        }


    }


    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // The position indexes wpData, so the wheel's data is assumed to be in the same order as
        // wpData.
        resourceId = wpData.get(position).getResourcesId();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {

    }

    @Override
    public void removeSelectedService(int position) {

    }

    /**
     * "-1" is sent as category_id when the Intent has no category_id extra, since onCreate assigns
     * whatever getStringExtra returns.
     */
    String categoryId = "-1";

    /**
     * Loads the category's services and zones and fills every editable field from
     * requestItemToEdit. All the UI state used by submit is set up in the success branch.
     */
    public void getServiceItems() {
        String URL = WebConf_v2.METHOD_URL;

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("method", "serviceplanner.getServicesByCategoryId");
            jsonBody.put("token",  mahanApplicationGlobal.values.getString("chatToken",""));
            jsonBody.put("category_id", categoryId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The spinner is hidden on every response, including error statuses and unparsable
                // bodies.
                progressBar.setVisibility(View.GONE);


                Gson gson = new Gson();
                ServiceItemOutput serviceItemOutput = gson.fromJson(response.toString(), ServiceItemOutput.class);
                if (serviceItemOutput != null && serviceItemOutput.getResultStatus() != null) {
                    if (serviceItemOutput.getResultStatus().getCode() == 200) {

                        if (serviceItemOutput != null && serviceItemOutput.getOutput() != null) {
                            // Both the services and the zone list must be present; otherwise
                            // wpData, the adapters and the form are left as they are.
                            if (serviceItemOutput.getOutput().getServices() != null && serviceItemOutput.getOutput().getAllZones() != null) {

                                try {
                                    serviceItemResponse = serviceItemOutput.getOutput();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // Zones without a resource id are dropped, so each wpData entry
                                // can be submitted as resources_id.
                                wpData = new ArrayList<>();
                                for (ZoneAndResource item : serviceItemOutput.getOutput().getAllZones()) {
                                    if (item.getResourcesId() != null) {
                                        wpData.add(item);
                                    }
                                }


                                LinearLayoutManager layoutManager = new LinearLayoutManager(EditRequestActivity.this);
                                rcAllServices.setLayoutManager(layoutManager);
                                allService = serviceItemResponse.getServices();
                                rcAllServices.setAdapter(serviceAdapter);

                                List<ZoneAndResource> userZone = serviceItemOutput.getOutput().getUserZone();
                                if (userZone != null && serviceItemOutput.getOutput().getUserZone().size() > 0) {

                                    if (serviceItemOutput.getOutput().getUserZone().get(0) != null) {
                                        if (serviceItemOutput.getOutput().getUserZone().get(0).getResourcesId() != null) {
                                            // Each valid user zone is inserted at index 0, so they
                                            // end up in reverse order ahead of the other zones:
                                            // user zones A then B give B, A, followed by the
                                            // remaining zones. resourceId ends as the last user
                                            // zone's id.
                                            for (final ZoneAndResource item : serviceItemOutput.getOutput().getUserZone()) {
                                                if (item != null && item.getResourcesId() != null) {

                                                    wpData.add(0 , item);

                                                }
                                                resourceId = item.getResourcesId();


                                            }
                                        }
                                    }

                                }



                                // Copies each stored count onto the matching service, comparing by
                                // id and stopping at the first match.
                                for (final ServiceItem itemToEdit : requestItemToEdit.getServiceId_count()) {

                                    for (final ServiceItem item : allService) {
                                            if (itemToEdit.getId().equals(item.getId())) {
                                                item.setCount(itemToEdit.getCount());
                                                break;
                                            }

                                    }
                                }

                                // reserve date is stored as "date time"
                                String dateToEdit = requestItemToEdit.getCommon().getRequest_reserve_date();
                                // With fewer than two space-separated parts, today's date and time
                                // are shown instead, the date with Persian digits.
                                String[] dateToEditArray = dateToEdit.split(" ");
                                if (dateToEditArray.length >= 2) {
                                    tvShamsiDate.setText(dateToEditArray[0]);
                                    tvShamsiTime.setText(dateToEditArray[1]);
                                } else {
                                    String currentDate = PersianNumber.setPersianNumbers(String.valueOf(persianCalendar.getPersianYear() + "/" +
                                            (persianCalendar.getPersianMonth() + 1) + "/" + persianCalendar.getPersianDay()));

                                    tvShamsiDate.setText(currentDate);

                                    String currentTime = String.valueOf(persianCalendar.get(Calendar.HOUR_OF_DAY) + ":" + persianCalendar.get(Calendar.MINUTE));
                                    tvShamsiTime.setText(currentTime);

                                }
                                // The stored description is shown with Persian digits;
                                // sendRequestService later sends the field's text as it is.
                                etDescription.setText(PersianNumber.setPersianNumbers(requestItemToEdit.getCommon().getRequest_description()));
                                if (selectedPosition != -1 && !wpData.isEmpty()) {
                                    // When the caller passed a selected position, the first
                                    // provider is marked as selected. After the user-zone inserts,
                                    // that is the user's own zone resource, or otherwise the first
                                    // zone that has a resource id; with none, nothing is marked.
                                    wpData.get(0).setIsSelected(true);
                                    selectedPosition = 0;
                                }

                                // The provider list is rebuilt from wpData after the selection
                                // flag is set, so the adapter shows the pre-selected provider.
                                serviceProviderAdapter = new ServiceProviderAdapter(EditRequestActivity.this, wpData, selectProviderCallback);
                                rvResourceList.setLayoutManager(new LinearLayoutManager(EditRequestActivity.this, RecyclerView.HORIZONTAL, true));
                                rvResourceList.setAdapter(serviceProviderAdapter);

                                // allService is taken again from the response, and every service
                                // whose id appears in the request's list takes that count.
                                // Services with no match keep the count the server sent.
                                allService = serviceItemOutput.getOutput().getServices();
                                for (int i = 0; i < allService.size(); i++) {
                                    for (int j = 0; j < requestItemToEdit.getServiceId_count().size(); j++) {
                                        if (allService.get(i).getId().equals(requestItemToEdit.getServiceId_count().get(j).getId())) {
                                            allService.get(i).setCount(requestItemToEdit.getServiceId_count().get(j).getCount());
                                        }

                                    }
                                }
                                // A new ServiceAdapter is created here, which makes serviceAdapter
                                // non-null and enables prepareAndSubmitRequest.
                                serviceAdapter = new ServiceAdapter(EditRequestActivity.this, allService, serviceItemClickInterface);
                                rcAllServices.setAdapter(serviceAdapter);


                                // selectedResource becomes the first wpData index whose resource
                                // id equals the request's resource_user_id. With no match it keeps
                                // its earlier value, 0 at first, so the first provider would be
                                // submitted.
                                for (int i = 0; i < wpData.size(); i++) {
                                    if (requestItemToEdit.getCommon().getResource_user_id().equals(wpData.get(i).getResourcesId())) {
                                        selectedResource = i;
                                        break;
                                    }
                                }


                            }
                        }
                    } else if (serviceItemOutput.getResultStatus().getCode() == 401) {
                        // After a token refresh the whole load is repeated, which rebuilds wpData
                        // and both adapters.
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                getServiceItems();

                            }
                        });
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed load only hides the spinner, leaving serviceAdapter null so submit does
                // nothing.
                progressBar.setVisibility(View.GONE);

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES  ,""));
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20 * 1000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(EditRequestActivity.this).addToRequestQueue(jsonObjectRequest);

    }


    @Override
    public void selectedItem(int position) {
        // Clears the flag on the previously selected provider before setting the new one, so that
        // only one provider is marked. Nothing is cleared when no provider has been selected yet.
        if (selectedPosition != -1) {
            wpData.get(selectedPosition).setIsSelected(false);
        }
        // The tapped index becomes both the marked provider and the submitted resource, replacing
        // the resource matched from resource_user_id.
        wpData.get(position).setIsSelected(true);
        selectedPosition = position;
        selectedResource = position;
        // A full refresh redraws both the old and the new provider rows after their flags change.
        serviceProviderAdapter.notifyDataSetChanged();
    }
}
