/*
 * Plays a video from a server under a time allowance and stops it when the allowance runs out or a
 * second display appears. onCreate reads the video id and viewer details from intent extras and
 * asks the server for the video URL and the usage so far. Only after that does it build the
 * player. While the player is playing, a one-second stopwatch on the main looper counts time,
 * reports usage every two minutes and ends playback at the limit. A server reply that denies
 * access, a route change or an extra display also ends playback, each through the same single
 * warning dialog. Two other main-looper runnables relabel and move a watermark every 30 seconds
 * while the activity is resumed.
 */
package com.tellevel.sdk.player

import android.app.Activity
import android.content.pm.ActivityInfo
import android.hardware.display.DisplayManager
import android.media.MediaRouter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.gson.JsonParser
import com.tellevel.sdk.ResourceIds
import com.tellevel.sdk.ResourceLayouts
import com.tellevel.sdk.network.ApiClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.util.Date
import java.util.Random
import java.util.Timer

class VideoPlayer : Activity() {

    // COMMON VARS
    lateinit var waterMarkHandler: Handler
    lateinit var waterMarkTextHandler: Handler
    lateinit var stopWatchHandler: Handler
    var videoId = ""
        private set
    var userName = ""
        private set
    var userMobile = ""
        private set
    lateinit var waterMarkText: TextView
    private var exoPlayer: ExoPlayer? = null
    lateinit var displayMetrics: DisplayMetrics
    lateinit var mediaRouter: MediaRouter
    private var displayManager: DisplayManager? = null
    private var warningShown = false

    /**
     * Seconds already used, as the server reports them. Stays 0 until the usage reply arrives.
     */
    var durationPlayed = 0
    /**
     * Starts at -1 because the stopwatch increments before it counts. Its first run, posted the
     * moment playback starts, brings it to 0, and it reaches 1 a second later.
     */
    var elapsedSeconds = -1
    /**
     * Limit in seconds, replaced by the server's value. It is compared with elapsedSeconds plus
     * durationPlayed.
     */
    var totalPlayableDuration = 5
    /**
     * Seconds of video content watched this session, weighted by playback speed. This value, not
     * elapsedSeconds, is the one reported.
     */
    var videoPlayerDuration = 0f
    var playbackSpeed = 1f
    private var isFullScreen = false
    private val TAG = "VideoPlayer"

    override fun onCreate(savedInstanceState: Bundle?) {
        //block screenshots and screen recording
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        super.onCreate(savedInstanceState)
        setContentView(ResourceLayouts.video_player)
        initViews()

        stopWatchHandler = Handler(Looper.getMainLooper())
        // A missing extra becomes the text "null" here, because a null in a string template prints
        // as null. So these fields are never empty after onCreate.
        videoId = "${intent.getStringExtra("videoId")}"
        userName = "${intent.getStringExtra("userName")}"
        userMobile = "${intent.getStringExtra("userMobile")}"
        // Both calls return at once. The player is built later from a network callback, so nothing
        // may assume exoPlayer is set once onCreate ends.
        fetchDownloadedVideo()
        setupMediaRouter()
    }

