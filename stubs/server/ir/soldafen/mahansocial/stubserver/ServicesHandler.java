/*
 * Stand-in for the organisation's server (test scope only): the services part - the internal mail ("cartable":
 * folders, mail list, read, send, move, mark unread, delete) and the organisational services (service planner
 * categories, services, requests; phone book; meal plan; news; regulations). Each answer has the JSON shape of the app model
 * that parses it (named at each action). What the app sends is kept in the store: tables "mail_folders",
 * "mails", "service_requests", "room_descriptions", "gamma_tickets"; the reference data (service categories and
 * services, zones, phone book, meal plan, news, regulations, help-desk accounts/products/defects) comes from the start data. The
 * organisation's IT help desk ("Gamma", reached through servicemanager.sendRequest) is answered here too.
 */
package ir.soldafen.mahansocial.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ServicesHandler implements RouteTable.Handler {

    private Store store;

    @Override
    public void register(RouteTable t) {
        store = t.store();
        t.on("clientapi/message/get-folders", this::getFolders);
        t.on("clientapi/message/add-folder", this::addFolder);
        t.on("clientapi/message/delete-folder", this::deleteFolder);
        t.on("clientapi/message/move-to-folder", this::moveToFolder);
        t.on("clientapi/message/mark-as-unread", this::markAsUnread);
        t.on("clientapi/message/list", this::listMails);
        t.on("clientapi/message/get", this::getMail);
        t.on("clientapi/message/send", this::sendMail);
        t.on("clientapi/message/delete", this::deleteMail);
        t.on("clientapi/message/set-read", this::setRead);
        t.on("clientapi/attachment/add", this::addAttachment);
        t.on("clientapi/phonebook/getContacts", this::contacts);
        t.on("clientapi/phonebook/getLists", this::managements);
        t.on("clientapi/phonebook#getAssistanceInfo", this::assistances);
        t.on("api/v1/idro/Regulations/GetRegulations", this::regulations);
        t.method("serviceplanner.getCategories", r -> output(store.table("service_categories")));
        t.method("serviceplanner.isAdminOfCategory", r -> output(store.find("service_resources", "admin_user_id", userId(r)) != null));
        t.method("serviceplanner.getServicesByCategoryId", this::servicesOfCategory);
        t.method("serviceplanner.getAllZonesAndRoomDescriptionOfUser", this::zonesOfUser);
        t.method("serviceplanner.saveRoomDescriptionOfUser", this::saveRoomDescription);
        t.method("serviceplanner.submitRequest", this::submitRequest);
        t.method("serviceplanner.getMyRequests", this::myRequests);
        t.method("serviceplanner.softDeleteRequestByUser", this::deleteRequest);
        t.method("serviceplanner.rateToRequest", r -> setOnRequest(r, false, "request_rating_rate", r.param("rate")));
        t.method("serviceplanner.remindRequestToResource", r -> setOnRequest(r, false, "request_reminded", "1"));
        t.method("serviceplanner.getRequestsOfResource", this::requestsOfResource);
        t.method("serviceplanner.acceptOrRejectRequestByResource", this::acceptRequest);
        t.method("serviceplanner.rejectRequestFromResource", r -> setOnRequest(r, true, "request_status", r.param("request_status", "5")));
        t.method("serviceplanner.requestDone", r -> setOnRequest(r, true, "request_status", "3"));
        t.method("serviceplanner.isResource", r -> output(myResourceId(r) != null));
        t.method("serviceplanner.getResourcesByAdminUserId", this::resourcesOfAdmin);
        t.method("serviceplanner.changeResourceStatus", this::changeResourceStatus);
        t.method("serviceplanner.getResourceStatusAndAbsentTime", this::resourceStatus);
        t.method("servicemanager.getCredentials", this::credentials);
        t.method("servicemanager.getCmsInfo", r -> output(store.table("cms_pages")));
        t.method("servicemanager.sendRequest/Gamma/AppAuthenticate", this::gammaAuthenticate);
        t.method("servicemanager.sendRequest/Gamma/AppGetUserDocuments", this::gammaTickets);
        t.method("servicemanager.sendRequest/Gamma/AppGetProductGroup", r -> gammaList(r, "AppGetProductGroupResult", "gamma_product_groups", null, null));
        t.method("servicemanager.sendRequest/Gamma/AppGetProduct", r -> gammaList(r, "AppGetProductResult", "gamma_products", "GroupId", idOfCode("gamma_product_groups", r.param("productGroupId"))));
        t.method("servicemanager.sendRequest/Gamma/AppGetProductDefect", r -> gammaList(r, "AppGetProductDefectResult", "gamma_defects", "ProductId", idOfCode("gamma_products", r.param("productId"))));
        t.method("servicemanager.sendRequest/Gamma/AppSendRequest", this::gammaSend);
        t.method("servicemanager.sendRequest/oracle/getMeal", r -> output(store.table("meal_plan")));
        t.method("servicemanager.sendRequest/oracle/getWorkflow", this::workflow);
        t.method("servicemanager.sendRequest/oracle/getWorkflowCount", this::workflowCount);
        t.on("workflow", this::workflowPage);
        t.method("servicemanager.sendRequest/sharepoint/getNews", this::news);
        t.method("servicemanager.sendRequest/sharepoint", this::sharepoint);
    }

    // ---- cartable (Cartable.Model.*, Model.MahanMessage.*) ----

    private String userId(Request r) {
        return r.user == null ? null : Store.text(r.user, "user_id");
    }

    private static Map<String, Object> result(Object result) {
        Map<String, Object> body = Reply.ok();
        body.put("result", result);
        return body;
    }

    private static Map<String, Object> output(Object output) {
        Map<String, Object> body = Reply.ok();
        body.put("output", output);
        return body;
    }

    private static Map<String, Object> unauthorised() {
        return Reply.status(401, "ابتدا وارد شوید");
    }

    /** GET_FOLDERS → ServerResponseToGetFolders {result: Folders {folders: [Folder], unseen_count}}. */
    private Object getFolders(Request r) {
        String me = userId(r);
        if (me == null) return unauthorised();
        JsonArray folders = new JsonArray();
        for (JsonObject f : store.where("mail_folders", "user_id", me)) {
            JsonObject folder = new JsonObject();
            folder.addProperty("folder_id", Store.text(f, "folder_id"));
            folder.addProperty("name", Store.text(f, "name"));
            folders.add(folder);
        }
        int unseen = 0;
        for (JsonObject m : inbox(me)) if (!"1".equals(Store.text(m, "is_read"))) unseen++;
        JsonObject result = new JsonObject();
        result.add("folders", folders);
        result.addProperty("unseen_count", unseen);
        return result(result);
    }

    /** ADD_FOLDER [folder] → ServerResponseToAddFolder {result: new folder id}. */
    private Object addFolder(Request r) {
        String me = userId(r);
        if (me == null) return unauthorised();
        String name = r.param("folder", "").trim();
        if (name.isEmpty()) return Reply.status(422, "عنوان کارتابل خالی است");
        JsonObject row = new JsonObject();
        row.addProperty("user_id", me);
        row.addProperty("name", name);
        return result(Integer.parseInt(Store.text(store.add("mail_folders", "folder_id", row), "folder_id")));
    }

    private JsonObject ownFolder(String me, String folderId) {
        JsonObject folder = store.find("mail_folders", "folder_id", folderId);
        return folder != null && me.equals(Store.text(folder, "user_id")) ? folder : null;
    }

    /** DELETE_FOLDER [folderId] → ServerResponseToDeleteFolder {result: true}; its mails go back to the inbox. */
    private Object deleteFolder(Request r) {
        String me = userId(r);
        if (me == null) return unauthorised();
        if (ownFolder(me, r.param("folderId")) == null) return Reply.status(404, "کارتابل یافت نشد");
        store.remove("mail_folders", "folder_id", r.param("folderId"));
        for (JsonObject m : store.where("mails", "folder_id", r.param("folderId"))) m.addProperty("folder_id", "");
        return result(true);
    }

    /** The mail with id mailId that the user received; null otherwise. */
    private JsonObject receivedMail(String me, String mailId) {
        JsonObject mail = store.find("mails", "mail_id", mailId);
        return mail != null && me.equals(Store.text(mail, "to_user_id")) ? mail : null;
    }

    /** MOVE_TO_FOLDER [folderId, mailId] → ServerResponseToMoveToFolder {result: true}. */
    private Object moveToFolder(Request r) {
        String me = userId(r);
        if (me == null) return unauthorised();
        JsonObject mail = receivedMail(me, r.param("mailId"));
        if (mail == null || ownFolder(me, r.param("folderId")) == null) return Reply.status(404, "نامه یا کارتابل یافت نشد");
        mail.addProperty("folder_id", r.param("folderId"));
        return result(true);
    }

    /** MARK_AS_UNREAD [mailId] → ServerResponseToMarkAsUnread {result: true}. */
    private Object markAsUnread(Request r) {
        String me = userId(r);
        if (me == null) return unauthorised();
        JsonObject mail = receivedMail(me, r.param("mailId"));
        if (mail == null) return Reply.status(404, "نامه یافت نشد");
        mail.addProperty("is_read", "0");
        return result(true);
    }

    private List<JsonObject> inbox(String me) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.where("mails", "to_user_id", me))
            if (!"1".equals(Store.text(m, "deleted_by_receiver"))) rows.add(m);
        return rows;
    }

    /**
     * MESSAGE_LIST_GET [type=inbox|sentbox|trash, page, limit, folderId] → ServerResponseRecivedMessageList
     * {count, rows: [ReceivedMessage]}, newest first. The inbox holds the received mails outside the folders; a
     * folderId lists that folder.
     */
    private Object listMails(Request r) {
        String me = userId(r);
        if (me == null) return unauthorised();
        String type = r.param("type", "inbox");
        String folderId = r.param("folderId", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.table("mails")) {
            boolean toMe = me.equals(Store.text(m, "to_user_id")), fromMe = me.equals(Store.text(m, "owner_user_id"));
            boolean keep;
            if (!folderId.isEmpty()) keep = toMe && folderId.equals(Store.text(m, "folder_id")) && !"1".equals(Store.text(m, "deleted_by_receiver"));
            else if (type.equals("sentbox")) keep = fromMe && !"1".equals(Store.text(m, "deleted_by_sender"));
            else if (type.equals("trash")) keep = (toMe && "1".equals(Store.text(m, "deleted_by_receiver"))) || (fromMe && "1".equals(Store.text(m, "deleted_by_sender")));
            else keep = toMe && Store.text(m, "folder_id").isEmpty() && !"1".equals(Store.text(m, "deleted_by_receiver"));
            if (keep) rows.add(0, m);
        }
        int page = Math.max(1, parseInt(r.param("page"), 1)), limit = Math.max(1, parseInt(r.param("limit"), 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < rows.size() && i < page * limit; i++) {
            JsonObject v = view(rows.get(i), r);
            // the sent box names whom each mail went to
            if (type.equals("sentbox")) v.addProperty("full_name", Store.text(store.user(Store.text(rows.get(i), "to_user_id")), "full_name"));
            out.add(v);
        }
        Map<String, Object> body = Reply.ok();
        body.put("count", rows.size());
        body.put("rows", out);
        return body;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return fallback;
        }
    }

    /** A mail as ReceivedMessage reads it. */
    private JsonObject view(JsonObject m, Request r) {
        JsonObject v = new JsonObject();
        JsonObject sender = store.user(Store.text(m, "owner_user_id"));
        JsonObject senderView = sender == null ? new JsonObject() : store.userView(sender, r.base());
        for (String f : new String[]{"mail_id", "owner_user_id", "subject", "text", "time_ago"})
            v.addProperty(f, Store.text(m, f));
        String text = Store.text(m, "text");
        v.addProperty("preview", text.length() > 60 ? text.substring(0, 60) : text);
        v.addProperty("viewer_user_id", Store.text(m, "to_user_id"));
        v.addProperty("full_name", Store.text(senderView, "full_name"));
        v.addProperty("owner_full_name", Store.text(senderView, "full_name"));
        v.addProperty("user_image", Store.text(senderView, "user_image"));
        v.addProperty("owner_user_image", Store.text(senderView, "user_image"));
        JsonArray files = new JsonArray();
        if (m.has("attachments")) for (JsonElement e : m.getAsJsonArray("attachments")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("path", r.base() + "/" + Store.text(f, "path"));
            files.add(f);
        }
        v.add("attachments", files);
        return v;
    }

    /** MESSAGE_GET_NEW [id] → ServerResponseRecivedMessage {message: ReceivedMessage}; reading marks it read. */
    private Object getMail(Request r) {
        String me = userId(r);
        if (me == null) return unauthorised();
        JsonObject mail = store.find("mails", "mail_id", r.param("id"));
        if (mail == null || !(me.equals(Store.text(mail, "to_user_id")) || me.equals(Store.text(mail, "owner_user_id"))))
            return Reply.status(404, "نامه یافت نشد");
        if (me.equals(Store.text(mail, "to_user_id"))) mail.addProperty("is_read", "1");
        Map<String, Object> body = Reply.ok();
        body.put("message", view(mail, r));
        return body;
    }

    /**
     * MESSAGE_INSERT [val[to][], val[subject], val[message], val[copy_to_self], val[attachment]] →
     * ServerResponse {resultStatus}. One mail row per recipient (the form joins the val[to][] values: "1,3").
     */
    private Object sendMail(Request r) {
        String me = userId(r);
        if (me == null) return unauthorised();
        String[] recipients = r.param("val[to][]", "").trim().split("\\s*,\\s*");
        for (String to : recipients)
            if (to.isEmpty() || store.user(to) == null) return Reply.status(422, "گیرنده نامه معتبر نیست");
        if (r.param("val[subject]", "").trim().isEmpty()) return Reply.status(422, "عنوان نامه خالی است");
        for (String to : recipients) {
            JsonObject row = new JsonObject();
            row.addProperty("owner_user_id", me);
            row.addProperty("to_user_id", to);
            row.addProperty("subject", r.param("val[subject]").trim());
            row.addProperty("text", r.param("val[message]", ""));
            row.addProperty("time_ago", "همین الان");
            row.addProperty("folder_id", "");
            row.addProperty("is_read", "0");
            row.add("attachments", attachments(r.param("val[attachment]", ""), me, r));
            store.add("mails", "mail_id", row);
        }
        return Reply.ok();
    }

    /**
     * POST_ATTACHMENT [core[security_token], category_name=mail, file[] (multipart)] → ServerResponse {attachment_id}.
     * The file is kept under <site>/file/attachment/<id>/<name> until a mail names the id in val[attachment].
     */
    private Object addAttachment(Request r) {
        String me = userId(r);
        if (me == null) return unauthorised();
        Request.Part part = r.files.get("file[]");
        if (part == null) return Reply.status(422, "فایلی ارسال نشده است");
        JsonObject row = new JsonObject();
        row.addProperty("user_id", me);
        row.addProperty("file_name", part.fileName);
        String id = Store.text(store.add("attachments", "attachment_id", row), "attachment_id");
        String path = "file/attachment/" + id + "/" + part.fileName;
        store.putFile(path, part.data);
        row.addProperty("path", path);
        row.addProperty("file_size", String.valueOf(part.data.length));
        Map<String, Object> body = Reply.ok();
        body.put("attachment_id", id);
        return body;
    }

    /** The attachments a mail names ("12,13"), as Class.Files rows of the sender. */
    private JsonArray attachments(String ids, String me, Request r) {
        JsonArray files = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject a = store.find("attachments", "attachment_id", id.trim());
            if (a == null || !me.equals(Store.text(a, "user_id"))) continue;
            JsonObject f = new JsonObject();
            f.addProperty("file_id", id.trim());
            f.addProperty("filename", Store.text(a, "file_name"));
            f.addProperty("file_name", Store.text(a, "file_name"));
            f.addProperty("file_size", Store.text(a, "file_size"));
            f.addProperty("fileSize", Store.text(a, "file_size"));
            String name = Store.text(a, "file_name");
            f.addProperty("extension", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
            f.addProperty("path", Store.text(a, "path"));
            files.add(f);
        }
        return files;
    }

    /** MESSAGE_SET_READ [id] → ServerResponseV2 {resultStatus}: the received mail is marked read. */
    private Object setRead(Request r) {
        String me = userId(r);
        if (me == null) return unauthorised();
        JsonObject mail = receivedMail(me, r.param("id"));
        if (mail == null) return Reply.status(404, "نامه یافت نشد");
        mail.addProperty("is_read", "1");
        return Reply.ok();
    }

    /**
     * DELETE_MESSAGE [mailId, type, isSentbox] (VolleyFunctions.deleteEmail) and MESSAGE_DELETE [id, type]
     * (DOMParserMessage) → {resultStatus}. The mail goes to the trash of the user who deletes it. Like every form
     * post of the app it must carry an issued core[security_token].
     */
    private Object deleteMail(Request r) {
        String me = userId(r);
        if (me == null) return unauthorised();
        if (!store.isSecurityToken(r.param("core[security_token]", "").trim())) return Reply.status(422, "درخواست نامعتبر است");
        JsonObject mail = store.find("mails", "mail_id", r.param("mailId", r.param("id")));
        if (mail == null) return Reply.status(404, "نامه یافت نشد");
        boolean mine = false;
        if (me.equals(Store.text(mail, "to_user_id"))) {
            mail.addProperty("deleted_by_receiver", "1");
            mine = true;
        }
        if (me.equals(Store.text(mail, "owner_user_id"))) {
            mail.addProperty("deleted_by_sender", "1");
            mine = true;
        }
        return mine ? Reply.ok() : Reply.status(403, "اجازه حذف این نامه را ندارید");
    }

    // ---- organisational services (IdroClass.Model.call.*) ----

    /** Rows of a table whose text fields contain the search text (all rows for an empty one). */
    private List<JsonObject> search(String table, String text, String... fields) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            boolean hit = text == null || text.isEmpty();
            for (String f : fields) hit |= text != null && Store.text(row, f) != null && Store.text(row, f).contains(text);
            if (hit) rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> items(Object items) {
        Map<String, Object> body = Reply.ok();
        body.put("items", items);
        return body;
    }

    /** phonebook/getContacts [action=getContacts, search_text, list_id] → ContactResult {items: [contact.Item]}. */
    private Object contacts(Request r) {
        String listId = r.param("list_id", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : search("phonebook_contacts", r.param("search_text"), "PersonelName", "PersonelFamily", "OrgPositionTitle"))
            if (listId.isEmpty() || listId.equals(Store.text(c, "list_id"))) rows.add(c);
        return items(rows);
    }

    /**
     * phonebook/getLists [action=getLists, searchText, moavenatCode] (JSON) → ManagementResult {items: [management.Item]}:
     * with a moavenatCode only the managements whose ParentCode is that assistance's Code.
     */
    private Object managements(Request r) {
        String assistance = r.param("moavenatCode", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : search("phonebook_lists", r.param("searchText"), "name", "Title"))
            if (assistance.isEmpty() || assistance.equals(Store.text(m, "ParentCode"))) rows.add(m);
        return items(rows);
    }

    /** phonebook [action=getAssistanceInfo, searchText] (JSON) → AssistanceResult {items: [assistance.Item]}. */
    private Object assistances(Request r) {
        return items(search("phonebook_assistances", r.param("searchText"), "Title"));
    }

    /**
     * Regulations service (LawsActivity, at the REGULATIONS_ADDRESS setting) [parentId, absent for the top level] →
     * LawResults {resultCode 0, message, items: [law.Item {id, name, description}]}: the children of that node of
     * table "regulations"; an empty list for a leaf, whose text the app then shows.
     */
    private Object regulations(Request r) {
        Map<String, Object> body = new java.util.LinkedHashMap<>();
        body.put("resultCode", 0);
        body.put("message", "");
        body.put("items", store.where("regulations", "parentId", r.param("parentId", "")));
        return body;
    }

    /** serviceplanner.getServicesByCategoryId [cat_id] → ServiceItemResponse in output {services, allZones, UserZone}. */
    private Object servicesOfCategory(Request r) {
        JsonObject out = new JsonObject();
        JsonArray services = new JsonArray();
        for (JsonObject s : store.where("services", "cat_id", r.param("category_id")))
            services.add(s);
        out.add("services", services);
        out.add("allZones", allZones());
        out.add("UserZone", userZone(r));
        return output(out);
    }

    /** The start data's zone in the keys of ZoneAndResource. */
    private static JsonObject zone(JsonObject z) {
        JsonObject out = new JsonObject();
        String[][] keys = {{"zoneId", "zones_id"}, {"zoneNumber", "zones_number"}, {"zoneDescription", "zones_description"},
                {"resourcesId", "zones_resources_id"}, {"resourcesId", "resources_id"}, {"resourcesUserId", "resources_user_id"},
                {"resourcesStatus", "resources_status"}, {"resourcesCategoryId", "resources_category_id"}, {"resourcesFullname", "full_name"}};
        for (String[] k : keys) if (z.has(k[0])) out.addProperty(k[1], Store.text(z, k[0]));
        return out;
    }

    private JsonArray allZones() {
        JsonArray zones = new JsonArray();
        if (store.setting("zones") != null)
            for (JsonElement z : store.setting("zones").getAsJsonArray("zones")) zones.add(zone(z.getAsJsonObject()));
        return zones;
    }

    /** The user's zone as ZoneAndResource: the zone of the start data with the room the user described. */
    private JsonArray userZone(Request r) {
        JsonArray zone = new JsonArray();
        JsonObject saved = store.find("room_descriptions", "user_id", userId(r));
        JsonObject zones = store.setting("zones");
        if (saved != null && zones != null) for (JsonElement z : zones.getAsJsonArray("zones"))
            if (Store.text(z.getAsJsonObject(), "zoneId").equals(Store.text(saved, "zones_id"))) {
                JsonObject mine = zone(z.getAsJsonObject());
                mine.addProperty("user_field_room_detail", Store.text(saved, "room_detail"));
                zone.add(mine);
            }
        return zone;
    }

    /** serviceplanner.getAllZonesAndRoomDescriptionOfUser → {output: {allZones, UserZone}}. */
    private Object zonesOfUser(Request r) {
        JsonObject out = new JsonObject();
        out.add("allZones", allZones());
        out.add("UserZone", userZone(r));
        return output(out);
    }

    /** serviceplanner.saveRoomDescriptionOfUser [zones_id, room_detail] → {output: true}; later answers carry it as UserZone. */
    private Object saveRoomDescription(Request r) {
        store.remove("room_descriptions", "user_id", userId(r));
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId(r));
        row.addProperty("zones_id", r.param("zones_id", ""));
        row.addProperty("room_detail", r.param("room_detail", ""));
        store.add("room_descriptions", "room_id", row);
        return output(true);
    }

    /**
     * serviceplanner.submitRequest [shamsi_date, hour, resources_id, description, services_and_count: JSON text of
     * [{service_id, count}], grouped_requests_id when editing] → {output: request id}. Kept as a RequestItem {common:
     * RequestInfoItem, serviceId_count: [ServiceItem]} for getMyRequests; a grouped_requests_id of the user's own
     * request changes that request in place.
     */
    private Object submitRequest(Request r) {
        JsonElement parsed = JsonParser.parseString(r.param("services_and_count", "[]"));
        JsonArray services = new JsonArray();
        String categoryId = "";
        if (parsed.isJsonArray()) for (JsonElement e : parsed.getAsJsonArray()) {
            JsonObject asked = e.getAsJsonObject();
            JsonObject service = store.find("services", "id", Store.text(asked, "service_id"));
            if (service == null || parseInt(Store.text(asked, "count"), 0) <= 0) continue;
            JsonObject item = service.deepCopy();
            item.addProperty("count", parseInt(Store.text(asked, "count"), 0));
            item.addProperty("request_id", Store.text(service, "id"));
            item.addProperty("is_service_exist", 1);
            categoryId = Store.text(service, "cat_id");
            services.add(item);
        }
        if (services.size() == 0) return Reply.status(422, "هیچ خدمتی انتخاب نشده است");
        JsonObject edited = ownRequest(r, r.param("grouped_requests_id", ""));
        JsonObject common = edited != null ? edited.getAsJsonObject("common") : new JsonObject();
        if (edited == null) {
            common.addProperty("category_id", categoryId);
            common.addProperty("request_status", "1");
        }
        common.addProperty("request_reserve_date", r.param("shamsi_date", "") + " " + r.param("hour", ""));
        common.addProperty("request_description", r.param("description", ""));
        common.addProperty("resource_user_id", r.param("resources_id", ""));
        JsonObject resource = store.find("service_resources", "resourcesID", r.param("resources_id", ""));
        common.addProperty("full_name", resource == null ? "" : Store.text(resource, "fullName"));
        common.addProperty("request_user_full_name", r.user == null ? "" : Store.text(r.user, "full_name"));
        if (edited != null) {
            edited.add("serviceId_count", services);
            return output(Store.text(edited, "request_id"));
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId(r));
        row.addProperty("deleted", "0");
        row.add("common", common);
        row.add("serviceId_count", services);
        String id = Store.text(store.add("service_requests", "request_id", row), "request_id");
        common.addProperty("request_id", id);
        common.addProperty("request_tracking_code", id);
        common.addProperty("grouped_requests_id", id);
        return output(id);
    }

    /**
     * One page [count_per_page, page_number from 1] of request rows as RequestItem {common, serviceId_count}, newest
     * first, keeping those of category_id and request_status when given (0 or absent: all).
     */
    private List<JsonObject> page(Request r, List<JsonObject> rows) {
        String category = r.param("category_id", "0"), status = r.param("request_status", "0");
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject common = row.getAsJsonObject("common");
            if (!category.equals("0") && !category.equals(Store.text(common, "category_id"))) continue;
            if (!status.equals("0") && !status.equals(Store.text(common, "request_status"))) continue;
            JsonObject item = new JsonObject();
            item.add("common", common);
            item.add("serviceId_count", row.get("serviceId_count"));
            kept.add(0, item);
        }
        int size = Math.max(1, parseInt(r.param("count_per_page"), 20)), number = Math.max(1, parseInt(r.param("page_number"), 1));
        return kept.subList(Math.min(kept.size(), (number - 1) * size), Math.min(kept.size(), number * size));
    }

    /** serviceplanner.getMyRequests [category_id, request_status, count_per_page, page_number] → RequestOutput {output: [RequestItem]}. */
    private Object myRequests(Request r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject row : store.where("service_requests", "user_id", userId(r)))
            if (!"1".equals(Store.text(row, "deleted"))) mine.add(row);
        return output(page(r, mine));
    }

    /** serviceplanner.softDeleteRequestByUser [request_unique_id, request_status] → {output: true}. */
    private Object deleteRequest(Request r) {
        JsonObject row = ownRequest(r, r.param("request_unique_id"));
        if (row == null) return Reply.status(404, "درخواست یافت نشد");
        row.addProperty("deleted", "1");
        return output(true);
    }

    /** The resource (service provider) id of the user; null when they are none. */
    private String myResourceId(Request r) {
        JsonObject resource = store.find("service_resources", "user_id", userId(r));
        return resource == null ? null : Store.text(resource, "resourcesID");
    }

    /**
     * serviceplanner.getResourcesByAdminUserId → ListOfServiceProviderUsers {output: [ServiceProviderUsers
     * {resourcesID, fullName, status}]}: the providers of the categories the user administers.
     */
    private Object resourcesOfAdmin(Request r) {
        return output(store.where("service_resources", "admin_user_id", userId(r)));
    }

    /**
     * serviceplanner.changeResourceStatus → ChangeStatusResult {output: true}. With resource_id an administrator sets
     * that provider's status; without it a provider sets their own (with from/till date and hour of an absence).
     */
    private Object changeResourceStatus(Request r) {
        JsonObject resource = r.param("resource_id") != null
                ? store.find("service_resources", "resourcesID", r.param("resource_id"))
                : store.find("service_resources", "user_id", userId(r));
        boolean allowed = resource != null && (r.param("resource_id") == null
                || Store.text(resource, "admin_user_id").equals(userId(r)));
        if (!allowed) return Reply.status(404, "ارائه دهنده خدمت یافت نشد");
        String status = r.param("status", "1");
        // kept as "0"/"1", the form getResourceStatusAndAbsentTime answers (a provider sends a JSON boolean)
        resource.addProperty("status", status.equals("false") ? "0" : status.equals("true") ? "1" : status);
        for (String f : new String[]{"from_date", "from_hour", "till_date", "till_hour"})
            if (r.param(f) != null) resource.addProperty(f, r.param(f));
        return output(true);
    }

    /** serviceplanner.getResourceStatusAndAbsentTime → StatusResponse {output: ResourceOutput {resourceStatus}}. */
    private Object resourceStatus(Request r) {
        JsonObject resource = store.find("service_resources", "user_id", userId(r));
        if (resource == null) return Reply.status(404, "ارائه دهنده خدمت نیستید");
        JsonObject out = new JsonObject();
        out.addProperty("resourceStatus", Store.text(resource, "status"));
        return output(out);
    }

    private JsonObject requestOf(String uniqueId) {
        return store.find("service_requests", "request_id", uniqueId);
    }

    /** The request with that id that the user made; null otherwise. */
    private JsonObject ownRequest(Request r, String uniqueId) {
        JsonObject row = requestOf(uniqueId);
        return row != null && Store.text(row, "user_id").equals(userId(r)) ? row : null;
    }

    /**
     * Sets one field of a request's common part [request_unique_id]: by its owner (rate, remind) or by its provider
     * (reject, done) → {output: true}.
     */
    private Object setOnRequest(Request r, boolean byProvider, String field, String value) {
        JsonObject row = requestOf(r.param("request_unique_id"));
        boolean allowed = row != null && (byProvider
                ? Store.text(row.getAsJsonObject("common"), "resource_user_id").equals(myResourceId(r))
                : Store.text(row, "user_id").equals(userId(r)));
        if (!allowed) return Reply.status(404, "درخواست یافت نشد");
        row.getAsJsonObject("common").addProperty(field, value);
        if (r.param("request_resource_comment") != null)
            row.getAsJsonObject("common").addProperty("request_resource_comment", r.param("request_resource_comment"));
        return output(true);
    }

    /** serviceplanner.getRequestsOfResource [request_status, count_per_page, page_number] → RequestOutput of the requests sent to the user's resource. */
    private Object requestsOfResource(Request r) {
        String resource = myResourceId(r);
        List<JsonObject> sent = new ArrayList<>();
        for (JsonObject row : store.table("service_requests"))
            if (resource != null && resource.equals(Store.text(row.getAsJsonObject("common"), "resource_user_id"))) sent.add(row);
        return output(page(r, sent));
    }

    /**
     * serviceplanner.acceptOrRejectRequestByResource [grouped_requests_id, request_status (2 processing, 3 done),
     * resource_comment, requests: JSON text of [{request_id, request_each_exist}]] → {output: true}.
     */
    private Object acceptRequest(Request r) {
        JsonObject row = requestOf(r.param("grouped_requests_id"));
        if (row == null || !Store.text(row.getAsJsonObject("common"), "resource_user_id").equals(myResourceId(r)))
            return Reply.status(404, "درخواست یافت نشد");
        JsonObject common = row.getAsJsonObject("common");
        common.addProperty("request_status", r.param("request_status", "2"));
        common.addProperty("request_resource_comment", r.param("resource_comment", ""));
        JsonElement each = JsonParser.parseString(r.param("requests", "[]"));
        if (each.isJsonArray()) for (JsonElement e : each.getAsJsonArray())
            for (JsonElement service : row.getAsJsonArray("serviceId_count"))
                if (Store.text(service.getAsJsonObject(), "id").equals(Store.text(e.getAsJsonObject(), "request_id")))
                    service.getAsJsonObject().addProperty("is_service_exist", parseInt(Store.text(e.getAsJsonObject(), "request_each_exist"), 1));
        return output(true);
    }

    // ---- IT help desk ("Gamma"): its answers carry their own JSON as a string in output.<Method>Result ----

    /** servicemanager.getCredentials [service_name=Idro] → GetUserPassResponse {output: CurUserPass {user_name, password}}. */
    private Object credentials(Request r) {
        JsonObject account = store.find("gamma_accounts", "user_id", userId(r));
        if (account == null) return Reply.status(404, "حساب سامانه پشتیبانی برای کاربر تعریف نشده است");
        JsonObject out = new JsonObject();
        out.addProperty("user_name", Store.text(account, "userName"));
        out.addProperty("password", Store.text(account, "password"));
        return output(out);
    }

    /** Wraps a help-desk answer {Status (1 ok), Message, Data} as the string output.<resultName>. */
    private static Map<String, Object> gamma(String resultName, int status, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("Status", status);
        result.addProperty("Message", message);
        if (data != null) result.add("Data", data);
        JsonObject out = new JsonObject();
        out.addProperty(resultName, result.toString());
        return output(out);
    }

    /** The help-desk account of a gamma_token issued by AppAuthenticate; null otherwise. */
    private JsonObject gammaAccount(Request r) {
        return r.param("gamma_token") == null ? null : store.find("gamma_accounts", "token", r.param("gamma_token"));
    }

    /** AppAuthenticate [userName, password] → AuthenticateResult {Data: AuthenticateItem {Id, Name, Code, Token}}. */
    private Object gammaAuthenticate(Request r) {
        JsonObject account = store.find("gamma_accounts", "userName", r.param("userName"));
        if (account == null || !Store.text(account, "password").equals(r.param("password")))
            return gamma("AppAuthenticateResult", 0, "نام کاربری یا رمز عبور سامانه پشتیبانی صحیح نیست", null);
        account.addProperty("token", store.newSecret());
        JsonObject item = new JsonObject();
        for (String f : new String[]{"Id", "Name", "Code"}) item.addProperty(f, Store.text(account, f));
        item.addProperty("Token", Store.text(account, "token"));
        return gamma("AppAuthenticateResult", 1, "", item);
    }

    /** AppGetUserDocuments [userId, gamma_token] → TicketResult {Data: [TicketItem]}, newest first. */
    private Object gammaTickets(Request r) {
        JsonObject account = gammaAccount(r);
        if (account == null) return gamma("AppGetUserDocumentsResult", 0, "توکن سامانه پشتیبانی نامعتبر است", null);
        JsonArray tickets = new JsonArray();
        List<JsonObject> mine = store.where("gamma_tickets", "SenderId", Store.text(account, "Id"));
        for (int i = mine.size() - 1; i >= 0; i--) tickets.add(mine.get(i));
        return gamma("AppGetUserDocumentsResult", 1, "", tickets);
    }

    /** The Id of the help-desk row whose Code the app sends (it names groups, products and defects by Code). */
    private String idOfCode(String table, String code) {
        JsonObject row = store.find(table, "Code", code);
        return row == null ? null : Store.text(row, "Id");
    }

    /** AppGetProductGroup / AppGetProduct [productGroupId] / AppGetProductDefect [productId] → {Data: [{Id, Value, Code}]}. */
    private Object gammaList(Request r, String resultName, String table, String field, String value) {
        if (gammaAccount(r) == null) return gamma(resultName, 0, "توکن سامانه پشتیبانی نامعتبر است", null);
        JsonArray data = new JsonArray();
        for (JsonObject row : field == null ? store.table(table) : store.where(table, field, value)) data.add(row);
        return gamma(resultName, 1, "", data);
    }

    /** AppSendRequest [gamma_token, prdId, prdDefectId, dsc] → SendTicketResult {Status 1}; the ticket joins the user's list. */
    private Object gammaSend(Request r) {
        JsonObject account = gammaAccount(r);
        if (account == null) return gamma("AppSendRequestResult", 0, "توکن سامانه پشتیبانی نامعتبر است", null);
        JsonObject product = store.find("gamma_products", "Code", r.param("prdId"));
        JsonObject defect = store.find("gamma_defects", "Code", r.param("prdDefectId"));
        if (product == null || defect == null) return gamma("AppSendRequestResult", 0, "محصول یا ایراد انتخاب نشده است", null);
        JsonObject ticket = new JsonObject();
        ticket.addProperty("subject", Store.text(defect, "Value"));
        ticket.addProperty("Summary", r.param("dsc", ""));
        ticket.addProperty("Dsc", r.param("dsc", ""));
        ticket.addProperty("ProductId", Store.text(product, "Id"));
        ticket.addProperty("ProductTitle", Store.text(product, "Value"));
        ticket.addProperty("LastStatusId", 1);
        ticket.addProperty("LastStatusTitle", "در انتظار بررسی");
        ticket.addProperty("SenderId", Store.text(account, "Id"));
        ticket.addProperty("SenderName", Store.text(account, "Name"));
        store.add("gamma_tickets", "Id", ticket);
        return gamma("AppSendRequestResult", 1, "درخواست ثبت شد", null);
    }

    /**
     * servicemanager.sendRequest sharepoint/<library> (getLaws, getRegulations, getReports ...): with [file] the bytes
     * of that document; otherwise [folder] → GetSharepointResult {output: {items: {folders, files}}} of the library's
     * root or of that folder (rows of "sharepoint_items": library, parent, uniqueId, name, title, timeCreated,
     * itemCount, itemType 0 folder / 1 file, content).
     */
    private Object sharepoint(Request r) {
        String library = r.param("method_name", "");
        if (r.param("file") != null) {
            JsonObject file = store.find("sharepoint_items", "uniqueId", r.param("file"));
            if (file == null || !library.equals(Store.text(file, "library")))
                return Reply.json(404, Reply.status(404, "سند یافت نشد"));
            return Reply.bytes(Store.text(file, "content").getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/octet-stream");
        }
        String parent = r.param("folder", "");
        JsonArray folders = new JsonArray(), files = new JsonArray();
        for (JsonObject row : store.where("sharepoint_items", "library", library)) {
            if (!parent.equals(Store.text(row, "parent"))) continue;
            JsonObject item = row.deepCopy();
            item.remove("content");
            ("1".equals(Store.text(row, "itemType")) ? files : folders).add(item);
        }
        JsonObject items = new JsonObject();
        items.add("folders", folders);
        items.add("files", files);
        JsonObject out = new JsonObject();
        out.add("items", items);
        return output(out);
    }

    /** The open workflow items of a user (rows of "workflow_items": username, title). */
    private List<JsonObject> workflowOf(String username) {
        return store.where("workflow_items", "username", username == null ? "" : username.toUpperCase());
    }

    /** oracle getWorkflow [username] → WorkflowOutput {output: [WorkflowItem {LOGINURL}]}: the user's workflow page. */
    private Object workflow(Request r) {
        JsonObject item = new JsonObject();
        item.addProperty("LOGINURL", r.base() + "/workflow?username=" + java.net.URLEncoder.encode(r.param("username", ""), java.nio.charset.StandardCharsets.UTF_8));
        JsonArray out = new JsonArray();
        out.add(item);
        return output(out);
    }

    /** oracle getWorkflowCount [username] → WorkflowCountOutput {output: [WorkflowCountItem {COUNT}]}. */
    private Object workflowCount(Request r) {
        JsonObject item = new JsonObject();
        item.addProperty("COUNT", workflowOf(r.param("username")).size());
        JsonArray out = new JsonArray();
        out.add(item);
        return output(out);
    }

    /** <site>/workflow?username=: the workflow cartable page the web view opens, listing the user's items. */
    private Object workflowPage(Request r) {
        StringBuilder html = new StringBuilder("<html><body><h3>کارتابل گردش کار</h3><ul>");
        for (JsonObject item : workflowOf(r.param("username")))
            html.append("<li>").append(Store.text(item, "title").replace("<", "&lt;")).append("</li>");
        html.append("</ul></body></html>");
        return Reply.bytes(html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=UTF-8");
    }

    /** servicemanager.sendRequest sharepoint/getNews → GetNewsResult {output: {items: [news.Item], count}}. */
    private Object news(Request r) {
        JsonObject out = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonObject n : store.table("sharepoint_news")) items.add(n);
        out.add("items", items);
        out.addProperty("count", items.size());
        return output(out);
    }
}
