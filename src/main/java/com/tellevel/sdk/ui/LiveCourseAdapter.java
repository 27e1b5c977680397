/*
 * Shows live-class topics in a RecyclerView and reports taps on each row's action button to the
 * onClick function with that row's position. onCreateViewHolder inflates the row, and a ViewHolder
 * looks up its title, status, button and card once. onBindViewHolder fills the text and paints the
 * button in primaryColor. It then picks the card colour and button label from the topic status:
 * live topics get red and a watch label, all others orange and the start time.
 */
package com.tellevel.sdk.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevel.sdk.ResourceIds;
import com.tellevel.sdk.ResourceLayouts;

import java.util.Locale;

public final class LiveCourseAdapter extends RecyclerView.Adapter<LiveCourseAdapter.ViewHolder> {
   private final java.util.ArrayList<com.tellevel.sdk.data.TopicData> items;
   /**
    * Colour string for the action button, parsed with Color.parseColor on every bind; a string it
    * cannot parse makes parseColor throw IllegalArgumentException during binding.
    */
   private final java.lang.String primaryColor;
   private final kotlin.jvm.functions.Function1<? super java.lang.Integer,kotlin.Unit> onClick;
   public LiveCourseAdapter(@org.jetbrains.annotations.NotNull java.util.ArrayList<com.tellevel.sdk.data.TopicData> items,
                            @org.jetbrains.annotations.NotNull java.lang.String primaryColor,
                            @org.jetbrains.annotations.NotNull kotlin.jvm.functions.Function1<? super java.lang.Integer,kotlin.Unit> onClick) {
      super();
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "arrayList");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(primaryColor, "primaryColor");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.items = items;
        this.primaryColor = primaryColor;
        this.onClick = onClick;
   }

   /**
    * Static target of the button listener; it forwards the position captured at bind time to the
    * callback.
    */
   private static final void onItemClick(com.tellevel.sdk.ui.LiveCourseAdapter adapter, int position, android.view.View it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
      adapter.onClick.invoke(position);
   }
   
   @org.jetbrains.annotations.NotNull
   @java.lang.Override
   public LiveCourseAdapter.ViewHolder onCreateViewHolder(@org.jetbrains.annotations.NotNull ViewGroup parent,
                                                                        int viewType) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
      android.view.View view = android.view.LayoutInflater.from(parent.getContext()).inflate(ResourceLayouts.item_live_class, parent, false);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "itemView");
       return new LiveCourseAdapter.ViewHolder(view, this.onClick);
   }
   
   @java.lang.Override
   public void onBindViewHolder(@org.jetbrains.annotations.NotNull LiveCourseAdapter.ViewHolder holder, int position) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
      com.tellevel.sdk.data.TopicData topic = this.items.get(position);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(topic, "arrayList[position]");
      holder.getTitleView().setText(topic.getTopicTitle());
      // The status is shown upper-cased with Locale.ROOT, so the result does not depend on the
      // device language.
      holder.getStatusView().setText(topic.getStatus().toUpperCase(Locale.ROOT));
      holder.getActionButton().setBackgroundColor(android.graphics.Color.parseColor(this.primaryColor));
      // The listener is replaced on every bind, so a recycled button never keeps an earlier row's
      // position.
      holder.getActionButton().setOnClickListener(v -> onItemClick(LiveCourseAdapter.this, position, v));
      // Lower-casing before the comparison makes "LIVE", "Live" and "live" all count as live; any
      // other value, including an empty one, takes the orange start-time branch.
      String status = topic.getStatus().toLowerCase(Locale.ROOT);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(status, "this as java.lang.String).toLowerCase(Locale.ROOT)");
      if (kotlin.jvm.internal.Intrinsics.areEqual(status, "live")) {
          holder.getCardView().setCardBackgroundColor(android.graphics.Color.RED);
          holder.getActionButton().setText("Watch Now");
      }else {
          holder.getCardView().setCardBackgroundColor(android.graphics.Color.parseColor("#FFA319"));
          holder.getActionButton().setText(topic.getStartTime());
      }
   }
   public static final class ViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {
      private final android.widget.TextView titleView;
      private final com.google.android.material.button.MaterialButton actionButton;
      private final android.widget.TextView statusView;
      private final CardView cardView;
      private final kotlin.jvm.functions.Function1<? super java.lang.Integer,kotlin.Unit> onClick;
      public ViewHolder(@org.jetbrains.annotations.NotNull View view,
                        @org.jetbrains.annotations.NotNull kotlin.jvm.functions.Function1<? super java.lang.Integer,kotlin.Unit> onClick) {
         super(view);
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
          this.onClick = onClick;
          this.titleView = view.findViewById(ResourceIds.live_title);
          this.actionButton = view.findViewById(ResourceIds.live_action_button);
          this.statusView = view.findViewById(ResourceIds.live_status);
          this.cardView = view.findViewById(ResourceIds.live_card);
          view.setOnClickListener(this);

      }
      public final android.widget.TextView getTitleView() {
          return this.titleView;
      }
      public final com.google.android.material.button.MaterialButton getActionButton() {
          return this.actionButton;
      }
      public final android.widget.TextView getStatusView() {
          return this.statusView;
      }
      public final CardView getCardView() {
          return this.cardView;
      }
      /**
       * Taps on the row itself land here, and the body is empty, so only the action button reaches
       * the callback.
       */
      @java.lang.Override
      public void onClick(View v) {}
   }
   @java.lang.Override
   public int getItemCount() {
      return this.items.size();
   }
}
