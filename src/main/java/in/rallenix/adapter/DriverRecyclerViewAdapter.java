/*
 * Binds a list of Driver records into rows showing full name, mobile number and a round avatar.
 * Taps on a row's info area go to a listener supplied by the caller. Each tagged view carries its
 * row position as a String, so the listener can find the Driver. The constructor initialises the
 * shared ImageLoader and attaches a scroll listener that asks the OnLoadMoreListener for more rows
 * near the end of the list. isLoading starts true and is reset after each request, so the owner
 * must call setLoaded after appending each page.
 */
package in.rallenix.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import in.rallenix.R;
import in.rallenix.customviews.CustomRecyclerView;
import in.rallenix.listener.OnLoadMoreListener;
import in.rallenix.model.Driver;
import in.rallenix.viewHolders.DriverRecyclerViewHolder;

import java.util.List;

/*
* This class works as a DataAdapter for driver Recycler View
* */
public class DriverRecyclerViewAdapter extends RecyclerView.Adapter<DriverRecyclerViewHolder> {

    private List<Driver> itemList;
    private Context context;
    private ImageLoader imageLoader=null;
    DisplayImageOptions options;
    View.OnClickListener clickListener;

    public DriverRecyclerViewAdapter(Context context, List<Driver> itemList, View.OnClickListener clickListener, CustomRecyclerView rcvwDrivers) {
        this.itemList = itemList;
        this.context = context;
        this.clickListener=clickListener;
        imageLoader=ImageLoader.getInstance();
        // The shared ImageLoader singleton is given its default configuration here, before any
        // bind calls displayImage.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // The RecyclerView must be stored before setLoadMoreAlgorithm runs, because that method
        // reads its layout manager.
        mRecyclerView=rcvwDrivers;
        // Unlike a no-cache setup, images are kept in memory and on disk, so rebinding a row
        // reuses the downloaded avatar.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(1000))//rounded image
                .showImageForEmptyUri(R.drawable.ico_user_invert)
                .showImageOnFail(R.drawable.ico_user_invert)
                .showImageOnLoading(R.drawable.ico_user_invert).build();
        setLoadMoreAlgorithm();
    }

    @Override
    public DriverRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_driver_item, parent, false);
        return new DriverRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DriverRecyclerViewHolder holder, int position) {
        // Positions are stored as Strings. The click listener has to parse them back to index the
        // list.
        holder.layoutInfo.setTag(String.valueOf(position));
        holder.txtDriverName.setTag(String.valueOf(position));
        holder.txtDriverMobNo.setTag(String.valueOf(position));
        holder.imgvwDriverProfilePic.setTag(String.valueOf(position));
        holder.layoutInfo.setOnClickListener(clickListener);
        // If the last name is null only the first name is shown. If the first name is null the
        // name is blank, whatever the last name holds.
        if (itemList.get(position).getFirstName()!=null) {
            if (itemList.get(position).getLastName()!=null) {
                holder.txtDriverName.setText(itemList.get(position).getFirstName() + " " + itemList.get(position).getLastName());
            }else{
                holder.txtDriverName.setText(itemList.get(position).getFirstName());
            }
        }else{
            holder.txtDriverName.setText("");
        }
        if (itemList.get(position).getMobile()!=null) {
            holder.txtDriverMobNo.setText(""+itemList.get(position).getMobile().toString());
        }else{
            holder.txtDriverMobNo.setText("");
        }
        String uri;
        if (itemList.get(position).getDriverImage()!=null) {
            // The file name is trimmed before spaces are percent-encoded, so stray whitespace at
            // either end is dropped rather than encoded.
            uri = ("https://files.example:3000/api/file/" + itemList.get(position).getDriverImage()).trim().replace(" ", "%20");
            holder.imgvwDriverProfilePic.setAlpha(1f);
        }else{
            holder.imgvwDriverProfilePic.setAlpha(0.3f);
            uri = "drawable://" + R.drawable.ico_user_invert;
        }
        imageLoader.displayImage(uri, holder.imgvwDriverProfilePic, options);//load image from url
    }

    @Override
    public int getItemCount() {
        return (null != itemList ? itemList.size() : 0);
    }




    // Start of code related to load more feature of recycler-view

    private OnLoadMoreListener mOnLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    private int visibleThreshold = 5;
    private RecyclerView mRecyclerView;
    private boolean isLoading=true;
    private LinearLayoutManager mlinearLayoutManager;
    /**
     * Re-enables the scroll check once the owner has appended the requested page.
     */
    public void  setLoaded(){
        isLoading=false;
    }
    /**
     * This method sets the logic to load more on recycler view scrolled down
     *
     * */
    private void setLoadMoreAlgorithm() {
        // The RecyclerView must already use a LinearLayoutManager, or this cast throws.
        mlinearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();//no. of items you can see
                totalItemCount = mlinearLayoutManager.getItemCount();//total no. of items in list
                firstVisibleItem = mlinearLayoutManager.findFirstVisibleItemPosition();//poisition of first item that is visible
                if(itemList.size()>0) {
                    // Example: 30 items, 7 visible, first visible at 18 gives 30-7=23 <= 18+5=23,
                    // so a new page is requested.
                    if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) { //checks that nothing is loading and the end of the list is near
                        if (mOnLoadMoreListener != null) {//checks if listener is set or not
                            mOnLoadMoreListener.onLoadMore();
                        }
                        isLoading = true;//set loading to true
                    }
                }

            }
        });
    }
}
