/*
 * Checks the three booking lists of the drawer, their detail screens, the billing flow and error
 * handling against the server that TestSupport and Postings call. Each test builds its data for a
 * fresh customer a and truck owner b, usually signing in as b afterwards. Detail screens are
 * opened either from the intent a list row started or from a notification-style intent holding
 * FROM and an id, which the private push helper builds for confirmed bookings. Adapter tests bind
 * a full item and then a sparse one into one view holder, and token tests replace the token with
 * one the server refuses and check the empty list, the error toast or the closing screen.
 */
package in.rallenix.postings;

import static in.rallenix.TestSupport.await;
import static in.rallenix.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.TestSupport;
import in.rallenix.activities.ConfirmedBookingDetailsContainerActivity;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.activities.PayUMoneyActivity2;
import in.rallenix.activities.PendingBookingActivity;
import in.rallenix.activities.PendingBookingDetailsContainerActivity;
import in.rallenix.activities.RejectedBookingActivity;
import in.rallenix.adapter.booking.ConfirmedBookingAdapter;
import in.rallenix.adapter.booking.PendingBookingAdapter;
import in.rallenix.adapter.booking.RejectedBookingAdapter;
import in.rallenix.customviews.CustomRecyclerView;
import in.rallenix.model.booking.BookingData;
import in.rallenix.response.PauMoneyHash;
import in.rallenix.utility.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** My bookings (confirmed, pending, rejected) and paying for a booking. */
@RunWith(RobolectricTestRunner.class)
public class BookingsTest {
    /**
     * JUnit makes a new instance for each test method, so these fields create two new users per
     * test and no test sees another's bookings.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final JsonObject a = TestSupport.newUser("customer", "Asha Rao");
    private final JsonObject b = TestSupport.newUser("truck_owner", "Bala Singh");

    @Test
    public void confirmedBookingsListAndOpenWithBillingTabAlsoFromPush() {
        // Two deals give the list two rows, so the wanted one has to be picked by its ID text
        // rather than by position.
        String first = Postings.deal(a, b, "Pune").get("bookingId").getAsString();
        String second = Postings.deal(a, b, "Nashik").get("bookingId").getAsString();
        TestSupport.signIn(b);
        // The arguments follow the drawer's group and child numbering, where group 1, child 0 is
        // the confirmed bookings list.
        DrawerHomeActivity home = TestSupport.drawer(1, 0).get();
        List<View> rows = TestSupport.awaitRows(list(home), 2);
        // The row helper picks the row whose ID field reads the given text, so list order does not
        // matter.
        TestSupport.row(rows, R.id.txtIDCBF, "ID: " + first).findViewById(R.id.txtseedetailsCBF).performClick();
        // Robolectric records started activities without launching them, so the recorded intent is
        // replayed into a new details activity.
        Activity details = Robolectric.buildActivity(ConfirmedBookingDetailsContainerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TabLayout tabs = details.findViewById(R.id.tabs);
        // A confirmed booking has four tabs with Billing last, unlike a rejected one, which has
        // three.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Billing", tabs.getTabAt(3).getText().toString());

        Activity pushed = push(second);
        // The push screen loads its booking asynchronously, so the booking id view is awaited
        // before it is read.
        await(() -> pushed.findViewById(R.id.bookingidCBDF) != null);
        assertEquals(second, Postings.text(pushed, R.id.bookingidCBDF));
    }

    @Test
    public void pendingBookingsListAndOpenAlsoFromPush() {
        // Each interest is b's answer to a new truck posting of a; the returned object carries
        // both the postingId and the interestId.
        JsonObject first = Postings.interest(TestSupport.token(b), Postings.post(TestSupport.token(a), "truck", "Pune"));
        JsonObject second = Postings.interest(TestSupport.token(b), Postings.post(TestSupport.token(a), "truck", "Nagpur"));
        TestSupport.signIn(b);
        DrawerHomeActivity home = TestSupport.drawer(1, 1).get();
        List<View> rows = TestSupport.awaitRows(list(home), 2);
        TestSupport.row(rows, R.id.txtIDPBF, "ID: " + first.get("postingId").getAsString())
                .findViewById(R.id.txtseedetailsPBF).performClick();
        Activity details = Robolectric.buildActivity(PendingBookingDetailsContainerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> details.findViewById(R.id.bookingidCBDF) != null);
        // The details screen shows the interest id in this field, while the list row showed the
        // posting id.
        assertEquals(first.get("interestId").getAsString(), Postings.text(details, R.id.bookingidCBDF));

        Intent push = new Intent(app, PendingBookingDetailsContainerActivity.class)
                .putExtra(IntentConstants.FROM, IntentConstants.PENDING_BOOKING_NOTIFICATION)
                .putExtra(IntentConstants.INTEREST_ID, second.get("interestId").getAsString());
        Activity pushed = Robolectric.buildActivity(PendingBookingDetailsContainerActivity.class, push).setup().get();
        await(() -> pushed.findViewById(R.id.bookingidCBDF) != null);
        assertEquals(second.get("interestId").getAsString(), Postings.text(pushed, R.id.bookingidCBDF));
    }

    @Test
    public void rejectedBookingsListOpensOneWithoutBillingAndNotificationOpensOne() {
        JsonObject first = Postings.interest(TestSupport.token(b), Postings.post(TestSupport.token(a), "load", "Pune"));
        // Both of b's interests are answered by a with a reason; only the first is kept to be
        // found later.
        Postings.answer(TestSupport.token(a), first, "Load already gone");
        Postings.answer(TestSupport.token(a), Postings.interest(TestSupport.token(b), Postings.post(TestSupport.token(a), "load", "Nagpur")), "No");
        TestSupport.signIn(b);
        DrawerHomeActivity home = TestSupport.drawer(1, 2).get();
        TestSupport.row(TestSupport.awaitRows(list(home), 2), R.id.txtIDRBF, "ID: " + first.get("postingId").getAsString())
                .findViewById(R.id.txtseedetailsRBF).performClick();
        // A rejected booking opens the same container activity as a confirmed one, but with no
        // Billing tab.
        Activity details = Robolectric.buildActivity(ConfirmedBookingDetailsContainerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TabLayout tabs = details.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(2);
        // Idling lets the tab selection follow the pager before the selected tab is read; page 2,
        // the last one here, is Vehicle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Vehicle", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        Intent notification = new Intent(app, RejectedBookingActivity.class)
                .putExtra(IntentConstants.FROM, IntentConstants.REJECTED_BOOKING_NOTIFICATION)
                .putExtra(IntentConstants.INTEREST_ID, first.get("interestId").getAsString());
        // Opened from a notification with one interest id, the rejected screen lists exactly that
        // booking in one row.
        Activity rejected = Robolectric.buildActivity(RejectedBookingActivity.class, notification).setup().get();
        List<View> rows = TestSupport.awaitRows(rejected.findViewById(R.id.bookingRecyclerView), 1);
        assertEquals("ID: " + first.get("postingId").getAsString(), Postings.text(rows.get(0), R.id.txtIDRBF));
    }

    @Test
    public void billingTabChecksTheAmountAndOpensThePaymentPageWhichEndsUnpaid() {
        JsonObject deal = Postings.deal(a, b, "Pune");
        TestSupport.signIn(b);
        Activity details = push(deal.get("bookingId").getAsString());
        ViewPager pager = details.findViewById(R.id.pager);
        // The pager gets its adapter only after the booking has loaded; the billing page is chosen
        // after that.
        await(() -> pager.getAdapter() != null);
        // Page 3 is the Billing tab seen in the first test.
        pager.setCurrentItem(3);
        await(() -> details.findViewById(R.id.amountToPay) != null);
        ((EditText) details.findViewById(R.id.amountToPay)).setText("1500");
        ((EditText) details.findViewById(R.id.reenteramountToPay)).setText("1600");
        details.findViewById(R.id.txtPayNow).performClick();
        // Amounts that differ, 1500 against 1600, stop at a toast before any confirmation dialog.
        assertEquals(app.getString(R.string.amnt_unequal), ShadowToast.getTextOfLatestToast());

        ((EditText) details.findViewById(R.id.reenteramountToPay)).setText("1500");
        details.findViewById(R.id.txtPayNow).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // return it after the wait.
        await(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent pay = shadowOf(details).getNextStartedActivity();
        PauMoneyHash hash = (PauMoneyHash) pay.getSerializableExtra(IntentConstants.PAYU_HASHOBJ);
        // The hash object sent to the payment page carries the typed 1500 as a double, compared
        // with no tolerance.
        assertEquals(1500.0, hash.getOPayUMoney().getOPUM().getAmount(), 0);

        // The payment page logs the string it posts under the tag MainActivity, which is how the
        // sent amount and hash are checked.
        Robolectric.buildActivity(PayUMoneyActivity2.class, pay).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.startsWith("poststring")
                && l.msg.contains("amount=1500.0") && l.msg.contains("hash=" + hash.getOPayUMoney().getOPUM().getHash())));
        // The payment page never finishes in the test, so the server still marks the posting's
        // payment unpaid.
        JsonObject posting = call("GET", "/api/posting/?postingId=" + deal.get("postingId").getAsString(), TestSupport.token(a), null)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("unpaid", posting.getAsJsonObject("payment_posting").get("status").getAsString());
    }

    private static RecyclerView list(DrawerHomeActivity home) {
        // The list is found in whatever fragment the drawer currently shows.
        return TestSupport.shown(home).getView().findViewById(R.id.bookingRecyclerView);
    }

    /** The screen a confirmed-booking push opens. */
    private Activity push(String bookingId) {
        // FROM and CONFIRMED_BOOKING_ID are the extras a confirmed-booking notification carries,
        // so the screen loads that booking itself.
        Intent push = new Intent(app, ConfirmedBookingDetailsContainerActivity.class)
                .putExtra(IntentConstants.FROM, IntentConstants.CONFIRMED_BOOKING_NOTIFICATION)
                .putExtra(IntentConstants.CONFIRMED_BOOKING_ID, bookingId);
        return Robolectric.buildActivity(ConfirmedBookingDetailsContainerActivity.class, push).setup().get();
    }

