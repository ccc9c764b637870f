package in.rallenix.services;

import in.rallenix.model.DriverRegistrationModel;
import in.rallenix.response.DriverRegApiResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface UpdateDriverProfileService {
	/**
	 * Sends the same body type as registerDriver, to the driver's own path.
	 */
	@PUT("/api/drivers/{driver_id}")
	Call<DriverRegApiResponse> updateDriver(
			@Path(value = "driver_id") String driverId,
			@Body DriverRegistrationModel driverData,
			@Header("Authorization") String token
	);
}
