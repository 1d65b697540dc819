/*
 * Robolectric tests that drive MainActivity through the gift flows, using helpers inherited from
 * ScreenTest. They cover building a gift from selected rows and sharing it as a link, opening a
 * gift link, browsing and searching the gift pot, unpacking and scrapping tracks, and refusing bad
 * links or empty selections. Gift data is written and read through FirebaseDatabase at
 * MainActivity's gift URL, and the saved gifts and notifications are checked through the app's
 * repositories.
 */
package kr.selroren.plepod

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GiftFlowTest : ScreenTest() {

    /**
     * Taken once per test instance, so each gift's createdAt is a fixed offset from the same
     * moment.
     */
    private val now = System.currentTimeMillis()

    /**
     * A larger age means an older gift: age 3000 is created before age 1000.
     */
    private fun gift(sender: String, age: Long, vararg tracks: Pair<String, String>) = GiftPackage(
        tapeTitle = "📼 테이프", message = "$sender 의 편지", senderName = sender, createdAt = now - age,
        items = tracks.map { (id, title) -> GiftItem(title = title, videoId = id, channelTitle = "ch") }
    )

    /**
     * Reads the gifts node once. The listener must have fired by the time idle() returns,
     * otherwise result!! throws.
     */
    private fun giftsNode(): DataSnapshot {
        var result: DataSnapshot? = null
        FirebaseDatabase.getInstance(MainActivity.GIFT_DATABASE_URL).getReference("gifts")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) { result = snapshot }
                override fun onCancelled(error: DatabaseError) {}
            })
        idle()
        return result!!
    }

    /**
     * A null key gives a link with no g parameter, which openGiftLink refuses before any database
     * read.
     */
    private fun link(key: String?) =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://gifts.example/gift" + (key?.let { "?g=$it" } ?: "")))

    /**
     * The row must already be laid out; otherwise findViewHolderForAdapterPosition returns null
     * and the !! fails.
     */
    private fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    private fun rv(activity: MainActivity, id: Int) = activity.findViewById<RecyclerView>(id)

    /**
     * Includes the sponsored row whenever the all category is selected and the list is not empty.
     */
    private fun shownTitles(activity: MainActivity) =
        (rv(activity, R.id.rvPlaylists).adapter as PlaylistAdapter).currentItems.map { it.title }

    /**
     * Returns null once the dialog has been dismissed, which the tests use to check that a dialog
     * closed.
     */
    private fun fragment(activity: MainActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun visibility(activity: MainActivity, id: Int) = activity.findViewById<View>(id).visibility

    private fun giftNotifications() =
        NotificationRepository(context).getAllNotifications().filter { it.type == NotificationType.GIFT_RECEIVED }

    @Test
    fun selectedRowsAreWrittenAsAGiftAndSharedAsALink() {
        repository().addPlaylistItem(item("aaaaaaaaaaa", "Alpha"))
        repository().addPlaylistItem(item("bbbbbbbbbbb", "Bravo"))
        val activity = launch()
        click(activity, R.id.btnCreateGiftPackage)
        assertEquals(View.VISIBLE, visibility(activity, R.id.bottomGiftControlBar))
        val rows = rv(activity, R.id.rvPlaylists)
        // Row 0 is the sponsored row, so the two saved items sit at positions 1 and 2.
        rows.row(1).performClick() // Bravo, newest first after the sponsored row
        idle()
        rows.row(2).findViewById<View>(R.id.cbSelect).performClick() // Alpha, by its check box
        idle()
        assertEquals("2곡 선택됨", activity.findViewById<TextView>(R.id.tvGiftSelectedCount).text.toString())

        click(activity, R.id.btnGiftShare)
        val editor = fragment(activity, "GiftEditorDialog")!!
        editor.requireView().findViewById<EditText>(R.id.etLetterMessage).setText("같이 듣자")
        editor.requireView().findViewById<EditText>(R.id.etSenderName).setText("Mina")
        editor.requireView().tap(R.id.btnShareGift)

        val stored = giftsNode().children.toList()
        assertEquals(1, stored.size)
        @Suppress("UNCHECKED_CAST")
        val gift = GiftPackage.fromMap(stored[0].value as Map<String, Any?>)!!
        // Bravo comes first because the gift follows the shown list order, not the order in which
        // the rows were ticked.
        assertEquals(listOf("Bravo", "Alpha"), gift.items.map { it.title })
        assertEquals(listOf("bbbbbbbbbbb", "aaaaaaaaaaa"), gift.items.map { it.videoId })
        assertEquals("같이 듣자", gift.message)
        assertEquals("Mina", gift.senderName)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text must carry the key of the node that was just written.
        assertTrue(text, text.contains("https://gifts.example/gift?g=${stored[0].key}"))
        assertEquals(View.GONE, visibility(activity, R.id.bottomGiftControlBar))
        assertNull(fragment(activity, "GiftEditorDialog"))
    }

    @Test
    fun openingAGiftLinkKeepsTheGiftNotifiesAndImportsIntoTheGiftChip() {
        val gift = gift("Joon", 0, "ccccccccccc" to "Cello", "ddddddddddd" to "Drums")
        FirebaseDatabase.getInstance(MainActivity.GIFT_DATABASE_URL).getReference("gifts").child("k1").setValue(gift.toMap())
        // All earlier notifications are cleared first, so a visible red dot can only come from
        // this gift's notification.
        NotificationRepository(context).markAllAsRead()
        // Launching with the link goes through handleIntent, since there is no saved state.
        val activity = launch(link("k1"))

        assertEquals(View.VISIBLE, visibility(activity, R.id.tvTabGiftBadge))
        assertEquals("1", activity.findViewById<TextView>(R.id.tvTabGiftBadge).text.toString())
        assertEquals(listOf(gift), GiftRepository(context).getAllGiftPackages())
        assertEquals(listOf(gift.id), giftNotifications().map { it.targetId })
        assertEquals(View.VISIBLE, visibility(activity, R.id.viewTopBarRedDot))

        val unpack = fragment(activity, "GiftUnpackDialog")!!
        assertTrue(unpack.dialog!!.isShowing)
        unpack.requireView().tap(R.id.btnImportGift)
        assertEquals(setOf("Cello", "Drums"), repository().getPlaylists().filter { it.category == "🎁 선물함" }.map { it.title }.toSet())
        // Importing also switches the list to the gift category, so the sponsored row is absent
        // and exactly the two tracks are shown.
        assertEquals("🎁 선물함", activity.selectedCategory)
        assertEquals(setOf("Cello", "Drums"), shownTitles(activity).toSet())
        assertEquals(2, shownTitles(activity).size)
    }

    @Test
    fun giftPotListsSearchesOpensAndClosesDrawersAndPlaysASender() {
        val gifts = GiftRepository(context)
        gifts.saveGiftPackage(gift("Mina", 3000, "aaaaaaaaaaa" to "Alpha"))
        gifts.saveGiftPackage(gift("Joon", 2000, "ccccccccccc" to "Cello").copy(message = " "))
        gifts.saveGiftPackage(gift("Mina", 1000, "bbbbbbbbbbb" to "Bravo", "eeeeeeeeeee" to "Echo"))
        val activity = launch()
        activity.findViewById<View>(R.id.tabGiftPot).performClick()
        idle()
        assertEquals(View.VISIBLE, visibility(activity, R.id.giftPotContainer))
        assertEquals("3", activity.findViewById<TextView>(R.id.tvTabGiftBadge).text.toString())
        val senders = rv(activity, R.id.rvSenderDrawers)
        val senderAdapter = senders.adapter as SenderDrawerAdapter
        // Mina's newest gift (age 1000) is newer than Joon's (2000), and her two gifts appear as
        // one drawer.
        waitFor { senderAdapter.currentList.map { it.senderName } == listOf("Mina", "Joon") }

        // The uppercase query still matches Mina, so the search ignores case.
        activity.findViewById<EditText>(R.id.etSearchSender).setText("MI") // ListAdapter diffs off the main thread
        waitFor { senderAdapter.currentList.map { it.senderName } == listOf("Mina") }
        senders.row(0).findViewById<View>(R.id.cardSenderDrawer).performClick()
        idle()
        assertEquals(View.VISIBLE, visibility(activity, R.id.layoutDepth2SenderDetail))
        assertEquals(View.GONE, visibility(activity, R.id.layoutDepth1SenderList))
        val packages = rv(activity, R.id.rvGiftPackages).adapter as GiftPackageAdapter
        // Within the drawer, the newer package comes first.
        assertEquals(listOf("Bravo", "Alpha"), packages.currentList.map { it.items.first().title })

        click(activity, R.id.btnPlayAllFromSender)
        // Play-all starts with the first track of the newest package.
        assertEquals("bbbbbbbbbbb", activity.currentPlayingItem!!.videoId)

        // Back closes the drawer instead of showing the exit popup, because the gift pot's
        // callback is registered later and takes the press first.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(View.VISIBLE, visibility(activity, R.id.layoutDepth1SenderList))
        assertEquals(View.GONE, visibility(activity, R.id.layoutDepth2SenderDetail))
        assertNull(ShadowDialog.getLatestDialog())

        click(activity, R.id.btnToggleFeedMode)
        assertEquals("👤 인물서랍", activity.findViewById<TextView>(R.id.btnToggleFeedMode).text.toString())
        waitFor { packages.currentList.size == 3 }
        waitFor { rv(activity, R.id.rvGiftPackages).findViewHolderForAdapterPosition(2)?.itemView?.isShown == true }
        val blankLetterRow = rv(activity, R.id.rvGiftPackages).row(packages.currentList.indexOfFirst { it.senderName == "Joon" })
        // Joon's letter is a single space, so the row shows the fallback title.
        assertEquals("소중한 음악 선물", blankLetterRow.findViewById<TextView>(R.id.tvPackageTitle).text.toString())
    }

    @Test
    fun aPackageRowUnpacksItsLetterAndScrapsATrackIntoANewPot() {
        val gifts = GiftRepository(context)
        gifts.saveGiftPackage(gift("Mina", 2000, "aaaaaaaaaaa" to "Alpha"))
        gifts.saveGiftPackage(gift("Mina", 1000, "bbbbbbbbbbb" to "Bravo", "eeeeeeeeeee" to "Echo"))
        val activity = launch()
        activity.findViewById<View>(R.id.tabGiftPot).performClick()
        idle()
        rv(activity, R.id.rvSenderDrawers).row(0).findViewById<View>(R.id.cardSenderDrawer).performClick()
        idle()
        val packages = rv(activity, R.id.rvGiftPackages)

        packages.row(0).findViewById<View>(R.id.btnReadLetter).performClick() // Bravo + Echo
        idle()
        fragment(activity, "GiftUnpackDialog")!!.requireView().tap(R.id.btnImportGift)
        assertEquals(setOf("bbbbbbbbbbb", "eeeeeeeeeee"), repository().getPlaylists().map { it.videoId }.toSet())
        assertTrue(repository().getPlaylists().all { it.category == "🎁 선물함" })

        packages.row(1).findViewById<View>(R.id.layoutToggleTracks).performClick() // Alpha
        idle()
        val tracks = packages.row(1).findViewById<RecyclerView>(R.id.rvTracksInPackage)
        assertEquals(View.VISIBLE, tracks.visibility)
        tracks.row(0).findViewById<View>(R.id.btnScrapToMyPot).performClick()
        idle()
        val sheet = fragment(activity, "ScrapToMyPotDialog")!!
        assertEquals("Alpha", sheet.requireView().findViewById<TextView>(R.id.tvScrapTrackTitle).text.toString())
        // Creating a new pot asks for a name in an alert dialog; the name entered becomes the
        // track's category.
        sheet.requireView().tap(R.id.btnCreateNewPot)
        val namePrompt = ShadowAlertDialog.getLatestAlertDialog()
        namePrompt.window!!.decorView.firstOf(EditText::class.java)!!.setText("🌧️ 비 오는 밤")
        namePrompt.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("🌧️ 비 오는 밤", repository().getPlaylists().single { it.videoId == "aaaaaaaaaaa" }.category)
        assertNull(fragment(activity, "ScrapToMyPotDialog"))

        // a track already in My Pot moves to the chosen pot
        packages.row(0).findViewById<View>(R.id.layoutToggleTracks).performClick() // Bravo + Echo
        idle()
        packages.row(0).findViewById<RecyclerView>(R.id.rvTracksInPackage).row(0).findViewById<View>(R.id.btnScrapToMyPot).performClick()
        idle()
        // Confirming with the previously created pot moves Bravo, already in My Pot from the
        // unpack step, into that pot.
        fragment(activity, "ScrapToMyPotDialog")!!.requireView().tap(R.id.btnConfirmScrap)
        assertEquals("🌧️ 비 오는 밤", repository().getPlaylists().single { it.videoId == "bbbbbbbbbbb" }.category)
    }

    @Test
    fun linksWithAnUnknownKeyOrWithoutOneAreRefused() {
        // Counted before launch so the test can show the refused link added no notification.
        val before = NotificationRepository(context).getAllNotifications().size
        launch(link("missing"))
        assertEquals("❌ 선물을 찾을 수 없습니다.", ShadowToast.getTextOfLatestToast())
        assertTrue(GiftRepository(context).getAllGiftPackages().isEmpty())
        assertEquals(before, NotificationRepository(context).getAllNotifications().size)

        val activity = launch(link(null))
        assertEquals("❌ 올바르지 않은 선물 링크입니다.", ShadowToast.getTextOfLatestToast())
        assertNull(fragment(activity, "GiftUnpackDialog"))
    }

    @Test
    fun sharingWithNothingSelectedOnlyWarns() {
        repository().addPlaylistItem(item("aaaaaaaaaaa", "Alpha"))
        val activity = launch()
        click(activity, R.id.btnCreateGiftPackage)
        click(activity, R.id.btnGiftShare)
        assertEquals("선물할 플리를 먼저 선택해 주세요.", ShadowToast.getTextOfLatestToast())
        assertNull(fragment(activity, "GiftEditorDialog"))
        // The warning leaves selection mode open, so the user can still pick rows.
        assertEquals(View.VISIBLE, visibility(activity, R.id.bottomGiftControlBar))
    }
}
