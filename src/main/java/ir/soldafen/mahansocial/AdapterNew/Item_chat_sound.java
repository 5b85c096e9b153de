/*
 * Holds the child views of one sound-message row in a chat RecyclerView, so an adapter can bind a
 * message to them without repeated lookups. The constructor resolves each child once by id,
 * including a voice image, a SeekBar and download or upload controls. It stores them in public
 * fields that binding code reads and changes directly. Its reply area has a name and a preview
 * text but no reply image view. The only setup beyond lookups is colouring the ring progress bar.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import ir.soldafen.mahansocial.R;

public class Item_chat_sound extends RecyclerView.ViewHolder {

    /**
     * Row view's Context, kept for binding code that loads resources.
     */
    public Context context;
    public TextView tv_full_name,tv_content, tv_date, tv_time,tvDeletedMEssage,tv_replyTo_name,tv_reply_preview,tv_forwardedfrom_fullname;
    public LinearLayout LL_chatLay,LL_reply;

    public RelativeLayout message_row,fileIconLay;
    public ImageView im_clock, im_onetik;
    /**
     * sound_type_img and soundBar come from the imageViewVoice and seekBarSound ids. Being a
     * SeekBar, soundBar takes both a progress value and user dragging, so binding code must reset
     * its position whenever the row is reused for another message.
     */
    public ImageView sound_type_img;
    public SeekBar soundBar;

    /**
     * iv_icon_sound is the soundDLIcon view, shown alongside separate stop icons for download and
     * upload.
     */
    public ImageView iv_icon_sound,iv_icon_stop_Upload,iv_icon_stop_DL;

    public RingProgressBar dl_progress;
    public ProgressBar dl_progress_indetermine;
    public ImageView im_sender_pic;
    public SwipeLayout swipeLayout;
    public ImageView ImgView_sender_pic;


    /**
     * The layout passed in must include progress_bar_1, since its ring colours are set as soon as
     * it is found. A missing view throws NullPointerException here, while other missing ids leave
     * their fields null.
     */
    public Item_chat_sound(View itemView) {
        super(itemView);

        context = itemView.getContext();
        message_row = (RelativeLayout) itemView.findViewById(R.id.msg_row);
        fileIconLay= (RelativeLayout) itemView.findViewById(R.id.fileIconLay);
        tvDeletedMEssage= (TextView) itemView.findViewById(R.id.tvDeletedMEssage);
        tv_full_name = (TextView) itemView.findViewById(R.id.fullName);
        tv_content = (TextView) itemView.findViewById(R.id.content);
        tv_date = (TextView) itemView.findViewById(R.id.textViewDate);
        tv_time = (TextView) itemView.findViewById(R.id.textViewTime);
        im_clock = (ImageView) itemView.findViewById(R.id.clock_icon);
        im_onetik = (ImageView) itemView.findViewById(R.id.tik_icon);
        LL_chatLay = (LinearLayout) itemView.findViewById(R.id.chat_lay);

        sound_type_img = (ImageView) itemView.findViewById(R.id.imageViewVoice);
        soundBar = (SeekBar) itemView.findViewById(R.id.seekBarSound);
        iv_icon_sound = (ImageView) itemView.findViewById(R.id.soundDLIcon);
        iv_icon_stop_DL = (ImageView) itemView.findViewById(R.id.iconStopDL);
        iv_icon_stop_Upload = (ImageView) itemView.findViewById(R.id.iconStopUpload);
        dl_progress = (RingProgressBar) itemView.findViewById(R.id.progress_bar_1);
        // The black ring and white progress colour stay fixed for the holder's lifetime and apply
        // to each sound message it is rebound to.
        dl_progress.setRingColor(Color.BLACK);
        dl_progress.setRingProgressColor(Color.WHITE);
        dl_progress_indetermine = (ProgressBar) itemView.findViewById(R.id.DL_Progress);
        im_sender_pic = (ImageView) itemView.findViewById(R.id.ImgView_sender_pic);

        LL_reply = (LinearLayout) itemView.findViewById(R.id.LL_reply);
        tv_replyTo_name = (TextView) itemView.findViewById(R.id.replyto_fullname);
        tv_reply_preview = (TextView) itemView.findViewById(R.id.reply_preview);

        tv_forwardedfrom_fullname= (TextView) itemView.findViewById(R.id.forwardedfrom_fullname);
        swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout);

        // Repeats the lookup already stored in im_sender_pic, so both fields point at the same
        // sender picture view.
        ImgView_sender_pic = (ImageView)itemView. findViewById(R.id.ImgView_sender_pic);

    }
}
