/*
 * Hosts the app's main screen: a toolbar, an expandable navigation drawer and a frame whose
 * content fragment is swapped when drawer entries or the notification action are chosen. onCreate
 * applies the saved locale, registers a local receiver for badge updates, starts a home advert
 * fetch (at most once a day) and an upgrade check, builds twelve drawer group rows and their child
 * lists, wires the listeners and shows the home fragment on first creation. Drawer groups map to
 * screens by fixed index, and a profile header sits above them as list row 0, so group positions
 * are shifted by one when rows are checked or selected. The notification badge count is read from
 * preferences every time the options menu is rebuilt, which the "UPDATE_BADGE" broadcast and each
 * drawer open or close trigger.
 */
package in.rallenix.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.adapter.NavDrawerExpandableListAdapter;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.fragments.BuySell.BuyGPSFragment;
import in.rallenix.fragments.DirectoryFragment;
import in.rallenix.fragments.HomeFragment;
import in.rallenix.fragments.MyAccountFragment;
import in.rallenix.fragments.MyAdvertisementFragment;
import in.rallenix.fragments.MyLoadPostFragment;
import in.rallenix.fragments.MyTruckPostFragment;
import in.rallenix.fragments.UserNotificationFragment;
import in.rallenix.fragments.booking.ConfirmedBookingFragment;
import in.rallenix.fragments.booking.PendingBookingFragment;
import in.rallenix.fragments.booking.RejectedBookingsFragment;
import in.rallenix.fragments.mydrivers.DriverFragment;
import in.rallenix.fragments.mydrivers.DriverRegisterFragment;
import in.rallenix.fragments.mytrucks.TruckFragment;
import in.rallenix.fragments.mytrucks.TruckRegisterFragment;
import in.rallenix.model.NavDrawerItem;
import in.rallenix.response.UpgradeOptionResponse;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import io.fabric.sdk.android.Fabric;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

