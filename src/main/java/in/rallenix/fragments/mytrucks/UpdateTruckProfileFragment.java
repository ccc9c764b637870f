/*
 * Shows an editable form for an existing truck, prefilled from the host activity's mTruckDetails,
 * and sends the edited values to the server as an update. On creation it fetches truck categories,
 * each with a JSON array of subtypes, and the user's drivers. It then builds three picker dialogs
 * that share one RecyclerView field and fills the form. Picks from these dialogs come back through
 * onClick, keyed by view id and a position tag, and are written into the form fields and into
 * truck_reg_model. On submit the form is validated, copied into truck_reg_model and sent with the
 * stored user token; on success the truck list is flagged for refresh and the host's pager moves
 * to page 1.
 */
package in.rallenix.fragments.mytrucks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.activities.UpdateTruckHomeActivity;
import in.rallenix.adapter.DriverRecyclerViewAdapterDialog;
import in.rallenix.adapter.VehicleCategoryAdapter;
import in.rallenix.adapter.VehicleSubCategoryJSONAdapter;
import in.rallenix.customviews.CustomEditText;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.Driver;
import in.rallenix.model.TruckRegisterModel;
import in.rallenix.model.TruckType;
import in.rallenix.response.TruckRegApiResponse;
import in.rallenix.services.DriverApiService;
import in.rallenix.services.UpdateTruckProfileService;
import in.rallenix.utility.ConnectionDetector;
import in.rallenix.utility.CustomProgressDialog;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class UpdateTruckProfileFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Host activity, set in onAttach. Its mTruckDetails supplies the values being edited, and its
     * viewPager is moved after a successful update.
     */
    UpdateTruckHomeActivity mActivity;
    //Context
    private Context appContext;
    //ConnectionDetector
    private ConnectionDetector cd;
    //View
    View rootView;
    //Array List
    ArrayList<JSONArray> listVehicle = new ArrayList<JSONArray>();
    /**
     * Subtypes of the currently chosen category, copied out of the matching listVehicle array. The
     * subcategory dialog's adapter was built on this list, so it is cleared and refilled in place
     * rather than replaced.
     */
    ArrayList<JSONObject> listVehicleSubCat = new ArrayList<JSONObject>();
    /**
     * Category names in the order the server's data keys were iterated. listVehicle holds their
     * subtype arrays, and both lists are read with the same index.
     */
    ArrayList<String> listCategory = new ArrayList<String>();
    //Recycler View Adapter
    private RecyclerView.Adapter mAdapter, mAdapterSubCat;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Reassigned by each dialog builder, so after initComponent it points at the driver dialog's
     * list. onFocusChange and the driver fetch callback rely on that when they put a new adapter
     * on it.
     */
    private RecyclerView mRecyclerView;
    //Dialogs
    private Dialog dialogVehicleList, dialogVehicleSubCatList, dialogDriverList;
    //ProgressDialog
    private CustomProgressDialog progressDialog;
    //Other
    int reqDialog = 0;
    /**
     * Becomes true once a category is known, either picked by the user or preloaded from the
     * truck's saved category; until then the subcategory field only shows a hint toast. reqDialog
     * beside it records which picker was opened last: 1 for category, 2 for subcategory.
     */
    boolean isVehicleSet = false;
    /**
     * Null until the driver fetch answers. The focus handler opens the driver dialog only when
     * this holds at least one driver.
     */
    private List<Driver> driverlist;
    private DriverRecyclerViewAdapterDialog adapterDriverLst;

    
    /**
     * Request body for the update. Up front only the truck type is copied from mTruckDetails; the
     * other fields are filled from the form at submit time.
     */
    TruckRegisterModel truck_reg_model = new TruckRegisterModel();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_update_truck_info, container, false);
        appContext = getActivity();
        // initComponent looks up views in rootView, so inflation has to come first.
        initComponent();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be hosted by UpdateTruckHomeActivity; any other
        // host fails here with a ClassCastException.
        mActivity = (UpdateTruckHomeActivity) activity;
    }

    private void initComponent() {
        //Connection Detector
        cd = new ConnectionDetector(appContext);
        setClickListeners();
        // Both fetches are asynchronous and their callbacks run later on the main thread, after
        // the three dialogs below have been built. That is why those callbacks can use mAdapter
        // and mRecyclerView without null checks. With no connection neither list is loaded, and
        // the pickers stay empty.
        if (cd.isConnectedInternet()) {
            getVehicleListFromServer();
            getDriverListFromServer();
        }
        initAllTruckFields();
        // Each builder overwrites mRecyclerView. The driver dialog is built last, so its list is
        // the one mRecyclerView keeps.
        dialogVehicleList();
        dialogVehicleSubCatList();
        dialogDriverList();
    }

    private void initAllTruckFields(){
        EditText etLicensePlateNum = (EditText) rootView.findViewById(R.id.edtRegistrationNumber);
        if(mActivity.mTruckDetails.getLicensePlateNum() != null){
            etLicensePlateNum.setText(mActivity.mTruckDetails.getLicensePlateNum());
        }

        EditText etTruckType = (EditText) rootView.findViewById(R.id.edtSelectVehicleCategory);
        if(mActivity.mTruckDetails.getTruckType() != null ){

            // A saved truck type is expected to carry a category. The subtype name is shown only
            // when it is present.
            String truck_category = mActivity.mTruckDetails.getTruckType().getCategory().toString().trim();
            etTruckType.setText(truck_category);
            EditText etTruckSubType = (EditText) rootView.findViewById(R.id.edtSelectVehicleSubCategory);
            if(mActivity.mTruckDetails.getTruckType().getTruckType() != null ){
            etTruckSubType.setText(mActivity.mTruckDetails.getTruckType().getTruckType().toString().trim());
            }
        }

        EditText etHeight = (EditText) rootView.findViewById(R.id.edtHeight);
        // Dimensions are shown only when positive. For example, a saved height of 0.0 leaves the
        // field empty, while 2.5 is written through Util.double2Str with 1 as its first argument.
        if(mActivity.mTruckDetails.getHeight() != null && mActivity.mTruckDetails.getHeight().compareTo(0.0)>0 ){
            etHeight.setText(Util.double2Str(1,mActivity.mTruckDetails.getHeight()));
        }

        EditText etWidth = (EditText) rootView.findViewById(R.id.edtWidth);
        if(mActivity.mTruckDetails.getWidth() != null && mActivity.mTruckDetails.getWidth().compareTo(0.0)>0 ){
            etWidth.setText(Util.double2Str(1,mActivity.mTruckDetails.getWidth()));
        }

        EditText etLength = (EditText) rootView.findViewById(R.id.edtLength);
        if(mActivity.mTruckDetails.getLength() != null && mActivity.mTruckDetails.getLength().compareTo(0.0)>0 ){
            etLength.setText(Util.double2Str(1,mActivity.mTruckDetails.getLength()));
        }


        EditText etCarryCap = (EditText) rootView.findViewById(R.id.edtCarryingCapacity);
        // Unlike the dimensions, capacity is shown whenever it is non-null, so a saved 0.0 still
        // appears.
        if(mActivity.mTruckDetails.getCapacity() != null ){
            etCarryCap.setText(Util.double2Str(1,mActivity.mTruckDetails.getCapacity()));
        }

        EditText etDriverName = (EditText) rootView.findViewById(R.id.edtDriverName);
        if(mActivity.mTruckDetails.getDriverName() != null ) {
            etDriverName.setText(mActivity.mTruckDetails.getDriverName().toString());
        }

        EditText etDriverMobile = (EditText) rootView.findViewById(R.id.edtDriverMobile);
        // A mobile number of 0 or below is treated as unset and leaves the field empty.
        if(mActivity.mTruckDetails.getDriverMobile() != null && mActivity.mTruckDetails.getDriverMobile()>0 ){
            etDriverMobile.setText(mActivity.mTruckDetails.getDriverMobile().toString());
        }
        // The saved type is copied into a new TruckType on truck_reg_model. An update sent without
        // re-picking a subcategory therefore still carries the current type.
        if(mActivity.mTruckDetails.getTruckType() != null) {
            TruckType truck_type = new TruckType();
            truck_type.setCategory(mActivity.mTruckDetails.getTruckType().getCategory());
            truck_type.setCapacity(mActivity.mTruckDetails.getTruckType().getCapacity());
            truck_type.setTruckType(mActivity.mTruckDetails.getTruckType().getTruckType());
            truck_type.setCode(mActivity.mTruckDetails.getTruckType().getCode());
            truck_reg_model.setTruckType(truck_type);
        }
    }

    //Set OnClick Listeners
    private void setClickListeners() {
        // The category and subcategory fields open dialogs on click, while the driver name field
        // reacts to gaining focus instead.
        rootView.findViewById(R.id.btnRegisterNow).setOnClickListener(this);
        rootView.findViewById(R.id.edtSelectVehicleCategory).setOnClickListener(this);
        rootView.findViewById(R.id.edtSelectVehicleSubCategory).setOnClickListener(this);
        rootView.findViewById(R.id.edtDriverName).setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs only when focus is gained. The mobile is cleared first so a number left from the
        // previous driver doesn't remain beside a new name. If no drivers were loaded, the field
        // stays an ordinary text box.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.edtDriverName:
                    ((CustomEditText) rootView.findViewById(R.id.edtDriverMobile)).setText("");
                    if (driverlist != null && driverlist.size() > 0) {
                        // A fresh adapter is placed on mRecyclerView, which at this point is the
                        // driver dialog's list. Because the dialogs share one layout, the dialog
                        // title is switched to the driver prompt.
                        adapterDriverLst = new DriverRecyclerViewAdapterDialog(appContext, 1, driverlist, this);
                        mRecyclerView.setAdapter(adapterDriverLst);
                        adapterDriverLst.notifyDataSetChanged();
                        ((CustomTextView) dialogDriverList.findViewById(R.id.txtTYPEOFTRUCKS)).setText(R.string.select_your_driver);
                        dialogDriverList.show();
                    }
                    break;
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edtSelectVehicleCategory:
                // Opening the category picker resets any chosen subtype by clearing both the
                // subtype list and the subtype field. reqDialog 1 routes the next row click to the
                // category branch below.
                reqDialog = 1;
                listVehicleSubCat.clear();
                ((CustomEditText)rootView.findViewById(R.id.edtSelectVehicleSubCategory)).setText("");
                dialogVehicleList.show();
                break;
            case R.id.edtSelectVehicleSubCategory:
                // Subtypes can only be picked after a category is known. reqDialog 2 routes the
                // next row click to the subtype branch.
                if(isVehicleSet){
                    reqDialog = 2;
                    dialogVehicleSubCatList.show();
                }else{
                    Toast.makeText(appContext,R.string.select_vehicle_cat_first,Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnRegisterNow:
                // Checks run in this order: registration number, category, subcategory. Only the
                // first empty one is reported, and nothing is sent.
                if (cd.isConnectedInternet()) {

                    String strRegisterNumber = ((CustomEditText) rootView.findViewById(R.id.edtRegistrationNumber)).getText().toString().trim();
                    if (strRegisterNumber.length() == 0) {
                        Toast.makeText(appContext, "Registration Number field can't be blank.", Toast.LENGTH_LONG).show();
                    } else if (((CustomEditText) rootView.findViewById(R.id.edtSelectVehicleCategory)).getText().toString().trim().length() == 0) {
                        Toast.makeText(appContext, R.string.Vehicle_cat_blank, Toast.LENGTH_LONG).show();
                    } else if (((CustomEditText) rootView.findViewById(R.id.edtSelectVehicleSubCategory)).getText().toString().trim().length() == 0) {
                        Toast.makeText(appContext, R.string.Vehicle_subcat_blank, Toast.LENGTH_LONG).show();
                    } else {
                        // The progress dialog is shown before the request and dismissed in both
                        // callbacks.
                        progressDialog = CustomProgressDialog.show(appContext, getString(R.string.please_wait), false);
                        truck_reg_model.setIsNew(false);
                        truck_reg_model.setLicensePlateNum(strRegisterNumber);
                        // Optional numeric fields are set only when non-blank, so a blank field
                        // leaves whatever value the model already holds. Text such as "12.5"
                        // becomes 12.5 via Double.parseDouble, and the mobile is parsed as a long.
                        if(((CustomEditText) rootView.findViewById(R.id.edtWidth)).getText().toString().trim().length()>0){
                            truck_reg_model.setWidth(Double.parseDouble(((CustomEditText) rootView.findViewById(R.id.edtWidth)).getText().toString().trim()));
                        }
                        if(((CustomEditText) rootView.findViewById(R.id.edtHeight)).getText().toString().trim().length()>0){
                            truck_reg_model.setHeight(Double.parseDouble(((CustomEditText) rootView.findViewById(R.id.edtHeight)).getText().toString().trim()));
                        }

                        if(((CustomEditText) rootView.findViewById(R.id.edtLength)).getText().toString().trim().length()>0){
                            truck_reg_model.setLength(Double.parseDouble(((CustomEditText) rootView.findViewById(R.id.edtLength)).getText().toString().trim()));
                        }
                        if(((CustomEditText) rootView.findViewById(R.id.edtCarryingCapacity)).getText().toString().trim().length()>0){
                            truck_reg_model.setCapacity(Double.parseDouble(((CustomEditText) rootView.findViewById(R.id.edtCarryingCapacity)).getText().toString().trim()));
                        }
                        // The lowercase conversion only feeds the emptiness test; the stored name
                        // keeps the case it was typed in.
                        if(((CustomEditText) rootView.findViewById(R.id.edtDriverName)).getText().toString().toLowerCase().trim().length()>0){
                            truck_reg_model.setDriverName(((CustomEditText) rootView.findViewById(R.id.edtDriverName)).getText().toString().trim());
                        }
                        if(((CustomEditText) rootView.findViewById(R.id.edtDriverMobile)).getText().toString().trim().length()>0){
                            truck_reg_model.setDriverMobile(Long.parseLong(((CustomEditText) rootView.findViewById(R.id.edtDriverMobile)).getText().toString().trim()));
                        }


                        // The stored user token goes with the request, and mTruckDetails.getId()
                        // names the truck being updated.
                        String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
                        String vehicleId  = mActivity.mTruckDetails.getId();
                        UpdateTruckProfileService truckService = ServiceGenerator.createService(UpdateTruckProfileService.class);
                        Call<TruckRegApiResponse> call = truckService.updateTruck(vehicleId,truck_reg_model , jwt);


                        call.enqueue(new Callback<TruckRegApiResponse>() {
                            @Override
                            public void onResponse(Response<TruckRegApiResponse> response, Retrofit retrofit) {
                                // A null body, as on a non-success response, is reported as a
                                // failed update, the same as a non-OK status.
                                TruckRegApiResponse truck_api_reg_response = response.body();
                                if (truck_api_reg_response != null) {
                                    // Status is compared case-insensitively here. On success the
                                    // Truck_List_Update preference is set to true and the host
                                    // pager moves to page 1.
                                    if (truck_api_reg_response.getStatus().equalsIgnoreCase("OK")) {
                                        PreferenceManager.setBooleanPreference(appContext, "Truck_List_Update",true);
                                        mActivity.viewPager.setCurrentItem(1);
                                        Toast.makeText(appContext, R.string.truck_updation_success, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(appContext, R.string.truck_updation_failed, Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    Toast.makeText(appContext, R.string.truck_updation_failed, Toast.LENGTH_LONG).show();
                                }
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }


                            }

                            @Override
                            public void onFailure(Throwable t) {

                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });


                    }
                } else {
                    Toast.makeText(appContext, R.string.check_network, Toast.LENGTH_LONG).show();
                }
                break;
            // A driver row was picked. The view tag holds its position in driverlist as a string,
            // so "3" selects driverlist.get(3).
            case R.id.txtMaterialType:
                dialogDriverList.dismiss();
                int driverPos = Integer.parseInt(v.getTag().toString());
                try {
                    // Focus moves to dummy_layout so the driver name field loses it. The next tap
                    // on that field then gains focus again and reopens the picker.
                    rootView.findViewById(R.id.dummy_layout).requestFocus();
                    // With a last name the field reads "first last"; otherwise it shows only the
                    // first name. The mobile is then filled from the same driver. Any exception,
                    // such as a null mobile, is only printed.
                    if (driverlist.get(driverPos).getLastName() != null) {
                        ((CustomEditText) rootView.findViewById(R.id.edtDriverName)).setText(driverlist.get(driverPos).getFirstName() + " " + driverlist.get(driverPos).getLastName());
                    }else
                    {
                        ((CustomEditText) rootView.findViewById(R.id.edtDriverName)).setText(""+driverlist.get(driverPos).getFirstName());
                    }
                    ((CustomEditText) rootView.findViewById(R.id.edtDriverMobile)).setText("" + driverlist.get(driverPos).getMobile().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Row clicks from both the category picker and the subtype picker arrive here.
            // reqDialog, set when the dialog was opened, chooses the branch, and the tag gives the
            // row position.
            case R.id.txtTruckCategoryName:
                int pos = Integer.parseInt(v.getTag().toString());
                try {
                    if (reqDialog == 1) {
                        dialogVehicleList.dismiss();
                        // Picking category i shows listCategory[i] and copies every object of
                        // listVehicle[i] into listVehicleSubCat. For example, if listVehicle[2]
                        // holds three subtype objects, the subtype dialog then lists those three.
                        listVehicleSubCat.clear();
                        ((CustomEditText) rootView.findViewById(R.id.edtSelectVehicleCategory)).setText(listCategory.get(pos));
                        isVehicleSet = true;
                        if (listVehicle.get(pos).length() > 0 && listVehicle.get(pos) != null) {
                            for (int j = 0; j < listVehicle.get(pos).length(); j++) {
                                listVehicleSubCat.add(listVehicle.get(pos).getJSONObject(j));
                            }
                        }
                        mAdapterSubCat.notifyDataSetChanged();
                    } else if (reqDialog == 2) {
                        dialogVehicleSubCatList.dismiss();
                        // A subtype object's category, capacity, truck_type and code strings go
                        // into a new TruckType on the model. A capacity of "9" is parsed to 9.0
                        // for the model, while the capacity field shows the raw string "9". A
                        // missing key or non-numeric capacity throws before setTruckType, so the
                        // model keeps its previous type and the error is only printed.
                        TruckType truck_type = new TruckType();
                        truck_type.setCategory(listVehicleSubCat.get(pos).getString("category"));
                        truck_type.setCapacity(Double.parseDouble(listVehicleSubCat.get(pos).getString("capacity")));
                        truck_type.setTruckType(listVehicleSubCat.get(pos).getString("truck_type"));
                        truck_type.setCode(listVehicleSubCat.get(pos).getString("code"));
                        truck_reg_model.setTruckType(truck_type);
                        ((CustomEditText)rootView.findViewById(R.id.edtSelectVehicleSubCategory)).setText(""+listVehicleSubCat.get(pos).getString("truck_type"));
                        ((CustomEditText)rootView.findViewById(R.id.edtCarryingCapacity)).setText(""+listVehicleSubCat.get(pos).getString("capacity"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Preloads the subtype list for the truck's saved category so the subtype picker works without
     * re-picking the category. Categories are trimmed and matched case-insensitively. The first
     * match with a non-empty subtype array appends its objects to listVehicleSubCat, refreshes
     * that adapter and returns. If no category matches, neither isVehicleSet nor the list changes.
     */
    private void basisCateSetSubcatDialog(String truck_category)
    {
        try {
        if(listCategory.size() != 0 )
        {
            for (int i=0 ; i < listCategory.size() ; i++){

                if(listCategory.get(i).trim().equalsIgnoreCase(truck_category))
                {
                    isVehicleSet = true;
                    if (listVehicle.get(i).length() > 0 && listVehicle.get(i) != null) {
                        for (int j = 0; j < listVehicle.get(i).length(); j++) {
                            listVehicleSubCat.add(listVehicle.get(i).getJSONObject(j));
                        }
                        mAdapterSubCat.notifyDataSetChanged();
                        return;
                    }
                }
            }

        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the category picker: an untitled dialog with a transparent window background around
     * dialog_vehicle_list. Its RecyclerView shows listCategory through VehicleCategoryAdapter,
     * with this fragment receiving row clicks. The list is normally still empty here, and the
     * category fetch callback notifies mAdapter once names arrive.
     */
    private void dialogVehicleList()
    {
        dialogVehicleList = new Dialog(appContext);
        dialogVehicleList.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogVehicleList.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogVehicleList.setContentView(R.layout.dialog_vehicle_list);
        dialogVehicleList.setCancelable(true);
        mRecyclerView = (RecyclerView) dialogVehicleList.findViewById(R.id.recyclerTruckTypesList);
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(appContext);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapter = new VehicleCategoryAdapter(appContext, 2, listCategory, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the same layout and setup for the subtype picker, backed by listVehicleSubCat.
     * mAdapterSubCat is the adapter notified whenever that list is refilled.
     */
    private void dialogVehicleSubCatList()
    {
        dialogVehicleSubCatList = new Dialog(appContext);
        dialogVehicleSubCatList.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogVehicleSubCatList.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogVehicleSubCatList.setContentView(R.layout.dialog_vehicle_list);
        dialogVehicleSubCatList.setCancelable(true);
        mRecyclerView = (RecyclerView) dialogVehicleSubCatList.findViewById(R.id.recyclerTruckTypesList);
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(appContext);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapterSubCat = new VehicleSubCategoryJSONAdapter(appContext, 1, listVehicleSubCat, this);
        mRecyclerView.setAdapter(mAdapterSubCat);
        mAdapterSubCat.notifyDataSetChanged();
    }

    /**
     * Uses the same layout for the driver picker. driverlist is normally still null here; the
     * driver fetch and the focus handler later put new adapters on this dialog's RecyclerView.
     */
    private void dialogDriverList()
    {
        dialogDriverList = new Dialog(appContext);
            dialogDriverList.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogDriverList.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialogDriverList.setContentView(R.layout.dialog_vehicle_list);
            dialogDriverList.setCancelable(true);
        mRecyclerView = (RecyclerView) dialogDriverList.findViewById(R.id.recyclerTruckTypesList);
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(appContext);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        adapterDriverLst = new DriverRecyclerViewAdapterDialog(appContext,1, driverlist, this);
        mRecyclerView.setAdapter(adapterDriverLst);
        adapterDriverLst.notifyDataSetChanged();
    }








    /**
     * Fetches truck types with an AQuery GET. The reply is expected to be a JSON object whose
     * status is exactly "OK" and whose data object maps each category name to a JSON array of
     * subtype objects. Every key is appended to listCategory and its array to listVehicle, so each
     * call adds to the lists rather than replacing them. A non-OK reply shows the server's
     * error_message, and a null object shows the network toast.
     */
    public void getVehicleListFromServer() {
        AQuery aq = new AQuery(appContext);
        String url ="https://fleet-api.example:3000/api/truckTypes/data/YOUR_API_KEY";
                aq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {

                            @Override
                            public void callback(String url, JSONObject jObj, AjaxStatus status) {
                                try {

                                    if (jObj != null) {
                                        if (jObj.getString("status").equals("OK")) {
                                            JSONObject jObjData = jObj.getJSONObject("data");
                                            Iterator<String> iter = jObjData.keys();
                                            while (iter.hasNext()) {
                                                String key = iter.next();
                                                try {
                                                    listCategory.add(key);
                                                    listVehicle.add(jObjData.getJSONArray(key));
                                                } catch (Exception e) {
                                                    // wrong data type at key
                                                    e.printStackTrace();
                                                }
                                            }
                                            // When the truck already has a type, the subtypes of
                                            // its category are preloaded so the subtype picker is
                                            // usable at once. The category adapter is then
                                            // refreshed to show the new names.
                                            if (mActivity.mTruckDetails.getTruckType() != null) {
                                                String truck_category = mActivity.mTruckDetails.getTruckType().getCategory().toString().trim();
                                                if(truck_category.length() != 0) {
                                                    basisCateSetSubcatDialog(truck_category);
                                                }
                                            }
                                            mAdapter.notifyDataSetChanged();

                                        } else {
                                            String error_message = jObj.getString("error_message");
                                            Toast.makeText(appContext, error_message, Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(appContext, R.string.check_network, Toast.LENGTH_LONG).show();
                                    }
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                } catch (Exception e) {
                                    // Any JSON error, such as a missing status, data or
                                    // error_message key, is only printed.
                                    e.printStackTrace();
                                }
                            }
                        }.method(AQuery.METHOD_GET)
                );

    }
    /**
     * Loads the user's drivers with the stored token. The progress dialog is dismissed in both
     * outcomes; on failure an error toast is shown and the message printed.
     */
    private void getDriverListFromServer() {
        String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
        DriverApiService service = ServiceGenerator.createService(DriverApiService.class);
        Call<List<Driver>> call = service.getDriversList(jwt);
        call.enqueue(new Callback<List<Driver>>() {
            @Override
            public void onResponse(Response<List<Driver>> response, Retrofit retrofit) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The body is kept even when null, and the new adapter goes onto the driver
                // dialog's list. The focus handler checks for null or empty before opening that
                // dialog.
                driverlist = response.body();
                adapterDriverLst = new DriverRecyclerViewAdapterDialog(appContext, 1, driverlist, UpdateTruckProfileFragment.this);
                mRecyclerView.setAdapter(adapterDriverLst);
            }

            @Override
            public void onFailure(Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(appContext, R.string.some_error_occured, Toast.LENGTH_LONG).show();
                System.out.println("Truck Update fail" + t.getMessage());
            }
        });
    }


}
