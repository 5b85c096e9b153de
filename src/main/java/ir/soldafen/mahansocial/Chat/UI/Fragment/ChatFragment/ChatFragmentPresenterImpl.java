/*
 * Presenter for the chat screen that only holds its view and sets it to null in onDestroy, so the
 * destroyed fragment is no longer referenced from here.
 */
package ir.soldafen.mahansocial.Chat.UI.Fragment.ChatFragment;

public class ChatFragmentPresenterImpl implements ChatFragmentContract.chatFragmentPresenter {

    private ChatFragmentContract.chatFragmentView view;

    public ChatFragmentPresenterImpl(ChatFragmentContract.chatFragmentView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view=null;
    }


}