    @Test
    public void bookingRowsReusedForABookingWithoutTypeIdOrStatusShowNoneOfTheLastOne() {
        CustomRecyclerView list = new CustomRecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // Gson reads these strings leniently, so unquoted names and single quotes are accepted;
        // the second item keeps only a price.
        ConfirmedBookingAdapter confirmed = new ConfirmedBookingAdapter(app, bookings(
                "{bookingId: 'B1', post_type: 'load', status: 'confirmed', accept_price: 1500}", "{accept_price: 900}"), list);
        ConfirmedBookingAdapter.ViewHolder c = confirmed.onCreateViewHolder(list, 0);
        confirmed.onBindViewHolder(c, 0);
        confirmed.onBindViewHolder(c, 1);
        // After the sparse item is bound, ID and type are blank and the status falls back to
        // "Status: N/A" instead of the first item's values.
        assertEquals(Arrays.asList("", "", "Status: N/A"), Arrays.asList(Postings.text(c.itemView, R.id.txtIDCBF),
                Postings.text(c.itemView, R.id.txttypeCBF), Postings.text(c.itemView, R.id.txtstatusCBF)));
        // Only the ending is compared, so whatever precedes the price does not matter; the 1500 of
        // the first item must be gone.
        assertTrue(Postings.text(c.itemView, R.id.txtExpectedPriceCBF).endsWith(" 900"));

        PendingBookingAdapter pending = new PendingBookingAdapter(app, bookings(
                "{postingId: 'P1', type: 'truck', verified: 'pending', status: 'pending'}", "{}"), list);
        PendingBookingAdapter.ViewHolder p = pending.onCreateViewHolder(list, 0);
        pending.onBindViewHolder(p, 0);
        pending.onBindViewHolder(p, 1);
        assertEquals(Arrays.asList("", "", "Status: N/A"), Arrays.asList(Postings.text(p.itemView, R.id.txtIDPBF),
                Postings.text(p.itemView, R.id.txttypePBF), Postings.text(p.itemView, R.id.txtstatusPBF)));

        RejectedBookingAdapter rejected = new RejectedBookingAdapter(app, bookings(
                "{postingId: 'P1', type: 'load', verified: 'rejected'}", "{}"), list);
        RejectedBookingAdapter.ViewHolder r = rejected.onCreateViewHolder(list, 0);
        rejected.onBindViewHolder(r, 0);
        rejected.onBindViewHolder(r, 1);
        assertEquals(Arrays.asList("", "", "Status: N/A"), Arrays.asList(Postings.text(r.itemView, R.id.txtIDRBF),
                Postings.text(r.itemView, R.id.txttypeRBF), Postings.text(r.itemView, R.id.txtstatusRBF)));
    }

