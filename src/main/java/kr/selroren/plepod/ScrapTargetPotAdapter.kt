/*
 * Shows a single-choice list of target pots as cards with a radio indicator, and tracks the chosen
 * row in selectedIndex. The first pot starts selected, and the callback fires for it while the
 * adapter is being constructed. Each tap moves the selection, rebinds the old and new rows so
 * their styling swaps, then reports the tapped pot. getSelectedPot lets a caller read the current
 * choice at any later time.
 */
package kr.selroren.plepod

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.selroren.plepod.databinding.ItemScrapTargetPotBinding

class ScrapTargetPotAdapter(
    private val pots: List<TargetPotItem>,
    private val onPotSelected: (TargetPotItem) -> Unit
) : RecyclerView.Adapter<ScrapTargetPotAdapter.ViewHolder>() {

    /**
     * Starts at 0 even for an empty list; the range check in getSelectedPot turns that case into
     * null.
     */
    private var selectedIndex = 0

    init {
        if (pots.isNotEmpty()) {
            onPotSelected(pots[0])
        }
    }

    inner class ViewHolder(private val binding: ItemScrapTargetPotBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(pot: TargetPotItem, isSelected: Boolean, position: Int) {
            binding.tvPotName.text = pot.categoryName
            binding.tvPotTrackCount.text = "${pot.trackCount}곡"

            if (isSelected) {
                // These ARGB literals exceed Int.MAX_VALUE, so Kotlin types them as Long and toInt
                // is needed before passing them to the color setters.
                binding.cardTargetPot.strokeColor = 0xFFFE6658.toInt()
                binding.ivSelectRadio.setImageResource(R.drawable.ic_radio_button_checked)
                binding.ivSelectRadio.setColorFilter(0xFFFE6658.toInt())
            } else {
                binding.cardTargetPot.strokeColor = 0xFF2C2C42.toInt()
                binding.ivSelectRadio.setImageResource(R.drawable.ic_radio_button_unchecked)
                binding.ivSelectRadio.setColorFilter(0xFF686884.toInt())
            }

            // The listener keeps the position from this bind, and the two notifyItemChanged calls
            // make both the previously selected and the newly selected rows rebind with their new
            // styling.
            binding.root.setOnClickListener {
                val oldIndex = selectedIndex
                selectedIndex = position
                notifyItemChanged(oldIndex)
                notifyItemChanged(selectedIndex)
                onPotSelected(pot)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemScrapTargetPotBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(pots[position], position == selectedIndex, position)
    }

    override fun getItemCount(): Int = pots.size

    fun getSelectedPot(): TargetPotItem? {
        if (selectedIndex in pots.indices) {
            return pots[selectedIndex]
        }
        return null
    }
}
