/*
 * Binds each Video to a video_item row showing its title, its duration in Persian digits and a
 * picture. Neither a row tap nor the two-step delete confirmation changes the list here. Each
 * passes the chosen Video to the callbacks given to the constructor, and the activity decides what
 * happens. The adapter keeps the caller's list object itself, so additions and removals the
 * activity makes through its own reference or getAllVideos appear once it calls
 * notifyDataSetChanged.
 */
package ir.soldafen.mahansocial.Video.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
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

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Video.Callback.DeleteSelectedVideoFromListCallback;
import ir.soldafen.mahansocial.Video.Callback.SelectVideoCallback;
import ir.soldafen.mahansocial.Video.Model.Video;

import java.util.List;

public class ShowAllVideosAdpater extends RecyclerView.Adapter<ShowAllVideosAdpater.ViewHolder>{

    /**
     * The same list object the activity passed in; the activity edits it directly.
     */
    private List<Video> videos;
    private Context context;
    private DeleteSelectedVideoFromListCallback deleteSelectedVideoFromListCallback;
    private SelectVideoCallback selectVideoCallback;

    public ShowAllVideosAdpater(Context context, List<Video> videos,
                                DeleteSelectedVideoFromListCallback deleteSelectedVideoFromListCallback,
                                SelectVideoCallback selectVideoCallback) {
        this.context = context;
        this.videos = videos;
        this.deleteSelectedVideoFromListCallback = deleteSelectedVideoFromListCallback;
        this.selectVideoCallback = selectVideoCallback;
    }

    @NonNull
    @Override
    public ShowAllVideosAdpater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // attachToRoot is false because RecyclerView attaches the row itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item,parent,false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // A null title clears the row's text. An empty title shows a
        // fixed placeholder message.
        if (videos.get(position).getTitle() != null){

            if (videos.get(position).getTitle().equals("")){

                holder.tvVideoName.setText("برای ابن ویدیو عنوانی انتخاب نشده است");
            }

            else {

                holder.tvVideoName.setText(videos.get(position).getTitle());
            }

        }

        else {

            holder.tvVideoName.setText("");
        }

        if (videos.get(position).getDuration()!=null){

            holder.tvVideoLength.setText(FormatHelper.toPersianNumber(videos.get(position).getDuration()));
        }

        // A picture is loaded only for a non-empty path. Otherwise any pending load is cancelled
        // and the layout's picture is shown again.
        if (videos.get(position).getImage_path() != null && !videos.get(position).getImage_path().equals("")){

            Picasso.with(context).load(videos.get(position).getImage_path()).into(holder.imgViewVideoPic);
        }

        else {

            Picasso.with(context).cancelRequest(holder.imgViewVideoPic);
            holder.imgViewVideoPic.setImageResource(R.drawable.user_pic);
        }

        holder.imgViewShowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu is a DialogPlus built from video_menu with no margins and can be
                // dismissed by the user.
                final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.video_menu))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0).create();

                dialogPlus.show();

                TextView tvDeleteVideo = (TextView) dialogPlus.findViewById(R.id.tvDeleteVideo);
                TextView tvCancel = (TextView) dialogPlus.findViewById(R.id.tvCancel);

                // With a title the delete label is prefixed onto it; without one the label keeps
                // the layout's text.
                if (videos.get(position).getTitle() != null){

                    tvDeleteVideo.setText("حذف "+videos.get(position).getTitle());
                }

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPlus.dismiss();
                    }
                });

                tvDeleteVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The confirmation cannot be cancelled by back or an outside touch, so the
                        // user must answer yes or no, and either answer closes both dialogs.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.delete_video_dialog);
                        dialog.show();

                        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
                        Button btnNo = (Button) dialog.findViewById(R.id.btn_no);

                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                                dialogPlus.dismiss();
                            }
                        });

                        btnYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                                dialogPlus.dismiss();
                                // The row is not removed here; the activity removes it only after
                                // the server confirms the delete.
                                deleteSelectedVideoFromListCallback.deleteSelectedVideo(videos.get(position));
                            }
                        });
                    }
                });

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row passes its video to selectVideo, where the activity fetches and
                // opens its feed post.
                selectVideoCallback.selectVideo(videos.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live list's size, so changes the activity makes show up on the next notify.
        return videos.size();
    }

    /**
     * Returns the list object itself, not a copy; the activity removes deleted videos through it.
     */
    public List<Video> getAllVideos(){

        return videos;
    }

    /**
     * Looks up the row's views once, when the row is inflated, so each later bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView imgViewVideoPic;
        private TextView tvVideoName;
        private ImageView imgViewPlay;
        private ImageView imgViewDownload;
        private TextView tvVideoLength;
        private ImageView imgViewShowMenu;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imgViewVideoPic = (ImageView)itemView.findViewById(R.id.imgViewVideoPic);
            tvVideoName = (TextView)itemView.findViewById(R.id.tvVideoName);
            imgViewPlay =(ImageView) itemView.findViewById(R.id.imgViewPlay);
            imgViewDownload = (ImageView) itemView.findViewById(R.id.imgViewDownload);
            tvVideoLength = (TextView)itemView.findViewById(R.id.tvVideoLength);
            imgViewShowMenu = (ImageView) itemView.findViewById(R.id.imgViewShowMenu);
        }
    }
}
