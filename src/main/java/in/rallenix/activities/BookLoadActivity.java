/*
 * Runs the screen where a user books a posted load. It shows the load's details and lets the user
 * attach truck and driver pairs. It then checks the contact and price fields, asks for
 * confirmation and sends an OfferLoadVO booking request. The load comes either from an intent
 * extra or from a request by posting id, and it must be in mLoadBoard before setInitialView fills
 * the views. Truck and driver lists load in the background and feed AddTruckDialog, whose result
 * comes back through finish(TruckDriverVO). Each chosen pair is kept in a list whose indexes match
 * the child views of the truck and driver container. All network callbacks share one progress
 * overlay.
 */
package in.rallenix.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomButton;
import in.rallenix.customviews.CustomEditText;
import in.rallenix.dialog.AddTruckDialog;
import in.rallenix.model.Driver;
import in.rallenix.model.LoadBoard;
import in.rallenix.model.LoadBoardApiResponse;
import in.rallenix.model.OfferLoadVO;
import in.rallenix.model.OfferResponse;
import in.rallenix.model.Truck;
import in.rallenix.model.TruckDriverVO;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.services.DriverApiService;
import in.rallenix.services.TruckApiService;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Acts as the click listener for its own views and for each added truck and driver row, and
 * receives the dialog's chosen pair through OnMyDialogResult.
 */
public class BookLoadActivity extends AppCompatActivity implements View.OnClickListener, AddTruckDialog.OnMyDialogResult {

