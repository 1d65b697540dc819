/*
 * Renders each gift package as a card showing a sender and date header, a song count, a title and
 * letter snippet taken from the message, and a collapsible nested track list. The ListAdapter
 * diffs packages through DiffCallback, and each bind wires the card's buttons to the four
 * callbacks passed in by the owner. Expansion state lives in expandedGiftIds, which every view
 * holder shares and which is keyed by gift id, so a recycled card reads the state of the package
 * it now shows. The nested list gets a new GiftTrackAdapter on every bind, filled with the package
 * items converted to PlaylistItem.
 */
package kr.selroren.plepod

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kr.selroren.plepod.databinding.ItemGiftPackageBinding

class GiftPackageAdapter(
    private val onReadLetterClicked: (GiftPackage) -> Unit,
    private val onPlayPackageClicked: (GiftPackage) -> Unit,
    private val onPlaySingleTrack: (PlaylistItem) -> Unit,
    private val onScrapTrackClicked: (PlaylistItem) -> Unit
) : ListAdapter<GiftPackage, GiftPackageAdapter.ViewHolder>(DiffCallback) {

    // UI 아코디언 확장 상태 저장 Set
    private val expandedGiftIds = mutableSetOf<String>()

    /**
     * The holder is inner so it can read expandedGiftIds and the adapter's callbacks. Each bind
     * resets every text and listener it touches, so nothing from the package this holder showed
     * before carries over.
     */
    inner class ViewHolder(private val binding: ItemGiftPackageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(gift: GiftPackage) {
            // 1. 날짜 포맷팅
            val dateText = if (gift.createdAt > 0L) {
                // Formats epoch milliseconds in the device time zone. A createdAt of zero or below
                // takes the else branch, so the header reads, for example, "From. name · 최근".
                SimpleDateFormat("yyyy.MM.dd", Locale.KOREA).format(Date(gift.createdAt))
            } else {
                "최근"
            }
            binding.tvGiftDate.text = "From. ${gift.senderName} · $dateText"

            // 2. 수록곡수 요약
            val songCount = gift.items.size
            binding.tvSongCountSummary.text = "${songCount}곡"

            // 3. 한 줄 타이틀 (메시지 첫 줄 요약)
            val messageTrim = gift.message.trim()
            // Title is the first line of the trimmed message, cut to 25 chars; a blank message
            // yields an empty first line, which falls back to the default title.
            val title = messageTrim.lineSequence().firstOrNull()?.take(25)?.ifEmpty { null } ?: "소중한 음악 선물"
            binding.tvPackageTitle.text = title

            // 4. 손편지 스니펫
            if (gift.message.isNotBlank()) {
                // The blank check uses the raw message, so any message with visible text gets
                // here. Newlines become spaces before the cut to 60 characters, so a multi-line
                // letter shows as one line.
                binding.tvLetterSnippet.text = "💬 \"${gift.message.replace("\n", " ").take(60)}\""
            } else {
                binding.tvLetterSnippet.text = "💬 \"너를 생각하며 노래를 담아봤어. 같이 듣자!\""
            }

            // 5. 손편지 전용 뷰어 연결 (이벤트 트리거)
            binding.btnReadLetter.setOnClickListener { onReadLetterClicked(gift) }
            // Both the button and the snippet area open the same letter viewer.
            binding.layoutLetterSnippet.setOnClickListener { onReadLetterClicked(gift) }

            // 6. 이 패키지 전체 일괄 재생
            binding.btnPlayPackage.setOnClickListener { onPlayPackageClicked(gift) }

            // 7. 아코디언 (상세 수록곡 목록 열기/닫기) 상태 초기화
            val isExpanded = expandedGiftIds.contains(gift.id)
            // The state is applied on every bind, so a holder that was expanded for another
            // package collapses again when this package is not in the set.
            updateAccordionState(isExpanded, songCount)

            // 곡 목록 어댑터 내부 연동
            val trackAdapter = GiftTrackAdapter(onPlaySingleTrack, onScrapTrackClicked)
            // A new layout manager and adapter are created on every bind, so the nested list
            // starts fresh each time the card is rebound.
            binding.rvTracksInPackage.layoutManager = LinearLayoutManager(binding.root.context)
            binding.rvTracksInPackage.adapter = trackAdapter
            
            val tracks = gift.items.map { it.toPlaylistItem() }
            trackAdapter.submitList(tracks)

            // 아코디언 토글 클릭 리스너
            binding.layoutToggleTracks.setOnClickListener {
                // Reads the set at click time rather than the isExpanded captured at bind, because
                // earlier clicks on this card may have flipped it.
                val currentlyExpanded = expandedGiftIds.contains(gift.id)
                if (currentlyExpanded) {
                    expandedGiftIds.remove(gift.id)
                } else {
                    expandedGiftIds.add(gift.id)
                }
                // Only this holder's views change here, while the set keeps the state for later
                // binds of the same gift id.
                updateAccordionState(!currentlyExpanded, songCount)
            }
        }

        // Shows or hides the nested list and sets the label and arrow to match. The songCount
        // appears only in the collapsed label, so 3 tracks gives "▼ 수록곡 3곡 목록 펼쳐보기".
        private fun updateAccordionState(expanded: Boolean, songCount: Int) {
            if (expanded) {
                binding.rvTracksInPackage.visibility = View.VISIBLE
                binding.tvToggleTracksLabel.text = "▲ 수록곡 목록 접기"
                binding.ivToggleArrow.rotation = 180f
            } else {
                binding.rvTracksInPackage.visibility = View.GONE
                binding.tvToggleTracksLabel.text = "▼ 수록곡 ${songCount}곡 목록 펼쳐보기"
                binding.ivToggleArrow.rotation = 0f
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemGiftPackageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<GiftPackage>() {
            // The same id means the same package, while content changes are detected with
            // GiftPackage's own equality, and any difference rebinds the card.
            override fun areItemsTheSame(oldItem: GiftPackage, newItem: GiftPackage): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: GiftPackage, newItem: GiftPackage): Boolean = oldItem == newItem
        }
    }
}
