/*
 * Binds Assignee objects into rows of the assignee_item layout and shows each one's name. The
 * holder looks up the container, image and name views once for each created row. Binding sets only
 * the name text and a click listener with an empty body on the container. The adapter keeps the
 * caller's list reference, so changes to that list appear after the caller notifies the adapter.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.Class.Assignee;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class AssigneeAdapter extends RecyclerView.Adapter<AssigneeAdapter.ViewHolder> {

    private List<Assignee> assigneeList;
    private Context context;

    /**
     * The list is stored by reference, so getItemCount always reflects the caller's current list.
     */
    public AssigneeAdapter(Context context, List<Assignee> assigneeList) {
        this.context = context;
        this.assigneeList = assigneeList;
    }

    @Override
    public AssigneeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View root = (LayoutInflater.from(parent.getContext())).inflate(R.layout.assignee_item, parent, false);
        return new AssigneeAdapter.ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(AssigneeAdapter.ViewHolder holder, int position) {
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Only the name is bound. The image view found by the holder is left as the layout defines
        // it.
        holder.TVassigneeName.setText(assigneeList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return assigneeList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView assigneeImage;
        private TextView TVassigneeName;
        private RelativeLayout mContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            mContainer = (RelativeLayout) itemView.findViewById(R.id.mContainer);
            assigneeImage = (ImageView) itemView.findViewById(R.id.ImgView_assigneeImage);
            TVassigneeName = (TextView) itemView.findViewById(R.id.TV_assigneeName);
        }
    }

}
