/*
 * Shows a bottom-sheet mixer that reads each ambient channel's volume from the shared
 * AmbientSoundManager, shows it on a 0–100 slider with a percent label, and writes user drags back
 * as 0.0–1.0 volumes. Preset and mute buttons change the manager first and then redraw all three
 * sliders from it, so the sliders show the manager's values rather than the literals passed to it.
 * The manager is fetched in onCreate, before any view code reads it. The binding lives only from
 * onCreateView to onDestroyView, and the dismissal callback fires there before the binding is
 * cleared.
 */
package kr.selroren.plepod

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kr.selroren.plepod.databinding.DialogAmbientSoundMixerBinding

/**
 * Full ambient mixer bottom sheet (dialog style)
 */
class AmbientMixerBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter below throws if
     * read outside that window.
     */
    private var _binding: DialogAmbientSoundMixerBinding? = null
    private val binding get() = _binding!!

    private lateinit var ambientManager: AmbientSoundManager

    // 다이얼로그가 닫혔을 때 부모 UI를 새로고침하기 위한 콜백
    var onMixerDismissed: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched here so it is ready before onViewCreated reads the starting volumes.
        ambientManager = AmbientSoundManager.getInstance(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogAmbientSoundMixerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container is looked up once the dialog is shown; if it is not found, the sheet
        // keeps its default behavior.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // 닫을 때 접힌 상태를 건너뛰도록 설정
                behavior.skipCollapsed = true
            }
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSliders()
        setupPresets()
        setupHeaderButtons()
    }

    private fun setupSliders() {
        // [1] Rain Slider
        val currentRainVol = (ambientManager.getVolume(AmbientType.RAIN) * 100).toInt()
        binding.sbRainVolume.progress = currentRainVol
        updatePercentText(binding.tvRainVolumePercent, currentRainVol)
        // The listener is attached after the initial progress is set, so the initial value is not
        // written back to the manager.
        binding.sbRainVolume.setOnSeekBarChangeListener(createSeekListener(AmbientType.RAIN, binding.tvRainVolumePercent))

        // [2] Cafe Slider
        val currentCafeVol = (ambientManager.getVolume(AmbientType.CAFE) * 100).toInt()
        binding.sbCafeVolume.progress = currentCafeVol
        updatePercentText(binding.tvCafeVolumePercent, currentCafeVol)
        binding.sbCafeVolume.setOnSeekBarChangeListener(createSeekListener(AmbientType.CAFE, binding.tvCafeVolumePercent))

        // [3] Fire Slider
        val currentFireVol = (ambientManager.getVolume(AmbientType.FIREPLACE) * 100).toInt()
        binding.sbFireVolume.progress = currentFireVol
        updatePercentText(binding.tvFireVolumePercent, currentFireVol)
        binding.sbFireVolume.setOnSeekBarChangeListener(createSeekListener(AmbientType.FIREPLACE, binding.tvFireVolumePercent))
    }

    private fun createSeekListener(type: AmbientType, tvPercent: TextView) = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Progress set by refreshAllSliders arrives with fromUser false and is skipped, so a
            // redraw never writes a truncated value back to the manager.
            if (fromUser) {
                // Maps slider progress back to a fraction, e.g. 40 becomes 0.4f.
                ambientManager.setVolume(type, progress / 100f)
                updatePercentText(tvPercent, progress)
            }
        }
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    private fun updatePercentText(tv: TextView, progress: Int) {
        // Zero or any negative value shows OFF in the muted color instead of a percentage.
        if (progress <= 0) {
            tv.text = "OFF"
            tv.setTextColor(0xFF8E8EA6.toInt()) // Muted text color
        } else {
            tv.text = "$progress%"
            tv.setTextColor(0xFFFE6658.toInt()) // Accent text color
        }
    }

    private fun setupPresets() {
        binding.presetRainyCafe.setOnClickListener {
            // The sliders are then redrawn from whatever the manager now reports, not from these
            // three numbers.
            ambientManager.applyPreset(0.7f, 0.4f, 0.0f)
            refreshAllSliders()
        }
        binding.presetMidnightFire.setOnClickListener {
            ambientManager.applyPreset(0.2f, 0.0f, 0.6f)
            refreshAllSliders()
        }
        binding.presetPureRain.setOnClickListener {
            ambientManager.applyPreset(0.8f, 0.0f, 0.0f)
            refreshAllSliders()
        }
    }

    private fun setupHeaderButtons() {
        binding.btnMuteAllAmbient.setOnClickListener {
            // Muting goes through the manager and the sliders are refreshed from it, so they show
            // whatever volumes the manager reports after muting.
            ambientManager.muteAll()
            refreshAllSliders()
        }
        binding.btnCloseMixer.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Sets progress and labels for all three channels from current manager volumes; used after any
     * change not made by dragging a slider.
     */
    private fun refreshAllSliders() {
        val rainVol = (ambientManager.getVolume(AmbientType.RAIN) * 100).toInt()
        val cafeVol = (ambientManager.getVolume(AmbientType.CAFE) * 100).toInt()
        val fireVol = (ambientManager.getVolume(AmbientType.FIREPLACE) * 100).toInt()

        binding.sbRainVolume.progress = rainVol
        binding.sbCafeVolume.progress = cafeVol
        binding.sbFireVolume.progress = fireVol

        updatePercentText(binding.tvRainVolumePercent, rainVol)
        updatePercentText(binding.tvCafeVolumePercent, cafeVol)
        updatePercentText(binding.tvFireVolumePercent, fireVol)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs whenever the view is torn down, including dismiss() from the close button, and
        // before the binding is released.
        onMixerDismissed?.invoke() // 다이얼로그가 닫힐 때 부모 UI를 새로고침하라고 신호 전달
        _binding = null
    }

    companion object {
        /**
         * Takes no arguments; the fragment reads all of its state from the manager.
         */
        fun newInstance(): AmbientMixerBottomSheetDialogFragment {
            return AmbientMixerBottomSheetDialogFragment()
        }
    }
}
