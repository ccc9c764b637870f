// Stand-in for Android Query's AjaxCallback (see com.androidquery.AQuery): runs one request on OkHttp's
// thread and hands the parsed answer to callback() on the main thread, as AQuery does.
package com.androidquery.callback;

import android.os.Handler;
import android.os.Looper;

import com.androidquery.AQuery;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AjaxCallback<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private int method = AQuery.METHOD_GET;
    private final Map<String, String> headers = new HashMap<String, String>();

    public AjaxCallback<T> method(int method) {
        this.method = method;
        return this;
    }

    public AjaxCallback<T> headers(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    /** Receives the answer (null on an error answer or no answer) on the main thread. */
    public void callback(String url, T object, AjaxStatus status) {
    }

    public void async(final String url, final Class<T> type, JSONObject params) {
        RequestBody body = params == null ? null
                : RequestBody.create(MediaType.parse("application/json"), params.toString());
        String verb = method == AQuery.METHOD_POST ? "POST" : method == AQuery.METHOD_PUT ? "PUT" : "GET";
        Request.Builder request = new Request.Builder().url(url).method(verb, body);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliver(url, null, new AjaxStatus(AjaxStatus.NETWORK_ERROR, e.getMessage(), null));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String text = response.body().string();
                T object = null;
                String error = null;
                if (response.isSuccessful()) {
                    try {
                        // In this stub, any type other than String is parsed as a JSONObject, so a
                        // JSONArray or byte[] answer arrives as null with the text as its error.
                        // AQuery converts those types itself.
                        object = type.cast(type == String.class ? text : new JSONObject(text));
                    } catch (Exception e) {
                        error = text;
                    }
                } else {
                    error = text;
                }
                deliver(url, object, new AjaxStatus(response.code(), response.message(), error));
            }
        });
    }

    private void deliver(final String url, final T object, final AjaxStatus status) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback(url, object, status);
            }
        });
    }
}
