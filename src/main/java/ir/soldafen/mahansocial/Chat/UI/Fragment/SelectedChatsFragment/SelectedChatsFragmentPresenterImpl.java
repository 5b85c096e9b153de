/*
 * Forwards the fragment's requests to the interactor and the add-button click back to the view,
 * adding no logic of its own.
 */
package ir.soldafen.mahansocial.Chat.UI.Fragment.SelectedChatsFragment;

public class SelectedChatsFragmentPresenterImpl implements SelectedChatsFragmentContract.selectedChatsFragmentPresenter {

    private SelectedChatsFragmentContract.selectedChatsFragmentView view;
    private SelectedChatsFragmentContract.selectedChatsFragmentInteractor interactor;

    public SelectedChatsFragmentPresenterImpl(SelectedChatsFragmentContract.selectedChatsFragmentView view, SelectedChatsFragmentContract.selectedChatsFragmentInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void addBtnClick() {
        view.showAddGroupOrChannelPage();
    }

    @Override
    public void refreshPage() {
        // Pull-to-refresh and an explicit page refresh share the same path: a server request
        // through the interactor.
        requestRoomListFromServer();
    }

    public void requestRoomListFromDb() {
        interactor.getRoomListFromDb();
    }

    public void requestRoomListFromServer() {
        interactor.getRoomListFromServer();
    }

    @Override
    public void requestUpdateRooms() {
        interactor.updateRooms();
    }

    public void onDestroy() {
        // Only the view is cleared; addBtnClick would fail after this, while the interactor, which
        // still holds the fragment's callbacks and views, keeps working.
        view = null;
    }
}
