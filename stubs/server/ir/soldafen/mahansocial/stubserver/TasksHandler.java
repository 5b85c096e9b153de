/*
 * Stand-in for the organisation's server (test scope only): the tasks part - METHOD_URL operations "task.*" and
 * "user.getUsers", and TASK_URL (<site>/index.php?do=/clientapi/task, operation in action/type). Projects, their
 * task lists and members, tasks, comments, time sheets, the project log and the lookup lists. Each answer has the
 * JSON shape of the app model that parses it (named at each action): METHOD_URL answers carry their payload under
 * "output", TASK_URL answers under "items" or "result".
 *
 * What the app sends is kept in the store: tables "projects" (Model.Task.Project fields, with "labels", "skills",
 * "users" (ProjectUser rows) and a "template_id"/"page_id"), "project_pins" (project_id, user_id), "task_lists"
 * (ProjectTaskList fields plus project_id), "tasks" (Task.Data.Db.Model.Task fields), "task_comments" (TaskComment),
 * "timesheets" (TimeSheet) and "task_logs" (ProjectLog plus project_id). Files are the server's private files,
 * "private_files" rows (item_type, item_id, filename, user_id ...; the attachment upload keeps them there): those of
 * item types "task_task", "task_timesheet" and "task_project" belong to this part; privatefile.delete removes any.
 * Reference data comes from the start data:
 * "users", "task_statuses", "task_priorities", "task_categories", "task_roles" (role_id, role_title),
 * "task_skills" (cost_per_skill_id, skill_name, cost), "task_labels" and "company_labels" (Label rows),
 * "project_templates" (template_id, template_name), "pages" (page_id, title); a missing table answers an empty
 * list.
 */
