/*
 * Lists the services the user has picked, each with its title, a circular image or a fallback
 * drawable, and a remove button. The list passed in is held by reference, so a removal here also
 * changes the caller's list. getSelectedService turns the remaining items into an id-to-count map.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceItem;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.interfaces.ServiceItemClickInterface;

import java.util.HashMap;
import java.util.List;

public class SelectedServiceAdapter extends RecyclerView.Adapter<SelectedServiceAdapter.ViewHolder> {

    private Context context;
    private List<ServiceItem> selectedService;
    private ServiceItemClickInterface serviceItemClickCallback;

    public SelectedServiceAdapter(Context context, List<ServiceItem> selectedService, ServiceItemClickInterface serviceItemClickCallback) {
        this.context = context;
        this.selectedService = selectedService;
        this.serviceItemClickCallback = serviceItemClickCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_service_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // A null title leaves the text view untouched, so a recycled row keeps the previous title.
        if (selectedService.get(position).getTitle() != null)
            holder.tvServiceName.setText(selectedService.get(position).getTitle());

        if (selectedService.get(position).getServiceImage() != null) {
            Picasso.with(context)
                    .load(selectedService.get(position).getServiceImage())
                    .transform(new CircleTransform())
                    .into(holder.imgViewServicePic);
        } else {
            holder.imgViewServicePic.setImageResource(R.drawable.profile_list_group);
        }

        // position is the value captured at bind time. The notifyDataSetChanged after the removal
        // rebinds every row, which refreshes the positions captured by the remaining rows.
        holder.imgViewRemoveService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before the removal, so it still sees the item at this index.
                serviceItemClickCallback.removeSelectedService(position);
                selectedService.remove(position);
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return selectedService.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvServiceName;
        private ImageView imgViewServicePic;
        private ImageView imgViewRemoveService;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvServiceName = itemView.findViewById(R.id.tvServiceName);
            imgViewServicePic = itemView.findViewById(R.id.imgViewServicePic);
            imgViewRemoveService = itemView.findViewById(R.id.imgViewRemoveService);
        }
    }

    /**
     * Builds a new map keyed by service id, with each item's count as the value. If two items
     * share an id, the later one in the list wins, and an empty list gives an empty map.
     */
    public HashMap<String, Integer> getSelectedService() {
        HashMap<String, Integer> services = new HashMap<>();
        for (int i = 0; i < selectedService.size(); i++) {
            services.put(selectedService.get(i).getId(), selectedService.get(i).getCount());
        }
        return services;

    }
}
