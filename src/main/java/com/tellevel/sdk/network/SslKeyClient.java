/*
 * Builds an unexecuted GET for the Android SSL key at baseUrl. It uses its own unpinned OkHttp
 * client, so it does not depend on ApiClient.init having run. It sends a fixed app_id and logs the
 * stored app id and URL at error level.
 */
package com.tellevel.sdk.network;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;

public final class SslKeyClient {
    public static final Call fetchSslKey() {
        OkHttpClient sslClient = new OkHttpClient.Builder().build();
        
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiClient.INSTANCE.getBaseUrl() + "/student/auth/ssl-key/android");
        requestBuilder.addHeader("app_id", "com.example.app");
        
        Request request = requestBuilder.build();
        Log.e("CH-SDK\u00a0HOMEACT", "getSslKey " + ApiClient.INSTANCE.getAppId() +" "+ ApiClient.INSTANCE.getBaseUrl()+"/student/auth/ssl-key/android");
        return sslClient.newCall(request);
    }
}
