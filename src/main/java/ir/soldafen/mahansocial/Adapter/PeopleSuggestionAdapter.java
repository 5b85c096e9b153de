/*
 * Shows suggested people as rows with a full name and a photo. Each photo is first looked up in
 * Picasso's cache only. If that lookup fails, a second request goes to the network with a fallback
 * drawable. The list passed to the constructor is used directly as the data source.
 */
package ir.soldafen.mahansocial.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Image.ImageLoader;
import ir.soldafen.mahansocial.Model.People;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class PeopleSuggestionAdapter extends RecyclerView.Adapter<PeopleSuggestionAdapter.PeopleSuggestionViewHolder> {

    /**
     * Backing list read by position for both binding and count. Changes made to it outside the
     * adapter show only after a notify call.
     */
    private final List<People> friends;
    ImageLoader imageLoader;
    Activity activity;

    public PeopleSuggestionAdapter(List<People> friends, Activity activity) {
        this.friends = friends;
        imageLoader = new ImageLoader(activity.getApplicationContext());
        this.activity = activity;
    }

    @Override
    public PeopleSuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_friend, parent, false);
        return new PeopleSuggestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PeopleSuggestionViewHolder holder, final int position) {
        holder.fullName.setText(friends.get(position).getFull_name());
        // try the cached image first, fall back to the network on a miss
        Picasso.with(activity).load(friends.get(position).getUser_image()).networkPolicy(NetworkPolicy.OFFLINE).into(holder.userImage, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                // On a cache miss the image is requested again without the offline policy, so it
                // may come from the network. If that fails too, the error drawable is shown.
                Picasso
                        .with(activity)
                        .load(friends.get(position).getUser_image())
                        .error(R.drawable.profile_ic_sajjad)
                        .into(holder.userImage, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                // Reached only when both the cached and the network attempts have
                                // failed. The row then keeps the error drawable.
                                Log.v("Picasso", "Could not fetch image");
                            }
                        });

            }
        });

    }


    @Override
    public int getItemCount() {
        // One row per entry in the list passed to the constructor.
        return friends.size();
    }


    public class PeopleSuggestionViewHolder extends RecyclerView.ViewHolder

    {
        TextView fullName;
        ImageView userImage;

        public PeopleSuggestionViewHolder(View view) {
            super(view);
            fullName = (TextView) view.findViewById(R.id.fullName);
            userImage = (ImageView) view.findViewById(R.id.userImage);

        }
    }
}
