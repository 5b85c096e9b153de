/*
 * Shows zone-and-resource entries as selectable provider cards with name, zone, an online/offline
 * dot and a round image. Each item's isSelected flag sets the card background on every bind. A tap
 * reports the bound position to SelectProviderCallback and paints that card as selected at once.
 * The list is held by reference, so flag changes made elsewhere show after the adapter rebinds.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ZoneAndResource;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.interfaces.SelectProviderCallback;

import java.util.List;

public class ServiceProviderAdapter extends RecyclerView.Adapter<ServiceProviderAdapter.ViewHolder> {
    private final Context context;
    private final List<ZoneAndResource> wpData;
    private SelectProviderCallback selectProviderCallback;

    public ServiceProviderAdapter(Context context, List<ZoneAndResource> wpData,SelectProviderCallback selectProviderCallback) {
        this.context = context;
        this.wpData = wpData;
        this.selectProviderCallback=selectProviderCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the context given to the constructor rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.service_provider_adapter_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        // Only a status of "1" gets the online circle; any other value gets the offline one.
        viewHolder.rlStatus.setBackground(wpData.get(position).getResourcesStatus().equals("1") ? context.getResources().getDrawable(R.drawable.circle_background_online) : context.getResources().getDrawable(R.drawable.circle_background_ofline));
        viewHolder.tvServiceProviderName.setText(wpData.get(position).getResourcesFullname());
        viewHolder.tvServiceProviderZone.setText(wpData.get(position).getZoneDescription());
        // The background is taken from isSelected on each bind. A card painted selected by a tap
        // therefore keeps that look on later binds only if its item's flag says so.
        viewHolder.cnlServiceBG.setBackgroundResource(wpData.get(position).getIsSelected() ? R.drawable.bg_selected : R.drawable.bg_white_corner_border);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound, then marks the card
                // selected without waiting for a rebind.
                selectProviderCallback.selectedItem(position);
                viewHolder.cnlServiceBG.setBackgroundResource(R.drawable.bg_selected);
            }
        });

       // With an image the load goes through Picasso and is cropped with CircleTransform. A null
       // image sets the placeholder, which also replaces any picture left from a recycled row.
       if (wpData.get(position).getUser_image() != null) {
            Picasso.with(context).load(wpData.get(position).getUser_image()).transform(new CircleTransform()).into(viewHolder.ivServiceProviderImage);
        } else {
            viewHolder.ivServiceProviderImage.setImageResource(R.drawable.user_pic);
        }
    }

    @Override
    public int getItemCount() {
        return wpData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvServiceProviderZone, tvServiceProviderName;
        CircleImageView ivServiceProviderImage;
        ConstraintLayout cnlServiceBG;
        RelativeLayout rlStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvServiceProviderZone = itemView.findViewById(R.id.tvServiceProviderZone);
            tvServiceProviderName = itemView.findViewById(R.id.tvServiceProviderName);
            ivServiceProviderImage = itemView.findViewById(R.id.ivServiceProviderImage);
            cnlServiceBG = itemView.findViewById(R.id.cnlServiceBG);
            rlStatus = itemView.findViewById(R.id.rlStatus);
        }
    }
}
