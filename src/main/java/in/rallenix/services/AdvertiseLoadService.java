/*
 * Retrofit interface that posts a load advertisement as a JSON body to the posting route, with the
 * caller's token as the Authorization header.
 */
package in.rallenix.services;

import in.rallenix.model.AdvertiseLoad;
import in.rallenix.model.AdvertiseLoadApiResponse;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;

public interface AdvertiseLoadService {
    @POST("/api/posting/")
    Call<AdvertiseLoadApiResponse> advertiseLoad(
            @Body AdvertiseLoad loadData,
            @Header("Authorization") String token
    );
}
