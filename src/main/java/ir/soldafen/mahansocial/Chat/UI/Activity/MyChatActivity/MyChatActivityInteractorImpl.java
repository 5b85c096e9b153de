/*
 * Does the chat screen's data work. It reads a room's messages through the local database helper
 * and, through the Volley helper, asks the server for messages, updates, sends, room creation and
 * admin checks. Each method starts one call and returns at once; results arrive on the callbacks
 * handed to the constructor, and refreshTokenCallback goes with every server call. Paging and
 * update requests are anchored on times kept in SharedPreferences under keys such as
 * firstMessageTime and lastMessageTime. This class only reads those keys, so whoever writes them
 * decides where each request starts. Which callbacks and fields are set depends on the constructor
 * used.
 */
package ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity;

import android.content.SharedPreferences;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Chat.Callback.AddChatRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetBeforeMessagesWhileScrollingCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetMessagesCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetMessagesForTheFirstTimeCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetMessagesFromDbByTimeCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetMessagesFromDbCallback;
import ir.soldafen.mahansocial.Chat.Callback.IsRoomAdminCallback;
import ir.soldafen.mahansocial.Chat.Callback.SendMessageCallback;
import ir.soldafen.mahansocial.Chat.Callback.UpdateMessagesCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;

import java.util.Date;

public class MyChatActivityInteractorImpl implements MyChatActivityContract.myChatActivityInteractor {
  private VolleyFunctions volleyFunctions;
  private HamsooDBHelper hamsooDBHelper;

  private AddChatRoomCallback addChatRoomCallback;
  private GetMessagesCallback getMessagesCallback;
  private GetBeforeMessagesWhileScrollingCallback getBeforeMessagesWhileScrollingCallback;
  private GetMessagesForTheFirstTimeCallback getMessagesForTheFirstTimeCallback;
  private UpdateMessagesCallback updateMessagesCallback;
  private SendMessageCallback sendMessageCallback;
  private RefreshTokenCallback refreshTokenCallback;
  private GetMessagesFromDbCallback getMessagesFromDbCallback;
  private GetMessagesFromDbByTimeCallback getMessagesFromDbByTimeCallback;
  private IsRoomAdminCallback isRoomAdminCallback;

  /**
   * A null roomId makes every load and update method do nothing. sendMessage, addChatRoom and
   * isRoomAdmin do not check it.
   */
  private String roomId;
  private String userId;
  private ProgressBar progressBar;
  private SharedPreferences values;
  /**
   * Sent with every sendMessage call from this instance. Only the second and third constructors
   * set it; with the first it is null.
   */
  private byte[] attachmentBytesArray;
  private String attachmentFileName;

  /**
   * Sets the first-time and admin callbacks. addChatRoomCallback and both attachment fields stay
   * null.
   */
  public MyChatActivityInteractorImpl(VolleyFunctions volleyFunctions, HamsooDBHelper hamsooDBHelper, GetMessagesCallback getMessagesCallback, GetBeforeMessagesWhileScrollingCallback getBeforeMessagesWhileScrollingCallback, GetMessagesForTheFirstTimeCallback getMessagesForTheFirstTimeCallback, UpdateMessagesCallback updateMessagesCallback, SendMessageCallback sendMessageCallback, RefreshTokenCallback refreshTokenCallback, GetMessagesFromDbCallback getMessagesFromDbCallback, GetMessagesFromDbByTimeCallback getMessagesFromDbByTimeCallback, IsRoomAdminCallback isRoomAdminCallback, ProgressBar progressBar, String roomId, String userId, SharedPreferences values) {
    this.volleyFunctions = volleyFunctions;
    this.hamsooDBHelper = hamsooDBHelper;
    this.getMessagesCallback = getMessagesCallback;
    this.getBeforeMessagesWhileScrollingCallback = getBeforeMessagesWhileScrollingCallback;
    this.getMessagesForTheFirstTimeCallback = getMessagesForTheFirstTimeCallback;
    this.updateMessagesCallback = updateMessagesCallback;
    this.sendMessageCallback = sendMessageCallback;
    this.refreshTokenCallback = refreshTokenCallback;
    this.getMessagesFromDbCallback = getMessagesFromDbCallback;
    this.getMessagesFromDbByTimeCallback = getMessagesFromDbByTimeCallback;
    this.isRoomAdminCallback = isRoomAdminCallback;

    this.progressBar = progressBar;
    this.roomId = roomId;
    this.userId = userId;
    this.values = values;
  }

