/*
 * Stand-in for the organisation's server (test scope only): the chat part - the METHOD_URL operations prochat.*
 * that the chat screens call (AllChatsFragment and its adapters, MyChatActivity, RoomProfileActivity,
 * AddNewGroupActivity/ConfirmCreateNewGroup, RemoveRoomMembersActivity, RoomMemberAdapter). Each answer has the
 * JSON shape of the app's models: Room, Message, RoomMember, TypingUser, DeletedMessage in
 * Chat/Data/DataBase/Model and the envelopes in Chat/Data/Network/Model ({output, resultStatus}); and
 * privatefile.download, the bytes of a file sent in a room.
 *
 * What the app sends is kept in the store: table "chat_rooms" (room_id, room_type 0 private / 1 group /
 * 2 channel, title, description, room_image, user_id (creator), target_id, parent_type_id, parent_item_id,
 * unix_time, last_update), "chat_members" (room_id, user_id, type "1" admin / "0" member, is_favorite, is_mute,
 * is_archive, seen_time), "chat_messages" (the Message fields), "chat_deleted" (message_id, room_id,
 * delete_time) and "chat_typing" (room_id, user_id, typing_time). Times are unix seconds.
 */
package ir.soldafen.mahansocial.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Answers the app's chat calls from JSON tables in the shared Store. register() binds each method
 * name to a handler and keeps the route table's store for all of them. Handlers find the caller
 * with me(), check rights with membership(), isMember() and isAdmin(), then read or change rows in
 * "chat_rooms", "chat_members", "chat_messages", "chat_deleted" and "chat_typing". roomView() and
 * messageView() add the per-viewer fields to copies of rows before they are sent. Most replies go
 * through output(), which puts the value under "output" in a Reply.ok() body; refusals return
 * Reply.status codes.
 */
final class ChatHandler implements RouteTable.Handler {

    /**
     * Taken from the route table in register and used by every handler below.
     */
    private Store store;

    @Override
    public void register(RouteTable t) {
        store = t.store();
        t.method("prochat.openRooms", r -> rooms(r, 0));
        // The client's "time" is the lower bound. A missing or non-numeric time becomes 0 through
        // number(), so the reply is the full list, as for openRooms.
        t.method("prochat.updateRooms", r -> rooms(r, number(r.param("time"))));
        t.method("prochat.addRoom", this::addRoom);
        t.method("prochat.editRoom", this::editRoom);
        // Goes through editRoomField, so only an admin can clear the picture, and the room's
        // last_update moves to now.
        t.method("prochat.removeRoomImage", r -> editRoomField(r, "room_image", null));
        t.method("prochat.deleteRoom", this::deleteRoom);
        t.method("prochat.leaveRoom", this::leaveRoom);
        t.method("prochat.addFavoriteRoom", r -> flag(r, "is_favorite", 1));
        t.method("prochat.removeFavoriteRoom", r -> flag(r, "is_favorite", 0));
        t.method("prochat.addArchiveRoom", r -> flag(r, "is_archive", 1));
        t.method("prochat.removeArchiveRoom", r -> flag(r, "is_archive", 0));
        t.method("prochat.addMuteRoom", r -> flag(r, "is_mute", 1));
        t.method("prochat.removeMuteRoom", r -> flag(r, "is_mute", 0));
        // The reply is {output: boolean}. It is false for a non-member or for a member whose type
        // is not "1".
        t.method("prochat.isRoomAdmin", r -> output(isAdmin(r.param("roomId"), me(r))));
        t.method("prochat.roomMembers", this::roomMembers);
        t.method("prochat.addMember", this::addMember);
        t.method("prochat.addMassMember", this::addMassMember);
        t.method("prochat.removeMember", this::removeMember);
        t.method("prochat.setAdmin", r -> setMemberType(r, "1"));
        // setMemberType stores any type other than "1" as "0", so an unknown or missing type
        // demotes the user to plain member.
        t.method("prochat.changeMemberStatus", r -> setMemberType(r, r.param("type")));
        t.method("prochat.send", this::send);
        t.method("prochat.getMessages", this::getMessages);
        t.method("prochat.updateMessages", this::updateMessages);
        // The flag chooses the reply shape. deleteMessage takes one id; deleteMassMessage parses a
        // list of ids.
        t.method("prochat.deleteMessage", r -> deleteMessages(r, single(r.param("messageId")), false));
        t.method("prochat.deleteMassMessage", r -> deleteMessages(r, list(r.param("messages")), true));
        t.method("prochat.changeTypingStatus", this::typing);
        t.method("privatefile.download", this::download);
    }

