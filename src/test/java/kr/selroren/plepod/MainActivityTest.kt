/*
 * Drives the main playlist screen end to end on Robolectric. It seeds the repository, launches the
 * activity and acts through clicks, share intents, dialogs and raw touch events. Each test then
 * checks the visible rows, the WebView player's loaded URL or evaluated script, and what the
 * repository saved. In the unfiltered list, adapter position 0 is the sponsored row, so saved
 * playlists start at position 1, newest first.
 */
package kr.selroren.plepod

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : ScreenTest() {

    /**
     * The playlist RecyclerView whose adapter and view holders the helpers below read.
     */
    private fun rows(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.rvPlaylists)

    /**
     * Reads titles from the adapter's current list, not from views, so rows that are not laid out
     * still count.
     */
    private fun rowTitles(activity: MainActivity) = (rows(activity).adapter as PlaylistAdapter).currentItems.map { it.title }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
     * then fails the test.
     */
    private fun row(activity: MainActivity, position: Int): View = rows(activity).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * The shadow WebView records the last loaded URL, which shows which video was embedded.
     */
    private fun playerUrl(activity: MainActivity) = shadowOf(activity.findViewById<WebView>(R.id.webViewPlayer)).lastLoadedUrl

    @Test
    fun startShowsSavedPlaylistsWithSponsoredRowFirst() {
        PlaylistRepository(context).addPlaylistItem(item("aaaaaaaaaaa", "Rain"))
        val activity = launch()
        // The sponsored row is expected above the single saved playlist.
        assertEquals(listOf(PlaylistRepository.SPONSORED_ITEM.title, "Rain"), rowTitles(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.playerPlaceholder).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyStateView).visibility)
    }

    @Test
    fun addByPastedLinkAndBySharePlaysAndPromptsRatingAtFive() {
        // Three saved items plus the two added below make five, which is where the rating prompt
        // is expected.
        val repository = repository()
        (1..3).forEach { repository.addPlaylistItem(item("old${it}aaaaaaa".take(11), "Old $it")) }
        // The controller is kept so that newIntent can deliver later share intents to this same
        // running activity.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()

        click(activity, R.id.btnAddUrl)
        val dialog = latestDialog()
        // A short youtu.be link with a trailing si query parameter; only the 11-character id is
        // expected to be stored.
        dialog.window!!.decorView.firstOf(EditText::class.java)!!.setText("https://youtu.be/a3Rn9LofiQz?si=x")
        clickButton(dialog, AlertDialog.BUTTON_POSITIVE)
        // The add finishes later, so the test polls the repository instead of asserting straight
        // away.
        waitFor { repository.isVideoExists("a3Rn9LofiQz") }
        // getPlaylists lists the newest entry first, so first() is the item just added, with its
        // resolved title.
        assertEquals("비 오는 밤 로파이 🌧 Rainy Night Lo-fi Beats", repository.getPlaylists().first().title)
        assertEquals("a3Rn9LofiQz", activity.currentPlayingItem!!.videoId)
        assertTrue(playerUrl(activity).contains("/embed/a3Rn9LofiQz"))

        // Shared text with words around a watch?v= link; the link is expected to be found inside
        // it.
        controller.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "들어봐 https://www.youtube.com/watch?v=Cf8Kd2mPq0w"))
        waitFor { repository.isVideoExists("Cf8Kd2mPq0w") }
        // Index 1 because index 0 is the sponsored row.
        assertEquals("Sunday Morning Café Jazz ☕ 일요일 아침 카페 재즈", rowTitles(activity)[1])
        // A shared link is saved but does not replace the video already playing.
        assertEquals("a3Rn9LofiQz", activity.currentPlayingItem!!.videoId)
        // The fifth saved playlist triggers the rating dialog.
        assertEquals("⭐ 플리팟이 마음에 드시나요?", latestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The prompt is recorded in the plepod_settings preferences.
        assertTrue(context.getSharedPreferences("plepod_settings", 0).getBoolean("pref_rating_prompted", false))
    }

    @Test
    fun duplicateLinkWarnsAndTextWithoutLinkIsRefused() {
        repository().addPlaylistItem(item("a3Rn9LofiQz", "Rain"))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Sharing a link that is already saved is expected to raise a warning toast and not add a
        // row.
        controller.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://youtu.be/a3Rn9LofiQz"))
        // The duplicate check finishes later, so the test waits for a toast to appear.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("⚠️ 이미 보관함에 등록되어 있는 플리입니다!", ShadowToast.getTextOfLatestToast())

        controller.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "no link here"))
        // A toast from the first step is still the latest one, so the assertion below tells the
        // two cases apart by text.
        idle()
        assertEquals("❌ YouTube 링크를 찾을 수 없습니다.", ShadowToast.getTextOfLatestToast())
        // One row still, so the duplicate was not added.
        assertEquals(1, repository().getPlaylists().size)
        // Neither refused share starts playback.
        assertNull(controller.get().currentPlayingItem)
    }

    @Test
    fun playPauseNextAndStop() {
        repository().addPlaylistItem(item("bbbbbbbbbbb", "Second"))
        // Added last, so First is newest and sits at row 1, with Second at row 2.
        repository().addPlaylistItem(item("aaaaaaaaaaa", "First"))
        val activity = launch()
        // Position 1 is the first saved row; position 0 is sponsored.
        row(activity, 1).performClick()
        idle()
        assertTrue(playerUrl(activity).contains("/embed/aaaaaaaaaaa"))
        assertEquals("First", activity.findViewById<TextView>(R.id.tvNowPlayingTitle).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.playerPlaceholder).visibility)
        // The playing row shows its badge.
        assertEquals(View.VISIBLE, row(activity, 1).findViewById<View>(R.id.tvPlayingBadge).visibility)

        click(activity, R.id.btnPlaybackToggle)
        assertEquals(activity.getString(R.string.btn_play), activity.findViewById<TextView>(R.id.btnPlaybackToggle).text.toString())
        // Pausing runs a script on the player that calls pause().
        assertTrue(shadowOf(activity.findViewById<WebView>(R.id.webViewPlayer)).lastEvaluatedJavascript.contains("pause()"))
        click(activity, R.id.btnPlaybackToggle)
        assertEquals(activity.getString(R.string.btn_pause), activity.findViewById<TextView>(R.id.btnPlaybackToggle).text.toString())

        // Next moves to the following row, Second, and Prev comes back to First.
        click(activity, R.id.btnPlaybackNext)
        assertEquals("bbbbbbbbbbb", activity.currentPlayingItem!!.videoId)
        click(activity, R.id.btnPlaybackPrev)
        assertEquals("aaaaaaaaaaa", activity.currentPlayingItem!!.videoId)

        click(activity, R.id.btnOpenExternal)
        // Opening externally starts an activity with the watch URL for the current id.
        assertEquals("https://www.youtube.com/watch?v=aaaaaaaaaaa", shadowOf(activity).nextStartedActivity.dataString)
        click(activity, R.id.btnCollapseExpand)
        // Collapsing hides the player card.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.playerCard).visibility)

        click(activity, R.id.btnPlaybackStop)
        assertNull(activity.currentPlayingItem)
        // Stop clears the current item and shows the placeholder again.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.playerPlaceholder).visibility)
    }

    @Test
    fun deleteChangeCategoryFilterSortAndDrag() {
        val repository = repository()
        repository.addPlaylistItem(item("ccccccccccc", "Charlie"))
        repository.addPlaylistItem(item("aaaaaaaaaaa", "Alpha", "😴 수면"))
        repository.addPlaylistItem(item("bbbbbbbbbbb", "Bravo"))
        repository.addPlaylistItem(item("ddddddddddd", "Delta"))
        val activity = launch()
        // Rows show newest first: Delta was added last and Charlie first.
        assertEquals(listOf(PlaylistRepository.SPONSORED_ITEM.title, "Delta", "Bravo", "Alpha", "Charlie"), rowTitles(activity))

        // Delete takes two steps: btnDelete reveals the confirm buttons and btnConfirmDelete
        // removes the item, here Delta.
        row(activity, 1).findViewById<View>(R.id.btnDelete).performClick()
        idle()
        row(activity, 1).findViewById<View>(R.id.btnConfirmDelete).performClick()
        idle()
        assertFalse(repository.isVideoExists("ddddddddddd"))

        // After the deletion, row 1 is Bravo; its category badge opens a picker.
        row(activity, 1).findViewById<View>(R.id.tvCategoryBadge).performClick()
        idle()
        val picker = latestDialog()
        // The first picker entry is expected to be the category Alpha was given above.
        picker.listView.performItemClick(null, 0, 0)
        idle()
        assertEquals("😴 수면", repository.getPlaylists().first { it.videoId == "bbbbbbbbbbb" }.category)

        click(activity, R.id.chipSleep)
        // Under the category filter only Bravo and Alpha remain and the sponsored row is gone, so
        // they start at position 0.
        assertEquals(listOf("Bravo", "Alpha"), rowTitles(activity))
        click(activity, R.id.tvSortCreated)
        // Sorting by creation lists the oldest first; Alpha was added before Bravo.
        assertEquals(listOf("Alpha", "Bravo"), rowTitles(activity))
        // Goes back to newest first, so under the filter Bravo is row 0 and Alpha row 1 for the
        // drag.
        click(activity, R.id.tvSortLatest)

        // drag Bravo below Alpha by its handle; the new order is saved on drop
        val rv = rows(activity)
        val handle = row(activity, 0).findViewById<View>(R.id.btnDragHandle)
        val location = IntArray(2).also { handle.getLocationInWindow(it) }
        val rvLocation = IntArray(2).also { rv.getLocationInWindow(it) }
        // Centre of the handle in RecyclerView coordinates. With the handle at window (300, 500),
        // the list at (0, 400) and a 40 by 40 handle, this gives (320, 120).
        val x = (location[0] - rvLocation[0] + handle.width / 2).toFloat()
        val y = (location[1] - rvLocation[1] + handle.height / 2).toFloat()
        val time = SystemClock.uptimeMillis()
        // Pressing on the handle starts the drag.
        rv.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        val rowHeight = row(activity, 0).height
        for (step in 1..10) {
            // Ten moves with idling between them let the drag handling see intermediate positions.
            // They add up to 1.5 rows, past Alpha's middle; with 100-pixel rows, step 5 is at y +
            // 75 and the last at y + 150.
            rv.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y + rowHeight * 1.5f * step / 10, 0))
            idle()
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y + rowHeight * 1.5f, 0))
        // Two seconds of looper time let the drop settle and the new order be saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The saved order across all playlists, not just the filtered ones, now puts Alpha before
        // Bravo, with Charlie still last.
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), repository.getPlaylists().map { it.title })
    }

    @Test
    fun cancelledDeleteKeepsTheRowAndAnEmptyCategoryShowsTheRecommendCard() {
        repository().addPlaylistItem(item("aaaaaaaaaaa", "Alpha"))
        val activity = launch()
        row(activity, 1).findViewById<View>(R.id.btnDelete).performClick()
        idle()
        // Cancelling closes the confirm bar and leaves the item stored.
        row(activity, 1).findViewById<View>(R.id.btnCancelDelete).performClick()
        idle()
        assertEquals(View.GONE, row(activity, 1).findViewById<View>(R.id.deleteConfirmLayout).visibility)
        assertTrue(repository().isVideoExists("aaaaaaaaaaa"))

        click(activity, R.id.chipDrive)
        // No saved playlist has the drive category, so the empty state shows.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyStateView).visibility)
        click(activity, R.id.recommendCardContainer)
        // The recommendation card plays the sponsored video.
        assertEquals(PlaylistRepository.SPONSORED_ITEM.videoId, activity.currentPlayingItem!!.videoId)
    }

    @Test
    fun backShowsExitPopupThatAddsAndPlaysTheRecommendation() {
        val activity = launch()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // The positive button of the exit popup saves and plays the recommendation and keeps the
        // activity open.
        clickButton(latestDialog(), AlertDialog.BUTTON_POSITIVE)
        assertTrue(repository().isVideoExists(PlaylistRepository.SPONSORED_ITEM.videoId))
        assertEquals(PlaylistRepository.SPONSORED_ITEM.videoId, activity.currentPlayingItem!!.videoId)
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // On a second back press, the negative button finishes the activity.
        clickButton(latestDialog(), AlertDialog.BUTTON_NEGATIVE)
        assertTrue(activity.isFinishing)
    }
}
