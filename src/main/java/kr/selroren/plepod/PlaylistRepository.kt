/*
 * Stores the user's video list as one JSON string in private SharedPreferences and rewrites it
 * whole on every change. Each public method reloads the list through getPlaylists, which strips
 * sponsored entries and fills missing durations, then edits that fresh copy and writes it back
 * through savePlaylists, which filters sponsored entries again. No list is kept between calls, so
 * every result reflects only what was last saved. Import accepts either a GiftPackage payload or a
 * plain item array and merges new videos by videoId.
 */
package kr.selroren.plepod

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.util.UUID

class PlaylistRepository(private val context: Context) {

    companion object {
        /**
         * Single preference key that holds the entire list as one JSON array.
         */
        private const val KEY_PLAYLISTS = "key_playlists_list"
        
        // Sponsored item; never persisted and stripped on load
        val SPONSORED_ITEM = PlaylistItem(
            id = "sponsored_cafe_fermata",
            videoId = "dQw4w9WgXcQ",
            title = "Moonlit Bistro 공식 감성 카페 음악",
            thumbnailUrl = "https://img.youtube.com/vi/dQw4w9WgXcQ/hqdefault.jpg",
            channelTitle = "MoonlitBistro_Official",
            isFavorite = false,
            category = "☕ 카페/일상",
            isSponsored = true,
            slotPosition = 1
        )
    }

