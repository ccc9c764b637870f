/*
 * Binds a list of User records into directory rows, showing owner name, address, company, short
 * description and an avatar, and hiding each field whose value is null. The constructor registers
 * a scroll listener that calls the OnLoadMoreListener when the list nears its end. isLoading
 * starts true and is set back to true after each request, so the owner must call setLoaded once
 * each new page is appended, or no further request fires. Row, call and message clicks all come
 * back to this adapter's onClick, which picks the action by view id. Each action finds its User
 * through the row position stored as the view's tag.
 */
package in.rallenix.adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.customviews.CToast;
import in.rallenix.listener.OnLoadMoreListener;
import in.rallenix.model.BranchCity;
import in.rallenix.model.DailyServCity;
import in.rallenix.model.InterestedCity;
import in.rallenix.model.User;
import in.rallenix.model.VehicleType;
import in.rallenix.utility.Util;

import java.util.List;

/**
 * Used to show directory search result user list
 */

public class DirectoryResultsAdapter extends RecyclerView.Adapter<DirectoryResultsAdapter.ViewHolder> implements View.OnClickListener {

    private Context appContext;
    private List<User> userList;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_CARD = 2;
    /**
     * Starts true in the constructor, so scrolling fires no load-more request until setLoaded has
     * been called at least once.
     */
    private boolean isLoading; //used to check if loading hit or not
    private Context context;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * These three counts are overwritten on every scroll event and only feed the end-of-list check
     * below.
     */
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    /**
     * The number of rows left below the visible window at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private Toast toast;

    public DirectoryResultsAdapter(Context appContext, RecyclerView recyclerView, List<User> results) {


        // Memory and disk caching are both off, so every bind fetches the image again. The view is
        // reset before loading, and the same placeholder covers the loading, empty-URI and failure
        // cases. The large corner radius turns avatars of ordinary size into circles.
        options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.ico_user_invert).showImageOnFail(R.drawable.ico_user_invert)
                .showImageOnLoading(R.drawable.ico_user_invert)
                .displayer(new RoundedBitmapDisplayer(1000))//rounded image
                .build();

        isLoading = true;
        this.appContext = appContext;
        userList = results;
        mRecyclerView = recyclerView;

        // The RecyclerView must already have a LinearLayoutManager attached when the adapter is
        // built; any other manager makes this cast throw.
        mLinearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLinearLayoutManager.getItemCount();
                firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

                // An empty list never triggers loading, even though the item count is then
                // trivially near its end.
                if(userList.size()>0) {

                    // Example: with 20 items, 6 on screen and the first visible at position 9, the
                    // check is 20-6=14 <= 9+5=14, so it fires. At position 8 it is 14 <= 13, so it
                    // waits.
                    if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // This is set even when no listener is registered, so loading stays
                        // blocked until setLoaded is called.
                        isLoading = true;
                    }
                }

            }
        });

    }

    /**
     * The listener may stay null. The scroll check then still marks loading as started but calls
     * nothing.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The same row layout is inflated for every viewType, using the context given to the
        // constructor.
        View viewInflated = LayoutInflater.from(appContext).inflate(R.layout.row_directory_item, parent, false);

        return new ViewHolder(viewInflated);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        if (userList != null && userList.size() > 0) {


            // Every field sets VISIBLE or GONE in both branches because holders are recycled. A
            // row would otherwise keep the visibility left by the previous user bound to it.
            if (userList.get(position).getOwnerName() != null) {
                holder.nameUser.setVisibility(View.VISIBLE);
                holder.nameUser.setText(userList.get(position).getOwnerName());
            } else {
                holder.nameUser.setVisibility(View.GONE);
            }

            if (userList.get(position).getCity() != null) {

                if (userList.get(position).getCity().getFormattedAddress() != null) {

                    holder.address_User.setVisibility(View.VISIBLE);
                    holder.address_User.setText("Address : " + userList.get(position).getCity().getFormattedAddress());
                } else {
                    holder.address_User.setVisibility(View.GONE);
                }


            } else {
                holder.address_User.setVisibility(View.GONE);
            }

            if (userList.get(position).getCompanyName() != null) {

                holder.companyUser.setVisibility(View.VISIBLE);
                holder.companyUser.setText("Company : " + userList.get(position).getCompanyName());

            } else {
                holder.companyUser.setVisibility(View.GONE);
            }

            if (userList.get(position).getProfileImg() != null) {
                // Spaces in the stored file name are percent-encoded, so "my pic.jpg" is requested
                // as "my%20pic.jpg".
                String uri = ("https://files.example:3000/api/file/" + userList.get(position).getProfileImg()).replace(" ", "%20");
                holder.imgUser.setAlpha(1f);
                imageLoader.displayImage(uri, holder.imgUser, options);

            } else {
                String uri = "drawable://" + R.drawable.ico_user_invert;
                holder.imgUser.setAlpha(0.3f);
                imageLoader.displayImage(uri, holder.imgUser, options);
            }

            if (userList.get(position).getNoncustDetails() != null) {
                if (userList.get(position).getNoncustDetails().getAdv_short_desc() != null) {

                    holder.short_desc_User.setVisibility(View.VISIBLE);
                    holder.short_desc_User.setText(userList.get(position).getNoncustDetails().getAdv_short_desc());


                } else {

                    holder.short_desc_User.setVisibility(View.GONE);
                }


            } else {

                holder.short_desc_User.setVisibility(View.GONE);
            }


            // The adapter itself handles all three clicks. The boxed Integer position set as the
            // tag below is what the handlers read back.
            holder.layoutmainforclick.setOnClickListener(this);
            holder.smsUser.setOnClickListener(this);
            holder.callUser.setOnClickListener(this);

            holder.callUser.setTag(position);
            holder.smsUser.setTag(position);
            holder.layoutmainforclick.setTag(position);


        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, matching the guard in onBindViewHolder.
        return (userList != null ? userList.size() : 0);
    }

    @Override
    public void onClick(View v) {

        // The ids here are the same ones the ViewHolder looks up, so each clickable view maps to
        // exactly one action. Other ids are ignored.
        switch (v.getId()) {

            case R.id.layout_main:

                showUserDetailsDirectory(v);
                break;

            case R.id.txtcall:

                callClickOnDirectory(v);
                break;

            case R.id.txtmessage:

                smsClickOnDirectory(v);
                break;


        }

    }

    /**
     * Called by the owner after a requested page has been added to the list. It re-enables the
     * scroll-triggered request.
     */
    public void setLoaded() {

        isLoading = false;
    }


