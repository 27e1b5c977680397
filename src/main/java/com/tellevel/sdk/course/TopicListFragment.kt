package com.tellevel.sdk.course

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.tellevel.sdk.R
import com.tellevel.sdk.attest.SnackbarHelper
import com.tellevel.sdk.data.TopicData
import com.tellevel.sdk.network.ApiClient
import com.tellevel.sdk.ui.LiveCourseAdapter
import com.tellevel.sdk.ui.SpacingItemDecoration
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * A live course's classes. A class's button asks the server for its classroom and opens the
 * meeting address in whichever app handles it.
 */
class TopicListFragment : Fragment() {

    private lateinit var courseId: String
    private lateinit var userMobile: String
    private lateinit var userId: String
    private lateinit var primaryColor: String
    private lateinit var recyclerView: RecyclerView
    private lateinit var statusText: TextView

    private val topics = ArrayList<TopicData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            courseId = "${it.getString("courseId")}"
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
        recyclerView.adapter = LiveCourseAdapter(topics, primaryColor) { position -> joinClass(topics[position].topicId) }
        return root
    }

    override fun onResume() {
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
        ApiClient.INSTANCE.getClassRoomDetails(classRoomId).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                view?.let { SnackbarHelper.showErrorSnackbar(view = it, "Error: ${e.message}") }
            }

            override fun onResponse(call: Call, response: Response) {
                val meetingUrl = try {
                    JsonParser.parseString(response.body()?.string()).asJsonObject.text("meetingUrl")
                } catch (e: Exception) {
                    ""
                }
                activity?.runOnUiThread {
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
