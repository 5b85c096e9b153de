/*
 * Fetches rooms for the archived-chats screen. Database reads ask the helper for archived rooms
 * only, while the server call is the same open-rooms request the all-chats interactor makes.
 * Results come back through the callbacks given to the constructor rather than as return values,
 * so the caller gets them in its callback methods. Unlike the all-chats interactor, it holds no
 * preferences and sends no last-update time.
 */
package ir.soldafen.mahansocial.Chat.UI.Fragment.ArchievedChatsFragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Chat.Callback.GetRoomListFromDbCallback;
import ir.soldafen.mahansocial.Chat.Callback.OpenRoomsCallback;
import ir.soldafen.mahansocial.Chat.Callback.UpdateRoomsCallback;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;

public class ArchievedChatsFragmentInteractorImpl implements ArchievedChatsFragmentContract.archievedChatsFragmentInteractor {

    private VolleyFunctions volleyFunctions;
    private HamsooDBHelper hamsooDBHelper;
    private GetRoomListFromDbCallback getRoomListFromDbCallback;
    private OpenRoomsCallback openRoomsCallback;
    private RefreshTokenCallback refreshTokenCallback;
    private UpdateRoomsCallback updateRoomsCallback;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Leaves all fields null, so the request methods need an instance built with the full
     * constructor below.
     */
    public ArchievedChatsFragmentInteractorImpl() {
    }

    public ArchievedChatsFragmentInteractorImpl(VolleyFunctions volleyFunctions, HamsooDBHelper hamsooDBHelper, GetRoomListFromDbCallback getRoomListFromDbCallback, OpenRoomsCallback openRoomsCallback, RefreshTokenCallback refreshTokenCallback, UpdateRoomsCallback updateRoomsCallback, ProgressBar progressBar, SwipeRefreshLayout swipeRefreshLayout) {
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
        // Because this asks for archived rooms only, the fragment's openRooms and updateRooms
        // callbacks, which reload through here, bring back only archived rooms.
        hamsooDBHelper.getArchievedChatRooms(getRoomListFromDbCallback);
    }

    @Override
    public void getRoomListFromServer() {
        // Hands the widgets captured at construction to the Volley helper, along with the
        // open-rooms, update-rooms and token-refresh callbacks it answers through.
        volleyFunctions.openRooms(progressBar,swipeRefreshLayout,openRoomsCallback, refreshTokenCallback, updateRoomsCallback);
    }

    @Override
    public void updateRooms() {

    }
}
