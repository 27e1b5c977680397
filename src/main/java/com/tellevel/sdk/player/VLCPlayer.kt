/*
 * Plays a video through native functions inside an Activity, while a watermark text jumps to a
 * random screen spot and switches between the user's name and mobile every second. onCreate loads
 * the native libraries, marks the window secure, and wires a MediaController to the native play,
 * pause and seek calls. It creates the native player once read-external-storage permission is
 * held, either at once or from the permission result. onStart attaches the video surface to an
 * AWindow and keeps its size in step with layout changes, and when the surfaces exist, playback
 * starts through the same control object the controller uses. onResume starts two main-thread
 * tickers and shows a dialog that closes the activity when more than one display is present;
 * onPause stops the tickers, and onStop stops playback if it started and detaches the views.
 */
package com.tellevel.sdk.player

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.MediaController
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.tellevel.sdk.R

import java.util.Random
import java.util.Timer

import org.videolan.libvlc.AWindow
import org.videolan.libvlc.IVLCVout

/**
 * Implementing IVLCVout.Callback lets the AWindow created in onCreate report when its surfaces are
 * created and destroyed.
 */
class VLCPlayer : Activity(), IVLCVout.Callback {

    /**
     * Set by the control's start() from nativeIsPlaying and cleared in onSurfacesDestroyed; onStop
     * calls nativeStop only while it is true.
     */
    private var mediaStarted = false
    private var window: AWindow? = null
    private var videoSurface: SurfaceView? = null
    private var mediaController: MediaController? = null
    private var layoutChangeListener: View.OnLayoutChangeListener? = null


    /**
     * These are assigned by initWaterMark, so they must be set before the tickers run or before
     * onPause or onResume touch the handlers; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var waterMarkText: TextView
    lateinit var waterMarkHandler: Handler
    lateinit var waterMarkTextHandler: Handler

    /**
     * Holds the display size read once in initWaterMark, and this size bounds the random watermark
     * positions.
     */
    lateinit var displaymetrics: DisplayMetrics

    private lateinit var displayManager: DisplayManager

    /**
     * Matches the permission result in onRequestPermissionsResult to the request made in
     * requestStoragePermission.
     */
    private val STORAGE_REQUEST_CODE = 200

    /**
     * Filled from intent extras in onCreate; a missing extra becomes the text "null" through
     * toString.
     */
    private var userName: String = ""
    private var userMobile: String = ""
    /** TAG used for logging. */
    private val TAG = "MainActivity"

    private external fun helloWorld(): String

    /**
     * All these calls act on one native player, and they can only resolve after
     * loadNativeLibraries has loaded the libraries.
     */
    private external fun nativeCreate(): Boolean
    private external fun nativeStop()
    private external fun nativeDestroy()
    private external fun nativePlay()
    private external fun nativePause()
    private external fun nativeIsPlaying(): Boolean
    private external fun nativeGetCurrentPosition(): Int
    private external fun nativeSetPosition(position: Int)
    private external fun nativeHasMediaPlayer(): Boolean
    private external fun nativeGetDuration(): Int

    /**
     * Must run after setContentView, because findViewById looks up the watermark in the inflated
     * layout.
     */
    private fun initWaterMark() {
        waterMarkText = findViewById(R.id.waterMark)
        displaymetrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(displaymetrics)
        waterMarkHandler = Handler(Looper.getMainLooper())
        waterMarkTextHandler = Handler(Looper.getMainLooper())
    }

    fun moveWaterMark(){
        val random = Random()

        // nextFloat lies in [0, 1), so the view's top-left corner lands in [0, width) by [0,
        // height); for example, 0.5 on a 1080-pixel-wide screen gives x = 540.
        val positionX = random.nextFloat() * displaymetrics.widthPixels
        val positionY = random.nextFloat() * displaymetrics.heightPixels

        val timer = Timer()
        // Nothing is scheduled on it: cancelling ends its thread.
        timer.cancel()

        waterMarkText.apply {
            // With a duration of 0, the view jumps to the new spot rather than sliding.
            animate()
                .x(positionX)
                .y(positionY)
                .setDuration(0)
                .start()

        }
    }

    fun hasStoragePermission(): Boolean {
        val checkPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // Only an explicit grant counts; a denied result returns false.
        if (checkPermission == PackageManager.PERMISSION_GRANTED) return true
        return false
    }

