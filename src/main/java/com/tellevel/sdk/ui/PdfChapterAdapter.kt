/*
 * Feeds an ExpandableListView with one group per chapter and one child per PDF in that chapter,
 * indexing directly into the pdfChapters list passed in. When no recycled view is offered,
 * getGroupView and getChildView inflate rows through the host fragment's activity; otherwise they
 * only rewrite the text. Ids are simply positions and hasStableIds is false, so the list does not
 * expect ids to survive data changes. Clicks are not handled here, and isChildSelectable returning
 * true lets the list's own child-click listener receive them.
 */
package com.tellevel.sdk.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.tellevel.sdk.ResourceIds
import com.tellevel.sdk.ResourceLayouts
import com.tellevel.sdk.course.PdfListFragment
import com.tellevel.sdk.data.ChapterPdfsData
import com.tellevel.sdk.data.PdfData

/**
 * The list is held by reference, so the caller must notify the adapter after changing it.
 */
class PdfChapterAdapter(
    private val host: PdfListFragment,
    private val pdfChapters: ArrayList<ChapterPdfsData>
) : BaseExpandableListAdapter() {

    override fun getChild(groupPosition: Int, childPosition: Int): PdfData {
        return pdfChapters[groupPosition].pdfs[childPosition]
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
        // A recycled convertView already has the child layout, so only its texts are replaced
        // below.
        var view = convertView
        if (view == null) {
            val inflater = host
                .activity
                ?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // With a null root, the parent's layout params are not applied to the inflated row.
            view = inflater.inflate(ResourceLayouts.pdfChildItem, null)
        }

        val titleTextView = view?.findViewById<TextView>(ResourceIds.pdfTitleTxt)
        val chapterTextView = view?.findViewById<TextView>(ResourceIds.pdfChapterTxt)

        val pdf = getChild(groupPosition, childPosition)
        // The number comes from the child's position, so the third PDF shows as "3. title", while
        // the chapter label uses orderNumber from the data, so the two can differ.
        titleTextView?.text = "${childPosition + 1}. ${pdf.title}"
        chapterTextView?.text = "Chapter  ${pdf.orderNumber}"

        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return pdfChapters[groupPosition].pdfs.size
    }

    /**
     * The group item is the chapter title string, not the ChapterPdfsData object.
     */
    override fun getGroup(groupPosition: Int): String {
        return pdfChapters[groupPosition].chapterTitle
    }

    override fun getGroupCount(): Int {
        return pdfChapters.size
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
            val inflater = host
                .activity
                ?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(ResourceLayouts.chapterGroupItem, null)
        }

        val titleTextView = view?.findViewById<TextView>(ResourceIds.chapterTitleTxt)
        titleTextView?.text = getGroup(groupPosition)

        return view
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Returning true lets taps on PDF rows reach the list's OnChildClickListener.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
