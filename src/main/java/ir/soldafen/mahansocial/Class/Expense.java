/*
 * Plain serializable holder for one expense: six string fields with paired getters and setters and
 * no validation or conversion, so amounts and flags stay exactly as the text that was set.
 */
package ir.soldafen.mahansocial.Class;

import java.io.Serializable;

/**
 * One expense of a project.
 */
public class Expense implements Serializable {
    /**
     * The amount is kept as text, so any parsing into a number is up to the caller.
     */
    private String amount;
    /**
     * The billable flag is text, not a boolean, and this class does not fix which values it may
     * take.
     */
    private String is_billable;
    private String category;
    private String description;
    private String assignee;
    private String taskName;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIs_billable() {
        return is_billable;
    }

    public void setIs_billable(String is_billable) {
        this.is_billable = is_billable;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
