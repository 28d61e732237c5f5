package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The app-rating service's calls (part of the server stand-in, see StandInServer), which the run's hosts file points
 * here: v1/people.json adds a person by email, or finds the one with that email and updates their properties;
 * v1/survey_responses.json stores a person's score and comment. Each answer is what it stores, as the app's
 * model.rateApp classes read it.
 */
final class RateAppRoutes {

    private RateAppRoutes() {
    }

    static void register(StandInServer s) {
        s.openRoute("POST", "v1/people.json", r -> {
            JsonObject body = r.json().getAsJsonObject();
            String email = Routes.value(body, "email");
            if (email.isEmpty()) return StandInServer.status(422, StandInServer.error("email is required"));
            JsonObject person = null;
            for (JsonObject p : Views.objects(s.list("ratePeople"))) {
                if (Routes.value(p, "email").equalsIgnoreCase(email)) person = p;
            }
            if (person == null) {
                person = new JsonObject();
                person.addProperty("id", String.valueOf(s.list("ratePeople").size() + 1));
                person.addProperty("email", email);
                person.addProperty("name", "");
                person.addProperty("created_at", System.currentTimeMillis() / 1000);
                s.list("ratePeople").add(person);
            }
            person.add("channel", body.get("channel"));
            person.add("properties", body.get("properties"));
            return person;
        });
        s.openRoute("POST", "v1/survey_responses.json", r -> {
            JsonObject body = r.json().getAsJsonObject();
            String personId = Routes.value(body, "person");
            JsonObject person = null;
            for (JsonObject p : Views.objects(s.list("ratePeople"))) {
                if (Routes.value(p, "id").equals(personId)) person = p;
            }
            if (person == null) return StandInServer.status(422, StandInServer.error("person not found"));
            int score;
            try {
                score = Integer.parseInt(Routes.value(body, "score"));
            } catch (NumberFormatException e) {
                score = -1;
            }
            if (score < 0 || score > 10) return StandInServer.status(422, StandInServer.error("score must be 0 to 10"));
            long now = System.currentTimeMillis() / 1000;
            JsonObject response = new JsonObject();
            String id = String.valueOf(s.list("rateSurveyResponses").size() + 1);
            response.addProperty("id", id);
            response.addProperty("person", personId);
            response.addProperty("survey_type", "nps");
            response.addProperty("score", score);
            response.addProperty("comment", Routes.value(body, "comment"));
            response.addProperty("created_at", now);
            response.addProperty("updated_at", now);
            JsonElement properties = body.get("person_properties");
            response.add("person_properties", properties == null ? new JsonObject() : properties);
            response.add("notes", new JsonArray());
            response.add("tags", new JsonArray());
            s.list("rateSurveyResponses").add(response);
            return response;
        });
    }
}
