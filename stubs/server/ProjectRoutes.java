/*
 * Registers the project calls on a StandInServer; each handler reads or changes the lists that
 * server holds. Hierarchy returns only projects for which visible holds, sorted by the order
 * parameter. A filter other than "All" also requires the named right, with
 * "CanCreateAndAssignTasks" read under the singular key. PUT members replaces the project's whole
 * Members array. In the task tree, a ParentId of 0 becomes -1. Create answers 403 unless the user
 * has CanCreateProjects, otherwise it adds the creator as a member with their role id if they are
 * not one already. It also gives the project its own copies of the task-status templates under new
 * ids.
 */
package server;

import static server.Views.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

/**
 * The project calls of the app's rest/RestApi.java (api/v1/projects/...: the hierarchy, one project, a new project,
 * members, the project's task tree), each answered from the state the stand-in server holds (part of the server
 * stand-in, see StandInServer).
 */
final class ProjectRoutes {

    private ProjectRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", "api/v1/projects/hierarchy", r -> {
            // The filter names a right the user must have in the project; "All" or none lists every visible one.
            String filter = r.query.getOrDefault("filter", "All");
            String right = "CanCreateAndAssignTasks".equals(filter) ? "CanCreateAndAssignTask" : filter;
            List<JsonObject> projects = objects(s.list("projects"));
            sort(projects, r.query.get("order"));
            JsonArray out = new JsonArray();
            for (JsonObject p : projects) {
                if (visible(p, r.user) && ("All".equals(filter) || bool(rights(s, p, r.user), right))) {
                    out.add(project(s, p, r.user));
                }
            }
            return out;
        });
        s.route("GET", "api/v1/projects/{id}", r -> {
            JsonObject p = s.find("projects", r.id(0));
            return p == null ? StandInServer.notFound() : project(s, p, r.user);
        });
        s.route("POST", "api/v1/projects", r -> create(s, r.json().getAsJsonObject(), r.user));
        s.route("GET", "api/v1/projects/{id}/members", r -> {
            JsonObject p = s.find("projects", r.id(0));
            return p == null ? StandInServer.notFound() : members(s, p);
        });
        s.route("PUT", "api/v1/projects/{id}/members", r -> {
            JsonObject p = s.find("projects", r.id(0));
            if (p == null) return StandInServer.notFound();
            JsonArray members = new JsonArray();
            for (JsonObject m : objects(r.json().getAsJsonArray())) members.add(member(num(m, "UserId"), num(m, "RoleId")));
            p.add("Members", members);
            return members(s, p);
        });
        s.route("GET", "api/v1/projects/{id}/tasks/hierarchy", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : where(s, "tasks", "ProjectId", r.id(0))) {
                JsonObject h = new JsonObject();
                h.add("Id", t.get("Id"));
                h.add("Name", t.get("Name"));
                h.add("ProjectId", t.get("ProjectId"));
                h.addProperty("ParentId", num(t, "ParentId") == 0 ? -1 : num(t, "ParentId"));
                out.add(h);
            }
            return out;
        });
    }

    static JsonObject member(long userId, long roleId) {
        JsonObject m = new JsonObject();
        m.addProperty("UserId", userId);
        m.addProperty("RoleId", roleId);
        return m;
    }

    /** model.Members: the member's id is "project_user". */
    static JsonArray members(StandInServer s, JsonObject project) {
        JsonArray out = new JsonArray();
        for (JsonObject m : objects(project.getAsJsonArray("Members"))) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", num(project, "Id") + "_" + num(m, "UserId"));
            o.add("ProjectId", project.get("Id"));
            o.add("User", user(s, num(m, "UserId")));
            o.add("RoleId", m.get("RoleId"));
            o.addProperty("RoleName", text(s.find("roles", num(m, "RoleId")), "Name"));
            out.add(o);
        }
        return out;
    }

    /** A new project: planned, its members as given (its creator too), the task statuses of the template. */
    static Object create(StandInServer s, JsonObject body, JsonObject user) {
        if (!bool(user, "CanCreateProjects")) return StandInServer.status(403, StandInServer.error("May not create projects"));
        LocalDate start = day(text(body, "StartDate"));
        LocalDate end = day(text(body, "EndDate"));
        int days = start != null && end != null ? workdays(s, start, end) : 0;
        JsonObject p = new JsonObject();
        long id = s.nextId("projects");
        p.addProperty("Id", id);
        p.addProperty("Name", text(body, "Name"));
        p.addProperty("Description", text(body, "Description"));
        p.addProperty("CustomerId", 0);
        p.addProperty("PortfolioId", 0);
        JsonObject planned = null;
        for (JsonObject st : objects(s.list("projectStatuses"))) if (planned == null && bool(st, "IsOpen")) planned = st;
        p.add("ProjectStatusId", planned.get("Id"));
        p.addProperty("StartDate", date(start));
        p.addProperty("EndDate", date(end));
        p.addProperty("Duration", days);
        p.addProperty("DurationHours", days * hoursPerDay(s));
        p.add("ActCompletionDate", null);
        p.addProperty("BillingType", "NonBillable");
        p.add("CurrencyID", s.list("currencies").get(0).getAsJsonObject().get("CurrencyID"));
        p.addProperty("CanLogExpenses", true);
        JsonArray members = new JsonArray();
        for (JsonObject m : objects(body.has("Members") ? body.getAsJsonArray("Members") : new JsonArray())) {
            members.add(member(num(m, "UserId"), num(m, "RoleId")));
        }
        p.add("Members", members);
        if (membership(p, uid(user)) == null) members.add(member(uid(user), num(user.getAsJsonObject("Role"), "Id")));
        s.list("projects").add(p);
        for (JsonObject template : objects(s.list("taskStatusTemplate"))) {
            JsonObject st = template.deepCopy();
            st.addProperty("Id", s.nextId("taskStatuses"));
            st.addProperty("ProjectId", id);
            s.list("taskStatuses").add(st);
        }
        return project(s, p, user);
    }
}
