/*
 * Builds a vehicle listing screen with two parts: a category spinner whose items come from
 * fetchFilterCategoryServer, and a vertical RecyclerView backed by a BuyVehicleAdapter. Both are
 * created once per view creation inside onCreateView, and the fragment registers itself as the
 * spinner's selection listener.
 */
package in.rallenix.fragments.BuySell;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import in.rallenix.R;
import in.rallenix.adapter.buysell.BuyVehicleAdapter;

import org.json.JSONArray;

public class BuyVehiclesFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private View rootView;
    private Context appContext;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Adapter created over an empty JSONArray, so the list starts with no rows.
     */
    private BuyVehicleAdapter mAdapter;

    public BuyVehiclesFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_buy_vehicles, container, false);

        appContext = getActivity();
        // Called after inflation because every view lookup below goes through rootView.
        initComponents();
        return rootView;
    }

    private void initComponents() {
        String[] categoryspinnerItems = fetchFilterCategoryServer();
        Spinner filtercategorySpinner = (Spinner) rootView.findViewById(R.id.filterCategorySpinner);
        assert categoryspinnerItems!=null;
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(appContext, android.R.layout.simple_spinner_dropdown_item, categoryspinnerItems);
        // The same built-in layout serves both the closed spinner and its drop-down list.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filtercategorySpinner.setAdapter(adapter);
        filtercategorySpinner.setOnItemSelectedListener(this);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewBVF);
        // A default LinearLayoutManager lays rows out vertically, one per item.
        mLayoutManager = new LinearLayoutManager(appContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new BuyVehicleAdapter(appContext, new JSONArray());
        mRecyclerView.setAdapter(mAdapter);

    }

    private String[] fetchFilterCategoryServer() {
        return null;
    }

    /**
     * The selection callbacks take no action, so choosing a category leaves the list as it is.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
