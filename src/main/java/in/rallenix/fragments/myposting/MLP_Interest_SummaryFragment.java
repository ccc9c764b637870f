/*
 * Shows a summary of one interest in a load posting: posting and booking ids, a confirmed status
 * with accepted prices, the post type with an offer marker, the scheduled date, the source and the
 * destination. onCreateView binds the views and picks one InterestData from the LoadBoard passed
 * in the host activity's intent extras, at the given index, and closes the activity when the list
 * is empty or missing. setInitialUI then fills or hides each row, reading some values from the
 * LoadBoard and some from the selected interest. It calls setAcceptPricevariables so that the
 * price rows appear only for a confirmed status.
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
import in.rallenix.model.LoadBoard;
import in.rallenix.model.myposting.InterestData;
import in.rallenix.utility.Util;

import org.apache.commons.lang.StringUtils;

public class MLP_Interest_SummaryFragment extends Fragment {

    private View rootView;
    private Context mContext;
    private InterestData mInterestData;

    @Bind(R.id.txtPostingid) TextView postingId;
    @Bind(R.id.rl_postingId) RelativeLayout rl_postingId;

    @Bind(R.id.rl_bookingID) RelativeLayout rl_bookingID;
    @Bind(R.id.txtBookingid) TextView txtBookingid;

    @Bind(R.id.rl_status) RelativeLayout rl_status;
    @Bind(R.id.txtstatus) TextView txtstatus;

    @Bind(R.id.rl_postType) RelativeLayout rl_postType;
    @Bind(R.id.postType) TextView postType;

    @Bind(R.id.rl_scheduledate) RelativeLayout rl_scheduledate;
    @Bind(R.id.scheduleddate) TextView scheduleddate;

    @Bind(R.id.rl_source) RelativeLayout rl_source;
    @Bind(R.id.txtsource) TextView txtsource;

    @Bind(R.id.rl_destination) RelativeLayout rl_destination;
    @Bind(R.id.txtdestination) TextView txtdestination;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mlp_see_interest_summary, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, rootView);
        getActivity().setTitle(R.string.title_load_interest_summary);
        final Intent intent = getActivity().getIntent();
        final Bundle bundle = intent.getExtras();
        final LoadBoard bookingData = (LoadBoard) bundle.getSerializable("bookingDetails");
        // A missing "interest_index" key gives 0, which selects the first interest.
        int interestIndex = bundle.getInt("interest_index");
        // When the list is null or empty, the toast and finish happen before setInitialUI, and the
        // returned view stays unfilled.
        if (bookingData.getInterested_to()!=null && bookingData.getInterested_to().size() > 0){
            mInterestData = bookingData.getInterested_to().get(interestIndex);
        }else{
            Toast.makeText(mContext,"No interest Data",Toast.LENGTH_LONG).show();
            getActivity().finish();
            return rootView;
        }
        setInitialUI(bookingData);
        return rootView;

    }

    private void setInitialUI(LoadBoard bookingData){
        if(bookingData.getPostingId()!=null)postingId.setText(mInterestData.getPostingId());else rl_postingId.setVisibility(View.GONE);
        if(bookingData.getBookingId()!=null)txtBookingid.setText(bookingData.getBooking_id());else rl_bookingID.setVisibility(View.GONE);
        // Only a status equal to "confirm" after trimming, with case ignored, shows the status row
        // in green. StringUtils.capitalize raises only the first letter, so "confirm" is shown as
        // "Confirm".
        if( mInterestData.getStatus()!=null  && mInterestData.getStatus().trim().equalsIgnoreCase("confirm")){
            txtstatus.setText(StringUtils.capitalize(mInterestData.getStatus()));
            txtstatus.setTextColor(getResources().getColor(R.color.google_green));
            setAcceptPricevariables(true);
        }else{
            rl_status.setVisibility(View.GONE);
            setAcceptPricevariables(false);
        }
        // An offer value of 0 hides the offer label and a value of 1 shows it. Any other offer
        // value, or a null type, hides the whole post type row.
        if( bookingData.getType()!=null && bookingData.getOffer()==0){
            postType.setText(bookingData.getType().toUpperCase()+" "+getString(R.string.posted_by_u));
            rootView.findViewById(R.id.txtOfferMTPSIPS).setVisibility(View.GONE);}
        else if(bookingData.getType()!=null && bookingData.getOffer()==1) {
            postType.setText(bookingData.getType().toUpperCase()+" "+getString(R.string.posted_by_u));
            rootView.findViewById(R.id.txtOfferMTPSIPS).setVisibility(View.VISIBLE);
        }
        else rl_postType.setVisibility(View.GONE);

        if(bookingData.getDate()!=null){
            // Keeps only the text before the first "T" of the from value before formatting it,
            // which drops any time part.
            String date =Util.dateformatter2(bookingData.getDate().getFrom().split("T")[0]);
            scheduleddate.setText(date);
        }else{
            rl_scheduledate.setVisibility(View.GONE);
        }

        if(mInterestData.getSource()!=null) {
            txtsource.setText(Util.getSourceDataInterestBoard(mInterestData));
        }else{
            rl_source.setVisibility(View.GONE);
        }

        // The destination row needs a non-empty list, while the source row only needs a non-null
        // source.
        if(mInterestData.getDestination()!=null && mInterestData.getDestination().size()>0){
            txtdestination.setText(Util.getDestDataInterestBoard(mInterestData));
        }else{
            rl_destination.setVisibility(View.GONE);
        }


    }


    /**
     * Shows the three accepted-price rows only when show is true and both weight and expected
     * price are present. The expected price fills both the per-truck field and the total field,
     * and the per-ton field is that price divided by the weight; for example, 60000 over 12 tonnes
     * gives 5000.
     */
    private void setAcceptPricevariables(boolean show){
        if(show && mInterestData.getWeight()!=null && mInterestData.getExpected_price()!=null) {
            double accepted_price_interest =  mInterestData.getExpected_price();
            double weight = mInterestData.getWeight();
            double pricePerTon = accepted_price_interest / weight;
            ((TextView)rootView.findViewById(R.id.txt_accept_price_tonMTPSIPS)).setText(Util.inRs(pricePerTon));
            ((TextView)rootView.findViewById(R.id.txt_accept_price_per_truckMTPSIPS)).setText(Util.inRs(accepted_price_interest));
            ((TextView)rootView.findViewById(R.id.txt_totalpriceMTPSIPS)).setText(Util.inRs(accepted_price_interest));
        }else{
            // If any input is missing, all three price rows are hidden together.
            rootView.findViewById(R.id.rl_AcceptPricePerTruckMTPSIPS).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_accept_price_totalMTPSIPS).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_AcceptPricePerTonMTPSIPS).setVisibility(View.GONE);
        }
    }
}
