/*
 * Builds and drives the app's single screen. onCreate inflates the binding and creates the
 * playlist, gift and notification repositories, then wires the My Pot list, the gift integration,
 * the ambient quick bar, the player, the chips and sort buttons, the top bar and gift selection
 * mode. setupPlaylist must run first, because the later setups and the first refreshPlaylists use
 * its adapter. selectedCategory and sortByTitle decide what refreshPlaylists shows; playQueue and
 * currentPlayingItem decide what prev and next play. Incoming intents either add a shared YouTube
 * link or read a gift from the gift database, save it and offer to unpack it.
 */
package kr.selroren.plepod

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.util.UUID
import kotlinx.coroutines.launch
import kr.selroren.plepod.databinding.ActivityMainBinding

/**
 * The app's one screen: My Pot (saved playlists and the player), the gift pot tab, the top bar's
 * bell and menu, and the ambient quick bar.
 */
class MainActivity : AppCompatActivity() {

    companion object {
        /** The database GiftEditorDialogFragment writes gifts to; promo codes live there too. */
        const val GIFT_DATABASE_URL = "https://your-project-default-rtdb.firebaseio.com"
        /** The database NoticeBottomSheetDialogFragment reads notices from. */
        const val NOTICE_DATABASE_URL = "https://YOUR_PROJECT_ID-default-rtdb.firebaseio.com"
        /**
         * When selectedCategory equals this value, refreshPlaylists skips the category filter and
         * inserts the sponsored row; every other value filters by exact category text.
         */
        private const val ALL_CATEGORY = "전체"
        /**
         * checkRatingPrompt stays silent below this count, so the prompt first appears at 5 saved
         * items.
         */
        private const val RATING_PROMPT_COUNT = 5
    }

    private lateinit var binding: ActivityMainBinding
    /**
     * Public, unlike the other repositories, and assigned in onCreate, so it must not be read
     * before onCreate runs.
     */
    lateinit var repository: PlaylistRepository
    private lateinit var giftRepository: GiftRepository
    private lateinit var notificationRepository: NotificationRepository
    private lateinit var adapter: PlaylistAdapter
    private lateinit var giftIntegration: MainActivity_GiftIntegration
    /**
     * Assigned after the adapter is built; the adapter's onStartDrag lambda reads it only when a
     * drag begins, by which point it is set.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper

    /**
     * Public and compared with chip labels, so a category only highlights a chip when it matches
     * that chip's text exactly.
     */
    var selectedCategory: String = ALL_CATEGORY
    /**
     * Null means nothing is loaded; the toggle, open-external, prev/next and sleep-timer code all
     * check it before acting on the player.
     */
    var currentPlayingItem: PlaylistItem? = null

    /**
     * Replaced by a row tap (the whole visible list, sponsored row included), the recommend card
     * (a single item) and playTrackList; playNeighbour walks it by item id.
     */
    private var playQueue: List<PlaylistItem> = emptyList()
    /**
     * Kept only on this side; it is never read back from the page, so pausing inside the embedded
     * player itself leaves it stale.
     */
    private var isPaused = false
    private var sortByTitle = false