    private static List<BookingData> bookings(String... json) {
        // Items keep the order of the strings, so string i becomes adapter position i.
        List<BookingData> list = new ArrayList<>();
        for (String j : json) {
            list.add(new Gson().fromJson(j, BookingData.class));
        }
        return list;
    }

    @Test
    public void bookingScreensWithAnExpiredTokenShowNoBooking() {
        // The server refuses an unknown token with 401.
        b.addProperty("token", "expired");
        // The altered b is stored as the session, so every booking request below carries the
        // refused token.
        TestSupport.signIn(b);
        // One intent is reused for both screens, with setClass pointing it at each in turn; only
        // INTEREST_ID is set.
        Intent open = new Intent().putExtra(IntentConstants.INTEREST_ID, "id-1");
        for (Class<? extends Activity> screen : Arrays.asList(PendingBookingActivity.class, RejectedBookingActivity.class)) {
            Activity bookings = Robolectric.buildActivity(screen, open.setClass(app, screen)).setup().get();
            // The latest dialog is expected to be the loading dialog; once it closes, a null
            // adapter shows the failed request set no list.
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(((RecyclerView) bookings.findViewById(R.id.bookingRecyclerView)).getAdapter());
        }

        Intent pending = new Intent(app, PendingBookingDetailsContainerActivity.class)
                .putExtra(IntentConstants.FROM, IntentConstants.PENDING_BOOKING_NOTIFICATION)
                .putExtra(IntentConstants.INTEREST_ID, "id-1");
        Robolectric.buildActivity(PendingBookingDetailsContainerActivity.class, pending).setup();
        // The pending details screen reports the refused request with the generic error toast.
        await(() -> app.getString(R.string.some_error_occured).equals(ShadowToast.getTextOfLatestToast()));
        Activity confirmed = push("id-1");
        // The confirmed details screen finishes itself when its booking cannot be loaded.
        await(confirmed::isFinishing);
    }

