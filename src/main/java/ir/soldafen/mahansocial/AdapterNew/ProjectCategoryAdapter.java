/*
 * Shows the name of each ProjectCategory as a row in a RecyclerView, reusing the label row layout
 * and its view ids.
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

import ir.soldafen.mahansocial.Class.ProjectCategory;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class ProjectCategoryAdapter extends RecyclerView.Adapter<ProjectCategoryAdapter.ViewHolder> {

    private Context context;
    private List<ProjectCategory> categoryList;

    public ProjectCategoryAdapter(Context context, List<ProjectCategory> categoryList) {
        this.context = context;
        // Kept by reference; changes to the list show only after the caller notifies the adapter,
        // and a null list makes getItemCount throw.
        this.categoryList = categoryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the same project_lable_item layout as PojectLableAdapter, so editing that layout or
        // its ids changes both lists.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.project_lable_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // The category name goes into the view called TV_lableName because the row layout is
        // shared with labels.
        holder.TVlableName.setText(categoryList.get(position).getCategoryName());

        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return categoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView TVlableName;
        private RelativeLayout mContainer;
        private ImageView ImgViewLableIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            mContainer = (RelativeLayout) itemView.findViewById(R.id.mContainer);
            TVlableName = (TextView) itemView.findViewById(R.id.TV_lableName);


        }
    }
}
