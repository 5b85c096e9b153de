/*
 * Shows the friends picked as members of a page, each row with a name and a delete icon. Tapping
 * the icon hands that Friend to DeleteSelectedPageMemberCallback. The adapter never changes its
 * own list, so a row stays until whoever owns the list removes the friend and notifies the
 * adapter.
 */
package ir.soldafen.mahansocial.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.Class.PageCallbacks.DeleteSelectedPageMemberCallback;
import ir.soldafen.mahansocial.Model.Friend;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class SelectedPageMembersAdapter extends RecyclerView.Adapter<SelectedPageMembersAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference and shared with the caller, so removals made there appear after a notify
     * call.
     */
    private List<Friend> friends;
    private DeleteSelectedPageMemberCallback deleteSelectedPageMemberCallback;

    public SelectedPageMembersAdapter(Context context, List<Friend> friends, DeleteSelectedPageMemberCallback deleteSelectedPageMemberCallback) {
        this.context = context;
        this.friends = friends;
        this.deleteSelectedPageMemberCallback = deleteSelectedPageMemberCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.selected_page_member, parent, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null name leaves the recycled row's previous text in place.
        if (friends.get(position).getFull_name() != null) {
            holder.tvMemberName.setText(friends.get(position).getFull_name());
        }

        // The friend is looked up when the icon is tapped, not when the row is bound, using the
        // position captured at bind time.
        holder.imgViewDeleteMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSelectedPageMemberCallback.deleteSelectedPageMember(friends.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return friends.size();

    }

    /**
     * Caches the delete icon and name view of selected_page_member.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgViewDeleteMember;
        private TextView tvMemberName;

        public ViewHolder(View v) {
            super(v);
            imgViewDeleteMember = (ImageView) v.findViewById(R.id.imgViewDeleteMember);
            tvMemberName = (TextView) v.findViewById(R.id.tvMemberName);
        }
    }
}
