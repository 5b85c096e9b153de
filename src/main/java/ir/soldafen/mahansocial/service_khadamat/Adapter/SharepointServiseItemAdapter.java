/*
 * Lists report items as folder or file rows. Type 0 is drawn as a folder with its item count. Any
 * other type is drawn as a report file, using its title or, when that is null, its name. The click
 * listener is set once per holder and reads the position at tap time. Type 1 is sent to
 * selectedFile and every other type to selectedFolder.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;

import ir.soldafen.mahansocial.IdroClass.Model.call.reports.SharepointItem;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.interfaces.SharepointInterface;

import java.util.List;

import org.json.JSONException;

public class SharepointServiseItemAdapter extends RecyclerView.Adapter<SharepointServiseItemAdapter.ViewHolder> {

    private List<SharepointItem> items;
    private Context context;
    private SharepointInterface sharepointInterface;

    public SharepointServiseItemAdapter(Context context, List<SharepointItem> items, SharepointInterface sharepointInterface) {
        this.context = context;
        this.items = items;
        this.sharepointInterface = sharepointInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_sharepoint_service, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Type 0 gets the folder icon and a visible item count; every other type takes the file
        // branch.
        if (items.get(i).getItemType() == 0) {
            viewHolder.tv_titleTxt.setText(items.get(i).getName());
            viewHolder.img_itemImage.setImageResource(R.drawable.ic_folder_icon);
            // The count is shown with String.valueOf, e.g. 5 shows "5", with no Persian digit
            // conversion.
            viewHolder.tv_folderItemCountTxt.setText(String.valueOf(items.get(i).getItemCount()));
            viewHolder.tv_folderItemCountTxt.setVisibility(View.VISIBLE);
        } else {
            // The title is preferred; the name is used only when the title is null.
            if (items.get(i).getTitle() != null) {
                viewHolder.tv_titleTxt.setText(items.get(i).getTitle());
            } else {
                viewHolder.tv_titleTxt.setText(items.get(i).getName());
            }
            viewHolder.img_itemImage.setImageResource(R.drawable.report);
            // The count is hidden here and shown in the folder branch, so a recycled holder never
            // keeps the other kind's state.
            viewHolder.tv_folderItemCountTxt.setVisibility(View.GONE);
        }
        // The creation time is shown exactly as the item returns it.
        viewHolder.tv_dateTxt.setText(items.get(i).getTimeCreated());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_titleTxt, tv_dateTxt, tv_folderItemCountTxt;
        private ImageView img_itemImage;
        private MaterialRippleLayout card;

        public ViewHolder(View view) {
            super(view);

            tv_titleTxt = view.findViewById(R.id.tv_itemTitle);
            tv_dateTxt = view.findViewById(R.id.tv_itemDate);
            tv_folderItemCountTxt = view.findViewById(R.id.tv_itemCount);
            img_itemImage = view.findViewById(R.id.img_itemImage);
            card = view.findViewById(R.id.sharepoint_servise_card);

            // Set once in the constructor, so the listener is reused across binds and must look up
            // its position at tap time.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition reflects moves since binding. NO_POSITION, returned while
                    // the holder's item is removed or awaiting layout, is ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        try {
                            if (items.get(position).getItemType() == 1) {
                                sharepointInterface.selectedFile(position);
                            } else {
                                sharepointInterface.selectedFolder(position);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }

}
