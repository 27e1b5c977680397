/*
 * Plays a live video stream in a WebView and runs a chat beside it over a WebSocket. onCreate
 * reads the launch extras, builds the chat list and opens the socket, then requests the stream
 * info and finally starts watching media routes. The stream info's URLs become the player sources
 * in a generated HTML page. Socket frames reach MessageListener, which updates the participant
 * count or appends chat messages on the UI thread, and socket failures reach FailureListener,
 * which shows a reload button that reconnects. Route changes rerun checkDisplays, which shows a
 * one-time dialog that ends the activity when a second display is attached.
 */
package com.tellevel.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.hardware.display.DisplayManager
import android.media.MediaRouter
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.tellevel.sdk.attest.NetworkReporter
import com.tellevel.sdk.data.ChatMessageData
import com.tellevel.sdk.data.LiveStreamInfoData
import com.tellevel.sdk.data.OvenPlayerInputData
import com.tellevel.sdk.network.ApiClient
import com.tellevel.sdk.ui.ChatAdapter
import com.tellevel.sdk.ui.SpacingItemDecoration
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import org.json.JSONObject

/**
 * Every lateinit field below is assigned in onCreate or in a method it calls, so code that reads
 * one before onCreate has reached it throws UninitializedPropertyAccessException.
 */
class LiveStreamActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Falls back to a fixed colour when the extra is absent, and is passed only to ChatAdapter.
     */
    private lateinit var primaryColor: String
    lateinit var name: String

    private lateinit var phoneNumber: String
    private lateinit var adaptor: ChatAdapter

    private lateinit var recyclerView: RecyclerView

    /**
     * Used as the path segment of the chat socket URL, so a missing extra gives an empty segment.
     */
    private lateinit var chatChannelId: String

    private lateinit var liveStreamId: String
    lateinit var mediaRouter: MediaRouter
    private lateinit var userId: String
    private lateinit var webView: WebView

    private var displayManager: DisplayManager? = null
    private var pendingResult: Number? = null

    private lateinit var webSocket: WebSocket

    private lateinit var inputTextEditor: EditText

    private var chatFailed: Boolean = false

    /**
     * Gets one entry per object in the response's liveStreamUrls array, in response order, and is
     * the only input used to build the player sources.
     */
    private val streamSources = ArrayList<LiveStreamInfoData>()

    private lateinit var chatReloadBtn: LinearLayout
    private lateinit var chatSession: LinearLayout
    private lateinit var client: OkHttpClient

    private lateinit var fullScreen: ImageView
    /**
     * Chooses which branch toggleFullScreen runs. It starts false, which matches the portrait
     * layout with the chat visible.
     */
    private var isFullScreen = false
    private lateinit var participantsCountTextView: TextView

    val logTag = "LiveStreamA:"

    /**
     * Latch that limits showWarning to one dialog per activity instance, because route callbacks
     * can fire many times while the second display stays attached.
     */
    private var warningShown  = false

    /**
     * Every route event rechecks the displays rather than inspecting the route passed in. The same
     * object is registered for three route types and removed with a single removeCallback in
     * onDestroy.
     */
    private val routeCallback = object : MediaRouter.SimpleCallback() {
        override fun onRouteSelected(
            router: MediaRouter?, type: Int, info: MediaRouter.RouteInfo
        ) {
            checkDisplays()
        }

        override fun onRouteUnselected(
            router: MediaRouter?, type: Int, info: MediaRouter.RouteInfo
        ) {

            checkDisplays()
        }

        override fun onRoutePresentationDisplayChanged(
            router: MediaRouter?, info: MediaRouter.RouteInfo
        ) {
            checkDisplays()
        }
    }
    /**
     * Parses each raw socket frame into a JSONObject on the calling thread, then switches to the
     * UI thread before touching any view. A frame that is not valid JSON is logged by the outer
     * catch.
     */
    private inner class MessageListener : (String) -> Unit {
        override operator fun invoke(message: String) {
            try {
                val gson: Gson = Gson()
                val receivedData = JSONObject(message)
                runOnUiThread { try {
                    // Only three events are handled: member_joined and member_left update the
                    // participant count, new_message adds a chat row, and any other event is
                    // ignored.
                    if (receivedData.getString("event") == "system:member_joined" || receivedData.getString(
                            "event"
                        ) == "system:member_left"
                    ) {
                        // The count is the length of data.members, so a frame listing three
                        // members shows "3". A missing key makes getJSONObject or getJSONArray
                        // throw, and the inner catch logs it.
                        participantsCountTextView.text =
                            receivedData.getJSONObject("data")?.getJSONArray("members")?.length()
                                .toString()
                    } else if (receivedData.getString("event") == "new_message") {
                        // The whole frame, not only its data object, is deserialized into
                        // ChatMessageData.
                        val msg: ChatMessageData =
                            gson.fromJson(message, ChatMessageData::class.java)
                        adaptor.addMessage(msg)
                        // Scrolls to the last index, for example position 4 when the adapter holds
                        // five messages.
                        recyclerView.smoothScrollToPosition(adaptor.itemCount - 1)
                    }
                } catch (e: Exception) {
                    // A message without the keys its event needs is dropped.
                    Log.e(logTag, "Error:: $e")
                } }
            } catch (e: Exception) {
               Log.e(logTag, "Error:: $e")
            }
            return
        }
    }


    /**
     * Runs when the socket reports a failure. It logs the reason and code, then shows the reload
     * button on the UI thread so the user can call connectWebSocket again.
     */
    private inner class FailureListener : (String, Int) -> Unit {
        override operator fun invoke(reason: String, code: Int) {
            Log.e(logTag, "Error:: $reason , $code")
            chatFailed = true
            runOnUiThread {
                chatReloadBtn.visibility = LinearLayout.VISIBLE
            }
            return
        }
    }

    private val messageListener = MessageListener()

    private val failureListener = FailureListener()

    /**
     * The same callback is registered for live video, live audio and user routes.
     * CALLBACK_FLAG_UNFILTERED_EVENTS also delivers events for routes that do not match the given
     * type.
     */
    private fun registerRouteCallbacks() {
        mediaRouter.addCallback(
            MediaRouter.ROUTE_TYPE_LIVE_VIDEO, routeCallback, MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS
        )
        mediaRouter.addCallback(
            MediaRouter.ROUTE_TYPE_LIVE_AUDIO, routeCallback, MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS
        )
        mediaRouter.addCallback(
            MediaRouter.ROUTE_TYPE_USER, routeCallback, MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS
        )
    }

    // Shows a blocking warning when more than one display is attached
    private fun checkDisplays() {
        // DisplayManager.displays includes the built-in screen, so a phone with one cast or wired
        // display attached gives a size of 2 and triggers the warning.
        displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val displays = displayManager?.displays
        displays?.forEach { _: Display -> }

        if (displays != null && displays.size > 1) {
            Log.e(logTag, "display MORE THAN ONE FOUND")
            showWarning("Please disconnect the external device, to continue playing")
        }
    }

    private fun showWarning(message: String) {
        // Checked and set before the dialog is built, so a second call returns at once.
        if (warningShown) return
        warningShown = true
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Warning")
        builder.setMessage(message)
        // With cancelling turned off, back and outside taps do nothing, and the only way out is
        // the button, which calls finish().
        builder.setCancelable(false)

        // Set a positive button and its click listener on alert dialog
        builder.setPositiveButton("Continue") { _, _ ->
            finish()
        }

// Display the alert dialog on app interface
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Closes any existing socket with normal-closure code 1000 before opening a new one, so the
     * reload button does not leave two live connections. The URL takes its base from the
     * tellevel.chatUrl system property, or the built-in default, and adds the channel id, the API
     * key from CryptoConstants and presence=1. The caller must store the returned socket in the
     * field, because the local below shadows it.
     */
    private fun connectWebSocket(): WebSocket {
        if (::webSocket.isInitialized) {
            webSocket.close(1000, "already closed")
        }
        val request = Request.Builder()
            .url("${System.getProperty("tellevel.chatUrl", "wss://demo.piesocket.com")}/v3/$chatChannelId?api_key=${CryptoConstants.getChatApiKey()}&presence=1")
            .build()

        // Sends incoming frames to messageListener and socket failures to failureListener.
        val listener = PieSocketListener(messageListener, failureListener)

        val webSocket = client.newWebSocket(request, listener)

        // Hides the reload button each time a connection is started. A later failure shows it
        // again.
        runOnUiThread {
            chatReloadBtn.visibility = LinearLayout.GONE
        }
        return webSocket
    }

    private fun setupMediaRouter() {
        mediaRouter = applicationContext.getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter
        registerRouteCallbacks()
    }

    /**
     * Switches between a landscape, immersive, chat-hidden layout and a portrait layout that shows
     * the chat and system bars. The flag flips after the views change, and the icon shows the
     * action the next tap will take.
     */
    fun toggleFullScreen() {
        if (!isFullScreen) {
            chatSession.visibility = LinearLayout.GONE
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            // Hide the Action Bar
            supportActionBar?.hide()
            // Change the screen orientation to landscape mode
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            isFullScreen = !isFullScreen
            fullScreen.setImageDrawable(resources.getDrawable(R.drawable.ic_fullscreen_exit))
        } else {
            chatSession.visibility = LinearLayout.VISIBLE
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            // Show the Action Bar
            supportActionBar?.show()
            // Change the screen orientation back to portrait mode
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            isFullScreen = !isFullScreen
            fullScreen.setImageDrawable(resources.getDrawable(R.drawable.ic_fullscreen))
        }
    }

    /**
     * Runs for the send button only. Empty input is ignored. The message is added to the local
     * list straight away, whatever the send result, and the input box is cleared.
     */
    override fun onClick(v: View?) {
        runOnUiThread {
            if (inputTextEditor.text.toString().isNotEmpty()) {
                // The event field is new_message, the same value MessageListener matches for
                // incoming chat, and the timestamp is the current time in epoch milliseconds.
                val chatObject =
                    ChatMessageData(
                        name,
                        userId,
                        "new_message",
                        inputTextEditor.text.toString(),
                        Date().time,
                    )

                val data = Gson().toJson(chatObject)
                // OkHttp's send returns false when the socket is closing or closed, or when its
                // outgoing queue is full. The result is only logged here.
                val status = webSocket.send(data)
                Log.i(
                    logTag,
                    "status $status    $webSocket"
                )
                adaptor.addMessage(chatObject)
                inputTextEditor.text.clear()
                recyclerView.smoothScrollToPosition(adaptor.itemCount - 1)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE is set before super.onCreate and setContentView. The window content is then
        // blocked from screenshots and screen recording and is not shown on non-secure displays.
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_live_stream)

        // Each missing extra falls back to a default, so none of these lateinit strings is left
        // unassigned.
        primaryColor = intent.getStringExtra("primaryColor") ?: "#d35400"
        name = intent.getStringExtra("name") ?: "Unknown User"
        phoneNumber = intent.getStringExtra("phoneNumber") ?: ""
        chatChannelId = intent.getStringExtra("chatChannelId") ?: ""
        liveStreamId = intent.getStringExtra("liveStreamId") ?: ""
        userId = intent.getStringExtra("userId") ?: ""


        chatSession = findViewById(R.id.chat_session)
        val itemSpacingDecoration = SpacingItemDecoration(24)
        recyclerView = findViewById(R.id.chatRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(itemSpacingDecoration)
        adaptor = ChatAdapter(this, userId, primaryColor)
        recyclerView.adapter = adaptor

        client = OkHttpClient()


        inputTextEditor = findViewById(R.id.messageEdit)
        val sendMessageBtn = findViewById<TextView>(R.id.sendMessageBtn)
        chatReloadBtn = findViewById(R.id.live_stream_chat_reload_btn)
        participantsCountTextView = findViewById(R.id.participantsCountTV)

        // Must come after client, chatChannelId and chatReloadBtn are assigned, because
        // connectWebSocket uses all three.
        webSocket = connectWebSocket()

        // The reload button replaces the field with a fresh socket. connectWebSocket closes the
        // old one first.
        chatReloadBtn.setOnClickListener {
            webSocket = connectWebSocket()
        }
    // Hides the reload button until FailureListener shows it.
    chatReloadBtn.visibility = View.GONE

        sendMessageBtn.setOnClickListener(this)

        webView = findViewById(R.id.webview)
        // JavaScript must be on for the generated page, whose scripts create the player.
        webView.settings.javaScriptEnabled = true

        fullScreen = findViewById(R.id.webViewFullScreen)
        fullScreen.setImageDrawable(resources.getDrawable(R.drawable.ic_fullscreen))
        fullScreen.setOnClickListener {
            toggleFullScreen()
        }

        findViewById<Button>(R.id.refreshBtn).setOnClickListener {
            // Logs the renderer and WebView hash codes before reloading, using 0 when no renderer
            // process is reported.
            Log.i(logTag, "REFRESH::: ${webView.webViewRenderProcess?.hashCode() ?: 0}  ${webView.hashCode()}")
            webView.reload()
        }

        // Runs asynchronously, and the player page loads only when the response arrives.
        loadStreamInfo()

        // Runs last in onCreate. onDestroy reads mediaRouter, so it must be assigned before then.
        setupMediaRouter()
    }

    override fun onDestroy() {
        Log.i(logTag, "ONDESTORY")
        // Closes the chat socket and removes the route callback before the WebView is destroyed.
        webSocket.close(1000, "already closed")
        mediaRouter.removeCallback(routeCallback)

        webView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        Log.i(logTag, "ONPAUSE")
        // Pauses the WebView along with the activity and resumes it in onResume.
        webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        Log.i(logTag, "ONRESUME")

        super.onResume()
        webView.onResume()
    }


    /**
     * Requests the stream record by liveStreamId. A 200 response is parsed with Gson, and each
     * liveStreamUrls entry must have m3u8Url and resolution, or the parse throws and the catch
     * only logs it. Any other status is logged, and an IOException whose message mentions a
     * certificate pinning failure is reported through NetworkReporter.
     */
    fun loadStreamInfo() {
        ApiClient.INSTANCE.getLiveStream(liveStreamId)
            .enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    try {
                        if (response.code() == 200) {
                            val json = JsonParser()
                                .parse(response.body()?.string()).asJsonObject

                            val liveStreamUrls = json.get("liveStreamUrls").asJsonArray
                            liveStreamUrls.forEach {
                                val item = it.asJsonObject

                                val url = item.get("m3u8Url").asString
                                val resolution = item.get("resolution").asInt

                                streamSources.add(LiveStreamInfoData(url, resolution))
                            }

                            pendingResult = 0

                            // The OkHttp callback does not run on the main thread, so building the
                            // page and calling loadData on the WebView is moved to the UI thread.
                            runOnUiThread {
                                // Places the JSON source array directly into the player's sources
                                // option. After an error event the page recreates the player 2000
                                // ms later, removing the old instance first. Once ready, it
                                // replaces the message text of the player's error entry 302.
                                fun buildHtml(input: String): String {
                                    return """<!DOCTYPE html>
<html lang="en">

<head>
    <meta charset="UTF-8">
    <meta http-equiv="X-UA-Compatible" content="IE=edge">
    <meta name="viewport" content="width=device-width, initial-scale=1.0">
    <title>OvenPlayer</title>
</head>

<body>
<style>
.fullscreen-holder {
display: none;
}
.op-context-panel {
display: none;
}
.op-con.op-warning::before {
content: '';
}
</style>
    <!-- OvenPlayer will be initialized inside this element -->
 <div id="player_id"></div>

    <!-- You need hls.js to play HLS. -->
    <script src="https://cdn.jsdelivr.net/npm/hls.js@latest/dist/hls.min.js"></script>

    <!-- Load OvenPlayer via CDN -->
    <script src="https://cdn.jsdelivr.net/npm/ovenplayer@0.10.19/dist/ovenplayer.js"></script>

    <script>

        // Initialize OvenPlayer
var ovenPlayer = null;
var isFullScreen = false;
function loadOvenPlayer () {

    if (ovenPlayer) {

        ovenPlayer.remove();
    }

    ovenPlayer =  OvenPlayer.create('player_id', {
 autoStart: false,
    autoFallback: true,
expandFullScreenUI:false,
    mute: false,
            sources: $input        });
    ovenPlayer.on('error', function (val) {
console.log(`ER::: ${'$'}{JSON.stringify(val)}`); 
        setTimeout(function () {
            loadOvenPlayer();
        }, 2000)
    });
ovenPlayer.toggleFullScreen();}

loadOvenPlayer();
ovenPlayer.on('ready',function(){ovenPlayer.getConfig().systemText.api.error[302].message ='Live Streaming has not started yet!'; 
});    </script>
</body>

</html>"""
                                }

                                // Each source is labelled with its resolution plus "p", so 720
                                // becomes "720p", and is typed hls. Every source gets the same
                                // fixed loader settings, two of which come from CryptoConstants.
                                val sources = streamSources.map {
                                    OvenPlayerInputData(
                                        "${it.resolution}p",
                                        "hls",
                                        it.url,
                                        mapOf(
                                            "liveMaxLatencyDuration" to CryptoConstants.getLiveMaxLatencyDuration(),
                                            "backBufferLength" to 0,
                                            "liveDurationInfinity" to true,
                                            "autoStartLoad" to false,
                                            "lowLatencyMode" to false,
                                            "enableWorker" to true,
                                            "maxBufferLength" to 1,
                                            "liveBackBufferLength" to 0,
                                            "liveSyncDuration" to CryptoConstants.getLiveSyncDuration(),
                                            "highBufferWatchdogPeriod" to 1
                                        ),
                                    )
                                }

                                // The HTML is passed as inline data with a text/html type and
                                // UTF-8 encoding.
                                webView.loadData(
                                    buildHtml(Gson().toJson(sources)),
                                    "text/html",
                                    "UTF-8"
                                )
                            }
                        } else {
                            // Only the status message is logged for a non-200 response, and no
                            // player page is loaded.
                            Log.e(logTag, "fetchCourseVideos -- ApiError:: ${response.message()}")
                            JsonParser()
                                .parse(response.body()?.string()).asJsonObject
                        }
                    } catch (e: Exception) {
                        Log.e("Error Message: ", "liveStreamAct  ${e.message}")
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    Log.e(logTag, "fetch live stream info: ${e.message}")
                    // Matches on the exception text, so a null message or different wording skips
                    // the report.
                    if (e.message != null && e.message!!.contains("Certificate pinning failure")) {
                        NetworkReporter.instance.sendSubmission(applicationContext, phoneNumber, userId)
                    }

                }
            })
    }
}