  /**
   * Sets addChatRoomCallback and the attachment. userId, getMessagesForTheFirstTimeCallback and
   * isRoomAdminCallback stay null, and getUpdateMessages and addChatRoom pass the null userId on
   * as is.
   */
  public MyChatActivityInteractorImpl(VolleyFunctions volleyFunctions, HamsooDBHelper hamsooDBHelper, GetMessagesCallback getMessagesCallback, GetBeforeMessagesWhileScrollingCallback getBeforeMessagesWhileScrollingCallback, UpdateMessagesCallback updateMessagesCallback, SendMessageCallback sendMessageCallback, RefreshTokenCallback refreshTokenCallback, GetMessagesFromDbCallback getMessagesFromDbCallback, GetMessagesFromDbByTimeCallback getMessagesFromDbByTimeCallback, AddChatRoomCallback addChatRoomCallback, ProgressBar progressBar, String roomId, byte[] attachmentBytesArray, String attachmentFileName, SharedPreferences values) {
    this.volleyFunctions = volleyFunctions;
    this.hamsooDBHelper = hamsooDBHelper;
    this.getMessagesCallback = getMessagesCallback;
    this.getBeforeMessagesWhileScrollingCallback = getBeforeMessagesWhileScrollingCallback;
    this.updateMessagesCallback = updateMessagesCallback;
    this.sendMessageCallback = sendMessageCallback;
    this.refreshTokenCallback = refreshTokenCallback;
    this.getMessagesFromDbCallback = getMessagesFromDbCallback;
    this.getMessagesFromDbByTimeCallback = getMessagesFromDbByTimeCallback;
    this.addChatRoomCallback = addChatRoomCallback;
    this.progressBar = progressBar;
    this.roomId = roomId;
    this.attachmentBytesArray = attachmentBytesArray;
    this.attachmentFileName = attachmentFileName;
    this.values = values;
  }

  /**
   * Takes userId before roomId, unlike the previous constructor, and both are Strings, so a
   * swapped argument still compiles. It leaves getBeforeMessagesWhileScrollingCallback,
   * getMessagesForTheFirstTimeCallback and isRoomAdminCallback null.
   */
  public MyChatActivityInteractorImpl(VolleyFunctions volleyFunctions, HamsooDBHelper hamsooDBHelper, GetMessagesCallback getMessagesCallback, UpdateMessagesCallback updateMessagesCallback, SendMessageCallback sendMessageCallback, RefreshTokenCallback refreshTokenCallback, GetMessagesFromDbCallback getMessagesFromDbCallback, GetMessagesFromDbByTimeCallback getMessagesFromDbByTimeCallback, AddChatRoomCallback addChatRoomCallback, ProgressBar progressBar, String userId,String roomId ,byte[] attachmentBytesArray, String attachmentFileName, SharedPreferences values) {
    this.volleyFunctions = volleyFunctions;
    this.hamsooDBHelper = hamsooDBHelper;
    this.getMessagesCallback = getMessagesCallback;
    this.updateMessagesCallback = updateMessagesCallback;
    this.sendMessageCallback = sendMessageCallback;
    this.refreshTokenCallback = refreshTokenCallback;
    this.getMessagesFromDbCallback = getMessagesFromDbCallback;
    this.getMessagesFromDbByTimeCallback = getMessagesFromDbByTimeCallback;
    this.addChatRoomCallback = addChatRoomCallback;
    this.progressBar = progressBar;
    this.roomId = roomId;
    this.userId = userId;
    this.attachmentBytesArray = attachmentBytesArray;
    this.attachmentFileName = attachmentFileName;
    this.values = values;

  }


  @Override
  public void getMessagesFromDb() {
    // Asks the helper for the room's messages with descending order and 50, and the rows arrive on
    // getMessagesFromDbCallback.
    if (roomId != null)
      hamsooDBHelper.getMessages(roomId, "DESC ", 50, getMessagesFromDbCallback);
  }

