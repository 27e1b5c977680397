/*
 * Carries one enrolled course's listing details (title, type, teacher, image, description,
 * category) along with an activation flag, two device id/name pairs and a days-left value kept as
 * text. Every string argument is checked non-null at construction and all fifteen fields are
 * final, so an instance does not change after it is built. equals, hashCode and toString walk the
 * fields in constructor-parameter order, which differs from declaration order. Keeping those three
 * in step is what makes equal objects hash alike.
 */
package com.tellevel.sdk.data;

import kotlin.jvm.internal.Intrinsics;

public final class EnrolledCourse {
    private final String categoryId;
    private final String categoryName;
    private final String courseDescription;
    private final String courseId;
    private final String courseImage;
    private final String courseTitle;
    private final String courseType;
    private final String daysLeftForEnrollmentToEnd;
    private final String deviceId;
    private final String deviceName;
    private final boolean isActivated;
    private final String teacherId;
    private final String teacherName;
    /**
     * The windowsDevice pair is read within this class only by equals, hashCode and toString.
     */
    private final String windowsDeviceId;
    private final String windowsDeviceName;

    /**
     * Parameters arrive in a different order from the field declarations, with isActivated tenth
     * and the only one not null-checked. Adding a field means extending the null checks, equals,
     * hashCode and toString together. A null string throws before any field is assigned.
     */
    public EnrolledCourse(String courseTitle, String courseType, String teacherId, String courseImage, String teacherName, String courseId, String courseDescription, String categoryName, String categoryId, boolean isActivated, String deviceId, String deviceName, String windowsDeviceId, String windowsDeviceName, String daysLeftForEnrollmentToEnd) {
        Intrinsics.checkNotNullParameter(courseTitle, "courseTitle");
        Intrinsics.checkNotNullParameter(courseType, "courseType");
        Intrinsics.checkNotNullParameter(teacherId, "teacherId");
        Intrinsics.checkNotNullParameter(courseImage, "courseImage");
        Intrinsics.checkNotNullParameter(teacherName, "teacherName");
        Intrinsics.checkNotNullParameter(courseId, "courseId");
        Intrinsics.checkNotNullParameter(courseDescription, "courseDescription");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        Intrinsics.checkNotNullParameter(categoryId, "categoryId");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        Intrinsics.checkNotNullParameter(windowsDeviceId, "windowsDeviceId");
        Intrinsics.checkNotNullParameter(windowsDeviceName, "windowsDeviceName");
        Intrinsics.checkNotNullParameter(daysLeftForEnrollmentToEnd, "daysLeftForEnrollmentToEnd");
        this.courseTitle = courseTitle;
        this.courseType = courseType;
        this.teacherId = teacherId;
        this.courseImage = courseImage;
        this.teacherName = teacherName;
        this.courseId = courseId;
        this.courseDescription = courseDescription;
        this.categoryName = categoryName;
        this.categoryId = categoryId;
        this.isActivated = isActivated;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.windowsDeviceId = windowsDeviceId;
        this.windowsDeviceName = windowsDeviceName;
        this.daysLeftForEnrollmentToEnd = daysLeftForEnrollmentToEnd;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final String getCourseDescription() {
        return this.courseDescription;
    }

    public final String getCourseId() {
        return this.courseId;
    }

    public final String getCourseImage() {
        return this.courseImage;
    }

    /**
     * Compares fields in constructor order and returns false at the first mismatch. Two courses
     * that differ only in daysLeftForEnrollmentToEnd still pass all fourteen earlier checks before
     * the last one decides.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EnrolledCourse)) {
            return false;
        }
        EnrolledCourse other = (EnrolledCourse) obj;
        if (!Intrinsics.areEqual(this.courseTitle, other.courseTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.courseType, other.courseType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.teacherId, other.teacherId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.courseImage, other.courseImage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.teacherName, other.teacherName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.courseId, other.courseId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.courseDescription, other.courseDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryName, other.categoryName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryId, other.categoryId)) {
            return false;
        }
        // The primitive flag is compared directly with !=. Intrinsics.areEqual is used only for
        // the reference fields, where it also treats two nulls as equal.
        if (this.isActivated != other.isActivated) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceId, other.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceName, other.deviceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.windowsDeviceId, other.windowsDeviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.windowsDeviceName, other.windowsDeviceName)) {
            return false;
        }
        return Intrinsics.areEqual(this.daysLeftForEnrollmentToEnd, other.daysLeftForEnrollmentToEnd);
    }

    public final String getCourseTitle() {
        return this.courseTitle;
    }

    public final String getCourseType() {
        return this.courseType;
    }

    /**
     * Returned as the exact text given. A caller that needs a number must parse it and handle
     * content that is not numeric.
     */
    public final String getDaysLeftForEnrollmentToEnd() {
        return this.daysLeftForEnrollmentToEnd;
    }

    /**
     * Builds the usual 31-multiplier polynomial over the first nine strings and leaves one pending
     * multiply. The boolean is then added as 1 or 0, and the last five strings are folded in. Int
     * overflow simply wraps.
     */
    public int hashCode() {
        int result = ((((((((((((((((this.courseTitle.hashCode() * 31) + this.courseType.hashCode()) * 31) + this.teacherId.hashCode()) * 31) + this.courseImage.hashCode()) * 31) + this.teacherName.hashCode()) * 31) + this.courseId.hashCode()) * 31) + this.courseDescription.hashCode()) * 31) + this.categoryName.hashCode()) * 31) + this.categoryId.hashCode()) * 31;
        int activatedHash = this.isActivated ? 1 : 0;
        // Worked case: with every string hash zero and isActivated true, result is 0. Adding 1 and
        // then multiplying by 31 five times gives 31^5 = 28629151.
        return ((((((((((result + activatedHash) * 31) + this.deviceId.hashCode()) * 31) + this.deviceName.hashCode()) * 31) + this.windowsDeviceId.hashCode()) * 31) + this.windowsDeviceName.hashCode()) * 31) + this.daysLeftForEnrollmentToEnd.hashCode();
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    public final String getTeacherId() {
        return this.teacherId;
    }

    public final String getTeacherName() {
        return this.teacherName;
    }

    public final boolean isActivated() {
        return this.isActivated;
    }

    public String toString() {
        // Every field appears in plain text, labelled with the constructor parameter names.
        return "EnrolledCourse(courseTitle=" + this.courseTitle + ", courseType=" + this.courseType + ", teacherId=" + this.teacherId + ", courseImage=" + this.courseImage + ", teacherName=" + this.teacherName + ", courseId=" + this.courseId + ", courseDescription=" + this.courseDescription + ", categoryName=" + this.categoryName + ", categoryId=" + this.categoryId + ", isActivated=" + this.isActivated + ", deviceId=" + this.deviceId + ", deviceName=" + this.deviceName + ", windowsDeviceId=" + this.windowsDeviceId + ", windowsDeviceName=" + this.windowsDeviceName + ", daysLeftForEnrollmentToEnd=" + this.daysLeftForEnrollmentToEnd + ')';
    }
}
