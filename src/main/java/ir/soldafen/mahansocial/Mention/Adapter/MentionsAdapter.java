/*
 * Binds each Friend of the given list to one mention_item row whose only view is a name label. The
 * list comes in through the constructor, and the adapter never changes it.
 */
package ir.soldafen.mahansocial.Mention.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.soldafen.mahansocial.Model.Friend;
import ir.soldafen.mahansocial.R;

import java.util.List;

/**
 * Shows the users mentioned in a post (or chosen for a new one) as a row of names.
 */
public class MentionsAdapter extends RecyclerView.Adapter<MentionsAdapter.ViewHolder> {

    final Context context;
    /**
     * The caller's list itself is kept, not copied, so edits the caller makes show on the next
     * bind.
     */
    List<Friend> mentionList;

    public MentionsAdapter(Context context, List<Friend> mentionList) {
        this.context = context;
        this.mentionList = mentionList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mention_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Prefixes the full name with "@", so a name "Admin" shows as "@Admin".
        holder.tvMentionName.setText("@" + mentionList.get(position).getFull_name());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached when the list is
        // null.
        return mentionList == null ? 0 : mentionList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMentionName;

        public ViewHolder(View view) {
            super(view);
            tvMentionName = (TextView) view.findViewById(R.id.tvMentionName);
        }
    }
}
