/*
 * Shows each ProjectLable's name as a row in a RecyclerView, inflating project_lable_item for each
 * row and keeping its views in the nested ViewHolder.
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

import ir.soldafen.mahansocial.Class.ProjectLable;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class PojectLableAdapter extends RecyclerView.Adapter<PojectLableAdapter.ViewHolder> {

    private Context context;
    private List<ProjectLable> lablesList;

    /**
     * The list is kept by reference and read on each bind, so callers that change it must notify
     * the adapter themselves; a null list makes getItemCount throw.
     */
    public PojectLableAdapter(Context context, List<ProjectLable> orderItemList) {
        this.context = context;
        this.lablesList = orderItemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.project_lable_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.TVlableName.setText(lablesList.get(position).getLableName());

        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

    }

    @Override
    public int getItemCount() {
        return lablesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView TVlableName;
        private RelativeLayout mContainer;
        private ImageView ImgViewLableIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            // Only the container and the name are looked up, so the row layout must contain both
            // ids.
            mContainer = (RelativeLayout) itemView.findViewById(R.id.mContainer);
            TVlableName = (TextView) itemView.findViewById(R.id.TV_lableName);
        }
    }
}
