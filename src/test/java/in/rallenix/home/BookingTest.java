/*
 * Robolectric tests of BookLoadActivity and BookTruckActivity. In most tests one user posts a load
 * or a truck through Boards.post, and a second user is signed in as the booker. Each screen is
 * built either from a LoadBoard that Gson reads from the posting JSON, or from a promo intent that
 * carries only a posting id, so the screen fetches the posting itself. A test fills the fields,
 * taps submit, confirms with btnContinue in the dialog, and then reads the poster's view of the
 * interest with Boards.interestOn. A second booking of the same posting must show the server's
 * refusal and leave the screen open. Other tests cover postings that cannot be fetched, the SMS
 * text and the weight shown.
 */
package in.rallenix.home;

import static in.rallenix.TestSupport.await;
import static in.rallenix.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.TestSupport;
import in.rallenix.activities.BookLoadActivity;
import in.rallenix.activities.BookTruckActivity;
import in.rallenix.model.LoadBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * Exact text the server returns when the same posting is booked again; it is compared with the
     * latest toast.
     */
    private static final String REFUSED = "You have already shown interest in this posting";

    @Test
    public void aLoadIsBookedWithAPickedTruckAndDriver() {
        // The poster is only registered, while the booker below is signed in, so the screen acts
        // for the booker.
        String owner = TestSupport.token(TestSupport.newUser("customer", "Load Poster"));
        String postingId = Boards.post(owner, "load", "Vapi");
        String me = TestSupport.token(TestSupport.signIn("truck_owner", "Truck Booker"));
        // The truck carries its own driver, Ramesh. A separate driver, Suresh, is added next, so
        // typing "MH" matches only the truck and "Sur" only Suresh.
        call("POST", "/api/trucks/", me, new JsonParser().parse("{'isNew':true,'license_plate_num':'MH12AB1234','capacity':9,"
                + "'driver_name':'Ramesh','driver_mobile':9123456780,'truckType':{'category':'Open Body','truck_type':'Six Wheeler (9 Tonne)','capacity':9}}").getAsJsonObject());
        call("POST", "/api/drivers/", me, new JsonParser().parse("{'isNew':true,'first_name':'Suresh','mobile':9123456781,'license_no':'DL-1'}").getAsJsonObject());
        // The posting is fetched with otherCustomers=true, as another user sees it, and Gson turns
        // it into the LoadBoard extra.
        JsonObject posting = call("GET", "/api/posting/?type=load&otherCustomers=true&postingId=" + postingId, me, null)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookLoadActivity.class)
                .putExtra(IntentConstants.EXTRA_LOADBOARD_DATA, new Gson().fromJson(posting, LoadBoard.class));
        BookLoadActivity screen = Robolectric.buildActivity(BookLoadActivity.class, intent).setup().get();
        // The private trucklist and driverlist fields are read by reflection; once both are
        // non-null, the booker's trucks and drivers have loaded for the autocomplete fields.
        await(() -> ReflectionHelpers.getField(screen, "trucklist") != null && ReflectionHelpers.getField(screen, "driverlist") != null);
        assertEquals("ID : " + postingId, ((TextView) screen.findViewById(R.id.txtIDofloadbookOLEA)).getText().toString());

        ((EditText) screen.findViewById(R.id.txtCounterPrice)).setText("11500");
        // A price without any truck-and-driver pair is refused with a toast, before any request is
        // made.
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please choose truck and driver first", ShadowToast.getTextOfLatestToast());

        addTruckAndDriver(screen);
        // The dialog adds one row to the container for each pair that is confirmed.
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.container_driverandtruck)).getChildCount());
        screen.findViewById(R.id.btnSubmit).performClick();
        // Submit opens a confirmation dialog, and btnContinue sends the booking; success finishes
        // the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        await(screen::isFinishing);

        // Booked again, the server refuses it: its message shows and the screen stays open.
        BookLoadActivity again = Robolectric.buildActivity(BookLoadActivity.class, intent).setup().get();
        // The second screen reuses the same intent, so it books the same posting.
        await(() -> ReflectionHelpers.getField(again, "trucklist") != null && ReflectionHelpers.getField(again, "driverlist") != null);
        ((EditText) again.findViewById(R.id.txtCounterPrice)).setText("11000");
        addTruckAndDriver(again);
        again.findViewById(R.id.btnSubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        await(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the activity stays open so the user can see the message.
        assertFalse(again.isFinishing());

        JsonObject interest = Boards.interestOn(owner, "load", postingId);
        // The stored price is 11500 from the first booking, not 11000 from the refused one.
        assertEquals(11500, interest.get("expected_price").getAsInt());
        JsonObject pair = interest.getAsJsonArray("truck_driver_details").get(0).getAsJsonObject();
        assertEquals("MH12AB1234", pair.get("truck_number_palate").getAsString());
        // The pair has the picked driver, Suresh, not the truck's own driver, because the truck
        // was picked first.
        assertEquals("Suresh", pair.get("driver_name").getAsString());
        assertEquals(9123456781L, pair.get("driver_mobile").getAsLong());
    }

    @Test
    public void aTruckPromoIsBookedWithMaterialAndPayment() {
        String owner = TestSupport.token(TestSupport.newUser("truck_owner", "Truck Poster"));
        String postingId = Boards.post(owner, "truck", "Vapi");
        TestSupport.signIn("customer", "Load Booker");
        // as the truck-available push and notification row send it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookTruckActivity.class)
                .putExtra(IntentConstants.FROM, IntentConstants.TRUCK_PROMO).putExtra(IntentConstants.POSTING_ID, postingId);
        BookTruckActivity screen = Robolectric.buildActivity(BookTruckActivity.class, intent).setup().get();
        Spinner mode = screen.findViewById(R.id.spinnerPaymenttMode);
        Spinner option = screen.findViewById(R.id.spinnerPaymentOption);
        // The payment option adapter and the ID text being set show that the posting and the
        // payment lists have both loaded.
        await(() -> option.getAdapter() != null && ((TextView) screen.findViewById(R.id.txtIDofloadBookedOTEA)).getText().length() > 0);
        assertEquals("ID : " + postingId, ((TextView) screen.findViewById(R.id.txtIDofloadBookedOTEA)).getText().toString());

        screen.findViewById(R.id.edtMaterialType).performClick();
        RecyclerView materials = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerWeightList);
        // The first material row is tapped; the check below expects it to be Cement.
        TestSupport.rows(materials).get(0).findViewById(R.id.txtMaterialType).performClick();
        // Index 1 of the payment mode and index 2 of the payment option give "Cash" and "POD", as
        // asserted below.
        mode.setSelection(1);
        option.setSelection(2);
        // Idling lets the spinners' selection listeners run before the form is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.edtCounterPrice)).setText("8000");
        screen.findViewById(R.id.btnSubmit).performClick();
        // The weight is checked on submit, and its toast comes first even though the material and
        // the price are set.
        assertEquals("Please enter weight to be transported", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edtSelectVehicleWeight)).setText("9");
        screen.findViewById(R.id.btnSubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        await(screen::isFinishing);

        JsonObject interest = Boards.interestOn(owner, "truck", postingId);
        // The interest keeps the material, weight, price and payment that were chosen on the
        // screen.
        assertEquals("Cement", interest.getAsJsonObject("materialType").get("material_type").getAsString());
        assertEquals(9, interest.get("weight").getAsInt());
        assertEquals(8000, interest.get("expected_price").getAsInt());
        assertEquals("Cash", interest.get("payment_mode").getAsString());
        assertEquals("POD", interest.get("payment_code").getAsString());

        // Booked again, the server refuses it: its message shows and the screen stays open.
        BookTruckActivity again = Robolectric.buildActivity(BookTruckActivity.class, intent).setup().get();
        // The same promo intent is waited for in the same way before the second, refused booking.
        await(() -> ((Spinner) again.findViewById(R.id.spinnerPaymentOption)).getAdapter() != null
                && ((TextView) again.findViewById(R.id.txtIDofloadBookedOTEA)).getText().length() > 0);
        again.findViewById(R.id.edtMaterialType).performClick();
        TestSupport.rows(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerWeightList)).get(0).findViewById(R.id.txtMaterialType).performClick();
        ((EditText) again.findViewById(R.id.edtSelectVehicleWeight)).setText("9");
        ((EditText) again.findViewById(R.id.edtCounterPrice)).setText("7000");
        again.findViewById(R.id.btnSubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        // Refused again, so the activity must not finish.
        await(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void promosWhosePostingCannotBeFetchedShowAnError() {
        JsonObject session = TestSupport.signIn("customer", "Promo Reader");
        // A truck posting no longer there: the server answers an empty list.
        Intent truck = new Intent(RuntimeEnvironment.getApplication(), BookTruckActivity.class)
                .putExtra(IntentConstants.FROM, IntentConstants.TRUCK_PROMO).putExtra(IntentConstants.POSTING_ID, "gone");
        // Nothing is loaded for the "gone" id, and the empty list leads to the general error
        // toast.
        BookTruckActivity truckScreen = Robolectric.buildActivity(BookTruckActivity.class, truck).setup().get();
        String error = RuntimeEnvironment.getApplication().getString(R.string.some_error_occured);
        await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // With no posting loaded, tapping SMS starts no activity.
        truckScreen.findViewById(R.id.txtSMSBookTruck).performClick();
        assertNull(shadowOf(truckScreen).getNextStartedActivity());

        // An expired session: the server answers an error status.
        JsonObject expired = new JsonObject();
        // The session keeps the same user but replaces the token with "expired";
        // signIn(JsonObject) saves it as the app's session.
        expired.add("user", session.get("user"));
        expired.addProperty("token", "expired");
        TestSupport.signIn(expired);
        Intent load = new Intent(RuntimeEnvironment.getApplication(), BookLoadActivity.class)
                .putExtra(IntentConstants.FROM, IntentConstants.LOAD_PROMO).putExtra(IntentConstants.POSTING_ID, "any");
        Robolectric.buildActivity(BookLoadActivity.class, load).setup();
        String slow = RuntimeEnvironment.getApplication().getString(R.string.internet_slow);
        // An error status gives the slow-internet toast, unlike the empty-list case above.
        await(() -> slow.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anSmsToThePosterLeavesOutAMissingTruckSubtype() {
        String owner = TestSupport.token(TestSupport.newUser("customer", "Load Poster"));
        // The posting's truckType has a category but no truck_type, so the SMS has no subtype to
        // include.
        call("POST", "/api/posting/", owner, new JsonParser().parse("{'type':'load','offer':0,'expected_price':9000,"
                + "'source':{'c':'Pune','d':'Pune','s':'Maharashtra'},'materialType':{'material_type':'Steel'},'truckType':{'category':'Open Body'}}").getAsJsonObject());
        // This is the poster's only posting, so element 0 of the list is the one just created.
        JsonObject posting = call("GET", "/api/posting/?type=load", owner, null).getAsJsonArray("data").get(0).getAsJsonObject();
        TestSupport.signIn("truck_owner", "Sms Sender");
        LoadBoard board = new Gson().fromJson(posting, LoadBoard.class);

        BookLoadActivity load = Robolectric.buildActivity(BookLoadActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BookLoadActivity.class).putExtra(IntentConstants.EXTRA_LOADBOARD_DATA, board)).setup().get();
        load.findViewById(R.id.txtSMSBookLoad).performClick();
        // "truck type :  for" has nothing between the colon and "for", which shows the missing
        // subtype is left empty.
        assertTrue(shadowOf(load).getNextStartedActivity().getStringExtra("sms_body").contains("truck type :  for"));
        // The truck screen accepts the same LoadBoard extra, and its SMS must leave the subtype
        // out in the same way.
        BookTruckActivity truck = Robolectric.buildActivity(BookTruckActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BookTruckActivity.class).putExtra(IntentConstants.EXTRA_LOADBOARD_DATA, board)).setup().get();
        truck.findViewById(R.id.txtSMSBookTruck).performClick();
        assertTrue(shadowOf(truck).getNextStartedActivity().getStringExtra("sms_body").contains("truck type :  for"));
    }

    @Test
    public void aLoadWithoutMaterialStillShowsItsWeight() {
        String owner = TestSupport.token(TestSupport.newUser("customer", "Plain Poster"));
        // The posting has a weight of 7 but no materialType.
        call("POST", "/api/posting/", owner, new JsonParser().parse("{'type':'load','offer':0,'weight':7,"
                + "'source':{'c':'Pune','d':'Pune','s':'Maharashtra'}}").getAsJsonObject());
        JsonObject posting = call("GET", "/api/posting/?type=load", owner, null).getAsJsonArray("data").get(0).getAsJsonObject();
        TestSupport.signIn("truck_owner", "Plain Reader");
        BookLoadActivity load = Robolectric.buildActivity(BookLoadActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BookLoadActivity.class).putExtra(IntentConstants.EXTRA_LOADBOARD_DATA, new Gson().fromJson(posting, LoadBoard.class))).setup().get();
        // The integer 7 is shown as "7.0 Tonnes".
        assertEquals("Weight transported : 7.0 Tonnes", ((TextView) load.findViewById(R.id.txtweightloadboardloadbookOLEA)).getText().toString());
    }

    /** Picks the user's truck and driver in the add dialog. */
    private static void addTruckAndDriver(BookLoadActivity screen) {
        // The add button opens the dialog for choosing a truck and a driver; btnDone adds the
        // chosen pair to the screen.
        screen.findViewById(R.id.imgvwAdd).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        pick((AutoCompleteTextView) add.findViewById(R.id.editTruckAutoCompleteATA), "MH");
        pick((AutoCompleteTextView) add.findViewById(R.id.editDriverAutoCompleteATA), "Sur");
        add.findViewById(R.id.btnDone).performClick();
    }

    /** Types into the field and taps the first suggestion of its drop-down list. */
    private static void pick(AutoCompleteTextView field, String typed) {
        field.setText(typed);
        // Filtering runs asynchronously, so the test waits until exactly one suggestion that
        // starts with the typed text remains.
        await(() -> field.getAdapter().getCount() == 1 && field.getAdapter().getItem(0).toString().startsWith(typed));
        // A new ListView holding the field's adapter serves as the parent, so a listener that
        // reads the clicked item from its parent gets suggestion 0; the view is null, and the
        // position and id are 0.
        ListView dropDown = new ListView(field.getContext());
        dropDown.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
    }

    @Test
    public void aPairSendsOnlyTheIdsOfTheTruckAndDriverItShows() {
        String owner = TestSupport.token(TestSupport.newUser("customer", "Load Poster"));
        String postingId = Boards.post(owner, "load", "Vapi");
        String me = TestSupport.token(TestSupport.signIn("truck_owner", "Truck Booker"));
        call("POST", "/api/trucks/", me, new JsonParser().parse("{'isNew':true,'license_plate_num':'MH12AB1234','capacity':9,"
                + "'driver_name':'Ramesh','driver_mobile':9123456780,'truckType':{'category':'Open Body','truck_type':'Six Wheeler (9 Tonne)','capacity':9}}").getAsJsonObject());
        call("POST", "/api/drivers/", me, new JsonParser().parse("{'isNew':true,'first_name':'Suresh','mobile':9123456781,'license_no':'DL-1'}").getAsJsonObject());
        JsonObject posting = call("GET", "/api/posting/?type=load&otherCustomers=true&postingId=" + postingId, me, null)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookLoadActivity.class)
                .putExtra(IntentConstants.EXTRA_LOADBOARD_DATA, new Gson().fromJson(posting, LoadBoard.class));
        BookLoadActivity screen = Robolectric.buildActivity(BookLoadActivity.class, intent).setup().get();
        await(() -> ReflectionHelpers.getField(screen, "trucklist") != null && ReflectionHelpers.getField(screen, "driverlist") != null);

        // a driver picked, then a truck whose own driver replaces the name
        screen.findViewById(R.id.imgvwAdd).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // The driver is picked first, then the truck, whose own driver Ramesh replaces the picked
        // name.
        pick((AutoCompleteTextView) add.findViewById(R.id.editDriverAutoCompleteATA), "Sur");
        pick((AutoCompleteTextView) add.findViewById(R.id.editTruckAutoCompleteATA), "MH");
        add.findViewById(R.id.btnDone).performClick();
        // a truck picked, refused for its phone, then another plate typed
        screen.findViewById(R.id.imgvwAdd).performClick();
        add = ShadowDialog.getLatestDialog();
        AutoCompleteTextView truck = add.findViewById(R.id.editTruckAutoCompleteATA);
        pick(truck, "MH");
        ((EditText) add.findViewById(R.id.editDriverPhoneATA)).setText("98765");
        add.findViewById(R.id.btnDone).performClick();
        assertEquals("Mobile mumber should be 10 digits long", ShadowToast.getTextOfLatestToast());
        // The focus listener is called directly, as focus on the field would call it, before a new
        // plate is typed.
        truck.getOnFocusChangeListener().onFocusChange(truck, true);
        // "GJ05XY9999" is not one of the booker's trucks, so this pair has a typed plate and no
        // picked truck.
        truck.setText("GJ05XY9999");
        ((EditText) add.findViewById(R.id.editDriverPhoneATA)).setText("9123456782");
        add.findViewById(R.id.btnDone).performClick();
        ((EditText) screen.findViewById(R.id.txtCounterPrice)).setText("11500");
        screen.findViewById(R.id.btnSubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        await(screen::isFinishing);

        JsonArray pairs = Boards.interestOn(owner, "load", postingId).getAsJsonArray("truck_driver_details");
        // Pair 0 shows Ramesh and has no driver_id, because the driver shown is no longer the
        // picked Suresh.
        assertEquals("Ramesh", pairs.get(0).getAsJsonObject().get("driver_name").getAsString());
        assertFalse(pairs.get(0).getAsJsonObject().has("driver_id"));
        assertEquals("GJ05XY9999", pairs.get(1).getAsJsonObject().get("truck_number_palate").getAsString());
        // Pair 1 has the typed plate and no truck_id.
        assertFalse(pairs.get(1).getAsJsonObject().has("truck_id"));
    }
}
