package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * How the stand-in server shows what it holds in the JSON that the app's models read (model.Task, model.Status,
 * model.Messages, model.Attachments, db.projects.ApiProject, ...), and the value helpers its routes share (part of
 * the server stand-in, see StandInServer). Dates are written as the app parses them: "yyyy-MM-dd'T'HH:mm:ss", UTC.
 */
final class Views {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private Views() {
    }

    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(DATE);
    }

    // ---- values --------------------------------------------------------------------------------------------

    /** A number that may arrive as a JSON number, a string ("12", "2.75") or be absent, null or "null" (0). */
    static double dbl(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return Double.parseDouble(e.getAsString());
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static long num(JsonObject o, String key) {
        return (long) dbl(o, key);
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static String text(JsonObject o, String key) {
        return o == null ? "" : Routes.value(o, key);
    }

    static long queryNum(StandInServer.Request r, String key, long otherwise) {
        String v = r.query.get(key);
        return v == null || v.isEmpty() ? otherwise : (long) Double.parseDouble(v);
    }

    static List<Long> ids(JsonElement e) {
        List<Long> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsLong());
        return out;
    }

    static List<Long> ids(String commaSeparated) {
        List<Long> out = new ArrayList<>();
        if (commaSeparated != null) {
            for (String v : commaSeparated.split(",")) if (!v.trim().isEmpty()) out.add(Long.parseLong(v.trim()));
        }
        return out;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    static List<JsonObject> where(StandInServer s, String list, String key, long value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects(s.list(list))) if (num(o, key) == value) out.add(o);
        return out;
    }

    /** Sorts by an "order" as the app sends it: a field name, "Desc" appended for the reverse order. */
    static void sort(List<JsonObject> items, String order) {
        if (order == null || order.isEmpty()) return;
        String key = order.endsWith("Desc") ? order.substring(0, order.length() - 4) : order;
        Comparator<JsonObject> byKey = Comparator.comparing(o -> text(o, key).toLowerCase());
        items.sort(order.endsWith("Desc") ? byKey.reversed() : byKey);
    }

    // ---- dates and the schedule ------------------------------------------------------------------------------

    static LocalDate day(String date) {
        return date == null || date.length() < 10 ? null : LocalDate.parse(date.substring(0, 10));
    }

    static String date(LocalDate day) {
        return day == null ? null : day.atStartOfDay().format(DATE);
    }

    static boolean workday(StandInServer s, LocalDate day) {
        JsonObject schedule = s.state.getAsJsonObject("schedule");
        if (!bool(schedule, "WeekendsAsWorkdays") && day.getDayOfWeek().getValue() >= 6) return false;
        for (JsonObject h : objects(schedule.getAsJsonArray("PublicHolidays"))) {
            if (day.equals(day(text(h, "Date")))) return false;
        }
        return true;
    }

    static int workdays(StandInServer s, LocalDate start, LocalDate end) {
        int n = 0;
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) if (workday(s, d)) n++;
        return n;
    }

    static LocalDate addWorkdays(StandInServer s, LocalDate start, long days) {
        LocalDate d = start;
        long left = Math.max(days, 1) - (workday(s, d) ? 1 : 0);
        while (left > 0) {
            d = d.plusDays(1);
            if (workday(s, d)) left--;
        }
        return d;
    }

    static double hoursPerDay(StandInServer s) {
        return dbl(s.state.getAsJsonObject("schedule"), "NumberOfHoursPerDay");
    }

    // ---- users and rights ------------------------------------------------------------------------------------

    static long uid(JsonObject user) {
        return user.get("Id").getAsLong();
    }

    static JsonElement user(StandInServer s, long id) {
        JsonObject u = s.find("users", id);
        return u == null ? JsonNull.INSTANCE : Routes.publicUser(u);
    }

    static boolean isAdmin(JsonObject user) {
        return "Administrator".equals(text(user.getAsJsonObject("Role"), "Type"));
    }

    static JsonObject membership(JsonObject project, long userId) {
        for (JsonObject m : objects(project.getAsJsonArray("Members"))) if (num(m, "UserId") == userId) return m;
        return null;
    }

    static boolean visible(JsonObject project, JsonObject user) {
        return project != null && (isAdmin(user) || membership(project, uid(user)) != null);
    }

    /** What the user may do in the project: administrators and the project's managers all, other members less. */
    static JsonObject rights(StandInServer s, JsonObject project, JsonObject user) {
        JsonObject m = membership(project, uid(user));
        JsonObject role = m == null ? null : s.find("roles", num(m, "RoleId"));
        boolean member = isAdmin(user) || m != null;
        boolean manager = isAdmin(user) || role != null && !"TeamMember".equals(text(role, "Type"));
        JsonObject p = new JsonObject();
        p.addProperty("CanCreateTasks", manager || member && bool(user, "CanCreateTasks"));
        p.addProperty("CanCreateAndAssignTask", manager);
        p.addProperty("CanManageAssigneesTasks", manager);
        p.addProperty("CanManageProjectMembers", manager);
        p.addProperty("CanRequestApproval", member);
        p.addProperty("CanViewMembersAndAssignees", member);
        p.addProperty("CanCreateTimeEntries", member);
        return p;
    }

    static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
    }

    // ---- projects, statuses, tasks -----------------------------------------------------------------------------

    /** db.projects.ApiProject. */
    static JsonObject project(StandInServer s, JsonObject project, JsonObject user) {
        JsonObject out = project.deepCopy();
        out.remove("Members");
        out.remove("CurrencyID");
        out.remove("CanLogExpenses");
        merge(out, rights(s, project, user));
        out.add("Customer", StandInServer.copy(s.find("customers", num(project, "CustomerId"))));
        return out;
    }

    /** model.Status / kanban.TaskStatuses. */
    static JsonElement status(JsonObject taskStatus) {
        if (taskStatus == null) return JsonNull.INSTANCE;
        JsonObject out = taskStatus.deepCopy();
        out.remove("ProjectId");
        return out;
    }

    /** The project's first task status of a kind: "IsOpen", "IsCompleted", "IsHold", or "" for in progress. */
    static JsonObject statusOfKind(StandInServer s, long projectId, String kind) {
        for (JsonObject st : where(s, "taskStatuses", "ProjectId", projectId)) {
            boolean plain = !bool(st, "IsOpen") && !bool(st, "IsCompleted") && !bool(st, "IsHold");
            if (kind.isEmpty() ? plain : bool(st, kind)) return st;
        }
        return null;
    }

    static JsonObject assignee(JsonObject task, long userId) {
        for (JsonObject a : objects(task.getAsJsonArray("Assignees"))) if (num(a, "UserId") == userId) return a;
        return null;
    }

    static boolean completed(StandInServer s, JsonObject task) {
        return bool(s.find("taskStatuses", num(task, "StatusId")), "IsCompleted");
    }

    /** model.Task, with what kanban.Task reads besides (StatusId, NewPostsCount, BillingType, Assignees' TaskId). */
    static JsonObject task(StandInServer s, JsonObject task, JsonObject user) {
        long id = num(task, "Id");
        long me = uid(user);
        JsonObject project = s.find("projects", num(task, "ProjectId"));
        JsonObject out = task.deepCopy();
        out.remove("VisitedBy");
        out.remove("CreatorId");
        for (JsonObject a : objects(out.getAsJsonArray("Assignees"))) {
            a.addProperty("TaskId", id);
            a.add("User", user(s, num(a, "UserId")));
        }
        JsonObject rights = rights(s, project, user);
        merge(out, rights);
        boolean manager = bool(rights, "CanManageAssigneesTasks");
        out.addProperty("CanEdit", manager || assignee(task, me) != null);
        out.addProperty("CanDelete", manager);
        out.addProperty("CanEditAssignedTasks", manager || assignee(task, me) != null);
        out.add("Project", project(s, project, user));
        out.addProperty("ProjectName", text(project, "Name"));
        out.addProperty("BillingType", text(project, "BillingType"));
        JsonObject parent = s.find("tasks", num(task, "ParentId"));
        out.addProperty("ParentName", parent == null ? "" : text(parent, "Name"));
        out.addProperty("HasSecondParent", parent != null && num(parent, "ParentId") != 0);
        out.add("Status", status(s.find("taskStatuses", num(task, "StatusId"))));
        out.addProperty("CreatorName", text(s.find("users", num(task, "CreatorId")), "Name"));
        out.addProperty("HasDescription", !text(task, "Description").isEmpty());
        String visited = text(task.getAsJsonObject("VisitedBy"), String.valueOf(me));
        int messages = 0;
        int unread = 0;
        boolean newAttachments = false;
        for (JsonObject m : where(s, "messages", "TaskId", id)) {
            messages++;
            if (num(m, "UserId") != me && text(m, "PostDate").compareTo(visited) > 0) {
                unread++;
                newAttachments |= m.getAsJsonArray("AttachmentIds").size() > 0;
            }
        }
        out.addProperty("MessagesCount", messages);
        out.addProperty("NewPostsCount", unread);
        out.addProperty("HasNewMessages", unread > 0);
        out.addProperty("HasNewAttachments", newAttachments);
        out.addProperty("AttachmentsCount", where(s, "attachments", "TaskId", id).size());
        double hours = 0;
        for (JsonObject e : where(s, "timeEntries", "TaskId", id)) if (num(e, "UserId") == me) hours += dbl(e, "Duration");
        out.addProperty("PersonalActualHours", hours);
        return out;
    }

    // ---- messages and attachments ------------------------------------------------------------------------------

    static String fileUrl(StandInServer s, JsonObject attachment) {
        return s.url() + "files/" + num(attachment, "Id");
    }

    static boolean image(JsonObject attachment) {
        return text(attachment, "FileType").startsWith("image/");
    }

    /** model.Attachments and expenses.AttachmentWModel: the file is served without auth at files/{id}. */
    static JsonObject attachment(StandInServer s, JsonObject a, JsonObject user) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"Id", "FileName", "FileType", "FileLength", "Version"}) out.add(key, a.get(key));
        out.addProperty("HasThumbnail", image(a));
        out.addProperty("ThumbnailUrl", image(a) ? fileUrl(s, a) + "/thumbnail" : "");
        out.addProperty("DownloadUrl", fileUrl(s, a));
        out.addProperty("CanDelete", isAdmin(user) || num(a, "UploadedBy") == uid(user));
        return out;
    }

    /** model.Messages with its MessageApproval: the approval's id is the message's, an approver's is id*1000+user. */
    static JsonObject message(StandInServer s, JsonObject m, JsonObject user) {
        long id = num(m, "Id");
        JsonObject out = new JsonObject();
        for (String key : new String[]{"Id", "ProjectId", "TaskId", "UserId", "PostDate", "MessageText"}) {
            out.add(key, m.get(key));
        }
        out.add("User", user(s, num(m, "UserId")));
        JsonArray attachments = new JsonArray();
        for (long a : ids(m.get("AttachmentIds"))) {
            JsonObject found = s.find("attachments", a);
            if (found != null) attachments.add(attachment(s, found, user));
        }
        out.add("Attachments", attachments);
        JsonElement approval = m.get("Approval");
        if (approval == null || approval.isJsonNull()) {
            out.add("Approval", JsonNull.INSTANCE);
            return out;
        }
        JsonObject a = new JsonObject();
        a.addProperty("Id", id);
        a.addProperty("MessageId", id);
        JsonArray approvers = new JsonArray();
        boolean active = false;
        for (JsonObject ap : objects(approval.getAsJsonObject().getAsJsonArray("Approvers"))) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", id * 1000 + num(ap, "UserId"));
            o.addProperty("MessageId", id);
            o.add("Status", ap.get("Status"));
            o.add("User", user(s, num(ap, "UserId")));
            approvers.add(o);
            active |= "None".equals(text(ap, "Status"));
        }
        a.addProperty("IsActive", active);
        a.add("Approvers", approvers);
        out.add("Approval", a);
        return out;
    }

    /** A feed item for one user; the payload carries the task, the message and what the type adds. */
    static void feed(StandInServer s, long userId, String type, JsonObject task, long messageId, JsonObject extra) {
        JsonObject payload = new JsonObject();
        payload.addProperty("Type", type);
        payload.addProperty("TaskId", num(task, "Id"));
        payload.addProperty("TaskName", text(task, "Name"));
        payload.addProperty("MessageId", messageId);
        merge(payload, extra);
        JsonObject item = new JsonObject();
        item.addProperty("Id", s.nextId("feed"));
        item.addProperty("UserId", userId);
        item.addProperty("Type", type);
        item.addProperty("Date", now());
        item.add("Payload", payload);
        s.list("feed").add(item);
    }

    /** The users a task's news goes to: its assignees and its creator, but not the one who acted. */
    static List<Long> followers(JsonObject task, long actor) {
        List<Long> out = new ArrayList<>();
        for (JsonObject a : objects(task.getAsJsonArray("Assignees"))) out.add(num(a, "UserId"));
        if (!out.contains(num(task, "CreatorId"))) out.add(num(task, "CreatorId"));
        out.remove(actor);
        return out;
    }

    // ---- images --------------------------------------------------------------------------------------------------

    /** A square PNG of one colour. */
    static byte[] png(int size, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) raw.writeBytes(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(name);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
