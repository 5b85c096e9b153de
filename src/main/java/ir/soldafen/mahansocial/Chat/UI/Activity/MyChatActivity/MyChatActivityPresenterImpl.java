/*
 * Routes the chat screen's events. Each request method and the send click forward to one
 * interactor call, and the back click closes the page through the view. The remaining icon clicks
 * and scrollToBottom do nothing.
 */
package ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;

public class MyChatActivityPresenterImpl implements MyChatActivityContract.myChatActivityPresenter {
  private MyChatActivityContract.myChatActivityView view;
  private MyChatActivityContract.myChatActivityInteractor interactor;
  /**
   * Fixed at construction and sent on every sendMessageIconClick. requestAddChatRoom uses its own
   * argument instead.
   */
  private Message message;

  public MyChatActivityPresenterImpl(MyChatActivityContract.myChatActivityView view, MyChatActivityContract.myChatActivityInteractor interactor, Message message) {
    this.view = view;
    this.interactor = interactor;
    this.message = message;
  }

  @Override
  public void requestMessagesFromDb() {
    interactor.getMessagesFromDb();
  }

  @Override
  public void attachFileIconClick() {

  }

  @Override
  public void captureVideoIconClick() {

  }

  @Override
  public void emojiIconClick() {

  }

  @Override
  public void recordSoundIconClick() {

  }

  @Override
  public void takePhotoIconClick() {

  }

  @Override
  public void requestMessagesFromServer() {
    interactor.getMessagesFromServer();
  }

  @Override
  public void requestBeforeMessagesFromServer() {
    interactor.getBeforeMessagesFromServer();
  }

  @Override
  public void requestMessagesForTheFirstTime() {
    interactor.getMessagesForTheFirstTime();
  }

  @Override
  public void requestMessagesFromDbByTime() {
    interactor.getMessagesFromDbByTime();
  }

  @Override
  public void requestUpdateMessagesFromServerForFistTime() {
interactor.getUpdateMessagesForFirstTime();  }

  @Override
  public void requestUpdateMessagesFromServer() {
    interactor.getUpdateMessages();
  }

  @Override
  public void backIconClick() {
    view.closePage();;
  }

  @Override
  public void scrollToBottom() {

  }

  @Override
  public void sendMessageIconClick() {
    interactor.sendMessage(message);
  }

  @Override
  public void requestAddChatRoom(Message message) {
    interactor.addChatRoom(message);
  }

  @Override
  public void onDestroy() {
    // Releases only the view; the interactor and its pending callbacks are left as they are.
    // backIconClick needs the view, so it belongs before this call.
    view = null;
  }

  @Override
  public void requestIsRoomAdmin() {
    interactor.isRoomAdmin();
  }

  @Override
  public void shareContactIconClick() {

  }

  @Override
  public void requestBeforeMessageWhileScrolling() {
    interactor.getBeforeMessagesWhileScrolling();
  }
}
