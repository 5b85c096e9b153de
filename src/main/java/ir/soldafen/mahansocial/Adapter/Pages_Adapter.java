package ir.soldafen.mahansocial.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.AdapterNew.Posts_Adapter;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Image.ImageLoader;
import ir.soldafen.mahansocial.Model.Page;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Page.Activity.ShowPageFeedsActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.List;

/**
 * Rows for pages show an image, a title and an unread badge, plus a button that opens the page's
 * posts. The static posts and index are shared by every instance.
 */
public class Pages_Adapter extends RecyclerView.Adapter<Pages_Adapter.PostViewHolder> {
    public static Posts posts;
    private static int index;
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    Posts_Adapter adapter_News;
    ImageLoader imageLoader;
    RecyclerView listView;
    List<Page> pages;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 10;
    private final Context context;
    private ViewPager mainViewPager;
    private final ProgressBar progressBar;
    private TextView title;
    private SharedPreferences values;

    public Pages_Adapter(Context context, List<Page> pages, RecyclerView listView, final LinearLayoutManager layout, final ProgressBar progressBar, ViewPager mainViewPager, TextView title) {
        this.context = context;
        this.mainViewPager = mainViewPager;
        this.pages = pages;
        this.listView = listView;
        this.imageLoader = new ImageLoader(context);
        this.progressBar = progressBar;
        // Creating any adapter replaces the shared posts object.
        posts = new Posts();
        this.title = title;
        values = mahanApplicationGlobal.values;

    }

    /**
     * Request codes 7 and 211 reset the shared paging state. Other results go to adapter_News only
     * when both codes are nonzero and data is present.
     */
    public void onInsertResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 7) {
            index = 0;
            posts = new Posts();
            if (data != null) {
                data.getStringExtra("ParentId");
            }
        } else if (requestCode == 211) {
            index = 0;
            posts = new Posts();
            if (data != null) {
                data.getStringExtra("ParentId");
            }
        } else if (requestCode == 0) {
        } else if (resultCode == 0) {
        } else {
            if (data != null)
                adapter_News.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }


    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new PostViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_new, parent, false));
    }

    @Override
    public void onBindViewHolder(final PostViewHolder holder, final int position) {

        // Binding any row sets the global adapterType to 0.
        mahanApplicationGlobal.adapterType = 0;
        // The theme id comes from the "AppTheme" preference, or -1 when it is unset. Only the
        // newPost button is styled here.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), null, null, null, null, holder.newPost);
        try {
            // The image path is loaded exactly as stored. Any exception while starting the load
            // falls back to the default group drawable.
            if (pages.get(position).getImage_path() != null) {
                Picasso.with(context).load(pages.get(position).getImage_path()).into(holder.postPic);

            } else {
                holder.postPic.setImageResource(R.drawable.profile_list_group);
            }
        } catch (Exception e) {
            holder.postPic.setImageResource(R.drawable.profile_list_group);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,ShowPageFeedsActivity.class);
                intent.putExtra("pageId",pages.get(position).getPage_id());
                intent.putExtra("pageTitle",pages.get(position).getTitle());
                intent.putExtra("pageImage", pages.get(position).getImage_path());
                context.startActivity(intent);
            }
        });
        // Returning false leaves the long press unconsumed, so it is passed on as usual.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                return false;
            }
        });



        if (pages.get(position).getTitle() != null)
            holder.groupName.setText(pages.get(position).getTitle());

        // The badge is hidden when notify is null or "0". Otherwise it shows the count with digits
        // converted by FormatHelper.toPersianNumber.
        if (pages.get(position).getNotify() == null || pages.get(position).getNotify().equals("0")) {
            holder.newPost.setVisibility(View.GONE);
        } else {
            holder.newPost.setVisibility(View.VISIBLE);

            holder.newPost.setText(FormatHelper.toPersianNumber(pages.get(position).getNotify()));
        }
        holder.startChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
        holder.viewPosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This starts from the application context rather than an activity, which is why
                // FLAG_ACTIVITY_NEW_TASK is set below.
                Intent intent = new Intent(mahanApplicationGlobal.getmContext(), ListActivity.class);
                // The static ListActivity.index is reset before launch. listType 100010 and the
                // page serialized as JSON by Gson are sent as extras.
                ListActivity.index = 0;
                Bundle extras = new Bundle();
                extras.putInt("listType", 100010);
                extras.putString("Page", new Gson().toJson(pages.get(position)));

                intent.putExtras(extras);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mahanApplicationGlobal.getmContext().startActivity(intent);
            }
        });

    }


    /**
     * Restarts paging: index and previousTotal go back to zero, loading is cleared and a fresh
     * shared posts object is created.
     */
    public void refresh_feeds() {
        index = 0;
        previousTotal = 0;
        loading = false;
        posts = new Posts();
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {

        TextView groupMember, groupName;
        CircleImageView postPic;
        RelativeLayout startChat, viewPosts;
        Button newPost;


        public PostViewHolder(View itemView) {
            super(itemView);
            groupName = (TextView) itemView.findViewById(R.id.group_name);
            groupMember = (TextView) itemView.findViewById(R.id.group_member);
            postPic = (CircleImageView) itemView.findViewById(R.id.post_pic);

            newPost = (Button) itemView.findViewById(R.id.new_post);
            startChat = (RelativeLayout) itemView.findViewById(R.id.startChat);
            viewPosts = (RelativeLayout) itemView.findViewById(R.id.RL_view_post);


        }
    }


}
