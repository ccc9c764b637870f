/*
 * Fills a booking summary screen from the BookingData stored under "bookingDetails" in the
 * fragment arguments. onCreateView inflates and binds the layout, keeps the root view in a field
 * and calls setInitialUI. For each value, setInitialUI writes it into its bound view or, when the
 * value is missing, hides the surrounding row found through rootView. Dates are parsed with one
 * SimpleDateFormat and reformatted with the other.
 */
package in.rallenix.fragments.booking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.DropofLocation;
import in.rallenix.model.PickupLocation;
import in.rallenix.model.booking.BookingData;
import in.rallenix.utility.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConfirmedBooking_SummaryFragment extends Fragment {
  private View rootView;
  /**
   * Both formats use the default locale. Parsing reads "yyyy-MM-dd", while formatsetter writes the
   * day without a leading zero, then a short month name and the year, so day 05 becomes 5.
   */
  private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
  SimpleDateFormat formatsetter = new SimpleDateFormat("d MMM yyyy");
  @Bind(R.id.bookingidCBDF) CustomTextView id;
  @Bind(R.id.status) CustomTextView status;
  @Bind(R.id.type) CustomTextView type;
  @Bind(R.id.source) CustomTextView source;
  @Bind(R.id.destination) CustomTextView destination;
  @Bind(R.id.scheduleddate) CustomTextView scheduleddate;
  @Bind(R.id.expprice) CustomTextView expprice;
  @Bind(R.id.pickUpAddress) CustomTextView pickUpAddressView;
  @Bind(R.id.pickUpTime) CustomTextView pickUpTime;
  @Bind(R.id.dropLocation) CustomTextView dropLocationView;
  @Bind(R.id.dropTime) CustomTextView dropTime;
  @Bind(R.id.BookingDate) CustomTextView BookingDate;
  @Bind(R.id.offer) CustomTextView offer;


  private String TAG = ConfirmedBooking_SummaryFragment.class.getSimpleName();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Kept in a field because setInitialUI looks up the unbound row containers through it.
    rootView = inflater.inflate(R.layout.fragment_confirm_booking_summary, container, false);
    ButterKnife.bind(this, rootView);
    getActivity().setTitle(R.string.pending_booking_details_title);

    BookingData bookingData = (BookingData) getArguments().getSerializable("bookingDetails");
    Log.d(TAG, "booking details summary fragment booking data" + Util.classtoJsonString(bookingData));
    // A ParseException from either date stops setInitialUI at that point, so later rows keep their
    // layout defaults; the view is still returned.
    try {
      setInitialUI(bookingData);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return rootView;
  }

  private void setInitialUI(BookingData bookingData) throws ParseException {

    // A booking id or status equal to "null" keeps its row visible: the id is left as laid out,
    // while the status is set to empty text.
    if (bookingData.getBookingId() != null) {
      if (!bookingData.getBookingId().trim().equals("null"))
        id.setText(bookingData.getBookingId());
    } else rootView.findViewById(R.id.rl_bookingID).setVisibility(View.GONE);

    if (bookingData.getStatus() != null) {
      if (!bookingData.getStatus().trim().equals("null"))
        status.setText(bookingData.getStatus().toUpperCase());
      else status.setText("");
    } else rootView.findViewById(R.id.rl_status).setVisibility(View.GONE);

    if (bookingData.getShedule_date() != null) {
      // DateFormat.parse(String) need not consume the whole text, so characters after the date are
      // ignored; text that does not start with the pattern throws ParseException.
      Date tosetDate = simpleDateFormat.parse(bookingData.getShedule_date().trim());
      String tosetdatestring = formatsetter.format(tosetDate);

      scheduleddate.setText(tosetdatestring);
    } else rootView.findViewById(R.id.rl_scheduledate).setVisibility(View.GONE);

    if (bookingData.getPost_type() != null)
      type.setText(bookingData.getPost_type().toUpperCase());
    else rootView.findViewById(R.id.rl_bookingType).setVisibility(View.GONE);

    // The offer label is shown only for a value of exactly 1.
    if (bookingData.getOffer() == 1)
      offer.setVisibility(View.VISIBLE);
    else offer.setVisibility(View.GONE);

    String src = Util.getSourceDataBookingBoard(bookingData);
    source.setText(src);

    String dest = Util.getDestDataBookingBoard(bookingData);
    destination.setText(dest);

    PickupLocation pickupLocation = bookingData.getPickupLocation();
    pickUpAddressView.setVisibility(View.VISIBLE);
    // The pickup row is hidden only when there is no location at all; a null, "null" or blank
    // address leaves the row showing empty text.
    if (pickupLocation != null) {

      String addressString = "";
      if (pickupLocation.getAddress() != null && !pickupLocation.getAddress().equalsIgnoreCase("null") && pickupLocation.getAddress().trim().length() != 0)
        addressString = pickupLocation.getAddress();

      pickUpAddressView.setText(addressString);
    } else {
      rootView.findViewById(R.id.rl_pickupLocation).setVisibility(View.GONE);
    }

    DropofLocation dropofLocation = bookingData.getDropofLocation();
    dropLocationView.setVisibility(View.VISIBLE);
    if (dropofLocation != null) {
      String addressString = "";
      // Unlike the pickup address, the drop address gets a leading space, so an address "A" shows
      // as " A".
      if (dropofLocation.getAddress() != null && !dropofLocation.getAddress().equalsIgnoreCase("null") && dropofLocation.getAddress().trim().length() != 0)
        addressString += " " + dropofLocation.getAddress();

      dropLocationView.setText(addressString);
    } else {
      rootView.findViewById(R.id.rl_dropofflocation).setVisibility(View.GONE);
    }

    if (bookingData.getPickupTime() != null) {
      // The pickup time must contain a "T". The part after the first "T", for example "10:30" from
      // "xT10:30", goes to Util.timeformatter.
      String pickuptime = bookingData.getPickupTime().split("T")[1];

      String formattedTime = Util.timeformatter(pickuptime);
      pickUpTime.setText(formattedTime);
    } else {
      rootView.findViewById(R.id.pickupTimeRL).setVisibility(View.GONE);
    }

    // The drop time row is hidden unconditionally, and dropTime is never filled.
    rootView.findViewById(R.id.dropTimeRL).setVisibility(View.GONE);

    // The price row is made visible first and hidden again in both branches where no price can be
    // shown.
    rootView.findViewById(R.id.rl_accept_price).setVisibility(View.VISIBLE);

    if (bookingData.getAccept_price() != null) {
      String exp_price = Util.double2Str(0, bookingData.getAccept_price());
      if (!exp_price.trim().equals("null"))
        expprice.setText(getResources().getString(R.string.Rupees_symbol) + " " + exp_price);
      else rootView.findViewById(R.id.rl_accept_price).setVisibility(View.GONE);
    } else {
      rootView.findViewById(R.id.rl_accept_price).setVisibility(View.GONE);
    }

    // Only the date part before "T" is used. When the booking time is absent or "null", no branch
    // hides the row, so it keeps its layout text.
    if (bookingData.getBookingTime() != null && !bookingData.getBookingTime().equalsIgnoreCase("null")) {

      Date toSetDate = simpleDateFormat.parse(bookingData.getBookingTime().split("T")[0].trim());
      String toSetDateString = formatsetter.format(toSetDate);
      BookingDate.setText(toSetDateString);
    }

  }
}
