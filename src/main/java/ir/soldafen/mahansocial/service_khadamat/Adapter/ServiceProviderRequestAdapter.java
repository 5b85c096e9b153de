/*
 * Renders service requests as cards. Each card has a coloured status badge, reserve date and time,
 * a text list of requested services with counts, the requester name and image, and the request id.
 * A nested horizontal strip of service images sits under the text. Taps on the info area or the
 * services text report the bound position to RequestClickInterface, and any JSONException is
 * caught and printed here. The rating, reminder and menu views are hidden on every row.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestItem;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceItem;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PersianNumber;
import ir.soldafen.mahansocial.service_khadamat.interfaces.RequestClickInterface;

import java.util.List;

import org.json.JSONException;

public class ServiceProviderRequestAdapter extends RecyclerView.Adapter<ServiceProviderRequestAdapter.RequestViewHolder> {

    private Context context;
    List<RequestItem> requestItems;
    RequestClickInterface requestClickInterface;

    public ServiceProviderRequestAdapter(Context context, List<RequestItem> requestItems, RequestClickInterface requestClickInterface) {
        this.context = context;
        this.requestItems = requestItems;
        this.requestClickInterface = requestClickInterface;
    }

    @NonNull
    @Override
    public RequestViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RequestViewHolder(LayoutInflater.from((viewGroup.getContext()))
                .inflate(R.layout.request_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RequestViewHolder viewHolder, final int position) {
        // Status codes "1" to "5" each set fixed label text and a badge background. "4" and "5"
        // share the red background but have different labels.
        switch (requestItems.get(position).getCommon().getRequest_status()) {
            case "1":
                viewHolder.tv_status.setText("\u0645\u0646\u062a\u0638\u0631 \u067e\u0627\u0633\u062e");
                viewHolder.rlStatus.setBackgroundResource(R.drawable.bg_blue_pending);
                break;

            case "2":
                viewHolder.tv_status.setText("\u062f\u0631\u062d\u0627\u0644 \u0622\u0645\u0627\u062f\u0647 \u0633\u0627\u0632\u06cc");
                viewHolder.rlStatus.setBackgroundResource(R.drawable.bg_yellow_process);
                break;

            case "3":
                viewHolder.tv_status.setText("\u0627\u0646\u062c\u0627\u0645 \u0634\u062f");
                viewHolder.rlStatus.setBackgroundResource(R.drawable.bg_green_done);
                break;

            case "4":
                viewHolder.tv_status.setText("\u0631\u062f \u0634\u062f");
                viewHolder.rlStatus.setBackgroundResource(R.drawable.bg_red_cancel);
                break;
            case "5":
                viewHolder.tv_status.setText("\u0644\u063a\u0648 \u0634\u062f");
                viewHolder.rlStatus.setBackgroundResource(R.drawable.bg_red_cancel);
                break;

        }

        String str = requestItems.get(position).getCommon().getRequest_reserve_date();

        // The reserve date is split on single spaces: the first piece goes to the date view and
        // the second to the time view, e.g. "x y" gives date "x" and time "y". With fewer than two
        // pieces neither view is set on this bind.
        String resultDateTime[] = str.split(" ");

        if (resultDateTime.length >= 2) {
            viewHolder.tv_reqDate.setText(PersianNumber.setPersianNumbers(resultDateTime[0]));
            viewHolder.tv_reqTime.setText(PersianNumber.setPersianNumbers(resultDateTime[1]));
        }

        // Three services per line
        StringBuilder requestBuilder = new StringBuilder();
        // Counts the services appended so far, to decide where the line breaks fall.
        int countTest = 0;
        for (ServiceItem item : requestItems.get(position).getServiceId_count()) {
            // Each entry is title, " : ", count and a fixed unit text, followed by four tabs as
            // spacing.
            requestBuilder.append(item.getTitle()).append(" : ").append(item.getCount()).append("\u0639\u062f\u062f")
                    .append("\t\t\t\t");
            ++countTest;
            // A newline follows every third entry, e.g. with 7 services the breaks come after the
            // 3rd and 6th, and the 7th sits alone on the last line.
            requestBuilder.append(countTest % 3 == 0 ? "\n" : "");
        }

        // Fixed prefix text followed by the receiver's full name.
        viewHolder.tvServiceSender.setText("\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u06a9\u0646\u0646\u062f\u0647: " + requestItems.get(position).getCommon().getReceiver_fullname());
        viewHolder.tvServiceSender.setVisibility(View.VISIBLE);

        // Lets the services text scroll inside its view when it is longer than the view's height.
        viewHolder.tv_services.setMovementMethod(new ScrollingMovementMethod());
        viewHolder.tv_services.setText(requestBuilder.toString());
        viewHolder.ratingBar.setVisibility(View.GONE);
        viewHolder.img_setRemember.setVisibility(View.GONE);
        viewHolder.img_menu.setVisibility(View.GONE);

        // Both listeners use the position captured at bind time and call the same selectedItem, so
        // either area opens the same request.
        viewHolder.ll_RequestInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    requestClickInterface.selectedItem(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        viewHolder.tv_services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    requestClickInterface.selectedItem(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // A new layout manager and image adapter are built on every bind, fed the same service
        // list used for the text above.
        viewHolder.rvServiceImage.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        viewHolder.rvServiceImage.setAdapter(new ServiceProviderImageAdapter(context, requestItems.get(position).getServiceId_count()));
        // A null image sets the placeholder, so a recycled row never keeps another sender's
        // picture.
        if (requestItems.get(position).getCommon().getUser_image() != null) {
            Picasso.with(context).load(requestItems.get(position).getCommon().getUser_image()).into(viewHolder.imvSenderUser);
        }else {
            viewHolder.imvSenderUser.setImageResource(R.drawable.user_pic);
        }
        // Formats the id as "#" followed by the id and then converts the digits, e.g. "42" gives
        // "#42" in Persian digits.
        viewHolder.tvRequestId.setText(PersianNumber.setPersianNumbers(String.format("#%s", requestItems.get(position).getCommon().getRequest_unique_id())));
    }


    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    public class RequestViewHolder extends RecyclerView.ViewHolder {

        TextView tv_status, tv_reqDate, tv_reqTime, tv_services, tvServiceSender, tvRequestId;
        ImageView img_menu, img_setRemember, imvSenderUser;
        RatingBar ratingBar;
        LinearLayout ll_RequestInfo;
        RelativeLayout rl_requestView, rlStatus;
        RecyclerView rvServiceImage;

        public RequestViewHolder(View view) {
            super(view);

            tv_status = view.findViewById(R.id.tv_requestStatus);
            tv_reqDate = view.findViewById(R.id.tv_requestDate);
            tv_services = view.findViewById(R.id.tv_services);
            img_menu = view.findViewById(R.id.img_requestMenu);
            img_setRemember = view.findViewById(R.id.img_requestRemember);
            ll_RequestInfo = view.findViewById(R.id.llRequestInfo);
            rl_requestView = view.findViewById(R.id.rl_requestView);
            ratingBar = view.findViewById(R.id.requestRating);
            rlStatus = view.findViewById(R.id.rlStatus);
            tvServiceSender = view.findViewById(R.id.tvServiceSender);
            tv_reqTime = view.findViewById(R.id.tv_requestTime);
            rvServiceImage = view.findViewById(R.id.rvServiceImage);
            imvSenderUser = view.findViewById(R.id.imvSenderUser);
            tvRequestId = view.findViewById(R.id.tvRequestId);
        }
    }
}
