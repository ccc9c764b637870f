/*
 * Shows a read-only summary of one interest entry on a booking. onCreateView reads a TruckBoard
 * and an index from the host activity's intent extras and picks the InterestData at that index.
 * setInitialUI then fills each labelled row, or hides its RelativeLayout when the value is absent,
 * and calls setAcceptPricevariables, which shows the price rows only for a confirmed interest.
 * rootView and mInterestData are shared state assigned in onCreateView, and both helpers read
 * them, so they must be set before setInitialUI runs.
 */
package in.rallenix.fragments.myposting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.model.TruckBoard;
import in.rallenix.model.myposting.InterestData;
import in.rallenix.utility.Util;

import org.apache.commons.lang.StringUtils;

public class MTP_Interest_SummaryFragment extends Fragment {

    @Bind(R.id.txtPostingid)
    TextView postingId;
    @Bind(R.id.txtBookingid)
    TextView txtBookingid;
    @Bind(R.id.postType)
    TextView postType;
    @Bind(R.id.scheduleddate)
    TextView scheduleddate;
    @Bind(R.id.txtsource)
    TextView txtsource;
    @Bind(R.id.txtdestination)
    TextView txtdestination;
    @Bind(R.id.txtstatus)
    TextView txtstatus;
    @Bind(R.id.rl_postingId)
    RelativeLayout rl_postingId;
    @Bind(R.id.rl_bookingID)
    RelativeLayout rl_bookingID;
    @Bind(R.id.rl_postType)
    RelativeLayout rl_postType;
    @Bind(R.id.rl_scheduledate)
    RelativeLayout rl_scheduledate;
    @Bind(R.id.rl_source)
    RelativeLayout rl_source;
    @Bind(R.id.rl_destination)
    RelativeLayout rl_destination;
    @Bind(R.id.rl_status)
    RelativeLayout rl_status;
    /**
     * Kept so the helpers can look up views that have no bound field, such as the offer label and
     * the price rows.
     */
    private View rootView;
    private Context mContext;
    /**
     * The entry from the booking's interested_to list selected by interest_index. It stays null if
     * onCreateView finishes the activity early.
     */
    private InterestData mInterestData;

    /**
     * The empty public constructor lets the framework re-create the fragment by reflection.
     */
    public MTP_Interest_SummaryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_mtp_see_interest_summary, container, false);
        mContext = getActivity();
        // Binding must come before setInitialUI, which writes into the bound fields.
        ButterKnife.bind(this, rootView);
        getActivity().setTitle(R.string.pending_booking_title);
        // Data is read from the activity's intent, not from fragment arguments, so any fragment in
        // that activity reading these extras sees the same booking.
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        TruckBoard bookingData = (TruckBoard) bundle.getSerializable("bookingDetails");  //get Booking Data object
        // Bundle.getInt returns 0 when the key is missing, which selects the first interest.
        int interest_index = bundle.getInt("interest_index"); // get interest index to get data from booking
        // A null or empty interest list shows a toast and finishes the activity. The inflated but
        // unfilled view is still returned, because onCreateView must return a view.
        if (bookingData.getInterested_to() != null && bookingData.getInterested_to().size() > 0) {
            mInterestData = bookingData.getInterested_to().get(interest_index);
        } else {
            Toast.makeText(mContext, "No data to show", Toast.LENGTH_LONG).show();
            getActivity().finish();
            return rootView;
        }
        setInitialUI(bookingData);
        return rootView;
    }

    private void setInitialUI(TruckBoard bookingData) {
        if (bookingData.getPostingId() != null) {
            postingId.setText(mInterestData.getPostingId());
        } else {
            rl_postingId.setVisibility(View.GONE);
        }
        if (bookingData.getBookingId() != null) {
            txtBookingid.setText(bookingData.getBooking_id());
        } else {
            rl_bookingID.setVisibility(View.GONE);
        }
        // Status is trimmed and compared ignoring case, so " Confirm " also matches. Only a
        // confirmed status shows the status row, in green, and enables the accepted-price rows.
        if (mInterestData.getStatus() != null && mInterestData.getStatus().trim().equalsIgnoreCase("confirm")) {
            // StringUtils.capitalize changes only the first character, so "confirm" displays as
            // "Confirm".
            txtstatus.setText(StringUtils.capitalize(mInterestData.getStatus()));
            txtstatus.setTextColor(getResources().getColor(R.color.google_green));
            setAcceptPricevariables(true);
        } else {
            rl_status.setVisibility(View.GONE);
            setAcceptPricevariables(false);
        }
        // With a type present, offer 0 hides the offer label and offer 1 shows it. Any other offer
        // value, or a null type, hides the whole post-type row.
        if (bookingData.getType() != null && bookingData.getOffer() == 0) {
            postType.setText(bookingData.getType().toUpperCase() + " " + getString(R.string.posted_by_u));
            rootView.findViewById(R.id.txtOfferMTPSIPS).setVisibility(View.GONE);
        } else if (bookingData.getType() != null && bookingData.getOffer() == 1) {
            postType.setText(bookingData.getType().toUpperCase() + " " + getString(R.string.posted_by_u));
            rootView.findViewById(R.id.txtOfferMTPSIPS).setVisibility(View.VISIBLE);
        } else {
            rl_postType.setVisibility(View.GONE);
        }
        if (bookingData.getDate() != null) {
            // Only the part of date.from before the first "T" is formatted, so a value shaped like
            // YYYY-MM-DDThh:mm is cut to YYYY-MM-DD before dateformatter2 sees it.
            String date = Util.dateformatter2(bookingData.getDate().getFrom().split("T")[0]);
            scheduleddate.setText(date);
        } else {
            rl_scheduledate.setVisibility(View.GONE);
        }
        if (mInterestData.getSource() != null) {
            txtsource.setText(Util.getSourceDataInterestBoard(mInterestData));
        } else {
            rl_source.setVisibility(View.GONE);
        }
        // Destination is a list, so an empty list hides the row just as null does.
        if (mInterestData.getDestination() != null && mInterestData.getDestination().size() > 0) {
            txtdestination.setText(Util.getDestDataInterestBoard(mInterestData));
        } else {
            rl_destination.setVisibility(View.GONE);
        }
    }

    /**
     * show is true only for a confirmed status. Weight and expected price must also both be
     * present; otherwise all three price rows are hidden.
     */
    private void setAcceptPricevariables(boolean show) {
        if (show && mInterestData.getWeight() != null && mInterestData.getExpected_price() != null) {
            double accepted_price_interest = mInterestData.getExpected_price();
            double weight = mInterestData.getWeight();
            // Expected price is treated as the price for the truck and split over weight. For
            // example, 50000 over a weight of 10 gives 5000 per ton, while the per-truck and total
            // rows both show the unsplit 50000.
            double pricePerTon = accepted_price_interest / weight;
            ((TextView) rootView.findViewById(R.id.txt_accept_price_tonMTPSIPS)).setText(Util.inRs(pricePerTon));
            ((TextView) rootView.findViewById(R.id.txt_accept_price_per_truckMTPSIPS)).setText(Util.inRs(accepted_price_interest));
            ((TextView) rootView.findViewById(R.id.txt_totalpriceMTPSIPS)).setText(Util.inRs(accepted_price_interest));
        } else {
            // Hiding the row containers, not just clearing the text, removes the labels along with
            // the values.
            rootView.findViewById(R.id.rl_AcceptPricePerTruckMTPSIPS).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_accept_price_totalMTPSIPS).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_AcceptPricePerTonMTPSIPS).setVisibility(View.GONE);

        }
    }


}
