/*
 * Drives the poster's side of truck and load postings under Robolectric: postings and interests
 * are created through the server with the Postings helpers, then the drawer's postings list is
 * worked by clicks. Each flow goes from a list row to the all-interests screen, which is started
 * for a result, then to the details screen, then to the accept or reject dialog. The interests
 * screen's result intent is then handed back to the home activity, after which the list is checked
 * again. Two tests bind an adapter directly to check that a reused row view is fully rewritten for
 * another posting, and the last one opens interest screens as a notification would.
 */
package in.rallenix.postings;

import static in.rallenix.TestSupport.await;
import static in.rallenix.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.TestSupport;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.adapter.myposting.MyLoadPostRecyclerAdapter;
import in.rallenix.adapter.myposting.MyTruckPostRecyclerViewAdapter;
import in.rallenix.model.LoadBoard;
import in.rallenix.model.TruckBoard;
import in.rallenix.myposting.MLP_AllInterestActivity;
import in.rallenix.myposting.MLP_InterestDetailsContainerActivity;
import in.rallenix.myposting.MTP_AllInterestActivity;
import in.rallenix.myposting.MTP_InterestContainerActivity;
import in.rallenix.myposting.MTP_SeeDetailsActivity;
import in.rallenix.viewHolders.MyLoadBoardRecyclerViewHolder;
import in.rallenix.viewHolders.MyTruckPostRecyclerViewHolder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My truck and load postings: the lists, re-posting, and answering the interests shown in a posting. */
@RunWith(RobolectricTestRunner.class)
public class MyPostingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * User a owns every posting made here and b shows the interests. JUnit 4 builds a new instance
     * for each test, so each test gets fresh users, and the last test's change to a's token stays
     * within that test.
     */
    private final JsonObject a = TestSupport.newUser("truck_owner", "Asha Rao");
    private final JsonObject b = TestSupport.newUser("customer", "Bala Singh");

    @Test
    public void truckPostsAcceptAnInterestAndRepost() {
        // Two postings are made so the list holds more than one row and the lookup by ID must pick
        // Pune's row. Only Pune gets an interest.
        JsonObject pune = Postings.post(TestSupport.token(a), "truck", "Pune");
        Postings.post(TestSupport.token(a), "truck", "Nagpur");
        Postings.interest(TestSupport.token(b), pune);
        TestSupport.signIn(a);
        DrawerHomeActivity home = TestSupport.drawer(2, 0).get();
        RecyclerView list = TestSupport.shown(home).getView().findViewById(R.id.postingRecyclerView);
        // awaitRows waits for both postings to load before matching. Truck rows show "ID: " with
        // no space before the colon, while load rows use "ID : ".
        View row = TestSupport.row(TestSupport.awaitRows(list, 2), R.id.txtIDmytruckboard, "ID: " + pune.get("postingId").getAsString());
        // The count is the single interest that b placed on Pune.
        assertEquals("1", Postings.text(row, R.id.txtpeopleinterestedmytruckboard));

        row.findViewById(R.id.imgvwpeopleinterestedmytruckboard).performClick();
        // The interests screen is started for a result, so its intent is captured here and reused
        // in receiveResult to match the answer to the request.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("Pune", ((TruckBoard) asked.intent.getSerializableExtra("truckBoard")).getSource().getC());
        // Robolectric records a started activity but does not launch it, so the test builds each
        // next screen from the captured intent.
        Activity interests = Robolectric.buildActivity(MTP_AllInterestActivity.class, asked.intent).setup().get();
        View interest = TestSupport.awaitRows(interests.findViewById(R.id.bookingRecyclerView), 1).get(0);
        interest.findViewById(R.id.seeDetails).performClick();
        Activity details = Robolectric.buildActivity(MTP_InterestContainerActivity.class,
                shadowOf(interests).getNextStartedActivity()).setup().get();
        assertEquals(3, ((TabLayout) details.findViewById(R.id.tabs)).getTabCount());
        // The posting ID view is not there right after setup, so the test waits for it before
        // reading it.
        await(() -> details.findViewById(R.id.txtPostingid) != null);
        assertEquals(pune.get("postingId").getAsString(), Postings.text(details, R.id.txtPostingid));

        // This is the row captured before details were opened; accepting happens from the
        // interests list, not from the details screen.
        interest.findViewById(R.id.accept).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        // The row is fetched again on each poll rather than kept. The screen shows "Confirm" while
        // the server stores "confirm" in lowercase.
        await(() -> "Confirm".equals(Postings.text(TestSupport.rows(interests.findViewById(R.id.bookingRecyclerView)).get(0), R.id.status)));
        assertEquals("confirm", posting(pune).getAsJsonArray("interested_to").get(0).getAsJsonObject().get("status").getAsString());
        interests.onBackPressed();
        Intent result = shadowOf(interests).getResultIntent();
        // Pressing back leaves a result intent on the interests screen, and an accepted interest
        // must set MTP_INTEREST_ACCEPT to true.
        assertTrue(result.getBooleanExtra(IntentConstants.MTP_INTEREST_ACCEPT, false));
        // Robolectric does not pass results between activities built separately, so the result is
        // delivered to home by hand.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, result);
        await(() -> "BOOKED".equals(Postings.text(TestSupport.row(TestSupport.rows(list), R.id.txtIDmytruckboard,
                "ID: " + pune.get("postingId").getAsString()), R.id.txtVerifiedFTmytruckboard)));

        // Reposting is done from the row that now shows BOOKED.
        TestSupport.row(TestSupport.rows(list), R.id.txtIDmytruckboard, "ID: " + pune.get("postingId").getAsString())
                .findViewById(R.id.txtrepostmytruckboard).performClick();
        // The repost adds a third row to the list, and the toast confirms it.
        TestSupport.awaitRows(list, 3);
        assertEquals(app.getString(R.string.truck_reposted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadPostsRejectAnInterestWithAReasonAndRepost() {
        JsonObject pune = Postings.post(TestSupport.token(a), "load", "Pune");
        // Nagpur is kept so that an interest can be added to it later.
        JsonObject nagpur = Postings.post(TestSupport.token(a), "load", "Nagpur");
        Postings.interest(TestSupport.token(b), pune);
        TestSupport.signIn(a);
        DrawerHomeActivity home = TestSupport.drawer(2, 1).get();
        RecyclerView list = TestSupport.shown(home).getView().findViewById(R.id.postingRecyclerView);
        // Here the interest count text itself is clicked, whereas the truck test clicks the image
        // next to it.
        TestSupport.row(TestSupport.awaitRows(list, 2), R.id.txtIDmyloadboard, "ID : " + pune.get("postingId").getAsString())
                .findViewById(R.id.txtpeopleinterestedmyloadboard).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        Activity interests = Robolectric.buildActivity(MLP_AllInterestActivity.class, asked.intent).setup().get();
        View interest = TestSupport.awaitRows(interests.findViewById(R.id.bookingRecyclerView), 1).get(0);
        interest.findViewById(R.id.seeDetails).performClick();
        Activity details = Robolectric.buildActivity(MLP_InterestDetailsContainerActivity.class,
                shadowOf(interests).getNextStartedActivity()).setup().get();
        assertEquals(3, ((TabLayout) details.findViewById(R.id.tabs)).getTabCount());
        await(() -> details.findViewById(R.id.txtPostingid) != null);
        assertEquals(pune.get("postingId").getAsString(), Postings.text(details, R.id.txtPostingid));

        interest.findViewById(R.id.reject).performClick();
        Dialog reject = ShadowDialog.getLatestDialog();
        // Continue with an empty reason only raises the enter_reject_reason toast, so the test
        // keeps the same dialog, fills in the reason and clicks again.
        reject.findViewById(R.id.btnContinue).performClick();
        assertEquals(app.getString(R.string.enter_reject_reason), ShadowToast.getTextOfLatestToast());
        ((EditText) reject.findViewById(R.id.edt_reject_reason)).setText("Price too low");
        reject.findViewById(R.id.btnContinue).performClick();
        await(() -> "Rejected".equals(Postings.text(TestSupport.rows(interests.findViewById(R.id.bookingRecyclerView)).get(0), R.id.status)));
        // The reason is stored on the server as status_comment of the first interest.
        assertEquals("Price too low", posting(pune).getAsJsonArray("interested_to").get(0).getAsJsonObject().get("status_comment").getAsString());

        // Nagpur gets its interest only after the list has loaded with no interest on it. A count
        // of "1" afterwards therefore shows that the list was read again after the result came in.
        Postings.interest(TestSupport.token(b), nagpur);
        interests.onBackPressed();
        // The result intent is passed on unchecked here, unlike in the truck test.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(interests).getResultIntent());
        await(() -> "1".equals(Postings.text(TestSupport.row(TestSupport.rows(list), R.id.txtIDmyloadboard,
                "ID : " + nagpur.get("postingId").getAsString()), R.id.txtpeopleinterestedmyloadboard)));

        TestSupport.row(TestSupport.rows(list), R.id.txtIDmyloadboard, "ID : " + nagpur.get("postingId").getAsString())
                .findViewById(R.id.txtrepostmyloadboard).performClick();
        TestSupport.awaitRows(list, 3);
    }

    /** The posting as its owner sees it on the server. */
    private JsonObject posting(JsonObject posting) {
        // The posting is read with a's token and filtered by postingId. The first data entry is
        // taken, so an empty answer fails the test with an index error.
        return call("GET", "/api/posting/?postingId=" + posting.get("postingId").getAsString(), TestSupport.token(a), null)
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void truckPostRowReusedForAnotherPostingShowsItsPriceIdAndNoBookedLabel() {
        // No server is needed here: the adapter is given the postings and a list view built in the
        // test.
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // T1 is booked and priced 20000, while T2 has no verified value and is priced 15000. Each
        // posting has one empty interest.
        MyTruckPostRecyclerViewAdapter adapter = new MyTruckPostRecyclerViewAdapter(app, list, Arrays.asList(
                new Gson().fromJson("{postingId: 'T1', verified: 'booked', expected_price: 20000, interested_to: [{}]}", TruckBoard.class),
                new Gson().fromJson("{postingId: 'T2', expected_price: 15000, interested_to: [{}]}", TruckBoard.class)), null);
        // A single holder is bound to position 0 and then to 1, which copies what a recycled row
        // goes through.
        MyTruckPostRecyclerViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // After the rebind, T2's own ID must show and the verified label must be empty, so T1's
        // booked text must not remain.
        assertEquals(Arrays.asList("ID: T2", ""), Arrays.asList(Postings.text(row.itemView, R.id.txtIDmytruckboard),
                Postings.text(row.itemView, R.id.txtVerifiedFTmytruckboard)));
        assertEquals(View.VISIBLE, row.txtExpPricemytruckboard.getVisibility());
        // Only the end of the price text is checked, so any label placed before the amount does
        // not matter.
        assertTrue(row.txtExpPricemytruckboard.getText().toString().endsWith(" 15000"));
    }

    @Test
    public void loadPostRowReusedForAPostingWithoutStatusShowsItsIdAndNoBookedLabel() {
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // The load rows get the same check: L1 is booked and L2 has no status.
        MyLoadPostRecyclerAdapter adapter = new MyLoadPostRecyclerAdapter(app, list, Arrays.asList(
                new Gson().fromJson("{postingId: 'L1', type: 'load', verified: 'booked', interested_to: [{}]}", LoadBoard.class),
                new Gson().fromJson("{postingId: 'L2', type: 'load', interested_to: [{}]}", LoadBoard.class)), null);
        MyLoadBoardRecyclerViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(Arrays.asList("ID : L2", ""), Arrays.asList(Postings.text(row.itemView, R.id.txtIDmyloadboard),
                Postings.text(row.itemView, R.id.txtVerifiedFTmyloadboard)));
    }

    @Test
    public void truckInterestScreensFromANotificationShowNoPostingThatIsGoneOrRefused() {
        TestSupport.signIn(a);
        // A truck booking notification points at a posting ID that the server does not know.
        Intent gone = new Intent(app, MTP_AllInterestActivity.class)
                .putExtra(IntentConstants.FROM, IntentConstants.TRUCK_BOOK_NOTIFICATION)
                .putExtra(IntentConstants.POSTING_ID, "id-gone");
        Robolectric.buildActivity(MTP_AllInterestActivity.class, gone).setup();
        // The request is asynchronous, so the test polls until the general error toast appears.
        await(() -> app.getString(R.string.some_error_occured).equals(ShadowToast.getTextOfLatestToast()));

        // The server refuses an unknown token with 401.
        a.addProperty("token", "expired");
        // The user signs in again with the changed token, so the next screen's requests carry a
        // token the server refuses.
        TestSupport.signIn(a);
        Intent refused = new Intent(app, MTP_SeeDetailsActivity.class)
                .putExtra(IntentConstants.FROM, IntentConstants.TRUCK_OFFER_NOTIFICATION)
                .putExtra(IntentConstants.POSTING_ID, "id-1");
        Activity details = Robolectric.buildActivity(MTP_SeeDetailsActivity.class, refused).setup().get();
        // The end of the request is detected by the latest dialog no longer showing.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // No adapter is ever set on the list, so the refused request leaves the screen without
        // bookings.
        assertNull(((RecyclerView) details.findViewById(R.id.bookingRecyclerView)).getAdapter());
    }
}
