package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.Class.ProjectLable;
import ir.soldafen.mahansocial.R;

import java.util.List;

/**
 * Lists project labels by name from the caller's list, one row per entry, with each row's checkbox
 * made visible on every bind. The row container gets a click listener when bound. The row count
 * follows the list's current size.
 */
public class ChooseLablesForTaskAdapter extends RecyclerView.Adapter<ChooseLablesForTaskAdapter.ViewHolder> {


    private List<ProjectLable> lablesList;
    private Context context;

    public ChooseLablesForTaskAdapter(Context context , List<ProjectLable> lablesList){

        this.context = context;
        this.lablesList = lablesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.project_lable_item, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set on every bind so that a recycled row never keeps a different visibility.
        holder.ChBoxlable.setVisibility(View.VISIBLE);
        // Reads the name at the bound position, so the list must still hold that index when the
        // row is bound.
        holder.TVlableName.setText(lablesList.get(position).getLableName());

        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    public int getItemCount() {
        return lablesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mContainer;
        private ImageView ImgViewLableIcon;
        private TextView TVlableName;
        private CheckBox ChBoxlable ;

        public ViewHolder(final View itemView) {
            super(itemView);
            // These views are looked up once per holder and kept, so binds avoid repeated view
            // searches.
            mContainer = (RelativeLayout) itemView.findViewById(R.id.mContainer);
            TVlableName = (TextView) itemView.findViewById(R.id.TV_lableName);
            ChBoxlable = (CheckBox) itemView.findViewById(R.id.ChBox_lable);
        }
    }
}
