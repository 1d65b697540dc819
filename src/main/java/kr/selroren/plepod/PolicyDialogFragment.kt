/*
 * Shows a full-screen dialog that renders either the privacy policy or the terms of service as
 * scrollable text, chosen by a type string passed in the fragment arguments. newInstance stores
 * the type, and onCreate reads it back and applies the full-screen style. onCreateView builds the
 * whole view tree in code, and onStart then sizes the window, colors it for the current theme and
 * lets content draw behind the status bar. Because the window stops fitting system windows, the
 * header's top padding is first set from the status bar dimension resource and then updated from
 * the delivered insets.
 */
package kr.selroren.plepod

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment

class PolicyDialogFragment : DialogFragment() {

    /**
     * Holds the privacy default until onCreate replaces it with the argument value.
     */
    private var policyType: String = TYPE_PRIVACY_POLICY

    companion object {
        const val TAG = "PolicyDialogFragment"
        const val ARG_POLICY_TYPE = "arg_policy_type"
        const val TYPE_PRIVACY_POLICY = "privacy"
        const val TYPE_TERMS_OF_SERVICE = "terms"

        /**
         * Keeping the type in arguments rather than a field lets it survive the fragment being
         * recreated, since onCreate reads it back from there.
         */
        fun newInstance(type: String): PolicyDialogFragment {
            val fragment = PolicyDialogFragment()
            val args = Bundle()
            args.putString(ARG_POLICY_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
        // A missing bundle or key falls back to the privacy policy.
        policyType = arguments?.getString(ARG_POLICY_TYPE) ?: TYPE_PRIVACY_POLICY
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The explicit label picks the fragment's context, because a bare context inside this
            // Window block would resolve to the window's own context; if the fragment is detached,
            // the light colors are used.
            val isDark = this@PolicyDialogFragment.context?.let { ctx -> ThemeManager.isDarkTheme(ctx) } ?: false
            // Uses the same two colors as the root layout background, so no different color shows
            // around the content.
            setBackgroundDrawable(ColorDrawable(Color.parseColor(if (isDark) "#141422" else "#F4F5F9")))

            // 1. Ensure we can draw system bar backgrounds
            addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // 2. Match status bar to the header color (#FE6658)
            setStatusBarColor(Color.parseColor("#FE6658"))

            // With decor fitting off, content is laid out under the status bar, which is why the
            // header must pad itself by the status bar height.
            androidx.core.view.WindowCompat.setDecorFitsSystemWindows(this, false)
            val controller = androidx.core.view.WindowCompat.getInsetsController(this, decorView)
            // Navigation bars stay hidden until the user swipes, then reappear only briefly.
            controller.hide(androidx.core.view.WindowInsetsCompat.Type.navigationBars())
            controller.systemBarsBehavior = androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            // False requests light status bar icons, which contrast with the colored header behind
            // them.
            controller.isAppearanceLightStatusBars = false
        }
    }

    // Returns the physical status bar height in pixels from the Android resources.
    // Used to set initial top padding before/while system insets are dispatched.
    private fun getStatusBarHeight(context: android.content.Context): Int {
        // Looks up the platform's own dimension by name; a result of 0 means the resource was not
        // found.
        val resourceId = context.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        // The 30dp fallback, at density 2.0, gives 60px.
        val h = if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
        // Fallback: guard against 0
        return if (h == 0) (30 * context.resources.displayMetrics.density).toInt() else h
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws if the fragment is not attached, so this only runs while a context exists.
        val context = requireContext()
        val isDark = ThemeManager.isDarkTheme(context)

        // Get status bar height ONCE here so it is available inside the
        // WindowInsetsCompat listener as a fallback.
        val statusBarHeightPx = getStatusBarHeight(context)

        val rootLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor(if (isDark) "#141422" else "#F4F5F9"))
        }