  @Override
  public void getMessagesFromDbByTime() {
    // Anchors the local query on the stored firstMessageTime. If that key was never written, the
    // current time in milliseconds is used, so the query starts from now.
    if (roomId != null)
      hamsooDBHelper.getMessagesByTime(roomId, "DESC", 50, values.getString("firstMessageTime", String.valueOf(new Date().getTime())), getMessagesFromDbByTimeCallback);
  }

  @Override
  public void getMessagesFromServer() {
    // Sends the stored lastMessageTime with flag "0", while the first-time and earlier-message
    // calls send "1". With no stored time, the current time is sent.
    if (roomId != null)
      volleyFunctions.getMessages(roomId, values.getString("lastMessageTime", String.valueOf(new Date().getTime())), "0", "50", getMessagesCallback
              , null, refreshTokenCallback, progressBar);
  }

  @Override
  public void getMessagesForTheFirstTime() {
    // Sends a null time with flag "1". Results share getMessagesCallback with the other server
    // loads, so that callback cannot tell these loads apart by source.
    if (roomId != null)
      volleyFunctions.getMessages(roomId, null, "1", "50", getMessagesCallback
              , null, refreshTokenCallback, progressBar);
  }

  @Override
  public void getUpdateMessages() {
    // If unset, lastMessageTime, lastSeenTime and deleteTime each default to the string "1", but
    // typingTime defaults to the current time.
    if (roomId != null)
      volleyFunctions.updateMessages(roomId, values.getString("lastMessageTime", "1"), values.getString("lastSeenTime", "1"), values.getString("deleteTime", "1"), values.getString("typingTime", String.valueOf(new Date().getTime())),
              updateMessagesCallback, refreshTokenCallback, null, userId);
  }

  @Override
  public void sendMessage(Message message) {
    // Does not check roomId. The attachment fixed at construction goes with each send.
    volleyFunctions.sendMessage(message, attachmentBytesArray, attachmentFileName, sendMessageCallback, refreshTokenCallback, progressBar);
  }

  @Override
  public void getBeforeMessagesFromServer() {
    // Anchors on firstMessageTime, the same key the local time-based query uses, rather than
    // lastMessageTime.
    if (roomId != null)
      volleyFunctions.getMessages(roomId, values.getString("firstMessageTime", String.valueOf(new Date().getTime())), "1", "50", getMessagesCallback
              , null, refreshTokenCallback, progressBar);
  }

  @Override
  public void getUpdateMessagesForFirstTime() {
    // Builds the same request as getUpdateMessages, except the last-message time is fixed at "1"
    // instead of being read from the stored value.
    if (roomId != null)
      volleyFunctions.updateMessages(roomId, "1", values.getString("lastSeenTime", "1"), values.getString("deleteTime", "1"), values.getString("typingTime", String.valueOf(new Date().getTime())),
             updateMessagesCallback, refreshTokenCallback, null, userId);
  }

  @Override
  public void addChatRoom(Message message) {
    // Always requests a "one2one" room with the userId field; the message is passed along with the
    // request.
    volleyFunctions.addChatRoom("one2one", userId, null, null, null, null, null, null, null, progressBar, addChatRoomCallback, refreshTokenCallback, message);
  }

  @Override
  public void isRoomAdmin() {
    // Reads the user id from SharedPreferences under Statics.USER_ID, defaulting to an empty
    // string, instead of using the userId field. roomId is passed even when null.
    volleyFunctions.isRoomAdmin(roomId, values.getString(Statics.USER_ID, ""), isRoomAdminCallback, refreshTokenCallback);
  }

  @Override
  public void getBeforeMessagesWhileScrolling() {
    // Builds the same request as getBeforeMessagesFromServer, but the callback slots are swapped:
    // getMessagesCallback is null and the scrolling callback receives the results. With the third
    // constructor, that callback is also null.
    if (roomId != null)
      volleyFunctions.getMessages(roomId, values.getString("firstMessageTime", String.valueOf(new Date().getTime())), "1", "50", null
              , getBeforeMessagesWhileScrollingCallback, refreshTokenCallback, progressBar);
  }
}
