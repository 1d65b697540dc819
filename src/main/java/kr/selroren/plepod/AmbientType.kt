/*
 * Lists the ambient sounds, each with a raw resource name, title and emoji.
 */
package kr.selroren.plepod

enum class AmbientType(val rawResName: String, val title: String, val emoji: String) {
    RAIN("ambient_rain", "빗소리", "🌧️"),
    CAFE("ambient_cafe", "카페 소음", "☕"),
    FIREPLACE("ambient_fireplace", "장작불", "🔥")
}
