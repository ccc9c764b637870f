/*
 * Declares one Retrofit call that PUTs the id_proof picture as a multipart part to the user's
 * record, passing the Authorization header value exactly as given.
 */
package in.rallenix;

import com.squareup.okhttp.RequestBody;

import in.rallenix.model.UploadFileApiResponse;

import retrofit.Call;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;

public interface IdProofUploadService {
    @Multipart
    @PUT("/api/users/{user_id}/")
    Call<UploadFileApiResponse> upload(@Path("user_id") String user_id, @Header("Authorization") String auth,
                                       @Part("id_proof\"; filename=\"image.jpg\" ") RequestBody id_proof);
}
