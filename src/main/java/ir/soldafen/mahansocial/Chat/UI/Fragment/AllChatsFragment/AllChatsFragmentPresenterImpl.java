/*
 * Passes the all-chats view's actions on to the interactor: each request method makes one
 * interactor call, and only the add-button action goes back to the view. refreshPage reloads from
 * the server rather than from the database.
 */
package ir.soldafen.mahansocial.Chat.UI.Fragment.AllChatsFragment;

public class AllChatsFragmentPresenterImpl implements AllChatsFragmentContract.allChatsFragmentPresenter {

    private AllChatsFragmentContract.allChatsFragmentView view;
    private AllChatsFragmentContract.allChatsFragmentInteractor interactor;

    public AllChatsFragmentPresenterImpl(AllChatsFragmentContract.allChatsFragmentView view, AllChatsFragmentContract.allChatsFragmentInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }


    @Override
    public void addBtnClick() {
        view.showAddGroupOrChannelPage();
    }

    @Override
    public void refreshPage() {
        requestRoomListFromServer();
    }

    @Override
    public void requestRoomListFromDb() {
        interactor.getRoomListFromDb();
    }

    @Override
    public void requestRoomListFromServer() {
        interactor.getRoomListFromServer();
    }

    @Override
    public void requestUpdateRooms() {
        interactor.updateRooms();
    }

    @Override
    public void onDestroy() {
        // Drops the view reference when the screen is destroyed, so addBtnClick must not run after
        // this; the interactor is kept and can still be asked for data.
        view=null;
    }

    @Override
    public void requestFavoriteRoomListFromDb() {
        interactor.getFavoiteRoomListFromDb();
    }

    @Override
    public void requestArchievedRoomListFromDb() {
        interactor.getArchievedRoomListFromDb();
    }
}
