/*
 * Shows the services of a request with their title, count and image, plus a marker and a label
 * telling whether each service is available. When status is "service_provider", the markers can be
 * tapped to flip an item's is_service_exist between 1 and 0 in the shared list. getAllService
 * hands that same list back so the caller can read the choices. For any other status the controls
 * are disabled, and when requestStatus is "1" the markers and the label are hidden entirely.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceItem;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PersianNumber;

import java.util.List;

public class ServiceInReqDetailAdapter extends RecyclerView.Adapter<ServiceInReqDetailAdapter.ViewHolder> {

    private Context context;
    private List<ServiceItem> allService;
    private String status;
    private String requestStatus;

    public ServiceInReqDetailAdapter(Context context, List<ServiceItem> allService, String status, String requestStatus) {
        this.context = context;
        this.allService = allService;
        this.status = status;
        this.requestStatus = requestStatus;
    }

    /**
     * Sets requestStatus to an empty string rather than null, so the equals("1") checks in
     * onBindViewHolder do not throw and take the not-"1" path.
     */
    public ServiceInReqDetailAdapter(Context context, List<ServiceItem> allService, String status) {
        this.context = context;
        this.allService = allService;
        this.status = status;
        requestStatus = "";
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_service_in_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.tvTitle.setText(allService.get(position).getTitle());
        holder.tvCount.setText(PersianNumber.setPersianNumbers("" + allService.get(position).getCount()));

        // status must not be null, or equals throws.
        if (status.equals("service_provider")) {
            holder.tvNoService.setVisibility(View.VISIBLE);
            holder.tvServiceOk.setVisibility(View.VISIBLE);
            holder.tvNoService.setEnabled(true);
            holder.tvServiceOk.setEnabled(true);
            holder.imvNewNoService.setEnabled(true);
            holder.imvNewServiceOk.setEnabled(true);
            // Both markers start invisible. Unless requestStatus is "1", the is_service_exist
            // block further down then shows one of them.
            holder.imvNewNoService.setVisibility(View.INVISIBLE);
            holder.imvNewServiceOk.setVisibility(View.INVISIBLE);
        } else {
            holder.tvNoService.setVisibility(View.VISIBLE);
            holder.tvServiceOk.setVisibility(View.VISIBLE);

            // Disabled views do not deliver clicks, so in this branch these four views only
            // display state.
            holder.imvNewNoService.setEnabled(false);
            holder.imvNewServiceOk.setEnabled(false);
            holder.tvNoService.setEnabled(false);
            holder.tvServiceOk.setEnabled(false);

            // Hides everything related to availability. The is_service_exist block below is
            // skipped in this case, so no marker is shown again.
            if (requestStatus.equals("1")) {
                holder.tvNoService.setVisibility(View.INVISIBLE);
                holder.tvServiceOk.setVisibility(View.INVISIBLE);
                holder.imvNewNoService.setVisibility(View.GONE);
                holder.imvNewServiceOk.setVisibility(View.GONE);
                holder.tvNewStatus.setVisibility(View.GONE);
            }
        }

        if (allService.get(position).getServiceImage() != null) {
            Picasso.with(context)
                    .load(allService.get(position).getServiceImage())
                    .into(holder.imvSpImage);
        } else {
            holder.imvSpImage.setImageResource(R.drawable.profile_list_group);

        }


        // Tapping the "available" marker marks the item unavailable (0). notifyDataSetChanged then
        // redraws every row from the model, and that rebind sets the same marker and red label as
        // the lines that follow.
        holder.imvNewServiceOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.imvNewNoService.setVisibility(View.VISIBLE);
                holder.imvNewServiceOk.setVisibility(View.GONE);
                allService.get(position).setIs_service_exist(0);
                notifyDataSetChanged();
                holder.tvNewStatus.setText("موجود نیست");
                holder.tvNewStatus.setTextColor(Color.RED);
            }
        });
        // The reverse of the handler above: tapping the "unavailable" marker sets 1 and shows the
        // black "available" label.
        holder.imvNewNoService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.imvNewNoService.setVisibility(View.GONE);
                holder.imvNewServiceOk.setVisibility(View.VISIBLE);
                allService.get(position).setIs_service_exist(1);
                notifyDataSetChanged();
                holder.tvNewStatus.setText("موجود است");
                holder.tvNewStatus.setTextColor(Color.BLACK);

            }
        });

        // This if has no braces, so it governs the whole if/else below. Any value other than 0
        // counts as available. For example, 0 shows the red label and the "unavailable" marker,
        // while 1 or 2 show the black label and the other marker.
        if (!requestStatus.equals("1"))

            if (allService.get(position).getIs_service_exist() == 0) {
                holder.imvNewNoService.setVisibility(View.VISIBLE);
                holder.imvNewServiceOk.setVisibility(View.INVISIBLE);
                holder.tvNewStatus.setText("موجود نیست");
                holder.tvNewStatus.setTextColor(Color.RED);
            } else {
                holder.imvNewNoService.setVisibility(View.INVISIBLE);
                holder.imvNewServiceOk.setVisibility(View.VISIBLE);
                holder.tvNewStatus.setText("موجود است");
                holder.tvNewStatus.setTextColor(Color.BLACK);
            }

        // Sets the item to available and swaps the markers without a notify call, so other rows
        // are not rebound. The label text is not changed here.
        holder.tvServiceOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.imvNewNoService.setVisibility(View.INVISIBLE);
                holder.imvNewServiceOk.setVisibility(View.VISIBLE);
                holder.tvNoService.setTextColor(context.getResources().getColor(R.color.black));
                allService.get(position).setIs_service_exist(1);
            }
        });

        // The mirror of the handler above: it sets 0 and shows the "unavailable" marker.
        holder.tvNoService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.imvNewNoService.setVisibility(View.VISIBLE);
                holder.imvNewServiceOk.setVisibility(View.INVISIBLE);
                holder.tvServiceOk.setTextColor(context.getResources().getColor(R.color.black));
                allService.get(position).setIs_service_exist(0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return allService.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvSpImage;
        TextView tvTitle;
        TextView tvCount;
        TextView tvServiceOk;
        TextView tvNoService;
        ImageView imvNewNoService;
        ImageView imvNewServiceOk;
        TextView tvNewStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvServiceTitle);
            tvCount = itemView.findViewById(R.id.tvServiceCount);
            tvServiceOk = itemView.findViewById(R.id.tvOkService);
            tvNoService = itemView.findViewById(R.id.tvNoService);
            imvNewNoService = itemView.findViewById(R.id.imvNewNoService);
            imvNewServiceOk = itemView.findViewById(R.id.imvNewOkService);
            imvSpImage = itemView.findViewById(R.id.imvSpImage);
            tvNewStatus = itemView.findViewById(R.id.tvNewStatus);
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so it includes every change made by the handlers
     * above.
     */
    public List<ServiceItem> getAllService() {
        return allService;
    }
}
