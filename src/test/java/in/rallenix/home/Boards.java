package in.rallenix.home;

import static in.rallenix.TestSupport.await;
import static in.rallenix.TestSupport.call;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.rallenix.TestSupport;
import in.rallenix.activities.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** What the home tests share: users, postings made through the server, list rows. */
final class Boards {
    private Boards() {
    }

    /** Registers a user and signs the app in as that user; returns the session answer. */
    static JsonObject signIn(String type, String name) {
        JsonObject session = TestSupport.newUser(type, name);
        LoginActivity.saveSession(RuntimeEnvironment.getApplication(), session);
        return session;
    }

    static String token(JsonObject session) {
        return session.get("token").getAsString();
    }

    /** Posts a load or a truck from Pune to the destination; returns its posting id. */
    static String post(String token, String type, String destination) {
        JsonObject p = new JsonParser().parse("{'source':{'c':'Pune','d':'Pune','s':'Maharashtra'},"
                + "'date':{'from':'2027-01-10T00:00:00.000Z'},'expected_price':12000,'isPricePerTruck':true,'offer':0,"
                + "'truckType':{'category':'Open Body','capacity':9,'truck_type':'Six Wheeler (9 Tonne)','code':'OB9'},"
                + "'materialType':{'material_type':'Steel','code':'STL','_id':'m02'},'weight':9,'weight_unit':'Tonne',"
                + "'no_of_trucks':1}").getAsJsonObject();
        p.addProperty("type", type);
        p.add("destination", new JsonParser().parse("[{'c':'" + destination + "','d':'" + destination + "','s':'Gujarat'}]"));
        call("POST", "/api/posting/", token, p);
        return call("GET", "/api/posting/?sortby=created_at:-1&type=" + type, token, null)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("postingId").getAsString();
    }

    /** The interest the posting's owner sees on the posting. */
    static JsonObject interestOn(String ownerToken, String type, String postingId) {
        return call("GET", "/api/posting/?type=" + type + "&postingId=" + postingId, ownerToken, null)
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("interested_to").get(0).getAsJsonObject();
    }

    /** The rows a list shows once it is laid out. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static List<View> awaitRows(RecyclerView list, int count) {
        await(() -> rows(list).size() == count);
        return rows(list);
    }
}
