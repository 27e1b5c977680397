/*
 * Mirrors view ids from the generated R.id class as plain int fields of one final class, so code
 * can name an id through ResourceIds instead of R.id. Each field is assigned once from the R.id
 * field of the same name and holds the same int, so either one can be passed to findViewById.
 * Nothing in the class reads, writes or combines the values.
 */
package com.tellevel.sdk;

/**
 * View ids the Java and Kotlin files read, each equal to its R value.
 */
public final class ResourceIds {
    /**
     * Each field name matches its R.id name exactly, including the mixed camelCase and underscore
     * spelling. Renaming an id in a layout therefore means renaming the field here too, or this
     * assignment stops compiling.
     */
    public static final int activateButton = R.id.activateButton;
    public static final int activatedDeviceCard = R.id.activatedDeviceCard;
    public static final int activatedDeviceName = R.id.activatedDeviceName;
    public static final int cardMainView = R.id.cardMainView;
    public static final int chapterTitleTxt = R.id.chapterTitleTxt;
    public static final int classesListBottomSheet = R.id.classesListBottomSheet;
    public static final int courseCategoryText = R.id.courseCategoryText;
    public static final int courseDescription = R.id.courseDescription;
    public static final int courseDescriptionText = R.id.courseDescriptionText;
    public static final int courseImageView = R.id.courseImageView;
    public static final int courseTitle = R.id.courseTitle;
    public static final int courseTitleText = R.id.courseTitleText;
    public static final int courseType = R.id.courseType;
    public static final int courseTypeCard = R.id.courseTypeCard;
    public static final int courseTypeText = R.id.courseTypeText;
    public static final int daysLeft = R.id.daysLeft;
    public static final int daysLeftText = R.id.daysLeftText;
    public static final int durationPlayedTxt = R.id.durationPlayedTxt;
    /**
     * Fields are sorted by name in ASCII order, where capitals come before underscores. So
     * liveViewPager comes before live_action_button, and videosListBottomSheet follows the video_
     * ids. Keep that order when adding an id.
     */
    public static final int exo_fullscreen = R.id.exo_fullscreen;
    /**
     * fragmentContainer is the same view into which EnrolledCourseFragment swaps its course detail
     * and activation success screens.
     */
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int liveTabLayout = R.id.liveTabLayout;
    public static final int liveViewPager = R.id.liveViewPager;
    public static final int live_action_button = R.id.live_action_button;
    public static final int live_card = R.id.live_card;
    public static final int live_status = R.id.live_status;
    public static final int live_title = R.id.live_title;
    public static final int lockImg = R.id.lockImg;
    public static final int nameTxt = R.id.nameTxt;
    /**
     * Pairs such as pdfChapter and pdfChapterTxt, or courseTitle and courseTitleText, are separate
     * R.id entries with their own ints. The two members of a pair are not interchangeable.
     */
    public static final int pdfChapter = R.id.pdfChapter;
    public static final int pdfChapterTxt = R.id.pdfChapterTxt;
    public static final int pdfTitle = R.id.pdfTitle;
    public static final int pdfTitleTxt = R.id.pdfTitleTxt;
    public static final int player_view = R.id.player_view;
    public static final int progressBarHomeView = R.id.progressBarHomeView;
    public static final int progressLayout = R.id.progressLayout;
    public static final int receivedTxt = R.id.receivedTxt;
    public static final int recordedTabLayout = R.id.recordedTabLayout;
    public static final int recordedViewPager = R.id.recordedViewPager;
    public static final int remainingDurationCombineTxt = R.id.remainingDurationCombineTxt;
    public static final int sampleBtn = R.id.sampleBtn;
    public static final int sentMsg = R.id.sentMsg;
    public static final int sentTxt = R.id.sentTxt;
    public static final int streamCard = R.id.streamCard;
    public static final int streamDuration = R.id.streamDuration;
    public static final int streamStatus = R.id.streamStatus;
    public static final int streamTitle = R.id.streamTitle;
    public static final int teacherName = R.id.teacherName;
    public static final int teacherNameText = R.id.teacherNameText;
    public static final int timeTxt = R.id.timeTxt;
    public static final int toolbar = R.id.toolbar;
    public static final int totalDurationCombineTxt = R.id.totalDurationCombineTxt;
    public static final int totalDurationTxt = R.id.totalDurationTxt;
    public static final int videoChapterTxt = R.id.videoChapterTxt;
    public static final int videoDurationTxt = R.id.videoDurationTxt;
    public static final int videoTitleTxt = R.id.videoTitleTxt;
    /**
     * The video_ ids and the camelCase video ids such as videoTitleTxt and videoChapterTxt are
     * distinct R.id entries. Which layout holds each of them is not set by this class.
     */
    public static final int video_card = R.id.video_card;
    public static final int video_chapter = R.id.video_chapter;
    public static final int video_duration = R.id.video_duration;
    public static final int video_lock_card = R.id.video_lock_card;
    public static final int video_lock_image = R.id.video_lock_image;
    public static final int video_progress = R.id.video_progress;
    public static final int video_progress_layout = R.id.video_progress_layout;
    public static final int video_remaining = R.id.video_remaining;
    public static final int video_title = R.id.video_title;
    public static final int video_total = R.id.video_total;
    public static final int video_total_duration = R.id.video_total_duration;
    public static final int videosListBottomSheet = R.id.videosListBottomSheet;
    public static final int waterMark = R.id.waterMark;

}
