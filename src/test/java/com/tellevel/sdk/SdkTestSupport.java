package com.tellevel.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellevel.sdk.attest.DeviceInfo2;
import com.tellevel.sdk.attest.TokenJobScheduler;
import com.tellevel.sdk.network.ApiClient;
import com.tellevel.sdk.stubs.CourseServer;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: the course server stand-in, sign-in behind the key gate, waiting. */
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
        waitFor(() -> done[0]);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the snackbar shown in the window of root, or null. */
    public static String snackbarText(View root) {
        TextView text = root.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The texts of every shown TextView under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