    // ---- rooms

    /** OpenRoomsServerResponse {output: [Room]}: the rooms I am a member of, changed after `since` (0: all). */
    private Object rooms(Request r, long since) {
        JsonArray out = new JsonArray();
        // Loops over the caller's membership rows, so each view can carry that member's own flags.
        // Rooms whose row is gone are skipped. The test is >=, so with since 1000 a room updated
        // at 1000 is included.
        for (JsonObject member : store.where("chat_members", "user_id", me(r))) {
            JsonObject room = store.find("chat_rooms", "room_id", Store.text(member, "room_id"));
            if (room != null && number(Store.text(room, "last_update")) >= since) out.add(roomView(room, member, r));
        }
        return output(out);
    }

    /** A room as the app's Room model reads it, seen by the member `member`. */
    private JsonObject roomView(JsonObject room, JsonObject member, Request r) {
        // Works on a copy, so the per-viewer fields below (flags, counts, the other person's name)
        // are not written into the stored room.
        JsonObject view = room.deepCopy();
        String roomId = Store.text(room, "room_id");
        // Each flag is turned into a number, so a missing flag is sent as 0.
        for (String f : new String[]{"is_favorite", "is_mute", "is_archive"})
            view.addProperty(f, number(Store.text(member, f)));
        view.addProperty("members_count", store.where("chat_members", "room_id", roomId).size());
        // In a private room the title and user_id become those of the other member. If the other
        // user is not found, the stored title stays.
        if (number(Store.text(room, "room_type")) == 0) {
            // a private room shows the other person
            for (JsonObject other : store.where("chat_members", "room_id", roomId)) {
                if (!Store.text(other, "user_id").equals(me(r))) {
                    JsonObject user = store.user(Store.text(other, "user_id"));
                    if (user != null) {
                        view.addProperty("title", Store.text(user, "full_name"));
                        view.addProperty("user_id", Store.text(user, "user_id"));
                    }
                }
            }
        }
        // unread counts messages from others whose unix_time is strictly after the member's
        // seen_time. With seen 100, a message at 100 is not counted and one at 101 is.
        long seen = number(Store.text(member, "seen_time"));
        int unread = 0;
        JsonObject last = null;
        // Nothing is sorted here. The preview comes from the last message in the order store.where
        // returns them.
        for (JsonObject message : store.where("chat_messages", "room_id", roomId)) {
            if (!me(r).equals(Store.text(message, "user_id")) && number(Store.text(message, "unix_time")) > seen) unread++;
            last = message;
        }
        view.addProperty("unread_count", unread);
        if (last != null) {
            view.addProperty("preview_message", Store.text(last, "content"));
            view.addProperty("preview_message_user", Store.text(last, "full_name"));
            view.addProperty("preview_message_type", Store.text(last, "messageType"));
        }
        return view;
    }

