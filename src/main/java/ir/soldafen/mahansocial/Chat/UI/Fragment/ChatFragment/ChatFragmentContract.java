/*
 * Declares the view and presenter roles of the chat screen, filled by ChatFragment and
 * ChatFragmentPresenterImpl.
 */
package ir.soldafen.mahansocial.Chat.UI.Fragment.ChatFragment;

public class ChatFragmentContract {
    public interface chatFragmentView
    {
        void showTabs();


    }

    public interface chatFragmentPresenter
    {
        void onDestroy();


    }
}
