/*
 * Drives the drawer home screen of a signed-in truck owner through Robolectric: it stores a badge
 * count and an advert date before the activity is built, then checks the drawer header, the badge
 * and the advert dialog. The private open helper turns a group and optional child index into a
 * packed position and then a flat list position, clicks it and drains the main looper, so each
 * tap's fragment change or activity start is finished before it is asserted. Fragment entries are
 * checked through the fragment in frame_container; the last three entries and the header are
 * checked through the intents the shadow activity records.
 */
package in.rallenix.home;

import static in.rallenix.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;

import in.rallenix.R;
import in.rallenix.TestSupport;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.activities.ProfileDetailsActivity;
import in.rallenix.activities.TermConditionActivity;
import in.rallenix.fragments.BuySell.BuyGPSFragment;
import in.rallenix.fragments.DirectoryFragment;
import in.rallenix.fragments.HomeFragment;
import in.rallenix.fragments.MyAccountFragment;
import in.rallenix.fragments.MyAdvertisementFragment;
import in.rallenix.fragments.MyLoadPostFragment;
import in.rallenix.fragments.MyTruckPostFragment;
import in.rallenix.fragments.booking.ConfirmedBookingFragment;
import in.rallenix.fragments.booking.PendingBookingFragment;
import in.rallenix.fragments.booking.RejectedBookingsFragment;
import in.rallenix.fragments.mydrivers.DriverFragment;
import in.rallenix.fragments.mydrivers.DriverRegisterFragment;
import in.rallenix.fragments.mytrucks.TruckFragment;
import in.rallenix.fragments.mytrucks.TruckRegisterFragment;
import in.rallenix.utility.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerHomeTest {

    @Test
    public void headerBadgeAdvertAndEveryEntryOpenItsScreen() {
        JsonObject session = TestSupport.signIn("truck_owner", "Asha Rao");
        // The count is stored before the activity is built, because the badge is asserted as "3"
        // straight after setup with no further refresh.
        PreferenceManager.setIntegerPreference(RuntimeEnvironment.getApplication(), "notification_badge_count", 3);
        PreferenceManager.setStringPreference(RuntimeEnvironment.getApplication(), "home_ad_shown_date", "");
        DrawerHomeActivity home = Robolectric.buildActivity(DrawerHomeActivity.class).setup().get();
        ShadowActivity screen = shadowOf(home);
        ExpandableListView list = home.findViewById(R.id.list_slidermenu);
        // The header is position 0 of the HeaderViewListAdapter that wraps the drawer adapter;
        // getView builds it so its name and mobile fields can be read and later clicked.
        View header = ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
        assertEquals("Asha Rao", ((TextView) header.findViewById(R.id.txtUsernameDrawer)).getText().toString());
        // The expected mobile comes from the session signIn returned, so no number is written into
        // the test.
        assertEquals(session.getAsJsonObject("user").get("mobile").getAsString(),
                ((TextView) header.findViewById(R.id.txtUserMobileDrawer)).getText().toString());
        assertEquals("3", ((TextView) home.findViewById(R.id.hotlist_hot)).getText().toString());
        // the home advert of the server is for truck owners too
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The advert is closed through its cross view before any drawer entry is tapped.
        Dialog advert = ShadowDialog.getLatestDialog();
        advert.findViewById(R.id.cross).performClick();

        // Each row is {group, child, expected fragment class}; a child of -1 marks a top-level
        // entry, which open treats like any negative child. For example {1, 2,
        // RejectedBookingsFragment} expands group 1 and taps its third child.
        Object[][] entries = {{0, -1, HomeFragment.class}, {1, 0, ConfirmedBookingFragment.class},
                {1, 1, PendingBookingFragment.class}, {1, 2, RejectedBookingsFragment.class},
                {2, 0, MyTruckPostFragment.class}, {2, 1, MyLoadPostFragment.class},
                {3, 0, DriverFragment.class}, {3, 1, DriverRegisterFragment.class},
                {4, 0, TruckFragment.class}, {4, 1, TruckRegisterFragment.class},
                {5, -1, MyAdvertisementFragment.class}, {6, -1, BuyGPSFragment.class},
                {7, -1, DirectoryFragment.class}, {8, -1, MyAccountFragment.class}};
        for (Object[] entry : entries) {
            open(list, (Integer) entry[0], (Integer) entry[1]);
            // findFragmentById returns the fragment now in frame_container, so each iteration
            // checks the replacement made by that tap.
            assertEquals(entry[2], home.getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass());
        }
        // Groups 9 to 11 start activities instead of swapping fragments; getNextStartedActivity
        // removes each recorded intent, so every check reads the intent of the tap just made.
        open(list, 9, -1);
        Intent help = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, help.getAction());
        assertTrue(help.getDataString().startsWith("tel:"));
        open(list, 10, -1);
        assertEquals(Intent.ACTION_SEND, screen.getNextStartedActivity().getAction());
        open(list, 11, -1);
        assertEquals(TermConditionActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        // The header view is the one built at the start, so its click listener opens the profile
        // screen.
        header.performClick();
        assertEquals(ProfileDetailsActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps a drawer entry: a group, or a child of the group (child >= 0). */
    private static void open(ExpandableListView list, int group, int child) {
        // A group alone is packed with getPackedPositionForGroup; a child needs both indexes, e.g.
        // (3, 1) for the driver register entry.
        long packed = child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                : ExpandableListView.getPackedPositionForChild(group, child);
        if (child >= 0) {
            // A child has no flat position while its group is collapsed, so the group is expanded
            // before getFlatListPosition is asked for it.
            list.expandGroup(group);
        }
        // The click goes through the list's item click listener with no view and id 0; only the
        // flat position matters.
        list.performItemClick(null, list.getFlatListPosition(packed), 0);
        // Idling runs work posted to the main looper, such as fragment transactions, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
