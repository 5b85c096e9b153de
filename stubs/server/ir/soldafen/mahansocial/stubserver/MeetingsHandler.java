/*
 * Stand-in for the organisation's server (test scope only): the meetings part - MEETING_URL
 * (<site>/index.php?do=/clientapi/meetings and the GET_MEETINGS_* / CHECK_MEETINGS_NUMBER_FOR_DUPLICATION paths
 * under it, operation in action/type): meetings (list, get, add, edit, status, summary, supplement, attendance
 * and signatures), the lookup lists, user and guest search, guests, agenda items, directives and their assigns,
 * assign reports; and the private file list of an item (MAIN_URL + "privatefile"). Each answer has the JSON shape
 * of the app model that parses it (named at each action, all in Model.Meeting unless said otherwise).
 *
 * What the app sends is kept in the store: tables "meetings" (one row per meeting in the Meeting model's fields,
 * with its "members" as MeetingUser rows), "meeting_guests", "meeting_agendas", "meeting_directives",
 * "meeting_assigns", "meeting_assign_reports". Reference data comes from the start data: "users", "meeting_rooms",
 * "meeting_categories", "meeting_objectives", "meeting_departments", "meeting_labels", "directive_labels",
 * "assign_labels", "assign_acting_labels", the settings "meeting_required_fields" {fields: [...]} and
 * "assign_acting_permissions" (ActingLabelPermission); "private_files" rows are AgendaFile rows.
 */
