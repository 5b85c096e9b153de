/*
 * Shows the user's chat rooms in a RecyclerView and lets them open, forward messages into,
 * archive, favorite, mute, delete or leave a room. Two lists are kept: rooms is the full source,
 * and filteredRooms is what is displayed and what every bind, click and result callback indexes. A
 * long press opens a bottom sheet whose options send requests through VolleyFunctions, with this
 * adapter as the listener; each result callback updates the Room flags and the row, or shows a
 * toast on failure. The room a request concerns is saved in a field before the request is sent,
 * because some callbacks only report success.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Chat.Callback.AddToArchiveRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.DeleteRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.LeaveRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.MakeRoomArchieveCallback;
import ir.soldafen.mahansocial.Chat.Callback.MakeRoomFavoritCallback;
import ir.soldafen.mahansocial.Chat.Callback.MuteRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.OpenChatRoom;
import ir.soldafen.mahansocial.Chat.Callback.RemoveFavoriteRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.RemovearchieveRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.UnmuteRoomCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity.MyChatActivity;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.PicassoCache;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The adapter implements each request callback itself, so the VolleyFunctions results for its own
 * bottom-sheet actions come back to the methods below.
 */
public class AllChatsAdapter extends RecyclerView.Adapter<AllChatsAdapter.ViewHolder> implements MakeRoomFavoritCallback, MakeRoomArchieveCallback, LeaveRoomCallback, RefreshTokenCallback, MuteRoomCallback, UnmuteRoomCallback, DeleteRoomCallback, RemovearchieveRoomCallback, RemoveFavoriteRoomCallback, Filterable,AddToArchiveRoomCallback {

    private Context context;
    /**
     * Full list the filter always starts from; the same reference passed in by the caller, and the
     * one getRooms returns.
     */
    private List<Room> rooms;
    /**
     * Displayed rows; starts as a copy of rooms and is replaced wholesale by each filter result,
     * so positions always refer to this list.
     */
    private List<Room> filteredRooms = new ArrayList<>();
    private Picasso picasso;
    private VolleyFunctions volleyFunctions;
    /**
     * Every callback field below is set to this adapter in both constructors and handed to
     * VolleyFunctions as the result listener.
     */
    private MakeRoomFavoritCallback makeRoomFavoritCallback;
    private MakeRoomArchieveCallback makeRoomArchieveCallback;
    private RemovearchieveRoomCallback removearchieveRoomCallback;
    private RemoveFavoriteRoomCallback removeFavoriteRoomCallback;
    private RefreshTokenCallback refreshTokenCallback;
    /**
     * The bottom sheet from the most recent long press; the result callbacks dismiss it, so it
     * must have been shown before any of them run.
     */
    private DialogPlus alertDialog;
    /**
     * Room targeted by the last archive, unarchive, unfavorite, mute or unmute tap.
     */
    private Room updatedRoom = new Room();
    private String previewUser = "";
    /**
     * Room targeted by the pending delete; deleteRoom only receives a boolean, so the room to
     * remove is taken from here.
     */
    private Room deletedRoom;
    private Room leftRoom;
    private MuteRoomCallback muteRoomCallback;
    private UnmuteRoomCallback unmuteRoomCallback;
    private DeleteRoomCallback deleteRoomCallback;
    private LeaveRoomCallback leaveRoomCallback;
    private SelectedChatsAdapter selectedChatsAdapter;
    private ArchievedChatsAdapter archievedChatsAdapter;
    private SharedPreferences values;
    private List<Message> forwardedMessage;
    private AddToArchiveRoomCallback addToArchiveRoomCallback;
    /**
     * Position of the last archive toggle, reported to the outside listener by addToArchive in
     * place of the value it receives; -1 until the first toggle.
     */
    private int selectedPosition = -1;
    /**
     * Called when a row is tapped while no forward is pending.
     */
    private OpenChatRoom openChatRoom;