        // Header which paints behind the status bar.
        // The top padding is set again inside setOnApplyWindowInsetsListener (reactively).
        val header = RelativeLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Header color
            setBackgroundColor(Color.parseColor("#FE6658"))
            // At density 3.0 these are 60px and 42px; with a 72px status bar, the initial top
            // padding is 72 + 42 = 114px.
            val hPad = (20 * context.resources.displayMetrics.density).toInt()
            val vPad = (14 * context.resources.displayMetrics.density).toInt()
            // Use the physical height of the status bar for initial padding
            setPadding(hPad, statusBarHeightPx + vPad, hPad, vPad)
        }

        // Reads the status bar insets so the header content clears the status bar.
        // This listener fires whenever insets change (rotation, etc.), updating padding reactively.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Uses the same dp values as the initial padding, so an inset update changes only the
            // top term.
            val hPad = (20 * context.resources.displayMetrics.density).toInt()
            val vPad = (14 * context.resources.displayMetrics.density).toInt()
            // Use insets.top if available; fall back to the cached physical height
            val topPadding = if (systemBars.top > 0) systemBars.top else statusBarHeightPx

            // Apply precise padding to header
            header.setPadding(hPad, topPadding + vPad, hPad, vPad)
            // The insets are returned as they are and only the header is padded; the root layout
            // gets no padding from them.
            insets
        }

        // Any type other than the privacy constant gets the terms title, which matches the else
        // branch in getPolicyText.
        val titleText = if (policyType == TYPE_PRIVACY_POLICY) "개인정보 처리방침" else "서비스 이용약관"

        val headerTitle = TextView(context).apply {
            text = titleText
            textSize = 20f
            setTypeface(null, Typeface.BOLD)
            setTextColor(Color.WHITE)
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.ALIGN_PARENT_START)
            layoutParams = params
        }

        val headerClose = android.widget.ImageButton(context).apply {
            setImageResource(R.drawable.ic_close)
            setColorFilter(Color.WHITE) // Make the icon white
            val typedValue = TypedValue()
            // If the theme does not define the borderless ripple attribute, the button gets a
            // plain transparent background instead.
            if (context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true)) {
                setBackgroundResource(typedValue.resourceId)
            } else {
                setBackgroundColor(Color.TRANSPARENT)
            }
            // Fixed 36dp square; with 6dp padding on each side, FIT_CENTER scales the icon into
            // the remaining 24dp.
            val size = (36 * context.resources.displayMetrics.density).toInt()
            val params = RelativeLayout.LayoutParams(size, size)
            params.addRule(RelativeLayout.ALIGN_PARENT_END)
            layoutParams = params
            val pad = (6 * context.resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            scaleType = ImageView.ScaleType.FIT_CENTER
            contentDescription = "닫기"
            // Closes this dialog; there is no other close control in the layout.
            setOnClickListener { dismiss() }
        }

        header.addView(headerTitle)
        header.addView(headerClose)
        rootLayout.addView(header)

        val scrollView = NestedScrollView(context).apply {
            // Zero height with weight 1 makes the scroll area take all the vertical space left
            // below the header.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        }

        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padH = (20 * context.resources.displayMetrics.density).toInt()
            val padV = (16 * context.resources.displayMetrics.density).toInt()
            // Bottom padding is 24dp rather than the 16dp used at the top, leaving more space
            // after the card at the end of the scroll.
            setPadding(padH, padV, padH, (24 * context.resources.displayMetrics.density).toInt())
        }

        val cardView = com.google.android.material.card.MaterialCardView(context).apply {
            setCardBackgroundColor(Color.parseColor(if (isDark) "#1C1C2E" else "#F8F8FC"))
            setStrokeColor(Color.parseColor(if (isDark) "#2A2A3D" else "#E2E2EC"))
            // toInt truncates, so at density 1.5 the 1.5px stroke becomes 1px.
            strokeWidth = (1f * context.resources.displayMetrics.density).toInt()
            radius = 14f * context.resources.displayMetrics.density
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams = params
        }

        val cardInner = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val pad = (18 * context.resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }

        val policyTextView = TextView(context).apply {
            text = getPolicyText(policyType)
            textSize = 14f
            // No extra spacing is added; each line's height is multiplied by 1.35.
            setLineSpacing(0f, 1.35f)
            setTextColor(Color.parseColor(if (isDark) "#C0C0D0" else "#303048"))
        }

        // Nesting order is text, padded inner layout, card, padded container, scroll view, then
        // root, so only the card area scrolls while the header stays fixed.
        cardInner.addView(policyTextView)
        cardView.addView(cardInner)
        container.addView(cardView)
        scrollView.addView(container)
        rootLayout.addView(scrollView)

        return rootLayout
    }

    /**
     * Only the exact privacy constant selects the privacy text; every other value, including the
     * terms constant, returns the terms text.
     */
    private fun getPolicyText(type: String): String {
        return when (type) {
            TYPE_PRIVACY_POLICY -> {
                "[플리팟 개인정보 처리방침]\n\n" +
                "플리팟(PlePod)은 이용자의 개인정보 보호를 최우선으로 생각하며, 「개인정보 보호법」 등 관련 법령을 준수하고 있습니다.\n\n" +
                "1. 개인정보 수집 항목 및 방법\n" +
                "플리팟은 회원가입이나 개인 식별 정보(이름, 이메일, 전화번호 등)를 별도로 수집하지 않습니다. " +
                "앱 이용 중 생성되는 플레이리스트 보관함 및 사용자 설정 값(앱 테마, 타이머 설정 등)은 서버에 전송되지 않고 " +
                "사용자의 기기 내부(Local Storage)에만 안전하게 보관됩니다.\n\n" +
                "2. 개인정보의 이용 목적\n" +
                "이용자의 보관함 데이터는 오직 앱 내부 플레이리스트 재생 서비스 제공 및 사용자 편의성 제공을 위해서만 사용됩니다.\n\n" +
                "3. 제3자 제공 및 정보 파기\n" +
                "플리팟은 수집하는 개인정보가 없으므로 제3자에게 임의로 개인정보를 제공하거나 공유하지 않습니다. " +
                "앱 삭제 시 기기 내부에 저장된 모든 설정 데이터는 자동 파기됩니다.\n\n" +
                "4. 문의처\n" +
                "개인정보 보호 관련 문의사항은 고객센터(help@app-support.example)로 문의해 주시기 바랍니다."
            }
            else -> {
                "[플리팟 서비스 이용약관]\n\n" +
                "제1조 (목적)\n" +
                "본 약관은 플리팟(PlePod, 이하 '회사')이 제공하는 미디어 큐레이션 플레이어 서비스(이하 '서비스')의 이용조건 및 절차, 이용자와 회사의 권리, 의무 및 책임사항을 규정함을 목적으로 합니다.\n\n" +
                "제2조 (서비스의 내용 및 작동)\n" +
                "1. 플리팟은 유튜브(YouTube) 오픈 임베드 플레이어 API 및 공공 미디어 소스를 기반으로 음악/영상 큐레이션 플레이리스트 서비스를 제공합니다.\n" +
                "2. 본 서비스는 저작권을 준수하며, 모든 콘텐츠의 재생 수 및 저작권 수익은 원저작자(채널 소유자)에게 직접 귀속됩니다.\n\n" +
                "제3조 (스폰서 큐레이션 및 서비스 운영)\n" +
                "1. 서비스 제공을 위해 앱 내부 특정 플레이리스트 영역에 큐레이션 스폰서 콘텐츠가 포함될 수 있습니다.\n" +
                "2. 스폰서 노출 설정 옵션을 통해 플레이리스트 큐레이션 방식을 직접 변경할 수 있습니다.\n\n" +
                "제4조 (이용자의 의무)\n" +
                "이용자는 본 서비스를 상업적 목적으로 불법 재배포하거나 시스템에 무단 접근하는 행위를 해서는 안 됩니다.\n\n" +
                "제5조 (약관의 개정)\n" +
                "본 약관은 관련 법령을 위배하지 않는 범위에서 개정될 수 있으며, 주요 변경 사항은 앱 내 공지사항을 통해 사전 안내됩니다."
            }
        }
    }
}
