/*
 * Passes the all-chats screen's room requests to two stores: the local database helper for the
 * full, favourite and archived room lists, and the Volley helper for server calls that open or
 * update rooms. Every database query replies through the same GetRoomListFromDbCallback, so the
 * receiver gets a list without being told which query produced it. Server calls use the progress
 * bar, swipe layout, preferences and callbacks captured at construction.
 */
package ir.soldafen.mahansocial.Chat.UI.Fragment.AllChatsFragment;

import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Chat.Callback.GetRoomListFromDbCallback;
import ir.soldafen.mahansocial.Chat.Callback.OpenRoomsCallback;
import ir.soldafen.mahansocial.Chat.Callback.UpdateRoomsCallback;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;

public class AllChatsFragmentInteractorImpl implements AllChatsFragmentContract.allChatsFragmentInteractor {

    private VolleyFunctions volleyFunctions;
    private HamsooDBHelper hamsooDBHelper;
    private GetRoomListFromDbCallback getRoomListFromDbCallback;
    private OpenRoomsCallback openRoomsCallback;
    private RefreshTokenCallback refreshTokenCallback;
    private UpdateRoomsCallback updateRoomsCallback;
    private ProgressBar progressBar;
    private SharedPreferences values;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Leaves all fields null, so the request methods need an instance built with the full
     * constructor below.
     */
    public AllChatsFragmentInteractorImpl() {
    }

    public AllChatsFragmentInteractorImpl(VolleyFunctions volleyFunctions, HamsooDBHelper hamsooDBHelper, GetRoomListFromDbCallback getRoomListFromDbCallback, OpenRoomsCallback openRoomsCallback, RefreshTokenCallback refreshTokenCallback, UpdateRoomsCallback updateRoomsCallback, SharedPreferences values, ProgressBar progressBar, SwipeRefreshLayout swipeRefreshLayout) {
        this.volleyFunctions = volleyFunctions;
        this.hamsooDBHelper = hamsooDBHelper;
        this.getRoomListFromDbCallback = getRoomListFromDbCallback;
        this.openRoomsCallback = openRoomsCallback;
        this.refreshTokenCallback = refreshTokenCallback;
        this.updateRoomsCallback = updateRoomsCallback;
        this.values = values;
        this.progressBar = progressBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void getRoomListFromDb() {
        hamsooDBHelper.getAllChatRooms(getRoomListFromDbCallback);
    }

    @Override
    public void getRoomListFromServer() {
        // Hands the widgets and all three callbacks (open rooms, update rooms, token refresh) to
        // the Volley helper, which replies through one of them rather than returning a value.
        volleyFunctions.openRooms(progressBar,swipeRefreshLayout,openRoomsCallback, refreshTokenCallback, updateRoomsCallback);
    }

    @Override
    public void updateRooms() {
        // Sends the stored roomLastUpdateTime with the request; when no value is stored, the
        // string "1" is sent instead. The result comes back through updateRoomsCallback.
        volleyFunctions.updateRooms(values.getString("roomLastUpdateTime","1"),progressBar, swipeRefreshLayout,updateRoomsCallback, refreshTokenCallback);
    }

    @Override
    public void getFavoiteRoomListFromDb() {
        // Uses the same callback as the full list and the archived list, so one handler receives
        // all three kinds of list.
        hamsooDBHelper.getSelectedChatRooms(getRoomListFromDbCallback);
    }

    @Override
    public void getArchievedRoomListFromDb() {
        hamsooDBHelper.getArchievedChatRooms(getRoomListFromDbCallback);
    }
}
