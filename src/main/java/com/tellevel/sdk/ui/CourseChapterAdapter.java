/*
 * Binds a list of PdfData items to numbered chapter rows in a RecyclerView. The adapter inflates
 * each row and hands its click callback to the view holder. The holder listens on the whole row
 * and reports the holder's current adapter position to that callback, so the caller maps the
 * position back to its own list.
 */
package com.tellevel.sdk.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevel.sdk.ResourceIds;
import com.tellevel.sdk.ResourceLayouts;
import com.tellevel.sdk.data.PdfData;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CourseChapterAdapter extends RecyclerView.Adapter<CourseChapterAdapter.CourseChapterViewHolder> {
    /**
     * The caller's list itself is stored, so the row count and bound data follow whatever that
     * list holds when RecyclerView asks.
     */
    private final ArrayList<PdfData> chapters;
    private final Function1<Integer, Unit> onClick;

    public CourseChapterAdapter(ArrayList<PdfData> chapters,
                                Function1<? super Integer, Unit> onClick) {

        Intrinsics.checkNotNullParameter(chapters, "arrayList");
        Intrinsics.checkNotNullParameter(onClick, "onClick");

        this.chapters = chapters;
        // The cast is unchecked but holds, since a function accepting any supertype of Integer
        // accepts an Integer.
        this.onClick = (Function1<Integer, Unit>) onClick;
    }

    public static final class CourseChapterViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private final Function1<Integer, Unit> onClick;
        private final TextView titleText;
        private final TextView chapterText;

        public CourseChapterViewHolder(View view, Function1<? super Integer, Unit> onClick) {
            super(view);

            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(onClick, "onClick");

            this.onClick = (Function1<Integer, Unit>) onClick;
            this.titleText = view.findViewById(ResourceIds.pdfTitle);
            this.chapterText = view.findViewById(ResourceIds.pdfChapter);

            // The holder is its own listener, so any tap on the row view reaches onClick below.
            view.setOnClickListener(this);
        }

        public final TextView getChapterText() {
            return this.chapterText;
        }

        public final TextView getTitleText() {
            return this.titleText;
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time. RecyclerView returns NO_POSITION (-1) when the
            // item is no longer bound to a position, and that value is passed through unchanged.
            onClick.invoke(getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(CourseChapterViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final PdfData chapter = (PdfData) this.chapters.get(position);

        // The number shown is one-based: position 0 with title "Intro" reads "1. Intro".
        holder.getTitleText().setText((position + 1) + ". " + chapter.getTitle());
        // The two string pieces yield two spaces, so order number 3 shows as "Chapter  3".
        holder.getChapterText().setText("Chapter " + " " + chapter.getOrderNumber());
    }

    @Override
    public CourseChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceLayouts.pdfItem, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "itemView");

        return new CourseChapterViewHolder(view, this.onClick);
    }

    @Override
    public int getItemCount() {
        return this.chapters.size();
    }
}
