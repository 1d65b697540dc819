/*
 * Reloads the main screen's playlists, skipping a finishing or destroyed activity and printing,
 * not rethrowing, any error.
 */
package kr.selroren.plepod

internal class RefreshPlaylistsTask(private val mainActivity: MainActivity) {
    fun run() {
        if (!mainActivity.isFinishing && !mainActivity.isDestroyed) {
            try {
                mainActivity.refreshPlaylists()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
