/*
 * Builds the app's full-screen settings menu as a dialog fragment, and also holds static helpers
 * that fetch and list notices from a Firebase Realtime Database. When the view is created, it
 * reads state from the "plepod_settings" preferences and from the theme and sleep-timer managers,
 * paints the menu, and wires each row either to a host callback (timer, theme, screen saver,
 * notice read, promo code, restore) or to a local flow (email, store page, backup export/import,
 * policy dialogs). The notice helpers share the "pref_read_notice_ids" and
 * "pref_last_read_notice_id" keys with the badge logic in onViewCreated, so a notice opened from
 * the list no longer counts as unread anywhere. The backup launchers are registered as property
 * initialisers, so they exist before the fragment starts.
 */
package kr.selroren.plepod

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment

/**
 * Hosts expect to set the public callback properties and isSponsorMenuVisible on the instance
 * before showing it, because onViewCreated reads them when the view is built and every callback is
 * called through ?.invoke, so an unset one is skipped.
 */
class MenuBottomSheetDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "MenuBottomSheetDialogFragment"

        fun newInstance(): MenuBottomSheetDialogFragment {
            return MenuBottomSheetDialogFragment()
        }

        /**
         * Ignores its own arguments except the context and opens the full notice history instead
         * of a single notice.
         */
        fun showNoticeDialog(context: android.content.Context, prefs: android.content.SharedPreferences) {
            showNoticeHistoryDialog(context)
        }

        /**
         * Shows one notice with a plain confirm button; any exception thrown while building or
         * showing the dialog is printed and swallowed.
         */
        fun showNoticeDialog(context: android.content.Context, title: String, content: String) {
            try {
                androidx.appcompat.app.AlertDialog.Builder(context)
                    .setTitle("📢 $title")
                    .setMessage(content)
                    .setPositiveButton("확인", null)
                    .show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Performs a one-time read of the "notices" node and then either lists the titled notices
         * or falls back to the last notice cached in preferences, and shows a toast when neither
         * exists. The listener captures the given context, so that context must still be able to
         * host a dialog when the read completes.
         */
        fun showNoticeHistoryDialog(context: android.content.Context) {
            try {
                val dbUrl = "https://notices-db.example"
                val database = com.google.firebase.database.FirebaseDatabase.getInstance(dbUrl)
                val ref = database.getReference("notices")

                // addListenerForSingleValueEvent delivers one snapshot and then detaches, so later
                // database changes don't re-open the dialog.
                ref.addListenerForSingleValueEvent(object : com.google.firebase.database.ValueEventListener {
                    override fun onDataChange(snapshot: com.google.firebase.database.DataSnapshot) {
                        val noticeList = mutableListOf<Map<String, String>>()
                        for (eventSnapshot in snapshot.children) {
                            // The id comes from an explicit "id" child, then from the node key,
                            // and only then falls back to ""; an empty id later means the notice
                            // can never be marked read or flagged NEW.
                            val id = eventSnapshot.child("id").value?.toString() ?: eventSnapshot.key ?: ""
                            val title = eventSnapshot.child("title").value?.toString() ?: ""
                            val content = eventSnapshot.child("content").value?.toString() ?: ""
                            val timestamp = eventSnapshot.child("timestamp").value?.toString() ?: ""
                            // Entries without a title are dropped, so a node that holds only
                            // content or a timestamp never appears in the list or counts toward
                            // its size.
                            if (title.isNotEmpty()) {
                                noticeList.add(mapOf("id" to id, "title" to title, "content" to content, "timestamp" to timestamp))
                            }
                        }

                        // Newest first: timestamps (the id where a notice has none) are compared
                        // as plain strings in descending order, so the ordering follows text order
                        // rather than numeric value.
                        if (noticeList.size > 1) {
                            noticeList.sortWith { n1, n2 ->
                                val t1 = n1["timestamp"].orEmpty().ifEmpty { n1["id"] ?: "" }
                                val t2 = n2["timestamp"].orEmpty().ifEmpty { n2["id"] ?: "" }
                                t2.compareTo(t1)
                            }
                        }

                        // An empty list after filtering takes the same cached-notice fallback as a
                        // failed read.
                        if (noticeList.isNotEmpty()) {
                            displayNoticeListAlertDialog(context, noticeList)
                        } else {
                            // The fallback reads "pref_latest_notice_title" and
                            // "pref_latest_notice_content", and a missing title means nothing is
                            // cached; content may be empty and is still shown.
                            val prefs = context.getSharedPreferences("plepod_settings", android.content.Context.MODE_PRIVATE)
                            val savedTitle = prefs.getString("pref_latest_notice_title", "") ?: ""
                            val savedContent = prefs.getString("pref_latest_notice_content", "") ?: ""
                            if (savedTitle.isNotEmpty()) {
                                showNoticeDialog(context, savedTitle, savedContent)
                            } else {
                                android.widget.Toast.makeText(context, "등록된 공지사항이 없습니다.", android.widget.Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                    // A cancelled or denied read never throws to the caller; it shows the cached
                    // notice or the "no notices" toast, exactly like the empty branch in
                    // onDataChange.
                    override fun onCancelled(error: com.google.firebase.database.DatabaseError) {
                        val prefs = context.getSharedPreferences("plepod_settings", android.content.Context.MODE_PRIVATE)
                        val savedTitle = prefs.getString("pref_latest_notice_title", "") ?: ""
                        val savedContent = prefs.getString("pref_latest_notice_content", "") ?: ""
                        if (savedTitle.isNotEmpty()) {
                            showNoticeDialog(context, savedTitle, savedContent)
                        } else {
                            android.widget.Toast.makeText(context, "등록된 공지사항이 없습니다.", android.widget.Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Builds the titled list dialog, marking unread entries with a NEW prefix and writing an
         * entry's id to the read set as soon as it is tapped. Because the detail dialog's back
         * button calls this method again, the markers are recomputed from preferences each time
         * the list reappears.
         */
        private fun displayNoticeListAlertDialog(context: android.content.Context, noticeList: List<Map<String, String>>) {
            try {
                val prefs = context.getSharedPreferences("plepod_settings", android.content.Context.MODE_PRIVATE)
                val readIdsStored = prefs.getStringSet("pref_read_notice_ids", emptySet()) ?: emptySet()
                // The set that getStringSet returns must not be modified, so its contents are
                // copied into a fresh mutable set before any add.
                val readIds = mutableSetOf<String>().apply { addAll(readIdsStored) }

                val lastReadId = prefs.getString("pref_last_read_notice_id", "") ?: ""
                // A last-read id that is missing from the read set is added and saved, so both
                // keys agree before the markers are computed; for example, a stored last-read "n7"
                // with a read set of {"n3"} becomes {"n3","n7"}.
                if (lastReadId.isNotEmpty() && !readIds.contains(lastReadId)) {
                    readIds.add(lastReadId)
                    prefs.edit().putStringSet("pref_read_notice_ids", readIds).apply()
                }

                // The NEW prefix needs a non-empty id that is absent from the read set; notices
                // with an empty id always show the plain document prefix.
                val titleItems = noticeList.map { map ->
                    val title = map["title"] ?: "공지사항"
                    val id = map["id"] ?: ""
                    if (id.isNotEmpty() && !readIds.contains(id)) {
                        "🟢 [NEW] $title"
                    } else {
                        "📄 $title"
                    }
                }.toTypedArray()

                androidx.appcompat.app.AlertDialog.Builder(context)
                    .setTitle("📢 공지사항 목록 [${noticeList.size}건]")
                    .setItems(titleItems) { _, which ->
                        val selected = noticeList[which]
                        // Missing title or content fall back to the Korean defaults, so the detail
                        // dialog never shows a blank title or body.
                        val title = selected["title"] ?: "공지사항"
                        val content = selected["content"] ?: "내용 없음"
                        val id = selected["id"] ?: ""

                        if (id.isNotEmpty()) {
                            // The read set is reloaded here rather than taken from readIds, so ids
                            // saved by earlier taps in the same session are not lost when this one
                            // is added.
                            val updatedReadStored = prefs.getStringSet("pref_read_notice_ids", emptySet()) ?: emptySet()
                            val updatedRead = mutableSetOf<String>().apply { addAll(updatedReadStored) }
                            updatedRead.add(id)
                            prefs.edit()
                                .putStringSet("pref_read_notice_ids", updatedRead)
                                .putString("pref_last_read_notice_id", id)
                                .apply()
                        }

                        // Choosing "back to list" rebuilds the list dialog from scratch; the
                        // tapped entry then shows without the NEW prefix because its id was saved
                        // just above.
                        androidx.appcompat.app.AlertDialog.Builder(context)
                            .setTitle("📢 $title")
                            .setMessage(content)
                            .setPositiveButton("목록으로") { _, _ ->
                                displayNoticeListAlertDialog(context, noticeList)
                            }
                            .setNegativeButton("닫기", null)
                            .show()
                    }
                    .setPositiveButton("닫기", null)
                    .show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Receives 0, 15, 30 or 60 minutes from the timer buttons, with 0 meaning the timer is off.
     */
    var onSleepTimerSet: ((Int) -> Unit)? = null
    var onPromoCodeSubmit: ((String) -> Unit)? = null
    /**
     * Read once in onViewCreated to show or hide the sponsor row, so a change made after the view
     * exists has no effect until the view is rebuilt.
     */
    var isSponsorMenuVisible: Boolean = false
    var onScreenSaverToggled: ((Boolean) -> Unit)? = null
    var onNoticeRead: (() -> Unit)? = null

    var onPlaylistsRestored: (() -> Unit)? = null

    var onThemeChanged: ((String) -> Unit)? = null

    /**
     * Registered as a property initialiser, which satisfies the rule that result launchers be
     * registered before the fragment is started. A null uri, which the contract returns when the
     * picker is cancelled, does nothing; otherwise the export JSON is regenerated and written as
     * UTF-8, and any failure shows its localised message.
     */
    private val createDocumentLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument("*/*")) { uri: Uri? ->
        uri?.let {
            try {
                val json = PlaylistRepository(requireContext()).exportPlaylistsJson()
                requireContext().contentResolver.openOutputStream(it)?.use { output ->
                    output.write(json.toByteArray(Charsets.UTF_8))
                }
                android.widget.Toast.makeText(context, "💾 보관함이 plepod 파일로 저장되었습니다.", android.widget.Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                android.widget.Toast.makeText(context, "파일 저장 실패: ${e.localizedMessage}", android.widget.Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Reads the picked document as UTF-8 text and hands it to performImport; if the resolver
     * returns no stream, an empty string is imported and the repository's result decides the
     * message.
     */
    private val openDocumentLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        uri?.let {
            try {
                val inputStream = requireContext().contentResolver.openInputStream(it)
                val content = inputStream?.bufferedReader(Charsets.UTF_8)?.use { reader ->
                    reader.readText()
                } ?: ""
                performImport(content)
            } catch (e: Exception) {
                android.widget.Toast.makeText(context, "파일 읽기 실패: ${e.localizedMessage}", android.widget.Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen style, matching the MATCH_PARENT window size set in onStart.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_menu_bottom_sheet, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from another screen reapplies the background,
        // status-bar colour and hidden navigation bar.
        dialog?.window?.let { window ->
            val isDarkTheme = ThemeManager.isDarkTheme(requireContext())
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The window background follows the current dark or light choice, using the same two
            // colours that applyThemeToDialogUI paints on the root view.
            window.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.parseColor(if (isDarkTheme) "#141422" else "#F4F5F9")))
            
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = android.graphics.Color.parseColor("#FE6658")

            // With decor fitting turned off, content draws under the status bar, which is why the
            // header gets extra top padding in onViewCreated.
            androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)
            val windowInsetsController = androidx.core.view.WindowCompat.getInsetsController(window, window.decorView)
            // Navigation bars stay hidden and only reappear briefly on a swipe, because of the
            // transient behaviour set next.
            windowInsetsController.hide(androidx.core.view.WindowInsetsCompat.Type.navigationBars())
            windowInsetsController.systemBarsBehavior = androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            // false asks for light status-bar icons over the fixed status-bar colour set above.
            windowInsetsController.isAppearanceLightStatusBars = false
        }
    }

    /**
     * Returns the platform's status_bar_height dimension in pixels, or 30dp when the resource is
     * missing or resolves to 0; for example, at density 2.75 the fallback is (30 × 2.75).toInt() =
     * 82 px.
     */
    private fun getStatusBarHeight(context: android.content.Context): Int {
        var result = 0
        val statusBarId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarId > 0) {
            result = context.resources.getDimensionPixelSize(statusBarId)
        }
        if (result == 0) {
            result = (30 * context.resources.displayMetrics.density).toInt()
        }
        return result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val headerBar = view.findViewById<View>(R.id.headerBar)
        val context = requireContext()
        val statusBarPx = getStatusBarHeight(context)
        val density = resources.displayMetrics.density

        // Gives the header a first padding before any insets arrive: at density 3.0 with a 72 px
        // status bar, the sides get 60 px, the bottom 42 px and the top 72 + 42 = 114 px.
        headerBar?.let { hb ->
            val padH = (20 * density).toInt()
            val padB = (14 * density).toInt()
            val topPad = statusBarPx + padB
            hb.setPadding(padH, topPad, padH, padB)
        }

        // When real insets are dispatched, the header padding is recomputed from them, replacing
        // the estimate set just above; the insets are returned unconsumed, so child views still
        // receive them.
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val systemInsets = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.statusBars())
            
            // A zero top inset, as can happen before the window is attached, falls back to the
            // resource-based height so the header never slides under the status bar.
            val safeTopPx = if (systemInsets.top > 0) systemInsets.top else statusBarPx
            
            if (headerBar != null) {
                val padH = (20 * density).toInt()
                val padB = (14 * density).toInt()
                val finalTopPadding = safeTopPx + padB
                headerBar.setPadding(padH, finalTopPadding, padH, padB)
            }
            insets
        }

        view.findViewById<View>(R.id.btnClose)?.setOnClickListener { dismiss() }

        val btnThemeLight = view.findViewById<TextView>(R.id.btnThemeLight)
        val btnThemeDark = view.findViewById<TextView>(R.id.btnThemeDark)
        val btnThemeSystem = view.findViewById<TextView>(R.id.btnThemeSystem)

        val btnTimerOff = view.findViewById<TextView>(R.id.btnTimerOff)
        val btnTimer15 = view.findViewById<TextView>(R.id.btnTimer15)
        val btnTimer30 = view.findViewById<TextView>(R.id.btnTimer30)
        val btnTimer60 = view.findViewById<TextView>(R.id.btnTimer60)
        val switchScreenSaver = view.findViewById<SwitchCompat>(R.id.switchScreenSaver)
        val switchDoNotDisturb = view.findViewById<SwitchCompat>(R.id.switchDoNotDisturb)
        val switchNotification = view.findViewById<SwitchCompat>(R.id.switchNotification)
        val btnSponsorInquiry = view.findViewById<android.widget.LinearLayout>(R.id.btnSponsorInquiry)
        val btnRateApp = view.findViewById<android.widget.LinearLayout>(R.id.btnRateApp)
        val btnSupportBug = view.findViewById<android.widget.LinearLayout>(R.id.btnSupportBug)
        val btnBusinessInquiry = view.findViewById<android.widget.LinearLayout>(R.id.btnBusinessInquiry)
        val btnPromoCode = view.findViewById<android.widget.LinearLayout>(R.id.btnPromoCode)
        val btnPrivacyPolicy = view.findViewById<View>(R.id.btnPrivacyPolicy)
        val btnTerms = view.findViewById<View>(R.id.btnTerms)
        val btnAppInfo = view.findViewById<android.widget.LinearLayout>(R.id.btnAppInfo)

        val btnNotice = view.findViewById<android.widget.LinearLayout>(R.id.btnNotice)
        val ivNoticeBadge = view.findViewById<View>(R.id.ivNoticeBadge)

        val sharedPreferences = requireContext().getSharedPreferences("plepod_settings", android.content.Context.MODE_PRIVATE)
        // A stopped timer counts as 0, so the "off" button is highlighted; a running value other
        // than 0, 15, 30 or 60 leaves no timer button highlighted.
        val currentSleepTimer = SleepTimerManager.instance.let { 
            if (it.isTimerRunning) it.timerMinutes else 0 
        }

        applyThemeToDialogUI(this, view)

        // The saved theme string is matched against "light", "dark" and "system"; any other value
        // highlights none of the three buttons.
        updateThemeButtonsUI(this, btnThemeLight, btnThemeDark, btnThemeSystem, ThemeManager.getSavedTheme(requireContext()))

        updateTimerButtonsUI(this, btnTimerOff, btnTimer15, btnTimer30, btnTimer60, currentSleepTimer)

        // Saves the theme first so that the isDarkTheme calls below see it, then tells the host,
        // then repaints the window background, the view tree and both button groups. The timer
        // group is repainted with the value captured when the view was created, not with a timer
        // picked later.
        val onThemeTapped = { selectedTheme: String ->
            ThemeManager.setTheme(requireContext(), selectedTheme)

            onThemeChanged?.invoke(selectedTheme)

            val isDarkNow = ThemeManager.isDarkTheme(requireContext())
            dialog?.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.parseColor(if (isDarkNow) "#141422" else "#F4F5F9")))

            applyThemeToDialogUI(this, view)
            updateThemeButtonsUI(this, btnThemeLight, btnThemeDark, btnThemeSystem, selectedTheme)
            updateTimerButtonsUI(this, btnTimerOff, btnTimer15, btnTimer30, btnTimer60, currentSleepTimer)

            val themeName = when (selectedTheme) {
                "dark" -> "다크"
                "system" -> "시스템"
                else -> "라이트"
            }
            android.widget.Toast.makeText(context, "🎨 앱 테마가 '$themeName' 모드로 변경되었습니다.", android.widget.Toast.LENGTH_SHORT).show()
        }

        btnThemeLight.setOnClickListener { onThemeTapped("light") }
        btnThemeDark.setOnClickListener { onThemeTapped("dark") }
        btnThemeSystem.setOnClickListener { onThemeTapped("system") }

        // Each timer button highlights itself, reports its minutes to the host and closes the
        // menu, so the highlight is visible only until dismissal.
        btnTimerOff.setOnClickListener {
            updateTimerButtonsUI(this, btnTimerOff, btnTimer15, btnTimer30, btnTimer60, 0)
            onSleepTimerSet?.invoke(0)
            dismiss()
        }
        btnTimer15.setOnClickListener {
            updateTimerButtonsUI(this, btnTimerOff, btnTimer15, btnTimer30, btnTimer60, 15)
            onSleepTimerSet?.invoke(15)
            dismiss()
        }
        btnTimer30.setOnClickListener {
            updateTimerButtonsUI(this, btnTimerOff, btnTimer15, btnTimer30, btnTimer60, 30)
            onSleepTimerSet?.invoke(30)
            dismiss()
        }
        btnTimer60.setOnClickListener {
            updateTimerButtonsUI(this, btnTimerOff, btnTimer15, btnTimer30, btnTimer60, 60)
            onSleepTimerSet?.invoke(60)
            dismiss()
        }
        // The switch is set to its stored state before the listener is attached, so restoring it
        // does not fire a toast or the callback.
        switchScreenSaver.isChecked = sharedPreferences.getBoolean("pref_screensaver_enabled", false)
        switchScreenSaver.setOnCheckedChangeListener { _, isChecked ->
            sharedPreferences.edit().putBoolean("pref_screensaver_enabled", isChecked).apply()
            onScreenSaverToggled?.invoke(isChecked)
            val status = if (isChecked) "활성화" else "해제"
            android.widget.Toast.makeText(context, "📱 화면 꺼짐 방지 기능이 ${status}되었습니다.", android.widget.Toast.LENGTH_SHORT).show()
        }

        val notificationManager = requireContext().getSystemService(android.content.Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        val isDnDpermissionGranted = notificationManager.isNotificationPolicyAccessGranted
        // Do Not Disturb counts as active only when policy access is granted and the current
        // filter is anything other than "all", because the filter cannot be changed without that
        // access.
        val isCurrentlyDnDActive = isDnDpermissionGranted && (notificationManager.currentInterruptionFilter != android.app.NotificationManager.INTERRUPTION_FILTER_ALL)
        
        // The switch shows on when either the stored preference or the live system state says so.
        switchDoNotDisturb.isChecked = sharedPreferences.getBoolean("pref_dnd_enabled", false) || isCurrentlyDnDActive
        switchDoNotDisturb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Only turning the switch on needs the permission check; turning it off goes
                // straight through.
                val hasPermission = notificationManager.isNotificationPolicyAccessGranted
                if (!hasPermission) {
                    // Setting the switch back to false calls this listener again with false, and
                    // that nested call stores the off state before the consent dialog opens.
                    switchDoNotDisturb.isChecked = false
                    showDndPermissionConsentDialog()
                    return@setOnCheckedChangeListener
                }
            }
            
            // The preference is written before the system call, so it records the user's choice
            // even if setInterruptionFilter throws and the exception is only printed.
            sharedPreferences.edit().putBoolean("pref_dnd_enabled", isChecked).apply()
            
            if (isChecked) {
                try {
                    notificationManager.setInterruptionFilter(android.app.NotificationManager.INTERRUPTION_FILTER_PRIORITY)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    notificationManager.setInterruptionFilter(android.app.NotificationManager.INTERRUPTION_FILTER_ALL)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            
            val status = if (isChecked) "활성화" else "해제"
            android.widget.Toast.makeText(context, "🌙 방해금지 모드가 ${status}되었습니다.", android.widget.Toast.LENGTH_SHORT).show()
        }

        switchNotification.isChecked = sharedPreferences.getBoolean("pref_notif_enabled", true)
        switchNotification.setOnCheckedChangeListener { _, isChecked ->
            sharedPreferences.edit().putBoolean("pref_notif_enabled", isChecked).apply()
            val message = if (isChecked) "🔔 혜택 및 이벤트 알림 수신에 동의하셨습니다." else "🔔 혜택 및 이벤트 알림 수신 동의가 해제되었습니다."
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
        }

        // The badge logic repeats the read-set merge done in displayNoticeListAlertDialog, so a
        // last-read id saved by either path counts as read here.
        val latestNoticeId = sharedPreferences.getString("pref_latest_notice_id", "") ?: ""
        val readNoticeIdsStored = sharedPreferences.getStringSet("pref_read_notice_ids", emptySet()) ?: emptySet()
        val readNoticeIds = mutableSetOf<String>().apply { addAll(readNoticeIdsStored) }
        
        val lastReadNoticeId = sharedPreferences.getString("pref_last_read_notice_id", "") ?: ""
        if (lastReadNoticeId.isNotEmpty() && !readNoticeIds.contains(lastReadNoticeId)) {
            readNoticeIds.add(lastReadNoticeId)
            sharedPreferences.edit().putStringSet("pref_read_notice_ids", readNoticeIds).apply()
        }
        
        // The badge shows only for a non-empty latest id that is not yet in the read set; with no
        // latest id stored it stays hidden.
        if (latestNoticeId.isNotEmpty() && !readNoticeIds.contains(latestNoticeId)) {
            ivNoticeBadge?.visibility = android.view.View.VISIBLE
        } else {
            ivNoticeBadge?.visibility = android.view.View.GONE
        }

        // Tapping hides the badge and notifies the host at once, before any notice is opened, and
        // this handler itself saves no read state.
        btnNotice?.setOnClickListener {
            ivNoticeBadge?.visibility = android.view.View.GONE

            onNoticeRead?.invoke()

            try {
                // Showing a fragment after state has been saved throws, so in that window the tap
                // does nothing apart from hiding the badge and notifying the host.
                if (!parentFragmentManager.isStateSaved) {
                    NoticeBottomSheetDialogFragment.newInstance()
                        .show(parentFragmentManager, "NoticeBottomSheetDialogFragment")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        btnRateApp?.setOnClickListener {
            openPlayStoreRating()
            dismiss()
        }

        btnSupportBug?.setOnClickListener {
            showSupportDialog()
            dismiss()
        }

        btnBusinessInquiry?.setOnClickListener {
            showBusinessInquiryDialog()
            dismiss()
        }

        btnPromoCode?.setOnClickListener {
            showPromoCodeDialog()
        }

        val btnExportBackup = view.findViewById<View>(R.id.btnExportBackup)
        btnExportBackup?.setOnClickListener {
            showExportBackupDialog()
        }

        val btnImportBackup = view.findViewById<View>(R.id.btnImportBackup)
        btnImportBackup?.setOnClickListener {
            showImportBackupDialog()
        }

        btnPrivacyPolicy?.setOnClickListener {
            showPrivacyPolicyDialog()
        }

        btnTerms?.setOnClickListener {
            showTermsDialog()
        }

        // This row reuses the business inquiry email and closes the menu, like the business
        // inquiry row.
        btnSponsorInquiry.visibility = if (isSponsorMenuVisible) android.view.View.VISIBLE else android.view.View.GONE
        btnSponsorInquiry.setOnClickListener {
            showBusinessInquiryDialog()
            dismiss()
        }

        // The "pref_update_available" flag picks both the badge text and colour and what tapping
        // the app-info row does.
        val isUpdateAvailable = sharedPreferences.getBoolean("pref_update_available", false)
        val tvAppVersionText = view.findViewById<TextView>(R.id.tvAppVersionText)
        tvAppVersionText?.text = "ℹ️  앱 정보 v1.0.0"
        val tvVersionBadge = view.findViewById<TextView>(R.id.tvVersionBadge)
        
        if (isUpdateAvailable) {
            tvVersionBadge?.text = "업데이트 가능"
            tvVersionBadge?.setBackgroundColor(android.graphics.Color.parseColor("#FF9F43"))
            // With an update available, the row opens the store page for the running package
            // instead of the info dialog.
            btnAppInfo.setOnClickListener {
                val marketUri = android.net.Uri.parse("market://details?id=${requireContext().packageName}")
                val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, marketUri)
                // The market: scheme needs a store app; if starting it throws, the same intent is
                // retried with the web URL, and a failure there is not caught.
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    intent.data = android.net.Uri.parse("https://play.google.com/store/apps/details?id=${requireContext().packageName}")
                    startActivity(intent)
                }
                dismiss()
            }
        } else {
            tvVersionBadge?.text = "최신버전"
            tvVersionBadge?.setBackgroundColor(android.graphics.Color.parseColor("#2ED573"))
            btnAppInfo.setOnClickListener {
                showAppInfoDialog()
            }
        }
    }

    /**
     * Tries the store app first, then the web page, and shows the web URL in a toast only when
     * both launches fail.
     */
    private fun openPlayStoreRating() {
        val packageName = "kr.selroren.plepod"
        val uri = android.net.Uri.parse("market://details?id=$packageName")
        val webUri = android.net.Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, uri)
        // These flags open the store page in its own task that is not kept in history, so going
        // back returns to this app.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_HISTORY or android.content.Intent.FLAG_ACTIVITY_NEW_DOCUMENT or android.content.Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            try {
                startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, webUri))
            } catch (e2: Exception) {
                android.widget.Toast.makeText(context, "구글 플레이스토어를 오픈할 수 없습니다.\n${webUri}", android.widget.Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * A trimmed, non-empty code is passed to the host unchanged; validation and any result message
     * are left to the onPromoCodeSubmit handler.
     */
    private fun showPromoCodeDialog() {
        val input = android.widget.EditText(requireContext()).apply {
            hint = "프로모션 코드를 입력하세요 (예: PLEPOD2026)"
            setPadding(40, 30, 40, 30)
        }
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle("🎟️ 프로모션 코드 입력")
            .setView(input)
            .setPositiveButton("등록") { _, _ ->
                val code = input.text.toString().trim()
                // Blank input or input made only of spaces trims to empty, so the dialog closes
                // without calling the host.
                if (code.isNotEmpty()) {
                    onPromoCodeSubmit?.invoke(code)
                }
            }
            .setNegativeButton("취소", null)
            .show()
    }

    /**
     * Pre-fills a support email with the device maker, model, OS release and API level so reports
     * arrive with the environment already filled in.
     */
    private fun showSupportDialog() {
        val deviceModel = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
        val androidVersion = "Android " + android.os.Build.VERSION.RELEASE + " (API " + android.os.Build.VERSION.SDK_INT + ")"
        
        val subject = "[플리팟] 문의 및 버그 신고"
        val body = """
            [스마트폰 기종 및 사용 환경]
            • 기종: $deviceModel
            • OS 버전: $androidVersion
            • 앱 버전: v1.0.0
            
            ----------------------------------
            [문의 및 상황 상세 내용]
            (불편하셨던 상황이나 문의/버그 내용을 자세히 적어주시면 신속히 답변 드리겠습니다.)
            
        """.trimIndent()

        sendEmail(subject, body)
    }

    /**
     * Same flow as the support mail with a partnership template; the OS line has the release only
     * and no API level.
     */
    private fun showBusinessInquiryDialog() {
        val deviceModel = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
        val androidVersion = "Android " + android.os.Build.VERSION.RELEASE

        val subject = "[플리팟] 제휴 및 협력 문의"
        val body = """
            [제휴/협력 문의 내용]
            • 담당자 / 회사명: 
            • 연락처: 
            • 제휴 내용: 
            
            ----------------------------------
            [사용 기력 정보]
            • 기종: $deviceModel (OS $androidVersion)
            • 앱 버전: v1.0.0
            
        """.trimIndent()

        sendEmail(subject, body)
    }

    /**
     * Tries a mailto: SENDTO intent first, which only email apps resolve; if that throws, it
     * offers a generic SEND chooser with the message/rfc822 type, and if that also fails, it shows
     * the recipient in a long toast.
     */
    private fun sendEmail(subject: String, body: String) {
        val uri = android.net.Uri.parse("mailto:support@mail.example")
        val intent = android.content.Intent(android.content.Intent.ACTION_SENDTO, uri)
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(android.content.Intent.EXTRA_TEXT, body)
        
        try {
            startActivity(intent)
        } catch (e: Exception) {
            // The fallback carries the recipient in EXTRA_EMAIL because a SEND intent has no
            // mailto: data uri.
            val fallbackIntent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
                type = "message/rfc822"
                putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                putExtra(android.content.Intent.EXTRA_SUBJECT, subject)
                putExtra(android.content.Intent.EXTRA_TEXT, body)
            }
            try {
                startActivity(android.content.Intent.createChooser(fallbackIntent, "이메일 앱 선택"))
            } catch (e2: Exception) {
                android.widget.Toast.makeText(context, "이메일 앱을 켤 수 없습니다.\n수신처: support@mail.example", android.widget.Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Explains why Do Not Disturb access is needed and opens the system access screen; the switch
     * is not updated on return, so the user has to toggle it again after granting access.
     */
    private fun showDndPermissionConsentDialog() {
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle("🌙 방해금지 모드 권한 안내")
            .setMessage("음악 감상 중 전화나 알림음으로 인한 방해를 막기 위해 안드로이드 '방해 금지 접근' 권한이 필요합니다.\n\n[설정 방법]\n'설정으로 이동'을 누르신 후, 목록에서 '플리팟'을 찾아 허용(ON)으로 변경해 주세요.")
            .setPositiveButton("설정으로 이동") { _, _ ->
                try {
                    // Opening this settings screen can fail on devices without it, which the catch
                    // turns into a toast.
                    val intent = android.content.Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                    startActivity(intent)
                } catch (e: Exception) {
                    android.widget.Toast.makeText(context, "방해금지 설정 화면을 열 수 없습니다.", android.widget.Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("취소", null)
            .show()
    }

    /**
     * Offers to save the backup through the document picker or to share it as a cache file, but
     * only when at least one non-sponsored playlist exists.
     */
    private fun showExportBackupDialog() {
        val repository = PlaylistRepository(requireContext())
        val playlists = repository.getPlaylists()
        val nonSponsored = playlists.filter { !it.isSponsored }

        // With only sponsored playlists, or none at all, no dialog opens and a toast says there is
        // nothing to save.
        if (nonSponsored.isEmpty()) {
            android.widget.Toast.makeText(context, "저장할 플레이리스트가 보관함에 없습니다.", android.widget.Toast.LENGTH_SHORT).show()
            return
        }

        val options = arrayOf("💾 내 스마트폰에 저장", "📤 카카오톡/이메일 등으로 보내기")
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle("보관함 저장하기")
            .setItems(options) { _, which ->
                val json = repository.exportPlaylistsJson()
                val sdf = java.text.SimpleDateFormat("yyyyMMdd_HHmm", java.util.Locale.getDefault())
                val timestamp = sdf.format(java.util.Date())
                // The name combines the fixed prefix, the local time in yyyyMMdd_HHmm form and the
                // .plepod extension, so exports made in the same minute get the same name.
                val fileName = "plepod_backup_${timestamp}.plepod"

                // Option 0 passes only the file name; the launcher callback builds the JSON again
                // when the user confirms a location.
                if (which == 0) {
                    createDocumentLauncher.launch(fileName)
                } else if (which == 1) {
                    try {
                        // The shared copy is written under cache/shared_backups; mkdirs is
                        // harmless when the folder already exists, and a file with the same name
                        // is overwritten.
                        val cacheDir = java.io.File(requireContext().cacheDir, "shared_backups")
                        cacheDir.mkdirs()
                        val tempFile = java.io.File(cacheDir, fileName)
                        tempFile.writeText(json, Charsets.UTF_8)

                        // The authority must match a FileProvider declared for this package,
                        // otherwise getUriForFile throws and the catch shows the share-failure
                        // toast.
                        val fileUri = androidx.core.content.FileProvider.getUriForFile(
                            requireContext(),
                            "${requireContext().packageName}.fileprovider",
                            tempFile
                        )

                        val shareIntent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
                            type = "*/*"
                            putExtra(android.content.Intent.EXTRA_STREAM, fileUri)
                            putExtra(android.content.Intent.EXTRA_SUBJECT, "[플리팟] 보관함 백업 파일 ($timestamp)")
                            // The read grant lets the chosen receiving app open the content uri
                            // without any storage permission.
                            addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        startActivity(android.content.Intent.createChooser(shareIntent, "보관함 파일 보내기"))
                    } catch (e: Exception) {
                        android.widget.Toast.makeText(context, "파일 공유 실패: ${e.localizedMessage}", android.widget.Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setNegativeButton("취소", null)
            .show()
    }

    /**
     * Accepts any MIME type, so files with the custom .plepod extension can be picked; the content
     * is checked only in performImport.
     */
    private fun showImportBackupDialog() {
        openDocumentLauncher.launch(arrayOf("*/*"))
    }

    /**
     * Imports the text through the repository and reports the result; only a successful import
     * tells the host to reload its playlists.
     */
    private fun performImport(jsonString: String) {
        val repository = PlaylistRepository(requireContext())
        // The repository returns a count and an error message, and an empty message means success.
        val (count, errorMsg) = repository.importPlaylistsJson(jsonString)
        
        // A zero count with no error means nothing new was added, and onPlaylistsRestored still
        // runs.
        if (errorMsg.isEmpty()) {
            if (count > 0) {
                android.widget.Toast.makeText(context, "🎉 ${count}개의 플레이리스트를 보관함에 가져왔습니다.", android.widget.Toast.LENGTH_LONG).show()
            } else {
                android.widget.Toast.makeText(context, "ℹ️ 이미 보관함에 모두 등록되어 있는 플레이리스트입니다.", android.widget.Toast.LENGTH_SHORT).show()
            }
            onPlaylistsRestored?.invoke()
        } else {
            android.widget.Toast.makeText(context, "❌ 가져오기 실패: $errorMsg", android.widget.Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Opens the shared policy fragment in "privacy" mode, skipped when state is already saved; the
     * terms dialog uses the same tag with "terms".
     */
    private fun showPrivacyPolicyDialog() {
        try {
            if (!parentFragmentManager.isStateSaved) {
                PolicyDialogFragment.newInstance("privacy")
                    .show(parentFragmentManager, "PolicyDialogFragment")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showTermsDialog() {
        try {
            if (!parentFragmentManager.isStateSaved) {
                PolicyDialogFragment.newInstance("terms")
                    .show(parentFragmentManager, "PolicyDialogFragment")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Static about dialog, used only when no update is flagged.
     */
    private fun showAppInfoDialog() {
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle("ℹ️ 플리팟")
            .setMessage("버전: v1.0.0 (최신버전)\n\n나만의 유튜브 음악 플레이리스트 보관함 앱입니다.")
            .setPositiveButton("확인", null)
            .show()
    }

    /**
     * Recolours the whole view tree for the current theme: the root gets the background colour,
     * cards the surface colour, text the main colour, and thin plain views the divider colour.
     */
    private fun applyThemeToDialogUI(fragment: MenuBottomSheetDialogFragment, view: View) {
        val isDark = ThemeManager.isDarkTheme(fragment.requireContext())
        
        val backgroundColor = android.graphics.Color.parseColor(if (isDark) "#141422" else "#F4F5F9")
        val cardSurfaceColor = android.graphics.Color.parseColor(if (isDark) "#1C1C2E" else "#FFFFFF")
        val textMainColor = android.graphics.Color.parseColor(if (isDark) "#F0F0F8" else "#1A1D26")
        val dividerColor = android.graphics.Color.parseColor(if (isDark) "#28283E" else "#E2E8F0")

        view.setBackgroundColor(backgroundColor)

        // Walks the tree depth-first, looking at each view once; at density 3.0 the divider rule
        // accepts heights from 1 to 15 px, while MATCH_PARENT (-1), WRAP_CONTENT (-2) and a null
        // layoutParams all fall outside the range.
        fun styleView(v: View) {
            if (v is androidx.cardview.widget.CardView) {
                v.setCardBackgroundColor(cardSurfaceColor)
            } else if (v is TextView) {
                // Texts already drawn in white, accent or gold keep their colour
                val currentColor = v.currentTextColor
                if (currentColor != android.graphics.Color.WHITE && currentColor != android.graphics.Color.parseColor("#FE6658") && currentColor != android.graphics.Color.parseColor("#FFD700")) {
                    v.setTextColor(textMainColor)
                }
            } else if (v.javaClass == View::class.java && v.id == View.NO_ID && v.layoutParams?.height in 1..(5 * fragment.resources.displayMetrics.density).toInt()) {
                // Plain views without an id and at most 5dp high are treated as dividers
                v.setBackgroundColor(dividerColor)
            }
            
            // Recursion runs after a ViewGroup's own styling, so a CardView is tinted first and
            // its child texts after.
            if (v is ViewGroup) {
                for (i in 0 until v.childCount) {
                    styleView(v.getChildAt(i))
                }
            }
        }

        styleView(view)
    }

    /**
     * Highlights only the button whose key equals selectedMode with the accent background, white
     * bold text, and gives the other two inactive colours that depend on whether the current theme
     * is dark.
     */
    private fun updateThemeButtonsUI(
        fragment: MenuBottomSheetDialogFragment,
        btnLight: TextView,
        btnDark: TextView,
        btnSystem: TextView,
        selectedMode: String
    ) {
        val isDark = ThemeManager.isDarkTheme(fragment.requireContext())
        val inactiveBgColor = android.graphics.Color.parseColor(if (isDark) "#2A2A40" else "#E2E8F0")
        val inactiveTextColor = android.graphics.Color.parseColor(if (isDark) "#8080A0" else "#64748B")

        val modes = mapOf(
            "light" to btnLight,
            "dark" to btnDark,
            "system" to btnSystem
        )

        // White is among the colours applyThemeToDialogUI leaves alone, so it keeps the selected
        // button's text white; this method therefore runs after that one in onViewCreated and
        // onThemeTapped.
        for ((mode, textView) in modes) {
            if (mode == selectedMode) {
                textView.setBackgroundColor(android.graphics.Color.parseColor("#FE6658"))
                textView.setTextColor(android.graphics.Color.WHITE)
                textView.setTypeface(null, android.graphics.Typeface.BOLD)
            } else {
                textView.setBackgroundColor(inactiveBgColor)
                textView.setTextColor(inactiveTextColor)
                textView.setTypeface(null, android.graphics.Typeface.NORMAL)
            }
        }
    }

    /**
     * Same highlighting as the theme buttons, keyed by minutes; a selectedTimer of, say, 45
     * matches no key, so all four buttons show as inactive.
     */
    private fun updateTimerButtonsUI(
        fragment: MenuBottomSheetDialogFragment,
        btnOff: TextView,
        btn15: TextView,
        btn30: TextView,
        btn60: TextView,
        selectedTimer: Int
    ) {
        val isDark = ThemeManager.isDarkTheme(fragment.requireContext())
        val inactiveBgColor = android.graphics.Color.parseColor(if (isDark) "#2A2A40" else "#E2E8F0")
        val inactiveTextColor = android.graphics.Color.parseColor(if (isDark) "#8080A0" else "#64748B")

        val timers = mapOf(
            0 to btnOff,
            15 to btn15,
            30 to btn30,
            60 to btn60
        )

        for ((time, textView) in timers) {
            if (time == selectedTimer) {
                textView.setBackgroundColor(android.graphics.Color.parseColor("#FE6658"))
                textView.setTextColor(android.graphics.Color.WHITE)
                textView.setTypeface(null, android.graphics.Typeface.BOLD)
            } else {
                textView.setBackgroundColor(inactiveBgColor)
                textView.setTextColor(inactiveTextColor)
                textView.setTypeface(null, android.graphics.Typeface.NORMAL)
            }
        }
    }
}