    private val prefs: SharedPreferences = context.getSharedPreferences("plepod_playlists_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Returns a new mutable list on every call; a missing key or unparseable JSON gives an empty
     * list instead of throwing, so the bad data is replaced on the next save.
     */
    fun getPlaylists(): MutableList<PlaylistItem> {
        val json = prefs.getString(KEY_PLAYLISTS, null)
        var list: MutableList<PlaylistItem> = if (json == null) {
            arrayListOf()
        } else {
            try {
                // The TypeToken keeps the generic element type, so Gson builds PlaylistItem
                // objects rather than maps.
                val type = object : TypeToken<MutableList<PlaylistItem>>() {}.type
                // Gson can return null here, for example for empty input, so the result falls back
                // to an empty list.
                val parsedList: MutableList<PlaylistItem>? = gson.fromJson(json, type)
                parsedList ?: arrayListOf()
            } catch (e: Exception) {
                e.printStackTrace()
                arrayListOf()
            }
        }

        // Drop any sponsored items that were stored
        list.removeAll { it.isSponsored || it.id == "sponsored_cafe_fermata" || it.id == "default_cafe_fermata" }
        
        // Ensure all loaded items have a default duration if missing
        list.forEach { item ->
            if (item.duration == null) {
                // Gson does not run Kotlin default arguments, so a stored entry without a duration
                // arrives with null despite the declared default.
                item.duration = "00:00:00"
            }
        }

        return list
    }

    /**
     * apply() writes to disk asynchronously, but the in-memory preference value changes at once,
     * so an immediate getPlaylists sees the new list.
     */
    private fun savePlaylists(list: List<PlaylistItem>) {
        // Exclude sponsored items from persistence
        val filtered = list.filter { !it.isSponsored && it.id != "sponsored_cafe_fermata" }
        val json = gson.toJson(filtered)
        prefs.edit().putString(KEY_PLAYLISTS, json).apply()
    }

    /**
     * Matches on videoId, not id; add and import use the same rule to detect duplicates.
     */
    fun isVideoExists(videoId: String): Boolean {
        val list = getPlaylists()
        return list.any { it.videoId == videoId }
    }

    /**
     * Returns false without saving when the videoId is already stored; otherwise the item goes to
     * the front, so [A, B] becomes [new, A, B].
     */
    fun addPlaylistItem(item: PlaylistItem): Boolean {
        val list = getPlaylists()
        val exists = list.any { it.videoId == item.videoId }
        if (!exists) {
            if (list.isNotEmpty() && list[0].isSponsored) {
                list.add(1, item)
            } else {
                list.add(0, item)
            }
            savePlaylists(list)
            return true
        }
        return false
    }

    /**
     * Saves and returns the reloaded list whether or not any item matched the id.
     */
    fun deletePlaylistItem(id: String): List<PlaylistItem> {
        val list = getPlaylists()
        list.removeAll { it.id == id && !it.isSponsored }
        savePlaylists(list)
        return list
    }

    /**
     * Persists the list exactly as passed, minus sponsored entries; callers must pass the complete
     * list, because anything left out is dropped from storage.
     */
    fun updatePlaylistsOrder(newList: List<PlaylistItem>) {
        savePlaylists(newList)
    }

    /**
     * Saves only when a non-sponsored item with this id exists; either way it returns the reloaded
     * list.
     */
    fun updateItemCategory(id: String, newCategory: String): List<PlaylistItem> {
        val list = getPlaylists()
        val item = list.find { it.id == id && !it.isSponsored }
        if (item != null) {
            item.category = newCategory
            savePlaylists(list)
        }
        return list
    }

    /**
     * Flips the flag on the first item with this id and saves; an unknown id returns the list
     * unchanged.
     */
    fun toggleFavorite(id: String): List<PlaylistItem> {
        val list = getPlaylists()
        val item = list.find { it.id == id }
        if (item != null) {
            item.isFavorite = !item.isFavorite
            savePlaylists(list)
        }
        return list
    }

    /**
     * Produces a plain JSON array, the same shape that the non-gift branch of importPlaylistsJson
     * parses.
     */
    fun exportPlaylistsJson(): String {
        // Export as a pretty-printed raw List<PlaylistItem>
        val list = getPlaylists().filter { !it.isSponsored }
        val prettyGson = GsonBuilder().setPrettyPrinting().create()
        return prettyGson.toJson(list)
    }

    /**
     * Returns the count of added items and an error message that is empty on success; a zero count
     * with an empty message means every item was a duplicate or had no videoId.
     */
    fun importPlaylistsJson(jsonString: String): Pair<Int, String> {
        if (jsonString.isBlank()) return Pair(0, "백업 데이터가 비어 있습니다.")
        
        // Detect if it's a GiftPackage
        val giftPackage = try {
            // Tries both gift parsers in turn; any exception from them falls through to plain
            // array parsing instead of failing the import.
            GiftPackage.fromJson(jsonString) ?: GiftPackage.fromCompressedBase64(jsonString)
        } catch (e: Exception) {
            null
        }

        return try {
            val importItems = if (giftPackage != null && giftPackage.items.isNotEmpty()) {
                // Map GiftItem list into standard PlaylistItems
                giftPackage.items.map { gItem ->
                    PlaylistItem(
                        id = java.util.UUID.randomUUID().toString(),
                        videoId = gItem.videoId,
                        title = gItem.title,
                        thumbnailUrl = gItem.thumbnailUrl.ifBlank { "https://img.youtube.com/vi/${gItem.videoId}/hqdefault.jpg" },
                        channelTitle = gItem.channelTitle,
                        duration = gItem.duration.ifBlank { "00:00:00" }
                    )
                }
            } else {
                // Fallback to standard direct array JSON parsing
                val type = object : TypeToken<List<PlaylistItem>>() {}.type
                gson.fromJson<List<PlaylistItem>>(jsonString, type)
            }

            // Catches a null result from Gson as well as an empty array or gift.
            if (importItems.isNullOrEmpty()) {
                return Pair(0, "유효한 플레이리스트 데이터가 없습니다.")
            }
            val existing = getPlaylists()
            var importedCount = 0
            
            // New items go at the end, unlike addPlaylistItem; because existing grows inside the
            // loop, a videoId repeated within the import is added once, so importing [X, X, Y]
            // into [Y] adds one item.
            importItems.forEach { item ->
                if (!item.videoId.isNullOrBlank()) {
                    val isDuplicate = existing.any { it.videoId == item.videoId }
                    if (!isDuplicate) {
                        // Items parsed from plain JSON can hold a null or blank id at runtime
                        // despite the non-null type, so a new one is generated.
                        val cleanedId = if (item.id.isNullOrBlank()) java.util.UUID.randomUUID().toString() else item.id
                        // isSponsored is forced to false so imported entries are not removed by
                        // the filters on save and load.
                        existing.add(item.copy(id = cleanedId, isSponsored = false))
                        importedCount++
                    }
                }
            }
            savePlaylists(existing)
            Pair(importedCount, "")
        } catch (e: Exception) {
            Pair(0, "올바른 백업 형식이 아닙니다: ${e.localizedMessage}")
        }
    }
}
