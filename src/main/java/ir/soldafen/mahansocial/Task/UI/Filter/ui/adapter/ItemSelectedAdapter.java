/*
 * Lists options with a check icon shown for each selected one and forwards row taps to a
 * GetProjectsLabelClickCallback. At bind time each row gets a click listener carrying its position
 * and the icon visibility just set, so the receiver learns whether the row looked selected; the
 * adapter itself never changes an option's flag. setGetProjectsLabelClickCallback must be called
 * before rows are bound, or those rows get no listener.
 */
package ir.soldafen.mahansocial.Task.UI.Filter.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsLabelClickCallback;
import ir.soldafen.mahansocial.Task.UI.Filter.model.Options;

import java.util.List;

public class ItemSelectedAdapter extends RecyclerView.Adapter<ItemSelectedAdapter.ViewHolder> {

    private Context context;
    /**
     * Null until setItems; getItemCount and binding read it directly, so setItems must come before
     * the list is laid out.
     */
    private List<Options> options;
    private GetProjectsLabelClickCallback getProjectsLabelClickCallback = null;

    public ItemSelectedAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ItemSelectedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.selected_item_view, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemSelectedAdapter.ViewHolder viewHolder, final int i) {
        viewHolder.tvItem.setText(this.options.get(i).getTitle());
        // This visibility is the selection state the tap listener reports back.
        viewHolder.imvSelected.setVisibility(this.options.get(i).isSelected() ? View.VISIBLE : View.INVISIBLE);

        // When no callback is set a null listener is passed, which also drops any listener left on
        // a recycled row.
        viewHolder.itemView.setOnClickListener(itemClick(i, viewHolder.imvSelected.getVisibility()));

    }

    /**
     * Both values are captured when the row is bound, so a tap reports the state as of the last
     * bind; callers that change flags rebind through notify calls to keep them current.
     */
    private View.OnClickListener itemClick(final int position, final int visibilty) {
        View.OnClickListener idItem;
        if (this.getProjectsLabelClickCallback == null) {
            return null;
        }
        idItem = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again at tap time because the callback field can change after binding.
                if (ItemSelectedAdapter.this.getProjectsLabelClickCallback != null) {
                    ItemSelectedAdapter.this.getProjectsLabelClickCallback.getClickCallback(position, visibilty);
                }
            }
        };

        return idItem;
    }


    @Override
    public int getItemCount() {
        return options.size();
    }

    public void setItems(List<Options> options) {
        // For the same list the reference is just kept: clearing and refilling from the very list
        // being cleared would empty it. Otherwise the list first handed in is refilled in place,
        // so anyone else holding it sees the new contents.
        if (this.options == null || this.options == options) {
            this.options = options;
        } else {
            this.options.clear();
            this.options.addAll(options);
        }
        notifyDataSetChanged();
    }

    public List<Options> getOptions() {
        return options;
    }

    public void setGetProjectsLabelClickCallback(GetProjectsLabelClickCallback getProjectsLabelClickCallback) {
        this.getProjectsLabelClickCallback = getProjectsLabelClickCallback;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItem;
        private ImageView imvSelected;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tvItem);
            imvSelected = itemView.findViewById(R.id.imvSelected);
        }
    }
}
