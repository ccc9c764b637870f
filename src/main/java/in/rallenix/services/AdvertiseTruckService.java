/*
 * Retrofit interface that posts a truck advertisement to the same posting route the load
 * advertisement uses, with an Authorization header.
 */
package in.rallenix.services;

import in.rallenix.model.AdvertiseTruck;
import in.rallenix.model.AdvertiseTruckApiResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;

public interface AdvertiseTruckService {
	@POST("/api/posting/")
	Call<AdvertiseTruckApiResponse> advertiseTruck(
			@Body AdvertiseTruck truckData,
			@Header("Authorization") String token
	);
}
