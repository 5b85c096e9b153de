/*
 * Declares the interactor, view and presenter roles of the selected-chats screen. The presenter's
 * three request methods map one to one onto the interactor's methods, and refreshPage repeats the
 * server request under another name.
 */
package ir.soldafen.mahansocial.Chat.UI.Fragment.SelectedChatsFragment;

public class SelectedChatsFragmentContract {
    public interface selectedChatsFragmentInteractor
    {
        void getRoomListFromDb();

        void getRoomListFromServer();

        void updateRooms();
    }

    public interface selectedChatsFragmentView
    {
        void showAddGroupOrChannelPage();
    }

    public interface selectedChatsFragmentPresenter
    {
        void addBtnClick();
        void refreshPage();
        void onDestroy();
        void requestRoomListFromDb();
        void requestRoomListFromServer();
        void requestUpdateRooms();
    }
}
