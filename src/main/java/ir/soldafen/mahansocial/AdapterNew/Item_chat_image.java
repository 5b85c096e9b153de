/*
 * Holds the child views of one image-message row in a chat RecyclerView, found once when the row
 * is inflated and exposed as public fields for the adapter to bind. Besides the shared parts of a
 * chat row (name, text, date, time, status icons, reply and forward views), it keeps the image
 * preview, a download icon, stop icons and two progress views. The only work beyond the lookups is
 * colouring the ring progress bar, so the holder carries no per-message state of its own.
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

public class Item_chat_image extends RecyclerView.ViewHolder {
    /**
     * Context of the row view, for binding code that needs resources or an image loader.
     */
    public Context context;
    public TextView tv_full_name, tv_content, tv_date, tv_time,tv_replyTo_name,tv_reply_preview,tv_forwardedfrom_fullname;
    public LinearLayout LL_chatLay,LL_reply;
    public RelativeLayout message_row;
    public ImageView im_clock, im_onetik,im_reply_imgView;
    /**
     * iv_icon_photo is bound to the chatImgPreview id, and ib_icon_photo_DL to the separate
     * imageDlIcon id, so the preview and its download icon can be shown or hidden independently.
     */
    public ImageView iv_icon_photo, ib_icon_photo_DL,iv_icon_stop_Upload,iv_icon_stop_DL;
    public RingProgressBar dl_progress;
    public ProgressBar dl_progress_indetermine;
    public ImageView im_sender_pic;

    public SwipeLayout swipeLayout;
    public ImageView ImgView_sender_pic;

    /**
     * The row layout must contain progress_bar_1, since it is recoloured immediately and a null
     * lookup would throw here. Other missing ids only leave their fields null.
     */
    public Item_chat_image(View itemView) {
        super(itemView);

        context = itemView.getContext();
        message_row = (RelativeLayout) itemView.findViewById(R.id.msg_row);

        tv_full_name = (TextView) itemView.findViewById(R.id.fullName);
        tv_content = (TextView) itemView.findViewById(R.id.content);
        LL_chatLay = (LinearLayout) itemView.findViewById(R.id.chat_lay);
        tv_date = (TextView) itemView.findViewById(R.id.textViewDate);
        tv_time = (TextView) itemView.findViewById(R.id.textViewTime);
        im_clock = (ImageView) itemView.findViewById(R.id.clock_icon);
        im_onetik = (ImageView) itemView.findViewById(R.id.tik_icon);
        ImgView_sender_pic = (ImageView) itemView.findViewById(R.id.ImgView_sender_pic);

        im_reply_imgView = (ImageView) itemView.findViewById(R.id.reply_imgView);
        tv_forwardedfrom_fullname = (TextView) itemView.findViewById(R.id.forwardedfrom_fullname);

        LL_reply = (LinearLayout) itemView.findViewById(R.id.LL_reply);
        tv_replyTo_name = (TextView) itemView.findViewById(R.id.replyto_fullname);
        tv_reply_preview = (TextView) itemView.findViewById(R.id.reply_preview);

        iv_icon_photo = (ImageView) itemView.findViewById(R.id.chatImgPreview);
        ib_icon_photo_DL = (ImageView) itemView.findViewById(R.id.imageDlIcon);
        iv_icon_stop_DL = (ImageView) itemView.findViewById(R.id.iconStopDL);
        iv_icon_stop_Upload = (ImageView) itemView.findViewById(R.id.iconStopUpload);
        dl_progress = (RingProgressBar) itemView.findViewById(R.id.progress_bar_1);
        // The colours are set once for the life of the holder, so they apply to every image this
        // row is later rebound to.
        dl_progress.setRingColor(Color.BLACK);
        dl_progress.setRingProgressColor(Color.WHITE);
        dl_progress_indetermine = (ProgressBar) itemView.findViewById(R.id.DL_Progress);

        swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout);
        im_sender_pic = (ImageView) itemView.findViewById(R.id.ImgView_sender_pic);
        // This is the same lookup as on the line before, so im_sender_pic and ImgView_sender_pic
        // refer to one view.
        ImgView_sender_pic = (ImageView) itemView.findViewById(R.id.ImgView_sender_pic);
    }
}
