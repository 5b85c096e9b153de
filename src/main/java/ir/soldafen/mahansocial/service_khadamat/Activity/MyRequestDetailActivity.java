/*
 * Shows the details of one service request handed over in the launching Intent. onCreate binds the
 * layout's views and reads the RequestItem from the "req_item" extra. It then fills the screen in
 * order: a border chosen by request status, the date and time split out of the reserve date, the
 * id, both descriptions and the rating, and last a list of the request's services through
 * ServiceInReqDetailAdapter. Everything is read once at creation and never reloaded.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestItem;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PersianNumber;
import ir.soldafen.mahansocial.service_khadamat.Adapter.ServiceInReqDetailAdapter;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MyRequestDetailActivity extends Activity {

    TextView tv_reqDate, tv_reqTime, tv_description, tv_reqNumber, tv_serviceProviderName
            , tv_serviceProviderDsc;
    RatingBar ratingBar;

    ProgressBar progressBar;

    /**
     * Deserialized from the "req_item" extra in onCreate; every value shown is read through
     * getCommon(), so the caller must supply a RequestItem whose common part is present.
     */
    RequestItem requestItem;

    RecyclerView rcServiceList;
    ServiceInReqDetailAdapter serviceInReqDetailAdapter;

    RelativeLayout rlBorderStatus;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_request_detail);

        tv_reqDate = (TextView) findViewById(R.id.tv_reqDate);
        tv_reqTime = (TextView) findViewById(R.id.tv_reqTime);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_reqNumber = (TextView) findViewById(R.id.tv_reqNumber);
        tv_serviceProviderName = (TextView) findViewById(R.id.tv_serviceProviderName);
        tv_serviceProviderDsc = (TextView) findViewById(R.id.tv_serviceProviderDsc);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar_reqRate);
        rlBorderStatus = (RelativeLayout) findViewById(R.id.rlBorderStatus);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        // Hidden from the start; the rating assigned further down only sets its value.
        ratingBar.setVisibility(View.GONE);

        rcServiceList = (RecyclerView) findViewById(R.id.rcServiceList);


        requestItem = (RequestItem) getIntent().getSerializableExtra("req_item");

        //set border by request status
        switch (requestItem.getCommon().getRequest_status()) {
            case "1":
                rlBorderStatus.setBackgroundResource(R.drawable.dark_blue_border);
                break;
            case "2":
                rlBorderStatus.setBackgroundResource(R.drawable.yellow_border);
                break;
            case "3":
                rlBorderStatus.setBackgroundResource(R.drawable.green_border);
                break;
            case "4":
                rlBorderStatus.setBackgroundResource(R.drawable.red_border);
                break;
            // Statuses "4" and "5" share the red border.
            case "5":
                rlBorderStatus.setBackgroundResource(R.drawable.red_border);
                break;
            // Any other status string falls back to the same dark blue border as "1".
            default:
                rlBorderStatus.setBackgroundResource(R.drawable.dark_blue_border);
        }

        // Splits on single spaces: a value "D T" gives date D and time T, each passed through
        // PersianNumber; a value with no space leaves both text views untouched, and parts after
        // the second are ignored.
        String[] str = requestItem.getCommon().getRequest_reserve_date().split(" ");
        if (str.length >= 2) {
            tv_reqDate.setText("" + PersianNumber.setPersianNumbers(str[0]));
            tv_reqTime.setText("" + PersianNumber.setPersianNumbers(str[1]));

        }

        tv_reqNumber.setText("#" + PersianNumber.setPersianNumbers(requestItem.getCommon().getRequest_unique_id()));
        tv_description.setText("توضیحات من: " + PersianNumber.setPersianNumbers(requestItem.getCommon().getRequest_description()));
        tv_serviceProviderName.setText("سرویس دهنده : " + requestItem.getCommon().getFullname());

        // A missing provider response still gets its label, followed by a dashed placeholder, so
        // the text never reads null.
        if (requestItem.getCommon().getResponse_description() != null)
            tv_serviceProviderDsc.setText("توضیحات سرویس دهنده : " + requestItem.getCommon().getResponse_description());
        else
            tv_serviceProviderDsc.setText("توضیحات سرویس دهنده : -----");

        // The rate arrives as a string and is parsed with Float.valueOf; a null rate becomes zero.
        if (requestItem.getCommon().getRequest_rating_rate() != null)
            ratingBar.setRating(Float.valueOf(requestItem.getCommon().getRequest_rating_rate()));
        else
            ratingBar.setRating(0f);

        rcServiceList.setLayoutManager(new LinearLayoutManager(MyRequestDetailActivity.this));
        // The adapter gets the request's service id counts and the same status string that chose
        // the border above.
        serviceInReqDetailAdapter = new ServiceInReqDetailAdapter(MyRequestDetailActivity.this, requestItem.getServiceId_count(), "my", requestItem.getCommon().getRequest_status());
        rcServiceList.setAdapter(serviceInReqDetailAdapter);

    }
}
