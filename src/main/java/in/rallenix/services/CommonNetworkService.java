/*
 * Retrofit interface for the app's REST calls: login, registration and password flows, profile
 * updates, posting boards, bookings, interests, notifications, directory search and payment hash
 * lookup. Each method only describes a request; calling it returns a Call that the caller must
 * execute or enqueue, and the converter maps the reply to the declared type. Several methods share
 * one route, such as GET /api/posting/ or PUT /api/users/{user_id}, and differ only in their query
 * keys, their body or the type they read back. Authenticated calls take the token string as the
 * Authorization header value.
 */
package in.rallenix.services;

import com.google.gson.JsonObject;

import in.rallenix.model.DirectoryRequest;
import in.rallenix.model.Driver;
import in.rallenix.model.GpsGaadiRequest;
import in.rallenix.model.LoadBoardApiResponse;
import in.rallenix.model.OfferLoadVO;
import in.rallenix.model.OfferResponse;
import in.rallenix.model.OfferTruckVO;
import in.rallenix.model.PaymentInterestVO;
import in.rallenix.model.Truck;
import in.rallenix.model.TruckBoardApiResponse;
import in.rallenix.model.booking.BookingResponse;
import in.rallenix.model.myposting.PostingRequest;
import in.rallenix.model.myposting.PostingRequestResult;
import in.rallenix.model.notifications.NotificationResponse;
import in.rallenix.response.DirectoryResponse;
import in.rallenix.response.ForgotPasswordResponse;
import in.rallenix.response.GpsGaadiResponse;
import in.rallenix.response.PauMoneyHash;
import in.rallenix.response.UpgradeOptionResponse;
import in.rallenix.response.UserApiResponse;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CommonNetworkService {
    /*trip interest*/
    @POST("/api/customer_interest/")
    Call<OfferResponse> callTruckBookings(@Header("Authorization") String token, @Body OfferTruckVO offerTruckVO);

    /**
     * Shares the route of callTruckBookings. The two differ only in body type, OfferLoadVO instead
     * of OfferTruckVO, and both read an OfferResponse.
     */
    @POST("/api/customer_interest/")
    Call<OfferResponse> callLoadBookings(@Header("Authorization") String token, @Body OfferLoadVO offerLoadVo);

    /*Send GCM ID*/

    @PUT("/api/users/{user_id}")
    Call<UserApiResponse> updateGCMID(@Path(value = "user_id") String userId, @Header("Authorization") String token, @Body JSONObject object);

    /**
     * Uses the same PUT route as updateGCMID; the map passed in becomes the whole JSON body, so
     * only its entries are sent.
     */
    @PUT("/api/users/{user_id}")
    Call<UserApiResponse> updateCompany(@Path(value = "user_id") String userId, @Header("Authorization") String token, @Body HashMap<String, String> company);

    @PUT("/api/users/{user_id}")
    Call<UserApiResponse> updateEmail(@Path(value = "user_id") String userId, @Header("Authorization") String token, @Body HashMap<String, String> email);

    /**
     * The map values are Long, so a phone number goes out as a JSON number, not a string.
     */
    @PUT("/api/users/{user_id}")
    Call<UserApiResponse> updateAlternateNo(@Path(value = "user_id") String userId, @Header("Authorization") String token, @Body HashMap<String, Long> alternateNumber);

    /**
     * Sends no Authorization header. The device type goes in the query string and the OTP data as
     * a map body, and the reply stays a raw JsonObject for the caller to pick apart.
     */
    @POST("auth/verify_otp")
    Call<JsonObject> verifyOTP(@Query("device_type") String device_type, @Body HashMap<String, Object> verifyOtpVO);

    /**
     * Unlike the other auth calls, this one carries the token and no device_type query.
     */
    @POST("/auth/changePass/")
    Call<JsonObject> updatePassword(@Header("Authorization") String token, @Body HashMap<String, String> changePasswordVO);

    /**
     * Map values are Long, so the body holds only numeric entries; the reply maps to
     * ForgotPasswordResponse rather than raw JSON.
     */
    @POST("auth/forgotPass/")
    Call<ForgotPasswordResponse> forgotpassword(@Query("device_type") String device_type, @Body HashMap<String, Long> forgotPasswordVO);

    /**
     * The map body has Object values, so strings and numbers can be mixed; Gson writes each one by
     * its runtime type.
     */
    @POST("auth/login")
    Call<JsonObject> login(@Query("device_type") String device_type, @Body HashMap<String, Object> loginVO);

    /**
     * Same shape as login: device_type in the query, a free-form map body and a raw JsonObject
     * reply.
     */
    @POST("auth/register")
    Call<JsonObject> register(@Query("device_type") String device_type, @Body HashMap<String, Object> registerVO);

    /**
     * The id fills the {user_id} segment and is URL-encoded by Retrofit.
     */
    @GET("/api/users/{user_id}")
    Call<JsonObject> getUser(@Path(value = "user_id") String userId, @Header("Authorization") String token);

    /**
     * skip and no_of_docs are primitive ints, so they are always sent, even as 0. Null String
     * query values are left out.
     */
    @GET("/api/posting/")
    Call<JsonObject> getMyPostings(@Header("Authorization") String token, @Query("sortby") String sortondate, @Query("type") String type,
                                   @Query("device_type") String device_type, @Query("skip") int skip, @Query("no_of_docs") int no_of_docs);

    /**
     * Has the same query keys as getLoadBoardDataWithOfferByIdForSelf; the two signatures differ
     * only in name, so any difference lies in the values callers pass.
     */
    @GET("/api/posting/")
    Call<LoadBoardApiResponse> getLoadBoardDataWithOfferById(@Header("Authorization") String token,
                                                             @Query("sortby") String sortondate, @Query("type") String advancedFilter, @Query("device_type") String device_type, @Query("postingId") String postingId);

    @GET("/api/posting/")
    Call<LoadBoardApiResponse> getLoadBoardDataWithOfferByIdForSelf(@Header("Authorization") String token,
                                                                    @Query("sortby") String sortondate, @Query("type") String advancedFilter, @Query("device_type") String device_type,
                                                                    @Query("postingId") String postingId);

    /**
     * Unlike getTruckBoardDataWithOfferByIdForSelf, this adds otherCustomers; a null Boolean drops
     * the key, and true or false is sent as text.
     */
    @GET("/api/posting/")
    Call<TruckBoardApiResponse> getTruckBoardDataWithOfferById(@Header("Authorization") String token,
                                                               @Query("sortby") String sortondate, @Query("type") String advancedFilter, @Query("device_type") String device_type,
                                                               @Query("otherCustomers") Boolean otherCustomers, @Query("postingId") String postingId);

    @GET("/api/posting/")
    Call<TruckBoardApiResponse> getTruckBoardDataWithOfferByIdForSelf(@Header("Authorization") String token,
                                                                      @Query("sortby") String sortondate, @Query("type") String advancedFilter, @Query("device_type") String device_type,
                                                                      @Query("postingId") String postingId);

    /**
     * offer is an Integer, so passing null leaves it out of the query; getLoadBookingDataForOther
     * swaps it for otherCustomers.
     */
    @GET("/api/posting/")
    Call<LoadBoardApiResponse> getLoadBookingData(@Query("type") String advancedFilter, @Query("device_type") String device_type,
                                                  @Query("offer") Integer _offer, @Header("Authorization") String token, @Query("postingId") String postingId
    );

    @GET("/api/posting/")
    Call<LoadBoardApiResponse> getLoadBookingDataForOther(@Query("type") String advancedFilter, @Query("device_type") String device_type,
                                                          @Query("otherCustomers") Boolean _otherCustomer, @Header("Authorization") String token, @Query("postingId") String postingId
    );

    /**
     * Truck counterpart of getLoadBookingData, with the same query keys but read as a
     * TruckBoardApiResponse.
     */
    @GET("/api/posting/")
    Call<TruckBoardApiResponse> getTruckBookingData(@Query("type") String advancedFilter, @Query("device_type") String device_type,
                                                    @Query("offer") Integer _offer, @Header("Authorization") String token, @Query("postingId") String postingId
    );

    @GET("/api/posting/")
    Call<TruckBoardApiResponse> getTruckBookingDataForOther(@Query("type") String advancedFilter, @Query("device_type") String device_type,
                                                            @Query("otherCustomers") Boolean _otherCustomer, @Header("Authorization") String token, @Query("postingId") String postingId
    );

    /**
     * The only list call in this interface with a destination filter; a null destination or
     * otherCustomers is omitted.
     */
    @GET("/api/posting/")
    Call<TruckBoardApiResponse> getTruckBoardList(@Header("Authorization") String token, @Query("sortby") String sortondate, @Query("type") String type,
                                                  @Query("device_type") String device_type, @Query("otherCustomers") Boolean otherCustomers,
                                                  @Query("destination") String destination, @Query("skip") int skip, @Query("no_of_docs") int no_of_docs);

    /**
     * Has the same signature and route as getRejectedBookings, so the status string the caller
     * passes is what separates them.
     */
    @GET("/api/customer_interest/")
    Call<BookingResponse> getPendingBookings(@Header("Authorization") String token,
                                             @Query("status") String status, @Query("device_type") String device_type, @Query("sortby") String sortondate, @Query("skip") int skip, @Query("no_of_docs") int no_of_docs);

    @GET("/api/customer_interest/")
    Call<BookingResponse> getRejectedBookings(@Header("Authorization") String token,
                                              @Query("status") String status, @Query("device_type") String device_type, @Query("sortby") String sortondate, @Query("skip") int skip, @Query("no_of_docs") int no_of_docs);

    /**
     * Confirmed bookings come from /api/bookings/, not from the customer_interest route used for
     * pending and rejected ones.
     */
    @GET("/api/bookings/")
    Call<BookingResponse> getConfirmedBookings(@Header("Authorization") String token,
                                               @Query("status") String status, @Query("device_type") String device_type, @Query("sortby") String sortondate, @Query("skip") int skip, @Query("no_of_docs") int no_of_docs);

    /**
     * Looks up a single booking; bookingId takes the place of the paging parameters.
     */
    @GET("/api/bookings/")
    Call<BookingResponse> getConfirmedBookingData(@Header("Authorization") String token,
                                                  @Query("status") String status, @Query("device_type") String device_type, @Query("sortby") String sortondate, @Query("bookingId") String bookingId);


    /**
     * A POST, so the filter travels as a DirectoryRequest body. The paging values here are
     * Strings, not ints, so a null one is omitted.
     */
    @POST("/api/search/directory/")
    Call<DirectoryResponse> getDirectoryUsers(@Header("Authorization") String token, @Query("sortby") String sortondate,
                                              @Query("no_of_docs") String noOfDocs, @Query("device_type") String device_type,
                                              @Query("skip") String skip, @Body DirectoryRequest directoryRequest);


    /**
     * Filters by postingId, while getRejectedBookingData and the two details calls filter by
     * interestId.
     */
    @GET("/api/customer_interest/")
    Call<BookingResponse> getPendingBookingData(@Header("Authorization") String token, @Query("status") String status,
                                                @Query("device_type") String device_type, @Query("sortby") String sortondate, @Query("postingId") String postingId);

    @GET("/api/customer_interest/")
    Call<BookingResponse> getRejectedBookingData(@Header("Authorization") String token, @Query("status") String status,
                                                 @Query("device_type") String device_type, @Query("sortby") String sortondate, @Query("interestId") String interestId);

    /**
     * The same as getPendingBookingInterestDetails without the sortby parameter.
     */
    @GET("/api/customer_interest/")
    Call<BookingResponse> getPendingBookingDetails(@Header("Authorization") String token, @Query("status") String status,
                                                   @Query("device_type") String device_type, @Query("interestId") String interestId);

    @GET("/api/customer_interest/")
    Call<BookingResponse> getPendingBookingInterestDetails(@Header("Authorization") String token, @Query("status") String status,
                                                           @Query("device_type") String device_type, @Query("sortby") String sortondate, @Query("interestId") String interestId);

    /**
     * The body is a Gson JsonObject, which Gson writes out as it is; updateGCMID takes an org.json
     * JSONObject instead.
     */
    @PUT("/api/users/{user_id}")
    Call<UserApiResponse> updateUserAdDescription(@Path(value = "user_id") String userId, @Header("Authorization") String authorization, @Body JsonObject object);


    @GET("/api/notification/")
    Call<NotificationResponse> getNotificationList(@Header("Authorization") String token, @Query("device_type") String device_type, @Query("sortby") String sortondate, @Query("skip") int skip, @Query("no_of_docs") int no_of_docs);

    /**
     * Sends no Authorization header. The route ends in the same fixed segment as getUpgradeOptions
     * and gpsGaadiEnquiry.
     */
    @GET("/api/publicData/payment/F10U08T2015U")
    Call<PaymentInterestVO> getPaymentMethods(@Query("device_type") String device_type);

    /**
     * Sends sortby even for a single-record fetch; a null value is simply omitted.
     */
    @GET("/api/drivers/{driver_id}")
    Call<Driver> getDriverDetails(@Path(value = "driver_id") String driverId, @Header("Authorization") String authorization, @Query("device_type") String device_type, @Query("sortby") String sortondate);

    @GET("/api/trucks/{truck_id}")
    Call<Truck> getTruckDetail(@Path(value = "truck_id") String truckId, @Header("Authorization") String authorization, @Query("device_type") String device_type, @Query("sortby") String sortondate);

    /**
     * Takes no parameters, so it needs no token or device type.
     */
    @GET("/api/upgradeOption/F10U08T2015U")
    Call<UpgradeOptionResponse> getUpgradeOptions();

    /**
     * The body values are Object, so the address map may hold nested lists or maps, which Gson
     * writes as JSON arrays and objects.
     */
    @PUT("/api/users/{user_id}")
    Call<UserApiResponse> updateOfficeAddress(@Path(value = "user_id") String userId, @Header("Authorization") String authorization, @Body HashMap<String, Object> adressList);

    /**
     * A POST with no Authorization header; the reply is read into a GpsGaadiResponse with status,
     * message and a nested data record.
     */
    @POST("/api/gpsGaadi/F10U08T2015U/")
    Call<GpsGaadiResponse> gpsGaadiEnquiry(@Body GpsGaadiRequest gpsGaadiRequest);

    /**
     * acceptPost and rejectPost share the PostingRequest body and the PostingRequestResult reply;
     * only the route differs.
     */
    @POST("/api/bookings/confirmBy_posting")
    Call<PostingRequestResult> acceptPost(@Header("Authorization") String _token, @Body PostingRequest postingRequest);

    @POST("/api/bookings/rejectBy_posting")
    Call<PostingRequestResult> rejectPost(@Header("Authorization") String _token, @Body PostingRequest postingRequest);

    /**
     * Sends a free-form map body with the token and reads a PauMoneyHash.
     */
    @POST("/api/bookings/getProductInfo_booking/")
    Call<PauMoneyHash> getPayUHash(@Header("Authorization") String _token, @Body HashMap<String, Object> _value);
}
