/*
 * Shows one pending booking read-only. The booking arrives as a Serializable argument, and
 * setInitialUI copies its fields into the bound text views. Many string fields may come as the
 * literal text "null", so each value is checked against null and against that text before it is
 * shown. When the price, pick-up or drop-off data is absent, the matching row is hidden instead of
 * left blank.
 */
package in.rallenix.fragments.booking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.DropofLocation;
import in.rallenix.model.PickupLocation;
import in.rallenix.model.booking.BookingData;

/**
 * Expects its arguments Bundle to hold a BookingData under the key "bookingDetails"; nothing here
 * supplies a default.
 */
public class PendingBookingSummaryFragment extends Fragment {
    /**
     * Bound by the generated ViewBinder. These fields are only usable between ButterKnife.bind in
     * onCreateView and the binder's unbind.
     */
    @Bind(R.id.type)
    CustomTextView type;
    @Bind(R.id.source)
    CustomTextView source;
    @Bind(R.id.destination)
    CustomTextView destination;
    @Bind(R.id.scheduleddate)
    CustomTextView scheduleddate;
    @Bind(R.id.expprice)
    CustomTextView expprice;
    @Bind(R.id.pickUpTime)
    CustomTextView pickUpTime;
    @Bind(R.id.bookingidCBDF)
    CustomTextView interestID;
    @Bind(R.id.status)
    CustomTextView status;
    @Bind(R.id.priceRL)
    RelativeLayout priceRL;
    @Bind(R.id.pickUpAddress)
    CustomTextView pickUpAddressView;
    @Bind(R.id.dropLocation)
    CustomTextView dropLocationView;
    @Bind(R.id.dropTime)
    CustomTextView dropTime;
    @Bind(R.id.pickupRL)
    RelativeLayout pickupRL;
    @Bind(R.id.dropRL)
    RelativeLayout dropRL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_pending_booking_summary, container, false);
        // Binding has to come before setInitialUI, which writes straight into these fields.
        ButterKnife.bind(this, rootView);

        getActivity().setTitle(R.string.pending_booking_details_title);
        BookingData bookingDetails = (BookingData) getArguments().getSerializable("bookingDetails");

        setInitialUI(bookingDetails);

        return rootView;
    }

    private void setInitialUI(BookingData bookingDetails) {

        // When the id is the text "null", setText is skipped, so the view keeps whatever text the
        // layout gives it.
        if (bookingDetails.getInterestId() != null) {
            if (!bookingDetails.getInterestId().equals("null")) {
                interestID.setText(bookingDetails.getInterestId());
            }
        }
        if (bookingDetails.getType() != null) {
            type.setText(bookingDetails.getType().toUpperCase());
        }

        if (bookingDetails.getSource() != null) {
            // Values are compared after trimming so that a duplicate is not shown twice. For
            // example, if getC() is "Pune" and getD() is " Pune", the text becomes "PUNE, "
            // followed by getS() in upper case. If they differ, all three parts are joined with
            // commas.
            if (bookingDetails.getSource().getC().trim().equals(bookingDetails.getSource().getD().trim()))
                source.setText(bookingDetails.getSource().getC().toString().toUpperCase() + ", " + bookingDetails.getSource().getS().toString().toUpperCase());
            else
                source.setText(bookingDetails.getSource().getC().toString().toUpperCase() + ", " +
                        bookingDetails.getSource().getD().toString().toUpperCase()
                        + ", " + bookingDetails.getSource().getS().toString().toUpperCase());
        } else {
            source.setText("");
        }
        // Only the first destination entry is displayed. If its getC() is the text "null", the
        // view is left untouched rather than cleared.
        if (bookingDetails.getDestination() != null && bookingDetails.getDestination().size() > 0) {
            //setting Destination
            if (!bookingDetails.getDestination().get(0).getC().equals("null")) {
                if (bookingDetails.getDestination().get(0).getC().trim().equals(bookingDetails.getDestination().get(0).getD().trim()))
                    destination.setText(
                            bookingDetails.getDestination().get(0).getC().toString().toUpperCase() + ", "
                                    + bookingDetails.getDestination().get(0).getS().toString().toUpperCase());
                else
                    destination.setText(bookingDetails.getDestination().get(0).getC().toString().toUpperCase() + ", " +
                            bookingDetails.getDestination().get(0).getD().toString().toUpperCase() +
                            ", " + bookingDetails.getDestination().get(0).getS().toString().toUpperCase());
            }
        } else {
            destination.setText("");
        }
        if (bookingDetails.getShedule_date() != null) {
            // Keeps only the text before the first "T", so a timestamp such as an ISO-style
            // date-time shows just its date part. A value with no "T" is shown whole.
            String dateMonthofBooking = bookingDetails.getShedule_date().toString().split("T")[0];
            scheduleddate.setText(dateMonthofBooking);
        }
        // There are three outcomes. A value whose text is not "null" shows the rupee symbol
        // followed by the amount. A value whose text is "null" shows the symbol alone. A null
        // value hides the whole price row.
        if (bookingDetails.getExpected_price() != null) {
            String exp_price = String.valueOf(bookingDetails.getExpected_price());
            if (!exp_price.trim().equals("null")) {
                expprice.setText(getResources().getString(R.string.Rupees_symbol) + " " +
                        bookingDetails.getExpected_price());
            } else
                expprice.setText(getResources().getString(R.string.Rupees_symbol) + " ");
        } else
            priceRL.setVisibility(View.GONE);

        // A null status leaves the layout's text; the text "null" clears the view.
        if (bookingDetails.getStatus() != null) {
            if (!bookingDetails.getStatus().trim().equals("null")) {
                status.setText(bookingDetails.getStatus().toUpperCase());
            } else
                status.setText("");
        }
        PickupLocation pickupLocation = bookingDetails.getPickupLocation();
        if (pickupLocation != null) {
            // Parts are appended in order with a space before each one, so the result starts with
            // a space. For example, address "12 Main Rd", district "null", city "Pune" and a
            // pincode of 411001 give " 12 Main Rd Pune 411001". The pincode gets no "null"-text
            // check.
            String bookingrouteaddress = "";

            if (pickupLocation.getAddress() != null) {
                if (!pickupLocation.getAddress().equalsIgnoreCase("null"))
                    bookingrouteaddress = bookingrouteaddress + " " + pickupLocation.getAddress();
            }
            if (pickupLocation.getDistrict() != null) {
                if (!pickupLocation.getDistrict().equalsIgnoreCase("null"))
                    bookingrouteaddress = bookingrouteaddress + " " + pickupLocation.getDistrict();
            }
            if (pickupLocation.getCity() != null) {
                if (!pickupLocation.getCity().equalsIgnoreCase("null"))
                    bookingrouteaddress = bookingrouteaddress + " " + pickupLocation.getCity();
            }
            if (pickupLocation.getState() != null) {
                if (!pickupLocation.getState().equalsIgnoreCase("null"))
                    bookingrouteaddress = bookingrouteaddress + " " + pickupLocation.getState();
            }
            if (pickupLocation.getPincode() != null) {
                bookingrouteaddress = bookingrouteaddress + " " + pickupLocation.getPincode();
            }
            pickUpAddressView.setText(bookingrouteaddress);
        } else
            pickupRL.setVisibility(View.GONE);

        // Built the same way as the pick-up address, in the same part order; a null drop-off
        // location hides its row.
        DropofLocation dropofLocation = bookingDetails.getDropofLocation();
        if (dropofLocation != null) {
            String bookingDropOffAddress = "";

            if (dropofLocation.getAddress() != null) {
                if (!dropofLocation.getAddress().equalsIgnoreCase("null"))
                    bookingDropOffAddress = bookingDropOffAddress + " " + dropofLocation.getAddress();
            }
            if (dropofLocation.getDistrict() != null) {
                if (!dropofLocation.getDistrict().equalsIgnoreCase("null"))
                    bookingDropOffAddress = bookingDropOffAddress + " " + dropofLocation.getDistrict();
            }
            if (dropofLocation.getCity() != null) {
                if (!dropofLocation.getCity().equalsIgnoreCase("null"))
                    bookingDropOffAddress = bookingDropOffAddress + " " + dropofLocation.getCity();
            }

            if (dropofLocation.getState() != null) {
                if (!dropofLocation.getState().equalsIgnoreCase("null"))
                    bookingDropOffAddress = bookingDropOffAddress + " " + dropofLocation.getState();
            }
            if (dropofLocation.getPincode() != null) {
                bookingDropOffAddress = bookingDropOffAddress + " " + dropofLocation.getPincode();
            }
            dropLocationView.setText(bookingDropOffAddress);
        } else
            dropRL.setVisibility(View.GONE);
    }
}
