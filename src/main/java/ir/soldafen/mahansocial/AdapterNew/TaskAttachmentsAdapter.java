package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.soldafen.mahansocial.Model.Task.TaskFile;
import ir.soldafen.mahansocial.R;

import java.util.List;

/**
 * The files attached to a task, one cell each with the file's name.
 */
public class TaskAttachmentsAdapter extends RecyclerView.Adapter<TaskAttachmentsAdapter.ViewHolder> {

    private Context context;
    private List<TaskFile> files;

    public TaskAttachmentsAdapter(Context context, List<TaskFile> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.task_attachment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvFileName.setText(files.get(position).getFilename());
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFileName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFileName = itemView.findViewById(R.id.tvFileName);
        }
    }
}
