package kr.selroren.plepod

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import kr.selroren.plepod.databinding.ActivityMainBinding

/**
 * 선물 보관함(GiftPot) 탭의 데이터 바인딩, 선물 개수 뱃지 표시,
 * 인물서랍(2뎁스) 전환과 백버튼 처리를 담당하는 컨트롤러입니다.
 */
 class MainActivity_GiftIntegration(
    private val activity: AppCompatActivity,
    private val binding: ActivityMainBinding,
    private val onPlayTrackList: (List<PlaylistItem>) -> Unit,
    private val onPlaySingleTrack: (PlaylistItem) -> Unit
) {

    /**
     * The repository is created once per controller and read synchronously on the main thread
     * whenever data is refreshed or filtered.
     */
    private val giftRepository = GiftRepository(activity)
    
    // 드로어 깊이 추적기: 1이면 인물 리스트(뎁스 1), 2이면 단일 인물서랍(뎁스 2)
    private var currentDepth: Int = 1

    /**
     * Assigned in setupAdapters, so setup must run before any open, close or refresh call,
     * otherwise access throws.
     */
    private lateinit var senderDrawerAdapter: SenderDrawerAdapter
    private lateinit var giftPackageAdapter: GiftPackageAdapter

    // 토글 상태를 추적하기 위한 플래그: 기본값은 false(인물서랍장 모드)
    private var isFeedMode = false
    private var currentSelectedSender: SenderDrawerItem? = null

    /**
     * 2뎁스에서 시스템 백버튼을 눌렀을 때 인물서랍을 닫는 콜백
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // This guards against a callback left enabled at depth 1. In that case back is
            // consumed and nothing happens.
            if (currentDepth == 2) {
                closeSenderDrawer()
            }
        }
    }

    /**
     * 백버튼 콜백, 어댑터, 리스너를 등록하는 초기 셋업 진입점
     */
    fun setup() {
        // The callback starts disabled and is tied to the activity lifecycle. Only
        // openSenderDrawer and switchToGiftPot at depth 2 turn it on, so system back keeps its
        // default behaviour everywhere else.
        activity.onBackPressedDispatcher.addCallback(activity, backPressedCallback)

        setupAdapters()
        setupTabClickListeners()
        setupSearchAndFeedToggle()
        setupDepth2Listeners()

        // 초기 데이터 동기화 수행
        refreshGiftPotData()
    }

    /**
     * RecyclerView 어댑터 생성 및 클릭 콜백 연결
     */
    private fun setupAdapters() {
        // 1. 1뎁스 인물 리스트 어댑터 설정
        senderDrawerAdapter = SenderDrawerAdapter { item ->
            openSenderDrawer(item)
        }
        binding.giftPotContainer.rvSenderDrawers.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = senderDrawerAdapter
        }

        // 2. 2뎁스 편지 박스 어댑터 설정
        giftPackageAdapter = GiftPackageAdapter(
            onReadLetterClicked = { giftPackage ->
                openLetterDialog(giftPackage)
            },
            onPlaySingleTrack = { giftTrackItem ->
                onPlaySingleTrack(giftTrackItem)
            },
            onPlayPackageClicked = { giftPackage ->
                if (giftPackage.items.isNotEmpty()) {
                    android.widget.Toast.makeText(activity, "'${giftPackage.senderName}'의 선물 ${giftPackage.items.size}곡을 재생합니다.", android.widget.Toast.LENGTH_SHORT).show()
                    onPlayTrackList(giftPackage.items.map { it.toPlaylistItem() })
                }
            },
            onScrapTrackClicked = { giftTrackItem ->
                // 편지 안의 노래 한 곡을 내 팟으로 스크랩하는 바텀시트 호출
                showScrapBottomSheet(giftTrackItem)
            }
        )
        binding.giftPotContainer.rvGiftPackages.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = giftPackageAdapter
        }
    }

    /**
     * '내 팟' 메인 탭과 '선물 보관함' 상단 탭 클릭 시 화면 전환 및 백버튼 콜백 연동
     */
    private fun setupTabClickListeners() {
        binding.mainTopTabs.tabMyPot.setOnClickListener {
            switchToMyPot()
        }

        binding.mainTopTabs.tabGiftPot.setOnClickListener {
            switchToGiftPot()
        }
    }

    fun switchToMyPot() {
        binding.mainTopTabs.tabMyPot.setBackgroundResource(R.drawable.bg_tab_selected)
        binding.mainTopTabs.tabMyPot.setTextColor(ContextCompat.getColor(activity, android.R.color.white))
        
        binding.mainTopTabs.tabGiftPot.setBackgroundResource(android.R.color.transparent)
        // In the My Pot state the gift tab's label text view is recoloured, while the My Pot tab
        // itself is recoloured in the other state.
        binding.mainTopTabs.tvTabGiftPotLabel.setTextColor(0xFF8E8EA6.toInt())
        
        binding.layoutMyPotArchive.visibility = android.view.View.VISIBLE
        binding.giftPotContainer.layoutGiftPotContainer.visibility = android.view.View.GONE
        
        // 마이 팟 탭 전환 시 백버튼 콜백 비활성화
        backPressedCallback.isEnabled = false
    }

    fun switchToGiftPot() {
        binding.mainTopTabs.tabGiftPot.setBackgroundResource(R.drawable.bg_tab_selected)
        binding.mainTopTabs.tvTabGiftPotLabel.setTextColor(ContextCompat.getColor(activity, android.R.color.white))
        
        binding.mainTopTabs.tabMyPot.setBackgroundResource(android.R.color.transparent)
        binding.mainTopTabs.tabMyPot.setTextColor(0xFF8E8EA6.toInt())
        
        binding.layoutMyPotArchive.visibility = android.view.View.GONE
        binding.giftPotContainer.layoutGiftPotContainer.visibility = android.view.View.VISIBLE
        
        // 선물 보관함 내 뎁스 유무에 따라 백버튼 콜백 활성 상태 복귀
        refreshGiftPotData()
        // Runs after refreshGiftPotData so the callback follows the depth in effect now. The depth
        // is kept while the tab is hidden, so returning to this tab with a sender drawer still
        // open re-arms the back handler. Otherwise the system back would leave the screen instead
        // of closing the drawer.
        backPressedCallback.isEnabled = (currentDepth == 2)
    }

    /**
     * 1뎁스 인물 리스트 이름 필터링 검색 감지 및 '👤 인물서랍 / 📜 전체피드' 토글 버튼 동작 구성
     */
    private fun setupSearchAndFeedToggle() {
        // 1. 검색창 타이핑 동적 필터링
        binding.giftPotContainer.etSearchSender.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterSenderList(s.toString())
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })

        // 2. 모드 전환 토글 버튼 클릭 시 라벨 변경 및 인물서랍/피드 모드 전환 수행
        binding.giftPotContainer.btnToggleFeedMode.setOnClickListener { button ->
            isFeedMode = !isFeedMode
            // In feed mode the label shows the mode you switch to next. Feed mode only swaps the
            // package adapter's contents; it does not change the depth or the visible layouts.
            if (isFeedMode) {
                binding.giftPotContainer.btnToggleFeedMode.text = "👤 인물서랍"
                showFullFeedMode()
            } else {
                binding.giftPotContainer.btnToggleFeedMode.text = "📜 전체피드"
                // Leaving feed mode reloads the sender list, but the package adapter keeps the
                // full feed until a sender drawer is opened.
                refreshGiftPotData() // 인물서랍장 리스트로 복귀
            }
        }
    }

    /**
     * 2뎁스 내비 연동 핸들러 (톱 헤더 뒤로가기 버튼 및 인물 전체 몰아듣기 버튼)
     */
    private fun setupDepth2Listeners() {
        // 뒤로가기 클릭 시 닫기
        binding.giftPotContainer.btnBackToSenderList.setOnClickListener {
            closeSenderDrawer()
        }

        // 특정 인물의 선물 전체 몰아듣기
        binding.giftPotContainer.btnPlayAllFromSender.setOnClickListener {
            // The sender is null at depth 1, so a tap there does nothing.
            val currentSender = currentSelectedSender ?: return@setOnClickListener
            // Tracks are fetched from the repository by senderId at tap time. Because of this, the
            // count can differ from the totalSongCount that is shown on the button.
            val sharedTracks = giftRepository.getAllTracksFromSender(currentSender.senderId)
            
            if (sharedTracks.isNotEmpty()) {
                android.widget.Toast.makeText(activity, "'${currentSender.senderName}'님이 선물한 전곡(${sharedTracks.size}곡)을 몰아듣습니다. 🎵", android.widget.Toast.LENGTH_SHORT).show()
                onPlayTrackList(sharedTracks)
            } else {
                android.widget.Toast.makeText(activity, "재생할 수 있는 수록곡이 없습니다.", android.widget.Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 2뎁스 단일 인물서랍을 화면에 표시
     */
    fun openSenderDrawer(senderItem: SenderDrawerItem) {
        currentDepth = 2
        currentSelectedSender = senderItem
        // Enabled here and disabled in closeSenderDrawer and switchToMyPot. With this, the
        // dispatcher intercepts back only while a single sender drawer is visible.
        backPressedCallback.isEnabled = true

        // 뷰 전환 적용
        binding.giftPotContainer.layoutDepth1SenderList.visibility = View.GONE
        binding.giftPotContainer.layoutDepth2SenderDetail.visibility = View.VISIBLE

        // 액션 헤더 드로어 명칭 바인딩
        binding.giftPotContainer.tvCurrentSenderTitle.text = "👤 ${senderItem.senderName}님의 선물들 (${senderItem.giftCount}개)"
        binding.giftPotContainer.btnPlayAllFromSender.text = "▶ ${senderItem.senderName}님이 보낸 모든 노래 몰아듣기 (${senderItem.totalSongCount}곡)"

        // 하위 편지 리스트를 갱신
        giftPackageAdapter.submitList(senderItem.gifts)
    }

    fun closeSenderDrawer() {
        // State is reset before the views change and data is reloaded, so a refresh always sees
        // depth 1.
        currentDepth = 1
        currentSelectedSender = null
        backPressedCallback.isEnabled = false

        // 1뎁스 인물 리스트로 복귀
        binding.giftPotContainer.layoutDepth2SenderDetail.visibility = View.GONE
        binding.giftPotContainer.layoutDepth1SenderList.visibility = View.VISIBLE

        // 전체 인물 리스트 재동기화
        refreshGiftPotData()
    }

    /**
     * 선물 보관함 데이터 새로고침 및 빈 화면/인물서랍 리스트 표시 제어
     */
    fun refreshGiftPotData() {
        val senderItems = giftRepository.getSenderDrawerItems()
        val allGiftsCount = giftRepository.getAllGiftPackages().size

        // The badge and the empty view depend on the total package count, not on how many senders
        // there are. For example, 3 packages from 1 sender shows a badge of 3.
        if (allGiftsCount > 0) {
            // 선물 개수 뱃지 표시
            binding.mainTopTabs.tvTabGiftBadge.visibility = View.VISIBLE
            binding.mainTopTabs.tvTabGiftBadge.text = allGiftsCount.toString()

            binding.giftPotContainer.layoutEmptyGiftList.visibility = View.GONE
            binding.giftPotContainer.rvSenderDrawers.visibility = View.VISIBLE
        } else {
            // 빈 상태일 시 보기 제어
            binding.mainTopTabs.tvTabGiftBadge.visibility = View.GONE
            binding.giftPotContainer.layoutEmptyGiftList.visibility = View.VISIBLE
            binding.giftPotContainer.rvSenderDrawers.visibility = View.GONE
        }

        // The sender list is resubmitted even when it is empty, so rows left over from an earlier
        // state are cleared. Any active search text is not reapplied here; the full list replaces
        // the filtered one.
        senderDrawerAdapter.submitList(senderItems)
    }

    private fun filterSenderList(query: String) {
        // Each keystroke reads the full sender list from the repository again. The filter is never
        // applied on top of the previous result, so deleting characters widens the match
        // correctly.
        val allSenderItems = giftRepository.getSenderDrawerItems()
        // A blank query, including one of only spaces, shows every sender instead of matching
        // names that contain spaces.
        if (query.isBlank()) {
            senderDrawerAdapter.submitList(allSenderItems)
        } else {
            // The match is a case-insensitive substring test on senderName. For example, "kim"
            // matches "Kim Min".
            val filtered = allSenderItems.filter { it.senderName.contains(query, ignoreCase = true) }
            senderDrawerAdapter.submitList(filtered)
        }
    }

    /**
     * 모든 사람의 선물 패키지를 하나의 피드로 표시
     */
    private fun showFullFeedMode() {
        val allPackages = giftRepository.getAllGiftPackages()
        giftPackageAdapter.submitList(allPackages)
    }

    private fun openLetterDialog(gift: GiftPackage) {
        // 선물 패키지를 편지봉투 다이얼로그로 표시
        GiftUnpackDialogFragment.newInstance(gift).apply {
            onImportClicked = { (activity as? MainActivity)?.let { main -> UnpackAndSaveGiftTask(it, main).run() } }
        }.show(activity.supportFragmentManager, "GiftUnpackDialog")
    }

    private fun showScrapBottomSheet(track: PlaylistItem) {
        ScrapToMyPotBottomSheetDialogFragment.newInstance(track).apply {
            onTrackScraped = { scrapped, potName ->
                (activity as? MainActivity)?.let { main ->
                    // A track already in My Pot moves to the chosen pot instead.
                    if (!main.repository.addPlaylistItem(scrapped.copy(category = potName))) {
                        main.repository.getPlaylists().find { it.videoId == scrapped.videoId }
                            ?.let { main.repository.updateItemCategory(it.id, potName) }
                    }
                    main.refreshPlaylists()
                }
            }
        }.show(activity.supportFragmentManager, "ScrapToMyPotDialog")
    }
}
