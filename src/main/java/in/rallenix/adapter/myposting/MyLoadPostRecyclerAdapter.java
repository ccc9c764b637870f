/*
 * Shows a paged list of LoadBoard postings in a RecyclerView, where a null entry in the list
 * stands for the progress row at the bottom. The constructor attaches a scroll listener that calls
 * the OnLoadMoreListener once per page, guarded by the isLoading flag. The flag starts true, so
 * nothing is requested until the owner calls setLoaded, and the owner must call setLoaded again
 * after each page is appended. getItemViewType, onCreateViewHolder and onBindViewHolder use the
 * null check to choose between a posting row and the spinner row. All rows share one click
 * listener and one pulse animation.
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
import in.rallenix.model.LoadBoard;
import in.rallenix.utility.Util;
import in.rallenix.viewHolders.MyLoadBoardRecyclerViewHolder;

import java.util.List;

/**
 * Lists the user's own load postings, with a progress row while more are loading.
 */
public final class MyLoadPostRecyclerAdapter extends RecyclerView.Adapter<MyLoadBoardRecyclerViewHolder> {


    /**
     * View types returned by getItemViewType: a null list entry gets VIEW_TYPE_LOADING and any
     * other entry gets VIEW_TYPE_ITEM.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Snapshot of the latest scroll state, written and read only inside onScrolled.
     */
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    private Context context;
    private List<LoadBoard> itemList;
    private View.OnClickListener clickListener;
    /**
     * True while a page request is outstanding; it starts true, so no request fires until
     * setLoaded is first called.
     */
    private boolean isLoading = true;
    /**
     * How many rows before the end the next page request starts.
     */
    private int visibleThreshold = 5;
    private OnLoadMoreListener mOnLoadMoreListener;
    private LinearLayoutManager mlinearLayoutManager;
    private RecyclerView mRecyclerView;
    /**
     * A single animation instance, built once and attached to every row whose posting has
     * interested users.
     */
    private ScaleAnimation scaleanimation;

