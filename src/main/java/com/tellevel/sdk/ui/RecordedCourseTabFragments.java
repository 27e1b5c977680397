/*
 * Holds one static list of two fragment instances, built when the class loads.
 * RecordedCourseTabsAdapter reads its size as the number of pages.
 */
package com.tellevel.sdk.ui;

import androidx.fragment.app.Fragment;

import com.tellevel.sdk.course.CourseVideosFragment;
import com.tellevel.sdk.course.PdfListFragment;

import java.util.ArrayList;

public final class RecordedCourseTabFragments {
    private static final ArrayList<Fragment> fragments = kotlin.collections.CollectionsKt.arrayListOf(new Fragment[]{
            new CourseVideosFragment(),
            new PdfListFragment()
    });

    public static ArrayList<Fragment> getFragments() {
        return fragments;
    }
}
