/*
 * Holds the child views of one text-message row in a chat RecyclerView, found once when the row is
 * inflated and exposed as public fields for the adapter to fill. It covers the name, text, date,
 * time, status icons, sender picture, reply and forward views, and the swipe layout. Unlike the
 * media rows, it has no transfer or progress views, so nothing is configured beyond the lookups.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import ir.soldafen.mahansocial.R;

public class Item_chat_text extends RecyclerView.ViewHolder {
    /**
     * Context of the row view, used by binding code for resources.
     */
    public Context context;
    public TextView tv_full_name, tv_content, tv_date, tv_time,tv_replyTo_name,tv_reply_preview,tv_forwardedfrom_fullname;
    public LinearLayout LL_chatLay,LL_reply;
    public ImageView im_clock, im_onetik,im_sender_pic,im_reply_imgView;

    public SwipeLayout swipeLayout;
    public RelativeLayout message_row;
    public ImageView ImgView_sender_pic;

    /**
     * Each lookup that finds no view leaves its field null.
     */
    public Item_chat_text(View itemView) {
        super(itemView);

        context = itemView.getContext();
        tv_full_name = (TextView) itemView.findViewById(R.id.fullName);
        tv_content = (TextView) itemView.findViewById(R.id.content);
        LL_chatLay = (LinearLayout) itemView.findViewById(R.id.chat_lay);
        tv_date = (TextView) itemView.findViewById(R.id.textViewDate);
        tv_time = (TextView) itemView.findViewById(R.id.textViewTime);
        im_clock = (ImageView) itemView.findViewById(R.id.clock_icon);
        im_onetik = (ImageView) itemView.findViewById(R.id.tik_icon);
        im_sender_pic = (ImageView) itemView.findViewById(R.id.ImgView_sender_pic);

        LL_reply = (LinearLayout) itemView.findViewById(R.id.LL_reply);
        tv_replyTo_name = (TextView) itemView.findViewById(R.id.replyto_fullname);
        tv_reply_preview = (TextView) itemView.findViewById(R.id.reply_preview);
        im_reply_imgView = (ImageView) itemView.findViewById(R.id.reply_imgView);
        tv_forwardedfrom_fullname= (TextView) itemView.findViewById(R.id.forwardedfrom_fullname);
        swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout);

        message_row = (RelativeLayout) itemView.findViewById(R.id.msg_row);

        // The search starts from im_sender_pic, and a view whose own id matches returns itself, so
        // this field ends up as the same view. The layout must therefore contain
        // ImgView_sender_pic, or im_sender_pic is null and this call throws NullPointerException.
        ImgView_sender_pic = (ImageView) im_sender_pic.findViewById(R.id.ImgView_sender_pic);
    }
}
