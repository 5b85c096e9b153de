/*
 * Holds the child views of one file-message row in a chat RecyclerView, so an adapter can fill
 * them on each bind without searching the view tree again. The constructor runs once per inflated
 * row. It resolves each child by id and stores it in a public field, which binding code then reads
 * and writes directly. No message data is kept here; the only setup is the fixed colouring of the
 * ring progress bar.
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

public class Item_chat_file extends RecyclerView.ViewHolder {
    /**
     * Taken from the row view, so binding code can load resources or images without needing a
     * separate Context.
     */
    public Context context ;
    public TextView tv_full_name,tv_content, tv_date, tv_time , tvDeletedMEssage,tv_replyTo_name,tv_reply_preview,tv_forwardedfrom_fullname;
    ;
    public LinearLayout LL_chatLay,LL_reply;
    public RelativeLayout message_row,fileIconLay;

    public ImageView im_clock, im_onetik ,im_reply_imgView ;

    /**
     * Transfer controls for the file: the file icon, separate stop icons for download and upload,
     * and two progress views, of which only the ring bar is configured in this class.
     */
    public ImageView iv_icon_file,iv_icon_stop_Upload,iv_icon_stop_DL;
    public RingProgressBar dl_progress;
    public ProgressBar dl_progress_indetermine;
    /**
     * im_sender_pic and ImgView_sender_pic are both filled from the same ImgView_sender_pic id, so
     * they refer to one view.
     */
    public ImageView im_sender_pic;

    public SwipeLayout swipeLayout;
    public ImageView ImgView_sender_pic;

    /**
     * itemView must come from a layout that contains progress_bar_1, because the ring colours are
     * set right after its lookup and a missing view throws NullPointerException here. Any other id
     * the layout lacks just leaves its field null.
     */
    public Item_chat_file(View itemView) {
        super(itemView);

        context = itemView.getContext();

        message_row = (RelativeLayout) itemView.findViewById(R.id.msg_row);
        fileIconLay = (RelativeLayout) itemView.findViewById(R.id.fileIconLay);
        tvDeletedMEssage= (TextView) itemView.findViewById(R.id.tvDeletedMEssage);

        tv_full_name = (TextView) itemView.findViewById(R.id.fullName);
        tv_content = (TextView) itemView.findViewById(R.id.content);
        LL_chatLay = (LinearLayout) itemView.findViewById(R.id.chat_lay);
        tv_date = (TextView) itemView.findViewById(R.id.textViewDate);
        tv_time = (TextView) itemView.findViewById(R.id.textViewTime);
        im_clock = (ImageView) itemView.findViewById(R.id.clock_icon);
        im_onetik = (ImageView) itemView.findViewById(R.id.tik_icon);

        im_reply_imgView = (ImageView) itemView.findViewById(R.id.reply_imgView);
        LL_reply = (LinearLayout) itemView.findViewById(R.id.LL_reply);
        tv_replyTo_name = (TextView) itemView.findViewById(R.id.replyto_fullname);
        tv_reply_preview = (TextView) itemView.findViewById(R.id.reply_preview);

        tv_forwardedfrom_fullname= (TextView) itemView.findViewById(R.id.forwardedfrom_fullname);

        iv_icon_file = (ImageView) itemView.findViewById(R.id.fileIcon);
        iv_icon_stop_DL = (ImageView) itemView.findViewById(R.id.iconStopDL);
        iv_icon_stop_Upload = (ImageView) itemView.findViewById(R.id.iconStopUpload);
        dl_progress = (RingProgressBar) itemView.findViewById(R.id.progress_bar_1);
        // A black ring with white progress is set once per holder, not per bind. These colours
        // therefore carry over to every message this row is reused for, unless binding code
        // changes them.
        dl_progress.setRingColor(Color.BLACK);
        dl_progress.setRingProgressColor(Color.WHITE);
        dl_progress_indetermine = (ProgressBar) itemView.findViewById(R.id.DL_Progress);

        im_sender_pic = (ImageView) itemView.findViewById(R.id.ImgView_sender_pic);
        swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout);

        ImgView_sender_pic = (ImageView)itemView.findViewById(R.id.ImgView_sender_pic);
    }
}
