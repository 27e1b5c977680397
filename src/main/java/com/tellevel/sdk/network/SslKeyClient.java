package com.tellevel.sdk.network;

import android.util.Log;

import o.c0;
import o.f0;
import o.j_2;

public final class SslKeyClient {
    public static final j_2 fetchSslKey() {
        c0 sslClient = new c0.b().a();
        
        f0.a requestBuilder = new f0.a();
        requestBuilder.i(ApiClient.INSTANCE.getBaseUrl() + "/student/auth/ssl-key/android");
        requestBuilder.a("app_id", "com.example.app");
        
        f0 request = requestBuilder.b();
        Log.e("CH-SDK\u00a0HOMEACT", "getSslKey " + ApiClient.INSTANCE.getAppId() +" "+ ApiClient.INSTANCE.getBaseUrl()+"/student/auth/ssl-key/android");
        return sslClient.v(request);
    }
}
