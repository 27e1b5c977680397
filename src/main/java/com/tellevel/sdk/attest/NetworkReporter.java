/*
 * Sends one report per call through ApiClient.registerSslPinningError, carrying the mobile number,
 * user id, a local IPv4 address and the current epoch milliseconds. The call is enqueued, so
 * sendSubmission returns at once and the outcome reaches only the log. The private constructor
 * leaves the single instance built at class load as the only way in.
 */
package com.tellevel.sdk.attest;

import android.content.Context;
import android.util.Log;

import com.tellevel.sdk.network.ApiClient;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reports a certificate pinning failure to the course server with the device's IP address and
 * the time of the report.
 */
public final class NetworkReporter {
    public static final NetworkReporter instance = new NetworkReporter();

    private NetworkReporter() {
    }

    public final void sendSubmission(Context context, String mobileNumber, String userId) {
        // getIpAddress runs on the calling thread, walking the network interfaces before the
        // request is queued.
        ApiClient.INSTANCE.registerSslPinningError(mobileNumber, userId, getIpAddress(), System.currentTimeMillis())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("NetworkReporter", "registerSslPinningError " + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        Log.i("NetworkReporter", "registerSslPinningError " + response.code());
                        // Closing the response releases its connection. The body is never read;
                        // only the status code is logged.
                        response.close();
                    }
                });
    }

    /** The first IPv4 address of an interface that is up and not loopback, else 0.0.0.0. */
    private static String getIpAddress() {
        try {
            // Collections.list copies the enumeration so a for-each loop can walk it. Interfaces
            // are visited in the order the platform lists them, so "first" follows that order.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (IOException e) {
            Log.e("NetworkReporter", "ipAddress " + e.getMessage());
        }
        // Reached when no interface has an IPv4 address, or when listing them throws an
        // IOException. Either way the report still carries an address string.
        return "0.0.0.0";
    }
}
