/*
 * Feeds a ViewPager2 with the pages of a live course. The page count is the size of
 * LiveCourseTabFragments' list, which is two. Position 0 builds a TopicListFragment and position 1
 * builds a LiveStreamListFragment, each with an arguments bundle carrying the same six user and
 * course strings. Any other position yields an EnrolledCourseFragment with no arguments.
 */
package com.tellevel.sdk.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tellevel.sdk.course.EnrolledCourseFragment;
import com.tellevel.sdk.course.LiveStreamListFragment;
import com.tellevel.sdk.course.TopicListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LiveCourseTabsAdapter extends FragmentStateAdapter {
    private final String userName;
    private final String userMobile;
    private final String userId;
    private final String courseId;
    private final String courseTitle;
    private final String primaryColor;

    public LiveCourseTabsAdapter(String userName, String userMobile, String userId, String courseId,
                                 String courseTitle, String primaryColor, FragmentManager fragmentManager,
                                 Lifecycle lifecycle) {

        // Java requires the super call first, so the null checks on the arguments run after the
        // base adapter is built.
        super(fragmentManager, lifecycle);

        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(userMobile, "userMobile");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(courseId, "courseId");
        Intrinsics.checkNotNullParameter(courseTitle, "courseTitle");
        Intrinsics.checkNotNullParameter(primaryColor, "primaryColor");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");

        this.userName = userName;
        this.userMobile = userMobile;
        this.userId = userId;
        this.courseId = courseId;
        this.courseTitle = courseTitle;
        this.primaryColor = primaryColor;
    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list, which has two entries. If that list grows, the new
        // positions fall to the EnrolledCourseFragment branch of createFragment.
        return LiveCourseTabFragments.getFragments().size();
    }

    @Override
    public Fragment createFragment(int position) {
        if (position != 0) {
            if (position != 1) {
                // No arguments are attached on this branch.
                return new EnrolledCourseFragment();
            }

            // Each call returns a new fragment, as the pager may add it again, with a fresh bundle.
            Fragment tab = new LiveStreamListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("userName", this.userName);
            bundle.putString("userMobile", this.userMobile);
            bundle.putString("userId", this.userId);
            bundle.putString("courseId", this.courseId);
            bundle.putString("courseTitle", this.courseTitle);
            bundle.putString("primaryColor", this.primaryColor);
            tab.setArguments(bundle);

            return tab;
        }

        // Position 0 gets the same six keys as position 1; only the order of the puts differs.
        Fragment tab2 = new TopicListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("userName", this.userName);
        bundle2.putString("userMobile", this.userMobile);
        bundle2.putString("courseId", this.courseId);
        bundle2.putString("courseTitle", this.courseTitle);
        bundle2.putString("primaryColor", this.primaryColor);
        bundle2.putString("userId", this.userId);
        tab2.setArguments(bundle2);

        return tab2;
    }
}
