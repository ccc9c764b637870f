/*
 * Makes Retrofit service implementations for one base URL, with Gson for conversion and a single
 * shared HTTP client.
 */
package in.rallenix;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class ServiceGenerator {
    public static final String API_BASE_URL = "https://api.example:3000/";

    private static final OkHttpClient httpClient = getClient();
    private static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create());


   /**
    * Connect, write and read each time out after 10 seconds.
    */
   private  static OkHttpClient getClient() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setWriteTimeout(10, TimeUnit.SECONDS);
        client.setReadTimeout(10, TimeUnit.SECONDS);
        return client;
    }
    public static <S> S createService(Class<S> serviceClass) {

        // Each call builds a new Retrofit from the shared builder, but all of them reuse the same
        // client and its timeouts.
        Retrofit retrofit = builder.client(httpClient).build();
        return retrofit.create(serviceClass);
    }
}
