/*
 * Retrofit interface that uploads a profile image as one multipart part in a PUT to the user's
 * record.
 */
package in.rallenix.services;

import com.squareup.okhttp.RequestBody;

import in.rallenix.model.UploadFileApiResponse;

import retrofit.Call;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;

public interface ProfileImageUploadService {
	/**
	 * Retrofit quotes the part name, so the embedded quotes end it early and add
	 * filename="image.jpg" to the part's Content-Disposition header.
	 */
	@Multipart
	@PUT("/api/users/{user_id}/")
	Call<UploadFileApiResponse> upload(
			@Path(value = "user_id") String userId,
			@Header("Authorization") String token,
			@Part("profile_img\"; filename=\"image.jpg\" ") RequestBody file);
}
