/*
 * Shows the loading-contact details of a booking. onCreateView inflates the layout, binds the
 * views, reads a BookingData stored under "bookingDetails" in the arguments and logs it as JSON.
 * It then passes the booking to setInitialUI, which fills each text view and wires the call
 * button. A click hands the booking's contact number to callLoadperson, which builds the call
 * intent and leaves placing it to Util.placeCall.
 */
package in.rallenix.fragments.booking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.booking.BookingData;
import in.rallenix.utility.Util;

public class ConfirmedBookingLoadFragment extends Fragment {

    @Bind(R.id.material)
    CustomTextView material;
    @Bind(R.id.weight)
    CustomTextView weight;
    @Bind(R.id.contact)
    CustomTextView contactPerson;
    @Bind(R.id.contactNo)
    CustomTextView contactNo;
    @Bind(R.id.contactPersonCompnay)
    CustomTextView contactPersonCompnay;
    @Bind(R.id.callVehicle)
    ImageView callvehicle;
    @Bind(R.id.email)
    CustomTextView email;
    @Bind(R.id.weightRL)
    RelativeLayout weightRL;
    private String TAG = ConfirmedBookingLoadFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_confirm_booking_loaddetails, container, false);
        // Binding must come before setInitialUI, since that method writes into the bound fields.
        ButterKnife.bind(this, rootView);
        getActivity().setTitle(R.string.pending_booking_details_title);
        // The fragment must be created with arguments holding a BookingData under this key;
        // without arguments, getArguments() is null and this line throws.
        BookingData bookingData = (BookingData) getArguments().getSerializable("bookingDetails");
        Log.d(TAG, "booking details load fragment booking data" + Util.classtoJsonString(bookingData));
        setInitialUI(bookingData);
        return rootView;
    }

    private void setInitialUI(final BookingData bookingData) {
        // A literal "null" string counts as absent here and for the contact number, so the
        // layout's text is left in place; company and email below are checked only for a real
        // null.
        if (bookingData.getLoad_person() != null && !bookingData.getLoad_person().equalsIgnoreCase("null"))
            contactPerson.setText(bookingData.getLoad_person().toUpperCase());

        if (bookingData.getLoad_person_contact() != null && !bookingData.getLoad_person_contact().equalsIgnoreCase("null"))
            contactNo.setText(bookingData.getLoad_person_contact());

        if (bookingData.getLoad_person_company() != null)
            contactPersonCompnay.setText(bookingData.getLoad_person_company());

        if (bookingData.getLoad_person_email() != null)
            email.setText(bookingData.getLoad_person_email());

        if (bookingData.getMaterialType() != null && !bookingData.getMaterialType().getMaterialType().trim().equals("null"))
            material.setText(bookingData.getMaterialType().getMaterialType().toUpperCase());

        // A weight of 12 shows as "12 Tonnes"; a null weight hides the whole weight row instead of
        // leaving an empty label.
        if (bookingData.getWeight() != null) {

            weight.setText(bookingData.getWeight() + " Tonnes");

        } else {
            weightRL.setVisibility(View.GONE);
        }

        // The listener reads the contact number from the captured booking at click time, so a null
        // or empty number reaches callLoadperson's fallback.
        callvehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callLoadperson(bookingData.getLoad_person_contact());

            }
        });
    }

    private void callLoadperson(String mobileNum) {

        // ACTION_CALL places the call straight away and needs the CALL_PHONE permission; without
        // it only a toast is shown. A known number gets a leading "0", so 9876543210
        // dials 09876543210.
        Intent callIntent = new Intent(Intent.ACTION_CALL);

        // Falls back to the default support number when no contact number is known
        if (mobileNum != null && !mobileNum.isEmpty())
            callIntent.setData(Uri.parse("tel:" + "0" + mobileNum));
        else
            callIntent.setData(Uri.parse("tel:" + "01234567890"));
        Util.placeCall(getActivity(), callIntent);
    }
}
