/*
 * Binds a paged list of truck posts into a RecyclerView, where a null element stands for a
 * progress-bar footer row. The scroll listener set up in the constructor calls the
 * OnLoadMoreListener when the last rows come within five of the screen, then waits for setLoaded
 * before it can fire again. Each bind resets a recycled holder's buttons and markers. It then
 * fills price, booking state, truck type, capacity, date, route and poster from the post's
 * nullable fields, tagging each action button with its row position for the shared click listener.
 */
package in.rallenix.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import in.rallenix.R;
import in.rallenix.listener.OnLoadMoreListener;
import in.rallenix.model.TruckBoard;
import in.rallenix.utility.Util;
import in.rallenix.viewHolders.TruckBoardRecyclerViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TruckBoardRecyclerViewAdapter extends RecyclerView.Adapter<TruckBoardRecyclerViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Scroll metrics, refreshed on every onScrolled call and read only inside it.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Parses the year-month-day part of a start time and reformats it as day, short month name and
     * year, in the default locale.
     */
    SimpleDateFormat formatparser = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat formatsetter = new SimpleDateFormat("d MMM yyyy");
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Starts true, so the first page request waits for a setLoaded call; it is set true again
     * after each request.
     */
    private boolean isLoading = true;
    private int visibleThreshold = 5;
    private List<TruckBoard> itemList;
    private Context context;
    RecyclerView mRecyclerView;
    private LinearLayoutManager mlinearLayoutManager;
    private View.OnClickListener clickListener;

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    public TruckBoardRecyclerViewAdapter(Context context, RecyclerView mRecyclerView, List<TruckBoard> itemList, View.OnClickListener clickListener) {
        this.itemList = itemList;
        this.context = context;
        this.mRecyclerView = mRecyclerView;
        this.clickListener = clickListener;

        // The RecyclerView must already use a LinearLayoutManager, since it is cast once here and
        // reused by the scroll listener.
        mlinearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mlinearLayoutManager.getItemCount();
                firstVisibleItem = mlinearLayoutManager
                        .findFirstVisibleItemPosition();

                // With 30 items, 8 on screen and the first visible at 17, 30 - 8 = 22 is at most
                // 17 + 5 = 22, so a page is requested. An empty list never triggers.
                if (itemList.size() > 0 && !isLoading
                        && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set even without a listener, so scrolling cannot request the same page twice
                    // before setLoaded.
                    isLoading = true;
                }
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // A null element marks the loading footer row.
        return itemList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public TruckBoardRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TruckBoardRecyclerViewHolder vh = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.row_truck_board_item, parent, false);
            vh = new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING && itemList.size() > 0) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_load_more_progressbar, parent, false);
            vh = new LoadingViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(TruckBoardRecyclerViewHolder holder, int position) {
        // All post-row binding sits in one try block; a NullPointerException or ParseException is
        // logged, and the fields after it are left unset for this bind.
        if (holder instanceof UserViewHolder) {
            TruckBoard truckBoard = itemList.get(position);
            if (holder != null) {
                try {
                    // The position tag is how rows are told apart, since every row's three buttons
                    // share one clickListener.
                    holder.txtCalltruckboard.setTag(String.valueOf(position));
                    holder.txtSMStruckboard.setTag(String.valueOf(position));
                    holder.txtBooktruckboard.setTag(String.valueOf(position));

                    holder.txtCalltruckboard.setOnClickListener(clickListener);
                    holder.txtSMStruckboard.setOnClickListener(clickListener);
                    holder.txtBooktruckboard.setOnClickListener(clickListener);
                    // Defaults are restored first, because a recycled holder still shows the
                    // previous post's buttons, markers and verified text.
                    holder.layout_buttons_truckboard.setVisibility(View.VISIBLE);
                    holder.alreadyBooked.setVisibility(View.GONE);
                    holder.ownPost.setVisibility(View.GONE);
                    holder.price_per_ton.setVisibility(View.GONE);
                    holder.price_per_truck.setVisibility(View.GONE);
                    holder.txtVerifiedFTtruckboard.setText("");
                    if (truckBoard.getIsUserPostOwner() != null && truckBoard.getIsUserPostOwner()) {
                        holder.layout_buttons_truckboard.setVisibility(View.GONE);
                        holder.ownPost.setVisibility(View.VISIBLE);
                    }

                    // Unlike the owner branch, this leaves ownPost alone, so a post that is both
                    // the user's own and already booked by them shows both markers.
                    if (truckBoard.getAlreadyShownInterest() != null && truckBoard.getAlreadyShownInterest()) {
                        holder.layout_buttons_truckboard.setVisibility(View.GONE);
                        holder.alreadyBooked.setVisibility(View.VISIBLE);
                    }

                    // One price-unit label shows only when both the unit flag and a price are
                    // present.
                    if (truckBoard.getIsPricePerTruck() != null && truckBoard.getExpectedPrice() != null) {
                        if (truckBoard.getIsPricePerTruck()) {
                            holder.price_per_truck.setVisibility(View.VISIBLE);
                        } else {
                            holder.price_per_ton.setVisibility(View.VISIBLE);
                        }
                    }

                    holder.txtExpPricetruckboard.setVisibility(View.VISIBLE);
                    if (truckBoard.getExpectedPrice() != null) {
                        String exp_price = String.valueOf(truckBoard.getExpectedPrice());
                        holder.txtExpPricetruckboard.setText("");
                        holder.txtExpPricetruckboard.setText(R.string.Rupees_symbol);
                        if (!exp_price.trim().equals("null")) {
                            // Appends a space and the price rounded to whole units, so 8000.4
                            // shows as 8000 after the rupee symbol.
                            holder.txtExpPricetruckboard.setText(holder.txtExpPricetruckboard.getText().toString() + ' ' + String.format("%.0f", truckBoard.getExpectedPrice()));
                        } else {
                            holder.txtExpPricetruckboard.setVisibility(View.GONE);
                        }
                    } else {
                        holder.txtExpPricetruckboard.setVisibility(View.GONE);
                    }

                    // Only "booked", in any case after trimming, is shown: uppercased, in red,
                    // with the action buttons hidden. Other values leave the label empty rather
                    // than hidden.
                    if (truckBoard.getVerified() != null) {
                        if (!truckBoard.getVerified().trim().equals("null")) {

                            if (truckBoard.getVerified().trim().equalsIgnoreCase("booked")) {
                                holder.txtVerifiedFTtruckboard.setText(truckBoard.getVerified().toUpperCase());
                                holder.layout_buttons_truckboard.setVisibility(View.GONE);
                                holder.txtVerifiedFTtruckboard.setTextColor(context.getResources().getColor(R.color.google_red));
                            } else {
                                holder.txtVerifiedFTtruckboard.setText("");

                            }

                        }
                    }

                    // The ID is shown with an "ID: " prefix unless it is null or the literal text
                    // "null".
                    if (truckBoard.getPostingId() != null && !truckBoard.getPostingId().trim().equals("null")) {
                        holder.txtIDtruckboard.setText("ID: " + truckBoard.getPostingId());
                    }

                    holder.txttrucktypetruckboard.setVisibility(View.VISIBLE);
                    if (truckBoard.getTruckType() != null && truckBoard.getTruckType().getTruckType() != null && truckBoard.getTruckType().getCategory() != null) {
                        // Only names containing "(" are shown, cut before it with the category
                        // appended. Names without "(", a missing name or category hide the label.
                        String trucktype = truckBoard.getTruckType().getTruckType().trim();
                        if (trucktype.indexOf("(") != -1) {
                            // The name is trimmed first but the space before "(" stays: "Open (20
                            // ft)" with category "Heavy" gives "Truck type : Open  (Heavy)".
                            holder.txttrucktypetruckboard.setText("Truck type : " + trucktype.substring(0, trucktype.indexOf("(")) + " (" + truckBoard.getTruckType().getCategory() + ")");
                        } else {
                            holder.txttrucktypetruckboard.setVisibility(View.GONE);
                        }
                    } else {
                        holder.txttrucktypetruckboard.setVisibility(View.GONE);
                    }

                    holder.txtCapacitytruckboard.setVisibility(View.VISIBLE);
                    // The post's own weight is printed in its own string form, unrounded; the
                    // truck type's capacity fallback uses one decimal, so 16 shows as 16.0.
                    if (truckBoard.getWeight() != null) {
                        String s = truckBoard.getWeight().toString();
                        holder.txtCapacitytruckboard.setText("Capacity: " + s + " Tonnes");
                    } else if (truckBoard.getTruckType() != null && truckBoard.getTruckType().getCapacity() != null) {
                        String s = String.format("%.1f", truckBoard.getTruckType().getCapacity());
                        holder.txtCapacitytruckboard.setText("Capacity: " + s + " Tonnes");
                    } else {
                        holder.txtCapacitytruckboard.setVisibility(View.GONE);
                    }

                    holder.txtDate.setVisibility(View.VISIBLE);
                    // Only the part before "T" is parsed and shown as day, short month and year;
                    // unparsable text throws ParseException, caught below.
                    if (truckBoard.getDate() != null) {
                        if (truckBoard.getDate().getFrom() != null) {
                            Date date = formatparser.parse((truckBoard.getDate().getFrom().split("T"))[0]);
                            String tosetDate = formatsetter.format(date);
                            holder.txtDate.setText("Date : " + tosetDate);
                        }
                    } else {
                        holder.txtDate.setVisibility(View.GONE);
                    }

                    // Route text is filled for every post; the Util helpers receive the whole post
                    // and build the labels from it.
                    String source = Util.getSourceDataTruckBoard(truckBoard);
                    holder.txtsourceCitytruckboard.setText(source);
                    String destination = Util.getDestDataTruckBoard(truckBoard);
                    holder.txtdestinationCitytruckboard.setText(destination);

                    holder.txtPostedBy.setVisibility(View.VISIBLE);
                    // A company name that is blank after trimming hides the label like a null one.
                    if (truckBoard.getPostOwnerCompany() != null && truckBoard.getPostOwnerCompany().trim().length() != 0) {
                        holder.txtPostedBy.setText("By : " + truckBoard.getPostOwnerCompany());
                    } else {
                        holder.txtPostedBy.setVisibility(View.GONE);
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The footer row holds no data; it only sets its progress bar spinning.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows.
        return itemList == null ? 0 : itemList.size();

    }

    /**
     * Re-arms the scroll trigger; call it once each requested page has been handled.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Adds no views; it lets onBindViewHolder tell post rows from loading rows by type.
     */
    static class UserViewHolder extends TruckBoardRecyclerViewHolder {

        public UserViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class LoadingViewHolder extends TruckBoardRecyclerViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            // Finds the spinner by the progressBar1 id in the shared progress-bar layout.
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
}
