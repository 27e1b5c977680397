/*
 * Drives LiveStreamActivity under Robolectric against a WebSocket chat server and the course
 * server. setUp signs in, opens the activity for stream-1 with chat channel chat-1, and waits
 * until the activity is the channel's only member. Tests then act through the activity's views, or
 * as a second member joined with OkHttp whose frames queue in received for nextMessage to read.
 * tearDown closes that socket and the activity and waits for an empty channel, so every test
 * begins with a channel count of one.
 */
package com.tellevel.sdk;

import static com.tellevel.sdk.stubs.Screen.texts;
import static com.tellevel.sdk.stubs.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRouter;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellevel.sdk.stubs.ChatServer;
import com.tellevel.sdk.stubs.CourseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamActivityTest {
    private ChatServer chat;
    private ActivityController<LiveStreamActivity> controller;
    private LiveStreamActivity activity;
    /**
     * OkHttp's listener thread fills this queue and the test thread drains it through nextMessage,
     * so it must be a thread-safe blocking queue.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    /**
     * Stays null unless a test joined a second member; a test that closes it itself sets it back
     * to null so tearDown does not close it again.
     */
    private WebSocket otherMember;

    @Before
    public void setUp() throws Exception {
        CourseServer server = SdkTestSupport.server();
        SdkTestSupport.signIn(server);
        chat = ChatServer.shared();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveStreamActivity.class)
                .putExtra("primaryColor", "#d35400")
                .putExtra("name", "Priya")
                .putExtra("phoneNumber", "9800000001")
                .putExtra("chatChannelId", "chat-1")
                .putExtra("liveStreamId", "stream-1")
                .putExtra("userId", SdkTestSupport.USER_ID);
        // setup() runs create, start, resume and visible, so the activity has begun connecting its
        // chat before the member count is awaited.
        controller = Robolectric.buildActivity(LiveStreamActivity.class, intent).setup();
        activity = controller.get();
        // Waiting for exactly one member makes sure the activity's socket is open before any test
        // acts.
        waitFor(() -> chat.memberCount("chat-1") == 1);
    }

    @After
    public void tearDown() {
        if (otherMember != null) {
            otherMember.close(1000, null);
        }
        controller.close();
        // Waiting for zero members keeps this test's socket from still being counted when the next
        // test waits for a count of one.
        waitFor(() -> chat.memberCount("chat-1") == 0);
    }

    private String participants() {
        return ((TextView) activity.findViewById(R.id.participantsCountTV)).getText().toString();
    }

    private RecyclerView messages() {
        return activity.findViewById(R.id.chatRecyclerView);
    }

    private void joinAsAnotherMember() {
        // The URL comes from the tellevel.chatUrl system property and joins the same chat-1
        // channel under "/v3/".
        otherMember = new OkHttpClient().newWebSocket(
                new Request.Builder().url(System.getProperty("tellevel.chatUrl") + "/v3/chat-1").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        received.add(text);
                    }
                });
        // The join counts only once the activity's own counter shows "2", which means the activity
        // has handled the membership event.
        waitFor(() -> "2".equals(participants()));
    }

    /** The next chat message the other member receives, skipping membership events. */
    private JsonObject nextMessage() throws InterruptedException {
        // Each poll waits up to five seconds, so null comes back only after five quiet seconds;
        // every non-message frame that arrives starts that wait again.
        for (String text = received.poll(5, TimeUnit.SECONDS); text != null; text = received.poll(5, TimeUnit.SECONDS)) {
            JsonObject event = JsonParser.parseString(text).getAsJsonObject();
            if (event.get("event").getAsString().equals("new_message")) {
                return event;
            }
        }
        return null;
    }

    @Test
    public void thePlayerPageCarriesTheStreamsSourcesByResolution() throws Exception {
        WebView webView = activity.findViewById(R.id.webview);
        // The page is loaded only after the stream's sources arrive, so it is awaited instead of
        // being read right after setup.
        waitFor(() -> shadowOf(webView).getLastLoadData() != null);

        String page = shadowOf(webView).getLastLoadData().data;
        String base = CourseServer.shared().baseUrl();
        // The page embeds the player configuration as JSON: the 720 source on the course server
        // under /hls/stream-1/ with an hlsConfig object, labelled "720p" of type "hls", a 480p
        // source, and live latency settings of 15 and 8.
        assertTrue(page.contains("{\"file\":\"" + base + "/hls/stream-1/720.m3u8\",\"hlsConfig\":{"));
        assertTrue(page.contains("\"label\":\"720p\",\"type\":\"hls\"}"));
        assertTrue(page.contains("\"label\":\"480p\""));
        assertTrue(page.contains("\"liveMaxLatencyDuration\":15"));
        assertTrue(page.contains("\"liveSyncDuration\":8"));
    }

    @Test
    public void theParticipantCountFollowsJoinsAndLeaves() {
        waitFor(() -> "1".equals(participants()));
        joinAsAnotherMember();

        // Closes with the normal closure code 1000, then clears the field so tearDown skips it;
        // the activity's counter must drop back to "1".
        otherMember.close(1000, null);
        otherMember = null;
        waitFor(() -> "1".equals(participants()));
    }

    @Test
    public void aSentMessageReachesTheOtherMemberAndShowsInTheList() throws Exception {
        joinAsAnotherMember();
        ((EditText) activity.findViewById(R.id.messageEdit)).setText("Good morning");
        // The send is checked both ways: the local list gains one row, and the other member
        // receives the text with the activity's name and user id as sender fields.
        activity.findViewById(R.id.sendMessageBtn).performClick();
        waitFor(() -> messages().getAdapter().getItemCount() == 1);

        JsonObject message = nextMessage();
        assertEquals("Good morning", message.get("message").getAsString());
        assertEquals("Priya", message.get("sender").getAsString());
        assertEquals(SdkTestSupport.USER_ID, message.get("senderId").getAsString());
        // The input field must be empty again after a send.
        assertEquals("", ((EditText) activity.findViewById(R.id.messageEdit)).getText().toString());
    }

    @Test
    public void aReceivedMessageShowsWithItsSender() {
        joinAsAnotherMember();
        // A frame written by hand in the same shape the activity sends: sender, senderId, event
        // "new_message", message and a timestamp in epoch milliseconds.
        otherMember.send("{\"sender\":\"Asha\",\"senderId\":\"user-2\",\"event\":\"new_message\","
                + "\"message\":\"Hello all\",\"timestamp\":1700000000000}");

        waitFor(() -> messages().getAdapter().getItemCount() == 1);
        // The item count can reach one before the row's text is bound, so the text is awaited
        // separately.
        waitFor(() -> texts(messages()).contains("Hello all"));
        assertTrue(texts(messages()).contains("Asha"));
    }

    @Test
    public void aSocketMessageWithoutItsKeysIsDropped() throws Exception {
        waitFor(() -> "1".equals(participants()));
        // messageListener is the Kotlin callback that receives each raw frame; reading it by
        // reflection lets the test feed malformed frames without going through the server.
        Function1<String, Unit> socketMessages = ReflectionHelpers.getField(activity, "messageListener");
        // The frames are fed from a separate thread, as a socket would deliver them; join makes
        // sure both were handled before the main looper runs whatever they posted.
        Thread socket = new Thread(() -> {
            // The first frame has no "event" key and the second is a member_joined event with
            // empty data; neither may throw or change the count.
            socketMessages.invoke("{\"channel\":\"chat-1\"}");
            socketMessages.invoke("{\"event\":\"system:member_joined\",\"data\":{}}");
        });
        socket.start();
        socket.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", participants());
    }

    @Test
    public void anEmptyMessageSendsNothing() throws Exception {
        joinAsAnotherMember();
        activity.findViewById(R.id.sendMessageBtn).performClick();
        waitFor(() -> true);

        assertEquals(0, messages().getAdapter().getItemCount());
        // nextMessage returns null only after five seconds with no chat message, which shows the
        // click sent nothing to the other member.
        assertNull(nextMessage());
    }

    @Test
    public void aDroppedChatShowsReloadAndReloadReconnects() {
        View reload = activity.findViewById(R.id.live_stream_chat_reload_btn);
        assertEquals(View.GONE, reload.getVisibility());

        // The server drops the activity's socket on chat-1, and the activity must then show the
        // reload button.
        chat.disconnect("chat-1");
        waitFor(() -> reload.getVisibility() == View.VISIBLE);

        reload.performClick();
        // Reload hides the button again and brings the activity back as the channel's only member.
        waitFor(() -> reload.getVisibility() == View.GONE && chat.memberCount("chat-1") == 1);
    }

    @Test
    public void fullScreenHidesTheChatAndLeavingItShowsItAgain() {
        View fullScreen = activity.findViewById(R.id.webViewFullScreen);
        View chatSession = activity.findViewById(R.id.chat_session);

        // The toggle takes effect within the click, so no wait is needed, and a second click shows
        // the chat again.
        fullScreen.performClick();
        assertEquals(View.GONE, chatSession.getVisibility());
        fullScreen.performClick();
        assertEquals(View.VISIBLE, chatSession.getVisibility());
    }

    @Test
    public void aClosedScreenNoLongerHearsTheRoutes() {
        // The activity has gone through pause, stop and destroy before the second display and
        // Bluetooth route appear, so no warning dialog may follow.
        controller.pause().stop().destroy();
        ShadowDisplayManager.addDisplay("w480dp-h800dp");
        MediaRouter router = (MediaRouter) activity.getApplicationContext().getSystemService(Context.MEDIA_ROUTER_SERVICE);
        shadowOf(router).addBluetoothRoute();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSecondDisplayBringsTheWarning() {
        // A second display plus a Bluetooth route on MediaRouter is what makes the open activity
        // raise its warning.
        ShadowDisplayManager.addDisplay("w480dp-h800dp");
        MediaRouter router = (MediaRouter) activity.getApplicationContext().getSystemService(Context.MEDIA_ROUTER_SERVICE);
        shadowOf(router).addBluetoothRoute();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        Dialog warning = ShadowDialog.getLatestDialog();
        // The warning is an alert dialog whose text is held in android.R.id.message.
        assertEquals("Please disconnect the external device, to continue playing",
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
    }
}
