/*
 * Loads a live course's classes into topics for a LiveCourseAdapter. When a row's button is
 * pressed, it looks up that class's classroom by topic id and fires an ACTION_VIEW intent for the
 * returned meetingUrl.
 */
package com.tellevel.sdk.course

import android.content.Intent
import android.net.Uri
import com.google.gson.JsonParser
import com.tellevel.sdk.attest.SnackbarHelper
import com.tellevel.sdk.data.TopicData
import com.tellevel.sdk.network.ApiClient
import com.tellevel.sdk.ui.LiveCourseAdapter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * A live course's classes. A class's button asks the server for its classroom and opens the
 * meeting address in whichever app handles it.
 */
class TopicListFragment : CourseListFragment() {

    private val topics = ArrayList<TopicData>()

    override fun createAdapter() = LiveCourseAdapter(topics, primaryColor) { position -> joinClass(topics[position].topicId) }

    override fun onResume() {
        // Called before super.onResume, so every return to the screen reloads the classes.
        loadClasses()
        super.onResume()
    }

    private fun loadClasses() {
        loadCourseList(
            ApiClient.INSTANCE.getClassesInfo(courseId), "classes", topics, statusText,
            "No classes available", userMobile, userId, { topic ->
                TopicData(topic.text("id"), topic.text("title"), topic.text("teacherName"),
                    topic.text("status"), topic.text("startTime"))
            }
        ) { recyclerView.adapter?.notifyDataSetChanged() }
    }

    private fun joinClass(classRoomId: String) {
        // The topic id is passed as the classroom id to getClassRoomDetails.
        ApiClient.INSTANCE.getClassRoomDetails(classRoomId).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // This runs on the network thread, but SnackbarHelper posts to the view, so the
                // snackbar still appears on the UI thread.
                view?.let { SnackbarHelper.showErrorSnackbar(view = it, "Error: ${e.message}") }
            }

            override fun onResponse(call: Call, response: Response) {
                // Any parse problem yields an empty URL, which the check below treats the same as
                // a failed status.
                val meetingUrl = try {
                    JsonParser.parseString(response.body()?.string()).asJsonObject.text("meetingUrl")
                } catch (e: Exception) {
                    ""
                }
                activity?.runOnUiThread {
                    // A 200 status and a non-empty meetingUrl are both required. A 200 answer
                    // without meetingUrl shows "Error Code 200".
                    if (response.code() == 200 && meetingUrl.isNotEmpty()) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(meetingUrl)))
                    } else {
                        view?.let { SnackbarHelper.showErrorSnackbar(view = it, "Error Code ${response.code()}") }
                    }
                }
            }
        })
    }
}
