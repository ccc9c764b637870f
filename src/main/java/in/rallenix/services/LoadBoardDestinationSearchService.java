/*
 * Retrofit interface with two GET queries on the posting route, filtered by destination, both
 * returning a LoadBoardApiResponse.
 */
package in.rallenix.services;

import in.rallenix.model.LoadBoardApiResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

/**
 * Every query value, including the paging counts and otherCustomers, is a String, so callers
 * format numbers and flags themselves.
 */
public interface LoadBoardDestinationSearchService {
    /**
     * Null query values are omitted, so offer is sent only when non-null.
     */
    @GET("/api/posting/")
    Call<LoadBoardApiResponse> destinationSearchLoadBoardListWithOffer(
            @Query("sortby") String sortby,
            @Query("no_of_docs") String noOfDocs,
            @Query("type") String type,
            @Query("device_type") String device_type,
            @Query("otherCustomers") String otherCustomers,
            @Query("destination") String dest,
            @Query("skip") String skip,
            @Query("offer") Integer offer,
            @Header("Authorization") String token);

    /**
     * The same as destinationSearchLoadBoardListWithOffer, except that offer is never sent.
     */
    @GET("/api/posting/")
    Call<LoadBoardApiResponse> destinationSearchLoadBoardList(
            @Query("sortby") String sortby,
            @Query("no_of_docs") String noOfDocs,
            @Query("type") String type,
            @Query("device_type") String device_type,
            @Query("otherCustomers") String otherCustomers,
            @Query("destination") String dest,
            @Query("skip") String skip,
            @Header("Authorization") String token);

}
