/*
 * Holds one parent row of an expandable list, looking up its title text, folder icon and arrow
 * button once in the constructor so an adapter can fill them when binding.
 */
package ir.soldafen.mahansocial.Class;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import ir.soldafen.mahansocial.R;

public class FolderParentViewHolder extends ParentViewHolder  {
    public TextView folderTitle;
    public ImageView folderIcon;
   public ImageButton arrow;

    public FolderParentViewHolder(View itemView) {
        super(itemView);
        folderTitle = (TextView) itemView.findViewById(R.id.TV_folderName);
        folderIcon = (ImageView) itemView.findViewById(R.id.ImgView_folder);
        arrow=(ImageButton)itemView.findViewById(R.id.arrow) ;

    }


}
