/*
 * Binds a chat room's message list to a RecyclerView. getItemViewType picks one of eleven view
 * types from the sender and the item type, onCreateViewHolder inflates the matching left or right
 * layout, and onBindViewHolder hands the holder to a per-type bind method that fills it and wires
 * clicks, long-clicks, reply swipes and download or open buttons. The list is held by reference
 * and changed in place by the add, seen and delete methods, which also save message times to
 * shared preferences. All rows share one date header, one MediaPlayer, the static multi-select
 * flag on MyChatActivity and adapter-wide download flags.
 */
package ir.soldafen.mahansocial.Chat.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.AdapterNew.Item_chat_file;
import ir.soldafen.mahansocial.AdapterNew.Item_chat_image;
import ir.soldafen.mahansocial.AdapterNew.Item_chat_sound;
import ir.soldafen.mahansocial.AdapterNew.Item_chat_text;
import ir.soldafen.mahansocial.AdapterNew.Item_chat_video;
import ir.soldafen.mahansocial.AdapterNew.RecyclerViewSimpleTextViewHolder;
import ir.soldafen.mahansocial.AdapterNew.Task.ItemChatRoomInfo;
import ir.soldafen.mahansocial.Chat.Callback.CopyMessageCallback;
import ir.soldafen.mahansocial.Chat.Callback.ForwardMessageCallback;
import ir.soldafen.mahansocial.Chat.Callback.MessageLongClickListenerCallback;
import ir.soldafen.mahansocial.Chat.Callback.ReplyMessageCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity.MyChatActivity;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.DownloadFileCallback;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive as RecyclerView.ViewHolder. Each bind
 * method casts to the concrete class that onCreateViewHolder built for that view type. The two
 * switches must stay in step, or the cast fails with ClassCastException.
 */
