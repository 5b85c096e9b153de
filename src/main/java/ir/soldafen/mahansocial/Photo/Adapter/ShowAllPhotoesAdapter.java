/*
 * Adapter that binds each Photo to a grid cell and turns taps into callbacks to its owner. A tap
 * passes the photo to SelectPhotoCallback. A long press opens a bottom menu, then a confirmation
 * dialog, and only a confirmed delete reaches DeleteSelectedPhotoCallback. The adapter stores the
 * list it was given rather than a copy and exposes it through getAllPhotoes, so the owner can
 * remove items and then call notifyDataSetChanged.
 */
package ir.soldafen.mahansocial.Photo.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Photo.Callback.DeleteSelectedPhotoCallback;
import ir.soldafen.mahansocial.Photo.Callback.SelectPhotoCallback;
import ir.soldafen.mahansocial.Photo.Model.Photo;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class ShowAllPhotoesAdapter extends RecyclerView
        .Adapter<ShowAllPhotoesAdapter.ViewHolder>{

    private Context context ;
    /**
     * The caller's list itself; the owner edits it after deletions and getItemCount reads its
     * current size.
     */
    private List<Photo> photos ;

    private DeleteSelectedPhotoCallback deleteSelectedPhotoCallback ;
    private SelectPhotoCallback selectPhotoCallback ;

    public ShowAllPhotoesAdapter (Context context , List<Photo> photos ,
                                  DeleteSelectedPhotoCallback deleteSelectedPhotoCallback , SelectPhotoCallback selectPhotoCallback){
        this.context = context ;
        this.photos = photos ;
        this.deleteSelectedPhotoCallback = deleteSelectedPhotoCallback;
        this.selectPhotoCallback = selectPhotoCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent
                .getContext()).inflate(R.layout.photo_item, parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Photos with no destination get no image loaded. The recycled view's pending load is
        // cancelled and the layout's no-photo image is shown again.
        if (photos.get(position).getDestination() != null){
            Picasso.with(context).load(photos.get(position).getDestination()).into(holder.imgViewPhoto);
        } else {
            // Cancelling matters because the recycled view may still have a load pending for the
            // photo it showed before.
            Picasso.with(context).cancelRequest(holder.imgViewPhoto);
            holder.imgViewPhoto.setImageResource(R.drawable.jpg_nophoto);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhotoCallback.selectPhoto(photos.get(position));
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // The long-press menu reuses the video_menu layout; its delete and cancel views
                // are looked up after show().
                final DialogPlus alertDialog = DialogPlus.newDialog(context)
                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.video_menu))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();

                alertDialog.show();

                TextView tvDeleteVideo = (TextView) alertDialog.findViewById(R.id.tvDeleteVideo);
                TextView tvCancel = (TextView) alertDialog.findViewById(R.id.tvCancel);

                // Without a title the delete label keeps the layout's text.
                if (photos.get(position).getTitle() != null){
                    tvDeleteVideo.setText("حذف " + photos.get(position).getTitle());
                }

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

                tvDeleteVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The confirmation dialog cannot be dismissed by back or outside touch, so
                        // one of its two buttons must be pressed.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.delete_video_dialog);
                        dialog.show();

                        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
                        Button btnNo = (Button) dialog.findViewById(R.id.btn_no);

                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both choices dismiss the confirmation and the menu under it.
                                dialog.dismiss();
                                alertDialog.dismiss();
                            }
                        });

                        btnYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                alertDialog.dismiss();
                                // The delete request goes to the owner; the list is not changed
                                // here, only when the owner handles the server's reply.
                                deleteSelectedPhotoCallback.deleteSelectedPhoto(photos.get(position));
                            }
                        });
                    }
                });
                // Returning true consumes the long press so the plain click listener does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Caches the photo image view once per cell so binding skips the lookup.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgViewPhoto ;

        public ViewHolder(View itemView) {
            super(itemView);
            imgViewPhoto = (ImageView)itemView.findViewById(R.id.imgViewPhoto);
        }
    }

    /**
     * Returns the live list, not a copy; any change must be followed by a notify call for the grid
     * to redraw.
     */
    public List<Photo> getAllPhotoes(){
        return photos ;
    }
}
