/*
 * Shows a full-screen dialog listing notices read from the "notices" node of a Firebase Realtime
 * Database, with category tabs, expandable cards and an unread badge. onCreateView builds every
 * view in code and stores the list container and empty-state panel in fields. It then starts a
 * value listener whose callbacks fill allNotices and call renderNoticeList. renderNoticeList
 * rebuilds the cards from allNotices filtered by selectedCategory, so tab clicks and data changes
 * share one drawing path. Read state lives in SharedPreferences as a string set of notice ids,
 * which card taps extend, and onDestroyView detaches the listener.
 */
package kr.selroren.plepod

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import com.google.android.material.card.MaterialCardView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class NoticeBottomSheetDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "NoticeBottomSheetDialogFragment"
        fun newInstance() = NoticeBottomSheetDialogFragment()
    }

    /**
     * One notice as parsed in onDataChange; every field is kept as a string, so timestamp is
     * parsed to a number only when sorting and formatting.
     */
    data class NoticeItem(val id: String, val title: String, val content: String, val category: String, val timestamp: String)

    /**
     * Latest full list from the database, newest first; it is replaced as a whole on each data
     * change and filtered at render time, never changed in place.
     */
    private var allNotices = listOf<NoticeItem>()
    /**
     * Active tab label; it must equal one of the category strings built in onCreateView, and "전체"
     * turns filtering off.
     */
    private var selectedCategory = "전체"
    /**
     * Assigned in onCreateView; renderNoticeList returns early while it is null, which covers
     * callbacks arriving before the view exists.
     */
    private var noticeContainer: LinearLayout? = null
    private var emptyView: LinearLayout? = null
    /**
     * Kept together with the listener so onDestroyView can detach exactly the listener this
     * fragment added.
     */
    private var noticesRef: DatabaseReference? = null
    private var noticesListener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 전체 화면 스타일 적용
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    /**
     * Window settings are applied here because the dialog window exists by onStart; a missing
     * window skips all of them.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let { dlg ->
            val window = dlg.window ?: return
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            
            // Falls back to the light colors when the fragment has no context.
            val isDark = context?.let { ThemeManager.isDarkTheme(it) } ?: false
            window.setBackgroundDrawable(ColorDrawable(Color.parseColor(if (isDark) "#141422" else "#F4F5F9")))
            
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.parseColor("#FE6658") // 상단 스테이터스 바와 일치
            
            // Lets content draw under the system bars, so the header has to add top padding equal
            // to the status bar height.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            // The navigation bar is hidden, and with this behavior a swipe from the edge shows it
            // briefly instead of restoring it permanently.
            controller.hide(WindowInsetsCompat.Type.navigationBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            // false makes the status bar icons light rather than dark.
            controller.isAppearanceLightStatusBars = false
        }
    }

    /**
     * Reads the platform status_bar_height dimension by name; if it is missing or resolves to 0, a
     * 30dp estimate is used, e.g. 90 px at density 3.0. It serves only as a starting value before
     * real insets are known.
     */
    private fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        if (result == 0) {
            val displayMetrics = context.resources.displayMetrics
            result = (30 * displayMetrics.density).toInt()
        }
        return result
    }

    /**
     * Builds the whole hierarchy in code: a header, a tab row, a scrolling card container and an
     * empty-state panel, then starts loading. The header is added first so it stays fixed while
     * only the NestedScrollView scrolls.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val isDark = ThemeManager.isDarkTheme(context)
        val statusBarHeight = getStatusBarHeight(context)
        val density = context.resources.displayMetrics.density

        val mainLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor(if (isDark) "#141422" else "#F4F5F9"))
        }

        // 1. 헤더
        val header = RelativeLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundColor(Color.parseColor("#FE6658"))
            val hPad = (20 * density).toInt()
            val vPad = (14 * density).toInt()
            // Initial top padding adds the estimated status bar height because the window draws
            // behind the status bar.
            setPadding(hPad, statusBarHeight + vPad, hPad, vPad)
        }

        // Once real insets arrive, the header padding is recomputed from them, and a top inset of
        // 0 keeps the estimate. The insets are returned unconsumed so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val top = if (insets.top > 0) insets.top else statusBarHeight
            header.setPadding((20 * density).toInt(), top + (14 * density).toInt(), (20 * density).toInt(), (14 * density).toInt())
            windowInsets
        }

        val titleTv = TextView(context).apply {
            text = "공지사항 및 이벤트"
            textSize = 20f
            setTypeface(null, Typeface.BOLD)
            setTextColor(Color.WHITE)
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { addRule(RelativeLayout.ALIGN_PARENT_START) }
        }

        val closeBtn = ImageButton(context).apply {
            setImageResource(R.drawable.ic_close)
            setColorFilter(Color.WHITE)
            val outValue = android.util.TypedValue()
            if (context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)) {
                setBackgroundResource(outValue.resourceId)
            } else {
                setBackgroundColor(Color.TRANSPARENT)
            }
            // A 36dp square touch target aligned to the end of the header, opposite the title.
            layoutParams = RelativeLayout.LayoutParams(dpToPx(context, 36), dpToPx(context, 36)).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END)
            }
            setPadding(dpToPx(context, 6), dpToPx(context, 6), dpToPx(context, 6), dpToPx(context, 6))
            scaleType = ImageView.ScaleType.FIT_CENTER
            contentDescription = "닫기"
            setOnClickListener { dismiss() }
        }

        header.addView(titleTv)
        header.addView(closeBtn)
        mainLayout.addView(header)

        // 2. 컨텐츠 영역
        val contentLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(context, 20), dpToPx(context, 16), dpToPx(context, 20), dpToPx(context, 20))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f
            )
        }

        val tabsLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(0, 0, 0, dpToPx(context, 16))
        }

        // Labels double as filter keys: the first turns filtering off, and the others are matched
        // against each notice's category in renderNoticeList.
        val categories = listOf("전체", "📢 공지", "🎁 이벤트", "⚡ 업데이트")
        val tabViews = mutableListOf<TextView>()

        // Relies on tabViews being filled in the same order as categories, so index i in one
        // matches index i in the other.
        fun updateTabStyles(activeCat: String) {
            tabViews.forEachIndexed { i, tv ->
                if (categories[i] == activeCat) {
                    tv.setBackgroundColor(Color.parseColor("#FE6658"))
                    tv.setTextColor(Color.WHITE)
                    tv.setTypeface(null, Typeface.BOLD)
                } else {
                    tv.setBackgroundColor(Color.parseColor(if (isDark) "#252538" else "#F0F0F5"))
                    tv.setTextColor(Color.parseColor(if (isDark) "#A0A0C0" else "#505068"))
                    tv.setTypeface(null, Typeface.NORMAL)
                }
            }
        }

        categories.forEach { cat ->
            val btn = TextView(context).apply {
                text = cat
                textSize = 12f
                setPadding(dpToPx(context, 12), dpToPx(context, 6), dpToPx(context, 12), dpToPx(context, 6))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, 0, dpToPx(context, 8), 0)
                }
                // A tab click stores the label, restyles all tabs and rebuilds the card list from
                // the data already loaded, without a new fetch.
                setOnClickListener {
                    selectedCategory = cat
                    updateTabStyles(cat)
                    renderNoticeList()
                }
            }
            tabViews.add(btn)
            tabsLayout.addView(btn)
        }
        // Highlights the first tab at start, matching the initial value of selectedCategory.
        updateTabStyles("전체")
        contentLayout.addView(tabsLayout)

        // Weight 1 inside contentLayout lets the scroll view take the height left after the tab
        // row.
        val scroll = NestedScrollView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f
            )
        }
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        noticeContainer = container
        scroll.addView(container)
        contentLayout.addView(scroll)

        // Starts hidden; renderNoticeList shows it whenever the filtered list is empty, including
        // after a load failure.
        val empty = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(0, dpToPx(context, 40), 0, dpToPx(context, 40))
            visibility = View.GONE
        }
        val emptyTv = TextView(context).apply {
            text = "📦 등록된 공지사항이 없습니다."
            textSize = 14f
            setTextColor(Color.parseColor(if(isDark) "#8080A0" else "#8888A0"))
        }
        empty.addView(emptyTv)
        emptyView = empty
        contentLayout.addView(empty)

        mainLayout.addView(contentLayout)

        // Loading starts only after noticeContainer and emptyView are assigned, because the render
        // triggered by the callbacks needs both.
        fetchNoticesFromFirebase()

        return mainLayout
    }

    /**
     * Removes the listener before the view goes away so database changes stop rebuilding a list
     * whose views are discarded. Clearing the field lets the next onCreateView attach a fresh one.
     */
    override fun onDestroyView() {
        noticesListener?.let { noticesRef?.removeEventListener(it) }
        noticesListener = null
        super.onDestroyView()
    }

    /**
     * Attaches a listener on the notices node, and each callback replaces allNotices and redraws.
     * Failures during setup or in the listener still call renderNoticeList, so the user sees the
     * empty message rather than a blank area.
     */
    private fun fetchNoticesFromFirebase() {
        try {
            val db = FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID-default-rtdb.firebaseio.com")
            // This is a persistent listener, so every change under "notices" rebuilds the list
            // until onDestroyView removes it.
            val ref = db.getReference("notices")
            noticesRef = ref
            noticesListener = ref.addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val list = mutableListOf<NoticeItem>()
                    for (noticeSnap in snapshot.children) {
                        // The id falls back to the child's key, then to an empty string. Notices
                        // with an empty id never get a NEW badge and are never marked read.
                        val id = noticeSnap.child("id").value?.toString() ?: noticeSnap.key ?: ""
                        val title = noticeSnap.child("title").value?.toString() ?: ""
                        val content = noticeSnap.child("content").value?.toString() ?: ""
                        // A notice without a category is filed under the notice label, so it still
                        // appears under that tab.
                        val category = noticeSnap.child("category").value?.toString() ?: "📢 공지"
                        val timestamp = noticeSnap.child("timestamp").value?.toString() ?: ""
                        // Entries without a title are skipped entirely.
                        if (title.isNotEmpty()) {
                            list.add(NoticeItem(id, title, content, category, timestamp))
                        }
                    }
                    // Sorts newest first by numeric timestamp, and a missing or non-numeric
                    // timestamp counts as 0 and sinks to the end. For example, timestamps "300",
                    // "abc" and "200" become 300, 0 and 200 and end up ordered "300", "200",
                    // "abc".
                    list.sortByDescending { it.timestamp.toLongOrNull() ?: 0L }
                    allNotices = list
                    renderNoticeList()
                }
                // On cancellation the current list is redrawn unchanged, which is empty if no data
                // ever arrived.
                override fun onCancelled(error: DatabaseError) {
                    renderNoticeList()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            renderNoticeList()
        }
    }

    /**
     * Rebuilds every card from scratch, so repeated calls from tab clicks and data changes never
     * duplicate views. It returns quietly when the view or context is gone.
     */
    private fun renderNoticeList() {
        val container = noticeContainer ?: return
        val context = context ?: return
        val isDark = ThemeManager.isDarkTheme(context)
        container.removeAllViews()

        // Folds a single stored last-read id into the read-id set and writes it back, so a notice
        // recorded under that key also loses its NEW badge.
        val prefs = context.getSharedPreferences("plepod_settings", Context.MODE_PRIVATE)
        // The stored set is copied into a new mutable set before any additions rather than
        // changing the set the preferences returned.
        val readIds = prefs.getStringSet("pref_read_notice_ids", emptySet())?.toMutableSet() ?: mutableSetOf()
        val lastReadId = prefs.getString("pref_last_read_notice_id", "") ?: ""
        if (lastReadId.isNotEmpty() && !readIds.contains(lastReadId)) {
            readIds.add(lastReadId)
            prefs.edit().putStringSet("pref_read_notice_ids", readIds).apply()
        }

        val filtered = if (selectedCategory == "전체") {
            allNotices
        } else {
            // Matches either the exact label or a category containing the label with its emoji
            // prefix stripped. For example, the tab "🎁 이벤트" reduces to "이벤트" and so also accepts a
            // category stored as "이벤트".
            allNotices.filter { it.category == selectedCategory || it.category.contains(selectedCategory.replace("📢 ", "").replace("🎁 ", "").replace("⚡ ", "")) }
        }

        // With nothing to show, the empty panel appears and no cards are built; otherwise the
        // panel is hidden again after an earlier empty result.
        if (filtered.isEmpty()) {
            emptyView?.visibility = View.VISIBLE
            return
        } else {
            emptyView?.visibility = View.GONE
        }

        filtered.forEach { notice ->
            val card = MaterialCardView(context).apply {
                setCardBackgroundColor(Color.parseColor(if(isDark) "#1C1C2E" else "#F8F8FC"))
                strokeColor = Color.parseColor(if(isDark) "#2A2A3D" else "#E2E2EC")
                strokeWidth = dpToPx(context, 1)
                radius = dpToPx(context, 14).toFloat()
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(0, 0, 0, dpToPx(context, 12)) }
            }
            val inner = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(dpToPx(context, 16), dpToPx(context, 14), dpToPx(context, 16), dpToPx(context, 14))
            }

            val rowTop = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }

            // Unread means a non-empty id that is absent from the read set loaded at the start of
            // this render.
            val isUnread = notice.id.isNotEmpty() && !readIds.contains(notice.id)

            val cat = TextView(context).apply {
                text = notice.category
                textSize = 11f
                setTypeface(null, Typeface.BOLD)
                setTextColor(Color.parseColor("#FE6658"))
                setBackgroundColor(Color.parseColor(if(isDark) "#2A2233" else "#FFEBEA"))
                setPadding(dpToPx(context, 8), dpToPx(context, 3), dpToPx(context, 8), dpToPx(context, 3))
            }
            rowTop.addView(cat)

            // Declared outside the if so the click handler can hide the badge; it stays null for
            // read notices, and the safe call then does nothing.
            var newDot: TextView? = null
            if (isUnread) {
                newDot = TextView(context).apply {
                    text = "NEW"
                    textSize = 10f
                    setTypeface(null, Typeface.BOLD)
                    setTextColor(Color.WHITE)
                    setBackgroundColor(Color.parseColor("#2ED573"))
                    setPadding(dpToPx(context, 6), dpToPx(context, 2), dpToPx(context, 6), dpToPx(context, 2))
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { setMargins(dpToPx(context, 6), 0, 0, 0) }
                }
                rowTop.addView(newDot)
            }

            // An empty string is shown when the timestamp is not numeric.
            val dateText = formatDate(notice.timestamp)
            val dateTv = TextView(context).apply {
                text = dateText
                textSize = 11f
                setTextColor(Color.parseColor(if(isDark) "#707090" else "#9090A8"))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(dpToPx(context, 10), 0, 0, 0) }
            }
            rowTop.addView(dateTv)

            inner.addView(rowTop)

            val titleTv = TextView(context).apply {
                text = notice.title
                textSize = 14f
                setTypeface(null, Typeface.BOLD)
                setTextColor(Color.parseColor(if(isDark) "#F0F0F8" else "#1A1A28"))
                setPadding(0, dpToPx(context, 8), 0, dpToPx(context, 4))
            }
            inner.addView(titleTv)

            val detailTv = TextView(context).apply {
                text = notice.content
                textSize = 13f
                setTextColor(Color.parseColor(if(isDark) "#A0A0C0" else "#505068"))
                // Content stays hidden until the card is tapped, and each tap toggles it.
                visibility = View.GONE
                setPadding(0, dpToPx(context, 8), 0, 0)
            }
            inner.addView(detailTv)

            // 클릭 상태 관리
            card.setOnClickListener {
                if (detailTv.visibility == View.VISIBLE) {
                    detailTv.visibility = View.GONE
                } else {
                    detailTv.visibility = View.VISIBLE
                    // Mark as read
                    if (notice.id.isNotEmpty() && !readIds.contains(notice.id)) {
                        readIds.add(notice.id)
                        // Re-reads the stored set at tap time so ids saved by other cards since
                        // this render are kept. It then saves the set together with this id as the
                        // last read one.
                        val insideReadIds = prefs.getStringSet("pref_read_notice_ids", emptySet())?.toMutableSet() ?: mutableSetOf()
                        insideReadIds.add(notice.id)
                        prefs.edit()
                            .putStringSet("pref_read_notice_ids", insideReadIds)
                            .putString("pref_last_read_notice_id", notice.id)
                            .apply()
                        // Hides the badge immediately instead of waiting for the next render.
                        newDot?.visibility = View.GONE
                    }
                }
            }

            card.addView(inner)
            container.addView(card)
        }
    }

    /**
     * Treats the string as epoch milliseconds and formats it as year.month.day in the device time
     * zone. Non-numeric input such as "abc" returns an empty string.
     */
    private fun formatDate(timestampStr: String): String {
        val time = timestampStr.toLongOrNull() ?: return ""
        return try {
            val sdf = java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.KOREA)
            sdf.format(java.util.Date(time))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Converts dp to pixels by truncation, e.g. 14dp at density 2.625 is 36.75 and becomes 36.
     */
    private fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }
}
