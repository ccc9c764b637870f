package in.rallenix.services;

import in.rallenix.model.TruckRegisterModel;
import in.rallenix.response.TruckRegApiResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;

public interface TruckRegisterService {
	/**
	 * Same path that getTrucksList reads with GET, here as POST with a body.
	 */
	@POST("/api/trucks/")
	Call<TruckRegApiResponse> registerTruck(
			@Body TruckRegisterModel truckData,
			@Header("Authorization") String token
	);
}
