/*
 * Holds the result of one message fetch: two Message lists, deleted messages, typing users, a
 * ResultStatus and several Long timestamps. Each field is read and written only through its own
 * getter and setter. No field is initialised, so any of them can be null. Callers must check a
 * Long before unboxing it to long, or a NullPointerException follows.
 */
package ir.soldafen.mahansocial.Chat.Data.Network.Model;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.DeletedMessage;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.TypingUser;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class GetMessagesServerResponse {
    /**
     * current_time, target_user_last_activity, seen_time, delete_time and typing_time are boxed
     * Long values. No range or unit is checked here, and a null means the value was never set.
     */
    private Long current_time;
    private Long target_user_last_activity;
    /**
     * messages and output are separate fields of the same List<Message> type. Setting one never
     * fills the other, so a reader must use whichever one the producer populated.
     */
    private List<Message> messages;
    private List<Message> output;
    private ResultStatus resultStatus;
    private Long seen_time;
    /**
     * Both this setter and setTyping_users store the caller's list reference, not a copy. Later
     * changes to that list show through the getter, and a null list stays distinct from an empty
     * one.
     */
    private List<DeletedMessage> deleted;
    private List<TypingUser> typing_users;
    private Long delete_time;
    private Long typing_time;

    public Long getTarget_user_last_activity() {
        return target_user_last_activity;
    }

    public void setTarget_user_last_activity(Long target_user_last_activity) {
        this.target_user_last_activity = target_user_last_activity;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public List<Message> getOutput() {
        return output;
    }

    public void setOutput(List<Message> output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    public Long getSeen_time() {
        return seen_time;
    }

    public void setSeen_time(Long seen_time) {
        this.seen_time = seen_time;
    }

    public List<DeletedMessage> getDeleted() {
        return deleted;
    }

    public void setDeleted(List<DeletedMessage> deleted) {
        this.deleted = deleted;
    }

    public List<TypingUser> getTyping_users() {
        return typing_users;
    }

    public void setTyping_users(List<TypingUser> typing_users) {
        this.typing_users = typing_users;
    }

    public Long getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(Long delete_time) {
        this.delete_time = delete_time;
    }

    public Long getTyping_time() {
        return typing_time;
    }

    public void setTyping_time(Long typing_time) {
        this.typing_time = typing_time;
    }

    public Long getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(Long current_time) {
        this.current_time = current_time;
    }
}
