package in.rallenix.services;

import in.rallenix.model.Truck;

import java.util.List;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Header;

public interface TruckApiService {
	/**
	 * Expects a bare JSON array of the user's trucks, like getDriversList.
	 */
	@GET("/api/trucks/")
	Call<List<Truck>> getTrucksList(@Header("Authorization") String loginString);
}
