/*
 * Binds notification items to rows that show the HTML message text, the date, an optional round
 * user picture and a delete button. Deleting asks for confirmation, then runs
 * AsyncDeleteNotification with a callback that holds the item, and notificationDeleted removes
 * that item's current row from the list. Tapping the message text picks a destination
 * from the item's type id. NotificatiosOfModulesActivity appends further pages through
 * addNotificationsToTheList and then refreshes the view itself.
 */
package ir.soldafen.mahansocial.Cartable.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Activity.IM.RoomMember;
import ir.soldafen.mahansocial.Activity.MyProfileActivity;
import ir.soldafen.mahansocial.AsyncTasks.AsycGetNotification;
import ir.soldafen.mahansocial.AsyncTasks.AsyncDeleteNotification;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.DeleteNotificationCallback;
import ir.soldafen.mahansocial.Model.NotifyItem;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> implements DeleteNotificationCallback{

    private Context context;
    private List<NotifyItem> notifications;
    /**
     * itemId, typeId and userId are scratch fields overwritten on each text tap, so they only ever
     * hold the last tapped item.
     */
    private String itemId;
    private String typeId;
    private String userId;

    private ProgressBar progressBar;

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView imgViewNotifPic;
        private TextView tvNotifContent;
        private TextView tvNotifDate;
        private ImageView imgViewDeleteNotif;


        public ViewHolder(View itemView) {
            super(itemView);
            imgViewNotifPic=(ImageView)itemView.findViewById(R.id.poster_pic);
            tvNotifContent=(TextView)itemView.findViewById(R.id.content);
            tvNotifDate=(TextView)itemView.findViewById(R.id.date);
            imgViewDeleteNotif=(ImageView)itemView.findViewById(R.id.delete);
        }
    }

    public NotificationsAdapter(Context context, List<NotifyItem> notifications, ProgressBar progressBar){
        this.context=context;
        this.notifications=notifications;
        this.progressBar=progressBar;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notif, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {
        // A null message is shown as empty text instead of being passed to Html.fromHtml.
        holder.tvNotifContent.setText(Html.fromHtml(notifications.get(pos).getMessage() == null ? "" :notifications.get(pos).getMessage()),TextView.BufferType.SPANNABLE);

        holder.tvNotifDate.setText(notifications.get(pos).getDate());
        // No image load is started when the user image URL is null.
        if (notifications.get(pos).getUser_image()!=null){
            Picasso.with(context).load(notifications.get(pos).getUser_image()).transform(new CircleTransform()).into(holder.imgViewNotifPic);
        } else {
            Picasso.with(context).cancelRequest(holder.imgViewNotifPic);
            holder.imgViewNotifPic.setImageDrawable(null);
        }

        holder.imgViewDeleteNotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setNegativeButton(context.getString(R.string.NOT_ACCEPT), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setMessage(context.getString(R.string.DELETE_MESSAGE_TEXT));
                builder.setPositiveButton(context.getString(R.string.ACCEPT), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The task's callback holds the item, so it drops the item's current row.
                        final NotifyItem item = notifications.get(pos);
                        new AsyncDeleteNotification(context,item.getNotification_id(),progressBar,new DeleteNotificationCallback() {
                            @Override
                            public void notificationDeleted(int position) {
                                NotificationsAdapter.this.notificationDeleted(notifications.indexOf(item));
                            }
                        },pos).execute();
                    }
                } );
                builder.show();
            }
        });
        holder.tvNotifContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemId = notifications.get(pos).getItem_id();
                typeId = notifications.get(pos).getType_id();
                // friend_accepted opens the sender's profile. pages_invite and pages_joined open
                // the page member screen with the item id, and any other type is handed to
                // AsycGetNotification with its type and item id.
                if (typeId.equals("friend_accepted")) {
                    userId = notifications.get(pos).getUser_id();
                    Intent intent = new Intent(context, MyProfileActivity.class);
                    intent.putExtra("Opposite_side", userId);
                    context.startActivity(intent);
                } else if (typeId.equals("pages_invite") || typeId.equals("pages_joined")){
                    Intent intent=new Intent(context, RoomMember.class);
                    intent.putExtra("PAGE_ID",itemId);
                    context.startActivity(intent);
                }else {
                    new AsycGetNotification(context, typeId, itemId).execute();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void notificationDeleted(int pos) {
        // Removes the item from the same list the activity handed over, then animates the removal.
        // For example, deleting position 2 of 6 leaves 5 items, so rows 2 to 4 are rebound with a
        // range of 5 - 2 = 3.
        if (pos < 0) return;
        notifications.remove(pos);
        notifyItemRemoved(pos);
        // rebind the shifted rows so their listeners use the new positions
        notifyItemRangeChanged(pos, notifications.size() - pos);
    }

    public Boolean addNotificationsToTheList(List<NotifyItem> notifications){
        // Appends to the shared list and returns the result of addAll. The caller must notify the
        // adapter before the new rows show.
        return this.notifications.addAll(notifications);
    }
}
