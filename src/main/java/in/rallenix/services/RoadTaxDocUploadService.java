package in.rallenix.services;

import com.squareup.okhttp.RequestBody;

import in.rallenix.model.UploadVehicleFileApiResponse;

import retrofit.Call;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;

public interface RoadTaxDocUploadService {
	/**
	 * Same quoting as ProfileImageUploadService: the road tax receipt goes out as part road_tax_doc,
	 * filename "image.jpg".
	 */
	@Multipart
	@PUT("/api/trucks/{truck_id}/")
	Call<UploadVehicleFileApiResponse> upload(
			@Path(value = "truck_id") String truckId,
			@Header("Authorization") String token,
			@Part("road_tax_doc\"; filename=\"image.jpg\" ") RequestBody roadTaxDoc);
}
