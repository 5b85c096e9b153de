/*
 * Supplies project suggestions to an autocomplete field by matching names against a
 * case-insensitive prefix. The filter searches tempItems, a snapshot taken at construction, then
 * clears and refills the adapter with the matches. The ArrayAdapter is built on the same projects
 * list, so clear and add change projects itself. As a result, getCount and getItem follow the
 * current suggestions while tempItems keeps the full set. A chosen suggestion is turned back into
 * its project name.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectAutoCompleteAdapter extends ArrayAdapter<Project> {
    private final Context context;
    private final List<Project> projects;
    private final List<Project> tempItems;
    private LayoutInflater mInflater = null;

    public ProjectAutoCompleteAdapter(@NonNull Context context, @NonNull List<Project> projects) {
        super(context, R.layout.layout_project_auto_complete_item, projects);
        this.context = context;
        this.projects = projects;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Full copy of the projects, used as the source when filtering
        tempItems = new ArrayList<>(projects);
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        try {
            if (convertView == null) {
                // The context must be an Activity for this cast. Any exception in this block is
                // printed, and the view is returned as it stands.
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_project_auto_complete_item, parent, false);
            }
            final Project project = getItem(position);
            TextView projectName = convertView.findViewById(R.id.tvProjectName);
            projectName.setText(project.getProject_name());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Nullable
    @Override
    public Project getItem(int position) {
        return projects.get(position);
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public long getItemId(int position) {
        // Each project id must be a decimal string that fits in a long, or Long.parseLong throws
        // NumberFormatException.
        return Long.parseLong(projects.get(position).getProject_id());
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return projectFilter;
    }

    /**
     * Created once per adapter, and getFilter always returns this same instance.
     */
    private Filter projectFilter = new Filter() {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((Project) resultValue).getProject_name();
        }

        // Runs on a worker thread, as android.widget.Filter does, and publishResults later runs on
        // the UI thread. For example, "ab" matches "Abc" but not "Cab".
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // Each search builds its own suggestions list, which publishResults reads later.
                List<Project> suggestions = new ArrayList<>();
                for (Project project : tempItems) {
                    // Every project in the snapshot needs a non-null name, since toLowerCase is
                    // called on it.
                    if (project.getProject_name().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(project);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint returns empty results with count 0, which publishResults
                // handles by clearing the list.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<Project> filterList = (ArrayList<Project>) results.values;
            // With matches, the shown list is replaced by them. With no matches, it is emptied,
            // and both paths notify the view.
            if (results != null && results.count > 0) {
                clear();
                for (Project users : filterList) {
                    add(users);
                }
                notifyDataSetChanged();
            } else {
                clear();
                notifyDataSetChanged();
            }
        }
    };

}
