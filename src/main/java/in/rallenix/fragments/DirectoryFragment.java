/*
 * Builds a search form whose spinner positions map to server user-type codes, and turns a tap on
 * Search into a DirectoryRequest for the results screen. onCreateView fills the spinner from a
 * string array and wires the button. onClick reads both inputs and starts the next activity.
 */
package in.rallenix.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.activities.DirectoryResultsActivity;
import in.rallenix.model.DirectoryRequest;
import in.rallenix.utility.Util;

/**
 * Directory search form: a user type and a city. Search opens DirectoryResultsActivity with the
 * DirectoryRequest as the DIRECTORY_QUERY extra; "All" and an empty city leave their field null,
 * which searches every type or city.
 */
public class DirectoryFragment extends Fragment implements View.OnClickListener {

    /**
     * The server's user types, in the order of R.array.board_user_types (index 0 is "All").
     */
    private static final String[] USER_TYPES = {null, Constant.truck_owner, Constant.transporter,
            Constant.cha, Constant.sl, Constant.customer};

    private View rootView;
    private Context appContext;
    private Spinner spinnerUserType;
    private EditText edtCity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_directory, container, false);
        appContext = getActivity();
        getActivity().setTitle(R.string.board_directory_title);
        spinnerUserType = (Spinner) rootView.findViewById(R.id.spinnerDirectoryUserType);
        edtCity = (EditText) rootView.findViewById(R.id.edtDirectoryCity);
        // The spinner shows the labels of R.array.board_user_types, and its selected position
        // indexes USER_TYPES, so the two must keep the same order and length.
        ArrayAdapter<CharSequence> typeAdapter = ArrayAdapter.createFromResource(appContext,
                R.array.board_user_types, android.R.layout.simple_spinner_item);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerUserType.setAdapter(typeAdapter);
        rootView.findViewById(R.id.btnSearchDirectory).setOnClickListener(this);
        return rootView;
    }

    /**
     * The title is set again on every resume, so it is restored whenever the fragment returns to
     * the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.board_directory_title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSearchDirectory) {
            DirectoryRequest directoryRequest = new DirectoryRequest();
            // Example: position 0 gives null, which searches all types; position 2 gives
            // Constant.transporter.
            directoryRequest.setType(USER_TYPES[spinnerUserType.getSelectedItemPosition()]);
            String city = Util.trimedt(edtCity);
            if (city.length() > 0) {
                directoryRequest.setCity(city);
            }
            Intent intent = new Intent(appContext, DirectoryResultsActivity.class);
            // putExtra takes the request as a Serializable or Parcelable, which DirectoryRequest
            // must therefore be.
            intent.putExtra("DIRECTORY_QUERY", directoryRequest);
            startActivity(intent);
            // Called right after startActivity, so the enter and exit animations apply to this
            // transition.
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }
}
