/*
 * Adds the given item, reloads the playlists and plays it, ignoring whether the add succeeded.
 */
package kr.selroren.plepod

class ShowExitPopupTask(
    private val mainActivity: MainActivity,
    private val newItem: PlaylistItem
) {
    fun run() {
        mainActivity.repository.addPlaylistItem(newItem)
        mainActivity.refreshPlaylists()
        mainActivity.playVideo(newItem)
    }
}
