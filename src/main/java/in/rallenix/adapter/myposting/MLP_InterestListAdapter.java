/*
 * Lists the interests received on one load posting and lets the poster accept or reject each one.
 * Accept confirms through a dialog, builds a PostingRequest in prepareAcceptData and sends it with
 * acceptPost. Reject asks for a reason and sends it with rejectPost. On an "ok" reply, either call
 * sets a flag on MLP_AllInterestActivity's result intent, then updateInterestList refetches the
 * posting by id, replaces mLoadBoard and mInterestList, and redraws. All three network calls share
 * the progressDialog field and the JWT read from preferences.
 */
package in.rallenix.adapter.myposting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.customviews.CToast;
import in.rallenix.model.LoadBoard;
import in.rallenix.model.LoadBoardApiResponse;
import in.rallenix.model.myposting.InterestData;
import in.rallenix.model.myposting.PostingRequest;
import in.rallenix.model.myposting.PostingRequestResult;
import in.rallenix.myposting.MLP_AllInterestActivity;
import in.rallenix.myposting.MLP_InterestDetailsContainerActivity;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.CustomProgressDialog;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MLP_InterestListAdapter extends RecyclerView.Adapter<MLP_InterestListAdapter.ViewHolder> {


    /**
     * The posting whose interests are listed. It is sent whole to the details screen, read for
     * payment data on accept, and replaced by updateInterestList after a successful accept or
     * reject.
     */
    private LoadBoard mLoadBoard;

    /**
     * Shared by rejectPost, acceptPost and updateInterestList. Each call overwrites it with a new
     * dialog, and each callback dismisses whatever dialog the field holds at that moment.
     */
    CustomProgressDialog progressDialog;
    private CommonNetworkService networkService;


    /**
     * Looks up the row's eight text views once per holder, so binding only sets text, visibility
     * and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView personInterested;
        public TextView personInterestedCompany;
        public TextView personInterestedContact;
        public TextView accept;
        public TextView reject;
        public TextView seeDetails;
        public TextView status;
        public TextView movedToBooking;

        public ViewHolder(View v) {
            super(v);
            personInterested = (TextView) v.findViewById(R.id.personInterested);
            personInterestedCompany = (TextView) v.findViewById(R.id.personInterestedCompany);
            personInterestedContact = (TextView) v.findViewById(R.id.personInterestedContact);
            accept = (TextView) v.findViewById(R.id.accept);
            reject = (TextView) v.findViewById(R.id.reject);
            seeDetails = (TextView) v.findViewById(R.id.seeDetails);
            status = (TextView) v.findViewById(R.id.status);
            movedToBooking = (TextView) v.findViewById(R.id.movedToBooking);
        }
    }


    /**
     * Rows in display order. A row's position indexes into this list and is sent to the details
     * screen as interest_index.
     */
    private List<InterestData> mInterestList;
    private Context mContext;

    @Override
    public MLP_InterestListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself, and parent only supplies
        // layout parameters.
        View v = (View) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_interest_load, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final InterestData interestData = mInterestList.get(position);
        System.out.print("Robin : interestData.getConfirmBy_posting()  " + interestData.getConfirmBy_posting() + " Status -- " + interestData.getStatus());

        // Listeners are set on every bind so that they capture this row's interestData and
        // position. A recycled holder gets new listeners for its new item.
        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialogConfirmAccept = Util.createDialog(mContext, R.layout.dialog_confirm_accept);

                dialogConfirmAccept.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogConfirmAccept.dismiss();
                    }
                });

                dialogConfirmAccept.findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogConfirmAccept.dismiss();
                        // Dismisses the dialog before building and sending the accept request.
                        // Cancel only closes the dialog.
                        prepareAcceptData(interestData);
                    }
                });
                dialogConfirmAccept.show();
            }
        });

        // Each detail line is made visible first and then hidden if its value is missing, because
        // a recycled holder keeps its previous item's visibility. A value equal to "null" in any
        // letter case counts as missing, like a Java null. The company line also treats blank text
        // as missing.
        holder.personInterested.setVisibility(View.VISIBLE);
        if (interestData.getVehicle_person() != null &&
                !interestData.getVehicle_person().equalsIgnoreCase("null")) {
            holder.personInterested.setText("Person : " + interestData.getVehicle_person().toUpperCase());
        } else {
            holder.personInterested.setVisibility(View.GONE);

        }

        holder.personInterestedCompany.setVisibility(View.VISIBLE);
        if (interestData.getVehicle_person_company() != null &&
                !interestData.getVehicle_person_company().equalsIgnoreCase("null") &&
                interestData.getVehicle_person_company().trim().length() > 0) {
            holder.personInterestedCompany.setText("Company : " + interestData.getVehicle_person_company().toUpperCase());
        } else {
            holder.personInterestedCompany.setVisibility(View.GONE);
        }

        holder.personInterestedContact.setVisibility(View.VISIBLE);
        if (interestData.getVehicle_person_contact() != null &&
                !interestData.getVehicle_person_contact().equalsIgnoreCase("null")) {
            holder.personInterestedContact.setText("Contact No : " + interestData.getVehicle_person_contact());
        } else {
            holder.personInterestedContact.setVisibility(View.GONE);
        }

        // These are the defaults for a pending interest: status and the moved-to-booking label
        // hidden, accept and reject shown. For example, status " Confirm " trims to confirm, which
        // shows the status and the booking label and hides both buttons. Status "rejected" shows
        // the status in red and hides both buttons, but the booking label stays hidden.
        holder.status.setVisibility(View.GONE);
        holder.movedToBooking.setVisibility(View.GONE);
        holder.accept.setVisibility(View.VISIBLE);
        holder.reject.setVisibility(View.VISIBLE);

        if (interestData.getStatus() != null && interestData.getStatus().trim().equalsIgnoreCase("confirm")) {
            holder.status.setText(StringUtils.capitalize(interestData.getStatus()));
            holder.status.setVisibility(View.VISIBLE);
            holder.movedToBooking.setVisibility(View.VISIBLE);
            holder.accept.setVisibility(View.GONE);
            holder.reject.setVisibility(View.GONE);
        }
        if (interestData.getStatus() != null && interestData.getStatus().trim().equalsIgnoreCase("rejected")) {
            holder.status.setText(StringUtils.capitalize(interestData.getStatus()));
            holder.status.setTextColor(mContext.getResources().getColor(R.color.google_red));
            holder.status.setVisibility(View.VISIBLE);
            holder.accept.setVisibility(View.GONE);
            holder.reject.setVisibility(View.GONE);
        }

        holder.seeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bookingDetailsIntent = new Intent(mContext, MLP_InterestDetailsContainerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bookingDetails", mLoadBoard);
                // position is the adapter position captured at bind time. It is sent under
                // interest_index, the key MLP_InterestDetailsPagerAdapter also passes to each
                // page.
                bundle.putInt("interest_index", position);
                bookingDetailsIntent.putExtras(bundle);
                mContext.startActivity(bookingDetailsIntent);
            }
        });
        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialogConfirmReject = Util.createDialog(mContext, R.layout.dialog_confirm_reject);
                final EditText editText = (EditText) dialogConfirmReject.findViewById(R.id.edt_reject_reason);

                dialogConfirmReject.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogConfirmReject.dismiss();
                    }
                });

                dialogConfirmReject.findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty or whitespace-only reason keeps the dialog open and only shows
                        // a toast. Any other reason is sent untrimmed, as typed.
                        if (editText.getText().toString().trim().length() == 0) {
                            toast = CToast.show(mContext, R.string.enter_reject_reason, Toast.LENGTH_SHORT);
                        } else {
                            dialogConfirmReject.dismiss();
                            PostingRequest postingRequest = new PostingRequest();
                            postingRequest.setInterest_id(interestData.get_id());
                            postingRequest.setPostingId(interestData.getPostingId());
                            postingRequest.setStatus_comment(editText.getText().toString());
                            rejectPost(postingRequest);
                        }
                    }
                });
                dialogConfirmReject.show();
            }
        });

    }

    /**
     * Sends the reject request with the stored JWT. On status ok, it shows a toast, sets
     * MLP_INTEREST_REJECTED on MLP_AllInterestActivity.endIntentMLPAllInterest (which must already
     * be set), and refetches the posting. A non-ok status shows the server's error message when
     * one is present. A missing body shows "Request Failed".
     */
    private void rejectPost(final PostingRequest postingRequest) {
        String jwt = PreferenceManager.getStringPreferences(mContext, Constant.USER_TOKEN);
        progressDialog = CustomProgressDialog.show(mContext, "Please wait...", false);
        final Call<PostingRequestResult> call = networkService.rejectPost(jwt, postingRequest);
        call.enqueue((new Callback<PostingRequestResult>() {
            @Override
            public void onResponse(Response<PostingRequestResult> response, Retrofit retrofit) {
                // Dismissal comes first so that the dialog closes on every reply, including one
                // with no body, before updateInterestList shows its own dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.body() != null) {
                    if (response.body().getStatus().equalsIgnoreCase("ok")) {
                        Toast.makeText(mContext, "Reject Request Accepted", Toast.LENGTH_LONG).show();
                        MLP_AllInterestActivity.endIntentMLPAllInterest.putExtra(IntentConstants.MLP_INTEREST_REJECTED, true);
                        updateInterestList(postingRequest.getPostingId());
                    } else if (response.body().getError_message() != null) {
                        Toast.makeText(mContext, response.body().getError_message(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, "Request Failed", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext, mContext.getResources().getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Follows the same flow as rejectPost, using the accept endpoint and the MLP_INTEREST_ACCEPTED
     * flag. A missing body shows the generic error string.
     */
    private void acceptPost(final PostingRequest postingRequest) {
        String jwt = PreferenceManager.getStringPreferences(mContext, Constant.USER_TOKEN);
        progressDialog = CustomProgressDialog.show(mContext, mContext.getString(R.string.please_wait), false);
        Call<PostingRequestResult> call = networkService.acceptPost(jwt, postingRequest);

        call.enqueue((new Callback<PostingRequestResult>() {
            @Override
            public void onResponse(Response<PostingRequestResult> response, Retrofit retrofit) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.body() != null) {
                    if (response.body().getStatus().equalsIgnoreCase("ok")) {
                        Toast.makeText(mContext, "Accept request successful", Toast.LENGTH_LONG).show();
                        MLP_AllInterestActivity.endIntentMLPAllInterest.putExtra(IntentConstants.MLP_INTEREST_ACCEPTED, true);
                        updateInterestList(postingRequest.getPostingId());
                    } else if (response.body().getError_message() != null) {
                        Toast.makeText(mContext, response.body().getError_message(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.some_error_occured, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext, mContext.getResources().getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show();
                System.out.println("InterestLoadFailed" + t.getMessage());
            }
        }));
    }

    /**
     * Refetches the posting with the given id for the current user, passing the fixed query values
     * shown. Only the first LoadBoard in the reply is used. A null body or an empty list leaves
     * the current rows unchanged, and a failure only closes the dialog.
     */
    private void updateInterestList(String id) {
        String jwt = PreferenceManager.getStringPreferences(mContext, Constant.USER_TOKEN);
        progressDialog = CustomProgressDialog.show(mContext, mContext.getString(R.string.please_wait), false);
        Call<LoadBoardApiResponse> call = networkService.getLoadBoardDataWithOfferByIdForSelf(jwt, "created_at:-1", "load", "android", id);

        call.enqueue(new Callback<LoadBoardApiResponse>() {
            @Override
            public void onResponse(Response<LoadBoardApiResponse> response, Retrofit retrofit) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                LoadBoardApiResponse loadBoardApiResponse = response.body();
                if (loadBoardApiResponse == null) {
                    return;
                }
                List<LoadBoard> loadBoardList = loadBoardApiResponse.getData();
                if (loadBoardList == null || loadBoardList.isEmpty()) {
                    return;
                }
                // The posting and its interest list are both replaced before notifyDataSetChanged,
                // so the rows and the details intent use the refreshed data together.
                mLoadBoard = loadBoardList.get(0);
                mInterestList = mLoadBoard.getInterested_to();
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private Toast toast;

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return (mInterestList != null) ? mInterestList.size() : 0;
    }

    /**
     * The list and posting are kept by reference, and each adapter creates its own network
     * service.
     */
    public MLP_InterestListAdapter(Context context, List<InterestData> interestData, LoadBoard loadBoard) {
        this.mInterestList = interestData;
        this.mContext = context;
        networkService = ServiceGenerator.createService(CommonNetworkService.class);
        mLoadBoard = loadBoard;
    }

    /**
     * Builds the accept request from the interest's id and posting id, plus payment data from the
     * posting's PaymentPosting. When a PaymentPosting exists, payment_code is set to its code if
     * that code is non-empty, and again if its status is non-empty. Without one, payment code and
     * mode are both sent as empty strings.
     */
    private void prepareAcceptData(InterestData interestData) {
        PostingRequest postingRequest = new PostingRequest();
        postingRequest.setInterest_id(interestData.get_id());
        postingRequest.setPostingId(interestData.getPostingId());
        if (mLoadBoard.getPaymentPosting()!= null)
        {
            if (mLoadBoard.getPaymentPosting().getCode() !=null && !mLoadBoard.getPaymentPosting().getCode().equalsIgnoreCase("")) {

                postingRequest.setPayment_code(mLoadBoard.getPaymentPosting().getCode());

            }
            if (mLoadBoard.getPaymentPosting().getStatus()!= null && !mLoadBoard.getPaymentPosting().getStatus().equalsIgnoreCase("")) {
                postingRequest.setPayment_code(mLoadBoard.getPaymentPosting().getCode());
            }
        }
        else
        {
            postingRequest.setPayment_code("");
            postingRequest.setPayment_mode("");
        }
        acceptPost(postingRequest);
    }



}
