/*
 * Registers message, approval, feed and attachment handlers on the given StandInServer, whose
 * named lists hold them as JSON objects. post links the listed attachments to the new message and
 * gives each named approver status None. For a task message it also adds feed items for the users
 * followers() returns and for each approver other than the poster. decide changes only the
 * caller's own approver entry and answers 403 for anyone else. The approvals list shows the
 * requester the combined outcome and shows an approver Pending until they answer. Uploads split
 * the multipart body as ISO-8859-1 text, which keeps the bytes intact, and store each file part as
 * Base64 for files/{id}.
 */
package server;

import static server.Views.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The message, approval, feed and attachment calls of the app's rest/RestApi.java, each answered from the state the
 * stand-in server holds, and files/{id} (the attachments' DownloadUrl and ThumbnailUrl, fetched without auth)
 * (part of the server stand-in, see StandInServer).
 */
final class MessageRoutes {

    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern CONTENT_TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)");

    private MessageRoutes() {
    }

    static void register(StandInServer s) {
        // Messages of a task or of a project (a project's own messages have no task).
        s.route("GET", "api/v1/tasks/{id}/messages", r -> messages(s, "TaskId", r.id(0), r.user));
        s.route("POST", "api/v1/tasks/{id}/messages", r -> {
            JsonObject task = s.find("tasks", r.id(0));
            return task == null ? StandInServer.notFound() : post(s, r, task, num(task, "ProjectId"));
        });
        s.route("GET", "api/v1/projects/{id}/messages", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : where(s, "messages", "ProjectId", r.id(0))) {
                if (num(m, "TaskId") == 0) out.add(message(s, m, r.user));
            }
            return out;
        });
        s.route("POST", "api/v1/projects/{id}/messages", r -> {
            JsonObject project = s.find("projects", r.id(0));
            return project == null ? StandInServer.notFound() : post(s, r, null, r.id(0));
        });
        s.route("GET", "api/v1/messages/{id}", r -> {
            JsonObject m = s.find("messages", r.id(0));
            return m == null ? StandInServer.notFound() : message(s, m, r.user);
        });

        // Approvals: each approver answers for themself; undo puts their answer back to none.
        s.route("PUT", "api/v1/messages/{id}/approve", r -> decide(s, r, "Approved"));
        s.route("PUT", "api/v1/messages/{id}/reject", r -> decide(s, r, "Rejected"));
        s.route("PUT", "api/v1/messages/{id}/approval/undo", r -> decide(s, r, "None"));
        s.route("GET", "api/v1/approvals", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : objects(s.list("messages"))) {
                if (!m.has("Approval") || m.get("Approval").isJsonNull()) continue;
                JsonObject approval = m.getAsJsonObject("Approval");
                JsonObject mine = approver(approval, uid(r.user));
                boolean requester = num(m, "UserId") == uid(r.user);
                if (!requester && mine == null) continue;
                JsonObject task = s.find("tasks", num(m, "TaskId"));
                JsonObject a = new JsonObject();
                a.add("LastModificationDate", approval.get("LastModificationDate"));
                a.add("ProjectId", m.get("ProjectId"));
                a.addProperty("ProjectName", text(s.find("projects", num(m, "ProjectId")), "Name"));
                a.add("TaskId", m.get("TaskId"));
                a.addProperty("TaskName", text(task, "Name"));
                a.add("MessageId", m.get("Id"));
                a.add("MessageText", m.get("MessageText"));
                boolean waiting = mine != null && "None".equals(text(mine, "Status"));
                a.addProperty("IsNew", !requester && waiting);
                a.addProperty("Status", requester ? outcome(approval) : waiting ? "Pending" : "DecisionMade");
                a.add("User", user(s, num(m, "UserId")));
                out.add(a);
            }
            return out;
        });

        // The user's feed, newest first.
        s.route("GET", "api/v1/feed", r -> {
            List<JsonObject> items = where(s, "feed", "UserId", uid(r.user));
            items.sort((a, b) -> Long.compare(num(b, "Id"), num(a, "Id")));
            long sinceId = queryNum(r, "sinceId", -1);
            long skip = queryNum(r, "skip", 0);
            long take = queryNum(r, "take", Long.MAX_VALUE);
            JsonArray out = new JsonArray();
            for (JsonObject f : items) {
                if (num(f, "Id") <= sinceId || skip-- > 0 || out.size() >= take) continue;
                JsonObject o = f.deepCopy();
                o.remove("UserId");
                out.add(o);
            }
            return out;
        });

        // Attachments: every file part of the upload is stored; links come from messages or expenses later.
        s.route("POST", "api/v1/attachments", r -> {
            JsonArray out = new JsonArray();
            String boundary = "--" + r.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String body = new String(r.body, StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = FILE_NAME.matcher(head < 0 ? "" : part.substring(0, head));
                if (!name.find()) continue;
                Matcher type = CONTENT_TYPE.matcher(part.substring(0, head));
                byte[] data = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                JsonObject a = new JsonObject();
                a.addProperty("Id", s.nextId("attachments"));
                a.addProperty("FileName", new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8));
                a.addProperty("FileType", type.find() ? type.group(1).trim() : "application/octet-stream");
                a.addProperty("FileLength", data.length);
                a.addProperty("Version", 1);
                a.addProperty("UploadedBy", uid(r.user));
                for (String key : new String[]{"TaskId", "ProjectId", "MessageId", "ExpenseId"}) a.addProperty(key, 0);
                a.addProperty("Data", Base64.getEncoder().encodeToString(data));
                s.list("attachments").add(a);
                out.add(attachment(s, a, r.user));
            }
            return out;
        });
        s.route("DELETE", "api/v1/attachments/{id}", r -> {
            JsonObject a = s.find("attachments", r.id(0));
            if (a == null) return StandInServer.notFound();
            remove(s, a);
            return null;
        });
        s.openRoute("GET", "files/{id}", r -> file(s, r.id(0)));
        s.openRoute("GET", "files/{id}/thumbnail", r -> file(s, r.id(0)));
    }

    static Object file(StandInServer s, long id) {
        JsonObject a = s.find("attachments", id);
        return a == null ? StandInServer.notFound() : Base64.getDecoder().decode(text(a, "Data"));
    }

    /** Drops the attachment and its place in any message. */
    static void remove(StandInServer s, JsonObject attachment) {
        s.list("attachments").remove(attachment);
        for (JsonObject m : objects(s.list("messages"))) m.getAsJsonArray("AttachmentIds").remove(attachment.get("Id"));
    }

    static JsonArray messages(StandInServer s, String key, long id, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject m : where(s, "messages", key, id)) out.add(message(s, m, user));
        return out;
    }

    /** Stores a message {Text, Approvers?, Attachments?} and tells the task's other followers about it. */
    static Object post(StandInServer s, StandInServer.Request r, JsonObject task, long projectId) {
        JsonObject body = r.json().getAsJsonObject();
        long me = uid(r.user);
        JsonObject m = new JsonObject();
        long id = s.nextId("messages");
        m.addProperty("Id", id);
        m.addProperty("TaskId", task == null ? 0 : num(task, "Id"));
        m.addProperty("ProjectId", projectId);
        m.addProperty("UserId", me);
        m.addProperty("PostDate", now());
        m.addProperty("MessageText", text(body, "Text"));
        JsonArray attachmentIds = new JsonArray();
        JsonArray fileNames = new JsonArray();
        for (long a : ids(body.get("Attachments"))) {
            JsonObject attachment = s.find("attachments", a);
            if (attachment == null) continue;
            attachment.add("TaskId", m.get("TaskId"));
            attachment.addProperty("ProjectId", projectId);
            attachment.addProperty("MessageId", id);
            attachmentIds.add(a);
            fileNames.add(attachment.get("FileName"));
        }
        m.add("AttachmentIds", attachmentIds);
        List<Long> approvers = ids(body.get("Approvers"));
        if (approvers.isEmpty()) {
            m.add("Approval", JsonNull.INSTANCE);
        } else {
            JsonObject approval = new JsonObject();
            approval.addProperty("LastModificationDate", now());
            JsonArray list = new JsonArray();
            for (long userId : approvers) {
                JsonObject a = new JsonObject();
                a.addProperty("UserId", userId);
                a.addProperty("Status", "None");
                list.add(a);
            }
            approval.add("Approvers", list);
            m.add("Approval", approval);
        }
        s.list("messages").add(m);
        if (task != null) {
            JsonObject by = new JsonObject();
            by.addProperty("PostedByUserId", me);
            by.addProperty("PostedByUserName", text(r.user, "Name"));
            for (long userId : followers(task, me)) {
                JsonObject said = by.deepCopy();
                said.add("MessageText", m.get("MessageText"));
                feed(s, userId, "TaskMessageAdded", task, id, said);
                if (fileNames.size() == 0) continue;
                JsonObject files = by.deepCopy();
                files.add("FileNames", fileNames);
                feed(s, userId, "TaskAttachmentAdded", task, id, files);
            }
            for (long userId : approvers) {
                JsonObject asked = new JsonObject();
                asked.addProperty("RequestedByUserId", me);
                asked.addProperty("RequestedByUserName", text(r.user, "Name"));
                if (userId != me) feed(s, userId, "TaskApprovalRequested", task, id, asked);
            }
        }
        return message(s, m, r.user);
    }

    static JsonObject approver(JsonObject approval, long userId) {
        for (JsonObject a : objects(approval.getAsJsonArray("Approvers"))) if (num(a, "UserId") == userId) return a;
        return null;
    }

    /** The request's state for the one who asked: rejected by anyone, approved by all, else pending. */
    static String outcome(JsonObject approval) {
        boolean all = true;
        for (JsonObject a : objects(approval.getAsJsonArray("Approvers"))) {
            if ("Rejected".equals(text(a, "Status"))) return "Rejected";
            all &= "Approved".equals(text(a, "Status"));
        }
        return all ? "Approved" : "Pending";
    }

    static Object decide(StandInServer s, StandInServer.Request r, String status) {
        JsonObject m = s.find("messages", r.id(0));
        JsonElement approval = m == null ? null : m.get("Approval");
        if (approval == null || approval.isJsonNull()) return StandInServer.notFound();
        JsonObject mine = approver(approval.getAsJsonObject(), uid(r.user));
        if (mine == null) return StandInServer.status(403, StandInServer.error("Not an approver of this message"));
        mine.addProperty("Status", status);
        approval.getAsJsonObject().addProperty("LastModificationDate", now());
        return message(s, m, r.user);
    }
}