    /** ServerResponseToAddRoom {output: Room}: a private room with target_id (found again if it exists), or a group/channel. */
    private Object addRoom(Request r) {
        // type defaults to "". Any value other than "one2one" or "channel" makes a group,
        // room_type 1.
        String type = r.param("type", "");
        String target = r.param("target_id");
        // A private room already shared with the target is returned as it is, so repeated calls
        // give the same room. A private room needs no title.
        if ("one2one".equals(type)) {
            if (target == null || store.user(target) == null) return Reply.status(404, "کاربر یافت نشد");
            for (JsonObject mine : store.where("chat_members", "user_id", me(r))) {
                JsonObject room = store.find("chat_rooms", "room_id", Store.text(mine, "room_id"));
                if (room != null && number(Store.text(room, "room_type")) == 0
                        && isMember(Store.text(room, "room_id"), target)) return output(roomView(room, mine, r));
            }
        } else if (r.param("title", "").trim().isEmpty()) {
            return Reply.status(422, "عنوان را وارد نمایید");
        }
        long now = store.now();
        JsonObject room = new JsonObject();
        room.addProperty("room_type", "one2one".equals(type) ? 0 : "channel".equals(type) ? 2 : 1);
        room.addProperty("title", r.param("title", ""));
        room.addProperty("description", r.param("description", ""));
        room.addProperty("parent_type_id", r.param("parentTypeId", ""));
        room.addProperty("parent_item_id", r.param("parentItemId", ""));
        room.addProperty("user_id", me(r));
        room.addProperty("unix_time", now);
        room.addProperty("last_update", now);
        store.add("chat_rooms", "room_id", room);
        Request.Part image = r.files.get("room_image");
        if (image != null) {
            String path = "chat/room/" + Store.text(room, "room_id") + "/" + image.fileName;
            store.putFile(path, image.data);
            room.addProperty("room_image", r.base() + "/file/" + path);
        }
        String roomId = Store.text(room, "room_id");
        // The creator joins as admin. In a private room the target also joins as admin, so both
        // people hold the same rights.
        JsonObject mine = join(roomId, me(r), "1");
        if ("one2one".equals(type)) join(roomId, target, "1");
        // A members list is read for any room type. Unknown users and users already in the room
        // are skipped, so listing the creator twice adds no second row.
        for (String id : list(r.param("members"))) if (store.user(id) != null && !isMember(roomId, id)) join(roomId, id, "0");
        return output(roomView(room, mine, r));
    }

    /** ServerResponseV3 {result, action}: an admin changes the title/description (and picture) of a room. */
    private Object editRoom(Request r) {
        // The checks run in order: missing room gives 404, non-admin gives 403, blank title gives
        // 422.
        JsonObject room = store.find("chat_rooms", "room_id", r.param("roomId"));
        if (room == null) return Reply.status(404, "گفتگو یافت نشد");
        if (!isAdmin(r.param("roomId"), me(r))) return Reply.status(403, "دسترسی ندارید");
        if (r.param("title", "").trim().isEmpty()) return Reply.status(422, "عنوان را وارد نمایید");
        room.addProperty("title", r.param("title"));
        room.addProperty("description", r.param("description", ""));
        room.addProperty("last_update", store.now());
        Map<String, Object> body = Reply.ok();
        body.put("result", true);
        body.put("action", "editRoom");
        return body;
    }

    private Object editRoomField(Request r, String field, String value) {
        JsonObject room = store.find("chat_rooms", "room_id", r.param("roomId"));
        // A missing room or a non-admin caller gets {output: false} rather than an error status,
        // unlike editRoom.
        if (room == null || !isAdmin(r.param("roomId"), me(r))) return output(false);
        room.addProperty(field, value);
        room.addProperty("last_update", store.now());
        return output(true);
    }

    private Object deleteRoom(Request r) {
        String roomId = r.param("roomId");
        // The caller must be a member. Any member removes a private room for both people. An admin
        // removes a group or channel with all its members and messages.
        if (!isMember(roomId, me(r))) return output(false);
        JsonObject room = store.find("chat_rooms", "room_id", roomId);
        if (room != null && number(Store.text(room, "room_type")) != 0 && !isAdmin(roomId, me(r))) {
            // a plain member of a group or channel only leaves it
            return leaveRoom(r);
        }
        store.remove("chat_rooms", "room_id", roomId);
        store.remove("chat_members", "room_id", roomId);
        store.remove("chat_messages", "room_id", roomId);
        return output(true);
    }

