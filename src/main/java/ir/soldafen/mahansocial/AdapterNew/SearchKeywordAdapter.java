package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.soldafen.mahansocial.Model.Keyword;
import ir.soldafen.mahansocial.R;

import java.util.List;

/**
 * Lists the keywords found for the typed text and reports a tapped one through the callback.
 */
public class SearchKeywordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final Context context;
    List<Keyword> keywordList;
    keywordChooseResultCallback keywordChooseResultCallback;

    public SearchKeywordAdapter(Context context, List<Keyword> keywordList, keywordChooseResultCallback keywordChooseResultCallback) {
        this.context = context;
        this.keywordList = keywordList;
        this.keywordChooseResultCallback = keywordChooseResultCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.label_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.tvlistTitle.setText(keywordList.get(position).getTitle());
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keywordChooseResultCallback.refreshChoosesKeywords(keywordList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return keywordList == null ? 0 : keywordList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvlistTitle;

        public ViewHolder(View view) {
            super(view);
            tvlistTitle = (TextView) view.findViewById(R.id.TV_listName);
        }
    }
}
