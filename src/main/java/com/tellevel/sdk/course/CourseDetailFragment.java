/*
 * Shows one course's detail screen. onCreate copies the course, user and colour strings from the
 * fragment arguments into fields, and onCreateView fills in the title, category, teacher, image,
 * description, type badge and enrollment countdown from those fields. The course type then picks a
 * tab setup: "Recorded" builds a Videos/Pdfs pager in the videos bottom sheet, and "Live" builds a
 * Zoom/Live Stream pager in the classes bottom sheet. Whichever setup runs stores its sheet's
 * behaviour in the shared bottomSheetBehaviour field. The primary and secondary colour strings
 * drive the tab and badge colours.
 */
package com.tellevel.sdk.course;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tellevel.sdk.TelleVelRecordedCoursesActivity;
import com.tellevel.sdk.ResourceIds;
import com.tellevel.sdk.ResourceLayouts;
import com.tellevel.sdk.attest.BitmapDownloadTask;
import com.tellevel.sdk.ui.LiveCourseTabsAdapter;
import com.tellevel.sdk.ui.RecordedCourseTabsAdapter;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The string fields are written only in onCreate, so the views and both tab adapters read the same
 * set of argument values.
 */
public final class CourseDetailFragment extends Fragment {
    private String courseImage;
    private String courseId;
    private String courseTitle;
    private String userName;
    private String userMobile;
    private String userId;
    private String categoryId;
    private String category;
    private String description;
    private String teacherName;
    private String courseType;
    private String primaryColor;
    private String secondaryColor;
    /**
     * Unlike the other fields, this one defaults to an empty string when its argument is absent.
     */
    private String daysLeftForEnrollmentToEnd;

    /**
     * Stays null until a tab setup runs, and then holds the behaviour of the sheet that setup
     * used; the getter and setter read and write this same field.
     */
    public BottomSheetBehavior<ConstraintLayout> bottomSheetBehaviour;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, which is
     * why all course data arrives through the arguments bundle instead.
     */
    public CourseDetailFragment() {
        List<Fragment> recordedCourseFragmentList = new ArrayList<Fragment>();
        List<Fragment> liveCourseFragmentList = new ArrayList<Fragment>();
    }

    /**
     * Wired to the toolbar's navigation button; the clicked view is ignored and the host
     * activity's back handling decides what happens.
     */
    private static final void goBack(CourseDetailFragment fragment, View view) {
        fragment.requireActivity().onBackPressed();
    }