    private Object leaveRoom(Request r) {
        // Removes only the caller's membership row. The room and its messages stay for the other
        // members.
        JsonObject member = membership(r.param("roomId"), me(r));
        if (member == null) return output(false);
        store.table("chat_members").remove(member);
        return output(true);
    }

    private Object flag(Request r, String field, int value) {
        // The flags sit on the caller's membership row, so they touch no one else. The room's
        // last_update is not changed, so updateRooms with a later time does not report the change.
        JsonObject member = membership(r.param("roomId"), me(r));
        if (member == null) return output(false);
        member.addProperty(field, value);
        return output(true);
    }

    // ---- members

    /** ServerResponseToGetRoomMembers {output: [RoomMember]}: one page of a room's members, by name search. */
    private Object roomMembers(Request r) {
        String roomId = r.param("roomId");
        // A non-member gets an empty list, not an error.
        if (!isMember(roomId, me(r))) return output(new JsonArray());
        String search = r.param("search", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject member : store.where("chat_members", "room_id", roomId)) {
            JsonObject user = store.user(Store.text(member, "user_id"));
            // The search is a case-sensitive substring test on full_name; an empty search matches
            // every member. String.valueOf turns a missing name into "null" instead of failing.
            if (user == null || !String.valueOf(Store.text(user, "full_name")).contains(search)) continue;
            JsonObject view = new JsonObject();
            view.addProperty("user_id", Store.text(user, "user_id"));
            view.addProperty("full_name", Store.text(user, "full_name"));
            // The picture comes from store.userView, so it has the same form as user pictures
            // elsewhere. It is left out when absent.
            JsonElement image = store.userView(user, r.base()).get("user_image");
            if (image != null) view.add("user_image", image);
            view.addProperty("type", Store.text(member, "type"));
            found.add(view);
        }
        // page (counted from 1) and limit are each at least 1. With page 2 and limit 20 the rows
        // at indices 20 to 39 are sent, cut at the list's end; a page past the end is empty.
        int page = (int) Math.max(1, number(r.param("page")));
        int limit = (int) Math.max(1, number(r.param("limit", "20")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) out.add(found.get(i));
        return output(out);
    }

    /** ServerResponseToAddRoomMember {output: Boolean}. */
    private Object addMember(Request r) {
        String roomId = r.param("roomId");
        String userId = r.param("userId");
        // A non-admin caller and an unknown userId both get 403.
        if (!isAdmin(roomId, me(r)) || store.user(userId) == null) return Reply.status(403, "دسترسی ندارید");
        // Only type "admin" makes an admin. A user who is already a member keeps their current
        // type.
        if (!isMember(roomId, userId)) join(roomId, userId, "admin".equals(r.param("type")) ? "1" : "0");
        // Moves last_update forward, so the room shows again in updateRooms.
        touch(roomId);
        return output(true);
    }

    /** AddAndRemoveMemberServerResponse {output: {result, members_count, failed}}: users "[5, 9]" join a room. */
    private Object addMassMember(Request r) {
        String roomId = r.param("roomId");
        if (!isAdmin(roomId, me(r))) return Reply.status(403, "دسترسی ندارید");
        JsonArray failed = new JsonArray();
        // Unknown ids are reported in failed. Users who are already members are neither failed nor
        // added again.
        for (String id : list(r.param("users"))) {
            if (store.user(id) == null) failed.add(id);
            else if (!isMember(roomId, id)) join(roomId, id, "0");
        }
        touch(roomId);
        JsonObject result = new JsonObject();
        result.addProperty("result", true);
        result.addProperty("members_count", store.where("chat_members", "room_id", roomId).size());
        result.add("failed", failed);
        return output(result);
    }

    /** ServerResponseToRemoveRoomMember {output: AddAndRemoveMemberResponse}. */
    private Object removeMember(Request r) {
        String roomId = r.param("roomId");
        JsonObject member = membership(roomId, r.param("userId"));
        // A missing member and a non-admin caller get the same 403. An admin may remove
        // themselves.
        if (!isAdmin(roomId, me(r)) || member == null) return Reply.status(403, "دسترسی ندارید");
        store.table("chat_members").remove(member);
        touch(roomId);
        JsonObject result = new JsonObject();
        result.addProperty("result", true);
        result.addProperty("members_count", store.where("chat_members", "room_id", roomId).size());
        return output(result);
    }

    private Object setMemberType(Request r, String type) {
        String roomId = r.param("roomId");
        JsonObject member = membership(roomId, r.param("userId"));
        if (!isAdmin(roomId, me(r)) || member == null) return output(false);
        member.addProperty("type", "1".equals(type) ? "1" : "0");
        return output(true);
    }

    // ---- messages

    /** SendMessageServerResponse {output: Message}: a message (text, or a file part) sent into a room I am in. */
    private Object send(Request r) {
        String roomId = r.param("roomId");
        // Membership is checked first. In a channel (room_type 2) only admins may post.
        if (!isMember(roomId, me(r))) return Reply.status(403, "دسترسی ندارید");
        JsonObject room = store.find("chat_rooms", "room_id", roomId);
        if (room != null && number(Store.text(room, "room_type")) == 2 && !isAdmin(roomId, me(r)))
            return Reply.status(403, "فقط مدیر کانال پیام می فرستد");
        // a message sent again with the same private key (a resend of an unsent one) is kept once
        for (JsonObject sent : store.where("chat_messages", "room_id", roomId))
            if (r.param("messagePrivateKey", "").equals(Store.text(sent, "private_key"))) return output(messageView(sent));
        // The millisecond time orders messages within the same second (getMessages sorts on it)
        // and keeps file paths apart.
        long nowMs = System.currentTimeMillis();
        JsonObject message = new JsonObject();
        message.addProperty("room_id", roomId);
        message.addProperty("user_id", me(r));
        message.addProperty("full_name", Store.text(r.user, "full_name"));
        message.addProperty("content", r.param("content", ""));
        message.addProperty("private_key", r.param("messagePrivateKey"));
        message.addProperty("messageMethod", r.param("messageMethod"));
        message.addProperty("messageType", r.param("messageType"));
        // item_type defaults to "text", while messageType is stored as sent, possibly null.
        message.addProperty("item_type", r.param("messageType", "text"));
        message.addProperty("item_id", "0");
        message.addProperty("parent_id", r.param("parentId"));
        message.addProperty("unix_time", store.now());
        message.addProperty("millisecond_time", nowMs);
        message.addProperty("isSent", 1);
        message.addProperty("deleted", 0);
        JsonObject parent = store.find("chat_messages", "message_id", r.param("parentId"));
        // Parent fields are added only when parentId names a stored message and messageMethod is
        // "1" or "2".
        if (parent != null && ("1".equals(r.param("messageMethod")) || "2".equals(r.param("messageMethod")))) {
            // messageMethod 1 replies to parentId, 2 forwards it: a forward carries the parent's content and file
            message.addProperty("parent_type", Integer.parseInt(r.param("messageMethod")));
            JsonObject parentData = new JsonObject();
            parentData.addProperty("content", Store.text(parent, "content"));
            parentData.addProperty("full_name", Store.text(parent, "full_name"));
            // parent_data is stored as a JSON string, not as a nested object.
            message.addProperty("parent_data", parentData.toString());
            if ("2".equals(r.param("messageMethod"))) {
                // A forward copies each of these fields the parent has, replacing the content
                // taken from the request.
                for (String f : new String[]{"content", "item_type", "messageType", "itemDataFile", "itemDataFileId", "itemDataPreview"})
                    if (parent.has(f)) message.add(f, parent.get(f));
            }
        }
        // Only the first file part is used, and it replaces any file fields copied from a
        // forwarded parent. For room 7, nowMs 123456 and a.jpg the path is chat/7/123456_a.jpg.
        // The preview is relative, unlike room_image.
        if (!r.files.isEmpty()) {
            Request.Part part = r.files.values().iterator().next();
            String path = "chat/" + roomId + "/" + nowMs + "_" + part.fileName;
            store.putFile(path, part.data);
            message.addProperty("itemDataFile", part.fileName);
            message.addProperty("itemDataFileId", path);
            message.addProperty("itemDataPreview", "file/" + path);
        }
        store.add("chat_messages", "message_id", message);
        touch(roomId);
        return output(messageView(message));
    }

    /** GetAndUpdateMessageOutput {output: {messages, current_time}}: a room's messages before `time` when `before` is "1", else after it. */
    private Object getMessages(Request r) {
        String roomId = r.param("roomId");
        if (!isMember(roomId, me(r))) return Reply.status(403, "دسترسی ندارید");
        // before "1" keeps messages with t < time; anything else keeps t > time. Times are whole
        // seconds, so a message in the same second as time is left out either way.
        boolean before = "1".equals(r.param("before"));
        long time = number(r.param("time"));
        int limit = (int) Math.max(1, number(r.param("limit", "50")));
        List<JsonObject> all = store.where("chat_messages", "room_id", roomId);
        // Sorted by millisecond_time so that the cut below keeps the newest messages.
        all.sort(Comparator.comparingLong(m -> number(Store.text(m, "millisecond_time"))));
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject m : all) {
            long t = number(Store.text(m, "unix_time"));
            if (before ? t < time : t > time) picked.add(m);
        }
        // Keeps the newest limit messages, still in ascending order. With 70 picked and limit 50,
        // indices 20 to 69 stay.
        if (picked.size() > limit) picked = picked.subList(picked.size() - limit, picked.size());
        JsonObject body = new JsonObject();
        JsonArray messages = new JsonArray();
        for (JsonObject m : picked) messages.add(messageView(m));
        body.add("messages", messages);
        body.addProperty("current_time", store.now());
        // Sets the caller's seen_time to now. roomView's unread_count and the is_seen of other
        // senders' messages compare against this value.
        markSeen(roomId, me(r));
        return output(body);
    }

