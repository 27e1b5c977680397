package com.tellevel.sdk.course

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellevel.sdk.LiveStreamActivity
import com.tellevel.sdk.R
import com.tellevel.sdk.data.LiveStreamData
import com.tellevel.sdk.network.ApiClient
import com.tellevel.sdk.ui.CourseTopicAdapter
import com.tellevel.sdk.ui.SpacingItemDecoration

/**
 * A live course's streams. A tap opens the stream with its chat in LiveStreamActivity.
 */
class LiveStreamListFragment : Fragment() {

    private lateinit var courseId: String
    private lateinit var userName: String
    private lateinit var userMobile: String
    private lateinit var userId: String
    private lateinit var primaryColor: String
    private lateinit var recyclerView: RecyclerView
    private lateinit var statusText: TextView

    private val streams = ArrayList<LiveStreamData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            courseId = "${it.getString("courseId")}"
            userName = "${it.getString("userName")}"
            userMobile = "${it.getString("userMobile")}"
            userId = "${it.getString("userId")}"
            primaryColor = "${it.getString("primaryColor")}"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_list, container, false)
        statusText = root.findViewById(R.id.listStatusText)
        recyclerView = root.findViewById(R.id.listRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(SpacingItemDecoration(24))
        recyclerView.adapter = CourseTopicAdapter(streams) { position -> openStream(streams[position]) }
        return root
    }

    override fun onResume() {
        loadStreams()
        super.onResume()
    }

    private fun loadStreams() {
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
