package com.tellevel.sdk;

import com.tellevel.sdk.attest.DeviceInfo2;
import com.tellevel.sdk.attest.TokenJobScheduler;
import com.tellevel.sdk.network.ApiClient;
import com.tellevel.sdk.stubs.CourseServer;
import com.tellevel.sdk.stubs.Screen;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the tests: the course server stand-in and sign-in behind the key gate. */
public final class SdkTestSupport {
    public static final String USER_ID = "user-1";
    public static final String PIN = "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=";

    private SdkTestSupport() {
    }

    /** The course server stand-in, fresh from its data file. */
    public static CourseServer server() throws Exception {
        CourseServer server = CourseServer.shared();
        server.reset();
        return server;
    }

    /** What a decrypted key leads to: ApiClient set up and the device attested. */
    public static void signIn(CourseServer server) {
        ApiClient.INSTANCE.init(server.token(), USER_ID,
                DeviceInfo2.Companion.getAndroidId(RuntimeEnvironment.getApplication()), "com.example.app", PIN);
        boolean[] done = new boolean[1];
        new TokenJobScheduler(RuntimeEnvironment.getApplication()).ensureToken(
                () -> { done[0] = true; return kotlin.Unit.INSTANCE; },
                () -> { throw new AssertionError("attestation failed"); });
        Screen.waitFor(() -> done[0]);
    }
}
