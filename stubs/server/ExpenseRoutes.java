/*
 * Registers the expense handlers on the given StandInServer, each answered from the server's named
 * lists through the Views helpers. A project or expense is shown only where visible() passes for
 * the caller, and CanManageProjectMembers in the caller's rights grants both edit flags and
 * CanEdit on others' expenses. The actual-expense list sorts payments by PaymentDate as text,
 * reversed unless sorting.direction is "Asc", and keeps unplanned ones on the requested side of
 * the task split before it applies entityId, skip and take. fill and restModel carry custom fields
 * between Field.Alias/Value pairs and the stored object, and deleting an expense also drops its
 * attachments.
 */
package server;

import static server.Views.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * The expense calls of the app's rest/RestApi.java (rest/v1/projects, rest/v2/projectcurrencies, custom fields,
 * finances/api/..., rest/v1/inner/Payments, attachments/api/getAttachmentsInfo), each answered from the state the
 * stand-in server holds (part of the server stand-in, see StandInServer). An expense is held as a payment with a
 * negative amount, the way the app sends it, and listed with a positive one; its custom fields are held by field
 * name.
 */
final class ExpenseRoutes {

    private ExpenseRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", "rest/v1/projects", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : objects(s.list("projects"))) {
                if (!visible(p, r.user)) continue;
                boolean manager = bool(rights(s, p, r.user), "CanManageProjectMembers");
                JsonObject o = new JsonObject();
                o.add("ProjectID", p.get("Id"));
                o.add("Name", p.get("Name"));
                o.add("PortfolioID", p.get("PortfolioId"));
                o.add("CanLogExpenses", p.get("CanLogExpenses"));
                o.addProperty("CanEditActualExpenses", manager);
                o.addProperty("CanEditPlannedExpenses", manager);
                o.add("CurrencyID", p.get("CurrencyID"));
                out.add(o);
            }
            return out;
        });
        s.route("GET", "rest/v2/projectcurrencies", r -> s.list("currencies"));
        s.route("POST", "customfieldsprovider/api/external/getByEntityId", r -> {
            List<JsonElement> entities = r.json().getAsJsonArray().asList();
            JsonArray out = new JsonArray();
            for (JsonObject f : objects(s.list("customFields"))) {
                if (!entities.contains(f.get("Entity"))) continue;
                JsonObject o = f.deepCopy();
                o.remove("Entity");
                out.add(o);
            }
            return out;
        });

        // Expenses: "projects" lists those on a project itself, "tasks" those on its tasks.
        s.route("POST", "finances/api/actualExpenses/{id}", r -> {
            JsonObject body = r.json().getAsJsonObject();
            boolean onTasks = "tasks".equals(r.pathParams[0]);
            List<JsonObject> payments = objects(s.list("payments"));
            payments.sort((a, b) -> text(a, "PaymentDate").compareTo(text(b, "PaymentDate")));
            if (!"Asc".equals(text(body.getAsJsonObject("sorting"), "direction"))) java.util.Collections.reverse(payments);
            long skip = num(body, "skip");
            long take = body.has("take") ? num(body, "take") : Long.MAX_VALUE;
            long entityId = num(body, "entityId");
            JsonArray out = new JsonArray();
            for (JsonObject p : payments) {
                JsonObject project = s.find("projects", num(p, "ProjectID"));
                if (!visible(project, r.user) || bool(p, "Planned") || (num(p, "TaskID") != 0) != onTasks) continue;
                if (entityId != 0 && num(p, "ProjectID") != entityId || skip-- > 0 || out.size() >= take) continue;
                out.add(expense(s, p, project, r.user));
            }
            return out;
        });
        s.route("POST", "rest/v1/inner/Payments", r -> {
            JsonObject p = new JsonObject();
            p.addProperty("Id", s.nextId("payments"));
            p.add("CustomFields", new JsonObject());
            fill(p, r.json().getAsJsonObject());
            p.addProperty("EnteredBy", uid(r.user));
            s.list("payments").add(p);
            return restModel(p);
        });
        s.route("PUT", "rest/v1/inner/Payments/{id}", r -> {
            JsonObject p = s.find("payments", r.id(0));
            if (p == null) return StandInServer.notFound();
            fill(p, r.json().getAsJsonObject());
            return null;
        });
        s.route("POST", "finances/api/deleteExpense", r -> {
            JsonObject p = s.find("payments", num(r.json().getAsJsonObject(), "Id"));
            if (p == null) return StandInServer.notFound();
            s.list("payments").remove(p);
            for (JsonObject a : where(s, "attachments", "ExpenseId", num(p, "Id"))) MessageRoutes.remove(s, a);
            return null;
        });

        // Expense attachments: uploaded through api/v1/attachments, then linked to the expense.
        s.route("POST", "finances/api/linkAttachmentsToExpense", r -> {
            JsonObject body = r.json().getAsJsonObject();
            if (s.find("payments", num(body, "expenseId")) == null) return StandInServer.notFound();
            for (long id : ids(body.get("attachmentIds"))) {
                JsonObject a = s.find("attachments", id);
                if (a != null) a.add("ExpenseId", body.get("expenseId"));
            }
            return null;
        });
        s.route("POST", "finances/api/deleteAttachment", r -> {
            JsonObject a = s.find("attachments", num(r.json().getAsJsonObject(), "id"));
            if (a == null) return StandInServer.notFound();
            MessageRoutes.remove(s, a);
            return null;
        });
        s.route("POST", "attachments/api/getAttachmentsInfo", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonArray out = new JsonArray();
            for (long id : ids(body.get("EntityIds"))) {
                JsonArray infos = new JsonArray();
                if ("Expense".equals(text(body, "EntityName"))) {
                    for (JsonObject a : where(s, "attachments", "ExpenseId", id)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("CanHaveThumbnail", image(a));
                        o.add("AttachmentId", a.get("Id"));
                        o.addProperty("DownloadPath", fileUrl(s, a));
                        o.add("Name", a.get("FileName"));
                        o.addProperty("OpenPath", fileUrl(s, a));
                        o.addProperty("ThumbnailPath", image(a) ? fileUrl(s, a) + "/thumbnail" : "");
                        o.addProperty("ThumbnailPathTemplate", image(a) ? fileUrl(s, a) + "/thumbnail" : "");
                        o.add("Type", a.get("FileType"));
                        o.add("Version", a.get("Version"));
                        infos.add(o);
                    }
                }
                JsonObject info = new JsonObject();
                info.add("AttachmentsInfo", infos);
                info.addProperty("ProjectId", id);
                out.add(info);
            }
            return out;
        });
    }

    /** Takes what an ExpenseWRestModel carries; a custom field's value is filed under its alias less "Payment_". */
    static void fill(JsonObject p, JsonObject body) {
        for (String key : new String[]{"ProjectID", "TaskID", "PaymentDate", "Amount", "Description", "Billable",
                "Billed", "Planned"}) {
            p.add(key, body.get(key));
        }
        JsonObject fields = p.getAsJsonObject("CustomFields");
        for (JsonObject f : objects(body.has("CustomFields") ? body.getAsJsonArray("CustomFields") : new JsonArray())) {
            String name = text(f.getAsJsonObject("Field"), "Alias").replaceFirst("^Payment_", "");
            if (f.get("Value") == null || f.get("Value").isJsonNull()) fields.remove(name);
            else fields.add(name, f.get("Value"));
        }
    }

    /** expenses.ExpenseWRestModel: what was stored, under EntityBaseID and PaymentID. */
    static JsonObject restModel(JsonObject p) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"PaymentDate", "ProjectID", "TaskID", "Amount", "Description", "Billable",
                "Billed", "Planned", "EnteredBy"}) {
            out.add(key, p.get(key));
        }
        JsonArray fields = new JsonArray();
        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("CustomFields").entrySet()) {
            JsonObject alias = new JsonObject();
            alias.addProperty("Alias", "Payment_" + e.getKey());
            JsonObject f = new JsonObject();
            f.add("Field", alias);
            f.add("Value", e.getValue());
            fields.add(f);
        }
        out.add("CustomFields", fields);
        out.add("EntityBaseID", p.get("Id"));
        out.add("PaymentID", p.get("Id"));
        return out;
    }

    /** expenses.ExpenseWModel. */
    static JsonObject expense(StandInServer s, JsonObject p, JsonObject project, JsonObject user) {
        JsonObject task = s.find("tasks", num(p, "TaskID"));
        JsonObject currency = null;
        for (JsonObject c : objects(s.list("currencies"))) {
            if (num(c, "CurrencyID") == num(project, "CurrencyID")) currency = c;
        }
        JsonObject o = new JsonObject();
        o.add("PaymentId", p.get("Id"));
        o.add("ProjectId", p.get("ProjectID"));
        o.addProperty("TaskId", task == null ? -1 : num(task, "Id"));
        o.add("PaymentDate", p.get("PaymentDate"));
        o.addProperty("Amount", -dbl(p, "Amount"));
        o.add("Description", p.get("Description"));
        o.add("Billable", p.get("Billable"));
        o.add("Billed", p.get("Billed"));
        o.add("ProjectName", project.get("Name"));
        o.addProperty("TaskName", text(task, "Name"));
        o.addProperty("ProjectCurrencySymbol", text(currency, "CurrencySymbol"));
        o.addProperty("CanEdit", num(p, "EnteredBy") == uid(user) || bool(rights(s, project, user), "CanManageProjectMembers"));
        o.add("CustomFields", p.get("CustomFields"));
        return o;
    }
}
