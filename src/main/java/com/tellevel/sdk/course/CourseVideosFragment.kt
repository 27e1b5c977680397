/*
 * Fetches a course's videos grouped by chapter from the API on every resume, parses the JSON into
 * VideoData and ChapterVideosData, and shows them as a flat RecyclerView or an ExpandableListView.
 * Three lists are shared. chapters holds every parsed chapter, videos feeds the flat adapter and
 * expandableChapters feeds the chapter adapter. These lists are handed to the adapters once in
 * onCreateView and never reassigned, so each load and onPause clears and refills them in place and
 * then notifies. Taps reach inner listener objects, which start VideoPlayer or queue a
 * DownloadManager download. courseId and the user fields are lateinit, so onCreate must find
 * arguments before any load.
 */
package com.tellevel.sdk.course

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.tellevel.sdk.R
import com.tellevel.sdk.attest.NetworkReporter
import com.tellevel.sdk.attest.SnackbarHelper
import com.tellevel.sdk.data.ChapterVideosData
import com.tellevel.sdk.data.VideoData
import com.tellevel.sdk.network.ApiClient
import com.tellevel.sdk.player.VideoPlayer
import com.tellevel.sdk.ui.ChapterAdapter
import com.tellevel.sdk.ui.SpacingItemDecoration
import com.tellevel.sdk.ui.VideoChapterAdapter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class CourseVideosFragment : Fragment() {

    /**
     * Set only inside the arguments block of onCreate. With no arguments they stay unset, and the
     * first read (for example courseId in loadVideos) throws UninitializedPropertyAccessException.
     */
    private lateinit var courseId: String
    private lateinit var userName: String
    private lateinit var userMobile: String
    private lateinit var userId: String
    private lateinit var recyclerView: RecyclerView
    lateinit var statusText: TextView

    // for chapters
    lateinit var expandableListView: ExpandableListView
    lateinit var expandableListAdapter: BaseExpandableListAdapter

    /**
     * Filled only in the flat case: exactly one chapter titled "Default Chapter".
     * VideoItemClickListener indexes into this list by adapter position.
     */
    private var videos = ArrayList<VideoData>()
    /**
     * Holds every chapter from the last successful parse. Its size and first title decide which
     * view is shown and whether the empty message appears.
     */
    private var chapters = ArrayList<ChapterVideosData>()
    /**
     * Gets all of chapters whenever the flat case does not apply, including the case of several
     * chapters or a single chapter with another title.
     */
    private var expandableChapters = ArrayList<ChapterVideosData>();

    /**
     * Created once per fragment. Because they are inner classes, they read the fragment's current
     * fields at tap time.
     */
    private val playVideoListener = PlayVideoListener()
    private val downloadVideoListener = DownloadVideoListener()

    private val videoItemClickListener = VideoItemClickListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The string template turns a missing key into the text "null", so these lateinit
            // fields are never assigned a null.
            courseId = "${it.getString("courseId")}"
            val courseTitle = "${it.getString("courseTitle")}"
            userName = "${it.getString("userName")}"
            userMobile = "${it.getString("userMobile")}"
            val categoryId = "${it.getString("categoryId")}"
            val category = "${it.getString("category")}"
            val description = "${it.getString("description")}"
            val teacherName = "${it.getString("teacherName")}"
            val type = "${it.getString("type")}"
            val image = "${it.getString("courseImage")}"
            val primaryColor = "${it.getString("primaryColor")}"
            userId = "${it.getString("userId")}"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.course_videos_fragment, container, false)
        val spacingInPixels = 24
        val itemDecoration = SpacingItemDecoration(spacingInPixels)


        recyclerView = root.findViewById(R.id.courseVideosRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.layoutManager
        // The adapter is bound once to the videos list. Later loads only mutate that list and call
        // notifyDataSetChanged.
        recyclerView.adapter = ChapterAdapter(videos, videoItemClickListener)

        statusText = root.findViewById(R.id.videoListStatusText)

        //for chapters
        expandableListView = root.findViewById(R.id.expandable_videos_list_view)

        // If activity is null the metrics stay zero. Otherwise, on a 1080-pixel-wide screen, the
        // group indicator spans 960 to 1030 pixels.
        val displayMetrics = DisplayMetrics().also {
            activity?.windowManager?.defaultDisplay?.getMetrics(it)
        }

        val width = displayMetrics.widthPixels
        expandableListView.setIndicatorBoundsRelative(width - 120, width - 50)
        expandableListView.setChildDivider(resources.getDrawable(R.color.green2))

        // Receives this fragment and both listeners. Chapter rows call back into PlayVideoListener
        // and DownloadVideoListener with a video id and a second string.
        expandableListAdapter = VideoChapterAdapter(this, expandableChapters, playVideoListener, downloadVideoListener)
        expandableListView.setAdapter(expandableListAdapter)

        return root
    }

    /**
     * Reloads on every resume, because onPause empties all three lists.
     */
    override fun onResume() {
        loadVideos()
        super.onResume()
    }

    /**
     * Shows the loading text, then fetches asynchronously. OkHttp calls back on its own worker
     * thread, so every view change is posted through runOnUiThread.
     */
    fun loadVideos(){
        statusText.text = "Loading..."
        statusText.visibility = View.VISIBLE
        // Taken while attached, so a pinning failure reported after the user has left still has it.
        val reportContext = requireContext().applicationContext
        ApiClient.INSTANCE.getChapterwiseVideos(courseId).enqueue(object: Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A pinning failure is recognised only by its message text. In that case it is
                // reported using the application context captured above.
                if (e.message?.contains("Certificate pinning failure") == true){
                    NetworkReporter.instance.sendSubmission(reportContext, userMobile, userId)
                }
                // Skipped entirely if the fragment has no activity by now. The lists are untouched
                // here, so any earlier data stays on screen.
                activity?.runOnUiThread {
                    // Update the UI to reflect the empty chapters list
                    if (chapters.isEmpty()) {
                        statusText.text = "No videos available"
                    } else {
                        statusText.visibility = View.GONE
                    }
                }
                // The snackbar needs both an attached fragment and a live view. Otherwise the
                // error is not shown.
                if (isAdded){
                    // Shows a single line about the error.
                    view?.let {
                        // A message naming the API host maps to a connectivity hint. Any other
                        // message is shown raw, and a null message becomes the text "null" through
                        // toString.
                        val errorMessage = when {
                            e.message?.contains("Certificate pinning failure") == true -> "SSL Pinning Error"
                            e.message?.contains("api2.service-host.example") == true -> "Unknown error, check internet connection and retry."
                            else -> e.message.toString()
                        }
                        SnackbarHelper.showErrorSnackbar(view = it, "Error: $errorMessage")
                    }
                }
            }

            // The body is read (and closed) on the worker; the rest runs on the UI thread, where the
            // adapters read the lists. Only 200 is parsed. A missing or null JSON field makes the
            // accessor throw, and the catch below shows the lists as it leaves them.
            override fun onResponse(call: Call, response: Response) {
                val text = response.body()?.string()
                activity?.runOnUiThread { try {
                    // Any status other than 200 leaves the lists unchanged and goes to the else
                    // branch.
                    if ((response.code()) == 200){
                        val jsonObject = JsonParser().parse(text).asJsonObject
                        // If this lookup fails, the catch runs before the clears below, so the
                        // previous lists survive. A failure inside the loop runs after the clears,
                        // leaving only the chapters completed so far.
                        val arrayObject = jsonObject.get("chapterVideos").asJsonArray
                        videos.clear()
                        chapters.clear()
                        expandableChapters.clear()
                        for (chapterItem in arrayObject){
                            val chapterObject = chapterItem.asJsonObject
                            val chapterId = chapterObject.get("chapterId").asString
                            val chapterTitle = chapterObject.get("chapterTitle").asString
                            val videosArray = chapterObject.get("videos").asJsonArray
                            // A video is appended only after all of its fields are read, so a bad
                            // field drops that video and stops the whole parse.
                            val chapterVideos = ArrayList<VideoData>();
                            for (videoItem in videosArray){
                                val videoObject = videoItem.asJsonObject
                                val isVideoSample = videoObject.get("isSample").asBoolean
                                val zipUrl = videoObject.get("zipURL").asString
                                val description = videoObject.get("description").asString
                                val videoId = videoObject.get("id").asString
                                val videoTitle = videoObject.get("title").asString
                                val m3u8Url = videoObject.get("m3u8URL").asString
                                val thumbUrl = videoObject.get("thumbnailUrl").asString
                                val isAccessible = videoObject.get("isAccessible").asBoolean
                                val videoDurationInt = videoObject.get("videoDurationInt").asInt
                                val totalPlayableDuration = videoObject.get("totalPlayableDuration").asInt
                                val durationPlayed = videoObject.get("durationPlayed").asInt
                                val orderNumber = videoObject.get("orderNumber").asInt
                                val offlineUrl = videoObject.get("offlineUrl").asString
                                val offlineKey = videoObject.get("offlineKey").asString

                                // Arguments are positional. isAccessible is read earlier but
                                // passed after orderNumber, so this order must match VideoData's
                                // constructor.
                                chapterVideos.add(VideoData(isVideoSample, zipUrl, description, videoId, videoTitle, m3u8Url, thumbUrl,
                                    videoDurationInt, totalPlayableDuration, durationPlayed, orderNumber, isAccessible, offlineUrl, offlineKey))
                            }
                            chapters.add(ChapterVideosData(chapterId, chapterTitle, chapterVideos))
                        }
                        // Example: one chapter titled "Intro" goes to the expandable list. Zero
                        // chapters also take the else branch and show an empty expandable list
                        // plus "No videos available".
                        if (chapters.size == 1 && chapters[0].chapterTitle == "Default Chapter") {
                            videos.addAll(chapters[0].videos)
                        }
                        else {
                            expandableChapters.addAll(chapters)
                        }

                        // This code is already on the UI thread, where runOnUiThread runs its
                        // block immediately rather than posting it.
                        activity?.runOnUiThread {
                            // Check the number of chapters and display accordingly
                            if (chapters.size == 1 && chapters[0].chapterTitle == "Default Chapter") {
                                // Display as a flat list
                                expandableListView.visibility = View.GONE
                                recyclerView.visibility = View.VISIBLE
                                recyclerView.adapter?.notifyDataSetChanged()

                            } else {
                                // Display as an expandable list
                                recyclerView.visibility = View.GONE
                                expandableListView.visibility = View.VISIBLE
                                expandableListAdapter.notifyDataSetChanged()
                            }

                            // Checked after the view choice, so an empty response leaves the
                            // status text visible with this message.
                            if (chapters.isEmpty()) {
                                statusText.text = "No videos available"
                            } else {
                                statusText.visibility = View.GONE
                            }
                        }
                    } else {
                        // Fixed code for a non-200 reply. The status text then reflects whatever
                        // the lists held from an earlier load.
                        view?.let { SnackbarHelper.showErrorSnackbar(it, "Error Code VLF01") }
                        activity?.runOnUiThread {
                            // Update the UI to reflect the empty chapters list
                            if (chapters.isEmpty()) {
                                statusText.text = "No videos available"
                            } else {
                                statusText.visibility = View.GONE
                            }
                        }
                    }
                } catch (e: Exception){
                    // Parse errors end here: the lists, maybe emptied, are shown as they are.
                    Log.e("Error Message: ", "videoListFrg ${e.message}")
                    // Both adapters are notified because the clears may already have run,
                    // whichever view is visible.
                    recyclerView.adapter?.notifyDataSetChanged()
                    expandableListAdapter.notifyDataSetChanged()
                    statusText.text = "No videos available"
                } }
            }

        })
    }

    /**
     * Implements (Int) -> Unit so it can be passed as the flat adapter's click callback. Taps on
     * inaccessible videos do nothing. Unlike PlayVideoListener, it sends neither courseId nor
     * offlineKey.
     */
    private inner class VideoItemClickListener: Function1<Int, Unit> {

        override fun invoke(position: Int) {
            playItem(position)
        }

        private fun playItem(position: Int) {
            if (videos[position].isAccessible) {
                val intent = Intent(activity, VideoPlayer::class.java)
                // If VideoPlayer is already in the task, the activities above it are cleared
                // instead of another copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("videoId", videos[position].videoId)
                intent.putExtra("userName", userName)
                intent.putExtra("userMobile", userMobile)
                activity?.startActivity(intent)
            }
        }

    }

    /**
     * Chapter-list play callback taking a video id and an offline key, both forwarded to
     * VideoPlayer along with courseId and the user fields.
     */
    private inner class PlayVideoListener: Function2<String, String, Unit> {

        override fun invoke(videoId: String, offlineKey: String) {
            playVideo(videoId, offlineKey)
        }

        private fun playVideo(videoId: String, offlineKey: String) {
            val intent = Intent(activity, VideoPlayer::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("videoId", videoId)
            intent.putExtra("courseId", courseId)
            intent.putExtra("offlineKey", offlineKey)
            intent.putExtra("userName", userName)
            intent.putExtra("userMobile", userMobile)

            // Empties the lists before the player opens. The chapter list goes blank at once, and
            // the next onResume refetches.
            videos.clear()
            chapters.clear()
            expandableChapters.clear()
            activity?.runOnUiThread {
                refreshVideoAdapter()
            }

            activity?.startActivity(intent)
        }

        /**
         * Only the chapter adapter is notified here; the flat list's adapter is not.
         */
        private fun refreshVideoAdapter(){
            expandableListAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Forwards to the fragment's downloadVideo with the fragment's context as it is at tap time.
     */
    private inner class DownloadVideoListener: Function2<String, String, Unit> {

        override fun invoke(videoId: String, url: String) {
            downloadVideo(videoId, url)
        }

        private fun downloadVideo(videoId: String, url: String) {
            downloadVideo(context, videoId, url)
        }

    }

    /**
     * Saves to the public Downloads folder named after the id. For example, id "abc" becomes
     * abc.mp4. The download may use Wi-Fi or mobile data, and the notification stays through
     * completion. The URL is parsed as given.
     */
    private fun downloadVideo(context: Context?, videoId: String, url: String) {
        val downloadUri: Uri = Uri.parse(url)

        val renameTo = "$videoId.mp4"
        val request: DownloadManager.Request = DownloadManager.Request(downloadUri).apply {
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                .setTitle(renameTo)
                .setDescription("Downloading...")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, renameTo)
        }

        val dm: DownloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        dm.enqueue(request)
    }

    /**
     * Clearing and notifying here pairs with the reload in onResume, so each return to the
     * foreground shows freshly fetched data. recyclerView is set in onCreateView, which runs
     * before any pause.
     */
    override fun onPause() {
        // Clear any data associated with this fragment
        videos.clear()
        chapters.clear()
        expandableChapters.clear()
        recyclerView.adapter?.notifyDataSetChanged()
        expandableListAdapter.notifyDataSetChanged()
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

}
