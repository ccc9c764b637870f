/*
 * Covers the advertisement section of the home drawer for signed-in users, confirming each save by
 * reading the server record through Board.user. One test adds and removes interested cities and
 * checks the counters after a resume. Another selects vehicles in one category and then saves
 * advert text. The last sends text typed before a pause and resume, then checks that a refused
 * save hides the progress bar and shows the generic error. TestSupport.drawer(5, -1) gives the
 * section's screen, and Board.opened builds each screen a click starts.
 */
package in.rallenix.board;

import static in.rallenix.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.TestSupport;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.activities.ListAllCitiesActivity;
import in.rallenix.activities.VehicleProvidedActivity;
import in.rallenix.activities.VehicleSubCategoryActivity;
import in.rallenix.utility.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My advertisement: the city lists, the vehicles provided and the advert text reach the server. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementTest {
    /**
     * Application context for resolving expected strings and reading or setting preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads the interested-city array from the user's noncust_details as the server holds it at
     * the moment of the call.
     */
    private static JsonArray cities(JsonObject session) {
        return Board.user(session).getAsJsonObject("noncust_details").getAsJsonArray("interested_cities");
    }

    /**
     * Types a city and clicks add, then idles the main looper so work posted by the click runs.
     * Server replies are still awaited by the callers.
     */
    private static void add(ListAllCitiesActivity screen, String city) {
        ((EditText) screen.findViewById(R.id.edtCityName)).setText(city);
        screen.findViewById(R.id.btnAddCity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interestedCitiesAreAddedAndRemoved() {
        JsonObject session = TestSupport.signIn("truck_owner", "Ad Owner");
        ActivityController<DrawerHomeActivity> home = TestSupport.drawer(5, -1);
        View screen = TestSupport.shown(home.get()).getView();
        screen.findViewById(R.id.layout_InterestingCities).performClick();
        // The city list screen learns which list to manage from a preference set before it opens,
        // here the interested-city list.
        assertEquals(Constant.INTERESTED_CITY, PreferenceManager.getIntegerPreferences(app, Constant.CITY_LIST_REQUEST));
        ListAllCitiesActivity list = Board.opened(home.get(), ListAllCitiesActivity.class).get();

        LinearLayout rows = list.findViewById(R.id.layoutCityList);
        // A name made only of spaces counts as blank.
        add(list, "  ");
        assertEquals(app.getString(R.string.board_city_blank), ShadowToast.getTextOfLatestToast());
        add(list, "Pune");
        await(() -> rows.getChildCount() == 1);
        add(list, "Nagpur");
        await(() -> rows.getChildCount() == 2);
        assertEquals(2, cities(session).size());
        // "pune" differs from "Pune" only in case and is still refused as a duplicate.
        add(list, "pune");
        assertEquals(app.getString(R.string.board_city_exists), ShadowToast.getTextOfLatestToast());

        // Removing the first row leaves Nagpur, both on screen and as the only city on the server.
        rows.getChildAt(0).findViewById(R.id.imgRemoveCity).performClick();
        await(() -> rows.getChildCount() == 1);
        assertEquals("Nagpur", ((TextView) rows.getChildAt(0).findViewById(R.id.txtCityName)).getText().toString());
        assertEquals("Nagpur", cities(session).get(0).getAsJsonObject().getAsJsonObject("city").get("formatted_address").getAsString());

        // Pausing and resuming the home activity refreshes its counters: one interested city and
        // no branch-office cities.
        home.pause().resume();
        assertEquals("1", ((TextView) screen.findViewById(R.id.txtInterestingCitiesCounter)).getText().toString());
        assertEquals("0", ((TextView) screen.findViewById(R.id.txtBranchOfficeInCitiesCounter)).getText().toString());
    }

    /**
     * Returns the first row from TestSupport.rows whose view with the given id starts with text. A
     * row lacking that view throws, and no match fails the test.
     */
    private static View row(RecyclerView list, int id, String text) {
        for (View row : TestSupport.rows(list)) {
            TextView view = row.findViewById(id);
            if (view.getText().toString().startsWith(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void vehiclesProvidedAndAdvertTextAreSaved() {
        JsonObject session = TestSupport.signIn("transporter", "Fleet Advertiser");
        ActivityController<DrawerHomeActivity> home = TestSupport.drawer(5, -1);
        View screen = TestSupport.shown(home.get()).getView();
        screen.findViewById(R.id.layout_vehicleprovided).performClick();
        ActivityController<VehicleProvidedActivity> provided = Board.opened(home.get(), VehicleProvidedActivity.class);
        RecyclerView categories = provided.get().findViewById(R.id.recyclerTruckTypesList);
        // Categories load from the server, so the test waits for more than one row before looking
        // for Open Body.
        await(() -> TestSupport.rows(categories).size() > 1);
        View openBody = row(categories, R.id.txtVehicleCategory, "Open Body");
        // The counter reads chosen over available: "0/3" here and "2/3" after two of the three
        // choices below are saved.
        assertEquals("0/3", ((TextView) openBody.findViewById(R.id.txtVehicleCount)).getText().toString());

        openBody.findViewById(R.id.buttonlayoutVehicleProvided).performClick();
        VehicleSubCategoryActivity vehicles = Board.opened(provided.get(), VehicleSubCategoryActivity.class).get();
        RecyclerView choices = vehicles.findViewById(R.id.recyclerTruckTypesList);
        assertEquals(3, TestSupport.rows(choices).size());
        // Each vehicle is selected by clicking its name, and the looper is idled after each click
        // so the rows update before the next lookup.
        row(choices, R.id.txtTruckCategoryName, "Tata 407").findViewById(R.id.txtTruckCategoryName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(choices, R.id.txtTruckCategoryName, "Ten Wheeler").findViewById(R.id.txtTruckCategoryName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) row(choices, R.id.txtTruckCategoryName, "Ten Wheeler").findViewById(R.id.chkVehicleSelected)).isChecked());
        vehicles.findViewById(R.id.btnSaveVehicles).performClick();
        await(vehicles::isFinishing);
        JsonArray saved = Board.user(session).getAsJsonObject("noncust_details").getAsJsonArray("vehicle_type");
        // Both chosen vehicles were saved, and the first saved entry has code OB4.
        assertEquals(2, saved.size());
        assertEquals("OB4", saved.get(0).getAsJsonObject().get("code").getAsString());

        // Resuming the provided screen reloads the category counts.
        provided.pause().resume();
        await(() -> "2/3".equals(((TextView) row(categories, R.id.txtVehicleCategory, "Open Body")
                .findViewById(R.id.txtVehicleCount)).getText().toString()));

        screen.findViewById(R.id.layout_advertisementtext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtadvertisetext)).setText("Daily trucks from Pune to Mumbai");
        dialog.findViewById(R.id.btnSubmitAdDesc).performClick();
        // The advert text is confirmed by polling the server record.
        await(() -> "Daily trucks from Pune to Mumbai".equals(Board.user(session)
                .getAsJsonObject("noncust_details").get("adv_short_desc").getAsString()));
        // The advert text kept the vehicles saved before it.
        assertEquals(2, Board.user(session).getAsJsonObject("noncust_details").getAsJsonArray("vehicle_type").size());
    }

    @Test
    public void advertTextTypedBeforeAResumeIsSentAndARefusedSaveFreesTheScreen() {
        JsonObject session = TestSupport.signIn("transporter", "Text Advertiser");
        ActivityController<DrawerHomeActivity> home = TestSupport.drawer(5, -1);
        View screen = TestSupport.shown(home.get()).getView();
        screen.findViewById(R.id.layout_advertisementtext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtadvertisetext)).setText("Cold chain trucks");
        // The home activity is paused and resumed with the dialog open and text typed. The submit
        // after that must still send the typed text and close the dialog at once.
        home.pause().resume();
        dialog.findViewById(R.id.btnSubmitAdDesc).performClick();
        assertFalse(dialog.isShowing());
        await(() -> "Cold chain trucks".equals(Board.user(session)
                .getAsJsonObject("noncust_details").get("adv_short_desc").getAsString()));
        // Success is also reported with the update toast.
        await(() -> app.getString(R.string.adv_text_update_success).equals(ShadowToast.getTextOfLatestToast()));

        // The server refuses an unknown token.
        PreferenceManager.setStringPreference(app, Constant.USER_TOKEN, "expired");
        // The dialog is reopened and submitted with the expired token. Once the refused reply is
        // handled, the progress bar is hidden again and the generic error toast is shown.
        screen.findViewById(R.id.layout_advertisementtext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmitAdDesc).performClick();
        await(() -> screen.findViewById(R.id.rl_progressbar).getVisibility() == View.GONE);
        assertEquals(app.getString(R.string.some_error_occured), ShadowToast.getTextOfLatestToast());
    }
}