    fun requestStoragePermission() {
        ActivityCompat.requestPermissions(
            this, arrayOf<String>(
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            STORAGE_REQUEST_CODE
        )
    }

    fun initPlayer() {
        // A failed native create closes the activity, so no playback is attempted.
        if (!nativeCreate()) {
            finish()
        }
    }

    fun getUserName(): String {
        return userName
    }

    fun getUserMobile(): String {
        return userMobile
    }

    /**
     * Cycles the text: "WaterMark" or the mobile becomes the name, and the name becomes the
     * mobile. Any other text is left as it is, and when name and mobile are equal the text stays
     * on that value.
     */
    private val waterMarkTicker = object : Runnable {
        override fun run() {

            if (waterMarkText.text == "WaterMark" || waterMarkText.text == userMobile) {
                waterMarkText.text = userName
            } else if (waterMarkText.text == userName) {
                waterMarkText.text = userMobile
            }

            // Reposts itself every 1000 ms on the main looper until onPause removes it.
            waterMarkTextHandler.postDelayed(this, 1000)
        }
    }

    private val waterMarkMover = object : Runnable {

        override fun run() {

            moveWaterMark()
            // Like the ticker, it loops every second until onPause calls removeCallbacks.
            waterMarkHandler.postDelayed(this, 1000)
        }
    }

    private fun showDisplayWarning() {

        // The dialog is built only when a second display is present, and only its Close button
        // ends the activity.
        if (hasExternalDisplay()) {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setMessage("External display connected")
                .setPositiveButton(
                    "Close"
                ) { dialog, which -> finish() }

            val dialog = alertDialog.create()
            dialog.show()
        }
    }

    private fun hasExternalDisplay(): Boolean {
        // Also stores the service in displayManager. The list includes the built-in display, so a
        // size of 1 means there is no extra screen.
        displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val presentationDisplays = displayManager.displays
        presentationDisplays?.forEach {
            Log.i(TAG, "display $it -- $it")
        }
        Log.e(TAG, "display MORE THAN ONE FOUND presentationDisplays ${presentationDisplays?.size}")
        if (presentationDisplays != null && presentationDisplays.size > 1) {
            Log.e(TAG, "display MORE THAN ONE FOUND")
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        getActionBar()?.setDisplayHomeAsUpEnabled(true)
        super.onCreate(savedInstanceState)

        // The return keeps onCreate from reaching setContentView and the native calls when the
        // libraries cannot be loaded.
        if (!loadNativeLibraries(this)) {
            finish()
            return
        }
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.player_1_1)
        // Example of a call to a native method
        val stringFromJNI = helloWorld()
        if (stringFromJNI != null) {
            Log.i("onCreate helloWorld() -> ", stringFromJNI)
        }
        val courseGuid = intent.getStringExtra("courseId").toString()
        val videoGuid = intent.getStringExtra("videoId").toString()
        val offlineKey = intent.getStringExtra("offlineKey").toString()

        // For example, videoId "abc" gives the public Download directory path followed by
        // "/abc.mp4".
        val path = android.os.Environment.getExternalStoragePublicDirectory(
            android.os.Environment.DIRECTORY_DOWNLOADS
        ).toString() + "/" + videoGuid + ".mp4"

        // Registering this activity as the callback is what makes onSurfacesCreated start playback
        // once the views attach in onStart.
        window = AWindow(null)
        window?.addCallback(this)
        videoSurface = findViewById(R.id.video_surface)

        mediaController = MediaController(this)
        mediaController?.let {
            it.setMediaPlayer(mediaPlayerControl)
            it.setAnchorView(videoSurface)
        }
        videoSurface?.setOnClickListener {
            run {
                // A tap keeps the controller visible for 10000 ms.
                mediaController?.show(10000)
            }

        }
        println("Permission Granted checkPermission ${hasStoragePermission()}")
        // Without permission, the player is created later in onRequestPermissionsResult, if the
        // user grants it.
        if (hasStoragePermission()) {
            initPlayer()
        } else {
            println("Permission Not Granted")
            requestStoragePermission()
        }
        // These are read before onResume posts the ticker, so its first run compares against the
        // real name and mobile.
        userName = intent.getStringExtra("userName").toString()
        userMobile = intent.getStringExtra("userMobile").toString()
        initWaterMark()
        setTimerHandler(Handler(Looper.getMainLooper()))
    }

    fun setTimerHandler(handler: Handler) {

    }

    /**
     * The surfaces exist, so playback of the created player starts as the controller's start does.
     */
    override fun onSurfacesCreated(vlcVout: IVLCVout?) {
        mediaPlayerControl.start()
    }

    override fun onSurfacesDestroyed(vlcVout: IVLCVout?) {
        // Clearing the flag means onStop skips nativeStop once the surfaces are gone.
        mediaStarted = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the native player after the activity's own teardown.
        nativeDestroy()
    }

    override fun onPause() {

        // Removing both runnables ends their self-rescheduling loops; onResume posts them again.
        waterMarkTextHandler.removeCallbacks(waterMarkTicker)
        waterMarkHandler.removeCallbacks(waterMarkMover)
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Empty arrays mean the request was cancelled.
        if (requestCode == STORAGE_REQUEST_CODE && permissions.isNotEmpty() && permissions.get(0) == Manifest.permission.READ_EXTERNAL_STORAGE) {
            // grantResults[0] is the result for permissions[0], which was just checked to be the
            // storage permission.
            val permissionGranted = grantResults[0]
            if (permissionGranted == PackageManager.PERMISSION_GRANTED) initPlayer()

        }
        println("onRequestPermissionsResult $requestCode")
    }

    override fun onResume() {
        super.onResume()
        hasExternalDisplay()
        waterMarkTextHandler.post(waterMarkTicker)
        waterMarkHandler.post(waterMarkMover)

        showDisplayWarning()
    }

    override fun onStart() {
        super.onStart()
        // The video view must be set before attachViews, because attaching uses the view given
        // here.
        window?.setVideoView(videoSurface)
        window?.attachViews()

        // onStop nulls the listener, so each onStart builds a fresh one and registers it exactly
        // once.
        if (layoutChangeListener == null) {
            layoutChangeListener =
                View.OnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                    if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                        // For example, left 0, right 1080, top 0 and bottom 607 give a window size
                        // of 1080x607.
                        window?.setWindowSize(right - left, bottom - top)
                    }
                }
        }

