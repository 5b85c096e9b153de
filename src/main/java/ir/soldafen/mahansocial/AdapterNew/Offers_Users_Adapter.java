/*
 * Shows each participant with their percentage share as a row with a remove button, and on removal
 * shrinks the list's height to fit the rows left. Rows are read from the darsads list given to the
 * constructor, while removal edits the list held in mahanApplicationGlobal.tmpPishnahad, so the
 * display stays in step only when both refer to the same list.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ir.soldafen.mahansocial.Image.ImageLoader;
import ir.soldafen.mahansocial.Model.Offers.UsersDarsad;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.List;

public class Offers_Users_Adapter extends RecyclerView.Adapter<Offers_Users_Adapter.PostViewHolder> {

    Context context;
    private RecyclerView recyclerList;
    List<UsersDarsad> darsads;
    Offers_Users_Adapter offers_users_adapter;
    public ImageLoader imageLoader;


    public Offers_Users_Adapter(Context context, RecyclerView recyclerList, List<UsersDarsad> darsads) {
        this.context = context;
        this.recyclerList = recyclerList;
        this.darsads = darsads;
        // Kept so the anonymous click listener can call notifyDataSetChanged on this adapter.
        this.offers_users_adapter = this;
    }

    @Override
    public int getItemCount() {

        return darsads.size();

    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_item, parent, false);

        return new PostViewHolder(view, viewType);


    }

    @Override
    public void onBindViewHolder(final PostViewHolder holder, final int position) {

        // Builds the row text from the name and the percentage, placed around fixed Persian text.
        holder.textview.setText(darsads.get(position).getName() + " با مشارکت  " + darsads.get(position).getDarsad() + " درصدی ");

        holder.removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time; the full notifyDataSetChanged below rebinds
                // every row so each button's captured index matches its row again.
                mahanApplicationGlobal.tmpPishnahad.getDarsads().remove(position);
                // Resizes the list to 80 density-independent pixels per remaining row, e.g. 3 entries
                // give 240, scaled to the screen density.
                recyclerList.getLayoutParams().height = (int) (mahanApplicationGlobal.tmpPishnahad.getDarsads().size() * 80
                        * recyclerList.getResources().getDisplayMetrics().density);
                offers_users_adapter.notifyDataSetChanged();
            }
        });

    }


    public class PostViewHolder extends RecyclerView.ViewHolder {
        TextView textview;
        Button removeBtn;

        public PostViewHolder(View view, int viewType) {
            super(view);


            textview = (TextView) view.findViewById(R.id.textview);
            removeBtn = (Button) view.findViewById(R.id.removeBtn);


        }
    }

}
