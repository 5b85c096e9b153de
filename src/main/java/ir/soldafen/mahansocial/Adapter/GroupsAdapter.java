/*
 * Shows a list of pages as rows, each with a title and a round image loaded by Picasso. The
 * profile_list_group drawable stands in when the image can't be shown. The list is held by
 * reference and nothing here changes it, so any update must be made to that list and announced by
 * the caller. A row click hands the Page to the OnItemClickListener given at construction.
 */
package ir.soldafen.mahansocial.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Model.Page;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.PageViewHolder> {
    List<Page> pages;
    Context context;
    private final OnItemClickListener listener;

    public GroupsAdapter(Context context, List<Page> pages,OnItemClickListener listener) {
        this.context = context;
        this.pages = pages;
        this.listener=listener;
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupsAdapter.PageViewHolder holder, int position) {
        holder.tvName.setText(pages.get(position).getTitle());
        // Load failures during the request go to error(). Exceptions thrown while the request is
        // being built fall to the catch, which sets the same default picture directly.
        try {
            Picasso.with(context).load(pages.get(position).getImage_path()).error(R.drawable.profile_list_group).transform(new CircleTransform()).into(holder.imgViewPagePic);
        } catch (Exception e) {
            holder.imgViewPagePic.setImageResource(R.drawable.profile_list_group);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, so it points into pages as it
                // stood then.
                listener.onItemClick(pages.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    public class PageViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        CircleImageView imgViewPagePic;

        public PageViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.memberNameTv);
            imgViewPagePic = itemView.findViewById(R.id.pic);
        }
    }

    /**
     * Implemented by the screen that owns the list, so this adapter needs no knowledge of what
     * opening a page means.
     */
    public interface OnItemClickListener {
        void onItemClick(Page page);
    }
}
