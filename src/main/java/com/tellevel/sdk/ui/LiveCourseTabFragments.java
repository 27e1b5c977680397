/*
 * Holds one static list of two fragment instances, built when the class loads.
 * LiveCourseTabsAdapter reads its size as the number of pages.
 */
package com.tellevel.sdk.ui;

import androidx.fragment.app.Fragment;

import com.tellevel.sdk.course.LiveStreamListFragment;
import com.tellevel.sdk.course.TopicListFragment;

import java.util.ArrayList;

public final class LiveCourseTabFragments {
    private static final ArrayList<Fragment> fragments = kotlin.collections.CollectionsKt.arrayListOf(new Fragment[]{
            new TopicListFragment(),
            new LiveStreamListFragment()
    });

    public static ArrayList<Fragment> getFragments() {
        return fragments;
    }
}
