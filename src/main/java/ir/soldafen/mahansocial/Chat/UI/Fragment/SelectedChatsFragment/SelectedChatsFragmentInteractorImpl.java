/*
 * Performs the room-list work for the selected-chats screen by handing stored collaborators to the
 * database helper and the network helper. No method returns data: the database read answers
 * through the room-list callback, and the server request answers through the open-rooms,
 * update-rooms and token callbacks the fragment supplies.
 */
package ir.soldafen.mahansocial.Chat.UI.Fragment.SelectedChatsFragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Chat.Callback.GetRoomListFromDbCallback;
import ir.soldafen.mahansocial.Chat.Callback.OpenRoomsCallback;
import ir.soldafen.mahansocial.Chat.Callback.UpdateRoomsCallback;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;

public class SelectedChatsFragmentInteractorImpl implements SelectedChatsFragmentContract.selectedChatsFragmentInteractor {

    private VolleyFunctions volleyFunctions;
    private HamsooDBHelper hamsooDBHelper;
    private GetRoomListFromDbCallback getRoomListFromDbCallback;
    private OpenRoomsCallback openRoomsCallback;
    private RefreshTokenCallback refreshTokenCallback;
    private UpdateRoomsCallback updateRoomsCallback;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Leaves every field null; the working methods dereference these fields, so only the full
     * constructor gives a usable instance.
     */
    public SelectedChatsFragmentInteractorImpl() {
    }

    /**
     * The progress bar and swipe layout are kept so they can be passed to the network call; the
     * interactor thus holds the fragment's views as long as the presenter keeps it.
     */
    public SelectedChatsFragmentInteractorImpl(VolleyFunctions volleyFunctions, HamsooDBHelper hamsooDBHelper, GetRoomListFromDbCallback getRoomListFromDbCallback, OpenRoomsCallback openRoomsCallback, RefreshTokenCallback refreshTokenCallback, UpdateRoomsCallback updateRoomsCallback, ProgressBar progressBar, SwipeRefreshLayout swipeRefreshLayout) {
        this.volleyFunctions = volleyFunctions;
        this.hamsooDBHelper = hamsooDBHelper;
        this.getRoomListFromDbCallback = getRoomListFromDbCallback;
        this.openRoomsCallback = openRoomsCallback;
        this.refreshTokenCallback = refreshTokenCallback;
        this.updateRoomsCallback = updateRoomsCallback;
        this.progressBar = progressBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void getRoomListFromDb() {
        // The selected rooms come back asynchronously through getRoomListFromDbCallback rather
        // than as a return value.
        hamsooDBHelper.getSelectedChatRooms(getRoomListFromDbCallback);
    }

    @Override
    public void getRoomListFromServer() {
        // Both the progress widgets and all three callbacks are passed, so the outcome reaches the
        // fragment through whichever callback the network helper calls.
        volleyFunctions.openRooms(progressBar, swipeRefreshLayout, openRoomsCallback, refreshTokenCallback, updateRoomsCallback);
    }

    @Override
    public void updateRooms() {

    }
}
