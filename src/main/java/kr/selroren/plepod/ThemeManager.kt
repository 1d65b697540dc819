package kr.selroren.plepod

import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

object ThemeManager {

    const val THEME_LIGHT = "light"
    const val THEME_DARK = "dark"
    const val THEME_SYSTEM = "system"

    private const val PREFS_NAME = "plepod_settings"
    private const val KEY_THEME = "pref_app_theme"

    /**
     * 저장된 테마 설정값을 반환합니다. 기본값은 "light"입니다.
     */
    fun getSavedTheme(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getString(KEY_THEME, THEME_LIGHT) ?: THEME_LIGHT
    }

    /**
     * SharedPreferences에 저장된 테마로 AppCompatDelegate의 기본 night mode 설정 
     */
    fun applySavedTheme(context: Context) {
        val theme = getSavedTheme(context)
        applyThemeMode(theme)
    }

    /**
     * 테마를 업데이트하고 저장한 뒤, 시스템 테마 설정을 즉시 적용합니다.
     */
    fun setTheme(context: Context, themeKey: String) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // apply() writes asynchronously, but the mode is applied immediately from themeKey, so it
        // does not wait on the stored value.
        prefs.edit().putString(KEY_THEME, themeKey).apply()
        applyThemeMode(themeKey)
    }

    private fun applyThemeMode(themeKey: String) {
        // Unknown or corrupted stored values fall back to light mode, matching the getSavedTheme
        // default.
        val mode = when (themeKey) {
            THEME_LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            THEME_DARK -> AppCompatDelegate.MODE_NIGHT_YES
            THEME_SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            else -> AppCompatDelegate.MODE_NIGHT_NO
        }
        // setDefaultNightMode affects the whole app and may recreate running AppCompat activities.
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    /**
     * 저장된 테마 설정과 Context의 현재 uiMode를 기반으로 Dark 모드인지 여부를 판단하는 유틸입니다.
     */
    fun isDarkTheme(context: Context): Boolean {
        val storedTheme = getSavedTheme(context)
        return when (storedTheme) {
            THEME_DARK -> true
            THEME_SYSTEM -> {
                // Only the night bits of uiMode are compared, so other uiMode flags do not affect
                // the result.
                val currentNightMode = context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK
                currentNightMode == android.content.res.Configuration.UI_MODE_NIGHT_YES
            }
            else -> false // THEME_LIGHT 등 기본값
        }
    }
}
