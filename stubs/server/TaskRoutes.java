package server;

import static server.Views.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The task calls of the app's rest/RestApi.java (api/v1/tasks/..., the kanban board, time entries), each answered
 * from the state the stand-in server holds (part of the server stand-in, see StandInServer).
 */
final class TaskRoutes {

    private TaskRoutes() {
    }

    static void register(StandInServer s) {
        // Lists.
        s.route("GET", "api/v1/tasks/my/active", r -> mine(s, r.user, false));
        s.route("GET", "api/v1/tasks/my/completed", r -> mine(s, r.user, true));
        s.route("GET", "api/v1/tasks/my/hierarchy",
                r -> hierarchy(s, r.user, t -> assignee(t, uid(r.user)) != null, r.query.get("order")));
        s.route("GET", "api/v1/tasks/hierarchy", r -> {
            JsonObject preset = s.find("presets", queryNum(r, "presetId", 0));
            return hierarchy(s, r.user, t -> inPreset(preset, t), r.query.get("order"));
        });
        s.route("GET", "api/v1/tasks", r -> {
            JsonArray out = new JsonArray();
            for (long id : ids(r.query.get("ids"))) {
                JsonObject task = s.find("tasks", id);
                if (task != null) out.add(task(s, task, r.user));
            }
            return out;
        });
        s.route("POST", "api/v1/tasks", r -> create(s, r.json().getAsJsonObject(), r.user));

        // One task.
        s.route("GET", "api/v1/tasks/{id}", r -> onTask(s, r, t -> task(s, t, r.user)));
        s.route("GET", "api/v1/tasks/{id}/description", r -> onTask(s, r, t -> task(s, t, r.user)));
        s.route("PUT", "api/v1/tasks/{id}/description", r -> onTask(s, r, t -> {
            JsonObject body = r.json().getAsJsonObject();
            if (body.has("Name")) t.add("Name", body.get("Name"));
            if (body.has("Description")) t.add("Description", body.get("Description"));
            return changed(s, t, r.user);
        }));
        s.route("GET", "api/v1/tasks/{id}/statuses", r -> onTask(s, r, t -> {
            JsonArray out = new JsonArray();
            for (JsonObject st : where(s, "taskStatuses", "ProjectId", num(t, "ProjectId"))) out.add(status(st));
            return out;
        }));
        s.route("PUT", "api/v1/tasks/{id}/status", r -> onTask(s, r, t -> {
            JsonObject st = projectStatus(s, t, num(r.json().getAsJsonObject(), "StatusId"));
            if (st == null) return StandInServer.status(400, StandInServer.error("No such status in the project"));
            setStatus(t, st);
            return changed(s, t, r.user);
        }));
        s.route("PUT", "api/v1/tasks/{id}/priority", r -> onTask(s, r, t -> {
            JsonObject priority = s.find("priorities", num(r.json().getAsJsonObject(), "PriorityId"));
            if (priority == null) return StandInServer.status(400, StandInServer.error("No such priority"));
            t.add("PriorityId", priority.get("Id"));
            return changed(s, t, r.user);
        }));
        s.route("PUT", "api/v1/tasks/{id}/done", r -> onTask(s, r, t -> {
            JsonObject mine = assignee(t, uid(r.user));
            if (mine != null) mine.addProperty("IsDone", true);
            boolean all = true;
            for (JsonObject a : objects(t.getAsJsonArray("Assignees"))) all &= bool(a, "IsDone");
            if (all) setStatus(t, statusOfKind(s, num(t, "ProjectId"), "IsCompleted"));
            return changed(s, t, r.user);
        }));
        s.route("PUT", "api/v1/tasks/{id}/resume", r -> onTask(s, r, t -> {
            if (completed(s, t)) {
                JsonObject going = statusOfKind(s, num(t, "ProjectId"), "");
                setStatus(t, going != null ? going : statusOfKind(s, num(t, "ProjectId"), "IsOpen"));
            }
            JsonObject mine = assignee(t, uid(r.user));
            if (mine != null) mine.addProperty("IsDone", false);
            return changed(s, t, r.user);
        }));
        s.route("PUT", "api/v1/tasks/{id}/assignees", r -> onTask(s, r, t -> {
            JsonArray assignees = new JsonArray();
            for (long userId : ids(r.json().getAsJsonObject().get("Assignees"))) {
                JsonObject a = assignee(t, userId);
                if (a == null) {
                    a = new JsonObject();
                    a.addProperty("UserId", userId);
                    a.addProperty("IsDone", false);
                    if (userId != uid(r.user)) assigned(s, t, userId, r.user);
                }
                assignees.add(a);
            }
            t.add("Assignees", assignees);
            return changed(s, t, r.user);
        }));
        s.route("PUT", "api/v1/tasks/{id}/visited", r -> onTask(s, r, t -> {
            t.getAsJsonObject("VisitedBy").addProperty(String.valueOf(uid(r.user)), now());
            return task(s, t, r.user);
        }));
        s.route("GET", "api/v1/tasks/{id}/approvers", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : objects(s.list("users"))) if (uid(u) != uid(r.user)) out.add(Routes.publicUser(u));
            return out;
        });
        s.route("GET", "api/v1/tasks/{id}/attachments", r -> onTask(s, r, t -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : where(s, "attachments", "TaskId", num(t, "Id"))) out.add(attachment(s, a, r.user));
            return out;
        }));

        // Dates.
        s.route("GET", "api/v1/tasks/{id}/dates-access", r -> onTask(s, r, t -> {
            String access = bool(task(s, t, r.user), "CanEdit") ? "Editable" : "ReadOnly";
            JsonObject out = new JsonObject();
            out.addProperty("StartDateAccessType", access);
            out.addProperty("EndDateAccessType", access);
            out.addProperty("DurationAccessType", access);
            out.addProperty("IsStartDateWillShiftActivity", false);
            out.addProperty("IsEndDateWillShiftActivity", false);
            return out;
        }));
        s.route("GET", "api/v1/tasks/{id}/dates-on-edit", r -> onTask(s, r, t -> {
            LocalDate start = day(r.query.getOrDefault("startDate", text(t, "StartDate")));
            LocalDate end = day(r.query.getOrDefault("endDate", text(t, "EndDate")));
            long days = queryNum(r, "days", num(t, "Duration"));
            // A duration is whole days plus the hours left over (the app's model.Task reading).
            String given = r.query.get("hours");
            double hours = given == null || given.isEmpty() ? dbl(t, "DurationHours") : Double.parseDouble(given);
            if ("EndDate".equals(r.query.get("currentEditedField")) && start != null && end != null) {
                days = workdays(s, start, end);
                hours = 0;
            } else if (start != null) {
                end = addWorkdays(s, start, days + (hours > 0 ? 1 : 0));
            }
            JsonObject out = new JsonObject();
            out.addProperty("Days", days);
            out.addProperty("Hours", hours);
            out.addProperty("StartDate", date(start));
            out.addProperty("EndDate", date(end));
            return out;
        }));
        s.route("PUT", "api/v1/tasks/{id}/dates", r -> onTask(s, r, t -> {
            JsonObject body = r.json().getAsJsonObject();
            t.addProperty("Duration", num(body, "Days"));
            t.addProperty("DurationHours", dbl(body, "Hours"));
            t.add("StartDate", body.get("StartDate"));
            t.add("EndDate", body.get("EndDate"));
            // Both dates decide the duration; a duration sent with the start date only moves the end date.
            LocalDate start = day(text(body, "StartDate"));
            LocalDate end = day(text(body, "EndDate"));
            if (start != null && end != null) {
                t.addProperty("Duration", workdays(s, start, end));
                t.addProperty("DurationHours", 0);
            } else if (start != null) {
                t.addProperty("EndDate", date(addWorkdays(s, start, num(t, "Duration") + (dbl(t, "DurationHours") > 0 ? 1 : 0))));
            }
            return changed(s, t, r.user);
        }));

        // Kanban: the board lists the project's tasks by status, in the order the tasks are held.
        s.route("GET", "api/v1/projects/{id}/kanban", r -> {
            JsonObject project = s.find("projects", r.id(0));
            if (project == null) return StandInServer.notFound();
            List<Long> wanted = ids(r.query.get("statuses"));
            JsonObject preset = s.find("presets", queryNum(r, "presetId", 0));
            JsonObject board = new JsonObject();
            for (String key : new String[]{"Id", "Name", "StartDate", "EndDate", "BillingType"}) {
                board.add(key, project.get(key));
            }
            merge(board, rights(s, project, r.user));
            JsonArray columns = new JsonArray();
            for (JsonObject st : where(s, "taskStatuses", "ProjectId", num(project, "Id"))) {
                if (!wanted.isEmpty() && !wanted.contains(num(st, "Id"))) continue;
                JsonObject column = status(st).getAsJsonObject();
                JsonArray cards = new JsonArray();
                for (JsonObject t : where(s, "tasks", "StatusId", num(st, "Id"))) {
                    if (inPreset(preset, t)) cards.add(task(s, t, r.user));
                }
                column.add("Tasks", cards);
                columns.add(column);
            }
            board.add("Statuses", columns);
            return board;
        });
        s.route("PUT", "api/v1/tasks/{id}/wbs", r -> onTask(s, r, t -> {
            JsonObject body = r.json().getAsJsonObject();
            if (!bool(task(s, t, r.user), "CanEdit")) return StandInServer.status(403, StandInServer.error("You may not move this activity"));
            JsonObject st = projectStatus(s, t, num(body, "StatusId"));
            if (st == null) return StandInServer.status(400, StandInServer.error("The status is not one of the project's"));
            if (num(st, "Id") != num(t, "StatusId")) setStatus(t, st);
            List<JsonElement> tasks = s.list("tasks").asList();
            tasks.remove(t);
            long prev = num(body, "PrevTaskId");
            JsonObject neighbour = s.find("tasks", prev > 0 ? prev : num(body, "NextTaskId"));
            tasks.add(neighbour == null ? tasks.size() : tasks.indexOf(neighbour) + (prev > 0 ? 1 : 0), t);
            return changed(s, t, r.user);
        }));

        // Time entries.
        s.route("GET", "api/v1/time-entries/my", r -> {
            List<JsonObject> mine = where(s, "timeEntries", "UserId", uid(r.user));
            mine.sort(Comparator.comparing((JsonObject e) -> text(e, "EntryDate"))
                    .thenComparingLong(e -> num(e, "Id")).reversed());
            String on = r.query.get("date");
            String until = r.query.get("untilDate");
            long untilId = queryNum(r, "untilId", Long.MAX_VALUE);
            long take = queryNum(r, "take", Long.MAX_VALUE);
            JsonArray out = new JsonArray();
            for (JsonObject e : mine) {
                String entryDate = text(e, "EntryDate");
                if (on != null && !entryDate.startsWith(on.substring(0, 10))) continue;
                int c = until == null ? -1 : entryDate.compareTo(until);
                if (c > 0 || c == 0 && num(e, "Id") >= untilId) continue;
                if (out.size() < take) out.add(timeEntry(s, e, r.user));
            }
            return out;
        });
        s.route("POST", "api/v1/tasks/{id}/time-entries", r -> onTask(s, r, t -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject e = new JsonObject();
            e.addProperty("Id", s.nextId("timeEntries"));
            e.addProperty("UserId", uid(r.user));
            e.addProperty("TaskId", num(t, "Id"));
            e.addProperty("EntryDate", text(body, "Date"));
            e.addProperty("Duration", dbl(body, "Duration"));
            e.addProperty("Description", text(body, "Description"));
            e.addProperty("Billable", bool(body, "Billable"));
            e.addProperty("Billed", false);
            e.addProperty("Approved", false);
            e.addProperty("LastModificationDate", now());
            s.list("timeEntries").add(e);
            return timeEntry(s, e, r.user);
        }));
        s.route("PUT", "api/v1/time-entries/{id}", r -> {
            JsonObject e = s.find("timeEntries", r.id(0));
            if (e == null) return StandInServer.notFound();
            JsonObject body = r.json().getAsJsonObject();
            e.addProperty("EntryDate", text(body, "EntryDate"));
            e.addProperty("Duration", dbl(body, "Duration"));
            e.addProperty("Description", text(body, "Description"));
            e.addProperty("Billable", bool(body, "Billable"));
            if (body.has("TaskId")) e.addProperty("TaskId", num(body, "TaskId"));
            e.addProperty("LastModificationDate", now());
            return timeEntry(s, e, r.user);
        });
        s.route("DELETE", "api/v1/time-entries/{id}", r -> {
            JsonObject e = s.find("timeEntries", r.id(0));
            if (e == null) return StandInServer.notFound();
            s.list("timeEntries").remove(e);
            return null;
        });
    }

    static Object onTask(StandInServer s, StandInServer.Request r, Function<JsonObject, Object> then) {
        JsonObject task = s.find("tasks", r.id(0));
        return task == null ? StandInServer.notFound() : then.apply(task);
    }

    static JsonObject changed(StandInServer s, JsonObject task, JsonObject user) {
        task.addProperty("LastModificationDate", now());
        return task(s, task, user);
    }

    static JsonObject projectStatus(StandInServer s, JsonObject task, long statusId) {
        JsonObject st = s.find("taskStatuses", statusId);
        return st != null && num(st, "ProjectId") == num(task, "ProjectId") ? st : null;
    }

    /** Entering a completed status marks every assignee done and dates the completion; leaving one undoes both. */
    static void setStatus(JsonObject task, JsonObject status) {
        boolean completed = bool(status, "IsCompleted");
        task.add("StatusId", status.get("Id"));
        for (JsonObject a : objects(task.getAsJsonArray("Assignees"))) a.addProperty("IsDone", completed);
        task.add("ActualCompletionDate", completed ? StandInServer.str(now()) : JsonNull.INSTANCE);
    }

    static void assigned(StandInServer s, JsonObject task, long userId, JsonObject by) {
        JsonObject extra = new JsonObject();
        extra.addProperty("MessageText", "");
        extra.addProperty("AssignedByUserId", uid(by));
        extra.addProperty("AssignedByUserName", text(by, "Name"));
        feed(s, userId, "TaskAssigned", task, 0, extra);
    }

    static boolean inPreset(JsonObject preset, JsonObject task) {
        if (preset == null) return true;
        List<Long> projects = ids(preset.get("ProjectIds"));
        List<Long> users = ids(preset.get("AssigneeIds"));
        boolean assigned = users.isEmpty();
        for (JsonObject a : objects(task.getAsJsonArray("Assignees"))) assigned |= users.contains(num(a, "UserId"));
        return assigned && (projects.isEmpty() || projects.contains(num(task, "ProjectId")));
    }

    static JsonArray mine(StandInServer s, JsonObject user, boolean completed) {
        JsonArray out = new JsonArray();
        for (JsonObject t : objects(s.list("tasks"))) {
            JsonObject a = assignee(t, uid(user));
            if (a != null && (bool(a, "IsDone") || completed(s, t)) == completed) out.add(task(s, t, user));
        }
        return out;
    }

    /** model.HierarchyTasks: the user's visible projects, each with its tasks that pass the filter. */
    static JsonArray hierarchy(StandInServer s, JsonObject user, Predicate<JsonObject> keep, String order) {
        JsonArray out = new JsonArray();
        for (JsonObject project : objects(s.list("projects"))) {
            if (!visible(project, user)) continue;
            List<JsonObject> tasks = where(s, "tasks", "ProjectId", num(project, "Id"));
            sort(tasks, order);
            JsonArray kept = new JsonArray();
            for (JsonObject t : tasks) if (keep.test(t)) kept.add(task(s, t, user));
            if (kept.size() == 0) continue;
            JsonObject group = new JsonObject();
            group.add("Id", project.get("Id"));
            group.add("Name", project.get("Name"));
            group.add("Tasks", kept);
            out.add(group);
        }
        return out;
    }

    static Object create(StandInServer s, JsonObject body, JsonObject user) {
        JsonObject project = s.find("projects", num(body, "ProjectId"));
        if (project == null) return StandInServer.status(400, StandInServer.error("No such project"));
        if (text(body, "Name").trim().isEmpty()) return StandInServer.status(400, StandInServer.error("The name is required"));
        JsonObject status = body.has("StatusId") ? projectStatus(s, body, num(body, "StatusId"))
                : statusOfKind(s, num(project, "Id"), "IsOpen");
        if (status == null) return StandInServer.status(400, StandInServer.error("No such status in the project"));
        JsonObject t = new JsonObject();
        t.addProperty("Id", s.nextId("tasks"));
        t.addProperty("Name", text(body, "Name"));
        t.addProperty("ProjectId", num(project, "Id"));
        t.addProperty("ParentId", num(body, "ParentId"));
        t.addProperty("TaskTypeId", num(body, "TypeId"));
        t.add("StatusId", status.get("Id"));
        t.add("PriorityId", s.state.get("defaultPriorityId"));
        LocalDate start = day(text(body, "StartDate"));
        LocalDate end = day(text(body, "EndDate"));
        int days = start != null && end != null ? workdays(s, start, end) : 0;
        t.addProperty("StartDate", date(start));
        t.addProperty("EndDate", date(end));
        t.addProperty("Duration", days);
        t.addProperty("DurationHours", 0);
        t.addProperty("Description", text(body, "Description"));
        t.addProperty("CreatorId", uid(user));
        t.addProperty("CreationDate", now());
        t.addProperty("LastModificationDate", now());
        t.add("ActualCompletionDate", JsonNull.INSTANCE);
        t.addProperty("IsBillable", false);
        t.addProperty("WBSNumber", where(s, "tasks", "ProjectId", num(project, "Id")).size() + 1);
        t.add("Assignees", new JsonArray());
        t.add("VisitedBy", new JsonObject());
        s.list("tasks").add(t);
        for (long userId : ids(body.get("Assignees"))) {
            JsonObject a = new JsonObject();
            a.addProperty("UserId", userId);
            a.addProperty("IsDone", bool(status, "IsCompleted"));
            t.getAsJsonArray("Assignees").add(a);
            if (userId != uid(user)) assigned(s, t, userId, user);
        }
        return task(s, t, user);
    }

    /** timeLogs.server.ServerTimeLog; approved or billed entries are locked. */
    static JsonObject timeEntry(StandInServer s, JsonObject e, JsonObject user) {
        JsonObject task = s.find("tasks", num(e, "TaskId"));
        JsonObject project = s.find("projects", num(task, "ProjectId"));
        JsonObject out = e.deepCopy();
        JsonObject t = new JsonObject();
        t.add("Id", task.get("Id"));
        t.add("Name", task.get("Name"));
        t.add("ParentId", num(task, "ParentId") == 0 ? JsonNull.INSTANCE : task.get("ParentId"));
        t.add("ProjectId", task.get("ProjectId"));
        out.add("Task", t);
        JsonObject p = new JsonObject();
        p.add("Id", project.get("Id"));
        p.add("Name", project.get("Name"));
        out.add("Project", p);
        boolean locked = bool(e, "Approved") || bool(e, "Billed");
        boolean own = num(e, "UserId") == uid(user) || isAdmin(user);
        out.addProperty("IsLocked", locked);
        out.addProperty("CanEdit", own);
        out.addProperty("CanDelete", own && !locked);
        return out;
    }
}
