/*
 * Collects and checks the amount a user wants to pay for a booking, then hands payment off to a
 * PayU screen. The booking arrives as a serialized BookingData argument. Pay Now checks that the
 * two entered amounts match and are at least 500, then asks for confirmation. On Yes it posts the
 * booking, posting and interest ids with the amount and stored user token to fetch a payment hash.
 * Only an HTTP 200 answer with status OK starts PayUMoneyActivity2 with that hash object; every
 * other outcome shows a toast or is only logged.
 */
package in.rallenix.fragments.booking;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.activities.PayUMoneyActivity2;
import in.rallenix.customviews.CToast;
import in.rallenix.model.booking.BookingData;
import in.rallenix.model.booking.InvoiceInfo;
import in.rallenix.response.PauMoneyHash;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.ServiceGenerator;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public final class BillingSummaryfragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag under which the booking, the request map and the responses are written.
     */
    private String TAG = BillingSummaryfragment.class.getSimpleName();
    private Context appContext;
    private View rootView;
    private Toast toast;
    private BookingData bookingData;
    private CommonNetworkService networkService;
    private RelativeLayout progressFull;
    /**
     * Small spinner shown while the hash request runs and hidden again in the callbacks.
     */
    private RelativeLayout progressMini;


    private double mAmount;
    private String mFirstName, mEmailId, mPhone, mTXNId, mHash;
    private String mMerchantKey, mSuccessUrl, mFailedUrl, mCancelUrl, mServiceProvider, mProductInfo, mudf1, mudf2, mudf3, mudf4, mudf5;
    private Map<String, String> mapParams;
    private BookingData mBookingData;
    private String mBaseURL = "";
    private Dialog confirmToPayUDialog;
    private AlertDialog.Builder builder;
    /**
     * Filled by ButterKnife.bind in onCreateView. That call must run before validateAmount or
     * callServerToGetHash read these fields.
     */
    @Bind(R.id.amountToPay)
    EditText amounttopay;
    @Bind(R.id.reenteramountToPay)
    EditText confirmamounttopay;


    public BillingSummaryfragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_billing_summaryfragment, container, false);
        appContext = getActivity();
        // Binding happens before initComponents so the amount fields exist before any click
        // listener can read them.
        ButterKnife.bind(this, rootView);
        initComponents();
        return rootView;
    }

    /**
     * Order matters: initIntentData must read the booking from the arguments before
     * initViewsAndVariables dereferences it.
     */
    private void initComponents() {
        initIntentData();
        initViewsAndVariables();
        initInterfaces();
        initListeners();
        initServerCalls();
    }

    private void initIntentData() {
        // The arguments must hold a BookingData under "bookingDetails". A missing bundle throws
        // here, and a missing entry throws at getInvoceFTinfo below.
        bookingData = (BookingData) getArguments().getSerializable("bookingDetails");
        Log.d(TAG, " bookingData on billingSummaryFragment " + Util.classtoJsonString(bookingData));
    }

    private void initViewsAndVariables() {
        Log.d(TAG, "Confirmed bookng details on billing summary" + Util.classtoJsonString(bookingData));
        // One Retrofit service instance is created per view and reused by the hash request.
        networkService = ServiceGenerator.createService(CommonNetworkService.class);
        progressFull = (RelativeLayout) rootView.findViewById(R.id.rl_progressbar);
        progressMini = (RelativeLayout) rootView.findViewById(R.id.progresscircle);
        InvoiceInfo invoiceInfo = bookingData.getInvoceFTinfo();
        invoiceInfo.getAPC();
        Util.double2Str(0,bookingData.getAccept_price());
        invoiceInfo.getCompany_address();
        invoiceInfo.getCompanyName();
        invoiceInfo.getCompany_tin_no();
    }

    private void initInterfaces() {
    }

    private void initListeners() {
        rootView.findViewById(R.id.txtPayNow).setOnClickListener(this);
    }

    private void initServerCalls() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtPayNow:
                boolean isValidAmount = validateAmount();
                if (isValidAmount)
                    showDialogRedirectConfirmation();
                break;
        }
    }

    /**
     * Returns true only when both trimmed fields are non-empty, equal, and at least 500, and shows
     * exactly one toast for each failure. For example, 600/600 passes, 600/650 reports unequal,
     * 450/450 reports the minimum, and an empty field reports empty.
     */
    private boolean validateAmount() {
        boolean isValid = false;
        String amount = Util.trimedt(amounttopay);
        String confirmAmount = Util.trimedt(confirmamounttopay);
        if (amount.length() != 0 && confirmAmount.length() != 0) {
            // Equality is checked before parsing, so mismatched texts are reported as unequal
            // without being parsed.
            if (!amount.equalsIgnoreCase(confirmAmount)) {
                toast = CToast.show(appContext, R.string.amnt_unequal, Toast.LENGTH_LONG);
            } else if (Integer.parseInt(amount) < 500) {
                toast = CToast.show(appContext, R.string.amount_cannot_be_less_500, Toast.LENGTH_LONG);
            } else {
                isValid = true;
            }
        } else {
            toast = CToast.show(appContext, R.string.amount_cannot_be_empty, Toast.LENGTH_LONG);
        }
        return isValid;
    }

    /**
     * Confirmation step before leaving for PayU. Only the Yes button leads to the hash request.
     */
    private void showDialogRedirectConfirmation() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(appContext);

        alertDialog.setTitle(R.string.title_cont_to_payu);

        alertDialog.setMessage(R.string.redirect_to_payu_msg);

        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Yes dismisses the dialog first and then starts the hash request, which shows
                // progress on the fragment's own small spinner.
                dialog.dismiss();
                callServerToGetHash();
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Showing Alert Message
        alertDialog.show();

    }

    HashMap<String, String> params = new HashMap<String, String>();

    /**
     * Sends the booking ids and the amount together with the stored token. The amount is read
     * again from the field and sent as an integer, so "750" goes out as 750.
     */
    private void callServerToGetHash() {
        try {
            progressMini.setVisibility(View.VISIBLE);
            HashMap<String, Object> hashMaptoSend = new HashMap<>();
            // trim on a null booking or posting id throws NullPointerException. The outer catch
            // prints it, and no request is sent.
            String bookingId = bookingData.getBookingId().trim();
            String postingId = bookingData.getPosting_id().trim();
            String interestId = bookingData.getInterest_id();
            String amount = Util.trimedt(amounttopay);
            String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
            hashMaptoSend.put("bookingId", bookingId);
            hashMaptoSend.put("amount", Integer.parseInt(amount));
            hashMaptoSend.put("interest_id", interestId);
            hashMaptoSend.put("posting_id", postingId);
            Log.d(TAG, "hashmap for FT payu api" + hashMaptoSend.toString());
            Call<PauMoneyHash> call = networkService.getPayUHash(jwt, hashMaptoSend);
            call.enqueue(new Callback<PauMoneyHash>() {
                @Override
                public void onResponse(Response<PauMoneyHash> response, Retrofit retrofit) {
                    // Only HTTP 200 is read as a hash. Other codes log the JSON error body and
                    // show nothing to the user.
                    if (response.code() == 200) {
                        try {
                            // A 200 with no body makes getStatus throw NullPointerException, which
                            // is caught below and only printed.
                            PauMoneyHash pauMoneyHashResponse = response.body();
                            if (pauMoneyHashResponse.getStatus().equalsIgnoreCase("OK")) {
                                parseFTPayUAPIResponse(pauMoneyHashResponse);
                            } else {
                                toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                            }

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            JSONObject jserror = new JSONObject(response.errorBody().string());
                            Log.d(TAG, "error from FT payUHAsh api " + jserror.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached after each handled branch above, including the caught exceptions, so
                    // the spinner is hidden once a response is processed.
                    progressMini.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Throwable t) {
                    // Transport failures hide the spinner and show the slow-internet message.
                    progressMini.setVisibility(View.GONE);
                    Log.d(TAG, "hash fetch failed" + t.getMessage());
                    toast = CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_LONG);
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs the hash response as JSON, then moves straight on to the payment screen.
     */
    private void parseFTPayUAPIResponse(PauMoneyHash pauMoneyHash) {
        Log.d(TAG, "payU FT api response" + Util.classtoJsonString(pauMoneyHash));
        runPayUinYourOwnBroswerMode(pauMoneyHash);

    }

    private void runPayUinYourOwnBroswerMode(PauMoneyHash pauMoneyHash) {
        Intent payUIntent = new Intent(appContext, PayUMoneyActivity2.class);
        // The whole hash object travels as an extra under PAYU_HASHOBJ, so PayUMoneyActivity2 must
        // read it with that same key.
        payUIntent.putExtra(IntentConstants.PAYU_HASHOBJ, pauMoneyHash);
        startActivity(payUIntent);
    }

}
