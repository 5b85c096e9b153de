/*
 * Nests three public interfaces in one class: a view interface with one method, a presenter
 * interface with eight, and an interactor interface with five.
 */
package ir.soldafen.mahansocial.Chat.UI.Fragment.AllChatsFragment;

public class AllChatsFragmentContract {

    /**
     * Every method in these interfaces takes no arguments and returns void.
     */
    public interface allChatsFragmentView {
        void showAddGroupOrChannelPage();
    }

    public interface allChatsFragmentPresenter {
        void requestRoomListFromDb();
        void requestRoomListFromServer();
        void addBtnClick();
        void requestFavoriteRoomListFromDb();
        void requestArchievedRoomListFromDb();
        void requestUpdateRooms();
        void refreshPage();
        void onDestroy();
    }

    /**
     * An implementing class must provide all five methods, as spelled here.
     */
    public interface allChatsFragmentInteractor {
        void getRoomListFromDb();
        void getRoomListFromServer();
        void getFavoiteRoomListFromDb();
        void getArchievedRoomListFromDb();
        void updateRooms();
    }
}
