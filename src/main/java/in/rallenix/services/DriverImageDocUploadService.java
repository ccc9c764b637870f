package in.rallenix.services;

import com.squareup.okhttp.RequestBody;

import in.rallenix.model.UploadDriverFileApiResponse;

import retrofit.Call;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;

public interface DriverImageDocUploadService {
	/**
	 * Same quoting as ProfileImageUploadService: the driver photo goes out as part driver_image,
	 * filename "image.jpg".
	 */
	@Multipart
	@PUT("/api/drivers/{driver_id}/")
	Call<UploadDriverFileApiResponse> upload(
			@Path(value = "driver_id") String driverId,
			@Header("Authorization") String token,
			@Part("driver_image\"; filename=\"image.jpg\" ") RequestBody driverImage);
}
