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

import m.r_2;
import m.y.c.l_2;
import m.y.d.k_2;

/**
 * Lists PDF chapters. A click reports getAdapterPosition(), which is -1 if the item was removed
 * before layout.
 */
public final class CourseChapterAdapter extends RecyclerView.Adapter<CourseChapterAdapter.CourseChapterViewHolder> {
    private final ArrayList<PdfData> chapters;
    private final l_2<Integer, r_2> onClick;

    public CourseChapterAdapter(ArrayList<PdfData> chapters,
                                l_2<? super Integer, r_2> onClick) {

        k_2.e(chapters, "arrayList");
        k_2.e(onClick, "onClick");

        this.chapters = chapters;
        this.onClick = (l_2<Integer, r_2>) onClick;
    }

    public static final class CourseChapterViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private final l_2<Integer, r_2> onClick;
        private final TextView titleText;
        private final TextView chapterText;

        public CourseChapterViewHolder(View view, l_2<? super Integer, r_2> onClick) {
            super(view);

            k_2.e(view, "view");
            k_2.e(onClick, "onClick");

            this.onClick = (l_2<Integer, r_2>) onClick;
            this.titleText = view.findViewById(ResourceIds.pdfTitle);
            this.chapterText = view.findViewById(ResourceIds.pdfChapter);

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
            onClick.invoke(getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(CourseChapterViewHolder holder, int position) {
        k_2.e(holder, "holder");
        final PdfData chapter = (PdfData) this.chapters.get(position);

        // The number comes from the list position, not the chapter: position 0 with the title
        // "Basics" shows "1. Basics".
        holder.getTitleText().setText((position + 1) + ". " + chapter.getTitle());
        // The concatenation leaves two spaces: an order number of 3 shows "Chapter  3".
        holder.getChapterText().setText("Chapter " + " " + chapter.getOrderNumber());
    }

    @Override
    public CourseChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        k_2.e(parent, "parent");

        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceLayouts.pdfItem, parent, false);
        k_2.d(view, "itemView");

        return new CourseChapterViewHolder(view, this.onClick);
    }

    @Override
    public int getItemCount() {
        return this.chapters.size();
    }
}
