/*
 * Runs the truck registration form. Creating the view binds its two progress layouts and, when
 * online, asks the server for truck categories and for the user's drivers, then builds three
 * dialogs that reuse one list layout. One click listener serves the form's fields and the rows of
 * every dialog, with reqDialog telling a category row from a sub-type row; picks fill the form and
 * put the chosen TruckType into truck_reg_model. Register validates the form, fills the rest of
 * that model and posts it with the stored token; on an OK answer it saves the new truck's id and
 * plate, opens the document upload screen and shows the truck list.
 */
package in.rallenix.fragments.mytrucks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.activities.UploadTruckDocumentsActivity;
import in.rallenix.adapter.DriverRecyclerViewAdapterDialog;
import in.rallenix.adapter.VehicleCategoryAdapter;
import in.rallenix.adapter.VehicleSubCategoryJSONAdapter;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.Driver;
import in.rallenix.model.TruckRegisterModel;
import in.rallenix.model.TruckType;
import in.rallenix.response.TruckRegApiResponse;
import in.rallenix.services.DriverApiService;
import in.rallenix.services.TruckRegisterService;
import in.rallenix.utility.ConnectionDetector;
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

/**
 * Focus is watched only on the driver-name field, where gaining focus opens the driver dialog.
 */
public final class TruckRegisterFragment extends Fragment implements View.OnFocusChangeListener {
    private View rootView;
    /**
     * Small spinner shown while the registration call is out; either answer hides it.
     */
    @Bind(R.id.progresscircle)
    RelativeLayout progressMini;
    /**
     * Full-screen progress shown while the first lists load; only the driver-list answer hides it,
     * on success or failure.
     */
    @Bind(R.id.rl_progressbar)
    RelativeLayout progressFull;
    /**
     * Set from the host activity in onAttach and again in onCreateView; used for toasts, dialogs,
     * adapters and preferences.
     */
    private Context appContext;
    /**
     * Reassigned by each dialog builder, so after initComponent it points at the driver dialog's
     * list, and later adapter swaps land there.
     */
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * Adapter over jObjlistVehicleSubCat; it is notified after each category pick refills that
     * list.
     */
    private RecyclerView.Adapter mAdapterSubCat;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Each dialog uses dialog_vehicle_list and holds its own RecyclerView; all three are built on
     * every view creation.
     */
    private Dialog dialogVehicleList;
    private Dialog dialogVehicleSubCatList;
    private Dialog dialogDriverList;
    /**
     * Parallel to listCategory: index i holds the sub-type array for the category name at index i
     * in listCategory. Each answer of getVehicleList fills both anew.
     */
    private ArrayList<JSONArray> jArrlistVehicle = new ArrayList<>();
    /**
     * Sub-type objects of the chosen category, copied from jArrlistVehicle. The sub-type adapter
     * was handed this same list object, so the code clears and refills it and then notifies that
     * adapter.
     */
    private ArrayList<JSONObject> jObjlistVehicleSubCat = new ArrayList<>();
    private ArrayList<String> listCategory = new ArrayList<>();
    private CToast toast;
    private ConnectionDetector cd;
    /**
     * One model per fragment instance, filled in two steps: the TruckType at the sub-type pick,
     * the remaining fields when Register passes validation.
     */
    private TruckRegisterModel truck_reg_model = new TruckRegisterModel();
    /**
     * Which list dialog was opened last: 1 for categories, 2 for sub-types, 0 before either. A row
     * click with id txtTruckCategoryName is interpreted by this value.
     */
    private int reqDialog=0;
    /**
     * Becomes true after the first category pick; until then tapping the sub-type field only shows
     * a toast.
     */
    private boolean isVehicleSet = false;
    /**
     * Drivers from the last driver-list answer; null until an answer arrives, and null when
     * response.body() is null.
     */
    private List<Driver> driverlist;
    private DriverRecyclerViewAdapterDialog adapterDriverLst;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_truck_register, container, false);
        appContext = getActivity();
        // Binding has to come before initComponent, which uses progressFull at once;
        // TruckRegisterFragment$$ViewBinder fills both progress fields.
        ButterKnife.bind(this, rootView);
        getActivity().setTitle(R.string.title_fragment_truck_register);
        initComponent();
        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        appContext = getActivity();
        super.onAttach(activity);
    }

    /**
     * Initialize ALL Components
     */
    private void initComponent() {
        cd = new ConnectionDetector(appContext);
        setClickListeners();
        // Offline, no request is sent and the lists stay empty, but the dialogs below are still
        // built.
        if (cd.isConnectedInternet()) {
            progressFull.setVisibility(View.VISIBLE);
            // Both requests are only queued here, and their answers come after initComponent
            // returns, so the dialogs, mAdapter and mRecyclerView already exist when the callbacks
            // use them.
            getVehicleList();
            getDriverListFromServer();
        } else {
            toast.show(appContext, R.string.check_network, Toast.LENGTH_LONG);
        }
        // Builder order matters: the driver dialog is built last, which leaves mRecyclerView on
        // the driver list that getDriverListFromServer and onFocusChange set adapters on.
        dialogVehicleList();
        dialogVehicleSubCatList();
        dialogDriverList();
    }

    /**
     * Click Listeners
     */
    private void setClickListeners() {
        rootView.findViewById(R.id.btnRegisterNow).setOnClickListener(clickListener);
        rootView.findViewById(R.id.edtSelectVehicleCategory).setOnClickListener(clickListener);
        rootView.findViewById(R.id.edtSelectVehicleSubCategory).setOnClickListener(clickListener);
        // The driver field opens its dialog on gaining focus, not on a click; see onFocusChange.
        rootView.findViewById(R.id.edtSelectDriverName).setOnFocusChangeListener(this);
    }

    /**
     * Click Listeners
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Besides the form's own views, this handles the rows of all three dialogs, because
            // each dialog adapter is handed this listener.
            switch (v.getId()) {
                case R.id.edtSelectVehicleCategory:
                    // Reopening the category list clears the sub-type list and field, so a
                    // sub-type from the previous category does not stay on screen.
                    reqDialog=1;
                    jObjlistVehicleSubCat.clear();
                    ((EditText) rootView.findViewById(R.id.edtSelectVehicleSubCategory)).setText("");
                    dialogVehicleList.show();
                    break;
                case R.id.edtSelectVehicleSubCategory:
                    // Without a category there are no sub-types to list, so a toast asks for the
                    // vehicle first.
                    if (isVehicleSet) {
                        reqDialog=2;
                        dialogVehicleSubCatList.show();
                    } else {
                        toast.showS(appContext, "Please select vehicle first.", Toast.LENGTH_LONG);
                    }
                    break;
                case R.id.btnRegisterNow:
                    if (cd.isConnectedInternet()) {
                        prepareDataForTruckReg();
                    } else {
                        toast.show(appContext, R.string.check_network, Toast.LENGTH_LONG);
                    }
                    break;
                case R.id.txtTruckCategoryName:
                    // Rows carry their list index as a tag. A tag of "2" selects index 2 of
                    // listCategory when reqDialog is 1, or of jObjlistVehicleSubCat when it is 2.
                    int pos = Integer.parseInt(v.getTag().toString());
                    try {
                        TruckType truck_type;
                        if (reqDialog == 1) {
                            dialogVehicleList.dismiss();
                            jObjlistVehicleSubCat.clear();
                            ((EditText) rootView.findViewById(R.id.edtSelectVehicleCategory)).setText(listCategory.get(pos));
                            isVehicleSet = true;
                            // Copies each sub-type object of the chosen category into the list the
                            // sub-type dialog shows; an empty array leaves that list empty.
                            if(jArrlistVehicle.get(pos).length()>0 && jArrlistVehicle.get(pos)!=null) {
                                for (int i = 0; i < jArrlistVehicle.get(pos).length(); i++) {
                                    jObjlistVehicleSubCat.add(jArrlistVehicle.get(pos).getJSONObject(i));
                                }
                            }
                            mAdapterSubCat.notifyDataSetChanged();
                        }else if(reqDialog == 2){
                            dialogVehicleSubCatList.dismiss();
                            truck_type = new TruckType();
                            // Each sub-type object needs category, capacity, truck_type and code.
                            // A missing key or a non-numeric capacity throws, is caught below, and
                            // leaves the model's earlier TruckType in place, with the dialog
                            // already closed.
                            truck_type.setCategory(jObjlistVehicleSubCat.get(pos).getString("category"));
                            // Capacity is read as text and then parsed: a value of 9.5 is stored
                            // as 9.5 and also written as "9.5" into the capacity field.
                            truck_type.setCapacity(Double.parseDouble(jObjlistVehicleSubCat.get(pos).getString("capacity")));
                            truck_type.setTruckType(jObjlistVehicleSubCat.get(pos).getString("truck_type"));
                            truck_type.setCode(jObjlistVehicleSubCat.get(pos).getString("code"));
                            // The TruckType enters the model here; Register sends it without
                            // reading the sub-type field again.
                            truck_reg_model.setTruckType(truck_type);

                            ((EditText) rootView.findViewById(R.id.edtSelectVehicleSubCategory)).setText(""+jObjlistVehicleSubCat.get(pos).getString("truck_type"));
                            ((EditText) rootView.findViewById(R.id.edtCarryingCapacity)).setText(""+jObjlistVehicleSubCat.get(pos).getString("capacity"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.txtMaterialType:
                    // Driver rows carry their index into driverlist as a tag.
                    dialogDriverList.dismiss();
                    int driverPos = Integer.parseInt(v.getTag().toString());
                    try {
                        // Moving focus off the driver field lets the next focus on it fire
                        // onFocusChange again, which reopens the dialog.
                        rootView.findViewById(R.id.dummy_layout).requestFocus();
                        // A driver with no last name shows only the first name; otherwise first
                        // and last name are joined by one space.
                        if(driverlist.get(driverPos).getLastName()!=null){
                            ((EditText) rootView.findViewById(R.id.edtSelectDriverName)).setText(driverlist.get(driverPos).getFirstName()+" "+driverlist.get(driverPos).getLastName());
                        }else{
                            ((EditText) rootView.findViewById(R.id.edtSelectDriverName)).setText(driverlist.get(driverPos).getFirstName());
                        }
                        ((EditText) rootView.findViewById(R.id.edtDriverMobile)).setText(""+driverlist.get(driverPos).getMobile());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus acts; losing focus does nothing.
        if(hasFocus){
            switch(v.getId()){
                // Focusing the driver field clears the mobile number, which a pick from the dialog
                // then fills again.
                case R.id.edtSelectDriverName:
                    ((EditText) rootView.findViewById(R.id.edtDriverMobile)).setText("");
                    // With no drivers loaded the dialog stays closed and the field simply keeps
                    // focus.
                    if(driverlist != null && driverlist.size()>0) {
                        // A fresh adapter is set on each focus, on mRecyclerView, which by now is
                        // the driver dialog's list.
                        adapterDriverLst = new DriverRecyclerViewAdapterDialog(appContext, 1,driverlist,clickListener);
                        mRecyclerView.setAdapter(adapterDriverLst);
                        adapterDriverLst.notifyDataSetChanged();
                        ((CustomTextView) dialogDriverList.findViewById(R.id.txtTYPEOFTRUCKS)).setText("Select your driver");
                        dialogDriverList.show();
                    }
                    break;
            }

        }
    }

    /**
     * Fetch vehicle categories and their sub-types from the server.
     */
    public void getVehicleList() {
        // AQuery sends the GET and calls back on the UI thread. The answer is expected as an
        // object with status and data, where data maps each category name to an array of sub-type
        // objects.
        final AQuery aq = new AQuery(appContext);
        String url = "https://api.example:3000/api/truckTypes/data/TENANT_ID";
        aq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jObj, AjaxStatus status) {
                try {
                    if (jObj != null) {
                        if (jObj.getString("status").equals("OK")) {
                            JSONObject jObjData = jObj.getJSONObject("data");
                            // The form runs this again when back returns to it from the truck list.
                            listCategory.clear();
                            jArrlistVehicle.clear();
                            // Each key of data becomes one category name, and its array is stored
                            // at the matching index of jArrlistVehicle.
                            Iterator<String> iter = jObjData.keys();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                try {
                                    listCategory.add(key);
                                    jArrlistVehicle.add(jObjData.getJSONArray(key));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Categories are appended in key order.
                            mAdapter.notifyDataSetChanged();
                        }else{
                            // Any status other than OK is expected to carry error_message, which
                            // is shown as is.
                            String error_message = jObj.getString("error_message");
                            Toast.makeText(appContext,error_message, Toast.LENGTH_LONG).show();
                        }
                    }else{
                        // A null object, as AQuery passes when the request or parsing fails, is
                        // reported as a network problem.
                        Toast.makeText(appContext, R.string.check_network, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.method(AQuery.METHOD_GET));
    }

    /**
     * Fetch Driver List from Server
     * */
    private void getDriverListFromServer() {
        // The token saved under Constant.USER_TOKEN goes with the request, and the answer body
        // becomes driverlist.
        final String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
        final DriverApiService service = ServiceGenerator.createService(DriverApiService.class);
        final Call<List<Driver>> call = service.getDriversList(jwt);
        call.enqueue(new Callback<List<Driver>>() {
            @Override
            public void onResponse(Response<List<Driver>> response, Retrofit retrofit) {
                // response.body() may be null here; onFocusChange checks for that before opening
                // the dialog.
                driverlist = response.body();
                // The adapter is replaced on mRecyclerView, by now the driver dialog's list, as
                // set up in initComponent.
                adapterDriverLst = new DriverRecyclerViewAdapterDialog(appContext,1,driverlist,clickListener);
                mRecyclerView.setAdapter(adapterDriverLst);
                progressFull.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed driver request still ends the full-screen progress and leaves
                // driverlist unchanged.
                progressFull.setVisibility(View.GONE);
                Toast.makeText(appContext, R.string.some_error_occured, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Vehicle main List
     */
    private void dialogVehicleList() {
        // The three dialog builders share one pattern: no title, transparent window,
        // dialog_vehicle_list as content, cancelable, and a vertical list whose adapter reports
        // clicks to clickListener.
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
        mAdapter = new VehicleCategoryAdapter(appContext,2, listCategory,clickListener);
        // The adapter was handed listCategory itself, which getVehicleList clears and fills before
        // notifying mAdapter.
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Vehicle sub-category List
     */
    private void dialogVehicleSubCatList() {
        dialogVehicleSubCatList = new Dialog(appContext);
        dialogVehicleSubCatList.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogVehicleSubCatList.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogVehicleSubCatList.setContentView(R.layout.dialog_vehicle_list);
        dialogVehicleSubCatList.setCancelable(true);
        // From here mRecyclerView refers to this dialog's list rather than the category list.
        mRecyclerView = (RecyclerView) dialogVehicleSubCatList.findViewById(R.id.recyclerTruckTypesList);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(appContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // specify an adapter
        mAdapterSubCat = new VehicleSubCategoryJSONAdapter(appContext,1,jObjlistVehicleSubCat,clickListener);
        mRecyclerView.setAdapter(mAdapterSubCat);
        mAdapterSubCat.notifyDataSetChanged();
    }

    /**
     * Driver-List
     */
    private void dialogDriverList() {
        dialogDriverList = new Dialog(appContext);
        dialogDriverList.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDriverList.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogDriverList.setContentView(R.layout.dialog_vehicle_list);
        dialogDriverList.setCancelable(true);
        mRecyclerView = (RecyclerView) dialogDriverList.findViewById(R.id.recyclerTruckTypesList);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(appContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Built from whatever driverlist holds now, which on the first creation is still null
        // because the driver request has only been queued.
        adapterDriverLst = new DriverRecyclerViewAdapterDialog(appContext,1,driverlist,clickListener);
        mRecyclerView.setAdapter(adapterDriverLst);
        adapterDriverLst.notifyDataSetChanged();
    }

    /**
     * Switch to Truck List Fragment.
     */
    private void switchFragmentToTruckList() {
        // Puts a new truck list in frame_container in place of this form.
        Fragment truckFragment = new TruckFragment();
        final FragmentManager fragmentManager = getFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, truckFragment);
        // Back returns from the truck list to this form. The registration answer may come while
        // the app is in the background, after its state was saved.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Prepare data for TruckRegister Operation,
     * the required fields are validated here.
     */
    private void prepareDataForTruckReg() {
        // The four required values are read first; the checks below stop at the first empty one,
        // in the order registration number, category, sub-type, capacity, each with its own toast,
        // and nothing is sent.
        final String strRegisterNumber = Util.trimedt((EditText) rootView.findViewById(R.id.edtRegistrationNumber));
        final String vehicleCat =Util.trimedt((EditText) rootView.findViewById(R.id.edtSelectVehicleCategory));
        final String vehicleSubCat =Util.trimedt((EditText) rootView.findViewById(R.id.edtSelectVehicleSubCategory));
        final String vehicleCap =Util.trimedt((EditText) rootView.findViewById(R.id.edtCarryingCapacity));

        // Validation Code
        if (strRegisterNumber.length() == 0) {
            toast.show(appContext, R.string.Registration_no_blank, Toast.LENGTH_LONG);
        } else if (vehicleCat.length() == 0) {
            toast.show(appContext, R.string.Vehicle_cat_blank, Toast.LENGTH_LONG);
        } else if (vehicleSubCat.length() == 0) {
            toast.show(appContext, R.string.Vehicle_subcat_blank, Toast.LENGTH_LONG);
        } else if (vehicleCap.length() == 0) {
            toast.show(appContext, R.string.Vehicle_weight_blank, Toast.LENGTH_LONG);
        } else {
            // The model is filled only once every check passes; optional values (driver name,
            // width, height, length, mobile) are set only when their field is not empty.
            truck_reg_model.setIsNew(true);
            truck_reg_model.setLicensePlateNum(strRegisterNumber);
            // Capacity comes from the capacity field, which the sub-type pick filled, converted
            // with Util.str2dbl.
            truck_reg_model.setCapacity(Util.str2dbl(vehicleCap));
            final String driver_name = Util.trimedt((EditText) rootView.findViewById(R.id.edtSelectDriverName));
            if (driver_name.length() > 0) {
                truck_reg_model.setDriverName(driver_name);
            }
            final String vehicle_width = Util.trimedt((EditText) rootView.findViewById(R.id.edtWidth));
            if (vehicle_width.length() > 0) {
                truck_reg_model.setWidth(Util.str2dbl(vehicle_width));
            }
            final String vehicle_height = Util.trimedt((EditText) rootView.findViewById(R.id.edtHeight));
            if (vehicle_height.length() > 0) {
                truck_reg_model.setHeight(Util.str2dbl(vehicle_height));
            }
            final String vehicle_length = Util.trimedt((EditText) rootView.findViewById(R.id.edtLength));
            if (vehicle_length.length() > 0) {
                truck_reg_model.setLength(Util.str2dbl(vehicle_length));
            }

            final String driver_mobile = Util.trimedt((EditText) rootView.findViewById(R.id.edtDriverMobile));
            if (driver_mobile.length() > 0) {
                // The mobile number is converted to a long with Util.str2Long before it goes into
                // the model.
                truck_reg_model.setDriverMobile(Util.str2Long(driver_mobile));
            }

            // show progress bar to user
            progressMini.setVisibility(View.VISIBLE);
            // Get JSon Web Token
            final String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
            // The request carries the whole model, including the TruckType from the sub-type pick,
            // plus the stored token.
            final TruckRegisterService truckService = ServiceGenerator.createService(TruckRegisterService.class);
            final Call<TruckRegApiResponse> call = truckService.registerTruck(truck_reg_model,jwt);
            call.enqueue(new Callback<TruckRegApiResponse>() {
                @Override
                public void onResponse(Response<TruckRegApiResponse> response, Retrofit retrofit) {
                    // hide progress bar after loading
                    progressMini.setVisibility(View.GONE);
                    // A null body, as Retrofit gives for a non-success HTTP code, shows the
                    // generic error; a body whose status is not OK, ignoring case, shows the
                    // failure toast.
                    TruckRegApiResponse truck_api_reg_response = response.body();
                    if (truck_api_reg_response != null) {
                        if (truck_api_reg_response.getStatus().equalsIgnoreCase("OK")) {
                            // These preferences are written before any screen change, so they are
                            // stored even when the form is no longer attached.
                            PreferenceManager.setBooleanPreference(appContext, "Truck_List_Update", true);
                            //Set this to launch the Choose Document Screen.
                            PreferenceManager.setStringPreference(appContext, Constant.NEW_TRUCK_REG_ID, "" + truck_api_reg_response.getTruck().getId().trim());
                            PreferenceManager.setStringPreference(appContext, "TrcuKRegNo", truck_api_reg_response.getTruck().getLicensePlateNum().trim());
                            // A form that has left its activity (closed or rotated meanwhile)
                            // opens nothing; the truck is saved all the same.
                            if (isAdded()) {
                                //Now Launch ChooseDocument Screen
                                startActivity(new Intent(appContext,UploadTruckDocumentsActivity.class));
                                //Switch back to Truck Fragment
                                switchFragmentToTruckList();
                            }
                            // The success toast uses appContext, so it shows whether or not the
                            // form was still attached.
                            toast.showS(appContext, "Truck Registered Successfully", Toast.LENGTH_LONG);
                        } else {
                            toast.showS(appContext, "Truck Registration Failed", Toast.LENGTH_LONG);
                        }
                    } else {
                        toast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // hide progress bar if failed to fetch response from internet
                    progressMini.setVisibility(View.GONE);
                    // Failure covers a lost connection or an unreadable answer; its message goes
                    // to standard output only.
                    System.out.println("Truck Reg OnFailer: "+t.getMessage());
                    Toast.makeText(appContext, appContext.getString(R.string.some_error_occured), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
