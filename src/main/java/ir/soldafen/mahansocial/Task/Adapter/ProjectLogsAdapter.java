/*
 * Shows a project's activity log as one RecyclerView list that mixes date header strings,
 * ProjectLog entries and a trailing loading row. getItemViewType picks the row kind from each
 * element's runtime type, and onCreateViewHolder and onBindViewHolder branch on that kind to
 * inflate and fill the matching holder. Callers append pages with setProjectLogs and add a loading
 * row with addObject. They remove rows by position with removeLog and swap one changed entry in
 * place with updateProjectLogs.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectLog;
import ir.soldafen.mahansocial.Utilities.PersianNumber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProjectLogsAdapter extends RecyclerView.Adapter<ProjectLogsAdapter.ViewHolder> {

    private Context context;

    /**
     * Order is display order. A String is a header, a ProjectLog is an entry, and anything else
     * becomes a progress row.
     */
    private List<Object> projectLogs;

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder.
     */
    private int HEADER_TYPE = 1;
    private int ITEM_TYPE = 2;
    private int PROGRESS_TYPE = 3;

    public ProjectLogsAdapter(Context context) {
        this.context = context;
        projectLogs = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == HEADER_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_project_logs_header_item, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_project_logs_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_progress_bar_item, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        if (getItemViewType(position) == HEADER_TYPE) {

            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Header strings are shown as given after passing through
            // PersianNumber.setPersianNumbers.
            headerViewHolder.tvDate.setText(PersianNumber.setPersianNumbers((String) projectLogs.get(position)));

        } else if (getItemViewType(position) == ITEM_TYPE) {

            Calendar calendar = Calendar.getInstance();
            // The log date holds epoch milliseconds as text, and parseLong throws on anything
            // else. Hours and minutes come out in the device's default time zone and are padded by
            // %02d, so 9:05 becomes 09:05.
            calendar.setTimeInMillis(Long.parseLong(((ProjectLog) projectLogs.get(position)).getDate()));
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.tvTime.setText(PersianNumber.setPersianNumbers(String.format("%02d:%02d", calendar.getTime().getHours(), calendar.getTime().getMinutes())));
            // strip HTML tags from the log text
            itemViewHolder.tvLogContent.setText(((ProjectLog) projectLogs.get(position)).getText().replaceAll("\\<.*?\\>", ""));
            itemViewHolder.tvUserName.setText(((ProjectLog) projectLogs.get(position)).getLog_user_name());
        }
    }

    @Override
    public int getItemCount() {
        return projectLogs.size();
    }

    /**
     * The constructor starts with an empty list, so each call appends the given page after the
     * rows already held and then refreshes the whole list.
     */
    public void setProjectLogs(List<Object> list) {

        if (projectLogs == null) {
            projectLogs = list;
        } else {
            projectLogs.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Finds the first ProjectLog whose log id equals the given one, replaces it and refreshes only
     * that row. Headers and progress rows are skipped, and with no match nothing changes.
     */
    public void updateProjectLogs(ProjectLog log) {

        for (int i = 0; i < projectLogs.size(); i++) {

            if (projectLogs.get(i) instanceof ProjectLog) {
                if (((ProjectLog) projectLogs.get(i)).getLog_id().equals(log.getLog_id())) {

                    projectLogs.set(i, log);
                    this.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Only ProgressBar objects are accepted and are appended at the end, so the loading row sits
     * below the last entry. Other objects are ignored.
     */
    public void addObject(Object object) {

        if (object instanceof ProgressBar) {

            projectLogs.add(projectLogs.size(), object);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes a row of any kind by index, such as the trailing progress row. The index must be in
     * range.
     */
    public void removeLog(int position) {

        projectLogs.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it reach the screen only after a
     * notify call.
     */
    public List<Object> getProjectLogs() {
        return projectLogs;
    }

    /**
     * Being final keeps subclasses from changing the mapping that the casts in onBindViewHolder
     * depend on.
     */
    @Override
    public final int getItemViewType(int position) {

        if (projectLogs.get(position) instanceof String) {
            return HEADER_TYPE;
        } else if (projectLogs.get(position) instanceof ProjectLog) {
            return ITEM_TYPE;
        } else {
            return PROGRESS_TYPE;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class ItemViewHolder extends ViewHolder {

        TextView tvUserName, tvTime, tvLogContent;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvLogContent = itemView.findViewById(R.id.tvLogContent);
        }
    }

    /**
     * Holds the loading row's bar, which onBindViewHolder never touches.
     */
    public class ProgressViewHolder extends ViewHolder {

        ProgressBar pbg;

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            pbg = itemView.findViewById(R.id.pgb);
        }
    }

    public class HeaderViewHolder extends ViewHolder {

        TextView tvDate;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
        }

    }
}
