/*
 * The start command (stubs/start): starts the course server and chat stand-ins on loopback and
 * opens TelleVelRecordedCoursesActivity under Robolectric as the host app does, then prints what
 * the screen shows. With -Dtellevel.behindGate=true it begins behind the key gate, doing what a
 * decrypted key would do, and prints the enrolled courses. It is no test: surefire runs it only
 * when asked by name.
 */
package com.tellevel.sdk.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tellevel.sdk.ResourceIds;
import com.tellevel.sdk.TelleVelRecordedCoursesActivity;
import com.tellevel.sdk.attest.DeviceInfo;
import com.tellevel.sdk.attest.TokenJobScheduler;
import com.tellevel.sdk.network.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartCourses {

    @Test
    public void start() throws Exception {
        CourseServer server = CourseServer.shared();
        ChatServer.shared();
        System.out.println("course server stand-in: " + server.baseUrl()
                + ", chat stand-in: " + System.getProperty("tellevel.chatUrl"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelleVelRecordedCoursesActivity.class)
                .putExtra("tellevelJwt", server.token())
                .putExtra("tellevelUserId", "user-1")
                .putExtra("tellevelUserName", "Priya")
                .putExtra("tellevelUserMobile", "9800000001")
                .putExtra("appId", "com.example.app")
                .putExtra("primaryColor", "#d35400")
                .putExtra("secondaryColor", "#34495e")
                .putExtra("statusBarBgColor", "#D1D0D0");
        TelleVelRecordedCoursesActivity activity =
                Robolectric.buildActivity(TelleVelRecordedCoursesActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        if (Boolean.getBoolean("tellevel.behindGate")) {
            showCoursesBehindTheGate(activity, server);
        } else {
            // The first fetch and its five refetches, 10 s apart.
            for (int fetch = 1; fetch <= 6; fetch++) {
                int expected = fetch;
                // The refetch is scheduled once the failure reaches the activity.
                Screen.waitFor(() -> server.hits("/student/auth/ssl-key/android") >= expected
                        && (int) ReflectionHelpers.getField(activity, "retryCount") == Math.max(0, 5 - expected));
                if (fetch < 6) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                }
            }
            Screen.waitFor(() -> Screen.snackbarText(screen) != null);
            System.out.println("key requests: " + server.hits("/student/auth/ssl-key/android"));
        }
        System.out.println("screen: " + Screen.texts(screen));
        System.out.println("snackbar: " + Screen.snackbarText(screen));
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: target/start-screen.png");
        }
    }

    /**
     * What the activity does once its key decrypts: ApiClient set up, here with a well-formed pin,
     * then the device attested, with the activity's own actions for success and failure.
     */
    private static void showCoursesBehindTheGate(TelleVelRecordedCoursesActivity activity, CourseServer server) {
        ApiClient.INSTANCE.init(server.token(), "user-1", DeviceInfo.Companion.getAndroidId(activity),
                "com.example.app", "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=");
        new TokenJobScheduler(activity).ensureToken(ReflectionHelpers.getField(activity, "showCoursesAction"),
                ReflectionHelpers.getField(activity, "safetyNetErrorAction"));
        Screen.waitFor(() -> {
            Fragment courses = activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
            return courses != null && courses.getView() != null && Screen.texts(courses.getView()).contains("Algebra Basics");
        });
    }
}
