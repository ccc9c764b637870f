/*
 * Shows the contact details of a booking's vehicle person, then appends one inflated row per truck
 * and driver pair, all read from a BookingData passed as the serializable argument
 * "bookingDetails". onCreateView inflates the layout, binds the fields with ButterKnife and hands
 * the data to setView. setView fills the bound header views and adds rows to rootLayout. Both
 * kinds of call button go to the phone through an ACTION_CALL intent passed to Util.placeCall.
 */
package in.rallenix.fragments.booking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.booking.BookingData;
import in.rallenix.model.booking.TruckDriver;
import in.rallenix.utility.Util;

import java.util.List;

public class BookingVehicleDetailsFragment extends Fragment {
    private String TAG = BookingVehicleDetailsFragment.class.getSimpleName();
    @Bind(R.id.vehicle_person)
    CustomTextView vehicle_person;
    @Bind(R.id.vehicle_person_contact)
    CustomTextView vehicle_person_contact;
    @Bind(R.id.vehicle_person_email)
    CustomTextView vehicle_person_email;
    @Bind(R.id.callVehicle)
    ImageView callVehicle;
    @Bind(R.id.vehicle_person_company)
    CustomTextView vehicle_person_company;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_booking_vehicle_details, container, false);
        ButterKnife.bind(this, v);
        // The fragment must be created with arguments holding a BookingData under
        // "bookingDetails"; without arguments getArguments() returns null and this line throws.
        final BookingData bookingData = (BookingData) getArguments().getSerializable("bookingDetails");
        Log.d(TAG,"booking details vehicle fragment booking data"+ Util.classtoJsonString(bookingData));
        LinearLayout rootLayout = (LinearLayout) v.findViewById(R.id.rootLayout);
        // Runs only after ButterKnife.bind, because setView writes to the bound header fields.
        setView(bookingData,inflater,rootLayout);
        return v;
    }

    /**
     * Header fields are set only when the value is non-null and non-empty, so otherwise the
     * layout's own text stays. Truck rows are then appended to llview in list order.
     */
    private void setView(final BookingData bookingData, LayoutInflater inflater, LinearLayout llview) {
        if(bookingData.getVehicle_person()!=null && !bookingData.getVehicle_person().equalsIgnoreCase("")){
            vehicle_person.setText(bookingData.getVehicle_person());
        }
        if(bookingData.getVehicle_person_contact()!=null && !bookingData.getVehicle_person_contact().equalsIgnoreCase("")){
            vehicle_person_contact.setText(bookingData.getVehicle_person_contact());
        }
        if(bookingData.getVehicle_person_company()!=null && !bookingData.getVehicle_person_company().equalsIgnoreCase("")){
            vehicle_person_company.setText(bookingData.getVehicle_person_company());
        }
        if(bookingData.getVehicle_person_email()!=null && !bookingData.getVehicle_person_email().equalsIgnoreCase("")){
            vehicle_person_email.setText(bookingData.getVehicle_person_email());
        }
        // The listener reads the contact when clicked. An empty or null contact makes callDriver
        // dial the fixed fallback number.
        callVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDriver(bookingData.getVehicle_person_contact());
            }
        });

        List<TruckDriver> truckDriverDetails =bookingData.getTruck_driver_details();
        // A null or empty driver list adds no rows, leaving only the header details.
        if(truckDriverDetails!=null) {
            if (truckDriverDetails.size()>0) {
                for (final TruckDriver driver : truckDriverDetails) {
                    // Passing llview with attachToRoot false gives the row layout params from
                    // llview without adding it; the row is added once it is filled.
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
                    ImageView callBtn = (ImageView)truckDetailView.findViewById(R.id.callVehicle);
                    // A name that is null or the literal text "null" in any case hides the whole
                    // name row; otherwise it is shown upper-cased.
                    if (driver.getDriver_name() != null && !driver.getDriver_name().equalsIgnoreCase("null")) {
                        driverName.setText(driver.getDriver_name().toUpperCase());
                    }else{
                        rl_driverName.setVisibility(View.GONE);
                    }
                    // Only a null mobile hides the contact row; any other value is shown through
                    // toString.
                    if (driver.getDriver_mobile() != null) {
                        driverPhone.setText(driver.getDriver_mobile().toString());
                    }else{
                        rl_drivercontact.setVisibility(View.GONE);
                    }
                    // Each row's button captures its own driver. With a mobile, callDriver puts a
                    // "0" in front of it; without one, the fixed fallback number is dialled as
                    // written.
                    callBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(driver.getDriver_mobile()!=null){
                                callDriver(driver.getDriver_mobile().toString());
                            }else{
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:"+"09000000000"));  // fallback support number
                                Util.placeCall(getActivity(), callIntent);
                            }
                        }
                    });

                    // Same non-null, non-empty rule as the header: otherwise the registration row
                    // is hidden.
                    if (driver.getTruck_number_palate() != null && !driver.getTruck_number_palate().equalsIgnoreCase("")) {
                        truckPlate.setText(driver.getTruck_number_palate().toUpperCase());
                    }else {
                        rl_truckRegNo.setVisibility(View.GONE);
                    }
                    // A missing truck type hides all three truck rows at once. Otherwise capacity,
                    // subtype and category are each hidden separately when null.
                    if(driver.getTruckType()!=null) {
                        if (driver.getTruckType().getCapacity() != null) {
                            // The capacity is joined to the R.string.tons text, so a capacity of 9
                            // shows as "9" followed by that text.
                            truckCapacity.setText(driver.getTruckType().getCapacity()+getString(R.string.tons));
                        }else{
                            rl_truckCapacity.setVisibility(View.GONE);
                        }
                        // The subtype row shows the nested getTruckType value, while the type row
                        // below shows getCategory.
                        if (driver.getTruckType().getTruckType() != null) {
                            truckSubtype.setText(driver.getTruckType().getTruckType().toUpperCase());
                        }else{
                            rl_trucksubtype.setVisibility(View.GONE);
                        }
                        if (driver.getTruckType().getCategory() != null) {
                            trucktype.setText(driver.getTruckType().getCategory().toUpperCase());
                        }else{
                            rl_truckType.setVisibility(View.GONE);
                        }
                    }else{
                        rl_truckCapacity.setVisibility(View.GONE);
                        rl_trucksubtype.setVisibility(View.GONE);
                        rl_truckType.setVisibility(View.GONE);
                    }
                    // Rows are added in the order of the driver list, below whatever rootLayout
                    // already holds.
                    llview.addView(truckDetailView);
                }
            }
        }
    }
    /**
     * ACTION_CALL dials directly, so the CALL_PHONE permission is needed; without it only a toast
     * is shown. A "0" is put in front of any given number: "1234567890" becomes tel:01234567890.
     */
    private void callDriver(String mobileNum) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // A null or empty number skips the "0" prefix and uses the fallback, which is dialled
        // unchanged.
        if(mobileNum!=null&&!mobileNum.isEmpty()) {
            callIntent.setData(Uri.parse("tel:" + "0" + mobileNum));  // driver's number
        }else{
            callIntent.setData(Uri.parse("tel:"+ "09000000000"));  // fallback support number
        }
        Util.placeCall(getActivity(), callIntent);

    }



}
