/*
 * Shows news Item records as row_news rows, each filled with its title, created date and summary.
 * The summary's HTML is turned into plain text, and the summary is hidden when it is null or
 * empty. A tap on a row's card goes through the holder, which reads its current adapter position
 * and passes it to NewsInterface.selectedItem.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;

import ir.soldafen.mahansocial.IdroClass.Model.call.news.Item;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.interfaces.NewsInterface;

import java.util.List;

import org.json.JSONException;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private Context context;
    private List<Item> items;
    private NewsInterface newsInterface;


    public NewsAdapter(Context context, List<Item> items, NewsInterface newsInterface) {
        this.context = context;
        this.items = items;
        this.newsInterface = newsInterface;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_news, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.titleTxt.setText(items.get(position).getTitle());
        // Visibility is set on both branches because holders are recycled; an empty string counts
        // the same as null.
        if (items.get(position).getSummary() != null && !"".equals(items.get(position).getSummary())) {
            holder.descTxt.setVisibility(View.VISIBLE);
            removeHtmlTags(holder, items.get(position).getSummary());
        } else {
            holder.descTxt.setVisibility(View.GONE);
        }
        holder.dateTxt.setText(items.get(position).getCreatedDate());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private MaterialRippleLayout card;
        private TextView titleTxt;
        private TextView descTxt;
        private TextView dateTxt;

        public ViewHolder(View view) {
            super(view);

            titleTxt = (TextView) view.findViewById(R.id.news_title);
            descTxt = (TextView) view.findViewById(R.id.news_desc);
            dateTxt = (TextView) view.findViewById(R.id.news_date);
            card = (MaterialRippleLayout) view.findViewById(R.id.news_card);

            card.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The position is read at click time, and a holder whose item was removed or
                    // is still waiting for layout reports NO_POSITION, so the tap is ignored.
                    int position = getAdapterPosition();
                    if(position != RecyclerView.NO_POSITION) {
                        try {
                            newsInterface.selectedItem(position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Html.fromHtml parses the markup, using FROM_HTML_MODE_LEGACY on API 24 and above and the
     * single-argument form below that; String.valueOf then drops the spans, so "<b>Hi</b> there"
     * shows as "Hi there".
     */
    public void removeHtmlTags(ViewHolder holder, String htmlString) {
        String parsed;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            parsed = String.valueOf(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY));
            holder.descTxt.setText(parsed);
        } else {
            parsed = String.valueOf(Html.fromHtml(htmlString));
            holder.descTxt.setText(parsed);
        }
    }
}
