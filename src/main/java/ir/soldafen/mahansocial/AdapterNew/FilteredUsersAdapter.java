/*
 * Lists users from a caller-supplied List<User>, each row showing a name and picture and a control
 * that starts AsyncUnblockUser with the user's other_user_id. On success, a per-click callback
 * finds the user's current index and calls removeAt. removeAt deletes the user from the shared
 * list and notifies the RecyclerView. Rows reuse the filtered-post layout, but only the name,
 * picture and delete control are filled in.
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

import ir.soldafen.mahansocial.AsyncTasks.AsyncUnblockUser;
import ir.soldafen.mahansocial.Class.UnblockUserCallback;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class FilteredUsersAdapter extends RecyclerView.Adapter<FilteredUsersAdapter.ViewHolder> implements UnblockUserCallback {

    private Context context;
    /**
     * Shared with the caller and edited in place by removeAt; getItemCount reads its size
     * directly.
     */
    private List<User> users;
    private ProgressBar progressBar;
    private UnblockUserCallback unblockUserCallback;

    public FilteredUsersAdapter(final Context context, final List<User> users,ProgressBar progressBar) {
        this.context = context;
        this.users = users;
        this.progressBar = progressBar;
        // The adapter itself implements UnblockUserCallback.
        unblockUserCallback = this;
    }

    @Override
    public FilteredUsersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same layout as the filtered posts list; this adapter never sets tvPostContent.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filtered_post_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FilteredUsersAdapter.ViewHolder holder, final int position) {
        holder.tvPosterName.setText(users.get(position).getFull_name());

        if (holder.imgViewPosterPic != null) {
            Common.getUserImageAndFill( null,context, users.get(position).getUser_image(), holder.imgViewPosterPic);
        }

        holder.tvDeleteFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // positions shift after removals, so read the current one at click time
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION)
                    return;
                // The task's callback keeps the clicked user and looks up its
                // current row when the task finishes, since rows may have shifted.
                final User user = users.get(currentPosition);
                // currentPosition is handed to the task, but the callback below ignores the
                // position it receives and re-resolves the index.
                new AsyncUnblockUser(context,user.getOther_user_id(),progressBar,new UnblockUserCallback() {
                    @Override
                    public void unblockUserFinishedSuccessfully(int position) {
                        int index = users.indexOf(user);
                        // A result of -1 means the user was already removed, such as when the same
                        // row was clicked twice before the first task finished.
                        if (index != -1)
                            removeAt(index);
                    }
                },currentPosition).execute();
            }
        });;

    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Removes from the shared list, then notifies that single slot so the rows after it move up by
     * one; the position must be a valid index.
     */
    public void removeAt(int position) {
        users.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void unblockUserFinishedSuccessfully(int position) {
        removeAt(position);
    }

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
