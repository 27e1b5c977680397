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

import m.r_2;
import m.y.c.l_2;
import m.y.d.k_2;

/**
 * Lists live stream topics, numbered from 1, with duration and status.
 */
public final class CourseTopicAdapter extends RecyclerView.Adapter<CourseTopicAdapter.CourseTopicViewHolder> {
    private final ArrayList<LiveStreamData> topics;
    private final l_2<Integer, r_2> onClick;

    public CourseTopicAdapter(ArrayList<LiveStreamData> topics, l_2<? super Integer, r_2> onClick) {
        k_2.e(topics, "arrayList");
        k_2.e(onClick, "onClick");

        this.topics = topics;
        this.onClick = (l_2<Integer, r_2>) onClick;
    }

    /**
     * Item-view clicks are ignored here. Only the card listener set in onBindViewHolder reports
     * clicks.
     */
    public static final class CourseTopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final l_2<Integer, r_2> onClick;
        private final CardView cardView;
        private final TextView titleText;
        private final TextView descriptionText;
        private final TextView hoursText;

        public CourseTopicViewHolder(View view, l_2<? super Integer, r_2> onClick) {
            super(view);
            k_2.e(view, "view");
            k_2.e(onClick, "onClick");

            this.onClick = (l_2<Integer, r_2>) onClick;
            this.titleText = view.findViewById(ResourceIds.streamTitle);
            this.hoursText = view.findViewById(ResourceIds.streamDuration);
            this.cardView = view.findViewById(ResourceIds.streamCard);
            this.descriptionText = view.findViewById(ResourceIds.streamStatus);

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
     * Reports the position captured when the card was bound, not getAdapterPosition().
     */
    private static final void onTopicClick(CourseTopicAdapter this$0, int position, View v) {
        k_2.e(this$0, "this$0");
        this$0.onClick.invoke(position);
    }

    @Override
    public void onBindViewHolder(CourseTopicViewHolder holder, int position) {
        k_2.e(holder, "holder");
        final LiveStreamData topic = this.topics.get(position);

        // For example, position 0 with the title "Intro" shows "1. Intro".
        holder.getTitleText().setText((position + 1) + ". " + topic.getStreamTitle());
        // For example, a duration of 2 shows "  2 hrs", with two leading spaces.
        holder.getHoursText().setText("  " + topic.getDuration() + " hrs");
        holder.getDescriptionText().setText(topic.getStreamStatus());
        holder.getCardView().setOnClickListener(v -> onTopicClick(this, position, v));
    }

    @Override
    public CourseTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        k_2.e(parent, "parent");

        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceLayouts.liveStreamItem, parent, false);
        k_2.d(view, "itemView");
        return new CourseTopicViewHolder(view, this.onClick);
    }

    @Override
    public int getItemCount() {
        return this.topics.size();
    }
}
