/*
 * Renders the list of level titles as tabs. A tap sends both the tab's index and its title, read
 * from that same list at tap time, to TabInterface, so the implementation gets the title without
 * holding its own copy.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.interfaces.TabInterface;

import java.util.List;

import org.json.JSONException;

/**
 * The breadcrumb tabs above a tree list: one tab per level opened; tapping a tab reports its
 * position and title to TabInterface.
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

    private Context context;
    private List<String> tabs;
    private TabInterface tabInterface;

    public TabAdapter(Context context, List<String> tabs, TabInterface tabInterface) {
        this.context = context;
        this.tabs = tabs;
        this.tabInterface = tabInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_tab, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tabTxt.setText(tabs.get(position));
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tabTxt;

        public ViewHolder(View view) {
            super(view);
            tabTxt = (TextView) view.findViewById(R.id.tab_txt);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the tab's current index, so a tab bound earlier
                    // still reports correctly after tabs are added or removed and the adapter is
                    // notified.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        try {
                            // The title is read from tabs at tap time; if the caller has changed
                            // the list, the entry now at that index is what gets sent. A
                            // JSONException from the callback is only printed.
                            tabInterface.selectedItem(position, tabs.get(position));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
