/*
 * Renders senders as cards showing an avatar initial, the name, a gift count, a quoted
 * recent-letter snippet and a date and song-count summary. Card taps are reported through
 * onSenderClicked. As a ListAdapter, it takes new lists through submitList and uses DiffCallback
 * to work out which rows were added, removed or changed.
 */
package kr.selroren.plepod

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kr.selroren.plepod.databinding.ItemSenderDrawerBinding

class SenderDrawerAdapter(
    private val onSenderClicked: (SenderDrawerItem) -> Unit
) : ListAdapter<SenderDrawerItem, SenderDrawerAdapter.ViewHolder>(DiffCallback) {

    companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<SenderDrawerItem>() {
            // Rows are matched by senderId, so an updated entry for the same sender rebinds in
            // place rather than being removed and inserted again.
            override fun areItemsTheSame(oldItem: SenderDrawerItem, newItem: SenderDrawerItem): Boolean {
                return oldItem.senderId == newItem.senderId
            }

            // Uses equals, so a change in any compared field of a matched sender triggers a rebind
            // of that row.
            override fun areContentsTheSame(oldItem: SenderDrawerItem, newItem: SenderDrawerItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    inner class ViewHolder(private val binding: ItemSenderDrawerBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SenderDrawerItem) {
            // The first code point, so a name starting with an emoji or other surrogate pair
            // shows the whole character; a blank name shows a gift emoji.
            val initial = if (item.senderName.isNotBlank()) {
                item.senderName.substring(0, item.senderName.offsetByCodePoints(0, 1))
            } else {
                "🎁"
            }
            binding.tvAvatarInitial.text = initial
            binding.tvSenderName.text = item.senderName
            
            binding.tvGiftCountBadge.text = "선물 ${item.giftCount}개"

            // A blank snippet is replaced by a fixed arrival message instead of showing empty
            // quotes.
            val snippet = if (item.recentLetterSnippet.isNotBlank()) {
                "💌 \"${item.recentLetterSnippet}\""
            } else {
                "💌 음악 선물이 도착했습니다."
            }
            binding.tvRecentLetterSnippet.text = snippet
            
            binding.tvSummaryInfo.text = "${item.recentDateFormatted} · 총 ${item.totalSongCount}곡 수록"

            // The listener is set on each bind, so a recycled holder always passes the item it
            // currently shows.
            binding.cardSenderDrawer.setOnClickListener {
                onSenderClicked(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSenderDrawerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
