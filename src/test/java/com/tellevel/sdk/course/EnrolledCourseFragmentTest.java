/*
 * Tests the enrolled-courses screen of TelleVelRecordedCoursesActivity against the CourseServer
 * that SdkTestSupport provides: the course list, opening a course's detail, activating a course
 * with a good or a wrong code, and resending a code. Each test starts with a fresh server and
 * activity from setUp, and tearDown closes the controller afterwards. Activation always goes
 * through the card at position CHEMISTRY. activationDialog clicks that card's activate button and
 * takes the newest dialog. activateWith then types a code into the dialog and presses its positive
 * button. The results are checked on both sides: the server's recorded course, hit counts and
 * resend requests, and the texts and visibility on screen. waitFor polls any condition that
 * depends on asynchronous loading.
 */
package com.tellevel.sdk.course;

import static com.tellevel.sdk.stubs.Screen.snackbarText;
import static com.tellevel.sdk.stubs.Screen.texts;
import static com.tellevel.sdk.stubs.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tellevel.sdk.R;
import com.tellevel.sdk.ResourceIds;
import com.tellevel.sdk.SdkTestSupport;
import com.tellevel.sdk.TelleVelRecordedCoursesActivity;
import com.tellevel.sdk.attest.DeviceInfo;
import com.tellevel.sdk.stubs.CourseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnrolledCourseFragmentTest {
    /**
     * Adapter position of the only card the tests activate. The server records that activation as
     * course rec-3, and records the resend for teacher t-4.
     */
    private static final int CHEMISTRY = 3;
    private CourseServer server;
    /**
     * Kept so tearDown can close the activity; activity is this controller's instance.
     */
    private ActivityController<TelleVelRecordedCoursesActivity> controller;
    private TelleVelRecordedCoursesActivity activity;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.server();
        controller = SdkTestSupport.showCourses(server);
        activity = controller.get();
        // Runs before each test with position 3 and the title Chemistry Lab; the card it returns
        // is not kept.
        SdkTestSupport.courseCard(activity, CHEMISTRY, "Chemistry Lab");
    }

    @After
    public void tearDown() {
        // Closing the controller ends the activity, so the next test's setUp works on a new one.
        controller.close();
    }

    /**
     * Read again after every navigation rather than cached, because the shown fragment changes as
     * the tests move between screens.
     */
    private Fragment shown() {
        return SdkTestSupport.shown(activity);
    }

    /**
     * Every call passes the title Chemistry Lab whatever the position, the same way setUp does.
     */
    private View card(int position) {
        return SdkTestSupport.courseCard(activity, position, "Chemistry Lab");
    }

    private AlertDialog activationDialog() {
        // getLatestDialog returns the most recently shown dialog, so it must be read after the
        // click that opens the activation dialog.
        card(CHEMISTRY).findViewById(ResourceIds.activateButton).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void activateWith(String code) {
        AlertDialog dialog = activationDialog();
        // The code field is taken as the first child of the dialog's custom-view container, so the
        // dialog's layout must keep its EditText first.
        View custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((EditText) ((ViewGroup) custom).getChildAt(0)).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listsEachCourseWithItsTitleTeacherAndType() {
        // containsAll ignores order and extra strings, so other texts on the cards do not break
        // this check.
        List<String> texts = texts(shown().requireView());
        assertTrue(texts.containsAll(List.of("Algebra Basics", "Asha Rao", "Recorded", "30 days left",
                "Spoken English Live", "Meera Iyer", "Live", "Chemistry Lab", "Kiran Das")));
        // Only the course not yet activated offers activation.
        assertEquals(View.GONE, card(0).findViewById(ResourceIds.activateButton).getVisibility());
        assertEquals(View.VISIBLE, card(CHEMISTRY).findViewById(ResourceIds.activateButton).getVisibility());

        // The card of a course with no days left, recycled for one with days left.
        RecyclerView list = shown().requireView().findViewById(R.id.listRecyclerView);
        // findViewHolderForAdapterPosition returns null when position 1 is not laid out, so the
        // list must show at least two cards.
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(1);
        // Rebinding position 1's holder to position 0 checks that binding shows daysLeft again,
        // instead of keeping the hidden state left by the earlier bind.
        list.getAdapter().bindViewHolder(recycled, 0);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.daysLeft).getVisibility());
    }

    @Test
    public void aTapOpensTheCoursesDetail() {
        card(1).performClick();
        // The detail fragment appears asynchronously; waiting for a created view as well keeps
        // requireView from being called too early.
        waitFor(() -> shown() instanceof CourseDetailFragment && shown().getView() != null);

        assertEquals("Physics Primer", activity.getSupportActionBar().getTitle());
        assertTrue(texts(shown().requireView()).containsAll(List.of("Physics Primer", "Science", "Ravi Menon")));
    }

    @Test
    public void aGoodCodeActivatesTheCourseAndBackReloadsTheList() {
        // The load count is taken before activating, so the later wait can tell a reload from the
        // first load.
        int loads = server.hits("/v2/student/enrolledCourses");
        activateWith("CHEM-4821");

        waitFor(() -> shown() instanceof ActivationSuccessFragment);
        // The server stores the activation on course rec-3, together with the device id and device
        // name that the app sent.
        JsonObject course = server.course("rec-3");
        assertTrue(course.get("isActivated").getAsBoolean());
        // Both values must equal what DeviceInfo reports for this device.
        assertEquals(DeviceInfo.Companion.getAndroidId(activity), course.get("deviceId").getAsString());
        assertEquals(DeviceInfo.Companion.getDeviceName(), course.get("deviceName").getAsString());

        // Going back from the success screen must return to the list and fetch it again, which the
        // rising hit count shows.
        activity.onBackPressed();
        waitFor(() -> shown() instanceof EnrolledCourseFragment && server.hits("/v2/student/enrolledCourses") > loads);
        // This is a separate wait because the reloaded card can bind after the fragment appears;
        // GONE means the course now shows as activated.
        waitFor(() -> card(CHEMISTRY).findViewById(ResourceIds.activateButton).getVisibility() == View.GONE);
        assertEquals("Courses", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        activateWith("CHEM-0000");

        // The snackbar must show the server's message exactly, and the course must stay inactive
        // with no change of screen.
        waitFor(() -> "Invalid activation code".equals(snackbarText(activity.getWindow().getDecorView())));
        assertFalse(server.course("rec-3").get("isActivated").getAsBoolean());
        assertTrue(shown() instanceof EnrolledCourseFragment);
    }

    @Test
    public void resendAsksTheServerForANewCode() {
        // The neutral button of the activation dialog asks the server to resend the code.
        activationDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

        waitFor(() -> "Activation code sent".equals(snackbarText(activity.getWindow().getDecorView())));
        // The first recorded resend request must name course rec-3 and teacher t-4.
        assertEquals("rec-3", server.resendRequests().get(0).get("courseId"));
        assertEquals("t-4", server.resendRequests().get(0).get("teacherId"));
    }
}
