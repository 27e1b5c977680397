/*
 * Steps shared by the SDK tests. server resets the shared course server, and signIn initialises
 * ApiClient with its token, then runs TokenJobScheduler.ensureToken until attestation succeeds.
 * showCourses opens TelleVelRecordedCoursesActivity, signs in and fires the activity's own
 * showCoursesAction, so the enrolled list appears without the key exchange. shown and courseCard
 * then read the fragment in the activity's container and the card at a list position.
 */
package com.tellevel.sdk;

import com.tellevel.sdk.attest.DeviceInfo;
import com.tellevel.sdk.attest.TokenJobScheduler;
import com.tellevel.sdk.course.EnrolledCourseFragment;
import com.tellevel.sdk.network.ApiClient;
import com.tellevel.sdk.stubs.CourseServer;
import com.tellevel.sdk.stubs.Screen;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Shared steps of the tests: the course server stand-in and sign-in behind the key gate. */
public final class SdkTestSupport {
    /**
     * Also sent as the userId extra, and expected back as senderId in chat and as studentId in
     * server reports.
     */
    public static final String USER_ID = "user-1";
    /**
     * Passed as the last argument of ApiClient.init in every sign-in.
     */
    public static final String PIN = "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=";

    private SdkTestSupport() {
    }

    /** The course server stand-in, fresh from its data file. */
    public static CourseServer server() throws Exception {
        CourseServer server = CourseServer.shared();
        // Resetting the shared instance, rather than creating a new one, keeps every test talking
        // to the same server at the same base URL.
        server.reset();
        return server;
    }

    /** What a decrypted key leads to: ApiClient set up and the device attested. */
    public static void signIn(CourseServer server) {
        // The Robolectric application's Android id is used as the device id, and "com.example.app"
        // as the package name.
        ApiClient.INSTANCE.init(server.token(), USER_ID,
                DeviceInfo.Companion.getAndroidId(RuntimeEnvironment.getApplication()), "com.example.app", PIN);
        // A one-element array lets the lambda set the flag, since a lambda can capture only
        // effectively final locals.
        boolean[] done = new boolean[1];
        new TokenJobScheduler(RuntimeEnvironment.getApplication()).ensureToken(
                () -> { done[0] = true; return Unit.INSTANCE; },
                () -> { throw new AssertionError("attestation failed"); });
        // Blocks until the success callback has run, because ensureToken may report back
        // asynchronously.
        Screen.waitFor(() -> done[0]);
    }

    /**
     * TelleVelRecordedCoursesActivity as the host app opens it, past the key gate: signed in, then
     * its own success action shows the enrolled courses.
     */
    public static ActivityController<TelleVelRecordedCoursesActivity> showCourses(CourseServer server) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelleVelRecordedCoursesActivity.class)
                .putExtra("tellevelJwt", server.token())
                .putExtra("tellevelUserId", USER_ID)
                .putExtra("tellevelUserName", "Priya")
                .putExtra("tellevelUserMobile", "9800000001");
        ActivityController<TelleVelRecordedCoursesActivity> controller =
                Robolectric.buildActivity(TelleVelRecordedCoursesActivity.class, intent).setup();
        signIn(server);
        // The private Kotlin field holds the action the activity runs once its key is decrypted;
        // calling it directly shows the courses without the key exchange.
        Function0<Unit> showCoursesAction = ReflectionHelpers.getField(controller.get(), "showCoursesAction");
        showCoursesAction.invoke();
        return controller;
    }

    /** The fragment in the activity's container, or null. */
    public static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
    }

    /** Waits until the course list shows the course, then returns its card. */
    public static View courseCard(FragmentActivity activity, int position, String title) {
        // The whole condition is checked again on each poll, because the fragment, its view and
        // the bound row text appear at different moments.
        Screen.waitFor(() -> shown(activity) instanceof EnrolledCourseFragment && shown(activity).getView() != null
                && Screen.texts(shown(activity).requireView()).contains(title));
        RecyclerView list = shown(activity).requireView().findViewById(R.id.listRecyclerView);
        // Only works for a position whose view holder is laid out, which is why the title is
        // awaited first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
