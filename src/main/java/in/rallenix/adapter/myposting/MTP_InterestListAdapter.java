/*
 * Shows the interests received on one truck posting as RecyclerView rows and lets the owner accept
 * or reject each one through a confirm dialog. Accept builds a PostingRequest from the interest's
 * ids and the posting's payment data, while reject first requires a typed reason. Either request
 * is sent asynchronously through Retrofit with the stored user token. When the server answers with
 * an "ok" status, a flag is set on MTP_AllInterestActivity's static end intent and the posting is
 * reloaded by id, which replaces both the held TruckBoard and the row list before everything is
 * redrawn. The adapter uses the activity's static progress view, so that view must exist before
 * the adapter is built.
 */
package in.rallenix.adapter.myposting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.customviews.CToast;
import in.rallenix.model.TruckBoard;
import in.rallenix.model.TruckBoardApiResponse;
import in.rallenix.model.myposting.InterestData;
import in.rallenix.model.myposting.PostingRequest;
import in.rallenix.model.myposting.PostingRequestResult;
import in.rallenix.myposting.MTP_AllInterestActivity;
import in.rallenix.myposting.MTP_InterestContainerActivity;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.ConnectionDetector;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MTP_InterestListAdapter extends RecyclerView.Adapter<MTP_InterestListAdapter.ViewHolder> {

    private String TAG = MTP_InterestListAdapter.class.getSimpleName();
    /**
     * Holds the last toast shown when the reject reason is left empty.
     */
    private Toast toast;
    /**
     * Starts as the caller's list; updateList later points it at the interest list of the
     * refreshed posting.
     */
    private List<InterestData> mInterestList;
    private Context mContext;
    private CommonNetworkService networkService;
    /**
     * Posting these interests belong to. It is replaced after each successful refresh and supplies
     * both the payment data for accept and the extra sent to the details screen.
     */
    private TruckBoard truckBoard;
    private ConnectionDetector cd;
    private RelativeLayout progressMini;

    public MTP_InterestListAdapter(Context context, List<InterestData> interestData, TruckBoard truckPost) {
        mInterestList = interestData;
        mContext = context;
        networkService = ServiceGenerator.createService(CommonNetworkService.class);
        truckBoard = truckPost;
        cd = new ConnectionDetector(mContext);
        // Read only once here, so MTP_AllInterestActivity must already have set this static view,
        // and later reassignments of it are not seen by this adapter.
        progressMini = MTP_AllInterestActivity.progressMini;
    }

    /**
     * Caches the row's views once per inflated row, so binding does not search the view hierarchy
     * again each time a row is reused.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView accept;
        public TextView reject;
        public TextView seeDetails;
        public TextView personInterested;
        public TextView personInterestedCompany;
        public TextView personInterestedContact;
        public TextView status;
        public TextView movedToBooking;

        public ViewHolder(View itemView) {
            super(itemView);
            accept = (TextView) itemView.findViewById(R.id.accept);
            reject = (TextView) itemView.findViewById(R.id.reject);
            seeDetails = (TextView) itemView.findViewById(R.id.seeDetails);
            personInterested = (TextView) itemView.findViewById(R.id.personInterested);
            personInterestedCompany = (TextView) itemView.findViewById(R.id.personInterestedCompany);
            personInterestedContact = (TextView) itemView.findViewById(R.id.personInterestedContact);
            status = (TextView) itemView.findViewById(R.id.status);
            movedToBooking = (TextView) itemView.findViewById(R.id.movedToBooking);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_interest_truck, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final InterestData interestData = mInterestList.get(position);

        // Skips a null name as well as the literal text "null"; the contact and company checks
        // below skip only null.
        if (interestData.getLoad_person() != null && !interestData.getLoad_person().equalsIgnoreCase("null")) {
            holder.personInterested.setText("Person : " + interestData.getLoad_person().toUpperCase());
        }
        if (interestData.getLoad_person_contact() != null) {
            holder.personInterestedContact.setText("Contact No : " + interestData.getLoad_person_contact());
        }
        if (interestData.getLoad_person_company() != null) {
            holder.personInterestedCompany.setText("Company : " + interestData.getLoad_person_company().toUpperCase());
        }

        // Rows are recycled, so each bind first restores the pending look; without this, a row
        // that once showed a confirmed interest would keep its accept and reject buttons hidden.
        holder.status.setVisibility(View.GONE);
        holder.movedToBooking.setVisibility(View.GONE);
        holder.accept.setVisibility(View.VISIBLE);
        holder.reject.setVisibility(View.VISIBLE);

        // The status is trimmed and compared case-insensitively, so " confirm " still matches.
        // Capitalize only raises the first character, so "confirm" is shown as "Confirm".
        if (interestData.getStatus() != null && interestData.getStatus().trim().equalsIgnoreCase("confirm")) {
            holder.status.setText(StringUtils.capitalize(interestData.getStatus()));
            holder.status.setVisibility(View.VISIBLE);
            holder.movedToBooking.setVisibility(View.VISIBLE);
            holder.accept.setVisibility(View.GONE);
            holder.reject.setVisibility(View.GONE);
        }

        // Unlike a confirmed interest, a rejected one shows its status in red and does not show
        // the moved-to-booking label.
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
                Intent bookingDetailsIntent = new Intent(mContext, MTP_InterestContainerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bookingDetails", truckBoard);
                bundle.putString("from", "truckPosting");
                // Position is captured when the row is bound and is sent as the interest's index
                // into the posting's interest list, under the same "interest_index" key that the
                // details pager passes on to its fragments.
                bundle.putInt("interest_index", position);
                bookingDetailsIntent.putExtras(bundle);
                mContext.startActivity(bookingDetailsIntent);
            }
        });

        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until Continue is pressed; Cancel only closes the dialog.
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
                        prepareAcceptData(interestData);
                    }
                });
                dialogConfirmAccept.show();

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

                        // A reason made only of whitespace counts as empty. In that case the
                        // dialog stays open so the user can type one, and the reason that is later
                        // sent is the untrimmed text.
                        if (editText.getText().toString().trim().length() == 0) {
                            toast = CToast.show(mContext, R.string.enter_reject_reason, Toast.LENGTH_SHORT);
                        } else {
                            dialogConfirmReject.dismiss();
                            PostingRequest postingRequest = new PostingRequest();
                            postingRequest.setInterest_id(interestData.get_id());
                            postingRequest.setPostingId(interestData.getPostingId());
                            postingRequest.setStatus_comment(editText.getText().toString());

                            // The dialog is already gone at this point, so when there is no
                            // connection the user only sees the no-network message and no request
                            // is made.
                            if (cd.isConnectedInternet()) {
                                rejectPost(postingRequest);
                            } else {
                                Util.tstNoNet(mContext);
                            }
                        }
                    }
                });
                dialogConfirmReject.show();
            }
        });
    }

    /**
     * Shows the shared progress view, posts the reject with the stored token, and reports the
     * outcome in a toast; the indicator is hidden again on both the response path and the failure
     * path.
     */
    private void rejectPost(final PostingRequest postingRequest) {
        String jwt = PreferenceManager.getStringPreferences(mContext,Constant.USER_TOKEN);
        progressMini.setVisibility(View.VISIBLE);
        Call<PostingRequestResult> call = networkService.rejectPost(jwt,postingRequest);
        call.enqueue(new Callback<PostingRequestResult>() {
            @Override
            public void onResponse(Response<PostingRequestResult> response, Retrofit retrofit) {
                if (response.body() != null) {
                    // The status is matched case-insensitively. On success, the flag is stored on
                    // the activity's static end intent and the posting is reloaded by its id so
                    // the row shows the new status.
                    if (response.body().getStatus().equalsIgnoreCase("ok")) {
                        Toast.makeText(mContext, "Reject Request Accepted", Toast.LENGTH_LONG).show();
                        MTP_AllInterestActivity.endIntentMTPAllInterest.putExtra(IntentConstants.MTP_INTEREST_REJECT,true);
                        updateList(postingRequest.getPostingId());
                    } else if (response.body().getError_message() != null) {
                        Toast.makeText(mContext, response.body().getError_message(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, "Request Failed", Toast.LENGTH_LONG).show();
                }
                progressMini.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show();
                progressMini.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Follows the same flow as rejectPost, but with the accept endpoint, the accept flag and its
     * own messages.
     */
    private void acceptPost(final PostingRequest postingRequest) {
        String jwt = PreferenceManager.getStringPreferences(mContext, Constant.USER_TOKEN);
        progressMini.setVisibility(View.VISIBLE);
        Call<PostingRequestResult> call = networkService.acceptPost(jwt, postingRequest);
        call.enqueue(new Callback<PostingRequestResult>() {
            @Override
            public void onResponse(Response<PostingRequestResult> response, Retrofit retrofit) {
                if (response.body() != null) {
                    if (response.body().getStatus().equalsIgnoreCase("ok")) {
                        Toast.makeText(mContext, "Accept Request Successful", Toast.LENGTH_LONG).show();
                        MTP_AllInterestActivity.endIntentMTPAllInterest.putExtra(IntentConstants.MTP_INTEREST_ACCEPT,true);
                        updateList(postingRequest.getPostingId());
                    } else if (response.body().getError_message() != null) {
                        Toast.makeText(mContext, response.body().getError_message(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, "Not able to process your request.", Toast.LENGTH_LONG).show();
                }
                progressMini.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show();
                progressMini.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reloads one posting by id with the stored token. The first posting in the reply becomes the
     * new truckBoard, and its interested_to list becomes the rows.
     */
    private void updateList(String id) {
        String jwt = PreferenceManager.getStringPreferences(mContext,Constant.USER_TOKEN);
        progressMini.setVisibility(View.VISIBLE);
        Call<TruckBoardApiResponse> call = networkService.getTruckBoardDataWithOfferByIdForSelf(jwt,"created_at:-1",
                "truck","android",id);
        call.enqueue(new Callback<TruckBoardApiResponse>() {
            @Override
            public void onResponse(Response<TruckBoardApiResponse> response, Retrofit retrofit) {
                progressMini.setVisibility(View.GONE);
                TruckBoardApiResponse truckBoardApiResponse = response.body();
                // Keep the current list when the refresh returned nothing usable
                if (truckBoardApiResponse == null || truckBoardApiResponse.getData() == null
                        || truckBoardApiResponse.getData().isEmpty()) {
                    // A null body, null data or empty data all leave the current posting and rows
                    // untouched.
                    return;
                }
                List<TruckBoard> truckBoardList = truckBoardApiResponse.getData();
                // Only the first result is used; any further postings in the reply are ignored.
                truckBoard = truckBoardList.get(0);

                Log.d(TAG, "on accept /reject update response" + Util.classtoJsonString(truckBoardList));

                List<InterestData> fetchedInterestList = truckBoard.getInterested_to();
                Log.d(TAG, "on accept/reject update respone" + Util.classtoJsonString(fetchedInterestList));

                // clear() empties the list object held until now, which on the first refresh is
                // the list passed to the constructor. Only after that is the field pointed at the
                // fetched list; if that list is null, getItemCount reports 0 rows.
                mInterestList.clear();
                mInterestList = fetchedInterestList;
                // Rebinds every row, so the accept or reject buttons and status labels are
                // recomputed from the new data.
                notifyDataSetChanged();

            }
            // A network failure is only logged, and the existing rows stay as they were.
            @Override
            public void onFailure(Throwable t) {
                progressMini.setVisibility(View.GONE);
                Log.d(TAG, "failure MTP_InterestListAdapter");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, which can appear after a refresh whose posting has no
        // interest list.
        return (mInterestList == null) ? 0 : mInterestList.size();
    }

    /**
     * Copies the interest id and posting id from the chosen row, adds payment fields taken from
     * the current truckBoard, then sends the accept request only if there is a connection.
     */
    private void prepareAcceptData(InterestData interestData) {
        PostingRequest postingRequest = new PostingRequest();
        postingRequest.setInterest_id(interestData.get_id());
        postingRequest.setPostingId(interestData.getPostingId());

        // When the posting has payment data, a non-empty code is copied into the request. When it
        // has none, both the payment code and the payment mode are sent as empty strings.
        if (truckBoard.getPaymentPosting() != null) {
            if (truckBoard.getPaymentPosting().getCode() != null
                    && !truckBoard.getPaymentPosting().getCode().equalsIgnoreCase("")) {
                postingRequest.setPayment_code(truckBoard.getPaymentPosting().getCode());
            }
            if (truckBoard.getPaymentPosting().getStatus() != null
                    && !truckBoard.getPaymentPosting().getStatus().equalsIgnoreCase("")) {
                postingRequest.setPayment_code(truckBoard.getPaymentPosting().getCode());
            }

        } else {
            postingRequest.setPayment_code("");
            postingRequest.setPayment_mode("");
        }
        // Uses the same connectivity guard as reject: when offline, a message is shown and
        // acceptPost is never called.
        if (cd.isConnectedInternet()) {
            acceptPost(postingRequest);
        } else {
            Util.tstNoNet(mContext);
        }
    }

}
