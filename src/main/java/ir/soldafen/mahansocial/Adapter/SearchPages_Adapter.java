/*
 * Lists page search results, one card per page with a cover image, a title and an optional notice
 * line, and opens a page's feed when its card is tapped. The row count comes from
 * pages.getPages(), while rows are read through pages.getPage(position), two getters of the same
 * Pages object. Each cover is tried from Picasso's cache first and then from the network.
 * Placeholder drawables cover failed loads and pages without an image path.
 */
package ir.soldafen.mahansocial.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Model.Pages;
import ir.soldafen.mahansocial.Page.Activity.ShowPageFeedsActivity;
import ir.soldafen.mahansocial.R;

public class SearchPages_Adapter extends RecyclerView.Adapter<SearchPages_Adapter.PostViewHolder> {

    private final Context context;
    Pages pages;

    public SearchPages_Adapter(Context context, Pages pages) {

        this.context = context;
        this.pages = pages;
    }



    @Override
    public int getItemCount() {
        return pages.getPages().size();


    }


    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());


        return new SearchPages_Adapter.PostViewHolder(layoutInflater.inflate(R.layout.item_page_new, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(final PostViewHolder holder, final int position) {

        // A non-null image path selects the cover-loading branch, but the URL itself is taken from
        // getCover().
        if (pages.getPage(position).getImage_path()!=null) {
            // NetworkPolicy.OFFLINE limits this first load to Picasso's cache, so a cached cover
            // appears without a network request. A cache miss lands in onError.
            Picasso.with(context).load(pages.getPage(position).getCover()).networkPolicy(NetworkPolicy.OFFLINE)
                    .into(holder.postPic, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            //Try again online if cache failed
                            Picasso.with(context)
                                    .load(pages.getPage(position).getCover())
                                    .error(R.drawable.profile_ic_sajjad)
                                    .into(holder.postPic, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError() {
                                            // Logging is the only handling here. The error
                                            // drawable set on the online request is what the user
                                            // sees.
                                            Log.v("Picasso", "Could not fetch image");


                                        }
                                    });
                        }
                    });

        } else {
            // Pages without an image path get the bundled no-photo drawable, which also serves as
            // its own error fallback.
            Picasso.with(context).load(R.drawable.jpg_nophoto).error(R.drawable.jpg_nophoto).into(holder.postPic);

        }
        // The chat button in item_page_new is hidden for every search result.
        holder.startChat.setVisibility(View.GONE);

            // A null title clears any recycled text from an earlier row.
            if (pages.getPage(position).getTitle() != null) {
                holder.groupName.setText(pages.getPage(position).getTitle());
            } else {
                holder.groupName.setText("");
            }
            // The notice line is shown only when getNotify() is non-null and hidden otherwise.
            // Because both branches set visibility, a recycled card does not keep an earlier
            // page's notice visible.
            if (pages.getPage(position).getNotify() != null) {
                holder.newPost.setText(pages.getPage(position).getNotify());
                holder.newPost.setVisibility(View.VISIBLE);
            }else {
                holder.newPost.setVisibility(View.GONE);
            }


            // The listener uses the bind-time position and passes the page's id and title as the
            // "pageId" and "pageTitle" extras. No new-task flag is added, so the context must be
            // an Activity for startActivity to work.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ShowPageFeedsActivity.class);
                    intent.putExtra("pageId", pages.getPage(position).getPage_id());
                    intent.putExtra("pageTitle", pages.getPage(position).getTitle());

                    context.startActivity(intent);

                }
            });
        }
        /**
         * Caches the card's views, looking them up once per card instead of on every bind.
         */
        public class PostViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout main;
        TextView groupName;
        ImageView postPic;
        TextView newPost;
        RelativeLayout startChat;


        public PostViewHolder(View itemView) {
            super(itemView);
            groupName =(TextView)itemView.findViewById(R.id.group_name);
            main = (RelativeLayout) itemView.findViewById(R.id.RL_view_post);
            postPic = (ImageView) itemView.findViewById(R.id.post_pic);
            newPost = (TextView)itemView.findViewById(R.id.new_post);
            startChat = (RelativeLayout)itemView.findViewById(R.id.startChat);

        }

    }
}
