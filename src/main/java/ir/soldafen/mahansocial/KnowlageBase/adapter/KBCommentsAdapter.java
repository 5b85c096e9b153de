/*
 * Shows comments in a RecyclerView where each row holds a nested RecyclerView that gets another
 * instance of this adapter for that comment's replies, so replies of any depth are drawn by
 * recursion. getReplayAdapter builds each nested adapter on bind. It gives the nested adapter a
 * depth one greater than its parent's and the same click listener, so a reply click reports both
 * the comment and how deep it sits. Like state lives in each adapter's own identity set and is
 * applied again in onBindViewHolder. setKbComments loads the list, and addComment inserts next to
 * an existing comment or reply with the same id.
 */
package ir.soldafen.mahansocial.KnowlageBase.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import ir.soldafen.mahansocial.KnowlageBase.callback.OnKBCommentClickListener;
import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.KBComment;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class KBCommentsAdapter extends RecyclerView.Adapter<KBCommentsAdapter.ViewHolder> {
    private List<KBComment> kbComments = new ArrayList<>();
    /**
     * Nesting depth of this list: 0 from the public constructor, and getReplayAdapter gives each
     * reply list its parent's value plus one. It is the second argument passed to the reply click
     * listener.
     */
    private int currentPosition;
    private OnKBCommentClickListener onKBCommentClickListener;
    /**
     * Keyed by object identity rather than equals, so the liked mark stays with the exact
     * KBComment instance. New objects loaded by setKbComments match none of the earlier entries.
     */
    private final Set<KBComment> likedComments = Collections.newSetFromMap(new IdentityHashMap<KBComment, Boolean>());

    public KBCommentsAdapter() {
    }

    /**
     * Used only by getReplayAdapter, so that reply lists carry their depth.
     */
    private KBCommentsAdapter(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvFullName, tvContent, tvDate;
        private ImageButton imbReplay, imbUnLike, imbLike, imbMore;
        private RecyclerView rvReplay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFullName = itemView.findViewById(R.id.tvFullName);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvDate = itemView.findViewById(R.id.tvDate);
            imbReplay = itemView.findViewById(R.id.imbReplay);
            imbUnLike = itemView.findViewById(R.id.imbUnLike);
            imbLike = itemView.findViewById(R.id.imbLike);
            rvReplay = itemView.findViewById(R.id.rvReplay);
            imbMore = itemView.findViewById(R.id.imbMore);
            itemView.setOnClickListener(this);
            imbLike.setOnClickListener(this);
            imbUnLike.setOnClickListener(this);
            imbReplay.setOnClickListener(this);
            imbMore.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == imbMore.getId()) {
                // The popup is built from menu_kb_item_comment, styled through a
                // ContextThemeWrapper with PopupStyleLight, and anchored to the pressed button.
                ContextThemeWrapper wrapper = new ContextThemeWrapper(v.getContext(), R.style.PopupStyleLight);
                PopupMenu popup = new PopupMenu(wrapper, v);
                popup.getMenuInflater().inflate(R.menu.menu_kb_item_comment, popup.getMenu());
                popup.show();
            } else if (v.getId() == imbReplay.getId()) {
                int adapterPosition = getAdapterPosition();
                if (onKBCommentClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    // getAdapterPosition() can be NO_POSITION (-1) while the layout is pending,
                    // so the click is ignored then.
                    onKBCommentClickListener.setOnKBCommentClick(kbComments.get(adapterPosition), currentPosition);
                }
            } else if (v.getId() == imbLike.getId()) {
                // Like and unlike swap which button is visible and record the state in this
                // adapter, which is applied again on bind.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION)
                    likedComments.add(kbComments.get(adapterPosition));
                // The buttons are swapped even when the position is NO_POSITION; in that case only
                // the liked set is left unchanged.
                imbLike.setVisibility(View.GONE);
                imbUnLike.setVisibility(View.VISIBLE);
            } else if (v.getId() == imbUnLike.getId()) {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION)
                    likedComments.remove(kbComments.get(adapterPosition));
                imbLike.setVisibility(View.VISIBLE);
                imbUnLike.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public KBCommentsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KBCommentsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_kb_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull KBCommentsAdapter.ViewHolder holder, final int position) {
        holder.tvFullName.setText(kbComments.get(position).getFullName());
        holder.tvContent.setText(kbComments.get(position).getContent());
        holder.tvDate.setText(kbComments.get(position).getDate());
        // Visibility is set in both directions because a recycled holder still shows the previous
        // row's button state.
        boolean liked = likedComments.contains(kbComments.get(position));
        holder.imbLike.setVisibility(liked ? View.GONE : View.VISIBLE);
        holder.imbUnLike.setVisibility(liked ? View.VISIBLE : View.GONE);
        // A fresh layout manager and a fresh nested adapter are set on every bind, so a recycled
        // holder never keeps the previous row's replies.
        holder.rvReplay.setLayoutManager(new LinearLayoutManager(holder.rvReplay.getContext()));
        holder.rvReplay.setAdapter(getReplayAdapter(position));
    }

    private KBCommentsAdapter getReplayAdapter(int position) {
        // A null or empty reply list gets an empty adapter with depth 0 and no listener, so
        // rvReplay always has an adapter but shows no rows.
        if (kbComments.get(position).getReplayList() != null && kbComments.get(position).getReplayList().size() > 0) {
            KBCommentsAdapter kbCommentsAdapter = new KBCommentsAdapter(currentPosition + 1);
            kbCommentsAdapter.setKbComments(kbComments.get(position).getReplayList());
            kbCommentsAdapter.setOnKBCommentClickListener(onKBCommentClickListener);
            return kbCommentsAdapter;
        } else
            return new KBCommentsAdapter();
    }

    @Override
    public int getItemCount() {
        return kbComments == null ? 0 : kbComments.size();
    }

    public void setOnKBCommentClickListener(OnKBCommentClickListener onKBCommentClickListener) {
        this.onKBCommentClickListener = onKBCommentClickListener;
    }

    public void setKbComments(List<KBComment> kbComments) {
        // The null branch adopts the caller's list. Otherwise the items are copied into this
        // adapter's own list, so later changes to the caller's list are not seen until the next
        // call.
        if (this.kbComments == null)
            this.kbComments = kbComments;
        else {
            this.kbComments.clear();
            this.kbComments.addAll(kbComments);
        }
        notifyDataSetChanged();
    }

    public List<KBComment> getKbComments() {
        return kbComments;
    }

    /**
     * Only inserts: the new comment goes in front of the first comment, or the first reply one
     * level down, whose id equals its own. With no match nothing changes. Example: for [A(id 1),
     * B(id 2)] and C with id 2, the list becomes [A, C, B].
     */
    public void addComment(KBComment kbComment) {
        if (kbComments == null)
            return;
        for (int i = 0; i < kbComments.size(); i++) {
            if (kbComments.get(i).getId().equals(kbComment.getId())) {
                kbComments.add(i, kbComment);
                notifyDataSetChanged();
                return;
            }
            // A comment's replies are scanned right after it, before the next top-level comment,
            // and only one level deep.
            if (kbComments.get(i).getReplayList() != null) {
                for (int j = 0; j < kbComments.get(i).getReplayList().size(); j++) {
                    if (kbComment.getId().equals(kbComments.get(i).getReplayList().get(j).getId())) {
                        kbComments.get(i).getReplayList().add(j, kbComment);
                        // Rebinding every row also rebuilds the nested reply adapters, which is
                        // how an insert into a reply list shows up.
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

}
