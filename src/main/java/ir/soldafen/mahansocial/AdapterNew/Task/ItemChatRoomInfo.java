/*
 * Holds the content text view and the row layout of one chat-room info item. Both views are looked
 * up once in the constructor, so an adapter can fill them on each bind.
 */
package ir.soldafen.mahansocial.AdapterNew.Task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;

public class ItemChatRoomInfo extends RecyclerView.ViewHolder {
    public TextView tvContent;
    public RelativeLayout message_row;

    public ItemChatRoomInfo(View itemView) {
        super(itemView);
        tvContent = itemView.findViewById(R.id.tvContent);
        message_row = itemView.findViewById(R.id.msg_row);
    }
}