        videoSurface?.addOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onStop() {
        super.onStop()

        layoutChangeListener?.let {
            videoSurface?.removeOnLayoutChangeListener(it)
            layoutChangeListener = null
        }

        if (mediaStarted) {
            nativeStop()
        }
        window?.detachViews()
    }

    /**
     * The value -1 means not yet tried and 1 means loaded; any other value makes
     * loadNativeLibraries return false.
     */
    private var nativeLoadState: Int = -1
    /**
     * @return true if everything is fine to start using native methods
     */
    @Synchronized
    fun loadNativeLibraries(context: Context?): Boolean {
        // Synchronized so concurrent callers don't load twice. If System.loadLibrary throws, the
        // state stays at -1 and the error propagates.
        return when (nativeLoadState) {
            1 -> true
            -1 -> {
                System.loadLibrary("c++_shared")
                System.loadLibrary("vlc")
                System.loadLibrary("vlcjni")
                System.loadLibrary("grepvlc")
                nativeLoadState = 1
                true
            }
            else -> false
        }
    }

    /**
     * This one object serves both the MediaController buttons and onSurfacesCreated, so both paths
     * start playback the same way.
     */
    private val mediaPlayerControl: MediaController.MediaPlayerControl =
        object : MediaController.MediaPlayerControl {
            override fun start() {
                // Without a native player, play is skipped, but mediaStarted is still refreshed
                // from nativeIsPlaying.
                if (nativeHasMediaPlayer())
                    nativePlay()
                // Recorded so that onStop stops the player.
                mediaStarted = nativeIsPlaying()
            }

            override fun pause() {
                nativePause()
            }

            override fun getDuration(): Int {
                return nativeGetDuration()
            }

            override fun getCurrentPosition(): Int {
                return nativeGetCurrentPosition()
            }

            override fun seekTo(position: Int) {
                nativeSetPosition(position)
            }

            override fun isPlaying(): Boolean {
                return nativeIsPlaying()
            }

            // Reporting 0 means the controller's progress bar shows no buffered part.
            override fun getBufferPercentage(): Int {
                return 0
            }

            // Returning true for the pause and seek checks makes the controller enable its pause
            // and seek buttons.
            override fun canPause(): Boolean {
                return true
            }

            override fun canSeekBackward(): Boolean {
                return true
            }

            override fun canSeekForward(): Boolean {
                return true
            }

            // Returns 0, so no audio session id is given to the controller.
            override fun getAudioSessionId(): Int {
                return 0
            }
        }

}
