/*
 * Shows the received-letters list in a RecyclerView with pull-to-refresh. onViewCreated starts
 * from an empty ServerResponseRecivedMessageList and finds the list, progress bar and swipe
 * layout. It then builds a MessageAdapter with type "inbox" and an empty folder id, passing it
 * those views and the list. A refresh discards the list and installs a new adapter with the same
 * arguments, so each refresh starts from an empty list.
 */
package ir.soldafen.mahansocial.Cartable.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Adapter.MessageAdapter;
import ir.soldafen.mahansocial.Model.MahanMessage.ServerResponseRecivedMessageList;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;

public class ReceiveEmailFragment extends Fragment {

    private RecyclerView rcEmails;

    /**
     * Replaced by a fresh instance in onViewCreated before any adapter sees it.
     */
    private ServerResponseRecivedMessageList messages=new ServerResponseRecivedMessageList();

    private MessageAdapter messageAdapter;

    private ProgressBar progressBar;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_receive_email, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up only when the fragment has a view, since everything below needs it.
        if(getView()!=null)
        {
            messages = new ServerResponseRecivedMessageList();
            messages.setRows(new ArrayList<>());
            rcEmails=(RecyclerView)getView().findViewById(R.id.rcEmails);
            progressBar=(ProgressBar)getView().findViewById(R.id.progressBar);
            swipeRefreshLayout=(SwipeRefreshLayout)getView().findViewById(R.id.swipeRefreshList);

            // Zeroing rows and count gives the adapter an empty starting state.
            if(messages.getRows()!=null)
            {
                messages.getRows().clear();
                messages.setCount(0);
            }
            // The null second argument is the same in both adapter constructions, and the empty
            // string is the folder id used for the inbox.
            messageAdapter=new MessageAdapter(getContext(),null,swipeRefreshLayout,rcEmails,messages,"inbox","",progressBar);
            rcEmails.setAdapter(messageAdapter);

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A new list object is built rather than clearing the old one, so the new
                    // adapter shares no rows with the adapter it replaces.
                    messages = new ServerResponseRecivedMessageList();
                    messages.setRows(new ArrayList<>());
                    messages.getRows().clear();
                    messages.setCount(0);
                    // The same arguments as the first construction, so a refresh behaves like a
                    // fresh start.
                    messageAdapter=new MessageAdapter(getContext(),null,swipeRefreshLayout,rcEmails,messages,"inbox","",progressBar);
                    rcEmails.setAdapter(messageAdapter);

                }
            });
        }
    }
}
