package in.rallenix.services;

import com.squareup.okhttp.RequestBody;

import in.rallenix.model.UploadFileApiResponse;

import retrofit.Call;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;

public interface TinNumberProofUploadService {
	/**
	 * Same quoting as ProfileImageUploadService: the TIN proof goes out as part tin_number_proof,
	 * filename "image5.jpg".
	 */
	@Multipart
	@PUT("/api/users/{user_id}/")
	Call<UploadFileApiResponse> upload(
			@Path(value = "user_id") String userId,
			@Header("Authorization") String token,
			@Part("tin_number_proof\"; filename=\"image5.jpg\" ") RequestBody tinNumberProof);
}
