/*
 * Row holder for a parent item of the expandable RecyclerView library; it looks up the folder
 * icon, name, arrow and container views once so bind code can use the public fields directly.
 */
package ir.soldafen.mahansocial.Class;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;

public class ParentViewHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder {
    public ImageView folderIcon;
    public TextView folderName;
    public RelativeLayout mContainer;
    public ImageButton arrow;


    /**
     * A missing id leaves its field null, and a view of another type makes the cast throw
     * ClassCastException.
     */
    public ParentViewHolder(View itemView) {
        super(itemView);
        folderIcon = (ImageView) itemView.findViewById(R.id.ImgView_folder);
        folderName = (TextView) itemView.findViewById(R.id.TV_folderName);
        arrow = (ImageButton) itemView.findViewById(R.id.arrow);
        mContainer = (RelativeLayout) itemView.findViewById(R.id.container);
    }
}
