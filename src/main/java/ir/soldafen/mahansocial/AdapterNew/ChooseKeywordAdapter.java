/*
 * Shows keywords as rows, each with its title and a remove icon that status 1 hides and any other
 * status shows. Tapping the icon deletes that keyword from the list the caller passed in, which
 * the adapter holds by reference, then calls the callback with null. The adapter calls no notify
 * method itself, so redrawing is left to whoever receives the callback.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.Model.Keyword;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class ChooseKeywordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Keyword> keywordList;
    final Context context;
    keywordChooseResultCallback keywordChooseResultCallback ;
    /**
     * Only compared with 1: that value hides the remove icon on every row, and anything else shows
     * it.
     */
    int status;


    public ChooseKeywordAdapter(Context context, List<Keyword> keywordList,final keywordChooseResultCallback keywordChooseResultCallback , int status) {
        this.context = context;
        this.keywordList=keywordList;
        this.keywordChooseResultCallback=keywordChooseResultCallback;
        this.status=status;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.keyword_item, parent, false);

        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder holder1 = (ViewHolder) holder;

        /*Setting the objects in the holder views*/
        holder1.tvlistTitle.setText(keywordList.get(position).getTitle());



        // Visibility is reset on every bind because a recycled holder may still carry the state it
        // had for another row.
        if(status==1){
            holder1.iv_removeLabel.setVisibility(View.GONE);
        }else{
            holder1.iv_removeLabel.setVisibility(View.VISIBLE);

        }
        holder1.iv_removeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View itemview) {
                // Removes by the position captured when this row was bound, acting directly on the
                // caller's list.
                keywordList.remove(position);
                if (keywordChooseResultCallback!=null){
                    keywordChooseResultCallback.refreshChoosesKeywords(null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return keywordList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvlistTitle;
        ImageView iv_removeLabel;

        public ViewHolder(View view) {
            super(view);

            tvlistTitle= (TextView) view.findViewById(R.id.tvKeyWordName);
            iv_removeLabel= (ImageView) view.findViewById(R.id.deletelabelkeyword);
        }
    }
}
