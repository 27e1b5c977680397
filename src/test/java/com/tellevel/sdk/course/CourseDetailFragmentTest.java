/*
 * Tests CourseDetailFragment as it is opened from the enrolled-course list. Each test signs in,
 * shows the list with SdkTestSupport.showCourses and clicks a course card by position, then
 * switches ViewPager2 tabs and reads the child fragments the pager adds. A recorded course has
 * Videos and Pdfs tabs, each showing either an ExpandableListView of chapters or a flat
 * RecyclerView for a default chapter; the live course has a classes tab and a live-stream tab.
 * Taps are checked through the Intents Robolectric records for started activities and through the
 * requests DownloadManager receives.
 */
package com.tellevel.sdk.course;

import static com.tellevel.sdk.stubs.Screen.texts;
import static com.tellevel.sdk.stubs.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tellevel.sdk.LiveStreamActivity;
import com.tellevel.sdk.R;
import com.tellevel.sdk.ResourceIds;
import com.tellevel.sdk.SdkTestSupport;
import com.tellevel.sdk.TelleVelRecordedCoursesActivity;
import com.tellevel.sdk.player.VideoPlayer;
import com.tellevel.sdk.stubs.CourseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailFragmentTest {
    private CourseServer server;
    private ActivityController<TelleVelRecordedCoursesActivity> controller;
    private TelleVelRecordedCoursesActivity activity;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.server();
        controller = SdkTestSupport.showCourses(server);
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Closing the activity keeps it and its fragments from outliving the test.
        controller.close();
    }

    /** Opens the course at that position of the list and returns its detail's view. */
    private View open(int position, String title) {
        // courseCard first waits for the title, then the click replaces the list with the detail
        // fragment, whose view is awaited.
        SdkTestSupport.courseCard(activity, position, title).performClick();
        waitFor(() -> SdkTestSupport.shown(activity) instanceof CourseDetailFragment
                && SdkTestSupport.shown(activity).getView() != null);
        return SdkTestSupport.shown(activity).requireView();
    }

    /** The tab's fragment once it has loaded and shows something. */
    private View tab(View detail, int position, String shows) {
        // Recorded courses keep their tabs in recordedViewPager; live courses pass liveViewPager
        // to the overload.
        return tab(detail, ResourceIds.recordedViewPager, position, shows);
    }

    private View tab(View detail, int pagerId, int position, String shows) {
        ((ViewPager2) detail.findViewById(pagerId)).setCurrentItem(position, false);
        Fragment detailFragment = SdkTestSupport.shown(activity);
        waitFor(() -> {
            // The pager tags each page's fragment "f" followed by its item id, which for a default
            // adapter is the position.
            Fragment tab = detailFragment.getChildFragmentManager().findFragmentByTag("f" + position);
            // A tab counts as ready only once the expected text shows, because its content loads
            // from the server after its view is created.
            return tab != null && tab.getView() != null && tabTexts(tab.requireView()).contains(shows);
        });
        return detailFragment.getChildFragmentManager().findFragmentByTag("f" + position).requireView();
    }

    /** The texts of the tab's list, the groups' rows bound as the list binds them. */
    private static List<String> tabTexts(View tab) {
        List<String> texts = texts(tab);
        ExpandableListView groups = tab.findViewById(R.id.expandable_videos_list_view);
        // ExpandableListView creates rows only on demand, so each group and child view is built
        // straight from its adapter, with the group shown as expanded; a hidden list is skipped,
        // so a flat-list tab's texts come only from its RecyclerView.
        for (int group = 0; groups != null && groups.getVisibility() == View.VISIBLE && group < groups.getExpandableListAdapter().getGroupCount(); group++) {
            texts.addAll(texts(groups.getExpandableListAdapter().getGroupView(group, true, null, groups)));
            for (int child = 0; child < groups.getExpandableListAdapter().getChildrenCount(group); child++) {
                texts.addAll(texts(groups.getExpandableListAdapter().getChildView(group, child, false, null, groups)));
            }
        }
        return texts;
    }

    @Test
    public void showsTheCourseWithItsVideosAndPdfsTabs() {
        View detail = open(0, "Algebra Basics");

        // The header shows the course title, subject, teacher, course type and days left.
        assertTrue(texts(detail).containsAll(List.of("Algebra Basics", "Mathematics", "Asha Rao", "Recorded", "30 days left")));
        TabLayout tabs = detail.findViewById(ResourceIds.recordedTabLayout);
        assertEquals("Videos", tabs.getTabAt(0).getText());
        assertEquals("Pdfs", tabs.getTabAt(1).getText());
        int[] sheet = new int[2];
        int[] tabsAt = new int[2];
        detail.findViewById(ResourceIds.classesListBottomSheet).getLocationInWindow(sheet);
        tabs.getLocationInWindow(tabsAt);
        // These are window y positions: the sheet's top must lie below the top of the tabs, and
        // the message is reported only when it does not.
        assertTrue("the empty classes sheet covers the tabs", sheet[1] > tabsAt[1]);
    }

    @Test
    public void chaptersAreGroupedAndATapPlaysTheVideo() {
        View videos = tab(open(0, "Algebra Basics"), 0, "Equations");

        List<String> texts = tabTexts(videos);
        // Chapter names are group headers, and each chapter's videos are numbered from 1 under it.
        assertTrue(texts.containsAll(List.of("Numbers", "1. Counting", "2. Fractions", "Equations", "1. Linear equations")));
        ExpandableListView groups = videos.findViewById(R.id.expandable_videos_list_view);
        // A row recycled between a started video and a sample that has not been played.
        View row = groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups);
        // Passing row as convertView makes the adapter rebind the same view, so any visibility set
        // by one binding must be undone by the next.
        groups.getExpandableListAdapter().getChildView(0, 1, false, row, groups);
        assertEquals(View.VISIBLE, row.findViewById(R.id.progressLayout).getVisibility());
        groups.getExpandableListAdapter().getChildView(0, 0, false, row, groups);
        assertEquals(View.VISIBLE, row.findViewById(R.id.sampleBtn).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.totalDurationTxt).getVisibility());
        // Group 1, child 0 is the first video of the second chapter; clicking its main card starts
        // VideoPlayer with that video's id and offline key.
        View child = groups.getExpandableListAdapter().getChildView(1, 0, true, null, groups);
        child.findViewById(ResourceIds.cardMainView).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), started.getComponent().getClassName());
        assertEquals("vid-103", started.getStringExtra("videoId"));
        assertEquals("key-103", started.getStringExtra("offlineKey"));
    }

    @Test
    public void aLongPressDownloadsTheVideo() {
        View videos = tab(open(0, "Algebra Basics"), 0, "Equations");
        ExpandableListView groups = videos.findViewById(R.id.expandable_videos_list_view);

        groups.getExpandableListAdapter().getChildView(0, 1, false, null, groups)
                .findViewById(ResourceIds.cardMainView).performLongClick();

        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        // Both the title and the destination file name are the video id plus ".mp4"; the source is
        // a file path on the course server and the file goes under the public Download directory.
        assertEquals("vid-102.mp4", request.getTitle());
        assertEquals(Uri.parse(server.baseUrl() + "/video/files/lesson.mp4"), request.getUri());
        assertTrue(request.getDestination().getPath().endsWith("/Download/vid-102.mp4"));
    }

    @Test
    public void aDefaultChapterIsAFlatListAndATapPlaysTheVideo() {
        // The course at list position 1 has only a default chapter, so its videos are in the flat
        // RecyclerView and the expandable list is hidden.
        View videos = tab(open(1, "Physics Primer"), 0, "1. Speed");

        RecyclerView list = videos.findViewById(R.id.courseVideosRecyclerView);
        assertEquals(View.GONE, videos.findViewById(R.id.expandable_videos_list_view).getVisibility());
        assertTrue(texts(list).containsAll(List.of("1. Speed", "2. Force")));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("vid-201", started.getStringExtra("videoId"));
        // The other video is played out: a tap does nothing.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // getNextStartedActivity gives null when no further activity was started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The played-out video's greyed row, recycled for the first video.
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(1);
        // Binding position 0 into the greyed second row's holder must bring back the
        // total-duration view and the first row's card colour.
        list.getAdapter().bindViewHolder(recycled, 0);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.video_total).getVisibility());
        assertEquals(((CardView) list.findViewHolderForAdapterPosition(0).itemView).getCardBackgroundColor().getDefaultColor(),
                ((CardView) recycled.itemView).getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void aSecondCourseScreenOpensWhileTheFirstIsInTheBackground() {
        // The first course's Pdfs tab is fully loaded before that screen goes into the background.
        tab(open(0, "Algebra Basics"), 1, "1. Solving for x");
        // Pause and stop without destroy leave the first activity and its fragments alive.
        controller.pause().stop();

        // A second activity instance is set up on the same server; the field is reassigned so that
        // open and tab act on it.
        ActivityController<TelleVelRecordedCoursesActivity> second = SdkTestSupport.showCourses(server);
        activity = second.get();
        try {
            View detail = open(1, "Physics Primer");
            assertTrue(texts(tab(detail, 0, "1. Speed")).contains("1. Speed"));
            assertTrue(texts(tab(detail, 1, "1. Units")).contains("1. Units"));
        } finally {
            second.close();
        }
    }

    @Test
    public void aPausedListDropsItsRowsAndTheReloadReachesItOnTheMainThread() throws Exception {
        RecyclerView list = tab(open(1, "Physics Primer"), 0, "1. Speed").findViewById(R.id.courseVideosRecyclerView);
        // The route that loads the flat video list of course rec-2; a new hit shows that resume
        // has started a reload.
        String route = "/video/course/rec-2/chapterwise";
        int loads = server.hits(route);

        controller.pause();
        // A short idle of the main looper lets the pause handling remove the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, list.getChildCount());

        controller.resume();
        // Waits up to ten seconds of real time for a new hit, since the reload request leaves the
        // main thread.
        for (long end = System.currentTimeMillis() + 10_000; server.hits(route) == loads && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        // After half a second the response has had time to arrive, yet the adapter must still
        // count zero until the main looper runs; waitFor then sees both rows appear.
        Thread.sleep(500);
        assertEquals(0, list.getAdapter().getItemCount());
        waitFor(() -> list.getChildCount() == 2);
    }

    @Test
    public void thePdfsTabShowsThePdfsByChapter() {
        View pdfs = tab(open(0, "Algebra Basics"), 1, "1. Solving for x");

        // The expected texts include "Chapter  2" with two spaces, matching the label exactly as
        // bound.
        assertTrue(tabTexts(pdfs).containsAll(List.of("Numbers", "1. Number line", "Equations", "1. Solving for x", "Chapter  2")));
    }

    @Test
    public void aDefaultChapterOfPdfsIsAFlatList() {
        View pdfs = tab(open(1, "Physics Primer"), 1, "1. Units");

        // A default chapter of pdfs uses the same flat list and hides the expandable one.
        assertEquals(View.VISIBLE, pdfs.findViewById(R.id.courseVideosRecyclerView).getVisibility());
        assertEquals(View.GONE, pdfs.findViewById(R.id.expandable_videos_list_view).getVisibility());
    }

    @Test
    public void aLiveCourseListsItsClassesAndAClassButtonOpensTheMeeting() {
        View detail = open(2, "Spoken English Live");
        TabLayout tabs = detail.findViewById(ResourceIds.liveTabLayout);
        // A live course uses liveTabLayout and liveViewPager instead of the recorded tab layout
        // and pager.
        assertEquals("Zoom", tabs.getTabAt(0).getText());
        assertEquals("Live Stream", tabs.getTabAt(1).getText());
        View classes = tab(detail, ResourceIds.liveViewPager, 0, "Small talk");

        RecyclerView list = classes.findViewById(R.id.listRecyclerView);
        // The rows show each class's name, status label and either its watch button or its start
        // time.
        assertTrue(texts(list).containsAll(List.of("Greetings", "LIVE", "Watch Now", "Small talk", "UPCOMING", "11:30 AM")));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(ResourceIds.live_action_button).performClick();

        // The meeting opens after an asynchronous step, so the started Intent is awaited with peek
        // before it is taken.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent meeting = shadowOf(activity).getNextStartedActivity();
        // The meeting opens as an ACTION_VIEW Intent on the class's link, not as a screen of the
        // SDK.
        assertEquals(Intent.ACTION_VIEW, meeting.getAction());
        assertEquals(Uri.parse("https://meet.example.org/class-2"), meeting.getData());
    }

    @Test
    public void aTapOnALiveStreamOpensItWithItsChat() {
        View streams = tab(open(2, "Spoken English Live"), ResourceIds.liveViewPager, 1, "1. Weekly Q&A");

        RecyclerView list = streams.findViewById(R.id.listRecyclerView);
        // "  2 hrs" with two leading spaces is the stream's duration exactly as bound.
        assertTrue(texts(list).containsAll(List.of("  2 hrs", "Live")));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIds.streamCard).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The card click must start LiveStreamActivity with the same extras that
        // LiveStreamActivityTest passes by hand.
        assertEquals(LiveStreamActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("stream-1", started.getStringExtra("liveStreamId"));
        assertEquals("chat-1", started.getStringExtra("chatChannelId"));
        assertEquals("Priya", started.getStringExtra("name"));
        assertEquals("9800000001", started.getStringExtra("phoneNumber"));
        assertEquals(SdkTestSupport.USER_ID, started.getStringExtra("userId"));
        assertEquals("#d35400", started.getStringExtra("primaryColor"));
    }
}
