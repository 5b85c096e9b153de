// Stand-in for the lb.library pinned-header list library, written for this project.
package lb.library;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are grouped in sections (a SectionIndexer the subclass sets) and that
 * can be filtered: getFilter() keeps the items of getOriginalList() that doFilter accepts.
 * The first row of each section shows the section title in its header view.
 */
public abstract class SearchablePinnedHeaderListViewAdapter<T> extends BaseAdapter
        implements SectionIndexer, Filterable {

    private SectionIndexer sectionIndexer;
    private List<T> filteredList;

    /** Whether the item stays in the list for the typed constraint. */
    public abstract boolean doFilter(T item, CharSequence constraint);

    public abstract ArrayList<T> getOriginalList();

    public abstract CharSequence getSectionTitle(int sectionIndex);

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
    }

    @Override
    public Object[] getSections() {
        return sectionIndexer == null ? new Object[0] : sectionIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return sectionIndexer == null ? 0 : sectionIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionIndexer == null ? 0 : sectionIndexer.getSectionForPosition(position);
    }

    /** Whether the row at this position starts its section. */
    private boolean isFirstInSection(int position) {
        return sectionIndexer != null && getPositionForSection(getSectionForPosition(position)) == position;
    }

    /** Shows the section title on the first row of a section and hides it (and the divider) elsewhere. */
    protected void bindSectionHeader(TextView headerView, View dividerView, int position) {
        boolean first = isFirstInSection(position) && getSections().length > 0;
        if (headerView != null) {
            headerView.setVisibility(first ? View.VISIBLE : View.GONE);
            if (first) {
                headerView.setText(getSectionTitle(getSectionForPosition(position)));
            }
        }
        if (dividerView != null) {
            dividerView.setVisibility(first ? View.GONE : View.VISIBLE);
        }
    }

    private List<T> shownList() {
        return filteredList != null ? filteredList : getOriginalList();
    }

    @Override
    public int getCount() {
        List<T> list = shownList();
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        List<T> list = shownList();
        return list == null || position < 0 || position >= list.size() ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<T> kept = new ArrayList<>();
                List<T> original = getOriginalList();
                if (original != null) {
                    for (T item : original) {
                        if (doFilter(item, constraint)) {
                            kept.add(item);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = kept;
                results.count = kept.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredList = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
