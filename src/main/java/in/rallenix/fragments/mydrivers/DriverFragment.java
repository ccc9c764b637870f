/*
 * Lists the user's drivers fetched in one call with the stored user token and opens one for
 * editing when its row is tapped. onCreateView builds the list, clears the "Driver_List_Update"
 * preference and fetches. onResume fetches again only when that preference has been set true since
 * then, and clears it first. driverList is shared with the adapter, so every fetch refills it in
 * place and notifies the adapter.
 */
package in.rallenix.fragments.mydrivers;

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
import in.rallenix.activities.UpdateDriverHomeActivity;
import in.rallenix.adapter.DriverRecyclerViewAdapter;
import in.rallenix.customviews.CToast;
import in.rallenix.customviews.CustomRecyclerView;
import in.rallenix.model.Driver;
import in.rallenix.services.DriverApiService;
import in.rallenix.utility.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The user's drivers. A row opens the driver in UpdateDriverHomeActivity. The list is fetched
 * again when "Driver_List_Update" says a driver was added or changed meanwhile.
 */
public class DriverFragment extends Fragment implements View.OnClickListener {

	private Context appContext;
	private View rootView;
	private Toast toast;
	private RelativeLayout progressLayout;
	private CustomRecyclerView rcvwDrivers;
	/**
	 * The adapter holds this same list, which is refilled in place.
	 */
	private List<Driver> driverList = new ArrayList<>();
	private DriverRecyclerViewAdapter driverAdapter;

	/**
	 * Android recreates fragments through a public no-argument constructor, so this one must stay.
	 */
	public DriverFragment(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		rootView = inflater.inflate(R.layout.fragment_driver, container, false);
		appContext = getActivity();
		getActivity().setTitle(R.string.fleet_my_drivers_title);
		progressLayout = (RelativeLayout) rootView.findViewById(R.id.rl_progressbar);
		rcvwDrivers = (CustomRecyclerView) rootView.findViewById(R.id.rcvwDrivers);
		// The adapter reads the layout manager in its constructor.
		rcvwDrivers.setLayoutManager(new LinearLayoutManager(appContext));
		// The list field can outlive the view, so each new view starts empty before the adapter is
		// given it.
		driverList.clear();
		driverAdapter = new DriverRecyclerViewAdapter(appContext, driverList, this, rcvwDrivers);
		rcvwDrivers.setAdapter(driverAdapter);

		// This first load already shows any change made before the list was opened.
		PreferenceManager.setBooleanPreference(appContext, "Driver_List_Update", false);
		getDriverListFromServer();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs right after the first onCreateView. Because the flag was just
		// cleared, that first onResume does not fetch a second time.
		if (PreferenceManager.getBooleanPreferences(appContext, "Driver_List_Update")) {
			// Cleared before fetching, so a failed fetch does not retry on the next resume.
			PreferenceManager.setBooleanPreference(appContext, "Driver_List_Update", false);
			getDriverListFromServer();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layoutInfoDriveritem:
				// The adapter must tag the row with its position; the tag is turned into text and
				// parsed as an int.
				int pos = Integer.parseInt(v.getTag().toString());
				Intent intent = new Intent(appContext, UpdateDriverHomeActivity.class);
				intent.putExtra(IntentConstants.FROM, IntentConstants.FROM_DRIVER);
				// The Driver object goes as an extra, and the screen returns no result. A change
				// it makes reaches this list only through the preference flag on resume.
				intent.putExtra("DriverDetails", driverList.get(pos));
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Fetch Driver List from Server
	 */
	private void getDriverListFromServer() {
		// The progress layer covers the whole call and is hidden on both outcomes.
		progressLayout.setVisibility(View.VISIBLE);
		String jwt = PreferenceManager.getStringPreferences(appContext, Constant.USER_TOKEN);
		DriverApiService service = ServiceGenerator.createService(DriverApiService.class);
		Call<List<Driver>> call = service.getDriversList(jwt);
		call.enqueue(new Callback<List<Driver>>() {
			@Override
			public void onResponse(Response<List<Driver>> response, Retrofit retrofit) {
				progressLayout.setVisibility(View.GONE);
				// A body replaces the whole list. Without one, the old rows and the empty-state
				// text stay as they were.
				if (response.body() != null) {
					driverList.clear();
					driverList.addAll(response.body());
					driverAdapter.notifyDataSetChanged();
					// The empty-state text is updated only on a successful answer, so an empty
					// list shows it.
					rootView.findViewById(R.id.txtNoData).setVisibility(driverList.size() == 0 ? View.VISIBLE : View.GONE);
				} else {
					toast = CToast.show(appContext, R.string.some_error_occured, Toast.LENGTH_LONG);
				}
			}

			@Override
			public void onFailure(Throwable t) {
				// A failure keeps the rows already shown.
				progressLayout.setVisibility(View.GONE);
				toast = CToast.show(appContext, R.string.internet_slow, Toast.LENGTH_LONG);
			}
		});
	}
}
