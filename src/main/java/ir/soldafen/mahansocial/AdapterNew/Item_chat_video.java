/*
 * Holds the child views of one video-message row in a chat RecyclerView, so an adapter can bind a
 * message without searching the view tree again. The constructor resolves each child once by id
 * and keeps it in a public field. Besides the shared chat-row views, it holds a video duration
 * text, a video download icon, stop icons for download and upload, and two progress views. The
 * only setup besides lookups is fixing the ring progress colours, so the holder keeps no message
 * state of its own.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import ir.soldafen.mahansocial.R;

public class Item_chat_video extends RecyclerView.ViewHolder {
    /**
     * Context of the row view, available to binding code for resources and image loading.
     */
    public Context context;

    public TextView tv_full_name,tv_content, tv_date, tv_time , tvDeletedMEssage,tv_replyTo_name,tv_reply_preview,tv_forwardedfrom_fullname;
    public LinearLayout LL_chatLay,LL_reply;
    public RelativeLayout message_row,fileIconLay;

    public ImageView im_clock, im_onetik,im_reply_imgView;
    /**
     * Bound to the textViewVideoTime id; binding code sets its text per message, because a reused
     * row would otherwise show the previous video's value.
     */
    public TextView tv_VideoTime;
    /**
     * ib_icon_video_DL comes from the videoDlIcon id and is kept apart from the two stop icons, so
     * each can be shown or hidden on its own.
     */
    public ImageView ib_icon_video_DL , iv_icon_stop_Upload,iv_icon_stop_DL;
    public RingProgressBar dl_progress;
    public ProgressBar dl_progress_indetermine;
    public ImageView im_sender_pic;

    public ImageView ImgView_sender_pic;
    public SwipeLayout swipeLayout;

    /**
     * The row layout must contain progress_bar_1, which is recoloured right after lookup, so a
     * missing view throws here. Any other missing id only leaves its field null.
     */
    public Item_chat_video(View itemView) {
        super(itemView);
        context = itemView.getContext();
        message_row = (RelativeLayout) itemView.findViewById(R.id.msg_row);
        tvDeletedMEssage= (TextView) itemView.findViewById(R.id.tvDeletedMEssage);
        fileIconLay= (RelativeLayout) itemView.findViewById(R.id.fileIconLay);
        tv_full_name = (TextView) itemView.findViewById(R.id.fullName);
        tv_content = (TextView) itemView.findViewById(R.id.content);
        LL_chatLay = (LinearLayout) itemView.findViewById(R.id.chat_lay);
        tv_date = (TextView) itemView.findViewById(R.id.textViewDate);
        tv_time = (TextView) itemView.findViewById(R.id.textViewTime);
        im_clock = (ImageView) itemView.findViewById(R.id.clock_icon);
        im_onetik = (ImageView) itemView.findViewById(R.id.tik_icon);
        tv_VideoTime = (TextView) itemView.findViewById(R.id.textViewVideoTime);

        im_reply_imgView = (ImageView) itemView.findViewById(R.id.reply_imgView);
        LL_reply = (LinearLayout) itemView.findViewById(R.id.LL_reply);
        tv_replyTo_name = (TextView) itemView.findViewById(R.id.replyto_fullname);
        tv_reply_preview = (TextView) itemView.findViewById(R.id.reply_preview);
        tv_forwardedfrom_fullname= (TextView) itemView.findViewById(R.id.forwardedfrom_fullname);

        ib_icon_video_DL = (ImageView) itemView.findViewById(R.id.videoDlIcon);
        iv_icon_stop_DL = (ImageView) itemView.findViewById(R.id.iconStopDL);
        iv_icon_stop_Upload = (ImageView) itemView.findViewById(R.id.iconStopUpload);
        dl_progress = (RingProgressBar) itemView.findViewById(R.id.progress_bar_1);
        // Set once per holder, these colours persist across every video message the row is rebound
        // to.
        dl_progress.setRingColor(Color.BLACK);
        dl_progress.setRingProgressColor(Color.WHITE);
        dl_progress_indetermine = (ProgressBar) itemView.findViewById(R.id.DL_Progress);
        im_sender_pic = (ImageView) itemView.findViewById(R.id.ImgView_sender_pic);

        // Same id as im_sender_pic just above, so both fields hold one view.
        ImgView_sender_pic = (ImageView) itemView.findViewById(R.id.ImgView_sender_pic);
        swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout);

    }
}
