package ir.soldafen.mahansocial.Class;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;

/**
 * Holds the views of one to-do list row under a folder: the list's name and the row that takes
 * clicks and long clicks.
 */
public class ChildViewHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder {
    public TextView listName;
    public RelativeLayout mContainer;

    public ChildViewHolder(View itemView) {
        super(itemView);
        listName = (TextView) itemView.findViewById(R.id.TV_listName);
        mContainer = (RelativeLayout) itemView.findViewById(R.id.mContainer);
    }
}
