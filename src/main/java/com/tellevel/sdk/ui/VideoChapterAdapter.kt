/*
 * Feeds an ExpandableListView with chapters as groups and their videos as children, and builds
 * rows that show durations, playback progress, a sample badge and a card colour. Tapping a card
 * calls onClick and a long press calls onDownloadClick, so the host fragment decides what happens
 * next. Because rows are recycled, getChildView first resets visibility and the card colour, then
 * applies each video's own state. Both view methods check groupPosition against the chapter list
 * before binding.
 */
package com.tellevel.sdk.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.tellevel.sdk.ResourceIds
import com.tellevel.sdk.ResourceLayouts
import com.tellevel.sdk.course.CourseVideosFragment
import com.tellevel.sdk.data.ChapterVideosData
import com.tellevel.sdk.data.VideoData
import com.tellevel.sdk.ui.DurationFormatKt.formatDuration

/**
 * Both callbacks have the same (id, offlineKey) shape, and the fragment that builds the adapter
 * supplies their behaviour.
 */
class VideoChapterAdapter(
    private val host: CourseVideosFragment,
    private val videoChapters: ArrayList<ChapterVideosData>,
    private val onClick: (id: String, offlineKey: String) -> Unit,
    private val onDownloadClick: (id: String, offlineKey: String) -> Unit
) : BaseExpandableListAdapter() {

    override fun getChild(groupPosition: Int, childPosition: Int): VideoData {
        return videoChapters[groupPosition].videos[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View? {
        // A recycled row keeps the previous video's visibility, colour and listeners until they
        // are reset below.
        var view = convertView
        if (view == null) {
            val inflater = host.activity
                ?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(ResourceLayouts.videoChildItem, null)
        }

        val titleTextView = view?.findViewById<TextView>(ResourceIds.videoTitleTxt)
        val chapterTextView = view?.findViewById<TextView>(ResourceIds.videoChapterTxt)
        val durationTextView = view?.findViewById<TextView>(ResourceIds.videoDurationTxt)
        val tvTotalDuration = view?.findViewById<TextView>(ResourceIds.totalDurationTxt)
        val tvTotalDurationCombine = view?.findViewById<TextView>(ResourceIds.totalDurationCombineTxt)
        val tvRemainingDurationCombine = view?.findViewById<TextView>(ResourceIds.remainingDurationCombineTxt)
        val progressLayout = view?.findViewById<LinearLayout>(ResourceIds.progressLayout)
        val durationPlayedTextView = view?.findViewById<TextView>(ResourceIds.durationPlayedTxt)
        val cardMainView = view?.findViewById<CardView>(ResourceIds.cardMainView)
        val lock = view?.findViewById<ImageView>(ResourceIds.lockImg)
        val sampleBtn = view?.findViewById<CardView>(ResourceIds.sampleBtn)

        // When the index is past the end of the list, the row is returned unbound and still shows
        // whatever a recycled view last held.
        if (videoChapters.size > groupPosition) {
            val video = getChild(groupPosition, childPosition)
            // The number comes from the child's position, so the first video shows as "1. title",
            // while the chapter label uses orderNumber from the data.
            titleTextView?.text = "${childPosition + 1}. ${video.videoTitle}"
            chapterTextView?.text = "Chapter  ${video.orderNumber}"
            durationTextView?.text = formatDuration(video.videoDuration)

            // The total is written into two views. The progress check below decides which of them
            // stays visible.
            tvTotalDuration?.text = formatDuration(video.totalPlayableDuration)
            tvTotalDurationCombine?.text = formatDuration(video.totalPlayableDuration)
            // A recycled row may come with views hidden or greyed by an earlier video.
            listOf(sampleBtn, progressLayout, tvTotalDuration, tvRemainingDurationCombine).forEach { it?.visibility = View.VISIBLE }
            // The card is reset to white first, so only the grey rule below can change a reused
            // card's colour.
            cardMainView?.setCardBackgroundColor(Color.WHITE)
            // The sample button stays visible only for sample videos.
            if(!video.isSample) sampleBtn?.visibility = View.GONE

            // For example, a total of 600 with 150 played leaves 450, which is passed through
            // formatDuration and shown as "(… Remaining)".
            val remaining = video.totalPlayableDuration - video.durationPlayed
            durationPlayedTextView?.text = "(${formatDuration(remaining)} Remaining)"

            // For an unplayed video, the progress block is hidden and the plain total is shown.
            // For a started video, the total and remaining views are hidden and the progress block
            // stays visible.
            if (video.durationPlayed == 0) {
                progressLayout?.visibility = View.GONE
            } else {
                tvTotalDuration?.visibility = View.GONE
                tvRemainingDurationCombine?.visibility = View.GONE
            }

            // Grey out videos that are not accessible or already fully played
            if (!video.isAccessible || video.totalPlayableDuration == video.durationPlayed) {
                // The video counts as fully played only when durationPlayed equals the total
                // exactly. A larger played value leaves the card white and makes the remaining
                // time negative.
                cardMainView?.setCardBackgroundColor(Color.parseColor("#E1DFEC"))
            }

            // Listeners are set again on every bind, so a recycled card always reports the video
            // it currently shows.
            cardMainView?.setOnClickListener { onClick(video.videoId, video.offlineKey) }
            // A long press hands the video to onDownloadClick, which downloads its offlineUrl.
            cardMainView?.setOnLongClickListener { onDownloadClick(video.videoId, video.offlineUrl); true }
        }

        return view
    }

    /**
     * There is no bounds guard here, so an out-of-range group index throws.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return videoChapters[groupPosition].videos.size
    }

    /**
     * The group item is the chapter title string, not the ChapterVideosData object.
     */
    override fun getGroup(groupPosition: Int): String {
        return videoChapters[groupPosition].chapterTitle
    }

    override fun getGroupCount(): Int {
        return videoChapters.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View? {
        var view = convertView
        if (view == null) {
            val inflater = host.activity
                ?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(ResourceLayouts.chapterGroupItem, null)
        }

        val titleTextView = view?.findViewById<TextView>(ResourceIds.chapterTitleTxt)
        // This is the same bounds guard as in getChildView. When it fails, a recycled header keeps
        // its old title.
        if (videoChapters.size > groupPosition) {
            titleTextView?.text = getGroup(groupPosition)
        }

        return view
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Returning true lets taps on video rows reach the list's own OnChildClickListener, in
     * addition to the card's own listeners.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
