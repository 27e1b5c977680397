/*
 * Loads chapter-wise PDFs into chapters, then showChapters decides how to display them. The layout
 * holds both a RecyclerView fed from pdfs and an ExpandableListView fed from expandableChapters,
 * and exactly one of them is visible after a load. The class does not extend CourseListFragment
 * but uses the same loadCourseList, with the same status text handling.
 */
package com.tellevel.sdk.course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellevel.sdk.R
import com.tellevel.sdk.data.ChapterPdfsData
import com.tellevel.sdk.data.PdfData
import com.tellevel.sdk.network.ApiClient
import com.tellevel.sdk.ui.CourseChapterAdapter
import com.tellevel.sdk.ui.PdfChapterAdapter
import com.tellevel.sdk.ui.SpacingItemDecoration

/**
 * A course's PDFs by chapter: a single "Default Chapter" as a flat list, anything else grouped by
 * chapter. The course server gives no PDF address, so a tap opens nothing.
 */
class PdfListFragment : Fragment() {

    private lateinit var courseId: String
    private lateinit var userName: String
    private lateinit var userMobile: String
    private lateinit var userId: String
    private lateinit var recyclerView: RecyclerView
    private lateinit var expandableListView: ExpandableListView
    private lateinit var statusText: TextView

    /**
     * pdfs and expandableChapters are display lists rebuilt from chapters on each load. Their
     * adapters hold these same list objects, so the lists must be cleared and refilled, never
     * reassigned.
     */
    private val pdfs = ArrayList<PdfData>()
    private val chapters = ArrayList<ChapterPdfsData>()
    private val expandableChapters = ArrayList<ChapterPdfsData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userName = "${it.getString("userName")}"
            userMobile = "${it.getString("userMobile")}"
            courseId = "${it.getString("courseId")}"
            userId = "${it.getString("userId")}"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the course videos layout, so the status text and both lists are looked up by
        // their video-named ids.
        val root = inflater.inflate(R.layout.course_videos_fragment, container, false)
        statusText = root.findViewById(R.id.videoListStatusText)
        recyclerView = root.findViewById(R.id.courseVideosRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(SpacingItemDecoration(24))
        recyclerView.adapter = CourseChapterAdapter(pdfs) { }
        expandableListView = root.findViewById(R.id.expandable_videos_list_view)
        expandableListView.setAdapter(PdfChapterAdapter(this, expandableChapters))
        return root
    }

    override fun onResume() {
        loadPdfs()
        super.onResume()
    }

    private fun loadPdfs() {
        loadCourseList(
            ApiClient.INSTANCE.getChapterwisePdfs(courseId), "chapterPdfs", chapters, statusText,
            "No pdfs available", userMobile, userId, { chapter ->
                val chapterPdfs = ArrayList<PdfData>()
                // Each chapter needs a pdfs array, and each PDF needs an isSample boolean and an
                // orderNumber int; a missing one throws and drops the whole load. PDFs keep the
                // server's order, and orderNumber is stored but not used for sorting here.
                chapter.get("pdfs").asJsonArray.forEach {
                    val pdf = it.asJsonObject
                    chapterPdfs.add(PdfData(pdf.get("isSample").asBoolean, pdf.text("description"), pdf.text("id"),
                        pdf.text("title"), pdf.get("orderNumber").asInt))
                }
                ChapterPdfsData(chapter.text("chapterId"), chapter.text("chapterTitle"), chapterPdfs)
            }
        ) { showChapters() }
    }

    private fun showChapters() {
        pdfs.clear()
        expandableChapters.clear()
        // The flat list is used only for exactly one chapter titled "Default Chapter". One chapter
        // named "Intro", or two chapters including Default Chapter, go to the grouped view. Zero
        // chapters also go grouped, leaving an empty expandable list under the empty-text status.
        val flat = chapters.size == 1 && chapters[0].chapterTitle == "Default Chapter"
        if (flat) pdfs.addAll(chapters[0].pdfs) else expandableChapters.addAll(chapters)
        recyclerView.visibility = if (flat) View.VISIBLE else View.GONE
        expandableListView.visibility = if (flat) View.GONE else View.VISIBLE
        // Both adapters are notified because either list may have changed, including going from
        // full to empty.
        recyclerView.adapter?.notifyDataSetChanged()
        (expandableListView.expandableListAdapter as PdfChapterAdapter).notifyDataSetChanged()
    }
}