    @Test
    public void vehicleTabShowsTheTruckCapacityInTons() {
        JsonObject posting = Postings.post(TestSupport.token(a), "truck", "Pune");
        // The interest is built by hand so its driver details carry a truck type with capacity 9,
        // then posted by b directly.
        JsonObject truckType = new JsonObject();
        truckType.addProperty("capacity", 9);
        JsonObject driver = new JsonObject();
        driver.add("truckType", truckType);
        JsonArray drivers = new JsonArray();
        drivers.add(driver);
        JsonObject interest = new JsonObject();
        interest.addProperty("postingId", posting.get("postingId").getAsString());
        interest.add("truck_driver_details", drivers);
        call("POST", "/api/customer_interest/", TestSupport.token(b), interest);
        // The new interestId is looked up by posting id, since only it opens the details screen.
        String interestId = call("GET", "/api/customer_interest/?postingId=" + posting.get("postingId").getAsString(),
                TestSupport.token(b), null).getAsJsonArray("data").get(0).getAsJsonObject().get("interestId").getAsString();
        TestSupport.signIn(b);
        Intent push = new Intent(app, PendingBookingDetailsContainerActivity.class)
                .putExtra(IntentConstants.FROM, IntentConstants.PENDING_BOOKING_NOTIFICATION)
                .putExtra(IntentConstants.INTEREST_ID, interestId);
        Activity details = Robolectric.buildActivity(PendingBookingDetailsContainerActivity.class, push).setup().get();
        ViewPager pager = details.findViewById(R.id.pager);
        await(() -> pager.getAdapter() != null);
        pager.setCurrentItem(2);
        await(() -> details.findViewById(R.id.truck_capacity) != null);
        // The capacity 9 is shown as a double with a unit, so the tab reads "9.0 tons".
        assertEquals("9.0 tons", Postings.text(details, R.id.truck_capacity));
    }

    @Test
    public void bookingListsShowAnErrorWhenTheServerRefusesTheToken() {
        TestSupport.signIn(b);
        // The home screen is built with the good token first, so its own board request succeeds.
        DrawerHomeActivity home = Robolectric.buildActivity(DrawerHomeActivity.class).setup().get();
        // The home board has asked with the good token; the server refuses an unknown one.
        PreferenceManager.setStringPreference(app, Constant.USER_TOKEN, "expired");
        ExpandableListView menu = home.findViewById(R.id.list_slidermenu);
        // Group 1 is expanded so its three children get flat positions to click.
        menu.expandGroup(1);
        for (int child = 0; child < 3; child++) {
            // Toasts are reset each time so every entry's assertion reads its own toast, not the
            // previous one.
            ShadowToast.reset();
            menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, child)), 0);
            shadowOf(Looper.getMainLooper()).idle();
            // The fragment just shown is read again after each click, since each entry replaces
            // the previous fragment.
            View screen = TestSupport.shown(home).getView();
            await(() -> screen.findViewById(R.id.rl_progressbar).getVisibility() == View.GONE);
            assertEquals(app.getString(R.string.some_error_occured), ShadowToast.getTextOfLatestToast());
        }
    }
}
