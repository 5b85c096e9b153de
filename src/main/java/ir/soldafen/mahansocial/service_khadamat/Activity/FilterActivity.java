/*
 * Lets the user narrow a request list by status, service category and a Persian date range, then
 * hands the choice back to the screen that opened it. onCreate reads the current filter from the
 * intent extras, fills the status spinner locally and starts a network load for the category
 * spinner. The reply to that load later preselects the category that came in. Submit packs the
 * chosen status position, category id and Latin-digit dates into a result intent, and back sends a
 * cancellation marker instead. The views and the category list are shared between onCreate's
 * listeners and the asynchronous reply, so submit must cope with categories that have not arrived
 * yet.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.gson.Gson;
import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.Adapter.CustomSpinnerAdapter;
import ir.soldafen.mahansocial.IdroClass.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceCategory;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceCategoryResponse;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.PersianNumber;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FilterActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener , DatePickerDialog.OnDateSetListener{

    /**
     * Passed to setResult as the result code by both submit and back, so the caller sees 100 in
     * onActivityResult rather than RESULT_OK.
     */
    private static final int FILTER_REQUEST = 100;
    /**
     * The same extra keys serve the incoming intent and the outgoing result, so the caller reads
     * back the names it sent.
     */
    private static final String FILTER_NUMBER = "filter_number";
    private static final String CATEGORY_ID = "category_id";
    private static final String FROM_DATE = "from_date";
    private static final String TILL_DATE = "till_date";
    int filterNumber=0;
    /**
     * onCreate replaces this with the incoming extra, which may be null; the category reply
     * compares it against each category's id.
     */
    String category_id = "-1";
    String from_date = "";
    String till_date = "";
    Spinner spCategory,spStatus;
    TextView tvFromDate,tvTillDate;
    Button btnSubmitFilter,btnClearFilters;
    ImageView ivBack;
    /**
     * Set only by a successful category reply; its index i sits at spinner position i+1 because of
     * the leading all entry.
     */
    List<ServiceCategory> serviceCategoryList;
    /**
     * The field starts at 0, but onCreate reads the extra with default 1, so the category spinner
     * shows unless the caller passes 0 explicitly.
     */
    int serviceProvider = 0;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so the Calligraphy library can apply its custom fonts to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_service);
        // Cleared before any listener exists so the programmatic setSelection calls below are not
        // taken as user choices.
        touch=false;
        // Must follow setContentView, since init looks the views up in the inflated layout, and
        // must come before every line that touches them.
        init();

        // Missing extras arrive as null for the strings and 0 for the status index. A null
        // category_id, as My Requests sends for all categories, preselects the "all" entry.
        filterNumber = getIntent().getIntExtra(FILTER_NUMBER,0);
        category_id = getIntent().getStringExtra(CATEGORY_ID);
        from_date = getIntent().getStringExtra(FROM_DATE);
        till_date = getIntent().getStringExtra(TILL_DATE);
        serviceProvider = getIntent().getIntExtra("serviceProvider",1);
        // Asynchronous: the category spinner stays empty until the reply arrives, so the code
        // below cannot rely on serviceCategoryList.
        getServiceCategory();
        // Order matters because each label's position is the status number sent back: the all
        // entry is 0 and, for example, the fourth label is 3.
        ArrayList<String> listStatus = new ArrayList<>();
        listStatus.add("همه");
        listStatus.add("منتظر پاسخ");
        listStatus.add("در حال آماده سازی");
        listStatus.add("انجام شده");
        listStatus.add("رد شده");
        listStatus.add("لغو شده");

        CustomSpinnerAdapter arrayAdapterForStatus = new CustomSpinnerAdapter(FilterActivity.this,listStatus);
        spStatus.setAdapter(arrayAdapterForStatus);
        // Restores the incoming status; with no extra this is 0, the all entry.
        spStatus.setSelection(filterNumber);
        // Hiding the spinner does not stop submit from reading it, so a category preselected by
        // the reply is still returned.
        if(serviceProvider==0)
            spCategory.setVisibility(View.GONE);
        else spCategory.setVisibility(View.VISIBLE);

        // Only selections made by the user's touch update filterNumber
        spStatus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch=true;
                return false;
            }
        });
        btnSubmitFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(FILTER_NUMBER,spStatus.getSelectedItemPosition());
                // Before the categories load, the spinner has no adapter and reports
                // AdapterView.INVALID_POSITION (-1), which also takes the "0" branch; position 3,
                // for instance, maps to serviceCategoryList index 2.
                if(spCategory.getSelectedItemPosition()>0)
                intent.putExtra(CATEGORY_ID,serviceCategoryList.get(spCategory.getSelectedItemPosition()-1).getCat_id());
                else
                    intent.putExtra(CATEGORY_ID,"0");
                // The fields show Persian digits, which are converted back to Latin digits here;
                // an untouched or cleared field yields an empty string.
                intent.putExtra(FROM_DATE, FormatHelper.ConvertDigitsToLatin(tvFromDate.getText().toString()));
                intent.putExtra(TILL_DATE, FormatHelper.ConvertDigitsToLatin(tvTillDate.getText().toString()));
                // The result must be set before finish so it is delivered to the caller.
                setResult(FILTER_REQUEST,intent);
                finish();

            }
        });
        tvFromDate.setText(PersianNumber.setPersianNumbers(from_date));
        tvTillDate.setText(PersianNumber.setPersianNumbers(till_date));


        persianCalendar=new PersianCalendar();
        // One dialog serves both date fields and opens on today's Persian date; the activity is
        // only its initial listener.
        final DatePickerDialog datePickerDialogDate = DatePickerDialog.newInstance(FilterActivity.this,persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());

        int year = persianCalendar.getPersianYear();
        // PersianCalendar months are zero-based, hence the +1.
        int month = persianCalendar.getPersianMonth() + 1;
        int Day = persianCalendar.getPersianDay();
        String NowDate = FormatHelper.toPersianNumber(String.valueOf(year) + "/" + String.valueOf(month)+ "/" + String.valueOf(Day));



        tvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialogDate.show(getFragmentManager(),"Datepickerdialog");
                // Installing a new listener on every click routes the picked date to the field
                // that opened the dialog; the most recent click wins.
                datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int month, int day) {

                        // The picker month is zero-based: index 0 becomes 1, so the text reads
                        // year/1/day before its digits are turned Persian.
                        month = month + 1;
                        String persianfromDate =year + "/" + month + "/" + day ;
                        persianfromDate = FormatHelper.toPersianNumber(persianfromDate);
                        tvFromDate.setText(persianfromDate);
                    }
                });

            }
        });
        tvTillDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialogDate.show(getFragmentManager(),"Datepickerdialog");
                datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                        month = month + 1;
                        String persianfromDate =year + "/" + month + "/" + day ;
                        persianfromDate = FormatHelper.toPersianNumber(persianfromDate);
                        tvTillDate.setText(persianfromDate);
                    }
                });

            }
        });
        // Spinner selection callbacks can arrive after layout, so the touch flag, not the order of
        // registration, decides whether filterNumber changes.
        spStatus.setOnItemSelectedListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnClearFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 0 is the all entry in both spinners, and the blanked dates make submit
                // send empty strings.
                spCategory.setSelection(0);
                filterNumber=0;
                spStatus.setSelection(filterNumber);
                tvFromDate.setText("");
                tvTillDate.setText("");
            }
        });
    }

    /**
     * Back reports -1 for the status, category and from date so the caller can recognise a
     * cancelled filter. TILL_DATE is not set. The result is set before super.onBackPressed()
     * finishes the screen, which delivers it; the finish() after it has nothing left to do.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(FILTER_NUMBER,-1);
        intent.putExtra(CATEGORY_ID,"-1");
        intent.putExtra(FROM_DATE, "-1");
        setResult(FILTER_REQUEST,intent);
        super.onBackPressed();
        finish();
    }

    /**
     * Binds the widgets from activity_filter_service; every other method assumes these fields are
     * set.
     */
    private void init() {
        spCategory = (Spinner)findViewById(R.id.spCategory);
        spStatus = (Spinner)findViewById(R.id.spStatus);
        tvFromDate = (TextView)findViewById(R.id.tvFromDate);
        btnSubmitFilter = (Button)findViewById(R.id.btnSubmitFilter);
        ivBack = (ImageView)findViewById(R.id.ivBack);
        btnClearFilters = (Button)findViewById(R.id.btnClearFilters);
        tvTillDate=(TextView)findViewById(R.id.tvTillDate);
    }

    DatePickerDialog.OnDateSetListener onDateSetListener;
    PersianCalendar persianCalendar;
    /**
     * Posts a JSON body naming the method and carrying the stored chat token, sends the stored
     * cookies as headers, and fills spCategory when Volley delivers the reply on the main thread.
     */
    public void getServiceCategory() {
        String url = WebConf_v2.METHOD_URL;
        JSONObject js = new JSONObject();
        try {
            js.put("method", "serviceplanner.getCategories");
            // An absent token is sent as an empty string.
            js.put("token", mahanApplicationGlobal.values.getString("chatToken",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, url, js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {

                ServiceCategoryResponse userCategoryResponse = new Gson().fromJson(data.toString(), ServiceCategoryResponse.class);
                if (userCategoryResponse != null && userCategoryResponse.getResultStatus() != null) {
                    if (userCategoryResponse.getResultStatus().getCode() == 200) {
                        // An empty list leaves the spinner without an adapter, so submit then
                        // returns category "0".
                        if (userCategoryResponse.getOutput().size() > 0) {
                            serviceCategoryList = userCategoryResponse.getOutput();

                            ArrayList<String> list = new ArrayList<String>();
                            list.add("همه");
                            // Stays -1 when category_id is null or matches no id, so the selection
                            // falls to 0, the all entry; a match at i = 2 selects position 3.
                            int indexToSelect = -1;
                            for(int i=0;i<serviceCategoryList.size();i++) {
                                list.add(serviceCategoryList.get(i).getCat_title());
                                if(category_id != null && category_id.equals(serviceCategoryList.get(i).getCat_id()))
                                    indexToSelect=i;
                            }

                            CustomSpinnerAdapter arrayAdapter = new CustomSpinnerAdapter(FilterActivity.this, list);
                            spCategory.setAdapter(arrayAdapter);

                            // Shift by one for the leading "all" entry
                            spCategory.setSelection(indexToSelect+1);
                        }

                    } else {
                        // A non-200 code shows the server's own message, while a missing body or
                        // status falls to the generic error below.
                        Toast.makeText(FilterActivity.this, userCategoryResponse.getResultStatus().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FilterActivity.this, "خطای سرور!!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or timeout failure: the spinner keeps what it had, so submit still
                // returns category "0" if nothing loaded.
                Toast.makeText(FilterActivity.this, "خطای سرور!!", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", Statics.USER_AGENT);
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES,""));
                return params;
            }
        };
        // 20000 ms timeout, zero retries and a backoff multiplier of 1.0 make this a single
        // attempt.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(objectRequest);
    }
    /**
     * Set by the touch listener and consumed by the next onItemSelected, so only the first
     * selection after a touch counts.
     */
    boolean touch;
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(touch){
            filterNumber = position;
            touch=false;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }



    /**
     * Receives the dialog's dates only until a field's click handler installs its own listener,
     * and it does nothing with them.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }
}
