/*
 * Shows notifications in a RecyclerView through ListAdapter, which compares old and new lists to
 * update only changed rows. DiffCallback treats two entries as the same row when their ids match,
 * and redraws a row when the entries are not equal. Each bind sets the type emoji, title, message,
 * relative time and unread dot, and hands the tapped notification to the callback given at
 * construction.
 */
package kr.selroren.plepod

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kr.selroren.plepod.databinding.ItemNotificationBinding

/**
 * Lists the notification centre's entries; a tap hands the notification back to the sheet.
 */
class NotificationAdapter(
    private val onNotificationClicked: (PlePodNotification) -> Unit
) : ListAdapter<PlePodNotification, NotificationAdapter.ViewHolder>(DiffCallback) {

    companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<PlePodNotification>() {
            override fun areItemsTheSame(oldItem: PlePodNotification, newItem: PlePodNotification): Boolean {
                return oldItem.id == newItem.id
            }

            // Relies on PlePodNotification's equals; a change such as isRead flipping only redraws
            // the row if equals takes that field into account.
            override fun areContentsTheSame(oldItem: PlePodNotification, newItem: PlePodNotification): Boolean {
                return oldItem == newItem
            }
        }
    }

    inner class ViewHolder(private val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PlePodNotification) {
            // The when is used as a value and covers every type, so a new NotificationType will
            // not compile until a branch is added here.
            binding.tvNotifIconEmoji.text = when (item.type) {
                NotificationType.GIFT_RECEIVED -> "🎁"
                NotificationType.POT_SAVED_BY_OTHERS -> "❤️"
                NotificationType.MEMORY_REMINDER -> "🌙"
                NotificationType.SYSTEM_NOTICE -> "📢"
            }
            binding.tvNotifTitle.text = item.title
            binding.tvNotifMessage.text = item.message
            binding.tvNotifTime.text = NotificationRepository.formatRelativeTime(item.timestamp)
            binding.viewUnreadDot.visibility = if (item.isRead) View.GONE else View.VISIBLE

            // A new listener is set on each bind, so a recycled row always reports the item it
            // currently shows.
            binding.root.setOnClickListener {
                onNotificationClicked(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
