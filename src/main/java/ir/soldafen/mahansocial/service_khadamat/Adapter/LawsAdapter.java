/*
 * Binds each law item's name into a row and turns a row tap into a position callback. Only the
 * index crosses NewsInterface, so whatever implements it must index a list in the same order as
 * items to find the law picked.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.soldafen.mahansocial.IdroClass.Model.call.law.Item;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.interfaces.NewsInterface;

import java.util.List;

import org.json.JSONException;

/**
 * Lists laws and regulations (a level of the regulation tree); tapping a row reports its position
 * to NewsInterface, which opens the next level or the detail.
 */
public class LawsAdapter extends RecyclerView.Adapter<LawsAdapter.ViewHolder> {

    private Context context;
    private List<Item> items;
    private NewsInterface newsInterface;

    public LawsAdapter(Context context, List<Item> items, NewsInterface newsInterface) {
        this.context = context;
        this.items = items;
        this.newsInterface = newsInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_law, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleTxt.setText(items.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTxt;

        public ViewHolder(View view) {
            super(view);
            titleTxt = (TextView) view.findViewById(R.id.law_title);
            // The listener is set once per holder and reads the position at tap time. A recycled
            // row therefore reports the item it now shows, not the one it was created for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION comes back while the row is being removed or the adapter is
                    // waiting for a layout pass; such taps are ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        try {
                            // A JSONException from the callback is printed, and the tap has no
                            // other effect.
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
