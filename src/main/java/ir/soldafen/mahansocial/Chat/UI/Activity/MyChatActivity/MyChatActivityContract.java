/*
 * Declares the three roles of a model-view-presenter split for one chat screen. The view exposes
 * screen actions, the presenter receives user events and load requests, and the interactor does
 * the database and server work. Every method here returns void, so results come back through
 * callbacks given to the interactor rather than through return values. In the presenter
 * implementation, each request method forwards to one matching interactor method.
 */
package ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;

public class MyChatActivityContract {
  public interface myChatActivityInteractor {
    void getMessagesFromDb();

    void getMessagesFromDbByTime();

    void getMessagesFromServer();

    void getBeforeMessagesFromServer();

    void getMessagesForTheFirstTime();

    void getUpdateMessagesForFirstTime();

    void getUpdateMessages();

    void sendMessage(Message message);

    void addChatRoom(Message message);

    void isRoomAdmin();

    void getBeforeMessagesWhileScrolling();
  }

  public interface myChatActivityPresenter {
    void requestMessagesFromDb();

    void requestMessagesFromServer();

    void requestBeforeMessagesFromServer();

    void requestMessagesForTheFirstTime();

    void requestMessagesFromDbByTime();

    void requestUpdateMessagesFromServerForFistTime();

    void requestUpdateMessagesFromServer();

    void backIconClick();

    void sendMessageIconClick();

    void requestAddChatRoom(Message message);

    void onDestroy();

    void requestIsRoomAdmin();

    void requestBeforeMessageWhileScrolling();

    void takePhotoIconClick();

    void captureVideoIconClick();

    void recordSoundIconClick();

    void attachFileIconClick();

    void emojiIconClick();

    void scrollToBottom();

    void shareContactIconClick();

  }

  /**
   * Implemented by the screen. The presenter calls only closePage here, and it releases its
   * reference to the view in onDestroy.
   */
  public interface myChatActivityView {
    void closePage();
    void showRoomPic();
    void showRoomTitle();
    void showRoomDate();
    void showScrollTobottomFab();
    void hideScrollToBottomFab();
    void closeReplyBox();
    void showChatMessageMenu(Message message);
  }
}
