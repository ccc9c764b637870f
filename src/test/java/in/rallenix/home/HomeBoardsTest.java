package in.rallenix.home;

import static in.rallenix.TestSupport.awaitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.TestSupport;
import in.rallenix.activities.BookLoadActivity;
import in.rallenix.activities.BookTruckActivity;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.model.LoadBoard;
import in.rallenix.model.TruckBoard;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeBoardsTest {

    @Test
    public void boardsShowOthersPostingsToTheDestinationAndARowCallsTextsAndBooks() {
        JsonObject poster = TestSupport.newUser("customer", "Board Owner");
        String owner = TestSupport.token(poster);
        String mobile = poster.getAsJsonObject("user").get("mobile").getAsString();
        String place = "Surat" + System.nanoTime();
        String[] loads = {Boards.post(owner, "load", place), Boards.post(owner, "load", place)};
        String[] trucks = {Boards.post(owner, "truck", place), Boards.post(owner, "truck", place)};
        TestSupport.signIn("truck_owner", "Board Viewer");

        DrawerHomeActivity home = Robolectric.buildActivity(DrawerHomeActivity.class).setup().get();
        View page = home.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        ((EditText) page.findViewById(R.id.edtDestinationHome)).setText(place);
        page.findViewById(R.id.txtSearchHome).performClick();

        List<View> loadRows = awaitRows((RecyclerView) page.findViewById(R.id.recyclerLoadBoardHome), 2);
        for (View row : loadRows) {
            String id = ((TextView) row.findViewById(R.id.txtIDofferboard)).getText().toString();
            assertTrue(id, Arrays.asList("ID: " + loads[0], "ID: " + loads[1]).contains(id));
            assertTrue(((TextView) row.findViewById(R.id.txtDestinationofferboard)).getText().toString().startsWith(place.toUpperCase()));
        }
        ShadowActivity screen = shadowOf(home);
        loadRows.get(0).findViewById(R.id.txtCallofferboard).performClick();
        assertEquals("tel:" + mobile, screen.getNextStartedActivity().getDataString());
        loadRows.get(0).findViewById(R.id.txtSMSofferboard).performClick();
        Intent sms = screen.getNextStartedActivity();
        assertEquals("smsto:" + mobile, sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains(place.toUpperCase()));
        loadRows.get(0).findViewById(R.id.txtBookofferboard).performClick();
        Intent bookLoad = screen.getNextStartedActivity();
        assertEquals(BookLoadActivity.class.getName(), bookLoad.getComponent().getClassName());
        LoadBoard load = (LoadBoard) bookLoad.getSerializableExtra(IntentConstants.EXTRA_LOADBOARD_DATA);
        assertEquals("ID: " + load.getPostingId(), ((TextView) loadRows.get(0).findViewById(R.id.txtIDofferboard)).getText().toString());

        page.findViewById(R.id.txtTruckBoardHome).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> truckRows = awaitRows((RecyclerView) page.findViewById(R.id.recyclerTruckBoardHome), 2);
        truckRows.get(1).findViewById(R.id.txtBooktruckboard).performClick();
        Intent bookTruck = screen.getNextStartedActivity();
        assertEquals(BookTruckActivity.class.getName(), bookTruck.getComponent().getClassName());
        assertEquals("TRUCKBOARD", bookTruck.getStringExtra("DATAFROM"));
        TruckBoard booked = (TruckBoard) bookTruck.getSerializableExtra(IntentConstants.EXTRA_LOADBOARD_DATA);
        assertTrue(Arrays.asList(trucks).contains(booked.getPostingId()));
        assertEquals("ID: " + booked.getPostingId(), ((TextView) truckRows.get(1).findViewById(R.id.txtIDtruckboard)).getText().toString());
    }
}
