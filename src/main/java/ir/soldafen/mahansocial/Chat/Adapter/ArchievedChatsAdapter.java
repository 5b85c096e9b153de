/*
 * Binds a list of rooms into RecyclerView rows that show a type icon, a mute icon, the title, a
 * preview of the last message, an unread badge, the room image and the date. Tapping a row opens
 * MyChatActivity for that room. If a forwarded message was stored in shared preferences when the
 * adapter was built, a dialog first asks whether to forward it to that room. Long-pressing a row
 * opens a bottom dialog whose actions call VolleyFunctions with this adapter as every callback.
 * The callbacks dismiss that dialog, change the shared rooms list or room flags, and redraw, so
 * they depend on state the long-press handler set first.
 */
package ir.soldafen.mahansocial.Chat.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Chat.Callback.DeleteRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.MakeRoomFavoritCallback;
import ir.soldafen.mahansocial.Chat.Callback.MuteRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.RemovearchieveRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.UnmuteRoomCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity.MyChatActivity;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Implements the six callback interfaces so that the results of its own VolleyFunctions calls come
 * back to this instance; the constructor points every callback field at this.
 */
public class ArchievedChatsAdapter extends RecyclerView.Adapter<ArchievedChatsAdapter.ViewHolder> implements MakeRoomFavoritCallback, RemovearchieveRoomCallback, RefreshTokenCallback, MuteRoomCallback, UnmuteRoomCallback, DeleteRoomCallback {

    private Context context;
    private List<Room> rooms;
    private VolleyFunctions volleyFunctions;
    private MakeRoomFavoritCallback makeRoomFavoritCallback;
    private RemovearchieveRoomCallback removearchieveRoomCallback;
    private RefreshTokenCallback refreshTokenCallback;
    private MuteRoomCallback muteRoomCallback;
    private UnmuteRoomCallback unmuteRoomCallback;
    private DeleteRoomCallback deleteRoomCallback;
    /**
     * Scratch value rewritten on every bind, so one room's sender name never carries over into
     * another row's preview.
     */
    private String previewUser = "";
    /**
     * Replaced on each long press; the success branch of each callback dismisses it, so those
     * callbacks rely on a long press having opened it.
     */
    private DialogPlus alertDialog;
    private SharedPreferences values;
    /**
     * A non-null value turns a row tap into the forward prompt; it is cleared after either answer.
     */
    private Message forwardedMessage;
    /**
     * Remembered before the delete request because the deleteRoom callback receives only a Boolean
     * and must still know which room to drop.
     */
    private Room deletingRoom;

    /**
     * Leaves context and rooms unset, so only the two-argument constructor prepares the adapter
     * for binding.
     */
    public ArchievedChatsAdapter() {
    }