    private fun initViews() {
        waterMarkText = findViewById(ResourceIds.waterMark)
        displayMetrics = DisplayMetrics()
        // Screen size in pixels, read once here. moveWaterMark picks its positions within these
        // bounds.
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        waterMarkHandler = Handler(Looper.getMainLooper())
        waterMarkTextHandler = Handler(Looper.getMainLooper())
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            Log.i(TAG, "playbackState CHANGED: $playbackState")
            super.onPlaybackStateChanged(playbackState)
        }
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Log.i(TAG, "onPlayerStateChanged CHANGED: $playbackState")
            super.onPlayerStateChanged(playWhenReady, playbackState)
        }

        override fun onPlayerError(error: PlaybackException) {
            // A playback error stops the count and reports what was watched so far.
            stopWatchHandler.removeCallbacks(stopWatchRunnable)
            updateVideoUsageInfo()
            super.onPlayerError(error)
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            Log.i(TAG, "onPlaybackParametersChanged CHANGED: ${playbackParameters.speed}")
            // The stopwatch reads this on every tick, so a speed change takes effect from the next
            // second.
            playbackSpeed = playbackParameters.speed
            super.onPlaybackParametersChanged(playbackParameters)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            Log.i(TAG, "onIsPlayingChanged isPlaying $isPlaying ${stopWatchHandler.hasCallbacks(stopWatchRunnable)} ")
            // The stopwatch runs only while the player reports that it is playing, so pauses and
            // buffering add no time.
            if (isPlaying) {
                stopWatchHandler.post(stopWatchRunnable)
            } else {
                stopWatchHandler.removeCallbacks(stopWatchRunnable)
            }
            super.onIsPlayingChanged(isPlaying)
        }
    }

    private val waterMarkTextRunnable = object : Runnable {
        override fun run() {
            // Starting from the text "WaterMark", each run swaps the label between name and
            // mobile. Any other text is left unchanged.
            if (waterMarkText.text == "WaterMark" || waterMarkText.text == userMobile) waterMarkText.text = userName
            else if (waterMarkText.text == userName) waterMarkText.text = userMobile
            waterMarkTextHandler.postDelayed(this, 30000) // 30 seconds
        }
    }

    private val waterMarkRunnable = object : Runnable {
        override fun run() {
            moveWaterMark()
            waterMarkHandler.postDelayed(this, 30000) // 30 seconds
        }
    }

    private val stopWatchRunnable = object : Runnable {
        override fun run() {
            elapsedSeconds += 1
            // Each tick adds the current speed, so 120 ticks at 1.5x add 180 seconds of content.
            videoPlayerDuration += 1 * playbackSpeed
            Log.i(TAG, "duration: $elapsedSeconds -- videoPlayerDuration ${videoPlayerDuration}  ${Date().time}")
            // Reports every 120 ticks. The elapsedSeconds > 0 check skips the first tick, where
            // the count is 0.
            if (elapsedSeconds > 0 && elapsedSeconds % 120 == 0) {
                Log.i(TAG, "duration $elapsedSeconds   videoPlayerDuration ${videoPlayerDuration}, updateVideoUsageInf")
                updateVideoUsageInfo()
            }
            // Schedule to run again after 1 second
            stopWatchHandler.postDelayed(this, 1000)
            // The limit uses wall seconds plus the stored total, not the speed-weighted value. For
            // example, with durationPlayed 290 and totalPlayableDuration 300, playback ends on the
            // tick where elapsedSeconds reaches 10. The repost above is removed again by
            // releasePlayer inside onMaxPlayableTimeReached.
            if (elapsedSeconds + durationPlayed >= totalPlayableDuration) {
                Log.i(TAG, "Greater ${elapsedSeconds + durationPlayed} ${totalPlayableDuration} updateVideoUsageInf")
                updateVideoUsageInfo()
                onMaxPlayableTimeReached()
            }
        }
    }

    /**
     * Pauses, reports, releases the player, then shows the single warning whose button finishes
     * the activity.
     */
    private fun onMaxPlayableTimeReached() {
        exoPlayer?.pause()
        updateVideoUsageInfo()
        releasePlayer()
        showWarningDialog("You have reached the maximum playable time.")
    }

    private fun createPlayer(videoUrl: String) {
        exoPlayer = ExoPlayer.Builder(this).build()

        val mediaItem = MediaItem.fromUri(videoUrl)
        // This method is called from a network callback thread. The player setup and view lookups
        // therefore run as a post to the player's application looper instead.
        val handler = Handler(exoPlayer!!.applicationLooper)
        handler.post {
            exoPlayer!!.apply {
                setMediaItem(mediaItem)

                val playerView = findViewById<StyledPlayerView>(ResourceIds.player_view)
                val fullScreenButton =  findViewById<ImageView>(ResourceIds.exo_fullscreen)
                playerView.setShowNextButton(false)
                playerView.setShowPreviousButton(false)
                playerView.setControllerOnFullScreenModeChangedListener(fullScreenListener)

                playerView.player = exoPlayer
                prepare()
                // Position is in milliseconds, so playback starts 1 ms in.
                seekTo(1)
                playWhenReady = true
                // Once playback actually starts, this listener's onIsPlayingChanged starts the
                // stopwatch.
                addListener(playerListener)
                // If a display is already attached when setup finishes, the player is released at
                // once.
                checkExternalDisplays()
            }
        }
    }

    /**
     * Toggles on its own isFullScreen flag rather than on the callback's argument. Each call
     * switches between immersive landscape and visible portrait, then flips the flag.
     */
    private val fullScreenListener = StyledPlayerControlView.OnFullScreenModeChangedListener {
        if (!isFullScreen) {
            // Enter fullscreen
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
            actionBar?.hide()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            // Exit fullscreen
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            actionBar?.show()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        isFullScreen = !isFullScreen
    }

    private fun releasePlayer() {
        exoPlayer?.release()
        // A released player plays nothing more, so its time stops counting too.
        stopWatchHandler.removeCallbacks(stopWatchRunnable)
    }

    override fun onBackPressed() {
        releasePlayer()
        super.onBackPressed()
    }

    private fun showWarningDialog(message: String) {
        // Only the first warning ever shows. Later messages are dropped, such as a second display
        // detected after the time limit. The dialog cannot be cancelled, so the only way out is
        // Continue, which finishes the activity.
        if (warningShown) return
        warningShown = true
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Warning")
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton("Continue") { _, _ ->
            finish()
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun updateVideoUsageInfo() {
        Log.i(TAG, "updateVideoUsageInf called")
        // Sends the stored total plus this session's speed-weighted seconds, for example 290 +
        // 12.5 = 302.5. Every call sends the full total, not the change since the last report.
        val call = ApiClient.INSTANCE.reportUsage(videoId,durationPlayed + videoPlayerDuration)
        call.enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                try {
                    val jsonParser = JsonParser()
                    // The body is parsed before the status check, so a body that is not JSON
                    // throws and is only logged. A reply other than 200 is ignored.
                    val jsonObject =  jsonParser.parse(response.body()?.string()).asJsonObject
                    if(response.code() == 200){
                        val isAccessible = jsonObject.get("isAccessible").asBoolean
                        if(!isAccessible){
                            // OkHttp calls back off the main thread, so the dialog is shown
                            // through runOnUiThread.
                            runOnUiThread {
                                showWarningDialog("You have reached the maximum playable time.")
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("Error Message: ", "updateVideoUsageInf ${e.message}")
                    e.printStackTrace()
                }
            }
            override fun onFailure(call: Call, e: IOException) {
                // Handle failure
                Log.e(TAG, "updateVideoUsageInfo -- Error:: ${e.message}")
            }
        })
    }

    /**
     * Any route selection, unselection or presentation-display change reruns the display check.
     */
    private val routeCallback: MediaRouter.SimpleCallback = object: MediaRouter.SimpleCallback() {
        override fun onRouteSelected(router: MediaRouter, type: Int, info: MediaRouter.RouteInfo) {
            checkExternalDisplays()
        }

        override fun onRouteUnselected(router: MediaRouter, type: Int, info: MediaRouter.RouteInfo) {
            checkExternalDisplays()
        }

        override fun onRoutePresentationDisplayChanged(router: MediaRouter, info: MediaRouter.RouteInfo) {
            checkExternalDisplays()
        }
    }

    private fun addRouteCallbacks() {
        // The same callback is registered for live video, live audio and user routes, each with
        // unfiltered events.
        mediaRouter.addCallback(
            MediaRouter.ROUTE_TYPE_LIVE_VIDEO,
            routeCallback,
            MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS
        )
        mediaRouter.addCallback(
            MediaRouter.ROUTE_TYPE_LIVE_AUDIO,
            routeCallback,
            MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS
        )
        mediaRouter.addCallback(
            MediaRouter.ROUTE_TYPE_USER,
            routeCallback,
            MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS
        )
    }

    private fun checkExternalDisplays() {
        displayManager = getSystemService(DISPLAY_SERVICE) as DisplayManager
        val displays: Array<Display> = displayManager!!.displays
        // Any count above one, meaning the built-in display plus another, releases the player and
        // warns. This check runs on resume, on route changes and right after player setup.
        if (displays.size > 1) {
            Log.e(TAG, "display MORE THAN ONE FOUND")
            releasePlayer()
            showWarningDialog("Please disconnect the external device, to continue playing")
        }
    }

    private fun fetchDownloadedVideo() {
        val call = ApiClient.INSTANCE.getVideoUrl("downloaded", videoId)
        call.enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // Only a 200 response goes on to fetch usage info; other codes and failures create
                // no player, and a failure says so.
                if (response.code() == 200) {
                    try {
                        val jsonParser = JsonParser()
                        val jsonObject = jsonParser.parse(response.body()?.string()).asJsonObject
                        // A path on the server. It is joined after baseUrl and "/video" further
                        // down, so "/a1" gives "<baseUrl>/video/a1".
                        val videoUrl = jsonObject.get("url")

                        val callVideoInfoCall = ApiClient.INSTANCE.getVideoUsageInfo(videoId)
                        // A blocking call, made on the first call's OkHttp callback thread. Its
                        // failure, or a missing field below, throws into the catch.
                        val infoResponse: Response = callVideoInfoCall.execute()
                        val jsonParse = JsonParser()
                        val jsonObjectInfo = jsonParse.parse(infoResponse.body()?.string()).asJsonObject
                        val infoData = jsonObjectInfo

                        val isAccessible: Boolean = infoData.get("isAccessible").asBoolean
                        // Set before createPlayer, so the stopwatch measures against the server's
                        // limit and prior usage rather than the defaults.
                        totalPlayableDuration = infoData.get("totalPlayableDuration").asInt
                        durationPlayed = infoData.get("durationPlayed").asInt

                        if (isAccessible) {
                            createPlayer("${ApiClient.INSTANCE.baseUrl}/video${videoUrl.asString}")
                        } else {
                            runOnUiThread {
                                onMaxPlayableTimeReached()
                            }
                        }

                    } catch (exe: Exception) {
                        Log.e(TAG, "EXCE: $exe")
                        runOnUiThread { showWarningDialog("Unknown error, check internet connection and retry.") }
                    }
                } else {
                    // Closes the unread response so its connection is freed.
                    response.close()
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread { showWarningDialog("Unknown error, check internet connection and retry.") }
            }
        })
    }

    private fun setupMediaRouter() {
        mediaRouter = applicationContext.getSystemService(MEDIA_ROUTER_SERVICE) as MediaRouter
        addRouteCallbacks()
    }

    override fun onResume() {
        super.onResume()
        checkExternalDisplays()
        // Both run at once and then every 30 seconds. onPause removes them, so each resume leaves
        // only one pending copy of each.
        waterMarkTextHandler.post(waterMarkTextRunnable)
        waterMarkHandler.post(waterMarkRunnable)
    }

    /**
     * Stops all three runnables so nothing ticks while paused, and reports what was played. onResume
     * reposts only the watermark runnables; the stopwatch restarts through onIsPlayingChanged.
     */
    override fun onPause() {
        exoPlayer?.pause()
        waterMarkTextHandler.removeCallbacks(waterMarkTextRunnable)
        waterMarkHandler.removeCallbacks(waterMarkRunnable)
        stopWatchHandler.removeCallbacks(stopWatchRunnable)
        // Reports only when some content time was counted this session.
        if (videoPlayerDuration > 0) updateVideoUsageInfo()
        super.onPause()
    }

    override fun onDestroy() {
        // The router comes from the application context, so the callback would stay registered
        // past this activity unless removed here.
        mediaRouter.removeCallback(routeCallback)
        super.onDestroy()
    }

    fun moveWaterMark() {
        val random = Random()
        // A random point inside the screen, with x in [0, width) and y in [0, height). The
        // duration of 0 below makes the watermark jump there instead of sliding.
        val x = random.nextFloat() * displayMetrics.widthPixels
        val y = random.nextFloat() * displayMetrics.heightPixels

        val animator = Timer()
        // Nothing is scheduled on it: cancelling ends its thread.
        animator.cancel()

        waterMarkText.animate().x(x).y(y).setDuration(0).start()
    }
}