public class MessageAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder. They are separate from the intermediate 0 to 4 codes that getItemViewType
     * computes from the item type string. For example, the intermediate 2 means video, while
     * FILE_ME is also 2.
     */
    private final int TEXT_ME = 0;
    private final int IMAGE_ME = 1;
    private final int FILE_ME = 2;
    private final int TEXT_OTHER = 3;
    private final int IMAGE_OTHER = 4;
    private final int FILE_OTHER = 5;
    private final int VIDEO_ME = 6;
    private final int VIDEO_OTHER = 7;
    private final int SOUND_ME = 8;
    private final int SOUND_OTHER = 9;
    private final int ROOM_INFO = 10;
    /**
     * Download-needed flags, one per media kind, shared by every row of that kind. Each bind
     * resets its flag to 0 and sets it to 1 when no local copy is found, and the download
     * callbacks set it again. The flag therefore reflects whichever row touched it last, not any
     * single message.
     */
    int soundShouldBeDownloaded = 0;
    int videoShouldBeDownloaded = 0;
    int fileShouldBeDownloaded = 0;
    int imageShouldBeDownloaded = 0;
    /**
     * Preferences handle that getItemViewType reads for the current user id. Each add method
     * reopens it before writing the firstMessageTime, lastMessageTime and lastSeenTime keys.
     */
    private SharedPreferences values;
    /**
     * Scratch list of message ids, rebuilt from the message list on every setAsSeenMessage call so
     * that ids can be mapped to list positions.
     */
    List<String> allMessageIdsInPage = new ArrayList<>();
    public String messageDate;
    /**
     * Room kind passed in by the caller. The bind methods for other people's messages hide the
     * sender picture and name when it is -1 or 0, and show them for any other value.
     */
    int roomType;
    /**
     * This is the caller's own list object, not a copy. Additions, replacements and checked flags
     * made here are visible to the caller and through getAllMessages. Changes the caller makes
     * directly need a matching notify call before rows reflect them.
     */
    private List<Message> messages;
    private String roomId;
    private MessageLongClickListenerCallback messageLongClickListenerCallback;
    private ReplyMessageCallback replyMessageCallback;
    private ForwardMessageCallback forwardMessageCallback;
    private CopyMessageCallback copyMessageCallback;
    private Context context;
    /**
     * One header TextView shared by all rows. Binding a row may overwrite its text with that row's
     * date, and getItemCount hides it while the list is empty.
     */
    private TextView tvMessageDate;
    /**
     * A single player for the whole adapter. MySoundMessageViewHolder replaces it each time a
     * bound row finds a local audio file, so every sound row's seek bar and completion listener
     * act on the most recently created player.
     */
    private MediaPlayer mediaPlayer;
    private VolleyFunctions volleyFunctions;
    /**
     * Action bar revealed when a long-click starts multi-select. This class only ever sets it
     * visible.
     */
    private RelativeLayout rlMultiAction;
    /**
     * Handler bound to the thread that built the adapter. playCicle uses it to repeat itself every
     * 1000 ms, and runnable holds the latest scheduled repetition.
     */
    private Handler handler;
    private Runnable runnable;

    /**
     * Stores the callbacks and views supplied by the chat screen. The list is not copied and no
     * notify call is made here, so whatever the list holds at attach time is what the RecyclerView
     * first shows.
     */
    public MessageAdapter(Context context, List<Message> messages, String roomId, TextView tvMessageDate, MessageLongClickListenerCallback messageLongClickListenerCallback, ReplyMessageCallback replyMessageCallback, ForwardMessageCallback forwardMessageCallback, CopyMessageCallback copyMessageCallback, int roomType, RelativeLayout rlMultiAction) {

        this.context = context;
        this.messages = messages;
        this.roomId = roomId;
        this.tvMessageDate = tvMessageDate;
        this.messageLongClickListenerCallback = messageLongClickListenerCallback;
        this.replyMessageCallback = replyMessageCallback;
        this.forwardMessageCallback = forwardMessageCallback;
        this.copyMessageCallback = copyMessageCallback;
        this.roomType = roomType;
        this.rlMultiAction = rlMultiAction;
        // The same preferences file holds the current user id used for "me" detection, and the
        // message-time keys written by the add methods.
        values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        // Starts with an idle player so that the sound paths have a non-null player before any
        // audio row is bound. A later MediaPlayer.create can replace it with null when a file
        // cannot be opened.
        mediaPlayer = new MediaPlayer();
        handler = new Handler();
        // Download helper used by every download button. Each call passes the progress view, the
        // file id, the file name and a callback.
        volleyFunctions = new VolleyFunctions(context);
    }

    /**
     * Inflates the right-hand layouts for the current user's messages and the left-hand ones for
     * other people's messages. Each layout is paired with the holder class its bind method casts
     * to. ROOM_INFO and any unknown type, such as the -1 that getItemViewType returns after an
     * exception, share the empty layout but get different holder classes.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        RecyclerView.ViewHolder holder;
        View view;
        // Inflating from the parent's context with attachToRoot false keeps the parent's layout
        // params and lets RecyclerView attach the view itself.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (type) {
            case TEXT_ME:
                view = inflater.inflate(R.layout.item_chat_right, viewGroup, false);
                holder = new Item_chat_text(view);
                break;
            case TEXT_OTHER:
                view = inflater.inflate(R.layout.item_chat_left, viewGroup, false);
                holder = new Item_chat_text(view);
                break;
            case VIDEO_OTHER:
                view = inflater.inflate(R.layout.item_chat_with_video_left, viewGroup, false);
                holder = new Item_chat_video(view);
                break;
            case VIDEO_ME:
                view = inflater.inflate(R.layout.item_chat_with_with_video_right, viewGroup, false);
                holder = new Item_chat_video(view);
                break;
            case SOUND_ME:
                view = inflater.inflate(R.layout.item_chat_sound_right, viewGroup, false);
                holder = new Item_chat_sound(view);
                break;
            case SOUND_OTHER:
                view = inflater.inflate(R.layout.item_chat_sound_left, viewGroup, false);
                holder = new Item_chat_sound(view);
                break;
            case IMAGE_OTHER:
                view = inflater.inflate(R.layout.item_chat_image_left, viewGroup, false);
                holder = new Item_chat_image(view);
                break;
            case IMAGE_ME:
                view = inflater.inflate(R.layout.item_chat_image_right, viewGroup, false);
                holder = new Item_chat_image(view);
                break;
            case FILE_OTHER:
                view = inflater.inflate(R.layout.item_chat_left_with_file, viewGroup, false);
                holder = new Item_chat_file(view);
                break;
            case FILE_ME:
                view = inflater.inflate(R.layout.item_chat_right_with_file, viewGroup, false);
                holder = new Item_chat_file(view);
                break;
            case ROOM_INFO:
                view = inflater.inflate(R.layout.item_chat_empty, viewGroup, false);
                holder = new ItemChatRoomInfo(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_chat_empty, viewGroup, false);
                holder = new RecyclerViewSimpleTextViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Dispatches on the holder's stored view type instead of recomputing it from the message. This
     * way each cast matches the holder class that onCreateViewHolder created for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TEXT_ME:
                MyTextMessageViewHolder((Item_chat_text) holder, position);
                break;
            case TEXT_OTHER:
                OthersTextMessageViewHolder((Item_chat_text) holder, position);
                break;
            case VIDEO_ME:
                MyVideoMessageViewHolder((Item_chat_video) holder, position);
                break;
            case VIDEO_OTHER:
                OthersVideoMessageViewHolder((Item_chat_video) holder, position);
                break;
            case IMAGE_ME:
                MyImageMessageViewHolder((Item_chat_image) holder, position);
                break;
            case IMAGE_OTHER:
                OthersImageMessageViewHolder((Item_chat_image) holder, position);
                break;
            case FILE_OTHER:
                OthersFileMessageViewHolder((Item_chat_file) holder, position);
                break;
            case FILE_ME:
                MyFileMessageViewHolder((Item_chat_file) holder, position);
                break;
            case SOUND_ME:
                MySoundMessageViewHolder((Item_chat_sound) holder, position);
                break;
            case SOUND_OTHER:
                OthersSoundMessageViewHolder((Item_chat_sound) holder, position);
                break;
            // There is no break after this case, so a room-info row also runs
            // configureDefaultViewHolder. Its body is empty, so the row shows only what
            // RoomInfoMessageViewHolder set.
            case ROOM_INFO:
                RoomInfoMessageViewHolder((ItemChatRoomInfo) holder, position);
            default:
                configureDefaultViewHolder(holder, position);
                break;
        }
    }

    /**
     * Also toggles the shared date header. RecyclerView asks for the count whenever it lays out or
     * updates rows, so the header disappears once the list is empty and comes back when messages
     * arrive.
     */
    @Override
    public int getItemCount() {
        if (messages.size() == 0) {
            tvMessageDate.setVisibility(View.GONE);
        } else {
            tvMessageDate.setVisibility(View.VISIBLE);
        }
        return messages.size();
    }

    /**
     * Maps each message in two steps. First the item_type string becomes an intermediate code:
     * text 0, photo 1, video 2, audio 3, room_info 4, anything else stays -1. Then that code picks
     * the ME or OTHER constant, depending on whether the message's user_id equals the USER_ID
     * stored in preferences. Example: "audio" from another user gives code 3 and returns
     * SOUND_OTHER, 9. An item_type of "file" keeps -1 and falls to the default, FILE_OTHER, 5.
     */
    @Override
    public int getItemViewType(int position) {
        int type = -1;
        Message m = messages.get(position);
        try {
            // The stored id defaults to an empty string. With no saved user id, only messages
            // whose user_id is also empty count as the current user's. A null user_id simply
            // compares unequal and goes to the other-user branch.
            if (values.getString(Statics.USER_ID, "").equals(m.getUser_id())) {
                // A switch on a null string throws NullPointerException. The catch below turns
                // that into a -1 view type.
                switch (m.getItem_type()) {
                    case "text":
                        type = 0;
                        break;
                    case "photo":
                        type = 1;
                        break;
                    case "video":
                        type = 2;
                        break;
                    case "audio":
                        type = 3;
                        break;
                    case "room_info":
                        type = 4;
                        break;
                }
                // Room-info rows get ROOM_INFO on both sides of the ownership test, so they use
                // the same layout whoever sent them.
                switch (type) {
                    case 0:
                        return TEXT_ME;
                    case 1:
                        return IMAGE_ME;
                    case 2:
                        return VIDEO_ME;
                    case 3:
                        return SOUND_ME;
                    case 4:
                        return ROOM_INFO;
                    default:
                        return FILE_ME;

                }
            } else {
                switch (m.getItem_type()) {
                    case "text":
                        type = 0;
                        break;
                    case "photo":
                        type = 1;
                        break;
                    case "video":
                        type = 2;
                        break;
                    case "audio":
                        type = 3;
                        break;
                    case "room_info":
                        type = 4;
                        break;
                }
                switch (type) {
                    case 0:
                        return TEXT_OTHER;
                    case 1:
                        return IMAGE_OTHER;
                    case 2:
                        return VIDEO_OTHER;
                    case 3:
                        return SOUND_OTHER;
                    case 4:
                        return ROOM_INFO;
                    default:
                        return FILE_OTHER;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Shows one line made of the sender's full name followed by the content, or only the content
     * when no name is set. A null content leaves the text view as the recycled holder had it.
     */
    private void RoomInfoMessageViewHolder(final ItemChatRoomInfo holder, final int position) {
        final Message message = messages.get(position);
        // The highlight is recomputed from the message's checked flag on every bind. A recycled
        // holder still carries the colour of the row it showed before.
        if (message.isChecked()) {
            holder.itemView.setBackgroundColor(Color.CYAN);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (message.getContent() != null) {
            if (message.getFull_name() != null) {
                holder.tvContent.setText(message.getFull_name() + " " + message.getContent());
            } else {
                holder.tvContent.setText(message.getContent());
            }
        }
        try {
            // Integer division by 100000000 puts both millisecond times into buckets, and the
            // header changes only when this message and the next one fall into different buckets.
            // Example: 250000000 and 299999999 both give 2, so nothing changes. 299999999 and
            // 300000000 give 2 and 3, so the header takes this message's date. For the last row,
            // get(position + 1) throws, and a null time also throws, so the catch sets the header
            // unconditionally.
            if (Long.valueOf(message.getMillisecond_time()) / 100000000 != Long.valueOf(messages.get(position + 1).getMillisecond_time()) / 100000000) {
                tvMessageDate.setText(message.getChatMessagePersianDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached for the last row in the list, so binding the newest message writes its own
            // date into the shared header.
            tvMessageDate.setText(message.getChatMessagePersianDate());
        }
        // While multi-select is active, a plain click toggles selection. Otherwise it passes the
        // message to messageLongClickListenerCallback.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyChatActivity.is_multiSelecting) {
                    // The toggle goes through messages.get(position), using the position captured
                    // at bind time, while the colour is read from the captured message. Both are
                    // the same object unless the entry at that index has been replaced since the
                    // row was bound.
                    messages.get(position).setChecked(!messages.get(position).isChecked());
                    if (message.isChecked()) {
                        holder.itemView.setBackgroundColor(Color.CYAN);
                    } else {
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    }
                } else {
                    // Outside multi-select, a plain click is forwarded to the same callback the
                    // screen receives for message actions.
                    messageLongClickListenerCallback.longClickListener(message);

                }
            }
        });
        // A long-click turns on the static multi-select flag shared with MyChatActivity, reveals
        // the action bar, then toggles this row. Returning true consumes the press, so Android
        // does not also deliver a plain click.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!MyChatActivity.is_multiSelecting) {
                    MyChatActivity.is_multiSelecting = true;
                    rlMultiAction.setVisibility(View.VISIBLE);
                }
                // The first long-click both starts multi-select and selects this row, so the bar
                // never opens with nothing checked.
                messages.get(position).setChecked(!messages.get(position).isChecked());
                if (message.isChecked()) {
                    holder.itemView.setBackgroundColor(Color.CYAN);
                } else {
                    holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            }
        });
    }

    /**
     * Fills a right-hand text row for the current user: date header, time, content or a deleted
     * notice, a clock or tick for send state, and a reply or forward banner. Clicks, long-clicks
     * and reply swipes act only once getIsSent() is 1.
     */
    private void MyTextMessageViewHolder(final Item_chat_text holder, final int position) {
        final Message message = messages.get(position);
        if (message.isChecked()) {
            holder.message_row.setBackgroundColor(Color.CYAN);
        } else {
            holder.message_row.setBackgroundColor(Color.TRANSPARENT);
        }
        try {
            // Same bucket comparison with the next row as in the room-info bind. Example:
            // 1200000000 and 1100000000 give 12 and 11, so the header shows this message's date.
            if (Long.valueOf(message.getMillisecond_time()) / 100000000 != Long.valueOf(messages.get(position + 1).getMillisecond_time()) / 100000000) {
                tvMessageDate.setText(message.getChatMessagePersianDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvMessageDate.setText(message.getChatMessagePersianDate());
        }
        // With a null time, the time view keeps whatever the recycled holder showed.
        if (message.getMillisecond_time() != null) {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(message.getPersianTime());
        }
        // A null content leaves the text unchanged. A deleted value of 1 shows a fixed deleted
        // notice in gray. -1, 0 or any other value shows the content itself.
        if (message.getContent() != null) {
            if (message.getDeleted() != -1) {
                if (message.getDeleted() == 1) {
                    holder.tv_content.setText("این پیام حذف شده است");
                    holder.tv_content.setTextColor(context.getResources().getColor(R.color.gray));
                } else {
                    holder.tv_content.setText(message.getContent());
                }
            } else {
                holder.tv_content.setText(message.getContent());
            }
        }
        // getIsSent() of 0 means still pending: the clock shows and the tick is hidden. Any other
        // value shows the tick.
        if (message.getIsSent() == 0) {
            holder.im_onetik.setVisibility(View.GONE);
            holder.im_clock.setVisibility(View.VISIBLE);
        } else {
            holder.im_onetik.setVisibility(View.VISIBLE);
            holder.im_clock.setVisibility(View.GONE);
        }
        // The tick image depends only on getIs_seen(): 1 gives the double tick, any other value
        // the single tick.
        if (message.getIs_seen() == 1) {
            holder.im_onetik.setImageResource(R.drawable.double_tick);
        } else {
            holder.im_onetik.setImageResource(R.drawable.single_tick);
        }
        // A parent counts only when its id is non-null, non-empty and not "0". Parent type 1 is a
        // reply and shows the quoted content and the replied-to name. Type 2 is a forward and
        // shows only the original sender's name. Types 0 and -1 touch neither view, so both keep
        // the visibility the holder already had.
        if (message.getParent_id() != null && !message.getParent_id().equals("") &&
                !message.getParent_id().equals("0")) {
            if (message.getParent_type() == 0 || message.getParent_type() == -1) {

            } else if (message.getParent_type() == 1) {

                // Showing the reply block hides the forward label, so at most one banner is
                // visible for a reply. The quoted text and name are updated only when non-empty.
                holder.LL_reply.setVisibility(View.VISIBLE);
                holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
                if (message.getParentContent() != null && !message
                        .getParentContent().equals("")) {
                    holder.tv_reply_preview.setText(message
                            .getParentContent());
                }

                if (message.getParentFullname() != null && !message
                        .getParentFullname().equals("")) {
                    holder.tv_replyTo_name.setText(message
                            .getParentFullname());

                }

            } else if (message.getParent_type() == 2) {
                // The forward branch mirrors the reply branch: it shows the forwarded-from name
                // and hides the reply block.
                holder.tv_forwardedfrom_fullname.setVisibility(View.VISIBLE);
                holder.LL_reply.setVisibility(View.GONE);
                if (message.getParentFullname() != null && !message.getParentFullname().equals("")) {
                    holder.tv_forwardedfrom_fullname.setText(message.getParentFullname());
                }
            }
        } else {
            // No usable parent id hides both banners, clearing any left by a previous row on this
            // holder.
            holder.LL_reply.setVisibility(View.GONE);
            holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
        }
        // Tapping an unsent message does nothing. Once the message is sent, taps toggle selection
        // in multi-select mode and otherwise go to the long-click callback.
        holder.LL_chatLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getIsSent() == 1) {
                    if (MyChatActivity.is_multiSelecting) {
                        messages.get(position).setChecked(!messages.get(position).isChecked());
                        if (message.isChecked()) {
                            holder.message_row.setBackgroundColor(Color.CYAN);
                        } else {
                            holder.message_row.setBackgroundColor(Color.TRANSPARENT);
                        }
                    } else {
                        messageLongClickListenerCallback.longClickListener(message);

                    }
                }
            }
        });
        // For unsent messages the listener returns false, leaving the long-press unconsumed and
        // multi-select untouched.
        holder.LL_chatLay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (message.getIsSent() == 1) {
                    if (!MyChatActivity.is_multiSelecting) {
                        MyChatActivity.is_multiSelecting = true;
                        rlMultiAction.setVisibility(View.VISIBLE);
                    }
                    messages.get(position).setChecked(!messages.get(position).isChecked());
                    if (message.isChecked()) {
                        holder.message_row.setBackgroundColor(Color.CYAN);
                    } else {
                        holder.message_row.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The swipe layout reveals llSwipeWrapper from the right edge in pull-out mode, with only
        // right swipes enabled. Starting to open fires the reply callback for a sent message.
        // onOpen closes the layout at once, so a swipe acts as a reply gesture and the row slides
        // back.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.llSwipeWrapper));
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        // The other listener methods are empty; only the start of opening and the full open matter
        // here.
        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (message.getIsSent() == 1) {
                    replyMessageCallback.replyMessage(message);
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // Closing inside onOpen keeps the row from staying half revealed after the reply
                // has been triggered.
                holder.swipeLayout.close();
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        });
    }

    /**
     * Fills a left-hand text row from another user. Unlike the right-hand version it can show the
     * sender's picture and name and has no send-state icons. Its click, long-click and picture
     * handlers ignore send state; only the reply swipe still requires getIsSent() to be 1.
     */
    private void OthersTextMessageViewHolder(final Item_chat_text holder, final int position) {
        final Message message = messages.get(position);
        if (message.isChecked()) {
            holder.itemView.setBackgroundColor(Color.CYAN);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Rooms of type -1 or 0 hide the sender picture and name. Any other room type shows them
        // and loads the avatar.
        if (roomType == -1 || roomType == 0) {
            holder.im_sender_pic.setVisibility(View.GONE);
            holder.tv_full_name.setVisibility(View.GONE);
        } else {
            holder.im_sender_pic.setVisibility(View.VISIBLE);
            holder.tv_full_name.setVisibility(View.VISIBLE);


            try {
                // Picasso loads the avatar asynchronously with a circular transform and shows
                // user_pic while loading. If building the request throws, for example on an empty
                // path string, the catch puts user_pic in place.
                if (message.getUser_image() != null) {
                    Picasso.with(context).load(message.getUser_image()).transform(new CircleTransform()
                    ).placeholder(R.drawable.user_pic).into(holder.im_sender_pic);
                } else {
                    holder.im_sender_pic.setImageResource(R.drawable.user_pic);
                }
            } catch (Exception e) {
                holder.im_sender_pic.setImageResource(R.drawable.user_pic);
            }
            if (message.getFull_name() != null) {
                holder.tv_full_name.setText(message.getFull_name());
            }
        }

        try {
            // Bucket comparison with the following row. The last row, or a null time on either
            // side, ends in the catch and writes this row's date.
            if (Long.valueOf(message.getMillisecond_time()) / 100000000 != Long.valueOf(messages.get(position + 1).getMillisecond_time()) / 100000000) {
                tvMessageDate.setText(message.getChatMessagePersianDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvMessageDate.setText(message.getChatMessagePersianDate());
        }
        if (message.getMillisecond_time() != null) {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(message.getPersianTime());
        }
        // Same content and deleted rules as the right-hand text row. Only a deleted value of 1
        // swaps in the gray notice.
        if (message.getContent() != null) {
            if (message.getDeleted() != -1) {
                if (message.getDeleted() == 1) {
                    holder.tv_content.setText("این پیام حذف شده است");
                    holder.tv_content.setTextColor(context.getResources().getColor(R.color.gray));
                } else {
                    holder.tv_content.setText(message.getContent());
                }
            } else {
                holder.tv_content.setText(message.getContent());
            }
        }


        if (message.getParent_id() != null && !message.getParent_id().equals("") &&
                !message.getParent_id().equals("0")) {
            if (message.getParent_type() == 0 || message.getParent_type() == -1) {

            } else if (message.getParent_type() == 1) {

                holder.LL_reply.setVisibility(View.VISIBLE);
                holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
                if (message.getParentContent() != null && !message
                        .getParentContent().equals("")) {
                    holder.tv_reply_preview.setText(message
                            .getParentContent());
                }

                if (message.getParentFullname() != null && !message
                        .getParentFullname().equals("")) {
                    holder.tv_replyTo_name.setText(message
                            .getParentFullname());

                }

            } else if (message.getParent_type() == 2) {
                holder.tv_forwardedfrom_fullname.setVisibility(View.VISIBLE);
                holder.LL_reply.setVisibility(View.GONE);
                if (message.getParentFullname() != null && !message.getParentFullname().equals("")) {
                    holder.tv_forwardedfrom_fullname.setText(message.getParentFullname());
                }
            }
        } else {
            holder.LL_reply.setVisibility(View.GONE);
            holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
        }
        // Other users' rows can always be long-pressed, since their messages have already arrived.
        // This starts multi-select and toggles the row.
        holder.LL_chatLay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!MyChatActivity.is_multiSelecting) {
                    MyChatActivity.is_multiSelecting = true;
                    rlMultiAction.setVisibility(View.VISIBLE);
                }
                messages.get(position).setChecked(!messages.get(position).isChecked());
                if (message.isChecked()) {
                    holder.itemView.setBackgroundColor(Color.CYAN);
                } else {
                    holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            }
        });
        // Clicks toggle selection during multi-select and otherwise go to the long-click callback,
        // with no send-state check.
        holder.LL_chatLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyChatActivity.is_multiSelecting) {
                    messages.get(position).setChecked(!messages.get(position).isChecked());
                    if (message.isChecked()) {
                        holder.itemView.setBackgroundColor(Color.CYAN);
                    } else {
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    }
                } else {
                    messageLongClickListenerCallback.longClickListener(message);
                }
            }
        });

        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // Other users' rows are dragged from the left edge, while the current user's rows use the
        // right edge. Both keep only right swipes enabled.
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(R.id.llSwipeWrapper));
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        // The reply still waits for getIsSent() to be 1, so an incoming message with a different
        // send value cannot be replied to by swiping.
        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (message.getIsSent() == 1) {
                    replyMessageCallback.replyMessage(message);
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                holder.swipeLayout.close();
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        });
        // Tapping the sender picture opens MyChatActivity. The intent carries, under the "user"
        // extra, a User built from the message now at this position: that sender's id, full name
        // and image.
        holder.ImgView_sender_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myChatIntent = new Intent(context, MyChatActivity.class);
                User friend = new User();
                friend.setUser_id(messages.get(position).getUser_id());
                friend.setFull_name(messages.get(position).getFull_name());
                friend.setUser_image(messages.get(position).getUser_image());
                myChatIntent.putExtra("user", friend);
                context.startActivity(myChatIntent);
            }
        });
    }

    /**
     * Fills a right-hand photo row. It shows the server preview, replaces it with a local copy
     * when one exists under any of three candidate paths, offers a download otherwise, and opens
     * the local file on tap. Selection and reply gestures again require the message to be sent.
     */
    private void MyImageMessageViewHolder(final Item_chat_image holder, final int position) {
        // Reset on every bind. It ends at 1 only if this row's file has no local copy.
        imageShouldBeDownloaded = 0;
        final Message message = messages.get(position);
        if (message.isChecked()) {
            holder.itemView.setBackgroundColor(Color.CYAN);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        try {
            // Header check against the next message's bucket. Differing quotients by 100000000 set
            // the header to this message's date.
            if (Long.valueOf(message.getMillisecond_time()) / 100000000 != Long.valueOf(messages.get(position + 1).getMillisecond_time()) / 100000000) {
                tvMessageDate.setText(message.getChatMessagePersianDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvMessageDate.setText(message.getChatMessagePersianDate());
        }
        if (message.getMillisecond_time() != null) {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(message.getPersianTime());
        }
        // Preview paths are relative to the server root and are joined to SITE_ADDRESS with a
        // slash. An empty or null preview leaves the photo view as it was.
        if (message.getItemDataPreview() != null && !message.getItemDataPreview().equals("")) {
            Picasso.with(context).load(WebConf_v2.SITE_ADDRESS + "/" + message.getItemDataPreview()).into(holder.iv_icon_photo);
        }
        if (message.getItemDataFile() != null && !message.getItemDataFile().equals("")) {
            // The three candidates are the storage_name folder's All subfolder under /sdcard, the
            // public Pictures directory, and the external storage root, each with the file name
            // appended.
            File picturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File myPhotoFile_sd_card = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + message.getItemDataFile());
            File myPhotoFile_phone = new File(picturePath.getAbsolutePath() + "/" + message.getItemDataFile());
            File myPhotoFile_phone2 = new File(Environment.getExternalStorageDirectory() + "/" + message.getItemDataFile());

            // Tried in that order. The first existing file is loaded into the photo view,
            // replacing the preview, and the download controls are hidden.
            if (myPhotoFile_sd_card.exists()) {
                holder.dl_progress.setVisibility(View.GONE);
                holder.ib_icon_photo_DL.setVisibility(View.GONE);
                Picasso.with(context).load(myPhotoFile_sd_card).into(holder.iv_icon_photo);
            } else if (myPhotoFile_phone.exists()) {
                holder.dl_progress.setVisibility(View.GONE);
                holder.ib_icon_photo_DL.setVisibility(View.GONE);
                Picasso.with(context).load(myPhotoFile_phone).into(holder.iv_icon_photo);
            } else if (myPhotoFile_phone2.exists()) {
                holder.dl_progress.setVisibility(View.GONE);
                holder.ib_icon_photo_DL.setVisibility(View.GONE);
                Picasso.with(context).load(myPhotoFile_phone2).into(holder.iv_icon_photo);
            } else {
                // With no local copy only the flag changes. The download button keeps whatever
                // visibility and drawable the holder already had.
                imageShouldBeDownloaded = 1;
            }
        }
        // The stop button cancels every request tagged "downloadChatFile" in the shared Volley
        // queue. That stops downloads started from any row, not only this one, and puts the
        // download icon back on this row.
        holder.iv_icon_stop_DL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().cancelAll("downloadChatFile");
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                holder.ib_icon_photo_DL.setVisibility(View.VISIBLE);
                holder.ib_icon_photo_DL.setImageResource(R.drawable.download_file);
            }
        });
        // The download starts only while the button shows the download_file drawable. Comparing
        // ConstantState objects recognises two drawables loaded from the same resource, so any
        // other icon makes the tap do nothing.
        holder.ib_icon_photo_DL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ib_icon_photo_DL.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.download_file).getConstantState()) {
                    holder.ib_icon_photo_DL.setVisibility(View.GONE);
                    holder.iv_icon_stop_DL.setVisibility(View.VISIBLE);
                    // downloadPrivateFile reports through the callback. The exact string "error"
                    // means failure; any other response counts as success and hides both buttons,
                    // leaving the photo's own tap handler to open the file.
                    volleyFunctions.downloadPrivateFile(holder.dl_progress, message.getItemDataFileId(), message.getItemDataFile(), new DownloadFileCallback() {
                        @Override
                        public void downloadFile(String url, String response) {
                            if (!response.equals("error")) {
                                holder.ib_icon_photo_DL.setVisibility(View.GONE);
                                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                                imageShouldBeDownloaded = 0;
                            } else {
                                holder.ib_icon_photo_DL.setVisibility(View.VISIBLE);
                                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                                imageShouldBeDownloaded = 1;
                            }
                        }
                    });
                }
            }
        });
        // The caption is shown only when it is non-blank after trimming. Otherwise the caption
        // view keeps its previous visibility and text.
        if (message.getContent() != null && !message.getContent().trim().equals("")) {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(message.getContent());
        }
        // A deleted photo hides the image. When there was a caption, it is swapped for a fixed
        // deleted-image notice.
        if (message.getDeleted() != -1) {
            if (message.getDeleted() == 1) {
                holder.iv_icon_photo.setVisibility(View.GONE);
                if (message.getContent() != null) {
                    holder.tv_content.setText("این تصویر حذف شده است");
                }
            }
        }
        // Send state drives the clock and tick exactly as in the text row: 0 shows the clock,
        // anything else the tick.
        if (message.getIsSent() == 0) {
            holder.im_onetik.setVisibility(View.GONE);
            holder.im_clock.setVisibility(View.VISIBLE);
        } else {
            holder.im_onetik.setVisibility(View.VISIBLE);
            holder.im_clock.setVisibility(View.GONE);
        }
        if (message.getIs_seen() == 1) {
            holder.im_onetik.setImageResource(R.drawable.double_tick);
        } else {
            holder.im_onetik.setImageResource(R.drawable.single_tick);
        }
        // Image, video, file and sound rows treat only parent type -1 as "no banner", so type 0
        // reaches neither branch here either.
        if (message.getParent_id() != null && !message.getParent_id().equals("") && !message.getParent_id().equals("0")) {
            if (message.getParent_type() == -1) {

            } else if (message.getParent_type() == 1) {

                holder.LL_reply.setVisibility(View.VISIBLE);
                holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
                if (message.getParentContent() != null && !message.getParentContent().equals("")) {
                    holder.tv_reply_preview.setText(message.getParentContent());
                }

                if (message.getParentFullname() != null && !message.getParentFullname().equals("")) {
                    holder.tv_replyTo_name.setText(message.getParentFullname());
                }
                // The reply thumbnail comes from this message's own getItemDataPreview(), not from
                // a parent field. It is hidden when that preview is empty.
                if (message.getItemDataPreview() != null && !message.getItemDataPreview().equals("")) {
                    holder.im_reply_imgView.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(WebConf_v2.SITE_ADDRESS + "/" + message.getItemDataPreview()).into(holder.im_reply_imgView);
                } else {
                    holder.im_reply_imgView.setVisibility(View.GONE);
                }

            } else if (message.getParent_type() == 2) {
                holder.tv_forwardedfrom_fullname.setVisibility(View.VISIBLE);
                holder.LL_reply.setVisibility(View.GONE);
                if (message.getParentFullname() != null) {
                    holder.tv_forwardedfrom_fullname.setText(message.getParentFullname());
                }
            }
        } else {
            holder.LL_reply.setVisibility(View.GONE);
            holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
        }
        // Long-press selection requires a sent message; for an unsent one the listener returns
        // false.
        holder.LL_chatLay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (message.getIsSent() == 1) {
                    if (!MyChatActivity.is_multiSelecting) {
                        MyChatActivity.is_multiSelecting = true;
                        rlMultiAction.setVisibility(View.VISIBLE);
                    }
                    messages.get(position).setChecked(!messages.get(position).isChecked());
                    if (message.isChecked()) {
                        holder.itemView.setBackgroundColor(Color.CYAN);
                    } else {
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Taps on the bubble follow the same rule: nothing for unsent messages, selection toggle
        // or callback for sent ones.
        holder.LL_chatLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getIsSent() == 1) {
                    if (MyChatActivity.is_multiSelecting) {
                        messages.get(position).setChecked(!messages.get(position).isChecked());
                        if (message.isChecked()) {
                            holder.itemView.setBackgroundColor(Color.CYAN);
                        } else {
                            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                        }
                    } else {
                        messageLongClickListenerCallback.longClickListener(message);
                    }
                }
            }
        });
        // Tapping the photo opens the first existing local copy. With no local copy the tap does
        // nothing, and an IOException from openFile is only logged.
        holder.iv_icon_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getItemDataFile() != null && !message.getItemDataFile().equals("")) {
                    File picturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    File myPhotoFile_sd_card = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + message.getItemDataFile());
                    File myPhotoFile_phone = new File(picturePath.getAbsolutePath() + "/" + message.getItemDataFile());
                    File myPhotoFile_phone2 = new File(Environment.getExternalStorageDirectory() + "/" + message.getItemDataFile());
                    // Here the order is Pictures, then the sd-card folder, then the storage root,
                    // which differs from the order used when binding.
                    if (myPhotoFile_phone.exists()) {
                        holder.dl_progress.setVisibility(View.GONE);
                        holder.ib_icon_photo_DL.setVisibility(View.GONE);
                        try {
                            openFile(context, myPhotoFile_phone);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (myPhotoFile_sd_card.exists()) {
                        holder.dl_progress.setVisibility(View.GONE);
                        holder.ib_icon_photo_DL.setVisibility(View.GONE);
                        try {
                            openFile(context, myPhotoFile_sd_card);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (myPhotoFile_phone2.exists()) {
                        holder.dl_progress.setVisibility(View.GONE);
                        holder.ib_icon_photo_DL.setVisibility(View.GONE);
                        try {
                            openFile(context, myPhotoFile_phone2);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Right-edge pull-out swipe for the current user's photo, firing the reply callback once
        // the message is sent.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.llSwipeWrapper));
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (message.getIsSent() == 1) {
                    replyMessageCallback.replyMessage(message);
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                holder.swipeLayout.close();
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        });
        // Also wired on the current user's own rows. There the picture opens a chat built from the
        // message's own sender fields.
        holder.ImgView_sender_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myChatIntent = new Intent(context, MyChatActivity.class);
                User friend = new User();
                friend.setUser_id(messages.get(position).getUser_id());
                friend.setFull_name(messages.get(position).getFull_name());
                friend.setUser_image(messages.get(position).getUser_image());
                myChatIntent.putExtra("user", friend);
                context.startActivity(myChatIntent);
            }
        });
    }

    /**
     * Fills a left-hand photo row. It shares the preview, caption, deleted and banner logic of the
     * right-hand version. A found local copy only hides the download controls without replacing
     * the preview, and its download button starts a download whatever icon it shows.
     */
    private void OthersImageMessageViewHolder(final Item_chat_image holder, final int position) {
        imageShouldBeDownloaded = 0;
        final Message message = messages.get(position);
        if (message.isChecked()) {
            holder.itemView.setBackgroundColor(Color.CYAN);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Same room-type rule as the other left-hand rows: -1 or 0 hides the sender details.
        if (roomType == -1 || roomType == 0) {
            holder.im_sender_pic.setVisibility(View.GONE);
            holder.tv_full_name.setVisibility(View.GONE);
        } else {
            holder.im_sender_pic.setVisibility(View.VISIBLE);
            holder.tv_full_name.setVisibility(View.VISIBLE);


            try {
                if (message.getUser_image() != null) {
                    Picasso.with(context).load(message.getUser_image()).transform(new CircleTransform()
                    ).placeholder(R.drawable.user_pic).into(holder.im_sender_pic);
                } else {
                    holder.im_sender_pic.setImageResource(R.drawable.user_pic);
                }
            } catch (Exception e) {
                holder.im_sender_pic.setImageResource(R.drawable.user_pic);
            }
            if (message.getFull_name() != null) {
                holder.tv_full_name.setText(message.getFull_name());
            }
        }
        try {
            // Date header bucket comparison, with the catch covering the last row and null times.
            if (Long.valueOf(message.getMillisecond_time()) / 100000000 != Long.valueOf(messages.get(position + 1).getMillisecond_time()) / 100000000) {
                tvMessageDate.setText(message.getChatMessagePersianDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvMessageDate.setText(message.getChatMessagePersianDate());
        }
        if (message.getMillisecond_time() != null) {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(message.getPersianTime());
        }
        // The server preview stays in the photo view even when a local copy exists, since this
        // bind never loads the local file.
        if (message.getItemDataPreview() != null && !message.getItemDataPreview().equals("")) {
            Picasso.with(context).load(WebConf_v2.SITE_ADDRESS + "/" + message.getItemDataPreview()).into(holder.iv_icon_photo);
        }
        if (message.getItemDataFile() != null && !message.getItemDataFile().equals("")) {
            File picturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File myPhotoFile_sd_card = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + message.getItemDataFile());
            File myPhotoFile_phone = new File(picturePath.getAbsolutePath() + "/" + message.getItemDataFile());
            File myPhotoFile_phone2 = new File(Environment.getExternalStorageDirectory() + message.getItemDataFile());
            // Candidates are checked Pictures first, then the sd-card folder, then the storage
            // root. Any hit just hides the progress view and the download button.
            if (myPhotoFile_phone.exists()) {
                holder.dl_progress.setVisibility(View.GONE);
                holder.ib_icon_photo_DL.setVisibility(View.GONE);
            } else if (myPhotoFile_sd_card.exists()) {
                holder.dl_progress.setVisibility(View.GONE);
                holder.ib_icon_photo_DL.setVisibility(View.GONE);
            } else if (myPhotoFile_phone2.exists()) {
                holder.dl_progress.setVisibility(View.GONE);
                holder.ib_icon_photo_DL.setVisibility(View.GONE);
            } else {
                imageShouldBeDownloaded = 1;
            }
        }
        if (message.getContent() != null && !message.getContent().trim().equals("")) {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(message.getContent());
        }
        if (message.getDeleted() != -1) {
            if (message.getDeleted() == 1) {
                holder.iv_icon_photo.setVisibility(View.GONE);
                if (message.getContent() != null) {
                    holder.tv_content.setText("این تصویر حذف شده است");
                }
            }
        }
        // The tick image is set here, but its visibility is not, so it shows or hides as the
        // layout or the previous row left it.
        if (message.getIs_seen() == 1) {
            holder.im_onetik.setImageResource(R.drawable.double_tick);
        } else {
            holder.im_onetik.setImageResource(R.drawable.single_tick);
        }
        // Reply and forward banners follow the same rules as the right-hand photo row, including
        // the thumbnail from this message's preview.
        if (message.getParent_id() != null && !message.getParent_id().equals("") &&
                !message.getParent_id().equals("0")) {
            if (message.getParent_type() == -1) {

            } else if (message.getParent_type() == 1) {

                holder.LL_reply.setVisibility(View.VISIBLE);
                holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
                if (message.getParentContent() != null && !message
                        .getParentContent().equals("")) {
                    holder.tv_reply_preview.setText(message
                            .getParentContent());
                }

                if (message.getParentFullname() != null && !message
                        .getParentFullname().equals("")) {
                    holder.tv_replyTo_name.setText(message
                            .getParentFullname());
                }
                if (message.getItemDataPreview() != null && !message.getItemDataPreview().equals("")) {
                    holder.im_reply_imgView.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(WebConf_v2.SITE_ADDRESS + "/" + message.getItemDataPreview()).into(holder.im_reply_imgView);
                } else {
                    holder.im_reply_imgView.setVisibility(View.GONE);
                }

            } else if (message.getParent_type() == 2) {
                holder.LL_reply.setVisibility(View.GONE);
                holder.tv_forwardedfrom_fullname.setVisibility(View.VISIBLE);
                if (message.getParentFullname() != null) {
                    holder.tv_forwardedfrom_fullname.setText(message.getParentFullname());
                }
            }
        } else {
            holder.LL_reply.setVisibility(View.GONE);
            holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
        }
        // Long-press always consumes the event and toggles selection, turning multi-select on
        // first if needed.
        holder.LL_chatLay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!MyChatActivity.is_multiSelecting) {
                    MyChatActivity.is_multiSelecting = true;
                    rlMultiAction.setVisibility(View.VISIBLE);
                }
                messages.get(position).setChecked(!messages.get(position).isChecked());
                if (message.isChecked()) {
                    holder.itemView.setBackgroundColor(Color.CYAN);
                } else {
                    holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            }
        });
        // Taps toggle selection in multi-select mode and otherwise go to the long-click callback.
        holder.LL_chatLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyChatActivity.is_multiSelecting) {
                    messages.get(position).setChecked(!messages.get(position).isChecked());
                    if (message.isChecked()) {
                        holder.itemView.setBackgroundColor(Color.CYAN);
                    } else {
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    }
                } else {
                    messageLongClickListenerCallback.longClickListener(message);
                }
            }
        });
        // The tap opens the first local copy found, in the order Pictures, sd-card folder, storage
        // root. Nothing happens when none exists.
        holder.iv_icon_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getItemDataFile() != null && !message.getItemDataFile().equals("")) {
                    File picturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    File myPhotoFile_sd_card = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + message.getItemDataFile());
                    File myPhotoFile_phone = new File(picturePath.getAbsolutePath() + "/" + message.getItemDataFile());
                    File myPhotoFile_phone2 = new File(Environment.getExternalStorageDirectory() + message.getItemDataFile());
                    if (myPhotoFile_phone.exists()) {
                        holder.dl_progress.setVisibility(View.GONE);
                        holder.ib_icon_photo_DL.setVisibility(View.GONE);
                        try {
                            openFile(context, myPhotoFile_phone);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (myPhotoFile_sd_card.exists()) {
                        holder.dl_progress.setVisibility(View.GONE);
                        holder.ib_icon_photo_DL.setVisibility(View.GONE);
                        try {
                            openFile(context, myPhotoFile_sd_card);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (myPhotoFile_phone2.exists()) {
                        holder.dl_progress.setVisibility(View.GONE);
                        holder.ib_icon_photo_DL.setVisibility(View.GONE);
                        try {
                            openFile(context, myPhotoFile_phone2);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Cancelling by tag stops every request tagged "downloadChatFile", then restores the
        // download icon on this row.
        holder.iv_icon_stop_DL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().cancelAll("downloadChatFile");
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                holder.ib_icon_photo_DL.setVisibility(View.VISIBLE);
                holder.ib_icon_photo_DL.setImageResource(R.drawable.download_file);
            }
        });
        // No drawable check here: every tap hides the button, shows the stop icon and requests the
        // file again.
        holder.ib_icon_photo_DL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.ib_icon_photo_DL.setVisibility(View.GONE);
                holder.iv_icon_stop_DL.setVisibility(View.VISIBLE);
                // On success both buttons are hidden. On "error" the download button returns and
                // the image flag is set to 1.
                volleyFunctions.downloadPrivateFile(holder.dl_progress, message.getItemDataFileId(), message.getItemDataFile(), new DownloadFileCallback() {
                    @Override
                    public void downloadFile(String url, String response) {
                        if (!response.equals("error")) {
                            holder.ib_icon_photo_DL.setVisibility(View.GONE);
                            holder.iv_icon_stop_DL.setVisibility(View.GONE);
                            imageShouldBeDownloaded = 0;
                        } else {
                            holder.ib_icon_photo_DL.setVisibility(View.VISIBLE);
                            holder.iv_icon_stop_DL.setVisibility(View.GONE);
                            imageShouldBeDownloaded = 1;
                        }
                    }
                });
            }
        });

        // Left-edge pull-out swipe for another user's photo. The reply fires only when getIsSent()
        // is 1.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(R.id.llSwipeWrapper));
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (message.getIsSent() == 1) {
                    replyMessageCallback.replyMessage(message);
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                holder.swipeLayout.close();
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        });
        // Opens a chat with this photo's sender, read from the list at the bound position when
        // tapped.
        holder.ImgView_sender_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myChatIntent = new Intent(context, MyChatActivity.class);
                User friend = new User();
                friend.setUser_id(messages.get(position).getUser_id());
                friend.setFull_name(messages.get(position).getFull_name());
                friend.setUser_image(messages.get(position).getUser_image());
                myChatIntent.putExtra("user", friend);
                context.startActivity(myChatIntent);
            }
        });
    }

    /**
     * Fills a right-hand video row. The single ib_icon_video_DL button is both the download and
     * the play control: it shows play_video once a local copy exists and download_file after a
     * failed or stopped download. Its click handler decides what to do from the drawable it
     * currently shows.
     */
    private void MyVideoMessageViewHolder(final Item_chat_video holder, final int position) {
        videoShouldBeDownloaded = 0;
        final Message message = messages.get(position);
        if (message.isChecked()) {
            holder.itemView.setBackgroundColor(Color.CYAN);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Since getDeleted() == 1 already rules out -1, this is a plain deleted check. Deleted
        // rows show the notice and hide the whole icon area.
        if (message.getDeleted() != -1 && message.getDeleted() == 1) {
            holder.tvDeletedMEssage.setVisibility(View.VISIBLE);
            holder.fileIconLay.setVisibility(View.GONE);
        } else {
            holder.tvDeletedMEssage.setVisibility(View.GONE);
            holder.fileIconLay.setVisibility(View.VISIBLE);
        }

        try {
            // Header bucket comparison. Integer quotients by 100000000 that differ from the next
            // row's mean a new date.
            if (Long.valueOf(message.getMillisecond_time()) / 100000000 != Long.valueOf(messages.get(position + 1).getMillisecond_time()) / 100000000) {
                tvMessageDate.setText(message.getChatMessagePersianDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvMessageDate.setText(message.getChatMessagePersianDate());
        }
        if (message.getMillisecond_time() != null) {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(message.getPersianTime());
        }
        if (message.getItemDataFile() != null && !message.getItemDataFile().equals("")) {
            File picturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // This sd-card candidate places the room id directly in front of the file name inside
            // the All folder.
            File myPhotoFile_sd_card = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + message.getRoom_id() + message.getItemDataFile());
            File myPhotoFile_phone = new File(picturePath.getAbsolutePath() + "/" + message.getItemDataFile());
            File myPhotoFile_phone2 = new File(Environment.getExternalStorageDirectory() + "/" + message.getItemDataFile());
            // Any local copy switches the button to play_video and hides the progress view and
            // both stop buttons.
            if (myPhotoFile_phone.exists()) {
                holder.dl_progress.setVisibility(View.GONE);
                holder.ib_icon_video_DL.setVisibility(View.VISIBLE);
                holder.ib_icon_video_DL.setImageResource(R.drawable.play_video);
                holder.iv_icon_stop_Upload.setVisibility(View.GONE);
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
            } else if (myPhotoFile_sd_card.exists()) {
                holder.dl_progress.setVisibility(View.GONE);
                holder.ib_icon_video_DL.setVisibility(View.VISIBLE);
                holder.ib_icon_video_DL.setImageResource(R.drawable.play_video);
                holder.iv_icon_stop_Upload.setVisibility(View.GONE);
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
            } else if (myPhotoFile_phone2.exists()) {
                holder.dl_progress.setVisibility(View.GONE);
                holder.ib_icon_video_DL.setVisibility(View.VISIBLE);
                holder.ib_icon_video_DL.setImageResource(R.drawable.play_video);
                holder.iv_icon_stop_Upload.setVisibility(View.GONE);
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
            } else {
                // Without a local copy the flag becomes 1 and the progress view shows. The button
                // becomes visible but keeps its current drawable.
                videoShouldBeDownloaded = 1;
                holder.dl_progress.setVisibility(View.VISIBLE);
                holder.ib_icon_video_DL.setVisibility(View.VISIBLE);
                holder.iv_icon_stop_Upload.setVisibility(View.GONE);
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
            }
        }
        // The caption appears only for non-blank content and is otherwise left as it was.
        if (message.getContent() != null && !message.getContent().trim().equals("")) {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(message.getContent());
        }
        if (message.getIsSent() == 0) {
            holder.im_onetik.setVisibility(View.GONE);
            holder.im_clock.setVisibility(View.VISIBLE);
        } else {
            holder.im_onetik.setVisibility(View.VISIBLE);
            holder.im_clock.setVisibility(View.GONE);
        }
        if (message.getIs_seen() == 1) {
            holder.im_onetik.setImageResource(R.drawable.double_tick);
        } else {
            holder.im_onetik.setImageResource(R.drawable.single_tick);
        }
        // Banner rules match the photo rows: only -1 is skipped explicitly, and a reply may show
        // this message's own preview thumbnail.
        if (message.getParent_id() != null && !message.getParent_id().equals("") && !message.getParent_id().equals("0")) {
            if (message.getParent_type() == -1) {

            } else if (message.getParent_type() == 1) {

                holder.LL_reply.setVisibility(View.VISIBLE);
                holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
                if (message.getParentContent() != null && !message.getParentContent().equals("")) {
                    holder.tv_reply_preview.setText(message.getParentContent());
                }

                if (message.getParentFullname() != null && !message.getParentFullname().equals("")) {
                    holder.tv_replyTo_name.setText(message.getParentFullname());
                }
                if (message.getItemDataPreview() != null && !message.getItemDataPreview().equals("")) {
                    holder.im_reply_imgView.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(WebConf_v2.SITE_ADDRESS + "/" + message.getItemDataPreview()).into(holder.im_reply_imgView);
                } else {
                    holder.im_reply_imgView.setVisibility(View.GONE);
                }

            } else if (message.getParent_type() == 2) {
                holder.tv_forwardedfrom_fullname.setVisibility(View.VISIBLE);
                holder.LL_reply.setVisibility(View.GONE);
                if (message.getParentFullname() != null) {
                    holder.tv_forwardedfrom_fullname.setText(message.getParentFullname());
                }
            }
        } else {
            holder.LL_reply.setVisibility(View.GONE);
            holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
        }
        // Bubble taps are ignored until the video message is sent.
        holder.LL_chatLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getIsSent() == 1) {
                    if (MyChatActivity.is_multiSelecting) {
                        messages.get(position).setChecked(!messages.get(position).isChecked());
                        if (message.isChecked()) {
                            holder.itemView.setBackgroundColor(Color.CYAN);
                        } else {
                            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                        }
                    } else {
                        messageLongClickListenerCallback.longClickListener(message);
                    }
                }
            }
        });
        holder.LL_chatLay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (message.getIsSent() == 1) {
                    if (!MyChatActivity.is_multiSelecting) {
                        MyChatActivity.is_multiSelecting = true;
                        rlMultiAction.setVisibility(View.VISIBLE);
                    }
                    messages.get(position).setChecked(!messages.get(position).isChecked());
                    if (message.isChecked()) {
                        holder.itemView.setBackgroundColor(Color.CYAN);
                    } else {
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Stopping cancels every "downloadChatFile" request in the queue and sets the button back
        // to download_file, so the next tap downloads again.
        holder.iv_icon_stop_DL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().cancelAll("downloadChatFile");
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                holder.ib_icon_video_DL.setVisibility(View.VISIBLE);
                holder.ib_icon_video_DL.setImageResource(R.drawable.download_file);
            }
        });
        // The button's current drawable decides between downloading and opening.
        holder.ib_icon_video_DL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download branch when the button shows download_file. Any other drawable, such as
                // play_video, goes to the open branch below.
                if (holder.ib_icon_video_DL.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.download_file).getConstantState()) {
                    holder.ib_icon_video_DL.setVisibility(View.GONE);
                    holder.iv_icon_stop_DL.setVisibility(View.VISIBLE);

                    // The stop icon replaces the button while the request runs; the callback
                    // restores one or the other.
                    volleyFunctions.downloadPrivateFile(holder.dl_progress, message.getItemDataFileId(), message.getItemDataFile(), new DownloadFileCallback() {
                        @Override
                        public void downloadFile(String url, String response) {
                            // On "error" the icon goes back to download_file and the flag is set
                            // to 1. On success it shows play_video. The next click follows the
                            // icon that is shown.
                            if (response.equals("error")) {
                                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                                holder.ib_icon_video_DL.setVisibility(View.VISIBLE);
                                holder.ib_icon_video_DL.setImageResource(R.drawable.download_file);
                                videoShouldBeDownloaded = 1;
                            } else {
                                videoShouldBeDownloaded = 0;
                                holder.ib_icon_video_DL.setVisibility(View.VISIBLE);
                                holder.ib_icon_video_DL.setImageResource(R.drawable.play_video);
                                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // Opening tries the sd-card folder first, then Pictures, then the storage
                    // root. The two-argument File constructor inserts the separator between the
                    // folder and the name.
                    File myPhotoFile_phone = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + message.getItemDataFile());
                    File myPhotoFile_phone2 = new File(Environment.getExternalStorageDirectory() + "/" + message.getItemDataFile());
                    File myPhotoFile_sd_card = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", message.getItemDataFile());
                    try {
                        if (myPhotoFile_sd_card.exists()) {
                            openFile(context, myPhotoFile_sd_card);
                        } else if (myPhotoFile_phone.exists()) {
                            openFile(context, myPhotoFile_phone);
                        } else if (myPhotoFile_phone2.exists()) {
                            openFile(context, myPhotoFile_phone2);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Right-edge pull-out swipe; opening starts a reply for sent videos, and the layout closes
        // again at once.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.llSwipeWrapper));
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (message.getIsSent() == 1) {
                    replyMessageCallback.replyMessage(message);
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                holder.swipeLayout.close();
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        });
        holder.ImgView_sender_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myChatIntent = new Intent(context, MyChatActivity.class);
                User friend = new User();
                friend.setUser_id(messages.get(position).getUser_id());
                friend.setFull_name(messages.get(position).getFull_name());
                friend.setUser_image(messages.get(position).getUser_image());
                myChatIntent.putExtra("user", friend);
                context.startActivity(myChatIntent);
            }
        });
    }

    /**
     * Left-hand counterpart of the video row. It adds the sender picture and name when the room
     * type is not -1 or 0. The local lookup and the play-or-download button behave as in the
     * right-hand version, but clicks and long-clicks ignore send state.
     */
    private void OthersVideoMessageViewHolder(final Item_chat_video holder, final int position) {
        videoShouldBeDownloaded = 0;
        final Message message = messages.get(position);
        if (message.isChecked()) {
            holder.itemView.setBackgroundColor(Color.CYAN);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (message.getDeleted() != -1 && message.getDeleted() == 1) {
            holder.tvDeletedMEssage.setVisibility(View.VISIBLE);
            holder.fileIconLay.setVisibility(View.GONE);
        } else {
            holder.tvDeletedMEssage.setVisibility(View.GONE);
            holder.fileIconLay.setVisibility(View.VISIBLE);
        }
        // Sender details are hidden for room types -1 and 0 and loaded with Picasso otherwise.
        if (roomType == -1 || roomType == 0) {
            holder.im_sender_pic.setVisibility(View.GONE);
            holder.tv_full_name.setVisibility(View.GONE);
        } else {
            holder.im_sender_pic.setVisibility(View.VISIBLE);
            holder.tv_full_name.setVisibility(View.VISIBLE);


            try {
                if (message.getUser_image() != null) {
                    Picasso.with(context).load(message.getUser_image()).transform(new CircleTransform()
                    ).placeholder(R.drawable.user_pic).into(holder.im_sender_pic);
                } else {
                    holder.im_sender_pic.setImageResource(R.drawable.user_pic);
                }
            } catch (Exception e) {
                holder.im_sender_pic.setImageResource(R.drawable.user_pic);
            }
            if (message.getFull_name() != null) {
                holder.tv_full_name.setText(message.getFull_name());
            }
        }
        try {
            // Date header update when this row's and the next row's quotients by 100000000 differ,
            // or when the comparison throws.
            if (Long.valueOf(message.getMillisecond_time()) / 100000000 != Long.valueOf(messages.get(position + 1).getMillisecond_time()) / 100000000) {
                tvMessageDate.setText(message.getChatMessagePersianDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvMessageDate.setText(message.getChatMessagePersianDate());
        }
        if (message.getMillisecond_time() != null) {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(message.getPersianTime());
        }
        if (message.getItemDataFile() != null && !message.getItemDataFile().equals("")) {
            File picturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File myPhotoFile_sd_card = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + message.getItemDataFile());
            File myPhotoFile_phone = new File(picturePath.getAbsolutePath() + "/" + message.getItemDataFile());
            File myPhotoFile_phone2 = new File(Environment.getExternalStorageDirectory() + "/" + message.getItemDataFile());
            // Candidates are checked Pictures first, then the sd-card folder, then the storage
            // root. Here the sd-card path is All plus the bare file name.
            if (myPhotoFile_phone.exists()) {
                holder.dl_progress.setVisibility(View.GONE);
                holder.ib_icon_video_DL.setVisibility(View.VISIBLE);
                holder.ib_icon_video_DL.setImageResource(R.drawable.play_video);
                holder.iv_icon_stop_Upload.setVisibility(View.GONE);
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
            } else if (myPhotoFile_sd_card.exists()) {
                holder.dl_progress.setVisibility(View.GONE);
                holder.ib_icon_video_DL.setVisibility(View.VISIBLE);
                holder.ib_icon_video_DL.setImageResource(R.drawable.play_video);
                holder.iv_icon_stop_Upload.setVisibility(View.GONE);
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
            } else if (myPhotoFile_phone2.exists()) {
                holder.dl_progress.setVisibility(View.GONE);
                holder.ib_icon_video_DL.setVisibility(View.VISIBLE);
                holder.ib_icon_video_DL.setImageResource(R.drawable.play_video);
                holder.iv_icon_stop_Upload.setVisibility(View.GONE);
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
            } else {
                videoShouldBeDownloaded = 1;
                holder.dl_progress.setVisibility(View.VISIBLE);
                holder.ib_icon_video_DL.setVisibility(View.VISIBLE);
                holder.iv_icon_stop_Upload.setVisibility(View.GONE);
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
            }
        }
        if (message.getIs_seen() == 1) {
            holder.im_onetik.setImageResource(R.drawable.double_tick);
        } else {
            holder.im_onetik.setImageResource(R.drawable.single_tick);
        }
        // The caption shows non-blank content. Deleted state is handled above by the notice and
        // the hidden icon area, not here.
        if (message.getContent() != null && !message.getContent().trim().equals("")) {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(message.getContent());
        }
        if (message.getParent_id() != null && !message.getParent_id().equals("") &&
                !message.getParent_id().equals("0")) {
            if (message.getParent_type() == -1) {

            } else if (message.getParent_type() == 1) {

                holder.LL_reply.setVisibility(View.VISIBLE);
                holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
                if (message.getParentContent() != null && !message
                        .getParentContent().equals("")) {
                    holder.tv_reply_preview.setText(message
                            .getParentContent());
                }

                if (message.getParentFullname() != null && !message
                        .getParentFullname().equals("")) {
                    holder.tv_replyTo_name.setText(message
                            .getParentFullname());
                }
                if (message.getItemDataPreview() != null && !message.getItemDataPreview().equals("")) {
                    holder.im_reply_imgView.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(WebConf_v2.SITE_ADDRESS + "/" + message.getItemDataPreview()).into(holder.im_reply_imgView);
                } else {
                    holder.im_reply_imgView.setVisibility(View.GONE);
                }

            } else if (message.getParent_type() == 2) {
                holder.tv_forwardedfrom_fullname.setVisibility(View.VISIBLE);
                holder.LL_reply.setVisibility(View.GONE);
                if (message.getParentFullname() != null) {
                    holder.tv_forwardedfrom_fullname.setText(message.getParentFullname());
                }
            }
        } else {
            holder.LL_reply.setVisibility(View.GONE);
            holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
        }
        // Long-press consumes the event and toggles selection with no send-state check.
        holder.LL_chatLay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!MyChatActivity.is_multiSelecting) {
                    MyChatActivity.is_multiSelecting = true;
                    rlMultiAction.setVisibility(View.VISIBLE);
                }
                messages.get(position).setChecked(!messages.get(position).isChecked());
                if (message.isChecked()) {
                    holder.itemView.setBackgroundColor(Color.CYAN);
                } else {
                    holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            }
        });
        holder.LL_chatLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyChatActivity.is_multiSelecting) {
                    messages.get(position).setChecked(!messages.get(position).isChecked());
                    if (message.isChecked()) {
                        holder.itemView.setBackgroundColor(Color.CYAN);
                    } else {
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    }
                } else {
                    messageLongClickListenerCallback.longClickListener(message);
                }
            }
        });
        // Cancelling by tag affects every download queued under "downloadChatFile", not only this
        // video's.
        holder.iv_icon_stop_DL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().cancelAll("downloadChatFile");
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                holder.ib_icon_video_DL.setVisibility(View.VISIBLE);
                holder.ib_icon_video_DL.setImageResource(R.drawable.download_file);
            }
        });
        // As on the right-hand side, download_file means download and any other drawable means
        // open.
        holder.ib_icon_video_DL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ib_icon_video_DL.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.download_file).getConstantState()) {
                    holder.ib_icon_video_DL.setVisibility(View.GONE);
                    holder.iv_icon_stop_DL.setVisibility(View.VISIBLE);

                    volleyFunctions.downloadPrivateFile(holder.dl_progress, message.getItemDataFileId(), message.getItemDataFile(), new DownloadFileCallback() {
                        @Override
                        public void downloadFile(String url, String response) {
                            if (response.equals("error")) {
                                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                                holder.ib_icon_video_DL.setVisibility(View.VISIBLE);
                                holder.ib_icon_video_DL.setImageResource(R.drawable.download_file);
                                videoShouldBeDownloaded = 1;
                            } else {
                                videoShouldBeDownloaded = 0;
                                holder.ib_icon_video_DL.setVisibility(View.VISIBLE);
                                holder.ib_icon_video_DL.setImageResource(R.drawable.play_video);
                                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // The open branch checks the sd-card folder, then Pictures, then the storage
                    // root. If none exists the tap does nothing.
                    File myPhotoFile_phone = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + message.getItemDataFile());
                    File myPhotoFile_phone2 = new File(Environment.getExternalStorageDirectory() + "/" + message.getItemDataFile());
                    File myPhotoFile_sd_card = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", message.getItemDataFile());
                    try {
                        if (myPhotoFile_sd_card.exists()) {
                            openFile(context, myPhotoFile_sd_card);
                        } else if (myPhotoFile_phone.exists()) {
                            openFile(context, myPhotoFile_phone);
                        } else if (myPhotoFile_phone2.exists()) {
                            openFile(context, myPhotoFile_phone2);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Left-edge pull-out swipe that fires the reply for sent messages and snaps shut on open.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(R.id.llSwipeWrapper));
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (message.getIsSent() == 1) {
                    replyMessageCallback.replyMessage(message);
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                holder.swipeLayout.close();
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        });
        holder.ImgView_sender_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myChatIntent = new Intent(context, MyChatActivity.class);
                User friend = new User();
                friend.setUser_id(messages.get(position).getUser_id());
                friend.setFull_name(messages.get(position).getFull_name());
                friend.setUser_image(messages.get(position).getUser_image());
                myChatIntent.putExtra("user", friend);
                context.startActivity(myChatIntent);
            }
        });
    }

    /**
     * Fills a right-hand generic file row. The caption shows the file name, and iv_icon_file is
     * both the download and the open button, its role chosen from the drawable it currently shows.
     */
    private void MyFileMessageViewHolder(final Item_chat_file holder, final int position) {
        fileShouldBeDownloaded = 0;
        final Message message = messages.get(position);
        if (message.isChecked()) {
            holder.itemView.setBackgroundColor(Color.CYAN);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Deleted files show the notice and hide the icon area; every other deleted value shows
        // the icon area.
        if (message.getDeleted() != -1 && message.getDeleted() == 1) {
            holder.tvDeletedMEssage.setVisibility(View.VISIBLE);
            holder.fileIconLay.setVisibility(View.GONE);
        } else {
            holder.tvDeletedMEssage.setVisibility(View.GONE);
            holder.fileIconLay.setVisibility(View.VISIBLE);
        }
        try {
            // Header bucket comparison against the next row, as in the other bind methods.
            if (Long.valueOf(message.getMillisecond_time()) / 100000000 != Long.valueOf(messages.get(position + 1).getMillisecond_time()) / 100000000) {
                tvMessageDate.setText(message.getChatMessagePersianDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvMessageDate.setText(message.getChatMessagePersianDate());
        }
        if (message.getMillisecond_time() != null) {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(message.getPersianTime());

        }
        if (message.getItemDataFile() != null && !message.getItemDataFile().equals("")) {
            // The file name is written to the caption before the local lookup, and again further
            // down whenever it is non-null.
            holder.tv_content.setText(message.getItemDataFile());
            File picturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File myPhotoFile_sd_card = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + message.getItemDataFile());
            File myPhotoFile_phone = new File(picturePath.getAbsolutePath() + "/" + message.getItemDataFile());
            File myPhotoFile_phone2 = new File(Environment.getExternalStorageDirectory() + "/" + message.getItemDataFile());
            // A local copy under any candidate switches the icon to show_file. With none, only the
            // flag changes, and the icon keeps its drawable, so a tap downloads only if that
            // drawable is download_file.
            if (myPhotoFile_phone.exists()) {
                holder.iv_icon_file.setImageResource(R.drawable.show_file);
            } else if (myPhotoFile_sd_card.exists()) {
                holder.iv_icon_file.setImageResource(R.drawable.show_file);
            } else if (myPhotoFile_phone2.exists()) {
                holder.iv_icon_file.setImageResource(R.drawable.show_file);
            } else {
                fileShouldBeDownloaded = 1;
            }
        }
        // Stopping cancels all tagged downloads and shows download_file, making the next tap start
        // a new download.
        holder.iv_icon_stop_DL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().cancelAll("downloadChatFile");
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                holder.iv_icon_file.setVisibility(View.VISIBLE);
                holder.iv_icon_file.setImageResource(R.drawable.download_file);
            }
        });
        // The current icon drawable decides between starting a download and opening the file.
        holder.iv_icon_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.iv_icon_file.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.download_file).getConstantState()) {
                    holder.iv_icon_file.setVisibility(View.GONE);
                    holder.iv_icon_stop_DL.setVisibility(View.VISIBLE);

                    // On "error" the download icon comes back and the flag is set to 1. Any other
                    // response switches the icon to show_file, so the next tap opens the file.
                    volleyFunctions.downloadPrivateFile(holder.dl_progress, message.getItemDataFileId(), message.getItemDataFile(), new DownloadFileCallback() {
                        @Override
                        public void downloadFile(String url, String response) {
                            if (response.equals("error")) {
                                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                                holder.iv_icon_file.setVisibility(View.VISIBLE);
                                holder.iv_icon_file.setImageResource(R.drawable.download_file);
                                fileShouldBeDownloaded = 1;
                            } else {
                                fileShouldBeDownloaded = 0;
                                holder.iv_icon_file.setVisibility(View.VISIBLE);
                                holder.iv_icon_file.setImageResource(R.drawable.show_file);
                                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // The open branch uses only the sd-card All folder path and passes it to
                    // openFile without an existence check.
                    File myPhotoFile_sd_card = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", message.getItemDataFile());
                    try {
                        openFile(context, myPhotoFile_sd_card);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Runs even for an empty file name, which makes the caption visible with empty text.
        if (message.getItemDataFile() != null) {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(message.getItemDataFile());
        }
        if (message.getIsSent() == 0) {
            holder.im_onetik.setVisibility(View.GONE);
            holder.im_clock.setVisibility(View.VISIBLE);
        } else {
            holder.im_onetik.setVisibility(View.VISIBLE);
            holder.im_clock.setVisibility(View.GONE);
        }
        if (message.getIs_seen() == 1) {
            holder.im_onetik.setImageResource(R.drawable.double_tick);
        } else {
            holder.im_onetik.setImageResource(R.drawable.single_tick);
        }
        // Banner rules as in the other media rows, including the preview thumbnail for replies.
        if (message.getParent_id() != null && !message.getParent_id().equals("") && !message.getParent_id().equals("0")) {
            if (message.getParent_type() == -1) {

            } else if (message.getParent_type() == 1) {

                holder.LL_reply.setVisibility(View.VISIBLE);
                holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
                if (message.getParentContent() != null && !message.getParentContent().equals("")) {
                    holder.tv_reply_preview.setText(message.getParentContent());
                }

                if (message.getParentFullname() != null && !message.getParentFullname().equals("")) {
                    holder.tv_replyTo_name.setText(message.getParentFullname());
                }
                if (message.getItemDataPreview() != null && !message.getItemDataPreview().equals("")) {
                    holder.im_reply_imgView.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(WebConf_v2.SITE_ADDRESS + "/" + message.getItemDataPreview()).into(holder.im_reply_imgView);
                } else {
                    holder.im_reply_imgView.setVisibility(View.GONE);
                }

            } else if (message.getParent_type() == 2) {
                holder.LL_reply.setVisibility(View.GONE);
                holder.tv_forwardedfrom_fullname.setVisibility(View.VISIBLE);
                if (message.getParentFullname() != null) {
                    holder.tv_forwardedfrom_fullname.setText(message.getParentFullname());
                }
            }
        } else {
            holder.LL_reply.setVisibility(View.GONE);
            holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
        }
        // Bubble taps and long-presses act only after the file message is sent.
        holder.LL_chatLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getIsSent() == 1) {
                    if (MyChatActivity.is_multiSelecting) {
                        messages.get(position).setChecked(!messages.get(position).isChecked());
                        if (message.isChecked()) {
                            holder.itemView.setBackgroundColor(Color.CYAN);
                        } else {
                            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                        }
                    } else {
                        messageLongClickListenerCallback.longClickListener(message);
                    }
                }
            }
        });
        holder.LL_chatLay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (message.getIsSent() == 1) {
                    if (!MyChatActivity.is_multiSelecting) {
                        MyChatActivity.is_multiSelecting = true;
                        rlMultiAction.setVisibility(View.VISIBLE);
                    }
                    messages.get(position).setChecked(!messages.get(position).isChecked());
                    if (message.isChecked()) {
                        holder.itemView.setBackgroundColor(Color.CYAN);
                    } else {
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Right-edge pull-out swipe with the reply callback gated on send state.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.llSwipeWrapper));
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (message.getIsSent() == 1) {
                    replyMessageCallback.replyMessage(message);
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                holder.swipeLayout.close();
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        });
        holder.ImgView_sender_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myChatIntent = new Intent(context, MyChatActivity.class);
                User friend = new User();
                friend.setUser_id(messages.get(position).getUser_id());
                friend.setFull_name(messages.get(position).getFull_name());
                friend.setUser_image(messages.get(position).getUser_image());
                myChatIntent.putExtra("user", friend);
                context.startActivity(myChatIntent);
            }
        });
    }

    /**
     * Left-hand file row. It has the same download-or-open icon logic as the right-hand version,
     * plus the sender picture and name depending on room type. Clicks and long-clicks ignore send
     * state.
     */
    private void OthersFileMessageViewHolder(final Item_chat_file holder, final int position) {
        fileShouldBeDownloaded = 0;
        final Message message = messages.get(position);
        if (message.isChecked()) {
            holder.itemView.setBackgroundColor(Color.CYAN);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (message.getDeleted() != -1 && message.getDeleted() == 1) {
            holder.tvDeletedMEssage.setVisibility(View.VISIBLE);
            holder.fileIconLay.setVisibility(View.GONE);
        } else {
            holder.tvDeletedMEssage.setVisibility(View.GONE);
            holder.fileIconLay.setVisibility(View.VISIBLE);
        }
        if (roomType == -1 || roomType == 0) {
            holder.im_sender_pic.setVisibility(View.GONE);
            holder.tv_full_name.setVisibility(View.GONE);
        } else {
            holder.im_sender_pic.setVisibility(View.VISIBLE);
            holder.tv_full_name.setVisibility(View.VISIBLE);


            try {
                if (message.getUser_image() != null) {
                    Picasso.with(context).load(message.getUser_image()).transform(new CircleTransform()
                    ).placeholder(R.drawable.user_pic).into(holder.im_sender_pic);
                } else {
                    holder.im_sender_pic.setImageResource(R.drawable.user_pic);
                }
            } catch (Exception e) {
                holder.im_sender_pic.setImageResource(R.drawable.user_pic);
            }
            if (message.getFull_name() != null) {
                holder.tv_full_name.setText(message.getFull_name());
            }
        }
        try {
            // Header update check against the following row's bucket. An exception sets this row's
            // date directly.
            if (Long.valueOf(message.getMillisecond_time()) / 100000000 != Long.valueOf(messages.get(position + 1).getMillisecond_time()) / 100000000) {
                tvMessageDate.setText(message.getChatMessagePersianDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvMessageDate.setText(message.getChatMessagePersianDate());
        }
        if (message.getMillisecond_time() != null) {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(message.getPersianTime());
        }
        if (message.getItemDataFile() != null && !message.getItemDataFile().equals("")) {
            holder.tv_content.setText(message.getItemDataFile());
            File picturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File myPhotoFile_sd_card = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + message.getItemDataFile());
            File myPhotoFile_phone = new File(picturePath.getAbsolutePath() + "/" + message.getItemDataFile());
            File myPhotoFile_phone2 = new File(Environment.getExternalStorageDirectory() + "/" + message.getItemDataFile());
            // Any local copy gives the show_file icon. Otherwise the flag becomes 1 and the icon
            // keeps its previous drawable.
            if (myPhotoFile_phone.exists()) {
                holder.iv_icon_file.setImageResource(R.drawable.show_file);
            } else if (myPhotoFile_sd_card.exists()) {
                holder.iv_icon_file.setImageResource(R.drawable.show_file);
            } else if (myPhotoFile_phone2.exists()) {
                holder.iv_icon_file.setImageResource(R.drawable.show_file);
            } else {
                fileShouldBeDownloaded = 1;
            }
        }
        holder.iv_icon_stop_DL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().cancelAll("downloadChatFile");
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                holder.iv_icon_file.setVisibility(View.VISIBLE);
                holder.iv_icon_file.setImageResource(R.drawable.download_file);
            }
        });
        // A download_file icon starts a download, and any other icon opens the sd-card copy.
        holder.iv_icon_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.iv_icon_file.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.download_file).getConstantState()) {
                    holder.iv_icon_file.setVisibility(View.GONE);
                    holder.iv_icon_stop_DL.setVisibility(View.VISIBLE);

                    volleyFunctions.downloadPrivateFile(holder.dl_progress, message.getItemDataFileId(), message.getItemDataFile(), new DownloadFileCallback() {
                        @Override
                        public void downloadFile(String url, String response) {
                            if (response.equals("error")) {
                                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                                holder.iv_icon_file.setVisibility(View.VISIBLE);
                                holder.iv_icon_file.setImageResource(R.drawable.download_file);
                                fileShouldBeDownloaded = 1;
                            } else {
                                fileShouldBeDownloaded = 0;
                                holder.iv_icon_file.setVisibility(View.VISIBLE);
                                holder.iv_icon_file.setImageResource(R.drawable.show_file);
                                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // Opens the sd-card All folder path directly. IOException, including the
                    // rejection of ".." segments, is only logged.
                    File myPhotoFile_sd_card = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", message.getItemDataFile());
                    try {
                        openFile(context, myPhotoFile_sd_card);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The tick image is chosen here, but its visibility is left to the layout.
        if (message.getIs_seen() == 1) {
            holder.im_onetik.setImageResource(R.drawable.double_tick);
        } else {
            holder.im_onetik.setImageResource(R.drawable.single_tick);
        }
        // The caption first takes non-blank content. The next block overwrites it with the file
        // name whenever that is non-null, so the content remains only when the file name is null.
        if (message.getContent() != null && !message.getContent().trim().equals("")) {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(message.getContent());
        }
        if (message.getItemDataFile() != null) {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(message.getItemDataFile());
        }
        if (message.getParent_id() != null && !message.getParent_id().equals("") && !message.getParent_id().equals("0")) {
            if (message.getParent_type() == -1) {

            } else if (message.getParent_type() == 1) {

                holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
                holder.LL_reply.setVisibility(View.VISIBLE);
                if (message.getParentContent() != null && !message.getParentContent().equals("")) {
                    holder.tv_reply_preview.setText(message.getParentContent());
                }

                if (message.getParentFullname() != null && !message.getParentFullname().equals("")) {
                    holder.tv_replyTo_name.setText(message.getParentFullname());
                }
                if (message.getItemDataPreview() != null && !message.getItemDataPreview().equals("")) {
                    holder.im_reply_imgView.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(WebConf_v2.SITE_ADDRESS + "/" + message.getItemDataPreview()).into(holder.im_reply_imgView);
                } else {
                    holder.im_reply_imgView.setVisibility(View.GONE);
                }

            } else if (message.getParent_type() == 2) {
                holder.LL_reply.setVisibility(View.GONE);
                holder.tv_forwardedfrom_fullname.setVisibility(View.VISIBLE);
                if (message.getParentFullname() != null) {
                    holder.tv_forwardedfrom_fullname.setText(message.getParentFullname());
                }
            }
        } else {
            holder.LL_reply.setVisibility(View.GONE);
            holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
        }
        // With multi-select on, a tap toggles the row; otherwise the message goes to the
        // long-click callback.
        holder.LL_chatLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyChatActivity.is_multiSelecting) {
                    messages.get(position).setChecked(!messages.get(position).isChecked());
                    if (message.isChecked()) {
                        holder.itemView.setBackgroundColor(Color.CYAN);
                    } else {
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    }
                } else {
                    messageLongClickListenerCallback.longClickListener(message);
                }
            }
        });
        holder.LL_chatLay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!MyChatActivity.is_multiSelecting) {
                    MyChatActivity.is_multiSelecting = true;
                    rlMultiAction.setVisibility(View.VISIBLE);
                }
                messages.get(position).setChecked(!messages.get(position).isChecked());
                if (message.isChecked()) {
                    holder.itemView.setBackgroundColor(Color.CYAN);
                } else {
                    holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            }
        });

        // Left-edge pull-out swipe; as in every row, only a sent message triggers the reply.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(R.id.llSwipeWrapper));
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (message.getIsSent() == 1) {
                    replyMessageCallback.replyMessage(message);
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                holder.swipeLayout.close();
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        });
        holder.ImgView_sender_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myChatIntent = new Intent(context, MyChatActivity.class);
                User friend = new User();
                friend.setUser_id(messages.get(position).getUser_id());
                friend.setFull_name(messages.get(position).getFull_name());
                friend.setUser_image(messages.get(position).getUser_image());
                myChatIntent.putExtra("user", friend);
                context.startActivity(myChatIntent);
            }
        });
    }

    /**
     * Fills a right-hand audio row. When a local copy is found it also creates a MediaPlayer for
     * it, stored in the adapter-wide field, and sizes the seek bar to the duration. The icon tap
     * downloads the file, or hands the local copy to openFile, which starts an external app.
     */
    private void MySoundMessageViewHolder(final Item_chat_sound holder, final int position) {
        // Reset per bind and set again by the lookup and download paths below.
        soundShouldBeDownloaded = 0;
        final Message message = messages.get(position);
        if (message.isChecked()) {
            holder.itemView.setBackgroundColor(Color.CYAN);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (message.getDeleted() != -1 && message.getDeleted() == 1) {
            holder.tvDeletedMEssage.setVisibility(View.VISIBLE);
            holder.fileIconLay.setVisibility(View.GONE);
        } else {
            holder.tvDeletedMEssage.setVisibility(View.GONE);
            holder.fileIconLay.setVisibility(View.VISIBLE);
        }

        try {
            // Header bucket comparison with the next message, falling back to this row's date on
            // any exception.
            if (Long.valueOf(message.getMillisecond_time()) / 100000000 != Long.valueOf(messages.get(position + 1).getMillisecond_time()) / 100000000) {
                tvMessageDate.setText(message.getChatMessagePersianDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvMessageDate.setText(message.getChatMessagePersianDate());
        }
        if (message.getMillisecond_time() != null) {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(message.getPersianTime());

        }
        // The caption shows the file name for audio rows. Candidates are checked Pictures, then
        // the sd-card folder, then the storage root.
        if (message.getItemDataFile() != null && !message.getItemDataFile().equals("")) {
            holder.tv_content.setText(message.getItemDataFile());
            File picturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File myPhotoFile_sd_card = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + message.getItemDataFile());
            File myPhotoFile_phone = new File(picturePath.getAbsolutePath() + "/" + message.getItemDataFile());
            File myPhotoFile_phone2 = new File(Environment.getExternalStorageDirectory() + "/" + message.getItemDataFile());

            if (myPhotoFile_phone.exists()) {
                soundShouldBeDownloaded = 0;
                holder.iv_icon_sound.setImageResource(R.drawable.play_video);
                // MediaPlayer.create prepares the player synchronously and returns null when the
                // file cannot be opened, so the player is checked before it is configured. The
                // seek bar maximum is the duration in milliseconds, so progress values are
                // millisecond positions.
                mediaPlayer = MediaPlayer.create(context.getApplicationContext(), Uri.parse(myPhotoFile_phone.getAbsolutePath()));
                if (mediaPlayer != null) {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    holder.soundBar.setMax(mediaPlayer.getDuration());
                }
            } else if (myPhotoFile_sd_card.exists()) {
                soundShouldBeDownloaded = 0;
                holder.iv_icon_sound.setImageResource(R.drawable.play_video);
                mediaPlayer = MediaPlayer.create(context.getApplicationContext(), Uri.parse(myPhotoFile_sd_card.getAbsolutePath()));
                if (mediaPlayer != null) {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    holder.soundBar.setMax(mediaPlayer.getDuration());
                }
            } else if (myPhotoFile_phone2.exists()) {
                soundShouldBeDownloaded = 0;
                holder.iv_icon_sound.setImageResource(R.drawable.play_video);
                mediaPlayer = MediaPlayer.create(context.getApplicationContext(), Uri.parse(myPhotoFile_phone2.getAbsolutePath()));
                if (mediaPlayer != null) {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    holder.soundBar.setMax(mediaPlayer.getDuration());
                }
            } else {
                // No local copy: the icon shows download_file, so the tap handler below starts a
                // download.
                soundShouldBeDownloaded = 1;
                holder.iv_icon_sound.setVisibility(View.VISIBLE);
                holder.iv_icon_sound.setImageResource(R.drawable.download_file);
            }
        }


        // A pending message, with getIsSent() of 0, shows the clock; anything else shows the tick.
        if (message.getIsSent() == 0) {
            holder.im_onetik.setVisibility(View.GONE);
            holder.im_clock.setVisibility(View.VISIBLE);
        } else {
            holder.im_onetik.setVisibility(View.VISIBLE);
            holder.im_clock.setVisibility(View.GONE);
        }

        if (message.getIs_seen() == 1) {
            holder.im_onetik.setImageResource(R.drawable.double_tick);
        } else {
            holder.im_onetik.setImageResource(R.drawable.single_tick);
        }
        // Audio replies show the quoted text and name, with no thumbnail.
        if (message.getParent_id() != null && !message.getParent_id().equals("") &&
                !message.getParent_id().equals("0")) {
            if (message.getParent_type() == -1) {

            } else if (message.getParent_type() == 1) {

                holder.LL_reply.setVisibility(View.VISIBLE);
                holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
                if (message.getParentContent() != null && !message
                        .getParentContent().equals("")) {
                    holder.tv_reply_preview.setText(message
                            .getParentContent());
                }

                if (message.getParentFullname() != null && !message
                        .getParentFullname().equals("")) {
                    holder.tv_replyTo_name.setText(message
                            .getParentFullname());

                }
            } else if (message.getParent_type() == 2) {
                holder.tv_forwardedfrom_fullname.setVisibility(View.VISIBLE);
                holder.LL_reply.setVisibility(View.GONE);
                if (message.getParentFullname() != null) {
                    holder.tv_forwardedfrom_fullname.setText(message.getParentFullname());
                }
            }
        } else {
            holder.LL_reply.setVisibility(View.GONE);
            holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
        }
        // Selection and callback on tap apply only to sent audio messages.
        holder.LL_chatLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getIsSent() == 1) {
                    if (MyChatActivity.is_multiSelecting) {
                        messages.get(position).setChecked(!messages.get(position).isChecked());
                        if (message.isChecked()) {
                            holder.itemView.setBackgroundColor(Color.CYAN);
                        } else {
                            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                        }
                    } else {
                        messageLongClickListenerCallback.longClickListener(message);
                    }
                }

            }
        });
        holder.LL_chatLay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (message.getIsSent() == 1) {
                    if (!MyChatActivity.is_multiSelecting) {
                        MyChatActivity.is_multiSelecting = true;
                        rlMultiAction.setVisibility(View.VISIBLE);
                    }
                    messages.get(position).setChecked(!messages.get(position).isChecked());
                    if (message.isChecked()) {
                        holder.itemView.setBackgroundColor(Color.CYAN);
                    } else {
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Stopping cancels every "downloadChatFile" request and brings back the download icon.
        holder.iv_icon_stop_DL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().cancelAll("downloadChatFile");
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                holder.iv_icon_sound.setVisibility(View.VISIBLE);
                holder.iv_icon_sound.setImageResource(R.drawable.download_file);
            }
        });
        holder.iv_icon_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A download_file icon starts a download. Any other drawable, such as play_video,
                // opens the local copy.
                if (holder.iv_icon_sound.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.download_file).getConstantState()) {
                    holder.iv_icon_sound.setVisibility(View.GONE);
                    holder.iv_icon_stop_DL.setVisibility(View.VISIBLE);
                    // The callback first sets the success state, then repeats or overrides it.
                    // "error" restores the download icon and sets the flag to 1; anything else
                    // keeps play_video and the flag at 0.
                    volleyFunctions.downloadPrivateFile(holder.dl_progress, message.getItemDataFileId(), message.getItemDataFile(), new DownloadFileCallback() {
                        @Override
                        public void downloadFile(String url, String response) {
                            soundShouldBeDownloaded = 0;
                            holder.iv_icon_sound.setVisibility(View.VISIBLE);
                            holder.iv_icon_sound.setImageResource(R.drawable.play_video);
                            holder.iv_icon_stop_DL.setVisibility(View.GONE);
                            if (response.equals("error")) {
                                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                                holder.iv_icon_sound.setVisibility(View.VISIBLE);
                                holder.iv_icon_sound.setImageResource(R.drawable.download_file);
                                soundShouldBeDownloaded = 1;
                            } else {
                                soundShouldBeDownloaded = 0;
                                holder.iv_icon_sound.setVisibility(View.VISIBLE);
                                holder.iv_icon_sound.setImageResource(R.drawable.play_video);
                                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // Open branch: tries the sd-card folder, then Pictures, then the storage root,
                    // and opens the first existing file through openFile rather than the adapter's
                    // MediaPlayer.
                    soundShouldBeDownloaded = 0;
                    File myPhotoFile_phone = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + message.getItemDataFile());
                    File myPhotoFile_phone2 = new File(Environment.getExternalStorageDirectory() + "/" + message.getItemDataFile());
                    File myPhotoFile_sd_card = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", message.getItemDataFile());
                    try {
                        if (myPhotoFile_sd_card.exists()) {
                            openFile(context, myPhotoFile_sd_card);
                        } else if (myPhotoFile_phone.exists()) {
                            openFile(context, myPhotoFile_phone);
                        } else if (myPhotoFile_phone2.exists()) {
                            openFile(context, myPhotoFile_phone2);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Only user drags move playback, and only when a player exists. Progress set from code, as
        // playCicle does, has fromUser false and is not fed back into seekTo.
        holder.soundBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The completion listener goes on whatever player the field holds after this bind. That
        // may belong to another row, or be the idle player from the constructor.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    holder.iv_icon_sound.setImageResource(R.drawable.play_video);
                }
            });
        }

        // Right-edge pull-out swipe that triggers a reply for sent audio and closes at once.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.llSwipeWrapper));
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (message.getIsSent() == 1) {
                    replyMessageCallback.replyMessage(message);
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                holder.swipeLayout.close();
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        });
        holder.ImgView_sender_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myChatIntent = new Intent(context, MyChatActivity.class);
                User friend = new User();
                friend.setUser_id(messages.get(position).getUser_id());
                friend.setFull_name(messages.get(position).getFull_name());
                friend.setUser_image(messages.get(position).getUser_image());
                myChatIntent.putExtra("user", friend);
                context.startActivity(myChatIntent);
            }
        });
    }

    /**
     * Left-hand audio row. It sets the icon and the visibility of the progress and stop views from
     * the local lookup. Unlike the right-hand version, it creates no MediaPlayer and sets no seek
     * bar listener.
     */
    private void OthersSoundMessageViewHolder(final Item_chat_sound holder, final int position) {
        soundShouldBeDownloaded = 0;

        final Message message = messages.get(position);
        if (message.isChecked()) {
            holder.itemView.setBackgroundColor(Color.CYAN);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (message.getDeleted() != -1 && message.getDeleted() == 1) {
            holder.tvDeletedMEssage.setVisibility(View.VISIBLE);
            holder.fileIconLay.setVisibility(View.GONE);
        } else {
            holder.tvDeletedMEssage.setVisibility(View.GONE);
            holder.fileIconLay.setVisibility(View.VISIBLE);
        }
        // Room types -1 and 0 hide the sender picture and name; other types load them.
        if (roomType == -1 || roomType == 0) {
            holder.im_sender_pic.setVisibility(View.GONE);
            holder.tv_full_name.setVisibility(View.GONE);
        } else {
            holder.im_sender_pic.setVisibility(View.VISIBLE);
            holder.tv_full_name.setVisibility(View.VISIBLE);


            try {
                if (message.getUser_image() != null) {
                    Picasso.with(context).load(message.getUser_image()).transform(new CircleTransform()
                    ).placeholder(R.drawable.user_pic).into(holder.im_sender_pic);
                } else {
                    holder.im_sender_pic.setImageResource(R.drawable.user_pic);
                }
            } catch (Exception e) {
                holder.im_sender_pic.setImageResource(R.drawable.user_pic);
            }
            if (message.getFull_name() != null) {
                holder.tv_full_name.setText(message.getFull_name());
            }
        }
        try {
            // Header bucket comparison with the next row. The last row always reaches the catch
            // and writes its date.
            if (Long.valueOf(message.getMillisecond_time()) / 100000000 != Long.valueOf(messages.get(position + 1).getMillisecond_time()) / 100000000) {
                tvMessageDate.setText(message.getChatMessagePersianDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvMessageDate.setText(message.getChatMessagePersianDate());
        }
        if (message.getMillisecond_time() != null) {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(message.getPersianTime());

        }
        // The caption shows the file name. Candidates are checked Pictures, then the sd-card
        // folder, then the storage root.
        if (message.getItemDataFile() != null && !message.getItemDataFile().equals("")) {
            holder.tv_content.setText(message.getItemDataFile());
            File picturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File myPhotoFile_sd_card = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + message.getItemDataFile());
            File myPhotoFile_phone = new File(picturePath.getAbsolutePath() + "/" + message.getItemDataFile());
            File myPhotoFile_phone2 = new File(Environment.getExternalStorageDirectory() + "/" + message.getItemDataFile());
            // A local copy shows play_video and hides the progress, download-stop and upload-stop
            // views.
            if (myPhotoFile_phone.exists()) {
                holder.iv_icon_sound.setVisibility(View.VISIBLE);
                holder.iv_icon_sound.setImageResource(R.drawable.play_video);
                holder.dl_progress.setVisibility(View.GONE);
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                holder.iv_icon_stop_Upload.setVisibility(View.GONE);
            } else if (myPhotoFile_sd_card.exists()) {
                holder.iv_icon_sound.setVisibility(View.VISIBLE);
                holder.iv_icon_sound.setImageResource(R.drawable.play_video);
                holder.dl_progress.setVisibility(View.GONE);
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                holder.iv_icon_stop_Upload.setVisibility(View.GONE);
            } else if (myPhotoFile_phone2.exists()) {
                holder.iv_icon_sound.setVisibility(View.VISIBLE);
                holder.iv_icon_sound.setImageResource(R.drawable.play_video);
                holder.dl_progress.setVisibility(View.GONE);
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                holder.iv_icon_stop_Upload.setVisibility(View.GONE);
            } else {
                // Without a local copy the icon becomes download_file. The progress and stop views
                // stay hidden until a tap starts the download.
                soundShouldBeDownloaded = 1;
                holder.iv_icon_sound.setVisibility(View.VISIBLE);
                holder.iv_icon_sound.setImageResource(R.drawable.download_file);
                holder.dl_progress.setVisibility(View.GONE);
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                holder.iv_icon_stop_Upload.setVisibility(View.GONE);
            }
        }
        // The tick image reflects getIs_seen(); its visibility is not set by this bind.
        if (message.getIs_seen() == 1) {
            holder.im_onetik.setImageResource(R.drawable.double_tick);
        } else {
            holder.im_onetik.setImageResource(R.drawable.single_tick);
        }
        holder.iv_icon_stop_DL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().cancelAll("downloadChatFile");
                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                holder.iv_icon_sound.setVisibility(View.VISIBLE);
                holder.iv_icon_sound.setImageResource(R.drawable.download_file);
            }
        });
        // The drawable shown decides the action: download_file downloads, anything else opens the
        // local copy.
        holder.iv_icon_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.iv_icon_sound.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.download_file).getConstantState()) {
                    holder.iv_icon_sound.setVisibility(View.GONE);
                    holder.iv_icon_stop_DL.setVisibility(View.VISIBLE);

                    // On success the icon becomes play_video, so the next tap opens the file. On
                    // "error" it returns to download_file and the flag is set to 1.
                    volleyFunctions.downloadPrivateFile(holder.dl_progress, message.getItemDataFileId(), message.getItemDataFile(), new DownloadFileCallback() {
                        @Override
                        public void downloadFile(String url, String response) {
                            if (response.equals("error")) {
                                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                                holder.iv_icon_sound.setVisibility(View.VISIBLE);
                                holder.iv_icon_sound.setImageResource(R.drawable.download_file);
                                soundShouldBeDownloaded = 1;
                            } else {
                                soundShouldBeDownloaded = 0;
                                holder.iv_icon_sound.setVisibility(View.VISIBLE);
                                holder.iv_icon_sound.setImageResource(R.drawable.play_video);
                                holder.iv_icon_stop_DL.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    File myPhotoFile_phone = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + message.getItemDataFile());
                    File myPhotoFile_phone2 = new File(Environment.getExternalStorageDirectory() + "/" + message.getItemDataFile());
                    // The sd-card path comes first in this lookup, followed by Pictures and the
                    // storage root.
                    File myPhotoFile_sd_card = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", message.getItemDataFile());
                    try {
                        if (myPhotoFile_sd_card.exists()) {
                            openFile(context, myPhotoFile_sd_card);
                        } else if (myPhotoFile_phone.exists()) {
                            openFile(context, myPhotoFile_phone);
                        } else if (myPhotoFile_phone2.exists()) {
                            openFile(context, myPhotoFile_phone2);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Audio replies show text and name only. Forwards show the original sender's name.
        if (message.getParent_id() != null && !message.getParent_id().equals("") && !message.getParent_id().equals("0")) {
            if (message.getParent_type() == -1) {

            } else if (message.getParent_type() == 1) {

                holder.LL_reply.setVisibility(View.VISIBLE);
                holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
                if (message.getParentContent() != null && !message.getParentContent().equals("")) {
                    holder.tv_reply_preview.setText(message.getParentContent());
                }

                if (message.getParentFullname() != null && !message.getParentFullname().equals("")) {
                    holder.tv_replyTo_name.setText(message.getParentFullname());
                }
            } else if (message.getParent_type() == 2) {
                holder.tv_forwardedfrom_fullname.setVisibility(View.VISIBLE);
                holder.LL_reply.setVisibility(View.GONE);
                if (message.getParentFullname() != null) {
                    holder.tv_forwardedfrom_fullname.setText(message.getParentFullname());
                }
            }
        } else {
            holder.LL_reply.setVisibility(View.GONE);
            holder.tv_forwardedfrom_fullname.setVisibility(View.GONE);
        }
        // Taps toggle selection in multi-select mode and otherwise go to the long-click callback,
        // whatever the send state.
        holder.LL_chatLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyChatActivity.is_multiSelecting) {
                    messages.get(position).setChecked(!messages.get(position).isChecked());
                    if (message.isChecked()) {
                        holder.itemView.setBackgroundColor(Color.CYAN);
                    } else {
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    }
                } else {
                    messageLongClickListenerCallback.longClickListener(message);
                }

            }
        });
        holder.LL_chatLay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!MyChatActivity.is_multiSelecting) {
                    MyChatActivity.is_multiSelecting = true;
                    rlMultiAction.setVisibility(View.VISIBLE);
                }
                messages.get(position).setChecked(!messages.get(position).isChecked());
                if (message.isChecked()) {
                    holder.itemView.setBackgroundColor(Color.CYAN);
                } else {
                    holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            }
        });

        // Left-edge pull-out swipe for another user's audio. The reply fires only when getIsSent()
        // is 1.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(R.id.llSwipeWrapper));
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (message.getIsSent() == 1) {
                    replyMessageCallback.replyMessage(message);
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                holder.swipeLayout.close();
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        });
        // Opens a chat with the sender of the message currently at this position.
        holder.ImgView_sender_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myChatIntent = new Intent(context, MyChatActivity.class);
                User friend = new User();
                friend.setUser_id(messages.get(position).getUser_id());
                friend.setFull_name(messages.get(position).getFull_name());
                friend.setUser_image(messages.get(position).getUser_image());
                myChatIntent.putExtra("user", friend);
                context.startActivity(myChatIntent);
            }
        });
    }

    /**
     * Prepends a page of messages and records the first and last unix times. Example: with 10
     * messages shown and 5 added, the new ones take indices 0 to 4, the insertion is announced for
     * that range, and index 5, the row that used to be first, is rebound. If both lists are empty,
     * messages.get(0) throws IndexOutOfBoundsException.
     */
    public void addMessages(List<Message> messageList) {
        values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        // Incoming messages must already be in display order; addAll keeps their order ahead of
        // the existing ones.
        messages.addAll(0, messageList);
        notifyItemRangeInserted(0, messageList.size());
        // Rebinding the old first row lets it redraw now that it has rows before it.
        notifyItemChanged(messageList.size());
        // commit writes synchronously and blocks the calling thread until the preferences file is
        // saved.
        values.edit().putString("firstMessageTime", String.valueOf(messages.get(0).getUnix_time())).commit();
        values.edit().putString("lastMessageTime", String.valueOf(messages.get(messages.size() - 1).getUnix_time())).commit();
    }

    /**
     * Merges messages by private key. A key already in the list replaces that entry in place, and
     * an unknown key is appended at the end. Indices come from a snapshot taken before the loop;
     * it stays valid because replacements keep positions and appends only extend the end. Two
     * incoming messages sharing a new key are both appended, since the snapshot is not updated.
     */
    public void addLocalMessages(List<Message> messageList) {
        values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        List<String> pkeyList = new ArrayList<>();
        // Snapshot of the keys currently shown, in list order.
        for (int i = 0; i < messages.size(); i++) {
            pkeyList.add(messages.get(i).getPrivate_key());
        }
        for (int i = 0; i < messageList.size(); i++) {
            // indexOf uses equals and returns the first match, so a null key matches the first
            // existing entry whose key is null.
            int index = pkeyList.indexOf(messageList.get(i).getPrivate_key());
            if (index != -1) {
                // Replacing at the same index keeps the row's position and lets the new object
                // carry updated fields.
                messages.remove(index);
                messages.add(index, messageList.get(i));
            } else {
                messages.add(messageList.get(i));
            }
        }
        // Only the row at index messageList.size() is announced as changed. Example: merging 3
        // messages rebinds the row at index 3.
        notifyItemChanged(messageList.size());
        // lastSeenTime is written only when the last message has a non-zero seen time, while
        // lastMessageTime is written every time. An empty list after the merge makes these get
        // calls throw.
        if (messages.get(messages.size() - 1).getSeen_time() != 0) {
            values.edit().putString("lastSeenTime", String.valueOf(messages.get(messages.size() - 1).getSeen_time())).commit();
        }
        values.edit().putString("lastMessageTime", String.valueOf(messages.get(messages.size() - 1).getUnix_time())).commit();
    }

    /**
     * Same prepend and preference writes as addMessages, plus lastSeenTime taken from the last
     * message.
     */
    public void addBeforeMessages(List<Message> messageList) {
        values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        messages.addAll(0, messageList);
        notifyItemRangeInserted(0, messageList.size());
        notifyItemChanged(messageList.size());
        values.edit().putString("firstMessageTime", String.valueOf(messages.get(0).getUnix_time())).commit();
        values.edit().putString("lastMessageTime", String.valueOf(messages.get(messages.size() - 1).getUnix_time())).commit();
        // The seen time is compared as a string, so it is saved only when its text form is not
        // "0".
        if (!String.valueOf(messages.get(messages.size() - 1).getSeen_time()).equals("0")) {
            values.edit().putString("lastSeenTime", String.valueOf(messages.get(messages.size() - 1).getSeen_time())).commit();

        }
    }

    /**
     * Same merge as addLocalMessages but keyed by message id, so an incoming message replaces the
     * entry with the same message id or is appended.
     */
    public void addUpdatedMessages(List<Message> messageList) {
        values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        // Snapshot of current message ids; positions stay valid for the same reason as in
        // addLocalMessages.
        List<String> midList = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            midList.add(messages.get(i).getMessage_id());
        }

        for (int i = 0; i < messageList.size(); i++) {
            int index = midList.indexOf(messageList.get(i).getMessage_id());
            if (index != -1) {
                messages.remove(index);
                messages.add(index, messageList.get(i));
            } else {
                messages.add(messageList.get(i));
            }
        }
        // Announces a change only at index messageList.size(), as in the private-key merge.
        notifyItemChanged(messageList.size());
        if (messages.get(messages.size() - 1).getSeen_time() != 0) {
            values.edit().putString("lastSeenTime", String.valueOf(messages.get(messages.size() - 1).getSeen_time())).commit();

        }
        values.edit().putString("lastMessageTime", String.valueOf(messages.get(messages.size() - 1).getUnix_time())).commit();
    }

    /**
     * Inserts or replaces a single message by private key and updates the saved times.
     */
    public void addSentMessage(Message message) {

        values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        List<String> pkeyList = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            pkeyList.add(messages.get(i).getPrivate_key());
        }
        // A key already in the list gives its index and the entry is replaced there. A new key
        // leaves index at -1 and the message is appended.
        int index = pkeyList.indexOf(message.getPrivate_key());
        if (index != -1) {
            messages.remove(index);
            messages.add(index, message);
        } else {
            messages.add(message);
        }
        // The value passed here is the replaced index, or -1 when the message was appended.
        notifyItemChanged(index);
        values.edit().putString("lastMessageTime", String.valueOf(messages.get(messages.size() - 1).getUnix_time())).commit();
        // lastSeenTime is saved only when the passed message is marked seen, but its value comes
        // from the last message in the list.
        if (message.getIs_seen() == 1) {
            values.edit().putString("lastSeenTime", String.valueOf(messages.get(messages.size() - 1).getSeen_time())).commit();
        }
    }

    /**
     * Converts a unix time in seconds to the string that JalaliCalendar.getJalaliDate returns for
     * that instant.
     */
    public String convertUnixTimeToJalaliDate(Long num) {
        String localTime = "";
        String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";
        Date date1;
        SimpleDateFormat sdf;
        date1 = new Date(num * 1000); // *1000 is to convert seconds to milliseconds
        sdf = new SimpleDateFormat(DATE_FORMAT);
        String tt = sdf.format(date1);
        try {
            // If the calendar conversion throws, the method returns the empty string it started
            // with.
            localTime = JalaliCalendar.getJalaliDate(date1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localTime;
    }

    /**
     * The long is read as epoch milliseconds, because SimpleDateFormat.format on a Number treats
     * it that way. The pattern hh is the 12-hour clock with no AM/PM marker, in the device's
     * default time zone.
     */
    public String convertUnixTimeToSimpleTime(long num) {
        DateFormat sdf = new SimpleDateFormat("hh:mm");
        return sdf.format(num);
    }

    /**
     * Divides the millisecond time by 1000 so the converter, which multiplies by 1000 again,
     * receives whole seconds. The sub-second part is dropped: 1500 becomes 1 and then 1000 ms. A
     * null time throws on unboxing.
     */
    public String getMessageDate(int position) {
        return convertUnixTimeToJalaliDate(messages.get(position).getMillisecond_time() / 1000);
    }

    /**
     * Builds an ACTION_VIEW intent for a local file, with a MIME type guessed from its path, and
     * starts it. Paths containing a ".." segment are refused before anything else.
     */
    public void openFile(Context ctx, File file) throws IOException {
        // Open file with user selected app
        if (hasParentReference(file)) {
            // The IOException carries the rejected path. Callers in this class catch it and only
            // log it.
            throw new IOException("Invalid file path: " + file.getPath());
        }
        Uri uri = Uri.fromFile(file);
        // The intent carries no component, so the system resolves a viewer from the action and the
        // MIME type.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Types are chosen by substring tests on the whole lower-cased path, and the first match
        // wins, so branch order matters. A name such as notes.doc.pdf opens as a Word document
        // because the .doc test comes first, and a directory name containing a tested suffix also
        // counts.
        if (file.toString().toLowerCase().contains(".doc") || file.toString().toLowerCase().contains(".docx")) {
            // Word document
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The read grant added below lets the receiving app read this content uri.
                intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", file), "application/msword");
            } else {
                intent.setDataAndType(uri, "application/msword");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (file.toString().toLowerCase().contains(".pdf")) {
            // PDF file
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", file), "application/pdf");
            } else {
                intent.setDataAndType(uri, "application/pdf");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (file.toString().toLowerCase().contains(".ppt") || file.toString().toLowerCase().contains(".pptx")) {
            // Powerpoint file
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", file), "application/vnd.ms-powerpoint");
            } else {
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (file.toString().toLowerCase().contains(".xls") || file.toString().toLowerCase().contains(".xlsx")) {
            // Excel file
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", file), "application/vnd.ms-excel");
            } else {
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (file.toString().toLowerCase().contains(".zip") || file.toString().toLowerCase().contains(".rar")) {
            // ZIP or RAR file
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // ZIP and RAR share one fixed MIME type string, set the same way on both API
                // paths.
                intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", file), "application/updateRoom-wav");
            } else {
                intent.setDataAndType(uri, "application/updateRoom-wav");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (file.toString().toLowerCase().contains(".rtf")) {
            // RTF files get application/rtf, with the same content-uri or file-uri choice as the
            // other branches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", file), "application/rtf");
            } else {
                intent.setDataAndType(uri, "application/rtf");

            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (file.toString().toLowerCase().contains(".wav") || file.toString().toLowerCase().contains(".mp3") || file.toString().toLowerCase().contains(".ogg")) {
            // Audio file
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", file), "audio/*");
            } else {
                intent.setDataAndType(uri, "audio/*");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (file.toString().toLowerCase().contains(".gif")) {
            // GIF file
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", file), "image/gif");
            } else {
                intent.setDataAndType(uri, "image/gif");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (file.toString().toLowerCase().contains(".jpg") || file.toString().toLowerCase().contains(".jpeg") || file.toString().toLowerCase().contains(".png")) {
            // Image file
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", file), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (file.toString().toLowerCase().contains(".txt")) {
            // Text file
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", file), "text/plain");
            } else {
                intent.setDataAndType(uri, "text/plain");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (file.toString().toLowerCase().contains(".3gp") || file.toString().toLowerCase().contains(".mpg") || file.toString().toLowerCase().contains(".mpeg") || file.toString().toLowerCase().contains(".mpe") || file.toString().toLowerCase().contains(".mp4") || file.toString().toLowerCase().contains(".avi")) {
            // Video files
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", file), "video/*");
            } else {
                intent.setDataAndType(uri, "video/*");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", file), "*/*");
            } else {
                intent.setDataAndType(uri, "*/*");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // When some activity resolves the intent it is started directly. Otherwise a chooser
        // titled "Chooser" is started instead.
        if (intent != null && ctx != null) {
            // resolveActivity returns null when no installed app handles this action and type.
            if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                ctx.startActivity(intent);
            } else {
                ctx.startActivity(Intent.createChooser(intent, "Chooser"));
            }
        } else {
            Toast.makeText(ctx, "برنامه ای جهت باز کردن فایل در گوشی موجود نیست", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks the listed message ids as seen. It rebuilds allMessageIdsInPage from the current list,
     * sets is_seen to 1 on each match that was 0, and refreshes the whole list once per matching
     * id. Ids not in the list are skipped, and a repeated id matches the first entry with it.
     */
    public void setAsSeenMessage(List<String> message_ids) {
        // The id list is rebuilt on every call, so it matches the messages shown right now.
        allMessageIdsInPage.clear();
        for (int i = 0; i < messages.size(); i++) {
            allMessageIdsInPage.add(messages.get(i).getMessage_id());
        }
        // Each id is looked up independently; the order of message_ids does not matter.
        for (String id : message_ids) {
            int index2 = allMessageIdsInPage.indexOf(id);
            if (index2 != -1) {
                if (messages.get(index2).getIs_seen() == 0) {
                    messages.get(index2).setIs_seen(1);
                }
                // A full refresh rebinds every row, which is how the tick images switch to the
                // double tick.
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Replaces each list entry whose message id matches an incoming message and rebinds just that
     * row. Incoming messages with no match are ignored and never appended.
     */
    public void showSeenMessages(List<Message> messageList) {
        List<String> mIds = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            mIds.add(messages.get(i).getMessage_id());
        }
        // indexOf finds the first entry with that id; later duplicates in the list are not
        // touched.
        for (int i = 0; i < messageList.size(); i++) {
            int index = mIds.indexOf(messageList.get(i).getMessage_id());
            if (index != -1) {
                messages.remove(index);
                messages.add(index, messageList.get(i));
                notifyItemChanged(index);
            }
        }

    }

    /**
     * Marks the passed object deleted before searching, so the caller's object carries deleted 1
     * even when no entry matches. On a match it replaces the entry at that index and rebinds it,
     * and the bind methods then show their deleted notice.
     */
    public void showDeletedMEssage(Message message) {
        // Setting 1 is the one value the bind methods treat as deleted.
        message.setDeleted(1);
        List<String> mIds = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            mIds.add(messages.get(i).getMessage_id());
        }
        // Matching is by message id, so the passed object can be a different instance from the
        // listed one.
        int index = mIds.indexOf(message.getMessage_id());
        if (index != -1) {
            messages.remove(index);
            messages.add(index, message);
            notifyItemChanged(index);
        }
    }

    /**
     * Moves the given row's seek bar to the player's current position. While the player is still
     * playing, it schedules itself again after 1000 ms on the handler, so the bar follows playback
     * once a second. The loop ends by itself when playback stops or completes.
     */
    public void playCicle(final Item_chat_sound holder) {
        if (mediaPlayer != null) {
            // A current position of exactly 1 skips the update and, since nothing is scheduled,
            // also ends the loop.
            if (mediaPlayer.getCurrentPosition() != 1) {
                holder.soundBar.setProgress(mediaPlayer.getCurrentPosition());
                if (mediaPlayer.isPlaying()) {
                    // A new Runnable is created each tick and kept in the field, so the field
                    // always points at the pending repetition.
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            playCicle(holder);
                        }
                    };
                    handler.postDelayed(runnable, 1000);
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect the adapter and need a
     * notify call.
     */
    public List<Message> getAllMessages() {
        return messages;
    }

    /**
     * Clears every message's checked flag and rebinds all rows so their highlight goes back to
     * transparent. The static multi-select flag and the action bar are left for the caller to
     * reset.
     */
    public void unCheckedAll() {
        for (Message message : messages) {
            message.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Collects checked messages in list order into a new list. The Message objects themselves are
     * the same ones the adapter holds.
     */
    public ArrayList<Message> getSelected() {
        ArrayList<Message> selectedMessages = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isChecked()) {
                selectedMessages.add(messages.get(i));
            }

        }
        return selectedMessages;
    }

    /**
     * Bind step for unknown types and room-info rows; it leaves the empty layout as inflated.
     */
    private void configureDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Splits the path on the platform separator and reports true only when some segment is exactly
     * "..". Example: "a/../b" splits into a, .., b and returns true, while "a/..b" gives a and ..b
     * and returns false. Only the path as written is checked; links and "." segments are not
     * resolved.
     */
    private static boolean hasParentReference(File file) {
        // Pattern.quote makes the separator match literally, even where it is a regex
        // metacharacter such as a backslash.
        for (String part : file.getPath().split(Pattern.quote(File.separator))) {
            if (part.equals("..")) {
                return true;
            }
        }
        return false;
    }


}
