package kr.selroren.plepod

import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import kr.selroren.plepod.databinding.PartialAmbientSoundMixerBinding

/**
 * Controls the quick ambient chip bar and opens the full mixer
 */
class AmbientQuickBarController(
    private val activity: AppCompatActivity,
    private val binding: PartialAmbientSoundMixerBinding
) {
    private val ambientManager = AmbientSoundManager.getInstance(activity)

    fun setup() {
        // [1] Chip Listeners
        binding.btnQuickRain.setOnClickListener {
            ambientManager.toggle(AmbientType.RAIN)
            updateQuickBarUi()
        }
        binding.btnQuickCafe.setOnClickListener {
            ambientManager.toggle(AmbientType.CAFE)
            updateQuickBarUi()
        }
        binding.btnQuickFire.setOnClickListener {
            ambientManager.toggle(AmbientType.FIREPLACE)
            updateQuickBarUi()
        }

        // [2] Open Full Mixer Listener
        binding.btnOpenAmbientMixer.setOnClickListener {
            val bottomSheet = AmbientMixerBottomSheetDialogFragment.newInstance()
            bottomSheet.onMixerDismissed = {
                // 다이얼로그 창이 닫힐 때 빠른 설정 바의 UI를 즉시 다시 그려 현재 상태와 동기화합니다.
                updateQuickBarUi()
            }
            // Shown with the activity's fragment manager under a fixed tag; each click creates a
            // new instance.
            bottomSheet.show(activity.supportFragmentManager, "AmbientMixerDialog")
        }

        // Refresh the chips on the UI thread whenever the ambient state changes
        ambientManager.onStateChanged = {
            // The state callback may arrive off the main thread, and the chips must be touched on
            // the UI thread.
            activity.runOnUiThread {
                updateQuickBarUi()
            }
        }

        // Set initial states
        updateQuickBarUi()
    }

    fun updateQuickBarUi() {
        updateChipUi(binding.btnQuickRain, AmbientType.RAIN)
        updateChipUi(binding.btnQuickCafe, AmbientType.CAFE)
        updateChipUi(binding.btnQuickFire, AmbientType.FIREPLACE)
    }

    private fun updateChipUi(button: TextView, type: AmbientType) {
        // Truncated to a whole percent, so a volume under 0.01 shows as OFF, matching the mixer's
        // OFF text.
        val volPercent = (ambientManager.getVolume(type) * 100).toInt()
        val isActive = volPercent > 0

        if (isActive) {
            // Label shows the emoji, the first two characters of the title and the percent, e.g. a
            // title with volume 0.7 shows 70%.
            button.text = "${type.emoji} ${type.title.take(2)} $volPercent%"
            button.setBackgroundResource(R.drawable.bg_ambient_chip_active)
            button.setTextColor(0xFFFE6658.toInt())
        } else {
            button.text = "${type.emoji} ${type.title.take(2)} OFF"
            button.setBackgroundResource(R.drawable.bg_ambient_chip_inactive)
            button.setTextColor(0xFF8E8EA6.toInt())
        }
    }
}
