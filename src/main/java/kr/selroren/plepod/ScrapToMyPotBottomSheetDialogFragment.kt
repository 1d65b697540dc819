/*
 * A bottom sheet that previews one track and lets the user file it under a named pot kept in
 * SharedPreferences. newInstance packs the track as Gson JSON into the arguments, and onCreate
 * unpacks it. onViewCreated then fills the preview, builds the pot list and wires the buttons, in
 * that order. Confirming a chosen pot, or creating a new one by name, goes through saveTrackToPot,
 * which adds the pot name to the stored category set, calls onTrackScraped and dismisses. Without
 * a track argument, the preview stays empty and neither save path runs.
 */
package kr.selroren.plepod

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import kr.selroren.plepod.databinding.DialogScrapToMyPotBinding

class ScrapToMyPotBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var _binding: DialogScrapToMyPotBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private var targetTrack: PlaylistItem? = null
    private lateinit var potAdapter: ScrapTargetPotAdapter

    /**
     * Lives only on this instance and is set by the caller, unlike the track, which travels in the
     * arguments Bundle.
     */
    var onTrackScraped: ((PlaylistItem, String) -> Unit)? = null

    companion object {
        private const val ARG_TRACK_JSON = "arg_track_json"

        fun newInstance(track: PlaylistItem): ScrapToMyPotBottomSheetDialogFragment {
            val fragment = ScrapToMyPotBottomSheetDialogFragment()
            val args = Bundle().apply {
                putString(ARG_TRACK_JSON, Gson().toJson(track))
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val trackJson = arguments?.getString(ARG_TRACK_JSON)
        if (trackJson != null) {
            targetTrack = Gson().fromJson(trackJson, PlaylistItem::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogScrapToMyPotBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Once the sheet is shown it is expanded with skipCollapsed set, so it opens at full
        // height and a downward drag hides it instead of stopping at a peek height.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTrackPreview()
        setupPotList()
        setupButtons()
    }

    private fun setupTrackPreview() {
        val track = targetTrack ?: return
        binding.tvScrapTrackTitle.text = track.title
        // For example, a blank channelTitle with duration "3:45" gives "YouTube · 3:45", and a
        // blank duration drops the separator entirely.
        val artist = if (track.channelTitle.isNotBlank()) track.channelTitle else "YouTube"
        val duration = if (track.duration.isNullOrBlank()) "" else " · ${track.duration}"
        binding.tvScrapTrackArtist.text = artist + duration

        // When no thumbnail URL is stored, the standard YouTube thumbnail path is built from
        // videoId.
        val thumbUrl = if (!track.thumbnailUrl.isNullOrBlank()) {
            track.thumbnailUrl
        } else {
            "https://img.youtube.com/vi/${track.videoId}/hqdefault.jpg"
        }
        Glide.with(this)
            .load(thumbUrl)
            .centerCrop()
            .into(binding.ivScrapTrackThumb)
    }

    private fun setupPotList() {
        val prefs = requireContext().getSharedPreferences("plepod_pots_pref", Context.MODE_PRIVATE)
        val customSet = prefs.getStringSet("custom_categories", null)

        val categories = mutableListOf<String>()
        // The four built-in names appear only while the stored set is missing or empty. Once
        // saveTrackToPot stores any name, the list shows only stored names, in the set's iteration
        // order. For example, starting from empty prefs, confirming the third default stores just
        // that name, so the next sheet lists one pot.
        if (customSet == null || customSet.isEmpty()) {
            categories.addAll(listOf(
                "기본 보관함",
                "🌧️ 비 오는 밤",
                "☕ 오후 집중",
                "🚗 드라이브"
            ))
        } else {
            categories.addAll(customSet)
        }

        // Every pot is shown with a track count of 0.
        val potItems = categories.map { TargetPotItem(it, 0) }
        potAdapter = ScrapTargetPotAdapter(potItems) { selected ->
            // The selection is read on confirm through getSelectedPot()
        }

        binding.rvTargetPots.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = potAdapter
        }
    }

    private fun setupButtons() {
        binding.btnCancelScrap.setOnClickListener {
            dismiss()
        }

        binding.btnCreateNewPot.setOnClickListener {
            showCreateNewPotDialog()
        }

        binding.btnConfirmScrap.setOnClickListener {
            val track = targetTrack ?: return@setOnClickListener
            // The adapter preselects the first pot, so a choice exists whenever the list has
            // entries.
            val selectedPot = potAdapter.getSelectedPot()
            if (selectedPot != null) {
                saveTrackToPot(track, selectedPot.categoryName)
            } else {
                android.widget.Toast.makeText(requireContext(), "담아둘 Pot을 선택해 주세요.", android.widget.Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun saveTrackToPot(track: PlaylistItem, potCategory: String) {
        val prefs = requireContext().getSharedPreferences("plepod_pots_pref", Context.MODE_PRIVATE)
        val currentSet = prefs.getStringSet("custom_categories", mutableSetOf()) ?: mutableSetOf()
        // Copied into a new set before adding, because the set returned by getStringSet must not
        // be modified in place; adding a name that is already present leaves the set unchanged.
        val newSet = currentSet.toMutableSet()
        newSet.add(potCategory)
        prefs.edit().putStringSet("custom_categories", newSet).apply()

        // The callback gets the track and the pot name exactly as chosen or typed.
        onTrackScraped?.invoke(track, potCategory)
        android.widget.Toast.makeText(requireContext(), "🎵 '${track.title}'을(를)\n[$potCategory]에 소장했습니다!", android.widget.Toast.LENGTH_SHORT).show()
        dismiss()
    }

    private fun showCreateNewPotDialog() {
        val editText = android.widget.EditText(requireContext()).apply {
            hint = "예: 🌧️ 비 오는 밤, ☕ 새벽 집중"
            setPadding(40, 30, 40, 30)
        }

        android.app.AlertDialog.Builder(requireContext())
            .setTitle("➕ 새 Pot(보관함) 만들기")
            .setMessage("새로운 음악 항아리의 테마 이름을 입력해 주세요.")
            .setView(editText)
            .setPositiveButton("만들고 담기") { _, _ ->
                val name = editText.text.toString().trim()
                // The input is trimmed, so whitespace-only input counts as blank and shows the
                // toast without closing the sheet. A valid name is saved and also becomes a new
                // stored category.
                if (name.isNotBlank()) {
                    val track = targetTrack
                    if (track != null) {
                        saveTrackToPot(track, name)
                    }
                } else {
                    android.widget.Toast.makeText(requireContext(), "이름을 입력해 주세요.", android.widget.Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("취소", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view binding does not outlive the destroyed view.
        _binding = null
    }
}
