/*
 * Shows a list of Job objects in a RecyclerView, one tasklist_item row per job with the job's name
 * in a TextView. The adapter keeps the list reference it was given, not a copy. getItemCount and
 * onBindViewHolder therefore read the list's current contents, and changes show on screen once the
 * adapter is notified.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import ir.soldafen.mahansocial.Class.Job;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class JobTypeAdapter extends RecyclerView.Adapter<JobTypeAdapter.ViewHolder> {
    private List<Job> jobs ;
    private Context context ;

    /**
     * jobs must be non-null, because getItemCount calls size on it without a check.
     */
    public JobTypeAdapter(Context context,List<Job> jobs){
        this.context = context ;
        this.jobs = jobs ;
    }

    @NonNull
    @Override
    public JobTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false takes layout params from the parent without attaching the row, since
        // RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tasklist_item , parent , false));
    }

    @Override
    public void onBindViewHolder(@NonNull JobTypeAdapter.ViewHolder holder, int position) {
        // position is always below getItemCount, so get stays in range while the list is unchanged
        // between count and bind.
        holder.TVtaskListName.setText(jobs.get(position).getJobName());
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter. It looks up both row views
     * once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView TVtaskListName;
        private CheckBox ChBoxTaskList;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            TVtaskListName  = (TextView) itemView.findViewById(R.id.TV_tasklistName);
            ChBoxTaskList = itemView.findViewById(R.id.ChBox_taskList);

        }
    }
}
