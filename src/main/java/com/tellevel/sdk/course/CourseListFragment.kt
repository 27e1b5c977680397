/*
 * Shared plumbing for the course list screens. The abstract fragment reads user and course strings
 * from its arguments in onCreate. onCreateView then builds a status text and a RecyclerView and
 * asks the subclass for the adapter. loadCourseList, an extension on any Fragment, enqueues a
 * server call and parses one JSON array on the network thread. On the UI thread it moves the
 * results into the caller's list, calls onLoaded to refresh the adapter, and lets showStatus
 * settle the status text. JsonObject.text gives the parsers a null-tolerant field read.
 */
package com.tellevel.sdk.course

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tellevel.sdk.R
import com.tellevel.sdk.attest.NetworkReporter
import com.tellevel.sdk.attest.SnackbarHelper
import com.tellevel.sdk.ui.SpacingItemDecoration
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * A list screen of the courses: the arguments the lists read, and a status text above a
 * RecyclerView whose adapter the screen gives.
 */
abstract class CourseListFragment : Fragment() {

    protected lateinit var userName: String
    protected lateinit var userMobile: String
    protected lateinit var userId: String
    protected lateinit var courseId: String
    protected lateinit var primaryColor: String
    protected lateinit var recyclerView: RecyclerView
    protected lateinit var statusText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The string templates turn a missing argument into the text "null". With no arguments
            // bundle at all, this block is skipped, and a later read of any of these properties
            // throws UninitializedPropertyAccessException.
            userName = "${it.getString("userName")}"
            userMobile = "${it.getString("userMobile")}"
            userId = "${it.getString("userId")}"
            courseId = "${it.getString("courseId")}"
            primaryColor = "${it.getString("primaryColor")}"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_list, container, false)
        statusText = root.findViewById(R.id.listStatusText)
        recyclerView = root.findViewById(R.id.listRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(SpacingItemDecoration(24))
        // createAdapter is called here, after onCreate, so subclasses may build their adapters
        // from the argument fields such as primaryColor.
        recyclerView.adapter = createAdapter()
        return root
    }

    protected abstract fun createAdapter(): RecyclerView.Adapter<*>
}

/** The named field as text; an absent or null field is an empty string. */
internal fun JsonObject.text(name: String): String {
    val value = get(name)
    // A JSON number or boolean comes back as its text form, so 5 becomes "5". A JSON object field
    // makes asString throw.
    return if (value == null || value.isJsonNull) "" else value.asString
}

/**
 * Loads the JSON array arrayName of the course server's answer into items, then calls onLoaded,
 * all on the UI thread. statusText shows "Loading...", then emptyText for an empty list or an
 * error, and hides once there are items. A network failure shows the error snackbar, and a
 * certificate pinning failure is reported through NetworkReporter.
 */
internal fun <T> Fragment.loadCourseList(
    call: Call, arrayName: String, items: ArrayList<T>, statusText: TextView, emptyText: String,
    userMobile: String, userId: String, parse: (JsonObject) -> T, onLoaded: () -> Unit
) {
    // Set before enqueue, on the calling thread, so this function must be called on the UI thread.
    statusText.text = "Loading..."
    statusText.visibility = View.VISIBLE
    call.enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // A pinning failure is recognised only by this text in the exception message, which is
            // how OkHttp's certificate pinner words it.
            val pinningFailure = e.message?.contains("Certificate pinning failure") == true
            if (pinningFailure) {
                // The report is sent from the network thread, before the UI work, using the
                // application context rather than the activity.
                activity?.let { NetworkReporter.instance.sendSubmission(it.applicationContext, userMobile, userId) }
            }
            activity?.runOnUiThread {
                // On failure items keep whatever they held. An earlier successful load therefore
                // stays on screen, and the empty text appears only if nothing was loaded before.
                showStatus(items, statusText, emptyText)
                val errorMessage = if (pinningFailure) "SSL Pinning Error" else e.message.toString()
                view?.let { SnackbarHelper.showErrorSnackbar(view = it, "Error: $errorMessage") }
            }
        }

        override fun onResponse(call: Call, response: Response) {
            // Parsing happens here on the network thread. loaded is null for a non-200 status or
            // any exception, including a missing arrayName field or a parse callback that throws,
            // so one bad element discards the whole list.
            val loaded = try {
                if (response.code() == 200) {
                    JsonParser.parseString(response.body()?.string()).asJsonObject
                        .get(arrayName).asJsonArray.map { parse(it.asJsonObject) }
                } else null
            } catch (e: Exception) {
                Log.e("Error Message: ", "$arrayName ${e.message}")
                null
            }
            activity?.runOnUiThread {
                if (loaded == null) {
                    view?.let { SnackbarHelper.showErrorSnackbar(view = it, "Error Code ${response.code()}") }
                } else {
                    // The shared list changes only on the UI thread after parsing has finished, so
                    // the adapter never sees a half-filled list.
                    items.clear()
                    items.addAll(loaded)
                    onLoaded()
                }
                showStatus(items, statusText, emptyText)
            }
        }
    })
}

/**
 * This never makes the text visible again; loadCourseList does that before each call. With 0 items
 * the text becomes emptyText and stays visible; with 3 items it is hidden.
 */
private fun showStatus(items: List<*>, statusText: TextView, emptyText: String) {
    if (items.isEmpty()) {
        statusText.text = emptyText
    } else {
        statusText.visibility = View.GONE
    }
}
