/*
 * Shows a list of course videos in a RecyclerView, one card per VideoData, and reports taps as the
 * row's adapter position through the onClick function. onCreateViewHolder inflates the row layout
 * and hands the callback to a ViewHolder, which looks up its child views once and listens for
 * clicks on the whole row. onBindViewHolder first restores every view that a recycled row may have
 * changed. It then fills the text from the item and hides or greys parts according to whether the
 * video is a sample, has been played, or is accessible. The list is held by reference, so changes
 * to it appear only after the owner notifies the adapter.
 */
package com.tellevel.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevel.sdk.ResourceIds;
import com.tellevel.sdk.ResourceLayouts;

public final class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ViewHolder> {
   private final java.util.ArrayList<com.tellevel.sdk.data.VideoData> items;
   private final kotlin.jvm.functions.Function1<? super java.lang.Integer,kotlin.Unit> onClick;
   public ChapterAdapter(@org.jetbrains.annotations.NotNull java.util.ArrayList<com.tellevel.sdk.data.VideoData> items,
                         @org.jetbrains.annotations.NotNull kotlin.jvm.functions.Function1<? super java.lang.Integer,kotlin.Unit> onClick) {
      super();
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "arrayList");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.items = items;
        this.onClick = onClick;
   }
   
   @org.jetbrains.annotations.NotNull
   @java.lang.Override
   public ChapterAdapter.ViewHolder onCreateViewHolder(@org.jetbrains.annotations.NotNull ViewGroup parent,
                                                                        int viewType) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
      android.view.View view = android.view.LayoutInflater.from(parent.getContext()).inflate(ResourceLayouts.item_chapter_video, parent, false);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "itemView");
       return new ChapterAdapter.ViewHolder(view, this.onClick);
   }
   
   @java.lang.Override
   public void onBindViewHolder(@org.jetbrains.annotations.NotNull ChapterAdapter.ViewHolder holder,
                                int position) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
      com.tellevel.sdk.data.VideoData item = this.items.get(position);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "arrayList[position]");
       // Titles are numbered from 1 by list position, e.g. position 0 with title Intro shows "1.
       // Intro", independent of the chapter order number shown below.
       holder.getTitleView().setText(position + 1 + ". " + item.getVideoTitle());
       holder.getChapterView().setText("Chapter  " + item.getOrderNumber());
       holder.getDurationView().setText(DurationFormatKt.formatDuration(item.getVideoDuration()));
       // totalView and totalDurationView get the same text; only totalView is hidden once playback
       // has started.
       holder.getTotalView().setText(DurationFormatKt.formatDuration(item.getTotalPlayableDuration()));
       holder.getTotalDurationView().setText(DurationFormatKt.formatDuration(item.getTotalPlayableDuration()));

       // A recycled holder may come with views hidden or greyed by an earlier item.
       holder.getLockCard().setVisibility(View.VISIBLE);
       holder.getProgressLayout().setVisibility(View.VISIBLE);
       holder.getTotalView().setVisibility(View.VISIBLE);
       holder.getProgressView().setVisibility(View.VISIBLE);
       holder.getCardView().setCardBackgroundColor(android.graphics.Color.WHITE);
       // After the reset above, the lock card stays visible only for sample items.
       if(!item.isSample()){
           holder.getLockCard().setVisibility(View.GONE);
       }

       // Remaining time is the total playable duration minus the played duration, e.g. 3600 and
       // 600 give formatDuration(3000), shown as "(50m Remaining)".
       holder.getRemainingView().setText("(" + DurationFormatKt.formatDuration(item.getTotalPlayableDuration()- item.getDurationPlayed()) + " Remaining)");
       // With nothing played, the progress layout is hidden and the total stays visible; with any
       // progress, the total and progress text are hidden and the progress layout is shown.
       if(item.getDurationPlayed() == 0){
            holder.getProgressLayout().setVisibility(View.GONE);
       }else{
            holder.getTotalView().setVisibility(View.GONE);
            holder.getProgressView().setVisibility(View.GONE);
       }
       // Grey out videos that are not accessible or already fully played
       if(!item.isAccessible() || item.getTotalPlayableDuration() == item.getDurationPlayed()){
            holder.getCardView().setCardBackgroundColor(android.graphics.Color.parseColor("#E1DFEC"));
       }
   }
   /**
    * Caches the row's views so binding does no lookups, and forwards taps anywhere on the row to
    * the adapter's callback.
    */
   public static final class ViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {
      private final android.widget.TextView titleView;
      private final android.widget.TextView chapterView;
      private final android.widget.TextView totalDurationView;
      private final android.widget.TextView durationView;
      private final android.widget.TextView remainingView;
      private final android.widget.TextView totalView;
      private final android.widget.TextView progressView;
      private final android.widget.LinearLayout progressLayout;
      private final CardView cardView;

      private final CardView lockCard;
      private final kotlin.jvm.functions.Function1<? super java.lang.Integer,kotlin.Unit> onClick;
      public ViewHolder(@org.jetbrains.annotations.NotNull View view,
                        @org.jetbrains.annotations.NotNull kotlin.jvm.functions.Function1<? super java.lang.Integer,kotlin.Unit> onClick) {
         super(view);
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
          this.onClick = onClick;
          this.titleView = view.findViewById(ResourceIds.video_title);
          this.chapterView = view.findViewById(ResourceIds.video_chapter);
          this.durationView = view.findViewById(ResourceIds.video_duration);
          this.totalView = view.findViewById(ResourceIds.video_total);
          this.totalDurationView = view.findViewById(ResourceIds.video_total_duration);
          this.progressView = view.findViewById(ResourceIds.video_progress);
          this.remainingView = view.findViewById(ResourceIds.video_remaining);
          this.progressLayout = view.findViewById(ResourceIds.video_progress_layout);
          this.cardView = view.findViewById(ResourceIds.video_card);
         ImageView lockView = view.findViewById(ResourceIds.video_lock_image);
          this.lockCard = view.findViewById(ResourceIds.video_lock_card);
          view.setOnClickListener(this);

      }

      public final CardView getCardView() {
          return this.cardView;
      }

      public final android.widget.TextView getRemainingView() {
          return this.remainingView;
      }

      public final android.widget.TextView getChapterView() {
          return this.chapterView;
      }
      public final android.widget.TextView getDurationView() {
          return this.durationView;
      }
      public final android.widget.TextView getTitleView() {
          return this.titleView;
      }

      public final android.widget.TextView getTotalView() {
         return this.totalView;
      }
      public final android.widget.TextView getTotalDurationView() {
         return this.totalDurationView;
      }

      public final android.widget.TextView getProgressView() {
         return this.progressView;
      }

      public final android.widget.LinearLayout getProgressLayout() {
         return this.progressLayout;
      }

      public final CardView getLockCard() {
          return this.lockCard;
      }

      @java.lang.Override
      public void onClick(View v) {
          // getAdapterPosition gives the row's current position in the adapter, so the index
          // refers to the item now bound even after rows are recycled.
          this.onClick.invoke(this.getAdapterPosition());
      }
   }
   @java.lang.Override
   public int getItemCount() {
      // The row count follows the held list's current size.
      return this.items.size();
   }
}
