/*
 * Holds a single text view, found once when the row view is created, for adapters that show plain
 * text rows.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;

public class RecyclerViewSimpleTextViewHolder extends RecyclerView.ViewHolder {

    public TextView tvContent;

   public RecyclerViewSimpleTextViewHolder(View view) {
        super(view);
        tvContent = (TextView) view.findViewById(R.id.tvContent);

    }

}
