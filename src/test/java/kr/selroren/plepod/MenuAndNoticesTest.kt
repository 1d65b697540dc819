/*
 * Exercises the menu sheet and the features reached from it: notifications, theme, sleep timer,
 * screen and do-not-disturb switches, backup export and import, policies, promo codes, notices and
 * the ambient sound mixer. Each test launches the main activity, opens a sheet or dialog and taps
 * through it. It then checks views, the plepod_settings preferences, the repositories or
 * singletons such as the ambient and sleep timer managers. Remote data is seeded by writing to the
 * Firebase databases before the activity launches or before the action that reads them.
 */
package kr.selroren.plepod

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.FirebaseDatabase
import java.io.File
import java.lang.ref.WeakReference
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MenuAndNoticesTest : ScreenTest() {

    /**
     * Opens the menu and returns the view of the sheet found by its tag, so taps reach its
     * buttons.
     */
    private fun openMenu(activity: MainActivity): View {
        click(activity, R.id.btnMenu)
        return (activity.supportFragmentManager.findFragmentByTag(MenuBottomSheetDialogFragment.TAG) as DialogFragment).requireView()
    }

    /**
     * Collects the text of every TextView that is actually shown, walking depth first, so hidden
     * rows and filtered-out items do not count.
     */
    private fun texts(view: View): List<String> {
        val found = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v.isShown) found += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return found
    }

    /**
     * Reads the title view that AppCompat's alert dialog lays out.
     */
    private fun dialogTitle(dialog: AlertDialog) = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    /**
     * The same preferences file the app writes its settings to.
     */
    private val settings get() = context.getSharedPreferences("plepod_settings", 0)

    @Test
    fun notificationCentreMarksReadOpensGiftsAndTheBellDotFollows() {
        val gift = GiftPackage("t", "m", "Kim", 10L, listOf(GiftItem("A", "aaaaaaaaaaa")))
        GiftRepository(context).saveGiftPackage(gift)
        // An unread gift notification that points at the saved package by its id.
        NotificationRepository(context).addNotification(PlePodNotification("g1", NotificationType.GIFT_RECEIVED, "선물", "m", gift.id, timestamp = 1L))
        val activity = launch()
        val dot = activity.findViewById<View>(R.id.viewTopBarRedDot)
        // The bell's red dot shows while something is unread.
        assertEquals(View.VISIBLE, dot.visibility)

        click(activity, R.id.topBarNotification)
        val sheet = activity.supportFragmentManager.findFragmentByTag("NotificationBottomSheetDialogFragment") as DialogFragment
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rvNotifications)
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.viewUnreadDot).visibility)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The read state updates later, so the test polls row 0's unread dot.
        waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.viewUnreadDot)?.visibility == View.GONE }
        // The dot stays after one row is read, so other unread notifications are expected in the
        // list; mark-all below clears it.
        assertEquals(View.VISIBLE, dot.visibility)
        sheet.requireView().tap(R.id.btnMarkAllAsRead)
        assertEquals(View.GONE, dot.visibility)

        // Clicking the row at position 2 is expected to open the gift pot at the sender detail
        // level.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.giftPotContainer).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutDepth2SenderDetail).visibility)
    }

    @Test
    fun themeSwitchIsSavedAndApplied() {
        val activity = launch()
        try {
            openMenu(activity).tap(R.id.btnThemeDark)
            // The choice is saved, applied as the night mode and passed on to the playlist
            // adapter.
            assertEquals(ThemeManager.THEME_DARK, ThemeManager.getSavedTheme(context))
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            assertTrue((activity.findViewById<RecyclerView>(R.id.rvPlaylists).adapter as PlaylistAdapter).isDarkMode)
        } finally {
            // The default night mode is process-wide, so it is reset here or it would leak into
            // later tests.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    @Test
    fun sleepTimerCountsDownThenPausesPlaybackAndAmbientSound() {
        repository().addPlaylistItem(item("aaaaaaaaaaa", "Alpha"))
        val activity = launch()
        // Playback is started directly so the timer has something to pause.
        activity.playVideo(repository().getPlaylists().first())
        val ambient = AmbientSoundManager.getInstance(activity)
        click(activity, R.id.btnQuickRain)
        assertTrue(ambient.isPlaying(AmbientType.RAIN))

        openMenu(activity).tap(R.id.btnTimer15)
        val countdown = activity.findViewById<TextView>(R.id.tvTimerCountdown)
        assertEquals(View.VISIBLE, countdown.visibility)
        // A second may tick between starting the timer and reading the text, so either value is
        // accepted.
        assertTrue(countdown.text.toString() in setOf("⏳ 15:00", "⏳ 14:59"))
        // Advances the looper past the 15-minute timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16))
        assertEquals(View.GONE, countdown.visibility)
        assertFalse(ambient.isPlaying(AmbientType.RAIN))
        // On expiry the rain sound stops, the countdown hides and pause() runs on the player.
        assertTrue(shadowOf(activity.findViewById<WebView>(R.id.webViewPlayer)).lastEvaluatedJavascript.contains("pause()"))

        openMenu(activity).tap(R.id.btnTimer30)
        openMenu(activity).tap(R.id.btnTimerOff)
        assertEquals(View.GONE, countdown.visibility)
        // Turning the timer off after starting the 30-minute one leaves the shared timer stopped.
        assertFalse(SleepTimerManager.instance.isTimerRunning)
    }

    @Test
    fun keepScreenOnAndDoNotDisturbWithoutAccess() {
        val activity = launch()
        val menu = openMenu(activity)
        menu.tap(R.id.switchScreenSaver)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // A newly launched activity also gets the flag, so the switch is stored, not only applied
        // to this window.
        assertTrue(launch().window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

        menu.tap(R.id.switchDoNotDisturb)
        // Without do-not-disturb access the switch flips back off, a guidance dialog opens and the
        // preference stays false.
        assertFalse(menu.findViewById<SwitchCompat>(R.id.switchDoNotDisturb).isChecked)
        assertEquals("🌙 방해금지 모드 권한 안내", dialogTitle(latestDialog()))
        assertFalse(settings.getBoolean("pref_dnd_enabled", false))
    }

    @Test
    fun backupExportsToAFileAndImportsPlaylistsAndGifts() {
        repository().addPlaylistItem(item("aaaaaaaaaaa", "Alpha"))
        val activity = launch()
        openMenu(activity).tap(R.id.btnExportBackup)
        // Entry 0 of the export chooser saves to a file through ACTION_CREATE_DOCUMENT.
        latestDialog().listView.performItemClick(null, 0, 0)
        idle()
        val exportFile = File(context.cacheDir, "export.plepod")
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        // Answers the document request with a file Uri in the cache, so the export is written
        // there.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(exportFile)))
        idle()
        val exported = exportFile.readText()
        assertTrue(exported.contains("aaaaaaaaaaa"))

        openMenu(activity).tap(R.id.btnExportBackup)
        // Entry 1 shares instead: a chooser wraps the send intent, whose stream Uri comes from the
        // app's file provider and has the same contents as the file export.
        latestDialog().listView.performItemClick(null, 1, 1)
        idle()
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val sharedUri = shared.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("kr.selroren.plepod.fileprovider", sharedUri.authority)
        assertEquals(exported, activity.contentResolver.openInputStream(sharedUri)!!.bufferedReader().readText())

        // Writes text to a cache file and answers the import picker with its Uri.
        fun import(text: String) {
            val file = File(context.cacheDir, "import.plepod").apply { writeText(text) }
            openMenu(activity).tap(R.id.btnImportBackup)
            val pick = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            idle()
        }
        import(exported.replace("aaaaaaaaaaa", "bbbbbbbbbbb"))
        assertEquals("🎉 1개의 플레이리스트를 보관함에 가져왔습니다.", ShadowToast.getTextOfLatestToast())
        import(GiftPackage("t", "m", "Kim", 1L, listOf(GiftItem("C", "ccccccccccc"), GiftItem("A", "aaaaaaaaaaa"))).toCompressedBase64())
        assertEquals("🎉 1개의 플레이리스트를 보관함에 가져왔습니다.", ShadowToast.getTextOfLatestToast())
        // aaaaaaaaaaa, bbbbbbbbbbb and ccccccccccc make three non-sponsored rows.
        assertEquals(3, (activity.findViewById<RecyclerView>(R.id.rvPlaylists).adapter as PlaylistAdapter).currentItems.count { !it.isSponsored })
    }

    @Test
    fun policyDialogsAndPromoCodes() {
        val activity = launch()
        val menu = openMenu(activity)
        menu.tap(R.id.btnPrivacyPolicy)
        menu.tap(R.id.btnTerms)
        val policies = activity.supportFragmentManager.fragments.filterIsInstance<PolicyDialogFragment>()
        // Each policy dialog gets its type in its arguments, in the order the buttons were tapped.
        assertEquals(listOf("privacy", "terms"), policies.map { it.requireArguments().getString(PolicyDialogFragment.ARG_POLICY_TYPE) })

        // Seeds a valid code in the gift database; its stored value is the text expected in the
        // dialog.
        FirebaseDatabase.getInstance(MainActivity.GIFT_DATABASE_URL).getReference("promo_codes/WELCOME").setValue("🎁 한 달 무료!")
        fun submit(code: String) {
            menu.tap(R.id.btnPromoCode)
            val dialog = latestDialog()
            dialog.window!!.decorView.firstOf(EditText::class.java)!!.setText(code)
            clickButton(dialog, AlertDialog.BUTTON_POSITIVE)
        }
        submit("NOPE")
        assertEquals("❌ 유효하지 않은 프로모션 코드입니다.", ShadowToast.getTextOfLatestToast())
        submit("WELCOME")
        // A valid code opens a dialog whose message is the stored value.
        assertEquals("🎁 한 달 무료!", latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun noticesSheetFiltersByTabMarksReadAndClearsTheBadge() {
        val notices = FirebaseDatabase.getInstance(MainActivity.NOTICE_DATABASE_URL).getReference("notices")
        // Timestamps are stored as strings. n1 has a category and the later timestamp; n2 has
        // neither category nor the later time.
        notices.child("n1").setValue(mapOf("id" to "n1", "title" to "봄 이벤트", "content" to "선물 가득", "category" to "🎁 이벤트", "timestamp" to "200"))
        notices.child("n2").setValue(mapOf("id" to "n2", "title" to "점검 안내", "content" to "새벽 점검", "timestamp" to "100"))
        val activity = launch()
        // The notice with the later timestamp, n1, is saved as the latest title at launch.
        assertEquals("봄 이벤트", settings.getString("pref_latest_notice_title", ""))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivMenuBadge).visibility)

        val menu = openMenu(activity)
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.ivNoticeBadge).visibility)
        menu.tap(R.id.btnNotice)
        // Opening the notices sheet clears the badge on the main menu button.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ivMenuBadge).visibility)
        val sheet = (activity.supportFragmentManager.findFragmentByTag(NoticeBottomSheetDialogFragment.TAG) as DialogFragment).requireView()
        assertTrue(texts(sheet).containsAll(listOf("봄 이벤트", "점검 안내")))

        fun textView(text: String) = findText(sheet, text)!!
        // The update tab hides the event notice.
        textView("⚡ 업데이트").performClick()
        idle()
        assertFalse(texts(sheet).contains("봄 이벤트"))
        textView("🎁 이벤트").performClick()
        idle()
        // The event tab shows n1 but not n2, which has no category.
        assertEquals(listOf(false, true), listOf("점검 안내", "봄 이벤트").map { texts(sheet).contains(it) })
        (textView("봄 이벤트").parent.parent as View).performClick()
        idle()
        // Opening n1 adds its id to the read set and removes the NEW label.
        assertTrue(settings.getStringSet("pref_read_notice_ids", emptySet())!!.contains("n1"))
        assertFalse(texts(sheet).contains("NEW"))
    }

    @Test
    fun aClosedNoticesSheetIsLetGo() {
        // Up to 50 garbage collections with 20 ms pauses, about a second, for the weak reference
        // to clear.
        val sheet = openAndCloseNoticesSheet(launch())
        ShadowDialog.reset() // Robolectric keeps every dialog it has shown
        repeat(50) {
            System.gc()
            if (sheet.get() == null) return
            Thread.sleep(20)
        }
        fail("the notices sheet is still held after it was closed")
    }

    /**
     * Opening and closing happen in their own function, so the only reference the caller gets back
     * is weak.
     */
    private fun openAndCloseNoticesSheet(activity: MainActivity): WeakReference<DialogFragment> {
        openMenu(activity).tap(R.id.btnNotice)
        val sheet = activity.supportFragmentManager.findFragmentByTag(NoticeBottomSheetDialogFragment.TAG) as DialogFragment
        sheet.dismiss()
        idle()
        return WeakReference(sheet)
    }

    /**
     * Depth-first search for the first TextView with exactly this text, hidden or not.
     */
    private fun findText(view: View, text: String): TextView? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun noticeHistoryDialogListsNoticesOrFallsBackToTheSavedOne() {
        val activity = launch()
        // commit writes synchronously, so the dialog opened next reads the saved notice.
        settings.edit().putString("pref_latest_notice_title", "저장된 공지").putString("pref_latest_notice_content", "본문").commit()
        MenuBottomSheetDialogFragment.showNoticeHistoryDialog(activity)
        idle()
        // With nothing in the database, the dialog falls back to the saved title and content.
        assertEquals("📢 저장된 공지", dialogTitle(latestDialog()))

        FirebaseDatabase.getInstance("https://notices-db.example").getReference("notices/a")
            .setValue(mapOf("id" to "a", "title" to "첫 공지", "content" to "내용", "timestamp" to "5"))
        MenuBottomSheetDialogFragment.showNoticeHistoryDialog(activity)
        idle()
        val list = latestDialog()
        // Once a notice exists, the same call lists it, with the count in the title.
        assertEquals("📢 공지사항 목록 [1건]", dialogTitle(list))
        // An unread notice carries the NEW marker in the list.
        assertEquals("🟢 [NEW] 첫 공지", list.listView.adapter.getItem(0))
        list.listView.performItemClick(null, 0, 0)
        idle()
        assertEquals("📢 첫 공지", dialogTitle(latestDialog()))
        // Opening a notice from the list shows it and records its id as the last read.
        assertEquals("a", settings.getString("pref_last_read_notice_id", ""))
    }

    @Test
    fun ambientQuickChipsAndMixerPresetsMuteAndKeptVolumes() {
        val activity = launch()
        val rainChip = activity.findViewById<TextView>(R.id.btnQuickRain)
        click(activity, R.id.btnQuickRain)
        // The quick chip starts rain and shows its volume on the chip.
        assertEquals("🌧️ 빗소 50%", rainChip.text.toString())
        assertTrue(AmbientSoundManager.getInstance(activity).isPlaying(AmbientType.RAIN))

        click(activity, R.id.btnOpenAmbientMixer)
        val mixer = (activity.supportFragmentManager.findFragmentByTag("AmbientMixerDialog") as DialogFragment).requireView()
        mixer.tap(R.id.presetRainyCafe)
        // The rainy-cafe preset sets the rain, cafe and fire sliders to 70, 40 and 0 and updates
        // the cafe chip.
        assertEquals(listOf(70, 40, 0), listOf(R.id.sbRainVolume, R.id.sbCafeVolume, R.id.sbFireVolume).map { mixer.findViewById<android.widget.SeekBar>(it).progress })
        assertEquals("☕ 카페 40%", activity.findViewById<TextView>(R.id.btnQuickCafe).text.toString())
        mixer.tap(R.id.btnMuteAllAmbient)
        // Mute all turns the chips off and stops the sounds.
        assertEquals("🌧️ 빗소 OFF", rainChip.text.toString())
        assertFalse(AmbientSoundManager.getInstance(activity).isPlaying(AmbientType.RAIN))
        mixer.tap(R.id.presetMidnightFire)
        click(activity, R.id.btnQuickCafe) // back on at the last volume it played at
        assertEquals("☕ 카페 40%", activity.findViewById<TextView>(R.id.btnQuickCafe).text.toString())

        resetAmbientSoundManager()
        // After resetAmbientSoundManager, a new manager still reports the fireplace volume as 0.6,
        // so volumes are expected to outlive the instance.
        assertEquals(0.6f, AmbientSoundManager.getInstance(activity).getVolume(AmbientType.FIREPLACE))
    }
}
