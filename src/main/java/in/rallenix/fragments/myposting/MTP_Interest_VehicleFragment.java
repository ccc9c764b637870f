/*
 * Shows the contact person, expected price and truck/driver list for one interest on a booking.
 * onCreateView reads a TruckBoard and an index from the activity intent, selects the InterestData,
 * and passes the root LinearLayout to setView. setView fills or hides the contact rows, calls
 * setPriceFields, wires the call buttons to callDriver and appends one inflated row per
 * TruckDriver. rootView and mInterestData are set in onCreateView before setView reads them, and
 * the top call button's listener reads mInterestData again when tapped.
 */
package in.rallenix.fragments.myposting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.model.TruckBoard;
import in.rallenix.model.booking.TruckDriver;
import in.rallenix.model.myposting.InterestData;
import in.rallenix.utility.Util;

import java.util.List;

public class MTP_Interest_VehicleFragment extends Fragment {

    @Bind(R.id.vehicle_person)
    TextView vehicle_person;
    @Bind(R.id.vehicle_person_contact)
    TextView vehicle_person_contact;
    @Bind(R.id.vehicle_person_company)
    TextView vehicle_person_company;
    @Bind(R.id.vehicle_person_email)
    TextView vehicle_person_email;
    @Bind(R.id.callVehicle)
    ImageView callVehicle;
    private View rootView;
    private Context mContext;
    /**
     * The interest at interest_index in the booking's interested_to list; it stays null when the
     * activity is finished early.
     */
    private InterestData mInterestData;

