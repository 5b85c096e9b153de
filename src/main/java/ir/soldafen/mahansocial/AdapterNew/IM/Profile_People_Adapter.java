/*
 * Binds a list of member entries into member_cardview rows, each with a picture, a name and a
 * fixed last-seen text. Tapping the name opens MyProfileActivity for that user. When the adapter
 * is built with is_admin set, each row also shows a delete icon. The icon asks for confirmation,
 * then hands the member id, page_id, list, position, this adapter, the two count TextViews and
 * type to AsyncRemoveMemberFromGroup. The constructor attaches a fresh LinearLayoutManager and a
 * scroll listener that uses counts from llm2 to detect when the end of the list is near, where it
 * only logs.
 */
package ir.soldafen.mahansocial.AdapterNew.IM;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.Activity.MyProfileActivity;
import ir.soldafen.mahansocial.AsyncTasks.AsyncRemoveMemberFromGroup;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Model.Response.member;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class Profile_People_Adapter extends RecyclerView.Adapter<Profile_People_Adapter.PostViewHolder>
{
    public int index = 0;
    public LinearLayoutManager llm2 = null;
    private final Context context;
    private final RecyclerView recyclerList;
    private final List<member> list;
    SharedPreferences values;
    private String page_id;
    private String user_id;

    private ArrayList<String> user_in_group_ids;

    /**
     * Scroll counts refreshed on every onScrolled call; only the scroll listener reads them.
     */
    int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Item count recorded when loading was last cleared; loading stays true until llm2 reports
     * more items than this.
     */
    private int previousTotal = 0;
    private boolean loading = true;
    /**
     * How many rows from the end the first visible row may be before the end-of-list branch runs.
     */
    private int visibleThreshold = 5;
    /**
     * Holds this adapter so the dialog listener can pass it to AsyncRemoveMemberFromGroup.
     */
    private Profile_People_Adapter profile_people_adapter;
    private ImageView icon;
    /**
     * The two count views belong to the caller; this adapter only forwards them to the removal
     * task.
     */
    private TextView member;
    private TextView secondMemberCount;
    private boolean is_admin;
    Activity activity;
    private String type;


    public Profile_People_Adapter(Context context, RecyclerView recyclerList, LinearLayoutManager llm2, List<member> list, String page_id, TextView member, TextView secondMemberCount, boolean is_admin, String type)
    {
        this.context = context;
        this.recyclerList = recyclerList;
        this.llm2 = llm2;
        this.list = list;
        this.page_id = page_id;
        profile_people_adapter = this;
        this.member = member;
        this.secondMemberCount = secondMemberCount;
        this.is_admin = is_admin;
        this.type = type;

        // The recycler gets its own new LinearLayoutManager, so llm2 is a separate object, used
        // only for the item count and first visible position below.
        recyclerList.setLayoutManager(new LinearLayoutManager(context));
        recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // With no llm2 passed in, scrolling changes nothing.
                if (Profile_People_Adapter.this.llm2 != null)
                {
                    visibleItemCount = recyclerList.getChildCount();
                    totalItemCount = Profile_People_Adapter.this.llm2.getItemCount();
                    firstVisibleItem = Profile_People_Adapter.this.llm2.findFirstVisibleItemPosition();
                    if (loading)
                    {
                        // Loading clears only once llm2 reports more rows than before; for
                        // example, growing from 20 to 30 rows sets previousTotal to 30.
                        if (totalItemCount > previousTotal)
                        {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // Example: 30 rows, 8 attached, first visible 17 gives 30-8=22 ≤ 17+5=22, so
                    // the branch runs and loading stays set until the count grows again.
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold))
                    {
                        // End has be reach.
                        Log.i("Yaeye!", "end called");
                        loading = true;
                    }
                }
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(PostViewHolder holder)
    {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation on a row leaving the window so it is not carried into the view's
        // next binding.
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new PostViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.member_cardview, parent, false));

    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, final int position)
    {
        // Image loading is delegated to Common with a null first argument, filling
        // holder.memberPic from the member's image value.
        Common.getUserImageAndFill(null , context , list.get(position).getUser_image() , holder.memberPic);
        holder.tvName.setText(list.get(position).getFull_name());
        holder.tvName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent openProfile = new Intent(context, MyProfileActivity.class);
                // The final position is read when the click happens; the Opposite_side extra
                // carries that member's user id to the profile screen.
                openProfile.putExtra("Opposite_side",list.get(position).getUser_id());
                context.startActivity(openProfile);
            }
        });
        holder.tvLastSeen.setText("ساعت 12:00");

        holder.deleteMember.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new AlertDialog.Builder(context)
                        .setMessage("آیا می خواهید این کاربر را از گروه حذف کنید؟")
                        .setPositiveButton("بله", new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // After confirmation every change to the list and counts is left
                                // to the task; this adapter does not modify list itself here.
                                new AsyncRemoveMemberFromGroup(context, list.get(position).getUser_id(), page_id, list, position ,profile_people_adapter,member,secondMemberCount,type).execute();
                                dialog.dismiss();

                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        // Visibility depends only on the adapter-wide is_admin flag, so every row shows or hides
        // the icon alike.
        if (is_admin == false){
            holder.deleteMember.setVisibility(View.GONE);
        }
        else
            holder.deleteMember.setVisibility(View.VISIBLE);

    }


    /**
     * This is the ViewHolder for each row of the RecyclerView
     */

    public class PostViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvName, tvLastSeen ;
        ImageView memberPic, deleteMember;
        Button admin;

        public PostViewHolder(View itemView)
        {
            super(itemView);

            // The row views are looked up once per holder and reused on every bind.
            tvName = (TextView) itemView.findViewById(R.id.textViewMemberName);
            tvLastSeen = (TextView) itemView.findViewById(R.id.textViewVisit);
            memberPic = (ImageView) itemView.findViewById(R.id.circleImageViewMemberPic);
            deleteMember = (ImageView) itemView.findViewById(R.id.imageViewDelete);
            admin = (Button) itemView.findViewById(R.id.btn_admin);

        }
    }

}