    /**
     * Uses the classes-list sheet and hides the videos-list sheet with GONE (8), so only the live
     * content's sheet is shown.
     */
    private final void setupLiveCourseTabs(View view) {
        BottomSheetBehavior behavior = BottomSheetBehavior.from(view.findViewById(ResourceIds.classesListBottomSheet));
        this.bottomSheetBehaviour = behavior;
        ((ConstraintLayout) view.findViewById(ResourceIds.videosListBottomSheet)).setVisibility(8);
        DisplayMetrics metrics = new DisplayMetrics();
        this.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For a display 2400 pixels tall the peek height is (int)(2400 * 0.78) = 1872 pixels.
        int screenHeight = metrics.heightPixels;
        // Size the bottom sheet relative to the screen height
        this.getBottomSheetBehaviour().setPeekHeight((int)(screenHeight * 0.78));
        TabLayout tabLayout = (TabLayout) view.findViewById(ResourceIds.liveTabLayout);
        ViewPager2 viewPager = (ViewPager2) view.findViewById(ResourceIds.liveViewPager);
        String userName = this.userName;
        String userMobile = this.userMobile;
        String userId = this.userId;
        String courseId = this.courseId;
        String courseTitle = this.courseTitle;
        String primaryColor = this.primaryColor;

        FragmentManager fragmentManager = this.getChildFragmentManager();
        Lifecycle lifecycle = this.getLifecycle();
        // The adapter is given the child fragment manager and this fragment's lifecycle, so the
        // pages it creates belong to this fragment, not the activity.
        LiveCourseTabsAdapter adapter = new LiveCourseTabsAdapter(userName, userMobile, userId, courseId, courseTitle, primaryColor, fragmentManager, lifecycle);
        viewPager.setAdapter(adapter);
        // attach() makes the mediator call the strategy once per adapter position to label each
        // tab, and keeps tab selection and page swipes in step.
        TabLayoutMediator.TabConfigurationStrategy tabStrategy = (tab, position) -> configureLiveTab(tab, position);
        (new TabLayoutMediator(tabLayout, viewPager, tabStrategy)).attach();
        // -1 is the colour int 0xFFFFFFFF, opaque white.
        tabLayout.setBackgroundColor(-1);
        String secondary = this.secondaryColor;

        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so both colour
        // arguments must hold valid colour strings here.
        int secondaryColorValue = Color.parseColor(secondary);
        String primary = this.primaryColor;

        // The first argument colours unselected tab text and the second colours the selected tab's
        // text.
        tabLayout.setTabTextColors(secondaryColorValue, Color.parseColor(primary));
        primary = this.primaryColor;

        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(primary));
    }

    /**
     * Labels positions 0 and 1; any other position is left without text.
     */
    private static final void configureLiveTab(TabLayout.Tab tab, int i) {
        switch (i) {
            case 0:
                tab.setText("Zoom");
                break;
            case 1:
                tab.setText("Live Stream");
        }
    }

    /**
     * Mirrors the live setup but uses the videos-list sheet and passes the full set of course
     * fields to the recorded adapter.
     */
    private final void setupRecordedCourseTabs(View view) {
        BottomSheetBehavior behavior = BottomSheetBehavior.from(view.findViewById(ResourceIds.videosListBottomSheet));
        this.bottomSheetBehaviour = behavior;

        DisplayMetrics metrics = new DisplayMetrics();
        this.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Same 0.78 factor as the live sheet, so both layouts peek at the same height.
        int screenHeight = metrics.heightPixels;
        // Size the bottom sheet relative to the screen height
        this.getBottomSheetBehaviour().setPeekHeight((int)(screenHeight * 0.78));
        TabLayout tabLayout = (TabLayout) view.findViewById(ResourceIds.recordedTabLayout);
        ViewPager2 viewPager = (ViewPager2) view.findViewById(ResourceIds.recordedViewPager);
        String userName = this.userName;
        String userMobile = this.userMobile;
        String userId = this.userId;
        String courseId = this.courseId;
        String courseTitle = this.courseTitle;
        String categoryId = this.categoryId;
        String category = this.category;
        String description = this.description;
        String teacherName = this.teacherName;
        String courseType = this.courseType;
        String courseImage = this.courseImage;
        String primaryColor = this.primaryColor;

        FragmentManager fragmentManager = this.getChildFragmentManager();
        Lifecycle lifecycle = this.getLifecycle();
        RecordedCourseTabsAdapter adapter = new RecordedCourseTabsAdapter(userName, userMobile, userId, courseId, courseTitle, categoryId, category, description, teacherName, courseType, courseImage, primaryColor, fragmentManager, lifecycle);
        viewPager.setAdapter(adapter);
        TabLayoutMediator.TabConfigurationStrategy tabStrategy = (tab, position) -> configureRecordedTab(tab, position);
        (new TabLayoutMediator(tabLayout, viewPager, tabStrategy)).attach();
        tabLayout.setBackgroundColor(-1);
        String secondary = this.secondaryColor;

        int secondaryColorValue = Color.parseColor(secondary);
        String primary = this.primaryColor;

        tabLayout.setTabTextColors(secondaryColorValue, Color.parseColor(primary));
        primary = this.primaryColor;

        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(primary));
    }

    /**
     * Positions 0 and 1 become "Videos" and "Pdfs"; other positions get no label.
     */
    private static final void configureRecordedTab(TabLayout.Tab tab, int i) {
        switch (i) {
            case 0:
                tab.setText("Videos");
                break;
            case 1:
                tab.setText("Pdfs");
                break;
        }
    }

    /**
     * Adds no handling of its own and returns whatever the superclass returns.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public final BottomSheetBehavior<ConstraintLayout> getBottomSheetBehaviour() {
        return this.bottomSheetBehaviour;
    }

    public final void setBottomSheetBehaviour(BottomSheetBehavior<ConstraintLayout> bottomSheetBehaviour) {
        this.bottomSheetBehaviour = bottomSheetBehaviour;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, every field stays null.
        if (bundle != null) {
            // String.valueOf turns a missing key into the text "null", so a course with no "type"
            // argument matches neither "Live" nor "Recorded" later.
            courseId = String.valueOf(bundle.getString("courseId"));
            courseTitle = String.valueOf(bundle.getString("courseTitle"));
            userName = String.valueOf(bundle.getString("userName"));
            userMobile = String.valueOf(bundle.getString("userMobile"));
            userId = String.valueOf(bundle.getString("userId"));
            categoryId = String.valueOf(bundle.getString("categoryId"));
            category = String.valueOf(bundle.getString("category"));
            description = String.valueOf(bundle.getString("description"));
            teacherName = String.valueOf(bundle.getString("teacherName"));
            courseType = String.valueOf(bundle.getString("type"));
            courseImage = String.valueOf(bundle.getString("courseImage"));
            primaryColor = String.valueOf(bundle.getString("primaryColor"));
            secondaryColor = String.valueOf(bundle.getString("secondaryColor"));
            // The empty-string default means a missing key yields "" instead of "null", which the
            // countdown check relies on.
            daysLeftForEnrollmentToEnd = String.valueOf(bundle.getString("daysLeftForEnrollmentToEnd", ""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = ResourceLayouts.fragmentCourseDetail;
        boolean hasDaysLeft = false;
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutId, container, false);
        TextView titleTextView = (TextView) view.findViewById(ResourceIds.courseTitleText);
        String course_title = courseTitle;
        titleTextView.setText(course_title);
        ((TextView) view.findViewById(ResourceIds.courseCategoryText)).setText(category);
        ((TextView) view.findViewById(ResourceIds.teacherNameText)).setText(teacherName);
        String teacher_name = teacherName;
        // The comparison is case-sensitive (ignoreCase false), so only the exact text "undefined"
        // hides the teacher name.
        if (kotlin.text.StringsKt.equals(teacher_name, "undefined", false)) {
            View teacherTextView = view.findViewById(ResourceIds.teacherNameText);
            ((TextView) teacherTextView).setVisibility(8);
        }
        ImageView courseImageView = (ImageView) view.findViewById(ResourceIds.courseImageView);
        // The task gets the ImageView when constructed and the courseImage string as its single
        // parameter; onCreateView returns without waiting for it.
        AsyncTask<String, Void, Bitmap> bitmapDownloadTask = new BitmapDownloadTask(courseImageView);
        String[] strArray = new String[1];
        String course_image = this.courseImage;

        strArray[0] = course_image;
        bitmapDownloadTask.execute(strArray);
        TextView descriptionTextView = (TextView) view.findViewById(ResourceIds.courseDescriptionText);
        TextView typeTextView = (TextView) view.findViewById(ResourceIds.courseTypeText);
        CardView typeCard = (CardView) view.findViewById(ResourceIds.courseTypeCard);
        String description = this.description;
        descriptionTextView.setText(description);
        // Long descriptions are cut to three visible lines.
        descriptionTextView.setMaxLines(3);
        TextView daysLeftTextView = (TextView) view.findViewById(ResourceIds.daysLeftText);
        // An absent key has become an empty string here, which hides the countdown.
        CharSequence daysLeft = daysLeftForEnrollmentToEnd;
        // For example, "5" has length 1 and shows the countdown, while "" leaves hasDaysLeft false
        // and hides the view.
        if (daysLeft.length() > 0) {
            hasDaysLeft = true;
        }
        if (hasDaysLeft) {
            daysLeftTextView.setText(daysLeftForEnrollmentToEnd);
        } else {
            daysLeftTextView.setVisibility(8);
        }

        String course_type = this.courseType;

        typeTextView.setText(course_type);
        // Only live and recorded courses get the primary-colour badge
        l1: {
            // The labelled block is left early for any type other than "Live" or "Recorded",
            // skipping the colouring.
            if (!courseType.equals("Live")) {
                if (!courseType.equals("Recorded")) {
                    break l1;
                }
            }
            // Alpha 70 out of 255 gives about 27% opacity, so a primary colour of "#FF0000"
            // becomes the badge background 0x46FF0000.
            typeCard.setCardBackgroundColor(ColorUtils.setAlphaComponent(Color.parseColor(primaryColor), 70));
            typeTextView.setTextColor(Color.parseColor(primaryColor));
        }

        // Title and back-arrow setup only happen under TelleVelRecordedCoursesActivity. Any
        // other host skips them without error.
        FragmentActivity hostActivity = this.getActivity();
        TelleVelRecordedCoursesActivity activity;
        // instanceof is also false when getActivity returns null, so a detached fragment skips the
        // action bar steps too.
        if (hostActivity instanceof TelleVelRecordedCoursesActivity) {
            activity = (TelleVelRecordedCoursesActivity) hostActivity;
        } else {
            activity = null;
        }

        // Lets this fragment take part in the host's options-menu callbacks, such as
        // onOptionsItemSelected.
        this.setHasOptionsMenu(true);
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(courseTitle);
            }
        }

        if (activity != null) {
            ActionBar actionBarBack = activity.getSupportActionBar();
            if (actionBarBack != null) {
                actionBarBack.setDisplayHomeAsUpEnabled(true);
            }
        }

        if (activity != null) {
            ActionBar actionBarBackLogo = activity.getSupportActionBar();
            if (actionBarBackLogo != null) {
                actionBarBackLogo.setDisplayShowHomeEnabled(true);
            }
        }

        this.setHasOptionsMenu(true);
        // The toolbar is looked up in the activity's layout, not the fragment's, so the host must
        // contain a Toolbar with this id for the cast and listener to work.
        View toolbar = this.requireActivity().findViewById(ResourceIds.toolbar);
        ((Toolbar) toolbar).setNavigationOnClickListener(clickedView -> goBack(this, clickedView));

        // A type cannot equal both strings, so at most one setup runs; any other type gets no tabs
        // and leaves bottomSheetBehaviour unchanged.
        if (courseType.equals("Recorded")) {
            this.setupRecordedCourseTabs(view);
        }

        if (courseType.equals("Live")) {
            this.setupLiveCourseTabs(view);
        }

        return view;
    }
}
