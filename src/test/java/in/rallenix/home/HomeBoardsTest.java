/*
 * Checks the home screen's load and truck boards. The first test posts two loads and two trucks to
 * a unique destination as one user, signs in as another, searches that destination and checks row
 * ids and destinations, then checks that the call, SMS and book buttons start intents carrying the
 * poster's mobile or the tapped row's posting. The second binds the two board adapters directly,
 * reusing one view holder for a full posting and then a sparse one, so any field left from the
 * first bind would show. The third signs in with a token the server refuses and expects the error
 * toast once the progress bar hides.
 */
package in.rallenix.home;

import static in.rallenix.TestSupport.awaitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.TestSupport;
import in.rallenix.activities.BookLoadActivity;
import in.rallenix.activities.BookTruckActivity;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.adapter.OfferBoardRecyclerViewAdapter;
import in.rallenix.adapter.TruckBoardRecyclerViewAdapter;
import in.rallenix.model.LoadBoard;
import in.rallenix.model.TruckBoard;
import in.rallenix.viewHolders.OfferBoardRecyclerViewHolder;
import in.rallenix.viewHolders.TruckBoardRecyclerViewHolder;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeBoardsTest {

    @Test
    public void boardsShowOthersPostingsToTheDestinationAndARowCallsTextsAndBooks() {
        JsonObject poster = TestSupport.newUser("customer", "Board Owner");
        String owner = TestSupport.token(poster);
        String mobile = poster.getAsJsonObject("user").get("mobile").getAsString();
        // The nanoTime suffix gives a destination no earlier run used, so the search is expected
        // to return the postings created here, which is why two rows per board are awaited.
        String place = "Surat" + System.nanoTime();
        String[] loads = {Boards.post(owner, "load", place), Boards.post(owner, "load", place)};
        String[] trucks = {Boards.post(owner, "truck", place), Boards.post(owner, "truck", place)};
        // The viewer is a different user from the poster, since the boards list other users'
        // postings.
        TestSupport.signIn("truck_owner", "Board Viewer");

        DrawerHomeActivity home = Robolectric.buildActivity(DrawerHomeActivity.class).setup().get();
        // After setup the home fragment sits in frame_container; its root view holds the
        // destination field, the search button and both boards.
        View page = home.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        ((EditText) page.findViewById(R.id.edtDestinationHome)).setText(place);
        page.findViewById(R.id.txtSearchHome).performClick();

        // The board fills asynchronously after the search click, so its rows are awaited instead
        // of read at once.
        List<View> loadRows = awaitRows((RecyclerView) page.findViewById(R.id.recyclerLoadBoardHome), 2);
        for (View row : loadRows) {
            String id = ((TextView) row.findViewById(R.id.txtIDofferboard)).getText().toString();
            // Row order is not fixed, so each row's ID text is checked against both posted loads;
            // the id is passed as the failure message.
            assertTrue(id, Arrays.asList("ID: " + loads[0], "ID: " + loads[1]).contains(id));
            // The board shows the destination in upper case, possibly followed by more text, so
            // only the start is compared.
            assertTrue(((TextView) row.findViewById(R.id.txtDestinationofferboard)).getText().toString().startsWith(place.toUpperCase()));
        }
        ShadowActivity screen = shadowOf(home);
        loadRows.get(0).findViewById(R.id.txtCallofferboard).performClick();
        // getNextStartedActivity removes the intent it returns, so each button check sees only the
        // intent of its own click.
        assertEquals("tel:" + mobile, screen.getNextStartedActivity().getDataString());
        loadRows.get(0).findViewById(R.id.txtSMSofferboard).performClick();
        Intent sms = screen.getNextStartedActivity();
        assertEquals("smsto:" + mobile, sms.getDataString());
        // The SMS text is expected to mention the destination, again in upper case.
        assertTrue(sms.getStringExtra("sms_body").contains(place.toUpperCase()));
        loadRows.get(0).findViewById(R.id.txtBookofferboard).performClick();
        Intent bookLoad = screen.getNextStartedActivity();
        assertEquals(BookLoadActivity.class.getName(), bookLoad.getComponent().getClassName());
        LoadBoard load = (LoadBoard) bookLoad.getSerializableExtra(IntentConstants.EXTRA_LOADBOARD_DATA);
        // The posting handed to BookLoadActivity must be the tapped row's, which is shown by
        // matching its id to that row's ID text.
        assertEquals("ID: " + load.getPostingId(), ((TextView) loadRows.get(0).findViewById(R.id.txtIDofferboard)).getText().toString());

        page.findViewById(R.id.txtTruckBoardHome).performClick();
        // Switching to the truck board is finished on the main looper before its rows are awaited.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> truckRows = awaitRows((RecyclerView) page.findViewById(R.id.recyclerTruckBoardHome), 2);
        // The second row is tapped so the check does not hold only for position 0.
        truckRows.get(1).findViewById(R.id.txtBooktruckboard).performClick();
        Intent bookTruck = screen.getNextStartedActivity();
        assertEquals(BookTruckActivity.class.getName(), bookTruck.getComponent().getClassName());
        assertEquals("TRUCKBOARD", bookTruck.getStringExtra("DATAFROM"));
        // Truck postings travel under the same EXTRA_LOADBOARD_DATA key as loads, with DATAFROM
        // telling the booking screen they came from the truck board.
        TruckBoard booked = (TruckBoard) bookTruck.getSerializableExtra(IntentConstants.EXTRA_LOADBOARD_DATA);
        assertTrue(Arrays.asList(trucks).contains(booked.getPostingId()));
        assertEquals("ID: " + booked.getPostingId(), ((TextView) truckRows.get(1).findViewById(R.id.txtIDtruckboard)).getText().toString());
    }

    @Test
    public void aRecycledBoardRowShowsOnlyItsOwnPosting() {
        Context app = RuntimeEnvironment.getApplication();
        // The list is never attached to an activity; it only serves as the parent for view holders
        // bound by hand.
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        Gson gson = new Gson();
        // This fragment gives the first item of each adapter a booked status, a route, a date and
        // a company; Gson.fromJson reads strings leniently, so single quotes are accepted.
        String booked = "'verified':'booked','source':{'c':'Pune','s':'Maharashtra'},'destination':[{'c':'Surat','s':'Gujarat'}],"
                + "'date':{'from':'2027-01-10T00:00:00.000Z'},'post_owner_company':'Booked Co',";
        // a booked load, then one with neither a status nor a route
        OfferBoardRecyclerViewAdapter loads = new OfferBoardRecyclerViewAdapter(app, list, Arrays.asList(
                gson.fromJson("{" + booked + "'type':'load','postingId':'L1'}", LoadBoard.class),
                gson.fromJson("{'type':'load','postingId':'L2'}", LoadBoard.class)), null);
        OfferBoardRecyclerViewHolder load = loads.onCreateViewHolder(list, 0);
        // Binding position 0 and then 1 into the same holder imitates recycling; the assertions
        // read what the second bind left.
        loads.onBindViewHolder(load, 0);
        loads.onBindViewHolder(load, 1);
        // Both city fields are joined into one string, so an empty result means the second bind
        // cleared source and destination alike.
        assertEquals(View.GONE, load.txtVerifiedFT.getVisibility());
        assertEquals("", load.txtsourceCity.getText().toString() + load.txtdestinationCity.getText());

        // a booked truck, then one without a status whose truck type lacks its category
        TruckBoardRecyclerViewAdapter trucks = new TruckBoardRecyclerViewAdapter(app, list, Arrays.asList(
                gson.fromJson("{" + booked + "'type':'truck','truckType':{'category':'Open Body','truck_type':'Six Wheeler (9 Tonne)'}}", TruckBoard.class),
                gson.fromJson("{'type':'truck','source':{'c':'Nashik','s':'Maharashtra'},'truckType':{'truck_type':'Six Wheeler (9 Tonne)'}}", TruckBoard.class)), null);
        TruckBoardRecyclerViewHolder truck = trucks.onCreateViewHolder(list, 0);
        trucks.onBindViewHolder(truck, 0);
        trucks.onBindViewHolder(truck, 1);
        assertEquals("", truck.txtVerifiedFTtruckboard.getText().toString());
        // The source is shown as city and state in upper case, so Nashik and Maharashtra become
        // "NASHIK, MAHARASHTRA".
        assertEquals("NASHIK, MAHARASHTRA", truck.txtsourceCitytruckboard.getText().toString());
        assertEquals(View.GONE, truck.txtPostedBy.getVisibility());
    }

    @Test
    public void boardsAnsweredWithAnErrorShowIt() {
        JsonObject session = TestSupport.newUser("customer", "Expired Viewer");
        // The server refuses an unknown token with 401.
        session.addProperty("token", "expired");
        // This overload stores the altered session, so the home screen's first request carries the
        // refused token.
        TestSupport.signIn(session);
        DrawerHomeActivity home = Robolectric.buildActivity(DrawerHomeActivity.class).setup().get();
        View page = home.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        // The progress bar is hidden once the failed request returns, and only then is the toast
        // read.
        TestSupport.await(() -> page.findViewById(R.id.rl_progressbar).getVisibility() == View.GONE);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.some_error_occured), ShadowToast.getTextOfLatestToast());
    }
}
