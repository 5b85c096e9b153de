package ir.soldafen.mahansocial.Class;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;

import ir.soldafen.mahansocial.R;

/**
 * Holds the title view of one to-do list row under a folder.
 */
public class ChildTODOListViewHolder extends ChildViewHolder {
    public TextView tvlistTitle;

    public ChildTODOListViewHolder(View itemView) {
        super(itemView);
        tvlistTitle = (TextView) itemView.findViewById(R.id.TV_listName);
    }
}
