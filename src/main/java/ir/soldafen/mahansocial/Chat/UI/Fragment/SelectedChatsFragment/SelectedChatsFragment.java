/*
 * Lists the chat rooms returned by the database helper's selected-rooms query, refreshes from the
 * server on a swipe, and opens the friends list from a floating button. The fragment is its own
 * callback for the database read, the server room calls and token refresh, and hands those
 * callbacks, the progress bar and the swipe layout to an interactor wrapped by a presenter. Server
 * results are never drawn directly: both server callbacks ignore their list and re-run the
 * database query, whose callback rebuilds the adapter.
 */
package ir.soldafen.mahansocial.Chat.UI.Fragment.SelectedChatsFragment;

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
import ir.soldafen.mahansocial.Chat.Adapter.SelectedChatsAdapter;
import ir.soldafen.mahansocial.Chat.Callback.GetRoomListFromDbCallback;
import ir.soldafen.mahansocial.Chat.Callback.OpenRoomsCallback;
import ir.soldafen.mahansocial.Chat.Callback.UpdateRoomsCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.List;

public class SelectedChatsFragment extends Fragment implements SelectedChatsFragmentContract.selectedChatsFragmentView, OpenRoomsCallback, UpdateRoomsCallback, RefreshTokenCallback, GetRoomListFromDbCallback {

    private HamsooDBHelper hamsooDBHelper;
    private RecyclerView rcAllChatList;
    private SelectedChatsAdapter selectedChatsAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private FloatingActionButton fabAddGroupOrChannel;
    private SelectedChatsFragmentContract.selectedChatsFragmentPresenter presenter;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayoutChatList;
    private VolleyFunctions volleyFunctions;
    private OpenRoomsCallback openRoomsCallback;
    private UpdateRoomsCallback updateRoomsCallback;
    private RefreshTokenCallback refreshTokenCallback;
    private GetRoomListFromDbCallback getRoomListFromDbCallback;

    public SelectedChatsFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Helpers and callback fields are set here because onAttach precedes onCreateView, where
        // they are handed to the interactor; all four callback fields point at this fragment.
        volleyFunctions = new VolleyFunctions(context);
        hamsooDBHelper = new HamsooDBHelper(context);
        openRoomsCallback = this;
        updateRoomsCallback = this;
        refreshTokenCallback = this;
        getRoomListFromDbCallback = this;
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.all_chats_fragments, container, false);
        // Must run before the presenter is built, since the interactor stores progressBar and
        // swipeRefreshLayoutChatList as they are at that moment; null views would be captured
        // otherwise.
        initialViews(rootView);

        presenter = new SelectedChatsFragmentPresenterImpl(this, new SelectedChatsFragmentInteractorImpl(volleyFunctions, hamsooDBHelper, getRoomListFromDbCallback, openRoomsCallback, refreshTokenCallback, updateRoomsCallback, progressBar, swipeRefreshLayoutChatList));
        // The first fill comes from the local database; in this class the server is asked only
        // from the swipe listener below.
        presenter.requestRoomListFromDb();

        fabAddGroupOrChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.addBtnClick();
            }
        });

        swipeRefreshLayoutChatList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.requestRoomListFromServer();
            }
        });

        return rootView;
    }

    public void initialViews(ViewGroup rootView) {
        swipeRefreshLayoutChatList = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoutChatList);
        rcAllChatList = (RecyclerView) rootView.findViewById(R.id.rcAllChatList);
        layoutManager = new LinearLayoutManager(getContext());
        rcAllChatList.setLayoutManager(layoutManager);
        fabAddGroupOrChannel = (FloatingActionButton) rootView.findViewById(R.id.fabAddGroupOrChannel);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
    }

    @Override
    public void openRooms(List<Room> jsonArray) {
        // The rooms passed in are not used; the list is redrawn from the database so it matches
        // what the query returns.
        presenter.requestRoomListFromDb();
    }

    @Override
    public void showAddGroupOrChannelPage() {
        Intent intent = new Intent(getActivity(), ShowListOfFriends.class);
        // Looks up the current user's own room in the adapter and sends it as the "myRoom" extra;
        // the adapter exists only once the first database callback has arrived.
        Room room = selectedChatsAdapter.getRoomByUserId(mahanApplicationGlobal.getCurrentUser().getUser_id());
        intent.putExtra("myRoom", room);
        getContext().startActivity(intent);
    }

    @Override
    public void getRoomListFromDb(List<Room> rooms) {
        // Ends the swipe spinner when this reload was started by a pull-to-refresh, whether it
        // came from the database directly or after a server callback.
        if (swipeRefreshLayoutChatList.isRefreshing())
            swipeRefreshLayoutChatList.setRefreshing(false);

        // A new adapter is built on every reload rather than updating the old one, so
        // showAddGroupOrChannelPage always searches the latest room list.
        selectedChatsAdapter = new SelectedChatsAdapter(getContext(), rooms);
        rcAllChatList.setAdapter(selectedChatsAdapter);
    }

    @Override
    public void refreshToken(String result, String username) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void updateRooms(List<Room> rooms) {
        // Same as openRooms: the given rooms are ignored and the database query is run again.
        presenter.requestRoomListFromDb();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every request tagged "updateOpenRooms" on the shared Volley queue, so such
        // requests do not call back into this fragment once it is stopped.
        VolleySingleton.getInstance(getContext().getApplicationContext()).getRequestQueue().cancelAll("updateOpenRooms");
    }
}
