/*
 * Lists people from one search response, either its users or its friends, as chosen by a
 * constructor flag. Each row shows a picture and a full name, and tapping either opens the profile
 * screen with that person's user id. The operation button gets a friend-request or chat icon
 * depending on the mode. Counting and binding read the same list from the response, and counting
 * returns zero when that list is null, so binding never runs against a missing list.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.Activity.MyProfileActivity;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Image.ImageLoader;
import ir.soldafen.mahansocial.Model.People;
import ir.soldafen.mahansocial.Model.Response.SuggestionPeople;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

public class SearchPeople_Adapter extends  RecyclerView.Adapter<SearchPeople_Adapter.PostViewHolder>{


    private final Context context;
    private final RecyclerView recyclerList;
    Activity activity;
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    public static ImageView btPosterPic;
    public static ImageView coverPic;

    SuggestionPeople suggestionPeople;
    /**
     * True selects getUsers and false selects getFriends, for counting, binding and profile
     * launches alike.
     */
    boolean isUser;
    public ImageLoader imageLoader;


    SharedPreferences shared;

    public SearchPeople_Adapter(SuggestionPeople suggestionPeople, Activity activity, Context context, RecyclerView recyclerView, boolean user) {


        this.context=context;
        this.activity=activity;
        this.suggestionPeople=suggestionPeople;
        isUser=user;

        this.recyclerList=recyclerView;

        // Opens the private preferences file and writes the "fab" flag with commit, which saves
        // synchronously on the calling thread before the constructor returns.
        shared= context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        shared.edit().putBoolean("fab",true).commit();




    }






    @Override
    public void onViewDetachedFromWindow(PostViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation still running on a row that leaves the window, so it does not carry
        // over when the holder is reused.
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {

        int count=0;
        if (isUser){

            // A null list counts as empty instead of throwing; for example, a response with no
            // friends list yields 0 rows in friend mode.
            if (suggestionPeople.getUsers()==null)
                return 0;

            count=suggestionPeople.getUsers().size();
        }

        else {

            if (suggestionPeople.getFriends() == null)
                return 0;

            count=suggestionPeople.getFriends().size();

        }


        return count;
    }



    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both modes use the same row layout; only the icon and the data differ.
        View view= LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_people_list,parent,false);
        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PostViewHolder holder, final int position) {

        if (isUser) {

            // The picture is loaded through the shared helper, which is given the activity and the
            // target view.
            Common.getUserImageAndFill(null, activity, suggestionPeople.getUsers().get(position).getUser_image(), holder.userPic);



            holder.tvName.setText(suggestionPeople.getUsers().get(position).getFull_name());

            holder.buttonOperation.setBackgroundResource(R.drawable.friend_req);
            holder.buttonOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            holder.userPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, MyProfileActivity.class);
                    // The profile screen receives the user id under the "Opposite_side" extra, and
                    // the name click below sends the same extra.
                    intent.putExtra("Opposite_side", suggestionPeople.getUsers().get(position).getUser_id());

                    // In user mode the launch goes through the adapter's context, while friend
                    // mode below launches through the activity.
                    context.startActivity(intent);
                }
            });
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, MyProfileActivity.class);
                    intent.putExtra("Opposite_side", suggestionPeople.getUsers().get(position).getUser_id());
                    context.startActivity(intent);

                }
            });

        } else {

// Friend mode mirrors the user branch but reads from the friends list.
Common.getUserImageAndFill(null,activity,suggestionPeople.getFriends().get(position).getUser_image(),holder.userPic);

            holder.tvName.setText(suggestionPeople.getFriends().get(position).getFull_name());

            // The chat icon marks friend rows, in place of the friend-request icon used for users.
            holder.buttonOperation.setBackgroundResource(R.drawable.chatt);
            holder.buttonOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            holder.userPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity, MyProfileActivity.class);
                    intent.putExtra("Opposite_side", suggestionPeople.getFriends().get(position).getUser_id());

                    activity.startActivity(intent);
                }
            });
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity, MyProfileActivity.class);
                    intent.putExtra("Opposite_side", suggestionPeople.getFriends().get(position).getUser_id());
                    activity.startActivity(intent);

                }
            });
        }


    }


    public  class  PostViewHolder extends RecyclerView.ViewHolder{
        ImageView userPic;
        TextView tvName;
        ImageView buttonOperation;
        public PostViewHolder(View itemView) {
            super(itemView);
            // The ids come from the shared people row layout, whose name and picture views carry
            // the liker names.
            tvName= (TextView) itemView.findViewById(R.id.liker_name);
            userPic= (ImageView) itemView.findViewById(R.id.liker_pic);
            buttonOperation= (ImageView) itemView.findViewById(R.id.buttonOperation);

        }
    }

}
