/*
 * Lists either the sent letters or one folder's letters, depending on the "folder" argument stored
 * by newInstance. With no folder, itemType stays "sentbox" and the folder id is empty. A button
 * then opens MessageActivity for writing a new letter. With a folder, itemType becomes "inbox" and
 * the button is hidden. onViewCreated finds views and wires the listeners, and onResume, which
 * runs after it, builds the MessageAdapter. So the list is rebuilt on every resume, including
 * after returning from MessageActivity, and also on pull-to-refresh.
 */
package ir.soldafen.mahansocial.Cartable.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Adapter.MessageAdapter;
import ir.soldafen.mahansocial.Cartable.Activity.MessageActivity;
import ir.soldafen.mahansocial.Cartable.Model.Folder;
import ir.soldafen.mahansocial.Model.MahanMessage.ServerResponseRecivedMessageList;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;

public class SentEmailFragment extends Fragment {

    private RecyclerView rcEmails;

    private FloatingActionButton fabAddNewEmail;

    private ServerResponseRecivedMessageList messages=new ServerResponseRecivedMessageList();

    /**
     * After onViewCreated this is never null; a placeholder with an empty id stands in for the
     * sent box, and onResume relies on that.
     */
    private Folder folder;

    private MessageAdapter messageAdapter;

    private ProgressBar progressBar;

    /**
     * Starts as "sentbox" and switches to "inbox" only when a folder argument is present; every
     * adapter built here receives it.
     */
    String itemType="sentbox";

    private SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sent_email, container, false);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getView()!=null)
        {
            rcEmails=(RecyclerView)getView().findViewById(R.id.rcEmails);
            progressBar=(ProgressBar)getView().findViewById(R.id.progressBar);
            swipeRefreshLayout=(SwipeRefreshLayout)getView().findViewById(R.id.swipeRefreshList);
            fabAddNewEmail=(FloatingActionButton)getView().findViewById(R.id.fabAddNewEmail);
            // newInstance puts "folder" into the arguments; when it is null the sent box is
            // shown.
            folder=(Folder)getArguments().getSerializable("folder");
            if(folder==null){
                // The placeholder lets later calls to folder.getFolder_id() return "" instead of
                // failing.
                folder=new Folder();
                folder.setName("");
                folder.setFolder_id("");
            }else {
                itemType="inbox";
                // Inside a folder, the compose button is hidden.
                fabAddNewEmail.setVisibility(View.GONE);
            }
            // The field's initial instance may have no rows list, hence the null check before
            // clearing.
            if(messages.getRows()!=null)
            {
                messages.getRows().clear();
                messages.setCount(0);
            }

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A fresh list, so the rebuilt adapter shares nothing with the one it
                    // replaces.
                    messages = new ServerResponseRecivedMessageList();
                    messages.setRows(new ArrayList<>());
                    messages.getRows().clear();
                    messages.setCount(0);
                    // The refresh path passes the swipe layout to the adapter, while onResume
                    // passes null in that position.
                    messageAdapter=new MessageAdapter(getContext(),null,swipeRefreshLayout,rcEmails,messages,itemType,folder.getFolder_id(),progressBar);
                    rcEmails.setAdapter(messageAdapter);

                }
            });

            fabAddNewEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(),MessageActivity.class);
                    // Returning from MessageActivity resumes this fragment, and onResume rebuilds
                    // the list.
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Guards the rebuild in case the list field is null before the rows are cleared.
        if (messages==null)
            messages = new ServerResponseRecivedMessageList();
        if(messages.getRows()!=null)
        {
            messages.getRows().clear();
            messages.setCount(0);
        }
        // rcEmails and folder are set in onViewCreated, which runs before onResume, so both are
        // available here.
        messageAdapter=new MessageAdapter(getContext(),null,null,rcEmails,messages,itemType,folder.getFolder_id(),progressBar);
        rcEmails.setAdapter(messageAdapter);
    }

    /**
     * Factory for this fragment; pass null to show the sent box, or a Folder to show that folder's
     * letters as "inbox".
     */
    public static SentEmailFragment newInstance(Folder folder)
    {
        Bundle args=new Bundle();
        // Stored as a Serializable because onViewCreated reads it back with getSerializable under
        // the same "folder" key.
        args.putSerializable("folder",folder);

        SentEmailFragment fragment=new SentEmailFragment();
        fragment.setArguments(args);

        return fragment;
    }
}
