/*
 * Seeds users through the server's API and through the profile screen, then searches the directory
 * from the drawer form and reads the results page that the search starts. userIn writes an office
 * address straight into the user record. profileIn fills and saves the profile form, so one result
 * carries the address the app builds itself. The other tests drive the results screen with a
 * refused token, and bind an adapter row twice to check that an earlier user's values do not stay
 * on a recycled row.
 */
package in.rallenix.board;

import static in.rallenix.TestSupport.await;
import static in.rallenix.TestSupport.call;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.rallenix.R;
import in.rallenix.TestSupport;
import in.rallenix.activities.DirectoryResultsActivity;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.activities.ProfileDetailsActivity;
import in.rallenix.model.DirectoryRequest;
import in.rallenix.adapter.DirectoryResultsAdapter;
import in.rallenix.model.User;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Directory: the search form finds users of a type in a city, and the results page. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

    /** A user whose office address is in the city, saved as the profile screen saves it. */
    private static void userIn(String type, String name, String city) {
        JsonObject session = TestSupport.newUser(type, name);
        JsonObject place = new JsonObject();
        place.addProperty("c", city);
        place.addProperty("s", "Maharashtra");
        JsonObject address = new JsonObject();
        address.add("city", place);
        JsonObject body = new JsonObject();
        body.add("office_address", address);
        call("PUT", "/api/users/" + Board.id(session), TestSupport.token(session), body);
    }

    /** A transporter who sets the city on the profile screen. */
    private static void profileIn(String name, String city) {
        JsonObject session = TestSupport.signIn("transporter", name);
        ProfileDetailsActivity profile = Robolectric.buildActivity(ProfileDetailsActivity.class).setup().get();
        // The owner name appears once the profile has loaded, so the edits below are made after
        // that load and not before it.
        await(() -> ((TextView) profile.findViewById(R.id.txtOwnerNamePD)).getText().toString().equals(name));
        ((EditText) profile.findViewById(R.id.edtCityPD)).setText(city);
        ((EditText) profile.findViewById(R.id.edtDistrictPD)).setText("Satara");
        ((EditText) profile.findViewById(R.id.edtStatePD)).setText("Maharashtra");
        profile.findViewById(R.id.btnSavePD).performClick();
        // Saving is asynchronous. Polling the server for office_address keeps the search from
        // running before Mover 6's address exists.
        await(() -> Board.user(session).has("office_address"));
    }

    @Test
    public void searchFindsTransportersOfACityPageByPage() {
        // The nanoTime suffix makes the city unique to this run, so users seeded elsewhere in a
        // city of the same name cannot change the count of six.
        String city = "Satara" + System.nanoTime();
        // Six transporters there: more than one page of five.
        for (int i = 1; i <= 5; i++) {
            userIn("transporter", "Mover " + i, city);
        }
        profileIn("Mover 6", city);
        // Owner There matches only the city and Mover Elsewhere matches only the type. A result of
        // exactly the six Mover names therefore shows that both filters apply.
        userIn("truck_owner", "Owner There", city);
        userIn("transporter", "Mover Elsewhere", "Nashik");
        TestSupport.signIn("customer", "Seeker");

        DrawerHomeActivity home = TestSupport.drawer(7, -1).get();
        View form = TestSupport.shown(home).getView();
        ((Spinner) form.findViewById(R.id.spinnerDirectoryUserType)).setSelection(2);
        ((EditText) form.findViewById(R.id.edtDirectoryCity)).setText(" " + city.toLowerCase() + " ");
        // The city was typed in lower case with spaces around it, so the search must trim and
        // ignore case to find users saved under the mixed-case name.
        form.findViewById(R.id.btnSearchDirectory).performClick();

        DirectoryResultsActivity results = Board.opened(home, DirectoryResultsActivity.class).get();
        RecyclerView list = results.findViewById(R.id.recyclerView);
        // Six results are more than one page of five, so the count reaches 6 only after a second
        // page has loaded.
        await(() -> {
            TestSupport.rows(list);
            return list.getAdapter().getItemCount() == 6;
        });
        Set<String> names = new TreeSet<>();
        for (View row : TestSupport.rows(list)) {
            names.add(((TextView) row.findViewById(R.id.contactname)).getText().toString());
        }
        assertEquals("[Mover 1, Mover 2, Mover 3, Mover 4, Mover 5, Mover 6]", names.toString());
        // Mover 6's address is built from the profile form's city, district and state. For a city
        // of Satara123 it reads "Address : Satara123, Satara, Maharashtra".
        assertEquals("Address : " + city + ", Satara, Maharashtra",
                ((TextView) TestSupport.row(TestSupport.rows(list), R.id.contactname, "Mover 6").findViewById(R.id.location)).getText().toString());
    }

    @Test
    public void resultsWithAnExpiredTokenShowTheServersError() {
        JsonObject session = TestSupport.newUser("customer", "Seeker");
        // The server refuses an unknown token with 401.
        session.addProperty("token", "expired");
        TestSupport.signIn(session);
        // The query's content does not matter here; the test only needs the request to be refused.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), DirectoryResultsActivity.class)
                .putExtra("DIRECTORY_QUERY", new DirectoryRequest());
        DirectoryResultsActivity results = Robolectric.buildActivity(DirectoryResultsActivity.class, search).setup().get();
        await(() -> results.findViewById(R.id.rl_progressbar).getVisibility() == View.GONE);
        // The toast carries the server's error text. The hidden progress bar above shows that a
        // refused answer still ends the loading state.
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnUsersAddress() {
        TestSupport.signIn("customer", "Seeker");
        DrawerHomeActivity home = Robolectric.buildActivity(DrawerHomeActivity.class).setup().get();
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        // a user with an address, then one without a city
        DirectoryResultsAdapter users = new DirectoryResultsAdapter(home, list, Arrays.asList(
                new Gson().fromJson("{'owner_name':'Mover 1','city':{'formatted_address':'Satara, Maharashtra'}}", User.class),
                new Gson().fromJson("{'owner_name':'Mover 2'}", User.class)));
        DirectoryResultsAdapter.ViewHolder row = users.onCreateViewHolder(list, 0);
        // Mover 1, who has an address, is bound first. The GONE check after binding Mover 2, who
        // has no city, fails if the holder keeps the earlier user's address view state.
        users.onBindViewHolder(row, 0);
        users.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.address_User.getVisibility());
    }
}
