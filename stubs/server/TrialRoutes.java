package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.UUID;

/**
 * The third-party services of the trial sign-up (part of the server stand-in, see StandInServer), which the run's
 * hosts file points here: the trial-account service's Accounts/CreateTrialAccount, which makes a hosted company
 * alias and its first user (who then signs in at the alias's hosted URL, served by this same stand-in), and the
 * ip-location service's v3/ip-city, which tells where the caller's address is.
 */
final class TrialRoutes {

    /** The hosted service's domain: a company alias's URL is https://ALIAS.go.easyprojects.net/. */
    private static final String HOSTED = ".go.easyprojects.net";

    private TrialRoutes() {
    }

    static void register(StandInServer s) {
        s.openRoute("POST", "Accounts/CreateTrialAccount", r -> {
            JsonObject form = r.json().getAsJsonObject();
            String email = Routes.value(form, "Email");
            String alias = Routes.value(form, "Company").toLowerCase().replaceAll("[^a-z0-9-]", "");
            if (email.isEmpty() || alias.isEmpty()) {
                return StandInServer.status(400, StandInServer.error("Email and Company are required"));
            }
            for (JsonElement e : s.list("users")) {
                if (Routes.value(e.getAsJsonObject(), "Login").equalsIgnoreCase(email)) {
                    return StandInServer.status(409, StandInServer.error("A user " + email + " exists"));
                }
            }
            if (Routes.find(s.list("trialAccounts"), alias) != null) {
                return StandInServer.status(409, StandInServer.error("The company " + alias + " exists"));
            }
            JsonObject role = s.list("roles").get(0).getAsJsonObject();
            JsonObject user = new JsonObject();
            user.addProperty("Id", s.nextId("users"));
            user.addProperty("Name", (Routes.value(form, "FirstName") + " " + Routes.value(form, "LastName")).trim());
            user.addProperty("Email", email);
            user.addProperty("Login", email);
            user.addProperty("Password", UUID.randomUUID().toString().substring(0, 12));
            user.addProperty("AvatarHash", "");
            user.add("Role", role.deepCopy());
            user.addProperty("CanCreateTasks", true);
            user.addProperty("CanCreateProjects", true);
            s.list("users").add(user);

            JsonObject account = form.deepCopy();
            account.addProperty("Id", alias);
            account.add("UserId", user.get("Id"));
            s.list("trialAccounts").add(account);
            // The hosted service's name server: the new alias resolves here at once, in a run that names a hosts file.
            String hostsFile = System.getProperty("server.hostsFile");
            if (hostsFile != null) {
                Files.writeString(Path.of(hostsFile), "127.0.0.1 " + alias + HOSTED + "\n", StandardOpenOption.APPEND);
            }

            JsonObject out = new JsonObject();
            out.addProperty("Alias", alias);
            out.add("Password", user.get("Password"));
            return out;
        });
        s.openRoute("GET", "v3/ip-city/", r -> {
            // Only the loopback and private addresses reach this stand-in, and such addresses have no location.
            JsonObject out = new JsonObject();
            out.addProperty("statusCode", "OK");
            out.addProperty("statusMessage", "");
            out.addProperty("ipAddress", r.clientAddress);
            for (String key : new String[]{"countryCode", "countryName", "regionName", "cityName", "zipCode",
                    "latitude", "longitude", "timeZone"}) {
                out.addProperty(key, "-");
            }
            return out;
        });
    }
}
