/*
 * Keeps one app-wide mixer of looping background sounds, one per AmbientType, with each type's
 * volume and on/off flag saved in SharedPreferences. The constructor only reads the saved values;
 * MediaPlayer instances are created by getOrCreatePlayer the first time setVolume or
 * resumeAllActive needs one, and they stay cached in players until release clears them. setVolume
 * is the central path: toggle, applyPreset and muteAll all go through it, so each change is
 * clamped, saved and followed by onStateChanged. pauseAll only pauses players and keeps the
 * volumes, so resumeAllActive can later restart every type whose volume is above zero.
 */
package kr.selroren.plepod

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.util.Log

class AmbientSoundManager private constructor(private val context: Context) {

    companion object {
        private const val TAG = "AmbientSoundManager"

        @Volatile
        private var instance: AmbientSoundManager? = null

        /**
         * Double-checked locking on the volatile field builds at most one instance, and it keeps
         * only the application context so the singleton does not hold on to an Activity.
         */
        fun getInstance(context: Context): AmbientSoundManager {
            return instance ?: synchronized(this) {
                instance ?: AmbientSoundManager(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    /**
     * Fired at the end of setVolume, pauseAll and resumeAllActive, but not by release; applyPreset
     * and muteAll fire it once per type because they call setVolume repeatedly.
     */
    var onStateChanged: (() -> Unit)? = null

    private val prefs: SharedPreferences = context.getSharedPreferences("plepod_ambient_pref", Context.MODE_PRIVATE)
    /**
     * getOrCreatePlayer only stores players it created successfully, so a missing entry means
     * nothing has been created yet or release has cleared the map.
     */
    private val players = mutableMapOf<AmbientType, MediaPlayer?>()
    /**
     * Filled for every type in init, so in practice the 0.0f fallbacks in lookups only apply to an
     * unknown key.
     */
    private val volumes = mutableMapOf<AmbientType, Float>()
    private val isEnabledMap = mutableMapOf<AmbientType, Boolean>()

    init {
        // Restore saved states
        for (type in AmbientType.values()) {
            // Missing keys default to volume 0 and disabled, so on first launch every sound is
            // silent.
            val vol = prefs.getFloat("vol_${type.name}", 0.0f)
            val isEnabled = prefs.getBoolean("enabled_${type.name}", false)
            volumes[type] = vol
            isEnabledMap[type] = isEnabled
            // We do not aggressively instantiate MediaPlayer unless we are going to play
        }
    }

    fun setVolume(type: AmbientType, volume: Float) {
        // For example, 1.4 becomes 1.0 and -0.2 becomes 0.0 before anything is stored or sent to
        // the player.
        val clampedVolume = volume.coerceIn(0.0f, 1.0f)
        volumes[type] = clampedVolume
        // Only a zero volume counts as off; toggle, isPlaying and resumeAllActive use the same
        // threshold.
        isEnabledMap[type] = clampedVolume > 0f

        // Save state; an audible volume is also kept as the one toggle turns back on with
        prefs.edit()
            .putFloat("vol_${type.name}", clampedVolume)
            .putBoolean("enabled_${type.name}", isEnabledMap[type] ?: false)
            .also { if (clampedVolume > 0f) it.putFloat("last_active_vol_${type.name}", clampedVolume) }
            .apply()

        // Even at volume 0 this may create a player; if the audio resource is missing it returns
        // null, and the state is still saved and the callback still fires.
        val player = getOrCreatePlayer(type)
        if (player != null) {
            player.setVolume(clampedVolume, clampedVolume)
            if (clampedVolume > 0f) {
                if (!player.isPlaying) {
                    try {
                        // Failures are logged rather than thrown, so onStateChanged below still
                        // runs.
                        player.start()
                    } catch (e: Exception) {
                        Log.e(TAG, "Error starting ambient player: ${type.name}", e)
                    }
                }
            } else {
                if (player.isPlaying) {
                    // Pausing rather than stopping keeps the player prepared, so a later start
                    // continues without setting it up again.
                    player.pause()
                }
            }
        }
        onStateChanged?.invoke()
    }

    fun toggle(type: AmbientType) {
        // Decides from the stored volume, not from the player, so a sound paused by pauseAll with
        // volume still above 0 is turned off here.
        val currentVolume = volumes[type] ?: 0.0f
        if (currentVolume > 0f) {
            // Turn off
            setVolume(type, 0.0f)
        } else {
            // Turn on with the stored last active volume, defaulting to 0.5
            val savedLastActiveVolume = prefs.getFloat("last_active_vol_${type.name}", 0.5f)
            setVolume(type, savedLastActiveVolume)
        }
    }

    fun getVolume(type: AmbientType): Float {
        return volumes[type] ?: 0.0f
    }

    /**
     * Needs both a positive volume and a running player, so it returns false after pauseAll even
     * though the volume is kept.
     */
    fun isPlaying(type: AmbientType): Boolean {
        val vol = volumes[type] ?: 0.0f
        if (vol <= 0f) return false
        val player = players[type]
        return player != null && player.isPlaying
    }

    fun applyPreset(rainVol: Float, cafeVol: Float, fireVol: Float) {
        setVolume(AmbientType.RAIN, rainVol)
        setVolume(AmbientType.CAFE, cafeVol)
        setVolume(AmbientType.FIREPLACE, fireVol)
    }

    /**
     * Changes neither volumes nor prefs, which is what lets resumeAllActive bring back the same
     * mix.
     */
    fun pauseAll() {
        for (player in players.values) {
            if (player != null && player.isPlaying) {
                player.pause()
            }
        }
        onStateChanged?.invoke()
    }

    fun resumeAllActive() {
        for (type in AmbientType.values()) {
            val vol = volumes[type] ?: 0.0f
            if (vol > 0f) {
                // Players may not exist yet here, for example after release or right after
                // startup, so they are created on demand.
                val player = getOrCreatePlayer(type)
                if (player != null && !player.isPlaying) {
                    player.setVolume(vol, vol)
                    player.start()
                }
            }
        }
        onStateChanged?.invoke()
    }

    /**
     * Because zero volumes never overwrite last_active_vol, toggle can still restore each sound
     * afterwards.
     */
    fun muteAll() {
        for (type in AmbientType.values()) {
            setVolume(type, 0.0f)
        }
    }

    fun release() {
        for (player in players.values) {
            // Each player is handled in its own try, so an error on one does not stop the rest
            // being released.
            try {
                player?.stop()
                player?.release()
            } catch (e: Exception) {
                // Ignore
            }
        }
        // Emptying the cache makes later calls create fresh players instead of using released
        // ones.
        players.clear()
    }

    private fun getOrCreatePlayer(type: AmbientType): MediaPlayer? {
        if (players.containsKey(type) && players[type] != null) {
            return players[type]
        }

        // The raw resource is looked up by name at runtime, and 0 means no resource with that name
        // exists.
        val resId = context.resources.getIdentifier(type.rawResName, "raw", context.packageName)
        if (resId == 0) {
            Log.w(TAG, "Ambient audio file '${type.rawResName}.mp3' not found in res/raw/")
            return null
        }

        return try {
            // If create returns null, the next call throws, the catch logs it and returns null,
            // and nothing is cached, so a later call tries again.
            val player = MediaPlayer.create(context, resId)
            player.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            // Looping keeps the ambience playing continuously until it is paused or stopped.
            player.isLooping = true
            players[type] = player
            player
        } catch (e: Exception) {
            Log.e(TAG, "Failed to create MediaPlayer for ${type.name}", e)
            null
        }
    }
}
