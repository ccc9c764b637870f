package in.rallenix.services;

import com.squareup.okhttp.RequestBody;

import in.rallenix.model.UploadFileApiResponse;

import retrofit.Call;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;

public interface ServiceTaxProofUploadService {
	/**
	 * Same quoting as ProfileImageUploadService: the service tax proof goes out as part service_tax_proof,
	 * filename "image3.jpg".
	 */
	@Multipart
	@PUT("/api/users/{user_id}/")
	Call<UploadFileApiResponse> upload(
			@Path(value = "user_id") String userId,
			@Header("Authorization") String token,
			@Part("service_tax_proof\"; filename=\"image3.jpg\" ") RequestBody serviceTaxProof);
}
