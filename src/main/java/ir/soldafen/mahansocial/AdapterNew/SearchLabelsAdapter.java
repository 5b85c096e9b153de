package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import ir.soldafen.mahansocial.Model.Label;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists labels and reports a tapped one through the callback; filtering fills filteredLabels, which
 * binding and counting read.
 */
public class SearchLabelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
   /*
* for filter and search in list of label */
   private List<Label> filteredLabels = new ArrayList<>();

   final Context context;

   List<Label> labelList;
    // Callback notified when a label is chosen
    labelChooseResultCallback labelChooseResultCallback;

    public SearchLabelsAdapter(Context context, List<Label> labelList, labelChooseResultCallback labelChooseResultCallback) {
        this.context = context;

        this.labelList = labelList;
        this.labelChooseResultCallback = labelChooseResultCallback;
        // Starts as a copy of the full list, so an empty query shows everything.
        filteredLabels.addAll(labelList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.label_list_item, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh= (ViewHolder) holder;
        // Uses filteredLabels, so rows show the filtered set.
        vh.tvlistTitle.setText(filteredLabels.get(position).label_title);

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the label at tap time by the position captured when bound; if the list
                // shrinks first, this can go out of range.
                labelChooseResultCallback.refreshChoosesLabels(filteredLabels.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        return filteredLabels.size();
    }



    @Override
   public Filter getFilter() {
       return new Filter() {

           @Override
           protected FilterResults performFiltering(CharSequence charSequence) {

               // A null query throws here, since toString is called without a check.
               String charString = charSequence.toString();

               // Empty query: filteredLabels becomes the same list object as labelList, not a
               // copy.
               if (charString.isEmpty()) {

                   filteredLabels = labelList;

               } else {

                   ArrayList<Label> filteredList = new ArrayList<>();

                   for (Label row : labelList) {

                       // case-insensitive match on the label title
                       if (row.getLabel_title()!= null && row.getLabel_title().toLowerCase().contains(charString.toLowerCase())) {
                           filteredList.add(row);

                       }
                   }

                   // remove duplicates
                   Set<Label> s = new HashSet();
                   s.addAll(filteredList);
                   filteredList.clear();
                   filteredList.addAll(s);
                   filteredLabels = filteredList;
               }

               FilterResults filterResults = new FilterResults();
               filterResults.values = filteredLabels;
               return filterResults;
           }


           @Override
           protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
               // Cast to ArrayList fails when labelList is another List type, since the
               // empty-query path returns labelList itself.
               filteredLabels = (ArrayList<Label>) filterResults.values;
               notifyDataSetChanged();
           }
       };
   }





   // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView tvlistTitle;

        public ViewHolder(View view) {
            super(view);
          tvlistTitle= (TextView)view.findViewById(R.id.TV_listName);

        }


    }
}
