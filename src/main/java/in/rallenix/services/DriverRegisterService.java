/*
 * Retrofit interface that posts a driver registration model as JSON to the drivers route with an
 * Authorization token and reads a DriverRegApiResponse.
 */
package in.rallenix.services;

import in.rallenix.model.DriverRegistrationModel;
import in.rallenix.response.DriverRegApiResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;

public interface DriverRegisterService {
	@POST("/api/drivers/")
	Call<DriverRegApiResponse> registerDriver(
			@Body DriverRegistrationModel driverData,
			@Header("Authorization") String token
	);
}