    /**
     * Keeps the caller's list reference, so the removals done in the callbacks change that same
     * list.
     */
    public ArchievedChatsAdapter(Context context, List<Room> rooms) {
        this.context = context;
        this.rooms = rooms;
        this.volleyFunctions = new VolleyFunctions(context);
        this.makeRoomFavoritCallback = this;
        this.removearchieveRoomCallback = this;
        this.refreshTokenCallback = this;
        this.muteRoomCallback = this;
        this.unmuteRoomCallback = this;
        this.deleteRoomCallback = this;
        // The same preferences file holds the pending forwarded message read below and cleared
        // when forwarding is declined.
        this.values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        // When the key is absent, getString returns an empty string and Gson yields null for empty
        // input, which means no forward is pending.
        this.forwardedMessage = new Gson().fromJson(values.getString("forwardedMessages", ""), Message.class);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params with attachToRoot false, because RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_list_archeived, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Type 1 shows the group icon, type 2 the channel icon, and any other value hides it;
        // every branch sets visibility because rows are recycled.
        if (rooms.get(position).getRoom_type() == 1) {
            holder.imgViewGroupIcon.setVisibility(View.VISIBLE);
            holder.imgViewGroupIcon.setImageResource(R.drawable.list_chat_group);
        } else if (rooms.get(position).getRoom_type() == 2) {
            holder.imgViewGroupIcon.setVisibility(View.VISIBLE);
            holder.imgViewGroupIcon.setImageResource(R.drawable.list_chat_chanel);
        } else {
            holder.imgViewGroupIcon.setVisibility(View.GONE);
        }

        // Only a mute flag of 1 shows the icon; any other value hides it.
        if (rooms.get(position).getIs_mute() == 1) {
            holder.imgViewMuteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.imgViewMuteIcon.setVisibility(View.GONE);
        }

        // A null title leaves whatever text the recycled row already had.
        if (rooms.get(position).getTitle() != null) {
            holder.tvRoomName.setText(rooms.get(position).getTitle());
        }

        if (rooms.get(position).getPreview_message_user() != null) {
            previewUser = rooms.get(position).getPreview_message_user();
        } else {
            previewUser = "";
        }

        // Builds "sender : message"; with no sender the text becomes " : message". A null or empty
        // message shows a fixed placeholder text instead.
        if (rooms.get(position).getPreview_message() != null && !rooms.get(position).getPreview_message().equals("")) {
            holder.tvPreview.setText(previewUser + " : " + rooms.get(position).getPreview_message());
        } else {
            holder.tvPreview.setText("\u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u067e\u06cc\u0627\u0645\u06cc \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f");
        }

        // A count of 0 hides the badge. Otherwise the count is turned into a string, for example 3
        // becomes "3", and passed through FormatHelper.toPersianNumber.
        if (rooms.get(position).getUnread_count() == 0) {
            holder.btnUnreadMessagesCount.setVisibility(View.GONE);
        } else {
            holder.btnUnreadMessagesCount.setVisibility(View.VISIBLE);
            holder.btnUnreadMessagesCount.setText(FormatHelper.toPersianNumber(rooms.get(position).getUnread_count() + ""));
        }

        // A recycled view is cleared when this room has no image.
        if (rooms.get(position).getRoom_image() != null) {
            Picasso.with(context).load(rooms.get(position).getRoom_image()).transform(new CircleTransform()).into(holder.imgViewRoomPic);
        } else {
            // Cancelling stops a load still running for the room this view showed before, which
            // could otherwise finish later and fill the cleared image.
            Picasso.with(context).cancelRequest(holder.imgViewRoomPic);
            holder.imgViewRoomPic.setImageDrawable(null);
        }

        // Shows the room's prepared display date as it is.
        holder.tvChatTime.setText(rooms.get(position).getDisplay_date());

        // The listener captures this bind's position; the callbacks call notifyDataSetChanged
        // after removals, which rebinds the rows so positions match rooms again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forwardedMessage != null) {

                    // The dialog cannot be cancelled, so the user must pick yes or no before the
                    // prompt closes.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.forward_message_dialog);
                    dialog.show();

                    Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
                    Button btnNo = (Button) dialog.findViewById(R.id.btn_no);

                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Removes both the stored copy and the in-memory copy, so later taps
                            // open chats directly; commit writes synchronously.
                            values.edit().remove("forwardedMessages").commit();
                            forwardedMessage = null;
                        }
                    });

                    btnYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retargets the pending message to the tapped room before handing it
                            // to the chat screen.
                            Intent openChatActivity = new Intent(context, MyChatActivity.class);
                            forwardedMessage.setRoom_id(rooms.get(position).getRoom_id());
                            // Both time fields get the current time in milliseconds from
                            // Date.getTime.
                            forwardedMessage.setUnix_time(new Date().getTime());
                            forwardedMessage.setMillisecond_time(new Date().getTime());
                            forwardedMessage.setMessageType(forwardedMessage.getItem_type());
                            // A fresh random UUID gives the forwarded copy its own key, separate
                            // from the original message's key.
                            String privateKey = UUID.randomUUID().toString();
                            forwardedMessage.setPrivate_key(privateKey);
                            forwardedMessage.setMessageMethod("2"); // message method is forwarded
                            // The Room is cast to Serializable so that it fits putExtra; the
                            // message goes in as the forwardedMessages extra.
                            openChatActivity.putExtra("currentRoom", (Serializable) rooms.get(position));
                            openChatActivity.putExtra("forwardedMessages", forwardedMessage);
                            context.startActivity(openChatActivity);
                            dialog.dismiss();
                            forwardedMessage = null;
                        }
                    });

                } else {
                    // With no pending forward, the tap opens the room's chat at once.
                    Intent openChatActivity = new Intent(context, MyChatActivity.class);
                    openChatActivity.putExtra("currentRoom", (Serializable) rooms.get(position));
                    context.startActivity(openChatActivity);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Builds a new bottom dialog for every long press and stores it so the callbacks
                // can dismiss it later.
                alertDialog = DialogPlus.newDialog(context)
                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.bottom_layout_selected))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();

                alertDialog.show();

                // components
                RelativeLayout rlAddToArchieves = (RelativeLayout) alertDialog.findViewById(R.id.rlAddToArchieves);
                RelativeLayout rlAddToFavorites = (RelativeLayout) alertDialog.findViewById(R.id.rlAddToFavorites);
                RelativeLayout rlMuteRoom = (RelativeLayout) alertDialog.findViewById(R.id.rlMuteRoom);
                RelativeLayout rlDeleteRoom = (RelativeLayout) alertDialog.findViewById(R.id.rlDeleteRoom);
                final ProgressBar progressBar = (ProgressBar) alertDialog.findViewById(R.id.progressBar);
                TextView tvAddToArchieves = (TextView) alertDialog.findViewById(R.id.tvAddToArchieves);
                TextView tvAddToFavorites = (TextView) alertDialog.findViewById(R.id.tvAddToFavorites);
                TextView tvMuteRoom = (TextView) alertDialog.findViewById(R.id.tvMuteRoom);
                TextView tvDeleteRoom = (TextView) alertDialog.findViewById(R.id.tvDeleteRoom);

                // setting data into components
                tvAddToArchieves.setText("\u062e\u0627\u0631\u062c \u06a9\u0631\u062f\u0646 \u0627\u0632 \u0644\u06cc\u0633\u062a \u0622\u0631\u0634\u06cc\u0648 \u0647\u0627");
                // The mute label is changed only for a muted room; otherwise the layout's own text
                // stays.
                if (rooms.get(position).getIs_mute() == 1) {
                    tvMuteRoom.setText("\u062e\u0627\u0631\u062c \u06a9\u0631\u062f\u0646 \u0632\u0646\u06af \u0627\u0639\u0644\u0627\u0646 \u0627\u0632 \u062d\u0627\u0644\u062a \u0633\u06a9\u0648\u062a");
                }

                tvAddToArchieves.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress bar is passed for VolleyFunctions to use, and the room is
                        // handed back to removeArchiveRoom; the trailing nulls fill the
                        // view-holder and other slots this list does not use.
                        volleyFunctions.removeArchiveRoom(rooms.get(position).getRoom_id(), progressBar, removearchieveRoomCallback, refreshTokenCallback, rooms.get(position), null, null);
                    }
                });

                tvAddToFavorites.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        volleyFunctions.makeRoomFavorite(rooms.get(position).getRoom_id(), progressBar, makeRoomFavoritCallback, refreshTokenCallback, rooms.get(position), null);
                    }
                });

                tvMuteRoom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A flag of 0 sends a mute request; any other value sends an unmute
                        // request.
                        if (rooms.get(position).getIs_mute() == 0) { // 0 -> false
                            volleyFunctions.muteRoom(rooms.get(position).getRoom_id(), progressBar, muteRoomCallback, refreshTokenCallback, rooms.get(position), null);
                        } else { // 1 -> true
                            volleyFunctions.unmuteRoom(rooms.get(position).getRoom_id(), progressBar, unmuteRoomCallback, refreshTokenCallback, rooms.get(position), null);
                        }
                    }
                });

                tvDeleteRoom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored before the request starts so that deleteRoom can remove this
                        // exact room when the result arrives.
                        deletingRoom = rooms.get(position);
                        volleyFunctions.deleteRoom(rooms.get(position).getRoom_id(), progressBar, deleteRoomCallback, refreshTokenCallback);
                    }
                });

                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so removals made in the callbacks shrink the row count on the
        // next redraw.
        return rooms.size();
    }

    /**
     * On success the dialog closes and the rows redraw, and the room stays in this list. On
     * failure a fixed text is shown as a toast and the dialog stays open for another try.
     */
    @Override
    public void makeRoomFavorite(Boolean result, Room room, AllChatsAdapter.ViewHolder viewHolder) {
        if (result) {
            alertDialog.dismiss();
            refreshArchievedRooms();
        } else {
            Toast.makeText(context, "\u0627\u062a\u0627\u0642 \u06af\u0641\u062a\u06af\u0648 \u0628\u0647 \u0639\u0646\u0648\u0627\u0646 \u0627\u062a\u0627\u0642 \u0645\u0646\u062a\u062e\u0628 \u0642\u0631\u0627\u0631 \u0646\u06af\u0631\u0641\u062a - \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void removeArchiveRoom(Boolean result, Room room, AllChatsAdapter.ViewHolder viewHolder) {
        // On success the room is removed from the shared list through List.remove(Object), which
        // matches it with equals, and the rows redraw. On failure the dialog stays open.
        if (result) {
            alertDialog.dismiss();
            rooms.remove(room);
            refreshArchievedRooms();
        } else {
            Toast.makeText(context, "\u0627\u062a\u0627\u0642 \u06af\u0641\u062a\u06af\u0648 \u0627\u0632 \u0644\u06cc\u0633\u062a \u0622\u0631\u0634\u06cc\u0648\u0647\u0627 \u062e\u0627\u0631\u062c \u0646\u0634\u062f - \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Token refresh results are not handled by this adapter.
     */
    @Override
    public void refreshToken(String token_type, String access_token) {

    }

    /**
     * On success the room's flag is set locally, so the mute icon and the next dialog label match
     * the server without a reload.
     */
    @Override
    public void muteRoom(Boolean result, Room room, AllChatsAdapter.ViewHolder viewHolder) {
        if (result) {
            alertDialog.dismiss();
            room.setIs_mute(1);
            this.notifyDataSetChanged();
        } else {
            Toast.makeText(context, "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u0632\u0646\u06af \u0627\u0639\u0644\u0627\u0646 \u0627\u062a\u0627\u0642 \u06af\u0641\u062a\u06af\u0648 \u0628\u06cc \u0635\u062f\u0627 \u0646\u0634\u062f.\u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors muteRoom: success clears the flag to 0 and redraws, and failure shows a toast with
     * the dialog left open.
     */
    @Override
    public void unmuteRoom(Boolean result, Room room, AllChatsAdapter.ViewHolder viewHolder) {
        if (result) {
            alertDialog.dismiss();
            room.setIs_mute(0);
            this.notifyDataSetChanged();
        } else {
            Toast.makeText(context, "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u0632\u0646\u06af \u0627\u0639\u0644\u0627\u0646 \u0627\u062a\u0627\u0642 \u06af\u0641\u062a\u06af\u0648 \u0627\u0632 \u062d\u0627\u0644\u062a \u0633\u06a9\u0648\u062a \u062e\u0627\u0631\u062c \u0646\u0634\u062f.\u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success it removes the room saved in deletingRoom at the time of the request, because the
     * callback itself carries only the outcome.
     */
    @Override
    public void deleteRoom(Boolean result) {
        if (result) {
            alertDialog.dismiss();
            rooms.remove(deletingRoom);
            this.notifyDataSetChanged();
        } else {
            Toast.makeText(context, "\u062e\u0637\u0627\u06cc \u0633\u0631\u0648\u0631 - \u0627\u062a\u0627\u0642 \u06af\u0641\u062a\u06af\u0648 \u062d\u0630\u0641 \u0646\u0634\u062f - \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Looks up each row's views once, when the row is created, so binding only sets values on
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgViewRoomPic;
        private ImageView imgViewGroupIcon;
        private ImageView imgViewMuteIcon;
        private TextView tvRoomName;
        private TextView tvPreview;
        private Button btnUnreadMessagesCount;
        private TextView tvChatTime;
        private ImageView imgViewMessageType;


        public ViewHolder(View itemView) {
            super(itemView);

            imgViewRoomPic = (ImageView) itemView.findViewById(R.id.chat_list_pic);
            imgViewGroupIcon = (ImageView) itemView.findViewById(R.id.group_icon);
            imgViewMuteIcon = (ImageView) itemView.findViewById(R.id.chat_mute_icon);
            tvRoomName = (TextView) itemView.findViewById(R.id.chat_name);
            tvPreview = (TextView) itemView.findViewById(R.id.chat_preview);
            btnUnreadMessagesCount = (Button) itemView.findViewById(R.id.chat_count);
            tvChatTime = (TextView) itemView.findViewById(R.id.chat_time);
            imgViewMessageType = (ImageView) itemView.findViewById(R.id.imgViewMessageType);
        }
    }

    /**
     * Redraws every row from the current list.
     */
    public void refreshArchievedRooms() {
        this.notifyDataSetChanged();
    }

    /**
     * The input is taken as seconds and multiplied by 1000 into milliseconds, so 60 becomes 60000.
     * A null argument throws NullPointerException during unboxing, before the try block. Any
     * exception from JalaliCalendar is printed, and the method then returns an empty string.
     */
    public String convertUnixTimeToJalaliDate(Long unixTime) {
        Date date = new Date(unixTime * 1000L);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        simpleDateFormat.format(date);
        try {
            return JalaliCalendar.getJalaliDate(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
