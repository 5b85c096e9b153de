/*
 * Shows a list of posts from a caller-supplied Posts container, one row per item with the poster's
 * name, picture and text, plus a control that starts an AsyncUnblockFeed task for that post's feed
 * id. The adapter is also its own UnblockFeedCallback. When a task succeeds, a per-click callback
 * finds the post's current index and forwards it, and the adapter hides the row container and
 * removes that item with notifyItemRemoved. The getItems() list is shared with the caller and
 * edited in place, so item count and binding read its current contents.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.AsyncTasks.AsyncUnblockFeed;
import ir.soldafen.mahansocial.Class.UnblockFeedCallback;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.R;

public class FilteredPostsAdapter extends RecyclerView.Adapter<FilteredPostsAdapter.ViewHolder> implements UnblockFeedCallback {

    private Context context;
    /**
     * Its getItems() list is both the data source and what removeAt edits; the constructor stores
     * the caller's reference as is.
     */
    private Posts filteredPosts;
    /**
     * Handed to each unblock task started from a row; the adapter itself never changes its
     * visibility.
     */
    private ProgressBar progressBar;
        /**
         * Set to this adapter in the constructor so the anonymous per-click callback can forward
         * to the adapter's own unblockFeedFinishedSuccessfully.
         */
        private UnblockFeedCallback unblockFeedCallback;

    public FilteredPostsAdapter(final Context context, final Posts filteredPosts,ProgressBar progressBar) {
        this.context = context;
        this.filteredPosts = filteredPosts;
        this.progressBar = progressBar;
        unblockFeedCallback =  this;
    }

    @Override
    public FilteredPostsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; every
        // viewType gets the same layout.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filtered_post_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FilteredPostsAdapter.ViewHolder holder, final int position) {
        // A finished unblock sets the container GONE and holders are recycled, so each bind makes
        // it visible again.
        holder.mContainer.setVisibility(View.VISIBLE);
        holder.tvPosterName.setText(filteredPosts.getItems().get(position).getFull_name());

        holder.tvPostContent.setText(filteredPosts.getItems().get(position).getContent());
        // The picture view may be absent from the layout; when it is found,
        // Common.getUserImageAndFill fills it from the post's user_image.
        if (holder.imgViewPosterPic != null) {
            Common.getUserImageAndFill( null,context, filteredPosts.getItems().get(position).getUser_image(), holder.imgViewPosterPic);
        }

        holder.tvDeleteFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // positions shift after removals, so read the current one at click time
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION)
                    return;
                // The container travels with the task. The post's index is looked up again when the
                // task finishes and passed to unblockFeedFinishedSuccessfully, which hides that row and removes that index.
                final Post post = filteredPosts.getItems().get(currentPosition);
                // The task receives the feed id, the shared progress bar, a callback, the row
                // container and the click-time position; the callback below ignores the position
                // it is given.
                new AsyncUnblockFeed(context,post.getFeed_id(),progressBar,new UnblockFeedCallback() {
                    @Override
                    public void unblockFeedFinishedSuccessfully(RelativeLayout mContainer, int position) {
                        int index = filteredPosts.getItems().indexOf(post);
                        // A result of -1 means the post is already gone, for example after two
                        // clicks on the same row, so nothing is removed twice.
                        if (index != -1)
                            unblockFeedCallback.unblockFeedFinishedSuccessfully(mContainer, index);
                    }
                },holder.mContainer,currentPosition).execute();
            }
        });;

    }

    @Override
    public int getItemCount() {
        return filteredPosts.getItems().size();
    }

    @Override
    public void unblockFeedFinishedSuccessfully(RelativeLayout mContainer, int position) {
        mContainer.setVisibility(View.GONE);
        removeAt(position);
    }

    /**
     * Removes the item from the shared list, then notifies only that slot so later rows shift up
     * by one. For example, removing index 2 of 5 leaves 4 items and the old index 3 becomes 2. The
     * position must be in range or List.remove throws IndexOutOfBoundsException.
     */
    public void removeAt(int position) {
        filteredPosts.getItems().remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Looks up the row's child views once per inflation; any id missing from the layout leaves its
     * field null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView imgViewPosterPic;
        private TextView tvPosterName;

        private TextView tvPostContent;
        private TextView tvDeleteFilter;

        private RelativeLayout mContainer;
        private ImageView imgViewContent;


        public ViewHolder(View itemView) {
            super(itemView);
            imgViewPosterPic = (ImageView) itemView.findViewById(R.id.poster_pic);
            tvPosterName = (TextView) itemView.findViewById(R.id.posterName);

            tvPostContent = (TextView) itemView.findViewById(R.id.tvPostContent);
            tvDeleteFilter = (TextView) itemView.findViewById(R.id.TvDeleteFilter);
            mContainer = (RelativeLayout) itemView.findViewById(R.id.mContainer);
            imgViewContent = (ImageView) itemView.findViewById(R.id.imgViewContent);
        }
    }
}
