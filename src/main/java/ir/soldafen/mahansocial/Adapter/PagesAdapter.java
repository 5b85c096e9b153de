/*
 * Shows a list of pages as rows with a name and a round picture, and opens ShowPageFeedsActivity
 * with the page's id and title when a row is tapped. Two lists work together: pages keeps every
 * entry, and filteredPages holds the rows actually displayed. The Filter from getFilter searches
 * pages on a background thread and hands its result to publishResults on the UI thread.
 * publishResults replaces filteredPages and redraws the rows. Binding, item count and click
 * handling all read filteredPages, so they always follow the latest published query.
 */
package ir.soldafen.mahansocial.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Model.Page;
import ir.soldafen.mahansocial.Page.Activity.ShowPageFeedsActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class PagesAdapter extends RecyclerView.Adapter<PagesAdapter.ViewHolder> implements Filterable {

    /**
     * Starts as a separate copy of pages, made in the constructor, and is replaced as a whole each
     * time a filter result is published.
     */
    private List<Page> filteredPages=new ArrayList<>();
    /**
     * Source list for every query. After an empty query, filteredPages points at this same object,
     * so later changes to it show in the rows without filtering again.
     */
    private List<Page> pages;
    private Context context;
    public PagesAdapter(Context context, List<Page> pages) {
        this.context = context;
        this.pages=pages;
        this.filteredPages.addAll(this.pages);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A null title is shown as empty text, so a recycled row does not keep the previous page's
        // name.
        if (filteredPages.get(position).getTitle()!=null)holder.tvName.setText(filteredPages.get(position).getTitle()); else holder.tvName.setText("");
        if (filteredPages.get(position).getImage_path() != null) {
            // The image URL is the site address, a slash, then the stored path. For example, a
            // path of "img/p1.png" loads SITE_ADDRESS + "/img/p1.png", cropped to a circle.
            Picasso.with(context).load(WebConf_v2.SITE_ADDRESS + "/" + filteredPages.get(position).getImage_path()).transform(new CircleTransform()).into(holder.imgViewPagePic);
        } else {
            // Cancelling first stops a load still pending from this view's earlier binding from
            // later replacing the placeholder.
            Picasso.with(context).cancelRequest(holder.imgViewPagePic);
            holder.imgViewPagePic.setImageResource(R.drawable.profile_list_group);
        }

        // The listener keeps the position from bind time and reads filteredPages when clicked, so
        // it uses whichever list is current at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShowPageFeedsActivity.class);
                intent.putExtra("pageId", filteredPages.get(position).getPage_id());
                intent.putExtra("pageTitle", filteredPages.get(position).getTitle());

                context.startActivity(intent);

            }
        });


    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgViewPagePic;
        private TextView tvMemberCount;
        private TextView tvName;

        public ViewHolder(View view) {
            super(view);
            imgViewPagePic = (ImageView) view.findViewById(R.id.imgViewPagePic);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvMemberCount = (TextView) view.findViewById(R.id.tvMemberCount);

        }
    }


    @Override
    public int getItemCount() {
        // Counts only the rows that passed the current filter, not the full pages list.
        return filteredPages.size();
    }

    @Override
    public Filter getFilter() {

        // The shown list stays as it is until publishResults assigns the result.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Page> result;
                // An empty query matches everything by pointing the result at the full pages
                // list itself.
                if (charString.isEmpty()) {

                    result = pages;
                } else {
                    List<Page> filteredList = new ArrayList<>();
                    for (Page page : pages) {
                        // Matching is a case-insensitive substring test. Query "ne" matches title
                        // "News" because "news" contains "ne". Pages with a null title never match
                        // a non-empty query.
                        if ((page.getTitle() != null) && page.getTitle()
                                .toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(page);
                        }
                    }
                    // drop duplicate matches
                    HashSet hs = new LinkedHashSet();
                    // The set removes duplicates according to Page equality. The resulting order
                    // follows the original list.
                    hs.addAll(filteredList);
                    filteredList.clear();
                    filteredList.addAll(hs);
                    result = filteredList;

                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The adapter swaps in the new list reference and then redraws every row, since it
                // does not work out which rows changed.
                filteredPages = (ArrayList<Page>) filterResults.values;
                notifyDataSetChanged();


            }
        };
    }
}
