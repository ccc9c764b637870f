package in.rallenix.postings;

import static in.rallenix.TestSupport.call;
import static in.rallenix.TestSupport.token;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** What the postings tests share: users and their deals made through the server, the drawer, list rows. */
final class Postings {
    private Postings() {
    }

    /** Posts a load or truck from city to Mumbai as the user; returns the posting as its owner sees it. */
    static JsonObject post(String token, String type, String city) {
        JsonObject p = new JsonObject();
        p.addProperty("type", type);
        p.add("source", place(city));
        JsonArray to = new JsonArray();
        to.add(place("Mumbai"));
        p.add("destination", to);
        JsonObject date = new JsonObject();
        date.addProperty("from", "2027-01-15T00:00:00.000Z");
        p.add("date", date);
        JsonObject truckType = new JsonObject();
        truckType.addProperty("category", "Open Body");
        truckType.addProperty("truck_type", "Six Wheeler (9 Tonne)");
        truckType.addProperty("capacity", 9);
        p.add("truckType", truckType);
        JsonObject material = new JsonObject();
        material.addProperty("material_type", "Cement");
        p.add("materialType", material);
        p.addProperty("weight", 9);
        p.addProperty("expected_price", 20000);
        p.addProperty("offer", 0);
        call("POST", "/api/posting/", token, p);
        return mine(token, "/api/posting/?type=" + type, "source", city);
    }

    /** Shows interest in the posting as the user; returns the interest. */
    static JsonObject interest(String token, JsonObject posting) {
        JsonObject b = new JsonObject();
        b.addProperty("acceptedBy_interest", true);
        b.addProperty("postingId", posting.get("postingId").getAsString());
        b.addProperty("expected_price", "19000");
        call("POST", "/api/customer_interest/", token, b);
        return call("GET", "/api/customer_interest/?postingId=" + posting.get("postingId").getAsString(), token, null)
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** The posting owner accepts (reason null) or rejects the interest; returns the server's answer. */
    static JsonObject answer(String token, JsonObject interest, String reason) {
        JsonObject b = new JsonObject();
        b.addProperty("postingId", interest.get("postingId").getAsString());
        b.addProperty("interest_id", interest.get("_id").getAsString());
        if (reason != null) {
            b.addProperty("status_comment", reason);
        }
        return call("POST", "/api/bookings/" + (reason == null ? "confirmBy_posting" : "rejectBy_posting"), token, b);
    }

    /** A posts a load from city, B shows interest, A accepts: returns B's interest, which holds the bookingId. */
    static JsonObject deal(JsonObject a, JsonObject b, String city) {
        JsonObject interest = interest(token(b), post(token(a), "load", city));
        answer(token(a), interest, null);
        return call("GET", "/api/customer_interest/?postingId=" + interest.get("postingId").getAsString(), token(b), null)
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** The entry of the user's list at path whose key (an object with city "c", or text) matches value. */
    static JsonObject mine(String token, String path, String key, String value) {
        for (com.google.gson.JsonElement e : call("GET", path, token, null).getAsJsonArray("data")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject place = o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
            if (value.equals(place != null ? place.get("c").getAsString() : o.get(key).getAsString())) {
                return o;
            }
        }
        throw new AssertionError("nothing in " + path + " with " + key + " " + value);
    }

    private static JsonObject place(String city) {
        JsonObject o = new JsonObject();
        o.addProperty("c", city);
        o.addProperty("d", city);
        o.addProperty("s", "Maharashtra");
        return o;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString().trim();
    }

    static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }
}
