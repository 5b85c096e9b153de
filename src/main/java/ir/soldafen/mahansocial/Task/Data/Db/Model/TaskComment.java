/*
 * Holds one comment's author, text and creation time as strings, and nests answers in a list of
 * the same type, so a thread forms a tree that is walked by recursing through getReplies. Every
 * accessor stores or returns the value as given, including the replies list itself, so a caller
 * that changes the returned list changes this comment's replies.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a task (task.getTaskComment / addTaskComment / editTaskComment); reply holds the id
 * of the comment it answers and replies the answers to it.
 */
public class TaskComment implements Serializable {
    private String comment_id;
    private String task_id;
    private String user_id;
    private String full_name;
    private String user_image;
    private String content;
    private String reply;
    /**
     * Date and time come as two separate ready-made strings; nothing here joins or parses them.
     */
    private String create_date_string;
    private String create_time_string;
    /**
     * Null when no replies were set, so code walking the tree has to treat null like an empty
     * list. Each reply may hold replies of its own, so the depth has no fixed limit.
     */
    private List<TaskComment> replies;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getCreate_date_string() {
        return create_date_string;
    }

    public void setCreate_date_string(String create_date_string) {
        this.create_date_string = create_date_string;
    }

    public String getCreate_time_string() {
        return create_time_string;
    }

    public void setCreate_time_string(String create_time_string) {
        this.create_time_string = create_time_string;
    }

    public List<TaskComment> getReplies() {
        return replies;
    }

    public void setReplies(List<TaskComment> replies) {
        this.replies = replies;
    }
}
