/*
 * Answers whether the device has a connected active network, using the context it was built with
 * to reach the connectivity service.
 */
package in.rallenix.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

	private final Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	/** True when the active network is connected. */
	public boolean isConnectedInternet() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, so null counts as not
		// connected.
		return info != null && info.isConnected();
	}
}