    /** UpdateMessageServerResponse {output: {messages, deleted, typing_users, seen_time, current_time, ...}}. */
    private Object updateMessages(Request r) {
        String roomId = r.param("roomId");
        if (!isMember(roomId, me(r))) return Reply.status(403, "دسترسی ندارید");
        // Returns every message strictly after time, with no sort and no limit.
        long time = number(r.param("time"));
        JsonArray messages = new JsonArray();
        for (JsonObject m : store.where("chat_messages", "room_id", roomId))
            if (number(Store.text(m, "unix_time")) > time) messages.add(messageView(m));
        // Deletions have their own cursor. The client sends back the delete_time from the last
        // reply.
        long deleteTime = number(r.param("delete_time"));
        JsonArray deleted = new JsonArray();
        for (JsonObject d : store.where("chat_deleted", "room_id", roomId))
            if (number(Store.text(d, "delete_time")) > deleteTime) deleted.add(d);
        JsonArray typing = new JsonArray();
        long now = store.now();
        for (JsonObject t : store.where("chat_typing", "room_id", roomId)) {
            // Only other users who set typing within the last 10 seconds are listed. With now 200,
            // typing_time 191 is listed and 190 is not. Old rows stay in the table.
            if (!me(r).equals(Store.text(t, "user_id")) && now - number(Store.text(t, "typing_time")) < 10) {
                JsonObject user = store.user(Store.text(t, "user_id"));
                JsonObject view = new JsonObject();
                view.addProperty("user_id", Store.text(t, "user_id"));
                view.addProperty("full_name", user == null ? "" : Store.text(user, "full_name"));
                typing.add(view);
            }
        }
        // The latest seen_time among the other members, or 0 when there are none.
        long seen = 0;
        for (JsonObject member : store.where("chat_members", "room_id", roomId))
            if (!me(r).equals(Store.text(member, "user_id"))) seen = Math.max(seen, number(Store.text(member, "seen_time")));
        markSeen(roomId, me(r));
        JsonObject body = new JsonObject();
        body.add("messages", messages);
        body.add("deleted", deleted);
        body.add("typing_users", typing);
        body.addProperty("seen_time", seen);
        body.addProperty("current_time", now);
        // All three cursors are set to the same now, for the client to send back as time,
        // delete_time and typing time.
        body.addProperty("delete_time", now);
        body.addProperty("typing_time", now);
        return output(body);
    }

