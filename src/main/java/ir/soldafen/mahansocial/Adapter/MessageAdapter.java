/*
 * Shows a paged list of mail messages in a RecyclerView, getting pages from the server through
 * VolleyFunctions and caching them in HamsooDBHelper, or reading that cache when there is no
 * network. The adapter registers itself as both the list-fetch callback and the delete callback.
 * getemailsList stores each returned page in the database, merges it into
 * receivedMessages.getRows() by mail id and advances index, while a scroll listener added in the
 * constructor asks for the next page as the user nears the end. Row binding fills each view from
 * that shared rows list and wires a menu (move to cartable, or delete through the server and then
 * deleteMessage) plus a separate delete icon that runs AsyncDelete_Message. The first page also
 * installs a fresh LinearLayoutManager into both llm2 and the RecyclerView, and the scroll
 * listener reads its counts from that manager.
 */
package ir.soldafen.mahansocial.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.error.AuthFailureError;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import ir.soldafen.mahansocial.Activity.MyProfileActivity;
import ir.soldafen.mahansocial.Cartable.Activity.MessageReadActivity;
import ir.soldafen.mahansocial.Cartable.Activity.MoveToCartableActivity;
import ir.soldafen.mahansocial.Cartable.Callback.DeleteMessageCallback;
import ir.soldafen.mahansocial.Class.EmailCallback.GetEmailsListCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Common.MahanMessage.AsyncDelete_Message;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Image.ImageLoader;
import ir.soldafen.mahansocial.Model.MahanMessage.ReceivedMessage;
import ir.soldafen.mahansocial.Model.MahanMessage.ServerResponseRecivedMessageList;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageItemViewHolder>
        implements GetEmailsListCallback, DeleteMessageCallback {


    /**
     * Page number sent with every getEmailsList request. It starts at 0 and is incremented each
     * time a page reaches getemailsList, so it stays 0 until the first page arrives.
     */
    public int index = 0;

    /**
     * Layout manager the scroll listener reads positions from. getemailsList replaces it with a
     * new instance attached to the list when the first page arrives.
     */
    public LinearLayoutManager llm2 = null;
    int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Pagination guard. Because loading starts true, the first scroll events only wait for the
     * item count to grow past previousTotal. Once it does, a request may fire, and loading stays
     * true again until that request adds rows.
     */
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 5;
    /**
     * Rows read from the local database; only the offline branch of the constructor uses them.
     */
    private List<ReceivedMessage> emails = new ArrayList<>();
    String listType = null;
    /**
     * Holds the adapter's data. Binding, counting and removal all go through getRows(), which may
     * be null until a merge creates the list, so the caller must pass a non-null container.
     */
    ServerResponseRecivedMessageList receivedMessages = null;
    private Context context;
    MessageAdapter messageAdapter;
    private VolleyFunctions volleyFunctions;
    private GetEmailsListCallback getEmailsListCallback;
    private DeleteMessageCallback deleteMessageCallback;
    private TextView textViewEmpty;
    private String folderId;
    private ProgressBar mProgressBar;
    private Dialog dialog;
    ImageLoader imageLoader;
    private DialogPlus alertDialog;
    private SwipeRefreshLayout mSwipeRefreshLayout_list;
    /**
     * Row position saved when the menu delete is confirmed; deleteMessage reads it back when the
     * server callback arrives.
     */
    private int deletedItemPosition;
    private RecyclerView recyclerList;
    private HamsooDBHelper hamsooDBHelper;

    /**
     * Stores the views and helpers, then fills the list either from the database when offline or
     * by requesting page 0 from the server.
     */
    public MessageAdapter(final Context context, TextView textViewEmpty, SwipeRefreshLayout mSwipeRefreshLayout_list, final RecyclerView recyclerList, ServerResponseRecivedMessageList receivedMessages, final String listType, String folderId, ProgressBar mProgressBar) {
        this.context = context;
        imageLoader = new ImageLoader(context.getApplicationContext());
        this.textViewEmpty = textViewEmpty;
        this.mSwipeRefreshLayout_list = mSwipeRefreshLayout_list;
        this.recyclerList = recyclerList;
        this.receivedMessages = receivedMessages;
        this.listType = listType;
        this.messageAdapter = this;
        this.volleyFunctions = new VolleyFunctions(context);
        this.getEmailsListCallback = this;
        this.deleteMessageCallback = this;
        this.folderId = folderId;
        this.mProgressBar = mProgressBar;
        this.hamsooDBHelper = new HamsooDBHelper(context);

        // The folderId field was already assigned above, so it keeps the caller's value. Only the
        // final copy used for requests gets the empty string.
        if (folderId == null) {
            folderId = "";
        }
        // A final copy is needed so the anonymous scroll listener can capture it.
        final String finalFolderId = folderId;
        llm2 = new LinearLayoutManager(context);

        // load the next page when the list is scrolled close to its end
        recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (llm2 != null) {
                    visibleItemCount = recyclerList.getChildCount();
                    totalItemCount = llm2.getItemCount();
                    firstVisibleItem = llm2.findFirstVisibleItemPosition();

                    // Example: previousTotal is 0 and the first page brings 20 rows. The next
                    // scroll sees 20 > 0, clears loading and sets previousTotal to 20.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // Example with threshold 5: total 20, 8 children on screen, first visible 7,
                    // so 20 - 8 = 12 <= 7 + 5. That fires a request for the current index and sets
                    // loading. If a page adds no rows, the total never passes previousTotal and no
                    // further request fires.
                    if (!loading && (totalItemCount - visibleItemCount)
                            <= (firstVisibleItem + visibleThreshold)) {
                        volleyFunctions.getEmailsList(listType, index, finalFolderId, null, mSwipeRefreshLayout_list, getEmailsListCallback);
                        loading = true;
                    }

                }

            }
        });

        if (!mahanApplicationGlobal.isNetworkConnected()) {

            emails.clear();
            // The clear acts on the previous list; emails is then replaced by whatever the helper
            // returns for this listType.
            emails = hamsooDBHelper.getAllEmailMessagesByType(listType);
            mSwipeRefreshLayout_list.setRefreshing(false);

            if (emails.size() > 0) {
                recyclerList.setVisibility(View.VISIBLE);
                if (textViewEmpty != null) {
                    textViewEmpty.setVisibility(View.GONE);
                }

                // Each cached message is appended only when no existing row has the same mail id,
                // so reopening the adapter on the same container does not duplicate rows.
                for (ReceivedMessage email : emails) {

                    if (receivedMessages.getRows() == null) {
                        receivedMessages.setRows(new ArrayList<ReceivedMessage>());
                    }

                    if (receivedMessages.getRows().size() != 0) {
                        boolean isNeedAdd = true;
                        for (ReceivedMessage exsiting : receivedMessages.getRows()) {
                            if (email.getMail_id().equals(exsiting.getMail_id())) {
                                isNeedAdd = false;
                                break;
                            }
                        }
                        if (isNeedAdd == true) {
                            receivedMessages.getRows().add(email);
                        }
                    } else {
                        receivedMessages.getRows().add(email);
                    }
                }
                // The rows were changed in place, so the adapter must be told to rebind.
                messageAdapter.notifyDataSetChanged();

            } else {
                recyclerList.setVisibility(View.GONE);
                if (textViewEmpty != null) {
                    textViewEmpty.setVisibility(View.VISIBLE);
                }
                // A fixed notice is shown when the cache holds nothing for this list type.
                Toast.makeText(context, "\u0646\u0627\u0645\u0647 \u0627\u06cc \u0627\u0632 \u0642\u0628\u0644 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f", Toast.LENGTH_SHORT).show();
            }


        } else {
            // Online path: requests page 0 (index has not moved yet), and the result comes back
            // through getemailsList.
            volleyFunctions.getEmailsList(listType, index, finalFolderId, null, mSwipeRefreshLayout_list, getEmailsListCallback);
        }


    }

    @Override
    public MessageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // listType goes to the holder so the direction label is set once per inflated row.
        return new MessageItemViewHolder(inflater.inflate(R.layout.row_message, parent, false), listType);
    }

    @Override
    public void onBindViewHolder(final MessageItemViewHolder holder, final int position) {

        holder.textViewSenderfull_name.setText(receivedMessages.getRows().get(position).getFull_name());
        // The preview is cut to at most 20 characters. A 35-character preview shows its first 20,
        // and a 12-character one shows all 12.
        holder.textViewMessagePreview.setText(
                receivedMessages.getRows().get(position)
                        .getPreview()
                        .substring(0, (receivedMessages.getRows().get(position).getPreview().length() > 20 ?
                                20 : receivedMessages.getRows().get(position).getPreview().length())));

        holder.textViewMessageTime.setText(FormatHelper.toPersianNumber(receivedMessages.getRows().get(position).getTime_ago()));
        holder.textViewMessageTitle.setText(receivedMessages.getRows().get(position).getSubject());

        // Holders are reused, so the attachment views are hidden first. Otherwise a recycled row
        // could keep the icon of an earlier message.
        holder.imgViewAttachment.setVisibility(View.GONE);
        holder.tvAttachmentCount.setVisibility(View.GONE);
        if (receivedMessages.getRows().get(position).getTotal_attachment() != null) {
            // The count arrives as text and must parse as an integer. The badge shows only when
            // the count is above zero.
            if (Integer.parseInt(receivedMessages.getRows().get(position).getTotal_attachment()) > 0) {
                holder.imgViewAttachment.setVisibility(View.VISIBLE);
                holder.tvAttachmentCount.setVisibility(View.VISIBLE);
                holder.tvAttachmentCount.setText(FormatHelper.toPersianNumber(receivedMessages.getRows().get(position).getTotal_attachment()));
            }
        }
        holder.imgViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is built on every click and kept in a field so the cancel button and
                // deleteMessage can dismiss it later.
                alertDialog = DialogPlus.newDialog(context)
                        .setContentHolder(new ViewHolder(R.layout.email_list_item_menu))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();
                alertDialog.show();
                TextView tvDeleteEmail = (TextView) alertDialog.findViewById(R.id.tvDeleteEmail);
                TextView tvReplyToEmail = (TextView) alertDialog.findViewById(R.id.tvReplyToEmail);
                TextView tvSignAsUnRead = (TextView) alertDialog.findViewById(R.id.tvSignAsUnread);
                TextView tvMoveToCartable = (TextView) alertDialog.findViewById(R.id.tvMoveToCartable);

                // Reply and mark-unread are always hidden. For sentbox the move-to-cartable entry
                // is also hidden.
                tvSignAsUnRead.setVisibility(View.GONE);
                tvReplyToEmail.setVisibility(View.GONE);

                if (listType.equals("sentbox")) {
                    tvReplyToEmail.setVisibility(View.GONE);
                    tvSignAsUnRead.setVisibility(View.GONE);
                    tvMoveToCartable.setVisibility(View.GONE);
                }

                tvMoveToCartable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MoveToCartableActivity.class);
                        // position is the value captured when this row was bound.
                        intent.putExtra("mailId", receivedMessages.getRows().get(position).getMail_id());
                        context.startActivity(intent);
                    }
                });
                tvDeleteEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Kept in a field because deleteMessage dismisses it after the server
                        // replies.
                        dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.delete_email_dialog_layout);
                        dialog.show();
                        Button deleteButton = (Button) dialog.findViewById(R.id.btn_yes);
                        Button cancelButton = (Button) dialog.findViewById(R.id.btn_no);
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                dialog.dismiss();
                            }
                        });
                        deleteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Saved so deleteMessage removes this row once the delete
                                // succeeds.
                                deletedItemPosition = position;
                                // The server type is "1" for sentbox and "0" for inbox. It stays
                                // empty for any other or null list type.
                                String type = "";
                                if (listType != null) {
                                    if (listType.equals("sentbox")) {
                                        type = "1";
                                    } else if (listType.equals("inbox"))
                                        type = "0";
                                }
                                // An AuthFailureError is only printed; both dialogs are dismissed
                                // whether or not the request started.
                                try {
                                    volleyFunctions.deleteEmail(receivedMessages.getRows().get(position).getMail_id(), "", type, mProgressBar, deleteMessageCallback);
                                } catch (AuthFailureError authFailureError) {
                                    authFailureError.printStackTrace();
                                }
                                dialog.dismiss();
                                alertDialog.dismiss();
                            }
                        });
                    }
                });

            }
        });

        // Loads the sender's avatar from its URL into the row image.
        Common.getUserImageAndFill(null, context, receivedMessages.getRows().get(position).getOwner_user_imageAsUrl(), holder.imageViewUser);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the context to be an Activity, so the reader can be started
                // for a result with request code 7.
                Intent intent = new Intent((Activity) context, MessageReadActivity.class);
                intent.putExtra("messageID", receivedMessages.getRows().get(position).getMail_id());
                intent.putExtra("messageType", listType);
                ((Activity) context).startActivityForResult(intent, 7);
            }
        });

        View.OnClickListener viewUserProfileListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyProfileActivity.class);
                intent.putExtra("Opposite_side", receivedMessages.getRows().get(position).getOwner_user_id());
                context.startActivity(intent);
            }
        };
        holder.imageViewUser.setOnClickListener(viewUserProfileListener);

        // Second delete path, separate from deleteMessage: AsyncDelete_Message receives the row,
        // the whole rows list and the adapter.
        holder.imageViewMessageDetele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alert_box = new AlertDialog.Builder((Activity) context);
                alert_box.setNegativeButton(((Activity) context).getString(R.string.NOT_ACCEPT), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert_box.setMessage(((Activity) context).getString(R.string.DELETE_MESSAGE_TEXT));

                alert_box.setPositiveButton(((Activity) context).getString(R.string.ACCEPT), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new AsyncDelete_Message(context, receivedMessages.getRows().get(position), receivedMessages.getRows(), listType, messageAdapter).execute();
                    }
                });
                alert_box.show();

            }
        });
    }

    @Override
    public int getItemCount() {
        // Null rows count as an empty list.
        if (receivedMessages.getRows() == null) {
            return 0;
        } else {
            return receivedMessages.getRows().size();
        }
    }

    /**
     * Runs when the server confirms a delete. It dismisses both dialogs, so it depends on the menu
     * delete path having created them first.
     */
    @Override
    public void deleteMessage() {
        alertDialog.dismiss();
        dialog.dismiss();
        receivedMessages.getRows().remove(deletedItemPosition);
        notifyItemRemoved(deletedItemPosition);
        // Listeners capture positions at bind time, so after the removal a full rebind refreshes
        // the positions of the rows that shifted up.
        notifyDataSetChanged();
    }

    @Override
    public void getemailsList(List<ReceivedMessage> list) {
        if (list.size() > 0) {
            recyclerList.setVisibility(View.VISIBLE);
            if (textViewEmpty != null) {
                textViewEmpty.setVisibility(View.GONE);
            }
            // Deleting each id before re-adding it replaces older cached copies. Setting the
            // message type lets the offline query by type find these rows.
            for (int i = 0; i < list.size(); i++) {
                hamsooDBHelper.deleteEmailById(list.get(i).getMail_id());
            }
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setMessageType(listType);
                hamsooDBHelper.addEmail(list.get(i));
            }
        }
        // Same merge by mail id as the offline branch, so a page overlapping rows already shown
        // adds only new messages.
        for (ReceivedMessage email : list) {

            if (receivedMessages.getRows() == null) {
                receivedMessages.setRows(new ArrayList<ReceivedMessage>());
            }

            if (receivedMessages.getRows().size() != 0) {
                boolean isNeedAdd = true;
                for (ReceivedMessage exsiting : receivedMessages.getRows()) {
                    if (email.getMail_id().equals(exsiting.getMail_id())) {
                        isNeedAdd = false;
                        break;
                    }
                }
                if (isNeedAdd == true) {
                    receivedMessages.getRows().add(email);
                }
            } else {
                receivedMessages.getRows().add(email);
            }
        }

        messageAdapter.notifyDataSetChanged();
        // Only the first page installs a new layout manager, and it also goes into llm2 so the
        // scroll listener measures the list actually shown.
        if (index == 0) {
            messageAdapter.llm2 = new LinearLayoutManager(context);
            recyclerList.setLayoutManager(messageAdapter.llm2);

        }
        // index advances even for an empty page. For example, after page 0 arrives it becomes 1,
        // so the next scroll request asks for page 1.
        messageAdapter.index++;

    }

    /**
     * Caches the row's views once per inflated layout so binding avoids repeated lookups.
     */
    public class MessageItemViewHolder extends RecyclerView.ViewHolder {
        TextView textViewSenderfull_name;
        TextView textViewMessageTitle;
        TextView textViewMessagePreview;
        TextView textViewMessageTime;
        ImageView imageViewUser;
        ImageView imageViewMessageDetele;
        ImageView imgViewAttachment;
        TextView tvAttachmentCount;
        ImageView imgViewMenu;
        TextView textViewToFrom;


        public MessageItemViewHolder(View itemView, String listType) {
            super(itemView);
            textViewToFrom = (TextView) itemView.findViewById(R.id.textViewToFrom);
            textViewMessageTitle = (TextView) itemView.findViewById(R.id.textViewMessageTitle);
            textViewSenderfull_name = (TextView) itemView.findViewById(R.id.textViewSenderfull_name);
            textViewMessagePreview = (TextView) itemView.findViewById(R.id.textViewMessagePreview);
            textViewMessageTime = (TextView) itemView.findViewById(R.id.textViewMessageTime);
            tvAttachmentCount = (TextView) itemView.findViewById(R.id.tvAttachmentCount);
            imageViewUser = (ImageView) itemView.findViewById(R.id.imageViewUser);
            imageViewMessageDetele = (ImageView) itemView.findViewById(R.id.imageViewMessageDetele);
            imgViewMenu = (ImageView) itemView.findViewById(R.id.imgViewMenu);
            imgViewAttachment = (ImageView) itemView.findViewById(R.id.imgViewAttachment);

            // The label text depends only on the adapter's list type: one fixed label for inbox
            // and another for every other type.
            if (listType.equals("inbox")) {
                textViewToFrom.setText("\u0627\u0632 : ");
            } else {
                textViewToFrom.setText("\u0628\u0647 : ");
            }
        }
    }

}
