/*
 * Screen for sending a booking interest on a truck or load posting. onCreate takes the posting
 * from one of three sources: a promo posting id fetched from the server, a TruckBoard from the
 * intent, or a LoadBoard from the intent. It then fills the read-only summary and price rows and
 * requests material types, and that request's callback goes on to load payment methods. The user
 * picks a material, enters weight and counter price and chooses payment. Submit validates the
 * fields, writes them into the shared offerTruckVO, asks for confirmation and posts it. The two
 * board flags decide which posting supplies the posting id and the phone number for call and SMS.
 */
package in.rallenix.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.adapter.MaterialTypeJSONAdapter;
import in.rallenix.customviews.CustomButton;
import in.rallenix.customviews.CustomEditText;
import in.rallenix.customviews.CustomTextView;
import in.rallenix.model.DropofLocation;
import in.rallenix.model.LoadBoard;
import in.rallenix.model.MaterialType;
import in.rallenix.model.OfferResponse;
import in.rallenix.model.OfferTruckVO;
import in.rallenix.model.Option;
import in.rallenix.model.PaymentInterestVO;
import in.rallenix.model.PickupLocation;
import in.rallenix.model.TruckBoard;
import in.rallenix.model.TruckBoardApiResponse;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.utility.ConnectionDetector;
import in.rallenix.utility.CustomDialogInvisible;
import in.rallenix.utility.PreferenceManager;
import in.rallenix.utility.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * A single onClick serves every click this activity receives and tells them apart by view id.
 */