    /**
     * Only the other constructor supplies the outside archive listener and the room opener used by
     * row taps.
     */
    public AllChatsAdapter(Context context, List<Room> rooms) {
        this.context = context;
        this.rooms = rooms;
        filteredRooms.addAll(rooms);
        picasso = PicassoCache.getPicassoInstance(context);
        volleyFunctions = new VolleyFunctions(context);
        makeRoomFavoritCallback = this;
        makeRoomArchieveCallback = this;
        removearchieveRoomCallback = this;
        removeFavoriteRoomCallback = this;
        refreshTokenCallback = this;
        muteRoomCallback = this;
        unmuteRoomCallback = this;
        deleteRoomCallback = this;
        leaveRoomCallback = this;
        selectedChatsAdapter = new SelectedChatsAdapter();
        archievedChatsAdapter = new ArchievedChatsAdapter();
        // Shared preferences held by the application object; they supply the theme value and the
        // queued forwarded messages.
        values = mahanApplicationGlobal.values;

        // Messages queued for forwarding, if any
        Gson gson = new Gson();
        // If the stored value cannot be turned into a Message array, the exception is caught and
        // forwardedMessage stays null, so a tap opens the room directly.
        try {
            this.forwardedMessage = Arrays.asList(gson.fromJson(values.getString("forwardedMessages", ""), Message[].class));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same setup as the constructor above, plus the outside archive listener and the room opener.
     */
    public AllChatsAdapter(Context context, List<Room> rooms,AddToArchiveRoomCallback addToArchiveRoomCallback,OpenChatRoom openChatRoom) {
        this.context = context;
        this.rooms = rooms;
        // Receives archive results through addToArchive and is also passed to VolleyFunctions with
        // the archive and unarchive requests.
        this.addToArchiveRoomCallback = addToArchiveRoomCallback;
        this.openChatRoom = openChatRoom;
        filteredRooms.addAll(rooms);
        picasso = PicassoCache.getPicassoInstance(context);
        volleyFunctions = new VolleyFunctions(context);
        makeRoomFavoritCallback = this;
        makeRoomArchieveCallback = this;
        removearchieveRoomCallback = this;
        removeFavoriteRoomCallback = this;
        refreshTokenCallback = this;
        muteRoomCallback = this;
        unmuteRoomCallback = this;
        deleteRoomCallback = this;
        leaveRoomCallback = this;
        selectedChatsAdapter = new SelectedChatsAdapter();
        archievedChatsAdapter = new ArchievedChatsAdapter();
        values = mahanApplicationGlobal.values;

        Gson gson = new Gson();
        try {
            this.forwardedMessage = Arrays.asList(gson.fromJson(values.getString("forwardedMessages", ""), Message[].class));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each row is inflated from item_chat_list without attaching it to the parent, as RecyclerView
     * requires.
     */
    @Override
    public AllChatsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllChatsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_list, parent, false));
    }

    /**
     * Every view state is set in both branches, because recycled holders keep whatever a previous
     * room left on them.
     */
    @Override
    public void onBindViewHolder(final AllChatsAdapter.ViewHolder holder, final int position) {

        // Applies the saved theme to the unread badge on every bind, with -1 passed when no theme
        // is stored.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), null, null, null, null, holder.btnUnreadMessagesCount);

        // The favorite badge takes precedence: a room with both is_favorite and is_archive equal
        // to 1 shows only the favorite badge.
        if (filteredRooms.get(position).getIs_favorite() == 1) {
            holder.btnSelected.setVisibility(View.VISIBLE);
            holder.btnArchieve.setVisibility(View.GONE);
        } else if (filteredRooms.get(position).getIs_archive() == 1) {
            holder.btnSelected.setVisibility(View.GONE);
            holder.btnArchieve.setVisibility(View.VISIBLE);
        } else {
            holder.btnSelected.setVisibility(View.GONE);
            holder.btnArchieve.setVisibility(View.GONE);
        }

        // Only the value 1 counts as muted; any other value hides the mute icon.
        if (filteredRooms.get(position).getIs_mute() == 1) {
            holder.imgViewMuteIcon.setVisibility(View.VISIBLE);

        } else {
            holder.imgViewMuteIcon.setVisibility(View.GONE);
        }

        if (filteredRooms.get(position).getTitle() != null) {
            holder.tvRoomName.setText(filteredRooms.get(position).getTitle());
        }
        // previewUser is a field, not a local, so it is reset for a room with a null preview user.
        if (filteredRooms.get(position).getPreview_message_user() != null) {
            previewUser = filteredRooms.get(position).getPreview_message_user();
        } else {
            previewUser = "";
        }
        // A null or empty preview shows a fixed message instead of the sender prefix, so no row
        // shows a bare separator.
        if (filteredRooms.get(position).getPreview_message() != null && !filteredRooms.get(position).getPreview_message().equals("")) {

            holder.tvPreview.setText(previewUser + " : " + filteredRooms.get(position).getPreview_message());
        } else {
            holder.tvPreview.setText("در حال حاضر پیامی وجود ندارد");
        }
        // A count of 0 hides the badge; a count such as 12 is shown converted to Persian digits.
        if (filteredRooms.get(position).getUnread_count() == 0) {
            holder.btnUnreadMessagesCount.setVisibility(View.GONE);
        } else {
            holder.btnUnreadMessagesCount.setVisibility(View.VISIBLE);
            holder.btnUnreadMessagesCount.setText(FormatHelper.toPersianNumber(String.valueOf(filteredRooms.get(position).getUnread_count())));
        }

        // Muted rooms get a different badge background; muteRoom and unmuteRoom set the same
        // drawables when the state changes without a rebind.
        if(filteredRooms.get(position).getIs_mute() == 1){
            holder.btnUnreadMessagesCount.setBackground(context.getResources().getDrawable(R.drawable.circle_bg_real_gray));
        }else{
            holder.btnUnreadMessagesCount.setBackground(context.getResources().getDrawable(R.drawable.circle_bg_gray));
        }

        // The placeholder shows while the image loads; only an exception thrown while building the
        // request reaches the fallback below.
        try {

            Picasso.with(context)
                    .load(filteredRooms.get(position).getRoom_image())
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.user_pic)
                    .into(holder.imgViewRoomPic);


        } catch (Exception e) {
            e.printStackTrace();
            // Room type 0 falls back to the single-user picture, any other type to the group
            // picture.
            if (filteredRooms.get(position).getRoom_type() == 0) {
                holder.imgViewRoomPic.setImageResource(R.drawable.user_pic);
            } else {
                holder.imgViewRoomPic.setImageResource(R.drawable.profile_list_group);
            }
        }

        // The display date is taken from the room as given and only converted to Persian digits.
        holder.tvChatTime.setText(FormatHelper.toPersianNumber(filteredRooms.get(position).getDisplay_date()));

        // Every listener below captures the position bound here and reads filteredRooms at that
        // index when clicked.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A new bottom sheet is created per long press and stored in alertDialog so the
                // result callbacks can close it.
                alertDialog = DialogPlus.newDialog(context)
                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.bottom_layout_selected))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();
                alertDialog.show();

                RelativeLayout rlAddToArchieves = (RelativeLayout) alertDialog.findViewById(R.id.rlAddToArchieves);
                RelativeLayout rlAddToFavorites = (RelativeLayout) alertDialog.findViewById(R.id.rlAddToFavorites);
                RelativeLayout rlMuteRoom = (RelativeLayout) alertDialog.findViewById(R.id.rlMuteRoom);
                RelativeLayout rlDeleteRoom = (RelativeLayout) alertDialog.findViewById(R.id.rlDeleteRoom);
                RelativeLayout rlLeaveRoom = (RelativeLayout) alertDialog.findViewById(R.id.rlLeaveRoom);

                final ProgressBar progressBar = (ProgressBar) alertDialog.findViewById(R.id.progressBar);

                TextView tvAddToArchieves = (TextView) alertDialog.findViewById(R.id.tvAddToArchieves);
                TextView tvAddToFavorites = (TextView) alertDialog.findViewById(R.id.tvAddToFavorites);
                TextView tvMuteRoom = (TextView) alertDialog.findViewById(R.id.tvMuteRoom);
                TextView tvDeleteRoom = (TextView) alertDialog.findViewById(R.id.tvDeleteRoom);
                TextView tvLeaveRoom = (TextView) alertDialog.findViewById(R.id.tvLeaveRoom);


                if (filteredRooms.get(position).getIs_mute() == 1) {
                    tvMuteRoom.setText("خارج کردن زنگ اعلان از حالت سکوت");
                } else {
                    tvMuteRoom.setText("بی صدا کردن زنگ اعلان");
                }

                if (filteredRooms.get(position).getIs_favorite() == 1) {
                    tvAddToFavorites.setText("خارج کردن از لیست منتخب ها");
                }else{
                    tvAddToFavorites.setText("قرار دادن در منتخب ها");
                }

                if (filteredRooms.get(position).getIs_archive() == 1) {
                    tvAddToArchieves.setText("خارج کردن از لیست آرشیوها");
                }else{
                    tvAddToArchieves.setText("قرار دادن در آرشیو");
                }

                // Leave is offered only for rooms whose type is not 0; other types hide the
                // option.
                if (filteredRooms.get(position).getRoom_type() != 0) {
                    rlLeaveRoom.setVisibility(View.VISIBLE);
                } else {
                    rlLeaveRoom.setVisibility(View.GONE);
                }

                tvLeaveRoom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The room is kept in leftRoom so leaveRoom removes it by object from
                        // filteredRooms.
                        leftRoom = filteredRooms.get(position);
                        volleyFunctions.leaveRoom(position, filteredRooms.get(position).getRoom_id(), progressBar, leaveRoomCallback, refreshTokenCallback, filteredRooms.get(position), holder);
                    }
                });

                // The archive option toggles: a room not archived is archived, otherwise it is
                // removed from the archive.
                tvAddToArchieves.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (filteredRooms.get(position).getIs_archive() == 0) {

                            updatedRoom = filteredRooms.get(position);
                            volleyFunctions.makeRoomArchieve(filteredRooms.get(position).getRoom_id(), progressBar, makeRoomArchieveCallback, refreshTokenCallback, filteredRooms.get(position), holder, addToArchiveRoomCallback);
                        } else {
                            updatedRoom = filteredRooms.get(position);
                            volleyFunctions.removeArchiveRoom(filteredRooms.get(position).getRoom_id(), progressBar, removearchieveRoomCallback, refreshTokenCallback, filteredRooms.get(position), holder, addToArchiveRoomCallback);
                        }

                        // Recorded after the request is issued and read later by addToArchive.
                        selectedPosition = position;
                    }
                });

                // Toggles favorite; the result arrives in makeRoomFavorite or removeFavoriteRoom.
                tvAddToFavorites.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (filteredRooms.get(position).getIs_favorite() == 0) {

                            volleyFunctions.makeRoomFavorite(filteredRooms.get(position).getRoom_id(), progressBar, makeRoomFavoritCallback, refreshTokenCallback, filteredRooms.get(position), holder);
                        } else {
                            updatedRoom = filteredRooms.get(position);
                            volleyFunctions.removeFavoriteRoom(filteredRooms.get(position).getRoom_id(), progressBar, removeFavoriteRoomCallback, refreshTokenCallback, filteredRooms.get(position), holder);
                        }
                    }
                });

                // Toggles mute by is_mute; the result arrives in muteRoom or unmuteRoom with this
                // holder for a direct row update.
                tvMuteRoom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (filteredRooms.get(position).getIs_mute() == 0) {
                            updatedRoom = filteredRooms.get(position);
                            volleyFunctions.muteRoom(filteredRooms.get(position).getRoom_id(), progressBar, muteRoomCallback, refreshTokenCallback, filteredRooms.get(position), holder);
                        } else {
                            updatedRoom = filteredRooms.get(position);
                            volleyFunctions.unmuteRoom(filteredRooms.get(position).getRoom_id(), progressBar, unmuteRoomCallback, refreshTokenCallback, filteredRooms.get(position), holder);
                        }
                    }
                });

                // The delete request receives neither the room nor the holder, which is why
                // deletedRoom is set first.
                tvDeleteRoom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletedRoom = filteredRooms.get(position);
                        volleyFunctions.deleteRoom(filteredRooms.get(position).getRoom_id(), progressBar, deleteRoomCallback, refreshTokenCallback);
                    }
                });
                return true;
            }
        });

        // A tap either offers to forward the queued messages into this room or opens the room
        // through openChatRoom.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-null list means messages are waiting to be forwarded; both dialog buttons
                // set it back to null, so the question is asked once.
                if (forwardedMessage != null) {

                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The dialog cannot be cancelled, so it only closes through one of its two
                    // buttons.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.forward_message_dialog);
                    dialog.show();

                    Button no = (Button) dialog.findViewById(R.id.btn_no);
                    Button yes = (Button) dialog.findViewById(R.id.btn_yes);

                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Declining deletes the stored queue with commit, which writes
                            // synchronously, so a new adapter will not load it again.
                            values.edit().remove("forwardedMessages").commit();
                            forwardedMessage = null;
                        }
                    });

                    // Accepting stamps the queued messages for this room and hands them to
                    // MyChatActivity.
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The unread count is cleared locally and the row rebound before the
                            // chat opens.
                            filteredRooms.get(position).setUnread_count(0);
                            notifyItemChanged(position);
                            Intent chatActivityIntent = new Intent(context, MyChatActivity.class);
                            // Each message gets this room's id, the current time in milliseconds
                            // in both time fields, its item type as message type, a fresh random
                            // UUID as private key and method "2".
                            for (Message message : forwardedMessage) {
                                message.setRoom_id(filteredRooms.get(position).getRoom_id());
                                message.setUnix_time(new Date().getTime());
                                message.setMillisecond_time(new Date().getTime());
                                message.setMessageType(message.getItem_type());
                                message.setPrivate_key(UUID.randomUUID().toString());
                                message.setMessageMethod("2");
                            }
                            // Room and messages travel as Serializable extras; the list is cast,
                            // so it must be serializable at runtime.
                            chatActivityIntent.putExtra("currentRoom", (Serializable) filteredRooms.get(position));
                            chatActivityIntent.putExtra("forwardedMessages", (Serializable) forwardedMessage);
                            context.startActivity(chatActivityIntent);

                            dialog.dismiss();
                            forwardedMessage = null;
                        }
                    });

                } else {

                    // Same unread reset as the forward path, then the chat opens through the
                    // outside callback.
                    filteredRooms.get(position).setUnread_count(0);
                    notifyItemChanged(position);

                    openChatRoom.openChatRoom(filteredRooms.get(position));
                }
            }
        });

    }

    /**
     * Counts the displayed rows, not the full source.
     */
    @Override
    public int getItemCount() {
        return filteredRooms.size();
    }

    /**
     * On success the room becomes favorite and loses its archive flag, so the two flags are not
     * both 1 afterwards; the row is updated through the holder without a rebind.
     */
    @Override
    public void makeRoomFavorite(Boolean favorite, Room room, ViewHolder holder) {
        if (favorite) {
            alertDialog.dismiss();
            // The Room object is changed in place; it is the same instance held by filteredRooms
            // and, unless a copy was made elsewhere, by rooms.
            room.setIs_favorite(1);
            room.setIs_archive(0);
            holder.btnSelected.setVisibility(View.VISIBLE);
            holder.btnArchieve.setVisibility(View.GONE);


        } else {
            Toast.makeText(context, "اتاق گفتگو به عنوان اتاق منتخب قرار نگرفت - مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success the room is flagged archived and removed from the displayed list; on failure the
     * sheet closes and a toast is shown.
     */
    @Override
    public void makeRoomArchieve(Boolean archieve, Room room, ViewHolder holder) {
        if (archieve) {
            alertDialog.dismiss();
            room.setIs_archive(1);
            // Removal uses Room's equals, so the first element equal to the passed room is taken
            // out.
            filteredRooms.remove(room);
            notifyDataSetChanged();
            holder.btnSelected.setVisibility(View.GONE);
            holder.btnArchieve.setVisibility(View.VISIBLE);
        } else {
            // Unlike the favorite and mute failures, an archive failure also closes the sheet.
            alertDialog.dismiss();
            Toast.makeText(context, "اتاق گفتگو در آرشیو قرار نگرفت - مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Token refresh results reach this adapter through refreshTokenCallback but change nothing
     * here.
     */
    @Override
    public void refreshToken(String token, String expires) {
    }

    /**
     * On success the mute flag is set and the icon and badge background are changed on the holder;
     * on failure the sheet stays open and a toast is shown.
     */
    @Override
    public void muteRoom(Boolean mute, Room room, ViewHolder holder) {
        if (mute) {
            alertDialog.dismiss();
            room.setIs_mute(1);
            holder.imgViewMuteIcon.setVisibility(View.VISIBLE);
            holder.btnUnreadMessagesCount.setBackground(context.getResources().getDrawable(R.drawable.circle_bg_real_gray));
        } else {
            Toast.makeText(context, "خطای سرور - زنگ اعلان اتاق گفتگو بی صدا نشد.مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reverse of muteRoom: clears the flag, hides the icon and restores the normal badge
     * background.
     */
    @Override
    public void unmuteRoom(Boolean unmute, Room room, ViewHolder holder) {
        if (unmute) {
            alertDialog.dismiss();
            room.setIs_mute(0);
            holder.imgViewMuteIcon.setVisibility(View.GONE);
            holder.btnUnreadMessagesCount.setBackground(context.getResources().getDrawable(R.drawable.circle_bg_gray));

        } else {
            Toast.makeText(context, "خطای سرور - زنگ اعلان اتاق گفتگو از حالت سکوت خارج نشد.مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Failure leaves the sheet open and the room in the list.
     */
    @Override
    public void deleteRoom(Boolean delete) {
        if (delete) {
            alertDialog.dismiss();
            // A successful delete removes the room from filteredRooms and refreshes the list.
            filteredRooms.remove(deletedRoom);
            notifyDataSetChanged();
        } else {
            Toast.makeText(context, "خطای سرور - اتاق گفتگو حذف نشد - مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Matching is a case-insensitive substring test on the title, run over rooms rather than
     * filteredRooms.
     */
    @Override
    public Filter getFilter() {

        // The displayed list stays as it is until publishResults assigns the result and notifies
        // the adapter.

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The constraint must not be null, since toString is called on it directly.
                String filterPattern = constraint.toString();
                List<Room> result;
                // An empty constraint gives a full copy of rooms.
                if (filterPattern.isEmpty()) {
                    result = new ArrayList<>(rooms);
                } else {
                    List<Room> filteredList = new ArrayList<>();
                    for (Room room : rooms) {
                        // A room with a null title never matches a non-empty query; for example
                        // "ali" matches a title "Ali Team" after both are lowercased.
                        if (room.getTitle() != null && room.getTitle().toLowerCase().contains(filterPattern.toLowerCase())) {
                            filteredList.add(room);
                        }
                    }

                    // Passing matches through a LinkedHashSet drops duplicate Room entries as judged
                    // by Room's equals and hashCode and keeps the original ordering of rooms.
                    Set<Room> uniqFiltered = new LinkedHashSet<Room>();
                    uniqFiltered.addAll(filteredList);
                    filteredList.clear();
                    filteredList.addAll(uniqFiltered);
                    result = filteredList;
                }

                FilterResults results = new FilterResults();
                results.values = result;

                return results;
            }

            // Filter delivers results here on the main thread, so the list swap and notify happen
            // there.
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Both branches above produce an ArrayList, so the cast holds; rooms removed
                // earlier by archive, delete or leave come back here if they are still in rooms.
                filteredRooms = (ArrayList<Room>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * The position argument is not used; the sheet is closed and the saved room removed.
     */
    @Override
    public void leaveRoom(int position) {
        alertDialog.dismiss();
        // Removes the room recorded when the request was sent, so a filter run in between does
        // not shift it.
        filteredRooms.remove(leftRoom);
        notifyDataSetChanged();
    }

    /**
     * Passes the result on to the outside listener with selectedPosition instead of the received
     * lastPosition.
     */
    @Override
    public void addToArchive(boolean result, int lastPosition) {
        this.addToArchiveRoomCallback.addToArchive(result,this.selectedPosition);
    }

    /**
     * Finds the first displayed room whose id equals that of last and stores lastPosition on it;
     * last must have a non-null room id.
     */
    public void updateRoome(Room last, int lastPosition) {

        for (int i = 0; i < filteredRooms.size(); i++){
            if(last.getRoom_id().equals(filteredRooms.get(i).getRoom_id())){
                filteredRooms.get(i).setLastPosition(lastPosition);
                notifyDataSetChanged();
                break;
            }
        }
        // Runs whether or not a match was found, so the list is rebound in every case.
        notifyDataSetChanged();

    }

    /**
     * The timestamp is read as seconds and multiplied by 1000 before building the Date; for
     * example 1700000000 becomes 1700000000000 ms.
     */
    public String convertUnixTimeToJalaliDate(Long timeStamp) {
        Date date = new Date(timeStamp * 1000L);
        SimpleDateFormat jdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String des = jdf.format(date);
        String jalali = "";
        try {
            // If the conversion throws, the method returns the initial empty value.
            jalali = JalaliCalendar.getJalaliDate(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jalali;
    }

    /**
     * Rebinds all rows without changing either list, for callers that modified Room objects
     * directly.
     */
    public void refreshAllRooms() {
        this.notifyDataSetChanged();
    }

    /**
     * The room is dropped from the displayed list and its archive badge hidden; on failure the
     * sheet stays open and a toast is shown.
     */
    @Override
    public void removeArchiveRoom(Boolean removearchieve, Room room, ViewHolder holder) {
        if (removearchieve) {
            alertDialog.dismiss();
            // A room leaving the archive has its archive flag cleared and is dropped from the
            // displayed list, just as a room entering it is.
            room.setIs_archive(0);
            filteredRooms.remove(room);
            notifyDataSetChanged();
            holder.btnArchieve.setVisibility(View.GONE);
        } else {

            Toast.makeText(context, "اتاق گفتگو از لیست آرشیوها خارج نشد - مجددا تلاش کنید", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the flag and badge change; the room stays in the displayed list.
     */
    @Override
    public void removeFavoriteRoom(Boolean removefavorite, Room room, ViewHolder holder) {
        if (removefavorite) {
            alertDialog.dismiss();
            room.setIs_favorite(0);
            holder.btnSelected.setVisibility(View.GONE);

        } else {
            Toast.makeText(context, "اتاق گفتگو از لیست منتخب ها خارج نشد - مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sums over the full list, so filtered-out rooms still count; for example rooms with 3 and 4
     * unread give 7, and an empty list gives 0.
     */
    public int getUnreadMessageCount() {
        int count = 0;
        for (Room room : rooms){
            count += room.getUnread_count();
        }
        return count;
    }

    /**
     * Returns the list itself, so changes through it affect later filter runs but not
     * filteredRooms until the next one.
     */
    public List<Room> getRooms(){
        return rooms;
    }

    /**
     * Returns the first room whose user id equals userId, skipping null rooms and null ids; a null
     * userId or no match gives null.
     */
    public Room getRoomByUserId(String userId) {
        for (Room room : rooms) {
            if (room != null && room.getUser_id() != null && room.getUser_id().equals(userId)) {
                return room;
            }
        }
        return null;
    }

    /**
     * Inner class so the callbacks above can reach its private views; the views are looked up once
     * per inflated row and reused on every rebind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgViewRoomPic;
        private ImageView imgViewGroupIcon;
        private ImageView imgViewMuteIcon;
        private ImageView imgViewMessageType;
        private TextView tvRoomName;
        private TextView tvPreview;
        private TextView btnUnreadMessagesCount;
        private TextView tvChatTime;
        private Button btnSelected;
        private Button btnArchieve;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imgViewRoomPic = (ImageView) itemView.findViewById(R.id.chat_list_pic);
            this.imgViewGroupIcon = (ImageView) itemView.findViewById(R.id.group_icon);
            this.imgViewMuteIcon = (ImageView) itemView.findViewById(R.id.chat_mute_icon);
            this.imgViewMessageType = (ImageView) itemView.findViewById(R.id.imgViewMessageType);
            this.tvRoomName = (TextView) itemView.findViewById(R.id.chat_name);
            this.tvPreview = (TextView) itemView.findViewById(R.id.chat_preview);
            this.btnUnreadMessagesCount = (TextView) itemView.findViewById(R.id.chat_count);
            this.tvChatTime = (TextView) itemView.findViewById(R.id.chat_time);
            this.btnSelected = (Button) itemView.findViewById(R.id.btnSelected);
            this.btnArchieve = (Button) itemView.findViewById(R.id.btnArchieve);
        }
    }
}