    public MyLoadPostRecyclerAdapter(Context context, RecyclerView recyclerView, List<LoadBoard> mList, View.OnClickListener clickListener) {
        this.itemList = mList;
        this.context = context;

        mRecyclerView = recyclerView;
        this.clickListener = clickListener;
        // Scales from 1x to 2x around the view's centre, each cycle lasting 500 ms and repeating
        // until the animation is cleared.
        scaleanimation = new ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleanimation.setDuration(500);
        scaleanimation.setRepeatCount(Animation.INFINITE);

        // The RecyclerView must already have a LinearLayoutManager when the adapter is built,
        // because it is cast here and kept for the scroll checks.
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
                        // Fires when the rows beyond the visible window number no more than the
                        // first visible position plus 5. For example, 20 items with 6 on screen
                        // leaves 14, so it fires once the first visible position reaches 9 (14 <=
                        // 14) but not at 8 (14 <= 13 is false).
                        if (totalItemCount - visibleItemCount <= (firstVisibleItem + visibleThreshold)) {
                            if (mOnLoadMoreListener != null) {
                                mOnLoadMoreListener.onLoadMore();
                            }
                            // Set even when no listener is registered, so later scrolls stay quiet
                            // until setLoaded is called.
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
    public MyLoadBoardRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyLoadBoardRecyclerViewHolder viewHolder = null;
        View view;
        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.row_my_load_board_item, parent, false);
            viewHolder = new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING && itemList.size() > 0) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_load_more_progressbar, parent, false);
            viewHolder = new LoadingViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyLoadBoardRecyclerViewHolder holder, final int position) {
        if (holder instanceof UserViewHolder) {

            final LoadBoard loadBoard = itemList.get(position);
            if (holder != null) {
                try {
                    // Both clickable views are tagged with the row position as a String. The one
                    // listener instance serves every row, and the tag is the only row-specific
                    // data attached for it.
                    holder.txtpeopleInterested.setTag(String.valueOf(position));
                    holder.txtRePostItemMyLoadBoard.setTag(String.valueOf(position));

                    holder.txtRePostItemMyLoadBoard.setOnClickListener(clickListener);
                    holder.txtpeopleInterested.setOnClickListener(clickListener);

                    // A recycled holder may still carry the pulse from an earlier row, so the
                    // pulse is dropped before it is decided again.
                    holder.txtpeopleInterested.clearAnimation();
                    if (loadBoard.getExpectedPrice() != null) {
                        String exp_price = String.valueOf(loadBoard.getExpectedPrice());

                        holder.txtExpPriceMyLoadBoard.setText("");
                        holder.txtExpPriceMyLoadBoard.setText(R.string.Rupees_symbol);
                        if (!exp_price.trim().equals("null")) {
                            // Appends a space and the price with no decimals to the symbol
                            // resource, so 2499.6 becomes "2500"; the formatting follows the
                            // default locale.
                            holder.txtExpPriceMyLoadBoard.setText(holder.txtExpPriceMyLoadBoard.getText().toString() + " " + String.format("%.0f", loadBoard.getExpectedPrice()));

                        } else {
                            holder.txtExpPriceMyLoadBoard.setText(holder.txtExpPriceMyLoadBoard.getText().toString() + "");
                        }
                    } else {
                        // Without a price the view shows only the currency symbol resource.
                        holder.txtExpPriceMyLoadBoard.setText("");
                        holder.txtExpPriceMyLoadBoard.setText(R.string.Rupees_symbol);
                        holder.txtExpPriceMyLoadBoard.setText(holder.txtExpPriceMyLoadBoard.getText().toString() + "");
                    }

                    // Visibility is reset because a recycled row may have hidden these views for
                    // an earlier posting.
                    holder.txtWeightMyLoadBoard.setVisibility(View.VISIBLE);
                    holder.txtmaterialmyloadboard.setVisibility(View.VISIBLE);
                    // Material and weight are filled only for postings whose type is "load",
                    // compared case-insensitively.
                    if (loadBoard.getType().equalsIgnoreCase("load")) {
                        if (loadBoard.getMaterialType() != null && loadBoard.getMaterialType().getMaterialType() != null) {
                            holder.txtmaterialmyloadboard.setText("Material : " + loadBoard.getMaterialType().getMaterialType());
                        } else {
                            holder.txtmaterialmyloadboard.setVisibility(View.GONE);
                        }

                        if (loadBoard.getWeight() != null) {
                            String weight = Util.LWeightLB(loadBoard);
                            holder.txtWeightMyLoadBoard.setText(weight);
                        } else {
                            holder.txtWeightMyLoadBoard.setVisibility(View.GONE);
                        }
                    }

                    holder.txtPostedByMyLoadBoard.setVisibility(View.GONE);

                    // Shows how many users are interested, and adds the pulse unless the status is
                    // "booked".
                    if (loadBoard.getInterested_to() != null && loadBoard.getInterested_to().size() != 0) {
                        holder.txtpeopleInterested.setText(loadBoard.getInterested_to().size() + "");
                        if (loadBoard.getVerified() == null || !loadBoard.getVerified().trim().equalsIgnoreCase("booked")) {
                            holder.txtpeopleInterested.setAnimation(scaleanimation);
                        }
                    } else {
                        holder.txtpeopleInterested.setText("0");
                    }

                    holder.txtVerifiedFTMyLoadBoard.setVisibility(View.VISIBLE);
                    holder.txtVerifiedFTMyLoadBoard.setText("");
                    // The status is shown upper-cased. "booked" turns red, "active" is blanked,
                    // and the literal string "null" hides the label.
                    if (loadBoard.getVerified() != null) {

                        if (!loadBoard.getVerified().trim().equals("null")) {
                            holder.txtVerifiedFTMyLoadBoard.setText(loadBoard.getVerified().toUpperCase());
                            if (loadBoard.getVerified().trim().equalsIgnoreCase("booked")) {

                                holder.txtVerifiedFTMyLoadBoard.setTextColor(context.getResources().getColor(R.color.google_red));
                            } else if (loadBoard.getVerified().trim().equalsIgnoreCase("active")) {
                                holder.txtVerifiedFTMyLoadBoard.setText("");
                            }
                        } else holder.txtVerifiedFTMyLoadBoard.setVisibility(View.GONE);
                    }

                    if (loadBoard.getPostingId() != null && !loadBoard.getPostingId().trim().equals("null")) {
                        holder.txtIDMyLoadBoard.setText("ID : " + loadBoard.getPostingId());
                    }
                    if (loadBoard.getDate() != null) {
                        if (loadBoard.getDate().getFrom() != null) {
                            // Keeps the text before the first 'T' of the start timestamp and
                            // passes it to Util.dateformatter2.
                            holder.txtDateMyLoadBoard.setText("Date : " + Util.dateformatter2(loadBoard.getDate().getFrom().split("T")[0]));

                        } else {
                            holder.txtDateMyLoadBoard.setText("Date : ");
                        }

                    }
                    String source = Util.getSourceDataLoadBoard(loadBoard);
                    holder.txtsourceCityMyLoadBoard.setText(source);
                    String destination = Util.getDestDataLoadBoard(loadBoard);
                    holder.txtdestinationCityMyLoadBoard.setText(destination);


                } catch (NullPointerException e) {
                    // A NullPointerException anywhere above stops binding at that step. The
                    // exception is printed, and the remaining views of this row keep their earlier
                    // contents.
                    e.printStackTrace();
                }
            }
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The spinner runs without a set progress value.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Call this after each page is added, including the first, so the scroll listener can request
     * the next page.
     */
    public void setLoaded() {
        isLoading = false;
    }


    /**
     * Holder type for posting rows; onBindViewHolder uses an instanceof check on it to choose the
     * binding path.
     */
    static class UserViewHolder extends MyLoadBoardRecyclerViewHolder {
        public UserViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the spinner row; the progress bar is looked up once, here.
     */
    static class LoadingViewHolder extends MyLoadBoardRecyclerViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);

        }
    }

}
