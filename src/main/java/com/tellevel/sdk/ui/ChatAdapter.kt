/*
 * Shows chat messages in a RecyclerView as sent or received rows, choosing the row kind by
 * comparing each message's senderId with the userId given to the constructor. Messages live in the
 * adapter's own list, which addMessage appends to. getItemViewType picks the row type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder repeats the same senderId
 * test to cast the holder back and fill it. Both holders are inner classes that read the adapter's
 * messages list by position, and sent rows also get a bubble background tinted from primaryColor.
 */
package com.tellevel.sdk.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.tellevel.sdk.DrawableIdConstants
import com.tellevel.sdk.ResourceIds
import com.tellevel.sdk.ResourceLayouts
import com.tellevel.sdk.data.ChatMessageData
import java.text.SimpleDateFormat
import java.util.Date

class ChatAdapter(
    private val context: Context, private val userId: String,
    private val primaryColor: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This list is public and mutable, but only addMessage notifies the adapter, so changes made
     * directly on it are not drawn until some later notify call.
     */
    val messages = ArrayList<ChatMessageData>()
    companion object {
        const val VIEW_TYPE_SENT = 1
        const val VIEW_TYPE_RECEIVED = 2
    }


    fun addMessage(msg: ChatMessageData){
        messages.add(msg)
        // Every row is redrawn rather than only the new one being inserted, so each append rebinds
        // all visible messages.
        notifyDataSetChanged()

    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * A message whose senderId equals userId gets type 1; any other sender, including one with a
     * different or missing id, gets type 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (messages[position].senderId == userId) {
            ChatAdapter.VIEW_TYPE_SENT
        } else {
            ChatAdapter.VIEW_TYPE_RECEIVED
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The test must match getItemViewType exactly, because the holder for this position was
        // created from that result and the casts below would throw ClassCastException on a
        // mismatch.
        if (messages[position].senderId == userId) {
            // Color.parseColor throws IllegalArgumentException on a malformed primaryColor. An
            // alpha of 70 out of 255 gives a faint tint: "#3F51B5" becomes 0x463F51B5.
            val newBackground = AppCompatResources.getDrawable(context, DrawableIdConstants.iconResId) as Drawable
            newBackground.setTint(ColorUtils.setAlphaComponent(Color.parseColor(primaryColor),70))
            (holder as SentViewHolder).bubble.background =newBackground
            holder.bind(position)
        } else {
            (holder as ReceivedViewHolder).bind(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {


        // viewType comes from getItemViewType, and any value other than VIEW_TYPE_SENT gets the
        // received layout. Inflating with attachToRoot false lets RecyclerView attach the row
        // itself while still using parent for layout params.
        return if (viewType == ChatAdapter.VIEW_TYPE_SENT) {
            val itemView = LayoutInflater.from(context)
                .inflate(ResourceLayouts.sentMessageItem, parent, false)
            SentViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(context)
                .inflate(ResourceLayouts.receivedMessageItem, parent, false)
            ReceivedViewHolder(itemView)
        }
    }

    private inner class SentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val messageText: TextView
        private val timeText: TextView
        val bubble : LinearLayout

        /**
         * Date reads timestamp as epoch milliseconds, and "h:mm a" gives 12-hour time, so 13:05
         * shows as "1:05 PM".
         */
        fun bind(position: Int) {
            val message = messages[position]
            messageText.text = message.message

            val simpleDateFormat = SimpleDateFormat("h:mm a")
            timeText.text = simpleDateFormat.format(Date(message.timestamp))
        }

        init {
            messageText = itemView.findViewById(ResourceIds.sentTxt)
            bubble = itemView.findViewById(ResourceIds.sentMsg)
            timeText = itemView.findViewById(ResourceIds.timeTxt)
        }
    }

    /**
     * The received layout reuses the timeTxt id from the sent layout and adds the sender's name.
     */
    private inner class ReceivedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val messageText: TextView
        private val timeText: TextView
        private val nameText: TextView

        fun bind(position: Int) {
            val message = messages[position]
            messageText.text = message.message

            val simpleDateFormat = SimpleDateFormat("h:mm a")
            timeText.text = simpleDateFormat.format(Date(message.timestamp))

            // sender is the shown label, while senderId alone decides whether the row counts as
            // sent or received.
            nameText.text = message.sender
        }

        init {
            messageText = itemView.findViewById(ResourceIds.receivedTxt)
            timeText = itemView.findViewById(ResourceIds.timeTxt)
            nameText = itemView.findViewById(ResourceIds.nameTxt)
        }
    }
}