    /**
     * ServerResponseToDeleteMessage {output: Boolean, failed: [message_id]}, or for several (mass)
     * AddAndRemoveMemberServerResponse {output: {result, failed}}: only the sender deletes a message.
     */
    private Object deleteMessages(Request r, List<String> ids, boolean mass) {
        JsonArray failed = new JsonArray();
        // Each id is checked on its own. Missing messages and messages by other users go to
        // failed. The rest are removed, and each gets a chat_deleted row so updateMessages reports
        // it.
        for (String id : ids) {
            JsonObject message = store.find("chat_messages", "message_id", id);
            if (message == null || !me(r).equals(Store.text(message, "user_id"))) {
                failed.add(id);
                continue;
            }
            store.table("chat_messages").remove(message);
            JsonObject d = new JsonObject();
            d.addProperty("message_id", id);
            d.addProperty("room_id", Store.text(message, "room_id"));
            d.addProperty("delete_time", store.now());
            store.table("chat_deleted").add(d);
        }
        if (mass) {
            JsonObject result = new JsonObject();
            // Mass result is true if at least one message was deleted, so an empty list gives
            // false. The single reply is true only when nothing failed, which includes a missing
            // messageId.
            result.addProperty("result", failed.size() < ids.size());
            result.add("failed", failed);
            return output(result);
        }
        Map<String, Object> body = Reply.ok();
        body.put("output", failed.size() == 0);
        body.put("failed", failed);
        return body;
    }

