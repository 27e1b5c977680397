/*
 * Lists enrolled courses and handles the two actions the adapter reports. A row tap copies the
 * course's fields, plus the user and colour arguments, into a new CourseDetailFragment. That
 * fragment replaces fragmentContainer with a back-stack entry. The activate action opens a dialog
 * whose buttons call activateCourse or resendActivationCode. Both answers go through
 * MessageCallback, which reads the message field and switches to the UI thread before acting.
 */
package com.tellevel.sdk.course

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.gson.JsonParser
import com.tellevel.sdk.R
import com.tellevel.sdk.attest.SnackbarHelper
import com.tellevel.sdk.data.EnrolledCourse
import com.tellevel.sdk.network.ApiClient
import com.tellevel.sdk.ui.EnrolledCoursesAdapter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * The user's enrolled courses. A tap opens the course's detail; the activate button of a course
 * not yet activated asks for its activation code.
 */
class EnrolledCourseFragment : CourseListFragment() {

    /**
     * Read in onCreate after the base class has read primaryColor and the other arguments. A
     * missing value becomes the text "null".
     */
    private lateinit var secondaryColor: String

    /**
     * Owned by this fragment and shared by reference with the adapter and loadCourseList. Clearing
     * and refilling this list is what changes the rows shown.
     */
    private val courses = ArrayList<EnrolledCourse>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        secondaryColor = "${arguments?.getString("secondaryColor")}"
    }

    /**
     * deviceId is read from ApiClient once, when the adapter is built in onCreateView.
     */
    override fun createAdapter() = EnrolledCoursesAdapter(
        courses, primaryColor, secondaryColor, ApiClient.INSTANCE.deviceId,
        { position -> openCourse(position) },
        { teacherId, courseId -> showActivationDialog(teacherId, courseId) }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Coming back from the back stack, the host activity reloads the list itself.
        if (courses.isEmpty()) {
            loadEnrolledCourses()
        }
    }

    fun loadEnrolledCourses() {
        // Every field goes through text except isActivated, which uses asBoolean. A course object
        // without isActivated therefore throws, and the whole load is discarded with an error
        // snackbar.
        loadCourseList(
            ApiClient.INSTANCE.getEnrolledCourses("all"), "courses", courses, statusText,
            "No courses available", userMobile, userId, { course ->
                EnrolledCourse(
                    course.text("courseTitle"), course.text("courseType"), course.text("teacherId"),
                    course.text("courseImage"), course.text("teacherName"), course.text("courseId"),
                    course.text("courseDescription"), course.text("categoryName"), course.text("categoryId"),
                    course.get("isActivated").asBoolean, course.text("deviceId"), course.text("deviceName"),
                    course.text("windowsDeviceId"), course.text("windowsDeviceName"),
                    course.text("daysLeftForEnrollmentToEnd")
                )
            }
        ) { recyclerView.adapter?.notifyDataSetChanged() }
    }

    private fun openCourse(position: Int) {
        // position indexes courses as the adapter saw it. The list is replaced only on the UI
        // thread, so the index matches the rows on screen.
        val course = courses[position]
        val detail = CourseDetailFragment()
        detail.arguments = Bundle().apply {
            putString("courseId", course.courseId)
            putString("courseTitle", course.courseTitle)
            putString("userName", userName)
            putString("userMobile", userMobile)
            putString("userId", userId)
            putString("categoryId", course.categoryId)
            putString("category", course.categoryName)
            putString("description", course.courseDescription)
            putString("teacherName", course.teacherName)
            putString("type", course.courseType)
            putString("courseImage", course.courseImage)
            putString("primaryColor", primaryColor)
            putString("secondaryColor", secondaryColor)
            putString("daysLeftForEnrollmentToEnd", course.daysLeftForEnrollmentToEnd)
        }
        showInContainer(detail)
    }

    private fun showInContainer(fragment: Fragment) {
        // Replaces whatever occupies fragmentContainer in the parent fragment manager.
        // addToBackStack(null) lets Back pop the transaction and return here.
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .addToBackStack(null)
            .commit()
    }

    private fun showActivationDialog(teacherId: String, courseId: String) {
        // The EditText is built in code and read only when Activate is pressed. Its text is sent
        // unchanged, even when empty.
        val codeInput = EditText(requireContext())
        codeInput.hint = "Activation code"
        // The Resend button passes courseId before teacherId, matching resendActivationCode's
        // parameter order.
        AlertDialog.Builder(requireContext())
            .setTitle("Activate course")
            .setView(codeInput)
            .setPositiveButton("Activate") { _, _ -> activateCourse(codeInput.text.toString()) }
            .setNeutralButton("Resend code") { _, _ -> resendActivationCode(courseId, teacherId) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun activateCourse(activationCode: String) {
        ApiClient.INSTANCE.activateCourse(activationCode).enqueue(MessageCallback { code, message ->
            if (code == 200) {
                showInContainer(ActivationSuccessFragment())
            } else {
                view?.let { SnackbarHelper.showErrorSnackbar(view = it, message) }
            }
        })
    }

    private fun resendActivationCode(courseId: String, teacherId: String) {
        ApiClient.INSTANCE.resendActivationCode(courseId, teacherId).enqueue(MessageCallback { code, message ->
            view?.let {
                if (code == 200) SnackbarHelper.showSuccessSnackbar(it, message)
                else SnackbarHelper.showErrorSnackbar(view = it, message)
            }
        })
    }

    /** Hands the answer's code and "message" to onAnswer on the UI thread; a failure is code 0. */
    private inner class MessageCallback(private val onAnswer: (Int, String) -> Unit) : Callback {
        /**
         * Code 0 never equals 200, so a network failure always takes the error branch in both
         * callers.
         */
        override fun onFailure(call: Call, e: IOException) {
            activity?.runOnUiThread { onAnswer(0, "Error: ${e.message}") }
        }

        override fun onResponse(call: Call, response: Response) {
            // A body that is not a JSON object falls back to the status, such as "Error Code 500".
            // A JSON object without message gives an empty string.
            val message = try {
                JsonParser.parseString(response.body()?.string()).asJsonObject.text("message")
            } catch (e: Exception) {
                "Error Code ${response.code()}"
            }
            // activity?. drops the answer entirely when the fragment is no longer attached.
            activity?.runOnUiThread { onAnswer(response.code(), message) }
        }
    }
}
