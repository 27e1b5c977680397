/*
 * Binds LiveStreamData items to numbered stream cards in a RecyclerView, showing the title, the
 * duration in hours and the status text. Clicks reach the caller's callback through a listener set
 * on the card view at each bind. That listener reports the position passed to that bind. The
 * holder also registers itself on the whole row, but its onClick body is empty.
 */
package com.tellevel.sdk.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevel.sdk.ResourceIds;
import com.tellevel.sdk.ResourceLayouts;
import com.tellevel.sdk.data.LiveStreamData;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CourseTopicAdapter extends RecyclerView.Adapter<CourseTopicAdapter.CourseTopicViewHolder> {
    /**
     * The caller's list is stored as is, so item count and binding read its current contents.
     */
    private final ArrayList<LiveStreamData> topics;
    private final Function1<Integer, Unit> onClick;

    public CourseTopicAdapter(ArrayList<LiveStreamData> topics, Function1<? super Integer, Unit> onClick) {
        Intrinsics.checkNotNullParameter(topics, "arrayList");
        Intrinsics.checkNotNullParameter(onClick, "onClick");

        this.topics = topics;
        // Unchecked cast that holds, since a function accepting any supertype of Integer accepts
        // an Integer.
        this.onClick = (Function1<Integer, Unit>) onClick;
    }

    public static final class CourseTopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Function1<Integer, Unit> onClick;
        private final CardView cardView;
        private final TextView titleText;
        private final TextView descriptionText;
        private final TextView hoursText;

        public CourseTopicViewHolder(View view, Function1<? super Integer, Unit> onClick) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(onClick, "onClick");

            this.onClick = (Function1<Integer, Unit>) onClick;
            this.titleText = view.findViewById(ResourceIds.streamTitle);
            this.hoursText = view.findViewById(ResourceIds.streamDuration);
            this.cardView = view.findViewById(ResourceIds.streamCard);
            this.descriptionText = view.findViewById(ResourceIds.streamStatus);

            // This registers the holder's own onClick, whose body is empty; the card listener set
            // in onBindViewHolder does the reporting.
            view.setOnClickListener(this);
        }

        public final TextView getHoursText() {
            return this.hoursText;
        }

        public final TextView getDescriptionText() {
            return this.descriptionText;
        }

        public final TextView getTitleText() {
            return this.titleText;
        }

        public final CardView getCardView() {
            return this.cardView;
        }

        @Override
        public void onClick(View view) {}
    }

    /**
     * Static helper the card lambda calls; it forwards the captured position to the adapter's
     * callback.
     */
    private static final void onTopicClick(CourseTopicAdapter this$0, int position, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onClick.invoke(position);
    }

    @Override
    public void onBindViewHolder(CourseTopicViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final LiveStreamData topic = this.topics.get(position);

        // One-based numbering: position 2 with title "Q&A" shows "3. Q&A".
        holder.getTitleText().setText((position + 1) + ". " + topic.getStreamTitle());
        // The duration is wrapped with two leading spaces and a unit suffix, so a duration of 3
        // shows as "  3 hrs".
        holder.getHoursText().setText("  " + topic.getDuration() + " hrs");
        holder.getDescriptionText().setText(topic.getStreamStatus());
        // A new listener replaces the card's previous one on every bind. A recycled card therefore
        // reports the position of its latest bind, and that position stays in force until the
        // holder is bound again.
        holder.getCardView().setOnClickListener(v -> onTopicClick(this, position, v));
    }

    @Override
    public CourseTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // attachToRoot is false; RecyclerView adds the row itself and the parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceLayouts.liveStreamItem, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        return new CourseTopicViewHolder(view, this.onClick);
    }

    @Override
    public int getItemCount() {
        return this.topics.size();
    }
}