    /**
     * The empty public constructor lets the framework re-create the fragment.
     */
    public MTP_Interest_VehicleFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_mtp_interest_vehicle, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, rootView);
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        TruckBoard bookingData = (TruckBoard) bundle.getSerializable("bookingDetails");  //get Booking Data object
        // Bundle.getInt yields 0 when the key is missing, which picks the first interest.
        int interest_index = bundle.getInt("interest_index"); // get interest index to get data from booking
        // A null or empty interest list shows a toast and finishes the activity, returning the
        // unfilled view.
        if (bookingData.getInterested_to() != null && bookingData.getInterested_to().size() > 0) {
            mInterestData = bookingData.getInterested_to().get(interest_index);
        } else {
            Toast.makeText(mContext, "No interest Data", Toast.LENGTH_LONG).show();
            getActivity().finish();
            return rootView;
        }
        // rootLayout is the parent that setView appends the truck rows to, so the layout must
        // provide this id.
        LinearLayout rootLayout = (LinearLayout) rootView.findViewById(R.id.rootLayout);
        setView(bookingData, inflater, rootLayout);
        return rootView;

    }

    private void setView(final TruckBoard bookingData, LayoutInflater inflater, LinearLayout llview) {
        // A null or empty name hides the row; comparing to "" with equalsIgnoreCase amounts to an
        // emptiness test.
        if (mInterestData.getVehicle_person() != null && !mInterestData.getVehicle_person().equalsIgnoreCase("")) {
            vehicle_person.setText(mInterestData.getVehicle_person());
        } else {
            rootView.findViewById(R.id.rl_nameMTPIVF).setVisibility(View.GONE);
        }
        if (mInterestData.getVehicle_person_contact() != null && !mInterestData.getVehicle_person_contact().equalsIgnoreCase("")) {
            vehicle_person_contact.setText(mInterestData.getVehicle_person_contact());
        } else {
            rootView.findViewById(R.id.rl_contactMTPIVF).setVisibility(View.GONE);
        }
        if (mInterestData.getVehicle_person_company() != null && !mInterestData.getVehicle_person_company().equalsIgnoreCase("")) {
            vehicle_person_company.setText(mInterestData.getVehicle_person_company());
        } else {
            rootView.findViewById(R.id.rl_companyMTPIVF).setVisibility(View.GONE);
        }
        if (mInterestData.getVehicle_person_email() != null && !mInterestData.getVehicle_person_email().equalsIgnoreCase("")) {
            vehicle_person_email.setText(mInterestData.getVehicle_person_email());
        } else {
            rootView.findViewById(R.id.rl_emailMTPIVF).setVisibility(View.GONE);
        }

        // Expected prices are shown only while the trimmed status equals "pending" ignoring case.
        // A null or any other status hides them.
        if (mInterestData.getStatus() != null && mInterestData.getStatus().trim().equalsIgnoreCase("pending")) {
            setPriceFields(true, bookingData);
        } else {
            setPriceFields(false, bookingData);
        }
        // The top call button dials the interest's contact number at tap time, and callDriver
        // handles a null or empty number.
        callVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDriver(mInterestData.getVehicle_person_contact());
            }
        });

        // Each TruckDriver adds one row below the fixed content. A null or empty list adds
        // nothing.
        List<TruckDriver> truckDriverDetails = mInterestData.getTruck_driver_details();
        if (truckDriverDetails != null && truckDriverDetails.size() > 0) {
            for (final TruckDriver driver :
                    truckDriverDetails) {
                // Each row is inflated with llview as parent for its layout params but not
                // attached; addView at the end attaches it after its fields are filled.
                View truckDetailView = inflater.inflate(R.layout.row_truckndriver_item, llview, false);
                // Lookups go through the row view rather than rootView, so ids repeated in every
                // row resolve within that row.
                TextView driverName = (TextView) truckDetailView.findViewById(R.id.vehicle_person);
                TextView driverPhone = (TextView) truckDetailView.findViewById(R.id.vehicle_person_contact);
                TextView truckPlate = (TextView) truckDetailView.findViewById(R.id.truck_reg_number);
                TextView trucktype = (TextView) truckDetailView.findViewById(R.id.truck_type);
                TextView truckSubtype = (TextView) truckDetailView.findViewById(R.id.truck_subtype);
                TextView truckCapacity = (TextView) truckDetailView.findViewById(R.id.truck_capacity);
                RelativeLayout rl_driverName = (RelativeLayout) truckDetailView.findViewById(R.id.rl_driverName);
                RelativeLayout rl_drivercontact = (RelativeLayout) truckDetailView.findViewById(R.id.rl_drivercontact);
                RelativeLayout rl_truckRegNo = (RelativeLayout) truckDetailView.findViewById(R.id.rl_truckRegNo);
                RelativeLayout rl_truckType = (RelativeLayout) truckDetailView.findViewById(R.id.rl_truckType);
                RelativeLayout rl_trucksubtype = (RelativeLayout) truckDetailView.findViewById(R.id.rl_trucksubtype);
                RelativeLayout rl_truckCapacity = (RelativeLayout) truckDetailView.findViewById(R.id.rl_truckCapacity);
                ImageView callBtn = (ImageView) truckDetailView.findViewById(R.id.callVehicle);

                // The name is tested against the literal string "null" as well as Java null, and
                // either hides the row. An empty name is not filtered.
                if (driver.getDriver_name() != null && !driver.getDriver_name().equalsIgnoreCase("null")) {
                    driverName.setText(driver.getDriver_name().toUpperCase());
                } else {
                    rl_driverName.setVisibility(View.GONE);
                }
                // The mobile is converted with toString, so its type need not be String.
                if (driver.getDriver_mobile() != null) {
                    driverPhone.setText(driver.getDriver_mobile().toString());
                } else {
                    // With no mobile, both the contact row and the row's call button are hidden.
                    rl_drivercontact.setVisibility(View.GONE);
                    callBtn.setVisibility(View.GONE);
                }
                // The listener is attached even when the button is hidden. Because driver is final
                // per loop pass, each row's listener keeps its own driver.
                callBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The mobile is read again at tap time; without one, this branch dials the
                        // fixed fallback number directly instead of going through callDriver.
                        if(driver.getDriver_mobile()!=null){
                            callDriver(driver.getDriver_mobile().toString());
                        }else
                        {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:05550100000"));
                            Util.placeCall(getActivity(), callIntent);
                        }
                    }
                });
                // A null or empty plate hides the registration row; a present plate is shown in
                // upper case.
                if (driver.getTruck_number_palate() != null && !driver.getTruck_number_palate().equalsIgnoreCase("")) {
                    truckPlate.setText(driver.getTruck_number_palate().toUpperCase());
                } else {
                    rl_truckRegNo.setVisibility(View.GONE);
                }

                // With no truck type, all three truck-type rows are hidden. Otherwise each row is
                // hidden separately when its own value is null.
                if (driver.getTruckType() != null) {
                    if (driver.getTruckType().getCapacity() != null) {
                        // The capacity text is double2Str's result followed directly by the
                        // localized tonnes string.
                        truckCapacity.setText(Util.double2Str(1, driver.getTruckType().getCapacity()) + mContext.getString(R.string.tonnes));
                    } else {
                        rl_truckCapacity.setVisibility(View.GONE);
                    }
                    if (driver.getTruckType().getTruckType() != null) {
                        truckSubtype.setText(driver.getTruckType().getTruckType().toUpperCase());
                    } else {
                        rl_trucksubtype.setVisibility(View.GONE);
                    }
                    if (driver.getTruckType().getCategory() != null) {
                        trucktype.setText(driver.getTruckType().getCategory().toUpperCase());
                    } else {
                        rl_truckType.setVisibility(View.GONE);
                    }
                } else {
                    rl_truckCapacity.setVisibility(View.GONE);
                    rl_trucksubtype.setVisibility(View.GONE);
                    rl_truckType.setVisibility(View.GONE);
                }
                // Rows are appended in list order, after any children rootLayout already holds.
                llview.addView(truckDetailView);
            }
        }
    }

    /**
     * A "0" is placed in front of the number inside the tel: URI. A null or empty number falls
     * back to a fixed number. The ACTION_CALL intent is handed to Util.placeCall along with the
     * activity.
     */
    private void callDriver(String mobileNum) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        if (mobileNum != null && !mobileNum.isEmpty()) {
            callIntent.setData(Uri.parse("tel:0" + mobileNum));
        } else {
            callIntent.setData(Uri.parse("tel:05550100000"));
        }
        Util.placeCall(getActivity(), callIntent);
    }

    /**
     * Two pricing modes are selected by isPricePerTruck. That Boolean is null-checked before it is
     * unboxed, and price, weight and a pending status are all required, or the price rows are
     * hidden.
     */
    private void setPriceFields(boolean pending, TruckBoard bookingData) {
        if (pending && bookingData.getExpectedPrice() != null && bookingData.getIsPricePerTruck() != null && bookingData.getIsPricePerTruck() && bookingData.getWeight() != null) {
            double price = bookingData.getExpectedPrice();
            double weight = bookingData.getWeight();
            // Per-truck mode: a price of 60000 with a weight of 20 gives 3000 per ton, and the
            // per-truck and total rows both show 60000.
            double pricePerTon = price / weight;
            ((TextView) rootView.findViewById(R.id.txtexpectedpricepertonMTPIVF)).setText(Util.inRs(pricePerTon));
            ((TextView) rootView.findViewById(R.id.txtexpectedpricepertruckMTPIVF)).setText(Util.inRs(price));
            ((TextView) rootView.findViewById(R.id.txttotalexpectedpricepertonMTPIVF)).setText(Util.inRs(price));
        } else if (pending && bookingData.getExpectedPrice() != null && bookingData.getIsPricePerTruck() != null && !bookingData.getIsPricePerTruck() && bookingData.getWeight() != null) {
            double pricePerTon = bookingData.getExpectedPrice();
            double weight = bookingData.getWeight();
            // Per-ton mode: 3000 per ton times a weight of 20 gives 60000, which is shown as both
            // the per-truck and the total value.
            double totalPrice = pricePerTon * weight;
            ((TextView) rootView.findViewById(R.id.txtexpectedpricepertonMTPIVF)).setText(Util.inRs(pricePerTon));
            ((TextView) rootView.findViewById(R.id.txtexpectedpricepertruckMTPIVF)).setText(Util.inRs(totalPrice));
            ((TextView) rootView.findViewById(R.id.txttotalexpectedpricepertonMTPIVF)).setText(Util.inRs(totalPrice));

        } else {
            // Not pending, or any required field null, hides all three price rows together.
            rootView.findViewById(R.id.rl_expectedpricepertonMTPIVF).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_expectedpricepertruckMTPIVF).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_totalexpectedpriceMTPIVF).setVisibility(View.GONE);
        }
    }
}
