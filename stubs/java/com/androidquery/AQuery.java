// Stand-in for Android Query (AQuery), whose served release (0.25.9) lacks the put/post of a JSONObject
// and the header map the app calls. Only the members the app calls; requests go out through OkHttp.
package com.androidquery;

import android.content.Context;

import com.androidquery.callback.AjaxCallback;

import org.json.JSONObject;

public class AQuery {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    public static final int METHOD_PUT = 3;

    private final Context context;

    public AQuery(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public <K> AQuery ajax(String url, Class<K> type, AjaxCallback<K> callback) {
        callback.async(url, type, null);
        return this;
    }

    public <K> AQuery post(String url, JSONObject params, Class<K> type, AjaxCallback<K> callback) {
        callback.method(METHOD_POST).async(url, type, params);
        return this;
    }

    public <K> AQuery put(String url, JSONObject params, Class<K> type, AjaxCallback<K> callback) {
        callback.method(METHOD_PUT).async(url, type, params);
        return this;
    }
}