    /** privatefile.download [fileId]: the bytes of a file sent in a room I am in (its message's itemDataFileId). */
    private Object download(Request r) {
        // The file is found through the message that points to it, and the caller must be in that
        // message's room. A missing message, missing bytes or a non-member caller each get a 404
        // JSON body.
        JsonObject message = store.find("chat_messages", "itemDataFileId", r.param("fileId"));
        byte[] data = store.file(r.param("fileId", ""));
        if (message == null || data == null || !isMember(Store.text(message, "room_id"), me(r)))
            return Reply.json(404, Reply.status(404, "فایل یافت نشد"));
        return Reply.bytes(data, "application/octet-stream");
    }

    private Object typing(Request r) {
        String roomId = r.param("roomId");
        // The caller's old row for this room is removed first, so the caller has at most one
        // typing row per room. Status "1" or "true" adds a fresh row; any other status only
        // clears.
        store.table("chat_typing").removeIf(t -> roomId != null && roomId.equals(Store.text(t, "room_id"))
                && me(r).equals(Store.text(t, "user_id")));
        if ("1".equals(r.param("status")) || "true".equals(r.param("status"))) {
            JsonObject t = new JsonObject();
            t.addProperty("room_id", roomId);
            t.addProperty("user_id", me(r));
            t.addProperty("typing_time", store.now());
            store.table("chat_typing").add(t);
        }
        return output(true);
    }

    // ---- helpers

