/*
 * Binds a list of chat rooms to RecyclerView rows and lets each row open the chat screen or act on
 * the room from a bottom sheet. The constructor registers the adapter itself as all six callbacks
 * it hands to VolleyFunctions. Network results therefore come back into makeRoomArchieve,
 * removeFavoriteRoom, muteRoom, unmuteRoom and deleteRoom, which on success dismiss the current
 * bottom sheet and redraw the list, and on failure show a toast. A message stored under the
 * forwardedMessages preference key is read once in the constructor. While it is held, tapping a
 * row asks for confirmation and passes the message, re-addressed to that room, to the chat screen.
 */
package ir.soldafen.mahansocial.Chat.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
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
import ir.soldafen.mahansocial.Chat.Callback.MakeRoomArchieveCallback;
import ir.soldafen.mahansocial.Chat.Callback.MuteRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.RemoveFavoriteRoomCallback;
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

public class SelectedChatsAdapter extends RecyclerView.Adapter<SelectedChatsAdapter.ViewHolder> implements MakeRoomArchieveCallback, RemoveFavoriteRoomCallback, RefreshTokenCallback, MuteRoomCallback, UnmuteRoomCallback, DeleteRoomCallback {

    /**
     * Kept as a field across binds and reset to empty when a room has no preview user.
     */
    private String previewUser = "";
    private Context context;
    private List<Room> rooms;
    /**
     * Bottom sheet from the most recent long press. The result callbacks dismiss whatever sheet
     * this points to, so a second long press before a request returns replaces the sheet they will
     * close.
     */
    private DialogPlus alertDialog;
    private MakeRoomArchieveCallback makeRoomArchieveCallback;
    private RemoveFavoriteRoomCallback removeFavoriteRoomCallback;
    private MuteRoomCallback muteRoomCallback;
    private VolleyFunctions volleyFunctions;
    private RefreshTokenCallback refreshTokenCallback;
    private UnmuteRoomCallback unmuteRoomCallback;
    private DeleteRoomCallback deleteRoomCallback;
    private SharedPreferences values;
    /**
     * Message waiting to be forwarded, or null. It is cleared after the user confirms or declines
     * in the dialog, so a stored message is offered for one forward per adapter instance.
     */
    private Message forwardedMessage;
    /**
     * The deleteRoom callback receives only a Boolean, so the room being deleted is remembered
     * here in order to remove it from the list on success.
     */
    private Room deletingRoom;

    public SelectedChatsAdapter() {
    }

