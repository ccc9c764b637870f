/*
 * Retrofit interface that fetches the drivers list as a JSON array, sending the given string as
 * the Authorization header.
 */
package in.rallenix.services;

import in.rallenix.model.Driver;

import java.util.List;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Header;

public interface DriverApiService {
	@GET("/api/drivers/")
	Call<List<Driver>> getDriversList(@Header("Authorization") String loginString);
}