//This is main parent activity of the app.
public class DrawerHomeActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Being static, this is reachable without an instance of the activity, and it refers to the
     * toolbar of whichever instance ran onCreate most recently.
     */
    public static Toolbar mToolbar;

    /**
     * Static like mToolbar; it holds the profile picture view inside the drawer header of the most
     * recently created instance.
     */
    public static ImageView imgvwprofileImage;
    /**
     * Created only when the server asks for the home notification and the saved user type matches;
     * it stays null otherwise, which onPause checks before touching it.
     */
    private Dialog homenotificationdialog;


    //drawer starts here
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ExpandableListView mDrawerList;
    private TypedArray navMenuIcons;
    private String[] navMenuTitles;

    /**
     * Group index last expanded, or -1 before any group has opened; onGroupExpand uses it to
     * collapse the previous group, so only the newest expanded group stays open.
     */
    private int lastExpandedPosition = -1;


    /**
     * Shared loader singleton; onCreate initialises it with the default configuration before the
     * drawer profile picture is displayed.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Profile picture options: cached in memory and on disk, corners rounded with a 1000-pixel
     * radius, and the default user icon shown while loading, on failure and for an empty URI.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .displayer(new RoundedBitmapDisplayer(1000))
            .showImageForEmptyUri(R.drawable.ico_user)
            .showImageOnFail(R.drawable.ico_user)
            .showImageOnLoading(R.drawable.ico_user).build();
    /**
     * Home notification image options: neither memory nor disk caching, so each display fetches
     * the image again from the server.
     */
    private DisplayImageOptions homeNotificationOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .resetViewBeforeLoading(true).build();

    /**
     * Group rows of the drawer; a row's index here is the group position the click listeners
     * switch on.
     */
    private ArrayList<NavDrawerItem> navDrawerheaderItems;


    /**
     * Child rows keyed by group row; a null value marks a group that has no children.
     */
    private HashMap<NavDrawerItem, ArrayList<NavDrawerItem>> navDrawerlistDataChild;

    /**
     * Retrofit service built in onCreate; only the upgrade check uses it.
     */
    private CommonNetworkService networkService;

    private RelativeLayout progressBar;

    /**
     * Holds this activity rather than the application context, so dialogs built from it can attach
     * to the activity window.
     */
    private Context appContext;


    /**
     * Keeps the last toast returned by CToast when the home notification call reports a non-OK
     * status.
     */
    private Toast toast;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the framework setup first, then plays the enter animation and starts crash
        // reporting before the layout is inflated.
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_main);

        //Initiating the context
        appContext = this;

        // Applies the language stored under the "language" preference to this context's resources.
        Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));

        //Initiating datanetworkService

        networkService = ServiceGenerator.createService(CommonNetworkService.class);

        //Finding the header included here
        mToolbar = (Toolbar) findViewById(R.id.layoutHeader);


        //Message receiver for notification badge count updates
        LocalBroadcastManager.getInstance(this).
                registerReceiver(mMessageReceiver, new IntentFilter("UPDATE_BADGE"));


        // Loading overlay; in this class only the home notification's cancelled-load path changes
        // its visibility.
        progressBar = (RelativeLayout) findViewById(R.id.rl_progressbar);

        // Must come before restoreActionBar, which calls getSupportActionBar and would get null
        // without this.
        setSupportActionBar(mToolbar);

        //Trying server call for home advert
        decideIfToShowHomeAdvert();

        // Asynchronous; the upgrade dialogs can appear later, on top of whatever screen is then
        // showing.
        getUpgradeDecisionFromServer();//About the upgrade option when app is started


        // Must run before the displayImage calls below; the loader refuses to display without a
        // configuration.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        //Marking the user of the app as logged in
        PreferenceManager.setBooleanPreference(appContext, Constant.isLogin, true);

        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        // Icons are read by index in addNavDrawerHeaderItemBasisUserRole, so this typed array must
        // stay open until that method returns; it is recycled right after.
        navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.expandable_drawer_layout);

        mDrawerList = (ExpandableListView) findViewById(R.id.list_slidermenu);
        // Removes the default expand arrows; the adapter draws the rows on its own.
        mDrawerList.setGroupIndicator(null);
        mDrawerList.setChildIndicator(null);

        LayoutInflater inflater = getLayoutInflater();
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_drawer_profile, mDrawerList, false);
        // The header becomes list row 0, which is why every group position is shifted by one when
        // a row is checked or selected.
        mDrawerList.addHeaderView(header, null, true);
        mDrawerList.setGroupIndicator(null);
        mDrawerList.setChildIndicator(null);

        CustomTextView txtHeaderUsername = (CustomTextView) header.findViewById(R.id.txtUsernameDrawer);
        txtHeaderUsername.setText(PreferenceManager.getStringPreferences(appContext, Constant.OWNER_NAME));

        CustomTextView txtHeaderUsermobile = (CustomTextView) header.findViewById(R.id.txtUserMobileDrawer);
        txtHeaderUsermobile.setText(PreferenceManager.getStringPreferences(appContext, Constant.USER_MOBILE));

        //Drawer profile image URI generated here

        imgvwprofileImage = (ImageView) header.findViewById(R.id.imgvwProfileDrawer);

        // An empty preference means no uploaded picture, so the default drawable is shown instead
        // of a server URL.
        String profileImageurl = PreferenceManager.getStringPreferences(appContext, Constant.USER_PROFILE_PIC);
        if (profileImageurl.length() > 0) {
            profileImageurl = "https://app-server.example:3000/api/file/" + profileImageurl;
            // The stored file name is appended to the server file path, and spaces are turned into
            // %20 so the URL stays valid.
            imageLoader.displayImage(profileImageurl.replace(" ", "%20"), (ImageView) header.findViewById(R.id.imgvwProfileDrawer), options);
        } else {
            profileImageurl = "drawable://" + R.drawable.ico_user;
            imageLoader.displayImage(profileImageurl, (ImageView) header.findViewById(R.id.imgvwProfileDrawer), options);
        }

        // Tapping anywhere on the header opens the profile screen through onClick.
        header.findViewById(R.id.nav_drawer_header_container).setOnClickListener(this);

        navDrawerheaderItems = new ArrayList<NavDrawerItem>();
        // Fills the twelve group rows from the title and icon arrays, in the order the group click
        // listener expects.
        addNavDrawerHeaderItemBasisUserRole();


        // Recycle the typed array
        navMenuIcons.recycle();

        // Must run after the group rows exist, because it keys each child list by those row
        // objects.
        prepareNavDrawerListDataBasisUserRole();


        // The adapter gets the application context and reads the shared group list and child map
        // built just above.
        NavDrawerExpandableListAdapter navexpadapter = new NavDrawerExpandableListAdapter(getApplicationContext(),
                navDrawerheaderItems, navDrawerlistDataChild);
        mDrawerList.setAdapter(navexpadapter);

        mDrawerList.setOnChildClickListener(new NavDrawerMenuonChildClickListener());
        mDrawerList.setOnGroupCollapseListener(new NavDrawerMenuonGroupCollapseClickListener());
        mDrawerList.setOnGroupExpandListener(new NavDrawerMenuonGroupExpandClickListener());
        mDrawerList.setOnGroupClickListener(new NavDrawerMenuonGroupClickListener());

        // Both callbacks invalidate the options menu, so onCreateOptionsMenu runs again and
        // redraws the badge count each time the drawer opens or closes.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.app_name, R.string.app_name) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // calling onPrepareOptionsMenu() to show action bar icons
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // calling onPrepareOptionsMenu() to hide action bar icons
                invalidateOptionsMenu();
            }
        };

        // The toggle both animates the toolbar menu icon and receives the drawer's open and close
        // events.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Only on first creation; after a recreation the fragment manager restores the previously
        // shown fragment, and adding home again would stack a second copy.
        if (savedInstanceState == null) {

            displayInitView(0);//Initial home page in the  hierarchy
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate; without it the receiver would keep a reference
        // to the destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

    }

    /**
     * Serves two click sources: the close button of the home notification dialog and the drawer
     * header container.
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.cross:
                // The cross view exists only inside the home notification dialog, so the dialog is
                // non-null whenever this case runs.
                homenotificationdialog.dismiss();

                break;

            case R.id.nav_drawer_header_container:
                intent = new Intent(appContext, ProfileDetailsActivity.class);
                startActivity(intent);
                // Closes the drawer as the profile activity starts, so the drawer is shut when the
                // user comes back.
                mDrawerLayout.closeDrawer(mDrawerList);
                break;


            default:
                break;


        }

    }

    /**
     * With isFragment true it swaps the passed fragment into the content frame and adds the swap
     * to the back stack; with false it only marks the group's row and closes the drawer. A null
     * fragment on the true path is logged, and the drawer stays open.
     */
    private void closeDrawer(Boolean isFragment, Fragment fragmentPassed, int groupPosition) {
        if (isFragment) {
            if (fragmentPassed != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();

                // Since onBackPressed never calls super, the back key shows the exit dialog
                // instead of popping these back stack entries.
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragmentPassed).addToBackStack(null).commit();

                // One is added to step past the header row; for example, group 0 (home) becomes
                // list row 1.
                mDrawerList.setItemChecked(groupPosition+1, true);
                mDrawerList.setSelection(groupPosition+1);
                mDrawerLayout.closeDrawer(mDrawerList);

            } else {
                Log.e("MainActivity", "Error in creating fragment");
            }

        } else {
            mDrawerList.setItemChecked(groupPosition+1, true);
            mDrawerList.setSelection(groupPosition+1);


            mDrawerLayout.closeDrawer(mDrawerList);

        }
    }

    /**
     * Displaying fragment view for selected nav drawer list item
     */
    public void displayInitView(int groupPosition) {
        switch (groupPosition) {
            case 0:
                Fragment fragment = new HomeFragment();
                closeDrawer(true, fragment, groupPosition);
                break;


        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the toolbar's own heading view, since restoreActionBar turns off the action
        // bar's built-in title.
        CustomTextView txt = (CustomTextView) mToolbar.findViewById(R.id.txtHeading);
        txt.setText(title);

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle recompute its icon for the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }


    /**
     * Puts the custom menu icon in the home slot and hides the default title; onCreateOptionsMenu
     * calls it again on each menu rebuild.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.menu);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);


    }

    /**
     * Called again on every invalidateOptionsMenu, so the badge always shows the count saved in
     * preferences at that moment.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        System.out.println("Alex : Invalidating option menu");
        getMenuInflater().inflate(R.menu.main, menu);

        // The notification item uses a custom action view that contains the badge text view.
        final View menu_hotlist = menu.findItem(R.id.notification).getActionView();
        final TextView count = (TextView) menu_hotlist.findViewById(R.id.hotlist_hot);
        count.setVisibility(View.VISIBLE);

        // Other parts of the app write this preference and then send "UPDATE_BADGE" to trigger a
        // redraw.
        final int new_hot_number = PreferenceManager.getIntegerPreferences(this, "notification_badge_count");
        // runOnUiThread runs the block at once when it is already called on the UI thread, as it
        // is here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A zero count hides the badge but keeps its space; for example, a count of 3
                // shows "3".
                if (new_hot_number == 0)
                    count.setVisibility(View.INVISIBLE);
                else {
                    count.setVisibility(View.VISIBLE);
                    count.setText(Integer.toString(new_hot_number));
                }
            }
        });

        // The listener attaches itself to the action view in its constructor, so creating it is
        // enough. A click opens the notification list directly, without changing the drawer
        // selection.
        new MyMenuItemStuffListener(menu_hotlist, "Notification List") {
            @Override
            public void onClick(View v) {
                System.out.println("Sam notifications");

                Fragment fragment = new UserNotificationFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
            }
        };


        restoreActionBar();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Fragment fragment;
        // The toggle consumes taps on the home icon so the drawer opens or closes; the other items
        // fall through to the switch.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            // The action bar home/up action should open or close the drawer.

            return true;
        }

        int id = item.getItemId();

        switch (id) {
            case R.id.notification:

                System.out.println("Alex : Option item click");
                fragment = new UserNotificationFragment();
                // Passes group 0, so the notification screen is shown while list row 1 (home) is
                // marked as selected.
                closeDrawer(true, fragment, 0);

                break;


            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Maps a child row to its screen by group and child index: group 1 holds bookings (confirmed,
     * pending, rejected), 2 holds postings (truck, load), 3 holds drivers (list, register) and 4
     * holds trucks (list, register). Any other pair does nothing.
     */
    private class NavDrawerMenuonChildClickListener implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            Fragment fragment;
            //This is for bookings
            if (groupPosition == 1) {

                if (childPosition == 0) {
                    fragment = new ConfirmedBookingFragment();
                    closeDrawer(true, fragment, groupPosition);
                } else if (childPosition == 1) {
                    fragment = new PendingBookingFragment();
                    closeDrawer(true, fragment, groupPosition);
                } else if (childPosition == 2) {
                    fragment = new RejectedBookingsFragment();
                    closeDrawer(true, fragment, groupPosition);
                }

            } else if (groupPosition == 2) {
                // This is for My truck posting
                if (childPosition == 0) {

                    fragment = new MyTruckPostFragment();
                    closeDrawer(true, fragment, groupPosition);
                }
                else if (childPosition == 1) {

                    fragment = new MyLoadPostFragment();
                    //This is for my load posting
                    closeDrawer(true, fragment, groupPosition);
                }
            } else if (groupPosition == 3) {
                if (childPosition == 0) {
                    fragment = new DriverFragment();
                    closeDrawer(true, fragment, groupPosition);
                }
                else if (childPosition == 1) {
                    fragment = new DriverRegisterFragment();
                    closeDrawer(true, fragment, groupPosition);
                }

            } else if (groupPosition == 4) {
                if (childPosition == 0) {
                    fragment = new TruckFragment();
                    closeDrawer(true, fragment, groupPosition);

                } else if (childPosition == 1) {
                    fragment = new TruckRegisterFragment();
                    closeDrawer(true, fragment, groupPosition);
                }

            }

            // Reports the click as not consumed, so the list still applies its default child click
            // handling.
            return false;
        }
    }

    /**
     * Groups 0 and 5 to 8 swap in a fragment, 9 places a call, 10 opens a share chooser and 11
     * opens the terms screen. Groups 1 to 4 fall to the default case.
     */
    private class NavDrawerMenuonGroupClickListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {


            // Stays null for the call case, which is why that case passes false to closeDrawer.
            Fragment fragment = null;
            switch (groupPosition) {
                case 0:
                    fragment = new HomeFragment();
                    closeDrawer(true, fragment, groupPosition);
                    break;
                case 5:
                    fragment = new MyAdvertisementFragment();
                    closeDrawer(true, fragment, groupPosition);
                    break;
                case 6:
                    fragment = new BuyGPSFragment();
                    closeDrawer(true, fragment, groupPosition);
                    break;
                case 7:
                    fragment = new DirectoryFragment();
                    closeDrawer(true, fragment, groupPosition);
                    break;
                case 8:
                    fragment = new MyAccountFragment();
                    closeDrawer(true, fragment, groupPosition);
                    break;
                case 9: // for help
                    // ACTION_CALL dials directly, which needs the call permission; without it a
                    // SecurityException is thrown and only an error toast is shown.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + "05550100123"));
                    try {
                        startActivity(callIntent);
                        closeDrawer(false, fragment, groupPosition);
                    } catch (SecurityException e) {
                        Toast.makeText(appContext, R.string.some_error_occured, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 10:
                    // The share text ends with the saved owner name, so the recipient sees who
                    // sent the invitation.
                    String Content = "Hi, download TruckMate app on playstore with tons of features. Below is the link :\nhttps://link.example/app\n -" + PreferenceManager.getStringPreferences(appContext, Constant.OWNER_NAME);
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, Content);
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                    // Closes the drawer directly instead of going through closeDrawer, so no row
                    // is marked as checked.
                    mDrawerLayout.closeDrawer(mDrawerList);
                    break;
                case 11:
                    // Starts the terms screen while the drawer stays open behind it.
                    startActivity(new Intent(appContext, TermConditionActivity.class));
                    break;
                default:
                    break;
            }

            // Returning false lets the list carry on with its own expand and collapse handling,
            // which is how groups 1 to 4 open their child lists.
            return false;
        }
    }

    /**
     * Keeps only one group open; for example, with group 1 open, expanding group 3 collapses group
     * 1 and sets lastExpandedPosition to 3.
     */
    private class NavDrawerMenuonGroupExpandClickListener implements ExpandableListView.OnGroupExpandListener {
        @Override
        public void onGroupExpand(int groupPosition) {
            if (lastExpandedPosition != -1
                    && groupPosition != lastExpandedPosition) {
                mDrawerList.collapseGroup(lastExpandedPosition);
            }
            lastExpandedPosition = groupPosition;
            // Marks and scrolls to the expanded group's row, one past its index because of the
            // header.
            mDrawerList.setItemChecked(groupPosition+1, true);
            mDrawerList.setSelection(groupPosition+1);

        }
    }

    /**
     * Only unmarks the row; lastExpandedPosition keeps the collapsed index, so a later expand of
     * another group calls collapse on the already closed group.
     */
    private class NavDrawerMenuonGroupCollapseClickListener implements ExpandableListView.OnGroupCollapseListener {
        @Override
        public void onGroupCollapse(int groupPosition) {
            mDrawerList.setItemChecked(groupPosition+1, false);

        }
    }


    /**
     * Adds twelve rows, indices 0 to 11, pairing each title with the icon at the same index. A
     * missing icon resolves to -1, and a shorter title array would throw
     * ArrayIndexOutOfBoundsException.
     */
    private void addNavDrawerHeaderItemBasisUserRole() {

        navDrawerheaderItems.add(new NavDrawerItem(navMenuTitles[0], navMenuIcons.getResourceId(0, -1)));
        navDrawerheaderItems.add(new NavDrawerItem(navMenuTitles[1], navMenuIcons.getResourceId(1, -1)));
        navDrawerheaderItems.add(new NavDrawerItem(navMenuTitles[2], navMenuIcons.getResourceId(2, -1)));
        navDrawerheaderItems.add(new NavDrawerItem(navMenuTitles[3], navMenuIcons.getResourceId(3, -1)));
        navDrawerheaderItems.add(new NavDrawerItem(navMenuTitles[4], navMenuIcons.getResourceId(4, -1)));
        navDrawerheaderItems.add(new NavDrawerItem(navMenuTitles[5], navMenuIcons.getResourceId(5, -1)));
        navDrawerheaderItems.add(new NavDrawerItem(navMenuTitles[6], navMenuIcons.getResourceId(6, -1)));
        navDrawerheaderItems.add(new NavDrawerItem(navMenuTitles[7], navMenuIcons.getResourceId(7, -1)));
        navDrawerheaderItems.add(new NavDrawerItem(navMenuTitles[8], navMenuIcons.getResourceId(8, -1)));
        navDrawerheaderItems.add(new NavDrawerItem(navMenuTitles[9], navMenuIcons.getResourceId(9, -1)));
        navDrawerheaderItems.add(new NavDrawerItem(navMenuTitles[10], navMenuIcons.getResourceId(10, -1)));
        navDrawerheaderItems.add(new NavDrawerItem(navMenuTitles[11], navMenuIcons.getResourceId(11, -1)));
    }

    private void prepareNavDrawerListDataBasisUserRole() {

        // Child titles come from separate arrays; their order must match the child indices the
        // child click listener checks.
        String[] navDrawerMyBookingsItems = getResources().getStringArray(R.array.nav_drawer_my_bookings_items);
        String[] navDrawerMyPostingsItems = getResources().getStringArray(R.array.nav_drawer_my_postings_items);
        String[] navDrawerMyDriversItems = getResources().getStringArray(R.array.nav_drawer_my_drivers_items);
        String[] navDrawerMyTrucksItems = getResources().getStringArray(R.array.nav_drawer_my_trucks_items);
        getResources().getStringArray(R.array.nav_drawer_buysell_items);


        // Every count string starts and stays at "0"; nothing in this method fetches real counts.
        String myTruckPostingCount = String.valueOf(0);
        String myLoadPostingCount = String.valueOf(0);
        String myPendingBookingCount = String.valueOf(0);
        String myConfirmedBookingCount = String.valueOf(0);
        String myRejectedBookingCount = String.valueOf(0);
        String myDriverCount = String.valueOf(0);
        String myTruckCount = String.valueOf(0);

        navDrawerlistDataChild = new HashMap<NavDrawerItem, ArrayList<NavDrawerItem>>();
        // Home has no children; a null entry marks a group without a child list.
        navDrawerlistDataChild.put(navDrawerheaderItems.get(0), null);

        //Working in editing the list for navDrawer departments
        ArrayList<NavDrawerItem> myBookings = new ArrayList<NavDrawerItem>();
        // Insertion order fixes the child index: 0 confirmed, 1 pending, 2 rejected, matching
        // onChildClick for group 1.
        myBookings.add(0, new NavDrawerItem(navDrawerMyBookingsItems[0], 0, true, myConfirmedBookingCount));
        myBookings.add(1, new NavDrawerItem(navDrawerMyBookingsItems[1], 0, true, myPendingBookingCount));
        myBookings.add(2, new NavDrawerItem(navDrawerMyBookingsItems[2], 0, true, myRejectedBookingCount));
        navDrawerlistDataChild.put(navDrawerheaderItems.get(1), myBookings);
        //End 1 Child here for my bookings
        ArrayList<NavDrawerItem> myPostings = new ArrayList<NavDrawerItem>();
        myPostings.add(0, new NavDrawerItem(navDrawerMyPostingsItems[0], 0, true, myTruckPostingCount));
        myPostings.add(1, new NavDrawerItem(navDrawerMyPostingsItems[1], 0, true, myLoadPostingCount));

        // adding child data end here
        navDrawerlistDataChild.put(navDrawerheaderItems.get(2), myPostings);
        ArrayList<NavDrawerItem> myDrivers = new ArrayList<NavDrawerItem>();
        // Index 0 opens the driver list and index 1 the register form; the register row is built
        // with false and a literal "0" rather than a count variable.
        myDrivers.add(0, new NavDrawerItem(navDrawerMyDriversItems[0], 0, true, myDriverCount));
        myDrivers.add(1, new NavDrawerItem(navDrawerMyDriversItems[1], 0, false, "0"));
        //Adding child end here for my drivers
        navDrawerlistDataChild.put(navDrawerheaderItems.get(3), myDrivers);

        //Child view ends here
        //Now starting the child view for my trucks
        ArrayList<NavDrawerItem> myTrucks = new ArrayList<NavDrawerItem>();
        // Same layout as drivers: index 0 opens the truck list and index 1 the register form.
        myTrucks.add(0, new NavDrawerItem(navDrawerMyTrucksItems[0], 0, true, myTruckCount));
        myTrucks.add(1, new NavDrawerItem(navDrawerMyTrucksItems[1], 0, false, "0"));
        navDrawerlistDataChild.put(navDrawerheaderItems.get(4), myTrucks);

        //no children list is going to be in the buy sell section and rest others
        navDrawerlistDataChild.put(navDrawerheaderItems.get(5), null);
        navDrawerlistDataChild.put(navDrawerheaderItems.get(6), null);
        navDrawerlistDataChild.put(navDrawerheaderItems.get(7), null);
        navDrawerlistDataChild.put(navDrawerheaderItems.get(8), null);
        navDrawerlistDataChild.put(navDrawerheaderItems.get(9), null);
        navDrawerlistDataChild.put(navDrawerheaderItems.get(10), null);
        navDrawerlistDataChild.put(navDrawerheaderItems.get(11), null);


    }


    /**
     * Replaces the default back handling completely: super is never called, so the back key always
     * asks before closing this activity.
     */
    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        // Finishes with the reverse slide animation; choosing no just dismisses
                        // the dialog.
                        finish();
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                    }
                }).create().show();

    }

    /**
     * Helper for a custom menu action view. Its constructor attaches the object as the view's
     * click and long-click listener, subclasses supply onClick, and a long press shows the hint
     * text as a toast placed near the view.
     */
    abstract static class MyMenuItemStuffListener implements View.OnClickListener, View.OnLongClickListener {
        private String hint;
        private View view;

        MyMenuItemStuffListener(View view, String hint) {
            this.view = view;
            this.hint = hint;
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        abstract public void onClick(View v);

        @Override
        public boolean onLongClick(View v) {
            final int[] screenPos = new int[2];
            final Rect displayFrame = new Rect();
            view.getLocationOnScreen(screenPos);
            view.getWindowVisibleDisplayFrame(displayFrame);
            final Context context = view.getContext();
            final int width = view.getWidth();
            final int height = view.getHeight();
            // Vertical centre of the view on screen, used to choose between placing the toast near
            // the top or at the bottom.
            final int midy = screenPos[1] + height / 2;
            final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            Toast cheatSheet = Toast.makeText(context, hint, Toast.LENGTH_SHORT);
            // A centre above the visible frame's height counts as top. For example, with a screen
            // width of 1080, a view at x 980 and a width of 100, the right offset is 1080 - 980 -
            // 50 = 50, so the toast's right edge lines up with the view's centre, one view height
            // down from the top.
            if (midy < displayFrame.height()) {
                // Show along the top; follow action buttons
                cheatSheet.setGravity(Gravity.TOP | Gravity.RIGHT,
                        screenWidth - screenPos[0] - width / 2, height);
            } else {
                // Show along the bottom center
                cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
            }
            cheatSheet.show();
            return true;
        }
    }

    /**
     * Runs when the "UPDATE_BADGE" local broadcast arrives; invalidating the menu makes
     * onCreateOptionsMenu read the new count from preferences.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            System.out.println("Alex : Badge Update");
            invalidateOptionsMenu();
        }
    };

    //Server call for displaying the home notification
    private void fetchHomeNotificationServer() {

        // Sends a GET request and parses the reply as JSON. A null object, as on a network
        // failure, makes the callback do nothing.
        AQuery aq = new AQuery(appContext);
        String url = "https://app-server.example:3000/api/homenotifimage/API_KEY_PLACEHOLDER/";
        aq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jObj, AjaxStatus status) {

                if (jObj != null) {

                    try {
                        // Needs status, show, imagePath and types; a missing key makes getString
                        // or getJSONObject throw, and the catch below only logs it.
                        if (jObj.getString("status").equalsIgnoreCase("OK")) {

                            String show = jObj.getString("show");
                            String homeNotificationImagePath = jObj.getString("imagePath");
                            JSONObject types = jObj.getJSONObject("types");
                            showHomeNotification(homeNotificationImagePath, show, types);


                        } else {

                            // A reply whose status is not OK only shows a network toast, and the
                            // notification is skipped.
                            toast = CToast.show(appContext, R.string.check_network, Toast.LENGTH_LONG);

                            //Home notification is not going to be shown in this case

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }


        });

    }


    //Code for displaying the home notification
    private void showHomeNotification(String path, String showfromserver, JSONObject types) {


        // The dialog is considered only when the server's show flag equals "YES" in any letter
        // case.
        if (showfromserver.equalsIgnoreCase("YES")) {
            boolean toshowtouser = false;


            // Only the values of types are compared with the saved user type, case-insensitively,
            // and the keys are ignored. For example, values "owner" and "driver" with a saved type
            // "Driver" match on the second value.
            Iterator<String> typeIterator = types.keys();
            //iterate through the types obtained from server
            try {

                while (typeIterator.hasNext()) {
                    if (PreferenceManager.getStringPreferences(appContext, Constant.USER_TYPE).equalsIgnoreCase(types.getString(typeIterator.next()))) {
                        toshowtouser = true;
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (toshowtouser) {
                // Built here but not shown yet; show happens in onLoadingComplete, so a failed
                // image never opens an empty dialog.
                homenotificationdialog = new Dialog(appContext);
                homenotificationdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                homenotificationdialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent
                );
                homenotificationdialog.setContentView(R.layout.dialog_home_notification);
                homenotificationdialog.setCancelable(true);

                ImageView imgvw = (ImageView) homenotificationdialog.findViewById(R.id.image);

                String url = "https://app-server.example:3000/api/file/" + path;
                url = url.replace(" ", "%20");

                // The close button goes through the activity's onClick, which dismisses this
                // dialog.
                homenotificationdialog.findViewById(R.id.cross).setOnClickListener(this);
                // Fills the whole window; the transparent background set above keeps the area
                // around the image see-through.
                homenotificationdialog.getWindow().setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                //The dialog is shown only once the image has loaded
                imageLoader.displayImage(url, imgvw, homeNotificationOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // The image could not load, so the dialog, which was never shown, is
                        // dismissed and the shown date is left unchanged, allowing a retry on the
                        // next start.
                        homenotificationdialog.dismiss();

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        Date date = new Date() ;
                        // Same MM/dd/yyyy pattern as decideIfToShowHomeAdvert, which compares the
                        // saved value against today's date as plain text.
                        DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

                        String stringDateCurr = formatter.format(date).trim();

                        // Saved before showing, so any later onCreate on the same day skips the
                        // server call.
                        PreferenceManager.setStringPreference(appContext,"home_ad_shown_date",stringDateCurr);

                        homenotificationdialog.show();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        // Reached when the load is cancelled, as onPause can do; the dialog is not
                        // shown in this case.
                        progressBar.setVisibility(View.GONE);

                    }
                });


            }

        }


    }

    //The home advert is fetched at most once a day
    private void decideIfToShowHomeAdvert(){
        // Builds today's date in MM/dd/yyyy so it can be compared as text with the date saved when
        // the advert was last shown.
        Date date = new Date() ;
        DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

        String stringDateCurr = formatter.format(date).trim();

        String savedstringDate = PreferenceManager.getStringPreferences(appContext,"home_ad_shown_date").trim();

        // An empty saved value or a different day leads to a fetch; a match on today's date skips
        // it, and the branch is left empty on purpose.
        if(savedstringDate.length()>0&&savedstringDate.equalsIgnoreCase(stringDateCurr)){

        }else{
            fetchHomeNotificationServer();

        }
    }

    //Called when an app needs to be update
    private void forceUpgradeDialogShow()
    {
        //create dialog and show that user should update the application
        final Dialog dialogForceUpgrade = Util.createDialog(appContext,R.layout.dialog_force_upgrade);
        // Not cancelable, so back or an outside tap cannot dismiss it; the only way out is the
        // update button.
        dialogForceUpgrade.setCancelable(false);
        dialogForceUpgrade.findViewById(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page for this package, then closes the dialog and finishes the
                // activity.
                String appPackageName = getApplicationContext().getPackageName();
                Util.launchPlayStoreLinkToApp(appContext, appPackageName);
                dialogForceUpgrade.dismiss();
                finish();

            }
        });

        dialogForceUpgrade.show();


    }

    /**
     * Unlike the forced dialog, "not now" dismisses this one and the user continues in the app.
     */
    private void recommendUpgradeDialogShow()
    {
        new AlertDialog.Builder(this)
                .setTitle(R.string.upgrade_available)
                .setMessage(R.string.txt_upgrade_available_recommend)
                .setNegativeButton(R.string.not_now, null)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                      //User wants to play with new version
                        String appPackageName = getApplicationContext().getPackageName();
                        Util.launchPlayStoreLinkToApp(appContext, appPackageName);
                    }
                }).create().show();
    }
    private void getUpgradeDecisionFromServer(){
        //get the response if app needs to be upgraded
        Call<UpgradeOptionResponse> call = networkService.getUpgradeOptions();
        // enqueue runs the call in the background and reports the result through this callback
        // later.
        call.enqueue(new Callback<UpgradeOptionResponse>() {
            @Override
            public void onResponse(Response<UpgradeOptionResponse> response, Retrofit retrofit) {

                // A missing body or a non-OK status skips the check entirely, and no dialog
                // appears.
                if(response.body() != null && response.body().getStatus().equalsIgnoreCase("OK")){
                    Log.d("DHA upgrade call succss","Hurray");
                    String appVersionServer = response.body().getCurrAppVersion().trim();
                    Log.d("Server app version",appVersionServer);
                    String currAppVersion="2.1.8";
                    Log.d("Device app version",currAppVersion);
                    Boolean toforceupgrade = response.body().getForceUpgrade();
                    Boolean toRecommendUpgrade = response.body().getRecommendUpgrade();
                    // Compares by string equality only, so any mismatch with the server's value
                    // counts as an upgrade case, whichever version is newer.
                    if (!currAppVersion.equalsIgnoreCase(appVersionServer)) {
                        // The force flag is checked first; the recommendation is used only when
                        // force is false.
                        if(toforceupgrade){
                            forceUpgradeDialogShow();
                        }else if(toRecommendUpgrade){
                            recommendUpgradeDialogShow();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed call is only logged, and the app goes on without an upgrade prompt.
                Log.d("DHA upgrade call failed","Oh no");
            }
        });
    }

    @Override
    protected void onStop(){
        super.onStop();

    }


    /**
     * Cancels the image display task still bound to the home notification's image view, so a load
     * does not finish into the dialog while the activity is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (homenotificationdialog!=null) {

            ImageView imgvw = (ImageView) homenotificationdialog.findViewById(R.id.image);
            imageLoader.cancelDisplayTask(imgvw);
        }
    }


}