    /**
     * Rebuilt from the binding on every read. The order matters: showCategoryPicker drops the
     * first entry to leave out chipAll.
     */
    private val chips: List<TextView>
        get() = listOf(
            binding.chipAll, binding.chipSleep, binding.chipWork, binding.chipCafe,
            binding.chipDrive, binding.chipWorkout, binding.chipMood, binding.chipGift
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and inflation so the views are created with the saved theme.
        ThemeManager.applySavedTheme(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        repository = PlaylistRepository(this)
        giftRepository = GiftRepository(this)
        notificationRepository = NotificationRepository(this)

        // Registered before the gift pot's own callback, so an open sender drawer takes back first.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitPopup()
            }
        })

        // Must come before the gift integration and setupCategoryAndSort, which reach the adapter
        // through refreshPlaylists.
        setupPlaylist()
        giftIntegration = MainActivity_GiftIntegration(
            this, binding,
            onPlayTrackList = { tracks -> playTrackList(tracks) },
            onPlaySingleTrack = { track -> playVideo(track) }
        )
        giftIntegration.setup()
        // Not kept in a field; the controller stays alive only through the listeners it registers.
        AmbientQuickBarController(this, binding.ambientQuickBar).setup()

        setupPlayerControls()
        setupCategoryAndSort()
        setupTopBar()
        setupGiftMode()

        // The saved screen-saver preference is applied on each launch; the menu callback changes
        // it while running.
        val keepScreenOn = getSharedPreferences("plepod_settings", MODE_PRIVATE).getBoolean("pref_screensaver_enabled", false)
        setKeepScreenOn(keepScreenOn)
        updateChipHighlight()
        updateBellDot()
        // Asynchronous; the menu badge updates whenever the single read returns.
        fetchLatestNotice()

        // When the activity is recreated from saved state, the launch intent is not handled again,
        // so a shared link is not added twice and a gift link does not reopen its dialog.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls return it rather than the launch intent.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onDestroy() {
        val ambientManager = AmbientSoundManager.getInstance(this)
        // The quick bar's state callback holds this activity; the manager outlives it.
        ambientManager.onStateChanged = null
        // On a configuration change the manager and its sounds survive; they are released only
        // when the activity is really finishing.
        if (isFinishing) {
            ambientManager.release()
        }
        super.onDestroy()
    }

    // ---------------------------------------------------------------- My Pot list

    private fun setupPlaylist() {
        // A row tap queues exactly what is shown, so filter, sort order and the sponsored row all
        // become the prev/next order. A delete removes the item from the repository and then
        // redraws the list from it.
        adapter = PlaylistAdapter(
            items = emptyList(),
            onItemClick = { item ->
                playQueue = adapter.currentItems
                playVideo(item)
            },
            onDeleteClick = { item ->
                repository.deletePlaylistItem(item.id)
                refreshPlaylists()
            },
            onCategoryClick = { item -> showCategoryPicker(item) },
            onStartDrag = { holder -> itemTouchHelper.startDrag(holder) }
        )
        adapter.isDarkMode = ThemeManager.isDarkTheme(this)
        binding.rvPlaylists.layoutManager = LinearLayoutManager(this)
        binding.rvPlaylists.adapter = adapter

        // Allows vertical drags only; the swipe flags are 0, so onSwiped is never triggered.
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            // Long-press drag is off; a drag starts only when the adapter calls onStartDrag.
            override fun isLongPressDragEnabled(): Boolean = false

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // The adapter moves the row in its own list; nothing is saved until the drag ends.
                return adapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            // Runs once when the dragged row is dropped, which is the point where the new order
            // gets saved.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                saveShownOrder()
            }
        })
        itemTouchHelper.attachToRecyclerView(binding.rvPlaylists)
    }

    /** Saves the dragged order: the shown rows take the saved slots they held, in their new order. */
    private fun saveShownOrder() {
        // Example: saved [A,B,C,D] with a filter showing B and D, dragged into D,B. shownIds is
        // {B,D}; the map keeps A, puts D in B's slot, keeps C and puts B in D's slot, giving
        // [A,D,C,B]. Hidden rows keep their slots, and the sponsored row is skipped because it is
        // not a saved item.
        val shown = adapter.currentItems.filter { !it.isSponsored }
        val shownIds = shown.map { it.id }.toSet()
        val reordered = ArrayDeque(shown)
        repository.updatePlaylistsOrder(repository.getPlaylists().map { if (it.id in shownIds) reordered.removeFirst() else it })
    }

    fun refreshPlaylists() {
        refreshPlaylists(repository.getPlaylists())
    }

    fun refreshPlaylists(list: List<PlaylistItem>) {
        // With sortByTitle on, the shown order is the title order, so a drag made in that mode
        // saves that order.
        var shown = if (selectedCategory == ALL_CATEGORY) list else list.filter { it.category == selectedCategory }
        if (sortByTitle) {
            shown = shown.sortedWith(TitleComparator())
        }
        // Measured before the sponsored row is added, so a list with no matching items still shows
        // the empty state.
        val isEmpty = shown.isEmpty()
        if (selectedCategory == ALL_CATEGORY && !isEmpty) {
            val sponsored = PlaylistRepository.SPONSORED_ITEM
            // slotPosition counts from 1. It is clamped to the list: with slotPosition 3 and one
            // item, the row goes to index 1, the end; with 0, it goes to index 0.
            shown = shown.toMutableList().apply { add((sponsored.slotPosition - 1).coerceIn(0, size), sponsored) }
        }
        adapter.updateData(shown)

        binding.emptyStateView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.rvPlaylists.visibility = if (isEmpty) View.GONE else View.VISIBLE
        // The recommend card is shown only together with the empty state.
        binding.recommendCardContainer.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    private fun showCategoryPicker(item: PlaylistItem) {
        // Offers every chip label except the first, so the gift chip's label is also a choice.
        val categories = chips.drop(1).map { it.text.toString() }.toTypedArray()
        AlertDialog.Builder(this)
            .setTitle("카테고리 변경")
            .setItems(categories) { _, which ->
                repository.updateItemCategory(item.id, categories[which])
                refreshPlaylists()
            }
            .setNegativeButton(R.string.btn_cancel, null)
            .show()
    }

    private fun setupCategoryAndSort() {
        chips.forEach { chip ->
            chip.setOnClickListener {
                // The chip's visible text becomes the filter value, so items' category strings
                // must match chip labels exactly.
                selectedCategory = chip.text.toString()
                updateChipHighlight()
                refreshPlaylists()
            }
        }
        // tvSortLatest restores the saved order and tvSortCreated sorts by title; the code, not
        // the view names, defines the two modes.
        binding.tvSortLatest.setOnClickListener { setSortByTitle(false) }
        binding.tvSortCreated.setOnClickListener { setSortByTitle(true) }
        // Starts in the saved order, which also shows the list for the first time.
        setSortByTitle(false)

        val sponsored = PlaylistRepository.SPONSORED_ITEM
        binding.tvRecommendTitle.text = sponsored.title
        binding.recommendCardContainer.setOnClickListener {
            // The card plays the sponsored item as a queue of one, so prev and next only show the
            // first/last-track toast.
            playQueue = listOf(sponsored)
            playVideo(sponsored)
        }
    }

    private fun setSortByTitle(byTitle: Boolean) {
        sortByTitle = byTitle
        val accent = Color.parseColor("#FE6658")
        val normal = Color.parseColor("#8E8EA6")
        binding.tvSortLatest.setTextColor(if (byTitle) normal else accent)
        binding.tvSortCreated.setTextColor(if (byTitle) accent else normal)
        refreshPlaylists()
    }

    /** The selected chip takes the accent colour, the others the theme's colours. */
    private fun updateChipHighlight() {
        val isDark = ThemeManager.isDarkTheme(this)
        chips.forEach { chip ->
            if (chip.text.toString() == selectedCategory) {
                // Uses the same accent colour as the active sort button.
                chip.setBackgroundColor(Color.parseColor("#FE6658"))
                chip.setTextColor(Color.WHITE)
            } else {
                chip.setBackgroundColor(Color.parseColor(if (isDark) "#252538" else "#F0F0F5"))
                chip.setTextColor(Color.parseColor(if (isDark) "#A0A0C0" else "#404058"))
            }
        }
    }

    // ---------------------------------------------------------------- adding videos

    private fun showAddUrlDialog() {
        val input = EditText(this).apply {
            hint = "https://youtu.be/..."
            setPadding(40, 30, 40, 30)
        }
        AlertDialog.Builder(this)
            .setTitle("🔗 YouTube 링크 추가")
            .setView(input)
            .setPositiveButton("추가") { _, _ -> addFromText(input.text.toString()) }
            .setNegativeButton(R.string.btn_cancel, null)
            .show()
    }

    /**
     * Only the first YouTube link in the text is used.
     */
    private fun addFromText(text: String) {
        val videoId = YouTubeUtils.extractVideoId(text)
        if (videoId == null) {
            Toast.makeText(this, "❌ YouTube 링크를 찾을 수 없습니다.", Toast.LENGTH_SHORT).show()
            return
        }
        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed before it
        // finishes.
        lifecycleScope.launch {
            ProcessSharedYouTubeUrlTask(videoId, this@MainActivity).run()
        }
    }

    fun checkRatingPrompt(count: Int) {
        val prefs = getSharedPreferences("plepod_settings", MODE_PRIVATE)
        // The flag is set before the dialog is shown, so the prompt appears at most once, even if
        // it is dismissed without choosing.
        if (count < RATING_PROMPT_COUNT || prefs.getBoolean("pref_rating_prompted", false)) return
        prefs.edit().putBoolean("pref_rating_prompted", true).apply()
        AlertDialog.Builder(this)
            .setTitle("⭐ 플리팟이 마음에 드시나요?")
            .setMessage("보관함에 플리가 ${count}개나 모였어요! 별점으로 응원해 주세요.")
            .setPositiveButton("별점 남기기") { _, _ ->
                val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                try {
                    startActivity(marketIntent)
                } catch (e: Exception) {
                    // Reached when starting the market intent throws, for example when no app
                    // handles that scheme; the store page then opens as a web link.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
            }
            .setNegativeButton("나중에", null)
            .show()
    }

    // ---------------------------------------------------------------- player

    private fun setupPlayerControls() {
        // JavaScript is needed by setPaused's evaluateJavascript calls, and turning off the
        // gesture requirement lets the embed's autoplay start without a tap on the page.
        binding.webViewPlayer.settings.javaScriptEnabled = true
        binding.webViewPlayer.settings.mediaPlaybackRequiresUserGesture = false

        binding.btnPlaybackToggle.setOnClickListener {
            if (currentPlayingItem != null) setPaused(!isPaused)
        }
        binding.btnPlaybackStop.setOnClickListener { stopPlayback() }
        binding.btnPlaybackPrev.setOnClickListener { playNeighbour(-1) }
        binding.btnPlaybackNext.setOnClickListener { playNeighbour(1) }
        binding.btnOpenExternal.setOnClickListener {
            val item = currentPlayingItem ?: return@setOnClickListener
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=${item.videoId}")))
        }
        binding.btnCollapseExpand.setOnClickListener {
            // Reads the card's current state: a visible card gets hidden, and the arrow is turned
            // 180 degrees to show it is collapsed.
            val collapsed = binding.playerCard.visibility == View.VISIBLE
            binding.playerCard.visibility = if (collapsed) View.GONE else View.VISIBLE
            binding.btnCollapseExpand.rotation = if (collapsed) 180f else 0f
        }
        binding.btnAddUrl.setOnClickListener { showAddUrlDialog() }
    }

    /**
     * Does not touch playQueue; each caller sets it first. Loading a new embed restarts playback,
     * so the pause state and button are reset.
     */
    fun playVideo(item: PlaylistItem) {
        currentPlayingItem = item
        binding.webViewPlayer.loadUrl("https://www.youtube.com/embed/${item.videoId}?autoplay=1&playsinline=1")
        binding.webViewPlayer.visibility = View.VISIBLE
        binding.playerPlaceholder.visibility = View.GONE
        binding.tvNowPlayingTitle.text = item.title
        adapter.setActiveVideoId(item.videoId)
        isPaused = false
        binding.btnPlaybackToggle.setText(R.string.btn_pause)
    }

    private fun playTrackList(tracks: List<PlaylistItem>) {
        if (tracks.isEmpty()) return
        playQueue = tracks
        playVideo(tracks.first())
    }

    /**
     * Example: queue [X,Y,Z] with Y playing. A step of 1 plays Z, and from Z, getOrNull(3) is
     * null, so only the toast appears. Matching is by id and takes the first match; if the current
     * item is not in the queue, index is -1 and the toast appears even though getOrNull could
     * return a row.
     */
    private fun playNeighbour(step: Int) {
        val current = currentPlayingItem ?: return
        val index = playQueue.indexOfFirst { it.id == current.id }
        val next = playQueue.getOrNull(index + step)
        if (index < 0 || next == null) {
            Toast.makeText(this, if (step > 0) "마지막 곡입니다." else "첫 곡입니다.", Toast.LENGTH_SHORT).show()
            return
        }
        playVideo(next)
    }

    private fun setPaused(paused: Boolean) {
        isPaused = paused
        // Acts on the first video element in the page; the optional call does nothing when there
        // is none, but the flag and button still flip.
        binding.webViewPlayer.evaluateJavascript("document.querySelector('video')?.${if (paused) "pause" else "play"}();", null)
        binding.btnPlaybackToggle.setText(if (paused) R.string.btn_play else R.string.btn_pause)
    }

    private fun stopPlayback() {
        currentPlayingItem = null
        isPaused = false
        // Loading a blank page unloads the embed; the WebView keeps playing while hidden, so
        // hiding it alone would not stop the sound.
        binding.webViewPlayer.loadUrl("about:blank")
        binding.webViewPlayer.visibility = View.GONE
        binding.playerPlaceholder.visibility = View.VISIBLE
        binding.tvNowPlayingTitle.text = getString(R.string.placeholder_description)
        binding.btnPlaybackToggle.setText(R.string.btn_play)
        adapter.setActiveVideoId(null)
    }

    // ---------------------------------------------------------------- exit popup

    private fun showExitPopup() {
        val sponsored = PlaylistRepository.SPONSORED_ITEM
        AlertDialog.Builder(this)
            .setTitle("🎧 떠나기 전에 이 플리는 어떠세요?")
            .setMessage("${sponsored.title}\n${sponsored.channelTitle}")
            .setPositiveButton("추가하고 재생") { _, _ ->
                ShowExitPopupTask(this, sponsored.copy(id = UUID.randomUUID().toString(), isSponsored = false)).run()
            }
            .setNegativeButton("종료") { _, _ -> finish() }
            .show()
    }

    // ---------------------------------------------------------------- top bar: bell, menu, help

    private fun setupTopBar() {
        binding.topBarNotification.root.setOnClickListener {
            NotificationBottomSheetDialogFragment.newInstance().apply {
                onNotificationsUpdated = { updateBellDot() }
                onNavigateToGift = { giftId -> navigateToGift(giftId) }
            }.show(supportFragmentManager, "NotificationBottomSheetDialogFragment")
        }
        binding.btnMenu.setOnClickListener { showMenu() }
        binding.btnHelp.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("💡 플리 추가 방법")
                .setMessage(R.string.empty_guide)
                .setPositiveButton(R.string.btn_confirm, null)
                .show()
        }
    }

    /**
     * The dot reflects the repository's unread count at call time, so every path that adds or
     * reads notifications calls this again.
     */
    private fun updateBellDot() {
        binding.topBarNotification.viewTopBarRedDot.visibility =
            if (notificationRepository.getUnreadCount() > 0) View.VISIBLE else View.GONE
    }

    private fun navigateToGift(giftId: String) {
        giftIntegration.switchToGiftPot()
        // Looks for the sender drawer that holds a gift with this id; if none does, the gift pot
        // stays on its sender list.
        giftRepository.getSenderDrawerItems().find { sender -> sender.gifts.any { it.id == giftId } }
            ?.let { giftIntegration.openSenderDrawer(it) }
    }

    private fun showMenu() {
        MenuBottomSheetDialogFragment.newInstance().apply {
            onSleepTimerSet = { minutes -> setSleepTimer(minutes) }
            // Only the list rows and chips are recoloured here; other views keep their current
            // colours.
            onThemeChanged = {
                adapter.isDarkMode = ThemeManager.isDarkTheme(this@MainActivity)
                updateChipHighlight()
            }
            onScreenSaverToggled = { enabled -> setKeepScreenOn(enabled) }
            onPlaylistsRestored = { RefreshPlaylistsTask(this@MainActivity).run() }
            onNoticeRead = { binding.ivMenuBadge.visibility = View.GONE }
            onPromoCodeSubmit = { code -> redeemPromoCode(code) }
        }.show(supportFragmentManager, MenuBottomSheetDialogFragment.TAG)
    }

    private fun setSleepTimer(minutes: Int) {
        val timer = SleepTimerManager.instance
        // Zero or a negative value means cancel: the countdown is hidden and nothing else changes.
        if (minutes <= 0) {
            timer.cancelTimer()
            binding.tvTimerCountdown.visibility = View.GONE
            return
        }
        timer.startTimer(minutes, onTick = { time ->
            binding.tvTimerCountdown.text = "⏳ $time"
        }, onFinish = {
            if (currentPlayingItem != null) setPaused(true)
            AmbientSoundManager.getInstance(this).pauseAll()
            binding.tvTimerCountdown.visibility = View.GONE
            Toast.makeText(this, "🌙 수면 타이머가 끝나 재생을 멈췄습니다.", Toast.LENGTH_SHORT).show()
        })
        // Sets the text once right away so the countdown is not blank before the first tick.
        binding.tvTimerCountdown.text = "⏳ ${timer.getFormattedTime()}"
        binding.tvTimerCountdown.visibility = View.VISIBLE
    }

    private fun setKeepScreenOn(enabled: Boolean) {
        if (enabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    private fun redeemPromoCode(code: String) {
        FirebaseDatabase.getInstance(GIFT_DATABASE_URL).getReference("promo_codes").child(code)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // The value stored under promo_codes/<code> is shown as the reward text. A
                    // missing or blank value, and a cancelled read, both give the same
                    // invalid-code toast.
                    val reward = snapshot.value?.toString()
                    if (reward.isNullOrBlank()) {
                        Toast.makeText(this@MainActivity, "❌ 유효하지 않은 프로모션 코드입니다.", Toast.LENGTH_SHORT).show()
                    } else {
                        AlertDialog.Builder(this@MainActivity)
                            .setTitle("🎟️ 프로모션 코드 적용")
                            .setMessage(reward)
                            .setPositiveButton(R.string.btn_confirm, null)
                            .show()
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    Toast.makeText(this@MainActivity, "❌ 유효하지 않은 프로모션 코드입니다.", Toast.LENGTH_SHORT).show()
                }
            })
    }

    /** Keeps the newest notice for the menu, and shows the menu badge while it is unread. */
    private fun fetchLatestNotice() {
        FirebaseDatabase.getInstance(NOTICE_DATABASE_URL).getReference("notices")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Only notices with a non-empty title count. The newest is picked by timestamp
                    // parsed as a Long, and a missing or unparsable timestamp counts as 0.
                    val latest = snapshot.children
                        .filter { it.child("title").value?.toString().orEmpty().isNotEmpty() }
                        .maxByOrNull { it.child("timestamp").value?.toString()?.toLongOrNull() ?: 0L }
                    val prefs = getSharedPreferences("plepod_settings", MODE_PRIVATE)
                    if (latest != null) {
                        prefs.edit()
                            .putString("pref_latest_notice_id", latest.child("id").value?.toString() ?: latest.key ?: "")
                            .putString("pref_latest_notice_title", latest.child("title").value?.toString() ?: "")
                            .putString("pref_latest_notice_content", latest.child("content").value?.toString() ?: "")
                            .apply()
                    }
                    // If the read found nothing, the id saved by an earlier run still decides the
                    // badge.
                    val latestId = prefs.getString("pref_latest_notice_id", "") ?: ""
                    // A notice counts as read if its id is in the saved set or equals the single
                    // last-read id.
                    val readIds = prefs.getStringSet("pref_read_notice_ids", emptySet()).orEmpty() +
                        (prefs.getString("pref_last_read_notice_id", "") ?: "")
                    binding.ivMenuBadge.visibility = if (latestId.isNotEmpty() && latestId !in readIds) View.VISIBLE else View.GONE
                }

                // On failure the badge keeps its current visibility.
                override fun onCancelled(error: DatabaseError) {}
            })
    }

    // ---------------------------------------------------------------- gifts

    private fun setupGiftMode() {
        // The count reflects the adapter's selection set, which may include ids of rows that are
        // not currently shown.
        adapter.onSelectionChanged = { ids -> binding.tvGiftSelectedCount.text = "${ids.size}곡 선택됨" }
        binding.btnCreateGiftPackage.setOnClickListener {
            adapter.isSelectMode = true
            binding.tvGiftSelectedCount.text = "0곡 선택됨"
            binding.bottomGiftControlBar.visibility = View.VISIBLE
        }
        binding.btnCancelGiftMode.setOnClickListener { endGiftMode() }
        binding.btnGiftShare.setOnClickListener {
            // Keeps the shown order and drops selected ids that are no longer on screen, so the
            // gift lists tracks in list order rather than tap order.
            val selected = adapter.currentItems.filter { it.id in adapter.selectedItemIds }
            if (selected.isEmpty()) {
                Toast.makeText(this, "선물할 플리를 먼저 선택해 주세요.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            GiftEditorDialogFragment.newInstance(selected).apply {
                // The bar closes only once the editor reports that a gift was created; cancelling
                // the editor leaves selection mode on.
                onGiftCreated = { endGiftMode() }
            }.show(supportFragmentManager, "GiftEditorDialog")
        }
    }

    private fun endGiftMode() {
        adapter.isSelectMode = false
        binding.bottomGiftControlBar.visibility = View.GONE
    }

    private fun handleIntent(intent: Intent?) {
        when (intent?.action) {
            // Shared text goes through addFromText, which keeps only the first YouTube link in it.
            Intent.ACTION_SEND -> intent.getStringExtra(Intent.EXTRA_TEXT)?.let { addFromText(it) }
            Intent.ACTION_VIEW -> intent.data?.let { openGiftLink(it) }
        }
    }

    /** Reads gifts/<key> of a gift link once, keeps it in the gift pot and offers to unpack it. */
    private fun openGiftLink(uri: Uri) {
        // The gift key comes from the link's g query parameter; without it, no database read is
        // made.
        val key = uri.getQueryParameter("g")
        if (key.isNullOrBlank()) {
            Toast.makeText(this, "❌ 올바르지 않은 선물 링크입니다.", Toast.LENGTH_SHORT).show()
            return
        }
        FirebaseDatabase.getInstance(GIFT_DATABASE_URL).getReference("gifts").child(key)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    @Suppress("UNCHECKED_CAST")
                    val gift = (snapshot.value as? Map<String, Any?>)?.let { GiftPackage.fromMap(it) }
                    if (gift == null) {
                        Toast.makeText(this@MainActivity, "❌ 선물을 찾을 수 없습니다.", Toast.LENGTH_SHORT).show()
                    } else {
                        receiveGift(gift)
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    Toast.makeText(this@MainActivity, "❌ 선물을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun receiveGift(gift: GiftPackage) {
        // The gift is saved and announced before the dialog appears, so it stays in the gift pot
        // even if the dialog is dismissed.
        giftRepository.saveGiftPackage(gift)
        notificationRepository.addNotification(
            PlePodNotification(
                id = UUID.randomUUID().toString(),
                type = NotificationType.GIFT_RECEIVED,
                title = "🎁 ${gift.senderName}님의 선물이 도착했어요!",
                message = "${gift.tapeTitle} (${gift.items.size}곡)",
                targetId = gift.id
            )
        )
        updateBellDot()
        // Reloads the gift pot so its tab badge and drawers include the new gift.
        giftIntegration.refreshGiftPotData()
        GiftUnpackDialogFragment.newInstance(gift).apply {
            onImportClicked = { UnpackAndSaveGiftTask(it, this@MainActivity).run() }
        }.show(supportFragmentManager, "GiftUnpackDialog")
    }
}
