package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The REST calls of the app's rest/RestApi.java that the stand-in server answers, each from the state it holds
 * (part of the server stand-in, see StandInServer).
 */
final class Routes {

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
