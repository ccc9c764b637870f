/*
 * Shows a paged list of TruckBoard postings in a RecyclerView, with a null list entry marking the
 * progress row at the bottom. A scroll listener set up in the constructor asks the
 * OnLoadMoreListener for the next page when the list nears its end. The isLoading flag limits this
 * to one request per page and starts true, so the owner must call setLoaded before the first
 * request and again after every appended page. Item rows are filled in onBindViewHolder from each
 * posting, and all rows share one click listener and one pulse animation.
 */
package in.rallenix.adapter.myposting;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;

import in.rallenix.R;
import in.rallenix.listener.OnLoadMoreListener;
import in.rallenix.model.TruckBoard;
import in.rallenix.utility.Util;
import in.rallenix.viewHolders.MyTruckPostRecyclerViewHolder;

import java.util.List;

/**
 * Lists the user's own truck postings, with a progress row while more are loading.
 */
public class MyTruckPostRecyclerViewAdapter extends RecyclerView.Adapter<MyTruckPostRecyclerViewHolder> {

    /**
     * A null entry maps to VIEW_TYPE_LOADING and any other entry maps to VIEW_TYPE_ITEM in
     * getItemViewType.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private Context context;
    private List<TruckBoard> itemList;
    private View.OnClickListener clickListener;
    /**
     * Blocks further page requests until setLoaded clears it; it starts blocked.
     */
    private boolean isLoading = true;
    /**
     * Number of rows before the end at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private OnLoadMoreListener mOnLoadMoreListener;
    private LinearLayoutManager mlinearLayoutManager;
    private RecyclerView mRecyclerView;
    /**
     * Scroll snapshot, refreshed on every onScrolled call and used only there.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * Shared pulse animation, built once and attached to rows that have interested users.
     */
    private ScaleAnimation scaleanimation;

    public MyTruckPostRecyclerViewAdapter(Context context, RecyclerView recyclerView, List<TruckBoard> mList, View.OnClickListener clickListener) {
        this.itemList = mList;
        this.context = context;
        mRecyclerView = recyclerView;
        this.clickListener = clickListener;
        // Grows the view to double size around its centre over 500 ms, repeating until the
        // animation is cleared.
        scaleanimation = new ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleanimation.setDuration(500);
        scaleanimation.setRepeatCount(Animation.INFINITE);


        // Cast once here, so the RecyclerView must be given a LinearLayoutManager before this
        // adapter is constructed.
        mlinearLayoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());

        // Asks for the next page once the list scrolls close to its end
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mlinearLayoutManager.getItemCount();
                firstVisibleItem = mlinearLayoutManager.findFirstVisibleItemPosition();

