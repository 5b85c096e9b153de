/*
 * Shows chosen labels as rows with a title and a remove icon, hidden when status is 1 and shown
 * otherwise. The list is the caller's own object: tapping the icon removes the bound entry from
 * it, and addLabel appends to it. Neither step calls a notify method, so the display changes only
 * after the callback receiver or the caller refreshes it.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.Model.Label;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class ChooseLabelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Label> labelList;
    final Context context;
    labelChooseResultCallback labelChooseResultCallback;
    int status;


    public ChooseLabelsAdapter(Context context, List<Label> labelList, final labelChooseResultCallback labelChooseResultCallback , int status) {
        this.context = context;
        this.labelList=labelList;
        this.labelChooseResultCallback=labelChooseResultCallback;
        this.status=status;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.lable_item, parent, false);

        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this class's ViewHolder.
        final ViewHolder holder1 = (ViewHolder) holder;

        /*Setting the objects in the holder views*/
        holder1.tvlistTitle.setText(labelList.get(position).label_title);




        if(status==1){
           holder1.iv_removeLabel.setVisibility(View.GONE);
       }else{
           holder1.iv_removeLabel.setVisibility(View.VISIBLE);

       }
        holder1.iv_removeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View itemview) {
                // Uses the position from bind time, and the callback then gets null rather than
                // the changed list.
                labelList.remove(position);
                if (labelChooseResultCallback!=null){
                    labelChooseResultCallback.refreshChoosesLabels(null);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so removals and additions count as soon as the list changes.
        return labelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

         TextView tvlistTitle;
        ImageView iv_removeLabel;

        public ViewHolder(View view) {
            super(view);

            tvlistTitle= (TextView) view.findViewById(R.id.tvLableName);
            iv_removeLabel= (ImageView) view.findViewById(R.id.deletelabelkeyword);

        }
    }

    /**
     * Appends at the end of the shared list without notifying, so the new row shows only once the
     * RecyclerView is told of the change.
     */
    public void addLabel(Label allLabels) {
    this.labelList.add(allLabels);
    }
}
