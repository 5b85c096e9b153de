/*
 * Shows service categories as rows with a title and a circular image, falling back to a fixed
 * drawable when a category has no image URL. A tap on a row's main view passes the position
 * captured at bind time to ServiceCategoryInterface.selectedItem.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceCategory;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.interfaces.ServiceCategoryInterface;

import java.util.List;

import org.json.JSONException;

public class ServiceCategory_Adapter extends RecyclerView.Adapter<ServiceCategory_Adapter.PostViewHolder> {

    /**
     * The list is held by reference. The field is final, but the list contents can still change,
     * and a notify call is then needed so the positions captured by the click listeners stay
     * correct.
     */
    private final List<ServiceCategory> serviceCategoryList;
    private Context context;
    private ServiceCategoryInterface anInterface;


    public ServiceCategory_Adapter(final List<ServiceCategory> serviceCategoryList, ServiceCategoryInterface anInterface, Context context) {
        this.serviceCategoryList = serviceCategoryList;
        this.anInterface = anInterface;
        this.context = context;
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        RelativeLayout main_view;
        ImageView softwarePic;

        public PostViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.soft_title);
            main_view = view.findViewById(R.id.main_view);
            softwarePic = view.findViewById(R.id.software_icon);


        }

    }

    @Override
    public void onViewDetachedFromWindow(PostViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation still running on a row as it leaves the window, so a recycled view
        // does not carry that animation into its next position.
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return serviceCategoryList.size();

    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.software_item_new, parent, false);

        return new PostViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, final int position) {

        // The title is passed to setText without a null check, unlike the image URL below.
        holder.tvTitle.setText(serviceCategoryList.get(position).getCat_title());
        if (serviceCategoryList.get(position).getCat_image() != null) {
            Picasso.with(context)
                    .load(serviceCategoryList.get(position).getCat_image())
                    .transform(new CircleTransform())
                    .into(holder.softwarePic);
        } else {
            holder.softwarePic.setImageResource(R.drawable.profile_list_group);
        }
        // The listener is replaced on each bind, so it always carries the position of the item
        // bound most recently.
        holder.main_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A JSONException from the callback is only logged.
                    anInterface.selectedItem(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