public class BookTruckActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.edtPickUpAddress)
    CustomEditText edtPickUpAddress;

    @Bind(R.id.edtDropAddress)
    CustomEditText edtDropAddress;

    @Bind(R.id.btnSubmit)
    CustomButton btnSubmit;

    @Bind(R.id.spinnerPaymentOption)
    Spinner paymentOption;

    @Bind(R.id.spinnerPaymenttMode)
    Spinner paymentMode;

    @Bind(R.id.txtExpectedPricePerTonBTA)
    TextView txtExpectedPricePerTon;

    @Bind(R.id.txtExpectedPricePerTruckBTA)
    TextView txtExpectedPricePerTruck;

    @Bind(R.id.txtTotalExpPriceBTA)
    TextView txtExpectedPriceTotal;

    /**
     * Raw JSON rows of the material list. It only grows: each successful fetch appends to it, and
     * a chosen row's material_type, code and _id are copied out of it by index.
     */
    ArrayList<JSONObject> listMaterialType = new ArrayList<>();
    Dialog dialogMaterialTypes;
    /**
     * Holds the selected material and is attached to offerTruckVO on submit.
     */
    MaterialType material_type_model = new MaterialType();
    private TruckBoard mTruckBoard;
    private LoadBoard mLoadBoard;
    /**
     * True once a material row has been copied without error; submit refuses to continue while it
     * is false.
     */
    private boolean isSetMaterial;
    private RecyclerView.Adapter mAdapterMaterialTypes;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private Toast toast;
    /**
     * At most one of these two flags is set: from the intent, or isDataFromTruckBoard once the
     * promo path has fetched its TruckBoard.
     */
    private boolean isDataFromTruckBoard = false;
    private boolean isDataFromLoadBoard = false;
    private ConnectionDetector cd;
    SimpleAdapter adapter = null;
    /**
     * Accumulates the booking request: the payment spinners, the LoadBoard mobile and the submit
     * handler all write into this one object, which callBookAPI posts as it stands.
     */
    private OfferTruckVO offerTruckVO = new OfferTruckVO();
    private Context appContext;
    /**
     * Reused by every submit; only their address is set in this class.
     */
    private PickupLocation mPickupLocation = new PickupLocation();
    private DropofLocation mDropLocation = new DropofLocation();

    /**
     * Shown together with progressLayout when each request starts, and dismissed in that request's
     * callbacks.
     */
    private CustomDialogInvisible invisibleOverlay;
    private RelativeLayout progressLayout;
    private CommonNetworkService networkService;

    /**
     * Replaced by the server lists in callPaymentAPI; until then both are empty and the spinners
     * have no items.
     */
    private List<String> paymentModesList = new ArrayList<>();
    private List<Option> paymentOptionsList = new ArrayList<>();
    /**
     * Labels shown by paymentOption, kept in the same order as paymentOptionsList so a spinner
     * index maps back to its Option.
     */
    private List<String> paymentDescriptionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_truck);
        // Must follow setContentView so the bound views exist before setUpPaymentModeViews, the
        // summary and the price rows use them.
        ButterKnife.bind(this);
        cd = new ConnectionDetector(appContext);
        Util.hidekeyboard(this);
        // From here on appContext is this activity; the toasts, dialogs and preference reads later
        // in the class use it.
        appContext = this;
        Util.setLocale(appContext, PreferenceManager.getLangPreferences(appContext, "language"));
        invisibleOverlay = new CustomDialogInvisible(appContext);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progressbar);
        networkService = ServiceGenerator.createService(CommonNetworkService.class);

        // String.valueOf turns a missing extra into the text "null", so an intent without DATAFROM
        // falls through to the LoadBoard branch.
        String dataFrom = String.valueOf(getIntent().getStringExtra("DATAFROM")).trim();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // A truck promo carries only a posting id, so the posting is fetched from the server and
        // then handled as a TruckBoard.
        if (null != bundle.getString(IntentConstants.FROM) && bundle.getString(IntentConstants.FROM).equalsIgnoreCase(IntentConstants.TRUCK_PROMO)) {
            fetchTruckData(bundle.getString(IntentConstants.POSTING_ID));
        } else {
            if (dataFrom.equalsIgnoreCase("TRUCKBOARD")) {
                isDataFromTruckBoard = true;
                // Both kinds of posting arrive under the same extra key; only DATAFROM decides
                // which cast is applied.
                mTruckBoard = (TruckBoard) getIntent().getSerializableExtra(IntentConstants.EXTRA_LOADBOARD_DATA);
                setUpViewsifTruckBoard();
            } else {
                isDataFromLoadBoard = true;
                mLoadBoard = (LoadBoard) getIntent().getSerializableExtra(IntentConstants.EXTRA_LOADBOARD_DATA);
                setUpViewsifLoadBoard();
            }
        }
        initClickListeners();
        // Listeners go on now, but the spinners stay empty until callPaymentAPI gives them
        // adapters.
        setUpPaymentModeViews();
        // Order matters: the material request starts before setUpMaterialTypesDialog creates
        // mAdapterMaterialTypes. The request's callback uses that adapter, so it relies on the
        // response arriving after onCreate returns.
        getMaterialTypeList();
        setUpMaterialTypesDialog();

        setActionBar();
    }

    private void initClickListeners() {
        findViewById(R.id.edtMaterialType).setOnClickListener(this);
        findViewById(R.id.edtSelectVehicleWeight).setOnClickListener(this);
        findViewById(R.id.txtCallBookTruck).setOnClickListener(this);
        findViewById(R.id.txtSMSBookTruck).setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * Until this answer arrives, neither board flag is set. During that time call and SMS do
     * nothing and a submit sends no posting id.
     */
    private void fetchTruckData(String id) {
        final String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
        progressLayout.setVisibility(View.VISIBLE);
        invisibleOverlay.show();
        Call<TruckBoardApiResponse> call = networkService.getTruckBookingDataForOther("truck", "android", true, jwt, id);
        call.enqueue(new Callback<TruckBoardApiResponse>() {
            @Override
            public void onResponse(Response<TruckBoardApiResponse> response, Retrofit retrofit) {
                TruckBoardApiResponse truckBoardApiResponse = response.body();
                // An error answer has no body, and a posting no longer there an empty list.
                if (truckBoardApiResponse == null || truckBoardApiResponse.getData() == null || truckBoardApiResponse.getData().isEmpty()) {
                    // Passing null reuses the failure path: it shows an error toast and hides the
                    // progress, and the screen stays open without posting details.
                    onFailure(null);
                    return;
                }
                List<TruckBoard> truckBoardList = truckBoardApiResponse.getData();
                // Only the first entry is used, because the request asks for a single posting id.
                mTruckBoard = truckBoardList.get(0);
                isDataFromTruckBoard = true;
                setUpViewsifTruckBoard();
                progressLayout.setVisibility(View.GONE);
                invisibleOverlay.dismiss();
            }

            @Override
            public void onFailure(Throwable t) {
                Toast toast = Toast.makeText(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                progressLayout.setVisibility(View.GONE);
                invisibleOverlay.dismiss();
            }
        });
    }

    private void setUpPaymentModeViews() {
        paymentMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i matches paymentModesList because the same list backs this spinner's
                // adapter.
                offerTruckVO.setPayment_mode(paymentModesList.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        paymentOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner shows paymentDescriptionList, which is built in paymentOptionsList
                // order, so index i picks the matching Option's code.
                offerTruckVO.setPayment_code(paymentOptionsList.get(i).getCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fills the read-only summary from mLoadBoard. A value that is missing hides its view instead
     * of showing an empty label.
     */
    private void setUpViewsifLoadBoard() {

        // Contact name and number start from the saved preferences and remain editable; onClick
        // checks them on submit.
        CustomEditText txtContactPersonName = (CustomEditText) findViewById(R.id.txtContactPersonNameOTEA);
        txtContactPersonName.setText(PreferenceManager.getStringPreferences(appContext, Constant.OWNER_NAME));

        CustomEditText txtContactPersonNo = (CustomEditText) findViewById(R.id.txtContactPersonNumberOTEA);
        txtContactPersonNo.setText(PreferenceManager.getStringPreferences(appContext, Constant.USER_MOBILE));

        TextView txtName = (TextView) findViewById(R.id.txtName);
        TextView txtPhone = (TextView) findViewById(R.id.txtPhone);
        TextView txtID = (TextView) findViewById(R.id.txtIDofloadBookedOTEA);
        TextView txtSource = (TextView) findViewById(R.id.txtSourceofLoadBoardBookLoad);

        TextView txtTruckType = (TextView) findViewById(R.id.txttrucktypeloadboardBookLoad);
        TextView txtTruckSubType = (TextView) findViewById(R.id.txttrucksubtypeloadboardBookLoad);
        TextView txtDestination = (TextView) findViewById(R.id.txtDestinationofLoadBoardBookLoad);
        TextView txtDate = (TextView) findViewById(R.id.txtdateofloadboardBookLoad);
        TextView txtCapacity = (TextView) findViewById(R.id.txttruckcapacityloadboardBookLoad);

        TextView txtCompany = (TextView) findViewById(R.id.txtCompanyNameOTEA);
        TextView txtOffer = (TextView) findViewById(R.id.txtOfferOTEA);
        TextView txtComment = (TextView) findViewById(R.id.txtCommentsOLEA);


        // Name, company and comment need non-blank text here, whereas the TruckBoard version shows
        // any non-null value.
        if (mLoadBoard.getPostOwnerName() != null && mLoadBoard.getPostOwnerName().trim().length() > 0) {
            txtName.setText("Posted by : " + mLoadBoard.getPostOwnerName());
        } else {
            txtName.setVisibility(View.GONE);
        }

        if (mLoadBoard.getMobile() != null) {
            txtPhone.setText("Contact No. : " + mLoadBoard.getMobile().toString());
            // Only this LoadBoard path copies the poster's mobile into the offer.
            offerTruckVO.setMobile(mLoadBoard.getMobile());
        } else {
            txtPhone.setVisibility(View.GONE);
        }

        if (mLoadBoard.getPostingId() != null) {
            txtID.setText("ID : " + mLoadBoard.getPostingId());
        } else {
            txtID.setVisibility(View.GONE);
        }

        String source = Util.getSourceDataLoadBoard(mLoadBoard);
        txtSource.setText("Source : " + source);

        String destination = Util.getDestDataLoadBoard(mLoadBoard);
        txtDestination.setText("Destination : " + destination);

        // If there is no truck type at all, the three truck views keep whatever the layout gives
        // them.
        if (mLoadBoard.getTruckType() != null) {
            if (mLoadBoard.getTruckType().getCategory() != null) {
                txtTruckType.setText("Truck type : " + mLoadBoard.getTruckType().getCategory());
            } else {
                txtTruckType.setVisibility(View.GONE);
            }
            if (mLoadBoard.getTruckType().getCapacity() != null) {
                txtCapacity.setText("Truck capacity in tonnes: " + mLoadBoard.getTruckType().getCapacity());
            } else {
                txtCapacity.setVisibility(View.GONE);
            }
            if (mLoadBoard.getTruckType().getTruckType() != null) {
                txtTruckSubType.setText("Truck subtype : " + mLoadBoard.getTruckType().getTruckType());
            } else {
                txtTruckSubType.setVisibility(View.GONE);
            }
        }

        if (mLoadBoard.getDate() != null) {
            // Keeps only the text before the first 'T' of the from-date and formats it with
            // Util.dateformatter2.
            txtDate.setText("Scheduled date : " + Util.dateformatter2(mLoadBoard.getDate().getFrom().toString().split("T")[0]));
        } else {
            txtDate.setVisibility(View.GONE);
        }

        // Chooses a price layout. With a price and a weight, the per-truck flag picks
        // (true,false,true,false) or (true,false,false,false). A price without a weight is treated
        // as per truck, (true,true,true,false), whatever the flag says. No price hides all three
        // rows. A price with a weight but a null per-truck flag matches no branch, so the rows
        // keep their layout content.
        if (mLoadBoard.getExpectedPrice() != null && mLoadBoard.getIsPricePerTruck()!=null
                && mLoadBoard.getIsPricePerTruck() && mLoadBoard.getWeight() != null) {
            setPriceData(true, false, true, false);
        } else if (mLoadBoard.getExpectedPrice() != null && mLoadBoard.getIsPricePerTruck()!=null && !mLoadBoard
                .getIsPricePerTruck() && mLoadBoard.getWeight() != null) {
            setPriceData(true, false, false, false);
        } else if (mLoadBoard.getExpectedPrice() != null && mLoadBoard.getWeight() == null) {
            setPriceData(true, true, true, false);
        } else if (mLoadBoard.getExpectedPrice() == null) {
            setPriceData(false, false, false, true);
        }
        if (mLoadBoard.getPostOwnerCompany() != null && mLoadBoard.getPostOwnerCompany().trim().length() > 0) {
            txtCompany.setText("Post owner's company : " + mLoadBoard.getPostOwnerCompany());
        } else {
            txtCompany.setVisibility(View.GONE);
        }

        // The offer badge is only ever made visible here and never hidden; otherwise it keeps its
        // layout visibility.
        if (mLoadBoard.getOffer().equals(1)) {
            txtOffer.setVisibility(View.VISIBLE);
        }

        if (mLoadBoard.getComment() != null && mLoadBoard.getComment().trim().length() > 0) {
            txtComment.setText("Comment : " + mLoadBoard.getComment());
        } else {
            txtComment.setVisibility(View.GONE);
        }
    }

    /**
     * Works like setUpViewsifLoadBoard but reads mTruckBoard, with three differences. Name,
     * company and comment show for any non-null value, the mobile is not copied into offerTruckVO,
     * and the offer badge is hidden explicitly when the value is not 1.
     */
    private void setUpViewsifTruckBoard() {

        CustomEditText txtContactPersonName = (CustomEditText) findViewById(R.id.txtContactPersonNameOTEA);
        txtContactPersonName.setText(PreferenceManager.getStringPreferences(appContext, Constant.OWNER_NAME));

        CustomEditText txtContactPersonNo = (CustomEditText) findViewById(R.id.txtContactPersonNumberOTEA);
        txtContactPersonNo.setText(PreferenceManager.getStringPreferences(appContext, Constant.USER_MOBILE));

        TextView txtName = (TextView) findViewById(R.id.txtName);
        TextView txtPhone = (TextView) findViewById(R.id.txtPhone);
        TextView txtID = (TextView) findViewById(R.id.txtIDofloadBookedOTEA);
        TextView txtSource = (TextView) findViewById(R.id.txtSourceofLoadBoardBookLoad);

        TextView txtTruckType = (TextView) findViewById(R.id.txttrucktypeloadboardBookLoad);
        TextView txtTruckSubType = (TextView) findViewById(R.id.txttrucksubtypeloadboardBookLoad);
        TextView txtDestination = (TextView) findViewById(R.id.txtDestinationofLoadBoardBookLoad);
        TextView txtDate = (TextView) findViewById(R.id.txtdateofloadboardBookLoad);
        TextView txtCapacity = (TextView) findViewById(R.id.txttruckcapacityloadboardBookLoad);

        TextView txtCompany = (TextView) findViewById(R.id.txtCompanyNameOTEA);
        TextView txtOffer = (TextView) findViewById(R.id.txtOfferOTEA);
        TextView txtComment = (TextView) findViewById(R.id.txtCommentsOLEA);


        if (mTruckBoard.getPostOwnerName() != null) {
            txtName.setText("Posted by : " + mTruckBoard.getPostOwnerName());
        } else {
            txtName.setVisibility(View.GONE);
        }

        if (mTruckBoard.getMobile() != null) {
            txtPhone.setText("Contact No. : " + mTruckBoard.getMobile().toString());
        } else {
            txtPhone.setVisibility(View.GONE);
        }

        if (mTruckBoard.getPostingId() != null) {
            txtID.setText("ID : " + mTruckBoard.getPostingId());
        } else {
            txtID.setVisibility(View.GONE);
        }

        String source = Util.getSourceDataTruckBoard(mTruckBoard);
        txtSource.setText("Source : " + source);

        String destination = Util.getDestDataTruckBoard(mTruckBoard);
        txtDestination.setText("Destination :" + destination);

        if (mTruckBoard.getTruckType() != null) {
            if (mTruckBoard.getTruckType().getCategory() != null) {
                txtTruckType.setText("Truck type : " + mTruckBoard.getTruckType().getCategory());
            } else {
                txtTruckType.setVisibility(View.GONE);
            }
            if (mTruckBoard.getTruckType().getCapacity() != null) {
                txtCapacity.setText("Truck capacity in tonnes: " + mTruckBoard.getTruckType().getCapacity());
            } else {
                txtCapacity.setVisibility(View.GONE);
            }
            if (mTruckBoard.getTruckType().getTruckType() != null) {
                txtTruckSubType.setText("Truck subtype : " + mTruckBoard.getTruckType().getTruckType());
            } else {
                txtTruckSubType.setVisibility(View.GONE);
            }
        }

        if (mTruckBoard.getDate() != null) {
            txtDate.setText("Scheduled date : " + Util.dateformatter2(mTruckBoard.getDate().getFrom().toString().split("T")[0]));
        } else {
            txtDate.setVisibility(View.GONE);
        }

        // Same price cases as the LoadBoard version, but with isLoadBoard false so setPriceData
        // reads mTruckBoard. For example, a price, a weight and per-truck true give
        // setPriceData(false, false, true, false).
        if (mTruckBoard.getExpectedPrice() != null && mTruckBoard.getIsPricePerTruck()!=null && mTruckBoard.getIsPricePerTruck() && mTruckBoard.getWeight() != null) {
            setPriceData(false, false, true, false);
        } else if (mTruckBoard.getExpectedPrice() != null && mTruckBoard.getIsPricePerTruck()!=null && !mTruckBoard.getIsPricePerTruck() && mTruckBoard.getWeight() != null) {
            setPriceData(false, false, false, false);
        } else if (mTruckBoard.getExpectedPrice() != null && mTruckBoard.getWeight() == null) {
            setPriceData(false, true, true, false);
        } else if (mTruckBoard.getExpectedPrice() == null) {
            setPriceData(false, false, false, true);
        }
        if (mTruckBoard.getPostOwnerCompany() != null) {
            txtCompany.setText("Post owner's company : " + mTruckBoard.getPostOwnerCompany());
        } else {
            txtCompany.setVisibility(View.GONE);
        }

        if (mTruckBoard.getOffer().equals(1)) {
            txtOffer.setVisibility(View.VISIBLE);
        } else {
            txtOffer.setVisibility(View.GONE);
        }

        if (mTruckBoard.getComment() != null) {
            txtComment.setText("Comment : " + mTruckBoard.getComment());
        } else {
            txtComment.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This id is not registered in initClickListeners; the activity itself is handed to
            // MaterialTypeJSONAdapter in setUpMaterialTypesDialog.
            case R.id.txtMaterialType: {
                dialogMaterialTypes.dismiss();
                // The view's tag text is parsed as the row's index into listMaterialType.
                int position = Integer.parseInt(v.getTag().toString());
                try {
                    material_type_model.setMaterialType(listMaterialType.get(position).getString("material_type"));
                    material_type_model.setCode(listMaterialType.get(position).getString("code"));
                    material_type_model.setId(listMaterialType.get(position).getString("_id"));
                    // Reached only after all three getString calls succeed. A missing key throws
                    // JSONException, which is caught below; isSetMaterial then keeps its old
                    // value, and material_type_model may already hold fields set before the throw.
                    isSetMaterial = true;
                    ((CustomEditText) findViewById(R.id.edtMaterialType)).setText(listMaterialType.get(position).getString("material_type"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.edtMaterialType:
                ((CustomTextView) dialogMaterialTypes.findViewById(R.id.txtSelectWeight)).setText(R.string.SELECT_MATERIAL_TYPE);
                dialogMaterialTypes.show();
                break;
            case R.id.txtCallBookTruck:
                callLoadPoster();
                break;
            case R.id.txtSMSBookTruck:
                smsLoadPoster();
                break;
            // The checks run in order and the first one that fails shows a toast and stops:
            // contact name, mobile, material, weight, counter price.
            case R.id.btnSubmit:
                if (((CustomEditText) findViewById(R.id.txtContactPersonNameOTEA)).getText().toString().trim().length() == 0) {
                    Toast toast = Toast.makeText(appContext, "Please fill contact person name", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (((CustomEditText) findViewById(R.id.txtContactPersonNumberOTEA)).getText().toString().length() == 0 || ((CustomEditText) findViewById(R.id.txtContactPersonNumberOTEA)).getText().toString().length() != 10) {
                    Toast toast = Toast.makeText(appContext, R.string.mobile_invalid, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (!isSetMaterial) {
                    Toast toast = Toast.makeText(appContext, "Please set material type", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (((CustomEditText) findViewById(R.id.edtSelectVehicleWeight)).getText().toString().equalsIgnoreCase("")) {
                    Toast toast = Toast.makeText(appContext, "Please enter weight to be transported", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (((CustomEditText) findViewById(R.id.edtCounterPrice)).getText().toString().trim().length() == 0) {
                    Toast toast = Toast.makeText(appContext, R.string.counter_price_mandatory, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else {
                    // offerTruckVO is a single field reused across submits, so values from an
                    // earlier attempt stay in it unless they are overwritten below.
                    offerTruckVO.setMaterialType(material_type_model);
                    offerTruckVO.setAcceptedBy_interest(true);
                    offerTruckVO.setExpected_price(((CustomEditText) findViewById(R.id.edtCounterPrice)).getText().toString().trim());
                    offerTruckVO.setWeight_unit("Tonne");
                    // Weight must be a whole number of tonnes; text such as "2.5" makes parseInt
                    // throw NumberFormatException.
                    int weight = Integer.parseInt(((CustomEditText) findViewById(R.id.edtSelectVehicleWeight)).getText().toString().trim());
                    offerTruckVO.setWeight(weight);
                    offerTruckVO.setType("truck");

                    // LoadBoard takes precedence; if neither flag is set, for example while the
                    // promo fetch is pending, no posting id is written.
                    if (isDataFromLoadBoard) {
                        offerTruckVO.setPostingId(mLoadBoard.getPostingId());
                    } else if (isDataFromTruckBoard) {
                        offerTruckVO.setPostingId(mTruckBoard.getPostingId());
                    }
                    // Pickup and drop are attached only when their fields hold non-blank text, so
                    // an earlier address stays in offerTruckVO if the field is cleared later.
                    if (edtPickUpAddress.getText().toString().trim().length() != 0) {
                        mPickupLocation.setAddress(edtPickUpAddress.getText().toString().trim());
                        offerTruckVO.setPickupLocation(mPickupLocation);
                    }
                    if (edtDropAddress.getText().toString().trim().length() != 0) {
                        mDropLocation.setAddress(edtDropAddress.getText().toString().trim());
                        offerTruckVO.setDropofLocation(mDropLocation);
                    }

                    // Nothing is sent until the user presses Continue in the confirmation dialog.
                    showAlertDialogBeforeBook();
                }

                break;
            default:
                break;
        }
    }

    private void callPaymentAPI() {
        progressLayout.setVisibility(View.VISIBLE);
        invisibleOverlay.show();

        Call<PaymentInterestVO> call = networkService.getPaymentMethods("android");
        call.enqueue(new Callback<PaymentInterestVO>() {
            @Override
            public void onResponse(Response<PaymentInterestVO> response, Retrofit retrofit) {
                // A null body, or empty modes or options, counts as a failure.
                if (response.body() == null || response.body().getData().getModes().isEmpty() || response.body().getData().getOptions().isEmpty()) {
                    onFailure(null);
                    return;
                }
                paymentModesList = response.body().getData().getModes();
                paymentOptionsList = response.body().getData().getOptions();

                System.out.println("dev response body" + paymentModesList.get(0));
                ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(appContext, android.R.layout.simple_spinner_dropdown_item, paymentModesList);
                paymentMode.setAdapter(modeAdapter);

                for (int i = 0; i < paymentOptionsList.size(); i++) {
                    // Appends because paymentDescriptionList starts empty and this runs once per
                    // material answer.
                    paymentDescriptionList.add(i, paymentOptionsList.get(i).getDesc());
                }
                ArrayAdapter<String> optionAdapter = new ArrayAdapter<String>(appContext, android.R.layout.simple_spinner_dropdown_item, paymentDescriptionList);
                paymentOption.setAdapter(optionAdapter);

                // The first mode and option are stored right away, so the offer carries payment
                // values even if the user never touches either spinner.
                offerTruckVO.setPayment_code(paymentOptionsList.get(0).getCode());
                offerTruckVO.setPayment_mode(paymentModesList.get(0));
                progressLayout.setVisibility(View.GONE);
                invisibleOverlay.dismiss();
            }

            @Override
            public void onFailure(Throwable t) {

                progressLayout.setVisibility(View.GONE);
                invisibleOverlay.dismiss();


            }
        });
    }

    /**
     * Posts offerTruckVO with the stored user token. When the booking is accepted the screen
     * closes; a refused one shows the server's message and keeps the screen open.
     */
    private void callBookAPI() {

        String jwt = PreferenceManager.getStringPreferences(this, Constant.USER_TOKEN);

        progressLayout.setVisibility(View.VISIBLE);
        invisibleOverlay.show();

        Call<OfferResponse> call = networkService.callTruckBookings(jwt, offerTruckVO);
        call.enqueue(new Callback<OfferResponse>() {
            @Override
            public void onResponse(Response<OfferResponse> response, Retrofit retrofit) {
                // Any status other than 200 is treated as refused, including other 2xx codes; the
                // response goes to LoginActivity.showError.
                if (response.code() != 200) {
                    progressLayout.setVisibility(View.GONE);
                    invisibleOverlay.dismiss();
                    LoginActivity.showError(appContext, response);
                    return;
                }
                Toast.makeText(appContext, "Successfully booked", Toast.LENGTH_SHORT).show();
                // finish only schedules the close, so the lines that hide the progress still run.
                finish();
                progressLayout.setVisibility(View.GONE);
                invisibleOverlay.dismiss();
            }

            @Override
            public void onFailure(Throwable t) {

                // Reached when the request fails or its answer cannot be read; the screen stays
                // open so the user can retry.
                Toast.makeText(appContext, getResources().getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show();
                progressLayout.setVisibility(View.GONE);
                invisibleOverlay.dismiss();
            }
        });
    }

    /**
     * Builds the material dialog once. The adapter is given listMaterialType, which
     * getMaterialTypeList fills afterwards before calling notifyDataSetChanged.
     */
    private void setUpMaterialTypesDialog() {

        dialogMaterialTypes = new Dialog(appContext);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above it.
        dialogMaterialTypes.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMaterialTypes.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialogMaterialTypes.setContentView(R.layout.dialog_select_weight);
        dialogMaterialTypes.setCancelable(true);

        mRecyclerView = (RecyclerView) dialogMaterialTypes.findViewById(R.id.recyclerWeightList);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(appContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapterMaterialTypes = new MaterialTypeJSONAdapter(appContext, 1, listMaterialType, this);
        mRecyclerView.setAdapter(mAdapterMaterialTypes);
        mAdapterMaterialTypes.notifyDataSetChanged();

    }

    /**
     * Fetches the material list with AQuery and, on any JSON answer, chains into callPaymentAPI,
     * so payment choices appear only after materials have answered.
     */
    public void getMaterialTypeList() {
        AQuery aq = new AQuery(appContext);
        String url = "https://cargolink.example:3000/api/materialTypes/YOUR_API_KEY";

        progressLayout.setVisibility(View.VISIBLE);
        invisibleOverlay.show();

        aq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jObj, AjaxStatus status) {
                try {
                    if (jObj != null) {
                        // Only the status "OK" fills the list; any other status shows the server's
                        // error_message.
                        if (jObj.getString("status").equals("OK")) {

                            JSONArray jsonArrayMaterial = jObj.getJSONArray("data");
                            for (int i = 0; i < jsonArrayMaterial.length(); i++) {
                                JSONObject jObjMaterial = jsonArrayMaterial.getJSONObject(i);
                                // Appends to listMaterialType, so a second successful fetch would
                                // list every material twice.
                                listMaterialType.add(jObjMaterial);
                            }
                            mAdapterMaterialTypes.notifyDataSetChanged();
                        } else {
                            String error_message = jObj.getString("error_message");
                            Toast.makeText(appContext, error_message, Toast.LENGTH_LONG).show();
                        }
                        progressLayout.setVisibility(View.GONE);
                        invisibleOverlay.dismiss();
                        // Runs after both an OK and a non-OK status, but not when jObj is null, so
                        // a null answer leaves the payment spinners empty.
                        callPaymentAPI();

                    } else {
                        progressLayout.setVisibility(View.GONE);
                        invisibleOverlay.dismiss();
                        Toast.makeText(appContext, R.string.check_network, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.method(AQuery.METHOD_GET));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen without sending anything.
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Uses layoutHeader as the support action bar, with back_arrow as the up indicator; the
     * default title is hidden and txtHeading shows the Book_truck text.
     */
    private void setActionBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.layoutHeader);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
        mToolbar.findViewById(R.id.txtHeading).setVisibility(View.VISIBLE);
        ((CustomTextView) mToolbar.findViewById(R.id.txtHeading)).setText(R.string.Book_truck);
    }

    /**
     * Cancel only dismisses the dialog, so the prepared offerTruckVO stays as it is for the next
     * submit.
     */
    private void showAlertDialogBeforeBook() {

        final Dialog dialog = Util.createDialog(appContext, R.layout.dialog_confirm_book);
        dialog.show();
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is dismissed before callBookAPI shows its own progress overlay.
        dialog.findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBookAPI();
            }
        });
    }

    /**
     * Dials the poster's mobile from whichever board filled the screen, checking LoadBoard first;
     * with neither flag set it does nothing.
     */
    private void callLoadPoster() {
        if (isDataFromLoadBoard) {
            Util.callIntent(appContext, mLoadBoard.getMobile());
        } else if (isDataFromTruckBoard) {
            Util.callIntent(appContext, mTruckBoard.getMobile());
        }
    }

    /**
     * Builds an SMS to the poster. Parts that are missing stay empty strings, so the sentence
     * keeps its labels with blank values. Like callLoadPoster, it does nothing when neither board
     * flag is set.
     */
    private void smsLoadPoster() {
        // ID has no default; Java accepts this because the final else returns, so ID is assigned
        // on every path that reaches the message.
        String ID, Source = "", Destination = "", truckType = "", amount = "", strWeight = "";
        if (isDataFromLoadBoard) {
            ID = mLoadBoard.getPostingId();
            if (mLoadBoard.getSource() != null) {
                Source = Util.getSourceDataLoadBoard(mLoadBoard);
            }
            if (mLoadBoard.getDestination() != null) {
                Destination = Util.getDestDataLoadBoard(mLoadBoard);
            }
            if (mLoadBoard.getWeight() != null) {
                Double weight = mLoadBoard.getWeight();
                // A weight of 0 or less leaves strWeight empty; 12.5 gives "weight : 12.5 tonnes".
                if (weight > 0.0) {
                    strWeight = "weight : " + weight + " tonnes";
                } else {
                    strWeight = "";
                }
            }
            if (mLoadBoard.getTruckType() != null && mLoadBoard.getTruckType().getTruckType() != null) {
                truckType = mLoadBoard.getTruckType().getTruckType().toString();
            }
            if (mLoadBoard.getExpectedPrice() != null) {
                // The amount is the Rupees_symbol string, a space, then the expected price.
                amount = getString(R.string.Rupees_symbol) + " " + mLoadBoard.getExpectedPrice();
            }
        } else if (isDataFromTruckBoard) {
            ID = mTruckBoard.getPostingId();
            if (mTruckBoard.getSource() != null) {
                Source = Util.getSourceDataTruckBoard(mTruckBoard);
            }
            if (mTruckBoard.getDestination() != null) {
                Destination = Util.getDestDataTruckBoard(mTruckBoard);
            }
            if (mTruckBoard.getWeight() != null) {
                Double weight = mTruckBoard.getWeight();
                if (weight > 0.0) {
                    strWeight = "weight : " + weight + " tonnes";
                } else {
                    strWeight = "";
                }
            }
            if (mTruckBoard.getTruckType() != null && mTruckBoard.getTruckType().getTruckType() != null) {
                truckType = mTruckBoard.getTruckType().getTruckType().toString();
            }
            if (mTruckBoard.getExpectedPrice() != null) {
                amount = getString(R.string.Rupees_symbol) + " " + mTruckBoard.getExpectedPrice();
            }

        } else {
            return;
        }
        String senderName = PreferenceManager.getStringPreferences(appContext, Constant.OWNER_NAME);
        String senderCompany = PreferenceManager.getStringPreferences(appContext, Constant.USER_COMPANY_NAME);

        // Source and destination are upper-cased, while sender name and company are capitalized
        // with StringUtils.capitalize, which changes only the first character.
        String smsContent = "I am interested in truck post " + ID + " from : " + Source.toUpperCase() +
                " to : " + Destination.toUpperCase() + ", " + strWeight + ", truck type : " + truckType + " for " + amount + " .\n-" +
                StringUtils.capitalize(senderName) + ", " + StringUtils.capitalize(senderCompany) + " \n (Via CargoLink Android App)";
        // The early return above guarantees one flag is set, so the else branch means the
        // TruckBoard.
        if (isDataFromLoadBoard) {
            Util.smsIntent(appContext, smsContent, mLoadBoard.getMobile());
        } else
            Util.smsIntent(appContext, smsContent, mTruckBoard.getMobile());
    }


    /**
     * isLoadBoard picks mLoadBoard or mTruckBoard, isWeightNull means there is no weight,
     * isPerTruck says the expected price covers the whole truck, and hideAll wins over the rest.
     * Weight null together with per-ton matches no branch; the callers never pass that
     * combination.
     */
    private void setPriceData(boolean isLoadBoard, boolean isWeightNull, boolean isPerTruck, boolean hideAll) {
        if (hideAll) {
            findViewById(R.id.rl_expectedpricepertonBTA).setVisibility(View.GONE);
            findViewById(R.id.rl_expPricePerTruckBTA).setVisibility(View.GONE);
            findViewById(R.id.rl_totalexpectedpriceBTA).setVisibility(View.GONE);
        } else if (isLoadBoard && isWeightNull && isPerTruck) {
            findViewById(R.id.rl_expectedpricepertonBTA).setVisibility(View.GONE);
            double pricePerTruck = mLoadBoard.getExpectedPrice();
            txtExpectedPricePerTruck.setText(Util.inRs(pricePerTruck));
            txtExpectedPriceTotal.setText(Util.inRs(pricePerTruck));
        } else if (!isLoadBoard && isWeightNull && isPerTruck) {
            findViewById(R.id.rl_expectedpricepertonBTA).setVisibility(View.GONE);
            double pricePerTruck = mTruckBoard.getExpectedPrice();
            txtExpectedPricePerTruck.setText(Util.inRs(pricePerTruck));
            txtExpectedPriceTotal.setText(Util.inRs(pricePerTruck));
        } else if (isPerTruck && isLoadBoard && !isWeightNull) {
            double pricePerTruck = mLoadBoard.getExpectedPrice();
            double weight = mLoadBoard.getWeight();
            double pricePerTon = pricePerTruck / weight;

            txtExpectedPricePerTon.setText(Util.inRs(pricePerTon));
            txtExpectedPricePerTruck.setText(Util.inRs(pricePerTruck));
            txtExpectedPriceTotal.setText(Util.inRs(pricePerTruck));
        } else if (!isPerTruck && isLoadBoard && !isWeightNull) {
            double pricePerTon = mLoadBoard.getExpectedPrice();
            double weight = mLoadBoard.getWeight();
            double totalPrice = pricePerTon * weight;

            txtExpectedPricePerTon.setText(Util.inRs(pricePerTon));
            txtExpectedPricePerTruck.setText(Util.inRs(totalPrice));
            txtExpectedPriceTotal.setText(Util.inRs(totalPrice));
        } else if (isPerTruck && !isLoadBoard && !isWeightNull) {
            double pricePerTruck = mTruckBoard.getExpectedPrice();
            double weight = mTruckBoard.getWeight();
            double pricePerTon = pricePerTruck / weight;

            txtExpectedPricePerTon.setText(Util.inRs(pricePerTon));
            txtExpectedPricePerTruck.setText(Util.inRs(pricePerTruck));
            txtExpectedPriceTotal.setText(Util.inRs(pricePerTruck));
        } else if (!isPerTruck && !isLoadBoard && !isWeightNull) {
            double pricePerTon = mTruckBoard.getExpectedPrice();
            double weight = mTruckBoard.getWeight();
            double totalPrice = pricePerTon * weight;

            txtExpectedPricePerTon.setText(Util.inRs(pricePerTon));
            txtExpectedPricePerTruck.setText(Util.inRs(totalPrice));
            txtExpectedPriceTotal.setText(Util.inRs(totalPrice));
        }
    }


}
