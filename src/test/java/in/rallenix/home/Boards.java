package in.rallenix.home;

import static in.rallenix.TestSupport.call;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** What the home tests share: users, postings made through the server, list rows. */
final class Boards {
    private Boards() {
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

}
