/*
 * A static screen that inflates fragment_activation_success and has no state or logic of its own.
 * EnrolledCourseFragment shows it in fragmentContainer after a 200 answer to activateCourse.
 */
package com.tellevel.sdk.course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tellevel.sdk.R

/**
 * Says the course is activated. Back returns to the enrolled courses, which the host activity
 * reloads.
 */
class ActivationSuccessFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_activation_success, container, false)
    }
}
