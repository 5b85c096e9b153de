/*
 * Groups the three interfaces of the archived-chats screen: the view opens the add page, the
 * presenter takes user and lifecycle events, and the interactor fetches rooms from the database or
 * the server.
 */
package ir.soldafen.mahansocial.Chat.UI.Fragment.ArchievedChatsFragment;

public class ArchievedChatsFragmentContract {


    public interface archievedChatsFragmentView{
        void showAddGroupOrChannelPage();
    }


    public interface archievedChatsFragmentInteractor{
        void getRoomListFromDb();
        void getRoomListFromServer();
        void updateRooms();
    }

    public interface archievedChatsFragmentPresenter{
        void addBtnClick();
        void refreshPage();
        void requestRoomListFromDb();
        void requestRoomListFromServer();
        void requestUpdateRooms();
        void onDestroy();
    }
    
}
