/*
 * Shows notification Item records as row_notifications rows with a title and the value of
 * getPersianTimeCreated. Each row's image is tinted from a fixed six-entry palette, taken in turn.
 * colorPos is shared across the adapter and moves forward on every bind, so a row's tint follows
 * the order in which rows are bound, not its list position. Card taps report the holder's current
 * adapter position to NewsInterface.selectedItem.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;

import ir.soldafen.mahansocial.IdroClass.Model.call.notifications.Item;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.interfaces.NewsInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {

    private Context context;
    private List<Item> items;
    private NewsInterface newsInterface;
    /**
     * A palette of hex color strings, indexed by colorPos and filled with six entries in the
     * constructor.
     */
    private List<String> color = new ArrayList<>();
    /**
     * Shared by every bind rather than stored per row, so rebinding the same row can give it a
     * different tint.
     */
    private int colorPos =0;

    public NotificationsAdapter(Context context, List<Item> items, NewsInterface newsInterface) {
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_notifications, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.titleTxt.setText(items.get(position).getTitle());
        holder.dateTxt.setText(items.get(position).getPersianTimeCreated());
        // The bound 6 equals the palette size, so binds use indices 0 to 5; the seventh bind wraps
        // back to index 0.
        if (colorPos == 6) {
            colorPos = 0;
        }
        // Color.parseColor turns the "#rrggbb" string into an int, and setColorFilter tints the
        // image with it.
        holder.imageView.setColorFilter(Color.parseColor(color.get(colorPos)));
        colorPos++;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MaterialRippleLayout card;
        private TextView titleTxt;
        private ImageView imageView;
        private TextView dateTxt;

        public ViewHolder(View view) {
            super(view);

            titleTxt = (TextView) view.findViewById(R.id.notification_title);
            dateTxt = (TextView) view.findViewById(R.id.notification_date);
            imageView = (ImageView) view.findViewById(R.id.notification_image);
            card = (MaterialRippleLayout) view.findViewById(R.id.notification_card);

            card.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Reading the position at click time keeps it current after list changes;
                    // NO_POSITION means the holder's item is gone or still waiting for layout, so
                    // the tap is dropped.
                    int position = getAdapterPosition();
                    if(position != RecyclerView.NO_POSITION) {
                        try {
                            newsInterface.selectedItem(position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
