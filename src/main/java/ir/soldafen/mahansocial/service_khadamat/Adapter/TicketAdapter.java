/*
 * Uses two view types. Position 0 always gets the new-ticket layout, and every later position gets
 * a ticket row bound from the same index of tickets. The list itself supplies the row count, so
 * tickets needs an entry at index 0 for the new-ticket row to appear; that entry's data is never
 * shown. The new-ticket tap calls TicketInterface with no arguments, and ticket rows get no tap
 * handler here.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.soldafen.mahansocial.IdroClass.Model.call.Ticket.TicketItem;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.interfaces.TicketInterface;

import java.util.List;

import org.json.JSONException;

/**
 * Lists the user's tickets. Row 0 is the placeholder the activity keeps there: it shows the
 * "new ticket" row, whose tap reports to TicketInterface.
 */
public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NEW = 0;
    private static final int TYPE_TICKET = 1;

    private Context context;
    private List<TicketItem> tickets;
    private TicketInterface ticketInterface;

    public TicketAdapter(Context context, List<TicketItem> tickets, TicketInterface ticketInterface) {
        this.context = context;
        this.tickets = tickets;
        this.ticketInterface = ticketInterface;
    }

    @Override
    public int getItemViewType(int position) {
        // With three entries in tickets, the rows are the new-ticket row followed by tickets 1 and
        // 2. An empty list shows nothing, not even the new-ticket row.
        return position == 0 ? TYPE_NEW : TYPE_TICKET;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == TYPE_NEW) {
            return new NewViewHolder(inflater.inflate(R.layout.row_new_ticket, viewGroup, false));
        }
        return new TicketViewHolder(inflater.inflate(R.layout.row_ticket, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The new-ticket row has nothing to bind, so only ticket holders are filled. Their
        // position equals the list index because the placeholder occupies index 0.
        if (holder instanceof TicketViewHolder) {
            TicketViewHolder ticketHolder = (TicketViewHolder) holder;
            TicketItem ticket = tickets.get(position);
            ticketHolder.subjectTxt.setText(ticket.getSubject());
            ticketHolder.statusTxt.setText(ticket.getLastStatusTitle());
            ticketHolder.dateTxt.setText(ticket.getDateCreated());
        }
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    public class NewViewHolder extends RecyclerView.ViewHolder {
        public NewViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // No position is passed, since there is only one such row. A JSONException
                        // from the callback is printed and ignored.
                        ticketInterface.selectedItem();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public class TicketViewHolder extends RecyclerView.ViewHolder {
        private TextView subjectTxt;
        private TextView statusTxt;
        private TextView dateTxt;

        public TicketViewHolder(View view) {
            super(view);
            subjectTxt = (TextView) view.findViewById(R.id.ticket_subject);
            statusTxt = (TextView) view.findViewById(R.id.ticket_status);
            dateTxt = (TextView) view.findViewById(R.id.ticket_date);
        }
    }
}
