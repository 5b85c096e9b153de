/*
 * Stand-in for the organisation's server (test scope only): the to-do part - the todo/api/* routes of WebConf_v2
 * (<site>/index.php?do=/todo/api/..., ids in the path as todo_<id> / todoid_<id> / subid_<id>): lists and
 * folders, to-dos, done/undone, stars, details (date, reminder, note), subtasks and files. Each answer has the
 * JSON shape that the app's to-do screens parse (NewTODOActivity, AddTODOActivity, AddTODODetailsActivity,
 * TodoWidgetProvider, SubTaskAdapter), named at each action.
 *
 * What the app sends is kept in the store, per signed-in user: table "todo_lists" (ListOfTODOes rows: id,
 * list_user, list_name, list_parent, list_type (1 folder, 0 list), list_order, list_delete, todo_list_date) and
 * table "todos" (id, list_id, todo_name, todo_date, todo_order, todo_is_done, todo_is_deleted, todo_user, star
 * (true) when starred, and "aMetas" {date, remind, note, sub {id: text}, sub_done {id: text}, file {id: name}}).
 * Uploaded files are kept under file/todo/.
 */
package ir.soldafen.mahansocial.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class TodoHandler implements RouteTable.Handler {

    private static final String API = "todo/api/";

    private Store store;

    @Override
    public void register(RouteTable t) {
        store = t.store();
        t.on(API + "gettodolist", this::lists);
        t.on(API + "addlist", this::addList);
        t.on(API + "editlist", this::editList);
        t.on(API + "gettodos", r -> todos(r, false));
        t.on(API + "gettodosDone", r -> todos(r, true));
        t.on(API + "addtodo", this::addTodo);
        t.on(API + "edittodo", this::editTodo);
        t.on(API + "todoisdone", r -> done(r, "1"));
        t.on(API + "undonetodo", r -> done(r, "0"));
        t.on(API + "deletetodo", this::deleteTodo);
        t.on(API + "todosetstar", r -> star(r, true));
        t.on(API + "todounsetstar", r -> star(r, false));
        t.on(API + "setsub", this::addSubtask);
        t.on(API + "subdone", r -> subtaskDone(r, true));
        t.on(API + "unsubdone", r -> subtaskDone(r, false));
        t.on(API + "setfile", this::addFile);
    }

    /** GET_TODO_LIST → {todo_list: {count, lists: [ListOfTODOes]}, resultStatus}: my folders and lists. */
    private Object lists(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonArray lists = new JsonArray();
        for (JsonObject list : store.where("todo_lists", "list_user", me(r)))
            if (!"1".equals(Store.text(list, "list_delete"))) lists.add(list);
        JsonObject todoList = new JsonObject();
        todoList.addProperty("count", String.valueOf(lists.size()));
        todoList.add("lists", lists);
        Map<String, Object> body = Reply.ok();
        body.put("todo_list", todoList);
        return body;
    }

    /** ADD_TODOLIST [data[list_name], data[list_type], data[list_parent]] → {list_id, resultStatus}; a name is required. */
    private Object addList(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        String name = r.param("data[list_name]", "").trim();
        if (name.isEmpty()) return Reply.status(400, "نام لیست لازم است");
        JsonObject list = new JsonObject();
        list.addProperty("list_user", me(r));
        list.addProperty("list_name", name);
        list.addProperty("list_parent", r.param("data[list_parent]", "0"));
        list.addProperty("list_type", r.param("data[list_type]", "0"));
        list.addProperty("list_order", "0");
        list.addProperty("list_delete", "0");
        list.addProperty("todo_list_date", String.valueOf(store.now()));
        store.add("todo_lists", "id", list);
        Map<String, Object> body = Reply.ok();
        body.put("list_id", Store.text(list, "id"));
        return body;
    }

    /** EDITTODOLIST [data[list_id], data[list_name], data[list_type], data[list_parent], data[list_order], data[list_delete]] → resultStatus OK. */
    private Object editList(Request r) {
        JsonObject list = ownList(r, r.param("data[list_id]"));
        if (list == null) return Reply.status(404, "لیست یافت نشد");
        for (String field : new String[]{"list_name", "list_type", "list_parent", "list_order", "list_delete"}) {
            String value = r.param("data[" + field + "]");
            if (value != null) list.addProperty(field, value);
        }
        return Reply.ok();
    }

    /**
     * GET_TODOS (gettodos/todo_<listId>) / GETTODOSOFALIST (gettodosDone/todo_<listId>) → {todos: {count, data:
     * [{todo: {...}, list: {aMetas}}]}}: a list's to-dos that are not done / done. The list id may also be one of
     * the filters star, today, notification (due) and assign (none here), or done (all done to-dos).
     */
    private Object todos(Request r, boolean done) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        String listId = r.param("todo", r.param("list_id"));
        if ("done".equals(listId)) done = true;
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        JsonArray data = new JsonArray();
        for (JsonObject todo : store.where("todos", "todo_user", me(r))) {
            if ("1".equals(Store.text(todo, "todo_is_deleted"))) continue;
            if (done != "1".equals(Store.text(todo, "todo_is_done"))) continue;
            JsonObject metas = todo.has("aMetas") ? todo.getAsJsonObject("aMetas") : new JsonObject();
            boolean match;
            if ("star".equals(listId)) match = todo.has("star");
            else if ("today".equals(listId)) match = metas.has("date") && Store.text(metas, "date").contains(today);
            else if ("notification".equals(listId)) match = metas.has("remind") && !Store.text(metas, "remind").isEmpty();
            else if ("assign".equals(listId)) match = false;
            else match = "done".equals(listId) || String.valueOf(listId).equals(Store.text(todo, "list_id"));
            if (!match) continue;
            JsonObject plain = todo.deepCopy();
            plain.remove("aMetas");
            JsonObject list = new JsonObject();
            list.add("aMetas", metas);
            JsonObject item = new JsonObject();
            item.add("todo", plain);
            item.add("list", list);
            data.add(item);
        }
        JsonObject todos = new JsonObject();
        todos.addProperty("count", String.valueOf(data.size()));
        todos.add("data", data);
        Map<String, Object> body = Reply.ok();
        body.put("todos", todos);
        return body;
    }

    /** ADD_TODOs [data[list_id], data[todo_name]] → {todo_id, resultStatus}; the list must be mine, a name is required. */
    private Object addTodo(Request r) {
        if (ownList(r, r.param("data[list_id]")) == null) return Reply.status(404, "لیست یافت نشد");
        String name = r.param("data[todo_name]", "").trim();
        if (name.isEmpty()) return Reply.status(400, "عنوان کار لازم است");
        JsonObject todo = new JsonObject();
        todo.addProperty("list_id", r.param("data[list_id]"));
        todo.addProperty("todo_name", name);
        todo.addProperty("todo_date", String.valueOf(store.now()));
        todo.addProperty("todo_order", String.valueOf(store.where("todos", "list_id", r.param("data[list_id]")).size()));
        todo.addProperty("todo_is_done", "0");
        todo.addProperty("todo_is_deleted", "0");
        todo.addProperty("todo_user", me(r));
        store.add("todos", "id", todo);
        Map<String, Object> body = Reply.ok();
        body.put("todo_id", Store.text(todo, "id"));
        return body;
    }

    /** EDIT_TODO [data[todo_id], data[date], data[remind], data[note]] → resultStatus OK: the to-do's details. */
    private Object editTodo(Request r) {
        JsonObject todo = ownTodo(r, r.param("data[todo_id]"));
        if (todo == null) return Reply.status(404, "کار یافت نشد");
        JsonObject metas = metas(todo);
        for (String field : new String[]{"date", "remind", "note"}) {
            String value = r.param("data[" + field + "]");
            if (value != null) metas.addProperty(field, value);
        }
        return Reply.ok();
    }

    /** DO_TODO / UNDONE_TODO (todoisdone|undonetodo/todoid_<id>, also form todoid) → resultStatus OK. */
    private Object done(Request r, String isDone) {
        JsonObject todo = ownTodo(r, r.param("todoid"));
        if (todo == null) return Reply.status(404, "کار یافت نشد");
        todo.addProperty("todo_is_done", isDone);
        return Reply.ok();
    }

    /** DELETETODO (deletetodo/todoid_<id>) → resultStatus OK. */
    private Object deleteTodo(Request r) {
        JsonObject todo = ownTodo(r, r.param("todoid"));
        if (todo == null) return Reply.status(404, "کار یافت نشد");
        store.table("todos").remove(todo);
        return Reply.ok();
    }

    /** MAKE_TODO_FAVORITE / MAKE_TODO_UNFAVORITE [todoid] → resultStatus OK; a starred to-do carries "star". */
    private Object star(Request r, boolean on) {
        JsonObject todo = ownTodo(r, r.param("todoid"));
        if (todo == null) return Reply.status(404, "کار یافت نشد");
        if (on) todo.addProperty("star", true);
        else todo.remove("star");
        return Reply.ok();
    }

    /** ADDSUBTASK [todoid, subtext] → {sub_id, resultStatus}. */
    private Object addSubtask(Request r) {
        JsonObject todo = ownTodo(r, r.param("todoid"));
        if (todo == null) return Reply.status(404, "کار یافت نشد");
        String text = r.param("subtext", "").trim();
        if (text.isEmpty()) return Reply.status(400, "عنوان زیرکار لازم است");
        JsonObject sub = child(metas(todo), "sub");
        String subId = String.valueOf(nextSubId());
        sub.addProperty(subId, text);
        Map<String, Object> body = Reply.ok();
        body.put("sub_id", subId);
        return body;
    }

    /** DO_SUBTASK / UNDONE_SUBTASK (subdone|unsubdone/subid_<id>, also form subid) → resultStatus OK. */
    private Object subtaskDone(Request r, boolean done) {
        String subId = r.param("subid");
        for (JsonObject todo : store.where("todos", "todo_user", me(r))) {
            JsonObject metas = metas(todo);
            JsonObject from = child(metas, done ? "sub" : "sub_done");
            if (from.has(subId)) {
                child(metas, done ? "sub_done" : "sub").add(subId, from.remove(subId));
                return Reply.ok();
            }
        }
        return Reply.status(404, "زیرکار یافت نشد");
    }

    /** UPLOAD_FILE_IN_TODO [todoid, file (multipart)] → {file_id, resultStatus}; the file is served under file/todo/. */
    private Object addFile(Request r) {
        JsonObject todo = ownTodo(r, r.param("todoid"));
        Request.Part part = r.files.get("file");
        if (todo == null || part == null) return Reply.status(400, "کار یا فایل یافت نشد");
        String fileId = String.valueOf(nextSubId());
        store.putFile("file/todo/" + fileId + "_" + part.fileName, part.data);
        child(metas(todo), "file").addProperty(fileId, part.fileName);
        Map<String, Object> body = Reply.ok();
        body.put("file_id", fileId);
        return body;
    }

    // ---- helpers

    private static String me(Request r) {
        return r.user == null ? null : Store.text(r.user, "user_id");
    }

    private JsonObject ownList(Request r, String id) {
        JsonObject list = store.find("todo_lists", "id", id);
        return list != null && me(r) != null && me(r).equals(Store.text(list, "list_user")) ? list : null;
    }

    private JsonObject ownTodo(Request r, String id) {
        JsonObject todo = store.find("todos", "id", id);
        return todo != null && me(r) != null && me(r).equals(Store.text(todo, "todo_user")) ? todo : null;
    }

    private static JsonObject metas(JsonObject todo) {
        return child(todo, "aMetas");
    }

    private static JsonObject child(JsonObject parent, String name) {
        if (!parent.has(name) || !parent.get(name).isJsonObject()) parent.add(name, new JsonObject());
        return parent.getAsJsonObject(name);
    }

    /** Subtask and file ids are unique over all to-dos. */
    private long nextSubId() {
        long max = 0;
        for (JsonObject todo : store.table("todos")) {
            JsonObject metas = metas(todo);
            for (String group : new String[]{"sub", "sub_done", "file"})
                for (String key : child(metas, group).keySet()) {
                    try {
                        max = Math.max(max, Long.parseLong(key));
                    } catch (NumberFormatException ignored) {
                    }
                }
        }
        return max + 1;
    }
}
