/*
 * Sends each archived-chats request to the interactor and the add-button action back to the view.
 * It holds no state except these two references. refreshPage and requestRoomListFromServer lead to
 * the same server call.
 */
package ir.soldafen.mahansocial.Chat.UI.Fragment.ArchievedChatsFragment;

public class ArchievedChatsFragmentPresenterImpl implements ArchievedChatsFragmentContract.archievedChatsFragmentPresenter {

    private ArchievedChatsFragmentContract.archievedChatsFragmentView view;
    private ArchievedChatsFragmentContract.archievedChatsFragmentInteractor interactor;

    public ArchievedChatsFragmentPresenterImpl(ArchievedChatsFragmentContract.archievedChatsFragmentView view, ArchievedChatsFragmentContract.archievedChatsFragmentInteractor interactor) {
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
        // After this, addBtnClick has no view to call, while database and server requests still
        // reach the interactor.
        view=null;
    }

}
