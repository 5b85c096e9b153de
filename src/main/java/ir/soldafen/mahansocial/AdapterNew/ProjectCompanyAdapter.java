/*
 * Shows each company of a supplied list as one row in a RecyclerView, with the company name as the
 * only text bound to the row. The adapter reads the list it was given directly, so the caller owns
 * that list and must notify the adapter after changing it.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.Class.ProjectCompany;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class ProjectCompanyAdapter extends RecyclerView.Adapter<ProjectCompanyAdapter.ViewHolder> {


    private Context context;
    /**
     * Held by reference, not copied, and both the row count and the row text come from it.
     */
    private List<ProjectCompany> companyList;


    public ProjectCompanyAdapter(Context context, List<ProjectCompany> companyList) {

        this.context = context;
        this.companyList = companyList;
    }


    @NonNull
    @Override
    public ProjectCompanyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with attachToRoot set to false because RecyclerView attaches the row itself.
        View view= LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.project_lable_item,parent,false);
        return new ViewHolder(view) ;
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectCompanyAdapter.ViewHolder holder, final int position) {


        // The text is set on every bind, so a recycled row never keeps the previous company's
        // name.
        holder.TVlableName.setText(companyList.get(position).getCompanyName());


        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }


    @Override
    public int getItemCount() {
        // The count equals the list size, which keeps the positions passed to binding within
        // range.
        return companyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mContainer;
        private ImageView ImgViewLableIcon;
        private TextView TVlableName;

        public ViewHolder(View v) {
            super(v);

            // The views are looked up once per holder rather than on each bind.
            mContainer = (RelativeLayout) v.findViewById(R.id.mContainer);
            TVlableName = (TextView) v.findViewById(R.id.TV_lableName);
        }

    }
}
