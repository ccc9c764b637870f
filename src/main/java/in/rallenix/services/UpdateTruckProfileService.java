package in.rallenix.services;

import in.rallenix.model.TruckRegisterModel;
import in.rallenix.response.TruckRegApiResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface UpdateTruckProfileService {
	/**
	 * Sends the same body type as registerTruck, to the truck's own path.
	 */
	@PUT("/api/trucks/{truck_id}")
	Call<TruckRegApiResponse> updateTruck(
			@Path(value = "truck_id") String truckId,
			@Body TruckRegisterModel truckData,
			@Header("Authorization") String token
	);
}
