/*
 * Shows one interest recorded against a truck posting: the load contact's name, email, company and
 * number, the material type, the weight and the expected price. onCreateView reads the TruckBoard
 * and an interest index from the hosting activity's intent extras and stores the chosen
 * InterestData in mInterestData. setInitialUI then fills the bound views, hides rows that have no
 * data, and sets the call button to dial the load contact through Util.callIntent.
 */
package in.rallenix.fragments.myposting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.rallenix.R;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.TruckBoard;
import in.rallenix.model.myposting.InterestData;
import in.rallenix.utility.Util;

public class MTP_Interest_LoadFragment extends Fragment {

    private View rootView;
    private Context mContext;
    private InterestData mInterestData;
    /**
     * These views are filled by ButterKnife.bind in onCreateView and are read by setInitialUI.
     */
    @Bind(R.id.contact)CustomTextView contact;
    @Bind(R.id.contactNo)CustomTextView contactNo;
    @Bind(R.id.contactEmail)CustomTextView contactEmail;
    @Bind(R.id.contactPersonCompnay)CustomTextView contactPersonCompany;
    @Bind(R.id.material)CustomTextView material;
    @Bind(R.id.Weighttransported)CustomTextView weight;
    @Bind(R.id.txtexpectedPricePerTonMTPILF)
    TextView txtexpectedPricePerTonMTPILF;
    @Bind(R.id.txttotalexpectedPriceMTPILF)TextView txttotalexpectedPriceMTPILF;
    @Bind(R.id.rl_materialType)RelativeLayout rl_materialType;
    @Bind(R.id.rl_email_MTPILF)RelativeLayout rl_email_MTPILF;


    @Bind(R.id.callVehicle) ImageView callVehicle;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_mtp_interest_load, container, false);
        mContext=getActivity();
        ButterKnife.bind(this, rootView);
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        TruckBoard bookingData=(TruckBoard)bundle.getSerializable("bookingDetails");
        // A missing key gives 0, the first interest.
        int interestIndex = bundle.getInt("interest_index");

        // With no interests the activity finishes and setInitialUI is skipped, so mInterestData is
        // never used while it is null.
        if(bookingData.getInterested_to() !=null && bookingData.getInterested_to().size()>0){
            mInterestData= bookingData.getInterested_to().get(interestIndex);
        }else{
            Toast.makeText(mContext,"No data to show", Toast.LENGTH_LONG).show();
            getActivity().finish();
            return rootView;
        }
        setInitialUI(bookingData);

        return rootView;
    }
    /**
     * Email and contact rows hide only on null. The name and company rows also hide when they are
     * blank after trimming.
     */
    private void setInitialUI(TruckBoard bookingData){

        if(mInterestData.getLoad_person() !=null &&mInterestData.getLoad_person().trim().length() >0){
            contact.setText(mInterestData.getLoad_person().toUpperCase());
        }else{
            rootView.findViewById(R.id.rl_nameMTPILF).setVisibility(View.GONE);
        }
        if(mInterestData.getLoad_person_email()!=null){
            contactEmail.setText(mInterestData.getLoad_person_email());
        }else{
            rl_email_MTPILF.setVisibility(View.GONE);
        }
        if(mInterestData.getLoad_person_company() !=null &&mInterestData.getLoad_person_company().trim().length() >0){
            contactPersonCompany.setText(mInterestData.getLoad_person_company().toUpperCase());
        }else{
            rootView.findViewById(R.id.rl_companyMTPILF).setVisibility(View.GONE);
        }
        if(mInterestData.getLoad_person_contact() !=null){
            contactNo.setText(mInterestData.getLoad_person_contact());
        }else{
            rootView.findViewById(R.id.rl_contactMTPILF).setVisibility(View.GONE);
        }
        if(mInterestData.getMaterialType()!=null){
            // The empty-string concatenation makes the result a String before it is shown in upper
            // case.
            material.setText(""+mInterestData.getMaterialType().getMaterialType().toString().toUpperCase());
        }else{
            rl_materialType.setVisibility(View.GONE);
        }
        if(mInterestData.getWeight()!=null){
            // The weight is formatted by Util.double2Str with 1 as its first argument and then
            // followed by " Tonnes".
            weight.setText(Util.double2Str(1, mInterestData.getWeight())+" Tonnes");
        }else {
            rootView.findViewById(R.id.weightRL).setVisibility(View.GONE);
        }
        // A pending interest with both price and weight shows the total and the total divided by
        // the weight, e.g. 20000 over 10 tonnes gives 2000 per ton, both formatted by Util.inRs.
        // The status is compared ignoring case but is not trimmed.
        if (mInterestData.getExpected_price()!=null && mInterestData.getStatus() !=null && mInterestData.getWeight() !=null && (mInterestData.getStatus().equalsIgnoreCase("pending"))) {
            double totalPrice = mInterestData.getExpected_price();
            final double weight = mInterestData.getWeight();
            double expectedPricePerTon = totalPrice / weight;
            txttotalexpectedPriceMTPILF.setText(Util.inRs(totalPrice));
            txtexpectedPricePerTonMTPILF.setText(Util.inRs(expectedPricePerTon));
        } else if(mInterestData.getExpected_price()!=null && mInterestData.getStatus() !=null && mInterestData.getWeight() ==null &&(mInterestData.getStatus().equalsIgnoreCase("pending"))) {
            rootView.findViewById(R.id.rl_expectedpricepertonMTPILF).setVisibility(View.GONE);
            double totalPrice = mInterestData.getExpected_price();
            txttotalexpectedPriceMTPILF.setText(Util.inRs(totalPrice));
        } else {
            rootView.findViewById(R.id.rl_expectedpricepertonMTPILF).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_totalexpectedpriceMTPILF).setVisibility(View.GONE);
        }

        // The number is read when the button is clicked and is passed to Util.callIntent, not to
        // callLoadPoster.
        callVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.callIntent(mContext, mInterestData.getLoad_person_contact());
            }
        });
    }
    /**
     * Dials "tel:0" followed by the number through Util.placeCall; a null number dials the fixed
     * number instead.
     */
    private void callLoadPoster(String mobileNum) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        if (mobileNum != "" && mobileNum != null)
            callIntent.setData(Uri.parse("tel:0" + mobileNum));
        else
            callIntent.setData(Uri.parse("tel:01234567890"));

        Util.placeCall(getActivity(), callIntent);
    }
}
