/*
 * Displays a tree of Tree items as nested RecyclerViews, where each row with children hosts
 * another instance of this adapter, and filters the tree by title. treeList keeps the full data
 * and contactListFiltered is what the rows show. setTreeList loads both lists, and the Filter
 * replaces the shown list with either a copy of treeList or a pruned copy built by search. A row's
 * expand button flips the item's collapse flag and rebinds the row; binding turns that flag into
 * the icon and the visibility of the nested list. Title clicks go to the shared listener with the
 * shown Tree item.
 */
package ir.soldafen.mahansocial.KnowlageBase.adapter;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.KnowlageBase.callback.OnKBTreeClickListener;
import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.Tree;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeTreeAdapter extends RecyclerView.Adapter<KnowledgeTreeAdapter.ViewHolder> implements Filterable {
    private List<Tree> treeList = new ArrayList<>();
    private OnKBTreeClickListener onKBTreeClickListener;
    private int currentItem = 0;
    /**
     * The list that is actually bound and counted. After filtering it is the filter's result list
     * rather than a copy of treeList.
     */
    private List<Tree> contactListFiltered = new ArrayList<>();
    private int currentPosition;

    public KnowledgeTreeAdapter() {
    }

    private KnowledgeTreeAdapter(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecyclerView rvSubTree;
        ImageButton imbExtendSubclass;
        TextView tvTreeTitle;
        View vLevel;
        LinearLayout llTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rvSubTree = itemView.findViewById(R.id.rvSubTree);
            imbExtendSubclass = itemView.findViewById(R.id.imbExtendSubclass);
            tvTreeTitle = itemView.findViewById(R.id.tvTreeTitle);
            vLevel = itemView.findViewById(R.id.vLevel);
            llTitle = (LinearLayout) itemView.findViewById(R.id.llTitle);
            tvTreeTitle.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position indexes contactListFiltered, so under a filter the listener receives
            // the copy built by search, not the item held in treeList.
            int pos = getAdapterPosition();
            if (v.getId() == tvTreeTitle.getId() && onKBTreeClickListener != null && pos != RecyclerView.NO_POSITION) {
                onKBTreeClickListener.onKbClick(contactListFiltered.get(pos));
            }
        }
    }

    @NonNull
    @Override
    public KnowledgeTreeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.latyout_knowlage_tree_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final KnowledgeTreeAdapter.ViewHolder holder, final int position) {
        holder.tvTreeTitle.setText(contactListFiltered.get(position).getTitle());
        // Context.getColorStateList(int) exists only from API 23, so older devices keep the tint
        // from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.vLevel.setBackgroundTintList(holder.vLevel.getContext().getColorStateList(R.color.colorAccent));
        }
        List<Tree> childTree = contactListFiltered.get(position).getSubTree();
        if (childTree != null && contactListFiltered.get(position).getSubTree().size() > 0) {
            holder.imbExtendSubclass.setEnabled(true);
            // A true collapse flag means the subtree is shown with the remove icon. A false flag
            // shows the add icon and hides the subtree.
            if (!contactListFiltered.get(position).isCollapse())
                holder.imbExtendSubclass.setImageResource(R.drawable.ic_add_black_24dp);
            else
                holder.imbExtendSubclass.setImageResource(R.drawable.ic_remove_black);
            // A new child adapter is built on each bind. setTreeList copies the child list, but
            // the Tree objects themselves are shared, so collapse flags set inside the child
            // survive a rebind of this row.
            KnowledgeTreeAdapter kbTreeAdapter = new KnowledgeTreeAdapter();
            holder.rvSubTree.setLayoutManager(new LinearLayoutManager(holder.rvSubTree.getContext()));
            holder.rvSubTree.setAdapter(kbTreeAdapter);
            kbTreeAdapter.setTreeList(contactListFiltered.get(position).getSubTree());
            kbTreeAdapter.setOnKBTreeClickListener(onKBTreeClickListener);
            holder.rvSubTree.setVisibility(contactListFiltered.get(position).isCollapse() ? View.VISIBLE : View.GONE);
        } else {
            // Leaf rows show a dot icon and a disabled button, so the click listener below does
            // not fire for them.
            holder.imbExtendSubclass.setImageResource(R.drawable.ic_lens);
            holder.imbExtendSubclass.setEnabled(false);
            holder.rvSubTree.setVisibility(View.GONE);
        }
        // The listener captures the bound position, and notifyItemChanged rebinds the row so the
        // icon and visibility follow the flipped flag. For example, a row bound with collapse
        // false shows the add icon and a hidden subtree. A click sets the flag to true, and the
        // rebind shows the remove icon and the subtree.
        holder.imbExtendSubclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.rvSubTree.setVisibility(holder.rvSubTree.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                holder.rvSubTree.setEnabled(holder.rvSubTree.getVisibility() == View.VISIBLE ? true : false);
                contactListFiltered.get(position).setCollapse(!contactListFiltered.get(position).isCollapse());
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    public List<Tree> getTreeList() {
        return treeList;
    }

    public void setTreeList(List<Tree> treeList) {
        if (this.treeList == null) {
            this.treeList = treeList;
            this.contactListFiltered = treeList;
        } else {
            this.treeList.clear();
            this.contactListFiltered.clear();
            this.treeList.addAll(treeList);
            this.contactListFiltered.addAll(treeList);
        }
        notifyDataSetChanged();
    }

    public void setOnKBTreeClickListener(OnKBTreeClickListener onKBTreeClickListener) {
        this.onKBTreeClickListener = onKBTreeClickListener;
    }

    /**
     * Returns new Tree copies. A node whose title contains the query (case-sensitive
     * String.contains) is kept with its children filtered the same way. A non-matching node is
     * kept only if some descendant matches, and then only with those children. Example: query
     * "Map" on Root[Lists, Maps] gives Root[Maps].
     */
    private List<Tree> search(List<Tree> kbTrees, String charString) {
        List<Tree> filtered = new ArrayList<>();
        for (Tree tree : kbTrees) {
            boolean isFilter = false;
            if (tree.getTitle().contains(charString)) {
                // A null subtree stays null. A matching node whose children all fail gets an empty
                // list, which binding treats as a leaf.
                Tree t = new Tree(tree.getTitle(), tree.getLabel_id(), tree.getSubTree() != null ? search(tree.getSubTree(), charString) : null, true);
                filtered.add(t);
                isFilter = true;
            }
            // The isFilter check stops a matching node from being added a second time through its
            // descendants.
            if (!isFilter && tree.getSubTree() != null && tree.getSubTree().size() > 0) {
                List<Tree> list = search(tree.getSubTree(), charString);
                if (list != null && list.size() > 0) {
                    Tree t = new Tree(tree.getTitle(), tree.getLabel_id(), list, true);
                    filtered.add(t);
                }
            }
        }
        return filtered;
    }

    //**************** set filter ***************************
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Filter runs this on a worker thread, so it builds a new list and leaves
                // contactListFiltered alone. An empty query gives a shallow copy of treeList with
                // the same items and flags.
                String charString = charSequence.toString();
                List<Tree> filtered = new ArrayList<>();
                if (charString.isEmpty()) {
                    filtered.clear();
                    filtered.addAll(treeList);
                } else {
                    filtered = search(treeList, charString);
                }
                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Compared by reference. Since performFiltering always returns a new list, each
                // published result replaces the shown list and rebinds all rows.
                if (contactListFiltered != filterResults.values) {
                    contactListFiltered = (List<Tree>) filterResults.values;
                    notifyDataSetChanged();
                }
            }
        };
    }
}
