package ir.soldafen.mahansocial.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Activity.MyProfileActivity;
import ir.soldafen.mahansocial.AsyncTasks.AsyncAcceptFriend;
import ir.soldafen.mahansocial.AsyncTasks.AsyncDeleteFriend;
import ir.soldafen.mahansocial.AsyncTasks.AsyncRequestFriend;
import ir.soldafen.mahansocial.Class.AsyncCancelRequestFriend;
import ir.soldafen.mahansocial.Class.CancelFriendRequestCallback;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.DeleteFriendRequestCallback;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.UnfriendCallback;
import ir.soldafen.mahansocial.Class.SendFriendRequestCallback;
import ir.soldafen.mahansocial.Class.UsersCallback.AcceptFriendRequestCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.List;

public class AllUsersAdapter
        extends RecyclerView.Adapter<AllUsersAdapter.ViewHolder>
        implements SendFriendRequestCallback,
        CancelFriendRequestCallback,
        AcceptFriendRequestCallback,
        DeleteFriendRequestCallback,
        UnfriendCallback {
    /**
     * The list passed to the constructor, not a copy. Callbacks change its User objects,
     * addUsersToTheList appends to it and getUsers hands it out.
     */
    private List<User> users;
    private Context context;

    private SendFriendRequestCallback sendFriendRequestCallback;
    private CancelFriendRequestCallback cancelFriendRequestCallback;
    private AcceptFriendRequestCallback acceptFriendRequestCallback;
    private DeleteFriendRequestCallback deleteFriendRequestCallback;
    private UnfriendCallback unfriendCallback;

    private String adapterModule;

    /**
     * Built from the adapter's context; only the delete-friend button uses it.
     */
    private VolleyFunctions volleyFunctions;

    public AllUsersAdapter(Context context, List<User> users, String adapterModule) {
        this.context = context;
        this.users = users;

        // Each callback field points at the adapter itself. Inside an anonymous callback of the
        // same interface, an unqualified call would reach the anonymous object, so these fields
        // route results back to the adapter's own implementations.
        sendFriendRequestCallback = this;
        cancelFriendRequestCallback = this;
        acceptFriendRequestCallback = this;
        deleteFriendRequestCallback = this;
        unfriendCallback = this;

        this.adapterModule = adapterModule;

        volleyFunctions = new VolleyFunctions(context);
    }

    @Override
    public AllUsersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item, parent, false);
        AllUsersAdapter.ViewHolder vh = new AllUsersAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final AllUsersAdapter.ViewHolder holder, final int position) {
        // The shown name is "last، first" only when both parts are present, e.g. first "A" and
        // last "B" gives "B، A". If either part is null, the full name is used instead.
        if (users.get(position).getFirst_name() != null
                && users.get(position).getLast_name() != null) {
            holder.tvName.setText(users.get(position).getLast_name()
                    + "، " + users.get(position).getFirst_name());
        }else {
            holder.tvName.setText(users.get(position).getFull_name());
        }

        // Each status branch sets all four controls, so a recycled holder does not keep buttons
        // from the row it showed before. A status outside 0–3 changes none of them.
        if(!adapterModule.equals("todo")) {
            //Shows users together with their friendship controls
            if (users.get(position).getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                //Hides options if the item belongs to the user
                holder.btnSendFriendRequest.setVisibility(View.GONE);
                holder.btnCancelFriendRequest.setVisibility(View.GONE);
                holder.btnDeleteFriend.setVisibility(View.GONE);
                holder.llFriendReq.setVisibility(View.GONE);
            } else {
                //Shows the controls matching the friendship status
                if (users.get(position).getFriendship_status() == 0) {
                    //0 = Not a friend
                    holder.btnSendFriendRequest.setVisibility(View.VISIBLE);
                    holder.btnCancelFriendRequest.setVisibility(View.GONE);
                    holder.btnDeleteFriend.setVisibility(View.GONE);
                    holder.llFriendReq.setVisibility(View.GONE);
                } else if (users.get(position).getFriendship_status() == 1) {
                    //1 = Already A friend
                    holder.btnSendFriendRequest.setVisibility(View.GONE);
                    holder.btnCancelFriendRequest.setVisibility(View.GONE);
                    holder.btnDeleteFriend.setVisibility(View.VISIBLE);
                    holder.llFriendReq.setVisibility(View.GONE);
                } else if (users.get(position).getFriendship_status() == 2) {
                    //2 = Already requested and waiting to confirm
                    holder.btnSendFriendRequest.setVisibility(View.GONE);
                    holder.btnCancelFriendRequest.setVisibility(View.VISIBLE);
                    holder.btnDeleteFriend.setVisibility(View.GONE);
                    holder.llFriendReq.setVisibility(View.GONE);
                } else if (users.get(position).getFriendship_status() == 3) {
                    //3 = Request received from this user, can be accepted or rejected
                    holder.btnSendFriendRequest.setVisibility(View.GONE);
                    holder.btnCancelFriendRequest.setVisibility(View.GONE);
                    holder.btnDeleteFriend.setVisibility(View.GONE);
                    holder.llFriendReq.setVisibility(View.VISIBLE);
                }
            }
        }else{
            //It's a filter to select from the friends
            holder.btnSendFriendRequest.setVisibility(View.GONE);
            holder.btnCancelFriendRequest.setVisibility(View.GONE);
            holder.btnDeleteFriend.setVisibility(View.GONE);
            holder.btnAcceptFriendRequest.setVisibility(View.GONE);
            holder.btnRejectFriendRequest.setVisibility(View.GONE);
        }

        // With no image URL, the layout's default picture is set directly, so a recycled ImageView
        // does not keep the previous row's picture.
        if (users.get(position).getUser_image() != null) {
            // CircleTransform crops the loaded picture to a circle, and ic_user_profile is shown
            // while the download is pending.
            Picasso.with(context).load(users.get(position).getUser_image())
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.ic_user_profile)
                    .into(holder.imgViewUserPic);
        } else {
            // Cancelling first stops a slower load started for this ImageView in an earlier bind
            // from replacing the default picture once it finishes.
            Picasso.with(context).cancelRequest(holder.imgViewUserPic);
            holder.imgViewUserPic.setImageResource(R.drawable.user_pic);
        }

        // Listeners are set again on every bind, so each click uses the position captured at bind
        // time. Every dialog below reuses dialog_add_freind and changes only its description text.
        holder.btnSendFriendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                // No title bar and a transparent window background let the dialog layout draw its
                // own frame.
                dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // Not cancelable, so back or an outside tap do not close it; only btnNo or btnOk
                // do.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_add_freind);
                final Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                final Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
                tvDescription.setText("آیا از ارسال درخواست همکاری اطمینان دارید؟");

                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keeps the User object itself, so the callback can tell later whether the
                        // holder still shows this same user.
                        final User user = users.get(position);
                        new AsyncRequestFriend(context,
                                user.getUser_id(),
                                new SendFriendRequestCallback() {
                                    @Override
                                    public void friendRequestSentSuccessfully(ViewHolder h, String requestId) {
                                        // The request id is saved on the captured user even if the
                                        // row has been recycled, so a later cancel still has an id
                                        // to send. Integer.valueOf throws NumberFormatException on
                                        // a non-numeric id.
                                        user.setRequest_id(Integer.valueOf(requestId));
                                        int current = h.getAdapterPosition();
                                        // The views change only if the holder still has an adapter
                                        // position and still shows this user. This check also
                                        // keeps friendRequestSentSuccessfully from indexing the
                                        // list with NO_POSITION (-1).
                                        if (current != RecyclerView.NO_POSITION && users.get(current) == user) {
                                            sendFriendRequestCallback.friendRequestSentSuccessfully(h, requestId);
                                        }
                                    }
                                }, holder)
                                .execute();
                        // The dialog closes as soon as the task starts; its result arrives only
                        // through the callback.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        holder.btnCancelFriendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_add_freind);
                final Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                final Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
                tvDescription.setText("آیا از لغو درخواست اطمینان دارید؟");

                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the current user's id and this row's stored request id as a
                        // string; friendRequestCanceled receives the result.
                        new AsyncCancelRequestFriend(context,
                                mahanApplicationGlobal.getCurrentUser().getUser_id(),
                                String.valueOf(users.get(position).getRequest_id()),
                                cancelFriendRequestCallback, holder)
                                .execute();
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        holder.btnAcceptFriendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_add_freind);
                final Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                final Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
                tvDescription.setText("آیا از قبول درخواست اطمینان دارید؟");

                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes null as the third argument, the holder and the bind-time
                        // position. acceptFriendRequest then updates the user at that position.
                        new AsyncAcceptFriend(context, acceptFriendRequestCallback, null, holder, position)
                                .execute(users.get(position).getUser_id());
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        holder.btnRejectFriendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_add_freind);
                final Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                final Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
                tvDescription.setText("آیا از رد درخواست اطمینان دارید؟");

                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rejecting a received request also goes through AsyncDeleteFriend: the
                        // user id goes to both the constructor and execute, together with the
                        // stored request id. The result comes back to friendRequestDeleted.
                        new AsyncDeleteFriend(context, position,
                                users.get(position).getUser_id(),
                                deleteFriendRequestCallback, null,
                                String.valueOf(users.get(position).getRequest_id()),
                                holder)
                                .execute(users.get(position).getUser_id());
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        holder.btnDeleteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_add_freind);
                final Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                final Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
                tvDescription.setText("آیا از حذف همکاری اطمینان دارید؟");

                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Captured before the call, so a successful unfriend sets status 0 on this
                        // exact user and a later bind shows the send button.
                        final User user = users.get(position);
                        volleyFunctions.unFriend(user.getUser_id(), null, new UnfriendCallback() {
                            @Override
                            public void unfriend(ViewHolder h, Boolean success) {
                                if (success) {
                                    user.setFriendship_status(0);
                                }
                                // Forwarded on both success and failure, so the adapter's unfriend
                                // method always updates the row or shows the failure toast.
                                unfriendCallback.unfriend(h, success);
                            }
                        }, holder);
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Profile mode opens MyProfileActivity; pick mode returns the user id to whoever
                // started the hosting Activity.
                if(!adapterModule.equals("todo")) {

                    //Opens the user's profile
                    if (users.get(position).getFriendship_status() == 1) {
                        //If is a friend opens profile with true isFriend value
                        Intent i = new Intent(context, MyProfileActivity.class);
                        i.putExtra("isFriend", true);
                        i.putExtra("userId", users.get(position).getUser_id());
                        context.startActivity(i);
                    } else {
                        //If isn't a friend opens profile with false isFriend value
                        Intent i = new Intent(context, MyProfileActivity.class);
                        i.putExtra("isFriend", false);
                        i.putExtra("userId", users.get(position).getUser_id());
                        context.startActivity(i);
                    }
                }else {
                    //It's a filter to select from the friends: returns the chosen user id
                    Intent intent = new Intent();
                    // The context must be an Activity here, or the cast throws ClassCastException;
                    // finish closes the picker right after setting the result.
                    intent.putExtra("userId", users.get(position).getUser_id());
                    ((Activity)context).setResult(Activity.RESULT_OK, intent);
                    ((Activity)context).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Shows only the cancel button, since a sent request can now be withdrawn. The request id is
     * stored again at the holder's current adapter position.
     */
    @Override
    public void friendRequestSentSuccessfully(final ViewHolder holder, String requestId) {
        holder.btnSendFriendRequest.setVisibility(View.GONE);
        holder.btnDeleteFriend.setVisibility(View.GONE);
        holder.btnCancelFriendRequest.setVisibility(View.VISIBLE);
        holder.llFriendReq.setVisibility(View.GONE);
        int position = holder.getAdapterPosition();
        users.get(position).setRequest_id(Integer.valueOf(requestId));
    }

    @Override
    public void friendRequestCanceled(ViewHolder holder) {
        // Returns the row to the state for status 0 by showing only the send button. Only the
        // views change here.
        holder.btnCancelFriendRequest.setVisibility(View.GONE);
        holder.btnDeleteFriend.setVisibility(View.GONE);
        holder.llFriendReq.setVisibility(View.GONE);
        holder.btnSendFriendRequest.setVisibility(View.VISIBLE);
    }

    /**
     * SweetAlertDialog needs the context cast to an Activity. The model's status becomes 1 before
     * the views are touched, so a later rebind shows the delete button even when no holder is
     * passed.
     */
    @Override
    public void acceptFriendRequest(ViewHolder holder, int position) {
        SweetAlertDialog pDialog  = new SweetAlertDialog((Activity) context, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText("موفق")
                .setContentText("درخواست، با موفقیت پذیرفته شد")
                .setConfirmText(context.getResources().getString(R.string.OK)).show();
        users.get(position).setFriendship_status(1);
        if(holder != null) {
            holder.btnCancelFriendRequest.setVisibility(View.GONE);
            holder.btnDeleteFriend.setVisibility(View.VISIBLE);
            holder.btnSendFriendRequest.setVisibility(View.GONE);
            holder.llFriendReq.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a rejected-request success dialog and puts the row back to the send-request state;
     * with a null holder, nothing changes on screen.
     */
    @Override
    public void friendRequestDeleted(ViewHolder holder, int position) {
        SweetAlertDialog pDialog  = new SweetAlertDialog((Activity) context, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText("موفق")
                .setContentText("درخواست، با موفقیت رد شد")
                .setConfirmText(context.getResources().getString(R.string.OK)).show();
        if(holder != null) {
            holder.btnCancelFriendRequest.setVisibility(View.GONE);
            holder.btnDeleteFriend.setVisibility(View.GONE);
            holder.btnSendFriendRequest.setVisibility(View.VISIBLE);
            holder.llFriendReq.setVisibility(View.GONE);
        }
    }

    /**
     * On success the row shows the send button. On failure a toast appears and the delete button
     * is shown again, because the user is still a friend.
     */
    @Override
    public void unfriend(ViewHolder holder, Boolean success) {
        if(success) {
            holder.btnCancelFriendRequest.setVisibility(View.GONE);
            holder.btnDeleteFriend.setVisibility(View.GONE);
            holder.llFriendReq.setVisibility(View.GONE);
            holder.btnSendFriendRequest.setVisibility(View.VISIBLE);
        }else{
            Toast.makeText(context, "متاسفانه انجام نشد!!", Toast.LENGTH_LONG).show();
            holder.btnCancelFriendRequest.setVisibility(View.GONE);
            holder.btnDeleteFriend.setVisibility(View.VISIBLE);
            holder.btnSendFriendRequest.setVisibility(View.GONE);
            holder.llFriendReq.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgViewUserPic;
        private TextView tvName, tvMutualFriends;
        private Button btnSendFriendRequest, btnCancelFriendRequest, btnDeleteFriend;
        private Button btnAcceptFriendRequest, btnRejectFriendRequest;
        private LinearLayout llFriendReq;

        public ViewHolder(View itemView) {
            super(itemView);
            imgViewUserPic = (ImageView) itemView.findViewById(R.id.imgViewUserPic);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvMutualFriends = (TextView) itemView.findViewById(R.id.tvMutualFriends);
            btnSendFriendRequest = (Button) itemView.findViewById(R.id.btnSendFriendRequest);
            btnAcceptFriendRequest = (Button) itemView.findViewById(R.id.btnAcceptFriendRequest);
            btnCancelFriendRequest = (Button) itemView.findViewById(R.id.btnCancelFriendRequest);
            btnDeleteFriend = (Button) itemView.findViewById(R.id.btnDeleteFriend);
            btnRejectFriendRequest = (Button) itemView.findViewById(R.id.btnRejectFriendRequest);
            llFriendReq = (LinearLayout) itemView.findViewById(R.id.llFriendReq);
        }
    }

    /**
     * Returns addAll's result: true when rows were added, false for an empty list. It does not
     * notify the RecyclerView, so new rows appear only after a notify call.
     */
    public Boolean addUsersToTheList(List<User> list){
        return users.addAll(list);
    }

    /**
     * Returns the adapter's own list, so changes made through it affect what the adapter shows.
     */
    public List<User> getUsers() {
        return users;
    }
}
