package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The REST calls of the app's rest/RestApi.java that the stand-in server answers, each from the state it holds
 * (part of the server stand-in, see StandInServer): account, users, lookups and saved views here; tasks, projects,
 * messages and expenses in TaskRoutes, ProjectRoutes, MessageRoutes and ExpenseRoutes.
 */
final class Routes {

    private static final int[] AVATAR_COLOURS = {0x3F7FBF, 0xBF7F3F, 0x3F9F6F, 0x8F5FAF, 0xAF4F5F, 0x4F8F9F};

    private Routes() {
    }

    static void register(StandInServer s) {
        // Account and session.
        s.openRoute("GET", "api/v1/account", r -> s.state.get("account"));
        s.openRoute("POST", "api/v1/signin", r -> {
            JsonObject credential = r.json().getAsJsonObject();
            JsonObject user = s.userByLogin(value(credential, "Login"), value(credential, "Password"));
            if (user == null) return StandInServer.status(401, StandInServer.error("Invalid login or password"));
            return currentUser(user);
        });
        s.openRoute("POST", "OAuth2/token", s::token);
        // The SSO sign-in page that the app opens in a browser: a seeded user's login and password send the browser
        // back to the app's redirect_uri with a one-time code for OAuth2/token.
        JsonObject signIn = s.state.getAsJsonObject("account").getAsJsonObject("SignIn");
        String authorize = value(signIn, "OAuthSingleSignOnAuthorizeUrl");
        s.openRoute("GET", authorize, r -> signInPage(r.query, ""));
        s.openRoute("POST", authorize, r -> {
            Map<String, String> form = r.form();
            JsonObject user = s.userByLogin(form.getOrDefault("login", ""), form.getOrDefault("password", ""));
            if (user == null) return signInPage(form, "Invalid login or password");
            String redirect = form.getOrDefault("redirect_uri", "");
            return StandInServer.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code="
                    + s.authorizationCode(value(user, "Login")) + "&state="
                    + URLEncoder.encode(form.getOrDefault("state", ""), StandardCharsets.UTF_8));
        });
        s.route("GET", "services/licenses/api/license",
                r -> StandInServer.status(403, StandInServer.error("No licence server here")));

        // Users.
        s.route("GET", "api/v1/users/current", r -> currentUser(r.user));
        s.route("GET", "api/v1/users", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("users")) out.add(publicUser(e.getAsJsonObject()));
            return out;
        });
        s.route("GET", "api/v1/roles", r -> s.list("roles"));
        s.route("GET", "api/v1/teams", r -> s.list("teams"));
        s.route("GET", "api/v1/schedule", r -> s.state.get("schedule"));
        s.route("GET", "api/v1/users/{id}/avatar", r -> {
            // A square of one colour picked by the avatar hash; users without an avatar have none.
            JsonObject user = s.find("users", r.id(0));
            if (user == null || value(user, "AvatarHash").isEmpty()) return StandInServer.notFound();
            int size = (int) Math.max(1, Math.min(256, Views.queryNum(r, "size", 100)));
            return Views.png(size, AVATAR_COLOURS[Math.floorMod(value(user, "AvatarHash").hashCode(), AVATAR_COLOURS.length)]);
        });

        // Lookups.
        s.route("GET", "api/v1/priorities", r -> s.list("priorities"));
        s.route("GET", "api/v1/task-types", r -> {
            // Each type lists the task statuses it may take (kanban.TaskType.Statuses): here every one held.
            JsonArray statuses = new JsonArray();
            for (JsonObject st : Views.objects(s.list("taskStatuses"))) statuses.add(st.get("Id"));
            JsonArray out = new JsonArray();
            for (JsonObject type : Views.objects(s.list("taskTypes"))) {
                JsonObject o = type.deepCopy();
                o.add("Statuses", statuses);
                out.add(o);
            }
            return out;
        });
        s.route("GET", "api/v1/task-statuses", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject st : Views.where(s, "taskStatuses", "ProjectId", Views.queryNum(r, "projectId", 0))) {
                out.add(Views.status(st));
            }
            return out;
        });
        s.route("GET", "api/v1/project-statuses", r -> s.list("projectStatuses"));
        s.route("GET", "api/v1/portfolios", r -> s.list("portfolios"));

        // Saved views: the user's own and the shared ones.
        s.route("GET", "api/v1/presets", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : Views.objects(s.list("presets"))) {
                if (!Views.bool(p, "IsShared") && Views.num(p, "OwnerId") != Views.uid(r.user)) continue;
                JsonObject o = new JsonObject();
                for (String key : new String[]{"Id", "Name", "IsShared", "OwnerId"}) o.add(key, p.get(key));
                o.add("Owner", Views.user(s, Views.num(p, "OwnerId")));
                out.add(o);
            }
            return out;
        });
        s.route("GET", "api/v1/presets/{id}", r -> {
            JsonObject p = s.find("presets", r.id(0));
            if (p == null) return StandInServer.notFound();
            JsonObject info = new JsonObject();
            info.add("ShowKanban", p.get("ShowKanban"));
            info.add("KanbanSettings", p.get("KanbanSettings"));
            return info;
        });

        TaskRoutes.register(s);
        ProjectRoutes.register(s);
        MessageRoutes.register(s);
        ExpenseRoutes.register(s);
        TrialRoutes.register(s);
        RateAppRoutes.register(s);

        // Push installations.
        s.route("POST", "api/v1/installations", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject installation = body.has("Id") ? find(s.list("installations"), body.get("Id").getAsString()) : null;
            if (installation == null) {
                installation = new JsonObject();
                installation.addProperty("Id", java.util.UUID.randomUUID().toString());
                s.list("installations").add(installation);
            }
            installation.add("PushChannel", body.get("PushChannel"));
            installation.add("Platform", body.get("Platform"));
            installation.addProperty("UserId", r.user.get("Id").getAsLong());
            return installation;
        });
        s.route("DELETE", "api/v1/installations/{id}", r -> {
            JsonObject installation = find(s.list("installations"), r.pathParams[0]);
            if (installation == null) return StandInServer.notFound();
            s.list("installations").remove(installation);
            return StandInServer.str(r.pathParams[0]);
        });
    }

    /** The SSO sign-in form; it posts back to its own address with the app's redirect_uri and state. */
    static StandInServer.Reply signInPage(Map<String, String> params, String error) {
        return StandInServer.html(200, "<!DOCTYPE html><html><head><title>Sign in</title></head><body>"
                + (error.isEmpty() ? "" : "<p>" + error + "</p>") + "<form method=\"post\">"
                + "<label for=\"login\">Login</label> <input type=\"text\" id=\"login\" name=\"login\"><br>"
                + "<label for=\"password\">Password</label>"
                + " <input type=\"password\" id=\"password\" name=\"password\"><br>"
                + hidden(params, "redirect_uri") + hidden(params, "state")
                + "<input type=\"submit\" id=\"submit\" value=\"Sign in\"></form></body></html>");
    }

    private static String hidden(Map<String, String> params, String name) {
        String v = params.getOrDefault(name, "").replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + v + "\">";
    }

    static String value(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A user as api/v1/users lists it: no login or password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("Login");
        out.remove("Password");
        return out;
    }

    static JsonObject currentUser(JsonObject user) {
        JsonObject out = publicUser(user);
        out.addProperty("RoleName", user.getAsJsonObject("Role").get("Name").getAsString());
        out.addProperty("ApiVersion", 0);
        return out;
    }
}
