/*
 * Shows playlist entries as cards in a RecyclerView and turns taps, checkbox changes, delete
 * presses and drag-handle touches into calls to the owner's callbacks. The adapter holds the
 * shared row state: the playing video id, the single item awaiting delete confirmation, select
 * mode and the selected ids. Each view holder reads that state in bind and redraws every visible
 * part. Sponsored items take no part in reordering, selection, category taps or deletion.
 */
package kr.selroren.plepod

import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import java.util.Collections

class PlaylistAdapter(
    private var items: List<PlaylistItem>,
    private val onItemClick: (PlaylistItem) -> Unit,
    private val onDeleteClick: (PlaylistItem) -> Unit,
    private val onCategoryClick: (PlaylistItem) -> Unit,
    private val onStartDrag: ((RecyclerView.ViewHolder) -> Unit)? = null,
    private val onItemMoved: (() -> Unit)? = null
) : RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder>() {

    /**
     * Compared with each item's videoId in onBindViewHolder to choose the playing look for a row.
     */
    private var activeVideoId: String? = null
    /**
     * Id of the one row whose delete confirmation is open; null when none is open.
     */
    private var pendingDeleteId: String? = null

    /** Whether dark mode is currently applied — affects badge/card color logic. */
    var isDarkMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Turning select mode off also clears the selection, so selected ids never carry over into a
     * later selection session.
     */
    var isSelectMode: Boolean = false
        set(value) {
            field = value
            if (!value) selectedItemIds.clear()
            notifyDataSetChanged()
        }

    /**
     * Holds item ids, not positions, so a selection stays attached to its items after they are
     * reordered.
     */
    val selectedItemIds: MutableSet<String> = mutableSetOf()

    /**
     * Receives the adapter's own live set rather than a snapshot, so later taps change what a
     * listener has kept.
     */
    var onSelectionChanged: ((Set<String>) -> Unit)? = null

    val currentItems: List<PlaylistItem> get() = items

    fun getActiveVideoId(): String? = activeVideoId
    fun setActiveVideoId(videoId: String?) {
        this.activeVideoId = videoId
        notifyDataSetChanged()
    }

    fun getPendingDeleteId(): String? = pendingDeleteId
    /**
     * Only records the id and redraws nothing; visible rows show the change the next time they are
     * bound.
     */
    fun setPendingDeleteId(id: String?) {
        pendingDeleteId = id
    }

    /**
     * Any open delete confirmation is dropped, because the id it points at may no longer be in the
     * new list.
     */
    fun updateData(newItems: List<PlaylistItem>) {
        pendingDeleteId = null
        items = newItems.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_playlist, parent, false)
        return PlaylistViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        val item = items[position]
        // A row is drawn as playing only when its videoId equals the current activeVideoId.
        holder.bind(item, item.videoId == activeVideoId)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Returns false and changes nothing when either position is out of range or either item is
     * sponsored, so a drag cannot move past a sponsored item.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= items.size || toPosition >= items.size) {
            return false
        }
        // Don't allow moving sponsored items or dropping onto them
        if (items[fromPosition].isSponsored || items[toPosition].isSponsored) {
            return false
        }
        // Adjacent swaps carry the dragged item step by step and shift the items in between by
        // one. For example, moving 1 to 4 swaps (1,2), (2,3), (3,4): the item lands at 4 and the
        // items from 2 to 4 each move up one place.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        // Only the moved pair is reported to the RecyclerView, so the row animates instead of the
        // whole list being rebuilt.
        notifyItemMoved(fromPosition, toPosition)
        onItemMoved?.invoke()
        return true
    }

    /**
     * Inner class, so its listeners can read and change the adapter's shared state directly.
     */
    inner class PlaylistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardContainer: MaterialCardView = itemView.findViewById(R.id.cardContainer)
        private val cbSelect: MaterialCheckBox = itemView.findViewById(R.id.cbSelect)
        private val ivThumbnail: ImageView = itemView.findViewById(R.id.ivThumbnail)
        private val ivPlayIcon: ImageView = itemView.findViewById(R.id.ivPlayIcon)
        private val tvPlayingBadge: TextView = itemView.findViewById(R.id.tvPlayingBadge)
        private val tvDurationBadge: TextView = itemView.findViewById(R.id.tvDurationBadge)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvChannel: TextView = itemView.findViewById(R.id.tvChannel)
        private val tvCategoryBadge: TextView = itemView.findViewById(R.id.tvCategoryBadge)
        private val btnDelete: ImageButton = itemView.findViewById(R.id.btnDelete)
        private val btnDragHandle: ImageView = itemView.findViewById(R.id.btnDragHandle)
        private val tvSponsoredBadge: TextView = itemView.findViewById(R.id.tvSponsoredBadge)
        private val deleteConfirmLayout: View = itemView.findViewById(R.id.deleteConfirmLayout)
        private val btnCancelDelete: View = itemView.findViewById(R.id.btnCancelDelete)
        private val btnConfirmDelete: View = itemView.findViewById(R.id.btnConfirmDelete)

        /**
         * Holders are recycled, so every view state is set on each bind and nothing from the row's
         * previous item remains.
         */
        fun bind(item: PlaylistItem, isPlaying: Boolean) {
            tvTitle.text = item.title
            tvChannel.text = item.channelTitle
            // A null or blank duration is shown as "00:00:00", and the badge is always made
            // visible.
            tvDurationBadge.text = if (!item.duration.isNullOrBlank()) item.duration else "00:00:00"
            tvDurationBadge.visibility = View.VISIBLE

            // Update category badge
            val displayCat = item.category ?: "일반"
            // The folder-emoji prefix is added only if the category does not already start with
            // it, so it is never doubled; a null category is shown as "일반".
            tvCategoryBadge.text = if (displayCat.startsWith("\uD83D\uDCC2")) displayCat else "\uD83D\uDCC2 $displayCat"

            Glide.with(itemView.context)
                .load(item.thumbnailUrl)
                .centerCrop()
                .placeholder(android.R.drawable.ic_menu_gallery)
                .into(ivThumbnail)

            // Theme-aware colors
            val dark = isDarkMode

            // Text colors
            tvTitle.setTextColor(if (dark) Color.parseColor("#F0F0F5") else Color.parseColor("#1A1A28"))
            tvChannel.setTextColor(if (dark) Color.parseColor("#A0A0B0") else Color.parseColor("#65657B"))
            tvCategoryBadge.setBackgroundColor(if (dark) Color.parseColor("#252538") else Color.parseColor("#EBEBF4"))
            tvCategoryBadge.setTextColor(if (dark) Color.parseColor("#FE6658") else Color.parseColor("#FE6658"))
            btnDelete.setColorFilter(if (dark) Color.parseColor("#808095") else Color.parseColor("#88889E"))
            btnDragHandle.setColorFilter(if (dark) Color.parseColor("#A0A0C0") else Color.parseColor("#75758E"))

            // Play badge colors
            if (isPlaying) {
                // The playing row gets an accent border 3 wide and a tinted background; other rows
                // get a border 1 wide and the theme's plain card colour.
                tvPlayingBadge.visibility = View.VISIBLE
                ivPlayIcon.visibility = View.GONE
                cardContainer.strokeColor = Color.parseColor("#FE6658")
                cardContainer.strokeWidth = 3
                cardContainer.setCardBackgroundColor(if (dark) Color.parseColor("#272033") else Color.parseColor("#FFF5F4"))
            } else {
                tvPlayingBadge.visibility = View.GONE
                ivPlayIcon.visibility = View.VISIBLE
                cardContainer.strokeColor = if (dark) Color.parseColor("#2D2D44") else Color.parseColor("#E2E2EC")
                cardContainer.strokeWidth = 1
                cardContainer.setCardBackgroundColor(if (dark) Color.parseColor("#1E1E2C") else Color.parseColor("#F8F8FC"))
            }

            // Sponsored mode
            if (item.isSponsored) {
                // On sponsored items every editing control is hidden, whatever the select or
                // delete state.
                tvSponsoredBadge.visibility = View.VISIBLE
                btnDelete.visibility = View.GONE
                btnDragHandle.visibility = View.GONE
                deleteConfirmLayout.visibility = View.GONE
                cbSelect.visibility = View.GONE
            } else {
                tvSponsoredBadge.visibility = View.GONE

                // In select mode the checkbox takes the place of the delete and drag controls, and
                // any open delete confirmation is hidden.
                if (isSelectMode) {
                    cbSelect.visibility = View.VISIBLE
                    cbSelect.isChecked = selectedItemIds.contains(item.id)
                    btnDelete.visibility = View.GONE
                    btnDragHandle.visibility = View.GONE
                    deleteConfirmLayout.visibility = View.GONE
                } else {
                    cbSelect.visibility = View.GONE
                    btnDelete.visibility = View.VISIBLE
                    btnDragHandle.visibility = View.VISIBLE

                    // Only the row whose id equals pendingDeleteId shows the confirm and cancel
                    // buttons.
                    val isPendingDelete = item.id == pendingDeleteId
                    if (isPendingDelete) {
                        deleteConfirmLayout.visibility = View.VISIBLE
                    } else {
                        deleteConfirmLayout.visibility = View.GONE
                    }
                }
            }

            // Listener: Click on card
            itemView.setOnClickListener {
                // A card tap has three meanings, checked in this order: toggle selection in select
                // mode, close an open delete confirmation, or open the item.
                if (isSelectMode) {
                    if (!item.isSponsored) {
                        if (selectedItemIds.contains(item.id)) {
                            selectedItemIds.remove(item.id)
                        } else {
                            selectedItemIds.add(item.id)
                        }
                        cbSelect.isChecked = selectedItemIds.contains(item.id)
                        onSelectionChanged?.invoke(selectedItemIds)
                    }
                } else if (pendingDeleteId != null) {
                    // Cancel pending delete on card click
                    pendingDeleteId = null
                    // Every row is redrawn because the confirmation being closed may belong to a
                    // row other than the tapped one.
                    notifyDataSetChanged()
                } else {
                    onItemClick(item)
                }
            }

            // Checkbox Click
            cbSelect.setOnClickListener {
                // The checkbox has already changed its own checked state when this runs, so
                // isChecked is the new value to copy into the set.
                if (!item.isSponsored) {
                    if (cbSelect.isChecked) {
                        selectedItemIds.add(item.id)
                    } else {
                        selectedItemIds.remove(item.id)
                    }
                    onSelectionChanged?.invoke(selectedItemIds)
                }
            }

            // Listener: Category click
            tvCategoryBadge.setOnClickListener {
                if (!item.isSponsored) {
                    onCategoryClick(item)
                }
            }

            // Listener: Delete button toggles pending delete
            btnDelete.setOnClickListener {
                if (!item.isSponsored) {
                    // Pressing delete on the row that is already pending closes its confirmation;
                    // pressing it on another row moves the confirmation there, so at most one row
                    // shows it.
                    pendingDeleteId = if (pendingDeleteId == item.id) null else item.id
                    notifyDataSetChanged()
                }
            }

            // Cancel delete button
            btnCancelDelete.setOnClickListener {
                // Cancel does not check for a sponsored item, since the confirmation is never
                // shown on one.
                pendingDeleteId = null
                notifyDataSetChanged()
            }

            // Confirm delete button
            btnConfirmDelete.setOnClickListener {
                if (!item.isSponsored) {
                    // The pending id is cleared without a redraw here, so the list is refreshed
                    // only if the owner does it in onDeleteClick, for example through updateData.
                    pendingDeleteId = null
                    onDeleteClick(item)
                }
            }

            // Drag handle touch listener
            btnDragHandle.setOnTouchListener { _, event ->
                if (!item.isSponsored) {
                    // The drag starts as soon as the finger touches the handle, without waiting
                    // for a long press.
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        onStartDrag?.invoke(this@PlaylistViewHolder)
                    }
                }
                // Returning false leaves the touch event unconsumed, so the handle's normal touch
                // handling still runs.
                false
            }
        }
    }
}