package ir.soldafen.mahansocial.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MeetingsHandler implements RouteTable.Handler {

    static final String ROUTE = "clientapi/meetings#";

    private Store store;

    @Override
    public void register(RouteTable t) {
        store = t.store();
        t.on(ROUTE + "meeting/check-number", this::checkNumber);
        t.on(ROUTE + "meeting/get-objectives", r -> items(store.table("meeting_objectives")));
        t.on(ROUTE + "meeting/get-departments", r -> items(store.table("meeting_departments")));
        t.on(ROUTE + "meeting/get-categories", r -> items(store.table("meeting_categories")));
        t.on(ROUTE + "meeting/get-labels", r -> items(store.table("meeting_labels")));
        t.on(ROUTE + "meeting/get-rooms", r -> items(store.table("meeting_rooms")));
        t.on(ROUTE + "meeting/getRequiredField", this::requiredFields);
        t.on(ROUTE + "meeting/check-room-empty", this::checkRoomEmpty);
        t.on(ROUTE + "meeting/check-attend-meeting", this::checkAttendance);
        t.on(ROUTE + "member/check-attend-meeting", this::checkAttendance);
        t.on(ROUTE + "search-user", this::searchUsers);
        t.on(ROUTE + "meeting/list", this::listMeetings);
        t.on(ROUTE + "meeting/get", this::getMeeting);
        t.on(ROUTE + "meeting/add", this::addMeeting);
        t.on(ROUTE + "meeting/edit", this::editMeeting);
        t.on(ROUTE + "meeting/change-status", this::changeStatus);
        t.on(ROUTE + "meeting/setMeetingSummery", this::setSummary);
        t.on(ROUTE + "meeting/add-supplement", this::addSupplement);
        t.on(ROUTE + "meeting/announce-attendance-sign", this::announceAttendanceAndSign);
        t.on(ROUTE + "guest/list", this::searchGuests);
        t.on(ROUTE + "guest/add", this::addGuest);
        t.on(ROUTE + "guest/edit", this::editGuest);
        t.on(ROUTE + "guest/delete", this::deleteGuest);
        t.on(ROUTE + "agenda/get", this::agendasOfMeeting);
        t.on(ROUTE + "agenda/add", this::addAgenda);
        t.on(ROUTE + "agenda/edit", this::editAgenda);
        t.on(ROUTE + "agenda/delete", this::deleteAgendas);
        t.on(ROUTE + "directive/list", this::directivesOfMeeting);
        t.on(ROUTE + "directive/add", this::addDirective);
        t.on(ROUTE + "directive/edit", this::editDirective);
        t.on(ROUTE + "directive/delete", this::deleteDirective);
        t.on(ROUTE + "directive/get-directive-labels", r -> items(store.table("directive_labels")));
        t.on(ROUTE + "directive/get-assign-labels", r -> items(store.table("assign_labels")));
        t.on(ROUTE + "directive/add-assign", this::addAssign);
        t.on(ROUTE + "directive/delete-assign", this::deleteAssign);
        t.on(ROUTE + "directive/get-assigns", this::assignsOfDirective);
        t.on(ROUTE + "directive/getAll", this::myDirectives);
        t.on(ROUTE + "assign/getAssignActingLabels", this::actingLabels);
        t.on(ROUTE + "assign/defineStatus", this::defineAssignStatus);
        t.on("clientapi/privatefile#privatefile/list", this::privateFiles);
    }

    // ---- helpers

    private static Map<String, Object> result(Object result) {
        Map<String, Object> body = Reply.ok();
        body.put("result", result);
        return body;
    }

    private static Map<String, Object> items(Object items) {
        Map<String, Object> body = Reply.ok();
        body.put("items", items);
        return body;
    }

    private static String userId(Request r) {
        return r.user == null ? null : Store.text(r.user, "user_id");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static JsonArray jsonArray(String text) {
        if (blank(text)) return new JsonArray();
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (Exception e) {
            return new JsonArray();
        }
    }

    private JsonObject meeting(String meetingId) {
        return store.find("meetings", "meeting_id", meetingId);
    }

    private String fullName(String userId) {
        JsonObject user = store.user(userId);
        return user == null ? null : Store.text(user, "full_name");
    }

    /** A user as MeetingUser: user_id, full_name, user_image, post_id, post_name. */
    private JsonObject meetingUser(JsonObject user, String base) {
        JsonObject view = store.userView(user, base);
        JsonObject m = new JsonObject();
        m.addProperty("id", Store.text(view, "user_id"));
        m.addProperty("user_id", Store.text(view, "user_id"));
        m.addProperty("full_name", Store.text(view, "full_name"));
        m.addProperty("user_image", Store.text(view, "user_image"));
        m.addProperty("post_id", Store.text(view, "post_id"));
        m.addProperty("post_name", Store.text(view, "post_name"));
        return m;
    }

    /** The members of a meeting: head, secretary and clerk, then the others the app sent. */
    private JsonArray members(JsonObject meeting) {
        JsonArray members = meeting.getAsJsonArray("members");
        if (members == null) {
            members = new JsonArray();
            meeting.add("members", members);
        }
        return members;
    }

    private void addMember(JsonObject meeting, String userId, String postId, String role, Request r) {
        if (blank(userId)) return;
        for (JsonElement e : members(meeting))
            if (userId.equals(Store.text(e.getAsJsonObject(), "user_id"))) return;
        JsonObject user = store.user(userId);
        JsonObject member = user == null ? new JsonObject() : meetingUser(user, r.base());
        member.addProperty("user_id", userId);
        if (!blank(postId)) member.addProperty("post_id", postId);
        member.addProperty("member_id", userId);
        member.addProperty("member_type", role);
        member.addProperty("roleInMeeting", role);
        member.addProperty("meetingId", Store.text(meeting, "meeting_id"));
        members(meeting).add(member);
    }

    private boolean isMember(JsonObject meeting, String userId) {
        if (userId == null) return false;
        if (userId.equals(Store.text(meeting, "meeting_create_user"))) return true;
        for (JsonElement e : members(meeting))
            if (userId.equals(Store.text(e.getAsJsonObject(), "user_id"))) return true;
        return false;
    }

    private static boolean overlaps(JsonObject meeting, long start, long end) {
        long s = number(Store.text(meeting, "meeting_start_date")), e = number(Store.text(meeting, "meeting_end_date"));
        return s < end && start < e;
    }

    private static boolean active(JsonObject meeting) {
        String status = Store.text(meeting, "meeting_status");
        return !"deleted".equals(status) && !"cancel".equals(status) && !"end".equals(status);
    }

    // ---- lookups and checks

    /** check-number [meetingNumber] → ServerResponseForMeettingNumberDuplication {result "true" when taken}. */
    private Object checkNumber(Request r) {
        return result(String.valueOf(!blank(r.param("meetingNumber")) && store.find("meetings", "meeting_number", r.param("meetingNumber").trim()) != null));
    }

    /** getRequiredField → ServerResultListOfString {result: names of the meeting fields the form must have}. */
    private Object requiredFields(Request r) {
        List<String> fields = new ArrayList<>();
        JsonObject setting = store.setting("meeting_required_fields");
        if (setting != null && setting.has("fields"))
            for (JsonElement e : setting.getAsJsonArray("fields")) fields.add(e.getAsString());
        return result(fields);
    }

    /** check-room-empty [roomId, startDate, endDate] → ServerResultOfCheckingEmptyRoom {result "true" when free}. */
    private Object checkRoomEmpty(Request r) {
        long start = number(r.param("startDate")), end = number(r.param("endDate"));
        for (JsonObject m : store.where("meetings", "meeting_room_id", r.param("roomId")))
            if (active(m) && overlaps(m, start, end)) return result("false");
        return result("true");
    }

    /**
     * member/check-attend-meeting [userId, startDate, endDate] → ServerResponseToCheckIfMemberCanAttendMeetting,
     * meeting/check-attend-meeting [+ meetingId, left out of the check] → GeneralServerResponseForMeeting:
     * result "true" when the user is in no other meeting at that time.
     */
    private Object checkAttendance(Request r) {
        long start = number(r.param("startDate")), end = number(r.param("endDate"));
        for (JsonObject m : store.table("meetings")) {
            if (Store.text(m, "meeting_id").equals(r.param("meetingId"))) continue;
            if (active(m) && overlaps(m, start, end)) {
                for (JsonElement e : members(m))
                    if (String.valueOf(r.param("userId")).equals(Store.text(e.getAsJsonObject(), "user_id")))
                        return result("false");
            }
        }
        return result("true");
    }

    /** search-user [keyword] (SEARCH_USER_IN_MEETING) → MeetingUsers {items: MeetingUser}. */
    private Object searchUsers(Request r) {
        String keyword = r.param("keyword", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : store.table("users")) {
            String name = Store.text(user, "full_name") + " " + Store.text(user, "user_name");
            if (keyword.isEmpty() || name.contains(keyword)) found.add(meetingUser(user, r.base()));
        }
        return items(found);
    }

    // ---- meetings

    /**
     * meeting/list [page, size, sort "meeting_start_date asc|desc", overallFilter all|today|tomorrow|month|pending|done,
     * titleFilter, meetingNumber, and the *Filter ids ("0"/"all" = none)] → Meetings {items: Meeting}. Only the
     * meetings the user created or is a member of; deleted ones only under "all".
     */
    private Object listMeetings(Request r) {
        String me = userId(r);
        String overall = r.param("overallFilter", "all");
        String title = r.param("titleFilter", "").trim();
        String number = r.param("meetingNumber", "").trim();
        ZoneId zone = ZoneId.systemDefault();
        long today = LocalDate.now(zone).atStartOfDay(zone).toEpochSecond();
        long day = 24 * 3600;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.table("meetings")) {
            if (!isMember(m, me)) continue;
            long start = number(Store.text(m, "meeting_start_date"));
            String status = Store.text(m, "meeting_status");
            switch (overall) {
                case "today":
                    if (start < today || start >= today + day) continue;
                    break;
                case "tomorrow":
                    if (start < today + day || start >= today + 2 * day) continue;
                    break;
                case "month":
                    LocalDate first = LocalDate.now(zone).withDayOfMonth(1);
                    if (start < first.atStartOfDay(zone).toEpochSecond() || start >= first.plusMonths(1).atStartOfDay(zone).toEpochSecond())
                        continue;
                    break;
                case "pending":
                    if (!"pending".equals(status)) continue;
                    break;
                case "done":
                    if (!"end".equals(status)) continue;
                    break;
                default:
                    break;
            }
            if (!title.isEmpty() && !String.valueOf(Store.text(m, "meeting_title")).contains(title)) continue;
            if (!number.isEmpty() && !String.valueOf(Store.text(m, "meeting_number")).contains(number)) continue;
            if (!matches(r.param("labelFilter"), Store.text(m, "meeting_label_id"))
                    || !matches(r.param("objectiveFilter"), Store.text(m, "meeting_objective_id"))
                    || !matches(r.param("categoryFilter"), Store.text(m, "meeting_category_id"))
                    || !matches(r.param("unitFilter"), Store.text(m, "meeting_department_id"))
                    || !matches(r.param("placeFilter"), Store.text(m, "meeting_room_id"))
                    || !matches(r.param("statusFilter"), status)) continue;
            rows.add(m);
        }
        Comparator<JsonObject> byStart = Comparator.comparingLong(m -> number(Store.text(m, "meeting_start_date")));
        rows.sort(r.param("sort", "").endsWith("asc") ? byStart : byStart.reversed());
        int size = (int) Math.max(1, number(r.param("size", "20")));
        int page = (int) Math.max(1, number(r.param("page", "1")));
        int from = Math.min(rows.size(), (page - 1) * size);
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject m : rows.subList(from, Math.min(rows.size(), from + size))) views.add(listView(m));
        return items(views);
    }

    private static boolean matches(String filter, String value) {
        if (blank(filter) || filter.equals("0") || filter.equals("all")) return true;
        for (String id : filter.split(",")) if (id.trim().equals(value)) return true;
        return false;
    }

    /**
     * A meeting as the list shows it: its own fields without the parts, the start and end as display dates
     * "yyyy/MM/dd HH:mm" of the Persian calendar (the list adapters split them at the space; "get" keeps unix seconds).
     */
    private JsonObject listView(JsonObject m) {
        JsonObject view = m.deepCopy();
        view.remove("members");
        view.remove("guest_ids");
        view.addProperty("meeting_start_date", displayDate(Store.text(m, "meeting_start_date")));
        view.addProperty("meeting_end_date", displayDate(Store.text(m, "meeting_end_date")));
        return view;
    }

    /** Unix seconds as "yyyy/MM/dd HH:mm" in the Persian (solar hijri) calendar, in the server's time zone. */
    static String displayDate(String unixSeconds) {
        java.time.Instant instant = java.time.Instant.ofEpochSecond(number(unixSeconds));
        java.time.LocalDateTime t = java.time.LocalDateTime.ofInstant(instant, ZoneId.systemDefault());
        // counted from 1 Farvardin 1400 = 21 March 2021, years of 365 or 366 days (33-year leap rule)
        long rest = t.toLocalDate().toEpochDay() - LocalDate.of(2021, 3, 21).toEpochDay();
        long year = 1400;
        while (rest < 0) rest += length(--year);
        while (rest >= length(year)) rest -= length(year++);
        int month = rest < 186 ? (int) (rest / 31) + 1 : (int) ((rest - 186) / 30) + 7;
        long day = rest < 186 ? rest % 31 + 1 : (rest - 186) % 30 + 1;
        return String.format("%04d/%02d/%02d %02d:%02d", year, month, day, t.getHour(), t.getMinute());
    }

    private static long length(long persianYear) {
        return Math.floorMod(25 * persianYear + 11, 33) < 8 ? 366 : 365;
    }

    /** meeting/get [meetingId] → MeetingDetails {result: Meeting with members, guests, agendas, directives}. */
    private Object getMeeting(Request r) {
        JsonObject m = meeting(r.param("meetingId"));
        if (m == null) return Reply.status(404, "جلسه یافت نشد");
        JsonObject view = m.deepCopy();
        view.remove("guest_ids");
        members(view);
        JsonArray guests = new JsonArray();
        for (JsonElement id : jsonArray(Store.text(m, "guest_ids"))) {
            JsonObject guest = store.find("meeting_guests", "id", id.getAsString());
            if (guest != null) guests.add(guest);
        }
        view.add("guests", guests);
        JsonArray agendas = new JsonArray();
        for (JsonObject a : store.where("meeting_agendas", "agenda_meeting_id", r.param("meetingId"))) agendas.add(a);
        view.add("agendas", agendas);
        view.add("directives", directives(r.param("meetingId")));
        return result(view);
    }

    /** Sets the meeting's fields from the add/edit form (the two forms name some fields differently). */
    private void fill(JsonObject m, Request r, String[][] names) {
        for (String[] pair : names) {
            String value = r.param(pair[0]);
            if (value != null) m.addProperty(pair[1], value);
        }
        m.addProperty("meeting_room_name", roomName(Store.text(m, "meeting_room_id")));
        m.addProperty("meeting_objective_title", title("meeting_objectives", Store.text(m, "meeting_objective_id")));
        m.addProperty("meetTarget", title("meeting_objectives", Store.text(m, "meeting_objective_id")));
        m.addProperty("meetUnit", title("meeting_departments", Store.text(m, "meeting_department_id")));
        m.addProperty("meetCategory", title("meeting_categories", Store.text(m, "meeting_category_id")));
        m.addProperty("meetLabel", title("meeting_labels", Store.text(m, "meeting_label_id")));
        m.addProperty("meetLocation", roomName(Store.text(m, "meeting_room_id")));
        m.addProperty("head_user_name", fullName(Store.text(m, "head_user_id")));
        m.addProperty("secretary_user_name", fullName(Store.text(m, "secretary_user_id")));
        m.addProperty("clerk_user_name", fullName(Store.text(m, "clerk_user_id")));
        m.addProperty("meeting_modify_date", String.valueOf(store.now()));
    }

    private String roomName(String roomId) {
        JsonObject room = store.find("meeting_rooms", "room_id", roomId);
        return room == null ? null : Store.text(room, "room_name");
    }

    private String title(String table, String labelId) {
        JsonObject label = store.find(table, "label_id", labelId);
        return label == null ? null : Store.text(label, "label_title");
    }

    private static final String[][] ADD_FIELDS = {
            {"number", "meeting_number"}, {"subject", "meeting_title"}, {"objective", "meeting_objective_id"},
            {"department", "meeting_department_id"}, {"label", "meeting_label_id"}, {"category", "meeting_category_id"},
            {"room", "meeting_room_id"}, {"startTime", "meeting_start_date"}, {"endTime", "meeting_end_date"},
            {"equipment", "equipment"}, {"headUserId", "head_user_id"}, {"headPostId", "head_post_id"},
            {"secretaryUserId", "secretary_user_id"}, {"secretaryPostId", "secretary_post_id"},
            {"clerkUserId", "clerk_user_id"}, {"clerkPostId", "clerk_post_id"}, {"hasSuggest", "meeting_has_suggest"},
            {"meetingFollow", "meeting_follow_id"}, {"meeting_detail", "meeting_detail"}};

    private static final String[][] EDIT_FIELDS = {
            {"meetingNumber", "meeting_number"}, {"meetingTitle", "meeting_title"}, {"objectiveId", "meeting_objective_id"},
            {"departmentId", "meeting_department_id"}, {"labelId", "meeting_label_id"}, {"categoryId", "meeting_category_id"},
            {"roomId", "meeting_room_id"}, {"startDate", "meeting_start_date"}, {"endDate", "meeting_end_date"},
            {"detail", "meeting_detail"}, {"headUserId", "head_user_id"}, {"headPostId", "head_post_id"},
            {"secretaryUserId", "secretary_user_id"}, {"secretaryPostId", "secretary_post_id"},
            {"clerkUserId", "clerk_user_id"}, {"clerkPostId", "clerk_post_id"}, {"hastSuggest", "meeting_has_suggest"},
            {"followId", "meeting_follow_id"}};

    /** Head, secretary and clerk, then the members of a "members" JSON list (MeetingUser, or bare user ids). */
    private void setMembers(JsonObject m, Request r) {
        m.add("members", new JsonArray());
        addMember(m, Store.text(m, "head_user_id"), Store.text(m, "head_post_id"), "head", r);
        addMember(m, Store.text(m, "secretary_user_id"), Store.text(m, "secretary_post_id"), "secretary", r);
        addMember(m, Store.text(m, "clerk_user_id"), Store.text(m, "clerk_post_id"), "clerk", r);
        for (JsonElement e : jsonArray(r.param("members"))) {
            if (e.isJsonObject())
                addMember(m, Store.text(e.getAsJsonObject(), "user_id"), Store.text(e.getAsJsonObject(), "post_id"), "member", r);
            else if (e.isJsonPrimitive())
                addMember(m, e.getAsString(), null, "member", r);
        }
    }

    /**
     * meeting/add [number, subject, objective, department, label, category, room, startTime, endTime (unix seconds),
     * equipment, head/secretary/clerk user and post ids, hasSuggest, registerType (the status), followChoose,
     * meetingFollow, meeting_detail, members (JSON MeetingUser list), guests (JSON guest ids), agendas (JSON texts)]
     * → ServerResponseForAddingNewMeeting {result: the new meeting id}.
     */
    private Object addMeeting(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        if (blank(r.param("subject")) || blank(r.param("number"))) return result("0");
        JsonObject m = new JsonObject();
        fill(m, r, ADD_FIELDS);
        m.addProperty("meeting_status", r.param("registerType", "pending"));
        m.addProperty("meeting_create_user", userId(r));
        m.addProperty("meeting_create_date", String.valueOf(store.now()));
        m = store.add("meetings", "meeting_id", m);
        setMembers(m, r);
        JsonArray guestIds = new JsonArray();
        for (JsonElement id : jsonArray(r.param("guests"))) guestIds.add(id.getAsString());
        m.addProperty("guest_ids", guestIds.toString());
        int order = 0;
        for (JsonElement text : jsonArray(r.param("agendas"))) {
            JsonObject agenda = new JsonObject();
            agenda.addProperty("agenda_meeting_id", Store.text(m, "meeting_id"));
            agenda.addProperty("agenda_text", text.getAsString());
            agenda.addProperty("agenda_order", String.valueOf(++order));
            newAgenda(agenda, r);
        }
        return result(Store.text(m, "meeting_id"));
    }

    /** meeting/edit [meetingId and the EDIT_FIELDS, members, guests] → ServerResponseToEditMeeting {result: true}. */
    private Object editMeeting(Request r) {
        JsonObject m = meeting(r.param("meetingId"));
        if (m == null) return result(false);
        fill(m, r, EDIT_FIELDS);
        m.addProperty("meeting_modify_user", userId(r));
        if (r.param("members") != null) setMembers(m, r);
        if (r.param("guests") != null) {
            JsonArray guestIds = new JsonArray();
            for (JsonElement id : jsonArray(r.param("guests")))
                guestIds.add(id.isJsonObject() ? Store.text(id.getAsJsonObject(), "id") : id.getAsString());
            m.addProperty("guest_ids", guestIds.toString());
        }
        return result(true);
    }

    /** meeting/change-status [meetingId, status start|end|deleted] → ServerResponseToChangeMeetingStatus {result "true"}. */
    private Object changeStatus(Request r) {
        JsonObject m = meeting(r.param("meetingId"));
        if (m == null || blank(r.param("status"))) return result("false");
        m.addProperty("meeting_status", r.param("status"));
        return result("true");
    }

    /** meeting/setMeetingSummery [meetingId, meetingSummery] → Class.BooleanResponseStatus {output}. */
    private Object setSummary(Request r) {
        JsonObject m = meeting(r.param("meetingId"));
        Map<String, Object> body = Reply.ok();
        if (m != null) m.addProperty("meeting_summery", r.param("meetingSummery"));
        body.put("output", m != null);
        return body;
    }

    /** meeting/add-supplement [meetingId, text] → ServerResponseToAddSupplement {result "true"}. */
    private Object addSupplement(Request r) {
        JsonObject m = meeting(r.param("meetingId"));
        if (m == null || blank(r.param("text"))) return result("false");
        m.addProperty("meeting_abstract", r.param("text"));
        return result("true");
    }

    /**
     * meeting/announce-attendance-sign [signs[i][memberId|text|sign|attendance]] →
     * ServerResponseToAnnounceAttendanceAndSign {result {status, fails: the member ids not found}}.
     */
    private Object announceAttendanceAndSign(Request r) {
        List<String> fails = new ArrayList<>();
        for (int i = 0; r.param("signs[" + i + "][memberId]") != null; i++) {
            String memberId = r.param("signs[" + i + "][memberId]");
            boolean found = false;
            for (JsonObject m : store.table("meetings")) {
                for (JsonElement e : members(m)) {
                    JsonObject member = e.getAsJsonObject();
                    if (memberId.equals(Store.text(member, "member_id")) || memberId.equals(Store.text(member, "id"))) {
                        member.addProperty("member_accept", r.param("signs[" + i + "][sign]"));
                        member.addProperty("member_accept_text", r.param("signs[" + i + "][text]"));
                        member.addProperty("member_attendence", r.param("signs[" + i + "][attendance]"));
                        found = true;
                    }
                }
            }
            if (!found) fails.add(memberId);
        }
        JsonObject outcome = new JsonObject();
        outcome.addProperty("status", String.valueOf(fails.isEmpty()));
        JsonArray failed = new JsonArray();
        fails.forEach(failed::add);
        outcome.add("fails", failed);
        return result(outcome);
    }

    // ---- guests (MeetingGuest: id, name, phone, email, post, organize)

    /** guest/list [name] → ServerResultOfListGuest {result: MeetingGuest}. */
    private Object searchGuests(Request r) {
        String name = r.param("name", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : store.table("meeting_guests"))
            if (name.isEmpty() || String.valueOf(Store.text(g, "name")).contains(name)) found.add(g);
        return result(found);
    }

    private static final String[] GUEST_FIELDS = {"name", "phone", "email", "post", "organize"};

    /** guest/add [name, phone, email, post, organize] → ServerResponseForAddingGuest {result: the new id, "0" without a name}. */
    private Object addGuest(Request r) {
        if (blank(r.param("name"))) return result("0");
        JsonObject guest = new JsonObject();
        for (String f : GUEST_FIELDS) guest.addProperty(f, r.param(f, ""));
        guest.addProperty("creator_id", userId(r));
        guest.addProperty("create_date", String.valueOf(store.now()));
        guest = store.add("meeting_guests", "id", guest);
        guest.addProperty("guest_id", Store.text(guest, "id"));
        guest.addProperty("member_user_id", Store.text(guest, "id"));
        guest.addProperty("member_type", "guest");
        return result(Store.text(guest, "id"));
    }

    /** guest/edit [guestId, name, phone, email, post, organize] → GeneralServerResponseForMeeting {result "true"}. */
    private Object editGuest(Request r) {
        JsonObject guest = store.find("meeting_guests", "id", r.param("guestId"));
        if (guest == null) return result("false");
        for (String f : GUEST_FIELDS) if (r.param(f) != null) guest.addProperty(f, r.param(f));
        return result("true");
    }

    /** guest/delete [guestId] → GeneralServerResponseForMeeting {result "true"}; the guest leaves every meeting. */
    private Object deleteGuest(Request r) {
        String id = r.param("guestId");
        if (store.remove("meeting_guests", "id", id) == 0) return result("false");
        for (JsonObject m : store.table("meetings")) {
            JsonArray kept = new JsonArray();
            for (JsonElement e : jsonArray(Store.text(m, "guest_ids"))) if (!e.getAsString().equals(id)) kept.add(e);
            m.addProperty("guest_ids", kept.toString());
        }
        return result("true");
    }

    // ---- agenda (Agenda)

    private JsonObject newAgenda(JsonObject agenda, Request r) {
        agenda.addProperty("agenda_status", "1");
        agenda.addProperty("agenda_create_user", userId(r));
        agenda.addProperty("agenda_create_date", String.valueOf(store.now()));
        agenda = store.add("meeting_agendas", "agenda_id", agenda);
        agenda.addProperty("agenda_file_itemid", Store.text(agenda, "agenda_id"));
        agenda.addProperty("fileCount", "0");
        return agenda;
    }

    /** agenda/get [meetingId] → ServerResponseToGetAgendasOfMeeting {result: Agenda}. */
    private Object agendasOfMeeting(Request r) {
        return result(store.where("meeting_agendas", "agenda_meeting_id", r.param("meetingId")));
    }

    /** agenda/add [meetingId, text, agendaAttachments] → ServerResponseForAddingAgenda {result: the new id, "0" without text}. */
    private Object addAgenda(Request r) {
        if (meeting(r.param("meetingId")) == null || blank(r.param("text"))) return result("0");
        JsonObject agenda = new JsonObject();
        agenda.addProperty("agenda_meeting_id", r.param("meetingId"));
        agenda.addProperty("agenda_text", r.param("text"));
        agenda.addProperty("agenda_order", String.valueOf(store.where("meeting_agendas", "agenda_meeting_id", r.param("meetingId")).size() + 1));
        return result(Store.text(newAgenda(agenda, r), "agenda_id"));
    }

    /** agenda/edit [agendaId, text] → Class.MeetingCallbacks.ServerResponseForEditingAgenda {result "true"}. */
    private Object editAgenda(Request r) {
        JsonObject agenda = store.find("meeting_agendas", "agenda_id", r.param("agendaId"));
        if (agenda == null || blank(r.param("text"))) return result("false");
        agenda.addProperty("agenda_text", r.param("text"));
        agenda.addProperty("agenda_modify_date", String.valueOf(store.now()));
        return result("true");
    }

    /** agenda/delete [meetingId, agendas (JSON ids)] → ServerResponseForDeleteingAgenda {result {status, fails}}. */
    private Object deleteAgendas(Request r) {
        JsonArray failed = new JsonArray();
        for (JsonElement e : jsonArray(r.param("agendas"))) {
            String id = e.isJsonObject() ? Store.text(e.getAsJsonObject(), "agenda_id") : e.getAsString();
            if (store.remove("meeting_agendas", "agenda_id", id) == 0) failed.add(id);
        }
        JsonObject outcome = new JsonObject();
        outcome.addProperty("status", String.valueOf(failed.size() == 0));
        outcome.add("fails", failed);
        return result(outcome);
    }

    // ---- directives (Directive) and their assigns (Assign, AssignDirective)

    private JsonArray directives(String meetingId) {
        JsonArray list = new JsonArray();
        for (JsonObject d : store.where("meeting_directives", "meetingId", meetingId)) {
            JsonObject view = d.deepCopy();
            JsonArray assigns = new JsonArray();
            for (JsonObject a : store.where("meeting_assigns", "directiveId", Store.text(d, "directive_id"))) assigns.add(a);
            view.add("assigns", assigns);
            view.addProperty("directive_assignCount", String.valueOf(assigns.size()));
            list.add(view);
        }
        return list;
    }

    /** directive/list [meetingId] → Directives {items: Directive with assigns}. */
    private Object directivesOfMeeting(Request r) {
        return items(directives(r.param("meetingId")));
    }

    private JsonObject newAssign(String directiveId, String type, String postId, String userId, String followerPostId,
                                 String followerUserId, String dueDate, String followDate) {
        JsonObject a = new JsonObject();
        a.addProperty("directiveId", Integer.parseInt(directiveId));
        a.addProperty("typeId", type);
        a.addProperty("assign_type", type);
        a.addProperty("type", title("assign_labels", type));
        a.addProperty("post_id", postId);
        a.addProperty("user_id", userId);
        a.addProperty("user_name", fullName(userId));
        a.addProperty("follower_post_id", followerPostId);
        a.addProperty("follower_id", followerUserId);
        a.addProperty("follower_name", fullName(followerUserId));
        a.addProperty("date_due_unix", dueDate);
        a.addProperty("date_follow_unix", followDate);
        a.addProperty("done", "0");
        return store.add("meeting_assigns", "assign_id", a);
    }

    /**
     * directive/add [meetingId, typeId, text, assigns (JSON: assign_type, assigner_post_id, assigner_user_id,
     * follower_post_id, follower_user_id, assign_due_date, assign_follow_date)] → ServerResponseToAddDirective
     * {result: the new id (int), 0 without text}.
     */
    private Object addDirective(Request r) {
        if (meeting(r.param("meetingId")) == null || blank(r.param("text"))) return result(0);
        JsonObject d = new JsonObject();
        d.addProperty("meetingId", r.param("meetingId"));
        d.addProperty("directive_typeId", r.param("typeId"));
        d.addProperty("directive_type", title("directive_labels", r.param("typeId")));
        d.addProperty("directive_text", r.param("text"));
        d = store.add("meeting_directives", "directive_id", d);
        String id = Store.text(d, "directive_id");
        d.addProperty("directive_id", Integer.parseInt(id));
        d.addProperty("directive_number", String.valueOf(store.where("meeting_directives", "meetingId", r.param("meetingId")).size()));
        for (JsonElement e : jsonArray(r.param("assigns"))) {
            JsonObject a = e.getAsJsonObject();
            newAssign(id, Store.text(a, "assign_type"), Store.text(a, "assigner_post_id"), Store.text(a, "assigner_user_id"),
                    Store.text(a, "follower_post_id"), Store.text(a, "follower_user_id"),
                    Store.text(a, "assign_due_date"), Store.text(a, "assign_follow_date"));
        }
        return result(Integer.parseInt(id));
    }

    /** directive/edit [meetingId, directiveId, typeId, text] → ServerResponseToEditDirective {result "true"}. */
    private Object editDirective(Request r) {
        JsonObject d = store.find("meeting_directives", "directive_id", r.param("directiveId"));
        if (d == null || blank(r.param("text"))) return result("false");
        d.addProperty("directive_text", r.param("text"));
        if (r.param("typeId") != null) {
            d.addProperty("directive_typeId", r.param("typeId"));
            d.addProperty("directive_type", title("directive_labels", r.param("typeId")));
        }
        return result("true");
    }

    /** directive/delete [meetingId, directiveId] → ServerResponseToDeleteDirective {result "true"}; its assigns go too. */
    private Object deleteDirective(Request r) {
        if (store.remove("meeting_directives", "directive_id", r.param("directiveId")) == 0) return result("false");
        store.remove("meeting_assigns", "directiveId", r.param("directiveId"));
        return result("true");
    }

    /**
     * directive/add-assign [directiveId, assignType, postId, userId, followerPostId, followerUserId, dueDate,
     * followDate] → ServerResponsForAddingAssignsToDirective {result: the new assign id, "0" without a user}.
     */
    private Object addAssign(Request r) {
        if (store.find("meeting_directives", "directive_id", r.param("directiveId")) == null || blank(r.param("userId")))
            return result("0");
        JsonObject a = newAssign(r.param("directiveId"), r.param("assignType"), r.param("postId"), r.param("userId"),
                r.param("followerPostId"), r.param("followerUserId"), r.param("dueDate"), r.param("followDate"));
        return result(Store.text(a, "assign_id"));
    }

    /** directive/delete-assign [assignId] → Class.MeetingCallbacks.ServerResponseToDeleteAssign {result: removed}. */
    private Object deleteAssign(Request r) {
        return result(store.remove("meeting_assigns", "assign_id", r.param("assignId")) > 0);
    }

    /** directive/get-assigns [directiveId] → ServerResponseToGetAssigns {items: the directive with its assigns}. */
    private Object assignsOfDirective(Request r) {
        JsonObject d = store.find("meeting_directives", "directive_id", r.param("directiveId"));
        JsonArray list = new JsonArray();
        if (d != null) for (JsonElement e : directives(Store.text(d, "meetingId")))
            if (r.param("directiveId").equals(Store.text(e.getAsJsonObject(), "directive_id"))) list.add(e);
        return items(list);
    }

    /**
     * directive/getAll [filter_range my, filter_type assign|follower] → ServerResponseToAssignDirective
     * {result: AssignDirective}: the assigns whose assignee (or follower) is the user, with their directive and meeting.
     */
    private Object myDirectives(Request r) {
        String me = userId(r);
        String field = "follower".equals(r.param("filter_type")) ? "follower_id" : "user_id";
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : store.where("meeting_assigns", field, me)) {
            JsonObject d = store.find("meeting_directives", "directive_id", Store.text(a, "directiveId"));
            JsonObject m = d == null ? null : meeting(Store.text(d, "meetingId"));
            if (m == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("assign_id", Store.text(a, "assign_id"));
            row.addProperty("directive_id", Store.text(d, "directive_id"));
            row.addProperty("directive_number", Store.text(d, "directive_number"));
            row.addProperty("directive_text", Store.text(d, "directive_text"));
            row.addProperty("directive_type", Store.text(d, "directive_type"));
            row.addProperty("meeting_id", Store.text(m, "meeting_id"));
            row.addProperty("meeting_title", Store.text(m, "meeting_title"));
            row.addProperty("meeting_number", Store.text(m, "meeting_number"));
            row.addProperty("meeting_start_date", displayDate(Store.text(m, "meeting_start_date")));
            row.addProperty("assign_user_id", Store.text(a, "user_id"));
            row.addProperty("assign_full_name", Store.text(a, "user_name"));
            row.addProperty("assign_post_id", Store.text(a, "post_id"));
            row.addProperty("follower_user_id", Store.text(a, "follower_id"));
            row.addProperty("follower_user_name", Store.text(a, "follower_name"));
            row.addProperty("date_due", displayDate(Store.text(a, "date_due_unix")));
            row.addProperty("date_due_unix_time", Store.text(a, "date_due_unix"));
            row.addProperty("date_follow_unix_time", Store.text(a, "date_follow_unix"));
            row.addProperty("done", Store.text(a, "done"));
            row.addProperty("done_text", Store.text(a, "done_text"));
            row.addProperty("done_date", Store.text(a, "done_date"));
            row.addProperty("assigner_status", Store.text(a, "assigner_status") == null ? "تعیین نشده" : Store.text(a, "assigner_status"));
            row.addProperty("role", "follower_id".equals(field) ? "follower" : "assign");
            list.add(row);
        }
        return result(list);
    }

    /** assign/getAssignActingLabels → ServerResponseToGetActingLabel {result {labels: ActingLabel, permissions: ActingLabelPermission}}. */
    private Object actingLabels(Request r) {
        JsonObject outcome = new JsonObject();
        JsonArray labels = new JsonArray();
        store.table("assign_acting_labels").forEach(labels::add);
        outcome.add("labels", labels);
        JsonObject permissions = store.setting("assign_acting_permissions");
        outcome.add("permissions", permissions == null ? new JsonObject() : permissions);
        return result(outcome);
    }

    /**
     * assign/defineStatus [assignId, actionType, documentNumber, documentDate, documentDescription,
     * documentAssignActingLabel, doneDate, documentAttachments] → Class.BooleanResponseStatus {output}: the report is
     * kept; a check-in (actionType assignCheckIn) sets the assign's status to "چِک این", any other report to the
     * chosen acting label's title.
     */
    private Object defineAssignStatus(Request r) {
        JsonObject a = store.find("meeting_assigns", "assign_id", r.param("assignId"));
        Map<String, Object> body = Reply.ok();
        body.put("output", a != null);
        if (a == null) return body;
        JsonObject report = new JsonObject();
        for (String f : new String[]{"assignId", "actionType", "documentNumber", "documentDate", "documentDescription",
                "documentAssignActingLabel", "doneDate", "documentAttachments"})
            report.addProperty(f, r.param(f));
        store.add("meeting_assign_reports", "report_id", report);
        JsonObject label = store.find("assign_acting_labels", "label_id", r.param("documentAssignActingLabel"));
        if ("assignCheckIn".equals(r.param("actionType"))) a.addProperty("assigner_status", "چِک این");
        else if (label != null) a.addProperty("assigner_status", Store.text(label, "label_title"));
        a.addProperty("done_text", r.param("documentDescription"));
        a.addProperty("done_date", r.param("doneDate"));
        return body;
    }

    // ---- private files of an item (AgendaFile)

    /** privatefile/list [itemId, itemType] → ServerResponseToAgendaFile {result: AgendaFile}. */
    private Object privateFiles(Request r) {
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject f : store.where("private_files", "item_id", r.param("itemId")))
            if (r.param("itemType") == null || r.param("itemType").equals(Store.text(f, "item_type"))) files.add(f);
        return result(files);
    }
}
