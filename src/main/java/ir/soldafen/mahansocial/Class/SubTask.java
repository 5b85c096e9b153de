/*
 * Holds one subtask as plain strings: its own id, the owning task's id, a name and a done state
 * kept as text, with accessors for each.
 */
package ir.soldafen.mahansocial.Class;

public class SubTask {
    String subId, todoId, subName, subIsDone;


    /**
     * Leaves every field null until its setter runs.
     */
    public SubTask() {
    }

    public SubTask(String todoId, String subId, String subName, String subIsDone) {
        this.subId = subId;
        this.subName = subName;
        this.subIsDone = subIsDone;
        this.todoId = todoId;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getTodoId() {
        return todoId;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSubIsDone() {
        return subIsDone;
    }

    public void setSubIsDone(String subIsDone) {
        this.subIsDone = subIsDone;
    }
}