    /** A message as the app's Message model reads it: sent, with when the other members of its room last saw the room. */
    private JsonObject messageView(JsonObject message) {
        // Works on a copy, so the seen fields below are not stored on the message.
        JsonObject view = message.deepCopy();
        long seen = 0;
        // Takes the latest seen_time among members other than the sender. If sender A's message is
        // at 500 and member B saw the room at 500, is_seen is 1.
        for (JsonObject member : store.where("chat_members", "room_id", Store.text(message, "room_id")))
            if (!String.valueOf(Store.text(message, "user_id")).equals(Store.text(member, "user_id")))
                seen = Math.max(seen, number(Store.text(member, "seen_time")));
        view.addProperty("isSent", 1);
        view.addProperty("seen_time", seen);
        view.addProperty("is_seen", seen >= number(Store.text(message, "unix_time")) ? 1 : 0);
        return view;
    }

    /**
     * The new member starts with every flag 0 and seen_time 0, so all earlier messages from others
     * count as unread. join adds its row without checking; the handlers that add members call
     * isMember first.
     */
    private JsonObject join(String roomId, String userId, String type) {
        JsonObject member = new JsonObject();
        member.addProperty("room_id", roomId);
        member.addProperty("user_id", userId);
        member.addProperty("type", type);
        member.addProperty("is_favorite", 0);
        member.addProperty("is_mute", 0);
        member.addProperty("is_archive", 0);
        member.addProperty("seen_time", 0);
        store.table("chat_members").add(member);
        return member;
    }

    private JsonObject membership(String roomId, String userId) {
        // A plain scan of the room's members. A null userId never matches, so it gives no
        // membership.
        for (JsonObject member : store.where("chat_members", "room_id", roomId))
            if (userId != null && userId.equals(Store.text(member, "user_id"))) return member;
        return null;
    }

    private boolean isMember(String roomId, String userId) {
        return membership(roomId, userId) != null;
    }

    private boolean isAdmin(String roomId, String userId) {
        JsonObject member = membership(roomId, userId);
        // Only type "1" means admin. A non-member is never an admin.
        return member != null && "1".equals(Store.text(member, "type"));
    }

    private void markSeen(String roomId, String userId) {
        JsonObject member = membership(roomId, userId);
        // Does nothing for a non-member.
        if (member != null) member.addProperty("seen_time", store.now());
    }

    private void touch(String roomId) {
        JsonObject room = store.find("chat_rooms", "room_id", roomId);
        // Does nothing when the room row is missing.
        if (room != null) room.addProperty("last_update", store.now());
    }

    private static Map<String, Object> output(Object value) {
        Map<String, Object> body = Reply.ok();
        body.put("output", value);
        return body;
    }

    private static String me(Request r) {
        return r.user == null ? "" : Store.text(r.user, "user_id");
    }

    private static long number(String value) {
        try {
            // Parsing through Double accepts "12.0" or "1.5e3" and cuts off the fraction (1.9
            // gives 1). Null or unparseable text gives 0, so a missing time means from the start.
            return value == null ? 0 : (long) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<String> single(String id) {
        List<String> ids = new ArrayList<>();
        // A null id gives an empty list, so deleteMessage without a messageId deletes nothing.
        if (id != null) ids.add(id);
        return ids;
    }

    /** Ids sent as "[5,9]", "5,9" or a JSON array of strings. */
    private static List<String> list(String value) {
        List<String> ids = new ArrayList<>();
        if (value == null || value.trim().isEmpty()) return ids;
        String v = value.trim();
        // A bracketed value is first read as a JSON array; numbers come back as text, so [5, 9]
        // gives "5" and "9". If that parse fails, the brackets are stripped and the text is split
        // on commas.
        if (v.startsWith("[")) {
            try {
                for (JsonElement e : JsonParser.parseString(v).getAsJsonArray()) ids.add(e.getAsString());
                return ids;
            } catch (RuntimeException ignored) {
                v = v.substring(1, v.length() - 1);
            }
        }
        // Entries are trimmed and blank ones are dropped, so "5,,9" gives "5" and "9".
        for (String id : v.split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        return ids;
    }
}
