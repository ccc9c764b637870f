/*
 * Shows one party's interest in a posted load: contact name, email, company, phone, material,
 * weight and, while the interest is pending, the expected total and per-ton prices. onCreateView
 * inflates and binds the layout, then reads a LoadBoard and an index from the host activity's
 * intent extras to pick one InterestData from its interested_to list. setInitialUI then fills each
 * row, or hides it when its value is missing, and wires the call icon to callLoadPoster.
 * mInterestData is set once in onCreateView and is read again later by the click listener.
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
import in.rallenix.model.LoadBoard;
import in.rallenix.model.myposting.InterestData;
import in.rallenix.utility.Util;

public class MLP_Interest_LoadFragment extends Fragment{

    private View rootView;
    private Context mContext;
    /**
     * Holds the selected interest. It stays null when the list is empty, and in that case
     * setInitialUI is never reached.
     */
    private InterestData mInterestData;
    @Bind(R.id.material) CustomTextView material;
    @Bind(R.id.Weighttransported) CustomTextView weight;
    @Bind(R.id.txtexpectedPricePerTonMTPILF) TextView txtexpectedPricePerTonMTPILF;
    @Bind(R.id.txttotalexpectedPriceMTPILF) TextView txttotalexpectedPriceMTPILF;
    @Bind(R.id.rl_materialType) RelativeLayout rl_materialType;
    @Bind(R.id.rl_email_MTPILF) RelativeLayout rl_email_MTPILF;

    @Bind(R.id.callVehicle) ImageView callVehicle;


    @Bind(R.id.contact) CustomTextView contact;
    @Bind(R.id.contactNo) CustomTextView contactNo;
    @Bind(R.id.contactEmail) CustomTextView contactEmail;
    @Bind(R.id.contactPersonCompnay) CustomTextView contactPersonCompany;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mlp_interest_load, container, false);
        mContext = getActivity();
        // Binding must come before setInitialUI, which writes to these fields. mContext is set
        // first so that the toast below has a context.
        ButterKnife.bind(this, rootView);
        getActivity().setTitle(R.string.pending_booking_title);
        final Intent intent = getActivity().getIntent();
        final Bundle bundle = intent.getExtras();
        final LoadBoard bookingData = (LoadBoard) bundle.getSerializable("bookingDetails");
        // Bundle.getInt returns 0 when the key is absent, so a missing index selects the first
        // interest.
        int interestIndex = bundle.getInt("interest_index");
        // A null or empty list shows a toast, finishes the host activity and returns the inflated
        // view without filling it.
        if (bookingData.getInterested_to()!=null && bookingData.getInterested_to().size() > 0){
            mInterestData = bookingData.getInterested_to().get(interestIndex);
        }else{
            Toast.makeText(mContext,"No data to show",Toast.LENGTH_LONG).show();
            getActivity().finish();
            return rootView;
        }
        setInitialUI(bookingData);
        return rootView;

    }

    private void setInitialUI(LoadBoard bookingData){
        // The name and company rows are hidden when they are blank after trimming. The email and
        // phone rows are hidden only when null, so an empty email or phone string leaves its row
        // visible with no text.
        if(mInterestData.getLoad_person()!=null && mInterestData.getLoad_person().trim().length()>0)
            contact.setText(mInterestData.getLoad_person().toUpperCase());
        else
            rootView.findViewById(R.id.rl_nameMTPILF).setVisibility(View.GONE);

        if(mInterestData.getLoad_person_email()!=null)
            contactEmail.setText(mInterestData.getLoad_person_email());
        else
            rl_email_MTPILF.setVisibility(View.GONE);

        if(mInterestData.getLoad_person_company()!=null && mInterestData.getLoad_person_company().trim().length()>0)
            contactPersonCompany.setText(mInterestData.getLoad_person_company().toUpperCase());
        else
            rootView.findViewById(R.id.rl_companyMTPILF).setVisibility(View.GONE);

        if(mInterestData.getLoad_person_contact()!=null)
            contactNo.setText(mInterestData.getLoad_person_contact());
        else
            rootView.findViewById(R.id.rl_contactMTPILF).setVisibility(View.GONE);

        // The nested material type is converted to a string and upper-cased before display.
        if(mInterestData.getMaterialType()!=null){
            material.setText(""+mInterestData.getMaterialType().getMaterialType().toString().toUpperCase());
        }else{
            rl_materialType.setVisibility(View.GONE);
        }

        if(mInterestData.getWeight()!=null){
            weight.setText(Util.double2Str(1, mInterestData.getWeight()) + " Tonnes");
        }else{
            rootView.findViewById(R.id.weightRL).setVisibility(View.GONE);
        }
        // Price rows appear only when the status is "pending" (case ignored) and there is an
        // expected price. When a weight is also present, the per-ton price is the expected price
        // divided by the weight; for example, 50000 over 10 tonnes gives 5000 per ton.
        if(mInterestData.getExpected_price()!=null && mInterestData.getStatus()!=null&& mInterestData.getWeight()!= null && mInterestData.getStatus().equalsIgnoreCase("pending")){
            double totalPrice  = mInterestData.getExpected_price();
            double weight =  mInterestData.getWeight() ;
            double pricePerTon = totalPrice/weight;
            txttotalexpectedPriceMTPILF.setText(Util.inRs(totalPrice));
            txtexpectedPricePerTonMTPILF.setText(Util.inRs(pricePerTon));
        }else if( mInterestData.getExpected_price()!=null && mInterestData.getStatus()!=null && mInterestData.getWeight()== null && mInterestData.getStatus().equalsIgnoreCase("pending")){
            rootView.findViewById(R.id.rl_expectedpricepertonMTPILF).setVisibility(View.GONE);
            double totalPrice  = mInterestData.getExpected_price();
            txttotalexpectedPriceMTPILF.setText(Util.inRs(totalPrice));
        }else{
            rootView.findViewById(R.id.rl_expectedpricepertonMTPILF).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_totalexpectedpriceMTPILF).setVisibility(View.GONE);
        }

        // The listener reads mInterestData at click time, not at the moment it is attached.
        callVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mInterestData.getLoad_person_contact()!=null){
                    callLoadPoster(mInterestData.getLoad_person_contact());
                }else{
                    // ACTION_CALL dials straight away and needs the CALL_PHONE permission granted;
                    // without it only a toast is shown.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:09000000000"));
                    Util.placeCall(getActivity(), callIntent);

                }
            }
        });

    }

    /**
     * Puts a 0 in front of the stored number, so "12345" dials "tel:012345". A null or empty
     * number falls back to the same fixed tel: URI that the click listener uses.
     */
    private void callLoadPoster(String mobileNum) {

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        if(mobileNum != null && !mobileNum.isEmpty()) {
            callIntent.setData(Uri.parse("tel:0" + mobileNum));
        }else {
            callIntent.setData(Uri.parse("tel:09000000000"));
        }
        Util.placeCall(getActivity(), callIntent);
    }

}
