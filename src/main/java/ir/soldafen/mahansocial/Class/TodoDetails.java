package ir.soldafen.mahansocial.Class;

public class TodoDetails {
    private String todoId;
    private String listId;
    private String todoName;
    private String todoDate;
    private String todoRemind;
    /**
     * A boxed Boolean, so it may be null and must be checked before it is unboxed.
     */
    private Boolean HasStar;
    private  String TodoNote;
    private String todo_is_done;
    /**
     * A primitive, so it reads 0 when the object is built with the no-argument constructor.
     */
    private int todoOrder;
    private String todo_is_deleted;

    public TodoDetails(String todoId, String listId, String todoName, String todoDate, String todoRemind, Boolean hasStar, String todoNote, String todo_is_done, int todoOrder, String todo_is_deleted) {
        this.todoId = todoId;
        this.listId = listId;
        this.todoName = todoName;
        this.todoDate = todoDate;
        this.todoRemind = todoRemind;
        HasStar = hasStar;
        TodoNote = todoNote;
        this.todo_is_done = todo_is_done;
        this.todoOrder = todoOrder;
        this.todo_is_deleted = todo_is_deleted;
    }

    public TodoDetails() {
    }

    public String getTodoId() {
        return todoId;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getTodoName() {
        return todoName;
    }

    public void setTodoName(String todoName) {
        this.todoName = todoName;
    }

    public String getTodoDate() {
        return todoDate;
    }

    public void setTodoDate(String todoDate) {
        this.todoDate = todoDate;
    }

    public String getTodoRemind() {
        return todoRemind;
    }

    public void setTodoRemind(String todoRemind) {
        this.todoRemind = todoRemind;
    }

    public Boolean getHasStar() {
        return HasStar;
    }

    public void setHasStar(Boolean hasStar) {
        HasStar = hasStar;
    }

    public String getTodoNote() {
        return TodoNote;
    }

    public void setTodoNote(String todoNote) {
        TodoNote = todoNote;
    }

    public String getTodo_is_done() {
        return todo_is_done;
    }

    public void setTodo_is_done(String todo_is_done) {
        this.todo_is_done = todo_is_done;
    }

    public int getTodoOrder() {
        return todoOrder;
    }

    public void setTodoOrder(int todoOrder) {
        this.todoOrder = todoOrder;
    }

    public String getTodo_is_deleted() {
        return todo_is_deleted;
    }

    public void setTodo_is_deleted(String todo_is_deleted) {
        this.todo_is_deleted = todo_is_deleted;
    }
}
