/*
 * Gives the layouts used by the screens and list items as int fields, each holding the same value
 * as the R.layout field it is assigned from. Most field names are camelCase forms of the
 * snake_case layout names, so activity_recorded_courses becomes activityRecordedCourses.
 */
package com.tellevel.sdk;

/**
 * Layout ids the Java and Kotlin files read, each equal to its R value.
 */
public final class ResourceLayouts {
    public static final int activityRecordedCourses = R.layout.activity_recorded_courses;
    public static final int chapterGroupItem = R.layout.chapter_group_item;
    public static final int enrolledCourseItem = R.layout.enrolled_course_item;
    public static final int fragmentCourseDetail = R.layout.fragment_course_detail;
    /**
     * item_chapter_video, item_live_class and video_player instead keep the layout's own
     * underscore spelling.
     */
    public static final int item_chapter_video = R.layout.item_chapter_video;
    public static final int item_live_class = R.layout.item_live_class;
    public static final int liveStreamItem = R.layout.live_stream_item;
    public static final int pdfChildItem = R.layout.pdf_child_item;
    public static final int pdfItem = R.layout.pdf_item;
    public static final int receivedMessageItem = R.layout.received_message_item;
    public static final int sentMessageItem = R.layout.sent_message_item;
    public static final int videoChildItem = R.layout.video_child_item;
    public static final int video_player = R.layout.video_player;

}
