/*
 * Shows the message, sender and numbered track titles of a GiftPackage, and lets the user pass
 * that package to a host-supplied import callback. The package sits in a plain field that
 * newInstance fills before the fragment is shown. If the field is still null when the view is
 * created, the dialog shows an error toast and dismisses itself. Blank message, sender or track
 * list each get fixed placeholder text, and the list title always reports the item count.
 */
package kr.selroren.plepod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.google.android.material.button.MaterialButton

class GiftUnpackDialogFragment : DialogFragment() {

    /**
     * The package is kept only in this field, not in the fragment arguments, and stays null until
     * setGiftPackage runs.
     */
    private var giftPackage: GiftPackage? = null

    companion object {
        fun newInstance(gift: GiftPackage): GiftUnpackDialogFragment {
            val fragment = GiftUnpackDialogFragment()
            fragment.setGiftPackage(gift)
            return fragment
        }
    }

    fun setGiftPackage(gift: GiftPackage) {
        this.giftPackage = gift
    }

    /**
     * Set by the host to perform the actual save. It is read only when the import button is
     * pressed, so it can be assigned after newInstance.
     */
    var onImportClicked: ((GiftPackage) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it must be in place before the dialog window is
        // built.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_gift_unpack, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btnClose = view.findViewById<ImageButton>(R.id.btnCloseUnpack)
        val tvMessage = view.findViewById<TextView>(R.id.tvUnpackMessage)
        val tvSender = view.findViewById<TextView>(R.id.tvUnpackSender)
        val tvListTitle = view.findViewById<TextView>(R.id.tvUnpackListTitle)
        val tvVideoList = view.findViewById<TextView>(R.id.tvUnpackVideoList)
        val btnImport = view.findViewById<MaterialButton>(R.id.btnImportGift)

        val gift = giftPackage
        // This guard runs after the views are looked up, but before any of them are filled in.
        if (gift == null) {
            Toast.makeText(context, "선물 데이터를 불러올 수 없습니다.", Toast.LENGTH_SHORT).show()
            dismiss()
            return
        }

        // 1. 메시지, 발신자 렌더링
        tvMessage.text = if (gift.message.isNotBlank()) gift.message else "안녕!\n너를 생각하면서 노래를 담아봤어.\n같이 들었으면 좋겠다."
        tvSender.text = if (gift.senderName.isNotBlank()) gift.senderName else "From. 너를 생각하는 ..."

        // 2. 패키징 된 트랙이 몇 개인지 명시
        tvListTitle.text = "담긴 플리 목록 (총 ${gift.items.size}개)"
        // Items titled "A" and "B" give "1. A\n2. B". An empty list joins to an empty string,
        // which selects the placeholder below.
        val listText = gift.items.mapIndexed { index, item -> "${index + 1}. ${item.title}" }.joinToString("\n")
        tvVideoList.text = if (listText.isNotBlank()) listText else "목록이 비어있습니다."

        // 3. 버튼 동작 설정
        btnClose.setOnClickListener { dismiss() }

        // The callback runs first, then the toast reports the count from the same package, and
        // finally the dialog closes.
        btnImport.setOnClickListener {
            // 저장 콜백에 위임하고 완료 Toast 노출
            onImportClicked?.invoke(gift)
            Toast.makeText(context, "🎁 ${gift.items.size}개의 플리가 내 보관함(🎁 선물함)에 저장되었습니다!", Toast.LENGTH_LONG).show()
            dismiss()
        }
    }
}
