// Stand-in for the bignerdranch expandablerecyclerview library (1.0.x shape), written for this project.
package com.bignerdranch.expandablerecyclerview.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the parent objects as rows, all collapsed at first. Clicking a parent row inserts its
 * children below it, clicking again removes them. With a custom animation view id (an arrow),
 * only that view expands the row unless setParentAndIconExpandOnClick(true), and the view
 * turns by 180 degrees while the row is open.
 */
public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;
    private static final long DEFAULT_ROTATE_DURATION_MS = 200;
    private static final long NO_ANIMATION = 0;

    protected Context mContext;
    protected List<ParentObject> mParentItemList;
    /** The rows on screen: parents, each followed by its children while it is expanded. */
    protected List<Object> mItemList;
    private final Map<ParentObject, Boolean> expanded = new IdentityHashMap<>();
    private int customParentAnimationViewId = View.NO_ID;
    private long animationDuration = NO_ANIMATION;
    private boolean parentAndIconExpandOnClick;

    public ExpandableRecyclerAdapter(Context context, List<ParentObject> parentItemList) {
        mContext = context;
        mParentItemList = parentItemList;
        mItemList = new ArrayList<Object>(parentItemList);
    }

    public ExpandableRecyclerAdapter(Context context, List<ParentObject> parentItemList,
                                     int customParentAnimationViewId) {
        this(context, parentItemList);
        this.customParentAnimationViewId = customParentAnimationViewId;
        this.animationDuration = DEFAULT_ROTATE_DURATION_MS;
    }

    public ExpandableRecyclerAdapter(Context context, List<ParentObject> parentItemList,
                                     int customParentAnimationViewId, long animationDuration) {
        this(context, parentItemList);
        this.customParentAnimationViewId = customParentAnimationViewId;
        this.animationDuration = animationDuration;
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, Object parentObject);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childObject);

    public void setCustomParentAnimationViewId(int customParentAnimationViewId) {
        this.customParentAnimationViewId = customParentAnimationViewId;
    }

    public void setParentClickableViewAnimationDefaultDuration() {
        animationDuration = DEFAULT_ROTATE_DURATION_MS;
    }

    public void setParentAndIconExpandOnClick(boolean parentAndIconExpandOnClick) {
        this.parentAndIconExpandOnClick = parentAndIconExpandOnClick;
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItemList.get(position) instanceof ParentObject ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return viewType == TYPE_PARENT ? onCreateParentViewHolder(viewGroup) : onCreateChildViewHolder(viewGroup);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = mItemList.get(position);
        if (!(item instanceof ParentObject)) {
            onBindChildViewHolder((CVH) holder, position, item);
            return;
        }
        final PVH parentHolder = (PVH) holder;
        final View icon = customParentAnimationViewId != View.NO_ID
                ? parentHolder.itemView.findViewById(customParentAnimationViewId) : null;
        if (icon != null) {
            icon.setRotation(isExpanded((ParentObject) item) ? 180f : 0f);
        }
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = parentHolder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    toggle(adapterPosition, icon);
                }
            }
        };
        if (icon == null || parentAndIconExpandOnClick) {
            parentHolder.itemView.setOnClickListener(toggle);
        }
        if (icon != null) {
            icon.setOnClickListener(toggle);
        }
        onBindParentViewHolder(parentHolder, position, item);
    }

    private boolean isExpanded(ParentObject parent) {
        return Boolean.TRUE.equals(expanded.get(parent));
    }

    private void toggle(int position, View icon) {
        ParentObject parent = (ParentObject) mItemList.get(position);
        List<Object> children = parent.getChildObjectList() != null
                ? parent.getChildObjectList() : new ArrayList<Object>();
        boolean open = !isExpanded(parent);
        if (open) {
            expanded.put(parent, true);
            mItemList.addAll(position + 1, children);
            notifyItemRangeInserted(position + 1, children.size());
        } else {
            expanded.remove(parent);
            int count = 0;
            while (position + 1 < mItemList.size() && !(mItemList.get(position + 1) instanceof ParentObject)) {
                mItemList.remove(position + 1);
                count++;
            }
            notifyItemRangeRemoved(position + 1, count);
        }
        if (icon != null) {
            icon.animate().rotation(open ? 180f : 0f).setDuration(animationDuration).start();
        }
    }
}
