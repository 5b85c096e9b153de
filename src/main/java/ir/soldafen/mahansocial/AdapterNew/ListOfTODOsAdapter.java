package ir.soldafen.mahansocial.AdapterNew;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.Activity.AddTodoFromMainPage;
import ir.soldafen.mahansocial.Class.ListOfTODOes;
import ir.soldafen.mahansocial.Class.TodoWidgetProvider;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class ListOfTODOsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * An Activity rather than a plain Context is needed because each tap calls finish() on it.
     */
    final Activity context;
    private List<ListOfTODOes> listOfTODOes;
    /**
     * Only the value 1 selects the broadcast-only path; any other value, such as 0, also opens
     * AddTodoFromMainPage.
     */
    private int fromWidget;

    List<String> ListIds = new ArrayList<>();

    public ListOfTODOsAdapter(final Activity context, List<ListOfTODOes> TODOes, final int fromWidget) {

        this.context = context;
        this.listOfTODOes = TODOes;
        this.fromWidget = fromWidget;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.todolist_item, parent, false);
        ListOfTODOsAdapter.ViewHolder viewHolder = new ListOfTODOsAdapter.ViewHolder(itemView);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever creates this class's ViewHolder.
        ViewHolder TODOHolder = (ViewHolder) holder;

        TODOHolder.tvlistTitle.setText(listOfTODOes.get(position).getList_name());
        TODOHolder.RL_TODO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromWidget == 1) {
                    try {
                        Intent intent = new Intent(context, TodoWidgetProvider.class);
                        intent.setAction("ir.soldafen.mahansocial.TEXT_CHANGED");
                        intent.putExtra("ListName", listOfTODOes.get(position).getList_name());
                        intent.putExtra("ListId", listOfTODOes.get(position).getId());
                        // Request code 0 with FLAG_CANCEL_CURRENT cancels any matching earlier
                        // PendingIntent and makes a new one, so the broadcast carries this tap's
                        // extras rather than stale ones.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        pendingIntent.send();
                        // finish() is inside the try, so if send() throws CanceledException the
                        // activity stays open.
                        context.finish();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        Intent intent = new Intent(context, TodoWidgetProvider.class);
                        intent.setAction("ir.soldafen.mahansocial.TEXT_CHANGED");
                        intent.putExtra("ListName", listOfTODOes.get(position).getList_name());
                        intent.putExtra("ListId", listOfTODOes.get(position).getId());
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                    // This runs whether or not the broadcast above was sent, because the catch
                    // only logs.
                    Intent intent = new Intent(context, AddTodoFromMainPage.class);
                    intent.putExtra("ListName", listOfTODOes.get(position).getList_name());
                    intent.putExtra("ListId", listOfTODOes.get(position).getId());
                    context.startActivity(intent);
                    // Finishing after startActivity removes this list screen from the back stack,
                    // so Back from the new screen does not return here.
                    context.finish();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listOfTODOes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvlistTitle;
        ImageView imgViewListIcon;
        RelativeLayout RL_TODO;

        public ViewHolder(View itemView) {
            super(itemView);
            tvlistTitle = (TextView) itemView.findViewById(R.id.TV_listName);
            imgViewListIcon = (ImageView) itemView.findViewById(R.id.ImgView_listIcon);
            RL_TODO = (RelativeLayout) itemView.findViewById(R.id.RL_TODO);
        }

    }


}
