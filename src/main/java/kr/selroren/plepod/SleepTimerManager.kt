/*
 * Runs one app-wide sleep countdown. startTimer replaces any running timer, records a wall-clock
 * end time and starts a one-second CountDownTimer. Each tick sends the formatted time to the
 * per-start callback and the optional listener. When remaining time reaches zero, or the countdown
 * ends, the finish callback runs; cancelTimer resets all state.
 */
package kr.selroren.plepod

import android.os.CountDownTimer

class SleepTimerManager private constructor() {

    companion object {
        val instance by lazy { SleepTimerManager() }
    }

    private var countDownTimer: CountDownTimer? = null
    var isTimerRunning: Boolean = false
        private set
    var timerMinutes: Int = 0
        private set
    private var targetEndTimeMillis: Long = 0L

    /**
     * 현재 남은 시간을 초 단위로 반환합니다.
     */
    fun getRemainingSeconds(): Long {
        if (!isTimerRunning) return 0L
        // Remaining time is measured against the stored end time, so ticks report wall-clock time;
        // a negative difference gives 0.
        val remainingMillis = targetEndTimeMillis - System.currentTimeMillis()
        return if (remainingMillis > 0) remainingMillis / 1000L else 0L
    }

    var onTickListener: ((String, Long) -> Unit)? = null
    var onFinishListener: (() -> Unit)? = null

    fun startTimer(minutes: Int, onTick: (String) -> Unit, onFinish: () -> Unit) {
        // This also nulls onTickListener, so a tick listener must be assigned after startTimer
        // returns.
        cancelTimer()
        // For example, 30 minutes gives 1,800,000 ms.
        val millis = minutes * 60 * 1000L
        targetEndTimeMillis = System.currentTimeMillis() + millis
        isTimerRunning = true
        timerMinutes = minutes
        onFinishListener = onFinish

        countDownTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val remainingSeconds = getRemainingSeconds()
                val timeStr = getFormattedTime()
                onTick(timeStr)
                onTickListener?.invoke(timeStr, remainingSeconds)
                
                // 만약 남은 시간이 0초 이하가 되었을 때 (정밀 동기화)
                if (remainingSeconds <= 0) {
                    // Copied first because cancelTimer nulls onFinishListener.
                    val finishCallback = onFinishListener
                    cancelTimer()
                    finishCallback?.invoke()
                }
            }

            override fun onFinish() {
                val finishCallback = onFinishListener
                cancelTimer()
                finishCallback?.invoke()
            }
        }.start()
    }

    fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
        isTimerRunning = false
        timerMinutes = 0
        targetEndTimeMillis = 0L
        onTickListener = null
        onFinishListener = null
    }

    fun getFormattedTime(): String {
        val totalSeconds = getRemainingSeconds()
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        // Minutes are not capped at 59, so 90 minutes left shows "90:00".
        return String.format("%02d:%02d", minutes, seconds)
    }
}
