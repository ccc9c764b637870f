package in.rallenix.services;

import com.squareup.okhttp.RequestBody;

import in.rallenix.model.UploadFileApiResponse;

import retrofit.Call;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;

public interface PanCardProofUploadService {
	/**
	 * Same quoting as ProfileImageUploadService: the part goes out as pan_card_proof with filename
	 * "image2.jpg".
	 */
	@Multipart
	@PUT("/api/users/{user_id}/")
	Call<UploadFileApiResponse> upload(
			@Path(value = "user_id") String userId,
			@Header("Authorization") String token,
			@Part("pan_card_proof\"; filename=\"image2.jpg\" ") RequestBody panCardProof);
}
