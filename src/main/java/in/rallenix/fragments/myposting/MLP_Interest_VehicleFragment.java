/*
 * Shows one interest recorded against a load posting: the vehicle contact's name, number, company
 * and email, the expected price while the interest is pending, and one inflated row per truck and
 * driver. onCreateView reads the LoadBoard and an index from the hosting activity's intent extras
 * and stores the chosen InterestData in mInterestData. setView then fills the bound views, hides
 * rows whose data is missing, and passes the price rows to setPriceFields. Every call button goes
 * through callDriver or Util.placeCall, and mInterestData must be set before setView runs.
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
import in.rallenix.model.LoadBoard;
import in.rallenix.model.booking.TruckDriver;
import in.rallenix.model.myposting.InterestData;
import in.rallenix.utility.Util;

import java.util.List;

public class MLP_Interest_VehicleFragment extends Fragment {

    /**
     * Kept so setView and setPriceFields can look up rows that are not bound fields, by id, after
     * onCreateView returns.
     */
    private View rootView;
    private Context mContext;
    private InterestData mInterestData;
    /**
     * These bound fields are null until ButterKnife.bind runs in onCreateView.
     */
    @Bind(R.id.callVehicle)
    ImageView callVehicle;
    @Bind(R.id.vehicle_person)
    TextView vehicle_person;
    @Bind(R.id.vehicle_person_contact)
    TextView vehicle_person_contact;
    @Bind(R.id.vehicle_person_company)
    TextView vehicle_person_company;
    @Bind(R.id.vehicle_person_email)
    TextView vehicle_person_email;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_mlp_interest_vehicle, container, false);
        mContext=getActivity();
        // Must come before setView, which writes to the bound fields through the binder.
        ButterKnife.bind(this, rootView);

        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        // The booking comes from the activity's intent, not from fragment arguments, so every
        // instance hosted by the same activity shows the same booking.
        LoadBoard bookingData=(LoadBoard)bundle.getSerializable("bookingDetails");
        // Bundle.getInt returns 0 for a missing key, which selects the first interest.
        int interestIndex = bundle.getInt("interest_index");

        // With a null or empty interest list the activity is finished and the view is returned
        // unfilled, so setView never runs with a null mInterestData.
        if(bookingData.getInterested_to() !=null && bookingData.getInterested_to().size()>0){
          mInterestData= bookingData.getInterested_to().get(interestIndex);
        }else{
            Toast.makeText(mContext,"No interest Data", Toast.LENGTH_LONG).show();
            getActivity().finish();
            return rootView;
        }

        // Container that receives one truck-and-driver row per entry in setView.
        LinearLayout rootLayout=(LinearLayout)rootView.findViewById(R.id.rootLayout);

        setView(bookingData ,inflater,rootLayout);
        return rootView;
    }

    /**
     * Fills the contact rows, the price rows and the call button from mInterestData, then appends
     * a truck row to llview for each driver in the interest.
     */
    private void setView(LoadBoard bookingData,LayoutInflater inflater,LinearLayout llview) {

        // Each contact row is filled only when its text is non-null and non-empty, otherwise its
        // wrapping row is GONE; text made only of spaces is still shown.
        if(mInterestData.getVehicle_person() != null && !mInterestData.getVehicle_person().equalsIgnoreCase("")) {
            vehicle_person.setText(mInterestData.getVehicle_person());
        }else{
            rootView.findViewById(R.id.rl_nameMTPIVF).setVisibility(View.GONE);
        }
        if(mInterestData.getVehicle_person_contact() != null && !mInterestData.getVehicle_person_contact().equalsIgnoreCase("")){
            vehicle_person_contact.setText(mInterestData.getVehicle_person_contact());
        }else{
            rootView.findViewById(R.id.rl_contactMTPIVF).setVisibility(View.GONE);
        }
        if(mInterestData.getVehicle_person_company() != null && !mInterestData.getVehicle_person_company().equalsIgnoreCase("")) {
            vehicle_person_company.setText(mInterestData.getVehicle_person_company());
        }else{
            rootView.findViewById(R.id.rl_companyMTPIVF).setVisibility(View.GONE);
        }
        if(mInterestData.getVehicle_person_email() != null && !mInterestData.getVehicle_person_email().equalsIgnoreCase("")) {
            vehicle_person_email.setText(mInterestData.getVehicle_person_email());
        }else{
            rootView.findViewById(R.id.rl_emailMTPIVF).setVisibility(View.GONE);
        }

        // The status is trimmed and compared ignoring case, so " Pending " counts as pending.
        if (mInterestData.getStatus()!=null && (mInterestData.getStatus().trim().equalsIgnoreCase("pending"))) {
            setPriceFields(true, bookingData);
        }else{
            setPriceFields(false,bookingData);
        }



        // The number is read when the button is clicked, not when the listener is set; callDriver
        // handles a null or empty number.
        callVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDriver(mInterestData.getVehicle_person_contact());
            }
        });


        // Rows are appended in list order, and nothing is added when the list is null or empty.
        List<TruckDriver> truckDriverDetails=mInterestData.getTruck_driver_details();
        if(truckDriverDetails !=null && truckDriverDetails.size()>0) {
            for (final TruckDriver driver : truckDriverDetails) {
                // Inflated with attachToRoot false so the row gets the container's layout params
                // and is attached once, by addView at the end of the loop.
                View truckDetailView = inflater.inflate(R.layout.row_truckndriver_item, llview, false);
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


                // The name row hides on null or on the literal text "null" in any case; an empty
                // name leaves a visible blank row.
                if (driver.getDriver_name() != null && !driver.getDriver_name().equalsIgnoreCase("null")) {
                    driverName.setText(driver.getDriver_name().toUpperCase());
                } else {
                    rl_driverName.setVisibility(View.GONE);
                }
                // Only a null mobile hides the contact row; the value is shown through its
                // toString.
                if (driver.getDriver_mobile() != null)
                    driverPhone.setText(driver.getDriver_mobile().toString());
                else {
                    rl_drivercontact.setVisibility(View.GONE);
                }

                // Each row's listener captures its own loop variable, so a button dials its own
                // driver.
                callBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-null mobile goes through callDriver and gets the "0" prefix, while
                        // a null mobile dials the fixed number directly.
                        if (driver.getDriver_mobile() != null ) {
                            callDriver(driver.getDriver_mobile().toString());
                        } else {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:01234567890"));
                            Util.placeCall(getActivity(), callIntent);
                        }
                    }
                });
                // The plate is shown upper-cased, and its row hides on null or empty.
                if (driver.getTruck_number_palate() != null && !driver.getTruck_number_palate().equalsIgnoreCase("")) {
                    truckPlate.setText(driver.getTruck_number_palate().toUpperCase());
                } else {
                    rl_truckRegNo.setVisibility(View.GONE);
                }
                // With no truck type all three truck rows hide; otherwise each row hides only on
                // its own null value.
                if (driver.getTruckType() != null) {
                    if (driver.getTruckType().getCapacity() != null)
                        truckCapacity.setText(driver.getTruckType().getCapacity() + getString(R.string.tons));
                    else
                        rl_truckCapacity.setVisibility(View.GONE);

                    if (driver.getTruckType().getTruckType() != null)
                        truckSubtype.setText(driver.getTruckType().getTruckType().toUpperCase());
                    else
                        rl_trucksubtype.setVisibility(View.GONE);

                    if (driver.getTruckType().getCategory() != null)
                        trucktype.setText(driver.getTruckType().getCategory().toUpperCase());
                    else
                        rl_truckType.setVisibility(View.GONE);


                } else {
                    rl_truckCapacity.setVisibility(View.GONE);
                    rl_trucksubtype.setVisibility(View.GONE);
                    rl_truckType.setVisibility(View.GONE);
                }

                llview.addView(truckDetailView);
            }
        }


    }


    /**
     * Prepends "0" to the number, e.g. "12345" dials "tel:012345". A null or empty number falls
     * back to the fixed number. ACTION_CALL places the call directly and needs the CALL_PHONE
     * permission; without it only a toast is shown.
     */
    private void callDriver(String mobileNum) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        if (mobileNum != null && !mobileNum.isEmpty())
            callIntent.setData(Uri.parse("tel:0" + mobileNum));
        else
            callIntent.setData(Uri.parse("tel:01234567890"));
        Util.placeCall(getActivity(), callIntent);
    }
    /**
     * Shows the expected price per ton, per truck and in total when pending is true and the price,
     * price-per-truck flag and weight are all present; otherwise it hides all three rows. The
     * per-truck and total rows always show the same value.
     */
    private  void setPriceFields(boolean pending,LoadBoard bookingData) {
        // Per-truck pricing: the stored price is per truck, so per ton is price / weight, e.g.
        // 20000 over 10 gives 2000, and the truck and total rows show 20000. The flag is
        // null-checked before it is unboxed.
        if (pending && bookingData.getExpectedPrice()!=null && bookingData.getIsPricePerTruck() !=null &&bookingData.getIsPricePerTruck() && bookingData.getWeight() !=null) {
            double price=bookingData.getExpectedPrice();
            double weight=bookingData.getWeight();
            double pricePerTon=price/weight;
            ((TextView) rootView.findViewById(R.id.txtexpectedpricepertonMTPIVF)).setText(Util.double2Str(0, pricePerTon));
            ((TextView) rootView.findViewById(R.id.txtexpectedpricepertruckMTPIVF)).setText(Util.double2Str(0, price));
            ((TextView) rootView.findViewById(R.id.txttotalexpectedpricepertonMTPIVF)).setText(Util.double2Str(0, price));
        }else if (pending && bookingData.getExpectedPrice()!=null && bookingData.getIsPricePerTruck() !=null &&bookingData.getIsPricePerTruck()==false && bookingData.getWeight() !=null) {
            double pricePerTon=bookingData.getExpectedPrice();
            double weight=bookingData.getWeight();
            double price=pricePerTon * weight;
            ((TextView) rootView.findViewById(R.id.txtexpectedpricepertonMTPIVF)).setText(Util.double2Str(0, pricePerTon));
            ((TextView) rootView.findViewById(R.id.txtexpectedpricepertruckMTPIVF)).setText(Util.double2Str(0, price));
            ((TextView) rootView.findViewById(R.id.txttotalexpectedpricepertonMTPIVF)).setText(Util.double2Str(0, price));
        } else {
            rootView.findViewById(R.id.rl_expectedpricepertonMTPIVF).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_expectedpricepertruckMTPIVF).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_totalexpectedpriceMTPIVF).setVisibility(View.GONE);
        }
    }


}
