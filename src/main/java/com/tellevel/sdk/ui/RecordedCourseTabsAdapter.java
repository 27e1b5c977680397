/*
 * Feeds a ViewPager2 with the pages of a recorded course. The page count is the size of
 * RecordedCourseTabFragments' list, which is two. Position 0 builds a CourseVideosFragment with
 * all twelve stored strings as arguments. Position 1 builds a PdfListFragment with four of them:
 * userName, userMobile, courseId and userId. Any other position yields an EnrolledCourseFragment
 * with no arguments.
 */
package com.tellevel.sdk.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tellevel.sdk.course.CourseVideosFragment;
import com.tellevel.sdk.course.EnrolledCourseFragment;
import com.tellevel.sdk.course.PdfListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RecordedCourseTabsAdapter extends FragmentStateAdapter {
    private final String userName;
    private final String userMobile;
    private final String userId;
    private final String courseId;
    private final String courseTitle;
    private final String categoryId;
    private final String category;
    private final String description;
    private final String teacherName;
    private final String courseType;
    private final String courseImage;
    private final String primaryColor;

    public RecordedCourseTabsAdapter(String userName, String userMobile, String userId, String courseId,
                                     String courseTitle, String categoryId, String category, String description,
                                     String teacherName, String courseType, String courseImage, String primaryColor,
                                     FragmentManager fragmentManager, Lifecycle lifecycle) {

        // The super call must come first in Java, so the non-null checks for all twelve strings
        // and both framework objects follow it.
        super(fragmentManager, lifecycle);

        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(userMobile, "userMobile");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(courseId, "courseId");
        Intrinsics.checkNotNullParameter(courseTitle, "courseTitle");
        Intrinsics.checkNotNullParameter(categoryId, "categoryId");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(teacherName, "teacherName");
        Intrinsics.checkNotNullParameter(courseType, "courseType");
        Intrinsics.checkNotNullParameter(courseImage, "courseImage");
        Intrinsics.checkNotNullParameter(primaryColor, "primaryColor");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");

        this.userName = userName;
        this.userMobile = userMobile;
        this.userId = userId;
        this.courseId = courseId;
        this.courseTitle = courseTitle;
        this.categoryId = categoryId;
        this.category = category;
        this.description = description;
        this.teacherName = teacherName;
        this.courseType = courseType;
        this.courseImage = courseImage;
        this.primaryColor = primaryColor;
    }

    @Override
    public int getItemCount() {
        // The page count tracks the shared list, which has two entries. Positions beyond 1 reach
        // the EnrolledCourseFragment branch of createFragment.
        return RecordedCourseTabFragments.getFragments().size();
    }

    @Override
    public Fragment createFragment(int position) {
        if (position != 0) {
            if (position != 1) {
                // No arguments are attached on this branch.
                return new EnrolledCourseFragment();
            }

            // This tab receives only the four user and course keys, not the title, image, category
            // or colour.
            Fragment tab = new PdfListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("userName", this.userName);
            bundle.putString("userMobile", this.userMobile);
            bundle.putString("courseId", this.courseId);
            bundle.putString("userId", this.userId);
            tab.setArguments(bundle);

            return tab;
        }

        // Returns a new fragment, as the pager may add it again, with a fresh bundle built on every
        // call.
        Fragment tab2 = new CourseVideosFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("userName", this.userName);
        bundle2.putString("userMobile", this.userMobile);
        bundle2.putString("courseId", this.courseId);
        bundle2.putString("courseTitle", this.courseTitle);
        bundle2.putString("courseImage", this.courseImage);
        bundle2.putString("category", this.category);
        bundle2.putString("categoryId", this.categoryId);
        bundle2.putString("teacherName", this.teacherName);
        bundle2.putString("description", this.description);
        // The course type goes under the key "type", not "courseType", unlike the other values,
        // which use their field names as keys.
        bundle2.putString("type", this.courseType);
        bundle2.putString("primaryColor", this.primaryColor);
        bundle2.putString("userId", this.userId);
        tab2.setArguments(bundle2);

        return tab2;
    }
}
