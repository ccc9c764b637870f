/*
 * Shows the load-side contact and cargo details of one booking that is passed to the fragment as
 * an argument. onCreateView inflates the layout, binds the views, sets the title, reads the
 * booking and hands it to setInitialUI. setInitialUI fills each text field it has a value for and
 * hides the weight row when there is no weight. Tapping the call icon passes the booking's contact
 * number to callLoadperson, which builds a phone intent and leaves placing the call to Util.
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

public class PendingBookingLoadFragment extends Fragment {
    private String TAG = PendingBookingLoadFragment.class.getSimpleName();
    @Bind(R.id.material)
    CustomTextView material;
    @Bind(R.id.weightRL)
    RelativeLayout weightRL;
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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pending_booking_loaddetails,container,false);
        ButterKnife.bind(this, rootView);
        getActivity().setTitle(R.string.pending_booking_title);

        // The arguments must carry the booking as a Serializable under "bookingDetails"; it is
        // used below without a null check.
        BookingData bookingData = (BookingData)getArguments().getSerializable("bookingDetails");

        Log.d(TAG,"bookingData "+Util.classtoJsonString(bookingData));

                setInitialUI(bookingData);

        return rootView;
    }

    private void setInitialUI(final BookingData bookingData){


            // The person's name and number skip both null and the text "null" in any case, while
            // company and email skip only null.
            if (bookingData.getLoad_person() != null && !bookingData.getLoad_person().equalsIgnoreCase("null") )
                contactPerson.setText(bookingData.getLoad_person().toUpperCase());

              if (bookingData.getLoad_person_contact()  !=null && !bookingData.getLoad_person_contact().equalsIgnoreCase("null"))
                contactNo.setText(bookingData.getLoad_person_contact());

              if (bookingData.getLoad_person_company() !=null)
                contactPersonCompnay.setText(bookingData.getLoad_person_company());

              if (bookingData.getLoad_person_email() != null)
                  email.setText(bookingData.getLoad_person_email());

             // Only the outer material object is null-checked; its name is trimmed and compared
             // with "null" case-sensitively.
             if (bookingData.getMaterialType() !=null && !bookingData.getMaterialType().getMaterialType().trim().equals("null"))
                material.setText(bookingData.getMaterialType().getMaterialType().toUpperCase());

             // A weight such as 12 is shown as "12 Tonnes"; without one, the whole weight row is
             // hidden rather than left blank.
             if (bookingData.getWeight() !=null) {
                weight.setText(bookingData.getWeight() + " Tonnes");
             }else{
                 weightRL.setVisibility(View.GONE);

        }
               callvehicle.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       callLoadperson(bookingData.getLoad_person_contact());
                   }
               });
    }

    /**
     * calls the load person when the call icon is clicked
     */
    private  void callLoadperson(String mobileNum){
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission; without it
        // only a toast is shown.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // A number is dialled with a leading 0, so "12345" becomes "tel:012345"; a null or empty
        // number falls back to a fixed number.
        if (mobileNum != null && !mobileNum.isEmpty()) {
            callIntent.setData(Uri.parse("tel:" + "0" + mobileNum));
        } else {
            callIntent.setData(Uri.parse("tel:" + "09000000000"));
        }
        Util.placeCall(getActivity(), callIntent);
    }
}
