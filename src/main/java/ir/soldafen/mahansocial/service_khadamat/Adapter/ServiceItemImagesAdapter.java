/*
 * Shows each service item as its image, or as a fixed drawable when it has none, with its count
 * passed through PersianNumber.setPersianNumbers. It has no click handling and never changes the
 * items.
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

import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceItem;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PersianNumber;

import java.util.List;

public class ServiceItemImagesAdapter extends RecyclerView.Adapter<ServiceItemImagesAdapter.ViewHolder> {

    private final Context context;
    private final List<ServiceItem> serviceItems;

    public ServiceItemImagesAdapter(Context context, List<ServiceItem> serviceItems) {
        this.context = context;
        this.serviceItems = serviceItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.service_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Picasso loads the image here without a transform, unlike the circular images in
        // ServiceAdapter.
        if (serviceItems.get(position).getServiceImage() != null) {
            Picasso.with(context)
                    .load(serviceItems.get(position).getServiceImage())
                    .into(holder.imvSpImage);
        } else {
            holder.imvSpImage.setImageResource(R.drawable.profile_list_group);
        }
        // The count is set on every bind, so a recycled row always shows the current item's count,
        // including 0.
        holder.tvCount.setText(PersianNumber.setPersianNumbers(String.valueOf(serviceItems.get(position).getCount())));
    }

    @Override
    public int getItemCount() {
        return serviceItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvSpImage;
        TextView tvCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imvSpImage = itemView.findViewById(R.id.imvSpImage);
            tvCount = itemView.findViewById(R.id.tvCount);
        }
    }
}