    private void smsClickOnDirectory(View v) {


        // The tag is the Integer set in onBindViewHolder, so it unboxes directly to the row
        // position.
        int pos = (int) v.getTag();
        Uri uri = null;
        String phonenumber = "";
        if (userList.get(pos).getMobile() != null) {
            phonenumber = String.valueOf(userList.get(pos).getMobile());
            // A stored mobile value is turned into text and prefixed with 0. When there is none, a
            // fixed fallback number is used without the extra prefix.
            uri = Uri.parse("smsto:0" + phonenumber);
        } else {
            phonenumber = "09000000000";
            uri = Uri.parse("smsto:" + phonenumber);
        }
        // ACTION_SENDTO with an smsto: URI opens a messaging app already addressed to the number.
        // No message is sent by this code.
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        appContext.startActivity(intent);

    }

    private void callClickOnDirectory(View v) {

        int pos = (int) v.getTag();
        String phonenumber = "";
        Intent callIntent = null;
        if (userList.get(pos).getMobile() != null) {
            phonenumber = String.valueOf(userList.get(pos).getMobile());
            callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0" + phonenumber));
        } else {
            phonenumber = "09000000000";
            callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phonenumber));
        }

        // ACTION_CALL dials straight away, so it needs CALL_PHONE granted at runtime. Without it
        // only a toast is shown; no permission request is made here. The returned toast is kept in
        // the field.
        if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {

            appContext.startActivity(callIntent);

        } else {
            toast = CToast.show(appContext, R.string.call_perm_unav, Toast.LENGTH_LONG);
        }


    }

    private void showUserDetailsDirectory(View v) {

        // A new dialog is built on every tap, so its views start from the layout defaults.
        // setDialogData only hides views and never makes any visible again.
        Dialog userDataDialog = Util.createDialog(appContext, R.layout.dialog_user_directory_data);

        setDialogData(v, userDataDialog);

        userDataDialog.show();


    }

    private void setDialogData(View v, Dialog d) {

        LinearLayout llinterestcity = (LinearLayout) d.findViewById(R.id.LayoutInterestedCitylist);
        LinearLayout llbranchcity = (LinearLayout) d.findViewById(R.id.layoutBranchOfficeInCity);
        LinearLayout lldailycity = (LinearLayout) d.findViewById(R.id.layoutDailyServiceInCities);
        LinearLayout llvehicleserved = (LinearLayout) d.findViewById(R.id.vehicleprovidedlist);
        TextView txtinterestcity = (TextView) d.findViewById(R.id.txtinterestcitylabel);
        TextView txtbranchcity = (TextView) d.findViewById(R.id.txtbranchcitylabel);
        TextView txtdailycity = (TextView) d.findViewById(R.id.txtDailyservecitylabel);
        TextView txtvehicleserved = (TextView) d.findViewById(R.id.txtvehicleprovidedcitylabel);
        ImageView imgUser = (ImageView) d.findViewById(R.id.imgUser);
        TextView username = (TextView) d.findViewById(R.id.userName);
        TextView userCompany = (TextView) d.findViewById(R.id.userCompany);
        TextView userType = (TextView) d.findViewById(R.id.userType);
        TextView addescription = (TextView) d.findViewById(R.id.adDescription);
        TextView userlocation = (TextView) d.findViewById(R.id.userlocation);


        // Reading the tag through toString and parseInt also works with the Integer tag set in
        // onBindViewHolder.
        int position = Integer.parseInt(v.getTag().toString());

        User userShown = userList.get(position);

        if (userShown.getProfileImg() != null) {

            // The URL is built as in the row, so spaces become %20. replaceAll with a plain space
            // pattern gives the same result as replace.
            String uri = ("https://files.example:3000/api/file/" + userShown.getProfileImg()).replaceAll(" ", "%20");
            imageLoader.displayImage(uri, imgUser, options);
            imgUser.setAlpha(1f);

        } else {
            String uri = "drawable://" + R.drawable.ico_user_invert;
            imageLoader.displayImage(uri, imgUser, options);
            imgUser.setAlpha(0.3f);
        }


        if (userShown.getOwnerName() != null) {

            username.setText(userShown.getOwnerName());
        } else {
            username.setVisibility(View.GONE);
        }

        if (userShown.getCompanyName() != null) {

            userCompany.setText("Company : " + userShown.getCompanyName());
        } else {
            userCompany.setVisibility(View.GONE);
        }

        // The type is trimmed and compared without regard to case against each Constant key, in
        // order. The first match shows its display label. A null or unknown type hides the field.
        if (userShown.getType() != null && userShown.getType().trim().equalsIgnoreCase(Constant.truck_owner)) {

            userType.setText(Constant.Truck_Owner);

        } else if (userShown.getType() != null && userShown.getType().trim().equalsIgnoreCase(Constant.transporter)) {

            userType.setText(Constant.Transporter);

        } else if (userShown.getType() != null && userShown.getType().trim().equalsIgnoreCase(Constant.cha)) {

            userType.setText(Constant.CHA);

        } else if (userShown.getType() != null && userShown.getType().trim().equalsIgnoreCase(Constant.sl)) {

            userType.setText(Constant.Shipping_line);

        } else if (userShown.getType() != null && userShown.getType().trim().equalsIgnoreCase(Constant.customer)) {

            userType.setText(Constant.Customer);

        } else {

            userType.setVisibility(View.GONE);
        }

        // Location is shown only when both the city and its formatted address are present.
        if (userShown.getCity() != null) {

            if (userShown.getCity().getFormattedAddress() != null) {

                userlocation.setText("Location : " + userShown.getCity().getFormattedAddress());
            } else {

                userlocation.setVisibility(View.GONE);
            }


        } else {

            userlocation.setVisibility(View.GONE);

        }

        if (userShown.getNoncustDetails() != null && userShown.getNoncustDetails().getAdv_short_desc() != null) {

            addescription.setText(userShown.getNoncustDetails().getAdv_short_desc());
        } else {
            addescription.setVisibility(View.GONE);
        }

        // Each of the four list sections follows one rule. A non-empty list adds one plain
        // TextView per entry to its container, in list order. A null or empty list hides only the
        // section's label.
        if (userShown.getNoncustDetails() != null && userShown.getNoncustDetails().getDailyServCities() != null &&
                userShown.getNoncustDetails().getDailyServCities().size() > 0) {

            List<DailyServCity> dailyServCities = userShown.getNoncustDetails().getDailyServCities();

            for (int i = 0; i < dailyServCities.size(); i++) {

                TextView textView = new TextView(appContext);
                // Each entry must carry a city, since its formatted address is read without a
                // check and becomes the row text.
                textView.setText(dailyServCities.get(i).getCity().getFormattedAddress());

                lldailycity.addView(textView);
            }
        } else {
            txtdailycity.setVisibility(View.GONE);
        }

        if (userShown.getNoncustDetails() != null && userShown.getNoncustDetails().getInterestedCities() != null &&
                userShown.getNoncustDetails().getInterestedCities().size() > 0) {

            List<InterestedCity> iCities = userShown.getNoncustDetails().getInterestedCities();

            for (int i = 0; i < iCities.size(); i++) {

                TextView textView = new TextView(appContext);
                textView.setText(iCities.get(i).getCity().getFormattedAddress());

                llinterestcity.addView(textView);
            }
        } else {
            txtinterestcity.setVisibility(View.GONE);
        }

        if (userShown.getNoncustDetails() != null && userShown.getNoncustDetails().getBranchCities() != null &&
                userShown.getNoncustDetails().getBranchCities().size() > 0) {

            List<BranchCity> branchCities = userShown.getNoncustDetails().getBranchCities();

            for (int i = 0; i < branchCities.size(); i++) {

                TextView textView = new TextView(appContext);
                textView.setText(branchCities.get(i).getCity().getFormattedAddress());

                llbranchcity.addView(textView);
            }
        } else {

            txtbranchcity.setVisibility(View.GONE);
        }

        if (userShown.getNoncustDetails() != null && userShown.getNoncustDetails().getVehicleType() != null &&
                userShown.getNoncustDetails().getVehicleType().size() > 0) {

            List<VehicleType> vehicleType = userShown.getNoncustDetails().getVehicleType();

            for (int i = 0; i < vehicleType.size(); i++) {

                TextView textView = new TextView(appContext);
                // Each vehicle shows as truck type followed by category in parentheses, for
                // example "Trailer(Heavy)".
                textView.setText(vehicleType.get(i).getTruckType() + "(" + vehicleType.get(i).getCategory() + ")");

                llvehicleserved.addView(textView);
            }
        } else {

            txtvehicleserved.setVisibility(View.GONE);
        }


    }

    /**
     * Looks up every row view once when the holder is created, so binding never searches the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameUser;
        public RelativeLayout layoutmainforclick;
        public TextView callUser;
        public TextView smsUser;
        public TextView companyUser;
        public TextView short_desc_User;
        public TextView address_User;
        public ImageView imgUser;

        public ViewHolder(View itemView) {
            super(itemView);

            nameUser = (TextView) itemView.findViewById(R.id.contactname);
            layoutmainforclick = (RelativeLayout) itemView.findViewById(R.id.layout_main);
            callUser = (TextView) itemView.findViewById(R.id.txtcall);
            smsUser = (TextView) itemView.findViewById(R.id.txtmessage);
            companyUser = (TextView) itemView.findViewById(R.id.contactcompnay);
            short_desc_User = (TextView) itemView.findViewById(R.id.shortdescription);
            address_User = (TextView) itemView.findViewById(R.id.location);
            imgUser = (ImageView) itemView.findViewById(R.id.userImg);


        }
    }
}