                if (itemList.size() > 0) {

                    if (!isLoading) {
                        // With 30 items and 8 on screen the left side is 22, so a request fires
                        // once the first visible position reaches 17 (22 <= 22).
                        if (totalItemCount - visibleItemCount <= (firstVisibleItem + visibleThreshold)) {
                            if (mOnLoadMoreListener != null) {
                                mOnLoadMoreListener.onLoadMore();
                            }
                            // Raised even if no listener is set, which keeps later scrolls from
                            // firing until setLoaded is called.
                            isLoading = true;
                        }
                    }
                }
            }
        });

    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {

        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public MyTruckPostRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyTruckPostRecyclerViewHolder viewHolder = null;
        View view;
        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.row_my_truck_board_item, parent, false);
            viewHolder = new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING && itemList.size() > 0) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_load_more_progressbar, parent, false);
            viewHolder = new LoadingViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyTruckPostRecyclerViewHolder holder, final int position) {
        if (holder instanceof UserViewHolder) {
            final TruckBoard truckBoard = itemList.get(position);
            if (holder != null) {
                try {
                    // Row positions are stored as String tags on the repost text and the
                    // interested image view. The one shared listener receives these views, while
                    // the count itself is shown in the separate txtpeopleInterested view.
                    holder.txtRePostItemmytruckboard.setTag(String.valueOf(position));
                    holder.imgvwpeopleInterested.setTag(String.valueOf(position));
                    holder.txtRePostItemmytruckboard.setOnClickListener(clickListener);
                    holder.imgvwpeopleInterested.setOnClickListener(clickListener);
                    // Drops any pulse left on a recycled view before it is decided again for this
                    // posting.
                    holder.txtpeopleInterested.clearAnimation();
                    // Made visible again because an earlier posting bound to this holder may have
                    // hidden it.
                    holder.txtExpPricemytruckboard.setVisibility(View.VISIBLE);


                    if (truckBoard.getExpectedPrice() != null) {
                        String exp_price = String.valueOf(truckBoard.getExpectedPrice());

                        holder.txtExpPricemytruckboard.setText("");
                        holder.txtExpPricemytruckboard.setText(R.string.Rupees_symbol);
                        if (!exp_price.trim().equals("null")) {
                            // The price text is Util.double2Str called with 0 and the price,
                            // placed after the symbol resource and a space.
                            holder.txtExpPricemytruckboard.setText(holder.txtExpPricemytruckboard.getText().toString() + " " + Util.double2Str(0, truckBoard.getExpectedPrice()));
                        } else {
                            holder.txtExpPricemytruckboard.setVisibility(View.GONE);
                        }
                    } else {
                        // Postings without a price hide the price view entirely.
                        holder.txtExpPricemytruckboard.setVisibility(View.GONE);
                    }

                    // Cleared first, so a null status leaves the label empty rather than keeping a
                    // recycled value.
                    holder.txtVerifiedFTmytruckboard.setText("");
                    if (truckBoard.getVerified() != null) {
                        if (!truckBoard.getVerified().trim().equals("null")) {
                            // "booked" shows in red capitals. Any other value, or none, shows
                            // blank.
                            if (truckBoard.getVerified().trim().equalsIgnoreCase("booked")) {
                                holder.txtVerifiedFTmytruckboard.setText(truckBoard.getVerified().toUpperCase());
                                holder.txtVerifiedFTmytruckboard.setTextColor(context.getResources().getColor(R.color.google_red));
                            } else if (truckBoard.getVerified().trim().equalsIgnoreCase("active")) {
                                holder.txtVerifiedFTmytruckboard.setText("");
                            }
                        }
                    }

                    // Shows the count of interested users, and pulses it unless the posting is
                    // "booked".
                    if (truckBoard.getInterested_to() != null && truckBoard.getInterested_to().size() != 0) {
                        holder.txtpeopleInterested.setText(truckBoard.getInterested_to().size() + "");
                        if (truckBoard.getVerified() == null || !truckBoard.getVerified().trim().equalsIgnoreCase("booked")) {
                            holder.txtpeopleInterested.setAnimation(scaleanimation);
                        }
                    } else {
                        holder.txtpeopleInterested.setText("0");
                    }

                    if (truckBoard.getPostingId() != null && !truckBoard.getPostingId().trim().equals("null")) {
                        // Without an ID the view is not written, so it keeps whatever text it
                        // already had.
                        holder.txtIDmytruckboard.setText("ID: " + truckBoard.getPostingId());
                    }

                    // Capacity is always hidden in this list, as is the posted-by view below.
                    holder.txtcapacitymytruckboard.setVisibility(View.GONE);

                    holder.datemytruckboard.setVisibility(View.VISIBLE);
                    if (truckBoard.getDate() != null) {
                        if (truckBoard.getDate().getFrom() != null) {
                            // Only the text before the first 'T' of the start timestamp is passed
                            // to Util.dateformatter2.
                            holder.datemytruckboard.setText("Date: " + Util.dateformatter2(truckBoard.getDate().getFrom().split("T")[0]));
                        } else {
                            holder.datemytruckboard.setVisibility(View.GONE);
                        }
                    } else {
                        holder.datemytruckboard.setVisibility(View.GONE);
                    }

                    holder.txttrucktypemytruckboard.setVisibility(View.VISIBLE);
                    if (truckBoard.getTruckType() != null) {
                        // The truck type text comes from Util.parseTruck, called with 1 and the
                        // posting's truck type.
                        String truckType = Util.parseTruck(1, truckBoard.getTruckType());
                        holder.txttrucktypemytruckboard.setText(truckType);
                    } else {
                        holder.txttrucktypemytruckboard.setVisibility(View.GONE);
                    }
                    holder.txtPostedbymytruckboard.setVisibility(View.GONE);

                    // Source and destination texts are built by Util from the whole posting.
                    String source = Util.getSourceDataTruckBoard(truckBoard);
                    holder.txtsourceCitymytruckboard.setText(source);

                    String destination = Util.getDestDataTruckBoard(truckBoard);
                    holder.txtdestinationCitymytruckboard.setText(destination);

                } catch (NullPointerException e) {
                    // A NullPointerException ends binding at the step that threw. It is printed,
                    // and the views not yet reached keep their previous contents.
                    e.printStackTrace();
                }
            }
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The spinner shows indefinite progress.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when no list was given.
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Re-enables page requests; call it after each page has been added to the list.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Posting-row holder; its type is what onBindViewHolder checks to bind posting data.
     */
    static class UserViewHolder extends MyTruckPostRecyclerViewHolder {
        public UserViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Spinner-row holder, which finds its progress bar once when it is created.
     */
    static class LoadingViewHolder extends MyTruckPostRecyclerViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);

        }
    }

}
