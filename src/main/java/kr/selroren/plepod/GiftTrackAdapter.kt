/*
 * Shows PlaylistItem entries as rows and passes taps back to the owner through the two constructor
 * callbacks. Lists given to the adapter are diffed first by videoId and then by equality, so only
 * rows whose item changed are rebound. Each bind fills in the text, loads a thumbnail with Glide
 * and sets new click listeners that capture that row's current item.
 */
package kr.selroren.plepod

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import kr.selroren.plepod.databinding.ItemGiftTrackBinding

class GiftTrackAdapter(
    private val onPlaySingleTrack: (PlaylistItem) -> Unit,
    private val onScrapTrackClicked: (PlaylistItem) -> Unit
) : ListAdapter<PlaylistItem, GiftTrackAdapter.ViewHolder>(DiffCallback) {

    companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<PlaylistItem>() {
            override fun areItemsTheSame(oldItem: PlaylistItem, newItem: PlaylistItem): Boolean {
                // Row identity rests on videoId alone, so a changed title for the same videoId
                // updates the existing row instead of replacing it.
                return oldItem.videoId == newItem.videoId
            }

            override fun areContentsTheSame(oldItem: PlaylistItem, newItem: PlaylistItem): Boolean {
                // Any difference by equals makes DiffUtil rebind the row.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemGiftTrackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val binding: ItemGiftTrackBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PlaylistItem) {
            binding.tvTrackTitle.text = item.title
            // Blank channel names fall back to "YouTube", and the separator appears only with a
            // duration: blank channel with duration "3:45" gives "YouTube · 3:45", while a null
            // duration gives just "YouTube".
            val artistPart = if (item.channelTitle.isNotBlank()) item.channelTitle else "YouTube"
            val durationPart = if (!item.duration.isNullOrBlank()) " · ${item.duration}" else ""
            binding.tvTrackArtistAndDuration.text = "$artistPart$durationPart"

            // A null or blank thumbnailUrl falls back to an image URL built from the videoId.
            val thumbUrl = if (!item.thumbnailUrl.isNullOrBlank()) item.thumbnailUrl else "https://img.youtube.com/vi/${item.videoId}/hqdefault.jpg"
            Glide.with(binding.ivTrackThumb.context)
                .load(thumbUrl)
                .centerCrop()
                .into(binding.ivTrackThumb)

            // Listeners are reassigned on every bind, so a recycled holder never keeps the
            // previous item; the button and the whole row both start playback.
            binding.ibPlaySingleTrack.setOnClickListener {
                onPlaySingleTrack(item)
            }

            binding.root.setOnClickListener {
                onPlaySingleTrack(item)
            }

            // Scrapping goes through its own callback and does not trigger playback.
            binding.btnScrapToMyPot.setOnClickListener {
                onScrapTrackClicked(item)
            }
        }
    }
}
