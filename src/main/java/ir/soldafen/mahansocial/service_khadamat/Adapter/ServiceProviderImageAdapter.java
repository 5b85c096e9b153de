/*
 * Shows the service items of one request as a strip of images, each with its count written in
 * Persian digits. ServiceProviderRequestAdapter creates one of these per request row and passes
 * the same list it uses for its services text. The list is held by reference, and the item count
 * follows its size.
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

public class ServiceProviderImageAdapter extends RecyclerView.Adapter<ServiceProviderImageAdapter.ViewHolder> {
    private final Context context;
    private final List<ServiceItem> serviceItems;

    public ServiceProviderImageAdapter(Context context, List<ServiceItem> serviceItems) {
        this.context = context;
        this.serviceItems = serviceItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.sp_image_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // A null image falls back to a placeholder drawable, which also clears a picture left from
        // a recycled row.
        if (serviceItems.get(i).getServiceImage() != null) {
            Picasso.with(context).load(serviceItems.get(i).getServiceImage()).into(viewHolder.imvSpImage);
        } else {
            viewHolder.imvSpImage.setImageResource(R.drawable.profile_list_group);
        }
        // The count is turned into a string first and then passed to PersianNumber, e.g. 3 becomes
        // "3" and then its Persian digit form.
        viewHolder.tvCount.setText(PersianNumber.setPersianNumbers(String.valueOf(serviceItems.get(i).getCount())));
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
