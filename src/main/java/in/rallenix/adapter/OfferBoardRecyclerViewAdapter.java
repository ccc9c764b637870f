/*
 * Binds a paged list of offer posts into a RecyclerView, where a null element in the list stands
 * for a progress-bar footer row. A scroll listener set up in the constructor asks the
 * OnLoadMoreListener for the next page once the last rows come near the screen. It then stays
 * silent until setLoaded is called, so the caller must call setLoaded after each page before
 * another request can fire. Each bind first resets a recycled holder's buttons and markers, then
 * shows or hides them from the post's nullable fields, tagging each action button with its row
 * position for the shared click listener.
 */
package in.rallenix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import in.rallenix.R;
import in.rallenix.listener.OnLoadMoreListener;
import in.rallenix.model.LoadBoard;
import in.rallenix.utility.Util;
import in.rallenix.viewHolders.OfferBoardRecyclerViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Both row kinds share OfferBoardRecyclerViewHolder as their base type, so binding tells the post
 * subclass from the loading subclass with instanceof.
 */
public final class OfferBoardRecyclerViewAdapter extends RecyclerView.Adapter<OfferBoardRecyclerViewHolder> {

    /**
     * View-type codes returned by getItemViewType: 0 for a post row, 1 for the loading footer.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Scroll metrics, refreshed on every onScrolled call and read only inside that call.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * formatparser reads the year-month-day part of a post's start time, and formatsetter writes
     * it back as day, short month name and year, both in the device's default locale.
     */
    SimpleDateFormat formatparser = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat formatsetter = new SimpleDateFormat("d MMM yyyy");
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Starts true, so no page is requested until the caller first calls setLoaded; it is set true
     * again each time a request fires.
     */
    private boolean isLoading = true;
    /**
     * How many rows from the end the first visible row may be before the next page is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Held by reference rather than copied, so the adapter reads the caller's list as it changes;
     * null elements are loading rows.
     */
    private List<LoadBoard> itemList;
    private Context context;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mlinearLayoutManager;
    private View.OnClickListener clickListener;

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    public OfferBoardRecyclerViewAdapter(Context context, RecyclerView mRecyclerView, List<LoadBoard> itemList, View.OnClickListener clickListener) {
        this.itemList = itemList;
        this.context = context;
        this.mRecyclerView = mRecyclerView;
        this.clickListener = clickListener;

        // The RecyclerView must already have a LinearLayoutManager set, since it is cast once here
        // and the scroll listener reuses that reference.
        mlinearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mlinearLayoutManager.getItemCount();
                firstVisibleItem = mlinearLayoutManager
                        .findFirstVisibleItemPosition();

                // With 20 items, 6 on screen and the first visible at 10, 20 - 6 = 14 is at most
                // 10 + 5 = 15, so a page is requested; with the first visible at 8, 14 > 13 and
                // nothing happens. An empty list never triggers.
                if (itemList.size() > 0 && !isLoading
                        && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, which keeps repeated scroll events
                    // from asking for the same page twice.
                    isLoading = true;
                }
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // A null element marks the loading footer; any other element is a post row.
        return itemList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public OfferBoardRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OfferBoardRecyclerViewHolder vh = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.row_offer_board_item, parent, false);
            vh = new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING && itemList.size() > 0) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_load_more_progressbar, parent, false);
            vh = new LoadingViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(OfferBoardRecyclerViewHolder holder, int position) {
        // Post rows are bound inside one try block: a NullPointerException or ParseException from
        // any field is caught and logged, and the fields after it are left as they were for this
        // bind.
        if (holder instanceof UserViewHolder) {
            LoadBoard loadBoard = itemList.get(position);
            if (holder != null) {
                try {

                    // Each button carries its adapter position as a string tag, because the same
                    // clickListener is attached to all three buttons of every row.
                    holder.txtCall.setTag(String.valueOf(position));
                    holder.txtSMS.setTag(String.valueOf(position));
                    holder.txtbook.setTag(String.valueOf(position));

                    holder.txtCall.setOnClickListener(clickListener);
                    holder.txtSMS.setOnClickListener(clickListener);
                    holder.txtbook.setOnClickListener(clickListener);

                    // Resets every conditional view to its default first, since a recycled holder
                    // still shows the previous post's state.
                    holder.layout_buttons_offerboard.setVisibility(View.VISIBLE);
                    holder.ownpost.setVisibility(View.GONE);
                    holder.alreadyBooked.setVisibility(View.GONE);
                    holder.price_per_truck.setVisibility(View.GONE);
                    holder.price_per_ton.setVisibility(View.GONE);

                    if (loadBoard.getIsUserPostOwner() != null && loadBoard.getIsUserPostOwner()) {
                        holder.layout_buttons_offerboard.setVisibility(View.GONE);
                        holder.ownpost.setVisibility(View.VISIBLE);

                    }

                    // Runs after the owner check, so a post that is both the user's own and
                    // already booked by them shows only the booked marker.
                    if (loadBoard.getAlreadyShownInterest() != null && loadBoard.getAlreadyShownInterest()) {
                        holder.layout_buttons_offerboard.setVisibility(View.GONE);
                        holder.alreadyBooked.setVisibility(View.VISIBLE);
                        holder.ownpost.setVisibility(View.GONE);
                    }

                    // One price-unit label shows only when both the unit flag and a price are
                    // present; otherwise both stay hidden.
                    if (loadBoard.getIsPricePerTruck() != null && loadBoard.getExpectedPrice() != null) {
                        if (loadBoard.getIsPricePerTruck()) {
                            holder.price_per_truck.setVisibility(View.VISIBLE);
                        } else {
                            holder.price_per_ton.setVisibility(View.VISIBLE);
                        }
                    }

                    holder.txtExpPriceofferboard.setVisibility(View.VISIBLE);
                    if (loadBoard.getExpectedPrice() != null) {
                        // %.0f rounds to a whole number, so a price of 12499.6 shows as the rupee
                        // symbol, a space and 12500.
                        String exp_price = String.format("%.0f", loadBoard.getExpectedPrice());
                        holder.txtExpPriceofferboard.setText("");
                        holder.txtExpPriceofferboard.setText(R.string.Rupees_symbol);
                        if (!exp_price.trim().equals("null")) {
                            holder.txtExpPriceofferboard.setText(holder.txtExpPriceofferboard.getText().toString() + ' ' + String.format("%.0f", loadBoard.getExpectedPrice()));
                        } else {
                            holder.txtExpPriceofferboard.setVisibility(View.GONE);
                        }
                    } else {
                        holder.txtExpPriceofferboard.setVisibility(View.GONE);
                    }


                    if (loadBoard.getSource() != null) {
                        // Source and destination text come from Util helpers given the whole post;
                        // a missing source or destination blanks its label.
                        String source = Util.getSourceDataLoadBoard(loadBoard);
                        holder.txtsourceCity.setText(source);
                    } else {
                        holder.txtsourceCity.setText("");
                    }
                    if (loadBoard.getDestination() != null) {
                        String destination = Util.getDestDataLoadBoard(loadBoard);
                        holder.txtdestinationCity.setText(destination);
                    } else {
                        holder.txtdestinationCity.setText("");
                    }

                    holder.txtMaterialType.setVisibility(View.VISIBLE);
                    // A null type throws here and is caught below, ending this bind. Matching
                    // ignores case; "load" is compared untrimmed, "truck" after trimming.
                    if (loadBoard.getType().equalsIgnoreCase("load")) {
                        holder.txttype.setText("LOAD");
                        Drawable img = context.getResources().getDrawable(R.drawable.drawable_truck);
                        holder.txtbook.setBackgroundDrawable(img);

                        if (loadBoard.getMaterialType() != null && loadBoard.getMaterialType().getMaterialType() != null) {
                            if (!loadBoard.getMaterialType().getMaterialType().trim().equals("null")) {
                                holder.txtMaterialType.setVisibility(View.VISIBLE);
                                holder.txtMaterialType.setText("Material : " + loadBoard.getMaterialType().getMaterialType());
                            } else {
                                holder.txtMaterialType.setVisibility(View.GONE);
                            }
                        } else {
                            holder.txtMaterialType.setVisibility(View.GONE);
                        }

                        holder.txtWeight.setVisibility(View.VISIBLE);
                        if (loadBoard.getWeight() != null) {
                            // Weight is rounded to whole tonnes, so 9.5 shows as 10.
                            String s = String.format("%.0f", loadBoard.getWeight());
                            holder.txtWeight.setText("Weight : " + s + " Tonnes");
                        } else {
                            holder.txtWeight.setVisibility(View.GONE);
                        }

                    }


                    if (loadBoard.getType().trim().equalsIgnoreCase("truck")) {
                        Drawable img = context.getResources().getDrawable(R.drawable.drawable_load);
                        holder.txtbook.setBackgroundDrawable(img);
                        holder.txttype.setText("TRUCK");

                        holder.txtMaterialType.setVisibility(View.VISIBLE);
                        if (loadBoard.getTruckType() != null && loadBoard.getTruckType().getTruckType() != null && loadBoard.getTruckType().getCategory() != null) {

                            String subtype = loadBoard.getTruckType().getTruckType();
                            // Text before the first "(" keeps its trailing space: "Open (20 ft)"
                            // with category "Heavy" gives "Truck type : Open  (Heavy)" with two
                            // spaces.
                            if (subtype.indexOf("(") != -1) {

                                holder.txtMaterialType.setText("Truck type : " + subtype.substring(0, subtype.indexOf("(")) + " (" + loadBoard.getTruckType().getCategory() + ")");
                            } else {

                                holder.txtMaterialType.setText("Truck type : " + subtype + " (" + loadBoard.getTruckType().getCategory() + ")");
                            }

                        } else {
                            holder.txtMaterialType.setVisibility(View.GONE);
                        }


                        holder.txtWeight.setVisibility(View.VISIBLE);
                        // The post's own weight takes priority over the truck type's capacity;
                        // both are rounded to whole tonnes.
                        if (loadBoard.getWeight() != null) {
                            String s = String.format("%.0f", loadBoard.getWeight());
                            holder.txtWeight.setText("Capacity : " + s + " Tonnes");
                        } else if (loadBoard.getTruckType() != null && loadBoard.getTruckType().getCapacity() != null) {

                            holder.txtWeight.setText("Capacity : " + String.format("%.0f", loadBoard.getTruckType().getCapacity()) + " Tonnes");
                        } else {
                            holder.txtWeight.setVisibility(View.GONE);
                        }
                    }

                    holder.txtDate.setVisibility(View.VISIBLE);
                    if (loadBoard.getDate() != null) {
                        if (loadBoard.getDate().getFrom() != null) {
                            // Only the part before "T" is parsed, so any time of day is dropped;
                            // text not matching year-month-day throws ParseException, caught
                            // below.
                            Date date = formatparser.parse((loadBoard.getDate().getFrom().split("T"))[0]);
                            String tosetDate = formatsetter.format(date);
                            holder.txtDate.setText("Date : " + tosetDate);
                        } else {
                            holder.txtDate.setVisibility(View.GONE);
                        }
                    }


                    holder.txtPostBy.setVisibility(View.VISIBLE);
                    // A company name that is blank after trimming hides the label just as a null
                    // one does.
                    if (loadBoard.getPostOwnerCompany() != null && loadBoard.getPostOwnerCompany().trim().length() != 0) {
                        holder.txtPostBy.setText("By : " + loadBoard.getPostOwnerCompany());
                    } else {
                        holder.txtPostBy.setVisibility(View.GONE);
                    }

                    holder.txtVerifiedFT.setVisibility(View.VISIBLE);
                    if (loadBoard.getVerified() != null) {
                        if (!loadBoard.getVerified().trim().equals("null")) {
                            // Only "booked", in any case, is shown: uppercased, in red, with the
                            // action buttons hidden. Any other value, or the text "null", hides
                            // the label.
                            if (loadBoard.getVerified().trim().equalsIgnoreCase("booked")) {
                                holder.txtVerifiedFT.setText(loadBoard.getVerified().toUpperCase());
                                holder.txtVerifiedFT.setTextColor(context.getResources().getColor(R.color.google_red));
                                holder.layout_buttons_offerboard.setVisibility(View.GONE);
                            } else {
                                holder.txtVerifiedFT.setVisibility(View.GONE);
                            }
                        } else {
                            holder.txtVerifiedFT.setVisibility(View.GONE);
                        }
                    } else {
                        holder.txtVerifiedFT.setVisibility(View.GONE);
                    }

                    // The ID is shown with an "ID: " prefix unless it is null or the literal text
                    // "null".
                    if (loadBoard.getPostingId() != null && !loadBoard.getPostingId().trim().equals("null")) {
                        holder.txtIDofferboard.setText("ID: " + loadBoard.getPostingId());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The footer row holds no data; it only needs its progress bar set spinning.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();

    }

    /**
     * Re-arms the scroll trigger; until it is called after a requested page is handled, no further
     * page is requested.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Adds no views of its own; it exists so onBindViewHolder can tell post rows from loading rows
     * by type.
     */
    static class UserViewHolder extends OfferBoardRecyclerViewHolder {

        public UserViewHolder(View itemView) {
            super(itemView);

        }
    }

    static class LoadingViewHolder extends OfferBoardRecyclerViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
}
