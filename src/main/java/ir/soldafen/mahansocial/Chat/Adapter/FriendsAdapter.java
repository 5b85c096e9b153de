/*
 * Shows a list of people in a RecyclerView. The rows come either from a list of Friend records or
 * from a list of User records. Whenever the Friend list is non-null it drives every row, the item
 * count and each click, and the User list is used only otherwise. Each row shows a name and a
 * circular picture loaded through Picasso. Each constructor sets just one of three callback
 * interfaces, and that one receives row taps. addFriends merges a later batch into the active list
 * by user id and reports the replaced and appended rows to the RecyclerView.
 */
package ir.soldafen.mahansocial.Chat.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Chat.Callback.FriendListItemClickCallback;
import ir.soldafen.mahansocial.Chat.Callback.SelectFriendToAddToGroupOrChannelCallback;
import ir.soldafen.mahansocial.Chat.Callback.SelectMemberToAddToRoomCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.ViewHolder>{
    private Context context;
    private List<Friend> friends;
    private List<User> users;
    /**
     * Each constructor sets only one of these three callbacks and leaves the other two null, and
     * the click listener tries them in the order declared here.
     */
    private FriendListItemClickCallback friendListItemClickCallback;
    private SelectFriendToAddToGroupOrChannelCallback selectFriendToAddToGroupOrChannelCallback;
    private SelectMemberToAddToRoomCallback selectMemberToAddToRoomCallback;

    public FriendsAdapter(Context context,List<Friend> friends,List<User> users,FriendListItemClickCallback mFriendListItemClickCallback){
        this.context=context;
        this.friends=friends;
        this.users=users;
        this.friendListItemClickCallback=mFriendListItemClickCallback;
    }
    public FriendsAdapter(Context context,List<Friend> friends,List<User> users,SelectFriendToAddToGroupOrChannelCallback mSelectFriendToAddToGroupOrChannelCallback){
        this.context=context;
        this.friends=friends;
        this.users=users;
        this.selectFriendToAddToGroupOrChannelCallback=mSelectFriendToAddToGroupOrChannelCallback;
    }
    public FriendsAdapter(Context context,List<Friend> friends,List<User> users,SelectMemberToAddToRoomCallback mSelectMemberToAddToRoomCallback){
        this.context=context;
        this.friends=friends;
        this.users=users;
        this.selectMemberToAddToRoomCallback=mSelectMemberToAddToRoomCallback;
    }

    @Override
    public FriendsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_people_list,viewGroup,false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Friends take precedence, so when both lists are given the users list is ignored for
        // binding, for the item count and for clicks.
        if(friends!=null){
            // With both name parts present the row shows the last name first, then the first name;
            // otherwise it falls back to the stored full name.
            if(friends.get(position).getFirst_name()!=null && friends.get(position).getLast_name()!=null) {
                holder.tvUserName.setText(friends.get(position).getLast_name() + "," + friends.get(position).getFirst_name());
            }
            else{
                holder.tvUserName.setText(friends.get(position).getFull_name());
            }
            if(friends.get(position).getUser_image()!=null) {
                Picasso.with(context).load(friends.get(position).getUser_image()).transform(new CircleTransform()).into(holder.userPic);
            }
            else{
                // Cancelling any pending Picasso load keeps an earlier request for this recycled
                // holder from landing after the placeholder is set.
                Picasso.with(context).cancelRequest(holder.userPic);
                holder.userPic.setImageResource(R.drawable.user_pic);
            }
        }
        else if(users!=null){
            if(users.get(position).getFirst_name()!=null && users.get(position).getLast_name()!=null) {
                // The users branch joins the names with the escaped separator plus a space, not
                // the plain comma of the friends branch.
                holder.tvUserName.setText(users.get(position).getLast_name() + "\u060c " + users.get(position).getFirst_name());
            }
            else{
                holder.tvUserName.setText(users.get(position).getFull_name());
            }
            // Without an image, a recycled holder is reset so it keeps no picture from its
            // previous binding.
            if(users.get(position).getUser_image()!=null) {
                Picasso.with(context).load(users.get(position).getUser_image()).transform(new CircleTransform()).into(holder.userPic);
            }
            else{
                Picasso.with(context).cancelRequest(holder.userPic);
                holder.userPic.setImageResource(R.drawable.user_pic);
            }
        }
        else{
            holder.userPic.setImageResource(R.drawable.user_pic);
        }
        // The listener captures the position passed to this binding and reads the list at that
        // index when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(friendListItemClickCallback!=null) {
                    if (friends != null) {
                        friendListItemClickCallback.friendItemClickCallback(friends.get(position), null);
                    } else {
                        friendListItemClickCallback.friendItemClickCallback(null, users.get(position));
                    }
                }
                else if(selectFriendToAddToGroupOrChannelCallback!=null){
                    if(friends!=null){
                        // Only this callback receives the row position along with the item.
                        selectFriendToAddToGroupOrChannelCallback.selectFriendToAddToGroupOrChannel(friends.get(position),null,position);
                    }
                    else if(users!=null){
                        selectFriendToAddToGroupOrChannelCallback.selectFriendToAddToGroupOrChannel(null,users.get(position),position);
                    }
                }
                else if(selectMemberToAddToRoomCallback!=null){
                    if(friends!=null){
                        selectMemberToAddToRoomCallback.selectMemberToAddToRoom(friends.get(position),null);
                    }
                    else if(users!=null){
                        selectMemberToAddToRoomCallback.selectMemberToAddToRoom(null,users.get(position));
                    }
                }
            }
        });
    }
    /**
     * Counts the friends list when it is present, else the users list, so one of the two must be
     * non-null by the time the RecyclerView asks.
     */
    public int getItemCount() {
        if(friends!=null) {
            return friends.size();
        }
        else{
            return users.size();
        }
    }
    /**
     * A non-null mFriends wins over mUsers, and only the matching list field is changed. Ids are
     * copied before merging. Replacements keep their index and new items go to the end, so each
     * copied index still points at the right row. Example: list [A,B] and batch [B,C]. B is
     * replaced at index 1 with notifyItemChanged(1), C is appended, and the call ends with
     * notifyItemRangeInserted(2, 1).
     */
    public void addFriends(List<Friend> mFriends,List<User> mUsers){
        if(mFriends!=null){
            List<String> friendsId=new ArrayList<>();
            for(int i=0;i<friends.size();i++){
                friendsId.add(friends.get(i).getUser_id());
            }
            // Replace entries already in the list, append the rest
            for(int i=0;i<mFriends.size();i++){
                // The lookup uses the pre-merge id list, so two batch items sharing an id not yet
                // in the list are both appended rather than merged.
                int index=friendsId.indexOf(mFriends.get(i).getUser_id());
                if(index!=-1){
                    friends.remove(index);
                    friends.add(index,mFriends.get(i));
                    notifyItemChanged(index);
                }
                else{
                    friends.add(mFriends.get(i));
                }
            }
            // The appended rows follow the rows that were there before.
            notifyItemRangeInserted(friendsId.size(), friends.size() - friendsId.size());
        }
        else if(mUsers!=null){
            List<String> usersId=new ArrayList<>();
            for(int i=0;i<users.size();i++){
                usersId.add(users.get(i).getUser_id());
            }
            for(int i=0;i<mUsers.size();i++){
                int index=usersId.indexOf(mUsers.get(i).getUser_id());
                if(index!=-1){
                    users.remove(index);
                    users.add(index,mUsers.get(i));
                    notifyItemChanged(index);
                }
                else{
                    users.add(mUsers.get(i));
                }
            }
            // Same merge for users as above; a batch made only of replacements gives an inserted
            // range of zero rows.
            notifyItemRangeInserted(usersId.size(), users.size() - usersId.size());
        }
    }
    /**
     * These getters return the adapter's own list objects, so a caller that changes them changes
     * what later rows bind.
     */
    public List<Friend> getFriends(){
        return friends;
    }
    public List<User> getUsers(){
        return users;
    }

    /**
     * Holds the two views of one item_people_list row, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView userPic;
        private TextView tvUserName;

        public ViewHolder(View itemView) {
            super(itemView);
            userPic=(ImageView)itemView.findViewById(R.id.liker_pic);
            tvUserName =(TextView)itemView.findViewById(R.id.liker_name);
        }
    }
}