    /**
     * The rooms list is kept by reference, not copied; removals in the callbacks change the
     * caller's list too.
     */
    public SelectedChatsAdapter(Context context, List<Room> rooms) {
        this.context = context;
        this.rooms = rooms;
        volleyFunctions = new VolleyFunctions(context);
        removeFavoriteRoomCallback = this;
        makeRoomArchieveCallback = this;
        refreshTokenCallback = this;
        deleteRoomCallback = this;
        muteRoomCallback = this;
        unmuteRoomCallback = this;

        values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        // Gson returns null for an empty string, so forwardedMessage stays null when nothing is
        // stored and rows then open the chat directly.
        forwardedMessage = new Gson().fromJson(values.getString("forwardedMessages", ""), Message.class);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_list_selected, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Room type 1 gets the group drawable, 2 the channel drawable, and any other value hides
        // the icon; setting visibility in every branch resets recycled holders.
        if (rooms.get(position).getRoom_type() == 1) {
            holder.imgViewGroupIcon.setVisibility(View.VISIBLE);
            holder.imgViewGroupIcon.setImageResource(R.drawable.list_chat_group);
        } else {
            if (rooms.get(position).getRoom_type() == 2) {
                holder.imgViewGroupIcon.setVisibility(View.VISIBLE);
                holder.imgViewGroupIcon.setImageResource(R.drawable.list_chat_chanel);
            } else {
                holder.imgViewGroupIcon.setVisibility(View.GONE);
            }
        }

        // Only is_mute == 1 shows the mute icon; any other value hides it.
        if (rooms.get(position).getIs_mute() == 1) {
            holder.imgViewMuteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.imgViewMuteIcon.setVisibility(View.GONE);
        }

        if (rooms.get(position).getTitle() != null)
            holder.tvRoomName.setText(rooms.get(position).getTitle());

        // previewUser falls back to an empty string, so a preview with sender "u1" and text "hi"
        // reads "u1 : hi", and one with no sender reads " : hi".
        if (rooms.get(position).getPreview_message_user() != null)
            previewUser = rooms.get(position).getPreview_message_user();
        else
            previewUser = "";


        // Null or empty preview text shows a fixed placeholder instead of the sender prefix.
        if (rooms.get(position).getPreview_message() != null && !rooms.get(position).getPreview_message().equals("")) {
            holder.tvPreview.setText(previewUser + " : " + rooms.get(position).getPreview_message());
        } else {
            holder.tvPreview.setText("در حال حاضر پیامی وجود ندارد");
        }

        // A zero count hides the badge; otherwise a count such as 12 is turned into a string and
        // passed through FormatHelper.toPersianNumber before display.
        if (rooms.get(position).getUnread_count() == 0) {
            holder.btnUnreadMessagesCount.setVisibility(View.GONE);
        } else {
            holder.btnUnreadMessagesCount.setVisibility(View.VISIBLE);
            holder.btnUnreadMessagesCount.setText(FormatHelper.toPersianNumber(String.valueOf(rooms.get(position).getUnread_count())));
        }

        // A recycled holder is cleared when this room has no image.
        if (rooms.get(position).getRoom_image() != null) {
            Picasso.with(context)
                    .load(rooms.get(position).getRoom_image())
                    .transform(new CircleTransform())
                    .into(holder.imgViewRoomPic);
        } else {
            // Cancelling the pending Picasso load keeps an earlier image from landing in this
            // recycled view after it is cleared.
            Picasso.with(context).cancelRequest(holder.imgViewRoomPic);
            holder.imgViewRoomPic.setImageDrawable(null);
        }

        holder.tvChatTime.setText(rooms.get(position).getDisplay_date());


        // The listeners read rooms.get(position) with the position captured when the row was
        // bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a pending forward, the tap shows a yes/no dialog instead of opening the
                // chat.
                if (forwardedMessage != null) {
                    final Dialog dialog = new Dialog(context);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so the dialog closes only through one of the two buttons,
                    // and each of them clears the pending forward.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.forward_message_dialog);
                    dialog.show();

                    Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
                    Button btnNo = (Button) dialog.findViewById(R.id.btn_no);


                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Declining removes the stored message from preferences as well as
                            // from memory, so adapters built later no longer load it.
                            values.edit().remove("forwardedMessages").commit();
                            forwardedMessage = null;
                        }
                    });

                    btnYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Intent intent = new Intent(context, MyChatActivity.class);
                            // The message is re-stamped for the chosen room: the current time in
                            // milliseconds for both time fields, its item type as message type, a
                            // fresh random UUID as private key, and message method "2".
                            forwardedMessage.setRoom_id(rooms.get(position).getRoom_id());
                            forwardedMessage.setUnix_time(new Date().getTime());
                            forwardedMessage.setMillisecond_time(new Date().getTime());
                            forwardedMessage.setMessageType(forwardedMessage.getItem_type());
                            String privateKey = UUID.randomUUID().toString();
                            forwardedMessage.setPrivate_key(privateKey);
                            forwardedMessage.setMessageMethod("2");


                            // The room and the modified message go to MyChatActivity as extras.
                            intent.putExtra("currentRoom", (Serializable) rooms.get(position));
                            intent.putExtra("forwardedMessages", forwardedMessage);


                            context.startActivity(intent);
                            dialog.dismiss();
                            // Only the in-memory copy is cleared on this path; the preference
                            // entry is left in place.
                            forwardedMessage = null;
                        }
                    });
                } else {
                    Intent intent = new Intent(context, MyChatActivity.class);
                    intent.putExtra("currentRoom", (Serializable) rooms.get(position));
                    context.startActivity(intent);
                }

            }
        });


        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Each long press builds a new bottom sheet and stores it in alertDialog, where
                // the result callbacks find it.
                alertDialog = DialogPlus.newDialog(context)
                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.bottom_layout_selected))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();
                alertDialog.show();
                final RelativeLayout archieveLayout = (RelativeLayout) alertDialog.findViewById(R.id.rlAddToArchieves);
                final RelativeLayout favoritesLayout = (RelativeLayout) alertDialog.findViewById(R.id.rlAddToFavorites);
                final RelativeLayout muteLayout = (RelativeLayout) alertDialog.findViewById(R.id.rlMuteRoom);
                final RelativeLayout deleteLayout = (RelativeLayout) alertDialog.findViewById(R.id.rlDeleteRoom);

                final ProgressBar progressBar = (ProgressBar) alertDialog.findViewById(R.id.progressBar);
                final TextView tvAddToArchieves = (TextView) alertDialog.findViewById(R.id.tvAddToArchieves);
                final TextView tvAddToFavorites = (TextView) alertDialog.findViewById(R.id.tvAddToFavorites);
                final TextView tvMuteRoom = (TextView) alertDialog.findViewById(R.id.tvMuteRoom);
                final TextView tvDeleteRoom = (TextView) alertDialog.findViewById(R.id.tvDeleteRoom);
                // The favourites entry is relabelled with fixed text and wired to
                // removeFavoriteRoom, not to an add request.
                tvAddToFavorites.setText("خارج کردن از لیست منتخب ها");

                // The mute entry's label is replaced only for muted rooms; otherwise the layout's
                // own text stays.
                if (rooms.get(position).getIs_mute() == 1) {
                    tvMuteRoom.setText("خارج کردن زنگ اعلان از حالت سکوت");
                }

                tvAddToArchieves.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The progress bar and this adapter, as both result callback and token
                        // callback, go to VolleyFunctions; the trailing arguments are passed as
                        // null.
                        volleyFunctions.makeRoomArchieve(rooms.get(position).getRoom_id(), progressBar, makeRoomArchieveCallback, refreshTokenCallback, rooms.get(position), null, null);
                    }
                });

                tvAddToFavorites.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        volleyFunctions.removeFavoriteRoom(rooms.get(position).getRoom_id(), progressBar, removeFavoriteRoomCallback, refreshTokenCallback, rooms.get(position), null);
                    }
                });

                tvMuteRoom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // is_mute picks the request: 0 sends muteRoom, and any other value sends
                        // unmuteRoom.
                        if (rooms.get(position).getIs_mute() == 0) {
                            volleyFunctions.muteRoom(rooms.get(position).getRoom_id(), progressBar, muteRoomCallback, refreshTokenCallback, rooms.get(position), null);
                        } else {
                            volleyFunctions.unmuteRoom(rooms.get(position).getRoom_id(), progressBar, unmuteRoomCallback, refreshTokenCallback, rooms.get(position), null);
                        }
                    }
                });

                tvDeleteRoom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stored before the request so that deleteRoom(Boolean) knows which room
                        // to remove.
                        deletingRoom = rooms.get(position);
                        volleyFunctions.deleteRoom(rooms.get(position).getRoom_id(), progressBar, deleteRoomCallback, refreshTokenCallback);
                    }
                });

                return true;
            }
        });


    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    /**
     * On success the sheet is closed and the list redrawn; the room itself stays in rooms.
     */
    @Override
    public void makeRoomArchieve(Boolean result, Room room, AllChatsAdapter.ViewHolder holder) {
        if (result) {
            alertDialog.dismiss();
            refreshSelectedRooms();
        } else {
            Toast.makeText(context, "اتاق گفتگو به عنوان آرشیو قرار نگرفت - مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the room object passed back by VolleyFunctions, which is the one from the click,
     * using List.remove by equality, then redraws.
     */
    @Override
    public void removeFavoriteRoom(Boolean result, Room room, AllChatsAdapter.ViewHolder holder) {
        if (result) {
            alertDialog.dismiss();
            rooms.remove(room);
            refreshSelectedRooms();
        } else {
            Toast.makeText(context, "اتاق گفتگو از لیست منتخب ها خارج نشد - مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Token refresh results are ignored by this adapter.
     */
    @Override
    public void refreshToken(String result, String callBackType) {
    }

    /**
     * Redraws the whole list on success; this method does not change the room's is_mute field
     * itself.
     */
    @Override
    public void muteRoom(Boolean result, Room room, AllChatsAdapter.ViewHolder holder) {
        if (result) {
            alertDialog.dismiss();
            notifyDataSetChanged();
        } else {
            Toast.makeText(context, "خطای سرور - زنگ اعلان اتاق گفتگو بی صدا نشد.مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void unmuteRoom(Boolean result, Room room, AllChatsAdapter.ViewHolder holder) {
        if (result) {
            alertDialog.dismiss();
            notifyDataSetChanged();
        } else {
            Toast.makeText(context, "خطای سرور - زنگ اعلان اتاق گفتگو از حالت سکوت خارج نشد.مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the room saved in deletingRoom by the delete click, then redraws; if that room is no
     * longer in the list, nothing is removed.
     */
    @Override
    public void deleteRoom(Boolean result) {
        if (result) {
            alertDialog.dismiss();
            rooms.remove(deletingRoom);
            notifyDataSetChanged();
        } else {
            Toast.makeText(context, "خطای سرور - اتاق گفتگو حذف نشد - مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Treats unixTime as seconds: 1,600,000,000 becomes 1,600,000,000,000 ms for Date. Exceptions
     * from the Jalali conversion are printed and yield an empty string, and a null argument throws
     * when unboxed.
     */
    public String convertUnixTimeToJalaliDate(Long unixTime) {
        Date date = new Date(unixTime * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String fDate = sdf.format(date);
        try {
            return JalaliCalendar.getJalaliDate(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Redraws every row without telling RecyclerView which items changed.
     */
    public void refreshSelectedRooms() {
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated row, so later binds reuse them without searching
     * the hierarchy.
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
     * Returns the live list, so changes made by the caller appear after the next notify.
     */
    public List<Room> getRooms() {
        return rooms;
    }

    /**
     * Linear scan that returns the first room whose user_id equals userId, or null. When a room
     * matches, its id is shown in a toast; a room with a null user_id throws.
     */
    public Room getRoomByUserId(String userId) {


        for (Room room:rooms)
            {
                if(room.getUser_id().equals(userId)){
                    Toast.makeText(context, room.getUser_id(), Toast.LENGTH_SHORT).show();

                return room;
                }
            }

            return null;
    }
}
