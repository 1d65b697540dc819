/*
 * Shows the stored notifications in a bottom sheet that opens fully expanded, reading and writing
 * them through NotificationRepository. onCreate builds the repository, and onViewCreated then
 * wires the list and buttons before the first load. Tapping an unread item marks it read, reloads
 * the list and fires onNotificationsUpdated, then acts on the notification's type. Gift items
 * close the sheet and pass the target id to onNavigateToGift. The binding exists only between
 * onCreateView and onDestroyView.
 */
package kr.selroren.plepod

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kr.selroren.plepod.databinding.DialogNotificationCenterBinding

class NotificationBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private var _binding: DialogNotificationCenterBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so only view-lifecycle code may
     * touch it.
     */
    private val binding get() = _binding!!

    /**
     * Created in onCreate because requireContext needs an attached fragment, and the repository
     * must exist before onViewCreated loads data.
     */
    private lateinit var notificationRepository: NotificationRepository
    private lateinit var notificationAdapter: NotificationAdapter

    // 외부 연동을 위한 콜백
    var onNotificationsUpdated: (() -> Unit)? = null
    /**
     * newInstance sets no callbacks, so a fragment recreated by the system has both callbacks null
     * and every invocation is skipped.
     */
    var onNavigateToGift: ((String) -> Unit)? = null

    companion object {
        fun newInstance(): NotificationBottomSheetDialogFragment {
            return NotificationBottomSheetDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Building the repository seeds the two default notifications on first use, so a fresh
        // install never opens an empty sheet.
        notificationRepository = NotificationRepository(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogNotificationCenterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet's FrameLayout exists only once the dialog is shown. Expanding it here with
        // skipCollapsed means a downward drag hides the sheet instead of stopping at the peek
        // height.
        dialog.setOnShowListener {
            val parentLayout = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            parentLayout?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: loadNotifications calls submitList on the lateinit adapter, which would
        // throw if setupRecyclerView had not run first.
        setupRecyclerView()
        setupButtons()
        loadNotifications()
    }

    private fun setupRecyclerView() {
        notificationAdapter = NotificationAdapter { notification ->
            // 1. 읽지 않은 상태의 메시지일 경우 읽음 처리 선제 실행
            if (!notification.isRead) {
                // The read mark is written before the type action, so the stored list and the
                // host's counter are updated even when the sheet is dismissed right after.
                notificationRepository.markAsRead(notification.id)
                loadNotifications()
                onNotificationsUpdated?.invoke()
            }

            // 2. 타입에 따른 딥링크/서브 네비게이션 액션 실행
            when (notification.type) {
                NotificationType.GIFT_RECEIVED -> {
                    // A gift notification without a targetId does nothing beyond the read mark.
                    // Otherwise the sheet is dismissed before the host is told to navigate.
                    notification.targetId?.let { giftId ->
                        dismiss()
                        onNavigateToGift?.invoke(giftId)
                    }
                }
                NotificationType.POT_SAVED_BY_OTHERS -> {
                    Toast.makeText(requireContext(), "누군가 내 음악 취향을 소장했습니다! ❤️", Toast.LENGTH_SHORT).show()
                }
                NotificationType.MEMORY_REMINDER -> {
                    Toast.makeText(requireContext(), "추억의 음악을 다시 감상해 보세요. 🎵", Toast.LENGTH_SHORT).show()
                }
                NotificationType.SYSTEM_NOTICE -> {
                    // 일반 공지
                }
            }
        }
        binding.rvNotifications.layoutManager = LinearLayoutManager(requireContext())
        binding.rvNotifications.adapter = notificationAdapter
    }

    private fun setupButtons() {
        binding.btnMarkAllAsRead.setOnClickListener {
            notificationRepository.markAllAsRead()
            loadNotifications()
            onNotificationsUpdated?.invoke()
            Toast.makeText(requireContext(), "모든 알림을 읽음 처리했습니다.", Toast.LENGTH_SHORT).show()
        }

        binding.btnCloseNotifCenter.setOnClickListener {
            dismiss()
        }
    }

    /**
     * An empty list only swaps visibility and skips submitList, so the adapter keeps its previous
     * items behind the hidden RecyclerView.
     */
    private fun loadNotifications() {
        val list = notificationRepository.getAllNotifications()
        if (list.isEmpty()) {
            binding.layoutEmptyNotifications.visibility = View.VISIBLE
            binding.rvNotifications.visibility = View.GONE
        } else {
            binding.layoutEmptyNotifications.visibility = View.GONE
            binding.rvNotifications.visibility = View.VISIBLE
            notificationAdapter.submitList(list)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the view hierarchy be freed while the fragment instance
        // lives on.
        _binding = null
    }
}
