/*
 * Loads the course's live streams into a list shown by CourseTopicAdapter. For a tapped row it
 * starts LiveStreamActivity with the user, colour, chat channel and stream id as extras.
 */
package com.tellevel.sdk.course

import android.content.Intent
import com.tellevel.sdk.LiveStreamActivity
import com.tellevel.sdk.data.LiveStreamData
import com.tellevel.sdk.network.ApiClient
import com.tellevel.sdk.ui.CourseTopicAdapter

/**
 * A live course's streams. A tap opens the stream with its chat in LiveStreamActivity.
 */
class LiveStreamListFragment : CourseListFragment() {

    private val streams = ArrayList<LiveStreamData>()

    override fun createAdapter() = CourseTopicAdapter(streams) { position -> openStream(streams[position]) }

    override fun onResume() {
        // Loading in onResume refreshes the list each time the screen comes back into view, for
        // example after LiveStreamActivity finishes.
        loadStreams()
        super.onResume()
    }

    private fun loadStreams() {
        // duration is read with asInt, so a stream with a missing or non-numeric duration makes
        // the whole load fail.
        loadCourseList(
            ApiClient.INSTANCE.getLiveStreamByCourse(courseId), "liveStreams", streams, statusText,
            "No live streams available", userMobile, userId, { stream ->
                LiveStreamData(stream.get("duration").asInt, stream.text("id"), stream.text("title"),
                    stream.text("status"), stream.text("chatChannelId"))
            }
        ) { recyclerView.adapter?.notifyDataSetChanged() }
    }

    private fun openStream(stream: LiveStreamData) {
        val intent = Intent(activity, LiveStreamActivity::class.java)
        intent.putExtra("primaryColor", primaryColor)
        intent.putExtra("name", userName)
        intent.putExtra("phoneNumber", userMobile)
        intent.putExtra("chatChannelId", stream.chatChannelId)
        intent.putExtra("liveStreamId", stream.streamId)
        intent.putExtra("userId", userId)
        startActivity(intent)
    }
}
