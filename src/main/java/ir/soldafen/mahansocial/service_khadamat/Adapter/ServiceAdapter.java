/*
 * Lists every service in a category with controls for picking a quantity: an add button while the
 * count is 0, and plus/minus buttons with the count once it is above 0. Each change is written
 * straight into the ServiceItem in the shared list. getServiceSelected later collects every item
 * whose count is nonzero. The status only sets the background and whether the add button is
 * enabled; it does not hide the plus and minus buttons of an item that already has a count.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceItem;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PersianNumber;
import ir.soldafen.mahansocial.service_khadamat.interfaces.ServiceItemClickInterface;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {
    private Context context;
    private List<ServiceItem> allService;
    private ServiceItemClickInterface serviceItemClickCallback;

    public ServiceAdapter(Context context, List<ServiceItem> allService, ServiceItemClickInterface serviceItemClickCallback) {
        this.context = context;
        this.allService = allService;
        this.serviceItemClickCallback = serviceItemClickCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_service_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Status "1" gets the normal background, and anything else the gray one plus a disabled
        // add button. getStatus must not be null, or equals throws. Both branches set the enabled
        // state, so recycled rows are reset.
        if (allService.get(position).getStatus().equals("1")) {
            holder.rlServiceItem.setBackground(context.getResources().getDrawable(R.drawable.bg_with_shadow));
            holder.tvAddService.setEnabled(true);
        } else {
            holder.rlServiceItem.setBackground(context.getResources().getDrawable(R.drawable.bg_gray));
            holder.tvAddService.setEnabled(false);
        }

        if (allService.get(position).getTitle() != null)
            holder.tvServiceName.setText(allService.get(position).getTitle());

        if (allService.get(position).getServiceImage() != null) {
            Picasso.with(context)
                    .load(allService.get(position).getServiceImage())
                    .transform(new CircleTransform())
                    .into(holder.imgViewServicePic);
        } else {
            holder.imgViewServicePic.setImageResource(R.drawable.profile_list_group);
        }

        // Both branches set the visibility of both views, so a recycled row never shows the add
        // button and the counter together.
        if (allService.get(position).getCount() == 0) {
            holder.tvAddService.setVisibility(View.VISIBLE);
            holder.rlChangeServiceCount.setVisibility(View.GONE);
        } else {
            holder.tvAddService.setVisibility(View.GONE);
            holder.rlChangeServiceCount.setVisibility(View.VISIBLE);
        }
        // The count text is written on every bind, including 0, because the plus and minus
        // handlers read their starting value back from this text.
        holder.tvServiceCount.setText(PersianNumber.setPersianNumbers(String.valueOf(allService.get(position).getCount())));

        // Adding starts the count at 1 and swaps the add button for the counter without a full
        // rebind.
        holder.tvAddService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.tvServiceCount.setText(PersianNumber.setPersianNumbers("1"));
                allService.get(position).setCount(1);
                holder.tvAddService.setVisibility(View.GONE);
                holder.rlChangeServiceCount.setVisibility(View.VISIBLE);
            }
        });

        holder.tvPlusServiceCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new value comes from the displayed text, not the model, and the text is
                // parsed again before the count is stored. For example, a row showing 2 shows 3
                // after a tap on plus and stores 3.
                int count = Integer.valueOf(holder.tvServiceCount.getText().toString()) + 1;
                holder.tvServiceCount.setText(PersianNumber.setPersianNumbers("" + count));
                allService.get(position).setCount(Integer.valueOf(holder.tvServiceCount.getText().toString()));
            }
        });

        holder.tvMinusServiceCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus is reachable only while the counter is shown, so the text holds at least
                // 1. Going from 1 to 0 shows "0", hides the counter and brings the add button
                // back, while going from 3 just shows 2.
                int count = Integer.valueOf(holder.tvServiceCount.getText().toString()) - 1;
                if (count == 0) {
                    holder.tvServiceCount.setText(PersianNumber.setPersianNumbers("0"));
                    holder.rlChangeServiceCount.setVisibility(View.GONE);
                    holder.tvAddService.setVisibility(View.VISIBLE);
                } else {
                    holder.tvServiceCount.setText(PersianNumber.setPersianNumbers("" + count));
                }
                // The count is stored after either branch, so reaching 0 drops the item from what
                // getServiceSelected returns.
                allService.get(position).setCount(count);
            }
        });
    }

    @Override
    public int getItemCount() {
        return allService.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvServiceName;
        private ImageView imgViewServicePic;
        private TextView tvAddService;
        private RelativeLayout rlChangeServiceCount;
        private RelativeLayout rlServiceItem;
        private TextView tvPlusServiceCount;
        private TextView tvMinusServiceCount;
        private TextView tvServiceCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvServiceName = itemView.findViewById(R.id.tvServiceTitle);
            imgViewServicePic = itemView.findViewById(R.id.imgServicePic);
            rlChangeServiceCount = itemView.findViewById(R.id.rlChangeServiceCount);
            rlServiceItem = itemView.findViewById(R.id.rlServiceItem);
            tvPlusServiceCount = itemView.findViewById(R.id.tvPlusServiceCount);
            tvMinusServiceCount = itemView.findViewById(R.id.tvMinusServiceCount);
            tvServiceCount = itemView.findViewById(R.id.tvServiceCount);
            tvAddService = itemView.findViewById(R.id.tvAddService);
        }
    }

    /**
     * Returns a new list, in list order, of the same ServiceItem objects whose count is not 0.
     * Changing their counts afterwards also changes this adapter's data.
     */
    public List<ServiceItem> getServiceSelected() {
        List<ServiceItem> ServiceSelected = new ArrayList<>();
        for (ServiceItem service : allService) {
            if (service.getCount() != 0)
                ServiceSelected.add(service);
        }
        return ServiceSelected;
    }


}
