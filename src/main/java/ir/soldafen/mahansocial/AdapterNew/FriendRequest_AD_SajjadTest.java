/*
 * Shows incoming friend requests, one row per entry of friendRequests.getItem(), with the sender's
 * name, HTML message and picture, plus buttons to accept or ignore. Accept starts
 * AsyncAcceptFriend and Ignore starts AsyncDeleteFriend, each given the row's bind-time position
 * and this adapter as callback. On success, the adapter shows a success dialog, removes that
 * position from the separate items list and calls notifyDataSetChanged. Tapping the picture opens
 * MyProfileActivity with the sender's user id. Row count and bound data come from friendRequests,
 * while removals act on items.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.soldafen.mahansocial.Activity.MyProfileActivity;
import ir.soldafen.mahansocial.Adapter.AllUsersAdapter;
import ir.soldafen.mahansocial.AsyncTasks.AsyncAcceptFriend;
import ir.soldafen.mahansocial.AsyncTasks.AsyncDeleteFriend;
import ir.soldafen.mahansocial.Class.DeleteFriendRequestCallback;
import ir.soldafen.mahansocial.Class.UsersCallback.AcceptFriendRequestCallback;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Image.ImageLoader;
import ir.soldafen.mahansocial.Model.FriendRequestItem;
import ir.soldafen.mahansocial.Model.FriendRequests;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.List;

public class FriendRequest_AD_SajjadTest extends RecyclerView.Adapter<FriendRequest_AD_SajjadTest.PostViewHolder> implements DeleteFriendRequestCallback, AcceptFriendRequestCallback {
    Context cx;

    /**
     * Source of every bound row and of getItemCount.
     */
    FriendRequests friendRequests;
    RecyclerView listView;
    ImageLoader imageLoader;
    ProgressBar mProgressbar;
    /**
     * Supplies the request id passed to AsyncDeleteFriend and is the list that both success
     * callbacks shrink.
     */
    List<FriendRequestItem> items;
    /**
     * Both callback fields are set to this adapter in the constructor so the click listeners can
     * hand it to the tasks.
     */
    private DeleteFriendRequestCallback deleteFriendRequestCallback;
    private AcceptFriendRequestCallback acceptFriendRequestCallback;
    String userId;
    public FriendRequest_AD_SajjadTest(Context cx,FriendRequests friendRequests, RecyclerView listView,ProgressBar mProgressbar,List<FriendRequestItem> items)
    {
        this.listView=listView;
        this.friendRequests=friendRequests;
        this.cx = cx;
        imageLoader = new ImageLoader(mahanApplicationGlobal.getmContext());
        this.mProgressbar = mProgressbar;
        this.items=items;
        deleteFriendRequestCallback = this;
        acceptFriendRequestCallback = this;

    }
    @Override
    public int getItemCount() {
        // A null item list counts as zero rows instead of throwing.
        if (friendRequests.getItem()==null)
            return 0;
        else
            return friendRequests.getItem().size();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_friend_request, parent, false);

        return new PostViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int pos) {
        // The message is rendered as spannable HTML only when it is non-null; for a null message
        // this setText is skipped.
        if (friendRequests.getItem().get(pos).getMessage() != null) {

            holder.tvContent.setText(Html.fromHtml(friendRequests.getItem().get(pos).getMessage()), TextView.BufferType.SPANNABLE);

        }
        holder.tvName.setText(friendRequests.getItem().get(pos).getFull_name());



        holder.btAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The listener captures pos from bind time. The task receives that position, this
                // adapter as callback and the progress bar, and the sender's user id is the
                // execute argument.
                new AsyncAcceptFriend(cx, acceptFriendRequestCallback,mProgressbar,null,pos).execute(friendRequests.getItem().get(pos).getUser_id());
            }
        });


        holder.btIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position, the sender's user id, this adapter as callback and the
                // request id from items at the same index, so items needs at least pos+1 entries.
                new AsyncDeleteFriend(cx,pos,friendRequests.getItem().get(pos).getUser_id(), deleteFriendRequestCallback,mProgressbar,items.get(pos).getRequest_id(),null).execute(friendRequests.getItem().get(pos).getUser_id());
            }
        });
        Common.getUserImageAndFill( null,cx, friendRequests.getItem().get(pos).getUser_image(), holder.im);

        holder.im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the userId field and sent under the Opposite_side extra key to
                // MyProfileActivity.
                userId = friendRequests.getItem().get(pos).getUser_id();

                Intent intent=new Intent(cx, MyProfileActivity.class);
                intent.putExtra("Opposite_side", userId);
                cx.startActivity(intent);

            }
        });

    }

    @Override
    public void acceptFriendRequest(AllUsersAdapter.ViewHolder holder, int position) {
        // The cast requires cx to be an Activity; the confirm button text comes from R.string.OK.
        new SweetAlertDialog(((Activity) cx), SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("موفق")
                .setConfirmText(cx.getResources().getString(R.string.OK)
                )
                .setContentText("درخواست با موفقیت پذیرفته شد")
                .show();

        // notifyDataSetChanged rebinds every visible row, so each listener captures its new pos.
        // For example, removing index 1 of 3 moves the old index 2 to 1.
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void friendRequestDeleted(AllUsersAdapter.ViewHolder holder, int position) {
        new SweetAlertDialog(((Activity) cx), SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("موفق")
                .setConfirmText(cx.getResources().getString(R.string.OK)
                )
                .setContentText("درخواست با موفقیت رد شد")
                .show();

        // Same removal as on accept: the given position is dropped from items and all rows are
        // rebound.
        items.remove(position);
        notifyDataSetChanged();
    }


    /**
     * Caches the row's picture, name and message views and the two text views that act as the
     * accept and ignore buttons.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder{
        ImageView im;
        TextView tvName;
        TextView tvDate,btAccept,btIgnore;
        TextView tvContent;
        public PostViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.content);
            tvName = (TextView) itemView.findViewById(R.id.requestName);
            im = (ImageView) itemView.findViewById(R.id.poster_pic);
            btAccept=(TextView) itemView.findViewById(R.id.accept);
            btIgnore=(TextView) itemView.findViewById(R.id.ignore);
        }
    }
}