    /**
     * Pairs chosen so far; entry i always matches child view i of mLLtruckandDrivers, and each
     * row's edit icon carries i as its tag.
     */
    private ArrayList<TruckDriverVO> mTruckDriverVOArrayList = new ArrayList<TruckDriverVO>();
    /**
     * Booking request body, filled in two stages: fixed fields and posting id in setInitialView,
     * then pairs and counter price on each submit tap.
     */
    private OfferLoadVO mOfferLoadVO = new OfferLoadVO();
    /**
     * Stays null until the truck request answers, and is set to null again if that answer has no
     * body.
     */
    private List<Truck> trucklist;
    private List<Driver> driverlist;
    private AddTruckDialog mAddTruckDialog;
    private CommonNetworkService networkService;
    private RelativeLayout progressLayout;
    private String TAG = BookLoadActivity.class.getSimpleName();
    private Context appContext;
    /**
     * Holds the last toast returned by CToast.show; the branches using Toast.makeText declare
     * local variables that shadow this field.
     */
    private Toast toast;
    /**
     * Null until set from the intent extra or the fetched response; setInitialView, initFields and
     * the call and SMS actions all read it.
     */
    private LoadBoard mLoadBoard;
    private LinearLayout mLLtruckandDrivers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_load);
        // Must be set before the locale, service and request calls below, since they all read
        // appContext.
        appContext = this;
        Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
        Util.hidekeyboard(this);
        networkService = ServiceGenerator.createService(CommonNetworkService.class);
        // Looked up before the two list requests, because each request shows this overlay as soon
        // as it starts.
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progressbar);
        //get the list of trucks and drivers from the server
        getTruckListFromServer();
        getDriverListFromServer();

        setActionBar();

        //the load comes either from a promo (posting id only) or as a passed LoadBoard model
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Only a FROM extra equal to LOAD_PROMO, ignoring case, takes the fetch path; any other or
        // absent value reads the serialized LoadBoard extra instead.
        if (bundle.getString(IntentConstants.FROM) != null && bundle.getString(IntentConstants.FROM).equalsIgnoreCase(IntentConstants.LOAD_PROMO)) {
            //we are fetching data from the postingId
            String postingId = bundle.getString(IntentConstants.POSTING_ID);
            fetchLoadData(postingId);
        } else {
            // Load Board Data Passed to this activity using Models
            mLoadBoard = (LoadBoard) getIntent().getSerializableExtra(IntentConstants.EXTRA_LOADBOARD_DATA);
            Log.d(TAG, "loadbaord data book load activity" + Util.classtoJsonString(mLoadBoard));
            setInitialView();
        }
    }

    private void fetchLoadData(String id) {

        final String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
        progressLayout.setVisibility(View.VISIBLE);
        // The request is sent with the stored user token and the posting id passed in.
        Call<LoadBoardApiResponse> call = networkService.getLoadBookingDataForOther("load", "android", true, jwt, id);
        call.enqueue(new Callback<LoadBoardApiResponse>() {
            @Override
            public void onResponse(Response<LoadBoardApiResponse> response, Retrofit retrofit) {
                LoadBoardApiResponse loadBoardApiResponse = response.body();
                // An error answer has no body, and a posting no longer there an empty list.
                if (loadBoardApiResponse == null || loadBoardApiResponse.getData() == null || loadBoardApiResponse.getData().isEmpty()) {
                    // Reuses this callback's failure handler so these cases also hide the overlay
                    // and show the slow-network toast; the handler never reads its argument, so
                    // null is harmless.
                    onFailure(null);
                    return;
                }
                List<LoadBoard> loadBoardList = loadBoardApiResponse.getData();
                progressLayout.setVisibility(View.GONE);

                // Only the first load in the response is used; setInitialView runs only after it
                // is set because it reads mLoadBoard.
                mLoadBoard = loadBoardList.get(0);
                setInitialView();
            }

            @Override
            public void onFailure(Throwable t) {

                progressLayout.setVisibility(View.GONE);
                Toast toast = Toast.makeText(appContext, R.string.internet_slow, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

            }
        });
    }

    private void setInitialView() {

        // Listeners are attached only here, so the add, call, SMS and submit actions stay inert
        // until a load has been set.
        ImageView addtruckndriver = (ImageView) findViewById(R.id.imgvwAdd);
        addtruckndriver.setOnClickListener(this);

        findViewById(R.id.txtCallBookLoad).setOnClickListener(this);
        findViewById(R.id.txtSMSBookLoad).setOnClickListener(this);

        mLLtruckandDrivers = (LinearLayout) findViewById(R.id.container_driverandtruck);

        // Fixed parameters of request
        mOfferLoadVO.setAcceptedBy_interest(true);
        mOfferLoadVO.setType("load");
        // Reads mLoadBoard directly, so this method must not run while it is still null.
        mOfferLoadVO.setPostingId(mLoadBoard.getPostingId());

        CustomButton mCustomButton = (CustomButton) findViewById(R.id.btnSubmit);
        mCustomButton.setOnClickListener(this);
        initFields();
    }

    private void initFields() {
        // A NullPointerException anywhere below is caught and printed. Views after the failing
        // step then keep their layout state instead of the screen closing.
        try {
            CustomEditText txtContactPersonName = (CustomEditText) findViewById(R.id.txtContactPersonName);
            // Prefills the contact fields from stored preferences; the submit checks later read
            // what the user leaves in them.
            txtContactPersonName.setText(PreferenceManager.getStringPreferences(appContext, Constant.OWNER_NAME));

            CustomEditText txtContactPersonNo = (CustomEditText) findViewById(R.id.txtContactPersonNumber);
            txtContactPersonNo.setText(PreferenceManager.getStringPreferences(appContext, Constant.USER_MOBILE));

            TextView txtName = (TextView) findViewById(R.id.txtNameloadbookOLEA);
            TextView txtPhone = (TextView) findViewById(R.id.txtPhoneloadbookOLEA);
            TextView txtID = (TextView) findViewById(R.id.txtIDofloadbookOLEA);
            TextView txtSource = (TextView) findViewById(R.id.txtSourceofloadbookOLEA);
            TextView txtTruckType = (TextView) findViewById(R.id.txttrucktyperequestedloadbookOLEA);
            TextView txtTruckSubType = (TextView) findViewById(R.id.txttrucksubtyperequestedloadbookOLEA);
            TextView txtDestination = (TextView) findViewById(R.id.txtDestinationloadbookOLEA);
            TextView txtDate = (TextView) findViewById(R.id.txtdateofloadboardloadbookOLEA);
            TextView txtExpectedPricePerTon = (TextView) findViewById(R.id.txtExpectedPricePerTonBLA);
            TextView txtExpectedPricePerTruck = (TextView) findViewById(R.id.txtExpectedPricePerTruckBLA);
            TextView txtMaterial = (TextView) findViewById(R.id.txtmaterialloadboardloadbookOLEA);
            TextView txtWeight = (TextView) findViewById(R.id.txtweightloadboardloadbookOLEA);
            TextView txtCompany = (TextView) findViewById(R.id.txtCompanyNameloadbookOLEA);
            TextView txtOffer = (TextView) findViewById(R.id.txtOfferOLEA);
            TextView txtComment = (TextView) findViewById(R.id.txtCommentsOLEA);
            TextView txtTotalPrice = (TextView) findViewById(R.id.txttotalPriceBLA);
            TextView txtNoOfTrucksReq = (TextView) findViewById(R.id.txtNoOfTruckBLA);
            TextView txtPickUpTime = (TextView) findViewById(R.id.txtpickuptimeOLEA);
/*******************************************************OWNER INFO******************************************************/

            if (mLoadBoard.getId() != null && mLoadBoard.getId().trim().length() > 0) {
                txtID.setText("ID : " + mLoadBoard.getPostingId());
            } else {
                txtID.setVisibility(View.GONE);
            }
            if (mLoadBoard.getPostOwnerName() != null && mLoadBoard.getPostOwnerName().trim().length() > 0) {
                txtName.setText("Posted by : " + mLoadBoard.getPostOwnerName().toUpperCase());
            } else {
                txtName.setVisibility(View.GONE);
            }
            if (mLoadBoard.getMobile() != null && mLoadBoard.getMobile().trim().length() > 0) {
                txtPhone.setText("Contact no. : " + mLoadBoard.getMobile());
            } else {
                txtPhone.setVisibility(View.GONE);
            }
//*******************************************LOAD DETAILS *****************************************************************************
            String source = Util.getSourceDataLoadBoard(mLoadBoard);
            txtSource.setText("Source : " + source);

            String destination = Util.getDestDataLoadBoard(mLoadBoard);
            txtDestination.setText("Destination : " + destination);

            // When getTruckType() itself is null, neither truck row is changed and both keep their
            // layout state.
            if (mLoadBoard.getTruckType() != null) {
                if (mLoadBoard.getTruckType().getCategory() != null) {
                    txtTruckType.setText("Truck type required : " + mLoadBoard.getTruckType().getCategory().toUpperCase());
                } else {
                    txtTruckType.setVisibility(View.GONE);
                }
                if (mLoadBoard.getTruckType().getTruckType() != null) {
                    txtTruckSubType.setText("Truck subtype required : " + mLoadBoard.getTruckType().getTruckType().toUpperCase());
                } else {
                    txtTruckSubType.setVisibility(View.GONE);
                }
            }

            if (mLoadBoard.getMaterialType() != null && mLoadBoard.getMaterialType().getMaterialType() != null) {
                txtMaterial.setText("Material transported : " + mLoadBoard.getMaterialType().getMaterialType().toUpperCase());
            } else {
                txtMaterial.setVisibility(View.GONE);
            }
            if (mLoadBoard.getWeight() != null) {
                // Weight is formatted with Util.double2Str using 1 as its first argument and shown
                // with a "Tonnes" suffix.
                txtWeight.setText("Weight transported : " + Util.double2Str(1, mLoadBoard.getWeight()) + " Tonnes");
            } else {
                txtWeight.setVisibility(View.GONE);
            }
            if (mLoadBoard.getDate() != null) {
                // Keeps only the text before the first "T" of the from value, such as the date
                // part of an ISO timestamp. A null getFrom() throws here and ends the filling
                // through the catch below.
                txtDate.setText("Scheduled date : " + Util.dateformatter2(mLoadBoard.getDate().getFrom().toString().split("T")[0]));
            } else {
                txtDate.setVisibility(View.GONE);
            }

            if (mLoadBoard.getNoOfTrucks() != null) {
                txtNoOfTrucksReq.setText("No of trucks required : " + String.valueOf(mLoadBoard.getNoOfTrucks()));
            } else {
                txtNoOfTrucksReq.setVisibility(View.GONE);
            }
            if (mLoadBoard.getPickupTime() != null) {
                String time = Util.timeformatter(mLoadBoard.getPickupTime());
                txtPickUpTime.setText("Pickup Time : " + time);
            } else {
                txtPickUpTime.setVisibility(View.GONE);
            }
            // Chooses the price layout: per truck when the flag is true, per ton when it is false,
            // and hides all three price rows when the flag or a needed value is null.
            if (mLoadBoard.getIsPricePerTruck() != null && mLoadBoard.getIsPricePerTruck() && mLoadBoard.getExpectedPrice() != null && mLoadBoard.getNoOfTrucks() != null) {

                //set price per truck
                int noOfTrucks = mLoadBoard.getNoOfTrucks();
                // The int count times the unboxed price gives a double total, for example 3 trucks
                // at 15000 each gives 45000.
                double totalamount = noOfTrucks * mLoadBoard.getExpectedPrice();

                txtExpectedPricePerTruck.setText("Expected price per truck : " + Util.inRs(mLoadBoard.getExpectedPrice()));
                txtExpectedPricePerTon.setVisibility(View.GONE);
                txtTotalPrice.setText("Total expected price : " + Util.inRs(totalamount));
            } else if (mLoadBoard.getIsPricePerTruck() != null && !mLoadBoard.getIsPricePerTruck() && mLoadBoard.getExpectedPrice() != null && mLoadBoard.getWeight() != null) {


                double weight = mLoadBoard.getWeight();
                final double pricePerTon = mLoadBoard.getExpectedPrice();
                // Per-ton total is weight times price, for example 12.5 tonnes at 2000 per ton
                // gives 25000.
                final double priceTotal = weight * pricePerTon;
                txtExpectedPricePerTon.setText("Expected price per ton : " + Util.inRs(pricePerTon));
                txtExpectedPricePerTruck.setVisibility(View.GONE);
                txtTotalPrice.setText("Total expected price : " + Util.inRs(priceTotal));
            } else {
                txtExpectedPricePerTon.setVisibility(View.GONE);
                txtExpectedPricePerTruck.setVisibility(View.GONE);
                txtTotalPrice.setVisibility(View.GONE);
            }
            if (mLoadBoard.getPostOwnerCompany() != null && mLoadBoard.getPostOwnerCompany().trim().length() > 0) {
                txtCompany.setText("Poster's company : " + mLoadBoard.getPostOwnerCompany().toUpperCase());
            } else {
                txtCompany.setVisibility(View.GONE);
            }

            // Only a getOffer() value equal to 1 shows the offer label; a null value throws here
            // and is caught below.
            if (mLoadBoard.getOffer().equals(1)) {
                txtOffer.setVisibility(View.VISIBLE);
            } else {
                txtOffer.setVisibility(View.GONE);
            }
            if (mLoadBoard.getComment() != null && mLoadBoard.getComment().trim().length() > 0) {
                txtComment.setText("Comment : " + mLoadBoard.getComment());
            } else {
                txtComment.setVisibility(View.GONE);
            }


        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtSMSBookLoad:
                smsLoadPoster();
                break;
            case R.id.txtCallBookLoad:
                callLoadPoster();
                break;
            case R.id.imgvwAdd:
                //add trucks N Driver
                mAddTruckDialog = new AddTruckDialog(appContext, trucklist, driverlist);
                mAddTruckDialog.show();
                // The listener is attached after show(); the chosen pair comes back through
                // finish(TruckDriverVO).
                mAddTruckDialog.setDialogResult(this);
                break;
            case R.id.btnSubmit:
                //validate the fields, then confirm before calling CallBookAPI
                mOfferLoadVO.setTruck_driver_details(mTruckDriverVOArrayList);
                mOfferLoadVO.setExpected_price(((CustomEditText) findViewById(R.id.txtCounterPrice)).getText().toString().trim());
                // Checks run in this order and only the first failure is reported: name present
                // after trimming, number exactly 10 characters untrimmed, counter price present,
                // then at least one pair.
                if (((CustomEditText) findViewById(R.id.txtContactPersonName)).getText().toString().trim().length() == 0) {
                    Toast toast = Toast.makeText(appContext, "Please fill contact person name", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if ((((CustomEditText) findViewById(R.id.txtContactPersonNumber)).getText().toString().length() == 0) || (((CustomEditText) findViewById(R.id.txtContactPersonNumber)).getText().toString().length() != 10)) {
                    Toast toast = Toast.makeText(appContext, R.string.mobile_invalid, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if ((((CustomEditText) findViewById(R.id.txtCounterPrice)).getText().toString().trim().length() == 0)) {
                    toast = CToast.show(appContext, R.string.counter_price_mandatory, Toast.LENGTH_LONG);
                } else {
                    if (mTruckDriverVOArrayList.size() > 0) {
                        // Passing every check only opens the confirmation dialog; the booking
                        // request is sent from its Continue button.
                        showAlertDialogBeforeBook();
                    } else {
                        Toast toast = Toast.makeText(appContext, "Please choose truck and driver first", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                }
                break;

            case R.id.imgvwEdit:
                //editTruckAndDriver
                if (mTruckDriverVOArrayList.size() > 0) {
                    // The row's tag is its index as a string, set in finish(TruckDriverVO) or
                    // addAllItemsToLinearLayout.
                    int pos = Integer.parseInt(v.getTag().toString());
                    // The list entry and the view at the same index are removed together, keeping
                    // both sequences aligned.
                    mTruckDriverVOArrayList.remove(pos);
                    mLLtruckandDrivers.removeViewAt(pos);
                    //reinstantiate the linear layout
                    mLLtruckandDrivers.removeAllViews();
                    addAllItemsToLinearLayout();
                }
                break;
        }
    }

    private void getTruckListFromServer() {
        final String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
        // set the request for trucks list
        TruckApiService service = ServiceGenerator.createService(TruckApiService.class);
        progressLayout.setVisibility(View.VISIBLE);

        // Fetches the user's trucks with the stored token; the result is read later when the add
        // dialog opens.
        Call<List<Truck>> call = service.getTrucksList(jwt);
        call.enqueue(new Callback<List<Truck>>() {
            @Override
            public void onResponse(Response<List<Truck>> response, Retrofit retrofit) {
                // An error answer with no body stores null here.
                trucklist = response.body();
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                toast = CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_LONG);
                progressLayout.setVisibility(View.GONE);

            }
        });
    }

    private void getDriverListFromServer() {
        // Shares the overlay with the truck request, so whichever answers first hides it while the
        // other may still be running.
        progressLayout.setVisibility(View.VISIBLE);
        // set the request for driver list
        final String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);

        DriverApiService service = ServiceGenerator.createService(DriverApiService.class);

        Call<List<Driver>> call = service.getDriversList(jwt);
        call.enqueue(new Callback<List<Driver>>() {
            @Override
            public void onResponse(Response<List<Driver>> response, Retrofit retrofit) {
                // An error answer with no body stores null here.
                driverlist = response.body();
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                progressLayout.setVisibility(View.GONE);
                toast = CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void finish(TruckDriverVO truckDriverVO) {
        // Added to the list first, so size() - 1 below is this pair's index; with two rows already
        // present, the new tag is "2".
        mTruckDriverVOArrayList.add(truckDriverVO);

        //called when user press Add button from dialog called
        View newView = LayoutInflater.from(appContext).inflate(R.layout.item_truck_driver, null, false);
        TextView drivername = (TextView) newView.findViewById(R.id.txtSetDriver);
        TextView truckno = (TextView) newView.findViewById(R.id.txtSetTruck);
        ImageView imgvw = (ImageView) newView.findViewById(R.id.imgvwEdit);
        imgvw.setOnClickListener(this);
        imgvw.setTag(String.valueOf(mTruckDriverVOArrayList.size() - 1));
        drivername.setText(truckDriverVO.getDriver_name());
        truckno.setText(truckDriverVO.getTruck_number_palate());
        mLLtruckandDrivers.addView(newView);
    }

    private void addAllItemsToLinearLayout() {

        // Inflates one row per list entry in order, tagging each edit icon with its current index
        // so later removals find the right entry.
        for (int i = 0; i < mTruckDriverVOArrayList.size(); i++) {
            View newView = LayoutInflater.from(appContext).inflate(R.layout.item_truck_driver, null, false);
            TextView drivername = (TextView) newView.findViewById(R.id.txtSetDriver);
            TextView truckno = (TextView) newView.findViewById(R.id.txtSetTruck);
            ImageView imgvw = (ImageView) newView.findViewById(R.id.imgvwEdit);
            imgvw.setOnClickListener(this);
            imgvw.setTag(String.valueOf(i));
            drivername.setText(mTruckDriverVOArrayList.get(i).getDriver_name());
            truckno.setText(mTruckDriverVOArrayList.get(i).getTruck_number_palate());
            mLLtruckandDrivers.addView(newView);
        }
    }

    /**
     * Sends the booking; an accepted booking shows the success message and closes the screen,
     * while a refused one or a failure keeps it open so the user can retry.
     */
    private void callBookAPI() {
        // make network request
        progressLayout.setVisibility(View.VISIBLE);
        String jwt = PreferenceManager.getStringPreferences(this, Constant.USER_TOKEN);
        // Sends mOfferLoadVO as it was last filled by the submit tap that passed validation.
        Call<OfferResponse> call = networkService.callLoadBookings(jwt, mOfferLoadVO);
        call.enqueue(new Callback<OfferResponse>() {
            @Override
            public void onResponse(Response<OfferResponse> response, Retrofit retrofit) {
                // Only status 200 counts as booked; any other code, even another success code,
                // goes to LoginActivity.showError and keeps the screen open.
                if (response.code() != 200) {
                    progressLayout.setVisibility(View.GONE);
                    LoginActivity.showError(appContext, response);
                    return;
                }
                toast = CToast.show(appContext, R.string.load_book_success, Toast.LENGTH_SHORT);
                progressLayout.setVisibility(View.GONE);
                // The no-argument Activity.finish(), closing this screen after a successful
                // booking.
                finish();
            }

            @Override
            public void onFailure(Throwable t) {
                toast = CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_SHORT);
                progressLayout.setVisibility(View.GONE);
            }
        });
    }


    //**********************************************************ActionBar code********************************************************//
    private void setActionBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.layoutHeader);
        setSupportActionBar(mToolbar);
        // Uses the toolbar set just above as the action bar, so the back arrow's taps arrive in
        // onOptionsItemSelected as android.R.id.home.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
        mToolbar.findViewById(R.id.txtHeading).setVisibility(View.VISIBLE);
        ((TextView) mToolbar.findViewById(R.id.txtHeading)).setText(R.string.Book_load);//set the title
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value;
        switch (item.getItemId()) {
            // The toolbar's back arrow closes the screen without sending anything.
            case android.R.id.home:
                finish();
                value = true;
                break;
            default:
                value = super.onOptionsItemSelected(item);
                break;
        }
        return value;
    }


    private void showAlertDialogBeforeBook() {
        // The dialog is shown first so its button views can be found through dialog.findViewById.
        final Dialog dialog = Util.createDialog(appContext, R.layout.dialog_confirm_book);
        dialog.show();
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the request starts, so only the progress overlay is visible
                // while it runs.
                dialog.dismiss();
                callBookAPI();
            }
        });

    }

    private void callLoadPoster() {
        // Opens a call to the poster's mobile number taken from the loaded board entry.
        Util.callIntent(appContext, mLoadBoard.getMobile());
    }

    private void smsLoadPoster() {
        final String ID = mLoadBoard.getPostingId();
        String Source = "";
        String Destination = "";
        String truckType = "";
        String amount = "";
        String strWeight = "";

        // Each part defaults to an empty string, so a missing value leaves a gap in the message
        // instead of failing.
        if (mLoadBoard.getSource() != null) {
            Source = Util.getSourceDataLoadBoard(mLoadBoard);
        }

        if (mLoadBoard.getDestination() != null) {
            Destination = Util.getDestDataLoadBoard(mLoadBoard);
        }

        if (mLoadBoard.getWeight() != null) {
            Double weight = mLoadBoard.getWeight();
            // A weight of zero or less leaves the weight part empty, for example 0.0 gives "".
            if (weight > 0) {
                strWeight = "weight " + weight + " tonnes";
            } else {
                strWeight = "";
            }
        }

        if (mLoadBoard.getTruckType() != null && mLoadBoard.getTruckType().getTruckType() != null) {
            truckType = mLoadBoard.getTruckType().getTruckType().toString();
        }

        if (mLoadBoard.getExpectedPrice() != null) {
            // The price is prefixed with the rupee symbol string and formatted with double2Str
            // using 0 as its first argument, unlike the 1 used for weight on screen.
            amount = getString(R.string.Rupees_symbol) + " " + Util.double2Str(0, mLoadBoard.getExpectedPrice());
        }
        final String senderName = PreferenceManager.getStringPreferences(appContext, Constant.OWNER_NAME);
        final String senderCompany = PreferenceManager.getStringPreferences(appContext, Constant.USER_COMPANY_NAME);

        // Builds the message from the posting id, uppercased route, weight, truck subtype and
        // amount, then signs it with the stored sender name and company.
        final String smsContent = "I am interested in your load post " + ID + " from " +
                Source.toUpperCase() + " to " + Destination.toUpperCase()
                + ", " + strWeight + ", truck type : " + truckType + " for " + amount + " .\n -" + senderName
                + ", " + senderCompany
                + "\n (Via RalleNix App)";

        // Hands the message and the poster's mobile number to Util.smsIntent.
        Util.smsIntent(appContext, smsContent, mLoadBoard.getMobile());
    }
}
