/*
 * Binds a list of Thanks into simple RecyclerView rows that show who sent each thanks, its type
 * name and an optional image fetched by Picasso. The list is kept as the field passed in and read
 * by position on every bind, and a null list counts as empty.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Model.Thanks;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class FeedThanksAdapter extends RecyclerView.Adapter<FeedThanksAdapter.ViewHolder> {
    private Context context;
    private List<Thanks> thanksList;

    public FeedThanksAdapter(Context context,List<Thanks> thanksList) {
        this.context = context;
        this.thanksList=thanksList;
    }

    @Override
    public FeedThanksAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent's context, and attachToRoot is false so that
        // RecyclerView attaches the row itself.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_thanks_item,parent,false);
        FeedThanksAdapter.ViewHolder viewHolder=new FeedThanksAdapter.ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A fixed label is placed before the sender's full name.
        holder.tvSentThanksBy.setText("ارسال شده از سوی : "+thanksList.get(position).getFull_name());
        holder.tvThanksTitle.setText(thanksList.get(position).getType_name());
        if(thanksList.get(position).getType_image()!=null){
            // The image is loaded only when a URL exists. On a recycled holder the old image is
            // cleared when it is null.
            Picasso.with(context).load(thanksList.get(position).getType_image()).into(holder.imgViewThanksPic);
        }else{
            // Cancelling first stops a load started for this holder's previous item from finishing
            // into the view later.
            Picasso.with(context).cancelRequest(holder.imgViewThanksPic);
            holder.imgViewThanksPic.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 items, so RecyclerView never calls onBindViewHolder while the list
        // is null.
        if(thanksList!=null){
            return thanksList.size();
        }
        return 0;
    }

    /**
     * Holds one row's image and two text views, found once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgViewThanksPic;
        private TextView tvThanksTitle,tvSentThanksBy;

        public ViewHolder(View itemView) {
            super(itemView);
            imgViewThanksPic=(ImageView)itemView.findViewById(R.id.imgViewThanksPic);
            tvThanksTitle=(TextView)itemView.findViewById(R.id.tvThanksTitle);
            tvSentThanksBy=(TextView)itemView.findViewById(R.id.tvSentThanksBy);
        }
    }
}