package ir.soldafen.mahansocial.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TasksHandler implements RouteTable.Handler {

    static final String TASK = "clientapi/task#";

    private Store store;

    @Override
    public void register(RouteTable t) {
        store = t.store();
        // projects
        t.method("task.getProjects", this::getProjects);
        t.method("task.createProject", this::createProject);
        t.method("task.getProjectByProjectId", this::getProjectDetail);
        t.method("task.getTaskListByProjectId", r -> output(singleton("project", projectDetail(r.param("project_id"), r))));
        t.method("task.pinProject", this::pinProject);
        t.method("task.deleteProject", this::deleteProject);
        t.method("task.addTasklist", this::addTaskList);
        t.method("task.projectUsersSearch", this::projectUsers);
        t.method("user.getUsers", this::users);
        // lookups
        t.method("task.getPriorities", r -> output(store.table("task_priorities")));
        t.method("task.getTaskPriorities", r -> output(store.table("task_priorities")));
        t.method("task.getStatus", r -> output(store.table("task_statuses")));
        t.method("task.getProjectRoles", r -> output(store.table("task_roles")));
        t.method("task.getCategories", r -> output(search(store.table("task_categories"), "category_name", r.param("sSearch"))));
        t.method("task.getSkills", r -> output(search(store.table("task_skills"), "skill_name", r.param("sSearch"))));
        t.method("task.searchTaskLabels", r -> output(search(store.table("task_labels"), "label_title", r.param("input"))));
        t.method("task.getCompanyLabels", r -> output(search(store.table("company_labels"), "label_title", r.param("sSearch"))));
        t.method("task.getTemplates", r -> output(singleton("templates", store.table("project_templates"))));
        t.method("task.getPages", r -> output(singleton("pages", store.table("pages"))));
        // tasks
        t.method("task.getMyTasks", this::getMyTasks);
        t.method("task.filterTasks", this::filterTasks);
        t.method("task.addTask", this::addTask);
        t.method("task.editTask", this::editTask);
        t.method("task.doneTask", r -> output(setDone(r, "1")));
        t.method("task.unDoneTask", r -> output(setDone(r, "0")));
        t.method("task.deleteTask", this::deleteTask);
        t.method("task.getTaskFiles", this::files);
        t.method("task.getTaskComments", this::getComments);
        t.method("task.addTaskComment", this::addComment);
        t.method("task.editTaskComment", this::editComment);
        // time sheets, log and files of a project
        t.method("task.addTimesheet", this::addTimeSheet);
        t.method("task.editTimesheet", this::editTimeSheet);
        t.method("task.deleteTimesheet", r -> output(store.remove("timesheets", "timesheet_id", r.param("timesheet_id")) > 0));
        t.method("task.getProjectTimeSheetWithDateGroup", this::timeSheetsByDate);
        t.method("task.getLogs", this::logs);
        t.method("task.getProjectFiles", this::files);
        t.method("privatefile.delete", this::deleteFile);
        // TASK_URL (the older task screens)
        t.on(TASK + "task/add", this::addTaskOld);
        t.on(TASK + "task/get", this::getTaskOld);
        t.on(TASK + "task-list/list", r -> items(store.where("task_lists", "project_id", r.param("projectId"))));
        t.on(TASK + "member/filter-members", this::filterMembers);
    }

    // ---- answer frames

    private static Map<String, Object> output(Object output) {
        Map<String, Object> body = Reply.ok();
        body.put("output", output);
        return body;
    }

    private static Map<String, Object> items(Object items) {
        Map<String, Object> body = Reply.ok();
        body.put("items", items);
        return body;
    }

    private static Map<String, Object> result(Object result) {
        Map<String, Object> body = Reply.ok();
        body.put("result", result);
        return body;
    }

    private static JsonObject singleton(String name, Object value) {
        JsonObject o = new JsonObject();
        o.add(name, Reply.GSON.toJsonTree(value));
        return o;
    }

    private static String userId(Request r) {
        return r.user == null ? null : Store.text(r.user, "user_id");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static List<JsonObject> search(List<JsonObject> rows, String field, String text) {
        if (blank(text)) return rows;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            String value = Store.text(row, field);
            if (value != null && value.contains(text.trim())) found.add(row);
        }
        return found;
    }

    /** Copies the named request values that were sent into the row. */
    private static void copy(Request r, JsonObject row, String... names) {
        for (int i = 0; i < names.length; i += 2) {
            String value = r.param(names[i]);
            if (value != null) row.addProperty(names[i + 1], value);
        }
    }

    /** The rows of page `page` (1-based) of size `limit`; both optional. */
    private static List<JsonObject> page(List<JsonObject> rows, String page, String limit) {
        try {
            int size = Integer.parseInt(limit);
            int from = (Math.max(1, Integer.parseInt(page)) - 1) * size;
            return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
        } catch (NumberFormatException | NullPointerException e) {
            return rows;
        }
    }

    private static void sortById(List<JsonObject> rows, String idField, String sortDir) {
        Comparator<JsonObject> byId = Comparator.comparingLong(o -> Long.parseLong(Store.text(o, idField)));
        rows.sort("ASC".equalsIgnoreCase(sortDir) ? byId : byId.reversed());
    }

    /** The non-null values of a JSON array sent as text (the app sends [null] for "none" in places). */
    private static JsonArray array(String json) {
        JsonArray values = new JsonArray();
        if (blank(json)) return values;
        JsonElement parsed = JsonParser.parseString(json);
        if (parsed.isJsonArray())
            for (JsonElement e : parsed.getAsJsonArray()) if (!e.isJsonNull()) values.add(e);
        return values;
    }

    /**
     * A date as the forms send it, Persian "1403/01/15" (Latin digits), in Unix seconds as the task rows keep it;
     * seconds are kept as they are.
     */
    static String seconds(String date) {
        if (blank(date) || !date.contains("/")) return date;
        String[] part = date.trim().split("/");
        PersianCalendar calendar = new PersianCalendar();
        calendar.setPersianDate(Integer.parseInt(part[0]), Integer.parseInt(part[1]) - 1, Integer.parseInt(part[2]));
        return String.valueOf(calendar.getTimeInMillis() / 1000);
    }

    /** Unix seconds as the Persian date "1403/01/15" that the time sheet rows show; other text is kept. */
    static String persianDate(String seconds) {
        if (blank(seconds) || !seconds.matches("\\d+")) return seconds;
        PersianCalendar calendar = new PersianCalendar(Long.parseLong(seconds) * 1000);
        return String.format(Locale.US, "%04d/%02d/%02d", calendar.getPersianYear(), calendar.getPersianMonth() + 1, calendar.getPersianDay());
    }

    private String fullName(String userId) {
        JsonObject user = userId == null ? null : store.user(userId);
        return user == null ? null : Store.text(user, "full_name");
    }

    private void log(Request r, String projectId, String itemType, String itemId, String text) {
        JsonObject log = new JsonObject();
        log.addProperty("project_id", projectId);
        log.addProperty("item_type", itemType);
        log.addProperty("item_id", itemId);
        log.addProperty("log_user_name", fullName(userId(r)));
        log.addProperty("text", text);
        log.addProperty("date", String.valueOf(System.currentTimeMillis()));
        store.add("task_logs", "log_id", log);
    }

    // ---- projects

    /** A project row as Model.Task.Project reads it, with the asking user's pin and the lookup titles. */
    private JsonObject projectView(JsonObject project, Request r) {
        JsonObject view = project.deepCopy();
        String id = Store.text(project, "project_id");
        boolean pinned = false;
        for (JsonObject pin : store.where("project_pins", "project_id", id))
            pinned |= String.valueOf(userId(r)).equals(Store.text(pin, "user_id"));
        view.addProperty("pin_status", pinned ? "1" : "0");
        JsonObject status = store.find("task_statuses", "status_id", Store.text(project, "project_status"));
        if (status != null) {
            view.addProperty("status_title", Store.text(status, "status_title"));
            view.addProperty("status_color", Store.text(status, "status_color"));
        }
        JsonObject priority = store.find("task_priorities", "priority_id", Store.text(project, "project_priority"));
        if (priority != null) {
            view.addProperty("priority_title", Store.text(priority, "priority_title"));
            view.addProperty("priority_color", Store.text(priority, "color"));
        }
        JsonObject category = store.find("task_categories", "category_id", Store.text(project, "category_id"));
        if (category != null) view.addProperty("category_name", Store.text(category, "category_name"));
        int all = store.where("tasks", "project_id", id).size();
        int done = 0;
        for (JsonObject task : store.where("tasks", "project_id", id)) if ("1".equals(Store.text(task, "is_done"))) done++;
        view.addProperty("project_all_task_count", String.valueOf(all));
        view.addProperty("project_progress", all == 0 ? 0.0 : 100.0 * done / all);
        view.addProperty("project_task_progress", all == 0 ? 0.0 : 100.0 * done / all);
        view.addProperty("total_task_count", String.valueOf(all));
        view.addProperty("done_task_count", String.valueOf(done));
        view.addProperty("undone_task_count", String.valueOf(all - done));
        List<JsonObject> logs = store.where("task_logs", "project_id", id);
        view.addProperty("last_log", logs.isEmpty() ? "" : Store.text(logs.get(logs.size() - 1), "text"));
        String role = "";
        if (project.has("users"))
            for (JsonElement e : project.getAsJsonArray("users"))
                if (String.valueOf(userId(r)).equals(Store.text(e.getAsJsonObject(), "user_id")))
                    role = String.valueOf(Store.text(e.getAsJsonObject(), "role_title"));
        view.addProperty("user_role", role);
        view.addProperty("permissionDelete", true);
        view.addProperty("permissionEdit", true);
        return view;
    }

    /** task.getProjects [project_name, project_id, project_code, project_status, project_priority, project_category, page, limit, sort_dir] → {output: [Project]}. */
    private Object getProjects(Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : store.table("projects")) {
            if (!blank(r.param("project_name")) && !String.valueOf(Store.text(p, "project_name")).contains(r.param("project_name"))) continue;
            if (!matches(r, "project_id", p, "project_id") || !matches(r, "project_code", p, "project_code")
                    || !matches(r, "project_status", p, "project_status") || !matches(r, "project_priority", p, "project_priority")
                    || !matches(r, "project_category", p, "category_id")) continue;
            found.add(projectView(p, r));
        }
        sortById(found, "project_id", r.param("sort_dir"));
        return output(page(found, r.param("page"), r.param("limit")));
    }

    private static boolean matches(Request r, String param, JsonObject row, String field) {
        String wanted = r.param(param);
        return blank(wanted) || wanted.equals(Store.text(row, field));
    }

    /** task.createProject (multipart) [project_name, project_description, dates, category_id, ..., members, member_roles] → {output: project id}. */
    private Object createProject(Request r) {
        if (blank(r.param("project_name"))) return Reply.status(422, "نام پروژه الزامی است");
        JsonObject p = new JsonObject();
        copy(r, p, "project_name", "project_name", "project_description", "project_description", "start_date", "start_date",
                "end_date", "end_date", "category_id", "category_id", "project_priority", "project_priority",
                "project_budget", "project_budget", "project_code", "project_code", "project_location", "project_location",
                "page_id", "page_id", "project_status", "project_status", "template_id", "template_id", "parent_id", "parent_id");
        for (String field : new String[]{"start_date", "end_date"})
            if (p.has(field)) p.addProperty(field, seconds(Store.text(p, field)));
        p.addProperty("project_manager", userId(r));
        p.addProperty("full_name", fullName(userId(r)));
        p.addProperty("is_done", "0");
        p.addProperty("is_archived", "0");
        p.addProperty("creation_date", String.valueOf(store.now()));
        JsonArray labels = new JsonArray();
        for (JsonElement id : array(r.param("project_labels"))) {
            JsonObject label = store.find("company_labels", "label_id", id.getAsString());
            if (label == null) label = store.find("task_labels", "label_id", id.getAsString());
            if (label != null) labels.add(label);
        }
        p.add("labels", labels);
        JsonArray skills = new JsonArray();
        for (JsonElement name : array(r.param("project_skills"))) {
            JsonObject skill = new JsonObject();
            skill.addProperty("skill_name", name.getAsString());
            JsonObject known = store.find("task_skills", "skill_name", name.getAsString());
            skill.addProperty("skill_id", known == null ? null : Store.text(known, "cost_per_skill_id"));
            skill.addProperty("cost_per_skill_id", known == null ? null : Store.text(known, "cost_per_skill_id"));
            skills.add(skill);
        }
        p.add("skills", skills);
        JsonArray users = new JsonArray();
        JsonArray ids = array(r.param("members"));
        JsonArray roles = blank(r.param("member_roles")) ? new JsonArray() : JsonParser.parseString(r.param("member_roles")).getAsJsonArray();
        for (int i = 0; i < ids.size(); i++) {
            String memberId = ids.get(i).getAsString();
            JsonObject user = store.user(memberId);
            JsonObject member = new JsonObject();
            member.addProperty("user_id", memberId);
            member.addProperty("full_name", user == null ? null : Store.text(user, "full_name"));
            member.addProperty("user_name", user == null ? null : Store.text(user, "user_name"));
            String role = i < roles.size() && !roles.get(i).isJsonNull() ? roles.get(i).getAsString() : null;
            member.addProperty("user_role", role);
            JsonObject roleRow = store.find("task_roles", "role_id", role);
            member.addProperty("role_title", roleRow == null ? null : Store.text(roleRow, "role_title"));
            users.add(member);
        }
        p.add("users", users);
        store.add("projects", "project_id", p);
        Request.Part plan = r.files.get("project-plan");
        if (plan != null) {
            String path = "file/task/project/" + Store.text(p, "project_id") + "/" + plan.fileName;
            store.putFile(path, plan.data);
            JsonObject file = new JsonObject();
            file.addProperty("item_type", "task_project");
            file.addProperty("item_id", Store.text(p, "project_id"));
            file.addProperty("user_id", userId(r));
            file.addProperty("filename", plan.fileName);
            file.addProperty("uniqname", r.base() + "/" + path);
            file.addProperty("file_size", String.valueOf(plan.data.length));
            file.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            store.add("private_files", "file_id", file);
        }
        log(r, Store.text(p, "project_id"), "project", Store.text(p, "project_id"), "پروژه " + Store.text(p, "project_name") + " ایجاد شد");
        return output(Integer.parseInt(Store.text(p, "project_id")));
    }

    /** A project as Task.Data.Db.Model.TaskList reads it: the project, its users and its task lists with their tasks. */
    private JsonObject projectDetail(String projectId, Request r) {
        JsonObject p = store.find("projects", "project_id", projectId);
        if (p == null) return null;
        JsonObject detail = projectView(p, r);
        detail.addProperty("title", pageTitle(Store.text(p, "page_id")));
        JsonObject parent = store.find("projects", "project_id", Store.text(p, "parent_id"));
        if (parent != null) detail.addProperty("parent_name", Store.text(parent, "project_name"));
        JsonArray lists = new JsonArray();
        for (JsonObject list : store.where("task_lists", "project_id", projectId)) {
            JsonObject view = list.deepCopy();
            JsonArray tasks = new JsonArray();
            for (JsonObject task : store.where("tasks", "list_id", Store.text(list, "task_list_id"))) {
                if ("task".equals(Store.text(task, "parent_type")) || !matches(r, "task_is_done", task, "is_done")) continue;
                if (!blank(r.param("search_task_name")) && !String.valueOf(Store.text(task, "task_name")).contains(r.param("search_task_name")))
                    continue;
                tasks.add(taskView(task));
            }
            view.add("tasks", tasks);
            lists.add(view);
        }
        detail.add("task_lists", lists);
        return detail;
    }

    private String pageTitle(String pageId) {
        JsonObject page = store.find("pages", "page_id", pageId);
        return page == null ? null : Store.text(page, "title");
    }

    /** task.getProjectByProjectId [project_id, task_is_done, search_task_name] → {output: TaskList}; an unknown project is a 404 status. */
    private Object getProjectDetail(Request r) {
        JsonObject detail = projectDetail(r.param("project_id"), r);
        return detail == null ? Reply.status(404, "پروژه پیدا نشد") : output(detail);
    }

    /** task.pinProject [project_id, value "1"/"0"] → {output: true}. */
    private Object pinProject(Request r) {
        String projectId = r.param("project_id");
        if (store.find("projects", "project_id", projectId) == null) return Reply.status(404, "پروژه پیدا نشد");
        for (JsonObject pin : new ArrayList<>(store.where("project_pins", "project_id", projectId)))
            if (String.valueOf(userId(r)).equals(Store.text(pin, "user_id"))) store.table("project_pins").remove(pin);
        if ("1".equals(r.param("value"))) {
            JsonObject pin = new JsonObject();
            pin.addProperty("project_id", projectId);
            pin.addProperty("user_id", userId(r));
            store.table("project_pins").add(pin);
        }
        return output(true);
    }

    /** task.deleteProject [project_id] → {output: whether it existed}; its lists, tasks and pins go with it. */
    private Object deleteProject(Request r) {
        String projectId = r.param("project_id");
        boolean removed = store.remove("projects", "project_id", projectId) > 0;
        store.remove("task_lists", "project_id", projectId);
        store.remove("tasks", "project_id", projectId);
        store.remove("project_pins", "project_id", projectId);
        return output(removed);
    }

    /** task.addTasklist [project, name, creator, start, end] → {output: task list id}. */
    private Object addTaskList(Request r) {
        if (blank(r.param("name"))) return Reply.status(422, "نام لیست الزامی است");
        JsonObject list = new JsonObject();
        copy(r, list, "project", "project_id", "name", "task_list_name", "creator", "creator_user_id", "start", "start_date", "end", "end_date");
        list.addProperty("is_done", "0");
        store.add("task_lists", "task_list_id", list);
        log(r, r.param("project"), "task_list", Store.text(list, "task_list_id"), "لیست " + r.param("name") + " ایجاد شد");
        return output(Integer.parseInt(Store.text(list, "task_list_id")));
    }

    /** A user as ProjectMember reads it. */
    private JsonObject member(JsonObject user, Request r) {
        JsonObject view = store.userView(user, r.base());
        JsonObject member = new JsonObject();
        for (String field : new String[]{"user_id", "user_name", "full_name", "user_image", "post_id", "post_name"})
            if (view.has(field)) member.add(field, view.get(field));
        return member;
    }

    /** user.getUsers [page, limit, search] → {output: [ProjectMember]}. */
    private Object users(Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : search(store.table("users"), "full_name", r.param("search"))) found.add(member(user, r));
        return output(page(found, r.param("page"), r.param("limit")));
    }

    /** task.projectUsersSearch [project_id, input] → {output: [ProjectMember]} of the project's users. */
    private Object projectUsers(Request r) {
        List<JsonObject> found = new ArrayList<>();
        JsonObject p = store.find("projects", "project_id", r.param("project_id"));
        if (p != null && p.has("users")) {
            for (JsonElement e : p.getAsJsonArray("users")) {
                JsonObject user = store.user(Store.text(e.getAsJsonObject(), "user_id"));
                if (user == null) continue;
                if (!blank(r.param("input")) && !String.valueOf(Store.text(user, "full_name")).contains(r.param("input"))) continue;
                JsonObject m = member(user, r);
                m.addProperty("member_role_id", Store.text(e.getAsJsonObject(), "user_role"));
                m.addProperty("member_role_title", Store.text(e.getAsJsonObject(), "role_title"));
                found.add(m);
            }
        }
        return output(found);
    }

    // ---- tasks

    /** A task row as Task.Data.Db.Model.Task reads it, with the names of its people, project, list and priority. */
    private JsonObject taskView(JsonObject task) {
        JsonObject view = task.deepCopy();
        view.addProperty("full_name", fullName(Store.text(task, "assign_user_id")));
        view.addProperty("user_name", fullName(Store.text(task, "assign_user_id")));
        view.addProperty("supervisor_name", fullName(Store.text(task, "supervisor_user_id")));
        view.addProperty("owner_full_name", fullName(Store.text(task, "owner_user_id")));
        JsonObject project = store.find("projects", "project_id", Store.text(task, "project_id"));
        if (project != null) view.addProperty("project_name", Store.text(project, "project_name"));
        JsonObject list = store.find("task_lists", "task_list_id", Store.text(task, "list_id"));
        if (list != null) {
            view.addProperty("task_list_id", Store.text(list, "task_list_id"));
            view.addProperty("task_list_name", Store.text(list, "task_list_name"));
            view.addProperty("list_name", Store.text(list, "task_list_name"));
        }
        JsonObject priority = store.find("task_priorities", "priority_id", Store.text(task, "task_priority"));
        if (priority != null) view.addProperty("priority_title", Store.text(priority, "priority_title"));
        String id = Store.text(task, "task_id");
        int subTasks = 0;
        for (JsonObject other : store.where("tasks", "parent_id", id))
            if ("task".equals(Store.text(other, "parent_type"))) subTasks++;
        view.addProperty("sub_tasks_count", String.valueOf(subTasks));
        view.addProperty("subTaskCount", String.valueOf(subTasks));
        view.addProperty("comments_count", String.valueOf(store.where("task_comments", "task_id", id).size()));
        int files = 0;
        for (JsonObject file : store.where("private_files", "item_id", id)) if ("task_task".equals(Store.text(file, "item_type"))) files++;
        view.addProperty("fileCount", String.valueOf(files));
        view.addProperty("permissionEdit", true);
        view.addProperty("permissionDelete", true);
        return view;
    }

    /** task.getMyTasks [page, limit, task_id, sort_dir, project_id, name, is_done] → {items: [Task]} (ServerResponseToGetTasks). */
    private Object getMyTasks(Request r) {
        String me = userId(r);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject task : store.table("tasks")) {
            boolean mine = me != null && (me.equals(Store.text(task, "assign_user_id")) || me.equals(Store.text(task, "supervisor_user_id"))
                    || me.equals(Store.text(task, "owner_user_id")));
            if (!mine) continue;
            if (!matches(r, "task_id", task, "task_id") || !matches(r, "project_id", task, "project_id") || !matches(r, "is_done", task, "is_done"))
                continue;
            if (!blank(r.param("name")) && !String.valueOf(Store.text(task, "task_name")).contains(r.param("name"))) continue;
            found.add(taskView(task));
        }
        sortById(found, "task_id", r.param("sort_dir"));
        return items(page(found, r.param("page"), r.param("limit")));
    }

    /** task.filterTasks [assign_user_id, supervisor_user_id, project_id, done_status, priority, parent_type, parent_id, page, size] → {items: [Task]}. */
    private Object filterTasks(Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject task : store.table("tasks")) {
            if (!matches(r, "assign_user_id", task, "assign_user_id") || !matches(r, "supervisor_user_id", task, "supervisor_user_id")
                    || !matches(r, "project_id", task, "project_id") || !matches(r, "done_status", task, "is_done")
                    || !matches(r, "approve_status", task, "supervisor_verify_done") || !matches(r, "priority", task, "task_priority")
                    || !matches(r, "parent_type", task, "parent_type") || !matches(r, "parent_id", task, "parent_id")) continue;
            found.add(taskView(task));
        }
        sortById(found, "task_id", "DESC");
        return items(page(found, r.param("page"), r.param("size")));
    }

    private void fillTask(Request r, JsonObject task) {
        copy(r, task, "name", "task_name", "description", "task_description", "start_date", "start_date", "end_date", "end_date",
                "supervisor", "supervisor_user_id", "assign", "assign_user_id", "time_estimate", "time_estimate",
                "project", "project_id", "parent_type", "parent_type", "priority", "task_priority", "list_id", "list_id");
        for (String field : new String[]{"start_date", "end_date"})
            if (task.has(field)) task.addProperty(field, seconds(Store.text(task, field)));
        JsonArray labels = new JsonArray();
        for (JsonElement id : array(r.param("labels"))) {
            JsonObject label = store.find("task_labels", "label_id", id.getAsString());
            if (label == null) label = store.find("company_labels", "label_id", id.getAsString());
            if (label != null) labels.add(label);
        }
        if (r.param("labels") != null || !task.has("labels")) task.add("labels", labels);
    }

    /** task.addTask [name, description, dates, supervisor, assign, time_estimate, project, parent_type, parent_id, priority, labels] → {output: task id}. */
    private Object addTask(Request r) {
        if (blank(r.param("name"))) return Reply.status(422, "عنوان کار الزامی است");
        JsonObject task = new JsonObject();
        fillTask(r, task);
        task.addProperty("parent_id", r.param("parent_id"));
        // A task placed in a task list belongs to that list; a sub-task to its parent's list.
        if ("taskList".equals(r.param("parent_type"))) task.addProperty("list_id", r.param("parent_id"));
        else {
            JsonObject parent = store.find("tasks", "task_id", r.param("parent_id"));
            if (parent != null) task.addProperty("list_id", Store.text(parent, "list_id"));
        }
        task.addProperty("owner_user_id", userId(r));
        task.addProperty("is_done", "0");
        task.addProperty("supervisor_verify_done", "0");
        task.addProperty("create_date", String.valueOf(store.now()));
        store.add("tasks", "task_id", task);
        log(r, r.param("project"), "task", Store.text(task, "task_id"), "کار " + r.param("name") + " ایجاد شد");
        return output(Integer.parseInt(Store.text(task, "task_id")));
    }

    /** task.editTask [task_id, the addTask fields, list_id] → {output: whether the task exists}. */
    private Object editTask(Request r) {
        JsonObject task = store.find("tasks", "task_id", r.param("task_id"));
        if (task == null) return output(false);
        fillTask(r, task);
        log(r, Store.text(task, "project_id"), "task", Store.text(task, "task_id"), "کار " + Store.text(task, "task_name") + " ویرایش شد");
        return output(true);
    }

    private boolean setDone(Request r, String done) {
        JsonObject task = store.find("tasks", "task_id", r.param("task_id"));
        if (task == null) return false;
        task.addProperty("is_done", done);
        if ("1".equals(done)) task.addProperty("last_done_time", String.valueOf(store.now()));
        log(r, Store.text(task, "project_id"), "task", Store.text(task, "task_id"),
                "کار " + Store.text(task, "task_name") + ("1".equals(done) ? " انجام شد" : " باز شد"));
        return true;
    }

    /** task.deleteTask [task_id] → {output: "1" when deleted, "0" when no such task} (StringResponse). */
    private Object deleteTask(Request r) {
        String taskId = r.param("task_id");
        int removed = store.remove("tasks", "task_id", taskId);
        store.remove("task_comments", "task_id", taskId);
        return output(removed > 0 ? "1" : "0");
    }

    // ---- comments

    /** A comment as TaskComment reads it: "reply" only on an answer (the app takes any reply as an answer). */
    private JsonObject commentView(JsonObject comment) {
        JsonObject view = comment.deepCopy();
        if ("0".equals(Store.text(comment, "reply"))) view.remove("reply");
        JsonObject user = store.user(Store.text(comment, "user_id"));
        if (user != null) view.addProperty("full_name", Store.text(user, "full_name"));
        return view;
    }

    /** task.getTaskComments [task_id] → {output: [TaskComment]}: the comments that answer none, each with its replies. */
    private Object getComments(Request r) {
        List<JsonObject> thread = new ArrayList<>();
        for (JsonObject comment : store.where("task_comments", "task_id", r.param("task_id"))) {
            if (!blank(Store.text(comment, "reply")) && !"0".equals(Store.text(comment, "reply"))) continue;
            JsonObject view = commentView(comment);
            JsonArray replies = new JsonArray();
            for (JsonObject reply : store.where("task_comments", "reply", Store.text(comment, "comment_id"))) replies.add(commentView(reply));
            view.add("replies", replies);
            thread.add(view);
        }
        return output(thread);
    }

    /** task.addTaskComment [task_id, content, comment_id (the comment answered, optional)] → {output: TaskComment}. */
    private Object addComment(Request r) {
        if (blank(r.param("content"))) return Reply.status(422, "متن نظر الزامی است");
        if (store.find("tasks", "task_id", r.param("task_id")) == null) return Reply.status(404, "کار پیدا نشد");
        JsonObject comment = new JsonObject();
        comment.addProperty("task_id", r.param("task_id"));
        comment.addProperty("content", r.param("content"));
        comment.addProperty("reply", blank(r.param("comment_id")) ? "0" : r.param("comment_id"));
        comment.addProperty("user_id", userId(r));
        Date now = new Date();
        comment.addProperty("create_date_string", new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(now));
        comment.addProperty("create_time_string", new SimpleDateFormat("HH:mm", Locale.US).format(now));
        store.add("task_comments", "comment_id", comment);
        JsonObject view = commentView(comment);
        view.add("replies", new JsonArray());
        return output(view);
    }

    /** task.editTaskComment [comment_id, content] → {output: whether the comment exists}. */
    private Object editComment(Request r) {
        JsonObject comment = store.find("task_comments", "comment_id", r.param("comment_id"));
        if (comment == null || blank(r.param("content"))) return output(false);
        comment.addProperty("content", r.param("content"));
        return output(true);
    }

    // ---- time sheets, log

    private void fillTimeSheet(Request r, JsonObject sheet) {
        copy(r, sheet, "task_id", "task_id", "duration", "timesheet_duration", "progress", "timesheet_progress",
                "description", "timesheet_description", "date", "timesheet_date", "skill", "timesheet_skill");
        if (sheet.has("timesheet_date")) sheet.addProperty("timesheet_date", persianDate(Store.text(sheet, "timesheet_date")));
        JsonObject task = store.find("tasks", "task_id", Store.text(sheet, "task_id"));
        if (task != null) {
            sheet.addProperty("task_name", Store.text(task, "task_name"));
            sheet.addProperty("project_id", Store.text(task, "project_id"));
            sheet.addProperty("is_done", Store.text(task, "is_done"));
            sheet.addProperty("supervisor_verify_done", Store.text(task, "supervisor_verify_done"));
        }
    }

    /** task.addTimesheet [user_id, task_id, duration, progress, description, date, skill] → {output: time sheet id}. */
    private Object addTimeSheet(Request r) {
        if (store.find("tasks", "task_id", r.param("task_id")) == null) return Reply.status(422, "کار انتخاب نشده است");
        JsonObject sheet = new JsonObject();
        String user = blank(r.param("user_id")) ? userId(r) : r.param("user_id");
        sheet.addProperty("user_id", user);
        sheet.addProperty("full_name", fullName(user));
        fillTimeSheet(r, sheet);
        store.add("timesheets", "timesheet_id", sheet);
        log(r, Store.text(sheet, "project_id"), "task_timesheet", Store.text(sheet, "timesheet_id"),
                "کاربرگ زمان برای " + Store.text(sheet, "task_name") + " ثبت شد");
        return output(Integer.parseInt(Store.text(sheet, "timesheet_id")));
    }

    /** task.editTimesheet [timesheet_id, the addTimesheet fields] → {output: whether it exists}. */
    private Object editTimeSheet(Request r) {
        JsonObject sheet = store.find("timesheets", "timesheet_id", r.param("timesheet_id"));
        if (sheet == null) return output(false);
        fillTimeSheet(r, sheet);
        return output(true);
    }

    /** task.getProjectTimeSheetWithDateGroup [project_id, page, limit] → {output: [TimeSheetDateResponse {date, timesheets}]}, newest day first. */
    private Object timeSheetsByDate(Request r) {
        List<JsonObject> sheets = store.where("timesheets", "project_id", r.param("project_id"));
        sortById(sheets, "timesheet_id", "DESC");
        List<JsonObject> days = new ArrayList<>();
        for (JsonObject sheet : page(sheets, r.param("page"), r.param("limit"))) {
            String date = String.valueOf(Store.text(sheet, "timesheet_date"));
            JsonObject day = null;
            for (JsonObject d : days) if (date.equals(Store.text(d, "date"))) day = d;
            if (day == null) {
                day = new JsonObject();
                day.addProperty("date", date);
                day.add("timesheets", new JsonArray());
                days.add(day);
            }
            day.getAsJsonArray("timesheets").add(sheet);
        }
        days.sort(Comparator.comparing((JsonObject d) -> Store.text(d, "date")).reversed());
        return output(days);
    }

    /** task.getLogs [project_id, item_type, item_id, page, limit] → {output: [ProjectLog]} of the project, oldest first. */
    private Object logs(Request r) {
        List<JsonObject> found = store.where("task_logs", "project_id", r.param("project_id"));
        sortById(found, "log_id", "ASC");
        return output(page(found, r.param("page"), r.param("limit")));
    }

    /**
     * task.getTaskFiles [task_id] → {output: [TaskFile]}, task.getProjectFiles [project_id] → {output: [ProjectFile]}:
     * the private files of the task, or of the project, its tasks and its time sheets; their uploader may delete them.
     */
    private Object files(Request r) {
        String taskId = r.param("task_id"), projectId = r.param("project_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject file : store.table("private_files")) {
            String type = String.valueOf(Store.text(file, "item_type")), id = Store.text(file, "item_id");
            JsonObject item = type.equals("task_task") ? store.find("tasks", "task_id", id)
                    : type.equals("task_timesheet") ? store.find("timesheets", "timesheet_id", id)
                    : type.equals("task_project") ? store.find("projects", "project_id", id) : null;
            if (item == null || (taskId != null ? !type.equals("task_task") || !taskId.equals(id)
                    : !String.valueOf(projectId).equals(Store.text(item, "project_id")))) continue;
            JsonObject view = file.deepCopy();
            view.addProperty("entity_name", Store.text(item, item.has("task_name") ? "task_name" : "project_name"));
            view.addProperty("full_name", fullName(Store.text(file, "user_id")));
            view.addProperty("permissionDelete", String.valueOf(userId(r)).equals(Store.text(file, "user_id")));
            found.add(view);
        }
        return output(found);
    }

    /** privatefile.delete [fileId] → ServerResponseDeleteMeeting {result: {status}}: removes one of the private files. */
    private Object deleteFile(Request r) {
        JsonObject status = new JsonObject();
        status.addProperty("status", store.remove("private_files", "file_id", r.param("fileId")) > 0);
        return result(status);
    }

    // ---- TASK_URL

    /** task/add [title, description, supervisorId, assignId, startDate, endDate, timeEstimate, priority, projectId, parentType, parentId] → {result: task id}. */
    private Object addTaskOld(Request r) {
        if (blank(r.param("title"))) return Reply.status(422, "عنوان کار الزامی است");
        JsonObject task = new JsonObject();
        copy(r, task, "title", "task_name", "description", "task_description", "supervisorId", "supervisor_user_id",
                "assignId", "assign_user_id", "startDate", "start_date", "endDate", "end_date", "timeEstimate", "time_estimate",
                "priority", "task_priority", "projectId", "project_id", "parentType", "parent_type", "parentId", "parent_id");
        for (String field : new String[]{"start_date", "end_date"})
            if (task.has(field)) task.addProperty(field, seconds(Store.text(task, field)));
        if ("taskList".equals(r.param("parentType")) || "task-list".equals(r.param("parentType")))
            task.addProperty("list_id", r.param("parentId"));
        task.addProperty("owner_user_id", userId(r));
        task.addProperty("is_done", "0");
        task.add("labels", new JsonArray());
        store.add("tasks", "task_id", task);
        return result(Store.text(task, "task_id"));
    }

    /** task/get [taskId] → {result: Task}. */
    private Object getTaskOld(Request r) {
        JsonObject task = store.find("tasks", "task_id", r.param("taskId"));
        return task == null ? Reply.status(404, "کار پیدا نشد") : result(taskView(task));
    }

    /** member/filter-members [projectId] → {items: [TaskMember]}: the project's users, or every user without a project. */
    private Object filterMembers(Request r) {
        List<JsonObject> found = new ArrayList<>();
        JsonObject p = store.find("projects", "project_id", r.param("projectId"));
        List<JsonObject> users = new ArrayList<>();
        if (p != null && p.has("users") && p.getAsJsonArray("users").size() > 0) {
            for (JsonElement e : p.getAsJsonArray("users")) {
                JsonObject user = store.user(Store.text(e.getAsJsonObject(), "user_id"));
                if (user != null) users.add(user);
            }
        } else {
            users.addAll(store.table("users"));
        }
        for (JsonObject user : users) found.add(member(user, r));
        return items(found);
    }
}
