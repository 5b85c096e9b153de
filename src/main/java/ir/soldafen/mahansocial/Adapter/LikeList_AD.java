/*
 * Lists the users who liked something, reading both the count and each entry from a Likes object
 * instead of a list of its own. Each row shows the user's picture, filled in by
 * Common.getUserImageAndFill, and the user's full name. Tapping the picture opens
 * MyProfileActivity with that user's id under "Opposite_side".
 */
package ir.soldafen.mahansocial.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.Activity.MyProfileActivity;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Model.Likes;
import ir.soldafen.mahansocial.R;

public class LikeList_AD extends RecyclerView.Adapter<LikeList_AD.PostViewHolder> {
    Likes _likeList;
    private final Context activity;

    public LikeList_AD(Likes _likes, Context activity) {
        this._likeList = _likes;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the Likes object, so changes to it show only after the
        // caller notifies this adapter.
        return _likeList.getItemCount();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_like_list, parent, false);
        return new PostViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, final int position) {
        Common.getUserImageAndFill(null, activity, _likeList.getItem(position).getUser_image(), holder.userPic);
        holder.tvName.setText(_likeList.getItem(position).getFull_name());
        // Only the picture responds to taps; the name and the rest of the row do not.
        holder.userPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MyProfileActivity.class);
                // The position is the one captured at bind time and is used to read the user id
                // when the tap happens.
                intent.putExtra("Opposite_side", _likeList.getItem(position).getUser_id());
                activity.startActivity(intent);
            }
        });
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView userPic;

        public PostViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.liker_name);
            userPic = itemView.findViewById(R.id.liker_pic);
        }
    }


}
