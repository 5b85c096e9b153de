/*
 * Shows the archived chat rooms in a list and lets the user pull to refresh or open the
 * add-group-or-channel screen. The fragment is its own view and receives every callback itself:
 * onAttach builds the database and Volley helpers, and onCreateView hands them with the widgets to
 * a new interactor and presenter, then asks the database for archived rooms. A pull-to-refresh
 * goes to the server. When the server reply arrives through openRooms or updateRooms, the fragment
 * reloads from the database instead of using the returned list, and getRoomListFromDb then fills
 * the list.
 */
package ir.soldafen.mahansocial.Chat.UI.Fragment.ArchievedChatsFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Activity.ShowListOfFriends;
import ir.soldafen.mahansocial.Chat.Adapter.ArchievedChatsAdapter;
import ir.soldafen.mahansocial.Chat.Callback.GetRoomListFromDbCallback;
import ir.soldafen.mahansocial.Chat.Callback.OpenRoomsCallback;
import ir.soldafen.mahansocial.Chat.Callback.UpdateRoomsCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;

import java.util.List;

public class ArchievedChatsFragment extends Fragment implements ArchievedChatsFragmentContract.archievedChatsFragmentView,OpenRoomsCallback, UpdateRoomsCallback,RefreshTokenCallback, GetRoomListFromDbCallback {

    private SwipeRefreshLayout swipeRefreshLayoutChatList;
    private RecyclerView rcAllChatList;
    private RecyclerView.LayoutManager layoutManager;
    private FloatingActionButton fabAddGroupOrChannel;
    private ArchievedChatsFragmentContract.archievedChatsFragmentPresenter presenter;
    private VolleyFunctions volleyFunctions;
    private ArchievedChatsAdapter archievedChatsAdapter;
    private OpenRoomsCallback openRoomsCallback;
    private HamsooDBHelper hamsooDBHelper;
    private GetRoomListFromDbCallback getRoomListFromDbCallback;
    private RefreshTokenCallback refreshTokenCallback;
    private UpdateRoomsCallback updateRoomsCallback;
    private ProgressBar progressBar;

    @Override
    public void onAttach(Context context) {
        // Runs before onCreateView, so the helpers and callback fields exist by the time the
        // interactor is built; all four callback fields point at this fragment.
        super.onAttach(context);
        volleyFunctions=new VolleyFunctions(context);
        hamsooDBHelper=new HamsooDBHelper(context);
        openRoomsCallback=this;
        updateRoomsCallback=this;
        refreshTokenCallback=this;
        getRoomListFromDbCallback=this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view=(ViewGroup) inflater.inflate(R.layout.all_chats_fragments,container,false);
        initialViews(view);

        // Built after initialViews because the interactor needs the progress bar and swipe layout
        // found there; the callbacks below use presenter, so they rely on this line having run.
        presenter=new ArchievedChatsFragmentPresenterImpl(this,new ArchievedChatsFragmentInteractorImpl(volleyFunctions,hamsooDBHelper,getRoomListFromDbCallback,openRoomsCallback,refreshTokenCallback,updateRoomsCallback,progressBar,swipeRefreshLayoutChatList));
        // The first load reads only the local database and makes no server call.
        presenter.requestRoomListFromDb();

        fabAddGroupOrChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addBtnClick();
            }
        });

        swipeRefreshLayoutChatList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner started by the pull stays on until getRoomListFromDb delivers the
                // reloaded database list.
                presenter.requestRoomListFromServer();
            }
        });

        return view;
    }

    /**
     * Must run before the presenter is built. It also gives the RecyclerView a vertical
     * LinearLayoutManager, which the RecyclerView needs before an adapter can show rows.
     */
    public void initialViews(ViewGroup view){
        swipeRefreshLayoutChatList =view.findViewById(R.id.swipeRefreshLayoutChatList);
        rcAllChatList =view.findViewById(R.id.rcAllChatList);
        layoutManager=new LinearLayoutManager(getContext());
        rcAllChatList.setLayoutManager(layoutManager);
        fabAddGroupOrChannel =view.findViewById(R.id.fabAddGroupOrChannel);
        progressBar =view.findViewById(R.id.progressBar);
    }

    @Override
    public void openRooms(List<Room> rooms) {
        // Ignores the rooms passed in and reloads from the database, so the screen shows only what
        // the archived-rooms query returns.
        presenter.requestRoomListFromDb();
    }

    @Override
    public void refreshToken(String volleyFunctionName, String response) {

    }

    @Override
    public void getRoomListFromDb(List<Room> rooms) {
        // The check turns the spinner off after a refresh and does nothing on the first load,
        // which was never a refresh.
        if (swipeRefreshLayoutChatList.isRefreshing()){
            swipeRefreshLayoutChatList.setRefreshing(false);
        }
        // Each delivered list gets a new adapter that replaces the old one and its data, instead
        // of updating the existing adapter.
        archievedChatsAdapter=new ArchievedChatsAdapter(getContext(),rooms);
        rcAllChatList.setAdapter(archievedChatsAdapter);
    }

    @Override
    public void showAddGroupOrChannelPage() {
        Intent intent=new Intent(getActivity(),ShowListOfFriends.class);
        // Starts the friends-list activity through the fragment's context, so the fragment has to
        // be attached when the add button is pressed.
        getContext().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears only the presenter's reference to this view; this fragment keeps its presenter
        // field.
        presenter.onDestroy();
    }

    @Override
    public void updateRooms(List<Room> rooms) {
        presenter.requestRoomListFromDb();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels queued Volley requests tagged "updateOpenRooms" when the fragment stops, so
        // their responses are not delivered to a fragment that is off screen.
        VolleySingleton.getInstance(getContext().getApplicationContext()).getRequestQueue().cancelAll("updateOpenRooms");
    }
}
