/*
 * Lists the user's trucks fetched in one call with the stored user token and opens a truck for
 * editing when its row is tapped. onCreateView sets up the list, clears the "Truck_List_Update"
 * preference and fetches. onResume fetches again only when that preference turned true meanwhile,
 * and clears it first. truckList is shared with the adapter, so every fetch refills it in place
 * and notifies the adapter.
 */
package in.rallenix.fragments.mytrucks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import in.rallenix.Constant.Constant;
import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.ServiceGenerator;
import in.rallenix.activities.UpdateTruckHomeActivity;
import in.rallenix.adapter.TruckRecyclerViewAdapter;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomRecyclerView;
import in.rallenix.model.Truck;
import in.rallenix.services.TruckApiService;
import in.rallenix.utility.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The user's trucks. A row opens the truck in UpdateTruckHomeActivity. The list is fetched
 * again when "Truck_List_Update" says a truck was added or changed meanwhile.
 */
public class TruckFragment extends Fragment implements View.OnClickListener {

	private Context appContext;
	private View rootView;
	private Toast toast;
	private RelativeLayout progressLayout;
	private CustomRecyclerView rcvwTrucks;
	/**
	 * The adapter holds this same list, which is refilled in place.
	 */
	private List<Truck> truckList = new ArrayList<>();
	private TruckRecyclerViewAdapter truckAdapter;

	/**
	 * A public no-argument constructor is what Android uses to recreate the fragment.
	 */
	public TruckFragment(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		rootView = inflater.inflate(R.layout.fragment_truck, container, false);
		appContext = getActivity();
		getActivity().setTitle(R.string.fleet_my_trucks_title);
		progressLayout = (RelativeLayout) rootView.findViewById(R.id.rl_progressbar);
		rcvwTrucks = (CustomRecyclerView) rootView.findViewById(R.id.rcvwTrucks);
		rcvwTrucks.setLayoutManager(new LinearLayoutManager(appContext));
		// The list can outlive the view, so it is emptied before a new adapter wraps it.
		truckList.clear();
		truckAdapter = new TruckRecyclerViewAdapter(truckList, this);
		rcvwTrucks.setAdapter(truckAdapter);

		// This first load already shows any change made before the list was opened.
		PreferenceManager.setBooleanPreference(appContext, "Truck_List_Update", false);
		getTruckListFromServer();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (PreferenceManager.getBooleanPreferences(appContext, "Truck_List_Update")) {
			// The flag is reset before the fetch, so a failed fetch is not repeated on the next
			// resume.
			PreferenceManager.setBooleanPreference(appContext, "Truck_List_Update", false);
			getTruckListFromServer();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layoutInfotruckitem:
				// The adapter must tag the row with its position, which is turned into text and
				// parsed as an int.
				int pos = Integer.parseInt(v.getTag().toString());
				Intent intent = new Intent(appContext, UpdateTruckHomeActivity.class);
				intent.putExtra(IntentConstants.FROM, IntentConstants.FROM_TRUCK);
				// The screen is started without waiting for a result. Its changes come back only
				// through the preference flag checked in onResume.
				intent.putExtra("TruckDetails", truckList.get(pos));
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Fetch Truck List from Server
	 */
	private void getTruckListFromServer() {
		progressLayout.setVisibility(View.VISIBLE);
		String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
		TruckApiService service = ServiceGenerator.createService(TruckApiService.class);
		Call<List<Truck>> call = service.getTrucksList(jwt);
		call.enqueue(new Callback<List<Truck>>() {
			@Override
			public void onResponse(Response<List<Truck>> response, Retrofit retrofit) {
				progressLayout.setVisibility(View.GONE);
				// Only a body replaces the list. Without one, the old rows and the empty-state
				// text stay as they were.
				if (response.body() != null) {
					truckList.clear();
					truckList.addAll(response.body());
					truckAdapter.notifyDataSetChanged();
					// An empty answer shows the no-data text, and any row hides it.
					rootView.findViewById(R.id.txtNoData).setVisibility(truckList.size() == 0 ? View.VISIBLE : View.GONE);
				} else {
					toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
				}
			}

			@Override
			public void onFailure(Throwable t) {
				// A failure leaves the rows already shown in place.
				progressLayout.setVisibility(View.GONE);
				toast = CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_LONG);
			}
		});
	}
}
