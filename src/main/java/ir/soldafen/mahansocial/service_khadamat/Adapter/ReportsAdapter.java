/*
 * Shows report items as rows with their title and creation time, tints each row's image from a
 * six-color palette, and forwards card taps to NewsInterface by adapter position. The palette
 * cursor colorPos is adapter-level state that advances on every bind, so a row's tint depends on
 * how many binds came before it, not on its position. Scrolling back to a row can therefore give
 * it a different color.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.IdroClass.Model.call.reports.SharepointItem;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.interfaces.NewsInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.ViewHolder> {
    private Context context;
    private List<SharepointItem> items;
    /**
     * Palette of hex strings read by Color.parseColor. Its size must match the wrap value 6 in
     * onBindViewHolder.
     */
    private List<String> color = new ArrayList<>();
    /**
     * Index of the next palette color, kept across all binds rather than per row.
     */
    private int colorPos = 0;
    private NewsInterface newsInterface;

    public ReportsAdapter(Context context, List<SharepointItem> items, NewsInterface newsInterface) {
        this.context = context;
        this.items = items;
        this.newsInterface = newsInterface;
        color.add("#f8b109");
        color.add("#ff2728");
        color.add("#5eae73");
        color.add("#6744ff");
        color.add("#f50057");
        color.add("#304ffe");
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTxt;
        private TextView dateTxt;
        private ImageView imageView;
        private RelativeLayout card;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTxt = itemView.findViewById(R.id.report_title);
            dateTxt = itemView.findViewById(R.id.report_date);
            imageView = itemView.findViewById(R.id.report_image);
            card = itemView.findViewById(R.id.report_card);

            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time, so the callback
                    // gets the row's current index. NO_POSITION, as for a row being removed or not
                    // yet laid out, is ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        try {
                            // The callback may throw JSONException. It is only logged, and the tap
                            // then has no other effect.
                            newsInterface.selectedItem(position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reports, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleTxt.setText(items.get(position).getTitle());
        holder.dateTxt.setText(items.get(position).getTimeCreated());
        // The cursor wraps before it is read. With six colors, the seventh bind finds colorPos at
        // 6, resets it to 0, uses "#f8b109" and leaves colorPos at 1. A seventh palette entry
        // would never be reached unless this 6 changes too.
        if (colorPos == 6) {
            colorPos = 0;
        }
        holder.imageView.setColorFilter(Color.parseColor(color.get(colorPos)));
        colorPos++;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
