/*
 * Binds EnrolledCourse entries to course cards. Each card shows an image, the title, the
 * description, the teacher name, a type badge and the days left. Each bind starts an asynchronous
 * image download into the card. It then sets the texts and picks the visibility of the optional
 * views. The type badge is tinted with the primary colour for "Live" and "Recorded" courses. A
 * locked card appears when the course is activated on another device, and an activate button
 * appears when the stored device id is "NOT_FOUND". A row tap sends the adapter position to
 * onClick. The activate button sends the course's teacher id and course id to onActivateCourse.
 */
package com.tellevel.sdk.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.tellevel.sdk.ResourceIds;
import com.tellevel.sdk.ResourceLayouts;
import com.tellevel.sdk.attest.BitmapDownloadTask;
import com.tellevel.sdk.data.EnrolledCourse;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class EnrolledCoursesAdapter extends RecyclerView.Adapter<EnrolledCoursesAdapter.CourseViewHolder> {
    private final ArrayList<EnrolledCourse> enrolledCourses;
    private final Function1<Integer, Unit> onClick;
    private final Function2<String, String, Unit> onActivateCourse;
    /**
     * This must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise binding throws
     * IllegalArgumentException.
     */
    private final String primaryColor;
    /**
     * This device's id, compared with each course's activation device id to decide whether the
     * locked card shows.
     */
    private final String deviceId;

    public EnrolledCoursesAdapter(ArrayList<EnrolledCourse> enrolledCourses, String primaryColor,
                                  String secondaryColor, String deviceId, Function1<? super Integer, Unit> onClick,
                                  Function2<? super String, ? super String, Unit> onActivateCourse) {

        Intrinsics.checkNotNullParameter(enrolledCourses, "enrolledCourses");
        Intrinsics.checkNotNullParameter(primaryColor, "primaryColor");
        Intrinsics.checkNotNullParameter(secondaryColor, "secondaryColor");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        Intrinsics.checkNotNullParameter(onActivateCourse, "onActivateCourse");

        this.enrolledCourses = enrolledCourses;
        this.primaryColor = primaryColor;
        this.deviceId = deviceId;
        this.onClick = (Function1<Integer, Unit>) onClick;
        // Both callback casts are unchecked but hold, since the stored types are narrower uses of
        // the declared wildcards.
        this.onActivateCourse = (Function2<String, String, Unit>) onActivateCourse;
    }

    public static final class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Function1<Integer, Unit> onClick;
        private final ImageView courseImage;
        private final TextView titleText;
        private final TextView descriptionText;
        private final TextView durationText;
        private final TextView statusText;
        private final CardView statusCard;
        private final CardView lockedCard;
        private final TextView subtitleText;
        private final TextView hoursText;
        private final MaterialButton activateButton;

        public CourseViewHolder(View view, Function1<? super Integer, Unit> onClick) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(onClick, "onClick");

            this.onClick = (Function1<Integer, Unit>) onClick;

            this.courseImage = view.findViewById(ResourceIds.courseImageView);
            this.titleText = view.findViewById(ResourceIds.courseTitle);
            this.descriptionText = view.findViewById(ResourceIds.courseDescription);
            // Despite the field name, this view is the teacher-name view, and onBindViewHolder
            // writes the teacher name into it.
            this.durationText = view.findViewById(ResourceIds.teacherName);
            this.statusText = view.findViewById(ResourceIds.courseType);
            this.statusCard = view.findViewById(ResourceIds.courseTypeCard);
            // The lockedCard and subtitleText fields are the activated-device card and its
            // device-name text.
            this.lockedCard = view.findViewById(ResourceIds.activatedDeviceCard);
            this.subtitleText = view.findViewById(ResourceIds.activatedDeviceName);
            this.activateButton = view.findViewById(ResourceIds.activateButton);
            // The hoursText field is the days-left view.
            this.hoursText = view.findViewById(ResourceIds.daysLeft);

            view.setOnClickListener(this);
        }

        public final MaterialButton getActivateButton() {
            return this.activateButton;
        }

        public final CardView getLockedCard() {
            return this.lockedCard;
        }

        public final TextView getSubtitleText() {
            return this.subtitleText;
        }

        public final TextView getDescriptionText() {
            return this.descriptionText;
        }

        public final ImageView getCourseImage() {
            return this.courseImage;
        }

        public final TextView getDurationText() {
            return this.durationText;
        }

        public final TextView getTitleText() {
            return this.titleText;
        }

        public final TextView getStatusText() {
            return this.statusText;
        }

        public final CardView getStatusCard() {
            return this.statusCard;
        }

        public final TextView getHoursText() {
            return this.hoursText;
        }

        @Override
        public void onClick(View view) {
            onClick.invoke(getAdapterPosition());
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final EnrolledCourse course = this.enrolledCourses.get(position);

        // A fresh AsyncTask is built for every bind because an AsyncTask can be executed only
        // once. execute returns at once, so the image arrives after the texts below are already
        // set.
        AsyncTask<String, Void, Bitmap> task = new BitmapDownloadTask(holder.getCourseImage());
        task.execute(enrolledCourses.get(position).getCourseImage());

        holder.getTitleText().setText(enrolledCourses.get(position).getCourseTitle());
        holder.getDescriptionText().setText(enrolledCourses.get(position).getCourseDescription());
        // A teacher name of "undefined" is shown as a blank and hidden
        holder.getDurationText().setText(kotlin.text.StringsKt.equals(enrolledCourses.get(position).getTeacherName(), "undefined", false) ? " " : enrolledCourses.get(position).getTeacherName());

        // A recycled holder may come with views hidden by an earlier course.
        holder.getDurationText().setVisibility(View.VISIBLE);
        holder.getHoursText().setVisibility(View.VISIBLE);
        // The comparison is case-sensitive (ignoreCase false), so "Undefined" is shown as a real
        // name.
        if (kotlin.text.StringsKt.equals(enrolledCourses.get(position).getTeacherName(), "undefined", false)) {
            holder.getDurationText().setVisibility(View.GONE);
        }

        holder.getStatusText().setText(enrolledCourses.get(position).getCourseType());
        holder.getHoursText().setText(enrolledCourses.get(position).getDaysLeftForEnrollmentToEnd());

        // The value must be non-null because length() is called on it; only an empty string hides
        // the days-left view.
        if (enrolledCourses.get(position).getDaysLeftForEnrollmentToEnd().length() == 0) {
            holder.getHoursText().setVisibility(View.GONE);
        }

        // The check reads back the type text set just above. Only the exact strings "Live" and
        // "Recorded" get the primary-colour badge.
        if (Intrinsics.areEqual(holder.getStatusText().getText(), "Live") ||
                Intrinsics.areEqual(holder.getStatusText().getText(), "Recorded")) {
            // The badge background is the primary colour with alpha 70 of 255, and the type text
            // uses the opaque primary colour.
            holder.getStatusCard().setCardBackgroundColor(ColorUtils.setAlphaComponent(Color.parseColor(primaryColor), 70));
            holder.getStatusText().setTextColor(Color.parseColor(primaryColor));
        } else {
            // Any other type gets a fixed colour at alpha 40 of 255 as the badge background.
            holder.getStatusCard().setCardBackgroundColor(ColorUtils.setAlphaComponent(Color.parseColor("#57536A"), 40));
        }

        // Course is activated on another device: show that device
        if (course.isActivated() && !Intrinsics.areEqual(course.getDeviceId(), "auto_activation")
                && !Intrinsics.areEqual(course.getDeviceId(), "NOT_FOUND") && !Intrinsics.areEqual(course.getDeviceId(), deviceId)) {
            holder.getLockedCard().setVisibility(View.VISIBLE);
            // The device id is shown when no device name is stored.
            holder.getSubtitleText().setText(course.getDeviceName() == null ? course.getDeviceId() : course.getDeviceName());
        } else {
            holder.getLockedCard().setVisibility(View.GONE);
        }

        // This check does not look at isActivated, so the button depends only on the stored device
        // id being "NOT_FOUND".
        if (Intrinsics.areEqual(course.getDeviceId(), "NOT_FOUND")) {
            holder.getActivateButton().setVisibility(View.VISIBLE);

            // The lambda captures this bind's course, and each bind replaces the button's
            // listener, so a recycled card activates the course it shows now.
            holder.getActivateButton().setOnClickListener(view -> {
                onActivateCourse.invoke(course.getTeacherId(), course.getCourseId());
            });
        } else {
            holder.getActivateButton().setVisibility(View.GONE);
        }
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        View view =
                LayoutInflater.from(parent.getContext()).inflate(ResourceLayouts.enrolledCourseItem, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "itemView");

        return new CourseViewHolder(view, this.onClick);
    }

    @Override
    public int getItemCount() {
        return this.enrolledCourses.size();
    }
}
